// Stand-in for Bukkit's PlayerInteractEvent: a click, with no item for an empty hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Item comes from the hand, not a constructor argument like Bukkit's.
 */
public class PlayerInteractEvent extends PlayerEvent
{
    private final Action action;
    private final ItemStack item;

    public PlayerInteractEvent(Player player, Action action)
    {
        super(player);
        this.action = action;
        this.item = player.getItemInHand().getType() == Material.AIR ? null : player.getItemInHand();
    }

    public Action getAction() { return action; }
    public boolean hasItem() { return item != null; }
    public ItemStack getItem() { return item; }
}
