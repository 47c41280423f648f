/*
 * Clicks through the inventory menus opened by /chunkmenu, naming slots by number; the printed
 * lines show each slot's label and state and which menu opens or closes. In the start menu, slot 2
 * cycles the status, slot 1 opens the chunk menu, and 6 and 7 open the lists of all chunks and all
 * groups.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest {

	@BeforeEach
	void join() throws Exception {
		fresh();
		run("join Steve op");
	}

	@Test
	void startMenuCyclesStatusAndChunkMenuTogglesManualLoading() {
		has(run("Steve /chunkmenu"), "[Steve] opens Start", "2: Status - ENABLED", "Opened the menu.");
		has(run("click Steve 2"), "2: Status - TICKED");
		has(run("click Steve 2"), "2: Status - DISABLED");
		has(run("click Steve 2"), "2: Status - ENABLED");
		has(run("click Steve 1"), "opens Chunk", "11: Manual Loaded - DISABLED", "15: Groups - UNAVAILABLE");
		has(run("click Steve 11", "tickets"), "11: Manual Loaded - ENABLED", "chunk 0, 0 by ChunkLoader");
		has(run("click Steve 31"), "opens Start");
		has(run("click Steve 4"), "closes the inventory");
	}

	@Test
	void clickInOwnInventoryBelowMenuIsNoMenuClick() {
		List<LogRecord> severe = new ArrayList<>();
		// The filter passes every record, since add returns true, but records the severe ones
		// first; the click on slot 9, in Steve's own inventory below the menu, must log none.
		Bukkit.getLogger().setFilter(r -> r.getLevel() != Level.SEVERE || severe.add(r));
		run("Steve /chunkmenu", "give Steve wheat", "click Steve 9");
		Bukkit.getLogger().setFilter(null);
		assertTrue(severe.isEmpty(), "errors: " + severe.size());
		has(run("click Steve 2"), "2: Status - TICKED");
	}

	@Test
	void groupsMenuTurnsGroupsOnAndOffAndAddsOrRemovesTheChunk() {
		run("Steve /chunk group create farm", "Steve /chunkmenu", "click Steve 1");
		has(run("click Steve 15"), "opens Groups | Page 1", "10: farm - DNA ENABLED");
		// Right clicks change whether farm holds Steve's chunk, and the DNA mark in the label
		// shows when it does not; left clicks switch farm between ENABLED and DISABLED.
		has(run("click Steve 10 right", "tickets"), "10: farm - ENABLED", "chunk 0, 0 by ChunkLoader");
		has(run("click Steve 10"), "10: farm - DISABLED");
		hasNot(run("tickets"), "[Ticket]");
		has(run("click Steve 19 right"), "10: farm - DNA DISABLED");
		has(run("click Steve 48"), "opens Chunk");
	}

	@Test
	void allChunksAllGroupsAndPages() {
		run("Steve /chunk enable");
		// Fifteen groups overflow the first page, so slot 53 offers the next page, whose first
		// entry is g15.
		for (int i = 1; i <= 15; i++) run("Steve /chunk group create g" + i);
		run("Steve /chunkmenu");
		has(run("click Steve 6"), "opens All Chunks | Page 1", "10: 0, 0, world - LOADED");
		// The chunk is loaded only manually, so clicking it drops its only ticket.
		hasNot(run("click Steve 10", "tickets"), "[Ticket]");
		has(run("click Steve 48"), "opens All Groups | Page 1", "10: g1 - ENABLED", "53: Next page");
		has(run("click Steve 10"), "10: g1 - DISABLED");
		has(run("click Steve 53"), "opens All Groups | Page 2", "10: g15 - ENABLED", "45: Previous page");
		has(run("click Steve 45"), "opens All Groups | Page 1");
		has(run("click Steve 50"), "opens Start");
		has(run("click Steve 7"), "opens All Groups | Page 1");
		has(run("click Steve 49"), "closes the inventory");
	}
}
