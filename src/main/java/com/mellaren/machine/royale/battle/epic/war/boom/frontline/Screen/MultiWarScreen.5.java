package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * Shows the end of a multiplayer match. It decides win, loss or draw from tower hit points,
 * applies the rewards once, and then animates the result panel in stages. The down towers belong
 * to the local player: a down win credits gameinf and is labelled with playerName.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {

	private Texture getchesttexture;
	private ParticleEffect effect;
	IOHandler io;
	private String name;
	Texture vict;

	public GameTexture texture;
	public SpriteBatch batch;

	String badgestring;

	private String chestType;
	private String winner_text = "";

	private boolean broadcast;

	Music gamemusic;

	long startgameover;

	private float win_scale_state;
	private float win_coin_scale;
	private float win_chest_scale;
	private float win_bar_scale;
	private float win_icon_scale;
	private float win_badge_bar;

	private SoundAsset soundasset;

	private boolean rotaterightdone;
	float stringCompleteness = 0.0f, stringCompleteness2 = 0.0f;
	private float rotatetwing = 0.0f;

	float speed;
	private String playerName = "";
	public BitmapFont font, labelfont;
	private int earncoin;
	float victoryhold = 0.0f;
	private float bravery;

	private GoogleAPI api;

	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private Utils util;
	private GameInfo gameinf;
	private float winprompt_labely, winprompt_basescalefactor;

	/**
	 * Tower hit points start at 1200. The static fields hold the starting values used as
	 * percentage denominators.
	 */
	private int towerup = 1200;
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;
	private int towerDown = 1200;
	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;
	private int towerDownCRight = 1200;
	private int towerDownRight = 1200;
	private int towerUpLeftstatic = 1200;
	private int towerUpCLeftstatic = 1200;
	private int towerUpCRightstatic = 1200;
	private int towerUpRightstatic = 1200;
	private int towerUpstatic = 0;
	private int towerDownLeftstatic = 1200;
	private int towerDownRightstatic = 1200;
	private int towerDownCLeftstatic = 1200;
	private int towerDownCRightstatic = 1200;
	private int towerDownstatic = 0;

	private void setWinningPrompt(float deltatime) {

		try {

			// This block runs only once per screen because broadcast is set first. The method is
			// called every frame, so rewards, badge changes and win counts must stay inside this
			// guard or they would be applied on each frame.
			if (api != null && !broadcast) {

				broadcast = true;

				api.broadcastScore(true, getPlayerData(false, false, -1, -1));

				startgameover = System.currentTimeMillis();

				int winpercentage = -1;

				int downpercentage = ((int) (((float) towerDown / towerDownstatic) * 100));

				int uppercentage = ((int) (((float) towerup / (towerUpstatic)) * 100));

				int totemstatic = towerDownstatic + towerDownCLeftstatic
						+ towerDownCRightstatic + towerDownLeftstatic
						+ towerDownRightstatic;

				int totemstatic2 = towerUpstatic + towerUpCLeftstatic
						+ towerUpCRightstatic + towerUpRightstatic
						+ towerUpLeftstatic;

				if (towerup > 0 && towerDown > 0) {

					// both main towers stand: more surviving side towers wins, then more remaining hit points
					float remainingup = towerup;
					int dd = 0;

					if (towerUpCLeft > 0) {
						remainingup += towerUpCLeft;
						dd++;
					}

					if (towerUpCRight > 0) {
						remainingup += towerUpCRight;
						dd++;
					}

					if (towerUpRight > 0) {
						remainingup += towerUpRight;
						dd++;
					}

					if (towerUpLeft > 0) {
						remainingup += towerUpLeft;
						dd++;
					}

					uppercentage = ((int) (remainingup / totemstatic2 * 100));

					float remainingdown = towerDown;

					int ddd = 0;

					if (towerDownCLeft > 0) {
						remainingdown = remainingdown + towerDownCLeft;

						ddd++;
					}

					if (towerDownCRight > 0) {
						remainingdown = remainingdown + towerDownCRight;

						ddd++;
					}

					if (towerDownLeft > 0) {
						remainingdown = remainingdown + towerDownLeft;

						ddd++;
					}

					if (towerDownRight > 0) {
						remainingdown = remainingdown + towerDownRight;

						ddd++;
					}

					// Surviving side towers add to the main tower's hit points. For towerDown 600
					// with one side tower at 1200 and the rest destroyed, remainingdown is 1800
					// and downpercentage is 1800 / 4800 * 100 = 37.
					downpercentage = ((int) (remainingdown / totemstatic * 100));

					if (ddd > dd) {
						winpercentage = 1;
						PrepareScreen.winbattle++;
					} else if (ddd == dd) {
						if (remainingdown > remainingup) {
							winpercentage = 1;
							PrepareScreen.winbattle++;
						} else if (remainingdown < remainingup) {
							winpercentage = 0;
						} else if (remainingdown == remainingup) {
							winpercentage = 2;
						} else {
							winpercentage = 0;
						}
					} else {
						winpercentage = 0;
					}

				} else if (towerDown > 0) {
					winpercentage = 1;
					uppercentage = 0;
					downpercentage = ((int) (((float) (0) / totemstatic) * 100));
					PrepareScreen.winbattle++;
				} else if (towerup > 0) {
					winpercentage = 0;
					uppercentage = ((int) (((float) (0) / totemstatic2) * 100));
					downpercentage = 0;
				} else if (towerup == 0 && towerDown == 0) {
					winpercentage = 2;
					uppercentage = 50;
					downpercentage = 50;
				} else {
					winpercentage = 0;
				}

				if (winpercentage == 2) {
					winner_text = "Draw";
				}

				if (gamemusic.isPlaying()) {
					util.stopMusic(gamemusic, db);
				}

				// The shown winner is chosen by comparing percentages, not by winpercentage. Equal
				// percentages show name.
				if (!winner_text.equals("Draw")) {
					winner_text = (downpercentage > uppercentage) ? playerName
							: (name);
				}

				GameInfo gftemp = gameinf;

				// gf is built from gameinf before any reward below is applied.
				// updateGameInfocontent therefore receives the state from before this match
				// alongside the updated gameinf.
				GameInfo gf = new GameInfo(gftemp);
				if (winpercentage == 1) {

					vict = texture.win_vict;

					gameinf.bravery += downpercentage;
					bravery = downpercentage;

					// A win's badge gain comes from getRandom(18, 21) and its coins from
					// getRandom(2, 8). The coin amount is also handed to PrepareScreen.addoncoin.
					int val = getRandom(18, 21);
					badgestring = "+" + val;
					gameinf.badge += val;

					gameinf.setWins(gameinf.wins + 1);

					chestType = ReadyToChest();

					earncoin = getRandom(2, 8);
					gameinf.coin += earncoin;

					PrepareScreen.addoncoin = earncoin;

				} else if (winpercentage == 0) {

					vict = texture.win_defeat;

					gameinf.bravery += downpercentage;
					bravery = downpercentage;

					int val = getRandom(12, 16);
					// A loss never takes the badge count below zero. If the penalty exceeds the
					// current badge, badge is left unchanged and "0" is shown. For badge 10 and
					// val 14, badge stays 10.
					badgestring = (gameinf.badge-val<0)?"0":"-" + val;

					if (gameinf.badge-val>=0)
                    gameinf.badge -= val;

					chestType = "";
					earncoin = 0;
				} else if (winpercentage == 2) {

					vict = texture.win_draw;
					// A null badgestring skips the badge panel and badge text later on.
					badgestring = null;

					gameinf.bravery += downpercentage;
					bravery = gameinf.bravery;

					chestType = "";
					earncoin = 0;

					bravery = downpercentage;

				}

				// Coins are earned only on a win, so the victory sound plays only then.
				if (earncoin != 0) {
					util.playSFX(soundasset.victory, db);
				}

				io.updateGameInfocontent(gf, api, gameinf);

			}
			// The particle effect is created lazily, once, outside the broadcast guard, so it
			// exists even when api is null. Any exception in this block is logged and drawing
			// still goes on.
			if (effect == null) {
				effect = new ParticleEffect();
				effect.load(
						Gdx.files.internal("particle/win.parti"),
						Gdx.files.internal("particle"));
				effect.loadEmitterImages(Gdx.files.internal("particle"));
				effect.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT
						* .3f);
				effect.start();
			}

		} catch (Exception e) {
			Log.log("exception :" + e.getLocalizedMessage());
		}

		// Drawing waits 500 ms after the result is settled. When api is null, startgameover keeps
		// its initial value, so the wait is skipped.
		if (System.currentTimeMillis() - startgameover <= 500) {
			return;
		}

		batch.begin();

		{

			batch.draw(texture.winning_red, CAMERA_WIDTH/2-texture.winning_red.getWidth()/2, CAMERA_HEIGHT/2+winprompt_labely );
			batch.draw(texture.winning_blue, CAMERA_WIDTH/2-texture.winning_blue.getWidth()/2, CAMERA_HEIGHT/2-texture.winning_blue.getHeight()-winprompt_labely );

			batch.end();

			// The banners slide apart at 25 units per second until winprompt_labely reaches half
			// the screen height minus the blue banner height. The rest of the panel and the touch
			// check run only after that.
			if (winprompt_labely < CAMERA_HEIGHT/2-texture.winning_blue.getHeight()){
			winprompt_labely+=25f*deltatime;
			
			if(winprompt_labely>CAMERA_HEIGHT/2-texture.winning_blue.getHeight()){
				winprompt_labely=CAMERA_HEIGHT/2-texture.winning_blue.getHeight();
			}
			}else{
				
				batch.begin();
				
				// Names are centred roughly, by character count times the space width, not by
				// measured glyph width.
				font.draw(batch, name,  CAMERA_WIDTH / 2-name.length()*font.getSpaceWidth(), CAMERA_HEIGHT-texture.winning_blue.getHeight()+50*aspectRatio);
				font.draw(batch, playerName,  CAMERA_WIDTH / 2-playerName.length()*font.getSpaceWidth(), texture.winning_blue.getHeight()-30*aspectRatio);

				batch.draw(texture.win_base_text, (CAMERA_WIDTH - texture.win_base_text
						.getWidth()) / 2, (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2,
						0, texture.win_base_text.getHeight() / 2, texture.win_base_text
								.getWidth(),
						texture.win_base_text.getHeight(),
						1, winprompt_basescalefactor,
						0.0f, 0, 0, texture.win_base_text
								.getWidth(),
						texture.win_base_text.getHeight(), false,
						false);

				// Each animation stage compares a scale with exactly 1, or 0.3f for the chest.
				// This works only because every step clamps the value to that exact constant when
				// it overshoots, so keep the clamps when changing speeds.
				if (winprompt_basescalefactor == 1) {

					if (vict != null) {
						batch.draw(vict, (CAMERA_WIDTH - texture.win_vict
								.getWidth()) / 2, CAMERA_HEIGHT / 2
								+ texture.win_icon.getHeight(), texture.win_vict
								.getWidth() / 2, texture.win_vict
								.getHeight() / 2, texture.win_vict.getWidth(),
								texture.win_vict.getHeight(), win_scale_state,
								win_scale_state, 0.0f, 0, 0, texture.win_vict
										.getWidth(),
								texture.win_vict.getHeight(), false, false);

					}

					if (win_scale_state != 1) {
						win_scale_state -= 0.8f * deltatime;
						if (win_scale_state < 1) {
							win_scale_state = 1.0f;
						}

					}

				}

				if (win_scale_state == 1 && earncoin > 0 && victoryhold==2) {
					
					batch.draw(
							texture.win_coin,
							(CAMERA_WIDTH - texture.win_base_text
									.getWidth()) / 2+ 30*aspectRatio,
							((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio,
							texture.win_coin.getWidth() / 2,
							texture.win_coin.getHeight() / 2,
							texture.win_coin.getWidth(),
							texture.win_coin.getHeight(),
							win_coin_scale, win_coin_scale, 0.0f, 0, 0,
							texture.win_coin.getWidth(),
							texture.win_coin.getHeight(), false, false);

					if (win_coin_scale != 1) {
						win_coin_scale -= 0.1f * deltatime;
						if (win_coin_scale < 1) {
							win_coin_scale = 1.0f;
						}
					} else {

					labelfont.draw(
							batch,
							"COINS-" + earncoin,
							 (CAMERA_WIDTH - texture.win_base_text
										.getWidth()) / 2+ 30*aspectRatio,
									((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

					}

				}

				// On a win whose chestType is empty, the chest-slots-full notice is drawn instead
				// of a chest.
				if (win_coin_scale == 1 && !chestType.equals("")) {

					if (getchesttexture != null) {

						batch.draw(getchesttexture, (CAMERA_WIDTH - texture.win_base_text
								.getWidth()) / 2 + (texture.win_base_text
								.getWidth() - 0.85f*texture.Chest_Free
								.getWidth()), ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio - 0.3f*texture.Chest_Free
								.getHeight(), texture.Chest_Free.getWidth()/2,
								texture.Chest_Free.getHeight()/2,
								texture.Chest_Free.getWidth(),
								texture.Chest_Free.getHeight(),
								win_chest_scale, win_chest_scale,rotatetwing, 0, 0,
								texture.Chest_Free.getWidth(),
								texture.Chest_Free.getHeight(), false, false);

					}

					if (win_chest_scale != 0.3f) {
						win_chest_scale -= 0.1f * deltatime;
						if (win_chest_scale < 0.3f) {
							win_chest_scale = 0.3f;

						}
					} else {

						if (!rotaterightdone) {
							// rotatetwing swings the chest between about -20 and 20 degrees at 1
							// degree per second.
							rotatetwing += 1f * deltatime;
							if (rotatetwing > 20) {
								rotaterightdone = true;
							}

						} else {
							rotatetwing -= 1f * deltatime;

							if (rotatetwing < -20) {
								rotaterightdone = false;
							}

						}

						labelfont.draw(batch, chestType + "", (CAMERA_WIDTH - texture.win_base_text
								.getWidth()) / 2 + (texture.win_base_text
								.getWidth() - 30*aspectRatio - texture.Chest_Free
								.getWidth()*0.3f),
								((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

					}

				}else if (win_coin_scale == 1 && earncoin > 0) {

					batch.draw(texture.win_full_chest, (CAMERA_WIDTH - texture.win_base_text
							.getWidth()) / 2 + (texture.win_base_text
							.getWidth() - 1.2f*texture.win_full_chest
							.getWidth()), ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio-texture.win_full_chest.getHeight()*0.1f);

					labelfont.draw(batch, "Chest Slots\n          Full", (CAMERA_WIDTH - texture.win_base_text
							.getWidth()) / 2 + (texture.win_base_text
							.getWidth() - 30*aspectRatio - texture.win_full_chest
							.getWidth()),
							((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

				}

				if ((chestType.equals(""))) {
					if (earncoin > 0) {
						if (win_coin_scale == 1) {

							batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
									.getWidth()) / 2, CAMERA_HEIGHT / 2,
									texture.win_icon.getWidth() / 2,
									texture.win_icon.getHeight() / 2,
									texture.win_icon.getWidth(),
									texture.win_icon.getHeight(),
									win_icon_scale, win_icon_scale, 0.0f, 0, 0,
									texture.win_icon.getWidth(),
									texture.win_icon.getHeight(), false, false);

							if (win_bar_scale != 1) {
								win_icon_scale -= 0.08f * deltatime;
								if (win_icon_scale < 1) {
									win_icon_scale = 1.0f;
								}

							}

						}
					} else if (win_scale_state == 1 && victoryhold==2) {

						batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
								.getWidth()) / 2, CAMERA_HEIGHT / 2,
								texture.win_icon.getWidth() / 2,
								texture.win_icon.getHeight() / 2,
								texture.win_icon.getWidth(),
								texture.win_icon.getHeight(), win_icon_scale,
								win_icon_scale, 0.0f, 0, 0, texture.win_icon
										.getWidth(),
								texture.win_icon.getHeight(), false, false);

						if (win_bar_scale != 1) {
							win_icon_scale -= 0.08f * deltatime;
							if (win_icon_scale < 1) {
								win_icon_scale = 1.0f;
							}

						}

					}

				} else if (win_chest_scale == 0.3f) {

					batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
							.getWidth()) / 2, CAMERA_HEIGHT / 2,
							texture.win_icon.getWidth() / 2,
							texture.win_icon.getHeight() / 2,
							texture.win_icon.getWidth(),
							texture.win_icon.getHeight(), win_icon_scale,
							win_icon_scale, 0.0f, 0, 0, texture.win_icon
									.getWidth(),
							texture.win_icon.getHeight(), false, false);

					if (win_icon_scale != 1) {
						win_icon_scale -= 0.08f * deltatime;
						if (win_icon_scale < 1) {
							win_icon_scale = 1.0f;
						}

					}

				}

				if (win_icon_scale == 1) {
					batch.draw(texture.win_bar, (CAMERA_WIDTH - texture.win_bar
							.getWidth()) / 2, CAMERA_HEIGHT / 2
							- texture.win_bar.getHeight(),
							texture.win_bar.getWidth() / 2,
							texture.win_bar.getHeight() / 2,
							texture.win_bar.getWidth(),
							texture.win_bar.getHeight(), win_bar_scale,
							win_bar_scale, 0.0f, 0, 0,
							texture.win_bar.getWidth(),
							texture.win_bar.getHeight(), false, false);

					if (win_bar_scale != 1) {
						win_bar_scale -= 0.08f * deltatime;
						if (win_bar_scale < 1) {
							win_bar_scale = 1.0f;
						}

					}

				}

				if (win_bar_scale == 1) {

					CharSequence str = 
							(new StringBuilder()).append("BRAVERY:").append(bravery+"%").toString();

					// The bravery text types out at speed characters per second, with length
					// capped at the string length. Only once it is complete do the particle and
					// the badge panel appear.
					stringCompleteness += speed * Gdx.graphics.getDeltaTime();
					int length = (int) stringCompleteness;

					if (length > str.length()) {
						length = str.length();

						// The particle effect plays only on a victory.
						if (effect!=null && vict==texture.win_vict){
							effect.draw(batch, Gdx.graphics.getDeltaTime());
						}

						if (badgestring != null) {

							batch.draw(texture.win_badge_bg, (CAMERA_WIDTH - texture.win_badge_bg
									.getWidth()) / 2, CAMERA_HEIGHT / 2
									- texture.win_badge_bg.getHeight()-texture.win_base_text
									.getHeight()/2,
									texture.win_badge_bg.getWidth() / 2,
									texture.win_badge_bg.getHeight() / 2,
									texture.win_badge_bg.getWidth(),
									texture.win_badge_bg.getHeight(),
									win_badge_bar, win_badge_bar, 0.0f, 0, 0,
									texture.win_badge_bg.getWidth(),
									texture.win_badge_bg.getHeight(), false,
									false);

							batch.draw(texture.badge_icon,  ( CAMERA_WIDTH-1.5f*texture.win_badge_bg.getWidth())/2, CAMERA_HEIGHT / 2
									- texture.badge_icon.getHeight()-texture.win_base_text
									.getHeight()/2,
									texture.badge_icon.getWidth()/2,
									texture.badge_icon.getHeight()/2,
									texture.badge_icon.getWidth(),
									texture.badge_icon.getHeight(),
									win_badge_bar,win_badge_bar,0.0f, 0, 0,
									texture.badge_icon.getWidth(),
									texture.badge_icon.getHeight(), false,
									false);

							if (win_badge_bar != 1) {
								win_badge_bar -= 0.08f * deltatime;
								if (win_badge_bar < 1) {
									win_badge_bar = 1.0f;
								}
							}

						}
					}

					if ((win_badge_bar == 1) && (badgestring != null)) {
						CharSequence str2 = badgestring;
						stringCompleteness2 += speed * Gdx.graphics.getDeltaTime();
						int length2 = (int) stringCompleteness2;

						if (length2 > str2.length()) {
							length2 = str2.length();
						}
	
						labelfont.draw(batch, str2.subSequence(0, length2), (CAMERA_WIDTH - texture.win_badge_bg
								.getWidth()) / 2 + texture.win_badge_bg
								.getWidth() / 2-str2.length()*labelfont.getSpaceWidth(),
								(CAMERA_HEIGHT / 2 -
										texture.win_base_text
										.getHeight()/2-(texture.win_badge_bg
												.getHeight()/2-labelfont.getCapHeight()/2)));

					}

					// GlyphLayout measures the typed text so it stays centred on the bar as it
					// grows.
					GlyphLayout final_string = new GlyphLayout(labelfont,
							str.subSequence(0, length));
					
					labelfont.draw(batch, final_string, (CAMERA_WIDTH - texture.win_bar
							.getWidth()) / 2 + (texture.win_bar.getWidth()/2-final_string
									.width/2), (CAMERA_HEIGHT / 2 -
											(texture.win_bar
													.getHeight()/2-labelfont.getCapHeight()/2)));

				}

				batch.end();
				// A touch anywhere leaves the room and returns to PrepareScreen. dispose() runs
				// after setScreen, and the rest of this frame only updates float fields.
				if (Gdx.input.isTouched()) {

					PrepareScreen.setselected = 2;
					if (api != null) {
						api.leaveRoom();
					}

					game.setScreen(new PrepareScreen(game, api, texture,
							soundasset, false));
					dispose();

				}

				// The base panel grows vertically by 0.08 per second until it is clamped at 1.
				if (winprompt_basescalefactor <= 1) {
					winprompt_basescalefactor+=0.08f*deltatime;

					if (winprompt_basescalefactor>1){
						winprompt_basescalefactor=1.0f;
					}
				}
				
				// victoryhold grows by a fixed 0.05 per frame, not per second, so reaching 2 takes
				// 40 frames whatever deltatime is. Coins and the win icon wait for it.
				if (winprompt_basescalefactor == 1 && victoryhold<2) {
					victoryhold+=0.05f;
					if (victoryhold>2){
						victoryhold=2.0f;
					}

				}

			}

		}

	}

}
