/*
 * Owns and schedules the in-game visual effects. There is a pool of six explosions and a pool of
 * player bubbles, plus a single player shadow, player explosion and smart bomb, all attached under
 * one effects node. init attaches that node, finds the player node by name and sets up textures;
 * update needs that node, so init must run first. Each update advances live effects, clears
 * finished ones and refills bubbles. It also starts the player explosion or the bomb from stage
 * state and the player's tags. addEffect lets other code request an explosion at a position.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.utility.DeviceConfiguration;

import alretra.eocean.free.R;
import alretra.eocean.free.ingame.Player;
import alretra.eocean.free.ingame.StageHandler;

//
// Class EffectsHandler
//
public class EffectsHandler 
{
   
   // STUFF
   private ExplodeEffect [] explodePool;
   private PlayerBubbleEffect [] bubblePool;
   private PlayerExplodeEffect pef;
   private PlayerShadowEffect pse;
   private BombEffect bof;
   private Node effectsNode;
   private Node playerNode;
   private boolean needBombEffect;
   private boolean needPlayerExplodeEffect;
   public static final int EXPLODE_FX = 0;
   
   public EffectsHandler()
   {
      int bubbleSize;
      
      // Single-CPU devices get 3 bubble slots instead of 20, which caps how many bubbles are on
      // screen at once.
      bubbleSize = DeviceConfiguration.cpuCount == 1 ? 3 : 20;
      effectsNode = new Node("effectsNode");
      effectsNode.setTrasparency(true, 1);
      explodePool = new ExplodeEffect[6];
      bubblePool = new PlayerBubbleEffect[bubbleSize];
      pef = new PlayerExplodeEffect();
      pse = new PlayerShadowEffect();
      bof = new BombEffect();
      needBombEffect = false;
      needPlayerExplodeEffect = false;
      
      for(int i = 0; i < explodePool.length; i++)
         explodePool[i] = new ExplodeEffect();
      
      for(int i = 0; i < bubblePool.length; i++)
         bubblePool[i] = new PlayerBubbleEffect();
      
   }
   
   /**
    * Only EXPLODE_FX is handled. It takes the first free explosion slot; when all six are busy the
    * request is dropped without notice. Any other value of what does nothing.
    */
   public void addEffect(int what, float [] pos, int type)
   {
      ExplodeEffect ee;
      int c;
      
      if(what == EXPLODE_FX)
      {
         c = explodePool.length;
         for(int i = 0; i < c; i++)
         {
            ee = explodePool[i];
            if(ee.isFree)
            {
               ee.init(effectsNode, pos, type);
               return;
            }
            
         }
         
      }
      
   }
   
   public void clear()
   {
      for(int i = 0; i < explodePool.length; i++)
         explodePool[i].clear();
      
      for(int i = 0; i < bubblePool.length; i++)
         bubblePool[i].clear();
      
      pef.clear();
      pse.clear();
      bof.clear();
      effectsNode.detachNode();
      
   }
   
   public void init()
   {
      needBombEffect = false;
      needPlayerExplodeEffect = false;
      
      SceneGraph.root.addChild(effectsNode);
            
      // update reads this node every frame, so this lookup has to find a node named "playerNode".
      playerNode = SceneGraph.findNode("playerNode");
      
      if(effectsNode.getTexture(R.drawable.fx_smartbomb_exp_01) != null)
         effectsNode.changeTextureProperties(R.drawable.fx_smartbomb_exp_01, 0, 0, 3, 3);
      
      else
         effectsNode.setTexture(R.drawable.fx_smartbomb_exp_01, 9, 0, 0, 3, 3, 15);
      
      for(int i = 0; i < explodePool.length; i++)
         explodePool[i].checkTex();
      
      for(int i = 0; i < bubblePool.length; i++)
         bubblePool[i].checkTex();
      
      pef.checkTex();
      pse.checkTex();
      bof.checkTex();
      
   }
   
   public void update(float dt)
   {
      ExplodeEffect ee;
      PlayerBubbleEffect pbe;
      boolean playerVisible;
      int c;
      
      c = explodePool.length;
      for(int i = 0; i < c; i++)
      {
         ee = explodePool[i];
         if(!ee.isFree)
         {
            // A ZOMBIE explosion is cleared on the next frame instead of updated, which frees its
            // slot for addEffect.
            if(ee.state != Effect.ZOMBIE)
               ee.update(dt);
            
            else
               ee.clear();
            
         }
         
      }

      c = bubblePool.length;
      // Bubbles run continuously. A free slot is started at the player in the same pass, so a
      // finished bubble is cleared on one frame and relaunched on the next.
      for(int i = 0; i < c; i++)
      {
         pbe = bubblePool[i];
         if(!pbe.isFree)
         {
            if(pbe.state != Effect.ZOMBIE)
               pbe.update(dt);
            
            else
               pbe.clear();
            
         }
         
         else
            pbe.init(effectsNode, playerNode);
         
      }

      playerVisible = playerNode.isVisible();
      
      // The shadow starts and updates only while the player is visible. This method never clears
      // it, so after its first init it is only updated.
      if(playerVisible && pse.state == Effect.BORN)
         pse.init(effectsNode, playerNode);
      
      else if(playerVisible && pse.state == Effect.LIVE)
         pse.update(dt);
      
      // needPlayerExplodeEffect latches, so the explosion starts once, until init resets the
      // latch.
      if(StageHandler.waitingForGameOver && !needPlayerExplodeEffect)
      {
         needPlayerExplodeEffect = true;
         pef.init(effectsNode, playerNode);
         
      }
      
      else if(needPlayerExplodeEffect)
         pef.update(dt);
      
      // The bomb starts when the player's "smartBomb_event" tag is SMART_BOMB_COLLISION. When the
      // bomb turns ZOMBIE the tag is set back to NONE, so the next bomb can trigger, and the effect
      // is cleared.
      if( playerNode.getIntTagValue("smartBomb_event") == Player.SMART_BOMB_COLLISION && !needBombEffect)
      {
         needBombEffect = true;
         bof.init(effectsNode, playerNode);
         
      }
      
      else if(needBombEffect)
      {
         bof.update(dt);
         if(bof.state == Effect.ZOMBIE)
         {
            needBombEffect = false;
            playerNode.setTag("smartBomb_event", Player.NONE);
            bof.clear();
         }
      }
      
   }

}
