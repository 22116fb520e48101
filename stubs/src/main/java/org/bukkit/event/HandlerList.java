// Stand-in for the Bukkit API's HandlerList: the listener methods registered for one event class.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {

	private static final List<HandlerList> allLists = new ArrayList<HandlerList>();

	private final List<Handler> handlers = new ArrayList<Handler>();

	public HandlerList() {
		allLists.add(this);
	}

	public void register(Plugin plugin, Listener listener, Method method) {
		handlers.add(new Handler(plugin, listener, method));
	}

	/**
	 * Calls the handlers in registration order; one that throws is logged and the rest still run.
	 */
	public void call(Event event) {
		for (Handler handler : handlers) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (ReflectiveOperationException ex) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), ex);
			}
		}
	}

	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : allLists)
			list.handlers.removeIf(handler -> handler.plugin == plugin);
	}

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
