package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tutorial_WarScreen extends GameScreen implements InputProcessor {
    private Rectangle[] allArea;
    Label countdown_lable;
    Group group;
    Group group2;
    Group powerCard;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    public GameTexture texture;
    private Utils util;
    private Stage stage;

    private Image imagehand;
    private PowerCard[] mypowercardinfo;
    int letsstart;
    public class PowerDamageAnim {
        Animation[] anim;
        float[] state;
        Vector2[] pos;
        float delay;
        boolean isDone;
    }

    /**
     * One entry per magic card slot. Only slots whose card type is 2, 3 or 5 get an animation.
     */
    PowerDamageAnim[] poweranim;
    /**
     * Countdown in seconds before empty card slots are filled automatically.
     */
    private int selectedPowerUpTime = 5;
    private boolean selectedPowerSuccessfully = false;

    private float cloudx=0;

    MagicCard[] magicCardArray;
    private ParticleEffect[] particleEffect;

    private GoogleAPI api;



    /**
     * Maps a touch circle to an attack zone code from -1 to -5, checking areas in a fixed order.
     * When the circle overlaps several areas, the first match wins. The left side tests areas 1,
     * 10, 11, 8, 9 and the right side tests 0, 4, 5, 2, 3.
     */
    private final int checkAttackLoc(Circle vectorAt, boolean isLeft) {
        if(isLeft){
            if(util.intersect(allArea[1], vectorAt)){
                return -1;
            }else if(util.intersect(allArea[10], vectorAt)){
                return -2;
            }else if(util.intersect(allArea[11], vectorAt)){
                return -3;
            }else if(util.intersect(allArea[8], vectorAt)){
                return -4;
            }else if(util.intersect(allArea[9], vectorAt)){
                return -5;
            }
        }else{
            if(util.intersect(allArea[0], vectorAt)){
                return -1;
            }else if(util.intersect(allArea[4], vectorAt)){
                return -2;
            }else if(util.intersect(allArea[5], vectorAt)){
                return -3;
            }else if(util.intersect(allArea[2], vectorAt)){
                return -4;
            }else if(util.intersect(allArea[3], vectorAt)){
                return -5;
            }
        }
        // -100 means the circle touched none of the five areas for that side.
        return -100;

    }


    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt) {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);
        // The quarter-turn shift makes a target directly below the center give 0 degrees. A target
        // to the right gives 90, above gives 180 and to the left gives 270.
        theta += Math.PI/2.0;
        double angle = Math.toDegrees(theta);

        // atan2 plus the shift yields (-90, 270] degrees. Adding 360 to negatives puts the result
        // in [0, 360).
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }



    /**
     * start is inclusive and end is exclusive, for example getRandom(2, 5) gives 2, 3 or 4. Equal
     * bounds always return start.
     */
    private int getRandom(int start, int end){
        return (int) (Math.random() * (end - start)) + start;
    }
    /**
     * Builds two cloud layers and adds them to the stage. It then picks power cards and either
     * starts the selection countdown or shows the tutorial hand hint. The returned background is
     * already on the stage.
     */
    private Group setStartGameAnimation() {

        final Group background = new Group();
        background.setBounds(-100, -100, 580, 900);

        group = new Group();
        group.setBounds(-100, -100, 580, 900);

        Image cloud1 = new Image(texture.cloudtexture[0]);
        Image cloud2 = new Image(texture.cloudtexture[1]);
        Image cloud3 = new Image(texture.cloudtexture[2]);
        Image cloud4 = new Image(texture.cloudtexture[3]);
        Image cloud5 = new Image(texture.cloudtexture[4]);

        Image cloud6 = new Image(texture.cloudtexture[0]);
        Image cloud7 = new Image(texture.cloudtexture[1]);
        Image cloud8 = new Image(texture.cloudtexture[2]);
        Image cloud9 = new Image(texture.cloudtexture[3]);
        Image cloud10 = new Image(texture.cloudtexture[4]);

        Image cloud11 = new Image(texture.cloudtexture[0]);
        Image cloud12 = new Image(texture.cloudtexture[1]);
        Image cloud13 = new Image(texture.cloudtexture[2]);
        Image cloud14 = new Image(texture.cloudtexture[3]);
        Image cloud15 = new Image(texture.cloudtexture[4]);

        Image cloud16 = new Image(texture.cloudtexture[0]);
        Image cloud17 = new Image(texture.cloudtexture[1]);
        Image cloud18 = new Image(texture.cloudtexture[2]);


        // Only the first column of each row is shifted by cloudx. The other two columns use fixed
        // fractions of the width.
        cloud1.setPosition(-cloudx,0);
        cloud2.setPosition(CAMERA_WIDTH/4,0);
        cloud3.setPosition(CAMERA_WIDTH/6,0);

        cloud4.setPosition(-cloudx,CAMERA_HEIGHT/5);
        cloud5.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        cloud6.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);

        cloud7.setPosition(-cloudx,CAMERA_HEIGHT*2/5);
        cloud8.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        cloud9.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*2/5);

        cloud10.setPosition(-cloudx,CAMERA_HEIGHT*3/5);
        cloud11.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        cloud12.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*3/5);

        cloud13.setPosition(-cloudx,CAMERA_HEIGHT*4/5);
        cloud14.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        cloud15.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*4/5);

        cloud16.setPosition(-cloudx,CAMERA_HEIGHT*5/5);
        cloud17.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        cloud18.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*5/5);

        group2 = new Group();
        group2.setBounds(-100, -100, 580, 900);

        Image cloud19 = new Image(texture.cloudtexture[0]);
        Image cloud20 = new Image(texture.cloudtexture[1]);
        Image cloud21 = new Image(texture.cloudtexture[2]);
        Image cloud22 = new Image(texture.cloudtexture[3]);
        Image cloud23 = new Image(texture.cloudtexture[4]);

        Image cloud24 = new Image(texture.cloudtexture[0]);
        Image cloud25 = new Image(texture.cloudtexture[1]);
        Image cloud26 = new Image(texture.cloudtexture[2]);
        Image cloud27 = new Image(texture.cloudtexture[3]);
        Image cloud28 = new Image(texture.cloudtexture[4]);

        Image cloud29 = new Image(texture.cloudtexture[0]);
        Image cloud30 = new Image(texture.cloudtexture[1]);

        Image cloud31 = new Image(texture.cloudtexture[0]);
        Image cloud32 = new Image(texture.cloudtexture[1]);
        Image cloud33 = new Image(texture.cloudtexture[2]);

        Image cloud34 = new Image(texture.cloudtexture[2]);
        Image cloud35 = new Image(texture.cloudtexture[1]);
        Image cloud36 = new Image(texture.cloudtexture[0]);

        // The second layer mirrors the first in the right half, with its first column starting at
        // half the width minus cloudx.
        cloud19.setPosition(CAMERA_WIDTH/2-cloudx, 0);
        cloud20.setPosition(CAMERA_WIDTH*0.7f, 0);
        cloud21.setPosition(CAMERA_WIDTH*0.9f, 0);

        cloud22.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT/5);
        cloud23.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT/5);
        cloud24.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT/5);

        cloud25.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*2/5);
        cloud26.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*2/5);
        cloud27.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*2/5);

        cloud28.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*3/5);
        cloud29.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*3/5);
        cloud30.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*3/5);

        cloud31.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*4/5);
        cloud32.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*4/5);
        cloud33.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*4/5);

        cloud34.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*5/5);
        cloud35.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*5/5);
        cloud36.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*5/5);


        group.addActor(cloud1);
        group.addActor(cloud2);
        group.addActor(cloud3);
        group.addActor(cloud4);
        group.addActor(cloud5);
        group.addActor(cloud6);
        group.addActor(cloud7);
        group.addActor(cloud8);
        group.addActor(cloud9);
        group.addActor(cloud10);
        group.addActor(cloud11);
        group.addActor(cloud12);
        group.addActor(cloud13);
        group.addActor(cloud14);
        group.addActor(cloud15);
        group.addActor(cloud16);
        group.addActor(cloud17);
        group.addActor(cloud18);

        group2.addActor(cloud19);
        group2.addActor(cloud20);
        group2.addActor(cloud21);
        group2.addActor(cloud22);
        group2.addActor(cloud23);
        group2.addActor(cloud24);
        group2.addActor(cloud25);
        group2.addActor(cloud26);
        group2.addActor(cloud27);
        group2.addActor(cloud28);
        group2.addActor(cloud29);
        group2.addActor(cloud30);
        group2.addActor(cloud31);
        group2.addActor(cloud32);
        group2.addActor(cloud33);
        group2.addActor(cloud34);
        group2.addActor(cloud35);
        group2.addActor(cloud36);

        background.addActor(group);
        background.addActor(group2);

        if(api!=null){

        }
        stage.addActor(background);

        final List<PowerCard> powerCardlist = new ArrayList<>();
        // Only the first two entries are considered, because the loop breaks after index 1. So
        // powerCardlist holds zero, one or two open cards.
        for(int i=0;i<mypowercardinfo.length;i++) {
            if(mypowercardinfo[i].isOpen)
                powerCardlist.add(mypowercardinfo[i]);
            if(i==1)
                break;
        }

