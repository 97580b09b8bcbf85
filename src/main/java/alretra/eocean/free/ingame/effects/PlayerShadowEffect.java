/*
 * Builds a one-frame sprite in the constructor, and init places it under the player, shrinks it to
 * half size and darkens it before storing the player node that update reads from. Because update
 * reads playerNode on every LIVE frame, init has to run before the first update.
 */
package alretra.eocean.free.ingame.effects;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;

import alretra.eocean.free.R;

/**
 * Shadow that tracks a player node from two units below it while the effect is LIVE.
 */
public class PlayerShadowEffect extends Effect{

	private Node playerNode;
	
	public PlayerShadowEffect(){
		super();		
		Animation anim = new Animation("full_animation",R.drawable.fx_smartbomb_exp_01, 512, 512, 256, 256, new int[] {3}, 1);		
		Sprite mySprite = new Sprite("shadowSprite", new Animation[] {anim}, 12, 1.0f, 1.0f);
		mySprite.selectAnimation("full_animation");
		node.setGeom(mySprite);
		node.setTextureEnvMode(6);		
	}

	public void checkTex(){
		// If the node already holds this drawable's texture, only its properties are changed;
		// otherwise the texture is registered on the node.
		if(node.getTexture(R.drawable.fx_smartbomb_exp_01) != null)
			node.changeTextureProperties(R.drawable.fx_smartbomb_exp_01, 0, 0, 3, 3);
		else
			node.setTexture(R.drawable.fx_smartbomb_exp_01, 9, 0, 0, 3, 3, 6);		
	}
	
	public void clear() {
		super.clear();
	}

	public void init(Node p, Node playerNode){
		super.init(p);
		float[] pPos = playerNode.getSelfPosition();
		node.setPosition(true, pPos[0], pPos[1]-2.0f, pPos[2]);
		node.setScale(true, .5f, .5f, .5f);
		node.setColor(.2f, .2f, .2f, 1);
		this.playerNode = playerNode;
	}
	
	@Override
	public void update(float interval) {
		super.update(interval);
		// the shadow follows the player while the effect is active
		if(state==LIVE){
			float[] pPos = playerNode.getSelfPosition();
			node.setPosition(true, pPos[0], pPos[1]-2.0f, pPos[2]);
		}
		
	}
	
	
}
