/*
 * Bootstraps the skills plugin on a Bukkit server and holds the static maps that its other classes
 * share. On enable it copies default YAML files into the data folder, migrates older Locale.yml
 * and Config.yml versions, has DataLoader fill the static maps, and loads each online player. It
 * then registers listeners and command executors, each gated by an enabled flag read straight from
 * Config.yml or Abilities.yml. A repeating sync task saves every online player, empties the maps
 * through swiper, reloads all data and loads the players again; onDisable runs the save-and-empty
 * half of that cycle.
 */
package me.main.moxieskills;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import me.main.moxieskills.abilities.AfterLife;
import me.main.moxieskills.abilities.BreathOfLife;
import me.main.moxieskills.abilities.DoubleDrop;
import me.main.moxieskills.abilities.FlashingStrike;
import me.main.moxieskills.abilities.GracefulDive;
import me.main.moxieskills.abilities.HeadSlayer;
import me.main.moxieskills.abilities.LeafHarvest;
import me.main.moxieskills.abilities.LightningBolt;
import me.main.moxieskills.abilities.LightningDash;
import me.main.moxieskills.abilities.OverDraw;
import me.main.moxieskills.abilities.PoisonChalice;
import me.main.moxieskills.abilities.RabbitJump;
import me.main.moxieskills.abilities.SwiftDodge;
import me.main.moxieskills.abilities.TntBolt;
import me.main.moxieskills.abilities.Volley;
import me.main.moxieskills.abilities.WandSwitching;
import me.main.moxieskills.commands.Base;
import me.main.moxieskills.commands.player.Ability;
import me.main.moxieskills.commands.player.Admin;
import me.main.moxieskills.commands.player.Info;
import me.main.moxieskills.commands.player.Mox;
import me.main.moxieskills.commands.player.Stats;
import me.main.moxieskills.commands.skills.Agility;
import me.main.moxieskills.commands.skills.Archery;
import me.main.moxieskills.commands.skills.Attack;
import me.main.moxieskills.commands.skills.Constitution;
import me.main.moxieskills.commands.skills.Cooking;
import me.main.moxieskills.commands.skills.Crafting;
import me.main.moxieskills.commands.skills.Defence;
import me.main.moxieskills.commands.skills.Enchant;
import me.main.moxieskills.commands.skills.Fishing;
import me.main.moxieskills.commands.skills.Mining;
import me.main.moxieskills.commands.skills.Smelting;
import me.main.moxieskills.commands.skills.Strength;
import me.main.moxieskills.commands.skills.Woodcutting;
import me.main.moxieskills.events.JoinAndLeave;
import me.main.moxieskills.events.OtherEvents;
import me.main.moxieskills.events.SignSetup;
import me.main.moxieskills.experience.AgilityXP;
import me.main.moxieskills.experience.ArcheryXP;
import me.main.moxieskills.experience.AttackXP;
import me.main.moxieskills.experience.ConstitutionXP;
import me.main.moxieskills.experience.CraftingXP;
import me.main.moxieskills.experience.DefenceXP;
import me.main.moxieskills.experience.EnchantXP;
import me.main.moxieskills.experience.FishingXP;
import me.main.moxieskills.experience.MiningXP;
import me.main.moxieskills.experience.SmeltingXP;
import me.main.moxieskills.experience.StrengthXP;
import me.main.moxieskills.experience.WoodcuttingXP;
import me.main.moxieskills.util.DataLoader;
import me.main.moxieskills.util.Messaging;

