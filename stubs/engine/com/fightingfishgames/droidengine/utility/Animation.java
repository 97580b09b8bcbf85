// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's Animation: a named list of atlas cells and the frame shown. Nothing is
 * drawn.
 */
public class Animation
{
   private final String name;
   private final int[] frames;
   private int currentFrame;
   
   public Animation(String name, int resId, int texWidth, int texHeight, int cellWidth, int cellHeight, int[] frames, int unused)
   {
      this.name = name;
      this.frames = frames.clone();
   }
   
   public String getName()
   {
      return name;
   }
   
   public void setCurrentFrame(int frame)
   {
      currentFrame = frame;
   }
   
}
