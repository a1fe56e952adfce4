/*
 * Stand-in for Toutiao's ad SDK (an ad service, not rebuilt here): only the members
 * AdsToutiaoImpl calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
