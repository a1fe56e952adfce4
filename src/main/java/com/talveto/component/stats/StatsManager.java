/*
 * Keeps one lazily made instance that loads, by reflection, the stats SPI whose class name the
 * channel config holds, and forwards lifecycle and reporting calls to it unchanged. Calls made
 * before init, or after a load that failed, are dropped rather than queued.
 */
package com.talveto.component.stats;

import android.content.Intent;
import android.util.Log;

import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.stats.IStatsSpi.MissionAction;

import java.util.Map;

/**
 * Builds the stats SPI named by "stats.spi.class" and passes every call on to it. Without a
 * configured SPI every call does nothing.
 */
public class StatsManager {
    private static StatsManager INSTANCE;

    /**
     * Synchronized so concurrent first calls still end with a single instance.
     */
    public static synchronized StatsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StatsManager();
        }

        return INSTANCE;
    }

    /**
     * Null until init succeeds, and reset to null when it fails; every forwarding method checks
     * it.
     */
    private IStatsSpi statsSpi;

    private StatsManager() {

    }

    public void init() {
        // If the key is absent the name is null and Class.forName throws, so the failure is
        // handled by the same catch as an unknown class.
        String clsName = MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_STATS_SPI_CLASS);
        try {
            // newInstance needs a public no-argument constructor; a class that is not an IStatsSpi
            // fails the cast and is also caught.
            statsSpi = (IStatsSpi) Class.forName(clsName).newInstance();
            statsSpi.init();
        } catch (Exception e) {
            // Cleared so an instance whose own init threw is not used afterwards; the error is
            // only logged, and nothing is thrown to the caller.
            statsSpi = null;
            Log.e("SECOM", "stats spi [" + clsName + "] not loaded.", e);
        }
    }

    public void onResume() {
        if (statsSpi != null) {
            statsSpi.onResume();
        }
    }

    public void onPause() {
        if (statsSpi != null) {
            statsSpi.onPause();
        }
    }

    public void onExit() {
        if (statsSpi != null) {
            statsSpi.onExit();
        }
    }

    public void onKillProcess() {
        if (statsSpi != null) {
            statsSpi.onKillProcess();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (statsSpi != null) {
            statsSpi.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (statsSpi != null) {
            statsSpi.onNewIntent(intent);
        }
    }

    public void setAccount(String accountId, String accountName) {
        if (statsSpi != null) {
            statsSpi.setAccount(accountId, accountName);
        }
    }

    public void setLevel(int level) {
        if (statsSpi != null) {
            statsSpi.setLevel(level);
        }
    }

    public void event(String eventId, Map<String, String> parameters) {
        if (statsSpi != null) {
            statsSpi.event(eventId, parameters);
        }
    }

    public void event(String eventId, Map<String, String> parameters, int num) {
        if (statsSpi != null) {
            statsSpi.event(eventId, parameters, num);
        }
    }

    public void mission(MissionAction action, String missionId, String reason) {
        if (statsSpi != null) {
            statsSpi.mission(action, missionId, reason);
        }
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        if (statsSpi != null) {
            statsSpi.buy(item, itemNumber, priceInVirtualCurrency);
        }
    }

    /**
     * Amount and price are passed on as the doubles given; no rounding or currency check happens
     * here.
     */
    public void charge(String orderId, String item, double amount, String currency, double price, String payment) {
        if (statsSpi != null) {
            statsSpi.charge(orderId, item, amount, currency, price, payment);
        }
    }

    public void reward(String item, int reward) {
        if (statsSpi != null) {
            statsSpi.reward(item, reward);
        }
    }

    public void use(String item, int useamount) {
        if (statsSpi != null) {
            statsSpi.use(item, useamount);
        }
    }
}
