// Stand-in for the Bukkit API's BukkitScheduler: only the members that the plug-in and bStats call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	BukkitTask runTask(Plugin plugin, Runnable task);
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
