/*
 * Stores the game's state in one text file, gs.db, under the app's external files directory, and
 * rebuilds the infantry map and a listener from it. The file holds one JSON record per line.
 * Infantry records come first, each ending in "=??=". Power cards, chests, slots and one game-info
 * record follow, each ending in "##". getSavedInfantryInfo reads the file, seeding it with
 * defaults when it is empty, and getParseData splits the text on those markers and hands the
 * parsed objects to a SavedDataListener; the update*content methods rewrite one record by matching
 * its old JSON line exactly, then push the whole file text to GoogleAPI.saveGameState.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

/**
 * Has no fields: each public method finds gs.db again from Gdx.app's type, so an instance carries
 * nothing between calls and the file is the only shared state.
 */
public class IOHandler {

    /**
     * Receives the records parsed from the last section of gs.db. getParseData calls
     * chestInformation, slotInformation, gameInformation and setPowerUpInformation in that order,
     * and any array element or the game info can be null when its record fails to parse.
     */
    public interface SavedDataListener {
        void chestInformation(Chest[] chests);

        void gameInformation(GameInfo info);

        void setPowerUpInformation(PowerCard[] powerCards);

        void slotInformation(SlotInfo[] slotInfos);
    }

    /**
     * Loads gs.db into the map and the listener, writing the defaults first if the file is empty.
     * Every exception is caught and logged. On a platform other than Android or Desktop, filedata
     * stays null and the method stops there without calling the listener.
     */
    public void getSavedInfantryInfo(CharacterInfoMap infoMapForInfantry, SavedDataListener listener) {
        try {

            FileHandle filedata = null;

            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                filedata = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                filedata = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            // The directory is created before createNewFile below, which throws an IOException
            // when the parent directory does not exist.
            if (filedata.exists() == false) {
                filedata.mkdirs();
            }

            FileHandle dbHandle = Gdx.files.external(filedata.path() + "/gs.db");

            // A freshly created file is empty and reads back as the empty string, which sends
            // control to the default-seeding branch.
            if (dbHandle.exists() == false) {
                dbHandle.file().createNewFile();
            }

            String fileData = readFile(dbHandle);
            // readFile returns null only when opening or reading threw; the method then ends
            // without touching the map or calling the listener.
            if (fileData == null) return;
            if (fileData.isEmpty()) {
                Log.log("filedata2 empty");
                // IntializeBasic sets the defaults on the map's own InfantryInfo objects before
                // they are appended to the file, so the map needs no reparse; the file is read
                // again only so getParseData sees the records just written.
                getAllCharacterDefaultInfos(infoMapForInfantry, dbHandle, false);
                fileData = readFile(dbHandle);
            }
            else {
                Log.log("filedata2 not empty :" + fileData);
                // A non-empty file replaces every map value with the infantry record parsed from
                // it; a bad record throws and skips the listener.
                setAllCharacterInfos(infoMapForInfantry, fileData, dbHandle);
            }
            // Runs in both branches, so the listener gets its power card, chest, slot and game
            // records from the same text the map was filled from.
            getParseData(fileData, listener);

        } catch (Exception e) {
            Log.log("getSavedInfantryInfo exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Applies a saved-state string in the gs.db layout to the map and the listener. It makes sure
     * the directory and gs.db exist but leaves the file's contents as they are;
     * savedatafromGoogleFile is the method that writes a whole saved string. A parse failure
     * outside the guarded steps of getParseData is logged and stops before the listener is called.
     */
    public void setSavedData(CharacterInfoMap infoMapForInfantry, String savedData, SavedDataListener listener) {
        try {

            FileHandle filedata = null;

            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                filedata = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                filedata = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            if (filedata.exists() == false) {
                filedata.mkdirs();
            }

            FileHandle dbHandle = Gdx.files.external(filedata.path() + "/gs.db");
            if (dbHandle.exists() == false) {
                dbHandle.file().createNewFile();
            }

            setAllCharacterInfos(infoMapForInfantry, savedData, dbHandle);
            getParseData(savedData, listener);
        } catch (Exception e) {
            Log.log("setSavedData exception :" + e.getLocalizedMessage());
        }

    }

    /**
     * For each map entry it parses the section at index type minus one, so an entry of type 3
     * takes splits[2], and swaps in the whole new object with entry.setValue. A type with no
     * matching section, or JSON that fails to parse, throws out of this method to the public
     * caller's catch.
     */
    private void setAllCharacterInfos(CharacterInfoMap infoMapForInfantry, String fileData, FileHandle file) {
        if (fileData != null) {
            // The question marks are escaped because split takes a regex; the pattern matches the
            // literal =??= written after each infantry record.
            String[] splits = fileData.split("=\\?\\?=");
            for (Map.Entry<String, InfantryInfo> entry : infoMapForInfantry.getInfoMap().entrySet()) {
                InfantryInfo info = readDefaultFile(splits[entry.getValue().getTypeofinfant() - 1]);
                entry.setValue(info);
            }
        }
    }

    /**
     * Only the last =??= section is read here. With N infantry records there are N+1 parts, and
     * the last one holds every ## record. Splitting it on ## leaves each record with the newline
     * that followed the previous marker in front of it, plus one trailing part after the game
     * record.
     */
    private void getParseData(String fileData, SavedDataListener listener) {
        String[] datas = fileData.split("=\\?\\?=");
        // Last section: power cards (0-6), chests (7-10), slots (11-14), game info (15)
        String[] data = datas[datas.length - 1].split("##");

        PowerCard[] powerCards = new PowerCard[7];
        // The power cards share one guard. If data has fewer than 7 parts, the out-of-range index
        // ends the loop and the rest of the array stays null, while readDefaultPowerFile returns
        // null for a single record that fails to parse.
        try {
            for (int i = 0; i < powerCards.length; i++) {
                powerCards[i] = readDefaultPowerFile(data[i]);
            }
        } catch (Exception e) {
        }

        Chest[] chests = new Chest[4];
        // Chests and slots have no guard here: an index past the end of data throws out of
        // getParseData to the public caller's catch, and then no listener method is called.
        for (int i = 0; i < chests.length; i++) {
            chests[i] = readDefaultChestFile(data[i + 7]);
        }

        SlotInfo[] slotInfos = new SlotInfo[4];
        for (int i = 0; i < slotInfos.length; i++) {
            slotInfos[i] = readDefaultSlotFile(data[i + 11]);
        }

        GameInfo gameInfo = null;
        // A missing data[15] leaves gameInfo null instead of ending the method, so the listener
        // still receives the other records.
        try {
            gameInfo = readDefaultGameFile(data[15]);
        } catch (Exception e) {
        }

        listener.chestInformation(chests);
        listener.slotInformation(slotInfos);
        listener.gameInformation(gameInfo);
        listener.setPowerUpInformation(powerCards);
    }

    /**
     * With isNew false, the full default file is appended through the private overload, which is
     * the path getSavedInfantryInfo takes; true goes to getAllCharacterDefaultInfosnew.
     */
    public void getAllCharacterDefaultInfos(CharacterInfoMap infoMapForInfantry, FileHandle file,
                                            boolean isNew) {
        if (isNew == false) {
            getAllCharacterDefaultInfos(infoMapForInfantry, file);
        }
        else {

            getAllCharacterDefaultInfosnew(infoMapForInfantry, file);
        }
    }

    /**
     * Appends a complete default gs.db in the order getParseData expects: infantry records, seven
     * power cards, four chests, four slots, then the game info. Every record is written in append
     * mode, so this is meant for an empty file; on a non-empty one the defaults would land after
     * the existing text.
     */
    private void getAllCharacterDefaultInfos(CharacterInfoMap infoMapForInfantry, FileHandle file) {
        Map<String, InfantryInfo> infoMap = infoMapForInfantry.getInfoMap();

        Integer[] chestlvl = new Integer[]{1, 2, 3, 4};
        int size = infoMap.keySet().size();
        // Keys are looked up as infant1 through infantN, where N is the map size, so the map must
        // use exactly those keys. A missing key returns null, and the field read on the next line
        // then throws.
        for (int i = 1; i <= size; i++) {
            InfantryInfo info = infoMap.get("infant" + i);
            // Types 1 to 4 start opened.
            if (info.type_of_infant == 1 || info.type_of_infant == 2 || info.type_of_infant == 3
                || info.type_of_infant == 4) info.setOpened(true);
            IntializeBasic(info);
            // This must run after IntializeBasic, which sets machine type 0 for types 12 to 14;
            // setting 1 before it would be overwritten. Types 15 and 16 already get 1 there.
            if (info.type_of_infant == 12 || info.type_of_infant == 13 || info.type_of_infant == 14
                || info.type_of_infant == 15 || info.type_of_infant == 16)
                info.setMachine_type(1);
            // Records are appended in key order, so the infantry sections in the file follow
            // infant1, infant2 and so on.
            writeDefaultFile1(file, info);

        }

        try {
            // Arrays.asList is a fixed-size view backed by chestlvl, so shuffling the list
            // reorders chestlvl in place. toArray then copies into that same array, which is
            // already the right size. The result is the levels 1 to 4 in random order, one for
            // each slot below.
            List<Integer> list = Arrays.asList(chestlvl);
            Collections.shuffle(list);
            chestlvl = list.toArray(chestlvl);
        } catch (Exception e) {
        }

        // The seven power cards are written in this order, and getParseData reads them back by
        // position 0 to 6, so adding or removing one here shifts every later index in the ##
        // section.
        PowerCard powerCard = new PowerCard(1000, 10, 25, 0.5f, 0, true);
        writeDefaultFile5(file, powerCard);

        PowerCard powerCard1 = new PowerCard(4000, 10, 25, 0.5f, 1, true);
        writeDefaultFile5(file, powerCard1);

        PowerCard powerCard2 = new PowerCard(4000, 0, 25, 0.5f, 2, false);
        writeDefaultFile5(file, powerCard2);

        PowerCard powerCard3 = new PowerCard(6000, 0, 25, 0.5f, 3, false);
        writeDefaultFile5(file, powerCard3);

        PowerCard powerCard4 = new PowerCard(6000, 6, 15, 0.5f, 4, false);
        writeDefaultFile5(file, powerCard4);

        PowerCard powerCard5 = new PowerCard(8000, 0, 25, 0.5f, 5, false);
        writeDefaultFile5(file, powerCard5);

        PowerCard powerCard6 = new PowerCard(8000, 6, 15, 0.5f, 6, false);
        writeDefaultFile5(file, powerCard6);

        // Four default chests, which take the loop index as their fourth argument; in the file
        // they sit at data positions 7 to 10.
        for (int i = 0; i < 4; i++) {
            Chest chest = new Chest(false, 0, 1, 1, i, 0L);
            writeDefaultFile2(file, chest);
        }

        // Each slot takes one shuffled level. If chestlvl came out as {3, 1, 4, 2}, the first slot
        // gets 3 and the fourth gets 2.
        SlotInfo slotInfo_1 = new SlotInfo(0, chestlvl[0], 0, true);
        writeDefaultFile3(file, slotInfo_1);

        SlotInfo slotInfo_2 = new SlotInfo(0, chestlvl[1], 1, true);
        writeDefaultFile3(file, slotInfo_2);

        SlotInfo slotInfo_3 = new SlotInfo(1, chestlvl[2], 2, true);
        writeDefaultFile3(file, slotInfo_3);

        SlotInfo slotInfo_4 = new SlotInfo(1, chestlvl[3], 3, true);
        writeDefaultFile3(file, slotInfo_4);

        // The game info is written last, so it lands at data[15] after the fifteen power card,
        // chest and slot records.
        GameInfo gameInfo = new GameInfo(500, 50, 1, 1, 0, 0, "Player");

        writeDefaultFile4(file, gameInfo);
    }

    private int getRandom(int start, int end) {
        return start + (new Random().nextInt()) % (end - start + 1);
    }

    private int getNewNum(int[] array, int num) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == num) {
                getNewNum(array, num);
                break;
            }
        }
        return 0;
    }

