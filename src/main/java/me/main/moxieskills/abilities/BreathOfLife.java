/*
 * Gives a player timed regeneration when they left-click with a wand item whose selected ability
 * is breathoflife. The handler first runs the same gate as the other abilities: permission, the
 * AbilitiesEnabled flag in the player's data file, a level reload if nothing is cached, and
 * ownership of the ability. Then it checks the click and wand selection. A running cooldown stops
 * the ability with a message instead. Otherwise every configured cost is charged, the effect is
 * applied and a new cooldown timer is scheduled, so the cooldown check must come before any
 * charge.
 */
package me.main.moxieskills.abilities;

import java.io.File;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import net.milkycraft.Scheduler.PlayerTimer;
import net.milkycraft.Scheduler.Scheduler;
import net.milkycraft.Scheduler.Time;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Listener for a wand ability: a left click with a wand set to breathoflife gives regeneration.
 */
public class BreathOfLife implements Listener {
    public MoxieSkills m;

    public BreathOfLife(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void Regenerate(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.breathoflife")) {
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
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("breathoflife")) {
            return;
        }
        // Three things must all hold: the click is a left click, the held item's type id is a
        // registered wand, and the ability the player selected for that item id is this one. Right
        // clicks and other items fall through without effect.
        if ((e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) && MoxieSkills.WandAbilities.containsKey(p.getItemInHand().getTypeId()) && MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(p.getItemInHand().getTypeId()).equalsIgnoreCase("breathoflife")) {
            if (PlayerTimer.isCoolingDown(p.getName(), Time.BreathOfLife)) {
                Integer time = PlayerTimer.getRemainingTime(p.getName(), Time.BreathOfLife);
                String text = "";
                // The remaining time is read as seconds, as the labels show, and is scaled by
                // integer division. For example, 150 becomes "2 minutes" and 7300 becomes 121,
                // then "2 hours". Exactly 60 still shows "60 seconds".
                if (time > 60) {
                    time /= 60;
                    if (time > 60) {
                        time /= 60;
                        text = time + " hours";
                        p.sendMessage(Messaging.abilitycooldown(text, "Breath Of Life"));
                    } else {
                        text = time + " minutes";
                        p.sendMessage(Messaging.abilitycooldown(text, "Breath Of Life"));
                    }
                } else {
                    text = time + " seconds";
                    p.sendMessage(Messaging.abilitycooldown(text, "Breath Of Life"));
                }
                return;
            }
            // Every cost must pass its check before any is deducted, so a failed check leaves the
            // player uncharged and starts no cooldown.
            if (MoxieSkills.AbilitiesCosts.containsKey("breathoflife")) {
                for (String i : MoxieSkills.AbilitiesCosts.get("breathoflife")) {
                    if (!CostDeduction.CheckDeduction(p, i)) {
                        return;
                    }
                }
                for (String i : MoxieSkills.AbilitiesCosts.get("breathoflife")) {
                    CostDeduction.MakeDeduction(p, i);
                }
            }
            String[] data = MoxieSkills.AbilitiesData.get("breathoflife").split(",");
            // data[1] is a duration in seconds; multiplying by 20 turns it into server ticks.
            // Amplifier 1 is regeneration level II. For example, data[1] = "10" gives 200 ticks.
            p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, Integer.parseInt(data[1]) * 20, 1));
            // The cooldown starts only after a successful use, so blocked or unpaid attempts do
            // not reset it.
            Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.BreathOfLife));
            p.sendMessage(Messaging.abilityuse("Breath Of Life"));
        }
    }
}
