/*
 * Tests the plug-in's WorldEdit commands on a selection of 2 by 2 chunks: keeping its chunks
 * loaded by plug-in tickets and letting them go, and adding them to and removing them from a
 * group. It also checks the refusals when there is no selection or WorldEdit is absent.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;

import org.junit.jupiter.api.Test;

class WorldEditTest {

	/**
	 * Steve joins at x 0, z 0 and marks the corners 0,0 and 20,20; 20 >> 4 is 1, so the selection
	 * covers chunks 0 to 1 on both axes, four in all.
	 */
	void select() throws Exception {
		fresh();
		run("join Steve op", "Steve //pos1", "tp Steve 20 20", "Steve //pos2");
	}

	@Test
	void selectionsChunksAreKeptLoadedAndLetGo() throws Exception {
		select();
		run("tp Steve 0 0", "Steve /chunk enable");
		// Each of the four chunks must get a ticket, and /chunk list must count them as manual
		// loaded chunks.
		has(run("Steve /chunk worldedit enable", "tickets", "/chunk list"), "Loading 4 chunk(s)", "chunk 0, 0 by", "chunk 0, 1 by", "chunk 1, 0 by", "chunk 1, 1 by", "Manual loaded chunks (4)");
		has(run("Steve /chunk worldedit enable"), "These chunks (4) are already loaded.");
		has(run("Steve /chunk worldedit disable"), "No longer loading 4 chunk(s)");
		// Disabling must remove every ticket, not just report the count.
		hasNot(run("tickets"), "[Ticket]");
	}

	@Test
	void selectionsChunksAreAddedToAndRemovedFromGroup() throws Exception {
		select();
		run("Steve /chunk group create farm");
		has(run("Steve /chunk worldedit addtogroup"), "Use: /chunk worldedit addtogroup <groupname>");
		has(run("Steve /chunk worldedit addtogroup farm", "/chunk list"), "This chunks (4) are added to the group farm.", "Group farm (4)");
		has(run("Steve /chunk worldedit removefromgroup farm", "/chunk list"), "This chunks (4) are removed from the group farm.", "Group farm (0)");
		// addchunk with true takes the selection too, giving the same count as worldedit
		// addtogroup.
		has(run("Steve /chunk group addchunk farm true", "/chunk list"), "This chunks (4) are added to the group farm.", "Group farm (4)");
	}

	@Test
	void withoutSelectionOrWorldEditNothingChanges() throws Exception {
		fresh();
		has(run("join Steve op", "Steve /chunk worldedit enable"), "Make a complete WorldEdit selection first.");
		// A second server, on which the asserts below expect both the worldedit and the group
		// command to answer that WorldEdit is not loaded.
		reset();
		start(false);
		run("join Steve op", "Steve /chunk group create farm");
		has(run("Steve /chunk worldedit enable", "Steve /chunk group addchunk farm true"), "WorldEdit is not loaded.");
		// Neither refused command may have added a chunk to the group or a ticket.
		has(run("tickets", "/chunk list"), "Group farm (0)");
		hasNot(run("tickets"), "[Ticket]");
	}
}
