/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package me.Milerio.PrisonPickUpdated;

public class BackPack {
	
	
	

}
