package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class MultiWarScreen extends GameScreen implements InputProcessor {


    private Utils util;

    private ArrayList<Card> openedInfantry;

    private ArrayList<Card> opponentInfantry;

    private float[] stateTime;
    private float[] stateTimeOpp;

    /**
     * Tower area indices that currently take no damage.
     */
    private int[] healingPosPlayer;

    /**
     * Tower hit areas by index: 0 and 1 are the lower and upper main towers, 2 to 5 the lower
     * CLeft, CRight, Left and Right, and 8 to 11 the upper ones in the same order. The same
     * indices serve as heal slots.
     */
    private Rectangle[] allArea;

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
     * Amounts passed to the opposite main tower's heal when a side tower falls. towerUpstatic and
     * towerDownstatic are the main-tower caps.
     */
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


    private boolean isGameOver = false;
    /**
     * One slot per launcher. Opponent cards carry ids 6 to 11 and index these arrays at id - 6.
     */
    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];
    private boolean nozelready[] = new boolean[6];
    private boolean nozelreadyOpp[] = new boolean[6];
    private float stateMachineTime[] = new float[6];
    private float stateOppMachineTime[] = new float[6];
    private INFANT val[];
    private float[] progress_machine;
    private float[] progress_machine_opp;

    float speed;

    private GoogleAPI api;
    private SoundAsset soundasset;

    public void movebodyPosition(final ArrayList<Body> body, final Vector2 position, final float arrowSpeed, final int pos, final float hold, final boolean player) {
        if (isGameOver == false) {
            InfantryInfo inf;
            if (player) {
                inf = openedInfantry.get(pos).getInf();
            } else {
                inf = opponentInfantry.get(pos).getInf();
            }
            Sound infantrySound = util.getInfantrayFireSound(
                    val[inf.type_of_infant], soundasset);
            if (infantrySound != null) {
                util.playSFX(infantrySound, db);
            }
            Log.log("move body position broadcast");
            float howmuchshot = inf.getShot_set();
            // Positions arrive in pixels, and Box2D works in world units at 100 pixels per unit,
            // so (250, 800) becomes (2.5, 8.0).
            Vector2 direction1 = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(0).getPosition());
            direction1.angle();
            direction1.nor();
            // Impulse is mass times arrowSpeed, so every projectile gets the same speed change
            // (arrowSpeed world units per second) whatever its mass. The direction comes once from
            // body 0 and is reused for every later shot in this volley.
            float impulseMagnitude = body.get(0).getMass() * arrowSpeed;
            final Vector2 direction = direction1.cpy().scl(impulseMagnitude);
            final int num_fire_once = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();
            Timer.schedule(new Timer.Task() {

                float fdur = 0f;
                int shot_set = 0;

                @Override
                public void run() {
                    fdur += 0.1f;//Delta times
                    if (player) {
                        // fdur grows by 0.1 before this test, so a shot fires on the tick where
                        // fdur reaches hold, then fdur restarts at 0 for the next gap.
                        if (fdur >= hold || (shot_set == 0 && fdur == 0.3f)) {
                            //if player
                            fdur = 0;
                            nozelready[pos] = true;
                            // A launcher stops for good once the tower it stands on is destroyed.
                            // Slots 0 to 3 follow the lower CLeft, CRight, Left and Right towers;
                            // slots 4 and 5 have no such check.
                            if (pos == 0 && towerDownCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerDownCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerDownLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 && towerDownRight == 0) {
                                cancel();
                                return;
                            }
                            body.get(shot_set).applyLinearImpulse(direction, body.get(shot_set).getWorldCenter(), true);
                            // A dual card also fires the next body, aimed from that body's own
                            // position, so the list must hold an entry at shot_set + 1 for every
                            // shot.
                            if(((Card) openedInfantry.get(pos)).getIsDual() == 2){
                                Vector2 direction1o = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(shot_set+1).getPosition());
                                direction1o.nor();
                                float impulseMagnitude = body.get(shot_set+1).getMass() * arrowSpeed;
                                final Vector2 directiono = direction1o.cpy().scl(impulseMagnitude);
                                if(isGameOver == false){
                                    body.get(shot_set+1).applyLinearImpulse(directiono, body.get(shot_set+1).getWorldCenter(), true);
                                }
                            }
                            // Bodies are used in steps of num_fire_once. With 3 shots and 2 per
                            // fire, this fires bodies 0, 2 and 4 and cancels when shot_set reaches
                            // 6, so the list needs at least howmuchshot * num_fire_once bodies.
                            shot_set += num_fire_once;
                            if (shot_set == howmuchshot * num_fire_once || isGameOver) {
                                cancel();
                            }
                        }
                        // Zeroes the launcher's state time during the last 0.2 s before each shot,
                        // so its cycle restarts just ahead of the impulse.
                        if ((fdur > hold - 0.2) && (fdur < hold)) {
                            stateMachineTime[pos] = 0;
                        }
                    } else {
                        if (fdur >= hold || (shot_set == 0 && fdur == 0.3f)) {
                            //if opponent
                            fdur = 0;
                            nozelreadyOpp[pos] = true;
                            // Opponent launchers follow the upper towers in the same slot order.
                            if (pos == 0 && towerUpCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerUpCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerUpLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 &&towerUpRight == 0) {
                                cancel();
                                return;
                            }
                            body.get(shot_set).applyLinearImpulse(direction, body.get(shot_set).getWorldCenter(), true);
                            if(opponentInfantry.get(pos).getIsDual() == 2){
                                Vector2 direction1o = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(shot_set+1).getPosition());
                                direction1o.nor();
                                float impulseMagnitude = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 direction = direction1o.cpy().scl(impulseMagnitude);
                                if(isGameOver == false){
                                    body.get(shot_set+1).applyLinearImpulse(direction, body.get(shot_set+1).getWorldCenter(), true);
                                }
                            }
                            shot_set += num_fire_once;
                            if (shot_set == howmuchshot * num_fire_once || isGameOver) {
                                cancel();
                            }
                        }
                        if ((fdur > hold - 0.2) && (fdur < hold)) {
                            stateOppMachineTime[pos] = 0;
                        }
                    }
                }
            }, 0, 0.1f);

            Timer.schedule(new Timer.Task() {
                float life = 0f;
                @Override
                public void run() {
                    life += 0.1;
                    if (player) {
                        // Drains the bar by 1 over lifetime seconds at 10 ticks per second, so
                        // lifetime 5 gives 50 steps of 0.02.
                        progress_machine[pos] -= 1.0f / (lifetime * 10.0f);
                    } else {
                        progress_machine_opp[pos] -= 1.0f / (lifetime * 10.0f);
                    }
                    if (life >= lifetime) {
                        cancel();
                    }
                }
            }, 0.1f, 0.1f);
        }

    }

    /**
     * Returns a landed player projectile to its launcher and applies its damage to every tower
     * code in ssa. With isBuild set, no damage is dealt. Each ssa entry must parse as an integer,
     * or NumberFormatException reaches the caller.
     */
    private void resetPropertiesOfInfant(int id, boolean isPlayer, Body body, int scheduledHold, boolean isBuild, String[] ssa) {
        stateTime[id] = 0;
        openedInfantry.get(id).isAnimationRunning = true;
        body.setLinearVelocity(Vector2.Zero);
        body.setTransform(new Vector2(machineFire[id].getCenterposition().x / 100, machineFire[id].getCenterposition().y / 100), 0);
        // loadFire counts projectiles still out; the aim start is cleared only when the last one
        // returns.
        openedInfantry.get(id).loadFire--;
        if (openedInfantry.get(id).loadFire == 0) {
            openedInfantry.get(id).starting_pos = Vector2.Zero;
        }
        if (!isBuild) {
            int dmg;
            // A dual card lands two projectiles, so each carries half. Damage 300 gives 150 twice,
            // and odd values lose one to integer division (301 gives 150 + 150).
            if (openedInfantry.get(id).isDual == 2) {
                dmg = openedInfantry.get(id).getInf().getDamage() / 2;
            } else {
                dmg = openedInfantry.get(id).getInf().getDamage();
            }
            if(ssa != null){
                for (int j = 0; ssa.length > j; j++) {
                    Log.dlog("parts incr:" + ssa[j]);
                    if(isGameOver == false){
                        calculateTowerStrength(dmg, Integer.parseInt(ssa[j]));
                    }
                }
            }
        }
        if (api != null) {
            // Score is sent once per landing, after all tower codes are applied.
            api.broadcastScore(false, getPlayerData(false, false, -1, -1));
        }
    }

    // Damages the upper towers; a destroyed side tower heals the lower main tower.
    private void calculateTowerStrength(int dmg, int who) {
        // Codes -1 to -5 come from checkAttackLoc. The heal index checked for each equals the
        // allArea index of the same tower, so a listed tower takes no damage.
        if(who == -1){
            if(towerup != 0){
                int st;
                if(checkHealActivated(1, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerup = towerup - st;
                // A tower already at 0 skips its whole block, so the shake, sound and, for side
                // towers, the heal run only once per tower. Values below 0 are clamped to 0.
                if(towerup <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);

                    towerup = 0;
                }
            }
        }else if(who == -2){
            if(towerUpLeft != 0){
                int st;
                if(checkHealActivated(10, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpLeft = towerUpLeft - st;
                if(towerUpLeft <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpLeftstatic);
                    towerUpLeft = 0;
                }
            }
        }else if(who == -3){
            if(towerUpRight != 0){
                int st;
                if(checkHealActivated(11, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpRight = towerUpRight - st;
                if(towerUpRight <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpRightstatic);
                    towerUpRight = 0;
                }
            }
        }else if(who == -4){
            if(towerUpCLeft != 0){
                int st;
                if(checkHealActivated(8, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpCLeft = towerUpCLeft - st;
                if(towerUpCLeft <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpCLeftstatic);
                    towerUpCLeft = 0;
                }
            }
        }else if(who == -5){
            if(towerUpCRight != 0){
                int st;
                if(checkHealActivated(9, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpCRight = towerUpCRight - st;
                if(towerUpCRight <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpCRightstatic);
                    towerUpCRight = 0;
                }
            }
        }
    }

    private void play(Sound e){
        if(e != null){
            util.playSFX(e, db);
        }

    }

    /**
     * isPlayer is not read, so any index in healingPosPlayer blocks damage for both sides. A null
     * array protects nothing.
     */
    private boolean checkHealActivated(int tow, boolean isPlayer) {
        if(healingPosPlayer != null){
            for(int i=0;i<healingPosPlayer.length;i++){
                if(healingPosPlayer[i] == tow){
                    return true;
                }
            }
        }
        return false;
    }

    private void resetOppPropertiesOfInfant(int id, boolean isPlayer, Body body, int scheduledHold, boolean isBuild, String[] string){
        // opponent ids start at 6
        int idD = id - 6;
        stateTimeOpp[idD] = 0;
        opponentInfantry.get(idD).isAnimationRunning = true;
        body.setLinearVelocity(Vector2.Zero);
        body.setTransform(new Vector2(machineFireopp[idD].getCenterposition().x/100,machineFireopp[idD].getCenterposition().y/100),0);
        opponentInfantry.get(idD).loadFire--;
        if(opponentInfantry.get(idD).loadFire == 0){
            opponentInfantry.get(idD).starting_pos = Vector2.Zero;
        }
        int dmg = opponentInfantry.get(idD).getInf().getDamage();
        if(isBuild == false){
            if(opponentInfantry.get(idD).isDual == 2){
                dmg = dmg / 2;
            }
            int st;
            // This check uses the raw id (6 to 11). The per-tower check in playerTowerHealth
            // applies on top of it.
            if(checkHealActivated(id, false)){
                st = 0;
            }else{
                st = dmg;
            }
            if(string != null){
                for(int j=0;string.length>j;j++){
                    Log.dlog("parts incr:"+string[j]);
                    // Unlike the player path, each tower code triggers its own score broadcast
                    // inside playerTowerHealth.
                    playerTowerHealth(Integer.parseInt(string[j]), st);
                }
            }
        }
    }

    // Damages the lower towers; a destroyed side tower heals the upper main tower.
    private void playerTowerHealth(int who, int st) {
        // Once the game is over, hits and broadcasts are ignored.
        if(isGameOver == false) {
            if(who == -1){
                if(towerDown != 0){
                    if(checkHealActivated(0, false)) {
                        st = 0;
                    }
                    towerDown = towerDown - st;
                    if(towerDown <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        towerDown = 0;
                    }
                }
            }else if(who == -2){
                if(towerDownLeft != 0){
                    if(checkHealActivated(2, false)){
                        st = 0;
                    }
                    towerDownLeft = towerDownLeft - st;
                    if(towerDownLeft <= 0){
                        screenShake.shake(3f, 500, true);
                        addtowerUpMain(towerDownLeftstatic);
                        play(soundasset.towerdestroy);
                        towerDownLeft = 0;
                    }
                }
            }else if(who == -3){
                if(towerDownRight != 0){
                    if(checkHealActivated(3, false)){
                        st = 0;
                    }
                    towerDownRight = towerDownRight - st;
                    if(towerDownRight <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            }else if(who == -4){
                if(towerDownCLeft != 0){
                    if(checkHealActivated(4, false)){
                        st = 0;
                    }
                    towerDownCLeft = towerDownCLeft - st;
                    if(towerDownCLeft <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;
                    }
                }
            }else if(who == -5){
                if(towerDownCRight != 0){
                    if(checkHealActivated(5, false)){
                        st = 0;
                    }
                    towerDownCRight = towerDownCRight - st;
                    if(towerDownCRight <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;
                    }
                }
            }
            if (api != null) {
                api.broadcastScore(false, getPlayerData(false, false, -1, -1));
            }
        }
    }

    /**
     * Heals the upper main tower by half of dmg, rounded up, and never past towerUpstatic. dmg
     * 1201 gives 601. With towerup 900, a cap of 1200 and dmg 1200, the result is 1200, not 1500.
     * Nothing changes while the tower sits at its cap.
     */
    private void addtowerUpMain(int dmg) {
        if(towerup != towerUpstatic){
            int per = (int) Math.ceil((dmg * 0.50f));
            if(towerup + per > towerUpstatic){
                towerup = towerUpstatic;
            }else{
                towerup = towerup + per;
            }
        }
    }

    /**
     * Same rule for the lower main tower, capped at towerDownstatic.
     */
    private void addtowerDownMain(int dmg) {
        if(towerDown != towerDownstatic){
            int per = (int) Math.ceil((dmg * 0.50f));
            if(towerDown + per > towerDownstatic){
                towerDown = towerDownstatic;
            }else{
                towerDown = towerDown + per;
            }
        }
    }

    private void checkDistance(final int i, final boolean player){
        try{
            ArrayList<Body> DynamicBody;
            if(player){
                DynamicBody = openedInfantry.get(i).getBody();
            }else{
                DynamicBody = opponentInfantry.get(i).getBody();
            }
            float distance_att_def;
            float dist;
            Vector2 a;
            for(int j=0; j<DynamicBody.size(); j++){
                InfantryInfo inf;
                Vector2 cen;
                Vector2 ab;
                if(player){
                    inf = openedInfantry.get(i).getInf();
                    cen = openedInfantry.get(i).getAttacking_pos();
                    ab = openedInfantry.get(i).getStarting_pos();
                }else{
                    inf = opponentInfantry.get(i).getInf();
                    cen = opponentInfantry.get(i).getAttacking_pos();
                    ab = opponentInfantry.get(i).getStarting_pos();
                }
                float speed = inf.getSpeed();
                float range = inf.getRadius();
                int type = inf.getTypeofinfant();
                Vector2 topOdd = DynamicBody.get(j).getPosition();
                Vector2 cennVec = new Vector2(cen.x/100,cen.y/100);
                // These are the same target circle in two scales: currentCircle in pixels for the
                // tower hit test, topOddObjCir in world units for the body test. Range 2 gives 100
                // pixels and 1.0 units.
                Circle currentCircle = new Circle(cen, range*50);
                Circle topOddObjCir = new Circle(cennVec, (range*50)/100);
                distance_att_def = cennVec.dst(topOdd);
                a = new Vector2(ab.x/100,ab.y/100);
                // Half the launch-to-target distance, used as the unit for picking the bullet
                // frame below.
                dist = a.dst(cennVec)/2;
                a.dst(cennVec);
                if(topOddObjCir.contains(topOdd)){
                    final int i1 = j;
                    // The impact is handled on the render thread, where the body is moved and
                    // tower state changes, instead of on the thread running this check.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (val[type] == INFANT.CATAPULT) {
                                    screenShake.shake(3f, 500, true);
                                } else if (val[type] == INFANT.FIREBALL) {
                                    screenShake.shake(3f, 500, true);
                                } else if (val[type] == INFANT.MORTAR) {
                                    screenShake.shake(3f, 500, true);
                                }
                                int id;
                                id=(int)DynamicBody.get(i1).getUserData();
                                // User data must be the Integer card id: below 6 is a player card,
                                // 6 and up an opponent card.
                                if(id < 6){
                                    String[] ssa;
                                    try {
                                        String checkAttackLoc = checkAttackLoc(currentCircle, true, true);
                                        Log.dlog("checkAttackLoc length:" + checkAttackLoc);
                                        // Several towers hit at once come back joined by "#". An
                                        // empty result or any failure means no tower takes damage.
                                        if (!checkAttackLoc.isEmpty()) {
                                            if (checkAttackLoc.contains("#")) {
                                                ssa = checkAttackLoc.split("#");
                                            } else {
                                                ssa = new String[]{checkAttackLoc};
                                            }
                                        } else {
                                            ssa = null;
                                        }
                                    }catch (Exception e){
                                        ssa = null;
                                    }
                                    Sound infantrySound = util.getInfantraySound(val[type], soundasset);
                                    if(infantrySound != null){
                                        play(infantrySound);
                                    }
                                    resetPropertiesOfInfant(id, false, DynamicBody.get(i1), -100, false, ssa);
                                }else{
                                    String[] ssa;
                                    try {
                                        String checkAttackLoc = checkAttackLoc(currentCircle, false, true);
                                        if (!checkAttackLoc.isEmpty()) {
                                            if (checkAttackLoc.contains("#")) {
                                                ssa = checkAttackLoc.split("#");
                                            } else {
                                                ssa = new String[]{checkAttackLoc};
                                            }
                                        } else {
                                            ssa = null;
                                        }
                                    }catch (Exception e){
                                        ssa = null;
                                    }
                                    Sound infantrySound = util.getInfantraySound(val[type], soundasset);
                                    if(infantrySound != null){
                                        play(infantrySound);
                                    }
                                    resetOppPropertiesOfInfant(id, false, DynamicBody.get(i1), -100, false, ssa);
                                }

                            }catch (Exception e){
                                Log.log("Exception remove body in check distance :"+e.getLocalizedMessage());
                            }
                        }
                    });
                }else if (!(distance_att_def <= (speed/100))) {
                    float farLimit = 1.5f * dist;
                    if (farLimit < distance_att_def) {
                        //far
                        openedInfantry.get(i).getParticleEffect();
                        if (machineFire[i].getBulletAnimation() == null) {
                            TextureRegion[] aniarr = machineFire[i].getBulletImage();
                            openedInfantry.get(i).setFireBullet(aniarr[3]);
                        }
                    } else {
                        float nearLimit = 0.5f * dist;
                        if (nearLimit > distance_att_def) {
                            //very close
                            if (machineFire[i].getBulletAnimation() == null) {
                                TextureRegion[] aniarr = machineFire[i].getBulletImage();
                                openedInfantry.get(i).setFireBullet(aniarr[0]);
                            }
                        } else if (nearLimit <= distance_att_def && dist >= distance_att_def) {
                            //close
                            if (machineFire[i].getBulletAnimation() == null) {
                                TextureRegion[] aniarr = machineFire[i].getBulletImage();
                                openedInfantry.get(i).setFireBullet(aniarr[1]);
                            }
                        } else if (dist < distance_att_def && farLimit >= distance_att_def && machineFire[i].getBulletAnimation() == null) {
                            //middle
                            TextureRegion[] aniarr = machineFire[i].getBulletImage();
                            openedInfantry.get(i).setFireBullet(aniarr[2]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.log("CheckDistance Exception "+e.getLocalizedMessage());
        }
    }

    // Returns the code of the tower the circle hits, or -100 when it hits none.
    private final int checkAttackLoc(Circle circle, boolean isPlayer) {
        // The main tower is tested first, so a circle touching both a main and a side tower
        // reports only the main one. The player side tests the upper areas (1, 10, 11, 8, 9) and
        // the opponent side the lower ones (0, 4, 5, 2, 3).
        if(isPlayer){
            if(util.intersect(allArea[1],circle)){
                return -1;
            }
            if(util.intersect(allArea[10],circle)){
                return -2;
            }
            if(util.intersect(allArea[11],circle)){
                return -3;
            }
            if(util.intersect(allArea[8],circle)){
                return -4;
            }
            if(util.intersect(allArea[9],circle)){
                return -5;
            }
        }else{
            if(util.intersect(allArea[0],circle)){
                return -1;
            }
            if(util.intersect(allArea[4],circle)){
                return -2;
            }
            if(util.intersect(allArea[5],circle)){
                return -3;
            }
            if(util.intersect(allArea[2],circle)){
                return -4;
            }
            if(util.intersect(allArea[3],circle)){
                return -5;
            }
        }
        return -100;
    }
}
