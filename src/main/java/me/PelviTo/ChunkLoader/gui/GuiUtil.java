/*
 * Builds the item stacks shown in the plugin's inventory menus and maps inventory titles back to
 * InventoryMenu constants. The status overload of getItem does the main work. It makes an icon in
 * the given material plus a stained glass pane caption, and gives both the same display name and
 * lore. A numeric status picks the pane colour, the title suffix and the instruction lines that
 * are appended. The ItemStack and Boolean overloads only turn their input into that call, and
 * itemstackBuilder is a simpler single-item builder used by MenuItem.
 */
package me.PelviTo.ChunkLoader.gui;

import static me.PelviTo.ChunkLoader.core.BukkitUtil.colorFormat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiUtil {

	/**
	 * Rebuilds an existing icon with a new status by reading its material, display name and lore
	 * and passing them to the status overload, so the copied lore is colour formatted again and
	 * new status lines are appended after it.
	 */
	public static ItemStack[] getItem(ItemStack stack, Integer status) {
		List<String> oldLore = stack.getItemMeta().getLore();
		// The lore is copied into an array because the target overload takes String[]; an empty
		// list gives an empty array.
		String[] newLore = new String[oldLore.size()];
		if (oldLore.size() != 0) {
			for (int i = 0; i < oldLore.size(); i++) {
				newLore[i] = oldLore.get(i);
			}
		}
		return getItem(stack.getType(),
				stack.getItemMeta().getDisplayName(),
				newLore,
				status);
	}
	
	/**
	 * Gives the formatted icon and icon caption.
	 * @param material Material of the given item.
	 * @param title Title of the icon caption, will be formatted.
	 * @param lore Lore of the icon caption, will be formatted.
	 * @param status Status of the icon. <br>
	 * '0' = disabled,
	 * '1' = enabled,
	 * '2' = no status,
	 * '10' = disabled group containing this chunk,
	 * '11' = enabled group containing this chunk,
	 * '13' = disabled group not containing this chunk,
	 * '14' = enabled group not containing this chunk,
	 * '20' = not loaded,
	 * '21' = loaded,
	 * '22' = loaded by unknown source,
	 * '30' = disabled,
	 * '31' = enabled,
	 * '32' = ticked.
	 * @return Array of size 2, which contains the icon itemstack and the icon caption itemstack.
	 */
	public static ItemStack[] getItem(Material material, String title, String[] lore, Integer status) {
		// The caption pane starts black, but every status branch below recolours it or turns it
		// into a barrier.
		ItemStack item = new ItemStack(material);
		ItemStack itemS = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		ItemMeta itemMeta = item.getItemMeta();
		ItemMeta itemSMeta = itemS.getItemMeta();
		// Every item flag is set on both stacks so neither shows attribute or enchantment tooltips
		// next to the custom lore.
		for (ItemFlag flag : ItemFlag.values()) {
			itemMeta.addItemFlags(flag);
			itemSMeta.addItemFlags(flag);
		}
		List<String> loreList = new ArrayList<>();
		// A null or empty lore array leaves the list empty, so the result then holds only the
		// status lines.
		if (lore != null) {
			if (lore.length != 0) {
				for (int i = 0; i < lore.length; i++) {
					// Caller lore comes first; the status branches below append their lines after
					// it.
					loreList.add(i, colorFormat(lore[i]));
				}
			}
		}
		String displayName = "";
		
		// Status null or 2 is a plain link: blue pane, bold title without suffix, and an open
		// hint. Each later comparison unboxes the Integer, so the null check has to come first.
		if (status == null || status == 2) {
			itemS.setType(Material.BLUE_STAINED_GLASS_PANE);
			displayName = colorFormat("&b&l"+title);
			loreList.add(colorFormat("&6Click to open."));
			
		} else if (status == 1 || status == 11) {
			itemS.setType(Material.LIME_STAINED_GLASS_PANE);
			displayName = colorFormat("&a&l"+title+" - ENABLED");
			if (status == 1) {
				loreList.add(colorFormat("&6Click to disable."));
			} else {
				loreList.add(colorFormat("This group is currently loaded and contains this chunk."));
				loreList.add(colorFormat("Leftclick: disable  |  Rightclick: remove this chunk from group."));
				loreList.add(colorFormat("&6Click to change."));
			}
			
		} else if (status == 0 || status == 10) {
			itemS.setType(Material.RED_STAINED_GLASS_PANE);
			displayName = colorFormat("&c&l"+title+" - DISABLED");
			if (status == 0) {
				loreList.add(colorFormat("&6Click to enable."));
			} else {
				loreList.add(colorFormat("This group is currently unloaded, but contains this chunk."));
				loreList.add(colorFormat("Leftclick: enable  |  Rightclick: remove this chunk from group."));
				loreList.add(colorFormat("&6Click to change."));
			}
			
		} else if (status == 13) {
			itemS.setType(Material.GRAY_STAINED_GLASS_PANE);
			displayName = colorFormat("&c&l"+title+" - DNA DISABLED");
			loreList.add(colorFormat("This group is currently unloaded, but doesn't contain this chunk."));
			loreList.add(colorFormat("Leftclick: enable  |  Rightclick: add this chunk to group."));
			loreList.add(colorFormat("&6Click to change."));
			
		} else if (status == 14) {
			itemS.setType(Material.GRAY_STAINED_GLASS_PANE);
			displayName = colorFormat("&a&l"+title+" - DNA ENABLED");
			loreList.add(colorFormat("This group is currently loaded, but doesn't contain this chunk."));
			loreList.add(colorFormat("Leftclick: disable  |  Rightclick: add this chunk to group."));
			loreList.add(colorFormat("&6Click to change."));
			
		} else if (status == 20) {
			itemS.setType(Material.RED_STAINED_GLASS_PANE);
			displayName = colorFormat("&c&l"+title+" - NOT LOADED");
			loreList.add(colorFormat("This chunk is not loaded."));
			loreList.add(colorFormat("&6Click to load."));
			
		} else if (status == 21) {
			itemS.setType(Material.LIME_STAINED_GLASS_PANE);
			displayName = colorFormat("&a&l"+title+" - LOADED");
			loreList.add(colorFormat("This chunk is loaded."));
			loreList.add(colorFormat("&6Click to unload."));
			
		} else if (status == 22) {
			itemS.setType(Material.GREEN_STAINED_GLASS_PANE);
			displayName = colorFormat("&2&l"+title+" - LOADED BY UNKNOWN SOURCE");
			loreList.add(colorFormat("This chunk is loaded, but not by ChunkLoader."));
			loreList.add(colorFormat("&6Click to load."));
		
		} else if (status == 30) {
			itemS.setType(Material.RED_STAINED_GLASS_PANE);
			displayName = colorFormat("&c&l"+title+" - DISABLED");
			loreList.add(colorFormat("No chunks are loaded by ChunkLoader."));
			loreList.add(colorFormat("&6Click to enable."));
			
		} else if (status == 31) {
			itemS.setType(Material.LIME_STAINED_GLASS_PANE);
			displayName = colorFormat("&a&l"+title+" - ENABLED");
			loreList.add(colorFormat("All selected chunks are loaded by ChunkLoader."));
			loreList.add(colorFormat("&6Click to force ticks."));
			
		} else if (status == 32) {
			itemS.setType(Material.GREEN_STAINED_GLASS_PANE);
			displayName = colorFormat("&2&l"+title+" - TICKED");
			loreList.add(colorFormat("All selected chunks are loaded and recieve ticks by ChunkLoader."));
			loreList.add(colorFormat("Note: loading many chunks can cause extreme lag."));
			loreList.add(colorFormat("&6Click to disable."));
			
		} else {
			itemS.setType(Material.BARRIER);
			displayName = colorFormat("&4&l"+title+" - UNAVAILABLE");
		}
		// Both stacks get the identical name and lore list, so hovering either one shows the same
		// caption.
		itemMeta.setDisplayName(displayName);
		itemSMeta.setDisplayName(displayName);
		itemMeta.setLore(loreList);
		itemSMeta.setLore(loreList);
		item.setItemMeta(itemMeta);
		itemS.setItemMeta(itemSMeta);
		// Index 0 is the icon and index 1 is the caption pane.
		return new ItemStack[] {item, itemS};
	}
	
	/**
	 * Maps true to status 1 and false to 0, giving the enabled or disabled icon with a
	 * click-to-toggle hint.
	 */
	public static ItemStack[] getItem(Material material, String title, String[] lore, Boolean enabled) {
		int status = 0;
		if (enabled) {
			status = 1;
		}
		return getItem(material, title, lore, status);
	}
	
	/**
	 * Collects the formatted title of every menu in declaration order; paged titles keep their %p%
	 * placeholder.
	 */
	public static List<String> getAllInvNames() {
		List<String> names = new ArrayList<>();
		for (InventoryMenu menu : InventoryMenu.values()) {
			names.add(menu.getInvName());
		}
		return names;
	}
	
	/**
	 * Resolves an inventory title to its menu by trying exact equality first. For a title
	 * containing a placeholder, %p% is removed and the rest must occur in the name, so a title
	 * ending in "Page 3" matches ALLCHUNKS because it contains the formatted text before %p%.
	 * Menus are checked in declaration order and the first match wins; null means nothing matched.
	 */
	public static InventoryMenu getMenuByName(String name) {
		for (InventoryMenu menu : InventoryMenu.values()) {
			String s = menu.getInvName();
			if (s.equals(name)) {
				return menu;
			} else {
				if (s.contains("%")) {
					s = s.replace("%p%", "");
					if (name.contains(s)) {
						return menu;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds an ItemStack with the provided parameters.
	 * @param material Material of the ItemStack.
	 * @param name Displayname of the ItemStack. Use null to ignore.
	 * @param lore Lore of the ItemStack. Use null to ignore. Every string in the list is a new line.
	 * @return The builded ItemStack object.
	 */
	public static ItemStack itemstackBuilder(Material material, String name, List<String> lore) {
		// Name and lore are set only when non-null, so null leaves the material's defaults; each
		// lore line is colour formatted into a new list.
		ItemStack mainItem = new ItemStack(material);
		ItemMeta mainMeta = mainItem.getItemMeta();
		if (name != null) {
			mainMeta.setDisplayName(colorFormat(name));
		}
		if (lore != null) {
			List<String> lore2 = new ArrayList<>();
			for (String line : lore) {
				lore2.add(colorFormat(line));
			}
			mainMeta.setLore(lore2);
		}
		mainItem.setItemMeta(mainMeta);
		return mainItem;
	}
}
