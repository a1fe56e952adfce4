/*
 * Working replacement for TalkingData's game analytics SDK, which no registry here serves: only the
 * members StatsTalkingDataImpl calls. It records what it is told in TalkingDataGA.RECORD. See
 * README.md, "Stand-ins".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
    /** What the game reported, a line a call, in order: the call's name, then its values. */
    public static final List<String> RECORD = new CopyOnWriteArrayList<String>();

    /** Made once and kept for the life of the process. */
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static void init(Context context, String appId, String channelId) {
        record("init", appId, channelId);
    }

    public static void setVerboseLogDisabled() {
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        record("event", eventId, parameters);
    }

    static void record(Object... parts) {
        RECORD.add(TextUtils.join(" ", parts));
    }
}
