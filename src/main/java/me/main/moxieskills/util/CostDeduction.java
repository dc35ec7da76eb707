package me.main.moxieskills.util;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Costs to cast an ability, each a "type,id,amount" string: money (the id is unused), item (a
 * numeric material id or a material name) or health.
 */
public class CostDeduction {

	/**
	 * Tells whether the player can pay the cost, and tells the player why not.
	 */
	public static boolean CheckDeduction(Player p, String cost) {
		// A cost needs three comma fields, as in "item,263,1"; with fewer, reading the amount
		// throws.
		String[] parts = cost.split(",");
		Double amount = Double.parseDouble(parts[2]);
		if (parts[0].equalsIgnoreCase("money")) {
			if (MoxieSkills.economy == null || !MoxieSkills.DefaultSettings.get("EnableEconomy")) {
				p.sendMessage(Messaging.economynotenabled());
				return false;
			}
			if (MoxieSkills.economy.getBalance(p.getName()) < amount) {
				p.sendMessage(Messaging.notenoughmoney(MoxieSkills.economy.currencyNamePlural(), amount));
				return false;
			}
		} else if (parts[0].equalsIgnoreCase("item")) {
			Material material = material(parts[1]);
			// The amount is truncated to whole items, so "item,263,1.5" asks for one.
			if (!p.getInventory().contains(material, amount.intValue())) {
				p.sendMessage(Messaging.notenoughitem(material.name(), amount));
				return false;
			}
		} else if (parts[0].equalsIgnoreCase("health")) {
			// Health must stay above the cost: at 2.0 health a cost of 2 is refused, so paying
			// never leaves 0.
			if (p.getHealth() <= amount) {
				p.sendMessage(Messaging.notenoughhealth());
				return false;
			}
		}
		return true;
	}

	/**
	 * Call only after CheckDeduction returned true for the same cost; nothing here is checked
	 * again.
	 */
	public static void MakeDeduction(Player p, String cost) {
		String[] parts = cost.split(",");
		Double amount = Double.parseDouble(parts[2]);
		if (parts[0].equalsIgnoreCase("money")) {
			MoxieSkills.economy.withdrawPlayer(p.getName(), amount);
		} else if (parts[0].equalsIgnoreCase("item")) {
			p.getInventory().removeItem(new ItemStack(material(parts[1]), amount.intValue()));
		} else if (parts[0].equalsIgnoreCase("health")) {
			p.setHealth(p.getHealth() - amount);
		}
	}

	/**
	 * As LevelUp reads reward items: a numeric id, else a material name.
	 */
	private static Material material(String id) {
		try {
			// A name such as "coal" fails the number parse and falls through to a match by name.
			return Material.getMaterial(Integer.parseInt(id));
		} catch (Exception e) {
			return Material.matchMaterial(id);
		}
	}
}
