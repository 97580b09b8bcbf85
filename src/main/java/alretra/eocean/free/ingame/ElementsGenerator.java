/*
 * Spawns game elements in waves from fixed pools of pre-built objects. The caller supplies a
 * shared element list and a parent node, and the constructor fills every pool up front. init must
 * run before the first update, since it loads textures, looks up the player node and resets
 * counters. Each update asks two timers whether to act: one triggers createElements, which picks
 * types from the lists for the current difficulty state and activates them through
 * searchFreeElements; the other raises that state by one step. The static elementsOnScreen counter
 * is shared across the program and caps how many elements may be active at once.
 */
package alretra.eocean.free.ingame;

import com.fightingfishgames.droidengine.graphics.Node;
import com.fightingfishgames.droidengine.graphics.SceneGraph;
import com.fightingfishgames.droidengine.utility.Timer;
import com.fightingfishgames.droidengine.utility.TimerManager;

import alretra.eocean.free.ingame.elements.Element;
import alretra.eocean.free.ingame.elements.ElementType1;
import alretra.eocean.free.ingame.elements.ElementType10;
import alretra.eocean.free.ingame.elements.ElementType11;
import alretra.eocean.free.ingame.elements.ElementType2;
import alretra.eocean.free.ingame.elements.ElementType3;
import alretra.eocean.free.ingame.elements.ElementType4;
import alretra.eocean.free.ingame.elements.ElementType5;
import alretra.eocean.free.ingame.elements.ElementType6;
import alretra.eocean.free.ingame.elements.ElementType7;
import alretra.eocean.free.ingame.elements.ElementType8;
import alretra.eocean.free.ingame.elements.ElementType9;

import java.util.ArrayList;
import java.util.Random;

/**
 * Elements are never created during play: each pool is filled once in the constructor, and
 * spawning reuses entries whose isFree flag is set.
 */
public class ElementsGenerator {
	/**
	 * Values of generatorProgressState and the case labels of createElements; update raises the
	 * state from LEVEL_0 one step at a time.
	 */
	static final int LEVEL_0 = 0;
	static final int LEVEL_1 = 1;
	static final int LEVEL_2 = 2;
	static final int LEVEL_3 = 3;
	static final int LEVEL_4 = 4;
	static final int LEVEL_5 = 5;
	static final int LEVEL_6 = 6;
	static final int LEVEL_7 = 7;
	static final int LEVEL_8 = 8;
	static final int LEVEL_9 = 9;
	/**
	 * Final difficulty state: update stops incrementing here, and createElements then picks one of
	 * levels 6 to 9 at random on each wave.
	 */
	static final int RANDOM_LEVEL = 10;
	/**
	 * Local markers for the coin flip in createElements; they never enter generatorProgressState.
	 */
	static final int MONO_GENERATION = 11;
	static final int DOUBLE_GENERATION = 12;
	static final int RANDOM_GENERATION = 13;
	/**
	 * Time-to-live of changeLevelTimer, so each of its expiries moves the difficulty up one state.
	 */
	static final int CHANGE_LEVEL_STEP = 20000;
	/**
	 * Pause set on actionTimer after each wave; it shrinks from 3200 at level 0 to 1600 at level
	 * 9, so waves come faster as the state rises.
	 */
	static final int WAITING_TIME_LV_0 = 1600 * 2;
	static final int WAITING_TIME_LV_1 = 1500 * 2;
	static final int WAITING_TIME_LV_2 = 1400 * 2;
	static final int WAITING_TIME_LV_3 = 1300 * 2;
	static final int WAITING_TIME_LV_4 = 1200 * 2;
	static final int WAITING_TIME_LV_5 = 1100 * 2;
	static final int WAITING_TIME_LV_6 = 1000 * 2;
	static final int WAITING_TIME_LV_7 = 900 * 2;
	static final int WAITING_TIME_LV_8 = 850 * 2;
	static final int WAITING_TIME_LV_9 = 800 * 2;
	/**
	 * Hard limit checked in searchFreeElements before each activation and in every top-up loop; no
	 * wave pushes elementsOnScreen past it.
	 */
	static final int MAX_ELEMENTS_ONSCREEN = 25;
	/**
	 * Shared static count of activated elements: searchFreeElements adds one per activation and
	 * init sets it back to 0.
	 */
	public static int elementsOnScreen = 0;
    
