// Stand-in for WorldEdit's CuboidRegion: the box between two corners.
package com.sk89q.worldedit.regions;

import java.util.HashSet;
import java.util.Set;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;

public class CuboidRegion implements Region {
	private final BlockVector3 pos1, pos2;

	public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
		this.pos1 = pos1;
		this.pos2 = pos2;
	}

	@Override
	public Set<BlockVector2> getChunks() {
		final Set<BlockVector2> chunks = new HashSet<>();
		for (int x = Math.min(pos1.x(), pos2.x()) >> 4; x <= Math.max(pos1.x(), pos2.x()) >> 4; x++) {
			for (int z = Math.min(pos1.z(), pos2.z()) >> 4; z <= Math.max(pos1.z(), pos2.z()) >> 4; z++) chunks.add(new BlockVector2(x, z));
		}
		return chunks;
	}
}