    private int recurseforNewNumber(int[] array) {
        return 0;
    }

    /**
     * Sets basic stats on the map's InfantryInfo objects, opens types 1 and 2, and gathers JSON
     * strings for the infantry, four chests and six slots into dataWriteList; any exception is
     * swallowed.
     */
    private void getAllCharacterDefaultInfosnew(CharacterInfoMap infoMapForInfantry, FileHandle file) {
        try {

            Map<String, InfantryInfo> infoMap = infoMapForInfantry.getInfoMap();

            List<String> dataWriteList = new ArrayList<String>();

            for (Map.Entry<String, InfantryInfo> entry : infoMap.entrySet()) {
                InfantryInfo infantryInfo = entry.getValue();

                // IntializeBasic never touches the opened flag, so the setOpened call below can
                // come after it.
                IntializeBasic(infantryInfo);

                if (infantryInfo.type_of_infant == 1 || infantryInfo.type_of_infant == 2)
                    infantryInfo.setOpened(true);
                String infoJsonValue = new Json().toJson(infantryInfo, InfantryInfo.class) + "=??=";
                dataWriteList.add(infoJsonValue);
            }

            for (int i = 0; i < 4; i++) {
                Chest chest = new Chest(false, 0, 1, 1, i, 0L);
                String chestJsonValue = new Json().toJson(chest, Chest.class) + "##";
                dataWriteList.add(chestJsonValue);
            }

            Json json = new Json();

            SlotInfo slotInfo1 = new SlotInfo(0, 1, 0, true);
            String slot1JsonValue = json.toJson(slotInfo1, SlotInfo.class) + "##";
            dataWriteList.add(slot1JsonValue);

            SlotInfo slotInfo2 = new SlotInfo(0, 0, 1, false);
            String slot2JsonValue = json.toJson(slotInfo2, SlotInfo.class) + "##";
            dataWriteList.add(slot2JsonValue);

            SlotInfo slotInfo3 = new SlotInfo(1, 2, 2, true);
            String slot3JsonValue = json.toJson(slotInfo3, SlotInfo.class) + "##";
            dataWriteList.add(slot3JsonValue);

            SlotInfo slotInfo4 = new SlotInfo(1, 0, 3, false);
            String slot4JsonValue = json.toJson(slotInfo4, SlotInfo.class) + "##";
            dataWriteList.add(slot4JsonValue);

            SlotInfo slotInfo5 = new SlotInfo(2, 0, 4, false);
            String slot5JsonValue = json.toJson(slotInfo5, SlotInfo.class) + "##";
            dataWriteList.add(slot5JsonValue);

            SlotInfo slotInfo6 = new SlotInfo(2, 0, 5, false);
            String slot6JsonValue = json.toJson(slotInfo6, SlotInfo.class) + "##";
            dataWriteList.add(slot6JsonValue);

        } catch (Exception e) {
        }

    }

