/*
 * Bukkit plugin that groups named teleport points into sections stored in points.yml and sends a
 * player to a randomly chosen point of a section, either through /telg subcommands or by
 * right-clicking a sign whose first line contains TELEGION and whose third line names the section.
 * onCommand dispatches on the argument count and then on the subcommand, checks permissions and
 * calls the points.yml helpers. Each helper reloads points.yml from disk on every call, so no
 * section data is held in memory. The settings (prefix, teleport-message toggle and language) live
 * in fields that loadConfigFile fills from config.yml and saveConfigFile writes back, and most
 * user-facing text is looked up through loadLang. The fields file and fileConfig are shared
 * scratch state that most helpers overwrite, so neither keeps pointing at one particular file
 * between calls.
 */
package fr.brivenix.telegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Telegion extends JavaPlugin implements Listener {
		/**
		 * Reassigned by loadLang, loadConfigFile, saveConfigFile, createSection,
		 * addPointToSection, getListSec and the lang command, so read it only right after setting
		 * it.
		 */
		private File file;
		/**
		 * Holds whichever YAML was loaded last, config or language. loadLang replaces it on every
		 * call, so a value needed from config.yml must be read before any message is looked up.
		 */
		private FileConfiguration fileConfig;
		private String prefix = "Telegion";
		/**
		 * Chat prefix placed before player messages. It is built from prefix once here and rebuilt
		 * only by changePrefix, so assigning prefix without that call leaves the two out of step.
		 */
		private String entirePrefix = ChatColor.BLUE + "[" + this.prefix + "] " + ChatColor.RESET;
		/**
		 * Whether teleported players are told where they landed. Its toString output is turned
		 * into coloured yes/no text by replacing the words true and false.
		 */
		private Boolean PLAYER_TELEPORTED_MSGS = true;
		/**
		 * Base name of the language file in the data folder, so fr selects fr.yml. It becomes null
		 * when config.yml lacks a LANG key, and onEnable then resets it.
		 */
		private String LANG = "fr";
		
		/**
		 * Messages go to the shared Minecraft server logger rather than to the plugin's own
		 * logger.
		 */
		private Logger logger = Logger.getLogger("Minecraft");
		
		private ChatColor cRed = ChatColor.RED;
		private ChatColor cDRed = ChatColor.DARK_RED;
		private ChatColor cGreen = ChatColor.GREEN;
		private ChatColor cDGreen = ChatColor.DARK_GREEN;
		private ChatColor cBlue = ChatColor.BLUE;
		private ChatColor cDAqua = ChatColor.DARK_AQUA;
		private ChatColor cAqua = ChatColor.AQUA;
		private ChatColor cGold = ChatColor.GOLD;

		/**
		 * Events are registered first, then config.yml fills prefix, LANG and the message toggle.
		 * The null checks that follow restore defaults for keys missing from the file before the
		 * first language lookup logs the load.
		 */
		@Override
		public void onEnable() {
			getServer().getPluginManager().registerEvents(this, this);
			loadConfigFile();
			if (this.prefix == null) {
				this.prefix = "Telegion";
			}
			changePrefix(this.prefix);
			if (this.LANG == null) {
				this.LANG = "fr";
			}
			this.logger.info("[" + this.prefix + "] " + loadLang(LANG, "CONFIG_LOADED"));
		}
	
	  /**
	   * Writes the in-memory settings to config.yml, so a prefix or language changed by command
	   * survives a restart even though those commands do not save.
	   */
	  @Override
		public void onDisable() {
			saveConfigFile();
			this.logger.info("[" + this.prefix + "] " + loadLang(LANG, "CONFIG_SAVED"));
		}

	  /**
	   * Returning false makes Bukkit show the command's usage, while handled cases, including
	   * permission and validation failures, return true after messaging the sender. Dispatch goes
	   * by argument count: one for reload and help, two for prefix, lang, playermsgs, create,
	   * delete and self-teleport, three for addpoint, delpoint and teleporting another player.
	   * Operators pass every permission check, because each test requires both a missing
	   * permission and a non-op sender.
	   */
	  @Override
		public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		// With no arguments, reading args[0] throws ArrayIndexOutOfBoundsException, and the catch
		// turns that into false.
		try {
	  		if (args[0] == null) {
	  			return false;
	  		}
	  	}catch (Exception ex) {
	  		return false;
	  	}
		if (commandLabel.equals("telg")) {}
		switch (args.length) {
		//1 arg
		case 1:
		 
		String cmd = args[0];
		String response;
		  switch (cmd) {
				//reload : Recharge le fichier de config
				case "reload":
		    if (!sender.hasPermission("telegion.admin") && !sender.isOp()) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
					return true; 
				}
				try {
					// reloadConfig refreshes the JavaPlugin default config, while loadConfigFile
					// rereads config.yml into the fields. Any prefix or language set by command
					// but not yet saved is therefore replaced by the file's values.
					reloadConfig();
					loadConfigFile();
					// Example: with the toggle on, toString gives true, which becomes green
					// followed by the YES text; with the toggle off, the sender sees red NO text.
					response = PLAYER_TELEPORTED_MSGS.toString().replace("true", cGreen + loadLang(LANG, "YES")).replace("false", cRed + loadLang(LANG, "NO"));
					sender.sendMessage(this.entirePrefix + cDAqua + loadLang(LANG, "PREFIX") + " : " + this.cGold + this.prefix);
					sender.sendMessage(this.entirePrefix + cDAqua + loadLang(LANG, "PLAYERS_SEE_MSGS") + " : " + response);
					sender.sendMessage(this.entirePrefix + cGreen + loadLang(LANG, "RELOAD_CONFIRM"));
					return true;
				}catch (Exception ex) {
					// Failures are logged to the console only; the sender gets no message.
					this.logger.warning(this.prefix + cDRed + "Echec : " + ex.getMessage());
					return true;
				}

				//help
				case "help":
		    // A sender without admin rights gets a credit line and the refusal instead of the help
		    // page.
		    if (!sender.hasPermission("telegion.admin") && !sender.isOp()) {
			  sender.sendMessage(cDAqua + loadLang(LANG, "CREATED_BY") + " " + cAqua + "Brelvan" + cDAqua + ".");
				sender.sendMessage(cDRed + loadLang(LANG, "INSUFFICIENT_PERM"));
					return true; 
				}
				sender.sendMessage("");
				sender.sendMessage(cGold + "= - -" + cDAqua + " TELEGION " + cGold + "- - " + cDAqua + "AIDE" + cGold + " - - " + cDAqua + "1" + cDAqua + "/1" + cGold + " - - =");
				sender.sendMessage(cGold + "/telg reload " + cAqua + "- recharge la configuration du plugin");
				sender.sendMessage(cGold + "/telg prefix <prefix> " + cAqua + "- change le préfixe du plugin en <prefix>");
				sender.sendMessage(cGold + "/telg playermsgs <true/false> " + cAqua + "- définit si les joueurs voient ou non le message de téléportation");
				sender.sendMessage(cGold + "/telg create <section> " + cAqua + "- crée la section (considérez : catégorie) <section>." + cDAqua + " Exemple :" + cAqua + " /telg create Minijeu1");
				sender.sendMessage(cGold + "/telg delete <section> " + cAqua + "- supprime la section (considérez : catégorie) <section>." + cDAqua + " Exemple :" + cAqua + " /telg delete Minijeu1");
				sender.sendMessage(cGold + "/telg addpoint <section> <point> " + cAqua + "- crée le point <point> à l'intérieur de la section <section>");
				sender.sendMessage(cGold + "/telg delpoint <section> <point> " + cAqua + "- supprime le point <point> à l'intérieur de la section <section>");
				sender.sendMessage(cGold + "/telg tp [<joueur>] <section> " + cAqua + "- téléporte le joueur <joueur> (si ommis, l'expéditeur de la commande) à un point aléatoire de la section <section>");
				sender.sendMessage(cGold + "= - - - - - - - - - - - - - - - - - - =");
				sender.sendMessage(cDAqua + "Plugin créé par " + cAqua + "Brelvan" + cDAqua + ".");
				sender.sendMessage("");
				return true;
				default:
					// An unknown one-word subcommand returns false, so Bukkit also prints the
					// usage.
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOT_RECOGNIZED"));	
					return false;
		  }
		//2 args
		case 2:
			
		cmd = args[0];
		String name = args[1];
			
			switch (cmd) {
			  case "prefix":
			  if (!sender.hasPermission("telegion.admin") && !sender.isOp()) {
			 	sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
			 	return true; 
			  }
			  // The new prefix lives only in memory until saveConfigFile runs, either from
			  // playermsgs or on disable.
			  this.prefix = name;
			  changePrefix(prefix);
			  sender.sendMessage(this.entirePrefix + cGreen + loadLang(LANG, "PREFIX_IS_NOW") + " " + this.cDGreen + "'" + this.prefix + "'" + cGreen + ".");
			  return true;
			
		   case "lang":
			   
			    String lang_ = args[1];
			   
			    if (!sender.hasPermission("telegion.admin") && !sender.isOp()) {
			    sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
			    return true; 
			    }
			    // The name is accepted only if its YAML file exists in the data folder, for
			    // example en giving en.yml. The switch is not saved here.
			    this.file = new File(getDataFolder(), lang_ + ".yml");  
			    
			    if (!this.file.exists()){
			    	sender.sendMessage(this.entirePrefix + cDRed + loadLang(LANG, "FILE_LANG") + " " + "'" + cRed + lang_ + cDRed + "' " + loadLang(LANG, "DOES_NOT_EXISTS_PT"));
			    return true;
			    }
			    //Si lang existe .
			    LANG = lang_;
			    // From here every loadLang call reads the new file, including this confirmation.
			    sender.sendMessage(this.entirePrefix + cGreen + loadLang(LANG, "LANG_IS_NOW") + " " + cDGreen + "'" + this.cDGreen + lang_ + this.cGreen + ".yml'" + this.cGreen + ".");
			    return true;
			  
				//playermsgs
				case "playermsgs":
			    if (!sender.hasPermission("telegion.admin") && !sender.isOp()) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
					return true; 
				}
				// Only true or false, in any letter case, is accepted. Anything else, such as yes,
				// is reported and leaves the setting unchanged.
				Boolean newBool = this.PLAYER_TELEPORTED_MSGS;
				try {
					if (!name.equalsIgnoreCase("true") && !name.equalsIgnoreCase("false")) throw new IllegalArgumentException(name);
					newBool = Boolean.parseBoolean(name);
				}catch (Exception ex) {
					newBool = this.PLAYER_TELEPORTED_MSGS;
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "CANNOT_CONVERT") + " " + cDRed + name + cRed + " " +  loadLang(LANG, "BOOL_VAL"));
					return true;
				}
				this.PLAYER_TELEPORTED_MSGS = newBool;
				// Saving also writes prefix and LANG, so pending changes from the prefix and lang
				// commands persist at this point.
				saveConfigFile();
				// Example: false becomes red NL_SEE text followed by green, so the sentence reads
				// as the PLAYERS text, then the not-see text, then the TP_MSGS text.
				response = this.PLAYER_TELEPORTED_MSGS.toString().replace("false", cRed + loadLang(LANG, "NL_SEE") + cGreen).replace("true", ChatColor.DARK_GREEN + loadLang(LANG, "SEE") + ChatColor.GREEN);
				sender.sendMessage(this.entirePrefix + cGreen + loadLang(LANG, "PLAYERS") + " " + response + " " + loadLang(LANG, "TP_MSGS"));
				return true;
			  
				//create
			case "create": if (!sender.hasPermission("telegion.create") && !sender.isOp()) {
						sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
						return true; 
				}
				// Names are Bukkit configuration paths, so a dot in a name addresses a nested key
				// of points.yml rather than a top-level section. An existing name is refused here.
				if (checkSection(name)) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "ALREADY_EXISTS") + " " + cDRed + "/telg delete " + name + cRed + ".");
					return true;
				}
				if (!checkSection(name) == true) {
					// createSection writes an empty section, so teleporting to it before adding
					// points fails in returnStrCoords.
					createSection(name);
					sender.sendMessage(this.entirePrefix + cDGreen + loadLang(LANG, "SECTION") + " " + cGold + name + cDGreen + " " + loadLang(LANG, "SUCCESS_CREATED"));
					return true;
				}else{
					return false;
				}
			case "delete": if (!sender.hasPermission("telegion.delete") && !sender.isOp()) {
						sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
						return true; 
				}
					// An existing section is removed, and deleteSection reports false only when
					// saving points.yml fails. A missing section skips to the does-not-exist
					// message below.
					if (checkSection(name)) 
					try {
						if (deleteSection(name)) {
						sender.sendMessage(this.entirePrefix + cDGreen + loadLang(LANG, "SECTION") + " " + cGold + name + cDGreen + " " + loadLang(LANG, "SUCCESS_DELETED"));
							return true;
						}
							sender.sendMessage(this.entirePrefix + cDRed + loadLang(LANG, "SECTION") + " " + cRed + name + cDRed + " " + loadLang(LANG, "FAIL_DELETED"));
							return true;
					}catch (Exception ex) {
						sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "CANNOT_BE_DELETED") + " : " + ex.toString());
						return true;
				}
				if (!checkSection(name)) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + name + cRed + " " + loadLang(LANG, "FOR_CREATE"));
					return true;
				} else {return false;
				}
				
			case "tp":
			       String section = args[1];
			       if (!sender.hasPermission("telegion.tp") && !sender.isOp()) {
			    	   sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
			    	   return true; 
			       }
			       if (!checkSection(section)) {
			    	   sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + section + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + section + cRed + " " + loadLang(LANG, "FOR_CREATE"));
			    	   return true;
			       }
			       // The console cannot be teleported, so only players get past this point. The
			       // section check above runs first, so the console still learns about a missing
			       // section.
			       if (!(sender instanceof Player)) {
			    	   sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "NOT_A_PLAYER"));
			    	   return true;
			       } 
			       Player p = (Player)sender;
			       String playerName = p.getName();
			       if (checkSection(section))
			       
				try {
					// A random stored point has the form x,y,z,world,yaw,pitch, as written by
					// addpoint. For 12,64,-30,world,90.0,0.0 the fields parse to block 12/64/-30,
					// world name world, yaw 90 and pitch 0.
					String sec = returnStrCoords(section);
					String[] pos = sec.split(",");
					
					int x = Integer.parseInt(pos[0]);
					int y = Integer.parseInt(pos[1]);
					int z = Integer.parseInt(pos[2]);
					
					// getWorld returns null for an unknown or unloaded world name, and the
					// Location is then built without a world.
					World world = Bukkit.getServer().getWorld(pos[3]);
					
					Float yaw = Float.parseFloat(pos[4]);
					Float pitch = Float.parseFloat(pos[5]);
					
					// Integer block coordinates put the player at the block's corner, so the
					// example above is shown as 12.0, 64.0, -30.0.
					Location loc = new Location(world, x, y, z, yaw, pitch);
					p.teleport(loc);
					  double X = loc.getX();
					  double Y = loc.getY();
					  double Z = loc.getZ();
					  String locStr = X + ", " + Y + ", " + Z;
					  if (sender instanceof Player && sender != p) {
					     sender.sendMessage(this.cBlue + playerName + this.cGold + " " + loadLang(LANG, "TELEPORTED") + " " + this.cBlue + locStr + this.cGold + ".");
							 return true;
					  }
					// The return below runs whether or not the message is sent. Any parse, lookup
					// or empty-section exception lands in the catch and is shown to the sender as
					// its toString text.
					if (this.PLAYER_TELEPORTED_MSGS)
						sender.sendMessage(this.cGold + loadLang(LANG, "YOU_TELEPORTED") + " " + this.cBlue + locStr + this.cGold + ".");
						return true;
				}catch (Exception ex) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "ERROR") + " : " + ex.toString());
					return true;
				}
			default:
				sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOT_RECOGNIZED"));	
				return false;
			}
		case 3:
		cmd = args[0];
		name = args[1];
		String subname = args[2];
			switch (cmd) {
			  case "addpoint": 
		    if (!sender.hasPermission("telegion.addpoint") && !sender.isOp()) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
					return true; 
				}
		    if (!(sender instanceof Player)) {
				sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "NOT_A_PLAYER"));
				return true;
			}
		    if (checkSection(name))
		    	try {
		    	    Player p = (Player)sender;
		    	    // Stores the player's block position, world name and exact yaw and pitch in
		    	    // one comma-separated string, for example 12,64,-30,world,90.0,0.0. This is
		    	    // the format both teleport paths split back apart.
		    	    String loc = p.getLocation().getBlockX() + "," + p.getLocation().getBlockY() + "," + p.getLocation().getBlockZ() + "," + p.getWorld().getName() + "," + p.getLocation().getYaw() + "," + p.getLocation().getPitch();
		    	    // Adding a point under an existing name replaces its coordinates.
		    	    if (addPointToSection(name, subname, loc)) {
		    	    	sender.sendMessage(this.entirePrefix + cDGreen + loadLang(LANG, "POINT") + " " + this.cGold + subname + cDGreen + " " + loadLang(LANG, "SUCCESS_ADDED") + " " + this.cGold + name);
						return true;
		    	    } else {
		    	    	sender.sendMessage(this.entirePrefix + cDRed + loadLang(LANG, "POINT") + " " + this.cRed + subname + cDRed + " " + loadLang(LANG, "FAIL_ADDED") + " " + this.cRed + name);		
		    	    	return true;
		    	    }
		    	}catch (Exception ex) {
		    		sender.sendMessage(this.entirePrefix + cRed + ex.toString());
		    		return true;
		    	}
		    // Reached only when the section is missing, since every branch of the try returns.
		    sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + name + cRed + " " + loadLang(LANG, "FOR_CREATE"));
		    return true;
	        case "delpoint": 
	        
			String section2 = args[1];
			String point = args[2];
			    if (!sender.hasPermission("telegion.delpoint") && !sender.isOp()) {
					sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
					return true; 
			}
			if (checkSection(section2))
				try {
					// deletePoint removes the key and saves, so a name that was never in the
					// section still saves and is reported as deleted.
					if (deletePoint(section2, point)) {
					sender.sendMessage(this.entirePrefix + cDGreen + loadLang(LANG, "POINT") + " " + this.cGold + point + cDGreen + " " + loadLang(LANG, "POINT_DELETED") + " " + this.cGold + section2);
					} else {
					sender.sendMessage(this.entirePrefix + cDRed + loadLang(LANG, "POINT") + " " + this.cRed + point + cDRed + " " + loadLang(LANG, "POINT_NOT_DELETED") + " " + this.cRed + section2);
					}
						return true;
				}catch (Exception ex) {
					sender.sendMessage(this.entirePrefix + cRed + ex.toString());
					return true;
				}
			// Reached only when the section itself is missing.
			sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "POINT") + " " + cDRed + point + cRed + " " + loadLang(LANG, "OF_SECTION") + " " + cDRed + section2 + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS_PT"));
			return true;
			case "tp":
			// Teleporting someone else needs telegion.tpothers, which is separate from the
			// telegion.tp node used for self-teleport.
			if (!sender.hasPermission("telegion.tpothers") && !sender.isOp()) {
				sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
				return true; 
		}
			cmd = args[0];
			String player2 = args[1];
			String section3 = args[2];
			
			if (!checkSection(section3)) {
				sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cRed + section3 +  this.cDRed + " " + loadLang(LANG, "DOES_NOT_EXISTS")+ " " + this.cDRed + "/telg create " + section3 + cRed + " " + loadLang(LANG, "FOR_CREATE"));
				return true;
			}
			if (checkSection(section3)) {
				// The result is ignored, because teleportPlayerToSection reports success or
				// failure to the sender itself.
				teleportPlayerToSection(player2, section3, sender);
				return true;
			}
			default:
				sender.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOT_RECOGNIZED"));
				return false;
			}
	  }
	  return false;
	}
	  
	  /**
	   * A right-click on a wall or standing sign whose first line contains TELEGION, in any letter
	   * case, teleports the clicker to a random point of the section named on the third line.
	   * Access is granted by telegion.sign.use, then by the per-section node
	   * telegion.sign.use.<section>, then by op, checked in that order. The console is passed as
	   * sender, so when messages are on the console receives the coordinate line and the player is
	   * told the console's name.
	   */
	  @EventHandler
	  public void onSignInteract(PlayerInteractEvent event) {
	    Player player = event.getPlayer();
	    Block block = event.getClickedBlock();
	    Action clic = event.getAction();
	    // getClickedBlock is dereferenced only after the action is known to be RIGHT_CLICK_BLOCK,
	    // which comes with a clicked block.
	    if ((clic == Action.RIGHT_CLICK_BLOCK) && (
	      (event.getClickedBlock().getType() == Material.WALL_SIGN) || (event.getClickedBlock().getType() == Material.SIGN_POST)))
	    {
	      Sign sign = (Sign)block.getState();
	      // Index 2 is the third visible line, which holds the section name.
	      String[] lines = { sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3) };
	      if ((lines[0].toUpperCase().contains("TELEGION")))
	      {
	        if (player.hasPermission("telegion.sign.use")) {
	        	if (checkSection(lines[2])){
	            CommandSender sender = Bukkit.getConsoleSender();
	            teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
	        	}
	        	else {
	        	player.sendMessage(this.entirePrefix + cRed + "Cette section n'existse pas :" + " " + this.cDRed + lines[2] + cRed + ".");
	        	return;
	        	}
	        } 
	        else if (player.hasPermission("telegion.sign.use." + lines[2])) {
	        	if (checkSection(lines[2])){
	            CommandSender sender = Bukkit.getConsoleSender();
	            teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
	        	}
	        	else {
	    	        	player.sendMessage(this.entirePrefix + cRed + "Cette section n'existse pas :" + " " + this.cDRed + lines[2] + cRed + ".");
	    	        	return;
	    	    }
	        } 
	        else if (player.isOp()) {
	        	if (checkSection(lines[2])){
	            CommandSender sender = Bukkit.getConsoleSender();
	            teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
	        	}
	        	else {
	    	        	player.sendMessage(this.entirePrefix + cRed + "Cette section n'existse pas : " + " " + this.cDRed + lines[2] + cRed + ".");
	    	        	return;
	    	    }
	        } 
	        else {
	          player.sendMessage(this.entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM_TO_USE_SIGN"));
	          return;
	        }
	      }
	    }
	  }
	  

	  
	  /**
	   * Checks signs as they are written. Without telegion.sign.create or op, the sign block is
	   * broken and drops as an item. Holders of the permission and ops are told whether the
	   * third-line section exists, and the event is never cancelled, so the sign stays even when
	   * the section is missing.
	   */
	  @EventHandler
	  public void onSignChange(SignChangeEvent event) {
	    Player player = event.getPlayer();
	    String[] lines = event.getLines();
	    if (lines[0].toUpperCase().contains("TELEGION")) {
	      if ((!player.hasPermission("telegion.sign.create")) && (!player.isOp()))
	      {
	        player.sendMessage(this.entirePrefix + ChatColor.RED + loadLang(LANG, "INSUFFICIENT_PERM_TO_CREATE_SIGN"));
	        event.getBlock().breakNaturally();
	        return;
	      }
	      if (player.hasPermission("telegion.sign.create")) {
	        if (!checkSection(lines[2])) {
	          String section = lines[2];
	          player.sendMessage(this.entirePrefix + ChatColor.RED + loadLang(LANG, "SECTION") + " " + ChatColor.DARK_RED + section + ChatColor.RED + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + ChatColor.DARK_RED + "/telg create " + section + ChatColor.RED + " " + loadLang(LANG, "FOR_CREATE"));
	          
	          return;
	        }
	        String section = lines[2];
	        player.sendMessage(this.entirePrefix + ChatColor.GREEN + loadLang(LANG, "SIGN_WILL_TP_RANDOMLY") + " " + ChatColor.DARK_GREEN + section + ChatColor.GREEN + ".");
	        
	        return;
	      }
	      // Reached only by ops who lack telegion.sign.create, since holders of the permission
	      // returned above.
	      if (player.isOp()) {
	        if (!checkSection(lines[2])) {
	          String section = lines[2];
	          player.sendMessage(this.entirePrefix + ChatColor.RED + loadLang(LANG, "SECTION") + " " + ChatColor.DARK_RED + section + ChatColor.RED + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + ChatColor.DARK_RED + "/telg create " + section + ChatColor.RED + " " + loadLang(LANG, "FOR_CREATE"));
	          
	          return;
	        }
	        String section = lines[2];
	        player.sendMessage(this.entirePrefix + ChatColor.GREEN + loadLang(LANG, "SIGN_WILL_TP_RANDOMLY") + " " + ChatColor.DARK_GREEN + section + ChatColor.GREEN + ".");
	        
	        return;
	      }
	    }
	  }
	  
	  /**
	   * Scans points.yml as plain text and collects every raw line containing a space followed by
	   * a single quote, then prints the list to standard output. A missing file gives an empty
	   * list, and read errors are printed rather than thrown.
	   */
	  public List<String> getListSec() {
	    this.file = new File(getDataFolder(), "points.yml");
	    List<String> list = new ArrayList<>();
	    if (this.file.exists()) {
	      try {
	        InputStream ips = new FileInputStream(this.file);
	        InputStreamReader ipsr = new InputStreamReader(ips);
	        BufferedReader br = new BufferedReader(ipsr);
	        
	        String ligne;
	        while ((ligne = br.readLine()) != null) {
	          if (ligne.contains(" \'")) {
	            list.add(ligne);
	          }
	        }
	        br.close();
	      } catch (Exception e) {
	        System.out.println(loadLang(LANG, "ERROR") + " : " + e.toString());
	      }
	    }
	    System.out.print(list.toString());
	    return list;
	  }
	  
	  /**
	   * Picks a random point of the section, parses it like the self-teleport path and teleports
	   * the named player. Returns true after teleporting, and false when any step throws, after
	   * messaging the sender. A player sender gets the target's name and coordinates; any other
	   * sender, such as the console used by signs, gets the coordinate message only when the
	   * toggle is on.
	   */
	  public boolean teleportPlayerToSection(String playerToTp, String section, CommandSender sender)
	  {
	    try
	    {
	      String sec = returnStrCoords(section);
	      String[] pos = sec.split(",");
	      int x = Integer.parseInt(pos[0]);
	      int y = Integer.parseInt(pos[1]);
	      int z = Integer.parseInt(pos[2]);
	      World world = Bukkit.getServer().getWorld(pos[3]);
	      Float yaw = Float.parseFloat(pos[4]);
	      Float pitch = Float.parseFloat(pos[5]);
	      
	      Location loc = new Location(world, x, y, z, yaw, pitch);
	      // getPlayer returns null when no online player matches, and the exception raised by
	      // teleporting null is reported through the catch.
	      Player pl = Bukkit.getServer().getPlayer(playerToTp);
	      pl.teleport(loc);
	      String p = pl.getName();
	      double X = loc.getX();
	      double Y = loc.getY();
	      double Z = loc.getZ();
	      String locStr = X + ", " + Y + ", " + Z;
	      // The target is told who teleported them before any reply goes to the sender.
	      if (this.PLAYER_TELEPORTED_MSGS) {
	        pl.sendMessage(ChatColor.GOLD + loadLang(LANG, "TELEPORTED_BY") + " " + ChatColor.BLUE + sender.getName() + ChatColor.GOLD + ".");
	      }
	      if ((sender instanceof Player))
	      {
	        sender.sendMessage(this.entirePrefix + ChatColor.BLUE + p + ChatColor.GOLD + " " + loadLang(LANG, "TP_AT") + " " + ChatColor.BLUE + locStr + ChatColor.GOLD + ".");
	        
	        return true;
	      }
	      if (sender == Bukkit.getServer().getPlayer(playerToTp)) {}
	      if (this.PLAYER_TELEPORTED_MSGS) {
	        sender.sendMessage(ChatColor.GOLD + loadLang(LANG, "YOU_BE_TP_AT") + " " + ChatColor.BLUE + locStr + ChatColor.GOLD + ".");
	      }
	      return true;
	    }
	    catch (Exception ex)
	    {
	      // An empty section makes Random.nextInt fail with this message
	      if (ex.toString().contains("bound must be positive")) {
	        sender.sendMessage(this.entirePrefix + ChatColor.RED + loadLang(LANG, "SECTION_EMPTY"));
	      } else {
	        sender.sendMessage(this.entirePrefix + ChatColor.RED + loadLang(LANG, "ERROR") + " : " + ex.toString());
	      }
	      return false;
	    }
	  }
	  
	  /**
	   * Looks up one message key, reloading the language YAML from disk on each call and leaving
	   * file and fileConfig pointing at it. Keys are upper-cased before lookup, so callers may
	   * pass any case, and an absent key returns null.
	   */
	  public String loadLang(String language, String ITEM) {
		  
		  
		  this.file = new File(getDataFolder(), language + ".yml");
		  // Sans ce fichier, fr.yml sert ; il n'est créé que s'il manque
		  if (!this.file.exists()) {
			  this.file = new File(getDataFolder(), "fr.yml");
		  }
		  // Both the requested file and fr.yml are missing here, so French defaults are written to
		  // fr.yml whatever language was asked for.
		  if (!this.file.exists()) {
			  this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
			  if (this.prefix == null) {
					changePrefix(this.prefix = "Telegion");
			  }
			  System.out.print(this.entirePrefix + "Le fichier langue " + language + " n'existe pas. Création...");
			  
			  this.fileConfig.set("CONFIG_LOADED", "Configuration chargée.");
			  this.fileConfig.set("CONFIG_SAVED", "Configuration sauvegardée.");
			  this.fileConfig.set("CREATED_BY", "Créé par");
			  this.fileConfig.set("INSUFFICIENT_PERM", "Vous n'avez pas les permissions requises.");
			  this.fileConfig.set("YES", "Oui");
			  this.fileConfig.set("NO", "Non");
			  this.fileConfig.set("PREFIX", "Préfixe");
			  this.fileConfig.set("PLAYERS_SEE_MSGS", "Les joueurs voient les messages");
			  this.fileConfig.set("RELOAD_CONFIRM", "La configuration a été rechargée.");
			  this.fileConfig.set("ERROR", "Erreur");
			  this.fileConfig.set("NOT_RECOGNIZED", "n'est pas reconnu");
			  this.fileConfig.set("PREFIX_IS_NOW", "Le préfixe est maintenant");
			  this.fileConfig.set("CANNOT_CONVERT", "Impossible de convertir");
			  this.fileConfig.set("BOOL_VAL", "en valeur booléenne.");
			  this.fileConfig.set("NL_SEE", "ne voient plus");
			  this.fileConfig.set("SEE", "voient");
			  this.fileConfig.set("PLAYERS", "Les joueurs");
			  this.fileConfig.set("TP_MSGS", "les messages de téléportation lorsqu'ils sont téléportés.");
			  this.fileConfig.set("SECTION", "La section");
			  this.fileConfig.set("ALREADY_EXISTS", "existe déjà. Pour la supprimer, tapez");
			  this.fileConfig.set("SUCCESS_CREATED", "a été créée avec succès.");
			  this.fileConfig.set("SUCCESS_DELETED", "a été supprimée avec succès.");
			  this.fileConfig.set("FAIL_DELETED", "n'a pas été supprimée.");
			  this.fileConfig.set("CANNOT_BE_DELETED", "n'a pas pu être supprimée");
			  this.fileConfig.set("DOES_NOT_EXISTS", "n'existe pas. Tapez");
			  this.fileConfig.set("FOR_CREATE", "pour la créer.");
			  this.fileConfig.set("NOT_A_PLAYER", "Vous n'êtes pas un joueur, si ? Devenez-le et on en reparle.");
			  this.fileConfig.set("TELEPORTED", "a été téléporté à");
			  this.fileConfig.set("YOU_TELEPORTED", "Vous avez été téléporté aux coordonnées");
			  this.fileConfig.set("POINT", "Le point");
			  this.fileConfig.set("SUCCESS_ADDED", "a été ajouté à");
			  this.fileConfig.set("FAIL_ADDED", "n'a pas été ajouté à");
			  this.fileConfig.set("POINT_DELETED", "a été supprimé de");
			  this.fileConfig.set("POINT_NOT_DELETED", "n'a pas été supprimé de");
			  this.fileConfig.set("OF_SECTION", "de la section");
			  this.fileConfig.set("DOES_NOT_EXISTS_PT", "n'existe pas.");
			  this.fileConfig.set("INSUFFICIENT_PERM_TO_TP_TO", "Vous n'avez pas les permissions nécessaires pour vous téléporter à la section");
			  this.fileConfig.set("INSUFFICIENT_PERM_TO_USE_SIGN", "Vous n'avez pas les permissions nécessaires pour utiliser ce panneau.");
			  this.fileConfig.set("INSUFFICIENT_PERM_TO_CREATE_SIGN", "Vous n'avez pas les permissions nécessaires pour créer ce panneau.");
			  this.fileConfig.set("SIGN_WILL_TP_RANDOMLY", "Le panneau téléportera aléatoirement à des coordonnées aléatoires de la section");
			  this.fileConfig.set("TELEPORTED_BY", "Vous avez été téléporté par");
			  this.fileConfig.set("TP_AT", "a été téléporté à");
			  this.fileConfig.set("YOU_BE_TP_AT", "Vous avez été téléporté aux coordonnées");
			  this.fileConfig.set("SECTION_EMPTY", "La section est vide. Remplissez-la d'abord.");
			  this.fileConfig.set("LANG_IS_NOW", "Le fichier langue est maintenant");
			  this.fileConfig.set("FILE_LANG", "Le fichier langue");
			  this.file = new File(getDataFolder(), "fr.yml");
			  try {
		    	  this.fileConfig.save(this.file);
		    	}catch (IOException ex) {
		    		this.logger.warning(this.entirePrefix + ChatColor.DARK_RED + ex.getMessage());
		      }
		  }
		  // After creation this reads back the file just saved, so a failed save leaves an empty
		  // configuration and every lookup returns null.
		  this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
		  String returnedItem = this.fileConfig.getString(ITEM.toUpperCase());
		  return returnedItem;
	  }
	  
	  /**
	   * Creates config.yml with defaults (the current prefix, messages on and fr) when it is
	   * missing, then reads PREFIX, PLAYER_TELEPORTED_MSGS and LANG into the fields and logs them.
	   * A missing PREFIX falls back to Telegion, a missing message key reads as false and a
	   * missing LANG reads as null.
	   */
	  public void loadConfigFile() {
		  this.file = new File(getDataFolder(), "config.yml");
		  if (!this.file.exists()) {
			  this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
			  if (this.prefix == null) {
					changePrefix(this.prefix = "Telegion");
			  }
			  this.fileConfig.set("PREFIX", this.prefix);
			  this.fileConfig.set("PLAYER_TELEPORTED_MSGS", true);
			  this.fileConfig.set("LANG", "fr");
			  try {
		    	  this.fileConfig.save(this.file);
		    	}catch (IOException ex) {
		    		this.logger.warning(this.entirePrefix + ChatColor.DARK_RED + ex.getMessage());
		      }
		  }
		  this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
		  String configPrefix = this.fileConfig.getString("PREFIX");
		  this.PLAYER_TELEPORTED_MSGS = this.fileConfig.getBoolean("PLAYER_TELEPORTED_MSGS");
		  this.LANG = this.fileConfig.getString("LANG");

			if (configPrefix == null) {
				configPrefix = "Telegion";
				
			}
			changePrefix(configPrefix);
		  // Uses fixed French words instead of loadLang, so this logging does not touch file or
		  // fileConfig.
		  String response = this.PLAYER_TELEPORTED_MSGS.toString().replace("true", ChatColor.GREEN + "oui").replace("false", ChatColor.RED + "non");
		  this.logger.info(this.entirePrefix + "- Préfixe : " + this.prefix);
		  this.logger.info(this.entirePrefix + "- Les joueurs voient les messages : " + response);
		  
		  
	  }
	  
	  /**
	   * Loads the current config.yml first so that keys other than the three settings are kept,
	   * then overwrites PREFIX, PLAYER_TELEPORTED_MSGS and LANG and saves. A failed save is
	   * silently ignored.
	   */
	  public void saveConfigFile() {
			this.file = new File(getDataFolder(), "config.yml");
			this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
			this.fileConfig.set("PREFIX", this.prefix);
			this.fileConfig.set("PLAYER_TELEPORTED_MSGS", this.PLAYER_TELEPORTED_MSGS);
			this.fileConfig.set("LANG", this.LANG);
			try {
		    	  this.fileConfig.save(this.file);
		    }catch (IOException iOException) {}
	  }
	  
	  /**
	   * True when the path exists in points.yml, whether it holds a section or a single value. The
	   * file is read fresh each time, so edits made on disk are seen at once.
	   */
	  public boolean checkSection(String section)
	  {
	    FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
	    return fc.contains(section);
	  }
	  
	  /**
	   * Setting the path to null removes it along with all its points. Returns false only if
	   * writing points.yml fails; a missing section still saves and returns true.
	   */
	  public boolean deleteSection(String section) {
	    FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
	    fc.set(section, null);
	    try {
	      fc.save(new File(getDataFolder(), "points.yml"));
	      return true;
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	    return false;
	  }
	  
	  /**
	   * Expects the section to exist: for a missing one, getConfigurationSection yields null and
	   * the set throws, which onCommand catches. Otherwise it saves and returns true whether or
	   * not the point name was present.
	   */
	  public boolean deletePoint(String section, String point) {
	    FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
	    
	    ConfigurationSection sec = fc.getConfigurationSection(section);
	    sec.set(point, null);
	    try {
	      fc.save(new File(getDataFolder(), "points.yml"));
	      return true;
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	    return false;
	  }
	  
	  /**
	   * Picks one stored point uniformly at random, and getValues(true) flattens the section so
	   * that all nested values count. Example: with three points, nextInt(3) gives 0 to 2, the +1
	   * and the decrement cancel out, and one of arr[0] to arr[2] is returned.
	   */
	  public String returnStrCoords(String sec)
	  {
	    FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
	    Collection<Object> setstr = fc.getConfigurationSection(sec).getValues(true).values();
	    Object[] arr = setstr.toArray();
	    int sizeArr = setstr.size();
	    Random rand = new Random();
	    int p = rand.nextInt(sizeArr - 1 + 1) + 1;
	    p--;
	    String name = arr[p].toString();
	    return name;
	  }
	  
	  /**
	   * Puts a new empty section at the path and saves, printing any save error instead of
	   * reporting it. onCommand refuses existing names before calling this.
	   */
	  public void createSection(String newSection)
	  {
	    this.file = new File(getDataFolder(), "points.yml");
	    FileConfiguration fc = YamlConfiguration.loadConfiguration(this.file);
	    fc.createSection(newSection);
	    try {
	      fc.save(new File(getDataFolder(), "points.yml"));
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }
	  
	  /**
	   * Stores newPoint under name inside the section and saves, returning true only when the save
	   * succeeds. A missing section makes getConfigurationSection return null, and the resulting
	   * exception is printed and gives false.
	   */
	  public boolean addPointToSection(String section, String name, String newPoint)
	  {
	    try {
	      this.file = new File(getDataFolder(), "points.yml");
	      FileConfiguration fc = YamlConfiguration.loadConfiguration(this.file);
	      ConfigurationSection sec = fc.getConfigurationSection(section);
	      sec.set(name, newPoint);
	      try {
	        fc.save(new File(getDataFolder(), "points.yml"));
	        return true;
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    } catch (Exception ex) {
	      ex.printStackTrace();
	      return false;
	    }
	    
	    return false;
	  }
	  
	  /**
	   * The one place that keeps prefix and entirePrefix in step, rebuilding the blue brackets and
	   * reset colour around the new text.
	   */
	  public void changePrefix(String newPrefix) {
		  this.prefix = newPrefix;
		  this.entirePrefix = ChatColor.BLUE + "[" + newPrefix + "] " + ChatColor.RESET;
	  }
}
