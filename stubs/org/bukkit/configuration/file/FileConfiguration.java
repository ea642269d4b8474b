// Stand-in for Bukkit's FileConfiguration: YAML with dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
    private final Object root;

    public FileConfiguration(Object root) { this.root = root; }

    public Object get(String path)
    {
        Object node = root;
        for(String key : path.split("\\."))
        {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean ? (Boolean) get(path) : def; }
    public int getInt(String path) { return (int) getDouble(path); }
    public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
}
