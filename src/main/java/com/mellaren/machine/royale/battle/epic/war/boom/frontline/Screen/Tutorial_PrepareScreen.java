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

}
