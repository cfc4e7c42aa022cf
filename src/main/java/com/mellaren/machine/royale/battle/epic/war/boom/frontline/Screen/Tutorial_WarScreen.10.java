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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tutorial_WarScreen extends GameScreen implements InputProcessor {
    /**
     * Tower values start at 1200; poison only lowers them and floors them at 0.
     */
    private int towerup = 1200;
    private int towerDown = 1200;

    /**
     * selected_weapon is a one-based slot from 1 to 6 and -1 when nothing is selected;
     * attack_on_base is -1 until a target is chosen.
     */
    private int selected_weapon = -1;
    private int attack_on_base = -1;
    private boolean wrong_area = false;

    private Rectangle[] powerupSlot;
    private boolean isGameOver = false;
    private Utils util;

    MagicCard magicCardArray[];

    private int wrongalfa = 0;

    private Map<Integer, TouchInfo> touches = new HashMap<>();

    private Rectangle[] allArea;

    private ArrayList<Card> openedInfantry;

    private int fire_record_cl;
    private int fire_record_cr;
    private int fire_record_l;
    private int fire_record_r;

    int tutorial_power_i;
    private int tutorial_progress;
    ArrayList<MagicCard> oppPowerList;

    private DirectionAnimation Machine_Anim[] = new DirectionAnimation[6];
    private MachineFire machineFire[] = new MachineFire[6];
    private MachineFire machineFireopp[] = new MachineFire[6];

    /**
     * Every machine starts at 90 degrees, which falls in the center bucket.
     */
    private float Angle[] = new float[6];

    {
        Angle[0] = 90f;
        Angle[1] = 90f;
        Angle[2] = 90f;
        Angle[3] = 90f;
        Angle[4] = 90f;
        Angle[5] = 90f;
    }


    private DirectionAnimation Machine_Opp_Anim[] = new DirectionAnimation[6];
    private float Angle_Opp[] = new float[6];
    {
        Angle_Opp[0] = 90f;
        Angle_Opp[1] = 90f;
        Angle_Opp[2] = 90f;
        Angle_Opp[3] = 90f;
        Angle_Opp[4] = 90f;
        Angle_Opp[5] = 90f;
    }

    private ANGLE playerangle[];

    /**
     * Chooses the sprite for the machine's aim angle: below 60 is most right, 60 to 85 slight
     * right, 85 to 95 center, 95 to 115 slight left, 115 to 180 most left; e.g. 70 gives slight
     * right. An angle of 0 or less, or 180 or more, keeps the center animation.
     */
    private Animation getAngle(int i, boolean isopp) {
        Animation anim = null;
        float angle;

        if (!isopp) {
            angle = Angle[i];
            anim = Machine_Anim[i].getCenter_anim();
        } else {
            angle = Angle_Opp[i];
            anim = Machine_Opp_Anim[i].getCenter_anim();
        }

        if (angle > 0 && angle < 60) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getRight_most_anim();
            } else {
                anim = Machine_Anim[i].getRight_most_anim();
                // Only the player's side records its bucket in playerangle; the opponent's side
                // never writes it.
                playerangle[i] = ANGLE.MOST_RIGHT;
            }
        } else if (angle >= 60 && angle < 85) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getRight_slight_anim();
            } else {
                anim = Machine_Anim[i].getRight_slight_anim();
                playerangle[i] = ANGLE.SLIGHT_RIGHT;
            }

        } else if (angle >= 85 && angle < 95) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getCenter_anim();
            } else {
                anim = Machine_Anim[i].getCenter_anim();
                playerangle[i] = ANGLE.CENTER;
            }

        } else if (angle >= 95 && angle < 115) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getLeft_slight_anim();
            } else {
                anim = Machine_Anim[i].getLeft_slight_anim();
                playerangle[i] = ANGLE.SLIGHT_LEFT;
            }
        } else if (angle >= 115 && angle < 180) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getLeft_most_anim();
            } else {
                anim = Machine_Anim[i].getLeft_most_anim();
                playerangle[i] = ANGLE.MOST_LEFT;
            }
        }
        return anim;
    }

    /**
     * Uses the same angle buckets as getAngle to choose the matching nozzle position, after
     * passing the current angle to the fire object; an angle outside them gives the center
     * position.
     */
    private Vector2 getAngleNozel(int i, boolean isopp) {
        Vector2 angleNozel = Vector2.Zero;
        float angle;
        if (!isopp) {
            angle = Angle[i];
            if (machineFire[i] != null) {
                machineFire[i].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[i];
            if (machineFireopp[i] != null) {
                machineFireopp[i].setAngle(angle);
            }
        }
        if (!isopp) {
            angleNozel = machineFire[i].getCenterposition();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFire[i].getMostrightposition();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFire[i].getSlightrightposition();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFire[i].getCenterposition();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFire[i].getSlightleftposition();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFire[i].getMostleftposition();
            }
        } else {
            angleNozel = machineFireopp[i].getCenterposition();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFireopp[i].getMostrightposition();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFireopp[i].getSlightrightposition();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFireopp[i].getCenterposition();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFireopp[i].getSlightleftposition();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFireopp[i].getMostleftposition();
            }
        }
        return angleNozel;
    }

    /**
     * Same bucketing as getAngleNozel, but it reads the second set of nozzle positions.
     */
    private Vector2 getAngleNozel_1(int i, boolean isopp) {
        Vector2 angleNozel = Vector2.Zero;
        float angle;
        if (!isopp) {
            angle = Angle[i];
            if (machineFire[i] != null) {
                machineFire[i].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[i];
            if (machineFireopp[i] != null) {
                machineFireopp[i].setAngle(angle);
            }
        }
        if (!isopp) {
            angleNozel = machineFire[i].getCenterposition_1();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFire[i].getMostrightposition_1();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFire[i].getSlightrightposition_1();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFire[i].getCenterposition_1();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFire[i].getSlightleftposition_1();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFire[i].getMostleftposition_1();
            }
        } else {
            angleNozel = machineFireopp[i].getCenterposition_1();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFireopp[i].getMostrightposition_1();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFireopp[i].getSlightrightposition_1();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFireopp[i].getCenterposition_1();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFireopp[i].getSlightleftposition_1();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFireopp[i].getMostleftposition_1();
            }
        }
        return angleNozel;
    }

    private void selected_slot() {
        float x = 0;
        float y = 0;
        // Off Android the raw touch is used with y flipped against a height of 800; on Android the
        // camera converts it to world coordinates. Only pointer 0 is read.
        if (!(Gdx.app.getType() == Application.ApplicationType.Android)) {
            x = touches.get(0).touchX;
            // flip the y axis of the raw touch position
            y = 800.0F - touches.get(0).touchY;
        } else {
            Vector3 realCoord = camera
                    .unproject(new Vector3(touches.get(Integer.valueOf(0)).touchX, touches.get(Integer.valueOf(0)).touchY,
                            0));
            x = realCoord.x;
            y = realCoord.y;
        }

        if (!isGameOver) {

            checkAction(x, y);
        }
    }

    private void checkAction(float x, float y) {
        boolean isPowerSelected = false;
        for (int i = 0; i < magicCardArray.length; i++) {
            // Power cards are only handled from tutorial step 8 on, so before that every tap goes
            // to unit selection and targeting.
            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed && tutorial_progress >= 8) {
                isPowerSelected = true;
            }
        }

        if (!isPowerSelected) {
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(x, y);

            } else if (selected_weapon > 0 && selected_weapon < 7 && attack_on_base == -1) {
                if (y > CAMERA_HEIGHT / 2) {
                    for (int i = 8; i < allArea.length; i++) {
                        if (allArea[i] != null) {

                            if (allArea[i].contains(x, y)) {
                                // The stored target is one less than the area index, so touching
                                // allArea[10] gives 9. When several areas contain the touch, the
                                // last one in the loop wins.
                                attack_on_base = i - 1;
                            }
                        }
                    }
                    // If no upper area matched, area 1 is tried, and anything else falls back to
                    // target 14, so a touch in the upper half always sets a target.
                    if (attack_on_base == -1 && allArea[1].contains(x, y)) {
                        attack_on_base = 1;

                    }
                    if (attack_on_base == -1) {
                        attack_on_base = 14;
                    }
                    Log.log("attack on base :" + attack_on_base);
                    // In tutorial step 1 a shot is only fired at target 9; from step 5 on, any
                    // target fires.
                    if (tutorial_progress == 1 && attack_on_base == 9) {
                        Vector2 touchPos = new Vector2();
                        touchPos.x = x;
                        touchPos.y = y;
                        InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                        openedInfantry.get(selected_weapon - 1)
                                .setLoadFire((int) (inf.getShot_set()) * inf.getNumber_of_fire_once());

                        openedInfantry.get(selected_weapon - 1).setAttacking_pos(touchPos);
                        openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            try {
                                // The slot is copied before the delayed task because
                                // selected_weapon is set to -1 right after scheduling.
                                int player_pos = selected_weapon - 1;

                                ShowMovingText(util.getInfantName(openedInfantry.get(player_pos).getInf().type_of_infant-1) + " Fire !!", x, y);

                                // On Android the shot starts 0.3 seconds after the tap; on other
                                // platforms it fires at once.
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        try {
                                            readyToFire(openedInfantry.get(player_pos).getAttacking_pos(),
                                                    openedInfantry.get(player_pos).getInf().getSpeed(), player_pos);
                                        } catch (Exception e) {
                                            Log.log("exception into timer e:" + e.getLocalizedMessage());
                                        }
                                    }
                                }, 0.3f);

                            } catch (Exception e) {
                                Log.log("Exception into ready to fire:" + e.getLocalizedMessage());

                            }
                        } else {
                            readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),
                                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed(), selected_weapon - 1);
                        }


                        // Only the first four slots have fire counters; slots 4 and 5 fire without
                        // being counted.
                        switch (selected_weapon - 1) {
                            case 0: {
                                fire_record_cl++;
                                break;
                            }
                            case 1: {
                                fire_record_cr++;
                                break;
                            }
                            case 2: {
                                fire_record_l++;
                                break;
                            }
                            case 3: {
                                fire_record_r++;
                                break;
                            }
                        }

                        selected_weapon = -1;
                    }else if (tutorial_progress > 4) {
                        Vector2 touchPos = new Vector2();
                        touchPos.x = x;
                        touchPos.y = y;
                        InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                        openedInfantry.get(selected_weapon - 1)
                                .setLoadFire((int) (inf.getShot_set()) * inf.getNumber_of_fire_once());

                        openedInfantry.get(selected_weapon - 1).setAttacking_pos(touchPos);
                        openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            try {
                                final int player_pos = selected_weapon - 1;

                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        try {
                                            readyToFire(openedInfantry.get(player_pos).getAttacking_pos(),
                                                    openedInfantry.get(player_pos).getInf().getSpeed(), player_pos);
                                        } catch (Exception e) {
                                            Log.log("exception into timer e:" + e.getLocalizedMessage());
                                        }
                                    }
                                }, 0.3f);

                            } catch (Exception e) {
                                Log.log("Exception into ready to fire:" + e.getLocalizedMessage());

                            }
                        } else {
                            readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),
                                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed(), selected_weapon - 1);
                        }


                        switch (selected_weapon - 1) {
                            case 0: {
                                fire_record_cl++;
                                break;
                            }
                            case 1: {
                                fire_record_cr++;
                                break;
                            }
                            case 2: {
                                fire_record_l++;
                                break;
                            }
                            case 3: {
                                fire_record_r++;
                                break;
                            }
                        }

                        selected_weapon = -1;
                        attack_on_base = -1;
                    }
                } else  if (!selectPlayerInfantary(x, y)) {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                }
            }
        } else {
            int token = -1;

            for (int i = 0; i < magicCardArray.length; i++) {

                if (magicCardArray[i].isSelected == -1) {

                    // A card is picked from its slot only after step 8; the card's type is stored
                    // as its selection.
                    if (tutorial_progress > 8) {
                        if (powerupSlot[i].contains(x, y)) {

                            magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
                        }
                    }
                } else {

                    if (tutorial_progress == 8 || tutorial_progress == 12) {
                        if (tutorial_progress == 8) {
                            // During step 8 the card may only be dropped inside allArea[2], above
                            // the power-up slot row.
                            if (y > allArea[0].y + powerupSlot[0].height) {
                                if (allArea[2].contains(x, y)) {
                                    magicCardArray[i].positionVector = new Vector2(x, y);
                                    magicCardArray[i].isUsed = true;
                                    token = i;

                                }
                            }
                        }
                        Log.log("tutorial progress on :" + tutorial_progress);
                        if (tutorial_progress == 12) {
                            Log.log("take action :" + token + "tutorial power i :" + tutorial_power_i);

                            // During step 12 the drop must be inside the area chosen by
                            // tutorial_power_i, and card 1 is the one marked used, while the
                            // action is taken for the loop's current card.
                            if (y > allArea[0].y + powerupSlot[0].height) {
                                if (allArea[tutorial_power_i].contains(x, y)) {
                                    magicCardArray[1].positionVector = new Vector2(x, y);
                                    magicCardArray[1].isUsed = true;

                                    token = i;

                                }
                            }
                        }
                    } else {

                        // A tap on or below the slot row cancels the selection only after step 9;
                        // a tap above it places the card there.
                        if (!(y > allArea[0].y + powerupSlot[0].height)) {
                           if(tutorial_progress>9) {
                               magicCardArray[i].isSelected = -1;
                               token = -1;
                           }
                        } else {
                            magicCardArray[i].positionVector = new Vector2(x, y);
                            magicCardArray[i].isUsed = true;
                            token = i;
                        }
                    }
                }
            }

            // When several cards qualify, the last index in the loop is the one acted on. Off
            // desktop, the effect is applied 0.3 seconds later.
            if (token != -1) {
                if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                    final int t = token;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(t);
                            } catch (Exception e) {
                                Log.log("exception into timer e:" + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                } else {
                    magicCardTakeAction(token);
                }
            }
        }
    }

    private void magicCardTakeAction(int curentMagicCardIndex) {
        int type_of_magic =magicCardArray[curentMagicCardIndex].pc.typeofcard;
        Vector2 positionVector =magicCardArray[curentMagicCardIndex].positionVector;
        long chargetime = magicCardArray[curentMagicCardIndex].pc.chargeTime;
        int damage = magicCardArray[curentMagicCardIndex].pc.damage;
        // The card radius is scaled by 50 into screen units, e.g. radius 2 gives a circle of 100.
        Circle rectArea = new Circle(positionVector, magicCardArray[curentMagicCardIndex].pc.radius * 50);

        // Card types 0 and 4 look up targets with true and the rest with false; a type outside 0
        // to 6 does nothing.
        if (type_of_magic == 0) {
            String IdList = util.checkAttackLoc(rectArea, true, allArea);
            respawning(true, chargetime, damage, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 1) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            freezemachine(true, chargetime, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 2) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            attackFireball(true, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 3) {
            // The air strike ignores the drop position and always hits the fixed ids 1, 8, 9, 10
            // and 11.
            attackAirStrike(true, "1#8#9#10#11", curentMagicCardIndex);
        } else if (type_of_magic == 4) {
            String IdList = util.checkAttackLoc(rectArea, true, allArea);
            checkHealing(true, chargetime, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 5) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            attackLightning(true, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 6) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            checkPosioning(true, chargetime, IdList, curentMagicCardIndex);
        }
    }

    /**
     * These arrays are fields shared by every running poison timer on that side, so a new cast
     * replaces the targets of one still running, and whichever timer ends first sets them to null
     * for all.
     */
    private int[] poisionPosPlayer;
    private int[] poisionOppPosPlayer;

    private void checkPosioning(boolean isPlayer, long time, String PosList, final int takeAction) {
        String splitted[] = null;
        long damage = 0;
        // An empty list leaves splitted null, so no targets are stored, but the timer is still
        // scheduled and only does the end-of-charge cleanup. Each '#'-separated entry must parse
        // as an int or parseInt throws.
        if (!(PosList.isEmpty())) {
            if (PosList.contains("#")) {
                splitted = PosList.split("#");
            } else {
                splitted = new String[] {
                        PosList
                };
            }
        }

        if (splitted != null) {
            if (isPlayer) {
                damage =magicCardArray[takeAction].pc.damage;
                poisionPosPlayer = new int[splitted.length];
                for (int i = 0; i < splitted.length; i++) {
                    poisionPosPlayer[i] = Integer.parseInt(splitted[i]);
                }
            } else {
                damage = oppPowerList.get(takeAction).pc.damage;

                poisionOppPosPlayer = new int[splitted.length];
                for (int i = 0; i < splitted.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(splitted[i]);
                }
            }
        }
        final long _time = time;
        final long damage1 = damage;
        final boolean player = isPlayer;

        // applies the poison damage once per second until the charge time runs out
        Timer.schedule(new Timer.Task() {
            int time = 0;
            @Override
            public void run() {
                // The task first runs one second after scheduling and then every second, so a
                // charge time of 3 gives damage ticks at 1, 2 and 3 seconds and cancels on the
                // fourth run.
                if (time < _time) {
                    if (player) {

                        if (poisionPosPlayer != null) {
                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int pos = poisionPosPlayer[i];
                                // Id 1 stands for the tower itself; every other id is passed on to
                                // poisionPower.
                                if (pos == 1) {

                                    if (towerup != 0) {
                                        // Poison takes a percentage of the current tower value, so
                                        // it compounds, and the compound assignment truncates back
                                        // to int: 1200 at 10 becomes 1080, then 972.
                                        towerup -= (towerup * (damage1 / 100f));
                                        if (towerup < 0) {
                                            towerup = 0;
                                        }
                                    }

                                } else {
                                    poisionPower(pos, damage1, false);
                                }
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {
                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int pos = poisionOppPosPlayer[i];
                                if (pos == 1) {
                                    if (towerDown != 0) {
                                        towerDown -= (towerDown * (damage1 / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }

                                } else {
                                    poisionPower(pos, damage1, true);
                                }
                            }

                        }
                    }
                } else {
                    if (player) {
                        cancel();
                        // Vector2.Zero is a shared library constant, so this vector must never be
                        // modified in place.
                        magicCardArray[takeAction].positionVector = Vector2.Zero;
                        magicCardArray[takeAction].isUsed = true;
                        poisionPosPlayer = null;
                    } else {
                        cancel();
                        oppPowerList.get(takeAction).positionVector =  Vector2.Zero;
                        oppPowerList.get(takeAction).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                }
                time++;
            }
        }, 1, 1);
    }

}
