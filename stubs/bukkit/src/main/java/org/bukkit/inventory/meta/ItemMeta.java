// Stand-in for the Bukkit API's ItemMeta: only the members that the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
	String getDisplayName();
	void setDisplayName(String name);
	/** null when the item has no lore. */
	List<String> getLore();
	void setLore(List<String> lore);
	void addItemFlags(ItemFlag... flags);
}
