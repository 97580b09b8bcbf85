/*
 * One reusable projectile whose node, sprite, bounding sphere and linear interval are built once
 * in the constructor. init resets the stats and attaches the interval. setShoot activates the
 * shot: it adds the bound, places the shot relative to the shooter by shootType, picks colour,
 * damage and duration by colorType, attaches it to parent and plays the interval. update calls
 * reuse once the shot leaves the view, is tagged TO_CLEAR or its interval stops; reuse returns it
 * to SLEEP_STATE and detaches it while keeping the interval, so setShoot can fire it again. clear
 * removes the bound and the interval as well.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

public class Shoot
{
	//CONSTANT
	public static final int NONE = 0;
	/**
	 * Value of the "shoot_event" tag that asks update to recycle the shot.
	 */
	public static final int TO_CLEAR = 1;
	
	public static final int SLEEP_STATE = 0;
	public static final int ACTIVE_STATE = 1;
	
	public static final int HIGH_DAMAGE= 3;
	public static final int MID_DAMAGE = 2;
	public static final int LOW_DAMAGE = 1;
	
	/**
	 * Values 2 to 6 select the start offset and path in setShoot; any other value leaves position
	 * and end point as they were.
	 */
	public static final int SHOOT_TYPE_1 = 2;
	public static final int SHOOT_TYPE_2 = 3;
	public static final int SHOOT_TYPE_3 = 4;
	public static final int SHOOT_TYPE_4 = 5;
	public static final int SHOOT_TYPE_5 = 6;
	
	/**
	 * Both are interval durations over the same SHOOT_DIST rise, so the smaller value is faster:
	 * 15 units in 800 against 1200.
	 */
	public static final int HIGH_SPEED = 800;
	public static final int LOW_SPEED = 1200;
	
	public static final float SHOOT_SIZE = 0.8f;
	public static final float SHOOT_DIST = 15.0f;
	public static final float BOUND_SIZE = 0.4f;
	
	protected int state = SLEEP_STATE;
	protected int type;
	protected int damage = LOW_DAMAGE;
	protected int speed = LOW_SPEED;
	
	//BODY
	private Node shootNode;
	private Sprite shootSprite;
	private PosLinearInterval pli;
	
	//BOUND
	private BSphere bs;
	
	//POSITION vectors
	private float[] endPos;

	public Shoot()
	{	
		shootNode = new Node ("shoot"); 
		shootNode.setTag("shoot_event", NONE);
		shootNode.setTag("shoot_damage", damage);
		
		Animation a = new Animation("animation", R.drawable.general_01, 1024, 1024, 256, 256, new int[]{12, 13}, 1);
		
		shootSprite = new Sprite("shoot", new Animation[]{a}, 12, 1, SHOOT_SIZE);
		shootSprite.selectAnimation("animation");
		shootNode.setGeom(shootSprite);
		shootNode.setTextureEnvMode(15);
		
		bs = new BSphere(0, "bs", BOUND_SIZE);
		
		pli = new PosLinearInterval("shoot-interval1", new float[]{0.0f,0.0f,0.0f}, LOW_SPEED);
		
		endPos = new float[3]; 
	}
	
	/**
	 * The texture may already be registered, so only its properties are changed; otherwise it is
	 * set afresh.
	 */
	public void checkTex()
	{
		if(shootNode.getTexture(R.drawable.general_01) != null)
		{
			shootNode.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		}
		else
		{
			shootNode.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 15);
		}
	}
	
	public void clear()
	{
		shootNode.removeBound(bs);
		shootNode.removeInterval(pli, false);
		//removing from current parent.
		shootNode.detachNode();
	}
	
	/**
	 * Unlike reuse, this attaches pli to the node; reuse keeps it attached and only clear removes
	 * it.
	 */
	public void init()
	{
		state = SLEEP_STATE;
		
		damage = LOW_DAMAGE;
		speed = LOW_SPEED;
		
		shootNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		pli.setDuration(speed);
		
		shootNode.setTag("shoot_event", NONE);
		shootNode.setTag("shoot_damage", damage);
		
		shootNode.setInterval(pli);
	}
	
	public void reuse()
	{
		state = SLEEP_STATE;
		
		damage = LOW_DAMAGE;
		speed = LOW_SPEED;
		
		//color reset;
		shootNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		//node reuse
		shootNode.setTag("shoot_event", NONE);
		shootNode.setTag("shoot_damage", LOW_DAMAGE);
		// The bound is dropped while asleep and added again by setShoot.
		shootNode.removeBound(bs);
		
		shootNode.detachNode();
	}
	
	public void setShoot(int colorType, int shootType, Node parent, Node shooter)
	{
		state = ACTIVE_STATE;
		
		shootNode.setBound(bs);
		
		// Offsets come from the shooter's position: SHOOT_TYPE_2 and SHOOT_TYPE_3 start 0.5 left
		// or right and fly straight up, while SHOOT_TYPE_4 and SHOOT_TYPE_5 start at the shooter
		// at 0.7 scale and drift 5 units left or right over the 15-unit rise, e.g. a shooter at
		// (1, -6.5) with SHOOT_TYPE_4 ends at (-4, 8.5).
		float[] position = shooter.getSelfPosition();
		
		switch(shootType)
		{
			case SHOOT_TYPE_1:
			shootSprite.getCurrentAnimation().setCurrentFrame(0);
			shootNode.setPosition(position[0], position[1], position[2]);
			shootNode.setScale(true, 1.0f ,1.0f, 1.0f);
			
			endPos[0] = position[0];//u
			endPos[1] = position[1] + SHOOT_DIST;//v
			// The end point lies at z = 0 whatever the shooter's z.
			endPos[2] = 0.0f;//w
			pli.setIntervalEndPos(endPos);
			break;
			case SHOOT_TYPE_2:
			shootSprite.getCurrentAnimation().setCurrentFrame(0);
			shootNode.setPosition(position[0] - 0.5f, position[1], position[2]);
			shootNode.setScale(true, 1.0f ,1.0f, 1.0f);
			
			endPos[0] = position[0] - 0.5f;
			endPos[1] = position[1] + SHOOT_DIST;//v
			endPos[2] = 0.0f;//w
			pli.setIntervalEndPos(endPos);
			break;
			case SHOOT_TYPE_3:
			shootSprite.getCurrentAnimation().setCurrentFrame(0);
			shootNode.setPosition(position[0] + 0.5f, position[1], position[2]);
			shootNode.setScale(true, 1.0f ,1.0f, 1.0f);
			
			endPos[0] = position[0] + 0.5f;
			endPos[1] = position[1] + SHOOT_DIST;//v
			endPos[2] = 0.0f;//w
			pli.setIntervalEndPos(endPos);
			break;
			case SHOOT_TYPE_4:
			shootSprite.getCurrentAnimation().setCurrentFrame(1);
			shootNode.setPosition(position[0], position[1], position[2]);
			shootNode.setScale(true, 0.7f ,0.7f, 0.7f);
			
			endPos[0] = position[0] - 5.0f;
			endPos[1] = position[1] + SHOOT_DIST;//v
			endPos[2] = 0.0f;//w
			pli.setIntervalEndPos(endPos);
			break;		
			case SHOOT_TYPE_5:
			shootSprite.getCurrentAnimation().setCurrentFrame(1);
			shootNode.setPosition(position[0], position[1], position[2]);
			shootNode.setScale(true, 0.7f ,0.7f, 0.7f);
			
			endPos[0] = position[0] + 5.0f;
			endPos[1] = position[1] + SHOOT_DIST;//v
			endPos[2] = 0.0f;//w
			pli.setIntervalEndPos(endPos);
			break;		
		}
		
		parent.addChild(shootNode);
		
		// colorType 0-1 gives LOW_DAMAGE, 2-5 MID_DAMAGE and 6-8 HIGH_DAMAGE, with HIGH_SPEED from
		// 5 up; other values keep the damage and speed already stored.
		switch(colorType)
		{
			case 0:
			shootNode.setColor(6);
			this.damage = LOW_DAMAGE;
			speed = LOW_SPEED;
			break;
			case 1:
			shootNode.setColor(3);
			this.damage = LOW_DAMAGE;
			speed = LOW_SPEED;
			break;
			case 2:
			shootNode.setColor(1.0f, 0.4f, 0.0f, 1.0f);
			this.damage = MID_DAMAGE;
			speed = LOW_SPEED;	
			break;
			case 3:
			shootNode.setColor(0);
			this.damage = MID_DAMAGE;
			speed = LOW_SPEED;
			break;
			case 4:
			shootNode.setColor(1);
			this.damage = MID_DAMAGE;
			speed = LOW_SPEED;
			break;
			case 5:
			shootNode.setColor(0.0f, 0.7f, 0.5f, 1.0f);
			this.damage = MID_DAMAGE;
			speed = HIGH_SPEED;
			break;
			case 6:
			shootNode.setColor(5);
			this.damage = HIGH_DAMAGE;
			speed = HIGH_SPEED;
			break;
			case 7:
			shootNode.setColor(2);
			this.damage = HIGH_DAMAGE;
			speed = HIGH_SPEED;
			break;
			case 8:
			shootNode.setColor(4);
			this.damage = HIGH_DAMAGE;
			speed = HIGH_SPEED;
			break;
		}
		
		// The tag is refreshed so whatever reads "shoot_damage" sees this shot's damage.
		shootNode.setTag("shoot_damage", damage);
		
		// Set after the colour switch because speed is only chosen there.
		pli.setDuration(speed);
		
		pli.play();
	}
	
	public void update()
	{
		//recycle the shoot once it is out of view, flagged for clearing
		//or its interval has stopped
		if(shootNode.isInView() == false ||
		   shootNode.getIntTagValue("shoot_event") == TO_CLEAR ||
		   pli.getState() == Interval.STOPPED)
		reuse();
	}
}
