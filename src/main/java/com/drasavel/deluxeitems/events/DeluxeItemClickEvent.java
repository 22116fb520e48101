/*
 * A custom Bukkit event that carries the clicking player and the matched item. PlayerInteract
 * fires it only after the item's actions have run, so listeners see a click that already took
 * effect.
 */
package com.drasavel.deluxeitems.events;

import com.drasavel.deluxeitems.objects.DeluxeItem;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class DeluxeItemClickEvent extends Event {

	private Player player;
	private DeluxeItem deluxeItem;
	private static final HandlerList handlers = new HandlerList();

	public DeluxeItemClickEvent(Player player, DeluxeItem deluxeItem) {
		this.player = player;
		this.deluxeItem = deluxeItem;
	}

	public Player getPlayer() {
		return player;
	}

	public DeluxeItem getDeluxeItem() {
		return deluxeItem;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * Bukkit looks this static method up by reflection when it registers listeners, and it must
	 * return the same list as getHandlers.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
