// Stand-in for Bukkit, which no registry here serves: the kinds of block that Telegion looks at, and air.
package org.bukkit;

/**
 * Far fewer constants than Bukkit's Material.
 */
public enum Material {
	AIR, WALL_SIGN, SIGN_POST
}
