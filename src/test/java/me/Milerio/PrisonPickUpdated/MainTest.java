/*
 * Tests the plugin end to end through the stub server. Each test starts a fresh server whose
 * plugin data lives in a temporary folder, and drives the player alice with text lines passed to
 * Bukkit.run. Each check reads the text that run returns: the mining result line, if any, then
 * alice's inventory and her open inventory. Calling start again in mid-test builds a second server
 * over the same folder, so it reads back whatever the first one saved.
 */
package me.Milerio.PrisonPickUpdated;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest implements Listener{
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	Bukkit s;
	Player p;
	
	@Before
	public void start() throws Exception{
		// The TemporaryFolder root stays the same within a test, so a repeated start sees files
		// written before it.
		s = new Bukkit(dir.getRoot());
		p = s.getPlayer("alice");
	}
	
	String run(String line){
		// Bukkit.run takes the player name from the first word, so every line is sent as alice.
		return s.run("alice " + line);
	}
	
	/**
	 * The optional second word of tool becomes the Fortune level, so "WOOD_PICKAXE 3" holds a
	 * wooden pickaxe with level 3; mine then fires a break event for a block of the given type.
	 */
	String mine(String tool, String block){
		run("hold " + tool);
		return run("mine " + block);
	}
	
	/**
	 * Only otherToolOrCancelledEventIsLeftAlone registers this; at the default NORMAL priority it
	 * runs before any HIGHEST handler in the stub's dispatch order.
	 */
	@EventHandler
	public void cancel(BlockBreakEvent e){
		e.setCancelled(true);
	}
	
	@Test
	public void backpackOpensEmpty(){
		assertTrue(run("/backpack").endsWith("\nBackPack§7alice (36 slots):"));
	}
	
	@Test
	public void closedBackpackIsSavedAndLoaded() throws Exception{
		run("/backpack");
		run("put DIAMOND 5");
		run("close");
		start();
		// The new server and plugin can only know about DIAMOND x5 in slot 0 from what the earlier
		// close wrote to disk.
		assertTrue(run("/backpack").endsWith("\nBackPack§7alice (36 slots): 0=DIAMOND x5"));
	}
	
	@Test
	public void otherBackpackOrOwnInventoryIsNotSaved(){
		run("/backpack");
		// bob closes alice's backpack first; the second close is of his own inventory, since close
		// reopens the player's inventory.
		s.getPlayer("bob").openInventory(p.getOpenInventory());
		s.run("bob close");
		s.run("bob close");
		assertFalse(new File(dir.getRoot(), "PrisonPick").exists());
	}
	
	@Test
	public void pickaxeMinesIntoInventory(){
		// One DIAMOND goes to slot 0, and the event ends cancelled with the block set to AIR.
		assertTrue(mine("DIAMOND_PICKAXE", "DIAMOND_ORE").startsWith("cancelled true, block AIR\nInventory (36 slots): 0=DIAMOND x1\n"));
		// Every slot now holds the same DIRT stack, so firstEmpty finds nothing and the event is
		// expected to stay uncancelled.
		Arrays.fill(p.getInventory().getContents(), new ItemStack(Material.DIRT, 1));
		assertTrue(mine("DIAMOND_PICKAXE", "DIAMOND_ORE").startsWith("cancelled false"));
	}
	
	@Test
	public void dropsFollowBlockAndFortune(){
		mine("GOLD_PICKAXE", "IRON_ORE");
		mine("GOLD_PICKAXE", "LAPIS_ORE");
		// With no Fortune, IRON_ORE gives IRON_INGOT x1 and LAPIS_ORE gives INK_SACK with
		// durability 4; DIRT adds nothing but is still cancelled and turned to AIR.
		assertTrue(mine("GOLD_PICKAXE", "DIRT").startsWith("cancelled true, block AIR\nInventory (36 slots): 0=IRON_INGOT x1 1=INK_SACK x1:4\n"));
		Set<Integer> counts = new TreeSet<>();
		ItemStack[] inv = p.getInventory().getContents();
		// inv is the live contents array, so clearing slot 2 makes each coal drop land there
		// alone; across 200 Fortune 3 breaks the amounts seen must be exactly 5 to 10.
		for(int n = 0; n < 200; n++){
			mine("WOOD_PICKAXE 3", "COAL_ORE");
			counts.add(inv[2].getAmount());
			inv[2] = null;
		}
		assertEquals("[5, 6, 7, 8, 9, 10]", "" + counts);
	}
	
	@Test
	public void otherToolOrCancelledEventIsLeftAlone(){
		assertTrue(mine("DIRT", "DIAMOND_ORE").startsWith("cancelled false, block DIAMOND_ORE\nInventory (36 slots):\n"));
		s.registerEvents(this, null);
		assertTrue(mine("IRON_PICKAXE", "DIAMOND_ORE").startsWith("cancelled true, block DIAMOND_ORE\nInventory (36 slots):\n"));
	}
}
