// Bukkit stand-in
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent{
	Player player;
	Inventory inv;
	public InventoryCloseEvent(Player player, Inventory inv){ this.player = player; this.inv = inv; }
	/**
	 * Gives Player; Bukkit's gives HumanEntity.
	 */
	public Player getPlayer(){ return player; }
	public Inventory getInventory(){ return inv; }
}
