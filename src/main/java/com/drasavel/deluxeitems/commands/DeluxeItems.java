/*
 * Handles /deluxeitems by branching first on the number of arguments and then on the subcommand:
 * none shows the help text, one handles list or reload, two or three handle giveall with an
 * optional amount, and three or four handle give to a named player with an optional amount. Each
 * branch checks its own permission node before anything else and replies with a "messages.*"
 * config string after placeholder replacement and '&' colour translation. Items are found by
 * identifier through DeluxeItem.getDeluxeItem and handed out through DeluxeAPI. Argument
 * combinations that match no branch reach the final return true with no reply, so Bukkit never
 * prints the usage text.
 */
package com.drasavel.deluxeitems.commands;

import com.drasavel.deluxeitems.Main;
import com.drasavel.deluxeitems.api.DeluxeAPI;
import com.drasavel.deluxeitems.objects.DeluxeItem;

import java.util.ArrayList;
import java.util.List;

import mkremins.fanciful.FancyMessage;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeluxeItems implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Any other command name skips every branch and returns true silently.
		if(cmd.getName().equalsIgnoreCase("deluxeitems")) {
			
			// This branch has no return; after the help lines it falls past the later length
			// checks, none of which match 0, to the final return true.
			if(args.length == 0) {
				if(!sender.hasPermission("deluxeitems.commands.help")) {
					String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
				
				for(String msg : Main.getPlugin().getConfig().getStringList("messages.help")) {
					// Placeholders are replaced before colour translation, so '&' codes inside the
					// help lines still take effect.
					msg = msg.replace("%version%", Main.getPlugin().getDescription().getVersion());
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
				}
				
			}
			
			if(args.length == 1) {
				
				if(args[0].equalsIgnoreCase("list")) {
					
					if(!sender.hasPermission("deluxeitems.commands.list")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					// The console gets a plain list of identifiers, while players get hover
					// tooltips and click suggestions.
					if(!(sender instanceof Player)) {
						sender.sendMessage(" ");
						sender.sendMessage("§aCreated Items §f(§l"+DeluxeAPI.getDeluxeItems().size()+"§r§f)");
						sender.sendMessage(" ");
						for(DeluxeItem item : DeluxeAPI.getDeluxeItems()) {
							String id = item.getIdentifier();
							sender.sendMessage("- §e"+id);
						}
						sender.sendMessage(" ");
					} else {
						Player p = (Player)sender;
						p.sendMessage(" ");
						p.sendMessage("§aCreated Items §f(§l"+DeluxeAPI.getDeluxeItems().size()+"§r§f)");
						p.sendMessage("§7§oHover for more information...");
						p.sendMessage(" ");
						for(DeluxeItem item : DeluxeAPI.getDeluxeItems()) {
							String id = item.getIdentifier();
							List<String> tooltips = new ArrayList<String>();
							// The material name is made readable, e.g. DIAMOND_SWORD becomes
							// "DIAMOND SWORD" and then "Diamond Sword".
							tooltips.add("§cItem Type: §a"+WordUtils.capitalizeFully(item.getItemStack().getType().name().replace("_", " ")));
							tooltips.add("§cItem Data: §a"+item.getItemStack().getDurability());
							tooltips.add("§cItem Name: §a"+item.getItemStack().getItemMeta().getDisplayName());
							tooltips.add(" ");
							tooltips.add("§cGive On Join: §a"+item.isGiveOnJoin());
							tooltips.add("§cInventory Slot: §a"+item.getInventorySlot());
							tooltips.add("  ");
							tooltips.add("§cCan Move: §a"+item.isCanMove());
							tooltips.add("§cCan Drop: §a"+item.isCanDrop());
							tooltips.add("   ");
							tooltips.add("§b§lClick to receive!");
							// The click fills the player's chat input with a give command for one
							// item rather than running it, so the player must still send it and
							// hold the give permission.
							new FancyMessage("- §e"+id).tooltip(tooltips).suggest("/deluxeitems give "+p.getName()+" "+id+" 1").send(p);
						}
						sender.sendMessage(" ");
					}
					
				}
				
				if(args[0].equalsIgnoreCase("reload")) {
					
					if(!sender.hasPermission("deluxeitems.commands.reload")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					// The list is cleared first because loadPlugin appends; skipping it would list
					// every item twice. The default config is restored if the file was deleted,
					// and reloadConfig must come before loadPlugin so the new values are the ones
					// read.
					Main.getDeluxeItems().clear();
					Main.getPlugin().saveDefaultConfig();
					Main.getPlugin().reloadConfig();
					Main.getPlugin().loadPlugin();
					
					String msg = Main.getPlugin().getConfig().getString("messages.reloadSuccess");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
				
			}
			
			// The two-argument giveall always hands out an amount of 1.
			if(args.length == 2) {
				
				if(args[0].equalsIgnoreCase("giveall")) {
					
					if(!sender.hasPermission("deluxeitems.commands.giveall")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					String item = args[1];
					DeluxeItem deluxeItem = DeluxeItem.getDeluxeItem(item);
					if(deluxeItem == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.itemNotFound");
						msg = msg.replace("%item%", item);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					// Each online player receives the item through addItem, so players with full
					// inventories get only what fits.
					for(Player p : Bukkit.getServer().getOnlinePlayers()) {
						DeluxeAPI.giveDeluxeItem(p, deluxeItem, 1);
					}
					
					String msg = Main.getPlugin().getConfig().getString("messages.gaveAllItem");
					msg = msg.replace("%item%", item);
					msg = msg.replace("%amount%", "1");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
				
			}
			
			if(args.length == 3) {
				
				if(args[0].equalsIgnoreCase("giveall")) {
					
					if(!sender.hasPermission("deluxeitems.commands.giveall")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					String item = args[1];
					// parseInt accepts zero and negatives, and they pass straight into the stack
					// amount; text such as "abc" or "2.5" takes the notANumber reply instead.
					int amount = 0;
					try {
						amount = Integer.parseInt(args[2]);
					} catch (NumberFormatException ex) {
						String msg = Main.getPlugin().getConfig().getString("messages.notANumber");
						// The raw argument is echoed back, e.g. "%number%" becomes "abc".
						msg = msg.replace("%number%", args[2]);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					DeluxeItem deluxeItem = DeluxeItem.getDeluxeItem(item);
					if(deluxeItem == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.itemNotFound");
						msg = msg.replace("%item%", item);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) {
						DeluxeAPI.giveDeluxeItem(p, deluxeItem, amount);
					}
					
					String msg = Main.getPlugin().getConfig().getString("messages.gaveAllItem");
					msg = msg.replace("%item%", item);
					msg = msg.replace("%amount%", String.valueOf(amount));
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
				
				// With three arguments give means player then item, with an amount fixed at 1,
				// which does not clash with the three-argument giveall because the subcommand
				// names differ.
				if(args[0].equalsIgnoreCase("give")) {
					
					if(!sender.hasPermission("deluxeitems.commands.give")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					String player = args[1];
					String item = args[2];
					// Bukkit's getPlayer(String) can match an online player by the start of a
					// name, so replies use p.getName(), e.g. typing "Ste" may resolve to and
					// report "Steve".
					Player p = Bukkit.getServer().getPlayer(player);
					if(p == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.playerNotOnline");
						msg = msg.replace("%player%", player);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					DeluxeItem deluxeItem = DeluxeItem.getDeluxeItem(item);
					if(deluxeItem == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.itemNotFound");
						msg = msg.replace("%item%", item);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					DeluxeAPI.giveDeluxeItem(p, deluxeItem, 1);
					String msg = Main.getPlugin().getConfig().getString("messages.gavePlayerItem");
					msg = msg.replace("%player%", p.getName());
					msg = msg.replace("%item%", item);
					msg = msg.replace("%amount%", "1");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
				
			}
			
			if(args.length == 4) {
				if(args[0].equalsIgnoreCase("give")) {
					
					if(!sender.hasPermission("deluxeitems.commands.give")) {
						String msg = Main.getPlugin().getConfig().getString("messages.noPermission");
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					String player = args[1];
					String item = args[2];
					// Here the amount is parsed before the player and item are checked, so a bad
					// number is reported even when the player is offline or the item is unknown.
					int amount = 0;
					try {
						amount = Integer.parseInt(args[3]);
					} catch(NumberFormatException ex) {
						String msg = Main.getPlugin().getConfig().getString("messages.notANumber");
						msg = msg.replace("%number%", args[3]);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					Player p = Bukkit.getServer().getPlayer(player);
					if(p == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.playerNotOnline");
						msg = msg.replace("%player%", player);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					DeluxeItem deluxeItem = DeluxeItem.getDeluxeItem(item);
					if(deluxeItem == null) {
						String msg = Main.getPlugin().getConfig().getString("messages.itemNotFound");
						msg = msg.replace("%item%", item);
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						sender.sendMessage(msg);
						return true;
					}
					
					DeluxeAPI.giveDeluxeItem(p, deluxeItem, amount);
					String msg = Main.getPlugin().getConfig().getString("messages.gavePlayerItem");
					msg = msg.replace("%player%", p.getName());
					msg = msg.replace("%item%", item);
					msg = msg.replace("%amount%", String.valueOf(amount));
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}
			}
			
		}
		
		// Every unmatched subcommand or argument count ends here, with no message and no usage
		// text.
		return true;
	}

}
