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

public class Tutorial_WarScreen extends GameScreen implements InputProcessor{
    public GameTexture texture;
    public BitmapFont font,labelfont;


    public SpriteBatch batch;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    /**
     * Every tower starts at 1200 HP, so each side's total begins at 5 * 1200 = 6000. A value of 0
     * hides that tower's labels.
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
    private Utils util;
    private boolean isGameOver = false;

    private ArrayList<Card> opponentInfantry = null;
    private Rectangle rectMainTower,rectOppTower;

    private String playerName = "";

    private long lastUpdatedDelta = 0l;

    private boolean countdown= false;
    private boolean roundend = false; //30 second

    private String name;

    private ArrayList<Card> openedInfantry;


    private long gametime;
    private float watchtimer;

    private int tutorial_progress;
    private long timeinSec;

    private String temptime;

    boolean startCountdown;

    private SoundAsset soundasset;
    private float opacityred;// for opacity time
    private boolean limitopacityred; // for opacity :false
    private Rectangle[] allArea;

    /**
     * This draws all HUD text, timer and overlay inside one begin/end pair. It must not be called
     * while the batch is already begun.
     */
    private void DrawFont(float delta){
        batch.begin();

        labelfont.draw(batch, "" + 1,
                (rectOppTower.x + texture.machine_progress.getWidth()/2) - texture.tower_icon.getWidth()/2 + aspectRatio * 2f,
                rectOppTower.y + (rectOppTower.height  + (texture.tower_icon.getHeight() - aspectRatio * 5)));

        // The x offset grows with the digit count, so the HP number sits to the right of the level
        // label. For example, "1200" shifts by four space widths.
        labelfont.draw(batch, "" + towerup,
                (rectOppTower.x + texture.machine_progress.getWidth()/2) + (("" + towerup).length() * labelfont.getSpaceWidth()),
                rectOppTower.y + (rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5)));

