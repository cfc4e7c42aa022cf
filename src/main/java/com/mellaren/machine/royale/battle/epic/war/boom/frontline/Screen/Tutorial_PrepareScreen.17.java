package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import java.util.List;

public class Tutorial_PrepareScreen extends GameScreen
{
	
    private GameInfo gameinf;
    public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
    private float offsety_, offsetx_;
    private Stage stage;
    private IOHandler io;
    private Chest[] chestboxes = new Chest[4];
    private GameTexture gtexture;
    private Utils util = new Utils();
    private Group freechest1;
    private Image edit;
    private GoogleAPI api;
    private Label playername;
    private long remainingFreeChest;
    private SoundAsset soundasset;
    private long lastFreeChest,serverTime;
    private long durationFreeChest;
	Sprite xp;
    private CharacterInfoMap chInfo;
   
    
    /**
     * Builds the profile dialog as one group so the cancel button can remove it as a whole.
     * Positions are computed around a background centred on the camera.
     */
    private void OpenProfilePrompt() {
    		final Group dialogInfoGroup = new Group();
    		soundasset.prompt_open.play();
            Image cardInfoBg = new Image(gtexture.card_info_bg);
    		cardInfoBg.setPosition((CAMERA_WIDTH - cardInfoBg.getWidth()) / 2,
    						CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2);
    		
    		dialogInfoGroup.addActor(cardInfoBg);
    		
    		Image cancelbtn = new Image(gtexture.card_info_cancel_button);
    		// Puts the cancel button in the top-right corner of the centred background: the
    		// background's right edge minus the button width, and its top edge minus the button
    		// height.
    		cancelbtn.setPosition(CAMERA_WIDTH - (CAMERA_WIDTH-cardInfoBg.getWidth())/2 - cancelbtn.getWidth(),
    						CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2 + cardInfoBg.getHeight()- cancelbtn.getHeight());
    		dialogInfoGroup.addActor(cancelbtn);
    		
    		Label placementLabel = new Label("Player Profile", gtexture.styleprofile_withborder);
    		placementLabel.setSize(cardInfoBg.getWidth(), cardInfoBg.getHeight() / 8);
    		placementLabel.setPosition(0,
    						(CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2) + cardInfoBg.getHeight() - cardInfoBg.getHeight()/9);
    		placementLabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(placementLabel);
    		playername = new Label(gameinf.name, gtexture.styleprofile_withborder);
    		playername.setColor(Color.WHITE);
    		playername.setSize(cardInfoBg.getWidth(), cardInfoBg.getHeight() / 8);
    		playername.setPosition(cardInfoBg.getWidth()*(0.12f),
    				CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2 + cardInfoBg.getHeight() -cardInfoBg.getHeight()/5 );
    		playername.setAlignment(Align.left);
    		dialogInfoGroup.addActor(playername);
    		
    		// The edit icon is shown only while the name has not been edited yet.
    		if(!db.isNameEdit()){
    		edit =new Image(gtexture.player_name_edit);
    		edit.setSize(edit.getWidth(), edit.getHeight());
    		// The icon's x is estimated from the character count times the font's x-height, not
    		// from a measured text width. aspectRatio * 5 adds a small gap.
    		edit.setPosition(playername.getX()+playername.getText().length*(gtexture.styleprofile_withborder.font.getXHeight()) + (aspectRatio*5), 
    				playername.getY()+(playername.getHeight()-edit.getHeight())/2);
    		dialogInfoGroup.addActor(edit);
    		edit.addListener(new InputListener() {
    			@Override
    				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    					// Posting the dialog call defers it until after this touch event has been
    					// handled. Any exception from it is dropped, so the dialog stays open.
    					Gdx.app.postRunnable(new Runnable(){

							@Override
							public void run() {
								Log.log("edit clicked");
								try{
		    					soundasset.prompt_open.play();
		    					api.showDialogtoEditName();
		    					}catch(Exception e){
		    					}
							}
    					});
    				// Returning false leaves the touch unclaimed, so no touchUp reaches this
    				// listener.
    				return false;
    			}	
    		});
    		}
    		Image badgebg =new Image(gtexture.badge_bg);
    		// The badge background sits one of its own heights below the player name.
    		badgebg.setPosition(playername.getX() ,playername.getY() - 1*badgebg.getHeight());
    		dialogInfoGroup.addActor(badgebg);
    		
