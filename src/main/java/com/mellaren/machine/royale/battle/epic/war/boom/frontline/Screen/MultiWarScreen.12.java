package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class MultiWarScreen extends GameScreen implements InputProcessor{

	private Rectangle[] allArea;
	private ShapeRenderer shaperenderer;
	private Utils util;
	private Timer wrongAreaTimer;
	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;
	private int towerDownCRight = 1200;
	private int towerDownRight = 1200;
	private int selected_weapon = -1;
	private boolean wrong_area = false;
	private boolean isGameOver = false;
	private int wrongalfa = 0;

	private float static_radius = 25;
	private boolean[] restartPos = new boolean[6];
	private boolean[] restartOppPos = new boolean[6];
	private long[] restartOppAgain = new long[6];
	private MachineFire[] machineFire = new MachineFire[6];
	private MachineFire[] machineFireopp = new MachineFire[6];
	private boolean[] isMachineActive = new boolean[6];
	private float[] Angle = {90f, 90f, 90f, 90f, 90f, 90f};
	private float[] firestatetime = new float[6];
	private float[] fireoppstatetime = new float[6];
	private Rectangle[] powerupSlot;
	private float[] Angle_Opp = {90f, 90f, 90f, 90f, 90f, 90f};
	private int[] freezePlayer,freezeOppPlayer;
	private int[] boostPosPlayer,boostPosOppPlayer;
	private float appliedBoost;
	private boolean down;
	private GoogleAPI api;
	private SoundAsset soundasset;
	public GameTexture texture;
	public SpriteBatch batch;
	private ArrayList<Card> openedInfantry,opponentInfantry;
	ArrayList<MagicCard> oppPowerList;

	MagicCard[] magicCardArray;
	private ParticleEffect[] particleEffect ;

	/**
	 * Freezes the slots listed in pos for delaytime seconds, then clears the freeze and resets the
	 * card that triggered it. Sound plays only while the game runs, but the freeze is still
	 * applied after game over.
	 */
	private void freezemachine(final boolean player, long delaytime, String pos, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.freeze != null)
				util.playSFX(soundasset.freeze, db);
		}
		// pos is a '#'-separated list of integer slot ids, for example "3#5". An empty pos leaves
		// the current freeze array unchanged, and a non-numeric entry throws
		// NumberFormatException.
		String[] ab = null;
		if (!pos.isEmpty()) {
			if (pos.contains("#"))
				ab = pos.split("#");
			else
				ab = new String[] { pos };
		}
		if (ab != null)
			if (player) {
				freezePlayer = new int[ab.length];
				for (int i = 0; i < ab.length; i++) {
					freezePlayer[i] = Integer.parseInt(ab[i]);
				}
			} else {
				freezeOppPlayer = new int[ab.length];
				for (int i = 0; i < ab.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(ab[i]);
				}
			}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (player) {
					freezePlayer = null;
					// Resetting to Vector2.Zero makes drawCircle() skip this card, because it
					// draws only when both coordinates are non-zero.
					magicCardArray[takeAction].positionVector = Vector2.Zero;
					if (api != null)
						api.broadcastScore(false, getPlayerData(false, false, -1, -1));
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
					if (api != null)
						api.broadcastScore(false, getPlayerData(false, false, -1, -1));
				}
			}
		}, delaytime);
	}

	/**
	 * Applies a respawn boost of percentage/100 to the listed slots. A repeating task clears it
	 * after its 11th run, about 11 seconds later, since it runs every second and cancels once time
	 * reaches 10.
	 */
	private void respawning(boolean player, long delay, int percentage, String pos, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.rage != null)
				util.playSFX(soundasset.rage, db);
		}
		String[] ab = null;
		if (!pos.isEmpty()) {
			if (pos.contains("#"))
				ab = pos.split("#");
			else
				ab = new String[] { pos };
		}
		if (ab != null)
			if (player) {
				boostPosPlayer = new int[ab.length];
				// appliedBoost is a single field for both sides, so whichever side's boost expires
				// first sets it back to 0.
				appliedBoost = (float) percentage / 100f;
				for (int i = 0; i < ab.length; i++) {
					boostPosPlayer[i] = Integer.parseInt(ab[i]);
					try {
						int x = boostPosPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}
				}
			} else {
				boostPosOppPlayer = new int[ab.length];

				appliedBoost = (float) percentage / 100f;
				for (int i = 0; i < ab.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(ab[i]);
					try {
						// Ids in pos are area indices 2..7, so subtracting 2 gives the opponent
						// slot 0..5. Ids below 2 are ignored, and ids above 7 throw and are
						// logged.
						int x = boostPosOppPlayer[i] - 2;
						// shorten the remaining respawn wait by the boost fraction
						if (x > -1 && restartOppPos[x]) {
							// This moves the respawn timestamp closer to now by the boost
							// fraction. For example, with 4000 ms left and a 50% boost, the new
							// timestamp is now + 2000.
							restartOppAgain[x] = (long) (restartOppAgain[x]
									- (restartOppAgain[x] - System.currentTimeMillis()) * appliedBoost);
						}
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}
				}
			}
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				if (time >= 10) {
					cancel();
					if (player) {
						boostPosPlayer = null;
						appliedBoost = 0f;
						magicCardArray[takeAction].positionVector = Vector2.Zero;
						if (api != null)
							api.broadcastScore(false, getPlayerData(false, false, -1, -1));
					} else {
						boostPosOppPlayer = null;
						appliedBoost = 0f;
						oppPowerList.get(takeAction).positionVector = Vector2.Zero;
						if (api != null)
							api.broadcastScore(false, getPlayerData(false, false, -1, -1));
					}
				}
				time++;
			}
		}, 1f, 1f);
	}

	/**
	 * Touch areas 2..7 are infantry slots 0..5, and selected_weapon stores slot + 1. Returns true
	 * only when an infantry slot becomes selected.
	 */
	private boolean selectPlayerInfantary(float x, float y) {
		int selectInfantry = -1;
		for (int i = 2; i < 8; i++) {
			if (allArea[i] != null && allArea[i].contains(x, y)) {
				// Slots 0 to 3 are each tied to one tower: 0 to CLeft, 1 to CRight, 2 to Left, 3
				// to Right. A slot whose tower has reached 0 cannot be selected.
				if (!(i - 2 == 2 && towerDownLeft == 0) && !(i - 2 == 3 && towerDownRight == 0)
						&& !(i - 2 == 0 && towerDownCLeft == 0) && !(i - 2 == 1 && towerDownCRight == 0)) {
					if (!isMachineActive[i - 1 - 1] && !restartPos[i - 1 - 1] && i - 2 < openedInfantry.size()) {

						// Tapping the slot that is already selected does not select it again, so
						// the touch falls through to the power-up handling below.
						if (selected_weapon != i - 1) {
							selectInfantry = i - 1;
						}

						if (freezeOppPlayer != null) {
							for (int j = 0; j < freezeOppPlayer.length; j++) {
								// Freeze entries are compared with the area index i, not the slot
								// index. A frozen slot ends the touch at once without changing the
								// selection.
								if (freezeOppPlayer[j] == i) {
									return false;
								}
							}
						}
					}
				}
			}
		}
		if (selectInfantry != -1) {
			selected_weapon = selectInfantry;
			return true;
		}
		// When no infantry was selected, a tap on a free, unused power-up selects it and clears
		// the infantry selection. Any card that was already selected is deselected, even if the
		// tap was elsewhere.
		for (int i = 0; i < magicCardArray.length; i++) {
			if (magicCardArray[i].isSelected == -1 && !magicCardArray[i].isUsed) {
				if (powerupSlot[i].contains(x, y)) {
					magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
					selected_weapon = -1;
				}
			} else {
				magicCardArray[i].isSelected = -1;
			}
		}
		return false;
	}

	/**
	 * Clearing first drops any pending reset, so the 0.7 s countdown restarts from the latest
	 * wrong touch.
	 */
	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null)
			wrongAreaTimer.clear();
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				wrong_area = false;
			}
		}, .7f);
	}

	private void wrongAreaTouch() {
		if (wrong_area) {
			// The alpha drops by one step each frame while the flag is set, so the overlay fades
			// from wrongalfa/255.
			if (wrongalfa > 0)
				wrongalfa--;
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(.99f, .184f, .184f, (float) wrongalfa / 255f));
			// down selects the bottom half of the screen, otherwise the top half.
			if (down)
				shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			else
				shaperenderer.rect(0, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void selectedInfantaryAreaTouch() {
		if (selected_weapon != -1) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.begin();
			// selected_weapon + 1 is the touch area index i that was stored as i - 1.
			batch.draw(texture.selection_ring, allArea[selected_weapon + 1].x, allArea[selected_weapon + 1].y);
			batch.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void readyToFire(Vector2 mousePressed, float speed, int editedClickedArea) {
		Log.log("ready to fire");
		ParticleEffect particle = new ParticleEffect();

		// Dividing by 100 converts screen pixels to physics units, at 100 pixels per unit.
		Vector2 source = new Vector2(mousePressed.x / 100f, mousePressed.y / 100f);
		Vector2 dest = new Vector2((allArea[editedClickedArea + 2].x + allArea[2].getWidth() / 2f) / 100f,
				(allArea[editedClickedArea + 2].y + allArea[2].getHeight() / 2f) / 100f);
		// sub() changes source in place, so dir points from the slot center to the touch. angle()
		// gives 0..360 degrees measured counter-clockwise from +x.
		Vector2 dir = source.sub(dest);

		float degrees = dir.angle();
		Angle[editedClickedArea] = degrees;
		Vector2 angle_nozel = getAngleNozel(editedClickedArea, false);
		Vector2 angle_nozel1 = null;
		if (openedInfantry.get(editedClickedArea).getIsDual() == 2) {
			angle_nozel1 = getAngleNozel_1(editedClickedArea, false);
		}
		Log.log("start pos :" + angle_nozel.x);
		TextureRegion bullet = null;
		float xpos = 0, ypos = 0, xpos1 = 0, ypos1 = 0;
		Animation fireAnimation = machineFire[editedClickedArea].getBulletAnimation();
		if (fireAnimation != null)
			bullet = fireAnimation.getKeyFrames()[0];
		else
			bullet = machineFire[editedClickedArea].getBulletImage()[0];

		if (angle_nozel != null) {
			xpos = (angle_nozel.x) + bullet.getRegionWidth() / 2 + machineFire[editedClickedArea].getBulletOffsetX();
			ypos = (angle_nozel.y) - bullet.getRegionHeight() / 2 - machineFire[editedClickedArea].getBulletOffsetY();
			if (angle_nozel1 != null) {
				xpos1 = (angle_nozel1.x) + bullet.getRegionWidth() / 2
						+ machineFire[editedClickedArea].getBulletOffsetX();
				ypos1 = (angle_nozel1.y) - bullet.getRegionHeight() / 2
						- machineFire[editedClickedArea].getBulletOffsetY();
			}
		}
		firestatetime[editedClickedArea] = 0;
		int bodiesCounter = 0;
		InfantryInfo inf = openedInfantry.get(editedClickedArea).getInf();
		float num_shots = inf.getShot_set();
		// Bodies are used in order, two per shot for dual machines, so getBody() must hold
		// shot_set entries, or twice that many when dual.
		for (int ic = 0; ic < num_shots; ic++) {
			Body b = openedInfantry.get(editedClickedArea).getBody().get(bodiesCounter);

			Vector2 transformed_nozel = new Vector2((xpos + bullet.getRegionWidth() / 2) / 100f,
					(ypos + bullet.getRegionHeight() / 2) / 100f);
			// The -90 offset means a shot aimed straight up (90°) gives the body zero rotation.
			float rotation = (-90 + degrees) * MathUtils.degreesToRadians;
			b.setTransform(transformed_nozel, rotation);

			bodiesCounter++;
			if (openedInfantry.get(editedClickedArea).getIsDual() == 2) {
				b = openedInfantry.get(editedClickedArea).getBody().get(bodiesCounter);
				Vector2 transformed_nozel1 = new Vector2((xpos1 + bullet.getRegionWidth() / 2) / 100f,
						(ypos1 + bullet.getRegionHeight() / 2) / 100f);
				b.setTransform(transformed_nozel1, rotation);
				bodiesCounter++;
			}
		}
		float register_hit_time = inf.getHitspeed();
		int noOfCalculatedHits = inf.getLifetime();
		// A lifetime of 0 still counts as one hit for the shot timer.
		if(noOfCalculatedHits==0)
			noOfCalculatedHits=1;
		
		openedInfantry.get(editedClickedArea).setFireBullet(bullet);
		openedInfantry.get(editedClickedArea).setStarting_pos(new Vector2(xpos, ypos));
		openedInfantry.get(editedClickedArea).setFireAnimation(machineFire[editedClickedArea].getBulletAnimation());
		openedInfantry.get(editedClickedArea).setParticleEffect(particle);
		movebodyPosition(openedInfantry.get(editedClickedArea).getBody(), mousePressed, speed, editedClickedArea,
				register_hit_time, true);
		isMachineActive[editedClickedArea] = true;

		setTimerForShot(.8f, xpos, ypos, noOfCalculatedHits, editedClickedArea);
	}

	private void OppreadyToFire(Vector2 mousePressed, float speed, int editedClickedArea) {
		ParticleEffect particle = new ParticleEffect();
		opponentInfantry.get(editedClickedArea).getInf().getRadius();
		opponentInfantry.get(editedClickedArea).getInf().getTypeofinfant();

		Vector2 source = new Vector2(mousePressed.x / 100f, mousePressed.y / 100f);
		Vector2 dest = new Vector2((allArea[editedClickedArea + 8].x + allArea[editedClickedArea + 8].getWidth() / 2f)
				/ 100f, (allArea[editedClickedArea + 8].y + allArea[editedClickedArea + 8].getHeight() / 2f) / 100f);
		Vector2 dir = source.sub(dest);

		float degrees = dir.angle();
		// the opponent's side is drawn mirrored
		Angle_Opp[editedClickedArea] = 360 - degrees;

		Vector2 angle_nozel = null;

		angle_nozel = getAngleNozel(editedClickedArea, true);
		Vector2 angle_nozel1 = null;
		if (opponentInfantry.get(editedClickedArea).getIsDual() == 2) {
			angle_nozel1 = getAngleNozel_1(editedClickedArea, true);
		}

		float xpos = 0, ypos = 0, xpos1 = 0, ypos1 = 0;

		TextureRegion bullet = null;
		Animation fireAnimation = machineFireopp[editedClickedArea].getBulletAnimation();
		if (fireAnimation != null)
			bullet = fireAnimation.getKeyFrames()[0];
		else
			bullet = machineFireopp[editedClickedArea].getBulletImage()[0];
		if (angle_nozel != null) {
			xpos = (angle_nozel.x) + bullet.getRegionWidth() / 2 + machineFireopp[editedClickedArea].getBulletOffsetX();
			ypos = (angle_nozel.y) - bullet.getRegionHeight() / 2
					- machineFireopp[editedClickedArea].getBulletOffsetY();
			if (angle_nozel1 != null) {
				xpos1 = (angle_nozel1.x) + bullet.getRegionWidth() / 2
						+ machineFireopp[editedClickedArea].getBulletOffsetX();
				ypos1 = (angle_nozel1.y) - bullet.getRegionHeight() / 2
						- machineFireopp[editedClickedArea].getBulletOffsetY();
			}
		}
		fireoppstatetime[editedClickedArea] = 0;
		int bodiesCounter = 0;
		InfantryInfo inf = opponentInfantry.get(editedClickedArea).getInf();
		float num_shots = inf.getShot_set();

		for (int ic = 0; ic < num_shots; ic++) {

			Body b = opponentInfantry.get(editedClickedArea).getBody().get(bodiesCounter);

			Vector2 transformed_nozel = (new Vector2(
					(xpos + bullet.getRegionWidth()/2) / 100f, (ypos + bullet.getRegionHeight()/2) / 100f));
			float rotation = ((180 - degrees) * MathUtils.degreesToRadians);
			b.setTransform(transformed_nozel, rotation);

			bodiesCounter++;

			if (opponentInfantry.get(editedClickedArea).getIsDual() == 2) {
				b = opponentInfantry.get(editedClickedArea).getBody().get(bodiesCounter);
				Vector2 transformed_nozel1 = new Vector2((xpos1 + bullet.getRegionWidth() / 2) / 100f,
						(ypos1 + bullet.getRegionHeight() / 2) / 100f);
				b.setTransform(transformed_nozel1, rotation);
				bodiesCounter++;
			}
		}

		float register_hit_time = inf.getHitspeed();

		opponentInfantry.get(editedClickedArea).setFireBullet(bullet);
		opponentInfantry.get(editedClickedArea).setStarting_pos(new Vector2(xpos, ypos));
		opponentInfantry.get(editedClickedArea).setFireAnimation(machineFireopp[editedClickedArea].getBulletAnimation());
		opponentInfantry.get(editedClickedArea).setParticleEffect(particle);
		movebodyPosition(opponentInfantry.get(editedClickedArea).getBody(), mousePressed, speed, editedClickedArea,
				register_hit_time, false);

	}

	private void drawCircle(Batch batch) {
		for (int i = 0; i < openedInfantry.size(); i++) {
			// attacking_pos is compared to Vector2.Zero by reference, so clearing it must assign
			// that exact instance and not a new zero vector.
			if (openedInfantry.get(i).attacking_pos != Vector2.Zero) {

				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0f, 0f, .3f);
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
				shaperenderer.setColor(.99f, 0f, 0f, .3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y,
						opponentInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
	}

	private void drawCircle() {
		if (magicCardArray != null) {
			for (int x = 0; x < magicCardArray.length; x++) {
				if (magicCardArray[x] != null) {
					Vector2 currPos = magicCardArray[x].positionVector;
					// A card counts as active only when both coordinates are non-zero, so a
					// position on either axis line is treated as inactive.
					if (currPos.x != 0 && currPos.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						static_radius = magicCardArray[x].pc.radius * 100f;

						Gdx.gl.glDisable(GL20.GL_BLEND);
						batch.begin();
						checkActionForPower(x, magicCardArray[x].pc.typeofcard, currPos, static_radius);
						batch.end();
					}
				}
			}
		}
		if (oppPowerList != null) {
			for (int x = 0; x < oppPowerList.size(); x++) {
				if (oppPowerList.get(x) != null) {
					MagicCard mPower = oppPowerList.get(x);
					Vector2 currPos = mPower.positionVector;
					if (currPos.x != 0 && currPos.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
						Gdx.gl.glDisable(GL20.GL_BLEND);
						static_radius  = mPower.pc.radius*100f;

						batch.begin();
						checkActionForOppPower(x, oppPowerList.get(x).pc.typeofcard, currPos, static_radius);
						batch.end();
					}
				}
			}
		}
	}

	private void checkActionForPower(int current_index, int typeofcard, Vector2 pos, float static_radius) {
		ParticleEffect particle = null;
		// Only power-up slots 0 to 3 have a particle effect. Any other index, or a null effect,
		// draws nothing.
		switch (current_index) {
		case 0:
			if (particleEffect[0] != null)
				particle = particleEffect[0];
			break;
		case 1:
			if (particleEffect[1] != null)
				particle = particleEffect[1];
			break;
		case 2:
			if (particleEffect[2] != null)
				particle = particleEffect[2];
			break;
		case 3:
			if (particleEffect[3] != null)
				particle = particleEffect[3];
			break;

		}
		if (particle != null) {
			particle.setPosition(pos.x, pos.y);
			particle.start();
			particle.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

}
