/*
 * Checks teleports by /telg tp and by signs. Before each test, p1 of Arena is stored at 10 65 -4,
 * Vide stays empty, Steve, an operator, returns to 0 64 0, and Bob has no rights.
 */
package fr.brivenix.telegion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Teleports by command and by sign, to a point of a section
class TeleportTest {
	TelegionServer telegion;

	@BeforeEach
	void start(@TempDir File plugins) throws Exception {
		this.telegion = new TelegionServer(plugins);
		this.telegion.run("telg create Arena", "telg create Vide", "join Steve", "op Steve", "join Bob",
				"move Steve 10 65 -4 90 0", "Steve: telg addpoint Arena p1", "move Steve 0 64 0");
	}

	@Test
	void tpMovesThePlayerToAPoint() {
		// The moved player is told, without prefix, the whole coordinates that p1 was stored with.
		assertEquals("[Steve] Vous avez été téléporté aux coordonnées 10.0, 65.0, -4.0.\n", this.telegion.run("Steve: telg tp Arena"));
		assertEquals("10.0 65.0 -4.0", this.telegion.position("Steve"));
	}

	@Test
	void tpMovesAnotherPlayer() {
		assertEquals("[Bob] [Telegion] Vous n'avez pas les permissions requises.\n", this.telegion.run("Bob: telg tp Steve Arena"));
		// The moved player is told who moved him, and the sender gets the coordinates with the
		// prefix.
		assertEquals("[Bob] Vous avez été téléporté par Steve.\n[Steve] [Telegion] Bob a été téléporté à 10.0, 65.0, -4.0.\n",
				this.telegion.run("Steve: telg tp Bob Arena"));
		assertEquals("10.0 65.0 -4.0", this.telegion.position("Bob"));
		assertEquals("[Steve] [Telegion] La section est vide. Remplissez-la d'abord.\n", this.telegion.run("Steve: telg tp Bob Vide"));
		// An unknown player gives a message starting with Erreur, and only that start is checked.
		assertTrue(this.telegion.run("Steve: telg tp Alex Arena").startsWith("[Steve] [Telegion] Erreur : "));
	}

	@Test
	void signNeedsItsPermission() {
		// Without telegion.sign.create the sign is refused.
		assertEquals("[Bob] [Telegion] Vous n'avez pas les permissions nécessaires pour créer ce panneau.\n",
				this.telegion.run("sign Bob 1 64 1 TELEGION||Arena|"));
		// The refused sign does nothing when clicked, even for an operator.
		assertEquals("", this.telegion.run("click Steve 1 64 1"));
		// telegion in lower case is taken as a header as well.
		assertEquals("[Bob] [Telegion] Vous n'avez pas les permissions nécessaires pour créer ce panneau.\n",
				this.telegion.run("sign Bob 4 64 4 telegion||Arena|"));
		this.telegion.run("perm Bob telegion.sign.create");
		assertEquals("[Bob] [Telegion] Le panneau téléportera aléatoirement à des coordonnées aléatoires de la section Arena.\n",
				this.telegion.run("sign Bob 2 64 2 TELEGION||Arena|"));
		// A sign naming a missing section is refused with the create hint.
		assertEquals("[Bob] [Telegion] La section Foret n'existe pas. Tapez /telg create Foret pour la créer.\n",
				this.telegion.run("sign Bob 3 64 3 TELEGION||Foret|"));
	}

	@Test
	void signSendsToAPointOfItsSection() {
		this.telegion.run("sign Steve 1 64 1 [Telegion]||Arena|");
		// Using a sign needs telegion.sign.use. followed by its section name.
		assertEquals("[Bob] [Telegion] Vous n'avez pas les permissions nécessaires pour utiliser ce panneau.\n", this.telegion.run("click Bob 1 64 1"));
		this.telegion.run("perm Bob telegion.sign.use.Arena");
		// The sign's teleport is reported as done by CONSOLE, and the coordinates go to the
		// console, not to Bob.
		assertEquals("[Bob] Vous avez été téléporté par CONSOLE.\n[CONSOLE] Vous avez été téléporté aux coordonnées 10.0, 65.0, -4.0.\n",
				this.telegion.run("click Bob 1 64 1"));
		assertEquals("10.0 65.0 -4.0", this.telegion.position("Bob"));
	}
}
