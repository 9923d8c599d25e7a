/*
 * Gives the plugin one static logger that tags each message with a fixed prefix and logs it at a
 * level picked by a type string.
 */
package fr.brivenix.telegion;

import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class TelegionLogger extends JavaPlugin implements Listener {
	public static Logger logger = Logger.getLogger("Minecraft");
	public static final String prefix = "[Telegion] ";

	/**
	 * A null or unrecognised type matches no branch, so nothing is logged.
	 */
	public static void log(String message, String type) {
		String mtlog = prefix + message;
		if("info".equals(type) || "log".equals(type)) {
			logger.info(mtlog);
		} else if("out".equals(type)) {
			logger.info(mtlog);
		} else if("warning".equals(type)) {
			logger.warning(mtlog);
		} else if("severe".equals(type)) {
			logger.severe(mtlog);
		}
	}
}
