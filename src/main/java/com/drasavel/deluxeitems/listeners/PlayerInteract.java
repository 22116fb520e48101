/*
 * Runs a configured item's actions when a player right-clicks while holding it. A click that
 * passes the deny check is matched to an item by similarity and checked against a per-item
 * permission. Each action string is then handed, in list order, to DeluxeAction, and a
 * DeluxeItemClickEvent is fired afterwards.
 */
package com.drasavel.deluxeitems.listeners;

import com.drasavel.deluxeitems.Main;
import com.drasavel.deluxeitems.actions.DeluxeAction;
import com.drasavel.deluxeitems.events.DeluxeItemClickEvent;
import com.drasavel.deluxeitems.objects.DeluxeItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Clicks another listener already cancelled do nothing here. A click into the air arrives
		// cancelled for its missing block, so only the use of the item in hand is asked.
		if (e.useItemInHand() == Event.Result.DENY)
			return;

		// Left-clicks and physical actions fall through and do nothing.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getItem() == null || e.getItem().getType() == Material.AIR)
				return;

			final DeluxeItem item = DeluxeItem.getDeluxeItem(e.getItem());

			if (item == null)
				return;

			// The node is built from the identifier as stored, so an item named Menu needs
			// deluxeitems.use.Menu. A player without it gets the message and no action runs.
			if (!e.getPlayer().hasPermission("deluxeitems.use." + item.getIdentifier())) {
				String msg = Main.getPlugin().getConfig().getString("messages.noPermissionItem");
				msg = msg.replace("%item%", item.getIdentifier());
				msg = ChatColor.translateAlternateColorCodes('&', msg);

				e.getPlayer().sendMessage(msg);
				return;
			}

			// The actions run before the click event is fired, and that event is not cancellable,
			// so listeners cannot stop them.
			item.getActions().forEach(action -> DeluxeAction.executeAction(e.getPlayer(), action));

			Bukkit.getServer().getPluginManager().callEvent(new DeluxeItemClickEvent(e.getPlayer(), item));
		}
	}
}
