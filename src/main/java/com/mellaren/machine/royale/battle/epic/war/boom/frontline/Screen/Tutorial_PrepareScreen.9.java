package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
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

public class Tutorial_PrepareScreen extends GameScreen {

Sprite coin;
Sprite xp;

private Stage stage;

private GameTexture gtexture;

private SoundAsset soundasset;

private IOHandler io;

public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

private ScrollPane scroll;
private Group parent_group;
Group deck_group = new Group();
private boolean switching_start = false;
private long current_coin = 500L;

private GoogleAPI api;
private UnlockAcheievements unlockachievement;

private GameInfo gameinf;
private CharacterInfoMap chInfo;
private Utils util = new Utils();

// select the card to upgrade and also shows the upgrade dialog with animation
private Group createInfoDialog(final int selection, boolean upgrade) {
	final Group g1 = new Group();
	soundasset.prompt_open.play();

	// A 70% black overlay that dims the screen behind the dialog. The pixmap can be disposed once
	// the texture has been created from it.
	Pixmap tmppixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
	tmppixmap.setColor(0, 0, 0, 0.7f);
	tmppixmap.fill();
	Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
	Texture tex = new Texture(tmppixmap);
	tmppixmap.dispose();
	
	Image dialog_bg = new Image(tex);
	dialog_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

	Image closebg = new Image(gtexture.card_info_bg);
	closebg.setPosition((CAMERA_WIDTH - closebg.getWidth()) / 2, CAMERA_HEIGHT / 2 - closebg.getHeight() / 2);

	
	//Cancel button
	final Image cancelbtn = new Image(gtexture.card_info_cancel_button);
	float temp_x = (CAMERA_WIDTH - closebg.getWidth()) / 2;
	float temp_y = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	cancelbtn.setPosition(CAMERA_WIDTH - temp_x - cancelbtn.getWidth(), temp_y + closebg.getHeight() - cancelbtn.getHeight());

	float initaly = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	float offset = aspectRatio * 60;
	// selection is one-based here, while the name and card texture lookups use selection-1.
	InfantryInfo tmpinfo = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(selection));
	
	/**
	 * Change the label based on selection
	 */
	String playername = util.getInfantName(selection-1);

	Label name = new Label(playername, gtexture.stylebig_withborder);
	name.setSize(closebg.getWidth(), closebg.getHeight() / 8);
	name.setPosition(0, temp_y + closebg.getHeight() - closebg.getHeight() / 9);
	name.setAlignment(Align.center);
	name.setColor(0.95f, 0.71f, 0.08f, 1);

	//card image
	Image img = new Image(gtexture.card[selection-1]);

	img.setPosition(offset, closebg.getHeight() + initaly - img.getHeight() * 3 / 2);

	// XP needed for the next level doubles each level: level 0 needs 10 and level 2 needs 40.
	double xplevel = 10.0 * Math.pow(2, tmpinfo.getxpLevel());
	// Both values are numbers, so they are added before the separator is joined. With 6 XP and 4
	// available at level 2 the label reads "10 / 40".
	String xptext = tmpinfo.getXP() + tmpinfo.getAvailableXp() + " / " + (int) xplevel;
	/**
	 * xp bar based on level
	 */

	Image xpbar = (upgrade) ? new Image(gtexture.green_fill) : new Image(gtexture.blue_fill);
	Image xpbarbg = new Image(gtexture.cards_xp_base);
	Label xplabel = new Label(xptext, gtexture.style);
	if (upgrade == true) {
		xpbar.setScale(1, 1);
	} else {
		// Bar fill is the fraction of XP toward the next level. 20 of 40 gives a half-width bar.
		// The upgrade view always shows it full.
		xpbar.setScale((float) (tmpinfo.getXP() / xplevel), 1);
	}
	xpbarbg.setPosition((img.getWidth() - xpbarbg.getWidth()) / 2 + offset, closebg.getHeight() + initaly - img.getHeight() * 3 / 2 - xpbarbg.getHeight() - aspectRatio * 5);
	xpbar.setPosition(xpbarbg.getX(), xpbarbg.getY());
	xplabel.setPosition(xpbarbg.getX(), xpbarbg.getY());
	xplabel.setSize(xpbarbg.getWidth(), xpbarbg.getHeight());
	xplabel.setAlignment(Align.center);
	

	//Level title related

	Image lvl_rec = new Image(gtexture.card_info_title_rec);
	lvl_rec.setPosition(CAMERA_WIDTH - lvl_rec.getWidth() - offset, closebg.getHeight() + initaly - img.getHeight());

