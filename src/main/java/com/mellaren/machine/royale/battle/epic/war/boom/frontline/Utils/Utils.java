/*
 * Collects game helpers that turn enums and numbers into assets, reward tables and level values,
 * and that build sprite animations by cutting one-column sprite sheets into one TextureRegion per
 * row. Chest rewards start in getChestForBattle, which reads and then bumps per-type counters in
 * Database, and continue in getChestData, which also reads the static arena field; the texture,
 * sound and time pickers then turn the chosen CHEST_TYPE into assets. Unit visuals come from
 * intializeAnimation and intializeOppAnimation for bodies, from getMachineFire and
 * getOppMachineFire for bullet and muzzle placement inside a unit's bounds, and from
 * getBlastAnimation for hits. DrawField runs once per frame and keeps its pulsing, scrolling and
 * sparkle state in the instance fields motion, scale, elapsed, diffstate and boolrandom, so its
 * effects carry on only while the same Utils instance is reused.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Most methods are lookups that read only their arguments. The exceptions are getInfantName, which
 * writes currenttype; updateinterpolation and DrawField, which advance the animation fields below
 * on every call; and getChestData, which reads the static arena. Nearly every asset builder
 * creates new Texture objects from internal files on each call, and only the regions and
 * animations it returns keep references to them.
 */
