// Stand-in for the Bukkit API's GameRule: the one rule that the plug-in reads.
package org.bukkit;

public final class GameRule<T> {
	public static final GameRule<Integer> RANDOM_TICK_SPEED = new GameRule<>("randomTickSpeed");

	private final String name;

	private GameRule(String name) { this.name = name; }

	public String getName() { return name; }
}
