// Stand-in for Bukkit, which no registry here serves: the console or a player; what it receives is printed.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class CommandSender {
	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	public CommandSender(String name, PrintStream out, boolean op) {
		this.name = name;
		this.out = out;
		this.op = op;
	}

	public void sendMessage(String message) {
		this.out.println("[" + this.name + "] " + message.replaceAll("\u00a7.", ""));
	}

	// Operators have every permission
	public boolean hasPermission(String permission) {
		return this.op || this.permissions.contains(permission);
	}

	public boolean isOp() {
		return this.op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		this.permissions.add(permission);
	}

	public String getName() {
		return this.name;
	}
}
