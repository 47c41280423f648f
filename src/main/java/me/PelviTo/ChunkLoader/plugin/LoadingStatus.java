package me.PelviTo.ChunkLoader.plugin;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.files.Database;
import me.PelviTo.ChunkLoader.version.VersionHandler;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class LoadingStatus {

	public enum StatusType {
		DISABLED, ENABLED, TICKED
	}
	
	private static Set<Chunk> tickedChunks = new HashSet<>();
	private static BukkitTask tickTask;
	
	/**
	 * Gets the current plugin status
	 * @return StatusType
	 */
	public static StatusType getStatus() {
		String s = Database.get().getString("Status");
		if (s != null) {
			return StatusType.valueOf(s.toUpperCase());
		}
		return StatusType.ENABLED;
	}

	/**
	 * Sets the current plugin status
	 * @param s new status
	 */
	public static void setStatus(StatusType s) {
		Database.get().set("Status", s.name().toLowerCase());
		Database.save();
		switch (s) {
		case DISABLED:
			disableTick();
			// No other statuses require this
			for (World world : Bukkit.getWorlds()) {
				try {
					// Removes all tickets from that plugin
					// Will check null
					Collection<Chunk> col = world.getPluginChunkTickets().get(Main.plugin);
					// Will check empty list
					if (col != null && col.size() != 0) {
						for (Chunk c : col) {
							c.removePluginChunkTicket(Main.plugin);
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Main.createCrashReport(e);
				}
			}
			break;
		case ENABLED:
			disableTick();
			for (Chunk c : ManualLoadedChunks.getChunks()) {
				c.addPluginChunkTicket(Main.plugin);
			}
			for (Group group : ChunkUtil.getAllGroups(true)) {
				for (Chunk c : group.getChunks()) {
					c.addPluginChunkTicket(Main.plugin);
				}
			}
			break;
		case TICKED:
			enableTick();
			for (Chunk c : ManualLoadedChunks.getChunks()) {
				c.addPluginChunkTicket(Main.plugin);
				tickedChunksAdd(c);
			}
			for (Group group : ChunkUtil.getAllGroups(true)) {
				for (Chunk c : group.getChunks()) {
					tickedChunksAdd(c);
					c.addPluginChunkTicket(Main.plugin);
				}
			}
			break;
		}
	}

	////////////////////////////
	///// TICKING FUNCTION /////
	////////////////////////////
	
	/** 
	 * Adds to the ticked list
	 * @param c
	 */
	public static void tickedChunksAdd(Chunk c) {
		tickedChunks.add(c);
	}
	/**
	 * Removes from the ticked list
	 * @param c
	 */
	public static void tickedChunksRemove(Chunk c) {
		tickedChunks.remove(c);
	}
	
	/**
	 * Enables the tick task
	 */
	public static void enableTick() {
		disableTick();
		tickTask = (new BukkitRunnable() {
			@Override
			public void run() {
				tickTaskRun();
			}
		}).runTaskTimer(Main.plugin, 0, 1);
	}
	/**
	 * Disables the tick task
	 */
	public static void disableTick() {
		try {
			if (tickTask != null) {
				tickTask.cancel();
				tickedChunks = new HashSet<>();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Main.createCrashReport(e);
		}
	}
	/**
	 * Ticks all the chunks
	 */
	private static void tickTaskRun() {
		if (tickedChunks.size() != 0) {
			for (Chunk c : tickedChunks) {
				if (!VersionHandler.version.isInsideRange(c)) {
					VersionHandler.version.tickChunk(c);
				}
			}
		}
	}
}
