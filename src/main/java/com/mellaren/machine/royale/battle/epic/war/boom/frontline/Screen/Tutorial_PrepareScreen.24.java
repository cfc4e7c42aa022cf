package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Tutorial_PrepareScreen extends GameScreen {

    Sprite coin;
    private GameInfo gameinf;
    Group imageadd;
    private IOHandler io;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private Image[] cards = new Image[11];

    private Utils util = new Utils();
    private int upgradeSlot;
    private boolean opencard_screen;
    private TweenManager manager1, manager2;
    long lastclick;
    private GoogleAPI api;
    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;


    //_chest opening parameters
    int tap_click;
    public static int addoncoin;
    private static int addongem;
    boolean opencardeffect;

    /**
     * Credits the chest's coins and gems, draws its cards into rem, and builds the tap-driven
     * chest opening overlay on the stage.
     */
    public void opencards(ChestData chestData, int ntotalCards, int nparts, ArrayList<InfantryInfo> deck, int chestType) {

        int coin = chestData.coins;
        int gem = chestData.gems;
        tap_click = 0;
        // Each row is an {id, amount} pair. The coin and gem rows use the ids -1001 and -1002, and
        // k counts the leading rows they take, so card rows start at k.
        int[][] rem = new int[ntotalCards][2];

        int k = 0;
        if (coin > 0) {
            rem[0] = new int[]{-1001, coin};
            addoncoin = coin;
            k = 1;

        }

        if (gem > 0) {

            rem[1] = new int[]{-1002, gem};
            addongem = gem;
            k = 2;
        }

        // The copy is taken before coins and gems are added, so the update call receives both the
        // state before the reward and the state after it.
        GameInfo gameinf2 = new GameInfo(gameinf);

        if (coin > 0)
            gameinf.setCoin(gameinf.coin + coin);
        if (gem > 0)
            gameinf.setGems(gameinf.gems + gem);


        if (gameinf2 != gameinf) {

            io.updateGameInfocontent(gameinf2, api, gameinf);
        }

        //_split the reward cards into unequal parts
        int[] partind = util.getUnequalparts(chestData.cards, nparts);

        //_deck indices, shuffled below
        List<Integer> valueList = new ArrayList<Integer>();
        for (int i = 0; i < deck.size(); i++) {

            valueList.add(i);
        }

        //_a new card is offered only while the arena still has cards to unlock

        int maxcardinarena = gameinf.arena;
        // A chest of type 2 or below, or with only one card row, never offers a new card. 11
        // matches the size of the cards array.
        boolean isNewcards = (valueList.size() < util.getMaxAvailableCardInArena(maxcardinarena)) && chestType > 2 && (ntotalCards - k) > 1 && deck.size() != 11;
        // During tutorial step 1 the parts are sorted ascending, so the smallest stack is revealed
        // first.
        if (db.getTutorialProgress() == 1)
            Arrays.sort(partind);
        Collections.shuffle(valueList);
        String[] strings = null;
        // If the split does not yield exactly nparts parts, no cards are drawn, and no screen or
        // sound appears.
        if (partind.length == nparts) {

            int s = 0;

            // Card row k takes part s and the s-th shuffled deck index. The deck must hold at
            // least ntotalCards - k entries, and partind must have at least that many parts.
            for (; k < ntotalCards; k++) {
                // Only the first card row can become the new card. Its id is kept as text in
                // strings and passed to every reveal as ncard.
                if (isNewcards) {

                    rem[k] = OpenNewCards(partind[s], deck, valueList.get(s));
                    isNewcards = false;
                    strings = new String[]{"" + rem[k][0]};


                } else
                    rem[k] = OpenCards(partind[s], deck, valueList.get(s));

                s++;
            }

            opencard_screen = true;
            final Group cards_open = new Group();


            cards_open.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.setName("cards_open");
            Image cards_open_bg = new Image(gtexture.menu_bg);
            cards_open_bg.setPosition(0, 0);
            cards_open_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.addActor(cards_open_bg);

            Image open_card_bg = new Image(gtexture.open_card_bg);
            open_card_bg.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
            open_card_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
            cards_open.addActor(open_card_bg);

            Image card_open_glow_bg = new Image(gtexture.card_open_glow_bg);
            // Centers the glow vertically on the two stacked chest halves, whose base is at 150 *
            // aspectRatio.
            card_open_glow_bg.setPosition((CAMERA_WIDTH - gtexture.card_open_glow_bg.getWidth()) / 2,
                    (aspectRatio * 150) - (gtexture.card_open_glow_bg.getHeight() - (gtexture.card_open_chest_lower.getHeight() + gtexture.card_open_chest_upper.getHeight())) / 2);
            cards_open.addActor(card_open_glow_bg);

            // chestType must be a valid CHEST_TYPE ordinal. Index 0 of the result is the lid and
            // index 1 is the lower half.
            Texture[] chesttextures = util.getOpenCardChestTextures(Utils.CHEST_TYPE.values()[chestType], gtexture);


            final Image gold_chest_lower = new Image(chesttextures[1]);
            gold_chest_lower.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_lower.getWidth()) / 2,
                    (aspectRatio * 150));
            gold_chest_lower.setSize(gtexture.card_open_chest_lower.getWidth(), gtexture.card_open_chest_lower.getHeight());
            gold_chest_lower.setOrigin(Align.center);
            cards_open.addActor(gold_chest_lower);

            final Image glow1 = new Image(gtexture.glowregion[0]);
            final Image glow2 = new Image(gtexture.glowregion[1]);
            final Image glow3 = new Image(gtexture.glowregion[2]);

            glow1.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (aspectRatio * 150) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow2.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (150 * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow3.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (150 * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow1.setOrigin(Align.center);
            glow2.setOrigin(Align.center);
            glow3.setOrigin(Align.center);

            glow1.setVisible(true);
            glow2.setVisible(false);
            glow3.setVisible(false);
            // The glows are added in reverse order so glow1 is drawn on top. Only glow1 starts
            // visible.
            cards_open.addActor(glow3);
            cards_open.addActor(glow2);
            cards_open.addActor(glow1);

            final Label tutroial_Label = new Label("Tap on chest to reveal treasure of chest", gtexture.btnstyle);
            tutroial_Label.setPosition(0, CAMERA_HEIGHT / 2);
            tutroial_Label.setSize(CAMERA_WIDTH, 30 * aspectRatio);
            tutroial_Label.setAlignment(Align.center);

            // tween type 3: alpha pulse of the glow
            Timeline.createSequence().delay(0.0f)
                    .push(Tween.to(glow1, 3, 0.6f).target(0.7f))
                    .push(Tween.to(glow1, 3, 0.6f).target(1))
                    .repeat(100, 0.3f).start(manager1);


            final Image gold_chest_upper = new Image(chesttextures[0]);
            gold_chest_upper.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_upper.getWidth()) / 2,
                    110 * aspectRatio + gtexture.card_open_chest_upper.getHeight() + 10 * aspectRatio);
            gold_chest_upper.setSize(gtexture.card_open_chest_upper.getWidth(), gtexture.card_open_chest_upper.getHeight());
            gold_chest_upper.setOrigin(Align.center);
            cards_open.addActor(gold_chest_upper);

            final Image numberring_bg = new Image(gtexture.chest_numbering);
            // Lines the counter badge up with the right edge of the lower chest half. With
            // CAMERA_WIDTH 720, chest width 300 and badge width 60, the badge sits at x = 360 +
            // 150 - 60 = 450 and ends at 510.
            numberring_bg.setPosition((CAMERA_WIDTH / 2) + ((gtexture.card_open_chest_lower.getWidth() / 2 - gtexture.chest_numbering.getWidth())),
                    (aspectRatio * 150) + gold_chest_lower.getHeight());
            numberring_bg.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            numberring_bg.setOrigin(Align.center);
            cards_open.addActor(numberring_bg);


            final Label numbertext = new Label(ntotalCards + "", gtexture.btnstyle);
            numbertext.setPosition((CAMERA_WIDTH / 2) + ((gtexture.card_open_chest_lower.getWidth() / 2 - gtexture.chest_numbering.getWidth())),
                    (aspectRatio * 150) + gold_chest_lower.getHeight());
            numbertext.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            numbertext.setAlignment(Align.center);
            numbertext.setAlignment(Align.center);

            cards_open.addActor(numbertext);

            Animation fixedsmokegreyback = new Animation(0.33f, gtexture.smokeregion);
            fixedsmokegreyback.setPlayMode(Animation.PlayMode.LOOP);

            // nearly transparent white overlay that catches the taps
            Pixmap pmap = new Pixmap(gtexture.open_card_bg.getWidth(), gtexture.open_card_bg.getHeight(), Pixmap.Format.RGB888);
            pmap.setColor(1f, 1f, 1f, 1);
            pmap.fill();

            final Image fullsize = new Image(new Texture(pmap));
            fullsize.setColor(fullsize.getColor().r, fullsize.getColor().g, fullsize.getColor().b, 0.05f);
            fullsize.setPosition(open_card_bg.getX(), open_card_bg.getY());
            cards_open.addActor(fullsize);
            pmap.dispose();
            stage.addActor(cards_open);

            final String[] ncard = strings;

            // tween type 2: scale pulse of the chest and its counter
            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(gold_chest_upper, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(gold_chest_upper, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(gold_chest_lower, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(gold_chest_lower, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(numberring_bg, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(numberring_bg, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(numbertext, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(numbertext, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            MoveToAction upwardMove = new MoveToAction();
            upwardMove.setPosition(gold_chest_upper.getX(), gold_chest_upper.getY() + gold_chest_upper.getHeight() * 1.2f);
            upwardMove.setInterpolation(Interpolation.fade);
            upwardMove.setDuration(0.1f);

            ScaleToAction upwardscaleAction = new ScaleToAction();
            upwardscaleAction.setScale(1.5f);
            upwardscaleAction.setDuration(0.2f);
            upwardscaleAction.setInterpolation(Interpolation.fade);

            SequenceAction rotateChestAnimation = getRotateChestAnimation(0.1f);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(rotateChestAnimation);
            // A count of -1 repeats the lid wobble with no end.
            repeatAction.setCount(-1);
            gold_chest_upper.addAction(repeatAction);

            final ParallelAction upandFastMoverotateChestAnimation = new ParallelAction();
            upandFastMoverotateChestAnimation.addAction(upwardMove);
            upandFastMoverotateChestAnimation.addAction(getRotateChestAnimation(0.05f));

            final SequenceAction move_rotate_scale = new SequenceAction();
            move_rotate_scale.addAction(upwardMove);
            move_rotate_scale.addAction(upwardscaleAction);

            cards_open.addActor(tutroial_Label);
            tutroial_Label.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    fullsize.hit(320f, 200, true);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            fullsize.addListener(new InputListener() {

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Undoes the 1.1 scale set on touch down, so each tap gives a short press
                    // pulse.
                    gold_chest_lower.setScale(1f);
                    glow1.setScale(1f);
                    numbertext.setScale(1f);
                    numberring_bg.setScale(1f);

                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (tutroial_Label.isVisible())
                        tutroial_Label.setVisible(false);

                    // tap_click drives the reveal. Taps 1 to ntotalCards each flip one row of rem,
                    // the next tap shows the summary, and the tap after that closes the screen.
                    // For ntotalCards = 3 the screen closes on the fifth tap.
                    if (tap_click > ntotalCards) {
                        if (imageadd != null)
                            imageadd.addAction(Actions.removeActor());
                        opencard_screen = false;
                        cards_open.addAction(Actions.removeActor());
                        setCoinAnimation(addoncoin);
                        opencardeffect = false;
                        setBottomSelected(1);

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                // One second after closing, tutorial step 2 starts only if
                                // progress is at step 2 and upgradeSlot is -1.
                                if (db.getTutorialProgress() == 2 && upgradeSlot == -1) {
                                    setTutorial2();
                                }
                            }
                        }, 1.0f);


                    } else {


                        // This branch also moves tap_click past ntotalCards, so the next tap takes
                        // the close branch.
                        if (tap_click == ntotalCards) {

                            numbertext.setVisible(false);
                            numberring_bg.setVisible(false);
                            tap_click++;
                            if (imageadd != null) {
                                imageadd.addAction(Actions.removeActor());
                            }


                            imageadd = resetStage(rem, gold_chest_lower.getY() + gold_chest_lower.getHeight());


                        } else {


                            // Taps within 800 ms of the last reveal are ignored but still
                            // consumed, so reveals come at most once per 800 ms.
                            if (TimeUtils.millis() - lastclick > 800) {

                                lastclick = TimeUtils.millis();
                                if (imageadd != null) {
                                    imageadd.addAction(Actions.removeActor());
                                }

                                tap_click++;
                                String cards = (ntotalCards - tap_click) + "";
                                numbertext.setText(cards);
                                // Stops the idle pulse of the chest and counter. From here on
                                // their scale is set by hand here and reset on touch up.
                                manager2.killAll();

                                // tap_click was already incremented, so the first reveal shows
                                // rem[0], which is the coin row when coins were granted.
                                imageadd = backcardFlip(cards_open, gold_chest_lower.getY() + gold_chest_lower.getHeight(), rem[tap_click - 1], ncard);

                                gold_chest_lower.setScale(1.1f);
                                numbertext.setScale(1.1f);
                                numberring_bg.setScale(1.1f);


                                setGlowAnimation(glow1, glow2, glow3);


                                // The lid move and scale sequence is attached only while the lid
                                // is visible.
                                if (gold_chest_upper.isVisible()) {
                                    setVisibilitygone(gold_chest_upper, 0.3f);
                                    gold_chest_upper.addAction(move_rotate_scale);
                                }


                            }

                        }

                    }
                    return true;
                }
            });


            Sound chestEffect = util.getChestSound(Utils.CHEST_TYPE.values()[chestType], soundasset);

            if (chestEffect != null)
                chestEffect.play();


        }


    }

}