    		Image badge_icon =new Image(gtexture.badge_icon);
    		// Centres the badge icon on the left edge of the name, overlapping it by half the
    		// icon's height.
    		badge_icon.setPosition(playername.getX()-badge_icon.getHeight()/2 ,
    				playername.getY() - (badge_icon.getHeight()-badgebg.getHeight())/2 -1*badgebg.getHeight());
    		dialogInfoGroup.addActor(badge_icon);
    		
    		Texture arenatext = util.getArenaIcon(gameinf.arena,gtexture);
    		
    		Image arenashadow = new Image(gtexture.arena_icon_shadow);
    		arenashadow.setScale(.55f);
    		arenashadow.setPosition(cardInfoBg.getWidth() - (arenatext.getWidth() * (0.62f)) - (((arenashadow.getWidth() * (0.6f)) - (arenatext.getWidth() * 0.6f))/2),
    				placementLabel.getY() - arenatext.getHeight()*(0.65f)-((arenatext.getHeight() * 0.6f)-(arenashadow.getHeight() * (0.6f)))/2);
    		dialogInfoGroup.addActor(arenashadow);
    		
    		Image arenaImg = new Image(arenatext);
    		arenaImg.setScale(0.7f);
    		arenaImg.setPosition(cardInfoBg.getWidth() - (arenatext.getWidth()*0.7f),
    		placementLabel.getY() - arenatext.getHeight()*0.7f-5*aspectRatio);
    		dialogInfoGroup.addActor(arenaImg);
    		
    		Label arenalabel = new Label("Arena " + gameinf.arena,gtexture.style);
    		arenalabel.setColor(Color.WHITE);
    		arenalabel.setPosition(arenaImg.getX(), arenaImg.getY());
    		arenalabel.setSize(arenaImg.getWidth() * 0.7f, arenaImg.getHeight()*0.45f); 
    		arenalabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(arenalabel);
    		
    		Label badgelabel = new Label(""+gameinf.badge,gtexture.btnstyle);
    		badgelabel.setPosition(badgebg.getX(),
    				badgebg.getY());
    		badgelabel.setSize(badgebg.getWidth(), badgebg.getHeight());
    		badgelabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(badgelabel);
    		
    		Image winningbg = new Image(gtexture.winning_blue);
    		winningbg.setScale(0.4f);
    		winningbg.setPosition((CAMERA_WIDTH - winningbg.getWidth()*0.4f)/2, arenaImg.getY() - winningbg.getHeight()*0.57f);
    		dialogInfoGroup.addActor(winningbg);
    		
    		Label labelstats = new Label("Stats",gtexture.btnstyle);
    		labelstats.setPosition((CAMERA_WIDTH - winningbg.getWidth()*0.4f)/2,
    				arenaImg.getY() - winningbg.getHeight()*0.60f);
    		labelstats.setSize(winningbg.getWidth()*0.4f, winningbg.getHeight()*0.4f);
    		labelstats.setAlignment(Align.center | Align.top);
    		dialogInfoGroup.addActor(labelstats);
    		
