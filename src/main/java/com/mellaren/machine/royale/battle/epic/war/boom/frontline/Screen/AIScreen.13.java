package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {

	/**
	 * Current tower health, where 0 means destroyed. The *static fields below hold the cap that
	 * healPower restores to.
	 */
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;
	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;
	private int towerDownCRight = 1200;
	private int towerDownRight = 1200;

	private int towerUpLeftstatic = 1200;
	private int towerUpCLeftstatic = 1200;
	private int towerUpCRightstatic = 1200;
	private int towerUpRightstatic = 1200;
	private int towerDownLeftstatic = 1200;
	private int towerDownRightstatic = 1200;
	private int towerDownCLeftstatic = 1200;
	private int towerDownCRightstatic = 1200;
	/**
	 * allArea index minus one (1–6), or -1 when nothing is selected. The machine slot is
	 * selected_weapon - 1.
	 */
	private int selected_weapon = -1;
	private boolean wrong_area = false;
	private boolean down;
	private boolean isGameOver = false;
	private int wrongalfa = 0;
	private Rectangle allArea[];
	private Rectangle[] powerupSlot;
	/**
	 * Indexed by machine slot 0–5, which is allArea index minus 2.
	 */
	private boolean[] restartPos = new boolean[6];
	private ArrayList<Card> openedInfantry;
	private ArrayList<Card> opponentInfantry;
	MagicCard magicCardArray[];
	private Timer wrongAreaTimer;
	private MachineFire machineFire[] = new MachineFire[6];
	private MachineFire machineFireopp[] = new MachineFire[6];
	private boolean[] isMachineActive = new boolean[6];
	/**
	 * Turret angles in degrees, where 90 points straight up.
	 */
	private float Angle[] = { 90, 90, 90, 90, 90, 90 };
	private float firestatetime[] = new float[6];
	private float fireoppstatetime[] = new float[6];
	private float Angle_Opp[] = { 90, 90, 90, 90, 90, 90 };
	private int[] boostPosPlayer, boostPosOppPlayer, freezePlayer, freezeOppPlayer;
	private float appliedBoost;
	private SoundAsset soundasset;
	public SpriteBatch batch;
	private ShapeRenderer shaperenderer;
	public GameTexture texture;
	ArrayList<MagicCard> oppPowerList;

	/**
	 * poison damage applied on a tower by the given percentage
	 */
	private void poisionPower(int target, float value, boolean down) {

		// Maps allArea indices to tower cases 0–3. Player slots are 2–7 (minus 2) and opponent
		// slots start at 8 (minus 8). For example, 4 down is case 2 (down left) and 9 up is case 1
		// (up center right). Results of 4 or more hit default and do nothing.
		if (down) {
			if (target < 8 && down)
				target -= 2;
		} else {
			if (target > 7) {
				target -= 8;
			}
		}
		// value arrives as a percentage and the loss scales with current health: 25 on a 1200
		// tower gives 1200 - 300 = 900, then 675 on a second hit. The int cast truncates, and only
		// values over 100 can go below zero, hence the clamp.
		value = value * 0.01f; // converting int value to percentage value
		switch (target) {
		case 0:
			if (down) {
				// A tower at 0 is destroyed and stays at 0.
				if (towerDownCLeft != 0) { // down Center Left Area
					towerDownCLeft = (int) (towerDownCLeft - (float)towerDownCLeft * value);
					if (towerDownCLeft < 0) {
						towerDownCLeft = 0;
					}
				}
			} else {
				if (towerUpCLeft != 0) { // up Center Left Area
					towerUpCLeft = (int) (towerUpCLeft - (float)towerUpCLeft * value);
					if (towerUpCLeft < 0) {
						towerUpCLeft = 0;
					}
				}
			}
			break;
		case 1:
			if (down) { // down Center Right Area
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight - (float)towerDownCRight * value);
					if (towerDownCRight < 0) {
						towerDownCRight = 0;
					}
				}
			} else { // up Center Right Area
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight - (float)towerUpCRight * value);
					if (towerUpCRight < 0) {
						towerUpCRight = 0;
					}
				}
			}
			break;
		case 2:
			if (down) { // down Left Area
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft - (float)towerDownLeft * value);
					if (towerDownLeft < 0) {
						towerDownLeft = 0;
					}
				}
			} else {
				if (towerUpLeft != 0) { // up Left Area
					towerUpLeft = (int) (towerUpLeft - (float)towerUpLeft * value);
					if (towerUpLeft < 0) {
						towerUpLeft = 0;
					}
				}
			}
			break;
		case 3:
			if (down) { // down Right Area
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight - (float)towerDownRight * value);
					if (towerDownRight < 0) {
						towerDownRight = 0;
					}
				}
			} else { // up Right Area
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight - (float)towerUpRight * value);
					if (towerUpRight < 0) {
						towerUpRight = 0;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * heals a tower by the given percentage, capped at its initial health.
	 * Destroyed towers are not healed.
	 */
	private void healPower(int target, float value, boolean down) {
		// Unlike poisionPower, the offset is always subtracted, so the caller must pass 2–5 for
		// down and 8–11 for up.
		if (down) {
			target -= 2;
		} else {
			target -= 8;
		}
		value = value * 0.01f;

		switch (target) {
		case 0:
			if (down) { // down Center Left Area
				if (towerDownCLeft != 0) {

					// Healing scales with current health and is capped at the starting value: 600
					// at 50 gives 900, and 1000 at 50 gives 1500, capped to 1200.
					towerDownCLeft = (int) (towerDownCLeft + (float)towerDownCLeft * value);
					if (towerDownCLeft > towerDownCLeftstatic) {
						towerDownCLeft = towerDownCLeftstatic;
					}
				}
			} else {
				if (towerUpCLeft != 0) { // up Center Left Area
					towerUpCLeft = (int) (towerUpCLeft + (float)towerUpCLeft * value);
					if (towerUpCLeftstatic < towerUpCLeft) {
						towerUpCLeft = towerUpCLeftstatic;
					}
				}
			}
			break;
		case 1:
			if (down) { // down Center Right Area
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight + (float)towerDownCRight * value);
					if (towerDownCRightstatic < towerDownCRight) {
						towerDownCRight = towerDownCRightstatic;
					}
				}
			} else { // up Center Right Area
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight + (float)towerUpCRight * value);
					if (towerUpCRightstatic < towerUpCRight) {
						towerUpCRight = towerUpCRightstatic;
					}
				}
			}
			break;
		case 2:
			if (down) { // down Left Area
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft + (float)towerDownLeft * value);
					if (towerDownLeftstatic < towerDownLeft) {
						towerDownLeft = towerDownLeftstatic;
					}
				}
			} else {
				if (towerUpLeft != 0) { // up Left Area
					towerUpLeft = (int) (towerUpLeft + (float)towerUpLeft * value);
					if (towerUpLeftstatic < towerUpLeft) {
						towerUpLeft = towerUpLeftstatic;
					}
				}
			}
			break;
		case 3:
			if (down) { // down Right Area
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight + (float)towerDownRight * value);
					if (towerDownRightstatic < towerDownRight) {
						towerDownRight = towerDownRightstatic;
					}
				}
			} else { // up Right Area
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight + (float)towerUpRight * value);
					if (towerUpRightstatic < towerUpRight) {
						towerUpRight = towerUpRightstatic;
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * freezing machines for the specified seconds
	 */
	private void freezemachine(boolean user, long time, String val, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.freeze != null) {
				soundplay(soundasset.freeze);
			}
		}
		String[] units = null;
		// An empty val sets no frozen list, but the sound still plays and the timer is still
		// scheduled. Entries that are not integers make parseInt throw.
		if (!val.isEmpty()) {
			if (val.contains("#")) {
				units = val.split("#");
			} else {
				units = new String[] { val };
			}
		}
		if (units != null) {
			if (user) {
				freezePlayer = new int[units.length];
				for (int i = 0; i < units.length; i++) {
					freezePlayer[i] = Integer.parseInt(units[i]);
				}

			} else {
				freezeOppPlayer = new int[units.length];
				for (int i = 0; i < units.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(units[i]);
				}
			}
		}
		// Runs once after time seconds. takeAction indexes magicCardArray for the user and
		// oppPowerList for the opponent.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (user) {
					freezePlayer = null;
					magicCardArray[takeAction].positionVector = Vector2.Zero;
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
				}

			}
		}, time);
	}

	/**
	 * applies a boost to the listed machine positions for a limited time
	 */
	private void respawning(boolean user, long time, int value, String val, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.fireball_fire != null) {
				soundplay(soundasset.rage);
			}
		}
		String[] units = null;
		if (!val.isEmpty()) {
			if (val.contains("#")) {
				units = val.split("#");
			} else {
				units = new String[] { val };
			}
		}
		if (units != null) {
			if (user) {
				boostPosPlayer = new int[units.length];
				// A percentage, so 30 becomes 0.3. This one field serves both sides, so a later
				// boost overwrites an earlier one and either side's expiry resets it to 0.
				appliedBoost = (float) value / 100.0f;
				for (int i = 0; i < units.length; i++) {

					boostPosPlayer[i] = Integer.parseInt(units[i]);
					try {
						int data = boostPosPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}

				}

			} else {
				boostPosOppPlayer = new int[units.length];
				appliedBoost = (float) value / 100.0f;
				for (int i = 0; i < units.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(units[i]);
					try {
						int data = boostPosOppPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}

				}

			}
		}

		// clears the boost after ten one-second ticks
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				if (time >= 10) {
					cancel();
					if (user) {
						boostPosPlayer = null;
						appliedBoost = 0;
						magicCardArray[takeAction].positionVector = Vector2.Zero;

					} else {
						boostPosOppPlayer = null;
						appliedBoost = 0;
						oppPowerList.get(takeAction).positionVector = Vector2.Zero;

					}
				}
				time++;
			}
		}, 1f, 1f);

	}

	/**
	 * checks the touch and selects the touched machine or magic card
	 */
	private boolean selectPlayerInfantary(float x, float y) {

		int tempslector = -1;

		// Only the player's slots, allArea 2–7.
		for (int i = 2; i < 8; i++) {
			if (allArea[i] != null) {
				if (allArea[i].contains(x, y)) {
					
					int towerId = i - 2;
					// Only slots 0–3 have towers, so slots 4 and 5 are never skipped as destroyed.
					if ((towerId == 2 && towerDownLeft == 0)    // down left tower 
							|| (towerId == 3 && towerDownRight == 0)  // down right tower
							|| (towerId == 0 && towerDownCLeft == 0)    // down center left tower
							|| (towerId == 1 && towerDownCRight == 0)) { //   down center right tower
						continue;
					}
					if (isMachineActive[i - 2] || restartPos[i - 2] || (towerId >= openedInfantry.size())) { // machine reloading, dont allow to fire
						continue;
					}
					
					// Touching the slot that is already selected leaves tempslector unset, so the
					// touch falls through to the magic card check.
					if (selected_weapon != i - 1) {
						tempslector = i - 1;
					}

					if (freezeOppPlayer == null) { // not frozen
						continue;
					}
					boolean emtyField = false;
					// freezeOppPlayer holds allArea indices, and a touch on a frozen slot ends the
					// call with nothing selected.
					for (int j = 0; j < freezeOppPlayer.length; j++) {

						if (freezeOppPlayer[j] == i) {
							emtyField = true;
							break;
						}
					}
					if (emtyField) {
						return false;
					}
				}
			}

		}
		// Returns true only when a different machine was selected. If slots overlap, the last
		// match wins.
		if (tempslector != -1) {
			selected_weapon = tempslector;
			return true;
		}

		// Any card that is already selected or used is cleared on every touch that reaches here,
		// so touching a selected card again deselects it.
		for (int j = 0; j < magicCardArray.length; j++) {
			if (magicCardArray[j].isSelected == -1 && !magicCardArray[j].isUsed) { // magic card is not selected and not used
				if (powerupSlot[j].contains(x, y)) { // if magic card touched, activates it, will be used later..
					magicCardArray[j].isSelected = magicCardArray[j].pc.typeofcard;
					selected_weapon = -1; // as the magic card is selected , deselect the selected infantry card which was selected before magic card
					// selected.
				}
			} else {
				magicCardArray[j].isSelected = -1; // card already selected or used, deselects the card.
			}
		}

		return false; // returns false if magic card is only selected, as both infantry and magic card are mutually
						// exclusive
	}

	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null) {
			// Drops pending tasks so the warning ends 0.7 s after the latest wrong touch, not the
			// first one.
			wrongAreaTimer.clear();
		}
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {

				wrong_area = false;
			}
		}, 0.7f);
	}

	private void wrongAreaTouch() {
		if (wrong_area) {
			// Alpha is wrongalfa/255 and drops by one each call until it reaches 0.
			if (wrongalfa > 0) {
				wrongalfa--;
			}
			// Blending is needed for the tint alpha to show, and is turned off again so later
			// drawing is not blended.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeType.Filled);
			shaperenderer.setColor(new Color(0.99f, 0.184f, 0.184f, wrongalfa / 255f));
			// Tints the player's own half: the bottom when down, the top otherwise.
			if (down) {
				shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			} else {
				shaperenderer.rect(0, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			}
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void selectedInfantaryAreaTouch() {
		if (selected_weapon != -1) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.begin();

			// selected_weapon + 1 maps back to the allArea index of the slot.
			batch.draw(texture.selection_ring, allArea[selected_weapon + 1].x, allArea[selected_weapon + 1].y);

			batch.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void readyToFire(Vector2 fireDest, float speed, int i) {

		ParticleEffect pe = new ParticleEffect();
		// Pixel positions are divided by 100 to get physics-world units.
		Vector2 target = new Vector2((float) fireDest.x / 100f,
				(float) fireDest.y / 100f);
		Vector2 startpos = new Vector2(
				(float) (allArea[i + 2].x + allArea[2].getWidth() / 2) / 100f,
				(float) (allArea[i + 2].y + allArea[2].getHeight() / 2) / 100f);
		
		Vector2 vec = target.sub(startpos);
		// Degrees counterclockwise from +x, measured from the slot centre to the target.
		float versionGetAngle = vec.angle();
		Angle[i] = versionGetAngle;		
		Vector2 Nozleposition = getAngleNozel(i, false);
		Vector2 Nozleposition_1 = (openedInfantry.get(i).getIsDual() == 2) ? getAngleNozel_1(i, false) : null;
		TextureRegion[] keyframes;
		Animation fireanimation;
		if (machineFire[i].getBulletAnimation() != null) {
			fireanimation = machineFire[i].getBulletAnimation();
			keyframes = fireanimation.getKeyFrames();
		} else {
			keyframes = machineFire[i].getBulletImage();
		}
		float x2 = 0, y2 = 0;
		float x1 = 0, y1 = 0;
		// If there is no nozzle position, the bullet spawns at 0,0.
		if (Nozleposition != null) {
			x1 = Nozleposition.x + keyframes[0].getRegionWidth() / 2
					+ (machineFire[i].getBulletOffsetX());
			y1 = Nozleposition.y - keyframes[0].getRegionHeight() / 2 - (machineFire[i].getBulletOffsetY());

			if (Nozleposition_1 != null) {
				x2 = Nozleposition_1.x + keyframes[0].getRegionWidth() / 2
						+ (machineFire[i].getBulletOffsetX());
				y2 = Nozleposition_1.y - keyframes[0].getRegionHeight() / 2 - (machineFire[i].getBulletOffsetY());
			}
		}
		// Restarts this slot's fire state time for the new shot.
		firestatetime[i] = 0;
		InfantryInfo infantry = openedInfantry.get(i).getInf();
		float numberOfRays = infantry.getShot_set();
		// Transform bullet position and rotation
		int k = 0;
		// The body list must hold shot_set bodies, or twice that when isDual is 2. k steps one or
		// two per ray, so shot_set 3 dual uses indexes 0–5. All rays from one barrel share its
		// position and angle.
		for (int z = 0; z < numberOfRays; z++) {

			Body tbody = openedInfantry.get(i).getBody().get(k);

			Vector2 pos = new Vector2((x1 + keyframes[0].getRegionWidth() / 2) / 100f,
					(y1 + keyframes[0].getRegionHeight() / 2) / 100f);
			// A target straight up (90) gives body rotation 0.
			float angle = -90 + versionGetAngle;
			angle = angle * MathUtils.degRad;
			tbody.setTransform(pos, angle);
			k++;
			if (openedInfantry.get(i).getIsDual() == 2) {
				Body tbody_1 = openedInfantry.get(i).getBody().get(k);
				Vector2 pos_1 = new Vector2((x2 + keyframes[0].getRegionWidth() / 2) / 100f,
						(y2 + keyframes[0].getRegionHeight() / 2) / 100f);
				tbody_1.setTransform(pos_1, angle);
				k++;
			}
		}

		float gpspeed = infantry.getHitspeed();
		openedInfantry.get(i).setFireBullet(keyframes[0]);
		openedInfantry.get(i).setStarting_pos(new Vector2(x1, y1));
		openedInfantry.get(i).setFireAnimation(machineFire[i].getBulletAnimation());
		openedInfantry.get(i).setParticleEffect(pe);
		movebodyPosition(openedInfantry.get(i).getBody(), fireDest, speed, i, gpspeed, true);

		int lifetime = infantry.getLifetime();
		// A lifetime of 0 is raised to 1 for the shot timer.
		lifetime = lifetime == 0 ? 1 : lifetime;
		// Makes selectPlayerInfantary skip this slot.
		isMachineActive[i] = true;
		setTimerForShot(0.8f, x1, y1, lifetime, i);

	}

	private void OppreadyToFire(Vector2 fireDest, float speed, int i) {

		ParticleEffect pe = new ParticleEffect();

		opponentInfantry.get(i).getInf().getRadius();
		opponentInfantry.get(i).getInf().getTypeofinfant();

		Vector2 target = new Vector2((float) fireDest.x / 100f,
				(float) fireDest.y / 100f);
		// Opponent slots are allArea i + 8.
		Vector2 startpos = new Vector2(
				(float) (allArea[i + 8].x + allArea[i + 8].getWidth() / 2) / 100f,
				(float) (allArea[i + 8].y + allArea[i + 8].getHeight() / 2) / 100f);
		Vector2 vec = target.sub(startpos);
		float versionGetAngle = vec.angle();
		// Mirrors the angle for the opponent's side: a target straight down (270) gives 90.
		Angle_Opp[i] = 360 - versionGetAngle;
		Vector2 Nozleposition = getAngleNozel(i, true);
		Vector2 Nozleposition_1 = (opponentInfantry.get(i).getIsDual() == 2) ? getAngleNozel_1(i, true) : null;
		TextureRegion[] keyframes;
		Animation fireanimation;
		if (machineFireopp[i].getBulletAnimation() != null) {
			fireanimation = machineFireopp[i].getBulletAnimation();
			keyframes = fireanimation.getKeyFrames();
		} else {
			keyframes = machineFireopp[i].getBulletImage();
		}
		float x2 = 0, y2 = 0;
		float x1 = 0, y1 = 0;
		if (Nozleposition != null) {
			x1 = Nozleposition.x + keyframes[0].getRegionWidth() / 2
					+ (machineFireopp[i].getBulletOffsetX());
			y1 = Nozleposition.y - keyframes[0].getRegionHeight() / 2 - (machineFireopp[i].getBulletOffsetY());
			if (Nozleposition_1 != null) {
				x2 = Nozleposition_1.x + keyframes[0].getRegionWidth() / 2
						+ (machineFireopp[i].getBulletOffsetX());
				y2 = Nozleposition_1.y - keyframes[0].getRegionHeight() / 2 - (machineFireopp[i].getBulletOffsetY());
			}
		}
		fireoppstatetime[i] = 0;
		InfantryInfo infantry = opponentInfantry.get(i).getInf();
		float numberOfRays = infantry.getShot_set();

		// Transform bullet position and rotation
		int k = 0;
		for (int z = 0; z < numberOfRays; z++) {

			Body tbody = opponentInfantry.get(i).getBody().get(k);

			Vector2 pos = new Vector2((x1 + keyframes[0].getRegionWidth() / 2) / 100f,
					(y1 + keyframes[0].getRegionHeight() / 2) / 100f);
			// A target straight down (270) gives body rotation -90 degrees.
			float angle = 180 - versionGetAngle;
			angle = angle * MathUtils.degRad;
			tbody.setTransform(pos, angle);
			k++;

			if (opponentInfantry.get(i).getIsDual() == 2) {
				Body tbody_1 = opponentInfantry.get(i).getBody().get(k);
				Vector2 pos_1 = new Vector2((x2 + keyframes[0].getRegionWidth() / 2) / 100f,
						(y2 + keyframes[0].getRegionHeight() / 2) / 100f);
				tbody_1.setTransform(pos_1, angle);
				k++;
			}

		}

		float gpspeed = infantry.getHitspeed();
		opponentInfantry.get(i).setFireBullet(keyframes[0]);
		opponentInfantry.get(i).setStarting_pos(new Vector2(x1, y1));
		opponentInfantry.get(i).setFireAnimation(machineFireopp[i].getBulletAnimation());
		opponentInfantry.get(i).setParticleEffect(pe);
		movebodyPosition(opponentInfantry.get(i).getBody(), fireDest, speed, i, gpspeed, false);
	}
}
