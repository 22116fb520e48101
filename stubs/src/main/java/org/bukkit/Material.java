// Stand-in for the Bukkit API's Material: the item types the default config and the tests use.
package org.bukkit;

public enum Material {
	AIR, BOOK, COMPASS, STONE;

	/**
	 * By exact name; null if none.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name))
				return material;
		}
		return null;
	}
}
