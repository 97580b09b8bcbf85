// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

/**
 * Stand-in for the engine's ScaleInterval: scales the node to the end scale. The int argument
 * that every caller passes as 0 is not used.
 */
public class ScaleInterval extends Interval
{
   private float[] startScale = new float[3];
   private final float[] endScale;
   
   public ScaleInterval(String name, float[] end, int unused, int ms)
   {
      super(ms);
      endScale = end.clone();
   }
   
   public void setIntervalEndScale(float[] end)
   {
      System.arraycopy(end, 0, endScale, 0, 3);
   }
   
   protected void begin()
   {
      startScale = node.getScale();
   }
   
   protected void apply(float t)
   {
      node.setScale(true, startScale[0] + (endScale[0] - startScale[0]) * t,
                    startScale[1] + (endScale[1] - startScale[1]) * t,
                    startScale[2] + (endScale[2] - startScale[2]) * t);
   }
   
}
