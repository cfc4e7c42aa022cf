package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

/**
 * Tutorial battle screen. It draws towers, machines, infantry bullets and power cards, runs the
 * fixed-step Box2D world, and ends the match through the tower hit points.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

    public SpriteBatch batch;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private int[] airstrikeOppattackArr, airstrikeattackArr;
    FireballPower airstrikeOpppower, airstrikepower;

    private Rectangle[] allArea;
    private Interpolation easoutback;
    MaskActor ma;


    private int[] fireballOppattackArr, fireballattackArr;
    FireballPower fireballOppPower, fireballpower;

    private Color[] gradient;
    MagicCard[] magicCardArray;
    private ArrayList<Card> openedInfantry, opponentInfantry;
    private ParticleEffect[] particleEffect;
    private Rectangle[] powerupSlot;
    private Rectangle rectMainTower, rectOppTower;
    private ShapeRenderer shaperenderer;

    /**
     * Tower hit points start at 1200 and 0 means destroyed. The "up" fields belong to the opponent
     * and the "down" fields to the player, matching the opp_tower and player_tower draws and the
     * winner chosen in checkTowerValues.
     */
    private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200, towerDown = 1200, towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;
    private boolean isGameOver = false;
    private String winner_text = "", playerName = "";
    private boolean selectedPowerSuccessfully = false;
    /**
     * The six-entry arrays hold per-machine-slot state and are indexed 0..5 on each side.
     */
    private boolean[] restartPos = new boolean[6];
    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    private float[] stateMachineTime = new float[6];


    private boolean[] isMachineActive = new boolean[6];

    private boolean[] isOppMachineActive = new boolean[6];
    /**
     * Angles are in degrees. A machine at 90 draws its bullet with no rotation, because the draw
     * uses -90 + Angle.
     */
    private float[] Angle = {90, 90, 90, 90, 90, 90};


    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float[] stateOppMachineTime = new float[6];
    private float[] firestatetime = new float[6];
    private float[] fireoppstatetime = new float[6];


    private float[] Angle_Opp = {90, 90, 90, 90, 90, 90};
    private String name;
    private long gametime;
    private int tutorial_progress;
    private float holdgameover;
    private long timeinSec;


    class Light {
        float x, y; // center of light
        Color color; // color of light

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    /**
     * Advances and draws the four active powers inside a single batch pass. Fireballs get delta
     * scaled by 170 and air strikes by 190. The finally block ends the batch even if a power
     * throws, so the next begin() stays balanced.
     */
    private void checkAirAttack(float delta) {

        try {
            batch.begin();

            if (fireballpower != null) {
                update(fireballpower, fireballattackArr, true, delta * 170);
                // Checked again after update(...), in case that call cleared the field before the
                // draw.
                if (fireballpower != null) {
                    fireballpower.update(batch, delta);
                } else {
                    Log.log("fireball power is null");

                }
            }

            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, 170 * delta);
                fireballOppPower.update(batch, delta);
            }

            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, delta * 190);
                airstrikepower.update(batch, delta);
            }

            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, 190 * delta);
                airstrikeOpppower.update(batch, delta);
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }
    }

    /**
     * Draws each power card in one of three states. A selected, unused card gets a glow and a
     * lift. An unused card is drawn plain. A used card is drawn in grayscale.
     */
    private void drawPowerUp() {
        try {

            if (magicCardArray != null) {
                if (selectedPowerSuccessfully && magicCardArray.length > 0) {
                    batch.begin();

                    batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0);

                    for (int i = 0; i < magicCardArray.length; i++) {
                        if (magicCardArray[i] != null) {
                            Texture temp = texture.powercard[magicCardArray[i].pc.getTypeofcard()];


                            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                                // The glow is drawn at 60% size and centered on the slot. With a
                                // 200 px glow and an 80 px slot, it is drawn 120 px wide and
                                // shifted (120 - 80) / 2 = 20 px left.
                                batch.draw(texture.green_glow, powerupSlot[i].x - ((texture.green_glow.getWidth() * 0.6f) - powerupSlot[i].getWidth()) / 2, powerupSlot[i].y - ((texture.green_glow.getHeight() * 0.6f) - powerupSlot[i].getHeight()) / 2 + aspectRatio * 10, 0, 0, (float) texture.green_glow.getWidth() * 0.6f, (float) texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0, texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);
                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else if (!magicCardArray[i].isUsed) {


                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else {


                                batch.setShader(GrayscaleShader.grayscaleShader);
                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());

                                // Restores the default shader; otherwise every later draw in this
                                // batch would stay gray.
                                batch.setShader(null);

                            }
                        }
                    }
                    batch.end();
                }
            }
        } catch (Exception e) {
            Log.log("exception into power up draw " + e.getLocalizedMessage());

        }
    }

    float lifeTime, elapsed; // easing duration and elapsed time
    float accumulator;

    //easing
    public float updateinterpolation(float m) {
        // Elapsed time only grows, and t is clamped to 1, so the ease holds its end value. With
        // lifeTime 0.5 and elapsed 0.25, t = 0.5. lifeTime should be positive, because 0 / 0 gives
        // NaN.
        elapsed += m;
        float t = Math.min(1f, elapsed / lifeTime);
        return easoutback.apply(t);
    }

    private void stepWorld() {
        float delta = Gdx.graphics.getDeltaTime();

        // Capping a frame at 0.25 s keeps one long stall from piling up simulation time.
        accumulator += Math.min(delta, 0.25f);

        // At most one 1/60 s step runs per call, and any excess stays in the accumulator. A 0.05 s
        // frame steps once and leaves about 0.033.
        if (accumulator >= 1 / 60f) {
            accumulator -= 1 / 60f;
            world.step(1 / 60f, 6, 2);
        }
    }

    FrameBuffer occludersFBO;
    public GameTexture texture;


    World world;


    /**
     * Renders all occluders (towers, machines, bullets, powers) into occludersFBO, using a camera
     * sized to the buffer and offset from the light. The camera is reset at the end so later
     * drawing uses the default view.
     */
    void renderLight(Light light, float delta) {
        float lightX = light.x;
        float lightY = light.y;

        //clear the FBO for the occluders
        occludersFBO.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
        cam.translate(lightX - 10, lightY + 10);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.setShader(null);
        batch.begin();
        // Destroyed towers (0 hit points) cast no occluder.
        if (towerDown != 0) {


            batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        }
        if (towerup != 0) {


            batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
        }
        // Player slot i is drawn at allArea[i + 2]. Slots 0..3 are hidden once their own tower or
        // the main tower is at 0, with 0 → CLeft, 1 → CRight, 2 → Left and 3 → Right. Slots 4 and
        // 5 have no tower check.
        for (int i = 0; i < Machine_Anim.length; i++) {
            if (Machine_Anim[i] != null) {
                if (i == 2 && (towerDownLeft == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 3 && (towerDownRight == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 0 && (towerDownCLeft == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 1 && (towerDownCRight == 0 || towerDown == 0)) {
                    continue;
                }


                if (isMachineActive[i]) {
                    Animation a1 = getAngle(i, false);


                    if (a1 != null) {
                        batch.draw(a1.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);
                    }
                    // Keeps the resting frame on the first frame of the current direction, so the
                    // machine keeps its facing when it goes inactive.
                    if (Machine_Anim[i].getTextureRegion() != a1.getKeyFrames()[0]) {
                        Machine_Anim[i].setTextureRegion(a1.getKeyFrames()[0]);
                    }
                } else {
                    // Restarting machines are faded to 60% alpha. The original alpha is written
                    // back after the draw so later sprites are not faded.
                    Color color = batch.getColor();
                    float originalAlpha = color.a;
                    if (restartPos[i]) {
                        color.a *= 0.6f;
                    } else {

                        color.a *= 1f;
                    }
                    batch.setColor(color);
                    batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);

                    color.a = originalAlpha;
                    batch.setColor(color);
                }
            }
        }
        // Opponent slot i is drawn at allArea[i + 8], so allArea needs at least 14 entries for all
        // six slots.
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int i = 0; i < Machine_Opp_Anim.length; i++) {
                if (Machine_Opp_Anim[i] != null) {
                    if (i == 2 && (towerUpLeft == 0 || towerup == 0)) {
                        continue;
                    }
                    if (i == 3 && (towerUpRight == 0 || towerup == 0)) {
                        continue;
                    }

                    if (i == 0 && (towerUpCLeft == 0 || towerup == 0)) {
                        continue;
                    }
                    if (i == 1 && (towerUpCRight == 0 || towerup == 0)) {
                        continue;
                    }

                    if (isOppMachineActive[i]) {
                        Animation a1 = getAngle(i, true);

                        if (a1 != null) {
                            try {
                                batch.draw(a1.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x, allArea[i + 8].y);
                            } catch (Exception e) {
                                Log.log("e:" + e.getLocalizedMessage());
                            }
                        }
                        if (Machine_Opp_Anim[i].getTextureRegion() != a1.getKeyFrames()[0]) {
                            Machine_Opp_Anim[i].setTextureRegion(a1.getKeyFrames()[0]);
                        }
                    } else {

                        batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);
                    }
                }
            }
        }
        // firestatetime and Angle have six entries, so this indexing holds only while
        // openedInfantry has at most six cards. The same applies to opponentInfantry below.
        for (int i = 0; i < openedInfantry.size(); i++) {


            ArrayList<Body> removeBody = openedInfantry.get(i).getBody();
            if (removeBody.size() > 0) {
                for (int k = 0; k < removeBody.size(); k++) {
                    if (removeBody.get(k).getLinearVelocity().x != 0 && removeBody.get(k).getLinearVelocity().y != 0) {

                        TextureRegion t = openedInfantry.get(i).getFireBullet();
                        Animation fileBullet = openedInfantry.get(i).getFireAnimation();

                        ParticleEffect effect = openedInfantry.get(i).getParticleEffect();
                        if (effect != null) {
                            // Body positions are multiplied by 100 to get pixel coordinates. A
                            // body at x = 3.2 is drawn around x = 320.
                            effect.setPosition(removeBody.get(k).getPosition().x * 100, removeBody.get(k).getPosition().y * 100);
                            if (fileBullet != null) {
                                TextureRegion[] regions = fileBullet.getKeyFrames();
                                // The bullet is centered on the body and rotated about its middle.
                                // It uses the first key frame's size for every frame.
                                batch.draw(fileBullet.getKeyFrame(firestatetime[i], true), removeBody.get(k).getPosition().x * 100 - regions[0].getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - regions[0].getRegionHeight() / 2, regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2, regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1f, 1f, -90 + Angle[i]);
                            } else if (t != null) {
                                batch.draw(t, removeBody.get(k).getPosition().x * 100 - t.getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - t.getRegionHeight() / 2, t.getRegionWidth() / 2, t.getRegionHeight() / 2, t.getRegionWidth(), t.getRegionHeight(), 1f, 1f, -90 + Angle[i]);
                            }
                            firestatetime[i] += Gdx.graphics.getDeltaTime();
                            if (effect != null)
                                effect.draw(batch, Gdx.graphics.getDeltaTime());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < opponentInfantry.size(); i++) {

            ArrayList<Body> removeBody = opponentInfantry.get(i).getBody();
            if (removeBody.size() > 0) {
                for (int k = 0; k < removeBody.size(); k++) {
                    if (removeBody.get(k).getLinearVelocity().x != 0 && removeBody.get(k).getLinearVelocity().y != 0) {

                        // Opponent bullets are drawn only for cards that have a particle effect,
                        // although the effect itself is not drawn here.
                        if (opponentInfantry.get(i).getParticleEffect() != null) {
                            TextureRegion t = opponentInfantry.get(i).getFireBullet();
                            Animation ani = opponentInfantry.get(i).getFireAnimation();

                            if (ani != null) {
                                TextureRegion[] regions = ani.getKeyFrames();

                                // The animated frame is rotated by 270 - Angle_Opp, which gives
                                // 180 at the default 90. The static bullet below uses Angle_Opp
                                // directly.
                                batch.draw(ani.getKeyFrame(fireoppstatetime[i], true), removeBody.get(k).getPosition().x * 100 - regions[0].getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - regions[0].getRegionHeight() / 2, regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2, regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1f, 1f, 270 - Angle_Opp[i]);
                            } else if (t != null) {
                                batch.draw(t, removeBody.get(k).getPosition().x * 100 - t.getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - t.getRegionHeight() / 2, t.getRegionWidth() / 2, t.getRegionHeight() / 2, t.getRegionWidth(), t.getRegionHeight(), 1f, 1f, Angle_Opp[i]);
                            }
                            fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
                        }
                    }
                }
            }
        }

        batch.end();
        // Powers are drawn into the buffer as occluders too. Here they advance with the plain
        // frame delta, not the 170/190 scaling used in checkAirAttack.
        try {
            batch.begin();

            if (fireballpower != null) {
                update(fireballpower, fireballattackArr, true, delta);
                if (fireballpower != null) {
                    fireballpower.update(batch, Gdx.graphics.getDeltaTime());
                } else {
                    Log.log("fireball power is null");

                }
            }

            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, delta);
                fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());
            }

            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, delta);
                airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
            }

            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, delta);
                airstrikeOpppower.update(batch, Gdx.graphics.getDeltaTime());
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }

        occludersFBO.end();


        cam.setToOrtho(false);
    }

    /**
     * Ends the match when a main tower falls and zeroes that side's smaller towers so they stop
     * being drawn. The opponent tower is checked first, so if both are at 0 the player wins.
     */
    private void checkTowerValues(float delta) {
        if (towerup == 0) {
            isGameOver = true;
            winner_text = playerName;
            towerUpCLeft = 0;
            towerUpCRight = 0;
            towerUpLeft = 0;
            towerUpRight = 0;
        } else if (towerDown == 0) {
            isGameOver = true;
            winner_text = name;
            towerDownCLeft = 0;
            towerDownCRight = 0;
            towerDownLeft = 0;
            towerDownRight = 0;

        }


        // Requires an exact match: the elapsed seconds times 1000 must equal gametime.
        if (timeinSec * 1000 == gametime) {
            isGameOver = true;

        }


        // Tutorial step 14 stores progress 1 on every frame it runs. It dims the screen and shows
        // the winning prompt once holdgameover passes 1.1. At 60 fps one frame adds about 1.67, so
        // the prompt appears from the second frame on.
        if (isGameOver && tutorial_progress == 14) {
            db.setTutorialProgress(1);
            // Blending lets the translucent gradient overlay the battlefield. It is turned off
            // again after the overlay.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shaperenderer.begin(ShapeRenderer.ShapeType.Filled);


            shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
            // The overlay reaches 80 px past every edge of the camera area.
            shaperenderer.rect(-80, -80, CAMERA_WIDTH + 160, CAMERA_HEIGHT + 160, gradient[0], gradient[1], gradient[2], gradient[3]);

            shaperenderer.end();
            if (holdgameover > 1.1f) {
                setWinningPrompt(100 * delta);
            } else {
                holdgameover += 100 * Gdx.graphics.getDeltaTime();
            }

            Gdx.gl.glDisable(GL20.GL_BLEND);
        } else if (isGameOver && tutorial_progress == 12) {

            // Tutorial step 12 simulates a tap on the mask actor. It sends touchDown and then
            // touchUp to each InputListener with a null event, so those listeners must accept
            // null.
            if (ma != null) {
                Array<EventListener> listeners = ma.getListeners();


                    for(int i=0;i<listeners.size;i++) {

                        if (listeners.get(i) instanceof InputListener) {
                            ((InputListener) listeners.get(i)).touchDown(null, 0, 0, 0, 0);
                            ((InputListener) listeners.get(i)).touchUp(null, 0, 0, 0, 0);
                        }
                    }
                // Moves on to step 13 so the tap fires only once. Without ma the step never
                // advances.
                tutorial_progress=13;
            }
        }


    }


}
