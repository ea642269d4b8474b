// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta
{
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }
    public Map<Enchantment, Integer> getEnchants() { return enchants; }
    /**
     * Ignores the restriction flag; Bukkit's version returns whether the meta changed.
     */
    public void addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { enchants.put(ench, level); }
    public void removeEnchant(Enchantment ench) { enchants.remove(ench); }
}
