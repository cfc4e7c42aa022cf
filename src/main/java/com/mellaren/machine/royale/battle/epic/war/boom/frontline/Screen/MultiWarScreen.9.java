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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class MultiWarScreen extends GameScreen implements

		InputProcessor {

	public SpriteBatch batch;

	/**
	 * Tower health fields, where "Down" names the player side and "up" the opponent side; the
	 * fields ending in "static" are the divisors for the bar fractions.
	 */
	private int towerup = 1200;

	private int towerUpLeft = 1200;

	private int towerUpCLeft = 1200;

	private int towerUpCRight = 1200;

	private int towerUpRight = 1200;

	private int towerDown = 1200;

	private int towerDownLeft = 1200;

	private int towerDownCLeft = 1200;

	private int towerDownCRight = 1200;

	private int towerDownRight = 1200;

	private int towerUpLeftstatic = 1200;

	private int towerUpCLeftstatic = 1200;

	private int towerUpCRightstatic = 1200;

	private int towerUpRightstatic = 1200;

	private int towerUpstatic = 0;

	private int towerDownLeftstatic = 1200;

	private int towerDownRightstatic = 1200;

	private int towerDownCLeftstatic = 1200;

	private int towerDownCRightstatic = 1200;

	private int towerDownstatic = 0;

	private boolean restartPos[] = new boolean[6];

	private RadialSprite[] restartTimeSprite = new RadialSprite[6];

	private DirectionAnimation Machine_Anim[] = new DirectionAnimation[6];

	private Rectangle rectMainTower;

	private Rectangle rectOppTower;

	private Utils util;

	private GameInfo gameinf;

	private Texture bgtexture;

	private Texture bgparts[];

	private Rectangle allArea[];

	private MachineFire machineFire[] = new MachineFire[6];

	private boolean nozelready[] = new boolean[6];

	private float stateMachineTime[] = new float[6];

	private boolean isMachineActive[] = new boolean[6];

	private DirectionAnimation Machine_Opp_Anim[] = new DirectionAnimation[6];

	private float stateOppMachineTime[] = new float[6];

	private MachineFire machineFireopp[] = new MachineFire[6];

	private boolean nozelreadyOpp[] = new boolean[6];

	private float stateMachineTimeOppN[] = new float[6];

	private boolean isOppMachineActive[] = new boolean[6];

	private float stateMachineTimeN[] = new float[6];

	private float[] progress_machine;

	private ANGLE playerangle[];

	private ShapeRenderer shaperenderer;

	TextureRegion occluders;

	/**
	 * Height over width; pixel offsets such as 5 and 10 below are scaled by it.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	public GameTexture texture;

	/**
	 * Aim angles in degrees per machine; 90 selects the centre animation.
	 */
	private float Angle[] = { 90, 90, 90, 90, 90, 90 };

	private float Angle_Opp[] = { 90, 90, 90, 90, 90, 90 };

	private void DrawField() {

		try {
			batch.begin();
			batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(),
					texture.bg[1].getHeight());
			if (bgparts != null) {
				util.DrawField(texture, batch, bgparts, CAMERA_WIDTH,
						CAMERA_HEIGHT, gameinf.arena,
						Gdx.graphics.getDeltaTime(), aspectRatio);

			}
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			// The occluder layer is tinted dark at half alpha over the arena.
			batch.setColor(new Color(0.1f, 0.1f, 0.1f, 0.5f));

			batch.draw(occluders, 0, 0);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			// The tint is reset so the towers and bars below are not darkened.
			batch.setColor(Color.WHITE);
			if (towerDown != 0) {
				batch.draw(texture.player_tower, rectMainTower.x,
						rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());
			} else {
				// A destroyed tower is drawn at the intact tower's size so it fills the same area.
				batch.draw(texture.destroyed_machine, rectMainTower.x,
						rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());

			}

			if (towerup != 0) {
				batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y,
						texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());
			} else {
				batch.draw(texture.destroyed_machine, rectOppTower.x,
						rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());

			}

			// The player's tower bar sits 1.5 icon heights above the tower's bottom edge.
			batch.draw(
					texture.machine_progress_bg,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectMainTower.y
							+ (1.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2));
			batch.draw(
					texture.machine_progress,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectMainTower.y
							+ (1.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2), 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), towerDown
							/ (float) towerDownstatic, 1, 0, 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(
					texture.tower_icon,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10 * aspectRatio,
					rectMainTower.y + texture.tower_icon.getHeight());
			// The opponent's tower bar sits half an icon height above the tower's top edge.
			batch.draw(
					texture.machine_progress_bg,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectOppTower.y
							+ rectOppTower.height
							+ (0.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2));
			batch.draw(
					texture.machine_progress,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectOppTower.y
							+ rectOppTower.height
							+ (0.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2), 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), towerup
							/ (float) towerUpstatic, 1, 0, 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(
					texture.tower_icon,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10 * aspectRatio,
					rectOppTower.y + rectOppTower.height);
		} catch (Exception e) {

			Log.log("Exception is :" + e.getLocalizedMessage());
		} finally {
			// Ending in finally keeps the batch from being left open, which would make the next
			// begin throw.
			batch.end();

		}

		// Called between batches, after the field and towers are drawn and before the machines.
		MultiWarScreen.this.wrongAreaTouch();

		for (int i = 0; i < Machine_Anim.length; i++) {

			if (Machine_Anim[i] != null) {

				// Index 0 maps to the centre-left health, 1 to centre-right, 2 to left, 3 to
				// right; a machine shows as destroyed when its own health or the main tower's
				// health is zero.
				if ((i == 2 && (towerDownLeft == 0 || towerDown == 0))
						|| (i == 3 && (towerDownRight == 0 || towerDown == 0))
						|| (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
						|| (i == 1 && (towerDownCRight == 0 || towerDown == 0))) {

					batch.begin();
					// Player machine i lives in layout slot i + 2, so slots 2 to 7 belong to the
					// player side.
					batch.draw(texture.destroyed_machine, allArea[i + 2].x,
							allArea[i + 2].y);
					batch.end();
				} else {

					TextureRegion currentFrame = Machine_Anim[i]
							.getTextureRegion();

					// Indices 4 and 5 have no health field, so their bar stays at zero width.
					float bar = 0.0f;

					if (i == 0) {

						bar = towerDownCLeft
								/ (float) towerDownCLeftstatic;
					} else if (i == 1) {
						bar = towerDownCRight
								/ (float) towerDownCRightstatic;

					} else if (i == 2) {
						bar = towerDownLeft
								/ (float) towerDownLeftstatic;

					} else if (i == 3) {
						bar = towerDownRight
								/ (float) towerDownRightstatic;
					}

					batch.begin();
					// The restart dial sweeps 360 degrees times the progress fraction, so 0.25
					// draws a quarter circle.
					restartTimeSprite[i + 2].draw(batch, allArea[i + 2].x
							+ currentFrame.getRegionWidth() / 2
							+ texture.machine_progress.getWidth() / 2 + 6
							* aspectRatio, allArea[i + 2].y
							- texture.watch_icon_blue.getHeight() + 5
							* aspectRatio, 20, 20, 360 * progress_machine[i]);

					batch.draw(
							texture.machine_progress_bg,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.machine_progress_bg
											.getHeight() / 2));
					// Scale X is the health fraction with origin 0,0, so the bar shrinks towards
					// its left edge; 600 of 1200 draws it at half width.
					batch.draw(
							texture.machine_progress,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.machine_progress_bg
											.getHeight() / 2), 0, 0,
							texture.machine_progress.getWidth(),
							texture.machine_progress.getHeight(), bar, 1,
							0, 0, 0, texture.machine_progress.getWidth(),
							texture.machine_progress.getHeight(), false,
							false);

					batch.draw(
							texture.squarelabelbox,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2
											- texture.machine_progress_bg
													.getWidth()
											/ 2
											- texture.squarelabelbox
													.getWidth() + 5
									* aspectRatio),
							allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.squarelabelbox
											.getHeight() / 2));
					batch.draw(
							texture.watch_icon_blue,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 + texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- texture.watch_icon_blue.getHeight());

					batch.end();

					batch.begin();
					if (isMachineActive[i]) {
						
						Animation centeranim = getAngle(i, false);

						if (centeranim != null) {
							batch.draw(
									centeranim.getKeyFrame(
											stateMachineTime[i], false),
									allArea[i + 2].x, allArea[i + 2].y);
						}

						// The time advances only while active and is read before the increment, so
						// the first active frame shows frame zero.
						stateMachineTime[i] += Gdx.graphics
								.getDeltaTime();

						// The idle frame is set to the first frame of the current direction, so
						// once the machine stops it keeps facing where it last aimed.
						if ((Machine_Anim[i].getTextureRegion() != centeranim
								.getKeyFrames()[0])) {
							Machine_Anim[i].setTextureRegion(centeranim
									.getKeyFrames()[0]);
						}

					} else {

						// A machine waiting to restart is drawn faded
						Color col = batch.getColor();
						float ia = col.a;

						// The alpha is set from scratch and then multiplied by the batch's alpha;
						// with a batch alpha of 1 a restarting machine draws at 0.3.
						col.a = 1.0f;
						if (restartPos[i]) {
							col.a = 0.3f;
						}
						col.a = col.a * ia;
						batch.setColor(col);
						batch.draw(Machine_Anim[i].getTextureRegion(),
								allArea[i + 2].x, allArea[i + 2].y);

						// Resetting the time means the next activation starts its direction
						// animation from the first frame.
						stateMachineTime[i] = 0.0f;
						// The batch's original alpha is put back so later draws in this and other
						// batches are not faded.
						col.a = ia;
						batch.setColor(col);

					}
					batch.end();

				}
			}

		}

		// Slot 11 is the one used by opponent index 3; without it the opponent machines are not
		// drawn and a red circle is outlined instead.
		if (Machine_Opp_Anim != null && allArea[11] != null) {

			for (int i = 0; i < Machine_Opp_Anim.length; i++) {

				if ((Machine_Opp_Anim[i]) != null) {
					if ((i == 2 && (towerUpLeft == 0 || towerup == 0))
							|| (i == 3 && (towerUpRight == 0 || towerup == 0))
							|| (i == 0 && (towerUpCLeft == 0 || towerup == 0))
							|| (i == 1 && (towerUpCRight == 0 || towerup == 0))) {
						batch.begin();
						// Opponent machine i lives in layout slot i + 8, so slots 8 to 13 belong
						// to the opponent side.
						batch.draw(texture.destroyed_machine,
								allArea[i + 8].x, allArea[i + 8].y);
						batch.end();
					} else {

						TextureRegion currentFrame = Machine_Opp_Anim[i]
								.getTextureRegion();

						float bar = 0.0f;

						if (i == 0) {

							bar = towerUpCLeft / (float) towerUpCLeftstatic;
						} else if (i == 1) {
							bar = towerUpCRight / (float) towerUpCRightstatic;

						} else if (i == 2) {
							bar = towerUpLeft / (float) towerUpLeftstatic;

						} else if (i == 3) {
							bar = towerUpRight / (float) towerUpRightstatic;
						}

						batch.begin();
						// Opponent bars are placed above the machine, mirroring the player's bars,
						// which sit below it.
						batch.draw(
								texture.machine_progress_bg,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
												.getWidth() / 2), allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.machine_progress_bg
													.getHeight() / 2));
						batch.draw(
								texture.machine_progress,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
												.getWidth() / 2), allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.machine_progress_bg
													.getHeight() / 2), 0, 0,
								texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), bar, 1,
								0, 0, 0, texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), false,
								false);

						batch.draw(
								texture.squarelabelbox,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2
												- texture.machine_progress_bg
														.getWidth()
												/ 2
												- texture.squarelabelbox
														.getWidth() + 5
										* aspectRatio),
								allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.squarelabelbox
												.getHeight() / 2));

						batch.end();

						batch.begin();
						if (isOppMachineActive[i]) {
							Animation centeranim = getAngle(i, true);

							try {
								if (centeranim != null) {
									batch.draw(
											centeranim
													.getKeyFrame(
															stateOppMachineTime[i],
															false),
											allArea[i + 8].x, allArea[i + 8].y);
								}
								stateOppMachineTime[i] += Gdx.graphics
										.getDeltaTime();
							} catch (Exception e) {
								Log.log("e:" + e.getLocalizedMessage());
							}
							if ((Machine_Opp_Anim[i].getTextureRegion() != centeranim
									.getKeyFrames()[0])) {
								Machine_Opp_Anim[i]
										.setTextureRegion(centeranim
												.getKeyFrames()[0]);
							}

						} else {

							// An idle opponent machine is drawn at full alpha, with no faded
							// restart state.
							batch.draw(Machine_Opp_Anim[i].getTextureRegion(),
									allArea[i + 8].x, allArea[i + 8].y);

							stateOppMachineTime[i] = 0.0f;

						}
						batch.end();
					}
				}

			}

		} else {
			shaperenderer.begin(ShapeRenderer.ShapeType.Line);
			shaperenderer.setColor(Color.RED);
			shaperenderer.circle(100, 480, 100);
			shaperenderer.end();

		}

		for (int i = 0; i < nozelready.length; i++) {

			if (nozelready[i]) {
				Animation nozel = machineFire[i].getNozzleAnimation();

				// The flash is skipped once that machine's own health reaches zero; indices 4 and
				// 5 have no health check here.
				if (nozel != null
						&& (i != 2 || towerDownLeft != 0)
						&& (i != 3 || towerDownRight != 0)
						&& (i != 0 || towerDownCLeft != 0)
						&& (i != 1 || towerDownCRight != 0)) {

					// Every frame resets the flash to loop mode before the frame is picked.
					nozel.setPlayMode(Animation.PlayMode.LOOP);

					Vector2 p1 = getAngleNozel(i, false);

					if (p1 != null) {
						TextureRegion t[] = nozel.getKeyFrames();

						// The flash plays through once: when its time passes the last frame, the
						// ready flag is cleared and the next frame resets its timer to zero.
						if (!nozel
								.isAnimationFinished(stateMachineTimeN[i])) {

							batch.begin();

							// The flash rotates about the centre of its first frame, and the
							// player's rotation is the aim angle minus 90, so an aim of 90 draws
							// it unrotated.
							batch.draw(nozel.getKeyFrame(stateMachineTimeN[i],
									false), p1.x, p1.y, t[0].getRegionWidth()
									/ 2, (t[0].getRegionHeight() / 2),
									t[0].getTexture().getWidth(),
									t[0].getRegionHeight(), 1, 1, -90
											+ machineFire[i].getAngle());

							// A machine with a second muzzle position gets a second flash drawn at
							// the same frame and rotation.
							if (machineFire[i].getCenterposition_1() != null) {

								Vector2 p2 = getAngleNozel_1(i, false);

								batch.draw(
										nozel.getKeyFrame(stateMachineTimeN[i],
												false), p2.x, p2.y, t[0]
												.getRegionWidth() / 2,
										(t[0].getRegionHeight() / 2), t[0]
												.getTexture().getWidth(),
										t[0].getRegionHeight(), 1, 1, -90
												+ machineFire[i].getAngle());

							}

							batch.end();

						} else {
							nozelready[i] = false;
						}

						// The flash time still advances on the frame the flash finishes.
						stateMachineTimeN[i] += Gdx.graphics.getDeltaTime();
					}

				}

			} else {
				stateMachineTimeN[i] = 0;

			}

		}
		if (nozelreadyOpp != null) {
			for (int i = 0; i < nozelreadyOpp.length; i++) {

				if (nozelreadyOpp[i]) {
					Animation nozel = machineFireopp[i].getNozzleAnimation();

					if (nozel != null
							&& (i != 2 || towerUpLeft != 0)
							&& (i != 3 || towerUpRight != 0)
							&& (i != 0 || towerUpCLeft != 0)
							&& (i != 1 || towerUpCRight != 0)) {

						Vector2 p1 = getAngleNozel(i, true);

						if (p1 != null) {
							TextureRegion t[] = nozel.getKeyFrames();

							if (!nozel
									.isAnimationFinished(stateMachineTimeOppN[i])) {

								batch.begin();

								// The opponent flash is mirrored: rotation is 270 minus the aim
								// angle, so an aim of 90 gives 180 (pointing down) where the
								// player's -90 + 90 gives 0.
								batch.draw(nozel.getKeyFrame(
										stateMachineTimeOppN[i], false), p1.x,
										p1.y, t[0].getRegionWidth() / 2,
										(t[0].getRegionHeight() / 2), t[0]
												.getTexture().getWidth(),
										t[0].getRegionHeight(), 1, 1, 270
												- machineFireopp[i].getAngle());

								if (machineFireopp[i].getCenterposition_1() != null) {

									Vector2 p2 = getAngleNozel_1(i, true);

									batch.draw(
											nozel.getKeyFrame(
													stateMachineTimeOppN[i],
													false), p2.x, p2.y,
											t[0].getRegionWidth() / 2,
											(t[0].getRegionHeight() / 2), t[0]
													.getTexture().getWidth(),
											t[0].getRegionHeight(), 1, 1,
											270 - machineFireopp[i].getAngle());

								}

								batch.end();

							} else {
								nozelreadyOpp[i] = false;
							}

							stateMachineTimeOppN[i] += Gdx.graphics
									.getDeltaTime();
						}

					}

				} else {
					stateMachineTimeOppN[i] = 0;

				}

			}
		}

	}

	/*
	 * Picks the machine animation for its aim angle: (0, 60) right most,
	 * [60, 85) right slight, [85, 95) center, [95, 115) left slight,
	 * [115, 180) left most; any other angle keeps the center animation.
	 */
	private Animation getAngle(int i, boolean isOpponent) {

		float angle = 0;
		Animation centeranim = null;

		if (!isOpponent) {
			angle = Angle[i];
			centeranim = Machine_Anim[i].getCenter_anim();

		} else {

			angle = Angle_Opp[i];
			centeranim = Machine_Opp_Anim[i].getCenter_anim();

		}

		// Angles of 0, 180 or more, or below 0 fall through every band and keep the centre
		// animation without updating playerangle.
		if (angle > 0 && angle < 60) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getRight_most_anim();

			} else {
				centeranim = Machine_Anim[i].getRight_most_anim();
				// Only the player side records the chosen direction in playerangle.
				playerangle[i] = ANGLE.MOST_RIGHT;
			}
		} else if (angle >= 60 && angle < 85) {
			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getRight_slight_anim();

			} else {
				centeranim = Machine_Anim[i].getRight_slight_anim();
				playerangle[i] = ANGLE.SLIGHT_RIGHT;
			}

		} else if (angle >= 85 && angle < 95) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getCenter_anim();

			} else {
				centeranim = Machine_Anim[i].getCenter_anim();
				playerangle[i] = ANGLE.CENTER;
			}

		} else if (angle >= 95 && angle < 115) {
			if (isOpponent) {
				centeranim = Machine_Opp_Anim[i].getLeft_slight_anim();
			} else {
				centeranim = Machine_Anim[i].getLeft_slight_anim();
				playerangle[i] = ANGLE.SLIGHT_LEFT;
			}

		} else if (angle >= 115 && angle < 180) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getLeft_most_anim();

			} else {
				centeranim = Machine_Anim[i].getLeft_most_anim();
				playerangle[i] = ANGLE.MOST_LEFT;
			}

		}

		return centeranim;

	}

}
