/*
 * Awards Fishing experience to permitted players holding an item whose type id is listed under
 * Fishing in Tools.yml. A FAILED_ATTEMPT state earns the LINETHROW rate and CAUGHT_FISH earns the
 * CATCH rate, each passed to XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class FishingXP implements Listener{

    public FishingXP(MoxieSkills instance){
        m = instance;
    }
    public MoxieSkills m;
    
   @EventHandler
    public void CastLine(PlayerFishEvent e){
    Player p = e.getPlayer();
    String skill = "Fishing";
    if (!p.hasPermission("moxie.fishing.skill")){return;} else{
        File toolsFile = new File(MoxieSkills.datafolder, "Tools.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(toolsFile);
        if (!config.getStringList("Fishing").contains(p.getItemInHand().getTypeId()+""))
        {
            return;
        }
        // Only these two states earn experience; any other, such as FISHING when the line is cast,
        // ends the handler with nothing.
        if (e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT)
        {
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("LINETHROW"));
        } else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH)
        {
                XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("CATCH"));
        } else {return;}
    }
    }
}
