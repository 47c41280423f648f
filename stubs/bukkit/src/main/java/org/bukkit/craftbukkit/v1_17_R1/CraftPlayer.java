// Stand-in for the server's player: what is sent to it and each inventory that it opens are printed on the console.
package org.bukkit.craftbukkit.v1_17_R1;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

final class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final UUID uuid;
	private final boolean op;
	Location location;
	InventoryView view;
	/** The player's own inventory, empty at join. */
	final CraftInventory inventory = new CraftInventory(36, "Inventory");

	CraftPlayer(CraftServer server, String name, UUID uuid, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
		this.op = op;
		this.location = location;
	}

	@Override public void sendMessage(String message) { server.print("[" + name + "] " + ChatColor.stripColor(message)); }
	/** Ops hold every permission, other players none. */
	@Override public boolean hasPermission(String permission) { return op; }
	@Override public boolean isOp() { return op; }
	@Override public String getName() { return name; }
	@Override public UUID getUniqueId() { return uuid; }
	@Override public Location getLocation() { return location; }

	@Override
	public InventoryView openInventory(Inventory inventory) {
		// No InventoryOpenEvent is called here, while on a server a listener may cancel the
		// opening, which then gives null.
		view = new InventoryView(this, inventory, this.inventory, ((CraftInventory) inventory).title);
		server.print("[" + name + "] opens " + ChatColor.stripColor(view.getTitle()));
		for (int i = 0; i < inventory.getSize(); i++) {
			final ItemStack item = inventory.getItem(i);
			if (item != null) server.print("[" + name + "]   " + i + ": " + (item.getItemMeta().getDisplayName().isEmpty() ? item.getType() : ChatColor.stripColor(item.getItemMeta().getDisplayName())));
		}
		return view;
	}

	@Override
	public void closeInventory() {
		// No InventoryCloseEvent is called, unlike on a server.
		view = null;
		server.print("[" + name + "] closes the inventory");
	}
}
