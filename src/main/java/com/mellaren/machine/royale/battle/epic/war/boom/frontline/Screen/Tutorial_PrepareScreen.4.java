package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

// Drives the tutorial steps on the deck preparation screen.
public class Tutorial_PrepareScreen extends GameScreen {

    private GameTexture gtexture;
    private Stage stage;
    Group tutorialgrp;
    /**
     * Scale factor for the fixed offsets below, such as 10, 16 and 50. A 480 x 800 camera would
     * give about 1.67, making 50 * aspectRatio about 83.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Group[] group_;
    Group deck_group = new Group();

    private Group[] arena_chest_box = new Group[4];
    private Chest[] chestboxes = new Chest[4];
    private SlotInfo[] slotAvailable = new SlotInfo[6];

    Group changeCard;
    Rectangle bottomSquare_1;

    private Table screen1container;
    private Image tutorial_Tips;
    private Image tutorial_character;

    private Utils util = new Utils();
    MaskActor ma;
    public boolean touchDisable;
    public float lastX;

    private Rectangle handRect;
    /**
     * Counts taps through the first tutorial dialog, from 0 up to 3.
     */
    public int tapontutorial = 0;
    private int upgradeSlot;

    private SoundAsset soundasset;

    /**
     * Static, so the value is shared by every instance and survives after this screen is
     * recreated.
     */
    public static int setselected = 1;

