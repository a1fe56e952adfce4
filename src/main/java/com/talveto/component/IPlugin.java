package com.talveto.component;

import android.content.Intent;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * A plugin named in the channel config's "plugin.classes"; ComponentManager builds it with its
 * no-argument constructor and passes it every lifecycle call.
 */
public interface IPlugin {
    void init();

    void onResume();

    void onPause();

    Boolean onExit();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    IUserCenterSpi getUserCenter();

    IPaySpi getPay();

    String getName();
}
