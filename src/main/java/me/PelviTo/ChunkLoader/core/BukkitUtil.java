/*
 * Turns '&'-prefixed color codes in a string into Bukkit chat color codes.
 */
package me.PelviTo.ChunkLoader.core;

import org.bukkit.ChatColor;

public class BukkitUtil {

	public static String colorFormat(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
