// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

public interface Economy
{
    double getBalance(String playerName);

    void withdrawPlayer(String playerName, double amount);
}
