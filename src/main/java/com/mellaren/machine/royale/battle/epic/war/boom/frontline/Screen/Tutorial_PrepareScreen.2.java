package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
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

public class Tutorial_PrepareScreen extends GameScreen {

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    //toptable
    private Label gem_label[];

    private Label coin_label[];
    private Group Screen1;
    Group deck_group = new Group();

    // slots & deck

    private SlotInfo slotAvailable[] = new SlotInfo[6];

    // change card Scroll list

    private ScrollPane scroll_changeCard;

    private int deckclicked;

    Group changeCard;
    private Table container_change_card, change_card_table;
    Group scrollgrp[] = null;

    private int ChangeCardItemSelected;

    private boolean switching_start = false;

    //database

    private IOHandler io;

    private CharacterInfoMap chInfo;

    private GoogleAPI api;

    private Group parent_group;

    private SoundAsset soundasset;

    private GameTexture gtexture;

    private Pixmap getMaskPixmap(int x, int y, int r) {
        Pixmap mask = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        mask.setColor(1, 1, 1, 1);
        // Pixmap.setBlending is a global setting. With None, the later fill with alpha 0 replaces
        // pixels instead of blending, which is what punches the transparent hole. The setting
        // stays None after return.
        Pixmap.setBlending(Pixmap.Blending.None);
        mask.fill();
        mask.setColor(1, 1, 1, 0);
        // Pixmap rows run top-down while stage y runs up, so y is flipped against CAMERA_HEIGHT.
        // The caller owns the returned Pixmap and must dispose it.
        mask.fillCircle(x, CAMERA_HEIGHT - y, r);
        Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

        return mask;
    }

    private Pixmap getRectMaskPixmap(int x, int y, int w, int h) {
        Pixmap mask = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        mask.setColor(1, 1, 1, 1);
        Pixmap.setBlending(Pixmap.Blending.None);
        mask.fill();
        mask.setColor(1, 1, 1, 0);
        // Unlike getMaskPixmap, y is not flipped here, so it is measured from the pixmap's top
        // edge.
        mask.fillRectangle(x, y, w, h);
        Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

        return mask;
    }

    private void updateCoinValue(long coin2) {

        coin_label[0].setText(coin2 + "");
        coin_label[1].setText(coin2 + "");
        coin_label[2].setText(coin2 + "");

    }

    private void updateGemValue(long gem) {

        gem_label[0].setText(gem + "");
        gem_label[1].setText(gem + "");
        gem_label[2].setText(gem + "");


    }

    private void CreateChangeCard() {
        float space = 10;
        changeCard = new Group();
        // Panel height is the title bar plus the selected-card background, with a 10 * aspectRatio
        // gap above and below. The panel is anchored to the top of the screen.
        float height = gtexture.title_bg.getHeight() + aspectRatio * space + gtexture.selected_card_bg.getHeight()
                + aspectRatio * space;
        changeCard.setPosition(5, CAMERA_HEIGHT - height);
        changeCard.setSize(CAMERA_WIDTH, height);
        Image title_bg = new Image(gtexture.title_bg);
        title_bg.setPosition(0, height - gtexture.title_bg.getHeight());
        // This local shadows the changeCard field; this.changeCard below refers to the group.
        Image changeCard = new Image(gtexture.change_card);
        changeCard.setPosition(CAMERA_WIDTH / 2 - changeCard.getWidth() / 2, height - gtexture.title_bg.getHeight()
                + (title_bg.getHeight() - changeCard.getHeight()) / 2);
        changeCard.setAlign(Align.center);
        container_change_card = new Table();
        // The container fills the area under the title bar, minus both gaps.
        container_change_card.setBounds(0, space * aspectRatio, CAMERA_WIDTH, height - gtexture.title_bg.getHeight()
                - space * 2 * aspectRatio);
        container_change_card.setVisible(false);
        this.changeCard.addActor(title_bg);
        this.changeCard.addActor(changeCard);
        this.changeCard.addActor(container_change_card);
        this.changeCard.setVisible(false);
        Screen1.addActor(this.changeCard);
    }

