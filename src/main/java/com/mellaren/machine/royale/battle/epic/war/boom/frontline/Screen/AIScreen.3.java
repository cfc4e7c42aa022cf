package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {
    private Rectangle[] allArea;
    /*********************************AI**************************/
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;
    private int towerDown = 1200;//me
    private int towerDownLeft = 1200;
    private int towerDownCLeft = 1200;
    private int towerDownCRight = 1200;
    private int towerDownRight = 1200;

    /**
     * These hold the starting health of each tower. The AI compares current health against them as
     * ratios, so they must match the starting values of the fields above.
     */
    private int towerUpLeftstatic = 1200;
    private int towerUpCLeftstatic = 1200;
    private int towerUpCRightstatic = 1200;
    private int towerUpRightstatic = 1200;
    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;

    /**
     * Power type 1 compares these counters with each other and with 3.
     */
    private int fire_record_l;
    private int fire_record_cl;
    private int fire_record_cr;
    private int fire_record_r;

    private ArrayList<Card> opponentInfantry;
    /**
     * Holds the ids of frozen units as slot + 8 and may be null.
     */
    private int[] freezePlayer;
    /**
     * Holds one flag per infantry slot, and a set flag keeps that slot from getting a new target.
     * The array length of 6 caps how many slots are scanned.
     */
    private boolean[] restartOppPos = new boolean[6];

    /**
     * Power type 3 compares this value with 80.
     */
    private long timeinSec;
    /********************************************************/
    ArrayList<MagicCard> oppPowerList;

    /**
     * Decides whether the power card in slot i of oppPowerList is played now. On a play it stores
     * the card type in isSelected, sets the drop point from allArea, marks the slot used and
     * returns true. Otherwise the slot is left as it was and false is returned. i must be a valid
     * index of oppPowerList, and an unknown type returns false.
     */
    private boolean checkMyPowerAI(PowerCard powerCard, int i) {
        // picks a target area for the opponent's power card by its type
        switch (powerCard.typeofcard) {
            // Type 0 looks only at the Up towers. On one random outcome it acts as soon as either
            // center tower has lost any health. Otherwise it waits until one falls below 80% of
            // its start, which is 960 of 1200. When the compared healths are equal it falls
            // through to false.
            case 0:
                if (getRandom(0, 3) == 1) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y + allArea[8].height);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                } else if (towerUpCLeft < towerUpCLeftstatic * 0.8 || towerUpCRight < towerUpCRightstatic * 0.8) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y + allArea[8].height);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                }
                return false;
            case 1:
                // Type 1 waits until one fire_record counter exceeds 3. The counters with the
                // highest values then choose allArea[2], [3] or [5].
                if (fire_record_l > 3 || fire_record_r > 3 || fire_record_cl > 3 || fire_record_cr > 3) {
                    if (fire_record_cl > fire_record_cr) {
                        if (fire_record_l > fire_record_cr) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (fire_record_cl == fire_record_cr) {
                        if (fire_record_l > fire_record_r) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (fire_record_l == fire_record_r) {
                            if (fire_record_l > 0 && fire_record_cl > 0) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[5].x, allArea[5].y + allArea[5].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else {
                        if (fire_record_r > fire_record_cl) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[5].x, allArea[5].y + allArea[5].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    }
                }
                return false;
            case 2:
                // Types 2, 5 and 6 follow this same shape with thresholds of 40%, 70% and 50% of
                // each Down tower's start, which are 480, 840 and 600 of 1200. When no Down side
                // tower is above 0, the card goes to allArea[0]. When some still stand but none is
                // under the threshold, nothing is played.
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.4F || towerDownCRight < towerDownCRightstatic * 0.4F || towerDownLeft < towerDownLeftstatic * 0.4F || towerDownRight < towerDownRightstatic * 0.4F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x + allArea[2].width, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
            case 3:
                getRandom(0, 2);
                int increaseVal = 80;
                // Type 3 plays only once timeinSec exceeds 80 and a Down tower is under 70%, which
                // is 840 of 1200. Towers at 0 also meet this condition, so the card still plays
                // after they fall.
                if (timeinSec > increaseVal) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.7F || towerDownCRight < towerDownCRightstatic * 0.7F || towerDownLeft < towerDownLeftstatic * 0.7F || towerDownRight < towerDownRightstatic * 0.7F) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0]
                                .y + allArea[0].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                }
                return false;
            case 4:
                // Type 4 checks the Up towers against 60%, which is 720 of 1200. Equal center
                // healths play nothing. When every Up side tower is at or below 0, it targets a
                // point past allArea[1] at 1.1 times that area's height.
                if (towerUpCLeft > 0 || towerUpCRight > 0 || towerUpLeft > 0 || towerUpRight > 0) {
                    if (towerUpCLeft < towerUpCLeftstatic * 0.6F || towerUpCRight < towerUpCRightstatic * 0.6F || towerUpLeft < towerUpLeftstatic * 0.6F || towerUpRight < towerUpRightstatic * 0.6F) {
                        if (towerUpCLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpCLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + 1.1f * allArea[1].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
            case 5:
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.7F || towerDownCRight < towerDownCRightstatic * 0.7F || towerDownLeft < towerDownLeftstatic * 0.7F || towerDownRight < towerDownRightstatic * 0.7F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    // The y value lands a fifth of the area's height beyond the far edge of
                    // allArea[0].
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + 1.2f * allArea[0].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;

            case 6:
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.5F || towerDownCRight < towerDownCRightstatic * 0.5F || towerDownLeft < towerDownLeftstatic * 0.5F || towerDownRight < towerDownRightstatic * 0.5F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + 1.2f * allArea[0].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Returns true while the slot at power1 has not been used.
     */
    private boolean isPowerExist(int power1) {
        return !oppPowerList.get(power1).isUsed;
    }

    /**
     * Returns true when every slot is used, which includes an empty list.
     */
    private boolean isAllPowerUsed() {
        for (int i = 0; i < oppPowerList.size(); i++) {
            if (!oppPowerList.get(i).isUsed)
                return false;
        }
        return true;
    }

    /**
     * Gives an attack point to the first idle opponent unit and returns its slot index, or -1 when
     * no slot qualifies. At most one unit gets a target per call, and at most restartOppPos.length
     * (6) slots are scanned.
     */
    private int checkOpponentMachineAndFire() {
        int towerToFire;
        ArrayList<Integer> shooters = new ArrayList<>();
        for (int i = 0; i < restartOppPos.length; i++) {
            if (opponentInfantry.size() > i) {
                // A unit gets a new target only when its slot is not flagged in restartOppPos and
                // its attacking_pos is still (0, 0). Here (0, 0) marks a unit that has no target
                // yet.
                if (!restartOppPos[i] && opponentInfantry.get(i).attacking_pos.x == 0 && opponentInfantry.get(i).attacking_pos.y == 0) {
                    // getLiveTower returns 0..3, or -2 when no side tower qualifies. Adding 2
                    // turns that into an allArea and isTowerExist index of 2..5, or 0. Index 0
                    // falls into the default of isTowerExist, which returns true, so such a unit
                    // is sent at allArea[0].
                    int towerExist = getLiveTower() + 2;
                    boolean isFreezePlayer = false;
                    if (!isTowerExist(towerExist)) {
                        towerToFire = 0;
                    } else {
                        towerToFire = towerExist;
                        if (freezePlayer != null) {
                            for (int i1 = 0; i1 < freezePlayer.length; i1++) {
                                // freezePlayer holds unit ids offset by 8, so infantry slot i is
                                // matched as i + 8. This check runs only when a side tower was
                                // chosen, so units sent at allArea[0] are never tested for freeze.
                                if (freezePlayer[i1] == (i + 8)) {
                                    Log.log("freeze true:" + (i + 8));
                                    isFreezePlayer = true;
                                }
                            }
                        }
                    }

                    // A frozen unit keeps its (0, 0) position and is skipped, and the loop moves
                    // on to the next slot.
                    if (!isFreezePlayer) {
                        // The x offset lies between 35% and 65% of the target area's width, and y
                        // sits at the area's mid-height. For an area 200 wide the offset is
                        // between 70 and 130.
                        int randomInt = getRandom((int) (allArea[towerToFire].getWidth() * 0.35f), (int) (allArea[towerToFire].getWidth() * 0.65f));
                        opponentInfantry.get(i).attacking_pos = new Vector2(allArea[towerToFire].x + randomInt, allArea[towerToFire]
                                .y + allArea[towerToFire].height / 2);
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Among the four side towers that still stand, picks the one with the lowest health that is
     * also below towerDown. It returns 0 for towerDownCLeft, 1 for towerDownCRight, 2 for
     * towerDownLeft, 3 for towerDownRight, or -2 when none is lower. On a tie the earlier index
     * wins because the comparison is strict. Example: towerDown 1200, towerDownCLeft 900 and
     * towerDownLeft 500 give 2, which the caller turns into allArea[4].
     */
    private int getLiveTower() {
        // Despite its name, maxHealth holds the lowest health found so far, starting from
        // towerDown.
        int maxHealth = towerDown;
        int towerToFire = -2;
        for (int i = 0; i < 4; i++) {

            if (isTowerExist(i + 2)) {
                if (i == 0) {
                    if (maxHealth > towerDownCLeft) {
                        if (towerDownCLeft != 0) {
                            maxHealth = towerDownCLeft;
                            towerToFire = i;
                        }
                    }
                } else if (i == 1) {
                    if (maxHealth > towerDownCRight) {
                        if (towerDownCRight != 0) {
                            maxHealth = towerDownCRight;
                            towerToFire = i;
                        }
                    }
                } else if (i == 2) {
                    if (maxHealth > towerDownLeft) {
                        if (towerDownLeft != 0) {
                            maxHealth = towerDownLeft;
                            towerToFire = i;
                        }
                    }

                } else if (i == 3) {
                    if (maxHealth > towerDownRight) {
                        if (towerDownRight != 0) {
                            maxHealth = towerDownRight;
                            towerToFire = i;
                        }
                    }
                }
            }
        }
        return towerToFire;
    }

    /**
     * Maps ids 2..5 to the four side towers and returns true while that tower's health is above 0.
     * Any other id returns true.
     */
    private boolean isTowerExist(int towerExist) {
        switch (towerExist) {
            case 2:
                if (towerDownCLeft > 0) {
                    return true;
                }
                break;
            case 3:
                if (towerDownCRight > 0) {
                    return true;
                }
                break;
            case 4:
                if (towerDownLeft > 0) {
                    return true;
                }
                break;
            case 5:
                if (towerDownRight > 0) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }
}
