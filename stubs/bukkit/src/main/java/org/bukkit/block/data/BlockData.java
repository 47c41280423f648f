// Stand-in for the Bukkit API's BlockData: a block's state, with no members of its own here.
package org.bukkit.block.data;

public interface BlockData {
}
