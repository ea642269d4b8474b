// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor
{
    public static final char COLOR_CHAR = '\u00A7';

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        // Keeps the code letter's case; Bukkit lowercases it.
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORXa-fk-orx])", "" + COLOR_CHAR);
    }

    public static String stripColor(String input)
    {
        return input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
    }
}
