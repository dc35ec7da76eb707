/*
 * May cancel the damage a player takes from falling. The handler accepts only FALL damage to a
 * player, then runs the shared gate: permission, AbilitiesEnabled in the data file, level reload
 * and ability ownership. Next it charges every configured cost and rolls on a 1..1000 scale
 * against 5 plus the level surplus times data[0]. On success the whole event is cancelled and the
 * player is told.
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
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Listener that may cancel the damage of a player's fall.
 */
public class GracefulDive implements Listener {
    public MoxieSkills m;

    public GracefulDive(MoxieSkills instance) {
        m = instance;
    }

    /**
     * LOWEST priority makes this handler run before handlers at higher priorities, so those later
     * handlers see the event already cancelled when the ability fires.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void FallDive(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        if (e.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }
        Player p = (Player) e.getEntity();
        if (!p.hasPermission("moxie.ability.gracefuldive")) {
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
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("gracefuldive")) {
            return;
        }
        // Every fall that gets this far is charged, even a fall the roll then fails to cancel.
        // Nothing is taken unless all cost checks pass.
        if (MoxieSkills.AbilitiesCosts.containsKey("gracefuldive")) {
            for (String i : MoxieSkills.AbilitiesCosts.get("gracefuldive")) {
                if (!CostDeduction.CheckDeduction(p, i)) {
                    return;
                }
            }
            for (String i : MoxieSkills.AbilitiesCosts.get("gracefuldive")) {
                CostDeduction.MakeDeduction(p, i);
            }
        }
        // For example, Agility 50 against a requirement of 30 with data[0] = 1.0 gives 25, which
        // cancels the fall on rolls 1–25 (2.5%).
        Random random = new Random();
        Integer roll = random.nextInt(1000) + 1;
        String skill = "Agility";
        for (String skills : MoxieSkills.AbilitiesRequirements.get("gracefuldive").keySet()) {
            skill = skills;
            break;
        }
        String[] levelParts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
        Double level = Double.parseDouble(levelParts[0]);
        String[] data = MoxieSkills.AbilitiesData.get("gracefuldive").split(",");
        Double diff = level - MoxieSkills.AbilitiesRequirements.get("gracefuldive").get(skill);
        Double chance = 5.0 + diff * Double.parseDouble(data[0]);
        if (chance >= roll) {
            // Cancelling removes all of this fall's damage, not a part of it.
            e.setCancelled(true);
            p.sendMessage(Messaging.gracefuldivemsg());
        }
    }
}
