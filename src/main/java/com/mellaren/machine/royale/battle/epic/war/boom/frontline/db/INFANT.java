/*
 * Declares seventeen constants whose ordinals follow declaration order, with NONE at 0, so
 * inserting or reordering entries shifts later ordinals.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

public enum INFANT {
    NONE,
    CATAPULT,
    MORTAR,
    CANON,
    RIFLE_TOWER,
    FIREBALL,
    CRACKER_BALL,
    SPARKLING_BALL,
    AA_GUN,
    TRI_BOMB,
    MACHINE_GUN,
    LASER_MACHINE,
    FREEZING_LAB,
    REGENRATOR_LAB,
    THUNDERSTROM_CENTRE,
    AIRSTRIKE_PIT,
    HEALING_LAB,
}
