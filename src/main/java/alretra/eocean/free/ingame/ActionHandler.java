package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.graphics.Camera;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.graphics.bounding.Bound;

import alretra.eocean.free.loop.GameActivity;

import java.util.ArrayList;

//
// Class ActionHandler
//
public class ActionHandler 
{
   
   // STUFF
   /**
    * Damage the smart bomb adds to an element it touches. No element's hp survives it.
    */
   public static final int BOMB_DAMAGE = 1000;
   private Player player;
   private Node playerNode;
   private Node shootsNode;
   private Node elementsNode;
   private Node effectsNode;
   private boolean wasTouching;
   
   public ActionHandler()
   {
      player = new Player();
      
   }
   
   public void clear()
   {
      player.clear();
      
   }
   
   /**
    * The elements and effects nodes are added to the scene after this runs, so update looks them
    * up on its first call.
    */
   public void init()
   {
      player.init();
      
      playerNode = SceneGraph.findNode("playerNode");
      shootsNode = SceneGraph.findNode("shootsNode");
      wasTouching = false;
      
   }
   
   /**
    * True when a bound of node overlaps a bound of element that is not its "avoid_sphere".
    */
   private boolean touchesElement(Node node, Node element)
   {
      ArrayList<Bound> nodeBounds = node.getBounds();
      ArrayList<Bound> elementBounds = element.getBounds();
      
      for(int i = 0; i < nodeBounds.size(); i++)
         for(int j = 0; j < elementBounds.size(); j++)
            if(!elementBounds.get(j).hasTag("avoid_sphere") && nodeBounds.get(i).intersects(elementBounds.get(j)))
               return true;
      
      return false;
   }
   
   /**
    * Steering first, then the player moves and shoots, then the contacts are tagged. The tags are
    * read by the player and the elements on their next update.
    */
   public void update()
   {
      ArrayList<Node> shoots;
      ArrayList<Node> elements;
      ArrayList<Node> effects;
      Node bomb;
      Node shoot;
      Node element;
      float halfH;
      float halfW;
      
      // The finger is mapped from view pixels (y down) to the world plane z = 0.
      if(GameActivity.touching)
      {
         halfH = Camera.visibleHalfHeight(StageHandler.zDistance);
         halfW = halfH * GameActivity.viewWidth / GameActivity.viewHeight;
         player.setTarget((GameActivity.touchX / GameActivity.viewWidth * 2 - 1) * halfW,
                          (1 - GameActivity.touchY / GameActivity.viewHeight * 2) * halfH);
         wasTouching = true;
      }
      
      else if(wasTouching)
      {
         player.setTarget(-1000, -1000);
         wasTouching = false;
      }
      
      player.update();
      
      if(elementsNode == null)
      {
         elementsNode = SceneGraph.findNode("elementsNode");
         effectsNode = SceneGraph.findNode("effectsNode");
      }
      
      shoots = shootsNode.getChildren();
      elements = elementsNode.getChildren();
      effects = effectsNode.getChildren();
      
      bomb = null;
      for(int i = 0; i < effects.size(); i++)
         if(effects.get(i).hasTag("explosion_event") && effects.get(i).isVisible())
            bomb = effects.get(i);
      
      // A shot flagged TO_CLEAR is skipped, so it damages one element only.
      for(int s = 0; s < shoots.size(); s++)
      {
         shoot = shoots.get(s);
         for(int e = 0; e < elements.size(); e++)
         {
            element = elements.get(e);
            if(shoot.getIntTagValue("shoot_event") != Shoot.TO_CLEAR &&
               !element.getBooleanTagValue("ignore_collision") &&
               touchesElement(shoot, element))
            {
               element.setTag("element_damaged",
                              element.getIntTagValue("element_damaged") + shoot.getIntTagValue("shoot_damage"));
               shoot.setTag("shoot_event", Shoot.TO_CLEAR);
            }
            
         }
         
      }
      
      for(int e = 0; e < elements.size(); e++)
      {
         element = elements.get(e);
         
         if(element.getBooleanTagValue("ignore_collision"))
            continue;
         
         if(playerNode.getIntTagValue("player_event") != Player.GHOST && touchesElement(playerNode, element))
            playerNode.setTag("player_event", Player.ENEMY_COLLISION);
         
         if(bomb != null && touchesElement(bomb, element))
            element.setTag("element_damaged", element.getIntTagValue("element_damaged") + BOMB_DAMAGE);
         
      }
      
   }

}
