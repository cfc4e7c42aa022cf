package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.math.Vector3;

/**
 * A class to house temporary variables to limit GC
 */
public class StaticVariables {
	
	/**
	 * Any caller may overwrite this, so copy its values out before the next use.
	 */
	public static Vector3 tempVec = new Vector3();
	
	
}
