// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private Server server;
    private File config;
    private PluginDescriptionFile description;
    private FileConfiguration configuration;

    public final void init(Server server, File dataFolder, PluginDescriptionFile description)
    {
        this.server = server;
        config = new File(dataFolder, "config.yml");
        this.description = description;
    }

    public void onEnable() {}
    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public Command getCommand(String name) { return description.get("commands." + name) == null ? null : commands.computeIfAbsent(name, Command::new); }

    public FileConfiguration getConfig()
    {
        if(configuration == null) {
            reloadConfig();
        }
        return configuration;
    }

    /**
     * A missing file throws here; Bukkit gives an empty configuration backed by the jar's
     * config.yml as defaults, which this never sets.
     */
    public void reloadConfig()
    {
        try(InputStream in = Files.newInputStream(config.toPath()))
        {
            configuration = new FileConfiguration(new Yaml().load(in));
        }
        catch(IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveDefaultConfig()
    {
        try(InputStream jar = getClass().getResourceAsStream("/config.yml"))
        {
            if(config.getParentFile().mkdirs() || !config.exists()) {
                Files.copy(jar, config.toPath());
            }
        }
        catch(IOException e) { throw new UncheckedIOException(e); }
    }
}
