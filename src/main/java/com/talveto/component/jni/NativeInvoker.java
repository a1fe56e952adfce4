/*
 * Bridges Java and native code by exchanging JSON strings through three native methods, each
 * message built from _jsonFormat with eventName, state code, data and invokeId. Calls from Java to
 * native either return directly (invokeCppSync), or run on the GL thread with a callback stored
 * under a new id, which invokeCppAsyncCallback finds and fires on the UI thread when the reply
 * carries that id. Calls from native to Java look up listeners by event name. Async ones run on
 * the UI thread and reply through cppInvokeJavaAsyncCallback with the same invokeId, while sync
 * ones run on the calling thread. initWithGLView must run first: it sets the view used for
 * queueing and posting and the state codes.
 */
package com.talveto.component.jni;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeInvoker {
    /**
     * data is inserted without quotes, so it must already be JSON text; ("login", 0, "{}", 3)
     * gives {"eventName":"login","state":0, "data":{}, "invokeId":3}.
     */
    static String _jsonFormat = "{\"eventName\":\"%s\",\"state\":%d, \"data\":%s, \"invokeId\":%d}";
    
    /**
     * Created on first use by getInstance.
     */
    static NativeInvoker _instance;
    GLSurfaceView _glView = null;
    HashMap<String, NativeSyncListener> _syncListeners = new HashMap<String, NativeSyncListener>();
    // Filled on the GL thread and emptied on the UI thread.
    ConcurrentHashMap<Integer, NativeAsyncInvokeCallback> _asyncInvokes = new ConcurrentHashMap<Integer, NativeAsyncInvokeCallback>();
    /**
     * Changed only inside GL-thread runnables; the pre-increment makes the first id 1.
     */
    Integer _asyncInvokeCount = 0;
    HashMap<String, NativeAsyncListener> _asyncListeners = new HashMap<String, NativeAsyncListener>();
    /**
     * Empty until initWithGLView maps Send to 0 and Error to 1; before that, lookups return null.
     */
    HashMap<JsonState, Integer> _stateCodes = new HashMap<JsonState, Integer>();
    
    public static NativeInvoker getInstance() {
        if (_instance == null) {
            _instance = new NativeInvoker();
        }
        
        return _instance;
    }
    
    public int initWithGLView(GLSurfaceView glSurfaceView) {
        _glView = glSurfaceView;
        _stateCodes.put(JsonState.Send, 0);
        _stateCodes.put(JsonState.Error, 1);
        
        return 0;
    }
    
    private void log(String log) {
        Log.d("native log", log);
    }
    
    /**
     * The first listener for a name wins; a later add under that name is only logged, so call
     * removeSyncListener first to replace it.
     */
    public void addSyncListener(String eventName, NativeSyncListener listener) {
        if (!_syncListeners.containsKey(eventName)) {
            _syncListeners.put(eventName, listener);
        }
        else {
            log("regiseted sync event" + eventName);
        }
    }
    
    public void removeSyncListener(String eventName) {
        if (_syncListeners.containsKey(eventName)) {
            _syncListeners.remove(eventName);
        }
    }
    
    public void addAsyncListener(String eventName, NativeAsyncListener listener) {
        if (!_asyncListeners.containsKey(eventName)) {
            _asyncListeners.put(eventName, listener);
        }
        else {
            log("regiseted async event" + eventName);
        }
    }
    
    public void removeAsyncListener(String eventName) {
        if (_asyncListeners.containsKey(eventName)) {
            _asyncListeners.remove(eventName);
        }
    }
    
    /**
     * Runs the native call on the caller's thread; invokeId -1 tells native code there is no
     * callback, and a null json is sent as {}.
     */
    public String invokeCppSync(String eventName, JSONObject json) {
        String data = "";
        if (json == null) {
            data = "{}";
        } else {
            data = json.toString();
        }
        
        return javaInvokeCppSync(String.format(_jsonFormat, eventName, _stateCodes.get(JsonState.Send), data, -1));
    }
    
    /**
     * Sends on the GL thread through queueEvent. Without a callback the counter is not advanced,
     * and -1 is sent.
     */
    public void invokeCppAsync(final String eventName, final JSONObject json, final NativeAsyncInvokeCallback cb) {
        _glView.queueEvent(new Runnable() {
            
            @Override
            public void run() {
                String data = "";
                if (json == null) {
                    data = "{}";
                } else {
                    data = json.toString();
                }
                
                if (cb != null) {
                    // The callback is stored before javaInvokeCppAsync, so a reply that comes back
                    // at once can still find its id.
                    _asyncInvokes.put(++_asyncInvokeCount, cb);
                }
                
                javaInvokeCppAsync(String.format(_jsonFormat, eventName, _stateCodes.get(JsonState.Send), data, cb != null ? _asyncInvokeCount : -1));
            }
        });

    }
    
    /**
     * A reply whose invokeId is not stored, such as -1 or an id already handled, is dropped.
     * Removing the entry after onInvoke makes each callback fire at most once.
     */
    private void invokeCppAsyncCallback(final String jsonStr) {
        _glView.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    final String eventName = json.getString("eventName");
                    final Integer invokeId = json.getInt("invokeId");
                    if (_asyncInvokes.containsKey(invokeId)) {
                        _asyncInvokes.get(invokeId).onInvoke(json.getJSONObject("data"));
                        _asyncInvokes.remove(invokeId);
                        log("async callback event " + eventName + " param  " + jsonStr);
                    }
                } catch (JSONException e) {
                    log("async callback native invoke failure " + jsonStr);
                }
            }
        });
    }
    
    /**
     * If the listener never calls its NativeAsyncCallback, no reply goes back to native; the
     * return skips the error report below.
     */
    private void invokeAsyncByCpp(final String jsonStr) {
        _glView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    final String eventName = json.getString("eventName");
                    final int invokeId = json.getInt("invokeId");
                    NativeAsyncListener listener = _asyncListeners.get(eventName);
                    if (listener != null) {
                        log("async event " + eventName + " param  " + jsonStr);
                        listener.onInvoke(json.getJSONObject("data"), new NativeAsyncCallback() {
                            @Override
                            public void onInvoke(JSONObject json) {
                                // The reply reuses the request's eventName and invokeId so native
                                // code can match it, with state code 0.
                                cppInvokeJavaAsyncCallback(String.format(_jsonFormat, eventName, _stateCodes.get(JsonState.Send), json.toString(), invokeId));
                            }
                        });
                        return;
                    } else {
                        log("async event " + eventName + " session error");
                    }
                } catch (JSONException e) {
                    log("async native invoke failure " + jsonStr);
                }

                // Unknown event or malformed request: report an error back to native
                cppInvokeJavaAsyncCallback(String.format(_jsonFormat, "", _stateCodes.get(JsonState.Error), jsonStr, -1));
            }
        });
    }
    
    /**
     * Unlike the async path, this runs the listener inline on the calling thread. It returns ""
     * for an unknown event or unparsable input, which looks the same as a listener that returned
     * "".
     */
    private String invokeSyncByCpp(String jsonStr) {
        String result = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            final String eventName = json.getString("eventName");
            NativeSyncListener listener = _syncListeners.get(eventName);
            if (listener != null) {
                log("sync event " + eventName + " param  " + jsonStr);
                result = listener.onInvoke(json.getJSONObject("data"));
            } else {
                log("sync event " + eventName + " session error");
            }
        } catch (JSONException e) {
            log("sync native invoke failure " + jsonStr);
        }
        return result;
    }
    
    /**
     * Mapped to the wire codes 0 and 1 by initWithGLView.
     */
    enum JsonState {
        Send,
        Error,
    }
    
    public static native String javaInvokeCppSync(String json);
    public static native void javaInvokeCppAsync(String json);
    public static native void cppInvokeJavaAsyncCallback(String json);
}
