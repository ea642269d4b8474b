/*
 * Checks the feed at the configured BackEnd.UpdateURL for a newer version. updateNeeded parses the
 * first item's title and link into fields. joinCheck reruns that fetch on every call before it
 * messages the player.
 */
package welvara.plugindev.xpitem.main;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class UpdateChecker
{

    private XPItem plugin;
    private String version;
    private String link;

    public UpdateChecker(XPItem plugin)
    {
        this.plugin = plugin;
    }

    public boolean updateNeeded()
    {
        try
        {
            String feed = plugin.getConfig().getString("BackEnd.UpdateURL");
            Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(feed).getElementsByTagName("item").item(0);
            // The greedy match drops everything up to the last whitespace, plus an optional v, so
            // "XPItem v1.1" gives "1.1".
            version = item.getElementsByTagName("title").item(0).getTextContent().trim().replaceAll(".*\\s+v?", "");
            link = item.getElementsByTagName("link").item(0).getTextContent().trim();
            return !version.equals(plugin.getDescription().getVersion());
        }
        catch(Exception e)
        {
            // A missing URL, malformed XML, or an absent item, title or link all end here as no
            // update.
            plugin.log.warning("[XPItem] Could not read the update feed: " + e);
            return false;
        }
    }

    public String getVersion()
    {
        return version;
    }

    public String getLink()
    {
        return link;
    }

    public void joinCheck(Player player)
    {
        if(updateNeeded())
        {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3A new version is available: &cv." + version));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Get it from: " + link));
        }
    }
}
