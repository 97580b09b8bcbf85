/*
 * Defines a three-hit-point enemy that moves straight to its end position and can sidestep on
 * request. It carries two bounding spheres: a small one for hits and a larger one tagged
 * avoid_sphere. When the element_event tag holds AVOID_LX or AVOID_RX, update stops the main
 * interval pli and uses the short interval pli2 to slide AVOID_DIST sideways. Once both intervals
 * are stopped, it resumes pli. Entering view, damage, the fade on death and leaving view otherwise
 * follow the same steps as the single-interval element types.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

public class ElementType10 extends Element{

	
	public static final float BOUND_SIZE = .65f;
	public static final float BOUND_SIZE_2 = 2f;
	
	public static final float ENEMY_SIZE = .8f;
	public static final int SCORE = 70;
	public static final int HP = 3;
	public static final int SPEED = 12000;
	/**
	 * Extra element_event values used only by this type; 4, 5 and 6 do not coincide with NONE,
	 * GHOST or EXPLODE.
	 */
	public static final int AVOID_LX = 4;
	public static final int AVOID_RX = 5;	
	public static final int AVOIDING = 6;
	
	public static final float AVOID_DIST = 2.10f;
	
	private PosLinearInterval pli;
	private PosLinearInterval pli2;
	/**
	 * Target buffer reused for every sidestep and overwritten each time one starts.
	 */
	private float[] besidePos;
	
	public ElementType10(Node en) {
		super(en,ENEMY_TYPE_10, HP, SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {9}, 1);		
		Sprite mySprite = new Sprite("enemyType10", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		node.setTag("element_type_10", 0);
		
		BSphere bSphere = new BSphere(1, "bs1", BOUND_SIZE);
		BSphere bSphere2 = new BSphere(1, "bs2", BOUND_SIZE_2);
		bSphere2.setTag("avoid_sphere", "");
		node.setBound(bSphere);
		node.setBound(bSphere2);				

		besidePos = new float[3];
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
		pli2 = null;
	}
	
	public void init(float[] startPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		if(startPos!=null)
			node.setPosition(startPos[0], startPos[1], startPos[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		if(pli==null)
			pli  = new PosLinearInterval("enType10-interval1", endPos, (int)speed);
		else
			pli.setIntervalEndPos(endPos);
		// pli2 is built with the same end position but a duration of 100 and is not played here;
		// update retargets it before each sidestep.
		if(pli2==null)
			pli2  = new PosLinearInterval("enType10-interval2", endPos, 100);
		else
			pli2.setIntervalEndPos(endPos);
		node.setInterval(pli);	
		node.setInterval(pli2);
		pli.play();
	}
	
	public void reuse(){
		super.reuse();
		hp = HP;
		node.removeInterval(pli, false);
		node.removeInterval(pli2, false);
	}
	
	public void update(float interval){

		super.update(interval);

		boolean inView = node.isInView();

		if(inView && state==BORN){ // Entra in gioco sullo schermo
			state = ON_SCREEN;
		}
		else if(inView && state==ON_SCREEN){ // E' sullo schermo

			// Controllo collisioni tra sphere enemy-item
			int elementEvent = node.getIntTagValue("element_event");
			// A sidestep starts only when pli2 is idle (STOPPED). Setting AVOIDING stops the same
			// request from starting another sidestep on the next frame.
			if((elementEvent==AVOID_LX || elementEvent==AVOID_RX) && pli2.getState()==Interval.STOPPED){
				node.setTag("element_event", AVOIDING);
				float[] pos = node.getPosition();
				// For example, at x = 1.0 an AVOID_LX request targets x = 1.0 - 2.10 = -1.10,
				// keeping y and z unchanged.
				if(elementEvent==AVOID_LX)
					besidePos[0] = pos[0]-AVOID_DIST;
				else
					besidePos[0] = pos[0]+AVOID_DIST;
				besidePos[1] = pos[1];
				besidePos[2] = pos[2];
				pli.stop();
				pli2.setIntervalEndPos(besidePos);
				pli2.play();
			}
			else if(elementEvent!=AVOID_LX && elementEvent!=AVOID_RX && pli2.getState()==Interval.STOPPED && pli.getState()==Interval.STOPPED){
				node.setTag("element_event", NONE);
				pli.setIntervalStartPos();
				pli.play();
			}

			//prende il danno dal tag
			int damage = node.getIntTagValue("element_damaged");
			// Damage is read on every ON_SCREEN frame, including frames in the middle of a
			// sidestep.
			if(damage>0){
				//sottrae il danno
				hp-=damage;
				node.setTag("element_damaged", 0);				
				node.setTextureEnvMode(15);
			}
			else
				node.setTextureEnvMode(5);
			//se gli hp sono finiti
			if(hp<=0){
				state = DESTROYING;
				//setta il tag euguale a 3 per indicare la morte 
				node.setTag("element_event", EXPLODE);				
				node.setTextureEnvMode(15);
				// Both movement intervals are stopped, so neither the main path nor a sidestep
				// keeps moving during the fade.
				pli.stop();
				pli2.stop();
				ai0.play();
			}			
		}
		else if(!inView && state==ON_SCREEN){ //controlla che sia uscito dallo schermo
			state = ZOMBIE; //lo setta come distrutto
			pli.stop();
			pli2.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			state = ZOMBIE; //almeno attendo la fine dell'animazione di morte
		}
	}

}
