/*
 * Builds and animates part of a scene2d preparation screen. A label listener slides the deck, the
 * parent group and the change-card panel down, then after a timer shows the change-card list.
 * resetCardsVisibility animates a raised card back into place. setUpgradeCard opens a full-screen
 * popup that counts the old XP down on a shrinking bar and then hands off to startAnimating, which
 * counts damage and hitpoints up one unit per timer tick. The skip field links these steps: it is
 * cleared when the popup opens, set when the damage count ends, and checked before the popup can
 * close.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/*
 * Preparation screen: the card-change panel, the card upgrade display with
 * its animated counters, and the helpers that drive them.
 */
public class PrepareScreen extends GameScreen{
/**
 * The upgrade popup group is added to this stage as the last step of setUpgradeCard.
 */
private Stage stage;
Group changeCard;
private boolean switching_start = false;
/**
 * Gates closing the upgrade popup: cleared in setUpgradeCard, set true only when the damage
 * counter in startAnimating finishes, then read and cleared by the btn_bg touchUp.
 */
boolean skip;
private Table container_change_card;
private Group parent_group;
private Utils util = new Utils();
private GameTexture gtexture;
private ScrollPane scroll, scroll_changeCard;
public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
/**
 * resetCardsVisibility indexes these 11-slot arrays by card index up to gtexture.card.length, so
 * that length must not exceed 11.
 */
private Group[] group = new Group[11];
private Image [] arrowImage = new Image[11];
private Image [] progress_bg = new Image[11], selected_bg = new Image[11];
Group deck_group = new Group();
/**
 * Slot position of the card being changed; assigned only after the delayed task in
 * setChangeListener runs.
 */
private int deckclicked;
/**
 * Incremented once for every attached card group on each resetCardsVisibility call and never reset
 * here, so it keeps growing across calls.
 */
private int index;
private SoundAsset soundasset;
private GoogleAPI api;


public void setChangeListener(final Label label, final SlotInfo slot){
	label.addListener(new InputListener(){
		@Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
		@Override
	    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(scroll_changeCard!=null){
				// removeActor is queued as an action, so the old pane is detached on the next act,
				// not at once.
				scroll_changeCard.addAction(Actions.removeActor());
			}			
			// The list is hidden while the groups slide and is shown again by the delayed task.
			container_change_card.setVisible(false);
			changeCard.setVisible(true);				
			
			MoveToAction xaction = new MoveToAction();
			// Each target lowers a group by the panel height less one button background, e.g. Y
			// 800, changeCard height 600, btn_bg height 100 gives a target of 300.
			xaction.setPosition(0, deck_group.getY()-changeCard.getHeight()+gtexture.btn_bg.getHeight());
			xaction.setDuration(0.3f);
			
			MoveToAction yaction = new MoveToAction();
			yaction.setPosition(0, parent_group.getY()-changeCard.getHeight()+gtexture.btn_bg.getHeight());
			yaction.setDuration(0.3f);
		
			MoveToAction t_caction = new MoveToAction();
			t_caction.setPosition(0,changeCard.getY()-gtexture.title_bg.getHeight());
			t_caction.setDuration(0.3f);	
		
			// The slide and the delayed reveal run only when updateChangeCardList accepts this
			// slot; otherwise the panel stays visible with its list hidden.
			if(updateChangeCardList(slot.getPos_slot())){			
				deck_group.addAction(xaction);
				parent_group.addAction(yaction);		
				changeCard.addAction(t_caction);
				
				// The 0.4 s delay outlasts the 0.3 s moves, so the list appears only after the
				// groups stop; postRunnable runs the body on the application loop.
				Timer.schedule(new Timer.Task(){
				    @Override
				    public void run() {
				    	Gdx.app.postRunnable(new Runnable(){
				    		@Override
				    		public void run() {
				    			util.playSFX(soundasset.changecardprompt, db);
				    			switching_start=true;
				    			deckclicked = slot.getPos_slot();
				    			container_change_card.setVisible(true);
				    			// Scrolls to a Y equal to the two groups' combined height so the
				    			// change list comes into view.
				    			scroll.scrollTo(0, deck_group.getHeight()+parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
				    		}
				    	});				        
				    }	    
				},0.4f);
			}			
		};
	});
}

private void resetCardsVisibility(){
	for(int j=0;j<gtexture.card.length;j++){
		// getZIndex returns -1 for an actor with no parent, so detached groups are skipped and not
		// counted.
		if(group[j].getZIndex()!=-1){   
			// Z-index 10 marks the raised, selected card; its child named with the card index is
			// slid back to just above its progress bar.
			if(group[j].getZIndex()==10){
				SnapshotArray<Actor> children = group[j].getChildren();
				for(int k=0;k<children.size;k++){
					if(children.get(k).getName()!=null){
						if(children.get(k).getName().equals(String.valueOf(j))){  
							MoveToAction yaction = new MoveToAction();
							yaction.setPosition(0,progress_bg[j].getY()+arrowImage[j].getHeight());
							yaction.setDuration(0.2f);
							children.get(k).addAction(yaction);
							selected_bg[j].setVisible(false);
							ScaleToAction scale = new ScaleToAction();
							scale.setScale(1f);
							scale.setDuration(0.5f);
							scale.setInterpolation(Interpolation.swingOut);
							group[j].addAction(scale);
							// Only the first matching child is moved.
							break;
						}
					}
				}								
			}
			index++;
		}
	}										
}

public void setInputListener(final int position,Image group){

	// Only touchDown is handled; returning true marks the touch as handled by this image.
	group.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			return true;
		}
	});
}

