/*
 * Defines a three-hit-point enemy that moves to its end position through a PosSinInterval while
 * looping a scale pulse up to 1.3. init creates both intervals on first use and only retargets
 * them later. update applies damage from the element_damaged tag. When hp reaches zero, update
 * plays the fade and stops both intervals; it also stops them when the element leaves view.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosSinInterval;
import com.fightingfishgames.droidengine.graphics.interval.ScaleInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

public class ElementType3 extends Element{

	public static final float BOUND_SIZE = .55f;
	public static final float ENEMY_SIZE = .65f;
	public static final int SCORE = 25;
	public static final int HP = 3;
	public static final int SPEED = 11000;

	private PosSinInterval psi;
	private ScaleInterval sci;
	private float[] iScale;

	public ElementType3(Node en) {
		super(en,ENEMY_TYPE_3, HP, SPEED);

		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {1}, 1);		
		Sprite mySprite = new Sprite("enemyType3", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);

		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);	
		iScale = new float[3];
		iScale[0]=1.3f;
		iScale[1]=1.3f;
		iScale[2]=1.3f;
	}

	public void checkTex(){

		if(node.getTexture(R.drawable.general_01) != null)
			node.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		else
			node.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);

	}

	public void clear() {
		super.clear();
		psi = null;
	}

	public void init(float[] startPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		if(startPos!=null)
			node.setPosition(startPos[0], startPos[1], startPos[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		if(psi==null)
			psi = new PosSinInterval("enType3-interval1", endPos, (int)speed, 0, 5, 1);
		else
			psi.setIntervalEndPos(endPos);
		if(sci==null)
			sci = new ScaleInterval("enType8-interval2", iScale, 0,400);
		else{
			// Resetting the scale to 1 first makes a reused element start its pulse from normal
			// size, not from wherever the last loop stopped.
			node.setScale(true, 1, 1, 1);
			sci.setIntervalEndScale(iScale);
		}
		node.setInterval(psi);
		node.setInterval(sci);
		// psi runs once toward endPos, while sci keeps looping until it is stopped.
		psi.play();
		sci.loop();
	}

	public void reuse(){
		super.reuse();
		hp = HP;
		// Both intervals are removed so the next init can attach them again; psi is retargeted
		// there rather than rebuilt.
		node.removeInterval(psi, false);
		node.removeInterval(sci, false);
	}

	public void update(float interval){

		super.update(interval);

		boolean inView = node.isInView();

		if(inView && state==BORN){ // Entra in gioco sullo schermo
			state = ON_SCREEN;			
		}
		else if(inView && state==ON_SCREEN){ // E' sullo schermo

			//prende il danno dal tag
			int damage = node.getIntTagValue("element_damaged");
			// With HP 3, two hits of 1 leave hp at 1, and a third brings it to 0, which starts
			// destruction in that same frame. A frame without damage sets texture mode 5 again.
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
				psi.stop();
				sci.stop();
				ai0.play();
			}			
		}
		else if(!inView && state==ON_SCREEN){ //controlla che sia uscito dallo schermo
			state = ZOMBIE; //lo setta come distrutto
			psi.stop();
			sci.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			// Reached only after the fade ai0, started when hp ran out, reports STOPPED.
			state = ZOMBIE; //almeno attendo la fine dell'animazione di morte
		}
	}

}
