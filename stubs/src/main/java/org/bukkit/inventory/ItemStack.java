// Stand-in for the Bukkit API's ItemStack: type, amount, data value, display name and lore.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	int amount;
	private final short durability;
	private String displayName;
	private List<String> lore;

	public ItemStack(Material type, int amount, short durability) {
		if (type == null)
			throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	/**
	 * A copy: changing it changes the stack only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return new ItemMeta(displayName, lore == null ? null : new ArrayList<String>(lore));
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		lore = meta.getLore();
		return true;
	}

	/**
	 * The same item but for the amount.
	 */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability
				&& Objects.equals(displayName, stack.displayName) && Objects.equals(lore, stack.lore);
	}
}
