package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

/**
 * Listener passed to startQuickGame, saveGameState, loadGameState and OnConnected in GoogleAPI.
 */
public interface ConnectionListener {
	
	/*
	 * called when player google id is connected
	 */
	public void onConnected();
	/*
	 * called when quickcame will start or match making
	 */
	public void onStartGame();

	public void onConnectionFailed();
	/**
	 * called when getting animation screen while finding match
	 */
	public void onAiScreen();
	/**
	 * callback after saving state
	 */
	public void onSavedData(boolean success);
	/**
	 * callback after loading state
	 */
	public void onDataLoaded(String dataName);
	
	
}
