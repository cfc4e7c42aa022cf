package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * Tutorial version of the prepare screen: it drives the deck, card upgrade and card change steps
 * by calling the same handlers a player's taps would.
 */
public class Tutorial_PrepareScreen extends GameScreen {

    Group changeCard;
    Sprite coin;
    private Table container_change_card;
    private GameInfo gameinf;
    private IOHandler io;
    private Group parent_group;
    private ScrollPane scroll;
    private ScrollPane scroll_changeCard;
    Group tutorialgrp;
    Group deck_group = new Group();
    Group[] scrollgrp = null;
    private boolean switching_start = false;
    private long current_coin = 500L;
    private int deckclicked;
    private Group[] group_;
    Image[] selected_card_base_deck;
    private GoogleAPI api;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    private void tutorialDeckClicked(int buttonnumber) {


        deckclicked = buttonnumber;

        Group child = null;

        for (int i = 0; i < group_.length; i++) {

            // Stops at the first child whose name equals the button number; if none matches, no
            // animation runs but deckclicked is still updated.
            if (group_[i] != null && group_[i].hasChildren()) {
                SnapshotArray<Actor> itemGroup = group_[i].getChildren();

                for (int j = 0; j < itemGroup.size; j++) {
                    String val = itemGroup.get(j).getName();
                    if (val != null) {
                        if (val.equals(buttonnumber + "")) {
                            child = (Group) itemGroup.get(j);
                            break;
                        }
                    }
                }
            }
            if (child != null) break;

        }

        if (child != null) {


            MoveToAction move = new MoveToAction();
            move.setPosition(0, -2 * gtexture.btn_bg.getHeight());
            move.setDuration(0.3f);


            //first move card at top index
            group_[buttonnumber].setZIndex(20);

            //animate card moving
            child.addAction(move);

            //set selected base item visible card deck
            selected_card_base_deck[buttonnumber].setVisible(true);

            //now change the scaling of clicked item in edit card of deck
            ScaleToAction scale = new ScaleToAction();
            scale.setScale(1.04f);
            scale.setDuration(0.5f);
            scale.setInterpolation(Interpolation.swingOut);
            group_[buttonnumber].addAction(scale);


        }


    }


    public void tutorial_upgrad(int coinneeded, final InfantryInfo currentinfo,  Group group, final long xpval) {
        // Copy taken before any change, so the store update and the upgrade popup get both the old
        // and the new card.
        final InfantryInfo temp = new InfantryInfo(currentinfo);
        long coinneed = coinneeded;
        if (coinneed <= gameinf.coin) {

            int currentlevel = currentinfo.getxpLevel();
            // This value is overwritten below; the threshold used is the one for the level being
            // reached, e.g. level 2 to 3 needs 10 * 2^3 = 80 xp.
            double requiredxp = Math.pow(2, currentlevel) * 10;
            int currentxp = currentinfo.getAvailableXp();
            currentlevel+=1;
            requiredxp = 10.0*Math.pow(2, currentlevel);
            double remainingxp = 0;
            // With enough xp the card keeps exactly the threshold and the surplus stays available,
            // e.g. 100 available at 80 required leaves 20; otherwise all available xp moves onto
            // the card.
            if (currentxp >= requiredxp) {
                currentinfo.setXP((int) requiredxp);
                remainingxp = currentxp - requiredxp;
                currentinfo.setAvailableXp((int) remainingxp);

            } else {

                currentinfo.setXP((int) currentxp);
                currentinfo.setAvailableXp(0);
            }
            // Counts cards that reached each level and unlocks an achievement on the 3rd, 5th and
            // 8th such card; any failure here is ignored, so the level-up still goes ahead.
            try {
                if (currentlevel == 1) {
                    int cardsCount = db.getNumberOfCardsToLevel2() + 1;
                    if (cardsCount == 3) {


                        unlockachievement.unlockAcheievementtakeittothenext(api, 1);


                    }
                    db.setCurrentOfCardsToLevel2(cardsCount);
                } else if (currentlevel == 3) {
                    int cardsCount = db.getNumberOfCardsToLevel4() + 1;
                    if (cardsCount == 5) {


                        unlockachievement.unlockAcheievementtakeittothenext(api, 2);


                    }
                    db.setCurrentOfCardsToLevel4(cardsCount);
                } else if (currentlevel == 5) {
                    int cardsCount = db.getNumberOfCardsToLevel6() + 1;
                    if (cardsCount == 8) {

                        unlockachievement.unlockAcheievementtakeittothenext(api, 3);


                    }
                    db.setCurrentOfCardsToLevel6(cardsCount);
                }

            } catch (Exception ex) {
            }
            currentinfo.setxpLevel(currentlevel);

            float damage = currentinfo.getDamage();
            float strength = currentinfo.getStrength();
            // Each upgrade adds 25% and truncates, e.g. a damage of 10 becomes 12.5 and is stored
            // as 12.
            damage += (damage * 0.25f);
            strength += (strength * 0.25f);
            currentinfo.setDamage((int) damage);
            currentinfo.setStrength((int) strength);


            io.updateInfantrycontent(temp, api, currentinfo);
            updateDeck(currentinfo);
            updateAllCards(currentinfo);

            //SCHEDULE
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {

                    setUpgradeCard(temp, currentinfo, xpval);

                }
            }, 0.2f);
            // Snapshot taken before the coins are taken off, so the store receives both the old
            // and the new game info.
            GameInfo temporary = new GameInfo(gameinf);
            gameinf.coin-=coinneed;
            io.updateGameInfocontent(temporary,api,gameinf);
            current_coin = gameinf.coin;           //update coin
            updateCoinValue(current_coin);



