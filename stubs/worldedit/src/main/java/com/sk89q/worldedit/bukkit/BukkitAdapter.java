// Stand-in for WorldEdit's BukkitAdapter: a Bukkit world as a WorldEdit world.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitAdapter {
	public static World adapt(org.bukkit.World world) {
		return new BukkitWorld(world);
	}

	private record BukkitWorld(org.bukkit.World world) implements World {
	}
}
