// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics.primitive;

import com.fightingfishgames.droidengine.utility.Animation;

/**
 * Stand-in for the engine's Sprite: holds its animations and the one selected. Nothing is drawn.
 */
public class Sprite
{
   private final Animation[] animations;
   private Animation current;
   
   public Sprite(String name, Animation[] animations, int unused, float unusedScale, float size)
   {
      this.animations = animations.clone();
      current = animations[0];
   }
   
   public Sprite(String name, Animation animation, int unused, float unusedScale, float size)
   {
      this(name, new Animation[]{animation}, unused, unusedScale, size);
   }
   
   public void selectAnimation(String animationName)
   {
      for(Animation a : animations)
         if(a.getName().equals(animationName))
            current = a;
   }
   
   public Animation getCurrentAnimation()
   {
      return current;
   }
   
}
