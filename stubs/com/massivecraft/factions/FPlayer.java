// Stand-in for the Factions plug-in's API.
package com.massivecraft.factions;

public interface FPlayer {
	Faction getFaction();

	void setFaction(Faction faction);

	boolean isInOwnTerritory();

	boolean isInAllyTerritory();

	boolean isInEnemyTerritory();

	boolean isInNeutralTerritory();

	FLocation getLastStoodAt();
}
