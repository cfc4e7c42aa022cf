package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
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

/**
 * Battle screen HUD against the AI: ten tower HP counters that each start at 1200, so each side
 * starts at 6000 in total, plus a match clock and a red warning pulse near the end.
 */
public class AIScreen extends GameScreen implements InputProcessor {

    private SoundAsset soundasset;
    public GameTexture texture;
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private Rectangle[] allArea;
    private Rectangle rectMainTower, rectOppTower;
    private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200,
            towerDown = 1200, towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;
    private boolean isGameOver = false;
    private String playerName = "";
    public SpriteBatch batch;
    private long lastUpdatedDelta = 0;
    private Utils util;
    private boolean countdown = false, roundend = false;
    private String temptime;
    private long gametime , timeinSec;
    private float watchtimer;
    private String name;
    boolean startCountdown;
    private float opacityred;
    private boolean limitopacityred;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    public BitmapFont labelfont, font;

    /**
     * Draws the whole HUD inside one batch.begin()/end() pair, so every draw call below must stay
     * between them.
     */
    private void  DrawFont(float delta){
        batch.begin();

        labelfont.draw(batch, "1"
                , (rectOppTower.x + texture.machine_progress.getWidth() / 2) - texture.tower_icon.getWidth() / 2 + aspectRatio * 2
                , rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));


