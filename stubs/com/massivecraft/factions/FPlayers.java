// Stand-in for the Factions plug-in's API.
package com.massivecraft.factions;

import com.massivecraft.factions.zcore.persist.MemoryFPlayers;

import org.bukkit.entity.Player;

public abstract class FPlayers {
	static FPlayers instance = new MemoryFPlayers();

	public static FPlayers getInstance() {
		return instance;
	}

	// The same FPlayer for the same player every time.
	public abstract FPlayer getByPlayer(Player player);
}
