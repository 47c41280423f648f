// Stand-in for the Bukkit API's PluginManager: only the members that the plug-in and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);
	void registerEvents(Listener listener, Plugin plugin);
	void callEvent(Event event);
}