import net.milkbowl.vault.economy.Economy;
import net.milkycraft.Scheduler.Time;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MoxieSkills extends JavaPlugin {

	/**
	 * The collection fields below are public static and shared across the plugin. swiper replaces
	 * each of them with a new empty instance instead of clearing it. Code elsewhere must therefore
	 * read the field again on each use, because a map reference held across an autosave points at
	 * a map that no longer gets reloaded.
	 */
	public static HashMap<String, String> SkillsDescriptions = new HashMap<String, String>();
	public static HashMap<String, Double> SkillsMultipliers = new HashMap<String, Double>();
	public static HashMap<String, Integer> SkillsMaxLevels = new HashMap<String, Integer>();
	public static HashMap<String, HashMap<String, Double>> SkillsXP = new HashMap<String, HashMap<String, Double>>();
	public static HashMap<String, HashMap<String, String>> PlayerSkillLevels = new HashMap<String, HashMap<String, String>>();
	public static List<String> AbilitiesEnabled = new ArrayList<String>();
	public static HashMap<String, Double> PurchasableAbilities = new HashMap<String, Double>();
	public static HashMap<String, List<String>> PlayerAbilities = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> AbilitiesCosts = new HashMap<String, List<String>>();
	public static HashMap<String, String> AbilitiesData = new HashMap<String, String>();
	public static HashMap<String, HashMap<String, Integer>> AbilitiesRequirements = new HashMap<String, HashMap<String, Integer>>();

	/**
	 * Stays null until setupEconomy finds a registered Vault Economy provider. swiper does not
	 * reset it, so it survives the autosave cycle.
	 */
	public static Economy economy;
	public static HashMap<String, Date> PlayerDates = new HashMap<String, Date>();
	public static HashMap<Integer, List<String>> WandAbilities = new HashMap<Integer, List<String>>();
	public static HashMap<String, HashMap<Integer, String>> PlayerSelectedAbility = new HashMap<String, HashMap<Integer, String>>();
	public static HashMap<String, String> doubledrops = new HashMap<String, String>();
	/**
	 * Holds whole inventory arrays keyed by a string. swiper discards them along with everything
	 * else, both on disable and on every autosave.
	 */
	public static HashMap<String, ItemStack[]> AfterlifeInv = new HashMap<String, ItemStack[]>();
	public static HashMap<String, HashMap<Integer, String>> SingleRewards = new HashMap<String, HashMap<Integer, String>>();
	public static HashMap<String, HashMap<Integer, String>> RecursiveRewards = new HashMap<String, HashMap<Integer, String>>();

	/**
	 * Assigned at the start of onEnable. deployDefaultFile logs through it, so it must be set
	 * before FileAdmin runs.
	 */
	public static Logger log;
	public static File datafolder;
	/**
	 * Filled by the DataLoader locale and config loads. spinUp reads DefaultSettings after the
	 * reload, so its values there reflect the file as it stood at that moment.
	 */
	public static HashMap<String, String> LocaleList = new HashMap<String, String>();
	public static HashMap<String, Boolean> DefaultSettings = new HashMap<String, Boolean>();

	/**
	 * The order of steps matters. The files must exist before they are migrated, and migration
	 * must happen before the loaders read them. The maps must be filled and the economy hooked
	 * before players already online are booted up, for example after a server reload. Listeners
	 * and commands are registered only once all shared state is ready.
	 */
	public void onEnable() {
		log = Logger.getLogger("Minecraft");
		datafolder = getDataFolder();
		FileAdmin();
		checkFileUpdates();
		DataLoader.LoadConfigData();
		DataLoader.loadXPValues();
		DataLoader.LoadLocaleData();
		DataLoader.loadAbilityData();
		Time.CoolDownLoader();
		// The flag comes from the DefaultSettings map that DataLoader.LoadConfigData has just
		// filled, not from the file.
		if (DefaultSettings.get("EnableEconomy") == true) {
			setupEconomy();
		}
		for (Player p : Bukkit.getOnlinePlayers()) {
			DataLoader.PlayerBootUp(p);
		}
		spinUp();
		setupListeners();
		abilityListeners();
		skillcommandregister();
		// An IOException from starting metrics is only printed, so plugin startup continues.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.out.println("To opt out of PluginMetrics, find it's fodler in the 'plugins' folder!");
		}
		// The updater announcement reuses the BroadcastAutoSave setting to decide whether the
		// whole server sees it. The result of getResult is not used here.
		if (DefaultSettings.get("AutoUpdate") == true) {
			if (DefaultSettings.get("BroadcastAutoSave") == true) {
				Bukkit.broadcastMessage(ChatColor.RED + "MoxieSkills Updater is running!");
			}
			Updater updater = new Updater(this, "moxieskills", this.getFile(), Updater.UpdateType.DEFAULT, true);
			updater.getResult();
		}
	}

	/**
	 * Players are booted down before swiper runs, so their data is still in the maps while it is
	 * being saved. Afterwards swiper drops every reference to that data.
	 */
	public void onDisable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			DataLoader.PlayerBootDown(p);
		}
		swiper();

	}

	/**
	 * Reads Config.yml from disk again rather than using DefaultSettings. The six general commands
	 * are always bound. Each skill command is bound only when its Skills.<Name>.enabled flag is
	 * true; Bukkit's getBoolean returns false for a missing key, so a skill absent from the file
	 * stays unbound.
	 */
	private void skillcommandregister() {
		File nf = new File(datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		getCommand("moxie").setExecutor(new Base(this));
		getCommand("mox").setExecutor(new Mox(this));
		getCommand("madmin").setExecutor(new Admin(this));
		getCommand("minfo").setExecutor(new Info(this));
		getCommand("mstats").setExecutor(new Stats(this));
		getCommand("ability").setExecutor(new Ability(this));

		if (cfg.getBoolean("Skills.Attack.enabled")) {
			getCommand("attack").setExecutor(new Attack(this));
		}
		if (cfg.getBoolean("Skills.Strength.enabled")) {
			getCommand("strength").setExecutor(new Strength(this));
		}
		if (cfg.getBoolean("Skills.Defence.enabled")) {
			getCommand("defence").setExecutor(new Defence(this));
		}
		if (cfg.getBoolean("Skills.Archery.enabled")) {
			getCommand("archery").setExecutor(new Archery(this));
		}
		if (cfg.getBoolean("Skills.Enchanting.enabled")) {
			getCommand("enchanting").setExecutor(new Enchant(this));
		}
		if (cfg.getBoolean("Skills.Constitution.enabled")) {
			getCommand("constitution").setExecutor(new Constitution(this));
		}
		if (cfg.getBoolean("Skills.Crafting.enabled")) {
			getCommand("crafting").setExecutor(new Crafting(this));
		}
		if (cfg.getBoolean("Skills.Mining.enabled")) {
			getCommand("mining").setExecutor(new Mining(this));
		}
		if (cfg.getBoolean("Skills.Smelting.enabled")) {
			getCommand("smelting").setExecutor(new Smelting(this));
		}
		if (cfg.getBoolean("Skills.Fishing.enabled")) {
			getCommand("fishing").setExecutor(new Fishing(this));
		}
		if (cfg.getBoolean("Skills.Cooking.enabled")) {
			getCommand("cooking").setExecutor(new Cooking(this));
		}
		if (cfg.getBoolean("Skills.Woodcutting.enabled")) {
			getCommand("woodcutting").setExecutor(new Woodcutting(this));
		}
		if (cfg.getBoolean("Skills.Agility.enabled")) {
			getCommand("agility").setExecutor(new Agility(this));
		}
	}

	/**
	 * WandSwitching is registered unconditionally. Each other ability listener needs its lowercase
	 * "<name>.enabled" key in Abilities.yml to be true, and a missing key counts as false.
	 */
	private void abilityListeners() {
		PluginManager pm = this.getServer().getPluginManager();
		File nf = new File(datafolder, "Abilities.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		pm.registerEvents(new WandSwitching(), this);

		if (cfg.getBoolean("lightningdash.enabled")) {
			pm.registerEvents(new LightningDash(this), this);
		}
		if (cfg.getBoolean("gracefuldive.enabled")) {
			pm.registerEvents(new GracefulDive(this), this);
		}
		if (cfg.getBoolean("swiftdodge.enabled")) {
			pm.registerEvents(new SwiftDodge(this), this);
		}
		if (cfg.getBoolean("tntbolt.enabled")) {
			pm.registerEvents(new TntBolt(this), this);
		}
		if (cfg.getBoolean("lightningbolt.enabled")) {
			pm.registerEvents(new LightningBolt(this), this);
		}
		if (cfg.getBoolean("overdraw.enabled")) {
			pm.registerEvents(new OverDraw(this), this);
		}
		if (cfg.getBoolean("volley.enabled")) {
			pm.registerEvents(new Volley(this), this);
		}
		if (cfg.getBoolean("breathoflife.enabled")) {
			pm.registerEvents(new BreathOfLife(this), this);
		}
		if (cfg.getBoolean("poisonchalice.enabled")) {
			pm.registerEvents(new PoisonChalice(this), this);
		}
		if (cfg.getBoolean("afterlife.enabled")) {
			pm.registerEvents(new AfterLife(this), this);
		}
		if (cfg.getBoolean("doubledrop.enabled")) {
			pm.registerEvents(new DoubleDrop(this), this);
		}
		if (cfg.getBoolean("leafharvest.enabled")) {
			pm.registerEvents(new LeafHarvest(this), this);
		}
		if (cfg.getBoolean("flashingstrike.enabled")) {
			pm.registerEvents(new FlashingStrike(this), this);
		}
		if (cfg.getBoolean("rabbitjump.enabled")) {
			pm.registerEvents(new RabbitJump(this), this);
		}
		if (cfg.getBoolean("headslayer.enabled")) {
			pm.registerEvents(new HeadSlayer(this), this);
		}
	}

	/**
	 * Uses the same Skills.<Name>.enabled keys as skillcommandregister, so a skill's XP listener
	 * and its command switch on and off together. The join/leave, general and sign listeners
	 * always register.
	 */
	private void setupListeners() {
		PluginManager pm = this.getServer().getPluginManager();
		File nf = new File(datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		pm.registerEvents(new JoinAndLeave(), this);
		pm.registerEvents(new OtherEvents(this), this);
		pm.registerEvents(new SignSetup(), this);

		if (cfg.getBoolean("Skills.Agility.enabled")) {
			pm.registerEvents(new AgilityXP(this), this);
		}
		if (cfg.getBoolean("Skills.Archery.enabled")) {
			pm.registerEvents(new ArcheryXP(this), this);
		}
		if (cfg.getBoolean("Skills.Attack.enabled")) {
			pm.registerEvents(new AttackXP(this), this);
		}
		if (cfg.getBoolean("Skills.Constitution.enabled")) {
			pm.registerEvents(new ConstitutionXP(this), this);
		}
		if (cfg.getBoolean("Skills.Crafting.enabled")) {
			pm.registerEvents(new CraftingXP(this), this);
		}
		if (cfg.getBoolean("Skills.Defence.enabled")) {
			pm.registerEvents(new DefenceXP(this), this);
		}
		if (cfg.getBoolean("Skills.Enchanting.enabled")) {
			pm.registerEvents(new EnchantXP(this), this);
		}
		if (cfg.getBoolean("Skills.Fishing.enabled")) {
			pm.registerEvents(new FishingXP(this), this);
		}
		if (cfg.getBoolean("Skills.Mining.enabled")) {
			pm.registerEvents(new MiningXP(this), this);
		}
		if (cfg.getBoolean("Skills.Smelting.enabled")) {
			pm.registerEvents(new SmeltingXP(this), this);
		}
		if (cfg.getBoolean("Skills.Strength.enabled")) {
			pm.registerEvents(new StrengthXP(this), this);
		}
		if (cfg.getBoolean("Skills.Woodcutting.enabled")) {
			pm.registerEvents(new WoodcuttingXP(this), this);
		}
	}

	/**
	 * Each migration is a substring check that moves the file forward by exactly one version and
	 * writes the result back. For example, a Locale.yml whose version is "1.1.0" gains
	 * togglehiscoremessage and becomes "1.1.1". On the next start it no longer contains "1.1.0",
	 * so the step runs only once. Files at any other version are left untouched.
	 */
	public void checkFileUpdates() {
		File nf = new File(datafolder, "Locale.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		if (cfg.getString("version").contains("1.1.0")) {
			cfg.set("togglehiscoremessage", "$6You have toggled Hiscore input $2(@b)$6!");
			cfg.set("version", "1.1.1");
			try {
				cfg.save(nf);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The same one-step pattern applies to Config.yml. A ConfigVersion of "2.1.0" gets
		// Defaults.FireworksEnabled set to false and becomes "2.2.0".
		nf = new File(datafolder, "Config.yml");
		cfg = YamlConfiguration.loadConfiguration(nf);
		if (cfg.getString("ConfigVersion").contains("2.1.0")) {
			cfg.set("Defaults.FireworksEnabled", false);
			cfg.set("ConfigVersion", "2.2.0");
			try {
				cfg.save(nf);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Swaps every shared collection for a new empty one and re-reads the data folder path. Economy
	 * and log are left as they are. Callers must save player data first, since anything still held
	 * in the old maps is lost here.
	 */
	public void swiper() {
		datafolder = getDataFolder();
		SkillsDescriptions = new HashMap<String, String>();
		SkillsMultipliers = new HashMap<String, Double>();
		SkillsMaxLevels = new HashMap<String, Integer>();
		SkillsXP = new HashMap<String, HashMap<String, Double>>();
		PlayerSkillLevels = new HashMap<String, HashMap<String, String>>();
		AbilitiesEnabled = new ArrayList<String>();
		PurchasableAbilities = new HashMap<String, Double>();
		PlayerAbilities = new HashMap<String, List<String>>();
		AbilitiesCosts = new HashMap<String, List<String>>();
		AbilitiesData = new HashMap<String, String>();
		AbilitiesRequirements = new HashMap<String, HashMap<String, Integer>>();

		PlayerDates = new HashMap<String, Date>();
		WandAbilities = new HashMap<Integer, List<String>>();
		PlayerSelectedAbility = new HashMap<String, HashMap<Integer, String>>();
		doubledrops = new HashMap<String, String>();
		AfterlifeInv = new HashMap<String, ItemStack[]>();
		SingleRewards = new HashMap<String, HashMap<Integer, String>>();
		RecursiveRewards = new HashMap<String, HashMap<Integer, String>>();
		LocaleList = new HashMap<String, String>();
		DefaultSettings = new HashMap<String, Boolean>();
	}

	/**
	 * Returns whether a provider was found. If Vault has no Economy registration, economy keeps
	 * its previous value, which is null on first start.
	 */
	public boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}

	/**
	 * Copies a resource bundled in the plugin jar into the data folder in 1024-byte chunks,
	 * stopping when read returns -1 at end of stream. An existing target is never overwritten. Any
	 * exception is reduced to a single info log line, so a failed copy does not stop startup.
	 */
	public void deployDefaultFile(String name) {
		try {
			File target = new File(datafolder, name);
			InputStream source = getResource(name);
			if (!target.exists()) {
				OutputStream output = new FileOutputStream(target);
				byte[] buffer = new byte[1024];
				int len;
				// The length check means only the bytes actually read are written. This matters
				// for the final chunk, which is usually shorter than the buffer.
				while ((len = source.read(buffer)) > 0) {
					output.write(buffer, 0, len);
				}
				output.close();
			}
			source.close();
		} catch (Exception e) {
			log.info("Could not save default file");
		}
	}

	/**
	 * Ensures the data folder and its five YAML files exist before anything reads them. Files the
	 * user has already edited are kept, because each deploy happens only when the file is absent.
	 */
	public void FileAdmin() {
		if (!datafolder.exists()) {
			// mkdir creates only the last path segment, so this relies on the parent plugins
			// folder already existing.
			datafolder.mkdir();
		}
		File namedfile = new File(datafolder, "XPValues.yml");
		if (!namedfile.exists()) {
			deployDefaultFile("XPValues.yml");
		}
		namedfile = new File(datafolder, "Locale.yml");
		if (!namedfile.exists()) {
			deployDefaultFile("Locale.yml");
		}
		namedfile = new File(datafolder, "Config.yml");
		if (!namedfile.exists()) {
			deployDefaultFile("Config.yml");
		}
		namedfile = new File(datafolder, "Abilities.yml");
		if (!namedfile.exists()) {
			deployDefaultFile("Abilities.yml");
		}
		namedfile = new File(datafolder, "Tools.yml");
		if (!namedfile.exists()) {
			deployDefaultFile("Tools.yml");
		}
	}

	/**
	 * The task first runs 20 ticks, about one second, after scheduling. Because it is a sync task
	 * on the server thread, no event handler can run while the maps are empty between swiper and
	 * PlayerBootUp.
	 */
	public void spinUp() {
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				try {

					File nf = new File(datafolder, "Config.yml");
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
					// The opening notice reads the flag from the file on disk, while the closing
					// notice below reads DefaultSettings after the reload. A change to the file
					// between saves can therefore show one message without the other.
					if (cfg.getBoolean("Defaults.BroadcastAutoSave")) {
						Bukkit.broadcastMessage(Messaging.moxiesaving());
					}
					// Saving all online players before swiper keeps their in-memory progress. The
					// rest of the sequence mirrors onEnable, minus file deployment and migration,
					// so edits to the YAML files take effect on the next autosave.
					for (Player p : Bukkit.getOnlinePlayers()) {
						DataLoader.PlayerBootDown(p);
					}
					swiper();
					DataLoader.LoadConfigData();
					DataLoader.loadXPValues();
					DataLoader.LoadLocaleData();
					DataLoader.loadAbilityData();
					Time.CoolDownLoader();
					for (Player p : Bukkit.getOnlinePlayers()) {
						DataLoader.PlayerBootUp(p);
					}
					if (DefaultSettings.get("BroadcastAutoSave") == true) {
						Bukkit.broadcastMessage(Messaging.moxiesaved());
					}
				} catch (Exception e) {
					System.out.println("MoxieSkills is having a problem saving - reboot or save manually with /madmin save!");
					e.printStackTrace();
				}
			}

		}, 20L, 12000L);//save every 10min

	}

}
