// Bukkit stand-in
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player implements CommandSender{
	String name;
	Inventory inv = new Inventory(this, 36, "Inventory");
	Inventory open = inv;
	public Player(String name){ this.name = name; }
	public String getName(){ return name; }
	public Inventory getInventory(){ return inv; }
	public Inventory getOpenInventory(){ return open; }
	/**
	 * Fires no events here, unlike Bukkit.
	 */
	public void openInventory(Inventory i){ open = i; }
}
