package me.PelviTo.ChunkLoader.plugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import me.PelviTo.ChunkLoader.core.JavaUtil;
import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.files.Database;

import org.bukkit.Chunk;

public class Group {
	// Registeration Information !IMPORTANT
	private Integer ID;
	private String name;
	private Boolean loaded;

	// Chunk information
	private Set<Chunk> chunks;

	/**
	 * @param ID       could be null, if null it will be id will be given
	 * @param name
	 * @param isLoaded could be null
	 * @param chunks   could be null
	 */
	public Group(@Nullable Integer ID, String name, @Nullable Boolean isLoaded, @Nullable Set<Chunk> chunks) {
		// Null "check"
		if (ID == null) {

			ID = ChunkUtil.getNewID();
		}
		if (isLoaded == null) {
			isLoaded = true;
		}
		if (chunks == null) {
			chunks = new HashSet<>();
		}

		this.ID = ID;
		this.name = name;
		this.loaded = isLoaded;
		this.chunks = chunks;

		if (!isValid(true))
			throw new IllegalArgumentException("Invalid ID or name");

		register();
		loadChunks();
	}

	/** ID functions */
	public Integer getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public Boolean setName(String newName) {
		// Set name
		String oldName = name;
		name = newName;
		// Will check if name is valid
		if (isValid(false)) {
			register();
			return true;
		} else {
			// Group name is not valid
			name = oldName;
			return false;
		}

	}

	/**
	 * Get the group status
	 * 
	 * false if disabled, true if enabled
	 */
	public Boolean isLoaded() {
		return loaded;
	}

	/**
	 * Set the group status
	 * 
	 * @param loaded false if disabled, true if enabled
	 */
	public void setLoaded(Boolean loaded) {
		this.loaded = loaded;
		this.register();
		if (loaded) {
			this.loadChunks();
		} else {
			this.unloadChunks();
		}
	}

	/** Chunk functions */
	public Set<Chunk> getChunks() {
		return chunks;
	}

	/**
	 * Converts the chunk<Chunk> to a chunk<String>
	 * 
	 * @return List<String>
	 */
	public List<String> getChunksAsString() {
		List<String> chunksS = new ArrayList<>();
		for (Chunk c : chunks) {
			chunksS.add(ChunkUtil.chunkToString(c));
		}
		return chunksS;
	}

	/**
	 * Adds a chunk to a list
	 * 
	 * @param c Chunk to add
	 * @return Returns false if the chunk is already in the list
	 */
	public Boolean addChunk(Chunk c) {
		Set<Chunk> list = chunks;
		if (list.contains(c)) {
			return false;
		}
		list.add(c);
		setChunks(list);
		if (loaded && LoadingStatus.getStatus() != LoadingStatus.StatusType.DISABLED) {
			c.addPluginChunkTicket(Main.plugin);
			LoadingStatus.tickedChunksAdd(c);
		}
		return true;
	}

	/**
	 * Adds multiple chunks to the set
	 * 
	 * @param chunks chunks to add
	 */
	public void addChunks(Set<Chunk> chunks) {
		Set<Chunk> list = this.chunks;
		for (Chunk c : chunks) {
			list.add(c);
			if (loaded && LoadingStatus.getStatus() != LoadingStatus.StatusType.DISABLED) {
				c.addPluginChunkTicket(Main.plugin);
				LoadingStatus.tickedChunksAdd(c);
			}
		}
		this.setChunks(list);
	}

	/**
	 * Removes a chunk from a list
	 * 
	 * @param c Chunk to remove
	 * @return Returns false if the chunk is already not in the list
	 */
	public Boolean removeChunk(Chunk c) {
		Set<Chunk> list = this.chunks;
		if (!list.contains(c)) {
			return false;
		}
		list.remove(c);
		this.setChunks(list);
		if (ChunkUtil.getGroupsOfChunk(c, true).size() == 0 && !ManualLoadedChunks.hasChunk(c)) {
			c.removePluginChunkTicket(Main.plugin);
			LoadingStatus.tickedChunksRemove(c);
		}
		return true;
	}
	
	/**
	 * Will remove multiple chunks from a set
	 * @param chunks
	 */
	public void removeChunks(Set<Chunk> chunks) {
		Set<Chunk> list = this.chunks;
		for (Chunk c : chunks) {
			list.remove(c);
			if (ChunkUtil.getGroupsOfChunk(c, true).size() == 0 && !ManualLoadedChunks.hasChunk(c)) {
				c.removePluginChunkTicket(Main.plugin);
				LoadingStatus.tickedChunksRemove(c);
			}
		}
		this.setChunks(list);
	}

	/**
	 * Sets the chunks to the list
	 * 
	 * @param chunks
	 */
	public void setChunks(Set<Chunk> chunks) {
		if (chunks == null) {
			chunks = new HashSet<>();
		}
		this.chunks = chunks;
		this.register();
	}

