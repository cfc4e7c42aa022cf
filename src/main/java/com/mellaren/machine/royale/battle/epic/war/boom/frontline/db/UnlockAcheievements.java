/*
 * Maps a game milestone and an arena number to an achievement id string and passes it to
 * GoogleAPI.unlockAchievement. Each of the eight methods covers one milestone family and switches
 * on arena. Only arenas 1, 2 and 3 unlock anything; any other value falls through with no call.
 * The class keeps no state between calls.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;

public class UnlockAcheievements {

	/**
	 * Arena 2, for example, sends the id ending in _2. gp is only used for arenas 1 to 3, so any
	 * other arena never touches it.
	 */
	public void unlockAcheievementRoadtoclash(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_ROADTOCLASH_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_ROADTOCLASH_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_ROADTOCLASH_3");
			break;
		}
	}

	/**
	 * Same pattern: the id suffix equals the arena number.
	 */
	public void unlockAcheievementTheCollector(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_COLLECTOR_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_COLLECTOR_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_COLLECTOR_3");
			break;
		}
	}

	/**
	 * The ids here are spelled CONQUERER, unlike the method name.
	 */
	public void unlockAcheievementTheConqurere(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_CONQUERER_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_CONQUERER_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_CONQUERER_3");
			break;
		}
	}

	/**
	 * Arena 0 or 4 leaves the switch with no matching case and unlocks nothing.
	 */
	public void unlockAcheievementTheWarrior(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_WARRIOR_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_WARRIOR_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_WARRIOR_3");
			break;
		}
	}

	/**
	 * Each case breaks, so exactly one id is sent per matching arena.
	 */
	public void unlockAcheievementTheexecutioner(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_EXECUTIONER_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_EXECUTIONER_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_EXECUTIONER_3");
			break;
		}
	}

	/**
	 * Same three-arena mapping, using the SPARER ids.
	 */
	public void unlockAcheievementThesparer(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_SPARER_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_SPARER_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_SPARER_3");
			break;
		}
	}

	/**
	 * Same three-arena mapping, using the UNLOCKER ids.
	 */
	public void unlockAcheievementTheUnlocker(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_UNLOCKER_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_UNLOCKER_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_UNLOCKER_3");
			break;
		}
	}

	/**
	 * The ids here use NEXT_LEVEL rather than the method's name.
	 */
	public void unlockAcheievementtakeittothenext(GoogleAPI gp, int arena) {
		switch (arena) {
		case 1:
			gp.unlockAchievement("ACHIEVEMENT_ID_NEXT_LEVEL_1");
			break;

		case 2:
			gp.unlockAchievement("ACHIEVEMENT_ID_NEXT_LEVEL_2");
			break;

		case 3:
			gp.unlockAchievement("ACHIEVEMENT_ID_NEXT_LEVEL_3");
			break;
		}
	}
}
