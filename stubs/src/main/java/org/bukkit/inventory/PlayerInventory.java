// Stand-in for the Bukkit API's PlayerInventory: 36 slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	/**
	 * Each stack joins a similar one, else takes the first empty slot; with neither it is lost.
	 */
	public void addItem(ItemStack... items) {
		next: for (ItemStack item : items) {
			for (ItemStack stack : slots) {
				if (item.isSimilar(stack)) {
					stack.amount += item.amount;
					continue next;
				}
			}
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					continue next;
				}
			}
		}
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
