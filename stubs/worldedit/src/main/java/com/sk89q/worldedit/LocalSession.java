// Stand-in for WorldEdit's LocalSession: a player's selection, complete once both corners lie in one world.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
	private World world;
	private final BlockVector3[] corners = new BlockVector3[2];

	/** A corner in another world than the first starts a new selection. */
	public void setPosition(World world, int corner, BlockVector3 position) {
		if (!world.equals(this.world)) corners[1 - corner] = null;
		this.world = world;
		corners[corner] = position;
	}

	public Region getSelection(World world) throws IncompleteRegionException {
		if (!world.equals(this.world) || corners[0] == null || corners[1] == null) throw new IncompleteRegionException();
		return new CuboidRegion(corners[0], corners[1]);
	}
}
