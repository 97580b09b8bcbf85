package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's MathUtilities.
 */
public class MathUtilities
{
   public static float radiantsToGrades(float radiants)
   {
      return (float)Math.toDegrees(radiants);
   }
   
}
