// Stand-in for Bukkit, which no registry here serves: a section of a YAML file, its keys in file order.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public boolean contains(String path) {
		return this.values.containsKey(path);
	}

	// A null value removes the key
	public void set(String path, Object value) {
		if (value == null) {
			this.values.remove(path);
		} else {
			this.values.put(path, value);
		}
	}

	public String getString(String path) {
		Object value = this.values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(this.values.get(path));
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = this.values.get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		this.values.put(path, section);
		return section;
	}

	// Deep values hold those of the sections below too, as section.key
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (Map.Entry<String, Object> below : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
					result.put(entry.getKey() + "." + below.getKey(), below.getValue());
				}
			}
		}
		return result;
	}

	// From the maps that snakeyaml reads: a nested map is a section, keys are strings
	protected void read(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				createSection(key).read((Map<?, ?>) entry.getValue());
			} else {
				set(key, entry.getValue());
			}
		}
	}

	// To the maps that snakeyaml writes
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return map;
	}
}
