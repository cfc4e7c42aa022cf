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

public class Utils {
    static ActivityInterface activityinterfacestatic;
    public static int arena;
    public static String snap = "sn2";
    private long diffstate;
    private long elapsedtime;
    INFANT currenttype = INFANT.NONE;
    float lifeTime = 1.0F;
    float elapsed = 0.0F;
    private Interpolation easoutback = Interpolation.circle;
    private float[] motion = {0.0F, 1.0F, 1.0F, 1.0F};
    private boolean[] scale = {false, false, false, false};
    private Random random = new Random();
    private boolean[] boolrandom = {false, false, false, false, false, false, false, false, false, false, false};

    /**
     * Returns null if opening or reading fails, and "" for an empty file.
     */
    public String readFile(FileHandle handle){
        String content = null;
        try {
            InputStream stream = handle.read();
            content = convertStreamToString(stream);
            stream.close();
        } catch (Exception e) {}
        return content;
    }

    private String convertStreamToString(InputStream stream){
        // "\\A" matches only the start of input, so next() returns the whole stream
        Scanner scanner = new Scanner(stream);
        Scanner delimited = scanner.useDelimiter("\\A");
        String content = delimited.hasNext() ? delimited.next() : "";
        delimited.close();
        scanner.close();
        return content;
    }

    /**
     * Arenas other than 1..3, including 0 and negatives, fall back to the arena 4 icon.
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
     * Splits moneytobeadded into nparts random parts whose total is always moneytobeadded. An
     * nparts of 0 throws ArithmeticException.
     */
    public int[] getUnequalparts(int moneytobeadded,int nparts){

        int[] arr = new int[nparts];

        int avg = moneytobeadded/nparts;

        int middle = (int)(avg);

        // Compound assignment multiplies as float and truncates back to int, so this halves avg,
        // rounding down.
        middle *=0.5f;

        // Keeps the lower bound at least 1 so no part is drawn as 0.
        if(middle==0){
            middle= 1;
        }

        int average =0;

        for(int i =0;i<arr.length;i++){

            // Each part is drawn from middle to avg inclusive. With 100 split in 4, avg is 25 and
            // middle is 12, so parts fall in 12..25.
            arr[i] = getRandom(middle,avg+1);
            average += arr[i];
        }
        // Whatever the drawn parts leave over goes to one random part. For example, parts summing
        // to 70 give one part an extra 30.
        int randindex = getRandom(0,nparts);
        arr[randindex] = arr[randindex] + (moneytobeadded - average);



        return arr;
    }
    /**
     * Returns 1 with a chance of 4/9 × 1/4 = 1/9, otherwise 0. getRandom(1,2) always yields 1, so
     * the third draw never returns 0.
     */
    public int getRareCase(){

        int val = getRandom(1,10);

        if(val>=5){

            return 0;
        }

        int val2 = getRandom(1,5);

        if(val2>=2){

            return 0;
        }

        int val3 = getRandom(1,2);

        if(val3==1){
            return 1;
        }

        return 0;

    }