	private int generatorProgressState; //Definisce lo stato raggiunto dal generatore, ossia la difficolta
	/**
	 * Found by name in init; element types 2 and 9 read its position when spawned, so they need
	 * init to have run first.
	 */
	private Node playerNode;
	/**
	 * List owned by the caller; each activated pool entry is appended here.
	 */
	private ArrayList<Element> elements;
	/**
	 * Parent node handed to the constructor of every pooled element.
	 */
	private Node elementsNode;
	
	private Timer actionTimer;           //Timer assoluto per le azioni del generatore...
	private Timer changeLevelTimer;      //Timer che modifica il livello del GdL
	/**
	 * Drives every random choice: mono or double wave, the type drawn from each list, and spawn
	 * positions and mirroring.
	 */
	private Random rg;
	
    /**
     * One fixed pool per element type; the type number used in the generation lists is the digit
     * in the pool name.
     */
    private ElementType1[] et1Pool;
    private ElementType2[] et2Pool;
    private ElementType3[] et3Pool;
    private ElementType4[] et4Pool;
    private ElementType5[] et5Pool;
    private ElementType6[] et6Pool;
    private ElementType7[] et7Pool;
    private ElementType8[] et8Pool;
    private ElementType9[] et9Pool;
    private ElementType10[] et10Pool;
    private ElementType11[] et11Pool;

    /**
     * Scratch position arrays reused for every spawn; only x and y are written before each init
     * call, so z stays 0 from construction.
     */
    private float[] startPos;
    private float[] endPos;
    
    /**
     * Types allowed for a mono wave at each level; a single type is drawn once and asked for the
     * whole wave count.
     */
    static final int[] MONO_GEN_0 = {1};
    static final int[] MONO_GEN_1 = {1, 3};
    static final int[] MONO_GEN_2 = {1, 3};
    static final int[] MONO_GEN_3 = {3, 6};
    static final int[] MONO_GEN_4 = {3, 6};
    static final int[] MONO_GEN_5 = {3, 4};
    static final int[] MONO_GEN_6 = {3, 4};
    static final int[] MONO_GEN_7 = {3, 4, 7};
    static final int[] MONO_GEN_8 = {4, 5, 7};
    static final int[] MONO_GEN_9 = {4, 5, 7, 10, 11};

    /**
     * Types for a double wave; two draws are made independently, so both halves can come out as
     * the same type.
     */
    static final int[] DOUBLE_GEN_0 = {1};
    static final int[] DOUBLE_GEN_1 = {1, 3};
    static final int[] DOUBLE_GEN_2 = {3, 6};
    static final int[] DOUBLE_GEN_3 = {1, 3, 6};
    static final int[] DOUBLE_GEN_4 = {1, 3, 6, 8};
    static final int[] DOUBLE_GEN_5 = {3, 4, 6, 8};
    static final int[] DOUBLE_GEN_6 = {3, 4, 5, 6, 8};
    static final int[] DOUBLE_GEN_7 = {4, 5, 6, 7, 11};
    static final int[] DOUBLE_GEN_8 = {3, 4, 5, 7, 10, 11};
    static final int[] DOUBLE_GEN_9 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    
    /**
     * Fallback types for topping up a wave that came out short; one is drawn for each missing
     * element.
     */
    static final int[] RANDOM_GEN_0 = {3, 8};
    static final int[] RANDOM_GEN_1 = {2, 8};
    static final int[] RANDOM_GEN_2 = {2, 8, 10};
    static final int[] RANDOM_GEN_3 = {2, 8, 9, 10};
    static final int[] RANDOM_GEN_4 = {2, 9, 10};
    static final int[] RANDOM_GEN_5 = {2, 5, 7, 9, 10};
    static final int[] RANDOM_GEN_6 = {2, 9, 10, 11};
    static final int[] RANDOM_GEN_7 = {2, 9, 10};
    static final int[] RANDOM_GEN_8 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    static final int[] RANDOM_GEN_9 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    
    /**
     * Types requested first, one element each, before the normal wave.
     */
    static final int[] PREFERENCE_LIST_0 = {1};
    static final int[] PREFERENCE_LIST_1 = {3};
    static final int[] PREFERENCE_LIST_2 = {3};
    static final int[] PREFERENCE_LIST_3 = {6, 8};
    static final int[] PREFERENCE_LIST_4 = {8, 10};
    static final int[] PREFERENCE_LIST_5 = {4, 10};
    static final int[] PREFERENCE_LIST_6 = {3, 4};
    static final int[] PREFERENCE_LIST_7 = {2};
    static final int[] PREFERENCE_LIST_8 = {2, 7};
    static final int[] PREFERENCE_LIST_9 = {2, 11};