	// Label for the current card level
	String lvl = "Level " + (tmpinfo.getxpLevel()+1);
	Label playerlevel = new Label(lvl, gtexture.titlestyle);
	playerlevel.setPosition(CAMERA_WIDTH - lvl_rec.getWidth() - offset, closebg.getHeight() + initaly - img.getHeight());
	playerlevel.setSize(lvl_rec.getWidth(), lvl_rec.getHeight());
	playerlevel.setAlignment(Align.center);

	
	//Card spec info 
	Image cardinfo_rect = new Image(gtexture.card_info_rect);
	cardinfo_rect.setPosition(CAMERA_WIDTH / 2 - cardinfo_rect.getWidth() / 2, initaly + closebg.getHeight() / 2);

	Group info = new Group();
	Group[] rect = new Group[4];
	// Only the first two stats (hitpoint and damage) get an upgrade shine, so this array has two
	// slots. The count==0||count==1 guard below must stay in step with it.
	Image[] pow_status_bg = new Image[2];
	Image[] pow_status_shine = new Image[4];
	Image[] pow_status_icon = new Image[4];
	Label[] pow_name = new Label[4];
	Label[] pow_value = new Label[4];
	Label[] pow_value_in = new Label[4];

	//Needed to pick the right number for each type of card
	int count = 0;
	String powname = tmpinfo.getStrength() + "";
	
