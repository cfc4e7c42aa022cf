package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	Group group;
	Group group2;
	Group powerCard;

	private GameInfo gameinf;

	private Stage stage;

	Music gamemusic;

	public GameTexture texture;

	private ParticleEffect[] particleEffect;

	private Utils util;

	Label countdown_lable;
	private int selectedPowerUpTime = 5;
	private boolean selectedPowerSuccessfully = false;

	private int openPowerSlot;
	private int minopenpowerslot;

	PowerDamageAnim[] poweranim;


	boolean startCountdown;

	MagicCard[] magicCardArray;

	int letsstart;
	int indexpowerselected;

	private Image imagehand;

	private SoundAsset soundasset;

	private GoogleAPI api;

	private void setSelectedPowerCard(final List<PowerCard> list) {
		indexpowerselected = 0;
		powerCard = new Group();
		powerCard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		Table powerCardseletectionTable = new Table();

		// Half the size difference between glow and card centres the glow behind the card. For
		// example, a 120-wide glow and a 100-wide card gives w = 10, so the glow sits at -10.
		float w = (texture.green_glow.getWidth() - texture.powercard[0]
				.getWidth()) / 2;

		float h = (texture.green_glow.getHeight() - texture.powercard[0]
				.getHeight()) / 2;

		int size = list.size();
		// The slot count is the smaller of the cards offered and the open slots. For example, 3
		// cards and 4 slots gives 3.
		if (list.size() <= openPowerSlot) {
			minopenpowerslot = list.size();
		} else {
			minopenpowerslot = openPowerSlot;
		}
		final int[] powerselected = new int[minopenpowerslot];
		// Rows are size / 4 + 1 card heights. For example, 5 cards gives 2 rows and 8 cards gives
		// 3, which matches one row break per 4 cards below.
		float rowh = (size / 4 + 1) * texture.powercard[0].getHeight();
		powerCardseletectionTable.setBounds(0, (CAMERA_HEIGHT - rowh) / 2,
				CAMERA_WIDTH, rowh);
		powerCardseletectionTable.align(Align.center);

		magicCardArray = new MagicCard[minopenpowerslot];

		// -1 marks an empty slot. It is also what removePositionfromarray writes into the freed
		// last slot.
		for (int j = 0; j < powerselected.length; j++) {
			powerselected[j] = -1;
		}

		Label title2 = new Label("Tap And Select " + minopenpowerslot
				+ " Power Ups", texture.titlestyle);
		title2.setSize(CAMERA_WIDTH, (20 * aspectRatio));
		title2.setAlignment(Align.center);
		title2.setPosition(powerCardseletectionTable.getX(),
				powerCardseletectionTable.getY()
						+ powerCardseletectionTable.getHeight() + 10
						* aspectRatio);
		title2.setColor(new Color(0.25f, 0.41100f, 0.88f, 1f));
		powerCard.addActor(title2);
		// At tutorial progress 0 the title and the countdown stay hidden.
		if (db.getTutorialProgress() == 0) {

			title2.setVisible(false);
		}

		powerCardseletectionTable.align(Align.center);
		for (int i = 0; i < list.size(); i++) {
			final PowerCard pc = list.get(i);

			final Group g = new Group();
			g.setName("p_c_" + i);
			g.setSize(texture.powercard[pc.getTypeofcard()].getWidth(),
					texture.powercard[pc.getTypeofcard()].getHeight());

			final Image green_glow = new Image(texture.green_glow);
			green_glow.setPosition(-w, -h);
			g.addActor(green_glow);
			green_glow.setVisible(false);

			final Image c = new Image(texture.powercard[pc.getTypeofcard()]);
			c.setPosition(0, 0);

			g.addActor(c);

			final String title = util.getPowerCardName(pc.getTypeofcard());

			final Label l = new Label(title, texture.btnstyle);
			l.setSize(c.getWidth(), 30f * aspectRatio);
			l.setAlignment(Align.center);
			l.setTouchable(Touchable.disabled);
			g.addActor(l);

			final int pos = i;

			c.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					boolean dont_add = false;

					// A card that is already chosen is unselected here instead. Both arrays shift
					// by the same index so powerselected[k] and magicCardArray[k] keep describing
					// the same pick.
					for (int i = 0; i < indexpowerselected; i++) {
						if (powerselected[i] == pos) {
							green_glow.setVisible(false);
							removePositionfromarray(powerselected, i);
							removePositionfromarray(magicCardArray, i);
							indexpowerselected--;

							dont_add = true;
						}

					}

					Log.log("first" + powerselected[0]);
					// the tutorial lets other cards be picked only once the first card is picked
					if (powerselected[0] == 0 || pos == 0) {

						if (!dont_add
								&& indexpowerselected < minopenpowerslot) {
							green_glow.setVisible(true);
							powerselected[indexpowerselected] = pos;
							magicCardArray[indexpowerselected] = new MagicCard(
									list.get(pos), false, new Vector2(0, 0), -1);
							indexpowerselected++;

						}
					}
					Log.log("indexpowerselected:" + indexpowerselected);

					// With 0 or 1 picks the hand points at the next card, moved one card width
					// right after the first pick. Any other count starts the battle, so it starts
					// as soon as a second card is picked.
					if (indexpowerselected == 1) {
						imagehand.setPosition(CAMERA_WIDTH / 3
								+ texture.card[0].getWidth(),
								countdown_lable.getY());
					} else if (indexpowerselected == 0) {
						imagehand.setPosition(CAMERA_WIDTH / 3,
								countdown_lable.getY());
					} else {
						imagehand.setVisible(false);
						startBattle(list);
					}

					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			float w1 = CAMERA_WIDTH;
			float width = g.getWidth();

			powerCardseletectionTable.add(g).pad(5 * aspectRatio);
			if ((i + 1) % 4 == 0) {
				powerCardseletectionTable.row();

			}

		}
		// The card listeners read countdown_lable only when touched. Touches reach them only after
		// the stage becomes the input processor at the end of this method, so the label exists by
		// then.
		countdown_lable = new Label(selectedPowerUpTime + " Sec",
				texture.titlestyle);
		 countdown_lable.setSize(CAMERA_WIDTH, (20 * aspectRatio));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(powerCardseletectionTable.getX(),
				powerCardseletectionTable.getY() - 30 * aspectRatio);
		countdown_lable.setColor(new Color(0.25f, 0.41100f, 0.88f, 1f));
		if (db.getTutorialProgress() == 0) {

			countdown_lable.setVisible(false);
		}
		powerCard.addActor(countdown_lable);
		powerCard.addActor(powerCardseletectionTable);
		stage.addActor(powerCard);
		Log.log("set selected power card input ");
		Gdx.input.setInputProcessor(stage);

	}

	private void startBattle(final List<PowerCard> list) {

		ArrayList<PowerCard> selectedpowercard = new ArrayList<PowerCard>();
		// The shuffle reorders the caller's list, so the fill below takes a random card rather
		// than the first ones.
		Collections.shuffle(list);
		synchronized (list) {

			// Picks fill slots from index 0 and removals shift left, so empty slots only trail.
			// Every chosen type is therefore already in selectedpowercard before any empty slot is
			// filled.
			for (int i = 0; i < magicCardArray.length; i++) {
				if (magicCardArray[i] == null) {
					// fill the empty slot with a random card of a type not chosen yet

					for (int j = 0; j < list.size(); j++) {
						PowerCard pc = list.get(j);

						boolean gotit = false;
						for (int k = 0; k < selectedpowercard.size(); k++) {
							if (pc.typeofcard == selectedpowercard.get(k).typeofcard) {
								gotit = true;
								break;
							}
						}
						if (!gotit) {

							selectedpowercard.add(pc);
							magicCardArray[i] = new MagicCard(pc, false,
									Vector2.Zero, -1);
							break;
						}
					}

				} else {
					selectedpowercard.add(magicCardArray[i].pc);
				}
			}

			// letsstart is set only when an api is present.
			if (api != null) {

				letsstart = 1;

			}

			selectedPowerSuccessfully = true;
			// Indexed by slot, so the slot count must not exceed 4. Types 2, 3 and 5 get a
			// PowerDamageAnim, and types 0, 1, 4 and 6 get a particle effect.
			particleEffect = new ParticleEffect[4];
			for (int i = 0; i < magicCardArray.length; i++) {

				int type = magicCardArray[i].pc.typeofcard;
				if (type == 2) {
					poweranim[i] = new PowerDamageAnim();

				} else if (type == 3) {
					poweranim[i] = new PowerDamageAnim();

				} else if (type == 5) {
					poweranim[i] = new PowerDamageAnim();

				}

				if (type == 0 || type == 1
						|| type == 4
						|| type == 6) {
					if (type == 0)
						particleEffect[i] = texture.rageParticle;
					else if (type == 1)
						particleEffect[i] = texture.freezeParticle;
					else if (type == 4)
						particleEffect[i] = texture.healingParticle;
					else if (type == 6)
						particleEffect[i] = texture.poisonParticle;

					// These effects are shared objects from texture, so they are reset before
					// reuse. The loop scales the first two emitters, so each effect needs at least
					// two.
					particleEffect[i].reset();
					Array<ParticleEmitter> emitters = particleEffect[i]
							.getEmitters();
					for (int k = 0; k < 2; k++) {
						ParticleEmitter ps = emitters.get(k);
						ps.getScale().setHigh(100, 100);
					}
				}
			}
			Log.log("again tutorial screen input ");
			powerCard.addAction(Actions.removeActor());
			// The cloud transition and the music start it triggers run only on desktop.
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				cloudanimation();
			}

		}

	}

	/**
	 * Shifts every entry after pos one step left and clears the last one. For example, [3, 0, 5]
	 * with pos 1 becomes [3, 5, -1].
	 */
	private void removePositionfromarray(int[] arr, int pos) {

		for (int i = 0; i < arr.length; i++) {
			if (i >= pos) {
				int nextindex = i + 1;
				if (nextindex == arr.length) {
					arr[i] = -1;

				} else {
					arr[i] = arr[nextindex];
				}
			}
		}

	}

	/**
	 * This is the same shift as the int version, but the freed last slot becomes null.
	 */
	private void removePositionfromarray(MagicCard[] arr, int pos) {

		for (int i = 0; i < arr.length; i++) {
			if (i >= pos) {
				int nextindex = i + 1;
				if (nextindex == arr.length) {
					arr[i] = null;

				} else {
					arr[i] = arr[nextindex];
				}
			}
		}

	}

	/**
	 * The label rises from a quarter to three quarters of the screen height while fading to 0.1
	 * over 1.3 s. It is removed at 1.4 s, after both actions end.
	 */
	private void ShowMovingText(String txt) {
		final Label errortext = new Label(txt, texture.stylebig_withborder);
		errortext.setPosition(0, CAMERA_HEIGHT / 4);
		errortext.setSize(CAMERA_WIDTH, texture.btnstyle.font.getCapHeight());
		errortext.setAlignment(Align.center);
		stage.addActor(errortext);

		MoveToAction move = new MoveToAction();
		move.setPosition(0, CAMERA_HEIGHT * 0.75f);
		move.setInterpolation(Interpolation.sineIn);
		move.setDuration(1.3f);

		AlphaAction alpha = new AlphaAction();

		alpha.setAlpha(0.1f);
		alpha.setInterpolation(Interpolation.linear);
		alpha.setDuration(1.3f);
		ParallelAction p = new ParallelAction(move, alpha);

		errortext.addAction(p);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());

			}
		}, 1.4f);

	}

	private void ShowMovingText(String txt, float x, float y) {
		final Label errortext = new Label(txt, texture.stylebig_withborder);

		// A point is used only when both x and y are non-zero. If either is zero, the label rises
		// from a third of the screen height instead. The x shift of text length times space width
		// moves the text left of the given point.
		if (x != 0 && y != 0) {

			errortext
					.setPosition(x - (txt.length() * texture.btnstyle.font
							.getSpaceWidth()), y);

			AlphaAction alpha = new AlphaAction();

			alpha.setAlpha(0.1f);
			alpha.setDuration(1.0f);
			alpha.setInterpolation(Interpolation.sineOut);

			errortext.addAction(alpha);

		} else {
			errortext.setPosition(0, CAMERA_HEIGHT / 3);

			errortext.setSize(CAMERA_WIDTH, texture.btnstyle.font
					.getCapHeight());
			errortext.setAlignment(Align.center);

			MoveToAction move = new MoveToAction();
			move.setPosition(0, CAMERA_HEIGHT * 0.75f);

			move.setDuration(1.5f);

			AlphaAction alpha = new AlphaAction();

			alpha.setAlpha(0.1f);
			alpha.setDuration(1.3f);
			ParallelAction p = new ParallelAction(move, alpha);

			errortext.addAction(p);

		}
		stage.addActor(errortext);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());

			}
		}, 1.4f);

	}


	private void cloudanimation() {
		if (soundasset.clouds != null)
			soundasset.clouds.play();
		// After 2.5 s the groups slide apart and the arena music starts. startCountdown is only
		// ever switched on here.
		Timer.schedule(new Timer.Task() {
			public void run() {
				setAction(group, group2);
				if (!startCountdown) {
					startCountdown = true;
				}
			}
		}, 2.5f);
	}

	private void setAction(Group g1, Group g2) {

		MoveToAction move = new MoveToAction();
		// g1 leaves one screen width to the left, and g2 moves two widths to the right. Both use
		// g1's Y.
		move.setPosition(g1.getX() - CAMERA_WIDTH, g1.getY());
		move.setDuration(2f);
		g1.addAction(move);

		MoveToAction move2 = new MoveToAction();
		move2.setPosition(g2.getX() + 2 * CAMERA_WIDTH, g1.getY());
		move2.setDuration(2f);
		g2.addAction(move2);

		gamemusic = util.getMusic(gameinf.arena, soundasset);
		if (gamemusic != null) {
			gamemusic.setVolume(0.4f);
			gamemusic.play();
			gamemusic.setLooping(true);
		}

	}

	public class PowerDamageAnim {
		Vector2[] pos;
		float[] state;
		Animation[] anim;
		boolean isDone;
		float delay;
	}


}
