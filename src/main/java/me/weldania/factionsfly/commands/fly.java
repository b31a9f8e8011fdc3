/*
 * Handles the /fly command by toggling a player's flight, gated by permission nodes and by the
 * Factions territory the player stands in. With no argument it toggles in the player's own claimed
 * land, or anywhere for factionsfly.admin holders. One argument either names a territory kind
 * (ally, enemy, neutral, safezone, warzone, wild) to toggle in, or asks for the version, the kind
 * list or a config reload. Messages and the prefix are read from the plugin's config on every
 * call, so a reload changes them at once. Each toggle flips allow-flight and flying together,
 * based on the current allow-flight flag.
 */
package me.weldania.factionsfly.commands;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import me.weldania.factionsfly.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the fly command; it keeps the plugin only to reach its configuration.
 */
public class fly implements CommandExecutor {
	
	private main plugin;
	
	/**
	 * The plugin instance is needed later for getConfig and reloadConfig.
	 */
	public fly(main pl) {
		this.plugin = pl;
	}
	
	/**
	 * Returns false only for non-player senders, which makes Bukkit print the command's usage
	 * text; every player path sends its own message and returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "ERROR: You must be a player to run this command!");
			return false;
		}
		Player p = (Player) sender;
		// Factions' wrapper for the sender, used for faction, relation and last-location lookups.
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		
		// Config values use '&' colour codes, so "&6Hi" becomes gold "Hi"; they are read on each
		// call rather than cached.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix"));
		String flyOnMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Fly On"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Fly Off"));
		
		ChatColor gray = ChatColor.GRAY;
		ChatColor darkGray = ChatColor.DARK_GRAY;
		ChatColor yellow = ChatColor.YELLOW;
		ChatColor red = ChatColor.RED;
		
		String period = darkGray + ".";
		
		// Shown by the version subcommand; a config value of 1.2 prints as "v1.2".
		double version = plugin.getConfig().getDouble("version");
		
		if (p instanceof Player) {
			
			// FACTION FLY
			if (args.length == 0) {
				// Admin holders skip this branch even if they also hold factionsfly.own, and reach
				// the unrestricted toggle below instead.
				if (p.hasPermission("factionsfly.own") && !p.hasPermission("factionsfly.admin")) {
					// A faction tag containing "Wilderness" is taken to mean the player belongs to
					// no faction.
					if (!(fp.getFaction().getTag().contains("Wilderness"))) {
						if (fp.isInOwnTerritory()) {
							// The current allow-flight flag sets the direction, so repeated calls
							// alternate between off and on.
							if (p.getAllowFlight()) {
								p.setAllowFlight(false);
								p.setFlying(false);
								p.sendMessage(prefix + " " + flyOffMessage);
								return true;
							} else {
								// Allow-flight is set before flying because Bukkit rejects
								// setFlying(true) for a player who is not allowed to fly.
								p.setAllowFlight(true);
								p.setFlying(true);
								p.sendMessage(prefix + " " + flyOnMessage);
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You can only use this command in your claimed land!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: You must create a faction first!");
						return true;
					}
				} else if (p.hasPermission("factionsfly.admin")) {
					if (p.getAllowFlight()) {
						p.setAllowFlight(false);
						p.setFlying(false);
						p.sendMessage(prefix + " " + flyOffMessage);
						return true;
					} else {
						p.setAllowFlight(true);
						p.setFlying(true);
						p.sendMessage(prefix + " " + flyOnMessage);
						return true;
					}
				} else {
					p.sendMessage(red + " ERROR: Insufficient permissions! (factionsfly.own) or (factionsfly.admin)");
					return true;
				}
				
			} else if (args.length == 1) {
				
				// FACTIONFLY VERSION
				if (args[0].equalsIgnoreCase("version")) {
					p.sendMessage(prefix + " " + gray + "You are running " + yellow + "FactionsFly " + "v" + version + gray + " coded by Quillmere" + period);
					return true;
				}
				
				// FACTIONSFLY RELOAD
				else if (args[0].equalsIgnoreCase("reload")) {
					if (p.hasPermission("factionsfly.admin")) {
						plugin.reloadConfig();
						p.sendMessage(prefix + " " + yellow + "Config sucessfully reloaded!");
						return true;
					} else {
						p.sendMessage(red + " ERROR: Insufficient permissions! (factionsfly.admin)");
						return true;
					}
				}
				
				// FLY USED IN ALLY LAND
				else if (args[0].equalsIgnoreCase("ally")) {
					// Follows the same shape as the own-land branch, with isInAllyTerritory as the
					// location test. Players holding factionsfly.admin are excluded here and get
					// the permission message, so only the bare /fly toggle serves them.
					if (p.hasPermission("factionsfly.ally") && !p.hasPermission("factionsfly.admin")) {
						if (!(fp.getFaction().getTag().contains("Wilderness"))) {
							if (fp.isInAllyTerritory()) {
								if (p.getAllowFlight()) {
									p.setAllowFlight(false);
									p.setFlying(false);
									p.sendMessage(prefix + " " + flyOffMessage);
									return true;
								} else {
									p.setAllowFlight(true);
									p.setFlying(true);
									p.sendMessage(prefix + " " + flyOnMessage);
									return true;
								}
							} else {
								p.sendMessage(red + "ERROR: You can only use this command in Ally claimed land!");
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You must create a faction first!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.ally)");
						return true;
					}
				}
				
				// FLY USED IN ENEMY LAND
				else if (args[0].equalsIgnoreCase("enemy")) {
					// Mirrors the ally branch but tests for enemy territory.
					if (p.hasPermission("factionsfly.enemy") && !p.hasPermission("factionsfly.admin")) {
						if (!(fp.getFaction().getTag().contains("Wilderness"))) {
							if (fp.isInEnemyTerritory()) {
								if (p.getAllowFlight()) {
									p.setAllowFlight(false);
									p.setFlying(false);
									p.sendMessage(prefix + " " + flyOffMessage);
									return true;
								} else {
									p.setAllowFlight(true);
									p.setFlying(true);
									p.sendMessage(prefix + " " + flyOnMessage);
									return true;
								}
							} else {
								p.sendMessage(red + "ERROR: You can only use this command in Enemy claimed land!");
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You must create a faction first!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.enemy)");
						return true;
					}
				}
				
				// FLY USED IN NEUTRAL LAND
				else if (args[0].equalsIgnoreCase("neutral")) {
					// Mirrors the ally branch but tests for neutral territory.
					if (p.hasPermission("factionsfly.neutral") && !p.hasPermission("factionsfly.admin")) {
						if (!(fp.getFaction().getTag().contains("Wilderness"))) {
							if (fp.isInNeutralTerritory()) {
								if (p.getAllowFlight()) {
									p.setAllowFlight(false);
									p.setFlying(false);
									p.sendMessage(prefix + " " + flyOffMessage);
									return true;
								} else {
									p.setAllowFlight(true);
									p.setFlying(true);
									p.sendMessage(prefix + " " + flyOnMessage);
									return true;
								}
							} else {
								p.sendMessage(red + "ERROR: You can only use this command in Neutral claimed land!");
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You must create a faction first!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.neutral)");
						return true;
					}
				}
				
				// FLY USED IN SAFEZONE
				else if (args[0].equalsIgnoreCase("safezone")) {
					// Unlike the relation-based kinds, this branch needs no faction membership,
					// because only the land at the player's position matters.
					if (p.hasPermission("factionsfly.safezone") && !p.hasPermission("factionsfly.admin")) {
						// Looks up the faction that owns the chunk where Factions last recorded
						// the player standing.
						Faction safe = Board.getInstance().getFactionAt(fp.getLastStoodAt());
						// The tag is matched by substring, so any tag containing "Safezone"
						// qualifies.
						if (safe.getTag().contains("Safezone")) {
							if (p.getAllowFlight()) {
								p.setAllowFlight(false);
								p.setFlying(false);
								p.sendMessage(prefix + " " + flyOffMessage);
								return true;
							} else {
								p.setAllowFlight(true);
								p.setFlying(true);
								p.sendMessage(prefix + " " + flyOnMessage);
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You can only use this command in Safezone!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.safezone)");
						return true;
					}
				}
				
				// FLY USED IN WARZONE
				else if (args[0].equalsIgnoreCase("warzone")) {
					// Uses the same check as safezone, matched against "Warzone".
					if (p.hasPermission("factionsfly.warzone") && !p.hasPermission("factionsfly.admin")) {
						Faction war = Board.getInstance().getFactionAt(fp.getLastStoodAt());
						if (war.getTag().contains("Warzone")) {
							if (p.getAllowFlight()) {
								p.setAllowFlight(false);
								p.setFlying(false);
								p.sendMessage(prefix + " " + flyOffMessage);
								return true;
							} else {
								p.setAllowFlight(true);
								p.setFlying(true);
								p.sendMessage(prefix + " " + flyOnMessage);
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You can only use this command in Warzone!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.warzone)");
						return true;
					}
				}
				
				// FLY USED IN WILDERNESS
				else if (args[0].equalsIgnoreCase("wild")) {
					// Uses the same check as safezone, but here the Wilderness tag is the required
					// land rather than a reason to refuse.
					if (p.hasPermission("factionsfly.wild") && !p.hasPermission("factionsfly.admin")) {
						Faction wild = Board.getInstance().getFactionAt(fp.getLastStoodAt());
						if (wild.getTag().contains("Wilderness")) {
							if (p.getAllowFlight()) {
								p.setAllowFlight(false);
								p.setFlying(false);
								p.sendMessage(prefix + " " + flyOffMessage);
								return true;
							} else {
								p.setAllowFlight(true);
								p.setFlying(true);
								p.sendMessage(prefix + " " + flyOnMessage);
								return true;
							}
						} else {
							p.sendMessage(red + "ERROR: You can only use this command in Wilderness!");
							return true;
						}
					} else {
						p.sendMessage(red + "ERROR: Insufficient Permissions! (factionsfly.wild)");
						return true;
					}
				}
				
				// TYPES OF FACTIONS FLY
				else if (args[0].equalsIgnoreCase("type")) {
					// Lists the argument words that the territory branches accept.
					p.sendMessage(prefix + " " + yellow + "Types of Factions Fly: " + gray + "Ally, Enemy, Neutral, Wild, Safezone, and Warzone.");
					return true;
				}
				
				else {
					// Reached for any single argument that matches none of the words above.
					p.sendMessage(red + "ERROR: Invalid arguments! (/fly {type}), (/fly version), (/fly type), or (/fly reload)");
					return true;
				}
			
			} else {
				// Two or more arguments are rejected outright.
				p.sendMessage(red + "ERROR: Invalid arguments! (/fly), (/fly {type}), (/fly version), (/fly type), or (/fly reload)");
				return true;
			}
		} else {
			p.sendMessage(red + "ERROR: You must be a player to run this command!");
			return false;
		}
	}
}
