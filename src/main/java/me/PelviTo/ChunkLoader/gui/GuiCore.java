/*
 * Builds a new menu Inventory from the current plugin state each time it is called, and ClickEvent
 * reopens these after every change. START has 9 slots, CHUNK has 36, and the three list menus have
 * 54 slots. The list menus show 14 entries per page in two rows of seven. Each entry puts the
 * first item from GuiUtil.getItem in its slot and the second item nine slots below. In list titles
 * %p% is replaced by the page number, which ClickEvent reads back from the title.
 */
package me.PelviTo.ChunkLoader.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import me.PelviTo.ChunkLoader.plugin.ChunkUtil;
import me.PelviTo.ChunkLoader.plugin.Group;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus;
import me.PelviTo.ChunkLoader.plugin.ManualLoadedChunks;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiCore {
	
	/**
	 * Passes a null player and page; only START and the list menus that ignore the player can be
	 * built this way, since CHUNK and CHUNK_GROUPS read the player's location.
	 */
	public static Inventory getInventory(InventoryMenu menu) {
		return getInventory(menu, null, null);
	}
	
	public static Inventory getInventory(InventoryMenu menu, Player p) {
		return getInventory(menu, p, null);
	}
	
	public static Inventory getInventory(InventoryMenu menu, @Nullable Player p, @Nullable Integer page) {
		Inventory inv = null;
		
		if(menu == InventoryMenu.START) {
			
			inv = Bukkit.getServer().createInventory(null, 9, menu.getInvName());
			
			// Chooses code 30, 31 or 32 for disabled, enabled or ticked; GuiUtil.getItem turns the
			// code into the item shown.
			int status = 30;
			if(LoadingStatus.getStatus() == LoadingStatus.StatusType.ENABLED) {
				status = 31;
			} else if(LoadingStatus.getStatus() == LoadingStatus.StatusType.TICKED) {
				status = 32;
			}
			
			ItemStack[] toggleItem = GuiUtil.getItem(MenuItem.STATUS.getItem(), status);
			inv.setItem(1, MenuItem.CHUNK.getItem());
			inv.setItem(2, toggleItem[0]);
			inv.setItem(4, MenuItem.CLOSE.getItem());
			inv.setItem(6, MenuItem.ALLCHUNKS.getItem());
			inv.setItem(7, MenuItem.ALLGROUPS.getItem());
			
		} else if(menu == InventoryMenu.CHUNK) {
			
			inv = Bukkit.getServer().createInventory(null, 36, menu.getInvName());
			
			Chunk c = p.getLocation().getChunk();
			
			Boolean b = ManualLoadedChunks.hasChunk(c);
			
			ItemStack[] manual = GuiUtil.getItem(Material.REDSTONE_BLOCK, "Manual Loaded", new String[] {"Force loads this chunk."}, b);
			List<Group> groups = ChunkUtil.getAllGroups();
			ItemStack[] group = null;
			// With no groups, code -1 and an extra lore line mark the Groups item as not
			// available.
			if(groups.size() == 0) {				
				group = GuiUtil.getItem(Material.CHEST, "Groups", new String[] {"Control groups of this chunk.", "Not available. There aren't any groups."}, -1);
			} else {
				group = GuiUtil.getItem(Material.CHEST, "Groups", new String[] {"Control groups of this chunk."}, 2);
			}
			
			inv.setItem(11, manual[0]);
			inv.setItem(20, manual[1]);
			inv.setItem(15, group[0]);
			inv.setItem(24, group[1]);
			inv.setItem(31, MenuItem.START.getItem());
			
		} else if(menu == InventoryMenu.CHUNK_GROUPS) {
			
			Chunk c = p.getLocation().getChunk();
			
			List<Group> groups = ChunkUtil.getAllGroups();
			List<Group> cgroups = ChunkUtil.getGroupsOfChunk(c);
			
			// Works out the page count with ceil(size / 14), so 15 groups give 2 pages and 0
			// groups give 0.
			long maxPages = (long) Math.ceil(Double.valueOf(groups.size()) / 14);
			// A missing page, or one past the last page, falls back to page 1; for example page 3
			// becomes 1 when there are only 2 pages.
			if(page == null || page > maxPages) {
				page = 1;
			}
		
			inv = Bukkit.getServer().createInventory(null, 9*6, menu.getInvName().replace("%p%", page.toString()));
			
			inv.setItem(48, MenuItem.CHUNK.getItem());
			inv.setItem(49, MenuItem.CLOSE.getItem());
			inv.setItem(50, MenuItem.START.getItem());
			// The previous and next buttons appear only when a page exists on that side.
			if(page > 1) {
				inv.setItem(45, MenuItem.PREVIOUS_PAGE.getItem());
			}
			if(page < maxPages) {
				inv.setItem(53, MenuItem.NEXT_PAGE.getItem());
			}
			
			int[] slots = new int[] {10, 11, 12, 13, 14, 15, 16, 28, 29, 30, 31, 32, 33, 34};
			for(int i = 0; i < slots.length; i++) {
				
				int slot = slots[i];
				// Finds the list index with (page - 1) * 14 + i, so page 2 and slot index 0 give
				// group 14, the fifteenth.
				int groupInt = ((page - 1) * 14) + i;
				
				Group g;
				try {
					g = groups.get(groupInt);
				} catch(IndexOutOfBoundsException e) {
					// Running past the end of the list stops filling, so the last page can be
					// partly empty.
					break;
				}
				
				// Uses codes 11 and 10 for loaded and unloaded groups that contain the player's
				// chunk, and 14 and 13 for groups that do not.
				int status = 0;
				if(cgroups.contains(g)) {
					if(g.isLoaded()) {
						status = 11;
					} else {
						status = 10;
					}
				} else {
					if(g.isLoaded()) {
						status = 14;
					} else {
						status = 13;
					}
				}
				
				ItemStack[] items = GuiUtil.getItem(Material.ENDER_EYE, g.getName(), new String[] {"Manage this group."}, status);
				inv.setItem(slot, items[0]);
				inv.setItem(slot + 9, items[1]);
				
			}
			
		} else if(menu == InventoryMenu.ALLCHUNKS) {
			
			// Lists manually loaded chunks first, then each group chunk not already in the list;
			// contains compares by equals, so a chunk in both appears once.
			ArrayList<Chunk> chunks = new ArrayList<>();
			
			List<Chunk> mchunks = ManualLoadedChunks.getChunks();
			List<Group> groups = ChunkUtil.getAllGroups();
			
			//Doesn't show duplicated chunks. Eg. a chunk (0, 0) has a manual loading attribute AND is inside a group, so it won't show it twice.
			
			chunks.addAll(mchunks);
			
			for(Group g : groups) {
				Set<Chunk> l = g.getChunks();
				for(Chunk c : l) {
					if(!chunks.contains(c)) {
						chunks.add(c);
					}
				}
			}
			
			long maxPages = (long) Math.ceil(Double.valueOf(chunks.size()) / 14);
			if(page == null || page > maxPages) {
				page = 1;
			}
		
			inv = Bukkit.createInventory(null, 9*6, menu.getInvName().replace("%p%", page.toString()));
			
			inv.setItem(48, MenuItem.ALLGROUPS.getItem());
			inv.setItem(49, MenuItem.CLOSE.getItem());
			inv.setItem(50, MenuItem.START.getItem());
			
			// With nothing to list, the menu keeps only its navigation items and gets no page
			// buttons.
			if(chunks.size() == 0) { //no chunks
				
				return inv;
				
			}
			
			if(page > 1) {
				inv.setItem(45, MenuItem.PREVIOUS_PAGE.getItem());
			}
			if(page < maxPages) {
				inv.setItem(53, MenuItem.NEXT_PAGE.getItem());
			}
						
			int[] slots = new int[] {10, 11, 12, 13, 14, 15, 16, 28, 29, 30, 31, 32, 33, 34};
			for(int i = 0; i < slots.length; i++) {

				int slot = slots[i];
				int chunkInt = ((page - 1) * 14) + i;

				Chunk c;
				try {
					c = chunks.get(chunkInt);
				} catch(IndexOutOfBoundsException e) {
					break;
				}
				
				String title = ChunkUtil.chunkToString(c);
				
				// Adds 20 to the result of howIsChunkLoaded to choose the item code.
				int status = ChunkUtil.howIsChunkLoaded(c) + 20;
				
				ItemStack[] items = GuiUtil.getItem(Material.GRASS_BLOCK, title, null, status);
				
				inv.setItem(slot, items[0]);
				inv.setItem(slot + 9, items[1]);
				
			}
			
		} else if(menu == InventoryMenu.ALLGROUPS) {
			
			List<Group> groups = ChunkUtil.getAllGroups();
			
			long maxPages = (long) Math.ceil(Double.valueOf(groups.size()) / 14);
			if(page == null || page > maxPages) {
				page = 1;
			}
		
			inv = Bukkit.createInventory(null, 9*6, menu.getInvName().replace("%p%", page.toString()));
			
			inv.setItem(48, MenuItem.ALLCHUNKS.getItem());
			inv.setItem(49, MenuItem.CLOSE.getItem());
			inv.setItem(50, MenuItem.START.getItem());
			
			if(groups.size() == 0) { //no groups
				
				return inv;
				
			}
			
			if(page > 1) {
				inv.setItem(45, MenuItem.PREVIOUS_PAGE.getItem());
			}
			if(page < maxPages) {
				inv.setItem(53, MenuItem.NEXT_PAGE.getItem());
			}
						
			int[] slots = new int[] {10, 11, 12, 13, 14, 15, 16, 28, 29, 30, 31, 32, 33, 34};
			for(int i = 0; i < slots.length; i++) {

				int slot = slots[i];
				int groupInt = ((page - 1) * 14) + i;

				Group g;
				try {
					g = groups.get(groupInt);
				} catch(IndexOutOfBoundsException e) {
					break;
				}
				
				int status = 0;
				// Code 1 marks a loaded group and 0 an unloaded one.
				if(g.isLoaded()) {
					status = 1;
				} else {
					status = 0;
				}
				
				ItemStack[] items = GuiUtil.getItem(Material.ENDER_EYE, g.getName(), new String[] {"Enable/disable this group."}, status);
				inv.setItem(slot, items[0]);
				inv.setItem(slot + 9, items[1]);
				
			}
		
		}
		
		// Null comes back when the menu matches none of the branches above.
		return inv;
		
	}
	
}
