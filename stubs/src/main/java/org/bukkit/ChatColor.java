// Stand-in for the Bukkit API's ChatColor: the colours the plugin names and '&'-style code translation.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');

	private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/**
	 * The alternate character before a colour or format code becomes the section sign; any other stays.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		StringBuilder text = new StringBuilder(textToTranslate);
		for (int i = 0; i + 1 < text.length(); i++) {
			if (text.charAt(i) == altColorChar && CODES.indexOf(text.charAt(i + 1)) >= 0)
				text.setCharAt(i, '\u00A7');
		}
		return text.toString();
	}
}
