// Stand-in for the server's scheduler: tasks run by server ticks; asynchronous ones run on the tick too, so that a run repeats.
package org.bukkit.craftbukkit.v1_17_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	private final class Task implements BukkitTask {
		private final Runnable runnable;
		/** 0 runs once. */
		private final long period;
		private long next;
		private boolean cancelled;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.period = period;
			next = tick + Math.max(1, delay);
		}

		@Override public void cancel() { cancelled = true; }
	}

	private BukkitTask add(Runnable runnable, long delay, long period) {
		final Task t = new Task(runnable, delay, period);
		tasks.add(t);
		return t;
	}

	@Override public BukkitTask runTask(Plugin plugin, Runnable task) { return add(task, 0, 0); }
	/**
	 * A negative period also repeats every tick here; CraftBukkit runs a task with a negative
	 * period only once.
	 */
	@Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(task, delay, Math.max(1, period)); }
	@Override public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(task, delay, Math.max(1, period)); }

	void tick() {
		tick++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.next > tick) continue;
			t.next = tick + t.period;
			if (t.period == 0) t.cancelled = true;
			t.runnable.run();
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