        // Shifts the HP text right by one space width per digit, so "1200" sits four space widths
        // right of the tower centre.
        labelfont.draw(batch, "" + towerup
                , (rectOppTower.x + texture.machine_progress.getWidth() / 2) + String.valueOf(towerup).length() * labelfont.getSpaceWidth()
                , rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));

        Rectangle rectangle = allArea[10];
        labelfont.draw(batch, "1"
                , rectMainTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2 + aspectRatio * 2
                , (rectMainTower.y) + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));

        labelfont.draw(batch, towerDown + ""
                , (rectMainTower.x + texture.machine_progress.getWidth() / 2) + String.valueOf(towerDown).length() * labelfont.getSpaceWidth()
                , (rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5)));

        if (!isGameOver) {
            font.draw(batch, name, font.getSpaceWidth() * 2, CAMERA_HEIGHT - aspectRatio * 10);
            font.draw(batch, playerName, font.getSpaceWidth() * 2, 45 * aspectRatio);
        }

        // Down-side towers map to fixed slots: CLeft to allArea[2] and openedInfantry[0], CRight
        // to [3] and [1], Left to [4] and [2], Right to [5] and [3]. A tower at 0 HP loses its
        // labels.
        if (towerDownLeft != 0) {
            // xpLevel is shown plus one, so a stored 0 reads as level 1.
            labelfont.draw(batch, (openedInfantry.get(2).getInf().getxpLevel() + 1) + ""
                    , (allArea[4].x + allArea[4].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }

        if (towerDownRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(3).getInf().getxpLevel() + 1) + ""
                    , (allArea[5].x + allArea[5].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }

        if (towerDownCLeft != 0) {
            labelfont.draw(batch, (openedInfantry.get(0).getInf().getxpLevel() + 1) + ""
                    , (allArea[2].x + allArea[2].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }
        if (towerDownCRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(1).getInf().getxpLevel() + 1) + ""
                    , (allArea[3].x + allArea[3].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }


        batch.draw(texture.blue_hp, 0, CAMERA_HEIGHT / 2 - 70 * aspectRatio);
        batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), CAMERA_HEIGHT / 2 + 30 * aspectRatio);

        // The blue panel on the left sums the five down-side towers and the red panel on the right
        // sums the five up-side ones.
        String oppHp = "Total HP" + "\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
        String mainHp = "Total HP" + "\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight + towerUpLeft);
        GlyphLayout layout = new GlyphLayout(labelfont, oppHp);
        GlyphLayout layoutMain = new GlyphLayout(labelfont, mainHp);
        labelfont.draw(batch, layout, (texture.blue_hp.getWidth() - layout.width) / 2, CAMERA_HEIGHT / 2 - 70 * aspectRatio + (texture.blue_hp.getHeight() + layout.height) / 2);
        // This equals CAMERA_WIDTH minus half of (panel width plus text width), which centres the
        // text inside the right-hand red panel.
        labelfont.draw(batch, layoutMain, CAMERA_WIDTH - layoutMain.width - ((texture.red_hp.getWidth() - layoutMain.width) / 2),
                CAMERA_HEIGHT / 2 + 30 * aspectRatio + (texture.blue_hp.getHeight() + layoutMain.height) / 2);

        // Opponent level and HP labels are drawn only once the opponent list has entries.
        if (opponentInfantry.size() > 0) {

            if (towerDownCLeft != 0) {
                labelfont.draw(batch, "" + towerDownCLeft
                        , allArea[2].x + allArea[2].width / 2 - String.valueOf(towerDownCLeft).length() * labelfont.getSpaceWidth()
                        , allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownCRight != 0) {
                labelfont.draw(batch, "" + towerDownCRight
                        , allArea[3].x + allArea[3].width / 2 - String.valueOf(towerDownCRight).length() * labelfont.getSpaceWidth()
                        , allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownLeft != 0) {
                labelfont.draw(batch, "" + towerDownLeft
                        , allArea[4].x + allArea[4].width / 2 - String.valueOf(towerDownLeft).length() * labelfont.getSpaceWidth()
                        , allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownRight != 0) {
                labelfont.draw(batch, "" + towerDownRight
                        , allArea[5].x + allArea[5].width / 2 - String.valueOf(towerDownRight).length() * labelfont.getSpaceWidth()
                        , allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            // Up-side towers use allArea[8] to [11] for opponentInfantry[0] to [3]. The null check
            // skips an empty slot without skipping the tower's HP text.
            if (towerUpLeft != 0 && opponentInfantry.get(2) != null) {
                labelfont.draw(batch, (opponentInfantry.get(2).getInf().getxpLevel() + 1) + ""
                        , (allArea[10].x + allArea[10].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpRight != 0 && opponentInfantry.get(3) != null) {
                labelfont.draw(batch, (opponentInfantry.get(3).getInf().getxpLevel() + 1) + ""
                        , (allArea[11].x + allArea[11].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpCLeft != 0 && opponentInfantry.get(0) != null) {
                labelfont.draw(batch, (opponentInfantry.get(0).getInf().getxpLevel() + 1) + ""
                        , (allArea[8].x + allArea[8].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[8].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpCRight != 0 && opponentInfantry.get(1) != null) {
                labelfont.draw(batch, (opponentInfantry.get(1).getInf().getxpLevel() + 1) + ""
                        , (allArea[9].x + allArea[9].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[9].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

        }

        try {
            if (towerUpCLeft != 0) {
                labelfont.draw(batch, towerUpCLeft + ""
                        , allArea[8].x + allArea[2].width / 2 - String.valueOf(towerUpCLeft).length() * labelfont.getSpaceWidth()
                        , allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpCRight != 0) {

                labelfont.draw(batch, towerUpCRight + ""
                        , allArea[9].x + allArea[3].width / 2 - String.valueOf(towerUpCRight).length() * labelfont.getSpaceWidth()
                        , allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpLeft != 0) {
                labelfont.draw(batch, towerUpLeft + ""
                        , allArea[10].x + allArea[4].width / 2 - String.valueOf(towerUpLeft).length() * labelfont.getSpaceWidth()
                        , allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpRight != 0) {
                labelfont.draw(batch, towerUpRight + ""
                        , allArea[11].x + allArea[5].width / 2 - String.valueOf(towerUpRight).length() * labelfont.getSpaceWidth()
                        , allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
        }catch (Exception e){

        }
        // timeinSec is advanced here only on desktop. The first frame just seeds the reference
        // time.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (lastUpdatedDelta == 0) {
                lastUpdatedDelta = System.currentTimeMillis();
            }
            // This adds at most one second per frame, so a stall of several seconds still counts
            // as one tick.
            if (System.currentTimeMillis() - lastUpdatedDelta > 1000) {
                lastUpdatedDelta = System.currentTimeMillis();
                timeinSec ++;
            }
        }

        // temptime is formatted every frame but drawn only while the countdown is shown.
        temptime = getmin(timeinSec , gametime);
        if (startCountdown) {
            if (!isGameOver)
                batch.draw(texture.time_bg , CAMERA_WIDTH - texture.time_bg.getWidth() , CAMERA_HEIGHT - texture.time_bg.getHeight());
            watchtimer  += Gdx.graphics.getDeltaTime();
        }
        // roundend makes this cue play once, on the first frame past 60 elapsed seconds.
        if(timeinSec  > 60 && !roundend){
            roundend = true;
            util.playSFX(soundasset.second_30_left , db);
        }
        if(timeinSec  > 80){
            // Only the timer text turns red. The font is shared, and it is set back to white after
            // the timer is drawn.
            font.setColor(Color.RED);

        }
        // The countdown flag latches past 79 seconds. It starts the music once and keeps the red
        // pulse running from then on.
        if (timeinSec  > 79 && !countdown) {
            countdown = true;
            if (soundasset.countdown2 != null)
                util.playMusicSingle(soundasset.countdown2 , db);
        }
        if (countdown) {
            if (!isGameOver) {
                // The batch tint is changed only for the pulse, and alpha is put back to 1 after
                // it so later draws are not faded.
                Color color = batch.getColor();
                batch.setColor(color.r, color.g, color.b, opacityred);
                if (!limitopacityred) {
                    // Alpha changes by 1.4 per second (0.02 × 70 × delta) and bounces between 0.5
                    // and 1. Each sweep takes about 0.36 s, or about 0.023 per frame at 60 fps.
                    opacityred -= 0.02f * (70 * delta);
                    if (opacityred < 0.5f) {
                        limitopacityred = true;
                        opacityred = 0.5f;
                    }
                } else {
                    opacityred += 0.02f * (70 * delta);
                    if (opacityred > 1f) {
                        limitopacityred = false;
                        opacityred = 1f;
                    }
                }
                batch.draw(texture.redeffect, 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), false, false);
                // The same overlay is drawn again at the right edge with flipX set, so the two
                // sides mirror each other.
                batch.draw(texture.redeffect, CAMERA_WIDTH - texture.redeffect.getWidth(), 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), true, false);
                batch.setColor(color.r, color.g, color.b, 1f);
            }
        }
        if (startCountdown && !isGameOver)
            font.draw(batch, temptime,
                    (CAMERA_WIDTH
                            - texture.time_bg.getWidth() / 2) - (temptime.length() * font.getSpaceWidth())
                    , CAMERA_HEIGHT - ((texture.time_bg.getHeight() - font.getCapHeight()) / 2));

        if(timeinSec  > 80){
            font.setColor(Color.WHITE);
        }


        batch.end();


    }

    // Formats the time left of gametime (ms) after the given elapsed seconds.
    private String getmin(long time, long gametime) {

        String timeinMS = "0:00";

        // gametime is in milliseconds and the elapsed time is in seconds. For example, 180000 - 45
        // × 1000 = 135000 ms left.
        long timeLeft = gametime - (time * 1000) ;

        if (timeLeft > 0) {
            // Despite the name, this holds whole seconds left: 135000 / 1000 = 135.
            long mins = timeLeft / 1000;

            // From 60 seconds up the format is m:ss, so 135 gives "2:15". Below that it is "0:ss",
            // so 9 gives "0:09". Zero or negative time left keeps "0:00".
            if (mins >= 60) {

                long hours = (mins / 60);
                // With more than 60 minutes left the format switches to "xH yMin", so 3700 minutes
                // gives "61H 40Min".
                if (hours > 60)
                    timeinMS = "" + (hours / 60) + "H " + hours % 60 + "Min";
                else {
                    long secs = mins % 60;
                    timeinMS = secs >= 10 ? hours + ":" + secs : hours + ":0" + secs;
                }
            } else
                timeinMS = mins >= 10 ? "0:" + mins : "0:0" + mins;
        }

        return timeinMS;
    }
}
