/*
 * Builds a modal settings dialog on the screen's stage. It draws a dimmed full-screen backdrop and
 * a panel with a title bar, Music and SFX toggle bars, a privacy-policy button and a close button,
 * all inside one Group, so removing that Group dismisses the whole dialog at once. Each toggle
 * reads and writes its flag on db and swaps its bar between the red and green textures to match.
 * When api is set, opening reports scene 2 and the close button reports scene 1.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen{
	/**
	 * Height-to-width ratio, used here only to scale the fixed 20 and 30 unit margins around the
	 * buttons and rows.
	 */
	public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
	private GameTexture gtexture;
	private Utils util = new Utils();
	private SoundAsset soundasset;
	private Stage stage;
	private GoogleAPI api;
	
   //########MAIN DIALOG TO OPEN SETTINGS##################
	private Group openPrompt() {
		// Every path that dismisses the dialog removes this group, which takes all of its child
		// actors with it.
		final Group game=new Group();//this is settings prompt group
		if(api!=null)
		api.loadScene(2);
		util.playSFX(soundasset.prompt_open, db);
		//SEAL BEHIND THE PROMPT
		Image transparent=new Image(gtexture.transparenttex);
		final Color color=transparent.getColor();
		// An alpha of 0.35 dims the screen behind the panel. The image covers the whole camera
		// area, so any touch outside the panel lands on it.
		transparent.setColor(color.r, color.g, color.b, 0.35f);
		transparent.setPosition(0, 0);
		transparent.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		transparent.addListener( new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Tapping the backdrop closes the dialog silently and never calls api.loadScene(1),
			// unlike the close button.
			game.addAction(Actions.removeActor());
			return true;
		}});
		game.addActor(transparent);
		Image prompt_bg=new Image(gtexture.prompt_bg);
		prompt_bg.setPosition((CAMERA_WIDTH-prompt_bg.getWidth())/2f, (CAMERA_HEIGHT-prompt_bg.getHeight())/2f);
		game.addActor(prompt_bg);
		
		Image prompt_bg_green=new Image(gtexture.bar1);
		// The green bar is aligned to the panel's top edge: its y is the panel top minus the bar's
		// own height.
		prompt_bg_green.setPosition((CAMERA_WIDTH-prompt_bg_green.getWidth())/2f, prompt_bg.getY()+prompt_bg.getHeight()-prompt_bg_green.getHeight());
		game.addActor(prompt_bg_green);
		Label title=new Label("Settings", gtexture.stylebig_withborder);
		title.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// The title spans the full camera width and the bar's height, so centre alignment places
		// the text in the middle of the bar.
		title.setSize(CAMERA_WIDTH, prompt_bg_green.getHeight());
		title.setPosition(0, prompt_bg.getY()+prompt_bg.getHeight()-prompt_bg_green.getHeight());
		title.setAlignment(Align.center);
		game.addActor(title);
		Label lb1=new Label("Music", gtexture.stylebig_withborder);
		Label lb2=new Label("SFX", gtexture.stylebig_withborder);
		
		Image movetomynotoficationlab = new Image(gtexture.privacy_policy);
		Image movetomyevent = new Image(gtexture.signout);
		movetomynotoficationlab.setPosition((CAMERA_WIDTH/2) - (movetomynotoficationlab.getWidth()/2)+30*aspectRatio, prompt_bg.getY() + 20*aspectRatio);
		movetomyevent.setPosition((CAMERA_WIDTH/2) + (prompt_bg.getWidth()/2)- movetomyevent.getWidth()-30*aspectRatio, prompt_bg.getY() + 20*aspectRatio);

		// Labels start at 30% of the panel width from its left edge. The Music row sits two
		// privacy-button heights above the panel bottom and the SFX row one height, so both rows
		// stack above the button.
		lb1.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.3f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()*2f+30*aspectRatio);
		lb2.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.3f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()+30*aspectRatio);
		
		game.addActor(movetomynotoficationlab);
		game.addActor(lb1);
		game.addActor(lb2);
		final Image base_music=new Image(gtexture.bar_red);
		final Image base_sfx=new Image(gtexture.bar_red);
		// The switch bars sit at 55% of the panel width, on the same rows as their labels.
		base_music.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.55f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()*2f+30*aspectRatio);
		base_sfx.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.55f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()+30*aspectRatio);
		game.addActor(base_music);
		game.addActor(base_sfx);
		
		
		// Both bars start red and turn green only when the stored flag is on, so the first frame
		// matches the saved settings.
		if(db.isMusicOn())
			base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
		if(db.isSFXOn())
			base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
		
		base_music.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Log.log("Music ON:"+db.isMusicOn());
			// When turning music off, the music is stopped before the flag is cleared. When
			// turning it on, the flag is set before playMusic receives db.
			if(db.isMusicOn()){
				util.stopMusic(soundasset.outer, db);
				db.setMusicOn(false);
				base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_red)));
			}
			else{
				db.setMusicOn(true);
				base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
				util.playMusic(soundasset.outer, db);
			}
		return true;
		}});
		base_sfx.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Log.log("sfx ON:"+db.isSFXOn());
			// The SFX toggle only flips the flag and the bar image. No sound is started or stopped
			// here.
			if(db.isSFXOn()){
				
				db.setSFXOn(false);
				base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_red)));
			}
			else{
				db.setSFXOn(true);
				base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
			}
			
		return true;
		}});
		
		
		movetomynotoficationlab.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(api!=null)
			api.privacyPolicy(db.isAdsRemove());
			// The dialog closes right after the api call, plays prompt_open rather than
			// prompt_close, and does not report scene 1.
			game.addAction(Actions.removeActor());
			util.playSFX(soundasset.prompt_open, db);
			return true;
		}
		});
		
		
		Image close=new Image(gtexture.card_info_cancel_button);
		// The close button sits at the panel's right edge, on the same row as the title bar.
		close.setPosition((CAMERA_WIDTH/2) +(prompt_bg.getWidth()/2)-close.getWidth(), prompt_bg_green.getY());
		game.addActor(close);
		
		close.addListener(  new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		game.addAction(Actions.removeActor());
		util.playSFX(soundasset.prompt_close, db);
		if(api!=null)
		api.loadScene(1);
		return true;
			}
		});
		
		// The group is added to the stage and also returned, so the caller can remove or animate
		// it.
		stage.addActor(game);
		return game;
	}
}
