package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

/**
 * What a chest gives: coins, cards and gems.
 */
public class ChestData {
	public int coins, cards, gems;
}
