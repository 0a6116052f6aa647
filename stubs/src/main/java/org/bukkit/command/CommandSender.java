// Bukkit stand-in
package org.bukkit.command;

public interface CommandSender{
	/**
	 * Prints even for players, unlike Bukkit's chat.
	 */
	default void sendMessage(String m){ System.out.println(m); }
}
