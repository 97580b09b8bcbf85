// The host's part, not the game's: a stand-in for the device that starts GameActivity under
// Robolectric, delivers the touches typed on standard input and moves the clock.
package alretra.eocean.free.loop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import alretra.eocean.free.R;

//
// Class GameHost
//
/**
 * Not a test (its name matches no Surefire pattern): HostMain runs it. Commands, one a line:
 * "touch X Y" (screen pixels), "release", "wait MS"; blank lines and lines starting with # are
 * skipped. While waiting it prints the HUD for each second of game time, with the sounds played
 * and the vibrations since the last print.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost
{

   public static final int STEP_MS = 100;

   private static final String[] SOUND_NAMES = {"Start-Music", "Shoot", "Explosion1", "PlayerExplosion"};
   private static final int[] SOUND_IDS = {R.raw.music, R.raw.shoot, R.raw.explosion1, R.raw.player_explosion};

   private GameActivity activity;
   private TextView hud;
   private boolean down;
   private long downTime;
   private long elapsed;
   private int vibrations;

   @Test
   public void play() throws IOException
   {
      ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
      activity = controller.get();
      hud = activity.findViewById(R.id.hud);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      String line;

      while((line = in.readLine()) != null)
      {
         String[] word = line.trim().split("\\s+");

         if(word[0].isEmpty() || word[0].startsWith("#"))
            continue;

         if(word[0].equals("touch") && word.length == 3)
            touch(Float.parseFloat(word[1]), Float.parseFloat(word[2]));

         else if(word[0].equals("release"))
            release();

         else if(word[0].equals("wait") && word.length == 2)
            waitFor(Long.parseLong(word[1]));

         else
            System.out.println("unknown command: " + line);
      }

      controller.pause().stop().destroy();
   }

   private void touch(float x, float y)
   {
      int action = MotionEvent.ACTION_MOVE;

      if(!down)
      {
         action = MotionEvent.ACTION_DOWN;
         downTime = SystemClock.uptimeMillis();
         down = true;
      }

      send(action, x, y);
   }

   private void release()
   {
      if(down)
         send(MotionEvent.ACTION_UP, GameActivity.touchX, GameActivity.touchY);

      down = false;
   }

   private void send(int action, float x, float y)
   {
      MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
      activity.dispatchTouchEvent(event);
      event.recycle();
   }

   private void waitFor(long ms)
   {
      while(ms > 0)
      {
         long step = Math.min(ms, STEP_MS);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
         ms -= step;

         // Each vibration sets the shadow's milliseconds; reset clears them for the next one.
         if(GameActivity.vibrator != null && shadowOf(GameActivity.vibrator).getMilliseconds() > 0)
         {
            vibrations++;
            ShadowVibrator.reset();
         }

         long before = elapsed;
         elapsed += step;

         if(elapsed / 1000 > before / 1000)
            report();
      }
   }

   private void report()
   {
      ShadowSoundPool sounds = shadowOf(activity.soundPool);
      StringBuilder text = new StringBuilder();
      text.append("t=").append(elapsed / 1000).append("s ").append(hud.getText());

      for(int i = 0; i < SOUND_IDS.length; i++)
      {
         int count = sounds.getResourcePlaybacks(SOUND_IDS[i]).size();

         if(count > 0)
            text.append(" | ").append(SOUND_NAMES[i]).append(" x").append(count);
      }

      if(vibrations > 0)
         text.append(" | vibrations x").append(vibrations);

      System.out.println(text);
      sounds.clearPlayed();
      vibrations = 0;
   }

}
