/*
 * Tests the plug-in's update check against a local versions list. It covers the message to the
 * console and to ops naming the highest listed version, and the download into plugins/update when
 * install-updates is set. It also checks that the list is read as UTF-8, that nothing is said when
 * no newer version exists, and the order of PluginVersion values.
 */
package me.PelviTo.ChunkLoader;

import static me.PelviTo.ChunkLoader.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UpdaterTest {

	/**
	 * Lists three versions and supplies a jar only for 1.0.9, the highest by the order that
	 * versionOrder checks (1.0.8-beta1 < 1.0.8 < 1.0.9), and only then starts with the given
	 * config.yml text, so both files are in place when the plug-in starts.
	 */
	static void release(String config) throws Exception {
		reset();
		Files.writeString(new File(UPDATES, "versions.txt").toPath(), "1.0.8\n1.0.9\n1.0.8-beta1\n");
		// Arbitrary bytes, negative values included: the install test compares the downloaded copy
		// with this file byte for byte.
		Files.write(new File(UPDATES, "1.0.9.jar").toPath(), new byte[] {80, 75, 3, 4, -1, 0, -128, 10});
		startWith("config.yml", config);
	}

	@Test
	void consoleAndOpsAreToldOfNewerVersion() throws Exception {
		release("");
		has(run("join Steve op"), "[Console] [ChunkLoader] Version 1.0.9 of ChunkLoader is available.", "[Steve] [ChunkLoader] Version 1.0.9 of ChunkLoader is available.");
		// Alex joins without op, so no line may be addressed to him.
		hasNot(run("join Alex"), "[Alex]");
		// Without install-updates in the config, the version is only announced, so the update
		// folder must not exist.
		assertTrue(!new File("plugins/update").exists());
	}

	@Test
	void newerVersionIsInstalledWhenAsked() throws Exception {
		release("install-updates: true\n");
		has(run("tick 1"), "Version 1.0.9 is downloaded and will be installed at the next start.");
		// The installed copy must equal the served 1.0.9.jar exactly and be named after the
		// plug-in, not after the version.
		assertArrayEquals(Files.readAllBytes(new File(UPDATES, "1.0.9.jar").toPath()), Files.readAllBytes(new File("plugins/update/ChunkLoader.jar").toPath()));
	}

	@Test
	void versionsAreReadAsUtf8() throws Exception {
		reset();
		// Files.writeString writes the ê as UTF-8, so reading the list with another charset would
		// not give back this version text.
		Files.writeString(new File(UPDATES, "versions.txt").toPath(), "1.0.9-bêta\n");
		start(true);
		has(run("tick 1"), "Version 1.0.9-bêta of ChunkLoader is available.");
	}

	@Test
	void noNewerVersionTellsNothing() throws Exception {
		fresh();
		hasNot(run("join Steve op"), "is available");
	}

	@Test
	void versionOrder() {
		// A pre-release ranks above the previous release but below its own, and parts compare as
		// numbers: 1.0.10 beats 1.0.9 though it sorts lower as a string.
		assertTrue(new PluginVersion("1.0.8-beta1").compareTo(new PluginVersion("1.0.7")) > 0);
		assertTrue(new PluginVersion("1.0.8-beta1").compareTo(new PluginVersion("1.0.8")) < 0);
		assertTrue(new PluginVersion("1.0.10").compareTo(new PluginVersion("1.0.9")) > 0);
	}
}
