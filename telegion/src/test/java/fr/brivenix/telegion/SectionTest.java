/*
 * Checks create, delete, addpoint and delpoint against the text they print and the points.yml they
 * leave. Steve is an operator standing where he joined, 0 64 0 in world.
 */
package fr.brivenix.telegion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Sections and their points in points.yml
class SectionTest {
	TelegionServer telegion;

	@BeforeEach
	void start(@TempDir File plugins) throws Exception {
		this.telegion = new TelegionServer(plugins);
		this.telegion.run("join Steve", "op Steve");
	}

	@Test
	void createOnlyOnce() throws Exception {
		assertEquals("[CONSOLE] [Telegion] La section Arena a été créée avec succès.\n", this.telegion.run("telg create Arena"));
		// An empty section is saved as an empty flow map.
		assertEquals("Arena: {}\n", this.telegion.file("points.yml"));
		assertEquals("[CONSOLE] [Telegion] La section Arena existe déjà. Pour la supprimer, tapez /telg delete Arena.\n", this.telegion.run("telg create Arena"));
	}

	@Test
	void deleteRemovesTheSection() throws Exception {
		this.telegion.run("telg create Arena", "telg create Foret");
		assertEquals("[CONSOLE] [Telegion] La section Arena a été supprimée avec succès.\n", this.telegion.run("telg delete Arena"));
		assertEquals("Foret: {}\n", this.telegion.file("points.yml"));
		assertEquals("[CONSOLE] [Telegion] La section Arena n'existe pas. Tapez /telg create Arena pour la créer.\n", this.telegion.run("telg delete Arena"));
	}

	@Test
	void addPointStoresWhereThePlayerStands() throws Exception {
		this.telegion.run("telg create Arena", "move Steve 10.7 65 -4.2 90 12.5");
		// Coordinates are rounded down to blocks, 10.7 to 10 and -4.2 to -5, while yaw 90 and
		// pitch 12.5 are kept as given.
		assertEquals("[Steve] [Telegion] Le point p1 a été ajouté à Arena\n", this.telegion.run("Steve: telg addpoint Arena p1"));
		assertEquals("Arena:\n  p1: 10,65,-5,world,90.0,12.5\n", this.telegion.file("points.yml"));
		assertEquals("[Steve] [Telegion] La section Foret n'existe pas. Tapez /telg create Foret pour la créer.\n", this.telegion.run("Steve: telg addpoint Foret p1"));
		// The console has no position, so addpoint is refused for it.
		assertEquals("[CONSOLE] [Telegion] Vous n'êtes pas un joueur, si ? Devenez-le et on en reparle.\n", this.telegion.run("telg addpoint Arena p2"));
	}

	@Test
	void delPointRemovesThePoint() throws Exception {
		this.telegion.run("telg create Arena", "Steve: telg addpoint Arena p1", "Steve: telg addpoint Arena p2");
		// Unlike addpoint, delpoint is accepted from the console.
		assertEquals("[CONSOLE] [Telegion] Le point p1 a été supprimé de Arena\n", this.telegion.run("telg delpoint Arena p1"));
		assertEquals("Arena:\n  p2: 0,64,0,world,0.0,0.0\n", this.telegion.file("points.yml"));
		// A missing section gives the missing-point message, naming both the point and the
		// section.
		assertEquals("[CONSOLE] [Telegion] Le point p2 de la section Foret n'existe pas.\n", this.telegion.run("telg delpoint Foret p2"));
	}

	@Test
	void listHoldsTheQuotedLines() {
		this.telegion.run("telg create Arena", "Steve: telg addpoint Arena 1", "Steve: telg addpoint Arena p2");
		// Only the line of point 1 is expected: YAML quotes that key because a bare 1 would read
		// as a number, while p2 stays unquoted.
		assertEquals(Arrays.asList("  '1': 0,64,0,world,0.0,0.0"), this.telegion.plugin.getListSec());
	}
}
