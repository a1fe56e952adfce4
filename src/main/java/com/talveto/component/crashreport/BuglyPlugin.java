/*
 * A plugin that ComponentManager.loadPlugin always appends after the configured plugins. Its init
 * sets up Tencent Bugly crash reporting, taking the app id, channel, version and package from the
 * channel config and the context from the main Activity. The other lifecycle methods defer to
 * DefaultPlugin.
 */
package com.talveto.component.crashreport;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPaySpi;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyPlugin extends DefaultPlugin {

    @Override
    public void init() {
        super.init();
        // The config values are read when init runs; a missing key gives null, which is passed on
        // to Bugly unchanged.
        final String appId = MarketChannelConfigManager.getConfig().get("crashreport.bugly.appid");
        String channel = MarketChannelConfigManager.getMarketChannelName();
        String appVersion = MarketChannelConfigManager.getConfig().get("PROP_VERSION_NAME");
        String pkg = MarketChannelConfigManager.getConfig().get("PROP_PACKAGE");

        // Needs ComponentManager.init to have stored the Activity; plugin init runs through
        // initPlugin, which follows that.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ComponentManager.getMainActivity());
        strategy.setAppChannel(channel);
        strategy.setAppVersion(appVersion);
        strategy.setAppPackageName(pkg);

        // The third argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(ComponentManager.getMainActivity(), appId, false, strategy);
        CrashReport.setIsDevelopmentDevice(ComponentManager.getMainActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Boolean onExit() {
        super.onExit();
        // The superclass result is ignored, so this plugin never turns ComponentManager.onExit's
        // combined result to false.
        return true;
    }

    @Override
    public String getName() {
        return "bugly-plugin";
    }

    @Override
    public IPaySpi getPay() {
        // Returning null makes loadPlugin skip PayAgent.init for this plugin.
        return null;
    }
}
