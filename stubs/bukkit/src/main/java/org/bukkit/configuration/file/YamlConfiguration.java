// Stand-in for the Bukkit API's YamlConfiguration: a YAML file's values, with defaults and a header, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends MemorySection {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

	public YamlConfiguration() {
		defaults = new MemorySection();
	}

	public YamlConfigurationOptions options() { return options; }

	public void addDefault(String path, Object value) { defaults.set(path, value); }

	void copyDefaultValues() {
		for (Map.Entry<String, Object> e : defaults.getValues(true).entrySet()) {
			if (!(e.getValue() instanceof MemorySection) && !isSet(e.getKey())) set(e.getKey(), e.getValue());
		}
	}

	public void save(File file) throws IOException {
		// Copies defaults into this configuration itself, so isSet is true for them after saving;
		// Bukkit only writes them out.
		if (options.copyDefaults()) copyDefaultValues();
		final DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		final StringBuilder text = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n")) text.append("# ").append(line).append('\n');
		}
		text.append(new Yaml(dumper).dump(toMap()));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/** An empty configuration when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		final YamlConfiguration config = new YamlConfiguration();
		if (!file.isFile()) return config;
		try {
			final Object values = new Yaml().load(Files.readString(file.toPath()));
			if (values instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) values).entrySet()) config.set(String.valueOf(e.getKey()), e.getValue());
		} catch (IOException | RuntimeException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}
}