	/**
	 * Returns wether the chunk list has the chunk
	 * 
	 * @param c Chunk to check
	 * @return true if it has, false it if doesnt
	 */
	public Boolean hasChunk(Chunk c) {
		return chunks.contains(c);
	}

	/**
	 * Checks if the chunk list has all chunks
	 * 
	 * @param chunks Chunks to check
	 * @return true if it has all chunks (AND LOGIC), false if it doesnt all chunks
	 */
	public Boolean hasAllChunks(Set<Chunk> chunks) {
		for (Chunk c : chunks) {
			if (!this.chunks.contains(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if a chunk list has none of the chunks given, will return false if at
	 * least one of the given chunks is in the list
	 * 
	 * @param chunks Chunks to check
	 * @return true if it doesn't have any of the chunks, false if it has at least
	 *         one of the chunks
	 */
	public Boolean hasNoneChunks(Set<Chunk> chunks) {
		for (Chunk c : chunks) {
			if (this.chunks.contains(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if there is a similar group
	 * 
	 * @return returns true if there is a similar group
	 */
	public Boolean hasSimilarGroup() {
		// Simply checks for all groups if thier names are similar (ignoring capitals +
		// won't check for itself)
		for (Group g : Main.registeredGroups) {
			if (g == this) {
				continue;
			}
			if (g.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** Basic functions */
	/**
	 * Validates the requested parameters for the current group ID and name
	 * 
	 * @param checkID Wether to also check for ID
	 */
	private Boolean isValid(Boolean checkID) {
		if (name.length() == 0)
			return false;
		if (JavaUtil.charCharCount(name, ",") != 0)
			return false;
		if (JavaUtil.charLetterCount(name) == 0)
			return false;
		if (Main.registeredGroups.size() != 0) {
			for (Group g : Main.registeredGroups) {
				if (g == this) {
					continue;
				}
				if (checkID) {
					if (g.getID().equals(ID)) {
						return false;
					}
				}
				if (g.getName().equals(name)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * This sends the information to the database with the current registered ID
	 * 
	 * @return Returns true if succeesful, false if neither is possible
	 */
	public Boolean register() {
		// This is the money spot, Will save the current information to file / database
		// and list
		if (ID == null || name == null || name.length() == 0 || chunks == null || loaded == null) {
			return false;
		}
		// Sends data to database (file)
		Database.get().set("Groups." + ID + ".Name", name);
		Database.get().set("Groups." + ID + ".Loaded", loaded);
		Database.get().set("Groups." + ID + ".Chunks", this.getChunksAsString());
		Database.save();
		// Adds to registered list (if not registered yet)
		if (!Main.registeredGroups.contains(this)) {
			Main.registeredGroups.add(this);
		}
		return true;
	}

	/**
	 * This will force the server to load all chunks
	 * 
	 * Note: Don't use this function unless really needed
	 */
	public void loadChunks() {
		if (loaded && LoadingStatus.getStatus() != LoadingStatus.StatusType.DISABLED) {
			for (Chunk c : chunks) {
				c.addPluginChunkTicket(Main.plugin);
				LoadingStatus.tickedChunksAdd(c);
			}
		}
	}

	/**
	 * Just removes all the chunks
	 * 
	 */
	public void unloadChunks() {
		for (Chunk c : chunks) {
			if (ChunkUtil.getGroupsOfChunk(c, true).size() == 0 && !ManualLoadedChunks.hasChunk(c)) {
				c.removePluginChunkTicket(Main.plugin);
				LoadingStatus.tickedChunksRemove(c);
			}
		}
	}

	/**
	 * This will update the name, chunks and loaded from the database
	 * 
	 * @param <b>ID if null, it will use the default registered ID</b>
	 * @return Returns true if succeesful, false if neither is possible
	 */
	public Boolean updateFromDatabase(@Nullable Integer ID) {
		Boolean givenID = ID != null && ID > 0;
		if (!givenID && this.ID == null) {
			return false;
		}
		if (!givenID) {
			ID = this.ID;
		}
		name = Database.get().getString("Groups." + ID + ".Name");
		chunks = ChunkUtil.getChunksFromDatabase(ID);
		this.setLoaded(Database.get().getBoolean("Groups." + ID + ".Loaded"));
		return true;
	}

	/**
	 * Deletes the group: releases its chunk tickets, removes it from the
	 * registered groups and removes its entry from the database.
	 * 
	 * Note: Can be a heavy call since the database needs to remove stuff.
	 */
	public void delete() {
		// Removes ID from registered list
		Main.registeredGroups.remove(this);
		// Removes chunks that no other loaded group or manual loading keeps
		unloadChunks();
		// Removes from database
		Database.get().set("Groups." + ID, null);
		Database.save();
	}

}
