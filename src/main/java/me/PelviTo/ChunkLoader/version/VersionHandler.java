package me.PelviTo.ChunkLoader.version;

import java.util.Random;

import me.PelviTo.ChunkLoader.core.Main;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Player;

/**
 * Forced chunk ticking through the public API of Minecraft 1.17 and newer.
 */
public class VersionHandler {

	public static VersionHandler version;

	private final Random random = new Random();

	/**
	 * Sets the handler for the running server; below 1.17 there is none, and TICKED is refused there.
	 */
	public static void setup() {
		version = Main.minecraftVersion >= 17 ? new VersionHandler() : null;
	}

	/**
	 * @return true when a player is near enough that the server ticks the chunk itself
	 */
	public boolean isInsideRange(Chunk c) {
		for (Player p : c.getWorld().getPlayers()) {
			Chunk pc = p.getLocation().getChunk();
			if (Math.max(Math.abs(pc.getX() - c.getX()), Math.abs(pc.getZ() - c.getZ())) <= Bukkit.getViewDistance()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the chunk the random ticks of one game tick: in each 16 blocks high section, as many
	 * random blocks as the randomTickSpeed game rule; a crop below its maximum age grows one stage.
	 */
	public void tickChunk(Chunk c) {
		World w = c.getWorld();
		int speed = w.getGameRuleValue(GameRule.RANDOM_TICK_SPEED);
		for (int y = w.getMinHeight(); y < w.getMaxHeight(); y += 16) {
			for (int i = 0; i < speed; i++) {
				Block b = c.getBlock(random.nextInt(16), y + random.nextInt(16), random.nextInt(16));
				if (b.getBlockData() instanceof Ageable) {
					Ageable crop = (Ageable) b.getBlockData();
					if (crop.getAge() < crop.getMaximumAge()) {
						crop.setAge(crop.getAge() + 1);
						b.setBlockData(crop);
					}
				}
			}
		}
	}
}
