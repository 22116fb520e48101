/*
 * On join, gives one of each item flagged giveOnJoin to players who hold deluxeitems.receiveonjoin
 * followed by that item's identifier. Items are handled in the order the API returns them.
 */
package com.drasavel.deluxeitems.listeners;

import com.drasavel.deluxeitems.api.DeluxeAPI;
import com.drasavel.deluxeitems.objects.DeluxeItem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		for (DeluxeItem item : DeluxeAPI.getDeluxeItems()) {
			if (!item.isGiveOnJoin())
				continue;

			if (!e.getPlayer().hasPermission("deluxeitems.receiveonjoin." + item.getIdentifier()))
				continue;

			// Configured slots count from 1 but inventory indexes from 0, so a configured slot of
			// 1 becomes index 0, the first hotbar slot.
			final int slot = item.getInventorySlot() - 1;

			DeluxeAPI.giveDeluxeItem(e.getPlayer(), item, 1, slot);
		}
	}
}