    /**
     * Rebuilds the change-card list for the device's machine type. It returns false and hides the
     * panel when no opened infantry is left outside the slots. Otherwise it appends a new scroll
     * pane to container_change_card.
     */
    private boolean updateChangeCardList(int device_type) {
        // The info map must hold "infant8"; a missing key makes get return null and this line
        // throws.
        Log.log("change list" +chInfo.getInfoMap().get("infant8").getTypeofinfant());
        // Width left after four cards and the 15 * aspectRatio padding on each side, split over
        // three gaps. With width 480, aspectRatio 1 and 100-wide cards: (480 - 30 - 400) / 3 ≈
        // 16.7.
        float margin = (CAMERA_WIDTH - 30 * aspectRatio - gtexture.card[0].getWidth() * 4) / 3;
        int device_m = 0;
        // device types 4 and 5 use machine type 1
        if (device_type == 4 || device_type == 5) {
            device_m = 1;
        }

        change_card_table = new Table();
        scroll_changeCard = new ScrollPane(change_card_table);
        change_card_table.padLeft(15 * aspectRatio).padRight(15 * aspectRatio).padBottom(0).defaults().expandY()
                .space(1 * aspectRatio, 2 * margin, 1 * aspectRatio, 2 * margin);
        Map<String, InfantryInfo> map = chInfo.getInfoMap();
        List<InfantryInfo> infantries = new ArrayList<>();
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet()) {
            int machine_type = entry.getValue().getMachine_type();
            boolean isOpened = entry.getValue().isOpened();
            if (machine_type == device_m && isOpened) {
                // only infantries that aren't already in a slot
                if(!checkAvailableinSlot(entry.getValue().getTypeofinfant())) {
                    Log.log(device_m + "machine type opened :" + entry.getValue().getTypeofinfant());
                    infantries.add(entry.getValue());
                }
            }

        }
        // On an empty list the method exits before scrollgrp is reallocated, so the previous array
        // stays in place.
        if(infantries.size()==0){
            switching_start = false;
            changeCard.setVisible(false);
            return false;}
        scrollgrp = new Group[infantries.size()];

        float selected_margin = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        float margin_bottom = 10 * aspectRatio;

