/*
 * Base for pooled on-screen elements. The constructor builds a hidden node with default tags, init
 * attaches and shows it, reuse puts it back into its pooled state, and clear tears it down for
 * good. Subclasses run their own state machines in update after this class's update has refreshed
 * ignore_collision from the vertical position. State is exchanged through the node's tags, which
 * subclasses read each frame.
 */
package alretra.eocean.free.ingame.elements;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.interval.AlphaInterval;

import alretra.eocean.free.ingame.ElementsGenerator;

public class Element {

	/**
	 * BORN, ON_SCREEN, DESTROYING and ZOMBIE are values of state. EXPLODE, GHOST and NONE are
	 * written to the element_event tag. Values repeat across the groups (EXPLODE and ZOMBIE are both
	 * 3), so compare only within the same field.
	 */
	public static final int HIT = 1;
	public static final int EXPLODE = 3;
	public static final int SCORE = 0;
	public static final int GHOST = 2;
	public static final int BORN = 0;
	public static final int ZOMBIE = 3;
	public static final int ON_SCREEN = 1;
	public static final int NONE = 0;
	public static final int DESTROYING = 2;
	public static final int ENEMY_TYPE_1 = 0;
	public static final int ENEMY_TYPE_2 = 1;
	public static final int ENEMY_TYPE_3 = 2;
	public static final int ENEMY_TYPE_4 = 3;
	public static final int ENEMY_TYPE_5 = 4;
	public static final int ENEMY_TYPE_6 = 5;
	public static final int ENEMY_TYPE_7 = 6;
	public static final int ENEMY_TYPE_8 = 7;
	public static final int ENEMY_TYPE_9 = 8;
	public static final int ENEMY_TYPE_10 = 9;
	public static final int ENEMY_TYPE_11 = 10;

	public Node node;
	public int id;
	public int hp;
	/**
	 * True while the element sits unused in the pool; init clears it and reuse sets it again.
	 */
	public boolean isFree;
	public Node en;	
	public int state;
	public float speed;

	protected AlphaInterval ai0;
	
	public Element(Node en, int id, int hp, float s){
		this.id = id;
		this.hp = hp;
		speed = s;
		state = BORN;
		isFree = true;
		// The node name comes from the id: id 0 (ENEMY_TYPE_1) gives enemyType1.
		node = new Node("enemyType"+(id+1));
		node.setTag("element_event", NONE);
		node.setTag("element_damaged", 0);
		node.setTag("ignore_collision", true);
		node.hide();
		
		this.en = en;
		// Fade interval shared with subclasses, which play it when hp runs out; init attaches it
		// to the node.
		ai0 = new AlphaInterval("en-interval0", 1, 250);		
	}

	public void clear(){
		isFree = false;
		node.deleteNode();
		node = null;
		en = null;		
		ai0 = null;
	}
	
	public void init(){
		isFree = false;
		// The node is attached only when it has no parent, so a repeated init does not add it
		// twice.
		if(node.getParent()==null)
			en.addChild(node);
		node.setTextureEnvMode(5);
		node.setInterval(ai0);
		node.show();
	}
	
	public void reuse(){
		// Each call lowers the shared on-screen counter by one, so calling reuse twice on one
		// element lowers it twice.
		ElementsGenerator.elementsOnScreen--;
		isFree = true;
		state = BORN;
		node.removeInterval(ai0, false);
		node.setTag("element_event", NONE);
		node.setTag("element_damaged", 0);
		node.setTag("ignore_collision", true);
		node.setColor();
		node.hide();
		// Detaching leaves the node without a parent, which is what lets the next init attach it
		// under en again.
		node.detachNode();
	}
	
	public void update(float interval) {
		// For example, y = 7 sets ignore_collision to true, and a later y = 3 clears it again.
		float[] pos = node.getPosition();
		// collisions are ignored outside the vertical play area
		if(pos[1]>=6.5f || pos[1] <= -6.5f)
			node.setTag("ignore_collision", true);
		else if(pos[1] < 6.5f && pos[1] > -6.5f && node.getBooleanTagValue("ignore_collision"))
			node.setTag("ignore_collision", false);
	}
}
