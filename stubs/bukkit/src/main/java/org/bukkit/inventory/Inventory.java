// Stand-in for the Bukkit API's Inventory: only the members that the plug-in and the stand-in server call.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
}
