package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AIScreen extends GameScreen implements InputProcessor {

	private Utils util;

	public SpriteBatch batch;
	private ShapeRenderer shaperenderer;

	private Map<Integer, TouchInfo> touches = new HashMap<>();

	private ArrayList<Card> openedInfantry;
	private ArrayList<Card> opponentInfantry;

	private boolean[] restartPos = new boolean[6];
	private boolean[] restartOppPos = new boolean[6];
	private long[] restartAgain = new long[6];
	private long[] restartOppAgain = new long[6];

	/*
	 * Animaition applied on the infantry on the respect of each slot animatio[0]
	 * hold the animation of infatry present in the first slot
	 */
	private Animation[] animation;
	private Animation[] animationopp;
	private float[] stateTime;
	private float[] stateTimeOpp;

	private boolean[] isMachineActive = new boolean[6];
	private float appliedBoost;
	private int[] boostPosPlayer;

	private INFANT[] val;

	private ParticleEffect particleEffect[];
	private ParticleEffect particleOppEffect[];

	World world;

	/**
	 * Draw the circle when infantry is attacking to particular infantry.
	 */
	private void drawCircle(Batch batch) {

		for (int i = 0; i < openedInfantry.size(); i++) {

			// This compares references, so only the shared Vector2.Zero instance means "not
			// attacking"; a separate vector holding (0, 0) still draws a circle.
			if (openedInfantry.get(i).attacking_pos != Vector2.Zero) {

				// Blending must be on for the 0.3 alpha fill to show the battlefield through it.
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(0.99f, 0f, 0f, 0.3f);
				shaperenderer.circle(openedInfantry.get(i).getAttacking_pos().x,
						openedInfantry.get(i).getAttacking_pos().y,
						openedInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();

				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}

		for (int i = 0; i < opponentInfantry.size(); i++) {

			if (opponentInfantry.get(i).attacking_pos != Vector2.Zero) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(0.99f, 0f, 0f, 0.3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y,
						opponentInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();

				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}

	}

	ArrayList<MagicCard> oppPowerList;

	MagicCard[] magicCardArray;

	private void drawCircle() {
		if (magicCardArray != null) {
			for (int i = 0; i < magicCardArray.length; i++) {
				if (magicCardArray[i] != null) {
					Vector2 vectorCards = magicCardArray[i].positionVector;
					// A power counts as placed only when both coordinates are nonzero, so a
					// position on either axis line is skipped.
					if (vectorCards.x != 0 && vectorCards.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						Gdx.gl.glDisable(GL20.GL_BLEND);
						// Each effect gets its own begin/end, so this method must not be called
						// while the batch is already open.
						batch.begin();
						checkActionForPower(i, magicCardArray[i].pc.typeofcard, vectorCards);
						batch.end();
					}
				}
			}
		}

		if (oppPowerList != null) {
			for (int i = 0; i < oppPowerList.size(); i++) {
				if (oppPowerList.get(i) != null) {
					MagicCard cardMagic = oppPowerList.get(i);
					Vector2 vectorCards = cardMagic.positionVector;
					if (vectorCards.x != 0 && vectorCards.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						Gdx.gl.glDisable(GL20.GL_BLEND);
						batch.begin();
						checkActionForOppPower(i, oppPowerList.get(i).pc.typeofcard, vectorCards);
						batch.end();
					}
				}
			}
		}

	}

	private void checkActionForPower(int i, int typeofPower, Vector2 vector) {
		ParticleEffect effect = null;
		// Only slots 0 to 3 have particle effects; any other index draws nothing.
		switch (i) {
		case 0:
			if (particleEffect[0] != null) {
				effect = particleEffect[0];
			}
			break;
		case 1:
			if (particleEffect[1] != null) {
				effect = particleEffect[1];
			}
			break;
		case 2:
			if (particleEffect[2] != null) {
				effect = particleEffect[2];
			}
			break;
		case 3:
			if (particleEffect[3] != null) {
				effect = particleEffect[3];
			}
			break;
		}
		if (effect != null) {
			effect.setPosition(vector.x, vector.y);
			effect.start();
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	private void checkActionForOppPower(int i, int typeofPower, Vector2 vector) {

		ParticleEffect effect = null;

		switch (i) {
		case 0:
			if (particleOppEffect[0] != null) {
				effect = particleOppEffect[0];
			}
			break;
		case 1:
			if (particleOppEffect[1] != null) {
				effect = particleOppEffect[1];
			}
			break;
		case 2:
			if (particleOppEffect[2] != null) {
				effect = particleOppEffect[2];
			}
			break;
		case 3:
			if (particleOppEffect[3] != null) {
				effect = particleOppEffect[3];
			}
			break;
		}
		if (effect != null) {
			effect.setPosition(vector.x, vector.y);
			effect.start();
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	/**
	 * Method started the restart timer for particular infantry
	 * 
	 * @param pos
	 */
	private void startRestartTimeOfWeapon(int pos) {
		// pos is 1-based here (setTimerForShot passes slot + 1), so every array access uses pos -
		// 1; -1 means no slot and does nothing.
		if (pos != -1) {
			if (boostPosPlayer == null) {
				restartPos[pos - 1] = true;
				long millis = System.currentTimeMillis();
				restartAgain[pos - 1] = millis + (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
			} else {
				boolean isinfantryBoosted = false;

				try {
					if (boostPosPlayer != null) {
						for (int i = 0; i < boostPosPlayer.length; i++) {
							if (boostPosPlayer[i] != 0) {
								// A nonzero entry matches only when it equals pos + 1; zero
								// entries are skipped.
								if (boostPosPlayer[i] - 1 == pos) {
									isinfantryBoosted = true;
									restartPos[pos - 1] = true;
									long millis = System.currentTimeMillis();
									long timer = (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
									// A boost shortens the cooldown by a fraction. Example:
									// restart 2.5 s and appliedBoost 0.4 give a 2500 ms timer
									// minus 1000, so the slot is ready 1500 ms from now.
									restartAgain[pos - 1] = millis + timer - (long) (timer * appliedBoost);
									break;
								}
							}
						}
					}
					if (!isinfantryBoosted) {
						restartPos[pos - 1] = true;
						long millis = System.currentTimeMillis();
						restartAgain[pos - 1] = millis + (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Method started the restart timer for Opp particular infantry
	 * 
	 * @param pos
	 */
	private void startRestartTimeOfOppWeapon(int pos) {
		// Unlike the player version, pos is 0-based here.
		if (pos != -1) {
			restartOppPos[pos] = true;
			long millis = System.currentTimeMillis();
			restartOppAgain[pos] = millis + (long) (opponentInfantry.get(pos).getInf().getRestart() * 1000);
		}
	}

	/**
	 * This method setting timer for the shot if any infantry placed their bomb
	 * this method adds the delay.
	 * 
	 * @param time
	 */
	private void setTimerForShot(float posX, float posY, float power, int time, int pos) {
		// The delay is in seconds. When it expires, the slot's cooldown starts and the slot is
		// marked inactive again.
		Timer timer = new Timer();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				// pos is a 0-based slot, shifted to the 1-based form startRestartTimeOfWeapon
				// expects.
				startRestartTimeOfWeapon(pos + 1);
				isMachineActive[pos] = false;
				timer.clear();
			}
		}, time);
	}

	/**
	 * The batch must already be open when this is called. The opponent version opens and closes
	 * the batch itself.
	 */
	private void showBlastAnimation(int i) {

		float width = 0;
		float height = 0;

		if (animation[i] != null) {
			// The frame size is taken from the first key frame, and the frame is drawn centred on
			// the attacking position.
			TextureRegion frame = animation[i].getKeyFrames()[0];
			width = (float) frame.getRegionWidth();
			height = (float) frame.getRegionHeight();
		}

		switch (i) {
		case 0:
			if (animation[i] != null && openedInfantry.get(0).isAnimationRunning) {
				// Slots 0 to 3 play once. When the animation finishes, the state time resets and
				// the running flag clears for the next shot.
				animation[0].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[0].isAnimationFinished(stateTime[0])) {
					stateTime[0] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[0].getKeyFrame(stateTime[0], false),
							(openedInfantry.get(0).getAttacking_pos().x - width / 2),
							(openedInfantry.get(0).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[0] = 0f;
					openedInfantry.get(0).isAnimationRunning = false;
				}
			}
			// Distance is checked every call, whether or not an animation is running.
			checkDistance(0, true);
			break;
		case 1:
			if (animation[i] != null && openedInfantry.get(1).isAnimationRunning) {
				animation[1].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[1].isAnimationFinished(stateTime[1])) {
					stateTime[1] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[1].getKeyFrame(stateTime[1], false),
							(openedInfantry.get(1).getAttacking_pos().x - width / 2),
							(openedInfantry.get(1).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[1] = 0f;
					openedInfantry.get(1).isAnimationRunning = false;
				}
			}
			checkDistance(1, true);
			break;
		case 2:
			if (animation[i] != null && openedInfantry.get(2).isAnimationRunning) {
				animation[2].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[2].isAnimationFinished(stateTime[2])) {
					stateTime[2] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[2].getKeyFrame(stateTime[2], false),
							(openedInfantry.get(2).getAttacking_pos().x - width / 2),
							(openedInfantry.get(2).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[2] = 0f;
					openedInfantry.get(2).isAnimationRunning = false;
				}
			}
			checkDistance(2, true);
			break;
		case 3:
			if (animation[i] != null && openedInfantry.get(3).isAnimationRunning) {
				animation[3].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[3].isAnimationFinished(stateTime[3])) {
					stateTime[3] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[3].getKeyFrame(stateTime[3], false),
							(openedInfantry.get(3).getAttacking_pos().x - width / 2),
							(openedInfantry.get(3).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[3] = 0f;
					openedInfantry.get(3).isAnimationRunning = false;
				}
			}
			checkDistance(3, true);
			break;
		case 4:
			// Slots 4 and 5 never reset their state time or clear the running flag, so they hold
			// on the last frame.
			if (animation[i] != null && openedInfantry.get(4).isAnimationRunning) {
				stateTime[4] += Gdx.graphics.getDeltaTime();
				batch.draw(animation[4].getKeyFrame(stateTime[4], false),
						(openedInfantry.get(4).getAttacking_pos().x - width / 2),
						(openedInfantry.get(4).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
			}
			checkDistance(4, true);
			break;
		case 5:
			if (animation[i] != null && openedInfantry.get(5).isAnimationRunning) {
				stateTime[5] += Gdx.graphics.getDeltaTime();
				batch.draw(animation[5].getKeyFrame(stateTime[5], false),
						(openedInfantry.get(5).getAttacking_pos().x - width / 2),
						(openedInfantry.get(5).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
			}
			checkDistance(5, true);
			break;
		default:
			break;
		}

	}

	/**
	 * Animations for slots 0 to 3 must exist whenever the slot is running, because they are used
	 * without a null check. Slots 4 and 5 draw nothing.
	 */
	private void showOppBlastAnimation(int i) {
		if (opponentInfantry != null) {

			float width = 0;
			float height = 0;

			if (animationopp[i] != null) {
				TextureRegion frame = animationopp[i].getKeyFrames()[0];
				width = (float) frame.getRegionWidth();
				height = (float) frame.getRegionHeight();
			}

			switch (i) {
			case 0:
				if (opponentInfantry.get(0).isAnimationRunning) {
					animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
					if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
						stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
						batch.begin();
						batch.draw(animationopp[0].getKeyFrame(stateTimeOpp[0], false),
								(opponentInfantry.get(0).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(0).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
						batch.end();
					} else {
						stateTimeOpp[0] = 0f;
						opponentInfantry.get(0).isAnimationRunning = false;
					}
				}
				checkDistance(0, false);
				break;
			case 1:
				if (opponentInfantry.get(1).isAnimationRunning) {
					animationopp[1].setPlayMode(Animation.PlayMode.NORMAL);
					if (!animationopp[1].isAnimationFinished(stateTimeOpp[1])) {
						stateTimeOpp[1] += Gdx.graphics.getDeltaTime();
						batch.begin();
						batch.draw(animationopp[1].getKeyFrame(stateTimeOpp[1], false),
								(opponentInfantry.get(1).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(1).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
						batch.end();
					} else {
						stateTimeOpp[1] = 0f;
						opponentInfantry.get(1).isAnimationRunning = false;
					}
				}
				checkDistance(1, false);
				break;
			case 2:
				if (opponentInfantry.get(2).isAnimationRunning) {
					animationopp[2].setPlayMode(Animation.PlayMode.NORMAL);
					if (!animationopp[2].isAnimationFinished(stateTimeOpp[2])) {
						stateTimeOpp[2] += Gdx.graphics.getDeltaTime();
						batch.begin();
						batch.draw(animationopp[2].getKeyFrame(stateTimeOpp[2], false),
								(opponentInfantry.get(2).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(2).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
						batch.end();
					} else {
						stateTimeOpp[2] = 0f;
						opponentInfantry.get(2).isAnimationRunning = false;
					}
				}
				checkDistance(2, false);
				break;
			case 3:
				if (opponentInfantry.get(3).isAnimationRunning) {
					animationopp[3].setPlayMode(Animation.PlayMode.NORMAL);
					if (!animationopp[3].isAnimationFinished(stateTimeOpp[3])) {
						stateTimeOpp[3] += Gdx.graphics.getDeltaTime();
						batch.begin();
						batch.draw(animationopp[3].getKeyFrame(stateTimeOpp[3], false),
								(opponentInfantry.get(3).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(3).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
						batch.end();
					} else {
						stateTimeOpp[3] = 0f;
						opponentInfantry.get(3).isAnimationRunning = false;
					}
				}
				checkDistance(3, false);
				break;
			case 4:
				if (opponentInfantry.get(4).isAnimationRunning) {
					stateTimeOpp[4] += Gdx.graphics.getDeltaTime();
					batch.begin();
					batch.end();
				}
				checkDistance(4, false);
				break;
			case 5:
				if (opponentInfantry.get(5).isAnimationRunning) {
					stateTimeOpp[5] += Gdx.graphics.getDeltaTime();
					batch.begin();
					batch.end();
				}
				checkDistance(5, false);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * This method initalizes the arraylist of blast animation
	 */
	private void intializeBlastAnimation() {
		// One animation is created per opened card, while stateTime always has six entries.
		// Showing a slot beyond the card count fails.
		animation = new Animation[openedInfantry.size()];
		stateTime = new float[6];

		for (int i = 0; i < animation.length; i++) {
			// The infantry type indexes val, so it must be a valid index into that array.
			animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
			stateTime[i] = 0f;
		}
	}

	private void intializeOppBlastAnimation() {

		try {
			animationopp = new Animation[opponentInfantry.size()];
			stateTimeOpp = new float[6];

			for (int i = 0; i < animationopp.length; i++) {
				// Failures are logged and leave animationopp partly filled.
				animationopp[i] = util.getBlastAnimation(val[opponentInfantry.get(i).getInf().type_of_infant]);
				stateTimeOpp[i] = 0f;
			}
		} catch (Exception e) {
			Log.log("Exception in intializeoppblash anim :" + e.getLocalizedMessage());
		}

	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Only the first five pointers are tracked. Once the map holds any entry, it must hold one
		// for every such pointer, or the lookup returns null.
		if (pointer < 5) {
			if (touches.size() > 0) {
				touches.get(pointer).touchX = x;
				touches.get(pointer).touchY = y;
				touches.get(pointer).touched = true;
				selected_slot();
			}
		}

		// Returning true marks the touch as handled.
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer < 5) {
			if (touches.size() > 0) {
				touches.get(pointer).touchX = 0;
				touches.get(pointer).touchY = 0;
				touches.get(pointer).touched = false;
			}

		}
		return true;
	}

	@Override
	public void dispose () {
		// Only the batch and shape renderer are released here.
		batch.dispose();
		shaperenderer.dispose();
	}


	/** Creates a sensor body for an opponent projectile */
	public Body createOppBomb(Vector2 pos, int positionOfInfantry, int projectileWidth, int projectileHeight) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Screen pixels are divided by 100 to get world units. Example: pos (250, 400) with
		// projectile 20x30 puts the body at (2.7, 4.3).
		bodyDef.position.set((pos.x + projectileWidth) / 100, (pos.y + projectileHeight) / 100);
		Body boxBody = world.createBody(bodyDef);
		// Opponent bodies carry user data 6 + slot, so contact handling can tell them from player
		// bodies, which carry the plain slot number.
		boxBody.setUserData(6+positionOfInfantry);// opp infantry start after 6
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so the sensor box is twice the projectile size in each
		// direction.
		shape.setAsBox(projectileWidth / 100f, projectileHeight / 100f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		// As a sensor, the body reports overlaps but never pushes other bodies.
		fixtureDef.isSensor = true;
		boxBody.createFixture(fixtureDef);

		// The fixture keeps its own copy of the shape, so the shape can be freed once the fixture
		// exists.
		shape.dispose();
		return boxBody;
	}

	/** Creates a sensor body for a player projectile */
	public Body createBomb(Vector2 pos, int positionOfInfantry, int projectileWidth, int projectileHeight) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((pos.x + projectileWidth) / 100, (pos.y + projectileHeight) / 100);
		Body boxBody = world.createBody(bodyDef);
		// Player bodies use the slot number directly; it must stay below 6 to avoid clashing with
		// opponent bodies.
		boxBody.setUserData(positionOfInfantry);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(projectileWidth / 100f, projectileHeight / 100f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		fixtureDef.density = 2f;
		boxBody.createFixture(fixtureDef);

		shape.dispose();
		return boxBody;
	}
}
