// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics;

import com.fightingfishgames.droidengine.graphics.interval.Interval;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Stand-in for the engine's SceneGraph: the static root node, a search by name and the per-frame
 * step that advances the running intervals of every node under the root.
 */
public class SceneGraph
{
   public static Node root = new Node("root");
   
   /** Depth first from the root; null when no node has that name. */
   public static Node findNode(String name)
   {
      return find(root, name);
   }
   
   private static Node find(Node node, String name)
   {
      if(node.getName().equals(name))
         return node;
      for(Node child : node.children)
      {
         Node found = find(child, name);
         if(found != null)
            return found;
      }
      return null;
   }
   
   /** Called once a frame by the game loop. */
   public static void update()
   {
      advance(root, SystemClock.uptimeMillis());
   }
   
   private static void advance(Node node, long now)
   {
      for(Interval interval : new ArrayList<Interval>(node.intervals))
         interval.update(now);
      for(Node child : node.getChildren())
         advance(child, now);
   }
   
}
