package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Battle screen that resolves lightning, fireball, airstrike, poison and heal cards for both sides
 * against tower health. It queues their animations in poweranim and powerOppanim and broadcasts
 * scores through api when api is set.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {


    /**
     * Area layout used throughout: 0 is the tower tracked by towerDown and 1 the one tracked by
     * towerup. Areas 2 to 5 are the towerDown* side towers and 8 to 11 the towerUp* ones, in the
     * order CLeft, CRight, Left, Right. The array needs at least 12 entries, since the airstrike
     * blast reads index 11.
     */
    private Rectangle allArea[];
    private int lightningPosPlayer[];
    private int lightningOppPosPlayer[];
    private int fireballattackArr[];
    private int fireballOppattackArr[];
    private int airstrikeattackArr[];
    private int airstrikeOppattackArr[];
    /**
     * Tower health starts at 1200 and is clamped at 0. A tower at 0 is skipped by every damage,
     * poison and heal branch, so it stays at 0.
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
    /**
     * Upper bounds used by healPower. towerup and towerDown have no counterpart because healPower
     * has no case for them.
     */
    private int towerUpLeftstatic = 1200;
    private int towerUpCLeftstatic =  1200;
    private int towerUpCRightstatic =  1200;
    private int towerUpRightstatic =  1200;
    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic =  1200;
    FireballPower fireballOppPower;
    FireballPower fireballpower;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    private boolean isGameOver = false;
    /**
     * One entry per card slot, indexed by the same i as magicCardArray or oppPowerList. Each
     * entry's anim, pos and state arrays are kept the same length.
     */
    PowerDamageAnim [] poweranim;
    PowerDamageAnim [] powerOppanim;
    MagicCard [] magicCardArray;
    ArrayList<MagicCard> oppPowerList;
    private GoogleAPI api;
    private SoundAsset soundasset;
    public GameTexture texture;
    private Utils util;

    /**
     * Applies a lightning card for one side. lightningPos is a '#'-separated list of area indices,
     * e.g. "1#9" hits towerup and, through checkPower index 1, towerUpCRight. An empty string
     * strikes no tower and shows a single bolt at the card's position. A non-numeric entry throws
     * NumberFormatException from parseInt. i is the card slot in magicCardArray or oppPowerList
     * and the matching poweranim or powerOppanim entry.
     */
    private void attackLightning(boolean player,String lightningPos,int i){
        String lightningPosOpp[] = null;
        if(!lightningPos.isEmpty()){
            if(lightningPos.contains("#"))
                lightningPosOpp = lightningPos.split("#");
            else
                lightningPosOpp = new String[]{lightningPos};
        }

        int damage = 0;
        if(lightningPosOpp!=null) {

            if (player){
                damage = magicCardArray[i].pc.damage;
                lightningPosPlayer = new int[lightningPosOpp.length];
                for (int j = 0; j < lightningPosOpp.length; j++) {
                    lightningPosPlayer[j] = Integer.parseInt(lightningPosOpp[j]);
                }
            }
            else{

                damage = oppPowerList.get(i).pc.damage;
                lightningOppPosPlayer = new int[lightningPosOpp.length];
                for (int j = 0; j < lightningPosOpp.length; j++) {
                    lightningOppPosPlayer[j] = Integer.parseInt(lightningPosOpp[j]);
                }
            }

        }


        // Half the first frame's height shifts each bolt from the area centre, toward +y for the
        // player's bolts and -y for the opponent's.
        float height  = texture.lightninganim.getKeyFrames()[0].getRegionHeight();
       if(player) {
           if (lightningPosPlayer != null) {

               Animation[] test = new Animation[lightningPosPlayer.length];
               Vector2[] testvec = new Vector2[lightningPosPlayer.length];
               float[] teststate = new float[lightningPosPlayer.length];

               for (int j = 0; j < lightningPosPlayer.length; j++) {
                   // Area 1 is struck directly. Every other index is treated as a side tower and
                   // also indexes allArea for the bolt, so it must lie within the array.
                   if(lightningPosPlayer[j] == 1){
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + allArea[1].height / 2);
                       testvec[j].y += (height/2);


                       if((towerup!=0)){
                           towerup -= damage;
                           if(towerup<0){
                               towerup=0;
                           }
                       }

                       teststate[j] = 0.0f;

                   }

                   else {
                       // opponent side towers start at area index 8
                       checkPower(lightningPosPlayer[j]-8,damage,true);

                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[lightningPosPlayer[j]].x + allArea[lightningPosPlayer[j]].width / 2, allArea[lightningPosPlayer[j]].y + allArea[lightningPosPlayer[j]].height / 2);
                       testvec[j].y += (height/2);
                       teststate[j] = 0.0f;

                   }
               }
               poweranim[i].anim = test;
               poweranim[i].pos = testvec;
               // delay is set only here; the single-bolt fallback leaves the entry's previous
               // delay.
               poweranim[i].delay = 1f;
               poweranim[i].state = teststate;

           }

           else {
               poweranim[i].anim = new Animation[]{texture.lightninganim};
               poweranim[i].pos = new Vector2[]{magicCardArray[i].positionVector};
               poweranim[i].state = new float[]{0.0f};
           }
           // Vector2.Zero is a shared static instance, so this field may be replaced but must not
           // be changed in place.
           magicCardArray[i].positionVector = Vector2.Zero;
           magicCardArray[i].isUsed =true;
           // Cleared so the next call draws bolts only from its own lightningPos; the empty-string
           // fallback depends on this.
           lightningPosPlayer = null;
       }

       else {
           if (lightningOppPosPlayer != null) {
               Animation[] test = new Animation[lightningOppPosPlayer.length];
               Vector2[] testvec = new Vector2[lightningOppPosPlayer.length];
               float[] teststate = new float[lightningOppPosPlayer.length];
               for (int j = 0; j < lightningOppPosPlayer.length; j++) {

                   if(lightningOppPosPlayer[j] == 0) {
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2);
                       testvec[j].y -= (height/2);


                       if((towerDown!=0)) {
                           towerDown -= damage;
                           if (towerDown < 0) {
                               towerDown = 0;
                           }
                       }
                       teststate[j] = 0.0f;
                   }
                   else {
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[lightningOppPosPlayer[j]].x + allArea[lightningOppPosPlayer[j]].width / 2, allArea[lightningOppPosPlayer[j]].y + allArea[lightningOppPosPlayer[j]].height / 2);
                       testvec[j].y -= (height/2);
                       // own side towers start at area index 2
                       checkPower(lightningOppPosPlayer[j]-2,damage,false);
                       teststate[j] = 0.0f;
                   }

               }
               powerOppanim[i].anim = test;
               powerOppanim[i].pos = testvec;
               powerOppanim[i].delay = 1f;
               powerOppanim[i].state = teststate;

           }

           else{
               // Parsed opponent bolts use lightninganim, while this fallback uses
               // lightningOppanim.
               powerOppanim[i].anim = new Animation[]{texture.lightningOppanim};
               powerOppanim[i].pos = new Vector2[]{oppPowerList.get(i).positionVector};
               powerOppanim[i].state = new float[]{0.0f};
           }
           oppPowerList.get(i).positionVector = Vector2.Zero;
           oppPowerList.get(i).isUsed = true;
           lightningOppPosPlayer = null;
       }

        // Sound is skipped after game over, but the score broadcast below still goes out.
        if(!isGameOver) {
            if(this.soundasset.lightning!=null)
                util.playSFX(this.soundasset.lightning,db);
        }
        if(api!=null)
            api.broadcastScore(false,getPlayerData(false,false,-1,-1));
    }






    /**
     * Launches an airstrike for one side and replaces any airstrike of that side still in flight.
     * Unlike the lightning fields, the parsed index arrays are not cleared, so an empty
     * attackpointOpp leaves the previous call's indices in place. The player's strike flies from
     * (CAMERA_WIDTH/2, 0) to (CAMERA_WIDTH/2, 800). The opponent's starts at y 800 and aims at the
     * card's x at y 0.
     */
    private void attackAirStrike(boolean player, String attackpointOpp, int i){
        String attackarr[] = null;
        if(!attackpointOpp.isEmpty()){
            if(attackpointOpp.contains("#"))
                attackarr = attackpointOpp.split("#");
            else
                attackarr = new String[]{attackpointOpp};
        }
        if(!isGameOver) {
            if(this.soundasset.airstrikeready!=null)
                util.playSFX(this.soundasset.airstrikeready,db);
        }
        if(attackarr!=null){

            if(player){
                airstrikeattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    airstrikeattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

            else{
                airstrikeOppattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    airstrikeOppattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

        }

        this.texture.airstrikeanim.getKeyFrames()[0].getTexture();

        if(player){
            airstrikepower  = new FireballPower(this.texture.airstrikeanim,
                    (int) GameScreen.CAMERA_WIDTH/2,
                    0,
                    new Vector2((int) GameScreen.CAMERA_WIDTH/2,800),
                    magicCardArray[i].pc.damage,i);
            magicCardArray[i].positionVector = Vector2.Zero;
            magicCardArray[i].isUsed = true;
        }
       else{

            airstrikeOpppower = new FireballPower(this.texture.airstrikeanimflip,
                    (int) GameScreen.CAMERA_WIDTH/2,
                    800,
                    new Vector2( oppPowerList.get(i).positionVector.x,0),
                    magicCardArray[i].pc.damage,i);

            oppPowerList.get(i).positionVector = Vector2.Zero;
            oppPowerList.get(i).isUsed = true;

        }

    }


    /**
     * Launches a fireball from one side's main area toward the card's drop point. Parsing and the
     * one-in-flight replacement follow attackAirStrike.
     */
    private void attackFireball(boolean player,String attackpointOpp,int i){
        String attackarr[] = null;
        if(!attackpointOpp.isEmpty()){
            if(attackpointOpp.contains("#"))
                attackarr = attackpointOpp.split("#");
            else
                attackarr = new String[]{attackpointOpp};
        }

        if(!isGameOver) {
            if(this.soundasset.fireball!=null)
                util.playSFX(this.soundasset.fireball,db);
        }

        if(attackarr!=null){

            if(player){
                fireballattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    fireballattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

            else{
                fireballOppattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    fireballOppattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

        }

        TextureRegion[] r = this.texture.fireballanim.getKeyFrames();



        if(player) {
            // Start x centres the first frame on allArea[0], with the frame width halved in
            // integer arithmetic. Example: x 100, width 200 and a frame 65 wide give 100 + 100 -
            // 32 = 168. The player's fireball starts at the area's bottom edge. The opponent's
            // starts so the frame's top meets the top of allArea[1].
            fireballpower = new FireballPower(this.texture.fireballanim,
                    allArea[0].x + allArea[0].getWidth()/2 - (r[0].getRegionWidth()/2),
                    allArea[0].y,
                    magicCardArray[i].positionVector,
                    magicCardArray[i].pc.damage,i);
            // Reassigning the card's field does not change the vector object already handed to the
            // constructor, so the target keeps its coordinates.
            magicCardArray[i].positionVector = Vector2.Zero;
            magicCardArray[i].isUsed = true;
        }
        else {
            fireballOppPower = new FireballPower(this.texture.fireballanimflip,
                    allArea[1].x + allArea[1].getWidth()/2 - (r[0].getRegionWidth()/2),
                    allArea[1].y + allArea[1].getHeight() - (r[0].getRegionHeight()),
                    oppPowerList.get(i).positionVector,
                    oppPowerList.get(i).pc.damage,i);
            oppPowerList.get(i).positionVector = Vector2.Zero;
            oppPowerList.get(i).isUsed = true;
        }





    }

    /**
     * Advances one projectile by one step. Once it is within 5 units of its target, it swaps in
     * the blast animation, damages the areas in areaPoint and broadcasts. Returns false only when
     * an exception was caught, including a null fireballPower; true covers both still moving and
     * arrived.
     */
    public boolean update(FireballPower fireballPower,int areaPoint[],boolean player,float xx){
        try{
            Vector2 targetPos = fireballPower.getTargetPosition();
            Vector2 current = fireballPower.getPosition();
            float dist = targetPos.dst(current);
            if(dist>5f ) {
                // step toward the target, speed scaled by xx
                double ang = Math.atan2((targetPos.y - current.y), (targetPos.x - current.x));

                fireballPower.rotate((float) (ang));

                // Base speed is 5 units per call along the heading. Example: from (0,0) to
                // (30,40), ang is about 0.927 rad, so vx is 3 and vy is 4; with xx 2 the
                // projectile moves by (6,8).
                double vx = (5 * Math.cos(ang));
                double vy = (5 * Math.sin(ang));

                fireballPower.posx += (vx * xx);
                fireballPower.posy += (vy * xx);
            }
            else {
                int damage = fireballPower.getDamage();

                // Projectiles are matched by reference, so each side has at most one fireball and
                // one airstrike in flight. A new launch replaces the field, and the old projectile
                // then matches no branch here, though it still deals the damage below.
                if (fireballPower == fireballpower) {
                    poweranim[fireballPower.position].pos = new Vector2[]{targetPos};
                    poweranim[fireballPower.position].anim = new Animation[]{this.texture.fireballblast};
                    // Clearing the field before the next lines is fine because they read the
                    // parameter fireballPower, not the field. Nulling it stops a later call from
                    // matching this projectile again.
                    fireballpower = null;
                    poweranim[fireballPower.position].state = new float[]{0.0f};
                    if(this.soundasset.fireball!=null)
                        util.playSFX(this.soundasset.fireball,db);
                }

                else if (fireballPower == fireballOppPower) {
                    powerOppanim[fireballPower.position].pos = new Vector2[]{targetPos};
                    powerOppanim[fireballPower.position].anim = new Animation[]{this.texture.fireballblast};
                    powerOppanim[fireballPower.position].state = new float[]{0.0f};
                    fireballOppPower = null;
                    if(this.soundasset.fireball!=null)
                        util.playSFX(this.soundasset.fireball,db);
                }

                else if (fireballPower == airstrikepower) {

                    // Airstrike blasts show at five fixed areas, 1 and 8 to 11, whatever areaPoint
                    // holds. Keep anim, pos and state at the same length.
                    poweranim[fireballPower.position].anim = new Animation[]{
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                    };
                    poweranim[fireballPower.position].pos = new Vector2[]{
                            new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + allArea[1].height / 2),
                            new Vector2(allArea[8].x + allArea[8].width / 2,allArea[8].y + allArea[8].height / 2),
                            new Vector2(allArea[9].x + allArea[9].width / 2,allArea[9].y + allArea[9].height / 2),
                            new Vector2(allArea[10].x + allArea[10].width / 2,allArea[10].y + allArea[10].height / 2),
                            new Vector2(allArea[11].x + allArea[11].width / 2, allArea[11].y + allArea[11].height / 2),
                    };
                    poweranim[fireballPower.position].state = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f};
                    airstrikepower = null;
                    if(this.soundasset.airstrike!=null)
                        util.playSFX(this.soundasset.airstrike,db);
                }

               else if (fireballPower == airstrikeOpppower) {

                    airstrikeOpppower = null;


                    // Blasts show at areas 0 and 2 to 5, whatever areaPoint holds. Keep the three
                    // arrays the same length.
                    powerOppanim[fireballPower.position].anim = new Animation[]{
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                    };
                    powerOppanim[fireballPower.position].pos = new Vector2[]{
                            new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2),
                            new Vector2(allArea[2].x + allArea[2].width / 2,allArea[2].y + allArea[2].height / 2),
                            new Vector2(allArea[3].x + allArea[3].width / 2,allArea[3].y + allArea[3].height / 2),
                            new Vector2(allArea[4].x + allArea[4].width / 2,allArea[4].y + allArea[4].height / 2),
                            new Vector2(allArea[5].x + allArea[5].width / 2, allArea[5].y + allArea[5].height / 2),
                    };
                    powerOppanim[fireballPower.position].state = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f};
                    if(this.soundasset.airstrike!=null)
                        util.playSFX(this.soundasset.airstrike,db);
                }

                // Damage uses the same area map as lightning. For the player, area 1 hits towerup
                // and areas 8 to 11 reach checkPower as 0 to 3. For the opponent, area 0 hits
                // towerDown and areas 2 to 5 map the same way. Any other index changes no tower.
                if(areaPoint!=null) {
                    for (int i = 0; i < areaPoint.length; i++) {
                        int pos = areaPoint[i];
                        if(player){
                            if(pos == 1){
                                if(towerup!=0) {
                                    towerup -= damage;
                                    if(towerup<0){
                                        towerup=0;
                                    }
                                }

                            }
                            else{
                                checkPower(pos-8,damage,true);
                            }
                        }

                        else {
                            if(pos == 0) {
                                if(towerDown!=0) {
                                    towerDown -= damage;
                                    if (towerDown < 0) {
                                        towerDown = 0;
                                    }
                                }
                            }
                            else
                                checkPower(pos - 2, damage, false);

                        }

                    }
                }

                if(this.api!=null)
                    this.api.broadcastScore(false,getPlayerData(false,
                            false,
                            -1,-1));
            }

        }


        catch (Exception e){
            Log.log("exception into update :" + e.getLocalizedMessage());
            return false;
        }
        return true;
    }


    /**
     * Applies flat damage to one side tower: i 0 is CLeft, 1 CRight, 2 Left and 3 Right. Player
     * true hits the towerUp* towers and false the towerDown* ones, and any other i changes
     * nothing. Health is floored at 0, and a tower already at 0 is not touched.
     */
    private void checkPower(int i,int damage,boolean player){

        switch (i){
            case 0:
                if(player) {
                    if((towerUpCLeft!=0)) {
                        towerUpCLeft -= damage;
                        if(towerUpCLeft<0){
                            towerUpCLeft = 0;
                        }
                    }
                }

                else {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft -= damage;
                        if(towerDownCLeft<0){
                            towerDownCLeft = 0;
                        }
                    }
                }
                    break;

            case 2:
                if(player) {
                    if((towerUpLeft!=0)) {
                        towerUpLeft -= damage;
                        if (towerUpLeft < 0) {
                            towerUpLeft = 0;
                        }
                    }
                }

                else {
                    if((towerDownLeft!=0)) {
                        towerDownLeft -= damage;
                        if (towerDownLeft < 0) {
                            towerDownLeft = 0;
                        }
                    }
                }
                break;



            case 3:
                if(player) {
                    if((towerUpRight!=0)) {
                        towerUpRight -= damage;
                        if (towerUpRight < 0) {
                            towerUpRight = 0;
                        }
                    }
                }

                else {
                    if((towerDownRight!=0)) {
                        towerDownRight -= damage;
                        if (towerDownRight < 0) {
                            towerDownRight = 0;
                        }
                    }
                }
                break;

            case 1:
                if(player) {
                    if((towerUpCRight!=0)) {
                        towerUpCRight -= damage;
                        if (towerUpCRight < 0) {
                            towerUpCRight = 0;
                        }
                    }

                }

                else {
                    if((towerDownCRight!=0)) {
                        towerDownCRight -= damage;
                        if (towerDownCRight < 0) {
                            towerDownCRight = 0;
                        }
                    }
                }

                break;


        }


    }




    /**
     * Cuts a side tower's health by power percent of its current value. Here player true hits the
     * towerDown* towers and false the towerUp* ones, the opposite of checkPower. The player's
     * areas 2 to 5 and the opponent's 8 to 11 are shifted to 0 to 3, and other indices are used
     * unshifted. Example: power 25 on 1000 gives (int)(1000 - 250) = 750. The cast truncates
     * toward zero, and the below-zero clamp only matters once power passes 100.
     */
    private void poisionPower(int i,float power,boolean player){
        if(!player && i>7){
            i = i-8;
        }

        else if(player && i < 8){
            i = i-2;
        }
        float per = power * 0.01f;

        switch (i){

            case 0:
                if(player) {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft = (int)(towerDownCLeft - towerDownCLeft * per);
                        if (towerDownCLeft < 0) {
                            towerDownCLeft = 0;
                        }
                    }
                }
                else if((towerUpCLeft!=0))  {
                        towerUpCLeft = (int)(towerUpCLeft - towerUpCLeft * per);
                        if(towerUpCLeft<0){
                            towerUpCLeft = 0;
                        }

                }
                break;

            case 1:
                if(player) {
                    if((towerDownCRight!=0)) {
                        towerDownCRight = (int)(towerDownCRight - towerDownCRight * per);
                        if (towerDownCRight < 0) {
                            towerUpCRight = 0;
                        }
                    }
                }
                else   if((towerUpCRight!=0)) {
                        towerUpCRight = (int)(towerUpCRight - towerUpCRight * per);
                        if (towerUpCRight < 0) {
                            towerUpCRight = 0;
                        }
                }
                break;

            case 2:
                if(player){
                    if((towerDownLeft!=0)) {
                        towerDownLeft = (int)(towerDownLeft - towerDownLeft * per);
                        if (towerDownLeft < 0) {
                            towerDownLeft = 0;
                        }
                    }
                }

                else if((towerUpLeft!=0))   {
                        towerUpLeft = (int)(towerUpLeft - towerUpLeft * per);
                        if(towerUpLeft<0){
                            towerUpLeft = 0;
                        }
                    }
                break;

            case 3:
                if(player){
                    if((towerDownRight!=0)) {
                        towerDownRight = (int)(towerDownRight - towerDownRight * per);
                        if (towerDownRight < 0) {
                            towerDownRight = 0;
                        }
                    }
                }

               else if((towerUpRight!=0)) {
                        towerUpRight = (int)(towerUpRight - towerUpRight * per);
                        if(towerUpRight<0){
                            towerUpRight = 0;
                        }

                }
                break;



        }

    }


    /**
     * Raises a side tower by power percent of its current health, capped at its *static value. A
     * tower at 0 stays at 0. The index is always shifted, by 2 for the player and by 8 otherwise,
     * so the player heals areas 2 to 5 (towerDown*) and the opponent areas 8 to 11 (towerUp*).
     * Example: 800 with power 25 gives 1000, and 1000 gives 1250, capped to 1200.
     */
    private void healPower(int i,float power,boolean player){
        if(!player){
            i = i-8;
        }

        else{
            i = i-2;
        }
        float per = power * 0.01f;

        switch (i){
            case 0:

                if(player) {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft = (int)(towerDownCLeft + towerDownCLeft * per);
                        if(towerDownCLeft>towerDownCLeftstatic){
                            towerDownCLeft = towerDownCLeftstatic;
                        }
                    }
                }

               else {
                    if((towerUpCLeft!=0)) {
                        towerUpCLeft = (int)(towerUpCLeft + towerUpCLeft * per);
                        if(towerUpCLeftstatic<towerUpCLeft){
                            towerUpCLeft = towerUpCLeftstatic;
                        }
                    }
                }
                break;


            case 1:

                if(player){
                    if((towerDownCRight!=0)) {
                        towerDownCRight = (int)(towerDownCRight + towerDownCRight * per);
                        if(towerDownCRightstatic<towerDownCRight){
                            towerDownCRight = towerDownCRightstatic;
                        }
                    }

                }

               else  {
                    if((towerUpCRight!=0)) {
                        towerUpCRight = (int)(towerUpCRight + towerUpCRight * per);
                        if(towerUpCRightstatic<towerUpCRight){
                            towerUpCRight = towerUpCRightstatic;
                        }
                    }
                }
                break;

            case 2:
                if(player){
                    if((towerDownLeft!=0)) {
                        towerDownLeft = (int)(towerDownLeft + towerDownLeft * per);
                        if(towerDownLeftstatic<towerDownLeft){
                            towerDownLeft = towerDownLeftstatic;
                        }
                    }

                }

                else  {
                    if((towerUpLeft!=0)) {
                        towerUpLeft = (int)(towerUpLeft + towerUpLeft * per);
                        if(towerUpLeftstatic<towerUpLeft){
                            towerUpLeft = towerUpLeftstatic;
                        }
                    }
                }
                break;

            case 3:
                if(player){
                    if((towerDownRight!=0)) {
                        towerDownRight = (int)(towerDownRight + towerDownRight * per);
                        if(towerDownRightstatic<towerDownRight){
                            towerDownRight = towerDownRightstatic;
                        }
                    }
                }

                else  {
                    if((towerUpRight!=0)) {
                        towerUpRight = (int)(towerUpRight + towerUpRight * per);
                        if(towerUpRightstatic<towerUpRight){
                            towerUpRight = towerUpRightstatic;
                        }
                    }
                }
                break;
        }

    }




}
