// Stand-in for the Bukkit API's Server: console, online players, plugins and command dispatch.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Logger logger = Logger.getLogger("Server");
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> onlinePlayers = new ArrayList<Player>();
	private final CommandSender consoleSender = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Logger getLogger() {
		return logger;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The live list: whoever joins or leaves a player adds or removes it here.
	 */
	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/**
	 * An exact name first, ignoring case; else the shortest name that starts with the text.
	 */
	public Player getPlayer(String name) {
		String wanted = name.toLowerCase();
		Player found = null;
		for (Player player : onlinePlayers) {
			String playerName = player.getName().toLowerCase();
			if (playerName.equals(wanted))
				return player;
			if (playerName.startsWith(wanted) && (found == null || playerName.length() < found.getName().length()))
				found = player;
		}
		return found;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
			if (command != null)
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command \"" + words[0] + "\".");
		return false;
	}
}
