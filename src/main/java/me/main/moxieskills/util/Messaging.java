/*
 * Builds the chat strings the plugin sends, each from a template looked up by key in
 * MoxieSkills.LocaleList. Every public method except StringParser fetches one template, passes it
 * to StringParser with the values it has, and returns the result. Values a method does not have
 * are passed as null. StringParser replaces two-character @-codes with those values in a fixed
 * order, then turns '$' colour codes into Minecraft colour codes. Each call reads its template
 * again from the list.
 */
package me.main.moxieskills.util;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Has only static methods and no fields, so the methods can be called in any order.
 */
public class Messaging {

    // Replaces the @-placeholders in a locale message and translates '$' colour codes
    public static String StringParser(String message, Player p, String skill, String ability, Integer Level, Double XP, Double quantity, String money, String item, String time, Boolean check){
        // Each step runs only when its code is in the template, which is why callers may pass null
        // for values they lack. If the template holds a code whose argument is null, a
        // NullPointerException is thrown, either by the dereference or by String.replace. The
        // steps run in this order, so later steps also scan text inserted by earlier ones: a skill
        // name containing "@l" would have that part replaced by the level. Every occurrence of a
        // code is replaced, not only the first.
        if (message.contains("@p")){
            // Matching is plain substring, so "@p" also matches the start of a longer word such as
            // "@player", giving the name followed by "layer".
            message = message.replace("@p", p.getName());
        }
        if (message.contains("@s")){
            message = message.replace("@s", skill);
        }
        if (message.contains("@a")){
            message = message.replace("@a", ability);
        }
        if (message.contains("@l")){
            // Integer.toString gives plain digits, so level 5 becomes "5".
            message = message.replace("@l", Level.toString());
        }
        if (message.contains("@x")){
            // Double.toString always keeps a fractional part, so 12 XP shows as "12.0", and
            // amounts of ten million or more switch to exponent form such as "1.0E7".
            message = message.replace("@x", XP.toString());
        }
        if (message.contains("@q")){
            // Uses the same Double formatting as XP, so a quantity of 3 prints as "3.0".
            message = message.replace("@q", quantity.toString());
        }
        if (message.contains("@m")){
            // Money, item and time are inserted exactly as the caller formatted them.
            message = message.replace("@m", money);
        }
        if (message.contains("@i")){
            message = message.replace("@i", item);
        }
        if (message.contains("@t")){
            message = message.replace("@t", time);
        }
        if (message.contains("@b")){
            // A Boolean prints as "true" or "false".
            message = message.replace("@b", check.toString());
        }

        // Runs after every substitution, so '$' codes inside inserted values are translated too.
        // Example: "$a@p reached level @l" with player Steve and level 5 becomes "Steve reached
        // level 5" behind the green colour code. A '$' not followed by a valid colour or format
        // character is left unchanged.
        message = ChatColor.translateAlternateColorCodes('$',message);
        return message;
    }

    public static String leveluppmessage(Player p, String skill, Integer Level){
        // Reads the key "levelupplayermessage" and fills @p, @s and @l, so that template must use
        // no other @-codes.
        String s = MoxieSkills.LocaleList.get("levelupplayermessage");
        s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);

