// Stand-in for the server's inventory: its slots, and the title that it opens under.
package org.bukkit.craftbukkit.v1_17_R1;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

final class CraftInventory implements Inventory {
	final String title;
	private final ItemStack[] items;

	CraftInventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	@Override public int getSize() { return items.length; }
	@Override public ItemStack getItem(int index) { return items[index]; }
	@Override public void setItem(int index, ItemStack item) { items[index] = item; }
}
