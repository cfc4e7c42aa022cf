/*
 * Loads the player's saved progress through IOHandler callbacks, builds a sideways-paged screen of
 * five groups, and draws it each frame. findInfantry registers a listener whose callbacks fill the
 * shared fields (chests, slots, coins, gems, level, XP and power cards), unlock achievements and
 * start the music. render draws the background and the stage, moves the search icon in a circle
 * and ticks serverTime. CreateScreenTable must run after bottomSquare_1, Screen0 to Screen4 and
 * stage exist. Its touch listener scrolls the pane by hand and picks the bottom tab from the
 * scroll percentage.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.InApp;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen{
	private ShapeRenderer shaperenderer;
	private SpriteBatch batch;
	/**
	 * Static, so every instance shares it; render passes it to setBottomSelected on the first
	 * frame that succeeds.
	 */
	public static int setselected=1;
	/**
	 * Height over width; CreateScreenTable uses it to scale the 5-unit gap above the bottom bar.
	 */
	public float aspectRatio=CAMERA_HEIGHT/CAMERA_WIDTH;
	/**
	 * Zero means no time is known yet; render only advances the value while it is nonzero.
	 */
	public static long serverTime=0;
	
	// Player info
	private IOHandler io;
	private CharacterInfoMap chInfo;
	private GameInfo gameinf;
	private PowerCard[] powercard_info;
	/**
	 * The defaults here and below stay in use until gameInformation overwrites them with saved
	 * values.
	 */
	private long current_coin=500L;
	private long current_gems=50L;
	private int current_level=1;
	private long xp_progress=10L;
	private long xp_max_progress=20L;
	int current_braverychest;
	
	
	private ScrollPane scroll_screen;
	private Table table_screen;
	private Stage stage;
	private TweenManager manager1,manager2;
	private float currenttime;
	private GoogleAPI api;
	private UnlockAcheievements unlockachievement;
	private GameTexture gtexture;
	private SoundAsset soundasset;
	private Group Screen0,Screen1,Screen2,Screen3,Screen4;
	Rectangle bottomSquare_1;
	Sprite coin;
	Sprite xp;
	Image search;
	boolean searching;
	float tempangle;
	private boolean menu;
	private Image[] cards=new Image[11];
	
	/**
	 * The callbacks below write into this screen's fields, so anything that reads chestboxes,
	 * slotAvailable or powercard_info sees the defaults until they fire.
	 */
	private void findInfantry(){
		io=new IOHandler();
		io.getSavedInfantryInfo(chInfo,new IOHandler.SavedDataListener(){
		@Override
		public void chestInformation(Chest[] chest) {
			chestboxes=chest;
		}

		@Override
		public void slotInformation(SlotInfo[] slot) {
			slotAvailable=slot;
		}

		@Override
		public void gameInformation(GameInfo gameinfo) {
			gameinf=gameinfo;
			
			// A null gameinfo skips all player data, but the sound, ad and music steps after this
			// block still run.
			if(gameinf!=null){
				current_coin=gameinf.coin;
				current_gems=gameinf.gems;
				util.setArena(gameinf,api,io);
				// The level is read from the xp field, and the XP cap is recomputed from that
				// level rather than loaded.
				current_level=(int)gameinf.xp;
				xp_progress=gameinf.xp_progress;
				xp_max_progress = util.getXPMax(current_level);
				Utils.arena=gameinf.arena;
				 current_braverychest=PrepareScreen.this.db.getCurrentBraveryChest();
				if(gameinf.inapp){
					PrepareScreen.this.db.setAdsRemove(true);
					api.removeAd();	
				}
				
				// unlock the arena achievement once when the arena changes
				if(PrepareScreen.this.db.getCurrentArena()!=Utils.arena){
					try{
						if(Utils.arena==2)				
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 1);
				    	else if(Utils.arena==4)
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 2);
				    	else if(Utils.arena==8)
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 3);
						 PrepareScreen.this.db.setCurrentArena(Utils.arena);
					}
					catch(Exception e){}
				}
				int w=PrepareScreen.this.db.getCurrentWins();
				// Only exact totals of 10, 100 or 1000 unlock a stage. A jump from 9 to 11 wins
				// unlocks nothing, yet it is still stored, because setCurrentWins sits outside the
				// try.
				if(w!=gameinf.wins){
					try{
					if(gameinf.wins==10)	 
						unlockachievement.unlockAcheievementTheConqurere(api,1);
					else if(gameinf.wins==100)
						 unlockachievement.unlockAcheievementTheConqurere(api, 2);
					else if(gameinf.wins==1000)
						unlockachievement.unlockAcheievementTheConqurere(api, 3);
					}catch(Exception e){}
					PrepareScreen.this.db.setCurrentWins(gameinf.wins);
				}
				// default name: ask the player to choose one
				if(gameinf.name.equals("Player")){	
					// Posted as a runnable so the sound and the name dialog start on the render
					// thread, not in the load callback.
					Gdx.app.postRunnable(new Runnable() {				
						
						@Override
						public void run() {
							Log.log("edit clicked");
							try{
								util.playSFX(PrepareScreen.this.soundasset.prompt_open,db);
								api.showDialogtoEditName();
							}catch(Exception e){		
							}	
						}
					});
					
				}
			}
				// When menu is set, only the mark sound plays; otherwise an interstitial is
				// preloaded unless ads have been removed.
				if(menu)
					util.playSFX(PrepareScreen.this.soundasset.game_mark,db);
				else{
					if(api!=null&&db.isAdsRemove()==false)
					api.loadInterstital();
				}
				// Starts the outer music 1.2 seconds after the data arrives, once, and only if
				// that sound is loaded.
				Timer.schedule(new Timer.Task() {				
					@Override
					public void run() {
						if(PrepareScreen.this.soundasset.outer!=null)
						util.playMusic(PrepareScreen.this.soundasset.outer,db);	
						cancel();
					}
				},1.2f);
		}

		@Override
		public void setPowerUpInformation(PowerCard[] powerup) {
			Log.log("powecardLength:"+powerup.length);
			powercard_info=new PowerCard[powerup.length];
			powercard_info=powerup;
			
		}
	});
		Log.log("change list0"+((InfantryInfo)chInfo.getInfoMap().get("infant8")).getTypeofinfant());
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		boolean opencard=opencard_screen;
		// manager1 may be null, but manager2 is updated without a check, so it must be created
		// before the first frame.
		if(manager1!=null)manager1.update(Gdx.graphics.getDeltaTime());
		manager2.update(Gdx.graphics.getDeltaTime());
		
		// The screen is cleared and the full-size background is drawn first, so the stage actors
		// appear on top of it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		batch.setProjectionMatrix(camera.combined);
		shaperenderer.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(gtexture.menu_bg,0,0,CAMERA_WIDTH,CAMERA_HEIGHT);
		batch.end();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Runs until one call succeeds: if setBottomSelected throws, trigger stays false and the
		// next frame tries again.
		if(trigger==false){
			try{
				setBottomSelected(PrepareScreen.setselected);
				this.trigger=true;
			}catch(Exception e){}
		}
		setparticleanimation();
				
		// move the search icon around a small circle
		if(searching){
			if(search!=null){
				// The centre is fixed and the radius is 10. The angle steps 5 degrees per frame,
				// so one full circle takes 72 frames.
				Vector2 v1=getCurrentPosition(tempangle, new Vector2((CAMERA_WIDTH-gtexture.tip_bg.getWidth()*0.8f)/2f,CAMERA_HEIGHT-CAMERA_HEIGHT/4), 10);
				tempangle+=5;
				if(tempangle>=360)tempangle=0;
				search.setPosition(v1.x,v1.y);
			}
			
		}
		
		// advance the server time once per elapsed second
		if(serverTime!=0){
			// Each frame's delta is added after the check, so a second is counted on the first
			// frame at or past 1. At 60 fps that is about one increment every 61 frames, and the
			// leftover fraction is dropped.
			if(currenttime>=1){
				serverTime=serverTime+1;
				currenttime=0;
			}
			currenttime+=delta;
		}
	
		
	}
	@Override
	public void dispose() {
		// Only the stage is released here; batch and shaperenderer are not disposed in this
		// method.
		stage.dispose();
		
	}
	
	
	InApp inapp;
	
	private float touchX=0;
	private float lastpercentX;
	private boolean opencard_screen;
	private boolean trigger=false;
	/**
	 * Placeholders sized 4 and 6, which the load callbacks replace with whatever arrays they
	 * deliver.
	 */
	private Chest[] chestboxes=new Chest[4];
	private SlotInfo[] slotAvailable=new SlotInfo[6];
	boolean touchmomentY=false;
	private Utils util=new Utils();
	private Table container_screen;
	
	private void CreateScreenTable() {
			
		// The pane starts 5 * aspectRatio above the top of bottomSquare_1 and reaches the top of
		// the camera.
		float scroll_Y=bottomSquare_1.getY()+bottomSquare_1.getHeight()+5*aspectRatio;
		container_screen = new Table();
		container_screen.setBounds(0, 0,CAMERA_WIDTH,CAMERA_HEIGHT);
		
		table_screen = new Table();
		
		scroll_screen = new ScrollPane(table_screen);
		scroll_screen.setBounds(3,scroll_Y,CAMERA_WIDTH,CAMERA_HEIGHT-scroll_Y);
		// Vertical scrolling is off, and flick scrolling is disabled because the listener below
		// drives horizontal movement from drags.
		scroll_screen.setScrollingDisabled(false, true);
		scroll_screen.setFlickScroll(false);
		scroll_screen.setVelocityX(0.05f);
		
		table_screen.add(Screen0);
		table_screen.add(Screen1);
		table_screen.add(Screen2);
		table_screen.add(Screen3);
		table_screen.add(Screen4);
		
		container_screen.add(scroll_screen).expandY().fill().colspan(1);
		container_screen.row().space(0).padBottom(0);

		stage.addActor(container_screen);
		container_screen.setFillParent(true);
		container_screen.addListener(new InputListener(){
			float lastactiveX=0;
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				float percent_scroll_x=scroll_screen.getScrollPercentX();
				if(lastpercentX==0)
					lastpercentX=scroll_screen.getScrollPercentX();				
				// The distance from the last remembered percent is computed; the remembered value
				// moves only after a jump of more than 0.2.
				float v=(lastpercentX>=percent_scroll_x)? lastpercentX-percent_scroll_x:percent_scroll_x-lastpercentX;
				if(v>0.2f){
					 lastpercentX=scroll_screen.getScrollPercentX();
				}
				
				// select the bottom tab matching the scroll position
				if(percent_scroll_x>0.1f && percent_scroll_x<0.25f){
					setBottomSelected(1);
				}
				else if(percent_scroll_x<=0.1f){
					setBottomSelected(0);
				}
				if(percent_scroll_x>0.35f && percent_scroll_x<0.5f){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>=0.25 && percent_scroll_x<=0.35f){
					setBottomSelected(1);
				}
				if((percent_scroll_x>0.61f && percent_scroll_x<0.75f)){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>=0.50 && percent_scroll_x<=0.61f){
					setBottomSelected(2);
				}
				if((percent_scroll_x>0.84f && percent_scroll_x<1)){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>0.75f && percent_scroll_x<=0.84f){
					setBottomSelected(2);
				}
				if(percent_scroll_x==1){
					setBottomSelected(2);
				}
				
				// Cleared so that the first drag event of the next touch only records a position
				// instead of jumping from the old one.
				touchX=0;
				}
				@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Log.log("touch down scrollx :"+touchX);
				lastactiveX=x;
				
				// Returning true is what makes the listener receive the drag and touch-up events
				// of this touch.
				return true;
			}
			
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// The pane scrolls by the finger's movement since the last event: from x 200 to x
				// 180 it scrolls 20 further right. The touchX check skips the first event, and
				// also any event after one at exactly x 0.
				if(touchmomentY==false&&touchX!=0)
					scroll_screen.scrollTo(scroll_screen.getScrollX()+(touchX-x), scroll_screen.getY(),scroll_screen.getWidth(), scroll_screen.getHeight());
				touchX=x;
				
			}
			
		});
		
	}
	
}