    /**
     * Resets an InfantryInfo to its starting stats by type number: XP and available XP go to 0,
     * and damage, restart, speed, strength, arena and machine type get per-type values. Types 6
     * and 7 leave hitspeed and lifetime as they were. Types 12 to 16 also leave radius and
     * number_of_fire_once untouched, and an unknown type changes nothing.
     */
    private void IntializeBasic(InfantryInfo infantryInfo) {
        switch (infantryInfo.getTypeofinfant()) {
            // Arena by type: 1 to 4 are arena 1, 5 and 6 arena 2, 7 and 8 arena 3, and 9 to 16
            // arena 4.
            case 1:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(125);
                infantryInfo.setRestart(6);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(1);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 2:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(56);
                infantryInfo.setRestart(5);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(1);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(2);
                break;
            case 3:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(72);
                infantryInfo.setRestart(3);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(1);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 4:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(84);
                infantryInfo.setRestart(4);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(1);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 5:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(90);
                infantryInfo.setRestart(4.2f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(2);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 6:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(46);
                infantryInfo.setRestart(2);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(2);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 7:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(51);
                infantryInfo.setRestart(2.5f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(3);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 8:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(60);
                infantryInfo.setRestart(5.5f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(3);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.5f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(2);
                break;
            case 9:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(49);
                infantryInfo.setRestart(2.8f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.3f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            case 10:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(35);
                infantryInfo.setRestart(1.5f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.3f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(2);
                break;
            case 11:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(86);
                infantryInfo.setRestart(3.9f);
                infantryInfo.setSpeed(2.5f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                infantryInfo.setRadius(0.3f);
                infantryInfo.setHitspeed(0);
                infantryInfo.setLifetime(0);
                infantryInfo.setNumber_of_fire_once(1);
                break;
            // Types 12 to 14 get machine type 0 here, and getAllCharacterDefaultInfos raises them
            // to 1 afterwards; 15 and 16 get 1 directly.
            case 12:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(300);
                infantryInfo.setRestart(2.5f);
                infantryInfo.setSpeed(1.2f);
                infantryInfo.setStrength(600);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                break;
            case 13:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(320);

                infantryInfo.setRestart(4);
                infantryInfo.setSpeed(2);
                infantryInfo.setStrength(450);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                break;
            case 14:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(300);
                infantryInfo.setRestart(2.5f);
                infantryInfo.setSpeed(1.0f);
                infantryInfo.setStrength(350);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(0);
                break;
            case 15:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(300);
                infantryInfo.setRestart(4f);
                infantryInfo.setSpeed(0.8f);
                infantryInfo.setStrength(550);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(1);
                break;
            case 16:
                infantryInfo.setAvailableXp(0);
                infantryInfo.setDamage(600);
                infantryInfo.setRestart(5f);
                infantryInfo.setSpeed(1.4f);
                infantryInfo.setStrength(750);
                infantryInfo.setXP(0);
                infantryInfo.setArena(4);
                infantryInfo.setMachine_type(1);
                break;
            default:
                break;
        }
    }

    /**
     * Appends one infantry record as JSON, then =??= and a newline, encoded in UTF-8. Keeping each
     * record on its own line is what lets updateContent match it as a whole line. A failed write
     * is only logged, so that record is simply missing from the file.
     */
    private void writeDefaultFile1(FileHandle newFile, InfantryInfo infantryInfo) {
        try {
            String infoJsonValue = new Json().toJson(infantryInfo, InfantryInfo.class) + "=??=\n";
            OutputStream os = newFile.write(true);// Boolean append

            os.write(infoJsonValue.getBytes("UTF-8"));
            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("Exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Appends a chest record ended by ## and a newline, the marker getParseData splits the last
     * section on.
     */
    private void writeDefaultFile2(FileHandle newFile, Chest chest) {
        try {
            String dataJsonValue = new Json().toJson(chest, Chest.class) + "##\n";
            OutputStream os = newFile.write(true);// Boolean append

            os.write(dataJsonValue.getBytes("UTF-8"));
            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("Exception :" + e.getLocalizedMessage());
        }

    }

    /**
     * Appends one slot line; the four slots are written back to back so they fill data positions
     * 11 to 14.
     */
    private void writeDefaultFile3(FileHandle newFile, SlotInfo slotInfo) {
        try {
            String dataJsonValue = new Json().toJson(slotInfo, SlotInfo.class) + "##\n";
            OutputStream os = newFile.write(true);// Boolean append

            os.write(dataJsonValue.getBytes("UTF-8"));
            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("Exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Appends the single game-info line, the last ## record in the file.
     */
    private void writeDefaultFile4(FileHandle newFile, GameInfo gameInfo) {
        try {
            String dataJsonValue = new Json().toJson(gameInfo, GameInfo.class) + "##\n";
            OutputStream os = newFile.write(true);// Boolean append

            os.write(dataJsonValue.getBytes("UTF-8"));
            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("Exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Appends a power card line; these open the ## section, so they must be written before any
     * chest.
     */
    private void writeDefaultFile5(FileHandle newFile, PowerCard powerCard) {
        try {
            String dataJsonValue = new Json().toJson(powerCard, PowerCard.class) + "##\n";
            OutputStream os = newFile.write(true);// Boolean append

            os.write(dataJsonValue.getBytes("UTF-8"));

            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("Exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Unlike the other readers this one has no catch: bad JSON throws to setAllCharacterInfos and
     * on to the public method's catch, which ends the load before the listener is called.
     */
    private InfantryInfo readDefaultFile(String valJson) {
        return new Json().fromJson(InfantryInfo.class, valJson);
    }

    /**
     * Logs and returns null when the text does not parse as a Chest, so the chest array handed to
     * the listener can hold null entries.
     */
    private Chest readDefaultChestFile(String valJson) {
        Chest chest = null;
        try {
            chest = new Json().fromJson(Chest.class, valJson);
        } catch (Exception e) {
            Log.log("message:" + e.getLocalizedMessage());
        }

        return chest;
    }

    /**
     * Same pattern for slots: null on a parse failure, never an exception.
     */
    private SlotInfo readDefaultSlotFile(String valJson) {
        SlotInfo slotInfo = null;
        try {
            slotInfo = new Json().fromJson(SlotInfo.class, valJson);
        } catch (Exception e) {
            Log.log("message:" + e.getLocalizedMessage());
        }
        return slotInfo;
    }

    private GameInfo readDefaultGameFile(String valJson) {
        GameInfo gameInfo = null;
        try {
            gameInfo = new Json().fromJson(GameInfo.class, valJson);
        } catch (Exception e) {
            Log.log("message:" + e.getLocalizedMessage());
        }

        return gameInfo;
    }

    private PowerCard readDefaultPowerFile(String valJson) {
        PowerCard powercard = null;
        try {
            powercard = new Json().fromJson(PowerCard.class, valJson);
        } catch (Exception e) {
            Log.log("message:" + e.getLocalizedMessage());
        }

        return powercard;
    }

    /**
     * Returns the whole file as one string: empty for an empty file, or null when opening or
     * reading throws. getSavedInfantryInfo treats null as a reason to stop and empty as a new
     * file.
     */
    private String readFile(FileHandle dbHandle) {
        try {
            InputStream is = dbHandle.read();

            String filedata = null;
            filedata = convertStreamToString(is);

            is.close();
            return filedata;

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The \\A pattern matches only at the start of input, so the whole stream is one token and
     * next returns all of it; an empty stream has no token, and the empty string is used.
     */
    private String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is);
        Scanner useDelimiter = s.useDelimiter("\\A");
        String filedata = useDelimiter.hasNext() ? useDelimiter.next() : "";
        useDelimiter.close();
        s.close();
        return filedata;
    }

    /**
     * Replaces one chest record in gs.db. Both chests are turned into JSON with one Json instance,
     * and the line equal to the old JSON plus ## is swapped for the new one. The result is true
     * whenever no exception reaches this method, even when no line matched, because updateContent
     * logs its own failures. False comes from errors here, such as fh staying null on a platform
     * other than Android or Desktop.
     */
    public boolean updateChestcontent(Chest chest, GoogleAPI googleAPI, Chest updatedChest) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                fh = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            String fileName = dbHandle.file().getAbsolutePath();

            Json json = new Json();

            // The old chest must serialize to exactly the text stored in the file, with the same
            // field values and order, or no line matches and the file is written back unchanged.
            String oldJsonString = json.toJson(chest, Chest.class);

            String newJsonString = json.toJson(updatedChest, Chest.class);

            updateContent(fileName, googleAPI, oldJsonString, newJsonString, "##");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same steps as updateChestcontent, applied to a slot record; every line equal to the old slot
     * JSON plus ## is replaced.
     */
    public boolean updateSlotcontent(SlotInfo slotInfo, GoogleAPI googleAPI, SlotInfo updatedChest) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                fh = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            String fileName = dbHandle.file().getAbsolutePath();

            Json json = new Json();

            String oldJsonString = json.toJson(slotInfo, SlotInfo.class);

            String newJsonString = json.toJson(updatedChest, SlotInfo.class);

            updateContent(fileName, googleAPI, oldJsonString, newJsonString, "##");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same steps for the game-info record, the single line at data[15].
     */
    public boolean updateGameInfocontent(GameInfo gameInfo, GoogleAPI googleAPI, GameInfo updatedgameInfo) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                fh = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            String fileName = dbHandle.file().getAbsolutePath();

            Json json = new Json();

            String oldJsonString = json.toJson(gameInfo, GameInfo.class);

            String newJsonString = json.toJson(updatedgameInfo, GameInfo.class);

            updateContent(fileName, googleAPI, oldJsonString, newJsonString, "##");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same steps for a power card record.
     */
    public boolean updatePowerUpcontent(PowerCard powerCard, GoogleAPI googleAPI, PowerCard updatedPowerCard) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                fh = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            String fileName = dbHandle.file().getAbsolutePath();

            Json json = new Json();

            String oldJsonString = json.toJson(powerCard, PowerCard.class);

            String newJsonString = json.toJson(updatedPowerCard, PowerCard.class);

            updateContent(fileName, googleAPI, oldJsonString, newJsonString, "##");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Infantry lines end with =??= rather than ##, so that marker is passed to updateContent for
     * the match.
     */
    public boolean updateInfantrycontent(InfantryInfo infantryInfo, GoogleAPI googleAPI, InfantryInfo updatedInfantryInfo) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }
            else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                fh = Gdx.files.external("com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            String fileName = dbHandle.file().getAbsolutePath();

            Json json = new Json();

            String oldJsonString = json.toJson(infantryInfo, InfantryInfo.class);

            String newJsonString = json.toJson(updatedInfantryInfo, InfantryInfo.class);

            updateContent(fileName, googleAPI, oldJsonString, newJsonString, "=??=");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces gs.db with savedData exactly as given. The old file is deleted and a new empty one
     * created, so the append-mode write below produces exactly savedData. Only the Android branch
     * sets fh. savedData must already be in the layout that getParseData and updateContent read.
     */
    public void savedatafromGoogleFile(String savedData, GoogleAPI googleAPI) {
        try {
            FileHandle fh = null;
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                fh = Gdx.files.external("Android/data/com.mellaren.machine.royale.battle.epic.war.boom.frontline/files");
            }

            if (fh.exists() == false) {
                fh.mkdirs();
            }

            FileHandle dbHandle = Gdx.files.external(fh.path() + "/gs.db");

            if (dbHandle.exists()) {
                boolean delete = dbHandle.delete();
                Log.log("file.delete();" + delete);
            }
            dbHandle.file().createNewFile();

            Log.log("savedatafromgooglefile :" + dbHandle.path());

            OutputStream os = dbHandle.write(true);// Boolean append
            String infoJsonValue = savedData;

            os.write(infoJsonValue.getBytes("UTF-8"));
            os.close();
            os.flush();
        } catch (Exception e) {
            Log.log("savedatafromgooglefile exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Rebuilds fileName line by line, putting replace plus split in place of every line equal to
     * search plus split and copying the others; each kept line gets a \n. The full text is written
     * back, and when googleAPI is not null it is also passed to saveGameState under Utils.snap.
     * Exceptions are only logged, so callers cannot tell whether a change was made.
     */
    private void updateContent(String fileName, GoogleAPI googleAPI, String search, String replace,
                               String split) {
        StringBuffer buffer = null;
        try (BufferedReader file = new BufferedReader(new FileReader(fileName))) {
            String line;
            buffer = new StringBuffer();
            while ((line = file.readLine()) != null) {
                // A match needs the whole line, marker included. For example, a search of {a:1}
                // with split ## matches only the line {a:1}##, while a line with extra text stays
                // as it was.
                if (line.equals(search + split)) {
                    buffer.append(replace + split);
                }
                else {
                    buffer.append(line);
                }
                buffer.append('\n');
            }

            // Now write to the file.
            String input = buffer.toString();
            // The reader is closed before FileOutputStream opens the same path and truncates it.
            // The read is already complete by then, and the later try-with-resources close has no
            // further effect.
            file.close();
            FileOutputStream fileOut = new FileOutputStream(fileName);
            fileOut.write(input.getBytes());
            fileOut.close();

            if (googleAPI != null) {
                // Every callback in this listener is empty, so the result of the cloud save is not
                // reported back to the caller of updateContent.
                googleAPI.saveGameState(Utils.snap, input, "description", new ConnectionListener() {
                    @Override
                    public void onAiScreen() {
                    }

                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onSavedData(boolean isSucess) {
                    }

                    @Override
                    public void onConnectionFailed() {

                    }

                    @Override
                    public void onDataLoaded(String loadedString) {
                    }

                    @Override
                    public void onStartGame() {
                    }
                });
            }

        } catch (Exception e) {
            Log.log("exception :" + e.getLocalizedMessage());
        }
    }

}
