/*
 * Builds and manages the card-picker panel that lets the player swap which infantry sits in one of
 * six deck slots. updateChangeCardList filters the character map down to opened units of the
 * matching machine type that are not already slotted, then builds one animated card group per unit
 * inside a scrolling table. Tapping a card group selects or deselects it, and tapping its "Use"
 * label writes the unit into the clicked slot and refreshes the deck. The shared fields
 * ChangeCardItemSelected, deckclicked, slotAvailable and switching_start carry state between these
 * listeners, and resetChangeCardPosition slides the layout back and drops the old scroll pane.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen holding the deck slots and the panel used to replace the infantry in one of them.
 */
public class PrepareScreen extends GameScreen {

    /**
     * Panel group that is shown while a slot is being changed and hidden once a card is used or no
     * card is left to offer.
     */
    Group changeCard;
    /**
     * Table that receives the freshly built scroll pane every time the card list is rebuilt.
     */
    private Table container_change_card;
    private IOHandler io;
    /**
     * Moved together with deck_group by resetChangeCardPosition so the two stay aligned.
     */
    private Group parent_group;
    /**
     * Height-to-width ratio of the camera, used throughout as the unit for padding and small
     * offsets.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    Group deck_group = new Group();
    /**
     * One group per offered card, indexed in the same order as the filtered list, so a listener's
     * captured index points to its own card.
     */
    Group scrollgrp[] = null;

    /**
     * Set to false whenever a card is used or the list turns out empty.
     */
    private boolean switching_start = false;
    /**
     * Six deck slots; checkAvailableinSlot reads every entry, and the Use listener rewrites the
     * entry at deckclicked.
     */
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    private Table change_card_table;
    private ScrollPane scroll_changeCard;
    private Utils util = new Utils(); //Utilities Class
    /**
     * Index into scrollgrp of the highlighted card, or -1 when none is selected.
     */
    private int ChangeCardItemSelected;
    /**
     * Index of the deck slot that a chosen card is written into.
     */
    private int deckclicked;
    private CharacterInfoMap chInfo;
    private GoogleAPI api; //Google Api hook
    private GameTexture gtexture; //Texture Bundle
    private SoundAsset soundasset;


