/*
 * Handles the xpitem command: when the sender has xpitem.reload and the first argument is reload,
 * it re-reads the configuration, reports a newer version if update checking is on, and confirms
 * the reload. Any other input does nothing.
 */
package welvara.plugindev.xpitem.commands;

import welvara.plugindev.xpitem.main.XPItem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class ReloadCommand implements CommandExecutor, Listener 
{
    
    private XPItem plugin;
    
    public ReloadCommand(XPItem plugin) {
        this.plugin = plugin;
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {    
        if(cmd.getName().equalsIgnoreCase("xpitem") && sender.hasPermission("xpitem.reload")) 
        {           
            if(args.length > 0) 
            {
                if(args[0].equalsIgnoreCase("reload")) 
                {
                    // The server re-reads the config file from disk first, then the plugin's own
                    // loadConfig runs against the fresh values.
                    plugin.reloadConfig();     
                    plugin.loadConfig();
                    if(plugin.getConfig().getBoolean("BackEnd.UpdateChecking", true) && plugin.updateChecker.updateNeeded()) 
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3A new version is available: &cv." + plugin.updateChecker.getVersion()));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Get it from: " + plugin.updateChecker.getLink()));
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aXP Item Config reloaded."));
                }
            }           
        } 
        // Returns true in every case, including a missing permission or an unknown argument, so
        // the server never prints the command's usage text.
        return true; 
    }
}
