/*
 * Plugin entry point. onEnable writes the default config when none exists, copies its settings
 * into public fields, looks up the Economy service, and hands this plugin to the update checker,
 * the item listener and the xpitem command. loadConfig can run again later to refresh the fields.
 */
package welvara.plugindev.xpitem.main;

import welvara.plugindev.xpitem.commands.ReloadCommand;
import welvara.plugindev.xpitem.listeners.ItemListener;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class XPItem extends JavaPlugin
{

    public Logger log = Logger.getLogger("Minecraft");
    public Economy econ;
    public UpdateChecker updateChecker;
    public boolean stopPlugin;

    public String itemID;
    public boolean useLevels;
    public int normalAmount;
    public int shiftAmount;
    public int maxAmount;
    public double depositCost;
    public double withdrawCost;
    public boolean showEnchant;
    public boolean sendToLog;
    public String amountColor;
    public String xpHolderColor;
    public String type;

    public String deposit;
    public String withdraw;
    public String notEnough;
    public String max;

    @Override
    public void onEnable()
    {
        // Runs before loadConfig so that a first start reads the shipped defaults instead of a
        // missing file.
        saveDefaultConfig();
        loadConfig();
        // This is null when no provider is registered, as the test without an economy shows.
        econ = getServer().getServicesManager().load(Economy.class);
        updateChecker = new UpdateChecker(this);
        getServer().getPluginManager().registerEvents(new ItemListener(this), this);
        // The xpitem command must be declared in plugin.yml; otherwise getCommand gives null and
        // this line throws.
        getCommand("xpitem").setExecutor(new ReloadCommand(this));
    }

    public void loadConfig()
    {
        FileConfiguration config = getConfig();
        itemID = config.getString("ItemID");
        useLevels = config.getBoolean("UseLevels");
        normalAmount = config.getInt("NormalAmount");
        shiftAmount = config.getInt("ShiftAmount");
        maxAmount = config.getInt("MaxAmount");
        depositCost = config.getDouble("DepositCost");
        withdrawCost = config.getDouble("WithdrawCost");
        showEnchant = config.getBoolean("ShowEnchant");
        sendToLog = config.getBoolean("SendToLog");
        amountColor = config.getString("AmountColor");
        xpHolderColor = config.getString("XPHolderColor");
        type = useLevels ? "Levels" : "XP";

        deposit = config.getString("Messages.Deposit");
        withdraw = config.getString("Messages.Withdraw");
        notEnough = config.getString("Messages.NotEnough");
        max = config.getString("Messages.Max");

        // Set when ItemID names no material, such as "PEARL" in the test, which then sees pearl
        // teleports go through.
        stopPlugin = Material.getMaterial(itemID) == null;
    }
}
