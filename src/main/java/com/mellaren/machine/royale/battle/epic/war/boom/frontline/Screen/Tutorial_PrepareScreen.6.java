package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen{
	
    Image battle;
    Rectangle bottomSquare_1,bottomSquare_2;
    Rectangle bottomSquare_3;
    Rectangle bottomSquare_4;
    Rectangle bottomSquare_5;
    Image deck_image_bg;
    private Rectangle handRect;
    Image leaderboard;
    private Table screen1container;
    private ScrollPane scroll_screen;
    Image shop;
    Image social;
    Group tutorialgrp;
    public float aspectRatio=(CAMERA_HEIGHT/CAMERA_WIDTH);
    private int bottom_heightoff =0;
    private int bottom_widthoff =0;
    /**
     * One entry per deck slot; setTutorial2 matches the upgradeable card's type against each of
     * them.
     */
    private SlotInfo[] slotAvailable=new SlotInfo[6];
    private Utils util=new Utils();
    MaskActor ma;
    private int upgradeSlot;
    private int lastpositionofscreen;
    private Group[] group_;
    private CharacterInfoMap chInfo;
    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    
    /**
     * Shows the upgrade tutorial only when getUpgradeableCard finds a card that sits in one of the
     * six slots; otherwise nothing is added to the stage. Every slot entry is read, so all six
     * must be set.
     */
    private void setTutorial2(){
    	InfantryInfo found=getUpgradeableCard();//upgradeable card check
            if(found!=null) {
                // Stays -1 when the card is in no slot, which skips the whole overlay.
                upgradeSlot=-1;
                for(int i=0;i<slotAvailable.length;i++){
                    if(found.getTypeofinfant()==slotAvailable[i].slot_infan){
                        upgradeSlot=i;
                        break;
                    }
                }
                Log.log(" set upgradeSlot "+upgradeSlot);
                if(upgradeSlot!=-1){
                    // Lays out the table first so the slot groups report their current positions
                    // before the mask and touch rectangles are derived from them.
                    screen1container.validate();
                    tutorialgrp=new Group();
                    tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
                    tutorialgrp.setPosition(0,0);


                    // Fully transparent base and a 70% black dim layer, both at a fixed 480x800
                    // size.
                    Pixmap readyiv=new Pixmap(480,800,Pixmap.Format.RGBA8888);
                    readyiv.setColor(1,1,1,0);
                    readyiv.fill();
                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap masktransparentiv=new Pixmap(480,800, Pixmap.Format.RGBA8888);
                    masktransparentiv.setColor(0,0,0,0.7f);
                    masktransparentiv.fill();
                    Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    // Pixmap coordinates start at the top-left, so the hole's y is counted down
                    // from the top, while the touch rectangles below count up from the bottom of
                    // the stage.
                    Pixmap rectmask=getRectMaskPixmap((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.55f-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-group_[upgradeSlot].getY()+aspectRatio*10),gtexture.card[0].getWidth(),gtexture.card[0].getHeight());
                    Log.log((int)group_[upgradeSlot].getX()+","+(int)(CAMERA_HEIGHT-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-group_[upgradeSlot].getY()+aspectRatio*10));
                    // Each Texture takes its pixels from the Pixmap when it is built, which is why
                    // the Pixmaps can be disposed straight after.
                    Texture maskTexture=new Texture(readyiv);
                    Texture maskTransparent=new Texture(masktransparentiv);
                    Texture mask=new Texture(rectmask);
                    masktransparentiv.dispose();
                    rectmask.dispose();
                    readyiv.dispose();
                    ma=new MaskActor(maskTexture,maskTransparent,mask,gtexture.shader);

                    ma.setVisible(true);

                    screen1container.validate();
                    final Rectangle chest_rect=new Rectangle((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.5f+group_[upgradeSlot].getY()+10*aspectRatio),gtexture.card[0].getWidth(),gtexture.card[0].getHeight());
                    final Rectangle chest_rect_upg=new Rectangle((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.55f+group_[upgradeSlot].getY()+gtexture.btn_bg.getHeight()),gtexture.card[0].getWidth(),gtexture.btn_bg.getHeight());
                    Log.log("chest rect y :"+chest_rect.y+" group_[upgradeSlot].getY():"+group_[upgradeSlot].getY());
                    final Rectangle chest_rect_upg_btn=new Rectangle(CAMERA_WIDTH/2-gtexture.btn_bg.getWidth()/2,CAMERA_HEIGHT/2-gtexture.card_info_bg.getHeight()/2+30*aspectRatio,gtexture.btn_bg.getWidth(),gtexture.btn_bg.getHeight());
                    Log.log("rect upg btn:"+chest_rect_upg_btn.y);
                    
                    final Label tutorial_text=new Label("Card is ready\n to Upgrade.\nTap on card",gtexture.titlestyle);
                    tutorial_text.setSize(CAMERA_WIDTH,50*aspectRatio);
                    tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*0.55f+105*aspectRatio));
                    tutorial_text.setWrap(true);
                    tutorial_text.setColor(1f,0.84f,0f,1f);
                    tutorial_text.setScale(1.1f);
                    tutorial_text.setAlignment(Align.center);
                    stage.addActor(tutorialgrp);
                    // The group is on stage at once but stays empty; the mask, text and tap
                    // handling appear only after the 0.8 second delay.
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() 
                        {
                            Log.log("setvisible true");
                            tutorialgrp.addActor(ma);
                            ma.setVisible(true);
                            tutorialgrp.addActor(tutorial_text);
                            tutorial_text.setVisible(true);

                            util.playSFX(soundasset.tutorialpopup, db);
                           
                            
                            ma.addInputListener(new InputListener(){

                            	@Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
                                {

                                    // The label text doubles as the step marker: the first tap is
                                    // accepted only before the text changes, the second only
                                    // after. This literal must match the setText below and the
                                    // check in the else-if exactly, or the tutorial stalls on one
                                    // step.
                                    if((chest_rect.contains(x, y))&&!(tutorial_text.getText().toString().equals("Tap \non upgrade \nButton"))){

                                        util.playSFX(soundasset.tutorialpopup, db);
                                        Log.log(chest_rect.x+","+chest_rect.y+"clicked coord :"+x+","+y);

                                        tutorial_text.setText("Tap \non upgrade \nButton");

                                        tutorialDeckClicked(upgradeSlot);
										// Moves the hole onto the selected card, whose height is
										// selected_card_bg rather than card[0], so the player can
										// reach the upgrade button under it.
										Pixmap rectmask1 = getRectMaskPixmap((int) group_[upgradeSlot].getX(), (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.selected_card_bg.getHeight() / 2 - group_[upgradeSlot].getY() + 10 * aspectRatio), gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());

                                        Texture mask1=new Texture(rectmask1);
                                        ma.setMask(mask1);
                                        rectmask1.dispose();


                                    }else if((chest_rect_upg.contains(x, gtexture.card[0].getHeight()+y))&& (tutorial_text.getText().toString().equals("Tap \non upgrade \nButton"))){

                                        util.playSFX(soundasset.tutorialpopup, db);
                                        Log.log(chest_rect.x+","+chest_rect.y+"clicked after coord :"+x+","+(y+gtexture.card[0].getHeight()));


                                        // Second step: drop the card overlay, open the card dialog
                                        // and rebuild the overlay with a round hole over the
                                        // dialog's upgrade button.
                                        tutorialgrp.addAction(Actions.removeActor());
                                        soundasset.tap.play();
                                        final Group dialogInfoGroup=createInfoDialog(slotAvailable[upgradeSlot].getSlot_infan(),true);
                                        Pixmap rectmask1=getMaskPixmap(CAMERA_WIDTH/2,(int) (CAMERA_HEIGHT/2 - gtexture.card_info_bg.getHeight()/2+gtexture.btn_bg.getHeight()),(int)(gtexture.btn_bg.getHeight()));

                                        Texture mask1=new Texture(rectmask1);
                                        ma.setMask(mask1);
                                        rectmask1.dispose();

                                        tutorialgrp=new Group();
                                        tutorialgrp.setPosition(0, 0);
                                        tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                                        tutorialgrp.addActor(ma);
                                        // The same mask actor now carries this listener as well as
                                        // the first one.
                                        ma.addInputListener(new InputListener(){
                                            @Override
                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                                if(chest_rect_upg_btn.contains(x,y)){
                                                    util.playSFX(soundasset.tutorialpopup, db);
                                                    Log.log("clicked upgrade button:"+y);

                                                    // The next level's xp and coin costs are looked up
                                                    // with xpLevel + 1, so both are the price of
                                                    // reaching the level above the current one.
                                                    int slot_inf=slotAvailable[upgradeSlot].getSlot_infan();
                                                    InfantryInfo currentinfo=(InfantryInfo)chInfo.getInfoMap().get("infant"+slot_inf);
                                                    long xponVal=util.getxponCardUpgrade(currentinfo.getxpLevel()+1);
                                                    long coinVal=util.getUpgradeValue(currentinfo.getxpLevel()+1);
                                                    tutorial_upgrad((int)coinVal,currentinfo, dialogInfoGroup, xponVal);

                                                    // Records that this tutorial step is done before the
                                                    // overlay is removed.
                                                    db.setTutorialProgress(3);
                                                    tutorialgrp.addAction(Actions.removeActor());

                                                }

                                                // Returning true makes this listener receive the
                                                // matching touchUp and drag events for the pointer.
                                                return true;
                                            }
                                        });
                                        stage.addActor(tutorialgrp);
                                    }
                                    return true;
                                }
                                @Override
                                public  void touchUp (InputEvent event, float x, float y, int pointer, int button){
                                    super.touchUp(event, x, y, pointer, button);

                                }
                            });
                            cancel();
                        }
                    }, .8f);
                }
            }


    }

	/**
	 * Cuts a round hole of radius * aspectRatio around (x, y) and records a square hit area around
	 * it. For radius 40 and aspectRatio 1 the area is 80x80, starting 50 left of x and 40 below y.
	 */
	private void showHandOn(float x, float y , int radius){
	    int yInt = (int) y ;
	    handRect = new Rectangle(x-50*aspectRatio,yInt-radius*aspectRatio,radius*2*aspectRatio,radius*2*aspectRatio);

	    Pixmap rectmask1=getMaskPixmap((int) x,(int)yInt,(int)(radius*aspectRatio));
	    Texture mask1=new Texture(rectmask1);
	    ma.setMask(mask1);
	    rectmask1.dispose();
    }
	/**
	 * Selects bottom tab i, from 0 to 4: the chosen icon is shifted down by 5 * bottom_heightoff,
	 * the others up by bottom_heightoff, and the pager scrolls to i * 0.25 (tab 3 gives 0.75).
	 * Other values move nothing but are still stored as the last position.
	 */
	private void setBottomSelected(int i) {
		switch(i)
		{
		case 0:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()-5*bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0f);
			break;
		case 1:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()-5*bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.25f);
			break;
		case 2:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()-5*bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.5f);
			break;
		case 3:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()-5*bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.75f);
			break;
		case 4:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()-5*bottom_heightoff);
			scroll_screen.setScrollPercentX(1f);
			break;
		}
		// The swipe sound plays only when the tab actually changes, so selecting the current tab
		// again stays silent.
		if(lastpositionofscreen!=i){

		soundasset.left_right_swipe.play();
		this.lastpositionofscreen=i;
		}
	}

}
