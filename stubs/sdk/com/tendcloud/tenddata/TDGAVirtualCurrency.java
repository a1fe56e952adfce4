/*
 * Working replacement for TalkingData's game analytics SDK, which no registry here serves: only the
 * members StatsTalkingDataImpl calls. It records what it is told in TalkingDataGA.RECORD. See
 * README.md, "Stand-ins".
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.record("chargeRequest", orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("chargeSuccess", orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.record("reward", virtualCurrencyAmount, reason);
    }
}
