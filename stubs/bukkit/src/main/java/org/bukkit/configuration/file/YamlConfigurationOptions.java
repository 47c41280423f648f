// Stand-in for the Bukkit API's YamlConfigurationOptions: only the members that the plug-in and bStats call.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private final YamlConfiguration config;
	private String header;
	private boolean copyDefaults;
	private boolean copyHeader = true;

	YamlConfigurationOptions(YamlConfiguration config) { this.config = config; }

	public String header() { return header; }
	public boolean copyDefaults() { return copyDefaults; }
	public boolean copyHeader() { return copyHeader; }

	public YamlConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/** With true, each default that is not set yet is set, and so is saved. */
	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		if (value) config.copyDefaultValues();
		return this;
	}

	public YamlConfigurationOptions copyHeader(boolean value) {
		copyHeader = value;
		return this;
	}
}
