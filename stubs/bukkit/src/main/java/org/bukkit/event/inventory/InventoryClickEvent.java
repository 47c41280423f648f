// Stand-in for the Bukkit API's InventoryClickEvent: a left or right click on one slot of an open inventory or,
// past its last slot, of the player's own below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int slot;
	private final boolean right;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot, boolean right) {
		this.view = view;
		this.slot = slot;
		this.right = right;
	}

	public InventoryView getView() { return view; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	/** The open inventory or the player's own when the slot lies in it, else null. */
	public Inventory getClickedInventory() {
		final int top = view.getTopInventory().getSize();
		return slot < 0 ? null : slot < top ? view.getTopInventory() : slot < top + view.getBottomInventory().getSize() ? view.getBottomInventory() : null;
	}
	public ItemStack getCurrentItem() {
		final Inventory clicked = getClickedInventory();
		return clicked == null ? null : clicked.getItem(clicked == view.getTopInventory() ? slot : slot - view.getTopInventory().getSize());
	}
	public boolean isLeftClick() { return !right; }
	public boolean isRightClick() { return right; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
