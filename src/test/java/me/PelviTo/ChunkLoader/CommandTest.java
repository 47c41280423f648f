/*
 * Drives the /chunk command on a server started in the working folder. Each test begins with a
 * fresh server and an operator Steve, runs console lines and player commands prefixed with a
 * player's name, and checks the printed output with has and hasNot. "tickets" lists the chunk
 * tickets, so an absent "[Ticket]" means ChunkLoader keeps no chunk loaded.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;

import me.PelviTo.ChunkLoader.core.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {

	@BeforeEach
	void join() throws Exception {
		fresh();
		run("join Steve op");
	}

	@Test
	void statusDropsAndAddsTickets() {
		// Steve stands in chunk 0, 0 of world, so this gives the one ticket that status disable
		// must drop and status enable must bring back.
		run("Steve /chunk enable");
		has(run("/chunk status disable"), "The status is now DISABLED");
		hasNot(run("tickets"), "[Ticket]");
		has(run("Steve /chunk info"), "ForceLoaded : DISABLED BY STATUS");
		has(run("/chunk status enable", "tickets"), "The status is now ENABLED", "chunk 0, 0 by ChunkLoader");
		has(run("/chunk status enable"), "The status is already ENABLED");
		has(run("/chunk status on", "/chunk status"), "Invalid arguments. Use: /chunk status <enable|disable|ticked>");
		// Main.minecraftVersion is static and outlives this test, so it is set back to 17 once the
		// check below 1.17 has been made to fail.
		Main.minecraftVersion = 16;
		has(run("/chunk status ticked"), "only available for minecraft 1.17 or higher");
		Main.minecraftVersion = 17;
	}

	@Test
	void enableAndDisableThePlayersChunk() {
		has(run("Steve /chunk enable", "tickets"), "Loading 1 chunk(s): 0, 0, world.", "chunk 0, 0 by ChunkLoader");
		has(run("Steve /chunk enable"), "This chunk (0, 0, world) is already loaded.");
		has(run("Steve /chunk disable", "tickets"), "No longer loading 1 chunk(s): 0, 0, world.");
		hasNot(run("tickets"), "[Ticket]");
		has(run("Steve /chunk disable"), "This chunk (0, 0, world) is not loaded.");
	}

	@Test
	void enableAndDisableAGroup() {
		// A new group starts enabled, which is why disable succeeds at once; adding Steve's chunk
		// gives farm the ticket that disable must drop.
		run("Steve /chunk group create farm", "Steve /chunk group addchunk farm");
		has(run("Steve /chunk disable farm"), "Disabled the group farm.");
		hasNot(run("tickets"), "[Ticket]");
		has(run("Steve /chunk disable farm"), "The group farm is already disabled.");
		has(run("Steve /chunk enable farm", "tickets"), "Enabled the group farm.", "chunk 0, 0 by ChunkLoader");
		has(run("Steve /chunk enable barn"), "There is no group named barn.");
	}

	@Test
	void listShowsManualChunksAndGroups() {
		has(run("/chunk list"), "No chunks are manually loaded.", "No groups.");
		// Chunks are 16 blocks wide, so at x 20 Steve stands in chunk 1, 0: farm gets 1, 0, the
		// manual list keeps 0, 0 and barn stays empty.
		run("Steve /chunk enable", "Steve /chunk group create farm", "tp Steve 20 0", "Steve /chunk group addchunk farm", "Steve /chunk group create barn");
		has(run("/chunk list"), "Manual loaded chunks (1): 0, 0, world", " - Group farm (1): 1, 0, world", " - Group barn (0): ");
	}

	@Test
	void groupCreateDeleteRename() throws Exception {
		has(run("Steve /chunk group create farm"), "Created the group farm.");
		has(run("Steve /chunk group create farm", "Steve /chunk group create a,b", "Steve /chunk group create 123"), "Failed to create group farm.", "Failed to create group a,b.", "Failed to create group 123.");
		has(run("Steve /chunk group create"), "Use: /chunk group create <groupname>");
		has(run("Steve /chunk group rename farm barn"), "Renamed the group farm to barn.");
		has(run("Steve /chunk group rename barn a,b"), "Failed to rename the group barn.");
		// Restarting on the same folder proves that the rename was saved and read back.
		start(true);
		has(run("/chunk list"), "Group barn (0)");
		has(run("/chunk group delete barn", "/chunk list"), "Deleted the group barn.", "No groups.");
		has(run("/chunk group delete barn"), "There is no group named barn.");
	}

	@Test
	void groupAddAndRemoveThePlayersChunk() {
		run("Steve /chunk group create farm");
		has(run("Steve /chunk group addchunk farm", "tickets"), "This chunks (1) are added to the group farm.", "chunk 0, 0 by ChunkLoader");
		has(run("Steve /chunk group addchunk farm"), "This chunks (1) are already in group farm.");
		has(run("Steve /chunk group removechunk farm"), "This chunks (1) are removed from the group farm.");
		hasNot(run("tickets"), "[Ticket]");
		has(run("Steve /chunk group removechunk farm"), "This chunks (1) are not in group farm yet.");
		has(run("Steve /chunk group addchunk barn"), "There is no group named barn.");
	}

	@Test
	void testAndUnknownArguments() {
		has(run("Steve /chunk test"), "[Steve] Test");
		has(run("Steve /chunk foo"), "Invalid arguments. Use: /chunk [args]");
		has(run("Steve /chunk group foo", "Steve /chunk worldedit"), "Use: /chunk group <args>", "Use: /chunk worldedit <args>");
	}

	@Test
	void tabCompletion() {
		// barn is disabled, so completion after enable offers only barn and after disable only
		// farm: just the groups the command would change.
		run("Steve /chunk group create farm", "Steve /chunk group create barn", "Steve /chunk disable barn");
		has(run("tab Steve /chunk "), "[disable, enable, group, info, list, status, worldedit]");
		has(run("tab Steve /chunk gr"), "[Tab] [group]");
		has(run("tab Steve /chunk group "), "[addchunk, create, delete, removechunk, rename]");
		has(run("tab Steve /chunk enable "), "[Tab] [barn]");
		has(run("tab Steve /chunk disable "), "[Tab] [farm]");
		has(run("tab Steve /chunk status "), "[disable, enable, ticked]");
		has(run("tab Steve /chunk worldedit "), "[addtogroup, disable, enable, removefromgroup]");
		has(run("tab Steve /chunk group rename f"), "[Tab] [farm]");
	}

	@Test
	void permissionAndPlayerChecks() {
		run("join Alex");
		// Alex joins without op and so lacks chunkloader.enable; no ticket may appear afterwards.
		has(run("Alex /chunk enable"), "[Alex] [ChunkLoader] You don't have the permission chunkloader.enable.");
		has(run("Alex /chunkmenu"), "You don't have the permission chunkloader.menu.");
		hasNot(run("tickets"), "[Ticket]");
		// The console is refused before any permission check, since cmdChecks tests onlyPlayers
		// first.
		has(run("/chunk info"), "[Console] [ChunkLoader] Only players can use this command.");
		has(run("/chunk worldedit addtogroup farm"), "Only players can use this command.");
	}

	@Test
	void authorIsGreeted() {
		// Only the player joining with this fixed UUID is greeted with the running version 1.0.8;
		// Alex, joining with no UUID given, gets no greeting.
		has(run("join Dev 00000000-0000-4000-8000-000000000001"), "[Dev] [ChunkLoader] This server is using ChunkLoader! (1.0.8)");
		hasNot(run("join Alex"), "This server is using");
	}
}