setSelectedPowerCard(powerCardlist);


        // Only players past tutorial step 5 get the timed auto-selection. Earlier players see the
        // hand hint, and no countdown is scheduled here.
        if(db.getTutorialProgress()>5){
            // The first run comes after 1 second, then one run per second. Starting from 5, the
            // label shows "5 sec" through "1 sec", and the slots are filled on the sixth run,
            // about 6 seconds in.
            Timer.schedule(new Timer.Task() {


                @Override
                public void run() {
                    if (selectedPowerUpTime == 0) {
                        List<PowerCard> box = new ArrayList<>();
                        // Shuffling the at most two candidates randomizes which card lands in the
                        // first empty slot.
                        Collections.shuffle(powerCardlist);
                        synchronized (powerCardlist) {
                            int i, j;
                            // Each null slot takes the first shuffled card whose typeofcard is not
                            // yet in box. A slot that already holds a card adds that card to box
                            // only when the loop reaches it. If every candidate is a duplicate,
                            // the slot stays null.
                            for (i = 0; i < magicCardArray.length; i++) {
                                if (magicCardArray[i] == null) {
                                    for (j = 0; j < powerCardlist.size(); j++) {
                                        PowerCard c = powerCardlist.get(j);
                                        boolean isduplicate = false;
                                        for (PowerCard c1 : box) {
                                            if (c.typeofcard == c1.typeofcard) {
                                                isduplicate = true;
                                                break;
                                            }
                                        }
                                        if (!isduplicate) {
                                            box.add(c);
                                            magicCardArray[i] = new MagicCard(c, false, Vector2.Zero, -1);
                                            break;
                                        }
                                    }
                                } else {
                                    box.add(magicCardArray[i].pc);
                                }
                            }

                            if (api != null) {
                                letsstart = 1;
                            }
                            selectedPowerSuccessfully = true;
                            // particleEffect and poweranim are indexed by magic card slot, so
                            // magicCardArray must have at most 4 slots.
                            particleEffect = new ParticleEffect[4];

                            for (i = 0; i < magicCardArray.length; i++) {
                                // Every slot of magicCardArray is dereferenced here, so each must
                                // be non-null once the fill loop ends.
                                int type = magicCardArray[i].pc.typeofcard;
                                // Card types drawn with a damage animation
                                if (type == 2) poweranim[i] = new PowerDamageAnim();
                                else if (type == 3) poweranim[i] = new PowerDamageAnim();
                                else if (type == 5) poweranim[i] = new PowerDamageAnim();

                                // Card types drawn with a particle effect
                                if (type == 0 || type == 1 || type == 4 || type == 6) {
                                    if (type == 0) particleEffect[i] = texture.rageParticle;
                                    else if (type == 1) particleEffect[i] = texture.freezeParticle;
                                    else if (type == 4) particleEffect[i] = texture.healingParticle;
                                    else if(type == 6) particleEffect[i] = texture.poisonParticle;
                                    // The effect is reset before its emitters are rescaled, so it
                                    // restarts from its initial state with the new scale.
                                    particleEffect[i].reset();
                                    Array<ParticleEmitter> e = particleEffect[i].getEmitters();
                                    // Only the first two emitters are rescaled, so each of these
                                    // effects needs at least two emitters.
                                    for (int j1 = 0; j1 < 2; j1++) {
                                        ParticleEmitter emitter = e.get(j1);

                                        emitter.getScale().setHigh(100f, 100f);
                                    }
                                }
                            }
                            Log.log("reset input processor onscreen");
                            // Input goes back to this screen only after the slots are filled.
                            Gdx.input.setInputProcessor(Tutorial_WarScreen.this);
                            powerCard.addAction(Actions.removeActor());
                            // The cloud animation is started here only on desktop.
                            if(Gdx.app.getType() == Application.ApplicationType.Desktop){
                                cloudanimation();}
                            // Stops the repeating task so slot filling, the input switch and the
                            // removal of powerCard happen only once.
                            cancel();
                        }
                    } else {
                        // The label shows the current value before it is decremented, so 0 is
                        // never displayed.
                        countdown_lable.setText(selectedPowerUpTime + " sec");
                        selectedPowerUpTime--;
                    }
                }
            }, 1, 1f);
        }else{
            // The hand is placed level with the countdown label, and the text goes 55 *
            // aspectRatio below it.
            imagehand = new Image(texture.tutorial_hand);
            imagehand.setPosition(CAMERA_WIDTH/3,countdown_lable.getY());
            imagehand.setTouchable(Touchable.childrenOnly);
            imagehand.setZIndex(0);
            Label textlabel=new Label("Tap to Select power up",texture.titlestyle);
            textlabel.setPosition(0,countdown_lable.getY()-55*aspectRatio);
            textlabel.setSize(CAMERA_WIDTH,15*aspectRatio);
            textlabel.setAlignment(Align.center);
            textlabel.setColor(new Color(0.25f,0.411f,0.88f,1));
            setActionOnHand(imagehand);
            powerCard.addActor(textlabel);
            powerCard.addActor(imagehand);
        }
        return background;
    }

    /**
     * Loops forever, with each cycle taking 2 seconds. The hand tilts to 7 degrees while squashing
     * to 0.9 height, then swings to -7 degrees and returns to full height. After the first cycle
     * the hand rocks between the two angles.
     */
    private void setActionOnHand(Image imagehand) {

        RotateToAction r1 = new RotateToAction();
        r1.setRotation(7f);
        r1.setDuration(1f);
        r1.setInterpolation(Interpolation.pow4In);

        ScaleToAction s1 = new ScaleToAction();
        s1.setDuration(1f);
        s1.setInterpolation(Interpolation.pow4In);
        s1.setScale(1f,0.9f);

        ParallelAction pl1 = new ParallelAction(r1,s1);

        RotateToAction r2 = new RotateToAction();
        r2.setRotation(-7f);
        r2.setDuration(1f);
        r2.setInterpolation(Interpolation.pow4In);

        ScaleToAction s2 = new ScaleToAction();
        s2.setDuration(1f);
        s2.setScale(1f,1f);
        s2.setInterpolation(Interpolation.pow4In);
        ParallelAction pl2 = new ParallelAction(r2,s2);

        SequenceAction a=new SequenceAction(pl1,pl2);

        RepeatAction ra = new RepeatAction();
        ra.setAction(a);
        ra.setCount(RepeatAction.FOREVER);
        imagehand.addAction(ra);
    }

}
