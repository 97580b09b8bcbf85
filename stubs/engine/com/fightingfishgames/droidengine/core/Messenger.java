// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.core;

/**
 * Stand-in for the engine's Messenger (com.fightingfishgames.droidengine, which no registry
 * serves): hands each message to the one listener that the program registered.
 */
public class Messenger
{
   public interface Listener
   {
      void onMessage(String name, Object data);
   }
   
   private static Listener listener;
   
   public static void setListener(Listener l)
   {
      listener = l;
   }
   
   public static void send(String name, Object data)
   {
      if(listener != null)
         listener.onMessage(name, data);
   }
   
}
