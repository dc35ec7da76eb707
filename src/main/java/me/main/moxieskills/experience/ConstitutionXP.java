/*
 * Awards Constitution experience for taming wolves and ocelots and for throwing eggs that hatch.
 * Taming looks up the fixed WOLF or OCELOT rate. A hatching egg is sorted by isAggressive on its
 * hatching type name and earns the AGRESSIVE or PASSIVE rate. Both handlers require
 * moxie.constitution.skill before calling XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;

public class ConstitutionXP implements Listener {

    public ConstitutionXP(MoxieSkills instance) {
        m = instance;
    }

    public MoxieSkills m;

    /**
     * Shared skill name, used both as the key into SkillsXP and as the skill passed to
     * XPConstructor.
     */
    String skill = "Constitution";

    @EventHandler
    public void EntityTame(EntityTameEvent e) {
        if (e.getEntity() instanceof Wolf) {
            Player p = (Player) e.getOwner();
            if (!p.hasPermission("moxie.constitution.skill")) {
                return;
            }
            Double x = MoxieSkills.SkillsXP.get(skill).get("WOLF");
            XPConstructor.XPProcess(p, skill, x);
        } else if (e.getEntity() instanceof Ocelot) {
            Player p = (Player) e.getOwner();
            if (!p.hasPermission("moxie.constitution.skill")) {
                return;
            }
            Double x = MoxieSkills.SkillsXP.get(skill).get("OCELOT");
            XPConstructor.XPProcess(p, skill, x);
        }
    }

    /**
     * At LOWEST priority this runs before other handlers, so it reads the hatch decision before
     * they can change it; throws that do not hatch give nothing.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void EntitySpawn(PlayerEggThrowEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("moxie.constitution.skill")) {
            return;
        }
        if (e.isHatching()) {
            Boolean check = isAggressive(e.getHatchingType().getName());
            if (check) {
                XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("AGRESSIVE"));
            } else {
                XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("PASSIVE"));
            }
        }
    }


     /**
      * Returns false for a fixed set of names, matched case-insensitively, and true for anything
      * else, so a type outside the list, such as ZOMBIE, earns the AGRESSIVE rate.
      */
     public Boolean isAggressive(String s) {
        if (s.equalsIgnoreCase("CHICKEN")
                || s.equalsIgnoreCase("COW")
                || s.equalsIgnoreCase("IRON_GOLEM")
                || s.equalsIgnoreCase("MUSHROOM_COW")
                || s.equalsIgnoreCase("OCELOT")
                || s.equalsIgnoreCase("PIG")
                || s.equalsIgnoreCase("SHEEP")
                || s.equalsIgnoreCase("SNOWMAN")
                || s.equalsIgnoreCase("SQUID")
                || s.equalsIgnoreCase("VILLAGER")
                || s.equalsIgnoreCase("WOLF")) {
            return false;
        } else {
            return true;
        }
    }
}
