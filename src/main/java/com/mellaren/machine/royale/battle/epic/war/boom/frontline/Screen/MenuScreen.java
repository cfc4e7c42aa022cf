/*
 * Runs a loading screen: a stage shows a background image, a gun with a bullet and smoke trail
 * that moves as loading advances, and a percentage label. On Android, show() signs in through the
 * api object, loads saved game state, writes and uploads default data on a first play, and fetches
 * server time. Each of these steps raises the target value in progress, and a final queued action
 * sets it to 100. render() moves the displayed value toward that target and calls LogoEndCallback
 * once the required flags are set. On other platforms only doOnBackground runs before the
 * hand-off. The listener callbacks write the shared fields progress, appConnection, gplayconnected
 * and appLoaded, and render() reads them.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;

public class MenuScreen extends GameScreen
{
    /**
     * Called from render() when loading is finished, with the game, so that the next screen can be
     * chosen.
     */
    public static interface LogoEndCallback {
        void showAfterLogoScreen(Game game);
    }
	//sprite batch
	public SpriteBatch batch;

	//aspect ratio for scaling the textaures
	public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;

	public float time = 0;

	//string for title
	public String title = "CLASH OF MACHINE";

    /**
     * Delay in milliseconds between the first frame on which every ready condition holds and the
     * hand-off.
     */
    private static final int SHOW_DURATION_MILLIS =500;
    private Stage stage;
    public BitmapFont font;//For adding texts


    Group loading_animation,sub_bullet_grp;
    Image bullet_img,fire_img,fire_2_img,gun_img,smoke_img;
    Label.LabelStyle stylebig_withborder;
    private long startShowingTime;
    /**
     * appLoaded is set by the last action of a loading sequence, appConnection by a nonzero server
     * time, and gplayconnected when a loading sequence is queued after saved state is ready.
     */
    private boolean appLoaded = false,appConnection = false,loadingApp = false,gplayconnected = false;
    private SequenceAction loadingAction;
    /**
     * Holds non-empty summary data received on a first play, kept in a static field so it can be
     * reached without this screen instance.
     */
    public static String fileData;
    private LogoEndCallback logoTimeOutCallback;
	GoogleAPI api;

    //texture for loading app
	Texture loading;
	Texture bullet;
	Texture Fire1;
	Texture Fire2;
	Texture gun;
	Texture smoke;
    Label progress_text;
    /**
     * progress is the target percentage: +10 on connect, +25 when data loads, +50 on server time,
     * and set to 100 by the final loading action. It can pass 100 when the +50 arrives after that
     * action, for example 100 + 50 = 150.
     */
    public int progress =0;
    /**
     * The displayed percentage, which render() raises by at most one per tick until it reaches
     * progress.
     */
    public int current_progress = 0;

    /**
     * Wraps api.fetchServerTime() in postRunnable so the call runs on the render thread on a later
     * frame; with a null api nothing is posted.
     */
    Runnable fetchservertime = new Runnable() {

		public void run() {
			if(api!=null)
				
            Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					api.fetchServerTime();
				}
			});
		}

	};
	Runnable doOnBackground;
	public MenuScreen(Game game) {
        super(game);

    }
    /**
     * Builds the font, the stage, the textures and the animation layout; doOnBackground is kept
     * for the loading sequences started in show().
     */
    public MenuScreen(Game game, GoogleAPI api,LogoEndCallback logoTimeOutCallback, Runnable doOnBackground) {

        super(game);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/luckiestguy.ttf"));
        parameter.size = 25;
        parameter.shadowColor = new Color(0.74f, 0.74f, 0.32f, 1f);
        parameter.shadowOffsetX = 1;
        parameter.shadowOffsetY = 2;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 2;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;

        BitmapFont background_font = generator.generateFont(parameter);
        // The generator can be freed once the font is generated; the font itself stays in the
        // label style and is freed in dispose().
        generator.dispose();
        stylebig_withborder = new Label.LabelStyle();
        stylebig_withborder.font = background_font;

		this.api = api;
		this.logoTimeOutCallback = logoTimeOutCallback;
        // StretchViewport scales the CAMERA_WIDTH by CAMERA_HEIGHT world to fill any window
        // without letterboxing.
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));
        loading = new Texture(Gdx.files.internal("images/ui/loading_screen.jpg"));
        loading.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        bullet = new Texture(Gdx.files.internal("images/ui/Bullet.png"));
        bullet.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Fire1 = new Texture(Gdx.files.internal("images/ui/Fire_1.png"));
        Fire1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Fire2 = new Texture(Gdx.files.internal("images/ui/Fire_2.png"));
        Fire2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        gun = new Texture(Gdx.files.internal("images/ui/Gun.png"));
        gun.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        smoke = new Texture(Gdx.files.internal("images/ui/Smoke.png"));
        smoke.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Image background_image = new Image(loading);
        stage.addActor(background_image);
        background_image.setPosition(0, 0);
        loading_animation = new Group();
        // The group width leaves a 30 * aspectRatio margin, split as 15 * aspectRatio on the left
        // by the next line; its height equals the gun texture's height.
        loading_animation.setSize(CAMERA_WIDTH - aspectRatio * 30, gun.getHeight());
        loading_animation.setPosition(15*aspectRatio, CAMERA_HEIGHT *0.2f);
        createloadingImage();
		this.doOnBackground = doOnBackground;

    }
    /**
     * Lays out the animation in the order actors are drawn: smoke first, then the flame-and-bullet
     * group, then the gun, and the label last so it sits on top.
     */
    private void createloadingImage() {
    	bullet_img = new Image(bullet);
    	fire_img = new Image(Fire1);
    	fire_2_img = new Image(Fire2);
    	gun_img = new Image(gun);
    	smoke_img = new Image(smoke);
    	gun_img.setPosition(0f, 0f);
    	sub_bullet_grp = new Group();
    	sub_bullet_grp.setSize(bullet.getWidth()+Fire2.getWidth(), bullet.getHeight());
    	// Places the flame-and-bullet group so that Fire2 overlaps the gun's right edge by its own
    	// width, with the top of the group level with the top of the gun.
    	sub_bullet_grp.setPosition(gun.getWidth()- Fire2.getWidth(), gun.getHeight() - bullet.getHeight());
    	fire_2_img.setPosition(0f, (bullet.getHeight()-Fire2.getHeight())/2);
    	// Right-aligns Fire1 with Fire2 and centers both flames vertically on the bullet.
    	fire_img.setPosition(Fire2.getWidth()-Fire1.getWidth(), (bullet.getHeight()-Fire1.getHeight())/2);
    	bullet_img.setPosition(Fire2.getWidth()*0.9f, 0f);
    	sub_bullet_grp.addActor(fire_img);
    	sub_bullet_grp.addActor(fire_2_img);
    	sub_bullet_grp.addActor(bullet_img);
    	smoke_img = new Image(smoke);
    	// Starts the smoke at 90% of the gun's width and centers it vertically on the bullet,
    	// which sits at the top of the gun.
    	smoke_img.setPosition(gun.getWidth()*0.9f, (gun.getHeight()- bullet.getHeight())+(bullet.getHeight() - smoke.getHeight())/2);
    	// A horizontal scale of zero hides the smoke until render() widens it.
    	smoke_img.setScale(0f, 1f);
    	loading_animation.addActor(smoke_img);
    	loading_animation.addActor(sub_bullet_grp);
    	loading_animation.addActor(gun_img);
		progress_text = new Label(progress+"%", stylebig_withborder);
		progress_text.setPosition(0, 0);
		progress_text.setSize(loading_animation.getWidth(), loading_animation.getHeight());
		progress_text.setAlignment(Align.center);
		loading_animation.addActor(progress_text);
    	stage.addActor(loading_animation);
	}
