// Stand-in server console: starts the plug-in on the stand-in server and runs console lines (design.md section 4).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Console {
    // A line the console does not understand (unknown word, player, material, entity or number).
    private static final class Unknown extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    private final File workFolder;
    private Server server;
    private World world;
    private JavaPlugin plugin;
    private MemoryEconomy economy;
    private int joins;

    public Console(File workFolder) {
        this.workFolder = workFolder;
        new File(workFolder, "plugins").mkdirs();
    }

    // plugin.yml is read as plain YAML, as Bukkit reads it: its permission nodes hold dots.
    public void start() {
        server = new Server();
        Bukkit.setServer(server);
        world = server.getWorlds().get(0);
        economy = new MemoryEconomy();
        server.getServicesManager().register(Economy.class, economy, null);
        Map<?, ?> yml;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
            String name = (String) yml.get("name");
            plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
            File plugins = new File(workFolder, "plugins");
            plugin.init(server, new File(plugins, name), new File(plugins, name + ".jar"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the plug-in named by plugin.yml", e);
        }
        for (Object name : map(yml.get("commands")).keySet()) {
            server.commands.put(String.valueOf(name).toLowerCase(), new PluginCommand(String.valueOf(name)));
        }
        map(yml.get("permissions")).forEach((node, p) -> {
            Object d = map(p).get("default");
            // Only a default of true is collected; Bukkit also honours the op, not op and false
            // defaults, and uses op when none is given.
            if ("true".equals(String.valueOf(d))) {
                server.defaultPermissions.add(String.valueOf(node).toLowerCase());
            }
        });
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public List<String> run(String line) {
        server.takeOutput();
        String l = line.trim();
        try {
            exec(l, l.split("\\s+"));
        } catch (Unknown e) {
            out("! unknown: " + l);
        }
        return server.takeOutput();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."));
        console.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (line.trim().equals("stop")) {
                return;
            }
        }
        console.stop();
    }

    private void exec(String line, String[] w) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            dispatch(server.getConsoleSender(), line.substring(1));
            return;
        }
        switch (w[0]) {
            case "join" -> join(arg(w, 1), w.length > 2 && w[2].equals("op"));
            case "quit" -> {
                Player p = player(w);
                call(new PlayerQuitEvent(p));
                server.online.remove(p);
                p.remove();
            }
            case "hold" -> {
                Player p = player(w);
                ItemStack before = p.getItemInHand();
                p.setItemInHand(new ItemStack(material(arg(w, 2))));
                p.getInventory().addItem(before);
            }
            case "give" -> player(w).getInventory().addItem(new ItemStack(material(arg(w, 2)), (int) number(arg(w, 3))));
            case "money" -> economy.depositPlayer(arg(w, 1), number(arg(w, 2)));
            case "place" -> place(player(w), material(arg(w, 2)));
            case "break" -> breakBlock(player(w), material(arg(w, 2)));
            case "spawn" -> world.spawnEntity(ahead(player(w)), type(arg(w, 2)));
            case "kill" -> kill(player(w), arg(w, 2), w.length > 3 && w[3].equals("bow"));
            case "hit" -> hit(player(w), arg(w, 2), number(arg(w, 3)), w.length > 4 && w[4].equals("bow"));
            case "hurt" -> hurt(player(w), number(arg(w, 2)), w);
            case "shoot" -> shoot(player(w));
            case "click" -> click(player(w), choice(w, 2, "left", "right"));
            case "sign" -> sign(player(w), line.split("\\s+", 3));
            case "craft" -> {
                Player p = player(w);
                ItemStack item = new ItemStack(material(arg(w, 2)));
                if (!call(new CraftItemEvent(p, item, w.length > 3 && w[3].equals("shift"))).isCancelled()) {
                    p.getInventory().addItem(item);
                }
            }
            case "smelt" -> call(new FurnaceExtractEvent(player(w), material(arg(w, 2)), (int) number(arg(w, 3))));
            case "fish" -> call(new PlayerFishEvent(player(w), choice(w, 2, "caught", "failed")
                    ? PlayerFishEvent.State.CAUGHT_FISH : PlayerFishEvent.State.FAILED_ATTEMPT));
            case "enchant" -> call(new EnchantItemEvent(player(w), (int) number(arg(w, 2))));
            case "tame" -> {
                Player p = player(w);
                EntityType t = choice(w, 2, "wolf", "ocelot") ? EntityType.WOLF : EntityType.OCELOT;
                call(new EntityTameEvent((LivingEntity) world.spawnEntity(ahead(p), t), p));
            }
            case "egg" -> call(new PlayerEggThrowEvent(player(w), true, type(arg(w, 2))));
            case "die" -> {
                Player p = player(w);
                Player killer = w.length > 2 ? player(w[2]) : null;
                p.setKiller(killer);
                if (killer != null) {
                    p.setLastDamageCause(new EntityDamageByEntityEvent(killer, p, DamageCause.ENTITY_ATTACK, p.getHealth()));
                }
                die(p);
            }
            case "respawn" -> {
                Player p = player(w);
                // Health returns to 20 but the player is not moved, where Bukkit puts a respawned
                // player at its respawn location.
                p.setHealth(20);
                call(new PlayerRespawnEvent(p));
            }
            case "pickup" -> pickup(player(w));
            case "block" -> player(w).setBlocking(choice(w, 2, "on", "off"));
            case "sneak" -> player(w).setSneaking(choice(w, 2, "on", "off"));
            case "tick" -> server.getScheduler().advance((int) number(arg(w, 1)));
            case "stop" -> stop();
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) {
                    throw new Unknown();
                }
                Player p = player(w[0]);
                PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, line.substring(w[0].length()).trim()));
                if (!e.isCancelled()) {
                    dispatch(p, e.getMessage().substring(1));
                }
            }
        }
    }

    private void join(String name, boolean op) {
        if (server.getPlayer(name) != null) {
            throw new Unknown();
        }
        Player p = new Player(world, new Location(world, 0, 64, 10 * joins++, -90, 0), name, op);
        server.online.add(p);
        call(new PlayerJoinEvent(p));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = server.getPluginCommand(parts[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // Unlike Bukkit, the command's permission is not tested before its executor runs, and
            // a false result sends no usage message.
            command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            t.printStackTrace();
        }
    }

    private void place(Player p, Material m) {
        Block b = world.setBlock(ahead(p), m);
        p.target = b;
        if (call(new BlockPlaceEvent(b, p)).isCancelled()) {
            b.setType(Material.AIR);
            p.target = null;
        }
    }

    private void breakBlock(Player p, Material m) {
        Block b = p.target != null && p.target.getType() == m ? p.target : world.setBlock(ahead(p), m);
        p.target = null;
        if (!call(new BlockBreakEvent(b, p)).isCancelled()) {
            // The broken block drops no item here, unlike a survival break on a Bukkit server.
            b.setType(Material.AIR);
            out("* " + p.getName() + " breaks " + m);
        }
    }

    private void kill(Player p, String who, boolean bow) {
        LivingEntity v = victim(p, who);
        Arrow a = bow ? arrow(p, v.getLocation()) : null;
        v.setLastDamageCause(new EntityDamageByEntityEvent(bow ? a : p, v, bow ? DamageCause.PROJECTILE
                : DamageCause.ENTITY_ATTACK, v.getHealth()));
        v.setKiller(p);
        if (a != null) {
            a.remove();
        }
        die(v);
    }

    // A player keeps its place in the world with an emptied inventory; anything else leaves the world.
    private void die(LivingEntity v) {
        v.setHealth(0);
        List<ItemStack> drops = new ArrayList<>();
        EntityDeathEvent e;
        if (v instanceof Player p) {
            for (ItemStack i : p.getInventory().getContents()) {
                if (i != null) {
                    drops.add(i);
                }
            }
            e = new PlayerDeathEvent(p, drops);
        } else {
            // A mob's drop list starts empty here, where Bukkit fills it with the mob's loot.
            e = new EntityDeathEvent(v, drops);
        }
        call(e);
        if (v instanceof Player p) {
            p.getInventory().clear();
        } else {
            v.remove();
        }
        for (ItemStack i : e.getDrops()) {
            world.dropItemNaturally(v.getLocation(), i);
        }
    }

    private void hit(Player p, String who, double damage, boolean bow) {
        LivingEntity v = victim(p, who);
        Arrow a = bow ? arrow(p, v.getLocation()) : null;
        damage(new EntityDamageByEntityEvent(bow ? a : p, v, bow ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, damage));
        if (a != null) {
            a.remove();
        }
    }

    private void hurt(Player p, double damage, String[] w) {
        if (arg(w, 3).equals("fall")) {
            p.setFallDistance((float) number(arg(w, 4)));
            // The damage on the line is used as given; on Bukkit, fall damage follows from the
            // fall distance.
            damage(new EntityDamageEvent(p, DamageCause.FALL, damage));
            p.setFallDistance(0);
        } else {
            Player attacker = server.getPlayer(w[3]);
            Entity a = attacker != null ? attacker : world.spawnEntity(ahead(p), type(w[3]));
            damage(new EntityDamageByEntityEvent(a, p, DamageCause.ENTITY_ATTACK, damage));
        }
    }

    private void damage(EntityDamageEvent e) {
        if (call(e).isCancelled()) {
            return;
        }
        LivingEntity v = (LivingEntity) e.getEntity();
        v.setLastDamageCause(e);
        v.setHealth(Math.max(0, v.getHealth() - e.getDamage()));
        out("* " + v + " takes " + e.getDamage() + " damage, health " + v.getHealth());
    }

    private void shoot(Player p) {
        Arrow a = arrow(p, p.getEyeLocation());
        if (call(new EntityShootBowEvent(p, a)).isCancelled()) {
            a.remove();
        } else {
            out("* " + p.getName() + " shoots an arrow at speed " + a.getVelocity().length());
        }
    }

    private void click(Player p, boolean left) {
        Action a = p.target == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR)
                : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        call(new PlayerInteractEvent(p, a, p.target));
    }

    private void sign(Player p, String[] w) {
        String[] lines = Arrays.copyOf((w.length > 2 ? w[2] : "").split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        Block b = world.setBlock(ahead(p), Material.SIGN_POST);
        p.target = b;
        SignChangeEvent e = call(new SignChangeEvent(b, p, lines));
        if (!e.isCancelled() && b.getState() instanceof Sign s) {
            for (int i = 0; i < 4; i++) {
                s.setLine(i, e.getLine(i));
            }
            out("* sign " + ChatColor.stripColor(String.join("|", s.getLines())));
        }
    }

    private void pickup(Player p) {
        Entity it = null;
        for (Entity e : world.getEntities()) {
            it = e instanceof Item || e instanceof Arrow ? e : it;
        }
        if (it == null) {
            out("! nothing to pick up");
            return;
        }
        ItemStack stack = it instanceof Item i ? i.getItemStack() : new ItemStack(Material.ARROW);
        if (call(new PlayerPickupItemEvent(p, it)).isCancelled()) {
            out("* " + p.getName() + " can't pick up " + stack.getType());
            return;
        }
        it.remove();
        p.getInventory().addItem(stack);
        out("* " + p.getName() + " picks up " + stack.getType());
    }

    // The named online player, else the last living entity of that type, else a new one in front of p.
    private LivingEntity victim(Player p, String who) {
        Player named = server.getPlayer(who);
        if (named != null) {
            return named;
        }
        EntityType t = type(who);
        if (t == EntityType.FIREWORK || t == EntityType.ARROW || t == EntityType.DROPPED_ITEM) {
            throw new Unknown();
        }
        LivingEntity last = null;
        for (Entity e : world.getEntities()) {
            if (e instanceof LivingEntity l && e.getType() == t && e != p) {
                last = l;
            }
        }
        return last != null ? last : (LivingEntity) world.spawnEntity(ahead(p), t);
    }

    private Arrow arrow(Player shooter, Location at) {
        Arrow a = new Arrow(world, at, shooter);
        // The arrow always gets velocity 3 along x, whatever the shooter faces, where a Bukkit bow
        // shot follows the look direction and draw force.
        a.setVelocity(new Vector(3, 0, 0));
        return a;
    }

    // Three blocks in front of the player, at feet height.
    private Location ahead(Player p) {
        Location l = p.getLocation();
        Vector d = l.getDirection();
        return new Location(world, l.getX() + d.getX() * 3, l.getY(), l.getZ() + d.getZ() * 3, l.getYaw(), l.getPitch());
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void out(String line) {
        server.print(line);
    }

    private Player player(String[] w) {
        return player(arg(w, 1));
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) {
            throw new Unknown();
        }
        return p;
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) {
            throw new Unknown();
        }
        return w[i];
    }

    // True for the first word, false for the second, anything else is not understood.
    private static boolean choice(String[] w, int i, String first, String second) {
        if (!arg(w, i).equals(first) && !w[i].equals(second)) {
            throw new Unknown();
        }
        return w[i].equals(first);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Unknown();
        }
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) {
            throw new Unknown();
        }
        return m;
    }

    private static EntityType type(String name) {
        for (EntityType t : EntityType.values()) {
            if (t.name().equalsIgnoreCase(name) || t.getName().equalsIgnoreCase(name)) {
                return t;
            }
        }
        throw new Unknown();
    }

    private static Map<?, ?> map(Object o) {
        return o instanceof Map<?, ?> m ? m : Map.of();
    }
}
