/*
 * Heap headroom and free space in the cache directory are classified into a MainResource policy,
 * and each change of policy is pushed to the registered components. The timer from startMonitoring
 * enqueues a trigger every 60 seconds, and each call to process consumes one trigger and
 * re-evaluates. triggerCheck forces an immediate check, markOutOfMemory forces the OutOfMemory
 * policy, and cleanUp cancels the timer and drops any pending triggers.
 */
package com.samsung.sdraw;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

class SystemResourceMonitor implements SystemThreadUnit {

	private AtomicBoolean enabled;

	/**
	 * The policy for main resources.
	 * 
	 * @see MainResource
	 * @see ResourceManaged
	 */
	private MainResource policy;

	/**
	 * Triggers to evaluate the resources
	 * 
	 */
	private ConcurrentLinkedQueue<Boolean> triggers;

	private Timer timer;

	private long memoryLimit;
	private long cacheLimit;

	private ArrayList<ResourceManaged> components;

	private File cacheDirectory;

	private long fileLimit;

	public enum MainResource {
		Memory, Storage, NotEnoughMemory, NotEnoughResources, OutOfMemory;

		@Override
		public String toString() {
			String s = super.toString();
			return s.toLowerCase();
		}

		/**
		 * Names are matched case-insensitively, so the lowercase toString output converts back;
		 * IllegalArgumentException is thrown when nothing matches.
		 */
		public static MainResource lookup(String string) {
			for (MainResource p : values()) {
				if (string.compareToIgnoreCase(p.name()) == 0) {
					return p;
				}
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Instantiates a new system resource monitor.
	 * 
	 * @param policy
	 *            the policy
	 * @param memoryLimit
	 *            memory limit. Unit: bytes. The lower memory threshold is
	 *            (memoryLimit / 1.5)
	 * @param cacheDirectory
	 *            the cache directory whose usable space is checked with
	 *            {@link File#getUsableSpace()}
	 * @param fileLimit
	 *            the file limit. Unit: bytes.
	 */
	public SystemResourceMonitor(MainResource policy, long memoryLimit, String cacheDirectory, long fileLimit) {
		this.policy = policy;
		this.cacheLimit = memoryLimit;
		// cacheLimit keeps the given byte count and memoryLimit is two thirds of it; for example,
		// 30,000,000 gives 20,000,000.
		this.memoryLimit = (int) ((float) this.cacheLimit / 1.5f);
		components = new ArrayList<ResourceManaged>();
		this.cacheDirectory = new File(cacheDirectory);
		this.fileLimit = fileLimit;
		enabled = new AtomicBoolean(true);
		triggers = new ConcurrentLinkedQueue<Boolean>();
	}

	public void startMonitoring() {
		timer = new Timer("ResourceMonitorTimer");
		// The first trigger is queued immediately (delay 0) and then one every 60,000 ms; the
		// timer thread only enqueues, and the check itself runs in process.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				triggers.add(true);
			}
		}, 0L, 60000L);
	}

	public void stop() {
		cleanUp();
	}

	/**
	 * Register a component to manage.
	 * 
	 * @param rm
	 *            the component
	 */
	public void register(ResourceManaged rm) {
		components.add(rm);
		// A new component receives the monitor and the current policy at once, without waiting for
		// the next policy change.
		rm.setResourceMonitor(this);
		rm.setResourcePolicy(policy);
	}

	private void updatePolicies() {
		for (int i = 0; i < components.size(); ++i) {
			components.get(i).setResourcePolicy(policy);
		}
	}

	protected void checkResources() {
		MainResource oldPolicy;
		Runtime rt = Runtime.getRuntime();
		long reservedMemory = rt.maxMemory();
		long usedMemory = rt.totalMemory() - rt.freeMemory();
		// Free memory here means the room left before the heap maximum: maxMemory minus the bytes
		// currently in use.
		long freeMemory = reservedMemory - usedMemory;
		long availableStorage = cacheDirectory.getUsableSpace();
		oldPolicy = policy;

		// Order of the checks: free memory of at least cacheLimit gives Memory; otherwise storage
		// under cacheLimit/2 gives OutOfMemory; otherwise free memory under memoryLimit gives
		// NotEnoughMemory; otherwise storage of at least fileLimit gives Storage, and less gives
		// NotEnoughResources.
		boolean enoughMemory = freeMemory >= cacheLimit;
		if (enoughMemory) {
			policy = MainResource.Memory;
		} else {
			if (availableStorage < (cacheLimit / 2)) {
				policy = MainResource.OutOfMemory;
			} else {
				if (freeMemory < memoryLimit) {
					policy = MainResource.NotEnoughMemory;
				} else {
					if (availableStorage >= fileLimit) {
						policy = MainResource.Storage;
					} else {
						if (availableStorage < fileLimit) {
							policy = MainResource.NotEnoughResources;
						}
					}
				}
			}
		}

		// The state is logged and the components are told only when the policy actually changes.
		if (oldPolicy != policy) {
			LogUtil.log("MemMonitor", "allocatable %d cacheLimit %d memLimit %d / file %d fileLimit %d policy %s)", freeMemory,
					cacheLimit, memoryLimit, availableStorage, fileLimit, policy.toString());
			updatePolicies();
		}
	}

	protected MainResource getResource() {
		return policy;
	}

	@Override
	public void process() {
		if (!enabled.get()) {
			return;
		}

		// One queued trigger is consumed per call, so a backlog takes several calls to drain, and
		// each of those calls does a full check.
		if (triggers.poll() != null) {
			checkResources();
		}
	}

	protected void triggerCheck() {
		triggers.add(true);
		process();
	}

	@Override
	public void cleanUp() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		triggers.clear();
	}

	protected boolean isLowResource() {
		return policy == MainResource.Memory || policy == MainResource.Storage;
	}

	protected void markOutOfMemory() {
		// The forced policy lasts until the next checkResources, which may replace it based on
		// fresh measurements.
		policy = MainResource.OutOfMemory;
		updatePolicies();
	}
}
