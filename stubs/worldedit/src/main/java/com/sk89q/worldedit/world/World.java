// Stand-in for WorldEdit's World: what a selection lies in.
package com.sk89q.worldedit.world;

public interface World {
}
