// Stand-in for the Bukkit API's PlayerInteractEvent: a click with the stack in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's version is Cancellable and has the clicked block; this stub has neither.
 */
public class PlayerInteractEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final ItemStack item;

	public PlayerInteractEvent(Player player, Action action, ItemStack item) {
		super(player);
		this.action = action;
		this.item = item;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Result useItemInHand() {
		return item == null ? Result.DENY : Result.DEFAULT;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
