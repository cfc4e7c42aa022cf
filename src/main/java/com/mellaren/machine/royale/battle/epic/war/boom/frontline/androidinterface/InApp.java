package com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface;

/**
 * Callback for getInAppPrices and startPurchase in GoogleAPI.
 */
public interface InApp {
	
	public void onItemPurchased(int price);
	/*
	 * load coins value to coins blocks
	 */
	public void getPrices(String[] prices);

}
