package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talveto.component.crashreport.BuglyPlugin;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayAgent;
import com.talveto.component.usercenter.IUserCenterSpi;
import com.talveto.component.usercenter.UserCenterAgent;
import com.talveto.standin.NativeEngine;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ComponentManagerTest extends HostTest {
    /** A configured plugin that records the calls it gets and supplies a user center and pay SPI. */
    public static class RecordingPlugin extends DefaultPlugin implements IUserCenterSpi, IPaySpi {
        /**
         * Static and shared by every instance and subclass. restartWithPlugins clears it after the
         * restart, so calls made while starting up are not in it.
         */
        static final List<String> CALLS = new ArrayList<String>();

        @Override
        public void init() {
            CALLS.add(getName() + " init");
        }

        @Override
        public void onResume() {
            CALLS.add(getName() + " onResume");
        }

        @Override
        public void onPause() {
            CALLS.add(getName() + " onPause");
        }

        @Override
        public Boolean onExit() {
            CALLS.add(getName() + " onExit");
            return true;
        }

        @Override
        public void onDestroy() {
            CALLS.add(getName() + " onDestroy");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            CALLS.add(getName() + " onActivityResult " + requestCode);
        }

        @Override
        public void onNewIntent(Intent intent) {
            CALLS.add(getName() + " onNewIntent " + intent.getAction());
        }

        @Override
        public IUserCenterSpi getUserCenter() {
            // Returns itself so the test can check by identity that the agents received this
            // plugin.
            return this;
        }

        @Override
        public IPaySpi getPay() {
            return this;
        }

        @Override
        public String getName() {
            return "recording";
        }
    }

    public static class RefusingPlugin extends RecordingPlugin {
        @Override
        public Boolean onExit() {
            // Still logs the call, then vetoes the exit.
            super.onExit();
            return false;
        }

        @Override
        public String getName() {
            return "refusing";
        }
    }

    private void restartWithPlugins(String pluginClasses) {
        restartWith("plugin.classes", pluginClasses);
        RecordingPlugin.CALLS.clear();
    }

    @Test
    public void startHandsConfigToNativeAndBuildsPluginsOnceUntilDestroy() {
        // Every config entry reached native.
        assertEquals(MarketChannelConfigManager.getConfig(), NativeEngine.CONFIG);
        assertEquals(1, ComponentManager.getPlugins().size());
        assertTrue(ComponentManager.getPlugins().get(0) instanceof BuglyPlugin);

        // An unknown class name is skipped without failing the start, and the default plugin comes
        // after the configured one.
        restartWithPlugins(RecordingPlugin.class.getName() + ",com.talveto.NoSuchPlugin");
        // A second init without destroy does not build the plugins again, so the list keeps two
        // entries.
        ComponentManager.init(activity, null);
        assertEquals(Arrays.asList("recording", "bugly-plugin"), names(ComponentManager.getPlugins()));
    }

    private static List<String> names(List<IPlugin> plugins) {
        List<String> names = new ArrayList<String>();
        for (IPlugin plugin : plugins) {
            names.add(plugin.getName());
        }
        return names;
    }

    @Test
    public void componentSyncInitsEveryPluginOnceAndStartsCrashReporting() {
        restartWithPlugins(RecordingPlugin.class.getName());
        // The reply keeps the event name and the invokeId 7 that callAsync sends, with state 0 and
        // empty data. A second componentSync must not init the plugins again.
        assertEquals("{\"eventName\":\"componentSync\",\"state\":0, \"data\":{}, \"invokeId\":7}", callAsync("componentSync", "{}"));
        callAsync("componentSync", "{}");

        assertEquals(Arrays.asList("recording init"), RecordingPlugin.CALLS);
        assertEquals("0a1b2c3d4e", CrashReport.getAppID());
        assertEquals("official", CrashReport.getAppChannel());
        assertEquals("1.0", CrashReport.getAppVer());
    }

    @Test
    public void openBrowserOpensTheUrl() {
        // openBrowser should start a VIEW intent with the url as its data.
        callAsync("openBrowser", "{\"url\":\"https://example.org/news\"}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/news", intent.getDataString());
    }

    @Test
    public void lifecycleReachesEveryPluginAndExitNeedsAllToAgree() {
        restartWithPlugins(RecordingPlugin.class.getName() + "," + RefusingPlugin.class.getName());
        // The onResume from startup was cleared, so only these calls are logged.
        host.pause().resume();
        host.newIntent(new Intent("com.talveto.OPEN"));
        ComponentManager.onActivityResult(5, 0, null);
        // Both plugins are asked, and the single refusal keeps the activity from finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        assertEquals(Arrays.asList("recording onPause", "refusing onPause", "recording onResume", "refusing onResume",
                "recording onNewIntent com.talveto.OPEN", "refusing onNewIntent com.talveto.OPEN",
                "recording onActivityResult 5", "refusing onActivityResult 5", "recording onExit", "refusing onExit"),
                RecordingPlugin.CALLS);

        restartWithPlugins(RecordingPlugin.class.getName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroy calls onDestroy on the plugins and empties the plugin list.
        host.pause().stop().destroy();
        assertTrue(RecordingPlugin.CALLS.contains("recording onDestroy"));
        assertTrue(ComponentManager.getPlugins().isEmpty());
        // Starts a new host so the @After stop has a live activity to tear down.
        start();
    }

    @Test
    public void toastShowsTheMessage() {
        ComponentManager.showToastMessage("Level up");

        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pluginSpisReachTheirAgents() {
        restartWithPlugins(RecordingPlugin.class.getName());

        IPlugin plugin = ComponentManager.getPlugins().get(0);
        // Private fields are read by reflection; assertSame proves the agents keep the plugin
        // object itself.
        assertSame(plugin, ReflectionHelpers.getField(UserCenterAgent.getInstance(), "userCenterSpi"));
        assertSame(plugin, ReflectionHelpers.getField(PayAgent.getInstance(), "paySpi"));
    }
}
