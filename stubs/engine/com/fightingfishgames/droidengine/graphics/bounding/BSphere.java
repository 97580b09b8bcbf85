// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.bounding;

/**
 * Stand-in for the engine's bounding sphere.
 */
public class BSphere extends Bound
{
   final float radius;
   
   public BSphere(int type, String name, float radius)
   {
      this.radius = radius;
   }
   
   public boolean overlapsRect(float x, float y, float minX, float maxX, float minY, float maxY)
   {
      float dx = x - Math.max(minX, Math.min(x, maxX));
      float dy = y - Math.max(minY, Math.min(y, maxY));
      return dx * dx + dy * dy <= radius * radius;
   }
   
}
