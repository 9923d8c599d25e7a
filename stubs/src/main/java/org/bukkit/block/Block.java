// Stand-in for Bukkit, which no registry here serves: a block of the world, a sign post or air.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private Material type;
	private Sign state;

	public Block(Material type, Sign state) {
		this.type = type;
		this.state = state;
	}

	public Material getType() {
		return this.type;
	}

	// The only state this stand-in knows: a sign's
	public Sign getState() {
		return this.state;
	}

	public boolean breakNaturally() {
		this.type = Material.AIR;
		this.state = null;
		return true;
	}
}
