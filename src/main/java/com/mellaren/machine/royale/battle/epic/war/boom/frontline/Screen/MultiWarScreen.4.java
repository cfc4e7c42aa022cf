package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

/**
 * Two-sided battle screen. "Down" fields belong to the player and "Up" fields to the opponent;
 * each side has six machine slots.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {

    private ParticleEffect particleEffect[];
    public SpriteBatch batch;

    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private Rectangle allArea[];
    private ShapeRenderer shaperenderer;
    FireballPower airstrikepower, fireballpower;
    FireballPower airstrikeOpppower, fireballOppPower;
    private int[] fireballattackArr, airstrikeattackArr;
    private int[] fireballOppattackArr, airstrikeOppattackArr;

    private Rectangle rectOppTower, rectMainTower;

    /**
     * Tower values start at 1200, and 0 means destroyed. A main tower (towerup or towerDown) at 0
     * ends the game in checkTowerValues.
     */
    private int towerup = 1200;
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;


    private int towerDown = 1200;
    private int towerDownLeft = 1200;
    private int towerDownCLeft = 1200;
    private int towerDownCRight = 1200;
    private int towerDownRight = 1200;


    private boolean isGameOver = false;

    private String winner_text = "";
    private String playerName = "";
    private String name;

    /**
     * Slots whose machine waits to restart; they are drawn at 40% alpha while inactive.
     */
    private boolean restartPos[] = new boolean[6];

    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    private float stateMachineTime[] = new float[6];
    private boolean isMachineActive[] = new boolean[6];
    private boolean isOppMachineActive[] = new boolean[6];
    private float Angle[] = {90, 90, 90, 90, 90, 90};


    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float stateOppMachineTime[] = new float[6];
    private float firestatetime[] = new float[6];
    private float fireoppstatetime[] = new float[6];
    private float Angle_Opp[] = {90, 90, 90, 90, 90, 90};

    public GameTexture texture;

    private long timeinSec;
    private long gametime;
    private float holdgameover;

    FrameBuffer occludersFBO;
    private Color gradient[];


    /**
     * Position and colour of one light source passed to renderLight.
     */
    class Light {
        float x, y;
        Color color;


        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    /**
     * Draws towers, machines, bullets and powers into occludersFBO, seen from a camera shifted to
     * the light. The camera is reset to screen size at the end.
     */
    void renderLight(MultiWarScreen.Light renderlight, float timeEp) {
        float x = renderlight.x, y = renderlight.y;

        //begin putting occluders into a particular FBO
        occludersFBO.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The camera is sized to the FBO, not the screen, then offset so the light sits near its
        // origin.
        cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
        cam.translate(x - 10, y + 10);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        // Default shader, so occluders are drawn with plain texture colours.
        batch.setShader(null);
        batch.begin();
        //Draw the towers that still stand
        if (towerDown != 0) {
            batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        }

        if (towerup != 0) {
            batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
        }

        //Draw player's machines, skipping those whose tower is destroyed
        for (int i = 0; i < Machine_Anim.length; i++) {
            // Slots 2, 3, 0 and 1 belong to the left, right, centre-left and centre-right towers.
            // They vanish when that tower or the main tower is destroyed. Slots 4 and 5 are
            // skipped only when null.
            if (Machine_Anim[i] == null)
                continue;
            else if (i == 2 && (towerDownLeft == 0 || towerDown == 0))
                continue;
            else if (i == 3 && (towerDownRight == 0 || towerDown == 0))
                continue;
            else if (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
                continue;
            else if (i == 1 && (towerDownCRight == 0 || towerDown == 0))
                continue;
            // Player slot i is drawn at allArea[i + 2]; opponent slot i uses allArea[i + 8].
            if (isMachineActive[i]) {
                Animation animation = getAngle(i, false);
                if (animation != null)
                    batch.draw((TextureRegion) animation.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);


                // Keeps the first frame of the current direction's animation, so an inactive
                // machine still faces the last direction used.
                if (Machine_Anim[i].getTextureRegion() != animation.getKeyFrames()[0]) {
                    Machine_Anim[i].setTextureRegion(animation.getKeyFrames()[0]);
                }
            } else {
                //Machines waiting to restart are drawn faded
                Color c = batch.getColor();
                // The batch colour is changed in place, so alpha is restored afterwards. Otherwise
                // every later draw in this pass would stay faded.
                float prevAlpha = c.a;
                float alpha = restartPos[i] ? 0.4f : 1;
                c.a *= alpha;
                batch.setColor(c);
                batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
                c.a = prevAlpha;
                batch.setColor(c);
            }
        }
        //Draw opponent's machines
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int i = 0; i < Machine_Opp_Anim.length; i++) {
                if (Machine_Opp_Anim[i] == null)
                    continue;
                else if (i == 2 && (towerUpLeft == 0 || towerup == 0))
                    continue;
                else if (i == 3 && (towerUpRight == 0 || towerup == 0))
                    continue;
                else if (i == 0 && (towerUpCLeft == 0 || towerup == 0))
                    continue;
                else if (i == 1 && (towerUpCRight == 0 || towerup == 0))
                    continue;
                if (isOppMachineActive[i]) {
                    Animation animation = getAngle(i, true);
                    if (animation != null)

                        try {
                            batch.draw((TextureRegion) animation.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x, allArea[i + 8].y);
                        } catch (Exception e) {
                            Log.log("e:" + e.getLocalizedMessage());
                        }


                    if (Machine_Opp_Anim[i].getTextureRegion() != animation.getKeyFrames()[0]) {
                        Machine_Opp_Anim[i].setTextureRegion(animation.getKeyFrames()[0]);
                    }
                } else {
                    // Opponent machines are never faded, unlike the player's restarting ones.
                    batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);

                }
            }
        }
        //Draw player's moving bullets
        for (int k = 0; k < openedInfantry.size(); k++) {
            ArrayList<Body> bodies = openedInfantry.get(k).getBody();
            if (bodies.size() > 0) {
                for (int i = 0; i < bodies.size(); i++) {
                    // A bullet is drawn only when both velocity components are non-zero. A body
                    // moving straight along one axis is not drawn.
                    if (bodies.get(i).getLinearVelocity().x != 0 && bodies.get(i).getLinearVelocity().y != 0) {
                        TextureRegion fire = openedInfantry.get(k).getFireBullet();
                        Animation fireanim = openedInfantry.get(k).getFireAnimation();
                        ParticleEffect value = openedInfantry.get(k).getParticleEffect();
                        if (value != null) {
                            // Box2D positions are scaled by 100 to screen units: a body at (3.2,
                            // 5.0) is drawn at (320, 500).
                            value.setPosition(bodies.get(i).getPosition().x * 100, bodies.get(i).getPosition().y * 100);

                            if (fireanim != null) {
                                TextureRegion strip[] = fireanim.getKeyFrames();
                                // Drawn centred on the body and rotated about its centre. The
                                // default angle of 90 gives rotation -90 + 90 = 0.
                                batch.draw((TextureRegion) fireanim.getKeyFrame(firestatetime[k], true), bodies.get(i).getPosition().x * 100 - strip[0].getRegionWidth() / 2,
                                        bodies.get(i).getPosition().y * 100 - strip[0].getRegionHeight() / 2, strip[0].getRegionWidth() / 2, strip[0].getRegionHeight() / 2, strip[0].getRegionWidth(), strip[0].getRegionHeight(), 1, 1, -90 + Angle[k]);
                            } else if (fire != null) {
                                batch.draw(fire, bodies.get(i).getPosition().x * 100 - fire.getRegionWidth() / 2, bodies.get(i).getPosition().y * 100 - fire.getRegionHeight() / 2, fire.getRegionWidth() / 2, fire.getRegionHeight() / 2, fire.getRegionWidth(), fire.getRegionHeight(), 1, 1, -90 + Angle[k]);
                            }
                            firestatetime[k] += Gdx.graphics.getDeltaTime();
                            if (value != null) {
                                value.draw(batch, Gdx.graphics.getDeltaTime());
                            }
                        }
                    }
                }
            }
        }



        //Draw opponent's moving bullets
        for (int k = 0; k < opponentInfantry.size(); k++) {
            ArrayList<Body> bodies = opponentInfantry.get(k).getBody();
            if (bodies.size() > 0) {
                for (int i = 0; i < bodies.size(); i++) {
                    // The particle effect only gates drawing here; it is never drawn for opponent
                    // bullets.
                    if (bodies.get(i).getLinearVelocity().x != 0 && bodies.get(i).getLinearVelocity().y != 0 && opponentInfantry.get(k).getParticleEffect() != null) {
                        TextureRegion fire = opponentInfantry.get(k).getFireBullet();
                        Animation fireanim = opponentInfantry.get(k).getFireAnimation();
                        if (fireanim != null) {

                            TextureRegion strip[] = fireanim.getKeyFrames();
                            // The default Angle_Opp of 90 gives 270 - 90 = 180, pointing the
                            // animation the other way. A static bullet uses the angle directly
                            // (90).
                            batch.draw((TextureRegion) fireanim.getKeyFrame(fireoppstatetime[k], true), bodies.get(i).getPosition().x * 100 - strip[0].getRegionWidth() / 2,
                                    bodies.get(i).getPosition().y * 100 - strip[0].getRegionHeight() / 2, strip[0].getRegionWidth() / 2, strip[0].getRegionHeight() / 2, strip[0].getRegionWidth(), strip[0].getRegionHeight(), 1, 1, 270 - Angle_Opp[k]);
                        } else if (fire != null) {
                            batch.draw(fire, bodies.get(i).getPosition().x * 100 -
                                    fire.getRegionWidth() / 2, bodies.get(i).getPosition().y * 100 - fire.getRegionHeight() / 2,
                                    fire.getRegionWidth() / 2, fire.getRegionHeight() / 2, fire.getRegionWidth(), fire.getRegionHeight(), 1, 1, Angle_Opp[k]);
                        }
                        fireoppstatetime[k] += Gdx.graphics.getDeltaTime();
                    }
                }
            }
        }
        // The batch is closed here so the powers block can open its own pass. Its finally block
        // closes that pass even if an update throws.
        batch.end();


        //Update and draw active powers
        try {
            batch.begin();
            if (fireballpower != null) {

                update(fireballpower, fireballattackArr, true, timeEp);

                if (fireballpower != null)
                    fireballpower.update(batch, Gdx.graphics.getDeltaTime());
                else
                    Log.log("fireball power is null");

            }
            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, timeEp);
                fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());
            }
            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, timeEp);
                airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
            }
            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, timeEp);
                airstrikeOpppower.update(batch, Gdx.graphics.getDeltaTime());
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }

        //Finish putting occluders into a particular FBO
        occludersFBO.end();
        // Restores the camera to the screen viewport after rendering into the FBO.
        cam.setToOrtho(false);
    }

    /**
     * If both main towers reach 0 in the same frame, the first branch wins and the player's name
     * is shown. Zeroing the side towers also hides their machines in renderLight.
     */
    private void checkTowerValues(float timeEp) {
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

        // Time-out ends the game only on exact equality, e.g. timeinSec 180 with gametime 180000.
        // winner_text stays unchanged in that case.
        if (timeinSec * 1000 == gametime)
            isGameOver = true;


        if (isGameOver) {
            //Dim the screen, then show the winning prompt after a short delay
            Gdx.gl.glEnable(GL20.GL_BLEND);
            // Blending is enabled so the translucent overlay dims the scene instead of covering
            // it.
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
            shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
            shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, gradient[0], gradient[1], gradient[2], gradient[3]);
            shaperenderer.end();
            // holdgameover grows by 0.15 per second, so the prompt appears after about 1.1 / 0.15
            // ≈ 7.3 s of game over.
            if (holdgameover > 1.1f) {
                setWinningPrompt(100 * timeEp);

            } else
                holdgameover += (0.15f * Gdx.graphics.getDeltaTime());

            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }


}
