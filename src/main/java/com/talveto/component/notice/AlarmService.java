/*
 * Keeps pending notification tasks in a concurrent map keyed by increasing ids and polls it on a
 * repeating Timer every timeBase milliseconds. A task whose time, given in epoch seconds as a
 * decimal string, is at or before the current second is removed and posted through show, which
 * draws on state set up by LocalPush.
 */
package com.talveto.component.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("UseSparseArrays")
public class AlarmService extends Service {
	/**
	 * Next id given out by addTask; ids start at 0 and rise by one per task, so an instance never
	 * reuses one.
	 */
	private int taskId = 0;
	
	static final int DEFAULT_TIME_BASE = 1000;   // 1s
	
	private int timeBase;
	private final Timer timer = new Timer();
	private TimerTask task;
	private Map<Integer, TaskNode> taskMap = new ConcurrentHashMap<Integer, TaskNode>();

	public int getTimeBase() {
		return timeBase;
	}

	/**
	 * The poll period was fixed when the constructor scheduled the timer, so changing it
	 * afterwards does not alter how often tasks are checked.
	 */
	public void setTimeBase(int timeBase) {
		this.timeBase = timeBase;
	}

	public AlarmService(){
		this(DEFAULT_TIME_BASE);
	}
	
	public AlarmService(int timeBase){
		this.timeBase = timeBase;
		task = new TimerTask() {
			
			@Override
			public void run() {
				// A task whose time (epoch seconds) has come is dropped from the queue and shown.
				long now = System.currentTimeMillis() / 1000;
				for (Map.Entry<Integer, TaskNode> entry : taskMap.entrySet()) {
					TaskNode node = entry.getValue();
					// Acting only when remove returns the node means a task cancelled, or taken by
					// another pass, in the meantime is not shown; a null time never fires.
					if (node.time != null && Long.parseLong(node.time) <= now && taskMap.remove(entry.getKey()) != null) {
						show(node.title, node.info);
					}
				}
			}
		};
		long now = System.currentTimeMillis();
		// The first check comes after now % timeBase ms, then repeats every timeBase ms; for
		// example, with now ending in 1234567 and timeBase 1000, the first run is 567 ms away.
		timer.schedule(task, now % timeBase, timeBase);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Posts a notification through LocalPush's notification manager and icon, under the next push
	 * id.
	 */
	static synchronized void show(String title, String info) {
		// Incrementing before notify gives each notification a fresh id so it does not replace an
		// earlier one; the class lock keeps separate timer threads from taking the same id.
		LocalPush.setPUSH_ID(LocalPush.getPUSH_ID() + 1);
		LocalPush.getNotification_Manager().notify(LocalPush.getPUSH_ID(),
				new Notification.Builder(LocalPush.getAPP_CONTEXT())
						.setSmallIcon(LocalPush.getICO_ID())
						.setContentTitle(title)
						.setContentText(info)
						.build());
	}

	public int addTask(String title, String info, String time) {
		taskMap.put(taskId, new TaskNode(title, info, time));
		// Returns the id just stored, then advances the counter for the next task.
		return taskId++;
	}

	public void cancel(int id) {
		// An unknown or already removed id is only logged.
		if(!taskMap.containsKey(id)){
			Log.e("AlarmService","task id not exits");
			return;
		}
		taskMap.remove(id);
	}

	/**
	 * Returns how many tasks were pending just before the clear.
	 */
	public int cancelAll() {
		int size=taskMap.size();
		taskMap.clear();
		return size;
	}
	
    class TaskNode {
		String title;
		String info;
		String time;

		TaskNode(String title, String info, String time) {
			this.title = title;
			this.info = info;
			this.time = time;
		}
	}

}
