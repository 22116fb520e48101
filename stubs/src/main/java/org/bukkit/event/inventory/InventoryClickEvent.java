// Stand-in for the Bukkit API's InventoryClickEvent: cancelling it leaves the clicked stack where it was.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's version implements Cancellable; this stub only keeps a flag.
 */
public class InventoryClickEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final ItemStack currentItem;
	private boolean cancelled;

	public InventoryClickEvent(ItemStack currentItem) {
		this.currentItem = currentItem;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