private void setUpgradeCard(final InfantryInfo info,final InfantryInfo new_info,final long xpValue){
	
	// Cleared so the popup cannot be closed until the damage counter has finished.
	skip=false;
	final Texture imgtext;
	if(api!=null){
		// The popup calls loadScene(2) when it opens and loadScene(1) on every release of btn_bg.
		api.loadScene(2);
	}	
	
	final Group openCard = new Group();
	openCard.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	openCard.setName("cards_open");
	// XP needed at the new level, 10·2^level, e.g. level 3 gives 80; shown as "0/80" once the
	// count-down ends.
	double achievedXp = 10.0 * Math.pow(2, new_info.getxpLevel());
	
	Image bg = new Image(gtexture.menu_bg);
	bg.setPosition(0,0);
	bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	openCard.addActor(bg);
	
	Image btn_bg = new Image(gtexture.open_card_bg);
	btn_bg.setPosition(0, CAMERA_HEIGHT-gtexture.open_card_bg.getHeight());
	btn_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
	openCard.addActor(btn_bg);
		
	// Textures are indexed by type minus one, so the type must be between 1 and card.length.
	imgtext=gtexture.card[info.getTypeofinfant()-1];
	final Image o_card = new Image(imgtext);
	// Y = (H + 2h)/2 = H/2 + h, e.g. H 1280 and h 200 put the card's bottom at 840, one card
	// height above centre.
	o_card.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2));
	o_card.setOrigin(Align.center);
	// Zero horizontal scale lets scale_cards grow the card to full width, a flip-in effect.
	o_card.setScale(0,1);
	
	Texture white_shine_card = gtexture.white_shine_card;
	final Image end_white_card  = new Image(white_shine_card);
	end_white_card.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2));
	end_white_card.setOrigin(Align.center);
	final Color color = end_white_card.getColor();
	// The white overlay starts fully transparent; the shine action later fades it to alpha 1 over
	// 1.5 s.
	end_white_card.setColor(color.r, color.g, color.b, 0f);
	
	//Add Base Progess Bar
	Image cards_progress = new Image(gtexture.cards_xp_base);
	// The bar sits 1.5 card heights above the card's bottom edge.
	cards_progress.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , (((CAMERA_HEIGHT+imgtext.getHeight()*2)/2))+imgtext.getHeight()*1.5f);
	cards_progress.setOrigin(Align.center);
	openCard.addActor(cards_progress);
	
	Image cards_fill = new Image(gtexture.blue_fill);
	cards_fill.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2)+imgtext.getHeight()*1.5f);
	cards_fill.setOrigin(Align.center);
	openCard.addActor(cards_fill);
	
	// Old-level XP, 10·2^level; the text starts full, e.g. level 2 gives "40/40".
	double gained_points = 10.0 * Math.pow(2, info.getxpLevel());		
	final Label xp_text = new Label((int)gained_points+"/"+ (int)gained_points, gtexture.btnstyle);
	xp_text.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2)+imgtext.getHeight()*1.5f);
	xp_text.setSize(gtexture.blue_fill.getWidth(),gtexture.blue_fill.getHeight());
	xp_text.setAlignment(Align.center);		
	openCard.addActor(xp_text);
	
	float health_0 = info.getStrength();
	float health_1 = new_info.getStrength();
	float damage_0 = info.getDamage();
	float damage_1 = new_info.getDamage();
	float radius_0 = info.getRadius();
	float radius_1 = new_info.getRadius();
	
	//Name of Card
	final Label label = new Label((util.getInfantName(info.getTypeofinfant()-1)).toString(), gtexture.stylebig);	
	label.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, cards_progress.getY()+cards_progress.getHeight()*2);
	label.setAlignment(Align.center);
	label.setSize(cards_fill.getWidth(), cards_fill.getHeight());		
	openCard.addActor(label);
	
	//Damage text
	final Label damageText_0 = new Label("Damage:",gtexture.btnstyle);
	// Stat labels start at x = CAMERA_WIDTH, just past the right edge, and startAnimating slides
	// them in to cardPos.
	damageText_0.setPosition(CAMERA_WIDTH,(CAMERA_HEIGHT-imgtext.getHeight())/2);	
	openCard.addActor(damageText_0);	
	
	//show old damage values 
	final Label damageText_old = new Label(damage_0+"      ",gtexture.stylebig);
	// Vertical gaps are scaled by aspectRatio (height over width), so the spacing follows the
	// screen shape.
	damageText_old.setPosition(CAMERA_WIDTH, (CAMERA_HEIGHT-imgtext.getHeight())/2-aspectRatio*(float)30);	
	openCard.addActor(damageText_old);	
	
	//Hp text
	final Label lvltext = new Label("Hitpoint:",gtexture.btnstyle);
	lvltext.setPosition(CAMERA_WIDTH,damageText_old.getY()-aspectRatio*(float)45);	
	openCard.addActor(lvltext);
	
	//show old hp values 
	final Label oldHpText = new Label(health_0+"      ",gtexture.stylebig);
	oldHpText.setPosition(CAMERA_WIDTH, lvltext.getY()-aspectRatio*(float)30);	
	openCard.addActor(oldHpText);
	
	//Radius text
	final Label attackRadius = new Label("Radius:",gtexture.style);
	attackRadius.setPosition(CAMERA_WIDTH,oldHpText.getY()-45*aspectRatio);	
	openCard.addActor(attackRadius);
	
	//show old radius values
	final Label oldAttackRadius = new Label(radius_0+"      ",gtexture.stylebig);
	oldAttackRadius.setPosition(CAMERA_WIDTH, attackRadius.getY()-aspectRatio*(float)30);	
	openCard.addActor(oldAttackRadius);
	
	//increase in damage
	final Label added_damage_text = new Label("   +"+(damage_1 - damage_0),gtexture.stylebig);
	// Each gain label shares its Y with the old-value label; its X is set from that label's final
	// text length.
	added_damage_text.setPosition(CAMERA_WIDTH, (CAMERA_HEIGHT-imgtext.getHeight())/2-aspectRatio*(float)30);
	added_damage_text.setColor(0.48f, 0.98f, 0f, 1f);	
	openCard.addActor(added_damage_text);
	
	//increase in hp
	final Label added_hp_text = new Label("   +"+(health_1 - health_0),gtexture.stylebig);
	added_hp_text.setPosition(CAMERA_WIDTH, lvltext.getY()-aspectRatio*(float)30);
	added_hp_text.setColor(0.48f, 0.98f, 0f, 1f);	
	openCard.addActor(added_hp_text);
	
	// All stat labels stay hidden until the XP count-down completes.
	damageText_0.setVisible(false);
	lvltext.setVisible(false);
	attackRadius.setVisible(false);
	damageText_old.setVisible(false);
	oldHpText.setVisible(false);
	oldAttackRadius.setVisible(false);
	added_damage_text.setVisible(false);
	added_hp_text.setVisible(false);
	
	//scale of cards bar
	final ScaleToAction scale_progress_bar  = new ScaleToAction();
	scale_progress_bar.setScale(1.5f);
	scale_progress_bar.setDuration(1.2f);
	scale_progress_bar.setInterpolation(Interpolation.bounce);
	cards_progress.addAction(scale_progress_bar);
		
	//scale of blue bar
	final ScaleToAction scale_blue_bar  = new ScaleToAction();
	scale_blue_bar.setScale(1.5f);
	scale_blue_bar.setDuration(1.2f);
	scale_blue_bar.setInterpolation(Interpolation.bounce);
	cards_fill.addAction(scale_blue_bar);	
	
	//scale label
	final ScaleToAction scale_xp_text  = new ScaleToAction();
	scale_xp_text.setScale(1.5f);
	scale_xp_text.setDuration(1.2f);
	scale_xp_text.setInterpolation(Interpolation.bounce);
	xp_text.addAction(scale_xp_text);
	
	//scale the card back to its normal size
	final ScaleToAction scale_cards  = new ScaleToAction();
	scale_cards.setScale(1f, 1f);
	scale_cards.setDuration(0.5f);
	scale_cards.setInterpolation(Interpolation.swing);	
	o_card.addAction(scale_cards);		
	// Added after the progress bar and before end_white_card, so the card draws above the bar and
	// the white shine draws over the card.
	openCard.addActor(o_card);	

	//white shade on card
	openCard.addActor(end_white_card);	
	
	//Level text
	final Label xpLevel = new Label("Level:"+(info.getxpLevel()+1),gtexture.btnstyle);
	xpLevel.setPosition(o_card.getX(),o_card.getY()+5*aspectRatio);	
	xpLevel.setAlignment(Align.center);
	xpLevel.setSize(o_card.getWidth(), cards_progress.getHeight());		
	openCard.addActor(xpLevel);
			
	//white shine on card
	final AlphaAction shine  = new AlphaAction();
	shine.setAlpha(1.0f);
	shine.setDuration(1.5f);		
	
	// Pulses the card to 1.15 and back over 0.4 s; it runs once, when the count-down ends.
	final SequenceAction seq  = new SequenceAction();
	final ScaleToAction scale_increase  = new ScaleToAction();
	scale_increase.setScale(1.15f);
	scale_increase.setDuration(0.2f);
	scale_increase.setInterpolation(Interpolation.swing);
	final ScaleToAction scale_decrease  = new ScaleToAction();
	scale_decrease.setScale(1f);
	scale_decrease.setDuration(0.2f);
	scale_decrease.setInterpolation(Interpolation.swing);
	seq.addAction(scale_increase);
	seq.addAction(scale_decrease);		
	
			
	// Starts after 1.5 s and repeats every 1.5/gained_points s, so the count-down lasts about 1.5
	// s at any level, e.g. 40 points ticks every 0.0375 s.
	Timer.schedule(new Timer.Task(){  
		final Image imgshine  = end_white_card;
		final Image progress = cards_fill;//how much progress we have!!
		final Image progressbg = cards_progress;
		final Image card = o_card;
		final Label xptext = xp_text;
		final Label cardlevel = xpLevel;
		private int lvl = (int)gained_points;
		// Each tick removes this from the bar's scaleX, starting from 1.5 after the 1.2 s scale
		// action, so after gained_points ticks the scale reaches zero.
		private float div = (float)(1.5/gained_points);
	    @Override
	    public void run() {
	    	// The shine is attached only on the first tick, while the overlay has no actions.
	    	if(imgshine.getActions().size==0){ 
	    		imgshine.addAction(shine);
	    	}		                    
            if(lvl!=0){//count down the remaining points
            	// Origin 8 is Align.left, so the bar shrinks toward its left edge.
            	progress.setOrigin(8);     		
            	xptext.setText(--lvl+"/"+(int)gained_points);
            	// Scaling the base by 1.5 about its centre pushes its left edge out by a quarter
            	// of its width; this shift lines the fill up with it.
            	progress.setX(progressbg.getX()-progressbg.getWidth()*0.25f);
            	progress.setScale(progress.getScaleX()-div,1.5f);
            	util.playSFX(soundasset.count_card,db);
            }else{
            	// Count reached zero: show the new level, reset the text to the new requirement,
            	// hide the shine, pulse the card and start the stat counters.
            	cardlevel.setText("Level:"+(new_info.getxpLevel()+1));		            	
            	xptext.setText("0/"+(int)achievedXp);
            	imgshine.setVisible(false);
            	card.addAction(seq);
            	startAnimating(damageText_old,oldHpText,oldAttackRadius,
            			damageText_0,lvltext,attackRadius,health_0,health_1,damage_0,
            			damage_1,radius_0,radius_1,(CAMERA_WIDTH-imgtext.getWidth())/2,
            			added_damage_text,added_hp_text);
            	gtexture.effect.start();            	
            	cancel();	     
            }
	    }
	},1.5f,(float)(1.5/gained_points));
	
	// The effect is centred on the card here, before the task that starts it first fires.
	gtexture.effect.setPosition(o_card.getX()+o_card.getWidth()/2,o_card.getY()+o_card.getHeight()/2);
	util.playSFX(soundasset.card_upgrade, db);		
	btn_bg.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			return true;
		}
		@Override
	    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			// The popup closes and the XP is added only once the damage count has finished;
			// earlier releases just call loadScene(1).
			if(skip){
				skip=false;
				openCard.addAction(Actions.removeActor());
				addProgressBy((int)xpValue);
			}
			if(api!=null){
				api.loadScene(1);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	stage.addActor(openCard);	
}

