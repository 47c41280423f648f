package me.PelviTo.ChunkLoader.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.PermManager;
import me.PelviTo.ChunkLoader.files.Database;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChunkUtil {
	/**
	 * Converts a chunk to a string that can be saved for further use
	 * 
	 * @param chunk
	 * @return String (if unable to get the chunk values it will return null)
	 */
	public static String chunkToString(Chunk chunk) {
		StringBuilder sb = new StringBuilder();
		// Will check for values
		try {
			sb.append(chunk.getX());
			sb.append(", ");
			sb.append(chunk.getZ());
			sb.append(", ");
			sb.append(chunk.getWorld().getName());
			return sb.toString();
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Converts a string to Chunk
	 * 
	 * @param input
	 * @return Chunk (returns null if unable to get chunk from input)
	 */
	public static Chunk stringToChunk(String input) {
		try {
			String[] parts = input.split(","); // Splits the input to separeat information
			for (int i = 0; i < parts.length; i++) {
				parts[i] = parts[i].replace(" ", ""); // Removes empty spaces + spaces
			}
			int X = Integer.valueOf(parts[0]);
			int Z = Integer.valueOf(parts[1]);
			String world = parts[2];
			// Creates chunk instance
			Chunk returnChunk = Bukkit.getWorld(world).getChunkAt(X, Z);
			return returnChunk;
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Converts a list chunk to a list string that can be saved for further use
	 * 
	 * @param chunks
	 * @return List<String> (returns null element if unable to get information for in the chunk)
	 */
	public static List<String> chunkToString(List<Chunk> chunks) {
		List<String> list = new ArrayList<>();
		for (Chunk c : chunks) {
			list.add(chunkToString(c));
		}
		return list;
	}

	/**
	 * Converts a list of string to a list of Chunk
	 * 
	 * @param chunksS
	 * @return List<Chunk>
	 */
	public static List<Chunk> stringToChunk(List<String> chunksS) {
		List<Chunk> list = new ArrayList<>();
		for (String s : chunksS) {
			list.add(stringToChunk(s));
		}
		return list;
	}

	/**
	 * Adds to the most latest ID. Note: Could be heavy task to perform since it will create a new list
	 * 
	 * @return new ID
	 */
	public static Integer getNewID() {
		try {
			Set<String> keysS = Database.get().getConfigurationSection("Groups").getKeys(false);
			// Will check if there are already memebers
			if (keysS.size() == 0) {
				return 1;
			}
			Set<Integer> keysI = new HashSet<>();
			for (String s : keysS) {
				Integer i = Integer.valueOf(s);
				keysI.add(i);
			}
			return Collections.max(keysI) + 1;
		} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
			return 1;
		}
	}

	/**
	 * gets a group by their ID
	 * 
	 * @param ID
	 * @return null if found nothing
	 */
	public static Group getGroupbyID(Integer ID) {
		for (Group g : Main.registeredGroups) {
			if (g.getID().equals(ID)) {
				return g;
			}
		}
		return null;
	}

	/**
	 * Gets the chunks of a group using the database
	 * 
	 * Note: Could be heavy task to perform
	 * 
	 * @param ID
	 * @return Set<Chunk>
	 */
	public static Set<Chunk> getChunksFromDatabase(Integer ID) {
		Set<Chunk> list = new HashSet<>();
		for (String s : Database.get().getStringList("Groups." + ID + ".Chunks")) {
			list.add(ChunkUtil.stringToChunk(s));
		}
		return list;
	}

	/**
	 * Gets the chunks of a group using the database
	 * 
	 * Note: Could be heavy task to perform
	 * 
	 * @param ID
	 * @return List<Chunk>
	 */
	public static List<Chunk> getChunksOfGroup(String ID) {
		List<Chunk> list = new ArrayList<>();
		try {
			List<String> stringList = Database.get().getStringList("Groups." + ID + ".Chunks");
			for (String s : stringList) {
				list.add(ChunkUtil.stringToChunk(s));
			}
			return list;
		} catch (NullPointerException e) {}
		return list;
	}

	/**
	 * Gets a group by their config name, will also include possibly same names
	 * 
	 * Note: Could be heavy task to perform
	 * 
	 * @param name
	 * @return List<Group>
	 */
	public static List<Group> getGroupByName(String name) {
		List<Group> list = new ArrayList<>();
		for (Group group : Main.registeredGroups) {
			if (group.getName().equalsIgnoreCase(name)) {
				if (group.getName().equals(name) || !group.hasSimilarGroup()) {
					list.add(group);
				}
			}
		}

		return list;
	}

	/**
	 * Gets all groups
	 * 
	 * @return All the groups that are registered
	 */
	public static List<Group> getAllGroups() {
		return Main.registeredGroups;
	}

	/**
	 * Gets all names of the groups
	 * 
	 * @return List<String>
	 */
	public static List<String> getAllGroupNames() {
		List<String> list = new ArrayList<>();
		for (Group g : Main.registeredGroups) {
			list.add(g.getName());
		}
		return list;
	}

	/**
	 * 
	 * @param isLoaded if null will call getAllGroups() instead
	 * @return
	 */
	public static List<Group> getAllGroups(Boolean isLoaded) {
		if (isLoaded == null) {
			return getAllGroups();
		}
		List<Group> list = new ArrayList<>();
		for (Group group : Main.registeredGroups) {
			if (group.isLoaded() == isLoaded) {
				list.add(group);
			}
		}
		return list;
	}

	/**
	 * 
	 * @param c
	 * @return
	 */
	public static List<Group> getGroupsOfChunk(Chunk c) {
		List<Group> list = new ArrayList<>();
		for (Group group : Main.registeredGroups) {
			if (group.hasChunk(c)) {
				list.add(group);
			}
		}
		return list;
	}

	/**
	 * Gets the groups that has a chunk in them
	 * 
	 * @param c        Checked chunk
	 * @param isLoaded Loaded state the groups must have
	 * @return
	 */
	public static List<Group> getGroupsOfChunk(Chunk c, Boolean isLoaded) {
		List<Group> list = new ArrayList<>();
		for (Group group : Main.registeredGroups) {
			if (group.hasChunk(c)) {
				if (group.isLoaded() == isLoaded) {
					list.add(group);
				}
			}
		}
		return list;
	}

	/**
	 * -1 causes by plugin status
	 * 0 if not, manual and not by group
	 * 1 if is
	 * 2 is unknown
	 * 
	 * @param c
	 * @return
	 */
	public static int howIsChunkLoaded(Chunk c) {
		if (!ManualLoadedChunks.hasChunk(c)) { // Chunk is not in the manual chunks list
			if (ChunkUtil.getGroupsOfChunk(c, true).size() == 0) { // No group has that chunk
				// Nothing is keeping the chunk loaded
				if (c.isForceLoaded()) {
					// Last resort, unknown causes
					return 2;
				}
				// Nothing is keeping this chunk loaded
				return 0;
			}
		}
		// Some other group / command is keeping the chunk loaded
		if (LoadingStatus.getStatus() != LoadingStatus.StatusType.DISABLED) {
			return 1;
		}
		// Chunk is set to be loaded, but the plugin status disables it
		return -1;
	}

	public static void getChunkInfoCommand(CommandSender sender) {
		if (!PermManager.cmdChecks("chunkloader.chunkinfo", true, sender)) {
			return;
		}
		Player p = (Player) sender;
		// Gets chunk and chunkloc
		Chunk c = p.getLocation().getChunk();
		String chunkLoc = ChunkUtil.chunkToString(c);
		// Sends message

		new Message(sender, "&6---[&cChunkInfo&6]---").send();
		new Message(sender, "&7Chunk : &f" + chunkLoc).send();
		int i = ChunkUtil.howIsChunkLoaded(c);
		if (i == 1) {
			new Message(sender, "&6ForceLoaded &7: &aENABLED").send();
		} else if (i == -1) {
			new Message(sender, "&6ForceLoaded &7: &cDISABLED BY STATUS").send();
		} else if (i == 2) {
			new Message(sender, "&6ForceLoaded &7: &bYES, UNKNOWN SOURCE").send();
		} else {
			new Message(sender, "&6ForceLoaded &7: &cDISABLED").send();
		}
		if (ManualLoadedChunks.hasChunk(c)) {
			new Message(sender, "&6Manual loaded &7: &aENABLED").send();
		} else {
			new Message(sender, "&6Manual loaded &7: &cDISABLED").send();
		}
		// Gets the groups that contain the chunk and their names (as a string)
		List<Group> groupsOfC = ChunkUtil.getGroupsOfChunk(c);
		List<String> groupnamesOfC = new ArrayList<>();
		for (Group g : groupsOfC) {
			String color = "&c";
			if (g.isLoaded()) {
				color = "&a";
			}
			String groupname = color + g.getName() + "&6";
			groupnamesOfC.add(groupname);
		}
		String gnString = groupnamesOfC.toString();
		gnString = gnString.substring(1, gnString.length() - 1);
		if (groupnamesOfC.size() == 0) {
			new Message(sender, "&6Groups &7: &fNone").send();
		} else {
			new Message(sender, "&6Groups &7: &f" + gnString).send();
		}
		
		new Message(sender, "&6Plugin Status &7: &f%status%").applyStatusFormat(LoadingStatus.getStatus()).send();
	}
}