    /**
     * Picks how many entries of listens to use, with the range moving upward as progress grows.
     * When the list is not empty, the result is at most listens.size().
     */
    public int getFraction(int progress,ArrayList<InfantryInfo> listens){
        int val =0;
        // One more than the size, because getRandom's upper bound is exclusive. Capping contlimit
        // at this value lets val reach listens.size().
        int listaize = listens.size()+1;




        // Up to 10 progress, val runs from 1 to progress.
        if(progress<=10){
            val = getRandom(1,progress+1);
        }else if(progress>10 && progress<=20){
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(1,contlimit);
        }else if(progress>20 && progress<=50){

            Database database = new Database();
            if(database.getTutorialProgress()==1){
                // Always 2 while tutorial progress is 1.
                val = getRandom(2,3);
            }else{

                int contlimit = 7;

                if(contlimit>listaize){
                    contlimit = listaize;
                }
                val = getRandom(2,contlimit);
            }
        }else if(progress>50 && progress<=120){
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(2,contlimit);
        }else if(progress>120 && progress<=200){
            int contlimit = 7;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(3,contlimit);
        }else if(progress>200){
            int contlimit = 6;

            if(contlimit>listaize){
                contlimit = listaize;
            }
            val = getRandom(3,contlimit);
        }

        // Redraws in 1..size-1, or 1 for a single entry, since getRandom excludes its upper bound.
        if(val>listens.size()){
            val = getRandom(1,listens.size());
        }

        return val;


    }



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
     * Order follows the iteration order of the map from getInfoMap.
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
     * gameTexture.bg needs at least 4 entries, because arenas outside 1..3 use bg[3].
     */
    public Texture getArenaBg(int arena, GameTexture gameTexture){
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
     * arr[0] holds the coin text and arr[1] the card count, matching the getChestData amounts.
     * Only battle numbers 1..3 fill them. Numbers of 4 and above (clamped to 4), values below 1,
     * FREE and BRAVERY leave both entries null.
     */
    public String[] getOrdinaryBattleChestData(CHEST_TYPE chest_type,int battlenumber) {

        String[] arr = new String[2];


        if(battlenumber>4){
            battlenumber = 4;
        }


        switch (chest_type) {
            case FREE:
                break;
            case SILVER:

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
            case BRAVERY:


                break;

        }


        return arr;
    }

    /**
     * Amounts depend on the static arena field. For arenas other than 1..3, the fields keep the
     * values new ChestData() gives them.
     */
    public ChestData getChestData(CHEST_TYPE chest_type) {

        ChestData chestData = new ChestData();


        switch (chest_type) {
            case FREE:

                if(arena==1){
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

    public CHEST_TYPE getChestForBattle() {


        // Chest choice indexes this array, so indexes 2..5 depend on the declaration order SILVER,
        // GOLD, GIANT, MAGICAL. Reordering CHEST_TYPE changes which chest is handed out.
        CHEST_TYPE[] TYPES = CHEST_TYPE.values();

        CHEST_TYPE chest_type = CHEST_TYPE.SILVER;

        Database db = new Database();

        int lastSilverChestNumber = db.getLastSilverChestNumber();
        int lastGoldChestNumber = db.getLastGoldChestNumber();
        int lastGiantChestNumber = db.getLastGiantChestNumber();
        int lastMagicalChestNumber = db.getLastMagicalChestNumber();

        int sum = lastSilverChestNumber+lastGoldChestNumber+lastGiantChestNumber+lastMagicalChestNumber;

        // When the four stored counters add up to exactly 240, the super magical chest is given,
        // and setChestNumber then resets every counter.
        if(sum==240){
            chest_type = CHEST_TYPE.SUPER_MAGICAL;
        }else{

            if(db.getTutorialProgress()==1){
                // tutorial chest is not counted
                return CHEST_TYPE.MAGICAL;
            }else{

                int index = 2;

                // Gold replaces silver after every fourth silver chest, as long as gold has not
                // yet reached silver/4 and is not at 52. For example, 8 silvers and 1 gold gives
                // 8/4 = 2, which differs from 1, so gold comes next.
                if(lastSilverChestNumber%4==0&&lastSilverChestNumber!=0){
                    if((lastSilverChestNumber/4)!=lastGoldChestNumber&&lastGoldChestNumber!=52){
                        index = 3;
                    }
                }

                // Giant is given once the total passes 30 per giant already given (31, 61, 91,
                // 121), stops once 4 have been given, and is never given in a battle that got
                // gold. Magical follows the same rule with steps of 48 and is only checked when
                // giant is not chosen.
                if(sum >(30*(lastGiantChestNumber+1))&&lastGiantChestNumber!=4&&(index!=3)){
                    index = 4;
                }else if(sum >(48*(lastMagicalChestNumber+1))&&lastMagicalChestNumber!=4&&index!=3){
                    index = 5;
                }

                chest_type = TYPES[index];

            }
        }

        // Counts the chosen chest so the next call sees the updated totals.
        setChestNumber(chest_type,db);

        return chest_type;

    }

    /**
     * FREE and BRAVERY are not counted. SUPER_MAGICAL clears the database with deleteall before
     * zeroing the four counters.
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

                db.setLastSilverChestNumber(0);
                db.setLastGoldChestNumber(0);
                db.setLastGiantChestNumber(0);
                db.setLastMagicalChestNumber(0);

                break;

        }


     }



    /**
     * Returns a value from min up to but excluding max. For example, getRandom(1,10) yields 1..9
     * and getRandom(2,3) always yields 2. Callers pass max+1 where the top value should be
     * reachable.
     */
    private int getRandom(int min, int max){
        int rand = (int) (Math.random() * (max-min)) + min;

        return rand;
    }

    /**
     * getChestForBattle picks chests by ordinal from values(), so the order of these constants is
     * part of the chest schedule.
     */
    public enum CHEST_TYPE {
        FREE,BRAVERY, SILVER,GOLD,GIANT,MAGICAL,SUPER_MAGICAL
    }



    /**
     * Also sets currenttype as a side effect. Unmatched indexes return "Demo" and leave
     * currenttype unchanged.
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

}
