// Stand-in for the Bukkit API's ConfigurationSection: the member that the plug-in calls through this type.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
}
