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

import java.util.ArrayList;

public class MultiWarScreen extends GameScreen implements InputProcessor {
    private Rectangle[] allArea;
    private Utils util;
    private String playerdata = null;
    private int openSlots = 0;
    private int towerDown = 1200;
    private int towerDownLeft = 1200;
    private int towerDownCLeft = 1200;
    private int towerDownCRight = 1200;
    private int towerDownRight = 1200;
    private int towerDownstatic = 0;
    private ParticleEffect[] particleEffect;
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private String playerName = "";
    private Rectangle greenoppslot1, greenoppslot2, greenoppslot3, greenoppslot4, greenoppslot5, greenoppslot6;
    /**
     * Starting at 90 means the player's bullets draw with rotation Angle - 90 = 0.
     */
    private float[] Angle = { 90, 90, 90, 90, 90, 90 };
    private float[] Angle_Opp = { 90, 90, 90, 90, 90, 90 };
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];
    private float appliedBoost;
    private MachineFire[] machineFireopp = new MachineFire[6];
    private float[] firestatetime = new float[6];
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private INFANT[] val;
    private float[] progress_machine;
    private float[] progress_machine_opp;

    private float watchtimer;
    int letsstart;

    public SpriteBatch batch;
    MagicCard[] magicCardArray;

    private int[] boostPosPlayer;

    private void intializeOppMachine() {
        try {

            // Centres a rectangle the size of the first animation frame on the slot. For example,
            // a slot at x 200 with width 100 and a frame width of 140 gives x = 200 - (140 - 100)
            // / 2 = 180, so the 140-wide box overhangs 20 on each side.
            allArea[8] = new Rectangle(greenoppslot1.x
                    - (this.Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2,
                    greenoppslot1.y
                            - (this.Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2,
                    this.Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[9] = new Rectangle(greenoppslot2.x
                    - (this.Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2,
                    greenoppslot2.y
                            - (this.Machine_Opp_Anim[1].getTextureRegion().getRegionHeight()
                                    - greenoppslot2.height) / 2,
                    this.Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[10] = new Rectangle(greenoppslot3.x
                    - (this.Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2,
                    greenoppslot3.y
                            - (this.Machine_Opp_Anim[2].getTextureRegion().getRegionHeight()
                                    - greenoppslot3.height) / 2,
                    this.Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[11] = new Rectangle(greenoppslot4.x
                    - (this.Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2,
                    greenoppslot4.y
                            - (this.Machine_Opp_Anim[3].getTextureRegion().getRegionHeight()
                                    - greenoppslot4.height) / 2,
                    this.Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());
            // Slots 5 and 6 are optional. Slots 1 to 4 are not checked, so a missing animation
            // there throws, skips the remaining rectangles, and is only logged below.
            if (this.Machine_Opp_Anim[4] != null)
                allArea[12] = new Rectangle(greenoppslot5.x
                        - (this.Machine_Opp_Anim[4].getTextureRegion().getRegionWidth() - greenoppslot5.width) / 2,
                        greenoppslot5.y
                                - (this.Machine_Opp_Anim[4].getTextureRegion().getRegionHeight()
                                        - greenoppslot5.height) / 2,
                        this.Machine_Opp_Anim[4].getTextureRegion().getRegionWidth(),
                        this.Machine_Opp_Anim[4].getTextureRegion().getRegionHeight());
            if (this.Machine_Opp_Anim[5] != null)
                allArea[13] = new Rectangle(greenoppslot6.x
                        - (this.Machine_Opp_Anim[5].getTextureRegion().getRegionWidth() - greenoppslot6.width) / 2,
                        greenoppslot6.y
                                - (this.Machine_Opp_Anim[5].getTextureRegion().getRegionHeight()
                                        - greenoppslot6.height) / 2,
                        this.Machine_Opp_Anim[5].getTextureRegion().getRegionWidth(),
                        this.Machine_Opp_Anim[5].getTextureRegion().getRegionHeight());

        } catch (Exception ex) {
            Log.log("Exception in intialize opp machine: " + ex.getLocalizedMessage());
        }

        // Each of the six opponent slots gets its own radial sprite backed by a newly loaded
        // texture.
        for (int i = 0; i < restartTimeSpriteOpp.length; i++) {
            restartTimeSpriteOpp[i] = new RadialSprite(
                    new TextureRegion(new Texture(Gdx.files.internal("images/red.png"))));
        }

        // Opponent card i pairs with allArea[i + 8] and machineFireopp[i], so at most six opponent
        // cards fit. Null cards get no fire data and no bodies.
        for (int i = 0; i < opponentInfantry.size(); i++) {
            if (opponentInfantry.get(i) != null) {
                machineFireopp[i] = util.getOppMachineFire(val[opponentInfantry.get(i).getInf().getTypeofinfant()],
                        allArea[i + 8]);
                Animation animation = machineFireopp[i].getBulletAnimation();
                TextureRegion[] textureRegion;
                // The bullet body size comes from the first key frame when there is an animation,
                // otherwise from the first static bullet image.
                if (animation != null) {
                    textureRegion = animation.getKeyFrames();
                } else {
                    textureRegion = machineFireopp[i].getBulletImage();
                }
                float shot = opponentInfantry.get(i).getInf().getShot_set();
                // shot is a float compared against an int counter, so a fractional count rounds
                // up. For example, 2.5 creates bodies for j = 0, 1 and 2.
                for (int j = 0; j < shot; j++) {
                    Body body = createOppBomb(machineFireopp[i].getCenterposition(), i, textureRegion[0].getRegionWidth(),
                            textureRegion[0].getRegionHeight());
                    body.setLinearVelocity(Vector2.Zero);
                    opponentInfantry.get(i).setBody(body);
                }
                // A second centre position means a dual weapon. It gets the dual flag 2 and a
                // second set of shot bodies at that position.
                if (machineFireopp[i].getCenterposition_1() != null) {
                    opponentInfantry.get(i).setIsDual(2);
                    for (int j = 0; j < shot; j++) {
                        Body body = createOppBomb(machineFireopp[i].getCenterposition_1(), i,
                                textureRegion[0].getRegionWidth(), textureRegion[0].getRegionHeight());
                        body.setLinearVelocity(Vector2.Zero);
                        opponentInfantry.get(i).setBody(body);
                    }
                }
            }
        }
    }

    // Builds the "=??="-separated state string of the player's cards, magic cards and towers.
    private String getPlayerData(boolean restartwatch, boolean restartwatchcard, int restartindex, int restartindexcard) {
        Json json = new Json();
        // Reset so every call builds the string from scratch instead of appending to the previous
        // result.
        playerdata = null;
        for (int index = 0; index < openedInfantry.size(); index++) {
            Card card = openedInfantry.get(index);
            String cardString = json.toJson(card.getInf(), InfantryInfo.class);

            long tower = 0;

            // Card slots 0 to 3 report towerDownCLeft, towerDownCRight, towerDownLeft and
            // towerDownRight, in that order. Any card at index 4 or higher reports 0.
            if (index == 0) {
                tower = towerDownCLeft;
            } else if (index == 1) {
                tower = towerDownCRight;
            } else if (index == 2) {
                tower = towerDownLeft;
            } else if (index == 3) {
                tower = towerDownRight;
            }

            if (playerdata == null) {
                playerdata = cardString;
            } else {
                playerdata = playerdata + "=??=" + cardString;
            }
            // Only the card at restartindex carries a restart stamp of watchtimer + 0.3 (12.5
            // becomes 12.8). Every other card sends 0 in this last field.
            if (restartwatch && index == restartindex) {

                playerdata = playerdata + "=??=" + card.isSelected() + "=??="
                        + card.getAttacking_pos().x + "," + card.getAttacking_pos().y + "=??="
                        + card.getStarting_pos().x + "," + card.getStarting_pos().y + "=??=" + tower + "=??="
                        + (watchtimer + 0.3f);

            } else
                playerdata = playerdata + "=??=" + card.isSelected() + "=??="
                        + card.getAttacking_pos().x + "," + card.getAttacking_pos().y + "=??="
                        + card.getStarting_pos().x + "," + card.getStarting_pos().y + "=??=" + tower + "=??=" + 0;
        }
        // The "letsstart##" prefix is added only when there is at least one card. With no cards,
        // playerdata stays null and the concatenations below start the string with "null".
        if (playerdata != null)
            playerdata = letsstart + "##" + playerdata;
        // Always writes exactly four magic entries of the form json+x+y+used+stamp. Missing or
        // null cards are padded with "null+-1+-1+0+-1", so the field count stays fixed.
        if (magicCardArray != null) {
            Json json2 = new Json();
            for (int i = 0; i < 4; i++) {
                if (i < magicCardArray.length) {
                    if (magicCardArray[i] != null) {
                        String mqgicCard = json2.toJson(magicCardArray[i].pc);
                        int use = magicCardArray[i].isUsed == true ? 1 : 0;
                        if (restartwatchcard && restartindexcard == i) {
                            playerdata = playerdata + "=??=" + mqgicCard + "+" + magicCardArray[i].positionVector.x + "+"
                                    + magicCardArray[i].positionVector.y + "+" + use + "+" + (watchtimer + 0.3f);
                        } else {
                            playerdata = playerdata + "=??=" + mqgicCard + "+" + magicCardArray[i].positionVector.x + "+"
                                    + magicCardArray[i].positionVector.y + "+" + use + "+" + (-1);
                        }
                    } else {
                        playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
                    }
                } else {
                    playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
                }
            }
        } else {
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
        }

        // The trailer is comma-separated: towerDown, towerDownstatic, watchtimer, playerName. No
        // value is escaped, so a name containing "," or "=??=" changes how the string splits.
        playerdata = playerdata + "=??=" + towerDown
                + "," + towerDownstatic + "," + watchtimer+","+playerName;
        return playerdata;

    }

    private void drawFireLight() {
        for (int i = 0; i < openedInfantry.size(); i++) {
            ArrayList<Body> bulletArray = openedInfantry.get(i).getBody();
            if (bulletArray.size() > 0) {
                for (int j = 0; j < bulletArray.size(); j++) {
                    // The batch is begun and ended once per bullet. Nothing is drawn for a card
                    // without a particle effect, but the begin/end pair still runs.
                    batch.begin();
                    TextureRegion textureRegion = openedInfantry.get(i).getFireBullet();
                    Animation animation = openedInfantry.get(i).getFireAnimation();
                    ParticleEffect particleEffect = openedInfantry.get(i).getParticleEffect();
                    if (particleEffect != null) {
                        // Body positions are in physics units and scaled by 100 to screen pixels.
                        // A body at x 2.5 draws at pixel 250.
                        particleEffect.setPosition(bulletArray.get(j).getPosition().x * 100,
                                bulletArray.get(j).getPosition().y * 100);

                        // A bullet is drawn only when both velocity components are non-zero.
                        // Bodies at rest, like the ones created with zero velocity, are skipped.
                        if (bulletArray.get(j).getLinearVelocity().x != 0
                                && bulletArray.get(j).getLinearVelocity().y != 0) {
                            if (animation != null) {
                                TextureRegion[] tempRegion = animation.getKeyFrames();
                                batch.draw(animation.getKeyFrame(firestatetime[i], true),
                                        bulletArray.get(j).getPosition().x * 100 - tempRegion[0].getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth() / 2, tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth(), tempRegion[0].getRegionHeight(), 1f, 1f,
                                        Angle[i] - 90);
                            } else if (textureRegion != null) {
                                batch.draw(textureRegion,
                                        bulletArray.get(j).getPosition().x * 100 - textureRegion.getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1f, 1f,
                                        Angle[i] - 90);
                            }
                            // Advances once for every moving bullet drawn, so a card with several
                            // bullets in flight steps its animation several times per frame.
                            firestatetime[i] += Gdx.graphics.getDeltaTime();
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

    private float[] fireoppstatetime = new float[6];

    private void drawOppFireLight() {
        for (int i = 0; i < opponentInfantry.size(); i++) {
            ArrayList<Body> bulletArray = opponentInfantry.get(i).getBody();
            if (bulletArray.size() > 0) {
                for (int j = 0; j < bulletArray.size(); j++) {
                    // Opponent bullets without a particle effect are never drawn.
                    if (opponentInfantry.get(i).getParticleEffect() != null) {
                        batch.begin();

                        TextureRegion textureRegion = opponentInfantry.get(i).getFireBullet();
                        Animation animation = opponentInfantry.get(i).getFireAnimation();
                        opponentInfantry.get(i).getShadow();

                        if (bulletArray.get(j).getLinearVelocity().x != 0
                                && bulletArray.get(j).getLinearVelocity().y != 0) {
                            if (animation != null) {
                                TextureRegion[] tempRegion = animation.getKeyFrames();
                                // Animated opponent bullets rotate by 270 - Angle_Opp (180 at the
                                // starting 90), while static images below use Angle_Opp directly
                                // (90).
                                batch.draw(animation.getKeyFrame(fireoppstatetime[i], true),
                                        bulletArray.get(j).getPosition().x * 100 - tempRegion[0].getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth() / 2, tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth(), tempRegion[0].getRegionHeight(), 1f, 1f,
                                        270 - Angle_Opp[i]);
                                // Only animated opponent bullets advance their animation time.
                                fireoppstatetime[i] += Gdx.graphics.getDeltaTime();

                            } else if (textureRegion != null) {
                                batch.draw(textureRegion,
                                        bulletArray.get(j).getPosition().x * 100 - textureRegion.getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1f, 1f,
                                        Angle_Opp[i]);
                            }
                        }
                        batch.end();
                    }

                }
            }
        }
    }

    private void checkRestartTimeForInfant() {
        for (int i = 0; i < restartPos.length; i++) {
            // Only opened slots are checked, so restartPos entries at or beyond openSlots are
            // ignored.
            if (i < openSlots) {
                if (restartPos[i]) {
                    long currentTime = System.currentTimeMillis();
                    if (restartAgain[i] > currentTime) {
                        long ll = restartAgain[i] - currentTime;
                        float total = openedInfantry.get(i).getInf().getRestart() * 1000f;
                        if (checkBoost(i)) {
                            total = total - appliedBoost * total;
                        }

                        // Progress is 1 - remaining / total. For example, a 5 s restart is 5000
                        // ms; a 0.2 boost makes it 4000 ms, and with 1000 ms left progress is
                        // 0.75.
                        float finalP = ll / total;
                        progress_machine[i] = 1 - finalP;
                    } else {
                        // Once the deadline passes, both positions go back to zero and the slot
                        // stops being tracked.
                        openedInfantry.get(i).setStarting_pos(Vector2.Zero);
                        openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
                        restartPos[i] = false;
                    }
                }
            }

        }
    }

    private boolean checkBoost(int i) {
        if (boostPosPlayer != null) {
            try {
                for (int k = 0; k < boostPosPlayer.length; k++) {
                    // Boost entries are offset by 2 from card indexes: an entry of 3 boosts card
                    // 1.
                    if (boostPosPlayer[k] - 2 == i) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                // Any failure while scanning boosts counts as no boost.
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike the player version, this has no openSlots bound and no boost. Every flagged slot
     * needs a matching entry in opponentInfantry.
     */
    private void checkRestartTimeForOppInfant() {
        for (int i = 0; i < restartOppPos.length; i++) {
            if (restartOppPos[i]) {
                long currentTime = System.currentTimeMillis();
                if (restartOppAgain[i] > currentTime) {
                    long ll = restartOppAgain[i] - currentTime;
                    // Progress is 1 - remaining / (restart seconds × 1000). For example, 2000 ms
                    // left on a 4 s restart gives 0.5.
                    float per = ll / (opponentInfantry.get(i).getInf().getRestart() * 1000f);
                    float finalP = per;
                    progress_machine_opp[i] = 1 - finalP;
                } else {
                    opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
                    restartOppPos[i] = false;
                }
            }
        }
    }

}
