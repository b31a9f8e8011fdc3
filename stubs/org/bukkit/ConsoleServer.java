// Stand-in for the Bukkit server: a console server that loads the plug-in from its plugin.yml and
// lets lines typed on standard input play its players and set up factions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.struct.Relation;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager {
	public final Sender console = new Sender("Console", new ArrayList<String>());
	private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
	private final Map<String, Permission> permissions = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final JavaPlugin plugin;

	// Loads the plug-in named by plugin.yml, with its data folder in the plugins folder, and enables it.
	public ConsoleServer(File pluginsFolder) throws Exception {
		Factions.reset();
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		ConsoleServer server = new ConsoleServer(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	// Runs one console line; a line that cannot be read is answered and skipped.
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "join":
				players.put(w[1], new ConsolePlayer(w[1], Arrays.asList(w).subList(2, w.length)));
				break;
			case "faction":
				Faction faction = Factions.getInstance().createFaction(w[1]);
				for (int i = 2; i < w.length; i++) {
					FPlayers.getInstance().getByPlayer(getPlayer(w[i])).setFaction(faction);
				}
				break;
			case "relation":
				Relation relation = Relation.valueOf(w[3].toUpperCase());
				faction(w[1]).setRelationWish(faction(w[2]), relation);
				faction(w[2]).setRelationWish(faction(w[1]), relation);
				break;
			case "claim":
				Board.getInstance().setFactionAt(faction(w[1]), new FLocation("world", Integer.parseInt(w[2]), Integer.parseInt(w[3])));
				break;
			case "move":
				// The player is moved before the event is called, so handlers see the new position
				// through getLocation. On Bukkit the player still stands at the event's from
				// location while a PlayerMoveEvent is handled.
				getPlayer(w[1]).location = block(w[2], w[3]);
				callEvent(new PlayerMoveEvent(getPlayer(w[1])));
				break;
			case "teleport":
				Location to = block(w[2], w[3]);
				PlayerTeleportEvent teleport = new PlayerTeleportEvent(getPlayer(w[1]), PlayerTeleportEvent.TeleportCause.valueOf(w[4]));
				callEvent(teleport);
				if (!teleport.isCancelled()) {
					getPlayer(w[1]).location = to;
				}
				break;
			default:
				CommandSender sender = w[0].equals("console") ? console : getPlayer(w[0]);
				PluginCommand command = plugin.getCommand(w[1]);
				if (command == null) {
					sender.sendMessage("Unknown command");
				} else {
					command.execute(sender, w[1], Arrays.copyOfRange(w, 2, w.length));
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot run '" + line + "': " + e);
		}
	}

	public ConsolePlayer getPlayer(String name) {
		ConsolePlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private static Location block(String x, String z) {
		return new Location(Integer.parseInt(x), 0, Integer.parseInt(z));
	}

	private static Faction faction(String tag) {
		Faction faction = Factions.getInstance().getByTag(tag);
		if (faction == null) {
			throw new IllegalArgumentException("no faction " + tag);
		}
		return faction;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}

	public void addPermission(Permission perm) {
		if (permissions.containsKey(perm.getName())) {
			throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined");
		}
		permissions.put(perm.getName(), perm);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.put(method, listener);
			}
		}
	}

	// Calls each handler whose parameter is the event's own class.
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0] == event.getClass()) {
				try {
					// An exception from a handler ends this call as an IllegalStateException,
					// whereas Bukkit logs it and goes on with the other handlers.
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	// Holds its permissions and keeps every message it receives, also printed as [Name] message.
	public static class Sender implements CommandSender {
		private final String name;
		private final Collection<String> permissions;
		public final List<String> messages = new ArrayList<>();

		Sender(String name, Collection<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}
	}

	public class ConsolePlayer extends Sender implements Player {
		private boolean allowFlight, flying;
		private Location location = new Location(0, 0, 0);

		ConsolePlayer(String name, Collection<String> permissions) {
			super(name, permissions);
		}

		public Location getLocation() {
			return location;
		}

		// The other players whose distance on each axis is within that half-extent.
		public List<Entity> getNearbyEntities(double x, double y, double z) {
			List<Entity> near = new ArrayList<>();
			for (ConsolePlayer other : players.values()) {
				Location at = other.location;
				// Distance is measured between positions here. Bukkit grows the entity's bounding
				// box by each half-extent and takes every entity whose box touches it, so it can
				// count players this stub leaves out.
				if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
						&& Math.abs(at.getZ() - location.getZ()) <= z) {
					near.add(other);
				}
			}
			return near;
		}

		public boolean getAllowFlight() {
			return allowFlight;
		}

		public void setAllowFlight(boolean flight) {
			this.allowFlight = flight;
		}

		public boolean isFlying() {
			return flying;
		}

		public void setFlying(boolean value) {
			this.flying = value;
		}
	}
}
