/*
 * Lists the plugin's menus with raw inventory titles; getInvName colour formats them on each call,
 * and paged titles hold a %p% placeholder.
 */
package me.PelviTo.ChunkLoader.gui;

import me.PelviTo.ChunkLoader.core.BukkitUtil;

public enum InventoryMenu {
	
	START("&bStart"),
	CHUNK("&bChunk"),
	CHUNK_GROUPS("&bGroups | Page %p%"),
	ALLCHUNKS("&bAll Chunks | Page %p%"),
	ALLGROUPS("&bAll Groups | Page %p%");
	
	private String invName;
	
	private InventoryMenu(String invName) {
		this.invName = invName;
	}
	
	public String getInvName() {
		return BukkitUtil.colorFormat(this.invName);
	}
}