        Rectangle rect = allArea[10];
        labelfont.draw(batch, "" + 1,
                (rectMainTower.x + texture.machine_progress.getWidth()/2) - texture.tower_icon.getWidth()/2 + aspectRatio * 2f,
                rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5f));

        labelfont.draw(batch, "" + towerDown,
                (rectMainTower.x + texture.machine_progress.getWidth()/2) + (("" + towerup).length() * labelfont.getSpaceWidth()),
                rectMainTower.y + (1.5f * texture.tower_icon.getHeight() + 5f * aspectRatio));

        if(!isGameOver) {
            font.draw(batch, name, (font.getSpaceWidth()) * 2f, CAMERA_HEIGHT - 10f * aspectRatio);
            font.draw(batch, playerName, (font.getSpaceWidth()) * 2f, 45f * aspectRatio);
        }


        // Each lower slot shows its card's level, and the label disappears once that tower's HP
        // hits 0. The mapping is allArea[2] to card 0, [3] to 1, [4] to 2 and [5] to 3.
        // openedInfantry therefore needs at least four entries.
        if(towerDownLeft != 0) {
            labelfont.draw(batch, "" + (openedInfantry.get(2).getInf().getxpLevel() + 1),
                    allArea[4].x + allArea[4].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[4].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
        }
        if(towerDownRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(3).getInf().getxpLevel() + 1) + "",
                    allArea[5].x + allArea[5].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[5].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);

        }

        if(towerDownCLeft != 0) {
            labelfont.draw(batch, (openedInfantry.get(0).getInf().getxpLevel() + 1) + "",
                    allArea[2].x + allArea[2].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[2].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
        }
        if(towerDownCRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(1).getInf().getxpLevel() + 1) + "",
                    allArea[3].x + allArea[3].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[3].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);

        }


        batch.draw(texture.blue_hp, 0, (CAMERA_HEIGHT / 2) - 70 * aspectRatio);
        batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), (CAMERA_HEIGHT / 2) + 30 * aspectRatio);

        // The totals add up all five towers per side. For example, a full side reads "Total
        // HP\n6000".
        String bluetext = "Total HP\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
        String redtext = "Total HP\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight + towerUpLeft);

        // GlyphLayout measures the two-line text so it can be centred inside the HP panel both
        // horizontally and vertically.
        GlyphLayout glyphLayoutBlue = new GlyphLayout(labelfont, bluetext);
        GlyphLayout glyphLayoutRed = new GlyphLayout(labelfont, redtext);

        labelfont.draw(batch, glyphLayoutBlue, (texture.blue_hp.getWidth() - glyphLayoutBlue.width) / 2f, (CAMERA_HEIGHT / 2) - 70 * aspectRatio + (texture.blue_hp.getHeight() + glyphLayoutBlue.height) / 2f);
        labelfont.draw(batch, glyphLayoutRed, CAMERA_WIDTH - glyphLayoutRed.width - (texture.red_hp.getWidth() - glyphLayoutRed.width) / 2f, (CAMERA_HEIGHT / 2) + 30 * aspectRatio + (texture.blue_hp.getHeight() + glyphLayoutRed.height) / 2f);

        // opponentInfantry must be non-null. When it is non-empty it must hold at least four
        // entries, because indexes 0 to 3 are read, though entries may be null. The player's tower
        // HP numbers are drawn only inside this block.
        if(opponentInfantry.size() > 0) {
            if(towerDownCLeft != 0) {
                labelfont.draw(batch, towerDownCLeft + "",
                        allArea[2].x + (allArea[2].width / 2f) - (("" + towerDownCLeft).length() * labelfont.getSpaceWidth()),
                        allArea[2].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 - 2f * aspectRatio);
            }
            if(towerDownCRight != 0) {
                labelfont.draw(batch, towerDownCRight + "",
                        allArea[3].x + (allArea[3].width / 2f) - (("" + towerDownCRight).length() * labelfont.getSpaceWidth()),
                        allArea[3].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerDownLeft != 0) {
                labelfont.draw(batch, towerDownLeft + "",
                        allArea[4].x + (allArea[4].width / 2f) - (("" + towerDownLeft).length() * labelfont.getSpaceWidth()),
                        allArea[4].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerDownRight != 0) {
                labelfont.draw(batch, towerDownRight + "",
                        allArea[5].x + (allArea[5].width / 2f) - (("" + towerDownRight).length() * labelfont.getSpaceWidth()),
                        allArea[5].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }

            if(towerUpLeft != 0 && opponentInfantry.get(2) != null) {
                labelfont.draw(batch, (opponentInfantry.get(2).getInf().getxpLevel() + 1) + "",
                        allArea[10].x + allArea[10].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }
            if(towerUpRight != 0 && opponentInfantry.get(3) != null) {
                labelfont.draw(batch, (opponentInfantry.get(3).getInf().getxpLevel() + 1) + "",
                        allArea[11].x + allArea[11].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }

            if(towerUpCLeft != 0 && opponentInfantry.get(0) != null) {
                labelfont.draw(batch, (opponentInfantry.get(0).getInf().getxpLevel() + 1) + "",
                        allArea[8].x + allArea[8].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[8].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }
            if(towerUpCRight != 0 && opponentInfantry.get(1) != null) {
                labelfont.draw(batch, (opponentInfantry.get(1).getInf().getxpLevel() + 1) + "",
                        allArea[9].x + allArea[9].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[9].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2+ labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }

        }
        // Any exception thrown while drawing the opponent HP labels is dropped here. The timer,
        // the overlay and batch.end() below still run.
        try {
            if(towerUpCLeft != 0) {
                labelfont.draw(batch, towerUpCLeft + "",
                        allArea[8].x + (allArea[2].width / 2f) - (("" + towerUpCLeft).length() * labelfont.getSpaceWidth()),
                        allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }

            if(towerUpCRight != 0) {
                labelfont.draw(batch, towerUpCRight + "",
                        allArea[9].x + (allArea[3].width / 2f) - (("" + towerUpCRight).length() * labelfont.getSpaceWidth()),
                        allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerUpLeft != 0) {
                labelfont.draw(batch, towerUpLeft + "",
                        allArea[10].x + (allArea[4].width / 2f) - (("" + towerUpLeft).length() * labelfont.getSpaceWidth()),
                        allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2  + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerUpRight != 0) {
                labelfont.draw(batch, towerUpRight + "",
                        allArea[11].x + (allArea[5].width / 2f) - (("" + towerUpRight).length() * labelfont.getSpaceWidth()),
                        allArea[11].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2  + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
        } catch (Exception e) {
        }
        // timeinSec only advances here on Desktop. Once tutorial_progress reaches 10 it ticks at
        // most once per frame, after more than 1000 ms have passed. Step 10 is bumped to 11 on the
        // first tick. Before step 10, lastUpdatedDelta is not refreshed, so the first tick can
        // fire on the very next frame.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (lastUpdatedDelta == 0l) {
                lastUpdatedDelta = System.currentTimeMillis();
            }

            if ((System.currentTimeMillis() - lastUpdatedDelta) > 1000l) {
                if (tutorial_progress >= 10) {
                    if (tutorial_progress == 10) {
                        tutorial_progress = 11;
                    }
                    lastUpdatedDelta = System.currentTimeMillis();
                    timeinSec++;
                }
            }
        }
        temptime=getmin(timeinSec,gametime);
        if(startCountdown) {
            if (!isGameOver) {
                batch.draw(texture.time_bg, CAMERA_WIDTH - texture.time_bg.getWidth(), CAMERA_HEIGHT - texture.time_bg.getHeight());
                // watchtimer accumulates real frame time only while the countdown is shown and the
                // game is not over.
                watchtimer+=Gdx.graphics.getDeltaTime();
            }
        }
        // roundend makes the 30-second sound play only once, on the first frame where timeinSec
        // passes 30.
        if(timeinSec>30&&!roundend){
            roundend=true;
            util.playSFX(soundasset.second_30_left,db);
        }

        if(timeinSec > 20){
            // The font turns red only for the timer text and is set back to white further down.
            // The name labels drawn earlier in the frame keep their colour, so keep this pair
            // around the timer draw.
            font.setColor(Color.RED);
        }

        // countdown latches after 19 seconds. It starts the countdown music once and keeps the red
        // edge pulse running until game over.
        if(timeinSec > 19 && !countdown){
            countdown = true;
            util.playMusicSingle(soundasset.countdown2,db);
        }

        if(countdown && !isGameOver) {
            // This tints the whole batch with the pulsing alpha for the red edge overlay. The
            // alpha must be restored before anything else is drawn.
            Color c = batch.getColor();
            batch.setColor(c.r,c.g,c.b,opacityred);
            if (!limitopacityred) {//opacity goes till 0.5f
                // The alpha moves by 0.02 * 70 * delta, which is 1.4 per second. At 60 fps that is
                // about 0.023 per frame, so going from 1.0 down to 0.5 takes roughly 0.36 s. If
                // opacityred starts below 0.5, the first frame clamps it to 0.5.
                opacityred -= 0.02f * (70f * delta);
                if (opacityred < 0.5f) {
                    limitopacityred = true;
                    opacityred = 0.5f;
                }
            } else {//opacity goes till 1f
                opacityred += 0.02f * (70f * delta);
                if (opacityred > 1.0f) {
                    limitopacityred = false;
                    opacityred = 1.0f;
                }
            }
            batch.draw(texture.redeffect,
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    false, false
            );
            // The same overlay is drawn at the right edge, flipped horizontally, so both screen
            // sides glow.
            batch.draw(texture.redeffect,
                    CAMERA_WIDTH - texture.redeffect.getWidth(), 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    true, false
            );
            // Only the alpha is reset; the previous r, g and b are kept, so later draws in this
            // frame are not faded.
            batch.setColor(c.r,c.g,c.b,1);
        }

        if(startCountdown && !isGameOver) {
            // The time string is centred on time_bg by subtracting its length in space widths from
            // the panel's midpoint.
            font.draw(batch, temptime, (CAMERA_WIDTH - (texture.time_bg.getWidth() / 2)) - (temptime.length() * font.getSpaceWidth()), CAMERA_HEIGHT - (texture.time_bg.getHeight() - font.getCapHeight()) / 2f);
        }
        if(timeinSec > 20){
            font.setColor(Color.WHITE);
        }

        batch.end();
    }

    // remaining time as m:ss, or as hours and minutes once it reaches an hour
    private String getmin(long timeinSec,long gametime){
        String temp="0:00";
        // gametime is in milliseconds and timeinSec is in seconds. For example, gametime 180000
        // and timeinSec 25 leave 155000 ms, which is 155 s and shows "2:35". 65 s shows "1:05",
        // 3725 s shows "1H 2Min", and any remaining time of zero or less shows "0:00".
        long timer =(gametime-(timeinSec*1000));
        if(timer>0) {
            long seconds=timer/1000;
            if(seconds>=60){
                long minutes=seconds/60;
                if(minutes>=60){
                    temp=(minutes/60)+"H"+" "+(minutes%60)+"Min";
                }else {
                    long secondsLeft=seconds%60;
                    if(secondsLeft<10){
                        temp=minutes+":0"+secondsLeft;
                    }else{
                        temp=minutes+":"+secondsLeft;
                    }
                }
            }else{
                if(seconds<10){
                    temp="0:0"+seconds;
                }else{
                    temp="0:"+seconds;
                }
            }
        }
        return temp;
    }

}
