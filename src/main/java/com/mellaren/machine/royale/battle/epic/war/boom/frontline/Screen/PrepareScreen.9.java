/*
 * Builds the pre-battle power-up picker as a scene2d widget tree and shows an animated detail
 * dialog for one power card. setPowerUpCards makes one group per entry of powercard_info, holding
 * a hidden highlight, the card image and a hidden "Info" tab, and lays them out four to a row
 * under a heading. Tapping a card clears other selections, then either selects it, sliding its
 * Info tab out below and enlarging it, or deselects it. Tapping Info calls
 * createInfoDialogPowerUp, which adds a pop-in dialog to stage. position_clicked_powe is shared
 * between the tap handlers and holds the selected card's index.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {
	/**
	 * Game screen where user choose the cards and powers for battle.
	 * 
	 * */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	private Image[] cards = new Image[11];
	private Image[] selected_bg = new Image[11];
	private Utils util = new Utils();
	private GameTexture gtexture;
	private int index;
	private int position_clicked;
	Sprite xp;
	/**
	 * Gates every power-card tap; while false, touchUp changes neither highlights nor selection.
	 */
	boolean touch_intialize_card;
	private PowerCard[] powercard_info;
	private SoundAsset soundasset;
	private int deckclicked;
	private Group[] group_;
	/**
	 * Index of the selected power card; each deselect path sets it and the deck and card indices
	 * to -1.
	 */
	private int position_clicked_powe;
	Table powercardtable;
	Group powerCard;
	private GoogleAPI api;
	private Stage stage;

	/**
	 * Fills powercardtable and powerCard, which must already exist, from powercard_info and
	 * gtexture.powercard, so both arrays need at least powercard_info.length entries.
	 */
	private Group setPowerUpCards() {
		// Spare width left by four cards, divided by four; each cell is padded by half of it on
		// every side, so neighbouring cards sit one width apart, e.g. camera 480 and card 100
		// gives width 20, pad 10.
		float width = (CAMERA_WIDTH - gtexture.card[0].getWidth() * 4) / 4;
		for (int i = 0; i < powercard_info.length; i++) {
			final int pos = i;
			Group select_card = new Group();
			select_card.setName("power" + i);
			Image card = new Image(gtexture.powercard[i]);
			select_card.setSize(card.getWidth(), card.getHeight());
			card.setPosition(0, 0);
 
			Image card_selected_bg = new Image(gtexture.selected_card_bg_all);
			card_selected_bg.setName("power_selected_bg" + i);
			// Centres the highlight horizontally and drops it by its extra height, then lifts it
			// by 10 * aspectRatio, so its surplus hangs below the card.
			card_selected_bg.setPosition(
					-(card_selected_bg.getWidth() - card.getWidth()) / 2,
					-(card_selected_bg.getHeight() - card.getHeight()) + 10
							* aspectRatio);
			card_selected_bg.setVisible(false);
			select_card.addActor(card_selected_bg);
			select_card.addActor(card);

			Image info_bg = new Image(gtexture.btn_bg);
			// The tab's button sits one button height up inside the sub group, so at rest it is
			// covered by the card.
			info_bg.setPosition(0,
					gtexture.btn_bg.getHeight());
			Label info_Bt = new Label("Info", gtexture.btnstyle);
			info_Bt.setWidth(info_bg.getWidth());
			info_Bt.setHeight(info_bg.getHeight());
			info_Bt.setY(info_bg.getY() + 5f);
			info_Bt.setAlignment(Align.center);
			Group select_card_sub = new Group();
			select_card_sub.setSize(info_Bt.getWidth(), info_Bt.getHeight());
			select_card_sub.setName("power_sub" + i);
			// select_card is still at y 0 here, so the sub group starts at the card's origin.
			select_card_sub.setPosition(0, select_card.getY());
			select_card_sub.addActor(info_bg);
			select_card_sub.addActor(info_Bt);
			info_Bt.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					super.touchDragged(event, x, y, pointer);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// Passes the index captured in pos, so each Info tab opens the dialog for its
					// own card.
					createInfoDialogPowerUp(pos, false);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			select_card.addActor(select_card_sub);
			// The group already holds highlight, card and sub group; moving the sub group to index
			// 1 puts it behind the card image but above the highlight, hiding the tab until it
			// slides out.
			select_card_sub.setZIndex(1);

			select_card.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					// Resets all three selection kinds first, so only one card in any area stays
					// highlighted.
					if (touch_intialize_card) {
						if (soundasset.tap != null)
							util.playSFX(soundasset.tap, db);

						resetCardsVisibility();
						resetDeckVisibility();
						resetPowerUpVisibility(powercardtable);
						// A tap on a card other than the selected one selects it; a second tap on
						// the same card falls to the else branch and deselects.
						if (pos != position_clicked_powe) {
							position_clicked_powe = pos;
							card_selected_bg.setVisible(true);

								MoveToAction actionmove = new MoveToAction();
								// Slides the sub group down by two button heights, so the button,
								// one height up inside it, ends one height below the card's
								// bottom.
								actionmove.setPosition(0, -(2 * gtexture.btn_bg
										.getHeight()));
								actionmove.setDuration(0.3f);
								// Raises the card above its table siblings so the enlarged card
								// and its tab draw over neighbours.
								select_card.setZIndex(8);
								select_card_sub.addAction(actionmove);
								ScaleToAction action = new ScaleToAction();
								action.setScale(1.04f);
								action.setDuration(0.5f);
								action.setInterpolation(Interpolation.swingOut);
								select_card.addAction(action);

						} else {

							ScaleToAction action = new ScaleToAction();
							action.setScale(1.0f);
							action.setDuration(0.5f);
							action.setInterpolation(Interpolation.swingOut);
							select_card.addAction(action);

							// -1 marks "nothing selected", so the next tap on any card, this one
							// included, selects again.
							position_clicked_powe = -1;
							deckclicked = -1;
							position_clicked = -1;

						}
					}
					super.touchUp(event, x, y, pointer, button);
				};
			});

			// Cells are added in index order, which lets resetPowerUpVisibility match cell i with
			// child names ending in i.
			powercardtable.add(select_card).pad(width / 2);
			if ((i + 1) % 4 == 0)
				powercardtable.row();

		}

		powercardtable.align(Align.top);
		powercardtable
				.setBounds(0, 0, CAMERA_WIDTH, 4 * gtexture.card[0].getHeight());
		powercardtable.pad(0, width, 0, width);




		Group main_group = new Group();
		Image btn_pwer = new Image(gtexture.title_bg);
		// The heading strip sits directly on top of the table, whose height was fixed at four card
		// heights.
		main_group.setBounds(0, powercardtable.getY()
				+ powercardtable.getHeight(), gtexture.title_bg.getWidth(),
				gtexture.title_bg.getHeight());
		main_group.addActor(btn_pwer);
		Image btnimg = new Image(gtexture.powerupheading);
	 
		btnimg.setPosition(CAMERA_WIDTH / 2 - btnimg.getWidth() / 2,
				(btn_pwer.getHeight() - btnimg.getHeight()) / 2);
		main_group.addActor(btnimg);

		// Total height is the heading plus the table, so the heading fits inside powerCard's
		// bounds.
		powerCard.setBounds(0, 0, CAMERA_WIDTH, gtexture.title_bg.getHeight()
				+ powercardtable.getHeight());

 
		powerCard.addActor(main_group);

		powerCard.addActor(powercardtable);
		return powerCard;

	}

	/**
	 * Reads powercard_info[pos], so pos must be a valid index; isDeck is not read. The scene id
	 * passed to api is 2 while the dialog is open and 1 after it closes.
	 */
	private void createInfoDialogPowerUp(final int pos, boolean isDeck) {
		/**
		 * Creates and prompts power card details information.
		 * 
		 * @param pos
		 *            specifies card info to be accessed.
		 * 
		 * */
		if (api != null)
			api.loadScene(2);
		float ypos = 0;
		Group dialoginfo = new Group();
		util.playSFX(soundasset.infopromptopen, db);
		Image cardinfobg = new Image(gtexture.card_info_bg);
		cardinfobg.setPosition((CAMERA_WIDTH - cardinfobg.getWidth()) / 2,
				CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2);
		Image closebutton = new Image(gtexture.card_info_cancel_button);
		closebutton.setPosition(
				CAMERA_WIDTH - (CAMERA_WIDTH - cardinfobg.getWidth()) / 2 - closebutton.getWidth(),
				cardinfobg.getHeight() + (CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2)
						- closebutton.getHeight());
		float y = CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2;
		float xpos = 60 * aspectRatio;
		PowerCard pc;
		String cardname;
		// Every stat below is read from this one card.
		pc = powercard_info[pos];
		cardname = util.getPowerCardName(pc.typeofcard);
		Label label = new Label(cardname, gtexture.stylebig_withborder);
		label.setSize(cardinfobg.getWidth(), cardinfobg.getHeight() / 8);
		label.setPosition(0, CAMERA_HEIGHT / 2
				- cardinfobg.getHeight() / 2
				+ cardinfobg.getHeight() - cardinfobg.getHeight() / 9);
		label.setAlignment(Align.center);
		label.setColor(0.95f, 0.71f, 0.08f, 1.0f);
		Image cardimg_pp = new Image(gtexture.powercard[pos]);
		cardimg_pp.setPosition((CAMERA_WIDTH - cardimg_pp.getWidth()) / 2,
				cardinfobg.getHeight() + y - 3 * cardimg_pp.getHeight() / 2);
		Image box = new Image(gtexture.card_info_rect);
		box.setPosition(CAMERA_WIDTH / 2 - box.getWidth() / 2, y + cardinfobg.getHeight() / 2);
		Group detailgroup = new Group();
		Group[] group = new Group[4];
		Image[] img = new Image[4];
		Image[] icon = new Image[4];
		Label[] status = new Label[4];
		Label[] status_dis = new Label[4];
		// Lays out four stat rows in a two-by-two grid: i counts 0 to 3 while c is the row and j
		// the column.
		for (int i = 0, c = 0; c < 2; c++) {
			for (int j = 0; j < 2; j++, i++) {

				// Column 0 starts 60 * aspectRatio from the left; column 1 reuses that value to
				// mirror it from the right edge, e.g. camera 480, ratio 1, text background 150
				// gives 480 - 60 - 150 = 270.
				if (j == 0) {
					xpos = 60 * aspectRatio;
				} else
					xpos = (CAMERA_WIDTH - xpos
							- gtexture.card_info_text_bg_dark.getWidth());
				// Each lower row moves down by one text background height plus a further 15 *
				// aspectRatio gap, so row 0 drops 15 * ratio and row 1 drops height + 30 * ratio
				// from the dialog's bottom edge.
				ypos = (CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2)
						- (gtexture.card_info_text_bg_dark.getHeight()) * c
						- (c + 1) * 15 * aspectRatio;
				String txt = "", value = "";
				// Slot 0 shows the effect, slot 1 the radius, slot 2 timing or multishot, and slot
				// 3 the unlock state.
				switch (i) {
				case 0:

					icon[i] = new Image(gtexture.card_info_icon1);
		 
					// Type 4 shows damage as a heal percentage, e.g. damage 20 gives "+20%"; type
					// 1 shows "freeze"; any type not listed shows damage per second.
					switch (pc.getTypeofcard()) {

					case 4:

						txt = "Healing";
						value = "+" + pc.getDamage() +"%";
						break;

					case 1:
						txt = "Respawning";
						value = "freeze";
						break;
					case 0:

						txt = "Respawning";
						value = "+"+pc.getDamage()+"%";
						break;
					default:
						txt = "Damage";
						value = pc.getDamage() + "per sec";
						break;
					}
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);

					break;
				case 1:
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);
					icon[i] = new Image(gtexture.card_info_icon3);
					// Radius is shown multiplied by 100.
					value = pc.radius * 100 + "";
					txt = "Radius";

					break;

				case 2:
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);
					icon[i] = new Image(gtexture.card_info_icon2);
					// Types outside 0 to 6 match no case, so this row keeps empty text and value.
					switch (pc.getTypeofcard()) {

					case 6:
						txt = "Time";
						value = pc.getChargeTime() + "sec";
						break;
					case 5:
						txt = "Multishot";
						value = "true";
						break;

					case 4:

						txt = "Time";
						value = pc.getChargeTime()+ "sec";
						break;

					case 3:
						txt = "Multishot";
						value = "true";
						break;

					case 2:
						txt = "Multishot";
						value = "false";
						break;

					case 1:
						txt = "Time";
						value = pc.getChargeTime() + "sec";
						break;
					case 0:

						txt = "Time";
						value = pc.getChargeTime() +"sec";
						break;
					}

					break;
				case 3:
					icon[i] = new Image(gtexture.card_info_icon1);
					img[i] = new Image(gtexture.card_info_text_bg_dark);
					value = pc.isOpen + "";
					txt = "Unlocked";

					break;
				}
				group[i] = new Group();
				// All slots are placed relative to the dialog's vertical centre minus the box
				// height, then shifted by their row offset ypos.
				img[i]
						.setPosition(
								xpos,
								ypos + cardinfobg.getHeight() / 2
										- box.getHeight() - img[i].getHeight());
				group[i].addActor(img[i]);
				icon[i]
						.setPosition(
								+ xpos
										+ 5
										* aspectRatio,
								+ cardinfobg.getHeight()
										/ 2
										+ ypos
										- box.getHeight()
										- img[i].getHeight()
										+ (img[i].getHeight()/2 - icon[i]
												.getHeight() / 2));

				group[i].addActor(icon[i]);
				status[i] = new Label(txt, gtexture.stylewithoutshadow_no_border);
				status_dis[i] = new Label(value,
						gtexture.stylewithoutshadow);
				status[i].setColor(0.2f, 0.2f, 0.2f, 1f);
				// The name label starts at the vertical middle of its row background, and the
				// value label sits lower by half the icon height, so they stack as two lines.
				status[i].setPosition(
						xpos + (aspectRatio * 15) + icon[i].getWidth(),
						+ cardinfobg.getHeight()
								/ 2
								+ ypos
								- box.getHeight()
								- img[i].getHeight()
								+ (img[i].getHeight()/2));
				status_dis[i]
						.setPosition(
								xpos
										+ (aspectRatio * 15)
										+ icon[i].getWidth(),
										+ cardinfobg.getHeight()
												/ 2
												+ ypos
												- box.getHeight()
												- img[i].getHeight()
												+ (img[i].getHeight()/2 - icon[i]
														.getHeight() / 2));
				group[i].addActor(status[i]);
				group[i].addActor(status_dis[i]);
				detailgroup.addActor(group[i]);
			}
		}

		Image detailbg = new Image(gtexture.xp);
		detailbg.setPosition(CAMERA_WIDTH / 10,
				y + gtexture.btn_bg.getHeight() / 2);
		detailbg.setOrigin(Align.center);

		dialoginfo.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		dialoginfo.addActor(cardinfobg);
		dialoginfo.addActor(label);
		dialoginfo.addActor(closebutton);
		dialoginfo.addActor(cardimg_pp);
		dialoginfo.addActor(detailgroup);
		closebutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The removal runs as an action, so the dialog leaves the stage on its next
				// update.
				dialoginfo.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// The dialog starts at one tenth size around its centre and swings up to full size over
		// 0.3 seconds.
		dialoginfo.setOrigin(Align.center);
		dialoginfo.setScale(0.1f);
		stage.addActor(dialoginfo);
		ScaleToAction action = new ScaleToAction();
		action.setDuration(0.3f);
		action.setInterpolation(Interpolation.swing);
		action.setScale(1.0f);
		dialoginfo.addAction(action);
	}

	/**
	 * Undoes the slide and enlarge of one power card by walking the table's cells in order, so
	 * cell i corresponds to names ending in i.
	 */
	private void resetPowerUpVisibility(Table powercardtable) {

		Array<Cell> cells = powercardtable.getCells();
		for (int i = 0; i < cells.size; i++) {
			Group card = (Group) cells.get(i).getActor();

			// getZIndex is -1 only for an actor with no parent, so cells in the table always pass
			// this check.
			if (card.getZIndex() != -1) {
				// Only the card whose position among the table's children is 6 is reset here.
				if (card.getZIndex() == 6) {
					SnapshotArray<Actor> actors = card.getChildren();
					int size = actors.size;

					for (int indexActor = 0; indexActor < size; indexActor++) {
						// Children are checked in z order: the highlight at index 0 is hidden
						// before the sub group at index 1 is found, and the break then skips the
						// card image.
						if (actors.get(indexActor).getName() != null) {
							if (actors.get(indexActor).getName()
									.equals("power_sub" + i)) {
								MoveToAction actionmove = new MoveToAction();
								actionmove.setPosition(0, 0);
								actionmove.setDuration(0.2f);
								actors.get(indexActor).addAction(actionmove);
								ScaleToAction action = new ScaleToAction();
								action.setScale(1.0f);
								action.setDuration(0.5f);
								action.setInterpolation(Interpolation.swingOut);
								card.addAction(action);
								break;
							} else if (actors.get(indexActor).getName()
									.equals("power_selected_bg" + i))
								actors.get(indexActor).setVisible(false);
						}

					}

				}
				// index counts every parented cell visited and is never reset here, so it keeps
				// growing across calls.
				index++;
			}

		}

	}



}
