/*
 * Runs the FactionsFly plug-in end to end on the console server. Each test feeds it join, faction,
 * relation, claim, move, teleport and command lines, then checks flight flags, players' last
 * messages and the config file in a temporary plugins folder. The first run call builds the
 * server, which resets factions, claims and Factions players and enables the plug-in, so every
 * test starts from an empty world and a fresh config. player, last and editConfig need that call
 * first. Config edits reach the plug-in through a fly reload by a player holding
 * factionsfly.admin.
 */
package me.weldania.factionsfly;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.ConsoleServer;
import org.bukkit.ConsoleServer.ConsolePlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plug-in into the console server and plays it through console lines only.
 */
class factionsflytest {
	/**
	 * JUnit gives each test a new empty folder, so a config never carries over between tests.
	 */
	@TempDir
	File plugins;
	/**
	 * Null until the first run call.
	 */
	ConsoleServer server;

	/**
	 * With no lines this only starts the server. ConsoleServer.run prints and skips a line that
	 * throws, so a mistyped setup line shows up only as a later failed assertion.
	 */
	void run(String... lines) throws Exception {
		if (server == null) {
			server = new ConsoleServer(plugins);
		}
		for (String line : lines) {
			server.run(line);
		}
	}

	ConsolePlayer player(String name) {
		return server.getPlayer(name);
	}

	String last(String name) {
		List<String> messages = player(name).messages;
		// Throws IndexOutOfBoundsException if the player has received no message yet.
		return messages.get(messages.size() - 1);
	}

	Path config() {
		return plugins.toPath().resolve("FactionsFly/config.yml");
	}

	void editConfig(String from, String to) throws Exception {
		// A plain text replace: when from is absent the file stays as it was, and the test runs on
		// with the old value.
		Files.writeString(config(), Files.readString(config()).replace(from, to));
	}

	@Test
	void enableWritesConfigAndPermissionsAndDisableSavesIt() throws Exception {
		// Records what is logged to the FactionsFly logger, so the enable and disable lines can be
		// searched.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		Logger logger = Logger.getLogger("FactionsFly");
		logger.addHandler(handler);
		run();
		String written = Files.readString(config());
		for (String key : new String[] { "Prefix", "Fly On", "Fly Off", "Enemy Near", "No EPearl", "version", "Radius", "Radius Disable", "EPearl Disable" }) {
			assertTrue(written.contains(key + ":"), key);
		}
		for (String type : new String[] { "own", "ally", "enemy", "neutral", "wild", "safezone", "warzone", "admin" }) {
			assertNotNull(server.getPermission("factionsfly." + type), type);
		}
		// Deleting the file before stop means the exists check afterwards proves that disabling
		// writes the config again.
		Files.delete(config());
		server.stop();
		// StreamHandler buffers its output, so it is flushed before the bytes are read.
		handler.flush();
		logger.removeHandler(handler);
		assertTrue(Files.exists(config()));
		assertTrue(log.toString().contains("FactionsFly v1.0 has been enabled!"));
		assertTrue(log.toString().contains("FactionsFly v1.0 has been disabled!"));
	}

	@Test
	void flyTogglesInOwnLand() throws Exception {
		// Joined players start at 0 0 0, inside chunk 0 0 (blocks 0 to 15), so Alice flies in
		// Red's own claim without moving.
		run("join Alice factionsfly.own", "faction Red Alice", "claim Red 0 0", "Alice fly");
		assertTrue(player("Alice").isFlying() && player("Alice").getAllowFlight());
		assertTrue(last("Alice").endsWith("Flight enabled."));
		run("Alice fly");
		assertFalse(player("Alice").isFlying() || player("Alice").getAllowFlight());
		assertTrue(last("Alice").endsWith("Flight disabled."));
	}

	@Test
	void flyAllyEnemyNeutralToggleInThatLand() throws Exception {
		// All three are in Red. Moving to x 16, 32 and 48 puts them in chunks 1, 2 and 3 (16 >> 4
		// = 1). These are owned by Blue (ally), Black (enemy) and Grey, which has no relation and
		// so counts as neutral.
		run("join Ann factionsfly.ally", "join Ben factionsfly.enemy", "join Cat factionsfly.neutral", "faction Red Ann Ben Cat",
				"faction Blue", "faction Black", "faction Grey", "relation Red Blue ally", "relation Red Black enemy",
				"claim Blue 1 0", "claim Black 2 0", "claim Grey 3 0", "move Ann 16 0", "move Ben 32 0", "move Cat 48 0",
				"Ann fly ally", "Ben fly enemy", "Cat fly neutral");
		for (String name : new String[] { "Ann", "Ben", "Cat" }) {
			assertTrue(player(name).isFlying(), name);
		}
	}