    /**
     * Builds the overlay for the current tutorial progress, from 0 to 4. Any other value adds
     * nothing.
     */
    public void createTutorial() {

        if (db.getTutorialProgress() == 0) {
            tutorialgrp = new Group();
            // The size makes the group itself report hits over the whole screen, so its listener
            // receives taps that miss every child actor.
            tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            tutorialgrp.setPosition(0, 0);

            tutorial_character = new Image(gtexture.character);
            tutorial_character.setPosition(CAMERA_WIDTH, 0);
            Log.log("w:" + tutorial_character.getWidth() + " h:" + tutorial_character.getHeight());

            MoveToAction movefromRight = new MoveToAction();
            movefromRight.setPosition((CAMERA_WIDTH - tutorial_character.getWidth()), 0);
            movefromRight.setDuration(0.6f);
            movefromRight.setInterpolation(Interpolation.pow2Out);

            tutorial_Tips = new Image(gtexture.text_box);
            tutorial_Tips.setPosition(-tutorial_Tips.getWidth(),
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f);
            tutorial_Tips.setScaleY(1.1f);

            final MoveToAction movefromleft = new MoveToAction();
            movefromleft.setPosition(10 * aspectRatio,
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f);
            movefromleft.setDuration(0.3f);
            movefromleft.setInterpolation(Interpolation.pow2Out);

            final Label tutorial_text = new Label("", gtexture.titlestyle);
            tutorial_text.setSize(tutorial_Tips.getWidth() - 30, tutorial_Tips.getHeight() - 20);
            tutorial_text.setPosition(20 * aspectRatio,
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f + 16 * aspectRatio);
            tutorial_text.setWrap(true);
            tutorial_text.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
            tutorial_text.setAlignment(Align.center);

            // Waits until the tips box has slid in before showing the first message
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Log.log("tutorial_Tips.getX():" + tutorial_Tips.getX());
                    if (!(tutorial_Tips.getX() < -10) && tutorial_Tips.getX() > 5 * aspectRatio) {
                        util.playSFX(soundasset.tutorialpopup, db);
                        tutorial_text.setText("Hello chief, Here is your battle deck.");
                        cancel();
                        touchDisable = false;
                    }
                }
            }, 0.35f, 0.35f);

            final Image image = new Image(gtexture.tutorial_hand);
            // Places the hand half of bottomSquare_1's height below the bottom edge, so
            // bottomSquare_1 must already be set when this runs.
            image.setPosition(CAMERA_WIDTH / 2, -bottomSquare_1.getHeight() / 2);
            image.setVisible(false);
            tutorialgrp.addActor(image);

            InputListener listener = new InputListener() {

                @Override
                public boolean touchDown(InputEvent evt, float x, float y,
                                         int pointer, int button) {

                    lastX = x;
                    // Returning true keeps this listener as the touch target, which scene2d
                    // requires before it delivers touchUp.
                    return true;

                }

                @Override
                public void touchDragged(InputEvent event, float x, float y,
                                         int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    Log.log("touch tutroial grp ");
                    // A tap that arrives while touchDisable is set, or before the tips box has
                    // slid in, only clears the flag and does not advance the step.
                    if (touchDisable || !(tutorial_Tips.getX() > (5 * aspectRatio))) {
                        touchDisable = false;
                    } else {
                        // tapontutorial walks 0 to 3: second message, then hand pointer, then
                        // bottom selection, then battle start.
                        if (tapontutorial == 0) {
                            util.playSFX(soundasset.tutorialpopup, db);

                            tutorial_text.setText("You can take four unlocked machine into battle. Now follow the instructions");
                            tapontutorial++;
                        } else if (tapontutorial == 1) {
                            tutorial_Tips.setVisible(false);
                            tutorial_character.setVisible(false);
                            tutorial_text.setVisible(false);
                            util.playSFX(soundasset.tutorialpopup, db);
                            showHandOn(CAMERA_WIDTH / 2, gtexture.square1.getHeight() / 2, (int) (50 * aspectRatio));
                            image.setVisible(true);
                            setTapAction(image);
                            tapontutorial++;

                        } else if (tapontutorial == 2) {
                            // Step 2 advances on any tap, even one outside handRect, so a missed
                            // tap skips the bottom selection and the hand move.
                            if (handRect.contains(x, y)) {
                                setBottomSelected(2);
                                util.playSFX(soundasset.tutorialpopup, db);
                                showHandOn(CAMERA_WIDTH / 2, (CAMERA_HEIGHT / 2) + 10, 100);
                                image.setPosition(CAMERA_WIDTH / 2,
                                        CAMERA_HEIGHT / 2 - image.getHeight() * 0.8f);
                            }
                            tapontutorial++;
                        } else if (tapontutorial == 3) {
                            // Step 3 never advances the counter, so only a tap inside handRect
                            // leaves it, by starting the battle.
                            if (handRect.contains(x, y)) {
                                util.playSFX(soundasset.tutorialpopup, db);
                                startABattle(false);
                            }
                        }
                    }
                    super.touchUp(event, x, y, pointer, button);
                }

                // Endless rock-and-squash animation for the pointing hand
                private void setTapAction(final Image image) {
                    RotateToAction rotateaction = new RotateToAction();
                    rotateaction.setRotation(7f);
                    rotateaction.setDuration(1f);
                    rotateaction.setInterpolation(Interpolation.pow4In);

                    ScaleToAction scaleUp = new ScaleToAction();
                    scaleUp.setDuration(1f);
                    scaleUp.setInterpolation(Interpolation.pow4In);
                    scaleUp.setScale(1f, 0.9f);

                    ParallelAction par = new ParallelAction(rotateaction, scaleUp);

                    RotateToAction rotateaction1 = new RotateToAction();
                    rotateaction1.setRotation(-7f);
                    rotateaction1.setDuration(1f);
                    rotateaction1.setInterpolation(Interpolation.pow4In);

                    ScaleToAction scaleUp1 = new ScaleToAction();
                    scaleUp1.setDuration(1f);
                    scaleUp1.setScale(1f, 1f);
                    scaleUp1.setInterpolation(Interpolation.pow4In);

                    ParallelAction par2 = new ParallelAction(rotateaction1, scaleUp1);

                    SequenceAction seq = new SequenceAction(par, par2);
                    RepeatAction ra = new RepeatAction();
                    ra.setAction(seq);
                    ra.setCount(RepeatAction.FOREVER);
                    image.addAction(ra);
                }

            };

            // Builds three 480 x 800 pixmaps: a fully transparent base, a 60 % black overlay and
            // the mask from getMaskPixmap. Each becomes a texture before its pixmap is disposed,
            // because libGDX uploads the pixel data to the GPU when the Texture is constructed.
            Runnable onStartAction = new Runnable() {

                @Override
                public void run() {

                    // Transparent base, dimmed overlay and the cut-out mask for the highlight
                    Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap1.setColor(1, 1, 1, 0.0f);
                    maskPixmap1.fill();

                    // Pixmap.setFilter is a static setting, so it affects scaled drawing in every
                    // pixmap from here on, not just this one.
                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap.setColor(0, 0, 0, 0.6f);
                    maskPixmap.fill();

                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap2 = getMaskPixmap(CAMERA_WIDTH / 2,
                            +(int) (gtexture.square1.getHeight() + 10),
                            (int) (0 * aspectRatio));

                    Texture textureA = new Texture(maskPixmap1);
                    Texture textureB = new Texture(maskPixmap);
                    Texture textureMask = new Texture(maskPixmap2);

                    maskPixmap.dispose();
                    maskPixmap2.dispose();
                    maskPixmap1.dispose();

                    ma = new MaskActor(textureA, textureB, textureMask,
                            gtexture.shader);

                    // scene2d draws children in the order they are added. Adding ma first keeps
                    // the character, tips box and text drawn above the dimmed overlay.
                    tutorialgrp.addActor(ma);

                    tutorialgrp.addActor(tutorial_character);
                    tutorial_character.addAction(movefromRight);
                    tutorialgrp.addActor(tutorial_Tips);
                    tutorialgrp.addActor(tutorial_text);

                }

            };

            Runnable onLastAction = new Runnable() {

                @Override
                public void run() {

                    tutorial_Tips.addAction(movefromleft);

                }

            };

            tutorialgrp.addListener(listener);
            // The sequence starts the tips slide only after onStartAction has put the tips box
            // into the group.
            tutorialgrp.addAction(Actions.sequence(Actions.run(onStartAction),
                    Actions.run(onLastAction)));
            stage.addActor(tutorialgrp);

        } else if (db.getTutorialProgress() == 1) {

            // With no first chest nothing is shown. setselected changes to 2 whenever the chest
            // exists, even if it is not opened yet.
            if (chestboxes[0] != null) {
                setselected = 2;
                if (chestboxes[0].isOpened()) {
                    tutorialgrp = new Group();
                    tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                    tutorialgrp.setPosition(0, 0);

                    Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap1.setColor(1, 1, 1, 0.0f);
                    maskPixmap1.fill();

                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap.setColor(0, 0, 0, 0.6f);
                    maskPixmap.fill();

                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    // Mask pixmaps are addressed from the top edge downward, unlike stage
                    // coordinates that grow upward. That is why the hole position and the tap
                    // rectangle below use different formulas.
                    Pixmap maskPixmap2 = getMaskPixmap(
                            (int) (gtexture.battle_card_bg.getWidth() * 0.85f),
                            (int) (CAMERA_HEIGHT / 2 - gtexture.battle_chest_bg.getHeight() * 1.9f),
                            (int) (50 * aspectRatio));

                    Texture textureA = new Texture(maskPixmap1);
                    Texture textureB = new Texture(maskPixmap);
                    Texture textureMask = new Texture(maskPixmap2);

                    maskPixmap.dispose();
                    maskPixmap2.dispose();
                    maskPixmap1.dispose();

                    ma = new MaskActor(textureA, textureB, textureMask,
                            gtexture.shader);
                    // ma and the label stay hidden until the 0.8 s timer below reveals them and
                    // attaches the tap handling.
                    ma.setVisible(false);
                    tutorialgrp.addActor(ma);

                    final Label tutorial_text = new Label("Tap to unlock battle chest ", gtexture.titlestyle);
                    tutorial_text.setSize(480, 50 * aspectRatio);
                    tutorial_text.setPosition(0, CAMERA_HEIGHT / 2 - 50 * aspectRatio);
                    tutorial_text.setWrap(true);
                    tutorial_text.setScale(1.1f);
                    tutorial_text.setColor(1f, 0.84f, 0f, 1);
                    tutorialgrp.addActor(tutorial_text);
                    tutorial_text.setVisible(false);
                    tutorial_text.setAlignment(Align.left);

                    stage.addActor(tutorialgrp);

                    util.playSFX(soundasset.tutorialpopup, db);

                    final Rectangle chest_rect = new Rectangle(gtexture.battle_card_bg.getWidth() * 0.35f,
                            (int) (CAMERA_HEIGHT / 2 - gtexture.battle_chest_bg.getHeight() * 2.0f - 50 * aspectRatio),
                            gtexture.battle_chest_bg.getWidth(), gtexture.battle_chest_bg.getHeight());
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            ma.setVisible(true);
                            tutorial_text.setVisible(true);

                            ma.addInputListener(new InputListener() {

                                @Override
                                public boolean touchDown(InputEvent evt, float x, float y,
                                                         int pointer, int button) {

                                    // The first tap on the chest, while getOpenedTime() is 0, only
                                    // changes the text and shows the prompt. The next tap on it
                                    // opens the chest and removes the whole tutorial group. Taps
                                    // outside chest_rect are consumed and do nothing.
                                    if (chest_rect.contains(x, y) && chestboxes[0].getOpenedTime() == 0) {
                                        util.playSFX(soundasset.tutorialpopup, db);
                                        tutorial_text.setText("Chest is unlocked Tap to open");
                                        createPromptForChest(arena_chest_box[0].getX() + (arena_chest_box[0].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2,
                                                arena_chest_box[0].getY() + gtexture.battle_card_bg.getHeight(),
                                                0, false);

                                    } else if (chest_rect.contains(x, y) && chestboxes[0].getOpenedTime() != 0) {
                                        Log.log("2nd");
                                        util.playSFX(soundasset.tutorialpopup, db);
                                        openAchest();
                                        // removeActor takes effect when the group next acts, so
                                        // the listener finishes this call normally.
                                        tutorialgrp.addAction(Actions.removeActor());
                                    }

                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent evt, float x, float y,
                                                    int pointer, int button) {

                                    super.touchUp(evt, x, y, pointer, button);
                                }

                            });
                            cancel();
                        }
                    }, 0.8f);
                }
            }

        } else if (db.getTutorialProgress() == 2) {

            // Selects bottom tab 1 before setTutorial2 builds its overlay.
            setBottomSelected(1);

            setTutorial2();

        } else if (db.getTutorialProgress() == 3) {

            setBottomSelected(1);

            upgradeSlot = 0;

            if (upgradeSlot != -1) {
                tutorialgrp = new Group();
                tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                tutorialgrp.setPosition(0, 0);

                Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                maskPixmap1.setColor(1, 1, 1, 0.0f);
                maskPixmap1.fill();

                Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                maskPixmap.setColor(0, 0, 0, 0.7f);
                maskPixmap.fill();

                Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                // Forces the table layout so group_[upgradeSlot] reports its final X and Y before
                // those values are used for the mask and the hit rectangles.
                screen1container.validate();

                // Cuts a card-sized rectangular hole over the deck slot. group_[upgradeSlot] must
                // exist; with upgradeSlot 0 that is the first deck slot.
                Pixmap maskPixmap2 = getRectMaskPixmap(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.card[0].getHeight() - group_[upgradeSlot].getY() + aspectRatio * 10),
                        gtexture.card[0].getWidth(),
                        gtexture.card[0].getHeight());

                Texture textureA = new Texture(maskPixmap1);
                Texture textureB = new Texture(maskPixmap);
                Texture textureMask = new Texture(maskPixmap2);

                maskPixmap.dispose();
                maskPixmap2.dispose();
                maskPixmap1.dispose();

                ma = new MaskActor(textureA, textureB, textureMask,
                        gtexture.shader);
                ma.setVisible(false);
                tutorialgrp.addActor(ma);

                screen1container.validate();

                // "\n" forces the line breaks regardless of the label width.
                final Label tutorial_text = new Label("Tap and\n Change Card ", gtexture.titlestyle);
                tutorial_text.setSize(CAMERA_WIDTH, 50 * aspectRatio);
                tutorial_text.setPosition(0, (int) (CAMERA_HEIGHT * 0.55f + 105 * aspectRatio));
                tutorial_text.setWrap(true);
                tutorial_text.setColor(1f, 0.84f, 0f, 1);
                tutorial_text.setScale(1.1f);
                tutorial_text.setAlignment(Align.center);
                tutorialgrp.addActor(tutorial_text);
                tutorial_text.setVisible(false);

                stage.addActor(tutorialgrp);

                final Rectangle chest_rect = new Rectangle(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.5f + group_[upgradeSlot].getY() + aspectRatio * 10),
                        gtexture.card[0].getWidth(),
                        gtexture.card[0].getHeight());

                final Rectangle chest_rect_change = new Rectangle(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.55f + group_[upgradeSlot].getY() + 10 * aspectRatio - 3 * gtexture.btn_bg.getHeight()),
                        gtexture.btn_bg.getWidth(),
                        gtexture.btn_bg.getHeight());

                // The change-card and use-button rectangles copy changeCard's bounds as they are
                // when this tutorial is built. Later moves of changeCard are not reflected, and
                // changeCard must be non-null here.
                final Rectangle chest_rect_change_card = new Rectangle(
                        CAMERA_WIDTH / 2 - gtexture.card[0].getWidth() / 2,
                        (int) changeCard.getY(),
                        (int) changeCard.getWidth(),
                        (int) changeCard.getHeight());

                final Rectangle chest_rect_use_button = new Rectangle(
                        CAMERA_WIDTH / 2 - gtexture.btn_bg.getWidth() / 2,
                        changeCard.getY() - gtexture.btn_bg.getHeight(),
                        gtexture.btn_bg.getWidth(),
                        gtexture.btn_bg.getHeight());

                util.playSFX(soundasset.tutorialpopup, db);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        ma.setVisible(true);
                        tutorial_text.setVisible(true);
                        ma.addInputListener(new InputListener() {

                            // The label text tracks which step of the change-card flow is active
                            @Override
                            public boolean touchDown(InputEvent evt, float x, float y,
                                                     int pointer, int button) {

                                // The label text doubles as the step state. Each branch checks the
                                // exact string set by the previous step, so editing any of these
                                // texts requires changing both its setText and its equals checks,
                                // or the flow stalls.
                                if (chest_rect.contains(x, y) && !tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")
                                        && !tutorial_text.getText().toString().equals("Tap On Card to use Machine")
                                        && !tutorial_text.getText().toString().equals("Tap On Use Button")) {
                                    Log.log("ma clicked chest rect");
                                    util.playSFX(soundasset.tutorialpopup, db);
                                    tutorial_text.setText("Tap \nOn Change \nButton");

                                    tutorialDeckClicked(upgradeSlot);

                                    // Enlarges the hole to the selected-card background height
                                    // once the slot has been tapped.
                                    Pixmap maskPixmap2 = getRectMaskPixmap(
                                            (int) group_[upgradeSlot].getX(),
                                            (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.selected_card_bg.getHeight() / 2 - group_[upgradeSlot].getY() + 10 * aspectRatio),
                                            gtexture.card[0].getWidth(),
                                            gtexture.selected_card_bg.getHeight());

                                    Texture textureB = new Texture(maskPixmap2);
                                    ma.setMask(textureB);

                                    maskPixmap2.dispose();

                                } else if (chest_rect_change.contains(x, y) && tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")) {
                                    Log.log("ma clicked chest_rect_change");

                                    util.playSFX(soundasset.tutorialpopup, db);

                                    // Moves the text above the change card, 70 * aspectRatio over
                                    // its top, so it does not cover the highlighted card.
                                    tutorial_text.setPosition(0, changeCard.getY() + gtexture.card[0].getHeight() + 70 * aspectRatio);
                                    tutorial_text.setText("Tap On Card to use Machine");

                                    setChangeCard(slotAvailable[upgradeSlot]);

                                    Log.log("change card height :" + (deck_group.getY() - changeCard.getHeight()));

                                    // The next hole is placed at the change card, offset from the
                                    // top by the title bar height.
                                    Pixmap maskPixmap2 = getRectMaskPixmap(0, gtexture.title_bg.getHeight(), (int) changeCard.getWidth(),
                                            (int) changeCard.getHeight());

                                    Texture textureB = new Texture(maskPixmap2);
                                    ma.setMask(textureB);
                                    maskPixmap2.dispose();

                                } else if (chest_rect_change_card.contains(x, y) && tutorial_text.getText().toString().equals("Tap On Card to use Machine")) {
                                    Log.log("clicked card");
                                    util.playSFX(soundasset.tutorialpopup, db);

                                    tutorial_text.setText("Tap On Use Button");

                                    // Selects the first card in the change list, index 0.
                                    selectChangecard(0);

                                } else if (chest_rect_use_button.contains(x, y) && tutorial_text.getText().toString().equals("Tap On Use Button")) {
                                    Log.log("change  card");
                                    util.playSFX(soundasset.tutorialpopup, db);

                                    clickUseButton();
                                }

                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent evt, float x, float y,
                                                int pointer, int button) {

                                super.touchUp(evt, x, y, pointer, button);
                            }
                        });
                        cancel();
                    }
                }, 0.8f);
            }

        } else if (db.getTutorialProgress() == 4) {
            Log.log("tutorial progress 4");

            // Waits 0.9 s before selecting bottom tab 2 and starting the last battle tutorial. The
            // task runs once.
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    setBottomSelected(2);
                    setLastBattleTutorial();
                    cancel();
                }
            }, 0.9f);

        }

    }


}
