/*
 * Keeps one lazily made instance that loads, by reflection, the ads SPI whose class name the
 * channel config holds, and forwards ad and lifecycle calls to it. init must run before any ad can
 * show. Until then, and after a failed load, every forwarding method skips the SPI and checkEnable
 * answers false.
 */
package com.talveto.component.ads;

import android.content.Intent;
import android.util.Log;

import com.talveto.component.marketchannel.MarketChannelConfigManager;

/**
 * Builds the ads SPI named by "ads.spi.class" and passes every call on to it. Without a
 * configured SPI no ad is enabled and every call does nothing.
 */
public class AdsAgent {
    private static AdsAgent INSTANCE;

    /**
     * Synchronized so that two first callers on different threads still share one instance.
     */
    public static synchronized AdsAgent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdsAgent();
        }

        return INSTANCE;
    }

    private IAdsSpi adsSpi;

    private AdsAgent() {

    }

    public void init() {
        String clsName = MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_ADS_SPI_CLASS);
        try {
            // A missing key gives a null name, which Class.forName rejects with an exception, so
            // it ends in the catch like an unknown class.
            adsSpi = (IAdsSpi) Class.forName(clsName).newInstance();
            adsSpi.init();
        } catch (Exception e) {
            // Cleared so an SPI whose own init threw is never used.
            adsSpi = null;
            Log.e("SECOM", "ads spi [" + clsName + "] not loaded.", e);
        }
    }

    public void showAds(int adsType, IAdsCallback callback) {
        if (adsSpi != null) {
            adsSpi.showAds(adsType, callback);
        }
    }

    public boolean checkEnable(int adsType) {
        return adsSpi != null && adsSpi.checkEnable(adsType);
    }

    public void onResume() {
        if (adsSpi != null) {
            adsSpi.onResume();
        }
    }

    public void onPause() {
        if (adsSpi != null) {
            adsSpi.onPause();
        }
    }

    public void onExit() {
        if (adsSpi != null) {
            adsSpi.onExit();
        }
    }

    public void destroy() {
        if (adsSpi != null) {
            adsSpi.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adsSpi != null) {
            adsSpi.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (adsSpi != null) {
            adsSpi.onNewIntent(intent);
        }
    }
}
