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

import java.util.ArrayList;

/**
 * Tutorial battle screen. It lays out the opponent machines, serialises the opponent side into a
 * delimited string, draws bullets for both sides and tracks restart cooldowns for up to six slots
 * per side.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor
{
    public SpriteBatch batch;
    public GameTexture texture;
    private float appliedBoost;
    private String name, opponentdata;
    private Rectangle allArea[];
    ArrayList<MagicCard> oppPowerList;
    private INFANT val[];
    private Utils util;
    private int openSlots = 0;
    private ParticleEffect particleEffect[];
    private int towerup = 1200;
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;
    private int towerUpstatic = 0;
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private boolean restartPos[] = new boolean[]{false, false, false, false, false, false};
    private boolean restartOppPos[] = new boolean[]{false, false, false, false, false, false};
    private RadialSprite restartTimeSpriteOpp[] = new RadialSprite[6];
    private long restartAgain[] = new long[]{0, 0, 0, 0, 0, 0};
    private long restartOppAgain[] = new long[]{0, 0, 0, 0, 0, 0};
    private MachineFire machineFireopp[] = new MachineFire[6];
    private float Angle[] = new float[]{90, 90, 90, 90, 90, 90};
    private DirectionAnimation Machine_Opp_Anim[] = new DirectionAnimation[6];
    private float firestatetime[] = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
    private float fireoppstatetime[] = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
    private float Angle_Opp[] = new float[]{90, 90, 90, 90, 90, 90};
    private float progress_machine[];
    private float progress_machine_opp[];
    private Rectangle greenoppslot1, greenoppslot2, greenoppslot3, greenoppslot4, greenoppslot5, greenoppslot6;
    private float watchtimer;
    private int[] boostPosPlayer;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    /**
     * Builds the six opponent slot rectangles and the machine areas at allArea 8 to 11. It then
     * creates a fire source and resting bomb bodies for every non-null opponent card.
     * Machine_Opp_Anim 0 to 3 must be set beforehand.
     */
    private void intializeOppMachine() {
        try {
            int index = 0;
            allArea = new Rectangle[14];
            // Offsets are measured down from the top edge and scaled by aspectRatio. Width and
            // height come unscaled from green_base.
            greenoppslot1 = new Rectangle(136 * aspectRatio, (CAMERA_HEIGHT - (302 * aspectRatio)) - (26 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot2 = new Rectangle(242 * aspectRatio, (CAMERA_HEIGHT - (302 * aspectRatio)) - (26 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT - (298 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT - (298 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot5 = new Rectangle(57 * aspectRatio, (CAMERA_HEIGHT - (240 * aspectRatio)) + (100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot6 = new Rectangle(334 * aspectRatio, (CAMERA_HEIGHT - (240 * aspectRatio)) + (100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

            // opponent machine areas start at index 8, centred on their slots
            index = 8;
            // For example, a slot 40 wide and a region 100 wide give x = slot.x - 30, so the
            // machine's centre lines up with the slot's centre.
            allArea[index] = new Rectangle(greenoppslot1.x - ((Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2),
                    greenoppslot1.y - (((Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2)),
                    Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[index + 1] = new Rectangle(greenoppslot2.x - ((Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2),
                    greenoppslot2.y - (((Machine_Opp_Anim[1].getTextureRegion().getRegionHeight() - greenoppslot2.height) / 2)),
                    Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[index + 2] = new Rectangle(greenoppslot3.x - ((Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2),
                    greenoppslot3.y - (((Machine_Opp_Anim[2].getTextureRegion().getRegionHeight() - greenoppslot3.height) / 2)),
                    Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[index + 3] = new Rectangle(greenoppslot4.x - ((Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2),
                    greenoppslot4.y - (((Machine_Opp_Anim[3].getTextureRegion().getRegionHeight() - greenoppslot4.height) / 2)),
                    Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());


        } catch (Exception e) {
            // On failure the remaining areas stay null, but the sprites and bombs below are still
            // created.
            Log.log("Exception in intialize opp machine: " + e.getLocalizedMessage());
        }

        // Each of the six sprites loads its own Texture from images/red.png.
        for (int i = 0; i < restartTimeSpriteOpp.length; i++)
            restartTimeSpriteOpp[i] = new RadialSprite(new TextureRegion(new Texture(Gdx.files.internal("images/red.png"))));
        // At most six cards fit: machineFireopp holds six, and inf + 8 must stay below 14. Areas
        // for cards 4 and 5 are not set in this method.
        for (int inf = 0; inf < opponentInfantry.size(); inf++) {
            if (opponentInfantry.get(inf) != null) {
                machineFireopp[inf] = util.getOppMachineFire(val[opponentInfantry.get(inf).getInf().getTypeofinfant()], allArea[inf + 8]);
                Animation bullet = machineFireopp[inf].getBulletAnimation();
                TextureRegion shotSet[];
                if (bullet != null) {
                    shotSet = bullet.getKeyFrames();
                } else {
                    shotSet = machineFireopp[inf].getBulletImage();
                }
                float bulletCount = opponentInfantry.get(inf).getInf().getShot_set();
                // One bomb is made per shot in getShot_set. Each starts at rest at the machine
                // centre and is sized from the first shot frame, so shotSet must hold at least one
                // frame.
                for (int i = 0; i < bulletCount; i++) {
                    Body body = createOppBomb(machineFireopp[inf].getCenterposition(), inf, shotSet[0].getRegionWidth(), shotSet[0].getRegionHeight());
                    body.setLinearVelocity(Vector2.Zero);
                    opponentInfantry.get(inf).setBody(body);
                }
                // A second centre position marks the card as dual and gets its own full set of
                // bombs.
                if (machineFireopp[inf].getCenterposition_1() != null) {
                    opponentInfantry.get(inf).setIsDual(2);
                    for (int i = 0; i < bulletCount; i++) {
                        Body body_1 = createOppBomb(machineFireopp[inf].getCenterposition_1(), inf, shotSet[0].getRegionWidth(), shotSet[0].getRegionHeight());
                        body_1.setLinearVelocity(Vector2.Zero);
                        opponentInfantry.get(inf).setBody(body_1);
                    }
                }
            }
        }

    }

    private String getPlayerData(boolean contributedPowerHero, boolean returnVector, int counterPart, int spectrum) {
        Json json = new Json();
        opponentdata = null;
        for (int infantry = 0; infantry < opponentInfantry.size(); infantry++) {
            Card emyInf = opponentInfantry.get(infantry);
            String str = json.toJson(emyInf.getInf(), InfantryInfo.class);
            long pos = 0;
            // Only cards 0 to 3 carry a tower value; any later card sends 0.
            if (infantry == 0)
                pos = towerUpCLeft;
            else if (infantry == 1)
                pos = towerUpCRight;
            else if (infantry == 2)
                pos = towerUpLeft;
            else if (infantry == 3)
                pos = towerUpRight;

            // Cards are joined by "=??=". Each card adds six fields: its JSON, selected, attack
            // "x,y", start "x,y", tower value and a time.
            if (opponentdata == null)
                opponentdata = str;
            else
                opponentdata += "=??=" + str;
            if (contributedPowerHero) {
                // Only the counterPart card, and only when contributedPowerHero is set, sends
                // watchtimer plus 0.3 as its time. Every other card sends 0.
                if (infantry == counterPart)
                    opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                            "=??=" + pos + "=??=" + (watchtimer + .3f);
                else
                    opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                            "=??=" + pos + "=??=0";
            } else {
                opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                        "=??=" + pos + "=??=0";

            }
        }
        // With an empty opponent list, opponentdata is still null here. No name header is added,
        // and the appends below begin the string with the text "null".
        if (opponentdata != null) {

            // The header is name, the literal 1, then the card data, joined by "##".
            opponentdata = name + "##" + 1 + "##" + opponentdata;
        }
        if (oppPowerList != null) {
            Json json1 = new Json();
            // Exactly four power slots are always written, each as "json+x+y+used+time". Slots
            // past the list size and null entries become "null+-1+-1+0+-1", and list entries
            // beyond index 3 are never written.
            for (int i = 0; i < 4; i++) {
                if (i < oppPowerList.size()) {
                    if (oppPowerList.get(i) != null) {
                        String st = json1.toJson(oppPowerList.get(i).pc);
                        int number = (oppPowerList.get(i).isUsed) ? 1 : 0;
                        if (returnVector) {
                            // Only the spectrum slot sends watchtimer plus 0.3, and only when
                            // returnVector is set. All others send -1.
                            if (spectrum == i) {
                                opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + (watchtimer + .3f);
                                Log.log("+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+");
                            } else {
                                opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + -1;
                            }
                        } else {
                            opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + -1;
                        }
                    } else {
                        opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
                    }
                } else {
                    opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
                }
            }

        } else {
            // A null power list still writes four empty slots, so the field count matches the
            // non-null case.
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;

        }
        // The string always ends with towerup, towerUpstatic and name joined by commas.
        opponentdata += "=??=" + towerup + "," + towerUpstatic + "," + name;
        return opponentdata;
    }

    /**
     * Draws each player bullet body, using the animation when present and otherwise the static
     * bullet, then its particle effect.
     */
    private void drawFireLight() {
        for (int infantry = 0; infantry < openedInfantry.size(); infantry++) {
            ArrayList<Body> bodyTemp = openedInfantry.get(infantry).getBody();
            if (bodyTemp.size() > 0) {
                for (int i = 0; i < bodyTemp.size(); i++) {
                    batch.begin();
                    TextureRegion bullet = openedInfantry.get(infantry).getFireBullet();
                    Animation bulletAnimation = openedInfantry.get(infantry).getFireAnimation();
                    ParticleEffect particleEffect = openedInfantry.get(infantry).getParticleEffect();
                    if (particleEffect != null) {
                        // Body positions are multiplied by 100 to get batch coordinates, as in
                        // every draw call below.
                        particleEffect.setPosition(bodyTemp.get(i).getPosition().x * 100f, bodyTemp.get(i).getPosition().y * 100f);
                        // A player body is drawn only while both velocity components are non-zero.
                        // Nothing is drawn for a card whose particle effect is null, because this
                        // check sits inside that null test.
                        if (bodyTemp.get(i).getLinearVelocity().x != 0 && bodyTemp.get(i).getLinearVelocity().y != 0) {

                            if (bulletAnimation != null) {
                                TextureRegion textureRegion[] = bulletAnimation.getKeyFrames();
                                // Frames are drawn at frame 0's size, centred on the body. The
                                // rotation is Angle minus 90, so the initial Angle of 90 draws the
                                // frame unrotated.
                                batch.draw(bulletAnimation.getKeyFrame(firestatetime[infantry], true), bodyTemp.get(i).getPosition().x * 100f - textureRegion[0].getRegionWidth() / 2,
                                        bodyTemp.get(i).getPosition().y * 100f - textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth() / 2,
                                        textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth(),
                                        textureRegion[0].getRegionHeight(), 1f, 1f, -90f + Angle[infantry]);
                            } else if (bullet != null) {
                                batch.draw(bullet, bodyTemp.get(i).getPosition().x * 100f - bullet.getRegionWidth() / 2,
                                        bodyTemp.get(i).getPosition().y * 100f - bullet.getRegionHeight() / 2, bullet.getRegionWidth() / 2,
                                        bullet.getRegionHeight() / 2, bullet.getRegionWidth(),
                                        bullet.getRegionHeight(), 1f, 1f, -90f + Angle[infantry]);
                            }
                            // The clock advances once per moving body, so a card with several
                            // moving bodies animates faster.
                            firestatetime[infantry] += Gdx.graphics.getDeltaTime();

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
        for (int i = 0; i < opponentInfantry.size(); i++) {
            ArrayList<Body> bodyTemp = opponentInfantry.get(i).getBody();
            if (bodyTemp.size() > 0) {
                for (int body = 0; body < bodyTemp.size(); body++) {
                    if (opponentInfantry.get(i).getParticleEffect() != null) {
                        batch.begin();
                        TextureRegion bullet = opponentInfantry.get(i).getFireBullet();
                        Animation bulletAnimation = opponentInfantry.get(i).getFireAnimation();
                        opponentInfantry.get(i).getShadow();

                        // Only bodies with both velocity components non-zero are drawn. Bombs
                        // parked at Vector2.Zero in intializeOppMachine stay hidden, and so does a
                        // bomb moving straight along one axis.
                        if (bodyTemp.get(body).getLinearVelocity().x != 0 && bodyTemp.get(body).getLinearVelocity().y != 0) {
                            if (bulletAnimation != null) {
                                TextureRegion textureRegion[] = bulletAnimation.getKeyFrames();
                                // Animated opponent frames rotate by 270 minus Angle_Opp, so the
                                // initial 90 gives 180.
                                batch.draw(bulletAnimation.getKeyFrame(fireoppstatetime[i], true), bodyTemp.get(body).getPosition().x * 100f - textureRegion[0].getRegionWidth() / 2,
                                        bodyTemp.get(body).getPosition().y * 100f - textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth() / 2,
                                        textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth(),
                                        textureRegion[0].getRegionHeight(), 1f, 1f, 270f - Angle_Opp[i]);
                                fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
                            } else if (bullet != null) {
                                batch.draw(bullet, bodyTemp.get(body).getPosition().x * 100f - bullet.getRegionWidth() / 2,
                                        bodyTemp.get(body).getPosition().y * 100f - bullet.getRegionHeight() / 2, bullet.getRegionWidth() / 2,
                                        bullet.getRegionHeight() / 2, bullet.getRegionWidth(),
                                        bullet.getRegionHeight(), 1f, 1f, Angle_Opp[i]);
                            }
                        }
                        batch.end();
                    }
                }
            }

        }
    }

    /**
     * Updates progress_machine for player slots that are cooling down and releases each slot once
     * its deadline passes.
     */
    private void checkRestartTimeForInfant() {
        for (int i = 0; i < restartPos.length; i++) {
            // Slots at or past openSlots are skipped even when flagged.
            if (i < openSlots && restartPos[i]) {
                long currentTime = System.currentTimeMillis();
                // restartAgain holds a wall-clock deadline in milliseconds. Progress climbs from 0
                // towards 1 as the deadline nears.
                if (restartAgain[i] > currentTime) {
                    long diff = restartAgain[i] - currentTime;
                    float setTime = openedInfantry.get(i).getInf().getRestart() * 1000;
                    if (checkBoost(i)) {
                        // The boost shortens the whole restart span. For example, restart 10 gives
                        // 10000 ms and appliedBoost 0.2 cuts it to 8000 ms; with 2000 ms left,
                        // percent is 0.25 and progress is 0.75.
                        setTime = setTime - (appliedBoost * setTime);
                    }
                    float percent = diff / setTime;
                    progress_machine[i] = 1 - percent;
                } else {
                    // Once the deadline passes, both positions are reset and the slot leaves the
                    // restart state.
                    openedInfantry.get(i).setStarting_pos(Vector2.Zero);
                    openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    restartPos[i] = false;
                }
            }
        }
    }

    private boolean checkBoost(int infantry) {
        if (boostPosPlayer != null) {
            try {
                for (int i = 0; i < boostPosPlayer.length; i++) {
                    // Boost entries are offset by two from the infantry index: an entry of 2
                    // boosts infantry 0 and an entry of 7 boosts infantry 5.
                    if (boostPosPlayer[i] - 2 == infantry) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private void checkRestartTimeForOppInfant() {
        for (int i = 0; i < restartOppPos.length; i++) {
            if (restartOppPos[i]) {
                long currentTime = System.currentTimeMillis();
                if (restartOppAgain[i] > currentTime) {
                    long diff = restartOppAgain[i] - currentTime;
                    // Unlike the player side, no boost and no openSlots check apply here. Any
                    // flagged index must have a card in opponentInfantry.
                    float setTime = opponentInfantry.get(i).getInf().getRestart() * 1000;
                    float percent = diff / setTime;
                    progress_machine_opp[i] = 1 - percent;
                } else {
                    opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
                    restartOppPos[i] = false;
                }
            }
        }
    }

}
