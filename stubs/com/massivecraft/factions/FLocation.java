// Stand-in for the Factions plug-in's API: a chunk of a world.
package com.massivecraft.factions;

import java.util.Objects;

public class FLocation {
	private final String worldName;
	private final int x, z;

	public FLocation(String worldName, int x, int z) {
		this.worldName = worldName;
		this.x = x;
		this.z = z;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FLocation)) {
			return false;
		}
		FLocation other = (FLocation) o;
		return worldName.equals(other.worldName) && x == other.x && z == other.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(worldName, x, z);
	}
}
