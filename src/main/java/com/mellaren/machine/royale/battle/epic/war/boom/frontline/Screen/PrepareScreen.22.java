/*
 * Builds and runs the chest-opening sequence. opencards first credits the chest's coins and gems
 * to gameinf and saves the change through io. It then fills a table with one entry per card slot,
 * currency first, then the remaining slots from swapcardex. Next it stacks a full-screen group of
 * chest images, glow overlays, a counter and a transparent click area on the stage. From there a
 * tap counter drives the flow: each tap reveals one slot, the tap after the last slot shows a
 * summary, and the next tap removes the group and starts the coin animation.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.audio.Sound;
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
import java.util.Collections;
import java.util.List;

public class PrepareScreen extends GameScreen {

    /**
     * Coin reward of the most recently opened chest, handed to setCoinAnimation when the open-card
     * group is closed; static, so it is shared across instances.
     */
    public static int addoncoin;
    private static int addongem;
    Sprite coin;
    private GameInfo gameinf;
    Group imageadd;
    private IOHandler io;
    /**
     * manager1 drives the endless glow pulse, and manager2 drives the chest and counter scale
     * pulses, which the first reveal tap kills.
     */
    private TweenManager manager1, manager2;
    /**
     * Height-to-width ratio used to scale the fixed vertical offsets below, e.g. the lower chest
     * sits at 150 * aspectRatio.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Image[] cards = new Image[11];
    private Utils util = new Utils();
    /**
     * True while the open-card group is on the stage; set when it is built and cleared by the
     * closing tap.
     */
    private boolean opencard_screen;
    /**
     * Time in milliseconds of the last accepted reveal tap, used to ignore reveal taps less than
     * 500 ms apart.
     */
    long lastclick;
    /**
     * Taps handled since opencards started: 1..maximum_cards reveal slots, maximum_cards + 1 shows
     * the summary, and anything past that closes.
     */
    int tap_click;
    boolean opencardeffect;
    private GoogleAPI api;
    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    /**
     * Credits currency, builds the slot table templist, where each row is {id, amount}, and opens
     * the tap-driven reveal screen. mode indexes Utils.CHEST_TYPE.values() and must be a valid
     * ordinal.
     */
    public void opencards(ChestData data,int maximum_cards,int availcard,ArrayList<InfantryInfo> swapcardex,int mode) {

        int coins = data.coins;
        int gems = data.gems;
        // Reset here so a new chest always starts revealing from slot 0, whatever the previous
        // chest left behind.
        tap_click = 0;
        int[][] templist = new int[maximum_cards][2];
        // coin and gem rewards take the first card slots
        int selcard;
        // Coins, when present, always take slot 0, tagged with -1001; selcard marks the first slot
        // left for cards.
        if (coins > 0) {
            templist[0]  = new int[]{-1001,coins};
            addoncoin = coins;
            selcard = 1;
        } else {
            selcard = 0;
        }

        // Gems, when present, take slot 1, tagged with -1002, which pushes the first card slot to
        // 2.
        if (gems > 0) {
            templist[1] = new int[]{-1002,gems};
            addongem = gems;
            selcard = 2;
        }

        // Snapshot taken before crediting, so updateGameInfocontent receives both the old and the
        // updated state.
        GameInfo oldinfo = new GameInfo(gameinf);
        if (coins > 0) {
            gameinf.setCoin(gameinf.coin + coins);
        }
        if (gems > 0) {
            gameinf.setGems(gameinf.gems + gems);
        }
        if (oldinfo != gameinf) {
           io.updateGameInfocontent(oldinfo, api, gameinf);
        }
        // The per-slot values passed to OpenCards/OpenNewCards come from here; the whole screen is
        // built only if exactly availcard values come back.
        int[] nocard = util.getUnequalparts(data.cards,availcard);

        // Indices into swapcardex; once shuffled, list.get(i) picks a random, non-repeating entry
        // for each card slot.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < swapcardex.size(); i++) {
           list.add(i);
        }

        // Allows one new card when fewer swap entries exist than the arena's maximum, mode > 2, at
        // least two card slots remain after currency, and swapcardex does not hold 11 entries.
        boolean neworold = list.size()<util.getMaxAvailableCardInArena(gameinf.arena)&&mode>2&&maximum_cards-selcard>1&&swapcardex.size()!=11;
        Collections.shuffle(list);

        if (nocard.length == availcard) {
            String[] card = null;
            int i = 0;
            // Fills slots selcard..maximum_cards-1, with i counting from 0 into nocard and list.
            // Example: maximum_cards = 5 with coins and gems gives slots 2, 3, 4 from
            // nocard[0..2], so nocard and list need at least that many entries.
            for (; selcard < maximum_cards; selcard++) {
				// Only the first card slot can be new: neworold is cleared at once, and the new
				// card's id is kept in card for backcardFlip.
				if(neworold){
					templist[selcard] = OpenNewCards(nocard[i],swapcardex,list.get(i));
					card = new String[]{String.valueOf(templist[selcard][0])};
					neworold = false;
				}else {
					templist[selcard] = OpenCards(nocard[i],swapcardex,list.get(i));
				}
             i++;
            }
            opencard_screen = true;
            Group cards_open = new Group();
            cards_open.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.setName("cards_open");
            Image blackboard = new Image(gtexture.menu_bg);
            blackboard.setPosition(0, 0);
            blackboard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.addActor(blackboard);
            Image temp = new Image(gtexture.open_card_bg);
            temp.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
            temp.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
            cards_open.addActor(temp);

            // Centres the glow behind the chest, shifting it down by half the amount its height
            // exceeds the two chest halves combined.
            Image card_open_glow_bg = new Image(gtexture.card_open_glow_bg);
            card_open_glow_bg.setPosition((CAMERA_WIDTH - gtexture.card_open_glow_bg.getWidth()) / 2, (150.0f * aspectRatio) - (gtexture.card_open_glow_bg.getHeight() - (gtexture.card_open_chest_lower.getHeight() + gtexture.card_open_chest_upper.getHeight())) / 2);
            cards_open.addActor(card_open_glow_bg);

            // Element 1 is drawn as the lower chest and element 0 as the lid, both sized from the
            // default card_open_chest textures.
            Texture[] chestart = util.getOpenCardChestTextures(Utils.CHEST_TYPE.values()[mode],gtexture);

            Image card_open_chest = new Image(chestart[1]);
            card_open_chest.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_lower.getWidth()) / 2, (150.0f * aspectRatio));
            card_open_chest.setSize(gtexture.card_open_chest_lower.getWidth(), gtexture.card_open_chest_lower.getHeight());
            card_open_chest.setOrigin(Align.center);
            cards_open.addActor(card_open_chest);

            Image overlay = new Image(gtexture.glowregion[0]);
            Image overlay1 = new Image(gtexture.glowregion[1]);
            Image overlay2 = new Image(gtexture.glowregion[2]);

            // All three overlays share one position, centred horizontally and overlapping the top
            // of the lower chest by a quarter of the glow height.
            overlay.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay1.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay2.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay.setOrigin(Align.center);
            overlay1.setOrigin(Align.center);
            overlay2.setOrigin(Align.center);

            overlay.setVisible(true);
            overlay1.setVisible(false);
            overlay2.setVisible(false);
            // Added in reverse, so overlay is drawn on top; only it starts visible, and
            // setGlowAnimation later receives all three.
            cards_open.addActor(overlay2);
            cards_open.addActor(overlay1);
            cards_open.addActor(overlay);
            // Pulses overlay between targets 0.7 and 1 using tween type 3, repeating 100 times
            // with a 0.3 s gap, on manager1.
            Timeline.createSequence().delay(0).push(Tween.to(overlay, 3, 0.6f).target(0.7f)).push(Tween.to(overlay, 3, 0.6f).target(1f)).repeat(100, 0.3f).start(manager1);

            Image card_open_chest_upper = new Image(chestart[0]);
            card_open_chest_upper.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_upper.getWidth()) / 2, (110.0f * aspectRatio) + (gtexture.card_open_chest_upper.getHeight()) + (10.0f * aspectRatio));
            card_open_chest_upper.setSize(gtexture.card_open_chest_upper.getWidth(), gtexture.card_open_chest_upper.getHeight());
            card_open_chest_upper.setOrigin(Align.center);
            cards_open.addActor(card_open_chest_upper);

            // The badge and the counter label share the same rectangle at the upper-right corner
            // of the lower chest, so the number sits on the badge.
            Image chestnumbering = new Image(gtexture.chest_numbering);
            chestnumbering.setPosition(CAMERA_WIDTH / 2 + (gtexture.card_open_chest_lower.getWidth() / 2) - gtexture.chest_numbering.getWidth(), 150 * aspectRatio + card_open_chest.getHeight());
            chestnumbering.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            chestnumbering.setOrigin(Align.center);
            cards_open.addActor(chestnumbering);

            // Starts at maximum_cards and counts down with each reveal tap.
            Label tapbutton = new Label("" + maximum_cards, gtexture.btnstyle);
            tapbutton.setPosition(CAMERA_WIDTH / 2 + (gtexture.card_open_chest_lower.getWidth() / 2) - gtexture.chest_numbering.getWidth(), 150 * aspectRatio + card_open_chest.getHeight());
            tapbutton.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            tapbutton.setAlignment(Align.center);
            tapbutton.setAlignment(Align.center);
            cards_open.addActor(tapbutton);

            new Animation(0.33F, gtexture.smokeregion).setPlayMode(Animation.PlayMode.LOOP);

            // Nearly invisible image placed at the top background's position and added after
            // everything else, so in this group it is hit first and receives the taps.
            Image clickbox = new Image(gtexture.transparenttex);
            clickbox.setColor(clickbox.getColor().r, clickbox.getColor().g, clickbox.getColor().b, 0.05f);
            clickbox.setPosition(temp.getX(), temp.getY());
            cards_open.addActor(clickbox);
            stage.addActor(cards_open);

            // Each timeline grows an actor to 1.1 over 0.4 s, pauses 0.2 s and shrinks back,
            // repeating 10 times with 2 s between rounds, until the first reveal calls
            // manager2.killAll().
            Timeline.createSequence().delay(1).push(Tween.to(card_open_chest_upper, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(card_open_chest_upper, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times

            Timeline.createSequence().delay(1).push(Tween.to(card_open_chest, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(card_open_chest, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            Timeline.createSequence().delay(1).push(Tween.to(chestnumbering, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(chestnumbering, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            Timeline.createSequence().delay(1).push(Tween.to(tapbutton, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(tapbutton, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            // Moves the lid up by 1.2 times its height over 0.1 s; it is the first step of
            // chest_up.
            MoveToAction selectedFinal_action = new MoveToAction();
            selectedFinal_action.setPosition(card_open_chest_upper.getX(), card_open_chest_upper.getY() + card_open_chest_upper.getHeight() * 1.2f);
            selectedFinal_action.setInterpolation(Interpolation.fade);
            selectedFinal_action.setDuration(0.1f);

            // Despite its name, this scales the lid to 1.5 over 0.2 s after the move.
            ScaleToAction moveToAction = new ScaleToAction();
            moveToAction.setScale(1.5f);
            moveToAction.setDuration(0.2f);
            moveToAction.setInterpolation(Interpolation.fade);
            // The lid loops the getRotateChestAnimation(0.1f) sequence forever from the moment the
            // screen opens.
            SequenceAction sequenceAction = getRotateChestAnimation(0.1f);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            card_open_chest_upper.addAction(repeatAction);

            ParallelAction chest_move_rotate = new ParallelAction();
            chest_move_rotate.addAction(selectedFinal_action);
            SequenceAction chest_rotate = getRotateChestAnimation(0.05f);
            chest_move_rotate.addAction(chest_rotate);

            // Run once on the first reveal, while the lid is still visible: it lifts the lid, then
            // enlarges it as setVisibilitygone hides it.
            SequenceAction chest_up = new SequenceAction();
            chest_up.addAction(selectedFinal_action);
            chest_up.addAction(moveToAction);

            // card is reassigned in the loop, so the listener captures these final copies instead.
            final int[][] finalTemplist = templist;
            InputListener inputListener;
            final String[] finalCard = card;
            clickbox.addListener(inputListener = (new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Closing tap: removes the last card display and the whole group, then plays
                    // the coin animation for addoncoin.
                    if (tap_click > maximum_cards) {
                       if(imageadd != null){
                           imageadd.addAction(Actions.removeActor());
                       }
                        opencard_screen = false;
                        cards_open.addAction(Actions.removeActor());
                        setCoinAnimation(addoncoin);
                        opencardeffect = false;


                    } else if (tap_click == maximum_cards) {
                        // Tap after the last slot: hides the counter, advances tap_click past
                        // maximum_cards so the next tap closes, and swaps the last card for the
                        // resetStage summary of every slot.
                        tapbutton.setVisible(false);
                        chestnumbering.setVisible(false);
                        tap_click++;
                        if(imageadd != null){
                            imageadd.addAction(Actions.removeActor());
                        }
                        imageadd = resetStage(finalTemplist, card_open_chest.getY() + card_open_chest.getHeight());
                    } else {
                        // Only reveal taps are throttled; summary and closing taps act at once.
                        long millisNew = TimeUtils.millis();
                        if ((millisNew - PrepareScreen.this.lastclick) > 500) {
                            PrepareScreen.this.lastclick = millisNew;
                            if(imageadd != null){
                                imageadd.addAction(Actions.removeActor());
                            }
                            tap_click++;
                            // Example: with maximum_cards = 3, the first tap shows 2 and reveals
                            // finalTemplist[0], and the third shows 0 and reveals
                            // finalTemplist[2].
                            tapbutton.setText("" + (maximum_cards - tap_click));

                            manager2.killAll();
                            imageadd = backcardFlip(cards_open, card_open_chest.getY() + card_open_chest.getHeight(), finalTemplist[tap_click - 1],finalCard);
                            // Press feedback: these actors grow while the finger is down, and
                            // touchUp restores scale 1.
                            card_open_chest.setScale(1.1f);
                            tapbutton.setScale(1.1f);
                            chestnumbering.setScale(1.1f);

                            setGlowAnimation(overlay,overlay1,overlay2);

                            // The lid is hidden only once, so later taps leave chest_up alone.
                            if(card_open_chest_upper.isVisible()){
                                setVisibilitygone(card_open_chest_upper,0.3f);
                                card_open_chest_upper.addAction(chest_up);
                            }
                        }
                    }
                    // Returning true lets scene2d deliver the matching touchUp that undoes the
                    // press scaling.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    card_open_chest.setScale(1);
                    overlay.setScale(1);
                    tapbutton.setScale(1);
                    chestnumbering.setScale(1);
                    super.touchUp(event, x, y, pointer, button);
                }
            }));

            // One sound per opening, chosen by chest type; nothing plays when util returns null
            // for that type.
            Sound chestOpenSound = util.getChestOpenSound(Utils.CHEST_TYPE.values()[mode],soundasset);
            if(chestOpenSound != null){
                util.playSFX(chestOpenSound,db);
            }
        }
    }
}
