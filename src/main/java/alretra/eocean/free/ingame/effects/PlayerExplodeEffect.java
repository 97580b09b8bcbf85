/*
 * Plays the player's death blast and then ends the game. init centres a blue sprite on the player,
 * scales it from 0.1 to 7 over 2000 ms and loops a 150 ms alpha interval. EffectsHandler calls
 * init once waitingForGameOver is set and update on later frames. When scaling stops, update
 * clears the effect itself and sets StageHandler.gameOver.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.interval.AlphaInterval;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.ScaleInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;
import alretra.eocean.free.ingame.StageHandler;

//
// Class PlayerExplodeEffect
//
public class PlayerExplodeEffect extends Effect 
{
   
   // STUFF
   private ScaleInterval si;
   private AlphaInterval ai;
   
   public PlayerExplodeEffect()
   {
      Animation exp = new Animation("full_animation", R.drawable.fx_smartbomb_exp_01, 512, 512, 256, 256, new int [1], 1);
      Sprite exp_sprite = new Sprite("explodeSprite", new Animation [] {exp}, 12, 1.0f, 1.0f);
      exp_sprite.selectAnimation("full_animation");
      
      node.setGeom(exp_sprite);
      node.setTextureEnvMode(15);
      
      // Scaling to 7 on each axis over 2000 ms. Its STOPPED state is what ends the game.
      si = new ScaleInterval("explode-interval1", new float [] {7.0f, 7.0f, 7.0f}, 0, 2000);
      ai = new AlphaInterval("explode-interval2", 1, 150);
      
   }
   
   public void checkTex()
   {
      if(node.getTexture(R.drawable.fx_smartbomb_exp_01) != null)
         node.changeTextureProperties(R.drawable.fx_smartbomb_exp_01, 0, 0, 3, 3);
      
      else
         node.setTexture(R.drawable.fx_smartbomb_exp_01, 9, 0, 0, 3, 3, 15);
      
   }
   
   public void clear()
   {
      super.clear();
      
      si.stop();
      ai.stop();
      node.removeInterval(si, false);
      node.removeInterval(ai, false);
      
   }
   
   public void init(Node toParent, Node player)
   {
      float [] pos;
      
      super.init(toParent);
      
      pos = player.getSelfPosition();
      
      node.setColor(0.0f, 0.0f, 1.0f, 1.0f);
      node.setPosition(true, pos[0], pos[1], pos[2]);
      node.setScale(true, 0.1f, 0.1f, 0.1f);
      
      node.setInterval(si);
      node.setInterval(ai);
      
      si.play();
      // loop rather than play keeps the alpha interval repeating until update stops it.
      ai.loop();
      
   }
   
   public void update(float dt)
   {      
      super.update(dt);
      
      if(state == LIVE)
      {
         // When scaling has STOPPED, the alpha loop is stopped. clear() detaches the node and sets
         // state back to BORN before gameOver is raised, so the state ends as BORN, not ZOMBIE.
         if(si.getState() == Interval.STOPPED)
         {
            state = ZOMBIE;
            ai.stop();
            clear();
           
            // Raised about 2000 ms after init, once the scale interval has run out.
            StageHandler.gameOver = true;
         }
         
      }
      
   }

}
