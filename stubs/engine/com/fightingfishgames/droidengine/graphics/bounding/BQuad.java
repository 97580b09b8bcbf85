// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.bounding;

/**
 * Stand-in for the engine's bounding quad, sized by its half-width and half-height.
 */
public class BQuad extends Bound
{
   final float halfWidth;
   final float halfHeight;
   
   public BQuad(int type, String name, float halfWidth, float halfHeight)
   {
      this.halfWidth = halfWidth;
      this.halfHeight = halfHeight;
   }
   
   public boolean overlapsRect(float x, float y, float minX, float maxX, float minY, float maxY)
   {
      return x + halfWidth >= minX && x - halfWidth <= maxX && y + halfHeight >= minY && y - halfHeight <= maxY;
   }
   
}
