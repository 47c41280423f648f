// Stand-in for the Bukkit API's CommandMap.
package org.bukkit.command;

import java.util.List;

public interface CommandMap {
	/** Registers the command under its name and under "fallbackPrefix:name". */
	boolean register(String fallbackPrefix, Command command);
	/** commandLine without its leading '/'; false when no command has that name. */
	boolean dispatch(CommandSender sender, String commandLine);
	List<String> tabComplete(CommandSender sender, String cmdLine);
}
