// Bukkit stand-in
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack{
	Material type;
	int amount;
	short durability;
	int level;
	public ItemStack(Material type, int amount){ this.type = type; this.amount = amount; }
	public Material getType(){ return type; }
	public int getAmount(){ return amount; }
	public void setDurability(short d){ durability = d; }
	/**
	 * Ignores which enchantment is asked, unlike Bukkit.
	 */
	public int getEnchantmentLevel(Enchantment e){ return level; }
	public void addEnchantment(Enchantment e, int level){ this.level = level; }
	
	@Override
	public String toString(){
		return type + " x" + amount + (durability != 0 ? ":" + durability : "");
	}
}
