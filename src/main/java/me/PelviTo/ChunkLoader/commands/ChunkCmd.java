/*
 * Handles the /chunk command. execute dispatches on the first argument to the info, status,
 * enable/disable, list, group, worldedit and test branches, and each branch replies through
 * Message and returns true. Most branches first call PermManager.cmdChecks, and those that pass
 * true as its second argument then cast the sender to Player. The branches read and change the
 * shared state in ManualLoadedChunks, Main.registeredGroups and LoadingStatus. chunksSet and
 * chunksGroupSet apply a change to a set of chunks, either the player's current chunk or a
 * WorldEdit selection, while tabComplete builds candidate words that addTabCompleter filters by
 * the typed prefix and sorts.
 */
package me.PelviTo.ChunkLoader.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.Messages;
import me.PelviTo.ChunkLoader.core.PermManager;
import me.PelviTo.ChunkLoader.files.Config;
import me.PelviTo.ChunkLoader.plugin.ChunkUtil;
import me.PelviTo.ChunkLoader.plugin.Group;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus.StatusType;
import me.PelviTo.ChunkLoader.plugin.ManualLoadedChunks;
import me.PelviTo.ChunkLoader.plugin.WorldEditUtil;

import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class ChunkCmd extends BukkitCommand {

	public ChunkCmd(String name) {
		super(name);
		this.description = "The main command of Chunkloader.";
		this.usageMessage = "/chunk [args]";
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		
		// With no arguments the info branch runs, so every later branch can read args[0] without a
		// bounds check.
		if(args.length == 0 || args[0].equalsIgnoreCase("info")) {
			ChunkUtil.getChunkInfoCommand(sender);
			return true;
		}
		
		if(args[0].equalsIgnoreCase("status")) {
			// The node is built from the lowercased subcommand, so here it is always
			// "chunkloader.status".
			if(!PermManager.cmdChecks("chunkloader." + args[0].toLowerCase(), false, sender)) return true;
			if(args.length == 1) {
				new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk status <enable|disable|ticked>").send();
				return true;
			}
			try {
				// Turns the typed word into a StatusType name: "enable" becomes "ENABLED",
				// "disable" becomes "DISABLED" and "ticked" becomes "TICKED". A word already
				// written out, such as "enabled", becomes "ENABLEDD" and fails the lookup below.
				String s = args[1].toUpperCase().replace("ENABLE", "ENABLED").replace("DISABLE", "DISABLED");
				// valueOf throws IllegalArgumentException for any unknown name, and the catch
				// below turns that into the usage message.
				StatusType st = StatusType.valueOf(s);
				// Choosing the status that is already active is reported instead of applied.
				if(st == LoadingStatus.getStatus()) {
					new Message(sender,Messages.STATUS__ALREADY).applyStatusFormat(st).send();
					return true;
				}
				// TICKED is refused while Main.minecraftVersion is below 17, before the status is
				// changed.
				if(st == StatusType.TICKED && Main.minecraftVersion < 17) {
					new Message(sender,"&cThis feature is only available for minecraft &f1.17 or higher&c.").send();
					return true;
				}
				LoadingStatus.setStatus(st);
				new Message(sender,Messages.STATUS__CHANGE).applyStatusFormat(st).send();
			} catch(IllegalArgumentException e) {
				new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk status <enable|disable|ticked>").send();
			}
			return true;
		}
		
		if(args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("disable")) {
			// argS fills in message keys, so "enable" reads keys such as
			// "messages.enable.chunk-already-enabled" and "messages.enable.chunk-success".
			String argS = args[0].toLowerCase();
			Boolean argB = args[0].equalsIgnoreCase("enable");
			
			// With no second argument the command acts on the chunk the player stands in;
			// otherwise args[1] names a group.
			if(args.length == 1) {
				if(!PermManager.cmdChecks("chunkloader." + args[0].toLowerCase(), true, sender)) return true;
				Player p = (Player)sender;
				Chunk c = p.getLocation().getChunk();
				// The Boolean argB unboxes for this comparison, so a chunk already in the
				// requested state is left alone and reported.
				if(argB == ManualLoadedChunks.hasChunk(c)) {
					new Message(sender,Messages.get("messages." + argS + ".chunk-already-" + argS + "d")).applyChunkFormat(c).send();
					return true;
				}
				ManualLoadedChunks.setChunk(c, argB);
				new Message(sender,Messages.get("messages." + argS + ".chunk-success")).applyChunkFormat(c).send();
				// The warning is sent only when enabling, while the global status is DISABLED and
				// the config option under Main.configkey_warnStatus is true.
				if(LoadingStatus.getStatus() == StatusType.DISABLED && Config.get().getBoolean(Main.configkey_warnStatus) && argB) {
					new Message(sender,Messages.TOGGLE__WARNING).send();
				}
				return true;
			}
			
			// Group toggles need a per-group node, e.g. "/chunk enable Farm" checks
			// "chunkloader.enable.farm".
			if(!PermManager.cmdChecks("chunkloader." + args[0].toLowerCase() + "." + args[1].toLowerCase(), false, sender)) return true;
			
			// The lookup can return several groups: zero matches report an unknown name, one match
			// is toggled, and more than one is refused as ambiguous.
			List<Group> groups = ChunkUtil.getGroupByName(args[1]);
			if(groups.size() == 0) {
				new Message(sender,Messages.GENERAL__INVALID_GROUPNAME).applyGroupFormat(args[1]).send();
				return true;
			} else if(groups.size() == 1) {
				Group g = groups.get(0);
				if(argB == g.isLoaded()) {
					new Message(sender,Messages.get("messages." + argS + ".group-already-" + argS + "d")).applyGroupFormat(g).send();
					return true;
				}
				g.setLoaded(argB);
				new Message(sender,Messages.get("messages." + argS + ".group-success")).applyGroupFormat(g).send();
				if(LoadingStatus.getStatus() == StatusType.DISABLED && Config.get().getBoolean(Main.configkey_warnStatus) && argB) {
					new Message(sender,Messages.TOGGLE__WARNING).send();
				}
				return true;
			} else {
				new Message(sender,Messages.GENERAL__MULTIPLE_GROUPS_WITH_NAME).applyGroupFormat(args[1]).send();
				return true;
			}
		}
		
		if(args[0].equalsIgnoreCase("list")) {
			if(!PermManager.cmdChecks("chunkloader.list", false, sender)) return true;
			
			// ManualChunks
			StringBuilder manualLoaded = new StringBuilder();
			if(ManualLoadedChunks.getChunks().size() != 0) {
				for(Chunk c : ManualLoadedChunks.getChunks()) {
					manualLoaded.append("&f" + ChunkUtil.chunkToString(c) + "&6; ");
				}
				// Each entry ends with "&6; ", so cutting two characters removes the last "; " and
				// keeps the colour code; one chunk gives "&f<chunk>&6". The list is known to be
				// non-empty here.
				manualLoaded.setLength(manualLoaded.length() - 2);
				new Message(sender,"&6Manual loaded chunks (&c" + ManualLoadedChunks.getChunks().size() + "&6): " + manualLoaded.toString()).send();
			} else {
				new Message(sender,"&6No chunks are manually loaded.").send();
			}
			
			// Groups
			if(Main.registeredGroups.size() == 0) {
				new Message(sender,"&6No groups.").send();
				return true;
			}
			
			for(Group g : Main.registeredGroups) {
				// Loaded groups are listed in green (&a) and the others in red (&c).
				String prename = "&c";
				if(g.isLoaded()) prename = "&a";
				
				String groupname = prename + g.getName() + " &6(&c" + g.getChunks().size() + "&6)";
				
				StringBuilder groupChunks = new StringBuilder();
				for(Chunk c : g.getChunks()) {
					groupChunks.append("&f" + ChunkUtil.chunkToString(c) + "&6; ");
				}
				// A group with no chunks leaves the builder empty, and setLength with a negative
				// length would throw, so the trim is guarded.
				if(groupChunks.length() > 0) {
					groupChunks.setLength(groupChunks.length() - 2);
				}
				
				new Message(sender,"&4 - &6Group " + groupname + "&6: " + groupChunks.toString()).send();
				
			}
			
			// Unlike the toggles, this warning does not depend on anything being enabled.
			if(LoadingStatus.getStatus() == StatusType.DISABLED && Config.get().getBoolean(Main.configkey_warnStatus)) {
				new Message(sender,Messages.TOGGLE__WARNING).send();
			}
			return true;
		}
		
		if(args[0].equalsIgnoreCase("group")) {
			
			// Every group subcommand needs args[1]; without it only the usage is shown.
			if(args.length == 1) {
				new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group <args>").send();
				return true;
			}
			
			if(args[1].equalsIgnoreCase("create")) {
				if(!PermManager.cmdChecks("chunkloader.group.create", false, sender)) return true;
				// Exactly three arguments are required, so a name typed with spaces is split and
				// rejected here.
				if(args.length != 3) {
					new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group create <groupname>").send();
					return true;
				}
				
				try {
					// The group gets a new ID from ChunkUtil, the typed name, true as the third
					// argument and an empty chunk set. An IllegalArgumentException from the
					// constructor is reported as a rejected name.
					Group g = new Group(ChunkUtil.getNewID(), args[2], true,new HashSet<>());
					new Message(sender,Messages.GROUP__CREATE__SUCCESS).applyGroupFormat(g).send();
				} catch(IllegalArgumentException e) {
					new Message(sender,"&cFailed to create group &f" + args[2] + "&c.").send();
					new Message(sender,"&cMake sure that the name is unique, has at least 1 letter and doesn't contain ','.").send();
				}
				
				return true;
			}
			
			if(args[1].equalsIgnoreCase("delete")) {
				if(!PermManager.cmdChecks("chunkloader.group.delete", false, sender)) return true;
				if(args.length != 3) {
					new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group delete <groupname>").send();
					return true;
				}
				
				List<Group> groups = ChunkUtil.getGroupByName(args[2]);
				if(groups.size() == 0) {
					new Message(sender,Messages.GENERAL__INVALID_GROUPNAME).applyGroupFormat(args[2]).send();
					return true;
				} else if(groups.size() == 1) {
					Group g = groups.get(0);
					// g is still read after delete() so that the success message can show the
					// deleted group's details.
					g.delete();
					new Message(sender,Messages.GROUP__DELETE__SUCCESS).applyGroupFormat(g).send();
					return true;
				} else {
					new Message(sender,Messages.GENERAL__MULTIPLE_GROUPS_WITH_NAME).applyGroupFormat(args[2]).send();
					return true;
				}
			}
			
			if(args[1].equalsIgnoreCase("rename")) {
				if(!PermManager.cmdChecks("chunkloader.group.rename", false, sender)) return true;
				if(args.length != 4) {
					new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group rename <old groupname> <new groupname>").send();
					return true;
				}
				
				List<Group> groups = ChunkUtil.getGroupByName(args[2]);
				
				if(groups.size() == 0) {
					new Message(sender,Messages.GENERAL__INVALID_GROUPNAME).applyGroupFormat(args[2]).send();
					return true;
				} else if(groups.size() == 1) {
					Group g = groups.get(0);
					// The old name is read before setName so that the success message can show
					// both names.
					String oldName = g.getName();
					
					// setName signals a rejected name by returning false rather than by throwing.
					if(!g.setName(args[3])) {
						new Message(sender,"messages.group.rename.fail").applyGroupFormat(g).send();
						new Message(sender,"&cMake sure that the name is &funique&c, has &fat least 1 letter&c and doesn't contain '&f,&c'.").send();
						return true;
					}
					
					new Message(sender,Messages.GROUP__RENAME__SUCCESS).applyCustomFormat("%old groupname%", oldName).applyCustomFormat("%new groupname%", g.getName()).send();
					
					return true;
				} else {
					new Message(sender,Messages.GENERAL__MULTIPLE_GROUPS_WITH_NAME).applyGroupFormat(args[2]).send();
					return true;
				}
			}
			
			if(args[1].equalsIgnoreCase("addchunk") || args[1].equalsIgnoreCase("removechunk")) {
				
				String argS = args[1].toLowerCase();
				if(!PermManager.cmdChecks("chunkloader.group." + argS , true, sender)) return true;
				// A fourth argument is optional. chunksGroupSet reads it through
				// CmdHandler.booleanHandler, so "/chunk group addchunk Farm true" uses the
				// WorldEdit selection instead of the current chunk.
				if(args.length != 3 && args.length != 4) {
					new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group " + argS + " <groupname>").send();
					return true;
				}
				
				chunksGroupSet(sender, label, args);
				
				return true;
				
			}
			
			new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk group <args>").send();
			
			return true;
		}
		
		if(args[0].equalsIgnoreCase("worldedit")) {
			
			if(args.length == 1) {
				new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk worldedit <args>").send();
				return true;
			}
			
			// This is the only call of chunksSet in the class. That method reads the mode from
			// args[1] because args[0] is "worldedit" here.
			if(args[1].equalsIgnoreCase("enable") || args[1].equalsIgnoreCase("disable")) {
				chunksSet(sender, label, args);
				return true;
			}
			
			if(args[1].equalsIgnoreCase("addtogroup") || args[1].equalsIgnoreCase("removefromgroup")) {
				// chunksGroupSet reads the group name from args[2], so it must be present; any
				// further arguments are ignored.
				if(args.length < 3) {
					new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk worldedit " + args[1].toLowerCase() + " <groupname>").send();
					return true;
				}
				chunksGroupSet(sender, label, args);
				return true;
			}
			
			new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText("/chunk worldedit <args>").send();
			
			return true;
		}
		
		if(args[0].equalsIgnoreCase("test")) {
			try {
				// A console sender fails the cast, and the exception is printed to the log rather
				// than sent back.
				Player p = (Player)sender;
				p.sendMessage("Test");
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		
		// Any unrecognised first argument gets the command's usage string, "/chunk [args]".
		new Message(sender,Messages.GENERAL__INVALID_ARGUMENTS).addText(this.getUsage()).send();
		
		return true;
	}
	
	/**
	 * Enables or disables one or many manually loaded chunks. In the plain form args[0] holds the
	 * mode; in the worldedit form args[1] holds it and the chunks come from WorldEditUtil instead
	 * of the player's location.
	 */
	public void chunksSet(CommandSender sender, String label, String[] args) {
		
		String argS = args[0].toLowerCase();
		Boolean argB = args[0].equalsIgnoreCase("enable");
		Boolean worldedit = false;
		
		if(args[0].equalsIgnoreCase("worldedit")) {
			
			argS = args[1].toLowerCase();
			argB = args[1].equalsIgnoreCase("enable");
			worldedit = true;
		}
			
		// The node uses args[1], which in the worldedit form is the mode, e.g.
		// "chunkloader.enable".
		if(!PermManager.cmdChecks("chunkloader." + args[1].toLowerCase(), true, sender)) return;
		Player p = (Player)sender;
		Chunk c = p.getLocation().getChunk();
		
		Set<Chunk> chunks = new HashSet<>();
		if(worldedit) {
			chunks = WorldEditUtil.getChunks(p);
		} else {
			chunks.add(c);
		}
		// A null selection from WorldEditUtil, which has told the player why, ends the command here.
		if(chunks == null) return;
		// Nothing changes when enabling a set that is fully loaded already or disabling a set with
		// none loaded. A partly loaded set, e.g. 3 of 5 chunks on, is set in full.
		if((argB && ManualLoadedChunks.hasAllChunks(chunks)) || (!argB && ManualLoadedChunks.hasNoneChunks(chunks))) {
			if(chunks.size() == 1) {
				// toArray()[0] takes the only element of a one-chunk set for the singular message.
				new Message(sender, Messages.get("messages." + argS + ".chunk-already-" + argS + "d")).applyChunkFormat((Chunk) chunks.toArray()[0]).send();
			} else {
				new Message(sender, Messages.get("messages." + argS + ".chunks-already-" + argS + "d")).applyChunksFormat(chunks).send();
			}
			return;
		}
		
		for(Chunk ch : chunks) {
			ManualLoadedChunks.setChunk(ch, argB);
		}
		
		if(chunks.size() == 1) {
			new Message(sender,Messages.get("messages." + argS + ".chunk-success")).applyChunkFormat((Chunk) chunks.toArray()[0]).send();
		} else {
			new Message(sender,Messages.get("messages." + argS + ".chunk-success")).applyChunksFormat(chunks).send();
		}
		
		if(LoadingStatus.getStatus() == StatusType.DISABLED && Config.get().getBoolean(Main.configkey_warnStatus) && argB) {
			new Message(sender,Messages.TOGGLE__WARNING).send();
		}
	}
	
	/**
	 * Adds chunks to one named group or removes them from it. It serves both "/chunk group
	 * addchunk|removechunk <group> [bool]" and "/chunk worldedit addtogroup|removefromgroup
	 * <group>".
	 */
	public void chunksGroupSet(CommandSender sender, String label, String[] args) {
		
		// The subcommand is normalised so both forms share the same keys. "removefromgroup"
		// becomes "remove" and then "removechunk", giving argS2 "remove", argS3 "removed" and argB
		// false. "addchunk" stays as it is and gives "add", "added" and true.
		String argS = args[1].toLowerCase().replace("togroup", "").replace("fromgroup", "");
		if(args[0].equalsIgnoreCase("worldedit")) argS += "chunk";
		String argS2 = argS.replace("chunk", "");
		String argS3 = argS2.replace("add", "added").replace("remove", "removed");
		Boolean argB = argS2.equalsIgnoreCase("add");
		// booleanHandler returns null for an unknown word, so Boolean.TRUE.equals treats that word
		// as false instead of unboxing null.
		Boolean worldedit = args[0].equalsIgnoreCase("worldedit") || (args[0].equalsIgnoreCase("group") && args.length == 4 && Boolean.TRUE.equals(CmdHandler.booleanHandler(args[3])));
		
		// Both forms check the same node, e.g. "chunkloader.group.addchunk".
		if(!PermManager.cmdChecks("chunkloader.group." + argS, true, sender)) return;
		Player p = (Player)sender;
		
		Set<Chunk> chunks = new HashSet<>();
		// A WorldEdit request whose status check fails ends here without touching any group.
		if(worldedit && Main.checkWorldEditStatus(sender)) {
			chunks = WorldEditUtil.getChunks(p);
		} else if(worldedit) {
			return;
		} else {
			chunks.add(p.getLocation().getChunk());
		}
		
		if(chunks == null) return;
		
		List<Group> groups = ChunkUtil.getGroupByName(args[2]);
		if(groups.size() == 0) {
			new Message(sender,Messages.GENERAL__INVALID_GROUPNAME).applyGroupFormat(args[2]).send();
		} else if(groups.size() == 1) {
			Group g = groups.get(0);
			// The same rule as for manual chunks applies: adding a set the group already holds in
			// full, or removing a set it holds none of, only reports "already-added" or
			// "already-removed".
			if((argB && g.hasAllChunks(chunks)) || (!argB && g.hasNoneChunks(chunks))) {
				new Message(sender, Messages.get("messages.group." + argS + ".already-" + argS3)).applyGroupFormat(g).applyChunksFormat(chunks).send();
				return;
			}
			if(argB) {
				g.addChunks(chunks);
			} else {
				g.removeChunks(chunks);
			}
			
			new Message(sender,Messages.get("messages.group." + argS + ".success")).applyGroupFormat(g).applyChunksFormat(chunks).send();
			if(LoadingStatus.getStatus() == StatusType.DISABLED && Config.get().getBoolean(Main.configkey_warnStatus) && argB) {
				new Message(sender,Messages.TOGGLE__WARNING).send();
			}
		} else {
			new Message(sender,Messages.GENERAL__MULTIPLE_GROUPS_WITH_NAME).applyGroupFormat(args[2]).send();
		}
		
		
	}

	/**
	 * "info", "addchunk" and "removechunk" are offered only when the sender is a Player.
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		
		List<String> arguments = new ArrayList<>();
		
		if(args.length == 1) {
			if(sender instanceof Player) arguments.add("info");
			arguments.add("enable");
			arguments.add("disable");
			arguments.add("status");
			arguments.add("list");
			arguments.add("group");
			arguments.add("worldedit");
		} else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("group")) {
				if(sender instanceof Player) {
					arguments.add("addchunk");
					arguments.add("removechunk");
				}
				arguments.add("create");
				arguments.add("delete");
				arguments.add("rename");
			}
			else if(args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("disable")) {
				// Group names are offered as the second word, and ChunkUtil.getAllGroups is told
				// whether the subcommand is disable.
				for(Group g : ChunkUtil.getAllGroups(args[0].equalsIgnoreCase("disable"))) {
					arguments.add(g.getName());
				}
			}
			else if(args[0].equalsIgnoreCase("status")) {
				arguments.add("enable");
				arguments.add("disable");
				arguments.add("ticked");
			}
			else if(args[0].equalsIgnoreCase("worldedit")) {
				arguments.add("enable");
				arguments.add("disable");
				arguments.add("addtogroup");
				arguments.add("removefromgroup");
			}
		} else if(args.length == 3) {
			if(args[0].equalsIgnoreCase("group") && (args[1].equalsIgnoreCase("delete") || args[1].equalsIgnoreCase("rename") || args[1].equalsIgnoreCase("addchunk") || args[1].equalsIgnoreCase("removechunk"))) {
				for(Group g : ChunkUtil.getAllGroups()) {
					arguments.add(g.getName());
				}
			} else if(args[0].equalsIgnoreCase("worldedit") && (args[1].equalsIgnoreCase("addtogroup") || args[1].equalsIgnoreCase("removefromgroup"))) {
				for(Group g : ChunkUtil.getAllGroups()) {
					arguments.add(g.getName());
				}
			}
		}
		
		// Passing a null sender skips the permission filter in addTabCompleter, so every prefix
		// match is returned.
		return this.addTabCompleter(arguments, args, null);
		
	}
	
	/**
	 * Keeps the candidates whose lowercase form starts with the lowercased last argument, so "gr"
	 * keeps "group" and an empty argument keeps everything. With a sender, a first-word match
	 * needs "chunkloader.<word>" and a second-word match needs "chunkloader.<first>.<word>", and
	 * matches in any later position are dropped. The result is sorted alphabetically.
	 */
	public List<String> addTabCompleter(List<String> arguments, String[] args, CommandSender sender) {
		ArrayList<String> comp = new ArrayList<>();
		int a = args.length - 1;
		for (String string : arguments) {
			if (string.toLowerCase().startsWith(args[a].toLowerCase())) {
				if(sender != null)
				{
					if(args.length == 1 && sender.hasPermission("chunkloader." + string)) comp.add(string);
					else if(args.length == 2 && sender.hasPermission("chunkloader." + args[0].toLowerCase() + "." + string)) comp.add(string);
				}
				else comp.add(string);
			}
		}
	    Collections.sort(comp);
	    return comp;
	}

}
