/*
 * Lets a player holding a wand item with poisonchalice selected right-click to poison and confuse
 * the living entity they are looking at. After the permission, AbilitiesEnabled, unlock, click
 * type and wand selection checks, an active cooldown turns the click into a remaining-time
 * message. Otherwise the target is found using per-ability flags from Abilities.yml, costs are
 * paid, the effects are applied and the cooldown is started.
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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PoisonChalice implements Listener
{
    public MoxieSkills m;
    
    public PoisonChalice(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void LifeDegen(final PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.poisonchalice")) {
            return;
        }
        // nf is not final because it is reused below for Abilities.yml.
        File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("poisonchalice") && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && MoxieSkills.WandAbilities.containsKey(p.getItemInHand().getTypeId()) && MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(p.getItemInHand().getTypeId()).equalsIgnoreCase("poisonchalice")) {
            if (PlayerTimer.isCoolingDown(p.getName(), Time.PoisonChalice)) {
                // Remaining time goes to the largest unit it exceeds by integer division: 7300
                // gives 121 and then 2 hours, 150 gives 2 minutes, and 60 stays 60 seconds.
                Integer time = PlayerTimer.getRemainingTime(p.getName(), Time.PoisonChalice);
                String text = "";
                if (time > 60) {
                    time /= 60;
                    if (time > 60) {
                        time /= 60;
                        text = time + " hours";
                        p.sendMessage(Messaging.abilitycooldown(text, "Poison Chalice"));
                    }
                    else {
                        text = time + " minutes";
                        p.sendMessage(Messaging.abilitycooldown(text, "Poison Chalice"));
                    }
                }
                else {
                    text = time + " seconds";
                    p.sendMessage(Messaging.abilitycooldown(text, "Poison Chalice"));
                }
                return;
            }
            // Abilities.yml is read from disk at each use, so edits to targetPlayers and
            // targetMobs take effect on the next click.
            nf = new File(MoxieSkills.datafolder, "Abilities.yml");
            final FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
            final LivingEntity target = MoxieSkillsAPI.getTargetedEntity(p, 30, cfg.getBoolean("poisonchalice.targetPlayers"), cfg.getBoolean("poisonchalice.targetMobs"));
            if (MoxieSkills.AbilitiesCosts.containsKey("poisonchalice")) {
                for (final String cost : MoxieSkills.AbilitiesCosts.get("poisonchalice")) {
                    // Every cost is checked before any is taken, so a failed check leaves the
                    // player unchanged.
                    if (!CostDeduction.CheckDeduction(p, cost)) {
                        return;
                    }
                }
                for (final String cost : MoxieSkills.AbilitiesCosts.get("poisonchalice")) {
                    CostDeduction.MakeDeduction(p, cost);
                }
            }
            // Both effects last 10 ticks at amplifier 1, the second level.
            target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 10, 1));
            target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 10, 1));
            // The cooldown starts only after the effects are applied, so a click stopped by a
            // failed cost check does not start it.
            Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.PoisonChalice));
            p.sendMessage(Messaging.abilityuse("Poison Chalice"));
        }
    }
}
