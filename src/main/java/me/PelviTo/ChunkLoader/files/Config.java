package me.PelviTo.ChunkLoader.files;

import java.io.File;

import me.PelviTo.ChunkLoader.core.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * config.yml in the plugin's data folder: the settings and every message text.
 */
public class Config {

	private static YamlConfiguration config;

	public static void setup() {
		config = YamlConfiguration.loadConfiguration(new File(Main.plugin.getDataFolder(), "config.yml"));
	}

	public static YamlConfiguration get() {
		return config;
	}

	public static void save() {
		Database.save(config, "config.yml");
	}
}
