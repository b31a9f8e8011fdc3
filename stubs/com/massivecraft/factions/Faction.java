// Stand-in for the Factions plug-in's API.
package com.massivecraft.factions;

import com.massivecraft.factions.iface.RelationParticipator;
import com.massivecraft.factions.struct.Relation;

public interface Faction extends RelationParticipator {
	String getTag();

	void setRelationWish(Faction other, Relation relation);
}