        return s;
    }

    public static String xpgainnote(Player p, String skill, Double XP){
        String s = MoxieSkills.LocaleList.get("playerxpnotification");
        s = StringParser(s, p, skill, null, null, XP, null, null, null, null, null);

        return s;
    }

    public static String levelupbmessage(Player p, String skill, Integer Level){
        // Reads the broadcast key and fills the same three values as leveluppmessage.
        String s = MoxieSkills.LocaleList.get("levelupbroadcastmessage");
        s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);

        return s;
    }

    public static String maxlevelpmessage(Player p, String skill, Integer Level){
        // Passes the level reached for the max-level templates, using the same @p, @s and @l set
        // as the level-up messages.
        String s = MoxieSkills.LocaleList.get("maxlevelplayermessage");
        s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);

        return s;
    }

    public static String maxlevelbmessage(Player p, String skill, Integer Level){
        String s = MoxieSkills.LocaleList.get("maxlevelbroadcastmessage");
        s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);

        return s;
    }

    public static String unlockedability(Player p, String ability){
        // Fills @p and @a only; skill is null, so an "@s" in this template would throw.
        String s = MoxieSkills.LocaleList.get("unlockedabilitymessage");
        s = StringParser(s, p, null, ability, null, null, null, null, null, null, null);

        return s;
    }

    public static String unlockedpurchasableability(Player p, String ability){
        String s = MoxieSkills.LocaleList.get("unlockedpurchasableabilitymessage");
        s = StringParser(s, p, null, ability, null, null, null, null, null, null, null);

        return s;
    }

    public static String itemrewardmessage(Player p, String item, Double quantity){
        // Fills @p, @i and @q, so a quantity of 64 prints as "64.0".
        String s = MoxieSkills.LocaleList.get("gaineditemreward");
        s = StringParser(s, p, null, null, null, null, quantity, null, item, null, null);

        return s;
    }

    public static String xprewardmessage(Player p, Double quantity){
        String s = MoxieSkills.LocaleList.get("gainedxpreward");
        s = StringParser(s, p, null, null, null, null, quantity, null, null, null, null);

        return s;
    }

    public static String moneyrewardmessage(Player p, String money, Double quantity){
        // The money text goes into @m and the amount into @q.
        String s = MoxieSkills.LocaleList.get("gainedmoneyreward");
        s = StringParser(s, p, null, null, null, null, quantity, money, null, null, null);

        return s;
    }

    public static String permissionserror(){
        // Passes no values at all, so this template may hold only '$' colour codes; any @-code
        // would reach a null argument. The same applies to every other method here that takes no
        // parameters.
        String s = MoxieSkills.LocaleList.get("permissionserror");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String addedtoinv(){
        String s = MoxieSkills.LocaleList.get("itemaddedtoinventory");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String shiftclickerror(String skill){
        // Has no player, so an "@p" in this template throws; only @s is filled.
        String s = MoxieSkills.LocaleList.get("shiftclickerror");
        s = StringParser(s, null, skill, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String moxiesaving(){
        String s = MoxieSkills.LocaleList.get("moxiesavingmessage");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String moxiesaved(){
        String s = MoxieSkills.LocaleList.get("moxiesavedmessage");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String economynotenabled(){
        String s = MoxieSkills.LocaleList.get("economynotenabled");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);

        return s;
    }

    public static String notenoughmoney(String money, Double quantity){
        // Fills @m and @q without a player.
        String s = MoxieSkills.LocaleList.get("notenoughmoney");
        s = StringParser(s, null, null, null, null, null, quantity, money, null, null, null);

        return s;
    }

    public static String notenoughitem(String item, Double quantity){
        // Reads the key "notenoughitems", which is plural unlike the method name, and fills @i and
        // @q.
        String s = MoxieSkills.LocaleList.get("notenoughitems");
        s = StringParser(s, null, null, null, null, null, quantity, null, item, null, null);
        return s;
    }

    public static String notenoughhealth(){
        String s = MoxieSkills.LocaleList.get("notenoughhealth");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String abilitycooldown(String time, String ability){
        // The time text goes into @t unchanged and the ability into @a.
        String s = MoxieSkills.LocaleList.get("abilitycooldown");
        s = StringParser(s, null, null, ability, null, null, null, null, null, time, null);
        return s;
    }

    public static String abilityuse(String ability){
        // Fills only @a.
        String s = MoxieSkills.LocaleList.get("abilityuse");
        s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
        return s;
    }

    public static String wandabilitychange(String ability){
        // Fills only @a.
        String s = MoxieSkills.LocaleList.get("wandabilitychange");
        s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
        return s;
    }

    public static String noabilityonwand(){
        String s = MoxieSkills.LocaleList.get("noabilityonwand");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String unbindwand(){
        String s = MoxieSkills.LocaleList.get("unbindwand");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String gracefuldivemsg(){
        String s = MoxieSkills.LocaleList.get("gracefuldivemsg");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String afterlifemsg(){
        String s = MoxieSkills.LocaleList.get("afterlifemsg");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String togglefireworks(Boolean check){
        // The check value fills @b as "true" or "false". The three toggle methods below work the
        // same way.
        String s = MoxieSkills.LocaleList.get("togglefireworks");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
        return s;
    }

    public static String toggleabilityuse(Boolean check){
        String s = MoxieSkills.LocaleList.get("toggleabilityuse");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
        return s;
    }

    public static String togglexpmessage(Boolean check){
        String s = MoxieSkills.LocaleList.get("togglexpmessage");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
        return s;
    }

    public static String togglehiscoreuse(Boolean check){
        // Reads the key "togglehiscoremessage", which differs from the method name.
        String s = MoxieSkills.LocaleList.get("togglehiscoremessage");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
        return s;
    }

    public static String incorrectargument(){
       String s = MoxieSkills.LocaleList.get("incorrectargument");
       s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
       return s;
    }

    public static String abilitynotfound(){
        String s = MoxieSkills.LocaleList.get("abilitynotfound");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String abilitysigncreated(){
        String s = MoxieSkills.LocaleList.get("abilitysigncreated");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String abilitypurchaseerror(){
        String s = MoxieSkills.LocaleList.get("abilitypurchaseerror");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String abilitypurchasesuccess(){
        String s = MoxieSkills.LocaleList.get("abilitypurchasesuccess");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String skillsreset(){
        // Reads the key "playerskillsreset", which differs from the method name.
        String s = MoxieSkills.LocaleList.get("playerskillsreset");
        s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
        return s;
    }

    public static String playerlevelchangea(String skill, Integer level){
        // The a and b variants of each pair read separate keys, both filled with @s and @l only.
        String s = MoxieSkills.LocaleList.get("playerlevelchangea");
        s = StringParser(s, null, skill, null, level, null, null, null, null, null, null);
        return s;
    }

    public static String playerlevelchangeb(String skill, Integer level){
        String s = MoxieSkills.LocaleList.get("playerlevelchangeb");
        s = StringParser(s, null, skill, null, level, null, null, null, null, null, null);
        return s;
    }

    public static String playerlevelgivea(String skill, Integer level){
        String s = MoxieSkills.LocaleList.get("playerlevelgivea");
        s = StringParser(s, null, skill, null, level, null, null, null, null, null, null);
        return s;
    }

    public static String playerlevelgiveb(String skill, Integer level){
        String s = MoxieSkills.LocaleList.get("playerlevelgiveb");
        s = StringParser(s, null, skill, null, level, null, null, null, null, null, null);
        return s;
    }

    public static String playerxpgivea(String skill, Double quantity){
        // The amount goes into @q rather than @x, so these templates must use @q for it.
        String s = MoxieSkills.LocaleList.get("playerxpgivea");
        s = StringParser(s, null, skill, null, null, null, quantity, null, null, null, null);
        return s;
    }

    public static String playerxpgiveb(String skill, Double quantity){
        String s = MoxieSkills.LocaleList.get("playerxpgiveb");
        s = StringParser(s, null, skill, null, null, null, quantity, null, null, null, null);
        return s;
    }

    public static String playerabilitygive(String ability){
        // Fills only @a. The take variant below reads its own key and does the same.
        String s = MoxieSkills.LocaleList.get("playerabilitygive");
        s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
        return s;
    }

    public static String playerabilitytake(String ability){
        String s = MoxieSkills.LocaleList.get("playerabilitytake");
        s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
        return s;
    }

}
