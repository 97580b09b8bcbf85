// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics;

/**
 * Stand-in for the engine's TextureManager: clearing the textures makes every node's getTexture
 * answer null until the texture is set again. Nothing is loaded.
 */
public class TextureManager
{
   static int generation;
   
   public static void clearTextures()
   {
      generation++;
   }
   
}
