/*
 * Checks the files Telegion writes at start and at stop, the reload, prefix, lang and playermsgs
 * commands, and the log level that TelegionLogger.log picks for each message type. Each test
 * starts a fresh server in an empty temporary folder.
 */
package fr.brivenix.telegion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Start, stop and the settings: prefix, language and player messages
class ConfigurationTest {
	TelegionServer telegion;

	@BeforeEach
	void start(@TempDir File plugins) throws Exception {
		this.telegion = new TelegionServer(plugins);
	}

	@Test
	void startWritesTheMissingFiles() throws Exception {
		// config.yml is written with its three defaults in this order.
		assertEquals("PREFIX: Telegion\nPLAYER_TELEPORTED_MSGS: true\nLANG: fr\n", this.telegion.file("config.yml"));
		assertTrue(this.telegion.file("fr.yml").contains("SECTION_EMPTY: La section est vide. Remplissez-la d'abord."));
		assertTrue(this.telegion.logged().contains("INFO [Telegion] Configuration chargée.\n"));
	}

	@Test
	void stopSavesTheSettings() throws Exception {
		// lang en is refused unless en.yml exists in the data folder, so fr.yml is copied to it
		// first.
		this.telegion.write("en.yml", this.telegion.file("fr.yml"));
		this.telegion.run("telg prefix Arene", "telg lang en", "stop");
		// After stop, config.yml holds both new values, and the save message already carries the
		// new prefix.
		assertEquals("PREFIX: Arene\nPLAYER_TELEPORTED_MSGS: true\nLANG: en\n", this.telegion.file("config.yml"));
		assertTrue(this.telegion.logged().contains("INFO [Arene] Configuration sauvegardée.\n"));
	}

	@Test
	void reloadReadsTheFileAgain() throws Exception {
		// The file is changed outside the plug-in. Reload reads it, echoes the prefix and shows
		// false as Non, all under the new prefix.
		this.telegion.write("config.yml", "PREFIX: Autre\nPLAYER_TELEPORTED_MSGS: false\nLANG: fr\n");
		assertEquals("[CONSOLE] [Autre] Préfixe : Autre\n"
				+ "[CONSOLE] [Autre] Les joueurs voient les messages : Non\n"
				+ "[CONSOLE] [Autre] La configuration a été rechargée.\n", this.telegion.run("telg reload"));
	}

	@Test
	void prefixBeginsLaterMessages() {
		// The confirmation of prefix already carries the new prefix.
		assertEquals("[CONSOLE] [Arene] Le préfixe est maintenant 'Arene'.\n"
				+ "[CONSOLE] [Arene] La section A a été créée avec succès.\n", this.telegion.run("telg prefix Arene", "telg create A"));
	}

	@Test
	void langNeedsItsFile() throws Exception {
		assertEquals("[CONSOLE] [Telegion] Le fichier langue 'en' n'existe pas.\n", this.telegion.run("telg lang en"));
		// Only the creation text differs in en.yml, so the following create shows which file the
		// messages come from.
		this.telegion.write("en.yml", this.telegion.file("fr.yml").replace("a été créée avec succès.", "was created."));
		assertEquals("[CONSOLE] [Telegion] Le fichier langue est maintenant 'en.yml'.\n"
				+ "[CONSOLE] [Telegion] La section A was created.\n", this.telegion.run("telg lang en", "telg create A"));
		// A language without its file takes fr.yml as it stands
		this.telegion.write("fr.yml", this.telegion.file("fr.yml").replace("La configuration a été rechargée.", "Rechargée."));
		// There is no de.yml, yet reload ends with the edited fr.yml text.
		this.telegion.write("config.yml", "PREFIX: Telegion\nPLAYER_TELEPORTED_MSGS: true\nLANG: de\n");
		assertTrue(this.telegion.run("telg reload").endsWith("[CONSOLE] [Telegion] Rechargée.\n"));
	}

	@Test
	void playerMessagesCanBeTurnedOff() throws Exception {
		this.telegion.run("telg create Arena", "join Steve", "op Steve", "Steve: telg addpoint Arena p1", "move Steve 5 70 5");
		assertEquals("[CONSOLE] [Telegion] Les joueurs ne voient plus les messages de téléportation lorsqu'ils sont téléportés.\n",
				this.telegion.run("telg playermsgs false"));
		// playermsgs false reaches config.yml at once, without stop.
		assertTrue(this.telegion.file("config.yml").contains("PLAYER_TELEPORTED_MSGS: false"));
		// Steve gets no message, yet he is moved from 5 70 5 back to p1, which is 0 64 0, where he
		// joined.
		assertEquals("", this.telegion.run("Steve: telg tp Arena"));
		assertEquals("0.0 64.0 0.0", this.telegion.position("Steve"));
	}

	@Test
	void logWritesAtTheLevelOfItsType() {
		// Drops the start-up records so only these calls are compared.
		this.telegion.logs.clear();
		// log, out and info all give INFO, and an unknown type such as other logs nothing.
		for (String type : new String[] { "info", "log", "out", "warning", "severe", "other" }) {
			TelegionLogger.log(type, type);
		}
		assertEquals("INFO [Telegion] info\nINFO [Telegion] log\nINFO [Telegion] out\nWARNING [Telegion] warning\nSEVERE [Telegion] severe\n",
				this.telegion.logged());
	}
}
