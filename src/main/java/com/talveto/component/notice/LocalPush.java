/*
 * Static front end for local notifications. init records the activity, icon and notification
 * manager, drops any pending work, and registers an addNotifications handler that turns each JSON
 * entry into a map with an absolute due time and queues it on the shared AlarmService. addPushTask
 * is a separate path that fires once after a delay in milliseconds on its own Timer.
 * AlarmService.show reads the fields set here, so init must run before any task fires.
 */
package com.talveto.component.notice;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 本地推送类
public class LocalPush {
	/**
	 * Built at class load; its timer starts polling at once, even before init.
	 */
	private static AlarmService Alarm_Service = new AlarmService();
	private static Activity APP_CONTEXT;
	/**
	 * PUSH_ID holds the last notification id used; show increments it before each notify.
	 */
	private static int ICO_ID, PUSH_ID = 0;
	private static NotificationManager Notification_Manager;
	/**
	 * Created on first use by addPushTask and discarded by cancelPushTask.
	 */
	private static Timer TIMER = null;

	public static int getPUSH_ID() {
		return PUSH_ID;
	}

	public static void setPUSH_ID(int pUSH_ID) {
		LocalPush.PUSH_ID = pUSH_ID;
	}

	public static Activity getAPP_CONTEXT() {
		return APP_CONTEXT;
	}

	public static int getICO_ID() {
		return ICO_ID;
	}

	public static NotificationManager getNotification_Manager() {
		return Notification_Manager;
	}

	public synchronized static void addPushTask(Map<String, String> info) {

		String title = info.get("title");
		String content = info.get("info");
		// Taken as a delay in milliseconds, so "5000" shows the notification about five seconds
		// later.
		int time = Integer.parseInt(info.get("time"));

		if (null == TIMER) {
			TIMER = new Timer();
		}
		TIMER.schedule(new TimerTask() {

			@Override
			public void run() {
				AlarmService.show(title, content);
			}
		}, time);
	}

	public static void addAlarmTask(Map<String, String> info) {
		String title = info.get("title");
		String content = info.get("info");
		String time = info.get("time");
		// The returned task id is dropped, so these tasks can only be removed by cancelAlarmTask
		// with no arguments.
		Alarm_Service.addTask(title,content,time);
	}

	public synchronized static void cancelAlarmTask(Map<String, String> info) {
		int taskId = Integer.parseInt(info.get("taskId"));
		Alarm_Service.cancel(taskId);
	}

	public static int cancelAlarmTask() {
		Alarm_Service.cancelAll();
		// Returns 0 whatever number of tasks was cleared.
		return 0;
	}

	public static int cancelPushTask() {
		if (null != TIMER) {
			// Cancelling discards every scheduled push task; the next addPushTask makes a new
			// Timer.
			TIMER.cancel();
			TIMER = null;
		}
		return 0;
	}

	/**
	 * The argument is not read; both push and alarm tasks are cleared.
	 */
	public static void cancelAll(Map<String, String> para) {
		cancelPushTask();
		cancelAlarmTask();
	}

	public static void init(Activity app_context, int icoId) {
		// 初始化
		APP_CONTEXT = app_context;
		ICO_ID = icoId;

		Notification_Manager = (NotificationManager) APP_CONTEXT
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Clears tasks left from an earlier init so they do not fire with the new context.
		cancelPushTask();
		cancelAlarmTask();


		NativeInvoker.getInstance().addAsyncListener("addNotifications",
				new NativeAsyncListener() {

					@Override
					public void onInvoke(JSONObject obj,
							NativeAsyncCallback callback) {
						// An error reading the array or any entry stops the loop, so entries after
						// a bad one are not queued.
						try {
							JSONArray array = obj
									.getJSONArray("notifications");
							for (int i = 0; i < array.length(); i++) {
								JSONObject value = array.getJSONObject(i);
								Map<String, String> task = JsonToMap(value);
								// time is put last, so an entry missing interval, title or content is skipped.
								if (task.containsKey("time")) {
									LocalPush.addAlarmTask(task);
								}
								
							}

						} catch (Exception e) {
							// 异常处理
							e.printStackTrace();
						}
					}
				});
	}

	public static Map<String, String> JsonToMap(JSONObject object) {
		Map<String, String> ret = new HashMap<String, String>();
		try {
			long second = System.currentTimeMillis() / 1000;
			// interval is seconds from now; at epoch second 1000 an interval of 60 gives "1060".
			// If interval is missing, getInt throws before any put and the map is returned empty.
			String postTime = Long.toString(object.getInt("interval") + second);
			Log.w("JsonToMap",postTime);
			ret.put("title", object.getString("title"));
			ret.put("info", object.getString("content"));
			ret.put("time",postTime);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
