/*
 * Builds parts of a libGDX scene2d screen: a player profile dialog, looping sweep animations for
 * images, a once-per-second free-chest countdown and the filling of the first unopened chest slot.
 * Every widget in the profile dialog is placed relative to a centered background image and earlier
 * widgets, so creation order matters. The countdown reads the static serverTime together with
 * lastFreeChest and durationFreeChest, and it redraws the freechest1 group through
 * setfreechestLabel1. ReadyToChest2 snapshots a chest before changing it, rebuilds the chest
 * group, then passes both the old and the new chest to io.updateChestcontent.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import java.util.List;

public class PrepareScreen extends GameScreen {
    /**
     * Static, so every instance shares it. While it stays 0 the free-chest timer does nothing on
     * each tick. It is subtracted from lastFreeChest and compared with durationFreeChest * 60, so
     * all three must use compatible units.
     */
    public static long serverTime = 0;
    private Image edit;
    private Group freechest1;
    private GameInfo gameinf;
    private IOHandler io;
    /**
     * offsetx_ and offsety_ are passed unchanged to setfreechestLabel1 on every timer tick.
     */
    private float offsetx_;
    private float offsety_;
    private Label playername;
    /**
     * Written by the timer task on each tick and read by the runnable that task posts, which
     * formats it with convertsecondsTohourmin.
     */
    private long remainingFreeChest;

    /**
     * Used as a multiplier for small fixed gaps in the dialog layout, for example 5 * aspectRatio
     * beside the edit icon and under the arena icon.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    Sprite xp;
    /**
     * Four slots. ReadyToChest2 reads indices 0 to 3 and calls isOpened on each, so every slot
     * must be non-null before it runs.
     */
    private Chest[] chestboxes = new Chest[4];

    private  Utils util =new Utils();
    private long lastFreeChest;
    private long durationFreeChest;

    private CharacterInfoMap chInfo;
    private GoogleAPI api;
    private Stage stage;
    private GameTexture gtexture;

    private SoundAsset soundasset;



    /**
     * Tells api to load scene 2 and show an interstitial when api is set. It then adds one group
     * holding the whole dialog to the stage, and the cancel button removes that group and loads
     * scene 1.
     */
    private void OpenProfilePrompt() {
        if (api != null)
            api.loadScene(2);

        if (api != null) {
            api.loadInterstital();
        }
        // Final so the cancel listener can remove this same group later.
        final Group dialogInfoGroup = new Group();
        util.playSFX(soundasset.prompt_open, db);
        Image bg = new Image(gtexture.card_info_bg);
        // Centers the background on the camera. For example, with a width of 480 and a background
        // 400 wide, x = (480 - 400) / 2 = 40.
        bg.setPosition((this.CAMERA_WIDTH - bg.getWidth()) / 2, (this.CAMERA_HEIGHT / 2) - (bg.getHeight() / 2));
        dialogInfoGroup.addActor(bg);
        Image cancel = new Image(gtexture.card_info_cancel_button);
        // Places the cancel button in the background's top-right corner. The right edge
        // CAMERA_WIDTH - (CAMERA_WIDTH - bgWidth) / 2 is the background's right edge, and the y
        // value is the background's top minus the button height.
        cancel.setPosition((CAMERA_WIDTH - (this.CAMERA_WIDTH - bg.getWidth()) / 2) - cancel.getWidth(), (CAMERA_HEIGHT / 2 - bg.getHeight() / 2) + bg.getHeight() - cancel.getHeight());
        dialogInfoGroup.addActor(cancel);
        Label profile = new Label("Player Profile", gtexture.styleprofile_withborder);
        profile.setSize(bg.getWidth(), bg.getHeight() / 8);
        // The label spans the full background width at x 0, with its bottom one ninth of the
        // background height below the dialog's top.
        profile.setPosition(0, (CAMERA_HEIGHT / 2 - bg.getHeight() / 2) + (bg.getHeight() - bg.getHeight() / 9));
        // In libGDX, alignment 1 is Align.center.
        profile.setAlignment(1);
        dialogInfoGroup.addActor(profile);
        playername = new Label(gameinf.name, gtexture.styleprofile_withborder);
        playername.setColor(Color.WHITE);
        playername.setSize(bg.getWidth(), bg.getHeight() / 8);
        playername.setPosition(bg.getWidth() * 0.12f , (CAMERA_HEIGHT / 2 - bg.getHeight() / 2) + (bg.getHeight() - bg.getHeight() / 5));
        // Alignment 8 is Align.left, so the name starts at 12% of the background width.
        playername.setAlignment(8);
        dialogInfoGroup.addActor(playername);
        // The edit icon and its listener exist only while db.isNameEdit() returns false.
        if (!db.isNameEdit()) {
            edit = new Image(gtexture.player_name_edit);
            edit.setSize(edit.getWidth(), edit.getHeight());
            // Estimates the text's end as its character count times the font's x-height, then adds
            // a 5 * aspectRatio gap. For example, 8 characters with an x-height of 10 put the icon
            // 80 units right of the label plus the gap. The icon is centered vertically on the
            // label.
            edit.setPosition(playername.getX() + (playername
                    .getText().length * gtexture.styleprofile_withborder.font.getXHeight()) + aspectRatio * 5, playername.getY() + (playername
                    .getHeight() - edit.getHeight()) / 2);
            dialogInfoGroup.addActor(edit);
            edit.addListener(new InputListener() {
                // Returns false, so this listener does not receive the later touchUp. The work is
                // posted to run on the next frame, and any exception thrown there, such as from an
                // unset api, is caught and ignored.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.postRunnable(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.log("edit clicked");
                                    try {
                                        util.playSFX(soundasset.prompt_open, db);
                                        api.showDialogtoEditName();
                                    } catch (Exception e) {

                                    }

                                }
                            }
                    );


                    return false;
                }
            });
        }
        Image badgebg = new Image(this.gtexture.badge_bg);
        // Places the badge row directly below the name label, one badge-background height down.
        badgebg.setPosition(playername.getX(), playername.getY() - 1f * badgebg.getHeight());
        dialogInfoGroup.addActor(badgebg);
        Image badge = new Image(this.gtexture.badge_icon);
        // Centers the badge icon vertically on its background and shifts it half its own height to
        // the left of the name.
        badge.setPosition(playername.getX() - badge.getHeight() / 2, (playername.getY() - (badge.getHeight() - badgebg.getHeight()) / 2) - badgebg.getHeight());
        dialogInfoGroup.addActor(badge);
        // util picks the arena texture from gameinf.arena. Its size drives the scale factors used
        // below.
        Texture arenaTexture = util.getArenaIcon(gameinf.arena, gtexture);
        Image arenas = new Image(gtexture.arena_icon_shadow);
        arenas.setScale(.55f);
        arenas.setPosition((bg.getWidth() - (arenaTexture.getWidth() * .62f)) - (arenas.getWidth() * 0.6f - (arenaTexture.getWidth() * 0.60f)) / 2f, (profile.getY() - (arenaTexture.getHeight() * 0.65f)) - (arenaTexture.getHeight() * 0.60f - arenas.getHeight() * 0.60f) / 2f);
        dialogInfoGroup.addActor(arenas);
        Image arena = new Image(arenaTexture);
        arena.setScale(.7f);
        // Scaling keeps the bottom-left origin, so x = bgWidth - 0.7 * textureWidth puts the
        // scaled icon's right edge on the background width. The icon sits one scaled height plus a
        // 5 * aspectRatio gap below the profile label.
        arena.setPosition((bg.getWidth() - (arenaTexture.getWidth() * .7f)), (profile.getY() - (arenaTexture.getHeight() * 0.7f)) - 5f * aspectRatio);
        dialogInfoGroup.addActor(arena);
        Label arenatext = new Label("Arena " + gameinf.arena, gtexture.style);
        arenatext.setColor(Color.WHITE);
        arenatext.setPosition(arena.getX(), arena.getY());
        // getWidth and getHeight return unscaled sizes, so 0.70 roughly matches the scaled icon's
        // width and 0.45 keeps the text in the icon's lower part.
        arenatext.setSize(arena.getWidth() * 0.70f, arena.getHeight() * 0.45f);
        arenatext.setAlignment(1);
        dialogInfoGroup.addActor(arenatext);
        Label badgetext = new Label("" + gameinf.badge, gtexture.btnstyle);
        badgetext.setPosition(badgebg.getX(), badgebg.getY());
        badgetext.setSize(badgebg.getWidth(), badgebg.getHeight());
        badgetext.setAlignment(1);
        dialogInfoGroup.addActor(badgetext);
        Image winning = new Image(gtexture.winning_blue);
        winning.setScale(.4f);
        // Centers the banner drawn at 0.4 scale: x = (CAMERA_WIDTH - 0.4 * width) / 2.
        winning.setPosition((CAMERA_WIDTH - 0.4f * winning.getWidth()) / 2, (arena.getY() - winning.getHeight() * 0.57f));
        dialogInfoGroup.addActor(winning);
        Label win = new Label("Stats", gtexture.btnstyle);
        win.setPosition((CAMERA_WIDTH - 0.4f * winning.getWidth()) / 2, (arena.getY() - winning.getHeight() * 0.6f));
        win.setSize(winning.getWidth() * 0.4f, winning.getHeight() * 0.4f);
        // Alignment 3 is Align.center combined with Align.top.
        win.setAlignment(3);
        dialogInfoGroup.addActor(win);
        Label wins = new Label("Wins", gtexture.styleprofile_smallwithborder);
        // Each stat caption sits three cap heights below the row above it. The value box and text
        // go directly beneath the caption.
        wins.setPosition(playername.getX(), winning.getY() - 3 * gtexture.styleprofile_smallwithborder.font.getCapHeight());
        dialogInfoGroup.addActor(wins);
        Image textBoxbg = new Image(gtexture.prompt_text_bg);
        textBoxbg.setPosition(playername.getX(), wins.getY() - textBoxbg.getHeight());
        dialogInfoGroup.addActor(textBoxbg);
        Label winstxt = new Label("" + gameinf.wins, gtexture.styleprofile_smallwithborder);
        winstxt.setPosition(playername.getX(), wins.getY() - textBoxbg.getHeight());
        winstxt.setSize(gtexture.prompt_text_bg.getWidth(), gtexture.prompt_text_bg.getHeight());
        winstxt.setAlignment(1);
        dialogInfoGroup.addActor(winstxt);
        Label matches = new Label("Matches", gtexture.styleprofile_smallwithborder);
        // The right column starts 1.37 text-box widths from the camera's right edge.
        matches.setPosition((CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth() * 1.37f), winning.getY() - 3 * gtexture.styleprofile_smallwithborder.font.getCapHeight());
        dialogInfoGroup.addActor(matches);
        Image matekap = new Image(gtexture.prompt_text_bg);
        matekap.setPosition((CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth() * 1.37f), matches.getY() - textBoxbg.getHeight());
        dialogInfoGroup.addActor(matekap);
        Label mateskap = new Label("" + gameinf.played, gtexture.styleprofile_smallwithborder);
        mateskap.setPosition(matekap.getX(), matches.getY() - textBoxbg.getHeight());
        mateskap.setSize(gtexture.prompt_text_bg.getWidth(), gtexture.prompt_text_bg.getHeight());
        mateskap.setAlignment(1);
        dialogInfoGroup.addActor(mateskap);
        Label opencards = new Label("Open Cards", gtexture.styleprofile_smallwithborder);
        opencards.setPosition(playername.getX(), matekap.getY() - 3 * gtexture.styleprofile_smallwithborder.font.getCapHeight());
        dialogInfoGroup.addActor(opencards);
        Image ocbg = new Image(gtexture.prompt_text_bg);
        ocbg.setPosition(playername.getX(), opencards.getY() - ocbg.getHeight());
        dialogInfoGroup.addActor(ocbg);
        List<?> charactorList = util.getOpenInfantList(chInfo);
        // Shows the number of open cards over the total entries in the map, for example "12/40".
        Label openCards = new Label(charactorList.size() + "/" + chInfo.getInfoMap().size(), gtexture.styleprofile_smallwithborder);
        openCards.setPosition(ocbg.getX(), ocbg.getY());
        openCards.setSize(gtexture.prompt_text_bg.getWidth(), gtexture.prompt_text_bg.getHeight());
        openCards.setAlignment(1);
        dialogInfoGroup.addActor(openCards);
        Label HP = new Label("Tower HP", gtexture.styleprofile_smallwithborder);
        HP.setPosition((CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth() * 1.37f), matekap.getY() - 3 * gtexture.styleprofile_smallwithborder.font.getCapHeight());
        dialogInfoGroup.addActor(HP);
        Image hpbg = new Image(gtexture.prompt_text_bg);
        hpbg.setPosition((CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth() * 1.37f), HP.getY() - hpbg.getHeight());
        dialogInfoGroup.addActor(hpbg);
        // gameinf.xp is truncated to int before it is passed to getMainTowerHP.
        Label h = new Label("" + util.getMainTowerHP((int) gameinf.xp), gtexture.styleprofile_smallwithborder);
        h.setPosition(hpbg.getX(), hpbg.getY());
        h.setSize(gtexture.prompt_text_bg.getWidth(), gtexture.prompt_text_bg.getHeight());
        h.setAlignment(1);
        dialogInfoGroup.addActor(h);
        cancel.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes scene2d deliver the matching touchUp to this listener,
                // where the close happens.
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // removeActor runs as an action, so the group leaves the stage on its next act
                // rather than at once.
                dialogInfoGroup.addAction(Actions.removeActor());
                util.playSFX(soundasset.prompt_close, db);

                if (api != null)
                    api.loadScene(1);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Added last, so the dialog draws above everything already on the stage.
        this.stage.addActor(dialogInfoGroup);
    }

    /**
     * Loops forever over two phases. In the first, x-scale snaps to 1, alpha fades to 0.7 over 0.6
     * s, and the image moves over 0.9 s to (x + EndX - 0.75 * width, y + EndY). In the second,
     * alpha drops to 0.1 and x-scale to 0 within 0.01 s while the image moves over 0.9 s to (x -
     * 0.65 * width, y - EndY). The targets are fixed from the position at call time. For example,
     * x = 100, width 40 and EndX 200 give 270 and then 74.
     */
    private void setMoveAnimation(Image image, float EndX, int EndY) {
        image.setScale(0, 1);
        float FinalXattack, InitXAttack;
        SequenceAction seq = new SequenceAction();
        MoveToAction move = new MoveToAction(), move1 = new MoveToAction();
        ParallelAction para = new ParallelAction();
        ScaleToAction scl = new ScaleToAction();
        scl.setScale(1, 1);
        scl.setDuration(0.001f);
        scl.setInterpolation(Interpolation.exp10In);
        para.addAction(scl);
        AlphaAction alpha = new AlphaAction();
        alpha.setAlpha(0.7f);
        alpha.setDuration(0.6f);
        para.addAction(alpha);
        FinalXattack = image.getX() + EndX - 0.75f * image.getWidth();
        move.setPosition(FinalXattack, image.getY() + EndY);
        move.setDuration(.9f);
        para.addAction(move);
        ParallelAction para1 = new ParallelAction();
        AlphaAction alpha1 = new AlphaAction();
        alpha1.setAlpha(0.1f);
        alpha1.setDuration(0.01f);
        para1.addAction(alpha1);
        ScaleToAction scl1 = new ScaleToAction();
        scl1.setScale(0, 1);
        scl1.setDuration(0.01f);
        para1.addAction(scl1);
        InitXAttack = image.getX() - image.getWidth() * 0.65f;
        move1.setPosition(InitXAttack, image.getY() - EndY);
        move1.setDuration(.9f);
        para1.addAction(move1);
        seq.addAction(para);
        seq.addAction(para1);

        RepeatAction action = new RepeatAction();
        action.setAction(seq);
        // A count of -1 is RepeatAction.FOREVER, so the sequence never finishes on its own.
        action.setCount(-1);
        image.addAction(action);

    }

    /**
     * Works like setMoveAnimation but the forward target is x + EndX - 0.98 * width. For example,
     * x = 100, width 40 and EndX 200 give 260.8. It takes EndX as an int.
     */
    private void setUpgradeBarAnimation(Image image, int EndX, int EndY) {
        image.setScale(0, 1);
        float FinalXattack, InitXAttack;
        SequenceAction seq = new SequenceAction();
        MoveToAction move = new MoveToAction(), move1 = new MoveToAction();
        ParallelAction para = new ParallelAction();
        ScaleToAction scl = new ScaleToAction();
        scl.setScale(1, 1);
        scl.setDuration(0.001f);
        scl.setInterpolation(Interpolation.exp10In);
        para.addAction(scl);
        AlphaAction alpha = new AlphaAction();
        alpha.setAlpha(0.7f);
        alpha.setDuration(0.6f);
        para.addAction(alpha);
        FinalXattack = image.getX() + EndX - 0.98f * image.getWidth();
        move.setPosition(FinalXattack, image.getY() + EndY);
        move.setDuration(.9f);
        para.addAction(move);
        ParallelAction para1 = new ParallelAction();
        AlphaAction alpha1 = new AlphaAction();
        alpha1.setAlpha(0.1f);
        alpha1.setDuration(0.01f);
        para1.addAction(alpha1);
        ScaleToAction scl1 = new ScaleToAction();
        scl1.setScale(0, 1);
        scl1.setDuration(0.01f);
        para1.addAction(scl1);
        InitXAttack = image.getX() - image.getWidth() * 0.65f;
        move1.setPosition(InitXAttack, image.getY() - EndY);
        move1.setDuration(.9f);
        para1.addAction(move1);
        seq.addAction(para);
        seq.addAction(para1);
        RepeatAction action = new RepeatAction();
        action.setAction(seq);
        action.setCount(-1);
        image.addAction(action);
    }


    private void setTimerForFreeChest(final Image freechestbg) {
        // Ticks once per second until the free chest becomes available
        Timer.schedule(new Timer.Task() {
            public void run() {
                // Each tick skips all work until serverTime is non-zero.
                if (PrepareScreen.serverTime != 0) {
                    long diff = PrepareScreen.serverTime - PrepareScreen.this.lastFreeChest;
                    // With lastFreeChest 1000 and durationFreeChest 5 the limit is 300. A
                    // serverTime of 1250 gives diff 250 and 50 remaining, while 1301 gives 301 and
                    // opens the chest. A diff of exactly 300 still counts down with 0 remaining.
                    if (diff > PrepareScreen.this.durationFreeChest * 60) {
                        // Stops the repeating task so the "OPEN" label is not overwritten by later
                        // ticks.
                        cancel();
                        PrepareScreen.this.setfreechestLabel1(PrepareScreen.this.freechest1, "OPEN\n Free Chest", gtexture.stylegold_smallwithborder, PrepareScreen.this.offsetx_, PrepareScreen.this.offsety_, freechestbg);
                    } else {
                        PrepareScreen.this.remainingFreeChest = (PrepareScreen.this.durationFreeChest * 60) - diff;
                        Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                // The remaining value is cast to int before formatting.
                                PrepareScreen.this.setfreechestLabel1(PrepareScreen.this.freechest1, "free chest\n in:\n " + PrepareScreen.this.convertsecondsTohourmin((int) PrepareScreen.this.remainingFreeChest), gtexture.style, PrepareScreen.this.offsetx_, PrepareScreen.this.offsety_, freechestbg);
                            }
                        });
                    }
                }
            }
        }, 0.0f, 1.0f);
    }

    /**
     * Finds the first slot whose chest is not opened, marks it opened at that position with an
     * opened time of 0, and gives it a type from getRandom(2, 6). The type indexes
     * Utils.CHEST_TYPE.values() to get the time to open. Only one slot changes per call. When all
     * four are opened the loop ends without any change.
     */
    private void ReadyToChest2() {
        int i = 0;
        while (i < 4) {
            if (this.chestboxes[i].isOpened()) {
                i++;
            } else {
                // The snapshot is taken before the setters run because they mutate the same object
                // stored in the array. updateChestcontent receives both the before and after
                // states.
                Chest oldChest = createTempChest(this.chestboxes[i]);

                this.chestboxes[i].setOpened(true);
                this.chestboxes[i].setPos(i);
                this.chestboxes[i].setOpenedTime(0);
                int type = getRandom(2, 6);
                this.chestboxes[i].setType(type);
                int time = this.util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[this.chestboxes[i].getType()]);
                this.chestboxes[i].setTimetoopen(time);
                // The chest group is rebuilt before the change is passed to io.
                set4ChestBoxGroup();
                io.updateChestcontent(oldChest, api, chestboxes[i]);
                break;
            }
        }
    }

    /**
     * Builds a new Chest from c's six fields, so later setter calls on c leave this copy
     * unchanged.
     */
    Chest createTempChest(Chest c) {
        Chest chest = new Chest(c.opened, c.type, c.arena, c.timetoopen, c.pos, c.openedTime);
        return chest;

    }


}
