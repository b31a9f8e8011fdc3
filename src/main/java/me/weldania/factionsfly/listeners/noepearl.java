/*
 * Cancels ender-pearl teleports by flying players when the "EPearl Disable" config flag is on, and
 * sends the configured prefix plus the "No EPearl" text.
 */
package me.weldania.factionsfly.listeners;

import me.weldania.factionsfly.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class noepearl implements Listener {
	private main plugin;

	public noepearl(main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void onPearl(PlayerTeleportEvent e) {
		String prefix = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Prefix"));
		String nopearl = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("No EPearl"));
		Player p = e.getPlayer();
		// Other teleport causes and non-flying players pass through untouched, and the player
		// keeps their flight.
		if ((e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) && (p.isFlying()) && 
				(this.plugin.getConfig().getBoolean("EPearl Disable"))) {
			e.setCancelled(true);
			p.sendMessage(prefix + " " + nopearl);
		}
	}
}
