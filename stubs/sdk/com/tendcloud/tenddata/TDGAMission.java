/*
 * Working replacement for TalkingData's game analytics SDK, which no registry here serves: only the
 * members StatsTalkingDataImpl calls. It records what it is told in TalkingDataGA.RECORD. See
 * README.md, "Stand-ins".
 */
package com.tendcloud.tenddata;

public class TDGAMission {
    public static void onBegin(String missionId) {
        TalkingDataGA.record("missionBegin", missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.record("missionCompleted", missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.record("missionFailed", missionId, cause);
    }
}
