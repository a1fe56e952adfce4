package com.talveto.component;

import android.content.Intent;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * Base for plugins: every lifecycle call does nothing, exit is allowed, and there is no user
 * center or pay SPI.
 */
public abstract class DefaultPlugin implements IPlugin {
    @Override
    public void init() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public Boolean onExit() {
        return true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public IUserCenterSpi getUserCenter() {
        return null;
    }

    @Override
    public IPaySpi getPay() {
        return null;
    }
}
