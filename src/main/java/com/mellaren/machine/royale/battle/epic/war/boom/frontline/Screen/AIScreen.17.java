package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class AIScreen extends GameScreen implements InputProcessor {

    private GameInfo gameinf;
    private Utils util;

    boolean startCountdown = false;

    public GameTexture texture;

    private SoundAsset soundasset;
    private Stage stage;
    private GoogleAPI api;


    Group group, group2;

    private void ShowMovingText(String message) {
        final Label errortext = new Label(message, this.texture.stylebig_withborder);
        errortext.setPosition(0, CAMERA_HEIGHT / 4);
        errortext.setSize(CAMERA_WIDTH, this.texture.btnstyle.font.getCapHeight());
        // 1 is the centre alignment, so the text sits centred across the full camera width.
        errortext.setAlignment(1);
        this.stage.addActor(errortext);

        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
        moveAction.setDuration(1.3f);

        AlphaAction alphaAction = new AlphaAction();
        alphaAction.setAlpha(0.1f);
        alphaAction.setDuration(1.3f);

        errortext.addAction(new ParallelAction(moveAction, alphaAction));

        // Removal at 1.4 s comes just after the 1.3 s move and fade have finished.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                errortext.addAction(Actions.removeActor());
            }
        }, 1.4f);
    }

    private void ShowMovingText(String message, final float x, final float y) {
        final Label errortext = new Label(message, this.texture.stylebig_withborder);
        // A zero in either coordinate falls back to the centred rising text, so a point on an axis
        // cannot be used as an anchor.
        if (x != 0 && y != 0) {
            // Shifts the label left by one space width per character, so 10 characters with a
            // space width of 8 start 80 units left of x.
            errortext.setPosition(x - message.length()
                    * this.texture.btnstyle.font.getSpaceWidth(), y);

            AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.1f);
            alphaAction.setDuration(1);
            alphaAction.setInterpolation(Interpolation.sineOut);

            errortext.addAction(alphaAction);
        } else {
            errortext.setPosition(0, CAMERA_HEIGHT / 3);
            errortext.setSize(CAMERA_WIDTH, this.texture.btnstyle.font.getCapHeight());
            errortext.setAlignment(1);
            MoveToAction moveAction = new MoveToAction();
            moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
            moveAction.setDuration(1.5f);

            AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.1f);
            alphaAction.setDuration(1.3f);

            errortext.addAction(new ParallelAction(moveAction, alphaAction));
        }

        this.stage.addActor(errortext);

        // The label is removed 1.4 s after it is shown, whatever its action durations are.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                errortext.addAction(Actions.removeActor());
            }
        }, 1.4f);
    }
    private void cloudanimation() {
        if (this.soundasset.clouds != null)
            soundplay(this.soundasset.clouds);

        if (api != null)
            api.hideAds(true);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Runs 2.5 s after the cloud sound starts, so the clouds and music begin only
                // after that delay.
                setAction(group, group2);
                // The flag makes StartTimer run at most once, even if this animation runs again.
                if (!startCountdown) {
                    startCountdown = true;
                    // Any exception here, including one from a null api, is logged and not
                    // rethrown, so the cloud move and music above still happen.
                    try {
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            api.StartTimer();
                        }

                    } catch (Exception e) {
                        Log.log("Exception occur into OpponentAction:"
                                + e.getLocalizedMessage());
                    }
                }

            }
        }, 2.5f);
    }

    private void setAction(Group group, Group group2) {

        MoveToAction moveAction = new MoveToAction();
        // Over 2 s, the first group slides one screen width left and the second slides two widths
        // right, clearing the view.
        moveAction.setPosition(group.getX() - CAMERA_WIDTH, group.getY());
        moveAction.setDuration(2f);
        group.addAction(moveAction);
        MoveToAction moveAction2 = new MoveToAction();
        moveAction2.setPosition(group2.getX() + 2 * CAMERA_WIDTH,
                group.getY());
        moveAction2.setDuration(2f);
        group2.addAction(moveAction2);
        gamemusic = this.util.getMusic(gameinf.arena, soundasset);
        // With no music for this arena, the clouds still move but nothing plays.
        if(gamemusic!=null){
            gamemusic.setVolume(0.6f);
            util.playMusic(gamemusic,db);
        }

    }
    private boolean checkDBoost(int x) {
        return false;
    }
    public class PowerDamageAnim {
        Animation anim[];
        Vector2 pos[];
        float state[];
        float delay;
        boolean isDone;
    }
    Music gamemusic;
    class Light {

        Color color;
        float x, y;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }
    /**
     * Called when a key was pressed
     */
    @Override
    public boolean keyDown(int keycode) {
        // Returning false marks the event as unhandled, so other input processors still receive
        // it.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    /**
     * Called when a finger or the mouse was dragged.
     *
     * @param pointer
     *
     * @return whether the input was processed
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {

        return false;
    }

    @Override
    public boolean scrolled(int amount) {

        return false;
    }

    class TouchInfo {
        public float touchX = 0;
        public float touchY = 0;
        public boolean touched = false;
    }

}
