/*
 * Holds one player's totals, namely coins, xp, gems, arena, badges, bravery, name, wins, played
 * count, xp progress and the inapp flag. They are mainly moved in and out as JSON through libGDX's
 * Json.Serializable. write puts all eleven values under a "game" object in a fixed order. read
 * takes the first child and fetches those values by position, not by key, so the two methods must
 * keep the same order. Any exception in either method is logged and swallowed rather than
 * rethrown.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class GameInfo implements Json.Serializable {


    public long xp_progress;

    public int wins = 0;
    public long played = 0;
    public long coin, xp, gems;
    /**
     * A new instance starts in arena 1 with the name "Player". Numeric totals start at 0.
     */
    public int arena = 1;
    public long badge, bravery = 0;
    public String name = "Player";
    public boolean inapp = false;
    public GameInfo() {

    }

    public long getXp_progress() {
        return xp_progress;
    }

    public void setXp_progress(long xp_progress) {
        this.xp_progress = xp_progress;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public long getPlayed() {
        return played;
    }

    public void setPlayed(long played) {
        this.played = played;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;

    }

    public long getXp() {
        return xp;
    }

    public void setXp(long xp) {
        this.xp = xp;

    }

    public long getGems() {
        return gems;
    }

    public void setGems(long gems) {
        this.gems = gems;
    }

    public void setArena(int ar) {
        arena = ar;
    }

    public int getArena() {
        return arena;
    }

    public void setBadges(long ar) {
        badge = ar;
    }

    public long getBadges() {
        return badge;
    }

    public void setBravery(long ar) {
        bravery = ar;
    }

    public long getBravery() {
        return bravery;
    }

    public boolean isInapp() {
        return inapp;
    }

    public void setInapp(boolean inapp) {
        this.inapp = inapp;
    }

    /**
     * Sets seven fields only. wins, played and xp_progress stay 0, and inapp stays false.
     */
    public GameInfo(long coin, long gems, long xp, int arena, long badges, long bravery, String name) {
        this.coin = coin;
        this.xp = xp;
        this.gems = gems;
        this.arena = arena;
        this.badge = badges;
        this.bravery = bravery;
        this.name = name;

    }

    /**
     * Copies all eleven fields, so the copy is equal to the source by equals below. The name
     * String reference is shared.
     */
    public GameInfo(GameInfo info) {
        this.coin = info.coin;
        this.xp = info.xp;
        this.gems = info.gems;
        this.arena = info.arena;
        this.badge = info.badge;
        this.bravery = info.bravery;
        this.name = info.name;
        this.wins = info.wins;
        this.played = info.played;
        this.xp_progress = info.xp_progress;
        this.inapp = info.inapp;
    }

    /**
     * Equal when all eleven fields are. A new field must be added here as well.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GameInfo)) {
            return false;
        }
        GameInfo info = (GameInfo) o;
        // The name is compared with equals, not ==, so two distinct but equal strings still match.
        return coin == info.coin && xp == info.xp && gems == info.gems && arena == info.arena && badge == info.badge
                && bravery == info.bravery && name.equals(info.name) && wins == info.wins && played == info.played
                && xp_progress == info.xp_progress && inapp == info.inapp;
    }

    @Override
    public void write(Json json) {
        try {
            // Key order here defines the indices that read uses: coin 0, xp 1, gems 2, arena 3,
            // badge 4, bravery 5, name 6, wins 7, played 8, xp_progress 9, inapp 10.
            json.writeObjectStart("game");
            json.writeValue("game_coin", coin);
            json.writeValue("game_xp", xp);
            json.writeValue("game_gems", gems);
            json.writeValue("game_arena", arena);
            json.writeValue("game_badge", badge);
            json.writeValue("game_bravery", bravery);
            json.writeValue("game_name", name);
            json.writeValue("game_wins", wins);
            json.writeValue("game_played", played);
            json.writeValue("game_xp_progress", xp_progress);
            json.writeValue("game_inapp", inapp);
            json.writeObjectEnd();
        } catch (Exception e) {
            // The exception is only logged, so a failure can leave the "game" object partly
            // written.
            Log.log(e.getLocalizedMessage());
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        try {
            JsonValue lastkey = jsonData.child();
            String key = lastkey.name();
            // The first child is the "game" object. Its values are fetched by index, so a key
            // inserted earlier in write shifts every later read by one.
            JsonValue realdata = jsonData.child();
            setCoin(realdata.getLong(0));
            setXp(realdata.getLong(1));
            setGems(realdata.getLong(2));
            setArena(realdata.getInt(3));
            setBadges(realdata.getLong(4));
            setBravery(realdata.getLong(5));
            setName(realdata.getString(6));
            setWins(realdata.getInt(7));
            setPlayed(realdata.getLong(8));
            setXp_progress(realdata.getLong(9));
            setInapp(realdata.getBoolean(10));
        } catch (Exception e) {
            // Setters before the failing index have already run, so a failed read leaves the
            // object partly updated.
            Log.log("" + e.getLocalizedMessage());
        }
    }
}
