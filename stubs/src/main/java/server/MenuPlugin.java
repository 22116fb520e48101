// Stand-in for the menu plugin that the item actions open menus with: only "dm open MENU PLAYER".
package server;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class MenuPlugin extends JavaPlugin implements CommandExecutor {

	/**
	 * Loads and enables it on the running server under the name the item plugin looks for.
	 */
	public static Plugin register(File pluginsFolder) throws Exception {
		return Bukkit.getServer().getPluginManager().loadPlugin(MenuPlugin.class.getClassLoader(),
				new Yaml().load("{name: DeluxeMenus, version: '1.0', main: server.MenuPlugin, commands: {dm: {}}}"), pluginsFolder);
	}

	@Override
	public void onEnable() {
		getCommand("dm").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 3 || !args[0].equalsIgnoreCase("open"))
			return false;
		Player player = Bukkit.getServer().getPlayer(args[2]);
		if (player == null)
			sender.sendMessage("Player " + args[2] + " is not online.");
		else
			player.sendMessage("Menu " + args[1] + " opened.");
		return true;
	}
}
