// Stand-in for a Vault economy plugin: balances kept in memory from 0, each change printed.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    /**
     * Returns nothing, where Vault's depositPlayer and withdrawPlayer return an EconomyResponse.
     */
    public void depositPlayer(String playerName, double amount) {
        change(playerName, amount, " +");
    }

    public void withdrawPlayer(String playerName, double amount) {
        change(playerName, -amount, " -");
    }

    public String currencyNamePlural() {
        return "Dollars";
    }

    private void change(String playerName, double delta, String sign) {
        double balance = getBalance(playerName) + delta;
        balances.put(playerName, balance);
        Bukkit.getServer().print("* economy " + playerName + sign + Math.abs(delta) + " = " + balance + " "
                + currencyNamePlural());
    }
}
