/*
 * Turns a configured item type into an experience store whose balance is the number at the start
 * of its first lore line: left clicks deposit and right clicks withdraw. Both handlers follow the
 * same path: pick the shift or normal amount, give a lore-less item a zero balance, parse the
 * balance from the lore, rewrite lore and display name, adjust the player's levels or raw
 * experience, log, send a message, then charge the economy. Withdrawals run one tick later through
 * the scheduler. The plugin's stopPlugin flag turns off the item and teleport handlers, and ender
 * pearl teleports are cancelled while it is off.
 */
package welvara.plugindev.xpitem.listeners;

import welvara.plugindev.xpitem.main.XPItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemListener implements Listener
{    
    
    private XPItem plugin;
    /**
     * Fixed, already coloured second and third lore lines; each update rebuilds the whole lore
     * from these, so any extra lines on the item are replaced.
     */
    private String depositLore;
    private String withdrawLore;

    
    public ItemListener(XPItem plugin)
    {                        
        this.plugin = plugin;
        this.depositLore = color("&aL &5: &aDeposit");
        this.withdrawLore = color("&cR &5: &cWithdraw");
    }
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        // Update notices go only to players holding the reload permission, and the config key
        // counts as on when it is missing.
        if(e.getPlayer().hasPermission("xpitem.reload") && plugin.getConfig().getBoolean("BackEnd.UpdateChecking", true)) 
        {
            plugin.updateChecker.joinCheck(e.getPlayer());
        }
    }
    
    @EventHandler
    public void onTeleport(PlayerTeleportEvent e)
    {
        if(plugin.stopPlugin) {
            return;
        }
        // Only ender pearl teleports are cancelled; every other cause goes ahead.
        if(e.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
            return;
        }
        e.setCancelled(true);
    }
    
    @EventHandler
    public void onLeftClick(PlayerInteractEvent e)
    {
        if(plugin.stopPlugin)
            return;

        Player player = e.getPlayer();
        
        if(!player.hasPermission("xpitem.deposit")) {
            return;
        }
        if(e.getAction() != Action.LEFT_CLICK_AIR && e.getAction() != Action.LEFT_CLICK_BLOCK) {
            return;
        }
        // The clicked item and the hand slot must both be the configured material. The second
        // check also covers clicks that carry no item.
        if(e.hasItem() && e.getItem().getType() != Material.getMaterial(plugin.itemID)) {
            return;
        }
        if(player.getItemInHand().getType() != Material.getMaterial(plugin.itemID)) {
            return;
        }
        
        // The balance is only checked here. The cost is taken at the end, so any early return
        // below leaves the player uncharged.
        if(!player.hasPermission("xpitem.bypasscost") && plugin.econ != null) 
        {
            if(plugin.econ.getBalance(player.getName()) < plugin.depositCost) 
            {
                this.sendMessage(5, player, 0);
                return;
            }
        }
        
        // useLevels picks whole levels as the unit; otherwise raw experience points are moved.
        if(plugin.useLevels) 
        {
            int amount = 0;
            
            // Sneaking selects shiftAmount, otherwise normalAmount.
            if(player.isSneaking()) { amount = plugin.shiftAmount; } else { amount = plugin.normalAmount; }     
            if(player.getLevel() < amount) {
                this.sendMessage(3, player, amount);
                return;
            }                
                
            List<String> lore = new ArrayList<String>();
            lore.add(this.color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
            lore.add(this.depositLore);
            lore.add(this.withdrawLore);
            
            ItemMeta meta = e.getItem().getItemMeta();
            // An item with no lore becomes an empty holder showing 0 before it is parsed.
            if(meta.getLore() == null || meta.getLore().size() == 0) 
            {
                meta.setLore(lore);
                meta.setDisplayName(this.color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                player.getInventory().getItemInHand().setItemMeta(meta);
            }
            int xp;
            // The colour codes are stripped and the line is split on spaces. For example, a line
            // reading "12 " followed by the type gives 12. A non-numeric first token makes the
            // click return without changes or charge.
            try { xp = Integer.parseInt(ChatColor.stripColor(meta.getLore().get(0).split(" ")[0])); } catch(NumberFormatException ex) { return; }
            
            // A maxAmount of 0 or less means no cap. With a stored 12, an amount of 5 and a max of
            // 15, the total of 17 is refused with message 4.
            if((xp + amount) > plugin.maxAmount && plugin.maxAmount > 0)
            {
                this.sendMessage(4, player, plugin.maxAmount);
                return;
            }
            
            xp += amount;            
            lore.set(0, this.color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
            meta.setLore(lore);
            if(plugin.showEnchant) {
                meta.addEnchant(Enchantment.DURABILITY, 0, true);
            }
            meta.setDisplayName(this.color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
            // The held stack is cut to a single item before the new meta is written to it.
            player.getInventory().getItemInHand().setAmount(1);
            player.getInventory().getItemInHand().setItemMeta(meta);  
            if(plugin.sendToLog) {
                plugin.log.info(player.getName() + " has added " + amount + " to a XP Holder.");
            }
            // Only the level number drops; progress within the current level is kept.
            player.setLevel((player.getLevel() - amount));            
            this.sendMessage(1, player, amount);
        } 
        
        else 
        {
            // Point mode checks and moves total experience points instead of levels.
            int amount;
            if(player.isSneaking()) { amount = plugin.shiftAmount; } else { amount = plugin.normalAmount; }     
            if(player.getTotalExperience() < amount) {
                this.sendMessage(3, player, amount);
                return;
            }            
            
            List<String> lore = new ArrayList<String>();
            lore.add(this.color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
            lore.add(this.depositLore);
            lore.add(this.withdrawLore);
            
            ItemMeta meta = e.getItem().getItemMeta();
            if(meta.getLore() == null || meta.getLore().size() == 0) 
            {
                meta.setLore(lore);
                meta.setDisplayName(this.color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                player.getInventory().getItemInHand().setItemMeta(meta);
            }
            int xp;
            try { xp = Integer.parseInt(ChatColor.stripColor(meta.getLore().get(0).split(" ")[0])); } catch(NumberFormatException ex) { return; }
            
            if(((xp + amount) > plugin.maxAmount) && plugin.maxAmount > 0)
            {
                this.sendMessage(4, player, plugin.maxAmount);
                return;
            }
            
            xp += amount;            
            lore.set(0, this.color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
            meta.setLore(lore);
            if(plugin.showEnchant) {
                meta.addEnchant(Enchantment.DURABILITY, 0, true);
            }
            meta.setDisplayName(this.color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
            player.getInventory().getItemInHand().setAmount(1);
            player.getInventory().getItemInHand().setItemMeta(meta);  
            if(plugin.sendToLog) {
                plugin.log.info(player.getName() + " has added " + amount + " to a XP Holder.");
            }            
            // The player's experience is cleared, then the remainder is given back so the level is
            // recomputed. For example, a total of 100 with an amount of 30 gives back 70 points.
            int playerXP = player.getTotalExperience();
            player.setLevel(0);
            player.setTotalExperience(0);
            player.giveExp(playerXP - amount);
            this.sendMessage(1, player, amount);
        }
        // This is reached only after a successful deposit in either mode, because every failure
        // above returns first.
        if(!player.hasPermission("xpitem.bypasscost") && plugin.econ != null)
            plugin.econ.withdrawPlayer(player.getName(), plugin.depositCost);
    }
    
    @EventHandler
    public void onRightClick(PlayerInteractEvent e)
    {
        if(plugin.stopPlugin)
            return;
        
        if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if(e.hasItem() && e.getItem().getType() != Material.getMaterial(plugin.itemID)) {
            return;
        }
        if(e.getPlayer().getItemInHand().getType() != Material.getMaterial(plugin.itemID)) {
            return;
        }
        if(!e.getPlayer().hasPermission("xpitem.withdraw")) {
            return;
        }
        // Uses withdrawCost, checked the same way as the deposit cost.
        if(!e.getPlayer().hasPermission("xpitem.bypasscost") && plugin.econ != null)
        {
            if(plugin.econ.getBalance(e.getPlayer().getName()) < plugin.withdrawCost)
            {
                this.sendMessage(5, e.getPlayer(), 0);
                return;
            }
        }
        
        // Cancelling the event now stops the item's normal right-click use and any block
        // interaction. The withdrawal itself runs in the task below.
        e.setCancelled(true);
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() 
        {
            public void run() 
            {
                e.setCancelled(true);
                Player player = e.getPlayer();
                if(plugin.useLevels) 
                {                    
                    int amount;
                    if(player.isSneaking()) { amount = plugin.shiftAmount; } else { amount = plugin.normalAmount; }                          

                    List<String> lore = new ArrayList<String>();
                    lore.add(color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                    lore.add(depositLore);
                    lore.add(withdrawLore);

                    // Meta is read from the item captured with the event, then written back to the
                    // item currently in hand.
                    ItemMeta meta = e.getItem().getItemMeta();
                    if(meta.getLore() == null || meta.getLore().size() == 0) 
                    {
                        meta.setLore(lore);
                        meta.setDisplayName(color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                        player.getInventory().getItemInHand().setItemMeta(meta);
                    }

                    int xp;
                    try { xp = Integer.parseInt(ChatColor.stripColor(meta.getLore().get(0).split(" ")[0])); } catch(NumberFormatException ex) { return; }

                    // The stored balance, not the player's experience, limits a withdrawal. For
                    // example, a balance of 3 and an amount of 5 is refused with message 3.
                    if(xp < amount)
                    {
                        sendMessage(3, player, amount);
                        return;
                    }

                    xp -= amount;
                    // The glow enchant comes off only when the holder reaches 0 and enchant
                    // display is on.
                    if(xp == 0 && plugin.showEnchant) {
                        meta.removeEnchant(Enchantment.DURABILITY);
                    }

                    lore.set(0, color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
                    meta.setLore(lore);
                    meta.setDisplayName(color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
                    player.getInventory().getItemInHand().setAmount(1);
                    player.getInventory().getItemInHand().setItemMeta(meta);
                    if(plugin.sendToLog) {
                        plugin.log.info(player.getName() + " has withdrawn " + amount + " from a XP Holder.");
                    }
                    // The amount is added to the level number; progress within the level is
                    // unchanged.
                    player.setLevel((player.getLevel() + amount));
                    sendMessage(2, player, amount);
                } 

                else 
                {
                    int amount;
                    if(player.isSneaking()) { amount = plugin.shiftAmount; } else { amount = plugin.normalAmount; }

                    List<String> lore = new ArrayList<String>();
                    lore.add(color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                    lore.add(depositLore);
                    lore.add(withdrawLore);

                    ItemMeta meta = e.getItem().getItemMeta();
                    if(meta.getLore() == null || meta.getLore().size() == 0) 
                    {
                        meta.setLore(lore);
                        meta.setDisplayName(color(plugin.amountColor + "0 " + plugin.xpHolderColor + plugin.type));
                        player.getInventory().getItemInHand().setItemMeta(meta);
                    }

                    int xp;
                    try { xp = Integer.parseInt(ChatColor.stripColor(meta.getLore().get(0).split(" ")[0])); } catch(NumberFormatException ex) { return; }

                    if(xp < amount)
                    {
                        sendMessage(3, player, amount);
                        return;
                    }

                    xp -= amount;
                    if(xp == 0 && plugin.showEnchant) {
                        meta.removeEnchant(Enchantment.DURABILITY);
                    }

                    lore.set(0, color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
                    meta.setLore(lore);
                    meta.setDisplayName(color(plugin.amountColor + xp + " " + plugin.xpHolderColor + plugin.type));
                    player.getInventory().getItemInHand().setAmount(1);
                    player.getInventory().getItemInHand().setItemMeta(meta);
                    if(plugin.sendToLog) {
                        plugin.log.info(player.getName() + " has withdrawn " + amount + " from a XP Holder.");
                    }
                    // The points are rebuilt as total plus amount. For example, 70 total and an
                    // amount of 30 gives back 100 points.
                    int playerXP = player.getTotalExperience();
                    player.setLevel(0);
                    player.setTotalExperience(0);
                    player.giveExp(playerXP + amount);
                    sendMessage(2, player, amount);
                }                
                // Only successful withdrawals reach the charge; the failed parse and the low
                // balance return earlier.
                if(!player.hasPermission("xpitem.bypasscost") && plugin.econ != null)
                    plugin.econ.withdrawPlayer(player.getName(), plugin.withdrawCost);
                e.setCancelled(true);
            }            
        }, 1); 
    }    
    
    /**
     * Translates '&' colour codes into the server's colour format.
     */
    private String color(String s) 
    {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    /**
     * Codes map to texts as follows: 1 deposit, 2 withdraw, 3 not enough experience, 4 maximum
     * reached, 5 a fixed not-enough-money text. Any other code leaves the text empty.
     */
    private void sendMessage(int message, Player player, int amount) 
    {
        String temp = "";
        if(message == 1) {
            temp = plugin.deposit;
        } else if(message == 2) {
            temp = plugin.withdraw;
        } else if(message == 3) {
            temp = plugin.notEnough;
        } else if(message == 4) {
            temp = plugin.max;
        } else if(message == 5) {
            temp = "&cYou do not have enough money to use this XPItem.";
        }
        
        if(message < 1 && message > 5)
        {
            return;
        }
        // An empty configured text turns that message off, as does an unknown code.
        if(temp.length() < 1) {
            return;
        }
        
        // {amount} takes the number passed in and {xptype} takes the plugin's type label before
        // the colours are applied.
        temp = temp.replace("{amount}", amount + "");
        temp = temp.replace("{xptype}", plugin.type);
        player.sendMessage(this.color(temp));
    }   

}
