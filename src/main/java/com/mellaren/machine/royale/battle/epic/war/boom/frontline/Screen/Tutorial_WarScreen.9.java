package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

/**
 * Tutorial battle screen that draws the field, both towers, their machines and nozzle fire, and
 * takes input.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor{

	private Utils util;


	// Renderer for shapes
	private ShapeRenderer shaperenderer;
	// Sprite batch for rendering graphics
	public SpriteBatch batch;
	// Texture for background image
	private Texture bgtexture;
	// Array of textures for battlefield
	private Texture bgparts[];
	// Rectangle representing main tower
	private Rectangle rectMainTower;
	// Rectangle representing opponent tower
	private Rectangle rectOppTower;
	// Aspect ratio of the screen
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	/**
	 * Health of the top tower and its left, center-left, center-right and right segments. A value
	 * of 0 means destroyed.
	 */
	private int towerup = 1200;
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;
	// Health of the bottom tower
	private int towerDown = 1200;
	// Health of the bottom tower's left segment
	private int towerDownLeft = 1200;
	// Health of the bottom tower's center left segment
	private int towerDownCLeft = 1200;
	// Health of the bottom tower's center right segment
	private int towerDownCRight = 1200;
	// Health of the bottom tower's right segment
	private int towerDownRight = 1200;
	// Static health of the top tower's left segment
	private int towerUpLeftstatic = 1200;
	// Static health of the top tower's center left segment
	private int towerUpCLeftstatic = 1200;
	// Static health of the top tower's center right segment
	private int towerUpCRightstatic = 1200;
	// Static health of the top tower's right segment
	private int towerUpRightstatic = 1200;
	// Static health of the top tower
	private int towerUpstatic = 0;
	// Static health of the bottom-left tower
	private int towerDownLeftstatic = 1200;
	// Static health of the bottom-right tower
	private int towerDownRightstatic = 1200;
	// Static health of the bottom-center-left tower
	private int towerDownCLeftstatic = 1200;
	// Static health of the bottom-center-right tower
	private int towerDownCRightstatic = 1200;
	// Static health of the bottom tower
	private int towerDownstatic = 0;
	// Whether each bottom machine is restarting (drawn dimmed)
	private boolean[] restartPos = new boolean[6];
	// Radial restart-timer sprites for the bottom machines
	private RadialSprite[] restartTimeSprite = new RadialSprite[6];
	/**
	 * Per-slot arrays of six entries, indexed by machine slot 0 to 5 on each side.
	 */
	private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
	private MachineFire[] machineFire = new MachineFire[6];
	private MachineFire[] machineFireopp = new MachineFire[6];
	private boolean[] nozelready = new boolean[6];
	private boolean[] nozelreadyOpp = new boolean[6];
	private float[] stateMachineTime = new float[6];
	private float[] stateMachineTimeN = new float[6];
	private float[] stateMachineTimeOppN = new float[6];
	private boolean[] isMachineActive = new boolean[6];
	private boolean[] isOppMachineActive = new boolean[6];
	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
	private float stateOppMachineTime[] = new float[6];
	/**
	 * Each value is scaled by 360 to give the restart sweep angle in degrees.
	 */
	private float progress_machine[]; // Value between 0.0 and 1.0
	TextureRegion occluders;
	public GameTexture texture;
	private GameInfo gameinf;
	/**
	 * Machine slots use entries 2 to 7 for the bottom side and 8 to 13 for the top side.
	 */
	private Rectangle allArea[];
	/**
	 * Draws one frame of the field. Each group of draws opens and ends the batch itself, so the
	 * caller must not have the batch begun. The order is background, dark overlay, the two towers
	 * with their health bars, then machines and nozzle fire on top.
	 */
	private void DrawField() {
		try {

			batch.begin();

			batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(), texture.bg[1].getHeight());

			if (bgparts != null)
				util.DrawField(texture, batch, bgparts, CAMERA_WIDTH, CAMERA_HEIGHT, gameinf.arena,
						Gdx.graphics.getDeltaTime(), aspectRatio);

			// Tinting the occluder region at 50% alpha darkens the field beneath it. The colour is
			// reset to white afterwards so later draws are not tinted.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setColor(new Color(0.1f, 0.1f, 0.1f, 0.5f));

			batch.draw(occluders, 0, 0);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batch.setColor(Color.WHITE);

			/* Main tower icon */
			if (towerDown != 0)
				batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());
			else
				batch.draw(texture.destroyed_machine, rectMainTower.x, rectMainTower.y,
						texture.player_tower.getWidth(), texture.player_tower.getHeight());

			/* Opponent Tower Icon */
			if (towerup != 0)
				batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());
			else
				batch.draw(texture.destroyed_machine, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());

			batch.draw(texture.machine_progress_bg,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectMainTower.y + (1.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2));

			// The bar is scaled on x by current over starting health around a (0,0) origin, so it
			// shrinks toward its left edge. For example, 600/1200 draws it half width.
			batch.draw(texture.machine_progress,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectMainTower.y + (1.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2),
					0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
					(float) towerDown / towerDownstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(texture.tower_icon,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10.0f * aspectRatio,
					rectMainTower.y + (texture.tower_icon.getHeight()));

			/* Opponent */
			batch.draw(texture.machine_progress_bg,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2));
			batch.draw(texture.machine_progress,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2),
					0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
					(float) towerup / towerUpstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(texture.tower_icon,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10.0f * aspectRatio,
					rectOppTower.y + rectOppTower.height);

		} catch (Exception exception) {
			// A failure here is only logged. The finally block still ends the batch, so the
			// begin() calls below do not find it already begun.
			Log.log("Exception is :" + exception.getLocalizedMessage());
		} finally {
			batch.end();
		}
		
		wrongAreaTouch();
		
		// Machines of the bottom tower
		for (int i = 0; i < Machine_Anim.length; i++) {
			if (Machine_Anim[i] != null) {
				// Slot index to segment: 0 is center-left, 1 center-right, 2 left, 3 right. A slot
				// shows as destroyed when its segment or the whole bottom tower is at 0. Slots 4
				// and 5 never match this check.
				if (((i == 2) && ((towerDownLeft == 0) || (towerDown == 0))
						|| ((i == 3 && ((towerDownRight == 0) || (towerDown == 0)))
								|| (i == 0 && ((towerDownCLeft == 0) || (towerDown == 0)))
								|| (i == 1 && ((towerDownCRight == 0) || (towerDown == 0)))))) {
					batch.begin();
					// Bottom machines use allArea[2..7], which is slot i plus 2.
					batch.draw(texture.destroyed_machine, allArea[i + 2].x, allArea[i + 2].y);
					batch.end();
				} else {
					TextureRegion MachineAnimFrame = Machine_Anim[i].getTextureRegion();
					// Stays 0 for slots 4 and 5, which have no segment health, so their bar draws
					// empty.
					float progress1 = 0.0f;
					if (i == 0) {
						progress1 = (float) towerDownCLeft / (float) towerDownCLeftstatic;
					} else if (i == 1) {
						progress1 = (float) towerDownCRight / (float) towerDownCRightstatic;
					} else if (i == 2) {
						progress1 = (float) towerDownLeft / (float) towerDownLeftstatic;
					} else if (i == 3) {
						progress1 = (float) towerDownRight / (float) towerDownRightstatic;
					}
					batch.begin();
					// The restart sweep covers 360 times the machine's progress in degrees. For
					// example, 0.25 sweeps 90°.
					restartTimeSprite[i + 2].draw(batch, allArea[i + 2].x + texture.machine_progress.getWidth() / 2
							+ MachineAnimFrame.getRegionWidth() / 2 + aspectRatio * 6.0f,
							allArea[i + 2].y - texture.watch_icon_blue.getHeight() + aspectRatio * 5.0f, 20, 20,
							360 * progress_machine[i]);
					batch.draw(texture.machine_progress_bg,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.machine_progress_bg.getHeight() / 2));
					batch.draw(texture.machine_progress,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.machine_progress_bg.getHeight() / 2),
							0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), progress1,
							1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
							false, false);
					batch.draw(texture.squarelabelbox,
							allArea[i + 2].x + (MachineAnimFrame.getRegionWidth() / 2
									- texture.machine_progress_bg.getWidth() / 2 - texture.squarelabelbox.getWidth()
									+ aspectRatio * 5.0f),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.squarelabelbox.getHeight() / 2));
					batch.draw(texture.watch_icon_blue,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 + texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - texture.watch_icon_blue.getHeight());
					batch.end();
					batch.begin();
					if (isMachineActive[i]) {
						Animation currentAnimation = getAngle(i, false);
						if (currentAnimation != null) {
							// With looping off, the animation holds its last frame once its time
							// passes the end.
							batch.draw(currentAnimation.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x,
									allArea[i + 2].y);
						}
						stateMachineTime[i] += Gdx.graphics.getDeltaTime();
						// Keeps the idle region on the first frame of the current direction, so an
						// inactive machine still faces where it last aimed.
						if (Machine_Anim[i].getTextureRegion() != currentAnimation.getKeyFrames()[0]) {
							Machine_Anim[i].setTextureRegion(currentAnimation.getKeyFrames()[0]);
						}
					} else {
						// A restarting machine is drawn at 40% of the batch alpha. The alpha is
						// put back right after so later draws are not dimmed.
						Color color = batch.getColor();
						float baseAlpha = color.a;
						float alphaMultiplier = restartPos[i] ? 0.4f : 1.0f;
						color.a = baseAlpha * alphaMultiplier;
						batch.setColor(color);
						batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
						// Resetting the time makes the next activation start from the first frame.
						stateMachineTime[i] = 0;
						color.a = baseAlpha;
						batch.setColor(color);
					}
					batch.end();

				}
			}

		}

		// Machine with Top Tower
		if (Machine_Opp_Anim != null && allArea[11] != null) {

			for (int i = 0; i < Machine_Opp_Anim.length; i++) {
				if (Machine_Opp_Anim[i] != null) {
					// Same slot-to-segment mapping as the bottom side, checked against the top
					// tower.
					if (((i == 2) && ((towerUpLeft == 0) || (towerup == 0))
							|| ((i == 3 && ((towerUpRight == 0) || (towerup == 0)))
									|| (i == 0 && ((towerUpCLeft == 0) || (towerup == 0)))
									|| (i == 1 && ((towerUpCRight == 0) || (towerup == 0)))))) {
						batch.begin();
						// Top machines use allArea[8..13], which is slot i plus 8.
						batch.draw(texture.destroyed_machine, allArea[i + 8].x, allArea[i + 8].y);
						batch.end();
					} else {
						TextureRegion MachineAnimFrame = Machine_Opp_Anim[i].getTextureRegion();
						float progress1 = 0.0f;
						if (i == 0) {
							progress1 = (float) towerUpCLeft / (float) towerUpCLeftstatic;
						} else if (i == 1) {
							progress1 = (float) towerUpCRight / (float) towerUpCRightstatic;
						} else if (i == 2) {
							progress1 = (float) towerUpLeft / (float) towerUpLeftstatic;
						} else if (i == 3) {
							progress1 = (float) towerUpRight / (float) towerUpRightstatic;
						}
						batch.begin();
						// Top bars sit above the machine area (y plus height), while bottom bars
						// sit below it.
						batch.draw(texture.machine_progress_bg,
								allArea[i + 8].x
										+ ((MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2)),
								allArea[i + 8].y + allArea[i + 8].height + (texture.watch_icon_blue.getHeight() / 2
										- texture.machine_progress_bg.getHeight() / 2));
						batch.draw(texture.machine_progress,
								allArea[i + 8].x
										+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
								allArea[i + 8].y + allArea[i + 8].height + (texture.watch_icon_blue.getHeight() / 2
										- texture.machine_progress_bg.getHeight() / 2),
								0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
								progress1, 1, 0, 0, 0, texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), false, false);
						batch.draw(texture.squarelabelbox,
								allArea[i + 8].x + ((MachineAnimFrame.getRegionWidth() / 2
										- texture.machine_progress_bg.getWidth() / 2 - texture.squarelabelbox.getWidth()
										+ aspectRatio * 5.0f)),
								allArea[i + 8].y + allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight() / 2 - texture.squarelabelbox.getHeight() / 2));
						batch.end();
						batch.begin();

						if (isOppMachineActive[i]) {
							Animation currentAnimation = getAngle(i, true);
							// A failed draw is only logged. The animation time is then not
							// advanced that frame.
							try {
								if (currentAnimation != null) {
									batch.draw(currentAnimation.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x,
											allArea[i + 8].y);
								}
								stateOppMachineTime[i] += Gdx.graphics.getDeltaTime();
							} catch (Exception e) {
								Log.log("e:" + e.getLocalizedMessage());
							}
							if (Machine_Opp_Anim[i].getTextureRegion() != currentAnimation.getKeyFrames()[0]) {
								Machine_Opp_Anim[i].setTextureRegion(currentAnimation.getKeyFrames()[0]);
							}
						} else {
							batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);
							stateOppMachineTime[i] = 0;
						}
						batch.end();
					}
				}
			}
		} else {
			shaperenderer.begin(ShapeType.Line);
			shaperenderer.setColor(Color.RED);
			shaperenderer.circle(100, 480, 100);
			shaperenderer.end();
		}

		for (int i = 0; i < nozelready.length; i++) {
			// Nozzle with Bottom Tower
			if (nozelready[i]) {
				// Each burst plays once. When its time passes the last frame, the ready flag is
				// cleared, and the time resets to 0 on the next frame.
				Animation fireNozzle = machineFire[i].getNozzleAnimation();
				if (fireNozzle != null) {
					// Only the segment health is checked here, not the whole tower. A destroyed
					// slot keeps its ready flag and its time does not advance.
					if ((i == 2 && (towerDownLeft == 0)) || (i == 3 && (towerDownRight == 0))
							|| (i == 0 && (towerDownCLeft == 0)) || (i == 1 && (towerDownCRight == 0))) {
						// Destroyed machine: no nozzle fire
					} else {
						fireNozzle.setPlayMode(Animation.PlayMode.LOOP);
						Vector2 targetPosition = getAngleNozel(i, false);

						if (targetPosition != null) {
							TextureRegion[] frames = fireNozzle.getKeyFrames();

							if (!fireNozzle.isAnimationFinished(stateMachineTimeN[i])) {
								batch.begin();
								// Rotation is about the frame's half width and height, offset by
								// -90 from the machine angle.
								batch.draw(fireNozzle.getKeyFrame(stateMachineTimeN[i], false), targetPosition.x,
										targetPosition.y, frames[0].getRegionWidth() / 2,
										frames[0].getRegionHeight() / 2, frames[0].getTexture().getWidth(),
										frames[0].getRegionHeight(), 1.0f, 1.0f, -90 + machineFire[i].getAngle());
								// When a second center position is set, the same frame is drawn
								// again there with the same rotation.
								if (machineFire[i].getCenterposition_1() != null) {
									Vector2 targetPosition1 = getAngleNozel_1(i, false);
									batch.draw(fireNozzle.getKeyFrame(stateMachineTimeN[i], false), targetPosition1.x,
											targetPosition1.y, frames[0].getRegionWidth() / 2,
											frames[0].getRegionHeight() / 2, frames[0].getTexture().getWidth(),
											frames[0].getRegionHeight(), 1.0f, 1.0f, -90 + machineFire[i].getAngle());
								}
								batch.end();
							} else {
								nozelready[i] = false;
							}
							stateMachineTimeN[i] += Gdx.graphics.getDeltaTime();
						}

					}
				}
			} else {
				stateMachineTimeN[i] = 0;
			}

		}

		if (nozelreadyOpp != null) {
			for (int i = 0; i < nozelreadyOpp.length; i++) {
				// Nozzle of Top Tower
				if (nozelreadyOpp[i]) {
					Animation fireNozzle = machineFireopp[i].getNozzleAnimation();
					if (fireNozzle != null) {
						// Same segment check as the bottom nozzles, using the top tower's
						// segments.
						if ((i == 2 && (towerUpLeft == 0)) || (i == 3 && (towerUpRight == 0))
								|| (i == 0 && (towerUpCLeft == 0)) || (i == 1 && (towerUpCRight == 0))) {
							// Destroyed machine: no nozzle fire
						} else {
							Vector2 targetPosition = getAngleNozel(i, true);

							if (targetPosition != null) {
								TextureRegion[] frames = fireNozzle.getKeyFrames();
								if (!fireNozzle.isAnimationFinished(stateMachineTimeOppN[i])) {
									batch.begin();
									batch.draw(fireNozzle.getKeyFrame(stateMachineTimeOppN[i], false), targetPosition.x,
											targetPosition.y, frames[0].getRegionWidth() / 2,
											frames[0].getRegionHeight() / 2, frames[0].getTexture().getWidth(),
											frames[0].getRegionHeight(), 1.0f, 1.0f, 270 - machineFireopp[i].getAngle());
									if (machineFireopp[i].getCenterposition_1() != null) {
										Vector2 targetPosition1 = getAngleNozel_1(i, true);
										batch.draw(fireNozzle.getKeyFrame(stateMachineTimeOppN[i], false),
												targetPosition1.x, targetPosition1.y, frames[0].getRegionWidth() / 2,
												frames[0].getRegionHeight() / 2, frames[0].getTexture().getWidth(),
												frames[0].getRegionHeight(), 1.0f, 1.0f,
												270 - machineFireopp[i].getAngle());
									}
									batch.end();
								} else {
									nozelreadyOpp[i] = false;
								}
								stateMachineTimeOppN[i] += Gdx.graphics.getDeltaTime();
							}
						}
					}
				} else {
					stateMachineTimeOppN[i] = 0;
				}

			}
		}
	}

}
