package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.ActorTween;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.InApp;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map.Entry;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.Application;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import aurelienribon.tweenengine.Timeline;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import java.util.Arrays;

public class Tutorial_PrepareScreen extends GameScreen {
    Image leaderboard;
    private ShapeRenderer shaperenderer;
    /**
     * Four deck slots, matching the four entries in group_.
     */
    Image[] selected_card_base_deck = new Image[4];
    private Table table;
    private Utils util = new Utils();
    private Image tutorial_Tips;
    private Image tutorial_character;

    Sprite coin_bg, gem_bg, xp_bg;

    Rectangle coin_bg_rect, gem_bg_rect, xp_bg_rect;

    Sprite coin, gem;

    Rectangle coin_rect, gem_rect;
    Sprite xp;
    Sprite xp_fill;
    Sprite add1;
    Rectangle add1_rect;
    Sprite add2;
    Rectangle add2_rect;
    Sprite upper_title;
    private long serverTime = 0;
    private long localserverTime = 0;
    private long current_coin = 500;
    private long current_gems = 50;
    private int current_level = 1;
    private long xp_progress = 10;
    private long xp_max_progress = 20;
    Rectangle xp_rect;
    Rectangle title_rect;
    Group imageadd;
    private TweenManager manager1, manager2;
    private Label[] xp_label, coin_label, gem_label;
    Label countdown_lable;
    private Label[] label_lvl;
    private Image[] xp_fill_actor;
    private long remainingFreeChest;
    private Rectangle handRect;
    private GoogleAPI api;
    Image shop;
    private SequenceAction loadinDataAction;
    Image social;
    private Timer.Task task = null;
    private Label playername;
    Group powerCard2;
    private boolean isTutorial = true;
    INFANT[] valInfant = INFANT.values();
    PowerCard[] temparray;
    long lastclick = 0;
    int tap_click = 0;
    boolean opencardeffect = false;
    boolean anyoneOpen = false;

    private float attack_btn_y;
    private SpriteBatch batch;
    Group changeCard;
    private Table change_card_table;
    private Table container;
    private Table container_change_card;
    private Table container_screen;
    int current_braverychest;
    Image deck_image_bg;
    private Rectangle dialog_area;
    private Image edit;
    private GameInfo gameinf;
    boolean loadedchest;
    private float offsetx_;
    private float offsety_;
    Group power_deck_group;
    Group power_deck_group2;
    private PowerCard[] powercard_info;
    private int[] previouscard;
    private Label profile_badge;
    private Label profile_label_bravery;
    private Label profile_level;
    private Label profile_name;
    private ScrollPane scroll_changeCard;
    private ScrollPane scroll_screen;
    private Table table_screen;
    Group[] scrollgrp = null;
    private int bottom_heightoff = 0;
    private int bottom_widthoff = 0;
    private boolean switching_start = false;
    private boolean trigger = false;
    Group dialog = new Group();
    MaskActor ma = null;
    private int ChangeCardItemSelected = -1;
    /**
     * Touch starts disabled.
     */
    public boolean touchDisable = true;
    public float lastX = 0;
    public int tapontutorial = 0;
    private int upgradeSlot = -1;
    private int lastpositionofscreen = 2;
    private float lastpercentX = 0;
    private float posx = 0;
    private float posy = 0;
    private int index = 0;
    boolean touch_intialize_card = false;
    int check = 0;
    Table powercardtable = new Table();
    int i_p = 0;
    private float touchShopY = 0;
    private float y_1 = 0;
    private boolean countdown = false;
    int indexpowerselected = 0;
    private int openPowerSlot = 2;
    private int minopenpowerslot = 2;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    //bottom rectangle
    Rectangle bottomSquare_1, bottomSquare_2, bottomSquare_3, bottomSquare_4, bottomSquare_5;

    //image Swipe title top
    Image battle;


    private boolean menu;
    private CharacterInfoMap chInfo = new CharacterInfoMap();
    private Stage stage;
    Group deck_group = new Group();
    Group tutorialgrp;

    private Group parent_group;
    private int position_clicked = -1;
    private int deckclicked = -1;
    private int position_clicked_powe = -1;
    private boolean shoptouchdrag = false;
    private long lastFreeChest = 0;
    private long durationFreeChest = 3;
    private int selectedPowerUpTime = 10;
    private Group[] arena_chest_box = new Group[4];
    /**
     * Four chest slots, one per arena_chest_box group.
     */
    private Chest chestboxes[] = new Chest[4];
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    private Table screen1container;
    boolean touchmomentY = false;
    private boolean selectedPowerSuccessfully = false;

    private Group Screen0, Screen1, Screen2, Screen3, Screen4;

    public int BattleCard = 0;

    public Tutorial_PrepareScreen(Game game, GoogleAPI api, GameTexture gtexture, SoundAsset soundasset, boolean menu) {
        super(game);
        this.menu = menu;
        this.api = api;
        if (api != null)
            api.setActivityinterface(activityinterface);
        // StretchViewport fills the screen without keeping the camera's aspect ratio, so art can
        // stretch on other screen shapes.
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));
        // The stage takes input as soon as the screen is constructed, even before show().
        Gdx.input.setInputProcessor(stage);
        unlockachievement = new UnlockAcheievements();
        this.gtexture = gtexture;
        this.soundasset = soundasset;


        //SCREEN 0
        Screen0 = new Group();
        Screen0.setWidth(CAMERA_WIDTH);
        Screen0.setHeight(CAMERA_HEIGHT);

        //SCREEN 1
        Screen1 = new Group();
        Screen1.setWidth(CAMERA_WIDTH);
        Screen1.setHeight(CAMERA_HEIGHT);

        //SCREEN 2
        Screen2 = new Group();
        Screen2.setWidth(CAMERA_WIDTH);
        Screen2.setHeight(CAMERA_HEIGHT);


        //SCREEN 3
        Screen3 = new Group();
        Screen3.setWidth(CAMERA_WIDTH);
        Screen3.setHeight(CAMERA_HEIGHT);

        //SCREEN 4
        Screen4 = new Group();
        Screen4.setWidth(CAMERA_WIDTH);
        Screen4.setHeight(CAMERA_HEIGHT);

    }

    private IOHandler io;

    @Override
    public void show() {
        super.show();
        io = new IOHandler();
        if (api != null)
            api.fetchServerTime();
        manager1 = new TweenManager();
        manager2 = new TweenManager();
        // Accessor registration is global to the tween engine, so every show() re-registers the
        // same accessor for Actor.
        Tween.registerAccessor(Actor.class, new ActorTween());
        shaperenderer = new ShapeRenderer();

        batch = new SpriteBatch();
        findInfantry();
        IntializeSprite();
        IntializeCards();
        CreateDeckCard();
        CreateChangeCard();
        IntializeLabel();
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is handled, so a second finger cannot dismiss a dialog.
                if (pointer < 1) {
                    // Tapping outside a dialog closes it only after tutorial progress passes 1.
                    // Earlier tutorial steps keep their dialogs open.
                    if (db.getTutorialProgress() > 1) {
                        Array<Actor> actlist = stage.getActors();
                        for (int a = 0; a < actlist.size; a++) {
                            String name = actlist.get(a).getName();
                            if (name != null && name.equals("dialog")) {
                                // A null dialog_area means no dialog is ever closed by tapping.
                                // removeActor is queued as an action rather than removed at once,
                                // so the actor list is not changed while this loop walks it.
                                if (dialog_area != null && !dialog_area.contains(x, y)) {
                                    actlist.get(a).addAction(Actions.removeActor());
                                    soundasset.prompt_close.play();
                                    Log.log("dialog gone");
                                }
                            }
                        }
                    }
                }
                // Always returning true makes this root listener claim every touchDown. It then
                // also gets the later touchUp and touchDragged for that pointer.
                return true;
            }

        });
        // The pending reward in addoncoin is subtracted from the displayed total before the
        // animation runs. For example, 500 coins with addoncoin 120 shows 380 first. Nothing is
        // subtracted when current_coin is 0. addoncoin is static and is not reset here.
        if (addoncoin > 0) {
            int val = addoncoin;
            if (current_coin != 0) {
                current_coin = current_coin - val;
                updateCoinValue(current_coin);
                setCoinAnimation(addoncoin);
            }
        }

        if (api != null)
            api.hideAds(true);

        Log.log("create tutorial");
        createTutorial();

            // offer to restore the data read from the saved file
            if (MenuScreen.fileData != null) {
                Group savedatagrp = new Group();
                savedatagrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                Image img = new Image(gtexture.menu_bg);
                img.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                img.setPosition(0, 0);
                savedatagrp.addActor(img);

                Image prompt_box = new Image(gtexture.prompt_bg);
                // Centring uses (screen - box) / 2. For example, width 800 and box 500 give x =
                // 150.
                prompt_box.setPosition((CAMERA_WIDTH - prompt_box.getWidth()) / 2.0f, (CAMERA_HEIGHT - prompt_box.getHeight()) / 2.0f);
                savedatagrp.addActor(prompt_box);

                Image prompt_bar = new Image(gtexture.bar1);
                // The bar is aligned to the top edge inside the prompt box.
                prompt_bar.setPosition((CAMERA_WIDTH - prompt_bar.getWidth()) / 2.0f, prompt_box.getY() + prompt_box.getHeight() - prompt_bar.getHeight());
                savedatagrp.addActor(prompt_bar);

                //Prompt Title
                Label prompt_title = new Label("Load Data", gtexture.stylebig_withborder);
                prompt_title.setColor(1, 1, 1, 1);
                prompt_title.setSize(CAMERA_WIDTH, prompt_bar.getHeight());
                prompt_title.setPosition(0, prompt_box.getY() + prompt_box.getHeight() - prompt_bar.getHeight());
                prompt_title.setAlignment(Align.center);
                savedatagrp.addActor(prompt_title);

                //Prompt Description
                Label prompt_desc = new Label("Do you want to load saved data ?", gtexture.stylebig_withborder);
                // The description is inset 15 * aspectRatio on each side, so its width loses 30 *
                // aspectRatio in total.
                prompt_desc.setSize(prompt_box.getWidth() - 30 * aspectRatio, prompt_box.getHeight());
                prompt_desc.setPosition((CAMERA_WIDTH - prompt_box.getWidth()) / 2.0f + 15 * aspectRatio, (CAMERA_HEIGHT - prompt_box.getHeight()) / 2.0f);
                prompt_desc.setWrap(true);
                prompt_desc.setAlignment(Align.center);
                savedatagrp.addActor(prompt_desc);

                //Yes / No button backgrounds
                Image btn_bg1 = new Image(gtexture.btn_bg);
                Image btn_bg2 = new Image(gtexture.btn_bg);
                // Yes sits at the left inner edge and No at the right, each inset 30 *
                // aspectRatio. The labels below reuse these exact positions.
                btn_bg1.setPosition((CAMERA_WIDTH / 2) - (prompt_box.getWidth() / 2.0f) + 30 * aspectRatio, prompt_box.getY() + 20 * aspectRatio);
                btn_bg2.setPosition((CAMERA_WIDTH / 2) + (prompt_box.getWidth() / 2.0f) - btn_bg2.getWidth() - 30 * aspectRatio, prompt_box.getY() + 20 * aspectRatio);
                savedatagrp.addActor(btn_bg1);
                savedatagrp.addActor(btn_bg2);

                final Label btn_label = new Label("Yes", gtexture.stylebig_withborder);
                btn_label.setPosition((CAMERA_WIDTH / 2) - (prompt_box.getWidth() / 2.0f) + 30 * aspectRatio, prompt_box.getY() + 20 * aspectRatio);
                btn_label.setSize(btn_bg1.getWidth(), btn_bg1.getHeight());
                btn_label.setAlignment(Align.center);
                btn_label.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        Log.log("btn_label touched" + MenuScreen.fileData);
                        // These run in sequence order, one step per stage act: the saved file is
                        // written first, then read back into chInfo, and only then does the screen
                        // switch. Reordering them would load before the save has run.
                        loadinDataAction = Actions.sequence(Actions.run(savedata), Actions.run(loadsavedinfo), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is set to 6 before leaving, so the restored player does
                                // not land back in the tutorial.
                                db.setTutorialProgress(6);
                                savedatagrp.addAction(Actions.removeActor());
                                // This screen is disposed before the next PrepareScreen is built.
                                // Nothing from this screen's batch, renderers or stage may be
                                // touched after this line.
                                dispose();
                                game.setScreen(new PrepareScreen(game, api, gtexture, soundasset, true));
                            }
                        }));
                        stage.addAction(loadinDataAction);
                        return true;
                    }
                });

                final Label btn_label2 = new Label("No", gtexture.stylebig_withborder);
                btn_label2.setPosition((CAMERA_WIDTH / 2) + (prompt_box.getWidth() / 2.0f) - btn_bg2.getWidth() - 30 * aspectRatio, prompt_box.getY() + 20 * aspectRatio);
                btn_label2.setSize(btn_bg2.getWidth(), btn_bg2.getHeight());
                btn_label2.setAlignment(Align.center);
                btn_label2.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        Log.log("btn_label touched");
                        savedatagrp.addAction(Actions.removeActor());
                        // Clearing the static field also stops a later instance of this screen
                        // from showing the prompt.
                        MenuScreen.fileData = null;
                        return true;
                    }
                });
                // The labels are added after their backgrounds, so they draw on top and are hit
                // first. Only the labels carry listeners; the backgrounds take no input.
                savedatagrp.addActor(btn_label);
                savedatagrp.addActor(btn_label2);
                // Added to the stage last, so this full-screen group covers everything built
                // earlier in show().
                stage.addActor(savedatagrp);
            }
    }


    private final int braverstatic = 500;

    /**
     * Instance field initializers run in textual order before the constructor body, so aspectRatio
     * is set by the time show() uses it.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private float bannerspace = aspectRatio * 0.0f;

    /**
     * These per-card arrays all hold 11 entries.
     */
    private Group[] group = new Group[11];
    private Image[] cards = new Image[11];
    private Label[] label_level = new Label[11];
    private Label[] label_xp = new Label[11];
    private Image[] arrowImage = new Image[11];
    private Image[] level_bg = new Image[11];

    private Image[] progress_bg = new Image[11];
    private Image[] card_progress = new Image[11];
    private Image[] card_lite_progress = new Image[11];

    private Image[] InfoButton = new Image[11];
    private Label[] info_button_label = new Label[11];
    private Image[] selected_bg = new Image[11];

    private Group[] group_ = new Group[4];
    Group powerCard = new Group();
    private boolean opencard_screen = false;

    boolean skip = false;
    private Group freechest1;
    private ScrollPane scroll;


    private float touchX = 0;
    private float touchX2 = 0;

    /**
     * These are static, so values set before this screen is created carry over into show() and
     * across instances.
     */
    public static int addoncoin = 0;
    private static int addongem = 0;
    public static int addonChest = -1;
    public static int setselected = 1;

    Runnable savedata = new Runnable() {
        @Override
        public void run() {

            // io is created in show(), so this runnable and loadsavedinfo must only run after
            // show(). They are triggered from the Yes button, which exists only after show().
            io.savedatafromGoogleFile(MenuScreen.fileData, api);
        }
    };

    Runnable loadsavedinfo = new Runnable() {
        @Override
        public void run() {
            io.setSavedData(chInfo, MenuScreen.fileData, slistener);
        }
    };


    IOHandler.SavedDataListener slistener = new IOHandler.SavedDataListener() {
        @Override
        public void chestInformation(Chest[] chestinfo) {
        }

        @Override
        public void gameInformation(GameInfo gameinformation) {
        }

        @Override
        public void slotInformation(SlotInfo[] slotinformation) {
        }

        @Override
        public void setPowerUpInformation(PowerCard[] slotinformation) {
        }
    };

    InputListener inputlisten = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning false declines the touch, so this listener never receives touchDragged or
            // touchUp for it.
            return false;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        }
    };

    ActivityInterface activityinterface = new ActivityInterface() {
        @Override
        public void onEditName(String name) {
            // Name edits are ignored until the profile label has been created.
            if (playername != null) {
                db.setName(name);
                db.setName(true);
                // info is constructed from gameinf before gameinf.name is overwritten. The update
                // call therefore receives the state from before and after the edit.
                GameInfo info = new GameInfo(gameinf);
                gameinf.name = name;
                io.updateGameInfocontent(info, api, gameinf);
                playername.setText(name);
                edit.setVisible(false);
                updateProfile();
            }
        }

        @Override
        public void onServerTime(long server, long local) {
            // The server and local clock readings are stored together so they can be compared
            // later.
            serverTime = server;
            localserverTime = local;
        }

        @Override
        public void onAchievementLoaded(String[] achievements) {
            showAchievementPrompt(achievements);
        }

        @Override
        public void onExitCalled() {
        }

        @Override
        public void onGameFinished() {
        }

        @Override
        public void onNotificationResume(long time) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onTimerCallback(long time) {
        }
    };

    InApp inapp = new InApp() {
        @Override
        public void onItemPurchased(int item) {
            // Item ids 1 to 6 map to fixed gem amounts. Any other id is ignored.
            switch (item) {
                case 1:
                    GemDecrementer(60, 0, false);
                    break;
                case 2:
                    GemDecrementer(130, 0, false);
                    break;
                case 3:
                    GemDecrementer(290, 0, false);
                    break;
                case 4:
                    GemDecrementer(500, 0, false);
                    break;
                case 5:
                    GemDecrementer(750, 0, false);
                    break;
                case 6:
                    GemDecrementer(1200, 0, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void getPrices(String[] prices) {
            // A null price list is only logged. Nothing here depends on the price count.
            if (prices != null) {
                for (int i = 0; i < prices.length; i++) {
                    Log.log("price:" + prices[i]);
                }
            } else {
                Log.log("prices nullll");
            }
        }
    };

    private Pixmap getMaskPixmap(int x, int y, int r) {
        Pixmap mask = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        mask.setColor(1, 1, 1, 1);
        // Blending None on this pixmap: the later fill with alpha 0 replaces
        // pixels instead of blending, which is what punches the transparent hole.
        mask.setBlending(Pixmap.Blending.None);
        mask.fill();
        mask.setColor(1, 1, 1, 0);
        // Pixmap rows run top-down while stage y runs up, so y is flipped against CAMERA_HEIGHT.
        // The caller owns the returned Pixmap and must dispose it.
        mask.fillCircle(x, CAMERA_HEIGHT - y, r);
        mask.setFilter(Pixmap.Filter.NearestNeighbour);

        return mask;
    }

    private Pixmap getRectMaskPixmap(int x, int y, int w, int h) {
        Pixmap mask = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        mask.setColor(1, 1, 1, 1);
        mask.setBlending(Pixmap.Blending.None);
        mask.fill();
        mask.setColor(1, 1, 1, 0);
        // Unlike getMaskPixmap, y is not flipped here, so it is measured from the pixmap's top
        // edge.
        mask.fillRectangle(x, y, w, h);
        mask.setFilter(Pixmap.Filter.NearestNeighbour);

        return mask;
    }

    private void updateCoinValue(long coin2) {

        coin_label[0].setText(coin2 + "");
        coin_label[1].setText(coin2 + "");
        coin_label[2].setText(coin2 + "");

    }

    private void updateGemValue(long gem) {

        gem_label[0].setText(gem + "");
        gem_label[1].setText(gem + "");
        gem_label[2].setText(gem + "");


    }

    private void CreateChangeCard() {
        float space = 10;
        changeCard = new Group();
        // Panel height is the title bar plus the selected-card background, with a 10 * aspectRatio
        // gap above and below. The panel is anchored to the top of the screen.
        float height = gtexture.title_bg.getHeight() + aspectRatio * space + gtexture.selected_card_bg.getHeight()
                + aspectRatio * space;
        changeCard.setPosition(5, CAMERA_HEIGHT - height);
        changeCard.setSize(CAMERA_WIDTH, height);
        Image title_bg = new Image(gtexture.title_bg);
        title_bg.setPosition(0, height - gtexture.title_bg.getHeight());
        // This local shadows the changeCard field; this.changeCard below refers to the group.
        Image changeCard = new Image(gtexture.change_card);
        changeCard.setPosition(CAMERA_WIDTH / 2 - changeCard.getWidth() / 2, height - gtexture.title_bg.getHeight()
                + (title_bg.getHeight() - changeCard.getHeight()) / 2);
        changeCard.setAlign(Align.center);
        container_change_card = new Table();
        // The container fills the area under the title bar, minus both gaps.
        container_change_card.setBounds(0, space * aspectRatio, CAMERA_WIDTH, height - gtexture.title_bg.getHeight()
                - space * 2 * aspectRatio);
        container_change_card.setVisible(false);
        this.changeCard.addActor(title_bg);
        this.changeCard.addActor(changeCard);
        this.changeCard.addActor(container_change_card);
        this.changeCard.setVisible(false);
        Screen1.addActor(this.changeCard);
    }

    /**
     * Rebuilds the change-card list for the device's machine type. It returns false and hides the
     * panel when no opened infantry is left outside the slots. Otherwise it appends a new scroll
     * pane to container_change_card.
     */
    private boolean updateChangeCardList(int device_type) {
        // The info map must hold "infant8"; a missing key makes get return null and this line
        // throws.
        Log.log("change list" +chInfo.getInfoMap().get("infant8").getTypeofinfant());
        // Width left after four cards and the 15 * aspectRatio padding on each side, split over
        // three gaps. With width 480, aspectRatio 1 and 100-wide cards: (480 - 30 - 400) / 3 ≈
        // 16.7.
        float margin = (CAMERA_WIDTH - 30 * aspectRatio - gtexture.card[0].getWidth() * 4) / 3;
        int device_m = 0;
        // device types 4 and 5 use machine type 1
        if (device_type == 4 || device_type == 5) {
            device_m = 1;
        }

        change_card_table = new Table();
        scroll_changeCard = new ScrollPane(change_card_table);
        change_card_table.padLeft(15 * aspectRatio).padRight(15 * aspectRatio).padBottom(0).defaults().expandY()
                .space(1 * aspectRatio, 2 * margin, 1 * aspectRatio, 2 * margin);
        Map<String, InfantryInfo> map = chInfo.getInfoMap();
        List<InfantryInfo> infantries = new ArrayList<>();
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet()) {
            int machine_type = entry.getValue().getMachine_type();
            boolean isOpened = entry.getValue().isOpened();
            if (machine_type == device_m && isOpened) {
                // only infantries that aren't already in a slot
                if(!checkAvailableinSlot(entry.getValue().getTypeofinfant())) {
                    Log.log(device_m + "machine type opened :" + entry.getValue().getTypeofinfant());
                    infantries.add(entry.getValue());
                }
            }

        }
        // On an empty list the method exits before scrollgrp is reallocated, so the previous array
        // stays in place.
        if(infantries.size()==0){
            switching_start = false;
            changeCard.setVisible(false);
            return false;}
        scrollgrp = new Group[infantries.size()];

        float selected_margin = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        float margin_bottom = 10 * aspectRatio;

        // The card sits at rowY + arrow height, so its top lands margin_bottom below the top of
        // selected_card_bg. The xp bar row sits under it.
        final float rowY = gtexture.selected_card_bg.getHeight() - margin_bottom - gtexture.card[0].getHeight()
                - gtexture.green_arrow.getHeight();
        for (int i = 0; i < infantries.size(); i++) {
            // A final copy of the index for the listener below.
            final int pos = i;
            scrollgrp[pos] = new Group();
            scrollgrp[pos].setSize(gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());
            int level = infantries.get(i).getxpLevel();
            final List<InfantryInfo> infantries2 = infantries;
            // XP needed for the next level doubles per level: level 0 needs 10, level 3 needs 80.
            final double totalXP = 10 * Math.pow(2, level);
            Image fill, arrow;
            Label Message;
            Image shine;
            // Upgrade state when any unspent XP exists or XP exactly equals the level total. The
            // green arrow then pulses between 1 and 1.1 scale every 0.7 s, forever.
            if (infantries.get(i).getAvailableXp() > 0 || infantries.get(i).getXP() == totalXP) {
                arrow = new Image(gtexture.green_arrow);
                fill = new Image(gtexture.green_fill);
                Message = new Label("Upgrade", gtexture.btnstyle);
                setUpgradeListener(Message, infantries.get(i).getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(true);
                ScaleToAction scale = new ScaleToAction();
                scale.setDuration(0.7f);
                scale.setInterpolation(Interpolation.sine);
                scale.setScale(1.1f);
                ScaleToAction scale2 = new ScaleToAction();
                scale2.setScale(1f);
                scale2.setInterpolation(Interpolation.sine);
                scale2.setDuration(0.7f);
                SequenceAction seq = new SequenceAction(scale, scale2);
                RepeatAction repeat = new RepeatAction();
                repeat.setAction(seq);
                repeat.setCount(RepeatAction.FOREVER);
                arrow.addAction(repeat);
            } else {
                arrow = new Image(gtexture.blue_arrow);
                fill = new Image(gtexture.blue_fill);
                Message = new Label("Info", gtexture.btnstyle);
                setInfoListener(Message, infantries.get(i).getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(false);
            }

            final Image selected_bg = new Image(gtexture.selected_card_bg);
            selected_bg.setVisible(false);
            // Card textures are indexed by infantry type minus one, so types must start at 1 and
            // fit the card array.
            Image card = new Image(gtexture.card[infantries.get(i).getTypeofinfant() - 1]);
            Image card_level = new Image(gtexture.card_level_info);
            Image button = new Image(gtexture.btn_bg);
            Image button2 = new Image(gtexture.btn_bg);

            // Levels are stored from 0 but shown from 1.
            Label cardlabel = new Label("Level " + (infantries.get(i).getxpLevel() + 1), gtexture.style);
            Image base = new Image(gtexture.cards_xp_base);
            // The label adds available XP, but the fill at 233 uses XP only. At level 1 (total
            // 20), XP 20 and available 10 give "30/20" with full fill.
            int currentxp = infantries.get(i).getXP() + infantries.get(i).getAvailableXp();
            Label currentxp_l = new Label((currentxp) + "/" + totalXP, gtexture.style);
            Label option = new Label("Use", gtexture.btnstyle);
            // Bar fill ratio, not clamped: XP 5 at level 0 scales the fill to 0.5, and XP above
            // totalXP stretches it past the base.
            fill.setScaleX((float) (infantries.get(i).getXP() / totalXP));
            fill.setScaleY(1);
            selected_bg.setPosition(-selected_margin, 0);
            arrow.setPosition(0, rowY - arrow.getHeight() * 0.1f);
            base.setPosition(arrow.getWidth() / 2, rowY);
            fill.setPosition(arrow.getWidth() / 2, rowY);
            currentxp_l.setPosition(arrow.getWidth() / 2, rowY);
            currentxp_l.setSize(base.getWidth(), base.getHeight());
            currentxp_l.setAlignment(Align.center);
            card.setPosition(0, arrow.getHeight() + rowY);
            card_level.setPosition((card.getWidth() - card_level.getWidth()) / 2 + 2 * aspectRatio, arrow.getHeight()
                    + rowY + 2 * aspectRatio);
            cardlabel.setPosition((card.getWidth() - card_level.getWidth()) / 2, arrow.getHeight() + rowY + 3
                    * aspectRatio);
            cardlabel.setSize(card_level.getWidth(), card_level.getHeight());
            cardlabel.setAlignment(Align.center);
            // Shine starts 20% of its width left of the bar. Each loop it sweeps right by 78% of
            // the bar width in 1.2 s at half alpha, then fades out and returns in 0.4 s.
            shine.setPosition(base.getX() - shine.getWidth() * 0.2f, base.getY() + (base.getHeight() - shine.getHeight())
                    / 2);
            if (shine.isVisible()) {
                MoveToAction move = new MoveToAction();
                move.setPosition(shine.getX() + base.getWidth() * 0.78f, shine.getY());
                move.setDuration(1.2f);
                move.setInterpolation(Interpolation.sine);
                AlphaAction alpha = new AlphaAction();
                alpha.setAlpha(0.5f);
                alpha.setInterpolation(Interpolation.fade);
                alpha.setDuration(0.1f);
                ParallelAction parallel = new ParallelAction();
                parallel.addAction(move);
                parallel.addAction(alpha);
                AlphaAction alpha2 = new AlphaAction();
                alpha2.setAlpha(0f);
                alpha2.setDuration(0.01f);
                alpha2.setInterpolation(Interpolation.fade);
                MoveToAction move2 = new MoveToAction();
                move2.setInterpolation(Interpolation.circle);
                move2.setPosition(shine.getX() - shine.getWidth() * 0.2f, shine.getY());
                move2.setDuration(0.4f);
                ParallelAction parallel2 = new ParallelAction();
                parallel2.addAction(move2);
                parallel2.addAction(alpha2);
                SequenceAction sequence = new SequenceAction(parallel, parallel2);
                RepeatAction repeat = new RepeatAction();
                repeat.setAction(sequence);
                repeat.setCount(RepeatAction.FOREVER);
                shine.addAction(repeat);
            }
            // Holds the info/upgrade button above the Use button. It is named "sub_<index>" after
            // its card's position.
            final Group temp = new Group();
            temp.setName("sub_" + pos);
            temp.setSize(button.getWidth(), button2.getHeight());
            // The button group starts at the card's position. It is added before the card, so it
            // stays drawn behind the card until selection slides it down.
            temp.setPosition(0, arrow.getHeight() + rowY);
            button.setPosition(0, gtexture.btn_bg.getHeight());
            button2.setPosition(0, 0);
            Message.setPosition(0, gtexture.btn_bg.getHeight());
            option.setPosition(0, 0);
            Message.setSize(button.getWidth(), button.getHeight());
            option.setSize(button2.getWidth(), button2.getHeight());
            Message.setAlignment(Align.center);
            option.setAlignment(Align.center);
            setUseListener(option, infantries.get(i).getTypeofinfant());
            temp.addActor(button);
            temp.addActor(Message);
            temp.addActor(button2);
            temp.addActor(option);
            scrollgrp[pos].addActor(selected_bg);
            scrollgrp[pos].addActor(base);
            scrollgrp[pos].addActor(fill);
            scrollgrp[pos].addActor(shine);
            scrollgrp[pos].addActor(arrow);
            scrollgrp[pos].addActor(currentxp_l);
            scrollgrp[pos].addActor(temp);
            scrollgrp[pos].addActor(card);
            scrollgrp[pos].addActor(card_level);
            scrollgrp[pos].addActor(cardlabel);
            scrollgrp[pos].setOrigin(Align.center);
            // touchDown must return true, otherwise touchUp is never delivered.
            scrollgrp[pos].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    resetChangeCardVisibility();
                    soundasset.tap.play();
                    // Tapping the selected card again clears the selection (-1) and scales it back
                    // to 1.
                    if (ChangeCardItemSelected != pos) {
                        ChangeCardItemSelected = pos;
                        selected_bg.setVisible(true);
                        MoveToAction move = new MoveToAction();
                        move.setPosition(0, rowY - 2 * gtexture.btn_bg.getHeight() + gtexture.green_arrow.getHeight());
                        move.setDuration(0.3f);
                        temp.addAction(move);
                        // Passing the child count moves this card last in the table, so its 1.04
                        // scale draws over its neighbours.
                        scrollgrp[pos].setZIndex(infantries2.size());
                        ScaleToAction scale = new ScaleToAction();
                        scale.setScale(1.04f);
                        scale.setDuration(.5f);
                        scale.setInterpolation(Interpolation.swingOut);
                        scrollgrp[pos].addAction(scale);
                    } else {
                        ChangeCardItemSelected = -1;
                        ScaleToAction scale = new ScaleToAction();
                        scale.setScale(1f);
                        scale.setDuration(.5f);
                        scale.setInterpolation(Interpolation.swingOut);
                        scrollgrp[pos].addAction(scale);
                    }
                }
            });

            change_card_table.add(scrollgrp[i]);
        }

        container_change_card.add(scroll_changeCard).expandX().fill().colspan(1);
        container_change_card.row().padBottom(0).space(0);

        return true;
    }

    /**
     * Returns true when the infantry type already occupies any of the six slots. Every
     * slotAvailable entry must be non-null before this runs.
     */
    private boolean checkAvailableinSlot(int infant){
        // true when the infantry type already occupies one of the slots
        boolean availableinslot=false;
        SlotInfo[] info = this.slotAvailable;
        for(SlotInfo i: info){

            if(i.getSlot_infan()==infant){
                availableinslot=true;
            }
        }
        return availableinslot;

    }



    private void setUseListener(final Label useLabel, final int typeofinfant) {
        useLabel.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundasset.tap.play();

                resetChangeCardPosition();

                // The copy is taken before the slot is overwritten, so updateSlotcontent receives
                // both the previous and the new slot content.
                if (deckclicked != -1) {
                    SlotInfo temp = new SlotInfo(slotAvailable[deckclicked]);
                    slotAvailable[deckclicked].setSlot_infan(typeofinfant);
                    io.updateSlotcontent(temp, api, slotAvailable[deckclicked]);
                    Log.log(slotAvailable[deckclicked].getSlot_infan() + " set "
                            + chInfo.getInfoMap().get("infant" + typeofinfant).getTypeofinfant() + " type of infant"
                            + typeofinfant);
                }
                switching_start = false;
                updateDeck(chInfo.getInfoMap().get("infant" + typeofinfant));
            }

        });

    }

    /**
     * Clears the selection, hides the panel and slides the deck, the parent group and the panel
     * back over 0.3 s.
     */
    private void resetChangeCardPosition() {

        ChangeCardItemSelected = -1;
        changeCard.setVisible(false);
        MoveToAction move2 = new MoveToAction();
        move2.setPosition(0, deck_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        move2.setDuration(0.3f);
        MoveToAction move3 = new MoveToAction();
        move3.setPosition(0, parent_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        move3.setDuration(0.3f);
        MoveToAction move4 = new MoveToAction();
        move4.setPosition(0, changeCard.getY() + gtexture.title_bg.getHeight());
        move4.setDuration(0.3f);
        deck_group.addAction(move2);
        parent_group.addAction(move3);
        changeCard.addAction(move4);
        // The 0.3 s delay matches the three slide actions, so the old scroll pane is removed only
        // after the panel has moved. postRunnable defers the removal to the render thread.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        if (scroll_changeCard != null) {
                            scroll_changeCard.addAction(Actions.removeActor());
                        }
                        // Inside the Runnable this cancel() resolves to the enclosing Timer.Task.
                        cancel();
                    }
                });
            }
        }, 0.3f);

    }
	
	
	private void IntializeLabel()
	{
		// Three slots are allocated, but only index 0 is filled here.
		xp_label = new Label[3];
		label_lvl = new Label[3];
		coin_label = new Label[3];
		gem_label = new Label[3];
		xp_fill_actor = new Image[3];
		Log.log("intialize label");
		Group group = new Group();
		// The level number is sized to the xp icon so it sits centred over it.
		label_lvl[0] = new Label(""+current_level,gtexture.style);
		label_lvl[0].setPosition(xp_rect.getX(),xp_rect.getY());
		label_lvl[0].setSize(xp.getWidth(), xp.getHeight());
		label_lvl[0].setAlignment(Align.center);
		
		xp_label[0] = new Label(xp_progress+"/"+xp_max_progress,gtexture.style);
		xp_label[0].setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
		xp_label[0].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[0].setAlignment(Align.center);
		
		coin_label[0] = new Label(""+gameinf.coin,gtexture.style);
		coin_label[0].setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
		coin_label[0].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
		coin_label[0].setAlignment(Align.center);
		
		gem_label[0] = new Label(""+current_gems,gtexture.style);
		gem_label[0].setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
		gem_label[0].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
		gem_label[0].setAlignment(Align.center);
		
		group.addActor(xp_label[0]);
		group.addActor(coin_label[0]);
		group.addActor(gem_label[0]);
		group.addActor(label_lvl[0]);
		
		Group group1 = new Group();
		Image image = new Image(upper_title.getTexture());
		image.setPosition(title_rect.getX(),title_rect.getY());
		group1.addActor(image);
		
		Image image1 = new Image(xp_bg.getTexture());
		image1.setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
		group1.addActor(image1);
		
		xp_fill_actor[0] = new Image(xp_fill.getTexture());
		// Both values are cast to float first, since long division would give 0 for any progress
		// below the max. With the defaults 10/20 the fill is drawn at half its width. A zero max
		// gives an infinite or NaN scale.
		xp_fill_actor[0].setScale((float)xp_progress/(float)xp_max_progress,1f);
		// Centres the fill inside the xp background using gtexture.xp_fill's size. The Image
		// origin stays at its lower-left corner, so a scaled fill shrinks toward the left edge.
		xp_fill_actor[0].setPosition(xp_bg_rect.getX()+(xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth())/2,xp_bg_rect.getY()+(xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight())/2);
		group1.addActor(xp_fill_actor[0]);
		
		Image image2 = new Image(coin_bg.getTexture());
		image2.setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
		group1.addActor(image2);
		
		Image image3 = new Image(gem_bg.getTexture());
		image3.setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
		group1.addActor(image3);
		
		Image image4 = new Image(add1.getTexture());
		image4.setPosition(add1_rect.getX(),add1_rect.getY());
		group1.addActor(image4);
		
		Image image5 = new Image(add2.getTexture());
		image5.setPosition(add2_rect.getX(),add2_rect.getY());
		group1.addActor(image5);
		
		// Both add buttons only select the first tab. Unlike the shop icon, they do not move the
		// scroll position.
		image4.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    // When user tap the screen.  Or click the mouse.
				setBottomSelected(0);
				return true;
			}  
        });
		
		image5.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    // When user tap the screen.  Or click the mouse.
			    
				setBottomSelected(0);
				return true;
			}  
        });
		
		
		Image image6 = new Image(xp.getTexture());
		image6.setPosition(xp_rect.getX(),xp_rect.getY());
		group1.addActor(image6);
		
		Image image7 = new Image(coin.getTexture());
		image7.setPosition(coin_rect.getX(),coin_rect.getY());
		group1.addActor(image7);
		
		Image image8 = new Image(gem.getTexture());
		image8.setPosition(gem_rect.getX(),gem_rect.getY());
		group1.addActor(image8);
		
		Group group2 = new Group();
		// Offsets that centre each tab icon on its square. They are taken from square1 and
		// bottom_icon1 only, so every square and icon is assumed to share those sizes. Integer
		// division drops an odd pixel.
		bottom_heightoff = (gtexture.square1.getHeight()-gtexture.bottom_icon1.getHeight())/2;
		bottom_widthoff = (gtexture.square1.getWidth()-gtexture.bottom_icon1.getWidth())/2;
		
		Image image9 = new Image(gtexture.base6);
		// The base strip starts at x 0 and sits on the same row as the first bottom square.
		image9.setPosition(0,bottomSquare_1.getY());
		group2.addActor(image9);
		
		
		Image image10 = new Image(gtexture.square1);
		image10.setPosition(bottomSquare_1.getX(),bottomSquare_1.getY());
		group2.addActor(image10);
		
		Image image11 = new Image(gtexture.square2);
		image11.setPosition(bottomSquare_2.getX(),bottomSquare_2.getY());
		group2.addActor(image11);
		
		Image image12 = new Image(gtexture.square3);
		image12.setPosition(bottomSquare_3.getX(),bottomSquare_3.getY());
		group2.addActor(image12);
		
		Image image13 = new Image(gtexture.square4);
		image13.setPosition(bottomSquare_4.getX(),bottomSquare_4.getY());
		group2.addActor(image13);
		
		
		Image image14 = new Image(gtexture.square5);
		image14.setPosition(bottomSquare_5.getX(),bottomSquare_5.getY());
		group2.addActor(image14);
		
		shop = new Image(gtexture.bottom_icon1);
		shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
        shop.setTouchable(Touchable.enabled);
        shop.addListener(new InputListener() 
        {
        	@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....shop");
			    // The five tabs map to scroll positions 0, 0.25, 0.5, 0.75 and 1, spread evenly
			    // across the horizontal scroll range. scroll_screen is only read when a tab is
			    // touched, so it just has to exist by then.
			    scroll_screen.setScrollPercentX(0f);
			    setBottomSelected(0);
			    return true;
			}  
        });
        
        deck_image_bg = new Image(gtexture.bottom_icon2);
        deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
        
		deck_image_bg.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....deck");
			    scroll_screen.setScrollPercentX(25f/100f);
			    setBottomSelected(1);
				// Returning false leaves the touch unhandled, so it keeps propagating and this
				// listener gets no touchUp or drag for it. The shop listener returns true instead.
				return false;
			}  
        });
        
        battle = new Image(gtexture.bottom_icon3);
        battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
        battle.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....battle");
			    scroll_screen.setScrollPercentX(50f/100f);
			    setBottomSelected(2);
				return false;
			}  
        });
        
        leaderboard = new Image(gtexture.bottom_icon4);
        leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
        leaderboard.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....leaderboard");
			    scroll_screen.setScrollPercentX(75f/100f);
			    setBottomSelected(3);
				return false;
			}  
        });
        
        social = new Image(gtexture.bottom_icon5);
        social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
        social.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....social");
			    scroll_screen.setScrollPercentX(100/100f);
			    setBottomSelected(4);
				return false;
			}  
        });
        
        group2.addActor(shop);
        group2.addActor(deck_image_bg);
        group2.addActor(battle);
        group2.addActor(leaderboard);
        group2.addActor(social);
        
        // CreateScreenTable runs after the three pages are built and before Screen1 is used below.
        setScreen0();
        setScreen2();
        setScreen3();
        
        CreateScreenTable();
        
        // Children draw in the order they were added, so the backgrounds in group1 go in before
        // the labels in group to keep the text on top.
        Screen1.addActor(group1);
        Screen1.addActor(group);
        // The bottom bar goes straight on the stage, not into Screen1.
        stage.addActor(group2);
        
	}

    /**
     * Builds the overlay for the current tutorial progress, from 0 to 4. Any other value adds
     * nothing.
     */
    public void createTutorial() {

        if (db.getTutorialProgress() == 0) {
            tutorialgrp = new Group();
            // The size makes the group itself report hits over the whole screen, so its listener
            // receives taps that miss every child actor.
            tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            tutorialgrp.setPosition(0, 0);

            tutorial_character = new Image(gtexture.character);
            tutorial_character.setPosition(CAMERA_WIDTH, 0);
            Log.log("w:" + tutorial_character.getWidth() + " h:" + tutorial_character.getHeight());

            MoveToAction movefromRight = new MoveToAction();
            movefromRight.setPosition((CAMERA_WIDTH - tutorial_character.getWidth()), 0);
            movefromRight.setDuration(0.6f);
            movefromRight.setInterpolation(Interpolation.pow2Out);

            tutorial_Tips = new Image(gtexture.text_box);
            tutorial_Tips.setPosition(-tutorial_Tips.getWidth(),
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f);
            tutorial_Tips.setScaleY(1.1f);

            final MoveToAction movefromleft = new MoveToAction();
            movefromleft.setPosition(10 * aspectRatio,
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f);
            movefromleft.setDuration(0.3f);
            movefromleft.setInterpolation(Interpolation.pow2Out);

            final Label tutorial_text = new Label("", gtexture.titlestyle);
            tutorial_text.setSize(tutorial_Tips.getWidth() - 30, tutorial_Tips.getHeight() - 20);
            tutorial_text.setPosition(20 * aspectRatio,
                    CAMERA_HEIGHT / 2 - tutorial_Tips.getHeight() * 0.5f + 16 * aspectRatio);
            tutorial_text.setWrap(true);
            tutorial_text.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
            tutorial_text.setAlignment(Align.center);

            // Waits until the tips box has slid in before showing the first message
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Log.log("tutorial_Tips.getX():" + tutorial_Tips.getX());
                    if (!(tutorial_Tips.getX() < -10) && tutorial_Tips.getX() > 5 * aspectRatio) {
                        util.playSFX(soundasset.tutorialpopup, db);
                        tutorial_text.setText("Hello chief, Here is your battle deck.");
                        cancel();
                        touchDisable = false;
                    }
                }
            }, 0.35f, 0.35f);

            final Image image = new Image(gtexture.tutorial_hand);
            // Places the hand half of bottomSquare_1's height below the bottom edge, so
            // bottomSquare_1 must already be set when this runs.
            image.setPosition(CAMERA_WIDTH / 2, -bottomSquare_1.getHeight() / 2);
            image.setVisible(false);
            tutorialgrp.addActor(image);

            InputListener listener = new InputListener() {

                @Override
                public boolean touchDown(InputEvent evt, float x, float y,
                                         int pointer, int button) {

                    lastX = x;
                    // Returning true keeps this listener as the touch target, which scene2d
                    // requires before it delivers touchUp.
                    return true;

                }

                @Override
                public void touchDragged(InputEvent event, float x, float y,
                                         int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    Log.log("touch tutroial grp ");
                    // A tap that arrives while touchDisable is set, or before the tips box has
                    // slid in, only clears the flag and does not advance the step.
                    if (touchDisable || !(tutorial_Tips.getX() > (5 * aspectRatio))) {
                        touchDisable = false;
                    } else {
                        // tapontutorial walks 0 to 3: second message, then hand pointer, then
                        // bottom selection, then battle start.
                        if (tapontutorial == 0) {
                            util.playSFX(soundasset.tutorialpopup, db);

                            tutorial_text.setText("You can take four unlocked machine into battle. Now follow the instructions");
                            tapontutorial++;
                        } else if (tapontutorial == 1) {
                            tutorial_Tips.setVisible(false);
                            tutorial_character.setVisible(false);
                            tutorial_text.setVisible(false);
                            util.playSFX(soundasset.tutorialpopup, db);
                            showHandOn(CAMERA_WIDTH / 2, gtexture.square1.getHeight() / 2, (int) (50 * aspectRatio));
                            image.setVisible(true);
                            setTapAction(image);
                            tapontutorial++;

                        } else if (tapontutorial == 2) {
                            // Step 2 advances on any tap, even one outside handRect, so a missed
                            // tap skips the bottom selection and the hand move.
                            if (handRect.contains(x, y)) {
                                setBottomSelected(2);
                                util.playSFX(soundasset.tutorialpopup, db);
                                showHandOn(CAMERA_WIDTH / 2, (CAMERA_HEIGHT / 2) + 10, 100);
                                image.setPosition(CAMERA_WIDTH / 2,
                                        CAMERA_HEIGHT / 2 - image.getHeight() * 0.8f);
                            }
                            tapontutorial++;
                        } else if (tapontutorial == 3) {
                            // Step 3 never advances the counter, so only a tap inside handRect
                            // leaves it, by starting the battle.
                            if (handRect.contains(x, y)) {
                                util.playSFX(soundasset.tutorialpopup, db);
                                startABattle(false);
                            }
                        }
                    }
                    super.touchUp(event, x, y, pointer, button);
                }

                // Endless rock-and-squash animation for the pointing hand
                private void setTapAction(final Image image) {
                    RotateToAction rotateaction = new RotateToAction();
                    rotateaction.setRotation(7f);
                    rotateaction.setDuration(1f);
                    rotateaction.setInterpolation(Interpolation.pow4In);

                    ScaleToAction scaleUp = new ScaleToAction();
                    scaleUp.setDuration(1f);
                    scaleUp.setInterpolation(Interpolation.pow4In);
                    scaleUp.setScale(1f, 0.9f);

                    ParallelAction par = new ParallelAction(rotateaction, scaleUp);

                    RotateToAction rotateaction1 = new RotateToAction();
                    rotateaction1.setRotation(-7f);
                    rotateaction1.setDuration(1f);
                    rotateaction1.setInterpolation(Interpolation.pow4In);

                    ScaleToAction scaleUp1 = new ScaleToAction();
                    scaleUp1.setDuration(1f);
                    scaleUp1.setScale(1f, 1f);
                    scaleUp1.setInterpolation(Interpolation.pow4In);

                    ParallelAction par2 = new ParallelAction(rotateaction1, scaleUp1);

                    SequenceAction seq = new SequenceAction(par, par2);
                    RepeatAction ra = new RepeatAction();
                    ra.setAction(seq);
                    ra.setCount(RepeatAction.FOREVER);
                    image.addAction(ra);
                }

            };

            // Builds three 480 x 800 pixmaps: a fully transparent base, a 60 % black overlay and
            // the mask from getMaskPixmap. Each becomes a texture before its pixmap is disposed,
            // because libGDX uploads the pixel data to the GPU when the Texture is constructed.
            Runnable onStartAction = new Runnable() {

                @Override
                public void run() {

                    // Transparent base, dimmed overlay and the cut-out mask for the highlight
                    Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap1.setColor(1, 1, 1, 0.0f);
                    maskPixmap1.fill();

                    // The filter is set per pixmap and only affects scaled drawing from that
                    // pixmap.
                    maskPixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap.setColor(0, 0, 0, 0.6f);
                    maskPixmap.fill();

                    maskPixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap2 = getMaskPixmap(CAMERA_WIDTH / 2,
                            +(int) (gtexture.square1.getHeight() + 10),
                            (int) (0 * aspectRatio));

                    Texture textureA = new Texture(maskPixmap1);
                    Texture textureB = new Texture(maskPixmap);
                    Texture textureMask = new Texture(maskPixmap2);

                    maskPixmap.dispose();
                    maskPixmap2.dispose();
                    maskPixmap1.dispose();

                    ma = new MaskActor(textureA, textureB, textureMask,
                            gtexture.shader);

                    // scene2d draws children in the order they are added. Adding ma first keeps
                    // the character, tips box and text drawn above the dimmed overlay.
                    tutorialgrp.addActor(ma);

                    tutorialgrp.addActor(tutorial_character);
                    tutorial_character.addAction(movefromRight);
                    tutorialgrp.addActor(tutorial_Tips);
                    tutorialgrp.addActor(tutorial_text);

                }

            };

            Runnable onLastAction = new Runnable() {

                @Override
                public void run() {

                    tutorial_Tips.addAction(movefromleft);

                }

            };

            tutorialgrp.addListener(listener);
            // The sequence starts the tips slide only after onStartAction has put the tips box
            // into the group.
            tutorialgrp.addAction(Actions.sequence(Actions.run(onStartAction),
                    Actions.run(onLastAction)));
            stage.addActor(tutorialgrp);

        } else if (db.getTutorialProgress() == 1) {

            // With no first chest nothing is shown. setselected changes to 2 whenever the chest
            // exists, even if it is not opened yet.
            if (chestboxes[0] != null) {
                setselected = 2;
                if (chestboxes[0].isOpened()) {
                    tutorialgrp = new Group();
                    tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                    tutorialgrp.setPosition(0, 0);

                    Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap1.setColor(1, 1, 1, 0.0f);
                    maskPixmap1.fill();

                    maskPixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                    maskPixmap.setColor(0, 0, 0, 0.6f);
                    maskPixmap.fill();

                    maskPixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                    // Mask pixmaps are addressed from the top edge downward, unlike stage
                    // coordinates that grow upward. That is why the hole position and the tap
                    // rectangle below use different formulas.
                    Pixmap maskPixmap2 = getMaskPixmap(
                            (int) (gtexture.battle_card_bg.getWidth() * 0.85f),
                            (int) (CAMERA_HEIGHT / 2 - gtexture.battle_chest_bg.getHeight() * 1.9f),
                            (int) (50 * aspectRatio));

                    Texture textureA = new Texture(maskPixmap1);
                    Texture textureB = new Texture(maskPixmap);
                    Texture textureMask = new Texture(maskPixmap2);

                    maskPixmap.dispose();
                    maskPixmap2.dispose();
                    maskPixmap1.dispose();

                    ma = new MaskActor(textureA, textureB, textureMask,
                            gtexture.shader);
                    // ma and the label stay hidden until the 0.8 s timer below reveals them and
                    // attaches the tap handling.
                    ma.setVisible(false);
                    tutorialgrp.addActor(ma);

                    final Label tutorial_text = new Label("Tap to unlock battle chest ", gtexture.titlestyle);
                    tutorial_text.setSize(480, 50 * aspectRatio);
                    tutorial_text.setPosition(0, CAMERA_HEIGHT / 2 - 50 * aspectRatio);
                    tutorial_text.setWrap(true);
                    tutorial_text.setScale(1.1f);
                    tutorial_text.setColor(1f, 0.84f, 0f, 1);
                    tutorialgrp.addActor(tutorial_text);
                    tutorial_text.setVisible(false);
                    tutorial_text.setAlignment(Align.left);

                    stage.addActor(tutorialgrp);

                    util.playSFX(soundasset.tutorialpopup, db);

                    final Rectangle chest_rect = new Rectangle(gtexture.battle_card_bg.getWidth() * 0.35f,
                            (int) (CAMERA_HEIGHT / 2 - gtexture.battle_chest_bg.getHeight() * 2.0f - 50 * aspectRatio),
                            gtexture.battle_chest_bg.getWidth(), gtexture.battle_chest_bg.getHeight());
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            ma.setVisible(true);
                            tutorial_text.setVisible(true);

                            ma.addInputListener(new InputListener() {

                                @Override
                                public boolean touchDown(InputEvent evt, float x, float y,
                                                         int pointer, int button) {

                                    // The first tap on the chest, while getOpenedTime() is 0, only
                                    // changes the text and shows the prompt. The next tap on it
                                    // opens the chest and removes the whole tutorial group. Taps
                                    // outside chest_rect are consumed and do nothing.
                                    if (chest_rect.contains(x, y) && chestboxes[0].getOpenedTime() == 0) {
                                        util.playSFX(soundasset.tutorialpopup, db);
                                        tutorial_text.setText("Chest is unlocked Tap to open");
                                        createPromptForChest(arena_chest_box[0].getX() + (arena_chest_box[0].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2,
                                                arena_chest_box[0].getY() + gtexture.battle_card_bg.getHeight(),
                                                0, false);

                                    } else if (chest_rect.contains(x, y) && chestboxes[0].getOpenedTime() != 0) {
                                        Log.log("2nd");
                                        util.playSFX(soundasset.tutorialpopup, db);
                                        openAchest();
                                        // removeActor takes effect when the group next acts, so
                                        // the listener finishes this call normally.
                                        tutorialgrp.addAction(Actions.removeActor());
                                    }

                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent evt, float x, float y,
                                                    int pointer, int button) {

                                    super.touchUp(evt, x, y, pointer, button);
                                }

                            });
                            cancel();
                        }
                    }, 0.8f);
                }
            }

        } else if (db.getTutorialProgress() == 2) {

            // Selects bottom tab 1 before setTutorial2 builds its overlay.
            setBottomSelected(1);

            setTutorial2();

        } else if (db.getTutorialProgress() == 3) {

            setBottomSelected(1);

            upgradeSlot = 0;

            if (upgradeSlot != -1) {
                tutorialgrp = new Group();
                tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                tutorialgrp.setPosition(0, 0);

                Pixmap maskPixmap1 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                maskPixmap1.setColor(1, 1, 1, 0.0f);
                maskPixmap1.fill();

                maskPixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

                Pixmap maskPixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);

                maskPixmap.setColor(0, 0, 0, 0.7f);
                maskPixmap.fill();

                maskPixmap.setFilter(Pixmap.Filter.NearestNeighbour);

                // Forces the table layout so group_[upgradeSlot] reports its final X and Y before
                // those values are used for the mask and the hit rectangles.
                screen1container.validate();

                // Cuts a card-sized rectangular hole over the deck slot. group_[upgradeSlot] must
                // exist; with upgradeSlot 0 that is the first deck slot.
                Pixmap maskPixmap2 = getRectMaskPixmap(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.card[0].getHeight() - group_[upgradeSlot].getY() + aspectRatio * 10),
                        gtexture.card[0].getWidth(),
                        gtexture.card[0].getHeight());

                Texture textureA = new Texture(maskPixmap1);
                Texture textureB = new Texture(maskPixmap);
                Texture textureMask = new Texture(maskPixmap2);

                maskPixmap.dispose();
                maskPixmap2.dispose();
                maskPixmap1.dispose();

                ma = new MaskActor(textureA, textureB, textureMask,
                        gtexture.shader);
                ma.setVisible(false);
                tutorialgrp.addActor(ma);

                screen1container.validate();

                // "\n" forces the line breaks regardless of the label width.
                final Label tutorial_text = new Label("Tap and\n Change Card ", gtexture.titlestyle);
                tutorial_text.setSize(CAMERA_WIDTH, 50 * aspectRatio);
                tutorial_text.setPosition(0, (int) (CAMERA_HEIGHT * 0.55f + 105 * aspectRatio));
                tutorial_text.setWrap(true);
                tutorial_text.setColor(1f, 0.84f, 0f, 1);
                tutorial_text.setScale(1.1f);
                tutorial_text.setAlignment(Align.center);
                tutorialgrp.addActor(tutorial_text);
                tutorial_text.setVisible(false);

                stage.addActor(tutorialgrp);

                final Rectangle chest_rect = new Rectangle(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.5f + group_[upgradeSlot].getY() + aspectRatio * 10),
                        gtexture.card[0].getWidth(),
                        gtexture.card[0].getHeight());

                final Rectangle chest_rect_change = new Rectangle(
                        (int) group_[upgradeSlot].getX(),
                        (int) (CAMERA_HEIGHT * 0.55f + group_[upgradeSlot].getY() + 10 * aspectRatio - 3 * gtexture.btn_bg.getHeight()),
                        gtexture.btn_bg.getWidth(),
                        gtexture.btn_bg.getHeight());

                // The change-card and use-button rectangles copy changeCard's bounds as they are
                // when this tutorial is built. Later moves of changeCard are not reflected, and
                // changeCard must be non-null here.
                final Rectangle chest_rect_change_card = new Rectangle(
                        CAMERA_WIDTH / 2 - gtexture.card[0].getWidth() / 2,
                        (int) changeCard.getY(),
                        (int) changeCard.getWidth(),
                        (int) changeCard.getHeight());

                final Rectangle chest_rect_use_button = new Rectangle(
                        CAMERA_WIDTH / 2 - gtexture.btn_bg.getWidth() / 2,
                        changeCard.getY() - gtexture.btn_bg.getHeight(),
                        gtexture.btn_bg.getWidth(),
                        gtexture.btn_bg.getHeight());

                util.playSFX(soundasset.tutorialpopup, db);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        ma.setVisible(true);
                        tutorial_text.setVisible(true);
                        ma.addInputListener(new InputListener() {

                            // The label text tracks which step of the change-card flow is active
                            @Override
                            public boolean touchDown(InputEvent evt, float x, float y,
                                                     int pointer, int button) {

                                // The label text doubles as the step state. Each branch checks the
                                // exact string set by the previous step, so editing any of these
                                // texts requires changing both its setText and its equals checks,
                                // or the flow stalls.
                                if (chest_rect.contains(x, y) && !tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")
                                        && !tutorial_text.getText().toString().equals("Tap On Card to use Machine")
                                        && !tutorial_text.getText().toString().equals("Tap On Use Button")) {
                                    Log.log("ma clicked chest rect");
                                    util.playSFX(soundasset.tutorialpopup, db);
                                    tutorial_text.setText("Tap \nOn Change \nButton");

                                    tutorialDeckClicked(upgradeSlot);

                                    // Enlarges the hole to the selected-card background height
                                    // once the slot has been tapped.
                                    Pixmap maskPixmap2 = getRectMaskPixmap(
                                            (int) group_[upgradeSlot].getX(),
                                            (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.selected_card_bg.getHeight() / 2 - group_[upgradeSlot].getY() + 10 * aspectRatio),
                                            gtexture.card[0].getWidth(),
                                            gtexture.selected_card_bg.getHeight());

                                    Texture textureB = new Texture(maskPixmap2);
                                    ma.setMask(textureB);

                                    maskPixmap2.dispose();

                                } else if (chest_rect_change.contains(x, y) && tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")) {
                                    Log.log("ma clicked chest_rect_change");

                                    util.playSFX(soundasset.tutorialpopup, db);

                                    // Moves the text above the change card, 70 * aspectRatio over
                                    // its top, so it does not cover the highlighted card.
                                    tutorial_text.setPosition(0, changeCard.getY() + gtexture.card[0].getHeight() + 70 * aspectRatio);
                                    tutorial_text.setText("Tap On Card to use Machine");

                                    setChangeCard(slotAvailable[upgradeSlot]);

                                    Log.log("change card height :" + (deck_group.getY() - changeCard.getHeight()));

                                    // The next hole is placed at the change card, offset from the
                                    // top by the title bar height.
                                    Pixmap maskPixmap2 = getRectMaskPixmap(0, gtexture.title_bg.getHeight(), (int) changeCard.getWidth(),
                                            (int) changeCard.getHeight());

                                    Texture textureB = new Texture(maskPixmap2);
                                    ma.setMask(textureB);
                                    maskPixmap2.dispose();

                                } else if (chest_rect_change_card.contains(x, y) && tutorial_text.getText().toString().equals("Tap On Card to use Machine")) {
                                    Log.log("clicked card");
                                    util.playSFX(soundasset.tutorialpopup, db);

                                    tutorial_text.setText("Tap On Use Button");

                                    // Selects the first card in the change list, index 0.
                                    selectChangecard(0);

                                } else if (chest_rect_use_button.contains(x, y) && tutorial_text.getText().toString().equals("Tap On Use Button")) {
                                    Log.log("change  card");
                                    util.playSFX(soundasset.tutorialpopup, db);

                                    clickUseButton();
                                }

                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent evt, float x, float y,
                                                int pointer, int button) {

                                super.touchUp(evt, x, y, pointer, button);
                            }
                        });
                        cancel();
                    }
                }, 0.8f);
            }

        } else if (db.getTutorialProgress() == 4) {
            Log.log("tutorial progress 4");

            // Waits 0.9 s before selecting bottom tab 2 and starting the last battle tutorial. The
            // task runs once.
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    setBottomSelected(2);
                    setLastBattleTutorial();
                    cancel();
                }
            }, 0.9f);

        }

    }

    /**
     * Builds the four-step change-card tutorial overlay. Each tap on the highlighted area advances
     * one step: card, then change button, then the shown change card, then the use button.
     */
    private void setChangeCardTutorial(){
        setBottomSelected(1);

        upgradeSlot=0;
        if(upgradeSlot != -1){
            tutorialgrp = new Group();
            tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
            tutorialgrp.setPosition(0,0);

            Pixmap pixmap = new Pixmap(480,800, Pixmap.Format.RGBA8888);
            pixmap.setColor(1,1,1,0);
            pixmap.fill();
            pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

            Pixmap pixmap1 = new Pixmap(480,800, Pixmap.Format.RGBA8888);
            pixmap1.setColor(0f, 0f, 0f, 0.7f);
            pixmap1.fill();
            pixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

            // Lays the container out before the slot group positions are read below, so the mask
            // and hit areas use the laid-out coordinates.
            screen1container.validate();
            // The mask area and chest_rect below describe the same card with different Y formulas.
            // If the deck layout changes, keep them in step or the cutout and the hit area drift
            // apart.
            Pixmap pixmap3 = getRectMaskPixmap(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-(group_[upgradeSlot].getY())+aspectRatio*10),
                    gtexture.card[0].getWidth(),
                    gtexture.card[0].getHeight()
            );


            Texture mtexture = new Texture(pixmap);
            Texture mTexture_box = new Texture(pixmap1);

            Texture mtexture2 = new Texture(pixmap3);
            // Each Texture gets its pixel data when it is constructed, so the source pixmaps can
            // be freed right after.
            pixmap1.dispose();
            pixmap3.dispose();
            pixmap.dispose();
            ma = new MaskActor(mtexture,mTexture_box,mtexture2,gtexture.shader);
            // Stays hidden until the timer fires, so the overlay and text appear together after
            // the delay.
            ma.setVisible(false);
            tutorialgrp.addActor(ma);
            screen1container.validate();

            final Label tutorial_text = new Label("Tap and\n Change Card ", gtexture.titlestyle);
            tutorial_text.setSize(CAMERA_WIDTH,50f*aspectRatio);
            tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*.55f+105*aspectRatio));
            tutorial_text.setWrap(true);
            tutorial_text.setColor(1f,0.84f,0f,1f);
            tutorial_text.setAlignment(Align.center);
            tutorial_text.setScale(1.1f);
            tutorialgrp.addActor(tutorial_text);
            tutorial_text.setVisible(false);

            stage.addActor(tutorialgrp);

            // All four hit rectangles are fixed here, at setup time. If changeCard or the slot
            // group moves later, these areas do not follow it.
            final Rectangle chest_rect = new Rectangle(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f+group_[upgradeSlot].getY()+aspectRatio*10),
                    gtexture.card[0].getWidth(),
                    gtexture.card[0].getHeight()
            );


            final Rectangle chest_rect_change = new Rectangle(
                    (int)group_[upgradeSlot].getX(),
                    (int)(CAMERA_HEIGHT*.55f+group_[upgradeSlot].getY()+aspectRatio*10-3*(gtexture.btn_bg.getHeight())),
                    gtexture.btn_bg.getWidth(),
                    gtexture.btn_bg.getHeight()
            );

            final Rectangle chest_rect_change_card = new Rectangle(
                    CAMERA_WIDTH /2-(gtexture.card[0].getWidth()/2),
                    (int)changeCard.getY(),
                    (int)changeCard.getWidth(),
                    (int)changeCard.getHeight()
            );

            final Rectangle chest_rect_use_button = new Rectangle(
                    CAMERA_WIDTH /2-(gtexture.btn_bg.getWidth()/2),
                    changeCard.getY()-gtexture.btn_bg.getHeight(),
                    gtexture.btn_bg.getWidth(),
                    gtexture.btn_bg.getHeight()
            );

            Timer.Task timer = new Timer.Task() {
                @Override
                public void run() {
                    ma.setVisible(true);
                    tutorial_text.setVisible(true);

                    ma.addInputListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                            // The label text doubles as the step state. Each branch also checks
                            // the current text, so the steps can only be taken in order. This
                            // first branch fires only while the opening text is still shown. Every
                            // literal here must match the setText calls exactly, or the sequence
                            // stalls.
                            if(chest_rect.contains(x,y) && !tutorial_text.getText().toString().equals("Tap \nOn Change \nButton") &&
                                    !tutorial_text.getText().toString().equals("Tap On Card to use Machine")&&
                                    !tutorial_text.getText().toString().equals("Tap On Use Button")){

                                Log.log("ma clicked chest rect");
                                tutorial_text.setText("Tap \nOn Change \nButton");
                                tutorialDeckClicked(upgradeSlot);
                                Pixmap pix = getRectMaskPixmap(
                                        (int)group_[upgradeSlot].getX(),
                                        (int)(CAMERA_HEIGHT*.55f-gtexture.title_bg.getHeight()-
                                                (gtexture.selected_card_bg.getHeight()/2)-
                                                group_[upgradeSlot].getY()+(aspectRatio*10)),
                                        gtexture.card[0].getWidth(),
                                        gtexture.selected_card_bg.getHeight());

                                Texture mtx = new Texture(pix);
                                ma.setMask(mtx);
                                pix.dispose();
                            }else if(chest_rect_change.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap \nOn Change \nButton")){
                                Log.log("ma clicked chest_rect_change");
                                tutorial_text.setPosition(0,changeCard.getY()+gtexture.card[0].getHeight()+(70*aspectRatio));
                                tutorial_text.setText("Tap On Card to use Machine");
                                // Shows the change card for the chosen slot before the mask is
                                // moved onto it.
                                setChangeCard(slotAvailable[upgradeSlot]);
                                Log.log("change card height :"+(deck_group.getY()-changeCard.getHeight()));

                                Pixmap pix = getRectMaskPixmap(0,
                                        (int)gtexture.title_bg.getHeight(),
                                        (int)changeCard.getWidth(),
                                        (int)changeCard.getHeight());

                                Texture mtx = new Texture(pix);
                                ma.setMask(mtx);
                                pix.dispose();

                            }else if(chest_rect_change_card.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap On Card to use Machine")){
                                Log.log("clicked card");
                                tutorial_text.setText("Tap On Use Button");
                                // The tutorial always selects the first change card.
                                selectChangecard(0);
                            }else if(chest_rect_use_button.contains(x,y) &&
                                    tutorial_text.getText().toString().equals("Tap On Use Button")){
                                Log.log("change " +" card");
                                clickUseButton();
                            }
                            // Consuming every touch keeps taps from reaching the screen underneath
                            // while the overlay is up.
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            super.touchUp(event, x, y, pointer, button);
                        }
                    });

                    cancel();
                }
            };
            // Fires once after 0.8 s. The listener is only attached then, so earlier taps cannot
            // advance the steps.
            Timer.schedule(timer,0.8f);
        }
    }


    /**
     * Builds the final tutorial step: a circular cutout near screen centre that starts a battle
     * when tapped.
     */
    private void setLastBattleTutorial() {
        Log.log("set Last Tutorial ");
        tutorialgrp = new Group();
        tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
        tutorialgrp.setPosition(0,0);

        Pixmap pixmap = new Pixmap(480,800, Pixmap.Format.RGBA8888);
        pixmap.setColor(1,1,1,0);
        pixmap.fill();
        pixmap.setFilter(Pixmap.Filter.NearestNeighbour);

        Pixmap pixmap1 = new Pixmap(480,800, Pixmap.Format.RGBA8888);
        pixmap1.setColor(0f, 0f, 0f, 0.7f);
        pixmap1.fill();
        pixmap1.setFilter(Pixmap.Filter.NearestNeighbour);

        // The circle is centred at (CAMERA_WIDTH/2, CAMERA_HEIGHT/2 + 10), the same centre
        // handRect uses below.
        Pixmap pixmap3= getMaskPixmap(CAMERA_WIDTH /2,(CAMERA_HEIGHT/2)+10,100);

        Texture mtexture = new Texture(pixmap);
        Texture mTexture_box = new Texture(pixmap1);

        Texture mtexture2 = new Texture(pixmap3);
        pixmap1.dispose();
        pixmap3.dispose();
        pixmap.dispose();
        ma = new MaskActor(mtexture,mTexture_box,mtexture2,gtexture.shader);
        ma.setVisible(false);
        tutorialgrp.addActor(ma);
        screen1container.validate();

        final Label tutorial_text = new Label("Tap and\n Battle ", gtexture.titlestyle);
        tutorial_text.setSize(CAMERA_WIDTH,50f*aspectRatio);
        tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*.55f+105*aspectRatio));
        tutorial_text.setWrap(true);
        tutorial_text.setColor(1f,0.84f,0f,1f);
        tutorial_text.setAlignment(Align.center);
        tutorial_text.setScale(1.1f);
        tutorialgrp.addActor(tutorial_text);
        tutorial_text.setVisible(false);

        stage.addActor(tutorialgrp);

        Timer.Task timer = new Timer.Task() {
            @Override
            public void run() {
                ma.setVisible(true);
                util.playSFX(soundasset.tutorialpopup,db);
                tutorial_text.setVisible(true);
                cancel();
            }
        };
        Timer.schedule(timer,0.9f);


        // A square of side 100*aspectRatio centred on the mask circle. For example, with
        // aspectRatio 1.5 it is 150 wide and starts 75 left of centre.
        handRect = new Rectangle(CAMERA_WIDTH /2-50f*aspectRatio,(CAMERA_HEIGHT/2)+10-50f*aspectRatio,100f*aspectRatio,100f*aspectRatio);
        ma.addInputListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true is what makes scene2d deliver the matching touchUp to this
                // listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Acting on release rather than press means a drag that ends outside the square
                // does nothing.
                if(handRect.contains(x,y)){
                    // Progress is saved before the battle starts, so this step is not shown again.
                    db.setTutorialProgress(5);
                    // Posted to run on a later frame, so the screen change happens outside the
                    // current input dispatch.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            startABattle(true);
                        }
                    });

                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    
    /**
     * Shows the upgrade tutorial only when getUpgradeableCard finds a card that sits in one of the
     * six slots; otherwise nothing is added to the stage. Every slot entry is read, so all six
     * must be set.
     */
    private void setTutorial2(){
    	InfantryInfo found=getUpgradeableCard();//upgradeable card check
            if(found!=null) {
                // Stays -1 when the card is in no slot, which skips the whole overlay.
                upgradeSlot=-1;
                for(int i=0;i<slotAvailable.length;i++){
                    if(found.getTypeofinfant()==slotAvailable[i].slot_infan){
                        upgradeSlot=i;
                        break;
                    }
                }
                Log.log(" set upgradeSlot "+upgradeSlot);
                if(upgradeSlot!=-1){
                    // Lays out the table first so the slot groups report their current positions
                    // before the mask and touch rectangles are derived from them.
                    screen1container.validate();
                    tutorialgrp=new Group();
                    tutorialgrp.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
                    tutorialgrp.setPosition(0,0);


                    // Fully transparent base and a 70% black dim layer, both at a fixed 480x800
                    // size.
                    Pixmap readyiv=new Pixmap(480,800,Pixmap.Format.RGBA8888);
                    readyiv.setColor(1,1,1,0);
                    readyiv.fill();
                    readyiv.setFilter(Pixmap.Filter.NearestNeighbour);

                    Pixmap masktransparentiv=new Pixmap(480,800, Pixmap.Format.RGBA8888);
                    masktransparentiv.setColor(0,0,0,0.7f);
                    masktransparentiv.fill();
                    masktransparentiv.setFilter(Pixmap.Filter.NearestNeighbour);

                    // Pixmap coordinates start at the top-left, so the hole's y is counted down
                    // from the top, while the touch rectangles below count up from the bottom of
                    // the stage.
                    Pixmap rectmask=getRectMaskPixmap((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.55f-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-group_[upgradeSlot].getY()+aspectRatio*10),gtexture.card[0].getWidth(),gtexture.card[0].getHeight());
                    Log.log((int)group_[upgradeSlot].getX()+","+(int)(CAMERA_HEIGHT-gtexture.title_bg.getHeight()-gtexture.card[0].getHeight()-group_[upgradeSlot].getY()+aspectRatio*10));
                    // Each Texture takes its pixels from the Pixmap when it is built, which is why
                    // the Pixmaps can be disposed straight after.
                    Texture maskTexture=new Texture(readyiv);
                    Texture maskTransparent=new Texture(masktransparentiv);
                    Texture mask=new Texture(rectmask);
                    masktransparentiv.dispose();
                    rectmask.dispose();
                    readyiv.dispose();
                    ma=new MaskActor(maskTexture,maskTransparent,mask,gtexture.shader);

                    ma.setVisible(true);

                    screen1container.validate();
                    final Rectangle chest_rect=new Rectangle((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.5f+group_[upgradeSlot].getY()+10*aspectRatio),gtexture.card[0].getWidth(),gtexture.card[0].getHeight());
                    final Rectangle chest_rect_upg=new Rectangle((int)group_[upgradeSlot].getX(),(int)(CAMERA_HEIGHT*0.55f+group_[upgradeSlot].getY()+gtexture.btn_bg.getHeight()),gtexture.card[0].getWidth(),gtexture.btn_bg.getHeight());
                    Log.log("chest rect y :"+chest_rect.y+" group_[upgradeSlot].getY():"+group_[upgradeSlot].getY());
                    final Rectangle chest_rect_upg_btn=new Rectangle(CAMERA_WIDTH/2-gtexture.btn_bg.getWidth()/2,CAMERA_HEIGHT/2-gtexture.card_info_bg.getHeight()/2+30*aspectRatio,gtexture.btn_bg.getWidth(),gtexture.btn_bg.getHeight());
                    Log.log("rect upg btn:"+chest_rect_upg_btn.y);
                    
                    final Label tutorial_text=new Label("Card is ready\n to Upgrade.\nTap on card",gtexture.titlestyle);
                    tutorial_text.setSize(CAMERA_WIDTH,50*aspectRatio);
                    tutorial_text.setPosition(0,(int)(CAMERA_HEIGHT*0.55f+105*aspectRatio));
                    tutorial_text.setWrap(true);
                    tutorial_text.setColor(1f,0.84f,0f,1f);
                    tutorial_text.setScale(1.1f);
                    tutorial_text.setAlignment(Align.center);
                    stage.addActor(tutorialgrp);
                    // The group is on stage at once but stays empty; the mask, text and tap
                    // handling appear only after the 0.8 second delay.
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() 
                        {
                            Log.log("setvisible true");
                            tutorialgrp.addActor(ma);
                            ma.setVisible(true);
                            tutorialgrp.addActor(tutorial_text);
                            tutorial_text.setVisible(true);

                            util.playSFX(soundasset.tutorialpopup, db);
                           
                            
                            ma.addInputListener(new InputListener(){

                            	@Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
                                {

                                    // The label text doubles as the step marker: the first tap is
                                    // accepted only before the text changes, the second only
                                    // after. This literal must match the setText below and the
                                    // check in the else-if exactly, or the tutorial stalls on one
                                    // step.
                                    if((chest_rect.contains(x, y))&&!(tutorial_text.getText().toString().equals("Tap \non upgrade \nButton"))){

                                        util.playSFX(soundasset.tutorialpopup, db);
                                        Log.log(chest_rect.x+","+chest_rect.y+"clicked coord :"+x+","+y);

                                        tutorial_text.setText("Tap \non upgrade \nButton");

                                        tutorialDeckClicked(upgradeSlot);
										// Moves the hole onto the selected card, whose height is
										// selected_card_bg rather than card[0], so the player can
										// reach the upgrade button under it.
										Pixmap rectmask1 = getRectMaskPixmap((int) group_[upgradeSlot].getX(), (int) (CAMERA_HEIGHT * 0.55f - gtexture.title_bg.getHeight() - gtexture.selected_card_bg.getHeight() / 2 - group_[upgradeSlot].getY() + 10 * aspectRatio), gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());

                                        Texture mask1=new Texture(rectmask1);
                                        ma.setMask(mask1);
                                        rectmask1.dispose();


                                    }else if((chest_rect_upg.contains(x, gtexture.card[0].getHeight()+y))&& (tutorial_text.getText().toString().equals("Tap \non upgrade \nButton"))){

                                        util.playSFX(soundasset.tutorialpopup, db);
                                        Log.log(chest_rect.x+","+chest_rect.y+"clicked after coord :"+x+","+(y+gtexture.card[0].getHeight()));


                                        // Second step: drop the card overlay, open the card dialog
                                        // and rebuild the overlay with a round hole over the
                                        // dialog's upgrade button.
                                        tutorialgrp.addAction(Actions.removeActor());
                                        soundasset.tap.play();
                                        final Group dialogInfoGroup=createInfoDialog(slotAvailable[upgradeSlot].getSlot_infan(),true);
                                        Pixmap rectmask1=getMaskPixmap(CAMERA_WIDTH/2,(int) (CAMERA_HEIGHT/2 - gtexture.card_info_bg.getHeight()/2+gtexture.btn_bg.getHeight()),(int)(gtexture.btn_bg.getHeight()));

                                        Texture mask1=new Texture(rectmask1);
                                        ma.setMask(mask1);
                                        rectmask1.dispose();

                                        tutorialgrp=new Group();
                                        tutorialgrp.setPosition(0, 0);
                                        tutorialgrp.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
                                        tutorialgrp.addActor(ma);
                                        // The same mask actor now carries this listener as well as
                                        // the first one.
                                        ma.addInputListener(new InputListener(){
                                            @Override
                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                                if(chest_rect_upg_btn.contains(x,y)){
                                                    util.playSFX(soundasset.tutorialpopup, db);
                                                    Log.log("clicked upgrade button:"+y);

                                                    // The next level's xp and coin costs are looked up
                                                    // with xpLevel + 1, so both are the price of
                                                    // reaching the level above the current one.
                                                    int slot_inf=slotAvailable[upgradeSlot].getSlot_infan();
                                                    InfantryInfo currentinfo=(InfantryInfo)chInfo.getInfoMap().get("infant"+slot_inf);
                                                    long xponVal=util.getxponCardUpgrade(currentinfo.getxpLevel()+1);
                                                    long coinVal=util.getUpgradeValue(currentinfo.getxpLevel()+1);
                                                    tutorial_upgrad((int)coinVal,currentinfo, dialogInfoGroup, xponVal);

                                                    // Records that this tutorial step is done before the
                                                    // overlay is removed.
                                                    db.setTutorialProgress(3);
                                                    tutorialgrp.addAction(Actions.removeActor());

                                                }

                                                // Returning true makes this listener receive the
                                                // matching touchUp and drag events for the pointer.
                                                return true;
                                            }
                                        });
                                        stage.addActor(tutorialgrp);
                                    }
                                    return true;
                                }
                                @Override
                                public  void touchUp (InputEvent event, float x, float y, int pointer, int button){
                                    super.touchUp(event, x, y, pointer, button);

                                }
                            });
                            cancel();
                        }
                    }, .8f);
                }
            }


    }

	/**
	 * Cuts a round hole of radius * aspectRatio around (x, y) and records a square hit area around
	 * it. For radius 40 and aspectRatio 1 the area is 80x80, starting 40 left of x and 40 below y.
	 */
	private void showHandOn(float x, float y , int radius){
	    int yInt = (int) y ;
	    handRect = new Rectangle(x-radius*aspectRatio,yInt-radius*aspectRatio,radius*2*aspectRatio,radius*2*aspectRatio);

	    Pixmap rectmask1=getMaskPixmap((int) x,(int)yInt,(int)(radius*aspectRatio));
	    Texture mask1=new Texture(rectmask1);
	    ma.setMask(mask1);
	    rectmask1.dispose();
    }
	/**
	 * Selects bottom tab i, from 0 to 4: the chosen icon is shifted down by 5 * bottom_heightoff,
	 * the others up by bottom_heightoff, and the pager scrolls to i * 0.25 (tab 3 gives 0.75).
	 * Other values move nothing but are still stored as the last position.
	 */
	private void setBottomSelected(int i) {
		switch(i)
		{
		case 0:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()-5*bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0f);
			break;
		case 1:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()-5*bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.25f);
			break;
		case 2:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()-5*bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.5f);
			break;
		case 3:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()-5*bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
			scroll_screen.setScrollPercentX(0.75f);
			break;
		case 4:
			shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
			deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
			battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
			leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
			social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()-5*bottom_heightoff);
			scroll_screen.setScrollPercentX(1f);
			break;
		}
		// The swipe sound plays only when the tab actually changes, so selecting the current tab
		// again stays silent.
		if(lastpositionofscreen!=i){

		soundasset.left_right_swipe.play();
		this.lastpositionofscreen=i;
		}
	}

    private void IntializeSprite() {
        upper_title = new Sprite(gtexture.bottom_base);
        title_rect = new Rectangle(0, CAMERA_HEIGHT - gtexture.bottom_base.getHeight(), CAMERA_WIDTH, gtexture.bottom_base.getHeight());
        // xp sprite details
        xp = new Sprite(gtexture.xp);
      // Centred vertically in the title bar.
      xp_rect = new Rectangle((int) (10 * aspectRatio), (int) (title_rect.getY() + title_rect.getHeight() / 2 - gtexture.xp.getHeight() / 2), gtexture.xp.getWidth(), gtexture.xp.getHeight());

        xp_bg = new Sprite(gtexture.xp_base);
        // The bar starts at the icon's middle, so the icon covers the left end of the bar.
        xp_bg_rect = new Rectangle((int) (10 * aspectRatio + xp_rect.getWidth() / 2),
                (int) xp_rect.getY(),
                gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());


        xp_fill = new Sprite(gtexture.xp_fill);

        coin_bg = new Sprite(gtexture.xp_base);
        coin_bg_rect = new Rectangle(CAMERA_WIDTH / 2 - gtexture.xp_base.getWidth() / 2 - 5 * aspectRatio,
                (int) xp_rect.getY(),
                gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());

        add1 = new Sprite(gtexture.add);

        // Centred on the coin bar's left edge, so the coin bar must be placed first.
        add1_rect = new Rectangle((int) (coin_bg_rect.getX() - gtexture.add.getWidth() / 2),
                (int) (xp_rect.getY()),
                gtexture.add.getWidth(), gtexture.add.getHeight());


        coin = new Sprite(gtexture.coin);

        // Centred on the coin bar's right edge, which is CAMERA_WIDTH / 2 + width / 2 - 5 *
        // aspectRatio.
        coin_rect = new Rectangle((int) (CAMERA_WIDTH / 2 + coin_bg_rect.getWidth() / 2 - gtexture.coin.getWidth() / 2) - 5 * aspectRatio,
                (int) (xp_rect.getY()),
                gtexture.coin.getWidth(), gtexture.coin.getHeight());


        gem_bg = new Sprite(gtexture.xp_base);
        gem = new Sprite(gtexture.gem);

        gem_rect = new Rectangle((int) (CAMERA_WIDTH - gtexture.gem.getWidth() - 10 * aspectRatio),
                (int) (xp_rect.getY()),
                gtexture.gem.getWidth(), gtexture.gem.getHeight());


        // The bar's right edge lands on the gem icon's centre, so gem_rect must be set first.
        gem_bg_rect = new Rectangle((int) (gem_rect.getX() - xp_bg_rect.getWidth() + gem.getWidth() / 2),
                (int) (xp_rect.getY()),
                gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());

        add2 = new Sprite(gtexture.add);

        // Centred on the gem bar's left edge.
        add2_rect = new Rectangle((int) (gem_bg_rect.getX() - gtexture.add.getWidth() / 2), (int) (xp_rect.getY()),
                gtexture.add.getWidth(), gtexture.add.getHeight());

        // horizontal gap between the five bottom squares
        float gap = (CAMERA_WIDTH - (5 * gtexture.square1.getWidth())) / 4;

        // The squares are spread edge to edge. For example, a width of 480 and squares 80 wide
        // give a gap of (480 - 400) / 4 = 20, with squares at x 0, 100, 200, 300 and 400. Squares
        // wider than a fifth of the width make the gap negative, so they overlap.
        bottomSquare_1 = new Rectangle(0, bannerspace, gtexture.square1.getWidth(), gtexture.square1.getHeight());
        bottomSquare_2 = new Rectangle((bottomSquare_1.width + gap), bannerspace, gtexture.square1.getWidth(),
                gtexture.square1.getHeight());
        bottomSquare_3 = new Rectangle((bottomSquare_2.x + bottomSquare_1.width + gap), bannerspace, gtexture.square1.getWidth(),
                gtexture.square1.getHeight());
        bottomSquare_4 = new Rectangle((bottomSquare_3.x + bottomSquare_1.width + gap), bannerspace, gtexture.square1.getWidth(),
                gtexture.square1.getHeight());
        bottomSquare_5 = new Rectangle((bottomSquare_4.x + bottomSquare_1.width + gap), bannerspace, gtexture.square1.getWidth(),
                gtexture.square1.getHeight());

    }


    private void findInfantry() {
        io.getSavedInfantryInfo(chInfo, new IOHandler.SavedDataListener() {
            @Override
            public void chestInformation(Chest[] chestInfo) {
                chestboxes = chestInfo;

            }

            @Override
            public void slotInformation(SlotInfo[] slotInfo) {
                slotAvailable = slotInfo;

            }

            @Override
            public void gameInformation(final GameInfo info) {
                // Stored even when null. The fields below then keep their defaults of 500 coins,
                // 50 gems and level 1.
                gameinf = info;
                if (info != null) {
                    current_coin = info.coin;
                    current_gems = info.gems;
                    util.setArena(info, api, io);
                    // The level is the xp value truncated to an int.
                    current_level = (int) info.xp;
                    xp_progress = info.xp_progress;
                    xp_max_progress = util.getXPMax(current_level);
                    Utils.arena = info.arena;
                    current_braverychest = db.getCurrentBraveryChest();

                    // Set Achievement Unlock in this scope

                    if (db.getCurrentArena() != Utils.arena) {
                        // unlock achievement Arena..type1
                        try {
                            if (Utils.arena == 2) {
                                unlockachievement.unlockAcheievementRoadtoclash(api, 1);
                            } else if (Utils.arena == 4) {
                                unlockachievement.unlockAcheievementRoadtoclash(api, 2);
                            } else if (Utils.arena == 8) {
                                unlockachievement.unlockAcheievementRoadtoclash(api, 3);
                            }

                            // The stored arena is updated only when no unlock call throws first,
                            // so a failed unlock is retried on the next load.
                            db.setCurrentArena(Utils.arena);
                        } catch (Exception e) {

                        }
                    }
                    int wins = info.wins;
                    if (db.getCurrentWins() != wins) {
                        // unlock achievement wins..type2
                        try {
                            if (wins == 10) {
                                unlockachievement.unlockAcheievementTheConqurere(api, 1);

                            } else if (wins == 100) {
                                unlockachievement.unlockAcheievementTheConqurere(api, 2);
                            } else if (wins == 1000) {
                                unlockachievement.unlockAcheievementTheConqurere(api, 3);
                            }
                        } catch (Exception e) {

                        }
                        // Wins are stored even if the unlock threw, so a failed unlock is not
                        // retried. Tiers fire only at exactly 10, 100 or 1000 wins, so a count
                        // that jumps past one skips that tier.
                        db.setCurrentWins(wins);
                    }

                }

                if (menu) {
                    soundasset.game_mark.play();
                }
                // Runs once, 1.2 seconds after game data arrives, whether or not that data was
                // null.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (soundasset.outer != null) {
                            soundasset.outer.play();
                            soundasset.outer.setLooping(true);
                        }
                        cancel();
                    }
                }, 1.2f);

            }


            @Override
            public void setPowerUpInformation(PowerCard[] powerUpsInfo) {

                // Requires a non-null array.
                Log.log("powecardLength:" + powerUpsInfo.length);

                powercard_info = powerUpsInfo;

            }


        });
        // Requires chInfo to hold an "infant8" entry that is an InfantryInfo. Otherwise this
        // throws.
        Log.log("change list0" + ((InfantryInfo) chInfo.getInfoMap().get("infant8")).getTypeofinfant());

    }


    @Override
    public void render(float delta) {
        super.render(delta);

        boolean opencard_screen = this.opencard_screen;
        if (manager1 != null)
            manager1.update(Gdx.graphics.getDeltaTime());

        // Unlike manager1, this one must already exist before the first render.
        manager2.update(Gdx.graphics.getDeltaTime());


        // The background fills the whole camera area before the stage draws, so the stage is drawn
        // on top.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        shaperenderer.setProjectionMatrix(camera.combined);


        batch.begin();
        batch.draw(gtexture.menu_bg, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // The trigger is set only after setBottomSelected returns normally, so a throwing call is
        // retried on every frame.
        if (!(trigger)) {
            try {
                setBottomSelected(setselected);
                trigger = true;
            } catch (Exception e) {
            }
        }
        // Drawn after the stage, so particles appear above it.
        setparticleanimation();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }


    /**
     * The Screen Container which holds the five horizontally scrolling screens
     */
    private void CreateScreenTable() {

        // y from bottom square
        float y = bottomSquare_1.getY();
        float x = 3;
        // The pane starts 5 * aspectRatio above the bottom squares.
        float top = y + bottomSquare_1.getHeight() + 5 * aspectRatio;
        container_screen = new Table();
        container_screen.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        table_screen = new Table();

        scroll_screen = new ScrollPane(table_screen);
        scroll_screen.setBounds(x, top, CAMERA_WIDTH, CAMERA_HEIGHT - top);
        // Scrolling is horizontal only, and flick scrolling is off, so drags move the pane only
        // through touchDragged below.
        scroll_screen.setScrollingDisabled(false, true);
        scroll_screen.setFlickScroll(false);
        scroll_screen.setVelocityX(0.05f);

        table_screen.add(Screen0);
        table_screen.add(Screen1);
        table_screen.add(Screen2);
        table_screen.add(Screen3);
        table_screen.add(Screen4);


        container_screen.add(scroll_screen).expandY().fill().colspan(1);
        container_screen.row().space(0).padBottom(0);


        stage.addActor(container_screen);

        container_screen.setFillParent(true);

        container_screen.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                // Remembers the start point for drag deltas.
                touchX = x;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {

                // Maps scroll percent to a bottom square: up to 0.1 is 0, then 1 until 0.35, 2
                // until 0.61, 3 until 0.84, and 4 above that. For example, 0.3 selects 1 and 0.55
                // selects 2. The blocks are independent, so only disjoint ranges keep one
                // selection per release.
                float perc = scroll_screen.getScrollPercentX();
                // Zero is treated as unset. The stored percent moves only when the scroll has
                // shifted by more than 0.2.
                if (lastpercentX == 0) {
                    lastpercentX = scroll_screen.getScrollPercentX();
                }


                float diff = lastpercentX >= perc ? lastpercentX - perc : perc - lastpercentX;
                if (diff > 0.2f) {
                    lastpercentX = scroll_screen.getScrollPercentX();
                }
                // select the bottom square matching the scroll position
                if (perc > 0.1f && perc < 0.25f) {
                    setBottomSelected(1);
                } else if (perc <= 0.1f)
                    setBottomSelected(0);

                if (perc > 0.35f && perc < 0.5f) {
                    setBottomSelected(2);
                } else if (perc >= 0.25 && perc <= 0.35f)
                    setBottomSelected(1);

                if (perc > 0.61f && perc < 0.75f) {
                    setBottomSelected(3);
                } else if (perc >= 0.5 && perc <= 0.61f)
                    setBottomSelected(2);

                if (perc > 0.84f && perc < 1f) {
                    setBottomSelected(4);
                } else if (perc > 0.75f && perc <= 0.84f)
                    setBottomSelected(3);

                if (perc == 1f) {
                    setBottomSelected(4);
                }


            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!touchmomentY) {
                    // Scrolls by the reverse of the finger delta. A finger moving 30 units left
                    // raises scrollX by 30.
                    scroll_screen.scrollTo(scroll_screen.getScrollX() + (touchX - x), scroll_screen.getY(), scroll_screen.getWidth(), scroll_screen.getHeight());
                }
                // The reference point is reset on every drag event, so each scroll step uses only
                // the latest movement.
                touchX = x;
            }
        });

    }


    private void IntializeCards() {


        // To get actor height
        float titlebar_height = gtexture.title_bg.getHeight();
        float card_height = gtexture.card[0].getHeight();
        float arrow_height = gtexture.green_arrow.getHeight();
        float yPosition = bottomSquare_1.getY() + bottomSquare_1.getHeight();
        Group group_ = new Group();

        float topBar_height = CAMERA_HEIGHT - (gtexture.bottom_base.getHeight() + (gtexture.title_bg.getHeight() + gtexture.square1.getHeight()));

        index = 0;     //intialize index of cards with 0
        float card_width = gtexture.card[0].getWidth();

        // Sort entries by arena, restart or machine type depending on check
        Map<String, InfantryInfo> sortedMap = sortByComparator(chInfo.getInfoMap(), check);
        // A check of 3 applies to this one sort only and then falls back to arena order (0), which
        // later calls to updateAllCards will use.
        if (check == 3) {
            check = 0;
        }

        float diff = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        int i = 0;

        for (Entry<String, InfantryInfo> entry : sortedMap.entrySet()) {
            group[i] = new Group();
            double maxXp;
            final InfantryInfo currentInfo = entry.getValue();

            // XP needed to fill a level doubles each level: level 0 needs 10, level 3 needs 80.
            maxXp = 10 * Math.pow(2, currentInfo.getxpLevel());

            // Logic for calculating is upgrade or info button to be shown.
            if ((currentInfo.getAvailableXp() <= 0) && currentInfo.getXP() != maxXp) {
                info_button_label[i] = new Label("Info", gtexture.btnstyle);
                arrowImage[i] = new Image(gtexture.blue_arrow);
                card_progress[i] = new Image(gtexture.blue_fill);
                card_lite_progress[i] = new Image(gtexture.shine);
                card_lite_progress[i].setVisible(false);
            } else {
                info_button_label[i] = new Label("Upgrade", gtexture.btnstyle);
                arrowImage[i] = new Image(gtexture.green_arrow);

                // pulse the arrow
                ScaleToAction action1 = new ScaleToAction();
                action1.setDuration(0.7f);
                action1.setInterpolation(Interpolation.sine);
                action1.setScale(1.1f);

                ScaleToAction action2 = new ScaleToAction();
                action2.setScale(1.0f);
                action2.setInterpolation(Interpolation.sine);
                action2.setDuration(0.7f);

                final SequenceAction sequenceAction = new SequenceAction(action1, action2);

                final RepeatAction repeatAction = new RepeatAction();
                repeatAction.setAction(sequenceAction);
                repeatAction.setCount(RepeatAction.FOREVER);
                arrowImage[i].addAction(repeatAction);
                card_progress[i] = new Image(gtexture.green_fill);
                card_lite_progress[i] = new Image(gtexture.shine);
                card_lite_progress[i].setVisible(true);
            }
            Log.log("currentInfo.getTypeofinfant()" + currentInfo.getTypeofinfant() + "-- --" + currentInfo.isOpened);

            // Opened cards index card[] from type 1, locked cards index graycard[] from type 5.
            // Type 5 maps to graycard[0], so a locked card must have a type of at least 5.
            if (currentInfo.isOpened)
                cards[i] = new Image(gtexture.card[currentInfo.getTypeofinfant() - 1]);
            else
                cards[i] = new Image(gtexture.graycard[currentInfo.getTypeofinfant() - 5]);

            // The group height covers the card, the XP base below it and a 5-unit gap scaled by
            // aspectRatio.
            group[i].setSize(cards[i].getWidth(), cards[i].getHeight() + gtexture.cards_xp_base.getHeight() + 5f * aspectRatio);

            selected_bg[i] = new Image(gtexture.selected_card_bg_all);

            // Shifting left by diff centres the wider selection background behind the card. diff
            // is half the width difference.
            selected_bg[i].setPosition(-diff, -(gtexture.btn_bg.getHeight() - gtexture.green_arrow.getHeight() / 2));
            selected_bg[i].setVisible(false);
            group[i].addActor(selected_bg[i]);

            progress_bg[i] = new Image(gtexture.cards_xp_base);
            progress_bg[i].setPosition(gtexture.blue_arrow.getWidth() / 2, group[i].getY());
            group[i].addActor(progress_bg[i]);
            int maxXp_int = (int) maxXp;

            //Calculating total xp of current card
            int total_xp = currentInfo.getXP() + currentInfo.getAvailableXp();

            label_xp[i] = new Label(total_xp + "/" + maxXp_int, gtexture.style);
            label_xp[i].setSize(progress_bg[i].getWidth(), progress_bg[i].getHeight());
            label_xp[i].setPosition(progress_bg[i].getX(), progress_bg[i].getY());
            label_xp[i].setAlignment(Align.center);

            card_progress[i].setPosition(progress_bg[i].getX(), progress_bg[i].getY() + 1f * aspectRatio);

            // The shine starts 20% of its own width left of the bar and is centred on the bar's
            // height.
            card_lite_progress[i].setPosition(card_progress[i].getX() - card_lite_progress[i].getWidth() * 0.2f, card_progress[i].getY()
                    + (card_progress[i].getHeight() - card_lite_progress[i].getHeight()) / 2f);

            card_progress[i].setScaleY(1);

            // Shine loop: it moves right by 78% of the bar width over 1.2s while fading to half
            // alpha, then fades out at once and returns over 0.4s. It repeats forever; the shine
            // is hidden on Info cards.
            final MoveToAction setMoveAction = new MoveToAction();
            setMoveAction.setPosition(card_lite_progress[i].getX() + (card_progress[i].getWidth()) * 0.78f, card_lite_progress[i].getY());
            setMoveAction.setDuration(1.2f);
            setMoveAction.setInterpolation(Interpolation.sine);

            final AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.5f);
            alphaAction.setInterpolation(Interpolation.fade);
            alphaAction.setDuration(0.1f);

            final ParallelAction paction = new ParallelAction();
            paction.addAction(setMoveAction);
            paction.addAction(alphaAction);

            final AlphaAction alphaBackAction = new AlphaAction();
            alphaBackAction.setAlpha(0f);
            alphaBackAction.setDuration(0.01f);
            alphaBackAction.setInterpolation(Interpolation.fade);
            final MoveToAction setMoveBackAction = new MoveToAction();
            setMoveBackAction.setInterpolation(Interpolation.circle);
            setMoveBackAction.setPosition(card_lite_progress[i].getX() - card_lite_progress[i].getWidth() * 0.2f, card_lite_progress[i].getY());

            setMoveBackAction.setDuration(0.4f);

            final ParallelAction parallelBack = new ParallelAction();
            parallelBack.addAction(setMoveBackAction);
            parallelBack.addAction(alphaBackAction);

            final SequenceAction sequenceCardLiteProgress = new SequenceAction(paction, parallelBack);
            final RepeatAction repeatCardLiteProgress = new RepeatAction();
            repeatCardLiteProgress.setAction(sequenceCardLiteProgress);
            repeatCardLiteProgress.setCount(RepeatAction.FOREVER);
            card_lite_progress[i].addAction(repeatCardLiteProgress);

            // maxXp is a double, so this division is not integer division. XP 5 of 10 gives scale
            // 0.5.
            card_progress[i].setScaleX((float) (currentInfo.getXP() / maxXp));

            group[i].addActor(card_progress[i]);
            group[i].addActor(card_lite_progress[i]);
            group[i].addActor(label_xp[i]);


            arrowImage[i].setPosition(0, progress_bg[i].getY() - arrowImage[i].getHeight() * 0.1f);
            group[i].addActor(arrowImage[i]);

            cards[i].setPosition(0, progress_bg[i].getHeight());
            group[i].addActor(cards[i]); //add the card to group

            String label_level_string = "LEVEL " + (currentInfo.getxpLevel() + 1);
            label_level[i] = new Label(label_level_string, gtexture.style);

            level_bg[i] = new Image(gtexture.card_level_info);
            level_bg[i].setPosition((cards[i].getWidth() - level_bg[i].getWidth()) / 2 + 1f, cards[i].getY() + 3 * aspectRatio);
            level_bg[i].setSize(level_bg[i].getWidth(), level_bg[i].getHeight());
            group[i].addActor(level_bg[i]);

            label_level[i].setPosition(level_bg[i].getX(), level_bg[i].getY());
            label_level[i].setSize(level_bg[i].getWidth(), level_bg[i].getHeight());
            label_level[i].setAlignment(Align.center);
            group[i].addActor(label_level[i]);

            InfoButton[i] = new Image(gtexture.btn_bg);
            InfoButton[i].setPosition(0, gtexture.btn_bg.getHeight());

            info_button_label[i].setWidth(InfoButton[i].getWidth());
            info_button_label[i].setHeight(InfoButton[i].getHeight());
            info_button_label[i].setY(InfoButton[i].getY() + 5f);
            info_button_label[i].setAlignment(Align.center);
            // The label text picks the listener. The listener gets a position counted from 1, not
            // the array index.
            if (info_button_label[i].textEquals("Info")) setInfoListener(info_button_label[i], i + 1);
            else setUpgradeListener(info_button_label[i], i + 1);

            // Copied to a final local so the listener keeps this card's slot.
            final int pos = i;
            final Group infoGroup = new Group();
            infoGroup.setSize(info_button_label[i].getWidth(), 2 * info_button_label[i].getHeight());
            infoGroup.setName("" + i);
            infoGroup.setPosition(0, progress_bg[i].getY() + arrowImage[i].getHeight());
            infoGroup.addActor(InfoButton[i]);
            infoGroup.addActor(info_button_label[i]);

            //Adding group that is card+cardsinfo
            group[i].setName("infant" + currentInfo.getTypeofinfant());

            //Group properties
            group[i].addActor(infoGroup);
            // The group holds ten children at this point: selected_bg, progress_bg, card_progress,
            // card_lite_progress, label_xp, arrowImage, cards, level_bg, label_level, infoGroup.
            // Z-index 6 puts the button group just below the card image, so the card is drawn over
            // it and the button seems to slide out from under the card when moved.
            infoGroup.setZIndex(6);

            group[i].setOrigin(Align.center);

            //Adding listeners to group
            group[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true is what lets this listener receive touchUp for the same
                    // touch.
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                    // Card taps are ignored until touch_intialize_card is set.
                    if (touch_intialize_card) {
                        if(soundasset.tap!=null){
                            soundasset.tap.play();
                        }
                        resetCardsVisibility();
                        resetDeckVisibility();
                        resetPowerUpVisibility(powercardtable);
                        // A tap on another card selects it and drops its button group down. A tap
                        // on the selected card scales it back and clears the selection with -1.
                        if (position_clicked != pos) {
                            position_clicked = pos;
                            selected_bg[pos].setVisible(true);
                            final MoveToAction setMoveAction = new MoveToAction();
                            // The button group moves down by two button heights less one arrow
                            // height, so it shows below the card.
                            setMoveAction.setPosition(0, -((2 * gtexture.btn_bg.getHeight()) - (arrowImage[0].getHeight())));
                            setMoveAction.setDuration(0.3f);
                            // Z-index 16 is larger than the number of cards in the table, so
                            // scene2d puts the group last and it draws above its neighbours while
                            // scaled up to 1.04.
                            group[pos].setZIndex(16);
                            infoGroup.addAction(setMoveAction);

                            ScaleToAction action2 = new ScaleToAction();
                            action2.setScale(1.04f);
                            action2.setDuration(0.5f);
                            action2.setInterpolation(Interpolation.swingOut);
                            group[pos].addAction(action2);

                        } else {
                            ScaleToAction action2 = new ScaleToAction();
                            action2.setScale(1f);
                            action2.setDuration(0.5f);
                            action2.setInterpolation(Interpolation.swingOut);
                            group[pos].addAction(action2);

                            position_clicked = -1;
                        }
                    }
                }
            });

            i++;
        }


        //World Screen UI CODE  FOR CARD -- Image of cards to table  --------- START

        final float diff_widths = (CAMERA_WIDTH - 4 * gtexture.card[0].getWidth()) / 3;

        final int columns = 4;
        // 11 cards in 4 columns gives ceil(2.75) = 3 rows. The table height adds 0.8 of a card
        // group for margin.
        int rows = (int) Math.ceil(group.length / 4.0);

        table = new Table();
        table.align(Align.top);
        table.setBounds(0, 0, CAMERA_WIDTH, (rows + 0.8f) * group[0].getHeight());
        Log.log("diff" + diff_widths);

        int n = 0;
        for (int j1 = 0; j1 < cards.length; j1++) {
            table.add(group[j1]).pad(diff_widths / 3);
            n++;

            // A row ends after every fourth card, so rows hold 4, 4 and 3.
            if ((n % columns == 0)) {
                table.row();
            }
        }
        //World Screen UI CODE  FOR CARD -- Image of cards to table  --------- END


        //World Screen UI CODE  FOR CARD COLLECTION -- Title Bar Image and Label --------- START
        Image group1_image = new Image(gtexture.title_bg);
        // This is the local group_ declared at the top of the method, not the field. It sits on
        // top of the table.
        group_.setBounds(0, table.getY() + table.getHeight(), gtexture.title_bg.getWidth(), gtexture.title_bg.getHeight());
        group_.addActor(group1_image);

        Image title = new Image(gtexture.card_collection_title);
        title.setPosition((CAMERA_WIDTH / 2) - (title.getWidth() / 2), (group1_image.getHeight() - title.getHeight()) / 2);

        group_.addActor(title);

        //World Screen UI CODE FOR CARD COLLECTION -- Title Bar Image and Label---------  END

        parent_group = new Group();
        parent_group.setBounds(0, table.getHeight(), CAMERA_WIDTH, gtexture.title_bg.getHeight() + table.getHeight());
        parent_group.addActor(group_);
        parent_group.addActor(table);
    }

    public void updateAllCards(InfantryInfo currentInfo) {
        int i = 0;
        //sort map on orders
        Map<String, InfantryInfo> sortedMap = sortByComparator(chInfo.getInfoMap(), check);
        InfantryInfo machine = null;
        for (Entry<String, InfantryInfo> entry : sortedMap.entrySet()) {
            if (entry.getValue().getTypeofinfant() == currentInfo.getTypeofinfant()) {
                machine = entry.getValue();
                break;
            }
            i++;
        }
        // If the type is not in the map, nothing is changed.
        if (machine == null) {
            return;
        }

        if (machine.isOpened)
            cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.card[machine.getTypeofinfant() - 1])));
        else
            cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.graycard[machine.getTypeofinfant() - 5])));
        Log.log("i:" + i + " machine : " + machine.getTypeofinfant() + " , " + currentInfo.getTypeofinfant());

        double maxXp;
        maxXp = 10 * Math.pow(2, machine.getxpLevel());

        // All listeners are dropped first, so each update leaves at most the one listener added
        // below.
        for (EventListener l : info_button_label[i].getListeners()) {
            info_button_label[i].removeListener(l);
        }

        if ((machine.getAvailableXp() <= 0) && machine.getXP() != maxXp) {
            info_button_label[i].setText("Info");

            arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
            // Only the first action is removed, which is the arrow pulse added when the card
            // showed Upgrade.
            if (arrowImage[i].getActions().size > 0)
                arrowImage[i].removeAction(arrowImage[i].getActions().get(0));
            card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
            // A locked card gets no listener, so its button does nothing until it is opened.
            if (machine.isOpened)
                setInfoListener(info_button_label[i], i + 1);
            card_lite_progress[i].setVisible(false);
        } else {
            info_button_label[i].setText("Upgrade");

            arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
            // pulse the arrow
            ScaleToAction action1 = new ScaleToAction();
            action1.setDuration(0.7f);
            action1.setInterpolation(Interpolation.sine);
            action1.setScale(1.1f);

            ScaleToAction action2 = new ScaleToAction();
            action2.setScale(1.0f);
            action2.setInterpolation(Interpolation.sine);
            action2.setDuration(0.7f);

            final SequenceAction sequenceAction = new SequenceAction(action1, action2);

            final RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            arrowImage[i].addAction(repeatAction);
            card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));

            if (machine.isOpened)
                setUpgradeListener(info_button_label[i], i + 1);
            card_lite_progress[i].setVisible(true);
        }
        String label_level_string = "Level " + (machine.getxpLevel() + 1);
        label_level[i].setText(label_level_string);

        int maxXp_int = (int) maxXp;
        //Calculating total xp of current card
        int total_xp = machine.getXP() + machine.getAvailableXp();

        label_xp[i].setText(total_xp + "/" + maxXp_int);

        float percent = (int) machine.getXP();
        float final_xp = (float) (percent / maxXp);

        card_progress[i].setScaleX((float) (machine.getXP() / maxXp));
        card_progress[i].setScaleY(1);
        Log.log("progress in all card update:" + final_xp);
    }

    /**
     * Returns a new map in sorted order: by arena (0), restart (1) or machine type (2), then by
     * type. The given map is not changed.
     */
    private static Map<String, InfantryInfo> sortByComparator(Map<String, InfantryInfo> unsortMap, final int order) {

        List<Entry<String, InfantryInfo>> list = new LinkedList<Entry<String, InfantryInfo>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Entry<String, InfantryInfo>>() {
            @Override
            public int compare(Entry<String, InfantryInfo> o1,
                               Entry<String, InfantryInfo> o2) {
                // Orders outside 0 to 2 leave the primary result at -1.
                int result = -1;

                if (order == 0)
                    result = Integer.valueOf(o1.getValue().getArena()).compareTo(o2.getValue().getArena());
                else if (order == 1)
                    result = Float.valueOf(o1.getValue().getRestart()).compareTo(o2.getValue().getRestart());
                else if (order == 2)
                    result = Integer.valueOf(o1.getValue().getMachine_type()).compareTo(o2.getValue().getMachine_type());

                // Ties on the chosen key fall back to type, which gives equal keys a fixed order.
                if (result != 0) return result;
                else
                    return Integer.valueOf(o1.getValue().getTypeofinfant()).compareTo(o2.getValue().getTypeofinfant());

            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, InfantryInfo> sortedMap = new LinkedHashMap<String, InfantryInfo>();
        for (Entry<String, InfantryInfo> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Debug dump of the sort keys for each entry.
     */
    public static void printMap(Map<String, InfantryInfo> map) {
        for (Entry<String, InfantryInfo> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey()
                    + " Value : " + entry.getValue().getArena() + " value 2 : " + entry.getValue().getRestart()
                    + " value 3:" + entry.getValue().getMachine_type());
        }
    }


    /**
     * Adds an Info handler to the label. pos counts from 1 and is passed on to createInfoDialog.
     */
    public void setInfoListener(final Label label, final int pos) {
        label.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Card visibility resets as soon as the press starts, before the dialog opens on
                // release.
                resetCardsVisibility();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                createInfoDialog(pos, false);
            }
        });
    }

// select the card to upgrade and also shows the upgrade dialog with animation
private Group createInfoDialog(final int selection, boolean upgrade) {
	final Group g1 = new Group();
	soundasset.prompt_open.play();

	// A 70% black overlay that dims the screen behind the dialog. The pixmap can be disposed once
	// the texture has been created from it.
	Pixmap tmppixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
	tmppixmap.setColor(0, 0, 0, 0.7f);
	tmppixmap.fill();
	tmppixmap.setFilter(Pixmap.Filter.NearestNeighbour);
	Texture tex = new Texture(tmppixmap);
	tmppixmap.dispose();
	
	Image dialog_bg = new Image(tex);
	dialog_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

	Image closebg = new Image(gtexture.card_info_bg);
	closebg.setPosition((CAMERA_WIDTH - closebg.getWidth()) / 2, CAMERA_HEIGHT / 2 - closebg.getHeight() / 2);

	
	//Cancel button
	final Image cancelbtn = new Image(gtexture.card_info_cancel_button);
	float temp_x = (CAMERA_WIDTH - closebg.getWidth()) / 2;
	float temp_y = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	cancelbtn.setPosition(CAMERA_WIDTH - temp_x - cancelbtn.getWidth(), temp_y + closebg.getHeight() - cancelbtn.getHeight());

	float initaly = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	float offset = aspectRatio * 60;
	// selection is one-based here, while the name and card texture lookups use selection-1.
	InfantryInfo tmpinfo = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(selection));
	
	/**
	 * Change the label based on selection
	 */
	String playername = util.getInfantName(selection-1);

	Label name = new Label(playername, gtexture.stylebig_withborder);
	name.setSize(closebg.getWidth(), closebg.getHeight() / 8);
	name.setPosition(0, temp_y + closebg.getHeight() - closebg.getHeight() / 9);
	name.setAlignment(Align.center);
	name.setColor(0.95f, 0.71f, 0.08f, 1);

	//card image
	Image img = new Image(gtexture.card[selection-1]);

	img.setPosition(offset, closebg.getHeight() + initaly - img.getHeight() * 3 / 2);

	// XP needed for the next level doubles each level: level 0 needs 10 and level 2 needs 40.
	double xplevel = 10.0 * Math.pow(2, tmpinfo.getxpLevel());
	// Both values are numbers, so they are added before the separator is joined. With 6 XP and 4
	// available at level 2 the label reads "10 / 40".
	String xptext = tmpinfo.getXP() + tmpinfo.getAvailableXp() + " / " + (int) xplevel;
	/**
	 * xp bar based on level
	 */

	Image xpbar = (upgrade) ? new Image(gtexture.green_fill) : new Image(gtexture.blue_fill);
	Image xpbarbg = new Image(gtexture.cards_xp_base);
	Label xplabel = new Label(xptext, gtexture.style);
	if (upgrade == true) {
		xpbar.setScale(1, 1);
	} else {
		// Bar fill is the fraction of XP toward the next level. 20 of 40 gives a half-width bar.
		// The upgrade view always shows it full.
		xpbar.setScale((float) (tmpinfo.getXP() / xplevel), 1);
	}
	xpbarbg.setPosition((img.getWidth() - xpbarbg.getWidth()) / 2 + offset, closebg.getHeight() + initaly - img.getHeight() * 3 / 2 - xpbarbg.getHeight() - aspectRatio * 5);
	xpbar.setPosition(xpbarbg.getX(), xpbarbg.getY());
	xplabel.setPosition(xpbarbg.getX(), xpbarbg.getY());
	xplabel.setSize(xpbarbg.getWidth(), xpbarbg.getHeight());
	xplabel.setAlignment(Align.center);
	

	//Level title related

	Image lvl_rec = new Image(gtexture.card_info_title_rec);
	lvl_rec.setPosition(CAMERA_WIDTH - lvl_rec.getWidth() - offset, closebg.getHeight() + initaly - img.getHeight());

	// Label for the current card level
	String lvl = "Level " + (tmpinfo.getxpLevel()+1);
	Label playerlevel = new Label(lvl, gtexture.titlestyle);
	playerlevel.setPosition(CAMERA_WIDTH - lvl_rec.getWidth() - offset, closebg.getHeight() + initaly - img.getHeight());
	playerlevel.setSize(lvl_rec.getWidth(), lvl_rec.getHeight());
	playerlevel.setAlignment(Align.center);

	
	//Card spec info 
	Image cardinfo_rect = new Image(gtexture.card_info_rect);
	cardinfo_rect.setPosition(CAMERA_WIDTH / 2 - cardinfo_rect.getWidth() / 2, initaly + closebg.getHeight() / 2);

	Group info = new Group();
	Group[] rect = new Group[4];
	// Only the first two stats (hitpoint and damage) get an upgrade shine, so this array has two
	// slots. The count==0||count==1 guard below must stay in step with it.
	Image[] pow_status_bg = new Image[2];
	Image[] pow_status_shine = new Image[4];
	Image[] pow_status_icon = new Image[4];
	Label[] pow_name = new Label[4];
	Label[] pow_value = new Label[4];
	Label[] pow_value_in = new Label[4];

	//Needed to pick the right number for each type of card
	int count = 0;
	String powname = tmpinfo.getStrength() + "";
	
	// 2x2 grid: x picks the row, y the column, and count runs 0..3 across the grid in row order.
	for (int x = 0; x < 2; x++) {
		for (int y = 0; y < 2; y++) {
			
			float xx = 0;
			if (y == 0) {
				xx = aspectRatio * 60;
			} else {
				xx = CAMERA_WIDTH - offset - gtexture.card_info_text_bg_dark.getWidth();
			}
			float yy = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2 - gtexture.card_info_text_bg_dark.getHeight() * x - (x + 1) * 15 * aspectRatio;
			String powname_in = "";
			String powtitle = "hitpoint";
			switch (count) {
			case 0:
				pow_status_bg[count] = new Image(gtexture.prompt_white_shine);
				pow_status_icon[count] = new Image(gtexture.card_info_icon);
				powname = tmpinfo.getStrength() + "";
				// Preview of the 25% gain applied on upgrade, truncated to int.
				powname_in = "+" + ((int) (tmpinfo.getStrength() * 0.25f)) + "";
				if (upgrade == true) {
					pow_status_shine[count] = new Image(gtexture.prompt_green_label);
				} else
					pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				powtitle = "hitpoint";
				break;
			case 1:
				if (upgrade == true) {
					pow_status_shine[count] = new Image(gtexture.prompt_green_label);
				} else
					pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);

				pow_status_bg[count] = new Image(gtexture.prompt_white_shine);
				pow_status_icon[count] = new Image(gtexture.card_info_icon1);
				float tmppow = tmpinfo.getDamage();
				powname = tmppow + "";
				powname_in = "+" + ((int) (tmppow * 0.25f)) + "";
				powtitle = "damage";
				break;
			case 2:
				pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				pow_status_icon[count] = new Image(gtexture.card_info_icon2);
				powname = tmpinfo.getRestart() + "sec";
				powname_in="";
				powtitle = "restart";
				break;
			case 3:
				pow_status_icon[count] = new Image(gtexture.card_info_icon3);
				pow_status_shine[count] = new Image(gtexture.card_info_text_bg_dark);
				powname = tmpinfo.getRadius() + "";
				powname_in="";
				powtitle = "Radius";
				break;
			}

			rect[count] = new Group();
			pow_status_shine[count].setPosition(xx, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight());

			rect[count].addActor(pow_status_shine[count]);
			if(count==0||count==1){
				pow_status_bg[count].setPosition(xx, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight());
				setUpgradeBarAnimation(pow_status_bg[count], gtexture.prompt_green_label.getWidth(), 0);
				
				rect[count].addActor(pow_status_bg[count]);
				if (upgrade == true) {
					pow_status_bg[count].setVisible(true);
				} else
				  pow_status_bg[count].setVisible(false);
			}

			pow_status_icon[count].setPosition(xx + 5 * aspectRatio, yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
			rect[count].addActor(pow_status_icon[count]);

			pow_name[count] = new Label(powtitle, gtexture.stylewithoutshadow_no_border);
			pow_value[count] = new Label(powname, gtexture.stylewithoutshadow);
			pow_name[count].setColor(0.2f, 0.2f, 0.2f, 1);
			pow_name[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + pow_status_shine[count].getHeight() / 2);
			pow_value[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
			rect[count].addActor(pow_name[count]);
			rect[count].addActor(pow_value[count]);
			
			if (upgrade == true) {
				pow_value_in[count] = new Label("" + powname_in, gtexture.btnstyle);
				BitmapFont font = gtexture.style.font;
				// Places the "+n" label after the value text, estimating its width as character
				// count times the font's x-height.
				pow_value_in[count].setPosition(xx + 15 * aspectRatio + pow_status_icon[count].getWidth() + powname.length()*font.getXHeight(), yy + closebg.getHeight() / 2 - cardinfo_rect.getHeight() - pow_status_shine[count].getHeight() + (pow_status_shine[count].getHeight() / 2 - pow_status_icon[count].getHeight() / 2));
				rect[count].addActor(pow_value_in[count]);
			}
			
			info.addActor(rect[count]);
			count++;
		}
	}

	// g2 refers to the same group as g1.
	final Group g2 = g1;
	final float initail_yy = CAMERA_HEIGHT / 2 - closebg.getHeight() / 2;
	//XP Icon
	Image xpinfo = new Image(gtexture.xp);
	xpinfo.setPosition(CAMERA_WIDTH / 10,initail_yy + gtexture.btn_bg.getHeight() / 2);
	xpinfo.setOrigin(Align.center);

	// Reward and cost are looked up by the one-based next level.
	long xpval1 = util.getxponCardUpgrade(tmpinfo.getxpLevel()+1);
	Label xptext_update = new Label("" + xpval1, gtexture.styleprofile_smallwithborder);
	xptext_update.setPosition(xpinfo.getX() + xpinfo.getWidth() * 1.05f, xpinfo.getY());
	
	//Upgrade button for the dialog
	final Image btn_bg = new Image(gtexture.btn_bg);
	btn_bg.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, btn_bg.getHeight() / 2 + initail_yy );
	btn_bg.setOrigin(Align.center);

	final long xpval_gold = util.getUpgradeValue(tmpinfo.getxpLevel()+1);
	Image coin = new Image(gtexture.coin);
	coin.setPosition(CAMERA_WIDTH / 2 + btn_bg.getWidth() / 2 - coin.getWidth(), initail_yy + btn_bg.getHeight() / 2);
	coin.setScale(.7f);
	Label coin_value = new Label("" + xpval_gold, gtexture.btnstyle);
	coin_value.setSize(btn_bg.getWidth(), gtexture.btnstyle.font.getCapHeight());
	coin_value.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, btn_bg.getHeight() / 2 + initail_yy + coin.getHeight()*.3f);
	coin_value.setAlignment(Align.center);
	coin_value.setOrigin(Align.center);

	final Label upgrade_label = new Label("Upgrade", gtexture.btnstyle);
	upgrade_label.setSize(btn_bg.getWidth(), btn_bg.getHeight());
	upgrade_label.setPosition(CAMERA_WIDTH / 2 - btn_bg.getWidth() / 2, initail_yy + btn_bg.getHeight() / 2 + coin.getHeight()*.3f);
	upgrade_label.setAlignment(Align.center);
	upgrade_label.setOrigin(Align.center);
	final InfantryInfo currentinfo = tmpinfo;
	

	
	/**
	 * Add listener for cancel and close action
	 */
	cancelbtn.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			g1.addAction(Actions.removeActor());
			soundasset.prompt_close.play();
			super.touchUp(event, x, y, pointer, button);
		}

		// Returning true claims the touch so touchUp is delivered.
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	});

	dialog_bg.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			g1.addAction(Actions.removeActor());
			soundasset.prompt_close.play();
			super.touchUp(event, x, y, pointer, button);
		}

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	});
	// The listener sits on the label, which is sized to the button and added after it, so taps on
	// the button area reach it.
	upgrade_label.addListener(new InputListener() {
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Undoes the press scale set in touchDown.
			btn_bg.setScale(1);
			upgrade_label.setScale(1);
			// Copy taken before any change. It is passed as the old value to the save call and to
			// the delayed upgrade animation.
			final InfantryInfo temp = new InfantryInfo(currentinfo);
			// The coin check is repeated at tap time; the red text added below only warns and does
			// not block the tap.
			if (xpval_gold <= gameinf.coin) {
				int currentLevel = currentinfo.getxpLevel();
				currentLevel += 1;
				// XP needed for the new level, using the same 10 * 2^level rule as the bar. For
				// example, going from level 1 to 2 needs 40.
				double xprequiredforLvl = 10.0 * Math.pow(2, currentLevel);
				double xparequired = (double)currentinfo.getAvailableXp();
				// Moves banked XP into the card's XP, capped at the requirement. With 50 available
				// and 40 needed, XP becomes 40 and 10 stays available. With 30 available, XP
				// becomes 30 and available becomes 0.
				if(xparequired>=xprequiredforLvl)
				{
					currentinfo.setXP((int)xprequiredforLvl);
					currentinfo.setAvailableXp((int)(xparequired-xprequiredforLvl));
				}
				else{
					currentinfo.setXP((int)xparequired);
					currentinfo.setAvailableXp((int)0);
				}
				try{
				// currentLevel is already incremented and shown one-based, so 1, 3 and 5 mean the
				// card just reached displayed Level 2, 4 and 6. The achievement fires only when
				// this upgrade makes the count exactly 3, 5 or 8.
				if(currentLevel==1){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel2() ;
					if(numberofdecksbeforeadding + 1 == 3){
						unlockachievement.unlockAcheievementtakeittothenext(api, 1);
					}				
				db.setCurrentOfCardsToLevel2(numberofdecksbeforeadding + 1);
				}
				else if(currentLevel==3){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel4() ;
					if(numberofdecksbeforeadding + 1 == 5){
						unlockachievement.unlockAcheievementtakeittothenext(api, 2);
					}				
				db.setCurrentOfCardsToLevel4(numberofdecksbeforeadding + 1);	
				}
				else if(currentLevel==5){
					int numberofdecksbeforeadding = db.getNumberOfCardsToLevel6() ;
					if(numberofdecksbeforeadding + 1 == 8){
						unlockachievement.unlockAcheievementtakeittothenext(api, 3);
					}				
				db.setCurrentOfCardsToLevel6(numberofdecksbeforeadding + 1);
				}
				}
				catch(Exception e ){
					
				}
				
				currentinfo.setxpLevel(currentLevel);
				
				float predamage = currentinfo.getDamage();
				float prehit = currentinfo.getStrength();
				// Each stat grows by 25%, truncated to int. For example, 110 becomes 137 because
				// 137.5 is cut down.
				currentinfo.setDamage((int) (predamage+predamage * .25f));
				currentinfo.setStrength((int) (prehit+ .25f * prehit));
				io.updateInfantrycontent(temp, api, currentinfo);
				updateDeck(currentinfo);
				updateAllCards(currentinfo);
				// Delayed by 0.2 s so the card animation starts after the dialog begins closing.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						setUpgradeCard(temp, currentinfo, xpval1);
					}
				}, 0.2f);

				// Snapshot of the game info before the coin deduction, passed as the old value
				// alongside the new one.
				final GameInfo temp_game_info = new GameInfo(gameinf);
				gameinf.coin -= xpval_gold;
				io.updateGameInfocontent(temp_game_info, api, gameinf);
				current_coin = gameinf.coin;
				updateCoinValue(current_coin);

				addxpNow((int) xpval1);
				g2.addAction(Actions.removeActor());

			} else {
				ShowMovingText("Not enough coins");
				soundasset.prompt_close.play();
				g2.addAction(Actions.removeActor());
			}
			// Runs after both the affordable and the unaffordable path.
			resetCardsVisibility();
			if (switching_start) {
				switching_start = false;
				scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
				resetChangeCardPosition();
			}
		}

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Press feedback; reset to 1 on release.
			btn_bg.setScale(1.05f);
			upgrade_label.setScale(1.05f);
			return true;
		}
	});

	g1.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	g1.addActor(dialog_bg);
	g1.addActor(closebg);
	g1.addActor(name);
	g1.addActor(cancelbtn);
	g1.addActor(img);
	g1.addActor(xpbarbg);
	g1.addActor(xpbar);
	g1.addActor(xplabel);
	g1.addActor(lvl_rec);
	g1.addActor(cardinfo_rect);
	g1.addActor(playerlevel);

	g1.addActor(info);
	
	// The XP reward is shown only when there is one.
	if(xpval1>0)
	{
		g1.addActor(xptext_update);
		g1.addActor(xpinfo);
	}
	// The upgrade button is hidden once the stored level reaches 9, so Level 10 is the last level
	// reachable by upgrade.
	if (upgrade == true&&tmpinfo.getxpLevel()+1<10) {
		g1.addActor(btn_bg);
		g1.addActor(coin_value);
		g1.addActor(coin);
		g1.addActor(upgrade_label);
		// Unaffordable costs are shown in red, but the button stays active.
		if(xpval_gold>gameinf.coin)
		{
			coin_value.setColor(Color.RED);
			upgrade_label.setColor(Color.RED);
		}
	}

	g1.setOrigin(Align.center);
	// The dialog pops in from 10% scale to full size over 0.3 s with a swing ease.
	g1.setScale(0.1f);
	stage.addActor(g1);

	ScaleToAction scale = new ScaleToAction();
	scale.setDuration(0.3f);
	scale.setInterpolation(Interpolation.swing);
	scale.setScale(1.0f);
	g1.addAction(scale);
	return g1;
}


	/**
	 * A press first puts any raised card back in place. The release then plays the tap sound and
	 * opens the info dialog for slot pos.
	 */
	public void setUpgradeListener(final Label lab, final int pos) {

		lab.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				resetCardsVisibility();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {


				Log.log("info :"+pos);
				soundasset.tap.play();
				createInfoDialog(pos, true);
			}
		});
	}

	/**
	 * A release slides the deck and parent groups down to make room for the change-card panel.
	 * This happens only when updateChangeCardList accepts the slot.
	 */
	public void setChangeListener(final Label lab,
								  final SlotInfo slot) {

		lab.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {

				// Any earlier change-card scroll pane is removed first, so only one list is ever
				// attached.
				if (scroll_changeCard != null)
					scroll_changeCard.addAction(Actions.removeActor());
				container_change_card.setVisible(false);
				changeCard.setVisible(true);
				MoveToAction moveDeck = new MoveToAction();

				moveDeck.setPosition(
						0,
						deck_group.getY()	- changeCard.getHeight()+  gtexture.btn_bg.getHeight());
				moveDeck.setDuration(0.3f);
				MoveToAction moveparent = new MoveToAction();
				moveparent.setPosition(
						0,
						parent_group.getY() -  changeCard.getHeight()+  gtexture.btn_bg.getHeight());
				moveparent.setDuration(0.3f);
				MoveToAction moveCard = new MoveToAction();
				moveCard.setPosition(
						0,
						changeCard.getY()  -   gtexture.title_bg.getHeight());
				moveCard.setDuration(0.3f);


				if (updateChangeCardList(slot.getPos_slot())) {
					deck_group.addAction(moveDeck);
					parent_group.addAction(moveparent);

					changeCard.addAction(moveCard);
					// The 0.4 s delay is longer than the 0.3 s moves above, so the list appears
					// and scrolls only after the groups have settled.
					Timer.schedule(new Timer.Task() {

						@Override
						public void run() {
							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									switching_start = true;
									deckclicked = slot.getPos_slot();

									container_change_card.setVisible(true);
									scroll.scrollTo(0, deck_group.getHeight()+ parent_group.getHeight(), scroll.getWidth(),
											scroll.getHeight());

								}
							};
							Gdx.app.postRunnable(runnable);
						}
					}, 0.4f);
				}
			}

		});
	}

	/**
	 * Returns every raised card (z-index 10) to rest. It slides the child named after the card's
	 * index back above its progress bar, hides the selection highlight and eases the group back to
	 * scale 1. The group, arrowImage, progress_bg and selected_bg arrays must have at least
	 * gtexture.card.length entries.
	 */
	private void resetCardsVisibility() {
		for (int i = 0; i < gtexture.card.length; i++) {
			// getZIndex gives -1 when the actor has no parent, so detached groups are skipped.
			if (group[i].getZIndex() == -1)
				continue;
			if (group[i].getZIndex() == 10) {
				SnapshotArray<Actor> actor = group[i].getChildren();
				for (int j = 0; j < actor.size; j++) {
					String name = actor.get(j).getName();
					if (name != null && name.equals(String.valueOf(i))) {
						MoveToAction action = new MoveToAction();
						action.setPosition(0, progress_bg[i].getY()
								+ arrowImage[i].getHeight());
						action.setDuration(0.2f);

						actor.get(j).addAction(action);
						selected_bg[i].setVisible(false);

						ScaleToAction scaleToAction = new ScaleToAction();
						scaleToAction.setScale(1f);
						scaleToAction.setDuration(0.5f);
						scaleToAction.setInterpolation(Interpolation.swingOut);
						group[i].addAction(scaleToAction);
						break;
					}
				}
			}
			index++;
		}

	}
	/**
	 * Returning true claims the touch, so the image receives the rest of the gesture and other
	 * actors do not.
	 */
	public void setInputListener(final int id,  Image img) {
		img.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {

				return true;

			}
		});
	}

	/**
	 * Builds the full-screen upgrade overlay. The XP bar counts down from the old level's total,
	 * and the card then shows its new level and stat gains. A tap on the title closes the overlay
	 * only after the damage count has finished.
	 */
	private void setUpgradeCard(InfantryInfo infoOld, InfantryInfo infoNew, long val) {
		// Stays false until the damage count ends, so earlier taps on the title do nothing.
		skip = false;


		final Group openCard = new Group();
		openCard.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		openCard.setName("cards_open");


		// XP needed at a level is 10 * 2^level. For example, level 3 gives 80.
		final double nextLevelxp = 10 *(Math.pow(2, infoNew.getxpLevel()));

		Image back_bg = new Image(gtexture.menu_bg);
		back_bg.setPosition(0, 0);
		back_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		openCard.addActor(back_bg);

		Image title_bg = new Image(gtexture.open_card_bg);
		title_bg.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
		title_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());

		openCard.addActor(title_bg);

		// Card textures are indexed from zero by typeofinfant - 1, while valInfant below is
		// indexed by typeofinfant itself. The type must therefore be at least 1 and no greater
		// than card.length.
		final Texture card_image = gtexture.card[infoOld.getTypeofinfant() - 1];

		final Image cardimg = new Image(card_image);
		cardimg.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2);
		cardimg.setOrigin(Align.center);
		// Starting at zero width, the card opens horizontally when scl4 brings it to 1.
		cardimg.setScale(0, 1);

		Texture shine = gtexture.white_shine_card;

		final Image shimmer = new Image(shine);
		shimmer.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2);
		shimmer.setOrigin(Align.center);

		Color color = shimmer.getColor();
		// The shimmer starts fully transparent and fades in on the first countdown tick.
		shimmer.setColor(color.r, color.g, color.b, 0);


		final Image bar_xp = new Image(gtexture.cards_xp_base);
		bar_xp.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		bar_xp.setOrigin(Align.center);

		openCard.addActor(bar_xp);

		//get fill image
		final Image progress = new Image(gtexture.blue_fill);
		progress.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		progress.setOrigin(Align.center);
		
		openCard.addActor(progress);
		
		final double levelxp = (Math.pow(2, infoOld.getxpLevel()) * 10);
		// The label starts full, as "40/40" for level 2, and counts down to zero.
		final Label xptext = new Label((int) levelxp + "/" + (int) levelxp, gtexture.btnstyle);
		xptext.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				(CAMERA_HEIGHT + card_image.getHeight() * 2) / 2
						+ card_image.getHeight() * 1.5f);
		xptext.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());

		xptext.setAlignment(Align.center);
		openCard.addActor(xptext);

		final float hpold = infoOld.getStrength();
		final float hpnew = infoNew.getStrength();

		final float damageOld = infoOld.getDamage();
		final float damageNew = infoNew.getDamage();

		final float radiusOld = infoOld.getRadius();
		final float radiusNew = infoNew.getRadius();


		final Label cardname = new Label(valInfant[infoOld.getTypeofinfant()].toString(), gtexture.stylebig);
		cardname.setPosition((CAMERA_WIDTH - card_image.getWidth()) / 2,
				bar_xp.getY()+ 2 * bar_xp.getHeight());
		cardname.setAlignment(Align.center);
		cardname.setSize(progress.getWidth(),
				progress.getHeight());

		openCard.addActor(cardname);

		final Label damage = new Label("Damage:", gtexture.btnstyle);
		damage.setPosition(
				CAMERA_WIDTH ,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2);
		openCard.addActor(damage);

		final Label damageText = new Label(damageOld + "      ", gtexture.stylebig);
		damageText.setPosition(
				CAMERA_WIDTH,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2 - aspectRatio * 30);
		openCard.addActor(damageText);

		final Label hp = new Label("Hitpoint:", gtexture.btnstyle);
		hp.setPosition(CAMERA_WIDTH ,
				damageText.getY() - aspectRatio * 45);
		openCard.addActor(hp);


		final Label hpText = new Label(hpold + "      ", gtexture.stylebig);
		hpText.setPosition(CAMERA_WIDTH ,
				hp.getY() - aspectRatio * 30);
		openCard.addActor(hpText);

		final Label radius = new Label("Radius:", gtexture.style);
		radius.setPosition(CAMERA_WIDTH ,
				hpText.getY() - 45 * aspectRatio);
		openCard.addActor(radius);

		final Label radiusText = new Label(radiusOld + "      ", gtexture.stylebig);
		radiusText.setPosition(CAMERA_WIDTH,
				radius.getY() - aspectRatio * 30);
		openCard.addActor(radiusText);


		final Label damagediff = new Label("   +" + (damageNew - damageOld), gtexture.stylebig);
		damagediff.setPosition(CAMERA_WIDTH,
				(CAMERA_HEIGHT - card_image.getHeight()) / 2 - aspectRatio * 30);
		damagediff.setColor(0.48F, 0.98F, 0.00F, 1.0f);

		openCard.addActor(damagediff);


		final Label hpdiff = new Label("   +" + (hpnew - hpold), gtexture.stylebig);
		hpdiff.setPosition(CAMERA_WIDTH,
				hp.getY() - 30 * aspectRatio);
		hpdiff.setColor(0.48F, 0.98F, 0.00F, 1.0f);

		openCard.addActor(hpdiff);


		damage.setVisible(false);
		hp.setVisible(false);
		radius.setVisible(false);
		damageText.setVisible(false);
		hpText.setVisible(false);
		radiusText.setVisible(false);
		damagediff.setVisible(false);
		hpdiff.setVisible(false);


		ScaleToAction scl1 = new ScaleToAction();
		scl1.setScale(1.5f);
		scl1.setDuration(1.2f);
		scl1.setInterpolation(Interpolation.bounce);
		bar_xp.addAction(scl1);

		ScaleToAction scl2 = new ScaleToAction();
		scl2.setScale(1.5f);
		scl2.setDuration(1.2f);
		scl2.setInterpolation(Interpolation.bounce);
		progress.addAction(scl2);


		ScaleToAction scl3 = new ScaleToAction();
		scl3.setScale(1.5f);
		scl3.setDuration(1.2f);
		scl3.setInterpolation(Interpolation.bounce);
		xptext.addAction(scl3);


		ScaleToAction scl4 = new ScaleToAction();
		scl4.setScale(1, 1);
		scl4.setDuration(0.5f);
		scl4.setInterpolation(Interpolation.swing);
		cardimg.addAction(scl4);


		openCard.addActor(cardimg);
		openCard.addActor(shimmer);

		// xpLevel counts from zero, so level 0 is shown as "Level:1".
		final Label cardLevel = new Label("Level:" + (infoOld.getxpLevel() + 1), gtexture.btnstyle);
		cardLevel.setPosition(cardimg.getX(), cardimg.getY() + 5 * aspectRatio);
		cardLevel.setAlignment(Align.center);
		cardLevel.setSize(cardimg.getWidth(), bar_xp.getHeight());

		openCard.addActor(cardLevel);


		final AlphaAction action = new AlphaAction();
		action.setAlpha(1f);
		action.setDuration(1.5f);

		final SequenceAction seq = new SequenceAction();

		ScaleToAction bigger = new ScaleToAction();
		bigger.setScale(1.15f);
		bigger.setDuration(0.2f);
		bigger.setInterpolation(Interpolation.swing);

		ScaleToAction smaller = new ScaleToAction();
		smaller.setScale(1);
		smaller.setDuration(0.2f);
		smaller.setInterpolation(Interpolation.swing);

		seq.addAction(bigger);
		seq.addAction(smaller);


		Timer.Task task = new Timer.Task() {
			int lvl = (int) levelxp;
			// The fill loses 1.5 / levelxp of scale per tick. The bar has reached scale 1.5 by the
			// time the task first runs at 1.5 s, so after levelxp ticks it reaches 0.
			float div = ((float) (1.5 / levelxp));

			@Override
			public void run() {
				// The fade is added only once, not on every tick.
				if(shimmer.getActions().size==0)
					shimmer.addAction(action);

				if (lvl != 0) {
					// A left origin keeps the bar's left edge fixed while it shrinks.
					progress.setOrigin(Align.left);
					xptext.setText((--lvl) + "/" + (int) levelxp);
					// Scaling the bar to 1.5 about its centre moves its left edge out by a quarter
					// of its width. For example, a width of 200 moves the edge 50 to the left.
					progress.setX((bar_xp.getX()  - bar_xp.getWidth()* .25f));
					progress.setScale(progress.getScaleX() - div, 1.5f);

					soundasset.count_card.play();

				}
				else {
					// The countdown is done: show the new level, reset the XP text, bounce the
					// card, start the stat count-up and the particle effect, then stop this task.
					cardLevel.setText("Level:"+(infoNew.getxpLevel()+1));
					xptext.setText("0/" + (int) nextLevelxp);

					shimmer.setVisible(false);

					cardimg.addAction(seq);
					startAnimating(damageText, hpText,
							radiusText,
							damage,
							hp, radius,
							hpold, hpnew, damageOld,
							damageNew, radiusOld, radiusNew,
							(CAMERA_WIDTH  - card_image.getWidth()) / 2,
							damagediff, hpdiff
					);
					gtexture.effect.start();

					this.cancel();
				}

			}
		};

		// levelxp ticks at 1.5 / levelxp seconds each make the countdown last about 1.5 s at any
		// level. For example, level 2 gives 40 ticks of 0.0375 s.
		Timer.schedule(task, 1.5f, (float) (1.5 / levelxp));

		// The particle effect is centred on the card.
		gtexture.effect.setPosition(cardimg.getX() + cardimg.getWidth() / 2,
				cardimg.getY() + cardimg.getHeight() / 2);

		soundasset.card_upgrade.play();

		title_bg.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				return true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				// skip is set only when the damage count finishes. The tap then removes the
				// overlay, adds the progress and moves on to the change-card tutorial step.
				if(skip) {
					skip = false;

					openCard.addAction(Actions.removeActor());
					addProgressBy((int)val);
					setChangeCardTutorial();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});


		stage.addActor(openCard);


	}
	/**this f(x) starts animating the stat texts and then lets a tap on the title continue**/
	private void startAnimating(final Label damageText, final Label hpText,
								final Label radiusText, final Label damage, final Label hp, final Label radius, final float hpold, final float hpnew, final float damageOld,
								final float damageNew, final float radiusOld, final float radiusnew, final float pos, final Label damageDiff, final Label hpDiff){
		// The count-up tasks step by exactly 1 until the remaining amount reaches exactly zero.
		// The differences are expected to be positive whole numbers.
		final float diffhp = hpnew - hpold;
		final float diffdamage = damageNew - damageOld;


		MoveToAction movetoDamage = new MoveToAction();
		movetoDamage.setDuration(0.3f);
		movetoDamage.setPosition(pos, damage.getY());
		movetoDamage.setInterpolation(Interpolation.bounce);
		damage.addAction(movetoDamage);
		damage.setVisible(true);

		final MoveToAction movetotext_damage = new MoveToAction();
		movetotext_damage.setDuration(0.2f);
		movetotext_damage.setPosition(pos, damageText.getY());
		movetotext_damage.setInterpolation(Interpolation.bounce);

		final MoveToAction movetotext_1 = new MoveToAction();
		movetotext_1.setDuration(0.2f);
		movetotext_1.setPosition(pos, hp.getY());
		movetotext_1.setInterpolation(Interpolation.bounce);

		final MoveToAction movetohp = new MoveToAction();
		movetohp.setDuration(0.2f);
		movetohp.setPosition(pos, hpText.getY());
		movetohp.setInterpolation(Interpolation.bounce);

		if (!(diffdamage >= 50) && (!(diffdamage > 50) || !(diffdamage <= 100))
				&& (!(diffdamage > 100) || !(diffdamage <= 200))) {
			int order = diffdamage > 200 ? 1 : diffdamage == 200 ? 0 : -1;
		}

		Timer.Task calldamage = new Timer.Task() {

			float incr = diffdamage;
			float newval = damageOld;

			@Override
			public void run() {

				// The first tick only shows the value and slides it in, and counting starts on the
				// next tick.
				if (!damageText.isVisible()){
					damageText.addAction(movetotext_damage);
					damageText.setVisible(true);
				}else if(incr!=0){
					damageText.setText(""+ (newval+=1));
					soundasset.count_card.play();
					incr-=1;
				} else {
					damageText.setText(newval+" ");
					// The "+diff" label goes to the right of the value, at about 15 * aspectRatio
					// per character.
					damageDiff.setX(damageText.getX()+damageText.getText().length*15*aspectRatio);
					damageDiff.setVisible(true);
					hp.setVisible(true);
					hp.addAction(movetotext_1);
					// From here on, a tap on the title may close the overlay.
					skip = true;
					this.cancel();
				}

			}
		};
		/**counts the damage up by one per step, so the whole count takes about 0.9 seconds**/
    	Timer.schedule(calldamage, 0.5f, 0.9f / diffdamage);

		//Hitpoint animation time
		Timer.Task callhp = new Timer.Task() {

			float incr = diffhp;
			float newval = hpold;

			@Override
			public void run() {

				// As with damage, the first tick only reveals and slides in the value.
				if (!hpText.isVisible() ){

					hpText.addAction(movetohp);
					hpText.setVisible(true);
				}else if(incr!=0){

					hpText.setText(""+ (newval+=1));
					soundasset.count_card.play();
					incr-=1;
				} else {
					hpText.setText(newval+" ");
					hpDiff.setX(hpText.getX()+hpText.getText().length*15*aspectRatio);
					hpDiff.setVisible(true);
					this.cancel();
				}

			}
		};
		/**counts the hitpoints up by one per step, so the whole count takes about 0.9 seconds**/
		Timer.schedule(callhp, 2f, 0.9f / diffhp);
		
	}
    /**
     * Builds the four deck slots from slotAvailable[0..3] in a 2x2 grid, wraps them with
     * parent_group and the power-up cards in a vertical scroll, and adds it all to Screen1. group_
     * and selected_card_base_deck are not allocated here, so both need at least four entries
     * before this runs, and parent_group and Screen1 must already exist.
     */
    private void CreateDeckCard()
    {
        Image card[] = new Image[4];
        Image card_glow[] = new Image[4];
        Image arrow[] = new Image[4];
        Image card_level_info[] = new Image[4];

        Label lbl_level[] = new Label[4];
        Label lbl_xp[] = new Label[4];
        Image card_upgrade_btn[] = new Image[4];
        Label upgrade_btn_text[] = new Label[4];
        Image progress_base_image[] = new Image[4];
        Image progress_image[] = new Image[4];
        Image shine_image[] = new Image[4];
        Image change_upgrade_btn[] = new Image[4];
        Label change_upgrade_btn_text[] = new Label[4];
        float deck_height;
        // Title bar plus two rows of card and arrow, plus the three 5*aspectRatio gaps used by the
        // rows below (5 + 10 = 15).
        deck_height = gtexture.title_bg.getHeight() + gtexture.card[0].getHeight()*2 + gtexture.green_arrow.getHeight() * 2 + (15 * aspectRatio);
        deck_group.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, deck_height);
        Log.log("deck height :"+deck_height);
        Image deck_title = new Image(gtexture.deck_cards_title);
        // Centres the title horizontally and inside the title bar at the top of the deck.
        deck_title.setPosition((CAMERA_WIDTH - deck_title.getWidth()) / 2, deck_height - gtexture.title_bg.getHeight() + (gtexture.title_bg.getHeight() - deck_title.getHeight()) / 2);

        Image deck_title_bg = new Image(gtexture.title_bg);
        deck_title_bg.setPosition(0, deck_height - deck_title_bg.getHeight());
        deck_group.addActor(deck_title_bg);
        deck_group.addActor(deck_title);

        // Half the width difference, so the wider selection base centres on the card.
        float xforselectedcard = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        int ij = 0;

        //card creation in the deck
        for(int i = 0; i < 2;i++){
        // j counts down, so ij runs top-left 0, bottom-left 1, top-right 2, bottom-right 3; slot
        // names and listeners depend on that order.
        for(int j = 1; j >=0;j--){

            // slot_infan is used both as the card level (card[level-1]) and as the id suffix for
            // "infant"+n; 0 marks a locked slot.
            int level = (slotAvailable[ij].getSlot_infan() > 0) ? slotAvailable[ij].getSlot_infan() : 0;
            //0 slot shows level with 0
            String infoID = "";
            double maxexp;
            float xyz_for_deck_cards=60*aspectRatio;
            group_[ij] = new Group();
            Log.log("x of deck :" + (xyz_for_deck_cards - (CAMERA_WIDTH - xyz_for_deck_cards - gtexture.card[0].getWidth()) * i));
            // Left column x is the 60*aspectRatio margin, and the right column mirrors it. With
            // width 480, aspectRatio 1.5 and card width 120, that gives x 90 and 270, so the right
            // card ends at 390, 90 from the edge. For y, the bottom row (j=0) sits at
            // 5*aspectRatio and the top row at cardH + 10*aspectRatio + arrowH.
            group_[ij].setPosition(xyz_for_deck_cards+i*(CAMERA_WIDTH - 2*xyz_for_deck_cards - gtexture.card[0].getWidth()), (gtexture.card[0].getHeight()) * j + (j + 1)*5 * aspectRatio + gtexture.green_arrow.getHeight() * j);
            group_[ij].setSize(gtexture.card[0].getWidth() , gtexture.card[0].getHeight() + gtexture.blue_arrow.getHeight());
             group_[ij].setName("deck_slot"+ij);
            Group lowerpart=new Group();
            if (slotAvailable[ij].getSlot_infan() > 0)
            {
                infoID = "infant" + (slotAvailable[ij].getSlot_infan());
                InfantryInfo chI = (InfantryInfo) chInfo.getInfoMap().get(infoID);

                card[ij] = new Image(gtexture.card[level-1]);
                // Glow colour follows the column: green on the left, blue on the right.
                if(i==0)
                    card_glow[ij] = new Image(gtexture.green_glow);
                else if(i==1)
                card_glow[ij] = new Image(gtexture.blue_glow);
                else if(i==2)
                card_glow[ij] = new Image(gtexture.pink_glow);

                progress_base_image[ij] = new Image(gtexture.cards_xp_base);

                // Max XP doubles per level: xpLevel 0 gives 10 and xpLevel 2 gives 40. The label
                // shows xpLevel+1.
                maxexp = 10 * Math.pow(2, (chI.getxpLevel()));

                // Info look only when nothing is waiting to be added and XP is below max; a full
                // bar or pending XP gets the pulsing upgrade look.
                if (chI.available_xp == 0 && chI.getXP() != maxexp)
                {
                    arrow[ij] = new Image(gtexture.blue_arrow);
                    upgrade_btn_text[ij] = new Label("Info", gtexture.btnstyle);
                    progress_image[ij] = new Image(gtexture.blue_fill);
                    shine_image[ij] = new Image(gtexture.shine);
                    shine_image[ij].setVisible(false);

                }
                else
                {
                    //upgrade available: green arrow pulses and the shine is visible
                    arrow[ij] = new Image(gtexture.green_arrow);
                    upgrade_btn_text[ij] = new Label("Upgrade", gtexture.btnstyle);
                    progress_image[ij] = new Image(gtexture.green_fill);
                    shine_image[ij] = new Image(gtexture.shine);
                    shine_image[ij].setVisible(true);
                    ScaleToAction scaleBig = new ScaleToAction();
                    scaleBig.setDuration(0.7f);
                    scaleBig.setInterpolation(Interpolation.sine);
                    scaleBig.setScale(1.1f);
                    ScaleToAction scalesmall = new ScaleToAction();
                    scalesmall.setScale(1);
                    scalesmall.setInterpolation(Interpolation.sine);
                    scalesmall.setDuration(0.7f);
                    SequenceAction scaling = new SequenceAction(scaleBig, scalesmall);
                    RepeatAction scale_rep = new RepeatAction();
                    scale_rep.setAction(scaling);
                    scale_rep.setCount(RepeatAction.FOREVER);
                    arrow[ij].addAction(scale_rep);
                }
                // The text counts pending XP but the bar does not. For example, XP 6 with 4
                // available at xpLevel 0 shows "10/10" while the bar is filled to 0.6.
                int xpinPresent = chI.getXP() + chI.getAvailableXp();
                int xpfilled = chI.getXP();
                progress_image[ij].setScaleY(1);
                progress_image[ij].setScaleX((float) (xpfilled / maxexp));
                lbl_xp[ij] = new Label(xpinPresent + "/" + (int) maxexp, gtexture.style);
                lbl_level[ij] = new Label("LEVEL " + (chI.getxpLevel()+1), gtexture.style);
                card_level_info[ij] = new Image(gtexture.card_level_info);
                selected_card_base_deck[ij] = new Image(gtexture.selected_card_bg);
                // Placed to cover the buttons after lowerpart slides down by two button heights on
                // selection.
                selected_card_base_deck[ij].setPosition(-xforselectedcard,-(2*gtexture.btn_bg.getHeight()-gtexture.green_arrow.getHeight()/2));
                selected_card_base_deck[ij].setVisible(false);
                 card_upgrade_btn[ij] = new Image(gtexture.btn_bg);

                progress_image[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                shine_image[ij].setPosition(arrow[ij].getWidth() / 2 - shine_image[ij].getWidth() * 0.2f, (progress_base_image[ij].getY()) + (progress_base_image[ij].getHeight() - shine_image[ij].getHeight()) / 2);
                progress_base_image[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                // Shine loop: sweep right by 0.78 of the bar width over 1.2 s while fading to half
                // alpha, then vanish almost at once and slide back during 0.4 s, forever.
                MoveToAction light_move=new MoveToAction();
                light_move.setPosition(shine_image[ij].getX()+progress_image[ij].getWidth()*0.78f, shine_image[ij].getY());
                light_move.setDuration(1.20f);
                light_move.setInterpolation(Interpolation.sine);
                AlphaAction alphaAction=new AlphaAction();
                alphaAction.setAlpha(0.5f);
                alphaAction.setInterpolation(Interpolation.fade);
                alphaAction.setDuration(0.1f);
                ParallelAction light_move_parallel=new ParallelAction();
                light_move_parallel.addAction(light_move);
                light_move_parallel.addAction(alphaAction);

                // The first alpha action is already inside light_move_parallel, so reusing the
                // local leaves it untouched.
                alphaAction=new AlphaAction();
                alphaAction.setAlpha(0);
                alphaAction.setDuration(0.01f);
                alphaAction.setInterpolation(Interpolation.fade);

                light_move=new MoveToAction();
                light_move.setInterpolation(Interpolation.circle);
                light_move.setPosition(shine_image[ij].getX()-card_lite_progress[i].getWidth()*0.2f,shine_image[ij].getY());
                light_move.setDuration(0.4f);

                ParallelAction light_move_back=new ParallelAction();
                light_move_back.addAction(light_move);
                light_move_back.addAction(alphaAction);

                SequenceAction back_sequence=new SequenceAction(light_move_parallel,light_move_back);
                RepeatAction repeat=new RepeatAction();
                repeat.setAction(back_sequence);
                repeat.setCount(RepeatAction.FOREVER);
                shine_image[ij].addAction(repeat);

                lbl_xp[ij].setSize(progress_base_image[ij].getWidth(), progress_base_image[ij].getHeight());
                lbl_xp[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                lbl_xp[ij].setAlignment(Align.center);

                card[ij].setPosition(0, gtexture.cards_xp_base.getHeight());
                // Offsets by half the size difference so the glow is centred on the card.
                card_glow[ij].setPosition(-(gtexture.green_glow.getWidth() - gtexture.card[0].getWidth()) / 2, gtexture.cards_xp_base.getHeight() - (gtexture.green_glow.getHeight() - gtexture.card[0].getHeight()) / 2);
                card_level_info[ij].setPosition((card[ij].getX() + 5 * aspectRatio), card[ij].getY() + 5 * aspectRatio);
                arrow[ij].setPosition(0, -arrow[ij].getHeight() * 0.1f);
                lbl_level[ij].setSize(card_level_info[ij].getWidth(), card_level_info[ij].getHeight());
                lbl_level[ij].setPosition(card_level_info[ij].getX(), card_level_info[ij].getY());
                lbl_level[ij].setAlignment(Align.center);


                float btn_x = (gtexture.card[0].getWidth() - card_upgrade_btn[ij].getWidth()) / 2;
                // Both buttons start inside the card's area. lowerpart is added before the card,
                // so they stay hidden behind it until a tap moves lowerpart down.
                card_upgrade_btn[ij].setPosition(0, (progress_base_image[ij].getY()) + arrow[ij].getHeight() + gtexture.btn_bg.getHeight());
                upgrade_btn_text[ij].setWidth(card_upgrade_btn[ij].getWidth());
                upgrade_btn_text[ij].setHeight(card_upgrade_btn[ij].getHeight());
                upgrade_btn_text[ij].setPosition(btn_x, card_upgrade_btn[ij].getY());
                upgrade_btn_text[ij].setAlignment(Align.center);

                change_upgrade_btn[ij] = new Image(gtexture.btn_bg);
                change_upgrade_btn[ij].setPosition(0, (progress_base_image[ij].getY()) + arrow[ij].getHeight());
                change_upgrade_btn_text[ij] = new Label("Change", gtexture.btnstyle);
                change_upgrade_btn_text[ij].setWidth(change_upgrade_btn[ij].getWidth());
                change_upgrade_btn_text[ij].setHeight(change_upgrade_btn[ij].getHeight());
                change_upgrade_btn_text[ij].setY(change_upgrade_btn[ij].getY());
                change_upgrade_btn_text[ij].setAlignment(Align.center);

                setChangeListener(change_upgrade_btn_text[ij], slotAvailable[ij]);

                if (chI.available_xp <= 0 && chI.getXP() != maxexp)
                    setInfoListener(upgrade_btn_text[ij], slotAvailable[ij].getSlot_infan());
                else
                    setUpgradeListener(upgrade_btn_text[ij], slotAvailable[ij].getSlot_infan());

                card[ij].setName("deck_slot_card"+ij);
                card_glow[ij].setName("deck_slot_glow"+ij);
                arrow[ij].setName("deck_slot_arrow"+ij);
                upgrade_btn_text[ij].setName("deck_slot_button_text"+ij);
                progress_image[ij].setName("deck_slot_progress"+ij);
                lbl_xp[ij].setName("deck_slot_xp_text"+ij);
                lbl_level[ij].setName("deck_slot_level_text"+ij);
                shine_image[ij].setName("deck_slot_lite"+ij);

                lowerpart.addActor(card_upgrade_btn[ij]);
                lowerpart.addActor(change_upgrade_btn[ij]);
                lowerpart.addActor(upgrade_btn_text[ij]);
                lowerpart.addActor(change_upgrade_btn_text[ij]);

                lowerpart.setName("" + ij);
                lowerpart.setZIndex(0);
                group_[ij].setOrigin(Align.center);
                // Final copies for the listener, which runs after ij has moved on.
                final int  position=ij;

                final Group temp=lowerpart;

                //touch listener on the dequed cards.
                group_[ij].addListener(new InputListener()
                {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                    {
                        resetPowerUpVisibility(powercardtable);
                        resetDeckVisibility();
                        soundasset.tap.play();
                        // In switch mode a card tap only resets visibility and plays the tap; the
                        // deck_group listener then ends switch mode.
                        if(switching_start==true);
                        else
                        {

                            // Tapping a new slot selects it. Tapping the selected slot again
                            // scales it back and clears both indices to -1.
                            if(deckclicked!=position) {
                                deckclicked=position;
                                MoveToAction movetoaction = new MoveToAction();

                                movetoaction.setPosition(0,-(2*gtexture.btn_bg.getHeight()));
                                movetoaction.setDuration(0.3f);
                                // libGDX moves an out-of-range z-index to the end, so the tapped
                                // slot is drawn above the other slots.
                                group_[position].setZIndex(20); //zindex of clicked card max;
                                temp.addAction(movetoaction);
                                selected_card_base_deck[position].setVisible(true);
                                ScaleToAction scaleToAction=new ScaleToAction();
                                scaleToAction.setScale(1.04f);
                                scaleToAction.setDuration(0.5f);
                                scaleToAction.setInterpolation(Interpolation.swingOut);
                                group_[position].addAction(scaleToAction);
                            }
                            else
                            {
                                ScaleToAction scaleToAction=new ScaleToAction();
                                scaleToAction.setScale(1);
                                scaleToAction.setDuration(0.5f);
                                scaleToAction.setInterpolation(Interpolation.swingOut);
                                group_[position].addAction(scaleToAction);

                                position_clicked=-1;
                                deckclicked=-1;

                            }
                        }
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Returning true is what lets this listener receive touchUp.
                        return true;
                    }
                });
            }
            // Locked slots get only the lock image; none of the card actors built above are added.
            if (slotAvailable[ij].getSlot_infan() == 0) //locked deck slot
            {
                Image locked_slot_image = new Image(gtexture.locked_deck);
                locked_slot_image.setPosition(0, gtexture.cards_xp_base.getHeight());
                group_[ij].addActor(locked_slot_image);
            }
            else
            {
                // Add order is draw order: selection base at the back, then bar, shine, arrow,
                // buttons, glow, card and level text on top.
                group_[ij].addActor(selected_card_base_deck[ij]);
                group_[ij].addActor(progress_base_image[ij]);
                group_[ij].addActor(progress_image[ij]);
                group_[ij].addActor(shine_image[ij]);
                group_[ij].addActor(arrow[ij]);
                group_[ij].addActor(lbl_xp[ij]);
                group_[ij].addActor(lowerpart);
                group_[ij].addActor(card_glow[ij]);
                group_[ij].addActor(card[ij]);
                group_[ij].addActor(card_level_info[ij]);
                group_[ij].addActor(lbl_level[ij]);
            }
            deck_group.addActor(group_[ij]);
            ij++;
        }}

        // Both this and the slot listeners return true from touchDown, so a tap on a slot reaches
        // the slot first and then this one.
        deck_group.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                resetCardsVisibility();
                if(switching_start)
                {
                    switching_start=false;
                    scroll.scrollTo(0,deck_group.getHeight()+parent_group.getHeight(),scroll.getWidth(),scroll.getHeight());
                    resetChangeCardPosition();
                }
                else;


                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                return true;
            }
        });




        float total_yhgt=CAMERA_HEIGHT-gtexture.bottom_base.getHeight();

        float deck_position=gtexture.title_bg.getHeight()+gtexture.square1.getHeight()*aspectRatio;
        container=new Table();
        container.setBounds(0,0,CAMERA_WIDTH,CAMERA_HEIGHT-gtexture.bottom_base.getHeight());
        float spacebetweenpowerups=(CAMERA_WIDTH-4*gtexture.card[0].getWidth())/(3);

        screen1container = new Table();
        scroll = new ScrollPane(screen1container);
        // Vertical scrolling only, and no flinging.
        scroll.setScrollingDisabled(true, false);
        scroll.setFlickScroll(false);
        scroll.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, CAMERA_HEIGHT-gtexture.bottom_base.getHeight());


        // Rows stack top to bottom: deck, parent_group, power-ups.
        screen1container.add(deck_group);
        screen1container.row();
        screen1container.add(parent_group);
        screen1container.row();
        Group powerupsgroup=setPowerUpCards();
        screen1container.add(powerupsgroup);
        screen1container.row();

        deck_group.setZIndex(4);
        Log.log(parent_group.getZIndex()+":zindex:"+deck_group.getZIndex());
        screen1container.align(Align.top);
        container.add(scroll).expandY().fill().colspan(1);
        container.row().space(0).padBottom(0);


        SnapshotArray<Actor> dekgroups = ((Table)scroll.getChildren().get(0)).getChildren();
        float kl=(float)Math.ceil(dekgroups.size/4.0);;

        float deckcard_position=dekgroups.get(0).getHeight();
        float area_scroll=scroll.getHeight();
        float deckarea=deck_group.getHeight();
        float parentarea=parent_group.getHeight();
        float powerarea=powerupsgroup.getHeight();

        // Tracks the gesture for the whole screen. touchmomentY means vertical movement is at
        // least horizontal. touch_intialize_card goes false only when both axes move more than 5,
        // so a drag of 10 across and 2 up still counts as a tap. touchX2 holds the latest y.
        container.addListener(new InputListener()
        {

            float intialtouchY,intialtouchX;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                touch_intialize_card=true;
                touchX2 = y;

                intialtouchX=x;intialtouchY=y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                float dx=x-intialtouchX;
                float dy=y-intialtouchY;
                if (dx<0)dx=-dx;
                if (dy<0)dy=-dy;
                if (dx<=dy) touchmomentY = true;
                else touchmomentY = false;
                if(dx>5&&dy>5)touch_intialize_card=false;
                else touch_intialize_card=true;
                touchX2 = y;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                // Scene2d y grows upward, so only a release more than 25 units above the start
                // plays the swipe sound.
                if((y-intialtouchY)>25){
                    soundasset.up_down_swipe.play();

                }
                super.touchUp(event, x, y, pointer, button);
            }

        });

        Screen1.addActor(container);

    }



    /**
     * Builds the power-up title and a grid with one group per PowerCard; gtexture.powercard needs
     * at least as many entries as powercard_info.
     */
    private Group setPowerUpCards() {

        // The width left over after four cards is split into four gaps; for a width of 480 and
        // 100-wide cards each gap is 20, and each cell gets half of it on every side.
        float paddingX = (CAMERA_WIDTH - gtexture.card[0].getWidth()*4)/(4);


        for(int i=0;i<powercard_info.length;i++) {
            final Image selected_bg;
            Group cards=new Group();
            cards.setName("power" + i);
            Image image = new Image(gtexture.powercard[i]);
            cards.setSize(image.getWidth(),image.getHeight());
            image.setPosition(0, 0);
            selected_bg = new Image(gtexture.selected_card_bg_all);
            selected_bg.setName("power_selected_bg" + i);
            // Centred horizontally, with its top edge 10 * aspectRatio above the card image's top.
            selected_bg.setPosition(-(selected_bg.getWidth() - image.getWidth()) / 2, -(selected_bg.getHeight() - image.getHeight()) + 10*aspectRatio);
            selected_bg.setVisible(false);
            cards.addActor(selected_bg);
            cards.addActor(image);
            Image btn_bg=new Image(gtexture.btn_bg);
            btn_bg.setPosition(0,gtexture.btn_bg.getHeight());
            Label name = new Label("Info", gtexture.btnstyle);
            name.setWidth(btn_bg.getWidth());
            name.setHeight(btn_bg.getHeight());
            name.setY(btn_bg.getY()+5);
            name.setAlignment(Align.center);


            Group group_ =new Group();
            group_.setSize(name.getWidth(),name.getHeight());
            group_.setName("power_sub"+i);


            group_.setPosition(0, cards.getY());
            group_.addActor(btn_bg);

            group_.addActor(name);
            final int pos=i;
            name.addListener( new InputListener() {


                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

                // Returning true is what makes libGDX deliver the later touchUp to this listener;
                // returning false would mean the Info dialog never opens.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    createInfoDialogPowerUp(pos, false);

                    super.touchUp(event, x, y, pointer, button);
                }
            });

            cards.addActor(group_);

            // Children are ordered selected background, Info group, card image, so the Info button
            // sits hidden behind the card until a selection slides it down below the card.
            group_.setZIndex(1);
            cards.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                    // Taps are ignored completely, with no sound or highlight change, while this
                    // flag is false.
                    if(touch_intialize_card) {

                        if(soundasset.tap != null) {
                            soundasset.tap.play();
                        }

                    // Every highlight is cleared before the new choice is applied, so at most one
                    // card stays raised.
                    resetCardsVisibility();
                    resetDeckVisibility();
                    resetPowerUpVisibility(powercardtable);

                    // Tapping the selected card again deselects it: the scale returns to 1 and
                    // every selection index goes back to -1.
                    if (pos != position_clicked_powe) {
                        position_clicked_powe = pos;
                        selected_bg.setVisible(true);
                        MoveToAction action = new MoveToAction();
                        // Moves the Info button down by two button heights, so it ends up just
                        // below the card.
                        action.setPosition(0, -(2 * gtexture.btn_bg.getHeight()));
                        action.setDuration(.3f);

                        // A z-index past the last child moves the card to the end of the table's
                        // draw order, so its enlarged size and highlight draw over neighbouring
                        // cards.
                        cards.setZIndex(8);

                        group_.addAction(action);
                        ScaleToAction scaleAction = new ScaleToAction();
                        scaleAction.setScale(1.04f);
                        scaleAction.setDuration(0.5f);
                        scaleAction.setInterpolation(Interpolation.swingOut);
                        cards.addAction(scaleAction);
                    } else {
                        ScaleToAction scaleAction = new ScaleToAction();
                        scaleAction.setScale(1.0f);
                        scaleAction.setDuration(0.5f);
                        scaleAction.setInterpolation(Interpolation.swingOut);
                        cards.addAction(scaleAction);
                        position_clicked_powe = -1;
                        deckclicked = -1;
                        position_clicked =-1;
                    }



                    }
                    super.touchUp(event, x, y, pointer, button);

                }
            });
            powercardtable.add(cards).pad(paddingX/2);
            // A new row starts after every fourth card.
            if((i + 1) % 4 == 0){
                powercardtable.row();
            }

        }
        powercardtable.align(Align.top);
        // The height fits four rows of cards, and the title is placed directly above it.
        powercardtable.setBounds(0,0,CAMERA_WIDTH,4 * gtexture.card[0].getHeight());
        powercardtable.pad(0,paddingX,0,paddingX);
        Group titleGroup = new Group();
        Image titlebg = new Image(gtexture.title_bg);
        titleGroup.setBounds(0,powercardtable.getY() + powercardtable.getHeight(),gtexture.title_bg.getWidth(),gtexture.title_bg.getHeight());

        titleGroup.addActor(titlebg);
        Image powerup = new Image(gtexture.powerupheading);
        powerup.setPosition(CAMERA_WIDTH/2 - powerup.getWidth()/2,(titlebg.getHeight() - powerup.getHeight())/2);
        titleGroup.addActor(powerup);
        powerCard.setBounds(0,0,CAMERA_WIDTH,gtexture.title_bg.getHeight() + powercardtable.getHeight());
        powerCard.addActor(titleGroup);
        powerCard.addActor(powercardtable);
        return powerCard;
    }

  /**
   * Opens a full-screen info dialog for card pos, with four stat tiles in a 2x2 grid; pos must be
   * a valid index into powercard_info and gtexture.powercard.
   */
  private void createInfoDialogPowerUp(int pos,boolean stats){
      final Group dialog_info=new Group();
      soundasset.prompt_open.play();
      Image card_info_bg=new Image(gtexture.card_info_bg);
      card_info_bg.setPosition((CAMERA_WIDTH - card_info_bg.getWidth())/2, CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2);
      Image cancel_button=new Image(gtexture.card_info_cancel_button);
      cancel_button.setPosition(CAMERA_WIDTH - ((CAMERA_WIDTH - card_info_bg.getWidth())/2) - cancel_button.getWidth(), card_info_bg.getHeight() + (CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2) - cancel_button.getHeight());
      // y is the bottom edge of the centred background and anchors everything placed below it.
      float y = CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2;
      float x = 60*aspectRatio;
      PowerCard power = powercard_info[pos];
      String cardName = util.getPowerCardName(power.typeofcard);
      Label cardname = new Label(cardName,gtexture.stylebig_withborder);
      cardname.setSize(card_info_bg.getWidth(),card_info_bg.getHeight()/8f);

      cardname.setPosition(0,CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2 + card_info_bg.getHeight() - card_info_bg.getHeight()/9);
      cardname.setAlignment(Align.center);
      cardname.setColor(0.95f,0.71f,0.08f,1f);

      Image imag=new Image(gtexture.powercard[pos]);
      // The card's top edge sits half a card height below the top of the background.
      imag.setPosition((CAMERA_WIDTH - imag.getWidth())/2,card_info_bg.getHeight() + y - (3 * imag.getHeight())/2);

      Image card_info_text_bg=new Image(gtexture.card_info_rect);
      card_info_text_bg.setPosition(CAMERA_WIDTH/2 - card_info_text_bg.getWidth()/2, y + card_info_bg.getHeight()/2);

      int count=0;
      Group group=new Group();

      int row=2,col=2;
      Group []tabs=new Group[4];
      Image []dialog_textbg=new Image[4];
      Image []icon=new Image[4];
      Label []about_dialog=new Label[4];
      Label []status=new Label[4];
      // res and desc are shared by all four tiles, so each case must set both before the labels
      // are built.
      String res = "";
      String desc = "";

    for(int i=0;i<row;i++)
    {
        for (int j = 0; j < col; j++,count++) {
            if (j==0){
                x = 60 * aspectRatio;
            }
            else{
                // This reuses the left-column x still held from j == 0, mirroring the margin: for
                // a width of 480, a margin of 40 and a tile of 150 it gives 480 - 40 - 150 = 290.
                x = CAMERA_WIDTH - x - gtexture.card_info_text_bg_dark.getWidth();
            }
            // Each row steps down by one tile height plus a gap that grows with the row index.
            y=CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2 - ((gtexture.card_info_text_bg_dark.getHeight())*i) - 15 * (i + 1) * aspectRatio ;
            int type=power.getTypeofcard();

            switch (count) {
                case 0:
                    icon[count] = new Image(gtexture.card_info_icon1);
                    if (type == 0) {
                        res = "Respawning";
                        desc = "+"+ power.getDamage() +"%";
                    } else if (type == 1) {
                        res = "Respawning";
                        desc = "freeze";
                    } else if (type == 4) {
                        res = "Healing";
                        desc = "+"+ power.getDamage() +"%";
                    } else {
                        res = "Damage";
                        desc = power.getDamage()+"per sec";
                    }
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    break;

                case 1:
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    icon[count] = new Image(gtexture.card_info_icon3);
                    float dis = power.radius;
                    // Radius is shown times 100 as a float string, so 1.5 becomes "150.0".
                    dis *= 100;
                    desc = dis + "";
                    res = "Radius";
                    break;

                case 2:
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    icon[count] = new Image(gtexture.card_info_icon2);

                    // Types not listed in these branches get empty labels in this tile.
                    if (type == 0 || type == 1 || type == 4 || type == 6) {
                        res = "Time";
                        desc = power.getChargeTime() + "sec";
                    } else if (type == 2) {
                        res = "Multishot";
                        desc = "false";
                    } else if (type == 3 || type == 5) {
                        res = "Multishot";
                        desc = "true";
                    } else {
                        res = "";
                        desc = "";
                    }
                    break;

                case 3:
                    icon[count] = new Image(gtexture.card_info_icon1);
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    desc = power.isOpen + "";
                    res = "Unlocked";
                    break;
            }
            tabs[count] = new Group();
            dialog_textbg[count].setPosition(x, y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight());
            tabs[count].addActor(dialog_textbg[count]);
            icon[count].setPosition(5*aspectRatio + x, y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight() + (dialog_textbg[count].getHeight()/2 - icon[count].getHeight()/2));
            tabs[count].addActor(icon[count]);
            about_dialog[count] = new Label(res, gtexture.stylewithoutshadow_no_border);
            status[count] = new Label(desc, gtexture.stylewithoutshadow);
            about_dialog[count].setColor(0.2f,0.2f,0.2f,1f);
            about_dialog[count].setPosition(15*aspectRatio + x + icon[count].getWidth(), y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight() + dialog_textbg[count].getHeight()/2);
            status[count].setPosition(15*aspectRatio + x  + icon[count].getWidth(), y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight()
                            + (dialog_textbg[count].getHeight()/2 - icon[count].getHeight()/2));
            tabs[count].addActor(about_dialog[count]);
            tabs[count].addActor(status[count]);
            group.addActor(tabs[count]);

        }

    }

      y = CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2;
      Image xp=new Image(gtexture.xp);
      xp.setPosition(CAMERA_WIDTH/10,y + gtexture.btn_bg.getHeight()/2);
      xp.setOrigin(Align.center);

      dialog_info.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
      dialog_info.addActor(card_info_bg);

      dialog_info.addActor(cardname);
      dialog_info.addActor(cancel_button);
      dialog_info.addActor(imag);
        dialog_info.addActor(group);
      cancel_button.addListener(new InputListener(){
          @Override
          public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              return true;
          }

          @Override
          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
              // Removal runs as an action, so the dialog is detached on the stage's next act.
              dialog_info.addAction(Actions.removeActor());
              soundasset.prompt_close.play();
              super.touchUp(event, x, y, pointer, button);
          }
      });
      // The centre origin comes from the current size, so the full-screen size must be set first;
      // otherwise the dialog would grow from its corner.
      dialog_info.setOrigin(Align.center);
      // The dialog starts at a tenth of its size and swings up to full size over 0.3 seconds.
      dialog_info.setScale(0.1f);
      stage.addActor(dialog_info);
      ScaleToAction scaleToAction = new ScaleToAction();
      scaleToAction.setDuration(0.3f);
      scaleToAction.setInterpolation(Interpolation.swing);
      scaleToAction.setScale(1);
      dialog_info.addAction(scaleToAction);

  }


    private void resetPowerUpVisibility(Table powercardtable) {

        Array<Cell> cel =powercardtable.getCells();
        for(int i=0;i<cel.size; i++){
            Group group =(Group) cel.get(i).getActor();
            if(group.getZIndex() != -1){
                if(group.getZIndex() == 6){
                    SnapshotArray<Actor> chil = group.getChildren();
                    for(int j=0;j<chil.size; j++){

                        String name=chil.get(j).getName();
                        if(name != null) {
                            // Names are matched against the cell index, which works only while
                            // cells are added in the same order as the loop that named each card.
                            if (name.equals("power_sub" + i)) {
                                MoveToAction action = new MoveToAction();
                                action.setPosition(0, 0);
                                action.setDuration(.2f);

                                chil.get(j).addAction(action);
                                ScaleToAction scaleAction = new ScaleToAction();
                                scaleAction.setScale(1.0f);
                                scaleAction.setDuration(0.5f);
                                scaleAction.setInterpolation(Interpolation.swingOut);
                                group.addAction(scaleAction);
                                // Stopping here still hides the highlight, because the selected
                                // background is child 0 and is always visited before the Info
                                // group.
                                break;
                            } else if (name.equals("power_selected_bg" + i) ) {
                                chil.get(j).setVisible(false);
                            }
                        }
                    }
                }
                index++;
            }
        }

    }

    /* refreshes the deck slot that holds the given infantry card */
    private void updateDeck(InfantryInfo info){
        SnapshotArray<Actor> children=deck_group.getChildren();
        int slotIndex=-1;
        SlotInfo slot=null;
        // Every entry of slotAvailable must be set, because each one is read. The first slot
        // holding this infantry type is used.
        for(int i=0;i<slotAvailable.length;i++){
            Log.log(slotAvailable[i].getSlot_infan()+":"+info.getTypeofinfant());
            if(slotAvailable[i].getSlot_infan()==info.getTypeofinfant()){
                slot=slotAvailable[i];
                slotIndex=i;
                break;
            }
        }
        if(slot!=null&&slotIndex!=-1){
            // Required XP doubles with each level: 10 * 2^level, so level 0 needs 10, level 1
            // needs 20 and level 3 needs 80.
            double max_xp=10.0*Math.pow(2.0,info.getxpLevel());
            boolean upgradable;
            // The slot shows as not upgradable only when no XP is waiting and the card's own XP is
            // not exactly at the maximum. Any pending XP, or a full bar, makes it upgradable.
            if(info.available_xp==0&&info.getXP()!=max_xp){
                upgradable=false;
            }else{
                upgradable=true;
            }
            int total_xp=info.getXP()+info.getAvailableXp();
            int current_xp=info.getXP();
            for(int j=0;j<children.size;j++){
                // Slot actors are found by name, with the slot index as a suffix. Renaming them in
                // the deck builder stops this method from updating them.
                if(children.get(j).getName()!=null&&children.get(j).getName().equals("deck_slot"+slotIndex)){
                    SnapshotArray<Actor> slot_children=((Group)children.get(j)).getChildren();
                    for(int k=0;k<slot_children.size;k++){
                        String name=slot_children.get(k).getName();
                        if(name!=null){
                            // The sub-group named only by the slot index holds the button text.
                            if(name.equals(""+slotIndex)){
                                for(Actor actor:((Group)slot_children.get(k)).getChildren()){
                                    String child_name=actor.getName();
                                    if(child_name!=null&&child_name.equals("deck_slot_button_text"+slotIndex)){
                                        Label label=(Label)actor;
                                        // Old listeners are removed before the new one is set, so
                                        // a tap does not fire both an Upgrade and an Info handler.
                                        for(EventListener listener:label.getListeners()){
                                            label.removeListener(listener);
                                        }
                                        Log.log("child btn label changed");
                                        if(upgradable){
                                            label.setText("Upgrade");
                                            setUpgradeListener(label,info.getTypeofinfant());
                                        }else{
                                            label.setText("Info");
                                            setInfoListener(label,info.getTypeofinfant());
                                        }
                                    }
                                }
                            }
                            if(name.equals("deck_slot_card"+slotIndex)){
                                ((Image)slot_children.get(k)).setDrawable(new SpriteDrawable(new Sprite(gtexture.card[slot.getSlot_infan()-1])));
                            }
                            if(name.equals("deck_slot_arrow"+slotIndex)){
                                Image arrow=(Image)slot_children.get(k);
                                if(upgradable){
                                    arrow.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
                                    // The scale is reset first so that each pulse runs between 1.0
                                    // and 1.1, whatever scale the arrow was left at.
                                    arrow.setScale(1.0f);
                                    // pulse the arrow forever while an upgrade is possible
                                    ScaleToAction grow=new ScaleToAction();
                                    grow.setDuration(0.7f);
                                    grow.setInterpolation(Interpolation.sine);
                                    grow.setScale(1.1f);
                                    ScaleToAction shrink=new ScaleToAction();
                                    shrink.setScale(1.0f);
                                    shrink.setInterpolation(Interpolation.sine);
                                    shrink.setDuration(0.7f);
                                    SequenceAction pulse=new SequenceAction(grow,shrink);
                                    RepeatAction repeat=new RepeatAction();
                                    repeat.setAction(pulse);
                                    // A count of -1 repeats the action forever.
                                    repeat.setCount(-1);
                                    arrow.addAction(repeat);
                                }else{
                                    arrow.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
                                    // Only the first action is removed. The pulse is expected to
                                    // be the only action on the arrow.
                                    if(arrow.getActions().size>0){
                                        arrow.removeAction(arrow.getActions().get(0));
                                    }
                                }
                            }
                            if(name.equals("deck_slot_button_text"+slotIndex)){
                                Label label=(Label)slot_children.get(k);
                                if(upgradable){
                                    label.setText("Upgrade");
                                    setUpgradeListener(label,info.getTypeofinfant());
                                }else{
                                    label.setText("Info");
                                    setInfoListener(label,info.getTypeofinfant());
                                }
                                Log.log("btn label changed");
                            }
                            if(name.equals("deck_slot_progress"+slotIndex)){
                                Image progress=(Image)slot_children.get(k);
                                if(upgradable){
                                    progress.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));
                                }else{
                                    progress.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
                                }
                                progress.setScaleY(1.0f);
                                // max_xp is a double, so this is real division. For example, 5 XP
                                // at level 1 gives 5/20 = 0.25 of the bar's width. Only the card's
                                // own XP counts here, not the pending XP.
                                float fill=(float)(current_xp/max_xp);
                                progress.setScaleX(fill);
                                Log.log("progress image changed");
                                Log.log("progress in deck card update :"+fill);
                            }
                            if(name.equals("deck_slot_xp_text"+slotIndex)){
                                ((Label)slot_children.get(k)).setText(total_xp+"/"+(int)max_xp);
                            }
                            if(name.equals("deck_slot_level_text"+slotIndex)){
                                ((Label)slot_children.get(k)).setText("Level "+(info.getxpLevel()+1));
                            }
                            if(name.equals("deck_slot_lite"+slotIndex)){
                                Image shine=(Image)slot_children.get(k);
                                shine.setPosition(0.0f,0.0f);
                                shine.setDrawable(new SpriteDrawable(new Sprite(gtexture.shine)));
                                if(upgradable){
                                    shine.setVisible(true);
                                }else{
                                    shine.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /* moves the clicked deck card back into its slot and scales its group back down */
    private void resetDeckVisibility(){
        // -1 means no deck card is currently selected.
        if(deckclicked!=-1){
            for(int i=0;i<group_.length;i++){
                Group slot_group=group_[i];
                // A z-index of 5 marks the slot group that was raised when its card was clicked.
                if(slot_group.getZIndex()==5){
                    SnapshotArray<Actor> children=slot_group.getChildren();
                    for(int j=0;j<children.size;j++){
                        String name=children.get(j).getName();
                        if(name!=null&&name.equals(String.valueOf(i))){
                            MoveToAction move=new MoveToAction();
                            move.setPosition(0.0f,0.0f);
                            move.setDuration(0.2f);
                            children.get(j).addAction(move);
                            // The highlight base belongs to the clicked card, not to the loop
                            // index.
                            selected_card_base_deck[deckclicked].setVisible(false);
                            ScaleToAction scale=new ScaleToAction();
                            scale.setScale(1.0f);
                            scale.setDuration(0.5f);
                            scale.setInterpolation(Interpolation.swingOut);
                            slot_group.addAction(scale);
                            break;
                        }
                    }
                }
            }
        }
    }

    /* restores the raised card of the change card table to its resting place */
    private void resetChangeCardVisibility(){
        // Vertical gap between the card's resting place and the top of the selected background.
        // The card rests at arrow height plus this gap.
        float offset=gtexture.selected_card_bg.getHeight()-10.0f*aspectRatio-gtexture.card[0].getHeight()-gtexture.green_arrow.getHeight();
        ScaleToAction scale=new ScaleToAction();
        scale.setScale(1.0f);
        scale.setDuration(0.5f);
        scale.setInterpolation(Interpolation.swingOut);
        // Nothing happens until the change card table has been built.
        if(scrollgrp!=null){
            for(int i=0;i<scrollgrp.length;i++){
                Group sub_group=scrollgrp[i];
                // The raised card group is the one brought to the front of the change card table,
                // so its z-index equals the last child index.
                if(sub_group.getZIndex()==change_card_table.getChildren().size-1){
                    SnapshotArray<Actor> children=sub_group.getChildren();
                    boolean found=false;
                    for(int j=0;j<children.size;j++){
                        String name=children.get(j).getName();
                        // The child at z-index 0 is the highlight behind a raised card and is
                        // hidden when the card goes back.
                        if(children.get(j).getZIndex()==0){
                            children.get(j).setVisible(false);
                        }
                        if(name!=null&&name.equals("sub_"+String.valueOf(i))){
                            MoveToAction move=new MoveToAction();
                            move.setPosition(0.0f,gtexture.green_arrow.getHeight()+offset);
                            move.setDuration(0.2f);
                            children.get(j).addAction(move);
                            sub_group.addAction(scale);
                            found=true;
                        }
                    }
                    // At most one card is raised at a time, so the search stops at the first group
                    // that held the card.
                    if(found){
                        return;
                    }
                }
            }
        }
    }

    /* builds the top bar (level, xp, coins, gems) and the shop page */
    private void setScreen0(){
        Group label_group=new Group();
        // Only index 1 of the label and fill arrays is used here, so these arrays must hold at
        // least two entries before this runs.
        label_lvl[1]=new Label(""+current_level,gtexture.style);
        label_lvl[1].setPosition(xp_rect.getX(),xp_rect.getY());
        label_lvl[1].setSize(xp.getWidth(),xp.getHeight());
        // Alignment 1 is libGDX Align.center, which centres the text inside the label's box.
        label_lvl[1].setAlignment(1);
        xp_label[1]=new Label(xp_progress+"/"+xp_max_progress,gtexture.style);
        xp_label[1].setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
        xp_label[1].setSize(xp_bg_rect.getWidth(),xp_bg_rect.getHeight());
        xp_label[1].setAlignment(1);
        coin_label[1]=new Label(""+current_coin,gtexture.style);
        coin_label[1].setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
        coin_label[1].setSize(coin_bg_rect.getWidth(),coin_bg_rect.getHeight());
        coin_label[1].setAlignment(1);
        gem_label[1]=new Label(""+current_gems,gtexture.style);
        gem_label[1].setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
        gem_label[1].setSize(gem_bg_rect.getWidth(),gem_bg_rect.getHeight());
        gem_label[1].setAlignment(1);
        label_group.addActor(xp_label[1]);
        label_group.addActor(coin_label[1]);
        label_group.addActor(gem_label[1]);
        label_group.addActor(label_lvl[1]);

        Group title_group=new Group();
        Image title_image=new Image(upper_title.getTexture());
        title_image.setPosition(title_rect.getX(),title_rect.getY());
        title_group.addActor(title_image);
        Image xp_bg_image=new Image(xp_bg.getTexture());
        xp_bg_image.setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
        title_group.addActor(xp_bg_image);
        xp_fill_actor[1]=new Image(xp_fill.getTexture());
        // The fill is scaled on x only to show progress. With the starting 10 of 20 XP it is drawn
        // at half width.
        xp_fill_actor[1].setScale((float)xp_progress/xp_max_progress,1.0f);
        // The fill is centred inside the XP background: x = bg.x + (bg.width - fill.width) / 2,
        // and likewise for y.
        xp_fill_actor[1].setPosition(xp_bg_rect.getX()+(xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth())/2.0f,
                xp_bg_rect.getY()+(xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight())/2.0f);
        title_group.addActor(xp_fill_actor[1]);
        Image coin_bg_image=new Image(coin_bg.getTexture());
        coin_bg_image.setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
        title_group.addActor(coin_bg_image);
        Image gem_bg_image=new Image(gem_bg.getTexture());
        gem_bg_image.setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
        title_group.addActor(gem_bg_image);
        Image add1_image=new Image(add1.getTexture());
        add1_image.setPosition(add1_rect.getX(),add1_rect.getY());
        title_group.addActor(add1_image);
        // Both plus buttons open the same bottom tab, index 0.
        add1_image.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
                Tutorial_PrepareScreen.this.setBottomSelected(0);
                // Returning true lets this listener receive the rest of the touch, such as
                // touchUp.
                return true;
            }
        });
        Image add2_image=new Image(add2.getTexture());
        add2_image.setPosition(add2_rect.getX(),add2_rect.getY());
        title_group.addActor(add2_image);
        add2_image.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
                Tutorial_PrepareScreen.this.setBottomSelected(0);
                return true;
            }
        });
        Image xp_image=new Image(xp.getTexture());
        xp_image.setPosition(xp_rect.getX(),xp_rect.getY());
        title_group.addActor(xp_image);
        Image coin_image=new Image(coin.getTexture());
        coin_image.setPosition(coin_rect.getX(),coin_rect.getY());
        title_group.addActor(coin_image);
        Image gem_image=new Image(gem.getTexture());
        gem_image.setPosition(gem_rect.getX(),gem_rect.getY());
        title_group.addActor(gem_image);

        Image shop_character=new Image(gtexture.shopcharacter);
        // The character is anchored so that its top sits at half the title bar's height below the
        // top of the screen.
        shop_character.setPosition(0.0f,CAMERA_HEIGHT-title_rect.getHeight()/2.0f-shop_character.getHeight());
        Screen0.addActor(shop_character);
        Image shop_card_title=new Image(gtexture.shop_card_title);
        shop_card_title.setPosition(shop_character.getWidth()+aspectRatio*15.0f,
                CAMERA_HEIGHT-title_rect.getHeight()/2.0f-shop_character.getHeight()*3.0f/4.0f);
        Label label=new Label("New Card will appear in \n14 hours",gtexture.btnstyle);
        label.setAlignment(1);
        label.setPosition(shop_character.getWidth()+15.0f*aspectRatio,
                CAMERA_HEIGHT-2.0f*gtexture.stylebig.font.getCapHeight()-title_rect.getHeight()/4.0f
                -3.0f*shop_character.getHeight()/4.0f);
        label.setSize(shop_card_title.getWidth(),30.0f*aspectRatio);
        label.setColor(0.95f,0.71f,0.08f,1.0f);
        new Group();
        Group shop_group=createShopGroup();
        Screen0.addActor(shop_card_title);
        // Actors added later are drawn on top. The title backgrounds must be added before
        // label_group so that the numbers appear over them.
        Screen0.addActor(title_group);
        Screen0.addActor(label_group);
        Screen0.addActor(shop_group);
    }


    /**
     * Builds the preparation screen: top bar with level and currencies, profile block,
     * leaderboard and achievement buttons, arena icon, attack button, chest slots,
     * free chest and bravery chest.
     */
    private void setScreen2()
    {

        lastFreeChest=db.getLastOpenChest();
        // The free-chest timer starts only once. On Android it needs a stored value of 0 and a
        // non-zero serverTime; if serverTime is still 0 it stays unset until a later call. Other
        // platforms seed it from the local clock instead.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if ((lastFreeChest == 0) && (serverTime != 0)) {
                lastFreeChest = serverTime;
                db.setLastOpenChest(lastFreeChest);
                Log.log(serverTime+" local server time for first free chest:"+localserverTime);
                // The notification delay passed is durationFreeChest multiplied by 60, together
                // with localserverTime.
                api.setupNotification("Free Chest", "Free chest ready to unlock", durationFreeChest * 60, 60101, false, true, false, false, true, "", localserverTime);

            }
        }
        else if (lastFreeChest==0)
         {
            lastFreeChest=System.currentTimeMillis();
            db.setLastOpenChest(lastFreeChest);
         }
        Group labelgroup = new Group();
        // level
        label_lvl[2] = new Label("" + current_level, gtexture.style);
        label_lvl[2].setPosition(xp_rect.getX(), xp_rect.getY());
        label_lvl[2].setSize(xp.getWidth(), xp.getHeight());
        label_lvl[2].setAlignment(Align.center);

        // xp
        xp_label[2] = new Label(xp_progress + "/" + xp_max_progress, gtexture.style);
        xp_label[2].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        xp_label[2].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
        xp_label[2].setAlignment(Align.center);
        // coin
        coin_label[2] = new Label("" + current_coin, gtexture.style);
        coin_label[2].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        coin_label[2].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
        coin_label[2].setAlignment(Align.center);
        // gem
        gem_label[2] = new Label("" + current_gems, gtexture.style);
        gem_label[2].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        gem_label[2].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
        gem_label[2].setAlignment(Align.center);
        labelgroup.addActor(xp_label[2]);
        labelgroup.addActor(coin_label[2]);
        labelgroup.addActor(gem_label[2]);
        labelgroup.addActor(label_lvl[2]);

        Group infogroup = new Group();
        Image img = new Image(upper_title.getTexture());
        img.setPosition(title_rect.getX(), title_rect.getY());
        infogroup.addActor(img);

        img = new Image(xp_bg.getTexture());
        img.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        infogroup.addActor(img);
        xp_fill_actor[2] = new Image(xp_fill.getTexture());
        // The fill is scaled horizontally by the xp ratio; the defaults 10/20 give 0.5.
        // xp_max_progress must be non-zero, since float division by zero gives an infinite or NaN
        // scale. The default origin 0,0 keeps the left end fixed.
        xp_fill_actor[2].setScale((float) xp_progress / (float) xp_max_progress, 1);
        // The fill is centred inside the xp background using the size of gtexture.xp_fill, not the
        // xp_fill sprite.
        xp_fill_actor[2].setPosition(xp_bg_rect.getX() + (xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth()) / 2, xp_bg_rect.getY() + (xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight()) / 2);
        infogroup.addActor(xp_fill_actor[2]);
        img = new Image(coin_bg.getTexture());
        img.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        infogroup.addActor(img);
        img = new Image(gem_bg.getTexture());
        img.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        infogroup.addActor(img);
        Image add1_img = new Image(add1.getTexture());
        add1_img.setPosition(add1_rect.getX(), add1_rect.getY());
        infogroup.addActor(add1_img);
        Image add2_img = new Image(add2.getTexture());
        add2_img.setPosition(add2_rect.getX(), add2_rect.getY());
        infogroup.addActor(add2_img);
        // Both add buttons call setBottomSelected with 0.
        add1_img.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                setBottomSelected(0);
                return  true;
            }
        });
        add2_img.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return  true;
            }
        });


        img = new Image(xp.getTexture());
        img.setPosition(xp_rect.getX(), xp_rect.getY());
        infogroup.addActor(img);
        img = new Image(coin.getTexture());
        img.setPosition(coin_rect.getX(), coin_rect.getY());
        infogroup.addActor(img);
        img = new Image(gem.getTexture());
        img.setPosition(gem_rect.getX(), gem_rect.getY());
        infogroup.addActor(img);


        Group profile_grp = new Group();
        Image profile_img_bg =new Image(gtexture.battle_player_img_bg);
        profile_img_bg.setPosition(0,title_rect.getY()-profile_img_bg.getHeight());
        profile_grp.addActor(profile_img_bg);


         img = new Image(gtexture.battle_player_img);
         // deltaY centres the portrait vertically on its background; a taller portrait moves down
         // by half the difference.
         float deltaY = (img.getHeight()-profile_img_bg.getHeight())/2;

        img.setPosition(0,title_rect.getY()-profile_img_bg.getHeight()-deltaY);
        img.addListener(new InputListener()
        {
            // touchDown must return true, or scene2d never delivers the matching touchUp to this
            // listener. The same applies to the other listeners here.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return  true;
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                OpenProfilePrompt();

            }
        });
        profile_grp.addActor(img);


        profile_name= new Label(gameinf.name,gtexture.btnstyle);
        profile_name.setPosition(gtexture.battle_player_img.getWidth()+aspectRatio*10,title_rect.getY()-(profile_img_bg.getHeight()/2));
        profile_grp.addActor(profile_name);

        profile_level= new Label("Arena "+gameinf.arena,gtexture.style);
        profile_level.setPosition(gtexture.battle_player_img.getWidth()+aspectRatio*10,title_rect.getY()-profile_img_bg.getHeight()+5*aspectRatio);
        profile_grp.addActor(profile_level);




          Image badge_bg= new Image(gtexture.badge_bg);
          deltaY = (profile_img_bg.getHeight()-badge_bg.getHeight())/2;
          // The badge background is right-aligned inside the profile background with a
          // 10*aspectRatio margin. The icon below overlaps its left edge by half the icon's width.
          badge_bg.setPosition( profile_img_bg.getWidth()-gtexture.badge_bg.getWidth()-aspectRatio*10,title_rect.getY()-(profile_img_bg.getHeight())+deltaY);
          profile_grp.addActor(badge_bg);

        img= new Image(gtexture.badge_icon);
        deltaY = (profile_img_bg.getHeight()-img.getHeight())/2;
        img.setPosition( badge_bg.getX()-img.getWidth()/2,title_rect.getY()-(profile_img_bg.getHeight())+deltaY);
         profile_grp.addActor(img);


        profile_badge= new Label(""+gameinf.badge,gtexture.btnstyle);
        profile_badge.setPosition(badge_bg.getX(),badge_bg.getY());
        profile_badge.setSize(badge_bg.getWidth(),badge_bg.getHeight());
        profile_badge.setAlignment(Align.center);
        profile_grp.addActor(profile_badge);


        Group board_grp= new Group();

            float board_x=(CAMERA_WIDTH/4)-gtexture.battle_board_btn.getWidth()/2;
            img= new Image(gtexture.battle_board_btn);
            img.setPosition(board_x,title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight());
            board_grp.addActor(img);
            Label label = new Label("Leaderboard",gtexture.stylesmallshadow);
            label.setPosition(board_x,title_rect.getY()-profile_img_bg.getHeight()-(gtexture.battle_board_btn.getHeight()*3/4));
            label.setSize(img.getWidth(),12*aspectRatio);
            label.setAlignment(Align.center);
            board_grp.addActor(label);
           label.addListener(new InputListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                Log.log("starttttttttttttttttttttttt");
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                return true;
            }
        });
            img= new Image(gtexture.battle_board_btn);
            img.setPosition( CAMERA_WIDTH/2+board_x,title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight());
            board_grp.addActor(img);
            label = new Label("Acheivement",gtexture.stylesmallshadow);
            label.setPosition(CAMERA_WIDTH/2+board_x,title_rect.getY()-profile_img_bg.getHeight()-(gtexture.battle_board_btn.getHeight()*3/4));
            label.setSize(img.getWidth(),12*aspectRatio);
            label.setAlignment(Align.center);
            board_grp.addActor(label);
            label.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                  api.getAllAcheievement();

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                return true;
            }
        });

       // The leaderboard and achievement row is built but hidden; while hidden its labels receive
       // no touches. Its height still offsets the arena icon below.
       board_grp.setVisible(false);
         Group arena_grp = new Group();

    // arena icon
        float imgx=(CAMERA_WIDTH-gtexture.arena_1.getWidth())/2;
        float imgy=title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight();
        Texture texture=util.getArenaIcon(gameinf.getArena(),gtexture);
        Image arena_img = new Image(texture);
        arena_img.setPosition(imgx,imgy-arena_img.getHeight()-(arena_img.getHeight()*0.01f));
        arena_grp.addActor(arena_img);



     // battle button
         imgy=imgy-arena_img.getHeight()-(arena_img.getHeight()*0.03f);
         imgx=(CAMERA_WIDTH-gtexture.battle_attack_btn.getWidth())/2;
         img = new Image(gtexture.battle_attack_btn);
         img.setPosition(imgx,imgy-img.getHeight()-(arena_img.getHeight()*0.05f));
         arena_grp.addActor(img);

        img.addListener(new InputListener() {
         boolean noclick=false;
         float initx=0.0f;
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

               try {
                  // The outer music is stopped on every release, including drags that start
                  // nothing.
                  if (soundasset.outer!=null) {
                       soundasset.outer.stop();
                   }
                  // noclick is set by touchDragged. When the press turned into a drag, releasing
                  // stops the music but starts nothing.
                  if (!noclick) {
                      soundasset.battel.play();
                      Group group = getGameStartGroup();
                      stage.addActor(group);
                      // Desktop switches screens straight away. Other platforms hide ads and
                      // switch only when api.isLogin() is true; otherwise the start group stays on
                      // the stage.
                      if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                          Log.log("");
                          try {
                              dispose();
                              game.setScreen(new Tutorial_WarScreen(game, api,gtexture,soundasset));
                          }
                          catch (Exception e)
                          {
                              Log.log("exception to switch multiwarscreen:"+e.getLocalizedMessage());
                          }
                      }
                      else
                      {
                          if (api != null) {
                              api.hideAds(true);
                          }
                          if (api.isLogin()) {
                              try {
                                  dispose();
                                  Log.log("tutorial war scene is loading");
                                  game.setScreen(new Tutorial_WarScreen(game, api,gtexture,soundasset));
                              }catch (Exception e)
                              {
                                  Log.log("exception to switch multiwarscreen:"+e.getLocalizedMessage());
                              }

                          }
                      }
                  }

              }catch (Exception e)
               {
                   Log.log("exception in battle button:"+e.getLocalizedMessage());
               }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                   Log.log("battle button clicked");
                 noclick=false;
                 initx=x;
                return  true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
             // This cancels the click once |x| falls more than 10 units below the x of the press.
             // Example: a press at 50 dragged to 35 gives 15 > 10, so it cancels. Dragging to the
             // right never cancels.
             float temp=x<0?-x:x;
             if (initx-temp>10)
             noclick=true;
            }
        });

         // This repeats the attack button's y from above and must stay in step with it, because
         // the chest row and the free chest hang from it.
         attack_btn_y=imgy-img.getHeight()-(arena_img.getHeight()*0.05f);
         // diff_x is the gap between four slots after 30*aspectRatio margins on each side.
         // Example: width 480, aspectRatio 1, card 90 gives (480-60-360)/3 = 20. The slots then
         // sit at 30, 140, 250 and 360, and the last ends at 450.
         float diff_x=(CAMERA_WIDTH -(60*aspectRatio)- gtexture.battle_card_bg.getWidth()*4)/3;
         float y1=attack_btn_y- gtexture.battle_card_bg.getHeight()-(gtexture.battle_card_bg.getHeight()*(0.06f));
         // bannerspace is zero when the screen is built, so the chest row drops an extra
         // 20*aspectRatio and the free chest an extra 40*aspectRatio.
         if (bannerspace==0)y1=y1-(20*aspectRatio);

        arena_chest_box[0] = new Group();
        arena_chest_box[1] = new Group();
        arena_chest_box[2] = new Group();
        arena_chest_box[3] = new Group();
        arena_chest_box[0].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[1].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[2].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[3].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        Image card_bg = new Image(gtexture.battle_card_bg);
        arena_chest_box[0].setPosition(30*aspectRatio,y1);

        arena_chest_box[0].addActor(card_bg);

        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[1].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()+diff_x,y1);
        arena_chest_box[1].addActor(img);
        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[2].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()*2+diff_x*2,y1);
        arena_chest_box[2].addActor(img);
        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[3].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()*3+diff_x*3,y1);
        arena_chest_box[3].addActor(img);
        // This runs once all four slots have their size, position and background, and before they
        // join arena_grp.
        set4ChestBoxGroup();
        arena_grp.addActor(arena_chest_box[0]);
        arena_grp.addActor(arena_chest_box[1]);
        arena_grp.addActor(arena_chest_box[2]);
        arena_grp.addActor(arena_chest_box[3]);


        // free chest
        //--------------------------------------------------------------------------------
        freechest1 = new Group();
         imgx=(CAMERA_WIDTH/4)-gtexture.battle_chest_bg.getWidth()/2;
        if (bannerspace!=0) imgy = attack_btn_y - card_bg.getHeight() - 0.01f * card_bg.getHeight();
        else imgy = attack_btn_y - card_bg.getHeight() - 0.01f * card_bg.getHeight()-40*aspectRatio;

        Image freechest_bg = new Image(gtexture.crw_white_progress);
        freechest_bg.setPosition(imgx, imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
        freechest1.addActor(freechest_bg);

       setTimerForFreeChest(freechest_bg);
        Image quest_inv   = new Image(gtexture.battle_quest_inv);
        quest_inv.setPosition(imgx - (0.1f) * quest_inv.getWidth(), imgy - (0.9f) * freechest_bg.getHeight());
        // Actor names are the keys for Group.findActor; renaming one changes what a lookup by that
        // name finds.
        quest_inv.setName("chestoff");
        freechest1.addActor(quest_inv);
        offsetx_= (0.25f) * freechest_bg.getWidth() + imgx;
        offsety_= imgy - (1.2f) * freechest_bg.getHeight();
        img   = new Image(gtexture.chest_bottom);
        img.setPosition( offsetx_ - 1.14f * img.getWidth(),  offsety_ + 0.35f * img.getHeight());
        img.setName("chestbottom");
        freechest1.addActor(img);
        img   = new Image(gtexture.chest_upper);
        img.setPosition( offsetx_ - 1.14f * img.getWidth(),  offsety_ + 0.84f * img.getHeight());
        img.setName("chestup");
        freechest1.addActor(img);
        img = new Image(gtexture.crw_shine);
        img.setPosition(imgx - (0.1f) * quest_inv.getWidth() - (0.25f) * img.getWidth(), imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
        img.setName("shine_move_1");
        freechest1.addActor(img);
        setMoveAnimation(img,freechest_bg.getWidth(),0);
        arena_grp.addActor(freechest1);


        // The label shows remainingFreeChest as it was when the screen was built.
        setfreechestLabel1(freechest1,"free\nchest Next in: "+remainingFreeChest,gtexture.style,offsetx_,offsety_,freechest_bg);
        freechest1.debug();

        // bravery chest
           Group bravery_grp = new Group();
           final Image bravery_bg = new Image(gtexture.crw_white_progress);
           // The bravery bar mirrors the free chest half a screen to the right, at the
           // three-quarter point.
           bravery_bg.setPosition(imgx+CAMERA_WIDTH/2, imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
           bravery_grp.addActor(bravery_bg);
          final Image bravery_shine = new Image(gtexture.crw_shine);
          bravery_shine.setPosition( imgx +CAMERA_WIDTH/2 - 0.25f * bravery_shine.getWidth(), imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
          bravery_grp.addActor(bravery_shine);
          setMoveAnimation(bravery_shine,bravery_bg.getWidth(),0);

          final Image bravery_quest_inv   = new Image(gtexture.Chest_Crown);
        // yy uses 0.3 times the unscaled height because setScale does not change getHeight. With
        // the default origin at 0,0 the scaled crown keeps its bottom-left corner in place.
        float yy=(bravery_bg.getHeight()- (0.3f) * bravery_quest_inv.getHeight())/2;
          bravery_quest_inv.setScale(0.3f);
          bravery_quest_inv.setPosition(imgx+CAMERA_WIDTH/2 + (0.2f) * quest_inv.getWidth(), imgy - freechest_bg.getHeight()-yy);
          bravery_grp.addActor(bravery_quest_inv);
          final float initial_x=bravery_bg.getX();
          final float initial_y=bravery_bg.getY();
          // At 500 or more the bar turns yellow, the crown animates and the label becomes
          // tappable. Any value of 500 or above is shown as 500/500; below 500 the real count is
          // shown.
          if (gameinf.bravery<500) {
              bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
              bravery_quest_inv.setVisible(true);
              bravery_shine.setVisible(false);
              profile_label_bravery=setfreechestLabel2(bravery_grp,"BRAVERY\n"+gameinf.bravery+"/500",gtexture.style,initial_x,initial_y,freechest_bg.getWidth(),freechest_bg.getHeight());

          }
          else{
              bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
              profile_label_bravery=setfreechestLabel2(bravery_grp,"BRAVERY\n500/500",gtexture.style,initial_x,initial_y,freechest_bg.getWidth(),freechest_bg.getHeight());
              bravery_shine.setVisible(true);
              bravery_quest_inv.setVisible(false);
              Image Chest_Crown = new Image(gtexture.Chest_Crown);
              Chest_Crown.setAlign(Align.center);
              Chest_Crown.setName("crown_img");
              Chest_Crown.setScale(0.35f);
              // With the origin at the centre, the 0.35 scale and the pulses shrink and grow
              // around the middle of the crown. getWidth below still returns the unscaled width.
              Chest_Crown.setOrigin(Align.center);
              float iconwidth=Chest_Crown.getWidth();
              float x_cor= bravery_bg.getX()-(1.5f*bravery_bg.getWidth()-iconwidth)/2;

              float y_cor=  bravery_bg.getY();
              y_cor=y_cor-(Chest_Crown.getHeight()-bravery_bg.getHeight())/2;
              Chest_Crown.setPosition(x_cor,y_cor);
              bravery_grp.addActor(Chest_Crown);
              final Group freeChestGroup=bravery_grp;
              // Claiming the bravery chest happens on touch down, not on release. The claim
              // listener is attached only when the bar is full.
              profile_label_bravery.addListener(new InputListener() {
                  @Override
                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                      ChestData box= util.getChestData(Utils.CHEST_TYPE.BRAVERY);

                      bravery_shine.setVisible(false);

                      int current_bravery=db.getCurrentBraveryChest();

                      current_bravery++;

                      try {
                          if (current_bravery==5)
                              unlockachievement.unlockAcheievementTheWarrior(api,1);
                          else if (current_bravery==50)
                              unlockachievement.unlockAcheievementTheWarrior(api,2);
                          else if (current_bravery==100)
                              unlockachievement.unlockAcheievementTheWarrior(api,3);
                      }catch (Exception e)
                      {

                      }
                      // The counter is saved even when an achievement call throws, because the
                      // empty catch above swallows it. Achievements fire only when the new count
                      // is exactly 5, 50 or 100.
                      db.setCurrentBraveryChest(current_bravery);
                      ArrayList<InfantryInfo> openInfantInfos= util.getOpenInfantList(chInfo);
                      int fraction= util.getFraction(box.cards,openInfantInfos);
                      // f counts the reward kinds to reveal: card kinds plus one each for coins
                      // and gems when they are above zero. Example: fraction 2, coins 30, gems 0
                      // gives f = 3.
                      int f=fraction;
                      if (box.coins>0)f++;
                      if (box.gems>0)f++;
                      // The copy keeps the values from before the claim, and bravery is zeroed
                      // only after it, so updateGameInfocontent receives both the old and the new
                      // state. Keep the copy ahead of the reset.
                      GameInfo temp = new GameInfo(gameinf);
                      gameinf.bravery= 0;
                      // Removing listener 0 assumes this handler is the first listener on the
                      // label; after it is gone the old label ignores further taps, so one full
                      // bar pays out once. The replacement label built below has no claim
                      // listener.
                      profile_label_bravery.removeListener(profile_label_bravery.getListeners().get(0));

                      io.updateGameInfocontent(temp, api,gameinf);

                      profile_label_bravery=setfreechestLabel2(freeChestGroup,"BRAVERY\n"+gameinf.bravery+"/500",gtexture.btnstyle,initial_x,initial_y,bravery_bg.getWidth(),bravery_bg.getHeight());
                      bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
                      bravery_quest_inv.setVisible(true);
                      opencards(box,f, fraction,openInfantInfos, Utils.CHEST_TYPE.BRAVERY.ordinal());

               return true;

                  }

                  @Override
                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                      super.touchUp(event, x, y, pointer, button);
                  }
              });

                 //-----------------------------------------------------------
              int msec =110;
              ScaleToAction scaleTo_small = new ScaleToAction();
              scaleTo_small.setDuration((msec/1000f));
              scaleTo_small.setInterpolation(Interpolation.exp5);
              scaleTo_small.setScale(0.4f);
              ScaleToAction scaleTo_big = new ScaleToAction();
              scaleTo_big.setDuration(0.1f);

              scaleTo_big.setScale(0.35f);
              SequenceAction seq  =  new SequenceAction();

         MoveToAction moveTo = new MoveToAction();
         moveTo.setPosition(Chest_Crown.getX(),Chest_Crown.getY()+10*aspectRatio);
         moveTo.setDuration(0.6f);
        seq.addAction(moveTo);
        seq.addAction(scaleTo_small);
        seq.addAction(scaleTo_big);

        MoveToAction moveTo1 = new MoveToAction();
        moveTo1.setPosition(Chest_Crown.getX(),Chest_Crown.getY()-8*aspectRatio);
        moveTo1.setDuration(0.4f);
        moveTo1.setInterpolation(Interpolation.pow2In);
        seq.addAction(moveTo1);
        RepeatAction repeat =  new RepeatAction();
        repeat.setAction(seq);
        // A count of -1 repeats the sequence forever.
        repeat.setCount(-1);
        Chest_Crown.addAction(repeat);
        }

          arena_grp.addActor(bravery_grp);


        // Order sets drawing: the labels are added after infogroup so the numbers draw over their
        // backgrounds.
        Screen2.addActor(infogroup);
        Screen2.addActor(labelgroup);
       Screen2.addActor(profile_grp);
       Screen2.addActor(board_grp);
        Screen2.addActor(arena_grp);


    }

    /**
     * Desktop switches screens without signing in and without disposing this screen. On devices
     * nothing switches until signed in, so the searching layout and battle sound stay on this
     * screen.
     */
    public void startABattle(boolean isAI) {
        try {
            // Background music may be absent, so it is stopped only when present. The battle sound
            // always plays.
            if (soundasset.outer != null)
                soundasset.outer.stop();
            soundasset.battel.play();
            Group grp = getGameStartGroup();
            stage.addActor(grp);
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                Log.log("");
                try {
                    if (!isAI)
                        game.setScreen(new Tutorial_WarScreen(game, api, gtexture, soundasset));
                    else
                        game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                } catch (Exception ex) {
                    Log.log("exception to switch multiwarscreen:" + ex.getLocalizedMessage());
                }
            } else {
                // On devices the battle only starts once signed in
                if (api.isLogin()) {
                    try {
                        // This screen is disposed before the battle screen is built, so if
                        // building it fails, this screen is already disposed.
                        dispose();
                        Log.log("tutorial war scene is loading");
                        if (!isAI)
                            game.setScreen(new Tutorial_WarScreen(game, api, gtexture, soundasset));
                        else
                            game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                    } catch (Exception ex) {
                        Log.log("exception to switch multiwarscreen:" + ex.getLocalizedMessage());
                    }

                }
            }

        } catch (Exception ex) {
        }
    }

    private Group getGameStartGroup() {
        Group grp = new Group();

        Image base_bg = new Image(gtexture.menu_bg);
        base_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        base_bg.setPosition(0, 0);

        Image tip_bg = new Image(gtexture.tip_bg);
        tip_bg.setSize(tip_bg.getWidth(), tip_bg.getHeight());
        // Scaling keeps the left edge fixed, since the origin stays at zero. Centring therefore
        // uses the scaled width: a screen 480 wide and an image 400 wide (320 scaled) give x = 80.
        tip_bg.setPosition((CAMERA_WIDTH - tip_bg.getWidth() * 0.8f) / 2.0f, CAMERA_HEIGHT - CAMERA_HEIGHT / 5);
        tip_bg.setScaleX(0.8f);

        Texture ax = util.getArenaIcon(gameinf.arena, gtexture);
        Image arenaicon = new Image(ax);
        arenaicon.setPosition((CAMERA_WIDTH - arenaicon.getWidth()) / 2, (CAMERA_HEIGHT - arenaicon.getHeight()) / 2);
        Image shadow_arena_icon = new Image(gtexture.arena_icon_shadow);
        // Centres the shadow under the arena icon and drops it by 10 times aspectRatio.
        shadow_arena_icon.setPosition(arenaicon.getX() + (arenaicon.getWidth() - shadow_arena_icon.getWidth()) / 2,
                arenaicon.getY() - 10 * aspectRatio);

        Image loading_searching = new Image(gtexture.loading_search);
        loading_searching.setSize(loading_searching.getWidth(), loading_searching.getHeight());
        loading_searching.setPosition(tip_bg.getX(), CAMERA_HEIGHT - CAMERA_HEIGHT / 4);

        // Any rotation or scaling then turns about the image's centre.
        loading_searching.setOrigin(Align.center);

        Image popuptip = new Image(gtexture.tip_bg);
        popuptip.setSize(tip_bg.getWidth(), tip_bg.getHeight());
        popuptip.setPosition((CAMERA_WIDTH - tip_bg.getWidth()) / 2, CAMERA_HEIGHT / 7);

        Label ss = new Label("Searching For\nOpponent", gtexture.btnstyle);
        ss.setWrap(true);
        ss.setAlignment(Align.center);

        // The label fills the right 70% of the unscaled tip width. It takes its x from popuptip
        // and its y from tip_bg.
        ss.setSize(tip_bg.getWidth() * 0.7f, tip_bg.getHeight());
        ss.setPosition(popuptip.getX() + tip_bg.getWidth() * 0.3f, tip_bg.getY());
        ss.setColor(0.95f, 0.66f, 0.109f, 1.0f);


        Label help = new Label("Tips: select power up to play strategic game play",
                gtexture.stylewithoutshadow_no_border);
        help.setWrap(true);
        help.setAlignment(Align.center);
        help.setSize(tip_bg.getWidth() * 0.97f, popuptip.getHeight());
        help.setPosition(popuptip.getX(), popuptip.getY());


        // Order of adding sets draw order: the background goes first and the labels go last, above
        // popuptip.
        grp.addActor(base_bg);
        grp.addActor(tip_bg);
        grp.addActor(loading_searching);
        grp.addActor(arenaicon);
        grp.addActor(shadow_arena_icon);
        grp.addActor(popuptip);
        grp.addActor(ss);
        grp.addActor(help);

        return grp;
    }

	/**
	 * Builds and shows a full-screen achievement popup with eight rows, one per category. Each
	 * entry in achivementarray is a "##"-separated record: field 0 is the id, 1 the name, 5 a
	 * "0"/"1" flag, and 6 the description, so every record used needs at least seven fields.
	 */
	private void showAchievementPrompt(String[] achivementarray) {
		final Group achievementprompt=new Group();
		{
			{
				// RGB888 has no alpha channel, so the zero alpha here is dropped and the pixmap is
				// plain black. The see-through look comes only from the 0.15 actor alpha set
				// below.
				Pixmap pixmap = new Pixmap(gtexture.open_card_bg.getWidth(),gtexture.open_card_bg.getHeight(),Pixmap.Format.RGB888);
				pixmap.setColor(0, 0, 0,0);
				pixmap.fill();
				Image bg=new Image(new Texture(pixmap));
				Color c = bg.getColor();
				bg.setColor(c.r, c.g, c.b, 0.15f);
				bg.setPosition(0,0);
				bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
				// Tapping anywhere on the dimmed backdrop closes the popup without the close
				// sound. Returning true consumes the touch so it does not reach actors behind the
				// popup.
				bg.addListener(new InputListener() {
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						achievementprompt.addAction(Actions.removeActor());

						return true;
					}
				});

				Table t = new Table();
				t.align(Align.top);
				// Height uses integer division, one row per three records. For example, 24 records
				// give 8 times the achievement_bg height, and 23 records give only 7.
				t.setBounds(0, 0, CAMERA_WIDTH, (achivementarray.length/3)*gtexture.achievement_bg.getHeight());



				String[] achi_collect_card=new String[3];
				String[] achi_XPcollect=new String[3];
				String[] achi_winXpoint=new String[3];
				String[] achi_winRareChest=new String[3];
				String[] achi_winEpicChest=new String[3];
				String[] achi_winFreeChest=new String[3];
				String[] achi_cardUnlock=new String[3];
				String[] achi_cardLevelUp=new String[3];

				// Sorts records into eight categories of three tiers by id. Ids not listed are
				// ignored. A later duplicate id overwrites the earlier record in the same slot.
				for(int i=0;i<achivementarray.length;i++)
				{
					String id=achivementarray[i].split("##")[0];
					if(id.equals("YOUR_ACHIEVEMENT_ID_01"))
						achi_collect_card[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_02"))
						achi_collect_card[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_03"))
						achi_collect_card[2]=achivementarray[i];


					if(id.equals("YOUR_ACHIEVEMENT_ID_04"))
						achi_XPcollect[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_05"))
						achi_XPcollect[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_06"))
						achi_XPcollect[2]=achivementarray[i];


					if(id.equals("YOUR_ACHIEVEMENT_ID_07"))
						achi_winXpoint[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_08"))
						achi_winXpoint[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_09"))
						achi_winXpoint[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_10"))
						achi_winRareChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_11"))
						achi_winRareChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_12"))
						achi_winRareChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_13"))
						achi_winEpicChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_14"))
						achi_winEpicChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_15"))
						achi_winEpicChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_16"))
						achi_winFreeChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_17"))
						achi_winFreeChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_18"))
						achi_winFreeChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_19"))
						achi_cardUnlock[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_20"))
						achi_cardUnlock[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_21"))
						achi_cardUnlock[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_22"))
						achi_cardLevelUp[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_23"))
						achi_cardLevelUp[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_24"))
						achi_cardLevelUp[2]=achivementarray[i];
				}
				achievementprompt.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
				achievementprompt.addActor(bg);
				Image window=new Image(gtexture.achievement_bg);
				window.setPosition((CAMERA_WIDTH-window.getWidth())/2, (CAMERA_HEIGHT-window.getHeight())/2);
				achievementprompt.addActor(window);

				Image cross=new Image(gtexture.card_info_cancel_button);
				cross.setPosition(CAMERA_WIDTH-cross.getWidth(), window.getY()+window.getHeight()-cross.getHeight());
				cross.addListener(new InputListener() {
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						soundasset.prompt_close.play();
						achievementprompt.addAction(Actions.removeActor());
						return true;
					}
				});


				Label title = new Label("Achievements", gtexture.stylebig_withborder);
				title.setPosition(0,CAMERA_HEIGHT-((CAMERA_HEIGHT-window.getHeight())/2+ window.getHeight()*0.1f));
				title.setSize(CAMERA_WIDTH, window.getHeight()*0.1f);
				title.setAlignment(Align.center);
				achievementprompt.addActor(title);




				// Reward per tier, indexed by the shown tier 0..2. Tier 1 gives 20 xp and 10 gems.
				int[] xps={10,20,50};
				int[] gems={5,10,20};
				int current_xp=0;

				int currentMax=0;
				// Loop index i maps to achievement number i+1 in db. The claim handler below
				// relies on the same mapping.
				for(int i=0;i<8;i++)
				{
					int current_star=0;
					String[] str1=null;

					switch(i)
					{
					case 0:
						// db grade runs 0..3. Grade 3 is folded to 2 so the index stays inside the
						// three-slot arrays. The record chosen for that tier must have been
						// supplied, or split runs on null.
						current_star=db.getAchievement(1);
						if(current_star==3)
							current_star=2;
						// This category measures progress by gameinf.arena at every tier, not by a
						// db counter.
						str1=achi_collect_card[current_star].split("##");
						if(current_star==0){
							currentMax=2;
							current_xp=gameinf.arena;
						}
						else if(current_star==1){
							currentMax=4;
							current_xp=gameinf.arena;
						}
						else if(current_star==2){
							currentMax=8;
							current_xp=gameinf.arena;
						}
						break;
					case 1:
						current_star=db.getAchievement(2);
						if(current_star==3)
							current_star=2;
						str1=achi_XPcollect[current_star].split("##");
						current_xp=db.getCurrentCollectedCard();
						if(current_star==0)
							currentMax=100;
						else if(current_star==1)
							currentMax=1000;
						else if(current_star==2)
							currentMax=5000;
						break;
					case 2:
						current_star=db.getAchievement(3);
						if(current_star==3)
							current_star=2;
						str1=achi_winXpoint[current_star].split("##");
						current_xp=db.getCurrentBattleChest();
						if(current_star==0)
							currentMax=10;
						else if(current_star==1)
							currentMax=100;
						else if(current_star==2)
							currentMax=1000;
						break;
					case 3:
						current_star=db.getAchievement(4);
						if(current_star==3)
							current_star=2;
						str1=achi_winRareChest[current_star].split("##");
						current_xp=db.getCurrentBraveryChest();
						if(current_star==0)
							currentMax=5;
						else if(current_star==1)
							currentMax=50;
						else if(current_star==2)
							currentMax=100;
						break;
					case 4:
						current_star=db.getAchievement(5);
						if(current_star==3)
							current_star=2;
						str1=achi_winEpicChest[current_star].split("##");
						current_xp=db.getCurrentBattleChest();
						if(current_star==0)
							currentMax=50;
						else if(current_star==1)
							currentMax=250;
						else if(current_star==2)
							currentMax=750;
						break;
					case 5:
						current_star=db.getAchievement(6);
						if(current_star==3)
							current_star=2;
						str1=achi_winFreeChest[current_star].split("##");
						current_xp=db.getCurrentFreeChestOPEN();
						if(current_star==0)
							currentMax=75;
						else if(current_star==1)
							currentMax=500;
						else if(current_star==2)
							currentMax=1000;
						break;
					case 6:
						current_star=db.getAchievement(7);
						if(current_star==3)
							current_star=2;
						str1=achi_cardUnlock[current_star].split("##");
						current_xp=db.getCurrentUnlockCard();
						if(current_star==0)
							currentMax=4;
						else if(current_star==1)
							currentMax=8;
						else if(current_star==2)
							currentMax=12;
						break;
					case 7:
						current_star=db.getAchievement(8);
						if(current_star==3)
							current_star=2;
						str1=achi_cardLevelUp[current_star].split("##");
						// Unlike the other categories, each tier here reads a different db count
						// as its progress.
						if(current_star==0){
							currentMax=3;
							current_xp=db.getNumberOfCardsToLevel2();
						}
						else if(current_star==1){
							currentMax=5;
							current_xp=db.getNumberOfCardsToLevel4();
						}
						else if(current_star==2){
							currentMax=8;
							current_xp=db.getNumberOfCardsToLevel6();
						}
						break;
					}



					if(str1!=null)
					{
						Utils.AchievementData ad = util.new AchievementData();

						String id=str1[0];
						String name=str1[1];
						String _3stars=str1[5];
						String des=str1[6];
						ad.ach_name=name;
						ad.ach_des=des;

						// With flag "0" the star count equals the tier and the row counts as
						// locked. Otherwise the tier's own star is added, so the stars shown range
						// 0..3.
						if(_3stars.equals("0"))
						{

							ad.numOfstar=current_star;
							ad.unlock=false;
						}
						else
						{
							ad.numOfstar=current_star+1;
							ad.unlock=true;
						}

						// -1 in both xp and gems marks a final tier that is already fully claimed.
						// Such a row shows no rewards, no Claim button and no progress bar. xp and
						// gems are always both -1 or both set.
						if(current_star==2 &&_3stars.equals("1") && db.getAchievement(i+1)==3){
							ad.xp=-1;
							ad.gems=-1;
						}else{
							ad.xp=xps[current_star];
							ad.gems=gems[current_star];
						}


						Group row=new Group();

						Image row_bg=new Image(gtexture.achievement_base2);
						row.setSize(window.getWidth(), row_bg.getHeight());
						row.setPosition((CAMERA_WIDTH-window.getWidth()-row_bg.getWidth())/2, 0);
						row_bg.setPosition((window.getWidth()-row_bg.getWidth())/2, 0);
						row.addActor(row_bg);
						Image progresBar=new Image(gtexture.achievement_bar);
						progresBar.setPosition((row_bg.getWidth()-progresBar.getWidth())/2, 10*aspectRatio);
						row.addActor(progresBar);


						Image[] stars=new Image[3];
						Image imgxp=new Image(gtexture.xp);
						imgxp.setScale(0.4f);
						Image gem_img=new Image(gtexture.gem);
						gem_img.setScale(0.4f);

						Image xp_et=new Image(gtexture.cards_xp_base);
						Image xp_green=new Image(gtexture.green_fill);
						Image xp_bg=new Image(gtexture.btn_bg);
						int numstars=ad.numOfstar;
						boolean unlock=ad.unlock;
						if(numstars==0)
						{

							stars[0]=new Image(gtexture.achievement_left_star_bw);
							stars[1]=new Image(gtexture.achievement_mid_star_bw);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==1)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star_bw);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==2)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==3)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star);
							stars[2]=new Image(gtexture.achievement_right_star);
						}

						// The middle star uses a 1.2 height factor instead of 1.3, so it sits
						// slightly lower than the outer two.
						stars[0].setPosition(5*aspectRatio, (row_bg.getHeight()*1.3f-stars[0].getHeight())/2);
						stars[1].setPosition(10*aspectRatio+stars[0].getWidth(), (row_bg.getHeight()*1.2f-stars[0].getHeight())/2);
						stars[2].setPosition(15*aspectRatio+2*stars[1].getWidth(), (row_bg.getHeight()*1.3f-stars[0].getHeight())/2);
						row.addActor(stars[0]);
						row.addActor(stars[1]);
						row.addActor(stars[2]);

						Label rewards=new Label("Rewards:", gtexture.styleprofile_smallwithborder);
						rewards.setPosition(10*aspectRatio, 15*aspectRatio);
						row.addActor(rewards);

						Label xp_label=null;
						if(ad.xp!=-1)
						{
							xp_label=new Label(""+ad.xp,gtexture.styleprofile_smallwithborder);
							xp_label.setPosition(rewards.getX()+gtexture.styleprofile_smallwithborder.font.getSpaceXadvance()*10+60*aspectRatio, 15*aspectRatio);
							row.addActor(xp_label);
							imgxp.setPosition(xp_label.getX()+20*aspectRatio, 15*aspectRatio);
							row.addActor(imgxp);
						}
						// xp_label is non-null here because gems is -1 only when xp is -1 too.
						if(ad.gems!=-1)
						{
							Label gem_label;
							gem_label=new Label(""+ad.gems,gtexture.styleprofile_smallwithborder);
							gem_label.setPosition(xp_label.getX()+60*aspectRatio,15*aspectRatio);
							row.addActor(gem_label);
							gem_img.setPosition(gem_label.getX()+20*aspectRatio, 15*aspectRatio);
							row.addActor(gem_img);
						}
						Log.log("ach name :"+ad.ach_name);
						Label ach_name=new Label(ad.ach_name, gtexture.styleprofile_withborder);
						// When rewards are hidden, gem_img is never positioned, so the name column
						// starts near the row's left edge.
						ach_name.setPosition(gem_img.getX()+gem_img.getWidth()*0.3f, 0);
						ach_name.setSize(CAMERA_WIDTH-gem_img.getX()+gem_img.getWidth()*0.3f, row_bg.getHeight()-10*aspectRatio);
						ach_name.setAlignment(Align.center | Align.top);
						Label ach_des=new Label(ad.ach_des, gtexture.stylesmallshadow);
						ach_des.setPosition(gem_img.getX()+gem_img.getWidth()*0.3f, 0);
						ach_des.setSize(CAMERA_WIDTH-gem_img.getX()+gem_img.getWidth()*0.3f,row_bg.getHeight()*0.6f);
						ach_des.setAlignment(Align.center | Align.top);
						ach_des.setColor(Color.WHITE);
						row.addActor(ach_name);
						row.addActor(ach_des);

						final int pos=i;
						int claimed_grade=db.getAchievement(pos+1);
						Log.log(claimed_grade+" , "+numstars);
						// Rows marked -1 get neither a Claim button nor a progress bar.
						if(ad.xp==-1)
							;
						else if(!(claimed_grade==numstars||claimed_grade==3))
						{
							xp_bg.setScale(0.6f);
							xp_bg.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							row.addActor(xp_bg);

							Label xp = new Label("Claim", gtexture.styleprofile_smallwithborder);
							xp.setPosition(xp_bg.getX(), xp_bg.getY());
							xp.setSize(xp_bg.getWidth()*0.6f,xp_bg.getHeight()*0.6f);
							xp.setAlignment(Align.center);

							row.addActor(xp);
							final Utils.AchievementData finalAd = ad;
							final int finalCurrent_star = numstars;
							xp.addListener(new InputListener() {
								public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									// The xp and gem rewards are credited on claim. The grade is
									// then stored as the shown star count, and the popup is rebuilt
									// so every row reflects the new state.
									addxpNow(finalAd.xp);
									addProgressBy(finalAd.xp);
									GemDecrementer(finalAd.gems, 0, false);
									db.claimAchievement(pos+1, finalCurrent_star);
									// removeActor is an action, so the old group leaves the stage
									// on the next act. The rebuilt popup is added on top in the
									// meantime.
									achievementprompt.addAction(Actions.removeActor());
									showAchievementPrompt(achivementarray);
									return true;
								}
							});
						}
						else
						{
							xp_et.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							xp_green.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							// Progress is capped at a full bar. For example, 30 of 100 gives a 0.3
							// width scale. currentMax is set for every tier 0..2, so it is never
							// zero here.
							if(current_xp>currentMax)
								xp_green.setScale(1f, 0.9f);
							else
								xp_green.setScale((float)current_xp/(float)currentMax, 0.9f);
							Label xp_txt=new Label(current_xp+"/"+currentMax,gtexture.style);
							xp_txt.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							xp_txt.setSize(xp_et.getWidth(), xp_et.getHeight());
							xp_txt.setAlignment(Align.center);
							row.addActor(xp_et);
							row.addActor(xp_green);
							row.addActor(xp_txt);
						}


						t.add(row);
						t.row();
					}
				}

				Table table=new Table();
				table.setBounds(window.getX(),
						window.getY(),
						window.getWidth(),
						window.getHeight()*0.9f);
				ScrollPane pane = new ScrollPane(t);
				// Scrolling is vertical only, and horizontal scrolling is disabled.
				pane.setScrollingDisabled(true, false);
				pane.setBounds(window.getX(),
						window.getY(),
						window.getWidth(),
						window.getHeight()*0.9f);

				table.align(Align.top);
				table.add(pane).expandY().fill().colspan(1);
				table.row().space(0).padBottom(15*aspectRatio);
				achievementprompt.addActor(table);
				// The cross is added after the scroll table so it is drawn above it and receives
				// touches first.
				achievementprompt.addActor(cross);
				soundasset.prompt_open.play();
				stage.addActor(achievementprompt);
			}
		}
	}
   
    
    /**
     * Builds the profile dialog as one group so the cancel button can remove it as a whole.
     * Positions are computed around a background centred on the camera.
     */
    private void OpenProfilePrompt() {
    		final Group dialogInfoGroup = new Group();
    		soundasset.prompt_open.play();
            Image cardInfoBg = new Image(gtexture.card_info_bg);
    		cardInfoBg.setPosition((CAMERA_WIDTH - cardInfoBg.getWidth()) / 2,
    						CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2);
    		
    		dialogInfoGroup.addActor(cardInfoBg);
    		
    		Image cancelbtn = new Image(gtexture.card_info_cancel_button);
    		// Puts the cancel button in the top-right corner of the centred background: the
    		// background's right edge minus the button width, and its top edge minus the button
    		// height.
    		cancelbtn.setPosition(CAMERA_WIDTH - (CAMERA_WIDTH-cardInfoBg.getWidth())/2 - cancelbtn.getWidth(),
    						CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2 + cardInfoBg.getHeight()- cancelbtn.getHeight());
    		dialogInfoGroup.addActor(cancelbtn);
    		
    		Label placementLabel = new Label("Player Profile", gtexture.styleprofile_withborder);
    		placementLabel.setSize(cardInfoBg.getWidth(), cardInfoBg.getHeight() / 8);
    		placementLabel.setPosition(0,
    						(CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2) + cardInfoBg.getHeight() - cardInfoBg.getHeight()/9);
    		placementLabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(placementLabel);
    		playername = new Label(gameinf.name, gtexture.styleprofile_withborder);
    		playername.setColor(Color.WHITE);
    		playername.setSize(cardInfoBg.getWidth(), cardInfoBg.getHeight() / 8);
    		playername.setPosition(cardInfoBg.getWidth()*(0.12f),
    				CAMERA_HEIGHT / 2 - cardInfoBg.getHeight() / 2 + cardInfoBg.getHeight() -cardInfoBg.getHeight()/5 );
    		playername.setAlignment(Align.left);
    		dialogInfoGroup.addActor(playername);
    		
    		// The edit icon is shown only while the name has not been edited yet.
    		if(!db.isNameEdit()){
    		edit =new Image(gtexture.player_name_edit);
    		edit.setSize(edit.getWidth(), edit.getHeight());
    		// The icon's x is estimated from the character count times the font's x-height, not
    		// from a measured text width. aspectRatio * 5 adds a small gap.
    		edit.setPosition(playername.getX()+playername.getText().length*(gtexture.styleprofile_withborder.font.getXHeight()) + (aspectRatio*5), 
    				playername.getY()+(playername.getHeight()-edit.getHeight())/2);
    		dialogInfoGroup.addActor(edit);
    		edit.addListener(new InputListener() {
    			@Override
    				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    					// Posting the dialog call defers it until after this touch event has been
    					// handled. Any exception from it is dropped, so the dialog stays open.
    					Gdx.app.postRunnable(new Runnable(){

							@Override
							public void run() {
								Log.log("edit clicked");
								try{
		    					soundasset.prompt_open.play();
		    					api.showDialogtoEditName();
		    					}catch(Exception e){
		    					}
							}
    					});
    				// Returning false leaves the touch unclaimed, so no touchUp reaches this
    				// listener.
    				return false;
    			}	
    		});
    		}
    		Image badgebg =new Image(gtexture.badge_bg);
    		// The badge background sits one of its own heights below the player name.
    		badgebg.setPosition(playername.getX() ,playername.getY() - 1*badgebg.getHeight());
    		dialogInfoGroup.addActor(badgebg);
    		
    		Image badge_icon =new Image(gtexture.badge_icon);
    		// Centres the badge icon on the left edge of the name, overlapping it by half the
    		// icon's height.
    		badge_icon.setPosition(playername.getX()-badge_icon.getHeight()/2 ,
    				playername.getY() - (badge_icon.getHeight()-badgebg.getHeight())/2 -1*badgebg.getHeight());
    		dialogInfoGroup.addActor(badge_icon);
    		
    		Texture arenatext = util.getArenaIcon(gameinf.arena,gtexture);
    		
    		Image arenashadow = new Image(gtexture.arena_icon_shadow);
    		arenashadow.setScale(.55f);
    		arenashadow.setPosition(cardInfoBg.getWidth() - (arenatext.getWidth() * (0.62f)) - (((arenashadow.getWidth() * (0.6f)) - (arenatext.getWidth() * 0.6f))/2),
    				placementLabel.getY() - arenatext.getHeight()*(0.65f)-((arenatext.getHeight() * 0.6f)-(arenashadow.getHeight() * (0.6f)))/2);
    		dialogInfoGroup.addActor(arenashadow);
    		
    		Image arenaImg = new Image(arenatext);
    		arenaImg.setScale(0.7f);
    		arenaImg.setPosition(cardInfoBg.getWidth() - (arenatext.getWidth()*0.7f),
    		placementLabel.getY() - arenatext.getHeight()*0.7f-5*aspectRatio);
    		dialogInfoGroup.addActor(arenaImg);
    		
    		Label arenalabel = new Label("Arena " + gameinf.arena,gtexture.style);
    		arenalabel.setColor(Color.WHITE);
    		arenalabel.setPosition(arenaImg.getX(), arenaImg.getY());
    		arenalabel.setSize(arenaImg.getWidth() * 0.7f, arenaImg.getHeight()*0.45f); 
    		arenalabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(arenalabel);
    		
    		Label badgelabel = new Label(""+gameinf.badge,gtexture.btnstyle);
    		badgelabel.setPosition(badgebg.getX(),
    				badgebg.getY());
    		badgelabel.setSize(badgebg.getWidth(), badgebg.getHeight());
    		badgelabel.setAlignment(Align.center);
    		dialogInfoGroup.addActor(badgelabel);
    		
    		Image winningbg = new Image(gtexture.winning_blue);
    		winningbg.setScale(0.4f);
    		winningbg.setPosition((CAMERA_WIDTH - winningbg.getWidth()*0.4f)/2, arenaImg.getY() - winningbg.getHeight()*0.57f);
    		dialogInfoGroup.addActor(winningbg);
    		
    		Label labelstats = new Label("Stats",gtexture.btnstyle);
    		labelstats.setPosition((CAMERA_WIDTH - winningbg.getWidth()*0.4f)/2,
    				arenaImg.getY() - winningbg.getHeight()*0.60f);
    		labelstats.setSize(winningbg.getWidth()*0.4f, winningbg.getHeight()*0.4f);
    		labelstats.setAlignment(Align.center | Align.top);
    		dialogInfoGroup.addActor(labelstats);
    		
    		Label wins = new Label("Wins",gtexture.styleprofile_smallwithborder);
    		// The stat rows are spaced three cap heights below the element above them.
    		wins.setPosition(playername.getX(),
    				winningbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(wins);
    		
    		Image winbg = new Image(gtexture.prompt_text_bg);
    		winbg.setPosition(playername.getX(),
    				wins.getY() - winbg.getHeight());
    		dialogInfoGroup.addActor(winbg);
    		
    		Label playwins = new Label(""+gameinf.wins,gtexture.styleprofile_smallwithborder);
    		playwins.setPosition(playername.getX(),
    				wins.getY() - winbg.getHeight());
    		playwins.setSize(winbg.getWidth(), winbg.getHeight());
    		playwins.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playwins);
    		
    		Label totalplayed = new Label("Matches",gtexture.styleprofile_smallwithborder);
    		// The right column is inset from the camera's right edge by 1.37 text-background
    		// widths.
    		totalplayed.setPosition(CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth()*1.37f,
    				winningbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(totalplayed);
    		
    		Image matchplayedbg = new Image(gtexture.prompt_text_bg);
    		matchplayedbg.setPosition(CAMERA_WIDTH - matchplayedbg.getWidth()*1.37f,
    				totalplayed.getY() - matchplayedbg.getHeight());
    		dialogInfoGroup.addActor(matchplayedbg);
    		
    		Label playmatch = new Label(""+gameinf.played,gtexture.styleprofile_smallwithborder);
    		playmatch.setPosition(matchplayedbg.getX(),
    				totalplayed.getY() - matchplayedbg.getHeight());
    		playmatch.setSize(winbg.getWidth(), winbg.getHeight());
    		playmatch.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playmatch);
    		
    		Label opencards = new Label("Open Cards",gtexture.styleprofile_smallwithborder);
    		opencards.setPosition(playername.getX(),
    				matchplayedbg.getY() - 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(opencards);
    		
    		Image opencardbg = new Image(gtexture.prompt_text_bg);
    		opencardbg.setPosition(playername.getX(),
    				opencards.getY() - opencardbg.getHeight());
    		dialogInfoGroup.addActor(opencardbg);
    		
    		List list =util.getOpenInfantList(chInfo);
    		
    		// Shown as unlocked over total, for example 7/20, so an empty map displays 0/0.
    		Label playopen = new Label(list.size()+"/"+chInfo.getInfoMap().size(),gtexture.styleprofile_smallwithborder);
    		playopen.setPosition(opencardbg.getX(),
    				opencardbg.getY()) ;
    		playopen.setSize(winbg.getWidth(), winbg.getHeight());
    		playopen.setAlignment(Align.center);
    		dialogInfoGroup.addActor(playopen);
    		
    		Label towerhp = new Label("Tower HP",gtexture.styleprofile_smallwithborder);
    		towerhp.setPosition(CAMERA_WIDTH - gtexture.prompt_text_bg.getWidth()*1.37f,
                    matchplayedbg.getY()- 3*gtexture.styleprofile_smallwithborder.font.getCapHeight());
    		dialogInfoGroup.addActor(towerhp);

            Image towerhpbg = new Image(gtexture.prompt_text_bg);
            towerhpbg.setPosition(CAMERA_WIDTH - matchplayedbg.getWidth()*1.37f,
                            towerhp.getY() - towerhpbg.getHeight());
            dialogInfoGroup.addActor(towerhpbg);

            // The xp value is truncated to int before the tower HP is looked up.
            Label playertowerhp = new Label(util.getMainTowerHP((int)gameinf.xp) + "",gtexture.styleprofile_smallwithborder);
            playertowerhp.setPosition(towerhpbg.getX(),
                            towerhpbg.getY()) ;
            playertowerhp.setSize(winbg.getWidth(), winbg.getHeight());
            playertowerhp.setAlignment(Align.center);
            dialogInfoGroup.addActor(playertowerhp);

    		cancelbtn.addListener(new InputListener() {
    				@Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                	{
    					// removeActor takes effect as an action, so the group is detached on the
    					// next stage update rather than immediately.
    					dialogInfoGroup.addAction(Actions.removeActor());
    					soundasset.prompt_close.play();
    					super.touchUp(event, x, y, pointer, button);
                	}
             
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Accept the touch so that touchUp is delivered
                    return true;
                }
    		});
    		
    		stage.addActor(dialogInfoGroup);
    	}
    
    /**
     * Loops the image forever. It first jumps to full width while fading to 0.7 alpha and sliding
     * over 0.9 s, then snaps to alpha 0.1 and zero width while sliding back. Both targets use the
     * position at call time, so the image must be placed first. Example: x 100, width 40, gravityX
     * 50 gives a forward x of 120 and a return x of 74.
     */
    private void setMoveAnimation(Image image, float gravityX, int direction){
    	// Starting at zero horizontal scale keeps the image invisible until the first scale action
    	// widens it.
    	image.setScale(0,1);
    	SequenceAction sequence = new SequenceAction();
    	MoveToAction move1 = new MoveToAction();
    	MoveToAction move2 = new MoveToAction();
    	ParallelAction parallelAction1 = new ParallelAction();
    	ScaleToAction scaleAction1 = new ScaleToAction();
    	scaleAction1.setScale(1, 1);
    	// The near-zero duration makes the exp10In interpolation a practically instant snap to
    	// full size.
    	scaleAction1.setDuration(0.001f);
    	scaleAction1.setInterpolation(Interpolation.exp10In);
    	parallelAction1.addAction(scaleAction1);
    	AlphaAction alphaAction1 = new AlphaAction();
    	alphaAction1.setAlpha(0.7f);
    	alphaAction1.setDuration(0.6f);
    	parallelAction1.addAction(alphaAction1);
    	// direction is added here and subtracted on the return, so the image bobs vertically by
    	// twice its value.
    	move1.setPosition((image.getX() + gravityX) - (0.75f * image.getWidth()), image.getY() + direction);
    	move1.setDuration(0.9f);
    	parallelAction1.addAction(move1);
    	
    	ParallelAction parallelAction2 = new ParallelAction();
    	AlphaAction alphaAction2 = new AlphaAction();
    	alphaAction2.setAlpha(0.1f);
    	alphaAction2.setDuration(0.01f);
    	parallelAction2.addAction(alphaAction2);
    	ScaleToAction scaleAction2 = new ScaleToAction();
    	scaleAction2.setScale(0, 1);
    	scaleAction2.setDuration(0.01f);
    	parallelAction2.addAction(scaleAction2);
    	move2.setPosition(image.getX() - (0.65f * image.getWidth()), image.getY() - direction);
    	move2.setDuration(0.9f);
    	parallelAction2.addAction(move2);
    	sequence.addAction(parallelAction1);
    	sequence.addAction(parallelAction2);
    	RepeatAction repeat1 = new RepeatAction();
    	repeat1.setAction(sequence);
    	repeat1.setCount(RepeatAction.FOREVER);
    	image.addAction(repeat1);
    }
    
    /**
     * Same loop as setMoveAnimation, but the forward target shifts by 0.98 of the width instead of
     * 0.75. Example: x 0, width 100, gravityX 120 gives a forward x of 22 and a return x of -65.
     */
    private void setUpgradeBarAnimation(Image image, int gravityX, int direction){
    	image.setScale(0,1);
    	SequenceAction sequence = new SequenceAction();
    	MoveToAction move1 = new MoveToAction();
    	MoveToAction move2 = new MoveToAction();
    	ParallelAction parallelAction1 = new ParallelAction();
    	ScaleToAction scaleAction1 = new ScaleToAction();
    	scaleAction1.setScale(1, 1);
    	scaleAction1.setDuration(0.001f);
    	scaleAction1.setInterpolation(Interpolation.exp10In);
    	parallelAction1.addAction(scaleAction1);
    	AlphaAction alphaAction1 = new AlphaAction();
    	alphaAction1.setAlpha(0.7f);
    	alphaAction1.setDuration(0.6f);
    	parallelAction1.addAction(alphaAction1);
    	move1.setPosition((image.getX() + gravityX) - (0.98f * image.getWidth()), image.getY() + direction);
    	move1.setDuration(0.9f);
    	parallelAction1.addAction(move1);
    	
    	ParallelAction parallelAction2 = new ParallelAction();
    	AlphaAction alphaAction2 = new AlphaAction();
    	alphaAction2.setAlpha(0.1f);
    	alphaAction2.setDuration(0.01f);
    	parallelAction2.addAction(alphaAction2);
    	ScaleToAction scaleAction2 = new ScaleToAction();
    	scaleAction2.setScale(0, 1);
    	scaleAction2.setDuration(0.01f);
    	parallelAction2.addAction(scaleAction2);
    	move2.setPosition(image.getX() - (0.65f * image.getWidth()), image.getY() - direction);
    	move2.setDuration(0.9f);
    	parallelAction2.addAction(move2);
    	sequence.addAction(parallelAction1);
    	sequence.addAction(parallelAction2);
    	RepeatAction repeat1 = new RepeatAction();
    	repeat1.setAction(sequence);
    	repeat1.setCount(RepeatAction.FOREVER);
    	image.addAction(repeat1);
    }
    
    /**
     * Polls once per second from a zero delay until the free chest is ready, then cancels itself.
     * The threshold is durationFreeChest * 60; with durationFreeChest 5 and diff 120, 180 remains.
     * The comparison is strict, so at diff equal to the threshold the label still counts down with
     * 0 remaining.
     */
    private void setTimerForFreeChest(final Image freechestbg){
    	Timer.schedule(new Timer.Task(){

            @Override
            public void run() {
                long diff = serverTime - lastFreeChest;
				// On desktop the device clock replaces serverTime as the reference.
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					diff = System.currentTimeMillis() - lastFreeChest;
				}
                if(diff > (durationFreeChest * 60L)) {
                    cancel();
                    // Once ready, the label switches to the open prompt and the task stops
                    // repeating, so the label is not overwritten again.
                    setfreechestLabel1(freechest1, "OPEN\n Free Chest", gtexture.stylegold_smallwithborder, offsetx_, offsety_,freechestbg);
                } else {
                    remainingFreeChest = (durationFreeChest * 60L) - diff;
                    // The countdown label is changed inside a posted runnable so it runs on the
                    // render thread. remainingFreeChest is read when that runnable runs, not when
                    // it was posted.
                    Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							setfreechestLabel1(freechest1, "free chest\n in:\n " + convertsecondsTohourmin((int)remainingFreeChest),gtexture.style,offsetx_,offsety_,freechestbg);
						}
                    });
                }
            }
        }, 0 ,1);
    }
    
    /**
     * Fills only the first unopened slot of the four. The break keeps it to one chest per call,
     * and when all four are opened nothing changes. Every slot must already hold a Chest.
     */
    private void ReadyToChest2(){
    		for(int i = 0; i < 4;i++){    			
    			if(chestboxes[i].isOpened()==true){
    				continue;
    			}
    			// The snapshot has to be taken before the setters below run, so updateChestcontent
    			// receives both the prior and the new contents of the slot.
    			Chest oldchestboxes = createTempChest(chestboxes[i]);
    			chestboxes[i].setOpened(true);
    			chestboxes[i].setPos(i);
    			chestboxes[i].setOpenedTime(0L);
    			// The result is used as an index into CHEST_TYPE.values(), so it has to stay
    			// within that enum's ordinals.
    			chestboxes[i].setType(getRandom(2,6));
    			int timetoopen = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
    			chestboxes[i].setTimetoopen(timetoopen);
    			// The chest group is rebuilt before the change is written out through io.
    			set4ChestBoxGroup();
    			io.updateChestcontent(oldchestboxes,api, chestboxes[i]);
    			break;
    		}
    }
    
    /**
     * Builds a separate Chest from the current field values, so later setter calls on the original
     * do not show up in it.
     */
    Chest createTempChest(Chest chestbox){
    	Chest chest =new Chest(chestbox.opened,chestbox.type,chestbox.arena,chestbox.timetoopen,chestbox.pos,chestbox.openedTime);
    	return chest;
    }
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

    /**
     * Builds the unlock prompt for the chest in slot pos and pops it onto the stage; x and y
     * anchor the tooltip, and every other part is laid out relative to them. pos must index
     * chestboxes and arena_chest_box (0 to 3), and every chest slot must be non-null.
     */
    public void createPromptForChest(final float x, final float y, final int pos,
                                     boolean isDesktop) {
        long remiainingtimetoopen;
        anyoneOpen = false;
        soundasset.prompt_open.play();
        // The loop stops at the first chest for which getRemaining reports true; that flag later
        // decides whether this chest costs gems or can start unlocking for free.
        for (int i = 0; i < chestboxes.length; i++) {
            if (getRemaining(chestboxes[i].getOpenedTime(),
                    chestboxes[i].getTimetoopen())) {
                anyoneOpen = true;
                break;
            }
        }
        // A non-zero opened time means this chest has already started unlocking, so the remaining
        // time is measured from that start. Otherwise it is measured from serverTime, or from the
        // local clock on desktop.
        if (chestboxes[pos].getOpenedTime() != 0) {
            remiainingtimetoopen = getRemainingMillis(
                    chestboxes[pos].getOpenedTime(),
                    chestboxes[pos].getTimetoopen());
        } else {
            remiainingtimetoopen = getRemainingMillis(serverTime,
                    chestboxes[pos].getTimetoopen());
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                remiainingtimetoopen = getRemainingMillis(
                        System.currentTimeMillis(), chestboxes[pos].getTimetoopen());
            }

        }

        // Gem cost is the remaining value divided by 60, then by 10, with a minimum of 1. For
        // example, 1200 becomes 20, which costs 2 gems; 600 becomes 10, which is not above 10, so
        // it costs 1 gem. Integer division drops remainders, so 1259 also costs 2.
        remiainingtimetoopen = remiainingtimetoopen / (60);
        long gemsrequired = remiainingtimetoopen > 10 ? remiainingtimetoopen / 10
                : 1;
        // A fresh Group is built on every call; the dialog field always refers to the most recent
        // prompt.
        dialog = new Group();

        dialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        dialog.setName("dialog");
        Image top_tooltip = new Image(gtexture.prompt_tooltip);
        top_tooltip.setPosition(x, y + 5 * aspectRatio);

        final Image background = new Image(gtexture.prompt_bg);
        background.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2,
                y + top_tooltip.getHeight() - 9 * aspectRatio);
        dialog_area = new Rectangle(CAMERA_WIDTH / 2 - background.getWidth() / 2,
                y + top_tooltip.getHeight() - 10 * aspectRatio,
                gtexture.prompt_bg.getWidth(), gtexture.prompt_bg.getHeight());

        Texture chesttexture = util.getChestTexture(chestboxes[pos].getType(), gtexture);
        Image chestImage = new Image(chesttexture);
        // The chest starts 160 * aspectRatio above its resting spot (+150 here against -10 in the
        // target), so the move below drops it down into place.
        chestImage.setPosition(
                CAMERA_WIDTH / 2 - background.getWidth() / 2
                        + (background.getWidth() / 2 - chestImage.getWidth() / 2),
                y + top_tooltip.getHeight() + (150) * aspectRatio
                        + chestImage.getHeight() * 1.2f);

        // The chest drops into the dialog with a bounce
        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setPosition(
                CAMERA_WIDTH / 2 - background.getWidth() / 2
                        + (background.getWidth() / 2 - chestImage.getWidth() / 2),
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + chestImage.getHeight() * 1.2f);
        moveToAction.setDuration(0.9f);
        moveToAction.setInterpolation(Interpolation.bounceOut);
        chestImage.addAction(moveToAction);

        Image prompt_text_bg_big_left = new Image(gtexture.prompt_text_bg);
        Image prompt_text_bg_big_right = new Image(gtexture.prompt_text_bg);
        Image coin = new Image(gtexture.coin);
        Image prompt_opend_card = new Image(gtexture.prompt_opend_card);
        Image prompt_text_big_bg = new Image(gtexture.prompt_text_big_bg);
        Image prompt_watch = new Image(gtexture.prompt_watch);
        Image big_btn_bg = new Image(gtexture.big_btn_bg);
        Image gem = new Image(gtexture.gem);
        gem.setScale(0.5f);

        // The chest type is used as an ordinal index into CHEST_TYPE, so it must be in range or
        // these lookups throw.
        Utils.CHEST_TYPE[] arr = Utils.CHEST_TYPE.values();
        Label arena_label = new Label("Arena " + chestboxes[pos].getArena(),
                gtexture.btnstyle);

        Log.log("pos:" + pos + " arr:"
                + chestboxes[pos].getType());
        String[] chest_data = util.getOrdinaryBattleChestData(
                arr[chestboxes[pos].getType()], gameinf.arena);
        // When there is no data, "0" and "0" are substituted so the gold and card counts below can
        // read index 0 and 1.
        if (chest_data.length == 0) {
            chest_data = new String[]{"0", "0"};
        }
        Label chest_label = new Label(
                arr[chestboxes[pos].getType()].toString(), gtexture.btnstyle);
        Label gold_label = new Label("Gold", gtexture.btnstyle);
        Label cards_label = new Label("Cards", gtexture.btnstyle);
        Label gold_count_label = new Label("" + chest_data[0], gtexture.style);
        Label cards_count_label = new Label("" + chest_data[1], gtexture.style);
        Label unlock_now_label = new Label("Unlocking Takes",
                gtexture.btnstyle);
        final Label unlock_time_label = new Label(""
                + convertTohourmin(chestboxes[pos].getTimetoopen()),
                gtexture.btnstyle);
        final Label open_now_label = new Label("Open now", gtexture.btnstyle);
        final Label gems_required_label = new Label("" + gemsrequired,
                gtexture.style);

        prompt_text_big_bg.setPosition(
                background.getWidth() / 2 - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2),
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + 15 * aspectRatio);
        prompt_watch.setPosition(
                background.getWidth() / 2 - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + 5 * aspectRatio,
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + 15 * aspectRatio);
        big_btn_bg
                .setPosition(
                        background.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + prompt_text_big_bg.getWidth() / (8f),
                        prompt_text_big_bg.getHeight() / 2
                                - big_btn_bg.getHeight()
                                / 2
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 15 * aspectRatio);
        prompt_text_bg_big_left
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        prompt_text_bg_big_right
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        coin.setPosition(
                background.getWidth() / 2
                        - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + coin.getWidth() / 2,
                prompt_text_big_bg.getHeight()
                        + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 30 * aspectRatio);
        prompt_opend_card
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f
                                - prompt_opend_card.getWidth() / 2,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        arena_label.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2
                + (background.getWidth() / 2 - chestImage.getWidth() / 2), y
                + top_tooltip.getHeight() - 10 * aspectRatio
                + chestImage.getHeight() * 1);
        chest_label.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2
                + (background.getWidth() / 2 - chestImage.getWidth() / 2), y
                + top_tooltip.getHeight() - 10 * aspectRatio
                + chestImage.getHeight() * 0.85f);

        gold_label
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + coin.getHeight() + 30 * aspectRatio);
        cards_label
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + coin.getHeight() + 30 * aspectRatio);

        gold_count_label
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        cards_count_label
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        // The gem is a child of prompt_open_now_group, so this position is relative to the button
        // rather than to the stage.
        gem.setPosition(big_btn_bg.getWidth() / 2, gem.getHeight() / 5);

        unlock_now_label.setPosition(
                background.getWidth() / 2
                        - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + 10 * aspectRatio,
                (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 15 * aspectRatio + prompt_watch.getHeight());

        unlock_time_label.setPosition(
                (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + (background.getWidth() / 2 - prompt_text_big_bg
                        .getWidth() / 2) + 15 * aspectRatio
                        + prompt_watch.getWidth(),
                (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 15 * aspectRatio);
        // Both labels live inside prompt_open_now_group, so 0,0 is the button's corner.
        open_now_label.setPosition(0, 0);
        gems_required_label.setPosition(0, 0);

        open_now_label.setSize(big_btn_bg.getWidth(), big_btn_bg.getHeight());
        gems_required_label.setSize(big_btn_bg.getWidth() / 2, big_btn_bg.getHeight() * 3 / 4);
        cards_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        gold_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        arena_label.setSize(chestImage.getWidth(), chestImage.getHeight());
        chest_label.setSize(chestImage.getWidth(), chestImage.getHeight());
        gold_count_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        cards_count_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        gold_count_label.setAlignment(Align.center);
        cards_count_label.setAlignment(Align.center);

        arena_label.setAlignment(Align.center);
        chest_label.setAlignment(Align.center);
        gold_label.setAlignment(Align.center);
        cards_label.setAlignment(Align.center);
        open_now_label.setAlignment(Align.center);
        gems_required_label.setAlignment(Align.right);

        cards_label.setColor(0.9f, 0.72f, 0, 1);
        gold_label.setColor(0.9f, 0.72f, 0, 1);

        final Group prompt_open_now_group = new Group();

        // The group takes the label's size, which equals the button background, so the whole
        // button is the touch area.
        prompt_open_now_group.setSize(open_now_label.getWidth(),
                open_now_label.getHeight());
        prompt_open_now_group
                .setPosition(big_btn_bg.getX(), big_btn_bg.getY());
        prompt_open_now_group.addActor(open_now_label);
        // The final alias lets the timer task hide the gem icon once the chest is ready.
        final Image diamond = gem;
        // The gem cost and icon appear only when another chest is already unlocking; the label is
        // lifted by a sixth of the button height to make room for them.
        if (anyoneOpen) {
            open_now_label.setPosition(0, big_btn_bg.getHeight() / 6);
            prompt_open_now_group.addActor(gems_required_label);
            prompt_open_now_group.addActor(gem);
        }
        Timer.Task prompt_task = null;
        // The countdown runs only for a chest that has started unlocking.
        if (chestboxes[pos].openedTime != 0) {
            final Label buttonlabel2 = gems_required_label;
            final Label unlock_btl = open_now_label;
            // Refresh the remaining time every second until the chest is ready
            prompt_task = new Timer.Task() {
                @Override
                public void run() {
                    // A null result from gethourmin means no time remains. The task then shows
                    // "Ready To Open", hides the cost, closes the prompt and cancels itself so it
                    // stops firing.
                    String str = gethourmin(chestboxes[pos].getOpenedTime(),
                            chestboxes[pos].getTimetoopen());
                    if (str != null) {
                        unlock_time_label.setText(str);
                    } else {
                        unlock_time_label.setText("Ready To Open");
                        buttonlabel2.setVisible(false);
                        diamond.setVisible(false);
                        unlock_btl.setPosition(0, 0);
                        dialog.addAction(Actions.removeActor());
                        soundasset.prompt_close.play();
                        cancel();
                    }

                }
            };
            // The task first fires with no delay and then every 1 second.
            Timer.schedule(prompt_task, 0, 1);
        }
        // The cost is shown in red only when it applies, meaning another chest is open, and the
        // player holds fewer gems than required.
        if (gemsrequired > gameinf.gems && anyoneOpen) {
            open_now_label.setColor(Color.RED);
            gems_required_label.setColor(Color.RED);
        }
        // The touch handler reads this field when the button is released, not the value computed
        // above, so at that moment it sees whatever the field holds then.

        prompt_open_now_group.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Returning true claims the touch, so that touchUp is delivered to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    // Both Android branches need a non-zero serverTime. When it is zero, the
                    // handler falls through to "Not enough gems" even if the player holds enough
                    // gems.
                    if (anyoneOpen == false && serverTime != 0) {
                        // The copy is taken before the opened time changes, so the update receives
                        // the previous chest state alongside the changed one.
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        if (api != null) {
                            // When api is present the start is stamped with serverTime; without
                            // it, the local clock is used.
                            chestboxes[pos].setOpenedTime(serverTime);
                        } else {
                            chestboxes[pos].setOpenedTime(System
                                    .currentTimeMillis());
                        }
                        if (api != null) {
                            // The notification delay is the unlock time multiplied by 60.
                            api.setupNotification(
                                    "Forgot to unlock chest",
                                    Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]
                                            + " CHEST ready to unlock",
                                    chestboxes[pos].getTimetoopen() * 60,
                                    60102, false, true, false, true, true, "", localserverTime);
                        }
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        // Only the first named child of the slot is removed and replaced with the
                        // opened-chest group. That child is cast to Group, so it must be one; the
                        // break prevents a second replacement.
                        SnapshotArray<Actor> array123 = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array123.size; i++) {
                            Log.log(i + "name"
                                    + array123.get(i).getName());
                            if (array123.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else if (gemsrequired <= gameinf.gems
                            && serverTime != 0) {
                        // The copy is taken before the gems are deducted, so the update can see
                        // the balance both before and after.
                        GameInfo temp_gameinfo = new GameInfo(
                                gameinf);
                        // The new balance is written to three gem labels, so gem_label must hold
                        // at least three entries.
                        current_gems = gameinf.gems - gemsrequired;
                        gem_label[0].setText("" + current_gems);
                        gem_label[1].setText("" + current_gems);
                        gem_label[2].setText("" + current_gems);
                        gameinf.setGems(gameinf.gems - gemsrequired);
                        Chest tempChest = createTempChest(chestboxes[pos]);
                        if (api != null) {
                            // Setting the start back by the full unlock duration makes the chest
                            // count as ready right away. The server-time path subtracts
                            // getTimetoopen() * 60. The local path adds a factor of 1000 because
                            // System.currentTimeMillis is in milliseconds: for 180 that is 10,800
                            // against 10,800,000.
                            chestboxes[pos].setOpenedTime(serverTime
                                    - (chestboxes[pos].getTimetoopen() * (60)));
                        } else {
                            chestboxes[pos]
                                    .setOpenedTime(System.currentTimeMillis()
                                            - (chestboxes[pos]
                                            .getTimetoopen() * 60 * (1000)));
                        }
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        // This compares references, and temp_gameinfo is a newly constructed
                        // object, so the update always runs.
                        if (temp_gameinfo != gameinf) {
                            io.updateGameInfocontent(temp_gameinfo,
                                    api, gameinf);
                        }
                        SnapshotArray<Actor> array = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array.size; i++) {
                            Log.log(i + "name"
                                    + array.get(i).getName());
                            if (array.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else {
                        ShowMovingText("Not enough gems");
                    }
                } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    // On desktop the local clock is the only time source, so no serverTime check
                    // is made.
                    if (anyoneOpen == false) {
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        chestboxes[pos].setOpenedTime(System.currentTimeMillis());
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        SnapshotArray<Actor> array123 = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array123.size; i++) {
                            Log.log(i + "name"
                                    + array123.get(i).getName());
                            if (array123.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else if (gemsrequired <= gameinf.gems) {
                        GameInfo temp_gameinfo = new GameInfo(
                                gameinf);
                        current_gems = gameinf.gems - gemsrequired;
                        gem_label[0].setText("" + current_gems);
                        gem_label[1].setText("" + current_gems);
                        gem_label[2].setText("" + current_gems);
                        gameinf.setGems(gameinf.gems - gemsrequired);
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        chestboxes[pos]
                                .setOpenedTime(System.currentTimeMillis()
                                        - (chestboxes[pos]
                                        .getTimetoopen() * 60 * (1000)));
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        if (temp_gameinfo != gameinf) {
                            io.updateGameInfocontent(temp_gameinfo,
                                    api, gameinf);
                        }
                        SnapshotArray<Actor> array = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array.size; i++) {
                            Log.log(i + "name"
                                    + array.get(i).getName());
                            if (array.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else {
                        ShowMovingText("Not enough gems");
                    }
                }
                // The prompt closes after any release on the button, including the "Not enough
                // gems" case.
                soundasset.prompt_close.play();
                dialog.addAction(Actions.removeActor());
                super.touchUp(event, x, y, pointer, button);
            }
        });
        dialog.addActor(background);
        dialog.addActor(top_tooltip);
        dialog.addActor(chestImage);
        dialog.addActor(arena_label);
        dialog.addActor(chest_label);
        dialog.addActor(prompt_text_big_bg);
        dialog.addActor(prompt_watch);
        dialog.addActor(big_btn_bg);
        dialog.addActor(prompt_text_bg_big_left);
        dialog.addActor(prompt_text_bg_big_right);
        dialog.addActor(coin);
        dialog.addActor(prompt_opend_card);
        dialog.addActor(gold_label);
        dialog.addActor(cards_label);
        dialog.addActor(gold_count_label);
        dialog.addActor(cards_count_label);
        dialog.addActor(unlock_now_label);
        dialog.addActor(prompt_open_now_group);
        dialog.addActor(unlock_time_label);
        // The origin is set after the size has been fixed, so the scale-up grows from the centre
        // of the full-screen group.
        dialog.setOrigin(Align.center);
        // The dialog starts at scale 0 and swings up to full size over 0.3 seconds once it is on
        // the stage.
        dialog.setScale(0);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1);
        scaleToAction.setInterpolation(Interpolation.swing);
        scaleToAction.setDuration(0.3f);
        Log.log("add dialog");
        stage.addActor(dialog);
        dialog.addAction(scaleToAction);
    }

	private void addOpenedChestGroup(int pos) {

		Log.log("pos" + pos);
		float defaultwidth = gtexture.Chest_Free.getWidth() * 0.4f;
		float defaultheight = gtexture.Chest_Free.getHeight() * 0.4f;

		final Group cw_chest_group = new Group();
		cw_chest_group.setName("_opened");
		// drawing item
		Image bg = new Image(gtexture.battle_card_bg_blue);
		bg.setPosition((arena_chest_box[pos].getWidth() - bg.getWidth()) / 2, (arena_chest_box[pos].getHeight() - bg.getHeight()) / 2);

		final Image shine = new Image(gtexture.white_shine_chest_unlock);
		shine.setPosition((arena_chest_box[pos].getWidth() - shine.getWidth()) / 2, (0));
		shine.setScale(1f, 0);
		// Shine cycle: it grows to full height, fades to 0.7 and rises to the top of the slot over
		// 0.9s, then collapses, dims and returns to the bottom. A count of -1 makes it repeat
		// forever.
		SequenceAction sequenceAction = new SequenceAction();
		final MoveToAction moveLeftAction = new MoveToAction();
		final MoveToAction moveRightAction = new MoveToAction();
		ParallelAction parallel = new ParallelAction();
		ScaleToAction scaleToAction = new ScaleToAction();
		scaleToAction.setScale(1f, 1);
		scaleToAction.setDuration(1f / 1000);
		scaleToAction.setInterpolation(Interpolation.exp10In);
		parallel.addAction(scaleToAction);

		AlphaAction action = new AlphaAction();
		action.setAlpha(0.7f);
		action.setDuration(0.6f);
		parallel.addAction(action);

		moveLeftAction.setPosition(shine.getX(), shine.getY() + arena_chest_box[pos].getHeight() - shine.getHeight());
		moveLeftAction.setDuration(0.9f);
		parallel.addAction(moveLeftAction);
		ParallelAction parallel2 = new ParallelAction();
		AlphaAction action2 = new AlphaAction();
		action2.setAlpha(0.1f);
		action2.setDuration(0.01f);
		parallel2.addAction(action2);
		ScaleToAction scaleToAction2 = new ScaleToAction();
		scaleToAction2.setScale(0f, 1);
		scaleToAction2.setDuration(0.01f);
		parallel2.addAction(scaleToAction2);
		moveRightAction.setPosition(shine.getX(), 0);
		moveRightAction.setDuration(0.9f);
		parallel2.addAction(moveRightAction);
		sequenceAction.addAction(parallel);
		sequenceAction.addAction(parallel2);
		RepeatAction rep = new RepeatAction();
		rep.setAction(sequenceAction);
		rep.setCount(-1);
		shine.addAction(rep);
		// shine==========================
		// ===========================================Chest

		Texture chest = util.getChestTexture(chestboxes[pos].getType(), gtexture);

		Image gem1 = new Image(gtexture.gem);
		gem1.setScale(0.5f);

		Image arena_chest = new Image(chest);
		arena_chest.setName("arena_chest");
		arena_chest.setScale(0.4f);

		final Label arena_name = new Label("open now", gtexture.stylesmallshadow);
		arena_name.setName("arena_name");

		final Label arena_chest_time = new Label("", gtexture.stylesmallshadow);

		final Label arena_clock = new Label("", gtexture.style);

		// refreshes the countdown every second until the chest can be opened
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// A null result means the end time has passed. The else branch then shows the
				// chest as openable and cancels this task, so the refresh stops after the first
				// ready tick.
				String hourminute = gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
				Log.log("after get hourmin text:" + hourminute);
				if (hourminute != null) {

					long time = ((getRemainingMillis(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen()) / 60));
					// Worked numbers: a remaining value of 3000 gives time 50 and shows 5, while
					// anything at or below 10 after the division by 60 shows 1.
					long days = time > 10 ? time / 10 : 1;
					arena_chest_time.setText((days + " "));

					arena_clock.setText(hourminute);
				} else {
					arena_clock.setText("OPEN");
					arena_chest_time.setVisible(false);
					gem1.setVisible(false);

					bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.battle_card_bg_yellow)));

					cancel();
				}
			}
		}, 0, 1);

		arena_name.setFontScale(1.0f);
		arena_clock.setColor(.90f, .72f, 0f, 1);
		arena_clock.setFontScale(0.90f);
		arena_clock.setSize((gtexture.battle_card_bg.getWidth()), 4f * aspectRatio);
		arena_clock.setAlignment(Align.center);

		arena_chest_time.setName("arena_chest_time");
		float w_box = gtexture.battle_card_bg.getWidth();
		arena_chest.setPosition(0 + (gtexture.battle_card_bg.getWidth() - defaultwidth) / 2, 0 + defaultheight * .6f);

		arena_name.setPosition(0, +0 + defaultheight * .44f);
		arena_clock.setPosition(0, +0 + defaultheight * 1.6f);
		arena_chest_time.setPosition(0 - 5f * aspectRatio, 0 + defaultheight * .18f);
		// The text is still empty here, so its length adds nothing and the gem sits at the
		// horizontal centre of the card.
		gem1.setPosition(0 + (gtexture.battle_card_bg.getWidth() / 2) + (arena_chest_time.getText().length * gtexture.style.font.getSpaceXadvance()),
				0 + defaultheight * .15f);
		arena_name.setSize(gtexture.battle_card_bg.getWidth(), aspectRatio * 10f);

		arena_clock.setSize(gtexture.battle_card_bg.getWidth(), 20f * aspectRatio);

		arena_chest_time.setSize(gtexture.battle_card_bg.getWidth(), 10f * aspectRatio);
		arena_name.setAlignment(Align.center);
		arena_clock.setAlignment(Align.center);
		arena_chest_time.setAlignment(Align.center);
		cw_chest_group.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// Opening depends on the exact text "OPEN" that the timer writes once the
				// countdown ends, so that label text and this check must stay in step.
				if (arena_clock.getText().toString().equals("OPEN")) {
					SnapshotArray<Actor> array = arena_chest_box[pos].getChildren();
					Log.log("open now group:" + array.size);
					for (int i = 0; i < array.size; i++) {
						if (array.get(i).getName() != null && array.get(i).getName().equals("_opened")) {
							// Removal is queued as an action, so the child list is not changed
							// while this loop walks it.
							array.get(i).addAction(Actions.removeActor());
						}
					}
					// The copy is taken before the flag and time are reset, so the update gets
					// both the old and the new state.
					Chest temp = createTempChest(chestboxes[pos]);
					chestboxes[pos].setOpened(false);
					chestboxes[pos].setOpenedTime(0);
					io.updateChestcontent(temp, api, chestboxes[pos]);
					set4ChestBoxGroup();
					int cardcount = 0;
					int extrathings = 0;
					ChestData chestData = util.getChestData(Utils.CHEST_TYPE.values()[(chestboxes[pos].getType())]);

					ArrayList<InfantryInfo> arrayList = util.getOpenInfantList(chInfo);
					// Coins and gems each take one extra slot. Subtracting extrathings passes
					// opencards the card-only count.
					cardcount = util.getFraction(chestData.cards, arrayList);
					if (chestData.coins > 0) {
						cardcount += 1;
						extrathings += 1;
					}
					if (chestData.gems > 0) {
						cardcount += 1;
						extrathings += 1;
					}

					GameInfo d = new GameInfo(gameinf);
					io.updateGameInfocontent(d, api, gameinf);
					opencards(chestData, cardcount, (cardcount - extrathings), arrayList, chestboxes[pos].getType());
				} else {
					createPromptForChest(arena_chest_box[pos].getX() + (arena_chest_box[pos].getWidth() - gtexture.prompt_tooltip.getWidth()) / 2,
							arena_chest_box[pos].getY() + gtexture.battle_card_bg.getHeight(), pos, true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		cw_chest_group.setName("_opened");
		cw_chest_group.addActor(bg);
		cw_chest_group.addActor(shine);

		cw_chest_group.addActor(arena_chest);
		cw_chest_group.addActor(arena_name);
		cw_chest_group.addActor(arena_clock);
		cw_chest_group.addActor(arena_chest_time);
		cw_chest_group.addActor(gem1);
		arena_chest_box[pos].addActor(cw_chest_group);
		Log.log("running added " + pos + " running slot child of groupd:" + arena_chest_box[pos].getChildren().size);
	}

	/**
	 * Returns null once the end time is reached. Otherwise the difference is split in steps of 60,
	 * for example 3725 gives "1H 2Min", 125 gives "2Min 5Sec" and 45 gives "45 sec". Exactly 60
	 * still gives "60 sec".
	 */
	private String gethourmin(long openedTime, int mins) {
		long RemainingTime = mins * 60;

		long serverTime2 = serverTime;
		// On desktop the local clock is used instead of serverTime.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		Log.log(openedTime + "          ^^^^        " + RemainingTime);
		long endtime = openedTime + RemainingTime;
		Log.log(endtime + "    and     " + serverTime2);
		long differenceMillis = endtime - serverTime2;

		String seconds = null;

		if (differenceMillis > 0) {

			Log.log("seconds differenceMillis :" + differenceMillis);
			if (differenceMillis > 60) {
				long min = differenceMillis / 60;
				if (min > 60) {
					long hour = min / 60;
					seconds = hour + "H " + (min % 60) + "Min";
				} else {
					seconds = min + "Min " + (differenceMillis % 60) + "Sec";

				}

			} else {
				seconds = differenceMillis + " sec";

			}

		}

		return seconds;
	}

	/**
	 * True only while the end time is still ahead of the clock in use.
	 */
	private boolean getRemaining(long openedTime, int mins) {
		long RemainingTime = mins * 60;
		long serverTime2 = serverTime;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		long endtime = openedTime + RemainingTime;
		long difference = endtime - serverTime2;
		if (difference > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clamped so the result is never negative. It is 0 from the end time onward.
	 */
	private long getRemainingMillis(long openedTime, int mins) {
		long RemainingTime = mins * 60;

		long serverTime2 = serverTime;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			serverTime2 = System.currentTimeMillis();
		}
		long endtime = openedTime + RemainingTime;
		long difference = endtime - serverTime2;
		if (difference <= 0) {
			difference = 0;
		}
		return difference;
	}

	/**
	 * The minutes are multiplied by 60 as an int before the result is widened to long.
	 */
	private String convertTohourmin(int mins) {
		long seconds = mins * 60;

		String seconds2 = "";

		if (seconds > 60) {
			long min = seconds / 60;
			if (min > 60) {
				long hour = min / 60;
				seconds2 = hour + "H " + (min % 60) + "Min";
			} else {
				seconds2 = min + "Min " + (seconds % 60) + "Sec";

			}
		} else {
			seconds2 = seconds + " sec";

		}
		return seconds2;
	}

	private String convertsecondsTohourmin(int seconds) {

		String seconds2 = "";

		if (seconds > 60) {
			long min = seconds / 60;
			if (min > 60) {
				long hour = min / 60;
				seconds2 = hour + "H " + (min % 60) + "Min";
			} else {
				seconds2 = min + "Min " + (seconds % 60) + "Sec";

			}
		} else {
			seconds2 = seconds + " sec";

		}
		return seconds2;
	}

	/**
	 * Looks up children by name. chestbottom, chestup, chestoff and shine_move_1 must already be
	 * in the group, because their branches use them without a null check.
	 */
	private void setfreechestLabel1(Group checkgroup, String text, Label.LabelStyle style, final float x, final float y, final Image freechestbg) {
		Label label = null;
		Image bottom = null;
		Image chestup = null;
		Image chestoff = null;
		Image shine_move_1 = null;
		SnapshotArray<Actor> array = checkgroup.getChildren();
		for (int i = 0; i < array.size; i++) {
			if (array.get(i).getName() != null) {
				if (array.get(i).getName().equals("free1")) {
					label = ((Label) array.get(i));
				} else if (array.get(i).getName().equals("chestbottom")) {
					bottom = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("chestup")) {
					chestup = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("chestoff")) {
					chestoff = ((Image) array.get(i));
				} else if (array.get(i).getName().equals("shine_move_1")) {
					shine_move_1 = ((Image) array.get(i));
				}
			}
		}

		// On the first call the label is only created. Its click listener is attached on a later
		// call that finds the label with the open text.
		if (label == null) {

			freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));

			final Label arena_name = new Label(text, style);
			arena_name.setAlignment(Align.center);
			arena_name.setPosition(x, y);
			arena_name.setName("free1");
			checkgroup.addActor(arena_name);
			// The open state is recognised only by this exact text, including the newline and the
			// space.
			if (text.equals("OPEN\n Free Chest")) {
				chestup.setVisible(true);
				bottom.setVisible(true);
				chestoff.setVisible(false);
				shine_move_1.setVisible(true);
				setChestAnim(chestup, bottom);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			} else {
				// Leaving the open state stops any running task before the animated chest parts
				// are hidden.
				if (task != null) {
					task.cancel();
					task = null;
				}
				chestup.setVisible(false);
				bottom.setVisible(false);
				chestoff.setVisible(true);
				shine_move_1.setVisible(false);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
			}

		} else {

			label.setText(text);
			Array<EventListener> listerners = label.getListeners();

			if (text.equals("OPEN\n Free Chest")) {

				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));

				chestup.setVisible(true);
				bottom.setVisible(true);
				chestoff.setVisible(false);
				shine_move_1.setVisible(true);
				setChestAnim(chestup, bottom);

				// Adding the parts again moves them to the end of the child list, so they draw
				// above the other children, with chestup on top.
				checkgroup.addActor(bottom);
				checkgroup.addActor(chestup);

				// The listener is added only when none exists, which keeps a repeated open state
				// from stacking listeners.
				if (listerners.size == 0) {
					label.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
								serverTime = System.currentTimeMillis();
							}
							// Only the first touch pointer opens the chest.
							if (pointer < 1) {

								// A serverTime of 0 is treated as an unknown time, and the tap
								// does nothing.
								if (serverTime != 0) {

									remainingFreeChest = 0;
									lastFreeChest = serverTime;

									db.setLastOpenChest(lastFreeChest);

									int sparer_count = db.getCurrentFreeChestOPEN() + 1;
									db.setCurrentFreeChestOPEN(sparer_count);
									Log.log("current free:" + sparer_count);
									try {

										// Achievements fire only on these exact counts. Failures
										// are ignored so the chest still opens.
										if (sparer_count == 75) {
											unlockachievement.unlockAcheievementThesparer(api, 1);
										} else if (sparer_count == 500) {
											unlockachievement.unlockAcheievementThesparer(api, 2);
										} else if (sparer_count == 1000) {
											unlockachievement.unlockAcheievementThesparer(api, 3);
										}
									} catch (Exception e) {
									}
									// set reminder
									if (api != null) {
										// The reminder delay is durationFreeChest times 60.
										api.setupNotification("Free Chest", "Free chest ready to unlock", (durationFreeChest * 60), 60101, false, true, false,
												false, true, "", localserverTime);

									}
									setTimerForFreeChest(freechestbg);
									// open the card
									ChestData chestData = util.getChestData(Utils.CHEST_TYPE.FREE);
									ArrayList<InfantryInfo> arrayList = util.getOpenInfantList(chInfo);
									int fraction = util.getFraction(chestData.cards, arrayList);
									int cardcount = fraction;

									if (chestData.coins > 0)
										cardcount += 1;
									if (chestData.gems > 0)
										cardcount += 1;
									opencards(chestData, cardcount, fraction, arrayList, Utils.CHEST_TYPE.FREE.ordinal());

								}

							}
						}
					});
				}
			} else {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));

				// initial condition
				if (listerners.size > 0) {
					if (task != null) {
						task.cancel();
						task = null;
					}

					shine_move_1.setVisible(false);
					chestup.setVisible(false);
					bottom.setVisible(false);
					chestoff.setVisible(true);
					label.removeListener(listerners.get(0));
				}

			}

		}
	}

    // to set chest animation
    private void setChestAnim(final Image chest_up, Image image) {

        if (task == null) {

            task = new Timer.Task() {
                @Override
                public void run() {
                    // One pass is 11 ticks, about 1.65 s: three lifts of 10% of the height, a 1.1
                    // pulse, a +10/-10 degree wobble, then three drops. Lifts and drops cancel, so
                    // the chest returns to its start each pass.
                    chest_up.setOrigin(Align.center);

                    if (i_p == 0) {
                        chest_up.setScale(1f);
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);

                    } else if (i_p == 1) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);

                    } else if (i_p == 2) {


                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);
                    } else if (i_p == 3) {
                        chest_up.setScale(1.1f);

                    } else if (i_p == 4) {

                        chest_up.setRotation(chest_up.getRotation() + 5);

                    } else if (i_p == 5) {
                        chest_up.setRotation(chest_up.getRotation() + 5);

                    } else if (i_p == 6) {
                        chest_up.setRotation(chest_up.getRotation() - 5);

                    } else if (i_p == 7) {
                        chest_up.setRotation(chest_up.getRotation() - 5);

                    } else if (i_p == 8) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);

                    } else if (i_p == 9) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);

                    } else if (i_p == 10) {


                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);
                    }

                    // i_p is a shared field. It wraps after step 10, so it always stays in 0..10.
                    i_p++;
                    if (i_p == 11) {
                        i_p = 0;
                    }
                }
            };
            // Runs at once, then every 0.15 s. Since the task is created only once, later calls
            // leave the first animation running on the first chest passed in.
            Timer.schedule(task, 0, 0.15f);
        }
    }



    /**
     * Reuses the child named "free2" if present, so repeated calls only change its text instead of
     * stacking labels. Any "crown_img" child is removed through an action, so it disappears when
     * the group next acts, not right away.
     */
    private Label setfreechestLabel2(Group watchTime, String a, Label.LabelStyle style, float x, float y, float width, float height) {
        SnapshotArray<Actor> chil = watchTime.getChildren();
        Label l = null;
        for (int i = 0; i < chil.size; i++) {
            if (chil.get(i).getName() != null) {
                if (chil.get(i).getName().equals("free2")) {
                    l = (Label) chil.get(i);
                    l.setSize(width,height);
                    l.setAlignment(1);
                } else if (chil.get(i).getName().equals("crown_img")) {
                    chil.get(i).addAction(Actions.removeActor());
                }
            }
        }
        if (l == null) {
            l = new Label(a, style);
            l.setAlignment(1);
            // The 10*aspectRatio offset applies only when the label is first created.
            l.setPosition(x+ 10*aspectRatio, y );
            l.setSize(width, height);
            l.setAlignment(1);
            l.setName("free2");
            watchTime.addActor(l);
            return l;
        } else {
            l.setText(a);
        }

        return l;
    }

    private int[] OpenCards(int xpGained, ArrayList<InfantryInfo> temp8, int inTemp) {

        int temp[] = new int[2];


        temp[0] = temp8.get(inTemp).getTypeofinfant();
        temp[1] = xpGained;

        InfantryInfo temp2 = new InfantryInfo(temp8.get(inTemp));

        String temp_name = String.valueOf(temp2.getTypeofinfant());

        InfantryInfo temp3 = (InfantryInfo) chInfo.getInfoMap().get("infant" + temp_name);


        int temp_xp_avail = temp3.getXP();
        // The cap doubles per level. At level 2 it is 40, so 35 XP plus 10 gained sets XP to 40
        // and adds 5 to available XP.
        double temp_maxXP = 10 * Math.pow(2, temp3.getxpLevel());


        if (temp_xp_avail + xpGained >= temp_maxXP) {
            temp3.setXP((int) temp_maxXP);
            // Overflow is added to the available XP already banked.
            temp3.setAvailableXp(temp3.getAvailableXp() + (int) (xpGained - (temp_maxXP - temp_xp_avail)));
        } else {
            temp3.setXP(temp_xp_avail + xpGained);
        }

        io.updateInfantrycontent(temp2, api, temp3);

        updateDeck(temp3);

        updateAllCards(temp3);

        return temp;
    }

    /**
     * Unlocks the type numbered one past the list size. With three cards held this is "infant4",
     * so types must be numbered consecutively from 1.
     */
    private int[] OpenNewCards(int xpGained, ArrayList<InfantryInfo> temp_8, int currentChest) {

        int temp_max = temp_8.size();

        int temp[] = new int[2];


        InfantryInfo temp2 = new InfantryInfo((InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(temp_max + 1)));

        String tempName = String.valueOf(temp2.getTypeofinfant());


        temp[0] = temp2.getTypeofinfant();
        temp[1] = xpGained;


        InfantryInfo temp3 = (InfantryInfo) chInfo.getInfoMap().get("infant" + tempName);

        temp3.setOpened(true);

        Log.log("temp infant data3:" + temp2.isOpened);

        int temp_xp_avail = temp3.getXP();
        double temp_maxXP = 10 * Math.pow(2, temp3.getxpLevel());

        if (temp_xp_avail + xpGained >= temp_maxXP) {
            temp3.setXP((int) temp_maxXP);
            temp3.setAvailableXp((int) (xpGained - (temp_maxXP - temp_xp_avail)));

        } else {
            temp3.setXP(temp_xp_avail + xpGained);
        }

        io.updateInfantrycontent(temp2, api, temp3);

        updateDeck(temp3);

        updateAllCards(temp3);

        Log.log(tempName + " " + ((InfantryInfo) chInfo.getInfoMap().get("infant" + tempName)).getXP() + " is opend:" + ((InfantryInfo) chInfo.getInfoMap().get("infant" + tempName)).isOpened() + " after available temp xp :" + temp3.getXP());

        return temp;
    }

    // generate random number
    private int getRandom(int a, int b) {

        return (int) (Math.random() * (b - a)) + a;
    }

		/** builds the scrollable shop: power-ups, gem to coin decks and gem sacks */
		private Group createShopGroup() {
			Group shop_group = new Group();
			// height leaves room for the shop character and half the title at the top and a 55
			// unit strip at the bottom, which is why the group is then placed at y = 55.
			shop_group.setSize(CAMERA_WIDTH, CAMERA_HEIGHT
					- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
			shop_group.setPosition(0, 55);
			
			Table shop_table = new Table();
			shop_table.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
			final Table power_table = new Table();
			power_table.padBottom(gtexture.selected_card_bg_all
					.getHeight() / 2);
			
			final ScrollPane shop_scroll = new ScrollPane(power_table);
			
			// the scroll area starts above square1 plus the same 55 unit strip and stops under the
			// character and title.
			shop_scroll.setBounds(0, gtexture.square1.getHeight()+55, CAMERA_WIDTH, CAMERA_HEIGHT- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)- (gtexture.square1.getHeight()+55));
			shop_scroll.setScrollingDisabled(false, false);
			// flick scrolling is off; dragging is done by the shop_table listener below, which
			// calls scrollTo itself.
			shop_scroll.setFlickScroll(false);
			
			
			Group power_header = new Group();
			Image bg_header = new Image(gtexture.title_bg);
			bg_header.setWidth(CAMERA_WIDTH);
			bg_header.setHeight(gtexture.title_bg.getHeight());
			Image powerup = new Image(gtexture.powerupheading);
			powerup.setPosition(
					(CAMERA_WIDTH - powerup.getWidth()) / 2,
					(bg_header.getHeight() - powerup.getHeight()) / 2);

			power_header.setSize(CAMERA_WIDTH, bg_header.getHeight());
			power_header.addActor(bg_header);
			power_header.addActor(powerup);
			power_table.add(power_header);
			power_table.row();
			
			
			//first deck group
			power_deck_group = new Group();
			
			//first group element in deck
			Group power_deck1  = new Group();
			// common margin for every card: x_g from the left edge, y_g from the bottom of its
			// row.
			float x_g = aspectRatio*10; float y_g = aspectRatio * 10;
			power_deck1.setName("power0");
			power_deck1.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck1.setPosition(x_g, y_g);
			Image power_deck_image = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image.setPosition(0, 0);
			
			
			Label name = new Label("Fireball", gtexture.btnstyle);
			name.setWrap(true);
			// card title sits 3.5 margins below the card top, inset by one margin on each side.
			name.setBounds(aspectRatio*10 , power_deck_image.getHeight()-3.5f*y_g, power_deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			name.setColor(0.95f, 0.71f, 0.08f, 1);
			name.setAlignment(Align.center);
			
			
			Image power = new Image(gtexture.powercard[2]);
			// setScale does not change getWidth/getHeight, so the centring below multiplies by 0.8
			// itself; scaling is about the actor origin, so the scaled image keeps its bottom-left
			// at the set position.
			power.setScale(0.8f);
			float x_power = (power_deck_image.getWidth()-power.getWidth()*0.8f)/2;
			float y_power = (power_deck_image.getHeight()-power.getHeight()*0.8f)/2;
			power.setPosition(x_power, y_power);
			
			Label unlock = new Label("Unlock at xp 2", gtexture.styleprofile_smallwithborder);
			unlock.setWrap(true);
			// unlock hint spans the scaled card width, just above the card's bottom edge.
			unlock.setBounds(x_power, y_power+0.05f*power.getHeight(), power.getWidth()*0.8f, aspectRatio * 15);
			unlock.setAlignment(Align.center);
			
			
			Label price = new Label("4000", gtexture.btnstyle);
			price.setName("power0coin");
			
			Image coin = new Image(gtexture.coin);
			coin.setName("power0img");
			// price is right-aligned in the left half of the card image so the coin icon placed
			// next can follow it.
			price.setPosition(x_power, aspectRatio * 15);
			price.setSize(power.getWidth()/2, 30*aspectRatio);
			price.setAlignment(Align.right);
			
			coin.setPosition(((x_power*3/4))+ power.getWidth()*0.65f, aspectRatio * 15);
			coin.setScale(0.65f);
			
			power_deck1.addActor(power_deck_image);
			power_deck1.addActor(power);
			// the hint is shown only while xp is below this card's requirement, the same threshold
			// the touchUp check uses.
			if(gameinf.xp<2){
				power_deck1.addActor(unlock);
			}
			power_deck1.addActor(name);
			power_deck1.addActor(price);
			// for a card already owned the coin is left out and the price label is widened to the
			// whole card and centred to read "Purchased".
			if(!powercard_info[2].isOpen)
			power_deck1.addActor(coin);
			else{
				price.setWidth(power_deck1.getWidth());
				price.setX(0);
				price.setAlignment(Align.center);
				price.setText("Purchased");
			}
			power_deck1.setTouchable(Touchable.enabled);
			power_deck1.addListener(new InputListener() {
				// returning true makes this listener the touch focus, without which touchDragged
				// and touchUp would not reach it.
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					 y_1 = y;
					return true;
				}
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
					if (y_1 - y > 10 || y_1 - y > -10) {
						shoptouchdrag = true;
						
					}
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("position :"+0);
					// a drag turns the touch into a scroll; the flag is reset here instead of
					// buying.
					if(!shoptouchdrag){
						
					
					 // xp gate first, then ownership; shop slot 0 maps to powercard_info[2], and
					 // the price passed matches the 4000 on the label.
					 if(gameinf.xp>=2){
						 if(!powercard_info[2].isOpen){
							 UnlockPowerUps(0, 4000);
						 }
						 else{ShowMovingText("Already Purchased");}
					  }
					  else{ShowMovingText("XP-2 required to\n unlock Card");}
					}
					else{
						shoptouchdrag=false;
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
			//now add the power_deck1 i.e first element to the group 1
			power_deck_group.addActor(power_deck1);

			//now another group for another element in the power_deck_group
			Group power_deck2 = new Group();
			// the three cards of a row are spread evenly across the screen width
			float x_g1 = x_g +power_deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck2.setName("power1");
			power_deck2.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck2.setPosition(x_g1, y_g);
			Image power_deck_image1 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image1.setPosition(0, 0);
			
			
			Label name1 = new Label("AirStrike", gtexture.btnstyle);
			name1.setWrap(true);
			name1.setBounds(aspectRatio*10 , power_deck_image1.getHeight()-3.5f*y_g, power_deck_image1.getWidth()-aspectRatio*20, aspectRatio * 15);
			name1.setColor(0.95f, 0.71f, 0.08f, 1);
			name1.setAlignment(Align.center);
			
			
			Image power1 = new Image(gtexture.powercard[3]);
			
			// offsets computed for powercard[2] are reused, so this card stays centred only while
			// the card textures share its size.
			power1.setPosition(x_power, y_power);
			power1.setScale(0.8f);
			Label unlock1 = new Label("Unlock at xp 3", gtexture.styleprofile_smallwithborder);
			unlock1.setWrap(true);
			unlock1.setBounds(x_power, y_power+0.05f*power1.getHeight(), power1.getWidth()*0.8f, aspectRatio * 15);
			unlock1.setAlignment(Align.center);
			
			
			Label price1 = new Label("6000", gtexture.btnstyle);
			Image coin1 = new Image(gtexture.coin);
			price1.setName("power1coin");
			coin1.setName("power1img");
			price1.setAlignment(Align.right);
			price1.setPosition(x_power, aspectRatio * 15);
			price1.setSize(power1.getWidth()/2, 30*aspectRatio);
			coin1.setPosition(((x_power*3/4))+ power.getWidth()*0.7f, aspectRatio * 15);
			coin1.setScale(0.65f);
			power_deck2.addActor(power_deck_image1);
			power_deck2.addActor(power1);
			power_deck2.addActor(name1);
			if(gameinf.xp<3){
				power_deck2.addActor(unlock1);
			}
			power_deck2.addActor(price1);
			
			if(!powercard_info[3].isOpen)
				power_deck2.addActor(coin1);
				else{
					price1.setWidth(power_deck1.getWidth());
					price1.setX(0);
					price1.setAlignment(Align.center);
					price1.setText("Purchased");
				}
			
			
			// same pattern as the first card: shop slot 1 maps to powercard_info[3], needs xp 3
			// and costs 6000.
			power_deck2.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					 y_1 = y;
					 
					return true;
				}
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					// the same test as the first card's listener, left unchanged.
					if (y_1 - y > 10 || y_1 - y > -10) {
						shoptouchdrag = true;
					}
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("position :"+1);
					if(!shoptouchdrag){
					
					
					 if(gameinf.xp>=3){
						 if(!powercard_info[3].isOpen){
							 UnlockPowerUps(1, 6000);
						 }
						 else{ShowMovingText("Already Purchased");}
					 }
					  else{ShowMovingText("XP-3 required to\n unlock Card");}
					}
					else{
						shoptouchdrag = false;
					}
					
					super.touchUp(event, x, y, pointer, button);
				}
			});
			//now add the power_deck2 i.e second element to the group 1
			power_deck_group.addActor(power_deck2);
			
			
			//now another group for another element in the power_deck_group
			Group power_deck3 = new Group();
			// third column: one more card width and gap than x_g1, which leaves a right margin
			// equal to x_g.
			float x_g2 = x_g + 2*power_deck_image.getWidth()+ 2*((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck3.setName("power2");
			power_deck3.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck3.setPosition(x_g2, y_g);
			Image power_deck_image2 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image2.setPosition(0, 0);
			
			
			Label name2 = new Label("Healing", gtexture.btnstyle);
			name2.setWrap(true);
			name2.setBounds(0, power_deck_image.getHeight()-3.5f*y_g, power_deck_image.getWidth(), aspectRatio * 15);
			name2.setColor(0.95f, 0.71f, 0.08f, 1);
			name2.setAlignment(Align.center);
			
			
			Image power2 = new Image(gtexture.powercard[4]);
			power2.setScale(0.8f);
			power2.setPosition(x_power, y_power);
			Label unlock2 = new Label("Unlock at xp 3", gtexture.styleprofile_smallwithborder);
			unlock2.setWrap(true);
			unlock2.setBounds(x_power, y_power+0.05f*power2.getHeight(), power2.getWidth()*0.8f, aspectRatio * 15);
			unlock2.setAlignment(Align.center);
			
			
			Label price2 = new Label("6000", gtexture.btnstyle);
			Image coin2 = new Image(gtexture.coin);
			price2.setName("power2coin");
			coin2.setName("power2img");
			price2.setAlignment(Align.right);
			price2.setPosition(x_power, aspectRatio * 15);
			price2.setSize(power1.getWidth()/2, 30*aspectRatio);
			
			coin2.setPosition(((x_power*3/4))+ power1.getWidth()*0.7f, aspectRatio * 15);
			coin2.setScale(0.65f);
			power_deck3.addActor(power_deck_image2);
			power_deck3.addActor(power2);
			power_deck3.addActor(name2);
			if(gameinf.xp<3){
				power_deck3.addActor(unlock2);
			}
			power_deck3.addActor(price2);
			if(!powercard_info[4].isOpen){
				
				power_deck3.addActor(coin2);
			}
			else{
				price2.setWidth(power_deck1.getWidth());
				price2.setX(0);
				price2.setAlignment(Align.center);
				price2.setText("Purchased");
			}
			
			// unlike the first two cards, any drag at all marks the touch as a scroll.
			power_deck3.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+2);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=3){
						 if(!powercard_info[4].isOpen){
							 // shop slot 2 maps to powercard_info[4]; same xp 3 gate and 6000
							 // price as the slot before.
							 UnlockPowerUps(2, 6000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-3 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				// still returns true so the touchUp above is delivered.
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
			//now add the power_deck3 i.e third element to the group 1
			power_deck_group.addActor(power_deck3);
			power_deck_group.setWidth(CAMERA_WIDTH);
			// row height is the card plus a margin above and below.
			power_deck_group.setHeight(power_deck_image2.getHeight()+ 2*x_g);
			power_table.add(power_deck_group);
			power_table.row();
			
			power_deck_group2 = new Group();
			//now another group for another element in the power_deck_group
			Group power_deck4 = new Group();
			// second power-up row holds only two cards, starting at the same left margin.
			float x_g4 = x_g ;
			power_deck4.setName("power3");
			power_deck4.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck4.setPosition(x_g4, y_g);
			Image power_deck_image4 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image4.setPosition(0, 0);
			
			
			Label name4 = new Label("Lightning", gtexture.btnstyle);
			name4.setWrap(true);
			name4.setBounds(aspectRatio*10, power_deck_image4.getHeight()-3.5f*y_g, power_deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			name4.setColor(0.95f, 0.71f, 0.08f, 1);
			name4.setAlignment(Align.center);
			
			
			Image power4 = new Image(gtexture.powercard[5]);
			power4.setScale(0.8f);
			power4.setPosition(x_power, y_power);
			Label unlock4 = new Label("Unlock at xp 4", gtexture.styleprofile_smallwithborder);
			unlock4.setWrap(true);
			unlock4.setBounds(x_power, y_power+0.05f*power4.getHeight(), power4.getWidth()*0.8f, aspectRatio * 15);
			unlock4.setAlignment(Align.center);
			
			
			Label price4 = new Label("8000", gtexture.btnstyle);
			Image coin4 = new Image(gtexture.coin);
			
			price4.setName("power3coin");
			coin4.setName("power3img");
			price4.setPosition(x_power, aspectRatio * 15);
			price4.setSize(power4.getWidth()/2,30*aspectRatio);
			price4.setAlignment(Align.right);
			
			coin4.setPosition(((x_power*3/4))+ power4.getWidth()*0.65f, aspectRatio * 15);
			coin4.setScale(0.65f);
			
			power_deck4.addActor(power_deck_image4);
			power_deck4.addActor(power4);
			power_deck4.addActor(name4);
			if(gameinf.xp<4){
				power_deck4.addActor(unlock4);
			}
			power_deck4.addActor(price4);
			if(!powercard_info[5].isOpen){
				
				power_deck4.addActor(coin4);
			}
			else{
				price4.setWidth(power_deck1.getWidth());
				price4.setX(0);
				price4.setAlignment(Align.center);
				price4.setText("Purchased");
			}
			power_deck4.setTouchable(Touchable.enabled);
			power_deck4.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+3);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=4){
						 if(!powercard_info[5].isOpen){
							 // shop slot 3 maps to powercard_info[5] and needs xp 4.
							 UnlockPowerUps(3, 8000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-4 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
			power_deck_group2.addActor(power_deck4);
			//now another group for another element in the power_deck_group
			Group power_deck5 = new Group();
			// same column as power_deck2 in the first row.
			float x_g5 = x_g + power_deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck5.setName("power4");
			power_deck5.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck5.setPosition(x_g5, y_g);
			Image power_deck_image5 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image5.setPosition(0, 0);
			
			
			Label name5 = new Label("Poision", gtexture.btnstyle);
			name5.setWrap(true);
			name5.setBounds(aspectRatio*10, power_deck_image5.getHeight()-3.5f*y_g, power_deck_image5.getWidth()-20*aspectRatio, aspectRatio * 15);
			name5.setColor(0.95f, 0.71f, 0.08f, 1);
			name5.setAlignment(Align.center);
			
			
			Image power5= new Image(gtexture.powercard[6]);
			power5.setScale(0.8f);
			
			power5.setPosition(x_power, y_power);
			Label unlock5 = new Label("Unlock at xp 4", gtexture.styleprofile_smallwithborder);
			unlock5.setWrap(true);
			unlock5.setBounds(x_power, y_power+0.05f*power5.getHeight(), power5.getWidth()*0.8f, aspectRatio * 15);
			unlock5.setAlignment(Align.center);
			
			Label price5 = new Label("8000",gtexture.btnstyle);
			Image coin5 = new Image(gtexture.coin);
			price5.setName("power4coin");
			coin5.setName("power4img");
			price5.setAlignment(Align.right);
			price5.setPosition(x_power, aspectRatio * 15);
			price5.setSize(power5.getWidth()/2,30*aspectRatio);
			
			coin5.setPosition(((x_power*3/4))+power.getWidth()*0.7f, aspectRatio * 15);
			coin5.setScale(0.65f);
			
			power_deck5.addActor(power_deck_image5);
			power_deck5.addActor(power5);
			power_deck5.addActor(name5);
			if(gameinf.xp<4){
				power_deck5.addActor(unlock5);
			}
			power_deck5.addActor(price5);
			if(!powercard_info[6].isOpen){
				power_deck5.addActor(coin5);
			}
			else{
				price5.setWidth(power_deck_image5.getWidth());
				price5.setX(0);
				price5.setAlignment(Align.center);
				price5.setText("Purchased");
			}
			power_deck5.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+4);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=4){
						 if(!powercard_info[6].isOpen){
							 // shop slot 4 maps to powercard_info[6] and needs xp 4.
							 UnlockPowerUps(4, 8000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-4 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
		
			power_deck_group2.addActor(power_deck5);
			power_deck_group2.setWidth(CAMERA_WIDTH);
			power_deck_group2.setHeight(power_deck_image2.getHeight()+ 2*x_g);
			power_table.add(power_deck_group2);
			power_table.row();
			
			
			Group deck_header = new Group();
			Image bg_header1 = new Image(gtexture.title_bg);
			bg_header1.setWidth(CAMERA_WIDTH);
			bg_header1.setHeight(gtexture.title_bg.getHeight());
			Image power_deck = new Image(gtexture.shop_deck_title);
			power_deck.setPosition(
					(CAMERA_WIDTH - power_deck.getWidth()) / 2,
					(bg_header1.getHeight() - power_deck.getHeight()) / 2);

			deck_header.setSize(CAMERA_WIDTH, bg_header1.getHeight());
			deck_header.addActor(bg_header1);
			deck_header.addActor(power_deck);
			power_table.add(deck_header);
			power_table.row();
			
			
			// row of three gem to coin packs, using the same column positions as the power-up
			// cards.
			Group deck_group1 = new Group();
			Group deck1 = new Group();
			deck1.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck1.setPosition(x_g, y_g);
			Image deck_image = new Image(gtexture.selected_card_bg_all);
			
			deck_image.setPosition(0, 0);
			
			
			Label deck1text = new Label("Fist of coins", gtexture.btnstyle);
			deck1text.setWrap(true);
			deck1text.setBounds( aspectRatio *10, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth()-20*aspectRatio, aspectRatio * 15);
			deck1text.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text.setAlignment(Align.center);
			
			
			Image gem_deck= new Image(gtexture.gemtocoin[0]);
			// offsets computed for gemtocoin[0] are reused for the other two packs.
			float firstdeckx = (deck_image.getWidth() -  gem_deck.getWidth()) / 2;
			float firstdecky = (deck_image.getHeight() -  gem_deck.getHeight()) / 2;
			gem_deck.setPosition(firstdeckx , firstdecky);
			
			Label coins_deck = new Label("1000",gtexture.btnstyle);
			coins_deck.setWrap(true);
			// coin amount is drawn over the upper quarter of the pack image.
			coins_deck.setBounds((firstdeckx) , firstdecky+ 0.75f*gem_deck.getHeight(), gem_deck.getWidth(), aspectRatio * 15);
			coins_deck.setAlignment(Align.center);
			Image xp_deck = new Image(gtexture.blue_arrow);
			Image xp_base = new Image(gtexture.cards_xp_base);
			Image xp_fill = new Image(gtexture.blue_fill);
			xp_deck.setPosition((xp_deck.getWidth()/2) ,firstdecky-xp_base.getHeight() );
			xp_base.setPosition((deck_image.getWidth()-xp_base.getWidth())/2 , firstdecky-xp_base.getHeight());
			xp_fill.setPosition((deck_image.getWidth()-xp_base.getWidth())/2 , firstdecky-xp_base.getHeight());
			
			
			Label firstdeckprice = new Label("60",gtexture.btnstyle);
			Image firstdeckgem = new Image(gtexture.gem);
			
			// gem price sits below the pack, offset by the height of cards_xp_base.
			firstdeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			firstdeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			firstdeckprice.setAlignment(Align.right);
			
			firstdeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.65f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			firstdeckgem.setScale(0.65f);
			deck1.addActor(deck_image);
			deck1.addActor(gem_deck);
			deck1.addActor(deck1text);
			deck1.addActor(coins_deck);
			deck1.addActor(firstdeckprice);
			deck1.addActor(firstdeckgem);
			deck1.setTouchable(Touchable.enabled);
			deck1.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("deck group 1 clickede");
					return true;
				}
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("shoptouch dra:"+shoptouchdrag);
					
					if(!shoptouchdrag){
					
					// arguments are pack index, gem cost and coins given, matching the 60 and 1000
					// shown on this card.
					CreateCoinConverter(0, 60, 1000);
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}
					
			});
			deck_group1.addActor(deck1);

			Group deck_group2 = new Group();
			// middle column position, reused for gem_group2 and gem_group5.
			float x_fifth_group = x_g + deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			deck_group2.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck_group2.setPosition(x_fifth_group, y_g);
			Image deck_image2 = new Image(gtexture.selected_card_bg_all);
			
			deck_image2.setPosition(0, 0);
			
			
			Label deck1text2 = new Label("Pouch of coins", gtexture.btnstyle);
			deck1text2.setWrap(true);
			deck1text2.setBounds( aspectRatio*10, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			deck1text2.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text2.setAlignment(Align.center);
			
			
			Image gem2deck= new Image(gtexture.gemtocoin[1]);
			
			gem2deck.setPosition(firstdeckx, firstdecky);
			Label coins_deck2 = new Label("10000",gtexture.btnstyle);
			coins_deck2.setWrap(true);
			coins_deck2.setBounds(firstdeckx, firstdecky+ 0.75f*gem2deck.getHeight(), gem2deck.getWidth(), aspectRatio * 15);
			coins_deck2.setAlignment(Align.center);
			Image xp_deck2 = new Image(gtexture.blue_arrow);
			Image xp_base2 = new Image(gtexture.cards_xp_base);
			Image xp_fill2 = new Image(gtexture.blue_fill);
			xp_deck2.setPosition((xp_deck2.getWidth()/2) ,firstdecky-xp_fill2.getHeight());
			xp_base2.setPosition((deck_image2.getWidth()-xp_base2.getWidth())/2 , firstdecky-xp_base2.getHeight());
			xp_fill2.setPosition((deck_image2.getWidth()-xp_base2.getWidth())/2 , firstdecky-xp_fill2.getHeight());
			
			
			Label seconddeckprice = new Label("500",gtexture.btnstyle);
			Image seconddeckgem = new Image(gtexture.gem);
			
			seconddeckprice.setAlignment(Align.right);
			seconddeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			seconddeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			
			seconddeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.7f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			seconddeckgem.setScale(0.65f);
			
			deck_group2.addActor(deck_image2);
			deck_group2.addActor(gem2deck);
			deck_group2.addActor(deck1text2);
			deck_group2.addActor(coins_deck2);
			deck_group2.addActor(seconddeckprice);
			deck_group2.addActor(seconddeckgem);
			deck_group2.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
					
					// pack 1: 500 gems for 10000 coins, as on its labels.
					CreateCoinConverter(1, 500, 10000);
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
					
			});
			deck_group1.addActor(deck_group2);
			
			Group deck_group3 = new Group();
			// right column position, reused for gem_group3 and gem_group6.
			float x_sixth_group = x_g + 2*deck_image.getWidth()+ 2*((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			deck_group3.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck_group3.setPosition(x_sixth_group, y_g);
			Image deck_image3 = new Image(gtexture.selected_card_bg_all);
			
			deck_image3.setPosition(0, 0);
			
			
			Label deck1text3 = new Label("Sack of coins", gtexture.btnstyle);
			deck1text3.setWrap(true);
			deck1text3.setBounds(0, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth(), aspectRatio * 15);
			deck1text3.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text3.setAlignment(Align.center);
			
			
			Image gem3deck= new Image(gtexture.gemtocoin[2]);
			
			gem3deck.setPosition(firstdeckx, firstdecky);
			Label coins_deck3 = new Label("30000",gtexture.btnstyle);
			coins_deck3.setWrap(true);
			coins_deck3.setBounds(firstdeckx, firstdecky+ 0.75f*gem3deck.getHeight(), gem3deck.getWidth(), aspectRatio * 15);
			coins_deck3.setAlignment(Align.center);
			Image xp_deck3 = new Image(gtexture.blue_arrow);
			Image xp_base3 = new Image(gtexture.cards_xp_base);
			Image xp_fill3 = new Image(gtexture.blue_fill);
			xp_deck3.setPosition((xp_deck3.getWidth()/2) ,firstdecky-xp_fill3.getHeight());
			xp_base3.setPosition((deck_image3.getWidth()-xp_base3.getWidth())/2 , firstdecky-xp_base3.getHeight());
			xp_fill3.setPosition((deck_image3.getWidth()-xp_base3.getWidth())/2 , firstdecky-xp_fill3.getHeight());
			
			
			Label thirddeckprice = new Label("1000",gtexture.btnstyle);
			Image thirddeckgem = new Image(gtexture.gem);
			
			thirddeckprice.setAlignment(Align.right);
			thirddeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			thirddeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			
			thirddeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.7f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			thirddeckgem.setScale(0.65f);
			
			deck_group3.addActor(deck_image3);
			deck_group3.addActor(gem3deck);
			deck_group3.addActor(deck1text3);
			deck_group3.addActor(coins_deck3);
			deck_group3.addActor(thirddeckprice);
			deck_group3.addActor(thirddeckgem);

			deck_group3.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {

						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
					
					// pack 2: 1000 gems for 30000 coins, as on its labels.
					CreateCoinConverter(2, 1000, 30000);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
					
			});
		
			deck_group1.addActor(deck_group3);
			deck_group1.setWidth(CAMERA_WIDTH);
			// same row height rule as the power-up rows: card plus two margins.
			deck_group1.setHeight(deck_image.getHeight()+ 2*x_g);
			power_table.add(deck_group1);
			power_table.row();
			//chest 
			Group chest= new Group();
			Image bg_chest = new Image(gtexture.title_bg);
			Image shop_chest = new Image(gtexture.shop_treasure_chest);
			shop_chest.setPosition(
					(CAMERA_WIDTH - shop_chest.getWidth()) / 2,
					(bg_chest.getHeight() - shop_chest.getHeight()) / 2);

			chest.addActor(bg_chest);
			chest.addActor(shop_chest);
			chest.setWidth(CAMERA_WIDTH);
			chest.setHeight(gtexture.title_bg.getHeight());
			power_table.add(chest);
			power_table.row();
			
			//Gem property
			
			Group gems1 = new Group();
			
			
			Group gem_group1 =new Group();
			gem_group1.setPosition(x_g, y_g);
			Image gem1_bg = new Image(gtexture.selected_card_bg_all);
			gem_group1.setSize(gem1_bg.getWidth(), gem1_bg.getHeight());
			gem1_bg.setPosition(0, 0);
			gem_group1.addActor(gem1_bg);
			
			Image gem_image1 = new Image(gtexture.gem_sack[0]);
			
			
			gem_image1.setPosition(
					(gem1_bg.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price1 = new Label("60 gems", gtexture.btnstyle);
			
			gem_price1.setWrap(true);
			// gem_group1.getY() is y_g, so the price label starts one margin above the card bottom
			// and fills the space below the sack image.
			gem_price1.setPosition(0, gem_group1.getY());
			gem_price1.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			gem_price1.setAlignment(Align.center);
			gem_group1.addActor(gem_image1);
			gem_group1.addActor(gem_price1);
			gem_group1.setTouchable(Touchable.enabled);
			gem_group1.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 1 clicked");
					return true;
				}

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 1 up clicked");
					
					if(!shoptouchdrag){
					
						// with no api attached the tap does nothing; purchase ids 1 to 6 follow
						// the sacks in display order.
						if(api!=null)
							api.startPurchase(1, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			gems1.addActor(gem_group1);
			
			Group gem_group2 =new Group();
			gem_group2.setPosition(x_fifth_group,y_g);
			Image gem2_bg = new Image(gtexture.selected_card_bg_all);
			gem_group2.setSize(gem1_bg.getWidth(), gem1_bg.getHeight());
			gem2_bg.setPosition(0, 0);
			gem_group2.addActor(gem2_bg);
			
			
			Image gem_image2 = new Image(gtexture.gem_sack[1]);
			gem_image2.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price2 = new Label("130 gems", gtexture.btnstyle);
			gem_price2.setWrap(true);
			gem_price2.setPosition(0, gem_group2.getY());
			gem_price2.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price2.setAlignment(Align.center);
			
			gem_group2.addActor(gem_image2);
			gem_group2.addActor(gem_price2);
			gems1.addActor(gem_group2);

			
			gem_group2.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 2 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					
					if(!shoptouchdrag){	
					
						if(api!=null)
							api.startPurchase(2, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			
			Group gem_group3 =new Group();
			gem_group3.setPosition(x_sixth_group,y_g);
			Image gem3_bg = new Image(gtexture.selected_card_bg_all);
			gem_group3.setSize(gem3_bg.getWidth(), gem3_bg.getHeight());
			gem3_bg.setPosition(0, 0);
			gem_group3.addActor(gem3_bg);
			
			
			Image gem_image3 = new Image(gtexture.gem_sack[2]);
		
			gem_image3.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price3 = new Label("290 gems", gtexture.btnstyle);
			gem_price3.setWrap(true);
			gem_price3.setPosition(0, gem_group2.getY());
			gem_price3.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price3.setAlignment(Align.center);
			
			
			gem_group3.addActor(gem_image3);
			gem_group3.addActor(gem_price3);
			gems1.addActor(gem_group3);
			gem_group3.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 3 clicked");
					return true;
				}

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){	
						
						if(api!=null)
							api.startPurchase(3, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			
			// gem rows are exactly one card high, with no extra margin, unlike the rows above.
			gems1.setSize(CAMERA_WIDTH, gem1_bg.getHeight());
			power_table.add(gems1);

			power_table.row();
			
			Group gems2 = new Group();
			
			
			Group gem_group4 =new Group();
			Image gem4_bg = new Image(gtexture.selected_card_bg_all);
			gem_group4.setSize(gem4_bg.getWidth(), gem4_bg.getHeight());
			gem_group4.setPosition(x_g,y_g);
			gem4_bg.setPosition(0, 0);
			gem_group4.addActor(gem4_bg);
			
			Image gem_image4 = new Image(gtexture.gem_sack[3]);
			gem_image4.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price4 = new Label("500 gems", gtexture.btnstyle);
			gem_price4.setWrap(true);
			gem_price4.setPosition(0, gem_group2.getY());
			gem_price4.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price4.setAlignment(Align.center);
			
			gem_group4.addActor(gem_image4);
			gem_group4.addActor(gem_price4);
			gems2.addActor(gem_group4);
			gem_group4.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 4 clicked");
					
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(4, inapp);
					}
					else
						shoptouchdrag = false;

					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			Group gem_group5 = new Group();
			Image gem5_bg = new Image(gtexture.selected_card_bg_all);
			gem_group5.setSize(gem5_bg.getWidth(), gem5_bg.getHeight());
			gem_group5.setPosition(x_fifth_group,y_g);
			gem5_bg.setPosition(0, 0);
			gem_group5.addActor(gem5_bg);
			
			
			Image gem_image5 = new Image(gtexture.gem_sack[4]);
			gem_image5.setPosition(
					(gem_group5.getWidth() - gem_image5.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price5 = new Label("750 gems", gtexture.btnstyle);
			gem_price5.setWrap(true);
			gem_price5.setPosition(0, gem_group2.getY());
			gem_price5.setSize(gem_group5.getWidth(), gem1_bg.getHeight()-gem_image5.getHeight()-20*aspectRatio);
			gem_price5.setAlignment(Align.center);
			gem_group5.addActor(gem_image5);
			gem_group5.addActor(gem_price5);
			gems2.addActor(gem_group5);
			
			gem_group5.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 5 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {

						shoptouchdrag = true;
					

					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(5, inapp);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			Group gem_group6 = new Group();
			Image gem6_bg = new Image(gtexture.selected_card_bg_all);
			gem_group6.setSize(gem6_bg.getWidth(), gem6_bg.getHeight());
			gem_group6.setPosition(x_sixth_group,y_g);
			gem6_bg.setPosition(0, 0);
			gem_group6.addActor(gem6_bg);
			
		
			Image gem_image6 = new Image(gtexture.gem_sack[5]);
			
			gem_image6.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price6 = new Label("1200 gems", gtexture.btnstyle);
			gem_price6.setWrap(true);
			gem_price6.setPosition(0, gem_group2.getY());
			gem_price6.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price6.setAlignment(Align.center);
			
			gem_group6.addActor(gem_image6);
			gem_group6.addActor(gem_price6);
			gems2.addActor(gem_group6);
			
			gem_group6.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 6 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(6, inapp);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			gems2.setSize(CAMERA_WIDTH, gem1_bg.getHeight());
			power_table.add(gems2);
			
			
			// the scroll pane fills the table cell, so the table layout decides its final size.
			shop_table.add(shop_scroll).expandY().fill().colspan(1);
			shop_table.row().space(0)
					.padBottom(0);
			 // height of everything in power_table: three title strips (power-ups, packs, chest),
			 // two power-up rows, the pack row, two gem rows and the half card of bottom padding;
			 // a row added to or removed from the table has to be reflected here or the drag
			 // scrolling below goes out of step.
			 final float totalheight = 3*gtexture.title_bg.getHeight()+deck_group1.getHeight()+gems1.getHeight()+gems2.getHeight()+gtexture.selected_card_bg_all.getHeight()/2+power_deck_group.getHeight()+power_deck_group2.getHeight();
			
			// scene2d sends touchDown to every listener on the path from the hit actor upward, so
			// this table also gets drags that begin on a card.
			shop_table.addListener(new InputListener() {
				
				
				public boolean touchDown(InputEvent event, float x, float y, int pointer,
						int button) {
					touchShopY = y;
					
					return true;
				}

				
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					// scrollTo takes a y-up rectangle while getScrollY counts down from the top,
					// so the visible bottom is totalheight - height - scrollY; subtracting the
					// finger's upward movement moves that window lower. With totalheight 2000,
					// height 800, scrollY 100 and a 30 unit upward drag, the target bottom goes
					// from 1100 to 1070, bringing scrollY to 130.
					shop_scroll.scrollTo(0f, totalheight-shop_scroll.getHeight()-shop_scroll.getScrollY()-(y-touchShopY), shop_scroll.getWidth(), shop_scroll.getHeight());
					 // store the new y so the next event applies only its own movement.
					 touchShopY = y;
					super.touchDragged(event, x, y, pointer);
				}	
				
			});
			
			
			shop_group.addActor(shop_table);
			
			
			return shop_group;
		}

	
	/**
	 * Shows the gem-to-coin dialog. pos must be 0 to 2 to get a title, and it also indexes
	 * gtexture.gemtocoin.
	 */
	private void CreateCoinConverter(final int pos,final int gems,final int golds) {
		
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		// RGB888 keeps no alpha, so the zero alpha below still gives opaque black. The dimming
		// comes from the 0.35 tint on the Image.
		Pixmap newpix=new Pixmap((int)coinconverterdialog.getWidth(),(int)coinconverterdialog.getHeight(),Pixmap.Format.RGB888);
		newpix.setColor(0, 0, 0, 0);
		newpix.fill();
		Image bg=new Image(new Texture(newpix));
		Color c=bg.getColor();
		bg.setColor(c.r,c.g,c.b,.35f);
		bg.setPosition(0, 0);
		bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Tapping the dim backdrop closes the dialog without buying anything.
		bg.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				coinconverterdialog.addAction(Actions.removeActor());
				soundasset.prompt_close.play();
				return true;
			}
			
		});
		
		coinconverterdialog.addActor(bg);
		
		
		String label_title  = "";
		
		if(pos==0)
			label_title="Fist of coins";
		else if(pos==1)
			label_title="Pouch of coins";
		else if(pos==2)
			label_title="Sack of coins";
		
		Image upper_bg = new Image(gtexture.prompt_bg);
		upper_bg.setPosition((CAMERA_WIDTH-upper_bg.getWidth())/2, (CAMERA_HEIGHT-upper_bg.getHeight())/2);
		coinconverterdialog.addActor(upper_bg);
		
		Label title = new Label(label_title,gtexture.stylebig_withborder);

		title.setPosition(upper_bg.getX(), upper_bg.getY()+upper_bg.getHeight()*.7f);
		title.setSize(upper_bg.getWidth(), upper_bg.getHeight()*.3f);
		title.setAlignment(Align.center);
		coinconverterdialog.addActor(title);
		
        Image postext=new Image(gtexture.gemtocoin[pos]);
		postext.setPosition(upper_bg.getX()+(upper_bg.getWidth()-postext.getWidth())/2, upper_bg.getY()+(upper_bg.getHeight()-postext.getHeight())/2);
		coinconverterdialog.addActor(postext);
		/* coin amount label */
		
		Label value = new Label(""+golds ,gtexture.btnstyle);
		value.setPosition(postext.getX(),postext.getY()+postext.getHeight()*.75f);
		value.setSize(postext.getWidth(), postext.getHeight()*.25f);
		value.setAlignment(Align.center);
		coinconverterdialog.addActor(value);
		
		/* lower_bg	 */
		
		Image lower_bg = new Image(gtexture.btn_bg);
		// Centering uses the width after the 0.8 scale. Scaling happens around the default origin
		// (0,0), so the bottom-left position stays where it is set here.
		lower_bg.setPosition((CAMERA_WIDTH-lower_bg.getWidth()*.8f)/2, upper_bg.getY()+aspectRatio*10);
		coinconverterdialog.addActor(lower_bg);
		lower_bg.setScale(0.8f);
		
		// setScale leaves getWidth unchanged. This group is sized to the scaled button so it
		// receives the taps and holds the price and icon.
		final Group overlay = new Group();
		overlay.setSize(lower_bg.getWidth()*.8f,lower_bg.getHeight()*.8f);
		overlay.setPosition(lower_bg.getX(),lower_bg.getY());
		
		Label golen_count = new Label(String.valueOf(gems),gtexture.btnstyle);
		// length()/2 is integer division. For "150", 3/2 = 1, so the price shifts left by one
		// x-height. A single digit does not shift.
		golen_count.setPosition((lower_bg.getWidth()*.8f )/ 2 - (String.valueOf(gems).length()/2*gtexture.btnstyle.font.getXHeight()),
				(lower_bg.getHeight()*.8f - gtexture.btnstyle.font.getCapHeight()) / 2);
		overlay.addActor(golen_count);
		
		// A red price tells the player they cannot afford it, but the tap is still handled below.
		if(gameinf.gems<gems) 
			golen_count.setColor(Color.RED);
		
		
		Image coinImage = new Image(gtexture.gem);
		coinImage.setPosition(lower_bg.getWidth()*.8f-coinImage.getWidth()*.7f,golen_count.getY());
		coinImage.setScale(.6f);
		overlay.addActor(coinImage);
		coinconverterdialog.addActor(overlay);
		overlay.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				 // The gems are checked again at release time, because the balance may have
				 // changed since the dialog opened.
				 if(gameinf.gems>=gems)
					{
						GemDecrementer(gems,golds,true);
						addoncoin=golds; 
						setCoinAnimation(golds);
					 }		 
					 else
						 ShowMovingText("Not enougn gems");
				  // The dialog closes whether or not the purchase went through.
				  coinconverterdialog.addAction(Actions.removeActor());
				  soundasset.prompt_close.play();
				super.touchUp(event, arg1, arg2, arg3, arg4);
			}

			// touchDown must return true, or libGDX never delivers touchUp to this listener.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			
		});
		
		stage.addActor(coinconverterdialog);
		
		soundasset.prompt_open.play();
		
	}
	/**
	 * Shows the unlock dialog for power card pos, which maps to powercard[pos + 2]. Any pos
	 * outside 0 to 4 falls back to powercard[2] with an empty title.
	 */
	private void UnlockPowerUps(final int pos,final int coins) {
		
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		Pixmap newpix=new Pixmap((int)coinconverterdialog.getWidth(),(int)coinconverterdialog.getHeight(),Pixmap.Format.RGB888);
		newpix.setColor(0, 0, 0, 0);
		newpix.fill();
		Image bg=new Image(new Texture(newpix));
		Color c=bg.getColor();
		bg.setColor(c.r,c.g,c.b,.35f);
		bg.setPosition(0, 0);
		bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		bg.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				coinconverterdialog.addAction(Actions.removeActor());
				soundasset.prompt_close.play();
				return true;
			}
			
		});
		
		coinconverterdialog.addActor(bg);
		
		
		String label_title  = "";
		Texture power_up=gtexture.powercard[2];
		if(pos==0){
			label_title="Fireball";
			power_up=gtexture.powercard[2];
		}
		else if(pos==1){
			label_title="AirStrike";
			power_up=gtexture.powercard[3];
		}
		else if(pos==2){
			label_title="Healing";
			power_up=gtexture.powercard[4];
		}
		else if(pos==3){
			label_title="Lightning";
			power_up=gtexture.powercard[5];
		}
		else if(pos==4){
			label_title="Poision";
			power_up=gtexture.powercard[6];
		}
		Image upper_bg = new Image(gtexture.prompt_bg);
		upper_bg.setPosition((CAMERA_WIDTH-upper_bg.getWidth())/2, (CAMERA_HEIGHT-upper_bg.getHeight())/2);
		coinconverterdialog.addActor(upper_bg);
		
		Label title = new Label(label_title,gtexture.stylebig_withborder);

		title.setPosition(upper_bg.getX(), upper_bg.getY()+upper_bg.getHeight()*.7f);
		title.setSize(upper_bg.getWidth(), upper_bg.getHeight()*.3f);
		title.setAlignment(Align.center);
		coinconverterdialog.addActor(title);
		
		Image postext=new Image(power_up);
		postext.setPosition(upper_bg.getX()+(upper_bg.getWidth()-postext.getWidth())/2, upper_bg.getY()+(upper_bg.getHeight()-postext.getHeight())/2);
		coinconverterdialog.addActor(postext);
		
		/* lower_bg                                         */
		
		Image lower_bg = new Image(gtexture.btn_bg);
		lower_bg.setPosition((CAMERA_WIDTH-lower_bg.getWidth()*.8f)/2, upper_bg.getY()+aspectRatio*10);
		coinconverterdialog.addActor(lower_bg);
		lower_bg.setScale(0.8f);
		
		final Group overlay = new Group();
		overlay.setSize(lower_bg.getWidth()*.8f,lower_bg.getHeight()*.8f);
		overlay.setPosition(lower_bg.getX(),lower_bg.getY());
		
		Label golen_count = new Label(String.valueOf(coins),gtexture.btnstyle);
		golen_count.setPosition((lower_bg.getWidth()*.8f )/ 2 - (String.valueOf(coins).length()/2*gtexture.btnstyle.font.getXHeight()),
				(lower_bg.getHeight()*.8f - gtexture.btnstyle.font.getCapHeight()) / 2);
		overlay.addActor(golen_count);
		
		if(gameinf.coin<coins) 
			golen_count.setColor(Color.RED);
		
		
		Image coinImage = new Image(gtexture.coin);
		coinImage.setPosition(lower_bg.getWidth()*.8f-coinImage.getWidth()*.7f,golen_count.getY());
		coinImage.setScale(.6f);
		overlay.addActor(coinImage);
		coinconverterdialog.addActor(overlay);
		
		overlay.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				 if(gameinf.coin>=coins)
					{
					 // This object is built before the coins are deducted, so it comes from the
					 // pre-purchase state. updateGameInfocontent gets it together with the updated
					 // gameinf.
					 GameInfo game_info = new GameInfo(gameinf);
					 gameinf.coin-=coins;
					 io.updateGameInfocontent(game_info, api, gameinf);
					 // current_coin mirrors gameinf.coin, so the shown balance follows the
					 // deduction.
					 current_coin=gameinf.coin;
					 updateCoinValue(current_coin);
					 
					 
					 // p_card is built before isOpen is set, so the update call receives both the
					 // old and the opened card state.
					 PowerCard p_card=new PowerCard(powercard_info[pos+2]);
					 if(pos+2<7){
						 powercard_info[pos+2].isOpen=true;
						io.updatePowerUpcontent(p_card, api, powercard_info[pos+2]);
					 }  
					 // The shop card is looked up by pos, not pos + 2, and relies on the "power" +
					 // pos naming.
					 updateShopCard(pos);
					}		 
					 else
						 ShowMovingText("Not enougn Coins");
				  coinconverterdialog.addAction(Actions.removeActor());
				  soundasset.prompt_close.play();
				super.touchUp(event, arg1, arg2, arg3, arg4);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			
		});
		
		stage.addActor(coinconverterdialog);
		
		soundasset.prompt_open.play();
	}
	/**
	 * Marks power card pos as purchased in the shop. It searches power_deck_group first and then
	 * power_deck_group2, and stops at the first group named "power" + pos.
	 */
	private void updateShopCard(int pos) {
		
		SnapshotArray<Actor> actor = power_deck_group.getChildren();
		
		SnapshotArray<Actor> actor2 = power_deck_group2.getChildren();
		
		String cmppower_dname="power"+pos; 
		String cmptroop_imgname="power"+pos+"img"; 
		String cmppower_coin="power"+pos+"coin"; 
		
		for(int i=0;i<actor.size;i++){
			// Every child of both deck groups must be a Group, or this cast fails.
			Group temp=(Group)actor.get(i);
			String troopdname=temp.getName();
			if(troopdname!=null){
				if(troopdname.equals(cmppower_dname)){
					SnapshotArray<Actor> ac = temp.getChildren();
					for (int j=0;j<ac.size;j++){
						String dname=((Actor)ac.get(j)).getName();
						if(dname!=null){
							// The child named "power" + pos + "img" must be an Image.
							if(dname.equals(cmptroop_imgname))
								((Image)ac.get(j)).setVisible(false);
							if(dname.equals(cmppower_coin)){
								Label label=((Label)ac.get(j));
								// The label spans the full card width at x = 0, so the centered
								// "Purchased" text replaces the price.
								label.setWidth(temp.getWidth());
								label.setX(0);
								label.setAlignment(Align.center);
								label.setText("Purchased");
							}
							
							}
					}
					// Returning here skips the second deck once a match is found in the first.
					return;
				}
			}
		}
		for(int i=0;i<actor2.size;i++){
			Group temp=(Group)actor2.get(i);
			String troopdname=temp.getName();
			if(troopdname!=null){
				if(troopdname.equals(cmppower_dname)){
					SnapshotArray<Actor> ac = temp.getChildren();
					for (int j=0;j<ac.size;j++){
						String dname=((Actor)ac.get(j)).getName();
						if(dname!=null){
							if(dname.equals(cmptroop_imgname))
								((Image)ac.get(j)).setVisible(false);
							if(dname.equals(cmppower_coin)){
								Label label=((Label)ac.get(j));
								label.setWidth(temp.getWidth());
								label.setX(0);
								label.setAlignment(Align.center);
								label.setText("Purchased");
	

							}
							}
					}
					break;
				}
			}
		}
		
		
	}

    /**
     * Credits the chest's coins and gems, draws its cards into rem, and builds the tap-driven
     * chest opening overlay on the stage.
     */
    public void opencards(ChestData chestData, int ntotalCards, int nparts, ArrayList<InfantryInfo> deck, int chestType) {

        int coin = chestData.coins;
        int gem = chestData.gems;
        tap_click = 0;
        // Each row is an {id, amount} pair. The coin and gem rows use the ids -1001 and -1002, and
        // k counts the leading rows they take, so card rows start at k.
        int[][] rem = new int[ntotalCards][2];

        int k = 0;
        if (coin > 0) {
            rem[0] = new int[]{-1001, coin};
            addoncoin = coin;
            k = 1;

        }

        if (gem > 0) {

            rem[k] = new int[]{-1002, gem};
            addongem = gem;
            k++;
        }

        // The copy is taken before coins and gems are added, so the update call receives both the
        // state before the reward and the state after it.
        GameInfo gameinf2 = new GameInfo(gameinf);

        if (coin > 0)
            gameinf.setCoin(gameinf.coin + coin);
        if (gem > 0)
            gameinf.setGems(gameinf.gems + gem);


        if (gameinf2 != gameinf) {

            io.updateGameInfocontent(gameinf2, api, gameinf);
        }

        //_split the reward cards into unequal parts
        int[] partind = util.getUnequalparts(chestData.cards, nparts);

        //_deck indices, shuffled below
        List<Integer> valueList = new ArrayList<Integer>();
        for (int i = 0; i < deck.size(); i++) {

            valueList.add(i);
        }

        //_a new card is offered only while the arena still has cards to unlock

        int maxcardinarena = gameinf.arena;
        // A chest of type 2 or below, or with only one card row, never offers a new card. 11
        // matches the size of the cards array.
        boolean isNewcards = (valueList.size() < util.getMaxAvailableCardInArena(maxcardinarena)) && chestType > 2 && (ntotalCards - k) > 1 && deck.size() != 11;
        // During tutorial step 1 the parts are sorted ascending, so the smallest stack is revealed
        // first.
        if (db.getTutorialProgress() == 1)
            Arrays.sort(partind);
        Collections.shuffle(valueList);
        String[] strings = null;
        // If the split does not yield exactly nparts parts, no cards are drawn, and no screen or
        // sound appears.
        if (partind.length == nparts) {

            int s = 0;

            // Card row k takes part s and the s-th shuffled deck index. The deck must hold at
            // least ntotalCards - k entries, and partind must have at least that many parts.
            for (; k < ntotalCards; k++) {
                // Only the first card row can become the new card. Its id is kept as text in
                // strings and passed to every reveal as ncard.
                if (isNewcards) {

                    rem[k] = OpenNewCards(partind[s], deck, valueList.get(s));
                    isNewcards = false;
                    strings = new String[]{"" + rem[k][0]};


                } else
                    rem[k] = OpenCards(partind[s], deck, valueList.get(s));

                s++;
            }

            opencard_screen = true;
            final Group cards_open = new Group();


            cards_open.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.setName("cards_open");
            Image cards_open_bg = new Image(gtexture.menu_bg);
            cards_open_bg.setPosition(0, 0);
            cards_open_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.addActor(cards_open_bg);

            Image open_card_bg = new Image(gtexture.open_card_bg);
            open_card_bg.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
            open_card_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
            cards_open.addActor(open_card_bg);

            Image card_open_glow_bg = new Image(gtexture.card_open_glow_bg);
            // Centers the glow vertically on the two stacked chest halves, whose base is at 150 *
            // aspectRatio.
            card_open_glow_bg.setPosition((CAMERA_WIDTH - gtexture.card_open_glow_bg.getWidth()) / 2,
                    (aspectRatio * 150) - (gtexture.card_open_glow_bg.getHeight() - (gtexture.card_open_chest_lower.getHeight() + gtexture.card_open_chest_upper.getHeight())) / 2);
            cards_open.addActor(card_open_glow_bg);

            // chestType must be a valid CHEST_TYPE ordinal. Index 0 of the result is the lid and
            // index 1 is the lower half.
            Texture[] chesttextures = util.getOpenCardChestTextures(Utils.CHEST_TYPE.values()[chestType], gtexture);


            final Image gold_chest_lower = new Image(chesttextures[1]);
            gold_chest_lower.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_lower.getWidth()) / 2,
                    (aspectRatio * 150));
            gold_chest_lower.setSize(gtexture.card_open_chest_lower.getWidth(), gtexture.card_open_chest_lower.getHeight());
            gold_chest_lower.setOrigin(Align.center);
            cards_open.addActor(gold_chest_lower);

            final Image glow1 = new Image(gtexture.glowregion[0]);
            final Image glow2 = new Image(gtexture.glowregion[1]);
            final Image glow3 = new Image(gtexture.glowregion[2]);

            glow1.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (aspectRatio * 150) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow2.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (150 * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow3.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2,
                    (150 * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));

            glow1.setOrigin(Align.center);
            glow2.setOrigin(Align.center);
            glow3.setOrigin(Align.center);

            glow1.setVisible(true);
            glow2.setVisible(false);
            glow3.setVisible(false);
            // The glows are added in reverse order so glow1 is drawn on top. Only glow1 starts
            // visible.
            cards_open.addActor(glow3);
            cards_open.addActor(glow2);
            cards_open.addActor(glow1);

            final Label tutroial_Label = new Label("Tap on chest to reveal treasure of chest", gtexture.btnstyle);
            tutroial_Label.setPosition(0, CAMERA_HEIGHT / 2);
            tutroial_Label.setSize(CAMERA_WIDTH, 30 * aspectRatio);
            tutroial_Label.setAlignment(Align.center);

            // tween type 3: alpha pulse of the glow
            Timeline.createSequence().delay(0.0f)
                    .push(Tween.to(glow1, 3, 0.6f).target(0.7f))
                    .push(Tween.to(glow1, 3, 0.6f).target(1))
                    .repeat(100, 0.3f).start(manager1);


            final Image gold_chest_upper = new Image(chesttextures[0]);
            gold_chest_upper.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_upper.getWidth()) / 2,
                    110 * aspectRatio + gtexture.card_open_chest_upper.getHeight() + 10 * aspectRatio);
            gold_chest_upper.setSize(gtexture.card_open_chest_upper.getWidth(), gtexture.card_open_chest_upper.getHeight());
            gold_chest_upper.setOrigin(Align.center);
            cards_open.addActor(gold_chest_upper);

            final Image numberring_bg = new Image(gtexture.chest_numbering);
            // Lines the counter badge up with the right edge of the lower chest half. With
            // CAMERA_WIDTH 720, chest width 300 and badge width 60, the badge sits at x = 360 +
            // 150 - 60 = 450 and ends at 510.
            numberring_bg.setPosition((CAMERA_WIDTH / 2) + ((gtexture.card_open_chest_lower.getWidth() / 2 - gtexture.chest_numbering.getWidth())),
                    (aspectRatio * 150) + gold_chest_lower.getHeight());
            numberring_bg.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            numberring_bg.setOrigin(Align.center);
            cards_open.addActor(numberring_bg);


            final Label numbertext = new Label(ntotalCards + "", gtexture.btnstyle);
            numbertext.setPosition((CAMERA_WIDTH / 2) + ((gtexture.card_open_chest_lower.getWidth() / 2 - gtexture.chest_numbering.getWidth())),
                    (aspectRatio * 150) + gold_chest_lower.getHeight());
            numbertext.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            numbertext.setAlignment(Align.center);
            numbertext.setAlignment(Align.center);

            cards_open.addActor(numbertext);

            Animation<TextureRegion> fixedsmokegreyback = new Animation<TextureRegion>(0.33f, gtexture.smokeregion);
            fixedsmokegreyback.setPlayMode(Animation.PlayMode.LOOP);

            // nearly transparent white overlay that catches the taps
            Pixmap pmap = new Pixmap(gtexture.open_card_bg.getWidth(), gtexture.open_card_bg.getHeight(), Pixmap.Format.RGB888);
            pmap.setColor(1f, 1f, 1f, 1);
            pmap.fill();

            final Image fullsize = new Image(new Texture(pmap));
            fullsize.setColor(fullsize.getColor().r, fullsize.getColor().g, fullsize.getColor().b, 0.05f);
            fullsize.setPosition(open_card_bg.getX(), open_card_bg.getY());
            cards_open.addActor(fullsize);
            pmap.dispose();
            stage.addActor(cards_open);

            final String[] ncard = strings;

            // tween type 2: scale pulse of the chest and its counter
            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(gold_chest_upper, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(gold_chest_upper, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(gold_chest_lower, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(gold_chest_lower, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(numberring_bg, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(numberring_bg, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            Timeline.createSequence()
                    .delay(1.0f)
                    .push(Tween.to(numbertext, 2, 0.4f).target(1.1f, 1.1f))
                    .pushPause(0.2f)
                    .push(Tween.to(numbertext, 2, 0.4f).target(1f, 1f))
                    .repeat(10, 2.0f)
                    .start(manager2);

            MoveToAction upwardMove = new MoveToAction();
            upwardMove.setPosition(gold_chest_upper.getX(), gold_chest_upper.getY() + gold_chest_upper.getHeight() * 1.2f);
            upwardMove.setInterpolation(Interpolation.fade);
            upwardMove.setDuration(0.1f);

            ScaleToAction upwardscaleAction = new ScaleToAction();
            upwardscaleAction.setScale(1.5f);
            upwardscaleAction.setDuration(0.2f);
            upwardscaleAction.setInterpolation(Interpolation.fade);

            SequenceAction rotateChestAnimation = getRotateChestAnimation(0.1f);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(rotateChestAnimation);
            // A count of -1 repeats the lid wobble with no end.
            repeatAction.setCount(-1);
            gold_chest_upper.addAction(repeatAction);

            final ParallelAction upandFastMoverotateChestAnimation = new ParallelAction();
            upandFastMoverotateChestAnimation.addAction(upwardMove);
            upandFastMoverotateChestAnimation.addAction(getRotateChestAnimation(0.05f));

            final SequenceAction move_rotate_scale = new SequenceAction();
            move_rotate_scale.addAction(upwardMove);
            move_rotate_scale.addAction(upwardscaleAction);

            cards_open.addActor(tutroial_Label);
            tutroial_Label.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    fullsize.hit(320f, 200, true);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            fullsize.addListener(new InputListener() {

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Undoes the 1.1 scale set on touch down, so each tap gives a short press
                    // pulse.
                    gold_chest_lower.setScale(1f);
                    glow1.setScale(1f);
                    numbertext.setScale(1f);
                    numberring_bg.setScale(1f);

                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (tutroial_Label.isVisible())
                        tutroial_Label.setVisible(false);

                    // tap_click drives the reveal. Taps 1 to ntotalCards each flip one row of rem,
                    // the next tap shows the summary, and the tap after that closes the screen.
                    // For ntotalCards = 3 the screen closes on the fifth tap.
                    if (tap_click > ntotalCards) {
                        if (imageadd != null)
                            imageadd.addAction(Actions.removeActor());
                        opencard_screen = false;
                        cards_open.addAction(Actions.removeActor());
                        setCoinAnimation(addoncoin);
                        opencardeffect = false;
                        setBottomSelected(1);

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                // One second after closing, tutorial step 2 starts only if
                                // progress is at step 2 and upgradeSlot is -1.
                                if (db.getTutorialProgress() == 2 && upgradeSlot == -1) {
                                    setTutorial2();
                                }
                            }
                        }, 1.0f);


                    } else {


                        // This branch also moves tap_click past ntotalCards, so the next tap takes
                        // the close branch.
                        if (tap_click == ntotalCards) {

                            numbertext.setVisible(false);
                            numberring_bg.setVisible(false);
                            tap_click++;
                            if (imageadd != null) {
                                imageadd.addAction(Actions.removeActor());
                            }


                            imageadd = resetStage(rem, gold_chest_lower.getY() + gold_chest_lower.getHeight());


                        } else {


                            // Taps within 800 ms of the last reveal are ignored but still
                            // consumed, so reveals come at most once per 800 ms.
                            if (TimeUtils.millis() - lastclick > 800) {

                                lastclick = TimeUtils.millis();
                                if (imageadd != null) {
                                    imageadd.addAction(Actions.removeActor());
                                }

                                tap_click++;
                                String cards = (ntotalCards - tap_click) + "";
                                numbertext.setText(cards);
                                // Stops the idle pulse of the chest and counter. From here on
                                // their scale is set by hand here and reset on touch up.
                                manager2.killAll();

                                // tap_click was already incremented, so the first reveal shows
                                // rem[0], which is the coin row when coins were granted.
                                imageadd = backcardFlip(cards_open, gold_chest_lower.getY() + gold_chest_lower.getHeight(), rem[tap_click - 1], ncard);

                                gold_chest_lower.setScale(1.1f);
                                numbertext.setScale(1.1f);
                                numberring_bg.setScale(1.1f);


                                setGlowAnimation(glow1, glow2, glow3);


                                // The lid move and scale sequence is attached only while the lid
                                // is visible.
                                if (gold_chest_upper.isVisible()) {
                                    setVisibilitygone(gold_chest_upper, 0.3f);
                                    gold_chest_upper.addAction(move_rotate_scale);
                                }


                            }

                        }

                    }
                    return true;
                }
            });


            Sound chestEffect = util.getChestSound(Utils.CHEST_TYPE.values()[chestType], soundasset);

            if (chestEffect != null)
                chestEffect.play();


        }


    }

    private Group backcardFlip(Group card_group, float groundHeight, int[] infantcard, String[] newUnlockInfo) {
        // The id is 1-based while gtexture.card is 0-based, so card 1 uses texture 0. This index
        // is only read on the positive-id branch.
        final int infantid = infantcard[0] - 1;
        Group group = new Group();
        final Image card = new Image(gtexture.card_open_back);
        card.setPosition((CAMERA_WIDTH - gtexture.card_open_back.getWidth()) / 2, groundHeight - 10 * aspectRatio);
        card.setOrigin(Align.center);
        group.addActor(card);

        final Label inf_name;
        final Label level;
        final InfantryInfo ch;
        final Label unlocked;
        final double xplevel;
        final Image progress_bg, card_progress;
        final Label label_xp;
        final Label label_get_xp;
        int ulcardcnt = 0;
        // infantcard holds {id, count}. A positive id is an infantry card; -1001 is coins; any
        // other value is treated as gems.
        if (infantcard[0] > 0) {
            //unlock card list check
            boolean isunlock = false;
            if (newUnlockInfo != null) {
                for (int i = 0; i < newUnlockInfo.length; i++) {
                    if (String.valueOf(infantcard[0]).equals(newUnlockInfo[i]))
                        isunlock = true;
                }
            }

            ulcardcnt = db.getCurrentCollectedCard();
            // When the count is zero, totcard equals ulcardcnt and the collected-card total and
            // achievements are left untouched.
            final int totcard = infantcard[1] + ulcardcnt;
            if (ulcardcnt != totcard) {
                int currentCollectedCardAchStep = db.getCurrentCollectedCardAchStep();
                Log.log("acheievement new collected:" + totcard);
                try {
                    // The else-if chain lets one call advance at most one step (100, then 1000,
                    // then 5000). The step is saved only when api is present, so the same step is
                    // retried on a later card. Exceptions are swallowed, and the collected count
                    // below is still stored.
                    if (totcard >= 100 && currentCollectedCardAchStep == 0) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 1");
                            unlockachievement.unlockAcheievementTheCollector(api, 1);
                            db.setCurrentCollectedCardAchStep(1);
                        }
                    } else if (totcard >= 1000 && currentCollectedCardAchStep == 1) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 2");
                            unlockachievement.unlockAcheievementTheCollector(api, 2);
                            db.setCurrentCollectedCardAchStep(2);
                        }
                    } else if (totcard >= 5000 && currentCollectedCardAchStep == 2) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 3");
                            unlockachievement.unlockAcheievementTheCollector(api, 3);
                            db.setCurrentCollectedCardAchStep(3);
                        }
                    }
                } catch (Exception e) {
                }

                db.setCurrentCollectedCard(totcard);

            }

            InfantryInfo inf = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(infantcard[0]));
            // The XP needed for the next level doubles per level. Level 0 needs 10, level 3 needs
            // 10 * 2^3 = 80.
            final double xplevel1 = (2 * 5) * (Math.pow(2.0, inf.getxpLevel()));
            xplevel = xplevel1;
            // The blue fill is used only when no XP is available and the current XP is below the
            // threshold. Otherwise the fill is green.
            if (inf.getAvailableXp() <= 0 && inf.getXP() != xplevel1)
                card_progress = new Image(gtexture.blue_fill);
            else
                card_progress = new Image(gtexture.green_fill);
            progress_bg = new Image(gtexture.cards_xp_base);
            group.addActor(progress_bg);
            label_get_xp = new Label("x" + infantcard[1], gtexture.btnstyle);
            group.addActor(label_get_xp);
            inf_name = new Label(valInfant[(inf.getTypeofinfant())].toString(), gtexture.stylebig);
            group.addActor(inf_name);

            ch = inf;
            final int cardxp = ch.getAvailableXp() + ch.getXP();
            Log.log("current xp :" + inf.getXP() + "\nxp:" + cardxp + " - " + infantcard[1]);
            // This is the value the counter starts from, before this card's XP is added. With
            // available 5, current 3 and count 4, cardxp is 8 and the label counts 4 up to 8.
            final int convat = cardxp - infantcard[1];
            label_xp = new Label(convat + "/" + (int) xplevel, gtexture.btnstyle);
            label_xp.setSize(progress_bg.getWidth(), progress_bg.getHeight());
            label_xp.setAlignment(Align.center);
            int xp_lev = inf.getXP();
            // The bar width is the fraction of the threshold reached by getXP() alone. For
            // example, 5 / 20 gives a scale of 0.25.
            double scalefactor = xp_lev / xplevel;
            card_progress.setScaleY(1f);
            card_progress.setScaleX((float) scalefactor);
            group.addActor(card_progress);
            group.addActor(label_xp);
            String lev_info = "LEVEL " + (inf.getxpLevel() + 1);
            level = new Label(lev_info, gtexture.style);
            Image levtext = new Image(gtexture.card_level_info);
            levtext.setPosition((CAMERA_WIDTH - levtext.getWidth()) / 2, card.getY() + (gtexture.card_open_back.getHeight() * 2));
            levtext.setSize(levtext.getWidth(), levtext.getHeight());
            group.addActor(levtext);

            if (isunlock) {
                // Achievement levels fire only when the count equals 4, 8 or 11 exactly. Unlike
                // the collector ladder, api is not checked here and any exception is swallowed.
                int uncardcnt = db.getCurrentUnlockCard();
                uncardcnt++;
                db.setCurrentUnlockCard(uncardcnt);
                try {
                    if (uncardcnt == 4) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 1);
                    } else if (uncardcnt == 8) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 2);
                    } else if (uncardcnt == 11) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 3);
                    }
                } catch (Exception e) {
                }

                unlocked = new Label("Unlocked", gtexture.style);
                unlocked.setVisible(false);
                group.addActor(unlocked);
            } else
                unlocked = null;
            level.setSize(levtext.getWidth(), levtext.getHeight() * 1.2f);
            level.setAlignment(Align.left);
            group.addActor(level);
            card_group.addActor(group);
            // Everything stays hidden until t2 reveals and positions it at 0.4 s, which is when
            // the move and flip finish.
            label_xp.setVisible(false);
            level.setVisible(false);
            card_progress.setVisible(false);
            progress_bg.setVisible(false);
            levtext.setVisible(false);
            label_get_xp.setVisible(false);
            inf_name.setVisible(false);


            Log.log(convat + " div:" + 1f / infantcard[1]);
            Timer.Task t1;
            t1 = new Timer.Task() {
                int inc = convat;

                @Override
                public void run() {
                    // postRunnable runs the sound and label update on the rendering thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick adds one until the label reaches cardxp, then the task
                            // cancels itself.
                            if (inc != cardxp) {
                                soundasset.count_card.play();
                                label_xp.setText((++inc) + "/" + (int) xplevel);
                            } else {
                                cancel();
                            }
                        }
                    });

                }
            };

            // The interval is 1/count, so counting through all new cards takes about one second
            // after the 0.6 s delay. A count of 4 gives one tick every 0.25 s.
            Timer.schedule(t1, 0.6f, 1f / infantcard[1]);

            final Label sunlock = unlocked;
            Timer.Task t2 = new Timer.Task() {
                @Override
                public void run() {
                    // The card face is swapped for the real texture only after the flip, and then
                    // enlarged to 1.2.
                    Texture inf_texture = gtexture.card[infantid];
                    Sprite cardims = new Sprite(inf_texture);
                    card.setDrawable(new SpriteDrawable(cardims));
                    card.setScale(1.2f);
                    label_xp.setVisible(true);
                    label_xp.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    level.setVisible(true);
                    level.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + card.getHeight() - (75 * aspectRatio));
                    card_progress.setVisible(true);
                    card_progress.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    progress_bg.setVisible(true);
                    progress_bg.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY());
                    if (sunlock != null) {
                        sunlock.setVisible(true);
                        sunlock.setSize(card.getWidth(), 20 * aspectRatio);
                        sunlock.setAlignment(Align.center);
                        sunlock.setPosition(card.getX(), card.getY() + (2 * aspectRatio));
                    }
                    inf_name.setVisible(true);
                    inf_name.setPosition(card.getX() + card.getWidth() + (15 * aspectRatio), card.getY() + card.getHeight() - (35 * aspectRatio));

                }
            };
            Timer.schedule(t2, 0.4f);
        } else {
            String data;
            // The starting label shows the screen's current coin or gem total, not the amount on
            // the card.
            if (infantcard[0] == -1001) {
                data = "Coins";
                inf_name = new Label(data, gtexture.stylebig);
                label_xp = new Label("" + current_coin, gtexture.btnstyle);
            } else {
                data = "Gems";
                inf_name = new Label(data, gtexture.stylebig);
                label_xp = new Label("" + current_gems, gtexture.btnstyle);
            }
            inf_name.setVisible(false);
            label_xp.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());
            label_xp.setAlignment(Align.left);
            label_get_xp = new Label("+" + infantcard[1], gtexture.btnstyle);
            group.addActor(label_get_xp);
            group.addActor(label_xp);
            group.addActor(inf_name);
            card_group.addActor(group);

            label_xp.setVisible(false);
            label_get_xp.setVisible(false);
            if (infantcard[0] == -1001) {
                setincrementalText(label_xp, infantcard, current_coin, true);
            } else
                setincrementalText(label_xp, infantcard, current_gems, false);
            final Texture texture;
            if (infantcard[0] == -1001)
                texture = gtexture.coin_card;
            else
                texture = gtexture.gem_card;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (infantcard[0] == -1001)
                        soundasset.gold_card_recive.play();
                    else
                        soundasset.gem_card.play();

                    Sprite cardims = new Sprite(texture);
                    card.setDrawable(new SpriteDrawable(cardims));
                    card.setScale(1.2f);
                    Log.log("y:" + card.getY());
                    label_xp.setVisible(true);
                    label_xp.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + (40 * aspectRatio));
                    inf_name.setVisible(true);
                    Log.log("y2:" + card.getY());

                    inf_name.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + card.getHeight() - (35 * aspectRatio));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(card.getX() + card.getWidth() + (15 * aspectRatio), card.getY());
                    // This lets setparticleanimation draw the open-card effect. It is set only for
                    // coin and gem cards.
                    opencardeffect = true;
                }
            }, 0.4f);
        }

        // The effect is placed relative to where the card ends up, 2.5 back-card heights above its
        // start.
        gtexture.opencardeffect.setPosition(CAMERA_WIDTH / 2 - card.getWidth(), card.getY() + (2.5f) * gtexture.card_open_back.getHeight());


        ParallelAction bloop;
        SequenceAction sequenlop;
        MoveToAction move1;
        //card animation center to left
        bloop = new ParallelAction();
        move1 = new MoveToAction();
        move1.setDuration(0.4f);
        // The card moves left by one card width and up two back-card heights over 0.4 s.
        // resetStage raises its grid by the same two heights.
        move1.setPosition(card.getX() - card.getWidth(), card.getY() + (2) * gtexture.card_open_back.getHeight());
        bloop.addAction(move1);

        //image flip animation
        sequenlop = new SequenceAction();
        ScaleToAction scaleTo = new ScaleToAction();
        scaleTo.setDuration(.2f);
        // This is the flip. The card is squashed to 5% width over 0.2 s, then restored over 0.2 s,
        // while the move runs in parallel. The origin is set to center, so the squash happens
        // around the middle.
        scaleTo.setScale(0.05f, 1f);
        sequenlop.addAction(scaleTo);

        ScaleToAction scalesTo = new ScaleToAction();
        scalesTo.setDuration(.2f);
        scalesTo.setScale(1f, 1f);
        sequenlop.addAction(scalesTo);
        bloop.addAction(sequenlop);
        card.addAction(bloop);

        return group;
    }

    // counts the label up from the current amount to the amount plus the card's value
    private void setincrementalText(final Label label, final int[] infantcard, long cardcoin, final boolean flag) {
        final long cardcoing = cardcoin;
        // For example, a current amount of 500 and a card of 20 counts 500 up to 520.
        final long newcoin = cardcoin + infantcard[1];
        Log.log(infantcard[1] + " div:" + 1.5f / infantcard[1] + " cardcoing:" + gameinf.coin);
        int div = 0;
        if (newcoin <= 10)
            div = 1;
        else if (newcoin > 10 && newcoin <= 500)
            div = 9;
        else if (newcoin > 500 && newcoin <= 1000)
            div = 9;
        else
            div = 10;
        final int divisible = div;

        Timer.Task t2 = new Timer.Task() {
            long inc = cardcoing;

            @Override
            public void run() {
                if (inc != newcoin) {
                    if (flag) {
                        // newcoin never changes while counting, so the gold sound either plays on
                        // every tick or on none. Gems play on every tick.
                        if (newcoin % divisible == 0) {
                            Log.log("looping.......");
                            soundasset.count_gold.play();
                        }
                    } else {
                        soundasset.count_gems.play();
                    }
                    label.setText("" + (++inc));
                } else {
                    if (flag)
                        soundasset.count_gold.stop();
                    cancel();
                }
            }
        };
        // As with the XP counter, the 1/count interval spreads the whole count over about one
        // second.
        Timer.schedule(t2, 0.6f, 1f / infantcard[1]);
    }


    private void setCoinAnimation(int addonCoin) {
        if (addonCoin != 0) {
            // Each of the seven coins gets a tween duration of 0.2 * i, so the first arrives at
            // once and the rest follow in a staggered order.
            Image[] coinsprite = new Image[7];
            float xpos = coin_rect.x;
            int ypos = CAMERA_WIDTH;
            for (int i = 0; i < coinsprite.length; i++) {
                coinsprite[i] = new Image(gtexture.coin);
                coinsprite[i].setPosition(480, coin_bg_rect.y - 300 * aspectRatio - (gtexture.coin.getHeight() * aspectRatio));
                stage.addActor(coinsprite[i]);
                // tween type 1 moves to the coin counter, type 3 sets the alpha
                Timeline.createParallel().delay(0.8f).push(Tween.to(coinsprite[i], 1, 0.2f * i).target(coin_rect.x, coin_rect.y))
                        .push(Tween.to(coinsprite[i], 3, 0.2f * i).target(1)).start(manager1);
            }
            Timer.Task t2 = new Timer.Task() {
                @Override
                public void run() {
                    for (int i = 0; i < coinsprite.length; i++) {
                        if (coinsprite[i] != null)
                            coinsprite[i].addAction(Actions.removeActor());
                    }
                }
            };
            // The coin images are removed from the stage 1 s after the flight starts.
            Timer.schedule(t2, 1f);
            // val is the total time in seconds for the counter to tick through addoncoin. The tick
            // interval is val / addoncoin, so 800 coins take about 1.5 s at roughly 0.0019 s per
            // tick.
            float val = 0.5f;
            if (addoncoin > 500 && addoncoin <= 1000)
                val = 1.5f;
            else if ((addoncoin > 1000 && addoncoin <= 2000))
                val = 2f;
            else if ((addoncoin > 2000 && addoncoin <= 4000) || (addoncoin > 4000 && addoncoin <= 6000))
                val = 3f;
            else if ((addoncoin > 6000 && addoncoin <= 12000))
                val = 4f;
            else if (addoncoin > 12000)
                val = 5f;

            Timer.Task t1;
            t1 = new Timer.Task() {
                @Override
                public void run() {
                    // Coins and gems are counted down in the same task. It keeps running until
                    // both static counters reach zero, so gems beyond the coin count take extra
                    // ticks.
                    if (addoncoin != 0) {
                        current_coin++;
                        updateCoinValue(current_coin);
                        addoncoin--;
                    }
                    if (addongem != 0) {
                        current_gems++;
                        updateGemValue(current_gems);
                        addongem--;
                    }
                    if (addoncoin == 0 && addongem == 0) {
                        cancel();
                        Log.log("addoncoin into animation:" + addoncoin);
                        soundasset.gold_added.play();
                    }
                }
            };

            Timer.schedule(t1, 0.4f, (val / addoncoin));
            Log.log("delay/addoncoin:" + (val / addoncoin));
        }
    }

    private Group resetStage(int[][] infantcards, float groundHeight) {
        opencardeffect = false;
        // The grid is raised by two back-card heights to match the upward move of the flipped
        // card.
        groundHeight = groundHeight + (gtexture.card_open_back.getHeight() * 2);
        Log.log("card length:" + infantcards.length);
        Image[] card = new Image[infantcards.length];
        Label[] amount = new Label[infantcards.length];
        InfantryInfo[] card_infant = new InfantryInfo[infantcards.length];
        Table t = new Table();
        // Three cards per row, so 7 cards need ceil(7/3) = 3 rows.
        int row = (int) Math.ceil(infantcards.length / 3.0);
        t.setBounds(0, groundHeight - ((gtexture.card_open_back.getHeight() / 2) * row),
                CAMERA_WIDTH,
                (gtexture.card[0].getHeight() * row) + aspectRatio * 20);


        t.defaults().pad(10 * aspectRatio).align(Align.center);
        t.align(Align.center);
        t.center();
        float rate = 0;
        for (int j = 0; j < infantcards.length; j++) {
            card_infant[j] = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(infantcards[j][0]));
            Group g = new Group();
            g.setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight());

            Texture inf_texture;
            if (infantcards[j][0] > 0)
                inf_texture = gtexture.card[infantcards[j][0] - 1];
            else if (infantcards[j][0] == -1001)
                inf_texture = gtexture.coin_card;
            else
                inf_texture = gtexture.gem_card;
            card[j] = new Image(inf_texture); // adding images of infants
            card[j].setPosition(0, 0);
            card[j].setOrigin(Align.center);
            g.addActor(card[j]);
            String amount_text = "x" + infantcards[j][1];
            amount[j] = new Label(amount_text, gtexture.btnstyle);
            amount[j].setPosition(0, 5 * aspectRatio);
            amount[j].setAlignment(Align.center);
            amount[j].setSize(gtexture.card_open_back.getWidth(), 20 * aspectRatio);
            g.addActor(amount[j]);
            g.setOrigin(Align.center);
            // Each card starts squashed horizontally. Its unfold time grows by 0.1 s per card (0.1
            // s, 0.2 s, ...), so the cards open one after another.
            g.setScale(0.01f, 1f);
            ScaleToAction scaleup = new ScaleToAction();

            scaleup.setInterpolation(Interpolation.pow2);
            scaleup.setScale(1f, 1f);
            rate = rate + 0.1f;
            scaleup.setDuration(rate);

            g.addAction(scaleup);
            t.add(g).center();
            // Start a new row after every third card.
            if ((j + 1) % 3 == 0) {
                t.row();
            }

        }
        stage.addActor(t);
        return t;
    }

    private void setparticleanimation() {
        // Both effects are drawn inside one begin/end pair. The general effect appears only while
        // skip is set, and the open-card effect only after a coin or gem card has been revealed.
        batch.begin();
        if (gtexture.effect != null && skip) {
            gtexture.effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        if (gtexture.opencardeffect != null && opencardeffect) {
            gtexture.opencardeffect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();
    }

	private void setGlowAnimation(final Image actor1, final Image actor2,
			final Image actor3) {
		// actor2 and actor3 take this colour with alpha 0, so they start transparent until their
		// tweens begin.
		Color color = actor1.getColor();
		color.a = 0;
		actor1.setScale(1.1f);
		actor1.setVisible(true);
		actor2.setVisible(true);
		actor3.setVisible(true);
		actor2.setColor(color);
		actor3.setColor(color);

		Timeline.createSequence()
				.delay(0)
				.push(Tween.to(actor1, 3, 0.9f).target(1f))
				.push(Tween.to(actor1, 3, 0.9f).target(0f))
				.repeat(100, 0.7f).start(manager1);

		// The start delays of 0, 0.8 and 1.6 s make the three glows pulse in turn; each repeats
		// 100 times with a 0.7 s gap.
		Timeline.createSequence()
				.delay(0.8f)
				.push(Tween.to(actor2, 3, 0.9f).target(1f))
				.push(Tween.to(actor2, 3, 0.9f).target(0f))
				.repeat(100, 0.7f).start(manager1);
		Timeline.createSequence()
				.delay(1.6f)
				.push(Tween.to(actor3, 3, 0.9f).target(1f))
				.pushPause(0f)
				.push(Tween.to(actor3, 3, 0.9f).target(0f))
				.repeat(100, 0.7f).start(manager1);

	}

	/**
	 * Counts the bar up one XP per timer tick, so the whole count takes about half a second;
	 * adding 10 XP gives a 0.05 s period.
	 */
	private void addProgressBy(int xp_progress2) {
		final long newxpval = xp_progress + xp_progress2;
		final boolean newlevelstart = (newxpval >= xp_max_progress);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {

				// On a level-up the bar only counts up to the current maximum, then snaps to the
				// saved values, so gameinf must already hold the new level and progress.
				if ((newlevelstart && (Tutorial_PrepareScreen.this.xp_progress != xp_max_progress))
						|| (!newlevelstart && (Tutorial_PrepareScreen.this.xp_progress != newxpval))) {
					Tutorial_PrepareScreen.this.xp_progress = Tutorial_PrepareScreen.this.xp_progress + 1;
					xp_label[0].setText(xp_progress + "/" + xp_max_progress);
					xp_label[1].setText(xp_progress + "/" + xp_max_progress);
					xp_label[2].setText(xp_progress + "/" + xp_max_progress);
					xp_fill_actor[0].setScale((float) xp_progress
							/ xp_max_progress, 1f);
					xp_fill_actor[1].setScale((float) xp_progress
							/ xp_max_progress, 1f);
					xp_fill_actor[2].setScale((float) xp_progress
							/ xp_max_progress, 1f);
				} else {
					if (newlevelstart) {
						// level increment
						Tutorial_PrepareScreen.this.xp_progress = gameinf.xp_progress;
						Tutorial_PrepareScreen.this.current_level = (int) gameinf.xp;
						xp_max_progress = util.getXPMax((int) gameinf.xp);
						xp_label[0].setText(xp_progress + "/" + xp_max_progress);
						xp_label[1].setText(xp_progress + "/" + xp_max_progress);
						xp_label[2].setText(xp_progress + "/" + xp_max_progress);
						label_lvl[0].setText("" + current_level);
						label_lvl[1].setText("" + current_level);
						label_lvl[2].setText("" + current_level);
						xp_fill_actor[0].setScale((float) xp_progress
								/ xp_max_progress, 1f);
						xp_fill_actor[1].setScale((float) xp_progress
								/ xp_max_progress, 1f);
						xp_fill_actor[2].setScale((float) xp_progress
								/ xp_max_progress, 1f);

					}
					cancel();
				}

			}
		}, 0, .5f / xp_progress2);

	}

	private void updateProfile() {
		profile_name.setText(gameinf.name);
		profile_level.setText("Arena " + gameinf.arena);

	}

	/**
	 * Hides the image after i seconds.
	 */
	private void setVisibilitygone(final Image chest_up, float i) {

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				chest_up.setVisible(false);
			}
		}, i);
	}

	private void addxpNow(int xp_to_add) {

		// A copy is taken before the change so the IO handler gets both the old and the new state.
		GameInfo before2 = new GameInfo(gameinf);
		checkTotalXpIncrement(gameinf.xp_progress, gameinf.xp, xp_to_add);
		io.updateGameInfocontent(before2, api, gameinf);
	}

	private void checkTotalXpIncrement(long xp_progress2, long introxp,
			int enhancedxp_toadd) {
		Log.log("introxp:" + introxp + " progress:" + xp_progress2
				+ " enhancedxp :" + enhancedxp_toadd);
		// Leftover XP carries into the next level; if getXPMax gives 20, progress 15 plus 10 makes
		// level+1 with 5 left, when 5 is below the next maximum.
		long total = xp_progress2 + enhancedxp_toadd;
		long xpnext_level = util.getXPMax((int) introxp);
		if (total >= xpnext_level) {
			// level increase;
			long groom_xp_next = util.getXPMax((int) (introxp + 1));
			long remaining = total - xpnext_level;
			gameinf.xp = gameinf.xp + 1;
			// The leftover may cover more than one level, so the recursion continues from the next
			// level with zero progress, and gameinf.xp has already been raised to match.
			if (remaining >= groom_xp_next) {
				// call again

				checkTotalXpIncrement(0L, introxp + 1, (int) remaining);
			} else {
				// set this as the new progress
				gameinf.xp_progress = remaining;
			}
		} else {
			gameinf.xp_progress = total;
		}

	}

	/**
	 * The chest rocks to +5, -5, +5 and -5 degrees, then returns to 0, so the sequence lasts five
	 * times rotatetilltime.
	 */
	private SequenceAction getRotateChestAnimation(float rotatetilltime) {
		SequenceAction fullAnimation = new SequenceAction();

		RotateToAction seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(5f);
		seq2.setDuration(rotatetilltime);

		RotateToAction seq3 = new RotateToAction();
		seq3.setInterpolation(Interpolation.linear);
		seq3.setRotation(-5f);
		seq3.setDuration(rotatetilltime);

		// make oscillating animation
		fullAnimation.addAction(seq2);
		fullAnimation.addAction(seq3);
		seq2.reset();

		seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(5f);
		seq2.setDuration(rotatetilltime);
		fullAnimation.addAction(seq2);
		seq3.reset();

		seq3 = new RotateToAction();
		seq3.setInterpolation(Interpolation.linear);
		seq3.setRotation(-5f);
		seq3.setDuration(rotatetilltime);

		fullAnimation.addAction(seq3);

		seq2.reset();

		seq2 = new RotateToAction();
		seq2.setInterpolation(Interpolation.linear);
		seq2.setRotation(0f);
		seq2.setDuration(rotatetilltime);
		fullAnimation.addAction(seq2);

		return fullAnimation;
	}

	private void ShowMovingText(String result) {
		final Label errortext = new Label(result, gtexture.stylebig_withborder);
		errortext.setPosition(0, CAMERA_HEIGHT / 4);
		errortext.setSize(CAMERA_WIDTH, gtexture.btnstyle.font.getCapHeight());
		errortext.setAlignment(Align.center);
		stage.addActor(errortext);

		MoveToAction e = new MoveToAction();
		e.setPosition(0, CAMERA_HEIGHT * 0.75f);
		e.setDuration(1.3f);

		AlphaAction f = new AlphaAction();
		f.setAlpha(0.1f);
		f.setDuration(1.3f);

		errortext.addAction(new ParallelAction(e, f));
		// Removal is scheduled just after the 1.3 s move and fade end, so the label stays until it
		// has faded.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());
			}
		}, 1.4f);

	}

	private void GemDecrementer(final int spendgems, int goldamount, final boolean increment) {
		try {
			GameInfo before2 = new GameInfo(gameinf);
			// When increment is true, gems go down by spendgems and coins go up by goldamount;
			// otherwise gems go up.
			if (increment) {
				gameinf.gems = gameinf.gems - spendgems;
				gameinf.coin = gameinf.coin + goldamount;
			} else {
				gameinf.gems = gameinf.gems + spendgems;
                Log.log("gems:" + spendgems);
			}

			io.updateGameInfocontent(before2, api, gameinf);

			// count the displayed gems towards the new value
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (increment) {
						if (current_gems > gameinf.gems) {
							current_gems = current_gems - 1;
							updateGemValue(current_gems);
						} else {
							cancel();
							soundasset.gems_added.play();
						}
					} else {
						if (current_gems < gameinf.gems) {
							current_gems = current_gems + 1;
							updateGemValue(current_gems);
						} else {
							cancel();
							soundasset.gems_added.play();
						}
					}
				}
			}, 0, 1.8f / spendgems);

		} catch (Exception e2) {
			Log.log("Exception :" + e2.getLocalizedMessage());
		}
	}

	private void setSelectedPowerCard(final List<PowerCard> list) {
		this.indexpowerselected = 0;
		powerCard2 = new Group();
		powerCard2.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		Table t1 = new Table();
		final float textoffsetx = (gtexture.green_glow.getWidth() - gtexture.powercard[0]
				.getWidth()) / 2;
		final float textoffsety2 = (gtexture.green_glow.getHeight() - gtexture.powercard[0]
				.getHeight()) / 2;
		// The selection cap is the smaller of the card count and openPowerSlot, and both selection
		// arrays are sized to that cap.
		int j = list.size();
		if (list.size() <= openPowerSlot) {
			minopenpowerslot = list.size();
		} else {
			minopenpowerslot = this.openPowerSlot;
		}
		final int atAtime = 4;
		// The grid allows for j / 4 + 1 rows, e.g. 5 cards give 2 rows, and 4 cards also give 2.
		float height = ((j / atAtime + 1) * gtexture.powercard[0].getHeight());
		t1.setBounds(0, (CAMERA_HEIGHT - height) / 2, CAMERA_WIDTH, height);
		t1.align(Align.center);
		temparray = new PowerCard[minopenpowerslot];
		// Holds list indices of the chosen cards in pick order, with -1 for an empty slot;
		// temparray holds the matching cards at the same positions.
		final int[] powerselected = new int[minopenpowerslot];
		for (int i = 0; i < minopenpowerslot; i++) {
			powerselected[i] = -1;
		}
		final Label currentSelected = new Label("Select Power Up", gtexture.btnstyle);
		currentSelected.setSize(CAMERA_WIDTH, aspectRatio * 20);
		currentSelected.setAlignment(Align.center);
		currentSelected.setPosition(t1.getX(), (t1.getY() + t1.getHeight()));

		powerCard2.addActor(currentSelected);
		t1.row();
		for (int i = 0; i < list.size(); i++) {
			final PowerCard card = list.get(i);
			Group group = new Group();
			group.setSize(gtexture.powercard[card.getTypeofcard()]
					.getWidth(), gtexture.powercard[card.getTypeofcard()]
					.getHeight());

			final Image glow = new Image(gtexture.green_glow);
			glow.setPosition(-textoffsetx, -textoffsety2);
			group.addActor(glow);
			glow.setVisible(false);

			final Image edgetilecast = new Image(
					gtexture.powercard[card.getTypeofcard()]);
			edgetilecast.setPosition(0, 0);

			group.addActor(edgetilecast);

			final int pos = i;
			edgetilecast.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					Log.log("index before:" + indexpowerselected);

					boolean settozero = false;
					// Tapping a card that is already chosen deselects it and shifts later picks
					// left in both arrays, so they stay aligned.
					for (int j = 0; j < indexpowerselected; j++) {
						if (powerselected[j] == pos) {
							// already selected
							glow.setVisible(false);
							removePositionfromarray(powerselected, j);
							removePositionfromarray(temparray, j);
							indexpowerselected--;

							settozero = true;
						}
					}
					// A new pick is only taken while fewer than the cap are chosen; extra taps are
					// ignored.
					if (!settozero
							&& (indexpowerselected < minopenpowerslot)) {
						glow.setVisible(true);
						powerselected[indexpowerselected] = pos;
						temparray[indexpowerselected] = list.get(pos);
						indexpowerselected++;
					}

					Log.log("index after:" + indexpowerselected);
					super.touchUp(event, x, y, pointer, button);
				}

			});
			t1.add(group).pad(5 * aspectRatio);
			// A new row starts after every fourth card.
			if (((i + 1) % atAtime) == 0) {
				t1.row();
			}
		}
		t1.row();

		countdown_lable = new Label(this.selectedPowerUpTime + " Sec",
				gtexture.btnstyle);
		countdown_lable.setSize(CAMERA_WIDTH, (aspectRatio * 20));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(t1.getX(),
				(t1.getY() - (20 * aspectRatio)));

		powerCard2.addActor(countdown_lable);
		powerCard2.addActor(t1);

		Screen3.addActor(powerCard2);

	}

	/**
	 * Shifts entries after i one place left and clears the last slot, e.g. [3,5,7] with i = 0
	 * becomes [5,7,-1].
	 */
	private void removePositionfromarray(int[] powerselected, int i) {
		int j = 0;
		while (j < powerselected.length) {
			if (j >= i) {
				if ((j + 1) == powerselected.length) {
					powerselected[j] = -1;
				} else {
					powerselected[j] = powerselected[j + 1];
				}
			}
			j++;
		}

	}

	private void removePositionfromarray(PowerCard[] temparray2, int i) {
		int j = 0;
		while (j < temparray2.length) {
			if (j >= i) {
				if ((j + 1) == temparray2.length) {
					temparray2[j] = null;
				} else {
					temparray2[j] = temparray2[j + 1];
				}
			}
			j++;
		}

	}

	private void openAchest() {
		SnapshotArray<Actor> snap = arena_chest_box[0].getChildren();
		Log.log("open now group:" + snap.size);
		for (int i = 0; i < snap.size; i++) {
			// Removal goes through an action, so it runs on the next act instead of changing the
			// children while this loop reads them.
			if (snap.get(i).getName() != null
					&& snap.get(i).getName().equals("_opened")) {
				// remove actors marked as opened
				snap.get(i)
						.addAction(
								com.badlogic.gdx.scenes.scene2d.actions.Actions
										.removeActor());
			}
		}
		if (chestboxes[0] != null) {

			Chest before = createTempChest(chestboxes[0]);
			// The chest is marked closed with opened time 0 before the chest row is rebuilt.
			chestboxes[0].setOpened(false);
			chestboxes[0].setOpenedTime(0L);
			io.updateChestcontent(before, api, chestboxes[0]);

			set4ChestBoxGroup();
			Utils.CHEST_TYPE e = Utils.CHEST_TYPE.values()[chestboxes[0].getType()];

			ChestData chestData = util.getChestData(e);
			ArrayList<InfantryInfo> infantarr = util.getOpenInfantList(chInfo);
			int fraction = util.getFraction(chestData.cards, infantarr);
			// One reveal per card, plus one for coins and one for gems when the chest gives them.
			int colcards_total = fraction;
			if (chestData.coins > 0) {
				colcards_total++;
			}
			if (chestData.gems > 0) {
				colcards_total++;
			}
			GameInfo before2 = new GameInfo(gameinf);
			io.updateGameInfocontent(before2, api, gameinf);
			opencards(chestData, colcards_total, fraction, infantarr,
					chestboxes[0].getType());
		}

        // The tutorial moves to step 2 even when there is no chest in the first slot.
        db.setTutorialProgress(2);
	}

	private InfantryInfo getUpgradeableCard() {
		List<InfantryInfo> openInfantList = util.getOpenInfantList(chInfo);
		for (int i = 0; i < openInfantList.size(); i++) {
			InfantryInfo info = openInfantList.get(i);
			// The XP cap doubles with each level, e.g. level 2 gives 10 * 4 = 40.
			double maxxpval = 10 * Math.pow(2, info.getxpLevel());
			if ((info.getAvailableXp() > 0)
					|| (info.getXP() == maxxpval)) {
				// Returns the first open card that qualifies with type below 5, or null when none
				// does.
				if (info.getTypeofinfant() < 5) {
					return info;
				}
			}

		}
		return null;
	}

    private void tutorialDeckClicked(int buttonnumber) {


        deckclicked = buttonnumber;

        Group child = null;

        for (int i = 0; i < group_.length; i++) {

            // Stops at the first child whose name equals the button number; if none matches, no
            // animation runs but deckclicked is still updated.
            if (group_[i] != null && group_[i].hasChildren()) {
                SnapshotArray<Actor> itemGroup = group_[i].getChildren();

                for (int j = 0; j < itemGroup.size; j++) {
                    String val = itemGroup.get(j).getName();
                    if (val != null) {
                        if (val.equals(buttonnumber + "")) {
                            child = (Group) itemGroup.get(j);
                            break;
                        }
                    }
                }
            }
            if (child != null) break;

        }

        if (child != null) {


            MoveToAction move = new MoveToAction();
            move.setPosition(0, -2 * gtexture.btn_bg.getHeight());
            move.setDuration(0.3f);


            //first move card at top index
            group_[buttonnumber].setZIndex(20);

            //animate card moving
            child.addAction(move);

            //set selected base item visible card deck
            selected_card_base_deck[buttonnumber].setVisible(true);

            //now change the scaling of clicked item in edit card of deck
            ScaleToAction scale = new ScaleToAction();
            scale.setScale(1.04f);
            scale.setDuration(0.5f);
            scale.setInterpolation(Interpolation.swingOut);
            group_[buttonnumber].addAction(scale);


        }


    }


    public void tutorial_upgrad(int coinneeded, final InfantryInfo currentinfo,  Group group, final long xpval) {
        // Copy taken before any change, so the store update and the upgrade popup get both the old
        // and the new card.
        final InfantryInfo temp = new InfantryInfo(currentinfo);
        long coinneed = coinneeded;
        if (coinneed <= gameinf.coin) {

            int currentlevel = currentinfo.getxpLevel();
            // This value is overwritten below; the threshold used is the one for the level being
            // reached, e.g. level 2 to 3 needs 10 * 2^3 = 80 xp.
            double requiredxp = Math.pow(2, currentlevel) * 10;
            int currentxp = currentinfo.getAvailableXp();
            currentlevel+=1;
            requiredxp = 10.0*Math.pow(2, currentlevel);
            double remainingxp = 0;
            // With enough xp the card keeps exactly the threshold and the surplus stays available,
            // e.g. 100 available at 80 required leaves 20; otherwise all available xp moves onto
            // the card.
            if (currentxp >= requiredxp) {
                currentinfo.setXP((int) requiredxp);
                remainingxp = currentxp - requiredxp;
                currentinfo.setAvailableXp((int) remainingxp);

            } else {

                currentinfo.setXP((int) currentxp);
                currentinfo.setAvailableXp(0);
            }
            // Counts cards that reached each level and unlocks an achievement on the 3rd, 5th and
            // 8th such card; any failure here is ignored, so the level-up still goes ahead.
            try {
                if (currentlevel == 1) {
                    int cardsCount = db.getNumberOfCardsToLevel2() + 1;
                    if (cardsCount == 3) {


                        unlockachievement.unlockAcheievementtakeittothenext(api, 1);


                    }
                    db.setCurrentOfCardsToLevel2(cardsCount);
                } else if (currentlevel == 3) {
                    int cardsCount = db.getNumberOfCardsToLevel4() + 1;
                    if (cardsCount == 5) {


                        unlockachievement.unlockAcheievementtakeittothenext(api, 2);


                    }
                    db.setCurrentOfCardsToLevel4(cardsCount);
                } else if (currentlevel == 5) {
                    int cardsCount = db.getNumberOfCardsToLevel6() + 1;
                    if (cardsCount == 8) {

                        unlockachievement.unlockAcheievementtakeittothenext(api, 3);


                    }
                    db.setCurrentOfCardsToLevel6(cardsCount);
                }

            } catch (Exception ex) {
            }
            currentinfo.setxpLevel(currentlevel);

            float damage = currentinfo.getDamage();
            float strength = currentinfo.getStrength();
            // Each upgrade adds 25% and truncates, e.g. a damage of 10 becomes 12.5 and is stored
            // as 12.
            damage += (damage * 0.25f);
            strength += (strength * 0.25f);
            currentinfo.setDamage((int) damage);
            currentinfo.setStrength((int) strength);


            io.updateInfantrycontent(temp, api, currentinfo);
            updateDeck(currentinfo);
            updateAllCards(currentinfo);

            //SCHEDULE
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {

                    setUpgradeCard(temp, currentinfo, xpval);

                }
            }, 0.2f);
            // Snapshot taken before the coins are taken off, so the store receives both the old
            // and the new game info.
            GameInfo temporary = new GameInfo(gameinf);
            gameinf.coin-=coinneed;
            io.updateGameInfocontent(temporary,api,gameinf);
            current_coin = gameinf.coin;           //update coin
            updateCoinValue(current_coin);



                addxpNow((int)xpval);

            group.addAction(Actions.removeActor());
        } else {

            ShowMovingText("Not enough coins");
            soundasset.prompt_close.play();
            group.addAction(Actions.removeActor());
        }




        // Runs after both outcomes; if a card change was under way, the view scrolls back and the
        // change panel is reset.
        resetCardsVisibility();
        resetDeckVisibility();
        if (switching_start) {
            switching_start = false;
            scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(),
                            scroll.getWidth(),
                            scroll.getHeight());
            resetChangeCardPosition();
        }
    }


    private void setChangeCard(final SlotInfo slot) {
        if (scroll_changeCard != null) {
            scroll_changeCard.addAction(Actions.removeActor());
        }

        container_change_card.setVisible(false);
        changeCard.setVisible(true);
        MoveToAction moveaction = new MoveToAction();
        moveaction.setPosition(0, (deck_group.getY() - changeCard.getHeight() + gtexture.btn_bg.getHeight()));
        moveaction.setDuration(0.3f);
        MoveToAction move = new MoveToAction();
        move.setPosition(0, parent_group.getY() - changeCard.getHeight() + gtexture.btn_bg.getHeight());
        move.setDuration(0.3f);

        MoveToAction moveactionScroller = new MoveToAction();
        // Uses the change panel's position at call time, before any of these moves have started.
        moveactionScroller.setPosition(0, (changeCard.getY() - gtexture.title_bg.getHeight()));
        moveactionScroller.setDuration(0.3f);

        // The panels only move when the list is updated; otherwise the list container stays
        // hidden.
        if (updateChangeCardList(slot.getPos_slot())) {
            deck_group.addAction(moveaction);
            parent_group.addAction(move);
            changeCard.addAction(moveactionScroller);

            // once the panels have moved, show the change card list and scroll to it
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {


                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Tells tutorial_upgrad that a card change is under way, so it scrolls
                            // back when it finishes.
                            switching_start = true;
                            deckclicked = slot.getPos_slot();
                            container_change_card.setVisible(true);

                            scroll.scrollTo(0, deck_group.getHeight() + parent_group.getHeight(),
                                            scroll.getWidth(),
                                            scroll.getHeight());
                        }
                    });

                }

            }, 0.4f);


        }
        resetDeckVisibility();

    }


    // simulates a tap on the given card of the change card list
    private void selectChangecard(int selectIndex) {



                if (scrollgrp != null) {

                    // selectIndex must be a valid index into scrollgrp.
                    Array<EventListener> listener = scrollgrp[selectIndex].getListeners();

                    for (int i = 0; i < listener.size; i++) {
                        if (listener.get(i) instanceof InputListener) {
                            ((InputListener) listener.get(i)).touchDown(null, 0, 0, 0, 0);
                            ((InputListener) listener.get(i)).touchUp(null, 0, 0, 0, 0);
                        }
                    }

                }

    }


    private void clickUseButton()
    {
        Group child = null;
        boolean found = false;

        // Looks for the child group named "sub_0" in the first card; any actor that is not a Group
        // fails the cast and is skipped by the catch.
        SnapshotArray itemGroup = scrollgrp[0].getChildren();

        for (int j = 0; j < itemGroup.size; j++) {
            try {
                child = (Group) itemGroup.get(j);
                if (child != null && child.hasChildren()) {
                    String val = child.getName();
                    if (val != null) {
                        if (val.equals("sub_" + 0)) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Without a match, child would still hold the last item inspected, so it is cleared.
        if (!found)
            child = null;

        if (child != null) {

            Label used_button = null;//card
            boolean buttonFound = false;
            SnapshotArray mainList = (SnapshotArray) child.getChildren();

            for (int i = 0; i < mainList.size; i++) {
                try {
                    // Only Label children are checked; the one whose text is "Use" gets the
                    // simulated tap.
                    used_button = ((Label) mainList.get(i));
                    if (used_button != null) {
                        String val = used_button.getText().toString();
                        if (val.equals("Use")) {
                            buttonFound = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                }

            }
            if (!buttonFound)
                used_button = null;


            if (used_button != null) {
                Array<EventListener> listener = used_button.getListeners();

                for (int i = 0; i < listener.size; i++) {
                    if (listener.get(i) instanceof InputListener) {
                        ((InputListener) listener.get(i)).touchDown(null, 0, 0, 0, 0);
                        ((InputListener) listener.get(i)).touchUp(null, 0, 0, 0, 0);
                    }
                }
            }
        }

        // Progress moves to 4 and the tutorial overlay goes away even if no "Use" button was
        // found.
        db.setTutorialProgress(4);
        tutorialgrp.addAction(Actions.removeActor());

        // After 0.9 s, switch to bottom tab 2 and start the last battle tutorial step.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setBottomSelected(2);
                setLastBattleTutorial();
                Log.log("set tutorial " + db.getTutorialProgress());
                this.cancel();
            }
        }, 0.9f);

    }

    private void setScreen3()
    {

    }}
