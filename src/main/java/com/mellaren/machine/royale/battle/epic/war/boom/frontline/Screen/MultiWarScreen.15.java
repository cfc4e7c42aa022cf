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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.BroadcastReciever;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiWarScreen extends GameScreen implements InputProcessor{
    private Stage stage;
    public GameTexture texture;
    public BroadcastReciever recieve;
    private Utils util;

    private int openPowerSlot;
    private int minopenpowerslot;
    private PowerCard[]  mypowercardinfo;
    public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
    private  int selectedPowerUpTime=5;

    Label countdown_lable;
    private boolean selectedPowerSuccessfully=false;
    private Rectangle[] allArea;
    private ParticleEffect[] particleEffect;
    Group group;
    Group group2;

    Group powerCard;
    private float cloudx=0f;
    boolean startGame;
    MagicCard []magicCardArray;

    int letsstart;
    public class PowerDamageAnim{
        float delay;
        Animation[] anim;
        Vector2[] pos;
        float [] state;
        boolean isDone;
    }

    PowerDamageAnim [] poweranim;

    /**
     * Builds one "-N#" token for each area the circle touches, checked in a fixed order, so the
     * result is the concatenation of all hits, for example "-1#-4#" for a hit on the first and
     * fourth areas. The right side reads areas 1, 10, 11, 8 and 9 and the other side reads 0, 4,
     * 5, 2 and 3, both mapped to the same labels -1 to -5. The result is empty when nothing
     * intersects.
     */
    private final String checkAttackLoc(Circle c, boolean right, boolean top) {

        String returnStr = "";
        if(right){
            if (util.intersect(allArea[1], c)) {
                returnStr += "-1#";
            }
            if (util.intersect(allArea[10], c)) {
                returnStr += "-2#";
            }
            if (util.intersect(allArea[11], c)) {
                returnStr += "-3#";
            }
            if (util.intersect(allArea[8], c)) {
                returnStr += "-4#";
            }
            if (util.intersect(allArea[9], c)) {
                returnStr += "-5#";
            }
        }else{
            if (util.intersect(allArea[0], c)) {
                returnStr += "-1#";
            }
            if (util.intersect(allArea[4], c)) {
                returnStr += "-2#";
            }
            if (util.intersect(allArea[5], c)) {
                returnStr += "-3#";
            }
            if (util.intersect(allArea[2], c)) {
                returnStr += "-4#";
            }
            if (util.intersect(allArea[3], c)) {
                returnStr += "-5#";
            }

        }
        return returnStr;
    }

    /**
     * The sign of the result follows the code, not the direction names in the comments below. With
     * center (0,0), target (0,-1) gives 0, (1,0) gives 90, (0,1) gives 180 and (-1,0) gives 270.
     * The adding of 360 keeps every result in [0,360).
     */
    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
    {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

        // rotate the theta angle by 90 degrees
        // (this makes 0 point NORTH)
        theta += Math.PI/2.0;

        // convert from radians to degrees
        double angle = Math.toDegrees(theta);

        // convert to positive range [0-360)
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }
    /**
     * Returns a value from s inclusive to e exclusive, so getRandom(2,5) yields 2, 3 or 4. When e
     * equals s, it returns s.
     */
    private int getRandom(int s, int e){

        return (int)(Math.random()*(e-s))+s;
    }


    private GoogleAPI api;
    /**
     * Builds two cloud layers of 18 images each, one anchored at the left edge and one at half the
     * camera width. Only the first image of each row is shifted by cloudx. It also sends the
     * initial player data, opens the power-card picker with the open cards only, and starts a
     * one-second countdown that closes the picker.
     */
    private Group setStartGameAnimation() {

        Group group1= new Group();
        group1.setBounds(-100f,-100f,580f, 900f);

        group =new Group();
        group.setBounds(-100f,-100f,580f, 900f);
        Image img = new Image(texture.cloudtexture[0]);
        Image img1 = new Image(texture.cloudtexture[1]);
        Image img2 = new Image(texture.cloudtexture[2]);
        Image img3 = new Image(texture.cloudtexture[3]);
        Image img4 = new Image(texture.cloudtexture[4]);

        Image img5 = new Image(texture.cloudtexture[0]);
        Image img6 = new Image(texture.cloudtexture[1]);
        Image img7 = new Image(texture.cloudtexture[2]);
        Image img8 = new Image(texture.cloudtexture[3]);
        Image img9 = new Image(texture.cloudtexture[4]);

        Image img10 = new Image(texture.cloudtexture[0]);
        Image img11 = new Image(texture.cloudtexture[1]);
        Image img12 = new Image(texture.cloudtexture[2]);
        Image img13 = new Image(texture.cloudtexture[3]);
        Image img14 = new Image(texture.cloudtexture[4]);

        Image img15 = new Image(texture.cloudtexture[0]);
        Image img16 = new Image(texture.cloudtexture[1]);
        Image img17 = new Image(texture.cloudtexture[2]);


        img.setPosition(-cloudx, 0f);
        img1.setPosition(0+CAMERA_WIDTH/4,0f);
        img2.setPosition(CAMERA_WIDTH/6,0f);
        img3.setPosition(-cloudx, 0f+CAMERA_HEIGHT/5);
        img4.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        img5.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);
        img6.setPosition(-cloudx,CAMERA_HEIGHT*2/5);
        img7.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        img8.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*2/5);
        img9.setPosition(-cloudx,CAMERA_HEIGHT*3/5);
        img10.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        img11.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*3/5);
        img12.setPosition(-cloudx,CAMERA_HEIGHT*4/5);
        img13.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        img14.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*4/5);
        img15.setPosition(-cloudx,CAMERA_HEIGHT*5/5);
        img16.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        img17.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*5/5);

        group2 =new Group();
        group2.setBounds(-100f,-100f,580f, 900f);

        Image img_2 = new Image(texture.cloudtexture[0]);
        Image img1_2 = new Image(texture.cloudtexture[1]);
        Image img2_2 = new Image(texture.cloudtexture[2]);
        Image img3_2 = new Image(texture.cloudtexture[3]);
        Image img4_2 = new Image(texture.cloudtexture[4]);

        Image img5_2 = new Image(texture.cloudtexture[0]);
        Image img6_2 = new Image(texture.cloudtexture[1]);
        Image img7_2 = new Image(texture.cloudtexture[2]);
        Image img8_2 = new Image(texture.cloudtexture[3]);
        Image img9_2 = new Image(texture.cloudtexture[4]);

        Image img10_2 = new Image(texture.cloudtexture[0]);
        Image img11_2 = new Image(texture.cloudtexture[1]);

        Image img12_2 = new Image(texture.cloudtexture[0]);
        Image img13_2 = new Image(texture.cloudtexture[1]);
        Image img14_2 = new Image(texture.cloudtexture[2]);


        Image img15_2 = new Image(texture.cloudtexture[2]);
        Image img16_2 = new Image(texture.cloudtexture[1]);
        Image img17_2 = new Image(texture.cloudtexture[0]);

        img_2.setPosition(CAMERA_WIDTH/2-cloudx,0f);
        img1_2.setPosition(CAMERA_WIDTH*0.7f,0f);
        img2_2.setPosition(CAMERA_WIDTH*0.9f,0f);
        img3_2.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT/5);
        img4_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT/5);
        img5_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT/5);
        img6_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*2/5);
        img7_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*2/5);
        img8_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*2/5);
        img9_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*3/5);
        img10_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*3/5);
        img11_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*3/5);
        img12_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*4/5);
        img13_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*4/5);
        img14_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*4/5);
        img15_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*5/5);
        img16_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*5/5);
        img17_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*5/5);


        group.addActor(img);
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

        group2.addActor(img_2);
        group2.addActor(img1_2);
        group2.addActor(img2_2);
        group2.addActor(img3_2);
        group2.addActor(img4_2);
        group2.addActor(img5_2);
        group2.addActor(img6_2);
        group2.addActor(img7_2);
        group2.addActor(img8_2);
        group2.addActor(img9_2);
        group2.addActor(img10_2);
        group2.addActor(img11_2);
        group2.addActor(img12_2);
        group2.addActor(img13_2);
        group2.addActor(img14_2);
        group2.addActor(img15_2);
        group2.addActor(img16_2);
        group2.addActor(img17_2);





        group1.addActor(group);
        group1.addActor(group2);

        // The receiver is registered before the first broadcast, and the broadcast goes out before
        // any power card is chosen.
        if(api!=null) {
            api.intializerReceiver(recieve);
            api.broadcastScore(false , getPlayerData(false,false,-1,-1));
        }
        stage.addActor(group1);
        final List<PowerCard> powerCardlist = new ArrayList<>();
        for ( int i=0;i<mypowercardinfo.length;i++){
            PowerCard pw = mypowercardinfo[i];
            if(pw.isOpen){
                powerCardlist.add(pw);

            }

        }

        setSelectedPowerCard(powerCardlist);

        // On Android the game starts at once. On desktop the cloud animation starts only after the
        // selection closes.
        if(Gdx.app.getType() == Application.ApplicationType.Android)
        {
            startGame();
        }

        // The first tick fires after 1 s and then every 1 s. With selectedPowerUpTime at 5, ticks
        // one to five show 5 down to 1, and the sixth tick sees 0 and finishes the selection.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {


                if(selectedPowerUpTime==0){
                    // time is up: fill empty slots with random cards of types not chosen yet
                    ArrayList<PowerCard> powerAleady = new ArrayList<>();
                    // Shuffling makes the auto-picked cards random. Because selections are kept
                    // packed at the front of magicCardArray, the chosen types are recorded before
                    // any empty slot is filled. A slot stays null if every remaining card has a
                    // type already taken.
                    Collections.shuffle(powerCardlist);
                    synchronized (powerCardlist){
                        for( int i=0;i<magicCardArray.length;i++){


                            if(magicCardArray[i] ==null) {
                                for (int j = 0; j < powerCardlist.size(); j++) {

                                    PowerCard pd = powerCardlist.get(j);
                                    boolean isPresent = false;
                                    for( int k=0;k<powerAleady.size();k++){
                                        PowerCard exstPd = powerAleady.get(k);
                                        if(pd.typeofcard ==exstPd.typeofcard){
                                            isPresent = true ;
                                            break;
                                        }
                                    }
                                    if(!isPresent){
                                        powerAleady.add(pd);
                                        magicCardArray[i]= new MagicCard(pd,false,Vector2.Zero ,-1);
                                        break;
                                    }
                                }
                            }
                            else{
                                powerAleady.add(magicCardArray[i].pc);
                            }


                        }

                        if(api!=null){
                            letsstart=1;
                        }

                        {
                            selectedPowerSuccessfully = true;
                        }


                        if(api != null){
                            api.broadcastScore(false , getPlayerData(false,false,-1,-1));
                        }

                        // Only types 0, 1, 4 and 6 use an effect. The effect objects are shared
                        // from texture, so reset clears state left over from any earlier use.
                        // Types 2, 3 and 5 get a PowerDamageAnim instead.
                        particleEffect = new ParticleEffect[4];
                        for(int i=0;i<magicCardArray.length;i++) {
                            int type = magicCardArray[i].pc.typeofcard;
                            if(type==2){

                                poweranim[i]= new PowerDamageAnim();

                            }
                            else if(type==3){

                                poweranim[i]= new PowerDamageAnim();

                            }

                            else if(type==5){

                                poweranim[i]= new PowerDamageAnim();

                            }


                            if(type==0 || type ==1
                                    ||type==4 || type==6 ) {


                                if(type==0)
                                    particleEffect[i] = texture.rageParticle;
                                else if(type==1)
                                    particleEffect[i] = texture.freezeParticle;
                                else if(type==4)
                                    particleEffect[i] = texture.healingParticle;
                                else if(type==6)
                                    particleEffect[i] = texture.poisonParticle;

                                particleEffect[i].reset();
                                Array<ParticleEmitter> emit = particleEffect[i].getEmitters();
                                for(int j=0;j<2;j++){
                                    emit.get(j).getScale().setHigh(100,100);


                                }
                            }
                        }


                        // Input moves from the picker stage to this screen only once the slots are
                        // fixed, and the picker overlay is removed.
                        Gdx.input.setInputProcessor(MultiWarScreen.this);
                        powerCard.addAction(Actions.removeActor());

                        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
                            cloudanimation();
                        }

                        // Stops the repeating timer, so the selection runs only once.
                        this.cancel();


                    }
                }
                else{
                    countdown_lable.setText(selectedPowerUpTime+ " sec");
                    selectedPowerUpTime--;
                }
            }
        }, 1.0f, 1.0f);


        return  group1;
    }
    int indexpowerselected;



    /**
     * Shows the open cards in rows of four. powerselected holds the list indexes of chosen cards,
     * with -1 for an empty place, and it runs parallel to magicCardArray. Both stay packed from
     * index 0 up to indexpowerselected.
     */
    private void setSelectedPowerCard(final List<PowerCard> powerCardlist){
        indexpowerselected=0;
        powerCard = new Group();

        powerCard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

        Table table = new Table();
        // Half the size difference between the glow and the card. It is used as a negative offset
        // so that the glow sits centered behind the card.
        final float extraHeight =(texture.green_glow.getWidth()- texture.powercard[0].getWidth())/2;

        final float extraWidth = (texture.green_glow.getHeight()-texture.powercard[0].getHeight())/2;

        int cardCount = powerCardlist.size();


        // The number of slots is the smaller of the open slots and the number of cards offered.
        // For example, 3 cards with 4 open slots gives 3 slots.
        if(powerCardlist.size()<= openPowerSlot)
            minopenpowerslot = powerCardlist.size();
        else
            minopenpowerslot = openPowerSlot;

        // Integer division plus one: 3 cards give 1 row, and 4 cards give 2 rows.
        float rows = cardCount/4+1;
        float tableH =rows * texture.powercard[0].getHeight();

        table.setBounds(0, (CAMERA_HEIGHT-tableH)/2, CAMERA_WIDTH, tableH);
        table.align(Align.center);


        magicCardArray =new MagicCard[minopenpowerslot];
        final int [] powerselected=new int[minopenpowerslot];
        for(int t=0;t<minopenpowerslot;t++)
            powerselected[t]=-1;


        Label titleLbl = new Label("Tap And Select " + minopenpowerslot + " Power Ups", texture.titlestyle);
        titleLbl.setSize(CAMERA_WIDTH,20f*aspectRatio);
        titleLbl.setAlignment(Align.center);
        titleLbl.setPosition(table.getX(), table.getY()+table.getHeight()+ 10 * aspectRatio );
        titleLbl.setColor(new Color(0.25f,0.411f,0.88f,1.0f));

        powerCard.addActor(titleLbl);


        table.align(Align.center);
        for (int i=0;i<powerCardlist.size();i++){
            final  int pos=i;
            final PowerCard pw = powerCardlist.get(i);

            Group grp =new Group();
            grp.setSize(texture.powercard[pw.getTypeofcard()].getWidth(), texture.powercard[pw.getTypeofcard()].getHeight());
            Image img3 = new Image(texture.green_glow);
            img3.setPosition(-extraHeight, -extraWidth);


            grp.addActor(img3);
            img3.setVisible(false);


            Image img = new Image(texture.powercard[pw.getTypeofcard()]);
            img.setPosition(0f, 0f);

            grp.addActor(img);
            String pow_name=util.getPowerCardName(pw.getTypeofcard());

            Label titleLbl_d = new Label(pow_name, texture.btnstyle);
            titleLbl_d.setSize(img.getWidth(),30f*aspectRatio);
            titleLbl_d.setAlignment(Align.center);
            grp.addActor(titleLbl_d);


            // scene2d only delivers touchUp to a listener whose touchDown returned true, so that
            // return is what makes the tap register.
            img.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    {
                        return true;
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // tapping a selected card deselects it, otherwise select it while slots remain
                    boolean is_exit=false;
                    // Removing shifts both parallel arrays left at the same index, which keeps
                    // them packed and in step.
                    for(int t=0;t<indexpowerselected;t++){
                        if(powerselected[t]==pos){
                            img3.setVisible(false);
                            removePositionfromarray(powerselected,t);
                            removePositionfromarray(magicCardArray,t);
                            indexpowerselected--;
                            is_exit=true;
                        }
                    }

                    // A new pick fills the next free slot and is refused once every slot is taken.
                    if(!is_exit && indexpowerselected<minopenpowerslot) {
                        img3.setVisible(true);
                        powerselected[indexpowerselected] = pos;

                        magicCardArray[indexpowerselected] = new MagicCard(powerCardlist.get(pos),false,new Vector2(0,0),-1);
                        indexpowerselected++;
                    }
                    super.touchUp(event, x, y, pointer, button);
                }
            });
            table.add(grp).pad(5f*aspectRatio);

            // Starts a new table row after every fourth card.
            if((i+1)%4==0)
                table.row();

        }

        countdown_lable= new Label(selectedPowerUpTime+ " Sec", texture.titlestyle);
        countdown_lable.setSize(CAMERA_WIDTH,20f*aspectRatio);
        countdown_lable.setAlignment(Align.center);
        countdown_lable.setPosition(table.getX(), table.getY()-30 * aspectRatio );
        countdown_lable.setColor(new Color(0.25f,0.411f,0.88f,1.0f));
        powerCard.addActor(countdown_lable);
        powerCard.addActor(table);
        stage.addActor(powerCard);

        // The stage takes input during selection so that card taps reach the listeners.
        Gdx.input.setInputProcessor(stage);

    }
    /**
     * Shifts every entry after fromindex one place left and clears the last place with -1. For
     * example, [3,7,1] with fromindex 0 becomes [7,1,-1].
     */
    private void removePositionfromarray(int [] value, int fromindex) {
        for(int t=0;t<value.length;t++){
            if(t>=fromindex){
                if(t+1==value.length)
                    value[t]=-1;
                else
                    value[t]=value[t+1];
            }
        }
    }


    /**
     * Same shift as the int version. The last place becomes null, which the auto-fill step reads
     * as an empty slot.
     */
    private void removePositionfromarray(MagicCard [] value, int fromindex) {
        for(int t=0;t<value.length;t++){
            if(t>=fromindex){
                if(t+1==value.length)
                    value[t]=null;
                else
                    value[t]=value[t+1];
            }
        }
    }
}
