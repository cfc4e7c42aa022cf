/*
 * Holds one InfantryInfo per infantry slot in a HashMap keyed by the fixed strings "infant1" to
 * "infant11". The constructor fills all eleven slots. Per-slot getters and setters read and
 * overwrite single entries, and the whole map can be read or replaced at once.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import java.util.HashMap;
import java.util.Map;

public class CharacterInfoMap {
	/**
	 * These are the map keys for the eleven slots, and each getter and setter pair uses exactly
	 * one of them.
	 */
	private final String INFANT1 = "infant1";
	private final String INFANT2 = "infant2";
	private final String INFANT3 = "infant3";
	private final String INFANT4 = "infant4";
	private final String INFANT5 = "infant5";
	private final String INFANT6 = "infant6";
	private final String INFANT7 = "infant7";
	private final String INFANT8 = "infant8";
	private final String INFANT9 = "infant9";
	private final String INFANT10 = "infant10";
	private final String INFANT11 = "infant11";
	
	/**
	 * This is the backing store for all slots. setInfoMap may swap it, after which the getters
	 * read the new map.
	 */
	private Map<String,InfantryInfo> map;
	
	public CharacterInfoMap() {
			// Each slot starts with an InfantryInfo given its own number, so key infant3 holds new
			// InfantryInfo(3).
			map = new HashMap<String, InfantryInfo>();
			map.put(INFANT1, new InfantryInfo(1));
			map.put(INFANT2, new InfantryInfo(2));
			map.put(INFANT3, new InfantryInfo(3));
			map.put(INFANT4, new InfantryInfo(4));
			map.put(INFANT5, new InfantryInfo(5));
			map.put(INFANT6, new InfantryInfo(6));
			map.put(INFANT7, new InfantryInfo(7));
			map.put(INFANT8, new InfantryInfo(8));
			map.put(INFANT9, new InfantryInfo(9));
			map.put(INFANT10, new InfantryInfo(10));
			map.put(INFANT11, new InfantryInfo(11));
	}
//***************		getter		***************
	public InfantryInfo getInfant1() {
		// Returns null if the current map has no entry for this key, which can happen after
		// setInfoMap.
		return map.get(INFANT1);
	}
	public InfantryInfo getInfant2() {
		return map.get(INFANT2);
	}
	public InfantryInfo getInfant3() {
		return map.get(INFANT3);
	}
	public InfantryInfo getInfant4() {
		return map.get(INFANT4);
	}
	public InfantryInfo getInfant5() {
		return map.get(INFANT5);
	}
	public InfantryInfo getInfant6() {
		return map.get(INFANT6);
	}
	public InfantryInfo getInfant7() {
		return map.get(INFANT7);
	}
	public InfantryInfo getInfant8() {
		return map.get(INFANT8);
	}
	public InfantryInfo getInfant9() {
		return map.get(INFANT9);
	}
	public InfantryInfo getInfant10() {
		return map.get(INFANT10);
	}
	public InfantryInfo getInfant11() {
		return map.get(INFANT11);
	}
	

// ***************		setter	 	***************
	
	public void setInfant1(InfantryInfo infant1) {
		// Overwrites the slot. HashMap accepts null, so a later getInfant1 may then return null.
		map.put(INFANT1, infant1);
	}

	public void setInfant2(InfantryInfo infant2) {
		map.put(INFANT2, infant2);
	}

	public void setInfant3(InfantryInfo infant3) {
		map.put(INFANT3, infant3);
	}

	public void setInfant4(InfantryInfo infant4) {
		map.put(INFANT4, infant4);
	}


	public void setInfant5(InfantryInfo infant5) {
		map.put(INFANT5, infant5);
	}



	public void setInfant6(InfantryInfo infant6) {
		map.put(INFANT6, infant6);
	}



	public void setInfant7(InfantryInfo infant7) {
		map.put(INFANT7, infant7);
	}



	public void setInfant8(InfantryInfo infant8) {
		map.put(INFANT8, infant8);
	}



	public void setInfant9(InfantryInfo infant9) {
		map.put(INFANT9, infant9);
	}

	public void setInfant10(InfantryInfo infant10) {
		map.put(INFANT10, infant10);
	}

	public void setInfant11(InfantryInfo infant11) {
		map.put(INFANT11, infant11);
	}
	

	/**
	 * Hands out the backing map itself, so edits made through it change what the getters return.
	 */
	public Map<String, InfantryInfo> getInfoMap() {
		return map;
	}

	public void setInfoMap(Map<String, InfantryInfo> map) {
		this.map = map;
	}
}
