/*
 * Base lifecycle for pooled visual effects. Each effect owns one node that init attaches and
 * shows, moving it from BORN to LIVE, and that clear hides and detaches, moving it back to BORN.
 * Subclasses set ZOMBIE when finished so their handler knows to clear them. isFree tells a pool
 * whether the effect may be taken.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;

//
// Class Effect
//
public class Effect 
{
   // STUFF
   public static final int BORN = 0;
   public static final int LIVE = 1;
   public static final int ZOMBIE = 2;
   
   protected Node node;
   public int state;
   public boolean isFree;
   
   public Effect()
   {
      node = new Node("effectNode");
      state = Effect.BORN;
      isFree = true;
      
   }
   
   public void clear()
   {
      state = Effect.BORN;
      isFree = true;
      
      node.hide();
      node.detachNode();
      
   }
   
   public void init(Node toParent)
   {
      state = Effect.LIVE;
      isFree = false;
      
      toParent.addChild(node);
      node.show();
      
   }
   
   public void update(float dt)
   {      

   }

}
