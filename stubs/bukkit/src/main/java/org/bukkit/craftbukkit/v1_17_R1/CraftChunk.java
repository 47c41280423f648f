// Stand-in for the server's chunk: its blocks and its plug-in tickets, kept by its world.
package org.bukkit.craftbukkit.v1_17_R1;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.plugin.Plugin;

final class CraftChunk implements Chunk {
	private final CraftWorld world;
	private final int x, z;

	CraftChunk(CraftWorld world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	@Override public int getX() { return x; }
	@Override public int getZ() { return z; }
	@Override public World getWorld() { return world; }
	@Override public Block getBlock(int bx, int y, int bz) { return world.getBlockAt((x << 4) + bx, y, (z << 4) + bz); }
	/**
	 * No check that the plug-in is enabled; Bukkit documents an IllegalStateException for a
	 * disabled one.
	 */
	@Override public boolean addPluginChunkTicket(Plugin plugin) { return world.tickets.computeIfAbsent(plugin, p -> new LinkedHashSet<>()).add(this); }
	@Override public boolean isForceLoaded() { return world.forced.contains(this); }

	@Override
	public boolean removePluginChunkTicket(Plugin plugin) {
		final Set<Chunk> held = world.tickets.get(plugin);
		if (held == null || !held.remove(this)) return false;
		if (held.isEmpty()) world.tickets.remove(plugin);
		return true;
	}

	@Override public String toString() { return x + ", " + z; }
}
