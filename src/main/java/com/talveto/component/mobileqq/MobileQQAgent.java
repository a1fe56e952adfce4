/*
 * A single shared agent that links native code with a pluggable login provider. init stores the
 * provider, registers this agent as the provider's listener, and registers named handlers on
 * NativeInvoker: the asynchronous ones forward auth, login and logout requests to the provider,
 * and the synchronous ones return login state, support and uid as strings. Provider events flow
 * the other way through the on* callbacks, each packing its data into a JSON object and sending it
 * asynchronously to native code under a fixed name, with no callback. All forwarding methods
 * except isSupport need init to have set the provider first.
 */
package com.talveto.component.mobileqq;

import android.util.Log;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.jni.NativeSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileQQAgent implements IMobileQQListener {
	/**
	 * Created lazily inside getInstance, which holds the class lock, so concurrent first calls
	 * still get one instance.
	 */
	private static MobileQQAgent INSTANCE;

	public static synchronized MobileQQAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MobileQQAgent();
		}

		return INSTANCE;
	}

	/**
	 * Stays null until init; isSupport reports exactly whether it has been set.
	 */
	private IMobileQQSpi mobileQQSpi;

	private MobileQQAgent() {

	}

	public boolean isSupport() {
		return mobileQQSpi != null;
	}

	public void init(IMobileQQSpi mobileQQSpi) {
		this.mobileQQSpi = mobileQQSpi;
		// Handing the provider this agent routes its events to the on* methods below.
		this.mobileQQSpi.init(this);
		
		Log.d("QQ Plugin", "MobileQQAgent::init" + Boolean.toString(isSupport()));

		// The async handlers ignore their callback argument; results reach native code later
		// through the listener events, not as a reply.
		NativeInvoker.getInstance().addAsyncListener("mobileQQAutoAuth",
				new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						autoAuth();
					}
				});

		NativeInvoker.getInstance().addAsyncListener(
				"mobileQQShowLoginWithVisitor", new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						// optString yields an empty string when visitorId is absent, so the
						// provider gets "" rather than null.
						String visitorId = obj.optString("visitorId");
						showLoginWithVisitor(visitorId);
					}
				});
		
		NativeInvoker.getInstance().addAsyncListener(
				"mobileQQShowLoginWithQQ", new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						showLoginWithQQ();
					}
				});
		
		NativeInvoker.getInstance().addAsyncListener(
				"mobileQQShowLoginWithWeixin", new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						showLoginWithWeixin();
					}
				});
		
		NativeInvoker.getInstance().addAsyncListener("mobileQQLogout",
				new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						logout();
					}
				});
		
		NativeInvoker.getInstance().addSyncListener(
				"mobileQQIsLogin", new NativeSyncListener() {

					@Override
					public String onInvoke(JSONObject obj) {
						// Sync handlers must return strings, so booleans travel as "true" or
						// "false".
						return Boolean.toString(isLogin());
					}
				});
		
		NativeInvoker.getInstance().addSyncListener(
				"mobileQQIsSupport", new NativeSyncListener() {

					@Override
					public String onInvoke(JSONObject obj) {
						return Boolean.toString(isSupport());
					}
				});
		
		NativeInvoker.getInstance().addSyncListener(
				"mobileQQGetUid", new NativeSyncListener() {

					@Override
					public String onInvoke(JSONObject obj) {
						String uid = getUid();
						
						// A null uid becomes "", so native code always receives a string.
						return uid != null ? uid : "";
					}
				});
	}

	public void autoAuth() {
		mobileQQSpi.autoAuth();
	}

	public void showLoginWithQQ() {
		mobileQQSpi.showLoginWithQQ();
	}

	public void showLoginWithWeixin() {
		mobileQQSpi.showLoginWithWeixin();
	}

	public void showLoginWithVisitor(String visitorId) {
		mobileQQSpi.showLoginWithVisitor(visitorId);
	}

	public boolean isLogin() {
		return mobileQQSpi.isLogin();
	}

	public void logout() {
		mobileQQSpi.logout();
	}

	public String getUid() {
		return mobileQQSpi.getUid();
	}

	@Override
	public void onInited(boolean isSuccess) {
		JSONObject event = new JSONObject();

		try {
			// Sent as the string "true" or "false", not as a JSON boolean.
			event.put("isSuccess", Boolean.toString(isSuccess));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnInited", event,
				null);
	}

	@Override
	public void onLogin(String uid, String userType) {
		JSONObject event = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so a null uid or userType is
			// simply absent from the event.
			event.put("uid", uid);
			event.put("userType", userType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogin", event,
				null);
	}

	@Override
	public void onAutoAuth(boolean isSuccess, String uid, String userType) {
		JSONObject event = new JSONObject();

		try {
			event.put("isSuccess", Boolean.toString(isSuccess));
			event.put("uid", uid);
			event.put("userType", userType);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnAutoAuth",
				event, null);
	}

	@Override
	public void onLoginCancel() {
		// No data accompanies this event; an empty object is sent so the payload is never null.
		JSONObject event = new JSONObject();

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLoginCancel",
				event, null);
	}

	@Override
	public void onLogout() {
		JSONObject event = new JSONObject();

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogout",
				event, null);
	}

	@Override
	public void onLoginError(String msg) {
		JSONObject event = new JSONObject();

		try {
			// A null msg leaves the object empty, since org.json drops keys put with null.
			event.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLoginError",
				event, null);
	}

	@Override
	public void onLogoutError(String msg) {
		JSONObject event = new JSONObject();

		try {
			event.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogoutError",
				event, null);

	}

}
