// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.bounding;

import com.fightingfishgames.droidengine.graphics.Node;

import java.util.HashMap;

/**
 * Stand-in for the engine's bounding volumes: a shape centred on the node that it is set on, with
 * tags of its own, and overlap tests in world space on the x, y plane. Sizes are half-extents.
 */
public abstract class Bound
{
   private final HashMap<String, String> tags = new HashMap<String, String>();
   private Node node;
   
   /** Set by Node.setBound and removeBound. */
   public void setNode(Node node)
   {
      this.node = node;
   }
   
   public void setTag(String tag, String value)
   {
      tags.put(tag, value);
   }
   
   public boolean hasTag(String tag)
   {
      return tags.containsKey(tag);
   }
   
   /** False when either bound is set on no node. */
   public boolean intersects(Bound other)
   {
      if(node == null || other.node == null)
         return false;
      float[] a = node.getPosition();
      float[] b = other.node.getPosition();
      if(this instanceof BSphere && other instanceof BSphere)
      {
         float r = ((BSphere)this).radius + ((BSphere)other).radius;
         float dx = b[0] - a[0];
         float dy = b[1] - a[1];
         return dx * dx + dy * dy <= r * r;
      }
      if(other instanceof BQuad)
         return overlapsRect(a[0], a[1], b[0] - ((BQuad)other).halfWidth, b[0] + ((BQuad)other).halfWidth,
                             b[1] - ((BQuad)other).halfHeight, b[1] + ((BQuad)other).halfHeight);
      return other.intersects(this);
   }
   
   /** Whether this bound, centred at (x, y), overlaps the rectangle. */
   public abstract boolean overlapsRect(float x, float y, float minX, float maxX, float minY, float maxY);
   
}
