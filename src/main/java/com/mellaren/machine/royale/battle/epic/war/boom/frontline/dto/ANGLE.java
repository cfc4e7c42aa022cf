/*
 * Five aiming directions: center, plus a slight and a most step on each side.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

public enum ANGLE {
    CENTER,
    SLIGHT_LEFT,
    MOST_LEFT,
    SLIGHT_RIGHT,
    MOST_RIGHT
}
