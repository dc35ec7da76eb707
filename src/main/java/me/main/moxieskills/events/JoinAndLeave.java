/*
 * Keeps per-player YAML files under Data/ in the plugin data folder in step with joins, quits and
 * player kills. Joining hands the player to the data loader and then ensures the file has a
 * HiscoreToggle key; quitting hands the player back to the loader. A player killed by another
 * player gets Deaths raised in their own file and the killer gets Kills raised in theirs.
 */
package me.main.moxieskills.events;

import java.io.File;
import java.io.IOException;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.DataLoader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinAndLeave implements Listener {
	
	//Make sure the player actually has an account!
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer(); 
        DataLoader.PlayerBootUp(p);
        //Checks if a HiscoreToggle boolean is present. If not, makes one.
        File nf = new File(MoxieSkills.datafolder, "Data/" + e.getPlayer().getName() + ".yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
        Boolean h = cfg.contains("HiscoreToggle");
        // Writes false only when the key is absent, so an existing value is kept; a failed save
        // only prints the stack trace.
        if(h == false){
        	cfg.set("HiscoreToggle", false);
        	try {
        		cfg.save(nf);
        	} catch (IOException e1) {
        		e1.printStackTrace();
        	}
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
    	DataLoader.PlayerBootDown(e.getPlayer());
    }
    
    @EventHandler
    public void playerDeath(EntityDeathEvent e) {
    	if(e.getEntity() instanceof Player){
    		if(e.getEntity().getKiller() instanceof Player){
    			Player victim = (Player) e.getEntity();
    			Player killer = e.getEntity().getKiller();
    			File victimFile = new File(MoxieSkills.datafolder, "Data/" + victim.getName() + ".yml");
    	        FileConfiguration victimCfg = YamlConfiguration.loadConfiguration(victimFile);
    	        File killerFile = new File(MoxieSkills.datafolder, "Data/" + killer.getName() + ".yml");
    	        // A self-kill reuses the victim's config object so both increments land in one
    	        // object; two separate loads would let the second save overwrite the first one's
    	        // change.
    	        FileConfiguration killerCfg = killer == victim ? victimCfg : YamlConfiguration.loadConfiguration(killerFile);
    	        // getInt returns 0 for a missing key, so a first death or kill stores 1.
    	        Integer deaths = victimCfg.getInt("Deaths");
    	        Integer kills = killerCfg.getInt("Kills");
    	        deaths = deaths + 1;
    	        kills = kills + 1;
    	        victimCfg.set("Deaths", deaths);
    	        killerCfg.set("Kills", kills);
    	        try {
	        		// The victim's file is saved first; if that save throws, the killer's save is
	        		// skipped.
	        		victimCfg.save(victimFile);
	        		killerCfg.save(killerFile);
	        	} catch (IOException e1) {
	        		e1.printStackTrace();
	        	}
    		}
    	}
    }
}
