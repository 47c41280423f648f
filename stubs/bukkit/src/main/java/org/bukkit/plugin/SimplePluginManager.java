// Stand-in for the Bukkit API's SimplePluginManager: the plug-ins by name, and each listener method marked @EventHandler.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * The plugin argument is ignored here, only public methods are found, and handlers run in
 * registration order; Bukkit orders them by EventPriority and honours ignoreCancelled.
 */
public class SimplePluginManager implements PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }
	public Collection<Plugin> getPlugins() { return plugins.values(); }

	@Override
	public Plugin getPlugin(String name) { return plugins.get(name); }

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(Map.entry(listener, m));
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> h : new ArrayList<>(handlers)) {
			if (!h.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.getValue().invoke(h.getKey(), event);
			} catch (IllegalAccessException | InvocationTargetException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey().getClass().getName(), e.getCause());
			}
		}
	}
}
