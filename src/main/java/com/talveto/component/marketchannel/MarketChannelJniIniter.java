package com.talveto.component.marketchannel;

/**
 * Hands one channel config entry to native; the game's native library implements it.
 */
public class MarketChannelJniIniter {
	public static native void setupConfig(String key, String value);
}
