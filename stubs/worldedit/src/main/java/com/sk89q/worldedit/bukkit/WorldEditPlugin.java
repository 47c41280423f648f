// Stand-in for WorldEdit's plug-in: one selection a player, whose corners //pos1 and //pos2 set at the player's position.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every command other than /pos1 sets the second corner here, and no permission is checked;
 * WorldEdit handles each of its commands on its own and checks permissions.
 */
public class WorldEditPlugin extends JavaPlugin {
	private final Map<UUID, LocalSession> sessions = new HashMap<>();

	public LocalSession getSession(Player player) {
		return sessions.computeIfAbsent(player.getUniqueId(), id -> new LocalSession());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) return false;
		final Player player = (Player) sender;
		final Location l = player.getLocation();
		final BlockVector3 position = new BlockVector3(l.getBlockX(), l.getBlockY(), l.getBlockZ());
		final boolean first = command.getName().equals("/pos1");
		getSession(player).setPosition(BukkitAdapter.adapt(l.getWorld()), first ? 0 : 1, position);
		player.sendMessage((first ? "First" : "Second") + " position set to " + position + ".");
		return true;
	}
}
