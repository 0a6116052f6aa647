// Bukkit stand-in
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

//Also a player's inventory, with the item in hand
public class Inventory{
	Object holder;
	String title;
	ItemStack[] items;
	ItemStack hand = new ItemStack(Material.AIR, 0);
	
	public Inventory(Object holder, int size, String title){ this.holder = holder; this.title = title; items = new ItemStack[size]; }
	public String getTitle(){ return title; }
	public String getName(){ return title; }
	public Object getHolder(){ return holder; }
	public int getSize(){ return items.length; }
	public ItemStack[] getContents(){ return items; }
	public void setContents(ItemStack[] c){ items = Arrays.copyOf(c, items.length); }
	public ItemStack getItemInHand(){ return hand; }
	public void setItemInHand(ItemStack i){ hand = i; }
	public int firstEmpty(){ return Arrays.asList(items).indexOf(null); }
	
	/**
	 * Stacks grow past any limit and an item with no slot is discarded, unlike Bukkit, which caps
	 * stacks and returns leftovers.
	 */
	public void addItem(ItemStack i){
		for(ItemStack s : items){
			if(s != null && s.type == i.type && s.durability == i.durability){
				s.amount += i.amount;
				return;
			}
		}
		int n = firstEmpty();
		if(n >= 0){
			items[n] = i;
		}
	}
	
	@Override
	public String toString(){
		String s = title + " (" + items.length + " slots):";
		for(int n = 0; n < items.length; n++){
			s += items[n] == null ? "" : " " + n + "=" + items[n];
		}
		return s;
	}
}
