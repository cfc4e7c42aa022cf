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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Tutorial battle screen. tutorial_progress decides which touches are accepted at each step.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

	private ArrayList<Card> openedInfantry;
	public SpriteBatch batch;
	public GameTexture texture;
	private ArrayList<Card> opponentInfantry;

	/**
	 * Current tower HP, where 0 means destroyed. The matching ...static fields below hold each
	 * tower's maximum and serve as the heal cap.
	 */
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
   
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;
	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;;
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

	private ShapeRenderer shaperenderer;
	private Rectangle[] allArea;

	private int selected_weapon = -1;
	private boolean wrong_area = false;
	private boolean isGameOver = false;
	private Timer wrongAreaTimer;
	private int wrongalfa = 0;
	private Rectangle[] powerupSlot;

	/**
	 * Per-slot state for the six player positions 0–5, where the area index is position + 2.
	 * Opponent positions use area position + 8.
	 */
	private boolean[] restartPos = new boolean[6];
	private MachineFire[] machineFire = new MachineFire[6];
	private MachineFire[] machineFireopp = new MachineFire[6];
	private boolean[] isMachineActive = new boolean[6];
	private float[] Angle = { 90f, 90f, 90f, 90f, 90f, 90f };
	private float[] firestatetime = new float[6];
	private float[] fireoppstatetime = new float[6];
	private float[] Angle_Opp = { 90f, 90f, 90f, 90f, 90f, 90f };

	private int tutorial_progress;
	private int[] boostPosPlayer;
	private int[] boostPosOppPlayer;
	private int[] freezePlayer;
	private int[] freezeOppPlayer;
	private float appliedBoost;

	ArrayList<MagicCard> oppPowerList;
	MagicCard magicCardArray[];

	private SoundAsset soundasset;

	/**
	 * Heals a tower by a percent of its current HP, capped at its static maximum. Towers at 0 stay
	 * destroyed. Opponent areas 8–11 map to the upper towers and player areas 2–5 to the lower
	 * ones; any other area does nothing. Example: 1000 HP healed by 25 gives 1250, capped to 1200.
	 */
	private void healPower(final int area, float percent, boolean isPlayer) {
		float applied_boost = percent * .01f;
		if (!isPlayer) {
			switch (area - 8) {
			case 0:
				if (towerUpCLeft != 0) {
					// The int cast drops the fraction: 101 HP healed by 1% gives 102.01, stored as
					// 102.
					towerUpCLeft = (int) (towerUpCLeft + towerUpCLeft * applied_boost);
					if (towerUpCLeftstatic < towerUpCLeft) {
						towerUpCLeft = towerUpCLeftstatic;
					}

				}
				break;
			case 1:
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight + towerUpCRight * applied_boost);
					if (towerUpCRightstatic < towerUpCRight) {
						towerUpCRight = towerUpCRightstatic;
					}

				}
				break;
			case 2:
				if (towerUpLeft != 0) {
					towerUpLeft = (int) (towerUpLeft + towerUpLeft * applied_boost);
					if (towerUpLeftstatic < towerUpLeft) {
						towerUpLeft = towerUpLeftstatic;
					}

				}
				break;
			case 3:
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight + towerUpRight * applied_boost);
					if (towerUpRightstatic < towerUpRight) {
						towerUpRight = towerUpRightstatic;
					}

				}
				break;
			}

		} else {
			switch (area - 2) {
			case 0:
				if (towerDownCLeft != 0) {
					towerDownCLeft = (int) (towerDownCLeft + towerDownCLeft * applied_boost);
					if (towerDownCLeftstatic < towerDownCLeft) {
						towerDownCLeft = towerDownCLeftstatic;
					}

				}
				break;
			case 1:
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight + towerDownCRight * applied_boost);
					if (towerDownCRightstatic < towerDownCRight) {
						towerDownCRight = towerDownCRightstatic;
					}

				}
				break;
			case 2:
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft + towerDownLeft * applied_boost);
					if (towerDownLeftstatic < towerDownLeft) {
						towerDownLeft = towerDownLeftstatic;
					}

				}
				break;
			case 3:
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight + towerDownRight * applied_boost);
					if (towerDownRightstatic < towerDownRight) {
						towerDownRight = towerDownRightstatic;
					}

				}
				break;
			}
		}
	}

	/**
	 * areaId is a "#"-separated list of area numbers, e.g. "2#5" gives {2, 5}. Each call replaces
	 * that side's previous list. An empty id leaves the list as it was, but the timer still runs.
	 * The delay is in seconds, as Timer.schedule takes seconds.
	 */
	private void freezemachine(final boolean Player, final long time, String areaId, final int takeAction) {		
		if (!isGameOver) {
			soundasset.freeze.play();
		}
		String arId[] = null;

		if (!areaId.isEmpty()) {
			if (areaId.contains("#")) {
				arId = areaId.split("#");
			} else {
				arId = new String[] { areaId };
			}
		}
		if (arId != null) {
			if (Player) {
				freezePlayer = new int[arId.length];
				for (int i = 0; i < arId.length; i++) {
					freezePlayer[i] = Integer.parseInt(arId[i]);

				}
			} else {
				freezeOppPlayer = new int[arId.length];
				for (int i = 0; i < arId.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(arId[i]);
				}
			}
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// When the delay ends the whole list is cleared, including ids set by a later
				// call. The card's position goes back to Vector2.Zero.
				if (Player) {
					freezePlayer = null;
					magicCardArray[takeAction].positionVector = Vector2.Zero;
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
				}

			}
		}, time);
	}

	private void respawning(final boolean Player, final long time, int boost, String areaId,
			final int takeAction) {
		if (!isGameOver) {
			soundasset.rage.play();
		}
		String arId[] = null;
		int applied_boost = 0;
		if (!areaId.isEmpty()) {
			if (areaId.contains("#")) {
				arId = areaId.split("#");
			} else {
				arId = new String[] { areaId };
			}
		}
		if (arId != null) {
			if (Player) {
				boostPosPlayer = new int[arId.length];
				applied_boost = boost;
				appliedBoost = (applied_boost) / 100f;
				for (int i = 0; i < arId.length; i++) {
					boostPosPlayer[i] = Integer.parseInt(arId[i]);
					try {
						boostPosPlayer[i] = Integer.parseInt(arId[i]);
					} catch (Exception ex) {
						Log.log("exception respawning :" + ex.getLocalizedMessage());
					}

				}
			} else {

				boostPosOppPlayer = new int[arId.length];
				applied_boost = boost;
				// appliedBoost is one field shared by both sides. Each call overwrites it, and
				// either side's expiry resets it to 0. A boost of 30 gives 0.3.
				appliedBoost = (applied_boost) / 100f;
				for (int i = 0; i < arId.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(arId[i]);
					try {
						boostPosOppPlayer[i] = Integer.parseInt(arId[i]);
					} catch (Exception ex) {
						Log.log("exception respawning :" + ex.getLocalizedMessage());
					}

				}
			}
		}

		// Ticks once a second; the boost is cleared after ten ticks
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				// The check runs before the increment. With a one second delay and interval, the
				// boost is cleared on the eleventh run, about 11 s after scheduling.
				if (time >= 10) {
					this.cancel();
					if (Player) {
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
		}, 1, 1);
	}

	private boolean selectPlayerInfantary(float positionX, float positionY) {
		int selected = -1;
	
		for (int i = 2; i < 8; i++) {
		
			if (allArea[i] != null) {
				if (allArea[i].contains(positionX, positionY)) {
					int position = i - 2;
					if (position == 2 && towerDownLeft == 0) {
						continue;
					}
					if (position == 3 && towerDownRight == 0) {
						continue;
					}
					// These arrays are indexed by position (i − 2). A slot that is firing or
					// restarting cannot be picked.
					if (isMachineActive[i - 1 - 1] || restartPos[i - 1 - 1]) {
						continue;
					}
					if (position < openedInfantry.size()) {
						if (tutorial_progress == 0) {
							// At tutorial step 0 only area 3, the second player slot, is accepted,
							// and picking it moves to step 1.
							if (selected_weapon != (i - 1) && i - 1 == 2) {
								// selected_weapon holds the area index minus one, which is
								// position + 1. Area 3 stores 2.
								selected = (i - 1);
								tutorial_progress = 1;
							}
						} else if (tutorial_progress != 7 && tutorial_progress != 8) {
							if (selected_weapon != (i - 1)) {
								selected = (i - 1);
							}
							if(tutorial_progress==3){
								tutorial_progress=4;
							}
							

						}
					

						if (freezeOppPlayer != null) {
							for (int j = 0; j < freezeOppPlayer.length; j++) {
								// Freeze ids are area indices (2–7), since they are compared with
								// i. A frozen slot ends selection at once with false.
								if (freezeOppPlayer[j] == i) {
									return false;
								}
							}
						}

					}
				}
			}
		}

		if (selected != -1) {

			selected_weapon = selected;
			return true;
		} else {
			// Power-up slots respond only at step 7 (slot 0, moves to step 8) and at step 11 (slot
			// 1, moves to step 12).
			if (tutorial_progress == 7 || tutorial_progress == 11) {
				int length = 1;
				if (tutorial_progress > 8) {
					length = magicCardArray.length;
				}
				for (int i = 0; i < length; i++) {

					if (tutorial_progress > 11) {

						if ((magicCardArray[i].isSelected == -1) && !magicCardArray[i].isUsed) {
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
							}
						} else {
							if(tutorial_progress!=9){
								magicCardArray[i].isSelected = -1;	
							}
						}
					} else {
						if (tutorial_progress == 7) {
							i = 0;
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
								tutorial_progress = 8;
							}
						} else if (tutorial_progress == 11) {
							i = 1;
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
								tutorial_progress = 12;
								Log.log("tutorial selectPlayerInfantary:"+tutorial_progress);
							}
						
						}
					}
				}
			}
		}
		// Returns true only when a machine slot was chosen. Power-up picks return false.
		return false;
	}

	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null) {
			wrongAreaTimer.clear();
		}
		ShowMovingText("Its your Territory");
		// wrong_area drops 0.7 s after the latest wrong touch. Clearing first restarts that window
		// rather than stacking resets.
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				wrong_area = false;
			}
		}, 0.7f);
	}

	private void wrongAreaTouch() {
		if (wrong_area) {
			// The fade moves one alpha step per call. From 255 it takes 255 frames to clear, about
			// 4 s at 60 fps.
			if (wrongalfa > 0) {
				wrongalfa--;
			}
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(.99f, .184f, .184f, wrongalfa / 255f));
			// This tints the lower half of the screen, the player's own side.
			shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

	private void selectedInfantaryAreaTouch() {

		if (selected_weapon != -1) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.begin();
			// Adding one restores the area index: a stored 2 draws the ring on allArea[3].
			batch.draw(texture.selection_ring, allArea[(selected_weapon + 1)].x, allArea[(selected_weapon + 1)].y);
			batch.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

	private void readyToFire(Vector2 attacking_pos, float speed, int indexing) {
		Log.log("ready to fire");
		ParticleEffect effect = new ParticleEffect();
		Vector2 attacking_pos_radian = new Vector2(attacking_pos.x / 100f, attacking_pos.y / 100f);
		// Every slot's centre is taken with area 2's size. Dividing by 100 turns screen pixels
		// into body units, matching the /100 on the target and on the bullet start.
		Vector2 my_pos_radian = new Vector2((allArea[indexing + 2].x + allArea[2].getWidth() / 2) / 100f,
				(allArea[indexing + 2].y + allArea[2].getHeight() / 2) / 100f);

		Vector2 Diff = attacking_pos_radian.sub(my_pos_radian);
		float angle = Diff.angle();
		Angle[indexing] = angle;

		Vector2 nozel_pos = getAngleNozel(indexing, false);
		Vector2 nozel_pos1 = null;
		if (openedInfantry.get(indexing).getIsDual() == 2) {
			nozel_pos1 = getAngleNozel_1(indexing, false);
		}
		TextureRegion arr[] = null;
		Animation bullet = machineFire[indexing].getBulletAnimation();
		if (bullet != null) {
			arr = bullet.getKeyFrames();
		} else {
			arr = machineFire[indexing].getBulletImage();
		}
		float ex = 0, ey = 0,ex1=0,ey1 = 0;
		if (nozel_pos != null) {
			ex = (nozel_pos.x + arr[0].getRegionWidth() / 2) + machineFire[indexing].getBulletOffsetX();
			ey = (nozel_pos.y - arr[0].getRegionHeight() / 2) - machineFire[indexing].getBulletOffsetY();
			if( nozel_pos1 !=null){
				ex1 = (nozel_pos1.x + arr[0].getRegionWidth() / 2) + machineFire[indexing].getBulletOffsetX();
				ey1 = (nozel_pos1.y - arr[0].getRegionHeight() / 2) - machineFire[indexing].getBulletOffsetY();
			}
		}
		firestatetime[indexing] = 0;
		InfantryInfo inf = openedInfantry.get(indexing).getInf();
		float shot_set = inf.getShot_set();
		int count = 0;
		// Each round takes one body, or two for a dual machine, in order from getBody(). So
		// shot_set 3 on a dual machine needs 6 bodies in the list.
		for (int i = 0; i < shot_set; i++) {

			Body body = openedInfantry.get(indexing).getBody().get(count);
			Vector2 vector = new Vector2((arr[0].getRegionWidth() / 2 + ex) / 100f,
					(arr[0].getRegionHeight() / 2 + ey) / 100f);
			// The rotation is angle minus 90 degrees, so a shot straight up (90°) has rotation 0.
			body.setTransform(vector, (angle + (-90)) * MathUtils.degreesToRadians);
		
			count++;
			if (openedInfantry.get(indexing).getIsDual() == 2) {
				body = openedInfantry.get(indexing).getBody().get(count);
				vector = new Vector2((arr[0].getRegionWidth() / 2 + ex1) / 100f,
						(arr[0].getRegionHeight() / 2 + ey1) / 100f);
				body.setTransform(vector, (angle + (-90)) * MathUtils.degreesToRadians);
			
				count++;
			}
		}

		float hitspeed = inf.getHitspeed();

		openedInfantry.get(indexing).setFireBullet(arr[0]);
		openedInfantry.get(indexing).setStarting_pos(new Vector2(ex, ey));
		openedInfantry.get(indexing).setFireAnimation(machineFire[indexing].getBulletAnimation());
		openedInfantry.get(indexing).setParticleEffect(effect);
		movebodyPosition(openedInfantry.get(indexing).getBody(), attacking_pos, speed, indexing, hitspeed, true);
		int lftime = inf.getLifetime();
		// A lifetime of 0 is treated as 1.
		if (lftime == 0) {
			lftime = 1;
		}
		// The slot is marked active before the shot timer starts, so selectPlayerInfantary skips
		// it meanwhile.
		isMachineActive[indexing] = true;
		setTimerForShot(.8f, ex, ey, lftime, indexing);
	}

	private void OppreadyToFire(Vector2 attacking_pos, float speed, int indexing) {
		ParticleEffect effect = new ParticleEffect();
		opponentInfantry.get(indexing).getInf().getRadius();
		opponentInfantry.get(indexing).getInf().getTypeofinfant();
		Vector2 attacking_pos_radian = new Vector2(attacking_pos.x / 100f, attacking_pos.y / 100f);
		Vector2 my_pos_radian = new Vector2((allArea[indexing + 8].x + allArea[indexing + 8].getWidth() / 2) / 100f,
				(allArea[indexing + 8].y + allArea[indexing + 8].getHeight() / 2) / 100f);
		Vector2 Diff = attacking_pos_radian.sub(my_pos_radian);
		float angle = Diff.angle();
		// The opponent angle is stored mirrored. A target straight below (270°) gives 360 − 270 =
		// 90.
		Angle_Opp[indexing] = 360 - angle;
		Vector2 nozel_pos = getAngleNozel(indexing, true);
		Vector2 nozel_pos1 = null;
		if (opponentInfantry.get(indexing).getIsDual() == 2) {
			nozel_pos1 = getAngleNozel_1(indexing, true);
		}
		TextureRegion arr[] = null;
		Animation bullet = machineFireopp[indexing].getBulletAnimation();
		if (bullet != null) {
			arr = bullet.getKeyFrames();
		} else {
			arr = machineFireopp[indexing].getBulletImage();
		}
		float ex = 0, ey = 0,ey1 = 0,ex1 =0;
		if (nozel_pos != null) {
			ex = (nozel_pos.x + arr[0].getRegionWidth() / 2) + machineFireopp[indexing].getBulletOffsetX();
			ey = (nozel_pos.y - arr[0].getRegionHeight() / 2) - machineFireopp[indexing].getBulletOffsetY();
			if(nozel_pos1!=null){
				ex1 = (nozel_pos1.x + arr[0].getRegionWidth() / 2) + machineFireopp[indexing].getBulletOffsetX();
				ey1 = (nozel_pos1.y - arr[0].getRegionHeight() / 2) - machineFireopp[indexing].getBulletOffsetY();
			}
		}
		fireoppstatetime[indexing] = 0;
		InfantryInfo inf = opponentInfantry.get(indexing).getInf();
		float shot_set = inf.getShot_set();
		int count = 0;
		for (int i = 0; i < shot_set; i++) {

			Body body = opponentInfantry.get(indexing).getBody().get(count);
			Vector2 vector = new Vector2((arr[0].getRegionWidth() / 2 + ex) / 100f,
					(arr[0].getRegionHeight() / 2 + ey) / 100f);
			// The opponent rotation is 180 minus angle, so a shot straight down (270°) gets −90°.
			body.setTransform(vector, (180 - angle) * MathUtils.degreesToRadians);
		
			count++;
			if (opponentInfantry.get(indexing).getIsDual() == 2) {
				body = opponentInfantry.get(indexing).getBody().get(count);
				vector = new Vector2((arr[0].getRegionWidth() / 2 + ex1) / 100f,
						(arr[0].getRegionHeight() / 2 + ey1) / 100f);
				body.setTransform(vector, (180 - angle) * MathUtils.degreesToRadians);
			
				count++;
			}
		}


		float hitspeed = inf.getHitspeed();
		
		opponentInfantry.get(indexing).setFireBullet(arr[0]);
		opponentInfantry.get(indexing).setStarting_pos(new Vector2(ex, ey));
		opponentInfantry.get(indexing).setFireAnimation(machineFireopp[indexing].getBulletAnimation());
		opponentInfantry.get(indexing).setParticleEffect(effect);
		movebodyPosition(opponentInfantry.get(indexing).getBody(), attacking_pos, speed, indexing, hitspeed, false);

	}

	/**
	 * Draws a translucent red circle at each machine's target, with radius equal to info radius ×
	 * 50 px (radius 2 gives 100 px).
	 */
	private void drawCircle(Batch batch) 
	{
		for (int i = 0; i < openedInfantry.size(); i++) 
		{
			// This compares references with the shared Vector2.Zero constant, so only that exact
			// instance means "no target". A separately built (0,0) vector still draws a circle.
			if (!(openedInfantry.get(i).attacking_pos == Vector2.Zero)) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0, 0, .3f);
				shaperenderer.circle(openedInfantry.get(i).getAttacking_pos().x,
						openedInfantry.get(i).getAttacking_pos().y, openedInfantry.get(i).getInf().getRadius() * 50);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			if (!(opponentInfantry.get(i).attacking_pos == Vector2.Zero)) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0, 0, .3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y, opponentInfantry.get(i).getInf().getRadius() * 50);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
	}
}
