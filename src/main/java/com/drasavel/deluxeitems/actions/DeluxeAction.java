package com.drasavel.deluxeitems.actions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Runs one configured action, a tag and its text such as "[menu] main". %player% becomes the
 * player's name; a line with any other tag does nothing.
 */
public class DeluxeAction {

	public static void executeAction(Player player, String action) {
		action = action.replace("%player%", player.getName());

		if (action.startsWith("[menu]")) {
			// The menu plugin opens the menu through its own console command.
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "dm open " + action.substring(6).trim() + " " + player.getName());
		} else if (action.startsWith("[player]")) {
			player.performCommand(action.substring(8).trim());
		} else if (action.startsWith("[console]")) {
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), action.substring(9).trim());
		} else if (action.startsWith("[message]")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', action.substring(9).trim()));
		}
	}
}
