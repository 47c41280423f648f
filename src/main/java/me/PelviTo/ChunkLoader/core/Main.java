/*
 * Bukkit plugin entry point that wires startup together. On enable it reads the server's minor
 * Minecraft version from the server class package, registers the two chunk commands through the
 * reflected command map, clears chunk tickets left from earlier runs, then loads, migrates and
 * saves the database and config before rebuilding groups and manually loaded chunks and scheduling
 * update checks. Static fields hold the plugin instance and shared lists that other classes use;
 * onEnable recreates them before any file is read. The crash report overloads that take an
 * exception build text and pass it to the string version, which writes a timestamped file in the
 * plugin data folder.
 */
package me.PelviTo.ChunkLoader.core;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import me.PelviTo.ChunkLoader.BStatsMetrics;
import me.PelviTo.ChunkLoader.PluginVersion;
import me.PelviTo.ChunkLoader.Updater;
import me.PelviTo.ChunkLoader.commands.ChunkCmd;
import me.PelviTo.ChunkLoader.commands.ChunkMenuCmd;
import me.PelviTo.ChunkLoader.events.ClickEvent;
import me.PelviTo.ChunkLoader.events.JoinEvent;
import me.PelviTo.ChunkLoader.files.Config;
import me.PelviTo.ChunkLoader.files.Database;
import me.PelviTo.ChunkLoader.plugin.ChunkUtil;
import me.PelviTo.ChunkLoader.plugin.Group;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus;
import me.PelviTo.ChunkLoader.plugin.ManualLoadedChunks;
import me.PelviTo.ChunkLoader.version.VersionHandler;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {

	/**
	 * Built once when the class loads, so the '&' codes are already converted when messages use
	 * it.
	 */
	public static String prefix = BukkitUtil.colorFormat("&1[&9Chunk&7Loader&1] &f");
	public String pluginVersion = getDescription().getVersion();
	public static List<PluginVersion> versions;

	public static String configkey_warnStatus = "warn-when-plugin-is-disabled/toggled";
	public static String configkey_updatecheck = "check-for-updates";
	public static String configkey_installupdate = "install-updates";
	/**
	 * Config key; when true, onEnable skips scheduling the update check even if check-for-updates
	 * is true.
	 */
	public static String configkey_developermode = "developer";

	public static Main plugin;
	/**
	 * Minor Minecraft version, e.g. {@code 17} for 1.17.
	 */
	public static int minecraftVersion;
	/**
	 * Maps each default message key and its parent section paths to a default message; loadFiles
	 * fills it and uses it to drop unknown keys under "messages.".
	 */
	public static HashMap<String, String> defaultConfigMessages;
	public static List<Group> registeredGroups;
	public static List<Chunk> manualLoadedChunks;
	public static BukkitTask updateTask;

	@Override
	public void onEnable() {
		// Takes the fourth dot-separated segment of the server class package, e.g.
		// "org.bukkit.craftbukkit.v1_17_R1" gives "v1_17_R1", and the next line keeps the part
		// after the first underscore, 17; a package with fewer segments throws and stops the
		// enable.
		final String v = getServer().getClass().getPackage().getName().split("\\.")[3];
	    minecraftVersion = Integer.valueOf(v.split("_")[1]);

	    // Older versions only get a warning; startup continues.
	    if (minecraftVersion < 17) {
	    	StringBuilder sb = new StringBuilder("Forced chunk ticking is only available for Minecraft 1.17+.")
	    						.append(System.lineSeparator()).append("This feature is responsable for crop growth and other important stuff.")
	    						.append(System.lineSeparator()).append("Keep in mind that your chunks are still loaded, but might not recieve ticks when players aren't nearby.");
	    	getLogger().warning(sb.toString());
	    }

		// Must be set before the ticket cleanup and file loading below, which read the static
		// plugin field.
		plugin = this;

		// Recreated on every enable so nothing from a previous enable carries over into these
		// shared lists and the message map.
		defaultConfigMessages = new HashMap<>();
		registeredGroups = new ArrayList<>();
		manualLoadedChunks = new ArrayList<>();
		versions = new ArrayList<>();

		if (Bukkit.getName().equals("CraftBukkit")) getLogger().warning("Recognised Bukkit on this server. You should use Paper (or Spigot).");

		try {
			// The server keeps its command map in a private field, read here by reflection; both
			// commands are registered under the "chunkloader" fallback prefix, and on failure the
			// stack trace is printed and startup continues without them.
			final Field bukkitCommandMap = getServer().getClass().getDeclaredField("commandMap");
			bukkitCommandMap.setAccessible(true);
			final CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
			commandMap.register("chunkloader", new ChunkCmd("chunk"));
			commandMap.register("chunkloader", new ChunkMenuCmd("chunkmenu"));
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}

		for (final World w : Bukkit.getWorlds()) {
			try {
				// The tickets map has no entry when this plugin holds none, so get returns null
				// and the resulting NullPointerException is swallowed for that world.
				for (Chunk c : w.getPluginChunkTickets().get(plugin)) {
					c.removePluginChunkTicket(plugin); //Remove old/unused chunk tickets
				}
			} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {}
		}

		VersionHandler.setup();

		// Order matters: the folder must exist before the files are created, and updateFiles needs
		// the stored "version" that loadFiles puts in place.
		plugin.loadFolder();
		loadFiles();
		updateFiles();

		// Groups and manual chunks are rebuilt only after the files are loaded and migrated.
		ManualLoadedChunks.updateFromDatabase();
		groupStartup();
		Bukkit.getPluginManager().registerEvents(new ClickEvent(), plugin);
		Bukkit.getPluginManager().registerEvents(new JoinEvent(), plugin);

		int pluginID = 11952;
		new BStatsMetrics(this, pluginID);

		// Developer mode is checked first, so it takes precedence over the update check setting.
		if (Config.get().getBoolean(configkey_developermode)) {
			plugin.getLogger().info("Developer mode enabled. Checking for updates will be skipped.");
		} else if (Config.get().getBoolean(configkey_updatecheck)) {
			// Runs off the main thread, first immediately, then every 12 * 20 * 60 * 60 = 864000
			// ticks, which at 20 ticks per second is every 12 hours.
			updateTask = new BukkitRunnable() {
				@Override
				public void run() {
					Updater.checkUpdateOnline(Bukkit.getConsoleSender(), Updater.UpdatePriority.LOW);
				}
			}.runTaskTimerAsynchronously(plugin, 0, 12 * 20 * 60 * 60);
		}

		LoadingStatus.setStatus(LoadingStatus.getStatus()); //Re-apply the current loading status
	}

	/**
	 * Returns false, and tells the sender if one is given, only when no plugin named WorldEdit is
	 * registered.
	 */
	public static Boolean checkWorldEditStatus(@Nullable CommandSender sender) {
		final Plugin p = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		if (p == null) {
			if (sender != null) new Message(sender, "messages.worldedit.not-loaded").send();
			return false;
		}
		return true;
	}

	public static WorldEditPlugin getWorldEdit() {
		try {
			final Plugin p = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
			// The instanceof test also covers a null lookup, so callers get null both when
			// WorldEdit is absent and when the registered plugin has another type.
			if (!(p instanceof WorldEditPlugin)) { return null; }
			return (WorldEditPlugin) p;
		} catch (final NullPointerException x) { return null; }
	}

	public void loadFolder() {
		// Path is relative to the working directory, and mkdir creates a single level, so the
		// folder is made only if its parent already exists.
		final File file = new File("plugins/" + this.getDescription().getName() + "/");
		if (!file.exists()) { final boolean dir = file.mkdir(); if (!dir) plugin.getLogger().severe("Failed to create a directory."); }
	}
	public void loadFiles() {
		Database.setup(); Database.get().options().header("This is the Database of " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + ".\n" + "/-----------------------/WARNING/-----------------------/" + "\n" + "\n" + " !!!  DO NOT CHANGE ANYTHING  !!! " + "\n" + "\n" + "/-----------------------/WARNING/-----------------------/" + "\n");
		// "version" is a default, so it is written only when missing; an existing database keeps
		// its old version for updateFiles to migrate.
		Database.get().addDefault("version", this.getDescription().getVersion()); Database.get().addDefault("Force Chunkload", true); Database.get().options().copyDefaults(true);
		if (!Database.get().contains("Groups")) { Database.get().createSection("Groups"); }
		Database.save();

		Config.setup(); Config.get().options().header("This is the config of " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + ".");
		Config.get().addDefault(configkey_updatecheck, true);
		Config.get().addDefault(configkey_installupdate, null);
		Config.get().addDefault(configkey_warnStatus, true);

		for (Messages m : Messages.values()) {
			Config.get().addDefault(m.getKey(), m.getMessage());
			// For "messages.group.addchunk.success" this stores that key,
			// "messages.group.addchunk" and "messages.group", then stops at "messages" because it
			// has no dot.
			for (String k = m.getKey(); k.contains("."); k = k.substring(0, k.lastIndexOf('.'))) defaultConfigMessages.put(k, m.getMessage()); //The key and its sections
		}

		Config.get().options().copyDefaults(true); Config.get().options().copyHeader(true);
		try {
			// Keys under "messages." that are neither a default message nor one of its sections
			// are cleared; any exception during this pass is ignored and the config is still
			// saved.
			for (String s : Config.get().getKeys(true)) {
				if (s.startsWith("messages.") && !defaultConfigMessages.containsKey(s)) Config.get().set(s, null); //Remove non-used messages
			}
		} catch (final Exception e) {}
		Config.save();
	}

	public void groupStartup() {
		// Values are flattened to dotted paths, so a group appears as "Groups.<ID>" plus child
		// paths; only the two-part key marks a group, and its fields are then looked up in the
		// same map.
		final Map<String, Object> map = Database.get().getValues(true);

		for(final Map.Entry<String, Object> v : map.entrySet()){
			final String[] key = v.getKey().split("\\.");
			if (key[0].equals("Groups")) {
				if (key.length != 2) continue; //Check if it is a group
				// A non-numeric ID throws NumberFormatException, which is not caught here.
				final Integer ID = Integer.valueOf(key[1]);

				final String name = map.get("Groups." + ID + ".Name").toString();
				final Boolean isLoaded = Boolean.valueOf(map.get("Groups." + ID + ".Loaded").toString());
				final Set<Chunk> chunks = new HashSet<>();

				// The stored list is read from its printed form, e.g. "[w,1,2, w,3,4]" loses
				// brackets and spaces, becomes "w,1,2,w,3,4", and is taken in triples as chunks
				// "w,1,2" and "w,3,4"; an empty list prints as "[]" and yields no chunks.
				if (map.get("Groups." + ID + ".Chunks").toString().replace("[", "").replace("]", "").length() != 0) {
					final String[] chunkString = map.get("Groups." + ID + ".Chunks").toString().replace("[", "").replace("]", "").replace(" ", "").split(",");
					for (int i = 0; i < chunkString.length; i += 3) {
						chunks.add(ChunkUtil.stringToChunk(chunkString[i] + "," + chunkString[i+1] + "," + chunkString[i+2]));
					}
				}

				try {
					// The result is not kept; an IllegalArgumentException from the constructor
					// only logs the conditions below and that group is skipped.
					new Group(ID, name, isLoaded, chunks);
				} catch (IllegalArgumentException e) {
					Bukkit.getLogger().severe("Failed to load group " + name + " with ID " + ID + ".");
					Bukkit.getLogger().severe("Group does not meet the conditions:");
					Bukkit.getLogger().severe(" - name has at least 1 letter;");
					Bukkit.getLogger().severe(" - name does not have a ',';");
					Bukkit.getLogger().severe(" - name is unique;");
					Bukkit.getLogger().severe(" - ID is unique.");
				}
			}
		}
	}

	/**
	 * Also serves as the loop condition in updateFiles and logs success once the stored version
	 * equals the plugin version.
	 */
	public Boolean checkVersion() {
		if (Database.get().getString("version").equals(this.getDescription().getVersion())) { Bukkit.getLogger().info("Succesfully updated all files to v" + this.getDescription().getVersion() + "."); return true; }
		else return false;
	}
	public void updateFiles() {
		// Skips everything when "developer" is true in the database or versions already match;
		// otherwise each pass advances the stored version one step, with 1.0.5 to 1.0.6 also
		// writing four chunk messages and 1.0.6 to 1.0.7 setting install-updates to false.
		if (Database.get().getBoolean("developer")) { return; } else if (Database.get().getString("version").equals(this.getDescription().getVersion())) { return; }
		while (!checkVersion()) {
			if (Database.get().getString("version").equals("1.0.0")) {
				Database.get().set("version", "1.0.1"); continue;
			} else if (Database.get().getString("version").equals("1.0.1")) {
				Database.get().set("version", "1.0.2"); continue;
			} else if (Database.get().getString("version").equals("1.0.2")) {
				Database.get().set("version", "1.0.3"); continue;
			} else if (Database.get().getString("version").equals("1.0.3")) {
				Database.get().set("version", "1.0.4"); continue;
			} else if (Database.get().getString("version").equals("1.0.4")) {
				Database.get().set("version", "1.0.5"); continue;
			} else if (Database.get().getString("version").equals("1.0.5")) {
				Database.get().set("version", "1.0.6");
				Config.get().set("messages.group.addchunk.already-added", "&cThis chunks (&4%#chunks%&c) are already in group &f%groupname%&c."); //Add new config values
				Config.get().set("messages.group.addchunk.success", "&aThis chunks (&2%#chunks%&a) are added to the group &2%groupname%&a.");
				Config.get().set("messages.group.removechunk.already-removed", "&cThis chunks (&4%#chunks%&c) are not in group &f%groupname%&c yet.");
				Config.get().set("messages.group.removechunk.success", "&aThis chunks (&2%#chunks%&a) are removed from the group &2%groupname%&a.");
				continue;
			} else if (Database.get().getString("version").equals("1.0.6")) {
				Config.get().set(configkey_installupdate, false);
				Database.get().set("version", "1.0.7"); continue;
			} else if (Database.get().getString("version").equals("1.0.7")) {

				Database.get().set("version", "1.0.8-beta1"); continue;
			} else if (Database.get().getString("version").equals("1.0.8-beta1")) {

				Database.get().set("version", "1.0.8"); continue;
			} else {
				Bukkit.getLogger().severe("Unable to update files: invalid version."); Bukkit.getLogger().severe("Please remove the line 'version: ' in database.yml and restart your server.");
				Bukkit.getLogger().severe("Database: " + Database.get().getString("version") + "  -  Plugin: " + plugin.getDescription().getVersion());
				createCrashReport("Invalid version in database.yml." + System.lineSeparator() + "Database: " + Database.get().getString("version") + "  -  Plugin: " + plugin.getDescription().getVersion());
			break; }
		}
		// Both files are saved whether the loop finished by matching versions or by the break.
		Database.save(); Config.save();
	}

	/**
	 * Unlike the overload below, this one also prints the stack trace to the console.
	 */
	public static void createCrashReport(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		e.printStackTrace();

		String s = sw.toString();
		createCrashReport(s);
	}
	public static void createCrashReport(Exception e, String extra) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));

		String s = sw.toString();
		// The extra text comes first, followed by the stack trace on the next line.
		StringBuilder b = new StringBuilder(extra);
		b.append(System.lineSeparator()).append(s);
		createCrashReport(b.toString());
	}
	public static void createCrashReport(String string) {
		Bukkit.getLogger().info("Creating crash report...");

		// Names have one-second resolution and the writer appends, so two reports in the same
		// second share one file.
		final String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis()));
		final String fileName = "crash-" + time + ".txt";
		final File file = new File(plugin.getDataFolder(), fileName);
		file.getParentFile().mkdirs(); // Will create parent directories if not exists
		try {
			final FileWriter writer = new FileWriter(file, true);
			writer.append("File Name: " + fileName).append(System.lineSeparator());
			writer.append("Version: " + Bukkit.getVersion()).append(System.lineSeparator());
			writer.append("BukkitVersion: " + Bukkit.getBukkitVersion()).append(System.lineSeparator());
			writer.append("Plugin Version: " + plugin.getDescription().getVersion()).append(System.lineSeparator());
			writer.append("API Version: " + plugin.getDescription().getAPIVersion().toString()).append(System.lineSeparator());
			writer.append("INFO: " + string);
			writer.close();
		} catch (final IOException e2) { e2.printStackTrace(); Bukkit.getLogger().severe("Failed to create crash report."); }
		Bukkit.getLogger().info("Crash report created and saved as " + fileName + ".");
	}
}
