// Stand-in for the Bukkit API's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Nothing is checked here: a missing name, version or main gives the string "null", where Bukkit's
 * parser throws InvalidDescriptionException.
 */
public final class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() { return String.valueOf(yml.get("name")); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return String.valueOf(yml.get("main")); }
	public String getAPIVersion() { return yml.get("api-version") == null ? null : String.valueOf(yml.get("api-version")); }

	@SuppressWarnings("unchecked")
	public List<String> getSoftDepend() { return (List<String>) yml.getOrDefault("softdepend", List.of()); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of()); }
}
