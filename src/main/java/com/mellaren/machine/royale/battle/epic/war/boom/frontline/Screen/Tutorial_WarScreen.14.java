package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Tutorial battle screen. Projectiles are Box2D bodies fired from up to six player machines and
 * six opponent machines, and each hit is applied to one of five towers per side.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

    /**
     * Position ids whose hits are zeroed by checkHealActivated. When this is null, no id matches.
     */
    private int[] healingPosPlayer;
    MaskActor ma;
    /**
     * tower main health status
     */
    private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200,
            towerDown = 1200, towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;
    /**
     * Per-tower values passed to addtowerDownMain / addtowerUpMain when a side tower falls. The
     * two main-tower values are the caps for those heals.
     */
    private int towerUpLeftstatic = 1200, towerUpCLeftstatic = 1200,
            towerUpCRightstatic = 1200, towerUpRightstatic = 1200, towerUpstatic = 0,

    towerDownLeftstatic = 1200, towerDownRightstatic = 1200, towerDownCLeftstatic = 1200,
            towerDownCRightstatic = 1200, towerDownstatic = 0;
    private int attack_on_base = -1;
    private boolean isGameOver = false;

    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];
    private boolean[] nozelready = new boolean[6], nozelreadyOpp = new boolean[6];
    private float[] stateMachineTime = new float[6], stateTime, stateTimeOpp, stateOppMachineTime = new float[6];

    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;

    private INFANT[] val;

    private Utils util;

    private float[] progress_machine, progress_machine_opp;
    private int tutorial_progress;
    Label lbl;

    float speed;

    private SoundAsset soundasset;


    /**
     * Fires the bodies of machine pos toward position, given in screen units. One timer releases
     * shots, and a second drains the machine's progress bar over the unit's lifetime. Nothing is
     * scheduled once the game is over.
     */
    @SuppressWarnings("WeakerAccess")
    public void movebodyPosition(final ArrayList<Body> body, final Vector2 position, final float arrowSpeed, final int pos, final float hold, final boolean player) {

        if (!isGameOver) {

            InfantryInfo inf;
            if (player)
                inf = openedInfantry.get(pos).getInf();
            else
                inf = opponentInfantry.get(pos).getInf();


            Sound sound = util.getInfantrayFireSound(val[inf.type_of_infant], soundasset);
            if (sound != null)
                sound.play();

            final float shotCount = inf.getShot_set();

            // Screen coordinates are divided by 100 to get body coordinates. The aim direction is
            // taken from the first body only and is reused for every shot in the set.
            Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(0).getPosition());
            float angle = dir.angle();
            dir.nor();
            // An impulse of mass * arrowSpeed changes velocity by exactly arrowSpeed, because Δv =
            // impulse / mass. Every body therefore leaves at the same speed whatever its mass.
            float impulse = body.get(0).getMass() * arrowSpeed;
            final Vector2 velocity = dir.cpy().scl(impulse);
            final int num_fire_once = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();


            // Runs every 0.1 s with no initial delay. fdur counts seconds since the last shot, and
            // shot_set is the index of the next body to launch.
            Timer.schedule(new Timer.Task() {
                float fdur = 0;
                int shot_set = 0;

                @Override
                public void run() {

                    fdur = fdur + .1f;


                    if (player) {
                        // A shot goes out once hold seconds have passed. The very first shot of a
                        // set may instead go out at the third tick, when fdur compares equal to
                        // .3f.
                        if (fdur >= hold || (shot_set == 0 && fdur == .3f)) {
                            fdur = 0;

                            nozelready[pos] = true;

                            // Machines 0–3 stop firing for good once the tower they map to has
                            // reached 0. Machines 4 and 5 have no such check.
                            if (pos == 0 && towerDownCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerDownCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerDownLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 && towerDownRight == 0) {
                                cancel();
                                return;
                            }
                            // body must hold at least shotCount * num_fire_once entries, plus one
                            // more when dual, or this index runs past the end.
                            body.get(shot_set).applyLinearImpulse(velocity, body.get(shot_set).getWorldCenter(), true);

                            // A dual machine also launches the next body, aimed from that body's
                            // own position rather than the first body's.
                            if (openedInfantry.get(pos).getIsDual() == 2) {
                                Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(shot_set + 1).getPosition());
                                dir.nor();
                                float impulse = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 velocity1 = dir.cpy().scl(impulse);
                                if (!isGameOver)
                                    body.get(shot_set + 1).applyLinearImpulse(velocity1, body.get(shot_set + 1).getWorldCenter(), true);
                            }


                            // Example: shotCount 3 and num_fire_once 1 give shots at indexes 0, 1
                            // and 2, and the timer stops once shot_set reaches 3.
                            shot_set += num_fire_once;
                            if (shot_set == shotCount * num_fire_once || isGameOver)
                                cancel();
                        }
                        // Restarts the machine animation in the last 0.2 s before the next shot,
                        // so it plays in step with the launch.
                        if (fdur > hold - .2 && fdur < hold)
                            stateMachineTime[pos] = 0;
                    } else {

                        if (fdur >= hold || (shot_set == 0 && fdur == .3f)) {

                            fdur = 0;
                            nozelreadyOpp[pos] = true;


                            if (pos == 0 && towerUpCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerUpCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerUpLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 && towerUpRight == 0) {
                                cancel();
                                return;
                            }

                            body.get(shot_set).applyLinearImpulse(velocity, body.get(shot_set).getWorldCenter(), true);

                            if (opponentInfantry.get(pos).getIsDual() == 2) {
                                Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(shot_set + 1).getPosition());
                                dir.nor();
                                float impulse = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 velocity1 = dir.cpy().scl(impulse);
                                if (!isGameOver)
                                    body.get(shot_set + 1).applyLinearImpulse(velocity1, body.get(shot_set + 1).getWorldCenter(), true);
                            }


                            shot_set += num_fire_once;
                            if (shot_set == shotCount * num_fire_once || isGameOver)
                                cancel();
                        }

                        if (fdur > hold - .2 && fdur < hold) {
                            stateOppMachineTime[pos] = 0;
                        }
                    }


                }
            }, 0, 0.1f);

            // Starts after 0.1 s. Each tick removes 1/(lifetime*10) of the bar, so it empties in
            // lifetime seconds. For example, lifetime 3 gives 30 ticks of 1/30 each.
            Timer.schedule(new Timer.Task() {
                float life = 0;

                @Override
                public void run() {
                    life += .1;

                    if (player)
                        progress_machine[pos] -= (1f / (lifetime * 10));
                    else
                        progress_machine_opp[pos] -= (1f / (lifetime * 10));
                    if (life >= lifetime) {

                        cancel();
                    }
                }
            }, .1f, .1f);
        }
    }

    /**
     * Handles a player projectile reaching its target. The body is returned to its machine, one
     * load is used, and damage goes to the opponent tower named by obj_id.
     */
    private void resetPropertiesOfInfant(int node_id, boolean toBase, Body b, int obj_id) {
        int size = openedInfantry.get(node_id).getBody().size();

        stateTime[node_id] = 0;


        openedInfantry.get(node_id).isAnimationRunning = true;


        // Velocity is cleared before the move so the body does not keep drifting from the
        // machine's centre.
        b.setLinearVelocity(Vector2.Zero);
        b.setTransform(new Vector2(machineFire[node_id].getCenterposition().x / 100, machineFire[node_id].getCenterposition().y / 100), 0);

        // When the last load is spent, starting_pos is cleared.
        openedInfantry.get(node_id).loadFire--;

        if (openedInfantry.get(node_id).loadFire == 0) {
            openedInfantry.get(node_id).starting_pos = Vector2.Zero;
        }

        Log.log("selected player resetPropertiesOfInfant");

        int dmg = openedInfantry.get(node_id).getInf().getDamage();
        // Each of the two dual bodies deals half damage, with integer division. For example, 41
        // becomes 20 per body.
        if (openedInfantry.get(node_id).isDual == 2)
            dmg = dmg / 2;

        if (!isGameOver) {
            // obj_id -1 is the main tower, -2 left, -3 right, -4 centre-left and -5 centre-right.
            // Any other value, such as -100 after a failed lookup, damages nothing.
            if (obj_id == -1) {
                if (towerup != 0) {
                    if (checkHealActivated(1, false)) {
                        dmg = 0;
                    }

                    towerup -= dmg;

                    // Health is clamped to 0, so the != 0 guard ignores later hits and the == 0
                    // checks in movebodyPosition stop that machine.
                    if (towerup <= 0) {

                        screenShake.shake(3f, 500f, true);

                        play(soundasset.towerdestroy);
                        towerup = 0;
                    }
                }
            } else if (obj_id == -2) {
                if (towerUpLeft != 0) {
                    if (checkHealActivated(10, false)) {
                        dmg = 0;
                    }

                    towerUpLeft -= dmg;

                    if (towerUpLeft <= 0) {

                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        // Losing a side tower adds half of its value to the attacker's main tower.
                        // For example, 1200 adds 600.
                        addtowerDownMain(towerUpLeftstatic);
                        towerUpLeft = 0;
                    }
                }
            } else if (obj_id == -3) {

                if (towerUpRight != 0) {
                    if (checkHealActivated(11, false)) {
                        dmg = 0;
                    }


                    towerUpRight -= dmg;
                    if (towerUpRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpRightstatic);
                        towerUpRight = 0;
                    }
                }
            } else if (obj_id == -4) {
                if (towerUpCLeft != 0) {
                    if (checkHealActivated(8, false)) {
                        dmg = 0;
                    }


                    towerUpCLeft -= dmg;
                    if (towerUpCLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCLeftstatic);
                        towerUpCLeft = 0;
                    }
                }
            } else if (obj_id == -5) {

                if (towerUpCRight != 0) {
                    if (checkHealActivated(9, false)) {
                        dmg = 0;
                    }


                    towerUpCRight -= dmg;
                    if (towerUpCRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCRightstatic);
                        towerUpCRight = 0;
                    }
                }
            }
            // The first player hit finishes tutorial step 1. It removes the mask and the hint
            // label and gives input back to this screen. The step advances even if no tower was
            // hit.
            if (tutorial_progress == 1) {
                tutorial_progress = 2;
                attack_on_base = -1;
                ma.addAction(Actions.removeActor());
                lbl.addAction(Actions.removeActor());
                Gdx.input.setInputProcessor(this);
                ma = null;
                Log.log("now tutorial progress is :" + tutorial_progress);
            }
        }

    }

    private void play(Sound sound) {
        if (sound != null)
            sound.play();
    }

    /**
     * True when pos is one of the healing positions. c5 does not affect the result.
     */
    private boolean checkHealActivated(int pos, boolean c5) {

        if (healingPosPlayer != null)
            for (int heal_pos = 0; heal_pos < healingPosPlayer.length; heal_pos++) {
                if (healingPosPlayer[heal_pos] == pos) {
                    return true;
                }
            }
        return false;


    }

    private void resetOppPropertiesOfInfant(int node_id, boolean toBase, Body b, int obj_id) {
        // Opponent bodies carry ids 6–11, so subtracting 6 gives the index into the opponent
        // lists.
        node_id = node_id - 6;

        int size = opponentInfantry.get(node_id).body.size();
        stateTimeOpp[node_id] = 0;


        opponentInfantry.get(node_id).isAnimationRunning = true;


        b.setLinearVelocity(Vector2.Zero);
        b.setTransform(new Vector2(machineFireopp[node_id].getCenterposition().x / 100, machineFireopp[node_id].getCenterposition().y / 100), 0);

        opponentInfantry.get(node_id).loadFire--;

        if (opponentInfantry.get(node_id).loadFire == 0) {
            opponentInfantry.get(node_id).starting_pos = Vector2.Zero;
        }

        int dmg = opponentInfantry.get(node_id).getInf().getDamage();

        if (opponentInfantry.get(node_id).isDual == 2)
            dmg = dmg / 2;

        // A heal on the firing machine's own position cancels the damage before any tower is
        // checked.
        if (checkHealActivated(6 + node_id, false)) {
            dmg = 0;
        }

        if (!isGameOver) {
            if (obj_id == -1) {


                if (towerDown != 0) {

                    if (checkHealActivated(0, false)) {
                        dmg = 0;
                    }

                    towerDown -= dmg;

                    if (towerDown <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        towerDown = 0;
                    }
                }
            } else if (obj_id == -2) {


                if (towerDownLeft != 0) {
                    if (checkHealActivated(2, false)) {
                        dmg = 0;
                    }


                    towerDownLeft -= dmg;
                    if (towerDownLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        addtowerUpMain(towerDownLeftstatic);
                        soundasset.towerdestroy.play();
                        towerDownLeft = 0;
                    }
                }
            } else if (obj_id == -3) {
                if (towerDownRight != 0) {
                    if (checkHealActivated(3, false)) {
                        dmg = 0;
                    }


                    towerDownRight -= dmg;
                    if (towerDownRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            } else if (obj_id == -4) {

                if (towerDownCLeft != 0) {
                    if (checkHealActivated(4, false)) {
                        dmg = 0;
                    }


                    towerDownCLeft -= dmg;
                    if (towerDownCLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;
                    }
                }
            } else if (obj_id == -5) {
                if (towerDownCRight != 0) {
                    if (checkHealActivated(5, false)) {
                        dmg = 0;
                    }

                    towerDownCRight -= dmg;
                    if (towerDownCRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;
                    }
                }
            }
            if (tutorial_progress == 5) {
                tutorial_progress = 6;
            }
        }
    }

    /**
     * Adds half of dmg, rounded up, to the opponent main tower, never going beyond towerUpstatic.
     * Nothing changes when the tower already equals that value.
     */
    private void addtowerUpMain(int dmg) {

        if (towerup != towerUpstatic) {
            int healval = (int) Math.ceil(dmg * (50f / 100f));

            if ((towerup + healval) > towerUpstatic)
                towerup = towerUpstatic;
            else
                towerup += healval;
        }
    }

    private void addtowerDownMain(int dmg) {
        if (towerDown != towerDownstatic) {
            int healval = (int) Math.ceil(dmg * (50f / 100f));
            if ((towerDown + healval) > towerDownstatic)
                towerDown = towerDownstatic;
            else
                towerDown += healval;
        }
    }


    /**
     * Checks every body of a machine against its target. A hit is handed to the reset methods, and
     * a body still in flight gets a bullet image picked by how far it has left to go.
     */
    private void checkDistance(final int nodeid, final boolean player) {

        try {


            ArrayList<Body> body;
            if (player)
                body = openedInfantry.get(nodeid).getBody();
            else
                body = opponentInfantry.get(nodeid).getBody();


            for (int i = 0; i < body.size(); i++) {
                final InfantryInfo inf;
                final Vector2 attacking_pos;
                final Vector2 starting_pos;

                if (player) {

                    inf = openedInfantry.get(nodeid).getInf();
                    attacking_pos = openedInfantry.get(nodeid).getAttacking_pos();
                    starting_pos = openedInfantry.get(nodeid).getStarting_pos();
                } else {
                    inf = opponentInfantry.get(nodeid).getInf();
                    attacking_pos = opponentInfantry.get(nodeid).getAttacking_pos();
                    starting_pos = opponentInfantry.get(nodeid).getStarting_pos();
                }
                float speed = inf.getSpeed();
                float radius = inf.getRadius();
                final int typeofinfan = inf.getTypeofinfant();
                Vector2 bodypos = (body.get(i)).getPosition();
                Vector2 target = new Vector2(attacking_pos.x / 100, attacking_pos.y / 100);
                // Hit radius is radius * 50 in screen units and a hundredth of that in body units.
                // For example, radius 2 gives 100 and then 1.0.
                final Circle attackRadius1 = new Circle(attacking_pos, radius * 50);
                final Circle attackingPositionRadius = new Circle(target, attackRadius1.radius / 100);

                float distanceAttackPoints = target.dst(bodypos);
                final Vector2 starting_pos1 = new Vector2(starting_pos.x / 100, starting_pos.y / 100);
                // Half the start-to-target length. The bands below split the flight into quarters.
                final float distStarting_EndingPoints = starting_pos1.dst(target) / 2;

                starting_pos1.dst(target);

                // A hit is deferred through postRunnable, so the body reset and the damage run
                // later on the application thread and not inside this loop.
                if (attackingPositionRadius.contains(bodypos)) {


                    final int j = i;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (val[typeofinfan] == INFANT.CATAPULT) {
                                    screenShake.shake(2f, 500, true);
                                } else if (val[typeofinfan] == INFANT.FIREBALL) {
                                    screenShake.shake(2f, 500, true);
                                } else if (val[typeofinfan] == INFANT.MORTAR) {
                                    screenShake.shake(2f, 500, true);
                                }

                                int node_id = (int) body.get(j).getUserData();

                                // ids below 6 belong to the player's machines, the rest to the opponent's
                                if (node_id < 6) {

                                    // If checkAttackLoc throws, obj_id stays at -100, which
                                    // matches no tower. The projectile is still reset and the
                                    // sound still plays.
                                    int obj_id = -100;

                                    try {

                                        obj_id = checkAttackLoc(attackRadius1, true);
                                    } catch (Exception ex) {

                                    }


                                    Sound sound = util.getInfantraySound(val[typeofinfan], soundasset);
                                    if (sound != null)
                                        sound.play();
                                    resetPropertiesOfInfant(node_id, false, body.get(j), obj_id);


                                } else {

                                    int obj_id = -100;
                                    try {
                                        obj_id = checkAttackLoc(attackRadius1, false);
                                    } catch (Exception ex) {

                                    }


                                    Sound sound = util.getInfantraySound(val[typeofinfan], soundasset);
                                    if (sound != null)
                                        sound.play();
                                    resetOppPropertiesOfInfant(node_id, false, body.get(j), obj_id);

                                }

                            } catch (Exception ex) {
                                Log.log("Exception remove body in check distance :" + ex.getLocalizedMessage());
                            }

                        }
                    });


                } else if (distanceAttackPoints <= speed / 100) {


                } else if (distStarting_EndingPoints * 1.5f < distanceAttackPoints) {
                    // More than 3/4 of the path remains, so image 3 is used. For example, a path
                    // of 8 gives a half of 4, and a remaining distance over 6 picks image 3.
                    openedInfantry.get(nodeid).getParticleEffect();
                    if (machineFire[nodeid].getBulletAnimation() == null) {
                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[3]);

                    }


                } else if (distStarting_EndingPoints * .5f > distanceAttackPoints) {

                    // Less than 1/4 of the path remains, so image 0 is used. With a path of 8, a
                    // remaining distance under 2 picks image 0.
                    if (machineFire[nodeid].getBulletAnimation() == null) {

                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[0]);
                    }
                } else if (distStarting_EndingPoints * .5f <= distanceAttackPoints
                        && distStarting_EndingPoints >= distanceAttackPoints) {
                    // Between 1/4 and 1/2 of the path remains, so image 1 is used.
                    if (machineFire[nodeid].getBulletAnimation() == null) {
                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[1]);
                    }
                } else if (distStarting_EndingPoints < distanceAttackPoints && distStarting_EndingPoints * 1.5f >= distanceAttackPoints) {

                    // Between 1/2 and 3/4 of the path remains, so image 2 is used.
                    if (machineFire[nodeid].getBulletAnimation() == null) {

                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[2]);

                    }
                }

            }
        } catch (Exception es) {
            // Any failure ends the check for the bodies not yet visited in this call.
            Log.log("CheckDistance Exception " + es.getLocalizedMessage());
        }
    }


}
