package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

/**
 * Tutorial screen that shows the chest slots and the free chest, including countdowns, open
 * animations and card opening.
 */
public class Tutorial_PrepareScreen extends GameScreen {

	/**
	 * Height divided by width, used to scale label sizes and offsets.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private IOHandler io;
	private Group[] arena_chest_box = new Group[4];

	private Chest[] chestboxes = new Chest[4];

	private GameInfo gameinf;

	private Utils util = new Utils();
	private Timer.Task task;
	private long serverTime;
	private long localserverTime;

	private long lastFreeChest;
	private long remainingFreeChest;
	private long durationFreeChest;
	private CharacterInfoMap chInfo;
	private GoogleAPI api;
	private UnlockAcheievements unlockachievement;
	private GameTexture gtexture;
	Sprite gem;

	private Image cards[] = new Image[11];

	private void addOpenedChestGroup(int pos) {

		Log.log("pos" + pos);
		float defaultwidth = gtexture.Chest_Free.getWidth() * 0.4f;
		float defaultheight = gtexture.Chest_Free.getHeight() * 0.4f;

		final Group cw_chest_group = new Group();
		cw_chest_group.setName("_opened");
		// drawing item
		Image bg = new Image(gtexture.battle_card_bg_blue);
		bg.setPosition((arena_chest_box[pos].getWidth() - bg.getWidth()) / 2, (arena_chest_box[pos].getHeight() - bg.getHeight()) / 2);

		final Image shine = new Image(gtexture.white_shine_chest_unlock);
		shine.setPosition((arena_chest_box[pos].getWidth() - shine.getWidth()) / 2, (0));
		shine.setScale(1f, 0);
		// Shine cycle: it grows to full height, fades to 0.7 and rises to the top of the slot over
		// 0.9s, then collapses, dims and returns to the bottom. A count of -1 makes it repeat
		// forever.
		SequenceAction sequenceAction = new SequenceAction();
		final MoveToAction moveLeftAction = new MoveToAction();
		final MoveToAction moveRightAction = new MoveToAction();
		ParallelAction parallel = new ParallelAction();
		ScaleToAction scaleToAction = new ScaleToAction();
		scaleToAction.setScale(1f, 1);
		scaleToAction.setDuration(1f / 1000);
		scaleToAction.setInterpolation(Interpolation.exp10In);
		parallel.addAction(scaleToAction);

		AlphaAction action = new AlphaAction();
		action.setAlpha(0.7f);
		action.setDuration(0.6f);
		parallel.addAction(action);

		moveLeftAction.setPosition(shine.getX(), shine.getY() + arena_chest_box[pos].getHeight() - shine.getHeight());
		moveLeftAction.setDuration(0.9f);
		parallel.addAction(moveLeftAction);
		ParallelAction parallel2 = new ParallelAction();
		AlphaAction action2 = new AlphaAction();
		action2.setAlpha(0.1f);
		action2.setDuration(0.01f);
		parallel2.addAction(action2);
		ScaleToAction scaleToAction2 = new ScaleToAction();
		scaleToAction2.setScale(0f, 1);
		scaleToAction2.setDuration(0.01f);
		parallel2.addAction(scaleToAction2);
		moveRightAction.setPosition(shine.getX(), 0);
		moveRightAction.setDuration(0.9f);
		parallel2.addAction(moveRightAction);
		sequenceAction.addAction(parallel);
		sequenceAction.addAction(parallel2);
		RepeatAction rep = new RepeatAction();
		rep.setAction(sequenceAction);
		rep.setCount(-1);
		shine.addAction(rep);
		// shine==========================
		// ===========================================Chest

		Texture chest = util.getChestTexture(chestboxes[pos].getType(), gtexture);

		Image gem1 = new Image(gtexture.gem);
		gem1.setScale(0.5f);

		Image arena_chest = new Image(chest);
		arena_chest.setName("arena_chest");
		arena_chest.setScale(0.4f);

		final Label arena_name = new Label("open now", gtexture.stylesmallshadow);
		arena_name.setName("arena_name");

		final Label arena_chest_time = new Label("", gtexture.stylesmallshadow);

		final Label arena_clock = new Label("", gtexture.style);

		// refreshes the countdown every second until the chest can be opened
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// A null result means the end time has passed. The else branch then shows the
				// chest as openable and cancels this task, so the refresh stops after the first
				// ready tick.
				String hourminute = gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
				Log.log("after get hourmin text:" + hourminute);
				if (hourminute != null) {

					long time = ((getRemainingMillis(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen()) / 60));
					// Worked numbers: a remaining value of 3000 gives time 50 and shows 5, while
					// anything at or below 10 after the division by 60 shows 1.
					long days = time > 10 ? time / 10 : 1;
					arena_chest_time.setText((days + " "));

					arena_clock.setText(hourminute);
				} else {
					arena_clock.setText("OPEN");
					arena_chest_time.setVisible(false);
					gem1.setVisible(false);

					bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.battle_card_bg_yellow)));

					cancel();
				}
			}
		}, 0, 1);

		arena_name.setFontScale(1.0f);
		arena_clock.setColor(.90f, .72f, 0f, 1);
		arena_clock.setFontScale(0.90f);
		arena_clock.setSize((gtexture.battle_card_bg.getWidth()), 4f * aspectRatio);
		arena_clock.setAlignment(Align.center);

		arena_chest_time.setName("arena_chest_time");
		float w_box = gtexture.battle_card_bg.getWidth();
		arena_chest.setPosition(0 + (gtexture.battle_card_bg.getWidth() - defaultwidth) / 2, 0 + defaultheight * .6f);

		arena_name.setPosition(0, +0 + defaultheight * .44f);
		arena_clock.setPosition(0, +0 + defaultheight * 1.6f);
		arena_chest_time.setPosition(0 - 5f * aspectRatio, 0 + defaultheight * .18f);
		// The text is still empty here, so its length adds nothing and the gem sits at the
		// horizontal centre of the card.
		gem1.setPosition(0 + (gtexture.battle_card_bg.getWidth() / 2) + (arena_chest_time.getText().length * gtexture.style.font.getSpaceWidth()),
				0 + defaultheight * .15f);
		arena_name.setSize(gtexture.battle_card_bg.getWidth(), aspectRatio * 10f);

		arena_clock.setSize(gtexture.battle_card_bg.getWidth(), 20f * aspectRatio);

		arena_chest_time.setSize(gtexture.battle_card_bg.getWidth(), 10f * aspectRatio);
		arena_name.setAlignment(Align.center);
		arena_clock.setAlignment(Align.center);
		arena_chest_time.setAlignment(Align.center);
		cw_chest_group.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// Opening depends on the exact text "OPEN" that the timer writes once the
				// countdown ends, so that label text and this check must stay in step.
				if (arena_clock.getText().toString().equals("OPEN")) {
					SnapshotArray<Actor> array = arena_chest_box[pos].getChildren();
					Log.log("open now group:" + array.size);
					for (int i = 0; i < array.size; i++) {
						if (array.get(i).getName() != null && array.get(i).getName().equals("_opened")) {
							// Removal is queued as an action, so the child list is not changed
							// while this loop walks it.
							array.get(i).addAction(Actions.removeActor());
						}
					}
					// The copy is taken before the flag and time are reset, so the update gets
					// both the old and the new state.
					Chest temp = createTempChest(chestboxes[pos]);
					chestboxes[pos].setOpened(false);
					chestboxes[pos].setOpenedTime(0);
					io.updateChestcontent(temp, api, chestboxes[pos]);
					set4ChestBoxGroup();
					int cardcount = 0;
					int extrathings = 0;
					ChestData chestData = util.getChestData(Utils.CHEST_TYPE.values()[(chestboxes[pos].getType())]);

					ArrayList<InfantryInfo> arrayList = util.getOpenInfantList(chInfo);
					// Coins and gems each take one extra slot. Subtracting extrathings passes
					// opencards the card-only count.
					cardcount = util.getFraction(chestData.cards, arrayList);
					if (chestData.coins > 0) {
						cardcount += 1;
						extrathings += 1;
					}
					if (chestData.gems > 0) {
						cardcount += 1;
						extrathings += 1;
					}

					GameInfo d = new GameInfo(gameinf);
					io.updateGameInfocontent(d, api, gameinf);
					opencards(chestData, cardcount, (cardcount - extrathings), arrayList, chestboxes[pos].getType());
				} else {
					createPromptForChest(arena_chest_box[pos].getX() + (arena_chest_box[pos].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2,
							arena_chest_box[pos].getY() + gtexture.battle_card_bg.getHeight(), pos, true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		cw_chest_group.setName("_opened");
		cw_chest_group.addActor(bg);
		cw_chest_group.addActor(shine);

		cw_chest_group.addActor(arena_chest);
		cw_chest_group.addActor(arena_name);
		cw_chest_group.addActor(arena_clock);
		cw_chest_group.addActor(arena_chest_time);
		cw_chest_group.addActor(gem1);
		arena_chest_box[pos].addActor(cw_chest_group);
		Log.log("running added " + pos + " running slot child of groupd:" + arena_chest_box[pos].getChildren().size);
	}

	/**
	 * Returns null once the end time is reached. Otherwise the difference is split in steps of 60,
	 * for example 3725 gives "1H 2Min", 125 gives "2Min 5Sec" and 45 gives "45 sec". Exactly 60
	 * still gives "60 sec".
	 */
	private String gethourmin(long openedTime, int mins) {
		long RemainingTime = mins * 60;

		long serverTime2 = serverTime;
		// On desktop the local clock is used instead of serverTime.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		Log.log(openedTime + "          ^^^^        " + RemainingTime);
		long endtime = openedTime + RemainingTime;
		Log.log(endtime + "    and     " + serverTime2);
		long differenceMillis = endtime - serverTime2;

		String seconds = null;

		if (differenceMillis > 0) {

			Log.log("seconds differenceMillis :" + differenceMillis);
			if (differenceMillis > 60) {
				long min = differenceMillis / 60;
				if (min > 60) {
					long hour = min / 60;
					seconds = hour + "H " + (min % 60) + "Min";
				} else {
					seconds = min + "Min " + (differenceMillis % 60) + "Sec";

				}

			} else {
				seconds = differenceMillis + " sec";

			}

		}

		return seconds;
	}

