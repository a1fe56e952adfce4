package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * The reply to an async call from native.
 */
public interface NativeAsyncCallback {
    void onInvoke(JSONObject json);
}
