/*
 * Builds the pre-battle lobby screen as scene2d actors: a top bar with level, XP, coin and gem
 * counters, a profile strip, an arena icon with a battle button, four chest slots and two chest
 * bars (a timed free chest and a bravery chest). setScreen2 first reads the stored free-chest
 * time, then lays out each element from precomputed sprites and rectangles or relative to the
 * element above it, and finally attaches five groups to Screen2. The battle button's listener
 * builds a matchmaking overlay and starts the GoogleAPI quick-game flow, whose callbacks switch
 * screens on the render thread. Once the bravery bar is full it becomes a claim button that resets
 * bravery, saves the game info and opens the chest's cards.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class PrepareScreen extends GameScreen {
    /**
     * Receives the matchmaking overlay when the battle button is released, so it must be set
     * before the player can tap battle.
     */
    private Stage stage;

    private IOHandler io;
    private Label profile_label_bravery;

    private GameInfo gameinf;
    Image search;
    private UnlockAcheievements unlockachievement;
    /**
     * Static, so it is shared across instances; setScreen2 uses a nonzero value as the start time
     * of the first free chest and treats zero as not yet known.
     */
    public static long serverTime;
    /**
     * Only logged and passed to the notification setup, next to serverTime.
     */
    private long localserverTime;
    /**
     * Set to true when the search overlay is built, and back to false in both start-game callbacks
     * just before the screen switch.
     */
    boolean searching;
    private Label profile_level;
    /**
     * Multiplies every fixed margin below, so a gap written as 10 * aspectRatio becomes 15 when
     * the ratio is 1.5.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    /**
     * Starts at zero, which selects the else branches when the chest row and the free chest bars
     * are placed, adding the extra 20 and 40 scaled offsets.
     */
    private float bannerspace = aspectRatio * 0f;
    private Group[] group = new Group[11];
    private Image[] cards = new Image[11];

    /**
     * Default values shown in the top bar labels; the level label reads 1, the coin label 500 and
     * the gem label 50.
     */
    private long current_coin = 500l;
    private long current_gems = 50l;
    private int current_level = 1;

    /**
     * Together these set the XP text and the fill width; 10 of 20 prints "10/20" and draws the
     * fill bar at half width.
     */
    private long xp_progress = 10l;
    private long xp_max_progress = 20l;

    private Group[] arena_chest_box = new Group[4];
    /**
     * setScreen2 writes only index 2 of these arrays, so they must be allocated with at least
     * three slots before it runs.
     */
    private Label[] xp_label, coin_label, gem_label;
    private Image[] xp_fill_actor;
    private Label[] label_lvl;
    private Utils util = new Utils();

    /**
     * Loaded from db at the start of setScreen2; zero means no open time has been stored yet.
     */
    private long lastFreeChest;
    /**
     * Multiplied by 60 to give the delay passed to the free-chest notification.
     */
    private long durationFreeChest;
    private Label profile_name;
    private Label profile_badge;
    private float attack_btn_y;
    private long remainingFreeChest;
    private SoundAsset soundasset;
    private Group Screen2, freechest1;
    private CharacterInfoMap chInfo;
    private GameTexture gtexture;
    /**
     * Anchor for the free chest's lid and base, derived from the first free chest bar; also handed
     * to setfreechestLabel1.
     */
    private float offsety_;
    private float offsetx_;
    private GoogleAPI api;

    Sprite coin, gem, xp, coin_bg, gem_bg, xp_bg, xp_fill, upper_title;
    Sprite add1, add2;
    /**
     * setScreen2 positions the top bar images and labels from these rectangles, so they must be
     * computed before it is called.
     */
    Rectangle xp_rect, coin_rect, gem_rect, xp_bg_rect, coin_bg_rect, gem_bg_rect, title_rect;
    Rectangle add1_rect, add2_rect;

    /**
     * Needs db, api, gameinf, gtexture, soundasset, Screen2, the top bar sprites and rectangles,
     * and the label and fill arrays set up first. Each block places its actors from the bottom
     * edge of the block above it, so moving one element shifts everything that is measured from
     * it.
     */
    private void setScreen2() {

        // Read first because the first-chest check below depends on it.
        lastFreeChest = db.getLastOpenChest();

        // Runs only when no chest time is stored and a server time is known; stamping serverTime
        // makes later calls skip this block, so the notification is scheduled only on that first
        // run.
        if (lastFreeChest == 0 && serverTime != 0) {
            lastFreeChest = serverTime;
            db.setLastOpenChest(lastFreeChest);
            Log.log(serverTime + " local server time for first free chest:" + localserverTime);
            // Delay example: a durationFreeChest of 240 schedules the notification at 240 * 60 =
            // 14400.
            api.setupNotification("Free Chest", "Free chest ready to unlock",
                    (durationFreeChest * 60), 60101, false, true, false, false, true, "", localserverTime);
        }


        //labels
        Group group_label = new Group();

        // The level label takes the XP icon's rectangle and size, so centered alignment puts the
        // number over the middle of the icon.
        label_lvl[2] = new Label("" + current_level, gtexture.style);
        label_lvl[2].setPosition(xp_rect.getX(), xp_rect.getY());
        label_lvl[2].setSize(xp.getWidth(), xp.getHeight());
        label_lvl[2].setAlignment(Align.center);

        // Each counter label is sized to its background rectangle so Align.center keeps the text
        // centered inside its bar.
        xp_label[2] = new Label(xp_progress + "/" + xp_max_progress, gtexture.style);
        xp_label[2].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        xp_label[2].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
        xp_label[2].setAlignment(Align.center);

        coin_label[2] = new Label(current_coin + "", gtexture.style);
        coin_label[2].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        coin_label[2].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
        coin_label[2].setAlignment(Align.center);

        gem_label[2] = new Label(current_gems + "", gtexture.style);
        gem_label[2].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        gem_label[2].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
        gem_label[2].setAlignment(Align.center);

        // The labels sit in their own group, which is added to Screen2 after the background group,
        // so the text draws above the bars.
        group_label.addActor(xp_label[2]);
        group_label.addActor(coin_label[2]);
        group_label.addActor(gem_label[2]);

        group_label.addActor(label_lvl[2]);

        Group group = new Group();

        //upper title
        Image upper_title_image = new Image(upper_title.getTexture());
        upper_title_image.setPosition(title_rect.getX(), title_rect.getY());
        group.addActor(upper_title_image);

        Image xp_bg_image = new Image(xp_bg.getTexture());
        xp_bg_image.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        group.addActor(xp_bg_image);

        // rating bar
        xp_fill_actor[2] = new Image(xp_fill.getTexture());
        // Scales only the width by progress over max; the float cast avoids long division, so 10 /
        // 20 gives 0.5 rather than 0.
        xp_fill_actor[2].setScale(xp_progress / (float) xp_max_progress, 1);
        // Centers the unscaled fill texture inside the XP background; because an actor's origin
        // defaults to its bottom-left corner, the X scale shrinks the fill toward its left edge.
        xp_fill_actor[2].setPosition(xp_bg_rect.getX() + (xp_bg_rect.getWidth() - gtexture.xp_fill.getWidth()) / 2,
                xp_bg_rect.getY() + (xp_bg_rect.getHeight() - gtexture.xp_fill.getHeight()) / 2);
        group.addActor(xp_fill_actor[2]);

        Image coin_image_bg = new Image(coin_bg.getTexture());
        coin_image_bg.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        group.addActor(coin_image_bg);

        Image gem_image_bg = new Image(gem_bg.getTexture());
        gem_image_bg.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        group.addActor(gem_image_bg);

        Image add1_image = new Image(add1.getTexture());
        add1_image.setPosition(add1_rect.getX(), add1_rect.getY());
        group.addActor(add1_image);

        Image add2_image = new Image(add2.getTexture());
        add2_image.setPosition(add2_rect.getX(), add2_rect.getY());
        group.addActor(add2_image);


        // Both add buttons and the coin and gem labels all call setBottomSelected(0); returning
        // true marks the touch as handled.
        add1_image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return true;
            }
        });

        coin_label[2].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return true;
            }
        });
        gem_label[2].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return true;
            }
        });
        add2_image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return true;
            }
        });

        // The currency icons are added after their backgrounds so they draw on top of the bar
        // ends.
        Image xp_image = new Image(xp.getTexture());
        xp_image.setPosition(xp_rect.getX(), xp_rect.getY());
        group.addActor(xp_image);

        Image coin_image = new Image(coin.getTexture());
        coin_image.setPosition(coin_rect.getX(), coin_rect.getY());
        group.addActor(coin_image);

        Image gem_image = new Image(gem.getTexture());
        gem_image.setPosition(gem_rect.getX(), gem_rect.getY());
        group.addActor(gem_image);

        Group group1 = new Group();
        Image user_image_bg = new Image(gtexture.battle_player_img_bg);
        // The profile strip hangs directly below the top title, with its top edge on the title's
        // bottom edge.
        user_image_bg.setPosition(0, upper_title_image.getY() - user_image_bg.getHeight());
        group1.addActor(user_image_bg);

        //user profile photo
        final Image user_image = new Image(gtexture.battle_player_img);
        // Half the height difference, used to center the photo on its backing; a 120-high photo on
        // a 100-high backing gives -10... rather +10, so the photo extends 10 above and 10 below
        // it.
        float user_img_bg_padding = (user_image.getHeight() - user_image_bg.getHeight()) / 2;
        user_image.setPosition(0, upper_title_image.getY() - user_image_bg.getHeight() - user_img_bg_padding);
        // touchDown must return true for scene2d to deliver touchUp, which is where the profile
        // prompt opens, on release rather than on press.
        user_image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                OpenProfilePrompt();
            }
        });
        group1.addActor(user_image);

        profile_name = new Label(gameinf.name, gtexture.btnstyle);
        // The name sits right of the photo with a 10-unit scaled gap, in the upper half of the
        // strip; the arena line below it is raised 5 scaled units from the strip's bottom.
        profile_name.setPosition(gtexture.battle_player_img.getWidth() + 10 * aspectRatio, upper_title_image.getY() - user_image_bg.getHeight() / 2);
        group1.addActor(profile_name);

        profile_level = new Label("Arena " + gameinf.arena, gtexture.style);
        profile_level.setPosition(gtexture.battle_player_img.getWidth() + 10 * aspectRatio, upper_title_image.getY() - user_image_bg.getHeight() + 5 * aspectRatio);
        group1.addActor(profile_level);

        Image badge_bg = new Image(gtexture.badge_bg);
        float badge_bg_padding = (user_image_bg.getHeight() - badge_bg.getHeight()) / 2;
        // The badge background ends one settings-icon width plus a 10-unit scaled margin before
        // the strip's right edge, and is centered vertically in the strip.
        badge_bg.setPosition(user_image_bg.getWidth() - gtexture.badge_bg.getWidth() - gtexture.settings.getWidth() - 10 * aspectRatio, upper_title_image.getY() - user_image_bg.getHeight() + badge_bg_padding);
        group1.addActor(badge_bg);

        //badge icon
        Image badge_icon = new Image(gtexture.badge_icon);
        float badge_icon_padding = (user_image_bg.getHeight() - badge_icon.getHeight()) / 2;
        // Shifting the icon left by half its width makes it straddle the badge background's left
        // edge.
        badge_icon.setPosition(badge_bg.getX() - badge_icon.getWidth() / 2, upper_title_image.getY() - user_image_bg.getHeight() + badge_icon_padding);
        group1.addActor(badge_icon);

        Image settings_img = new Image(gtexture.settings);
        // The settings icon is right-aligned to the strip and centered on it vertically, whatever
        // its height.
        settings_img.setPosition(user_image_bg.getWidth() - settings_img.getWidth(), user_image_bg.getY() - (settings_img.getHeight() - user_image_bg.getHeight()) / 2);
        group1.addActor(settings_img);
        // Unlike the photo, this prompt opens on press, in touchDown.
        settings_img.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                openPrompt();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

            }
        });


        //badge number
        profile_badge = new Label(gameinf.badge + "", gtexture.btnstyle);
        profile_badge.setPosition(badge_bg.getX(), badge_bg.getY());
        profile_badge.setSize(badge_bg.getWidth(), badge_bg.getHeight());
        profile_badge.setAlignment(Align.center);
        group1.addActor(profile_badge);


        Group group4 = new Group();

        final int xipos = CAMERA_WIDTH / 4;
        final int xipos1 = gtexture.battle_board_btn.getWidth() / 2;

        Image achievement_icon = new Image(gtexture.achievement_icon);
        // The achievement icon is centered within a photo-wide column at the right screen edge, 15
        // scaled units below the profile strip.
        achievement_icon.setPosition(CAMERA_WIDTH - user_image.getWidth() - (user_image.getWidth() - achievement_icon.getWidth()) / 2, (user_image_bg.getY() - achievement_icon.getHeight()) - (15 * aspectRatio));
        group4.addActor(achievement_icon);
        // touchDown returns true only so that touchUp arrives, which asks the API to show all
        // achievements.
        achievement_icon.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                api.getAllAcheievement();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        Group group5 = new Group();
        // The arena icon is centered horizontally, and its top sits one battle_board_btn height
        // below the profile strip, with a further 1% of its own height as a gap.
        final float arena_pos_x = (CAMERA_WIDTH - gtexture.arena_1.getWidth()) / 2;
        final float arena_pos_y = (title_rect.getY() - user_image_bg.getHeight()) - gtexture.battle_board_btn.getHeight();
        Texture arena_texture = util.getArenaIcon(gameinf.getArena(), gtexture);
        final Image arena_image = new Image(arena_texture);
        arena_image.setPosition(arena_pos_x, arena_pos_y - arena_image.getHeight() - arena_image.getHeight() * 0.01f);
        group5.addActor(arena_image);

        //start battle btn
        float battle_btn_padding = arena_image.getHeight() * (0.03f);
        // The battle button's top sits 3% of the arena icon's height below the icon, then 5% more,
        // and it is centered horizontally.
        final float attack_pos_y = ((arena_pos_y) - arena_image.getHeight()) - battle_btn_padding;
        final float attack_pos_x = (CAMERA_WIDTH - gtexture.battle_attack_btn.getWidth()) / 2;
        Image battle = new Image(gtexture.battle_attack_btn);
        // The same expression is recomputed for attack_btn_y after the listener, which the chest
        // row uses as its top reference.
        battle.setPosition(attack_pos_x, attack_pos_y - battle.getHeight() - arena_image.getHeight() * 0.05f);
        group5.addActor(battle);
        battle.addListener(new InputListener() {
            // Per-listener state: noclick marks a press that turned into a drag, and initx is the
            // X where that press began.
            boolean noclick = false;
            float initx = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("battle button clicked");
                noclick = false;
                initx = x;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (x < 0) x = -x;
                if (initx - x > 10)
                    noclick = true;
            }

            // Returns the point on a circle around center; angle 90 with radius 10 around (0, 0)
            // gives roughly (0, 10).
            public Vector2 calculateOrbit(float angle, float radius, Vector2 center) {
                // degrees to radians
                float gradian = 0.017453292f * angle;
                float x = MathUtils.cos(gradian) * radius + center.x;
                float y = MathUtils.sin(gradian) * radius + center.y;
                return new Vector2(x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                try {

                    // The lobby music stops on every release, even when the press was a drag and
                    // no battle starts.
                    if (soundasset.outer != null)
                        util.stopMusic(soundasset.outer, db);
                    if (noclick) {
                    } else {
                        util.playSFX(soundasset.battel, db);
                        // The overlay is added before any screen switch, so the player sees the
                        // search screen while matchmaking runs.
                        final Group group = getGameStartGroup();
                        stage.addActor(group);
                        // On the desktop backend the game goes straight to AIScreen, with no
                        // matchmaking.
                        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                            Log.log("");
                            try {
                                game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                            } catch (Exception ex1) {
                                Log.log("exception to switch multiwarscreen:" + ex1.getLocalizedMessage());
                            }
                        }
                        else if (api.isLogin()) {
                            int xp = (int) gameinf.xp;
                            // The player's XP goes to startQuickGame as an int and is raised to at
                            // least 1, so a new player with 0 XP sends 1.
                            if (xp <= 0) xp = 1;
                            api.startQuickGame(1, 1, xp, true, new ConnectionListener() {
                                @Override
                                public void onConnected() {
                                }


                                @Override
                                public void onStartGame() {
                                    Log.log("on start game in prepare screen ");
                                    // postRunnable runs the screen change on the libGDX render
                                    // thread, whichever thread invokes this callback.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            searching = false;
                                            try {
                                                game.setScreen(new MultiWarScreen(game, api, gtexture, soundasset));
                                            } catch (Exception ex1) {
                                                Log.log("exception to switch multiwarscreen:" + ex1.getLocalizedMessage());
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onAiScreen() {
                                    //start ai screen
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            searching = false;
                                            try {
                                                Log.log(" on AI Screen ");
                                                game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                                            } catch (Exception ex1) {
                                                Log.log("exception to switch multiwarscreen ai:" + ex1.getMessage());
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onSavedData(boolean b) {
                                }

                                @Override
                                public void onConnectionFailed() {
                                }

                                @Override
                                public void onDataLoaded(String data) {

                                }
                            });
                        }
                    }
                } catch (Exception ex) {

                }
            }

            // Builds the full-screen search overlay; it calls loadScene(2) on the API and plays
            // the searching sound when those are present.
            private Group getGameStartGroup() {
                if (api != null)
                    api.loadScene(2);
                final Group group = new Group();

                Image bg = new Image(gtexture.menu_bg);
                bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                bg.setPosition(0, 0);

                if (soundasset.sercingforopponent != null)
                    util.playSFX(soundasset.sercingforopponent, db);

                Image tip_bg = new Image(gtexture.tip_bg); //box
                tip_bg.setSize(tip_bg.getWidth(), tip_bg.getHeight());
                // The tip box is scaled to 80% in X, so its X uses the scaled width to center it;
                // with a width of 720 and a 500-wide box, the scaled width is 400 and x = 160.
                tip_bg.setPosition((CAMERA_WIDTH - tip_bg.getWidth() * 0.8f) / 2, CAMERA_HEIGHT - CAMERA_HEIGHT / 5);
                tip_bg.setScaleX(0.8f);


                Texture arena_texture = util.getArenaIcon(gameinf.arena, gtexture);
                final Image arena_image = new Image(arena_texture);
                arena_image.setPosition((CAMERA_WIDTH - arena_image.getWidth()) / 2
                        , (CAMERA_HEIGHT - arena_image.getHeight()) / 2);

                Image arena_image_shadow = new Image(gtexture.arena_icon_shadow);
                arena_image_shadow.setPosition(arena_image.getX() + (arena_image.getWidth() - arena_image_shadow.getWidth()) / 2
                        , arena_image.getY() - 10 * aspectRatio);


                // Kept in a field, with its origin at the center, so that any rotation or scaling
                // turns it about its middle; searching is raised here.
                search = new Image(gtexture.loading_search); //img
                search.setSize(search.getWidth(), search.getHeight());
                search.setPosition(tip_bg.getX(), CAMERA_HEIGHT - (CAMERA_HEIGHT / 4));
                search.setOrigin(Align.center);
                searching = true;

                Image find_match_bg = new Image(gtexture.tip_bg);
                find_match_bg.setSize(tip_bg.getWidth(), tip_bg.getHeight());
                // This second box sits at one seventh of the screen height and holds the tip text.
                find_match_bg.setPosition((CAMERA_WIDTH - tip_bg.getWidth()) / 2, CAMERA_HEIGHT / 7);

                Label txt = new Label("Searching For\nOpponent", gtexture.btnstyle);
                txt.setWrap(true);
                txt.setAlignment(Align.center);
                txt.setSize(tip_bg.getWidth() * 0.7f, tip_bg.getHeight());
                // The searching text fills the right 70% of the tip box, starting 30% in from the
                // left of the box.
                txt.setPosition(find_match_bg.getX() + tip_bg.getWidth() * 0.3f, tip_bg.getY());
                txt.setColor(0.95f, 0.66f, 0.109f, 1f);

                Label txt1 = new Label("Tips: select power up to play strategic game play", gtexture.stylewithoutshadow_no_border);
                txt1.setWrap(true);
                txt1.setAlignment(Align.center);
                txt1.setSize(tip_bg.getWidth() * 0.97f, find_match_bg.getHeight());
                txt1.setPosition(find_match_bg.getX(), find_match_bg.getY());


                final Image cancel = new Image(gtexture.cancel_battle); //img
                cancel.setPosition(CAMERA_WIDTH / 2 - cancel.getWidth() / 2, find_match_bg.getY() + cancel.getHeight());
                // Cancel leaves the room, cancels the game and reloads scene 1 on press; API
                // errors are ignored.
                cancel.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        try {
                            if (api != null) {
                                api.leaveRoom();
                                api.cancelGame();
                                api.loadScene(1);
                            }
                        } catch (Exception ex) {

                        }
                        // Removal is queued after the try block, so the overlay closes even when
                        // an API call throws.
                        group.addAction(Actions.removeActor());
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                // Add order is draw order: the shadow goes in before the arena icon so it appears
                // beneath it, and cancel is added last so it stays on top.
                group.addActor(bg);
                group.addActor(tip_bg);
                group.addActor(search);
                group.addActor(arena_image_shadow);
                group.addActor(arena_image);
                group.addActor(find_match_bg);
                group.addActor(txt);
                group.addActor(txt1);
                group.addActor(cancel);

                return group;
            }
        });
        // Bottom edge of the battle button; the chest row and both free chest bars are measured
        // down from here.
        attack_btn_y = attack_pos_y - battle.getHeight() - arena_image.getHeight() * 0.05f;

        //chest1
        final float gap_x = (CAMERA_WIDTH - (60 * aspectRatio) - (gtexture.battle_card_bg.getWidth() * 4)) / 3;

        float arena_chest_box_pos_y;
        // With bannerspace at zero, the else branch drops the row an extra 20 scaled units below
        // 6% of a card height under the button.
        if (bannerspace != 0)
            arena_chest_box_pos_y = attack_btn_y - gtexture.battle_card_bg.getHeight() - (gtexture.battle_card_bg.getHeight() * 0.06f);
        else
            arena_chest_box_pos_y = (attack_btn_y - gtexture.battle_card_bg.getHeight()) - (gtexture.battle_card_bg.getHeight() * 0.06f) - 20 * aspectRatio;

        arena_chest_box[0] = new Group();
        arena_chest_box[1] = new Group();
        arena_chest_box[2] = new Group();
        arena_chest_box[3] = new Group();

        // Each box group is sized to the card background so its bounds match the image it holds.
        arena_chest_box[0].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[1].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[2].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[3].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());

        //line1
        Image group_bg1 = new Image(gtexture.battle_card_bg);
        // Box i is at 30 * aspectRatio + i * (width + gap_x); with the numbers above, X is 45,
        // 205, 365 and 525, and the last card ends at 675, leaving a matching 45 on the right.
        arena_chest_box[0].setPosition(30 * aspectRatio, arena_chest_box_pos_y);
        arena_chest_box[0].addActor(group_bg1);

        Image group_bg4 = new Image(gtexture.battle_card_bg);
        arena_chest_box[1].setPosition(30 * aspectRatio + gtexture.battle_card_bg.getWidth() + gap_x, arena_chest_box_pos_y);
        arena_chest_box[1].addActor(group_bg4);

        Image group_bg2 = new Image(gtexture.battle_card_bg);
        arena_chest_box[2].setPosition(30 * aspectRatio + gtexture.battle_card_bg.getWidth() * 2 + gap_x * 2, arena_chest_box_pos_y);
        arena_chest_box[2].addActor(group_bg2);

        Image group_bg3 = new Image(gtexture.battle_card_bg);
        arena_chest_box[3].setPosition(30 * aspectRatio + gtexture.battle_card_bg.getWidth() * 3 + gap_x * 3, arena_chest_box_pos_y);
        arena_chest_box[3].addActor(group_bg3);

        // Called once the four boxes exist, are positioned and hold their backgrounds, and before
        // they join group5.
        set4ChestBoxGroup();
        group5.addActor(arena_chest_box[0]);
        group5.addActor(arena_chest_box[1]);
        group5.addActor(arena_chest_box[2]);
        group5.addActor(arena_chest_box[3]);

        //free chest1
        freechest1 = new Group();
        // Centers the free chest on the left quarter line of the screen; width 720 and a 200-wide
        // chest background give 180 - 100 = 80.
        final float freechest1_pos_x = CAMERA_WIDTH / 4 - gtexture.battle_chest_bg.getWidth() / 2;
        float freechest1_pos_y = 0;
        // In the else branch the free chest bars drop 40 scaled units further than 1% of a card
        // height under the button.
        if (bannerspace != 0)
            freechest1_pos_y = attack_btn_y - group_bg1.getHeight() - (group_bg1.getHeight() * 0.01f);
        else
            freechest1_pos_y = (attack_btn_y - group_bg1.getHeight()) - (group_bg1.getHeight() * 0.01f) - 40 * aspectRatio;

        Image group_free_bg_free_text = new Image(gtexture.crw_white_progress);
        // The progress bar sits below freechest1_pos_y by its own height plus 40% of it.
        group_free_bg_free_text.setPosition(freechest1_pos_x, freechest1_pos_y - group_free_bg_free_text.getHeight() - (group_free_bg_free_text.getHeight() * 0.4f));
        freechest1.addActor(group_free_bg_free_text);

        // The timer receives the bar image, so it works on this bar after the bar is placed.
        setTimerForFreeChest(group_free_bg_free_text);

        Image chest1_closed = new Image(gtexture.battle_quest_inv);
        chest1_closed.setPosition(freechest1_pos_x - (chest1_closed.getWidth() * 0.1f), freechest1_pos_y - (0.9f) * group_free_bg_free_text.getHeight());
        // The names give these chest parts lookup keys inside freechest1, for example through
        // Group.findActor.
        chest1_closed.setName("chestoff");
        freechest1.addActor(chest1_closed);


        // Anchor for the lid and base: a quarter of the bar width right of the chest X, and 1.2
        // bar heights below the chest Y.
        offsetx_ = freechest1_pos_x + 0.25f * group_free_bg_free_text.getWidth();
        offsety_ = freechest1_pos_y - (1.2f) * group_free_bg_free_text.getHeight();

        Image chest1_bottom = new Image(gtexture.chest_bottom);
        // The lid and base share X, 1.14 of their width left of the anchor, and the lid sits
        // higher (0.84 against 0.35 of its height) so it rests on the base.
        chest1_bottom.setPosition(offsetx_ - 1.14f * chest1_bottom.getWidth(), offsety_ + 0.35f * chest1_bottom.getHeight());
        chest1_bottom.setName("chestbottom");
        freechest1.addActor(chest1_bottom);

        Image chest1_upper = new Image(gtexture.chest_upper);
        chest1_upper.setPosition(offsetx_ - 1.14f * chest1_upper.getWidth(), offsety_ + 0.840f * chest1_upper.getHeight());
        freechest1.addActor(chest1_upper);
        chest1_upper.setName("chestup");


        Image move_1 = new Image(gtexture.crw_shine);
        // The shine starts just left of the closed chest at the bar's height, and setMoveAnimation
        // gets the bar width as its travel distance.
        move_1.setPosition(freechest1_pos_x - (chest1_closed.getWidth() * 0.1f) - move_1.getWidth() * 0.25f, freechest1_pos_y - group_free_bg_free_text.getHeight() - (group_free_bg_free_text.getHeight() * 0.4f));
        move_1.setName("shine_move_1");
        freechest1.addActor(move_1);
        setMoveAnimation(move_1, group_free_bg_free_text.getWidth(), 0);

        group5.addActor(freechest1);
        // The label text bakes in remainingFreeChest as it is when the screen is built.
        setfreechestLabel1(freechest1, "free\nchest Next in: " + remainingFreeChest, gtexture.style, offsetx_, offsety_, group_free_bg_free_text);

        //free chest2
        Group freechest2 = new Group();
        // Mirrors the first chest into the right half; with the example above the second bar
        // starts at 360 + 80 = 440.
        final float freechest2_pos_x = CAMERA_WIDTH / 2 + freechest1_pos_x;

        final Image group_free_bg_free_text2 = new Image(gtexture.crw_white_progress);
        group_free_bg_free_text2.setPosition(freechest2_pos_x, freechest1_pos_y - group_free_bg_free_text.getHeight() - (0.4f) * group_free_bg_free_text.getHeight());
        freechest2.addActor(group_free_bg_free_text2);


        final Image move_2 = new Image(gtexture.crw_shine);
        move_2.setPosition(CAMERA_WIDTH / 2 + freechest1_pos_x - move_2.getWidth() * 0.25f, freechest1_pos_y - group_free_bg_free_text.getHeight() - (group_free_bg_free_text.getHeight() * 0.4f));
        freechest2.addActor(move_2);
        setMoveAnimation(move_2, group_free_bg_free_text2.getWidth(), 0);


        final Image crown = new Image(gtexture.Chest_Crown);
        // Uses 0.3 of the crown height because the crown is drawn at 0.3 scale, and with the
        // default bottom-left origin the scaled height is 0.3 times the texture height.
        float crown_padding = (group_free_bg_free_text2.getHeight() - crown.getHeight() * 0.3f) / 2;
        crown.setScale(0.3f);
        crown.setPosition(CAMERA_WIDTH / 2 + freechest1_pos_x + chest1_closed.getWidth() * 0.2f, freechest1_pos_y - group_free_bg_free_text.getHeight() - crown_padding);

        freechest2.addActor(crown);

        // Captured as finals so the claim listener can rebuild the label in the same place.
        final float offsetX = group_free_bg_free_text2.getX();
        final float offsetY = group_free_bg_free_text2.getY();


        // Below 500 bravery the bar is white with the static crown and no shine; at 500 or more it
        // turns yellow, shows the shine, replaces the static crown with a bouncing one and makes
        // the label claimable.
        if (gameinf.bravery < 500) {
            group_free_bg_free_text2.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
            crown.setVisible(true);
            move_2.setVisible(false);
            profile_label_bravery = setfreechestLabel2(freechest2, "BRAVERY\n" + gameinf.bravery + "/500", gtexture.style, offsetX, offsetY, group_free_bg_free_text.getWidth(), group_free_bg_free_text.getHeight());


        } else {
            group_free_bg_free_text2.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
            profile_label_bravery = setfreechestLabel2(freechest2, "BRAVERY\n500/500", gtexture.style, offsetX, offsetY, group_free_bg_free_text.getWidth(), group_free_bg_free_text.getHeight());
            move_2.setVisible(true);
            crown.setVisible(false);

            final Image crown_img = new Image(gtexture.Chest_Crown);

            crown_img.setAlign(Align.center);
            crown_img.setName("crown_img");

            crown_img.setScale(0.35f);
            crown_img.setOrigin(Align.center);
            // The bouncing crown is offset left of the bar and centered on it vertically.
            crown_img.setPosition((group_free_bg_free_text2.getX()) - ((1.5f * group_free_bg_free_text2.getWidth()) - crown_img.getWidth()) / 2, group_free_bg_free_text2.getY() - (crown_img.getHeight() - group_free_bg_free_text2.getHeight()) / 2);

            freechest2.addActor(crown_img);

            // The claim runs on press; scene2d gives touchDown first to the label, where the
            // handler is attached.
            profile_label_bravery.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ChestData chest = util.getChestData(Utils.CHEST_TYPE.BRAVERY);

                    move_2.setVisible(false);

                    //update chest open
                    int units = db.getCurrentBraveryChest();
                    units = units + 1;
                    try {
                        if (units == 5) {
                            unlockachievement.unlockAcheievementTheWarrior(api, 1);
                        } else if (units == 50) {
                            unlockachievement.unlockAcheievementTheWarrior(api, 2);
                        } else if (units == 100) {
                            unlockachievement.unlockAcheievementTheWarrior(api, 3);
                        }
                    } catch (Exception ex) {
                    }
                    db.setCurrentBraveryChest(units);

                    ArrayList<InfantryInfo> openlist = util.getOpenInfantList(chInfo);
                    // new_cards comes from the chest's card count and the open infantry list;
                    // coins and gems each add one more card to show, so 3 new cards with both
                    // coins and gems give 5.
                    int new_cards = util.getFraction(chest.cards, openlist);// update fraction

                    int cards = new_cards;

                    if (chest.coins > 0) ++cards;
                    if (chest.gems > 0) ++cards;

                    // The copy is taken before bravery is zeroed, so newgame keeps the pre-claim
                    // bravery while gameinf holds 0 when both go to updateGameInfocontent.
                    GameInfo newgame = new GameInfo(gameinf);
                    gameinf.bravery = 0;
                    //remove listener from label
                    profile_label_bravery.removeListener((InputListener) profile_label_bravery.getListeners().get(0));

                    io.updateGameInfocontent(newgame, api, gameinf);
                    // The new label is built from gameinf after the reset, so it shows 0/500, and
                    // the bar returns to white with the static crown.
                    profile_label_bravery = setfreechestLabel2(freechest2, "BRAVERY\n" + gameinf.bravery + "/500", gtexture.btnstyle, offsetX, offsetY, group_free_bg_free_text2.getWidth(), group_free_bg_free_text2.getHeight());
                    group_free_bg_free_text2.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
                    crown.setVisible(true);
                    // The card reveal runs last, once the counters, storage and bar are updated.
                    opencards(chest, cards, new_cards, openlist, Utils.CHEST_TYPE.BRAVERY.ordinal());

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                }
            });

            // Crown bounce: rise 10 scaled units over 0.6 s, pop to 0.4 scale and back to 0.35,
            // then fall with pow2In to 8 units below the start; MoveTo uses absolute positions
            // taken here, so every loop swings between the same two heights.
            ScaleToAction go_up1 = new ScaleToAction();
            go_up1.setDuration(0.11f);
            go_up1.setInterpolation(Interpolation.exp5);
            go_up1.setScale(0.4f);

            ScaleToAction go_down1 = new ScaleToAction();
            go_down1.setDuration(0.1f);
            go_down1.setScale(0.35f);


            SequenceAction sequenceAction = new SequenceAction();
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(crown_img.getX(), crown_img.getY() + 10 * aspectRatio);
            moveToAction.setDuration(0.6f);
            sequenceAction.addAction(moveToAction);
            sequenceAction.addAction(go_up1);
            sequenceAction.addAction(go_down1);
            MoveToAction moveToAction1 = new MoveToAction();
            moveToAction1.setPosition(crown_img.getX(), crown_img.getY() - 8 * aspectRatio);
            moveToAction1.setInterpolation(Interpolation.pow2In);
            moveToAction1.setDuration(0.4f);
            sequenceAction.addAction(moveToAction1);

            final RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            // A count of -1 means the sequence repeats forever.
            repeatAction.setCount(-1);
            crown_img.addAction(repeatAction);

        }

        group5.addActor(freechest2);

        // Screen2 draws these groups in add order, so the top bar labels are above their
        // backgrounds and group5, with the battle button and chests, is drawn last.
        Screen2.addActor(group);
        Screen2.addActor(group_label);
        Screen2.addActor(group1);
        Screen2.addActor(group4);
        Screen2.addActor(group5);


    }

}
