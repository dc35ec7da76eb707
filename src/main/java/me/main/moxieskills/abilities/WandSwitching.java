/*
 * Cycles which ability a held wand casts when the player right-clicks with it. It reads the
 * AbilitiesEnabled flag, makes sure levels are cached, and acts only when the item's type id is a
 * known wand and the player already has a selection entry for it. The cycle is made of the wand's
 * abilities that the player owns, in the wand's order, followed by an unbound slot, and the next
 * entry is stored in the shared selection map.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class WandSwitching implements Listener {
    @EventHandler
    public void onSwitch(PlayerInteractEvent e) {
        File dataFile = new File(MoxieSkills.datafolder, "Data/" + e.getPlayer().getName() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        if (!config.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(e.getPlayer().getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(e.getPlayer().getName());
        }
        // Only right clicks switch; left clicks with the wand cast the selected ability elsewhere.
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Integer id = e.getPlayer().getItemInHand().getTypeId();
            if (!MoxieSkills.WandAbilities.containsKey(id)) {
                return;
            }
            // Type id 0 is never switched, even if it were listed as a wand.
            if (id != 0) {
                if (MoxieSkills.PlayerSelectedAbility.get(e.getPlayer().getName()).containsKey(id)) {
                    String abil = MoxieSkills.PlayerSelectedAbility.get(e.getPlayer().getName()).get(id);
                    List<String> abilities = MoxieSkills.WandAbilities.get(id);
                    List<String> pabilities = MoxieSkills.PlayerAbilities.get(e.getPlayer().getName());
                    List<String> t = new ArrayList<String>();
                    // Keeps the wand's order, dropping abilities the player hasn't unlocked.
                    for (int i = 0; i < abilities.size(); i++) {
                        if (pabilities.contains(abilities.get(i))) {
                            t.add(abilities.get(i));
                        }
                    }
                    if (t.isEmpty()) {
                        e.getPlayer().sendMessage(Messaging.noabilityonwand());
                        return;
                    }
                    // "-1" marks the unbound slot at the end of the cycle
                    t.add("-1");
                    // If the stored selection isn't in the list, indexOf gives -1, which is below
                    // topend, so the step lands on index 0, the first ability. Example: with
                    // volley and tntbolt owned the cycle is volley, tntbolt, "-1", and from "-1"
                    // at the end it wraps to volley.
                    Integer curPos = t.indexOf(abil);
                    Integer topend = t.size() - 1;
                    if (curPos < topend) {
                        curPos = curPos + 1;
                    } else {
                        curPos = 0;
                    }
                    // "-1" is stored like any ability, so the unbound state is remembered and the
                    // next click starts the cycle again.
                    MoxieSkills.PlayerSelectedAbility.get(e.getPlayer().getName()).put(id, t.get(curPos));
                    if (t.get(curPos) == "-1") {
                        e.getPlayer().sendMessage(Messaging.unbindwand());
                        return;
                    }
                    e.getPlayer().sendMessage(Messaging.wandabilitychange(t.get(curPos)));

                }
            }
        }
    }

}
