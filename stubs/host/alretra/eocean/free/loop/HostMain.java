// The host's part, not the game's: a stand-in for the device that starts GameActivity under
// Robolectric (through GameHost), delivers the touches typed on standard input and moves the clock.
package alretra.eocean.free.loop;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

//
// Class HostMain
//
/**
 * A plain main that runs GameHost outside Surefire: mvn -q test-compile exec:java < input.
 */
public class HostMain
{

   public static void main(String[] args)
   {
      Result result = JUnitCore.runClasses(GameHost.class);

      for(Failure failure : result.getFailures())
         System.out.println("FAILED: " + failure.getTrace());

      // Robolectric leaves threads running: without exit the JVM would wait for them for ever.
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

}
