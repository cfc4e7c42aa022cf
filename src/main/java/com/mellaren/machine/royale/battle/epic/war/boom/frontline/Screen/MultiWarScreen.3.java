package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.BroadcastReciever;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

public class MultiWarScreen extends GameScreen implements InputProcessor {
    private boolean isGameOver = false;

    public SpriteBatch batch;
    private ShapeRenderer shaperenderer;
    public BitmapFont bigfont;
    private boolean android = false;
    FireballPower fireballpower, airstrikepower;
    MagicCard magicCardArray[];
    private Rectangle[] powerupSlot;
    private Animation animation[];
    private int fireballattackArr[];
    private int airstrikeattackArr[];
    public GameTexture texture;
    private SpriteBatch batchHud;
    private Texture bgtexture;
    private int airstrikeOppattackArr[], fireballOppattackArr[];
    private Animation animationopp[];
    private ArrayList<Card> opponentInfantry;

    private String name;
    FireballPower fireballOppPower, airstrikeOpppower;
    private boolean multiplayer = false;
    private boolean selectedPowerSuccessfully = false;
    private long lastUpdated;
    private float alphainternet = 1.0f;
    private boolean limitalphainternet = false;
    private long firstTime;
    boolean additive;
    private Interpolation easoutback;
    private float startx_target;
    private float tempx;
    private float tempmovex;
    boolean startGame;

