// Stand-in for the Bukkit API's Chunk: only the members that the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.plugin.Plugin;

public interface Chunk {
	int getX();
	int getZ();
	World getWorld();
	/** x and z from 0 to 15 inside the chunk, y as in the world. */
	Block getBlock(int x, int y, int z);
	boolean addPluginChunkTicket(Plugin plugin);
	boolean removePluginChunkTicket(Plugin plugin);
	/** Forced by the game's /forceload, not by a plug-in ticket. */
	boolean isForceLoaded();
}
