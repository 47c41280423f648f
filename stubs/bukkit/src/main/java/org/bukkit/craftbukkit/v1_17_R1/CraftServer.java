// Stand-in for a Minecraft 1.17 server (CraftBukkit): a plain host with one world, players, inventories, plug-in chunk tickets, events
// and a scheduler driven by server ticks, run from a console on standard input. Plug-ins read the Minecraft version from this package's name.
package org.bukkit.craftbukkit.v1_17_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
	}

	/** Plug-ins reach it through reflection, as on a real server. */
	private final CommandMap commandMap = new SimpleCommandMap();
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftWorld world = new CraftWorld(this, "world");
	final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final File pluginsFolder;
	private final List<PluginClassLoader> loaders = new ArrayList<>();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final StringBuilder said = new StringBuilder();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override public void sendMessage(String message) { print("[Console] " + ChatColor.stripColor(message)); }
		@Override public boolean hasPermission(String permission) { return true; }
		@Override public boolean isOp() { return true; }
		@Override public String getName() { return "CONSOLE"; }
	};

	/** A server whose folder holds plugins/. */
	public CraftServer(File folder) throws IOException {
		pluginsFolder = new File(folder, "plugins");
		Bukkit.setServer(this);
		// This machine has no network, so bStats is told not to send, as its own config file allows.
		final File bStats = new File(pluginsFolder, "bStats/config.yml");
		if (!bStats.exists()) {
			bStats.getParentFile().mkdirs();
			Files.writeString(bStats.toPath(), "enabled: false\n");
		}
	}

	/** Classes of one plug-in jar, and of the other plug-ins' jars, as a server lets a plug-in use its soft dependencies. */
	private final class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL jar) { super(new URL[] { jar }, CraftServer.class.getClassLoader()); }

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return own(name);
			} catch (ClassNotFoundException e) {
				for (PluginClassLoader other : loaders) {
					try {
						if (other != this) return other.own(name);
					} catch (ClassNotFoundException ignored) {}
				}
				throw e;
			}
		}

		synchronized Class<?> own(String name) throws ClassNotFoundException {
			final Class<?> c = findLoadedClass(name);
			return c != null ? c : super.findClass(name);
		}
	}

	/** Loads every jar in plugins/ by its plugin.yml. */
	public void loadPlugins() throws IOException, ReflectiveOperationException {
		final File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) return;
		for (File jar : jars) {
			final PluginClassLoader loader = new PluginClassLoader(jar.toURI().toURL());
			loaders.add(loader);
			load(loader.findResource("plugin.yml"), loader, jar);
		}
	}

	/** Makes the plug-in that the plugin.yml at yml describes, with its classes from loader, and registers its commands. */
	public void load(URL yml, ClassLoader loader, File jar) throws IOException, ReflectiveOperationException {
		final PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		final JavaPlugin plugin = JavaPluginLoader.load(description, loader, pluginsFolder, jar);
		pluginManager.addPlugin(plugin);
		for (String name : description.getCommands().keySet()) {
			// A bare Command that forwards to onCommand: it has no permission check, and its
			// tabComplete gives an empty list instead of calling the plug-in's onTabComplete as a
			// server's PluginCommand does.
			commandMap.register(description.getName(), new Command(name) {
				@Override
				public boolean execute(CommandSender sender, String label, String[] args) { return plugin.onCommand(sender, this, label, args); }
			});
		}
	}

	/** Plug-ins with soft dependencies are enabled after the others; then the server's first tick runs. */
	public void enablePlugins() {
		final List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
		// Ordered only by whether any soft dependency is declared; a real server orders plug-ins
		// by the dependencies they name, hard ones included.
		plugins.sort(Comparator.comparing(p -> !p.getDescription().getSoftDepend().isEmpty()));
		for (Plugin p : plugins) JavaPluginLoader.enable((JavaPlugin) p);
		scheduler.tick();
	}

	public void stop() {
		// Disables in registration order; Bukkit's plug-in manager disables in reverse order.
		for (Plugin p : pluginManager.getPlugins()) JavaPluginLoader.disable((JavaPlugin) p);
	}

	void print(String line) {
		said.append(line).append('\n');
		System.out.println(line);
	}

	private CraftPlayer player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException("No player named " + name + " is online");
		return players.get(name);
	}

	/** Runs one console line and gives what was printed since the last line. Every line but "tick" and "stop" also runs one tick. */
	public synchronized String console(String line) {
		final String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "join":
				UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8));
				boolean op = false;
				for (int i = 2; i < w.length; i++) {
					if (w[i].equals("op")) op = true;
					else uuid = UUID.fromString(w[i]);
				}
				final CraftPlayer joined = new CraftPlayer(this, w[1], uuid, op, new Location(world, 0, 64, 0));
				players.put(w[1], joined);
				print("[Server] " + w[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(joined));
				break;
			case "tp":
				player(w[1]).location = new Location(world, Integer.parseInt(w[2]), 64, Integer.parseInt(w[3]));
				break;
			case "click":
				final CraftPlayer clicker = player(w[1]);
				if (clicker.view == null) print("[Server] " + w[1] + " has no open inventory");
				else pluginManager.callEvent(new InventoryClickEvent(clicker.view, Integer.parseInt(w[2]), w.length > 3 && w[3].equals("right")));
				break;
			case "give":
				final CraftInventory own = player(w[1]).inventory;
				for (int i = 0; i < own.getSize(); i++) {
					if (own.getItem(i) == null) { own.setItem(i, new ItemStack(Material.valueOf(w[2].toUpperCase()))); break; }
				}
				break;
			case "tab":
				print("[Tab] " + commandMap.tabComplete(player(w[1]), line.substring(line.indexOf('/') + 1)));
				break;
			case "setblock":
				world.setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4].toUpperCase()));
				break;
			case "block":
				print("[Block] " + world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
				break;
			case "forceload":
				world.forced.add(world.getChunkAt(Integer.parseInt(w[1]) >> 4, Integer.parseInt(w[2]) >> 4));
				break;
			case "tickets":
				for (Map.Entry<Plugin, Collection<Chunk>> e : world.getPluginChunkTickets().entrySet()) {
					for (Chunk c : e.getValue()) print("[Ticket] chunk " + c + " by " + e.getKey().getName());
				}
				break;
			case "tick":
				for (int i = Integer.parseInt(w[1]); i > 0; i--) scheduler.tick();
				break;
			case "stop":
				stop();
				break;
			default:
				if (w[0].startsWith("/")) dispatch(console, line.trim());
				else if (w.length > 1 && w[1].startsWith("/")) dispatch(player(w[0]), line.substring(line.indexOf('/')));
				else print("[Server] Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Error while running " + line, e);
			print("[Server] " + e);
		}
		if (!w[0].equals("tick") && !w[0].equals("stop")) scheduler.tick();
		final String out = said.toString();
		said.setLength(0);
		return out;
	}

	private void dispatch(CommandSender sender, String line) {
		if (!commandMap.dispatch(sender, line.substring(1))) sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public static void main(String[] args) throws Exception {
		final CraftServer server = new CraftServer(new File("."));
		server.loadPlugins();
		server.enablePlugins();
		server.logger.info("Done. One console line a command; \"stop\" ends.");
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank()) server.console(line);
		}
		server.stop();
	}

	@Override public String getName() { return "Stand-in server"; }
	@Override public String getVersion() { return "stand-in (MC: 1.17.1)"; }
	@Override public String getBukkitVersion() { return "1.17.1-R0.1-SNAPSHOT"; }
	/**
	 * Always offline here; a real server reports its online-mode setting.
	 */
	@Override public boolean getOnlineMode() { return false; }
	@Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
	@Override public BukkitScheduler getScheduler() { return scheduler; }
	@Override public List<World> getWorlds() { return List.of(world); }
	/**
	 * Case-sensitive here; CraftBukkit looks world names up lower-cased.
	 */
	@Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	@Override public PluginManager getPluginManager() { return pluginManager; }
	@Override public ConsoleCommandSender getConsoleSender() { return console; }
	@Override public Logger getLogger() { return logger; }
	/**
	 * Fixed here; a real server reads the view distance from its settings.
	 */
	@Override public int getViewDistance() { return 10; }
	/**
	 * Fixed to plugins/update; a real server takes the folder name from its bukkit.yml setting.
	 */
	@Override public File getUpdateFolderFile() { return new File(pluginsFolder, "update"); }
	@Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(size, title); }
}
