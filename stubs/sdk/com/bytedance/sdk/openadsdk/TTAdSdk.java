/*
 * Stand-in for Toutiao's ad SDK (an ad service, not rebuilt here): only the members
 * AdsToutiaoImpl calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() { return MANAGER; }

    public static void init(Context context, TTAdConfig config) { }
}