    class Light {
        float x, y;
        Color color;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }

    }

    private float desktoptimer = 0;
    private long timeinSec;
    private float watchtimer;
    public BroadcastReciever recieve;
    private long diffsystemtimeinmillis;
    private boolean lowInternetConnectivity;
    PowerDamageAnim poweranim[], powerOppanim[];

    @Override
    public void render(float f) {
        super.render(f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Additive blending applies only to the light pass. Standard alpha blending is restored
        // before anything else is drawn.
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        renderLight(new Light(0, 0, Color.WHITE), f);
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        if (batch != null) {

            batch.setProjectionMatrix(camera.combined);
            // The HUD batch uses screen pixel coordinates, not camera units.
            batchHud.setProjectionMatrix(camera.combined.cpy().setToOrtho2D(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            shaperenderer.setProjectionMatrix(camera.combined);

            batch.begin();
            // The background extends 100 units past each side of bg[1]'s size, so it still covers
            // the view while the camera is zoomed out above 1.
            batch.draw(bgtexture, -100, -100, texture.bg[1].getWidth() + 200, texture.bg[1].getHeight() + 200);
            batch.end();

            if (!android) {
                // firstTime is taken from the first rendered frame. Game logic starts 1500 ms
                // after it.
                if (firstTime == 0) {
                    firstTime = TimeUtils.millis();
                }
                if (TimeUtils.millis() - firstTime > 1500) {

                    // timeinSec counts only once the zoom-in has finished. The zoom moves 0.003
                    // per frame, so how long it takes depends on frame rate.
                    if (camera.zoom <= 1) {
                        if (camera.zoom < 1) {
                            camera.zoom = 1;
                        }
                        desktoptimer += f;
                        // Resetting to 0 instead of subtracting 1 drops the overrun, so timeinSec
                        // runs slightly slow.
                        if (desktoptimer >= 1.0f) {
                            desktoptimer = 0;
                            timeinSec++;
                        }

                    }
                    if (camera.zoom > 1) {
                        camera.zoom -= (0.003);
                    }
                    DrawField();
                    DrawFont(f);
                    batch.begin();
                    checkRestartTimeForInfant();
                    batch.end();

                    // The desktop path steps physics with the raw frame delta, unlike the
                    // fixed-step stepWorld used in multiplayer.
                    world.step(Gdx.graphics.getDeltaTime(), 6, 2);
                    batch.begin();
                    for (int i = 0; i < animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    batch.end();
                    drawFireLight();
                    drawOppFireLight();
                }
            } else if (multiplayer && lastUpdated != 0) {
                // Asks for a score update on every frame while the opponent has fewer than 4
                // infantry. Failures are ignored so rendering continues.
                if (opponentInfantry.size() < 4) {
                    try {
                        api.updateScore();
                    } catch (Exception ex) {
                    }
                }
                if (firstTime == 0) {
                    firstTime = TimeUtils.millis();
                }
                if (TimeUtils.millis() - firstTime > 1500 && startGame) {
                    if (camera.zoom > 1) {
                        camera.zoom -= 0.01;
                    }
                    // The zoom snaps to 1 only once it drops below 0.99. With a 0.01 step it can
                    // also settle just under 1, for example 1.005 becomes 0.995 and stays there.
                    if (camera.zoom < 1 - 0.01) {
                        camera.zoom = 1;
                    }

                    stepWorld();

                    DrawField();
                    DrawFont(f);
                    batch.begin();
                    batch.setColor(Color.WHITE);
                    checkRestartTimeForInfant();
                    checkRestartTimeForOppInfant();
                    batch.end();

                    batch.begin();
                    for (int i = 0; i < animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    batch.end();

                    drawFireLight();
                    if (animationopp != null) {
                        // Opponent blasts are drawn only when the array has at least 4 slots. The
                        // opponent fire light is drawn whenever the array exists.
                        if (animationopp.length >= 4) {
                            for (int i = 0; i < animationopp.length; i++) {
                                showOppBlastAnimation(i);
                            }
                        }
                        drawOppFireLight();
                    }
                }
            } else {
                try {
                    // Runs on every Android frame until multiplayer is set and lastUpdated is
                    // nonzero. The receiver is initialised on each such frame while isStartGame()
                    // holds. If isStartGame() throws, multiplayer is not set and the next frame
                    // tries again.
                    if (api.isStartGame() && lastUpdated == 0) {
                        api.intializerReceiver(recieve);
                        multiplayer = true;
                    }
                    multiplayer = true;
                } catch (Exception ex) {
                    Log.log("exception e:" + ex.getLocalizedMessage());
                }
            }

            try {
                if (!isGameOver) {
                    drawPowerUp();
                }
                drawCircle();
                checkAirAttack(f);
                checkPowerAttackAnimation();
            } catch (Exception e) {
                Log.log("exception in render  e:" + e.getLocalizedMessage());
            }
            if (lowInternetConnectivity) {
                batch.begin();
                Color color = batch.getColor();
                // The warning pulses. Alpha falls 0.04 per frame down to 0.4, which takes 15
                // frames, then rises 0.02 per frame back to 1, which takes 30 frames.
                if (!limitalphainternet) {
                    alphainternet -= 0.04f;
                    if (alphainternet < 0.4f) {
                        alphainternet = 0.4f;
                        limitalphainternet = true;
                    }
                } else if (limitalphainternet) {
                    alphainternet += 0.02f;
                    if (alphainternet > 1) {
                        alphainternet = 1;
                        limitalphainternet = false;
                    }
                }
                color.a = alphainternet;

                batch.setColor(color);
                batch.draw(texture.internet_slow, (CAMERA_WIDTH - texture.internet_slow.getWidth()) / 2, (CAMERA_HEIGHT - texture.internet_slow.getHeight()) / 2);
                // Alpha goes back to 1 so later draws with this batch are not faded.
                color.a = 1;
                batch.setColor(color);
                batch.end();
            }
            selectedInfantaryAreaTouch();
            checkTowerValues(f * 1);
        }
        try {
            stage.act(f);
            stage.draw();
        } catch (Exception e) {
            Log.log("exception in stage draw e" + e.getLocalizedMessage());
        }
        // Intro banners slide in at 450 units/s until they reach startx_target. They hold there
        // while tempmovex counts to 1.2 s, then leave at 35 units per frame. Once tempx passes
        // CAMERA_WIDTH this block stops drawing.
        if (tempx <= CAMERA_WIDTH && startGame) {
            if (tempx < startx_target) {
                tempx += 450.0f * f;
            } else if (tempx >= startx_target && tempmovex < 1.2f) {
                tempmovex += f;
                if (tempx > startx_target) {
                    tempx = startx_target;
                }
            } else if (tempx >= startx_target && tempmovex >= 1.2f) {
                tempx += 35;
            }
            batch.begin();
            // The red banner mirrors the blue one from the right edge: its x is CAMERA_WIDTH -
            // tempx - width.
            batch.draw(texture.winning_red, CAMERA_WIDTH - tempx - texture.winning_blue.getWidth(), CAMERA_HEIGHT / 2 + texture.winning_red.getHeight());
            batch.draw(texture.winning_blue, tempx, CAMERA_HEIGHT / 2 - texture.winning_red.getHeight() * 2);
            // Names are drawn only when an opponent name is present and is not "0".
            if (name != null && !name.equals("0")) {
                float width = texture.winning_blue.getWidth() * 0.6f;
                bigfont.draw(batch, playerName, tempx + texture.winning_blue.getWidth() * 0.2f, (CAMERA_HEIGHT / 2 - 1 * texture.winning_red.getHeight()) - 25 * aspectRatio, width, Align.center, true);
                bigfont.draw(batch, name, CAMERA_WIDTH - tempx - texture.winning_blue.getWidth() + texture.winning_blue.getWidth() * 0.2f, (CAMERA_HEIGHT / 2 + 1.5f * texture.winning_red.getHeight()) - 20 * aspectRatio, width, Align.center, true);
            }
            batch.end();
        }
    }


    private void checkPowerAttackAnimation() {
        for (int i = 0; i < poweranim.length; i++) {

            if (poweranim[i] != null) {
                if (poweranim[i].pos != null && poweranim[i].pos.length > 0) {

                    for (int j = 0; j < poweranim[i].pos.length; j++) {
                        Vector2 pos = poweranim[i].pos[j];


                        Animation anim = poweranim[i].anim[j];

                        // An entry with x or y exactly 0 counts as finished and is skipped.
                        // Finished entries are set to Vector2.Zero below so this check skips them
                        // on later frames.
                        if (pos.x == 0 || pos.y == 0) continue;
                        if (!anim.isAnimationFinished(poweranim[i].state[j])) {
                            batch.begin();
                            TextureRegion textureReg = anim.getKeyFrame(poweranim[i].state[j], false);
                            // The player's power effects are stretched 1.5x vertically about the
                            // region's corner. The opponent's effects below are drawn unscaled.
                            batch.draw(textureReg, pos.x - textureReg.getRegionWidth() / 2, pos.y - textureReg.getRegionHeight() / 2, 0, 0, textureReg.getRegionWidth(), textureReg.getRegionHeight(), 1, 1.5f, 0);
                            poweranim[i].state[j] += Gdx.graphics.getDeltaTime();
                            batch.end();
                            // With a nonzero delay, only the first unfinished entry plays until
                            // one entry finishes and sets isDone. After that, all remaining
                            // entries play at the same time.
                            if (poweranim[i].delay != 0 && !poweranim[i].isDone) {
                                break;
                            }

                        } else {
                            poweranim[i].pos[j] = Vector2.Zero;
                            if (poweranim[i].delay != 0) {
                                poweranim[i].isDone = true;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < powerOppanim.length; i++) {

            if (powerOppanim[i] != null) {
                if (powerOppanim[i].pos != null && powerOppanim[i].pos.length > 0) {

                    for (int j = 0; j < powerOppanim[i].pos.length; j++) {
                        Vector2 pos = powerOppanim[i].pos[j];

                        Animation anim = powerOppanim[i].anim[j];
                        if (pos.x == 0 || pos.y == 0) continue;
                        if (!anim.isAnimationFinished(powerOppanim[i].state[j])) {
                            batch.begin();
                            TextureRegion textureReg = anim.getKeyFrame(powerOppanim[i].state[j], false);
                            batch.draw(textureReg, pos.x - textureReg.getRegionWidth() / 2, pos.y - textureReg.getRegionHeight() / 2);
                            powerOppanim[i].state[j] += Gdx.graphics.getDeltaTime();
                            batch.end();
                            if (powerOppanim[i].delay != 0 && !powerOppanim[i].isDone) {
                                break;
                            }
                        } else {
                            powerOppanim[i].pos[j] = Vector2.Zero;
                            if (powerOppanim[i].delay != 0) {
                                powerOppanim[i].isDone = true;
                            }
                        }
                    }
                }
            }
        }
    }

    private void checkAirAttack(float f) {
        try {
            batch.begin();
            if (fireballpower != null) {
                // Player powers pass true and opponent powers pass false. Fireballs move at 80*f
                // and airstrikes at 130*f.
                this.update(fireballpower, fireballattackArr, true, 80 * f);
                if (fireballpower != null) {
                    fireballpower.update(batch, f);
                } else {
                    Log.log("fireball power is null");
                }
            }
            if (fireballOppPower != null) {
                this.update(fireballOppPower, fireballOppattackArr, false, 80 * f);
                fireballOppPower.update(batch, f);
            }
            if (airstrikepower != null) {
                this.update(airstrikepower, airstrikeattackArr, true, 130 * f);
                airstrikepower.update(batch, f);
            }
            if (airstrikeOpppower != null) {
                this.update(airstrikeOpppower, airstrikeOppattackArr, false, 130 * f);
                airstrikeOpppower.update(batch, f);
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            // The single begin above is always matched here, even if a power update throws.
            batch.end();
        }
    }

    private void drawPowerUp() {
        try {
            if (magicCardArray != null) {
                if (selectedPowerSuccessfully && magicCardArray.length > 0) {
                    batch.begin();
                    batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0);
                    for (int i = 0; i < magicCardArray.length; i++) {
                        if (magicCardArray[i] != null) {
                            // powerupSlot and texture.powercard are indexed from magicCardArray:
                            // slots by position and textures by card type. Both must cover those
                            // indices.
                            Texture tex = texture.powercard[magicCardArray[i].pc.getTypeofcard()];
                            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                                // The glow is scaled to 0.6, centred on the slot and raised by
                                // 10*aspectRatio, the same lift as the selected card drawn next.
                                batch.draw(texture.green_glow, powerupSlot[i].x - (texture.green_glow.getWidth() * 0.6f - powerupSlot[i].getWidth()) / 2, powerupSlot[i].y - (texture.green_glow.getHeight() * 0.6f - powerupSlot[i].getHeight()) / 2
                                        + 10 * aspectRatio, 0, 0, texture.green_glow.getWidth() * 0.6f, texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0, texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);
                                batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else {
                                if (!magicCardArray[i].isUsed) {
                                    batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                                } else {
                                    batch.setShader(GrayscaleShader.grayscaleShader);
                                    batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                                    // Restores the default shader so only used cards are drawn
                                    // grey.
                                    batch.setShader(null);
                                }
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

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private String playerName = "";
    float lifeTime;
    float elapsed;
    float accumulator;
    boolean startCountdown;
    int oppoletsStart;

    public float updateinterpolation(float interpolateValue) {
        elapsed += interpolateValue;
        // elapsed keeps accumulating across calls. alpha is capped at 1, so after lifeTime has
        // passed the result stays at easoutback.apply(1).
        float alpha = Math.min(1, elapsed / lifeTime);
        return easoutback.apply(alpha);
    }

    private GoogleAPI api;
    private Stage stage;

    private void stepWorld() {
        float delta = Gdx.graphics.getDeltaTime();
        // fixed 60 Hz physics step
        accumulator += Math.min(delta, 0.25f);
        // At most one 1/60 s step runs per call, even when the accumulator holds several. Any
        // surplus carries to later frames. The 0.25 s clamp above limits how much surplus one slow
        // frame can add.
        if (accumulator >= 1f / 60f) {
            accumulator -= 1f / 60f;
            if (startCountdown && oppoletsStart == 1) {
                // The countdown advances by the whole frame delta, not the fixed step, and only on
                // frames where a physics step runs.
                watchtimer += delta;
                if (diffsystemtimeinmillis > 0) {
                    // diffsystemtimeinmillis / 1000 is whole-number division done before the float
                    // conversion, so 1999 ms adds 1.0 s to watchtimer and the remaining 999 ms are
                    // dropped.
                    float timediff = diffsystemtimeinmillis / 1000;
                    watchtimer += timediff;
                    diffsystemtimeinmillis = 0;
                }
            }
            world.step(1f / 60f, 6, 2);

        }
    }

    World world;
}
