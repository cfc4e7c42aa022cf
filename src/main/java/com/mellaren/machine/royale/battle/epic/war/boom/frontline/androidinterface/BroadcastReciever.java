/*
 * Callback contract for server time, name-and-score data, round-trip time, and action or power
 * events with numeric values.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

public interface BroadcastReciever {
	public void onBroadcastUpdate(long serverTime);
	public void onRecievedData(String[] name_score);
	public void onRounTripTime(long time);
	public void onActionPerformed(int loc,float val);
	public void onPowerPeformed(int type,float number);
}