	// 2x2 grid: x picks the row, y the column, and count runs 0..3 across the grid in row order.
	for (int x = 0; x < 2; x++) {
		for (int y = 0; y < 2; y++) {
			
			float xx = 0;
			if (y == 0) {
				xx = aspectRatio * 60;
			} else {
				xx = CAMERA_WIDTH - offset - gtexture.card_info_text_bg_dark.getWidth();
			}
			float yy = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2 - gtexture.card_info_text_bg_dark.getHeight() * x - (x + 1) * 15 * aspectRatio;
			String powname_in = "";
			String powtitle = "hitpoint";
			switch (count) {
			case 0:
				pow_status_bg[count] = new Image(gtexture.prompt_white_shine);
				pow_status_icon[count] = new Image(gtexture.card_info_icon);
				powname = tmpinfo.getStrength() + "";
				// Preview of the 25% gain applied on upgrade, truncated to int.
				powname_in = "+" + ((int) (tmpinfo.getStrength() * 0.25f)) + "";
				if (upgrade == true) {
					pow_status_shine[count] = new Image(gtexture.prompt_green_label);
				} else
					pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				powtitle = "hitpoint";
				break;
			case 1:
				if (upgrade == true) {
					pow_status_shine[count] = new Image(gtexture.prompt_green_label);
				} else
					pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);

				pow_status_bg[count] = new Image(gtexture.prompt_white_shine);
				pow_status_icon[count] = new Image(gtexture.card_info_icon1);
				float tmppow = tmpinfo.getDamage();
				powname = tmppow + "";
				powname_in = "+" + ((int) (tmppow * 0.25f)) + "";
				powtitle = "damage";
				break;
			case 2:
				pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				pow_status_icon[count] = new Image(gtexture.card_info_icon2);
				powname = tmpinfo.getRestart() + "sec";
				powname_in="";
				powtitle = "restart";
				break;
			case 3:
				pow_status_icon[count] = new Image(gtexture.card_info_icon3);
				pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				powname = tmpinfo.getRadius() + "";
				powname_in="";
				powtitle = "Radius";
				break;
			}

			rect[count] = new Group();
			pow_status_shine[count].setPosition(xx, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight());

			rect[count].addActor(pow_status_shine[count]);
			if(count==0||count==1){
				pow_status_bg[count].setPosition(xx, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight());
				setUpgradeBarAnimation(pow_status_bg[count], gtexture.prompt_green_label.getWidth(), 0);
				
				rect[count].addActor(pow_status_bg[count]);
				if (upgrade == true) {
					pow_status_bg[count].setVisible(true);
				} else
				  pow_status_bg[count].setVisible(false);
			}

			pow_status_icon[count].setPosition(xx + 5 * aspectRatio, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
			rect[count].addActor(pow_status_icon[count]);

			pow_name[count] = new Label(powtitle, gtexture.stylewithoutshadow_no_border);
			pow_value[count] = new Label(powname, gtexture.stylewithoutshadow);
			pow_name[count].setColor(0.2f, 0.2f, 0.2f, 1);
			pow_name[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + pow_status_shine[count].getHeight() / 2);
			pow_value[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
			rect[count].addActor(pow_name[count]);
			rect[count].addActor(pow_value[count]);
			
			if (upgrade == true) {
				pow_value_in[count] = new Label("" + powname_in, gtexture.btnstyle);
				BitmapFont font = gtexture.style.font;
				// Places the "+n" label after the value text, estimating its width as character
				// count times the font's x-height.
				pow_value_in[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth() + powname.length()*font.getXHeight(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
				rect[count].addActor(pow_value_in[count]);
			}
			
			info.addActor(rect[count]);
			count++;
		}
	}

	// g2 refers to the same group as g1.
	final Group g2 = g1;
	final float initail_yy = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	//XP Icon
	Image xpinfo = new Image(gtexture.xp);
	xpinfo.setPosition(CAMERA_WIDTH / 10,initail_yy + gtexture.btn_bg.getHeight() / 2);
	xpinfo.setOrigin(Align.center);

	// Reward and cost are looked up by the one-based next level.
	long xpval1 = util.getxponCardUpgrade(tmpinfo.getxpLevel()+1);
	Label xptext_update = new Label("" + xpval1, gtexture.styleprofile_smallwithborder);
	xptext_update.setPosition(xpinfo.getX() + xpinfo.getWidth() * 1.05f, xpinfo.getY());
	
	//Upgrade button for the dialog
	final Image btn_bg = new Image(gtexture.btn_bg);
	btn_bg.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, btn_bg.getHeight() / 2 + initail_yy );
	btn_bg.setOrigin(Align.center);

	final long xpval_gold = util.getUpgradeValue(tmpinfo.getxpLevel()+1);
	Image coin = new Image(gtexture.coin);
	coin.setPosition(CAMERA_WIDTH / 2 + btn_bg.getWidth() / 2 - coin.getWidth(), initail_yy + btn_bg.getHeight() / 2);
	coin.setScale(.7f);
	Label coin_value = new Label("" + xpval_gold, gtexture.btnstyle);
	coin_value.setSize(btn_bg.getWidth(), gtexture.btnstyle.font.getCapHeight());
	coin_value.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, btn_bg.getHeight() / 2 + initail_yy + coin.getHeight()*.3f);
	coin_value.setAlignment(Align.center);
	coin_value.setOrigin(Align.center);

	final Label upgrade_label = new Label("Upgrade", gtexture.btnstyle);
	upgrade_label.setSize(btn_bg.getWidth(), btn_bg.getHeight());
	upgrade_label.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, initail_yy + btn_bg.getHeight() / 2 + coin.getHeight()*.3f);
	upgrade_label.setAlignment(Align.center);
	upgrade_label.setOrigin(Align.center);
	final InfantryInfo currentinfo = tmpinfo;
	

	
	/**
	 * Add listener for cancel and close action
	 */
	cancelbtn.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			g1.addAction(Actions.removeActor());
			soundasset.prompt_close.play();
			super.touchUp(event, x, y, pointer, button);
		}

		// Returning true claims the touch so touchUp is delivered.
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	});

	dialog_bg.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			g1.addAction(Actions.removeActor());
			soundasset.prompt_close.play();
			super.touchUp(event, x, y, pointer, button);
		}

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	});
	// The listener sits on the label, which is sized to the button and added after it, so taps on
	// the button area reach it.
	upgrade_label.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Undoes the press scale set in touchDown.
			btn_bg.setScale(1);
			upgrade_label.setScale(1);
			// Copy taken before any change. It is passed as the old value to the save call and to
			// the delayed upgrade animation.
			final InfantryInfo temp = new InfantryInfo(currentinfo);
			// The coin check is repeated at tap time; the red text added below only warns and does
			// not block the tap.
			if (xpval_gold <= gameinf.coin) {
				int currentLevel = currentinfo.getxpLevel();
				currentLevel += 1;
				// XP needed for the new level, using the same 10 * 2^level rule as the bar. For
				// example, going from level 1 to 2 needs 40.
				double xprequiredforLvl = 10.0 * Math.pow(2, currentLevel);
				double xparequired = (double)currentinfo.getAvailableXp();
				// Moves banked XP into the card's XP, capped at the requirement. With 50 available
				// and 40 needed, XP becomes 40 and 10 stays available. With 30 available, XP
				// becomes 30 and available becomes 0.
				if(xparequired>=xprequiredforLvl)
				{
					currentinfo.setXP((int)xprequiredforLvl);
					currentinfo.setAvailableXp((int)(xparequired-xprequiredforLvl));
				}
				else{
					currentinfo.setXP((int)xparequired);
					currentinfo.setAvailableXp((int)0);
				}
				try{
				// currentLevel is already incremented and shown one-based, so 1, 3 and 5 mean the
				// card just reached displayed Level 2, 4 and 6. The achievement fires only when
				// this upgrade makes the count exactly 3, 5 or 8.
				if(currentLevel==1){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel2() ;
					if(numberofdecksbeforeadding + 1 == 3){
						unlockachievement.unlockAcheievementtakeittothenext(api, 1);
					}				
				db.setCurrentOfCardsToLevel2(numberofdecksbeforeadding + 1);
				}
				else if(currentLevel==3){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel4() ;
					if(numberofdecksbeforeadding + 1 == 5){
						unlockachievement.unlockAcheievementtakeittothenext(api, 2);
					}				
				db.setCurrentOfCardsToLevel4(numberofdecksbeforeadding + 1);	
				}
				else if(currentLevel==5){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel6() ;
					if(numberofdecksbeforeadding + 1 == 8){
						unlockachievement.unlockAcheievementtakeittothenext(api, 3);
					}				
				db.setCurrentOfCardsToLevel6(numberofdecksbeforeadding + 1);
				}
				}
				catch(Exception e ){
					
				}
				
				currentinfo.setxpLevel(currentLevel);
				
				float predamage = currentinfo.getDamage();
				float prehit = currentinfo.getStrength();
				// Each stat grows by 25%, truncated to int. For example, 110 becomes 137 because
				// 137.5 is cut down.
				currentinfo.setDamage((int) (predamage+predamage * .25f));
				currentinfo.setStrength((int) (prehit+ .25f * prehit));
				io.updateInfantrycontent(temp, api, currentinfo);
				updateDeck(currentinfo);
				updateAllCards(currentinfo);
				// Delayed by 0.2 s so the card animation starts after the dialog begins closing.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						setUpgradeCard(temp, currentinfo, xpval1);
					}
				}, 0.2f);

				// Snapshot of the game info before the coin deduction, passed as the old value
				// alongside the new one.
				final GameInfo temp_game_info = new GameInfo(gameinf);
				gameinf.coin -= xpval_gold;
				io.updateGameInfocontent(temp_game_info, api, gameinf);
				current_coin = gameinf.coin;
				updateCoinValue(current_coin);

				addxpNow((int) xpval1);
				g2.addAction(Actions.removeActor());

			} else {
				ShowMovingText("Not enough coins");
				soundasset.prompt_close.play();
				g2.addAction(Actions.removeActor());
			}
			// Runs after both the affordable and the unaffordable path.
			resetCardsVisibility();
			if (switching_start) {
				switching_start = false;
				scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
				resetChangeCardPosition();
			}
		}

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Press feedback; reset to 1 on release.
			btn_bg.setScale(1.05f);
			upgrade_label.setScale(1.05f);
			return true;
		}
	});

	g1.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	g1.addActor(dialog_bg);
	g1.addActor(closebg);
	g1.addActor(name);
	g1.addActor(cancelbtn);
	g1.addActor(img);
	g1.addActor(xpbarbg);
	g1.addActor(xpbar);
	g1.addActor(xplabel);
	g1.addActor(lvl_rec);
	g1.addActor(cardinfo_rect);
	g1.addActor(playerlevel);

	g1.addActor(info);
	
	// The XP reward is shown only when there is one.
	if(xpval1>0)
	{
		g1.addActor(xptext_update);
		g1.addActor(xpinfo);
	}
	// The upgrade button is hidden once the stored level reaches 9, so Level 10 is the last level
	// reachable by upgrade.
	if (upgrade == true&&tmpinfo.getxpLevel()+1<10) {
		g1.addActor(btn_bg);
		g1.addActor(coin_value);
		g1.addActor(coin);
		g1.addActor(upgrade_label);
		// Unaffordable costs are shown in red, but the button stays active.
		if(xpval_gold>gameinf.coin)
		{
			coin_value.setColor(Color.RED);
			upgrade_label.setColor(Color.RED);
		}
	}

	g1.setOrigin(Align.center);
	// The dialog pops in from 10% scale to full size over 0.3 s with a swing ease.
	g1.setScale(0.1f);
	stage.addActor(g1);

	ScaleToAction scale = new ScaleToAction();
	scale.setDuration(0.3f);
	scale.setInterpolation(Interpolation.swing);
	scale.setScale(1.0f);
	g1.addAction(scale);
	return g1;
}



}
