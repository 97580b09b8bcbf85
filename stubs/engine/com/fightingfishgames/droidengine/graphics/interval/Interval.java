// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

import com.fightingfishgames.droidengine.graphics.Node;

import android.os.SystemClock;

/**
 * Stand-in for the engine's intervals: a timed change of a node's values, advanced once a frame by
 * SceneGraph.update() while the node hangs under the root. play() and loop() start from the
 * node's values at that moment; a finished run leaves exactly the end values. getState() is
 * STOPPED (3) whenever the interval is not running.
 */
public abstract class Interval
{
   public static final int RUNNING = 1;
   public static final int STOPPED = 3;
   
   protected Node node;
   private int duration;
   private int state = STOPPED;
   private boolean looping;
   private boolean begun;
   private long startTime;
   private long elapsed;
   
   protected Interval(int ms)
   {
      duration = ms;
   }
   
   /** Set by Node.setInterval. */
   public void setNode(Node node)
   {
      this.node = node;
   }
   
   public void play()
   {
      start(false);
   }
   
   public void loop()
   {
      start(true);
   }
   
   private void start(boolean loop)
   {
      looping = loop;
      state = RUNNING;
      startTime = SystemClock.uptimeMillis();
      elapsed = 0;
      begun = node != null;
      if(begun)
         begin();
   }
   
   public void stop()
   {
      state = STOPPED;
   }
   
   public void setDuration(int ms)
   {
      duration = ms;
   }
   
   public float getElapsedTime()
   {
      return elapsed;
   }
   
   public int getState()
   {
      return state;
   }
   
   /** One frame's step, at the clock time now. */
   public void update(long now)
   {
      if(state != RUNNING || node == null)
         return;
      if(!begun)
      {
         begun = true;
         begin();
      }
      elapsed = now - startTime;
      if(duration > 0 && elapsed < duration)
         apply((float)elapsed / duration);
      else if(looping && duration > 0)
         apply((float)(elapsed % duration) / duration);
      else
      {
         apply(1.0f);
         state = STOPPED;
      }
   }
   
   /** Takes the node's values where the run starts. */
   protected abstract void begin();
   
   /** Sets the node's values at the fraction t (0 to 1) of the run. */
   protected abstract void apply(float t);
   
}
