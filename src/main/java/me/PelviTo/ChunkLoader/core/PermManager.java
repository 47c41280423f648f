package me.PelviTo.ChunkLoader.core;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermManager {

	/**
	 * @param onlyPlayers whether the sender must be a player
	 * @return false, after telling the sender why, when the sender may not run the command
	 */
	public static boolean cmdChecks(String permission, boolean onlyPlayers, CommandSender sender) {
		if (onlyPlayers && !(sender instanceof Player)) {
			new Message(sender, Messages.GENERAL__ONLY_PLAYERS).send();
			return false;
		}
		return permCheck(permission, sender, true);
	}

	/**
	 * @param sendMessage whether a sender without the permission is told so
	 */
	public static boolean permCheck(String permission, CommandSender sender, boolean sendMessage) {
		if (sender.hasPermission(permission)) {
			return true;
		}
		if (sendMessage) {
			new Message(sender, Messages.GENERAL__NO_PERMISSION).applyCustomFormat("%permission%", permission).send();
		}
		return false;
	}
}
