/*
 * Collects resource figures for the running app and serializes them to a JSON string with battery,
 * traffic, memory and cpu sections. A single shared instance is obtained through getInstance, and
 * onInit must run first: it stores the Context, looks up the ActivityManager and records the
 * starting CPU counters that toJson later subtracts. onInit, HasInit and onDestroy guard the init
 * flag and the Context with one lock object, while toJson reads and updates the CPU counters
 * without it. Helper methods catch every Throwable, print it and return a fallback value, so a
 * failed reading shows up as 0 or 1 in the JSON instead of an exception.
 */
package com.alritra.www.collect;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlritraCollect extends BroadcastReceiver {
	private static AlritraCollect _instance = null;
	private Context context = null;
	private ActivityManager mActivityManager = null;

	/**
	 * Nothing in this class assigns the battery fields; toJson copies whatever values callers have
	 * stored here.
	 */
	public int battery_level = 0;
	public int battery_scale = 0;
	public int battery_temperature = 0;
	public int battery_voltage = 0;

	/**
	 * Previous CPU counter readings; toJson computes its rate from the difference against these
	 * and then overwrites them with the new sample.
	 */
	public long cputotal = 0;
	public long cpuprocess = 0;
	private boolean hasinit = false;

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	/**
	 * new String gives a private monitor object that is not shared with the interned literal
	 * "lock" used anywhere else.
	 */
	private String lock = new String("lock");

	/**
	 * synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized AlritraCollect getInstance() {
		if (_instance == null) {
			_instance = new AlritraCollect();
		}

		return _instance;
	}

	private AlritraCollect() {
	}

	/**
	 * Only the first call after construction or onDestroy has an effect, and a different Context
	 * passed later is ignored.
	 */
	public void onInit(Context c) {

		synchronized (lock) {
			if (!hasinit) {
				this.context = c;
				this.mActivityManager = (ActivityManager) this.context
						.getSystemService(Context.ACTIVITY_SERVICE);

				// Baseline samples, so the first toJson reports CPU use since initialization.
				cputotal = getTotalCpuTime();
				cpuprocess = getPidCpuTime(android.os.Process.myPid());

				hasinit = true;
			}
		}
	}

	public boolean HasInit() {
		synchronized (lock) {
			return hasinit;
		}
	}

	private boolean isRegistered = false;

	/**
	 * Clearing the flag lets a later onInit take new baselines; until then, helpers using the null
	 * ActivityManager fail inside their catch blocks and return fallbacks.
	 */
	public void onDestroy() {
		synchronized (lock) {
			hasinit = false;

			if (isRegistered) {
				context.unregisterReceiver(this);
				isRegistered = false;
			}

			this.mActivityManager = null;
			this.context = null;

		}
	}

	// 获取当前期后台运行的进程
	private List<RunningAppProcessInfo> getMyRunningProcessInfo() {
		// The result is the own process plus every running process with the same uid. If the own
		// pid is not listed, myprocess is null and the resulting NullPointerException leaves the
		// list empty.
		List<RunningAppProcessInfo> list = new ArrayList<RunningAppProcessInfo>();
		try {
			List<RunningAppProcessInfo> processes;
			processes = this.mActivityManager.getRunningAppProcesses();

			int pid = android.os.Process.myPid();
			RunningAppProcessInfo myprocess = null;

			for (RunningAppProcessInfo ps : processes) {
				if (pid == ps.pid) {
					myprocess = ps;
					break;
				}
			}

			int uid = myprocess.uid;

			for (RunningAppProcessInfo ps : processes) {
				if (ps.uid == uid) {
					list.add(ps);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Turns the same-uid process list into an array of pids, or an empty array on failure.
	 */
	private int[] getMyRunningPid() {
		try {
			List<RunningAppProcessInfo> list = getMyRunningProcessInfo();

			int pids[] = new int[list.size()];

			for (int i = 0; i < list.size(); i++) {
				pids[i] = list.get(i).pid;
			}

			return pids;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return new int[0];
	}

	/**
	 * Finds the uid by matching the own pid in the running process list, and falls back to uid 0
	 * if lookup fails.
	 */
	private int getAppUid() {
		try {
			int pid = android.os.Process.myPid();
			List<RunningAppProcessInfo> processes = this.mActivityManager
					.getRunningAppProcesses();
			RunningAppProcessInfo myProcess = null;
			for (RunningAppProcessInfo ps : processes) {
				if (pid == ps.pid) {
					myProcess = ps;
					break;
				}
			}

			return myProcess.uid;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return 0;
	}

	private long getSystemAvailableMemorySize() {
		try {
			MemoryInfo memoryInfo = new MemoryInfo();
			this.mActivityManager.getMemoryInfo(memoryInfo);
			return memoryInfo.availMem;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Failure value 1; toJson divides by 1024 twice, so it reports 0 MB.
		return 1;
	}

	private long getAppMemSize(int[] pids) {
		long s = 0;

		try {
			Debug.MemoryInfo[] memoryInfos = this.mActivityManager
					.getProcessMemoryInfo(pids);

			for (Debug.MemoryInfo info : memoryInfos) {
				// Private dirty sizes are in kB and summed across pids, so 30000 kB and 20000 kB
				// give 50000.
				s += info.getTotalPrivateDirty();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return s;
	}

	private long getAppCpuTime(int[] pids) {
		long s = 0;

		for (int pid : pids) {
			s += getPidCpuTime(pid);
		}

		return s;
	}

	/**
	 * Starts at 1, which is returned when the API level is N or higher or when reading fails.
	 */
	private long getTotalCpuTime() {
		long cpuTime = 1;
		try {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream("/proc/stat")),
						1000);
				String cpuInfos = reader.readLine();
				reader.close();

				// The line begins "cpu" followed by two spaces, so index 1 is empty and the
				// counters start at index 2.
				String[] cpuInfoArray = cpuInfos.split(" ");
				long user = Long.parseLong(cpuInfoArray[2]);
				long nice = Long.parseLong(cpuInfoArray[3]);
				long system = Long.parseLong(cpuInfoArray[4]);
				long idle = Long.parseLong(cpuInfoArray[6]);
				long ioWait = Long.parseLong(cpuInfoArray[5]);
				long irq = Long.parseLong(cpuInfoArray[7]);
				// Index 8 is the softirq counter, added to the six named fields.
				cpuTime = user + nice + system + idle + ioWait + irq + Long.parseLong(cpuInfoArray[8]);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return cpuTime;
	}

	private long getPidCpuTime(int pid) {
		long pidCpuTime = 0;
		try {
			BufferedReader procStatFileReader = new BufferedReader(
					new InputStreamReader(new FileInputStream("/proc/" + pid
							+ "/stat")), 1000);
			String procStatInfo = procStatFileReader.readLine();
			procStatFileReader.close();

			// Indices 13 to 16 are the user, system, waited-children user and waited-children
			// system times, all in clock ticks.
			String[] procInfoArray = procStatInfo.split(" ");
			long utime = Long.parseLong(procInfoArray[13]);
			long stime = Long.parseLong(procInfoArray[14]);
			long cutime = Long.parseLong(procInfoArray[15]);
			long cstime = Long.parseLong(procInfoArray[16]);
			pidCpuTime = utime + stime + cutime + cstime;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return pidCpuTime;
	}

	/**
	 * Returns {tx, rx} byte counts for the uid, or {0, 0} if the calls throw.
	 */
	private long[] getTrafficStats(int uid) {
		try {
			long txBytes = TrafficStats.getUidTxBytes(uid);
			long rxBytes = TrafficStats.getUidRxBytes(uid);
			return new long[] { txBytes, rxBytes };
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return new long[] { 0, 0 };
	}

	public String toJson() {
		JSONObject json = null;
		JSONObject battery = null;
		JSONObject memory = null;
		JSONObject cpu = null;
		JSONObject traffic = null;

		try {
			json = new JSONObject();
			battery = new JSONObject();
			memory = new JSONObject();
			cpu = new JSONObject();
			traffic = new JSONObject();

			try {
				battery.put("level", battery_level);
				battery.put("scale", battery_scale);
				battery.put("voltage", battery_voltage);
				battery.put("temperature", battery_temperature);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				long[] traf = AlritraCollect.getInstance().getTrafficStats(
						AlritraCollect.getInstance().getAppUid());
				// Bytes are reported in KB: 2048000 tx bytes becomes 2000.
				traffic.put("tx", traf[0] / 1024);
				traffic.put("rx", traf[1] / 1024);
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					traffic.put("tx", 0);
					traffic.put("rx", 0);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			try {
				// Only the current process is measured here, not every process sharing its uid.
				int[] ids = { android.os.Process.myPid() };

				// availMem is bytes, so dividing twice yields MB, and the kB private dirty total
				// divided once also yields MB.
				memory.put("system",
						AlritraCollect.getInstance().getSystemAvailableMemorySize() / 1024 / 1024);
				memory.put("process",
						AlritraCollect.getInstance().getAppMemSize(ids) / 1024);
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					memory.put("system", 0);
					memory.put("process", 0);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			try {
				long totalCpuTime = getTotalCpuTime();
				long processCpuTime = getPidCpuTime(android.os.Process.myPid());

				float processCpuDelta = 0f;
				float totalCpuDelta = 0f;
				float cpuRate = 0;

				processCpuDelta = (float) processCpuTime - (float) cpuprocess;
				totalCpuDelta = (float) totalCpuTime - (float) cputotal;

				// On API 24 and above the total stays 1, so totalCpuDelta is 0 and the rate stays 0.
				if (processCpuDelta > 0 && totalCpuDelta > 0) {
					// Example: baselines 10000 total and 200 process, new readings 10500 and 250,
					// so the rate is 50 / 500 = 0.1.
					cpuRate = processCpuDelta / totalCpuDelta;
				}

				// Baselines move forward even when the rate was not computed, so each call covers
				// only the interval since the previous call.
				cputotal = totalCpuTime;
				cpuprocess = processCpuTime;

				cpu.put("total", totalCpuTime);
				cpu.put("process", processCpuTime);
				cpu.put("rate", cpuRate > 0 ? cpuRate : 0.0);
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					cpu.put("total", 1);
					cpu.put("process", 1);
					cpu.put("rate", 0);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			try {
				json.put("battery", battery);
				json.put("traffic", traffic);
				json.put("memory", memory);
				json.put("cpu", cpu);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return json.toString();
		} catch (Throwable e) {
			e.printStackTrace();

			json = new JSONObject();
			battery = new JSONObject();
			memory = new JSONObject();
			cpu = new JSONObject();
			traffic = new JSONObject();

			try {
				battery.put("level", battery_level);
				battery.put("scale", battery_scale);
				battery.put("voltage", battery_voltage);
				battery.put("temperature", battery_temperature);

				traffic.put("tx", 0);
				traffic.put("rx", 0);

				memory.put("system", 1);
				memory.put("process", 0);

				cpu.put("total", 1);
				cpu.put("process", 0);
				cpu.put("rate", 0);

				json.put("battery", battery);
				json.put("traffic", traffic);
				json.put("memory", memory);
				json.put("cpu", cpu);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return json.toString();
		}
	}
}
