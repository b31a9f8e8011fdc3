// Stand-in for the Factions plug-in's API.
package com.massivecraft.factions.iface;

import com.massivecraft.factions.struct.Relation;

public interface RelationParticipator {
	Relation getRelationTo(RelationParticipator other);
}
