package alretra.eocean.free.ingame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.fightingfishgames.droidengine.core.Messenger;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alretra.eocean.free.ingame.elements.Element;
import alretra.eocean.free.loop.GameActivity;

/**
 * Shared by the stage tests: a StageHandler run frame by frame as GameActivity runs it, with a
 * hook between the engine's interval step and the stage update where a test may place nodes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StageCase
{
   public static final int FRAME_MS = 16;

   protected StageHandler stage;
   protected Runnable pin = () -> {};
   protected final List<String> messages = new ArrayList<String>();

   @Before
   public void startStage()
   {
      GameActivity.vibrator = (Vibrator)RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
      Messenger.setListener((name, data) -> messages.add(name));
      stage = new StageHandler();
      stage.init();
   }

   @After
   public void stopStage()
   {
      stage.clear();
      GameActivity.touching = false;
      Messenger.setListener(null);
   }

   protected void frames(int ms)
   {
      for(int t = 0; t < ms; t += FRAME_MS)
      {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
         SceneGraph.update();
         pin.run();
         stage.update(FRAME_MS / 1000.0f);
      }
   }

   protected static Node node(String name)
   {
      return SceneGraph.findNode(name);
   }

   /** Moves every child of the named node out of view, where the game lets it go. */
   protected static void sendAway(String parent, Node keep)
   {
      for(Node n : node(parent).getChildren())
         if(n != keep)
            n.setPosition(100.0f, 100.0f, 0.0f);
   }

   /** The shots of the volley fired in the last frame: those still at the sub's height. */
   protected static int newShots()
   {
      int count = 0;
      float y = node("playerNode").getSelfPosition()[1];
      for(Node shot : node("shootsNode").getChildren())
         if(shot.getSelfPosition()[1] == y)
            count++;
      return count;
   }

   /** Runs frames until the next volley and answers its size. */
   protected int nextVolley()
   {
      for(int t = 0; t < 2000; t += FRAME_MS)
      {
         messages.clear();
         frames(FRAME_MS);
         if(messages.contains("Shoot"))
            return newShots();
      }
      return -1;
   }

   @SuppressWarnings("unchecked")
   protected List<Element> elements()
   {
      return (List<Element>)field(field(stage, "eh"), "elements");
   }

   protected ElementsGenerator generator()
   {
      return (ElementsGenerator)field(field(stage, "eh"), "eg");
   }

   protected static Object field(Object owner, String name)
   {
      try
      {
         return declared(owner, name).get(owner);
      }
      catch(ReflectiveOperationException e)
      {
         throw new AssertionError(e);
      }
   }

   protected static void setField(Object owner, String name, Object value)
   {
      try
      {
         declared(owner, name).set(owner, value);
      }
      catch(ReflectiveOperationException e)
      {
         throw new AssertionError(e);
      }
   }

   private static Field declared(Object owner, String name) throws NoSuchFieldException
   {
      Field f = owner.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f;
   }

}
