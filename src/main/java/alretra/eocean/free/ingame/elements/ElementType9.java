package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

/**
 * Enemy that starts just below the sub, at the sub's x, and rises straight up past the top of the
 * screen. It starts in view, so the first update already moves BORN to ON_SCREEN.
 */
public class ElementType9 extends Element{

	public static final float BOUND_SIZE = .55f;
	public static final float ENEMY_SIZE = .65f;
	public static final int SCORE = 20;
	public static final int HP = 2;
	public static final int SPEED = 8000;
	
	private PosLinearInterval pli;
	private float[] endPos;
	
	public ElementType9(Node en) {
		super(en,ENEMY_TYPE_9, HP, SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {8}, 1);		
		Sprite mySprite = new Sprite("enemyType9", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		
		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);
		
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
	 * pos may not be null. rot and sca may be null. The start is (pos x, pos y + yOffset, 0).
	 * Example: the sub at (1, -5) and yOffset -2.0 give a start of (1, -7) and an end of (1, 10).
	 */
	public void init(float[] pos, float yOffset, float[] rot, float[] sca){
		super.init();
		node.setPosition(pos[0], pos[1]+yOffset, 0);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		// The climb ends at y = 10, above the top of the view, so the element leaves it.
		endPos[0] = pos[0];
		endPos[1] = 10.0f;
		endPos[2] = 0;
		// The interval is built once and kept across reuse. Later inits only move its end point.
		if(pli==null)
			pli  = new PosLinearInterval("enType9-interval1", endPos, (int)speed);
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
