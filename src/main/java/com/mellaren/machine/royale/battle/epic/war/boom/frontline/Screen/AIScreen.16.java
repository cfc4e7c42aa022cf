package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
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

public class AIScreen extends GameScreen implements InputProcessor {

    private Rectangle[] allArea;
    /**
     * This scales label heights, offsets and padding in the selection overlay.
     */
    public float aspectRatio= CAMERA_HEIGHT/ CAMERA_WIDTH;
    private Utils util;
    private boolean selectedPowerSuccessfully=false;

    private PowerCard[] mypowercardinfo;
    /**
     * This is the seconds left to choose. The timer counts it down, and 0 triggers the automatic
     * fill.
     */
    private int selectedPowerUpTime=5;

    private GoogleAPI api;

    // returns the code of the first area the circle touches, or -100 if none
    private final int checkAttackLoc(Circle tower, boolean mirror){
        // The checks run in a fixed order, so when the circle overlaps several areas the earliest
        // one in this order decides the code. The mirrored side tests different area indices but
        // returns the same codes -1 to -5.
        if(mirror) {
            if (util.intersect(allArea[1], tower))
                return -1;
            if (util.intersect(allArea[10], tower))
                return -2;
            if (util.intersect(allArea[11], tower))
                return -3;
            if (util.intersect(allArea[8], tower))
                return -4;
            if (util.intersect(allArea[9], tower))
                return -5;
        } else {
            if (util.intersect(allArea[0], tower))
                return -1;
            if (util.intersect(allArea[4], tower))
                return -2;
            if (util.intersect(allArea[5], tower))
                return -3;
            if (util.intersect(allArea[2], tower))
                return -4;
            if (util.intersect(allArea[3], tower))
                return -5;
        }
        return -100;
    }

    // returns the codes of all areas the circle touches, each followed by '#'
    private final String checkAttackLoc(Circle tower, boolean mirror,boolean x){
        // The result is empty when nothing overlaps. For example, overlapping areas 0 and 2 gives
        // "-1#-4#", with codes in check order.
        String xyz="";
        if(mirror) {
            if (util.intersect(allArea[1], tower))
                xyz="" + "-1#";
            if (util.intersect(allArea[10], tower))
                xyz=xyz+"-2#";
            if (util.intersect(allArea[11], tower))
                xyz=xyz+"-3#";
            if (util.intersect(allArea[8], tower))
                xyz=xyz+"-4#";
            if (util.intersect(allArea[9], tower))
                xyz=xyz+"-5#";
        } else {
            if (util.intersect(allArea[0], tower))
                xyz="" + "-1#";
            if (util.intersect(allArea[4], tower))
                xyz=xyz+"-2#";
            if (util.intersect(allArea[5], tower))
                xyz=xyz+"-3#";
            if (util.intersect(allArea[2], tower))
                xyz=xyz+"-4#";
            if (util.intersect(allArea[3], tower))
                xyz=xyz+"-5#";
        }
        return xyz;
    }


