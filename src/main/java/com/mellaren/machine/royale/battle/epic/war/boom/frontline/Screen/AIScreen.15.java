package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Main game play screen
 */

public class AIScreen extends GameScreen implements InputProcessor {

    /**
     * Opponent tower health, every tower starting at 1200.
     */
    private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200,
            towerUpCRight = 1200, towerUpRight = 1200;

    /**
     * Player tower health, every tower starting at 1200.
     */
    private int towerDown = 1200, towerDownLeft = 1200, towerDownCLeft = 1200,
            towerDownCRight = 1200, towerDownRight = 1200;
    /**
     * Starting health per side tower, used for the main-tower bonus when that tower falls.
     * towerUpstatic and towerDownstatic are the main towers' caps in addtowerUpMain and
     * addtowerDownMain.
     */
    private int towerUpLeftstatic = 1200, towerUpCLeftstatic = 1200, towerUpCRightstatic = 1200,
            towerUpRightstatic = 1200, towerUpstatic = 0;
    private int towerDownLeftstatic = 1200, towerDownRightstatic = 1200,
            towerDownCLeftstatic = 1200, towerDownCRightstatic = 1200, towerDownstatic = 0;
    private boolean isGameOver = false;
    private float stateTime[];
    private float stateTimeOpp[];

    /**
     * Six machine slots per side, indexed by slot number.
     */
    private MachineFire machineFire[] = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];

    private boolean nozelready[] = new boolean[6];
    private boolean nozelreadyOpp[] = new boolean[6];

    private float stateMachineTime[] = new float[6];
    private float[] stateOppMachineTime = new float[6];
    private INFANT[] val;
    private int[] healingPosPlayer;
    /**
     * Per-slot lifetime bars, drained by movebodyPosition.
     */
    private float[] progress_machine;
    private float[] progress_machine_opp;
    private Utils util;
    private SoundAsset soundasset;
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    float speed;

    /**
     * Fires a slot's loaded bodies at pos on a 0.1 s timer and drains its lifetime bar; does
     * nothing once the game is over.
     */
    public void movebodyPosition(ArrayList<Body> ibody, Vector2 pos, float arrowspeed, final int posofi, final float hold, boolean isPlayer) {
        if (!isGameOver) {
            final boolean player = isPlayer;
            final int pos_i = posofi;
            InfantryInfo inf =player ? openedInfantry.get(posofi).getInf(): opponentInfantry.get(posofi).getInf();
            Sound sound =util.getInfantrayFireSound(val[inf.type_of_infant],soundasset);
            if (sound!=null){
                soundplay(sound);
            }
            final Vector2 pv = pos;
            final float hold1 = hold;

            final float howmuchshot = inf.getShot_set();
            // Positions are in pixels; dividing by 100 converts them to physics-world units, the
            // scale used throughout this screen.
            final Vector2 vdiff = new Vector2(pv.x / 100.0f, pv.y / 100.0f)
                    .sub(ibody.get(0).getPosition());
            vdiff.angle();
            vdiff.nor();

            // The impulse is mass times arrowspeed along a unit vector, so each body leaves at
            // arrowspeed whatever its mass. Direction and mass come from body 0, are computed
            // once, and are reused for every later shot.
            final float impulsex = ibody.get(0).getMass() * arrowspeed;
            final Vector2 impulsevect = vdiff.cpy().scl(impulsex);
            final int shot_count = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();
            // Fires the loaded shots one by one, every "hold" seconds
            Timer.schedule(new Timer.Task() {
                private float fdur = 0;
                private int shot_set = 0;

                @Override
                public void run() {
                    fdur = fdur + 0.1f;
                    if (player) {
                        // The shot_set == 0 clause lets the first volley go out when the
                        // accumulated fdur equals 0.3f instead of waiting a full hold. After any
                        // shot fdur restarts from 0 and only the hold test applies.
                        if (fdur >= hold1 || (shot_set == 0 && fdur == 0.3f)) {
                            fdur = 0f;
                            nozelready[pos_i] = true;
                            // Slots 0 to 3 each belong to one of the player's towers (0 CLeft, 1
                            // CRight, 2 Left, 3 Right). Once that tower's health is exactly 0, the
                            // slot stops firing for good. This relies on the health methods
                            // clamping a destroyed tower to 0.
                            if (posofi == 0 && towerDownCLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 1 && towerDownCRight == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 2 && towerDownLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 3 && towerDownRight == 0) {
                                cancel();
                                return;
                            }

                            ibody.get(shot_set).applyLinearImpulse(impulsevect, ibody.get(shot_set).getWorldCenter(), true);
                            if (openedInfantry.get(posofi).getIsDual() == 2) {
                                // The second body of a dual slot sits elsewhere, so its direction
                                // is recomputed from its own position at the moment of firing.
                                final Vector2 vdiff1 = new Vector2(pv.x / 100.0f, pv.y / 100.0f)
                                        .sub(ibody.get(shot_set + 1).getPosition());

                                vdiff1.nor();

                                final float impulsex1 = ibody.get(shot_set + 1).getMass() * arrowspeed;
                                final Vector2 impulsevect1 = vdiff1.cpy().scl(impulsex1);
                                if (!isGameOver) {
                                    ibody.get(shot_set + 1).applyLinearImpulse(impulsevect1, ibody.get(shot_set + 1).getWorldCenter(), true);
                                }
                            }

                            shot_set = shot_set + shot_count;

                            // Each volley uses shot_count bodies starting at index shot_set, so
                            // ibody must hold howmuchshot * shot_count bodies, plus one more for
                            // dual slots. Example: howmuchshot 3 and shot_count 2 end after three
                            // volleys, at shot_set 6.
                            if (shot_set == howmuchshot * shot_count || isGameOver) {
                                cancel();
                            }
                        }

                        // In the last 0.2 s before the next shot (usually one or two 0.1 s ticks)
                        // the fire animation time is restarted so it lines up with the shot.
                        if (fdur > (hold1 - 0.2) && fdur < hold1) {
                            stateMachineTime[pos_i] = 0;

                        }

                    } else {
                        if (fdur >= hold1 || (shot_set == 0 && fdur == 0.3f)) {
                            fdur = 0;
                            nozelreadyOpp[pos_i] = true;

                            if (posofi == 0 && towerUpCLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 1 && towerUpCRight == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 2 && towerUpLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 3 && towerUpRight == 0) {
                                cancel();
                                return;
                            }
                            ibody.get(shot_set).applyLinearImpulse(impulsevect, ibody.get(shot_set).getWorldCenter(), true);
                            if (opponentInfantry.get(posofi).getIsDual() == 2) {

                                final Vector2 vdiff1 = new Vector2(pv.x / 100.0f, pv.y / 100.0f).sub(
                                        ibody.get(shot_set + 1).getPosition()
                                );

                                vdiff1.nor();

                                final float impulsex1 = ibody.get(shot_set + 1).getMass() * arrowspeed;
                                final Vector2 impulsevect1 = vdiff1.cpy().scl(impulsex1);
                                if (!isGameOver) {
                                    ibody.get(shot_set + 1).applyLinearImpulse(impulsevect1, ibody.get(shot_set + 1).getWorldCenter(), true);
                                }
                            }

                            shot_set = shot_set + shot_count;
                            if (shot_set == howmuchshot * shot_count || isGameOver) {
                                cancel();
                            }

                        }

                        if (fdur > (hold1 - 0.2) && fdur < hold1) {
                            stateOppMachineTime[pos_i] = 0;
                        }
                    }
                }
            }, 0, 0.1f);
            // Drains the machine's progress bar over its lifetime
            Timer.schedule(new Timer.Task() {
                // life counts elapsed seconds in 0.1 steps; this task starts one tick later than
                // the firing task.
                private float life = 0;

                @Override
                public void run() {
                    life = (float) (life + 0.1);

                    if (player) {
                        // Each 0.1 s tick removes 1/(lifetime*10), so a full bar of 1 empties in
                        // lifetime seconds. Example: lifetime 5 gives 0.02 per tick over 50 ticks.
                        progress_machine[pos_i] = progress_machine[pos_i] - (1f / (lifetime * 10f));
                    } else {
                        progress_machine_opp[pos_i] = progress_machine_opp[pos_i] - (1f / (lifetime * 10f));
                    }

                    if (life >= lifetime) {
                        cancel();
                    }
                }
            }, 0.1f, 0.1f);

        }

    }

    /**
     * Called on the render thread when a player projectile reaches its target. It stops the body,
     * returns it to its machine's center and applies damage to each opponent tower code in
     * attackinsides.
     */
    private void resetPropertiesOfInfant(int pos, boolean isPlayer, Body body, int experiencegain, String[] attackinsides) {
        stateTime[pos] = 0;
        openedInfantry.get(pos).isAnimationRunning = true;
        body.setLinearVelocity(0f, 0f);
        body.setTransform(new Vector2(machineFire[pos].getCenterposition().x / 100.0f,
                machineFire[pos].getCenterposition().y / 100.0f), 0f);
        openedInfantry.get(pos).loadFire--;
        if (openedInfantry.get(pos).loadFire == 0) {
            // starting_pos then refers to the shared Vector2.Zero constant, so it must be replaced
            // rather than modified in place.
            openedInfantry.get(pos).starting_pos = Vector2.Zero;
        }

        int infhealts = openedInfantry.get(pos).getInf().getDamage();

        if (openedInfantry.get(pos).isDual == 2) {
            // A dual slot fires two bodies, each dealing half damage with integer division; for
            // example, 51 gives 25 per body.
            infhealts = infhealts / 2;
        }
        if (attackinsides != null) {
            Log.dlog("parts length:" + attackinsides.length);

            for (int k = 0; k < attackinsides.length; k++) {
                Log.dlog("parts incr:" + attackinsides[k]);
                // A non-numeric code throws NumberFormatException, which skips the remaining codes
                // and is logged by the catch in checkDistance.
                opponentTowerHealth(Integer.parseInt(attackinsides[k]), infhealts);
            }
        }
    }

    private void playerTowerHealth(int type_of_touch, int healts) {

        if (!isGameOver) {

            // Codes -1 to -5 are main, Left, Right, CLeft and CRight. Each tower has its own heal
            // code (here 0, 2, 3, 4, 5), and a listed heal code cancels the damage.
            if (type_of_touch == -1) {
                if (towerDown != 0) {
                    if (checkHealActivated(0, false)) {
                        healts = 0;
                    }

                    towerDown = towerDown - healts;
                    // Health is clamped to exactly 0 on destruction. The != 0 guard then ignores
                    // further hits, and movebodyPosition tests == 0 to stop that tower's slot.
                    if (towerDown <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        towerDown = 0;
                    }
                }

            } else if (type_of_touch == -2) {
                if (towerDownLeft != 0) {
                    if (checkHealActivated(2, false)) {
                        healts = 0;
                    }
                    towerDownLeft = towerDownLeft - healts;
                    if (towerDownLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        // Losing one of the player's side towers adds half of that tower's
                        // starting health to the opponent's main tower.
                        addtowerUpMain(towerDownLeftstatic);
                        soundplay(soundasset.towerdestroy);
                        towerDownLeft = 0;

                    }
                }

            } else if (type_of_touch == -3) {

                if (towerDownRight != 0) {
                    if (checkHealActivated(3, false)) {
                        healts = 0;
                    }
                    towerDownRight = towerDownRight - healts;
                    if (towerDownRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            } else if (type_of_touch == -4) {
                if (towerDownCLeft != 0) {
                    if (checkHealActivated(4, false)) {
                        healts = 0;
                    }
                    towerDownCLeft = towerDownCLeft - healts;

                    if (towerDownCLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;

                    }
                }
            } else if (type_of_touch == -5) {
                if (towerDownCRight != 0) {
                    if (checkHealActivated(5, false)) {
                        healts = 0;
                    }
                    towerDownCRight = towerDownCRight - healts;
                    if (towerDownCRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;

                    }
                }
            }
        }
    }

    private void opponentTowerHealth(int type_of_touch, int healts) {
        if (!isGameOver) {
            // Same codes as playerTowerHealth; the heal codes for the opponent's towers are 1, 10,
            // 11, 8 and 9. A destroyed opponent side tower credits the player's main tower.
            if (type_of_touch == -1) {
                if (towerup != 0) {
                    if (checkHealActivated(1, false)) {
                        healts = 0;
                    }
                    towerup = towerup - healts;
                    if (towerup <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        towerup = 0;
                    }
                }

            } else if (type_of_touch == -2) {
                if (towerUpLeft != 0) {
                    if (checkHealActivated(10, false)) {
                        healts = 0;
                    }
                    towerUpLeft = towerUpLeft - healts;
                    if (towerUpLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpLeftstatic);
                        towerUpLeft = 0;

                    }
                }

            } else if (type_of_touch == -3) {
                if (towerUpRight != 0) {
                    if (checkHealActivated(11, false)) {
                        healts = 0;
                    }
                    towerUpRight = towerUpRight - healts;
                    if (towerUpRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpRightstatic);
                        towerUpRight = 0;
                    }
                }
            } else if (type_of_touch == -4) {
                if (towerUpCLeft != 0) {
                    if (checkHealActivated(8, false)) {
                        healts = 0;
                    }
                    towerUpCLeft = towerUpCLeft - healts;

                    if (towerUpCLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCLeftstatic);
                        towerUpCLeft = 0;

                    }
                }
            } else if (type_of_touch == -5) {
                if (towerUpCRight != 0) {
                    if (checkHealActivated(9, false)) {
                        healts = 0;
                    }
                    towerUpCRight = towerUpCRight - healts;
                    if (towerUpCRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCRightstatic);
                        towerUpCRight = 0;

                    }
                }
            }
        }
    }

    private void soundplay(Sound sound){
        if (sound!=null){
            util.playSFX(sound,db);
        }
    }

    /**
     * True only when the code appears in healingPosPlayer; a null array means nothing is healed.
     * isPlayer is not consulted.
     */
    private boolean checkHealActivated(int type_of_collider, boolean isPlayer) {
        if (healingPosPlayer != null) {

            for (int k = 0; k < healingPosPlayer.length; k++) {
                if (healingPosPlayer[k] == type_of_collider) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resetOppPropertiesOfInfant(int position, boolean isPlayer, Body body, int experiencegain, String[] attackinsides) {
        // Opponent bodies carry user data 6 to 11; subtracting 6 gives the slot index into the
        // size-6 opponent arrays.
        position = position - 6;
        stateTimeOpp[position] = 0;
        opponentInfantry.get(position).isAnimationRunning = true;
        body.setLinearVelocity(0f, 0f);
        body.setTransform(new Vector2(machineFireopp[position].getCenterposition().x / 100.0f,
                machineFireopp[position].getCenterposition().y / 100.0f), 0f);
        opponentInfantry.get(position).loadFire--;
        if (opponentInfantry.get(position).loadFire == 0) {
            opponentInfantry.get(position).starting_pos = Vector2.Zero;
        }
        int infhealts = opponentInfantry.get(position).getInf().getDamage();

        if (opponentInfantry.get(position).isDual == 2) {
            infhealts = infhealts / 2;
        }
        // The unshifted code (slot + 6) is checked, so a healed opponent machine deals no damage
        // to any tower.
        if (checkHealActivated(position + 6, false)) {
            infhealts = 0;
        }
        if (attackinsides != null) {
            for (int k = 0; k < attackinsides.length; k++) {
                playerTowerHealth(Integer.parseInt(attackinsides[k]), infhealts);
            }
        }
    }

    private void addtowerUpMain(int towerupstata) {
        // Restores half of the destroyed tower's health to the main tower, capped at its maximum
        if (towerup != towerUpstatic) {
            // Example: starting health 1200 adds ceil(600) = 600, and 1201 adds 601. A main tower
            // at 900 with a cap of 1200 would reach 1500, so it is set to 1200. Nothing is added
            // when the main tower already equals its cap.
            float add = (float) Math.ceil(towerupstata * 0.5f);
            if ((towerup + (int) add) > towerUpstatic) {
                towerup = towerUpstatic;
            } else {
                towerup = towerup + (int) add;
            }
        }
    }

    private void addtowerDownMain(int towerdownstata) {
        // Restores half of the destroyed tower's health to the main tower, capped at its maximum
        if (towerDown != towerDownstatic) {
            float add = (float) Math.ceil(towerdownstata * 0.5f);
            if ((towerDown + (int) add) > towerDownstatic) {
                towerDown = towerDownstatic;
            } else {
                towerDown = towerDown + (int) add;
            }
        }
    }

    private void checkDistance(int positionofi, boolean isPlayer) {

        // Any exception while checking, such as an out-of-range slot, is logged and ends this
        // check.
        try {

            ArrayList<Body> DynamicBody = isPlayer ? openedInfantry.get(positionofi).getBody() : opponentInfantry.get(positionofi).getBody();

            for (int i = 0; i < DynamicBody.size(); i++) {
                InfantryInfo inf = isPlayer ? openedInfantry.get(positionofi).getInf() : opponentInfantry.get(positionofi).getInf();
                Vector2 ang_direction = isPlayer ? openedInfantry.get(positionofi).getAttacking_pos() : opponentInfantry.get(positionofi).getAttacking_pos();
                Vector2 ang_direction_disappear = isPlayer ? openedInfantry.get(positionofi).getStarting_pos() : opponentInfantry.get(positionofi).getStarting_pos();
                float speed = inf.getSpeed();
                float radius = inf.getRadius();
                int type_of_infant = inf.getTypeofinfant();
                Vector2 bodyPostion = DynamicBody.get(i).getPosition();
                Vector2 v2f = new Vector2(ang_direction.x / 100.0f, ang_direction.y / 100.0f);


                // attackcir_2 is in pixels for the tower lookup and attackcir_1 is in world units
                // for the body test; both cover radius * 50 pixels. Example: radius 2 gives 100
                // px, or 1 world unit.
                Circle attackcir_2 = new Circle(ang_direction, radius * 50);
                Circle attackcir_1 = new Circle(v2f, (radius * 50) / 100.0f);

                float dist = v2f.dst(bodyPostion);
                Vector2 v2f_d = new Vector2(ang_direction_disappear.x / 100.0f, ang_direction_disappear.y / 100.0f);
                float minimumDist = v2f_d.dst(v2f) / 2;
                float maximumDist = v2f_d.dst(v2f);

                if (attackcir_1.contains(bodyPostion)) {

                    final int posofi = i;
                    final int typeofinfan = type_of_infant;

                    // The hit is handled through postRunnable on the render thread, so the body
                    // transform and tower health change there instead of inside this loop.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (val[typeofinfan] == INFANT.CATAPULT)
                                    screenShake.shake(2f, 500, true);
                                else if (val[typeofinfan] == INFANT.FIREBALL)
                                    screenShake.shake(2f, 500, true);
                                else if (val[typeofinfan] == INFANT.MORTAR)
                                    screenShake.shake(2f, 500, true);

                                // User data below 6 marks a player body; 6 and up marks an
                                // opponent body.
                                int positionofi = (int) DynamicBody.get(posofi).getUserData();
                                if (positionofi < 6) {
                                    String[] attackinsides = null;
                                    try {
                                        // checkAttackLoc returns tower codes joined by "#", or an
                                        // empty string. If it throws, no tower is damaged but the
                                        // body is still reset.
                                        String resltback = checkAttackLoc(attackcir_2, true, true);
                                        Log.dlog("checkAttackLoc length:" + resltback);
                                        if (!resltback.isEmpty()) {
                                            if (resltback.contains("#"))
                                                attackinsides = resltback.split("#");
                                            else
                                                attackinsides = new String[]{resltback};

                                        }

                                    } catch (Exception e) {
                                        attackinsides = null;
                                    }
                                    Sound infsound =util.getInfantraySound(val[typeofinfan],soundasset);
                                    if (infsound!=null){
                                        soundplay(infsound);
                                    }

                                    resetPropertiesOfInfant(positionofi, false, DynamicBody.get(posofi), -100, attackinsides);
                                } else {
                                    String[] attackinsides = null;
                                    try {
                                        String resltback = checkAttackLoc(attackcir_2, false, true);
                                        if (!resltback.isEmpty()) {
                                            if (resltback.contains("#"))
                                                attackinsides = resltback.split("#");
                                            else
                                                attackinsides = new String[]{resltback};

                                        }

                                    } catch (Exception e) {
                                        attackinsides = null;
                                    }

                                    Sound infsound =util.getInfantraySound(val[typeofinfan],soundasset);
                                    if (infsound!=null){
                                        soundplay(infsound);
                                    }

                                    resetOppPropertiesOfInfant(positionofi, false, DynamicBody.get(posofi), -100, attackinsides);
                                }
                            } catch (Exception e) {
                                Log.log("Exception remove body in check distance :" + e.getLocalizedMessage());
                            }
                        }
                    });
                } else {
                    // While the body is more than one speed step from the target, the bullet frame
                    // is picked by the remaining distance relative to minimumDist, which is half
                    // the start-to-target distance.
                    if (!(dist <= (speed / 100.0f))) {


                        // Example: a start 10 units from the target gives minimumDist 5; dist 8
                        // uses frame 3, 6 uses frame 2, 4 uses frame 1 and 2 uses frame 0. Frames
                        // are only set when the machine has no bullet animation.
                        if ((1.5f * minimumDist) < dist) {

                            openedInfantry.get(positionofi).getParticleEffect();
                            if (machineFire[positionofi].getBulletAnimation() == null) {
                                TextureRegion[] bullet = machineFire[positionofi].getBulletImage();
                                openedInfantry.get(positionofi).setFireBullet(bullet[3]);
                            }

                        } else if ((0.5f * minimumDist) > dist) {

                            if (machineFire[positionofi].getBulletAnimation() == null) {
                                TextureRegion[] bullet = machineFire[positionofi].getBulletImage();
                                openedInfantry.get(positionofi).setFireBullet(bullet[0]);
                            }

                        } else if (((0.5f * minimumDist) <= dist) && (minimumDist >= dist)) {

                            if (machineFire[positionofi].getBulletAnimation() == null) {
                                TextureRegion[] bullet = machineFire[positionofi].getBulletImage();
                                openedInfantry.get(positionofi).setFireBullet(bullet[1]);
                            }

                        } else if ((minimumDist < dist) && (1.5f * minimumDist >= dist)) {

                            if (machineFire[positionofi].getBulletAnimation() == null) {
                                TextureRegion[] bullet = machineFire[positionofi].getBulletImage();
                                openedInfantry.get(positionofi).setFireBullet(bullet[2]);
                            }
                        }

                    }

                }
            }

        } catch (Exception e) {

            Log.log("CheckDistance Exception " + e.getLocalizedMessage());

        }


    }

}
