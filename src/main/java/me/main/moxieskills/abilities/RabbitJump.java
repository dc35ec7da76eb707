/*
 * Lets a player holding a wand item with rabbitjump selected left-click to get a short jump boost
 * paired with damage resistance. The checks run in order: permission, AbilitiesEnabled in the
 * player's data file, unlock, click type and wand selection. Then the player gets a remaining-time
 * message if cooling down, and otherwise pays costs, gets the effects, starts the cooldown and
 * receives a use message.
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

public class RabbitJump implements Listener
{
    public MoxieSkills m;
    
    public RabbitJump(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void Jumper(final PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.rabbitjump")) {
            return;
        }
        final File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        // Loads the cached levels for a player who has none yet.
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("rabbitjump") && (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) && MoxieSkills.WandAbilities.containsKey(p.getItemInHand().getTypeId()) && MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(p.getItemInHand().getTypeId()).equalsIgnoreCase("rabbitjump")) {
            if (PlayerTimer.isCoolingDown(p.getName(), Time.RabbitJump)) {
                // Remaining time is scaled by integer division to the largest unit it exceeds:
                // 3700 gives 61 and then 1 hour, 61 gives 1 minute, and 60 stays 60 seconds.
                Integer time = PlayerTimer.getRemainingTime(p.getName(), Time.RabbitJump);
                String text = "";
                if (time > 60) {
                    time /= 60;
                    if (time > 60) {
                        time /= 60;
                        text = time + " hours";
                        p.sendMessage(Messaging.abilitycooldown(text, "Rabbit Jump"));
                    }
                    else {
                        text = time + " minutes";
                        p.sendMessage(Messaging.abilitycooldown(text, "Rabbit Jump"));
                    }
                }
                else {
                    text = time + " seconds";
                    p.sendMessage(Messaging.abilitycooldown(text, "Rabbit Jump"));
                }
                return;
            }
            if (MoxieSkills.AbilitiesCosts.containsKey("rabbitjump")) {
                for (final String cost : MoxieSkills.AbilitiesCosts.get("rabbitjump")) {
                    // Every cost is checked before any is deducted, so a player who cannot pay one
                    // of them loses nothing.
                    if (!CostDeduction.CheckDeduction(p, cost)) {
                        return;
                    }
                }
                for (final String cost : MoxieSkills.AbilitiesCosts.get("rabbitjump")) {
                    CostDeduction.MakeDeduction(p, cost);
                }
            }
            // Both effects last 3 ticks; the Jump amplifier 80 and Resistance amplifier 5 are
            // zero-based, so they mean level 81 and level 6.
            p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 3, 80));
            p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 3, 5));
            // Starting the cooldown here, after the effects, means only a use that got past the
            // cost checks is timed.
            Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.RabbitJump));
            p.sendMessage(Messaging.abilityuse("Rabbit Jump"));
        }
    }
}
