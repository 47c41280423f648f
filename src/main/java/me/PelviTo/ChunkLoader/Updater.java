package me.PelviTo.ChunkLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PelviTo.ChunkLoader.core.JavaUtil;
import me.PelviTo.ChunkLoader.core.Main;
import me.PelviTo.ChunkLoader.core.Message;
import me.PelviTo.ChunkLoader.core.Messages;
import me.PelviTo.ChunkLoader.files.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Updater {

	public enum UpdatePriority {
		LOW
	}

	/**
	 * Holds versions.txt, the released versions one a line, and <version>.jar for each. The system
	 * property chunkloader.update-url overrides it.
	 */
	public static final String UPDATE_URL = "https://updates.invalid/chunkloader/";

	private static String getUpdateURL() {
		return System.getProperty("chunkloader.update-url", UPDATE_URL);
	}

	private static String[] getRequestProperties() {
		return new String[] {"User-Agent:ChunkLoader/" + Main.plugin.pluginVersion};
	}

	/**
	 * Reads the released versions, tells the sender of a newer one and, with install-updates on,
	 * downloads it into the server's update folder.
	 */
	public static void checkUpdateOnline(CommandSender sender, UpdatePriority priority) {
		String list = null;
		try {
			list = JavaUtil.readFile(new URL(getUpdateURL() + "versions.txt"), getRequestProperties());
		} catch (IOException e) {}
		if (list == null) {
			Main.plugin.getLogger().warning("Failed to check for updates at " + getUpdateURL() + ".");
			return;
		}
		List<PluginVersion> versions = new ArrayList<>();
		for (String line : list.split("\\R")) {
			if (!line.isBlank()) {
				versions.add(new PluginVersion(line.trim()));
			}
		}
		Main.versions = versions;
		PluginVersion newest = getNewerVersion();
		if (newest == null) {
			return;
		}
		new Message(sender, Messages.UPDATE__AVAILABLE).applyCustomFormat("%version%", newest.getName()).send();
		if (Config.get().getBoolean(Main.configkey_installupdate)) {
			download(sender, newest);
		}
	}

	/**
	 * Tells the player of a newer version that the last online check found.
	 */
	public static void checkUpdateOffline(Player p) {
		PluginVersion newest = getNewerVersion();
		if (newest != null) {
			new Message(p, Messages.UPDATE__AVAILABLE).applyCustomFormat("%version%", newest.getName()).send();
		}
	}

	/**
	 * @return the newest known version when it is newer than the running one, else null
	 */
	private static PluginVersion getNewerVersion() {
		if (Main.versions == null || Main.versions.isEmpty()) {
			return null;
		}
		PluginVersion newest = Collections.max(Main.versions);
		return newest.compareTo(new PluginVersion(Main.plugin.pluginVersion)) > 0 ? newest : null;
	}

	/**
	 * Downloads the jar into the data folder, then moves it into the update folder, where the
	 * server takes it at its next start.
	 */
	private static void download(CommandSender sender, PluginVersion version) {
		try {
			URLConnection con = JavaUtil.openConnection(new URL(getUpdateURL() + version.getName() + ".jar"), getRequestProperties());
			File download = new File(Main.plugin.getDataFolder(), "update.jar");
			// The jar's bytes as they come: readFile would read them as text.
			try (InputStream in = con.getInputStream()) {
				Files.copy(in, download.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Bukkit.getUpdateFolderFile().mkdirs();
			Files.move(download.toPath(), new File(Bukkit.getUpdateFolderFile(), Main.plugin.getDescription().getName() + ".jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
			new Message(sender, Messages.UPDATE__DOWNLOADED).applyCustomFormat("%version%", version.getName()).send();
		} catch (IOException e) {
			Main.plugin.getLogger().warning("Failed to download version " + version.getName() + ": " + e.getMessage());
		}
	}
}
