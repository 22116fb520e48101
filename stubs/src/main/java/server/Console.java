// Stands in for the game server: loads the plugin jars named on the command line, then reads console lines from standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * Sets up a Server, registers the menu plugin and loads each jar argument as a plugin. It then
 * turns each non-blank standard-input line into a player join, quit, command, item use, drop,
 * click or inventory listing, or else a console command. This runs until end of input or "stop",
 * printing any RuntimeException and carrying on, and then disables the plugins.
 */
public class Console {

	private static final String PLAYER_LINES = " quit as use drop click inv ";

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		Bukkit.setServer(server);
		File pluginsFolder = new File("plugins");
		MenuPlugin.register(pluginsFolder);
		for (String jar : args)
			server.getPluginManager().loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }), pluginsFolder);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty())
					run(server, line.trim().split(" +"));
			} catch (RuntimeException ex) {
				ex.printStackTrace(System.out);
			}
		}
		server.getPluginManager().disablePlugins();
	}

	private static void run(Server server, String[] words) {
		PluginManager plugins = server.getPluginManager();
		if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
			server.getOnlinePlayers().add(player);
			plugins.callEvent(new PlayerJoinEvent(player));
			return;
		}
		if (!PLAYER_LINES.contains(" " + words[0] + " ") || words.length < 2) {
			server.dispatchCommand(server.getConsoleSender(), String.join(" ", words));
			return;
		}
		Player player = server.getPlayer(words[1]);
		if (player == null) {
			System.out.println("No player " + words[1] + " is online.");
			return;
		}
		int slot = words.length > 2 && !words[0].equals("as") ? Integer.parseInt(words[2]) : 0;
		ItemStack stack = player.getInventory().getItem(slot);
		switch (words[0]) {
		case "quit":
			plugins.callEvent(new PlayerQuitEvent(player));
			server.getOnlinePlayers().remove(player);
			break;
		case "as":
			player.performCommand(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			break;
		case "use":
			plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, stack));
			break;
		case "drop":
			PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(stack));
			plugins.callEvent(drop);
			if (!drop.isCancelled())
				player.getInventory().setItem(slot, null);
			System.out.println(drop.isCancelled() ? "Drop cancelled." : "Dropped.");
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(stack);
			plugins.callEvent(click);
			System.out.println(click.isCancelled() ? "Click cancelled." : "Clicked.");
			break;
		default:
			for (int i = 0; i < player.getInventory().getSize(); i++) {
				ItemStack item = player.getInventory().getItem(i);
				if (item != null)
					System.out.println(i + ": " + item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getDisplayName());
			}
		}
	}
}
