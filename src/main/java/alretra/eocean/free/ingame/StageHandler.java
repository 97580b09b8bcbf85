/*
 * Runs one game stage. It owns the background, action, elements and bonus handlers and drives them
 * each frame, and it keeps stage-wide static state (score, destroyed count, current level, camera
 * distance and the game-over flags) that other classes read and set. Four marker nodes with
 * bounding spheres sit at the edges of the play area. Until all four are in view, update pulls the
 * camera back and then records its z. The constructor builds the handlers and markers, init
 * attaches them and resets state, and clear detaches them.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.core.Messenger;
import com.fightingfishgames.droidengine.graphics.Camera;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.graphics.TextureManager;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;

import alretra.eocean.free.R;

//
// Class StageHandler
//
public class StageHandler 
{
   
   // STUFF
   public static final float SCREEN_Y = 8.0f;
   public static final float SCREEN_Y_EC = 6.5f;
   /**
    * SCREEN_X and SCREEN_Y place the left and right markers at x ±4.8 and the top and bottom
    * markers at y ±8.0.
    */
   public static final float SCREEN_X = 4.8f;
   /**
    * Set by PlayerExplodeEffect once the player's explosion has finished scaling.
    */
   public static boolean gameOver;
   /**
    * While true, update stops driving the action and bonus handlers, and EffectsHandler starts the
    * player explosion.
    */
   public static boolean waitingForGameOver;
   public static int totalScore;
   public static int destroyedCount;
   public static int currentLevel;
   /**
    * Camera z from the last frame on which all four markers were in view; until then it holds the
    * z read at construction or init.
    */
   public static float zDistance;
   private Node camTop;
   private Node camBottom;
   private Node camLeft;
   private Node camRight;
   private boolean cameraOk;
   private ActionHandler ah;
   private BGHandler bgh;
   private ElementsHandler eh;
   private BonusHandler bh;
   
   public StageHandler()
   {
      Messenger.send("Start-Music", null);
      bgh = new BGHandler();
      ah = new ActionHandler();
      eh = new ElementsHandler();
      bh = new BonusHandler();
      // These statics are reset here and again in init, so a new stage starts at score 0 and level
      // 1 either way.
      destroyedCount = 0;
      totalScore = 0;
      currentLevel = 1;
      zDistance = Camera.getPosition()[2];
      waitingForGameOver = false;
      gameOver = false;
      cameraOk = false;
      
      camTop = new Node("camTopNode");
      camBottom = new Node("camBottomNode");
      camLeft = new Node("camLeftNode");
      camRight = new Node("camRightNode");
      
      camTop.setPosition(0.0f, SCREEN_Y, 0.0f);
      camTop.setBound(new BSphere(0, "d", 1.0f));
      
      camBottom.setPosition(0.0f, -SCREEN_Y, 0.0f);
      camBottom.setBound(new BSphere(0, "d", 1.0f));
      
      camLeft.setPosition(-SCREEN_X, 0.0f, 0.0f);
      camLeft.setBound(new BSphere(0, "d", 1.0f));
      
      camRight.setPosition(SCREEN_X, 0.0f, 0.0f);
      camRight.setBound(new BSphere(0, "d", 1.0f));
      
   }
   
   /**
    * Each marker out of view moves the camera out by 0.08, so the camera can move up to 0.32 in
    * one frame when all four are outside. zDistance is recorded only on a frame where no move was
    * needed.
    */
   private final void adjustCamera()
   {
      cameraOk = true;
      
      if(!camTop.isInView())
      {
         Camera.moveOut(0.08f);
         cameraOk = false;
      }
      
      if(!camBottom.isInView())
      {
         Camera.moveOut(0.08f);
         cameraOk = false;
      }
      
      if(!camRight.isInView())
      {
         Camera.moveOut(0.08f);
         cameraOk = false;
      }
      
      if(!camLeft.isInView())
      {
         Camera.moveOut(0.08f);
         cameraOk = false;
      } 
      
      if(cameraOk) 
         zDistance = Camera.getPosition()[2];
      
   }
   
   public void clear()
   {
      camTop.detachNode();
      camBottom.detachNode();
      camLeft.detachNode();
      camRight.detachNode();
      bgh.clear();
      eh.clear(); 
      ah.clear();
      bh.clear();
      
   }
   
   public void init()
   {      
      TextureManager.clearTextures();
      
      // Reuses the root's general_01 texture entry if it exists, otherwise adds it.
      if(SceneGraph.root.getTexture(R.drawable.general_01) != null)
         SceneGraph.root.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
      
      else
         SceneGraph.root.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
      
      destroyedCount = 0;
      totalScore = 0;
      currentLevel = 1;
      zDistance = Camera.getPosition()[2];
      waitingForGameOver = false;
      gameOver = false;
      cameraOk = false;
      
      SceneGraph.root.addChild(camTop);
      SceneGraph.root.addChild(camBottom);
      SceneGraph.root.addChild(camLeft);
      SceneGraph.root.addChild(camRight);
      
      bgh.init();
      ah.init();
      eh.init();
      bh.init();
      
   }
   
   public void update(float dt)
   {
      // The camera check runs once per frame until a frame finds every marker in view. cameraOk
      // then stays true until init resets it.
      if(!cameraOk)
         adjustCamera();
        
      bgh.update(dt);
      
      eh.update(dt);
      
      // Once waitingForGameOver is set, the background and elements keep updating while actions
      // and bonuses stop.
      if(!waitingForGameOver)
         ah.update();
      
      if(!waitingForGameOver)
         bh.update();
      
   }

}
