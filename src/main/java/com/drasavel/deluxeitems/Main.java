/*
 * Runs as the Bukkit plugin entry point: on enable it registers the command executor and five
 * event listeners, then turns the config's "items" section into a static list of DeluxeItem
 * objects that the command, API and listener classes reach through static getters. The static
 * instance and list exist only between onEnable and onDisable, which nulls them. loadPlugin
 * appends to the list and never clears it, so any reload must empty it first, as the reload
 * command does. Each entry becomes a template ItemStack of amount 1 built from type, data, name
 * and lore, plus join, settings and actions values.
 */
package com.drasavel.deluxeitems;

import com.drasavel.deluxeitems.commands.DeluxeItems;
import com.drasavel.deluxeitems.listeners.InventoryClick;
import com.drasavel.deluxeitems.listeners.PlayerDropItem;
import com.drasavel.deluxeitems.listeners.PlayerInteract;
import com.drasavel.deluxeitems.listeners.PlayerJoin;
import com.drasavel.deluxeitems.listeners.PlayerQuit;
import com.drasavel.deluxeitems.objects.DeluxeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Static so other classes can reach the plugin through getPlugin(); it is null before onEnable
	 * and after onDisable.
	 */
	private static Main plugin;
	/**
	 * Shared registry of loaded items; DeluxeAPI.getDeluxeItems() returns this same list object.
	 */
	private static List<DeluxeItem> deluxeItems;
	
	/**
	 * Only its presence is checked: a null lookup prints a warning and enabling still continues.
	 */
	private Plugin deluxeMenus;
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getLogger().info("[DeluxeItems] Enabling the plugin...");
		saveDefaultConfig();
		getCommand("deluxeitems").setExecutor(new DeluxeItems());
		// Both statics must be set before loadPlugin() runs, because loadPlugin adds through
		// getDeluxeItems() and would throw on a null list.
		plugin = this;
		deluxeItems = new ArrayList<DeluxeItem>();
		deluxeMenus = Bukkit.getServer().getPluginManager().getPlugin("DeluxeMenus");
		if(deluxeMenus == null) {
			Bukkit.getServer().getConsoleSender().sendMessage("[DeluxeItems] "+ChatColor.RED+"DeluxeMenus has not been found! The [menu] action will NOT work.");
		}
		Stream.of(
				new InventoryClick(),
				new PlayerDropItem(),
				new PlayerInteract(),
				new PlayerJoin(),
				new PlayerQuit())
				.forEach((listener) -> getServer().getPluginManager().registerEvents(listener, this));
		loadPlugin();
		Bukkit.getServer().getLogger().info("[DeluxeItems] Enabled DeluxeItems v" + getDescription().getVersion() + "!");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info("[DeluxeItems] Disabling the plugin...");
		// saveDefaultConfig writes the bundled config.yml only when no file exists, so it never
		// overwrites a server's edits.
		saveDefaultConfig();
		plugin = null;
		deluxeItems = null;
		Bukkit.getServer().getLogger().info("[DeluxeItems] Disabled DeluxeItems v" + getDescription().getVersion() + "!");
	}
	
	public void loadPlugin() {
		// When there is no "items" section, nothing loads and no count message is printed.
		ConfigurationSection section = getConfig().getConfigurationSection("items");
		if(section != null) {
			// Only top-level keys are taken; each key is both the item identifier and its path
			// prefix, e.g. key "compass" reads "items.compass.item.type".
			Set<String> items = section.getKeys(false);
			if(items != null && !items.isEmpty()) {
				for(String item : items) {
					String path = "items." + item;
					
					String type = getConfig().getString(path + ".item.type");
					// An unknown or missing type skips only this item, so the others still load.
					Material material = Material.getMaterial(type);
					if(material == null) {
						Bukkit.getServer().getConsoleSender().sendMessage("[DeluxeItems] "+ChatColor.RED+"The item "+item+" has an invalid type! It has NOT been created.");
						continue;
					}
					// A missing value reads as 0; the later cast to short wraps out-of-range
					// numbers, e.g. 40000 becomes -25536.
					int data = getConfig().getInt(path + ".item.data");
					String name = getConfig().getString(path + ".item.name");
					// '&' codes become section-sign colour codes, e.g. "&aStar" shows as a green
					// "Star".
					name = ChatColor.translateAlternateColorCodes('&', name);
					List<String> rawLore = getConfig().getStringList(path + ".item.lore");
					List<String> lore = new ArrayList<String>();
					for(String loreLine : rawLore) {
						loreLine = ChatColor.translateAlternateColorCodes('&', loreLine);
						lore.add(loreLine);
					}
					// The template always has amount 1; DeluxeAPI builds new stacks of any amount
					// from its type, durability, name and lore.
					ItemStack newItem = new ItemStack(material, 1, (short)data);
					ItemMeta meta = newItem.getItemMeta();
					meta.setDisplayName(name);
					meta.setLore(lore);
					newItem.setItemMeta(meta);
					
					// Missing join and settings keys read as false and 0.
					boolean giveOnJoin = getConfig().getBoolean(path + ".join.give");
					int inventorySlot = getConfig().getInt(path + ".join.slot");
					
					boolean allowMove = getConfig().getBoolean(path + ".settings.allowMove");
					boolean allowDrop = getConfig().getBoolean(path + ".settings.allowDrop");
					
					List<String> actions = getConfig().getStringList(path + ".actions");
					
					// The constructor takes allowDrop before allowMove, the reverse of the order
					// in which they are read above.
					DeluxeItem deluxeItem = new DeluxeItem(item, newItem, giveOnJoin, inventorySlot, allowDrop, allowMove, actions);
					getDeluxeItems().add(deluxeItem);
				}
			}
			// Reports the size of the whole list, so it also counts any entries left from an
			// earlier load that was not cleared.
			Bukkit.getServer().getConsoleSender().sendMessage("[DeluxeItems] "+ChatColor.GREEN+"You have created "+getDeluxeItems().size()+" DeluxeItems!");
		}
	}
	
	public static Main getPlugin() {
		return plugin;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers that clear or add to it change the
	 * registry itself.
	 */
	public static List<DeluxeItem> getDeluxeItems() {
		return deluxeItems;
	}

}
