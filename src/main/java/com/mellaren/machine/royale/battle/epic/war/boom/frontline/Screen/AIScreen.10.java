package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

/**
 * Battle screen against the computer that draws the arena, both main towers, up to four side
 * machines per side with their health bars, and their fire bursts.
 */
public class AIScreen extends GameScreen implements InputProcessor {

    private Rectangle[] allArea;

    private Texture[] bgparts;
    private Texture bgtexture;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private GameInfo gameinf;
    private ShapeRenderer shaperenderer;
    private Utils util;
    public SpriteBatch batch;
    public GameTexture texture;
    private Rectangle rectMainTower;
    private Rectangle rectOppTower;

    /**
     * Current health of each tower and machine. Zero means destroyed and is checked as exactly 0
     * throughout.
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

    //tower real value
    private int towerUpLeftstatic = 1200;
    /**
     * Maximum health, used as the denominator of each health bar fraction.
     */
    private int towerUpCLeftstatic = 1200;
    private int towerUpCRightstatic = 1200;
    private int towerUpRightstatic = 1200;
    private int towerUpstatic = 0;
    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;
    private int towerDownstatic = 0;
    private boolean[] restartPos = new boolean[6];

    private RadialSprite[] restartTimeSprite = new RadialSprite[6];
    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];

    private boolean nozelready[] = new boolean[6];
    private boolean nozelreadyOpp[] = new boolean[6];

    private float[] stateMachineTime = new float[6];
    private float[] stateMachineTimeN = new float[6];
    private float[] stateMachineTimeOppN = new float[6];
    private boolean[] isMachineActive = new boolean[6];

    private boolean[] isOppMachineActive = new boolean[6];
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float[] stateOppMachineTime = new float[6];
    private float[] progress_machine;

    TextureRegion occluders;
    /**
     * Draws one frame in layers: field, shadow, towers, tower bars, own machines, opponent
     * machines, then fire bursts. Each group opens and closes its own batch, so later groups draw
     * on top of earlier ones.
     */
    private void DrawField() {
        // Any exception in the field and tower drawing is logged and the rest of the frame still
        // draws.
        try {
            batch.begin();
            batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(), texture.bg[1].getHeight());

            if (bgparts != null)
                util.DrawField(texture, batch, bgparts, CAMERA_WIDTH, CAMERA_HEIGHT, gameinf.arena, Gdx.graphics.getDeltaTime(), aspectRatio);

            //shadow color
            Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
            // The occluder region is tinted near-black at 50% alpha. This darkens the field under
            // it as a shadow.
            Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA,Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
            batch.setColor(new Color(0.10f, 0.10f, 0.10f, 0.5f));
            batch.draw(occluders,0,0);
            Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
            // The tint is reset to white so the towers and bars after it draw in their own
            // colours.
            batch.setColor(Color.WHITE);
            // Zero health switches the main tower to the destroyed image, drawn at the tower's
            // original size.
            if (towerDown != 0)
                batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
            else
                batch.draw(texture.destroyed_machine, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
            if (towerup != 0)
                batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
            else
                batch.draw(texture.destroyed_machine, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());


            /*
            tower health bar draw in batch
             */
            //first add background to the tower health bar
            batch.draw(texture.machine_progress_bg,
                    rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectMainTower.y + (1.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2));
            //second add progresing health bar to the tower health bar
            batch.draw(texture.machine_progress,
                    rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectMainTower.y + (1.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2),
                    0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), ((float) towerDown) / towerDownstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

            //third add heath bar icon
            batch.draw(texture.tower_icon, rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 - texture.tower_icon.getWidth() + (10 * aspectRatio), rectMainTower.y + texture.tower_icon.getHeight());

            batch.draw(texture.machine_progress_bg,
                    rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2));
            //second add progresing health bar to the tower health bar
            batch.draw(texture.machine_progress,
                    rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2),
                    0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), ((float) towerup) / towerUpstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

            //third add heath bar icon
            batch.draw(texture.tower_icon, rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 - texture.tower_icon.getWidth() + (10 * aspectRatio), rectOppTower.y + rectOppTower.height);

        } catch (Exception e) {
            Log.log("Exception is :" + e.getLocalizedMessage());
        } finally {
            // The batch is ended here even if a draw above throws. The later begin() calls in this
            // method would fail if the batch were still open.
            batch.end();
        }
        wrongAreaTouch();


        // restart animation draw


        for (int k = 0; k < Machine_Anim.length; k++) {
            if (Machine_Anim[k] != null) {
                // Slot k maps to centre-left (0), centre-right (1), left (2) and right (3). A
                // machine shows as wreckage once its own health or its side's main tower health
                // reaches zero.
                if ((k == 2 && (towerDownLeft == 0 || towerDown == 0)) ||
                        (k == 3 && (towerDownRight == 0 || towerDown == 0)) ||
                        (k == 0 && (towerDownCLeft == 0 || towerDown == 0)) ||
                        (k == 1 && (towerDownCRight == 0 || towerDown == 0))) {

                    batch.begin();
                    // Own machine k is drawn at allArea[k + 2] and opponent machine k at allArea[k
                    // + 8]. For k = 0..3 that is areas 2..5 and 8..11.
                    batch.draw(texture.destroyed_machine, allArea[k + 2].x, allArea[k + 2].y);
                    batch.end();

                } else {
                    TextureRegion keyFrames = Machine_Anim[k].getTextureRegion();
                    Float angle = 0f;
                    // The health fraction is the current value over the max value, e.g. 900 / 1200
                    // = 0.75.
                    if (k == 0)
                        angle = (float) towerDownCLeft / towerDownCLeftstatic;
                    else if (k == 1)
                        angle = (float) towerDownCRight / towerDownCRightstatic;
                    else if (k == 2)
                        angle = (float) towerDownLeft / towerDownLeftstatic;
                    else if (k == 3)
                        angle = (float) towerDownRight / towerDownRightstatic;

                    batch.begin();
                    // The restart dial sweeps 360 times progress_machine[k] degrees, so a progress
                    // of 0.25 gives a 90 degree arc.
                    restartTimeSprite[k + 2].draw(batch, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) + (texture.machine_progress.getWidth() / 2) + (6 * aspectRatio)), allArea[k + 2].y - texture.watch_icon_blue.getHeight() + (5 * aspectRatio), 20, 20,
                            360 * progress_machine[k]);

                    batch.draw(texture.machine_progress_bg, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress_bg.getHeight() / 2));
                    // The health fraction is passed as scaleX with the origin at 0,0, so the bar
                    // shrinks toward its left edge. At 0.75 only three quarters of the bar's width
                    // is shown.
                    batch.draw(texture.machine_progress, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress_bg.getHeight() / 2), 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), (angle), 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

                    batch.draw(texture.squarelabelbox, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2) - texture.squarelabelbox.getWidth() + (5 * aspectRatio)),
                            allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.squarelabelbox.getHeight() / 2));
                    batch.draw(texture.watch_icon_blue, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) + (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - texture.watch_icon_blue.getHeight());
                    batch.end();

                    batch.begin();
                    if (isMachineActive[k]) {
                        Animation animation = getAngle(k, false);
                        if (animation != null)
                            batch.draw(animation.getKeyFrame(stateMachineTime[k], false), allArea[k + 2].x, allArea[k + 2].y);
                        stateMachineTime[k] += Gdx.graphics.getDeltaTime();
                        // After an active frame, the idle region is set to the first frame of the
                        // current direction. A machine that stops then stays facing the same way.
                        if (Machine_Anim[k].getTextureRegion() != animation.getKeyFrames()[0]) {
                            Machine_Anim[k].setTextureRegion(animation.getKeyFrames()[0]);
                        }

                    } else {
                        Color color = batch.getColor();
                        float alpha = color.a;
                        // While restartPos[k] is set, the idle machine is drawn at 40% of the
                        // batch alpha. The original alpha is put back right after, so later draws
                        // are not faded.
                        color.a = color.a * (restartPos[k] ? .4f : 1);
                        batch.setColor(color);
                        batch.draw(Machine_Anim[k].getTextureRegion(), allArea[k + 2].x, allArea[k + 2].y);
                        // The state time is reset while idle, so the next activation plays the
                        // non-looping animation from its first frame.
                        stateMachineTime[k] = 0;
                        color.a = alpha;
                        batch.setColor(color);
                    }
                    batch.end();
                }
            }
        }

        //opp
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int k = 0; k < Machine_Opp_Anim.length; k++) {
                if (Machine_Opp_Anim[k] != null) {
                    if ((k == 2 && (towerUpLeft == 0 || towerup == 0)) ||
                            (k == 3 && (towerUpRight == 0 || towerup == 0)) ||
                            (k == 0 && (towerUpCLeft == 0 || towerup == 0)) ||
                            (k == 1 && (towerUpCRight == 0 || towerup == 0))) {
                        batch.begin();
                        batch.draw(texture.destroyed_machine, allArea[k + 8].x, allArea[k + 8].y);
                        batch.end();
                    } else {

                        TextureRegion keyFrames = Machine_Opp_Anim[k].getTextureRegion();

                        Float angle = 0f;
                        if (k == 0)
                            angle = ((float) towerUpCLeft / towerUpCLeftstatic);
                        else if (k == 1)
                            angle = ((float) towerUpCRight / towerUpCRightstatic);
                        else if (k == 2)
                            angle = ((float) towerUpLeft / towerUpLeftstatic);
                        else if (k == 3)
                            angle = ((float) towerUpRight / towerUpRightstatic);
                        batch.begin();
                        //heal bar add to the batch

                        batch.draw(texture.machine_progress_bg, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.machine_progress_bg.getHeight() / 2));
                        batch.draw(texture.machine_progress, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.machine_progress_bg.getHeight() / 2), 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), (angle), 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

                        batch.draw(texture.squarelabelbox, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2) - texture.squarelabelbox.getWidth() + (5 * aspectRatio)),
                                allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.squarelabelbox.getHeight() / 2));
                        batch.end();
                        batch.begin();
                        if (isOppMachineActive[k]) {
                            Animation animation = getAngle(k, true);
                            // A failing opponent animation draw is logged. The machine's idle
                            // region is still updated below.
                            try {
                                if (animation != null)
                                    batch.draw(animation.getKeyFrame(stateOppMachineTime[k], false), allArea[k + 8].x, allArea[k + 8].y);
                                stateOppMachineTime[k] += Gdx.graphics.getDeltaTime();
                            } catch (Exception e) {
                                Log.log("e:" + e.getLocalizedMessage());
                            }
                            if (Machine_Opp_Anim[k].getTextureRegion() != animation.getKeyFrames()[0])
                                Machine_Opp_Anim[k].setTextureRegion(animation.getKeyFrames()[0]);
                        } else {
                            batch.draw(Machine_Opp_Anim[k].getTextureRegion(), allArea[k + 8].x, allArea[k + 8].y);
                            stateOppMachineTime[k] = 0;
                        }
                        batch.end();
                    }
                }
            }
        } else {
            // The shape renderer runs only between batch sessions, never inside an open begin/end
            // pair.
            shaperenderer.begin(ShapeRenderer.ShapeType.Line);
            shaperenderer.setColor(Color.RED);
            shaperenderer.circle(100, 480, 100);
            shaperenderer.end();
        }


        for (int i = 0; i < nozelready.length; i++) {
            if (nozelready[i]) {

                Animation animation = machineFire[i].getNozzleAnimation();
                if (animation != null) {
                    // A machine whose own health is zero draws no fire. Its ready flag and burst
                    // time are left as they were. Unlike the body check above, main tower health
                    // is not looked at here.
                    if ((i == 2 && (towerDownLeft == 0)) ||
                            (i == 3 && (towerDownRight == 0)) ||
                            (i == 0 && (towerDownCLeft == 0)) ||
                            (i == 1 && (towerDownCRight == 0))) {

                    } else {
                        animation.setPlayMode(Animation.PlayMode.LOOP);
                        Vector2 center = getAngleNozel(i, false);
                        if (center != null) {
                            TextureRegion[] keyFrames = animation.getKeyFrames();
                            // Each burst plays once. Frames are drawn until the accumulated time
                            // passes the last frame, then the ready flag is cleared.
                            if (!animation.isAnimationFinished(stateMachineTimeN[i])) {
                                batch.begin();
                                // Rotation is taken about the centre of the first frame's region.
                                // The firing angle is offset by -90, so an angle of 30 draws at
                                // -60.
                                batch.draw(animation.getKeyFrame(stateMachineTimeN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getTexture().getWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + machineFire[i].getAngle());
                                // A second nozzle position, when present, gets the same frame and
                                // angle as the first.
                                if (machineFire[i].getCenterposition_1() != null) {
                                    center = getAngleNozel_1(i, false);
                                    batch.draw(animation.getKeyFrame(stateMachineTimeN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getTexture().getWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + machineFire[i].getAngle());
                                }
                                batch.end();
                            } else
                                nozelready[i] = false;
                            // The time also advances on the frame that clears the flag. It is set
                            // back to zero on the next frame by the idle branch.
                            stateMachineTimeN[i] += Gdx.graphics.getDeltaTime();
                        }
                    }
                }
            } else {
                // The burst time is kept at zero while not firing, so the next burst starts from
                // the first frame.
                stateMachineTimeN[i] = 0;
            }
        }
        if (nozelreadyOpp != null) {
            for (int i = 0; i < nozelreadyOpp.length; i++) {
                if (nozelreadyOpp[i]) {
                    Animation animation = machineFireopp[i].getNozzleAnimation();
                    if (animation != null) {
                        if ((i == 2 && (towerUpLeft == 0)) ||
                                (i == 3 && (towerUpRight == 0)) ||
                                (i == 0 && (towerUpCLeft == 0)) ||
                                (i == 1 && (towerUpCRight == 0))) {

                        } else {
                            Vector2 center = getAngleNozel(i, true);
                            if (center != null) {
                                TextureRegion[] keyFrames = animation.getKeyFrames();
                                if (!animation.isAnimationFinished(stateMachineTimeOppN[i])) {
                                    batch.begin();
                                    // The opponent's angle is mirrored as -90 + 360 - angle, so an
                                    // angle of 30 draws at 240.
                                    batch.draw(animation.getKeyFrame(stateMachineTimeOppN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getTexture().getWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + 360 - machineFireopp[i].getAngle());
                                    if (machineFireopp[i].getCenterposition_1() != null) {
                                        center = getAngleNozel_1(i, true);
                                        batch.draw(animation.getKeyFrame(stateMachineTimeOppN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getTexture().getWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + 360 - machineFireopp[i].getAngle());
                                    }
                                    batch.end();
                                } else {
                                    nozelreadyOpp[i] = false;
                                }

                                stateMachineTimeOppN[i] += Gdx.graphics.getDeltaTime();
                            }
                        }
                    }
                } else {
                    stateMachineTimeOppN[i] = 0;
                }
            }
        }
    }

}