	@Test
	void flySafezoneWarzoneWildToggleByTheLandsOwner() throws Exception {
		// Sam at x 16 is in chunk 1 (Safezone) and Wes at x 32 is in chunk 2 (Warzone). Will stays
		// in unclaimed chunk 0, which is Wilderness.
		run("join Sam factionsfly.safezone", "join Wes factionsfly.warzone", "join Will factionsfly.wild",
				"claim Safezone 1 0", "claim Warzone 2 0", "move Sam 16 0", "move Wes 32 0",
				"Sam fly safezone", "Wes fly warzone", "Will fly wild");
		for (String name : new String[] { "Sam", "Wes", "Will" }) {
			assertTrue(player(name).isFlying(), name);
		}
	}

	@Test
	void flyVersionReportsTheConfigVersion() throws Exception {
		run("join Alice", "Alice fly version");
		assertTrue(last("Alice").contains("FactionsFly v1.0"));
	}

	@Test
	void flyReloadReadsTheEditedConfig() throws Exception {
		run("join Dan factionsfly.admin");
		// The edit comes after enable, so the running plug-in keeps the old text until Dan
		// reloads.
		editConfig("Flight enabled.", "Up we go.");
		run("Dan fly reload", "Dan fly");
		assertTrue(last("Dan").endsWith("Up we go."));
	}

	@Test
	void flyTypeListsTheModes() throws Exception {
		run("join Alice", "Alice fly type");
		assertTrue(last("Alice").contains("Ally, Enemy, Neutral, Wild, Safezone, and Warzone."));
	}

	@Test
	void wrongArgumentsAreRefused() throws Exception {
		run("join Alice factionsfly.admin", "Alice fly up");
		assertTrue(last("Alice").contains("Invalid arguments! (/fly {type})"));
		run("Alice fly ally now");
		assertTrue(last("Alice").contains("Invalid arguments! (/fly), (/fly {type})"));
		assertFalse(player("Alice").isFlying());
	}

	@Test
	void flyingIntoEnemyLandGroundsAllButAdminsAndHolders() throws Exception {
		// All three fly in Red's chunk 0, then move to x 16, chunk 1, which enemy Black claims.
		// Only Ben holds factionsfly.enemy, and only Dan holds factionsfly.admin.
		run("join Ann factionsfly.own", "join Ben factionsfly.own factionsfly.enemy", "join Dan factionsfly.admin",
				"faction Red Ann Ben Dan", "faction Black", "relation Red Black enemy", "claim Red 0 0", "claim Black 1 0",
				"Ann fly", "Ben fly", "Dan fly", "move Ann 16 0", "move Ben 16 0", "move Dan 16 0");
		assertFalse(player("Ann").isFlying() || player("Ann").getAllowFlight());
		assertTrue(last("Ann").endsWith("Flight disabled."));
		assertTrue(player("Ben").isFlying() && player("Dan").isFlying());
	}

	@Test
	void enemyWithinRadiusGroundsAlsoAfterANeutral() throws Exception {
		// After Ann moves to x 1, Cid (no faction, still at x 0) comes first among her nearby
		// players in join order, and enemy Bob at x 10 comes second. Bob's 9 blocks must lie
		// within the configured radius.
		run("join Ann factionsfly.own", "join Cid", "join Bob", "faction Red Ann", "faction Blue Bob", "relation Red Blue enemy",
				"claim Red 0 0", "Ann fly", "move Bob 10 0", "move Ann 1 0");
		assertFalse(player("Ann").isFlying() || player("Ann").getAllowFlight());
		assertTrue(last("Ann").endsWith("your flight has been disabled!"));
	}

	@Test
	void enderPearlOfAFlyingPlayerIsCancelled() throws Exception {
		// Dan never moved, so block x 0 after the pearl means the teleport was cancelled.
		run("join Dan factionsfly.admin", "Dan fly", "teleport Dan 100 0 ENDER_PEARL");
		assertEquals(0, player("Dan").getLocation().getBlockX());
		assertTrue(last("Dan").endsWith("while flying!"));
	}

