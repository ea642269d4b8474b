// Stand-in for Bukkit's PlayerInventory: the hand alone, AIR when empty.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
    private ItemStack hand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInHand() { return hand; }
    public void setItemInHand(ItemStack stack) { hand = stack; }
}
