// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's TimerManager: makes the timers.
 */
public class TimerManager
{
   public static Timer createTimer(String name, int ms)
   {
      return new Timer(name, ms);
   }
   
}
