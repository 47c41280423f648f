package me.PelviTo.ChunkLoader;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's bStats metrics; bStats itself does the work.
 */
public class BStatsMetrics extends Metrics {

	public BStatsMetrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
}
