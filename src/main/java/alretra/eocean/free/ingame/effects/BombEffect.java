/*
 * Plays the smart-bomb blast. A sprite tagged as an explosion event is placed just below the
 * player at screen centre, and a linear position interval carries it toward a fixed point high on
 * the y axis, together with a quad bound. EffectsHandler calls init when a bomb is triggered,
 * update each frame, and clear once the state turns ZOMBIE.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BQuad;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;
import com.fightingfishgames.droidengine.utility.Point3D;

import alretra.eocean.free.R;

//
// Class BombEffect
//
public class BombEffect extends Effect
{
   // STUFF
   private float [] iPos;
   private Node playerNode;
   private PosLinearInterval pli;
   private BQuad bq;
   
   public BombEffect()
   {
      Animation exp = new Animation("full_animation", R.drawable.fx_smartbomb_exp_01, 512, 512, 256, 256, new int [] {1}, 1);
      Sprite exp_sprite = new Sprite("bombExplodeSprite", new Animation [] {exp}, 12, 1.0f, 4.0f);
      exp_sprite.selectAnimation("full_animation");
      
      node.setGeom(exp_sprite);
      
      node.setTag("explosion_event", 0);
      
      bq = new BQuad(0, "bq", 4.0f, 2.0f);
      
      // Target point of the slide. init recomputes the slide duration from the distance to this
      // point.
      iPos = new float [] {0.0f, 16.0f, 0.3f};
      pli = new PosLinearInterval("explode-interval1", iPos, 1000);
            
   }
   
   public void checkTex()
   {
      if(node.getTexture(R.drawable.fx_smartbomb_exp_01) != null)
         node.changeTextureProperties(R.drawable.fx_smartbomb_exp_01, 0, 0, 3, 3);
      
      else
         node.setTexture(R.drawable.fx_smartbomb_exp_01, 9, 0, 0, 3, 3, 5);
      
   }
   
   public void clear()
   {
      super.clear();
      
      // Stops the slide and takes the bound and interval off the node, so a later init can add
      // them again.
      pli.stop();
      node.removeBound(bq);
      node.removeInterval(pli, false);
      
   }
   
   public void init(Node toParent, Node player)
   {
      float [] pp;
      
      super.init(toParent);
      
      playerNode = player; 
      
      pp = playerNode.getSelfPosition();
      
      node.setBound(bq);
      // x is always 0 and only the player's y is used, so the blast starts at screen centre
      // whatever the player's x.
      node.setPosition(0.0f, pp[1] - 2.0f, 0.4f);
      
      node.setInterval(pli);
      
      // 100 ms per whole unit of distance, truncated before multiplying. Example: player at y = -1
      // puts the node at (0, -3, 0.4); the distance to (0, 16, 0.3) is about 19.0, giving 1900 ms.
      pli.setDuration((int)Point3D.getDistanceFrom(node.getPosition(), iPos) * 100);
      pli.play();
      
   }
   
   public void update(float dt)
   {
      super.update(dt);
      
      // Turns ZOMBIE once off screen while the interval is not STOPPED. EffectsHandler then
      // clears it.
      if(!node.isInView() && pli.getState() != Interval.STOPPED)
      {
         state = ZOMBIE;
         pli.stop();
      }
      
   }
 
}
