// Stand-in for WorldEdit's Region: the member that ChunkLoader calls.
package com.sk89q.worldedit.regions;

import java.util.Set;

import com.sk89q.worldedit.math.BlockVector2;

public interface Region {
	/** The chunks that the region spans. */
	Set<BlockVector2> getChunks();
}
