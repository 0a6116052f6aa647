// Bukkit and Minecraft server stand-in
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit{
	static Bukkit server;
	List<Listener> listeners = new ArrayList<>();
	Map<String, Player> players = new HashMap<>();
	Map<String, Object> y;
	JavaPlugin plugin;
	
	public Bukkit(File plugins) throws Exception{
		server = this;
		y = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) y.get("main")).newInstance();
		plugin.init(new File(plugins, (String) y.get("name")));
		plugin.onEnable();
	}
	
	public static Bukkit getServer(){ return server; }
	public static CommandSender getConsoleSender(){ return new CommandSender(){}; }
	public static Inventory createInventory(Object holder, int size, String title){ return new Inventory(holder, size, title); }
	public Bukkit getPluginManager(){ return this; }
	/**
	 * The plugin argument is ignored here, unlike Bukkit, which requires an enabled plugin.
	 */
	public void registerEvents(Listener l, Object plugin){ listeners.add(l); }
	
	//Handlers run by priority
	public void callEvent(Object e){
		for(EventPriority o : EventPriority.values()){
			for(Listener l : listeners){
				for(Method m : l.getClass().getMethods()){
					EventHandler h = m.getAnnotation(EventHandler.class);
					if(h != null && h.priority() == o && m.getParameterTypes()[0].isInstance(e)){
						try{
							m.invoke(l, e);
						}catch(Exception x){
							throw new RuntimeException(x);
						}
					}
				}
			}
		}
	}
	
	/**
	 * An unknown name creates a new player here, unlike Bukkit, which returns null for a player
	 * who is not online.
	 */
	public Player getPlayer(String name){ return players.computeIfAbsent(name, Player::new); }
	
	public String run(String line){
		String[] w = line.split(" ");
		Player p = getPlayer(w[0]);
		String c = w[1].substring(1), out = "";
		if(w[1].equals("close")){
			callEvent(new InventoryCloseEvent(p, p.getOpenInventory()));
			p.openInventory(p.getInventory());
		}else if(!w[1].startsWith("/")){
			Material m = Material.valueOf(w[2]);
			int n = w.length > 3 ? Integer.parseInt(w[3]) : 0;
			if(w[1].equals("put")){
				p.getOpenInventory().addItem(new ItemStack(m, n));
			}else if(w[1].equals("hold")){
				ItemStack i = new ItemStack(m, 1);
				i.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, n);
				p.getInventory().setItemInHand(i);
			}else if(w[1].equals("mine")){
				BlockBreakEvent e = new BlockBreakEvent(new Block(m), p);
				// The block changes only if a handler sets it; unlike a server, an uncancelled
				// event breaks nothing here.
				callEvent(e);
				out = "cancelled " + e.isCancelled() + ", block " + e.getBlock().getType() + "\n";
			}
		}else if(((Map<?, ?>) y.get("commands")).containsKey(c)){
			plugin.onCommand(p, new Command(c), c, Arrays.copyOfRange(w, 2, w.length));
		}
		return out + p.getInventory() + "\n" + p.getOpenInventory();
	}
	
	public static void main(String[] a) throws Exception{
		Bukkit s = new Bukkit(new File("plugins"));
		for(Scanner in = new Scanner(System.in); in.hasNextLine();){
			System.out.println(s.run(in.nextLine()));
		}
	}
}
