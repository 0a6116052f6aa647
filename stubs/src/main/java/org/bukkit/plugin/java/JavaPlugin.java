// Bukkit stand-in
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.*;

public abstract class JavaPlugin{
	File dataFolder;
	/**
	 * Sets the folder Bukkit's loader would supply.
	 */
	public void init(File dataFolder){ this.dataFolder = dataFolder; }
	public File getDataFolder(){ return dataFolder; }
	public void onEnable(){}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){ return false; }
}
