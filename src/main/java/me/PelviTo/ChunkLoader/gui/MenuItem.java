/*
 * Defines the fixed navigation and control buttons used in the menus and builds each button's item
 * on demand. The same builder is used in reverse to map a clicked stack back to its constant.
 */
package me.PelviTo.ChunkLoader.gui;

import static me.PelviTo.ChunkLoader.gui.GuiUtil.itemstackBuilder;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum MenuItem {
	
	START,
	PREVIOUS_PAGE,
	NEXT_PAGE,
	CLOSE,
	CHUNK,
	ALLCHUNKS,
	ALLGROUPS,
	STATUS;
	
	/**
	 * A new ItemStack is built on every call from the constant's material, name and lore. Every
	 * declared constant has a case, so the default branch returns null only for constants without
	 * one.
	 */
	public ItemStack getItem() {
		switch (this) {
		case START:
			return itemstackBuilder(
					Material.NETHER_STAR,
					"&9&lStart",
					Arrays.asList("&7Return back to the main menu.", "&6Click to return"));
		case PREVIOUS_PAGE:
			return itemstackBuilder(
					Material.SUGAR_CANE,
					"&a&lPrevious page",
					Arrays.asList("&7Go back to the previous page.", "&6Click to go"));
		case NEXT_PAGE:
			return itemstackBuilder(
					Material.SUGAR_CANE,
					"&a&lNext page",
					Arrays.asList("&7Go to the next page.", "&6Click to go"));
		case CLOSE:
			return itemstackBuilder(
					Material.BARRIER,
					"&c&lClose",
					Arrays.asList("Close this menu."));
		case CHUNK:
			return itemstackBuilder(
					Material.GRASS_BLOCK,
					"&9&lChunk",
					Arrays.asList("Change settings of this chunk.", "&6Click to open."));
		case ALLCHUNKS:
			return itemstackBuilder(
					Material.MAP,
					"&9&lAll Chunks",
					Arrays.asList("Change settings of multiple chunks easily.", "&6Click to open."));
		case ALLGROUPS:
			return itemstackBuilder(
					Material.CHEST,
					"&9&lAll Groups",
					Arrays.asList("Change settings of multiple groups easily.", "&6Click to open."));
		case STATUS:
			return itemstackBuilder(
					Material.LEVER,
					"Status",
					Arrays.asList("Click to change the status of all chunks."));
		default:
			return null;
		}
	}

	/**
	 * Identifies a clicked stack by rebuilding each constant's item in declaration order and
	 * comparing it with equals. A stack whose material, amount, name or lore differs matches no
	 * constant and gives null.
	 */
	public static MenuItem get(ItemStack item) {
		for (MenuItem mi : MenuItem.values()) {
			if (mi.getItem().equals(item)) {
				return mi;
			}
		}
		return null;
	}
}
