package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiWarScreen extends GameScreen implements InputProcessor {

    /**
     * Opponent tower health on this screen. The player's poison lowers it and the opponent's heal
     * raises it.
     */
    private int towerup = 1200;
    /**
     * This player's tower health. The opponent's poison lowers it and the player's heal raises it.
     */
    private int towerDown = 1200;
    /**
     * Upper limits for healing. A heal never raises towerup or towerDown above these.
     */
    private int towerUpstatic = 0;
    private int towerDownstatic = 0;

    /**
     * -1 means nothing is selected. Otherwise it is a 1-based infantry slot.
     */
    private int selected_weapon = -1;
    private int attack_on_base = -1;

    //Wrong area attack
    private boolean wrong_area = false;
    //game over state
    private boolean isGameOver = false;
    private int wrongalfa = 0;

    private Rectangle allArea[];

    //handling touches
    private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();

    private MachineFire machineFire[] = new MachineFire[6];
    private MachineFire machineFireopp[] = new MachineFire[6];
    /**
     * 90 degrees falls in the centre band, so every machine starts aimed straight ahead.
     */
    private float Angle[] = new float[]{90f, 90f, 90f, 90f, 90f, 90f};
    private float Angle_Opp[] = new float[]{90f, 90f, 90f, 90f, 90f, 90f};

    //connectivity
    private boolean lowInternetConnectivity = false;

    /**
     * Picks the muzzle point from the stored angle. The bands are (0,60) far right, [60,85) slight
     * right, [85,95) centre, [95,115) slight left and [115,180) far left. Any other angle keeps
     * the centre point. For example, 90 gives centre and 100 gives slight left.
     */
    private Vector2 getAngleNozel(int pos, boolean isOpponent) {
        Vector2 v = Vector2.Zero;
        float angle = 0;

        if (!isOpponent) {
            angle = Angle[pos];
            if (machineFire[pos] != null) {
                machineFire[pos].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[pos];
            if (machineFireopp[pos] != null) {
                machineFireopp[pos].setAngle(angle);
            }
        }

        if (isOpponent) {
            v = machineFireopp[pos].getCenterposition();
        } else {
            v = machineFire[pos].getCenterposition();
        }

        if (angle > 0 && angle < 60) {
            // FAR RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostrightposition();
            } else {
                v = machineFire[pos].getMostrightposition();
            }
        } else if (angle >= 60 && angle < 85) {
            // SLIGHT RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightrightposition();
            } else {
                v = machineFire[pos].getSlightrightposition();
            }
        } else if (angle >= 85 && angle < 95) {
            // FRONT MAIN MACHINE
            if (isOpponent) {
                v = machineFireopp[pos].getCenterposition();
            } else {
                v = machineFire[pos].getCenterposition();
            }
        } else if (angle >= 95 && angle < 115) {
            // SLIGHT LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightleftposition();
            } else {
                v = machineFire[pos].getSlightleftposition();
            }
        } else if (angle >= 115 && angle < 180) {
            // FAR LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostleftposition();
            } else {
                v = machineFire[pos].getMostleftposition();
            }
        }

        return v;
    }


    /**
     * Same angle bands as getAngleNozel, but returns the _1 variant of each position.
     */
    private Vector2 getAngleNozel_1(int pos, boolean isOpponent) {
        Vector2 v = Vector2.Zero;
        float angle = 0;

        if (!isOpponent) {
            angle = Angle[pos];
            if (machineFire[pos] != null) {
                machineFire[pos].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[pos];
            if (machineFireopp[pos] != null) {
                machineFireopp[pos].setAngle(angle);
            }
        }

        if (isOpponent) {
            v = machineFireopp[pos].getCenterposition_1();
        } else {
            v = machineFire[pos].getCenterposition_1();
        }

        if (angle > 0 && angle < 60) {
            // FAR RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostrightposition_1();
            } else {
                v = machineFire[pos].getMostrightposition_1();
            }
        } else if (angle >= 60 && angle < 85) {
            // SLIGHT RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightrightposition_1();
            } else {
                v = machineFire[pos].getSlightrightposition_1();
            }
        } else if (angle >= 85 && angle < 95) {
            // FRONT MAIN MACHINE
            if (isOpponent) {
                v = machineFireopp[pos].getCenterposition_1();
            } else {
                v = machineFire[pos].getCenterposition_1();
            }
        } else if (angle >= 95 && angle < 115) {
            // SLIGHT LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightleftposition_1();
            } else {
                v = machineFire[pos].getSlightleftposition_1();
            }
        } else if (angle >= 115 && angle < 180) {
            // FAR LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostleftposition_1();
            } else {
                v = machineFire[pos].getMostleftposition_1();
            }
        }
        return v;
    }

    private ArrayList<Card> openedInfantry;

    //magic card section...............
    //slots for player to have magic power on player's screen
    private Rectangle[] powerupSlot;
    MagicCard[] magicCardArray;

    private Utils util;

    //sound asset
    private SoundAsset soundasset;

    //this will help player to set poision on player's infantry
    private int[] poisionPosPlayer;
    //these positions help poision on opponent's infantry when used from player's screen
    private int[] poisionOppPosPlayer;

    //this will help player to set heal on player's infantry
    private int[] healingPosPlayer;
    //these positions help heal on opponent's infantry when used from player's screen
    private int[] healingOppPosPlayer;

    private boolean down;


    // MULTIPLAYER STUFFS...

    private GoogleAPI api;

    /**
     * Indexed by the card position that comes with an opponent's spell, in the same way the
     * player's spells index magicCardArray.
     */
    ArrayList<MagicCard> oppPowerList;

    // HELPING METHODS / START

    private void selected_slot() {
        // Only pointer 0 is read.
        float touchX = touches.get(0).touchX;
        float touchY = touches.get(0).touchY;
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            // Off Android the y axis is flipped against an 800-unit height, because screen y grows
            // downward and world y grows upward.
            touchY = 800f - touches.get(0).touchY;
        } else {
            // compute coordinates based on game's viewport and camera
            Vector3 vec = new Vector3(touches.get(0).touchX, touches.get(0).touchY, 0);
            // On Android the touch is mapped through the camera, so it matches world coordinates
            // whatever the viewport size.
            camera.unproject(vec);
            touchX = vec.x;
            touchY = vec.y;
        }

        // Touches still update the coordinates but trigger nothing after game over or while
        // connectivity is low.
        if (!isGameOver && !lowInternetConnectivity) {
            checkAction(touchX, touchY);
        }

    }

    private void checkAction(float touchX, float touchY) {
        boolean selected = false;
        // Any selected, unused magic card takes priority over infantry actions for this touch.
        for (int i = 0; i < magicCardArray.length; i++) {
            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                selected = true;
            }
        }
        if (!selected) {
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(touchX, touchY);
            } else if (selected_weapon > 0 && selected_weapon < 7 && attack_on_base == -1) {
                // A touch in the upper half of the camera is on the opponent side and launches the
                // attack. A touch in the lower half is treated as picking a different infantry.
                if (touchY > CAMERA_HEIGHT / 2) {
                    // Scans areas from index 8 up, and a later match overwrites an earlier one.
                    // The stored value is the area index minus one.
                    for (int i = 8; i < allArea.length; i++) {
                        if (allArea[i] != null && allArea[i].contains(touchX, touchY)) {
                            attack_on_base = i - 1;
                        }
                    }
                    if (attack_on_base == -1) {
                        if (allArea[1].contains(touchX, touchY)) {
                            attack_on_base = 1;
                        }
                    }
                    // When no area matched, 14 is used as the default target.
                    if (attack_on_base == -1) {
                        attack_on_base = 14;
                    }

                    Vector2 pos = new Vector2();
                    pos.x = touchX;
                    pos.y = touchY;

                    InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                    // Loaded shots = shot_set (cast to int) times number_of_fire_once. For
                    // example, 3 sets of 2 shots each gives 6.
                    openedInfantry.get(selected_weapon - 1).setLoadFire((int) inf.getShot_set() * inf.getNumber_of_fire_once());
                    openedInfantry.get(selected_weapon - 1).setAttacking_pos(pos);
                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        try {
                            //broadcasting touch events
                            //as its a timing activity we need to wait 0.3 sec.
                            final int pos1 = selected_weapon - 1;
                            ShowMovingText(util.getInfantName(openedInfantry.get(pos1).getInf().type_of_infant - 1) + " Fire !!", touchX, touchY);
                            //broadcast touch
                            api.broadcastScore(false, getPlayerData(true, false, selected_weapon - 1, -1));
                            //now starting to fire
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    try {
                                        readyToFire(openedInfantry.get(pos1).getAttacking_pos(),openedInfantry.get(pos1).getInf().getSpeed(),pos1);
                                    } catch (Exception e) {
                                        Log.log("exception into timer e:" + e.getLocalizedMessage());
                                    }
                                }
                            }, 0.3f);
                        } catch (Exception e) {
                            Log.log("Exception into ready to fire:" + e.getLocalizedMessage());
                        }
                    } else {
                        readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),openedInfantry.get(selected_weapon - 1).getInf().getSpeed(),selected_weapon - 1);
                    }
                    // Both are cleared so the next touch starts a fresh selection.
                    selected_weapon = -1;
                    attack_on_base = -1;
                } else {
                    //now infantry selection area is changing, so check for infantry selection
                    boolean status = selectPlayerInfantary(touchX, touchY);
                    if (!status) {
                        //if no infantry is selected then wrong area
                        wrong_area = true;
                        // Starts the wrong-area flash at alpha 70.
                        wrongalfa = 70;
                        setWrongAreaTimer();
                    }
                }
            }
        } else {
            //power card selected
            int position = -1;
            for (int i = 0; i < magicCardArray.length; i++) {
                // An unselected card becomes selected, with its card type, only when the touch
                // falls in its own slot.
                if (magicCardArray[i].isSelected == -1) {
                    if (powerupSlot[i].contains(touchX, touchY)) {
                        magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
                    }
                } else {
                    //check for attack area
                    boolean status = checkSpellArea(touchX, touchY, magicCardArray[i].pc.typeofcard);
                    if (status) {
                        //attack is on battle area
                        if (touchY > allArea[0].y + powerupSlot[0].height) {
                            //mark the card as used at the touched position
                            magicCardArray[i].positionVector = new Vector2(touchX, touchY);
                            magicCardArray[i].isUsed = true;
                            position = i;
                        } else {
                            magicCardArray[i].isSelected = -1;
                            position = -1;
                        }
                    } else {
                        // A later selected card that fails the area check resets position to -1,
                        // so only the last such result in the loop survives.
                        magicCardArray[i].isSelected = -1;
                        position = -1;
                    }
                }
            }
            if (position != -1) {
                // Desktop applies the spell at once. Other platforms broadcast first (only if api
                // is set) and apply after the same 0.3 s delay used for infantry fire.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    magicCardTakeAction(position);
                } else {
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, true, -1, position));
                    }
                    final int pos = position;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(pos);
                            } catch (Exception e) {
                                Log.log("exception into timer e:" + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                }
            }
        }
    }

    /**
     * Rage (0) and healing (4) must land in the lower half, the player's own side. All other types
     * must land in the upper half. On failure it starts the wrong-area flash, sets down to true
     * when the upper half was required and false otherwise, and returns false. An unknown type
     * returns false with no flash.
     */
    private boolean checkSpellArea(float touchX, float touchY, int type) {
        Vector2 cp = new Vector2(touchX, touchY);
        switch (type) {
            case 0:
                //rage
                if (touchY < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;

            case 1:
                //Freeze
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;

            case 2:
                //Fireball
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 3:
                //Air Strike
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 4:
                //Healing
                if (touchY < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;
            case 5:
                //Lightning
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 6:
                //Poision
                if (touchY > CAMERA_HEIGHT / 2) {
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

    private void magicCardTakeAction(int position) {
        int type = magicCardArray[position].pc.typeofcard;
        Vector2 centre = magicCardArray[position].positionVector;
        long time = magicCardArray[position].pc.chargeTime;
        int damage = magicCardArray[position].pc.damage;
        //get circle from
        Circle area = new Circle(centre, magicCardArray[position].pc.radius * 50f);

        if (type == 0) {
            //rage
            ShowMovingText("Rage Activated For " + time + " Sec", 0, 0);
            // The flag is true only for rage and healing, matching the own-side check in
            // checkSpellArea.
            respawning(true, time, damage, util.checkAttackLoc(area, true, this.allArea), position);
        } else if (type == 1) {
            //Freeze
            ShowMovingText("Freeze Activated For " + time + " Sec", 0, 0);
            freezemachine(true, time, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 2) {
            //fireball
            ShowMovingText("Jumbo Fireball Attack !!", 0, 0);
            attackFireball(true, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 3) {
            //air stike
            ShowMovingText("Air Strike Attack !!", 0, 0);
            // Air strike ignores the touched circle and always hits this fixed list, in the same
            // '#'-separated format the other spells receive.
            String posAirStrike = "1#8#9#10#11";
            attackAirStrike(true, posAirStrike, position);
        } else if (type == 4) {
            //healing
            ShowMovingText("Heal Activated For " + time + " Sec", 0, 0);
            checkHealing(true, time, util.checkAttackLoc(area, true, this.allArea), position);
        } else if (type == 5) {
            //lightening
            ShowMovingText("Lightning Attack !!", 0, 0);
            attackLightning(true, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 6) {
            //porision
            ShowMovingText("Poision Activated For " + time + " Sec", 0, 0);
            checkPosioning(true, time, util.checkAttackLoc(area, false, this.allArea), position);
        }
    }

    private void checkPosioning(final boolean player, final long duration, String posAirStrike, final int poisionInfantsPos) {
        String posList[] = null;
        // An empty target string leaves posList null. The timer still runs for the full duration
        // with zero damage and no targets, then marks the card used and broadcasts.
        if (!posAirStrike.isEmpty()) {
            if (posAirStrike.contains("#")) {
                posList = posAirStrike.split("#");
            } else {
                posList = new String[]{posAirStrike};
            }
        }
        if(!isGameOver) {
            if (soundasset.poision != null) {
                util.playSFX(soundasset.poision, db);
            }
        }
        //health loose persentage
        long damagePercentage = 0;
        if (posList != null) {
            if (player) {
                damagePercentage = magicCardArray[poisionInfantsPos].pc.damage;
                poisionPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    // Integer.parseInt throws on a non-numeric entry, which stops the method
                    // before the timer is scheduled.
                    poisionPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            } else {
                damagePercentage = oppPowerList.get(poisionInfantsPos).pc.damage;
                poisionOppPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            }
        }
        final long damage = damagePercentage;


        //lets run a timer every second
        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (player) {
                        // The task reads the shared field on every tick, not a copy taken at cast
                        // time. A later player poison replaces this list, and the first task to
                        // finish sets it to null for both.
                        if (poisionPosPlayer != null) {
                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int position = poisionPosPlayer[i];
                                // For the player's poison, position 1 is the opponent tower
                                // (towerup). Any other position goes to poisionPower.
                                if (position == 1) {
                                    //tower
                                    if (towerup != 0) {
                                        // Damage is a percentage of the current health, so it
                                        // compounds. With 1200 and 10% the values are 1080, 972,
                                        // 874. A tower already at 0 is skipped.
                                        towerup = (int) (towerup - towerup * (damage / 100f));
                                        if (towerup < 0)
                                            towerup = 0;
                                    }
                                } else {
                                    poisionPower(position, damage, false);
                                }
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {
                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int position = poisionOppPosPlayer[i];
                                // For an opponent's poison, position 1 is this player's tower
                                // (towerDown).
                                if (position == 1) {
                                    //tower
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown - towerDown * (damage / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }
                                } else {
                                    poisionPower(position, damage, true);
                                }

                            }
                        }
                    }
                } else {
                    //cancel the timer coz time is over
                    if (player) {
                        this.cancel();
                        // The vector is reset and the card stays marked used after the effect
                        // ends, and the new state is then broadcast.
                        magicCardArray[poisionInfantsPos].positionVector = Vector2.Zero;
                        magicCardArray[poisionInfantsPos].isUsed = true;
                        poisionPosPlayer = null;
                    } else {
                        this.cancel();
                        oppPowerList.get(poisionInfantsPos).positionVector = Vector2.Zero;
                        oppPowerList.get(poisionInfantsPos).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
                    }
                }
                time++;
            }
        }, 1, 1);
    }

    private void checkHealing(final boolean player, final long duration, String posAirStrike, final int healingInfantsPos) {
        String posList[] = null;
        if (!posAirStrike.isEmpty()) {
            // Same '#'-separated position format as poison. An empty string means no targets, but
            // the timer still runs.
            if (posAirStrike.contains("#")) {
                posList = posAirStrike.split("#");
            } else {
                posList = new String[]{posAirStrike};
            }
        }
        if(!isGameOver) {
            if (soundasset.heal != null) {
                util.playSFX(soundasset.heal, db);
            }
        }
        //health gain persentage
        long healthPercentage = 0;
        if (posList != null) {
            if (player) {
                // Healing reads its percentage from the card's damage field.
                healthPercentage = magicCardArray[healingInfantsPos].pc.damage;
                healingPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    healingPosPlayer[i] = Integer.parseInt(posList[i]);
                }

            } else {
                healthPercentage = oppPowerList.get(healingInfantsPos).pc.damage;
                healingOppPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    healingOppPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            }
        }
        final long health = healthPercentage;

        //lets run a timer every second
        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (player) {
                        if (healingPosPlayer != null) {
                            for (int i = 0; i < healingPosPlayer.length; i++) {
                                int position = healingPosPlayer[i];
                                // For the player's heal, position 0 is the player's own tower
                                // (towerDown). Each tick adds a percentage of current health,
                                // capped at towerDownstatic. For example, 1000 with 10% becomes
                                // 1100. A tower at 0 is never healed.
                                if (position == 0) {
                                    //tower
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown + towerDown * (health / 100f));
                                        if (towerDown > towerDownstatic) {
                                            towerDown = towerDownstatic;
                                        }
                                    }
                                } else {
                                    healPower(position, health, true);
                                }
                            }
                        }
                    } else {
                        if (healingOppPosPlayer != null) {
                            for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                int position = healingOppPosPlayer[i];
                                // For an opponent's heal, position 0 is the opponent tower
                                // (towerup), capped at towerUpstatic.
                                if (position == 0) {
                                    //tower
                                    if (towerup != 0) {
                                        towerup = (int) (towerup + towerup * (health / 100f));
                                        if (towerup > towerUpstatic) {
                                            towerup = towerUpstatic;
                                        }
                                    }
                                } else {
                                    healPower(position, health, false);
                                }
                            }
                        }
                    }
                } else {
                    //cancel the timer coz time is over
                    this.cancel();
                    if (player) {
                        magicCardArray[healingInfantsPos].positionVector = Vector2.Zero;
                        magicCardArray[healingInfantsPos].isUsed = true;
                        healingPosPlayer = null;
                    } else {
                        oppPowerList.get(healingInfantsPos).positionVector = Vector2.Zero;
                        oppPowerList.get(healingInfantsPos).isUsed = true;
                        healingOppPosPlayer = null;
                    }
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
                    }
                }
                time++;
            }
        }, 1, 1);
    }

}
