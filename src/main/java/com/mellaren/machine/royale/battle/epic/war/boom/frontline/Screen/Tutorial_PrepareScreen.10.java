package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * Tutorial screen for deck preparation. The parts here handle card taps, sliding in the
 * change-card panel and the animated card-upgrade reveal.
 */
public class Tutorial_PrepareScreen extends GameScreen {

	private Stage stage;
	private GameTexture gtexture;
	private SoundAsset soundasset;
	private Group parent_group;
	private Table container_change_card;
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;


	private Group[] group = new Group[11];
	private Image[] arrowImage = new Image[11];
	private Image[] progress_bg = new Image[11];
	private Image[] selected_bg = new Image[11];

	private ScrollPane scroll, scroll_changeCard;
	Group deck_group = new Group();
	private boolean switching_start = false;
	private int index;
	boolean skip;
	Group changeCard;

	private int deckclicked;
	INFANT[] valInfant;


	/**
	 * A press first puts any raised card back in place. The release then plays the tap sound and
	 * opens the info dialog for slot pos.
	 */
	public void setUpgradeListener(final Label lab, final int pos) {

		lab.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				resetCardsVisibility();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {


				Log.log("info :"+pos);
				soundasset.tap.play();
				createInfoDialog(pos, true);
			}
		});
	}

	/**
	 * A release slides the deck and parent groups down to make room for the change-card panel.
	 * This happens only when updateChangeCardList accepts the slot.
	 */
	public void setChangeListener(final Label lab,
								  final SlotInfo slot) {

		lab.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {

				// Any earlier change-card scroll pane is removed first, so only one list is ever
				// attached.
				if (scroll_changeCard != null)
					scroll_changeCard.addAction(Actions.removeActor());
				container_change_card.setVisible(false);
				changeCard.setVisible(true);
				MoveToAction moveDeck = new MoveToAction();

				moveDeck.setPosition(
						0,
						deck_group.getY()	- changeCard.getHeight()+  gtexture.btn_bg.getHeight());
				moveDeck.setDuration(0.3f);
				MoveToAction moveparent = new MoveToAction();
				moveparent.setPosition(
						0,
						parent_group.getY() -  changeCard.getHeight()+  gtexture.btn_bg.getHeight());
				moveparent.setDuration(0.3f);
				MoveToAction moveCard = new MoveToAction();
				moveCard.setPosition(
						0,
						changeCard.getY()  -   gtexture.title_bg.getHeight());
				moveCard.setDuration(0.3f);


				if (updateChangeCardList(slot.getPos_slot())) {
					deck_group.addAction(moveDeck);
					parent_group.addAction(moveparent);

					changeCard.addAction(moveCard);
					// The 0.4 s delay is longer than the 0.3 s moves above, so the list appears
					// and scrolls only after the groups have settled.
					Timer.schedule(new Timer.Task() {

						@Override
						public void run() {
							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									switching_start = true;
									deckclicked = slot.getPos_slot();

									container_change_card.setVisible(true);
									scroll.scrollTo(0, deck_group.getHeight()+ parent_group.getHeight(), scroll.getWidth(),
											scroll.getHeight());

								}
							};
							Gdx.app.postRunnable(runnable);
						}
					}, 0.4f);
				}
			}

		});
	}

	/**
	 * Returns every raised card (z-index 10) to rest. It slides the child named after the card's
	 * index back above its progress bar, hides the selection highlight and eases the group back to
	 * scale 1. The group, arrowImage, progress_bg and selected_bg arrays must have at least
	 * gtexture.card.length entries.
	 */
	private void resetCardsVisibility() {
		for (int i = 0; i < gtexture.card.length; i++) {
			// getZIndex gives -1 when the actor has no parent, so detached groups are skipped.
			if (group[i].getZIndex() == -1)
				continue;
			if (group[i].getZIndex() == 10) {
				SnapshotArray<Actor> actor = group[i].getChildren();
				for (int j = 0; j < actor.size; j++) {
					String name = actor.get(j).getName();
					if (name != null && name.equals(String.valueOf(i))) {
						MoveToAction action = new MoveToAction();
						action.setPosition(0, progress_bg[i].getY()
								+ arrowImage[i].getHeight());
						action.setDuration(0.2f);

						actor.get(j).addAction(action);
						selected_bg[i].setVisible(false);

						ScaleToAction scaleToAction = new ScaleToAction();
						scaleToAction.setScale(1f);
						scaleToAction.setDuration(0.5f);
						scaleToAction.setInterpolation(Interpolation.swingOut);
						group[i].addAction(scaleToAction);
						break;
					}
				}
			}
			index++;
		}

	}
	/**
	 * Returning true claims the touch, so the image receives the rest of the gesture and other
	 * actors do not.
	 */
	public void setInputListener(final int id,  Image img) {
		img.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {

				return true;

			}
		});
	}

	/**
	 * Builds the full-screen upgrade overlay. The XP bar counts down from the old level's total,
	 * and the card then shows its new level and stat gains. A tap on the title closes the overlay
	 * only after the damage count has finished.
	 */
	private void setUpgradeCard(InfantryInfo infoOld, InfantryInfo infoNew, long val) {
		// Stays false until the damage count ends, so earlier taps on the title do nothing.
		skip = false;


		final Group openCard = new Group();
		openCard.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		openCard.setName("cards_open");


		// XP needed at a level is 10 * 2^level. For example, level 3 gives 80.
		final double nextLevelxp = 10 *(Math.pow(2, infoNew.getxpLevel()));

		Image back_bg = new Image(gtexture.menu_bg);
		back_bg.setPosition(0, 0);
		back_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		openCard.addActor(back_bg);

		Image title_bg = new Image(gtexture.open_card_bg);
		title_bg.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
		title_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());

		openCard.addActor(title_bg);

		// Card textures are indexed from zero by typeofinfant - 1, while valInfant below is
		// indexed by typeofinfant itself. The type must therefore be at least 1 and no greater
		// than card.length.
		final Texture card_image = gtexture.card[infoOld.getTypeofinfant() - 1];

		final Image cardimg = new Image(card_image);
		cardimg.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2);
		cardimg.setOrigin(Align.center);
		// Starting at zero width, the card opens horizontally when scl4 brings it to 1.
		cardimg.setScale(0, 1);

		Texture shine = gtexture.white_shine_card;

		final Image shimmer = new Image(shine);
		shimmer.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2);
		shimmer.setOrigin(Align.center);

		Color color = shimmer.getColor();
		// The shimmer starts fully transparent and fades in on the first countdown tick.
		shimmer.setColor(color.r, color.g, color.b, 0);


		final Image bar_xp = new Image(gtexture.cards_xp_base);
		bar_xp.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		bar_xp.setOrigin(Align.center);

		openCard.addActor(bar_xp);

		//get fill image
		final Image progress = new Image(gtexture.blue_fill);
		progress.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		progress.setOrigin(Align.center);
		
		openCard.addActor(progress);
		
		final double levelxp = (Math.pow(2, infoOld.getxpLevel()) * 10);
		// The label starts full, as "40/40" for level 2, and counts down to zero.
		final Label xptext = new Label((int) levelxp + "/" + (int) levelxp, gtexture.btnstyle);
		xptext.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		xptext.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());

		xptext.setAlignment(Align.center);
		openCard.addActor(xptext);

		final float hpold = infoOld.getStrength();
		final float hpnew = infoNew.getStrength();

		final float damageOld = infoOld.getDamage();
		final float damageNew = infoNew.getDamage();

		final float radiusOld = infoOld.getRadius();
		final float radiusNew = infoNew.getRadius();


		final Label cardname = new Label(valInfant[infoOld.getTypeofinfant()].toString(), gtexture.stylebig);
		cardname.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				bar_xp.getY()+ 2 * bar_xp.getHeight());
		cardname.setAlignment(Align.center);
		cardname.setSize(progress.getWidth(),
				progress.getHeight());

		openCard.addActor(cardname);

		final Label damage = new Label("Damage:", gtexture.btnstyle);
		damage.setPosition(
				CAMERA_WIDTH ,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2);
		openCard.addActor(damage);

		final Label damageText = new Label(damageOld + "      ", gtexture.stylebig);
		damageText.setPosition(
				CAMERA_WIDTH,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2 - aspectRatio * 30);
		openCard.addActor(damageText);

		final Label hp = new Label("Hitpoint:", gtexture.btnstyle);
		hp.setPosition(CAMERA_WIDTH ,
				damageText.getY() - aspectRatio * 45);
		openCard.addActor(hp);


		final Label hpText = new Label(hpold + "      ", gtexture.stylebig);
		hpText.setPosition(CAMERA_WIDTH ,
				hp.getY() - aspectRatio * 30);
		openCard.addActor(hpText);

		final Label radius = new Label("Radius:", gtexture.style);
		radius.setPosition(CAMERA_WIDTH ,
				hpText.getY() - 45 * aspectRatio);
		openCard.addActor(radius);

		final Label radiusText = new Label(radiusOld + "      ", gtexture.stylebig);
		radiusText.setPosition(CAMERA_WIDTH,
				radius.getY() - aspectRatio * 30);
		openCard.addActor(radiusText);


		final Label damagediff = new Label("   +" + (damageNew - damageOld), gtexture.stylebig);
		damagediff.setPosition(CAMERA_WIDTH,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2 - aspectRatio * 30);
		damagediff.setColor(0.48F, 0.98F, 0.00F, 1.0f);

		openCard.addActor(damagediff);


		final Label hpdiff = new Label("   +" + (hpnew - hpold), gtexture.stylebig);
		hpdiff.setPosition(CAMERA_WIDTH,
				hp.getY() - 30 * aspectRatio);
		hpdiff.setColor(0.48F, 0.98F, 0.00F, 1.0f);

		openCard.addActor(hpdiff);


		damage.setVisible(false);
		hp.setVisible(false);
		radius.setVisible(false);
		damageText.setVisible(false);
		hpText.setVisible(false);
		radiusText.setVisible(false);
		damagediff.setVisible(false);
		hpdiff.setVisible(false);


		ScaleToAction scl1 = new ScaleToAction();
		scl1.setScale(1.5f);
		scl1.setDuration(1.2f);
		scl1.setInterpolation(Interpolation.bounce);
		bar_xp.addAction(scl1);

		ScaleToAction scl2 = new ScaleToAction();
		scl2.setScale(1.5f);
		scl2.setDuration(1.2f);
		scl2.setInterpolation(Interpolation.bounce);
		progress.addAction(scl2);


		ScaleToAction scl3 = new ScaleToAction();
		scl3.setScale(1.5f);
		scl3.setDuration(1.2f);
		scl3.setInterpolation(Interpolation.bounce);
		xptext.addAction(scl3);


		ScaleToAction scl4 = new ScaleToAction();
		scl4.setScale(1, 1);
		scl4.setDuration(0.5f);
		scl4.setInterpolation(Interpolation.swing);
		cardimg.addAction(scl4);


		openCard.addActor(cardimg);
		openCard.addActor(shimmer);

		// xpLevel counts from zero, so level 0 is shown as "Level:1".
		final Label cardLevel = new Label("Level:" + (infoOld.getxpLevel() + 1), gtexture.btnstyle);
		cardLevel.setPosition(cardimg.getX(), cardimg.getY() + 5 * aspectRatio);
		cardLevel.setAlignment(Align.center);
		cardLevel.setSize(cardimg.getWidth(), bar_xp.getHeight());

		openCard.addActor(cardLevel);


		final AlphaAction action = new AlphaAction();
		action.setAlpha(1f);
		action.setDuration(1.5f);

		final SequenceAction seq = new SequenceAction();

		ScaleToAction bigger = new ScaleToAction();
		bigger.setScale(1.15f);
		bigger.setDuration(0.2f);
		bigger.setInterpolation(Interpolation.swing);

		ScaleToAction smaller = new ScaleToAction();
		smaller.setScale(1);
		smaller.setDuration(0.2f);
		smaller.setInterpolation(Interpolation.swing);

		seq.addAction(bigger);
		seq.addAction(smaller);


		Timer.Task task = new Timer.Task() {
			int lvl = (int) levelxp;
			// The fill loses 1.5 / levelxp of scale per tick. The bar has reached scale 1.5 by the
			// time the task first runs at 1.5 s, so after levelxp ticks it reaches 0.
			float div = ((float) (1.5 / levelxp));

			@Override
			public void run() {
				// The fade is added only once, not on every tick.
				if(shimmer.getActions().size==0)
					shimmer.addAction(action);

				if (lvl != 0) {
					// A left origin keeps the bar's left edge fixed while it shrinks.
					progress.setOrigin(Align.left);
					xptext.setText((--lvl) + "/" + (int) levelxp);
					// Scaling the bar to 1.5 about its centre moves its left edge out by a quarter
					// of its width. For example, a width of 200 moves the edge 50 to the left.
					progress.setX((bar_xp.getX()  - bar_xp.getWidth()* .25f));
					progress.setScale(progress.getScaleX() - div, 1.5f);

					soundasset.count_card.play();

				}
				else {
					// The countdown is done: show the new level, reset the XP text, bounce the
					// card, start the stat count-up and the particle effect, then stop this task.
					cardLevel.setText("Level:"+(infoNew.getxpLevel()+1));
					xptext.setText("0/" + (int) nextLevelxp);

					shimmer.setVisible(false);

					cardimg.addAction(seq);
					startAnimating(damageText, hpText,
							radiusText,
							damage,
							hp, radius,
							hpold, hpnew, damageOld,
							damageNew, radiusOld, radiusNew,
							(CAMERA_WIDTH  - card_image.getWidth()) / 2,
							damagediff, hpdiff
					);
					gtexture.effect.start();

					this.cancel();
				}

			}
		};

		// levelxp ticks at 1.5 / levelxp seconds each make the countdown last about 1.5 s at any
		// level. For example, level 2 gives 40 ticks of 0.0375 s.
		Timer.schedule(task, 1.5f, (float) (1.5 / levelxp));

		// The particle effect is centred on the card.
		gtexture.effect.setPosition(cardimg.getX() + cardimg.getWidth() / 2,
				cardimg.getY() + cardimg.getHeight() / 2);

		soundasset.card_upgrade.play();

		title_bg.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				return true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				// skip is set only when the damage count finishes. The tap then removes the
				// overlay, adds the progress and moves on to the change-card tutorial step.
				if(skip) {
					skip = false;

					openCard.addAction(Actions.removeActor());
					addProgressBy((int)val);
					setChangeCardTutorial();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});


		stage.addActor(openCard);


	}
	/**this f(x) starts animating the stat texts and then lets a tap on the title continue**/
	private void startAnimating(final Label damageText, final Label hpText,
								final Label radiusText, final Label damage, final Label hp, final Label radius, final float hpold, final float hpnew, final float damageOld,
								final float damageNew, final float radiusOld, final float radiusnew, final float pos, final Label damageDiff, final Label hpDiff){
		// The count-up tasks step by exactly 1 until the remaining amount reaches exactly zero.
		// The differences are expected to be positive whole numbers.
		final float diffhp = hpnew - hpold;
		final float diffdamage = damageNew - damageOld;


		MoveToAction movetoDamage = new MoveToAction();
		movetoDamage.setDuration(0.3f);
		movetoDamage.setPosition(pos, damage.getY());
		movetoDamage.setInterpolation(Interpolation.bounce);
		damage.addAction(movetoDamage);
		damage.setVisible(true);

		final MoveToAction movetotext_damage = new MoveToAction();
		movetotext_damage.setDuration(0.2f);
		movetotext_damage.setPosition(pos, damageText.getY());
		movetotext_damage.setInterpolation(Interpolation.bounce);

		final MoveToAction movetotext_1 = new MoveToAction();
		movetotext_1.setDuration(0.2f);
		movetotext_1.setPosition(pos, hp.getY());
		movetotext_1.setInterpolation(Interpolation.bounce);

		final MoveToAction movetohp = new MoveToAction();
		movetohp.setDuration(0.2f);
		movetohp.setPosition(pos, hpText.getY());
		movetohp.setInterpolation(Interpolation.bounce);

		if (!(diffdamage >= 50) && (!(diffdamage > 50) || !(diffdamage <= 100))
				&& (!(diffdamage > 100) || !(diffdamage <= 200))) {
			int order = diffdamage > 200 ? 1 : diffdamage == 200 ? 0 : -1;
		}

		Timer.Task calldamage = new Timer.Task() {

			float incr = diffdamage;
			float newval = damageOld;

			@Override
			public void run() {

				// The first tick only shows the value and slides it in, and counting starts on the
				// next tick.
				if (!damageText.isVisible()){
					damageText.addAction(movetotext_damage);
					damageText.setVisible(true);
				}else if(incr!=0){
					damageText.setText(""+ (newval+=1));
					soundasset.count_card.play();
					incr-=1;
				} else {
					damageText.setText(newval+" ");
					// The "+diff" label goes to the right of the value, at about 15 * aspectRatio
					// per character.
					damageDiff.setX(damageText.getX()+damageText.getText().length*15*aspectRatio);
					damageDiff.setVisible(true);
					hp.setVisible(true);
					hp.addAction(movetotext_1);
					// From here on, a tap on the title may close the overlay.
					skip = true;
					this.cancel();
				}

			}
		};
		/**counts the damage up by one per step, so the whole count takes about 0.9 seconds**/
    	Timer.schedule(calldamage, 0.5f, 0.9f / diffdamage);

		//Hitpoint animation time
		Timer.Task callhp = new Timer.Task() {

			float incr = diffhp;
			float newval = hpold;

			@Override
			public void run() {

				// As with damage, the first tick only reveals and slides in the value.
				if (!hpText.isVisible() ){

					hpText.addAction(movetohp);
					hpText.setVisible(true);
				}else if(incr!=0){

					hpText.setText(""+ (newval+=1));
					soundasset.count_card.play();
					incr-=1;
				} else {
					hpText.setText(newval+" ");
					hpDiff.setX(hpText.getX()+hpText.getText().length*15*aspectRatio);
					hpDiff.setVisible(true);
					this.cancel();
				}

			}
		};
		/**counts the hitpoints up by one per step, so the whole count takes about 0.9 seconds**/
		Timer.schedule(callhp, 2f, 0.9f / diffhp);
		
	}
	
	
}
