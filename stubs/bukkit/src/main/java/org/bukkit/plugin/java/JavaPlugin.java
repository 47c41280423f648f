// Stand-in for the Bukkit API's JavaPlugin: only the members that the plug-in, bStats and the WorldEdit stand-in call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	// Set before the subclass's own field initialisers run, as a server sets them.
	private final PluginDescriptionFile description = JavaPluginLoader.description;
	private final File dataFolder = JavaPluginLoader.dataFolder;
	private final File file = JavaPluginLoader.file;
	private final Logger logger = Logger.getLogger(description.getName());
	boolean enabled;

	@Override public final PluginDescriptionFile getDescription() { return description; }
	@Override public final File getDataFolder() { return dataFolder; }
	@Override public Logger getLogger() { return logger; }
	@Override public final String getName() { return description.getName(); }
	@Override public final boolean isEnabled() { return enabled; }
	protected final File getFile() { return file; }
	public final Server getServer() { return Bukkit.getServer(); }

	public void onEnable() {}
	public void onDisable() {}

	/** Runs the commands that the plug-in's plugin.yml names. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
