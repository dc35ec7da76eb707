/*
 * Gives Woodcutting XP when a player with the permission breaks a log block while holding a tool
 * listed under Woodcutting in Tools.yml. The XP entry is chosen by the held tool, not the block,
 * first by upper-cased type name and then by numeric ID.
 */
package me.main.moxieskills.experience;

import static me.main.moxieskills.MoxieSkills.SkillsXP;
import static me.main.moxieskills.MoxieSkills.datafolder;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class WoodcuttingXP implements Listener {
	public MoxieSkills m;

	public WoodcuttingXP(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void Woodcutting(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (!p.hasPermission("moxie.woodcutting.skill")) {
			return;
		}
		ItemStack hand = p.getItemInHand();

		String skill = "Woodcutting";
		// The lookup key is the item in hand, so the Woodcutting table is keyed by tool type.
		String typeName = hand.getType().toString().toUpperCase();
		Integer typeId = hand.getTypeId();
		String typeIdText = typeId.toString();

		// only log blocks (id 17) give xp
		if (e.getBlock().getTypeId() != 17) {
			return;
		}

		// only tools listed under "Woodcutting" in Tools.yml give xp
		File nf = new File(datafolder, "Tools.yml");
		FileConfiguration cfg = YamlConfiguration
				.loadConfiguration(nf);
		if (cfg.getStringList("Woodcutting").contains(
				String.valueOf(p.getItemInHand().getTypeId()))) {
			// A listed tool without a table entry gives no XP.
			if (SkillsXP.get(skill).containsKey(typeName)) {
				
				XPConstructor.XPProcess(
						p, skill, SkillsXP.get(skill).get(typeName));
			} else if (SkillsXP.get(skill).containsKey(typeIdText)) {
				XPConstructor.XPProcess(
						p, skill, SkillsXP.get(skill).get(typeIdText));
			}
		}
	}
}
