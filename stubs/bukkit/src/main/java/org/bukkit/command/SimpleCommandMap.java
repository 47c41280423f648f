// Stand-in for the Bukkit API's SimpleCommandMap: commands by name, run and completed from a command line.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {
	private final Map<String, Command> commands = new HashMap<>();

	@Override
	public boolean register(String fallbackPrefix, Command command) {
		commands.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
		return commands.putIfAbsent(command.getName().toLowerCase(), command) == null;
	}

	@Override
	public boolean dispatch(CommandSender sender, String commandLine) {
		final String[] words = commandLine.split(" ", -1);
		final Command command = commands.get(words[0].toLowerCase());
		if (command == null) return false;
		final String[] args = commandLine.contains(" ") ? Arrays.copyOfRange(words, 1, words.length) : new String[0];
		// An exception from execute leaves dispatch as it is here; Bukkit's SimpleCommandMap wraps
		// it in a CommandException.
		command.execute(sender, words[0], args);
		return true;
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String cmdLine) {
		final String[] words = cmdLine.split(" ", -1);
		final Command command = commands.get(words[0].toLowerCase());
		return command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
