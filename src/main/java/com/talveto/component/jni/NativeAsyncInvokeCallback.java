package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Receives native's answer to an async call from Java.
 */
public interface NativeAsyncInvokeCallback {
    void onInvoke(JSONObject json);
}
