// Stand-in for a Bukkit server, which no registry here serves: it loads plug-ins as Bukkit does,
// then runs console lines, players and signs (shared/STAND-IN.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final CommandSender console;
	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.console = new CommandSender("CONSOLE", out, true);
		Bukkit.server = this;
	}

	// java -jar bukkit-stand-in.jar <plug-in jar>...
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(new File("plugins"), System.out);
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.console(line)) {
		}
		if (line == null) {
			server.console("stop");
		}
	}

	// Reads the plugin.yml that the loader holds, creates its main class, registers its commands and enables it
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(this.pluginsFolder, (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				this.commands.put(command.getKey(), new Command((String) command.getValue().get("usage"), plugin));
			}
		}
		this.plugins.add(plugin);
		// Each jar is enabled as soon as it loads, with no onLoad call, while Bukkit calls onLoad
		// for every plug-in before enabling any.
		plugin.onEnable();
		return plugin;
	}

	// One console line; false once the server has stopped
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "stop":
				for (JavaPlugin plugin : this.plugins) {
					plugin.onDisable();
				}
				return false;
			case "join":
				this.players.put(words[1], new Player(words[1], this.out, new Location(this.world, 0, 64, 0, 0, 0)));
				break;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "move":
				boolean look = words.length > 6;
				player(words[1]).teleport(new Location(this.world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
						look ? Float.parseFloat(words[5]) : 0, look ? Float.parseFloat(words[6]) : 0));
				break;
			case "sign":
				String[] lines = Arrays.copyOf((line.trim().split(" +", 6)[5] + "|||").split("\\|", -1), 4);
				Block sign = new Block(Material.SIGN_POST, new Sign(lines));
				this.blocks.put(words[2] + " " + words[3] + " " + words[4], sign);
				this.pluginManager.callEvent(new SignChangeEvent(player(words[1]), sign, lines));
				break;
			case "click":
				Block clicked = this.blocks.getOrDefault(words[2] + " " + words[3] + " " + words[4], new Block(Material.AIR, null));
				this.pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, clicked));
				break;
			default:
				if (words[0].endsWith(":")) {
					dispatch(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1));
				} else {
					dispatch(this.console, line);
				}
			}
		} catch (Exception ex) {
			// Printed, and the server goes on
			ex.printStackTrace(this.out);
		}
		return true;
	}

	// A command line without its slash, to the plug-in that declares its label
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		// Only the declared label is looked up and no plugin.yml permission is tested, while
		// Bukkit also resolves aliases and tests that permission first.
		Command command = this.commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// A command declared without usage makes replace throw here, and console prints the
			// trace; Bukkit defaults usage to /label.
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	private Player player(String name) {
		Player player = this.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " here: type join " + name);
		}
		return player;
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public World getWorld(String name) {
		return this.world.getName().equals(name) ? this.world : null;
	}

	/**
	 * Exact, case-sensitive lookup among joined players, while Bukkit's getPlayer also matches a
	 * name prefix.
	 */
	public Player getPlayer(String name) {
		return this.players.get(name);
	}
}
