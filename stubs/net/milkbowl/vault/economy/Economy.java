// Stand-in for the Vault API (net.milkbowl.vault.economy.Economy): only what the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    void depositPlayer(String playerName, double amount);

    void withdrawPlayer(String playerName, double amount);

    String currencyNamePlural();
}
