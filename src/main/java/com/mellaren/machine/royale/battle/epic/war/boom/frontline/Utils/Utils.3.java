package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class Utils {
    /**
     * Builds the per-direction animations for an opponent troop from its sprite sheet. Returns
     * null for troop kinds with no case below, or when loading fails before the DirectionAnimation
     * is created. The Textures loaded here are reachable only through the returned regions, so
     * whoever keeps the animation owns them.
     */
    public DirectionAnimation intializeOppAnimation(INFANT aiTroop,GameTexture gameTexture){
        DirectionAnimation directionAnimation=null;
        switch (aiTroop) {
            case SPARKLING_BALL:
                try {
                    int totalFrames =15;
                    TextureRegion[] textureRegions = new TextureRegion[totalFrames];
                    Texture texture = new Texture(Gdx.files.internal("images/game/Sparkling_ball_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // The sheet is read as one column of 15 rows of equal height. Integer division
                    // truncates: a 1500 px tall sheet gives 100 px frames, and a 1510 px sheet
                    // also gives 100 px frames with the bottom 10 px unused.
                    TextureRegion[][]  TempregionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/totalFrames);
                    int index = 0;
                    // Rows are copied top to bottom, so row i becomes frame i.
                    for (int i = 0; i < totalFrames; i++) {
                        for (int j = 0; j < 1; j++) {
                            textureRegions[index++] = TempregionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    // This sheet's layout is: rows 0-2 left most, 3-5 left slight, 6-8 centre,
                    // 9-11 right slight, 12-14 right most. Each loop repeats its first frame at
                    // the end, so four frames at 0.1 s last 0.4 s and finish on the rest pose.
                    directionAnimation.setCenter_anim(new Animation<TextureRegion>(0.1f,textureRegions[6],textureRegions[7],textureRegions[8],textureRegions[6]));
                    directionAnimation.setLeft_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[0],textureRegions[1],textureRegions[2],textureRegions[0]));
                    directionAnimation.setLeft_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[3],textureRegions[4],textureRegions[5],textureRegions[3]));
                    directionAnimation.setRight_most_anim(new Animation<TextureRegion>(0.1f,textureRegions[12],textureRegions[13],textureRegions[14],textureRegions[12]));
                    directionAnimation.setRight_slight_anim(new Animation<TextureRegion>(0.1f,textureRegions[9],textureRegions[10],textureRegions[11],textureRegions[9]));
                    // The still frame shown when not animating is the first centre frame, row 6.
                    directionAnimation.setTextureRegion(textureRegions[6]);
                } catch (Exception e) {
                    // Any load or split failure is only logged. The switch then breaks and the
                    // method returns whatever directionAnimation holds at that point.
                    Log.log("e:"+e.getLocalizedMessage());
                }
                break;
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
                    // This sheet is mirrored from SPARKLING_BALL: rows 0-2 are right most and
                    // 12-14 are left most. MORTAR, CATAPULT, CANON, TRI_BOMB, RIFLE_TOWER,
                    // MACHINE_GUN and LASER_MACHINE use this same mirrored order.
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
                    // There is no sprite sheet here. Two separate images form the frames, and both
                    // Textures are loaded with the default filter.
                    TextureRegion[] textureRegions = {
                            new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messileopp.png"))),
                            new TextureRegion(new Texture(Gdx.files.internal("images/game/Cracker_messileup.png"))),
                    };
                    directionAnimation=new DirectionAnimation();
                    // Every direction shares the same three-frame loop of 0.3 s, so the direction
                    // has no effect on what is drawn.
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
                    Texture texture=new Texture(Gdx.files.internal("images/game/fire_ball_red.png"));
                    texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                    // The divisor 5 is written out here and must stay equal to totalFrames.
                    // Otherwise the loop below reads rows that do not exist, or skips rows.
                    TextureRegion[][] tempRegionArray=TextureRegion.split(texture,texture.getWidth()/1,texture.getHeight()/5);
                    int index=0;
                    for(int i=0;i<totalFrames;i++) {
                        for(int j=0;j<1;j++) {
                            textureREgegions[index++]= tempRegionArray[i][j];
                        }
                    }
                    directionAnimation=new DirectionAnimation();
                    // Each direction is a single still frame: row 2 centre, 3 left slight, 4 left
                    // most, 1 right slight, 0 right most.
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
                    // 15 is written out here, on the split and in the loop, and all three must
                    // change together if the sheet's frame count changes.
                    TextureRegion[] textureRegions=new TextureRegion[15];
                    Texture texture=new Texture(Gdx.files.internal("images/game/catapault_oppo.png"));
                    texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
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
        // null reaches the caller for any troop kind without a case above, so callers must check
        // for it.
        return directionAnimation;
    }

    // Point on a gravity-affected path after the given step; start is moved in place to the result
    public Vector2 getTrajectoryPoint(Vector2 start, Vector2 speed, float time){
        // The pull per step is (0, 10 * 0.0002777778), about (0, 0.00278), added to y. A new
        // vector is built on each call, so scaling it in place below does not build up across
        // calls.
        Vector2 gravity = new Vector2(0,10).scl(0.0002777778f);
        // start.add returns start itself, so travel and start are one object. This offset grows
        // with time squared: speed (2, 1) at time 3 adds (18, 9).
        Vector2 travel = start.add(speed.cpy().scl(time).scl(time));
        // (time*time+time)/2 is the sum 1+2+...+time. At time 3 that is 6 steps, so fall is about
        // (0, 0.0167).
        Vector2 fall = gravity.scl((time*time+time)*.5f);


        // The returned vector is the caller's start, not a new one.
        return travel.add(fall);
    }
    /**
     * Draws 180 black dots of radius 5, one per step from 0 to 179. The overload above moves start
     * in place, so each step begins where the last one ended and the offsets pile up. start is
     * left at the last point. The renderer must not already be inside begin(), since each dot
     * opens and closes its own batch.
     */
    public void getTrajectoryPoint(Vector2 start, Vector2 speed,ShapeRenderer shapeRenderer){
        for(int i=0;i<180;i++){
            Vector2 position=getTrajectoryPoint(start,speed,i);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.BLACK);
            shapeRenderer.circle(position.x,position.y,5);
            shapeRenderer.end();

        }

    }

    /**
     * Vector2.lerp changes the vector it is called on, so start, controlPoint1 and controlPoint2
     * are all overwritten by this call. Pass copies if the caller still needs the original points.
     */
    public static Vector2 BezierInterpolate(Vector2 start, Vector2 end, Vector2 controlPoint1, Vector2 controlPoint2,
                                                  float t) {
        // This must run before the next line. It reads controlPoint1 before that line changes it,
        // and the next line reads controlPoint2 before line 310 changes it.
        Vector2 middleControlPoint = start.lerp(controlPoint1, 1f);
        Vector2 controlAverage = controlPoint1.lerp(controlPoint2, 1f);
        Vector2 controlEnd = controlPoint2.lerp(end, 1f);

        // middleControlPoint is the start object and controlAverage is the controlPoint1 object,
        // so these lerps keep writing into the caller's vectors.
        return middleControlPoint.lerp(controlAverage, 1f).lerp(controlAverage.lerp(controlEnd, 1f), 1f);
    }
}
