/*
 * Drives the plugin through the Server console class: each new Server loads and enables it from
 * plugin.yml in a temporary folder. start edits config.yml between two such starts and equips
 * player p. run captures what the console lines print, and the tests compare that output verbatim
 * against texts that depend on the default config.yml.
 */
package welvara.plugindev.xpitem;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welvara.plugindev.xpitem.main.XPItem;

public class XPItemTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File config;
    private Server server;

    // Starts the server again on its config.yml with old text replaced; p holds the item and may use it.
    private void start(String old, String replacement) throws Exception
    {
        // This first server only writes the default config.yml, so its text can be edited before
        // the second server reads it.
        new Server(folder.getRoot(), true);
        config = new File(folder.getRoot(), "XPItem/config.yml");
        // Every occurrence is replaced; an absent old text, or an empty old and new text, leaves
        // the file unchanged.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath())).replace(old, replacement).getBytes());
        server = new Server(folder.getRoot(), true);
        run("p perm xpitem.deposit,p perm xpitem.withdraw,p hold ENDER_PEARL 2");
    }

    // Runs console lines and gives what they printed, without colours.
    private String run(String lines) throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try { for(String line : lines.split(",")) { server.run(line.split(" ")); } } finally { System.setOut(console); }
        return ChatColor.stripColor(out.toString());
    }

    @Test
    public void startWritesTheConfigAndTakesTheEconomy() throws Exception
    {
        // With no economy registered, econ stays null; this start also writes config.yml.
        assertNull(((XPItem) new Server(folder.getRoot(), false).plugin).econ);
        assertTrue(new File(folder.getRoot(), "XPItem/config.yml").exists());
        assertNotNull(((XPItem) new Server(folder.getRoot(), true).plugin).econ);
    }

    @Test
    public void onlyPermittedHoldersOfTheItemStoreLevelsUpToTheMax() throws Exception
    {
        start("MaxAmount: 0\nDepositCost: 0.0", "MaxAmount: 6\nDepositCost: 1.0");
        // Money 3.0 less 1.0 for each of the two stored deposits leaves 1.0, and level 7 less 1
        // and 5 leaves 1; with 6 held, the next deposit meets MaxAmount.
        assertEquals("[p] You need 1 Levels for that.\n[p] You stored 1 Levels in the item.\n[p] You stored 5 Levels in the item.\n[p] The item holds at most 6 Levels.\n"
            + "level 1 exp 0 money 1.0 hand ENDER_PEARL 6 Levels [6 Levels, L : Deposit, R : Withdraw] {DURABILITY=0}\nclick cancelled\n",
            run("p money 3,p left,p level 7,p left,p sneak,p left,p sneak,p left,p show,p lore Sharp,p left,p right,p hold STONE 1,p left,p right,q hold ENDER_PEARL 1,q left,q right"));
    }

    @Test
    public void withdrawGivesBackWhatIsStoredForItsCost() throws Exception
    {
        start("WithdrawCost: 0.0", "WithdrawCost: 1.0");
        // Only the tail is checked: the withdraw takes the 1.0 balance to 0.0, and the next is
        // refused for money. After xpitem.bypasscost, the last withdraw prints "You need 1 Levels"
        // instead.
        assertTrue(run("p money 1,p right,p level 1,p left,p right,p right,p show,p perm xpitem.bypasscost,p right").endsWith("click cancelled\n[p] You took 1 Levels from the item.\n"
            + "[p] You do not have enough money to use this XPItem.\nlevel 1 exp 0 money 0.0 hand ENDER_PEARL 0 Levels [0 Levels, L : Deposit, R : Withdraw] {}\n"
            + "click cancelled\n[p] You need 1 Levels for that.\n"));
    }

    @Test
    public void experienceModeStoresPoints() throws Exception
    {
        start("UseLevels: true", "UseLevels: false");
        // 100 points give level 7 on the curve, since 7+9+11+13+15+17+19 = 91 ≤ 100 < 112; the
        // money part of the show line is cut off.
        assertEquals("[p] You stored 1 XP in the item.\nclick cancelled\n[p] You took 1 XP from the item.\nlevel 7 exp 100\n",
            run("p exp 100,p left,p right,p show").replaceAll(" money.*", ""));
    }

    @Test
    public void enderPearlTeleportsAreCancelledUnlessABadItemIDStops() throws Exception
    {
        start("", "");
        assertEquals("teleport cancelled\n", run("p pearl"));
        // PEARL is no material, so stopPlugin is set and the pearl goes through.
        start("ENDER_PEARL", "PEARL");
        assertEquals("teleported\n", run("p pearl,p level 1,p left"));
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception
    {
        start("", "");
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath())).replace("Amount: 1", "Amount: 3").replace("ing: true", "ing: false").getBytes());
        assertEquals("[p] XP Item Config reloaded.\n[p] You stored 3 Levels in the item.\n", run("p /xpitem reload,p perm xpitem.reload,p /xpitem reload,p level 3,p left"));
    }

    @Test
    public void updateNoticeWhenTheFeedHasAnotherVersion() throws Exception
    {
        File feed = folder.newFile();
        start("http://127.0.0.1:8000/feed.xml", feed.toURI().toString());
        for(String version : new String[] {"1.1", "1.0", "<"})
        {
            Files.write(feed.toPath(), ("<rss><channel><item><title>XPItem v" + version + "</title><link>http://get</link></item></channel></rss>").getBytes());
            // Only 1.1 gives the notice; "<" breaks the XML, which counts as no update.
            assertEquals(version.equals("1.1") ? "[p] A new version is available: v.1.1\n[p] Get it from: http://get\n" : "", run("p perm xpitem.reload,p join"));
        }
    }
}
