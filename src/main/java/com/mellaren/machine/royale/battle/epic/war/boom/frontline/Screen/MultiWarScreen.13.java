package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiWarScreen extends GameScreen implements InputProcessor {

    public SpriteBatch batch;
    private ShapeRenderer shaperenderer;
    private ParticleEffect[] particleOppEffect;

    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;

    /* blast animation */
    private Animation[] animationopp;
    private Animation[] animation;
    private float[] stateTime;
    private float[] stateTimeOpp;
    private Utils util;

    /* boostable weapon */
    private float appliedBoost = 0f;
    private int[] boostPosPlayer;

    private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();
    /**
     * Each of these per-slot arrays holds six entries, one for each infantry slot 0 to 5.
     */
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    /**
     * These hold absolute times in milliseconds from System.currentTimeMillis() at which each slot
     * may fire again.
     */
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];
    private boolean[] isMachineActive = new boolean[6];
    private INFANT[] val;

  @Override
  public boolean touchDown(int x, int y, int pointer, int button) {
    /* to check for touch through input processor */
    if (pointer < 5 && touches.size() > 0) {
        touches.get(pointer).touchX = x;
        touches.get(pointer).touchY = y;
        touches.get(pointer).touched = true;
        selected_slot();
    }
    // Returning true marks the event as handled.
    return true;
  }

  @Override
  public boolean touchUp(int x, int y, int pointer, int button) {
    /* to check for touch through input processor */
    if (pointer < 5 && touches.size() > 0) {
        touches.get(pointer).touchX = 0;
        touches.get(pointer).touchY = 0;
        touches.get(pointer).touched = false;

    }
    return true;
  }

  @Override
  public void dispose() {
    batch.dispose();
    shaperenderer.dispose();
  }

  World world;

    /**
     * Only slots 0 to 3 have opponent particle effects. Any other slot draws nothing. This draws
     * into batch, so the caller must have begun it.
     */
    private void checkActionForOppPower(int infant_no, int attack_power, Vector2 attacking_pos, float angle_to_turn) {
        ParticleEffect par = null;
        switch (infant_no) {
            case 0:
                par = particleOppEffect[0] != null ? particleOppEffect[0] : null;
                break;
            case 1:
                par = particleOppEffect[1] != null ? particleOppEffect[1] : null;
                break;
            case 2:
                par = particleOppEffect[2] != null ? particleOppEffect[2] : null;
                break;
            case 3:
                par = particleOppEffect[3] != null ? particleOppEffect[3] : null;
                break;
            default:
                break;
        }

        if (par != null) {
            par.setPosition(attacking_pos.x, attacking_pos.y);
            // The effect is started again on every call.
            par.start();
            par.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * infant_no is 1-based (slot index + 1), and -1 means nothing to restart. A value of 0 would
     * index -1 and throw. The opponent version below takes a 0-based index instead.
     */
    private void startRestartTimeOfWeapon(int infant_no) {
        if (infant_no != -1) {
            // With no boost list, any exception here reaches the caller. The boosted path below
            // swallows it.
            if (boostPosPlayer == null) {
                /*infant_no is got by adding 1 to the corresponding infantry position */
                restartPos[infant_no - 1] = true;
                long current = System.currentTimeMillis();
                restartAgain[infant_no - 1] = current + (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);
            } else {
                try {
                    if (boostPosPlayer != null) {
                        for (int i = 0; i < boostPosPlayer.length; i++) {
                            // A boost entry matches when it equals infant_no + 1. Entries of 0 are
                            // empty and skipped. The first match wins and returns early.
                            if (boostPosPlayer[i] != 0 && (boostPosPlayer[i] - 1) == infant_no) {
                                /*infant_no is got by adding 1 to the corresponding infantry position */
                                restartPos[infant_no - 1] = true;
                                long current = System.currentTimeMillis();
                                long restartTime = (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);
                                // a boosted weapon restarts sooner by the applied boost fraction
                                restartAgain[infant_no - 1] = current + restartTime - (long) (restartTime * appliedBoost);
                                return;
                            }
                        }
                    }
                    /*infant_no is got by adding 1 to the corresponding infantry position */
                    restartPos[infant_no - 1] = true;
                    long current = System.currentTimeMillis();
                    restartAgain[infant_no - 1] = current + (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);

                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * infant_no is 0-based here and indexes restartOppPos directly, unlike
     * startRestartTimeOfWeapon.
     */
    private void startRestartTimeOfOppWeapon(int infant_no) {
        if (infant_no != -1) {
            restartOppPos[infant_no] = true;
            long current = System.currentTimeMillis();
            restartOppAgain[infant_no] = current + (long) (opponentInfantry.get(infant_no).getInf().getRestart() * 1000);
        }
    }

    /**
     * Fires once after duration seconds (libGDX Timer delays are in seconds). It marks slot pos
     * inactive and starts its restart countdown, passing pos + 1 because startRestartTimeOfWeapon
     * takes a 1-based number.
     */
    private void setTimerForShot(float x, float y, float angle_to_turn, int duration, int pos) {
        Log.log("set timer for shot");
        Timer time = new Timer();
        time.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                startRestartTimeOfWeapon(pos + 1);
                isMachineActive[pos] = false;
                // Each shot gets its own Timer, so clearing it here only drops this one finished
                // task.
                time.clear();
            }
        }, duration);
    }

    /**
     * Draws into batch without calling begin(), so it must run between the caller's begin() and
     * end().
     */
    private void showBlastAnimation(int selected_slot) {
        // Size comes from the first key frame. With no animation it stays 0, and nothing is drawn
        // for that slot.
        float width = 0, height = 0;
        if (animation[selected_slot] != null) {
            TextureRegion currentFrame = (TextureRegion) animation[selected_slot].getKeyFrames()[0];
            width = currentFrame.getRegionWidth();
            height = currentFrame.getRegionHeight();
        }

        switch (selected_slot) {
            case 0:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(0).isAnimationRunning) {
                        animation[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[0].isAnimationFinished(stateTime[0])) {
                            stateTime[0] += Gdx.graphics.getDeltaTime();
                            // Subtracting half the frame size centres the blast on the attack
                            // position.
                            batch.draw((TextureRegion) animation[0].getKeyFrame(stateTime[0], false), openedInfantry.get(0).getAttacking_pos().x - (width / 2), openedInfantry.get(0).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            // Slots 0 to 3 play once. When finished, the clock resets and the
                            // running flag is cleared so the blast stops drawing.
                            stateTime[0] = 0f;
                            openedInfantry.get(0).isAnimationRunning = false;
                        }
                    }
                // Runs every call, whether or not an animation is playing.
                checkDistance(0, true);
                break;
            case 1:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(1).isAnimationRunning) {
                        animation[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[1].isAnimationFinished(stateTime[1])) {
                            stateTime[1] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[1].getKeyFrame(stateTime[1], false), openedInfantry.get(1).getAttacking_pos().x - (width / 2), openedInfantry.get(1).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[1] = 0f;
                            openedInfantry.get(1).isAnimationRunning = false;
                        }
                    }
                checkDistance(1, true);
                break;
            case 2:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(2).isAnimationRunning) {
                        animation[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[2].isAnimationFinished(stateTime[2])) {
                            stateTime[2] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[2].getKeyFrame(stateTime[2], false), openedInfantry.get(2).getAttacking_pos().x - (width / 2), openedInfantry.get(2).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[2] = 0f;
                            openedInfantry.get(2).isAnimationRunning = false;
                        }
                    }
                checkDistance(2, true);
                break;
            case 3:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(3).isAnimationRunning) {
                        animation[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[3].isAnimationFinished(stateTime[3])) {
                            stateTime[3] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[3].getKeyFrame(stateTime[3], false), openedInfantry.get(3).getAttacking_pos().x - (width / 2), openedInfantry.get(3).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[3] = 0f;
                            openedInfantry.get(3).isAnimationRunning = false;
                        }
                    }
                checkDistance(3, true);
                break;
            case 4:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(4).isAnimationRunning) {
                        // Slots 4 and 5 never clear their running flag. With looping off,
                        // getKeyFrame keeps returning the last frame once the time passes the end.
                        stateTime[4] += Gdx.graphics.getDeltaTime();
                        batch.draw((TextureRegion) animation[4].getKeyFrame(stateTime[4], false), openedInfantry.get(4).getAttacking_pos().x - (width / 2), openedInfantry.get(4).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                    }
                checkDistance(4, true);
                break;
            case 5:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(5).isAnimationRunning) {
                        stateTime[5] += Gdx.graphics.getDeltaTime();
                        batch.draw((TextureRegion) animation[5].getKeyFrame(stateTime[5], false), openedInfantry.get(5).getAttacking_pos().x - (width / 2), openedInfantry.get(5).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                    }
                checkDistance(5, true);
                break;
            default:
                break;
        }
    }

    /**
     * Opens and closes the batch itself, so it must not be called while batch is already drawing.
     * SpriteBatch.begin() throws in that case.
     */
    private void showOppBlastAnimation(int selected_slot) {
        if (opponentInfantry == null) return;
        float width = 0, height = 0;

        if (animationopp[selected_slot] != null) {
            TextureRegion currentFrame = (TextureRegion) animationopp[selected_slot].getKeyFrames()[0];
            width = currentFrame.getRegionWidth();
            height = currentFrame.getRegionHeight();
        }

        switch (selected_slot) {
            case 0:
                // Slots 0 to 3 use animationopp without a null check, so those entries must have
                // loaded.
                if (opponentInfantry.get(0).isAnimationRunning) {
                    animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
                        stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[0].getKeyFrame(stateTimeOpp[0], false), opponentInfantry.get(0).getAttacking_pos().x - (width / 2), opponentInfantry.get(0).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[0] = 0f;
                        opponentInfantry.get(0).isAnimationRunning = false;
                    }
                }
                checkDistance(0, false);
                break;
            case 1:
                if (opponentInfantry.get(1).isAnimationRunning) {
                    animationopp[1].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[1].isAnimationFinished(stateTimeOpp[1])) {
                        stateTimeOpp[1] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[1].getKeyFrame(stateTimeOpp[1], false), opponentInfantry.get(1).getAttacking_pos().x - (width / 2), opponentInfantry.get(1).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[1] = 0f;
                        opponentInfantry.get(1).isAnimationRunning = false;
                    }
                }
                checkDistance(1, false);
                break;
            case 2:
                if (opponentInfantry.get(2).isAnimationRunning) {
                    animationopp[2].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[2].isAnimationFinished(stateTimeOpp[2])) {
                        stateTimeOpp[2] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[2].getKeyFrame(stateTimeOpp[2], false), opponentInfantry.get(2).getAttacking_pos().x - (width / 2), opponentInfantry.get(2).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[2] = 0f;
                        opponentInfantry.get(2).isAnimationRunning = false;
                    }
                }
                checkDistance(2, false);
                break;
            case 3:
                if (opponentInfantry.get(3).isAnimationRunning) {
                    animationopp[3].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[3].isAnimationFinished(stateTimeOpp[3])) {
                        stateTimeOpp[3] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[3].getKeyFrame(stateTimeOpp[3], false), opponentInfantry.get(3).getAttacking_pos().x - (width / 2), opponentInfantry.get(3).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[3] = 0f;
                        opponentInfantry.get(3).isAnimationRunning = false;
                    }
                }
                checkDistance(3, false);
                break;
            case 4:
                if (opponentInfantry.get(4).isAnimationRunning) {
                    stateTimeOpp[4] += Gdx.graphics.getDeltaTime();
                    batch.begin();
                    batch.end();
                }
                checkDistance(4, false);
                break;
            case 5:
                if (opponentInfantry.get(5).isAnimationRunning) {
                    stateTimeOpp[5] += Gdx.graphics.getDeltaTime();
                    batch.begin();
                    batch.end();
                }
                checkDistance(5, false);
                break;
            default:
                break;
        }
    }

    private void intializeBlastAnimation() {

        // animation has one entry per opened card, so showBlastAnimation throws for a slot at or
        // beyond that count.
        animation = new Animation[openedInfantry.size()];
        // Always sized 6, so stateTime can be indexed by any slot 0 to 5 even with fewer cards.
        stateTime = new float[6];

        for (int i = 0; i < animation.length; i++) {
            // type_of_infant indexes val, so it must lie within val's bounds.
            animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
            stateTime[i] = 0f;
        }
    }

    private void intializeOppBlastAnimation() {
        // On an exception the error is only logged. animationopp may then hold nulls for the slots
        // after the failing one.
        try {
            animationopp = new Animation[opponentInfantry.size()];
            stateTimeOpp = new float[6];

            for (int i = 0; i < animationopp.length; i++) {
                    animationopp[i] = util.getBlastAnimation(val[opponentInfantry.get(i).getInf().type_of_infant]);
                    stateTimeOpp[i] = 0f;
            }
        } catch (Exception e) {
            Log.log("Exception in intializeoppblash anim :" + e.getLocalizedMessage());
        }
    }

    /**
     * Opponent counterpart of createBomb. It differs in the body tag and in setting no fixture
     * density.
     */
    public Body createOppBomb(Vector2 foot_pos, int number, int width, int height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Pixel values are divided by 100 to get world units. Example: foot (250, 80) with width
        // 30 and height 20 gives a body at (2.8, 1.0).
        bodyDef.position.set((foot_pos.x + width) / 100f, (foot_pos.y + height) / 100f);
        Body bomb = world.createBody(bodyDef);
        // opponent bombs are tagged after the six player slots
        bomb.setUserData(6 + number);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so width 30 and height 20 give a box 60 by 40 pixels
        // across.
        shape.setAsBox(width / 100f, height / 100f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // As a sensor the bomb reports overlaps but never pushes other bodies.
        fixtureDef.isSensor = true;
        bomb.createFixture(fixtureDef);

        // The fixture holds its own copy of the shape, so the shape can be freed right after
        // createFixture.
        shape.dispose();
        return bomb;
    }

    public Body createBomb(Vector2 foot_pos, int number, int width, int height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set((foot_pos.x + width) / 100f, (foot_pos.y + height) / 100f);
        Body bomb = world.createBody(bodyDef);
        // Player bomb tags equal the slot number, 0 to 5.
        bomb.setUserData(number);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 100f, height / 100f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        // On a dynamic body this density sets the bomb's mass, even though as a sensor it causes
        // no collision response.
        fixtureDef.density = 2;
        bomb.createFixture(fixtureDef);

        shape.dispose();
        return bomb;
    }


}
