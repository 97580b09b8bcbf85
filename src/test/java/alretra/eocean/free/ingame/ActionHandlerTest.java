package alretra.eocean.free.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.fightingfishgames.droidengine.graphics.Node;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import alretra.eocean.free.ingame.elements.Element;
import alretra.eocean.free.loop.GameActivity;

public class ActionHandlerTest extends StageCase
{
   private final Map<Node, float[]> held = new HashMap<Node, float[]>();
   private boolean shotsAway;

   private void levelUp(int times)
   {
      for(int i = 0; i < times; i++)
      {
         node("playerNode").setTag("powerUp_event", Player.POWER_UP_COLLISION);
         frames(FRAME_MS);
      }
   }

   /** Starts an enemy of the type through the generator and holds it at (x, y) from now on. */
   private Element hold(int type, float x, float y)
   {
      assertEquals(1, generator().searchFreeElements(type, 1));
      Element enemy = elements().get(elements().size() - 1);
      held.put(enemy.node, new float[]{x, y});
      pin = this::place;
      return enemy;
   }

   /** Held enemies in place, every other element (and the shots if asked) out of view. */
   private void place()
   {
      for(Node n : node("elementsNode").getChildren())
      {
         float[] p = held.containsKey(n) ? held.get(n) : new float[]{100.0f, 100.0f};
         n.setPosition(p[0], p[1], 0.0f);
      }
      if(shotsAway)
         sendAway("shootsNode", null);
   }

   /** Lets the camera back out with nothing in play, then answers the only shot of a new volley. */
   private Node soleShot()
   {
      shotsAway = true;
      pin = this::place;
      frames(1000);
      assertEquals(1, nextVolley());
      shotsAway = false;
      return node("shootsNode").getChildren().get(0);
   }

   private void framesUntil(BooleanSupplier done, int maxMs)
   {
      for(int t = 0; t < maxMs && !done.getAsBoolean(); t += FRAME_MS)
         frames(FRAME_MS);
   }

   private static boolean explosionAt(float x, float y)
   {
      for(Node fx : node("effectsNode").getChildren())
         if(fx.isVisible() && fx.getPosition()[0] == x && fx.getPosition()[1] == y)
            return true;
      return false;
   }

   private static int playerEvent()
   {
      return node("playerNode").getIntTagValue("player_event");
   }

   @Test
   public void volleysGrowWithTheWeaponLevel()
   {
      pin = () -> sendAway("elementsNode", null);
      assertEquals(1, nextVolley());
      levelUp(4);
      assertEquals(2, nextVolley());
      levelUp(4);
      assertEquals(4, nextVolley());
   }

   @Test
   public void aShotTakesItsDamageAndIsClearedAndTheKillScoresAndExplodes()
   {
      Node shot = soleShot();
      Element enemy = hold(3, 0.0f, -3.5f);
      framesUntil(() -> enemy.hp < 3, 600);
      assertEquals(2, enemy.hp);
      assertFalse(node("shootsNode").getChildren().contains(shot));
      assertFalse(explosionAt(0.0f, -3.5f));

      messages.clear();
      framesUntil(() -> enemy.hp <= 0, 2000);
      assertEquals(0, enemy.hp);
      assertTrue(explosionAt(0.0f, -3.5f));
      assertEquals(0, StageHandler.totalScore);
      frames(400);
      assertEquals(25, StageHandler.totalScore);
      assertEquals(1, StageHandler.destroyedCount);
      assertTrue(messages.contains("Explosion1"));
   }

   @Test
   public void aShotDamagesOnlyOneOfTwoOverlappingEnemies()
   {
      soleShot();
      Element a = hold(3, 0.0f, -3.5f);
      Element b = hold(3, 0.0f, -3.5f);
      framesUntil(() -> a.hp + b.hp < 6, 600);
      frames(100);
      assertEquals(5, a.hp + b.hp);
   }

   @Test
   public void anEnemyOnTheSubCostsOxygenAndALevelThenTheGhostSparesItForTwoSeconds()
   {
      pin = this::place;
      levelUp(4);
      assertEquals(2, nextVolley());
      // One unit above the sub: it touches the sub (0.5 + 0.55) but not a new shot (0.4 + 0.55).
      shotsAway = true;
      hold(3, 0.0f, -5.5f);
      int before = Player.oxygen;
      framesUntil(() -> playerEvent() == Player.GHOST, 100);
      long hitAt = SystemClock.uptimeMillis();
      int afterHit = Player.oxygen;
      assertTrue(before - afterHit >= 15 && before - afterHit <= 16);
      assertEquals(35, shadowOf(GameActivity.vibrator).getMilliseconds());
      assertEquals(1, nextVolley());

      frames((int)(1800 - (SystemClock.uptimeMillis() - hitAt)));
      assertEquals(Player.GHOST, playerEvent());
      assertTrue(afterHit - Player.oxygen <= 2);

      int ghostEnd = Player.oxygen;
      frames(400);
      assertTrue(ghostEnd - Player.oxygen >= 15 && ghostEnd - Player.oxygen <= 16);
   }

   @Test
   public void enemiesBeyondThePlayAreaOrTouchingOnlyByTheirAvoidSphereAreNeitherHitNorHarmful()
   {
      soleShot();
      // Below the play area (y <= -6.5) and on the sub, where every shot starts.
      Element below = hold(3, 0.0f, -6.9f);
      // 2.1 from the sub and 1.5 beside the shots: inside its avoid sphere (2), outside its body (0.65).
      Element avoider = hold(10, 1.5f, -5.0f);
      frames(2000);
      // A killed enemy goes back to its pool with its hp restored, so its presence is checked too.
      assertEquals(0, StageHandler.destroyedCount);
      assertEquals(node("elementsNode"), below.node.getParent());
      assertEquals(node("elementsNode"), avoider.node.getParent());
      assertEquals(3, below.hp);
      assertEquals(3, avoider.hp);
      assertTrue(Player.oxygen >= 97);
      assertEquals(Player.NONE, playerEvent());
   }
}
