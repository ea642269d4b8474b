// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Gives the live meta; Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta itemMeta) { meta = itemMeta; }
}
