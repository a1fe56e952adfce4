/*
 * Base class for a stats service. Subclasses must supply init, pause, resume and every reporting
 * call, while exit, process kill, activity results and new intents default to doing nothing.
 */
package com.talveto.component.stats;

import android.content.Intent;

import java.util.Map;

/**
 * A stats service that StatsManager builds from the channel config's "stats.spi.class".
 */
public abstract class IStatsSpi {
    /**
     * Stage of a mission passed to mission(), which also takes the mission id and a reason.
     */
    public enum MissionAction {
        START,
        FINISH,
        FAIL,
    }

    public abstract void init();

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Hooks with empty bodies are optional; an SPI overrides only those it needs.
     */
    public void onExit() {
    }

    public void onKillProcess() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public abstract void setAccount(String accountId, String accountName);

    public abstract void setLevel(int level);

    public abstract void event(String eventId, Map<String, String> parameters);

    public abstract void event(String eventId, Map<String, String> parameters, int num);

    public abstract void mission(MissionAction action, String missionId, String reason);

    public abstract void buy(String item, int itemNumber, double priceInVirtualCurrency);

    public abstract void charge(String orderId, String item, double amount, String currency, double price, String payment);

    public abstract void reward(String item, int reward);

    public abstract void use(String item, int useamount);
}
