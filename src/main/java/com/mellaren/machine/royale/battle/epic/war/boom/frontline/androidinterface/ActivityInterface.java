package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

/**
 * Callbacks from the platform layer into the game, registered through
 * GoogleAPI.setActivityinterface.
 */
public interface ActivityInterface {



	public void onPause();
	public void onResume();
	/*
	 *show game interface after game is over or if game is quited
	 */
	public void onGameFinished();
	
	public void onAchievementLoaded(String[] achName);

	public void onTimerCallback(long savedTime);
	
	/*
	 * get game server time and local phone time in milisecond
	 */
	public void onServerTime(long time,long localTime);

	public void onNotificationResume(long time);
	/*
	 * called when exit button is pressed
	 */
	public void onExitCalled();

	public void onEditName(String text);
	
}
