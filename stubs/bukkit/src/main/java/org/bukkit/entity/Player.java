// Stand-in for the Bukkit API's Player: only the members that the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

public interface Player extends HumanEntity {
	UUID getUniqueId();
}
