/*
 * Lets a player with the volley ability left-click while holding a wand whose selected ability is
 * volley to drop a shower of arrows on a target. It checks permission, the AbilitiesEnabled flag
 * and the shared ability and wand maps, reports the remaining time while the Volley cooldown runs,
 * and pays any configured costs. It then aims at an entity within 30 blocks or, failing that, the
 * block in sight, spawns the arrows above that spot and starts the cooldown.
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

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Volley implements Listener {
    public MoxieSkills m;

    public Volley(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void ArrowFire(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.volley")) {
            return;
        }
        File dataFile = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        if (!config.getBoolean("AbilitiesEnabled")) {
            return;
        }

        // Levels are loaded into the shared cache when the player has none yet.
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("volley")) {
            if ((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.LEFT_CLICK_BLOCK)) {
                // Wands are keyed by the held item's type id; the player's selection map for that
                // id must name volley, in any letter case.
                if (MoxieSkills.WandAbilities.containsKey(p.getItemInHand().getTypeId())) {
                    if (MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(p.getItemInHand().getTypeId()).equalsIgnoreCase("volley")) {
                        if (PlayerTimer.isCoolingDown(p.getName(), Time.Volley)) {
                            // Remaining time is treated as seconds and shown in the largest unit
                            // that fits, with integer division. Example: 150 becomes 2 minutes,
                            // 7500 becomes 125 minutes and so 2 hours, and exactly 60 still shows
                            // as 60 seconds because the tests are strictly greater.
                            Integer time = PlayerTimer.getRemainingTime(p.getName(), Time.Volley);
                            String t = "";
                            if (time > 60) {
                                time = time / 60;
                                if (time > 60) {
                                    time = time / 60;
                                    t = time + " hours";
                                    p.sendMessage(Messaging.abilitycooldown(t, "Volley"));
                                    return;
                                }
                                t = time + " minutes";
                                p.sendMessage(Messaging.abilitycooldown(t, "Volley"));
                                return;
                            } else {
                                t = time + " seconds";
                                p.sendMessage(Messaging.abilitycooldown(t, "Volley"));
                                return;
                            }
                        }
                        if (MoxieSkills.AbilitiesCosts.containsKey("volley")) {
                            // Costs are all checked first and only then all taken, so a failed
                            // check takes nothing.
                            for (String i : MoxieSkills.AbilitiesCosts.get("volley")) {
                                if (!CostDeduction.CheckDeduction(p, i)) {
                                    return;
                                }
                            }
                            for (String i : MoxieSkills.AbilitiesCosts.get("volley")) {
                                CostDeduction.MakeDeduction(p, i);
                            }
                        }
                        // Abilities.yml is read on each cast, so changes to the targeting flags
                        // apply without a reload.
                        dataFile = new File(m.getDataFolder(), "Abilities.yml");
                        FileConfiguration abilitiesConfig = YamlConfiguration.loadConfiguration(dataFile);

                        boolean targetPlayers = abilitiesConfig.getBoolean("volley.targetPlayers");
                        boolean targetMobs = abilitiesConfig.getBoolean("volley.targetMobs");

                        // The two flags say whether players and mobs may be picked as the target
                        // within 30 blocks.
                        LivingEntity target = MoxieSkillsAPI.getTargetedEntity(p, 30, targetPlayers, targetMobs);
                        Location location;

                        if (target != null) {
                            location = target.getLocation();
                        } else {
                            // With no entity targeted, the block in the line of sight up to 200
                            // blocks away is used instead.
                            location = p.getTargetBlock(null, 200).getLocation();
                        }

                        // Twenty arrows start 20 blocks above the spot and fly straight down at
                        // speed 1; the spread argument grows with i from 0 to 19, so later arrows
                        // scatter wider.
                        for (int i = 0; i < 20; i++) {
                            // Each arrow is tagged "no_pickup" with this plugin as the metadata
                            // owner, so other listeners can tell volley arrows apart.
                            location.getWorld().spawnArrow(new Location(location.getWorld(), location.getX(), location.getY() + 20, location.getZ()),
                                    new Vector(0, -100, 0), 1, i).setMetadata("no_pickup", new FixedMetadataValue(this.m, true));
                        }
                        // The cooldown starts only after the arrows are spawned, so a cast that
                        // stops on cost never starts it.
                        Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.Volley));
                        p.sendMessage(Messaging.abilityuse("Volley"));
                    }
                }
            }
        }

    }
}
