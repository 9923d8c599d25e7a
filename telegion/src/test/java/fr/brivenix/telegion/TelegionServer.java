package fr.brivenix.telegion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;

// Telegion loaded into the stand-in server as the host does, driven by console lines
class TelegionServer {
	final Server server;
	final Telegion plugin;
	final List<LogRecord> logs = new ArrayList<>();
	private final File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	TelegionServer(File plugins) throws Exception {
		// The plug-in's log records reach this logger, and each one is kept for logged().
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				TelegionServer.this.logs.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// Autoflush and UTF-8 let run() read every message, accented text included, from the
		// buffer.
		this.server = new Server(plugins, new PrintStream(this.out, true, "UTF-8"));
		this.plugin = (Telegion) this.server.load(getClass().getClassLoader());
		this.folder = new File(plugins, "Telegion");
	}

	// What the server prints for these lines
	String run(String... lines) {
		// Clearing first makes the result only the output of these lines.
		this.out.reset();
		for (String line : lines) {
			this.server.console(line);
		}
		return new String(this.out.toByteArray(), StandardCharsets.UTF_8);
	}

	String file(String name) throws IOException {
		// Reads a file of the plug-in's data folder and throws if it is missing.
		return new String(Files.readAllBytes(new File(this.folder, name).toPath()), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws IOException {
		Files.write(new File(this.folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String logged() {
		StringBuilder text = new StringBuilder();
		for (LogRecord record : this.logs) {
			// Each record becomes level, space and message, for example INFO [Telegion] info.
			text.append(record.getLevel()).append(' ').append(record.getMessage()).append('\n');
		}
		return text.toString();
	}

	String position(String player) {
		Location location = this.server.getPlayer(player).getLocation();
		return location.getX() + " " + location.getY() + " " + location.getZ();
	}
}
