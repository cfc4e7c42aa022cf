package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

/**
 * Listener handed to GoogleAPI.startGame so the game can react when a player drops out.
 */
public interface GameInterface {
	
	
	/*
	 * callback called when player droped out of match
	 */
	public void onPLayerDisconnected();

}
