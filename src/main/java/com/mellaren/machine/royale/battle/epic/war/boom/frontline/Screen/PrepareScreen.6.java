/*
 * Builds a modal detail popup for one infantry card and handles upgrading that card from it. The
 * popup shows the card's XP bar, its level and four stat rows, and in upgrade mode it also shows
 * gain previews and a coin-priced upgrade button. setUpgradeListener makes a label open this popup
 * in upgrade mode for a 1-based card position. A successful upgrade moves stored XP into the card,
 * raises its level, damage and strength, saves the card and the game info through io, and
 * refreshes the deck, the cards and the coin display. Opening the popup switches api to scene 2,
 * and both closing paths switch it back to scene 1.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {

	Sprite coin;
	private GameInfo gameinf;
	private IOHandler io;
	private Group parent_group;
	private ScrollPane scroll;
	Sprite xp;
	/**
	 * Height-to-width ratio used as a scale unit for margins and offsets, so aspectRatio * 60 is
	 * the left inset of the dialog content.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	Group deck_group = new Group();
	/**
	 * When true, the upgrade touch-up clears it, scrolls the pane and resets the change-card
	 * position.
	 */
	private boolean switching_start = false;
	/**
	 * Starts at 500 and is overwritten with gameinf.coin after each paid upgrade before being
	 * passed to updateCoinValue.
	 */
	private long current_coin = 500L;
	private Utils util = new Utils();
	private CharacterInfoMap chInfo;
	private GoogleAPI api;
	private Stage stage;
	private UnlockAcheievements unlockachievement;
	private GameTexture gtexture;
	private SoundAsset soundasset;

	/**
	 * pos is 1-based: it keys the info map as "infant" + pos, while names and card textures use
	 * pos - 1. upgrade_flag picks the green fill and labels, shows the shine and gain text, and
	 * allows the upgrade button.
	 */
	private void createInfoDialog(int pos, boolean upgrade_flag) {
		Log.log("create info dialog :");
		// The scene switches to 2 while the popup is open; the cancel and upgrade handlers restore
		// scene 1.
		if (api != null)
			api.loadScene(2);
		final Group popup = new Group();
		util.playSFX(soundasset.infopromptopen, db);
		Image card_bg = new Image(gtexture.card_info_bg);
		card_bg.setPosition(
				(CAMERA_WIDTH - card_bg.getWidth()) / 2,
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2));

		Image card_info_cancel_button = new Image(
				gtexture.card_info_cancel_button);
		// Places the close button in the top-right corner of the centred background: the right
		// edge of card_bg minus the button width, and the top edge minus the button height.
		card_info_cancel_button.setPosition(CAMERA_WIDTH
				- (CAMERA_WIDTH - card_bg.getWidth()) / 2
				- card_info_cancel_button.getWidth(),
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2)
						+ card_bg.getHeight()
						- card_info_cancel_button.getHeight());

		float yy = CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2;
		float xx = aspectRatio * 60;
		// The map must hold an entry for this key, or every later call on infantryinfo throws.
		InfantryInfo infantryinfo = (InfantryInfo) chInfo.getInfoMap().get(
				"infant" + pos);
		String name = util.getInfantName(pos - 1);
		Label infantry_name = new Label(name, gtexture.stylebig_withborder);
		infantry_name.setSize(card_bg.getWidth(), card_bg.getHeight() / 8);
		infantry_name.setPosition(0,
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2)
						+ card_bg.getHeight() - card_bg.getHeight() / 9);
		infantry_name.setAlignment(Align.center);
		infantry_name.setColor(0.95f, 0.71f, 0.08f, 1f);

		Image card = new Image(gtexture.card[pos - 1]);

		card.setPosition(xx, card_bg.getHeight() + yy - card.getHeight() * 3
				/ 2);
		// XP needed to complete the current level is 10 * 2^level, so level 0 needs 10 and level 2
		// needs 40.
		double level_factor = 10 * Math.pow(2, infantryinfo.getxpLevel());

		// Shows stored plus available XP against the threshold, so 6 stored and 8 available at
		// level 0 reads "14 / 10".
		String xp_val_str = (infantryinfo.getXP()
				+ infantryinfo.getAvailableXp()) + " / " + (int) level_factor;
		Image xp_fill = null;
		if (upgrade_flag)
			xp_fill = new Image(gtexture.green_fill);
		else
			xp_fill = new Image(gtexture.blue_fill);
		Image xp_base = new Image(gtexture.cards_xp_base);
		Label xp_per_level = new Label(xp_val_str, gtexture.style);

		// Upgrade mode draws the bar full; otherwise the width scales by XP over the threshold, so
		// 5 of 20 gives 0.25.
		if (upgrade_flag)
			xp_fill.setScale(1.0f, 1.0f);
		else
			xp_fill.setScale((float) (infantryinfo.getXP() / level_factor), 1.0f);

		xp_base.setPosition(
				(card.getWidth() - xp_base.getWidth()) / 2 + xx,
				card_bg.getHeight() + yy - card.getHeight() * 3 / 2
						- xp_base.getHeight() - aspectRatio * 5);

		xp_fill.setPosition(xp_base.getX(), xp_base.getY());
		xp_per_level.setPosition(xp_base.getX(), xp_base.getY());
		xp_per_level.setSize(xp_base.getWidth(), xp_base.getHeight());
		xp_per_level.setAlignment(Align.center);

		Image card_info_upgradelevel_rect = new Image(
				gtexture.card_info_title_rec);
		card_info_upgradelevel_rect
				.setPosition(CAMERA_WIDTH
						- card_info_upgradelevel_rect.getWidth() - xx, card_bg
						.getHeight() + yy - card.getHeight());

		// The stored level is 0-based, so level 0 is shown as "Level 1".
		String level = "Level " + (infantryinfo.getxpLevel() + 1);
		Label levels = new Label(level, gtexture.titlestyle);
		levels.setPosition(CAMERA_WIDTH
				- card_info_upgradelevel_rect.getWidth() - xx, card_bg
				.getHeight() + yy - card.getHeight());
		levels.setSize(card_info_upgradelevel_rect.getWidth(),
				card_info_upgradelevel_rect.getHeight());
		levels.setAlignment(Align.center);

		Image card_info_rect = new Image(gtexture.card_info_rect);
		card_info_rect.setPosition(CAMERA_WIDTH / 2
				- card_info_rect.getWidth() / 2, yy + card_bg.getHeight() / 2);

		Group s_group = new Group();
		Group[] c_group = new Group[4];
		Image[] card_info_rect_s = new Image[4];

		Image[] prompt_green_shine = new Image[2];
		Image[] card_info_rect_s_block = new Image[4];
		Label[] stats_label = new Label[4];
		Label[] stats_val = new Label[4];
		Label[] stats_id_val = new Label[4];
		// k numbers the four stat cells 0 to 3 across the 2 by 2 loop, where i is the row and j
		// the column.
		int k = 0;
		String s_id = "hitpoint";
		String s_val = "" + infantryinfo.getStrength();
		String att_str="";
		float strength_gain = 0;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				// The right column mirrors the left inset. This depends on j == 0 having just
				// reset xx, so the cell sits at CAMERA_WIDTH minus the inset minus the cell width.
				if (j == 0)
					xx = aspectRatio * 60;
				else
					xx = CAMERA_WIDTH - xx
							- gtexture.card_info_text_bg_dark.getWidth();
				// Each row i moves down by i cell heights plus a gap of (i + 1) * 15 * aspectRatio
				// below the dialog's vertical start.
				yy = CAMERA_HEIGHT
						/ 2
						- card_bg.getHeight()
						/ 2
						- gtexture.card_info_text_bg_dark.getHeight()
						* i
						- (((i + 1) * (15)) * aspectRatio);

				// Cell 0 is hitpoints, 1 damage, 2 restart time and 3 radius. Only cells 0 and 1
				// get a shine image and a gain string; cells 2 and 3 clear att_str.
				switch (k) {
				case 0:
					prompt_green_shine[k] = new Image(
							gtexture.prompt_white_shine);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon);
					s_id = "hitpoint";
					s_val = "" + infantryinfo.getStrength();

					// gain shown next to the stat: a quarter of the current value
					strength_gain = infantryinfo.getStrength() * 0.25f;

					// The int cast truncates, so strength 7 gives 1.75 and shows "+1", while
					// strength 100 shows "+25".
					att_str="+"+(int) strength_gain;

					if (upgrade_flag)
						card_info_rect_s[k] = new Image(
								gtexture.prompt_green_label);
					else
						card_info_rect_s[k] = new Image(
								gtexture.card_info_text_bg_dark);
					break;
				case 1:
					if (upgrade_flag)
						card_info_rect_s[k] = new Image(
								gtexture.prompt_green_label);
					else
						card_info_rect_s[k] = new Image(
								gtexture.card_info_text_bg_dark);

					prompt_green_shine[k] = new Image(
							gtexture.prompt_white_shine);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon1);
					float damage = infantryinfo.getDamage();
					s_id="damage";
					s_val = "" + damage;

					// Same 25% preview as strength; the upgrade handler applies exactly this
					// growth to damage.
					float damage_gain = damage * 0.25f;

					att_str="+"+(int) damage_gain;

					break;
				case 2:
					card_info_rect_s[k] = new Image(
							gtexture.card_info_text_bg_dark);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon2);
					s_id = "restart";
					s_val = "" + infantryinfo.getRestart() + "sec";
					att_str ="";
					break;
				case 3:
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon3);
					card_info_rect_s[k] = new Image(
							gtexture.card_info_text_bg_dark);
					s_id = "Radius";
					s_val = "" + infantryinfo.getRadius();
					att_str ="";
					break;
				}

				c_group[k] = new Group();

				card_info_rect_s[k].setPosition(xx, yy
						+ card_bg.getHeight()
						/ 2
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight());
				c_group[k].addActor(card_info_rect_s[k]);

				// Only cells 0 and 1 may enter here, because prompt_green_shine has just two
				// slots.
				if (k == 0 || k == 1) {

					prompt_green_shine[k].setPosition(
							xx,
							card_bg.getHeight() / 2
									+ yy
									- card_info_rect.getHeight()
									- card_info_rect_s[k].getHeight());
					// The shine is always added to the cell but is visible only in upgrade mode.
					setUpgradeBarAnimation(prompt_green_shine[k],
							gtexture.prompt_green_label.getWidth(), 0);
					c_group[k].addActor(prompt_green_shine[k]);
					if(upgrade_flag)
					prompt_green_shine[k].setVisible(true);
					else
					prompt_green_shine[k].setVisible(false);	
				}

				card_info_rect_s_block[k].setPosition(xx + aspectRatio * 5, yy
						+ card_bg.getHeight() / 2
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight()
						+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2)
						);
				c_group[k].addActor(card_info_rect_s_block[k]);

				stats_label[k] = new Label(s_id,gtexture.stylewithoutshadow_no_border);

				
				stats_val[k] = new Label(s_val, gtexture.stylewithoutshadow);

				stats_label[k].setColor(0.2f, 0.2f, 0.2f, 1);
				stats_label[k].setPosition( xx + aspectRatio * 15
						+ card_info_rect_s_block[k].getWidth(), (card_bg.getHeight() / 2
						+ yy
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight()) + (card_info_rect_s[k].getHeight() / 2));
				
				stats_val[k].setPosition(
						xx + aspectRatio * 15
								+ card_info_rect_s_block[k].getWidth(),
						(card_bg.getHeight() / 2
								+ yy
								- card_info_rect.getHeight() - card_info_rect_s[k]
								.getHeight())
								+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2)
								);

				c_group[k].addActor(stats_label[k]);
				c_group[k].addActor(stats_val[k]);

				if (upgrade_flag) {
					stats_id_val[k] = new Label("" + att_str,
						gtexture.btnstyle);
					BitmapFont bf = gtexture.style.font;
					// Moves the gain label right by the value's character count times the font
					// x-height, roughly placing it after the value text.
					stats_id_val[k].setPosition(
							xx + aspectRatio * 15
									+ card_info_rect_s_block[k].getWidth()
									+ s_val.length() * bf.getXHeight(),
							(yy + card_bg.getHeight() / 2
									- card_info_rect.getHeight() - card_info_rect_s[k]
									.getHeight())+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2));

					c_group[k].addActor(stats_id_val[k]);
				}
				s_group.addActor(c_group[k]);
				k++;
			}
		}

		// The stat loop overwrote yy, so it is reset to the bottom edge of the background for the
		// button row.
		yy = CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2;

		Image prompt_xp = new Image(gtexture.xp);
		prompt_xp.setPosition(CAMERA_WIDTH / 10,
				gtexture.btn_bg.getHeight() / 2 + yy);
		prompt_xp.setOrigin(Align.center);

		// XP reward for reaching the next level; its icon and value are added only when it is
		// positive.
		long xp_val = util.getxponCardUpgrade(infantryinfo.getxpLevel() + 1);

		Label prompt_xp_val = new Label("" + xp_val, gtexture.styleprofile_smallwithborder);

		prompt_xp_val
				.setPosition(
						prompt_xp.getX() + prompt_xp.getWidth() * 1.05f,
						prompt_xp.getY());
		Image upgrade_btn = new Image(gtexture.btn_bg);
		upgrade_btn.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				upgrade_btn.getHeight() / 2 + yy);

		upgrade_btn.setOrigin(Align.center);

		// Coin price of the next level, captured below for the touch handler and the red "cannot
		// afford" tint.
		long xp_val_gold = util.getUpgradeValue(infantryinfo.getxpLevel() + 1);

		Image coin = new Image(gtexture.coin);
		coin.setPosition(
				CAMERA_WIDTH / 2 + upgrade_btn.getWidth() / 2 - coin.getWidth(),
				upgrade_btn.getHeight() / 2 + yy);
		coin.setScale(0.7f);

		final Label coin_cost = new Label("" + xp_val_gold, gtexture.btnstyle);
		coin_cost.setSize(upgrade_btn.getWidth(),
				gtexture.btnstyle.font.getCapHeight());
		coin_cost.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				upgrade_btn.getHeight() / 2 + yy + coin.getHeight() * 0.3f);
		coin_cost.setAlignment(Align.center);
		coin_cost.setOrigin(Align.center);

		final Label upgrade_label = new Label("Upgrade", gtexture.btnstyle);
		upgrade_label.setSize(upgrade_btn.getWidth(), upgrade_btn.getHeight());
		upgrade_label.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				yy + upgrade_btn.getHeight() / 2 + coin.getHeight() * 0.3f);
		upgrade_label.setAlignment(Align.center);
		upgrade_label.setOrigin(Align.center);
		// Final copies so the anonymous listener can capture them.
		final long xpGain = xp_val;
		final long xpval_gold = xp_val_gold;
		final InfantryInfo currentinfo = infantryinfo;
		// The listener sits on the label, which covers the button. touchDown grows both by 5% as
		// press feedback and returns true so that touchUp is delivered.
		upgrade_label.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				upgrade_btn.setScale(1.05f);
				upgrade_label.setScale(1.05f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Copy taken before any change, used as the old value for io and for the delayed
				// setUpgradeCard animation.
				final InfantryInfo temp = new InfantryInfo(currentinfo);

				upgrade_btn.setScale(1.0f);
				upgrade_label.setScale(1.0f);
				// The price check runs on touch-up against the live coin count, so an unaffordable
				// (red) button still reaches the else branch.
				if (xpval_gold <= gameinf.coin) {
					int lev = currentinfo.getxpLevel();

					Math.pow(2, lev);

					int xpLevel = lev + 1;

					// Threshold for the new level is 10 * 2^(lev + 1), so lev 1 needs 40. With 50
					// available, XP becomes 40 and 10 stays available; with 30, XP becomes 30 and
					// available drops to 0.
					double levs = 10 * Math.pow(2, xpLevel);
					int available = currentinfo.getAvailableXp();
					double val = available;
					if (val >= levs) {

						currentinfo.setXP((int) levs);
						currentinfo.setAvailableXp((int) (val - levs));
					}

					else {
						currentinfo.setXP(available);
						currentinfo.setAvailableXp(0);
					}

					try {
						// xpLevel 1, 3 and 5 are displayed Levels 2, 4 and 6. Each increments a
						// stored counter, and the achievement unlocks only when the counter
						// reaches exactly 3, 5 or 8.
						if (xpLevel == 1) {
							int level_2cardcount = db
									.getNumberOfCardsToLevel2();
							level_2cardcount++;
							if (level_2cardcount == 3) {
								unlockachievement.unlockAcheievementtakeittothenext(api, 1);
							}
							db.setCurrentOfCardsToLevel2(level_2cardcount);

						} else if (xpLevel == 3) {
							int level_4cardcount = db
									.getNumberOfCardsToLevel4();
							level_4cardcount++;
							if (level_4cardcount == 5) {
								unlockachievement.unlockAcheievementtakeittothenext(api, 2);
							}
							
							db.setCurrentOfCardsToLevel4(level_4cardcount);

						} else if (xpLevel == 5) {
							int level_6cardcount = db
									.getNumberOfCardsToLevel6();
							level_6cardcount++;
                         if(level_6cardcount==8){
                        	 unlockachievement.unlockAcheievementtakeittothenext(api, 3);
                         }
							db.setCurrentOfCardsToLevel6(level_6cardcount);
						}
					} catch (Exception ex) {

					}

					// The new level is stored after the counters, which were chosen from the
					// computed xpLevel.
					currentinfo.setxpLevel(xpLevel);

					float s=currentinfo.getDamage();
					float j=currentinfo.getStrength();
					// Damage and strength grow by 25% and are truncated to int, so 10 becomes 12
					// and 100 becomes 125, matching the preview.
					currentinfo.setDamage((int) (s+s*0.25f));
					currentinfo.setStrength((int) (j+0.25f*j));
					
					
					// The changed card is saved first, then the deck and all card views refresh.
					// The upgrade animation runs 0.2 seconds later on the libGDX Timer, using the
					// old copy and the new state.
					io.updateInfantrycontent(temp, api, currentinfo);

					updateDeck(currentinfo);
					updateAllCards(currentinfo);
				
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							setUpgradeCard(temp, currentinfo, xpGain);
						}
					}, 0.2f);

					// The game info is copied before the coins are deducted, so io receives both
					// the old and the new state.
					GameInfo temp_gameinfo = new GameInfo(gameinf);
					gameinf.coin = gameinf.coin - xpval_gold;

					io.updateGameInfocontent(temp_gameinfo, api, gameinf);

					current_coin = gameinf.coin;
					updateCoinValue(current_coin);

					if (soundasset.coin_spent != null)
						util.playSFX(soundasset.coin_spent, db);

					// Grants the level's XP reward, then removes the popup from the stage.
					addxpNow((int) xpGain);
					popup.addAction(Actions.removeActor());
				} else {
					// Not enough coins: plays the warning and close sounds, shows a floating
					// message and removes the popup without changing anything.
					if (soundasset.notenoughitem != null)
						util.playSFX(soundasset.notenoughitem, db);
					ShowMovingText("Not enough coins");
					util.playSFX(soundasset.prompt_close, db);
					popup.addAction(Actions.removeActor());
				}
				// Runs after either branch, so card visibility is always reset. In switching mode
				// it also scrolls to the y offset of deck plus parent height.
				resetCardsVisibility();
				if (switching_start) {
					switching_start = false;
					scroll.scrollTo(0, deck_group.getHeight()
							+ parent_group.getHeight(), scroll.getWidth(),
							scroll.getHeight());
					resetChangeCardPosition();

				}
				if (api != null)
					api.loadScene(1);
			}
		});

		popup.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		popup.addActor(card_bg);
		popup.addActor(infantry_name);
		popup.addActor(card_info_cancel_button);
		popup.addActor(card);
		popup.addActor(xp_base);
		popup.addActor(xp_fill);
		popup.addActor(xp_per_level);
		popup.addActor(card_info_upgradelevel_rect);
		popup.addActor(card_info_rect);
		popup.addActor(levels);
		popup.addActor(s_group);

		if (xp_val > 0) {
			popup.addActor(prompt_xp_val);
			popup.addActor(prompt_xp);
		}

		// The upgrade controls appear only in upgrade mode and while the displayed next level
		// stays below 10, that is for a stored level of 8 or less.
		if (upgrade_flag && currentinfo.getxpLevel() + 1 < 10) {
			popup.addActor(upgrade_btn);
			popup.addActor(coin_cost);
			popup.addActor(coin);
			popup.addActor(upgrade_label);
			// Red text marks an unaffordable price, but the label stays tappable.
			if (xpval_gold > gameinf.coin) {
				coin_cost.setColor(Color.RED);
				upgrade_label.setColor(Color.RED);
			}
		}

		// touchDown returns true so this listener also receives touchUp.
		card_info_cancel_button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (api != null)
					api.loadScene(1);
				popup.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Pop-in effect: the popup is centred at 10% scale and swings up to full size over 0.3
		// seconds.
		popup.setOrigin(Align.center);
		popup.setScale(0.1f);
		stage.addActor(popup);
		ScaleToAction action = new ScaleToAction();
		action.setDuration(0.3f);
		action.setInterpolation(Interpolation.swing);
		action.setScale(1);

		popup.addAction(action);

	}

	/**
	 * position is the same 1-based card index that createInfoDialog expects.
	 */
	public void setUpgradeListener(Label upgrade_label, final int position) {

		upgrade_label.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Visibility resets on press; returning true makes the stage deliver touchUp,
				// which plays the tap sound and opens the dialog in upgrade mode.
				resetCardsVisibility();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Log.log("info :" + position);
				util.playSFX(soundasset.tap, db);
				createInfoDialog(position, true);
			}

		});

	}

}
