// Stand-in for Bukkit, which no registry here serves: the colours of chat messages.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_RED('4'), GREEN('a'), DARK_GREEN('2'), BLUE('9'), DARK_AQUA('3'), AQUA('b'), GOLD('6'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + this.code;
	}
}
