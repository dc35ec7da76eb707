/*
 * May turn a player's melee hit on a living entity into a lightning-marked strike that does double
 * damage. Only ENTITY_ATTACK damage from a player counts. The shared gate (permission,
 * AbilitiesEnabled in the player's data file, level reload and ownership of the ability) follows,
 * then every configured cost is charged on each qualifying hit. A roll on a 1..1000 scale, raised
 * by the player's level above the requirement, decides whether the effect fires.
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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Listener that may strike lightning at what a player hits in melee and double the damage.
 */
public class FlashingStrike implements Listener {
    public MoxieSkills m;

    public FlashingStrike(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void MeleeStrike(EntityDamageByEntityEvent e) {
        // Only direct melee counts; projectiles, thorns and other causes are ignored before any
        // file is read.
        if (e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            return;
        }
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof LivingEntity)) {
            return;
        }
        Player p = (Player) e.getDamager();
        if (!p.hasPermission("moxie.ability.flashingstrike")) {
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
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("flashingstrike")) {
            return;
        }
        // Costs are charged on each qualifying hit, whether or not the roll succeeds, and only
        // after every cost has been checked.
        if (MoxieSkills.AbilitiesCosts.containsKey("flashingstrike")) {
            for (String i : MoxieSkills.AbilitiesCosts.get("flashingstrike")) {
                if (!CostDeduction.CheckDeduction(p, i)) {
                    return;
                }
            }
            for (String i : MoxieSkills.AbilitiesCosts.get("flashingstrike")) {
                CostDeduction.MakeDeduction(p, i);
            }
        }
        // For example, a level 40 Attack against a requirement of 25 with data[0] = 0.5 gives 5 +
        // 15 × 0.5 = 12.5, so rolls 1–12 succeed (1.2%).
        Random random = new Random();
        Integer roll = random.nextInt(1000) + 1;
        String skill = "Attack";
        for (String skills : MoxieSkills.AbilitiesRequirements.get("flashingstrike").keySet()) {
            skill = skills;
            break;
        }
        String[] levelParts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
        Double level = Double.parseDouble(levelParts[0]);
        String[] data = MoxieSkills.AbilitiesData.get("flashingstrike").split(",");
        Double diff = level - MoxieSkills.AbilitiesRequirements.get("flashingstrike").get(skill);
        Double chance = 5.0 + diff * Double.parseDouble(data[0]);
        if (chance >= roll) {
            // strikeLightningEffect only shows the bolt and does no damage itself; the extra harm
            // comes from doubling the event's damage, for example 7 to 14.
            p.getWorld().strikeLightningEffect(e.getEntity().getLocation());
            e.setDamage(e.getDamage() * 2);
            p.sendMessage(Messaging.abilityuse("Flashing Strike"));
        }
    }
}
