/*
 * Makes new ItemStacks from a DeluxeItem's template stack by copying its type, durability, display
 * name and lore, and then adds them to a player's inventory, puts them in one slot, or returns
 * them. All three builders repeat the same copy steps and differ only in amount and destination.
 * Name and lore go through '&' translation a second time, after the first translation at load
 * time. The item list getter passes straight through to Main's static list.
 */
package com.drasavel.deluxeitems.api;

import com.drasavel.deluxeitems.Main;
import com.drasavel.deluxeitems.objects.DeluxeItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DeluxeAPI {
	
	/**
	 * Used by the give and giveall commands; the stack gets the requested amount unchanged.
	 */
	public static void giveDeluxeItem(Player player, DeluxeItem deluxeItem, int amount) {
		Material type = deluxeItem.getItemStack().getType();
        // The template's durability holds the config "data" value.
        short data = deluxeItem.getItemStack().getDurability();
        String name = deluxeItem.getItemStack().getItemMeta().getDisplayName();
        name = ChatColor.translateAlternateColorCodes('&', name);
        // Lore was set from a list at load time, so this normally returns the translated lines
        // stored there.
        List<String> rawLore = deluxeItem.getItemStack().getItemMeta().getLore();
        List<String> lore = new ArrayList<String>();
        for(String loreLine : rawLore) {
                loreLine = ChatColor.translateAlternateColorCodes('&', loreLine);
            lore.add(loreLine);
        }
        ItemStack newItem = new ItemStack(type, amount, data);
        ItemMeta meta = newItem.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        newItem.setItemMeta(meta);
        // addItem returns whatever did not fit in a map, and this method does not use that map, so
        // any overflow is not handed out.
        player.getInventory().addItem(newItem);
	}
	
	/**
	 * Same build as the method above, but the result goes into a fixed slot.
	 */
	public static void giveDeluxeItem(Player player, DeluxeItem deluxeItem, int amount, int slot) {
		Material type = deluxeItem.getItemStack().getType();
        short data = deluxeItem.getItemStack().getDurability();
        String name = deluxeItem.getItemStack().getItemMeta().getDisplayName();
        name = ChatColor.translateAlternateColorCodes('&', name);
        List<String> rawLore = deluxeItem.getItemStack().getItemMeta().getLore();
        List<String> lore = new ArrayList<String>();
        for(String loreLine : rawLore) {
                loreLine = ChatColor.translateAlternateColorCodes('&', loreLine);
            lore.add(loreLine);
        }
        ItemStack newItem = new ItemStack(type, amount, data);
        ItemMeta meta = newItem.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        newItem.setItemMeta(meta);
        // setItem replaces whatever is in that slot, with no merging into an existing stack.
        player.getInventory().setItem(slot, newItem);
	}
	
	/**
	 * Unlike its siblings this is an instance method, and it always builds an amount of 1 without
	 * touching any inventory.
	 */
	public ItemStack convertToItemStack(DeluxeItem deluxeItem) {
		Material type = deluxeItem.getItemStack().getType();
        short data = deluxeItem.getItemStack().getDurability();
        String name = deluxeItem.getItemStack().getItemMeta().getDisplayName();
        name = ChatColor.translateAlternateColorCodes('&', name);
        List<String> rawLore = deluxeItem.getItemStack().getItemMeta().getLore();
        List<String> lore = new ArrayList<String>();
        for(String loreLine : rawLore) {
                loreLine = ChatColor.translateAlternateColorCodes('&', loreLine);
            lore.add(loreLine);
        }
        ItemStack newItem = new ItemStack(type, 1, data);
        ItemMeta meta = newItem.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        newItem.setItemMeta(meta);
        return newItem;
	}
	
	/**
	 * Hands back Main's live list, so changes made through it affect the plugin's registry.
	 */
	public static List<DeluxeItem> getDeluxeItems() {
		return Main.getDeluxeItems();
	}
	
}
