/*
 * Cancels a drop when the dropped stack matches a configured item whose canDrop flag is false, so
 * the item stays in the inventory. Stacks that match no item drop normally.
 */
package com.drasavel.deluxeitems.listeners;

import com.drasavel.deluxeitems.objects.DeluxeItem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItem implements Listener {

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		final DeluxeItem item = DeluxeItem.getDeluxeItem(e.getItemDrop().getItemStack());

		if (item == null)
			return;

		if (item.isCanDrop())
			return;

		e.setCancelled(true);
	}
}
