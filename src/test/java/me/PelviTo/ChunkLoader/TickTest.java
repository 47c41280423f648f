/*
 * Checks TICKED status through crop growth: the wheat at 5 70 5 in chunk 0, 0 grows only while
 * that chunk is kept, the status is TICKED and no player is near.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TickTest {

	@BeforeEach
	void join() throws Exception {
		fresh();
		run("join Steve op", "setblock 5 70 5 wheat");
	}

	@Test
	void cropInKeptChunkFarFromPlayersGrowsOnlyWhenTicked() {
		// Under ENABLED the chunk is only kept loaded, so 20000 ticks leave the wheat at age 0.
		run("Steve /chunk enable", "tp Steve 2000 2000", "tick 20000");
		has(run("block 5 70 5"), "WHEAT age 0");
		run("/chunk status ticked", "tick 20000");
		hasNot(run("block 5 70 5"), "age 0");
	}

	@Test
	void chunkNearAPlayerIsNotTickedByThePlugin() {
		run("Steve /chunk enable", "tp Steve 100 100", "/chunk status ticked", "tick 20000");
		has(run("block 5 70 5"), "WHEAT age 0");
	}

	@Test
	void chunkEnabledUnderTickedIsTickedUntilDisabled() {
		run("/chunk status ticked", "Steve /chunk enable", "tp Steve 2000 2000", "tick 20000");
		hasNot(run("block 5 70 5"), "age 0");
		run("setblock 5 70 5 wheat", "tp Steve 0 0", "Steve /chunk disable", "tp Steve 2000 2000", "tick 20000");
		has(run("block 5 70 5"), "WHEAT age 0");
	}
}
