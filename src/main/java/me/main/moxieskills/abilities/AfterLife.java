/*
 * Lets a player who has the afterlife ability keep their inventory through death, by chance. On
 * death the handler checks permission, the player's AbilitiesEnabled flag and ownership of the
 * ability, charges every configured cost, then rolls against a chance that grows with the player's
 * level in the ability's skill. On success the inventory contents are parked in the shared
 * AfterlifeInv map under the player's name and the drops are cleared. The respawn handler is the
 * only consumer: it puts those contents back and removes the entry.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Listener that may keep a dying player's inventory and give it back on respawn.
 */
public class AfterLife implements Listener {
    public MoxieSkills m;

    public AfterLife(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void KeepInventory(PlayerDeathEvent e) {
        Player p = e.getEntity();
        if (!p.hasPermission("moxie.ability.afterlife")) {
            return;
        }
        // The per-player YAML file holds the toggles set by /mox. An absent AbilitiesEnabled key
        // reads as false, so abilities stay off until the player turns them on.
        File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        // When no levels are cached for this player, ask the API to reload them before the ability
        // set and level maps are read below.
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("afterlife")) {
            return;
        }
        // All costs are checked before any is taken, so a player who fails one check pays nothing.
        // Costs are charged before the roll, so they are spent even when the roll fails.
        if (MoxieSkills.AbilitiesCosts.containsKey("afterlife")) {
            for (String i : MoxieSkills.AbilitiesCosts.get("afterlife")) {
                if (!CostDeduction.CheckDeduction(p, i)) {
                    return;
                }
            }
            for (String i : MoxieSkills.AbilitiesCosts.get("afterlife")) {
                CostDeduction.MakeDeduction(p, i);
            }
        }
        // The roll is uniform over 1..1000, so chance is in thousandths. For example, level 30
        // against a requirement of 20 with data[0] = 2.0 gives 5 + 10 × 2 = 25, which succeeds on
        // rolls 1–25 (2.5%). At the exact requirement level the chance is 5 (0.5%).
        Random random = new Random();
        Integer roll = random.nextInt(1000) + 1;
        String skill = "Constitution";
        // Take the first skill the requirements map yields; "Constitution" is kept only when that
        // map has no keys.
        for (String skills : MoxieSkills.AbilitiesRequirements.get("afterlife").keySet()) {
            skill = skills;
            break;
        }
        String[] levelParts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
        Double level = Double.parseDouble(levelParts[0]);
        String[] data = MoxieSkills.AbilitiesData.get("afterlife").split(",");
        Double diff = level - MoxieSkills.AbilitiesRequirements.get("afterlife").get(skill);
        Double chance = 5.0 + diff * Double.parseDouble(data[0]);
        if (chance >= roll) {
            // Clearing the drops after saving the contents stops the items from being both dropped
            // and restored.
            MoxieSkills.AfterlifeInv.put(p.getName(), p.getInventory().getContents());
            e.getDrops().clear();
        }
    }

    @EventHandler
    public void GiveBack(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        if (!MoxieSkills.AfterlifeInv.containsKey(p.getName())) {
            return;
        }
        // The entry is removed right after it is restored, so one saved inventory is given back
        // only once.
        p.getInventory().setContents(MoxieSkills.AfterlifeInv.get(p.getName()));
        MoxieSkills.AfterlifeInv.remove(p.getName());
        p.sendMessage(Messaging.afterlifemsg());
    }
}
