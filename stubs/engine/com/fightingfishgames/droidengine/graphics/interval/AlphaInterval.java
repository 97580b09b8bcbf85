// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

/**
 * Stand-in for the engine's AlphaInterval: fades the node's alpha from the given value to 0.
 */
public class AlphaInterval extends Interval
{
   private final float from;
   
   public AlphaInterval(String name, float from, int ms)
   {
      super(ms);
      this.from = from;
   }
   
   protected void begin()
   {
   }
   
   protected void apply(float t)
   {
      float[] c = node.getColor();
      node.setColor(c[0], c[1], c[2], from * (1.0f - t));
   }
   
}
