package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

/**
 * Enemy that moves straight from above the screen to endPos, below it, and explodes when hp runs
 * out.
 */
public class ElementType7 extends Element{

	public static final float BOUND_SIZE = .65f;
	public static final float ENEMY_SIZE = .8f;
	public static final int SCORE = 40;
	public static final int HP = 3;
	public static final int SPEED = 10000;
	
	private PosLinearInterval pli;
	
	public ElementType7(Node en) {
		super(en,ENEMY_TYPE_7, HP, SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {6}, 1);		
		Sprite mySprite = new Sprite("enemyType7", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		
		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);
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
	 * startPos, rot and sca may be null. endPos may not be null.
	 */
	public void init(float[] startPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		if(startPos!=null)
			node.setPosition(startPos[0], startPos[1], startPos[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		// The interval is built once and kept across reuse. Later inits only move its end point.
		if(pli==null)
			pli  = new PosLinearInterval("enType7-interval1", endPos, (int)speed);
		else
			pli.setIntervalEndPos(endPos);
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
