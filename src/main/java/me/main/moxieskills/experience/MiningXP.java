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

public class MiningXP implements Listener {

	public MoxieSkills m;

	public MiningXP(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void PlayerMining(BlockBreakEvent e) {

		Player p = e.getPlayer();
		if (!p.hasPermission("moxie.mining.skill")) {
			return;
		}

		// sets skill to mining and number to the block type

		String skill = "Mining";
		String blockName = e.getBlock().getType().toString();

		Integer blockId = e.getBlock().getType().getId();

		String blockIdText = blockId.toString();

		// check if block is player placed
		if (e.getBlock().hasMetadata("xp_gained")) {
			return;
		}

		// only tools listed under "Mining" in Tools.yml give xp
		File nf = new File(datafolder, "Tools.yml");
		// Tools.yml is read again from disk on every block break.
		FileConfiguration cfg = YamlConfiguration
				.loadConfiguration(nf);
		// The item in hand is matched by its numeric type id in string form.
		if (cfg.getStringList("Mining").contains(
				String.valueOf(p.getItemInHand().getTypeId()))) 
		{
			

			// checks if block is on list and gets xp for block
			if (SkillsXP.get(skill).containsKey(blockName.toLowerCase())) {
				
				
				XPConstructor.XPProcess(p, skill,
						SkillsXP.get(skill).get(blockName.toLowerCase()));
			}else if (SkillsXP.get(skill).containsKey(blockIdText)) {
				XPConstructor.XPProcess(p, skill,
						SkillsXP.get(skill).get(blockIdText));
			}
		} 
	}

}
