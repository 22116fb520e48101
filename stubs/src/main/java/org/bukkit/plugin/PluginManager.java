// Stand-in for the Bukkit API's PluginManager: loads and enables plugins, registers listeners, calls events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/**
	 * Loads the plugin whose plugin.yml the loader finds (its jar, or the class path).
	 */
	public Plugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			return loadPlugin(loader, new Yaml().<Map<String, Object>>load(in), pluginsFolder);
		}
	}

	/**
	 * Creates the main class that the description names, gives it the data folder
	 * pluginsFolder/name and enables it.
	 */
	public Plugin loadPlugin(ClassLoader loader, Map<String, Object> yml, File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugins() {
		for (Plugin plugin : getPlugins()) {
			((JavaPlugin) plugin).onDisable();
			HandlerList.unregisterAll(plugin);
		}
		plugins.clear();
	}

	/**
	 * Registers each public method marked with EventHandler with the handler list of its event class.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				try {
					((HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null)).register(plugin, listener, method);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalArgumentException("No handler list for " + method, ex);
				}
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
