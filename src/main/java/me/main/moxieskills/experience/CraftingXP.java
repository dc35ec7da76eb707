/*
 * Awards Cooking or Crafting experience when a player takes a crafted result. The handler first
 * tries the Cooking rate table, keyed by the result's material name and then by its numeric type
 * id as text, and a match there returns early. Only when neither key hits does it check the
 * crafting permission and try the Crafting table the same two ways. Each matching branch may warn
 * about shift-clicks, moves any cursor item into the inventory, sends the addedtoinv message and
 * passes the table's rate to XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class CraftingXP implements Listener{

    public CraftingXP(MoxieSkills instance)
    {
        m = instance;
    }

 public MoxieSkills m;
    @EventHandler
    public void PlayerCraft(CraftItemEvent e){
        Player p = (Player) e.getWhoClicked();
        String skill = "Cooking";
        if (MoxieSkills.SkillsXP.get(skill).containsKey(e.getCurrentItem().getType().toString()))
        {
            if (!p.hasPermission("moxie.cooking.skill")){return;}
            // The warning appears only when EnableShiftClickWarning is on; experience is still
            // granted once per event whatever the click type.
            if (e.isShiftClick()) {
                if (MoxieSkills.DefaultSettings.get("EnableShiftClickWarning")) {
                    p.sendMessage(Messaging.shiftclickerror(skill));
                }
            }
            // An item held on the cursor is pushed into the inventory, what does not fit is dropped
            // at the player's feet, and the cursor emptied; the addedtoinv message announces this.
            if (p.getItemOnCursor().getType() != Material.AIR) {
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
                    p.getWorld().dropItemNaturally(p.getLocation(), left);
                }
                // The cursor is reset to an empty AIR stack only after the add, so its items end
                // up in the inventory or on the ground, not in both places.
                p.setItemOnCursor(new ItemStack(Material.AIR));
            }
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(e.getCurrentItem().getType().toString()));
            // Returning here keeps the same result from also being scored as Crafting.
            return;
        }
        else
        {
            // This fallback looks the item up by its numeric type id as text when no material-name
            // key matches.
            if (MoxieSkills.SkillsXP.get(skill).containsKey(String.valueOf(e.getCurrentItem().getTypeId())))
        {
            // The Cooking permission is checked only after a key matches, so a player without it
            // gets nothing and does not fall through to Crafting either.
            if (!p.hasPermission("moxie.cooking.skill")){return;}
            if (e.isShiftClick()) {
                if (MoxieSkills.DefaultSettings.get("EnableShiftClickWarning")) {
                    p.sendMessage(Messaging.shiftclickerror(skill));
                }
            }
            if (p.getItemOnCursor().getType() != Material.AIR) {
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
                    p.getWorld().dropItemNaturally(p.getLocation(), left);
                }
                p.setItemOnCursor(new ItemStack(Material.AIR));
            }
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(String.valueOf(e.getCurrentItem().getTypeId())));
            return;
        }
        }
        // crafting
        skill = "Crafting";
        if (!p.hasPermission("moxie.crafting.skill")){return;}
                String itemName = e.getCurrentItem().getType().name();
                Integer typeId = e.getCurrentItem().getTypeId();
                String typeIdText = typeId.toString();
                // The material name is upper-cased before lookup, and the id text, for example
                // "58", is tried only when no name key exists; a result with neither key gets no
                // message and no experience.
                if (MoxieSkills.SkillsXP.get(skill).containsKey(itemName.toUpperCase()))
                {
                    if (e.isShiftClick()) {
                        if (MoxieSkills.DefaultSettings.get("EnableShiftClickWarning")) {
                            p.sendMessage(Messaging.shiftclickerror(skill));
                        }
                    }
                    if (p.getItemOnCursor().getType() != Material.AIR) {
                        for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
                            p.getWorld().dropItemNaturally(p.getLocation(), left);
                        }
                        p.setItemOnCursor(new ItemStack(Material.AIR));
                    }
                    p.sendMessage(Messaging.addedtoinv());
                    XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(itemName.toUpperCase()));
                } else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdText))
                {
                    if (e.isShiftClick()) {
                        if (MoxieSkills.DefaultSettings.get("EnableShiftClickWarning")) {
                            p.sendMessage(Messaging.shiftclickerror(skill));
                        }
                    }
                    if (p.getItemOnCursor().getType() != Material.AIR) {
                        for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
                            p.getWorld().dropItemNaturally(p.getLocation(), left);
                        }
                        p.setItemOnCursor(new ItemStack(Material.AIR));
                    }
                    p.sendMessage(Messaging.addedtoinv());
                    XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(typeIdText));
                }
    }
    
}