    		Label wins = new Label("Wins",gtexture.styleprofile_smallwithborder);
    		// The stat rows are spaced three cap heights below the element above them.
    		wins.setPosition(playername.getX(),
    				winningbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(wins);
    		
    		Image winbg = new Image(gtexture.prompt_text_bg);
    		winbg.setPosition(playername.getX(),
    				wins.getY() - winbg.getHeight());
    		dialogInfoGroup.addActor(winbg);
    		
    		Label playwins = new Label(""+gameinf.wins,gtexture.styleprofile_smallwithborder);
    		playwins.setPosition(playername.getX(),
    				wins.getY() - winbg.getHeight());
    		playwins.setSize(winbg.getWidth(), winbg.getHeight());
    		playwins.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playwins);
    		
    		Label totalplayed = new Label("Matches",gtexture.styleprofile_smallwithborder);
    		// The right column is inset from the camera's right edge by 1.37 text-background
    		// widths.
    		totalplayed.setPosition(CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth()*1.37f,
    				winningbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(totalplayed);
    		
    		Image matchplayedbg = new Image(gtexture.prompt_text_bg);
    		matchplayedbg.setPosition(CAMERA_WIDTH - matchplayedbg.getWidth()*1.37f,
    				totalplayed.getY() - matchplayedbg.getHeight());
    		dialogInfoGroup.addActor(matchplayedbg);
    		
    		Label playmatch = new Label(""+gameinf.played,gtexture.styleprofile_smallwithborder);
    		playmatch.setPosition(matchplayedbg.getX(),
    				totalplayed.getY() - matchplayedbg.getHeight());
    		playmatch.setSize(winbg.getWidth(), winbg.getHeight());
    		playmatch.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playmatch);
    		
    		Label opencards = new Label("Open Cards",gtexture.styleprofile_smallwithborder);
    		opencards.setPosition(playername.getX(),
    				matchplayedbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(opencards);
    		
    		Image opencardbg = new Image(gtexture.prompt_text_bg);
    		opencardbg.setPosition(playername.getX(),
    				opencards.getY() - opencardbg.getHeight());
    		dialogInfoGroup.addActor(opencardbg);
    		
    		List list =util.getOpenInfantList(chInfo);
    		
    		// Shown as unlocked over total, for example 7/20, so an empty map displays 0/0.
    		Label playopen = new Label(list.size()+"/"+chInfo.getInfoMap().size(),gtexture.styleprofile_smallwithborder);
    		playopen.setPosition(opencardbg.getX(),
    				opencardbg.getY()) ;
    		playopen.setSize(winbg.getWidth(), winbg.getHeight());
    		playopen.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playopen);
    		
    		Label towerhp = new Label("Tower HP",gtexture.styleprofile_smallwithborder);
    		towerhp.setPosition(CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth()*1.37f,
                    matchplayedbg.getY()- 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(towerhp);

            Image towerhpbg = new Image(gtexture.prompt_text_bg);
            towerhpbg.setPosition(CAMERA_WIDTH - matchplayedbg.getWidth()*1.37f,
                            towerhp.getY() - towerhpbg.getHeight());
            dialogInfoGroup.addActor(towerhpbg);

            // The xp value is truncated to int before the tower HP is looked up.
            Label playertowerhp = new Label(util.getMainTowerHP((int)gameinf.xp) + "",gtexture.styleprofile_smallwithborder);
            playertowerhp.setPosition(towerhpbg.getX(),
                            towerhpbg.getY()) ;
            playertowerhp.setSize(winbg.getWidth(), winbg.getHeight());
            playertowerhp.setAlignment(Align.center);
            dialogInfoGroup.addActor(playertowerhp);

    		cancelbtn.addListener(new InputListener() {
    				@Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                	{
    					// removeActor takes effect as an action, so the group is detached on the
    					// next stage update rather than immediately.
    					dialogInfoGroup.addAction(Actions.removeActor());
    					soundasset.prompt_close.play();
    					super.touchUp(event, x, y, pointer, button);
                	}
             
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Accept the touch so that touchUp is delivered
                    return true;
                }
    		});
    		