        // The card sits at rowY + arrow height, so its top lands margin_bottom below the top of
        // selected_card_bg. The xp bar row sits under it.
        final float rowY = gtexture.selected_card_bg.getHeight() - margin_bottom - gtexture.card[0].getHeight()
                - gtexture.green_arrow.getHeight();
        for (int i = 0; i < infantries.size(); i++) {
            // A final copy of the index for the listener below.
            final int pos = i;
            scrollgrp[pos] = new Group();
            scrollgrp[pos].setSize(gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());
            int level = infantries.get(i).getxpLevel();
            final List<InfantryInfo> infantries2 = infantries;
            // XP needed for the next level doubles per level: level 0 needs 10, level 3 needs 80.
            final double totalXP = 10 * Math.pow(2, level);
            Image fill, arrow;
            Label Message;
            Image shine;
            // Upgrade state when any unspent XP exists or XP exactly equals the level total. The
            // green arrow then pulses between 1 and 1.1 scale every 0.7 s, forever.
            if (infantries.get(i).getAvailableXp() > 0 || infantries.get(i).getXP() == totalXP) {
                arrow = new Image(gtexture.green_arrow);
                fill = new Image(gtexture.green_fill);
                Message = new Label("Upgrade", gtexture.btnstyle);
                setUpgradeListener(Message, infantries.get(i).getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(true);
                ScaleToAction scale = new ScaleToAction();
                scale.setDuration(0.7f);
                scale.setInterpolation(Interpolation.sine);
                scale.setScale(1.1f);
                ScaleToAction scale2 = new ScaleToAction();
                scale2.setScale(1f);
                scale2.setInterpolation(Interpolation.sine);
                scale2.setDuration(0.7f);
                SequenceAction seq = new SequenceAction(scale, scale2);
                RepeatAction repeat = new RepeatAction();
                repeat.setAction(seq);
                repeat.setCount(RepeatAction.FOREVER);
                arrow.addAction(repeat);
            } else {
                arrow = new Image(gtexture.blue_arrow);
                fill = new Image(gtexture.blue_fill);
                Message = new Label("Info", gtexture.btnstyle);
                setInfoListener(Message, infantries.get(i).getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(false);
            }

            final Image selected_bg = new Image(gtexture.selected_card_bg);
            selected_bg.setVisible(false);
            // Card textures are indexed by infantry type minus one, so types must start at 1 and
            // fit the card array.
            Image card = new Image(gtexture.card[infantries.get(i).getTypeofinfant() - 1]);
            Image card_level = new Image(gtexture.card_level_info);
            Image button = new Image(gtexture.btn_bg);
            Image button2 = new Image(gtexture.btn_bg);

            // Levels are stored from 0 but shown from 1.
            Label cardlabel = new Label("Level " + (infantries.get(i).getxpLevel() + 1), gtexture.style);
            Image base = new Image(gtexture.cards_xp_base);
            // The label adds available XP, but the fill at 233 uses XP only. At level 1 (total
            // 20), XP 20 and available 10 give "30/20" with full fill.
            int currentxp = infantries.get(i).getXP() + infantries.get(i).getAvailableXp();
            Label currentxp_l = new Label((currentxp) + "/" + totalXP, gtexture.style);
            Label option = new Label("Use", gtexture.btnstyle);
            // Bar fill ratio, not clamped: XP 5 at level 0 scales the fill to 0.5, and XP above
            // totalXP stretches it past the base.
            fill.setScaleX((float) (infantries.get(i).getXP() / totalXP));
            fill.setScaleY(1);
            selected_bg.setPosition(-selected_margin, 0);
            arrow.setPosition(0, rowY - arrow.getHeight() * 0.1f);
            base.setPosition(arrow.getWidth() / 2, rowY);
            fill.setPosition(arrow.getWidth() / 2, rowY);
            currentxp_l.setPosition(arrow.getWidth() / 2, rowY);
            currentxp_l.setSize(base.getWidth(), base.getHeight());
            currentxp_l.setAlignment(Align.center);
            card.setPosition(0, arrow.getHeight() + rowY);
            card_level.setPosition((card.getWidth() - card_level.getWidth()) / 2 + 2 * aspectRatio, arrow.getHeight()
                    + rowY + 2 * aspectRatio);
            cardlabel.setPosition((card.getWidth() - card_level.getWidth()) / 2, arrow.getHeight() + rowY + 3
                    * aspectRatio);
            cardlabel.setSize(card_level.getWidth(), card_level.getHeight());
            cardlabel.setAlignment(Align.center);
            // Shine starts 20% of its width left of the bar. Each loop it sweeps right by 78% of
            // the bar width in 1.2 s at half alpha, then fades out and returns in 0.4 s.
            shine.setPosition(base.getX() - shine.getWidth() * 0.2f, base.getY() + (base.getHeight() - shine.getHeight())
                    / 2);
            if (shine.isVisible()) {
                MoveToAction move = new MoveToAction();
                move.setPosition(shine.getX() + base.getWidth() * 0.78f, shine.getY());
                move.setDuration(1.2f);
                move.setInterpolation(Interpolation.sine);
                AlphaAction alpha = new AlphaAction();
                alpha.setAlpha(0.5f);
                alpha.setInterpolation(Interpolation.fade);
                alpha.setDuration(0.1f);
                ParallelAction parallel = new ParallelAction();
                parallel.addAction(move);
                parallel.addAction(alpha);
                AlphaAction alpha2 = new AlphaAction();
                alpha2.setAlpha(0f);
                alpha2.setDuration(0.01f);
                alpha2.setInterpolation(Interpolation.fade);
                MoveToAction move2 = new MoveToAction();
                move2.setInterpolation(Interpolation.circle);
                move2.setPosition(shine.getX() - shine.getWidth() * 0.2f, shine.getY());
                move2.setDuration(0.4f);
                ParallelAction parallel2 = new ParallelAction();
                parallel2.addAction(move2);
                parallel2.addAction(alpha2);
                SequenceAction sequence = new SequenceAction(parallel, parallel2);
                RepeatAction repeat = new RepeatAction();
                repeat.setAction(sequence);
                repeat.setCount(RepeatAction.FOREVER);
                shine.addAction(repeat);
            }
            // Holds the info/upgrade button above the Use button. It is named "sub_<index>" after
            // its card's position.
            final Group temp = new Group();
            temp.setName("sub_" + pos);
            temp.setSize(button.getWidth(), button2.getHeight());
            // The button group starts at the card's position. It is added before the card, so it
            // stays drawn behind the card until selection slides it down.
            temp.setPosition(0, arrow.getHeight() + rowY);
            button.setPosition(0, gtexture.btn_bg.getHeight());
            button2.setPosition(0, 0);
            Message.setPosition(0, gtexture.btn_bg.getHeight());
            option.setPosition(0, 0);
            Message.setSize(button.getWidth(), button.getHeight());
            option.setSize(button2.getWidth(), button2.getHeight());
            Message.setAlignment(Align.center);
            option.setAlignment(Align.center);
            setUseListener(option, infantries.get(i).getTypeofinfant());
            temp.addActor(button);
            temp.addActor(Message);
            temp.addActor(button2);
            temp.addActor(option);
            scrollgrp[pos].addActor(selected_bg);
            scrollgrp[pos].addActor(base);
            scrollgrp[pos].addActor(fill);
            scrollgrp[pos].addActor(shine);
            scrollgrp[pos].addActor(arrow);
            scrollgrp[pos].addActor(currentxp_l);
            scrollgrp[pos].addActor(temp);
            scrollgrp[pos].addActor(card);
            scrollgrp[pos].addActor(card_level);
            scrollgrp[pos].addActor(cardlabel);
            scrollgrp[pos].setOrigin(Align.center);
            // touchDown must return true, otherwise touchUp is never delivered.
            scrollgrp[pos].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    resetChangeCardVisibility();
                    soundasset.tap.play();
                    // Tapping the selected card again clears the selection (-1) and scales it back
                    // to 1.
                    if (ChangeCardItemSelected != pos) {
                        ChangeCardItemSelected = pos;
                        selected_bg.setVisible(true);
                        MoveToAction move = new MoveToAction();
                        move.setPosition(0, rowY - 2 * gtexture.btn_bg.getHeight() + gtexture.green_arrow.getHeight());
                        move.setDuration(0.3f);
                        temp.addAction(move);
                        // Passing the child count moves this card last in the table, so its 1.04
                        // scale draws over its neighbours.
                        scrollgrp[pos].setZIndex(infantries2.size());
                        ScaleToAction scale = new ScaleToAction();
                        scale.setScale(1.04f);
                        scale.setDuration(.5f);
                        scale.setInterpolation(Interpolation.swingOut);
                        scrollgrp[pos].addAction(scale);
                    } else {
                        ChangeCardItemSelected = -1;
                        ScaleToAction scale = new ScaleToAction();
                        scale.setScale(1f);
                        scale.setDuration(.5f);
                        scale.setInterpolation(Interpolation.swingOut);
                        scrollgrp[pos].addAction(scale);
                    }
                }
            });

