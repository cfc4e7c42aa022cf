/*
 * Builds and drives the chest slots of a preparation screen: a slot whose chest is unlocking gets
 * a looping shine animation and a once-a-second countdown that compares the chest's open time plus
 * its duration against the shared static serverTime. When the countdown ends, the slot turns
 * yellow and shows OPEN. Tapping it then saves the emptied slot through IOHandler, rebuilds the
 * slots and rolls the rewards via opencards. The free-chest label switches between a locked and a
 * ready state, and in the ready state the lid bounces under a single Timer task stepped by the i_p
 * counter.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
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

public class PrepareScreen extends GameScreen {

	private IOHandler io;
	private CharacterInfoMap chInfo;
	private GameInfo gameinf;
	private Utils util = new Utils();
	private UnlockAcheievements unlockachievement;
	private GoogleAPI api;
	Sprite gem;
	/**
	 * Shared clock that every countdown here compares with; a value of 0 means it is not yet
	 * known, and getRemaining and getRemainingMillis then report nothing left.
	 */
	public static long serverTime;
	
	private long localserverTime;
	private long durationFreeChest;
	private long lastFreeChest;
	private long remainingFreeChest;
	
	private GameTexture gtexture;
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;	
	/**
	 * Four chest slots, each indexed by pos: arena_chest_box holds the slot's scene group and
	 * chestboxes holds the chest data for the same index.
	 */
	private Image[] cards = new Image[11];
	private Group[] arena_chest_box = new Group[4];
	private com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest[] chestboxes= new com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest[4];

	/**
	 * Adds a child group named "_opened" to slot pos for a chest that is unlocking;
	 * chestboxes[pos] must already be set, because its type and times are read here and on every
	 * timer tick.
	 */
	private void addOpenedChestGroup(final int pos) {
		Log.log("pos" + pos);
		// The free chest texture scaled by 0.4 is the layout unit for every chest type, so all
		// labels keep the same offsets whichever chest texture is drawn.
		float width = gtexture.Chest_Free.getWidth() * 0.4f;
		float height = gtexture.Chest_Free.getHeight() * 0.4f;
		Group group_opened = new Group();
		group_opened.setName("_opened");
		final Image slot_bg = new Image(gtexture.battle_card_bg_blue);
		slot_bg.setPosition(
				(arena_chest_box[pos].getWidth() - slot_bg.getWidth()) / 2,
				(arena_chest_box[pos].getHeight() - slot_bg.getHeight()) / 2);
		final Image shine = new Image(gtexture.white_shine_chest_unlock);
		shine.setPosition(
				(arena_chest_box[pos].getWidth() - shine.getWidth()) / 2, 0);
		// The shine starts flattened to zero height so it shows nothing until the first scale step
		// of the loop.
		shine.setScale(1,0);
		SequenceAction sequenceaction = new SequenceAction();
		MoveToAction moveshineup = new MoveToAction();
		MoveToAction moveshinedown = new MoveToAction();
		// First half of the loop: the shine snaps to full scale, fades to 0.7 over 0.6s and sweeps
		// up to the top of the slot over 0.9s.
		ParallelAction parallelAction = new ParallelAction();
		ScaleToAction shine_scaleUP = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
		shine_scaleUP.setScale(1, 1);
		shine_scaleUP.setDuration(0.001f);
		shine_scaleUP.setInterpolation(Interpolation.exp10In);
		parallelAction.addAction(shine_scaleUP);
		AlphaAction alphaShineUP = new AlphaAction();
		alphaShineUP.setAlpha(0.7f);
		alphaShineUP.setDuration(0.6f);
		parallelAction.addAction(alphaShineUP);
		moveshineup.setPosition(shine.getX(),
				shine.getY() + arena_chest_box[pos].getHeight() - shine.getHeight());
		moveshineup.setDuration(0.9f);
		parallelAction.addAction(moveshineup);

		// Second half: the shine drops to 0.1 alpha, squashes to zero width almost at once and
		// slides back to the bottom over 0.9s.
		ParallelAction parallelAction1 = new ParallelAction();
		AlphaAction alphaShinedoWN = new AlphaAction();
		alphaShinedoWN.setAlpha(0.1f);
		alphaShinedoWN.setDuration(0.01f);
		parallelAction1.addAction(alphaShinedoWN);
		ScaleToAction downshine_scale = new ScaleToAction();
		downshine_scale.setScale(0, 1);
		downshine_scale.setDuration(0.01f);
		parallelAction1.addAction(downshine_scale);
		moveshinedown.setPosition(shine.getX(), 0);
		moveshinedown.setDuration(0.9f);
		parallelAction1.addAction(moveshinedown);
		
		sequenceaction.addAction(parallelAction);
		sequenceaction.addAction(parallelAction1);
		RepeatAction repeat = new RepeatAction();
		repeat.setAction(sequenceaction);
		// A count of -1 repeats the sequence forever; it stops only when the shine actor is
		// removed with its group.
		repeat.setCount(-1);
		shine.addAction(repeat);
		
		int chesstype = chestboxes[pos].getType();
		Texture newchest = util.getChestTexture(chesstype, gtexture);
		final Image gembg = new Image(gtexture.gem);
		gembg.setScale(0.5f);
		final Image free_chest = new Image(newchest);
		free_chest.setName("arena_chest");
		free_chest.setScale(0.4f);
		Label nameOfArena = new Label("open now", gtexture.stylesmallshadow);
		nameOfArena.setName("arena_name");
		final Label freetime = new Label("", gtexture.stylesmallshadow);
		final Label free1 = new Label("", gtexture.style);
		// Runs at once and then every second. While time remains, it shows the countdown and a gem
		// figure; when the time is up, it switches the slot to the OPEN state and cancels itself,
		// so the state change happens only once.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				String opentime = gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
				if (opentime != null) {
					// Despite the name, this is the remaining time in serverTime units divided by
					// 60. Any value above 10 is divided by 10, so 50 gives a gem figure of 5, and
					// 10 or less gives 1.
					long remmin = getRemainingMillis(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen())/60;
					long e = 1;
					if(remmin>10){
						e = remmin/10;
					}
					freetime.setText(e + " ");
					free1.setText(opentime);
				}else{
					free1.setText("OPEN");
					freetime.setVisible(false);
					gembg.setVisible(false);
					slot_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.battle_card_bg_yellow)));
					this.cancel();
				}
			}
		}, 0, 1);
		nameOfArena.setFontScale(1);
		free1.setColor(0.9f, 0.72f, 0, 1);
		free1.setFontScale(0.9f);
		free1.setSize(gtexture.battle_card_bg.getWidth(), 4 * aspectRatio);
		free1.setAlignment(1);
		freetime.setName("arena_chest_time");
		// Centres the 0.4-scaled chest horizontally on the card background and raises it by 0.6 of
		// the chest height.
		float x = 0
				+ (gtexture.battle_card_bg.getWidth() - width)
				/ 2f;
		float y = 0 + 0.6f * height;
		free_chest.setPosition(x, y);
		nameOfArena.setPosition(0, 0 + 0.44f * height);
		free1.setPosition(0, 0 + 1.6f * height);

		freetime.setPosition(0 - 5 * aspectRatio,
				0 + 0.18f * height);
		// The label text is still empty at this point, so the offset term is zero and the gem sits
		// at the horizontal centre.
		float x1 = 0 + gtexture.battle_card_bg.getWidth() / 2 + freetime.getText().length
				* gtexture.style.font.getSpaceWidth();
		float y1 = 0 + 0.15f * height;
		gembg.setPosition(x1, y1);
		nameOfArena.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
		free1.setSize(gtexture.battle_card_bg.getWidth(), 20 * aspectRatio);
		freetime.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
		nameOfArena.setAlignment(1);
		free1.setAlignment(1);
		freetime.setAlignment(1);

		// The tap handler keeps the touch-down x so that touch-up can tell a tap from a horizontal
		// drag.
		group_opened.addListener(new InputListener() {
			float myx = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				myx = x;
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The OPEN text, set only by the timer above, marks the chest as ready; the label
				// text is the only state checked here.
				if (free1.getText().toString().equals("OPEN")) {
					SnapshotArray<Actor> child = arena_chest_box[pos].getChildren();
					Log.log("open now group:" + child.size);
					for (int i = 0; i < child.size; i++) {
						if (child.get(i).getName() != null) {
							if (child.get(i).getName().equals("_opened")) {
								// Removal is queued as an action rather than done in place, so the
								// children list is not changed while this loop walks over it.
								child.get(i).addAction(Actions.removeActor());
							}
						}
					}
					// The copy is taken before the opened flag and time are cleared, so
					// updateChestcontent receives both the earlier and the reset state.
					Chest temp = createTempChest(chestboxes[pos]);
					chestboxes[pos].setOpened(false);
					chestboxes[pos].setOpenedTime(0);
					
					io.updateChestcontent(temp, api, chestboxes[pos]);
					set4ChestBoxGroup();
					ChestData cd = util.getChestData(Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]);
					ArrayList<InfantryInfo> infantlist = util.getOpenInfantList(chInfo);
					// One reveal per card plus one each for coins and gems; for example, 3 cards
					// with coins and no gems give 4.
					int totalcards = util.getFraction(cd.cards, infantlist);
					int openedChestCount = totalcards;
					if (cd.coins > 0) {
						openedChestCount++;
					}
					if (cd.gems > 0) {
						openedChestCount++;
					}
					
					GameInfo gamet = new GameInfo(gameinf);
					io.updateGameInfocontent(gamet, api, gameinf);
					opencards(cd,openedChestCount, totalcards,infantlist ,chestboxes[pos].getType());
					
				} else {
					// Turns myx into the absolute horizontal distance between touch-down and
					// touch-up.
					if (myx - x < 0) {
						myx = -(myx - x);
					} else {
						myx -= x;
					}
					// A movement under 60 units counts as a tap, and a prompt for this chest is
					// then shown centred above the slot. Larger movements are ignored.
					if (myx < 60) {
						createPromptForChest(arena_chest_box[pos].getX()
								+ (arena_chest_box[pos].getWidth() - gtexture.prompt_tooltip
										.getWidth()) / 2, arena_chest_box[pos].getY()
								+ gtexture.battle_card_bg.getHeight(),pos,true);

					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group_opened.setName("_opened");
		group_opened.addActor(slot_bg);
		group_opened.addActor(shine);
		group_opened.addActor(free_chest);
		group_opened.addActor(nameOfArena);
		group_opened.addActor(free1);
		group_opened.addActor(freetime);
		group_opened.addActor(gembg);
		arena_chest_box[pos].addActor(group_opened);
		Log.log("running added " + pos + " running slot child of groupd:" + arena_chest_box[pos].getChildren().size);
	}
	/**
	 * Formats the time left until openedTime + timeSet*60, or returns null once it has run out.
	 * For example, 3725 gives "1H 2Min", 125 gives "2Min 5Sec" and 45 gives "45 sec".
	 */
	private String gethourmin(long timetoOpen,int timeSet) {
		long time = timetoOpen + (timeSet*60) -serverTime;
		String str = "";
		if(time>0){
			if (time > 60) {
				long min = time/60;
				if (min > 60) {
					str = min / 60 + "H " + min % 60 + "Min";
				} else {
					str = min + "Min " + time % 60 + "Sec";
				}
			}else {
				str = time + " sec";
			}
		}else{
			str = null;
		}
		return str;
	}
	/**
	 * Returns true only when serverTime is known and the chest's unlock time is still ahead of it.
	 */
	private boolean getRemaining(long timetoOpen, int timeSet) {
		if(serverTime==0){
			return false;
		}
		long time = timetoOpen + (timeSet*60) -serverTime;
		if(time>0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the same difference as gethourmin, in serverTime units, clamped to 0 when it has
	 * expired or the clock is unknown.
	 */
	private long getRemainingMillis(long timetoOpen, int timeSet) {
		if(serverTime==0){
			return 0;
		}
		long time = timetoOpen + (timeSet*60) -serverTime;
		if(time>0){
			return time;
		}else{
			return 0;
		}
	}
	/**
	 * Treats the argument as minutes and formats it like gethourmin. For example, 90 becomes 5400
	 * seconds and gives "1H 30Min", while 1 gives "60 sec" because exactly 60 fails the > 60 test.
	 */
	private String convertTohourmin(int setminutes) {
		long min = setminutes*60;
			String str = "";
			if (min > 60) {
				long min1 = min/60;
				if (min1 > 60) {
					str = min1 / 60 + "H " + min1 % 60 + "Min";
				} else {
					str = min1 + "Min " + min % 60 + "Sec";
				}
			}else {
				str = min + " sec";
			}
		return str;
		
	}
	/**
	 * Same formatting, with the argument taken directly as seconds; for example, 75 gives "1Min
	 * 15Sec".
	 */
	private String convertsecondsTohourmin(int setminutes) {
		long min = setminutes;
			String str = "";
			if (min > 60) {
				long min1 = min/60;
				if (min1 > 60) {
					str = min1 / 60 + "H " + min1 % 60 + "Min";
				} else {
					str = min1 + "Min " + setminutes % 60 + "Sec";
				}
			}else {
				str = setminutes + " sec";
			}
		return str;
		
	}
	/**
	 * Current step (0 to 10) of the lid animation, shared by every run of task.
	 */
	int i_p;
	/**
	 * The one lid-animation task. It is non-null while the animation runs, and it is cancelled and
	 * set to null when the free chest goes back to locked.
	 */
	private com.badlogic.gdx.utils.Timer.Task task;
	/**
	 * Expects free_chest to already hold images named chestbottom, chestup, chestoff and
	 * shine_move_1, which are dereferenced without checks. The exact label "OPEN\n Free Chest"
	 * selects the ready state; any other label means locked.
	 */
	private void setfreechestLabel1(Group free_chest, final String label,
			Label.LabelStyle be, float x, float y, Image freechestbg) {
		SnapshotArray<Actor> child = free_chest.getChildren();
		Label newfree_1 = null;
		Image newfree_CHESTbottom = null;
		Image newfree_CHESTup = null;
		Image newfree_CHESToff = null;
		Image shine_move = null;
		for (int i = 0; i < child.size; i++) {
			if (child.get(i).getName() != null) {
				if (child.get(i).getName().equals("free1")) {
					newfree_1 = (Label) child.get(i);
				} else if (child.get(i).getName().equals("chestbottom")) {
					newfree_CHESTbottom = ((Image) child.get(i));
				} else if (child.get(i).getName().equals("chestup")) {
					newfree_CHESTup = (Image) child.get(i);
				} else if (child.get(i).getName().equals("chestoff")) {
					newfree_CHESToff = (Image) child.get(i);
				} else if (child.get(i).getName().equals("shine_move_1")) {
					shine_move = (Image) child.get(i);
				}
			}

		}
		// First call: there is no "free1" label yet, so it is created, and the ready or locked
		// visuals are applied without a tap listener.
		if (newfree_1 == null) {
			freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			Label changetimer = new Label(label, be);
			changetimer.setAlignment(1);
			changetimer.setPosition(x, y);
			changetimer.setName("free1");
			free_chest.addActor(changetimer);
			if (label.equals("OPEN\n Free Chest")) {
				newfree_CHESTup.setVisible(true);
				newfree_CHESTbottom.setVisible(true);
				newfree_CHESToff.setVisible(false);
				shine_move.setVisible(true);
				setChestAnim(newfree_CHESTup, newfree_CHESTbottom);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			} else {
				if (task != null) {
					task.cancel();
					task = null;
				}
				newfree_CHESTup.setVisible(false);
				newfree_CHESTbottom.setVisible(false);
				newfree_CHESToff.setVisible(true);
				shine_move.setVisible(false);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
			}
		} else {
			newfree_1.setText(label);
			Array<EventListener> listeners = newfree_1.getListeners();
			if (label.equals("OPEN\n Free Chest")) {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
				newfree_CHESTup.setVisible(true);
				newfree_CHESTbottom.setVisible(true);
				newfree_CHESToff.setVisible(false);
				shine_move.setVisible(true);
				setChestAnim(newfree_CHESTup, newfree_CHESTbottom);
				// Adding actors that are already children moves them to the end of the child list,
				// so the lid and base are drawn over the other children.
				free_chest.addActor(newfree_CHESTbottom);
				free_chest.addActor(newfree_CHESTup);
				// The listener is added only when none exists, so repeated ready updates never
				// stack tap handlers.
				if (listeners.size == 0) {
					newfree_1.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x,
								float y, int pointer, int button) {
							// Only the first pointer is handled, and nothing happens until
							// serverTime is known, because it becomes the new last-open time.
							if (pointer < 1) {
								if (serverTime != 0) {
									remainingFreeChest = 0;
									lastFreeChest = serverTime;
									db.setLastOpenChest(lastFreeChest);
									int totalfrechesttobeget = db.getCurrentFreeChestOPEN() + 1;
									db.setCurrentFreeChestOPEN(totalfrechesttobeget);
									Log.log("current free:" + totalfrechesttobeget);
									try {
										// Achievements unlock on exact counts, so each one fires
										// only on the tap that reaches 75, 500 or 1000. Failures
										// are silently ignored so that the chest still opens.
										if (totalfrechesttobeget == 75) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 1);

										} else if (totalfrechesttobeget == 500) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 2);

										} else if (totalfrechesttobeget == 1000) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 3);

										}
									} catch (Exception e) {
									}
									// Schedules the next free-chest notification durationFreeChest
									// * 60 ahead, then restarts the slot timer before the rewards
									// are rolled.
									api.setupNotification(
											"Free Chest",
											"Free chest ready to unlock",
											durationFreeChest * 60, 60101,
											false, true, false, false, true,
											"", localserverTime);
									setTimerForFreeChest(freechestbg);
								ChestData cd = util.getChestData(Utils.CHEST_TYPE.FREE);
									ArrayList<InfantryInfo> infantlist = util.getOpenInfantList(chInfo);
									int totalcards = util.getFraction(cd.cards, infantlist);
									int openedChestCount = totalcards;
									if (cd.coins > 0) {
										openedChestCount++;
									}
									if (cd.gems > 0) {
										openedChestCount++;
									}
									opencards(cd,openedChestCount, totalcards,infantlist ,Utils.CHEST_TYPE.FREE.ordinal());
								}
							}
						}
					});
				}

			} else {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
				// Locked state: stops the lid animation, shows the closed image and removes the
				// first listener, so the label can no longer be tapped.
				if (listeners.size > 0) {
					if (task != null) {
						task.cancel();
						task = null;
					}
					shine_move.setVisible(false);
					newfree_CHESTup.setVisible(false);
					newfree_CHESTbottom.setVisible(false);
					newfree_CHESToff.setVisible(true);
					newfree_1.removeListener(listeners.get(0));

				}
			}

		}

	}

	/**
	 * Starts the lid animation only when no task is running, so calling it again while ready is
	 * harmless.
	 */
	private void setChestAnim(final Image chest_up, Image chest_bottom) {
		if (task == null) {
			task = new com.badlogic.gdx.utils.Timer.Task() {

				@Override
				public void run() {
					// Origin 1 is the centre, so scaling and rotating pivot around the middle of
					// the lid.
					chest_up.setOrigin(1);
					// Each step runs 0.15s apart, and 11 steps make a cycle of 1.65s. Steps 0-2
					// raise the lid by 10% of its height each, step 3 enlarges it to 1.1, steps
					// 4-7 rock it +5, +5, -5, -5 degrees, and steps 8-10 lower it back. Each cycle
					// therefore ends with no net movement or rotation, and step 0 restores the
					// scale.
					if (i_p == 0) {
						chest_up.setScale(1.0f);
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					} else if (i_p == 1) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 2) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 3) {
						chest_up.setScale(1.1f);
					} else if (i_p == 4) {
						chest_up.setRotation(chest_up.getRotation() + 5);
					} else if (i_p == 5) {
						chest_up.setRotation(chest_up.getRotation() + 5);
					} else if (i_p == 6) {
						chest_up.setRotation(chest_up.getRotation() - 5);
					} else if (i_p == 7) {
						chest_up.setRotation(chest_up.getRotation() - 5);
					} else if (i_p == 8) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					} else if (i_p == 9) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 10) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					}

					i_p++;
					if (i_p == 11) {
						i_p = 0;
					}
				}
			};
			Timer.schedule(task, 0f, 0.15f);
		}

	}
}
