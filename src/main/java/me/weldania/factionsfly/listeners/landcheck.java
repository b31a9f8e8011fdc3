/*
 * Enforces per-territory flight permissions. Seven handlers each run on every player move and
 * share no state. Each one checks the mover's current land. If the mover is flying there without
 * the matching factionsfly node or factionsfly.admin, the handler removes flight and sends the
 * configured prefix plus the "Fly Off" text. The first handler to act clears flying, so the
 * isFlying test fails in the handlers that run after it on that event.
 */
package me.weldania.factionsfly.listeners;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import me.weldania.factionsfly.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class landcheck implements Listener {
	private main plugin;

	public landcheck(main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void onOwnLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		// Prefix and message are re-read from config and '&' colour codes translated on every
		// move, so config edits take effect without re-registering.
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		// Only active flying is tested, so a player who may fly but is walking keeps allow-flight
		// here.
		if ((fp.isInOwnTerritory()) && (p.isFlying())) {
			// Either the territory node or the admin node exempts the player. For example, a
			// member holding only factionsfly.ally still loses flight in their own land.
			if ((!p.hasPermission("factionsfly.own")) && (!p.hasPermission("factionsfly.admin"))) {
				// Clearing allow-flight as well as flying makes the player drop and stops them
				// toggling flight straight back on.
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}

	@EventHandler
	public void onAllyLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		if ((fp.isInAllyTerritory()) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.ally")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}

	@EventHandler
	public void onEnemyLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		if ((fp.isInEnemyTerritory()) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.enemy")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}

	@EventHandler
	public void onNeutralLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		// The faction at the last stood-at location is fetched before the territory test, for the
		// tag checks below.
		Faction fac = Board.getInstance().getFactionAt(fp.getLastStoodAt());
		if ((fp.isInNeutralTerritory()) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.neutral")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
				// This chain runs only after flight is already removed and Fly Off sent, so a
				// match adds a second message naming the missing node. Tags are matched with
				// contains, and only the first matching branch runs.
				if ((fac.getTag().contains("Wilderness")) && (!p.hasPermission("factionsfly.wild"))) {
					p.setAllowFlight(false);
					p.setFlying(false);
					p.sendMessage(ChatColor.RED + "ERROR: Insufficient Permissions! (factionsfly.wild)");
				} else if ((fac.getTag().contains("Warzone")) && (!p.hasPermission("factionsfly.warzone"))) {
					p.setAllowFlight(false);
					p.setFlying(false);
					p.sendMessage(ChatColor.RED + "ERROR: Insufficient Permissions! (factionsfly.warzone)");
				} else if ((fac.getTag().contains("Safezone")) && (!p.hasPermission("factionsfly.safezone"))) {
					p.setAllowFlight(false);
					p.setFlying(false);
					p.sendMessage(ChatColor.RED + "ERROR: Insufficient Permissions! (factionsfly.safezone)");
				}
			}
		}
	}

	@EventHandler
	public void onWildernessLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		Faction wild = Board.getInstance().getFactionAt(fp.getLastStoodAt());
		// Unlike the relation-based handlers, the land here is identified by the text of the
		// faction tag at the last stood-at location. Any tag containing "Wilderness" counts.
		if ((wild.getTag().contains("Wilderness")) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.wild")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}

	@EventHandler
	public void onSafezoneLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		Faction safe = Board.getInstance().getFactionAt(fp.getLastStoodAt());
		// Uses the same tag-text test as the wilderness handler, keyed on "Safezone".
		if ((safe.getTag().contains("Safezone")) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.safezone")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}

	@EventHandler
	public void onWarzoneLandFly(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		FPlayer fp = FPlayers.getInstance().getByPlayer(p);
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String flyOffMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Fly Off"));
		Faction war = Board.getInstance().getFactionAt(fp.getLastStoodAt());
		// Uses the same tag-text test, keyed on "Warzone"; factionsfly.warzone or
		// factionsfly.admin exempts the player.
		if ((war.getTag().contains("Warzone")) && (p.isFlying())) {
			if ((!p.hasPermission("factionsfly.warzone")) && (!p.hasPermission("factionsfly.admin"))) {
				p.setAllowFlight(false);
				p.setFlying(false);
				p.sendMessage(prefix + " " + flyOffMessage);
			}
		}
	}
}
