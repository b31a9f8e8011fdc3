// Stand-in for the Factions plug-in's API: the factions by tag, from the start Wilderness, Safezone and Warzone.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.iface.RelationParticipator;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.zcore.persist.MemoryFPlayers;

public class Factions {
	private static Factions instance = new Factions();
	private final Map<String, Faction> byTag = new HashMap<>();

	private Factions() {
		for (String zone : new String[] { "Wilderness", "Safezone", "Warzone" }) {
			byTag.put(zone, new MemoryFaction(zone, false));
		}
	}

	public static Factions getInstance() {
		return instance;
	}

	// Forgets every faction, claim and player, as a new world.
	public static void reset() {
		instance = new Factions();
		Board.instance = new Board();
		FPlayers.instance = new MemoryFPlayers();
	}

	public Faction getByTag(String tag) {
		return byTag.get(tag);
	}

	public Faction getWilderness() {
		return byTag.get("Wilderness");
	}

	public Faction createFaction(String tag) {
		Faction faction = new MemoryFaction(tag, true);
		byTag.put(tag, faction);
		return faction;
	}

	private static class MemoryFaction implements Faction {
		private final String tag;
		private final boolean normal;
		private final Map<RelationParticipator, Relation> relations = new HashMap<>();

		MemoryFaction(String tag, boolean normal) {
			this.tag = tag;
			this.normal = normal;
		}

		public String getTag() {
			return tag;
		}

		public void setRelationWish(Faction other, Relation relation) {
			relations.put(other, relation);
		}

		// A faction is its own member; the zone factions stand neutral to every other.
		public Relation getRelationTo(RelationParticipator other) {
			if (other == this) {
				return Relation.MEMBER;
			}
			if (!normal || !((MemoryFaction) other).normal) {
				return Relation.NEUTRAL;
			}
			return relations.getOrDefault(other, Relation.NEUTRAL);
		}
	}
}
