package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import java.util.ArrayList;

/**
 * Tower health starts at 1200. Each *static field keeps the starting value, and checkMyPowerAI
 * compares against it to get percentage thresholds. For example, 60% of 1200 is 720.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {
    private ArrayList<Card> opponentInfantry;
    private Rectangle[] allArea;
    ArrayList<MagicCard> oppPowerList;
    private int[] freezePlayer;
    /**
     * The fire_record_* counters are compared against 3 in checkMyPowerAI. A power card of type 1
     * is only placed once one of them goes above 3.
     */
    private int fire_record_l;
    private int fire_record_r;
    private int fire_record_cl;
    private int fire_record_cr;
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;
    private int towerDownLeft = 1200;
    private int towerDownCLeft = 1200;
    private int towerDownCRight = 1200;
    private int towerDownRight = 1200;
    private int towerUpLeftstatic = 1200;
    private int towerUpCLeftstatic = 1200;
    private int towerUpCRightstatic = 1200;
    private int towerUpRightstatic = 1200;
    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;
    /**
     * This holds one flag per infantry slot, so at most six infantry get targets. A true flag
     * makes checkOpponentMachineAndFire skip that slot.
     */
    private boolean[] restartOppPos = new boolean[6];
    private long timeinSec;

    public class PowerDamageAnim {
        Animation[] anim;
        float[] state;
        Vector2[] pos;
        boolean isDone;
        float delay;
    }

    class Light {
        float x, y;
        Color color;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    class TouchInfo {
        public float touchX = 0;
        public float touchY = 0;
        public boolean touched = false;
    }

    /**
     * Every InputProcessor callback here returns false, so libGDX passes each event on to the next
     * processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * This decides whether the opponent plays the power at oppPowerList[counter]. On a match it
     * copies card.typeofcard into isSelected, sets positionVector from an allArea rectangle, marks
     * the power used and returns true. Otherwise it changes nothing and returns false. The counter
     * must be a valid index into oppPowerList. The areas read go up to allArea[11].
     */
    private boolean checkMyPowerAI(PowerCard card, int counter) {
        switch (card.typeofcard) {
            // Type 0 goes through one of two paths. Roughly one draw in getRandom's range picks
            // the first path, which only needs a central up tower that has taken any damage. The
            // other path needs a central up tower below 80% of its start, for example under 960 of
            // 1200.
            case 0: {
                if (getRandom(0, 3) == 1) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        // When the two compared towers have equal health, neither branch matches.
                        // The method then returns false and the card stays unused.
                        if (towerUpLeft > towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y + this.allArea[8].height);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }
                } else if (towerUpCLeft < (towerUpCLeftstatic * .8) || towerUpCRight < (towerUpCRightstatic * .8)) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y + this.allArea[8].height);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }
                }
                break;
            }
            case 1: {

                // The type 1 card waits until at least one fire_record counter is above 3. It then
                // targets the side whose counters are higher.
                if ((this.fire_record_l > 3 || this.fire_record_r > 3 || this.fire_record_cl > 3 || this.fire_record_cr > 3)) {
                    if (fire_record_cl > fire_record_cr) {
                        if (fire_record_l > fire_record_cr) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    } else if (fire_record_cl == fire_record_cr) {
                        if (fire_record_l > fire_record_r) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (fire_record_l == fire_record_r) {
                            if (fire_record_l > 0 && fire_record_cl > 0) {
                                this.oppPowerList.get(counter).isSelected = card.typeofcard;
                                this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                                this.oppPowerList.get(counter).isUsed = true;
                                return true;
                            }
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[5].x, this.allArea[5].y + this.allArea[5].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else {
                        if (fire_record_r > fire_record_cl) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[5].x, this.allArea[5].y + this.allArea[5].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
            }
            break;
            case 2: {
                // Type 2 aims at the centre of allArea[0] once every down tower is at 0 or below.
                // Health can go negative, so this uses <= rather than ==.
                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + this.allArea[0].height / 2);
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }
                // Type 2 fires when any down tower drops below 40% of its start, which is 480 of
                // 1200. It then aims at an edge of area 2 or area 3, depending on which towers are
                // lower.
                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .4f || this.towerDownCRight < this.towerDownCRightstatic * .4f || this.towerDownLeft < this.towerDownLeftstatic * .4f || this.towerDownRight < this.towerDownRightstatic * .4f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x + this.allArea[2].width, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
            // Type 3 is only considered after timeinSec passes 80. Even then it needs a down tower
            // below 70%, which is 840 of 1200. It always aims at the centre of allArea[0].
            case 3: {
                getRandom(0, 2);
                if (this.timeinSec > 80) {
                    if ((this.towerDownCLeft < this.towerDownCLeftstatic * .7f || this.towerDownCRight < this.towerDownCRightstatic * .7f || this.towerDownLeft < this.towerDownLeftstatic * .7f || this.towerDownRight < this.towerDownRightstatic * .7f)) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + this.allArea[0].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }


                }

                break;
            }
            // Type 4 works on the up towers. When all of them are at 0 or below, it aims above
            // allArea[1] at 1.1 times its height. With a height of 100, that point is 110 above
            // the rectangle's y.
            case 4: {

                if ((this.towerUpCLeft <= 0 && this.towerUpCRight <= 0 && this.towerUpLeft <= 0 && this.towerUpRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[1].x + this.allArea[1].width / 2, this.allArea[1].y + (1.1f * this.allArea[1].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                // Type 4 fires when any up tower drops below 60%, which is 720 of 1200. It then
                // targets the side whose central tower has more health. When the two central
                // towers are equal, nothing is placed.
                if ((this.towerUpCLeft < this.towerUpCLeftstatic * .6f || this.towerUpCRight < this.towerUpCRightstatic * .6f || this.towerUpLeft < this.towerUpLeftstatic * .6f || this.towerUpRight < this.towerUpRightstatic * .6f)) {
                    if (towerUpCLeft > towerUpCRight) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    } else if (towerUpCLeft < towerUpCRight) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }

                }
                break;
            }
            // Type 5 works like type 2 but with a 70% threshold (840 of 1200). When every down
            // tower is gone, it aims 1.2 times the area height above allArea[0].
            case 5: {

                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + (1.2f * this.allArea[0].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .7f || this.towerDownCRight < this.towerDownCRightstatic * .7f || this.towerDownLeft < this.towerDownLeftstatic * .7f || this.towerDownRight < this.towerDownRightstatic * .7f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }

                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
            // Type 6 works like type 5 but with a 50% threshold (600 of 1200).
            case 6: {

                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + (1.2f * this.allArea[0].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .5f || this.towerDownCRight < this.towerDownCRightstatic * .5f || this.towerDownLeft < this.towerDownLeftstatic * .5f || this.towerDownRight < this.towerDownRightstatic * .5f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }

                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * This returns true while the power at pw has not been used yet. Because it reads through
     * ArrayList.get, an index outside the list throws IndexOutOfBoundsException.
     */
    private boolean isPowerExist(int pw) {
        if (!this.oppPowerList.get(pw).isUsed) {
            return true;
        }
        return false;
    }

    /**
     * An empty oppPowerList counts as all used and returns true.
     */
    private boolean isAllPowerUsed() {
        for (int i = 0; i < this.oppPowerList.size(); i++) {
            if (!this.oppPowerList.get(i).isUsed) {
                return false;
            }
        }
        return true;
    }

    /**
     * This gives a target to at most one opponent infantry per call. It picks the first slot whose
     * attacking_pos is still (0,0), meaning no target yet, and returns that slot's index. It
     * returns -1 when no slot got a target. A frozen unit is skipped, but the loop then goes on to
     * the next slot.
     */
    private int checkOpponentMachineAndFire() {
        ArrayList<Card> freeInfantry = new ArrayList<Card>();
        int oppIndex = -1;

        for (int i = 0; i < this.restartOppPos.length; i++) {
            // This size check keeps the loop safe when there are fewer than six infantry.
            if (this.opponentInfantry.size() > i && !this.restartOppPos[i]) {
                if ((this.opponentInfantry.get(i).attacking_pos.x == 0 && this.opponentInfantry.get(i).attacking_pos.y == 0)) {
                    int flag = 0;
                    // The tower index is offset by 2 so that it lands on the area indices that
                    // isTowerExist checks.
                    int tower = getRandom(0, 4) + 2;
                    if (!isTowerExist(tower)) {
                        // a destroyed tower sends the attacker to area 0 instead
                        tower = 0;
                    } else if (this.freezePlayer != null) {
                        for (int j = 0; j < this.freezePlayer.length; j++) {
                            if (this.freezePlayer[j] == i + 8) {
                                flag = 1;
                            }
                        }
                    }
                    if (flag == 0) {
                        // The random offset runs along 90% of the target area's width, and the y
                        // position is the area's vertical middle. For example, a width of 200
                        // gives offsets from getRandom(0, 180).
                        int max = (int) (this.allArea[tower].getWidth() * .9f);
                        int arc = getRandom(0, max);
                        this.opponentInfantry.get(i).attacking_pos = new Vector2(this.allArea[tower].x + arc, this.allArea[tower].y + this.allArea[tower].height / 2);
                        return i;
                    }
                }
            }
        }
        return oppIndex;
    }

    /**
     * Areas 2 to 5 map to the four down towers, and each counts as standing while its health is
     * above 0. Any other index is always reported as standing.
     */
    private boolean isTowerExist(int i) {
        switch (i) {
            case 2:
                if (this.towerDownCLeft > 0) {
                    return true;
                } else {
                    return false;
                }
            case 3:
                if (this.towerDownCRight > 0) {
                    return true;
                } else {
                    return false;
                }
            case 4:
                if (this.towerDownLeft > 0) {
                    return true;
                } else {
                    return false;
                }
            case 5:
                if (this.towerDownRight > 0) {
                    return true;
                } else {
                    return false;
                }
        }
        return true;
    }

    private boolean checkDBoost(int counter) {
        return false;
    }

}
