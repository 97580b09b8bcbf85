/*
 * With every element sent away, oxygen falls from 100 to 95 within 5.1 seconds.
 */
package alretra.eocean.free.ingame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerTest extends StageCase
{
   @Test
   public void oxygenDrainsOneASecond()
   {
      pin = () -> sendAway("elementsNode", null);
      frames(5100);
      assertEquals(95, Player.oxygen);
   }
}
