/*
 * Spawns and retires rising bubble sprites under one emitter node. Each time the generator timer
 * (period 200) fires, update adds a child at a random x in (-4, 4) at y = -8 and plays a sine
 * position interval toward the same x at y = 8 over 9000. Each time the cleaner timer (period
 * 4000) fires, children at or above y = 8 are deleted. init attaches the emitter to the scene
 * root, sets its texture and restarts both timers; clear deletes every child and detaches the
 * emitter.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.graphics.interval.PosSinInterval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;
import com.fightingfishgames.droidengine.utility.Animation;
import com.fightingfishgames.droidengine.utility.Timer;
import com.fightingfishgames.droidengine.utility.TimerManager;

import alretra.eocean.free.R;

import java.util.ArrayList;

public class BubblesHandler 
{
	//TIMERS
	private Timer timerGenerator;
	private Timer timerCleaner;
	
	//BODIES
	private Node bubblesNode;
	/**
	 * End-position buffer reused for every bubble's interval instead of allocating one per spawn.
	 */
	private float[] liEndPos;
	
	/**
	 * Single-entry frame list, so each bubble's animation shows only frame 14.
	 */
	private int[] frame;

	public BubblesHandler()
	{
		timerGenerator = TimerManager.createTimer("timerGenerator", 200);
		timerCleaner = TimerManager.createTimer("timerCleaner", 4000);
		
		bubblesNode = new Node("bubbles-emitter-node");
		bubblesNode.setTrasparency(true, 1);
		bubblesNode.setTexture(R.drawable.general_01, 9, 5);
		
		liEndPos = new float[3];
		
		frame = new int[1];
		frame[0] = 14;
	}
	
	public void clear()
	{
		Node bubbleNode;
		ArrayList<Node> bubblesChildren = bubblesNode.getChildren();
		int length = bubblesChildren.size();
		for(int i = 0; i < length; i++)
		{
			bubbleNode = bubblesChildren.get(i);
			bubbleNode.deleteNode();
		}
		
		bubblesNode.detachNode();
	}

	public void init()
	{
		SceneGraph.root.addChild(bubblesNode);
		
		// The texture may already be registered from an earlier init, so only its properties are
		// changed; otherwise it is set afresh.
		if(bubblesNode.getTexture(R.drawable.general_01) != null)
		{
			bubblesNode.changeTextureProperties(R.drawable.general_01, 0, 0, 3, 3);
		}
		else
		{
			bubblesNode.setTexture(R.drawable.general_01, 9, 0, 0, 3, 3, 5);
		}
		
		timerGenerator.reset();
		timerCleaner.reset();
	}
	
	public void update()
	{
		//BUBBLES CREATION
		if(timerGenerator.updateTimer())
		{
			PosSinInterval intSin;
			Animation a;
			Sprite s;
			float bubbleX;
			
			Node bubbleNode = new Node("bubble-emitted");
			a = new Animation("full_animation", R.drawable.general_01, 1024, 1024, 256, 256, frame, 1);
			s = new Sprite("bubble", a, 12, 1.0f, 0.35f);
			bubbleNode.setGeom(s);
			//nodes come from the bottom of the screen, each with a random x
			bubbleX = (Math.random() <= 0.5) ? -1 : 1;
			// Scales the random sign by a magnitude below 4, so x falls in (-4, 4): a sign of -1
			// and a draw of 0.5 give x = -2.0.
			bubbleX *= (float)(Math.random() * 4);
			bubbleNode.setPosition(bubbleX, -8.0f, -1.0f);
			
			liEndPos[0] = bubbleX;
			liEndPos[1] = 8.0f;
			liEndPos[2] = -1.0f;
			
			//final interval on the looked target position
			intSin = new PosSinInterval("interval-1", liEndPos, 9000, 
									    0, 8.0f, 0.8f);
			bubbleNode.setInterval(intSin);
		
			bubblesNode.addChild(bubbleNode);
	    	
			intSin.play();
		}
		
		//BUBBLES CLEANING//
		
		if(timerCleaner.updateTimer())
		{
			//CLEANING CYCLE//
			Node bubbleNode;
			
			ArrayList<Node> bubblesChildren = bubblesNode.getChildren();
			int length = bubblesChildren.size();
			
			for(int i = 0; i < length; i++)
			{
				bubbleNode = bubblesChildren.get(i);
			
				// Only bubbles that have reached the top (y >= 8) are removed; lower ones stay
				// until a later cleaning pass.
				if(bubbleNode.getPosition()[1] >= 8.0f)
				{
					bubbleNode.deleteNode();
				}
			}
		}
	}
}
