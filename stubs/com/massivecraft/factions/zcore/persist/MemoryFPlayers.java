// Stand-in for the Factions plug-in's API: the Factions players, kept in memory.
package com.massivecraft.factions.zcore.persist;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.struct.Relation;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MemoryFPlayers extends FPlayers {
	private final Map<Player, FPlayer> players = new HashMap<>();

	@Override
	public FPlayer getByPlayer(Player player) {
		return players.computeIfAbsent(player, MemoryFPlayer::new);
	}

	private static class MemoryFPlayer implements FPlayer {
		private final Player player;
		private Faction faction;

		MemoryFPlayer(Player player) {
			this.player = player;
		}

		// A player without a faction is in Wilderness.
		public Faction getFaction() {
			return faction == null ? Factions.getInstance().getWilderness() : faction;
		}

		public void setFaction(Faction faction) {
			this.faction = faction;
		}

		// The chunk of the player's block position.
		public FLocation getLastStoodAt() {
			Location at = player.getLocation();
			// The world name is fixed and the chunk is computed from the current position on each
			// call. Factions instead returns a stored chunk that is updated as the player moves.
			return new FLocation("world", at.getBlockX() >> 4, at.getBlockZ() >> 4);
		}

		private Faction land() {
			return Board.getInstance().getFactionAt(getLastStoodAt());
		}

		public boolean isInOwnTerritory() {
			return land() == getFaction();
		}

		public boolean isInAllyTerritory() {
			return getFaction().getRelationTo(land()) == Relation.ALLY;
		}

		public boolean isInEnemyTerritory() {
			return getFaction().getRelationTo(land()) == Relation.ENEMY;
		}

		public boolean isInNeutralTerritory() {
			return getFaction().getRelationTo(land()) == Relation.NEUTRAL;
		}
	}
}
