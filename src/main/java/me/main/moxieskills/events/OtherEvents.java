/*
 * Three listeners: one blocks pickup of items tagged "no_pickup", one tags placed blocks that
 * appear in the Mining XP table with the placer's name, and one warns players who type /reload.
 */
package me.main.moxieskills.events;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class OtherEvents implements Listener{
	
	public MoxieSkills m;

    public OtherEvents(MoxieSkills instance) { 
        m = instance;
    }
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
	    if (event.getItem().hasMetadata("no_pickup")) {
	        event.setCancelled(true);
	    }
	}
	
	@EventHandler
    public void  onPlayerBlockPlace(BlockPlaceEvent event){
		//Setting block data to check if player claim xp.
		if(MoxieSkills.SkillsXP.get("Mining").containsKey(event.getBlock().getTypeId()) || MoxieSkills.SkillsXP.get("Mining").containsKey(event.getBlock().getType().name().toLowerCase())){
			event.getBlock().setMetadata("xp_gained", new FixedMetadataValue(m, event.getPlayer().getName()));
		}
	}
	
	@EventHandler
	public void onReload(PlayerCommandPreprocessEvent event){
		// Only the exact text "/reload" matches, so "/reload confirm" gets no warning; the event
		// is not cancelled, so the command still runs.
		if(event.getMessage().toLowerCase().equals("/reload")){
			event.getPlayer().sendMessage(ChatColor.RED + "Using /reload is bad for plugins like MoxieSkills! Anymore than 5 reloads and you should consider a reboot.");
		}
	}
}
