package me.PelviTo.ChunkLoader.plugin;

import java.util.HashSet;
import java.util.Set;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector2;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.Messages;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class WorldEditUtil {

	/**
	 * Gets the chunks of the player's WorldEdit selection
	 * 
	 * @param p
	 * @return Set<Chunk> (null, after telling the player why, when WorldEdit is not loaded or the selection is incomplete)
	 */
	public static Set<Chunk> getChunks(Player p) {
		if (!Main.checkWorldEditStatus(p)) {
			return null;
		}
		World w = p.getLocation().getWorld();
		Set<Chunk> chunks = new HashSet<>();
		try {
			for (BlockVector2 v : Main.getWorldEdit().getSession(p).getSelection(BukkitAdapter.adapt(w)).getChunks()) {
				chunks.add(w.getChunkAt(v.getBlockX(), v.getBlockZ()));
			}
		} catch (Exception e) {
			// An IncompleteRegionException, caught as Exception: naming WorldEdit's type here would
			// make this class need WorldEdit to load.
			new Message(p, Messages.WORLDEDIT__INCOMPLETE_SELECTION).send();
			return null;
		}
		return chunks;
	}
}
