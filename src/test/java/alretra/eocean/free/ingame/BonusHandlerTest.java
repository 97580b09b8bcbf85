/*
 * Tests the bonus items with StageCase's frame loop. A pin hook keeps shots and other elements out
 * of view; drop waits for the next item to appear, and take overrides the item's kind by
 * reflection and holds it on the sub until the pick-up is read. The tests cover oxygen gain and
 * its cap, the weapon level, the smart bomb's kill and flight out of view, type 10 stepping away
 * from an item, and the bubble emitter across init and clear.
 */
package alretra.eocean.free.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fightingfishgames.droidengine.graphics.Node;

import org.junit.Test;

import alretra.eocean.free.ingame.elements.Element;

public class BonusHandlerTest extends StageCase
{
   /**
    * The one element that away spares; when it is null or back in its pool (isFree), every element
    * is sent away.
    */
   private Element kept;
   /**
    * The x offset at which the pin puts the item beside kept; at 0 the item is parked at (0, -2)
    * instead.
    */
   private float beside;

   /** Keeps only the kept element in play and every shot out of view. */
   private final Runnable away = () ->
   {
      sendAway("elementsNode", kept == null || kept.isFree ? null : kept.node);
      sendAway("shootsNode", null);
   };

   /** Runs frames until an item hangs under bonusNode and answers it. */
   private Node drop()
   {
      // Waits at most one drop period plus 500 ms, and checks before each frame, so an item
      // already present is answered without running a frame.
      for(int t = 0; t <= BonusHandler.DROP_PERIOD + 500 && node("bonusItem") == null; t += FRAME_MS)
         frames(FRAME_MS);
      assertNotNull(node("bonusItem"));
      return node("bonusItem");
   }

   /** Makes the item of the kind and holds it on the sub until the sub has read the pick-up. */
   private void take(Node item, int kind)
   {
      // The kind is forced after the drop, replacing whatever kind the game gave the item, before
      // the sub touches it.
      setField(field(stage, "bh"), "kind", kind);
      // The earlier hook keeps running inside the new one and is restored afterwards, so the held
      // element stays where it was.
      Runnable before = pin;
      pin = () ->
      {
         before.run();
         float[] p = node("playerNode").getSelfPosition();
         item.setPosition(p[0], p[1], 0.0f);
      };
      frames(2 * FRAME_MS);
      pin = before;
   }

   private static void assertBetween(float low, float high, float actual)
   {
      assertTrue(actual + " not in " + low + ".." + high, actual >= low && actual <= high);
   }

   @Test
   public void lifeItemGivesThirtyOxygenCappedAtHundred()
   {
      pin = away;
      Node item = drop();
      // 50 + 30 gives 80; 79 is also accepted because oxygen drains one a second and a drain may
      // fall inside these frames.
      Player.oxygen = 50;
      take(item, BonusHandler.LIFE);
      assertBetween(79, 80, Player.oxygen);
      item = drop();
      // 85 + 30 would give 115, which is capped at 100, or 99 after a drain.
      Player.oxygen = 85;
      take(item, BonusHandler.LIFE);
      assertBetween(99, 100, Player.oxygen);
   }

   @Test
   public void powerUpRaisesTheWeaponLevel()
   {
      pin = away;
      // Three direct power-up events still leave a one-shot volley; the item brings the fourth,
      // and four level-ups are what double the volley to two.
      for(int i = 0; i < 3; i++)
      {
         node("playerNode").setTag("powerUp_event", Player.POWER_UP_COLLISION);
         frames(FRAME_MS);
      }
      assertEquals(1, nextVolley());
      take(drop(), BonusHandler.POWER_UP);
      assertEquals(2, nextVolley());
   }

