// Stand-in for the Factions plug-in's API: who owns each chunk.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Board {
	static Board instance = new Board();
	private final Map<FLocation, Faction> claims = new HashMap<>();

	public static Board getInstance() {
		return instance;
	}

	// Unclaimed land belongs to Wilderness.
	public Faction getFactionAt(FLocation location) {
		Faction owner = claims.get(location);
		return owner == null ? Factions.getInstance().getWilderness() : owner;
	}

	public void setFactionAt(Faction faction, FLocation location) {
		claims.put(location, faction);
	}
}
