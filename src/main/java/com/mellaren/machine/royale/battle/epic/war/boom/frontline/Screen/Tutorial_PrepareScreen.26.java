package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.List;

public class Tutorial_PrepareScreen extends GameScreen {

	public static int addoncoin;
	Sprite coin;
	Sprite xp;

	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private TweenManager manager1;

	private Group[] group = new Group[11];
	private Image[] cards = new Image[11];

	private long current_gems = 50;
	private int current_level = 1;
	private long xp_progress = 10;
	private long xp_max_progress = 20;

	private Group[] arena_chest_box = new Group[4];
	private Chest[] chestboxes = new Chest[4];

	private Label[] xp_label;
	private Label[] label_lvl;
	private Image[] xp_fill_actor;
	private Utils util = new Utils();

	private GameInfo gameinf;
	private IOHandler io;
	private Label profile_level;
	private Label profile_name;
	private CharacterInfoMap chInfo;
	private GoogleAPI api;
	private Stage stage;
	private GameTexture gtexture;
	private SoundAsset soundasset;
	private Group Screen3;

	private void setGlowAnimation(final Image actor1, final Image actor2,
			final Image actor3) {
		// actor2 and actor3 take this colour with alpha 0, so they start transparent until their
		// tweens begin.
		Color color = actor1.getColor();
		color.a = 0;
		actor1.setScale(1.1f);
		actor1.setVisible(true);
		actor2.setVisible(true);
		actor3.setVisible(true);
		actor2.setColor(color);
		actor3.setColor(color);

		Timeline.createSequence()
				.delay(0)
				.push(Tween.to(actor1, 3, 0.9f).target(1f))
				.push(Tween.to(actor1, 3, 0.9f).target(0f))
				.repeat(100, 0.7f).start(manager1);

		// The start delays of 0, 0.8 and 1.6 s make the three glows pulse in turn; each repeats
		// 100 times with a 0.7 s gap.
		Timeline.createSequence()
				.delay(0.8f)
				.push(Tween.to(actor2, 3, 0.9f).target(1f))
				.push(Tween.to(actor2, 3, 0.9f).target(0f))
				.repeat(100, 0.7f).start(manager1);
		Timeline.createSequence()
				.delay(1.6f)
				.push(Tween.to(actor3, 3, 0.9f).target(1f))
				.pushPause(0f)
				.push(Tween.to(actor3, 3, 0.9f).target(1f))
				.repeat(100, 0.7f).start(manager1);

	}

