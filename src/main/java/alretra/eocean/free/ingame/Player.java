/*
 * Drives the player's sprite: its movement toward a touch target, its oxygen and weapon level, and
 * its reaction to collision events. init resets the node's event tags, position, bound, texture
 * and stats, starts the ShootsHandler and attaches the node to the scene root; clear undoes this.
 * Collisions arrive as int tags on the node, which update reads each frame before draining oxygen,
 * stepping the node via reachTarget and letting the ShootsHandler fire at the current level.
 * oxygen is a public static, so one value is shared by all instances, and update keeps it between
 * 0 and 100.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.core.Messenger;
import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.BaloonInterval;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;
import com.fightingfishgames.droidengine.utility.Timer;
import com.fightingfishgames.droidengine.utility.TimerManager;
import com.fightingfishgames.droidengine.utility.Vector3D;

import alretra.eocean.free.R;
import alretra.eocean.free.loop.GameActivity;

public class Player {
	//CONSTANTS
	public static final float MIN_X = -4.0f;
	public static final float MIN_Y = -6.5f;
	public static final float MAX_X = +4.0f;
	public static final float MAX_Y = +6.5f;
	
	/**
	 * Length of one movement step per reachTarget call, and also the per-axis distance under which
	 * the node snaps onto its target.
	 */
	public static final float SPEED = 0.5f;
	public static final float BOUND_SIZE = 0.5f;
	
	public static final float PLAYER_SIZE = 0.8f;
	
	public static final int GHOST_DURATION = 2000;
	/**
	 * Tag value that marks the post-hit period while ghostIntervalPlayer plays; update returns it
	 * to NONE when the interval stops.
	 */
	public static final int GHOST = 7;
	
	public static final int NONE = 0;
	public static final int LIFE_COLLISION = 3;
	public static final int POWER_UP_COLLISION = 4;
	public static final int SMART_BOMB_COLLISION = 5;
	public static final int ENEMY_COLLISION = 6;
		
	//STAT
	public static int oxygen;
	private int level;
	
	//BODIES
	private Node playerNode;
	private Sprite playerSprite;
	
	//SHOOT
	private ShootsHandler sh;
	
	//TARGET
	private boolean targetReached;
	/**
	 * setTarget accepts a new target only while this is true, and reachTarget sets it back to true
	 * on every call, so at most one target is taken between reachTarget calls.
	 */
	private boolean needNewTarget;
	
	private float[] targetPos;
	private float[] dirVector;
	
	//INTERVALS
	private BaloonInterval ghostIntervalPlayer;
	
	//TIMERS
	private Timer timerOxygen;
	
	//BOUND
	private BSphere bs;
	
	public Player()
	{		
		playerNode = new Node("playerNode");
		Animation a = new Animation("full_animation", R.drawable.general_01, 1024, 1024, 256, 256, new int[]{11}, 1);
		playerSprite = new Sprite("player", new Animation[]{a}, 12, 1, PLAYER_SIZE);
		playerSprite.selectAnimation("full_animation");
		playerNode.setGeom(playerSprite);
		playerNode.setTrasparency(true, 1);
		
		bs = new BSphere(0, "bs", BOUND_SIZE);
		
		ghostIntervalPlayer = new BaloonInterval("ghostInterval", 1.3f, 5.0f, true, true, true, GHOST_DURATION);
		
		sh = new ShootsHandler(playerNode);
		
		timerOxygen = TimerManager.createTimer("timerOxygenDispersion", 1000);
		
		dirVector = new float[3];
		targetPos = new float[3];
	}

	public void clear()
	{	
		ghostIntervalPlayer.stop();
		playerNode.removeInterval(ghostIntervalPlayer, false);
		
		playerNode.removeBound(bs);
		
		playerNode.hide();
		playerNode.detachNode();
		
		sh.clear();
	}
	
	public void init()
	{
		playerNode.show();
		
		playerNode.setTag("player_event", NONE);
		playerNode.setTag("life_event", NONE);
		playerNode.setTag("powerUp_event", NONE);
		playerNode.setTag("smartBomb_event", NONE);
		
		playerNode.setPosition(true, 0.0f, MIN_Y, 0.0f);
		playerNode.setScale(true, 1.0f, 1.0f, 1.0f);
		
		playerNode.setInterval(ghostIntervalPlayer);
		
		playerNode.setBound(bs);
		
		setPlayerLevel(0);
		
		oxygen = 100;
		
		// Starting with the target reached at the spawn point keeps reachTarget from moving the
		// node until setTarget supplies a target.
		dirVector[0] = dirVector[1] = dirVector[2] = 0.0f; 
		targetPos[0] = targetPos[2] = 0.0f; targetPos[1] = MIN_Y;
		playerNode.setPosition(true, targetPos[0], targetPos[1], targetPos[2]);//get targetPos.
		
		targetReached = true; 
		needNewTarget = true;
		
		if(playerNode.getTexture(R.drawable.general_01) != null)
		{
			playerNode.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		}
		else
		{
			playerNode.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
		}
		
		sh.init();
		
		SceneGraph.root.addChild(playerNode);
		
		timerOxygen.reset();
	}
	
	public void reachTarget()
	{
		needNewTarget = true;
		
		// Snaps when both axis distances are within one step, e.g. target (2, 0) and position
		// (1.8, 0.3) give 0.2 and 0.3, so the node lands exactly on the target instead of stepping
		// past it.
		if(!targetReached)
		{
			float[] pos = playerNode.getSelfPosition();
			
			float difX = Math.abs(targetPos[0] - pos[0]);
			float difY = Math.abs(targetPos[1] - pos[1]);
			
			if(difX <= SPEED && difY <= SPEED)
			{
				dirVector[0] = dirVector[1] = 0.0f;
				playerNode.setPosition(true, targetPos[0], targetPos[1], targetPos[2]);//get targetPos.
				targetReached = true;
			}
			else
				playerNode.updatePosition(true, dirVector[0], dirVector[1], 0.0f);
		}
	}
	
	/**
	 * Restarts the shot timer and maps the level to its period: 0 low, 1-2 mid, 3-6 high, 7-8
	 * highest; any other level resets the timer but keeps the old period.
	 */
	public void setPlayerLevel(int level)
	{
		sh.shootTimer.reset();
		
		this.level = level;
		
		switch(this.level)
		{
			case 0:
			sh.shootTimer.setTimeToLive(ShootsHandler.LOW_FREQUENCY);
			break;
			case 1:
			sh.shootTimer.setTimeToLive(ShootsHandler.MID_FREQUENCY);
			break;
			case 2:
			sh.shootTimer.setTimeToLive(ShootsHandler.MID_FREQUENCY);
			break;
			case 3:
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGH_FREQUENCY);
			break;
			case 4:
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGH_FREQUENCY);
			break;
			case 5:
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGH_FREQUENCY);
			break;
			case 6:
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGH_FREQUENCY);
			break;
			case 7:
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGHEST_FREQUENCY);
			break;
			case 8:			
			sh.shootTimer.setTimeToLive(ShootsHandler.HIGHEST_FREQUENCY);
			break;
		}
	}
	
	public void setTarget(float x, float y)
	{
		// Both coordinates at -1000 stop the movement: the target counts as reached and no new one
		// is taken until the next reachTarget call.
		if(x == -1000 && y == -1000)
		{
			needNewTarget = false;
			targetReached = true;
		}
		else
		{
			if(needNewTarget)
			{
				targetReached = false;
				needNewTarget = false;
				
				float[] pos = playerNode.getSelfPosition();
				
				//setting target
				targetPos[0] = x;
				// The target sits one unit above the given point and is then clamped to the
				// MIN/MAX bounds, e.g. (5, 6) becomes (4.0, 6.5).
				targetPos[1] = y + 1;
				targetPos[2] = 0.0f;
				
				if(targetPos[0] > MAX_X)
				{
					targetPos[0] = MAX_X;
				}
				else if(targetPos[0] < MIN_X)
				{
					targetPos[0] = MIN_X;
				}
				
				if(targetPos[1] > MAX_Y)
				{
					targetPos[1] = MAX_Y;
				}
				else if(targetPos[1] < MIN_Y)
				{
					targetPos[1] = MIN_Y;
				}
				
				//full target position
				Vector3D toTarget = Vector3D.originVector(pos, targetPos);
				
				//get movement vector
				toTarget.normalize();
				
				// The normalised direction from the current position is scaled by SPEED, giving a
				// step of length 0.5 that reachTarget applies until it snaps.
				dirVector[0] = toTarget.getX() * SPEED;
				dirVector[1] = toTarget.getY() * SPEED;
				dirVector[2] = 0.0f;
			}
		}
	}
	
	public void update()
	{
		// An enemy hit costs one level and 15 oxygen; rewriting the tag to GHOST means the same
		// hit is handled only once.
		if(playerNode.getIntTagValue("player_event") == ENEMY_COLLISION)
		{
			if(level > 0)
			{
				level--;
				setPlayerLevel(level);
			}
			oxygen -= 15;
			if(oxygen <= 0)
			{
				oxygen = 0;
				StageHandler.waitingForGameOver = true;
				Messenger.send("PlayerExplosion", null);
				
				playerNode.setTextureEnvMode(15);
				playerNode.removeBound(bs);
			}
			if(GameActivity.vibrator != null)
			GameActivity.vibrator.vibrate(35);
			playerNode.setTag("player_event", GHOST);
			ghostIntervalPlayer.play();
		}
		if(playerNode.getIntTagValue("life_event") == LIFE_COLLISION)
		{
			//add oxygen
			oxygen += 30;
			// Capped at 100, e.g. 85 + 30 = 115 becomes 100.
			if(oxygen > 100)
				oxygen = 100;
			
			playerNode.setTag("life_event", NONE);
		}
		if(playerNode.getIntTagValue("powerUp_event") == POWER_UP_COLLISION)
		{
			//level up (max 8)
			if(level < 8)
			{
				// 8 is the highest level setPlayerLevel maps to a shot period.
				level++;
				setPlayerLevel(level);
			}
			
			playerNode.setTag("powerUp_event", NONE);
		}
		if(playerNode.getIntTagValue("smartBomb_event") == SMART_BOMB_COLLISION)
		{
			
		}
		//ghost state check
		if(playerNode.getIntTagValue("player_event") == GHOST && ghostIntervalPlayer.getState() == Interval.STOPPED)
		{
			// Leaving GHOST only once the interval has stopped lets the next ENEMY_COLLISION tag
			// be handled.
			playerNode.setTag("player_event", NONE);
			ghostIntervalPlayer.stop();
		}
		
		//oxygen dispersion
		if(timerOxygen.updateTimer())
		{
			// One unit of oxygen is lost per timer period; reaching 0 takes the same game-over
			// path as a fatal hit.
			oxygen--;
			if(oxygen <= 0)
			{
				oxygen = 0;
				StageHandler.waitingForGameOver = true;
				Messenger.send("PlayerExplosion", null);
				
				playerNode.setTextureEnvMode(15);
				playerNode.removeBound(bs);
				if(GameActivity.vibrator != null)
				GameActivity.vibrator.vibrate(35);
				playerNode.setTag("player_event", GHOST);
				ghostIntervalPlayer.play();
			}
		}
		
		// Moves first, then lets the ShootsHandler fire at the level left after this frame's
		// events.
		reachTarget();
		sh.update(level);
	}
}
