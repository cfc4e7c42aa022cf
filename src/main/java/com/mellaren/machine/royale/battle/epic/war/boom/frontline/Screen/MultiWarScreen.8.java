package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class MultiWarScreen extends GameScreen
		implements InputProcessor {
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	private Utils util;
	private ArrayList<Card> openedInfantry, opponentInfantry;
	private Rectangle rectMainTower, rectOppTower;
	private Rectangle[] allArea;

	// Opponent Tower hp sequence [1,UpLeft,UpCLeft,UpCRight,UpRight]
	private int towerup = 1200;// Towerup,UpLeft,UpCLeft,UpCRight,UpRight
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;

	// Player Tower hp sequence [1,DownLeft,DownCLeft,DownCRight,DownRight]
	private int towerDown = 1200;// Towerdown,DownLeft,DownCLeft,DownCRight,DownRight

	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;
	private int towerDownCRight = 1200;
	private int towerDownRight = 1200;

	private boolean isGameOver = false;
	private String playerName = "";
	private boolean countdown = false, roundend = false;
	private String name;
	private long gametime;
	private long timeinSec;
	boolean startCountdown;
	private float opacityred;
	private boolean limitopacityred;
	private String temptime;
	private SoundAsset soundasset;

	public GameTexture texture;
	public SpriteBatch batch;
	public BitmapFont font;// font for showing the text
	public BitmapFont labelfont;// font for showing the text

	/**
	 * Draws all HUD text and overlays for one frame inside its own begin/end pair, so it must not
	 * be called while the batch is already drawing.
	 */
	private void DrawFont(float delta) {
		Rectangle temp;
		batch.begin();

		// tower level
		labelfont.draw(batch, "1",
				rectOppTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2
						+ 2 * aspectRatio,
				rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));
		// tower hp
		if (towerup != 0)
			labelfont.draw(batch, "" + towerup,
					rectOppTower.x + texture.machine_progress.getWidth() / 2
							+ String.valueOf(towerup).length() * labelfont.getSpaceWidth(),
					rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));

		// player tower level
		temp = allArea[10];
		labelfont.draw(batch, "1",
				rectMainTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2
						+ 2 * aspectRatio,
				rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));
		// tower hp
		if (towerDown != 0)
			labelfont.draw(batch, "" + towerDown,
					rectMainTower.x + texture.machine_progress.getWidth() / 2
							+ String.valueOf(towerDown).length() * labelfont.getSpaceWidth(),
					rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));

		// draw text
		if (!isGameOver) {
			font.draw(batch, name, 2 * font.getSpaceWidth(), CAMERA_HEIGHT - 10 * aspectRatio);
			font.draw(batch, playerName, 2 * font.getSpaceWidth(), 45 * aspectRatio);
		}

		// show level
		if (towerDownLeft != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(2).getInf().getxpLevel() + 1),
					allArea[4].x + allArea[4].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownRight != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(3).getInf().getxpLevel() + 1),
					allArea[5].x + allArea[5].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownCLeft != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(0).getInf().getxpLevel() + 1),
					allArea[2].x + allArea[2].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownCRight != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(1).getInf().getxpLevel() + 1),
					allArea[3].x + allArea[3].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);

		// total hp panels
		batch.draw(texture.blue_hp, 0, CAMERA_HEIGHT / 2 - 70 * aspectRatio);
		batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), CAMERA_HEIGHT / 2 + 30 * aspectRatio);

		// Totals are the sum of the five tower HPs on each side, so each starts at 5 × 1200 =
		// 6000.
		String temp1 = "Total HP\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
		String temp2 = "Total HP\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight+towerUpLeft);
		// The GlyphLayouts measure the two-line text so it can be centred inside the HP panels.
		GlyphLayout title = new GlyphLayout(labelfont, temp1);
		GlyphLayout title1 = new GlyphLayout(labelfont, temp2);
		labelfont.draw(batch, title, (texture.blue_hp.getWidth() - title.width) / 2,
				CAMERA_HEIGHT / 2 - 70 * aspectRatio + (texture.blue_hp.getHeight() + title.height) / 2);
		labelfont.draw(batch, title1, CAMERA_WIDTH - title1.width - (texture.red_hp.getWidth() - title1.width) / 2,
				CAMERA_HEIGHT / 2 + 30 * aspectRatio + (texture.blue_hp.getHeight() + title1.height) / 2);

		// player tower hp and enemy levels
		if (opponentInfantry.size() > 0) {
			if (towerDownCLeft != 0)
				labelfont.draw(batch, "" + towerDownCLeft,
						allArea[2].x + allArea[2].width / 2
								- String.valueOf(towerDownCLeft).length() * labelfont.getSpaceWidth(),
						allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownCRight != 0)
				labelfont.draw(batch, "" + towerDownCRight,
						allArea[3].x + allArea[3].width / 2
								- String.valueOf(towerDownCRight).length() * labelfont.getSpaceWidth(),
						allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownLeft != 0)
				labelfont.draw(batch, "" + towerDownLeft,
						allArea[4].x + allArea[4].width / 2
								- String.valueOf(towerDownLeft).length() * labelfont.getSpaceWidth(),
						allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownRight != 0)
				labelfont.draw(batch, "" + towerDownRight,
						allArea[5].x + allArea[5].width / 2
								- String.valueOf(towerDownRight).length() * labelfont.getSpaceWidth(),
						allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			// Opponent cards 0..3 map to allArea[8], [9], [10] and [11]. The size check only rules
			// out an empty list, but index 3 is read, so four cards are needed while these towers
			// stand.
			if (towerUpLeft != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(2).getInf().getxpLevel() + 1),
						allArea[10].x + allArea[10].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpRight != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(3).getInf().getxpLevel() + 1),
						allArea[11].x + allArea[11].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpCLeft != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(0).getInf().getxpLevel() + 1),
						allArea[8].x + allArea[8].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[8].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpCRight != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(1).getInf().getxpLevel() + 1),
						allArea[9].x + allArea[9].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[9].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);

		}
		// Any exception from these four enemy HP draws is dropped, so the timer, the red effect
		// and batch.end() below still run this frame.
		try {
			// Enemy index hp back
			if (towerUpCLeft != 0)
				labelfont.draw(batch, "" + towerUpCLeft,
						allArea[8].x + allArea[2].width / 2
								- String.valueOf(towerUpCLeft).length() * labelfont.getSpaceWidth(),
						allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpCRight != 0)
				labelfont.draw(batch, "" + towerUpCRight,
						allArea[9].x + allArea[3].width / 2
								- String.valueOf(towerUpCRight).length() * labelfont.getSpaceWidth(),
						allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpLeft != 0)
				labelfont.draw(batch, "" + towerUpLeft,
						allArea[10].x + allArea[4].width / 2
								- String.valueOf(towerUpLeft).length() * labelfont.getSpaceWidth(),
						allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpRight != 0)
				labelfont.draw(batch, "" + towerUpRight,
						allArea[11].x + allArea[5].width / 2
								- String.valueOf(towerUpRight).length() * labelfont.getSpaceWidth(),
						allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
		} catch (Exception e) {
			// ignored
		}

		temptime = getmin(timeinSec, gametime);

		// The timer background and timer text appear only after startCountdown is set and before
		// the game is over.
		if (startCountdown && !isGameOver) {
			batch.draw(texture.time_bg, CAMERA_WIDTH - texture.time_bg.getWidth(),
					CAMERA_HEIGHT - texture.time_bg.getHeight());
		}

		// roundend latches, so this sound plays only once per round even though the check runs
		// every frame.
		if (timeinSec > 60 && !roundend) {
			util.playSFX(soundasset.second_30_left, db);
			roundend = true;
		}
		if (timeinSec > 80) {
			// The red colour stays on the shared font only until the reset after the timer text.
			// Name text drawn earlier in the frame stays white.
			font.setColor(Color.RED);
		}
		// countdown is set even when countdown2 is null, so the red pulse still shows without the
		// music. The flag also keeps the music from restarting each frame.
		if (timeinSec > 79 && !countdown) {
			countdown = true;
			if (soundasset.countdown2 != null) {
				util.playMusicSingle(soundasset.countdown2, db);
			}
		}
		if (countdown && !isGameOver) {
			Color c = batch.getColor();
			batch.setColor(c.r, c.g, c.b, opacityred);

			if (!limitopacityred) {
				// The alpha steps by 1.4 × delta per second, which is about 0.023 per frame at 60
				// fps. It bounces between 0.5 and 1, so one full swing takes about 0.36 s whatever
				// the frame rate.
				opacityred -= 0.02f * (70.0f * delta);
				if (opacityred < 0.5f) {
					limitopacityred = true;
					opacityred = 0.5f;
				}
			} else {
				opacityred += 0.02f * (70.0f * delta);
				if (opacityred > 1f) {
					limitopacityred = false;
					opacityred = 1f;
				}
			}

			batch.draw(texture.redeffect, 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0,
					texture.redeffect.getWidth(), texture.redeffect.getHeight(), false, false);
			batch.draw(texture.redeffect, CAMERA_WIDTH - texture.redeffect.getWidth(), 0, texture.redeffect.getWidth(),
					texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(),
					true, false);

			// Alpha goes back to 1 so later draws in this and following frames are not faded by
			// the pulse.
			batch.setColor(c.r, c.g, c.b, 1);
		}

		if (startCountdown && !isGameOver) {
			font.draw(batch, temptime,
					CAMERA_WIDTH - texture.time_bg.getWidth() / 2 - temptime.length() * font.getSpaceWidth(),
					CAMERA_HEIGHT - (texture.time_bg.getHeight() - font.getCapHeight()) / 2);
		}

		// This must come after the timer draw. Otherwise the timer would never show in red.
		if (timeinSec > 80) {
			font.setColor(Color.WHITE);
		}

		batch.end();
	}

	// remaining time of the round as "m:ss" (or "xH yMin")
	private String getmin(long timeinsec, long gametime) {
		String time = "0:00";
		long temptime = gametime - timeinsec * 1000;
		if (temptime > 0) {
			long tempsec = temptime / 1000;
			if (tempsec > 60) {
				long min = tempsec / 60;
				// Past 60 minutes the format changes to hours and minutes. For example, 3700 s is
				// 61 min, which gives "1H 1Min".
				if (min > 60) {
					long hr = min / 60;
					time = hr + "H " + min % 60 + "Min";
				} else {
					long sec = tempsec % 60;
					// Seconds under 10 get a leading zero, so 65 s gives "1:05", not "1:5".
					if (sec >= 10)
						time = min + ":" + sec;
					else
						time = min + ":0" + sec;
				}
			} else {
				if (tempsec >= 10)
					time = "0:" + tempsec;
				else
					time = "0:0" + tempsec;
			}
		}

		return time;
	}
}
