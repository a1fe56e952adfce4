package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Handles an async call from native; cb sends the reply back under the call's invokeId.
 */
public interface NativeAsyncListener {
    void onInvoke(JSONObject json, NativeAsyncCallback cb);
}
