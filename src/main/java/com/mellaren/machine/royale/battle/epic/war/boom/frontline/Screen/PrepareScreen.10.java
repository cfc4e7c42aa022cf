/*
 * Builds and refreshes the preparation screen's scene2d actors: a top bar showing level, XP, coins
 * and gems, a shop header, and the deck of card slots. Actors are found later by the names given
 * to them, so updateDeck walks deck_group's named children (deck_slot<n>, then deck_slot_card<n>,
 * deck_slot_arrow<n> and so on) to repaint one slot when an infantry's XP changes. The two reset
 * methods undo a selection by sliding the raised card back and shrinking its group, using z-order
 * to find the raised group. setScreen0 needs the label and image arrays, the rectangles, gtexture
 * and Screen0 to exist first, since it writes index 1 of each array and adds to Screen0.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class PrepareScreen extends GameScreen {

	/**
	 * Height-to-width ratio of the camera, used as a scale factor for fixed gaps such as 10 *
	 * aspectRatio and 15 * aspectRatio below.
	 */
	public float aspectRatio = (CAMERA_HEIGHT / CAMERA_WIDTH);
	Sprite upper_title, xp_fill, xp_bg, xp, coin_bg, coin, gem_bg, gem, add1, add2;
	Rectangle title_rect, xp_bg_rect, xp_rect;
	Rectangle coin_bg_rect, gem_bg_rect, coin_rect, gem_rect, add1_rect, add2_rect;
	private Table change_card_table;
	private GameTexture gtexture;
	private Group Screen0;

	private Group[] group = new Group[11];

	/*
	 * Deck group
	 */
	Group deck_group = new Group();

	Group[] scrollgrp = null;
	private long current_coin = 500;
	private long current_gems = 50;
	private int current_level = 1;
	/**
	 * With these defaults setScreen0 scales the XP fill to 10 / 20 = 0.5 of its width and shows
	 * "10/20".
	 */
	private long xp_progress = 10;
	private long xp_max_progress = 20;
	private Label label_lvl[];
	private Label xp_label[];
	private Label coin_label[];
	private Label gem_label[];

	private Image xp_fill_actor[];
	/**
	 * One entry per deck slot; the index is the slot number n used in the deck_slot<n> actor
	 * names. updateDeck dereferences every entry up to a match, so the entries must be filled
	 * before it runs.
	 */
	private SlotInfo slotAvailable[] = new SlotInfo[6];

	/**
	 * Repaints the deck slot holding rIT's infantry type: card art, arrow, button text and
	 * handler, progress bar, XP and level text, and shine. Returns without change when no slot
	 * holds that type.
	 */
	private void updateDeck(InfantryInfo rIT) {
		int lvl = 0;
		SlotInfo kjs = null;
		SnapshotArray<Actor> item = deck_group.getChildren();

		// Linear search for the matching slot; lvl ends as the matching index, or -1 when nothing
		// matches, because it is set to -1 after each miss and the break keeps the found index.
		for (int i = 0; i < slotAvailable.length; i++) {
			Log.log((slotAvailable[i].getSlot_infan())+":"+(rIT.getTypeofinfant()));

			if ((slotAvailable[i].getSlot_infan()) == (rIT.getTypeofinfant())) {
				kjs = slotAvailable[i];
				lvl = i;
				break;
			}
			lvl = -1;
		}
		if (kjs == null || lvl == -1)
			return;
		// true when the card can be upgraded
		boolean btncond = true;
		// The upgrade threshold doubles per level: xpLevel 0 needs 10, xpLevel 2 needs 10 * 2^2 =
		// 40.
		double infxp = 10 * (Math.pow(2, rIT.getxpLevel()));
		int tempMaxProg = (int) infxp;
		// Upgrade stays offered unless there is no spare XP and the card's XP differs from the
		// threshold; for example XP 40 of 40 keeps Upgrade even with zero available_xp.
		if (rIT.available_xp == 0 && rIT.getXP() != infxp)
			btncond = false;
		// The shown count includes unspent XP, so XP 20 plus 5 available reads "25/40", while the
		// bar below uses only XP.
		int total_xp = rIT.getXP() + rIT.getAvailableXp();
		int cur_xp = rIT.getXP();
		for (int i = 0; i < item.size; i++) {

			if (item.get(i).getName() != null) {
				
				// Only the slot group for the found index is touched; its children are matched by
				// name with the index appended.
				if(item.get(i).getName().equals("deck_slot" + lvl)) {
					SnapshotArray<Actor> c = ((Group)item.get(i)).getChildren();
					
					for (int j = 0; j < c.size; j++) {
						String name = c.get(j).getName();
						if (name != null) {
							// A child group named only by the index holds a button label; that
							// label has its listeners removed, then gets text and a handler
							// matching btncond.
							if (name.equals("" + lvl)) {
								Group temp2 = (Group)c.get(j);
								SnapshotArray<Actor> krx = temp2.getChildren();
								
								for (Actor tempc : krx) {
									String name2 = tempc.getName();

									if (name2 != null) {
										if (name2.equals("deck_slot_button_text" + lvl)) {
											Label temp3 = (Label)tempc;
											for (EventListener listy : temp3.getListeners()) {

												temp3.removeListener(listy);
											}
											Log.log("child btn label changed");

											if (btncond) {
												temp3.setText("Upgrade");

												setUpgradeListener(temp3, rIT.getTypeofinfant());

											} else {
												
												temp3.setText("Info");
												setInfoListener(temp3,rIT.getTypeofinfant());
											}

										}
									}
								}
							}
							if (name.equals("deck_slot_card" + lvl)) {
								Image temp = (Image)c.get(j);
								// Card art index is one less than the slot's infantry type, so
								// type 1 maps to card[0].
								temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.card[kjs.getSlot_infan() - 1])));
							}
							if (name.equals("deck_slot_arrow" + lvl)) {
								Image temp = (Image)c.get(j);
								// Upgradable: green arrow pulsing from scale 1 to 1.1 and back,
								// 0.7 s each way with sine easing, repeated forever.
								if (btncond) {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
									temp.setScale(1);
									ScaleToAction back = new ScaleToAction();
									back.setDuration(0.7f);
									back.setInterpolation(Interpolation.sine);
									back.setScale(1.1f);
									ScaleToAction ab = new ScaleToAction();
									ab.setScale(1);
									ab.setInterpolation(Interpolation.sine);
									ab.setDuration(0.7f);
									SequenceAction move = new SequenceAction(back, ab);
									RepeatAction action = new RepeatAction();
									action.setAction(move);
									action.setCount(RepeatAction.FOREVER);
									temp.addAction(action);

								} else {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
									// Only the first queued action is removed when switching to
									// the blue arrow.
									if (temp.getActions().size > 0) {
										temp.removeAction(temp.getActions().get(0));
									}
								}
							}
							// Same text and handler update for a button label placed directly in
							// the slot group rather than inside the index-named child; here
							// listeners are not removed first.
							if (name.equals("deck_slot_button_text" + lvl)) {

								Label temp3 = (Label)c.get(j);
								if (btncond) {
									temp3.setText("Upgrade");
									setUpgradeListener(temp3, rIT.getTypeofinfant());

								} else {
									temp3.setText("Info");
									setInfoListener(temp3,rIT.getTypeofinfant());

								}
								Log.log("btn label changed");

							}
							if (name.equals("deck_slot_progress" + lvl)) {
								Image temp = (Image)c.get(j);
								if (btncond) {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));

								} else {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
								}
								temp.setScaleY(1);
								// The fill scales horizontally by XP over threshold, so 20 of 40
								// gives 0.5; infxp is a double, so the division is not integer
								// division.
								float t = (float) (cur_xp / infxp);
								temp.setScaleX(t);
								Log.log("progress image changed");
								Log.log("progress in deck card update :" + t);
							}
							if (name.equals("deck_slot_xp_text" + lvl)) {
								Label temp = (Label)c.get(j);
								temp.setText(total_xp + "/" + tempMaxProg);
							}
							if (name.equals("deck_slot_level_text" + lvl)) {
								Label temp = (Label)c.get(j);
								// xpLevel is zero-based, so level 0 shows as "Level 1".
								temp.setText("Level " + (rIT.getxpLevel() + 1));
							}
							if (name.equals("deck_slot_lite" + lvl)) {
								Image temp = (Image)c.get(j);
								
								// The shine is reset to the group origin and shown only while the
								// card is upgradable.
								temp.setPosition(0, 0);
								temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.shine)));
								
								if (btncond) {// Green arrow => shine
									temp.setVisible(true);
								} 
								else {
									temp.setVisible(false);
								}
								
							}
						}
					}

				}
			}
		}

	}

	/**
	 * Index of the selected deck card; resetDeckVisibility does nothing when it is -1 and leaves
	 * it unchanged otherwise.
	 */
	private int deckclicked;
	private Group group_[];
	Image selected_card_base_deck[];

	/**
	 * In every deck group at z-index 5, the child named by that group's index slides back to (0,
	 * 0) over 0.2 s, the highlight image at deckclicked is hidden, and the group scales back to 1
	 * with a 0.5 s swingOut. The break only leaves the inner child loop, so every group at z-index
	 * 5 is reset.
	 */
	private void resetDeckVisibility() {

		if (deckclicked != -1)
			for (int i = 0; i < group_.length; i++) {
				Group temp = group_[i];
				if (temp.getZIndex() == 5) {
					SnapshotArray<Actor> item = temp.getChildren();
					for (int j = 0; j < item.size; j++) {
						String name = item.get(j).getName();
						if (name != null) {
							if (name.equals(String.valueOf(i))) {
								MoveToAction action = new MoveToAction();
								action.setPosition(0, 0);
								action.setDuration(0.2f);
								item.get(j).addAction(action);
								selected_card_base_deck[deckclicked].setVisible(false);
								ScaleToAction action0 = new ScaleToAction();
								action0.setScale(1);
								action0.setDuration(0.5f);
								action0.setInterpolation(Interpolation.swingOut);
								temp.addAction(action0);
								break;
							}

						}
					}
				}
			}

	}

	/**
	 * Resets the selected card in the change-card list. The selected group is the one drawn
	 * topmost, its z-index equal to the last child index of change_card_table; its z-index-0 child
	 * is hidden, its sub_<i> child slides up in 0.2 s, and the group scales back to 1. The outer
	 * loop stops after the first group that had a sub_<i> child.
	 */
	private void resetChangeCardVisibility() {
		// Height left in the selected-card background after the card art, the arrow and a 10 *
		// aspectRatio margin; the slide target adds the arrow height back.
		float change_card_height_top = gtexture.selected_card_bg.getHeight() - 10 * aspectRatio
				- gtexture.card[0].getHeight() - gtexture.green_arrow.getHeight();
		// One action instance built up front and added to the matched group.
		ScaleToAction action0 = new ScaleToAction();
		action0.setScale(1);
		action0.setDuration(0.5f);
		action0.setInterpolation(Interpolation.swingOut);
		if (scrollgrp != null)
			for (int i = 0; i < scrollgrp.length; i++) {
				Group temp = scrollgrp[i];
				if (temp.getZIndex() == change_card_table.getChildren().size - 1) {
					SnapshotArray<Actor> item = temp.getChildren();
					boolean cond = false;
					for (int j = 0; j < item.size; j++) {
						String name = item.get(j).getName();
						if (item.get(j).getZIndex() == 0) {
							item.get(j).setVisible(false);
						}
						if (name != null) {
							if (name.equals("sub_" + String.valueOf(i))) {
								MoveToAction action = new MoveToAction();
								action.setPosition(0, change_card_height_top + gtexture.green_arrow.getHeight());
								action.setDuration(0.2f);
								item.get(j).addAction(action);
							
								temp.addAction(action0);
								cond = true;
							}

						}
					}
					if (cond)
						break;

				}
			}

	}

	/**
	 * Builds the top status bar and the shop header into Screen0; the text labels are created here
	 * at index 1 of their arrays.
	 */
	private void setScreen0() {

		Group al = new Group();

		label_lvl[1] = new Label("" + current_level, gtexture.style);
		label_lvl[1].setPosition(xp_rect.getX(), xp_rect.getY());
		label_lvl[1].setSize(xp.getWidth(), xp.getHeight());

		label_lvl[1].setAlignment((Align.center));

		xp_label[1] = new Label("" + xp_progress + "/" + xp_max_progress, gtexture.style);
		xp_label[1].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		xp_label[1].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[1].setAlignment((Align.center));

		coin_label[1] = new Label("" + current_coin, gtexture.style);
		coin_label[1].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		coin_label[1].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());

		coin_label[1].setAlignment((Align.center));

		gem_label[1] = new Label("" + current_gems, gtexture.style);
		gem_label[1].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		gem_label[1].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());

		gem_label[1].setAlignment((Align.center));

		// Labels go in their own group, added to Screen0 after the icon group so the numbers draw
		// over their backgrounds.
		al.addActor(xp_label[1]);
		al.addActor(coin_label[1]);
		al.addActor(gem_label[1]);
		al.addActor(label_lvl[1]);

		Group items = new Group();
		Image icon1 = new Image(upper_title.getTexture());
		icon1.setPosition(title_rect.getX(), title_rect.getY());
		items.addActor(icon1);
		Image icon2 = new Image(xp_bg.getTexture());
		icon2.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		items.addActor(icon2);
		xp_fill_actor[1] = new Image(xp_fill.getTexture());
		// Fill width follows the XP ratio, and the image is centred inside the XP background
		// rectangle using gtexture.xp_fill's size.
		xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1);
		

			xp_fill_actor[1].setPosition(xp_bg_rect.getX() + (xp_bg_rect.getWidth() - gtexture.xp_fill.getWidth()) / 2,
					xp_bg_rect.getY() + (xp_bg_rect.getHeight() - gtexture.xp_fill.getHeight()) / 2);

			items.addActor(xp_fill_actor[1]);
		

		Image icon3 = new Image(coin_bg.getTexture());
		icon3.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		items.addActor(icon3);
		Image icon4 = new Image(gem_bg.getTexture());
		icon4.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		items.addActor(icon4);

		Image icon5 = new Image(add1.getTexture());
		icon5.setPosition(add1_rect.getX(), add1_rect.getY());
		items.addActor(icon5);
		// Both add buttons call setBottomSelected(0) on touch down; returning true claims the
		// touch so the rest of that gesture goes to this listener.
		icon5.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setBottomSelected(0);
				return true;

			}
		});
		Image icon6 = new Image(add2.getTexture());
		icon6.setPosition(add2_rect.getX(), add2_rect.getY());
		items.addActor(icon6);
		icon6.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setBottomSelected(0);
				return true;
			}
		});
		Image icon7 = new Image(xp.getTexture());
		icon7.setPosition(xp_rect.getX(), xp_rect.getY());
		items.addActor(icon7);
		Image icon8 = new Image(coin.getTexture());
		icon8.setPosition(coin_rect.getX(), coin_rect.getY());
		items.addActor(icon8);
		Image icon9 = new Image(gem.getTexture());
		icon9.setPosition(gem_rect.getX(), gem_rect.getY());
		items.addActor(icon9);
		Image shop4 = new Image(gtexture.shopcharacter);
		// The shop character's top edge sits half the title height below the top of the camera.
		float shop_rect_height_top = CAMERA_HEIGHT - title_rect.getHeight() / 2 - shop4.getHeight();
		
		shop4.setPosition(0, shop_rect_height_top);
		Screen0.addActor(shop4);
		Image shop5 = new Image(gtexture.shop_card_title);
		// The shop title sits right of the character with a 15 * aspectRatio gap, its bottom a
		// quarter of the character's height above the character's bottom.
		shop5.setPosition(shop4.getWidth() + 15 * aspectRatio,
				CAMERA_HEIGHT - title_rect.getHeight() / 2 - (float) ((3 * shop4.getHeight()) / (4)));
		Label label1 = new Label("New Card will appear in \n14 hours", gtexture.btnstyle);
		label1.setAlignment((Align.center));
		label1.setPosition(shop4.getWidth() + 15 * aspectRatio,
				CAMERA_HEIGHT - 2 * gtexture.stylebig.font.getCapHeight() - title_rect.getHeight() / 4
						- 3 * shop4.getHeight() / 4);
		label1.setSize(shop5.getWidth(), 30 * aspectRatio);
		label1.setColor(0.95f, 0.71f, 0.08f, 1f);
		Group shop_group = new Group();
		/*
		 * Create Shop Screen
		 */
		Group svg = createShopGroup();
		// Add order sets draw order: shop character, shop title, icons, labels, then the shop
		// group on top.
		Screen0.addActor(shop5);
		Screen0.addActor(items);
		Screen0.addActor(al);
		Screen0.addActor(svg);

	}

}
