/*
 * Checks what starting the plugin does with its data folder: the files it writes, the migration of
 * an older database.yml, the crash report for an unknown version, and which message texts in
 * config.yml survive a restart.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startWritesFilesRegistersCommandsAndKeepsStoredChunksLoaded() throws Exception {
		fresh();
		// Message keys appear in config.yml as nested sections, so their last segments, such as
		// invalid-arguments, show up as keys.
		has(file("config.yml"), "check-for-updates: true", "invalid-arguments:", "already-added:");
		has(file("database.yml"), "version: 1.0.8", "Status: enabled");
		has(run("join Steve op", "Steve /chunk info"), "[Steve] [ChunkLoader] Chunk : 0, 0, world", "Plugin Status : ENABLED");
		run("Steve /chunk enable", "Steve /chunk group create farm", "tp Steve 40 -20", "Steve /chunk group addchunk farm");
		start(true);
		has(run("tickets"), "chunk 0, 0 by ChunkLoader", "chunk 2, -2 by ChunkLoader");
	}

	@Test
	void olderDatabaseIsMigrated() throws Exception {
		reset();
		// The database holds nothing but version 1.0.5; starting must raise it to 1.0.8 and write
		// install-updates as false.
		startWith("database.yml", "version: 1.0.5\n");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/ChunkLoader/config.yml"));
		assertEquals("1.0.8", YamlConfiguration.loadConfiguration(new File("plugins/ChunkLoader/database.yml")).getString("version"));
		assertEquals(false, config.get("install-updates"));
	}

	@Test
	void unknownVersionEndsInCrashReport() throws Exception {
		reset();
		startWith("database.yml", "version: 0.9\n");
		// Exactly one crash-* file must appear in the data folder, and it must name database.yml.
		File[] reports = new File("plugins/ChunkLoader").listFiles((d, n) -> n.startsWith("crash-"));
		assertEquals(1, reports.length);
		assertTrue(Files.readString(reports[0].toPath()).contains("Invalid version in database.yml."));
	}

	@Test
	void editedMessageSurvivesRestartAndUnusedOneGoes() throws Exception {
		fresh();
		File f = new File("plugins/ChunkLoader/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
		config.set("messages.general.only-players", "&cPlayers only!");
		// An edited text under a known key is kept and sent, while a key that no message has is
		// dropped from config.yml at the restart.
		config.set("messages.general.unused", "old");
		config.save(f);
		start(true);
		has(run("/chunk info"), "[Console] [ChunkLoader] Players only!");
		hasNot(file("config.yml"), "unused");
	}
}
