/*
 * Tests the elements generator through StageCase's frames and reflection on the stage's private
 * fields. Covered are the first batch and its timing, the level rising after twenty seconds, a
 * partly filled batch being topped up, the cap of twenty-five elements, and how types 4 to 9 score
 * when destroyed and leave when not. start launches one element through the generator, and its pin
 * keeps shots, items and other elements that have entered play away from it.
 */
package alretra.eocean.free.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import alretra.eocean.free.ingame.elements.Element;
import alretra.eocean.free.ingame.elements.ElementType1;

public class ElementsGeneratorTest extends StageCase
{
   /** Score of types 4 to 9, by type. */
   private static final int[] SCORE = {0, 0, 0, 0, 35, 40, 60, 40, 20, 20};

   /** Shots and items out of view; other elements out of view once they have entered it. */
   private void clearAround(Element keep)
   {
      // Only elements past BORN are moved, so ones not yet in play keep their start.
      for(Element e : elements())
         if(e != keep && e.state != Element.BORN)
            e.node.setPosition(100.0f, 100.0f, 0.0f);
      sendAway("shootsNode", null);
      sendAway("bonusNode", null);
   }

   /** Starts one element of the type through the generator and keeps everything else off it. */
   private Element start(int type)
   {
      // searchFreeElements answers how many it started; exactly one is expected, and the new one
      // is last in the list.
      assertEquals(1, generator().searchFreeElements(type, 1));
      Element el = elements().get(elements().size() - 1);
      pin = () -> clearAround(el);
      return el;
   }

   @Test
   public void firstBatchComesAtOnceAndTheLevelRisesAfterTwentySeconds()
   {
      // Shots are sent away so that no element is destroyed and the counts stay as the generator
      // made them.
      pin = () -> sendAway("shootsNode", null);
      frames(FRAME_MS);
      assertEquals(3, elements().size());
      for(Element e : elements())
         assertTrue(e instanceof ElementType1);
      // Still three at 3.1 s and six by 3.3 s: the second batch comes between the two.
      frames(3100);
      assertEquals(3, elements().size());
      frames(200);
      assertEquals(6, elements().size());
      // Level 1 until about 19.9 s and level 2 by 20.2 s, with generatorProgressState at 1.
      frames(16500);
      assertEquals(1, StageHandler.currentLevel);
      frames(300);
      assertEquals(2, StageHandler.currentLevel);
      assertEquals(1, field(generator(), "generatorProgressState"));
   }

   @Test
   public void aPartlyFilledBatchIsToppedUpToItsFullSize()
   {
      // Every draw takes the first choice: a mono batch of type 1 at level 1, topped up with type 2.
      setField(generator(), "rg", new Random() { public int nextInt(int n) { return 0; } });
      setField(generator(), "generatorProgressState", 1);
      // Nine type 1 elements are started by hand, and createElements adds four more: 9 + 4 = 13 is
      // the batch's full size here.
      assertEquals(9, generator().searchFreeElements(1, 9));
      generator().createElements();
      assertEquals(9 + 4, elements().size());
   }

   @Test
   public void neverMoreThanTwentyFiveOnScreen()
   {
      pin = () -> sendAway("shootsNode", null);
      boolean full = false;
      // About 200 s of play; after every frame the list size must stay at or below 25 and match
      // elementsOnScreen.
      for(int t = 0; t < 200000; t += FRAME_MS)
      {
         frames(FRAME_MS);
         int n = elements().size();
         assertTrue("at " + t + " ms: " + n, n <= 25);
         assertEquals(n, ElementsGenerator.elementsOnScreen);
         // When the list first reaches 25, asking for five of any type from 1 to 11 starts none.
         if(n == 25 && !full)
         {
            full = true;
            for(int type = 1; type <= 11; type++)
               assertEquals(0, generator().searchFreeElements(type, 5));
            assertEquals(25, elements().size());
         }
      }
      assertTrue(full);
   }

   @Test
   public void typesFourToNineEnterTheViewAndScoreWhenDestroyed()
   {
      for(int type = 4; type <= 9; type++)
      {
         Element el = start(type);
         int score = StageHandler.totalScore;
         int destroyed = StageHandler.destroyedCount;
         for(int t = 0; t < 10000 && el.state != Element.ON_SCREEN; t += FRAME_MS)
            frames(FRAME_MS);
         assertEquals("type " + type, Element.ON_SCREEN, el.state);
         // A damage of 100 is more than any of these types takes, so the element is destroyed
         // within the loop below.
         el.node.setTag("element_damaged", 100);
         for(int t = 0; t < 1000 && elements().contains(el); t += FRAME_MS)
            frames(FRAME_MS);
         assertFalse("type " + type, elements().contains(el));
         assertEquals("type " + type, score + SCORE[type], StageHandler.totalScore);
         assertEquals(destroyed + 1, StageHandler.destroyedCount);
      }
   }

   @Test
   public void typesFourToNineLeftAloneLeaveWithoutScore()
   {
      for(int type = 4; type <= 9; type++)
      {
         Element el = start(type);
         boolean middle = false;
         int t = 0;
         // The element's speed serves here as its time to cross in milliseconds, with 500 ms to
         // spare.
         for(; t < el.speed + 500 && elements().contains(el); t += FRAME_MS)
         {
            frames(FRAME_MS);
            float[] p = el.node.getPosition();
            // Records whether the element passed within 0.01 of (0, -5); only type 4 is required
            // to.
            middle |= Math.abs(p[0]) < 0.01f && Math.abs(p[1] + 5.0f) < 0.01f;
         }
         assertFalse("type " + type + " after " + t + " ms", elements().contains(el));
         if(type == 4)
            assertTrue(middle);
         // With nothing destroyed, neither total may have moved from 0.
         assertEquals(0, StageHandler.totalScore);
         assertEquals(0, StageHandler.destroyedCount);
      }
   }
}
