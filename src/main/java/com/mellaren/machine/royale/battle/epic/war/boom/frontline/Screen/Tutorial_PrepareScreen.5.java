package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

// Tutorial overlays for the change-card step and the last-battle step.
public class Tutorial_PrepareScreen extends GameScreen{

    private Stage stage;

 private Table screen1container;
    public  float aspectRatio =CAMERA_HEIGHT/CAMERA_WIDTH;

    // cards Panel
    private Group[] group_;
    Group deck_group = new Group();

    Group changeCard;
    private SoundAsset soundasset;
    private GameTexture gtexture;

    // Change Card Properties
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    Group tutorialgrp;
    private Rectangle handRect;
    private int upgradeSlot;
    MaskActor ma;
    private Utils util = new Utils();

    /**
     * Builds the four-step change-card tutorial overlay. Each tap on the highlighted area advances
     * one step: card, then change button, then the shown change card, then the use button.
     */
    private void setChangeCardTutorial(){
        setBottomSelected(1);

        upgradeSlot=0;
        if(upgradeSlot != -1){
            tutorialgrp = new Group();
            tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
            tutorialgrp.setPosition(0,0);

            Pixmap pixmap = new Pixmap(480,800, Pixmap.Format.RGBA8888);
            pixmap.setColor(1,1,1,0);
            pixmap.fill();
            pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

            Pixmap pixmap1 = new Pixmap(480,800, Pixmap.Format.RGBA8888);
            pixmap1.setColor(0f, 0f, 0f, 0.7f);
            pixmap1.fill();
            pixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

            // Lays the container out before the slot group positions are read below, so the mask
            // and hit areas use the laid-out coordinates.
            screen1container.validate();
            // The mask area and chest_rect below describe the same card with different Y formulas.
            // If the deck layout changes, keep them in step or the cutout and the hit area drift
            // apart.
            Pixmap pixmap3 = getRectMaskPixmap(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-(group_[upgradeSlot].getY())+aspectRatio*10),
                    gtexture.card[0].getWidth(),
                    gtexture.card[0].getHeight()
            );


            Texture mtexture = new Texture(pixmap);
            Texture mTexture_box = new Texture(pixmap1);

            Texture mtexture2 = new Texture(pixmap3);
            // Each Texture gets its pixel data when it is constructed, so the source pixmaps can
            // be freed right after.
            pixmap1.dispose();
            pixmap3.dispose();
            pixmap.dispose();
            ma = new MaskActor(mtexture,mTexture_box,mtexture2,gtexture.shader);
            // Stays hidden until the timer fires, so the overlay and text appear together after
            // the delay.
            ma.setVisible(false);
            tutorialgrp.addActor(ma);
            screen1container.validate();

            final Label tutorial_text = new Label("Tap and\n Change Card ", gtexture.titlestyle);
            tutorial_text.setSize(CAMERA_WIDTH,50f*aspectRatio);
            tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*.55f+105*aspectRatio));
            tutorial_text.setWrap(true);
            tutorial_text.setColor(1f,0.84f,0f,1f);
            tutorial_text.setAlignment(Align.center);
            tutorial_text.setScale(1.1f);
            tutorialgrp.addActor(tutorial_text);
            tutorial_text.setVisible(false);

            stage.addActor(tutorialgrp);

            // All four hit rectangles are fixed here, at setup time. If changeCard or the slot
            // group moves later, these areas do not follow it.
            final Rectangle chest_rect = new Rectangle(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f+group_[upgradeSlot].getY()+aspectRatio*10),
                    gtexture.card[0].getWidth(),
                    gtexture.card[0].getHeight()
            );


            final Rectangle chest_rect_change = new Rectangle(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f+group_[upgradeSlot].getY()+aspectRatio*10-3*(gtexture.btn_bg.getHeight())),
                    gtexture.btn_bg.getWidth(),
                    gtexture.btn_bg.getHeight()
            );

            final Rectangle chest_rect_change_card = new Rectangle(
                    CAMERA_WIDTH /2-(gtexture.card[0].getWidth()/2),
                    (int)changeCard.getY(),
                    (int)changeCard.getWidth(),
                    (int)changeCard.getHeight()
            );

            final Rectangle chest_rect_use_button = new Rectangle(
                    CAMERA_WIDTH /2-(gtexture.btn_bg.getWidth()/2),
                    changeCard.getY()-gtexture.btn_bg.getHeight(),
                    gtexture.btn_bg.getWidth(),
                    gtexture.btn_bg.getHeight()
            );

            Timer.Task timer = new Timer.Task() {
                @Override
                public void run() {
                    ma.setVisible(true);
                    tutorial_text.setVisible(true);

                    ma.addInputListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                            // The label text doubles as the step state. Each branch also checks
                            // the current text, so the steps can only be taken in order. This
                            // first branch fires only while the opening text is still shown. Every
                            // literal here must match the setText calls exactly, or the sequence
                            // stalls.
                            if(chest_rect.contains(x,y) && !tutorial_text.getText().toString().equals("Tap \nOn Change \nButton") &&
                                    !tutorial_text.getText().toString().equals("Tap On Card to use Machine")&&
                                    !tutorial_text.getText().toString().equals("Tap On Use Button")){

                                Log.log("ma clicked chest rect");
                                tutorial_text.setText("Tap \nOn Change \nButton");
                                tutorialDeckClicked(upgradeSlot);
                                Pixmap pix = getRectMaskPixmap(
                                        (int)group_[upgradeSlot].getX(),
                                        (int)(CAMERA_HEIGHT*.55f-gtexture.title_bg.getHeight()-
                                                (gtexture.selected_card_bg.getHeight()/2)-
                                                group_[upgradeSlot].getY()+(aspectRatio*10)),
                                        gtexture.card[0].getWidth(),
                                        gtexture.selected_card_bg.getHeight());

                                Texture mtx = new Texture(pix);
                                ma.setMask(mtx);
                                pix.dispose();
                            }else if(chest_rect_change.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")){
                                Log.log("ma clicked chest_rect_change");
                                tutorial_text.setPosition(0,changeCard.getY()+gtexture.card[0].getHeight()+(70*aspectRatio));
                                tutorial_text.setText("Tap On Card to use Machine");
                                // Shows the change card for the chosen slot before the mask is
                                // moved onto it.
                                setChangeCard(slotAvailable[upgradeSlot]);
                                Log.log("change card height :"+(deck_group.getY()-changeCard.getHeight()));

                                Pixmap pix = getRectMaskPixmap(0,
                                        (int)gtexture.title_bg.getHeight(),
                                        (int)changeCard.getWidth(),
                                        (int)changeCard.getHeight());

                                Texture mtx = new Texture(pix);
                                ma.setMask(mtx);
                                pix.dispose();

                            }else if(chest_rect_change_card.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap On Card to use Machine")){
                                Log.log("clicked card");
                                tutorial_text.setText("Tap On Use Button");
                                // The tutorial always selects the first change card.
                                selectChangecard(0);
                            }else if(chest_rect_use_button.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap On Use Button")){
                                Log.log("change " +" card");
                                clickUseButton();
                            }
                            // Consuming every touch keeps taps from reaching the screen underneath
                            // while the overlay is up.
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            super.touchUp(event, x, y, pointer, button);
                        }
                    });

                    cancel();
                }
            };
            // Fires once after 0.8 s. The listener is only attached then, so earlier taps cannot
            // advance the steps.
            Timer.schedule(timer,0.8f);
        }
    }


    /**
     * Builds the final tutorial step: a circular cutout near screen centre that starts a battle
     * when tapped.
     */
    private void setLastBattleTutorial() {
        Log.log("set Last Tutorial ");
        tutorialgrp = new Group();
        tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
        tutorialgrp.setPosition(0,0);

        Pixmap pixmap = new Pixmap(480,800, Pixmap.Format.RGBA8888);
        pixmap.setColor(1,1,1,0);
        pixmap.fill();
        pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

        Pixmap pixmap1 = new Pixmap(480,800, Pixmap.Format.RGBA8888);
        pixmap1.setColor(0f, 0f, 0f, 0.7f);
        pixmap1.fill();
        pixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

        // The circle is centred at (CAMERA_WIDTH/2, CAMERA_HEIGHT/2 + 10), the same centre
        // handRect uses below.
        Pixmap pixmap3= getMaskPixmap(CAMERA_WIDTH /2,(CAMERA_HEIGHT/2)+10,100);

        Texture mtexture = new Texture(pixmap);
        Texture mTexture_box = new Texture(pixmap1);

        Texture mtexture2 = new Texture(pixmap3);
        pixmap1.dispose();
        pixmap3.dispose();
        pixmap.dispose();
        ma = new MaskActor(mtexture,mTexture_box,mtexture2,gtexture.shader);
        ma.setVisible(false);
        tutorialgrp.addActor(ma);
        screen1container.validate();

        final Label tutorial_text = new Label("Tap and\n Battle ", gtexture.titlestyle);
        tutorial_text.setSize(CAMERA_WIDTH,50f*aspectRatio);
        tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*.55f+105*aspectRatio));
        tutorial_text.setWrap(true);
        tutorial_text.setColor(1f,0.84f,0f,1f);
        tutorial_text.setAlignment(Align.center);
        tutorial_text.setScale(1.1f);
        tutorialgrp.addActor(tutorial_text);
        tutorial_text.setVisible(false);

        stage.addActor(tutorialgrp);

        Timer.Task timer = new Timer.Task() {
            @Override
            public void run() {
                ma.setVisible(true);
                util.playSFX(soundasset.tutorialpopup,db);
                tutorial_text.setVisible(true);
                cancel();
            }
        };
        Timer.schedule(timer,0.9f);


        // A square of side 100*aspectRatio centred on the mask circle. For example, with
        // aspectRatio 1.5 it is 150 wide and starts 75 left of centre.
        handRect = new Rectangle(CAMERA_WIDTH /2-50f*aspectRatio,(CAMERA_HEIGHT/2)+10-50f*aspectRatio,100f*aspectRatio,100f*aspectRatio);
        ma.addInputListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true is what makes scene2d deliver the matching touchUp to this
                // listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Acting on release rather than press means a drag that ends outside the square
                // does nothing.
                if(handRect.contains(x,y)){
                    // Progress is saved before the battle starts, so this step is not shown again.
                    db.setTutorialProgress(5);
                    // Posted to run on a later frame, so the screen change happens outside the
                    // current input dispatch.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            startABattle(true);
                        }
                    });

                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }



}
