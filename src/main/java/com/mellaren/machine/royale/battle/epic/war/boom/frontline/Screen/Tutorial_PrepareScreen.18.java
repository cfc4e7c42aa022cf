package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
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

public class Tutorial_PrepareScreen extends GameScreen {
    /*********************************Var*****************************************/
    // Slot index of a newly won chest that should fly into its slot; -1 when none
    public static int addonChest = -1;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /*---------------Group-------------*/
    private Group[] group = new Group[11];
    /**
     * Indexed by slot 0 to 3, in step with chestboxes: arena_chest_box[n] displays chestboxes[n].
     */
    private Group[] arena_chest_box = new Group[4];
    private Chest[] chestboxes = new Chest[4];
    /*---------------Object-------------*/
    private GoogleAPI api;
    private Stage stage;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    private Utils util = new Utils();
    /**
     * Rebuilds each of the four slots to match its Chest state, keyed on child names "empty_slot",
     * "un_opened" and "_opened". Removals go through Actions.removeActor(), so they only take
     * effect on the next stage act. That keeps the child lists stable while they are being
     * scanned.
     */
    private void set4ChestBoxGroup() {
        Log.log("set4ChestboxGroup");
        float offset = 0 * aspectRatio;
        float width = gtexture.Chest_Free.getWidth() * .4f;
        float height = gtexture.Chest_Free.getHeight() * .4f;
        for (int pos = 0; pos < 4; pos++) {
            if (chestboxes[pos].isOpened()) {
                if (chestboxes[pos].getOpenedTime() == 0) {
                    Log.log("chestboxes[i].isOpened()"+pos+chestboxes[pos].getOpenedTime());
                    SnapshotArray<Actor> child = arena_chest_box[pos].getChildren();
                    // An existing "un_opened" group means this slot is already built, so nothing
                    // is added twice. An empty placeholder is always cleared.
                    boolean fresh_add = true;
                    for (int i = 0; i < child.size; i++) {
                        if(child.get(i).getName()!=null){
                            if (child.get(i).getName().equals("empty_slot"))
                                child.get(i).addAction(Actions.removeActor());
                            else if (child.get(i).getName().equals("un_opened"))
                                fresh_add = false;
                        }

                    }
                    if (fresh_add) {
                        Log.log("set4ChestBoxGroup freshadd" + fresh_add);
                        arena_chest_box[pos].setName("arena");
                        Group gp = new Group();
                        Image i1 = new Image(gtexture.battle_card_bg_white);
                        i1.setPosition((arena_chest_box[pos].getWidth() - i1.getWidth()) / 2, (arena_chest_box[pos].getHeight() - i1.getHeight()) / 2);
                        Texture t1 = util.getChestTexture(chestboxes[pos].getType(), gtexture);
                        Image i_chest = new Image(t1);
                        i_chest.setName("arena_chest");
                        i_chest.setScale(.4f);
                        Label l1 = new Label("Arena " + chestboxes[pos].getArena(), gtexture.style);
                        l1.setName("arena_name");
                        Label l2 = new Label("Locked\n", gtexture.style);
                        l2.setName("arena_chest_status");
                        l2.setColor(0.9f, 0.720f, 0.0f, 1.00f);
                        String chestInHour = convertTohourmin(chestboxes[pos].getTimetoopen());
                        Label l3 = new Label(chestInHour, gtexture.style);
                        l3.setName("arena_chest_time");
                        gtexture.battle_card_bg.getWidth();
                        i_chest.setPosition((gtexture.battle_card_bg.getWidth() - width) / 2 + offset, 0 + height*.4f);
                        l1.setPosition(0 + offset, 0 + height *.2f);
                        l2.setPosition(0 + offset, 0 + height *1.4f);
                        l3.setPosition(0 + offset, 0 + height *1.35f);
                        l1.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
                        l2.setSize(gtexture.battle_card_bg.getWidth(), 20 * aspectRatio);
                        l3.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
                        l1.setAlignment(Align.center);
                        l2.setAlignment(Align.center);
                        l3.setAlignment(Align.center);
                        gp.setName("un_opened");
                        gp.addActor(i1);
                        gp.addActor(i_chest);
                        gp.addActor(l1);
                        gp.addActor(l2);
                        gp.addActor(l3);
                        // Copies the loop index into a final local so the anonymous listener can
                        // read it later.
                        final int slot = pos;
                        gp.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                                     int button) {
                                // Returning true claims the touch; scene2d only delivers touchUp
                                // to a listener whose touchDown returned true.
                                return true;
                            }
                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer,
                                                int button) {
                                // Places the tooltip horizontally centred on this slot and just
                                // above the card background.
                                createPromptForChest(arena_chest_box[slot].getX() + (arena_chest_box[slot].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2, arena_chest_box[slot].getY() + gtexture.battle_card_bg.getHeight(), slot,false);
                                super.touchUp(event, x, y, pointer, button);
                            }
                        });
                        arena_chest_box[pos].addActor(gp);
                        int chest_opened = db.getCurrentBattleChestProgress();
                        int total_chest = db.getCurrentBattleChest();
                        try {
                            // Only one tier can advance per call because of the else-if chain:
                            // progress 0 goes to 1 at 50 chests, 1 to 2 at 250, 2 to 3 at 750.
                            // Progress is stored after the unlock call, so if the unlock throws,
                            // the tier stays unchanged and is tried again on the next fresh add.
                            if (total_chest >= 50&& chest_opened == 0) {
                                unlockachievement.unlockAcheievementTheexecutioner(api, 1);
                                db.setCurrentBattleChestProgress(1);
                            } else if (total_chest >= 250 && chest_opened == 1) {
                                unlockachievement.unlockAcheievementTheexecutioner(api, 2);
                                db.setCurrentBattleChestProgress(2);
                            } else if (total_chest  >= 750 && chest_opened == 2) {
                                unlockachievement.unlockAcheievementTheexecutioner(api, 3);
                                db.setCurrentBattleChestProgress(3);
                            }
                        } catch (Exception e) {
                        }
                        // Resetting addonChest first makes the fly-in play only once. The real
                        // slot group stays hidden until the flying copy is removed.
                        if(addonChest!=-1&&pos == addonChest){
                            addonChest =-1;
                            gp.setVisible(false);
                            final Image flyingChest = new Image(t1);
                            // Centres the copy horizontally and positions it vertically using its
                            // 0.4 on-screen scale.
                            flyingChest.setPosition((CAMERA_WIDTH-flyingChest.getWidth())/2,(CAMERA_HEIGHT-flyingChest.getHeight()*.4f)/2+flyingChest.getHeight()*.6f);
                            flyingChest.setScale(0.4f);
                            flyingChest.setAlign(Align.center);
                            flyingChest.setOrigin(Align.center);
                            ScaleToAction scale8 = new ScaleToAction();
                            scale8.setScale(1.3f);
                            scale8.setDuration(.35f);
                            scale8.setInterpolation(Interpolation.pow2);
                            ScaleToAction scale9 = new ScaleToAction();
                            scale9.setScale(0.4f);
                            scale9.setDuration(.5f);
                            MoveToAction move5 = new MoveToAction();
                            // The copy scales about its centre, while i_chest scales from its
                            // default origin. The target is shifted back by 0.35 of the copy's
                            // size so the shrunken copy lands over the slot's chest image.
                            move5.setPosition(arena_chest_box[pos].getX()+ i_chest.getX()-flyingChest.getWidth()*.35f,arena_chest_box[pos].getY()+ i_chest.getY()-flyingChest.getHeight()*.35f);
                            move5.setDuration(.5f);
                            move5.setInterpolation(Interpolation.pow2);
                            ParallelAction parallel3 = new ParallelAction();
                            parallel3.addAction(scale9);
                            parallel3.addAction(move5);
                            SequenceAction idlpromptSequense = new SequenceAction();
                            idlpromptSequense.addAction(scale8);
                            idlpromptSequense.addAction(parallel3);
                            // Copies the loop index into a final local for the timer task. That
                            // task indexes CHEST_TYPE.values() with the chest type, so the type
                            // must be a valid ordinal.
                            final int Pos = pos;
                            // The copy is added 1s after this call. It scales up for 0.35s, then
                            // shrinks and moves for 0.5s. The second task removes it at 1.8s and
                            // reveals the slot group.
                            Timer.schedule(new Timer.Task() {
                                               @Override
                                               public void run() {
                                                   stage.addActor(flyingChest);
                                                   flyingChest.addAction(idlpromptSequense);
                                                   util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[Pos].getType()], soundasset).play();
                                               }
                                           }
                                    , 1);
                            Timer.schedule(new Timer.Task() {
                                               @Override
                                               public void run() {
                                                   flyingChest.addAction(Actions.removeActor());
                                                   gp.setVisible(true);
                                               }
                                           }
                                    , 0.8f+1);
                        }
                        Log.log(fresh_add + "fresh added pos:" + pos+" child of groupd:"+arena_chest_box[pos].getChildren().size);
                    }

                } else {
                    Log.log("time is not zero chest time running");
                    SnapshotArray<Actor> child = arena_chest_box[pos].getChildren();
                    // Here the flag means an "_opened" group is already present. The locked and
                    // empty groups are always cleared, and the opened group is added only when
                    // missing.
                    boolean fresh_add = false;
                    for (int i = 0; i < child.size; i++) {
                        if(child.get(i).getName()!=null){
                            if (child.get(i).getName().equals("empty_slot")) {
                                child.get(i).addAction(Actions.removeActor());
                            } else if (child.get(i).getName().equals("un_opened")) {
                                child.get(i).addAction(Actions.removeActor());
                            } else if (child.get(i).getName().equals("_opened")) {
                                fresh_add = true;
                            }
                        }

                    }
                    if(!fresh_add){
                        addOpenedChestGroup(pos);
                    }

                }
            } else {
                // A slot holding just one child gets a fresh empty placeholder. With any other
                // count, the placeholder is only re-added after an opened group has been removed.
                if (arena_chest_box[pos].getChildren().size == 1) {
                    Log.log("size of children blank: "+arena_chest_box[pos].getChildren().size);
                    Group gp = new Group();
                    gp.setName("empty_slot");
                    gp.setSize(arena_chest_box[pos].getWidth(), arena_chest_box[pos].getHeight());
                    Image i1 = new Image(gtexture.battle_card_bg_black);
                    i1.setPosition((arena_chest_box[pos].getWidth() - i1.getWidth()) / 2, (arena_chest_box[pos].getHeight() - i1.getHeight()) / 2);
                    gp.addActor(i1);
                    Label l1 = new Label("Chest\nSlot", gtexture.btnstyle);
                    l1.setAlignment(Align.center);
                    l1.setSize(gp.getWidth(), gp.getHeight());
                    gp.addActor(l1);
                    arena_chest_box[pos].addActor(gp);
                } else {
                    // Removing "_opened" is what triggers a new placeholder, so a slot that never
                    // showed an opened chest is left as it is.
                    SnapshotArray<Actor> Child = arena_chest_box[pos].getChildren();
                    boolean is_Child_removed = false;
                    for (int pi = 0; pi < Child.size; pi++) {
                        if (Child.get(pi).getName() != null) {
                            if (Child.get(pi).getName().equals("_opened")) {
                                Child.get(pi).addAction(Actions.removeActor());
                                is_Child_removed = true;
                            }
                        }
                    }
                    if (is_Child_removed) {
                        Group gp = new Group();
                        gp.setName("empty_slot");
                        gp.setSize(arena_chest_box[pos].getWidth(), arena_chest_box[pos].getHeight());
                        Image i1 = new Image(gtexture.battle_card_bg_black);
                        i1.setPosition((arena_chest_box[pos].getWidth() - i1.getWidth()) / 2, (arena_chest_box[pos].getHeight() - i1.getHeight()) / 2);
                        gp.addActor(i1);
                        Label l1 = new Label("Chest\nSlot", gtexture.btnstyle);
                        l1.setAlignment(Align.center);
                        l1.setSize(gp.getWidth(), gp.getHeight());
                        gp.addActor(l1);
                        arena_chest_box[pos].addActor(gp);
                    }
                }
            }
        }
    }

}
