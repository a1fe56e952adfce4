/*
 * Checks that the channel config loaded at startup names the "official" channel, has debug off and
 * Migu signing off, and that the channel name falls back to "default" when its entry is empty or
 * absent. The second test edits the live map from getConfig and puts the old name back in a
 * finally block, so later tests in the same process still see the loaded name.
 */
package com.talveto.component.marketchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketChannelConfigManagerTest {
    @Test
    public void readsTheShippedChannelConfig() {
        assertTrue(MarketChannelConfigManager.isInited());
        assertEquals("official", MarketChannelConfigManager.getMarketChannelName());
        assertEquals("false", MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_DEBUG));
        assertFalse(MarketChannelConfigManager.getIsMiguSigned());
    }

    @Test
    public void channelNameFallsBackToDefault() {
        Map<String, String> config = MarketChannelConfigManager.getConfig();
        String name = config.get(MarketChannelConfigManager.MKCHNL_NAME);
        try {
            // The name is read from this same map on each call, and an empty value and a removed
            // key both give "default".
            config.put(MarketChannelConfigManager.MKCHNL_NAME, "");
            assertEquals("default", MarketChannelConfigManager.getMarketChannelName());
            config.remove(MarketChannelConfigManager.MKCHNL_NAME);
            assertEquals("default", MarketChannelConfigManager.getMarketChannelName());
        } finally {
            config.put(MarketChannelConfigManager.MKCHNL_NAME, name);
        }
    }
}
