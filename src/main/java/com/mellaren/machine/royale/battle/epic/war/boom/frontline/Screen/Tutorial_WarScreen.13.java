package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tutorial_WarScreen extends GameScreen implements
        InputProcessor{

     private Utils util;
     private ArrayList<Card> openedInfantry;
    public SpriteBatch batch;
    private INFANT[] val;

    private ShapeRenderer shaperenderer;
    private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();

    /**
     * Each array has one entry per slot, with six slots per side. restartPos marks a slot that is
     * cooling down, and restartAgain holds the epoch milliseconds at which it is ready again.
     */
    private boolean[] restartPos=new boolean[6];
    private boolean[] restartOppPos=new boolean[6];
    private long[] restartAgain=new long[6];
    private long[] restartOppAgain=new long[6];
    private boolean []isMachineActive=new boolean[6];
    private Animation[] animation;
    private float[] stateTime;
    private Animation[] animationopp;
    private float[] stateTimeOpp;

    private float appliedBoost;
    private int[] boostPosPlayer;
    private ParticleEffect[] particleEffect = null;
    private ParticleEffect[] particleOppEffect = null;
    MagicCard[] magicCardArray;
    World world;
    private void drawCircle() {


        if (magicCardArray != null) {
            for (int i = 0; i < magicCardArray.length; i++) {
                {
                    if (magicCardArray[i] != null) {
                        Vector2 effectVector = magicCardArray[i].positionVector;
                        // A position with x or y equal to zero counts as not placed, so an effect
                        // lying exactly on either axis is never drawn.
                        if (effectVector.x != 0f && effectVector.y != 0f)
                        {
                            Gdx.gl.glEnable(GL20.GL_BLEND);
                            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                                    GL20.GL_ONE_MINUS_SRC_ALPHA);
                            Gdx.gl.glDisable(GL20.GL_BLEND);
                            // Because batch.begin() is called here, drawCircle must run while the
                            // batch is not already drawing. SpriteBatch throws if begin is called
                            // twice.
                            batch.begin();
                            checkActionForPower(i, magicCardArray[i].pc.typeofcard, effectVector);
                            batch.end();
                        }
                    }
                }
            }
        }
        if (oppPowerList != null) {
        for(int i=0;i<oppPowerList.size();i++)
            if(oppPowerList.get(i)!=null)
            {
                MagicCard opCard = oppPowerList.get(i);
                Vector2 effectVector1 = opCard.positionVector;
                if(effectVector1.x != 0f && effectVector1.y != 0f)
                {
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                            GL20.GL_ONE_MINUS_SRC_ALPHA);
                    Gdx.gl.glDisable(GL20.GL_BLEND);
                    batch.begin();
                    checkActionForOppPower(i, oppPowerList.get(i).pc.typeofcard, effectVector1);
                    batch.end();
                }
            }
        }
    }
    private void checkActionForPower(int i,int typeOfPower, Vector2 effectVector) {
        ParticleEffect e = null;
        // Only magic cards at indices 0–3 have a particle effect. Any other index draws nothing.
        int n=i;
        switch (n)
        {
            case 0:
                if(particleEffect[0]!=null)
                    e=particleEffect[0];
                break;
            case 1:
                if(particleEffect[1]!=null)
                    e=particleEffect[1];
                break;
            case 2:
                if(particleEffect[2]!=null)
                    e=particleEffect[2];
                break;
            case 3:
                if(particleEffect[3]!=null)
                    e=particleEffect[3];
                break;
        }

        if (e != null) {
            e.setPosition(effectVector.x, effectVector.y);
            e.start();

            e.draw(batch, Gdx.graphics.getDeltaTime());

        }
    }
    private void checkActionForOppPower(int i,int typeOfPower, Vector2 effectVector) {
        ParticleEffect e = null;
        int n=i;
        switch (n)
        {
            case 0:
                if(particleOppEffect[0]!=null)
                    e=particleOppEffect[0];
                break;
            case 1:
                if(particleOppEffect[1]!=null)
                    e=particleOppEffect[1];
                break;
            case 2:
                if(particleOppEffect[2]!=null)
                    e=particleOppEffect[2];
                break;
            case 3:
                if(particleOppEffect[3]!=null)
                    e=particleOppEffect[3];
                break;
        }

        if (e != null) {
            e.setPosition(effectVector.x, effectVector.y);
            e.start();

            e.draw(batch, Gdx.graphics.getDeltaTime());

        }
    }
    private ArrayList<Card> opponentInfantry ;
    ArrayList<MagicCard> oppPowerList;
    // pos is 1-based; a boosted slot gets its restart time shortened by appliedBoost
    private void startRestartTimeOfWeapon(int pos)
    {
        if (pos != -1)
        {
            if (boostPosPlayer == null)
            {
                restartPos[pos - 1] = true;
                long currentMillis = System.currentTimeMillis();
                // Restart is in float seconds. Scaling to milliseconds and casting to long
                // truncates, so 2.5 s gives 2500 ms and any fraction of a millisecond is dropped.
                restartAgain[pos - 1] = currentMillis + ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
            } else {
                // Any exception in this branch is swallowed with no log, so the slot's restart
                // time may be left unset.
                try {
                    if (boostPosPlayer != null) {
                        for (int i = 0; i < boostPosPlayer.length; i++) {
                            if (boostPosPlayer[i] != 0) {
                                // A boost entry matches when its value minus one equals pos, so
                                // entry 3 matches pos 2. Entries of 0 are empty and skipped.
                                if (boostPosPlayer[i] - 1 == pos) {
                                    restartPos[pos - 1] = true;
                                    long currentMillis = System.currentTimeMillis();
                                    long restartTime = ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
                                    // Example: a 4 s restart is 4000 ms, and with appliedBoost
                                    // 0.25 the slot is ready 4000 - 1000 = 3000 ms from now.
                                    restartAgain[pos - 1] = currentMillis + restartTime - ((long) (restartTime * appliedBoost));
                                    return;
                                }
                            }
                        }
                    }
                    restartPos[pos - 1] = true;
                    long currentMillis = System.currentTimeMillis();
                    restartAgain[pos - 1] = currentMillis + ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
                }catch (Exception e){}
            }
        }
    }
    private void startRestartTimeOfOppWeapon(int pos)
    {
        if(pos != -1) {
            // Unlike the player version, pos here is 0-based and is used directly as the slot
            // index. A value of -1 means there is no slot.
            restartOppPos[pos] = true;
            long currentMillis = System.currentTimeMillis();
            restartOppAgain[pos] = currentMillis + ((long) (opponentInfantry.get(pos).getInf().getRestart() * 1000));
        }
    }
    private void setTimerForShot(float x, float y, float force, int time , final int pos)
    {
        Timer t = new Timer();
        final Timer timer = t;
        // time is a delay in seconds for the libGDX Timer. Each shot gets its own Timer, and
        // clear() drops the task once it has run.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The task turns the 0-based slot into the 1-based pos that
                // startRestartTimeOfWeapon expects, then frees the machine slot.
                startRestartTimeOfWeapon(pos + 1);
                isMachineActive[pos] = false;
                timer.clear();
            }
        }, time);
    }
    private void showBlastAnimation(int i)
    {
        // This method calls batch.draw without its own begin/end, so the caller must already have
        // the batch open. The opponent version opens and closes the batch itself, so it must be
        // called outside it.
        int n =i;
        TextureRegion[] blastarray;
        float frameHeight;
        float frameWidth;
        if(animation[n]!=null)
        {
            blastarray = animation[n].getKeyFrames();
            // Frame size comes from the first key frame. The draw is offset by half of that size
            // so the blast is centred on the attacking position. With no animation, both sizes are
            // 0.
            frameWidth = blastarray[0].getRegionWidth();
            frameHeight = blastarray[0].getRegionHeight();
        }else{
            frameWidth=0;
            frameHeight=0;
        }
        switch (n)
        {
            case 0:
                if(animation[n]!=null)
                    if(openedInfantry.get(0).isAnimationRunning) {
                        animation[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[0].isAnimationFinished(stateTime[0])) {
                            stateTime[0] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[0].getKeyFrame(stateTime[0], false), openedInfantry.get(0).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(0).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            // Resetting the time and clearing the running flag once the animation
                            // finishes lets the next attack replay the blast from its first frame.
                            stateTime[0] = 0;
                            openedInfantry.get(0).isAnimationRunning = false;
                        }

                    }

                // checkDistance runs every frame for this slot, whether or not a blast is playing.
                // The true argument selects the player side.
                checkDistance(0,true);
                break;
            case 1:
                if(animation[n]!=null)
                    if(openedInfantry.get(1).isAnimationRunning) {
                        animation[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[1].isAnimationFinished(stateTime[1])) {
                            stateTime[1] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[1].getKeyFrame(stateTime[1], false), openedInfantry.get(1).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(1).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            stateTime[1] = 0;
                            openedInfantry.get(1).isAnimationRunning = false;
                        }
                    }
                checkDistance(1,true);
                break;
            case 2:
                if(animation[n]!=null)
                    if(openedInfantry.get(2).isAnimationRunning) {
                        animation[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[2].isAnimationFinished(stateTime[2])) {
                            stateTime[2] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[2].getKeyFrame(stateTime[2], false), openedInfantry.get(2).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(2).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            stateTime[2] = 0;
                            openedInfantry.get(2).isAnimationRunning = false;
                        }
                    }
                checkDistance(2,true);
                break;
            case 3:
                if(animation[n]!=null)
                    if(openedInfantry.get(3).isAnimationRunning) {
                        animation[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[3].isAnimationFinished(stateTime[3])) {
                            stateTime[3] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[3].getKeyFrame(stateTime[3], false), openedInfantry.get(3).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(3).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }
                        else
                        {
                            stateTime[3] = 0;
                            openedInfantry.get(3).isAnimationRunning = false;
                        }

                    }
                checkDistance(3,true);
                break;
            case 4:
                if(animation[n]!=null)
                    if(openedInfantry.get(4).isAnimationRunning) {
                        stateTime[4] += Gdx.graphics.getDeltaTime();
                        batch.draw(animation[4].getKeyFrame(stateTime[4], false), openedInfantry.get(4).getAttacking_pos().x - frameWidth / 2,
                                openedInfantry.get(4).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                    }
                checkDistance(4,true);
                break;
            case 5:
                if(animation[n]!=null)
                    if(openedInfantry.get(5).isAnimationRunning) {
                        stateTime[5] += Gdx.graphics.getDeltaTime();
                        batch.draw(animation[5].getKeyFrame(stateTime[5], false), openedInfantry.get(5).getAttacking_pos().x - frameWidth / 2,
                                openedInfantry.get(5).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                    }
                checkDistance(5,true);
                break;
        }

    }
    private void showOppBlastAnimation(int i)
    {
        if(opponentInfantry!=null) {
            int n = i;
            TextureRegion[] Oppblastarray;
            float frameHeight;
            float frameWidth;
            if(animationopp[n]!=null)
            {
                Oppblastarray = animationopp[n].getKeyFrames();
                frameWidth = Oppblastarray[0].getRegionWidth();
                frameHeight = Oppblastarray[0].getRegionHeight();
            }else{
                frameWidth=0;
                frameHeight=0;
            }
            switch (n) {
                case 0:
                    if(opponentInfantry.get(0).isAnimationRunning) {
                        animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
                            stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[0].getKeyFrame(stateTimeOpp[0], false), opponentInfantry.get(0).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(0).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[0] =0;
                            opponentInfantry.get(0).isAnimationRunning =false;
                        }
                    }
                    // The false argument selects the opponent side in checkDistance.
                    checkDistance(0,false);
                    break;
                case 1:
                    if(opponentInfantry.get(1).isAnimationRunning) {
                        animationopp[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[1].isAnimationFinished(stateTimeOpp[1])) {
                            stateTimeOpp[1] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[1].getKeyFrame(stateTimeOpp[1], false), opponentInfantry.get(1).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(1).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[1] =0;
                            opponentInfantry.get(1).isAnimationRunning =false;
                        }
                    }
                    checkDistance(1,false);
                    break;
                case 2:
                    if(opponentInfantry.get(2).isAnimationRunning) {
                        animationopp[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[2].isAnimationFinished(stateTimeOpp[2])) {
                            stateTimeOpp[2] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[2].getKeyFrame(stateTimeOpp[2], false), opponentInfantry.get(2).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(2).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[2] =0;
                            opponentInfantry.get(2).isAnimationRunning =false;
                        }
                    }
                    checkDistance(2,false);
                    break;
                case 3:
                    if(opponentInfantry.get(3).isAnimationRunning) {
                        animationopp[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[3].isAnimationFinished(stateTimeOpp[3])) {
                            stateTimeOpp[3] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[3].getKeyFrame(stateTimeOpp[3], false), opponentInfantry.get(3).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(3).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }
                        else
                        {
                            stateTimeOpp[3] =0;
                            opponentInfantry.get(3).isAnimationRunning =false;
                        }
                    }
                    checkDistance(3,false);
                    break;
                case 4:
                    if(opponentInfantry.get(4).isAnimationRunning) {
                        stateTimeOpp[4] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.end();
                    }
                    checkDistance(4,false);
                    break;
                case 5:
                    if(opponentInfantry.get(5).isAnimationRunning) {
                        stateTimeOpp[5] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.end();
                    }
                    checkDistance(5,false);
                    break;
            }
        }
    }
    private void intializeBlastAnimation() {
        // animation is sized by the number of opened cards, but stateTime always holds 6 entries.
        // So showBlastAnimation(n) needs n to be below openedInfantry.size().
        animation=new Animation[openedInfantry.size()];
        stateTime=new float[6];
        for(int i=0;i<animation.length;i++) {
            // val is indexed by the card's type_of_infant, which must lie within val's bounds.
            animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
            stateTime[i] =0;
        }
    }
    private void intializeOppBlastAnimation() {
        // On any failure the exception is only logged, which leaves animationopp null or only
        // partly filled.
        try {
            animationopp = new Animation[opponentInfantry.size()];
            stateTimeOpp = new float[6];
            for (int i = 0; i < animationopp.length; i++) {
                animationopp[i] = util.getBlastAnimation(val[opponentInfantry.get(i).getInf().type_of_infant]);
                stateTimeOpp[i] = 0;
            }
        }catch (Exception e){Log.log("Exception in intializeoppblash anim :"+e.getLocalizedMessage());}
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // touches must already hold an entry for every pointer from 0 to 4, because get() returns
        // null for a missing key. Pointers 5 and above are ignored.
        if(pointer < 5 && touches.size()>0) {
            touches.get(pointer).touchX = screenX;
            touches.get(pointer).touchY = screenY;
            touches.get(pointer).touched = true;
            // The slot is picked after the touch is recorded, so selected_slot sees the new
            // coordinates.
            selected_slot();
            return true;

        }
        // The event is always reported as handled, even when it was ignored.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        if(pointer < 5 && touches.size()>0) {
            // Zeroed coordinates together with touched=false mark the pointer as released.
            touches.get(pointer).touchX = 0;
            touches.get(pointer).touchY = 0;
            touches.get(pointer).touched = false;
        }
        return true;
    }

    @Override
    public void dispose() {
        batch.dispose();
        shaperenderer.dispose();
    }

    // opponent bombs carry user data offset by 6 to tell them apart from the player's
    public Body createOppBomb(Vector2 bodySize, int i,int ex,int ey) {
        BodyDef bdef=new BodyDef();
        bdef.type=BodyDef.BodyType.DynamicBody;
        // Positions are in pixels and Box2D works at 100 pixels per metre. setAsBox takes
        // half-extents, so ex and ey are half sizes and bodySize is the bottom-left corner.
        // Example: bodySize (200, 300) with ex 50 and ey 40 gives a centre at (2.5, 3.4) m and a
        // 1.0 × 0.8 m box.
        bdef.position.set((bodySize.x+ex)/100f,(bodySize.y+ey)/100f);
        Body b = world.createBody(bdef);
        b.setUserData(6+i);

        PolygonShape shape=new PolygonShape();
        shape.setAsBox(ex/100f,ey/100f);
        FixtureDef fdef=new FixtureDef();
        fdef.shape=shape;
        // As a sensor, the bomb reports contacts but never pushes other bodies and is never pushed
        // by them.
        fdef.isSensor=true;
        b.createFixture(fdef);
        // The fixture keeps its own copy of the shape, so the shape's native memory can be freed
        // right away.
        shape.dispose();
        return b;
    }
    public Body createBomb(Vector2 bodySize,final int i,int ex,int ey) {

        BodyDef bdef=new BodyDef();
        bdef.type=BodyDef.BodyType.DynamicBody;
        bdef.position.set((bodySize.x+ex)/100f,(bodySize.y+ey)/100f);
        Body b = world.createBody(bdef);
        // Player bombs use the slot index as user data. Opponent bombs start at 6, so the two
        // sides never collide in value.
        b.setUserData(i);

        PolygonShape shape=new PolygonShape();
        shape.setAsBox(ex/100f,ey/100f);
        FixtureDef fdef=new FixtureDef();
        fdef.shape=shape;
        fdef.isSensor=true;
        fdef.density = 2;
        b.createFixture(fdef);

        shape.dispose();
        return b;
    }

}
