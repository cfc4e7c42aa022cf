/*
 * Builds the two modal purchase dialogs of a shop screen: one converts gems into coins, the other
 * unlocks a power-up card for coins. Both put a full-screen Group on the stage made of a dimmed
 * backdrop that closes on tap, a centred prompt panel, a title, a picture and a cost button.
 * Opening calls api.loadScene(2) and every close path calls api.loadScene(1), so the two stay
 * paired. A power-up purchase changes the shared gameinf and powercard_info, saves old and new
 * snapshots through io, and then calls updateShopCard. updateShopCard finds the card by actor
 * name, so the deck groups must already hold named card groups.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {
	/**
	 * Height-to-width ratio of the camera, used to scale the vertical gap between the prompt
	 * bottom and the cost button.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	private GameTexture gtexture;
	private SoundAsset soundasset;
	private Stage stage;
	/**
	 * Starts at 500 and is only replaced by gameinf.coin after a successful power-up purchase.
	 */
	private long current_coin = 500;
	private Utils util = new Utils();
	private GoogleAPI api;
	private GameInfo gameinf;
	private IOHandler io;
	private PowerCard[] powercard_info;
	private Group[] group = new Group[11];
	Sprite gem, coin;
	Group power_deck_group, power_deck_group2;

	/**
	 * Static, so it is shared by every instance; it holds the coins granted by the last gem
	 * conversion and is passed to setCoinAnimation.
	 */
	public static int addoncoin = 0;

	/**
	 * Shows a dialog that converts gems into coins.
	 */
	private void CreateCoinConverter(int type, int cost, int en_coin) {
		// Each close path below calls loadScene(1), so every open is matched by one close call.
		if (api != null)
			api.loadScene(2);
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		String title = "";

		Image ui_em = new Image(gtexture.transparenttex);

		Color color = ui_em.getColor();
		// At alpha 0.35 the backdrop dims the screen and takes every touch outside the panel, so
		// nothing underneath reacts while the dialog is shown.
		ui_em.setColor(color.r, color.g, color.b, 0.35f);
		ui_em.setPosition(0, 0);
		ui_em.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		ui_em.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Removes the whole dialog on the next act, so tapping the backdrop cancels
				// without spending anything.
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				return true;
			}
		});
		coinconverterdialog.addActor(ui_em);

		// type chooses both the title and gemtocoin[type]; a value other than 0 to 2 leaves the
		// title empty, but gemtocoin must still have that index.
		if (type == 0)
			title = "Fist of coins";
		else if (type == 1)
			title = "Pouch of coins";
		else if (type == 2)
			title = "Sack of coins";

		Image ui_new = new Image(gtexture.prompt_bg);
		ui_new.setPosition((CAMERA_WIDTH - ui_new.getWidth()) / 2,
				(CAMERA_HEIGHT - ui_new.getHeight()) / 2);
		coinconverterdialog.addActor(ui_new);

		Label ui_text = new Label(title, gtexture.stylebig_withborder);
		ui_text.setPosition(ui_new.getX(),
				ui_new.getY() + ui_new.getHeight() * 0.7f);
		ui_text.setSize(ui_new.getWidth(), ui_new.getHeight() * 0.3f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);
		Image ui_coin = new Image(gtexture.gemtocoin[type]);
		ui_coin.setPosition(
				ui_new.getX() + (ui_new.getWidth() - ui_coin.getWidth()) / 2,
				ui_new.getY() + (ui_new.getHeight() - ui_coin.getHeight()) / 2);
		coinconverterdialog.addActor(ui_coin);

		ui_text = new Label("" + en_coin, gtexture.btnstyle);
		ui_text.setPosition(ui_coin.getX(),
				ui_coin.getY() + ui_coin.getHeight() * 0.75f);
		ui_text.setSize(ui_coin.getWidth(), ui_coin.getHeight() * 0.25f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);

		Image ui_bg = new Image(gtexture.btn_bg);
		// setScale(0.8) scales from the bottom-left origin, so subtracting 0.8 times the width
		// centres the drawn button; y sits 10 * aspectRatio above the prompt's bottom edge.
		ui_bg.setPosition((CAMERA_WIDTH - 0.8f * ui_bg.getWidth()) / 2,
				ui_new.getY() + 10.0f * aspectRatio);
		coinconverterdialog.addActor(ui_bg);
		ui_bg.setScale(0.8f);

		final Group c_g = new Group();
		// The click target is sized to the scaled button, not to the image's unscaled bounds.
		c_g.setSize(0.8f * ui_bg.getWidth(), 0.8f * ui_bg.getHeight());
		c_g.setPosition(ui_bg.getX(), ui_bg.getY());
		ui_text = new Label(String.valueOf(cost), gtexture.btnstyle);
		// The length is halved with integer division before it multiplies the font x-height: a
		// cost of 50 (two digits) shifts the text left by one x-height, and a cost of 5 does not
		// shift it at all.
		ui_text.setPosition((0.8f) * ui_bg.getWidth() / 2
				- (String.valueOf(cost)).length() / 2
				* gtexture.btnstyle.font.getXHeight(), ((0.8f)
				* ui_bg.getHeight() - gtexture.btnstyle.font.getCapHeight())
				/ 2);
		c_g.addActor(ui_text);

		// Red only signals the shortfall; the button stays clickable, and touchUp checks the
		// balance again.
		if (gameinf.gems < cost)
			ui_text.setColor(Color.RED);
		// c_g is as wide as the scaled button background
		ui_bg = new Image(gtexture.gem);
		// The icon's left edge is 0.7 of its unscaled width from the group's right edge; drawn at
		// scale 0.6, its right edge lands 0.1 widths inside the group.
		ui_bg.setPosition(c_g.getWidth() - 0.7f * ui_bg.getWidth(),
				ui_text.getY());
		ui_bg.setScale(0.6f);
		c_g.addActor(ui_bg);

		coinconverterdialog.addActor(c_g);

		c_g.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				// The balance is checked at release time, so gems spent elsewhere after the dialog
				// opened are taken into account.
				if (gameinf.gems >= cost) {
					GemDecrementer(cost, en_coin, true, false);
					addoncoin = en_coin;
					setCoinAnimation(addoncoin);
				} else
					ShowMovingText("Not enougn gems");

				// The dialog closes whether or not the purchase went through.
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);

				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning true makes scene2d deliver the matching touchUp to this listener;
				// without it the purchase would never run.
				return true;
			}
		});
		stage.addActor(coinconverterdialog);
		util.playSFX(soundasset.prompt_open, db);
	}

	/**
	 * Shows a dialog that unlocks a power-up card in exchange for coins.
	 */

	private void UnlockPowerUps(int type, int cost) {
		if (api != null)
			api.loadScene(2);
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		String title = "";

		Image ui_em = new Image(gtexture.transparenttex);

		Color color = ui_em.getColor();
		ui_em.setColor(color.r, color.g, color.b, 0.35f);
		ui_em.setPosition(0, 0);
		ui_em.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		ui_em.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				return true;
			}
		});
		coinconverterdialog.addActor(ui_em);

		// Unknown types keep this default picture and an empty title.
		Texture tex_o = gtexture.powercard[2];
		// Types 0 to 4 map to textures powercard[2] to powercard[6]; the same +2 offset selects
		// the entry in powercard_info.
		if (type == 0) {
			title = "Fireball";
			tex_o = gtexture.powercard[2];

		} else if (type == 1) {
			title = "AirStrike";
			tex_o = gtexture.powercard[3];
		} else if (type == 2) {
			title = "Healing";
			tex_o = gtexture.powercard[4];
		} else if (type == 3) {
			title = "Lightning";
			tex_o = gtexture.powercard[5];
		} else if (type == 4) {
			title = "Poision";
			tex_o = gtexture.powercard[6];
		}

		Image ui_new = new Image(gtexture.prompt_bg);
		ui_new.setPosition((CAMERA_WIDTH - ui_new.getWidth()) / 2,
				(CAMERA_HEIGHT - ui_new.getHeight()) / 2);
		coinconverterdialog.addActor(ui_new);

		Label ui_text = new Label(title, gtexture.stylebig_withborder);
		ui_text.setPosition(ui_new.getX(),
				ui_new.getY() + ui_new.getHeight() * 0.7f);
		ui_text.setSize(ui_new.getWidth(), ui_new.getHeight() * 0.3f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);

		Image ui_coin = new Image(tex_o);
		ui_coin.setPosition(
				ui_new.getX() + (ui_new.getWidth() - ui_coin.getWidth()) / 2,
				ui_new.getY() + (ui_new.getHeight() - ui_coin.getHeight()) / 2);
		coinconverterdialog.addActor(ui_coin);

		Image ui_bg = new Image(gtexture.btn_bg);
		ui_bg.setPosition((CAMERA_WIDTH - 0.8f * ui_bg.getWidth()) / 2,
				ui_new.getY() + 10.0f * aspectRatio);
		coinconverterdialog.addActor(ui_bg);
		ui_bg.setScale(0.8f);

		final Group c_g = new Group();
		c_g.setSize(0.8f * ui_bg.getWidth(), 0.8f * ui_bg.getHeight());
		c_g.setPosition(ui_bg.getX(), ui_bg.getY());
		ui_text = new Label(String.valueOf(cost), gtexture.btnstyle);
		ui_text.setPosition((0.8f) * ui_bg.getWidth() / 2
				- (String.valueOf(cost)).length() / 2
				* gtexture.btnstyle.font.getXHeight(), ((0.8f)
				* ui_bg.getHeight() - gtexture.btnstyle.font.getCapHeight())
				/ 2);
		c_g.addActor(ui_text);

		// Red only marks the shortfall; touchUp decides on the coin balance at release.
		if (gameinf.coin < cost)
			ui_text.setColor(Color.RED);
		// c_g is as wide as the scaled button background
		ui_bg = new Image(gtexture.coin);
		ui_bg.setPosition(c_g.getWidth() - 0.7f * ui_bg.getWidth(),
				ui_text.getY());
		ui_bg.setScale(0.6f);
		c_g.addActor(ui_bg);

		coinconverterdialog.addActor(c_g);

		c_g.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (gameinf.coin >= cost) {

					// The copy is taken before coins are subtracted, so io receives both the
					// previous and the updated state.
					GameInfo gi_old = new GameInfo(gameinf);
					gameinf.coin -= cost;
					io.updateGameInfocontent(gi_old, api, gameinf);
					// Keeps the screen's own coin counter in step with the saved value before the
					// display is refreshed.
					current_coin = gameinf.coin;
					updateCoinValue(current_coin);
					// For example, type 3 (Lightning) selects powercard_info[5]; the < 7 test
					// limits unlocking to indices 2 to 6, which means types 0 to 4.
					PowerCard pc_old = new PowerCard(powercard_info[type + 2]);
					if (type + 2 < 7) {
						powercard_info[type + 2].isOpen = true;
						io.updatePowerUpcontent(pc_old, api,
								powercard_info[type + 2]);
					}
					// Receives type, not type + 2, because the shop card actors are named by type.
					updateShopCard(type);

				} else
					ShowMovingText("Not enougn Coins");

				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);

				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}
		});
		stage.addActor(coinconverterdialog);
		util.playSFX(soundasset.prompt_open, db);
	}

	/**
	 * Marks the shop card of the given power-up as purchased in the first
	 * deck group that holds it.
	 */
	private void updateShopCard(int id) {
		// Every child of both deck groups is cast to Group, so they may contain only groups.
		SnapshotArray<Actor> r_arr = power_deck_group.getChildren();
		SnapshotArray<Actor> r_arr2 = power_deck_group2.getChildren();
		String id_name = null;
		// For id 1 the card is "power1", its picture "power1img" and its price label "power1coin".
		id_name = "power" + id;
		String id_img = "power" + id + "img";
		String id_coin = "power" + id + "coin";
		for (int i = 0; i < r_arr.size; i++) {
			{

				Group used_group = ((Group) r_arr.get(i));
				String name = used_group.getName();
				if (name != null && name.equals(id_name)) {
					SnapshotArray<Actor> _grp = used_group.getChildren();

					for (int i1 = 0; i1 < _grp.size; i1++) {
						String img_name = _grp.get(i1).getName();
						if (img_name != null) {
							if (img_name.equals(id_img))
								((Image) _grp.get(i1)).setVisible(false);
							// The label is widened to the card's full width at x 0, so the centred
							// "Purchased" text spans the whole card.
							if (img_name.equals(id_coin)) {
								((Label) _grp.get(i1)).setWidth(used_group
										.getWidth());
								((Label) _grp.get(i1)).setX(0);
								((Label) _grp.get(i1))
										.setAlignment(Align.center);
								((Label) _grp.get(i1)).setText("Purchased");
							}
						}
					}
					// Returning here means the second deck group is only searched when the first
					// has no card with this name.
					return;
				}
			}

		}

		for (int i = 0; i < r_arr2.size; i++) {
			{

				Group used_group = ((Group) r_arr2.get(i));
				String name = used_group.getName();
				if (name != null && name.equals(id_name)) {
					SnapshotArray<Actor> _grp = used_group.getChildren();

					for (int i1 = 0; i1 < _grp.size; i1++) {
						String img_name = _grp.get(i1).getName();
						if (img_name != null) {
							if (img_name.equals(id_img))
								((Image) _grp.get(i1)).setVisible(false);
							if (img_name.equals(id_coin)) {
								((Label) _grp.get(i1)).setWidth(used_group
										.getWidth());
								((Label) _grp.get(i1)).setX(0);
								((Label) _grp.get(i1))
										.setAlignment(Align.center);
								((Label) _grp.get(i1)).setText("Purchased");
							}
						}
					}
					// Nothing follows this loop, so break ends the method just as the return above
					// does.
					break;
				}
			}

		}
	}

}