//d1 = old damage value, h1 = old hp value, r_0 = old radius value
private void startAnimating(final Label d1,final Label h1,final Label r_0,final Label dmgText,final Label hpText,final Label attackText,
		float health_0,float health_1,float damage_0,float damage_1,float radius_0,float radius_1,final float cardPos,
		final Label increase_damage,final Label increase_hp){
	
	// The counters step by one unit per tick, so these differences set the tick counts.
	final float diffhp = (health_1 - health_0);
	final float diffdamage = ((damage_1 - damage_0));
	final MoveToAction newValue = new MoveToAction();
	newValue.setDuration(0.3f);
	newValue.setPosition(cardPos, dmgText.getY());
	newValue.setInterpolation(Interpolation.bounce);
	// The "Damage:" caption slides in at once; the other captions follow as each counter finishes.
	dmgText.addAction(newValue);
	dmgText.setVisible(true);
	float speed = 0.9f;
	
	final MoveToAction movetotext_damage = new MoveToAction();
	movetotext_damage.setDuration(0.2f);
	movetotext_damage.setPosition(cardPos, d1.getY());
	movetotext_damage.setInterpolation(Interpolation.bounce);
	
	final MoveToAction movetotext_1 = new MoveToAction();
	movetotext_1.setDuration(0.2f);
	movetotext_1.setPosition(cardPos, hpText.getY());
	movetotext_1.setInterpolation(Interpolation.bounce);
	
	final MoveToAction movetotext_hp = new MoveToAction();
	movetotext_hp.setDuration(0.2f);
	movetotext_hp.setPosition(cardPos, h1.getY());
	movetotext_hp.setInterpolation(Interpolation.bounce);
	
	// Sets how often a tick plays a sound: every 8th unit for gains up to 100, 9th up to 200, 20th
	// up to 400, otherwise 50th; e.g. a gain of 120 sounds at 117, 108 and so on.
	int divide_incr = 50;		
	if(diffdamage<=100){
		divide_incr = 8;
	}else if(diffdamage>100&&diffdamage<=200){
		divide_incr = 9;
	}else if(diffdamage>200&&diffdamage<=400){
		divide_incr = 20;
	}else if(diffdamage>400){
		if(diffdamage<800){
		}
	}
	
	final int divisible = divide_incr;
	// Starts at 0.5 s with an interval of 0.9/diffdamage, so counting takes about 0.9 s; the first
	// tick only reveals and slides in the old value.
	Timer.schedule(new Timer.Task(){
		float incr = diffdamage;
		float newval = damage_0;
		@Override
		public void run(){
			if(!d1.isVisible()){
				d1.addAction(movetotext_damage);		    			
				d1.setVisible(true);
			}else if(incr!=0){
				d1.setText(""+(newval+=1));
				if((incr % divisible == 0)&&(incr!=0)){
					util.playSFX(soundasset.count_card, db);
				}
				incr-=1;
			}else{
				d1.setText(newval+" ");
				// Places the gain label after the text, allowing 15·aspectRatio per character.
				increase_damage.setX(d1.getX()+d1.getText().length*15*aspectRatio);
				increase_damage.setVisible(true);
				hpText.setVisible(true);
				hpText.addAction(movetotext_1);
				// Set here, so the popup can close once damage has finished even if the hitpoint
				// counter is still running.
				skip=true;
				cancel();
			}
		}
	},0.5f,speed/diffdamage);
	
	int divide_incr_d=50;		
	if(diffhp<=100){
		divide_incr_d = 8;
	}else if(diffhp>100&&diffhp<=200){
		divide_incr_d = 9;
	}else if(diffhp>200&&diffhp<=400){
		divide_incr_d = 20;
	}else if(diffhp>400){
		if(diffhp<800){
		}
	}
	
	final int divisible_d = divide_incr_d;
	// Independent hitpoint counter with the same pattern, starting at 2 s; it reveals only its own
	// gain label when done.
	Timer.schedule(new Timer.Task(){
		float incr = diffhp;
		float newval = health_0;
		@Override
		public void run(){
			if(!h1.isVisible()){
				h1.addAction(movetotext_hp);		    			
				h1.setVisible(true);
			}else if(incr!=0){
				h1.setText(""+(newval+=1));
				if((incr % divisible_d == 0)&&(incr!=0)){
					util.playSFX(soundasset.count_card, db);
				}
				incr-=1;
			}else{
				h1.setText(newval+" ");
				increase_hp.setX(h1.getX()+h1.getText().length*15*aspectRatio);
				increase_hp.setVisible(true);
				cancel();
			}
		}
	},2f,speed/diffhp);
}

}
