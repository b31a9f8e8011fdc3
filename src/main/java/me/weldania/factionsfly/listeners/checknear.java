/*
 * Takes flight away from a player who moves near an enemy faction member. On each move, when the
 * "Radius Disable" config flag is on, it scans nearby players and turns off the mover's flight for
 * each enemy it finds.
 */
package me.weldania.factionsfly.listeners;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.zcore.persist.MemoryFPlayers;

import me.weldania.factionsfly.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class checknear implements Listener {
	private main plugin;

	public checknear(main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void onCheckNear(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String enemyNearMessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Enemy Near"));
		// Allow-flight also counts here, so a player who may fly but is walking still loses it.
		if ((this.plugin.getConfig().getBoolean("Radius Disable")) && ((p.isFlying()) || (p.getAllowFlight()))) {
			FPlayer fp = MemoryFPlayers.getInstance().getByPlayer(p);
			// The box reaches the configured Radius each way horizontally and 256 blocks
			// vertically; with two enemies in range the warning is sent twice.
			for (Entity en : p.getNearbyEntities(this.plugin.getConfig().getInt("Radius"), 256.0D, this.plugin.getConfig().getInt("Radius"))) {
				if (!(en instanceof Player) || p.hasPermission("factionsfly.admin")) {
					continue;
				}
				Player p2 = (Player)en;
				FPlayer fp2 = MemoryFPlayers.getInstance().getByPlayer(p2);
				if (fp.getFaction().getRelationTo(fp2.getFaction()) != Relation.ENEMY) {
					continue;
				}
				p.setFlying(false);
				p.setAllowFlight(false);
				p.sendMessage(prefix + " " + enemyNearMessage);
			}
		}
	}
}
