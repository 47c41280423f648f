package me.PelviTo.ChunkLoader.files;

import java.io.File;
import java.io.IOException;

import me.PelviTo.ChunkLoader.core.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * database.yml in the plugin's data folder: the stored state.
 */
public class Database {

	private static YamlConfiguration database;

	public static void setup() {
		database = YamlConfiguration.loadConfiguration(new File(Main.plugin.getDataFolder(), "database.yml"));
	}

	public static YamlConfiguration get() {
		return database;
	}

	public static void save() {
		save(database, "database.yml");
	}

	/**
	 * Writes a file of the data folder; a failure ends in a crash report.
	 */
	static void save(YamlConfiguration file, String name) {
		try {
			file.save(new File(Main.plugin.getDataFolder(), name));
		} catch (IOException e) {
			Main.createCrashReport(e, "Failed to save " + name + ".");
		}
	}
}
