package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AIScreen extends GameScreen implements InputProcessor {

    private ArrayList<Card> openedInfantry;


    MagicCard[] magicCardArray;
    /**
     * Tower values that poison cuts by a percentage of their current value on each tick.
     */
    private int towerup = 1200;
    private int towerDown = 1200;
    private int[] poisionPosPlayer;
    private int[] poisionOppPosPlayer;

    private Rectangle[] powerupSlot;

    private Rectangle[] allArea;

    private Utils util;


    private int selected_weapon = -1, attack_on_base = -1;

    private boolean wrong_area = false;
    private boolean isGameOver = false;
    private int wrongalfa = 0;

    private Map<Integer, TouchInfo> touches = new HashMap<>();

    /**
     * Six slots, matching selected_weapon values 1 to 6.
     */
    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];
    /**
     * The starting value 90 falls in getAngle's center band.
     */
    private float[] Angle = { 90, 90, 90, 90, 90, 90 };

    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float[] Angle_Opp = { 90, 90, 90, 90, 90, 90 };

    private ANGLE[] playerangle;

    ArrayList<MagicCard> oppPowerList;

    private SoundAsset soundasset;

    private int fire_record_cl;
    private int fire_record_cr;
    private int fire_record_l;
    private int fire_record_r;

    private boolean down;

    /**
     * Picks machine k's animation from its angle. player_in false reads the player's arrays and
     * true reads the opponent's. Bands are (0,60) most right, [60,85) slight right, [85,95)
     * center, [95,115) slight left and [115,180) most left, so 100 gives slight left. Any other
     * angle keeps the center animation. Only the player side updates playerangle.
     */
    private Animation getAngle(int k, boolean player_in) {

        Animation anim = null;

        float temp_angle;
        if (!player_in) {
            temp_angle = Angle[k];
            anim = Machine_Anim[k].getCenter_anim();
        } else {
            temp_angle = Angle_Opp[k];
            anim = Machine_Opp_Anim[k].getCenter_anim();
        }
        if (temp_angle > 0 && temp_angle < 60) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getRight_most_anim();
            } else {
                anim = Machine_Anim[k].getRight_most_anim();
                playerangle[k] = ANGLE.MOST_RIGHT;
            }

        } else if (temp_angle >= 60 && temp_angle < 85) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getRight_slight_anim();
            } else {
                anim = Machine_Anim[k].getRight_slight_anim();
                playerangle[k] = ANGLE.SLIGHT_RIGHT;
            }
        } else if (temp_angle >= 85 && temp_angle < 95) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getCenter_anim();
            } else {
                anim = Machine_Anim[k].getCenter_anim();
                playerangle[k] = ANGLE.CENTER;

            }
        } else if (temp_angle >= 95 && temp_angle < 115) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getLeft_slight_anim();
            } else {
                anim = Machine_Anim[k].getLeft_slight_anim();
                playerangle[k] = ANGLE.SLIGHT_LEFT;
            }
        } else if (temp_angle >= 115 && temp_angle < 180) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getLeft_most_anim();
            } else {
                anim = Machine_Anim[k].getLeft_most_anim();
                playerangle[k] = ANGLE.MOST_LEFT;
            }
        }
        return anim;
    }

    /**
     * Uses the same angle bands as getAngle, so change both together. It also pushes the current
     * angle into the MachineFire before reading the position. Angles outside every band get the
     * center position.
     */
    private Vector2 getAngleNozel(int a, boolean player_in) {
        Vector2 posi = Vector2.Zero;
        float temp_angle = 0;
        if (!player_in) {
            temp_angle = Angle[a];
            if (machineFire[a] != null)
                machineFire[a].setAngle(temp_angle);
        } else {
            temp_angle = Angle_Opp[a];
            if (machineFireopp[a] != null)
                machineFireopp[a].setAngle(temp_angle);
        }

        posi = player_in ? machineFireopp[a].getCenterposition()
                : machineFire[a].getCenterposition();
        if (temp_angle > 0 && temp_angle < 60) {
            posi = player_in ? machineFireopp[a].getMostrightposition()
                    : machineFire[a].getMostrightposition();
        } else if (temp_angle >= 60 && temp_angle < 85) {
            posi = player_in ? machineFireopp[a].getSlightrightposition()
                    : machineFire[a].getSlightrightposition();
        } else if (temp_angle >= 85 && temp_angle < 95) {
            posi = player_in ? machineFireopp[a].getCenterposition()
                    : machineFire[a].getCenterposition();

        } else if (temp_angle >= 95 && temp_angle < 115) {
            posi = player_in ? machineFireopp[a].getSlightleftposition()
                    : machineFire[a].getSlightleftposition();
        } else if (temp_angle >= 115 && temp_angle < 180) {
            posi = player_in ? machineFireopp[a].getMostleftposition()
                    : machineFire[a].getMostleftposition();
        }
        return posi;
    }

    /**
     * Same banding as getAngleNozel, but it reads the _1 positions of MachineFire.
     */
    private Vector2 getAngleNozel_1(int a, boolean player_in) {
        Vector2 posi = Vector2.Zero;
        float temp_angle = 0;
        if (!player_in) {
            temp_angle = Angle[a];
            if (machineFire[a] != null)
                machineFire[a].setAngle(temp_angle);
        } else {
            temp_angle = Angle_Opp[a];
            if (machineFireopp[a] != null)
                machineFireopp[a].setAngle(temp_angle);
        }

        posi = player_in ? machineFireopp[a].getCenterposition_1()
                : machineFire[a].getCenterposition_1();
        if (temp_angle > 0 && temp_angle < 60) {
            posi = player_in ? machineFireopp[a].getMostrightposition_1()
                    : machineFire[a].getMostrightposition_1();
        } else if (temp_angle >= 60 && temp_angle < 85) {
            posi = player_in ? machineFireopp[a].getSlightrightposition_1()
                    : machineFire[a].getSlightrightposition_1();
        } else if (temp_angle >= 85 && temp_angle < 95) {
            posi = player_in ? machineFireopp[a].getCenterposition_1()
                    : machineFire[a].getCenterposition_1();

        } else if (temp_angle >= 95 && temp_angle < 115) {
            posi = player_in ? machineFireopp[a].getSlightleftposition_1()
                    : machineFire[a].getSlightleftposition_1();
        } else if (temp_angle >= 115 && temp_angle < 180) {
            posi = player_in ? machineFireopp[a].getMostleftposition_1()
                    : machineFire[a].getMostleftposition_1();
        }
        return posi;
    }

    private void selected_slot() {
        float x, y;
        // Only the touch stored under key 0 is read.
        x = touches.get(0).touchX;
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            // flip the y axis of the raw touch position
            y = 800 - touches.get(0).touchY;
        } else {
            // On Android both coordinates go through the camera, so x and y end up in world units.
            Vector3 vect = new Vector3(touches.get(0).touchX,
                    touches.get(0).touchY, 0);
            vect = camera.unproject(vect);
            x = vect.x;
            y = vect.y;
        }

        // The coordinates are worked out first, but taps after game over are dropped.
        if (isGameOver)
            return;

        checkAction(x, y);
    }

    private void checkAction(float x, float y) {
        boolean isAnyCardSelected = false;
        // Any card that is armed and not yet used switches the tap into spell placement, which
        // takes precedence over infantry orders.
        for (int count = 0; count < magicCardArray.length; count++) {
            if (magicCardArray[count].isSelected != -1
                    && !magicCardArray[count].isUsed) {
                isAnyCardSelected = true;
            }
        }
        if (!isAnyCardSelected) {
            // selected_weapon is a 1-based slot into openedInfantry (1 to 6) and -1 means none.
            // With nothing selected, a tap can only pick a unit.
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(x, y);
                return;
            } else if (selected_weapon > 0 && selected_weapon < 7
                    && attack_on_base == -1) {
                // Only taps in the upper half of the camera issue a fire order. Any other tap is
                // treated as picking a different unit.
                if (y > CAMERA_HEIGHT / 2) {
                    for (int count = 8; count < (allArea.length); count++) {
                        if (allArea[count] == null)
                            continue;
                        else if (allArea[count].contains(x, y)) {
                            // Areas from index 8 up map to count - 1, so area 8 becomes target 7.
                            // If several rectangles contain the tap, the highest index wins,
                            // because the loop keeps overwriting.
                            attack_on_base = count - 1;
                        }
                    }
                    // If no upper area matched, area 1 is tried, then 14 as a catch-all, so a tap
                    // in the upper half always gives a target.
                    if (attack_on_base == -1 && allArea[1].contains(x, y))
                        attack_on_base = 1;
                    if (attack_on_base == -1)
                        attack_on_base = 14;
                    final Vector2 call = new Vector2();
                    call.x = x;
                    call.y = y;

                    InfantryInfo inf = openedInfantry.get(
                            selected_weapon - 1).getInf();
                    // Shots loaded for this attack are shot_set times shots per burst. For
                    // example, 3 sets of 2 shots gives 6.
                    openedInfantry.get(selected_weapon - 1).setLoadFire(
                            (int) inf.getShot_set()
                                    * inf.getNumber_of_fire_once());
                    openedInfantry.get(selected_weapon - 1)
                            .setAttacking_pos(call);

                    openedInfantry.get(selected_weapon - 1)
                            .getInf().getSpeed();

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        try {
                            // pos is a final copy because selected_weapon is reset to -1 just
                            // below. The task runs 0.3 s later and must not read the field.
                            final int pos = selected_weapon - 1;
                            ShowMovingText(
                                    util.getInfantName(openedInfantry
                                            .get(pos).getInf().type_of_infant - 1)
                                            + " Fire !!", x, y);

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    try {
                                        readyToFire(
                                                openedInfantry.get(pos)
                                                        .getAttacking_pos(),
                                                openedInfantry.get(pos)
                                                        .getInf().getSpeed(), pos);
                                    } catch (Exception e) {
                                        Log.log("exception into timer e:"
                                                + e.getLocalizedMessage());
                                    }
                                }
                            }, 0.3f);

                        } catch (Exception e) {
                            Log.log("Exception into ready to fire:"
                                    + e.getLocalizedMessage());
                        }

                    } else {
                        readyToFire(openedInfantry.get(selected_weapon - 1)
                                        .getAttacking_pos(),
                                openedInfantry.get(selected_weapon - 1).getInf()
                                        .getSpeed(), selected_weapon - 1);
                    }

                    // Only the first four slots have fire counters, so slots 5 and 6 fire without
                    // being counted.
                    switch (selected_weapon - 1) {
                        case 0:
                            fire_record_cl++;
                            break;
                        case 1:
                            fire_record_cr++;
                            break;
                        case 2:
                            fire_record_l++;
                            break;
                        case 3:
                            fire_record_r++;
                            break;
                    }

                    // Both are cleared so the next tap starts a fresh selection.
                    selected_weapon = -1;
                    attack_on_base = -1;
                    return;
                } else {
                    boolean isSelected = selectPlayerInfantary(x, y);
                    if (!isSelected) {
                        // No unit under the tap, so the wrong-area feedback starts.
                        wrong_area = true;
                        wrongalfa = 70;
                        setWrongAreaTimer();
                    }
                }
            }
        } else {
            int selected_index = -1;
            // selected_index ends up as the last card handled in this loop, and only that card's
            // action is scheduled.
            for (int count = 0; count < magicCardArray.length; count++) {
                if (magicCardArray[count].isSelected == -1) {
                    // A card that is not armed becomes armed by tapping its slot. isSelected then
                    // holds the card type instead of -1.
                    if (powerupSlot[count].contains(x, y)) {
                        magicCardArray[count].isSelected = magicCardArray[count].pc.typeofcard;
                    }
                } else {
                    boolean isRightAreaSelected = checkSpellArea(x, y,
                            magicCardArray[count].pc.typeofcard);
                    if (isRightAreaSelected) {
                        // The tap must also lie above the strip of powerup slots (allArea[0].y
                        // plus one slot height). A tap lower than that disarms the card instead of
                        // casting it.
                        if (y > allArea[0].y + powerupSlot[0].height) {
                            magicCardArray[count].positionVector = new Vector2(
                                    x, y);
                            magicCardArray[count].isUsed = true;
                            selected_index = count;
                        } else {
                            magicCardArray[count].isSelected = -1;
                            selected_index = -1;
                        }
                    } else {
                        magicCardArray[count].isSelected = -1;
                        selected_index = -1;
                    }
                }
            }

            if (selected_index != -1) {
                // Desktop casts at once. Other platforms delay by 0.3 s, using a final copy of the
                // index for the task.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    magicCardTakeAction(selected_index);
                } else {
                    final int pos = selected_index;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(pos);
                            } catch (Exception e) {
                                Log.log("exception into timer e:"
                                        + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                }
            }
        }
    }

    /**
     * Types 0 and 4 (rage and heal in magicCardTakeAction) must be cast in the lower half, and the
     * other listed types in the upper half. A miss starts the wrong-area feedback and sets down to
     * the half that was expected: false for lower, true for upper. Types not listed return false
     * with no feedback.
     */
    private boolean checkSpellArea(float x, float y, int typeofcard) {
        new Vector2(x, y);
        switch (typeofcard) {
            case 0:
                if (y < CAMERA_HEIGHT / 2)
                    return true;
                else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;

            case 1:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;

            case 2:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 3:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 4:
                if (y < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;
            case 5:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 6:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
        }

        return false;
    }

    private void magicCardTakeAction(int indexOfMagicCard) {
        int typeOfCard = magicCardArray[indexOfMagicCard].pc.typeofcard;
        Vector2 action_pos = magicCardArray[indexOfMagicCard].positionVector;
        long charteTime = magicCardArray[indexOfMagicCard].pc.chargeTime;
        int damagePower = magicCardArray[indexOfMagicCard].pc.damage;
        // The effect radius is the card radius times 50, so radius 2 covers a circle of 100 around
        // the tap.
        Circle circle = new Circle(action_pos,
                magicCardArray[indexOfMagicCard].pc.radius * 50);

        // Rage and heal pass true to checkAttackLoc, and the other area cards pass false.
        if (typeOfCard == 0) {
            ShowMovingText("Rage Activated For " + charteTime + " Sec", 0, 0);
            respawning(true, charteTime, damagePower,
                    util.checkAttackLoc(circle, true, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 1) {
            ShowMovingText("Freeze Activated For " + charteTime + " Sec", 0, 0);
            freezemachine(true, charteTime,
                    util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 2) {
            ShowMovingText("Jumbo Fireball Attack !!", 0, 0);
            attackFireball(true, util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 3) {
            ShowMovingText("Air Strike Attack !!", 0, 0);
            // Air strike ignores the tap position and always hits the fixed areas 1, 8, 9, 10 and
            // 11.
            attackAirStrike(true, "1#8#9#10#11", indexOfMagicCard);
        } else if (typeOfCard == 4) {
            ShowMovingText("Heal Activated For " + charteTime + " Sec", 0, 0);
            checkHealing(true, charteTime,
                    util.checkAttackLoc(circle, true, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 5) {
            ShowMovingText("Lightning Attack !!", 0, 0);
            attackLightning(true, util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 6) {
            ShowMovingText("Poision Activated For " + charteTime + " Sec", 0, 0);
            checkPosioning(true, charteTime, util.checkAttackLoc(circle, false, allArea), indexOfMagicCard);
        }
    }

    /**
     * Applies poison once per second for _time ticks. areas is a '#'-separated list of area ids,
     * and an empty string gives no areas. The timer still runs in that case and does the
     * end-of-effect reset. player true reads the card from magicCardArray, and false reads it from
     * oppPowerList by the same index.
     */
    private void checkPosioning(final boolean player, final long _time, final String areas, final int takeAction) {
        String[] area;
        if (!areas.isEmpty())
            if (areas.contains("#")) {
                area = areas.split("#");
            } else {
                area = new String[]{areas};
            }
        else
            area = null;

        // No poison sound once the game is over.
        if (!isGameOver && soundasset.poision != null) {
            soundplay(soundasset.poision);
        }

        long damagePer = 0;
        if (area != null) {
            if (player) {
                damagePer = magicCardArray[takeAction].pc.damage;
                poisionPosPlayer = new int[area.length];
                for (int i = 0; i < area.length; i++) {
                    poisionPosPlayer[i] = Integer.parseInt(area[i]);
                }
            } else {
                damagePer = oppPowerList.get(takeAction).pc.damage;
                poisionOppPosPlayer = new int[area.length];
                for (int i = 0; i < area.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(area[i]);
                }
            }
        }
        final long damage = damagePer;

        // Delay 1 and interval 1 put the first tick one second in. With _time 5, damage lands at
        // seconds 1 to 5, and the sixth tick cancels the task and clears the card.
        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < _time) {
                    if (player) {
                        if (poisionPosPlayer != null) {

                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int pos = poisionPosPlayer[i];
                                // Area id 1 is the tower. Each tick removes damage percent of its
                                // current value, so the losses shrink; 1200 with damage 10 goes
                                // 1080, then 972. The clamp holds it at zero when damage exceeds
                                // 100.
                                if (pos == 1) {
                                    if (towerup != 0) {
                                        towerup = (int) (towerup - towerup
                                                * (damage / 100f));
                                        if (towerup < 0)
                                            towerup = 0;
                                    }
                                } else
                                    poisionPower(pos, damage, false);
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {

                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int pos = poisionOppPosPlayer[i];
                                if (pos == 1) {
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown - towerDown
                                                * (damage / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }
                                } else
                                    poisionPower(pos, damage, true);
                            }
                        }
                    }
                } else {
                    if (player) {
                        cancel();
                        // The card stays marked used, which keeps it out of the armed check in
                        // checkAction. Its position is reset to zero.
                        magicCardArray[takeAction].positionVector = Vector2.Zero;
                        magicCardArray[takeAction].isUsed = true;
                        poisionPosPlayer = null;

                    } else {
                        cancel();
                        oppPowerList.get(takeAction).positionVector = Vector2.Zero;
                        oppPowerList.get(takeAction).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                }
                time++;
            }
        }, 1, 1);
    }

}
