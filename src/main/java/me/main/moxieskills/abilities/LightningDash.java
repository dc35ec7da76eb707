/*
 * Lets a player who holds a wand item and has selected lightningdash for it left-click to gain a
 * speed boost with a harmless lightning effect. The item's type id must be a key of WandAbilities,
 * and the player's per-item choice in PlayerSelectedAbility decides which wand ability a click
 * fires. While the cooldown runs, the click only reports the remaining time; otherwise costs are
 * paid, the effect applied, the cooldown started and the click cancelled.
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

public class LightningDash implements Listener
{
    /**
     * Plugin instance handed to the Scheduler when a cooldown timer is created.
     */
    private MoxieSkills m;
    
    public LightningDash(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void PlayerInteract(final PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.lightningdash")) {
            return;
        }
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("lightningdash")) {
            return;
        }
        final File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if ((e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) && MoxieSkills.WandAbilities.containsKey(p.getItemInHand().getTypeId()) && MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(p.getItemInHand().getTypeId()).equalsIgnoreCase("lightningdash")) {
            if (PlayerTimer.isCoolingDown(p.getName(), Time.LightningDash)) {
                // Remaining time is shown in the largest unit it exceeds, using integer division:
                // 4000 becomes 66 and then 1 hour, 90 becomes 1 minute, and exactly 60 stays 60
                // seconds.
                Integer time = PlayerTimer.getRemainingTime(p.getName(), Time.LightningDash);
                String text = "";
                if (time > 60) {
                    time /= 60;
                    if (time > 60) {
                        time /= 60;
                        text = time + " hours";
                        p.sendMessage(Messaging.abilitycooldown(text, "Lightning Dash"));
                    }
                    else {
                        text = time + " minutes";
                        p.sendMessage(Messaging.abilitycooldown(text, "Lightning Dash"));
                    }
                }
                else {
                    text = time + " seconds";
                    p.sendMessage(Messaging.abilitycooldown(text, "Lightning Dash"));
                }
                return;
            }
            if (MoxieSkills.AbilitiesCosts.containsKey("lightningdash")) {
                for (final String cost : MoxieSkills.AbilitiesCosts.get("lightningdash")) {
                    // All costs are checked before any is taken, so a failed check leaves the
                    // player unchanged.
                    if (!CostDeduction.CheckDeduction(p, cost)) {
                        return;
                    }
                }
                for (final String cost : MoxieSkills.AbilitiesCosts.get("lightningdash")) {
                    CostDeduction.MakeDeduction(p, cost);
                }
            }
            final String[] data = MoxieSkills.AbilitiesData.get("lightningdash").split(",");
            // strikeLightningEffect shows the bolt without its damage or fire.
            p.getWorld().strikeLightningEffect(p.getLocation());
            // data[1] is a duration in seconds, multiplied by 20 for ticks; amplifier 3 is Speed
            // level IV.
            p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.parseInt(data[1]) * 20, 3));
            Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.LightningDash));
            p.sendMessage(Messaging.abilityuse("Lightning Dash"));
            // Cancelling stops the left-click from going on to its normal effect on the block or
            // air.
            e.setCancelled(true);
        }
    }
}
