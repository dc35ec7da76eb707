/*
 * Gives a chance, when a permitted player breaks a leaves block while holding one of five listed
 * item types, to drop a sapling in place of the normal break. The handler reads the
 * AbilitiesEnabled flag from the player's data file on disk, then uses the shared static maps in
 * MoxieSkills for unlocked abilities, skill levels, ability data and requirements. Each
 * Woodcutting level above the ability's requirement raises the odds.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class LeafHarvest implements Listener
{
    public MoxieSkills m;
    
    public LeafHarvest(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void LeafHarvester(final BlockBreakEvent e) {
        final Player p = e.getPlayer();
        if (!p.hasPermission("moxie.ability.leafharvest")) {
            return;
        }
        // The player's data file is reloaded on every event; a missing file or absent
        // AbilitiesEnabled key reads as false and stops here.
        final File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        // Fills the cached levels so the Woodcutting lookup below finds an entry.
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if ((p.getItemInHand().getTypeId() == 258 || p.getItemInHand().getTypeId() == 271 || p.getItemInHand().getTypeId() == 279 || p.getItemInHand().getTypeId() == 286 || p.getItemInHand().getTypeId() == 275) && e.getBlock().getType() == Material.LEAVES && MoxieSkills.PlayerAbilities.get(p.getName()).contains("leafharvest")) {
            final Random random = new Random();
            final Integer roll = random.nextInt(1000) + 1;
            final String skill = "Woodcutting";
            final String levels = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
            final String[] levelParts = levels.split(",");
            final Double lvl = Double.parseDouble(levelParts[0]);
            final String[] data = MoxieSkills.AbilitiesData.get("leafharvest").split(",");
            final Double diff = lvl - MoxieSkills.AbilitiesRequirements.get("leafharvest").get(skill);
            // roll runs from 1 to 1000; level 60, requirement 50 and data[0] of 0.5 give 5 + 10 ×
            // 0.5 = 10, so rolls 1 to 10 succeed, 1% odds.
            final Double chance = 5.0 + diff * Double.parseDouble(data[0]);
            if (chance >= roll) {
                // The sapling takes the wood type, the low two bits of the broken block's data value.
                final ItemStack drop = new ItemStack(Material.SAPLING, 1, (short) (e.getBlock().getData() & 3));
                try {
                    p.getWorld().dropItem(e.getBlock().getLocation(), drop);
                    e.getBlock().setType(Material.AIR);
                    // Cancelling stops the normal break, so the sapling dropped above takes the
                    // place of the leaves' own drops, and the block is cleared by hand instead.
                    e.setCancelled(true);
                }
                catch (final Exception ex) {}
            }
        }
    }
}
