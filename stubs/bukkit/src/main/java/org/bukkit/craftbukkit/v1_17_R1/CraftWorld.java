// Stand-in for the server's world: chunks, plug-in chunk tickets, chunks forced by /forceload, and the blocks set by the console.
package org.bukkit.craftbukkit.v1_17_R1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Game rules other than randomTickSpeed give null here, and getPlayers lists every player on the
 * server; CraftBukkit reads each rule from the world and lists only the players in that world.
 */
final class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Map<List<Integer>, CraftChunk> chunks = new HashMap<>();
	private final Map<List<Integer>, CraftBlock> blocks = new HashMap<>();
	final Map<Plugin, Set<Chunk>> tickets = new LinkedHashMap<>();
	final Set<Chunk> forced = new HashSet<>();

	CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override public String getName() { return name; }
	@Override public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(List.of(x, z), k -> new CraftChunk(this, x, z)); }
	@Override public List<Player> getPlayers() { return new ArrayList<>(server.players.values()); }
	@Override public int getMinHeight() { return 0; }
	@Override public int getMaxHeight() { return 256; }

	@Override
	public Map<Plugin, Collection<Chunk>> getPluginChunkTickets() {
		final Map<Plugin, Collection<Chunk>> copy = new LinkedHashMap<>();
		tickets.forEach((plugin, held) -> copy.put(plugin, new ArrayList<>(held)));
		return copy;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getGameRuleValue(GameRule<T> rule) {
		return rule == GameRule.RANDOM_TICK_SPEED ? (T) Integer.valueOf(3) : null;
	}

	CraftBlock getBlockAt(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), new CraftBlock(Material.AIR)); }
	void setType(int x, int y, int z, Material type) { blocks.put(List.of(x, y, z), new CraftBlock(type)); }
}
