package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;
import java.util.Map;

/**
 * Battle screen with up to six machine slots per side and a tower for each side. It also receives
 * input through InputProcessor.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private CharacterInfoMap chInfo;
    public GameTexture texture;
    private Utils util;
    private Timer wrongAreaTimer;
    private INFANT[] val;

    private float[] progress_machine;
    private Texture mask;

    private Rectangle rectMainTower, rectOppTower;
    private Rectangle greenslot1,greenslot2,greenslot3,greenslot4,greenslot5,greenslot6;
    private Rectangle greenoppslot1,greenoppslot2,greenoppslot3,greenoppslot4,greenoppslot5,greenoppslot6;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private ANGLE[] playerangle;
    /**
     * Starting values for the tower fields. showOpenedInfantry sets each running field and its
     * matching *static field to the same card strength.
     */
    private int towerDownLeft =1200;
    private int towerDownCLeft=1200;
    private int towerDownCRight =1200;
    private int towerDownRight=1200;


    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic=1200;
    private int towerDownCRightstatic=1200;

    /**
     * Each of these arrays holds one entry per slot index, 0 to 5.
     */
    private RadialSprite[] restartTimeSprite= new RadialSprite[6];
    private DirectionAnimation[] Machine_Anim= new DirectionAnimation[6];
    private MachineFire[] machineFire = new MachineFire[6];
    private DirectionAnimation[] Machine_Opp_Anim= new DirectionAnimation[6];

    private int openSlots = 0;

    private float[] progress_machine_opp;

    private Rectangle[] allArea;

    private SlotInfo[] slotAvailable;

    private void showOpenedInfantry() {
        openedInfantry = new ArrayList<>();
        opponentInfantry = new ArrayList<>();
        Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
        for (SlotInfo info : slotAvailable
        ) {
            if (info.isOpened) {
                // Lookup key is "infant" plus the slot's infantry number. Cards follow
                // slotAvailable order, and only opened slots are added.
                openedInfantry.add(new Card(infoMap.get("infant" + info.getSlot_infan()),false, Vector2.Zero,Vector2.Zero));
                if (Gdx.app.getType()== Application.ApplicationType.Desktop)
                {
                    // Only on desktop does the opponent get a card for every player card.
                    // Elsewhere opponentInfantry stays empty.
                    opponentInfantry.add(new Card(infoMap.get("infant" + info.getSlot_infan()),false,Vector2.Zero,Vector2.Zero));
                }
            }
        }
        openSlots = (int) openedInfantry.size();
        // Any exception in this block is only logged and stops the rest of the setup. Entries
        // already filled stay as they are.
        try {
            // Index i pairs card i with Machine_Anim[i], progress_machine[i] and playerangle[i].
            // Machine_Anim holds six, so a seventh opened slot throws and is caught below.
            for(int i = 0; i< openedInfantry.size(); i++)
            {
                Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()],texture);
                progress_machine[i] = -0.0001f;
                playerangle[i] = ANGLE.CENTER;
                // Card slots map to towers as 0 centre-left, 1 centre-right, 2 left, 3 right.
                // Cards 4 and 5 set no tower, and towers without a card keep 1200.
                if(i==2)
                {
                    towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==0)
                {
                    towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==1)
                {
                    towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==3)
                {
                    towerDownRightstatic  = towerDownRight = openedInfantry.get(i).getInf().getStrength();
                }
            }

            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                for(int i = 0; i< openedInfantry.size(); i++) {
                    // Opponent progress starts at 1, unlike the player's start value.
                    Machine_Opp_Anim[i] = util.intializeOppAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()],texture);
                    progress_machine_opp[i] = 1;
                }
            }
            // Built once and reused. It takes the size of the first machine frame. If that frame
            // is missing, the inner catch leaves mask null and the next call tries again.
            if(mask==null)
            {
                try{
                    Pixmap pixmap = new Pixmap(Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight(), Pixmap.Format.RGBA8888);
                    // Black at 0.6 alpha, drawn as a dim overlay the size of one machine frame.
                    pixmap.setColor(new Color(0, 0, 0, 0.6f));
                    pixmap.fill();
                    mask = new Texture(pixmap);
                }
                catch (Exception e)
                {
                    Log.log("exception show open infantry e:"+e.getLocalizedMessage());
                }
            }

        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }
    }

    /**
     * Must run after showOpenedInfantry. It reads Machine_Anim[0] to [3] without null checks, and
     * on desktop also Machine_Opp_Anim[0] to [3], so fewer than four opened slots throws here.
     */
    private void IntializeBoundaries() {
        // Both towers are centred horizontally. Position offsets are scaled by aspectRatio, but
        // widths and heights are the unscaled texture sizes.
        rectMainTower = new Rectangle(CAMERA_WIDTH / 2 - (texture.player_tower.getWidth()) / 2, 112 * aspectRatio, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        rectOppTower = new Rectangle(CAMERA_WIDTH / 2 - (texture.opp_tower.getWidth()) / 2, CAMERA_HEIGHT-195 * aspectRatio, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());

        greenslot1 = new Rectangle(136 * aspectRatio, ((187 * aspectRatio)+(60 * aspectRatio)), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot2 = new Rectangle(242 * aspectRatio, (187 * aspectRatio)+(60 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot3 = new Rectangle(30 * aspectRatio, (217 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot4 = new Rectangle(348 * aspectRatio, (217 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot5 = new Rectangle(54 * aspectRatio, (184 * aspectRatio)-(125 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot6 = new Rectangle(334 * aspectRatio, (184 * aspectRatio)-(125 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

        // Opponent slots reuse the player x positions, with y measured down from the top of the
        // camera.
        greenoppslot1 = new Rectangle(136 * aspectRatio, CAMERA_HEIGHT-302 * aspectRatio-26 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot2 = new Rectangle(242 * aspectRatio, CAMERA_HEIGHT-302 * aspectRatio-26 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT-298 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT-298 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot5 = new Rectangle(57* aspectRatio, (CAMERA_HEIGHT-240 * aspectRatio)+(100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot6 = new Rectangle(334 * aspectRatio,(CAMERA_HEIGHT-240 * aspectRatio)+(100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

        // Layout: 0 is the player tower, 1 the opponent tower, 2 to 7 player slots 1 to 6, and 8
        // to 13 opponent slots 1 to 6. Entries for unused slots, and all opponent entries off
        // desktop, stay null.
        allArea = new Rectangle[14];
        allArea[0] = rectMainTower;
        allArea[1] = rectOppTower;

        // machine areas are centred on their slot bases
        allArea[2] = new Rectangle(greenslot1.x-(Machine_Anim[0].getTextureRegion().getRegionWidth()-greenslot1.width)/2, greenslot1.y-(Machine_Anim[0].getTextureRegion().getRegionHeight()-greenslot1.height)/2, Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight());
        // Example: a 120x90 frame on an 80x40 base gives x = slot.x - 20 and y = slot.y - 25.
        allArea[3] = new Rectangle(greenslot2.x-(Machine_Anim[1].getTextureRegion().getRegionWidth()-greenslot2.width)/2, greenslot2.y-(Machine_Anim[1].getTextureRegion().getRegionHeight()-greenslot2.height)/2, Machine_Anim[1].getTextureRegion().getRegionWidth(), Machine_Anim[1].getTextureRegion().getRegionHeight());
        allArea[4] = new Rectangle(greenslot3.x-(Machine_Anim[2].getTextureRegion().getRegionWidth()-greenslot3.width)/2, greenslot3.y-(Machine_Anim[2].getTextureRegion().getRegionHeight()-greenslot3.height)/2, Machine_Anim[2].getTextureRegion().getRegionWidth(), Machine_Anim[2].getTextureRegion().getRegionHeight());
        allArea[5] = new Rectangle(greenslot4.x-(Machine_Anim[3].getTextureRegion().getRegionWidth()-greenslot4.width)/2, greenslot4.y-(Machine_Anim[3].getTextureRegion().getRegionHeight()-greenslot4.height)/2, Machine_Anim[3].getTextureRegion().getRegionWidth(), Machine_Anim[3].getTextureRegion().getRegionHeight());

        if (Machine_Anim[4] != null ){
            allArea[6] = new Rectangle(greenslot5.x-(Machine_Anim[4].getTextureRegion().getRegionWidth()-greenslot5.width)/2, greenslot5.y-(Machine_Anim[4].getTextureRegion().getRegionHeight()-greenslot5.height)/2, Machine_Anim[4].getTextureRegion().getRegionWidth(), Machine_Anim[4].getTextureRegion().getRegionHeight());
        }
        if (Machine_Anim[5] != null ){
            allArea[7] = new Rectangle(greenslot6.x-(Machine_Anim[5].getTextureRegion().getRegionWidth()-greenslot6.width)/2, greenslot6.y-(Machine_Anim[5].getTextureRegion().getRegionHeight()-greenslot6.height)/2, Machine_Anim[5].getTextureRegion().getRegionWidth(), Machine_Anim[5].getTextureRegion().getRegionHeight());
        }

        if (Gdx.app.getType()== Application.ApplicationType.Desktop)
        {
            allArea[8] = new Rectangle(greenoppslot1.x-(Machine_Opp_Anim[0].getTextureRegion().getRegionWidth()-greenoppslot1.width)/2, greenoppslot1.y-(Machine_Opp_Anim[0].getTextureRegion().getRegionHeight()-greenoppslot1.height)/2, Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[9] = new Rectangle(greenoppslot2.x-(Machine_Opp_Anim[1].getTextureRegion().getRegionWidth()-greenoppslot2.width)/2, greenoppslot2.y-(Machine_Opp_Anim[1].getTextureRegion().getRegionHeight()-greenoppslot2.height)/2, Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[10] = new Rectangle(greenoppslot3.x-(Machine_Opp_Anim[2].getTextureRegion().getRegionWidth()-greenoppslot3.width)/2, greenoppslot3.y-(Machine_Opp_Anim[2].getTextureRegion().getRegionHeight()-greenoppslot3.height)/2, Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[11] = new Rectangle(greenoppslot4.x-(Machine_Opp_Anim[3].getTextureRegion().getRegionWidth()-greenoppslot4.width)/2, greenoppslot4.y-(Machine_Opp_Anim[3].getTextureRegion().getRegionHeight()-greenoppslot4.height)/2, Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());
            if(Machine_Opp_Anim[4] != null) {
                allArea[12] = new Rectangle(greenoppslot5.x-(Machine_Opp_Anim[4].getTextureRegion().getRegionWidth()-greenoppslot5.width)/2, greenoppslot5.y-(Machine_Opp_Anim[4].getTextureRegion().getRegionHeight()-greenoppslot5.height)/2, Machine_Opp_Anim[4].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[4].getTextureRegion().getRegionHeight());
            }
            if(Machine_Opp_Anim[5] != null) {
                allArea[13] = new Rectangle(greenoppslot6.x-(Machine_Opp_Anim[5].getTextureRegion().getRegionWidth()-greenoppslot6.width)/2, greenoppslot6.y-(Machine_Opp_Anim[5].getTextureRegion().getRegionHeight()-greenoppslot6.height)/2, Machine_Opp_Anim[5].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[5].getTextureRegion().getRegionHeight());
            }
        }


        // An exception on one card is logged and skips all later cards, leaving their machineFire
        // and bodies unset.
        try {
            for (int i = 0; i< openedInfantry.size(); i++) {
                INFANT infanType = val[openedInfantry.get(i).getInf().getTypeofinfant()];
                // Card i always fires from allArea[2+i], so opened card order decides which slot
                // it occupies.
                machineFire[i] = util.getMachineFire(infanType, allArea[2+i]);
                Animation bulletAnim = machineFire[i].getBulletAnimation();
                TextureRegion[] bulletframes = null;
                if(bulletAnim != null){
                    bulletframes = bulletAnim.getKeyFrames();
                }else{
                    bulletframes = machineFire[i].getBulletImage();
                }
                // Each bullet body is created with zero velocity and handed to the card through
                // setBody. A shot count of zero creates none.
                float shot  = openedInfantry.get(i).getInf().getShot_set();
                for(int j=0;j<shot;j++){
                    // Bullet bodies are sized from the first frame, so the frames must hold at
                    // least one region.
                    Body body = createBomb(machineFire[i].getCenterposition(), i, bulletframes[0].getRegionWidth(), bulletframes[0].getRegionHeight());
                    body.setLinearVelocity(Vector2.Zero);
                    openedInfantry.get(i).setBody(body);
                }
                // A second fire position marks the card dual and creates the same number of bodies
                // there.
                if(machineFire[i].getCenterposition_1() != null){
                    openedInfantry.get(i).setIsDual(2);
                    for(int j=0;j<shot;j++){
                        Body body = createBomb(machineFire[i].getCenterposition_1(), i, bulletframes[0].getRegionWidth(), bulletframes[0].getRegionHeight());
                        body.setLinearVelocity(Vector2.Zero);
                        openedInfantry.get(i).setBody(body);
                    }
                }

                // These types get 3 even when the second-position block above already set 2. Keep
                // this after that block.
                if(infanType == INFANT.CRACKER_BALL){
                    openedInfantry.get(i).setIsDual(3);
                }else if(infanType == INFANT.SPARKLING_BALL){
                    openedInfantry.get(i).setIsDual(3);
                }
            }
        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }


        // Six sprites are always created, one per slot, however many slots are open.
        for(int i=0;i<restartTimeSprite.length;i++)
        {
            restartTimeSprite[i] = new RadialSprite(new TextureRegion(texture.Fill_texture));
        }
        intializeBlastAnimation();
        // A new timer replaces any previous one on every call.
        wrongAreaTimer = new Timer();
    }

}
