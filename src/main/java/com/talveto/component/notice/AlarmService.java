package com.talveto.component.notice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("UseSparseArrays")
public class AlarmService extends Service {
	/**
	 * Ids start at 0 and rise by one per addTask. They are never reused, even after cancel.
	 */
	private int taskId = 0;
	
	static final int DEFAULT_TIME_BASE = 1000;   // 1s
	
	private int timeBase;
	private final Timer timer = new Timer();
	private TimerTask task;
	private Map<Integer, TaskNode> taskMap = new HashMap<Integer, TaskNode>();

	public int getTimeBase() {
		return timeBase;
	}

	/**
	 * Changes only the field; the timer keeps the period it was started with.
	 */
	public void setTimeBase(int timeBase) {
		this.timeBase = timeBase;
	}

	public AlarmService(){
		this(DEFAULT_TIME_BASE);
	};
	
	public AlarmService(int timeBase){
		this.timeBase = timeBase;
		task = new TimerTask() {
			
			@Override
			public void run() {
				
			}
		};
		long now = System.currentTimeMillis();
		// The first run waits now % timeBase ms, then repeats every timeBase ms. For example,
		// timeBase 1000 and now 1234567 gives a first delay of 567 ms. timeBase must be positive.
		timer.schedule(task, now % timeBase, (long) timeBase);
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int addTask(String title, String info, String time) {
		taskMap.put(taskId, new TaskNode(title, info, time));
		return taskId++;
	}

	public void cancel(int id) {
		// An unknown id is logged and ignored.
		if(!taskMap.containsKey(id)){
			Log.e("AlarmService","task id not exits");
			return;
		}
		taskMap.remove(id);
	}

	public int cancelAll() {
		// Returns how many tasks were dropped.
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
