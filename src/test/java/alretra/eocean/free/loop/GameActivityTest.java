/*
 * Launches GameActivity under Robolectric and drives it only by advancing the main looper's clock,
 * so the activity's own posted frame runnable runs the game. The tests read the HUD text, the
 * shadow SoundPool's playbacks and scene-graph nodes, and touch through dispatchTouchEvent. They
 * cover the start state and camera fit, steering by touch, and game over followed by a restart.
 */
package alretra.eocean.free.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fightingfishgames.droidengine.graphics.Camera;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alretra.eocean.free.R;
import alretra.eocean.free.ingame.StageHandler;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
   private ActivityController<GameActivity> controller;
   private GameActivity activity;

   @Before
   public void launch()
   {
      // setup runs create, start and resume, so the first frame is already posted.
      controller = Robolectric.buildActivity(GameActivity.class).setup();
      activity = controller.get();
   }

   @After
   public void close()
   {
      // pause removes the frame runnable and destroy clears the stage, so the next test starts
      // from a new stage.
      controller.pause().stop().destroy();
   }

   private void run(long ms)
   {
      // Advances the clock and runs every post that falls due, for example about six frames in 100
      // ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   private String hud()
   {
      return ((TextView)activity.findViewById(R.id.hud)).getText().toString();
   }

   private int played(int sound)
   {
      return shadowOf(activity.soundPool).getResourcePlaybacks(sound).size();
   }

   private void touch(int action, float x, float y)
   {
      long now = SystemClock.uptimeMillis();
      // Down time and event time are equal and the meta state is 0.
      activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
   }

   private float[] sub()
   {
      return SceneGraph.findNode("playerNode").getSelfPosition();
   }

   @Test
   public void startShowsANewGameAndFitsTheCamera()
   {
      run(100);
      // A new game shows score 0, oxygen 100 and level 1, and the music has started exactly once.
      assertEquals(activity.getString(R.string.hud, 0, 100, 1), hud());
      assertEquals(1, played(R.raw.music));

      // After three seconds the camera has stopped moving out, at StageHandler.zDistance.
      run(3000);
      float z = Camera.getPosition()[2];
      assertEquals(z, StageHandler.zDistance, 0.0f);
      // The top and bottom markers (radius 1) fit, and one full step (4 x 0.08) less would not.
      assertTrue(Camera.visibleHalfHeight(z) >= StageHandler.SCREEN_Y - 1.0f);
      assertTrue(Camera.visibleHalfHeight(z - 0.32f) < StageHandler.SCREEN_Y - 1.0f);
      for(String marker : new String[]{"camTopNode", "camBottomNode", "camLeftNode", "camRightNode"})
         assertTrue(marker, SceneGraph.findNode(marker).isInView());
      run(1000);
      assertEquals(z, Camera.getPosition()[2], 0.0f);
   }

   @Test
   public void touchSteersTheSubWithinThePlayAreaWithItsShadowAndReleaseStopsIt()
   {
      run(3000);
      // A press on pixel (0, 0), the top-left corner, drives the sub to the play area's corner
      // (-4, 6.5) within 1.5 s.
      touch(MotionEvent.ACTION_DOWN, 0, 0);
      run(1500);
      assertEquals(-4.0f, sub()[0], 0.001f);
      assertEquals(6.5f, sub()[1], 0.001f);
      boolean shadowBelow = false;
      // The shadow sits 2 units below the sub, at (-4, 4.5).
      for(Node effect : SceneGraph.findNode("effectsNode").getChildren())
         shadowBelow |= Arrays.equals(effect.getSelfPosition(), new float[]{-4.0f, 4.5f, 0.0f});
      assertTrue(shadowBelow);

      touch(MotionEvent.ACTION_MOVE, 160, 470);
      run(100);
      touch(MotionEvent.ACTION_UP, 160, 470);
      // The position at release must not change in the next 500 ms.
      float[] stopped = sub();
      run(500);
      assertEquals(stopped[0], sub()[0], 0.0f);
      assertEquals(stopped[1], sub()[1], 0.0f);
      assertTrue(stopped[1] < 6.5f && stopped[1] > -6.5f);
   }

   @Test
   public void oxygenRunsOutThenATouchStartsANewGame()
   {
      // At one unit a second from 100, oxygen runs out well within two minutes.
      run(120000);
      assertTrue(StageHandler.gameOver);
      assertTrue(played(R.raw.player_explosion) > 0);
      assertEquals(activity.getString(R.string.game_over, StageHandler.totalScore, StageHandler.destroyedCount), hud());

      // The press after game over starts a new game, so the HUD returns to its start values and
      // playerNode exists again.
      touch(MotionEvent.ACTION_DOWN, 160, 400);
      touch(MotionEvent.ACTION_UP, 160, 400);
      run(100);
      assertEquals(activity.getString(R.string.hud, 0, 100, 1), hud());
      assertNotEquals(null, SceneGraph.findNode("playerNode"));
   }
}
