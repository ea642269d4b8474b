// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's is no FileConfiguration.
 */
public class PluginDescriptionFile extends FileConfiguration
{
    public PluginDescriptionFile(InputStream stream) { super(new Yaml().load(stream)); }
    public String getVersion() { return getString("version"); }
}
