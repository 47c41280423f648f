// Stand-in for the Bukkit API's World: only the members that the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface World {
	String getName();
	Chunk getChunkAt(int x, int z);
	/** A copy: each plug-in with the chunks it holds a ticket for. */
	Map<Plugin, Collection<Chunk>> getPluginChunkTickets();
	List<Player> getPlayers();
	int getMinHeight();
	int getMaxHeight();
	<T> T getGameRuleValue(GameRule<T> rule);
}
