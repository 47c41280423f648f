/*
 * Static helpers shared by the commands. booleanHandler maps enable, true or 1 to true, maps
 * disable, false or 0 to false, and returns null for any other word, so callers must allow for
 * null. tabCompleteHandler keeps the candidates that start with the last typed argument, ignoring
 * case, and sorts them.
 */
package me.PelviTo.ChunkLoader.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class CmdHandler {
	
	public static Boolean booleanHandler(String arg) {
		
		if(arg.equalsIgnoreCase("enable") || arg.equalsIgnoreCase("true") || arg.equalsIgnoreCase("1")) return true;
		
		if(arg.equalsIgnoreCase("disable") || arg.equalsIgnoreCase("false") || arg.equalsIgnoreCase("0")) return false;
		
		return null;
	}
	
	public static List<String> tabCompleteHandler(@Nullable CommandSender sender, String[] args, List<String> arguments, BukkitCommand cmd) {
		
		ArrayList<String> comp = new ArrayList<>();
		int a = args.length - 1;
		for (String s : arguments) {
			if (s.toLowerCase().startsWith(args[a].toLowerCase())) {
				comp.add(s);
			}
		}
		Collections.sort(comp);
		return comp;
	}

}
