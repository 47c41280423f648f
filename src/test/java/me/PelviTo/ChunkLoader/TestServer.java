package me.PelviTo.ChunkLoader;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_17_R1.CraftServer;

import stubs.UpdateServer;

/**
 * Runs the stand-in server in the test's process, in the scratch folder that is the working
 * directory, with the plug-in enabled from its plugin.yml, and the update server stand-in.
 */
public class TestServer {

	public static final File UPDATES = new File("updates");
	static CraftServer server;

	/** Deletes the server's files and sets the update server to list 1.0.8 alone. */
	public static void reset() throws IOException {
		if (server != null) server.stop();
		server = null;
		for (File f : new File[] {new File("plugins"), UPDATES}) {
			if (f.exists()) try (Stream<Path> s = Files.walk(f.toPath())) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
		}
		UPDATES.mkdirs();
		Files.writeString(new File(UPDATES, "versions.txt").toPath(), "1.0.7\n1.0.8\n");
		if (System.getProperty("chunkloader.update-url") == null) {
			System.setProperty("chunkloader.update-url", "http://127.0.0.1:" + UpdateServer.start(0, UPDATES).getAddress().getPort() + "/");
		}
	}

	/** A new server on a new folder, with WorldEdit. */
	public static void fresh() throws Exception {
		reset();
		start(true);
	}

	/** Starts a server whose plugins/ChunkLoader/ holds a file with that text. */
	public static void startWith(String file, String text) throws Exception {
		new File("plugins/ChunkLoader").mkdirs();
		Files.writeString(new File("plugins/ChunkLoader", file).toPath(), text);
		start(true);
	}

	/** Stops the server, if one runs, and starts one on the same folder. */
	public static void start(boolean worldEdit) throws Exception {
		if (server != null) server.stop();
		server = new CraftServer(new File("."));
		for (URL yml : Collections.list(TestServer.class.getClassLoader().getResources("plugin.yml"))) {
			if (worldEdit || !yml.toString().contains("worldedit")) server.load(yml, TestServer.class.getClassLoader(), null);
		}
		server.enablePlugins();
	}

	/** Runs console lines and gives what they printed. */
	public static String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) out.append(server.console(line));
		return out.toString();
	}

	public static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
	}

	public static void hasNot(String out, String... parts) {
		for (String part : parts) assertFalse(out.contains(part), "\"" + part + "\" in:\n" + out);
	}

	public static String file(String path) throws IOException {
		return Files.readString(new File("plugins/ChunkLoader", path).toPath());
	}
}
