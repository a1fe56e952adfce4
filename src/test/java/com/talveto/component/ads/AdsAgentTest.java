/*
 * Tests AdsAgent with the ads SPI the default channel config names, checking the result codes it
 * reports and when an ad type is ready again.
 */
package com.talveto.component.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveto.component.HostTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AdsAgentTest extends HostTest {
    private final List<String> reports = new ArrayList<String>();
    private final IAdsCallback callback = new IAdsCallback() {
        @Override
        public void onResult(int adsType, int code, String msg) {
            // Logs each report as type:code, for example 2:3 for a rewarded type-2 ad.
            reports.add(adsType + ":" + code);
        }
    };

    @Test
    public void showsPreloadedAdsAndReportsTheirCodes() {
        AdsAgent ads = AdsAgent.getInstance();
        // Runs what the SPI posted to the main looper, after which type 2 is ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.checkEnable(2));
        ads.showAds(2, callback);
        assertFalse(ads.checkEnable(2));
        // Type 2 was used up by the first show, so this one reports only 12.
        ads.showAds(2, callback);
        ads.showAds(1, callback);
        assertEquals(Arrays.asList("2:1", "2:3", "2:2", "2:12", "1:1", "1:2"), reports);

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.checkEnable(2));
    }

    @Test
    public void unknownTypeIsNeverEnabledOrReported() {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdsAgent.getInstance().checkEnable(3));
        AdsAgent.getInstance().showAds(3, callback);
        assertTrue(reports.isEmpty());
    }
}