    		stage.addActor(dialogInfoGroup);
    	}
    
    /**
     * Loops the image forever. It first jumps to full width while fading to 0.7 alpha and sliding
     * over 0.9 s, then snaps to alpha 0.1 and zero width while sliding back. Both targets use the
     * position at call time, so the image must be placed first. Example: x 100, width 40, gravityX
     * 50 gives a forward x of 120 and a return x of 74.
     */
    private void setMoveAnimation(Image image, float gravityX, int direction){
    	// Starting at zero horizontal scale keeps the image invisible until the first scale action
    	// widens it.
    	image.setScale(0,1);
    	SequenceAction sequence = new SequenceAction();
    	MoveToAction move1 = new MoveToAction();
    	MoveToAction move2 = new MoveToAction();
    	ParallelAction parallelAction1 = new ParallelAction();
    	ScaleToAction scaleAction1 = new ScaleToAction();
    	scaleAction1.setScale(1, 1);
    	// The near-zero duration makes the exp10In interpolation a practically instant snap to
    	// full size.
    	scaleAction1.setDuration(0.001f);
    	scaleAction1.setInterpolation(Interpolation.exp10In);
    	parallelAction1.addAction(scaleAction1);
    	AlphaAction alphaAction1 = new AlphaAction();
    	alphaAction1.setAlpha(0.7f);
    	alphaAction1.setDuration(0.6f);
    	parallelAction1.addAction(alphaAction1);
    	// direction is added here and subtracted on the return, so the image bobs vertically by
    	// twice its value.
    	move1.setPosition((image.getX() + gravityX) - (0.75f * image.getWidth()), image.getY() + direction);
    	move1.setDuration(0.9f);
    	parallelAction1.addAction(move1);
    	
    	ParallelAction parallelAction2 = new ParallelAction();
    	AlphaAction alphaAction2 = new AlphaAction();
    	alphaAction2.setAlpha(0.1f);
    	alphaAction2.setDuration(0.01f);
    	parallelAction2.addAction(alphaAction2);
    	ScaleToAction scaleAction2 = new ScaleToAction();
    	scaleAction2.setScale(0, 1);
    	scaleAction2.setDuration(0.01f);
    	parallelAction2.addAction(scaleAction2);
    	move2.setPosition(image.getX() - (0.65f * image.getWidth()), image.getY() - direction);
    	move2.setDuration(0.9f);
    	parallelAction2.addAction(move2);
    	sequence.addAction(parallelAction1);
    	sequence.addAction(parallelAction2);
    	RepeatAction repeat1 = new RepeatAction();
    	repeat1.setAction(sequence);
    	repeat1.setCount(RepeatAction.FOREVER);
    	image.addAction(repeat1);
    }
    
    /**
     * Same loop as setMoveAnimation, but the forward target shifts by 0.98 of the width instead of
     * 0.75. Example: x 0, width 100, gravityX 120 gives a forward x of 22 and a return x of -65.
     */
    private void setUpgradeBarAnimation(Image image, int gravityX, int direction){
    	image.setScale(0,1);
    	SequenceAction sequence = new SequenceAction();
    	MoveToAction move1 = new MoveToAction();
    	MoveToAction move2 = new MoveToAction();
    	ParallelAction parallelAction1 = new ParallelAction();
    	ScaleToAction scaleAction1 = new ScaleToAction();
    	scaleAction1.setScale(1, 1);
    	scaleAction1.setDuration(0.001f);
    	scaleAction1.setInterpolation(Interpolation.exp10In);
    	parallelAction1.addAction(scaleAction1);
    	AlphaAction alphaAction1 = new AlphaAction();
    	alphaAction1.setAlpha(0.7f);
    	alphaAction1.setDuration(0.6f);
    	parallelAction1.addAction(alphaAction1);
    	move1.setPosition((image.getX() + gravityX) - (0.98f * image.getWidth()), image.getY() + direction);
    	move1.setDuration(0.9f);
    	parallelAction1.addAction(move1);
    	
    	ParallelAction parallelAction2 = new ParallelAction();
    	AlphaAction alphaAction2 = new AlphaAction();
    	alphaAction2.setAlpha(0.1f);
    	alphaAction2.setDuration(0.01f);
    	parallelAction2.addAction(alphaAction2);
    	ScaleToAction scaleAction2 = new ScaleToAction();
    	scaleAction2.setScale(0, 1);
    	scaleAction2.setDuration(0.01f);
    	parallelAction2.addAction(scaleAction2);
    	move2.setPosition(image.getX() - (0.65f * image.getWidth()), image.getY() - direction);
    	move2.setDuration(0.9f);
    	parallelAction2.addAction(move2);
    	sequence.addAction(parallelAction1);
    	sequence.addAction(parallelAction2);
    	RepeatAction repeat1 = new RepeatAction();
    	repeat1.setAction(sequence);
    	repeat1.setCount(RepeatAction.FOREVER);
    	image.addAction(repeat1);
    }
    
    /**
     * Polls once per second from a zero delay until the free chest is ready, then cancels itself.
     * The threshold is durationFreeChest * 60; with durationFreeChest 5 and diff 120, 180 remains.
     * The comparison is strict, so at diff equal to the threshold the label still counts down with
     * 0 remaining.
     */
    private void setTimerForFreeChest(final Image freechestbg){
    	Timer.schedule(new Timer.Task(){

            @Override
            public void run() {
                long diff = serverTime - lastFreeChest;
				// On desktop the device clock replaces serverTime as the reference.
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					diff = System.currentTimeMillis() - lastFreeChest;
				}
                if(diff > (durationFreeChest * 60L)) {
                    cancel();
                    // Once ready, the label switches to the open prompt and the task stops
                    // repeating, so the label is not overwritten again.
                    setfreechestLabel1(freechest1, "OPEN\n Free Chest", gtexture.stylegold_smallwithborder, offsetx_, offsety_,freechestbg);
                } else {
                    remainingFreeChest = (durationFreeChest * 60L) - diff;
                    // The countdown label is changed inside a posted runnable so it runs on the
                    // render thread. remainingFreeChest is read when that runnable runs, not when
                    // it was posted.
                    Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							setfreechestLabel1(freechest1, "free chest\n in:\n " + convertsecondsTohourmin((int)remainingFreeChest),gtexture.style,offsetx_,offsety_,freechestbg);
						}
                    });
                }
            }
        }, 0 ,1);
    }
    
    /**
     * Fills only the first unopened slot of the four. The break keeps it to one chest per call,
     * and when all four are opened nothing changes. Every slot must already hold a Chest.
     */
    private void ReadyToChest2(){
    		for(int i = 0; i < 4;i++){    			
    			if(chestboxes[i].isOpened()==true){
    				continue;
    			}
    			// The snapshot has to be taken before the setters below run, so updateChestcontent
    			// receives both the prior and the new contents of the slot.
    			Chest oldchestboxes = createTempChest(chestboxes[i]);
    			chestboxes[i].setOpened(true);
    			chestboxes[i].setPos(i);
    			chestboxes[i].setOpenedTime(0L);
    			// The result is used as an index into CHEST_TYPE.values(), so it has to stay
    			// within that enum's ordinals.
    			chestboxes[i].setType(getRandom(2,6));
    			int timetoopen = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
    			chestboxes[i].setTimetoopen(timetoopen);
    			// The chest group is rebuilt before the change is written out through io.
    			set4ChestBoxGroup();
    			io.updateChestcontent(oldchestboxes,api, chestboxes[i]);
    			break;
    		}
    }
    
    /**
     * Builds a separate Chest from the current field values, so later setter calls on the original
     * do not show up in it.
     */
    Chest createTempChest(Chest chestbox){
    	Chest chest =new Chest(chestbox.opened,chestbox.type,chestbox.arena,chestbox.timetoopen,chestbox.pos,chestbox.openedTime);
    	return chest;
    }
}