@Override
	public void show() {
    	
    	super.show();
    	// Only Android goes through sign-in and cloud save; every other platform takes the plain
    	// branch at the end.
    	if(Gdx.app.getType() == ApplicationType.Android)
    	{
			// Exceptions from sign-in are swallowed, so the listener below is still registered.
			try {
				if(!api.isLogin()){
					api.setActivityinterface(activityInterface);
	    			api.signIn();
				}
			}catch(Exception ex){
				
			}
	    	// Every state change that touches the stage is wrapped in postRunnable so that it runs
	    	// on the render thread.
	    	api.OnConnected(new ConnectionListener() {
				
				@Override
				public void onConnectionFailed() {
							// Only the title changes here; nothing raises progress or sets
							// appLoaded, so the Android hand-off conditions stay unmet.
							title = "not connected to google play";
				}
				
				@Override
				public void onConnected() {
					progress += 10;
					api.loadGameState(Utils.snap, this);
					
				}

				@Override
				public void onStartGame() {
					
				}

				@Override
				public void onAiScreen() {
					
				}

				@Override
				public void onSavedData(boolean issuccess) {
					Log.log("saved data :"+issuccess);
					if(issuccess){
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							
					gplayconnected = true;
					// The run actions go in order: background work, the server-time fetch, then
					// the loaded flag and a progress value of 100.
					loadingAction = Actions.sequence(Actions.run(doOnBackground), 
							Actions.run(fetchservertime),
							Actions.run(
			        				new Runnable() {
										
										@Override
										public void run() {
											appLoaded = true;
											progress = 100;
										}
									}));
			        
			        stage.addAction(loadingAction);
						}
					});
					}
				}

				@Override
				public void onDataLoaded(String summarydata) {
					 Database database = new Database();
					
					 progress = progress+25;
					// On a first play, null or empty remote data leads to a default file being
					// saved, and loading continues in onSavedData. Non-empty data is kept in
					// fileData and loading starts at once. The first-play flag is cleared in both
					// cases, even if the save later fails.
					if(database.isFirstPlay()){
						Log.log("first play");
						
						
						Utils utils = new Utils();
						CharacterInfoMap characterInfoMap = new CharacterInfoMap();
						IOHandler characterInfoHandler = new IOHandler();
						
						if(summarydata == null){
							Log.log("data is null");
							saveDefaultDatafile(characterInfoMap, utils, characterInfoHandler, this);
						}else if(summarydata.isEmpty()){
							Log.log("data is empty");
							saveDefaultDatafile(characterInfoMap, utils, characterInfoHandler, this);
						}else{
							Log.log("data is not empty");
							fileData = summarydata;
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									
							gplayconnected = true;
							loadingAction = Actions.sequence(Actions.run(doOnBackground), 
									Actions.run(fetchservertime),
									Actions.run(
					        				new Runnable() {
												
												@Override
												public void run() {
													appLoaded = true;
													progress = 100;
												}
											}));
					        
					        stage.addAction(loadingAction);
								}
							});
						}
						database.setFirstPlay(false);
						
					}
					else{
						
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								
							gplayconnected = true;
							loadingAction = Actions.sequence(Actions.run(doOnBackground), Actions.run(fetchservertime),
									Actions.run(
			        				new Runnable() {
										
										@Override
										public void run() {
											appLoaded = true;
											progress = 100;
										}
									}));
			        
			        stage.addAction(loadingAction);
							}
						});
					}

				}
			});
    	}else{
    		// Outside Android there is no sign-in and no server-time fetch, so appConnection and
    		// gplayconnected stay false; only the Android branch of render() checks them.
    		loadingAction = Actions.sequence(Actions.run(doOnBackground), Actions.run(
			        		
    				new Runnable() {

						@Override
						public void run() {
							appLoaded = true;
							progress = 100;
						}
					}));
    		stage.addAction(loadingAction);
    	}
    }
