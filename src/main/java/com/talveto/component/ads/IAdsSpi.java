package com.talveto.component.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * An ads service that AdsAgent builds from the channel config's "ads.spi.class". showAds stores
 * the caller's callback and ads type, and callbackActions reports to them.
 */
public abstract class IAdsSpi {
    protected static final String ADLOG = "SECOM ads ";

    protected IAdsCallback _cb;
    protected int _adsType;
    protected Activity activity;

    public abstract void init();

    public abstract void showAds(int adsType, IAdsCallback callback);

    public abstract boolean checkEnable(int adsType);

    public abstract String getName();

    protected void callbackActions(int code, String msg) {
        _cb.onResult(_adsType, code, msg);
    }

    protected void DebugLog(String msg) {
        Log.d(ADLOG, msg);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onExit() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onKillProcess() {
    }
}
