// Stand-in for the Bukkit API's MemorySection: values under paths with '.' between the sections, falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection root;
	private final String path;
	/** Only a root has defaults. */
	protected MemorySection defaults;

	/** A root section. */
	public MemorySection() {
		root = this;
		path = "";
	}

	private MemorySection(MemorySection root, String path) {
		this.root = root;
		this.path = path;
	}

	private Object own(String p) {
		final int dot = p.indexOf('.');
		if (dot < 0) return map.get(p);
		final Object s = map.get(p.substring(0, dot));
		return s instanceof MemorySection ? ((MemorySection) s).own(p.substring(dot + 1)) : null;
	}

	public Object get(String p) {
		final Object o = own(p);
		return o != null || root.defaults == null ? o : root.defaults.own(path.isEmpty() ? p : path + "." + p);
	}

	/** null removes the path; a Map becomes a section. */
	public void set(String p, Object value) {
		final int dot = p.indexOf('.');
		if (dot >= 0) {
			final String key = p.substring(0, dot);
			if (!(map.get(key) instanceof MemorySection)) {
				if (value == null) return;
				createSection(key);
			}
			((MemorySection) map.get(key)).set(p.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(p);
		} else if (value instanceof Map) {
			final MemorySection s = new MemorySection(root, path.isEmpty() ? p : path + "." + p);
			map.put(p, s);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) s.set(String.valueOf(e.getKey()), e.getValue());
		} else {
			map.put(p, value);
		}
	}

	public ConfigurationSection createSection(String p) {
		set(p, new LinkedHashMap<>());
		return getConfigurationSection(p);
	}

	public ConfigurationSection getConfigurationSection(String p) {
		final Object o = own(p);
		return o instanceof MemorySection ? (MemorySection) o : null;
	}

	public boolean contains(String p) { return get(p) != null; }
	/**
	 * Ignores copyDefaults; in Bukkit, isSet also counts defaults while the root copies defaults.
	 */
	public boolean isSet(String p) { return own(p) != null; }

	public String getString(String p) {
		final Object o = get(p);
		return o == null || o instanceof MemorySection ? null : o.toString();
	}

	public boolean getBoolean(String p) { return getBoolean(p, false); }

	public boolean getBoolean(String p, boolean def) {
		final Object o = get(p);
		return o instanceof Boolean ? (Boolean) o : def;
	}

	public List<String> getStringList(String p) {
		final List<String> list = new ArrayList<>();
		final Object values = get(p);
		// Every element, nested lists and null included, is turned into text here; Bukkit keeps
		// only strings and primitive wrappers.
		if (values instanceof List) for (Object o : (List<?>) values) list.add(String.valueOf(o));
		return list;
	}

	@Override
	public Set<String> getKeys(boolean deep) { return getValues(deep).keySet(); }

	/** With deep, the paths inside each section too, the sections themselves included. */
	public Map<String, Object> getValues(boolean deep) {
		final Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			values.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> c : ((MemorySection) e.getValue()).getValues(true).entrySet()) values.put(e.getKey() + "." + c.getKey(), c.getValue());
			}
		}
		return values;
	}

	/** Plain maps and lists, as YAML writes them. */
	protected Map<String, Object> toMap() {
		final Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) values.put(e.getKey(), e.getValue() instanceof MemorySection ? ((MemorySection) e.getValue()).toMap() : e.getValue());
		return values;
	}
}