   @Test
   public void smartBombDestroysAnEnemyInItsWayAndEndsOutOfView()
   {
      // A type 3 enemy starts with 3 hp and is held at (0, -3), in the bomb's path.
      generator().searchFreeElements(3, 1);
      kept = elements().get(elements().size() - 1);
      Runnable hold = () ->
      {
         away.run();
         if(!kept.isFree)
            kept.node.setPosition(0.0f, -3.0f, 0.0f);
      };
      pin = hold;
      Node item = drop();
      assertEquals(3, kept.hp);
      int score = StageHandler.totalScore;
      int destroyed = StageHandler.destroyedCount;
      take(item, BonusHandler.SMART_BOMB);
      Node bomb = null;
      for(Node n : node("effectsNode").getChildren())
         if(n.hasTag("explosion_event") && n.isVisible())
            bomb = n;
      assertNotNull(bomb);
      // The bomb starts 2 units above the sub, within 0.01.
      assertEquals(node("playerNode").getSelfPosition()[1] - 2.0f, bomb.getPosition()[1], 0.01f);
      int t = 0;
      // smartBomb_event falls back to 0 when the bomb is done; up to five seconds are allowed.
      while(t < 5000 && node("playerNode").getIntTagValue("smartBomb_event") != 0)
      {
         frames(FRAME_MS);
         t += FRAME_MS;
      }
      assertEquals(0, node("playerNode").getIntTagValue("smartBomb_event"));
      assertTrue(bomb.getPosition()[1] > StageHandler.SCREEN_Y);
      assertNull(bomb.getParent());
      // Killing one type 3 enemy scores 25 and counts once as destroyed.
      assertEquals(score + 25, StageHandler.totalScore);
      assertEquals(destroyed + 1, StageHandler.destroyedCount);
   }

   /** Holds the item 1 unit to one side of the element for one frame; answers the x moved. */
   private float sidestep(Element e, float side)
   {
      // One frame with the item beside the element, then 200 ms with the item parked, so the whole
      // step is done before x is measured.
      float x = e.node.getPosition()[0];
      beside = side;
      frames(FRAME_MS);
      beside = 0.0f;
      frames(200);
      return e.node.getPosition()[0] - x;
   }

   @Test
   public void typeTenStepsAwayFromAnItemOnEitherSide()
   {
      pin = away;
      Node item = drop();
      generator().searchFreeElements(10, 1);
      kept = elements().get(elements().size() - 1);
      pin = () ->
      {
         away.run();
         float[] p = kept.node.getPosition();
         if(beside != 0.0f)
            item.setPosition(p[0] + beside, p[1], 0.0f);
         else
            item.setPosition(0.0f, -2.0f, 0.0f);
      };
      // Until the item beside it is in view too: an item seen and then out of view is removed.
      for(int t = 0; t < 4000 && kept.node.getPosition()[1] > 6.0f; t += FRAME_MS)
         frames(FRAME_MS);
      // The loop above waits until y is at or below 6; by then the element must be ON_SCREEN.
      assertEquals(Element.ON_SCREEN, kept.state);
      // First towards the middle, then back, so the element stays in view.
      float side = kept.node.getPosition()[0] > 0.0f ? 1.0f : -1.0f;
      // With the item at +1 the element moves by -2.1, away from it; on the middle-facing side
      // this keeps it in view.
      assertEquals(-2.1f * side, sidestep(kept, side), 0.05f);
      assertEquals(2.1f * side, sidestep(kept, -side), 0.05f);
   }

   @Test
   public void bubblesRiseAfterInitAndAreGoneAfterClear()
   {
      // One second of frames lets the emitter produce its first bubbles.
      frames(1000);
      Node emitter = node("bubbles-emitter-node");
      assertFalse(emitter.getChildren().isEmpty());
      Node bubble = emitter.getChildren().get(0);
      float y = bubble.getPosition()[1];
      frames(500);
      assertTrue(bubble.getPosition()[1] > y);
      // clear empties the emitter and takes every emitted bubble out of the scene graph.
      stage.clear();
      assertTrue(emitter.getChildren().isEmpty());
      assertNull(node("bubble-emitted"));
   }
}