@Override
public void render(float delta) {
    Gdx.gl.glClearColor(1, 1, 1, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    stage.act(delta);
    stage.draw();
    // A tick happens every updateSpeed (0.08) seconds and adds 1 to current_progress, so going
    // from 0 to 100 takes about 8 seconds.
    if(currenttime>=updateSpeed){
    currenttime=0;
    if (progress > current_progress ) {
        if(current_progress <100)
            current_progress ++;
        // The smoke scale is 0.014 per percent, reaching 1.4 at 100. The bullet's x is 0.85 × the
        // gun width plus the smoke width × percent / 100, so at 50% it sits half a smoke width
        // past that base.
        smoke_img.setScale(0.014f * current_progress, 1f);
		sub_bullet_grp.setPosition(gun_img.getWidth() * 0.85f + smoke.getWidth() * (0.01f * current_progress) , sub_bullet_grp.getY());
		}
progress_text.setText(current_progress+"%");
    }else{
    	currenttime += Gdx.graphics.getDeltaTime();	
    }

    if (Gdx.app.getType() == ApplicationType.Android) {
		// Snaps the bar to full when progress has gone past 100, as happens when the +50 for
		// server time arrives after progress was set to 100.
		if (progress > 100) {
			current_progress = 100;
			smoke_img.setScale(0.014f * current_progress, 1f);
			sub_bullet_grp.setX(gun_img.getWidth() * 0.85f + smoke.getWidth() * (0.01f * current_progress));
		}
         // startShowingTime is stored once, on the first frame where all four conditions hold.
         // Once 500 ms have passed, the callback runs on every frame until the screen is replaced.
         if(appLoaded && gplayconnected && appConnection && (current_progress == 100)){
        	if(startShowingTime == 0)
                startShowingTime = System.currentTimeMillis();
        	if(startShowingTime + SHOW_DURATION_MILLIS <= System.currentTimeMillis())
        		logoTimeOutCallback.showAfterLogoScreen(game);
        }else{
        	int min = current_progress;
        }
    }else if(startShowingTime + SHOW_DURATION_MILLIS <= System.currentTimeMillis() && appLoaded)
    	logoTimeOutCallback.showAfterLogoScreen(game);
    if(!loadingApp){
    	loadingApp = true;
    }
    super.render(delta);
}
/**
 * Writes the default character data into gs.db under external storage, creating the folder and
 * file if needed, reads it back as text and uploads it with saveGameState. Any exception is
 * swallowed, so null data may be uploaded. The folder is only set on Android.
 */
public void saveDefaultDatafile(CharacterInfoMap characterInfoMap, Utils utils,
			IOHandler characterInfoHandler, ConnectionListener connectionListener) {
		
		String data = null;
		try{
			FileHandle folder = null;
			FileHandle f  = null;
			if(Gdx.app.getType() == ApplicationType.Android)
			folder = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");

	if(!folder.exists())
		folder.mkdirs();
	f  = Gdx.files.external(folder.path()+"/gs.db");
	if(!f.exists()){
		f.file().createNewFile();
	}
	characterInfoHandler.getAllCharacterDefaultInfos(characterInfoMap, f,false);
	data = utils.readFile(f);
		}catch(Exception ex){
			
		}
		
	if(api!=null)
	api.saveGameState(Utils.snap, data, "description", connectionListener);
}
@Override
public void dispose() {
    super.dispose();
    // batch is not assigned in this class, so it is freed only if something has set it.
    if (batch != null)
        batch.dispose();
    loading.dispose();
    bullet.dispose();
    Fire1.dispose();
    Fire2.dispose();
    gun.dispose();
    smoke.dispose();
    stage.dispose();
    // The generated font is owned through the label style and is freed here.
    stylebig_withborder.font.dispose();
}



/**
 * This is the interface given to the api before sign-in. Only onServerTime does anything.
 */
ActivityInterface activityInterface = new ActivityInterface() {
	
	@Override
	public void onTimerCallback(long time) {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onNotificationResume(long id) {
		
	}
	
	@Override
	public void onExitCalled() {
		
	}
@Override
public void onAchievementLoaded(String[] achievements) {
	
}

@Override
public void onEditName(String name) {
	
}

@Override
public void onGameFinished() {
	
}
@Override
public void onServerTime(long serverTime, long localTime) {
	Log.log("on Timer callback menu screen:"+serverTime);
    // A server time of 0 counts as failure: a toast is shown and appConnection stays false. A
    // nonzero value is stored in PrepareScreen.serverTime and adds 50 to progress.
    if(serverTime != 0){
	   appConnection = true;
	   PrepareScreen.serverTime = serverTime;
	   progress += 50;
   }
    else{
	   api.showToast("Can't Connect to server. \nPlease Check Internet Connection");
   }
}
};
/**
 * updateSpeed is the length of one bar tick in seconds, and currenttime collects frame time until
 * the next tick.
 */
float stringCompleteness = 0, speed = 7,updateSpeed=0.08f;
float currenttime = 0;

}
