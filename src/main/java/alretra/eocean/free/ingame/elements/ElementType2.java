/*
 * Defines a four-hit-point enemy that flies along the line from its start toward its end position,
 * rotated to face that way and pulsing in scale. init turns the sprite by the angle between the
 * travel direction and straight down. It then extends the path well past endPos and starts a
 * one-shot linear interval together with a looping scale interval. update handles entering view,
 * damage, the fade on death and leaving view, stopping both intervals in the last two cases.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.bounding.BSphere;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.interval.PosLinearInterval;
import com.fightingfishgames.droidengine.graphics.interval.ScaleInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;
import com.fightingfishgames.droidengine.utility.MathUtilities;
import com.fightingfishgames.droidengine.utility.Vector3D;

import alretra.eocean.free.R;

public class ElementType2 extends Element{

	public static final float BOUND_SIZE = .6f;
	public static final float ENEMY_SIZE = .7f;
	public static final int SCORE = 35;
	public static final int HP = 4;
	public static final int SPEED = 8000;
	
	private PosLinearInterval pli;
	private ScaleInterval sci;
	/**
	 * Target scale of the looping pulse: 1.3 on every axis.
	 */
	private float[] iScale;
	private float[] farPos;
	/**
	 * Reference direction (straight down) that the rotation angle is measured against.
	 */
	private Vector3D downVec;
	
	public ElementType2(Node en) {
		super(en,ENEMY_TYPE_2, HP, SPEED);

		Animation anim = new Animation("full_animation",R.drawable.general_01, 1024, 1024, 256, 256, new int[] {2}, 1);		
		Sprite mySprite = new Sprite("enemyType2", new Animation[] {anim}, 12, 1.0f, ENEMY_SIZE);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		
		BSphere bSphere = new BSphere(1, "bs", BOUND_SIZE);
		node.setBound(bSphere);	
		iScale = new float[3];
		iScale[0]=1.3f;
		iScale[1]=1.3f;
		iScale[2]=1.3f;
		farPos = new float[3];		
		downVec = new Vector3D(0,-1,0);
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
		sci = null;
	}
	
	public void init(float[] startPos, float[] endPos, float[] rot, float[] sca){
		super.init();
		if(startPos!=null)
			node.setPosition(startPos[0], startPos[1], startPos[2]);
		if(rot!=null)
			node.setRotation(true, rot[0], rot[1], rot[2]);
		if(sca!=null)
			node.setScale(true, sca[0], sca[1], sca[2]);
		
		
		// orient the sprite along the direction of movement
		Vector3D direction = Vector3D.originVector(startPos, endPos);
		direction.normalize();
		float angleBetweenVecs = direction.computeAngle(downVec);
		// Converted from radians to degrees before it is used as a rotation.
		angleBetweenVecs = MathUtilities.radiantsToGrades(angleBetweenVecs);
		// The sign comes from the x component of the direction: positive x rotates by +angle about
		// z, any other x by -angle.
		if(direction.getX()>0)
			node.setRotation(true, 0, 0, angleBetweenVecs);
		else
			node.setRotation(true, 0, 0, -(angleBetweenVecs));
		// extend the path beyond the end position along the same direction
		farPos[0] = endPos[0]+direction.getX()*8*2;
		// The target is pushed 16 units further along the unit direction, with z fixed at 0. For
		// example, moving straight down (0, -1) from end (2, -8) gives farPos (2, -24).
		farPos[1] = endPos[1]+direction.getY()*8*2;
		farPos[2] = 0;
		
		if(pli==null)
			pli  = new PosLinearInterval("enType2-interval1", farPos, (int)speed);
		else
			pli.setIntervalEndPos(farPos);
		if(sci==null)
			sci = new ScaleInterval("enType8-interval2", iScale, 0,400);
		else{
			// On reuse, the scale is reset to 1 before the pulse restarts, so the pulse begins
			// from normal size.
			node.setScale(true, 1, 1, 1);
			sci.setIntervalEndScale(iScale);
		}
		node.setInterval(pli);
		node.setInterval(sci);
		pli.play();
		// pli plays once, while sci loops until update stops it on death or on leaving view.
		sci.loop();
	}

	public void reuse(){
		super.reuse();
		hp = HP;
		node.removeInterval(pli, false);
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
				sci.stop();
				ai0.play();
			}			
		}
		else if(!inView && state==ON_SCREEN){ //controlla che sia uscito dallo schermo
			state = ZOMBIE; //lo setta come distrutto
			pli.stop();
			sci.stop();
		}
		else if(state==DESTROYING && ai0.getState()==Interval.STOPPED){
			state = ZOMBIE; //almeno attendo la fine dell'animazione di morte
		}
	}

}
