/*
 * Keeps one Activity and passes its setup and lifecycle events to the stats, ads and native-bridge
 * singletons and to a list of plugin objects built from class names in the channel config. init
 * runs once per init/destroy cycle. It stores the Activity, points NativeInvoker at the GL view,
 * builds the plugins and registers two async handlers that native code can call. The plugins' own
 * init() calls wait until native code sends "componentSync". The other lifecycle methods walk the
 * same PLUGINS list. destroy empties that list and resets both flags, so the next init rebuilds
 * everything.
 */
package com.talveto.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.talveto.component.ads.AdsAgent;
import com.talveto.component.common.AndroidPlatformInfo;
import com.talveto.component.common.PluginWrapper;
import com.talveto.component.crashreport.BuglyPlugin;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.notice.LocalPush;
import com.talveto.component.pay.PayAgent;
import com.talveto.component.stats.StatsManager;
import com.talveto.component.usercenter.UserCenterAgent;
import com.talveto.component.view.MessageShower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentManager {
    /**
     * Set by init and returned by getMainActivity, so plugins and native handlers always reach the
     * Activity from the latest init; it is null before the first init.
     */
    private static Activity APP_CONTEXT;
    private static boolean isInited = false;
    private static boolean isPluginInited = false;
    private static int _serverVersion;
    
    /**
     * Filled by loadPlugin in config order, with BuglyPlugin last; getPlugins hands out this same
     * list, not a copy.
     */
    private static List<IPlugin> PLUGINS = new ArrayList<>();

    public static Activity getMainActivity() {
        return APP_CONTEXT;
    }
    
    /**
     * Passes -1 as the local-push icon id; only LocalPush.init receives it.
     */
    public static void init(final Activity activity, GLSurfaceView glView) {
        init(activity, -1, glView);
    }
    
    /**
     * isInited is set only after every step returns, so an exception part way leaves it false and
     * a later call repeats the whole setup.
     */
    public static void init(final Activity activity, int localPushIconId, GLSurfaceView glView) {
        Log.i("SECOM", "component init start...");
        if (isInited) {
            return;
        }
        // Runs before loadPlugin and recordVersion, which both read
        // MarketChannelConfigManager.getConfig().
        MarketChannelConfigManager.initNative();
        APP_CONTEXT = activity;
        // Must come before anything that queues or posts native work, since NativeInvoker uses the
        // GL view stored here for that.
        NativeInvoker.getInstance().initWithGLView(glView);
        PluginWrapper.init(activity.getApplicationContext());
        AndroidPlatformInfo.init(activity);
        LocalPush.init(activity, localPushIconId);

        StatsManager.getInstance().init();
        AdsAgent.getInstance().init();

        // Only constructs the plugins; their init() runs later through initPlugin.
        loadPlugin();
        recordVersion();
        // Listener names are first-wins in NativeInvoker, so registering these again after
        // destroy() keeps the first listeners; they read the current Activity.
        NativeInvoker.getInstance().addAsyncListener("componentSync", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback cb) {
                Log.i("SECOM", "componentSync -- onInvoke");
                // initPlugin is guarded by isPluginInited, so repeated componentSync calls
                // initialise the plugins only once per cycle; native code always gets an empty
                // JSON reply.
                initPlugin();
                cb.onInvoke(new JSONObject());
            }
        });
        NativeInvoker.getInstance().addAsyncListener("openBrowser", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback cb) {
                String url = "";
                try {
                    // If the url key is missing, url stays the empty string and is still parsed
                    // and launched.
                    url = json.getString("url");
                } catch (JSONException e) {
                }
                Intent intent = new Intent(); 
                intent.setAction("android.intent.action.VIEW"); 
                intent.setData(Uri.parse(url));
                getMainActivity().startActivity(intent);
            }
        });
        Log.i("SECOM", "component init end...");
        isInited = true;
    }
    
    public static void onResume() {
        StatsManager.getInstance().onResume();
        AdsAgent.getInstance().onResume();
        
        for (IPlugin plugin : PLUGINS) {
            plugin.onResume();
        }
        
        Log.e("SECOM", "component onResume");
    }
    
    public static void onPause() {
        StatsManager.getInstance().onPause();
        AdsAgent.getInstance().onPause();
        
        for (IPlugin plugin : PLUGINS) {
            plugin.onPause();
        }
    }
    
    /**
     * Every plugin's onExit runs even after one returns false, because plugin.onExit() is
     * evaluated before "&& res"; for results true, false, true, res goes true, false, false.
     */
    public static Boolean onExit() {
        StatsManager.getInstance().onExit();
        AdsAgent.getInstance().onExit();
        
        Boolean res = true;
        for (IPlugin plugin : PLUGINS) {
            res = plugin.onExit() && res;
        }
        return res;
    }
    
    /**
     * Native listeners are not removed here, so the handlers from the first init stay registered
     * in NativeInvoker.
     */
    public static void destroy() {
        StatsManager.getInstance().onKillProcess();
        AdsAgent.getInstance().destroy();
        
        for (IPlugin plugin : PLUGINS) {
            plugin.onDestroy();
        }
        // Clearing lets the next init's loadPlugin build fresh instances instead of appending
        // duplicates.
        PLUGINS.clear();
        
        Log.e("VirtualMall3", "component destroy");

        isInited = false;
        // Reset so that componentSync after a re-init initialises the newly loaded plugins.
        isPluginInited = false;
    }

    public static List<IPlugin> getPlugins() {
        return PLUGINS;
    }

    public static void initPlugin() {
        if (isPluginInited) {
            return;
        }

        for (IPlugin plugin : PLUGINS) {
            initPlugin(plugin);
        }

        isPluginInited = true;
    }

    /**
     * Plugins receive the result before StatsManager and AdsAgent; onResume uses the opposite
     * order.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IPlugin plugin : PLUGINS) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }

        StatsManager.getInstance().onActivityResult(requestCode, resultCode, data);
        AdsAgent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        for (IPlugin plugin : PLUGINS) {
            plugin.onNewIntent(intent);
        }

        StatsManager.getInstance().onNewIntent(intent);
        AdsAgent.getInstance().onNewIntent(intent);
    }

    /**
     * "plugin.classes" is split on commas with no trimming, so "a.B, c.D" looks up " c.D" and logs
     * ClassNotFoundException for it. When the key is absent, the method returns before BuglyPlugin
     * is added.
     */
    public static void loadPlugin() {
        String pluginClassString = MarketChannelConfigManager.getConfig().get("plugin.classes");
        if (pluginClassString == null) {
            return;
        }

        String[] pluginClassNames = pluginClassString.split(",");

        for (int i = 0; i < pluginClassNames.length; ++ i) {
            String pluginClsName = pluginClassNames[i];
            try {
                Class<?> pluginCls = Class.forName(pluginClsName);
                // Requires an accessible no-argument constructor. A class that does not implement
                // IPlugin throws ClassCastException, which none of the catches below handle.
                IPlugin plugin = (IPlugin) pluginCls.newInstance();
                // When several plugins supply a user center or pay service, each one is passed to
                // the agent's init in list order.
                if(plugin.getUserCenter() != null){
                    UserCenterAgent.getInstance().init(plugin.getUserCenter());
                }
                if(plugin.getPay() != null){
                    PayAgent.getInstance().init(plugin.getPay());
                }

                // A plugin is listed only after its agents are set up; a class that fails to load
                // or construct is logged and skipped.
                PLUGINS.add(plugin);

            } catch (ClassNotFoundException e) {
                Log.e("SECOM", "plugin class [" + pluginClsName + "] not found.", e);
            } catch (InstantiationException e) {
                Log.e("SECOM", "plugin class [" + pluginClsName + "] instantiation error.", e);
            } catch (IllegalAccessException e) {
                Log.e("SECOM", "plugin class [" + pluginClsName + "] access error.", e);
            }
        }

        // Added after the configured plugins whenever the config key exists, so it receives each
        // lifecycle call last.
        PLUGINS.add(new BuglyPlugin());
    }

    /**
     * Logs only when the serverVersion value is exactly the string "true"; any other value, or a
     * missing key, does nothing.
     */
    private static void recordVersion(){
        String version = MarketChannelConfigManager.getConfig().get("serverVersion");
        if(version != null && version.equals("true")){
            Log.e("===============mytest", version);
        }
    }
    
    /**
     * Calls init() directly and does not check or set isPluginInited.
     */
    public static void initPlugin(IPlugin plugin) {
        plugin.init();
    }


    /**
     * MessageShower receives the text under the key "message".
     */
    public static void showToastMessage(String message) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("message", message);
        MessageShower.showToastMessage(map);
    }
}
