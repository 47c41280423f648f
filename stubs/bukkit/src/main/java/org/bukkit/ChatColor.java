// Stand-in for the Bukkit API's ChatColor: the colour-code helpers alone.
package org.bukkit;

public enum ChatColor {
	;
	public static final char COLOR_CHAR = '\u00A7';

	/** Turns altColorChar followed by a colour or format code into the game's colour code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		final char[] b = text.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll(COLOR_CHAR + ".", "");
	}
}