                addxpNow((int)xpval);

            group.addAction(Actions.removeActor());
        } else {

            ShowMovingText("Not enough coins");
            soundasset.prompt_close.play();
            group.addAction(Actions.removeActor());
        }




        // Runs after both outcomes; if a card change was under way, the view scrolls back and the
        // change panel is reset.
        resetCardsVisibility();
        resetDeckVisibility();
        if (switching_start) {
            switching_start = false;
            scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(),
                            scroll.getWidth(),
                            scroll.getHeight());
            resetChangeCardPosition();
        }
    }


    private void setChangeCard(final SlotInfo slot) {
        if (scroll_changeCard != null) {
            scroll_changeCard.addAction(Actions.removeActor());
        }

        container_change_card.setVisible(false);
        changeCard.setVisible(true);
        MoveToAction moveaction = new MoveToAction();
        moveaction.setPosition(0, (deck_group.getY() - changeCard.getHeight() + gtexture.btn_bg.getHeight()));
        moveaction.setDuration(0.3f);
        MoveToAction move = new MoveToAction();
        move.setPosition(0, parent_group.getY() - changeCard.getHeight() + gtexture.btn_bg.getHeight());
        move.setDuration(0.3f);

        MoveToAction moveactionScroller = new MoveToAction();
        // Uses the change panel's position at call time, before any of these moves have started.
        moveactionScroller.setPosition(0, (changeCard.getY() - gtexture.title_bg.getHeight()));
        moveactionScroller.setDuration(0.3f);

        // The panels only move when the list is updated; otherwise the list container stays
        // hidden.
        if (updateChangeCardList(slot.getPos_slot())) {
            deck_group.addAction(moveaction);
            parent_group.addAction(move);
            changeCard.addAction(moveactionScroller);

            // once the panels have moved, show the change card list and scroll to it
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {


                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Tells tutorial_upgrad that a card change is under way, so it scrolls
                            // back when it finishes.
                            switching_start = true;
                            deckclicked = slot.getPos_slot();
                            container_change_card.setVisible(true);

                            scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(),
                                            scroll.getWidth(),
                                            scroll.getHeight());
                        }
                    });

                }

            }, 0.4f);


        }
        resetDeckVisibility();

    }


    // simulates a tap on the given card of the change card list
    private void selectChangecard(int selectIndex) {



                if (scrollgrp != null) {

                    // selectIndex must be a valid index into scrollgrp.
                    Array<EventListener> listener = scrollgrp[selectIndex].getListeners();

                    for (int i = 0; i < listener.size; i++) {
                        if (listener.get(i) instanceof InputListener) {
                            ((InputListener) listener.get(i)).touchDown(null, 0, 0, 0, 0);
                            ((InputListener) listener.get(i)).touchUp(null, 0, 0, 0, 0);
                        }
                    }

                }

    }


    private void clickUseButton()
    {
        Group child = null;
        boolean found = false;

        // Looks for the child group named "sub_0" in the first card; any actor that is not a Group
        // fails the cast and is skipped by the catch.
        SnapshotArray itemGroup = scrollgrp[0].getChildren();

        for (int j = 0; j < itemGroup.size; j++) {
            try {
                child = (Group) itemGroup.get(j);
                if (child != null && child.hasChildren()) {
                    String val = child.getName();
                    if (val != null) {
                        if (val.equals("sub_" + 0)) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Without a match, child would still hold the last item inspected, so it is cleared.
        if (!found)
            child = null;

        if (child != null) {

            Label used_button = null;//card
            boolean buttonFound = false;
            SnapshotArray mainList = (SnapshotArray) child.getChildren();

            for (int i = 0; i < mainList.size; i++) {
                try {
                    // Only Label children are checked; the one whose text is "Use" gets the
                    // simulated tap.
                    used_button = ((Label) mainList.get(i));
                    if (used_button != null) {
                        String val = used_button.getText().toString();
                        if (val.equals("Use")) {
                            buttonFound = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                }

            }
            if (!buttonFound)
                used_button = null;


            if (used_button != null) {
                Array<EventListener> listener = used_button.getListeners();

                for (int i = 0; i < listener.size; i++) {
                    if (listener.get(i) instanceof InputListener) {
                        ((InputListener) listener.get(i)).touchDown(null, 0, 0, 0, 0);
                        ((InputListener) listener.get(i)).touchUp(null, 0, 0, 0, 0);
                    }
                }
            }
        }

        // Progress moves to 4 and the tutorial overlay goes away even if no "Use" button was
        // found.
        db.setTutorialProgress(4);
        tutorialgrp.addAction(Actions.removeActor());

        // After 0.9 s, switch to bottom tab 2 and start the last battle tutorial step.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setBottomSelected(2);
                setLastBattleTutorial();
                Log.log("set tutorial " + db.getTutorialProgress());
                this.cancel();
            }
        }, (float) (0.9f));

    }

    private void setScreen3()
    {

    }

}
