// Stand-in for Bukkit's Player, whose messages go to the console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private final PlayerInventory inventory = new PlayerInventory();
    private int level;
    private int totalExperience;
    private boolean sneaking;

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean hasPermission(String name) { return permissions.contains(name); }
    public void addPermission(String name) { permissions.add(name); }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getTotalExperience() { return totalExperience; }
    public void setTotalExperience(int exp) { totalExperience = exp; }

    // The level rises as far as the total reaches on Minecraft's level curve.
    public void giveExp(int amount)
    {
        totalExperience += amount;
        // Bukkit levels up from the current level and bar; here the total alone decides, and a
        // higher set level stays.
        for(int l = 0, points = 7; points <= totalExperience; l++, points += l >= 30 ? 9 * l - 158 : l >= 15 ? 5 * l - 38 : 2 * l + 7) {
            level = Math.max(level, l + 1);
        }
    }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
}
