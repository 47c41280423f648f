// Stand-in for WorldEdit's BlockVector2: here, a chunk's position.
package com.sk89q.worldedit.math;

public final class BlockVector2 {
	private final int x, z;

	public BlockVector2(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getBlockX() { return x; }
	public int getBlockZ() { return z; }
}
