// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.interval;

/**
 * Stand-in for the engine's PosLinearInterval: moves the node in a straight line to the end
 * position.
 */
public class PosLinearInterval extends Interval
{
   protected float[] startPos = new float[3];
   protected final float[] endPos;
   
   public PosLinearInterval(String name, float[] end, int ms)
   {
      super(ms);
      endPos = end.clone();
   }
   
   public void setIntervalEndPos(float[] end)
   {
      System.arraycopy(end, 0, endPos, 0, 3);
   }
   
   /** The start becomes the node's current position. */
   public void setIntervalStartPos()
   {
      begin();
   }
   
   protected void begin()
   {
      startPos = node.getSelfPosition();
   }
   
   protected void apply(float t)
   {
      node.setPosition(startPos[0] + (endPos[0] - startPos[0]) * t,
                       startPos[1] + (endPos[1] - startPos[1]) * t,
                       startPos[2] + (endPos[2] - startPos[2]) * t);
   }
   
}
