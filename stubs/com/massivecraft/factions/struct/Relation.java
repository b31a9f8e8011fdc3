// Stand-in for the Factions plug-in's API.
package com.massivecraft.factions.struct;

public enum Relation {
	MEMBER, ALLY, NEUTRAL, ENEMY
}
