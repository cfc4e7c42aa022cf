package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;

/**
 * Builds per-machine firing visuals: bullet and nozzle frames, bullet offsets, and anchor points
 * placed relative to the machine's bounding rectangle.
 */
public class Utils {

    /**
     * Returns a new MachineFire for the given type. Fields this method does not reach for that
     * type keep their initial values. All points are in the same coordinate space as machineBound.
     */
    public MachineFire getMachineFire(INFANT machine_name, Rectangle machineBound) {
        MachineFire machineFire = new MachineFire();

        // A null machine_name throws NullPointerException here, before any try block, so it
        // reaches the caller. Types without a case fall to default and get a MachineFire with
        // nothing set by this method.
        switch (machine_name) {
            case CATAPULT:
                // Each try block stands alone. If loading or splitting fails, the exception is
                // only logged, the rest of that block's setters are skipped, and the partly filled
                // object is still returned. A caller cannot tell from the return value that a load
                // failed.
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[1];//Catapault_fire.png

                    // Every call creates a new Texture from the file. This method keeps no
                    // reference to it apart from the regions stored in machineFire, so whoever
                    // holds the returned object decides how long the texture lives.
                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Catapault_fire.png"));
                    // Linear filtering keeps the frames smooth when they are drawn scaled rather
                    // than at their pixel size.
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // split returns rows by columns. With the tile equal to the whole image, this
                    // yields a single frame covering the full texture.
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 1);
                    int index = 0;
                    for (int i = 0; i < 1; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // Offsets are fractions of the bullet frame size. Both are zero here, since
                    // 0.0f or -0.0f times any finite size is zero.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.0f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.0f);

                    // With one frame the animation always shows the same image. The 0.19 s
                    // duration matters only if more frames are added to the sheet.
                    Animation bulletAnimation = new Animation(0.19f, explosionFrames);

                    // Unlike the nozzle cases, no half size is subtracted. Each point is the spot
                    // on the bound itself rather than a corner offset to centre a frame on it.
                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.3f, machineBound.y + machineBound.height * 0.24f);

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
                    // Only the localized message is logged. When that message is null, the line
                    // reads "e:null".
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case CANON:
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[9];//Canon_fire.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // Frames are stacked in one column, so the tile height is the image height
                    // divided by the frame count, using integer division. Example: a 580 px tall
                    // sheet gives 64 px tiles, and the last 4 px never show. The loop reads only
                    // the first nine rows, so any extra row that split returns is ignored.
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 9);
                    int index = 0;
                    for (int i = 0; i < 9; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // Nine frames at 0.1 s make a 0.9 s cycle.
                    machineFire.setBulletAnimation(new Animation(0.1f, explosionFrames));

                    // Example: a 64 px square frame gives an x offset of 64 * -0.78 = -49.92 and a
                    // y offset of 64 * -0.2 = -12.8.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * -0.78f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.2f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                // This nozzle block runs even when the bullet block above failed. A machine can
                // therefore end up with a nozzle but no bullet animation, or the reverse.
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Nosle_canon.png

                    // Same nozzle sheet as MACHINE_GUN. The two cases differ only in their anchor
                    // fractions.
                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1,explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    // Three frames at 0.03 s make a 0.09 s cycle.
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
                    // getRegionWidth() returns an int, so the halving is integer division done
                    // before the float conversion. A 45 px wide frame gives 22, not 22.5.
                    // Subtracting these halves below turns each point into the bottom-left corner
                    // at which the frame must sit for its centre to land on the chosen spot.
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // Each point is a fraction of the machine bound added to its origin. Example:
                    // bound x=100, width=200 and nozzle half-width 16 give x = 100 + 200*0.51 - 16
                    // = 186. The fractions are tied to this machine's proportions, so a different
                    // machine image means retuning all five points.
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
                    // Shares Canon_fire.png with CANON but plays it at 0.19 s per frame, a 1.71 s
                    // cycle against CANON's 0.9 s.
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
                    machineFire.setBulletAnimation(new Animation(0.19f, explosionFrames));

                    // Sits the bullet slightly further left than CANON: -0.84 of the frame width,
                    // e.g. -53.76 for a 64 px frame.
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
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // A height fraction of 1.0 puts the nozzle centre on the top edge of the
                    // bound.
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



                    // The second set reuses the local names but builds new Vector2 objects. The
                    // vectors already passed to the first-set setters therefore stay unchanged,
                    // whether or not those setters copy them. Calling set() on the old vectors
                    // here could alter the first set instead.
                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.58f - machine_nossle_width, machineBound.y + machineBound.height * 1.0f - machine_nossle_height);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.27f - machine_nossle_width, machineBound.y + machineBound.height * 0.95f - machine_nossle_height);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.42f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);
                    mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.90f - machine_nossle_width, machineBound.y + machineBound.height * 0.90f - machine_nossle_height);
                    slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.74f - machine_nossle_width, machineBound.y + machineBound.height * 0.98f - machine_nossle_height);

                    // The _1 setters receive a second point set. Only MACHINE_GUN, MORTAR, AA_GUN
                    // and LASER_MACHINE fill it, so for other types these fields keep whatever
                    // MachineFire starts with.
                    machineFire.setCenterposition_1(centerposition);
                    machineFire.setMostleftposition_1(mostleftposition);
                    machineFire.setSlightleftposition_1(slightleftposition);
                    machineFire.setMostrightposition_1(mostrightposition);
                    machineFire.setSlightrightposition_1(slightrightposition);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            // MORTAR sets no nozzle animation, so its points get no half-size adjustment.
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

                    Animation bulletAnimation = new Animation(0.19f, explosionFrames);

                    // Example: bound y=50 and height=100 give y = 50 + 100*0.73 = 123.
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




                    // The second set spans x fractions 0.43 to 0.66, against 0.09 to 0.32 in the
                    // first.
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

                    // Stored last, so a failure earlier in this block leaves bulletAnimation unset
                    // even though the offsets were already set.
                    machineFire.setBulletAnimation(bulletAnimation);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
            case RIFLE_TOWER:
                try {
                    // RIFLE_TOWER loads the same two sheets as AA_GUN. It differs in offsets and
                    // anchor fractions and fills no second point set.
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
                    machineFire.setBulletAnimation(new Animation(0.19f, explosionFrames));

                    // A positive x offset moves the bullet right by 0.8 of the frame width, e.g.
                    // 40 px for a 50 px frame.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.8f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.75f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[6];//AA_gun_nosle.png

                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // Six nozzle frames at 0.03 s make a 0.18 s cycle.
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 6);
                    int index = 0;
                    for (int i = 0; i < 6; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    // Fractions above 1.0 place the nozzle centre above the bound's top edge. With
                    // height 200, a fraction of 1.1 puts it 20 px higher.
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
                    machineFire.setBulletAnimation(new Animation(0.19f, explosionFrames));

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
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.39f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    // -0.0f times the width is zero, so this point's centre sits on the bound's
                    // left edge.
                    Vector2 mostleftposition = new Vector2(machineBound.x + machineBound.width * -0.0f - machine_nossle_width, machineBound.y + machineBound.height * 0.92f - machine_nossle_height);
                    Vector2 slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.17f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    Vector2 mostrightposition = new Vector2(machineBound.x + machineBound.width * 0.81f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    Vector2 slightrightposition = new Vector2(machineBound.x + machineBound.width * 0.60f - machine_nossle_width, machineBound.y + machineBound.height * 1.07f - machine_nossle_height);

                    machineFire.setCenterposition(centerposition);
                    machineFire.setMostleftposition(mostleftposition);
                    machineFire.setSlightleftposition(slightleftposition);
                    machineFire.setMostrightposition(mostrightposition);
                    machineFire.setSlightrightposition(slightrightposition);

                    centerposition = new Vector2(machineBound.x + machineBound.width * 0.61f - machine_nossle_width, machineBound.y + machineBound.height * 1.05f - machine_nossle_height);

                    mostleftposition = new Vector2(machineBound.x + machineBound.width * 0.18f - machine_nossle_width, machineBound.y + machineBound.height * 1.02f - machine_nossle_height);
                    slightleftposition = new Vector2(machineBound.x + machineBound.width * 0.38f - machine_nossle_width, machineBound.y + machineBound.height * 1.08f - machine_nossle_height);
                    // A width fraction of 1.0 puts this centre on the bound's right edge.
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
                    // The trailing comment reads as sheet, columns, rows: one column of three
                    // frames.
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
                    // Three frames at 0.19 s make a 0.57 s cycle.
                    machineFire.setBulletAnimation(new Animation(0.19f, explosionFrames));

                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.19f);
                    // Example: a 40 px tall frame gives a y offset of 40 * -0.89 = -35.6.
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.89f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    TextureRegion[] explosionFrames = new TextureRegion[3];//Fire_ball_Nosle.png

                    // SPARKLING_BALL splits this same nozzle sheet.
                    Texture explosionImg = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
                    explosionImg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion[][] temp = TextureRegion.split(explosionImg, explosionImg.getWidth() / 1, explosionImg.getHeight() / 3);
                    int index = 0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 1; j++) {
                            explosionFrames[index++] = temp[i][j];
                        }
                    }
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
                    float  machine_nossle_width = explosionFrames[0].getRegionWidth() / 2;
                    float  machine_nossle_height = explosionFrames[0].getRegionHeight() / 2;

                    machineFire.setNozzleAnimation(nozzleAnimation);

                    Vector2 centerposition = new Vector2(machineBound.x + machineBound.width * 0.51f - machine_nossle_width, machineBound.y + machineBound.height * 0.58f - machine_nossle_height);

                    // The five points span only 0.40 to 0.60 of the width, so the nozzle moves
                    // less across the machine than in the other cases.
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
                    // A single-frame sheet, so the bullet animation shows one image.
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
                    machineFire.setBulletAnimation(new Animation(0.19f, explosionFrames));

                    // An x offset of 1.65 places the bullet more than a full frame width to the
                    // right, e.g. 66 px for a 40 px frame.
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 1.65f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.8f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    // A single-frame nozzle, so its 0.03 s duration has no visible effect.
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
                    Animation nozzleAnimation = new Animation(0.03f, explosionFrames);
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

                    // The second set's centre sits at 0.57 of the width, right of the first set's
                    // 0.44.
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
                    // Four frames stacked vertically, one column.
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
                    new Animation(0.19f, explosionFrames);
                    // For this type the bullet is stored as the raw frame array through
                    // setBulletImage. This method sets no bullet animation for it.
                    machineFire.setBulletImage(explosionFrames);
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.1f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.6f);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }
                try {
                    // Three frames are split, but only the first is used below.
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
                    // Only frame 0 is passed, so the nozzle animation holds one still image even
                    // though three frames were split. The half sizes below still come from that
                    // same frame.
                    machineFire.setNozzleAnimation(new Animation(0.03f, explosionFrames[0]));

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
            case CRACKER_BALL:
                // CRACKER_BALL has no nozzle block. Its points are centred with half the spark
                // frame size, and each lies 0.05 to 0.08 of the width left of the matching
                // SPARKLING_BALL point (centre 0.40 against 0.47).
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
                    new Animation(0.19f, explosionFrames);
                    machineFire.setBulletImage(explosionFrames);
                    machineFire.setBulletOffsetX((float)explosionFrames[0].getRegionWidth() * 0.1f);
                    machineFire.setBulletOffsetY((float)explosionFrames[0].getRegionHeight() * -0.1f);

                    // The half sizes come from the spark bullet frame, since this case loads no
                    // nozzle sheet.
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
                    // Seven frames at 0.19 s make a 1.33 s cycle.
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

                    Animation bulletAnimation = new Animation(0.19f, explosionFrames);

                    // The points below are centred with half the bullet frame size, since TRI_BOMB
                    // loads no nozzle sheet.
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

                    // The animation is stored after the offsets and points. A failure above leaves
                    // bulletAnimation unset while the offsets and some points may already be
                    // stored.
                    machineFire.setBulletAnimation(bulletAnimation);
                } catch (Exception e){
                    Log.log("e:"+e.getLocalizedMessage());
                }

                break;
            // Unlisted types return a MachineFire with nothing set here.
            default:
                break;
        }
        // Returned even when every block for the type failed and only logged.
        return machineFire;
    }

}
