package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Utils {
    /**
     * The duration that elapsed is divided by in updateinterpolation. It is in the same unit as
     * the delta passed in.
     */
    float lifeTime = 1f;
    float elapsed = 0f;
    private Interpolation easoutback = Interpolation.circle;

    /**
     * getChestTexture relies on this declaration order. Its numeric codes 2..6 equal the ordinals
     * of SILVER..SUPER_MAGICAL, so reordering or inserting constants changes which texture a code
     * selects.
     */
    public enum  CHEST_TYPE{
        FREE,BRAVERY,SILVER,GOLD,GIANT,MAGICAL,SUPER_MAGICAL;
    }

    /**
     * Builds the five aim animations from a single-column sheet of 15 frames, read top to bottom
     * in groups of three. Frames 0-2 are most-left, 3-5 slight-left, 6-8 centre, 9-11 slight-right
     * and 12-14 most-right. Each animation ends on its own first frame, so a loop settles back on
     * that pose. At 0.4 per frame, one cycle lasts 1.6.
     */
    public DirectionAnimation getAnimation(GameTexture gameTexture) {
        TextureRegion[] frames = new TextureRegion[15];
        // Each call loads a new Texture. It stays in GPU memory until someone disposes it, and the
        // returned regions depend on it.
        Texture walkSheet = new Texture(Gdx.files.internal("images/game/catapault_oppo.png"));
        int COLS = 1;
        int ROWS = 15;
        walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Integer division sets the frame size, so the sheet height should be a multiple of ROWS.
        // For example, a 1500-pixel sheet gives 100-pixel frames, and any leftover rows at the
        // bottom are dropped.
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
        directionAnimation.setCenter_anim(new Animation(0.4f, frames[6], frames[7], frames[8], frames[6]));
        directionAnimation.setLeft_most_anim(new Animation(0.4f, frames[0], frames[1], frames[2], frames[0]));
        directionAnimation.setLeft_slight_anim(new Animation(0.4f, frames[3], frames[4], frames[5], frames[3]));
        directionAnimation.setRight_most_anim(new Animation(0.4f, frames[12], frames[13], frames[14], frames[12]));
        directionAnimation.setRight_slight_anim(new Animation(0.4f, frames[9], frames[10], frames[11], frames[9]));
        directionAnimation.setTextureRegion(frames[6]);
        return directionAnimation;
    }


    /**
     * Only MORTAR has a region here. Every other INFANT returns null, as does an angle that no
     * case matches. A null infant or angle throws from the switch.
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
                    // The sheet stores the angles in this order, top to bottom: SLIGHT_LEFT,
                    // MOST_LEFT, CENTER, SLIGHT_RIGHT, MOST_RIGHT.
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
     * Treats r.x and r.y as the lower-left corner and c.x and c.y as the circle's centre. Touching
     * edges count as a hit because every comparison is inclusive.
     */
    public boolean intersect(Rectangle r, Circle c) {

        // This is the horizontal distance between the two centres. For example, with r.x 0, width
        // 10 and c.x 12, it is 7. A radius of 3 still reaches, because 7 is not greater than 5 +
        // 3.
        float testX = Math.abs(c.x - r.x - r.width / 2);
        if (testX > (r.width / 2 + c.radius)) {
            return (false);
        }
        float testY = Math.abs(c.y - r.y - r.height / 2);
        if (testY > (r.height / 2 + c.radius)) {
            return (false);
        }

        // If the centre lies inside the rectangle's horizontal or vertical band, passing both
        // checks above already means they overlap.
        if ((testX <= (r.width / 2)) || (testY <= (r.height / 2))) {
            return (true);
        }

        // circle center lies beyond a corner: compare distance to that corner
        float dist = ((testX - r.width / 2) * (testX - r.width / 2))
                + ((testY - r.height / 2) * (testY - r.height / 2));
        return (dist <= (c.radius * c.radius));
    }

    /**
     * Codes outside 2..6, including 0 and 1, fall back to the silver texture.
     */
    public Texture getChestTexture(int chest_type, GameTexture gameTexture) {
        Texture texture = gameTexture.Chest_Silver;
        switch (chest_type){
            case 2:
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
     * Sets r, g and b to the same value as alpha. Because the actor's colour multiplies what it
     * draws, the actor darkens as it fades. For example, 0.5 gives half opacity and half
     * brightness, and 0 gives fully transparent black.
     */
    public void setAlpha(Actor actor, float value){
        actor.getColor().a = value;
        actor.getColor().r = value;
        actor.getColor().g = value;
        actor.getColor().b = value;
    }

    /**
     * FREE plays chest_7_open, and BRAVERY through SUPER_MAGICAL use chest_1..chest_6 in
     * declaration order. The first assignment matters only if a constant is added without a case.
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
     * Every current constant has its own sound. The silver default applies only to a constant that
     * has no case.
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
     * FREE and BRAVERY have no case, so they take the 120 default, the same as SILVER. The other
     * values are multiples of 120: GOLD 3×, GIANT 6×, MAGICAL 9× and SUPER_MAGICAL 12×.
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
     * CANON, AA_GUN and MACHINE_GUN explicitly return null, so callers must check before playing.
     * A type with no case keeps the catapult sound.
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
     * Arenas 1..4 always give seven slots. Slot 5 is the river texture except in arena 2, where it
     * holds bg2_6 and slot 6 is null. Any other arena number returns a null array.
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
     * Only the seven listed types have a fire sound. All others return null.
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
     * Arena bands by badge: 0..399 is 1, 400..799 is 2, 800..1099 is 3, and 1100 and up is 4. A
     * negative badge leaves the arena unchanged.
     */
    public void setArena(GameInfo gameinfo, GoogleAPI googleapi, IOHandler ioHandler) {
        try {
            // The copy is taken before the arena is changed, so the equality check below compares
            // the stored state with the updated one. The update receives both.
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
            // Saving happens only when equals reports a difference, so repeated calls at the same
            // badge do not write again.
            if (!oldGameinfo.equals(gameinfo)) {
                ioHandler.updateGameInfocontent(oldGameinfo, googleapi, gameinfo);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Arenas 1..4 map to battlesound[arena - 1], and any other arena plays index 0. The array must
     * be non-empty, and it needs at least four entries for arena 4.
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
     * Returns the intersecting cell indices joined by '#'. The player checks cells 0, 2, 3, 4 and
     * 5. The other side checks 1, 8, 9, 10 and 11, so that path needs at least 12 rectangles. The
     * last index has no '#' after it, so if only 0 and 2 hit, the result ends in a separator:
     * "0#2#". If none hit, the result is an empty string.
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
     * Returns RGB components in the 0..1 range. Codes 0 and 4 give the same (1, 0, 1). Code 3 and
     * any unlisted code leave the array at (0, 0, 0).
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
     * dash is only read. The result is a new vector offset from it by temp_radius along angle.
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
     * elapsed accumulates on this instance and nothing here resets it, so one Utils instance
     * shares a single easing clock. Once elapsed reaches lifeTime, alpha stays at 1. For example,
     * four calls with delta 0.25 reach alpha 1, and every later call returns circle.apply(1),
     * which is 1.
     */
    public float updateinterpolation(float delta){
        elapsed +=delta;
        float alpha = Math.min(1f, elapsed / lifeTime);
        float value = easoutback.apply(alpha);
        return value;
    }

    /**
     * Each case loads its own single-column sheet and returns a non-looping frame list. Its length
     * is the frame count times the per-frame time, e.g. catapult 8 × 0.08 = 0.64 and AA gun 4 ×
     * 0.03 = 0.12. If loading or splitting throws, the exception is swallowed and the method
     * returns null. Types with no case also return null.
     */
    public Animation getBlastAnimation(INFANT infant) {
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
                    return new Animation(0.08f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5], frames[6], frames[7]);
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
                    return new Animation(0.09f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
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
                    return new Animation(0.1f, frames[0], frames[1]);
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
                    return new Animation(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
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
                    return new Animation(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
                } catch (Exception e) {

                }
                break;
            // CRACKER_BALL and SPARKLING_BALL reuse the fire-ball sheet, so all three must keep
            // six rows.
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
                    return new Animation(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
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
                    return new Animation(0.06f, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5]);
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
                    return new Animation(0.03f, frames[0], frames[1], frames[2], frames[3]);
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
                    return new Animation(0.09f, frames[0], frames[1], frames[2], frames[3]);
                } catch (Exception e) {

                }
                break;


            case MACHINE_GUN:
                try {
                    TextureRegion[] frames = new TextureRegion[2];
                    // This reuses the cannon's two-row sheet with a shorter frame time of 0.06
                    // instead of 0.1.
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
                    return new Animation(0.06f, frames[0], frames[1]);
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
                    return new Animation(0.05f, frames[0], frames[1],frames[2],frames[3],frames[4],frames[5],frames[6]);
                } catch (Exception e) {

                }
                break;
        }
        return null;
    }



}
