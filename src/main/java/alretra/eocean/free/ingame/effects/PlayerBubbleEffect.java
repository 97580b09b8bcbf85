/*
 * Draws one bubble that moves away from the player toward lower y. init places a small white
 * sprite just beside the player and starts a linear move and an alpha interval, both with the same
 * random duration. update sets ZOMBIE once the alpha interval has stopped, and EffectsHandler then
 * clears the bubble and relaunches it.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.interval.AlphaInterval;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

//
// Class PlayerBubbleEffect
//
public class PlayerBubbleEffect extends Effect 
{
   
   // STUFF
   private PosLinearInterval pli;
   private AlphaInterval ai;
   private float [] iPos;
   
   public PlayerBubbleEffect()
   {
      Animation exp = new Animation("full_animation", R.drawable.fx_smartbomb_exp_01, 512, 512, 256, 256, new int [] {2}, 1);
      Sprite bubble_sprite = new Sprite("playerBubble-Sprite", new Animation [] {exp}, 12, 1.0f, 1.0f);
      bubble_sprite.selectAnimation("full_animation");
      
      node.setGeom(bubble_sprite);
      node.setTextureEnvMode(6);
      
      // End point of the move. It is reused and overwritten on every init.
      iPos = new float [] {0.0f, 0.0f, 0.0f};
      pli = new PosLinearInterval("explode-interval1", iPos, 500);
      ai = new AlphaInterval("explode-interval2", 1, 500);
      
   }
   
   public void checkTex()
   {
      if(node.getTexture(R.drawable.fx_smartbomb_exp_01) != null)
         node.changeTextureProperties(R.drawable.fx_smartbomb_exp_01, 0, 0, 3, 3);
      
      else
         node.setTexture(R.drawable.fx_smartbomb_exp_01, 9, 0, 0, 3, 3, 6);
      
   }
   
   public void clear()
   {
      super.clear();
      
      pli.stop();
      ai.stop();
      node.removeInterval(pli, false);
      node.removeInterval(ai, false);
      
   }
   
   public void init(Node toParent, Node player)
   {
      int time;
      float r;
      float sx;
      float l;
      float [] pos;
      
      super.init(toParent);
      
      // random side and rise length of the bubble
      r = (float)Math.random();
      l = (float)(Math.random() * 2.0) + 1.5f;
      time = (int)(180.0f * l);
      sx = r <= 0.5 ? -0.3f : 0.3f;
      
      pos = player.getSelfPosition();
      
      // The start sits 0.45 below the player and 0.1 lower in z; the end below keeps the same x
      // but uses the player's own z.
      node.setPosition(pos[0] + sx, pos[1] - 0.45f, pos[2] - 0.1f);
      node.setScale(true, 0.2f, 0.2f, 0.2f);
      node.setColor(1.0f, 1.0f, 1.0f, 1.0f);
      
      node.setInterval(pli);
      node.setInterval(ai);
      
      iPos[0] = pos[0] + sx;
      iPos[1] = pos[1] - l;
      iPos[2] = pos[2];
      
      // The updated iPos and duration are handed over before play, so each launch uses this
      // bubble's own random path.
      pli.setIntervalEndPos(iPos);
      pli.setDuration(time);
      ai.setDuration(time);
      
      pli.play();
      ai.play();
      
   }
   
   public void update(float dt)
   {      
      super.update(dt);
      
      if(state == LIVE)
      {
         // The bubble ends on the alpha interval. Both intervals share one duration; the move is
         // stopped in case it is still running.
         if(ai.getState() == Interval.STOPPED)
         {
            state = ZOMBIE;
            pli.stop();
         }
         
      }
      
   }

}
