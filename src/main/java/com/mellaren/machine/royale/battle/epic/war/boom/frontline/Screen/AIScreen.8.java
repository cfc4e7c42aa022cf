package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Json;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {

	private ArrayList<Card> openedInfantry;
	private ArrayList<Card> opponentInfantry;
	private String opponentdata;
	private Rectangle[] allArea;

	private Utils util;

	private ParticleEffect[] particleEffect;

	public SpriteBatch batch;
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	public GameTexture texture;

	private Rectangle greenoppslot1, greenoppslot2, greenoppslot3, greenoppslot4, greenoppslot5, greenoppslot6;

	private int openSlots = 0;

	// towerUp All default tower is 1200
	private int towerup = 1200;
	/**
	 * These four values also act as the per-card timers in getPlayerData.
	 */
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;

	private int towerUpstatic = 0;

	private int[] boostPosPlayer;
	private float appliedBoost;

	private boolean[] restartPos = new boolean[6];
	private boolean[] restartOppPos = new boolean[6];

	private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
	private String name;

	/**
	 * These hold absolute deadlines in System.currentTimeMillis() milliseconds.
	 */
	private long[] restartAgain = new long[6];
	private long[] restartOppAgain = new long[6];


	ArrayList<MagicCard> oppPowerList;

	private MachineFire[] machineFireopp = new MachineFire[6];

	/**
	 * The default of 90 gives a rotation of 0 in drawFireLight (-90 + 90).
	 */
	private float[] Angle = { 90, 90, 90, 90, 90, 90 };

	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];

	private float[] firestatetime = new float[6];
	private float[] fireoppstatetime = new float[6];

	private float[] Angle_Opp = { 90, 90, 90, 90, 90, 90 };

	private INFANT val[];

	private float[] progress_machine;
	private float[] progress_machine_opp;

	private float watchtimer;

	private SoundAsset soundasset;

	/**
	 * Builds the opponent's six slot rectangles and the machine areas for slots 1 to 4, then parks
	 * the unfired bomb bodies for every opponent card. Machine_Opp_Anim[0..3] and texture must
	 * already be set.
	 */
	private void intializeOppMachine() {
		try {
			allArea = new Rectangle[14];

			greenoppslot1 = new Rectangle(136 * aspectRatio, CAMERA_HEIGHT - 302 * aspectRatio - 26 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot2 = new Rectangle(242 * aspectRatio, CAMERA_HEIGHT - 302 * aspectRatio - 26 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT - 298 * aspectRatio, texture.green_base.getWidth(),
					texture.green_base.getHeight());

			greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT - 298 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());

			greenoppslot5 = new Rectangle(57 * aspectRatio, CAMERA_HEIGHT - 240 * aspectRatio + 100 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot6 = new Rectangle(334 * aspectRatio, CAMERA_HEIGHT - 240 * aspectRatio + 100 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			// Centres the machine frame on its slot. For example, a 100-wide frame over a 60-wide
			// slot starts 20 units left of the slot. Only allArea[8] to allArea[11] are filled
			// here.
			allArea[8] = new Rectangle(
					greenoppslot1.x - (Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2,
					greenoppslot1.y - (Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2,
					Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());

			allArea[9] = new Rectangle(
					greenoppslot2.x - (Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2,
					greenoppslot2.y - (Machine_Opp_Anim[1].getTextureRegion().getRegionHeight() - greenoppslot2.height) / 2,
					Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());

			allArea[10] = new Rectangle(
					greenoppslot3.x - (Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2,
					greenoppslot3.y - (Machine_Opp_Anim[2].getTextureRegion().getRegionHeight() - greenoppslot3.height) / 2,
					Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());

			allArea[11] = new Rectangle(
					greenoppslot4.x - (Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2,
					greenoppslot4.y - (Machine_Opp_Anim[3].getTextureRegion().getRegionHeight() - greenoppslot4.height) / 2,
					Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());

		} catch (Exception e) {

			// A failure is only logged, so the radial sprites and bomb bodies below are still
			// created.
			Log.log("Exception in intialize opp machine: " + e.getLocalizedMessage());
		}

		// rad sprite for opponent

		for (int i = 0; i < restartTimeSpriteOpp.length; i++) {
			restartTimeSpriteOpp[i] = new RadialSprite(new TextureRegion(new Texture(Gdx.files.internal("images/red.png"))));
		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			if (opponentInfantry.get(i) != null) {
				// Opponent card i is paired with allArea[i + 8].
				machineFireopp[i] = util.getOppMachineFire(val[opponentInfantry.get(i).getInf().getTypeofinfant()], allArea[i + 8]);

				Animation bulletAnimation = machineFireopp[i].getBulletAnimation();

				TextureRegion keyFrame = null;

				// The body is sized from the first bullet animation frame, or from the first
				// static bullet image when there is no animation.
				if (bulletAnimation != null) {
					keyFrame = bulletAnimation.getKeyFrames()[0];
				} else {
					keyFrame = machineFireopp[i].getBulletImage()[0];
				}
				float shot_set = opponentInfantry.get(i).getInf().getShot_set();
				// Each muzzle gets shot_set bodies, held at zero velocity until they are fired.
				for (int j = 0; j < shot_set; j++) {
					Body body = createOppBomb(machineFireopp[i].getCenterposition(), i, keyFrame.getRegionWidth(),
							keyFrame.getRegionHeight());
					body.setLinearVelocity(Vector2.Zero);
					opponentInfantry.get(i).setBody(body);
				}
				// A second muzzle position marks the card as dual and gets its own shot_set
				// bodies.
				if (machineFireopp[i].getCenterposition_1() != null) {
					opponentInfantry.get(i).setIsDual(2);
					for (int j = 0; j < shot_set; j++) {
						Body body = createOppBomb(machineFireopp[i].getCenterposition_1(), i, keyFrame.getRegionWidth(),
								keyFrame.getRegionHeight());
						body.setLinearVelocity(Vector2.Zero);
						opponentInfantry.get(i).setBody(body);
					}
				}
			}
		}
	}

	/**
	 * Serialises the opponent state as fields joined by "=??=". Each card contributes six fields:
	 * its InfantryInfo JSON, selected, attack "x,y", start "x,y", timer and watch time. Then come
	 * exactly four power entries and a closing "towerup,towerUpstatic,name".
	 */
	private String getPlayerData(boolean cardStartFromTower, boolean powerDrop, int watchCardNo, int idPowerDrop) {
		Json json = new Json();
		opponentdata = null;

		for (int i = 0; i < opponentInfantry.size(); i++) {
			Card card = opponentInfantry.get(i);

			String data = json.toJson(card.getInf(), InfantryInfo.class);

			long timer;
			// The timer comes from the card index: 0 and 1 use the centre towers, 2 and 3 use the
			// side towers, and any later card sends 0.
			if (i == 0) {

				timer = towerUpCLeft;

			} else if (i == 1) {
				timer = towerUpCRight;
			} else if (i == 2) {
				timer = towerUpLeft;
			} else if (i == 3) {
				timer = towerUpRight;
			} else {
				timer = 0;
			}
			if (opponentdata == null) {

				opponentdata = data;
			} else {

				opponentdata = opponentdata + "=??=" + data;
			}

			// Only the watched card sends a real watch time, and only when its tower value is
			// non-zero. For example, watchtimer 2.0 is sent as 2.3. Every other card sends 0.
			if (cardStartFromTower && i == watchCardNo && timer != 0) {
				opponentdata += "=??=" + card.isSelected() + "=??=" + card.getAttacking_pos().x + ","
						+ card.getAttacking_pos().y + "=??=" + card.getStarting_pos().x + "," + card.getStarting_pos().y
						+ "=??=" + timer + "=??=" + (watchtimer + .3f);
			} else {
				opponentdata += "=??=" + card.isSelected() + "=??=" + card.getAttacking_pos().x + ","
						+ card.getAttacking_pos().y + "=??=" + card.getStarting_pos().x + "," + card.getStarting_pos().y
						+ "=??=" + timer + "=??=" + 0;
			}
		}

		// The name and "##1##" prefix is added only when at least one card was written.
		if (opponentdata != null) {
			opponentdata = name + "##1##" + opponentdata;
		}

		if (oppPowerList != null) {
			Json powerdata = new Json();
			// Exactly four power entries are always written, as "json+x+y+used+time". A missing or
			// null power becomes "null+-1+-1+0+-1", so the field count stays fixed.
			for (int i = 0; i < 4; i++) {
				if (i < oppPowerList.size()) {
					if (oppPowerList.get(i) != null) {

						String powerDataStr = powerdata.toJson(oppPowerList.get(i).pc);
						int used = 0;
						if (oppPowerList.get(i).isUsed) {
							used = 1;
						}
						// Only the dropped power carries watchtimer + .3. The rest send -1.
						if (powerDrop && idPowerDrop == i) {

							opponentdata += "=??=" + powerDataStr + "+" + oppPowerList.get(i).positionVector.x + "+"
									+ oppPowerList.get(i).positionVector.y + "+" + used + "+"
									+ (watchtimer + .3f);
						} else {

							opponentdata += "=??=" + powerDataStr + "+" + oppPowerList.get(i).positionVector.x + "+"
									+ oppPowerList.get(i).positionVector.y + "+" + used + "+" + -1;
						}
					} else {
						opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
					}
				} else {
					opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
				}
			}
		} else {
			// With no power list, four placeholders keep the same layout.
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
		}
		opponentdata = opponentdata + "=??=" + towerup + "," + towerUpstatic + "," + name;

		return opponentdata;
	}

	private void drawFireLight() {

		for (int j = 0; j < openedInfantry.size(); j++) {
			ArrayList<Body> bodyArray = openedInfantry.get(j).getBody();
			if (bodyArray.size() > 0) {
				for (int i = 0; i < bodyArray.size(); i++) {

					// The batch is opened and closed once per body, so every draw call below stays
					// inside that pair.
					batch.begin();

					TextureRegion bulletTex = openedInfantry.get(j).getFireBullet();
					Animation animation = openedInfantry.get(j).getFireAnimation();
					ParticleEffect particleEffect = openedInfantry.get(j).getParticleEffect();
					if (particleEffect != null) {
						// Body positions are multiplied by 100 to get drawing coordinates.
						particleEffect.setPosition(bodyArray.get(i).getPosition().x * 100.0F,
								bodyArray.get(i).getPosition().y * 100.0F);

						// A bullet is drawn only when both velocity components are non-zero.
						// Parked bodies at zero velocity are skipped, and so are bodies moving
						// straight along one axis.
						if (bodyArray.get(i).getLinearVelocity().x != 0 && bodyArray.get(i).getLinearVelocity().y != 0) {

							if (animation != null) {
								TextureRegion[] keyFrames1 = animation.getKeyFrames();

								// The integer halving centres the frame on the body. For example,
								// a 31-wide region is shifted by 15.
								batch.draw(animation.getKeyFrame(firestatetime[j], true),

										bodyArray.get(i).getPosition().x * 100.0F - keyFrames1[0].getRegionWidth() / 2,
										bodyArray.get(i).getPosition().y * 100.0F - keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth() / 2, keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth(), keyFrames1[0].getRegionHeight(), 1, 1,
										-90 + Angle[j]);
							} else {
								if (bulletTex != null) {
									batch.draw(bulletTex,

											bodyArray.get(i).getPosition().x * 100.0F - bulletTex.getRegionWidth() / 2,
											bodyArray.get(i).getPosition().y * 100.0F - bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth() / 2, bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth(), bulletTex.getRegionHeight(), 1, 1,
											-90 + Angle[j]);
								}
							}

							firestatetime[j] += Gdx.graphics.getDeltaTime();
							if (particleEffect != null) {
								particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
							}
						}
					}
					batch.end();
				}
			}
		}
	}

	private void drawOppFireLight() {
		for (int j = 0; j < opponentInfantry.size(); j++) {
			ArrayList<Body> bodyArray = opponentInfantry.get(j).getBody();
			if (bodyArray.size() > 0) {
				for (int i = 0; i < bodyArray.size(); i++) {
					if (opponentInfantry.get(j).getParticleEffect() != null) {
						batch.begin();
						TextureRegion bulletTex = opponentInfantry.get(j).getFireBullet();

						Animation animation = opponentInfantry.get(j).getFireAnimation();
						opponentInfantry.get(j).getShadow();
						if (bodyArray.get(i).getLinearVelocity().x != 0 && bodyArray.get(i).getLinearVelocity().y != 0) {

							if (animation != null) {
								TextureRegion[] keyFrames1 = animation.getKeyFrames();

								batch.draw(animation.getKeyFrame(fireoppstatetime[j], true),

										bodyArray.get(i).getPosition().x * 100.0F - keyFrames1[0].getRegionWidth() / 2,
										bodyArray.get(i).getPosition().y * 100.0F - keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth() / 2, keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth(), keyFrames1[0].getRegionHeight(), 1, 1,
										270 - Angle_Opp[j]);

								fireoppstatetime[j] += Gdx.graphics.getDeltaTime();
							} else {
								if (bulletTex != null) {
									batch.draw(bulletTex,

											bodyArray.get(i).getPosition().x * 100.0F - bulletTex.getRegionWidth() / 2,
											bodyArray.get(i).getPosition().y * 100.0F - bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth() / 2, bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth(), bulletTex.getRegionHeight(), 1, 1, Angle_Opp[j]);
								}
							}
						}

						batch.end();
					}
				}
			}
		}
	}

	/**
	 * Updates the refill progress of the player's open slots. Slots at or above openSlots are
	 * ignored.
	 */
	private void checkRestartTimeForInfant() {
		for (int i = 0; i < restartPos.length; i++) {
			if (i < openSlots) {
				if (restartPos[i]) {
					long currentTime = System.currentTimeMillis();
					if (restartAgain[i] > currentTime) {
						long timedif = restartAgain[i] - currentTime;

						float fulltime = openedInfantry.get(i).getInf().getRestart() * 1000.0F;
						if (checkBoost(i)) {
							// A boosted slot has its full time cut by appliedBoost. For example,
							// 10000 ms with a boost of 0.2 becomes 8000 ms.
							fulltime = fulltime - (appliedBoost * fulltime);
						}
						// Progress runs from 0 to 1. For example, 2000 ms left out of 8000 gives
						// perc 0.25 and progress 0.75.
						float perc = timedif / fulltime;
						progress_machine[i] = (1 - perc);

					} else {
						// reset on completion.
						if (restartPos[i]) {
							util.playVoice(soundasset, db);
						}
						// Clearing both positions and the flag makes the slot available again. The
						// voice plays once, at the moment of completion.
						openedInfantry.get(i).setStarting_pos(Vector2.Zero);
						openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
						restartPos[i] = false;
					}

				}
			}
		}
	}

	/**
	 * Entries in boostPosPlayer are offset by 2 from slot indices, so entry 4 boosts slot 2. Any
	 * exception counts as no boost.
	 */
	private boolean checkBoost(int id) {
		if (boostPosPlayer != null) {
			try {
				for (int i = 0; i < boostPosPlayer.length; i++) {
					if (boostPosPlayer[i] - 2 == id) {
						return true;
					}
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Same as the player check, but for all six opponent slots and without boost. Any flagged
	 * index must have a card in opponentInfantry.
	 */
	private void checkRestartTimeForOppInfant() {
		for (int i = 0; i < restartOppPos.length; i++) {
			if (restartOppPos[i]) {
				long currentTime = System.currentTimeMillis();
				if (restartOppAgain[i] > currentTime) {
					long timedif = restartOppAgain[i] - currentTime;

					float fulltime = opponentInfantry.get(i).getInf().getRestart() * 1000.0F;
					float perc = timedif / fulltime;
					progress_machine_opp[i] = (1 - perc);

				} else {
					opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
					opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
					restartOppPos[i] = false;
				}

			}
		}

	}

}
