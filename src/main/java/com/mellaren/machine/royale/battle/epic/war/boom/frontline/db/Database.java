/*
 * Keeps the game's saved progress and settings in a single libGDX Preferences store, reached
 * through a lazily created and cached handle. Getters read one key and fall back to a default when
 * it is absent. The defaults are mostly 0, false or an empty string, but first play, music-on and
 * sfx-on default to true and the player name to "player". Most setters write one key and flush at
 * once. Achievements 1 to 8 are mapped to their own keys by switch statements. The list of new
 * cards is kept as one '#'-joined string.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Database {

    private static final String ACH_1 = "ach1";
    private static final String ACH_2 = "ach2";
    private static final String ACH_3 = "ach3";
    private static final String ACH_4 = "ach4";
    private static final String ACH_5 = "ach5";
    private static final String ACH_6 = "ach6";
    private static final String ACH_7 = "ach7";
    private static final String ACH_8 = "ach8";
    public static final String LAST_LEVEL = "last_played_level";
    public static final String SLOTALLOT = "slotalloted";
    public static final String SLOTS = "slots";

    private Preferences preferences;
    /**
     * Name of the Preferences store. Changing it makes getPreferences open a different store, so
     * values saved earlier would no longer be found and every getter would return its default.
     */
    private String PREFS_NAME = "game_local_DB";
    private final String UPGRADES_ALL = "last_all_upgrades";
    private final String LAST_CHEST_OPEN = "last_chest_open";
    private final String LAST_CHEST_OPEN_SLOT1 = "last_chest_open1";
    private final String LAST_CHEST_OPEN_SLOT2 = "last_chest_open2";
    private final String LAST_CHEST_OPEN_SLOT3 = "last_chest_open3";
    private final String LAST_CHEST_OPEN_SLOT4 = "last_chest_open4";
    private final String SILVER_CHEST_NUMBER = "silver_chest_number";
    private final String GOLD_CHEST_NUMBER = "gold_chest_number";
    private final String GIANT_CHEST_NUMBER = "giant_chest_number";
    private final String MAGICAL_CHEST_NUMBER = "magical_chest_number";
    private final String NEW_CARD_AVAILABLE = "new_card_number";
    private final String MUSIC = "music";
    private final String isFirstTime = "isFirstPlay";
    private final String TUTORIAL_PHASE = "tutorial_stages";
    private final String MUSIC_PLAY = "music_on";
    private final String SFX_PLAY = "sfx_on";
    private final String AD_REMOVE = "noads";
    private final String RATE_CLICKED = "rateclicked";

    private final String ARENA = "g_ach_arena";

    public final String COLLECT_CARD = "ach_collected_card";
    public final String COLLECT_CARD_PRO = "ach_collected_card_progress";

    public final String WIN_BATTLE = "ach_win_battles";
    private final String BRAVERY_CHEST_WINS = "ach_bravery_chests";

    private final String WIN_CHEST = "ach_battle_chests";
    private final String WIN_CHEST_PRO = "ach_battle_chests_progress";

    private final String FREE_CHEST = "ach_free_chests";
    private final String FREE_CHEST_OPEN = "ach_free_chests_open";

    private final String UNLOCK_CARD = "ach_unlock_new_card";

    private final String UPGRADE_CARD_2 = "ach_upgrade_card_level_2";
    private final String UPGRADE_CARD_4 = "ach_upgrade_card_level_4";
    private final String UPGRADE_CARD_6 = "ach_upgrade_card_level_6";

    public Database() {
    }

    /**
     * All methods go through this handle, so they read and write the same store, and puts made by
     * one method are seen by the next.
     */
    protected Preferences getPrefs() {
        // Created on first use only, so Gdx.app must already be set up by the time any getter or
        // setter first runs.
        if (preferences == null)
            preferences = Gdx.app.getPreferences(PREFS_NAME);
        return preferences;
    }

    /**
     * The stored long is returned as is, or 0 if it was never set.
     */
    public long getLastOpenChest() {
        Preferences preferences = getPrefs();
        long data = preferences.getLong(LAST_CHEST_OPEN, 0);
        // Flushing after a read does not change the returned value. It only writes out any changes
        // still pending in the shared store.
        preferences.flush();
        return data;
    }

    public void setLastOpenChest(long last) {
        Preferences preferences = getPrefs();
        preferences.putLong(LAST_CHEST_OPEN, last);
        preferences.flush();
    }

    /**
     * The silver, gold, giant and magical counters each use their own integer key and default to 0
     * until a setter stores a value.
     */
    public int getLastSilverChestNumber() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(SILVER_CHEST_NUMBER, 0);
        preferences.flush();
        return data;
    }

    public void setLastSilverChestNumber(int number) {
        Preferences preferences = getPrefs();
        preferences.putInteger(SILVER_CHEST_NUMBER, number);
        preferences.flush();
    }

    public int getLastGoldChestNumber() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(GOLD_CHEST_NUMBER, 0);
        preferences.flush();
        return data;
    }

    public void setLastGoldChestNumber(int number) {
        Preferences preferences = getPrefs();
        preferences.putInteger(GOLD_CHEST_NUMBER, number);
        preferences.flush();
    }

    public int getLastGiantChestNumber() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(GIANT_CHEST_NUMBER, 0);
        preferences.flush();
        return data;
    }

    public void setLastGiantChestNumber(int number) {
        Preferences preferences = getPrefs();
        preferences.putInteger(GIANT_CHEST_NUMBER, number);
        preferences.flush();
    }

    public int getLastMagicalChestNumber() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(MAGICAL_CHEST_NUMBER, 0);
        preferences.flush();
        return data;
    }

    public void setLastMagicalChestNumber(int number) {
        Preferences preferences = getPrefs();
        preferences.putInteger(MAGICAL_CHEST_NUMBER, number);
        preferences.flush();
    }

    /**
     * Removes only the four chest counters, so their getters return 0 again. All other keys, such
     * as achievements, settings and the name, are kept.
     */
    public void deleteall() {
        Preferences preferences = getPrefs();
        preferences.remove(SILVER_CHEST_NUMBER);
        preferences.remove(GOLD_CHEST_NUMBER);
        preferences.remove(GIANT_CHEST_NUMBER);
        preferences.remove(MAGICAL_CHEST_NUMBER);
        preferences.flush();
    }

    /**
     * The ids are joined by '#', for example "3#7". The result is "" when none are stored.
     */
    public String getNewCardNumbers() {
        Preferences preferences = getPrefs();
        String data = preferences.getString(NEW_CARD_AVAILABLE, "");
        preferences.flush();
        return data;
    }

    /**
     * Replaces the whole stored list with the argument, so the caller must pass the full
     * '#'-joined string rather than one id to append.
     */
    public void setNewCardNumbers(String breakablelevels) {
        Preferences preferences = getPrefs();
        String old = preferences.getString(NEW_CARD_AVAILABLE, "");
        preferences.putString(NEW_CARD_AVAILABLE, breakablelevels);
        preferences.flush();
    }

    /**
     * Removes every entry equal to number. Unlike the setters, it writes with putString but does
     * not call flush itself.
     */
    public void removeNewCardNumbers(String number) {
        Preferences preferences = getPrefs();
        String old = preferences.getString(NEW_CARD_AVAILABLE, "");
        // When the stored list is empty, nothing is changed.
        if (!old.isEmpty()) {
            // Without a '#', the stored value holds one entry, which is cleared only if it matches
            // exactly.
            if (old.contains("#")) {
                // split drops trailing empty tokens, so "3#7#" gives ["3","7"].
                String[] levels = old.split("#");
                String n = "";
                for (int i = 0; i < levels.length; i++) {
                    // Every match is skipped, duplicates included. Removing "3" from "3#7#3"
                    // builds "7#", which the trim below turns into "7".
                    if (!number.equals(levels[i]))
                        n += levels[i] + "#";
                }
                // drop the trailing separator
                if (n.length() > 0)
                    n = n.substring(0, n.length() - 1);
                // When every entry matched, for example removing "3" from "3#3", an empty string
                // is stored.
                if (n.length() > 0)
                    preferences.putString(NEW_CARD_AVAILABLE, n);
                else
                    preferences.putString(NEW_CARD_AVAILABLE, "");
            } else if (number.equals(old))
                preferences.putString(NEW_CARD_AVAILABLE, "");
        }
    }

    /**
     * Reads the "pname" flag written by setName(boolean). It is false until set.
     */
    public boolean isNameEdit() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean("pname", false);
        preferences.flush();
        return data;
    }

    /**
     * Defaults to true, so a fresh store counts as a first play until setFirstPlay(false) is
     * called.
     */
    public boolean isFirstPlay() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean(isFirstTime, true);
        preferences.flush();
        return data;
    }

    public void setFirstPlay(boolean data) {
        Preferences preferences = getPrefs();
        preferences.putBoolean(isFirstTime, data);
        preferences.flush();
    }

    /**
     * The boolean overload writes the "pname" flag, and the String overload writes "playername".
     * They share a name but not a key.
     */
    public void setName(boolean pname) {
        Preferences preferences = getPrefs();
        preferences.putBoolean("pname", pname);
        preferences.flush();
    }

    /**
     * Returns "player" until setName(String) has stored a name.
     */
    public String getName() {
        Preferences preferences = getPrefs();
        String data = preferences.getString("playername", "player");
        preferences.flush();
        return data;
    }

    public void setName(String name) {
        Preferences preferences = getPrefs();
        preferences.putString("playername", name);
        preferences.flush();
    }

    /**
     * Stores claim as the level reached for achievement mission 1 to 8.
     */
    public void claimAchievement(int mission, int claim) {
        // A claim above 3 is ignored entirely, with no write and no flush. Values of 3 or less,
        // including negative ones, are stored.
        if (claim <= 3) {
            Preferences preferences = getPrefs();
            // A mission outside 1 to 8 matches no case, so nothing is written, but the flush below
            // still runs.
            switch (mission) {
                case 1:
                    preferences.putInteger(ACH_1, claim);
                    break;
                case 2:
                    preferences.putInteger(ACH_2, claim);
                    break;
                case 3:
                    preferences.putInteger(ACH_3, claim);
                    break;
                case 4:
                    preferences.putInteger(ACH_4, claim);
                    break;
                case 5:
                    preferences.putInteger(ACH_5, claim);
                    break;
                case 6:
                    preferences.putInteger(ACH_6, claim);
                    break;
                case 7:
                    preferences.putInteger(ACH_7, claim);
                    break;
                case 8:
                    preferences.putInteger(ACH_8, claim);
                    break;
            }
            preferences.flush();
        }
    }

    /**
     * Returns 0 for a mission outside 1 to 8 or one never claimed. Unlike the other getters, it
     * does not flush.
     */
    public int getAchievement(int mission) {
        int step = 0;
        Preferences preferences = getPrefs();
        switch (mission) {
            case 1:
                step = preferences.getInteger(ACH_1, 0);
                break;
            case 2:
                step = preferences.getInteger(ACH_2, 0);
                break;
            case 3:
                step = preferences.getInteger(ACH_3, 0);
                break;
            case 4:
                step = preferences.getInteger(ACH_4, 0);
                break;
            case 5:
                step = preferences.getInteger(ACH_5, 0);
                break;
            case 6:
                step = preferences.getInteger(ACH_6, 0);
                break;
            case 7:
                step = preferences.getInteger(ACH_7, 0);
                break;
            case 8:
                step = preferences.getInteger(ACH_8, 0);
                break;
        }
        return step;
    }

    /**
     * An integer under "music", separate from the music_on boolean used by isMusicOn and
     * setMusicOn.
     */
    public int getMusic() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(MUSIC, 0);
        preferences.flush();
        return data;
    }

    public void setMusic(int data) {
        Preferences preferences = getPrefs();
        preferences.putInteger(MUSIC, data);
        preferences.flush();
    }

    /**
     * The arena index stored under "g_ach_arena". It is 0 until set.
     */
    public int getCurrentArena() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(ARENA, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentArena(int arena) {
        Preferences preferences = getPrefs();
        preferences.putInteger(ARENA, arena);
        preferences.flush();
    }

    /**
     * The collected-card count and its achievement step use two separate keys and are read and
     * written independently.
     */
    public int getCurrentCollectedCard() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(COLLECT_CARD, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentCollectedCard(int collectecard) {
        Preferences preferences = getPrefs();
        preferences.putInteger(COLLECT_CARD, collectecard);
        preferences.flush();
    }

    public int getCurrentCollectedCardAchStep() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(COLLECT_CARD_PRO, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentCollectedCardAchStep(int collectecard) {
        Preferences preferences = getPrefs();
        preferences.putInteger(COLLECT_CARD_PRO, collectecard);
        preferences.flush();
    }
    public int getTutorialProgress() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(TUTORIAL_PHASE, 0);
        preferences.flush();
        return data;
    }

    public void setTutorialProgress(int tutorialprogress) {
        Preferences preferences = getPrefs();
        preferences.putInteger(TUTORIAL_PHASE, tutorialprogress);
        preferences.flush();
    }

    /**
     * Win count under "ach_win_battles". Bravery chests use their own key below.
     */
    public int getCurrentWins() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(WIN_BATTLE, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentWins(int win) {
        Preferences preferences = getPrefs();
        preferences.putInteger(WIN_BATTLE, win);
        preferences.flush();
    }

    public int getCurrentBraveryChest() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(BRAVERY_CHEST_WINS, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentBraveryChest(int win) {
        Preferences preferences = getPrefs();
        preferences.putInteger(BRAVERY_CHEST_WINS, win);
        preferences.flush();
    }

    /**
     * The battle chest count and its progress value use separate keys, WIN_CHEST and
     * WIN_CHEST_PRO.
     */
    public int getCurrentBattleChest() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(WIN_CHEST, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentBattleChest(int currentchest) {
        Preferences preferences = getPrefs();
        preferences.putInteger(WIN_CHEST, currentchest);
        preferences.flush();
    }

    public int getCurrentBattleChestProgress() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(WIN_CHEST_PRO, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentBattleChestProgress(int currentch) {
        Preferences preferences = getPrefs();
        preferences.putInteger(WIN_CHEST_PRO, currentch);
        preferences.flush();
    }

    /**
     * Reads the FREE_CHEST key, which is the same key setCurrentFreeChestOPEN writes, so this
     * getter and setter stay paired.
     */
    public int getCurrentFreeChestOPEN() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(FREE_CHEST, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentFreeChestOPEN(int currentfr) {
        Preferences preferences = getPrefs();
        preferences.putInteger(FREE_CHEST, currentfr);
        preferences.flush();
    }

    public int getCurrentUnlockCard() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(UNLOCK_CARD, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentUnlockCard(int unlockcard) {
        Preferences preferences = getPrefs();
        preferences.putInteger(UNLOCK_CARD, unlockcard);
        preferences.flush();
    }

    /**
     * Shares the UPGRADE_CARD_2 key with setCurrentOfCardsToLevel2 despite the different names.
     * The level 4 and 6 pairs follow the same pattern.
     */
    public int getNumberOfCardsToLevel2() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(UPGRADE_CARD_2, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentOfCardsToLevel2(int currentcards) {
        Preferences preferences = getPrefs();
        preferences.putInteger(UPGRADE_CARD_2, currentcards);
        preferences.flush();
    }

    public int getNumberOfCardsToLevel4() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(UPGRADE_CARD_4, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentOfCardsToLevel4(int currentcards) {
        Preferences preferences = getPrefs();
        preferences.putInteger(UPGRADE_CARD_4, currentcards);
        preferences.flush();
    }

    public int getNumberOfCardsToLevel6() {
        Preferences preferences = getPrefs();
        int data = preferences.getInteger(UPGRADE_CARD_6, 0);
        preferences.flush();
        return data;
    }

    public void setCurrentOfCardsToLevel6(int currentcards) {
        Preferences preferences = getPrefs();
        preferences.putInteger(UPGRADE_CARD_6, currentcards);
        preferences.flush();
    }


    /**
     * Music and sound effects both default to true, so sound is on until the player turns it off.
     */
    public boolean isMusicOn() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean(MUSIC_PLAY, true);
        preferences.flush();
        return data;
    }

    public boolean isSFXOn() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean(SFX_PLAY, true);
        preferences.flush();
        return data;
    }

    public void setMusicOn(boolean play) {
        Preferences preferences = getPrefs();
        preferences.putBoolean(MUSIC_PLAY, play);
        preferences.flush();
    }

    public void setSFXOn(boolean play) {
        Preferences preferences = getPrefs();
        preferences.putBoolean(SFX_PLAY, play);
        preferences.flush();
    }

    /**
     * False until setAdsRemove(true) is stored.
     */
    public boolean isAdsRemove() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean(AD_REMOVE, false);
        preferences.flush();
        return data;
    }

    public void setAdsRemove(boolean adRemove) {
        Preferences preferences = getPrefs();
        preferences.putBoolean(AD_REMOVE, adRemove);
        preferences.flush();
    }

    /**
     * False until setRateClicked(true) is stored.
     */
    public boolean isRateClicked() {
        Preferences preferences = getPrefs();
        boolean data = preferences.getBoolean(RATE_CLICKED, false);
        preferences.flush();
        return data;
    }

    public void setRateClicked(boolean rateclicked) {
        Preferences preferences = getPrefs();
        preferences.putBoolean(RATE_CLICKED, rateclicked);
        preferences.flush();
    }
}
