// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

/**
 * Stand-in for the engine's PosSinInterval: linear to the end position, with a sine sway of the
 * given amplitude along one axis (0 x, 1 y, 2 z), frequency times over the run.
 */
public class PosSinInterval extends PosLinearInterval
{
   private final int axis;
   private final float frequency;
   private final float amplitude;
   
   public PosSinInterval(String name, float[] end, int ms, int axis, float frequency, float amplitude)
   {
      super(name, end, ms);
      this.axis = axis;
      this.frequency = frequency;
      this.amplitude = amplitude;
   }
   
   protected void apply(float t)
   {
      super.apply(t);
      if(t >= 1.0f)
         return;
      float[] p = node.getSelfPosition();
      p[axis] += amplitude * (float)Math.sin(2.0 * Math.PI * frequency * t);
      node.setPosition(p[0], p[1], p[2]);
   }
   
}
