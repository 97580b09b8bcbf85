// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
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
