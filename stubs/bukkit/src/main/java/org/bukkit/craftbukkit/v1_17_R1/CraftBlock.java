// Stand-in for the server's block: its material and, for a crop, its age.
package org.bukkit.craftbukkit.v1_17_R1;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

final class CraftBlock implements Block {
	private final Material type;
	private int age;

	CraftBlock(Material type) { this.type = type; }

	@Override public Material getType() { return type; }
	/**
	 * Only wheat is Ageable here; carrots, potatoes and other crops are Ageable in the game too.
	 */
	@Override public BlockData getBlockData() { return type == Material.WHEAT ? new Crop(age) : new BlockData() {}; }

	@Override
	public void setBlockData(BlockData data) {
		if (data instanceof Crop) age = ((Crop) data).age;
	}

	@Override public String toString() { return type + (type == Material.WHEAT ? " age " + age : ""); }

	private static final class Crop implements Ageable {
		private int age;

		Crop(int age) { this.age = age; }

		@Override public int getAge() { return age; }
		@Override public void setAge(int age) { this.age = age; }
		@Override public int getMaximumAge() { return 7; }
	}
}
