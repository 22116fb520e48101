// Stand-in for the Bukkit API's JavaPlugin: description, commands, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps the description and data folder passed to init, which must run before the other methods,
 * serves declared commands by lowercased name, and reads config.yml through SnakeYAML on first
 * getConfig.
 */
public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private ConfigurationSection config;

	/**
	 * Called by the loader before onEnable.
	 */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet())
			commands.put(name.toLowerCase(), new PluginCommand(name));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Copies the jar's config.yml to the data folder unless a file is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public ConfigurationSection getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// If config.yml is missing from the data folder, this stub throws UncheckedIOException,
		// whereas Bukkit's reloadConfig leaves an empty configuration.
		try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
			Map<?, ?> values = new Yaml().load(in);
			config = new ConfigurationSection(values == null ? new HashMap<Object, Object>() : values);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
