package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Battle screen fed by the opponentdata string. The "up" towers belong to the opponent and the
 * "down" towers to the local player, whose main tower health sets bravery.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {
    public GameTexture texture;
    String badgestring;
    private GoogleAPI api;
    Music gamemusic;

    private Utils util;
    private SoundAsset soundasset;
    IOHandler io;
    private GameInfo gameinf;

    /**
     * Default tower health, replaced once opponent data and infantry strengths arrive.
     */
    private int towerup = 1200;
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;

    private String opponentdata;
    private String winner_text = "";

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
    private int towerDownstatic = 0;

    private String playerName = "";

    private boolean selectedPowerSuccessfully = false;
    /**
     * Indexed by opponent infantry slot.
     */
    private boolean[] isOppMachineActive = new boolean[6];

    private String name;
    private float[] progress_machine_opp;
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private INFANT[] val;
    private ArrayList<Card> opponentInfantry;
    private ParticleEffect[] particleOppEffect;
    boolean startGame;
    PowerDamageAnim[] powerOppanim;



    private int earncoin;
    private float bravery;
    private String chestType;
    private Chest[] chestboxes;
    Texture vict;
    private Texture getchesttexture;
    long startgameover;
    Sound chestsound;
    private Rectangle[] allArea;
    private float watchtimer;
    /**
     * Per-slot animation state for the opponent's fireball, air strike and lightning cards,
     * created in intializePowerUp.
     */
    public class PowerDamageAnim {
        Animation[] anim;
        float[] state;
        float delay;
        Vector2[] pos;
        boolean isDone;
    }

    /**
     * This method calculate the winner of the match
     */
    private void calculateWinner() {
        /** points information of tower of both player**/
        startgameover = System.currentTimeMillis();
        int i_won = 0;
        // Float division, so a starting value of 0 gives NaN or infinity instead of an exception;
        // the int cast turns those into 0 or Integer.MAX_VALUE.
        int tower_down_health_percentage = (int) ((float) towerDown / (float) towerDownstatic * 100);
        int tower_up_health_percentage = (int) ((float) towerup / (float) towerUpstatic * 100);

        // With both main towers standing, the side with fewer side towers left loses. Equal counts
        // are decided by total health including the main tower, and equal totals are a draw. i_won
        // is 1 for a local win, 0 for a defeat and 2 for a draw.
        if (towerup > 0 && towerDown > 0) {
            int number_of_tower_up = 0;
            int number_of_tower_down = 0;
            float up_total_strength = 0;
            float down_total_strength = 0;

            if (towerup > 0) {
                up_total_strength += towerup;
            }

            if (towerUpCLeft > 0) {
                up_total_strength += towerUpCLeft;
                number_of_tower_up++;
            }

            if (towerUpCRight > 0) {
                up_total_strength += towerUpCRight;
                number_of_tower_up++;
            }

            if (towerUpRight > 0) {
                up_total_strength += towerUpRight;
                number_of_tower_up++;
            }

            if (towerUpLeft > 0) {
                up_total_strength += towerUpLeft;
                number_of_tower_up++;
            }

            if (towerDown > 0) {
                down_total_strength += towerDown;
            }

            if (towerDownCLeft > 0) {
                down_total_strength += towerDownCLeft;
                number_of_tower_down++;
            }

            if (towerDownCRight > 0) {
                down_total_strength += towerDownCRight;
                number_of_tower_down++;
            }

            if (towerDownLeft > 0) {
                down_total_strength += towerDownLeft;
                number_of_tower_down++;
            }

            if (towerDownRight > 0) {
                down_total_strength += towerDownRight;
                number_of_tower_down++;
            }

            if (number_of_tower_down > number_of_tower_up) {
                i_won = 1;
            } else if (number_of_tower_down == number_of_tower_up) {
                if (down_total_strength > up_total_strength) {
                    i_won = 1;
                } else if (down_total_strength < up_total_strength) {
                    i_won = 0;
                } else if (down_total_strength == up_total_strength) {
                    i_won = 2;
                }
            } else {
                i_won = 0;
            }

        } else if (towerDown <= 0) {
            if (towerup == 0 && towerDown == 0) {
                i_won = 2;
            } else {
                i_won = 0;
            }
        } else {
            i_won = 1;
        }
        Log.log("desktop calculate winner i win = "+i_won);
        if (i_won == 2) {
            winner_text = "Draw";
        }

        // Failures while stopping music are swallowed so the result is still recorded.
        try {
            util.stopMusic(soundasset.countdown2,db);
            if (gamemusic.isPlaying()) gamemusic.stop();
        } catch (Exception e) {
        }

        // Outside a draw, the higher main-tower health percentage picks the name shown; a tie
        // shows the opponent's name.
        if (!winner_text.equals("Draw")) {
            winner_text = (tower_down_health_percentage > tower_up_health_percentage ? playerName : name);
        }

        // Taken before the changes below and passed alongside gameinf to updateGameInfocontent.
        GameInfo gameInfo = new GameInfo(gameinf);

        if (i_won == 1) { // YOU WIN
            vict = texture.win_vict;
            gameinf.bravery += tower_down_health_percentage;
            bravery = tower_down_health_percentage;
            int badgereceived = getRandom(18, 21);
            badgestring = "+" + badgereceived;

            gameinf.badge += badgereceived;
            gameinf.setWins(gameinf.wins + 1);
            chestType = ReadyToChest();
            earncoin = getRandom(2, 8);
            PrepareScreen.addoncoin = earncoin;
        } else if (i_won == 0) { // you are defeated
            vict = texture.win_defeat;
            gameinf.bravery += tower_down_health_percentage;
            bravery = tower_down_health_percentage;
            int badgereceived = getRandom(12, 16);
            // The badge count never drops below zero: with 10 badges and a loss of 14, nothing is
            // taken and "0" is shown.
            if (gameinf.badge - badgereceived < 0) {
                badgestring = "0";
            } else {
                badgestring = "-" + badgereceived;
                gameinf.badge -= badgereceived;
            }
            chestType = "";
            earncoin = 0;

        } else if (i_won == 2) { // draw
            vict = texture.win_draw;
            badgestring = null;
            bravery = gameinf.bravery += tower_down_health_percentage;
            chestType = "";
            earncoin = 0;
            bravery = tower_down_health_percentage;
        }

        // Only a win sets earncoin, so the victory sound plays only after a win with a non-zero
        // coin roll.
        if (earncoin != 0) soundasset.victory.play();
        Log.log("desktop calculate winner update gameinfo content");
        io.updateGameInfocontent(gameInfo, api, gameinf);
    }




    /**
     * This method check whether a new chest can be generated or not and generates the new chest
     * @return chest type name, or an empty string when every chest slot is taken
     */
    private String ReadyToChest() {
        // Takes the first of four chest slots whose opened flag is false; opened true marks a
        // filled slot, so chestboxes needs at least four entries.
        for (int i = 0; i < 4; i++) {
            Utils.CHEST_TYPE chesType = null;
            if (!chestboxes[i].isOpened()) {
                chesType = util.getChestForBattle();
                // Copy taken before the slot is changed, then passed with the changed slot to
                // updateChestcontent.
                Chest c = createTempChest(chestboxes[i]);
                chestboxes[i].setOpened(true);
                chestboxes[i].setPos(i);
                chestboxes[i].setOpenedTime(0);
                chestboxes[i].setType(chesType.ordinal());
                getchesttexture = util.getChestTexture(chesType.ordinal(), texture);
                chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()], soundasset);
                chestboxes[i].setTimetoopen(0);
                chestType = chesType.name();
                io.updateChestcontent(c, api, chestboxes[i]);
                PrepareScreen.addonChest = i;

                // The battle chest counter rises by one for each chest granted.
                int num = db.getCurrentBattleChest();
                db.setCurrentBattleChest(++num);

                return chestType.toString();
            }
        }
        return "";
    }
    Chest createTempChest(Chest chest){
        return new Chest(chest.opened,chest.type,chest.arena,chest.timetoopen,chest.pos,chest.openedTime);
    }
    int oppoletsStart;
    ArrayList<MagicCard> oppPowerList;
    /**
     * This method gets the opponent data and assigns it to various variable to know his strength and card.
     */
    private void OpponentAction() {
        /** opponent name and tower information **/

        if (opponentdata != null) {
            // opponentdata is "##" separated; field 1 is a start flag that must parse as an
            // integer.
            String[] str = opponentdata.split("##");
            String letsgo = str[1];
            if (letsgo != null && Integer.parseInt(letsgo) == 1) {
                oppoletsStart = 1;
            }

            // Entries of the third "##" field are separated by the literal text "=??="; the
            // question marks are escaped because split takes a regex.
            String[] str2 = str[2].split("=\\?\\?=");
            int inf_length = (str2.length);
            // Fewer than five entries cannot hold the four power-up entries and the tower entry,
            // so such data is ignored.
            if(inf_length > 4) {
                // This runs once. The match starts only after the local power selection succeeded
                // and the opponent sent a start flag of 1.
                if(!startGame && selectedPowerSuccessfully && oppoletsStart == 1){
                    cloudanimation();
                    startGame = true;

                    intializePowerUp(str2);
                }
                // The last entry is comma separated: current opponent main tower health, its
                // starting value, and the opponent name as the final field.
                String[] towerpoint = str2[str2.length - 1].split(",");
                towerup = Integer.parseInt(towerpoint[0]);
                towerUpstatic = Integer.parseInt(towerpoint[1]);
                SetNames(towerpoint[towerpoint.length-1]);
                // Each infantry record takes six entries, and the tail holds four power-up entries
                // plus one tower entry, hence the minus 5. For example, 29 entries give (29 - 5) /
                // 6 = 4 infantry, with power entries at 24 to 27 and tower data at 28.
                int number_of_infant = (inf_length - 5) / 6;
                AllotInfantry(number_of_infant, str2);
                ActionPowerUp(str2);
            }
        }
    }

    private void ActionPowerUp(String[] str){
        if(oppPowerList != null){
            // Power entries sit at length-5 through length-2, one per slot, each split on "+" into
            // card JSON, x, y, placed flag and placed time. The JSON itself must not contain a
            // "+".
            int ind = str.length-5;
            for(int i = 0 ; i< oppPowerList.size();i++) {
                String[] powerInfo = str[ind].split("\\+");
                // A slot that was empty at setup is filled the first time its entry stops being
                // "null".
                if(oppPowerList.get(i) == null && !powerInfo[0].equals("null")){
                    oppPowerList.set(i, intializePowerUp(str[ind]));
                }
                if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
                    float x = Float.parseFloat(powerInfo[1]);
                    float y = Float.parseFloat(powerInfo[2]);
                    boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
                    oppPowerList.get(i).positionVector = new Vector2(x, y);
                    oppPowerList.get(i).isUsed = isPlacedOnGround;

                    float placedTime = Float.parseFloat(powerInfo[4]);

                    // A placed time of -1 means the card is not played yet. The delay is the
                    // placed time minus the local watch timer, clamped at 0 so late data fires at
                    // once: placed at 12 with watchtimer at 9.5 waits 2.5 seconds.
                    if (placedTime != -1) {
                        float timeToTake = (placedTime - watchtimer) < 0? 0 : placedTime - watchtimer;
                        Log.log("time in sec :" + timeToTake);
                        final int pos = i;
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                try {
                                    takeOppositePowerAction(pos);
                                    cancel();
                                } catch (Exception e) {
                                    Log.log("Exception e" + e.getLocalizedMessage());
                                }
                            }
                        }, timeToTake);
                    }
                }
                ind++;
            }
        }
    }
    private void takeOppositePowerAction(int i){
        int typeOfCard = oppPowerList.get(i).pc.typeofcard;
        Vector2 antiPosVec = oppPowerList.get(i).positionVector;
        long time = oppPowerList.get(i).pc.chargeTime;
        int damage = oppPowerList.get(i).pc.damage;
        // The card radius is scaled by 50, so radius 2 covers a circle of radius 100.
        Circle tempCircle = new Circle(antiPosVec,oppPowerList.get(i).pc.radius * 50.0F);
        // Card types 0 to 6 select respawning, freeze, fireball, air strike, healing, lightning
        // and poisoning; any other value does nothing.
        if(typeOfCard == 0){
            respawning(false,time,damage,util.checkAttackLoc(tempCircle,false,allArea),i);
        }else if(typeOfCard == 1){
            freezemachine(false,time , util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 2){
            attackFireball(false,util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 3){
            attackAirStrike(false,"0#2#3#4#5",i);
        }else if(typeOfCard == 4){
            checkHealing(false,time,util.checkAttackLoc(tempCircle,false,allArea),i);
        }else if(typeOfCard == 5){
            attackLightning(false,util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 6){
            checkPosioning(false,time,util.checkAttackLoc(tempCircle,true,allArea),i);
        }
    }


    private void SetNames(String str) {
        name = str;

        // The local name is filled from gameinf only while it is empty or the default "player".
        if (playerName.isEmpty() || playerName.equals("player")) {
            try {
                playerName = gameinf.name;
            } catch (Exception e) {
                Log.log("Exception e:" + e.getLocalizedMessage());
            }
        }

    }

    /**
     * This method allots the strength of the infant to tower.
     * @param number_of_infant number of infant
     * @param str2 String[] array
     */
    private void AllotInfantry(final int number_of_infant, final String[] str2) {
        if (opponentdata == null) {
            if (str2 != null) {
                // Cards are built inside postRunnable, so they exist only after the render thread
                // runs it. The update branch below indexes opponentInfantry and needs them in
                // place first.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        // Each infantry record is six entries: InfantryInfo JSON, selected flag,
                        // activation "x,y", starting "x,y", side tower health and placed time.
                        // Record k is infantry slot k.
                        for (int inf = 0; inf < number_of_infant * 6; inf += 6) {
                            InfantryInfo info = json.fromJson(InfantryInfo.class, str2[inf]);
                            String[] activation_point = str2[inf + 2].split(",");
                            String[] starting_point = str2[inf + 3].split(",");
                            Vector2 attacking_pos = new Vector2(Float.parseFloat(activation_point[0]), Float.parseFloat(activation_point[1]));
                            Vector2 starting_pos = new Vector2(Float.parseFloat(starting_point[0]), Float.parseFloat(starting_point[1]));
                            Card c = new Card(info, Boolean.parseBoolean(str2[inf + 1]), attacking_pos, Vector2.Zero);
                            c.setStarting_pos(starting_pos);
                            opponentInfantry.add(c);
                            progress_machine_opp[inf / 6] = -0.00001f;

                            // Slots 0 to 3 back the opponent's CLeft, CRight, Left and Right
                            // towers. A tower starts at its infantry's strength, and the static
                            // copy keeps that starting value.
                            if (inf / 6 == 0) {
                                towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 1) {
                                towerUpCRightstatic = towerUpCRight = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 2) {
                                towerUpLeftstatic = towerUpLeft = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 3) {
                                towerUpRightstatic = towerUpRight = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }


                            Machine_Opp_Anim[inf / 6] = util.intializeOppAnimation(val[opponentInfantry.get(inf / 6).getInf().getTypeofinfant()], texture);

                        }
                        intializeOppMachine();
                        intializeOppBlastAnimation();
                    }
                });
            }
            return;
        }
        int infantry_count = 0;
        for (int inf = 0; inf < number_of_infant * 6; inf += 6) {
            String[] activation_point = str2[inf + 2].split(",");
            String[] starting_point = str2[inf + 3].split(",");
            // Only records with a positive activation y are updated and scheduled. Other records
            // still advance infantry_count, so indexes stay aligned with opponentInfantry.
            if (Float.parseFloat(activation_point[1]) > 0) {
                final Vector2 attacking_pos = new Vector2(Float.parseFloat(activation_point[0]), Float.parseFloat(activation_point[1]));
                final Vector2 starting_pos = new Vector2(Float.parseFloat(starting_point[0]), Float.parseFloat(starting_point[1]));
                opponentInfantry.get(infantry_count).setAttacking_pos(attacking_pos);
                opponentInfantry.get(infantry_count).setSelected(Boolean.parseBoolean(str2[inf + 1]));
                opponentInfantry.get(infantry_count).setStarting_pos(starting_pos);

                final float delay = opponentInfantry.get(infantry_count).getInf().getSpeed();
                float placedTime = Float.parseFloat(str2[inf+5]);

                // A placed time of 0 means the infantry is not deployed yet; otherwise the same
                // clamped delay as for power-ups applies.
                if(placedTime != 0 ) {
                    float timeToTake = (placedTime - watchtimer) < 0? 0 : placedTime - watchtimer;
                    final int pos = infantry_count;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                actionOpponent(pos, attacking_pos,delay);
                                cancel();
                            } catch (Exception e) {
                                Log.log("Exception e" + e.getLocalizedMessage());
                            }
                        }
                    }, timeToTake);
                }
            }
            // A bad tower health entry is logged and skipped, so the remaining records are still
            // read.
            try {
                    if (inf / 6 == 0) {
                        towerUpCLeft = Integer.parseInt(str2[inf + 4]);
                    }

                    if (inf / 6 == 1)
                        towerUpCRight = Integer.parseInt(str2[inf + 4]);
                    if (inf / 6 == 2)
                        towerUpLeft = Integer.parseInt(str2[inf + 4]);
                    if (inf / 6 == 3)
                        towerUpRight = Integer.parseInt(str2[inf + 4]);
            }catch (Exception ex){
                Log.log("exception into allotinfantry :"+ex.getLocalizedMessage());
            }
            infantry_count++;
        }
    }
    /**
     * This method loads the opponent machine, makes it ready to fire and deactivates it after its lifetime.
     * @param pos index
     */
    private void actionOpponent(final int pos, final Vector2 activation_pos , final float delay) {
        InfantryInfo infants = opponentInfantry.get(pos).getInf();
        // Rounds loaded are shot sets times shots per set; for example, 3 sets of 2 give 6.
        int count = (int) infants.getShot_set() * infants.getNumber_of_fire_once();
        opponentInfantry.get(pos).setLoadFire(count);
        OppreadyToFire(activation_pos, delay, pos);
        isOppMachineActive[pos] = true;
        int lifetime = infants.getLifetime();
        // A lifetime of 0 is raised to 1, so the machine stays active for at least one second of
        // Timer delay.
        if (lifetime == 0) lifetime = 1;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                startRestartTimeOfOppWeapon(pos);
                isOppMachineActive[pos] = false;
                cancel();
            }
        }, lifetime);
    }

    private void intializePowerUp(String[] str2){


        int ind = str2.length-5;
        try {
            Json jsons = new Json();
            try {
                // The opponent power list is built only once, one slot per power entry, with null
                // where the entry is "null". A parse error here leaves the list as built so far.
                if (oppPowerList == null) {
                    oppPowerList = new ArrayList<MagicCard>();
                    for (int i = 0; i < 4; i++) {
                        String[] powerInfo = str2[ind].split("\\+");
                        MagicCard mc = null;
                        if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
                            PowerCard rc = jsons.fromJson(PowerCard.class, powerInfo[0]);
                            float x = Float.parseFloat(powerInfo[1]);
                            float y = Float.parseFloat(powerInfo[2]);
                            boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
                            mc = new MagicCard(rc, isPlacedOnGround, new Vector2(x, y), -1);
                        }
                        ind++;
                        oppPowerList.add(mc);

                        Log.log("opp power list.size :" + oppPowerList.size() + "\n");
                    }
                }
            }catch (Exception ex){

            }

            // particleOppEffect is recreated on every call. Fireball, air strike and lightning
            // slots get a PowerDamageAnim; the other four types use shared particle effects from
            // texture.
            particleOppEffect = new ParticleEffect[4];

            for (int i = 0; i < oppPowerList.size(); i++) {
                int typeofAmination = oppPowerList.get(i).pc.typeofcard;
                if (typeofAmination == 2 ) {//fire
                    powerOppanim[i] = new PowerDamageAnim();
                }else if (typeofAmination == 3 ) {//air
                    powerOppanim[i] = new PowerDamageAnim();
                }else if (typeofAmination == 5 ) {//electric
                    powerOppanim[i] = new PowerDamageAnim();
                }

                if (typeofAmination == 0 || typeofAmination == 1 || typeofAmination == 4 || typeofAmination == 6) {
                    if (typeofAmination == 0){
                        particleOppEffect[i] = texture.rageParticleOpp;
                    }
                    else if(typeofAmination == 1){
                        particleOppEffect[i] = texture.freezeParticleOpp;
                    }else if(typeofAmination == 4){
                        particleOppEffect[i] = texture.healingParticleOpp;
                    }else if(typeofAmination == 6) {
                        particleOppEffect[i] = texture.poisonParticleOpp;
                    }

                    // The shared effect is reset and its first two emitters scaled, so each of
                    // these effects needs at least two emitters.
                    particleOppEffect[i].reset();
                    Array<ParticleEmitter> list = particleOppEffect[i].getEmitters();
                    for (int j = 0; j < 2; j ++) {
                        ParticleEmitter pe = list.get(j);
                        pe.getScale().setHigh(100,100);
                    }
                }

            }
        }catch (Exception ex){
            Log.log("#Exception in intializePowerUp :"+ex.getLocalizedMessage());
        }

    }
    /**
     * Parses one "+" separated power entry and returns null when the card field is "null".
     */
    private MagicCard intializePowerUp(String str){
        String[] powerInfo = str.split("\\+");
        Json jsons = new Json();
        MagicCard mc = null;
        if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
            PowerCard rc = jsons.fromJson(PowerCard.class, powerInfo[0]);
            float x = Float.parseFloat(powerInfo[1]);
            float y = Float.parseFloat(powerInfo[2]);
            boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
            mc = new MagicCard(rc, isPlacedOnGround, new Vector2(x, y), -1);
        }
        return mc;
    }
}
