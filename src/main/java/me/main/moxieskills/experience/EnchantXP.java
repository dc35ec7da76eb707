/*
 * Awards Enchanting experience equal to the XPLevelCostRate setting times the enchant's level
 * cost, so a rate of 1.5 on a 30-level enchant gives 45.0, for players with the enchanting
 * permission.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantXP implements Listener{
    
    public EnchantXP(MoxieSkills instance)
    {
        m = instance;
    }
    public MoxieSkills m;
    
    @EventHandler
    public void Enchant(EnchantItemEvent e){
        Player p = e.getEnchanter();
        if (!p.hasPermission("moxie.enchanting.skill")){return;}
        String skill = "Enchanting";
        XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("XPLevelCostRate") * e.getExpLevelCost());
    }
}
