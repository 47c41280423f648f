/*
 * Handles clicks in the plugin's menu windows. It finds the menu from the view title, cancels the
 * click so no item can be taken, then acts on the clicked item. Items that MenuItem.get recognises
 * move between menus or pages. Other items are matched by the text of their display name to toggle
 * the loading status, the current chunk's manual loading, a group's state or membership, or a
 * listed chunk. After a change the same menu and page are reopened through GuiCore, so the window
 * shows the new state.
 */
package me.PelviTo.ChunkLoader.events;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.gui.GuiCore;
import me.PelviTo.ChunkLoader.gui.GuiUtil;
import me.PelviTo.ChunkLoader.gui.InventoryMenu;
import me.PelviTo.ChunkLoader.gui.MenuItem;
import me.PelviTo.ChunkLoader.plugin.ChunkUtil;
import me.PelviTo.ChunkLoader.plugin.Group;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus;
import me.PelviTo.ChunkLoader.plugin.ManualLoadedChunks;

import org.bukkit.Chunk;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ClickEvent implements Listener{
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Chunk c = p.getLocation().getChunk();
		Inventory clicked = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		String title = e.getView().getTitle();
		InventoryMenu m = GuiUtil.getMenuByName(title);
		
		if(clicked != null) {
			if(m != null) {
				if(item != null) {

					Integer page = null;

					if(title.contains("Page ")) {
						// Reads the page number after "Page " in the title, so "... Page 3" gives
						// 3; when the title has no page, page stays null.
						page = Integer.valueOf(title.split("Page ")[1]);
					}

					//stops from taking the item, so it won't break
					e.setCancelled(true);
					// A click in the player's own inventory below the menu is no menu click.
					if(!clicked.equals(e.getView().getTopInventory())) return;

					MenuItem mi = MenuItem.get(item);

					String name;
					if(mi == null) {
						name = item.getItemMeta().getDisplayName();
						// Compares only the part of the name before the first " - ", with its
						// first four characters dropped.
						String s = name.split(" - ")[0].substring(4);
						if(s.equals("Status")) {
							// Cycles the status DISABLED to ENABLED to TICKED and back to
							// DISABLED; below version 17 ENABLED goes straight to DISABLED.
							if(LoadingStatus.getStatus() == LoadingStatus.StatusType.DISABLED) {
								LoadingStatus.setStatus(LoadingStatus.StatusType.ENABLED);
							} else if(LoadingStatus.getStatus() == LoadingStatus.StatusType.ENABLED) {
								if(Main.minecraftVersion < 17) {
									LoadingStatus.setStatus(LoadingStatus.StatusType.DISABLED);
								} else {
									LoadingStatus.setStatus(LoadingStatus.StatusType.TICKED);
								}
							} else if(LoadingStatus.getStatus() == LoadingStatus.StatusType.TICKED) {
								LoadingStatus.setStatus(LoadingStatus.StatusType.DISABLED);
							}
							p.openInventory(GuiCore.getInventory(m, p, page));
						} else if(s.equals("Manual Loaded")) {
							ManualLoadedChunks.toggleChunk(c);
							p.openInventory(GuiCore.getInventory(m, p, page));
						} else if(s.equals("Groups")) {
							// The Groups item opens the group list only when its name has no " - "
							// part.
							if(name.split(" - ").length == 1) {
								p.openInventory(GuiCore.getInventory(InventoryMenu.CHUNK_GROUPS, p, 1));
							}
						} else if(ChunkUtil.getAllGroupNames().contains(s)) { //Group name
							String status = name.split(" - ")[1];
							// Takes the first group with this name. A left click flips loading
							// based on the status text; a right click adds the player's current
							// chunk when that text contains "DNA", otherwise removes it.
							Group g = ChunkUtil.getGroupByName(s).get(0);
							if(e.isLeftClick()) {
								if(status.contains("ENABLED")) {
									g.setLoaded(false);
								} else if(status.contains("DISABLED")) {
									g.setLoaded(true);
								}
							} else if(e.isRightClick()) {
								if(status.contains("DNA")) {
									g.addChunk(c);
								} else {
									g.removeChunk(c);
								}
							}
							p.openInventory(GuiCore.getInventory(m, p, page));
						} else if(ChunkUtil.stringToChunk(s) != null) { //0, 0 (world)
							Chunk c2 = ChunkUtil.stringToChunk(s);
							String status = name.split(" - ")[1];
							// LOADED turns manual loading off, NOT LOADED or an unknown source
							// turns it on, and any other status changes nothing but still reopens
							// the menu.
							if(status.equals("LOADED")) {
								ManualLoadedChunks.setChunk(c2, false);
							} else if(status.equals("NOT LOADED") || status.equals("LOADED BY UNKNOWN SOURCE")) {
								ManualLoadedChunks.setChunk(c2, true);
							}
							p.openInventory(GuiCore.getInventory(m, p, page));
						}
						// Stops here so the MenuItem checks below never run with a null mi.
						return;
					}		

					if(mi == MenuItem.START) {
						p.openInventory(GuiCore.getInventory(InventoryMenu.START, p, page));
					} else if(mi == MenuItem.CHUNK) {
						p.openInventory(GuiCore.getInventory(InventoryMenu.CHUNK, p, page));
					} else if(mi == MenuItem.NEXT_PAGE) {
						// Paging relies on the title holding a page number, since page is unboxed
						// for the arithmetic.
						p.openInventory(GuiCore.getInventory(m, p, page + 1));
					} else if(mi == MenuItem.PREVIOUS_PAGE) {
						p.openInventory(GuiCore.getInventory(m, p, page - 1));
					} else if(mi == MenuItem.CLOSE) {
						p.closeInventory();
					} else if(mi == MenuItem.ALLCHUNKS) {
						// The overview lists always open at their first page.
						p.openInventory(GuiCore.getInventory(InventoryMenu.ALLCHUNKS, p, 1));
					} else if(mi == MenuItem.ALLGROUPS) {
						p.openInventory(GuiCore.getInventory(InventoryMenu.ALLGROUPS, p, 1));
					}
					
				}
			}
		}
		
	}
	
}
