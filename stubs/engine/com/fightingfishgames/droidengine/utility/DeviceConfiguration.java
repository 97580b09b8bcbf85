// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's DeviceConfiguration: the machine's processors.
 */
public class DeviceConfiguration
{
   public static int cpuCount = Runtime.getRuntime().availableProcessors();
   
}
