// Stand-in for the Bukkit API's Bukkit: static access to the running server, with only the members that the plug-in and bStats call.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	/** Unlike a real server, a new stand-in server may replace the old one (tests start one after another). */
	public static void setServer(Server s) { server = s; }
	public static String getName() { return server.getName(); }
	public static String getVersion() { return server.getVersion(); }
	public static String getBukkitVersion() { return server.getBukkitVersion(); }
	public static boolean getOnlineMode() { return server.getOnlineMode(); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static Logger getLogger() { return server.getLogger(); }
	public static int getViewDistance() { return server.getViewDistance(); }
	public static File getUpdateFolderFile() { return server.getUpdateFolderFile(); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
}
