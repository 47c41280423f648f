/*
 * Checks that a disabled group keeps its chunks unloaded through restarts, status changes, menu
 * clicks and newly added chunks. Each test starts with Steve's chunk 0, 0 in the disabled group
 * farm.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroupLoadingTest {

	@BeforeEach
	void join() throws Exception {
		fresh();
		run("join Steve op", "Steve /chunk group create farm", "Steve /chunk group addchunk farm", "Steve /chunk disable farm");
	}

	@Test
	void disabledGroupStaysUnloadedThroughRestartStatusChangeAndAddedChunk() throws Exception {
		start(true);
		hasNot(run("tickets"), "[Ticket]");
		run("/chunk status disable", "/chunk status ticked", "/chunk status enable");
		hasNot(run("tickets"), "[Ticket]");
		// Chunk 1, 0 joins farm by command and 2, 0 through the menu's group list; none of them
		// may be loaded until enable farm.
		run("join Steve op", "tp Steve 20 0", "Steve /chunk group addchunk farm", "tp Steve 40 0", "Steve /chunkmenu", "click Steve 1", "click Steve 15", "click Steve 10 right");
		hasNot(run("tickets"), "[Ticket]");
		has(run("Steve /chunk enable farm", "tickets"), "chunk 0, 0 by", "chunk 1, 0 by", "chunk 2, 0 by");
	}

	@Test
	void enableUnderDisabledStatusLoadsNothingUntilEnabled() {
		run("/chunk status disable");
		has(run("tp Steve 20 0", "Steve /chunk enable"), "Loading 1 chunk(s): 1, 0, world.", "The status is DISABLED");
		hasNot(run("tickets"), "[Ticket]");
		has(run("/chunk status enable", "tickets"), "chunk 1, 0 by ChunkLoader");
	}

	@Test
	void deletingDisabledGroupKeepsLoadedGroupsChunks() {
		// barn also holds 0, 0, so the chunk stays loaded after farm, which held it too, is
		// deleted.
		run("Steve /chunk group create barn", "Steve /chunk group addchunk barn", "Steve /chunk group delete farm");
		has(run("tickets"), "chunk 0, 0 by ChunkLoader");
	}

	@Test
	void allChunksMenuLoadsChunkThatAnotherSourceKeepsLoaded() {
		run("forceload 0 0", "Steve /chunkmenu");
		has(run("click Steve 6"), "10: 0, 0, world - LOADED BY UNKNOWN SOURCE");
		has(run("click Steve 10"), "10: 0, 0, world - LOADED\n");
		has(run("Steve /chunk info", "tickets"), "Manual loaded : ENABLED", "chunk 0, 0 by ChunkLoader");
	}
}
