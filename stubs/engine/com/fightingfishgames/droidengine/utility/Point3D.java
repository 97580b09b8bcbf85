// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's Point3D.
 */
public class Point3D
{
   public static float getDistanceFrom(float[] a, float[] b)
   {
      float dx = b[0] - a[0];
      float dy = b[1] - a[1];
      float dz = b[2] - a[2];
      return (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
   }
   
}
