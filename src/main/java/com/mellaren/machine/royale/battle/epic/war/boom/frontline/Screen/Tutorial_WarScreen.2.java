package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tutorial battle screen against a scripted opponent; it also takes raw input as an
 * InputProcessor.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

    private GameInfo gameinf;
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private String opponentdata;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private int towerup = 1200;
    private int towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200;

    private int towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;
    private int towerUpLeftstatic = 1200, towerUpCLeftstatic = 1200, towerUpCRightstatic = 1200, towerUpRightstatic = 1200, towerUpstatic = 0;
    private int towerDownLeftstatic = 1200, towerDownRightstatic = 1200, towerDownCLeftstatic = 1200, towerDownCRightstatic = 1200;

    private Rectangle rectMainTower, rectOppTower,
            greenslot1, greenslot2, greenslot3,
            greenslot4, greenslot5, greenslot6;
    private PowerCard[] mypowercardinfo;
    private boolean allPowerUsedByOpponent = false;

    private Sprite alphasprite;
    private Texture mask;
    private RadialSprite restartTimeSprite[] = new RadialSprite[6];
    private DirectionAnimation Machine_Anim[] = new DirectionAnimation[6];
    private MachineFire machineFire[] = new MachineFire[6];
    private INFANT val[];
    private SlotInfo[] slotAvailable;
    private DirectionAnimation Machine_Opp_Anim[] = new DirectionAnimation[6];
    private float[] progress_machine;
    private float[] progress_machine_opp;
    private ANGLE[] playerangle;
    private int openSlots = 0;
    private Rectangle[] allArea;
    private Utils util;
    int threshold_sec, counter_sec;
    private Timer wrongAreaTimer;
    private int tutorial_progress;
    boolean startCountdown;
    ArrayList<MagicCard> oppPowerList;

    public GameTexture texture;
    private CharacterInfoMap chInfo;

    private void showOpenedInfantry() {
        openedInfantry = new ArrayList<Card>();
        opponentInfantry = new ArrayList<Card>();

        Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
        for (SlotInfo load : slotAvailable) {
            if (load.isOpened) {
                openedInfantry.add(new Card(infoMap.get("infant" + load.getSlot_infan()), false, Vector2.Zero, Vector2.Zero));
            }
        }
        openSlots = openedInfantry.size();
        try {
            for (int i = 0; i < openedInfantry.size(); i++) {
                // The per-slot arrays hold six entries, so only six opened slots can be set up; a
                // seventh would throw here and be logged by the outer catch.
                Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()], texture);
                progress_machine[i] = -0.0001f;
                playerangle[i] = ANGLE.CENTER;
                // Slot order maps to the lower towers: 0 to CLeft, 1 to CRight, 2 to Left, 3 to
                // Right. Slots 4 and 5 set no tower, so those towers keep 1200. Each static copy
                // starts equal to its live value.
                if (i == 2)
                    towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
                if (i == 0)
                    towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
                if (i == 1)
                    towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
                if (i == 3)
                    towerDownRightstatic = towerDownRight = openedInfantry.get(i).getInf().getStrength();
            }
            // The mask is built only once and sized from slot 0's frame, as 60% opaque black. With
            // no opened slot, Machine_Anim[0] is null, the inner catch logs it, and mask stays
            // null.
            if (mask == null) {
                try {
                    Pixmap pixmap = new Pixmap(Machine_Anim[0].getTextureRegion().getRegionWidth(),
                            Machine_Anim[0].getTextureRegion().getRegionHeight(), Pixmap.Format.RGBA8888);
                    pixmap.setColor(new Color(0, 0, 0, 0.6f));
                    pixmap.fill();
                    mask = new Texture(pixmap);
                } catch (Exception e) {
                    Log.log("exception show open infantry e:" + e.getLocalizedMessage());
                }

            }
        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }
        // Names and opponent data are set even if slot setup above failed.
        SetNames("Training Coach");
        setOpponentData();
    }

    private void setOpponentData() {
        try {
            int arena = gameinf.arena;
            long xp = gameinf.xp;
            towerup = util.getMainTowerHP((int) xp);
            towerUpstatic = towerup;
            Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
            List<String> infKeys = new ArrayList<String>();
            for (Map.Entry<String, InfantryInfo> pair : infoMap.entrySet()) {
                InfantryInfo infantryInfo = pair.getValue();
                if (infantryInfo.Arena <= arena) {
                    infKeys.add(pair.getKey());
                }
            }
            // Eligible keys are shuffled only when there are at least four. Otherwise the fixed
            // keys are appended unshuffled after them, so the loop below always finds four. For
            // example, two eligible keys give a list of six, and the picks are those two, then
            // infant1 and infant2.
            if (infKeys.size() >= 4) {
                Collections.shuffle(infKeys);
            } else {
                infKeys.add("infant1");
                infKeys.add("infant2");
                infKeys.add("infant3");
                infKeys.add("infant4");
            }
            List<MagicCard> dummyList = new ArrayList<MagicCard>();
            // The xp level sets the opponent's power-card count: 1 gives 2, 2 gives 3, 3 gives 5,
            // and 4 or more gives 7. The last case needs mypowercardinfo to hold at least seven
            // entries. An xp of 0 or less gives none.
            if (xp == 1) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
            } else if (xp == 2) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
            } else if (xp == 3) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
            } else if (xp >= 4) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[5], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[6], false, Vector2.Zero, -1));
            }

            Collections.shuffle(dummyList);
            synchronized (dummyList) {
                for (int i = 0; i < 4; i++) {
                    opponentInfantry.add(new Card(infoMap.get(infKeys.get(i)), false,
                            Vector2.Zero, Vector2.Zero));
                    // Only the first four shuffled power cards reach the opponent, and fewer when
                    // the list is shorter.
                    if (dummyList.size() > i)
                        oppPowerList.add(dummyList.get(i));
                    progress_machine_opp[i] = -0.00001f;
                    // The opponent's upper towers follow the same slot order as the player's lower
                    // towers.
                    if (i == 0)
                        towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 1)
                        towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 2)
                        towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 3)
                        towerUpRightstatic = towerUpRight = opponentInfantry.get(i).getInf().getStrength();
                    Machine_Opp_Anim[i] = util.intializeOppAnimation(val[opponentInfantry.get(i).getInf().getTypeofinfant()], texture);
                }
                intializeOppMachine();
                intializeOppBlastAnimation();

                // Opponent acts once per second; a move is only chosen every threshold_sec ticks
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The libGDX Timer fires first after one second and then every second, on
                        // the application thread. A zero threshold_sec would throw on the modulo.
                        int machineno = -1;
                        int powerno = -1;
                        // counter_sec starts at 0, so the first tick chooses a move. After a move
                        // it resets to 1 and grows only in tutorial step 5. With threshold_sec 3
                        // in step 5, the counter runs 3, reset to 1, then 2, 3, so a move comes
                        // every 2 seconds. In other steps it stays at 1, so moves repeat only when
                        // threshold_sec is 1.
                        if (counter_sec % threshold_sec == 0) {
                            if (startCountdown && tutorial_progress == -1) {
                                machineno = checkOpponentMachineAndFire();
                                if (!allPowerUsedByOpponent)
                                    powerno = shouldPowerTrigger();
                            } else if (tutorial_progress == 5) {
                                machineno = checkOpponentMachineAndFire();
                            }
                            counter_sec = 1;
                        }

                        if (tutorial_progress == 5) {
                            counter_sec++;
                        }
                        // The opponent data is rebuilt and applied on every tick, even with no
                        // move; -1 marks "no machine" and "no power".
                        boolean randomCard = machineno != -1;
                        boolean powerCard = powerno != -1;
                        opponentdata = getPlayerData(randomCard, powerCard, machineno, powerno);
                        OpponentAction();
                    }
                }, 1, 1);
            }
        } catch (Exception e) {
            Log.log("exception into setOpponent data :" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the index of the first unused power card that checkMyPowerAI accepts, or -1. Once
     * every power is used, the flag is set and the timer stops asking.
     */
    private int shouldPowerTrigger() {
        if (!isAllPowerUsed()) {
            for (int i = 0; i < oppPowerList.size(); i++) {
                if (!oppPowerList.get(i).isUsed) {
                    if (checkMyPowerAI(oppPowerList.get(i).pc, i))
                        return i;
                }
            }
        } else
            allPowerUsedByOpponent = true;
        return -1;
    }

    private void IntializeBoundaries() {
        rectMainTower = new Rectangle(CAMERA_WIDTH / 2 - texture.player_tower.getWidth() / 2,
                112f * aspectRatio, texture.player_tower.getWidth(),
                texture.player_tower.getHeight());

        rectOppTower = new Rectangle(CAMERA_WIDTH / 2 - texture.opp_tower.getWidth() / 2,
                CAMERA_HEIGHT - (195f * aspectRatio), texture.opp_tower.getWidth(),
                texture.opp_tower.getHeight());


        greenslot1 = new Rectangle(136f * aspectRatio,
                187f * aspectRatio + 60f * aspectRatio,
                texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot2 = new Rectangle(
                242f * aspectRatio,
                187f * aspectRatio + 60f * aspectRatio,
                texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot3 = new Rectangle(30f * aspectRatio, 217f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot4 = new Rectangle(348f * aspectRatio, 217f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());

        greenslot5 = new Rectangle(54f * aspectRatio, 184f * aspectRatio - 125f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot6 = new Rectangle(334f * aspectRatio, 184f * aspectRatio - 125f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());

        // allArea layout: 0 is the player tower, 1 is the opponent tower, and 2 to 7 are the six
        // slots, so slot i lives at allArea[i + 2].
        allArea[0] = rectMainTower;
        allArea[1] = rectOppTower;

        // Each slot area is the machine frame centred on its green base. For example, a base 80
        // wide under a frame 120 wide starts 20 further left. Slots 0 to 3 are read without a null
        // check, so this needs four opened slots.
        allArea[2] = new Rectangle(greenslot1.x - (Machine_Anim[0].getTextureRegion().getRegionWidth() - greenslot1.width) / 2, greenslot1.y - (Machine_Anim[0].getTextureRegion().getRegionHeight() - greenslot1.height) / 2, Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight());
        allArea[3] = new Rectangle(greenslot2.x - (Machine_Anim[1].getTextureRegion().getRegionWidth() - greenslot2.width) / 2, greenslot2.y - (Machine_Anim[1].getTextureRegion().getRegionHeight() - greenslot2.height) / 2, Machine_Anim[1].getTextureRegion().getRegionWidth(), Machine_Anim[1].getTextureRegion().getRegionHeight());

        allArea[4] = new Rectangle(greenslot3.x - (Machine_Anim[2].getTextureRegion().getRegionWidth() - greenslot3.width) / 2, greenslot3.y - (Machine_Anim[2].getTextureRegion().getRegionHeight() - greenslot3.height) / 2, Machine_Anim[2].getTextureRegion().getRegionWidth(), Machine_Anim[2].getTextureRegion().getRegionHeight());
        allArea[5] = new Rectangle(greenslot4.x - (Machine_Anim[3].getTextureRegion().getRegionWidth() - greenslot4.width) / 2, greenslot4.y - (Machine_Anim[3].getTextureRegion().getRegionHeight() - greenslot4.height) / 2, Machine_Anim[3].getTextureRegion().getRegionWidth(), Machine_Anim[3].getTextureRegion().getRegionHeight());

        if (Machine_Anim[4] != null)
            allArea[6] = new Rectangle(greenslot5.x - (Machine_Anim[4].getTextureRegion().getRegionWidth() - greenslot5.width) / 2, greenslot5.y - (Machine_Anim[4].getTextureRegion().getRegionHeight() - greenslot5.height) / 2, Machine_Anim[4].getTextureRegion().getRegionWidth(), Machine_Anim[4].getTextureRegion().getRegionHeight());
        if (Machine_Anim[5] != null)
            allArea[7] = new Rectangle(greenslot6.x - (Machine_Anim[5].getTextureRegion().getRegionWidth() - greenslot6.width) / 2, greenslot6.y - (Machine_Anim[5].getTextureRegion().getRegionHeight() - greenslot6.height) / 2, Machine_Anim[5].getTextureRegion().getRegionWidth(), Machine_Anim[5].getTextureRegion().getRegionHeight());

        //For Alpha
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        // A full-screen 480 x 800 black sprite at 20% alpha. The pixmap can be disposed once the
        // Texture has been uploaded from it.
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        alphasprite.setAlpha(0.2f);
        pixmap.dispose();

        try {
            for (int i = 0; i < openedInfantry.size(); i++) {
                //For Firing...
                INFANT infant = val[openedInfantry.get(i).getInf().getTypeofinfant()];
                machineFire[i] = util.getMachineFire(infant, allArea[i + 2]);
                Animation bulletAnim = machineFire[i].getBulletAnimation();
                TextureRegion[] txtregion = null;
                if (bulletAnim != null)
                    txtregion = bulletAnim.getKeyFrames();
                else
                    txtregion = machineFire[i].getBulletImage();
                // shot_set is a float, so the loop makes one body per whole step below it. For
                // example, 2.5 gives three bullets, all created at rest.
                float shot_set = openedInfantry.get(i).getInf().getShot_set();
                for (int k = 0; k < shot_set; k++) {
                    // Bullet bodies are sized from the first frame of the animation, or from the
                    // first still image when there is no animation.
                    Body bullet = createBomb(machineFire[i].getCenterposition(), i, txtregion[0].getRegionWidth(), txtregion[0].getRegionHeight());
                    bullet.setLinearVelocity(Vector2.Zero);
                    openedInfantry.get(i).setBody(bullet);
                }
                // A second muzzle position marks the machine as dual (2) and gives it an equal
                // second set of bullets.
                if (machineFire[i].getCenterposition_1() != null) {
                    openedInfantry.get(i).setIsDual(2);
                    for (int k = 0; k < shot_set; k++) {
                        Body bullet = createBomb(machineFire[i].getCenterposition_1(), i, txtregion[0].getRegionWidth(), txtregion[0].getRegionHeight());
                        bullet.setLinearVelocity(Vector2.Zero);
                        openedInfantry.get(i).setBody(bullet);
                    }
                }
                // These two kinds are marked 3 even when the second muzzle already set 2.
                if (infant == INFANT.CRACKER_BALL) {
                    openedInfantry.get(i).setIsDual(3);

                } else if (infant == INFANT.SPARKLING_BALL) {
                    openedInfantry.get(i).setIsDual(3);
                }

            }
        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }
        // All six radial sprites are created whatever the number of opened slots.
        for (int i = 0; i < restartTimeSprite.length; i++) {
            restartTimeSprite[i] = new RadialSprite(new TextureRegion(texture.Fill_texture));
        }
        intializeBlastAnimation();
        wrongAreaTimer = new Timer();
    }

}
