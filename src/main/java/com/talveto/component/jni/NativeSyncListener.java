package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Answers a sync call from native; the returned string is native's result.
 */
public interface NativeSyncListener {
    String onInvoke(JSONObject json);
}
