// Stand-in for the Bukkit API's Plugin: only the members that the plug-in and bStats call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
	PluginDescriptionFile getDescription();
	Logger getLogger();
	String getName();
	File getDataFolder();
	boolean isEnabled();
}
