/*
 * Working replacement for TalkingData's game analytics SDK, which no registry here serves: only the
 * members StatsTalkingDataImpl calls. It records what it is told in TalkingDataGA.RECORD. See
 * README.md, "Stand-ins".
 */
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.record("purchase", item, itemNumber, priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("use", item, itemNumber);
    }
}