	@Test
	void flyOutsideOwnLandWithoutFactionOrPermissionIsRefused() throws Exception {
		// Alice and Dan at x 20 are in chunk 1, outside Red's claim. Bob has the permission but no
		// faction, Carl has no permission, and Dan has no faction but holds factionsfly.admin.
		run("join Alice factionsfly.own", "join Bob factionsfly.own", "join Carl", "join Dan factionsfly.admin",
				"faction Red Alice", "claim Red 0 0", "move Alice 20 0", "move Dan 20 0",
				"Alice fly", "Bob fly", "Carl fly", "Dan fly", "console fly");
		assertTrue(last("Alice").contains("only use this command in your claimed land!"));
		assertTrue(last("Bob").contains("You must create a faction first!"));
		assertTrue(last("Carl").contains("Insufficient permissions! (factionsfly.own)"));
		assertFalse(player("Alice").isFlying() || player("Bob").isFlying() || player("Carl").isFlying());
		assertTrue(player("Dan").isFlying());
		assertEquals(List.of("\u00a7cERROR: You must be a player to run this command!",
				"/fly [ally|enemy|neutral|safezone|warzone|wild|version|type|reload]"), server.console.messages);
	}

	@Test
	void typedModesAndReloadCheckAdminAndFaction() throws Exception {
		// Neither Dan nor Eve has a faction. Dan holds ally and admin, Eve holds only ally, and
		// her reload comes after her fly ally.
		run("join Dan factionsfly.admin factionsfly.ally", "join Eve factionsfly.ally", "Dan fly ally", "Eve fly ally", "Eve fly reload");
		assertTrue(last("Dan").contains("Insufficient Permissions! (factionsfly.ally)"));
		assertTrue(player("Eve").messages.get(0).contains("You must create a faction first!"));
		assertTrue(last("Eve").contains("Insufficient permissions! (factionsfly.admin)"));
		assertFalse(player("Dan").isFlying() || player("Eve").isFlying());
	}

	@Test
	void safezoneGroundsAFlyerWithoutItsPermission() throws Exception {
		// Eve flies in Green's chunk 0, then moves to x 40, chunk 2, which Safezone claims,
		// without holding factionsfly.safezone.
		run("join Eve factionsfly.own factionsfly.neutral", "faction Green Eve", "claim Green 0 0", "claim Safezone 2 0",
				"Eve fly", "move Eve 40 0");
		assertFalse(player("Eve").isFlying() || player("Eve").getAllowFlight());
		assertTrue(last("Eve").endsWith("Flight disabled."));
	}

	@Test
	void allyWithinEnemyBeyondRadiusOrRadiusDisableFalseDoesNotGround() throws Exception {
		// With Ann at x 1, ally Cid is 4 blocks off and enemy Bob is 11 blocks off, which the test
		// expects to be beyond the configured radius.
		run("join Ann factionsfly.own", "join Bob", "join Cid", "faction Red Ann", "faction Blue Bob", "faction Gold Cid",
				"relation Red Blue enemy", "relation Red Gold ally", "claim Red 0 0", "Ann fly",
				"move Bob 12 0", "move Cid 5 0", "move Ann 1 0");
		assertTrue(player("Ann").isFlying());
		// With the radius check off, enemy Bob one block away must not ground Ann once Dan has
		// reloaded.
		editConfig("Radius Disable: true", "Radius Disable: false");
		run("join Dan factionsfly.admin", "Dan fly reload", "move Bob 2 0", "move Ann 1 0");
		assertTrue(player("Ann").isFlying());
	}

	@Test
	void otherTeleportsWalkersAndDisabledSettingPassPearls() throws Exception {
		// A COMMAND teleport of a flyer and a pearl thrown by a player who is not flying both go
		// through.
		run("join Dan factionsfly.admin", "join Bob", "Dan fly", "teleport Dan 100 0 COMMAND", "teleport Bob 50 0 ENDER_PEARL");
		assertEquals(100, player("Dan").getLocation().getBlockX());
		assertEquals(50, player("Bob").getLocation().getBlockX());
		editConfig("EPearl Disable: true", "EPearl Disable: false");
		// Dan still flies at x 100, so this pearl passes only because EPearl Disable is now false.
		run("Dan fly reload", "teleport Dan 0 0 ENDER_PEARL");
		assertEquals(0, player("Dan").getLocation().getBlockX());
	}
}