	/**
	 * Counts the bar up one XP per timer tick, so the whole count takes about half a second;
	 * adding 10 XP gives a 0.05 s period.
	 */
	private void addProgressBy(int xp_progress2) {
		final long newxpval = xp_progress + xp_progress2;
		final boolean newlevelstart = (newxpval >= xp_max_progress);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				// On a level-up the bar only counts up to the current maximum, then snaps to the
				// saved values, so gameinf must already hold the new level and progress.
				if ((newlevelstart && (Tutorial_PrepareScreen.this.xp_progress != xp_max_progress))
						|| (!newlevelstart && (Tutorial_PrepareScreen.this.xp_progress != newxpval))) {
					Tutorial_PrepareScreen.this.xp_progress = Tutorial_PrepareScreen.this.xp_progress + 1;
					xp_label[0].setText(xp_progress + "/" + xp_max_progress);
					xp_label[1].setText(xp_progress + "/" + xp_max_progress);
					xp_label[2].setText(xp_progress + "/" + xp_max_progress);
					xp_fill_actor[0].setScale((float) xp_progress
							/ xp_max_progress, 1f);
					xp_fill_actor[1].setScale((float) xp_progress
							/ xp_max_progress, 1f);
					xp_fill_actor[2].setScale((float) xp_progress
							/ xp_max_progress, 1f);
					addoncoin = Tutorial_PrepareScreen.addoncoin - 1;
				} else {
					if (newlevelstart) {
						// level increment
						Tutorial_PrepareScreen.this.xp_progress = gameinf.xp_progress;
						Tutorial_PrepareScreen.this.current_level = (int) gameinf.xp;
						xp_max_progress = util.getXPMax((int) gameinf.xp);
						xp_label[0].setText(xp_progress + "/" + xp_max_progress);
						xp_label[1].setText(xp_progress + "/" + xp_max_progress);
						xp_label[2].setText(xp_progress + "/" + xp_max_progress);
						label_lvl[0].setText("" + current_level);
						label_lvl[1].setText("" + current_level);
						label_lvl[2].setText("" + current_level);
						xp_fill_actor[0].setScale((float) xp_progress
								/ xp_max_progress, 1f);

					}
					cancel();
				}

			}
		}, 0, .5f / xp_progress2);

	}

	private void updateProfile() {
		profile_name.setText(gameinf.name);
		profile_level.setText("Arena" + gameinf.arena);

	}

	/**
	 * Hides the image after i seconds.
	 */
	private void setVisibilitygone(final Image chest_up, float i) {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				chest_up.setVisible(false);
			}
		}, i);
	}

	private void addxpNow(int xp_to_add) {

		// A copy is taken before the change so the IO handler gets both the old and the new state.
		GameInfo before2 = new GameInfo(gameinf);
		checkTotalXpIncrement(gameinf.xp_progress, gameinf.xp, xp_to_add);
		io.updateGameInfocontent(before2, api, gameinf);
	}

	private void checkTotalXpIncrement(long xp_progress2, long introxp,
			int enhancedxp_toadd) {
		Log.log("introxp:" + introxp + " progress:" + xp_progress2
				+ " enhancedxp :" + enhancedxp_toadd);
		// Leftover XP carries into the next level; if getXPMax gives 20, progress 15 plus 10 makes
		// level+1 with 5 left, when 5 is below the next maximum.
		long total = xp_progress2 + enhancedxp_toadd;
		long xpnext_level = util.getXPMax((int) introxp);
		if (total >= xpnext_level) {
			// level increase;
			long groom_xp_next = util.getXPMax((int) (introxp + 1));
			long remaining = total - xpnext_level;
			gameinf.xp = gameinf.xp + 1;
			// The leftover may cover more than one level, so the recursion continues from the next
			// level with zero progress, and gameinf.xp has already been raised to match.
			if (remaining >= groom_xp_next) {
				// call again

				checkTotalXpIncrement(0L, introxp + 1, (int) remaining);
			} else {
				// set this as the new progress
				gameinf.xp_progress = remaining;
			}
		} else {
			gameinf.xp_progress = total;
		}

	}

	/**
	 * The chest rocks to +5, -5, +5 and -5 degrees, then returns to 0, so the sequence lasts five
	 * times rotatetilltime.
	 */
	private SequenceAction getRotateChestAnimation(float rotatetilltime) {
		SequenceAction fullAnimation = new SequenceAction();

		RotateToAction seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(5f);
		seq2.setDuration(rotatetilltime);

		RotateToAction seq3 = new RotateToAction();
		seq3.setInterpolation(Interpolation.linear);
		seq3.setRotation(-5f);
		seq3.setDuration(rotatetilltime);

		// make oscillating animation
		fullAnimation.addAction(seq2);
		fullAnimation.addAction(seq3);
		seq2.reset();

		seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(5f);
		seq2.setDuration(rotatetilltime);
		fullAnimation.addAction(seq2);
		seq3.reset();

		seq3 = new RotateToAction();
		seq3.setInterpolation(Interpolation.linear);
		seq3.setRotation(-5f);
		seq3.setDuration(rotatetilltime);

		fullAnimation.addAction(seq3);

		seq2.reset();

		seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(0f);
		seq2.setDuration(rotatetilltime);
		fullAnimation.addAction(seq2);

		return fullAnimation;
	}

	private void ShowMovingText(String result) {
		final Label errortext = new Label(result, gtexture.stylebig_withborder);
		errortext.setPosition(0, CAMERA_HEIGHT / 4);
		errortext.setSize(CAMERA_WIDTH, gtexture.btnstyle.font.getCapHeight());
		errortext.setAlignment(Align.center);
		stage.addActor(errortext);

		MoveToAction e = new MoveToAction();
		e.setPosition(0, CAMERA_HEIGHT * 0.75f);
		e.setDuration(1.3f);

		AlphaAction f = new AlphaAction();
		f.setAlpha(0.1f);
		f.setDuration(1.3f);

		errortext.addAction(new ParallelAction(e, f));
		// Removal is scheduled just after the 1.3 s move and fade end, so the label stays until it
		// has faded.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());
			}
		}, 1.4f);

	}

	private void GemDecrementer(final int spendgems, int goldamount, final boolean increment) {
		try {
			GameInfo before2 = new GameInfo(gameinf);
			// When increment is true, gems go down by spendgems and coins go up by goldamount;
			// otherwise gems go up.
			if (increment) {
				gameinf.gems = gameinf.gems - spendgems;
				gameinf.coin = gameinf.coin + goldamount;
			} else {
				gameinf.gems = gameinf.gems + spendgems;
                Log.log("gems:" + spendgems);
			}

			io.updateGameInfocontent(before2, api, gameinf);

			// count the displayed gems towards the new value
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (increment) {
						if (current_gems > gameinf.gems) {
							current_gems = current_gems - 1;
							updateGemValue(current_gems);
						} else {
							cancel();
							soundasset.gems_added.play();
						}
					} else {
						if (current_gems < gameinf.gems) {
							current_gems = current_gems + 1;
							updateGemValue(current_gems);
						} else {
							cancel();
							soundasset.gems_added.play();
						}
					}
				}
			}, 0, 1.8f / spendgems);

		} catch (Exception e2) {
			Log.log("Exception :" + e2.getLocalizedMessage());
		}
	}

	Group powerCard2;
	Label countdown_lable;
	private int selectedPowerUpTime;
	int indexpowerselected;
	private int openPowerSlot;
	private int minopenpowerslot;

	PowerCard[] temparray;

	private void setSelectedPowerCard(final List<PowerCard> list) {
		this.indexpowerselected = 0;
		powerCard2 = new Group();
		powerCard2.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		Table t1 = new Table();
		final float textoffsetx = (gtexture.green_glow.getWidth() - gtexture.powercard[0]
				.getWidth()) / 2;
		final float textoffsety2 = (gtexture.green_glow.getHeight() - gtexture.powercard[0]
				.getHeight()) / 2;
		// The selection cap is the smaller of the card count and openPowerSlot, and both selection
		// arrays are sized to that cap.
		int j = list.size();
		if (list.size() <= openPowerSlot) {
			minopenpowerslot = list.size();
		} else {
			minopenpowerslot = this.openPowerSlot;
		}
		final int atAtime = 4;
		// The grid allows for j / 4 + 1 rows, e.g. 5 cards give 2 rows, and 4 cards also give 2.
		float height = ((j / atAtime + 1) * gtexture.powercard[0].getHeight());
		t1.setBounds(0, (CAMERA_HEIGHT - height) / 2, CAMERA_WIDTH, height);
		t1.align(Align.center);
		temparray = new PowerCard[minopenpowerslot];
		// Holds list indices of the chosen cards in pick order, with -1 for an empty slot;
		// temparray holds the matching cards at the same positions.
		final int[] powerselected = new int[minopenpowerslot];
		for (int i = 0; i < minopenpowerslot; i++) {
			powerselected[i] = -1;
		}
		final Label currentSelected = new Label("Select Power Up", gtexture.btnstyle);
		currentSelected.setSize(CAMERA_WIDTH, aspectRatio * 20);
		currentSelected.setAlignment(Align.center);
		currentSelected.setPosition(t1.getX(), (t1.getY() + t1.getHeight()));

		powerCard2.addActor(currentSelected);
		t1.row();
		for (int i = 0; i < list.size(); i++) {
			final PowerCard card = list.get(i);
			Group group = new Group();
			group.setSize(gtexture.powercard[card.getTypeofcard()]
					.getWidth(), gtexture.powercard[card.getTypeofcard()]
					.getHeight());

			final Image glow = new Image(gtexture.green_glow);
			glow.setPosition(-textoffsetx, -textoffsety2);
			group.addActor(glow);
			glow.setVisible(false);

			final Image edgetilecast = new Image(
					gtexture.powercard[card.getTypeofcard()]);
			edgetilecast.setPosition(0, 0);

			group.addActor(edgetilecast);

			final int pos = i;
			edgetilecast.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					Log.log("index before:" + indexpowerselected);

					boolean settozero = false;
					// Tapping a card that is already chosen deselects it and shifts later picks
					// left in both arrays, so they stay aligned.
					for (int j = 0; j < indexpowerselected; j++) {
						if (powerselected[j] == pos) {
							// already selected
							glow.setVisible(false);
							removePositionfromarray(powerselected, j);
							removePositionfromarray(temparray, j);
							indexpowerselected--;

							settozero = true;
						}
					}
					// A new pick is only taken while fewer than the cap are chosen; extra taps are
					// ignored.
					if (!settozero
							&& (indexpowerselected < minopenpowerslot)) {
						glow.setVisible(true);
						powerselected[indexpowerselected] = pos;
						temparray[indexpowerselected] = list.get(pos);
						indexpowerselected++;
					}

					Log.log("index after:" + indexpowerselected);
					super.touchUp(event, x, y, pointer, button);
				}

			});
			t1.add(group).pad(5 * aspectRatio);
			// A new row starts after every fourth card.
			if (((i + 1) % atAtime) == 0) {
				t1.row();
			}
		}
		t1.row();

		countdown_lable = new Label(this.selectedPowerUpTime + " Sec",
				gtexture.btnstyle);
		countdown_lable.setSize(CAMERA_WIDTH, (aspectRatio * 20));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(t1.getX(),
				(t1.getY() - (20 * aspectRatio)));

		powerCard2.addActor(countdown_lable);
		powerCard2.addActor(t1);

		Screen3.addActor(powerCard2);

	}

	/**
	 * Shifts entries after i one place left and clears the last slot, e.g. [3,5,7] with i = 0
	 * becomes [5,7,-1].
	 */
	private void removePositionfromarray(int[] powerselected, int i) {
		int j = 0;
		while (j < powerselected.length) {
			if (j >= i) {
				if ((j + 1) == powerselected.length) {
					powerselected[j] = -1;
				} else {
					powerselected[j] = powerselected[j + 1];
				}
			}
			j++;
		}

	}

	private void removePositionfromarray(PowerCard[] temparray2, int i) {
		int j = 0;
		while (j < temparray2.length) {
			if (j >= i) {
				if ((j + 1) == temparray2.length) {
					temparray2[j] = null;
				} else {
					temparray2[j] = temparray2[j + 1];
				}
			}
			j++;
		}

	}

	private void openAchest() {
		SnapshotArray<Actor> snap = arena_chest_box[0].getChildren();
		Log.log("open now group:" + snap.size);
		for (int i = 0; i < snap.size; i++) {
			// Removal goes through an action, so it runs on the next act instead of changing the
			// children while this loop reads them.
			if (snap.get(i).getName() != null
					&& snap.get(i).getName().equals("_opened")) {
				// remove actors marked as opened
				snap.get(i)
						.addAction(
								com.badlogic.gdx.scenes.scene2d.actions.Actions
										.removeActor());
			}
		}
		if (chestboxes[0] != null) {

			Chest before = createTempChest(chestboxes[0]);
			// The chest is marked closed with opened time 0 before the chest row is rebuilt.
			chestboxes[0].setOpened(false);
			chestboxes[0].setOpenedTime(0L);
			io.updateChestcontent(before, api, chestboxes[0]);

			set4ChestBoxGroup();
			Utils.CHEST_TYPE e = Utils.CHEST_TYPE.values()[chestboxes[0].getType()];

			ChestData chestData = util.getChestData(e);
			ArrayList<InfantryInfo> infantarr = util.getOpenInfantList(chInfo);
			int fraction = util.getFraction(chestData.cards, infantarr);
			// One reveal per card, plus one for coins and one for gems when the chest gives them.
			int colcards_total = fraction;
			if (chestData.coins > 0) {
				colcards_total++;
			}
			if (chestData.gems > 0) {
				colcards_total++;
			}
			GameInfo before2 = new GameInfo(gameinf);
			io.updateGameInfocontent(before2, api, gameinf);
			opencards(chestData, colcards_total, fraction, infantarr,
					chestboxes[0].getType());
		}

        // The tutorial moves to step 2 even when there is no chest in the first slot.
        db.setTutorialProgress(2);
	}

	private InfantryInfo getUpgradeableCard() {
		List<InfantryInfo> openInfantList = util.getOpenInfantList(chInfo);
		for (int i = 0; i < openInfantList.size(); i++) {
			InfantryInfo info = openInfantList.get(i);
			// The XP cap doubles with each level, e.g. level 2 gives 10 * 4 = 40.
			double maxxpval = 10 * Math.pow(2, info.getxpLevel());
			if ((info.getAvailableXp() > 0)
					|| (info.getXP() == maxxpval)) {
				// Returns the first open card that qualifies with type below 5, or null when none
				// does.
				if (info.getTypeofinfant() < 5) {
					return info;
				}
			}

		}
		return null;
	}

}
