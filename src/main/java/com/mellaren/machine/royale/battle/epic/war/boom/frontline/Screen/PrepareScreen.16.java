/*
 * Rebuilds the four chest-slot cards on this screen so that each display group matches its Chest
 * record, and can be called again and again. For each slot, a chest whose opened time is zero gets
 * a locked card: it has a tap listener that opens a prompt, it can advance a staged achievement
 * from db counters, and it can play a one-time fly-in animation. A chest with a running time has
 * its locked card replaced through addOpenedChestGroup. An empty record gets a black "Chest Slot"
 * placeholder. Existing children are found by actor name ("empty_slot", "un_opened", "_opened"),
 * so only missing cards are added. chestboxes, arena_chest_box, gtexture, stage, db, api and
 * soundasset must all be set before set4ChestBoxGroup runs.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {
    /**
     * Slot index whose next freshly built locked card plays the fly-in animation; -1 means none.
     * It is static, so it is shared across screen instances, and it is reset to -1 as soon as it
     * is used, so the animation plays once.
     */
    public static int addonChest=-1;

    /**
     * Height-to-width ratio of the camera, used to scale label heights; multiplied by 0 it gives
     * the x offset myarena_groupx, which is always 0.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private Group[] group = new Group[11];
    /**
     * arena_chest_box[i] is the on-screen group for chestboxes[i]; both arrays use the same slot
     * index 0..3.
     */
    private Group[] arena_chest_box = new Group[4];
    private Chest[] chestboxes = new Chest[4];

    private Utils util = new Utils();
    private GoogleAPI api;
    private Stage stage;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    private void set4ChestBoxGroup() {
        Log.log("set4ChestboxGroup");
        float myarena_groupx = aspectRatio * 0f;
        // Card layout is based on the Chest_Free texture at the same 0.4 scale used for the chest
        // image, whatever chest type is drawn.
        float arm_width = gtexture.Chest_Free.getWidth() * 0.4f;
        float arm_height = gtexture.Chest_Free.getHeight() * 0.4f;

        for (int i = 0; i < 4; i++) {
            // An opened chest with zero opened time gets a locked card; a nonzero time means a
            // countdown is running.
            if (chestboxes[i].isOpened()) {
                if(chestboxes[i].getOpenedTime()==0) {
                    Log.log("chestboxes[i].isOpened()"+i+chestboxes[i].getOpenedTime());
                    SnapshotArray<Actor> actors = arena_chest_box[i].getChildren();
                    boolean needtorefresh = true;
                    // Removal is queued as a removeActor action instead of done at once, so the
                    // children array is not changed while this loop walks it; the actor leaves on
                    // the next act.
                    for (int j = 0; j < actors.size ; j++) {
                        if (actors.get(j).getName() != null) {
                            if (actors.get(j).getName().equals("empty_slot")) {
                                actors.get(j).addAction(Actions.removeActor());
                            }
                            else if (actors.get(j).getName().equals("un_opened")) {
                                needtorefresh=false;
                            }
                        }
                    }
                    // A locked card is already present, so the slot is skipped; this keeps
                    // repeated calls from stacking duplicate cards.
                    if(!needtorefresh) continue;
                    arena_chest_box[i].setName("arena");
                    Group unopenedchest = new Group();
                    Image battle_card_bg = new Image(gtexture.battle_card_bg_white);
                    battle_card_bg.setPosition((arena_chest_box[i].getWidth() - battle_card_bg.getWidth()) / 2, (arena_chest_box[i].getHeight() - battle_card_bg.getHeight()) / 2);

                    //selected chest
                    Texture multiTexture = util.getChestTexture(chestboxes[i].getType(),gtexture);
                    Image chest1_dummy = new Image(multiTexture);
                    chest1_dummy.setName("arena_chest");
                    chest1_dummy.setScale(0.4f);

                    Label arena_name = new Label("Arena " + chestboxes[i].getArena(), gtexture.style);
                    arena_name.setName("arena_name");
                    Label arena_chest_status = new Label("Locked\n", gtexture.style);
                    arena_chest_status.setName("arena_chest_status");
                    arena_chest_status.setColor(0.9f, 0.72f, 0f, 1);
                    // Countdown label text comes from convertTohourmin applied to the chest's time
                    // to open.
                    String time = convertTohourmin(chestboxes[i].getTimetoopen());
                    Label arena_chest_time = new Label(time, gtexture.style);
                    arena_chest_time.setName("arena_chest_time");

                    // Centers the scaled chest across the card; e.g. a card 200 wide and a
                    // Chest_Free 300 wide give arm_width 120 and x = (200-120)/2 = 40.
                    float x = (gtexture.battle_card_bg.getWidth() - arm_width) / 2;
                    x = x + myarena_groupx;
                    // Vertical stack in multiples of the scaled chest height: name at 0.2, chest
                    // at 0.4, time at 1.35, status at 1.4.
                    float y = 0 + arm_height * 0.4f;

                    chest1_dummy.setPosition(x, y);
                    arena_name.setPosition(myarena_groupx, 0 + arm_height * 0.2f);
                    arena_chest_status.setPosition(myarena_groupx, 0 + arm_height * 1.4f);
                    arena_chest_time.setPosition(myarena_groupx, 0 + arm_height * 1.35f);

                    arena_name.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
                    arena_chest_status.setSize(gtexture.battle_card_bg.getWidth(), 20 * aspectRatio);
                    arena_chest_time.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);

                    arena_name.setAlignment(Align.center);
                    arena_chest_status.setAlignment(Align.center);
                    arena_chest_time.setAlignment(Align.center);

                    unopenedchest.setName("un_opened");
                    unopenedchest.addActor(battle_card_bg);
                    unopenedchest.addActor(chest1_dummy);
                    unopenedchest.addActor(arena_name);
                    unopenedchest.addActor(arena_chest_status);
                    unopenedchest.addActor(arena_chest_time);
                    // Slot index copied into a final for the listener, because the loop variable i
                    // cannot be captured.
                    final  int pos = i;
                    // a tap (not a horizontal drag) opens the chest prompt
                    unopenedchest.addListener(new InputListener(){
                        float myx=0;
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Remembers where the touch started so touchUp can measure the
                            // horizontal travel.
                            myx = x;
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            // Turns myx into the absolute horizontal distance; e.g. down at 100
                            // and up at 130 gives -30, so myx becomes 30 and the prompt opens,
                            // while down at 200 and up at 100 gives 100 and it is treated as a
                            // drag.
                            if(myx - x<0) {
                                myx=-(myx - x);
                            }else{
                                myx-=x;
                            }
                            Log.log("myx :"+myx);
                            if(myx<60) {
                                // Prompt is centered horizontally over the slot and placed at the
                                // top edge of the card.
                                createPromptForChest(arena_chest_box[pos].getX() + (arena_chest_box[pos].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2, arena_chest_box[pos].getY() + gtexture.battle_card_bg.getHeight(), pos, false);
                            }
                            super.touchUp(event, x, y, pointer, button);
                        }


                        @Override
                        public void touchDragged(InputEvent event, float x, float y, int pointer) {
                            super.touchDragged(event, x, y, pointer);

                        }
                    });
                    arena_chest_box[i].addActor(unopenedchest);
                    // Achievement tiers need totals of 50, 250 and 750, and the stored progress
                    // must be 0, 1 or 2 in turn. Only one tier advances per new card, so a total
                    // of 800 with progress 0 unlocks tier 1 now and tier 2 on a later build. The
                    // check runs only when a locked card is freshly built.
                    int current_achievement_progress = db.getCurrentBattleChestProgress();
                    int total_achievement_progrrss = db.getCurrentBattleChest();
                    // Any exception is swallowed so the slot still builds; if the unlock throws,
                    // progress is not saved and the same tier is tried again next time.
                    try {
                        if (total_achievement_progrrss >= 50 && current_achievement_progress == 0) {
                            unlockachievement.unlockAcheievementTheexecutioner(api, 1);
                            db.setCurrentBattleChestProgress(1);
                        } else if (total_achievement_progrrss >= 250 && current_achievement_progress == 1) {
                            unlockachievement.unlockAcheievementTheexecutioner(api, 2);
                            db.setCurrentBattleChestProgress(2);

                        } else if (total_achievement_progrrss >= 750 && current_achievement_progress == 2) {
                            unlockachievement.unlockAcheievementTheexecutioner(api, 3);
                            db.setCurrentBattleChestProgress(3);

                        }
                    } catch (Exception ex) {

                    }
                    // Only the slot named by addonChest animates; clearing it first ensures a
                    // second call does not replay the animation.
                    if(addonChest!=-1 && i ==addonChest){
                        addonChest=-1;
                        // The real card stays hidden while a flying copy plays, and is shown again
                        // by the second timer.
                        unopenedchest.setVisible(false);
                        final Image chest1_dummy1 = new Image(multiTexture);
                        // The copy starts roughly at screen center; with a center origin, the 0.4
                        // scale shrinks it around its middle.
                        chest1_dummy1.setPosition((CAMERA_WIDTH - chest1_dummy1.getWidth()) / 2, (CAMERA_HEIGHT - chest1_dummy1.getHeight() * 0.4f) / 2 + chest1_dummy1.getHeight() * 0.6f);
                        chest1_dummy1.setScale(0.4f);
                        chest1_dummy1.setAlign(Align.center);
                        chest1_dummy1.setOrigin(Align.center);
                        // Animation is a grow to 1.3 over 0.35 s, then a shrink back to 0.4 while
                        // moving to the slot over 0.5 s, for 0.85 s in all.
                        final  ScaleToAction s = new ScaleToAction();
                        s.setScale(1.3f);
                        s.setDuration(0.35f);
                        s.setInterpolation(Interpolation.pow2);
                      final  ScaleToAction s2 = new ScaleToAction();
                        s2.setScale(0.4f);
                        s2.setDuration(0.5f);
                       final MoveToAction m2 = new MoveToAction();
                        // Target is the stage position of the slot's small chest image, moved back
                        // by 0.35 of the copy's size so the center-scaled copy lands about where
                        // the origin-scaled image is drawn.
                        m2.setPosition(arena_chest_box[i].getX()+ chest1_dummy.getX()-chest1_dummy1.getWidth()*0.35f,arena_chest_box[i].getY()+ chest1_dummy.getY()-chest1_dummy1.getHeight()*0.35f);
                        m2.setDuration(0.5f);
                        m2.setInterpolation(Interpolation.pow2);
                        final ParallelAction p2 = new ParallelAction();
                        p2.addAction(s2);
                        p2.addAction(m2);
                        final SequenceAction s1 = new SequenceAction();
                        s1.addAction(s);
                        s1.addAction(p2);

                        // Captured index for the timer task, which runs after the loop has moved
                        // on.
                        final   int chestIndex =i;
                        // Starts the animation and sound 1 s after the card is built.
                        Timer.schedule(new Timer.Task(){
                            @Override
                            public void run() {
                                stage.addActor(chest1_dummy1);
                                chest1_dummy1.addAction(s1);
                                // The sound is picked by using the chest type as an index into
                                // CHEST_TYPE.values(), so the type must be a valid ordinal.
                                Sound sound1 = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[chestIndex].getType()],soundasset);
                                util.playSFX(sound1,db);

                            }
                        }, 1);
                        // At 1.8 s the copy is removed and the real card appears in its place.
                        Timer.schedule(new Timer.Task(){
                            @Override
                            public void run() {
                                 chest1_dummy1.addAction(Actions.removeActor());
                                unopenedchest.setVisible(true);
                            }
                        }, 1.8f);
                    }
                    Log.log("fresh added pos:" + i + " child of groupd:" + arena_chest_box[i].getChildren().size);
                }else{
                    // A countdown is running: the placeholder and the locked card are removed, and
                    // an opened card is added unless one named "_opened" already exists, which is
                    // what needtorefresh means in this branch.
                    Log.log("time is not zero chest time running");
                    SnapshotArray<Actor> actors = arena_chest_box[i].getChildren();
                    boolean needtorefresh = false;
                    for (int j = 0; j < actors.size ; j++) {
                        if (actors.get(j).getName() != null) {
                            if (actors.get(j).getName().equals("empty_slot")) {
                                actors.get(j).addAction(Actions.removeActor());

                            }
                            else if (actors.get(j).getName().equals("un_opened")) {
                                actors.get(j).addAction(Actions.removeActor());
                            }else if (actors.get(j).getName().equals("_opened")) {
                                needtorefresh = true;
                            }
                        }
                    }
                    if(!needtorefresh)
                        addOpenedChestGroup(i);

                }

            }
            else{
                // A slot group with exactly one child is treated as having no card yet, so only a
                // placeholder is added.
                if(arena_chest_box[i].getChildren().size==1) {
                    Log.log("size of children blank: "+arena_chest_box[i].getChildren().size);
                    Group emptygroup = new Group();
                    emptygroup.setName("empty_slot");
                    emptygroup.setSize(arena_chest_box[i].getWidth(), arena_chest_box[i].getHeight());
                    Image battle_card_bg = new Image(gtexture.battle_card_bg_black);
                    battle_card_bg.setPosition((arena_chest_box[i].getWidth() - battle_card_bg.getWidth()) / 2, (arena_chest_box[i].getHeight() - battle_card_bg.getHeight()) / 2);
                    emptygroup.addActor(battle_card_bg);
                    Label text = new Label("Chest\nSlot", gtexture.btnstyle);
                    text.setAlignment(Align.center);
                    text.setSize(emptygroup.getWidth(), emptygroup.getHeight());
                    emptygroup.addActor(text);
                    arena_chest_box[i].addActor(emptygroup);
                }
                else{
                    // An empty record whose slot still shows an opened card has that card removed
                    // and replaced by a placeholder; a locked card is left as it is.
                    SnapshotArray<Actor> actors = arena_chest_box[i].getChildren();
                    boolean needtoAddBlank = false;
                    for (int j = 0; j < actors.size ; j++) {
                        if (actors.get(j).getName() != null) {
                            if (actors.get(j).getName().equals("_opened")) {
                                actors.get(j).addAction(Actions.removeActor());
                                needtoAddBlank=true;
                            }
                        }
                    }
                    // This builds the same placeholder as the branch above, so any change to its
                    // look must be made in both places.
                    if(needtoAddBlank){
                        Group emptygroup = new Group();
                        emptygroup.setName("empty_slot");
                        emptygroup.setSize(arena_chest_box[i].getWidth(), arena_chest_box[i].getHeight());
                        Image battle_card_bg = new Image(gtexture.battle_card_bg_black);
                        battle_card_bg.setPosition((arena_chest_box[i].getWidth() - battle_card_bg.getWidth()) / 2, (arena_chest_box[i].getHeight() - battle_card_bg.getHeight()) / 2);
                        emptygroup.addActor(battle_card_bg);
                        Label text = new Label("Chest\nSlot", gtexture.btnstyle);
                        text.setAlignment(Align.center);
                        text.setSize(emptygroup.getWidth(), emptygroup.getHeight());
                        emptygroup.addActor(text);
                        arena_chest_box[i].addActor(emptygroup);
                    }

                }
            }
        }
    }
}
