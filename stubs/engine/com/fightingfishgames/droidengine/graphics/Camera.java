// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the engine's Camera: a static position looking down -z with a fixed vertical field
 * of view and the screen's aspect ratio. It starts close enough that the play area does not fit.
 */
public class Camera
{
   public static final float FIELD_OF_VIEW = 45.0f;
   private static final float[] position = {0.0f, 0.0f, 10.0f};
   
   public static float[] getPosition()
   {
      return position.clone();
   }
   
   /** Moves the camera back along z. */
   public static void moveOut(float d)
   {
      position[2] += d;
   }
   
   /** Half the visible height at that distance from the camera. */
   public static float visibleHalfHeight(float depth)
   {
      return depth * (float)Math.tan(Math.toRadians(FIELD_OF_VIEW / 2.0f));
   }
   
   /** Width over height of the display. */
   static float aspect()
   {
      DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
      return (float)m.widthPixels / m.heightPixels;
   }
   
}
