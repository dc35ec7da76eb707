/*
 * May drop one extra item when a player breaks a block with a Mining tool. After the shared
 * ability gate, the block must lack the "xp_gained" metadata, the held item's type id must be in
 * the Mining list of Tools.yml, and the block's lowercased material name must be a key of the
 * doubledrops map. Only then are costs charged and the level-scaled roll made. On success, the
 * material named by that map entry drops at the block.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener that may drop one more of a listed block's material when a Mining tool breaks it.
 */
public class DoubleDrop implements Listener {
    public MoxieSkills m;

    public DoubleDrop(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void ExtraDrop(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.doubledrop")) {
            return;
        }
        File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("doubledrop")) {
            return;
        }
        // Blocks carrying "xp_gained" metadata are skipped before anything is charged.
        if (e.getBlock().hasMetadata("xp_gained")) {
            return;
        }
        // Tools.yml is read on every break. Its Mining list holds item type ids as strings, which
        // is why the held item's numeric id is converted with String.valueOf before the lookup.
        File tf = new File(MoxieSkills.datafolder, "Tools.yml");
        FileConfiguration tools = YamlConfiguration.loadConfiguration(tf);
        if (!tools.getStringList("Mining").contains(String.valueOf(p.getItemInHand().getTypeId()))) {
            return;
        }
        // The key is the block's enum name in lower case, for example "diamond_ore". The value is
        // a material name that Material.matchMaterial resolves when the extra item is dropped.
        String name = e.getBlock().getType().name().toLowerCase();
        if (!MoxieSkills.doubledrops.containsKey(name)) {
            return;
        }
        // Costs are charged only after the tool and block checks pass, and all of them are checked
        // before any is taken.
        if (MoxieSkills.AbilitiesCosts.containsKey("doubledrop")) {
            for (String i : MoxieSkills.AbilitiesCosts.get("doubledrop")) {
                if (!CostDeduction.CheckDeduction(p, i)) {
                    return;
                }
            }
            for (String i : MoxieSkills.AbilitiesCosts.get("doubledrop")) {
                CostDeduction.MakeDeduction(p, i);
            }
        }
        // Same scale as the other rolls: a 1..1000 roll against 5 plus the level surplus times
        // data[0]. For example, a surplus of 15 at 1.0 gives 20, a 2% chance.
        Random random = new Random();
        Integer roll = random.nextInt(1000) + 1;
        String skill = "Mining";
        for (String skills : MoxieSkills.AbilitiesRequirements.get("doubledrop").keySet()) {
            skill = skills;
            break;
        }
        String[] levelParts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
        Double level = Double.parseDouble(levelParts[0]);
        String[] data = MoxieSkills.AbilitiesData.get("doubledrop").split(",");
        Double diff = level - MoxieSkills.AbilitiesRequirements.get("doubledrop").get(skill);
        Double chance = 5.0 + diff * Double.parseDouble(data[0]);
        if (chance >= roll) {
            // The extra stack is always a single item, dropped with the world's natural scatter at
            // the block's location.
            p.getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.matchMaterial(MoxieSkills.doubledrops.get(name)), 1));
            p.sendMessage(Messaging.abilityuse("Double Drop"));
        }
    }
}
