package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {

	private int towerup = 1200;

	private boolean selectedPowerSuccessfully = false;

	private boolean[] restartPos = new boolean[6];

	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private int towerDown = 1200;

	private ArrayList<Card> openedInfantry;

	private ArrayList<Card> opponentInfantry;

	private ParticleEffect[] particleEffect;

	private Rectangle[] powerupSlot;

	private Rectangle rectMainTower, rectOppTower;

	private boolean[] isMachineActive = new boolean[6];

	private boolean[] isOppMachineActive = new boolean[6];

	public SpriteBatch batch;

	private ShapeRenderer shaperenderer;

	private Color[] gradient;

	public GameTexture texture;

	private Rectangle[] allArea;

	FrameBuffer occludersFBO;

	World world;

	MagicCard[] magicCardArray;

	class Light {
		float x;
		float y;
		Color color;

		public Light(float x, float y, Color color) {
			this.x = x;
			this.y = y;
			this.color = color;

		}

	}

	private void drawPowerUp() {
		try {

			if (magicCardArray != null) {
				if (selectedPowerSuccessfully) {
					if (magicCardArray.length > 0) {
						batch.begin();
						// The in-game panel is anchored to the bottom-right corner.
						this.batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0.0f);

						for (int i = 0; i < magicCardArray.length; i++) {
							if (magicCardArray[i] != null) {
								Texture t = texture.powercard[magicCardArray[i].pc.getTypeofcard()];
								if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
									// The glow is drawn at 60% of its texture size and centred on
									// the slot. For a 200-pixel glow and a 100-pixel slot, it is
									// 120 wide and starts 10 left of the slot. Selected cards and
									// their glow are raised by 10 * aspectRatio.
									batch.draw(texture.green_glow,
											powerupSlot[i].x
													- ((texture.green_glow.getWidth() * 0.6f - powerupSlot[i].getWidth())
															/ 2),
											powerupSlot[i].y
													- ((texture.green_glow.getHeight() * 0.6f
															- powerupSlot[i].getHeight()) / 2)
													+ 10 * aspectRatio,
											0.0f, 0, texture.green_glow.getWidth() * 0.6f,
											texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0,
											texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);

									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio,
											powerupSlot[i].getWidth(), powerupSlot[i].getHeight());

								} else if (!magicCardArray[i].isUsed) {
									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(),
											powerupSlot[i].getHeight());

								} else {
									// Used cards are drawn greyscale, and the default shader is
									// restored straight after so later draws are not tinted.
									batch.setShader(GrayscaleShader.grayscaleShader);
									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(),
											powerupSlot[i].getHeight());
									batch.setShader(null);

								}

							}
						}

						batch.end();
					}

				}

			}
		} catch (Exception e) {
			Log.log("exception into power up draw " + e.getLocalizedMessage());
		}

	}

	private int towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;
	private int towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200;

	float accumulator, elapsed, lifeTime;

	FireballPower fireballpower, airstrikepower, fireballOppPower, airstrikeOpppower;

	private int[] fireballattackArr, fireballOppattackArr, airstrikeattackArr, airstrikeOppattackArr;

	private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];

	private float[] stateMachineTime = new float[6];

	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];

	private float[] stateOppMachineTime = new float[6];
	private float[] firestatetime = new float[6];
	private float[] fireoppstatetime = new float[6];

	private float[] Angle = { 90, 90, 90, 90, 90, 90 };
	private float[] Angle_Opp = { 90, 90, 90, 90, 90, 90 };

	private Interpolation easoutback;

	public float updateinterpolation(float time) {
		elapsed += time;
		// Progress is clamped at 1, so the curve holds its end value once elapsed passes lifeTime.
		// For example, elapsed 0.3 and lifeTime 0.6 give alpha 0.5. Elapsed is only ever added to
		// here.
		float alpha = Math.min(1, elapsed / lifeTime);
		return easoutback.apply(alpha);

	}

	// fixed 60 Hz physics step, frame delta capped at 0.25 s
	private void stepWorld() {
		float delta = Gdx.graphics.getDeltaTime();

		accumulator += Math.min(delta, 0.25f);

		if (accumulator >= 1f / 60f) {
			accumulator -= 1f / 60f;
			world.step(1f / 60f, 6, 2);
		}

	}

	private boolean isGameOver = false;
	private String winner_text = "", playerName = "", name;
	private long gametime, timeinSec;
	private float holdgameover;

	// draws towers, machines, bullets and powers into the occluder frame buffer
	void renderLight(Light light, float time) {

		float x = light.x;
		float y = light.y;

		occludersFBO.begin();
		// Cleared to fully transparent so only the drawn occluders mark the buffer.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The camera is sized to the frame buffer and offset from the light position. It is reset
		// to the screen size after occludersFBO.end().
		cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
		cam.translate(x - 10, y + 10);
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.setShader(null);
		batch.begin();

		if (towerDown != 0)
			this.batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(),
					texture.player_tower.getHeight());
		if (towerup != 0)
			this.batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
					texture.opp_tower.getHeight());
		for (int i = 0; i < Machine_Anim.length; i++)

		{
			if (Machine_Anim[i] != null) {
				// Slots 0 to 3 belong to the four side towers and are hidden once that tower or
				// the main tower is down. Slots 4 and 5 have no tower check.
				if (i == 2 && (towerDownLeft == 0 || towerDown == 0))
					continue;
				if (i == 3 && (towerDownRight == 0 || towerDown == 0))
					continue;
				if (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
					continue;
				if (i == 1 && (towerDownCRight == 0 || towerDown == 0))
					continue;
				if (isMachineActive[i]) {
					Animation anim = getAngle(i, false);
					if (anim != null) {

						// Player machine slot i is drawn at allArea[i + 2], so slots 0 to 5 use
						// areas 2 to 7. Opponent slots use areas 8 to 13.
						this.batch.draw(anim.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);

					}
					// Keeps the idle frame equal to the first key frame of the current direction,
					// so an idle machine shows the direction it last faced.
					if (Machine_Anim[i].getTextureRegion() != anim.getKeyFrames()[0]) {
						Machine_Anim[i].setTextureRegion(anim.getKeyFrames()[0]);
					}

				} else {
					Color color = this.batch.getColor();
					float a = color.a;
					// An idle machine with restartPos set is drawn at 60% of the current alpha
					// (1.0 becomes 0.6). The original alpha is restored after the draw so later
					// sprites are unaffected.
					if (restartPos[i] == false) {
						color.a = a;
					} else {
						color.a = 0.6f * a;
					}
					this.batch.setColor(color);

					this.batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
					color.a = a;
					this.batch.setColor(color);
				}

			}
		}

		if (Machine_Opp_Anim != null){

			// The opponent loop reads allArea[8] to allArea[13], so it waits until those areas
			// exist.
			if (allArea[11] != null) {
				for (int i = 0; i < Machine_Opp_Anim.length; i++)

				{
					if (Machine_Opp_Anim[i] != null) {
						if (i == 2 && (towerUpLeft == 0 || towerup == 0))
							continue;
						if (i == 3 && (towerUpRight == 0 || towerup == 0))
							continue;
						if (i == 0 && (towerUpCLeft == 0 || towerup == 0))
							continue;
						if (i == 1 && (towerUpCRight == 0 || towerup == 0))
							continue;
						if (isOppMachineActive[i]) {
							Animation anim = getAngle(i, true);
							if (anim != null) {
								try {

									this.batch.draw(anim.getKeyFrame(stateOppMachineTime[i], false),
											allArea[i + 8].x, allArea[i + 8].y);

								} catch (Exception e) {
									Log.log("e:" + e.getLocalizedMessage());
								}
							}
							// Same sync as for player machines, using the opponent's direction
							// animations.
							if (Machine_Opp_Anim[i].getTextureRegion() != anim.getKeyFrames()[0]) {
								Machine_Opp_Anim[i].setTextureRegion(anim.getKeyFrames()[0]);
							}
						} else {
							if (Machine_Opp_Anim[i] != null)
								this.batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x,
										allArea[i + 8].y);
						}
					}
				}
			}

		}

		for (int i = 0; i < openedInfantry.size(); i++) {
			ArrayList<Body> opplist = openedInfantry.get(i).getBody();
			if (opplist.size() > 0) {

				for (int j = 0; j < opplist.size(); j++) {
					// Only bodies moving on both axes are drawn. A body moving purely horizontally
					// or vertically is skipped.
					if (opplist.get(j).getLinearVelocity().x != 0 && opplist.get(j).getLinearVelocity().y != 0) {
						TextureRegion fireTextureBullet = openedInfantry.get(i).getFireBullet();
						Animation anim = openedInfantry.get(i).getFireAnimation();
						ParticleEffect pe = openedInfantry.get(i).getParticleEffect();

						if (pe != null) {
							// Box2D positions are in metres and are scaled by 100 to pixels, so a
							// body at (3.2, 5.0) draws at (320, 500).
							pe.setPosition(opplist.get(j).getPosition().x * 100f,
									opplist.get(j).getPosition().y * 100f);
							if (anim != null) {

								TextureRegion[] regions = anim.getKeyFrames();
								// Subtracting half the first frame's size centres the sprite on
								// the body, and the origin at half size makes it rotate about its
								// centre. All frames are sized from regions[0]. The default angle
								// of 90 gives a rotation of 0.
								this.batch.draw(anim.getKeyFrame(firestatetime[i], true),
										(opplist.get(j).getPosition().x * 100f) - regions[0].getRegionWidth() / 2,
										(opplist.get(j).getPosition().y * 100f) - regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1, 1,
										-90 + Angle[i]);

							} else if (fireTextureBullet != null) {
								this.batch.draw(fireTextureBullet,
										(opplist.get(j).getPosition().x * 100f)
												- fireTextureBullet.getRegionWidth() / 2,
										(opplist.get(j).getPosition().y * 100f)
												- fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth() / 2,
										fireTextureBullet.getRegionHeight() / 2, fireTextureBullet.getRegionWidth(),
										fireTextureBullet.getRegionHeight(), 1, 1, -90 + Angle[i]);
							}
							firestatetime[i] += Gdx.graphics.getDeltaTime();
							pe.draw(batch, Gdx.graphics.getDeltaTime());
						}
					}

				}
			}

		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			ArrayList<Body> opponentlist = opponentInfantry.get(i).getBody();
			if (opponentlist.size() > 0) {

				for (int j = 0; j < opponentlist.size(); j++) {
					if (opponentlist.get(j).getLinearVelocity().x != 0
							&& opponentlist.get(j).getLinearVelocity().y != 0) {
						if (opponentInfantry.get(i).getParticleEffect() != null) {
							TextureRegion fireTextureBullet = opponentInfantry.get(i).getFireBullet();

							Animation anim = opponentInfantry.get(i).getFireAnimation();

							if (anim != null) {
								TextureRegion[] regions = anim.getKeyFrames();
								// Opponent animated bullets rotate by 270 - angle (90 gives 180),
								// while plain bullet textures below use the angle as is.
								this.batch.draw(anim.getKeyFrame(fireoppstatetime[i], true),

										(opponentlist.get(j).getPosition().x * 100f)
												- regions[0].getRegionWidth() / 2,
										(opponentlist.get(j).getPosition().y * 100f)
												- regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1, 1,
										270 - Angle_Opp[i]);

							} else if (fireTextureBullet != null) {
								this.batch.draw(fireTextureBullet,
										(opponentlist.get(j).getPosition().x * 100f)
												- fireTextureBullet.getRegionWidth() / 2,
										(opponentlist.get(j).getPosition().y * 100f)
												- fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth() / 2,
										fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth(),
										fireTextureBullet.getRegionHeight(), 1, 1, Angle_Opp[i]);

							}
							fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
						}

					}

				}
			}

		}

		// Powers are drawn in a second batch pass. The finally block ends that pass even if an
		// update throws, so the frame buffer is still ended.
		batch.end();
		try {

			batch.begin();
			if (fireballpower != null) {
				update(fireballpower, fireballattackArr, true, time);
				// Checked again after update so the draw call is skipped if the field became null.
				if (fireballpower != null) {
					fireballpower.update(batch, Gdx.graphics.getDeltaTime());

				} else
					Log.log("fireball power is null");
			}
			if (fireballOppPower != null) {
				update(fireballOppPower, fireballOppattackArr, false, time);

				fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());

			}
			if (airstrikepower != null) {

				update(airstrikepower, airstrikeattackArr, true, time);

				airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
			}
			if (airstrikeOpppower != null) {
				update(airstrikeOpppower, airstrikeOppattackArr, false, time);
				airstrikeOpppower.update(batch, Gdx.graphics.getDeltaTime());

			}
		} catch (Exception e) {
			Log.log("exception in fireball:" + e.getLocalizedMessage());
		} finally {
			batch.end();
		}

		occludersFBO.end();
		cam.setToOrtho(false);

	}

	private void checkTowerValues(float time) {

		// A destroyed opponent main tower zeroes all four opponent side towers, which also hides
		// their machine slots in renderLight.
		if (towerup == 0) {
			isGameOver = true;
			winner_text = playerName;
			towerUpCLeft = 0;
			towerUpCRight = 0;
			towerUpLeft = 0;
			towerUpRight = 0;
		} else if (towerDown == 0) {
			isGameOver = true;
			winner_text = name;
			towerDownCLeft = 0;
			towerDownCRight = 0;
			towerDownLeft = 0;
			towerDownRight = 0;
		}
		if (timeinSec * 1000 == gametime)
			isGameOver = true;

		if (isGameOver) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
			// The overlay reaches 80 units past every edge of the camera area and needs at least
			// four gradient colours.
			shaperenderer.rect(-80, -80, CAMERA_WIDTH + 160, CAMERA_HEIGHT + 160, gradient[0], gradient[1], gradient[2],
					gradient[3]);
			shaperenderer.end();
			// The hold timer grows by 0.15 per second, so the prompt appears after about 1.1 /
			// 0.15 ≈ 7.3 seconds.
			if (holdgameover > 1.1f) {

				setWinningPrompt(time * 100);
			} else {
				holdgameover += (Gdx.graphics.getDeltaTime() * 0.15f);

			}

			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

}
