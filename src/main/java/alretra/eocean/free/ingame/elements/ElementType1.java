/*
 * Defines a one-hit-point enemy that moves in a straight line from its start to a given end
 * position. init retargets a pooled PosLinearInterval, and update runs the state machine. BORN
 * becomes ON_SCREEN on first entering view, and damage from the element_damaged tag then lowers
 * hp. At zero hp it stops moving, plays the fade and becomes ZOMBIE once the fade has stopped.
 * Leaving view while ON_SCREEN also makes it ZOMBIE.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

public class ElementType1 extends Element{

	public static final float BOUND_SIZE = .6f;
	public static final float ENEMY_SIZE = .7f;
	public static final int SCORE = 10;
	public static final int HP = 1;
	public static final int SPEED = 8000;
	
	private PosLinearInterval pli;
	
	public ElementType1(Node en) {
		super(en,ENEMY_TYPE_1, HP, SPEED);
		
		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[1], 1);		
		Sprite mySprite = new Sprite("enemyType1", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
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
		// The interval is created on the first init and afterwards only retargeted, so pooled
		// elements do not build a new one each time.
		if(pli==null)
			pli  = new PosLinearInterval("enType1-interval1", endPos, (int)speed);
		else
			pli.setIntervalEndPos(endPos);
		node.setInterval(pli);		
		pli.play();		
	}

	public void reuse(){
		super.reuse();
		hp = HP;
		// Removes the movement interval from the node; the next init adds it again.
		node.removeInterval(pli, false);
	}
	
	public void update(float interval){
		
		super.update(interval);
		
		boolean inView = node.isInView();		
		
		//Controllo lo stato in base a cosa avviene sullo schermo 
		if(inView && state==BORN){ 
			state = ON_SCREEN;			
		}
		else if(inView && state==ON_SCREEN){ 
			//prende il danno dal tag
			int damage = node.getIntTagValue("element_damaged");
			// Damage is consumed once: resetting the tag to 0 stops the same hit from counting
			// again next frame. With HP 1, a damage of 1 brings hp to 0, and destruction starts in
			// this same update.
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
				pli.stop();
				ai0.play();
			}			
		}
		
		//controlla che sia uscito dallo schermo
		else if(!inView && state==ON_SCREEN){ 
			//lo setta come distrutto
			state = ZOMBIE;
			pli.stop();
			}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){ 
			//almeno attendo la fine dell'animazione di morte 
			state = ZOMBIE;
			}
	}

}
