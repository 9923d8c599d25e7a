// Stand-in for Bukkit, which no registry here serves: a player has written the lines of a sign.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent {
	private final Player player;
	private final Block block;
	private final String[] lines;

	public SignChangeEvent(Player player, Block block, String[] lines) {
		this.player = player;
		this.block = block;
		this.lines = lines;
	}

	public Player getPlayer() {
		return this.player;
	}

	public Block getBlock() {
		return this.block;
	}

	public String[] getLines() {
		return this.lines;
	}
}