    /**
     * Worked values: a target straight above the center gives 180, east gives 90, below gives 0,
     * west gives 270 and south-west gives 315.
     */
    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
    {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

        // shift the angle by 90 degrees
        theta += Math.PI/2.0;

        // convert from radians to degrees
        // this will give you an angle from [-90, 270]
        double angle = Math.toDegrees(theta);

        // convert to positive range [0-360)
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    MagicCard[] magicCardArray;
    private int getRandom(int min, int max)
    {
        // For max > min the result lies in [min, max), so getRandom(2, 5) gives 2, 3 or 4.
        return (int)(Math.random() * (max - min)) + min;
    }

    Group group,group2;

    private int openPowerSlot,minopenpowerslot;

    Group powerCard;
    private ParticleEffect[] particleEffect;
    /**
     * This builds two columns of cloud images, left and right, inside one parent added to the
     * stage. It then opens power-card selection with only the open cards and starts the countdown.
     * It returns the parent group.
     */
    private Group setStartGameAnimation() {

        Group group3= new Group();
        group3.setBounds(-100,-100,580,900);
        group=new Group();
        group.setBounds(-100,-100,580,900);
        Image img1=new Image(texture.cloudtexture[0]);
        Image img2=new Image(texture.cloudtexture[1]);
        Image img3=new Image(texture.cloudtexture[2]);
        Image img4=new Image(texture.cloudtexture[3]);
        Image img5=new Image(texture.cloudtexture[4]);
        Image img6=new Image(texture.cloudtexture[0]);
        Image img7=new Image(texture.cloudtexture[1]);
        Image img8=new Image(texture.cloudtexture[2]);
        Image img9=new Image(texture.cloudtexture[3]);
        Image img10=new Image(texture.cloudtexture[4]);
        Image img11=new Image(texture.cloudtexture[0]);
        Image img12=new Image(texture.cloudtexture[1]);
        Image img13=new Image(texture.cloudtexture[2]);
        Image img14=new Image(texture.cloudtexture[3]);
        Image img15=new Image(texture.cloudtexture[4]);
        Image img16=new Image(texture.cloudtexture[0]);
        Image img17=new Image(texture.cloudtexture[1]);
        Image img18=new Image(texture.cloudtexture[2]);
        // Rows are spaced CAMERA_HEIGHT/5 apart over six rows, from 0 to the full height. cloudx
        // shifts the first image of each row to the left.
        img1.setPosition(0-cloudx,0);
        img2.setPosition(CAMERA_WIDTH/4,0);
        img3.setPosition(CAMERA_WIDTH/6, 0);
        img4.setPosition(0-cloudx,CAMERA_HEIGHT/5);
        img5.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        img6.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);
        img7.setPosition(0-cloudx,CAMERA_HEIGHT*2/5);
        img8.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        img9.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*2/5);
        img10.setPosition(0-cloudx,CAMERA_HEIGHT*3/5);
        img11.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        img12.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*3/5);
        img13.setPosition(0-cloudx,CAMERA_HEIGHT*4/5);
        img14.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        img15.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*4/5);
        img16.setPosition(0-cloudx,CAMERA_HEIGHT*5/5);
        img17.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        img18.setPosition(CAMERA_WIDTH/4, CAMERA_HEIGHT*5/5);

        group2=new Group();
        group2.setBounds(-100,-100,580,900);
        Image img19=new Image(texture.cloudtexture[0]);
        Image img20=new Image(texture.cloudtexture[1]);
        Image img21=new Image(texture.cloudtexture[2]);
        Image img22=new Image(texture.cloudtexture[3]);
        Image img23=new Image(texture.cloudtexture[4]);
        Image img24=new Image(texture.cloudtexture[0]);
        Image img25=new Image(texture.cloudtexture[1]);
        Image img26=new Image(texture.cloudtexture[2]);
        Image img27=new Image(texture.cloudtexture[3]);
        Image img28=new Image(texture.cloudtexture[4]);
        Image img29=new Image(texture.cloudtexture[0]);
        Image img30=new Image(texture.cloudtexture[1]);
        Image img31=new Image(texture.cloudtexture[0]);
        Image img32=new Image(texture.cloudtexture[1]);
        Image img33=new Image(texture.cloudtexture[2]);
        Image img34=new Image(texture.cloudtexture[2]);
        Image img35=new Image(texture.cloudtexture[1]);
        Image img36=new Image(texture.cloudtexture[0]);
        img19.setPosition(CAMERA_WIDTH/2-cloudx,0);
        img20.setPosition(CAMERA_WIDTH*0.7f,0);
        img21.setPosition(CAMERA_WIDTH*0.9f,0);
        img22.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT/5);
        img23.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT/5);
        img24.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT/5);
        img25.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*2/5);
        img26.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*2/5);
        img27.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*2/5);
        img28.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*3/5);
        img29.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*3/5);
        img30.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*3/5);
        img31.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*4/5);
        img32.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*4/5);
        img33.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*4/5);
        img34.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*5/5);
        img35.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*5/5);
        img36.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*5/5);

        group.addActor(img1);
        group.addActor(img2);
        group.addActor(img3);
        group.addActor(img4);
        group.addActor(img5);
        group.addActor(img6);
        group.addActor(img7);
        group.addActor(img8);
        group.addActor(img9);
        group.addActor(img10);
        group.addActor(img11);
        group.addActor(img12);
        group.addActor(img13);
        group.addActor(img14);
        group.addActor(img15);
        group.addActor(img16);
        group.addActor(img17);
        group.addActor(img18);


        group2.addActor(img19);
        group2.addActor(img20);
        group2.addActor(img21);
        group2.addActor(img22);
        group2.addActor(img23);
        group2.addActor(img24);
        group2.addActor(img25);
        group2.addActor(img26);
        group2.addActor(img27);
        group2.addActor(img28);
        group2.addActor(img29);
        group2.addActor(img30);
        group2.addActor(img31);
        group2.addActor(img32);
        group2.addActor(img33);
        group2.addActor(img34);
        group2.addActor(img35);
        group2.addActor(img36);

        group3.addActor(group);
        group3.addActor(group2);
        stage.addActor(group3);
        // Only cards marked open are offered for selection.
        final List<PowerCard> powerCardlist= new ArrayList<PowerCard>();
        for(int i=0;i<mypowercardinfo.length;i++)
        {
            if(mypowercardinfo[i].isOpen)
                powerCardlist.add(mypowercardinfo[i]);
        }

        setSelectedPowerCard(powerCardlist);

            // counts down the selection time, then fills empty slots with random cards of distinct types
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    // The task first runs after 1 s and then every 1 s. With the start value of 5,
                    // ticks 1 to 5 show "5 sec" down to "1 sec" and bring the counter to 0, so the
                    // automatic fill runs on the sixth tick, about 6 s in.
                    if (selectedPowerUpTime==0) {
                        ArrayList<PowerCard> pcArray= new ArrayList<PowerCard>();
                        // The shuffle makes the automatic fill pick random cards rather than the
                        // first ones in list order.
                        Collections.shuffle(powerCardlist);
                        synchronized (powerCardlist) {
                            // Selections are packed at the front of magicCardArray, so the types
                            // the player chose are added to pcArray before any empty slot is
                            // filled. Each empty slot takes the first shuffled card whose type is
                            // not yet used.
                            for (int j = 0; j < magicCardArray.length; j++) {
                                if (magicCardArray[j] == null) {
                                    for (int i = 0; i < powerCardlist.size(); i++) {
                                        PowerCard pc = powerCardlist.get(i);
                                        boolean isfound = false;
                                        for (int k = 0; k < pcArray.size(); k++) {
                                            if (pc.typeofcard == pcArray.get(k).typeofcard) {
                                                isfound = true;
                                                break;
                                            }
                                        }
                                        if (!isfound) {
                                            pcArray.add(pc);
                                            magicCardArray[j] = new MagicCard(pc, false, Vector2.Zero, -1);
                                            break;
                                        }

                                    }
                                } else
                                    pcArray.add(magicCardArray[j].pc);
                            }
                            // letsstart is set only when api is present.
                            if (api != null) {
                                letsstart=1;
                            }
                            selectedPowerSuccessfully=true;
                            // This array and poweranim are indexed by slot number j, so the slot
                            // count must stay at or below 4.
                            particleEffect=new ParticleEffect[4];
                            for(int j = 0; j < magicCardArray.length; j++)
                            {
                                int typeofcard=magicCardArray[j].pc.typeofcard;
                                if(typeofcard==2) {
                                    poweranim[j] = new PowerDamageAnim();
                                }else if(typeofcard==3) {
                                    poweranim[j] = new PowerDamageAnim();
                                }else if(typeofcard==5) {
                                    poweranim[j] = new PowerDamageAnim();
                                }
                                 // Types 2, 3 and 5 get a PowerDamageAnim, while types 0, 1, 4 and
                                 // 6 get a particle effect instead.
                                 if(typeofcard==0 || typeofcard==1 || typeofcard==4 || typeofcard==6) {
                                     if (typeofcard == 0)
                                         particleEffect[j] = texture.rageParticle;
                                     else if (typeofcard == 1)
                                         particleEffect[j] = texture.freezeParticle;
                                     else if (typeofcard == 4)
                                         particleEffect[j] = texture.healingParticle;
                                     else if (typeofcard == 6)
                                         particleEffect[j] = texture.poisonParticle;

                                     // The effect is the one held by texture, not a new one. Reset
                                     // restarts it before its emitters are rescaled.
                                     particleEffect[j].reset();

                                     Array<ParticleEmitter> array = particleEffect[j].getEmitters();
                                     // Only the first two emitters are rescaled, so each of these
                                     // effects must have at least two emitters.
                                     for(int i=0;i<2;i++) {
                                         ParticleEmitter pe = array.get(i);
                                         pe.getScale().setHigh(100, 100);
                                     }
                                 }
                            }
                            // Input goes to the stage while the selection overlay is up. It comes
                            // back to this screen only after the slots are filled.
                            Gdx.input.setInputProcessor(AIScreen.this);
                            powerCard.addAction(Actions.removeActor());
                            // The cloud animation runs only on desktop.
                            if(Gdx.app.getType()== Application.ApplicationType.Desktop)
            cloudanimation();
                        // Cancelling stops the repeating task, so the fill and setup run only
                        // once.
                        cancel();
                        }
                    }
                    else
                    {
                        countdown_lable.setText("" + selectedPowerUpTime + " sec");
                        selectedPowerUpTime--;
                    }
                }

            }, 1, 1);

        return group3;
    }


    private float cloudx=0;
    /**
     * This builds the selection overlay and sizes the slots. It points input at the stage so the
     * cards can be tapped.
     */
    private void setSelectedPowerCard(List<PowerCard> list)
    {
        indexpowerselected=0;
        powerCard=new Group();
        powerCard.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
        Table table=new Table();

        // The margins center the glow behind the card. A glow 120 wide behind a card 100 wide
        // gives marginx 10, so the glow sits at -10.
        float marginx=(texture.green_glow.getWidth()-texture.powercard[0].getWidth())/2;
        float marginy=(texture.green_glow.getHeight()-texture.powercard[0].getHeight())/2;
        int count = list.size();
        // The slot count is the smaller of the open-card count and openPowerSlot. For example, 3
        // open cards with 4 slots gives 3 slots.
        if(list.size()<=openPowerSlot)
            minopenpowerslot=list.size();
        else
            minopenpowerslot=openPowerSlot;
        // The height is count/4+1 card heights. For example, 3 cards give 1 and 5 cards give 2.
        float phight=texture.powercard[0].getHeight()*(count/4+1);
        table.setBounds(0, (CAMERA_HEIGHT-phight)/2, CAMERA_WIDTH,phight);
        table.align(Align.center);

        // This holds the list positions of chosen cards, packed from index 0, with -1 marking an
        // empty entry. It stays parallel to magicCardArray.
        final int powerselected[]=new int[minopenpowerslot];
        magicCardArray=new MagicCard[minopenpowerslot];
        for(int i=0;i<minopenpowerslot;i++)
            powerselected[i]=-1;

        Label intrucLabel = new Label("Tap And Select "+minopenpowerslot+" Power Ups", texture.titlestyle);
        intrucLabel.setSize(CAMERA_WIDTH,20*aspectRatio);
        intrucLabel.setAlignment(Align.center);
        intrucLabel.setPosition(table.getX(), table.getY()+table.getHeight()+10*aspectRatio);
        intrucLabel.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
        powerCard.addActor(intrucLabel);

        table.align(Align.center);
        for(int i=0;i<list.size();i++)
        {

            final PowerCard pc=list.get(i);
            final int pos=i;


            Group group=new Group();
            group.setSize(texture.powercard[pc.getTypeofcard()].getWidth(),texture.powercard[pc.getTypeofcard()].getHeight());
            final Image glow=new Image(texture.green_glow);

            glow.setPosition(-marginx,-marginy);
            group.addActor(glow);
            // The glow stays hidden until the card is selected.
            glow.setVisible(false);

            Image img=new Image(texture.powercard[pc.getTypeofcard()]);
            img.setPosition(0,0);

            group.addActor(img);
            String st=util.getPowerCardName(pc.getTypeofcard());

            Label label= new Label(st, texture.btnstyle);
            label.setSize(img.getWidth(),30*aspectRatio);
            label.setAlignment(Align.center);
            group.addActor(label);
            // tapping a card toggles its selection while free slots remain
            img.addListener(new InputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Returning true claims the touch so that touchUp is delivered to this
                    // listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    boolean isPresent=false;
                    // Positions are stored at most once, so at most one entry matches. Removal
                    // shifts later entries down in both arrays together.
                    for(int i=0;i<indexpowerselected;i++)
                    {
                        if(powerselected[i]==pos)
                        {
                            glow.setVisible(false);
                            removePositionfromarray(powerselected,i);
                            removePositionfromarray(magicCardArray,i);
                            indexpowerselected--;
                            isPresent=true;
                        }
                    }
                    // A tap that just deselected a card does not reselect it. Once every slot is
                    // filled, taps on unselected cards do nothing.
                    if(!isPresent&&indexpowerselected<minopenpowerslot)
                    {
                        glow.setVisible(true);
                        // The new choice goes into the first free entry, which keeps both arrays
                        // packed.
                        powerselected[indexpowerselected]=pos;
                        magicCardArray[indexpowerselected]=new MagicCard(list.get(pos),false, new Vector2(0,0),-1);
                        indexpowerselected++;
                    }
                    super.touchUp(event, x, y, pointer, button);
                }

            });
            table.add(group).pad(5*aspectRatio);

            // This starts a new table row after every fourth card.
            if((i+1)%4==0) {
                table.row();
            }

        }
        countdown_lable=new Label(selectedPowerUpTime+" Sec", texture.titlestyle);
        countdown_lable.setSize(CAMERA_WIDTH,20*aspectRatio);
        countdown_lable.setAlignment(Align.center);
        // The countdown label sits just below the card table.
        countdown_lable.setPosition(table.getX(), table.getY()-30*aspectRatio);
        countdown_lable.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
        powerCard.addActor(countdown_lable);

        powerCard.addActor(table);

        stage.addActor(powerCard);

        Gdx.input.setInputProcessor(stage);
    }

    // removes the entry at index, shifting later entries down and clearing the last
    private void removePositionfromarray(int[] powerselected,int index)
    {
        // For example, [3, 7, -1] with index 0 becomes [7, -1, -1]. An index at or beyond the
        // length changes nothing.
        for(int i=0;i<powerselected.length;i++)
        {
            if(i>=index)
            {
                if(i+1==powerselected.length)
                    powerselected[i]=-1;
                else
                    powerselected[i]=powerselected[i+1];
            }
        }
    }

    private void removePositionfromarray(MagicCard[] powerselected,int index)
    {
        for(int i=0;i<powerselected.length;i++)
        {
            if(i>=index)
            {
                if(i+1==powerselected.length)
                    powerselected[i]=null;
                else
                    powerselected[i]=powerselected[i+1];
            }
        }
    }

    PowerDamageAnim poweranim[];
    int indexpowerselected;
    public class PowerDamageAnim
    {
        Animation anim[];
        Vector2 pos[];
        float delay;
        float state[];
        boolean isDone;
    }

    public GameTexture texture;

    Label countdown_lable;
    private Stage stage;
    int letsstart=0;
}
