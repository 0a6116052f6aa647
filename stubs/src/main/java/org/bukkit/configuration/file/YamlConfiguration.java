// Bukkit stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.*;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration{
	Map<String, Object> data = new TreeMap<>();
	
	//Slots are kept as their items' text
	public void set(String path, Object v){
		// Enchantments are lost here, unlike Bukkit, which serializes whole items.
		data.put(path, v instanceof ItemStack[] ? Stream.of((ItemStack[]) v).map(i -> Objects.toString(i, null)).collect(Collectors.toList()) : v);
	}
	
	public Object get(String path){
		// Dots in paths nest nothing here, unlike Bukkit.
		Object v = data.get(path);
		return v instanceof List ? ((List<String>) v).stream().map(s -> s == null ? null : stack(s)).collect(Collectors.toList()) : v;
	}
	
	static ItemStack stack(String s){
		String[] w = (s + ":0").split(" x|:");
		ItemStack i = new ItemStack(Material.valueOf(w[0]), Integer.parseInt(w[1]));
		i.setDurability(Short.parseShort(w[2]));
		return i;
	}
	
	public void save(File f) throws IOException{
		Files.write(f.toPath(), new Yaml().dump(data).getBytes());
	}
	
	public static YamlConfiguration loadConfiguration(File f){
		YamlConfiguration c = new YamlConfiguration();
		try{
			c.data = new Yaml().load(new String(Files.readAllBytes(f.toPath())));
		}catch(IOException e){
			e.printStackTrace();
		}
		return c;
	}
}
