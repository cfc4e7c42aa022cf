package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {

	private Rectangle[] allArea;
	/**
	 * Height-to-width ratio used to scale every fixed layout offset below.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private ShapeRenderer shaperenderer;
	class Light {
		float x, y;
		Color color;

		public Light(float x, float y, Color color) {
			this.x = x;
			this.y = y;
			this.color = color;
		}

	}

	private Utils util;

	private Rectangle greenslot1, greenslot2, greenslot3, greenslot4,
			greenslot5, greenslot6;

	private Rectangle rectMainTower, rectOppTower;

	public GameTexture texture;

	public SpriteBatch batch;

	public BitmapFont bigfont;

	private Animation[] animation;

	private Animation[] animationopp;

	private Timer wrongAreaTimer;

	private Stage stage;

	private GoogleAPI api;

	private boolean isGameOver = false;

	private String playerName = "";

	private boolean multiplayer = true;

	private float alphainternet = 1f;

	private boolean limitalphainternet = false;

	private boolean lowInternetConnectivity;

	private RadialSprite[] restartTimeSprite = new RadialSprite[6];

	private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];

	private MachineFire[] machineFire = new MachineFire[6];

	private ArrayList<Card> openedInfantry;

	private INFANT[] val;

	private String name;
	private long lastUpdated;
	private long firstTime;
	private SpriteBatch batchHud;
	boolean additive;
	private Texture bgtexture;

	private float startx_target;
	private float tempx;
	private float tempmovex;
	boolean startGame;

	PowerDamageAnim[] poweranim;
	PowerDamageAnim[] powerOppanim;

	/**
	 * Fills allArea: index 0 is the own tower, 1 the opposing tower, and 2 to 7 the machine areas
	 * for green slots 1 to 6. Machine_Anim[0] to [3] must be set before this runs, while [4] and
	 * [5] may be null, in which case allArea[6] and [7] are left unset.
	 */
	private void IntializeBoundaries() {

		rectMainTower = new Rectangle((CAMERA_WIDTH / 2 - texture.player_tower
				.getWidth() / 2), 112.0f * aspectRatio,
				texture.player_tower.getWidth(), texture.player_tower.getHeight());

		rectOppTower = new Rectangle((CAMERA_WIDTH / 2 - texture.opp_tower
				.getWidth() / 2), (CAMERA_HEIGHT - 195.0f * aspectRatio),
				texture.opp_tower.getWidth(), texture.opp_tower.getHeight());

		greenslot1 = new Rectangle(136.0f * aspectRatio, aspectRatio * 187.0f
				+ (60.0f * aspectRatio), texture.green_base.getWidth(),
				texture.green_base.getHeight());
		greenslot2 = new Rectangle(242.0f * aspectRatio,
				(60.0f * aspectRatio + 187.0f * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot3 = new Rectangle(30.0f * aspectRatio, 217.0f * aspectRatio,
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot4 = new Rectangle(348.0f * aspectRatio, 217.0f * aspectRatio,
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot5 = new Rectangle(54.0f * aspectRatio, (184.0f * aspectRatio - 125 * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot6 = new Rectangle(334.0f * aspectRatio, (184.0f * aspectRatio - 125 * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());

		allArea[0] = rectMainTower;
		allArea[1] = rectOppTower;

		// machine areas are centred on their green base slots
		allArea[2] = new Rectangle(
				greenslot1.x
						- (Machine_Anim[0].getTextureRegion().getRegionWidth() - greenslot1.width)
						/ 2, greenslot1.y
						- (Machine_Anim[0].getTextureRegion()
								.getRegionHeight() - greenslot1.height) / 2,
				Machine_Anim[0].getTextureRegion().getRegionWidth(),
				Machine_Anim[0].getTextureRegion().getRegionHeight());

		allArea[3] = new Rectangle(
				greenslot2.x
						- (Machine_Anim[1].getTextureRegion().getRegionWidth() - greenslot2.width)
						/ 2, greenslot2.y
						- (Machine_Anim[1].getTextureRegion()
								.getRegionHeight() - greenslot2.height) / 2,
				Machine_Anim[1].getTextureRegion().getRegionWidth(),
				Machine_Anim[1].getTextureRegion().getRegionHeight());

		allArea[4] = new Rectangle(
				greenslot3.x
						- (Machine_Anim[2].getTextureRegion().getRegionWidth() - greenslot3.width)
						/ 2, greenslot3.y
						- (Machine_Anim[2].getTextureRegion()
								.getRegionHeight() - greenslot3.height) / 2,
				Machine_Anim[2].getTextureRegion().getRegionWidth(),
				Machine_Anim[2].getTextureRegion().getRegionHeight());

		allArea[5] = new Rectangle(
				greenslot4.x
						- (Machine_Anim[3].getTextureRegion().getRegionWidth() - greenslot4.width)
						/ 2, greenslot4.y
						- (Machine_Anim[3].getTextureRegion()
								.getRegionHeight() - greenslot4.height) / 2,
				Machine_Anim[3].getTextureRegion().getRegionWidth(),
				Machine_Anim[3].getTextureRegion().getRegionHeight());

		if (Machine_Anim[4] != null) {
			allArea[6] = new Rectangle(
					greenslot5.x
							- (Machine_Anim[4].getTextureRegion().getRegionWidth() - greenslot5.width)
							/ 2, greenslot5.y
							- (Machine_Anim[4].getTextureRegion()
									.getRegionHeight() - greenslot5.height) / 2,
					Machine_Anim[4].getTextureRegion().getRegionWidth(),
					Machine_Anim[4].getTextureRegion().getRegionHeight());
		}

		if (Machine_Anim[5] != null) {
			allArea[7] = new Rectangle(
					greenslot6.x
							- (Machine_Anim[5].getTextureRegion().getRegionWidth() - greenslot6.width)
							/ 2, greenslot6.y
							- (Machine_Anim[5].getTextureRegion()
									.getRegionHeight() - greenslot6.height) / 2,
					Machine_Anim[5].getTextureRegion().getRegionWidth(),
					Machine_Anim[5].getTextureRegion().getRegionHeight());
		}

		try {

			// Entry i of openedInfantry is paired with machineFire[i] and allArea[2 + i]. Any
			// exception ends the loop and is only logged, so later entries get no bodies.
			for (int i = 0; i < openedInfantry.size(); i++) {

				INFANT in = val[openedInfantry.get(i).getInf()
						.getTypeofinfant()];
				machineFire[i] = util.getMachineFire(in, allArea[2 + i]);

				Animation anim = machineFire[i].getBulletAnimation();

				TextureRegion[] reg;

				if (anim != null) {
					reg = anim.getKeyFrames();
				} else {
					reg = machineFire[i].getBulletImage();
				}

				// One body is created per shot. Because num is a float, a shot_set of 2.5 still
				// gives 3 bodies, and a second fire position adds another 3.
				float num = openedInfantry.get(i).getInf().getShot_set();

				for (int j = 0; j < num; j++) {

					Body b = createBomb(machineFire[i].getCenterposition(), i,
							reg[0].getRegionWidth(), reg[0].getRegionHeight());
					b.setLinearVelocity(Vector2.Zero);
					openedInfantry.get(i).setBody(b);

				}

				if (machineFire[i].getCenterposition_1() != null) {

					openedInfantry.get(i).setIsDual(2);
					for (int j = 0; j < num; j++) {
						Body b = createBomb(
								machineFire[i].getCenterposition_1(), i,
								reg[0].getRegionWidth(), reg[0]
										.getRegionHeight());
						b.setLinearVelocity(Vector2.Zero);
						openedInfantry.get(i).setBody(b);

					}

				}

				// Checked after the dual test, so these two types always end with 3, even when a
				// second position set 2.
				if (in == INFANT.CRACKER_BALL) {

					openedInfantry.get(i).setIsDual(3);
				} else if (in == INFANT.SPARKLING_BALL) {
					openedInfantry.get(i).setIsDual(3);

				}

			}
		} catch (Exception e) {
			Log.log("exception open infan:" + e.getLocalizedMessage());

		}

		// One radial fill sprite per machine slot, six in all.
		for (int i = 0; i < restartTimeSprite.length; i++) {
			restartTimeSprite[i] = new RadialSprite(new TextureRegion(
					texture.Fill_texture));
		}

		intializeBlastAnimation();

		wrongAreaTimer = new Timer();

	}

	@Override
	public void render(float delta) {
		super.render(delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		if (additive) {
			// 770 and 1 are GL_SRC_ALPHA and GL_ONE, giving additive light. It is reset to 770,
			// 771 (GL_ONE_MINUS_SRC_ALPHA) straight after, so later batch draws use normal alpha
			// blending.
			batch.setBlendFunction(770, 1);
		}
		renderLight(new Light(0, 0, Color.WHITE), delta);
		if (additive) {
			batch.setBlendFunction(770, 771);
		}

		if (batch != null) {

			batch.setProjectionMatrix(camera.combined);
			// The HUD batch works in screen pixels, while the main batch uses world camera units.
			batchHud.setProjectionMatrix(camera.combined.cpy()
					.setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight()));

			shaperenderer.setProjectionMatrix(camera.combined);

			batch.begin();
			// The background reaches 100 units past every edge of bg[1].
			batch.draw(bgtexture, -100, -100, texture.bg[1].getWidth()+200, texture.bg[1].getHeight()+200);
			batch.end();

			if (multiplayer) {

				if (firstTime == 0)
					firstTime = TimeUtils.millis();

				// Gameplay starts only 1500 ms after the first frame in multiplayer mode.
				if ((TimeUtils.millis() - firstTime) > 1500) {

					if (startGame) {

						if (!isGameOver) {
							// Zoom falls by 0.009 per frame, not per second: from 1.5 it takes
							// about 56 frames. A value that lands between 0.99 and 1 is kept as it
							// is.
							if (camera.zoom > 1f)
								camera.zoom -= 0.009;
							if (camera.zoom < 0.99f)
								camera.zoom = 1f;
						}

						stepWorld();

						DrawField();

						DrawFont(delta);

						batch.begin();
						
						batch.setColor(Color.WHITE);

						checkRestartTimeForInfant();
						checkRestartTimeForOppInfant();

						batch.end();

						batch.begin();
						for (int i = 0; i < animation.length; i++) {
							showBlastAnimation(i);
						}

						batch.end();

						drawFireLight();

						if (animationopp != null) {
							// Opposing blast animations play only when at least four are loaded,
							// but the opposing fire light is drawn whenever the array exists.
							if (animationopp.length >= 4) {
								for (int i = 0; i < animationopp.length; i++) {
									showOppBlastAnimation(i);
								}
							}

							drawOppFireLight();

						}

					}
				}

			} else {
				try {

					if (api.isStartGame() && lastUpdated == 0) {
						multiplayer = true;
					}

					multiplayer = true;

				} catch (Exception e) {
					Log.log("exception e:" + e.getLocalizedMessage());

				}

			}
			// An exception here skips the remaining effect steps for this frame only.
			try {
				if (!isGameOver)
					drawPowerUp();

				drawCircle();
				checkAirAttack(delta);
				checkPowerAttackAnimation();
			} catch (Exception e) {
				Log.log("exception in render  e:" + e.getLocalizedMessage());
			}

			if (lowInternetConnectivity) {
				batch.begin();
				Color temp = batch.getColor();
				// pulse the slow-connection notice between 0.4 and 1 alpha
				if (!limitalphainternet) {
					// Fading down takes 15 frames (0.6 / 0.04) and fading back up takes 30 frames
					// (0.6 / 0.02).
					alphainternet -= 0.04f;
					if (alphainternet < 0.4f) {
						alphainternet = 0.4f;
						limitalphainternet = true;
					}
				} else if (limitalphainternet) {
					alphainternet += 0.02f;
					if (alphainternet > 1f) {
						alphainternet = 1f;
						limitalphainternet = false;
					}
				}
				temp.a = alphainternet;
				batch.setColor(temp);
				batch.draw(texture.internet_slow,
						(CAMERA_WIDTH - texture.internet_slow.getWidth()) / 2,
						(CAMERA_HEIGHT - texture.internet_slow.getHeight()) / 2);
				// Alpha is set back to 1 so that draws after the notice are not left translucent.
				temp.a = 1f;
				batch.setColor(temp);
				batch.end();

			}

			selectedInfantaryAreaTouch();
			checkTowerValues(delta);
		}

		try {
			stage.act(delta);
			stage.draw();
		} catch (Exception e) {
			Log.log("exception in stage draw e" + e.getLocalizedMessage());

		}

		// Intro banners: tempx moves at 450 units per second up to startx_target, is clamped there
		// and holds for 1.2 seconds, then jumps 35 units per frame until it passes CAMERA_WIDTH,
		// after which this block stops drawing. The red banner mirrors the blue one from the right
		// edge.
		if (tempx <= CAMERA_WIDTH && startGame) {

			if (tempx < startx_target) {
				tempx += 450 * delta;

			} else if (tempx >= startx_target && tempmovex < 1.2f) {
				tempmovex += delta;
				if (tempx > startx_target) {
					tempx = startx_target;
				}

			} else if (tempx >= startx_target && tempmovex >= 1.2f) {

				tempx += 35;

			}

			batch.begin();

			batch.draw(texture.winning_red, CAMERA_WIDTH
					- tempx - texture.winning_blue.getWidth(), CAMERA_HEIGHT / 2
					+ texture.winning_red.getHeight());
			batch.draw(texture.winning_blue, tempx, CAMERA_HEIGHT / 2
					- texture.winning_red.getHeight() * 2);

			// Both names are drawn only when name is set and not "0".
			if ((name != null) && (!name.equals("0"))) {
				bigfont.draw(batch, playerName, tempx
						+ texture.winning_blue.getWidth() * 0.2f, CAMERA_HEIGHT / 2
						- 1 * texture.winning_red.getHeight() - 25.0f * aspectRatio,
						texture.winning_blue.getWidth() * 0.6f, 1, true);
				bigfont.draw(batch, name, CAMERA_WIDTH
						- tempx - texture.winning_blue.getWidth()
						+ texture.winning_blue.getWidth() * 0.2f, CAMERA_HEIGHT / 2
						+ 1.5f * texture.winning_red.getHeight() - 20.0f * aspectRatio,
						texture.winning_blue.getWidth() * 0.6f, 1, true);
			}
			batch.end();

		}

	}

	/**
	 * Each entry plays its animations at their pos points and marks a finished one by setting pos
	 * to Vector2.Zero. A point with x or y equal to 0 is skipped. While delay is nonzero and
	 * isDone is false, only the first unfinished animation of an entry is drawn each frame, so
	 * they play one after another. With delay 0 or once isDone is set, all of them play in the
	 * same frame.
	 */
	private void checkPowerAttackAnimation() {

		for (int i = 0; i < poweranim.length; i++) {

			if (poweranim[i] != null) {
				if (poweranim[i].pos != null && poweranim[i].pos.length > 0) {

					for (int j = 0; j < poweranim[i].pos.length; j++) {

						Vector2 v = poweranim[i].pos[j];
						Animation anim = poweranim[i].anim[j];

						if (v.x != 0 && v.y != 0) {
							if (!anim
									.isAnimationFinished(poweranim[i].state[j])) {
								batch.begin();

								TextureRegion reg = anim.getKeyFrame(
										poweranim[i].state[j], false);
								// The own side's effect is drawn at 1x width and 1.5x height
								// around a 0,0 origin; the opponent's version below is unscaled.
								batch.draw(
										reg,
										v.x - reg.getRegionWidth() / 2,
										v.y - reg.getRegionHeight() / 2,
										0,
										0,
										reg.getRegionWidth(),
										reg.getRegionHeight(),
										1.0f,
										1.5f,
										0);

								poweranim[i].state[j] += Gdx.graphics
										.getDeltaTime();
								batch.end();

								if (poweranim[i].delay == 0
										|| poweranim[i].isDone == true) {
								} else {
									break;
								}

							} else {
								poweranim[i].pos[j] = Vector2.Zero;
								if (!(poweranim[i].delay == 0)) {
									poweranim[i].isDone = true;

								}

							}
						}

					}
				}

			}
		}

		for (int i = 0; i < powerOppanim.length; i++) {

			if (powerOppanim[i] != null) {
				if (powerOppanim[i].pos != null
						&& powerOppanim[i].pos.length > 0) {

					for (int j = 0; j < powerOppanim[i].pos.length; j++) {

						Vector2 v = powerOppanim[i].pos[j];
						Animation anim = powerOppanim[i].anim[j];

						if (v.x != 0 && v.y != 0) {
							if (!anim.isAnimationFinished(powerOppanim[i].state[j])) {
								batch.begin();

								TextureRegion reg = anim.getKeyFrame(
										powerOppanim[i].state[j], false);

								batch.draw(reg, v.x - reg.getRegionWidth() / 2,
										v.y - reg.getRegionHeight() / 2);

								powerOppanim[i].state[j] += Gdx.graphics
										.getDeltaTime();

								batch.end();
								if (powerOppanim[i].delay == 0
										|| powerOppanim[i].isDone == true) {
								} else {
									break;
								}

							} else {
								powerOppanim[i].pos[j] = Vector2.Zero;
								if (!(powerOppanim[i].delay == 0)) {
									powerOppanim[i].isDone = true;

								}

							}
						}

					}
				}

			}
		}

	}

	FireballPower fireballpower;
	private int[] fireballattackArr;
	FireballPower fireballOppPower;
	private int[] fireballOppattackArr;
	FireballPower airstrikepower;

	FireballPower airstrikeOpppower;
	private int[] airstrikeattackArr;
	private int[] airstrikeOppattackArr;

	/**
	 * All four effects share one begin and end pair. The finally block ends the batch even when an
	 * update throws. Fireballs advance at 80 times delta and air strikes at 130 times delta.
	 */
	private void checkAirAttack(float delta) {

		try {
			batch.begin();
			if (fireballpower != null) {
				update(fireballpower, fireballattackArr, true, delta * 80);
				// Checked again after update, so a null is logged instead of being drawn.
				if(fireballpower!=null)
				fireballpower.update(batch, delta);
				else
					Log.log("fireball power is null");
			}
			if (fireballOppPower != null) {
				update(fireballOppPower, fireballOppattackArr, false,
						80 * delta);

				fireballOppPower.update(batch, delta);

			}
			if (airstrikepower != null) {
				update(airstrikepower, airstrikeattackArr, true, delta * 130);
				airstrikepower.update(batch, delta);

			}
			if (airstrikeOpppower != null) {
				update(airstrikeOpppower, airstrikeOppattackArr, false, 130
						* delta);

				airstrikeOpppower.update(batch, delta);
			}

		} catch (Exception e) {
			Log.log("exception in fireball:" + e.getLocalizedMessage());

		} finally {
			batch.end();
		}

	}

}
