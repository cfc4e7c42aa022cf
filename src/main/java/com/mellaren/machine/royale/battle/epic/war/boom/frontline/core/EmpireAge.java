/*
 * Top-level libGDX game that holds the platform bridge and the shared texture and sound holders,
 * and starts on a menu screen. When the menu reports the logo has ended, the callback reads
 * tutorial progress from a Database and opens either the prepare screen or the tutorial prepare
 * screen, passing it the same shared assets. If permission is denied, it shows a toast instead.
 * The onUiReady runnable loads UI and game assets into those holders, and dispose releases both
 * sets before the base Game cleanup.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.core;

import com.badlogic.gdx.Game;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.MenuScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.PrepareScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Tutorial_PrepareScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class EmpireAge extends Game {
	
	public GoogleAPI api;
	public boolean showtoast = false;
	public GameTexture gamtexture;
	public SoundAsset soundasset;
	public EmpireAge() {
		
	}
	public EmpireAge(GoogleAPI api) {
		this.api = api;
	}
	@Override
	public void create() {
		gamtexture = new GameTexture();
		soundasset = new SoundAsset();
		MenuScreen.LogoEndCallback logoEndCallback = new MenuScreen.LogoEndCallback() {
			@Override
			public void showAfterLogoScreen(Game game) {
				Database data = new Database();	

				if (api.getPermission()) {
					// Progress of 5 or more counts as tutorial done, so 5 opens PrepareScreen
					// while 4 opens Tutorial_PrepareScreen.
					if (data.getTutorialProgress() >= 5)
					{
						Log.log("********************************Prepare screen*********************************");
							game.setScreen(new PrepareScreen(game,api,gamtexture,soundasset,true));
					}
					else
					{
						Log.log("********************************tutorial screen*********************************");
							game.setScreen(new Tutorial_PrepareScreen(game,api,gamtexture,soundasset,true));
					}
				} else {
					// The flag limits the permission toast to the first denied callback for the
					// life of this game object.
					if (showtoast == false) {
						showtoast = true;
						api.showToast("Please allow Permission Read and Write External Files");
					}
				}
				Log.log("********************************OnConnected*********************************");
				// Listening starts whether or not permission was granted, since this sits outside
				// the permission branch.
				if(api!=null)
					api.startListen();
			}
		};
		Runnable onUiReady = new Runnable() {
			@Override
			public void run() {
				gamtexture.setUITexture();
				gamtexture.setGameSceneTexture();
				soundasset.openUiSound();
				soundasset.openGameSound();
			}
		};
		this.setScreen(new MenuScreen(this, api, logoEndCallback, onUiReady));
	}

	@Override
	public void dispose() {
		gamtexture.disponseUITexture();
		gamtexture.disposeGameTexture();
		soundasset.disposeGameSound();
		soundasset.disposeUiSound();
		super.dispose();
	}
	
}