            change_card_table.add(scrollgrp[i]);
        }

        container_change_card.add(scroll_changeCard).expandX().fill().colspan(1);
        container_change_card.row().padBottom(0).space(0);

        return true;
    }

    /**
     * Returns true when the infantry type already occupies any of the six slots. Every
     * slotAvailable entry must be non-null before this runs.
     */
    private boolean checkAvailableinSlot(int infant){
        // true when the infantry type already occupies one of the slots
        boolean availableinslot=false;
        SlotInfo[] info = this.slotAvailable;
        for(SlotInfo i: info){

            if(i.getSlot_infan()==infant){
                availableinslot=true;
            }
        }
        return availableinslot;

    }



    private void setUseListener(final Label useLabel, final int typeofinfant) {
        useLabel.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundasset.tap.play();

                resetChangeCardPosition();

                // The copy is taken before the slot is overwritten, so updateSlotcontent receives
                // both the previous and the new slot content.
                SlotInfo temp = new SlotInfo(slotAvailable[deckclicked]);
                if (deckclicked != -1) {
                    slotAvailable[deckclicked].setSlot_infan(typeofinfant);
                }
                switching_start = false;
                io.updateSlotcontent(temp, api, slotAvailable[deckclicked]);
                Log.log(slotAvailable[deckclicked].getSlot_infan() + " set "
                        + chInfo.getInfoMap().get("infant" + typeofinfant).getTypeofinfant() + " type of infant"
                        + typeofinfant);
                updateDeck(chInfo.getInfoMap().get("infant" + typeofinfant));
            }

        });

    }

    /**
     * Clears the selection, hides the panel and slides the deck, the parent group and the panel
     * back over 0.3 s.
     */
    private void resetChangeCardPosition() {

        ChangeCardItemSelected = -1;
        changeCard.setVisible(false);
        MoveToAction move2 = new MoveToAction();
        move2.setPosition(0, deck_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        move2.setDuration(0.3f);
        MoveToAction move3 = new MoveToAction();
        move3.setPosition(0, parent_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        move3.setDuration(0.3f);
        MoveToAction move4 = new MoveToAction();
        move4.setPosition(0, changeCard.getY() + gtexture.title_bg.getHeight());
        move4.setDuration(0.3f);
        deck_group.addAction(move2);
        parent_group.addAction(move3);
        changeCard.addAction(move4);
        // The 0.3 s delay matches the three slide actions, so the old scroll pane is removed only
        // after the panel has moved. postRunnable defers the removal to the render thread.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        if (scroll_changeCard != null) {
                            scroll_changeCard.addAction(Actions.removeActor());
                        }
                        // Inside the Runnable this cancel() resolves to the enclosing Timer.Task.
                        cancel();
                    }
                });
            }
        }, 0.3f);

    }



}
