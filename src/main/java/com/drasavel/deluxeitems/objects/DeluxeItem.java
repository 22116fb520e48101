/*
 * Holds one configured item: its template stack, its join and slot settings, its drop and move
 * flags, and its action strings. The static lookups scan the list held by Main in order and return
 * the first match, or null when nothing matches.
 */
package com.drasavel.deluxeitems.objects;

import com.drasavel.deluxeitems.Main;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class DeluxeItem {

	private String identifier;
	private ItemStack itemStack;
	private boolean giveOnJoin = false;
	/**
	 * Counted from 1; PlayerJoin subtracts one before giving the item.
	 */
	private int inventorySlot;
	private boolean canDrop = false;
	private boolean canMove = false;
	private List<String> actions;

	public DeluxeItem(String identifier, ItemStack itemStack, boolean giveOnJoin, int inventorySlot, boolean canDrop,
			boolean canMove, List<String> actions) {
		this.identifier = identifier;
		this.itemStack = itemStack;
		this.giveOnJoin = giveOnJoin;
		this.inventorySlot = inventorySlot;
		this.canDrop = canDrop;
		this.canMove = canMove;
		this.actions = actions;
	}

	public String getIdentifier() {
		return identifier;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public boolean isGiveOnJoin() {
		return giveOnJoin;
	}

	public int getInventorySlot() {
		return inventorySlot;
	}

	public boolean isCanDrop() {
		return canDrop;
	}

	public boolean isCanMove() {
		return canMove;
	}

	public List<String> getActions() {
		return actions;
	}

	public static DeluxeItem getDeluxeItem(String identifier) {
		for (DeluxeItem deluxeItem : Main.getDeluxeItems()) {
			// Matching ignores case, so menu and MENU find the same item.
			if (deluxeItem.getIdentifier().equalsIgnoreCase(identifier))
				return deluxeItem;
		}

		return null;
	}

	public static DeluxeItem getDeluxeItem(ItemStack itemStack) {
		for (DeluxeItem deluxeItem : Main.getDeluxeItems()) {
			// isSimilar ignores the stack amount, so a held stack of 5 still matches a template of
			// 1. When two templates are similar, the one earlier in the list always wins.
			if (deluxeItem.getItemStack().isSimilar(itemStack))
				return deluxeItem;
		}

		return null;
	}
}
