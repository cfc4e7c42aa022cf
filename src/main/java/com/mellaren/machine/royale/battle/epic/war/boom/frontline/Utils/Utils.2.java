package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

/**
 * Holds no state; each call to intializeAnimation loads its textures again, and nothing is cached
 * between calls.
 */
public class Utils {

    /**
     * Builds the directional animations for the given infantry type from its sprite sheet.
     * Returns null for types without a sheet here or when loading fails.
     */
    public DirectionAnimation intializeAnimation(INFANT infant_type, GameTexture singlePlayerGameTexture) {

        // Stays null for any type without a case below, since the switch has no default.
        DirectionAnimation directionAnimation = null;

        switch (infant_type) {
            case   CATAPULT: {
                try {
                    // Must hold FRAME_ROWS * FRAME_COLS entries. If either count changes without
                    // resizing this array, the copy loop throws ArrayIndexOutOfBoundsException.
                    // The catch below then turns that into a null result.
                    TextureRegion[] textureRegion_array = new TextureRegion[15];

                    // A new Texture is loaded on every call and is never disposed in this method.
                    // It stays reachable only through the returned regions, so whoever keeps the
                    // animation also keeps the texture.
                    Texture walkSheet = new Texture(Gdx.files.internal("images/game/catapault_player.png"));
                    // Linear filtering for both minification and magnification smooths the frames
                    // when they are drawn at a scaled size.
                    walkSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    int FRAME_COLS = 1;
                    int FRAME_ROWS = 15;
                    // Integer division sizes each frame: a 64x600 sheet gives 64x40 frames.
                    // Leftover pixels are ignored when the height is not a multiple of 15, so the
                    // sheet must hold exactly 15 equal rows or the frames will drift off their
                    // drawings.
                    TextureRegion[][] tmp = TextureRegion.split(walkSheet, walkSheet.getWidth() / FRAME_COLS, walkSheet.getHeight() / FRAME_ROWS);
                    int index = 0;
                    // Flattens the grid row by row, so for these single-column sheets the array
                    // index equals the row number.
                    for (int i = 0; i < FRAME_ROWS; i++) {
                        for (int j = 0; j < FRAME_COLS; j++) {
                            textureRegion_array[index++] = tmp[i][j];
                        }
                    }

                    directionAnimation = new DirectionAnimation();

                    // Rows come in triples per direction: 0-2 left-most, 3-5 left-slight, 6-8
                    // center, 9-11 right-slight and 12-14 right-most. Each animation repeats its
                    // first frame at the end. One pass is therefore four frames of 0.1 s, 0.4 s in
                    // total, and it finishes on the frame it starts from.
                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    // The still frame is the first center frame, the same one the center animation
                    // begins and ends with. Switching between still and animated drawing therefore
                    // does not jump.
                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
            // Same 15-row split, direction mapping and 0.1 s timing as the catapult case.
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

                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // Same 15-row split, direction mapping and 0.1 s timing as the catapult case.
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

                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
            // Same 15-row split, direction mapping and 0.1 s timing as the catapult case.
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

                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            case    FIREBALL: {
                try {
                    // Five-row sheet; this array size and FRAME_ROWS must stay equal, as in the
                    // 15-row cases.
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

                    // This sheet has one frame per direction, with rows 0 to 4 running from
                    // left-most to right-most. Every animation here is a single static frame, so
                    // its 0.1 s duration has no visible effect.
                    directionAnimation.setCenter_anim(new Animation(0.1f,
                            textureRegion_array[2]));
                    directionAnimation.setRight_most_anim(new Animation(0.1f,
                            textureRegion_array[4]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f,
                            textureRegion_array[3]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f,
                            textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f,
                            textureRegion_array[1]));

                    // The still frame is row 2, the center frame, so an unturned object shows the
                    // same image as the center animation.
                    directionAnimation.setTextureRegion(textureRegion_array[2]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }

                break;
            }

            case   CRACKER_BALL: {
                try {
                    TextureRegion[] textureRegion_array = new TextureRegion[2];


                    // The two frames are separate files rather than one sheet, and no filter is
                    // set on them, unlike the sheets in the other cases. The ".2" file is frame 0
                    // and so is also the still frame.
                    textureRegion_array[0] = new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messile_player.2.png")));
                    textureRegion_array[1] = new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messile_player.1.png")));

                    directionAnimation = new DirectionAnimation();

                    // All five directions share the same three-frame flicker (0, 1, 0), so this
                    // object looks the same whichever way it turns.
                    directionAnimation.setCenter_anim(new Animation(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f,
                            textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[0]));

                    // The still frame is the first flicker frame, matching the frame each
                    // animation starts and ends on.
                    directionAnimation.setTextureRegion(textureRegion_array[0]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // Same 15-row split as the other sheets; only the left/right mapping below differs.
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

                    // Unlike the other 15-row sheets, rows 0-2 feed the right-most animation and
                    // rows 12-14 the left-most. Rows 3-5 and 9-11 are likewise swapped to
                    // right-slight and left-slight. This sheet's rows run in the opposite
                    // direction, so copying another case's mapping here would mirror the turns.
                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // Same 15-row split, direction mapping and 0.1 s timing as the catapult case.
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

                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // Same 15-row split and direction mapping as the catapult case, but with a shorter
            // frame duration below.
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

                    // Frame duration is halved to 0.05 s here, so the four-frame cycle takes 0.2 s
                    // instead of 0.4 s.
                    directionAnimation.setCenter_anim(new Animation(0.05f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.05f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.05f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.05f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.05f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }

            // Same 15-row split, direction mapping and 0.1 s timing as the catapult case.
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

                    directionAnimation.setCenter_anim(new Animation(0.1f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.1f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.1f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.1f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.1f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }

                break;
            }

            // Same 15-row split and direction mapping as the catapult case, but with a shorter
            // frame duration below.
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

                    // As for TRI_BOMB, 0.05 s per frame gives a 0.2 s cycle, twice the speed of
                    // the other 15-row types.
                    directionAnimation.setCenter_anim(new Animation(0.05f, textureRegion_array[6], textureRegion_array[7],
                            textureRegion_array[8], textureRegion_array[6]));
                    directionAnimation.setLeft_most_anim(new Animation(0.05f, textureRegion_array[0], textureRegion_array[1],
                            textureRegion_array[2], textureRegion_array[0]));
                    directionAnimation.setLeft_slight_anim(new Animation(0.05f, textureRegion_array[3], textureRegion_array[4],
                            textureRegion_array[5], textureRegion_array[3]));

                    directionAnimation.setRight_most_anim(new Animation(0.05f, textureRegion_array[12], textureRegion_array[13],
                            textureRegion_array[14], textureRegion_array[12]));
                    directionAnimation.setRight_slight_anim(new Animation(0.05f, textureRegion_array[9], textureRegion_array[10],
                            textureRegion_array[11], textureRegion_array[9]));

                    directionAnimation.setTextureRegion(textureRegion_array[6]);


                } catch (Exception e) {
                    Log.log("e:" + e.getLocalizedMessage());
                }
                break;
            }
        }
        // Null when the type has no case or loading failed before the object was built; otherwise
        // every direction animation and the still frame are set.
        return directionAnimation;
    }

}
