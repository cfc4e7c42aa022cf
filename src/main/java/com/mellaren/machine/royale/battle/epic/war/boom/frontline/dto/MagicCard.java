package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;

/**
 * Holds one power card in play: its PowerCard, a position, a used flag, an int selection marker
 * whose -1 default the constructor replaces, and x and y scales reset to 1.
 */
public class MagicCard {


    public PowerCard pc;
    public Vector2 positionVector;
    public boolean isUsed = false;
    public int isSelected = -1;
    public float scalex, scaley;

    public MagicCard(PowerCard pc, boolean isUsed, Vector2 pos,int isSelect) {
        this.pc = pc;
        this.isUsed =  isUsed;
        this.isSelected = isSelect;
        this.positionVector = pos;
        this.scalex = 1.0f;
        this.scaley = 1.0f;
    }
}
