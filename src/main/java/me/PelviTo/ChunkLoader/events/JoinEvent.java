/*
 * When developer mode is off in the config, runs the offline update check for a joining player and
 * greets one fixed player UUID with the plugin version and a console line.
 */
package me.PelviTo.ChunkLoader.events;

import java.util.UUID;

import me.PelviTo.ChunkLoader.Updater;
import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.PermManager;
import me.PelviTo.ChunkLoader.files.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener{
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(!Config.get().getBoolean(Main.configkey_developermode)) {
			// Operators get the check even with update checking off; other players need both the
			// permission and that setting.
			if(p.isOp() || (PermManager.permCheck("chunkloader.updatemessage", p, false) && Config.get().getBoolean(Main.configkey_updatecheck))) {
				Updater.checkUpdateOffline(p);
			}
			if(p.getUniqueId().equals(UUID.fromString("00000000-0000-4000-8000-000000000001"))) { //UUID of the plugin author
				new Message(p, "&bThis server is using ChunkLoader! (&f" + Main.plugin.getDescription().getVersion() + "&b)").send();
				Main.plugin.getLogger().info("The author, " + p.getName() + ", is gejoined.");
			}
		}
	}
		
}
