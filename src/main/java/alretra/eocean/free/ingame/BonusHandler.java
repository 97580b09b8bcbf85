/*
 * Drops one bonus item at a time from above the screen and turns a catch into an event tag on the
 * player node. The constructor builds the single item node, its bound sphere and its fall
 * interval. init attaches the holder node to the scene, sets the shared texture and finds the
 * player and elements nodes, so it must run before update. Each update first handles the item in
 * flight: it tags the player with the event for the item's kind, removes the item, or warns nearby
 * type 10 elements. Then it asks the drop timer whether to start a new fall, and kind and seen
 * carry the current drop's state between calls.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.bounding.Bound;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;
import com.fightingfishgames.droidengine.utility.Timer;
import com.fightingfishgames.droidengine.utility.TimerManager;

import alretra.eocean.free.R;
import alretra.eocean.free.ingame.elements.ElementType10;

import java.util.ArrayList;

//
// Class BonusHandler
//
public class BonusHandler 
{
   
   // KINDS
   public static final int LIFE = 0;
   /**
    * The kinds run 0 to 2 so that drop can pick one directly as (int)(Math.random() * 3).
    */
   public static final int POWER_UP = 1;
   public static final int SMART_BOMB = 2;
   
   // COLOR PRESETS (Node.setColor(int))
   public static final int LIFE_COLOR = 3;
   public static final int POWER_UP_COLOR = 1;
   public static final int SMART_BOMB_COLOR = 0;
   
   // STUFF
   /**
    * The fall is shorter than the drop period, so an item is gone before the next one drops.
    */
   public static final int DROP_PERIOD = 10000;
   public static final int FALL_DURATION = 6000;
   public static final float ITEM_SIZE = 0.6f;
   public static final float BOUND_SIZE = 0.4f;
   /**
    * START_Y and END_Y fix the height of every fall; only x changes from one drop to the next.
    */
   public static final float START_Y = 9.0f;
   public static final float END_Y = -9.0f;
   private Node bonusNode;
   private Node itemNode;
   private Node playerNode;
   private Node elementsNode;
   private PosLinearInterval pli;
   private BSphere bs;
   private Timer dropTimer;
   /**
    * One array is reused for every drop and handed to the interval again each time.
    */
   private float [] endPos;
   private int kind;
   private boolean seen;
   
   /**
    * One item node is built once and dropped again and again. It is falling while it is a child
    * of bonusNode.
    */
   public BonusHandler()
   {
      bonusNode = new Node("bonusNode");
      bonusNode.setTrasparency(true, 1);
      
      itemNode = new Node("bonusItem");
      Animation a = new Animation("animation", R.drawable.general_01, 1024, 1024, 256, 256, new int[]{15}, 1);
      Sprite itemSprite = new Sprite("bonus", new Animation[]{a}, 12, 1, ITEM_SIZE);
      itemSprite.selectAnimation("animation");
      itemNode.setGeom(itemSprite);
      
      bs = new BSphere(0, "bs", BOUND_SIZE);
      itemNode.setBound(bs);
      
      endPos = new float[3];
      // The interval starts with the zeroed endPos; drop fills in the real end point before each
      // play.
      pli = new PosLinearInterval("bonus-interval", endPos, FALL_DURATION);
      itemNode.setInterval(pli);
      
      dropTimer = TimerManager.createTimer("bonusTimer", DROP_PERIOD);
      
   }
   
   public void clear()
   {
      // The item is also detached from bonusNode, so after clear it counts as not falling and the
      // next drop can attach it again.
      itemNode.detachNode();
      bonusNode.detachNode();
      
   }
   
   public void init()
   {
      SceneGraph.root.addChild(bonusNode);
      
      // When another node has already set this texture, only its properties are changed; otherwise
      // it is set here.
      if(bonusNode.getTexture(R.drawable.general_01) != null)
         bonusNode.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
      
      else
         bonusNode.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
      
      // Both nodes must already be in the scene when init runs, because update reads their bounds
      // and children without checking for null.
      playerNode = SceneGraph.findNode("playerNode");
      elementsNode = SceneGraph.findNode("elementsNode");
      
      dropTimer.reset();
      
   }
   
   /**
    * A random kind at a random x above the screen, falling straight down below it.
    */
   private void drop()
   {
      float x;
      
      // Math.random() is below 1, so the cast gives 0, 1 or 2. For example, 0.7 * 3 = 2.1 becomes
      // 2, SMART_BOMB.
      kind = (int)(Math.random() * 3);
      
      switch(kind)
      {
         case LIFE:
            itemNode.setColor(LIFE_COLOR);
         break;
         case POWER_UP:
            itemNode.setColor(POWER_UP_COLOR);
         break;
         case SMART_BOMB:
            itemNode.setColor(SMART_BOMB_COLOR);
         break;
      }
      
      // x runs from -MAX_X up to just under MAX_X. For example, a random 0.25 gives (0.5 - 1) *
      // MAX_X = -0.5 * MAX_X.
      x = (float)(Math.random() * 2 - 1) * Player.MAX_X;
      itemNode.setPosition(x, START_Y, 0.0f);
      
      endPos[0] = x;
      endPos[1] = END_Y;
      endPos[2] = 0.0f;
      // The end keeps the start's x, so the fall is straight down.
      pli.setIntervalEndPos(endPos);
      
      seen = false;
      bonusNode.addChild(itemNode);
      pli.play();
      
   }
   
   /**
    * True when the item's bound overlaps one of the node's bounds.
    */
   private boolean touches(ArrayList<Bound> bounds)
   {
      for(int i = 0; i < bounds.size(); i++)
         if(bs.intersects(bounds.get(i)))
            return true;
      
      return false;
   }
   
   /**
    * A type 10 element whose avoid sphere the item touches is told to step away from it.
    */
   private void warnElements()
   {
      ArrayList<Node> elements = elementsNode.getChildren();
      ArrayList<Bound> bounds;
      Node element;
      
      for(int e = 0; e < elements.size(); e++)
      {
         element = elements.get(e);
         if(!element.hasTag("element_type_10"))
            continue;
         
         bounds = element.getBounds();
         for(int b = 0; b < bounds.size(); b++)
         {
            if(bounds.get(b).hasTag("avoid_sphere") && bs.intersects(bounds.get(b)))
            {
               // An item at a larger x than the element gives AVOID_LX, and an equal or smaller x
               // gives AVOID_RX.
               if(itemNode.getPosition()[0] > element.getPosition()[0])
                  element.setTag("element_event", ElementType10.AVOID_LX);
               
               else
                  element.setTag("element_event", ElementType10.AVOID_RX);
            }
            
         }
         
      }
      
   }
   
   /**
    * The item starts above the screen, so it is removed only once it has been in view and left
    * it, or when its fall is over.
    */
   public void update()
   {
      // Only an item still under bonusNode is checked. A caught or finished item has no parent.
      if(itemNode.getParent() != null)
      {
         if(itemNode.isInView())
            seen = true;
         
         // The catch is checked before the leave test, so an item that touches the player as it
         // leaves the view is still caught.
         if(touches(playerNode.getBounds()))
         {
            switch(kind)
            {
               case LIFE:
                  playerNode.setTag("life_event", Player.LIFE_COLLISION);
               break;
               case POWER_UP:
                  playerNode.setTag("powerUp_event", Player.POWER_UP_COLLISION);
               break;
               case SMART_BOMB:
                  playerNode.setTag("smartBomb_event", Player.SMART_BOMB_COLLISION);
               break;
            }
            
            // Detaching alone marks the item as not falling, and that lets the timer drop it
            // again.
            itemNode.detachNode();
         }
         
         else if((seen && !itemNode.isInView()) || pli.getState() == Interval.STOPPED)
            itemNode.detachNode();
         
         else
            warnElements();
      }
      
      // updateTimer is evaluated first, so the timer keeps counting while an item falls. A tick
      // that comes during a fall is skipped, not delayed.
      if(dropTimer.updateTimer() && itemNode.getParent() == null)
         drop();
      
   }

}
