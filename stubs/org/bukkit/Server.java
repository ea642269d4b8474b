// Stand-in for a Minecraft server, its console and an in-memory Vault economy.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements Economy
{
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Map<String, Double> money = new HashMap<String, Double>();
    public final JavaPlugin plugin;

    // Loads and enables plugin.yml's main class, as a server does.
    public Server(File pluginsFolder, boolean economy) throws ReflectiveOperationException
    {
        // A Bukkit server gets its economy from another plugin; this one serves as the Economy
        // provider itself, and only when asked.
        if(economy) {
            servicesManager.register(Economy.class, this);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.getString("name")), description);
        // Only onEnable is called; Bukkit calls onLoad first.
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public double getBalance(String playerName) { return money.getOrDefault(playerName, 0.0); }
    public void withdrawPlayer(String playerName, double amount) { money.put(playerName, getBalance(playerName) - amount); }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"), true);
        System.out.println("Started.");
        for(Scanner in = new Scanner(System.in); in.hasNextLine(); )
        {
            try { server.run(in.nextLine().trim().split(" +")); } catch(Exception e) { System.out.println("Not done: " + e); }
        }
    }

    public void run(String... words) throws ReflectiveOperationException
    {
        Player player = players.computeIfAbsent(words[0], Player::new);
        switch(words[1])
        {
            case "join": pluginManager.callEvent(new PlayerJoinEvent(player)); break;
            case "perm": player.addPermission(words[2]); break;
            case "level": player.setLevel(Integer.parseInt(words[2])); break;
            case "exp": player.giveExp(Integer.parseInt(words[2])); break;
            case "money": money.put(words[0], Double.parseDouble(words[2])); break;
            case "hold": player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]))); break;
            case "lore": player.getItemInHand().getItemMeta().setLore(Arrays.asList(words[2])); break;
            case "sneak": player.setSneaking(!player.isSneaking()); break;
            case "left":
            case "right":
                PlayerInteractEvent click = new PlayerInteractEvent(player, Action.valueOf(words[1].toUpperCase() + "_CLICK_AIR"));
                pluginManager.callEvent(click);
                System.out.print(click.isCancelled() ? "click cancelled\n" : "");
                // One scheduler tick follows each click, so delayed tasks run before the next
                // command.
                scheduler.tick();
                break;
            case "pearl":
                PlayerTeleportEvent teleport = new PlayerTeleportEvent(player, PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
                pluginManager.callEvent(teleport);
                System.out.println(teleport.isCancelled() ? "teleport cancelled" : "teleported");
                break;
            case "show":
                ItemMeta meta = player.getItemInHand().getItemMeta();
                System.out.println("level " + player.getLevel() + " exp " + player.getTotalExperience() + " money " + getBalance(words[0])
                    + " hand " + player.getItemInHand().getType() + " " + meta.getDisplayName() + " " + meta.getLore() + " " + meta.getEnchants());
                break;
            default:
                // Any other word is a slash command. One not in plugin.yml gives null here and
                // throws, unlike Bukkit's unknown-command reply.
                Command command = plugin.getCommand(words[1].substring(1));
                command.getExecutor().onCommand(player, command, command.getName(), Arrays.copyOfRange(words, 2, words.length));
        }
    }
}
