/*
 * Gives Cooking or Smelting XP when a player takes items out of a furnace. The item is looked up
 * in the Cooking table first, by upper-cased name and then by numeric ID; only when neither
 * matches is the Smelting table tried the same way. The XP is the per-item value times the number
 * of items taken, and any item held on the cursor is moved into the inventory first.
 */
package me.main.moxieskills.experience;

import static me.main.moxieskills.MoxieSkills.SkillsXP;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.inventory.ItemStack;

public class SmeltingXP implements Listener {

	public MoxieSkills m;

	public SmeltingXP(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void Smelt(FurnaceExtractEvent e) {
		Player p = e.getPlayer();
		String name = e.getItemType().toString();

		Integer id = e.getItemType().getId();
		String idText = id.toString();
		String skill = "Cooking";

		// The first table with a matching key wins, so an item listed under both Cooking and
		// Smelting only gives Cooking XP.
		if (SkillsXP.get(skill).containsKey(name.toUpperCase())) {
			if (!p.hasPermission("moxie.cooking.skill")) {
				return;
			}
			Double xp = SkillsXP.get(skill).get(name.toUpperCase());

			// Anything held on the cursor is moved into the inventory, and what does not fit is
			// dropped at the player's feet, before the cursor is set to air.
			if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
				for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				p.setItemOnCursor(new ItemStack(Material.AIR));
			}
			// Example: 2.5 XP per item and 8 items extracted give 20 XP.
			XPConstructor.XPProcess(p, skill, xp
					* e.getItemAmount());
			
			p.sendMessage(Messaging.addedtoinv());      
		} else if (SkillsXP.get(skill).containsKey(idText)) {
			if (!p.hasPermission("moxie.cooking.skill")) {
				return;
			}

			Double xp = SkillsXP.get(skill).get(idText);

			if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
				for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				p.setItemOnCursor(new ItemStack(Material.AIR));
			}
			XPConstructor.XPProcess(p, skill, xp
					* e.getItemAmount());
			
			p.sendMessage(Messaging.addedtoinv());
		}else {

			name = e.getItemType().toString();

			// Iron and gold ingot names are rewritten to the bar names before the Smelting lookup,
			// so the Smelting table lists them as IRON_BAR and GOLD_BAR.
			if (name.equalsIgnoreCase("iron_ingot")) {

				name = "iron_bar";

			}
			if (name.equalsIgnoreCase("gold_ingot")) {

				name = "gold_bar";
			}

			id = e.getItemType().getId();
			idText = id.toString();

			skill = "Smelting";

			if (SkillsXP.get(skill).containsKey(name.toUpperCase())) {
				// In the Smelting branch, operators get XP even without the permission.
				if (!p.hasPermission("moxie.smelting.skill")&& !p.isOp()) {
					return;
				}
				Double xp = SkillsXP.get(skill).get(
						name.toUpperCase());

				if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
					p.getInventory().addItem(e.getPlayer().getItemOnCursor());
					p.setItemOnCursor(new ItemStack(Material.AIR));
				}

				p.sendMessage(Messaging.addedtoinv());
				XPConstructor.XPProcess(p, skill, xp
						* e.getItemAmount());

			} else if (SkillsXP.get(skill).containsKey(idText)) {
				if (!p.hasPermission("moxie.smelting.skill") && !p.isOp()) {
					return;
				}
				Double xp = SkillsXP.get(skill).get(idText);

				if (e.getPlayer().getItemOnCursor().getType() != Material.AIR) {
					p.getInventory().addItem(e.getPlayer().getItemOnCursor());
					p.setItemOnCursor(new ItemStack(Material.AIR));
				}
				XPConstructor.XPProcess(p, skill, xp
						* e.getItemAmount());
				
				p.sendMessage(Messaging.addedtoinv());
			}

		}
	}

}
