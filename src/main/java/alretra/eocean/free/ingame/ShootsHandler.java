/*
 * Fires the player's shots from a fixed pool of MAX_SHOOT Shoot objects, so no shot is created
 * after construction. The constructor builds the pool, a parent node for shots and a timer; init
 * attaches that node to the scene root and readies each pooled shot, and clear undoes both. update
 * is called each frame with the upgrade level. It first advances every active shot and drops those
 * back in SLEEP_STATE, then, when the timer fires, sends a "Shoot" message and takes pool slots in
 * SLEEP_STATE for a volley whose size and shot types depend on the level.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.core.Messenger;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.utility.Timer;
import com.fightingfishgames.droidengine.utility.TimerManager;

import java.util.ArrayList;

//
// Class ShootsHandler
//
public class ShootsHandler
{
   // LEVEL
   public static final int HIGHEST_FREQUENCY = 350;
   public static final int HIGH_FREQUENCY = 450;
   public static final int MID_FREQUENCY = 550;
   public static final int LOW_FREQUENCY = 650;
   
   // STUFF
   public static final int MAX_SHOOT = 12;
   /**
    * Parent node of every fired shot; it is passed to setShoot and hung under the scene root by
    * init.
    */
   private Node shootsNode;
   private Node playerNode;
   private Shoot [] shootsPool;
   /**
    * Shots in flight. Every entry refers to an object in shootsPool and is removed once its state
    * returns to SLEEP_STATE.
    */
   private ArrayList <Shoot> shoots;
   /**
    * Protected, so code in this package can reach the timer; it starts with the LOW_FREQUENCY
    * period.
    */
   protected Timer shootTimer;
   
   public ShootsHandler(Node player)
   {
      playerNode = player;
      
      shootsNode = new Node("shootsNode");
      shootsNode.setTrasparency(true, 1);
      shoots = new ArrayList <Shoot> ();
      shootsPool = new Shoot[MAX_SHOOT];
      shootTimer = TimerManager.createTimer("shootTimer", LOW_FREQUENCY);
      
      for(int i = 0; i < MAX_SHOOT; i++)
         shootsPool[i] = new Shoot();
      
   }
   
   /**
    * Calls clear on each pooled shot, detaches the shots node and empties the active list, so init
    * has to run again before shots show up.
    */
   public void clear()
   {
      for(int i = 0; i < shootsPool.length; i++)
         shootsPool[i].clear();
      
      shootsNode.detachNode();
      shoots.clear();
      
   }
   
   /**
    * Must come before update, since the shots node is only attached to the scene here.
    */
   public void init()
   {
      int size = shootsPool.length;
      
      SceneGraph.root.addChild(shootsNode);
      
      for(int i = 0; i < size; i++)
      {
         shootsPool[i].checkTex();
         shootsPool[i].init();
      }
      
   }
   
   public void update(int level)
   {
      Shoot shoot;
      int ss;
      int count;
      
      
      // count is cached and decremented on each removal so the loop stays inside the shrinking
      // list. ss only advances when a shot is kept, because remove shifts the next shot into slot
      // ss.
      count = shoots.size();
      ss = 0;
      while(ss < count)
      {
         shoot = shoots.get(ss);
         shoot.update();
         
         // SLEEP_STATE marks a shot as done. The pool search below uses the same test to find free
         // shots.
         if(shoot.state == Shoot.SLEEP_STATE)
         {
            shoots.remove(ss);
            count--;
            continue;
         }
         
         ss++;
      }
      
      // A volley is fired only on frames where updateTimer returns true.
      if(shootTimer.updateTimer())
      {
         Messenger.send("Shoot", null);
         
         // number of shoots fired at once for each upgrade level
         switch(level)
         {
            case 0:
            case 1:
            case 2:
            case 3:
               count = 1;
            break;
            case 4:
            case 5:
            case 6:
            case 7:
               count = 2;
            break;
            case 8:
               count = 4;
            break;
            default:
               // Any level outside 0 to 8 gives a volley of 0, so no shot is added although the
               // "Shoot" message has already been sent.
               count = 0;
            break;
         }

         shoot = null;
         ss = 0;

         for(int s = 0; s < count; s++)
         {
            // Each search starts at the slot picked for the previous shot of this volley. If that
            // shot's state is still SLEEP_STATE after setShoot, the same shot is picked again.
            for(int i = ss; i < MAX_SHOOT; i++)
            {
               shoot = shootsPool[i];
               if(shoot.state == Shoot.SLEEP_STATE)
               {
                  ss = i;
                  break;
               }
               
               shoot = null;
              
            }

            // When no slot from ss onward is in SLEEP_STATE, the pool is exhausted and the rest of
            // this volley is dropped rather than waiting.
            if( shoot == null)
               break;
            
            if(level == 0 ||
               level == 1 ||
               level == 2 ||
               level == 3)
               shoot.setShoot(level, Shoot.SHOOT_TYPE_1, shootsNode, playerNode);
               
            else if(level == 4 ||
                    level == 5 ||
                    level == 6 ||
                    level == 7)
            {
               // Levels 4 to 7 pass SHOOT_TYPE_2 for the first shot and SHOOT_TYPE_3 for the second.
               // Level 8 passes SHOOT_TYPE_2 to SHOOT_TYPE_5 to its four shots in order.
               if(s == 0)
                  shoot.setShoot(level, Shoot.SHOOT_TYPE_2, shootsNode, playerNode);
               
               else
                  shoot.setShoot(level, Shoot.SHOOT_TYPE_3, shootsNode, playerNode);
            }
            
            else if(level == 8)
            {
               switch(s)
               {
                  case 0:
                     shoot.setShoot(level, Shoot.SHOOT_TYPE_2, shootsNode, playerNode);
                  break;
                  case 1:
                     shoot.setShoot(level, Shoot.SHOOT_TYPE_3, shootsNode, playerNode);
                  break;
                  case 2:
                     shoot.setShoot(level, Shoot.SHOOT_TYPE_4, shootsNode, playerNode);
                  break;
                  case 3:
                     shoot.setShoot(level, Shoot.SHOOT_TYPE_5, shootsNode, playerNode);
                  break;
               }

            }
            
            // The chosen shot joins the active list, and the next update advances it.
            shoots.add(shoot);
            
         }
         
      }
      
   }
   
}
