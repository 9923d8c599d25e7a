// Stand-in for Bukkit, which no registry here serves: the four lines of a sign.
package org.bukkit.block;

public class Sign {
	private final String[] lines;

	public Sign(String[] lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return this.lines[index];
	}
}
