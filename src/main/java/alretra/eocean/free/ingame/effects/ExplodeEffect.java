/*
 * Draws the short yellow blast used by the explosion pool. init places the sprite at a given
 * position at scale 0.1 and starts a 400 ms scale interval toward 2.0. update starts a 200 ms
 * alpha interval partway through and sets ZOMBIE when scaling stops. EffectsHandler takes a free
 * instance through addEffect, updates it each frame and clears it once it is ZOMBIE.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.interval.AlphaInterval;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.ScaleInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

//
// Class ExplodeEffect
//
public class ExplodeEffect extends Effect
{
   // STUFF
   private ScaleInterval si;
   private AlphaInterval ai;
   
   public ExplodeEffect()
   {
      Animation exp = new Animation("full_animation", R.drawable.fx_smartbomb_exp_01, 512, 512, 256, 256, new int [1], 1);
      Sprite exp_sprite = new Sprite("explodeSprite", new Animation [] {exp}, 12, 1.0f, 1.0f);
      exp_sprite.selectAnimation("full_animation");
      
      node.setGeom(exp_sprite);
      node.setTextureEnvMode(15);
      
      // Grows from the 0.1 set in init to 2.0 on each axis over 400 ms.
      si = new ScaleInterval("explode-interval1", new float [] {2.0f, 2.0f, 2.0f}, 0, 400);
      // 200 ms alpha interval. update starts it once scaling passes 200 ms, so it runs over
      // roughly the second half of the 400 ms scale.
      ai = new AlphaInterval("explode-interval2", 1, 200);
      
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
      
      // Both intervals are stopped before removal, so a reused instance starts from fresh calls to
      // play.
      si.stop();
      ai.stop();
      node.removeInterval(si, false);
      node.removeInterval(ai, false);
      
   }
   
   public void init(Node toParent, float [] pos, int type)
   {
      super.init(toParent);
      
      node.setColor(1.0f, 1.0f, 0.0f, 1.0f);
      // pos must hold at least three values.
      node.setPosition(true, pos[0], pos[1], pos[2]);
      node.setScale(true, 0.1f, 0.1f, 0.1f);
      
      node.setInterval(si);
      node.setInterval(ai);
      
      // Only scaling starts here; update starts the alpha interval later.
      si.play();
      
   }
   
   public void update(float dt)
   {      
      super.update(dt);
      
      if(state == Effect.LIVE)
      {
         // Once the scale interval is STOPPED the effect is done. Before that, after 200 ms
         // of scaling and while alpha is STOPPED, the 200 ms alpha interval is started.
         if(si.getState() == Interval.STOPPED)
         {
            state = Effect.ZOMBIE;
            ai.stop();
         }
         
         else if(si.getElapsedTime() > 200.0f && ai.getState() == Interval.STOPPED)
            ai.play();
         
      }
      
   }

}
