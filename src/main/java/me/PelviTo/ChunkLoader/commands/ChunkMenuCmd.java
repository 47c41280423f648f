/*
 * Opens the chunk menu. After PermManager.cmdChecks passes with its player flag set, the sender is
 * cast to Player, shown the START inventory built by GuiCore, and sent a success message.
 */
package me.PelviTo.ChunkLoader.commands;

import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.Messages;
import me.PelviTo.ChunkLoader.core.PermManager;
import me.PelviTo.ChunkLoader.gui.GuiCore;
import me.PelviTo.ChunkLoader.gui.InventoryMenu;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ChunkMenuCmd extends BukkitCommand {

	public ChunkMenuCmd(String name) {
		super(name);
		this.usageMessage = "/chunkmenu";
	}

	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		// A failed check still returns true, so Bukkit does not add its own usage text.
		if(!PermManager.cmdChecks("chunkloader.menu", true, sender)) return true;
		
		Player p = (Player)sender;
		
		Inventory inv = GuiCore.getInventory(InventoryMenu.START, p);
		p.openInventory(inv);
		
		new Message(sender,Messages.GUI__SUCCESS).send();
		return true;
	}

}