    //HUD Card Changer Method Block
    private boolean updateChangeCardList(final int type_of_infantry) {

        // Returns false and hides the panel when there is nothing to offer, otherwise true after
        // the new scroll pane is added to container_change_card.
        float card_width;
        int type = 0;

        // Reads key "infant8" directly, so the map must contain that entry before this method
        // runs.
        Log.log("change list" + chInfo.getInfoMap().get("infant" + 8).getTypeofinfant());

        // Width left after 30 units of side padding and four card widths, split over three gaps;
        // it is used below as horizontal spacing between cells.
        card_width = ((CAMERA_WIDTH - (30 * aspectRatio) -
                (gtexture.card[0].getWidth() * 4)) / 3f);

        // Infantry types 4 and 5 map to machine type 1 and every other value maps to 0, so only
        // cards of that machine type are listed.
        if (type_of_infantry == 4 || type_of_infantry == 5) {
            type = 1;
        }

        // Builds a new table and pane on each call; the old pane is removed by
        // resetChangeCardPosition rather than reused.
        change_card_table = new Table();
        scroll_changeCard = new ScrollPane(change_card_table);
        change_card_table.padLeft(15 * aspectRatio).padRight(15 * aspectRatio).padBottom(0).defaults().expandY().space(1 * aspectRatio, 2 * card_width, 1 * aspectRatio, 2 * card_width);

        Map<String, InfantryInfo> info_map = chInfo.getInfoMap();
        List<InfantryInfo> infan_list = new ArrayList<InfantryInfo>();

        // New List
        for (Map.Entry<String, InfantryInfo> it : info_map.entrySet()) {
            int infan_type = it.getValue().getMachine_type();
            boolean infan_status = it.getValue().isOpened();
            // A unit is offered only if it matches the machine type, is opened, and is not already
            // placed in any of the six slots.
            if (infan_type == type && infan_status && !checkAvailableinSlot(it.getValue().getTypeofinfant())) {
                Log.log(type + "machine type opened :" + it.getValue().getTypeofinfant());
                infan_list.add(it.getValue());
            }
        }

        if (infan_list.size() == 0) {
            switching_start = false;
            changeCard.setVisible(false);
            return false;
        }

        // Vertical base for the xp row: the selected background height minus a 10-unit margin, one
        // card height and the arrow height.
        float y_card = gtexture.selected_card_bg.getHeight() - 10 * aspectRatio
                - gtexture.card[0].getHeight() - gtexture.green_arrow.getHeight();
        // Horizontal offset that centres the wider selection background behind the card; the
        // background is placed at -x_o.
        float x_o = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;

        scrollgrp = new Group[infan_list.size()];

        for (int i = 0; i < infan_list.size(); i++) {


            scrollgrp[i] = new Group();
            scrollgrp[i].setSize(gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());

            Image levelup;
            Image progressBar;
            Image shine;
            Label useButton;

            final InfantryInfo infantryinfo = infan_list.get(i);

            //MaxExperience Points for a level
            int infantLevel = infantryinfo.getxpLevel();
            // XP needed to fill the current level doubles per level, for example level 0 needs 10
            // and level 2 needs 10 * 2^2 = 40.
            double maxXp = 10 * (Math.pow(2, infantLevel));

            // With no pending XP and a bar that is not exactly full, the card gets a static blue
            // arrow and an Info button; otherwise it gets a green arrow, an Upgrade button and the
            // shine sweep.
            if (infantryinfo.getAvailableXp() <= 0 && infantryinfo.getXP() != maxXp) {
                levelup = new Image(gtexture.blue_arrow);
                progressBar = new Image(gtexture.blue_fill);
                final Label info = new Label("Info", gtexture.btnstyle);
                setInfoListener(info, infantryinfo.getTypeofinfant());
                useButton = info;
                shine = new Image(gtexture.shine);
                shine.setVisible(false);

            } else {
                levelup = new Image(gtexture.green_arrow);
                progressBar = new Image(gtexture.green_fill);
                final Label levelUp = new Label("Upgrade", gtexture.btnstyle);
                setUpgradeListener(levelUp, infantryinfo.getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(true);

                // Pulses the green arrow from scale 1 to 1.1 and back, 0.7 seconds each way.
                ScaleToAction scaleTo1 = new ScaleToAction();
                scaleTo1.setDuration(.7f);
                scaleTo1.setInterpolation(Interpolation.sine);
                scaleTo1.setScale(1.1f);

                ScaleToAction scaleTo2 = new ScaleToAction();
                scaleTo2.setScale(1f);
                scaleTo2.setInterpolation(Interpolation.sine);
                scaleTo2.setDuration(.7f);

                SequenceAction scale = new SequenceAction(scaleTo1, scaleTo2);

                RepeatAction r1 = new RepeatAction();
                r1.setAction(scale);
                // A count of -1 makes the repeat run forever while the actor lives.
                r1.setCount(-1);
                levelup.addAction(r1);

                useButton = levelUp;
            }

            final Image bg = new Image(gtexture.selected_card_bg);
            bg.setVisible(false);
            // Card textures are indexed from zero while infantry types start at 1, so type 3 uses
            // card[2].
            final Image card_image = new Image(gtexture.card[infantryinfo.getTypeofinfant() - 1]);
            final Image xpInfo = new Image(gtexture.card_level_info);
            final Image use_upgrade_bg = new Image(gtexture.btn_bg);
            final Image use_upgrade_bg2 = new Image(gtexture.btn_bg);
            // Levels are shown one-based, so stored level 0 displays as "Level 1".
            final Label xpLevel = new Label("Level " + (infantryinfo.getxpLevel() + 1), gtexture.style);
            final Image xpBackground = new Image(gtexture.cards_xp_base);
            // Adds stored and pending XP for the counter text, for example 30 stored plus 20
            // pending at level 2 shows "50/40.0", since maxXp is a double.
            final int totalXp = (int) (infantryinfo.getXP()
                    + infantryinfo.getAvailableXp());
            final Label xp_info_free = new Label(totalXp + "/" + (maxXp), gtexture.style);


            final Label use_upgrade_label = new Label("Use", gtexture.btnstyle);
            // The fill width shows only stored XP against the level cap, for example 20 of 40
            // gives scaleX 0.5; pending XP is not drawn in the bar.
            progressBar.setScaleX((float) ((double) infantryinfo.getXP() / (maxXp)));
            progressBar.setScaleY(1f);

            // GroupX3
            bg.setPosition(-x_o, 0);
            // Arrow sits slightly below the xp row by 10 percent of its own height; the bar, its
            // base and its label start at half the arrow width.
            levelup.setPosition(0, y_card - levelup.getHeight() * .1f);
            xpBackground.setPosition(levelup.getWidth() / 2, y_card);
            progressBar.setPosition(levelup.getWidth() / 2, y_card);
            xp_info_free.setPosition(levelup.getWidth() / 2, y_card);
            xp_info_free.setSize(xpBackground.getWidth(), xpBackground.getHeight());
            xp_info_free.setAlignment(Align.center);
            // GroupX2
            card_image.setPosition(0, levelup.getHeight() + y_card);
            xpInfo.setPosition((card_image.getWidth() - xpInfo.getWidth()) / 2 + 2 * aspectRatio,
                    levelup.getHeight() + y_card + 2 * aspectRatio);
            xpLevel.setPosition((card_image.getWidth() - xpInfo.getWidth()) / 2,
                    levelup.getHeight() + y_card + 3 * aspectRatio);
            xpLevel.setSize(xpInfo.getWidth(), xpInfo.getHeight());
            xpLevel.setAlignment(Align.center);

            // Shine starts just left of the xp base, offset by 20 percent of its own width, and is
            // centred vertically on it.
            shine.setPosition(xpBackground.getX() - shine.getWidth() * .2f, xpBackground.getY()
                    + (xpBackground.getHeight() - shine.getHeight()) / 2);
            //draw the shine logic
            if (shine.isVisible()) {
                // One sweep moves the shine across 78 percent of the bar in 1.2 seconds while
                // fading it in to half alpha.
                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setPosition(shine.getX() + xpBackground.getWidth() * .78f, shine.getY());
                moveToAction.setDuration(1.2f);
                moveToAction.setInterpolation(Interpolation.sine);

                AlphaAction in = new AlphaAction();
                in.setAlpha(0.5f);
                in.setInterpolation(Interpolation.fade);
                in.setDuration(0.1f);

                ParallelAction par = new ParallelAction();
                par.addAction(moveToAction);
                par.addAction(in);

                // Then it vanishes almost at once and slides back over 0.4 seconds while
                // invisible, before the sequence repeats forever.
                AlphaAction OUT = new AlphaAction();
                OUT.setAlpha(0f);
                OUT.setDuration(0.01f);
                OUT.setInterpolation(Interpolation.fade);

                MoveToAction back = new MoveToAction();
                back.setInterpolation(Interpolation.circle);
                back.setPosition(shine.getX() - shine.getWidth() * .2f, shine.getY());
                back.setDuration(.4f);

                ParallelAction par2 = new ParallelAction();
                par2.addAction(back);
                par2.addAction(OUT);

                SequenceAction dontCare = new SequenceAction(par, par2);

                RepeatAction repeat = new RepeatAction();
                repeat.setAction(dontCare);
                repeat.setCount(-1);
                shine.addAction(repeat);
            }

            final Group sub = new Group();
            // Copies the loop index into a final local so the listeners below can capture it.
            final int temp = i;
            sub.setName("sub_" + temp);
            sub.setSize(use_upgrade_bg.getWidth(), use_upgrade_bg2.getHeight());
            // The button group starts behind the card image, which is added later and drawn on
            // top; selecting the card slides it out.
            sub.setPosition(0, levelup.getHeight() + y_card);
            use_upgrade_bg.setPosition(0, gtexture.btn_bg.getHeight());
            use_upgrade_bg2.setPosition(0, 0);

            // Upgrade or Info sits on the upper button background, and the Use label on the lower
            // one.
            useButton.setPosition(0, gtexture.btn_bg.getHeight());
            use_upgrade_label.setPosition(0, 0);
            useButton.setSize(use_upgrade_bg.getWidth(), use_upgrade_bg.getHeight());
            use_upgrade_label.setSize(use_upgrade_bg2.getWidth(), use_upgrade_bg2.getHeight());
            useButton.setAlignment(Align.center);
            use_upgrade_label.setAlignment(Align.center);

            // Use is wired for every card, whether it shows Upgrade or Info.
            setUseListener(use_upgrade_label, infantryinfo.getTypeofinfant());

            //GroupX
            sub.addActor(use_upgrade_bg);
            sub.addActor(useButton);
            sub.addActor(use_upgrade_bg2);
            sub.addActor(use_upgrade_label);

            // Add order sets draw order: background first, then the xp row, the button group, and
            // finally the card and level badge on top.
            scrollgrp[i].addActor(bg);
            scrollgrp[i].addActor(xpBackground);
            scrollgrp[i].addActor(progressBar);
            scrollgrp[i].addActor(shine);
            scrollgrp[i].addActor(levelup);
            scrollgrp[i].addActor(xp_info_free);
            scrollgrp[i].addActor(sub);
            scrollgrp[i].addActor(card_image);
            scrollgrp[i].addActor(xpInfo);
            scrollgrp[i].addActor(xpLevel);

            // Centred origin makes the selection scale grow from the middle of the card.
            scrollgrp[i].setOrigin(Align.center);

            // touchDown must return true or touchUp is never delivered to this listener.
            scrollgrp[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Runs before the selection check, so every tap first resets the visible state
                    // of the list.
                    resetChangeCardVisibility();
                    util.playSFX(soundasset.tap, db);
                    // Tapping a different card selects it; tapping the selected card again clears
                    // the selection.
                    if (ChangeCardItemSelected != temp) {
                        ChangeCardItemSelected = temp;

                        bg.setVisible(true);
                        MoveToAction up = new MoveToAction();
                        // Moves the button group to a y derived from the xp row, lowered by two
                        // button heights and raised by one arrow height, over 0.3 seconds.
                        up.setPosition(0, y_card - (2 * gtexture.btn_bg.getHeight()) + gtexture.green_arrow.getHeight());
                        up.setDuration(.3f);

                        sub.addAction(up);
                        // A z-index equal to the list size puts the selected card above its
                        // neighbours so its enlarged outline is not covered.
                        scrollgrp[temp].setZIndex(infan_list.size());

                        // Grows the selected card to 104 percent with a slight overshoot.
                        ScaleToAction scaleOut = new ScaleToAction();
                        scaleOut.setScale(1.04f);
                        scaleOut.setDuration(.5f);
                        scaleOut.setInterpolation(Interpolation.swingOut);


                        scrollgrp[temp].addAction(scaleOut);
                    } else {

                        // Deselecting only scales the card back to 1; the button group is not
                        // moved back here.
                        ChangeCardItemSelected = -1;
                        ScaleToAction scaleIn = new ScaleToAction();
                        scaleIn.setScale(1f);
                        scaleIn.setDuration(.5f);
                        scaleIn.setInterpolation(Interpolation.swingOut);

                        scrollgrp[temp].addAction(scaleIn);

                    }
                }

            });
            // Cells are added in one row, so the scroll pane scrolls horizontally through the
            // cards.
            change_card_table.add(scrollgrp[i]);

        }


