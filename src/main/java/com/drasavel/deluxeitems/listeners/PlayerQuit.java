/*
 * Empties the whole inventory of a leaving player when plugin-settings.clear-inventory-on-leave is
 * true. getBoolean gives false for an absent key, so by default nothing is cleared.
 */
package com.drasavel.deluxeitems.listeners;

import com.drasavel.deluxeitems.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (Main.getPlugin().getConfig().getBoolean("plugin-settings.clear-inventory-on-leave")) {
			e.getPlayer().getInventory().clear();
		}
	}
}
