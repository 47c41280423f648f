// Stand-in for the Bukkit API's JavaPluginLoader: makes a plug-in's main class from its plugin.yml, and turns it on and off.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	static PluginDescriptionFile description;
	static File dataFolder;
	static File file;

	/** The main class is constructed with its description, data folder and file already set. */
	public static synchronized JavaPlugin load(PluginDescriptionFile desc, ClassLoader loader, File pluginsFolder, File jar) throws ReflectiveOperationException {
		description = desc;
		dataFolder = new File(pluginsFolder, desc.getName());
		file = jar;
		return Class.forName(desc.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
	}

	public static void enable(JavaPlugin plugin) {
		plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.enabled = true;
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
			plugin.enabled = false;
		}
	}

	public static void disable(JavaPlugin plugin) {
		if (!plugin.enabled) return;
		plugin.getLogger().info("Disabling " + plugin.getName());
		plugin.onDisable();
		plugin.enabled = false;
	}
}