        // Adds the new pane and starts a new row with no padding or spacing under it.
        container_change_card.add(scroll_changeCard).expandX().fill().colspan(1);
        container_change_card.row().padBottom(0).space(0);

        return true;
    }


    /**
     * This is here to make sure that another infantry of the same kind
     * is not offered again if it's already in a slot
     */
    private boolean checkAvailableinSlot(int typeofinfan) {
        // Returns true on the first slot whose stored infantry type matches; every one of the six
        // entries is read.
        boolean check = false;
        for (SlotInfo slotinfo : slotAvailable) {
            if (slotinfo.getSlot_infan() == typeofinfan) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Attaches the tap handler that moves the given infantry type into the slot at deckclicked.
     */
    private void setUseListener(final Label use_upgrade_label, final int infant) {
        use_upgrade_label.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Slides the layout back first, which also clears the selection and hides the
                // panel.
                util.playSFX(soundasset.tap, db);
                resetChangeCardPosition();
                // Copies the slot before it is changed, so the old content and the updated slot
                // can both be passed to updateSlotcontent.
                SlotInfo slotinfo = new SlotInfo(slotAvailable[deckclicked]);
                if (deckclicked != -1) {
                    // Writes the chosen infantry type into the clicked slot only when an index is
                    // set.
                    slotAvailable[deckclicked].setSlot_infan(infant);
                }
                switching_start = false;

                // Hands the old copy, the Google API hook and the changed slot to the storage
                // handler.
                io.updateSlotcontent(slotinfo, api, slotAvailable[deckclicked]);
                Log.log(slotAvailable[deckclicked].getSlot_infan() + " set " +
                        chInfo.getInfoMap().get("infant" + infant).getTypeofinfant() + " type of infant" + infant);

                // Refreshes the deck view with the map entry stored under "infant" plus the type
                // number.
                updateDeck(chInfo.getInfoMap().get("infant" + infant));

            }
        });

    }

    /**
     * Clears the selection, hides the panel, and animates everything back over 0.3 seconds, then
     * drops the scroll pane.
     */
    private void resetChangeCardPosition() {
        ChangeCardItemSelected = -1;
        changeCard.setVisible(false);
        MoveToAction moveDeck = new MoveToAction();
        // Deck and parent move up by the panel height minus one button height, relative to their
        // current positions.
        moveDeck.setPosition(0, deck_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        moveDeck.setDuration(.3f);
        MoveToAction moveparent = new MoveToAction();
        moveparent.setPosition(0, parent_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        moveparent.setDuration(.3f);
        MoveToAction movechangecard = new MoveToAction();
        // The panel itself moves up by the title bar height from where it is now.
        movechangecard.setPosition(0, changeCard.getY() + gtexture.title_bg.getHeight());
        movechangecard.setDuration(.3f);
        deck_group.addAction(moveDeck);
        parent_group.addAction(moveparent);
        changeCard.addAction(movechangecard);

        // remove the old list once the slide-back animation is done
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The removal is posted to the application thread through postRunnable and waits
                // 0.3 seconds, the same length as the slide animations.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against no list having been built yet; the pane removes itself
                        // through a scene2d action.
                        if (scroll_changeCard != null)
                            scroll_changeCard.addAction(Actions.removeActor());
                    }
                });
            }
        }, .3f);
    }

}
