package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

/**
 * Plain holder for the shot settings; power starts at 50 and angle at 0.
 */
public class Controller
{
	//holds the current power value the user has selected
	public float power = 50;

	//holds the current angle value the user has selected
	public float angle = 0;

}
