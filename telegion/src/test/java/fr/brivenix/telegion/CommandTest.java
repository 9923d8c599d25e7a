/*
 * Checks /telg through console lines. Before each test Bob joins without rights and the console
 * creates Arena. Each test then compares the exact text printed for refused, granted and malformed
 * commands.
 */
package fr.brivenix.telegion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Who may use /telg, and its wrong uses
class CommandTest {
	static final String USAGE = "/telg <help|reload|prefix|lang|playermsgs|create|delete|addpoint|delpoint|tp> [...]";

	TelegionServer telegion;

	@BeforeEach
	void start(@TempDir File plugins) throws Exception {
		this.telegion = new TelegionServer(plugins);
		this.telegion.run("join Bob", "telg create Arena");
	}

	@Test
	void helpOnlyForAdmins() {
		// Without telegion.admin, help prints the credits line and then the refusal without the
		// [Telegion] prefix. With that permission, the command list is shown.
		assertEquals("[Bob] Créé par Brelvan.\n[Bob] Vous n'avez pas les permissions requises.\n", this.telegion.run("Bob: telg help"));
		this.telegion.run("perm Bob telegion.admin");
		assertTrue(this.telegion.run("Bob: telg help").contains("[Bob] /telg tp [<joueur>] <section> - téléporte le joueur <joueur>"));
	}

	@Test
	void eachCommandNeedsItsPermission() {
		// Each of these fails on permission before any other check, even delete Arena, whose
		// section exists.
		String[] commands = { "reload", "prefix P", "lang fr", "playermsgs false", "create Foret", "delete Arena", "tp Arena",
				"tp Bob Arena", "addpoint Arena p1", "delpoint Arena p1" };
		for (String command : commands) {
			assertEquals("[Bob] [Telegion] Vous n'avez pas les permissions requises.\n", this.telegion.run("Bob: telg " + command), command);
		}
		// telegion.create alone is enough for create.
		this.telegion.run("perm Bob telegion.create");
		assertEquals("[Bob] [Telegion] La section Foret a été créée avec succès.\n", this.telegion.run("Bob: telg create Foret"));
	}

	@Test
	void wrongUseShowsTheUsage() {
		// An unknown word is named in an error and followed by the usage line, which has no
		// prefix. Extra arguments change nothing.
		assertEquals("[CONSOLE] [Telegion] Erreur, saut n'est pas reconnu\n[CONSOLE] " + USAGE + "\n", this.telegion.run("telg saut"));
		assertEquals("[CONSOLE] [Telegion] Erreur, saut n'est pas reconnu\n[CONSOLE] " + USAGE + "\n", this.telegion.run("telg saut Arena p1"));
		// With no argument only the usage is printed.
		assertEquals("[CONSOLE] " + USAGE + "\n", this.telegion.run("telg"));
	}
}
