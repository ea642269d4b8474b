// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material
{
    /**
     * Bukkit defines many more.
     */
    AIR, STONE, ENDER_PEARL;

    public static Material getMaterial(String name)
    {
        try { return valueOf(name); } catch(RuntimeException e) { return null; }
    }
}
