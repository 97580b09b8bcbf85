/*
 * Defines a one-hit-point element worth zero score that moves in a straight line to its end
 * position. Its update moves BORN to ON_SCREEN when the element enters view, and ON_SCREEN to
 * ZOMBIE, stopping pli, when it leaves. This class never reads the element_damaged tag. It waits
 * for the fade ai0 to stop only if its state has been set to DESTROYING.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

public class ElementType11 extends Element{

	public static final float BOUND_SIZE = .5f;
	public static final float ENEMY_SIZE = .85f;
	public static final int SCORE = 0;
	public static final int HP = 1;
	public static final int SPEED = 10000;
	
	private PosLinearInterval pli;

	public ElementType11(Node en) {
		super(en,ENEMY_TYPE_11, HP, SPEED);

		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {10}, 1);		
		Sprite mySprite = new Sprite("enemyType11", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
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

	public void init(float[] startPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		if(startPos!=null)
			node.setPosition(startPos[0], startPos[1], startPos[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		// Created on the first init and retargeted on later ones, since the pool reuses the same
		// instance.
		if(pli==null)
			pli  = new PosLinearInterval("enType11-interval1", endPos, (int)speed);
		else
			pli.setIntervalEndPos(endPos);
		node.setInterval(pli);		
		pli.play();
	}
	
	public void reuse(){
		super.reuse();
		hp = HP;
		// Removes pli from the node so the next init can add it again with a new end position.
		node.removeInterval(pli, false);
	}
	
	public void update(float interval){

		super.update(interval);

		boolean inView = node.isInView();

		if(inView && state==BORN){ // Entra in gioco sullo schermo
			state = ON_SCREEN;
		}
		else if(inView && state==ON_SCREEN){ // E' sullo schermo
			
		}
		else if(!inView && state==ON_SCREEN){ //controlla che sia uscito dallo schermo
			state = ZOMBIE; //lo setta come distrutto
			// Stopping pli here leaves it idle until the next init plays it again.
			pli.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			state = ZOMBIE; //almeno attendo la fine dell'animazione di morte
		}
	}

}
