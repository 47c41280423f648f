package me.PelviTo.ChunkLoader.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.files.Database;

import org.bukkit.Chunk;

public class ManualLoadedChunks {

	/**
	 * Gets a list of chunks that are loaded manualy
	 * 
	 * @return List<Chunk>
	 */
	public static List<Chunk> getChunks() {
		return Main.manualLoadedChunks;
	}

	/**
	 * Keeps a chunk in memory
	 * 
	 * @param c The Chunk to add
	 */
	public static void addChunk(Chunk c) {
		if (!Main.manualLoadedChunks.contains(c)) Main.manualLoadedChunks.add(c);
		ManualLoadedChunks.updateToDatabase();
		// Only adds a ticket if the status is not DISABLED
		if (LoadingStatus.getStatus() != LoadingStatus.StatusType.DISABLED) {
			c.addPluginChunkTicket(Main.plugin);
			LoadingStatus.tickedChunksAdd(c);
		}
	}

	/**
	 * Removes a chunk from memory
	 * 
	 * @param c The Chunk to remove
	 */
	public static void removeChunk(Chunk c) {
		Main.manualLoadedChunks.remove(c);
		ManualLoadedChunks.updateToDatabase();
		// Removes the chunk ticket only if there are no loaded groups that use
		// that same chunk, will prevent unwanted removal
		if (ChunkUtil.getGroupsOfChunk(c, true).size() == 0) {
			c.removePluginChunkTicket(Main.plugin);
			LoadingStatus.tickedChunksRemove(c);
		}
	}

	/**
	 * Enables / disables a chunk manual keeploading
	 * 
	 * @param c The Chunk to enable / disable
	 * @param b Will enable if true, disable if false
	 */
	public static void setChunk(Chunk c, Boolean b) {
		if (b) {
			ManualLoadedChunks.addChunk(c);
		} else {
			ManualLoadedChunks.removeChunk(c);
		}
	}

	/**
	 * Enables / disables a chunk manual keeploading
	 * 
	 * Note: will toggle based if they have the chunk in manualLoadedChunks
	 * 
	 * @param c The Chunk to toggle
	 */
	public static void toggleChunk(Chunk c) {
		setChunk(c, !ManualLoadedChunks.getChunks().contains(c));
	}

	/**
	 * Enables / disables a list of chunks manual keeploading
	 * 
	 * @param set The Chunks to enable / disable
	 * @param b   Will enable if true, disable if false
	 */
	public static void setChunks(Set<Chunk> set, Boolean b) {
		for (Chunk c : set) {
			setChunk(c, b);
		}
	}

	/**
	 * Gets if one of the manualy chunk loaded chunks keps a memory to it
	 * 
	 * @parem c Chunk to check
	 * @return Returns true if that chunk is being stored in memory (keeploaded) by
	 *         this chunk
	 */
	public static Boolean hasChunk(Chunk c) {
		return Main.manualLoadedChunks.contains(c);
	}

	/**
	 * Gets if one of the manualy chunk loaded chunks keps a memory to a list of
	 * chunks
	 * 
	 * @parem c List of chunks to check
	 * 
	 * @return Returns true if that chunk is all being stored in memory (keeploaded)
	 *         by this chunk
	 */
	public static Boolean hasAllChunks(Set<Chunk> chunks) {
		for (Chunk c : chunks) {
			if (!Main.manualLoadedChunks.contains(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets if none of the given chunks are manually loaded
	 * 
	 * @parem c List of chunks to check
	 * 
	 * @return Returns true if none of the chunks are in the manually loaded list,
	 *         false if at least one is
	 */
	public static Boolean hasNoneChunks(Set<Chunk> chunks) {
		for (Chunk c : chunks) {
			if (Main.manualLoadedChunks.contains(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This will send all the current stored list of chunks loaded manually to the database
	 */
	public static void updateToDatabase() {
		List<String> list = new ArrayList<>();
		for (Chunk c : Main.manualLoadedChunks) {
			list.add(ChunkUtil.chunkToString(c));
		}
		Database.get().set("Chunks", list);
		Database.save();
	}

	/**
	 * This will get the list of chunks from the database and update the list. This
	 * is also when the chunks will load
	 */
	public static void updateFromDatabase() {
		List<String> list = Database.get().getStringList("Chunks");
		for (String s : list) {
			Chunk c = ChunkUtil.stringToChunk(s);
			Main.manualLoadedChunks.add(c);
			// Will not load the chunk if the Status is DISABLED
			if (LoadingStatus.StatusType.DISABLED != LoadingStatus.getStatus()) {
				c.addPluginChunkTicket(Main.plugin);
			}
		}
	}

}
