// Stand-in for the Bukkit API's Block: only the members that the plug-in and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
	Material getType();
	/** A copy; setBlockData writes it back. */
	BlockData getBlockData();
	void setBlockData(BlockData data);
}
