package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GameInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class MultiWarScreen extends GameScreen implements InputProcessor {

    public GameTexture texture;
    private GameInfo gameinf;
    Music gamemusic;
    private Utils util;
	boolean startGame;
	// Local and opponent clocks; a large drift between them means a lagging connection.
	private float watchtimer;
	private float oppowatchtimer;
	private boolean playerDisconnected = false;
	
	private boolean isGameOver = false; 
	GameInterface gameInterface; 
	private boolean lowInternetConnectivity;
	private boolean checkTowerConnectivity;
	int oppoletsStart;
	
	
	private GoogleAPI api; // To communicate with the opponent's device
	private Stage stage;
    Group group;
	Group group2;
	boolean startCountdown;
	private SoundAsset soundasset;
	
	private void ShowMovingText(String text, float posx, float posy) {
		final Label errortext = new Label(text, texture.stylebig_withborder);
        // Only when both coordinates are non-zero does the label fade in place. It is shifted left
        // by the text length times the space width, so 5 characters with a space width of 8 move
        // it 40 left. Otherwise it is a full-width centred label rising from a third to three
        // quarters of the screen height.
        if (posx != 0 && posy != 0) {
            errortext.setPosition(posx - text.length() * (texture.btnstyle.font.getSpaceWidth()), posy);
            AlphaAction a = new AlphaAction();
            a.setAlpha(0.1f);
            a.setDuration(1.0f);
            a.setInterpolation(Interpolation.sineOut);
            errortext.addAction(a);
        } else {
            errortext.setPosition(0, CAMERA_HEIGHT / 3);
            float height = texture.btnstyle.font.getCapHeight();
            errortext.setSize(CAMERA_WIDTH, height);
            errortext.setAlignment(Align.center);
            MoveToAction moveAction = new MoveToAction();
            moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
            moveAction.setDuration(1.5f);
            AlphaAction a = new AlphaAction();
            a.setAlpha(0.1f);
            a.setDuration(1.3f);
            errortext.addAction(new ParallelAction(moveAction, a));
        }
		stage.addActor(errortext);

		// Removal happens at 1.4 seconds whichever branch ran, so the 1.5 second rise does not
		// finish.
		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				errortext.addAction(Actions.removeActor()); 
			}
		}, 1.4f);
	}
	
	private void cloudanimation() {

		if (soundasset.clouds != null) 
		    play(soundasset.clouds);
		if (api != null)
			api.hideAds(true);
		
		  // The slide and countdown start 2.5 seconds after the cloud sound.
		  Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					
					setAction(group, group2);
					if(!startCountdown)
					{
						try
						{
						api.StartTimer();
						// The flag is set only if StartTimer returns normally. An exception leaves
						// it false and is only logged.
						startCountdown=true;
						}
						catch (Exception e) 
						{
							Log.log("Exception occur into OpponentAction:"+e.getLocalizedMessage());
						}
					}
				}
			},2.5f);	
	}

	// Slides both groups off screen and starts the arena music
	private void setAction(final Group grp, final Group group2) {

		MoveToAction mva = new MoveToAction();
		mva.setPosition(grp.getX() - CAMERA_WIDTH, grp.getY());
		mva.setDuration(2.0f);
		grp.addAction(mva);

		MoveToAction moveaction2 = new MoveToAction();
		// Both groups end on grp's y, not group2's own.
		moveaction2.setPosition(group2.getX() + 2 * CAMERA_WIDTH,
				grp.getY());
		moveaction2.setDuration(2.0f);
		group2.addAction(moveaction2);
		
		
		gamemusic = util.getMusic(gameinf.arena,soundasset);
		if(gamemusic!=null)
		{
			gamemusic.setVolume(0.6f);
			util.playMusic(gamemusic, db);
		}
	}

	/*
     * Every half second checks the connection and either starts the game
     * or broadcasts the player's data.
     */
	void startGame() { 
	    // The first tick runs immediately, then every 0.5 seconds.
	    Timer.schedule(new Timer.Task() {
	        @Override
	        public void run() {
	            if (!isGameOver) {
	                // A drift beyond 2 in either direction, for example 10.5 against 8.0, flags
	                // low connectivity. This check is skipped once the player is disconnected.
	                // checkTowerConnectivity is only ever set here, never cleared.
	                if ((watchtimer - oppowatchtimer) > 2 && !playerDisconnected) {
	                    lowInternetConnectivity = true;
	                    checkTowerConnectivity = true;
	                } else if ((watchtimer - oppowatchtimer) < -2 && !playerDisconnected) {
	                    lowInternetConnectivity = true;
	                    checkTowerConnectivity = true;
	                } else
	                    lowInternetConnectivity = false;

	                // While oppoletsStart is 0, startGame is sent until the API reports the game
	                // started. From then on, as with any non-zero oppoletsStart, the same player
	                // data is broadcast.
	                if (oppoletsStart == 0) {
	                    if (!api.isStartGame())
	                        api.startGame(true, gameInterface, getPlayerData(false, false, -1, -1));
	                    else {
	                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
	                    }
	                } else {
	                    api.broadcastScore(false, getPlayerData(false, false, -1, -1));
	                }
	            } else
	                cancel();
	        }
	    }, 0f, 0.5f);
	}
	
	public class PowerDamageAnim {
	
	    float[] state;
	    Animation[] anim;
	    float delay;
	    boolean isDone;
	    Vector2[] pos;
	}
	
	class TouchInfo {
	    public float touchX = 0;
	    public float touchY = 0;
	    public boolean touched = false;
	}

	private boolean checkDBoost(int index) {
		return false;
	}

	/**
	 * Returning false leaves these events unhandled, so other input processors still receive them.
	 */
	@Override
	public boolean keyDown(int keycode) { 
		return false;
	}

	@Override
	public boolean keyTyped(char character) { 
		return false;
	}

	@Override
	public boolean keyUp(int keycode) { 
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) { 
		return false;
	}

	@Override
	public boolean scrolled(int amount) { 
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) { 
		return false;
	}

      class Light {
	    float x, y;
	    Color color;

	    public Light(float x, float y, Color color) {
	        this.x = x;
	        this.y = y;
	        this.color = color;
	    }
	}
}