	/**
	 * Builds both timers and every pool; elem and elemNode are stored as given and shared with the
	 * rest of the game.
	 */
	public ElementsGenerator(ArrayList<Element> elem, Node elemNode) {
		elements = elem;
		elementsNode = elemNode;
		// Starts with time-to-live 0; update treats 0 as the first run and swaps in the level 0
		// pause.
		actionTimer = TimerManager.createTimer("actionTimer", 0);
		changeLevelTimer = TimerManager.createTimer("changeLevelTimer", CHANGE_LEVEL_STEP);
		
		rg = new Random();
		
        // Pool sizes set the most elements of each type that can be active together: 10 for most,
        // 7 for type 6, 1 for type 9, 5 for type 11.
        et1Pool = new ElementType1[10];
        et2Pool = new ElementType2[10];
        et3Pool = new ElementType3[10];
        et4Pool = new ElementType4[10];
        et5Pool = new ElementType5[10];
        et6Pool = new ElementType6[7];
        et7Pool = new ElementType7[10];
        et8Pool = new ElementType8[10];
        et9Pool = new ElementType9[1];
        et10Pool = new ElementType10[10];
        et11Pool = new ElementType11[5];
	    // The loop is bounded by et1Pool.length, which is 10, so it fills only the pools that also
	    // hold 10 entries; the pools of other sizes get their own loops below.
	    for(int q = 0; q < et1Pool.length; q++) {
		    et1Pool[q] = new ElementType1(elementsNode);
		    et2Pool[q] = new ElementType2(elementsNode);
		    et3Pool[q] = new ElementType3(elementsNode);
	    	// Each type 4 entry gets a fixed three-point path and -1; the first and third points
	    	// mirror each other in x, so q picks the path shape.
	    	switch(q) {
	    	case 0:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{2, 9, 0}, new float[]{0, -5, 0}, new float[]{-2, 9, 0}, -1);
	    		break;
	    	case 1:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{2, 9, 0}, new float[]{0, 0, 0}, new float[]{-2, 9, 0}, -1);
	    		break;
	    	case 2:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{4, 9, 0}, new float[]{0, -5, 0}, new float[]{-4, 9, 0}, -1);
	    		break;
	    	case 3:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{4, 9, 0}, new float[]{0, 0, 0}, new float[]{-4, 9, 0}, -1);
	    		break;
	    	case 4:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{5, 9, 0}, new float[]{0, 4, 0}, new float[]{-5, 9, 0}, -1);
	    		break;
	    	case 5:
	    		// From index 5 on, the paths start and end at y -9 instead of 9, with the middle
	    		// point above them.
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{-4, -9, 0}, new float[]{0, 4, 0}, new float[]{4, -9, 0}, -1);
	    		break;
	    	case 6:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{-4, -9, 0}, new float[]{0, 0, 0}, new float[]{4, -9, 0}, -1);
	    		break;
	    	case 7:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{-5, -9, 0}, new float[]{0, 4, 0}, new float[]{5, -9, 0}, -1);
	    		break;
	    	case 8:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{-5, -9, 0}, new float[]{0, 0, 0}, new float[]{5, -9, 0}, -1);
	    		break;
	    	case 9:
	    		et4Pool[q] = new ElementType4(elementsNode, new float[]{-6, -9, 0}, new float[]{0, 7, 0}, new float[]{6, -9, 0}, -1);
	    		break;
	    	}
		    et5Pool[q] = new ElementType5(elementsNode);
		    et7Pool[q] = new ElementType7(elementsNode);
		    et8Pool[q] = new ElementType8(elementsNode);
		    et10Pool[q] = new ElementType10(elementsNode);
	    }
	    for(int q = 0; q < et6Pool.length; q++) {
	    	et6Pool[q] = new ElementType6(elementsNode);
	    }
	    for(int q = 0; q < et9Pool.length; q++) {
	    	et9Pool[q] = new ElementType9(elementsNode);
	    }
	    for(int q = 0; q < et11Pool.length; q++) {
	    	et11Pool[q] = new ElementType11(elementsNode);
	    }
	    
    	// Allocated once and reused by every searchFreeElements call, so spawning allocates no
    	// position arrays.
    	startPos = new float[]{0, 0, 0};
    	endPos = new float[]{0, 0, 0};
	}
	
	public void clear() {
		
	}
	
	/**
	 * Runs one wave for the current generatorProgressState: it sets the next pause on actionTimer,
	 * then activates up to a level-dependent count of elements. Every branch returns having tried
	 * at most that many, and fewer come out when pools are busy or the cap is reached.
	 */
	public void createElements() {
		//Se 12 doppia generazione. Se 11 mono generazione
		int whatToGen;
		// A fair coin decides between one type for the whole wave and a split between two types.
		if(rg.nextInt(2) == 0) whatToGen = MONO_GENERATION;
		else whatToGen = DOUBLE_GENERATION;
		
		//Inizia la generazione
		int elementsToGen = 0;
		switch(generatorProgressState) {
		case LEVEL_0:
			// Restarts the pause before spawning, so the next wave is timed from now at this
			// level's interval.
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_0);
			// Level 0 wave is 3, but the preference pass below can take one of them first.
			elementsToGen = 3;
			// Each preference type asks for one element and the count drops by what it actually
			// got; with PREFERENCE_LIST_0 = {1}, a free type 1 entry leaves 2 to spawn, none
			// leaves 3.
			for(int q = 0; q < PREFERENCE_LIST_0.length; q++) {
				elementsToGen -= searchFreeElements(PREFERENCE_LIST_0[q], 1);
			}
			if(whatToGen == MONO_GENERATION) {
				// Mono wave: the whole remaining count is asked of one drawn type, and result says
				// how many that pool could supply.
				int result = searchFreeElements(MONO_GEN_0[rg.nextInt(MONO_GEN_0.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					// The top-up asks for one element at a time, each of a type drawn from the
					// level's RANDOM_GEN list. result then counts the top-ups alone. It makes at most
					// as many passes as were missing and stops early when the on-screen cap is reached.
					elementsToGen -= result;
					// Reset so result now counts only top-up spawns against the reduced target.
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_0[rg.nextInt(RANDOM_GEN_0.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				// Both draws come from the same list, so with DOUBLE_GEN_0 = {1} both halves are
				// type 1.
				int firstType = DOUBLE_GEN_0[rg.nextInt(DOUBLE_GEN_0.length)];
				int secondType = DOUBLE_GEN_0[rg.nextInt(DOUBLE_GEN_0.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				// Top-up runs only when the wave is short and room remains under the cap.
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_0[rg.nextInt(RANDOM_GEN_0.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_1:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_1);
			// Level 1 wave is 4 with no preference pass; a double wave splits 2 and 2.
			elementsToGen = 4;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_1[rg.nextInt(MONO_GEN_1.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_1[rg.nextInt(RANDOM_GEN_1.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_1[rg.nextInt(DOUBLE_GEN_1.length)];
				int secondType = DOUBLE_GEN_1[rg.nextInt(DOUBLE_GEN_1.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_1[rg.nextInt(RANDOM_GEN_1.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_2:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_2);
			// Level 2 wave is 5; a double wave splits 2 and 3. Example: a mono draw of type 3 that
			// finds only 3 free entries leaves 2 missing, so the top-up makes two single requests
			// from RANDOM_GEN_2.
			elementsToGen = 5;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_2[rg.nextInt(MONO_GEN_2.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_2[rg.nextInt(RANDOM_GEN_2.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_2[rg.nextInt(DOUBLE_GEN_2.length)];
				int secondType = DOUBLE_GEN_2[rg.nextInt(DOUBLE_GEN_2.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_2[rg.nextInt(RANDOM_GEN_2.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_3:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_3);
			// Level 3 wave is 6, split 3 and 3 in a double wave.
			elementsToGen = 6;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_3[rg.nextInt(MONO_GEN_3.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_3[rg.nextInt(RANDOM_GEN_3.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_3[rg.nextInt(DOUBLE_GEN_3.length)];
				int secondType = DOUBLE_GEN_3[rg.nextInt(DOUBLE_GEN_3.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_3[rg.nextInt(RANDOM_GEN_3.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_4:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_4);
			// Level 4 wave is 7; a double wave asks 3 of the first type and 4 of the second.
			elementsToGen = 7;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_4[rg.nextInt(MONO_GEN_4.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_4[rg.nextInt(RANDOM_GEN_4.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_4[rg.nextInt(DOUBLE_GEN_4.length)];
				int secondType = DOUBLE_GEN_4[rg.nextInt(DOUBLE_GEN_4.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_4[rg.nextInt(RANDOM_GEN_4.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_5:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_5);
			// Level 5 keeps the wave at 7 but with a shorter pause than level 4.
			elementsToGen = 7;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_5[rg.nextInt(MONO_GEN_5.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_5[rg.nextInt(RANDOM_GEN_5.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_5[rg.nextInt(DOUBLE_GEN_5.length)];
				int secondType = DOUBLE_GEN_5[rg.nextInt(DOUBLE_GEN_5.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_5[rg.nextInt(RANDOM_GEN_5.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_6:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_6);
			// Level 6 wave is 8, split 4 and 4.
			elementsToGen = 8;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_6[rg.nextInt(MONO_GEN_6.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_6[rg.nextInt(RANDOM_GEN_6.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_6[rg.nextInt(DOUBLE_GEN_6.length)];
				int secondType = DOUBLE_GEN_6[rg.nextInt(DOUBLE_GEN_6.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_6[rg.nextInt(RANDOM_GEN_6.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_7:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_7);
			// Level 7 wave is 9, split 4 and 5.
			elementsToGen = 9;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_7[rg.nextInt(MONO_GEN_7.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_7[rg.nextInt(RANDOM_GEN_7.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_7[rg.nextInt(DOUBLE_GEN_7.length)];
				int secondType = DOUBLE_GEN_7[rg.nextInt(DOUBLE_GEN_7.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_7[rg.nextInt(RANDOM_GEN_7.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_8:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_8);
			// Level 8 keeps the wave at 9 with a shorter pause than level 7.
			elementsToGen = 9;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_8[rg.nextInt(MONO_GEN_8.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_8[rg.nextInt(RANDOM_GEN_8.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_8[rg.nextInt(DOUBLE_GEN_8.length)];
				int secondType = DOUBLE_GEN_8[rg.nextInt(DOUBLE_GEN_8.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_8[rg.nextInt(RANDOM_GEN_8.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		case LEVEL_9:
			actionTimer.reset();
			actionTimer.setTimeToLive(WAITING_TIME_LV_9);
			// Level 9 wave is 10, split 5 and 5; its double and top-up lists cover all eleven
			// types.
			elementsToGen = 10;
			if(whatToGen == MONO_GENERATION) {	
				int result = searchFreeElements(MONO_GEN_9[rg.nextInt(MONO_GEN_9.length)], elementsToGen);
				//Ricerca elementi aggiuntivi per completare la task
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_9[rg.nextInt(RANDOM_GEN_9.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			else { //In questo caso double generation
				int firstType = DOUBLE_GEN_9[rg.nextInt(DOUBLE_GEN_9.length)];
				int secondType = DOUBLE_GEN_9[rg.nextInt(DOUBLE_GEN_9.length)];
				//Calcola elementi
				int firstAmount = elementsToGen/2;
				int secondAmount = elementsToGen - firstAmount;
				//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
				int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
				if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
					elementsToGen -= result;
					result = 0;
					for(int q = 0; q < elementsToGen; q++) {
						result += searchFreeElements(RANDOM_GEN_9[rg.nextInt(RANDOM_GEN_9.length)], 1);
						if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
							break;
						}
					}
				}
			}
			break;
		// In the final state each wave copies one of levels 6 to 9, including that level's pause
		// and count.
		case RANDOM_LEVEL:  
			// nextInt(4) gives 0 to 3, so adding 6 lands exactly on LEVEL_6 to LEVEL_9 and one
			// inner case always matches.
			switch(rg.nextInt(4) + 6) {
			case LEVEL_6:
				actionTimer.reset();
				actionTimer.setTimeToLive(WAITING_TIME_LV_6);
				elementsToGen = 8;
				if(whatToGen == MONO_GENERATION) {	
					int result = searchFreeElements(MONO_GEN_6[rg.nextInt(MONO_GEN_6.length)], elementsToGen);
					//Ricerca elementi aggiuntivi per completare la task
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_6[rg.nextInt(RANDOM_GEN_6.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				else { //In questo caso double generation
					int firstType = DOUBLE_GEN_6[rg.nextInt(DOUBLE_GEN_6.length)];
					int secondType = DOUBLE_GEN_6[rg.nextInt(DOUBLE_GEN_6.length)];
					//Calcola elementi
					int firstAmount = elementsToGen/2;
					int secondAmount = elementsToGen - firstAmount;
					//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
					int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_6[rg.nextInt(RANDOM_GEN_6.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				break;
			case LEVEL_7:
				actionTimer.reset();
				actionTimer.setTimeToLive(WAITING_TIME_LV_7);
				elementsToGen = 9;
				if(whatToGen == MONO_GENERATION) {	
					int result = searchFreeElements(MONO_GEN_7[rg.nextInt(MONO_GEN_7.length)], elementsToGen);
					//Ricerca elementi aggiuntivi per completare la task
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_7[rg.nextInt(RANDOM_GEN_7.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				else { //In questo caso double generation
					int firstType = DOUBLE_GEN_7[rg.nextInt(DOUBLE_GEN_7.length)];
					int secondType = DOUBLE_GEN_7[rg.nextInt(DOUBLE_GEN_7.length)];
					//Calcola elementi
					int firstAmount = elementsToGen/2;
					int secondAmount = elementsToGen - firstAmount;
					//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
					int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_7[rg.nextInt(RANDOM_GEN_7.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				break;
			case LEVEL_8:
				actionTimer.reset();
				actionTimer.setTimeToLive(WAITING_TIME_LV_8);
				elementsToGen = 9;
				if(whatToGen == MONO_GENERATION) {	
					int result = searchFreeElements(MONO_GEN_8[rg.nextInt(MONO_GEN_8.length)], elementsToGen);
					//Ricerca elementi aggiuntivi per completare la task
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_8[rg.nextInt(RANDOM_GEN_8.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				else { //In questo caso double generation
					int firstType = DOUBLE_GEN_8[rg.nextInt(DOUBLE_GEN_8.length)];
					int secondType = DOUBLE_GEN_8[rg.nextInt(DOUBLE_GEN_8.length)];
					//Calcola elementi
					int firstAmount = elementsToGen/2;
					int secondAmount = elementsToGen - firstAmount;
					//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
					int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_8[rg.nextInt(RANDOM_GEN_8.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				break;
			case LEVEL_9:
				actionTimer.reset();
				actionTimer.setTimeToLive(WAITING_TIME_LV_9);
				elementsToGen = 10;
				if(whatToGen == MONO_GENERATION) {	
					int result = searchFreeElements(MONO_GEN_9[rg.nextInt(MONO_GEN_9.length)], elementsToGen);
					//Ricerca elementi aggiuntivi per completare la task
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_9[rg.nextInt(RANDOM_GEN_9.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				else { //In questo caso double generation
					int firstType = DOUBLE_GEN_9[rg.nextInt(DOUBLE_GEN_9.length)];
					int secondType = DOUBLE_GEN_9[rg.nextInt(DOUBLE_GEN_9.length)];
					//Calcola elementi
					int firstAmount = elementsToGen/2;
					int secondAmount = elementsToGen - firstAmount;
					//calcola quanti elementi sono stati generati, se non uguale alla quantità di elementi da generare, genera per differenza
					int result = searchFreeElements(firstType, firstAmount) + searchFreeElements(secondType, secondAmount);
					if(result != elementsToGen && elementsOnScreen != MAX_ELEMENTS_ONSCREEN) {
						elementsToGen -= result;
						result = 0;
						for(int q = 0; q < elementsToGen; q++) {
							result += searchFreeElements(RANDOM_GEN_9[rg.nextInt(RANDOM_GEN_9.length)], 1);
							if(result == elementsToGen || elementsOnScreen == MAX_ELEMENTS_ONSCREEN) {
								break;
							}
						}
					}
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * Prepares a new round: textures of every pooled element, the player node lookup, and the
	 * difficulty and spawn counters. It must run before update, because spawning types 2 and 9
	 * reads playerNode.
	 */
	public void init() {
	    // Same split as the constructor: one loop for the pools of 10, then the three odd-sized
	    // pools.
	    for(int q = 0; q < et1Pool.length; q++) {
		    et1Pool[q].checkTex();
		    et2Pool[q].checkTex();
		    et3Pool[q].checkTex();
		    et4Pool[q].checkTex();
		    et5Pool[q].checkTex();
		    et7Pool[q].checkTex();
		    et8Pool[q].checkTex();
		    et10Pool[q].checkTex();
	    }
	    for(int q = 0; q < et6Pool.length; q++) {
	    	et6Pool[q].checkTex();
	    }
	    for(int q = 0; q < et9Pool.length; q++) {
	    	et9Pool[q].checkTex();
	    }
	    for(int q = 0; q < et11Pool.length; q++) {
	    	et11Pool[q].checkTex();
	    }
		// Looked up by name in the scene graph, so the player node must already be attached when
		// init runs.
		playerNode = SceneGraph.findNode("playerNode");
		// Difficulty restarts at the easiest level on every init.
		generatorProgressState = LEVEL_0;
		changeLevelTimer.reset();
		actionTimer.reset();
		// Time-to-live 0 marks a first run; update swaps in the level 0 pause the first time
		// actionTimer fires.
		actionTimer.setTimeToLive(0);
		// Clears the shared count so the cap starts from empty.
		elementsOnScreen = 0;
	}
	
	/**
	 * Activates up to maxLoops free entries of one type and returns how many it activated. It
	 * scans that pool from index 0, inits each free entry with a fresh position, appends it to
	 * elements and counts it on screen. It stops at maxLoops, at the cap, or at the end of the
	 * pool. An unknown type matches no case and returns 0. A maxLoops of 0 or less never equals
	 * the count after its increment, so such a call takes every free entry up to the cap.
	 */
	public int searchFreeElements(int type, int maxLoops) {
		int generated = 0;
		int mirror = 1;
		switch(type) {
		case 1:
		    for(int q = 0; q < et1Pool.length; q++) {
		    	// Checked before each entry, so a call made at the cap returns 0 without touching
		    	// the pool.
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et1Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		// nextFloat is in [0,1), so x falls in [0, 3.8); the coin flip mirrors it to
		    		// the left half, giving a lane across (-3.8, 3.8). Example: 0.5 gives 1.9, and
		    		// mirror 0 makes it -1.9.
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	// Starts between y 9 and 11 and ends at y -9 with the same x, giving a
			    	// straight vertical path.
			    	startPos[1] = 9.0f + (rg.nextFloat() * 2);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		// Re-initialising the entry is what reuses it; elements and elementsOnScreen
		    		// are updated only after this call returns.
		    		et1Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et1Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		// The break runs after counting, so exactly maxLoops entries are activated
		    		// when enough are free.
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 2:
		    for(int q = 0; q < et2Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et2Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	startPos[1] = 9.0f + (rg.nextFloat() * 2);
		    		// Type 2 gets the player node position as its second argument; endPos is left
		    		// untouched here.
		    		et2Pool[q].init(startPos, playerNode.getSelfPosition(), null, null);
		    		elements.add(et2Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 3:
		    for(int q = 0; q < et3Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et3Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		// Narrower lane than type 1, |x| < 3.3, with a start height of 9 to 12.
		    		float randX = rg.nextFloat() * 3.3000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	startPos[1] = 9.0f + (rg.nextFloat() * 3);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		et3Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et3Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 4:
		    for(int q = 0; q < et4Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et4Pool[q].isFree) {
			    	//Setta i parametri
			    	et4Pool[q].init(null, null, null, null, null);
		    		elements.add(et4Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
			break;
		case 5:
		    for(int q = 0; q < et5Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et5Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	// Type 5 starts lower, between y 2 and 6, and falls to y -9.
			    	startPos[1] = 2.0f + (rg.nextFloat() * 4);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		et5Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et5Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 6:
		    for(int q = 0; q < et6Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et6Pool[q].isFree) {
		    		// Type 6 takes only nulls, so no position is computed for it here.
		    		et6Pool[q].init(null, null);
		    		elements.add(et6Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 7:
		    for(int q = 0; q < et7Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et7Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	startPos[1] = 9.0f + (rg.nextFloat() * 2);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		et7Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et7Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 8:
			int randDirection = 0;
		    for(int q = 0; q < et8Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et8Pool[q].isFree) {
		    		//Setta la posizione
		    		randDirection = rg.nextInt(2);
		    		// Type 8 keeps one height, between 0 and 6, for start and end, so it moves
		    		// horizontally.
		    		float heightY = rg.nextFloat() * 6.0f;
		    		// Start x lies between 5.8 and 9.8 on a random side; the end is the mirror
		    		// point. Example: 0.25 gives 6.8, direction 0 makes the start -6.8 and the end
		    		// 6.8.
		    		float randX = 5.8f + (rg.nextFloat() * 4);
		    		if(randDirection == 0) randX = -randX;
			    	startPos[0] = randX;
			    	startPos[1] = heightY;
			    	endPos[0] = -randX;
			    	endPos[1] = heightY;
		    		et8Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et8Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 9:
		    for(int q = 0; q < et9Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et9Pool[q].isFree) {
		    		//Setta la posizione
		    		et9Pool[q].init(playerNode.getSelfPosition(), -2.0f, null, null);
		    		elements.add(et9Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
			break;
		case 10:
		    for(int q = 0; q < et10Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et10Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	startPos[1] = 9.0f + (rg.nextFloat() * 2);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		// Type 10 uses the same lane and heights as type 1.
		    		et10Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et10Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
		    break;
		case 11:
		    for(int q = 0; q < et11Pool.length; q++) {
		    	if(elementsOnScreen == MAX_ELEMENTS_ONSCREEN) break;
		    	if(et11Pool[q].isFree) {
		    		//Setta la posizione
		    		mirror = rg.nextInt(2);
		    		float randX = rg.nextFloat() * 3.8000002f;
		    		if(mirror == 0) randX = -randX;
			    	startPos[0] = randX;
			    	// Type 11 has the wider type 1 lane but the taller 9 to 12 start band of type
			    	// 3.
			    	startPos[1] = 9.0f + (rg.nextFloat() * 3);
			    	endPos[0] = randX;
			    	endPos[1] = -9.0f;
		    		et11Pool[q].init(startPos, endPos, null, null);
		    		elements.add(et11Pool[q]);
		    		generated++;
		    		elementsOnScreen++;
		    		if(generated == maxLoops) break;
		    	}
		    }
			break;
		}
		// Counts only this call's activations; callers compare it to what they asked for to decide
		// on a top-up.
		return generated;
	}
	
	/**
	 * Per-frame driver: spawns a wave when actionTimer reports true and raises difficulty when
	 * changeLevelTimer does; the two checks are independent, so both can happen in one call.
	 */
	public void update() {
		//Controlla se è il momento di generare gli elementi
		if(actionTimer.updateTimer()) {
			// First wave after init: the time-to-live is still 0, so the level 0 pause is set
			// before createElements resets and sets it again for the current level.
			if(actionTimer.getTimeToLive() == 0) actionTimer.setTimeToLive(WAITING_TIME_LV_0);
			createElements();
		}
		if(changeLevelTimer.updateTimer()) {
			// The progress state stops at RANDOM_LEVEL; 10 steps of CHANGE_LEVEL_STEP reach it.
			if(generatorProgressState != RANDOM_LEVEL) generatorProgressState++;
			// StageHandler.currentLevel keeps rising on every level timer event, even after the
			// generator state has stopped at RANDOM_LEVEL.
			StageHandler.currentLevel++;
		}
	}
}
