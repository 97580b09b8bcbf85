// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

import android.os.SystemClock;

/**
 * Stand-in for the engine's Timer: updateTimer() answers true once the time to live has passed
 * since the last reset or true answer (every call while it is 0). Reads SystemClock.uptimeMillis().
 */
public class Timer
{
   private int timeToLive;
   private long last;
   
   Timer(String name, int ms)
   {
      timeToLive = ms;
      last = SystemClock.uptimeMillis();
   }
   
   public boolean updateTimer()
   {
      long now = SystemClock.uptimeMillis();
      if(now - last < timeToLive)
         return false;
      last = now;
      return true;
   }
   
   public void reset()
   {
      last = SystemClock.uptimeMillis();
   }
   
   public void setTimeToLive(int ms)
   {
      timeToLive = ms;
   }
   
   public int getTimeToLive()
   {
      return timeToLive;
   }
   
}