public class Utils {
    static ActivityInterface activityinterfacestatic;
    /**
     * Arena tier read by getChestData. Only 1, 2 and 3 have reward rows there, so any other value
     * leaves the ChestData fields as its constructor set them. setArena writes GameInfo.arena, not
     * this field, so the two are kept separately.
     */
    public static int arena;
    public static String snap = "sn2";
    /**
     * Whole-second mark that DrawField's arena 2 branch uses to decide when to reshuffle
     * boolrandom. Each time elapsed runs more than 1 ahead of it, it moves up to elapsed truncated
     * to a long.
     */
    private long diffstate;
    /**
     * Added to with a float delta in DrawField. The compound assignment to a long truncates each
     * sum, so frame deltas below 1 leave it at 0. Only the arena 2 branch reads it.
     */
    private long elapsedtime;
    /**
     * Last unit type chosen by getInfantName. It stays NONE until an index from 0 to 15 is passed,
     * and an index outside that range leaves the previous value in place.
     */
    INFANT currenttype = INFANT.NONE;
    /**
     * Length in seconds of the ramp in updateinterpolation: elapsed divided by this value gives
     * the 0 to 1 progress fed to the curve.
     */
    float lifeTime = 1.0F;
    /**
     * Running total of the deltas fed to updateinterpolation. It is never reset, so once it
     * reaches lifeTime the ramp returns 1 for the rest of this instance's life.
     */
    float elapsed = 0.0F;
    /**
     * Curve applied by updateinterpolation. It holds Interpolation.circle, which maps 0 to 0 and 1
     * to 1, so the ramp starts and ends at those values.
     */
    private Interpolation easoutback = Interpolation.circle;
    /**
     * Per-slot state for DrawField. Slots 1 to 3 are scale factors that swing between 1.0 and 1.1.
     * Slot 0 is a scale in arena 2 but the x position of the scrolling tx[6] sprite in arenas 1, 3
     * and 4. Slot 0 starts at 0, and arena 2 replaces that with 1 on its first frame.
     */
    private float[] motion = {0.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Direction flag for each motion slot: false means the slot is growing toward 1.1, and true
     * means it is shrinking back to 1.0. DrawField flips a flag when its slot hits either end.
     */
    private boolean[] scale = {false, false, false, false};
    /**
     * Source of the coin flips in randomBools. getRandom uses Math.random instead, so the two draw
     * from separate generators.
     */
    private Random random = new Random();
    /**
     * Eleven visibility flags, one for each sparkle position that DrawField's arena 2 branch draws
     * with tx[5]. All start false, so no sparkle is drawn until the first reshuffle replaces the
     * array.
     */
    private boolean[] boolrandom = {false, false, false, false, false, false, false, false, false, false, false};

    /**
     * Reads a whole file into one string. Any exception while opening or reading is swallowed and
     * null is returned, so callers must treat null as a failed read. An empty file yields an empty
     * string instead.
     */
    public String readFile(FileHandle handle){
        String content = null;
        try {
            InputStream stream = handle.read();
            content = convertStreamToString(stream);
            // convertStreamToString closes its Scanner, and closing a Scanner also closes the
            // stream it reads, so this is a second close call on the same stream.
            stream.close();
        } catch (Exception e) {}
        // content keeps its initial null when read or conversion throws, because the assignment
        // never runs.
        return content;
    }

    /**
     * Reads the stream into text in one token. The single-argument Scanner constructor decodes
     * with the default charset, so files in another encoding may decode differently.
     */
    private String convertStreamToString(InputStream stream){
        // "\\A" matches only the start of input, so next() returns the whole stream
        Scanner scanner = new Scanner(stream);
        // useDelimiter returns the same Scanner it is called on, so delimited and scanner are one
        // object. The two close calls below therefore act on it twice, and the second one has no
        // effect.
        Scanner delimited = scanner.useDelimiter("\\A");
        // An empty stream has no token, so hasNext is false and an empty string is returned
        // instead of next throwing NoSuchElementException.
        String content = delimited.hasNext() ? delimited.next() : "";
        delimited.close();
        scanner.close();
        return content;
    }

    /**
     * Maps arena 1 to 4 to its icon texture from gameTexture. Every other value, including 0 and
     * negatives, falls to the default and gets the arena 4 icon.
     */
    public Texture getArenaIcon(int arena, GameTexture gameTexture){
        Texture texture;

        switch (arena){
            case 1:
                texture = gameTexture.arena_1;
                break;
            case 2:
                texture = gameTexture.arena_2;
                break;
            case 3:
                texture = gameTexture.arena_3;
                break;
            case 4:
                texture = gameTexture.arena_4;
                break;
            default:
                texture = gameTexture.arena_4;
                break;
        }
        return texture;
    }

    /**
     * Splits moneytobeadded into nparts random parts whose sum is exactly moneytobeadded. A
     * negative nparts throws NegativeArraySizeException at the allocation, and 0 throws
     * ArithmeticException at the division. Each part starts between half the average and the
     * average, and one random part then takes whatever correction makes the total match.
     */
    public int[] getUnequalparts(int moneytobeadded,int nparts){

        int[] arr = new int[nparts];

        // Integer division drops the remainder. For example, 100 split into 3 parts gives avg 33,
        // and the lost 1 is restored later by the correction step.
        int avg = moneytobeadded/nparts;

        int middle = (int)(avg);

        // Compound assignment casts the float product back to int, so this halves and truncates:
        // avg 33 gives middle 16, and avg 1 gives 0.
        middle *=0.5f;

        // A floor of 1 keeps each drawn part at least 1 before the correction. With avg 0 or 1,
        // every part then comes out as exactly 1.
        if(middle==0){
            middle= 1;
        }

        int average =0;

        for(int i =0;i<arr.length;i++){

            // getRandom excludes its upper bound, so avg+1 makes each part range from middle to
            // avg inclusive. For 100 into 3 parts that is 16 to 33.
            arr[i] = getRandom(middle,avg+1);
            average += arr[i];
        }
        // One random part absorbs the difference between the target and the running sum. Example:
        // 100 into 4 parts gives avg 25 and middle 12; draws of 20, 15, 25 and 12 sum to 72, so
        // the chosen part gains 28. When moneytobeadded is below nparts the sum already exceeds it
        // and the chosen part is lowered; for example, 2 into 3 parts draws 1, 1, 1 and one part
        // becomes 0.
        int randindex = getRandom(0,nparts);
        arr[randindex] = arr[randindex] + (moneytobeadded - average);



        return arr;
    }
    /**
     * Returns 1 with probability 1/9 and 0 otherwise, through three chained draws traced below.
     */
    public int getRareCase(){

        // Draws 1 to 9, and only 1 to 4 go on, a 4 in 9 chance.
        int val = getRandom(1,10);

        if(val>=5){

            return 0;
        }

        // Draws 1 to 4, and only a 1 goes on, a 1 in 4 chance; together with the first draw that
        // is 4/9 × 1/4 = 1/9.
        int val2 = getRandom(1,5);

        if(val2>=2){

            return 0;
        }

        // getRandom(1, 2) can only return 1, so every call that reaches this line returns 1.
        int val3 = getRandom(1,2);

        if(val3==1){
            return 1;
        }

        return 0;

    }

    /**
     * Picks how many units to use, growing with progress and bounded by the number of entries in
     * listens. Each band draws from a range that excludes its upper bound, and the final check
     * redraws when the draw exceeds the list size. Example: progress 150 with 8 open units gives
     * listaize 9 and contlimit 7, so the result is 3 to 6.
     */
    public int getFraction(int progress,ArrayList<InfantryInfo> listens){
        int val =0;
        // One more than the list size because getRandom excludes its upper bound. Capping
        // contlimit at this value keeps a band's draw at or below listens.size() whenever the
        // band's lower bound is below contlimit.
        int listaize = listens.size()+1;




        // Up to progress 10 the draw is 1 to progress and does not look at the list size. Progress
        // 0 gives getRandom(1, 1), which is 1.
        if(progress<=10){
            val = getRandom(1,progress+1);
        }else if(progress>10 && progress<=20){
            // Progress 11 to 20 draws 1 to min(5, size), since contlimit becomes min(6, size+1)
            // and the bound is exclusive.
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(1,contlimit);
        }else if(progress>20 && progress<=50){

            // A fresh Database handle is created only in this band, to read the tutorial flag.
            Database database = new Database();
            if(database.getTutorialProgress()==1){
                // getRandom(2, 3) always yields 2, so during tutorial step 1 this band always
                // returns exactly 2 (subject to the size check below).
                val = getRandom(2,3);
            }else{

                // Outside the tutorial step this band draws 2 to min(6, size).
                int contlimit = 7;

                if(contlimit>listaize){
                    contlimit = listaize;
                }
                val = getRandom(2,contlimit);
            }
        }else if(progress>50 && progress<=120){
            // Progress 51 to 120 draws 2 to min(5, size).
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(2,contlimit);
        }else if(progress>120 && progress<=200){
            // Progress 121 to 200 draws 3 to min(6, size).
            int contlimit = 7;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(3,contlimit);
        }else if(progress>200){
            // Above 200 the draw is 3 to min(5, size), a narrower top than the previous band.
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(3,contlimit);
        }

        // Catches draws above the list size. These occur when progress is at most 10, or when a
        // band's lower bound reaches contlimit, because getRandom then returns a value near its
        // min. The redraw is 1 to size-1; with size 1 it is getRandom(1, 1), which is 1.
        if(val>listens.size()){
            val = getRandom(1,listens.size());
        }

        return val;


    }



    /**
     * Returns the upper and lower halves of the opened-chest graphic for the chest type, in slots
     * 0 and 1. Every CHEST_TYPE value has a case, so both slots come from gameTexture. A null
     * chest type throws NullPointerException at the enum switch.
     */
    public Texture[] getOpenCardChestTextures(CHEST_TYPE data, GameTexture gameTexture){

        Texture[] arr = new Texture[2];

        switch (data){
            case SILVER:

                arr[0] = gameTexture.card_open_chest_upper_silver;
                arr[1] = gameTexture.card_open_chest_lower_silver;
                break;

            case GOLD:

                arr[0] = gameTexture.card_open_chest_upper_gold;
                arr[1] = gameTexture.card_open_chest_lower_gold;
                break;

            case GIANT:

                arr[0] = gameTexture.card_open_chest_upper_giant;
                arr[1] = gameTexture.card_open_chest_lower_giant;
                break;
            case MAGICAL:

                arr[0] = gameTexture.card_open_chest_upper_magical;
                arr[1] = gameTexture.card_open_chest_lower_magical;
                break;
            case SUPER_MAGICAL:

                arr[0] = gameTexture.card_open_chest_upper_supermagical;
                arr[1] = gameTexture.card_open_chest_lower_supermagical;
                break;
            case FREE:

                arr[0] = gameTexture.card_open_chest_upper;
                arr[1] = gameTexture.card_open_chest_lower;
                break;
            case BRAVERY:

                arr[0] = gameTexture.card_open_chest_upper_bravery;
                arr[1] = gameTexture.card_open_chest_lower_bravery;
                break;
        }



        return arr;
    }

    /**
     * Collects the InfantryInfo entries whose isOpened flag is set, in the map's iteration order.
     * The list itself is new on each call, but its elements are the same objects held in the map,
     * so changes made through the list show in the map.
     */
    public ArrayList<InfantryInfo> getOpenInfantList(CharacterInfoMap characterInfoMap){

        ArrayList<InfantryInfo> arrayList = new ArrayList<>();

        Map<?,InfantryInfo> map = characterInfoMap.getInfoMap();

        for(Map.Entry<?,InfantryInfo> entry : map.entrySet()){

            if(entry.getValue().isOpened){
                arrayList.add(entry.getValue());
            }

        }

        return arrayList;
    }

    /**
     * Picks the arena background from gameTexture.bg at index arena-1. Arena 4 and every other
     * value use bg[3], so bg needs at least four entries.
     */
    public Texture getArenaBg(int arena, GameTexture gameTexture){
        // This first read also requires bg[0] to exist, even when the switch then picks another
        // entry.
        Texture texture = gameTexture.bg[0];

        switch (arena){
            case 1:
                texture = gameTexture.bg[0];
                break;
            case 2:
                texture = gameTexture.bg[1];
                break;
            case 3:
                texture = gameTexture.bg[2];
                break;
            case 4:
                texture = gameTexture.bg[3];
                break;
            default:
                texture = gameTexture.bg[3];
                break;
        }
        return texture;
    }

    /**
     * Builds display strings for a chest's reward: slot 0 holds the coin text and slot 1 the card
     * count. battlenumber plays the role of arena 1 to 3, and the figures match getChestData's
     * table for the same tier. FREE, BRAVERY, battlenumber 0 or below, and battlenumber 4 or above
     * all leave both slots null.
     */
    public String[] getOrdinaryBattleChestData(CHEST_TYPE chest_type,int battlenumber) {

        String[] arr = new String[2];


        // Clamping to 4 sends every larger number to the value 4, which has no row below, so
        // callers get nulls rather than the tier 3 row.
        if(battlenumber>4){
            battlenumber = 4;
        }


        switch (chest_type) {
            // No display row for free chests; both strings stay null.
            case FREE:
                break;
            case SILVER:

                // Tier 1 silver: the same coin bounds and 4 cards as getChestData's silver row for
                // arena 1.
                if(battlenumber==1){
                    arr[0] = "15 - 22";
                    arr[1] = "4";
                }else if(battlenumber==2){
                    arr[0] = "20 - 29";
                    arr[1] = "5";
                }else if(battlenumber==3){
                    arr[0] = "25 - 36";
                    arr[1] = "6";
                }
                break;
            case GOLD:

                // Gold rows give coin ranges with card counts of 10, 14 and 17, matching the gold
                // rows in getChestData.
                if(battlenumber==1){
                    arr[0] = "50 - 71";
                    arr[1] = "10";
                }else if(battlenumber==2){
                    arr[0] = "70 - 99";
                    arr[1] = "14";
                }else if(battlenumber==3){
                    arr[0] = "85 - 119";
                    arr[1] = "17";
                }
                break;
            case GIANT:

                // Giant, magical and super magical rows show one coin figure because getChestData
                // gives those chests fixed coins.
                if(battlenumber==1){
                    arr[0] = "210";
                    arr[1] = "70";
                }else if(battlenumber==2){
                    arr[0] = "290";
                    arr[1] = "95";
                }else if(battlenumber==3){
                    arr[0] = "360";
                    arr[1] = "119";
                }
                break;
            case MAGICAL:

                if(battlenumber==1){
                    arr[0] = "300";
                    arr[1] = "30";
                }else if(battlenumber==2){
                    arr[0] = "410";
                    arr[1] = "41";
                }else if(battlenumber==3){
                    arr[0] = "510";
                    arr[1] = "51";
                }
                break;
            case SUPER_MAGICAL:


                if(battlenumber==1){
                    arr[0] = "1600";
                    arr[1] = "180";
                }else if(battlenumber==2){
                    arr[0] = "2200";
                    arr[1] = "243";
                }else if(battlenumber==3){
                    arr[0] = "2800";
                    arr[1] = "306";
                }
                break;
            // Bravery has no display row here, though getChestData does give it coins, gems and
            // cards.
            case BRAVERY:


                break;

        }


        return arr;
    }

    /**
     * Builds the reward for one chest from the static arena field. Free, silver, gold and bravery
     * draw coins at random, giant, magical and super magical use fixed numbers, and only bravery
     * sets gems. Arena values other than 1 to 3 match no branch, so the returned object keeps its
     * constructor values.
     */
    public ChestData getChestData(CHEST_TYPE chest_type) {

        // A new ChestData on each call; fields not assigned below keep whatever its constructor
        // set.
        ChestData chestData = new ChestData();


        switch (chest_type) {
            case FREE:

                if(arena==1){
                    // getRandom excludes its upper bound, so free chests in arena 1 give 21 to 24
                    // coins and a fixed 3 cards.
                    chestData.coins = getRandom(21,25);
                    chestData.cards = 3;
                }else if(arena==2){
                    chestData.coins = getRandom(28,33);
                    chestData.cards = 4;
                }else if(arena==3){
                    chestData.coins = getRandom(35,41);
                    chestData.cards = 5;
                }

                break;
            case SILVER:

                if(arena==1){
                    // Silver in arena 1 draws 15 to 21 coins and gives 4 cards; arenas 2 and 3
                    // raise both.
                    chestData.coins = getRandom(15,22);
                    chestData.cards = 4;
                }else if(arena==2){
                    chestData.coins = getRandom(20,29);
                    chestData.cards = 5;
                }else if(arena==3){
                    chestData.coins = getRandom(25,36);
                    chestData.cards = 6;
                }
                break;
            case GOLD:

                if(arena==1){
                    // Gold in arena 1 draws 50 to 70 coins and gives 10 cards.
                    chestData.coins = getRandom(50,71);
                    chestData.cards = 10;
                }else if(arena==2){
                    chestData.coins = getRandom(70,99);
                    chestData.cards = 14;
                }else if(arena==3){
                    chestData.coins = getRandom(85,119);
                    chestData.cards = 17;
                }
                break;
            case GIANT:

                if(arena==1){
                    // Giant rewards are fixed numbers rather than draws: 210, 290 or 360 coins by
                    // arena.
                    chestData.coins = 210;
                    chestData.cards = 70;
                }else if(arena==2){
                    chestData.coins = 290;
                    chestData.cards = 95;
                }else if(arena==3){
                    chestData.coins = 360;
                    chestData.cards = 119;
                }
                break;
            case MAGICAL:

                if(arena==1){
                    // Magical rewards are fixed: more coins than giant, but fewer cards.
                    chestData.coins = 300;
                    chestData.cards = 30;
                }else if(arena==2){
                    chestData.coins = 410;
                    chestData.cards = 41;
                }else if(arena==3){
                    chestData.coins = 510;
                    chestData.cards = 51;
                }

                break;
            case SUPER_MAGICAL:

                if(arena==1){
                    // Super magical gives the largest fixed rewards in the table.
                    chestData.coins = 1600;
                    chestData.cards = 180;
                }else if(arena==2){
                    chestData.coins = 2200;
                    chestData.cards = 243;
                }else if(arena==3){
                    chestData.coins = 2800;
                    chestData.cards = 306;
                }
                break;
            case BRAVERY:

                if(arena==1){
                    // Bravery is the only type that sets gems: 2 or 3 in arena 1, 3 or 4 in arena
                    // 2, and 4 or 5 in arena 3, each drawn with an exclusive upper bound.
                    chestData.coins = getRandom(189,217);
                    chestData.gems = getRandom(2,4);
                    chestData.cards = 10;
                }else if(arena==2){
                    chestData.coins = getRandom(238,273);
                    chestData.gems = getRandom(3,5);
                    chestData.cards = 14;
                }else if(arena==3){
                    chestData.coins = getRandom(280,369);
                    chestData.gems = getRandom(4,6);
                    chestData.cards = 17;
                }

                break;

        }


        return chestData;
    }

    /**
     * Chooses the chest earned by a battle from counters stored in Database, then records the
     * choice. The chosen index is looked up in CHEST_TYPE.values(), so the result depends on the
     * enum's declaration order; reordering CHEST_TYPE changes which chest is picked.
     */
    public CHEST_TYPE getChestForBattle() {


        // values() is in declaration order FREE, BRAVERY, SILVER, GOLD, GIANT, MAGICAL,
        // SUPER_MAGICAL, so index 2 is SILVER, 3 GOLD, 4 GIANT and 5 MAGICAL.
        CHEST_TYPE[] TYPES = CHEST_TYPE.values();

        CHEST_TYPE chest_type = CHEST_TYPE.SILVER;

        // A new handle for each call. All four counters are read below before any is written.
        Database db = new Database();

        int lastSilverChestNumber = db.getLastSilverChestNumber();
        int lastGoldChestNumber = db.getLastGoldChestNumber();
        int lastGiantChestNumber = db.getLastGiantChestNumber();
        int lastMagicalChestNumber = db.getLastMagicalChestNumber();

        // Total chests counted since the last reset. It grows by one on every call outside the
        // tutorial path.
        int sum = lastSilverChestNumber+lastGoldChestNumber+lastGiantChestNumber+lastMagicalChestNumber;

        // A total of exactly 240 gives SUPER_MAGICAL. setChestNumber then clears all counters, so
        // the count starts again from 0.
        if(sum==240){
            chest_type = CHEST_TYPE.SUPER_MAGICAL;
        }else{

            if(db.getTutorialProgress()==1){
                // tutorial chest is not counted
                return CHEST_TYPE.MAGICAL;
            }else{

                // Silver by default; the checks below may upgrade it.
                int index = 2;

                // A gold is due right after each fourth silver: the silver count is a nonzero
                // multiple of 4, the gold count has not yet reached silver/4, and fewer than 52
                // golds have been given. Example: silver 8 and gold 1 give 8/4 = 2, not 1, so
                // GOLD; on the next call gold is 2 and silver resumes.
                if(lastSilverChestNumber%4==0&&lastSilverChestNumber!=0){
                    if((lastSilverChestNumber/4)!=lastGoldChestNumber&&lastGoldChestNumber!=52){
                        index = 3;
                    }
                }

                // Giant is due once the total exceeds 30 times one more than the giants already
                // given (over 30, then over 60, and so on), up to 4 giants, and never on a call
                // already set to gold. Magical uses the same rule with a step of 48. Because of
                // the else-if, giant wins when both are due. Example: total 31 with no giants yet
                // and no gold due gives GIANT.
                if(sum >(30*(lastGiantChestNumber+1))&&lastGiantChestNumber!=4&&(index!=3)){
                    index = 4;
                }else if(sum >(48*(lastMagicalChestNumber+1))&&lastMagicalChestNumber!=4&&index!=3){
                    index = 5;
                }

                // Converts the chosen index back into the enum, using the ordinal order noted
                // above.
                chest_type = TYPES[index];

            }
        }

        // Only the non-tutorial paths reach this line; the tutorial branch returns earlier, so it
        // changes no counter.
        setChestNumber(chest_type,db);

        return chest_type;

    }

    /**
     * Adds one to the counter of the chosen type by reading the value from db and writing it back
     * plus one. SUPER_MAGICAL instead calls deleteall and then zeroes all four counters. FREE and
     * BRAVERY change nothing.
     */
    private void setChestNumber(CHEST_TYPE chest_type, Database db) {

        switch (chest_type){
            case SILVER:

                db.setLastSilverChestNumber(db.getLastSilverChestNumber()+1);
                break;
            case GOLD:

                db.setLastGoldChestNumber(db.getLastGoldChestNumber()+1);
                break;
            case GIANT:

                db.setLastGiantChestNumber(db.getLastGiantChestNumber()+1);
                break;
            case MAGICAL:

                db.setLastMagicalChestNumber(db.getLastMagicalChestNumber()+1);
                break;
            case SUPER_MAGICAL:

                db.deleteall();

                // The explicit zeroing after deleteall means the next getChestForBattle reads 0
                // for all four counters, whatever deleteall itself clears.
                db.setLastSilverChestNumber(0);
                db.setLastGoldChestNumber(0);
                db.setLastGiantChestNumber(0);
                db.setLastMagicalChestNumber(0);

                break;

        }


     }



    /**
     * Returns an int from min up to max-1. Math.random is below 1, so the product stays below
     * max-min, and the cast truncates toward zero. Example: getRandom(1, 5) yields 1 to 4, and
     * equal bounds always give min. When max is below min the product is negative, truncation
     * lands at or just below min, and getRandom(3, 2) is always 3.
     */
    private int getRandom(int min, int max){
        int rand = (int) (Math.random() * (max-min)) + min;

        return rand;
    }

    /**
     * Declaration order is used as data: getChestForBattle indexes values() by position, and
     * getChestTexture's int cases 2 to 6 line up with the ordinals of SILVER through
     * SUPER_MAGICAL.
     */
    public enum CHEST_TYPE {
        FREE,BRAVERY, SILVER,GOLD,GIANT,MAGICAL,SUPER_MAGICAL
    }



    /**
     * Maps a card index from 0 to 15 to its display name and, as a side effect, records the
     * matching INFANT in currenttype. Any other index returns Demo and leaves currenttype as it
     * was.
     */
    public String getInfantName(int index){
        String infantname = "Demo";



        switch (index){
            case 0:
                infantname = "Catapult";
                currenttype = INFANT.CATAPULT;
                break;
            case 1:
                infantname = "Mortar";
                currenttype = INFANT.MORTAR;
                break;
            case 2:
                infantname = "Canon";
                currenttype = INFANT.CANON;
                break;
            case 3:
                infantname = "Rifle Tower";
                currenttype = INFANT.RIFLE_TOWER;
                break;
            case 4:
                infantname = "Fire BALL";
                currenttype = INFANT.FIREBALL;
                break;
            case 5:
                infantname = "Cracker BALL";
                currenttype = INFANT.CRACKER_BALL;
                break;
            case 6:
                infantname = "Sparkling Ball";
                currenttype = INFANT.SPARKLING_BALL;
                break;
            case 7:
                infantname = "AA Gun";
                currenttype = INFANT.AA_GUN;
                break;
            case 8:
                infantname = "Tri-Bomb";
                currenttype = INFANT.TRI_BOMB;
                break;
            case 9:
                infantname = "Machine Gun";
                currenttype = INFANT.MACHINE_GUN;
                break;
            case 10:
                infantname = "Laser Machine";
                currenttype = INFANT.LASER_MACHINE;
                break;
            case 11:
                infantname = "Freezing Lab";
                currenttype = INFANT.FREEZING_LAB;
                break;
            case 12:
                infantname = "Regenerator Lab";
                currenttype = INFANT.REGENRATOR_LAB;
                break;
            case 13:
                infantname = "Thunderstrom Centre";
                currenttype = INFANT.THUNDERSTROM_CENTRE;
                break;
            case 14:
                infantname = "Air Strike Pit";
                currenttype = INFANT.AIRSTRIKE_PIT;
                break;
            case 15:
                infantname = "Healing Lab";
                currenttype = INFANT.HEALING_LAB;
                break;
                default:
        }


        return infantname;
    }

    /**
     * Builds the directional animations for the given infantry type from its sprite sheet.
     * Returns null for types without a sheet here or when loading fails.
     */
    public DirectionAnimation intializeAnimation(INFANT infant_type, GameTexture singlePlayerGameTexture) {

        // Stays null if the type has no case, or if loading throws before the object is built.
        DirectionAnimation directionAnimation = null;

        // A null infant_type throws NullPointerException at this enum switch, before any texture
        // is loaded.
        switch (infant_type) {
            case   CATAPULT: {
                try {
                    // One slot per sheet row; the catapult sheet must hold 15 equal rows in one
                    // column.
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    // Each call loads a new Texture from the internal file, and only the regions
                    // built from it keep references to it.
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/catapault_player.png"));
                    // Linear filtering smooths the frames when they are drawn scaled.
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    // split cuts the sheet into cells of width/1 by height/15, giving tmp[row][0].
                    // Integer division discards any leftover pixel rows below the fifteenth frame.
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    // Flattens the grid row by row, so each frame's index equals its row number.
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    // Rows 6 to 8 form the center pose: three frames, then the first again, at 0.1
                    // s each, so one pass lasts 0.4 s.
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    // Rows 0 to 2 are the left-most pose and rows 3 to 5 the slight-left pose for
                    // this sheet.
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    // Rows 12 to 14 are the right-most pose and rows 9 to 11 the slight-right
                    // pose, mirroring the left side's layout.
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    // Row 6, the first center frame, is the still image.
                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    // Failures are only logged; the method goes on to return whatever
                    // directionAnimation holds, which is null when the texture failed to load.
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
            // The mortar uses the blue sheet with the same 15-row layout and pose mapping as the
            // catapult; intializeOppAnimation loads the red sheet instead.
            case   MORTAR: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/mortrar_blue.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // The cannon follows the same 15-row layout, 0.1 s frames and left-to-right row order
            // as the catapult; only the sheet differs.
            case   CANON: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/cannon_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
            // The rifle tower sheet also has 15 rows read in the player order, rows 0 to 2
            // left-most.
            case     RIFLE_TOWER: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Rifle_Tower_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            case    FIREBALL: {
                try {
                    // The fireball sheet has only 5 rows, one still frame per pose, so the array
                    // holds 5 slots.
                    TextureRegion[] textureRegion_array = new TextureRegion[5];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire_ball_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 5;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    // Each pose is a single-frame Animation: row 2 is center, rows 0 and 1 are
                    // left-most and slight-left, and rows 3 and 4 are slight-right and right-most.
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[2]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[4]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[1]));

                    directionAnimation.setTextureRegion(textureRegion_array[2]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }

                break;
            }

            // The cracker ball is built from two separate image files rather than a split sheet.
            case   CRACKER_BALL: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[2];


                    // Index 0 comes from the file ending .2 and index 1 from the file ending .1;
                    // index 0 is the one shown first and as the still image.
                    textureRegion_array[0] = new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messile_player.2.png")));
                    textureRegion_array[1] = new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messile_player.1.png")));

                    directionAnimation = new DirectionAnimation();

                    // Every pose uses the same frames 0, 1, 0, so the cracker ball looks the same
                    // in all five directions; one pass takes 0.3 s.
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));

                    directionAnimation.setTextureRegion(textureRegion_array[0]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // The sparkling ball sheet has the usual 15 rows but is read mirrored, as the
            // assignments below show.
            case     SPARKLING_BALL: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Sparkling_ball_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    // Unlike the other 15-row sheets in this method, rows 0 to 2 drive the
                    // right-most pose here and rows 12 to 14 the left-most.
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // The AA gun uses the standard player mapping: rows 0 to 2 left-most, 6 to 8 center,
            // 12 to 14 right-most.
            case    AA_GUN: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/AA_gun_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // The tri-bomb sheet has the same 15-row layout, but its animations run faster, as set
            // below.
            case    TRI_BOMB: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Tri_bomb_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    // A frame time of 0.05 s halves a pass to 0.2 s; in this method only the
                    // tri-bomb and laser machine use it.
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // The machine gun uses the standard 15-row mapping at 0.1 s per frame.
            case     MACHINE_GUN: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Machine_gun_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }

                break;
            }

            // The laser machine uses the standard mapping at 0.05 s per frame, like the tri-bomb.
            case LASER_MACHINE: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Laser_machine_player.png"));
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.05f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
        }
        // Types with no case here, such as the lab types and NONE, reach this line with null.
        return directionAnimation;
    }
    /**
     * Builds the opponent-side DirectionAnimation for a unit from its opponent sheet. For every
     * type with a case, the left and right poses are the reverse of intializeAnimation's for the
     * same type, and every pose uses 0.1 s frames. Load failures are logged and leave null, and
     * types without a case also return null.
     */
    public DirectionAnimation intializeOppAnimation(INFANT aiTroop,GameTexture gameTexture){
        DirectionAnimation directionAnimation=null;
        // A null aiTroop throws NullPointerException at the enum switch.
        switch (aiTroop) {
            // Rows 0 to 2 are read as left-most here, the reverse of the player sparkling ball,
            // which reads them as right-most.
            case SPARKLING_BALL:
                try {
                    // Same one-column, 15-row sheet shape as the player sheets; totalFrames drives
                    // both the array size and the split height.
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    Texture texture = new Texture(Gdx.files.internal("images/game/Sparkling_ball_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            // Rows 0 to 2 become right-most here, mirroring the player AA gun's left-most.
            case AA_GUN:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    Texture texture = new Texture(Gdx.files.internal("images/game/AA_gun_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case MORTAR:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The mortar's opponent sheet is the red one, read with rows 0 to 2 as
                    // right-most.
                    Texture texture = new Texture(Gdx.files.internal("images/game/mortrar_red.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case CRACKER_BALL:
                try {
                    // Two single images instead of a sheet. The array literal's trailing comma
                    // adds no element, so the array length is 2.
                    TextureRegion[] textureRegions = {
                            new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messileopp.png"))),
                            new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messileup.png"))),
                    };
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[0]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[0]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[0]));
                    directionAnimation.setTextureRegion(textureRegions[0]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case FIREBALL:
                try{
                    int totalFrames =5;
                    TextureRegion[] textureREgegions=new TextureRegion[totalFrames];
                    // Five rows, one still frame per pose. Row 4 is left-most and row 0
                    // right-most, the player fireball mapping reversed.
                    Texture texture=new Texture(Gdx.files.internal("images/game/fire_ball_red.png"));
                    texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                    TextureRegion[][] tempRegionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/5);
                    int index=0;
                    for(int i=0;i<totalFrames;i++) {
                        for(int j=0;j<1;j++) {
                            textureREgegions[index++]= tempRegionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureREgegions[2]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureREgegions[4]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureREgegions[3]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureREgegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureREgegions[1]));
                    directionAnimation.setTextureRegion(textureREgegions[2]);
                }catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case CATAPULT:
                try {
                    TextureRegion[] textureRegions=new TextureRegion[15];
                    Texture texture=new Texture(Gdx.files.internal("images/game/catapault_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                    // The split height uses the literal 15, the same count the loop and array use.
                    TextureRegion[][] tempRegionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/15);
                    int index=0;
                    for(int i=0;i<15;i++) {
                        for(int j=0;j<1;j++) {
                            textureRegions[index++]= tempRegionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);

                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case CANON:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The cannon's opponent sheet uses the mirrored mapping at 0.1 s per frame.
                    Texture texture = new Texture(Gdx.files.internal("images/game/cannon_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }

                break;
            case TRI_BOMB:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The opponent tri-bomb uses 0.1 s frames, not the player's 0.05 s, so its
                    // passes take twice as long.
                    Texture texture = new Texture(Gdx.files.internal("images/game/Tri_bomb_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case RIFLE_TOWER:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The rifle tower's opponent sheet uses the same mirrored mapping as the other
                    // opponent sheets.
                    Texture texture = new Texture(Gdx.files.internal("images/game/Rifle_Tower_opp.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }

                break;
            case MACHINE_GUN:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The machine gun's opponent sheet uses the mirrored mapping; the frame time
                    // matches the player's.
                    Texture texture = new Texture(Gdx.files.internal("images/game/Machine_gun_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case LASER_MACHINE:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    // The opponent laser machine plays at 0.1 s per frame, against 0.05 s on the
                    // player side.
                    Texture texture = new Texture(Gdx.files.internal("images/game/Laser_machine_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    Log.log("e:"+e.getLocalizedMessage());
                }

                break;

        }
        return directionAnimation;
    }

    // Point on a gravity-affected path after the given number of 1/60 s steps; start is left as it is
    public Vector2 getTrajectoryPoint(Vector2 start, Vector2 speed, float time){
        // 0.0002777778 is 1/3600, that is (1/60) squared, the square of the step size used for
        // speed below, so the acceleration (0, 10) is rescaled to steps the same way speed is. scl
        // changes only this local vector.
        Vector2 gravity = new Vector2(0,10).scl(0.0002777778f);
        // A new vector, moved by speed for each 1/60 s step: speed (60, 30) at time 3 adds (3, 1.5).
        Vector2 travel = start.cpy().add(speed.cpy().scl(1 / 60f).scl(time));
        // Adds g·(t²+t)/2 along +y. At time 3 that is 6 × 0.0027778 ≈ 0.0167; at time 60 it is
        // 1830 × 0.0027778 ≈ 5.08. gravity is local, so scaling it in place has no effect outside
        // this call.
        Vector2 fall = gravity.scl((time*time+time)*.5f);


        // travel is already a copy, so this addition leaves start and speed untouched.
        return travel.add(fall);
    }
    /**
     * Draws 180 black dots of radius 5, one per step from 0 to 179, along the path from start.
     * The renderer must not already be inside begin(), since each dot opens and closes its own
     * batch.
     */
    public void getTrajectoryPoint(Vector2 start, Vector2 speed,ShapeRenderer shapeRenderer){
        for(int i=0;i<180;i++){
            // Step i is passed as time, so the 180 dots cover 180 steps of 1/60 each, three
            // seconds of flight.
            Vector2 position=getTrajectoryPoint(start,speed,i);
            // Each iteration opens and closes its own filled batch, so the loop flushes one circle
            // at a time.
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.BLACK);
            shapeRenderer.circle(position.x,position.y,5);
            shapeRenderer.end();

        }

    }

    /**
     * Evaluates a cubic Bezier curve at t by repeated linear interpolation. Vector2.lerp changes
     * the vector it is called on, so start, controlPoint1 and controlPoint2 are overwritten, and
     * the returned vector is the start object itself; pass copies to keep the inputs. Example:
     * start (0,0), control points (0,10) and (10,10), end (10,0) and t 0.5 give (5,7.5).
     */
    public static Vector2 BezierInterpolate(Vector2 start, Vector2 end, Vector2 controlPoint1, Vector2 controlPoint2,
                                                  float t) {
        // From here on start holds the start-to-controlPoint1 point at t; the local names below
        // all refer to the input objects.
        Vector2 middleControlPoint = start.lerp(controlPoint1, t);
        Vector2 controlAverage = controlPoint1.lerp(controlPoint2, t);
        Vector2 controlEnd = controlPoint2.lerp(end, t);

        // Java evaluates the left lerp first, giving the start-to-controlAverage point, then moves
        // controlAverage toward controlEnd, then lerps between those two. In the example,
        // (2.5,7.5) and (7.5,7.5) give (5,7.5). t 0 returns the original start, and t 1 returns
        // end's coordinates.
        return middleControlPoint.lerp(controlAverage, t).lerp(controlAverage.lerp(controlEnd, t), t);
    }

    /**
     * Builds the firing visuals for a player unit: a bullet animation or image, a bullet offset
     * scaled from the bullet frame size, a muzzle animation, and five aim positions at fractions
     * of machineBound's width and height. Some types also fill a second set of five positions
     * through the _1 setters. Each asset is loaded in its own try block, so a failure in one still
     * leaves the others set.
     */
    public MachineFire getMachineFire(INFANT machine_name, Rectangle machineBound) {
        MachineFire machineFire = new MachineFire();

        // A null machine_name throws NullPointerException at the switch.
        switch (machine_name) {
            case CATAPULT:
                try {
                    // A single-frame sheet, so split yields one cell and the bullet animation
                    // shows one still image.
                    TextureRegion[] explosionFrames = new TextureRegion[1];//Catapault_fire.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Catapault_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // Offsets of 0 times the frame size leave the catapult bullet unshifted.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.0f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.0f);

                    Animation<TextureRegion> bulletAnimation = new Animation<TextureRegion>(0.19f, explosionFrames);

                    // Catapult positions are raw points inside the bounds, with no half-frame
                    // correction and no muzzle animation. Example: bounds at (100,200) sized 80×60
                    // put the center point at (124, 214.4).
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.3f, machineBound.y + machineBound.height * 0.24f);

                    // The left-most point sits at 0.54 of the width and the right-most at 0.1, so
                    // for this sheet the left aim points lie to the right of center.
                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.54f, machineBound.y + machineBound.height * 0.28f);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.43f, machineBound.y + machineBound.height * 0.24f);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.1f, machineBound.y + machineBound.height * 0.28f);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.18f, machineBound.y + machineBound.height * 0.24f);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                    machineFire.setBulletAnimation(bulletAnimation);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case CANON:
                try {
                    // A nine-row flash sheet played at 0.1 s per frame, 0.9 s per pass.
                    TextureRegion[] explosionFrames = new TextureRegion[9];//Canon_fire.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 9);
                    int index = 0;
                    for (int i = 0; i < 9; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.1f, explosionFrames));

                    // The offsets scale with the bullet frame: a 100-pixel wide frame shifts the
                    // bullet by -78 in x, and y moves by -0.2 of the frame height.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * -0.78f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.2f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Nosle_canon.png

                    // A three-row muzzle flash sheet played at 0.03 s per frame.
                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    // getRegionWidth() is an int, so /2 truncates before the float assignment: a
                    // 41-pixel frame gives 20, not 20.5.
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // Subtracting half the flash size centers the flash on the aim point. Example:
                    // bounds at (100,200) sized 80×60 with a 40×30 flash give (100+40.8-20,
                    // 200+57-15) = (120.8, 242).
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.51f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.25f - machine_nossle_width, machineBound.y + machineBound.height * 0.87f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.38f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.77f - machine_nossle_width, machineBound.y + machineBound.height * 0.87f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.65f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case MACHINE_GUN:
                try {
                    // The machine gun reuses the cannon's flash and muzzle sheets, but it plays
                    // the bullet at 0.19 s per frame and shifts it by -0.84 of the frame width.
                    TextureRegion[] explosionFrames = new TextureRegion[9];//Canon_fire.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 9);
                    int index = 0;
                    for (int i = 0; i < 9; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.19f, explosionFrames));

                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * -0.84f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.2f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Nosle_canon.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // A height fraction of 1.0 places the center point on the top edge of the
                    // bounds before the half-frame shift.
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.495f - machine_nossle_width, machineBound.y + machineBound.height * 1.0f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.18f - machine_nossle_width, machineBound.y + machineBound.height * 0.91f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.33f - machine_nossle_width, machineBound.y + machineBound.height * 0.97f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.82f - machine_nossle_width, machineBound.y + machineBound.height * 0.93f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.67f - machine_nossle_width, machineBound.y + machineBound.height * 0.99f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);



                    // A second set of five aim points, each to the right of its first-set partner
                    // (center 0.495 becomes 0.58), goes to the _1 setters.
                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.58f - machine_nossle_width, machineBound.y + machineBound.height * 1.0f - machine_nossle_height);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.27f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.42f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);
                    mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.90f - machine_nossle_width, machineBound.y + machineBound.height * 0.90f - machine_nossle_height);
                    slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.74f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);

                    machineFire.setCenterposition_1(centerposition);
                    machineFire.setMostleftposition_1(mostleftposition);
                    machineFire.setSlightleftposition_1(slightleftposition);
                    machineFire.setMostrightposition_1(mostrightposition);
                    machineFire.setSlightrightposition_1(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            // The mortar has a single still bullet image and no muzzle animation, and it fills
            // both position sets.
            case MORTAR:
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[1];//mortar_particle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/mortar_particle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.0f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.0f);

                    Animation<TextureRegion> bulletAnimation = new Animation<TextureRegion>(0.19f, explosionFrames);

                    // Mortar points are raw, with no half-frame correction, and the first set
                    // stays within 0.09 to 0.32 of the width.
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.19f, machineBound.y + machineBound.height * 0.73f);
                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.09f, machineBound.y + machineBound.height * 0.59f);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.13f, machineBound.y + machineBound.height * 0.64f);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.32f, machineBound.y + machineBound.height * 0.77f);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.25f, machineBound.y + machineBound.height * 0.73f);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);




                    // The second set uses larger width fractions, 0.43 to 0.66, so it lies well to
                    // the right of the first.
                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.57f, machineBound.y + machineBound.height * 0.73f);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.43f, machineBound.y + machineBound.height * 0.78f);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.51f, machineBound.y + machineBound.height * 0.74f);
                    mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.66f, machineBound.y + machineBound.height * 0.56f);
                    slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.63f, machineBound.y + machineBound.height * 0.64f);

                    machineFire.setCenterposition_1(centerposition);
                    machineFire.setMostleftposition_1(mostleftposition);
                    machineFire.setSlightleftposition_1(slightleftposition);
                    machineFire.setMostrightposition_1(mostrightposition);
                    machineFire.setSlightrightposition_1(slightrightposition);

                    machineFire.setBulletAnimation(bulletAnimation);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case RIFLE_TOWER:
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[1];//AA_gun_fire.png

                    // The rifle tower shares the AA gun's bullet image and six-row muzzle sheet,
                    // with its own offsets.
                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.19f, explosionFrames));

                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.8f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.75f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[6];//AA_gun_nosle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 6);
                    int index = 0;
                    for (int i = 0; i < 6; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // Height fractions above 1, such as 1.1, put the flash above the top edge of
                    // the bounds.
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.49f - machine_nossle_width, machineBound.y + machineBound.height * 1.1f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.16f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.30f - machine_nossle_width, machineBound.y + machineBound.height * 1.08f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.82f - machine_nossle_width, machineBound.y + machineBound.height * 1.03f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.67f - machine_nossle_width, machineBound.y + machineBound.height * 1.1f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;

            case AA_GUN:
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[1];//AA_gun_fire.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.19f, explosionFrames));

                    // Offset of one full frame width in x and -0.65 of the frame height in y.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 1.00f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.65f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[6];//AA_gun_nosle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 6);
                    int index = 0;
                    for (int i = 0; i < 6; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.39f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    // -0.0 of the width equals 0, so the left-most point sits on the left edge
                    // before the half-frame shift.
                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * -0.0f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.17f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.81f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.60f - machine_nossle_width, machineBound.y + machineBound.height * 1.07f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                    // The AA gun's second set lies right of the first, reaching the full width at
                    // the right-most point.
                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.61f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.18f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.38f - machine_nossle_width, machineBound.y + machineBound.height * 1.08f - machine_nossle_height);
                    mostrightposition = new Vector2(machineBound.x + machineBound.width * 1.0f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.81f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);

                    machineFire.setCenterposition_1(centerposition);
                    machineFire.setMostleftposition_1(mostleftposition);
                    machineFire.setSlightleftposition_1(slightleftposition);
                    machineFire.setMostrightposition_1(mostrightposition);
                    machineFire.setSlightrightposition_1(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;

            case FIREBALL:
                try {
                    // A three-row fireball bullet sheet played at 0.19 s per frame.
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Fireball.png / 1 / 3

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Fireball.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.19f, explosionFrames));

                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.19f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.89f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Fire_ball_Nosle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // Fireball aim points sit near mid-height, 0.54 to 0.58, within 0.40 to 0.60
                    // of the width.
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.51f - machine_nossle_width, machineBound.y + machineBound.height * 0.58f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.40f - machine_nossle_width, machineBound.y + machineBound.height * 0.56f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.45f - machine_nossle_width, machineBound.y + machineBound.height * 0.57f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.60f - machine_nossle_width, machineBound.y + machineBound.height * 0.54f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.55f - machine_nossle_width, machineBound.y + machineBound.height * 0.58f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case LASER_MACHINE:
                try {
                    // A single-frame beam image, offset 1.65 frame widths in x and -0.8 frame
                    // heights in y.
                    TextureRegion[] explosionFrames = new TextureRegion[1];//Laser_machine.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Laser_machine.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletAnimation(new Animation<TextureRegion>(0.19f, explosionFrames));

                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 1.65f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.8f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[1];//Laser_machine_nossle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Laser_machine_nossle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // A one-frame muzzle animation just shows a still flash image.
                    Animation<TextureRegion> nozzleAnimation = new Animation<TextureRegion>(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.44f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.14f - machine_nossle_width, machineBound.y + machineBound.height * 0.86f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.28f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.75f - machine_nossle_width, machineBound.y + machineBound.height * 0.90f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.605f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                    // The second point set, each point to the right of its first-set partner.
                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.57f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.24f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.41f - machine_nossle_width, machineBound.y + machineBound.height * 0.94f - machine_nossle_height);
                    mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.86f - machine_nossle_width, machineBound.y + machineBound.height * 0.84f - machine_nossle_height);
                    slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.724f - machine_nossle_width, machineBound.y + machineBound.height * 0.93f - machine_nossle_height);

                    machineFire.setCenterposition_1(centerposition);
                    machineFire.setMostleftposition_1(mostleftposition);
                    machineFire.setSlightleftposition_1(slightleftposition);
                    machineFire.setMostrightposition_1(mostrightposition);
                    machineFire.setSlightrightposition_1(slightrightposition);

                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case SPARKLING_BALL:
                try {
                    // A four-row spark sheet. The frames are handed over as a plain array through
                    // setBulletImage rather than as a bullet animation.
                    TextureRegion[] explosionFrames = new TextureRegion[4];//spark_test.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/spark_test.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 4);
                    int index = 0;
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    new Animation<TextureRegion>(0.19f, explosionFrames);
                    machineFire.setBulletImage(explosionFrames);
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.1f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.6f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Fire_ball_Nosle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // Only the first of the three flash frames goes into the muzzle animation, so
                    // it shows one still frame.
                    machineFire.setNozzleAnimation(new Animation<TextureRegion>(0.03f, explosionFrames[0]));

                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.47f - machine_nossle_width, machineBound.y + machineBound.height * 0.84f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.27f - machine_nossle_width, machineBound.y + machineBound.height * 0.80f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.35f - machine_nossle_width, machineBound.y + machineBound.height * 0.85f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.68f - machine_nossle_width, machineBound.y + machineBound.height * 0.80f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.58f - machine_nossle_width, machineBound.y + machineBound.height * 0.85f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            // The cracker ball loads the same spark frames as the sparkling ball and sets no
            // muzzle animation.
            case CRACKER_BALL:
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[4];//spark_test.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/spark_test.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 4);
                    int index = 0;
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    new Animation<TextureRegion>(0.19f, explosionFrames);
                    machineFire.setBulletImage(explosionFrames);
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.1f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.1f);

                    // Here the half-size correction uses the spark frame, because no muzzle frame
                    // is loaded for this type.
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.40f - machine_nossle_width, machineBound.y + machineBound.height * 0.84f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.20f - machine_nossle_width, machineBound.y + machineBound.height * 0.80f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.30f - machine_nossle_width, machineBound.y + machineBound.height * 0.85f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.60f - machine_nossle_width, machineBound.y + machineBound.height * 0.80f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.50f - machine_nossle_width, machineBound.y + machineBound.height * 0.85f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case TRI_BOMB:
                try {
                    // A seven-row bullet sheet; the positions are centered using half of its frame
                    // size.
                    TextureRegion[] explosionFrames = new TextureRegion[7];//Tri_bomb_2.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Tri_bomb_2.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 7);
                    int index = 0;
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * -0.08f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.1f);

                    Animation<TextureRegion> bulletAnimation = new Animation<TextureRegion>(0.19f, explosionFrames);

                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.42f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.06f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.22f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.78f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.60f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                    machineFire.setBulletAnimation(bulletAnimation);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }

                break;
            // Other types, such as the lab types and NONE, return the new MachineFire with every
            // field left as its constructor set it.
            default:
                break;
        }
        return machineFire;
    }

	/**
	 * Opponent counterpart of getMachineFire: the same bullet, muzzle and aim-point setup, placed
	 * inside emitterRect. For every type except the catapult, the opponent's height fractions are
	 * lower than the player's for the same type. Each asset has its own try block, and a type
	 * without a case returns an empty MachineFire.
	 */
	public MachineFire getOppMachineFire(INFANT machine,Rectangle emitterRect) {
		MachineFire mFire=new MachineFire();
		// A null machine throws NullPointerException at the switch.
		switch(machine)
		{
		case CATAPULT:
			try{
				
				// 1 * 1 spells rows times columns of the sheet: one frame here.
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Catapault_fire.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(0f*sprites[0].getRegionHeight());
	
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites);
				// Catapult aim points are raw positions, with left-most at 0.6 of the width and
				// right-most at 0.12 as in the player version, but at 0.78 to 0.84 of the height
				// instead of 0.24 to 0.28.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*.37f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*.6f), emitterRect.y+(emitterRect.height*.78f)));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*.48f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*.12f), emitterRect.y+(emitterRect.height*.80f)));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*.24f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setBulletAnimation(anim);
				
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case MORTAR:
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/mortar_particle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites); 
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-0f*sprites[0].getRegionHeight());
				// The first set of mortar points lies within 0.09 to 0.34 of the width and 0.26 to
				// 0.46 of the height, with no half-frame correction.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*.19f), emitterRect.y+(emitterRect.height*.35f)));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*.09f), emitterRect.y+(emitterRect.height*.46f)));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*.13f), emitterRect.y+(emitterRect.height*.38f)));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*.34f), emitterRect.y+(emitterRect.height*.26f)));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*.26f), emitterRect.y+(emitterRect.height*.27f)));									
					
				
				// The mortar's second point set, at 0.45 to 0.69 of the width.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*.59f), emitterRect.y+(emitterRect.height*.35f)));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*.45f), emitterRect.y+(emitterRect.height*.26f)));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*.51f), emitterRect.y+(emitterRect.height*.27f)));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*.69f), emitterRect.y+(emitterRect.height*.45f)));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*.65f), emitterRect.y+(emitterRect.height*.38f)));

				mFire.setBulletAnimation(anim);
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
		
		case CANON:			
			try{
				
				TextureRegion[] sprites = new TextureRegion[9 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 9);
				int index = 0;
				for (int i = 0; i < 9; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// 0.1 s per frame, the same as the player cannon.
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.100f, sprites);
				mFire.setBulletAnimation(anim);
				// Offsets of -0.77 of the width and -0.04 of the height; the player cannon uses
				// -0.78 and -0.2.
				mFire.setBulletOffsetX(-.77f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.04f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				// Kept as an int, so half of an odd frame size is truncated before the
				// subtraction.
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// Cannon flash points lie at 0.09 to 0.14 of the height, near the bottom edge of
				// the rectangle.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.49f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.22f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.35f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.62f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			
			break;
		
		
		case RIFLE_TOWER:
			//bullet
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
				texture.setFilter(TextureFilter.Linear,  Texture.TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				// The same offsets as the player rifle tower: 0.8 of the width and -0.75 of the
				// height.
				mFire.setBulletOffsetX(.8f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.75f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//FIRE
			try{
				TextureRegion[] sprites = new TextureRegion[6*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 6);
				int index = 0;
				for (int i = 0; i < 6; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// Negative height fractions such as -0.07 put the flash below the rectangle's
				// bottom edge.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.515f)-xOff, emitterRect.y+(emitterRect.height*-0.07f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.19f)-xOff, emitterRect.y+(emitterRect.height*0.01f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.34f)-xOff, emitterRect.y+(emitterRect.height*-0.04f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.84f)-xOff, emitterRect.y+(emitterRect.height*0.01f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.68f)-xOff, emitterRect.y+(emitterRect.height*-0.04f)-yOff));
				
			}
			
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
			
		case FIREBALL:
			
			
			try{
				TextureRegion[] sprites = new TextureRegion[3 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Fireball.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				// Offsets of 0.24 of the width and -1.02 of the height; the player fireball uses
				// 0.19 and -0.89.
				mFire.setBulletOffsetX(0.24f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-1.02f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// Opponent fireball points sit at 0.34 to 0.37 of the height, lower than the
				// player's 0.54 to 0.58.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.49f)-xOff, emitterRect.y+(emitterRect.height*0.35f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.37f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.35f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.34f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.54f)-xOff, emitterRect.y+(emitterRect.height*0.37f)-yOff));
				
			}catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case CRACKER_BALL:
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[4*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/spark_test.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 4);
				int index = 0;
				for (int i = 0; i < 4; i++) {
			        for (int j = 0; j < 1; j++) {
			           
			        	sprites[index++] = textureFrames[i][j];
			        	
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites);
				mFire.setBulletOffsetX(0.1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.6f*sprites[0].getRegionHeight());
				// Centered with half the spark frame size, as the player cracker ball is; there is
				// no muzzle animation here either.
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.2f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.3f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.5f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setBulletAnimation(anim);
				
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case SPARKLING_BALL:
			//spark effect
			try{
				
				TextureRegion[] sprites = new TextureRegion[4 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/spark_test.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 4);
				int index = 0;
				for (int i = 0; i < 4; i++) {
			        for (int j = 0; j < 1; j++) {
			           
			        	// flip(false, true) mirrors each region vertically in place. The texture
			        	// and its regions are new to this call, so no other region is affected.
			        	textureFrames[i][j].flip(false, true);
			        	sprites[index++] = textureFrames[i][j];
			        	
				}
				}
			    		
				// Unlike the player version, the opponent sparkling ball gets a bullet animation
				// at 0.19 s per frame.
				Animation<TextureRegion> anim = new Animation<TextureRegion>(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				mFire.setBulletOffsetX(0.1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.6f*sprites[0].getRegionHeight());
				
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			//flash effect
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.52f)-xOff, emitterRect.y+(emitterRect.height*0.32f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.38f)-xOff, emitterRect.y+(emitterRect.height*0.36f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.33f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.65f)-xOff, emitterRect.y+(emitterRect.height*0.32f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.58f)-xOff, emitterRect.y+(emitterRect.height*0.30f)-yOff));
				
			}catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
		case AA_GUN:
			
			//bullet
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
				texture.setFilter(TextureFilter.Linear,  Texture.TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.190f, sprites);
				mFire.setBulletAnimation(anim);
				mFire.setBulletOffsetX(1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.75f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			// FIRE 
			try{
				TextureRegion[] sprites = new TextureRegion[6*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 6);
				int index = 0;
				for (int i = 0; i < 6; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// AA gun flash points range from -0.05 to 0.1 of the height, around the bottom
				// edge.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.395f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.01f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.185f)-xOff, emitterRect.y+(emitterRect.height*0.0f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.8f)-xOff, emitterRect.y+(emitterRect.height*0.02f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				
				// The AA gun's second point set, each point right of its first-set partner.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.615f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.2f)-xOff, emitterRect.y+(emitterRect.height*0f)-yOff));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.405f)-xOff, emitterRect.y+(emitterRect.height*-0.03f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.99f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.81f)-xOff, emitterRect.y+(emitterRect.height*0f)-yOff));
				
			}
			
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			break;
			
		case TRI_BOMB:
			//bullet in tri bomb
			try{
				
				// The opponent tri-bomb uses the five-row Tri_bomb sheet, while the player uses
				// the seven-row Tri_bomb_2 sheet.
				TextureRegion[] sprites = new TextureRegion[5 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Tri_bomb.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 5);
				int index = 0;
				for (int i = 0; i < 5; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(0f*sprites[0].getRegionHeight());
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.190f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
				// Points are centered with half the bullet frame size, since this type loads no
				// muzzle sheet.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));  
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.05f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff)); 
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.22f)-xOff, emitterRect.y+(emitterRect.height*0.16f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.22f)-yOff)); 
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.58f)-xOff, emitterRect.y+(emitterRect.height*0.15f)-yOff));
				mFire.setBulletAnimation(anim);
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			
			break;
			
		case MACHINE_GUN:
			
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[9 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 9);
				int index = 0;
				for (int i = 0; i < 9; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// 0.19 s per frame and an x offset of -0.75 of the width, against the opponent
				// cannon's 0.1 s and -0.77.
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.190f, sprites);
				mFire.setBulletAnimation(anim);
				mFire.setBulletOffsetX(-.75f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.04f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.42f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.11f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.25f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.74f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.59f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));
								
				// The machine gun's second point set, each point right of its first-set partner.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.505f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));  
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.18f)-xOff, emitterRect.y+(emitterRect.height*0.095f)-yOff)); 
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.35f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.81f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff)); 
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.67f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			break;
			
			
		case LASER_MACHINE:
			
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Laser_machine.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.190f, sprites);
				mFire.setBulletAnimation(anim);
				// Offsets of 1.64 widths and -0.7 heights, close to the player laser's 1.65 and
				// -0.8.
				mFire.setBulletOffsetX(1.64f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.7f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//FIRE FOR MACHINE LASER
			try{
				TextureRegion[] sprites = new TextureRegion[1*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Laser_machine_nossle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation<TextureRegion> anim = new Animation<TextureRegion>(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.05f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.14f)-xOff, emitterRect.y+(emitterRect.height*0.18f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.27f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				
				// The laser's second point set, each point right of its first-set partner.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.57f)-xOff, emitterRect.y+(emitterRect.height*0.05f)-yOff));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.26f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.41f)-xOff, emitterRect.y+(emitterRect.height*0.07f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.86f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.73f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
						
			break;
	
		}//end of switch
		
		// There is no default case, so types without a branch return the empty MachineFire.
		return mFire;
	}

    /**
     * Builds a DirectionAnimation from the opponent catapult sheet, using the player-side row
     * order (rows 0 to 2 left-most) and slow 0.4 s frames, so one pass of a pose lasts 1.6 s.
     * Unlike the other builders it has no try block, so a missing file throws to the caller.
     */
    public DirectionAnimation getAnimation(GameTexture gameTexture) {
        TextureRegion[] frames = new TextureRegion[15];
        Texture walkSheet = new Texture(Gdx.files.internal("images/game/catapault_oppo.png"));
        int COLS = 1;
        int ROWS = 15;
        walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                walkSheet.getWidth() / COLS,
                walkSheet.getHeight() / ROWS);
        int index = 0;
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLS; j++) {
                frames[index++] = tmp[i][j];
            }
        }
        DirectionAnimation directionAnimation = new DirectionAnimation();
        directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.4f, frames[6], frames[7], frames[8], frames[6]));
        directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.4f, frames[0], frames[1], frames[2], frames[0]));
        directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.4f, frames[3], frames[4], frames[5], frames[3]));
        directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.4f, frames[12], frames[13], frames[14], frames[12]));
        directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.4f, frames[9], frames[10], frames[11], frames[9]));
        directionAnimation.setTextureRegion(frames[6]);
        return directionAnimation;
    }


    /**
     * Returns one still frame from the five-row glow sheet for a mortar at the given angle,
     * loading the sheet anew on each call. Any other unit, or an angle without a case, returns
     * null.
     */
    public TextureRegion getTextureRegion(INFANT infant, ANGLE angle) {
        switch (infant) {
            case MORTAR:
                {
                    TextureRegion[] frames = new TextureRegion[5];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/Glow_blue.png"));
                    int COLS = 1;
                    int ROWS = 5;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // The sheet's row order is slight-left, left-most, center, slight-right,
                    // right-most, so MOST_LEFT is row 1 and SLIGHT_LEFT row 0.
                    switch (angle) {
                        case CENTER:
                            return frames[2];
                        case MOST_LEFT:
                            return frames[1];
                        case MOST_RIGHT:
                            return frames[4];
                        case SLIGHT_LEFT:
                            return frames[0];
                        case SLIGHT_RIGHT:
                            return frames[3];
                    }
                }
                break;
        }
        return null;
    }



    /**
     * Tests whether a rectangle and a circle overlap, touching included, by folding the circle
     * center into one quadrant of the rectangle. Example: rectangle (0,0) 10×10 and a circle at
     * (13,13) with radius 5 give testX = testY = 8; neither is within the half-size 5, and the
     * corner distance 3² + 3² = 18 is at most 25, so the result is true. At (14,14) the distance
     * is 32 and the result is false.
     */
    public boolean intersect(Rectangle r, Circle c) {

        // Distance from the rectangle's center along x, taken as a positive value so one case
        // covers both sides.
        float testX = Math.abs(c.x - r.x - r.width / 2);
        // Too far along x for the circle's edge to reach the rectangle's side, so there can be no
        // overlap.
        if (testX > (r.width / 2 + c.radius)) {
            return (false);
        }
        float testY = Math.abs(c.y - r.y - r.height / 2);
        if (testY > (r.height / 2 + c.radius)) {
            return (false);
        }

        // After both reach checks pass, a center within the rectangle's span on either axis means
        // the circle overlaps an edge.
        if ((testX <= (r.width / 2)) || (testY <= (r.height / 2))) {
            return (true);
        }

        // circle center lies beyond a corner: compare distance to that corner
        float dist = ((testX - r.width / 2) * (testX - r.width / 2))
                + ((testY - r.height / 2) * (testY - r.height / 2));
        return (dist <= (c.radius * c.radius));
    }

    /**
     * Maps an int chest code to its closed-chest texture. Codes 2 to 6 line up with the CHEST_TYPE
     * ordinals SILVER to SUPER_MAGICAL, and every other code, including 0 for FREE and 1 for
     * BRAVERY, gives the silver texture.
     */
    public Texture getChestTexture(int chest_type, GameTexture gameTexture) {
        Texture texture = gameTexture.Chest_Silver;
        switch (chest_type){
            case 2:
                // Logs each time the silver case is taken.
                Log.log("getchest : silveer");
                texture = gameTexture.Chest_Silver;
                break;
            case 3:
                texture = gameTexture.Chest_Gold;
                break;
            case 4:
                texture = gameTexture.Chest_Giant;
                break;
            case 5:
                texture = gameTexture.Chest_Magical;
                break;
            case 6:
                texture = gameTexture.Chest_Super_Magical;
                break;
        }
        return texture;
    }

    /**
     * Writes value into all four channels of the actor's own Color, so the actor fades and darkens
     * together: 0.5 gives (0.5, 0.5, 0.5, 0.5), and 1 restores a full white tint. Any earlier tint
     * on the actor is replaced.
     */
    public void setAlpha(Actor actor, float value){
        actor.getColor().a = value;
        actor.getColor().r = value;
        actor.getColor().g = value;
        actor.getColor().b = value;
    }

    /**
     * Picks the chest-opening sound. Every CHEST_TYPE has a case that assigns a sound, so the
     * initial value is always replaced; a null type throws at the switch.
     */
    public Sound getChestOpenSound(CHEST_TYPE chest_type, SoundAsset soundAsset) {
        Sound sound  = soundAsset.chest_1_open;
        switch (chest_type){
            case FREE:
                sound = soundAsset.chest_7_open;
                break;
            case BRAVERY:
                sound = soundAsset.chest_1_open;
                break;
            case SILVER:
                sound  = soundAsset.chest_2_open;
                break;
            case GOLD:
                sound  = soundAsset.chest_3_open;
                break;
            case GIANT:
                sound  = soundAsset.chest_4_open;
                break;
            case MAGICAL:
                sound  = soundAsset.chest_5_open;
                break;
            case SUPER_MAGICAL:
                sound  = soundAsset.chest_6_open;
                break;

        }
        return sound;
    }

    /**
     * Picks the chest's own sound. Each of the seven CHEST_TYPE values has a case, so the silver
     * default is always overwritten.
     */
    public Sound getChestSound(CHEST_TYPE chest_type, SoundAsset soundAsset) {
        Sound sound  = soundAsset.chest_silver;
        switch (chest_type){
            case FREE:
                sound = soundAsset.chest_free;
                break;
            case BRAVERY:
                sound = soundAsset.chest_battle;
                break;
            case SILVER:
                sound  = soundAsset.chest_silver;
                break;
            case GOLD:
                sound  = soundAsset.chest_gold;
                break;
            case GIANT:
                sound  = soundAsset.chest_giant;
                break;
            case MAGICAL:
                sound  = soundAsset.chest_magical;
                break;
            case SUPER_MAGICAL:
                sound  = soundAsset.chest_supermagical;
                break;

        }
        return sound;
    }

    /**
     * Returns the opening time for a chest type: 120, 360, 720, 1080 and 1440 for silver through
     * super magical. FREE and BRAVERY have no case and keep the starting 120.
     */
    public int getTimeToOpenForChest(CHEST_TYPE chest_type){
        int time = 120;
        switch (chest_type){
            case SILVER:
                time = 120;
                break;
            case GOLD:
                time = 360;
                break;
            case GIANT:
                time = 720;
                break;
            case MAGICAL:
                time = 1080;
                break;
            case SUPER_MAGICAL:
                time = 1440;
                break;
        }
        return time;
    }

    /**
     * Returns the unit's sound. Cannon, AA gun and machine gun map to null, and types without a
     * case, such as the lab types and NONE, fall back to the catapult sound. playSFX calls play on
     * whatever it is given when sound effects are on, so callers must check for null before
     * passing the result.
     */
    public Sound getInfantraySound(INFANT infant, SoundAsset soundAsset) {
        Sound sound  = soundAsset.catapult;
        switch (infant){
            case CATAPULT:
                sound = soundAsset.catapult;
                break;
            case MORTAR:
                sound = soundAsset.mortar;
                break;
            case CANON:
                sound = null;
                break;
            case FIREBALL:
                sound = soundAsset.fireball;
                break;

            case CRACKER_BALL:
                sound = soundAsset.cracker;
                break;
            case LASER_MACHINE:
                sound = soundAsset.lazertower;
                break;
            case AA_GUN:
                sound = null;
                break;
            case SPARKLING_BALL:
                sound = soundAsset.sparkling_hit;
                break;
            case TRI_BOMB:
                sound = soundAsset.tribomb;
                break;
            case MACHINE_GUN:
                sound = null;
                break;
            case RIFLE_TOWER:
                sound = soundAsset.rifle_tower;
                break;
        }
        return sound;
    }

    /**
     * Returns the seven background layers DrawField expects as tx for the same arena. Arenas 1, 3
     * and 4 use five layers, then riverui, then the scrolling sprite in slot 6. Arena 2 has six
     * layers and null in slot 6, which DrawField's arena 2 branch never draws. Other arenas return
     * null.
     */
    public Texture[] getBackgroundTexture(int arena, GameTexture gameTexture) {
        Texture[] textures = null;
        switch (arena){
            case 1:
                textures =new Texture[]{gameTexture.bg1_1,gameTexture.bg1_2,gameTexture.bg1_3,gameTexture.bg1_4,gameTexture.bg1_5,gameTexture.riverui, gameTexture.bg1_rp};
                break;
            case 2:
                textures =new Texture[]{gameTexture.bg2_1,gameTexture.bg2_2,gameTexture.bg2_3,gameTexture.bg2_4,gameTexture.bg2_5,gameTexture.bg2_6,null};
                break;
            case 3:
                textures =new Texture[]{gameTexture.bg3_1,gameTexture.bg3_2,gameTexture.bg3_3,gameTexture.bg3_4,gameTexture.bg3_5,gameTexture.riverui,gameTexture.bg3_rp};
                break;
            case 4:
                textures =new Texture[]{gameTexture.bg4_1,gameTexture.bg4_2,gameTexture.bg4_3,gameTexture.bg4_4,gameTexture.bg4_5,gameTexture.riverui,gameTexture.bg4_rp};
                break;
        }
        return textures;
    }

    /**
     * Firing sound for seven types. Every other type, including the cracker ball, sparkling ball,
     * tri-bomb and rifle tower, returns null.
     */
    public  Sound getInfantrayFireSound(INFANT infant, SoundAsset soundAsset) {
        Sound sound  = null;
        switch (infant){
            case CATAPULT:
                sound = soundAsset.catapult_fire;
                break;
            case MORTAR:
                sound = soundAsset.mortar_fire;
                break;
            case CANON:
                sound = soundAsset.cannon_fire;
                break;
            case FIREBALL:
                sound = soundAsset.fireball_fire;
                break;
            case AA_GUN:
                sound = soundAsset.aa_gun_fire;
                break;
            case MACHINE_GUN:
                sound = soundAsset.machine_gun_fire;
                break;
            case LASER_MACHINE:
                sound = soundAsset.lazertower_fire;
                break;
        }
        return sound;
    }

    /**
     * Derives GameInfo.arena from badge: 0 to 399 gives 1, 400 to 799 gives 2, 800 to 1099 gives
     * 3, and 1100 and up gives 4. A negative badge leaves arena as it was. Example: badge 850 sets
     * arena 3.
     */
    public void setArena(GameInfo gameinfo, GoogleAPI googleapi, IOHandler ioHandler) {
        try {
            // A copy taken before the change, so the comparison below can tell whether anything
            // moved.
            GameInfo oldGameinfo = new GameInfo(gameinfo);
            if (gameinfo.badge >= 0 && gameinfo.badge < 400) {
                gameinfo.arena = 1;
            } else if (gameinfo.badge >= 400 && gameinfo.badge < 800) {
                gameinfo.arena = 2;
            } else if (gameinfo.badge >= 800 && gameinfo.badge < 1100) {
                gameinfo.arena = 3;
            } else if (gameinfo.badge >= 1100) {
                gameinfo.arena = 4;
            }
            // The update is sent, with the old copy, googleapi and the changed object, only when
            // equals reports a difference. An exception from the copy, the comparison or the
            // update is swallowed, and the arena written above stays set in gameinfo.
            if (!oldGameinfo.equals(gameinfo)) {
                ioHandler.updateGameInfocontent(oldGameinfo, googleapi, gameinfo);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Picks battle music for an arena from battlesound[arena-1]; arenas outside 1 to 4 get slot 0.
     * A null battlesound array makes the method return null.
     */
    public Music getMusic(int arena, SoundAsset soundAsset) {

        if (soundAsset.battlesound != null) {
            Music music = soundAsset.battlesound[0];
            switch (arena) {
                case 1:
                    music = soundAsset.battlesound[0];
                    break;
                case 2:
                    music = soundAsset.battlesound[1];
                    break;
                case 3:
                    music = soundAsset.battlesound[2];
                    break;
                case 4:
                    music = soundAsset.battlesound[3];
                    break;
            }
            return music;
        } else {
            return null;
        }
    }

    /**
     * Lists which target rectangles the circle overlaps, as a string of indices. Player attacks
     * test indices 0, 2, 3, 4 and 5, and opponent attacks test 1, 8, 9, 10 and 11. Every index
     * except the last of each list is followed by #, so hits on 0 and 3 give 0#3#, hits on 3 and 5
     * give 3#5, and no hit gives an empty string. rectangles needs at least 6 entries for the
     * player and 12 for the opponent.
     */
    public String checkAttackLoc(Circle circle, boolean isPlayer,Rectangle[] rectangles) {
        String possiblecells = "";
        if(isPlayer){
                if(intersect(rectangles[0],circle)){
                    possiblecells +="0#";
                }
                if(intersect(rectangles[2],circle)){
                    possiblecells +="2#";
                }
                if(intersect(rectangles[3],circle)){
                    possiblecells +="3#";
                }
                if(intersect(rectangles[4],circle)){
                    possiblecells +="4#";
                }
                if(intersect(rectangles[5],circle)){
                    possiblecells +="5";
                }
        }else{
            if(intersect(rectangles[1],circle)){
                possiblecells +="1#";
            }
            if(intersect(rectangles[8],circle)){
                possiblecells +="8#";
            }
            if(intersect(rectangles[9],circle)){
                possiblecells +="9#";
            }
            if(intersect(rectangles[10],circle)){
                possiblecells +="10#";
            }
            if(intersect(rectangles[11],circle)){
                possiblecells +="11";
            }
        }
        return possiblecells;
    }


    /**
     * Returns RGB components between 0 and 1 for a color code. Codes 0 and 4 give the same triple,
     * and 3 or any other code leaves the new array at 0, 0, 0.
     */
    public float[] getParticleColor(int color_tyoe) {
        float[] color = new float[3];
        switch (color_tyoe) {
            case 0:
                color[0] = 1f;
                color[1] = 0f;
                color[2] = 1f;
                break;
            case 1:
                color[0] = 0f;
                color[1] = 0.808f;
                color[2] = 0.820f;
                break;
            case 2:
                color[0] = 1f;
                color[1] = 0.271f;
                color[2] = 0.f;
                break;
            case 4:
                color[0] = 1f;
                color[1] = 0.f;
                color[2] = 1f;
                break;


        }
        return color;
    }


    /**
     * Offsets dash by a random whole radius from 0 to radius-1 in a random direction; dash itself
     * is not changed. The angle is a whole number from 0 to 359, which Math.cos and Math.sin read
     * as radians. Radius 0 or 1 returns dash's coordinates.
     */
    public Vector2 getRandomPointInCircle(Vector2 dash,int radius) {
        Vector2 vector2 = new Vector2();
        int temp_radius = getRandom(0,radius);
        int angle = getRandom(0,360);
        double x1 = dash.x + temp_radius * Math.cos(angle);
        double y1 = dash.y + temp_radius * Math.sin(angle);
        vector2.x = (float)x1;
        vector2.y = (float)y1;
        return vector2;
    }

    /**
     * Advances the shared elapsed time and returns the eased progress between 0 and 1. Example:
     * with lifeTime 1, deltas of 0.25 give alpha 0.25, 0.5, 0.75 and 1, and then 1 on every later
     * call, since elapsed is never reset.
     */
    public float updateinterpolation(float delta){
        elapsed +=delta;
        float alpha = Math.min(1f, elapsed / lifeTime);
        float value = easoutback.apply(alpha);
        return value;
    }

    /**
     * Builds the hit animation for a unit from its blast sheet, a one-column sheet with one row
     * per frame. The cracker and sparkling balls reuse the fireball sheet, and the machine gun
     * reuses the cannon sheet at 0.06 s instead of 0.1 s. Errors are swallowed and fall through to
     * break, so a failed load and a type without a case both return null.
     */
    public Animation<TextureRegion> getBlastAnimation(INFANT infant) {
        switch (infant) {
            case CATAPULT:
                try {
                    TextureRegion[] frames = new TextureRegion[8];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Catapult_blast.png"));
                    int COLS = 1;
                    int ROWS = 8;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Eight frames at 0.08 s each, 0.64 s per pass.
                    return new Animation<TextureRegion>(0.08f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5], frames[6], frames[7]);
                } catch (Exception e) {

                }
                break;
            case MORTAR:
                try {
                    TextureRegion[] frames = new TextureRegion[6];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Mortrar_blast.png"));
                    int COLS = 1;
                    int ROWS = 6;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Six frames at 0.09 s each, 0.54 s per pass.
                    return new Animation<TextureRegion>(0.09f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;
            case CANON:
                try {
                    TextureRegion[] frames = new TextureRegion[2];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Canon_blast.png"));
                    int COLS = 1;
                    int ROWS = 2;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Two frames at 0.1 s each, 0.2 s per pass.
                    return new Animation<TextureRegion>(0.1f, frames[0], frames[1]);
                } catch (Exception e) {

                }
                break;


            case RIFLE_TOWER:
                try {
                    TextureRegion[] frames = new TextureRegion[6];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Riffle_tower_blast.png"));
                    int COLS = 1;
                    int ROWS = 6;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Six frames at 0.06 s each, 0.36 s per pass.
                    return new Animation<TextureRegion>(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;
            case FIREBALL:
                try {
                    TextureRegion[] frames = new TextureRegion[6];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_blast.png"));
                    int COLS = 1;
                    int ROWS = 6;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // The fireball blast: six frames at 0.06 s each.
                    return new Animation<TextureRegion>(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;
            case CRACKER_BALL:
                try {
                    TextureRegion[] frames = new TextureRegion[6];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_blast.png"));
                    int COLS = 1;
                    int ROWS = 6;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Same sheet and timing as the fireball blast.
                    return new Animation<TextureRegion>(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;

            case SPARKLING_BALL:
                try {
                    TextureRegion[] frames = new TextureRegion[6];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_blast.png"));
                    int COLS = 1;
                    int ROWS = 6;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Also the fireball blast sheet, so sparkling, cracker and fireball hits look
                    // the same.
                    return new Animation<TextureRegion>(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;

            case AA_GUN:
                try {
                    TextureRegion[] frames = new TextureRegion[4];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/AA_gun_blast.png"));
                    int COLS = 1;
                    int ROWS = 4;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Four frames at 0.03 s each, 0.12 s per pass, the shortest blast here.
                    return new Animation<TextureRegion>(0.03f, frames[0], frames[1], frames[2], frames[3]);
                } catch (Exception e) {

                }
                break;

            case TRI_BOMB:
                try {
                    TextureRegion[] frames = new TextureRegion[4];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Tri_bomb_blast.png"));
                    int COLS = 1;
                    int ROWS = 4;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Four frames at 0.09 s each, 0.36 s per pass.
                    return new Animation<TextureRegion>(0.09f, frames[0], frames[1], frames[2], frames[3]);
                } catch (Exception e) {

                }
                break;


            case MACHINE_GUN:
                try {
                    TextureRegion[] frames = new TextureRegion[2];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Canon_blast.png"));
                    int COLS = 1;
                    int ROWS = 2;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // The cannon's two-frame blast sheet at 0.06 s per frame, 0.12 s per pass.
                    return new Animation<TextureRegion>(0.06f, frames[0], frames[1]);
                } catch (Exception e) {

                }
                break;
            case LASER_MACHINE:
                try {
                    TextureRegion[] frames = new TextureRegion[7];
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/fire1/Laser_machine_blast.png"));
                    int COLS = 1;
                    int ROWS = 7;
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet,
                            walkSheet.getWidth() / COLS,
                            walkSheet.getHeight() / ROWS);
                    int index = 0;
                    for (int i = 0; i < ROWS; i++) {
                        for (int j = 0; j < COLS; j++) {
                            frames[index++] = tmp[i][j];
                        }
                    }
                    // Seven frames at 0.05 s each, 0.35 s per pass.
                    return new Animation<TextureRegion>(0.05f, frames[0], frames[1],frames[2],frames[3],frames[4],frames[5],frames[6]);
                } catch (Exception e) {

                }
                break;
        }
        // Reached for types without a case and after any swallowed load failure.
        return null;
    }
	/**
	 * A plain holder for achievement fields. It is an inner class, not a static one, so it is
	 * created through a Utils instance, as in utils.new AchievementData().
	 */
	public class AchievementData
    {
    	public int gems,xp,numOfstar;
    	public boolean unlock;
    	public String ach_des,ach_name;
    }
	/**
	 * Returns size independent coin flips from the random field. Size 0 gives an empty array, and
	 * a negative size throws at the allocation.
	 */
	boolean[] randomBools(int size)
	{
		boolean[] bools=new boolean[size];
		for (int i=0;i<bools.length;i++)
		{
			bools[i]=random.nextBoolean();
		}
		return bools;
	}
	/**
	 * Draws one frame of the arena background layers in tx (from getBackgroundTexture for the same
	 * arena) onto b, which must already be between begin and end. Layers pulse between scale 1.0
	 * and 1.1 through motion and scale, and arenas 1, 3 and 4 also scroll tx[6] across the river
	 * band. w and h are the drawing area size, and sdt scales the fixed pixel nudges. Any arenaid
	 * outside 1 to 4 draws nothing.
	 */
	public void DrawField(GameTexture t,Batch b,Texture[] tx,int w,int h,int arenaid,float delta,float sdt)
	{
		 // The interpolation rises from 0 to 1 over the first lifeTime seconds and then stays at
		 // 1, so the pulse steps start near zero and reach full size after that.
		 float interpolation = updateinterpolation(delta);

		    switch(arenaid)
		    {
		    case 1:
		    	 // Arena 1 pulses motion[1] up and down by 0.001 per frame; at full interpolation
		    	 // a swing from 1.0 to 1.1 takes 100 frames each way.
		    	 if(scale[1]==false)
		    	    {
		    	    	motion[1]+=0.001f*interpolation;
		    	    	if(motion[1]>1.1f)
		    	    	{
		    	    		motion[1]=1.1f;
		    	    		scale[1]=true;
		    	    	}  		    	
		    	    }
		    	    else
		    	    {
		    	    	motion[1]-=0.001f*interpolation;
		    	    	if(motion[1]<=1.0f)
		    	    	{
		    	    		motion[1]=1.0f;
		    	    		scale[1]=false;
		    	    	}  	
		    	    }
		    	    // The long truncates each sum, so with normal frame deltas this stays 0; only
		    	    // arena 2 reads it.
		    	    elapsedtime+=delta;
		    	    
		    	    // Stretches tx[0] horizontally by motion[1] from its bottom-left origin, so it
		    	    // grows rightward from the left edge.
		    	    b.draw(tx[0], 0, 0,0,0,tx[0].getWidth(),tx[0].getHeight(),motion[1],1,0, 0,0, tx[0].getWidth(), tx[0].getHeight(), false, false);
		            // tx[1] is drawn unscaled, starting where tx[0]'s unscaled width ends.
		            b.draw(tx[1], tx[0].getWidth(), 0);
		            // Placed after tx[0] and tx[1] with a gap of 20 times sdt.
		            b.draw(tx[2], tx[0].getWidth()+tx[1].getWidth()+(20*sdt), 0);
		            // Anchored at the top-right corner with its origin on its right edge, so the
		            // horizontal pulse grows leftward into the drawing area.
		            b.draw(tx[3], w-tx[3].getWidth(),h-tx[3].getHeight(),tx[3].getWidth(),0, 
		            	    tx[3].getWidth(), tx[3].getHeight(),motion[1],1, 0, 0, 0, tx[3].getWidth(), tx[3].getHeight(), false, false);
		            ////flag left
		            b.draw(tx[4], 0, h-tx[4].getHeight(),0,0,tx[4].getWidth(),tx[4].getHeight(),motion[1],1,0, 0, 0, tx[4].getWidth(), tx[4].getHeight(), false, false);
		            // The river band is centered vertically on h.
		            b.draw(t.riverui, 0, (h/2)-(t.riverui.getHeight()/2));
		           // motion[0] is tx[6]'s x position here. It moves right by 1.2 per frame at full
		           // interpolation until it passes 480 plus its width, then restarts one width
		           // left of 0 so it slides in again. The bound is the fixed 480, not w.
		           if(motion[0] < (480)+tx[6].getWidth())
					{
		        	b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2)+(5*sdt)));	
		        	// This second updateinterpolation call adds delta to elapsed again, so on
		        	// frames where the sprite is in range elapsed grows twice per frame and the
		        	// ramp reaches 1 after about half of lifeTime.
		        	motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();
		    	break;
		    case 2:
		    	 // Arena 2 has no scrolling sprite; instead it pulses three slots and shows random
		    	 // sparkles.
		    	 elapsedtime+=delta;
		    	    // diffstate starts from elapsedtime, which stays 0 under the truncation above,
		    	    // so the first reshuffle waits until elapsed passes 1.
		    	    if(diffstate==0)
		    	    diffstate+=elapsedtime;
		    	    // Reshuffles the sparkles whenever elapsed runs more than 1 ahead of
		    	    // diffstate, then moves diffstate to elapsed truncated to a long. Example: at
		    	    // elapsed 1.02 diffstate becomes 1, so the next reshuffle comes once elapsed
		    	    // passes 2, roughly once per second.
		    	    if(((elapsed-diffstate))>1)
		    	    {
		    	    diffstate+=elapsed-diffstate;
		    	    boolrandom=randomBools(11);
		    	    }
		    	    // motion[0] starts at 0, and arena 2 uses it as a scale, so it is lifted to 1
		    	    // on the first frame.
		    	    if(motion[0]==0)
		    	    motion[0]=1;
		    	    // Three independent pulses at full interpolation: slot 0 up 0.0007 and down
		    	    // 0.0006, slot 1 up 0.0008 and down 0.0009, slot 2 up 0.0006 and down 0.0004
		    	    // per frame. The unequal rates make the layers drift out of step.
		    	    if(scale[0]==false)
		    	    {
		    	     motion[0]+=0.0007f*interpolation;
		    	     if(motion[0]>1.1f)
		    	     {
		    	    	 motion[0]=1.1f;
		    	    	 scale[0]=true;
		    	     }  	    	    
		    	     }
		    	     else
		    	     {
		    	     motion[0]-=0.0006f*interpolation;
		    	     if(motion[0]<=1.0f)
		    	     {
		    	    	 motion[0]=1.0f; 
		    	    	 scale[0]=false;
		    	     } 
		    	     }
		    	    
		    	     if(scale[1]==false)
		    	     {
		    	     motion[1]+=0.0008f*interpolation;
		    	     if(motion[1]>1.1f)
		    	     {
		    	    	 motion[1]=1.1f;
		    	    	 scale[1]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[1]-=0.0009f*interpolation;
			    		    if(motion[1]<=1.0f)
			    		    {
			    		    	motion[1]=1.0f; 
			    		    	scale[1]=false;
			    		    }
		    	     }
		    	     

		    	     if(scale[2]==false)
		    	     {
		    	     motion[2]+=0.0006f*interpolation;
		    	     if(motion[2]>1.1f)
		    	     {
		    	    	 motion[2]=1.1f;
		    	    	 scale[2]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	  motion[2]-=0.0004f*interpolation;
			    		    if(motion[2]<=1.0f)
			    		    {
			    		    	motion[2]=1.0f; 
			    		    	scale[2]=false;
			    		    }
		    	     }
		    	     
		    	   //Right flag series   
		    	   b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,0,tx[4].getWidth(),tx[4].getHeight(),1,motion[0], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
		    	   // Stacked under the flag tx[4] at the right edge, with its origin at its
		    	   // bottom-right corner, so only its height pulses, upward from the bottom.
		    	   b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()*0.9f-tx[1].getHeight()/2-tx[2].getHeight(),tx[2].getWidth(),0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[2], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
		        	   // tx[1] is drawn twice: here stretched vertically around its top edge, and
		        	   // again two lines below stretched horizontally.
		        	   b.draw(tx[1], w-tx[1].getWidth(),h-tx[4].getHeight()*0.9f-tx[1].getHeight(), 0,tx[1].getHeight(),tx[1].getWidth(),tx[1].getHeight(), 1,motion[1], 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		    	   // tx[3] hangs 1.25 flag heights below the top and pulses in height with
		    	   // motion[0] around its top edge.
		    	   b.draw(tx[3], w-tx[3].getWidth(),h-tx[4].getHeight()*1.25f, 0,tx[3].getHeight(),tx[3].getWidth(),tx[3].getHeight(), 1,motion[0], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
		    	   b.draw(tx[1], w-tx[1].getWidth(),h-tx[4].getHeight()*0.85f-tx[1].getHeight()/2-tx[2].getHeight()/2-tx[1].getHeight()/2, 0,tx[1].getHeight(),tx[1].getWidth(),tx[1].getHeight(), motion[1],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		    	   
		    	   // tx[0] sits on the left edge, twice its height below h/2, and pulses in width
		    	   // with motion[1].
		    	   b.draw(tx[0], 0, (h/2)-tx[0].getHeight()*2,0,0,tx[0].getWidth(),tx[0].getHeight(),motion[1],1,0, 0,0, tx[0].getWidth(), tx[0].getHeight(), false, false);
		    	   // Each sparkle is drawn only while its flag from the last reshuffle is true;
		    	   // the positions are fractions of w plus nudges scaled by sdt.
		    	   if(boolrandom[0])
		    	   b.draw(tx[5], (w/7), (h/2)-(2*sdt));
		    	   if(boolrandom[1])
		    	   b.draw(tx[5], (3*w/12)+(1*sdt), (h/2)-(21*sdt));
		    	   if(boolrandom[2])
		    	   b.draw(tx[5], (3*w/11)+(3*sdt), (h/2)+(12*sdt));
		    	   if(boolrandom[3])
		    	   b.draw(tx[5], (4*w/11)+(17*sdt), (h/2));
		    	   if(boolrandom[4])
		    	   b.draw(tx[5], (5*w/11)+(12*sdt), (h/2)+(19*sdt));
		    	   if(boolrandom[5])
		    	   b.draw(tx[5], (6*w/11)-(2*sdt), (h/2)-(10*sdt));
		    	   if(boolrandom[6])
		    	   b.draw(tx[5], (7*w/11)-(11*sdt), (h/2)+(22*sdt));
		    	   if(boolrandom[7])
		    	   b.draw(tx[5], (7*w/11)+(15*sdt), (h/2)+(5*sdt));
		    	   if(boolrandom[8])
		    	   b.draw(tx[5], (8*w/11)-(8*sdt), (h/2)-(30*sdt));
		    	   if(boolrandom[9])
		    	   b.draw(tx[5], (9*w/11)+(18*sdt), (h/2)+(5*sdt));
		    	   if(boolrandom[10])
		    	   b.draw(tx[5], (8*w/11)+(16*sdt), (h/2)-(7*sdt));
		    	    
		    	break;
		    case 3:
		    	     // Arena 3 runs three pulses at full interpolation: slot 1 up 0.0005 and down
		    	     // 0.0008, slot 2 up 0.0005 and down 0.0006, slot 3 up 0.0006 and down 0.0004.
		    	     if(scale[1]==false)
		    	     {
		    	     motion[1]+=0.0005f*interpolation;
		    	     if(motion[1]>1.1f)
		    	     {
		    	    	motion[1]=1.1f;
		    	    	scale[1]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[1]-=0.0008f*interpolation;
		    	    	 if(motion[1]<=1.0f)
		    	    	 {
		    	    		motion[1]=1.0f; 
		    	    		scale[1]=false;
		    	    	 }
		    	     }
		    	     

		    	     if(scale[2]==false)
		    	     {
		    	      motion[2]+=0.0005f*interpolation;
		    	      if(motion[2]>1.1f)
		    	      {
		    	    	  motion[2]=1.1f;
		    	    	  scale[2]=true;
		    	      } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[2]-=0.0006f*interpolation;
		    	    	 if(motion[2]<=1.0f)
		    	    	 {
		    	    	   motion[2]=1.0f; 
		    	    	   scale[2]=false;
		    	    	 }
		    	     }
		    	    if(scale[3]==false)
		    	    {
		    	    motion[3]+=0.0006f*interpolation;
		    	    if(motion[3]>1.1f)
		    	    {
		    	    	motion[3]=1.1f;
		    	    	scale[3]=true;
		    	    } 
		    	    }
		    	    else 
		    	    {
		    	    	motion[3]-=0.0004f*interpolation;
		    	    	if(motion[3]<=1.0f)
		    	    	{
		    	    		motion[3]=1.0f; 
		    	    		scale[3]=false;
		    	    	}
		    	    }
		    	    //Right flag series   
		    	     b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,tx[4].getHeight(),tx[4].getWidth(),tx[4].getHeight(),1,motion[2], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
		    	     // tx[2] hangs just below the flag tx[4] at the right edge and pulses in
		    	     // height with motion[3].
		    	     b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()-tx[2].getHeight(),0,0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[3], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
		      	     // tx[0] is anchored at the top-left and grows upward from its bottom edge
		      	     // with motion[1].
		      	     b.draw(tx[0], 0, h-tx[0].getHeight(), 0,0,tx[0].getWidth(),tx[0].getHeight(), 1,motion[1], 0, 0, 0, tx[0].getWidth(),  tx[0].getHeight(),false,false);
		      	     // tx[1] sits half its height above the bottom edge on the right and pulses in
		      	     // width; tx[3] on the next line mirrors it on the left and pulses in height.
		      	     // Both are driven by motion[3].
		      	     b.draw(tx[1], w-tx[1].getWidth(), 0.5f*tx[1].getHeight(), 0,0,tx[1].getWidth(),tx[1].getHeight(), motion[3],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		      	     b.draw(tx[3], 0, 0.6f*tx[3].getHeight(), 0,0,tx[3].getWidth(),tx[3].getHeight(), 1,motion[3], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
		    	    
		      	     // The river band is drawn after the pulsing layers, so it covers any of them
		      	     // that overlap it.
		      	     b.draw(t.riverui, 0, ((h/2)-(t.riverui.getHeight()/2)));
		    	    // Same scrolling rule as arena 1, but without the sdt lift above the river
		    	    // band.
		    	    if(motion[0] < (480)+tx[6].getWidth())
					{
		    	        b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2)));
		    	        motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();		
		    	break;
		    case 4:
		    	// Arena 4 uses the same pulse rates and layer placement as arena 3, except that
		    	// tx[2]'s origin is its bottom-right corner.
		    	if(scale[1]==false)
	     	    {
	     	     motion[1]+=0.0005f*interpolation;
	     	     if(motion[1]>1.1f)
	     	     {
	     	    	motion[1]=1.1f;
	     	    	scale[1]=true;
	     	     } 
	     	     }
	     	     else 
	     	     {
	     	    	 motion[1]-=0.0008f*interpolation;
	     	    	 if(motion[1]<=1.0f)
	     	    	 {
	     	    		motion[1]=1.0f; 
	     	    		scale[1]=false;
	     	    	 }
	     	     }
	     	     

	     	     if(scale[2]==false)
	     	     {
	     	      motion[2]+=0.0005f*interpolation;
	     	      if(motion[2]>1.1f)
	     	      {
	     	    	  motion[2]=1.1f;
	     	    	  scale[2]=true;
	     	      } 
	     	     }
	     	     else 
	     	     {
	     	    	 motion[2]-=0.0006f*interpolation;
	     	    	 if(motion[2]<=1.0f)
	     	    	 {
	     	    	   motion[2]=1.0f; 
	     	    	   scale[2]=false;
	     	    	 }
	     	     }
	     	    if(scale[3]==false)
	     	    {
	     	    motion[3]+=0.0006f*interpolation;
	     	    if(motion[3]>1.1f)
	     	    {
	     	    	motion[3]=1.1f;
	     	    	scale[3]=true;
	     	    } 
	     	    }
	     	    else 
	     	    {
	     	    	motion[3]-=0.0004f*interpolation;
	     	    	if(motion[3]<=1.0f)
	     	    	{
	     	    		motion[3]=1.0f; 
	     	    		scale[3]=false;
	     	    	}
	     	    }
		    	//Right flag series   
	     	   b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,tx[4].getHeight(),tx[4].getWidth(),tx[4].getHeight(),1,motion[2], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
	     	   b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()-tx[2].getHeight(),tx[2].getWidth(),0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[3], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
	     	   b.draw(tx[0], 0, h-tx[0].getHeight(), 0,0,tx[0].getWidth(),tx[0].getHeight(), 1,motion[1], 0, 0, 0, tx[0].getWidth(),  tx[0].getHeight(),false,false);
	     	   b.draw(tx[1], w-tx[1].getWidth(), 0.5f*tx[1].getHeight(), 0,0,tx[1].getWidth(),tx[1].getHeight(), motion[3],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
	     	   b.draw(tx[3], 0, 0.6f*tx[3].getHeight(), 0,0,tx[3].getWidth(),tx[3].getHeight(), 1,motion[3], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
        	   
	     	   // tx[6] is drawn here under the river band on every frame, including frames just
	     	   // after motion[0] is reset, and again above the band by the branch below while in
	     	   // range.
	     	   b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2))); 
	     	   b.draw(t.riverui, 0, ((h/2)-(t.riverui.getHeight()/2)));
	     	   if(motion[0] < (480)+tx[6].getWidth())
					{
	     		   b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2)));
	     		    motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();
		    	break;
		    default:
		    	break;
		    }
	}
	/**
	 * Returns a display name picked uniformly from a fixed list.
	 */
	public String getRandomPlayerName() 
	{
		int val;
		final String[] names={
				"David Mechanic","Tora Fighter","Deadly Kevin","Andrew Walsh","KiLler BoY","LiTTlE tOy","JD","Black Tiger","Horse Rider","Bigg Boss","Kindy","Megan","Sunny","S Ji","PEEKA","GOTCHA","Phillip","PICKAchu","Papa Smurf","32 Pixels","Pepper Leg","C4","Houston","Pinball","Wizard","Genius","Hyper","Pluto","Alpha","Jester","Pogue","Jigsaw","Angler","Joker","Psycho","Thinker","BattleKing","Judge","Pusher","RiffRaff","Blunder","AlfaForce","RoadLord","Brownie","Keystone","Roodie","Bowler","Kickstart","Sandbox","Breadmaker","KillSwitch","Scrapper","Kingfisher","Screwtape","Buckshot","Kitchen","Chocolate","Bugger","Knuckles","Shadow","Cabbie","Killer","Gladiator","Candy","Liquid","Shooter","Capital","Cobra","Captain","General","Skull","Charger","Lord","SkyBully","LordMachin","MadMachine","SnakeEyes","Thunder","MadJack","SnowFlake","Chuckles","MadRascal","SKing","Commando","Manimal","Speedwell","CoolWhip","Marbles","SpiderG","Cosmo","Married","Springheel","CrashKing","Marshmallow","Scotch","TestRide","Mental","Wheatish","CrazyF","Mercury","SugarMan","CrissX","Midas","Suicide","Thread","Midnight","Cujo","Swerve","Mindless","Bobcat","Dangle","Mr44","DarkDay","Fabulous","Stallion","Hawk","GadgetBoy","ChinaWall","Mr Lucky","The Dude","Digger","Peppermint","The Mouse","Mr SPY","RedPotato","Cocktail","Wholesome","Thrasher","Dredd","MudPie","Toroy","Dropkick","Toolmaker","DropStone","Murmur","ToughNut","Drugstore","Nacho","Trip","Sweep","Natural","Electric","Necromancer","Twitch","FastDraw","Nessie","Warrior","Flakes","NewCycle","Voluntary","Flint","Nickname","Vortex","Freak","Nightmare","Washer","GasMan","Trainer","DomDave","Glyph","Winter","Wheels","DDigger","Oranges","WoodMan","Guilotine","Regret","WooWoo","Gunhawk","MrKing","YellowSky","Kingdom","Osprey","ZeroWar","AngryMonk","Overrun","ZDragon"
				};
		// getRandom excludes names.length, so val is a valid index from 0 to names.length-1.
		val=getRandom(0, names.length);
		// fall back to a second pick if the first one is out of range
		if(val>=names.length){
			val=getRandom(4, names.length-4);
		}
		
		return names[val];
	}
	
	/**
	 * Plays the sound only when the stored sound-effect setting is on; sfx must not be null then,
	 * since play is called on it directly.
	 */
	public void playSFX(Sound sfx,Database d) 
	{
		if (d.isSFXOn()) sfx.play();
	}
	
	/**
	 * When music is enabled, starts the track and marks it looping; otherwise the call does
	 * nothing.
	 */
	public void playMusic(Music music,Database d) 
	{
		if (d.isMusicOn()) 
		{
            music.play();
            music.setLooping(true);
		}
	}
	
	/**
	 * Same gate as playMusic, but the Music's looping flag is left as it is, so a track set to
	 * loop earlier keeps looping.
	 */
	public void playMusicSingle(Music music,Database d) 
	{
		if (d.isMusicOn()) 
		{
            music.play();
		}
	}
	
	
	/**
	 * Stops the track only while music is enabled; if the setting is off the call does nothing,
	 * even when the track is playing.
	 */
	public void stopMusic(Music music,Database d) 
	{
		if (d.isMusicOn()) 
		{
           music.stop();
		}
	}
	
	/**
	 * When sound effects are on, plays one of four voice clips with equal chance: getRandom(1, 5)
	 * yields 1 to 4, one value per case.
	 */
	public void playVoice(SoundAsset a,Database d) 
	{
		if (d.isSFXOn()) 
		{
			
			int rand=getRandom(1,5);
			switch(rand)
			{
			case 1:
				 a.voice_1.play();
				break;
			case 2:
				a.voice_2.play();
				break;
			case 3:
				 a.voice_3.play();
				break;
			case 4:
				a.voice_4.play();
				break;
			}
         
		}
	}

	/**
	 * Tower hit points by card level. Each level is the previous one times 1.1 with the fraction
	 * dropped, from 2400 at level 1 to 5656 at level 10 and above; for example 2904 × 1.1 = 3194.4
	 * gives 3194. Levels 0 and below keep the starting 4800.
	 */
	public int getMainTowerHP(int levelcard)
	{
		int HP=4800;

		if(levelcard==1)HP=2400;
		else
		if(levelcard==2)HP=2640;
		else
		if(levelcard==3)HP=2904;
		else
			if(levelcard==4)HP=3194;
			else
				if(levelcard==5)HP=3513;
				else
					if(levelcard==6)HP=3864;
					else
						if(levelcard==7)HP=4250;
						else
							if(levelcard==8)HP=4675;
							else
								if(levelcard==9)HP=5142;
								else
								if(levelcard>=10)HP=5656;

		return HP;
	}
	/**
	 * Cards available per arena, rising by 2: 5, 7, 9 and 11 for arenas 1 to 4. Any other arena
	 * gives 0.
	 */
	public int getMaxAvailableCardInArena(int arena)
	{
		int val = 0;
		switch(arena)
		{
		case 1:val=5;
			break;
		case 2:val=7;
		break;
		case 3:val=9;
		break;
		case 4:val=11;
		break;
		}
		return val;
	}
/**
 * Name for power card ids 0 to 6; any other id gives an empty string.
 */
public String getPowerCardName(int id)
{
	String val="";
	
	switch(id)
	{
	case 0:val="Rage";
	break;
	case 1:val="Freeze";
	break;
	case 2:val="Fireball";
	break;
	case 3:val="AirStrike";
	break;
	case 4:val="Heal";
	break;
	case 5:val="Lightning";
	break;
	case 6:val="Poision";
	break;
	}
	return val;
}

/**
 * Value for levels 1 to 9, growing from 5 to 8000; level 10 and above, like 0 or negatives, return
 * 0.
 */
public long getUpgradeValue(int level)
{
	long value = 0;
	switch(level)
	{
	case 1:value=5;
	break;
	case 2:value=20;
	break;
	case 3:value=50;
	break;
	case 4:value=150;
	break;
	case 5:value=400;
	break;
	case 6:value=1000;
	break;
	case 7:value=2000;
	break;
	case 8:value=4000;
	break;
	case 9:value=8000;
	break;
	}
	return value;
}
/**
 * XP cap per level: 20, 50, 100, 200, 400, 1000, 2000, 5000 and 10000 for levels 1 to 9, and 30000
 * from level 10 on. Levels below 1 keep the starting 20.
 */
public int getXPMax(int lv){
	
	int xpmax=20;
	if(lv==1)xpmax=20;
	else
	if(lv==2)xpmax=50;
	else
	if(lv==3)xpmax=100;
	else
	if(lv==4)xpmax=200;
	else
	if(lv==5)xpmax=400;
	else
	if(lv==6)xpmax=1000;
	else
	if(lv==7)xpmax=2000;
	else
	if(lv==8)xpmax=5000;
	else
	if(lv==9)xpmax=10000;
	else
	if(lv>=10)xpmax=30000;
	
	return xpmax;
}
/**
 * Value for levels 1 to 9, from 6 up to 800; every other level returns 0.
 */
public long getxponCardUpgrade(int level)
{
	long value = 0;
	switch(level)
	{
	case 1:value=6;
	break;
	case 2:value=10;
	break;
	case 3:value=25;
	break;
	case 4:value=50;
	break;
	case 5:value=100;
	break;
	case 6:value=200;
	break;
	case 7:value=400;
	break;
	case 8:value=600;
	break;
	case 9:value=800;
	break;
	}
	return value;
}}
