// Stand-in for Bukkit's FileConfiguration: YAML with dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public class FileConfiguration
{
    private final Object root;

    public FileConfiguration(Object root) { this.root = root; }

    /**
     * A missing path gives null; Bukkit falls back to default values first.
     */
    public Object get(String path)
    {
        Object node = root;
        for(String key : path.split("\\."))
        {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { Object value = get(path); return value instanceof Boolean ? (Boolean) value : def; }
    public int getInt(String path) { return (int) getDouble(path); }
    public double getDouble(String path) { Object value = get(path); return value instanceof Number ? ((Number) value).doubleValue() : 0; }
}
