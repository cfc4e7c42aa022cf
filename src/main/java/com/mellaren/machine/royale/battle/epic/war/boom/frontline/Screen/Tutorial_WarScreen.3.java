package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

/**
 * Tutorial version of the battle screen. tutorial_progress steps the player through prompts, and
 * input moves between this screen and the stage that holds the overlay.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {
    private Rectangle[] allArea;
    private Animation[] animation;
    private Animation[] animationopp;
    public SpriteBatch batch;
    private SpriteBatch batchHud;
    private Texture bgtexture;
    public BitmapFont bigfont;
    Group group;
    MaskActor ma;
    private Rectangle[] powerupSlot;
    private ShapeRenderer shaperenderer;
    int tutorial_power_i;
    private long lastUpdated;
    private long firstTime;
    boolean additive;
    private float startx_target;
    private float tempx;
    private float tempmovex;
    boolean startGame;
    PowerDamageAnim[] poweranim;
    PowerDamageAnim[] powerOppanim;
    /**
     * Tutorial step; render and drawTutorial decide what each value shows.
     */
    private int tutorial_progress;
    private boolean lowInternetConnectivity;
    Label lbl;
    private GoogleAPI api;
    private Stage stage;
    public GameTexture texture;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * A tower value of 0 counts as destroyed when state 12 picks a target.
     */
    private int towerUpCLeft = 1200;
    private int towerUpLeft = 1200;
    private String name;
    private int towerUpRight = 1200;
    private int towerUpCRight = 1200;
    private boolean isGameOver = false;
    private String playerName = "";
    private boolean multiplayer = true;
    private float alphainternet = 1.0f;
    private boolean limitalphainternet = false;

    class Light {
        Color color;
        float x;
        float y;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    public void render(float f) {
        super.render(f);
        // 16384 is GL_COLOR_BUFFER_BIT and 3042 is GL_BLEND.
        Gdx.gl.glClear(16384);
        Gdx.gl.glEnable(3042);
        if (this.additive) {
            // 770, 1 is SRC_ALPHA, ONE, giving additive blending for the light only. 770, 771
            // restores normal alpha blending afterwards.
            this.batch.setBlendFunction(770, 1);
        }
        renderLight(new Light(0.0f, 0.0f, Color.WHITE), f);
        if (this.additive) {
            this.batch.setBlendFunction(770, 771);
        }
        if (this.batch != null) {
            this.batch.setProjectionMatrix(this.camera.combined);
            // The HUD batch gets a copy of the camera matrix set to screen pixels, so the world
            // camera itself is unchanged.
            this.batchHud.setProjectionMatrix(this.camera.combined.cpy().setToOrtho2D(0.0f, 0.0f, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight()));
            this.shaperenderer.setProjectionMatrix(this.camera.combined);
            this.batch.begin();
            // The size comes from bg[1], not bgtexture, and extends 100 units past each side.
            this.batch.draw(this.bgtexture, -100.0f, -100.0f, (float) (this.texture.bg[1].getWidth() + 200), (float) (this.texture.bg[1].getHeight() + 200));
            this.batch.end();
            if (this.multiplayer) {
                // Gameplay starts 1500 ms after the first multiplayer frame, and only once
                // startGame is set.
                if (this.firstTime == 0) {
                    this.firstTime = TimeUtils.millis();
                }
                if (TimeUtils.millis() - this.firstTime > 1500 && this.startGame) {
                    if (!this.isGameOver) {
                        if (this.camera.zoom > 1.0f) {
                            // Zoom eases out by 0.009 per frame, not scaled by delta, so from 1.2
                            // it reaches 1 in about 23 frames. It is snapped to 1 only if it drops
                            // below 0.99.
                            this.camera.zoom = (float) (this.camera.zoom - 0.009);
                        }
                        if (this.camera.zoom < 0.99f) {
                            this.camera.zoom = 1.0f;
                        }
                    }
                    stepWorld();
                    DrawField();
                    DrawFont(f);
                    this.batch.begin();
                    this.batch.setColor(Color.WHITE);
                    checkRestartTimeForInfant();
                    checkRestartTimeForOppInfant();
                    this.batch.end();
                    this.batch.begin();
                    for (int i = 0; i < this.animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    this.batch.end();
                    drawFireLight();
                    if (this.animationopp != null) {
                        // Opponent blasts are drawn only when there are at least four entries, but
                        // the opponent fire light is drawn whenever the array exists.
                        if (this.animationopp.length >= 4) {
                            for (int i2 = 0; i2 < this.animationopp.length; i2++) {
                                showOppBlastAnimation(i2);
                            }
                        }
                        drawOppFireLight();
                    }
                }
            } else {
                try {
                    // If the api call throws, multiplayer stays false and the check is retried
                    // next frame; otherwise it becomes true either way.
                    if (this.api.isStartGame() && this.lastUpdated == 0) {
                        this.multiplayer = true;
                    }
                    this.multiplayer = true;
                } catch (Exception e) {
                    Log.log("exception e:" + e.getLocalizedMessage());
                }
            }
            try {
                try {
                    // A failure in any of these is logged, and the frame goes on to the remaining
                    // drawing.
                    if (!this.isGameOver) {
                        drawPowerUp();
                    }
                    drawCircle();
                    checkAirAttack(f);
                    checkPowerAttackAnimation();
                } catch (Exception e2) {
                    Log.log("exception in render  e:" + e2.getLocalizedMessage());
                }
            } catch (Throwable th) {
                throw th;
            }
            if (this.lowInternetConnectivity) {
                this.batch.begin();
                Color color = this.batch.getColor();
                // Pulse the slow-connection warning between 0.4 and full opacity
                if (!this.limitalphainternet) {
                    // Alpha falls 0.04 and rises 0.02 per frame: 15 frames from 1.0 down to 0.4,
                    // then 30 frames back.
                    this.alphainternet -= 0.04f;
                    if (this.alphainternet < 0.4f) {
                        this.alphainternet = 0.4f;
                        this.limitalphainternet = true;
                    }
                } else if (this.limitalphainternet) {
                    this.alphainternet += 0.02f;
                    if (this.alphainternet > 1.0f) {
                        this.alphainternet = 1.0f;
                        this.limitalphainternet = false;
                    }
                }
                color.a = this.alphainternet;
                this.batch.setColor(color);
                this.batch.draw(this.texture.internet_slow, (float) ((CAMERA_WIDTH - this.texture.internet_slow.getWidth()) / 2), (float) ((CAMERA_HEIGHT - this.texture.internet_slow.getHeight()) / 2));
                // Reset to opaque so later draws with this batch are not faded.
                color.a = 1.0f;
                this.batch.setColor(color);
                this.batch.end();
            }
            selectedInfantaryAreaTouch();
            checkTowerValues(1.0f * f);
            // Which area the prompt points at: 0 goes to allArea[3], 1 to 6 to allArea[10], 7 to
            // the first power-up slot, 8 and 9 to allArea[2], 12 to allArea[8], and 11 and 13 to
            // the origin. States 10 and 14 draw no prompt.
            if (this.tutorial_progress == 0) {
                drawTutorial(this.allArea[3].x, this.allArea[3].y, f);
            } else if (this.tutorial_progress >= 1 && this.tutorial_progress < 7) {
                drawTutorial(this.allArea[10].x, this.allArea[10].y, f);
            } else if (this.tutorial_progress == 7) {
                drawTutorial(this.powerupSlot[0].x, this.powerupSlot[0].y, f);
            } else if (this.tutorial_progress == 8) {
                drawTutorial(this.allArea[2].x, this.allArea[2].y, f);
            } else if (this.tutorial_progress == 9) {
                drawTutorial(this.allArea[2].x, this.allArea[2].y, f);
            } else if (this.tutorial_progress == 12) {
                drawTutorial(this.allArea[8].x, this.allArea[8].y, f);
            } else if (this.tutorial_progress == 13 || this.tutorial_progress == 11) {
                drawTutorial(0.0f, 0.0f, f);
            }
        }
        try {
            this.stage.act(f);
            this.stage.draw();
        } catch (Exception e22) {
            Log.log("exception in stage draw e" + e22.getLocalizedMessage());
        }
        // Slide the two player banners in, hold them briefly, then slide them out
        if (this.tempx <= ((float) CAMERA_WIDTH) && this.startGame) {
            if (this.tempx < this.startx_target) {
                // At 550 units a second, a target 275 units away is reached in 0.5 s; any
                // overshoot is clamped below.
                this.tempx += 550.0f * f;
            } else if (this.tempx >= this.startx_target && this.tempmovex < 1.2f) {
                this.tempmovex += f;
                if (this.tempx > this.startx_target) {
                    this.tempx = this.startx_target;
                }
            } else if (this.tempx >= this.startx_target && this.tempmovex >= 1.2f) {
                // The exit moves 45 units per frame, not scaled by delta. Once tempx passes
                // CAMERA_WIDTH the banners stop drawing.
                this.tempx += 45.0f;
            }
            this.batch.begin();
            // The red banner mirrors the blue one from the right edge; both offsets use the blue
            // banner's width and the red banner's height.
            this.batch.draw(this.texture.winning_red, (((float) CAMERA_WIDTH) - this.tempx) - ((float) this.texture.winning_blue.getWidth()), (float) ((CAMERA_HEIGHT / 2) + this.texture.winning_red.getHeight()));
            this.batch.draw(this.texture.winning_blue, this.tempx, (float) ((CAMERA_HEIGHT / 2) - (this.texture.winning_red.getHeight() * 2)));
            // Names are drawn only when name is set and not "0". Each is centered and wrapped
            // within 60% of the banner width.
            if (!(this.name == null || this.name.equals("0"))) {
                this.bigfont.draw(this.batch, this.playerName, this.tempx + (((float) this.texture.winning_blue.getWidth()) * 0.2f), (((float) (CAMERA_HEIGHT / 2)) - (1.0f * ((float) this.texture.winning_red.getHeight()))) - (25.0f * this.aspectRatio), ((float) this.texture.winning_blue.getWidth()) * 0.6f, 1, true);
                this.bigfont.draw(this.batch, this.name, (((((float) CAMERA_WIDTH) - this.tempx) - ((float) this.texture.winning_blue.getWidth())) + (((float) this.texture.winning_blue.getWidth()) * 0.2f)), (1.5f * ((float) this.texture.winning_red.getHeight())) + ((float) (CAMERA_HEIGHT / 2)) - (20.0f * this.aspectRatio), ((float) this.texture.winning_blue.getWidth()) * 0.6f, 1, true);
            }
            this.batch.end();
        }
    }

    /**
     * Each prompt is built only while ma is null, so at most one overlay exists, and it is rebuilt
     * after every dismissal. States 5, 7 and 10 show nothing here, and states 11 and 13 show
     * something only after game over. For states 2, 3, 4, 6, 8, 9 and 12 the target comes from
     * fields, not from x and y.
     */
    private void drawTutorial(float x, float y, float delta) {
        this.batch.begin();
        // State 0 also waits until the group has moved left past -CAMERA_WIDTH.
        if (this.tutorial_progress == 0 && this.group.getX() < (-CAMERA_WIDTH)) {
            if (this.ma == null) {
                setTutorialText("Tap on machine to select it", x, y, 50);
            }
        } else if (this.tutorial_progress==1) {
            if (this.ma == null) {
                setTutorialText("Now Tap on target machine to shoot", x, y, 50);
            }
        } else if (this.tutorial_progress==2) {
            if (this.ma == null) {
                Log.log("stage");
                setTutorialText("Machine will get invisible while respawning, Tap other active machine to shoot", this.allArea[3].x, this.allArea[3].y, (int) (this.allArea[3].height * 0.3f * this.aspectRatio));
            }
        } else if (this.tutorial_progress==3) {
            if (this.ma == null) {
                setTutorialText("", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==4) {
            if (this.ma == null) {
                setTutorialText("Now tap on opponent machine", this.allArea[10].x, this.allArea[10].y, 50);
            }
        } else if (this.tutorial_progress==6) {
            if (this.ma == null) {
                setTutorialText("Choose Power up to take extra advantage in game.", this.powerupSlot[0].x, this.powerupSlot[0].y, 50);
            }
        } else if (this.tutorial_progress==8) {
            if (this.ma == null) {
                setTutorialText("Choose Power up to take extra advantage in game.", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==9) {
            if (this.ma == null) {
                setTutorialText("This is rage it increases machine's respawning ability for 10 seconds. Some power ups use at opponent side to get benefit into war", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==12) {
            if (!(this.isGameOver || this.ma != null)) {
                // Point at the first opponent tower that still stands
                this.tutorial_power_i = 1;
                if (this.towerUpCLeft != 0) {
                    this.tutorial_power_i = 8;
                } else if (this.towerUpCRight != 0) {
                    this.tutorial_power_i = 9;
                } else if (this.towerUpLeft != 0) {
                    this.tutorial_power_i = 10;
                } else if (this.towerUpRight != 0) {
                    this.tutorial_power_i = 11;
                }
                setTutorialText("This is freeze, it freezes machine for 5 seconds.", this.allArea[this.tutorial_power_i].x, this.allArea[this.tutorial_power_i].y, 50);
                Log.log("tutorial power i :" + this.tutorial_power_i);
            }
        }
        if ((this.tutorial_progress == 13 || this.tutorial_progress == 11) && this.isGameOver && this.ma == null) {
            setTutorialText("Player with higher HP will win Game And rewarded by coins,badges and chest.", 0.0f, ((float) CAMERA_HEIGHT) - (100.0f * this.aspectRatio), 50);
        }
        this.batch.end();
    }

    private void setTutorialText(String text, float x, float y, int size) {
        // Input goes to the stage so only the overlay receives taps until one dismisses it.
        Gdx.input.setInputProcessor(this.stage);
        this.lbl = new Label(text, this.texture.titlestyle);
        this.lbl.setPosition(this.aspectRatio * 10.0f, ((float) CAMERA_HEIGHT) * 0.4f);
        this.lbl.setSize(((float) CAMERA_WIDTH) - (this.aspectRatio * 10.0f), 100.0f * this.aspectRatio);
        this.lbl.setWrap(true);
        this.lbl.setAlignment(1);
        // Three layers for MaskActor: a fully transparent sheet, a 60% black dim, and a mask with
        // a hole at the target. All are fixed at 480 by 800.
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        pixmap.fill();
        Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
        Pixmap pixmap2 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap2.setColor(0.0f, 0.0f, 0.0f, 0.6000000000000001f);
        pixmap2.fill();
        Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
        Pixmap pixmap3;
        if (this.tutorial_progress == 0 || this.tutorial_progress == 1 || this.tutorial_progress == 4 || this.tutorial_progress == 7 || this.tutorial_progress == 8 || this.tutorial_progress == 9 || this.tutorial_progress == 12) {
            // For every target in this group, the hole is sized by allArea[3] and centered on x, y
            // plus half that size.
            pixmap3 = getMaskPixmap((int) (this.allArea[3].width * 0.5f + x), (int) (this.allArea[3].height * 0.5f + y), size);
        } else if (this.tutorial_progress == 2) {
            pixmap3 = getMaskPixmap((int) (this.allArea[3].x + (this.allArea[3].width * 0.85f)), (int) (this.allArea[3].y - (this.allArea[3].height * 0.2f)), size);
        } else if (this.tutorial_progress == 3) {
            pixmap3 = getMaskPixmap((int) (this.allArea[2].x + (this.allArea[2].width * 0.5f)), (int) (this.allArea[2].y + (this.allArea[2].height * 0.5f)), size);
        } else if (this.tutorial_progress == 6) {
            pixmap3 = getMaskPixmap((int) (this.allArea[2].width * 0.3f + x), (int) (this.allArea[2].height * 0.3f + y), size);
        } else if (this.tutorial_progress == 13 || this.tutorial_progress == 11) {
            pixmap3 = getMaskPixmap((int) (50.0f * this.aspectRatio), (int) ((((float) CAMERA_HEIGHT) * 0.5f) - (40.0f * this.aspectRatio)), size);
            this.lbl.setPosition(10.0f * this.aspectRatio, (30.0f * this.aspectRatio) + (((float) CAMERA_HEIGHT) * 0.5f));
        } else {
            // Every state drawTutorial passes in has a mask branch above. new Texture(pixmap3)
            // below needs pixmap3 to be non-null.
            pixmap3 = null;
        }
        Log.log("setTutorialText tutorial progress :" + this.tutorial_progress);
        // The textures take the pixel data, after which the pixmaps are disposed.
        Texture texture = new Texture(pixmap);
        Texture texture2 = new Texture(pixmap2);
        Texture texture3 = new Texture(pixmap3);
        pixmap2.dispose();
        pixmap3.dispose();
        pixmap.dispose();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.ma = new MaskActor(texture, texture2, texture3, this.texture.shader);
        this.ma.setVisible(true);
        this.ma.addInputListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("touch down ma " + Tutorial_WarScreen.this.tutorial_power_i);
                if (Tutorial_WarScreen.this.tutorial_progress == 0 && Tutorial_WarScreen.this.allArea[3].contains(x, y)) {
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 1 && Tutorial_WarScreen.this.allArea[10].contains(x, y)) {
                    Tutorial_WarScreen.this.checkAction(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 2) {
                    // State 2 accepts a tap anywhere.
                    Tutorial_WarScreen.this.tutorial_progress = 3;
                } else if (Tutorial_WarScreen.this.tutorial_progress == 3 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    // Progress advances before the call in states 3, 4 and 6 but after it in
                    // states 8 and 12. The called method therefore sees the new value in the first
                    // group and the old one in the second.
                    Tutorial_WarScreen.this.tutorial_progress = 4;
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 4 && Tutorial_WarScreen.this.allArea[10].contains(x, y)) {
                    Tutorial_WarScreen.this.tutorial_progress = 5;
                    Tutorial_WarScreen.this.checkAction(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 6 && Tutorial_WarScreen.this.powerupSlot[0].contains(x, y)) {
                    Tutorial_WarScreen.this.tutorial_progress = 7;
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 8 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    Tutorial_WarScreen.this.checkAction(x, y);
                    Tutorial_WarScreen.this.tutorial_progress = 9;
                } else if (Tutorial_WarScreen.this.tutorial_progress == 9 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    Log.log("9 tutorial progresss :" + Tutorial_WarScreen.this.tutorial_progress);
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                    Tutorial_WarScreen.this.tutorial_progress=10;
                    try {
                        // The timer starts only on Android. If it throws, the error is logged and
                        // the state stays 10.
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            Log.log("Start Timer ....");
                            Tutorial_WarScreen.this.api.StartTimer();
                        }
                    } catch (Exception e) {
                        Log.log("Exception occur into OpponentAction:" + e.getLocalizedMessage());
                    }
                } else if (Tutorial_WarScreen.this.tutorial_progress == 12 && Tutorial_WarScreen.this.allArea[Tutorial_WarScreen.this.tutorial_power_i].contains(x, y)) {
                    Log.log("tutorial power i in click:" + Tutorial_WarScreen.this.tutorial_power_i);
                    Tutorial_WarScreen.this.checkAction(x, y);
                    Tutorial_WarScreen.this.tutorial_progress = 13;
                } else if ((Tutorial_WarScreen.this.tutorial_progress == 11 || Tutorial_WarScreen.this.tutorial_progress == 13) && Tutorial_WarScreen.this.isGameOver) {
                    // State 14 has no overlay and no pointer in render, which ends the tutorial
                    // prompts.
                    Tutorial_WarScreen.this.tutorial_progress = 14;
                }
                // These run for every tap, matched or not. The overlay is removed and ma cleared,
                // so on a missed tap the state is unchanged and drawTutorial builds the same
                // overlay again next frame.
                Tutorial_WarScreen.this.ma.addAction(Actions.removeActor());
                Tutorial_WarScreen.this.lbl.addAction(Actions.removeActor());
                // Input goes back to this screen; setTutorialText had routed it to the stage so
                // only the overlay saw taps.
                Gdx.input.setInputProcessor(Tutorial_WarScreen.this);
                Tutorial_WarScreen.this.ma = null;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        this.stage.addActor(this.ma);
        this.stage.addActor(this.lbl);
    }

    private void checkPowerAttackAnimation() {
        int i = 0;
        int i2;
        Vector2 pos;
        Animation animation;
        TextureRegion keyFrame;
        while (true) {
            int i3 = i;
            if (i3 < this.poweranim.length) {
                if (!(this.poweranim[i3] == null || this.poweranim[i3].pos == null || this.poweranim[i3].pos.length <= 0)) {
                    i2 = 0;
                    while (i2 < this.poweranim[i3].pos.length) {
                        pos = this.poweranim[i3].pos[i2];
                        // pos, anim and state are parallel arrays indexed by the same slot.
                        animation = this.poweranim[i3].anim[i2];
                        if (!(pos.x == 0.0f || pos.y == 0.0f)) {
                            // A slot whose x or y is 0 counts as empty, so an effect placed on
                            // either axis line is never drawn. A finished slot is reset to
                            // Vector2.Zero to mark it empty.
                            if (animation.isAnimationFinished(this.poweranim[i3].state[i2])) {
                                this.poweranim[i3].pos[i2] = Vector2.Zero;
                                if (this.poweranim[i3].delay != 0.0f) {
                                    this.poweranim[i3].isDone = true;
                                }
                            } else {
                                this.batch.begin();
                                keyFrame = animation.getKeyFrame(this.poweranim[i3].state[i2], false);
                                // The frame is offset to center it, but it is scaled 1.5 on y
                                // about its bottom-left corner, so the extra height goes upward.
                                // For example, a 100-pixel-high region drawn at y spans y-50 to
                                // y+100.
                                this.batch.draw(keyFrame, pos.x - ((float) (keyFrame.getRegionWidth() / 2)), pos.y - ((float) (keyFrame.getRegionHeight() / 2)), 0.0f, 0.0f, (float) keyFrame.getRegionWidth(), (float) keyFrame.getRegionHeight(), 1.0f, 1.5f, 0.0f);
                                // Advances by Gdx.graphics.getDeltaTime(), not by the delta passed
                                // to render.
                                this.poweranim[i3].state[i2] += Gdx.graphics.getDeltaTime();
                                this.batch.end();
                                // Delayed power-ups play their frames one after another
                                if (this.poweranim[i3].delay != 0.0f && !this.poweranim[i3].isDone) {
                                    // For entries with a delay, only the first active slot
                                    // advances until one slot finishes and sets isDone. After
                                    // that, every active slot plays in the same frame.
                                    break;
                                }
                            }
                        }
                        i2++;
                    }
                }
                i = i3 + 1;
            } else {
                // i2 is reused here as the index into powerOppanim.
                i2 = 0;
                while (true) {
                    if (i2 >= this.powerOppanim.length) {
                        return;
                    }
                    if (!(this.powerOppanim[i2] == null || this.powerOppanim[i2].pos == null || this.powerOppanim[i2].pos.length <= 0)) {
                        for (int i4 = 0; i4 < this.powerOppanim[i2].pos.length; i4++) {
                            Vector2 vector2 = this.powerOppanim[i2].pos[i4];
                            Animation animation2 = this.powerOppanim[i2].anim[i4];
                            if (!(vector2.x == 0.0f || vector2.y == 0.0f)) {
                                if (animation2.isAnimationFinished(this.powerOppanim[i2].state[i4])) {
                                    this.powerOppanim[i2].pos[i4] = Vector2.Zero;
                                    if (this.powerOppanim[i2].delay != 0.0f) {
                                        this.powerOppanim[i2].isDone = true;
                                    }
                                } else {
                                    this.batch.begin();
                                    TextureRegion keyFrame2 = animation2.getKeyFrame(this.powerOppanim[i2].state[i4], false);
                                    // Opponent frames are centered and unscaled.
                                    this.batch.draw(keyFrame2, vector2.x - ((float) (keyFrame2.getRegionWidth() / 2)), vector2.y - ((float) (keyFrame2.getRegionHeight() / 2)));
                                    this.powerOppanim[i2].state[i4] += Gdx.graphics.getDeltaTime();
                                    this.batch.end();
                                    if (this.powerOppanim[i2].delay != 0.0f && !this.powerOppanim[i2].isDone) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    i2++;
                }
            }
        }
    }
}
