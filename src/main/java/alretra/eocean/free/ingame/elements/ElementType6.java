package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

import java.util.Random;

/**
 * Enemy that picks its own path: a random start above the screen and a random end below it, so
 * it may cross the screen diagonally.
 */
public class ElementType6 extends Element{

	public static final float BOUND_SIZE = .65f;
	public static final float ENEMY_SIZE = .8f;
	public static final int SCORE = 60;
	public static final int HP = 4;
	public static final int SPEED = 12000;
	
	private PosLinearInterval pli;
	private Random rg;
	private float[] startPos;
	private float[] endPos;
	
	public ElementType6(Node en) {
		super(en,ENEMY_TYPE_6, HP, SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {5}, 1);		
		Sprite mySprite = new Sprite("enemyType6", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		
		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);
		
		rg = new Random();
		startPos = new float[3];
		endPos = new float[3];
	}
	
	public void checkTex(){
		
		if(node.getTexture(R.drawable.general_01) != null)
			node.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		else
			node.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
		
	}
	
	public void clear() {
		super.clear();
		pli = null;
	}
	
	/**
	 * start and end may be null. A null start is picked at random x in (-3.8, 3.8) and y in
	 * [9, 11). A null end is picked at random x in (-3.8, 3.8) and y = -9.
	 */
	public void init(float[] start, float[] end){
		super.init();
		if(start==null){
			startPos[0] = rg.nextFloat() * 3.8f;
			if(rg.nextInt(2) == 0) startPos[0] = -startPos[0];
			startPos[1] = 9.0f + (rg.nextFloat() * 2);
			startPos[2] = 0;
			start = startPos;
		}
		if(end==null){
			endPos[0] = rg.nextFloat() * 3.8f;
			if(rg.nextInt(2) == 0) endPos[0] = -endPos[0];
			endPos[1] = -9.0f;
			endPos[2] = 0;
			end = endPos;
		}
		node.setPosition(start[0], start[1], start[2]);
		// The interval is built once and kept across reuse. Later inits only move its end point.
		if(pli==null)
			pli  = new PosLinearInterval("enType6-interval1", end, (int)speed);
		else
			pli.setIntervalEndPos(end);
		node.setInterval(pli);		
		pli.play();		
	}

	public void reuse(){
		super.reuse();
		hp = HP;
		// The interval is removed here so the next init can attach it again.
		node.removeInterval(pli, false);
	}
	
	public void update(float interval){
		
		super.update(interval);
		
		boolean inView = node.isInView();
		
		if(inView && state==BORN){ // enters play on screen
			state = ON_SCREEN;
		}
		else if(inView && state==ON_SCREEN){ // is on screen
			
			// takes the damage from the tag
			int damage = node.getIntTagValue("element_damaged");
			if(damage>0){
				// subtracts the damage
				hp-=damage;
				node.setTag("element_damaged", 0);				
				node.setTextureEnvMode(15);
			}
			else
				node.setTextureEnvMode(5);
			// hp ran out
			if(hp<=0){
				state = DESTROYING;
				// EXPLODE (3) in the tag reports the death
				node.setTag("element_event", EXPLODE);
				node.setTextureEnvMode(15);
				pli.stop();
				ai0.play();
			}			
		}
		else if(!inView && state==ON_SCREEN){ // has left the screen
			state = ZOMBIE; // marks it as finished
			pli.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			state = ZOMBIE; // waits for the end of the death animation
		}
	}

}
