package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

/**
 * Platform services the core game calls through. EmpireAge gets an implementation in its
 * constructor and uses it for the permission check, the toast and startListen.
 */
public interface GoogleAPI {
	

	/**
	 * method used to record sound
	 */
	public void startRecording();

	/**
	 * method used to stop recording sound
	 */
	public void stopRecording();

	/**
	 * method used to share game invite with all players google plus contact 
	 */
	public void inviteFriends();

	/**
	 * method to remove ads after purchase and to intializer ads
	 */
	public void removeAd();
	/**
	 * method for ads
	 */
	public void loadInterstital();
	/**
	 * method to hide ads
	 */
	public void hideAds(boolean hide);
	/**
	 * method to show achievemetn interface
	 */
	public void getAllAcheievement();
	/**
	 * method to start quickgame or matchmaking
	 */
	public void startQuickGame(int minPlayers,int maxPlayers,int gameType,boolean exclusive,ConnectionListener listener);
	/**
	 * method for pop up window to open
	 * 	@param title of window
	 * 	@param message to set in window
	 * 	@param durarion to show pop up after exiting window
	 * 	@param notificationId
	 * 	@param sound play sound default
	 * 	@param vibrate play vibrate
	 * 	@param lights play lights
	 * 	@param autoCancel
	 * 	@param onGoing
	 * 	@param category
	 * 	@param interval time in millisecond
	 * 
	 * */
	public void setupNotification(String title, String message,
			long durarion, int notificationId, boolean sound, boolean vibrate,boolean lights,
			boolean autoCancel, boolean onGoing, String category,long interval);
	/**
	 * method to show game interface on all players
	 */
	public void startGame(boolean tutorial,GameInterface listener,String message);
	/**
	 * called to start sound recording
	 */
	public void resumeRecording();
	/**
	 * called to stop sound recording
	 */
	public void pauseRecording();
	/**
	 * method to fetch server time
	 */
	public void fetchServerTime();
	/**
	 * method to save onGoing match runningTime
	 */
	public void saveGameTime(long timeT);
	public long StartTimer();
	/**
	 * methods to check network is mobile data as wi-fi
	 */
	public boolean isNetworkFast();
	/**
	 * method to show proper coins for each coins packs
	 */
	public void getInAppPrices(InApp callback);
	/**
	 * method to start purchase
	 */
	public void startPurchase(int price,InApp callback);

	/**
	 * The outcome is reported to callback.onSavedData rather than returned.
	 */
	public void saveGameState(String name,String desc,String data,ConnectionListener callback);
	
	/**
	 * Completion is reported to listener.onDataLoaded with the name of the loaded state.
	 */
	public void loadGameState(String name,ConnectionListener listener);

	/**
	 * EmpireAge calls this after the logo screen whether or not permission was granted.
	 */
	public void startListen();

	public void updateScore();

	public void unlockAchievement(String name);

	public void showToast(String message);

	public void signIn();

	public void loadScene(int level);
	/**
	 * method to open rating
	 */
	public void rateus();

	public boolean isStartGame();

	public boolean isLogin();
	/**
	 * Utility method to check if we have read/write permission.
	 */
	public boolean getPermission();

	public void exitActivity();
	/**
	 * method to check if game is finished by exiting the app after quickgame
	 * if yes then the match will be cancelled
	 */
	public void cancelGame();
	public String[] getScore();

	public void seeInvitation();

	public void privacyPolicy(boolean show);

	/**
	 * Target for onBroadcastUpdate, onRecievedData, onRounTripTime, onActionPerformed and
	 * onPowerPeformed.
	 */
	public void intializerReceiver(BroadcastReciever callback);

	public void broadcastScore(boolean reliable, String play);

	public void showDialogtoEditName();

	public String getPlayerName();

	public void leaveRoom();

	

	public void acceptInviteToRoom(String id);

	/**
	 * Registers the listener that receives pause, resume, timer, server time and exit callbacks.
	 */
	public void setActivityinterface(ActivityInterface listener);
	/**
	 * to check if game is quickgame aor if is on final stage of getting result
	 */
	public boolean connectedTypeGame();

	public void OnConnected(ConnectionListener listener);

	public void chekRemainingAchievement();



	
	
	
	
	

}
