/*
 * Gives each player a backpack inventory stored as a YAML file named after the player, and
 * replaces the usual block drops from certain pickaxes with items placed straight into the
 * player's inventory. The backpack command builds the inventory from disk through getinv, which
 * puts the player name in the title. When the inventory closes, onClose reads that name back from
 * the title and passes the inventory to saveinv, which writes the same file getinv reads. onMine,
 * which runs only once onEnable registers the listener, cancels the break, removes the block
 * itself and adds an item stack sized by the Fortune level.
 */
package me.Milerio.PrisonPickUpdated;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	//Set of players with autosmelt enabled
	HashSet<Player> autoSmelt = new HashSet<Player>();
	
	@Override
	public void onEnable(){
		// Registering this object is what makes onClose and onMine receive events; without it
		// neither handler runs.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);	
		Bukkit.getConsoleSender().sendMessage("PrisonPick Has Been Enabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Only players have an inventory to open, so other senders get false; any command from a
		// player returns true, even one other than backpack.
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("backpack")){
			p.openInventory(getinv(p.getName()));
		}
		return true;
	}
	
	/**
	 * Writes the contents and size under the keys getinv reads back, to Inventories/<id>.yml in
	 * the plugin data folder; mkdirs and createNewFile make the path exist before saving, and an
	 * IOException is only printed, not rethrown.
	 */
	public void saveinv(String id, Inventory inv){
		YamlConfiguration c = new YamlConfiguration();
		c.set("inventory.content", inv.getContents());
		c.set("inventory.size", inv.getSize());
		File f = new File(getDataFolder()+"/Inventories/", id+".yml");
		try {
			new File(getDataFolder()+"/Inventories/").mkdirs();
			f.createNewFile();
			c.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		// The null holder check separates backpacks, which getinv creates with no holder, from
		// other inventories whose title starts the same way.
		if(e.getInventory().getTitle().startsWith("BackPack") && e.getInventory().getHolder() == null){
			// Stripping the prefix leaves the owner name, e.g. the name BackPack§7abc gives id
			// abc.
			String id = e.getInventory().getName().replace("BackPack§7", "");
			// a backpack is only ever opened for its owner, so it may only be saved under the name of the player closing it
			if(id.equals(e.getPlayer().getName())){
				saveinv(e.getPlayer().getName(), e.getInventory());
			}
		}
	}
	
	/**
	 * Returns the backpack stored in Inventories/<id>.yml if that file exists, otherwise an empty
	 * 36-slot one; a stored size replaces 36, so a saved backpack reopens at its saved size.
	 */
	public Inventory getinv(String id){
		File f = new File(getDataFolder()+"/Inventories/", id+".yml");
		ItemStack[] content = null;
		int size = 36;
		if(f.exists()){
			YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
			content = ((List<ItemStack>) c.get("inventory.content")).toArray(new ItemStack[0]); // cast to (List<ItemStack>) generates a warning
			size = (Integer) c.get("inventory.size");
		}
		// the owner's id follows the prefix so onClose can recover it
		Inventory inv = Bukkit.createInventory(null, size, "BackPack§7" + id);
		// For a new backpack, content is still null; any exception from setContents is ignored and
		// the inventory is returned as created.
		try{
			inv.setContents(content);
		}catch(Exception e){}
		return inv;
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, so isCancelled reflects what they
	 * decided.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onMine(BlockBreakEvent e){
		
		// A full inventory gets the usual drops
		if(e.isCancelled() || e.getPlayer().getInventory().firstEmpty() == -1){
			return;
		}
		
		Player p = e.getPlayer();
		Material tool = p.getInventory().getItemInHand().getType();
		int lev = p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
		// Without Fortune one item is given; with it the count is ceil(0.5 * lev + 3 + r) with r
		// from 0 to 5, e.g. level 3 and r = 2 gives ceil(6.5) = 7.
		int count = 0;
		if(lev == 0){
			count = 1;
		}else{
			count = (int) Math.ceil(0.5 * lev + 3 + new Random().nextInt(6));
		}
		//If they have a wooden pick/gold pick/iron pick/diamond pick
		if(tool.equals(Material.DIAMOND_PICKAXE) || tool.equals(Material.IRON_PICKAXE) || tool.equals(Material.WOOD_PICKAXE) || tool.equals(Material.GOLD_PICKAXE)){
			Block b = e.getBlock();
			// Storage blocks give their own block item, ores give their mined or smelted product,
			// and stone and cobblestone give themselves, each in the count worked out above.
			if(b.getType().equals(Material.DIAMOND_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.DIAMOND_BLOCK, count));
			}else if(b.getType().equals(Material.DIAMOND_ORE)){
				p.getInventory().addItem(new ItemStack(Material.DIAMOND, count));
			}else if(b.getType().equals(Material.GOLD_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.GOLD_BLOCK, count));
			}else if(b.getType().equals(Material.GOLD_ORE)){
				p.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, count));
			}else if(b.getType().equals(Material.IRON_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.IRON_BLOCK, count));
			}else if(b.getType().equals(Material.IRON_ORE)){
				p.getInventory().addItem(new ItemStack(Material.IRON_INGOT, count));
			}else if(b.getType().equals(Material.REDSTONE_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.REDSTONE_BLOCK, count));
			}else if(b.getType().equals(Material.REDSTONE_ORE)){
				p.getInventory().addItem(new ItemStack(Material.REDSTONE, count));
			}else if(b.getType().equals(Material.LAPIS_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.LAPIS_BLOCK, count));
			}else if(b.getType().equals(Material.LAPIS_ORE)){
				// here we use an itemstack and set the durability
				ItemStack is = new ItemStack(Material.INK_SACK, count);
				is.setDurability((short) 4);
				p.getInventory().addItem(is);
			}else if(b.getType().equals(Material.COAL_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.COAL_BLOCK, count));
			}else if(b.getType().equals(Material.COAL_ORE)){
				p.getInventory().addItem(new ItemStack(Material.COAL, count));
			}else if(b.getType().equals(Material.COBBLESTONE)){
				p.getInventory().addItem(new ItemStack(Material.COBBLESTONE, count));
			}else if(b.getType().equals(Material.STONE)){
				p.getInventory().addItem(new ItemStack(Material.STONE, count));
			}else if(b.getType().equals(Material.GLOWING_REDSTONE_ORE)){
				//Needs to drop redstone
				p.getInventory().addItem(new ItemStack(Material.REDSTONE, count));
			}else if(b.getType().equals(Material.EMERALD_BLOCK)){
				p.getInventory().addItem(new ItemStack(Material.EMERALD_BLOCK, count));
			}else if(b.getType().equals(Material.EMERALD_ORE)){
				p.getInventory().addItem(new ItemStack(Material.EMERALD, count));
			}
			
			// Cancelling stops the normal break and its drops, so the block is cleared by hand; a
			// block type not listed above is still removed with nothing added.
			e.setCancelled(true);
			b.setType(Material.AIR);
		}
	
	}
}
