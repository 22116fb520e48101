package com.drasavel.deluxeitems.listeners;

import com.drasavel.deluxeitems.objects.DeluxeItem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		final DeluxeItem item = DeluxeItem.getDeluxeItem(e.getCurrentItem());

		if (item == null)
			return;

		if (item.isCanMove())
			return;

		// Only stacks matching a DeluxeItem with moving disabled stay in their slot.
		e.setCancelled(true);
	}
}
