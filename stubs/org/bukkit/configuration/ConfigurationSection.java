// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationSection): nested maps read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection() {
        this(new LinkedHashMap<>());
    }

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    // The plug-in asks only for the direct child keys (deep false).
    public Set<String> getKeys(boolean deep) {
        // deep is ignored, so true still gives only the direct children, unlike Bukkit, which then
        // lists nested paths too.
        return new LinkedHashSet<>(map.keySet());
    }

    /**
     * An empty path looks up the empty key, unlike Bukkit, which returns the section itself.
     */
    public Object get(String path) {
        int dot = path.lastIndexOf('.');
        Map<String, Object> m = dot < 0 ? map : walk(path.substring(0, dot), false);
        Object v = m == null ? null : m.get(path.substring(dot + 1));
        return v instanceof Map ? new ConfigurationSection((Map<String, Object>) v) : v;
    }

    // A map value becomes a section (its keys as strings, dotted keys nested); null removes the path.
    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        Map<String, Object> m = dot < 0 ? map : walk(path.substring(0, dot), value != null);
        String key = path.substring(dot + 1);
        if (value == null) {
            if (m != null) {
                m.remove(key);
            }
            return;
        }
        if (value instanceof ConfigurationSection) {
            value = ((ConfigurationSection) value).map;
        }
        if (value instanceof Map) {
            ConfigurationSection sub = new ConfigurationSection();
            ((Map<?, ?>) value).forEach((k, v) -> sub.set(String.valueOf(k), v));
            value = sub.map;
        }
        m.put(key, value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null ? null : v.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> l) {
            for (Object o : l) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    list.add(String.valueOf(o));
                }
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    private Map<String, Object> walk(String path, boolean create) {
        Map<String, Object> m = map;
        for (String part : path.split("\\.")) {
            Object o = m.get(part);
            if (!(o instanceof Map)) {
                if (!create) {
                    return null;
                }
                o = new LinkedHashMap<String, Object>();
                m.put(part, o);
            }
            m = (Map<String, Object>) o;
        }
        return m;
    }
}
