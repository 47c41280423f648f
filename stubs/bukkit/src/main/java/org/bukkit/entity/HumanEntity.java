// Stand-in for the Bukkit API's HumanEntity, with the Entity members that the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {
	Location getLocation();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
}
