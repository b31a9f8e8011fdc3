/*
 * Bukkit plugin entry point. On enable it wires up the fly command, three event listeners, the
 * config file and eight permission nodes; on disable it saves the config. Each command and
 * listener receives this instance so it can reach the shared configuration.
 */
package me.weldania.factionsfly;

import java.util.logging.Logger;

import me.weldania.factionsfly.commands.fly;
import me.weldania.factionsfly.listeners.checknear;
import me.weldania.factionsfly.listeners.landcheck;
import me.weldania.factionsfly.listeners.noepearl;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	/**
	 * The executor reads config only when a command runs, so registering it before the config
	 * defaults are written does no harm.
	 */
	@Override
	public void onEnable() {
		PluginDescriptionFile pdf = this.getDescription();
        Logger logger = this.getLogger();
        logger.info(pdf.getName() + " v" + pdf.getVersion() + " has been enabled!");
        
        registerCommands();
        registerConfig();
        registerListeners();
        registerPermissions();
	}
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdf = this.getDescription();
        Logger logger = this.getLogger();
        logger.info(pdf.getName() + " v" + pdf.getVersion() + " has been disabled!");
        
        // Writes the in-memory config back to config.yml, including any values loaded by a reload.
        saveConfig();
	}
	
	public void registerCommands() {
		// getCommand returns null when fly is not declared in the plugin's descriptor, so this
		// line depends on that declaration.
		getCommand("fly").setExecutor(new fly(this));
	}
	
	private void registerConfig() {
		// copyDefaults merges the defaults bundled in the jar into the loaded config. saveConfig
		// then writes them out, so keys such as Prefix appear in config.yml.
		getConfig().options().copyDefaults(true);
        saveConfig();
	}
	
	public void registerListeners() {
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(new landcheck(this), this);
		pm.registerEvents(new noepearl(this), this);
		pm.registerEvents(new checknear(this), this);
	}
	
	public void registerPermissions() {
		PluginManager pm = getServer().getPluginManager();
		
		// Each node is created with Bukkit's default settings, and addPermission throws if a node
		// with the same name is already registered.
		Permission fflyOwn = new Permission("factionsfly.own");
		pm.addPermission(fflyOwn);
		
		Permission fflyAlly = new Permission("factionsfly.ally");
		pm.addPermission(fflyAlly);
		
		Permission fflyEnemy = new Permission("factionsfly.enemy");
		pm.addPermission(fflyEnemy);
		
		Permission fflyNeutral = new Permission("factionsfly.neutral");
		pm.addPermission(fflyNeutral);
		
		Permission fflyWild = new Permission("factionsfly.wild");
		pm.addPermission(fflyWild);
		
		Permission fflySafe = new Permission("factionsfly.safezone");
		pm.addPermission(fflySafe);

		Permission fflyWar = new Permission("factionsfly.warzone");
		pm.addPermission(fflyWar);
		
		Permission fflyAdmin = new Permission("factionsfly.admin");
		pm.addPermission(fflyAdmin);
	}
}
