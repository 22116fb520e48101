// Stand-in for the Bukkit API's Action: the right-click kinds of an interaction.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
