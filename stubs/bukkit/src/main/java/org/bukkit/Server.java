// Stand-in for the Bukkit API's Server: only the members that the plug-in and bStats call.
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

public interface Server {
	String getName();
	String getVersion();
	String getBukkitVersion();
	boolean getOnlineMode();
	Collection<? extends Player> getOnlinePlayers();
	BukkitScheduler getScheduler();
	List<World> getWorlds();
	World getWorld(String name);
	PluginManager getPluginManager();
	ConsoleCommandSender getConsoleSender();
	Logger getLogger();
	int getViewDistance();
	File getUpdateFolderFile();
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
