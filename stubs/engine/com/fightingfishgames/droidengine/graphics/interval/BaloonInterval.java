// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

/**
 * Stand-in for the engine's BaloonInterval: a scale pulse, up to the given scale and back
 * frequency times over the run, on the flagged axes. It ends at the scale it started from.
 */
public class BaloonInterval extends Interval
{
   private final float scale;
   private final float frequency;
   private final boolean[] axes;
   private float[] baseScale = new float[3];
   
   public BaloonInterval(String name, float scale, float frequency, boolean x, boolean y, boolean z, int ms)
   {
      super(ms);
      this.scale = scale;
      this.frequency = frequency;
      axes = new boolean[]{x, y, z};
   }
   
   protected void begin()
   {
      baseScale = node.getScale();
   }
   
   protected void apply(float t)
   {
      float f = t >= 1.0f ? 1.0f : 1.0f + (scale - 1.0f) * (float)Math.abs(Math.sin(Math.PI * frequency * t));
      float[] s = baseScale.clone();
      for(int i = 0; i < 3; i++)
         if(axes[i])
            s[i] *= f;
      node.setScale(true, s[0], s[1], s[2]);
   }
   
}
