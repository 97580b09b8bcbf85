/*
 * Runs the game on the main thread. onCreate loads four sounds, registers a Messenger listener
 * that plays them by message name, and starts a StageHandler. onResume posts a frame runnable
 * every FRAME_MS and onPause removes it. Each frame steps the scene graph, updates the stage with
 * the measured elapsed seconds and rewrites the HUD. Touches are copied into static fields for
 * other code to read, except that a press after game over restarts the stage. onDestroy
 * unregisters the listener, clears the stage and releases the pool.
 */
package alretra.eocean.free.loop;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fightingfishgames.droidengine.core.Messenger;
import com.fightingfishgames.droidengine.graphics.SceneGraph;

import alretra.eocean.free.R;
import alretra.eocean.free.ingame.Player;
import alretra.eocean.free.ingame.StageHandler;

//
// Class GameActivity
//
/**
 * The launcher activity: plays the game's sounds, runs the stage once a frame on the main thread
 * and records the finger where ActionHandler reads it.
 */
public class GameActivity extends Activity
{

   /**
    * postDelayed counts from the end of a frame's work, so real frames come later than this; that
    * is why the runnable measures dt instead of assuming 0.016 s.
    */
   public static final int FRAME_MS = 16;

   /**
    * Static so other classes can reach it; set in onCreate and nulled in onDestroy, so it is null
    * outside the activity's life.
    */
   public static Vibrator vibrator;
   // The finger: position in view pixels (y down) and the view's size in pixels.
   public static boolean touching;
   public static float touchX;
   public static float touchY;
   public static int viewWidth;
   public static int viewHeight;

   // Package-private so that the host can read what was played.
   SoundPool soundPool;
   private int musicSound;
   private int shootSound;
   private int explosionSound;
   private int playerExplosionSound;
   private TextView hud;
   private StageHandler stage;
   private Handler handler;
   private long lastFrame;

   private final Messenger.Listener sounds = new Messenger.Listener()
   {
      public void onMessage(String name, Object data)
      {
         // Music loops without end (loop -1), while each effect plays once (loop 0), all at full
         // volume, priority 1 and normal rate.
         if(name.equals("Start-Music"))
            soundPool.play(musicSound, 1.0f, 1.0f, 1, -1, 1.0f);

         else if(name.equals("Shoot"))
            soundPool.play(shootSound, 1.0f, 1.0f, 1, 0, 1.0f);

         else if(name.equals("Explosion1"))
            soundPool.play(explosionSound, 1.0f, 1.0f, 1, 0, 1.0f);

         else if(name.equals("PlayerExplosion"))
            soundPool.play(playerExplosionSound, 1.0f, 1.0f, 1, 0, 1.0f);
      }
   };

   private final Runnable frame = new Runnable()
   {
      public void run()
      {
         long now = SystemClock.uptimeMillis();
         // Elapsed seconds since the last frame, for example 1020 - 1000 ms gives 0.02 s.
         float dt = (now - lastFrame) / 1000.0f;
         lastFrame = now;

         SceneGraph.update();

         // Once the game is over the stage is no longer updated, so play freezes and only the
         // final score and destroyed count are shown.
         if(!StageHandler.gameOver)
         {
            stage.update(dt);
            hud.setText(getString(R.string.hud, StageHandler.totalScore, Player.oxygen,
                  StageHandler.currentLevel));
         }

         else
            hud.setText(getString(R.string.game_over, StageHandler.totalScore,
                  StageHandler.destroyedCount));

         // The runnable reposts itself, so the loop runs until onPause removes it.
         handler.postDelayed(frame, FRAME_MS);
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.game);
      hud = findViewById(R.id.hud);
      // Frames run on the main looper, the same thread as onTouchEvent, so the static touch fields
      // are written and read on one thread.
      handler = new Handler(Looper.getMainLooper());

      vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

      soundPool = new SoundPool.Builder().setMaxStreams(4).build();
      musicSound = soundPool.load(this, R.raw.music, 1);
      shootSound = soundPool.load(this, R.raw.shoot, 1);
      explosionSound = soundPool.load(this, R.raw.explosion1, 1);
      playerExplosionSound = soundPool.load(this, R.raw.player_explosion, 1);
      // Registered before stage.init, so any message the stage sends from init on already reaches
      // the loaded pool.
      Messenger.setListener(sounds);

      stage = new StageHandler();
      stage.init();
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // Reset here so the first dt after a pause does not include the paused time.
      lastFrame = SystemClock.uptimeMillis();
      handler.postDelayed(frame, FRAME_MS);
   }

   @Override
   protected void onPause()
   {
      handler.removeCallbacks(frame);
      super.onPause();
   }

   @Override
   protected void onDestroy()
   {
      // The listener goes first, so nothing stage.clear sends reaches the pool after release.
      Messenger.setListener(null);
      stage.clear();
      soundPool.release();
      vibrator = null;
      super.onDestroy();
   }

   /**
    * After game over, a new touch starts a new game and does not steer.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      int action = event.getActionMasked();

      // touching is cleared so the new game does not start with the old finger; steering resumes
      // only with the next press or move.
      if(StageHandler.gameOver && action == MotionEvent.ACTION_DOWN)
      {
         touching = false;
         stage.clear();
         stage.init();
      }

      else if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
      {
         // The decor view's size is stored with each position so the reader can scale pixels to
         // the view.
         View view = getWindow().getDecorView();
         touching = true;
         touchX = event.getX();
         touchY = event.getY();
         viewWidth = view.getWidth();
         viewHeight = view.getHeight();
      }

      else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
         touching = false;

      return true;
   }

}