	/**
	 * True only while the end time is still ahead of the clock in use.
	 */
	private boolean getRemaining(long openedTime, int mins) {
		long RemainingTime = mins * 60;
		long serverTime2 = serverTime;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		long endtime = openedTime + RemainingTime;
		long difference = endtime - serverTime2;
		if (difference > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clamped so the result is never negative. It is 0 from the end time onward.
	 */
	private long getRemainingMillis(long openedTime, int mins) {
		long RemainingTime = mins * 60;

		long serverTime2 = serverTime;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		long endtime = openedTime + RemainingTime;
		long difference = endtime - serverTime2;
		if (difference <= 0) {
			difference = 0;
		}
		return difference;
	}

	/**
	 * The minutes are multiplied by 60 as an int before the result is widened to long.
	 */
	private String convertTohourmin(int mins) {
		long seconds = mins * 60;

		String seconds2 = "";

		if (seconds > 60) {
			long min = seconds / 60;
			if (min > 60) {
				long hour = min / 60;
				seconds2 = hour + "H " + (min % 60) + "Min";
			} else {
				seconds2 = min + "Min " + (seconds % 60) + "Sec";

			}
		} else {
			seconds2 = seconds + " sec";

		}
		return seconds2;
	}

	private String convertsecondsTohourmin(int seconds) {

		String seconds2 = "";

		if (seconds > 60) {
			long min = seconds / 60;
			if (min > 60) {
				long hour = min / 60;
				seconds2 = hour + "H " + (min % 60) + "Min";
			} else {
				seconds2 = min + "Min " + (seconds % 60) + "Sec";

			}
		} else {
			seconds2 = seconds + " sec";

		}
		return seconds2;
	}

	/**
	 * Looks up children by name. chestbottom, chestup, chestoff and shine_move_1 must already be
	 * in the group, because their branches use them without a null check.
	 */
	private void setfreechestLabel1(Group checkgroup, String text, Label.LabelStyle style, final float x, final float y, final Image freechestbg) {
		Label label = null;
		Image bottom = null;
		Image chestup = null;
		Image chestoff = null;
		Image shine_move_1 = null;
		SnapshotArray<Actor> array = checkgroup.getChildren();
		for (int i = 0; i < array.size; i++) {
			if (array.get(i).getName() != null) {
				if (array.get(i).getName().equals("free1")) {
					label = ((Label) array.get(i));
				} else if (array.get(i).getName().equals("chestbottom")) {
					bottom = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("chestup")) {
					chestup = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("chestoff")) {
					chestoff = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("shine_move_1")) {
					shine_move_1 = ((Image) array.get(i));
				}
			}
		}

		// On the first call the label is only created. Its click listener is attached on a later
		// call that finds the label with the open text.
		if (label == null) {

			freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));

			final Label arena_name = new Label(text, style);
			arena_name.setAlignment(Align.center);
			arena_name.setPosition(x, y);
			arena_name.setName("free1");
			checkgroup.addActor(arena_name);
			// The open state is recognised only by this exact text, including the newline and the
			// space.
			if (text.equals("OPEN\n Free Chest")) {
				chestup.setVisible(true);
				bottom.setVisible(true);
				chestoff.setVisible(false);
				shine_move_1.setVisible(true);
				setChestAnim(chestup, bottom);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			} else {
				// Leaving the open state stops any running task before the animated chest parts
				// are hidden.
				if (task != null) {
					task.cancel();
					task = null;
				}
				chestup.setVisible(false);
				bottom.setVisible(false);
				chestoff.setVisible(true);
				shine_move_1.setVisible(false);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
			}

		} else {

			label.setText(text);
			Array<EventListener> listerners = label.getListeners();

			if (text.equals("OPEN\n Free Chest")) {

				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));

				chestup.setVisible(true);
				bottom.setVisible(true);
				chestoff.setVisible(false);
				shine_move_1.setVisible(true);
				setChestAnim(chestup, bottom);

				// Adding the parts again moves them to the end of the child list, so they draw
				// above the other children, with chestup on top.
				checkgroup.addActor(bottom);
				checkgroup.addActor(chestup);

				// The listener is added only when none exists, which keeps a repeated open state
				// from stacking listeners.
				if (listerners.size == 0) {
					label.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
								serverTime = System.currentTimeMillis();
							}
							// Only the first touch pointer opens the chest.
							if (pointer < 1) {

								// A serverTime of 0 is treated as an unknown time, and the tap
								// does nothing.
								if (serverTime != 0) {

									remainingFreeChest = 0;
									lastFreeChest = serverTime;

									db.setLastOpenChest(lastFreeChest);

									int sparer_count = db.getCurrentFreeChestOPEN() + 1;
									db.setCurrentFreeChestOPEN(sparer_count);
									Log.log("current free:" + sparer_count);
									try {

										// Achievements fire only on these exact counts. Failures
										// are ignored so the chest still opens.
										if (sparer_count == 75) {
											unlockachievement.unlockAcheievementThesparer(api, 1);
										} else if (sparer_count == 500) {
											unlockachievement.unlockAcheievementThesparer(api, 2);
										} else if (sparer_count == 1000) {
											unlockachievement.unlockAcheievementThesparer(api, 3);
										}
									} catch (Exception e) {
									}
									// set reminder
									if (api != null) {
										// The reminder delay is durationFreeChest times 60.
										api.setupNotification("Free Chest", "Free chest ready to unlock", (durationFreeChest * 60), 60101, false, true, false,
												false, true, "", localserverTime);

									}
									setTimerForFreeChest(freechestbg);
									// open the card
									ChestData chestData = util.getChestData(Utils.CHEST_TYPE.FREE);
									ArrayList<InfantryInfo> arrayList = util.getOpenInfantList(chInfo);
									int fraction = util.getFraction(chestData.cards, arrayList);
									int cardcount = fraction;

									if (chestData.coins > 0)
										cardcount += 1;
									if (chestData.gems > 0)
										cardcount += 1;
									opencards(chestData, cardcount, fraction, arrayList, Utils.CHEST_TYPE.FREE.ordinal());

								}

							}
						}
					});
				}
			} else {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));

				// initial condition
				if (listerners.size > 0) {
					if (task != null) {
						task.cancel();
						task = null;
					}

					shine_move_1.setVisible(false);
					chestup.setVisible(false);
					bottom.setVisible(false);
					chestoff.setVisible(true);
					label.removeListener(listerners.get(0));
				}

			}

		}
	}

}
