package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

/**
 * Enemy that flies a fixed three point path: from p1 to p2 with pli1, then from p2 to p3 with
 * pli2. p1 and p3 lie outside the view, p2 on screen.
 */
public class ElementType4 extends Element{

	public static final float BOUND_SIZE = .6f;
	public static final float ENEMY_SIZE = .7f;
	public static final int SCORE = 35;
	public static final int HP = 2;
	public static final int SPEED = 10000;
	
	private PosLinearInterval pli1;
	private PosLinearInterval pli2;
	private float[] p1;
	private float[] p2;
	private float[] p3;
	private boolean secondLeg;
	
	/**
	 * pathTime is the time in ms of the whole path, split evenly between the two legs. -1 (or any
	 * value below 1) keeps SPEED. Example: -1 gives 5000 for p1 to p2 and 5000 for p2 to p3.
	 */
	public ElementType4(Node en, float[] p1, float[] p2, float[] p3, int pathTime) {
		super(en,ENEMY_TYPE_4, HP, (pathTime>0) ? pathTime : SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {3}, 1);		
		Sprite mySprite = new Sprite("enemyType4", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		
		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);
		
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}
	
	public void checkTex(){
		
		if(node.getTexture(R.drawable.general_01) != null)
			node.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		else
			node.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
		
	}
	
	public void clear() {
		super.clear();
		pli1 = null;
		pli2 = null;
	}
	
	/**
	 * Every argument may be null. A null point keeps the one given to the constructor, so init
	 * with five nulls flies p1, p2, p3.
	 */
	public void init(float[] startPos, float[] midPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		float[] start = (startPos!=null) ? startPos : p1;
		float[] mid = (midPos!=null) ? midPos : p2;
		float[] end = (endPos!=null) ? endPos : p3;
		node.setPosition(start[0], start[1], start[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		// Both intervals are built once and kept across reuse. Later inits only move their end
		// points.
		if(pli1==null)
			pli1  = new PosLinearInterval("enType4-interval1", mid, (int)speed/2);
		else
			pli1.setIntervalEndPos(mid);
		// pli2 is not played here. update plays it when pli1 is over.
		if(pli2==null)
			pli2  = new PosLinearInterval("enType4-interval2", end, (int)speed/2);
		else
			pli2.setIntervalEndPos(end);
		secondLeg = false;
		node.setInterval(pli1);
		node.setInterval(pli2);
		pli1.play();
	}

	public void reuse(){
		super.reuse();
		hp = HP;
		// Both intervals are removed so the next init can attach them again.
		node.removeInterval(pli1, false);
		node.removeInterval(pli2, false);
	}
	
	public void update(float interval){
		
		super.update(interval);
		
		// The second leg starts from p2 once pli1 is over (STOPPED). It never starts after
		// DESTROYING or ZOMBIE, which stop pli1 early.
		if(!secondLeg && (state==BORN || state==ON_SCREEN) && pli1.getState()==Interval.STOPPED){
			secondLeg = true;
			pli2.play();
		}
		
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
				// Both legs stop so the node stays still during the death fade.
				pli1.stop();
				pli2.stop();
				ai0.play();
			}			
		}
		else if(!inView && state==ON_SCREEN){ // has left the screen
			state = ZOMBIE; // marks it as finished
			pli1.stop();
			pli2.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			state = ZOMBIE; // waits for the end of the death animation
		}
	}

}
