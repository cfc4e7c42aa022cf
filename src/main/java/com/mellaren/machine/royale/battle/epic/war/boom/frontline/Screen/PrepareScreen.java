/*
 * Runs the pre-battle menu screen. The constructor sets up the callback objects, the scene2d stage
 * and five full-screen groups. show() then builds sprites, cards, the deck, the change-card panel
 * and the labels on that stage, in that order. Android-side callbacks come in through the
 * ActivityInterface and InApp objects and change the shown name, gem and coin values and the
 * server time. Static fields carry values between screen instances: pending coin rewards, the win
 * counter and the last server time.
 */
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {

    /**
     * Starts at -1; the value is read by code outside this document.
     */
    public static int addonChest = -1;
    /**
     * Coins still to be shown on return to this screen; show() only acts on it when it is above
     * zero.
     */
    public static int addoncoin;
    private static int addongem;
    /**
     * Written by onServerTime and static, so every PrepareScreen instance sees the latest value
     * the platform reported.
     */
    public static long serverTime;
    public static int setselected = 1;
    /**
     * Win counter, reset to zero in show() when the screen is not opened as a menu, it is at least
     * 3 and the rate prompt has not been clicked.
     */
    public static int winbattle;
    Sprite add1;
    Rectangle add1_rect;
    Sprite add2;
    Rectangle add2_rect;
    private float attack_btn_y;
    private SpriteBatch batch;
    Image battle;
    Rectangle bottomSquare_1;
    Rectangle bottomSquare_2;
    Rectangle bottomSquare_3;
    Rectangle bottomSquare_4;
    Rectangle bottomSquare_5;
    Group changeCard;
    private Table change_card_table;
    Sprite coin;
    Sprite coin_bg;
    Rectangle coin_bg_rect;
    private Label[] coin_label;
    Rectangle coin_rect;
    private Table container;
    private Table container_change_card;
    private Table container_screen;
    Label countdown_lable;
    int current_braverychest;
    Image deck_image_bg;
    private Rectangle dialog_area;
    private Image edit;
    private Group freechest1;
    private GameInfo gameinf;
    Sprite gem;
    Sprite gem_bg;
    Rectangle gem_bg_rect;
    private Label[] gem_label;
    Rectangle gem_rect;
    Group imageadd;
    private IOHandler io;
    private Label[] label_lvl;
    Image leaderboard;
    boolean loadedchest;
    private TweenManager manager1;
    private TweenManager manager2;
    private float offsetx_;
    private float offsety_;
    private Group parent_group;
    private Label playername;
    Group powerCard2;
    Group power_deck_group;
    Group power_deck_group2;
    private PowerCard[] powercard_info;
    private int[] previouscard;
    private Label profile_badge;
    private Label profile_label_bravery;
    private Label profile_level;
    private Label profile_name;
    private long remainingFreeChest;
    private Table screen1container;
    private ScrollPane scroll;
    private ScrollPane scroll_changeCard;
    private ScrollPane scroll_screen;
    Image search;
    private ShapeRenderer shaperenderer;
    Image shop;
    Image social;
    private Table table;
    private Table table_screen;
    PowerCard[] temparray;
    Rectangle title_rect;
    Sprite upper_title;
    Sprite xp;
    Sprite xp_bg;
    Rectangle xp_bg_rect;
    Sprite xp_fill;
    private Image[] xp_fill_actor;
    private Label[] xp_label;
    Rectangle xp_rect;
    public int BattleCard = 0;
    /**
     * Height-to-width ratio of the camera, used to scale fixed margins such as the 10-unit gaps
     * and the 70-unit banner space.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * Always zero at construction; show() raises it to 70 * aspectRatio only when ads are still
     * enabled.
     */
    private float bannerspace = aspectRatio * 0.0F;
    /**
     * This and the following eleven-element arrays run in parallel: index i of each holds one part
     * of the same card slot.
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
    Group deck_group = new Group();
    Group[] scrollgrp = null;
    private int bottom_heightoff = 0;
    private int bottom_widthoff = 0;
    private boolean switching_start = false;
    /**
     * Default coin, gem, level and XP values used until other code overwrites them.
     */
    private long current_coin = 500L;
    private long current_gems = 50L;
    private int current_level = 1;
    private long xp_progress = 10L;
    private long xp_max_progress = 20L;
    private float touchX = 0.0F;
    private float touchX2 = 0.0F;
    private boolean trigger = false;
    Group dialog = new Group();
    /**
     * Four chest slots, held in two parallel arrays: arena_chest_box for the actors and chestboxes
     * for the data.
     */
    private Group[] arena_chest_box = new Group[4];
    private Chest[] chestboxes = new Chest[4];
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    boolean touchmomentY = false;
    private Utils util = new Utils();
    private final int braverstatic;
    private long localserverTime;
    private float currenttime;
    private int ChangeCardItemSelected;
    private int lastpositionofscreen;
    float tempangle;
    InputListener inputlisten;
    private float lastpercentX;
    private float posx;
    private float posy;
    private int index;
    private int position_clicked;
    boolean touch_intialize_card;
    int check;
    boolean skip;
    private int deckclicked;
    private Group[] group_;
    Image[] selected_card_base_deck;
    private int position_clicked_powe;
    Table powercardtable;
    Group powerCard;
    private long lastFreeChest;
    private long durationFreeChest;
    ActivityInterface activityinterface;
    boolean anyoneOpen;
    int i_p;
    private Timer.Task task;
    private float touchShopY;
    private boolean shoptouchdrag;
    private boolean opencard_screen;
    long lastclick;
    int tap_click;
    INFANT[] valInfant;
    boolean opencardeffect;
    InApp inapp;
    private boolean countdown;
    private int selectedPowerUpTime;
    private boolean selectedPowerSuccessfully;
    boolean searching;
    int indexpowerselected;
    private int openPowerSlot;
    private int minopenpowerslot;
    private CharacterInfoMap chInfo;
    private boolean menu;
    private GoogleAPI api;
    private Stage stage;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    private Group Screen0;
    private Group Screen1;
    private Group Screen2;
    private Group Screen3;
    private Group Screen4;

    /**
     * Builds the objects that exist for the whole life of the screen. These are the callback
     * objects, the stage (made the input processor at once), and the five screen groups, each
     * sized to the full camera. Most of the UI is built later, in show().
     */
    public PrepareScreen(Game game, GoogleAPI api, GameTexture gtexture, SoundAsset soundasset, boolean menu) {
        super(game);
        braverstatic = 500;
        localserverTime = 0L;
        currenttime = 0.0F;
        // -1 here means no change-card item is selected; position_clicked, deckclicked and
        // position_clicked_powe use the same convention.
        ChangeCardItemSelected = -1;
        lastpositionofscreen = 2;
        tempangle = 0.0F;
        // Every handler of this listener is empty and touchDown returns false, so it never claims
        // a touch.
        inputlisten = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        };
        lastpercentX = 0.0F;
        posx = 0.0F;
        posy = 0.0F;
        index = 0;
        position_clicked = -1;
        touch_intialize_card = false;
        check = 0;
        skip = false;
        deckclicked = -1;
        group_ = new Group[4];
        selected_card_base_deck = new Image[4];
        position_clicked_powe = -1;
        powercardtable = new Table();
        powerCard = new Group();
        lastFreeChest = 0L;
        // Duration of a free chest, kept as a plain number; its unit depends on the code that
        // reads it.
        durationFreeChest = 360L;
        // Receives platform events once registered through api.setActivityinterface below; several
        // handlers are empty.
        activityinterface = new ActivityInterface() {

            @Override
            public void onEditName(String name) {
                Log.log("onEditName");
                db.setName(name);
                db.setName(true);
                // info is built before gameinf.name is assigned, so the update call receives one
                // object made from the state before the rename and one holding the new name.
                GameInfo info = new GameInfo(gameinf);
                gameinf.name = name;
                io.updateGameInfocontent(info, PrepareScreen.this.api, gameinf);
                // Null checks let a rename arrive before the name label or the edit button has
                // been created.
                if (playername != null) {
                    playername.setText(name);
                }
                if (edit != null) {
                    edit.setVisible(false);
                }
                updateProfile();
            }

            @Override
            public void onServerTime(long serverTime, long localTime) {
                PrepareScreen.serverTime = serverTime;
                localserverTime = localTime;
            }

            @Override
            public void onAchievementLoaded(String[] achivementarray) {
                showAchievementPrompt(achivementarray);
            }

            @Override
            public void onExitCalled() {
                showExitDialog();
            }

            @Override
            public void onGameFinished() {

            }

            @Override
            public void onNotificationResume(long mode) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onTimerCallback(long data) {

            }
        };
        anyoneOpen = false;
        i_p = 0;
        task = null;
        touchShopY = 0.0F;
        shoptouchdrag = false;
        opencard_screen = false;
        lastclick = 0L;
        tap_click = 0;
        valInfant = INFANT.values();
        opencardeffect = false;
        inapp = new InApp() {
            @Override
            public void onItemPurchased(int item) {
                // each purchasable item adds a fixed amount of gems
                switch (item) {
                    case 1:
                        // The first argument holds the gem amount for each item; item codes
                        // outside 1 to 6 are ignored.
                        GemDecrementer(60, 0, false, true);
                        break;
                    case 2:
                        GemDecrementer(130, 0, false, true);
                        break;
                    case 3:
                        GemDecrementer(290, 0, false, true);
                        break;
                    case 4:
                        GemDecrementer(500, 0, false, true);
                        break;
                    case 5:
                        GemDecrementer(750, 0, false, true);
                        break;
                    case 6:
                        GemDecrementer(1200, 0, false, true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void getPrices(String[] prices) {
                // Prices are only logged here; a null array is logged rather than dereferenced.
                if (prices != null) {
                    for (int i = 0; i < prices.length; i++) {
                        Log.log("price:" + prices[i]);
                    }
                } else {
                    Log.log("prices nullll");
                }
            }
        };
        countdown = false;
        selectedPowerUpTime = 10;
        selectedPowerSuccessfully = false;
        searching = true;
        indexpowerselected = 0;
        openPowerSlot = 2;
        minopenpowerslot = 2;
        chInfo = new CharacterInfoMap();
        this.menu = menu;
        this.api = api;

        // Without an api nothing is registered, so no platform callbacks reach this screen.
        if (api != null) {
            api.setActivityinterface(activityinterface);
        }

        // A StretchViewport scales the fixed CAMERA_WIDTH by CAMERA_HEIGHT layout to any window,
        // without letterboxing and at the cost of the aspect ratio.
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));
        Gdx.input.setInputProcessor(stage);

        unlockachievement = new UnlockAcheievements();

        this.gtexture = gtexture;
        this.soundasset = soundasset;

        Screen0 = new Group();
        Screen0.setWidth(CAMERA_WIDTH);
        Screen0.setHeight(CAMERA_HEIGHT);

        Screen1 = new Group();
        Screen1.setWidth(CAMERA_WIDTH);
        Screen1.setHeight(CAMERA_HEIGHT);

        Screen2 = new Group();
        Screen2.setWidth(CAMERA_WIDTH);
        Screen2.setHeight(CAMERA_HEIGHT);

        Screen3 = new Group();
        Screen3.setWidth(CAMERA_WIDTH);
        Screen3.setHeight(CAMERA_HEIGHT);

        Screen4 = new Group();
        Screen4.setWidth(CAMERA_WIDTH);
        Screen4.setHeight(CAMERA_HEIGHT);
    }

    @Override
    public void show() {
        super.show();

        // Asks for the server time; the answer arrives later through onServerTime. Then either
        // reserves banner space and shows ads, or removes them.
        if (api != null) {
            api.fetchServerTime();

            if (!db.isAdsRemove()) {
                bannerspace = 70f * aspectRatio;
                api.hideAds(false);
            } else {
                api.removeAd();
            }
        }
        manager1 = new TweenManager();
        manager2 = new TweenManager();

        // Registers the tween accessor for Actor again on every show(), replacing any earlier
        // registration for that class.
        Tween.registerAccessor(Actor.class, new ActorTween());
        shaperenderer = new ShapeRenderer();
        batch = new SpriteBatch();

        // The build steps run in this order because later ones use actors from earlier ones.
        // CreateChangeCard adds to Screen1, made in the constructor. The coin update further down
        // needs the coin labels that IntializeLabel creates.
        findInfantry();

        IntializeSprite();
        IntializeCards();
        CreateDeckCard();
        CreateChangeCard();
        IntializeLabel();

        // a touch outside the open dialog closes it
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only the first pointer (index 0) can close a dialog, so a second finger does not
                // dismiss it.
                if (pointer < 1) {
                    // Only top-level stage actors are searched by name; a dialog nested inside
                    // another group is never found here.
                    Array<Actor> actor_array = stage.getActors();
                    for (int i = 0; i < actor_array.size; i++) {
                        String name = actor_array.get(i).getName();
                        if (name != null) {
                            if (name.equals("dialog")) {
                                // A touch inside dialog_area, or any touch while dialog_area is
                                // still null, leaves the dialog open.
                                if (dialog_area != null && !dialog_area.contains(x, y)) {
                                    // Actions.removeActor removes the dialog on the next stage act
                                    // rather than during this loop, so the actor array is not
                                    // changed while it is being iterated.
                                    actor_array.get(i).addAction(Actions.removeActor());
                                    util.playSFX(soundasset.prompt_close, db);

                                    if (api != null) {
                                        api.loadScene(1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning true makes the stage keep sending this listener the drag and touch-up
                // events of every touch.
                return true;
            }
        });


        if (api != null) {
            api.chekRemainingAchievement();
            api.loadScene(1);
        }

        if (addoncoin > 0) {
            int coins_adon = addoncoin;
            Log.log(current_coin + " addoncoin timer:" + addoncoin);
            // Example: with current_coin at 500 and addoncoin at 50, the labels show 450 before
            // setCoinAnimation(50) runs. The block is skipped when current_coin is 0.
            if (current_coin != 0) {
                current_coin -= coins_adon;
                updateCoinValue(current_coin);
                setCoinAnimation(addoncoin);
            }
        }
        if (!menu && winbattle >= 3 && !db.isRateClicked()) {
            winbattle = 0;
        }
    }

    private void init() {

        // Disposes this screen, then puts a fresh PrepareScreen in its place; the new one is
        // always built with menu set to false.
        dispose();
        game.setScreen(new PrepareScreen(game, api, gtexture, soundasset, false));
    }

    private void updateCoinValue(long coinvalue){

        // The same value is written to three coin labels, so coin_label needs at least three
        // entries before this is called.
        coin_label[0].setText(""+coinvalue);
        coin_label[1].setText(""+coinvalue);
        coin_label[2].setText(""+coinvalue);
    }

    private void updateGemValue(long gemvalue){

        gem_label[0].setText(""+gemvalue);
        gem_label[1].setText(""+gemvalue);
        gem_label[2].setText(""+gemvalue);
    }

    private void CreateChangeCard() {

        changeCard = new Group();
        // Height of the change-card panel: title background plus card background plus two gaps
        // scaled by aspectRatio. Example: heights of 100 and 300 with aspectRatio 1 give 100 + 10
        // + 300 + 10 = 420.
        float totalHeight = gtexture.title_bg.getHeight() + 10 * aspectRatio + gtexture.selected_card_bg.getHeight() + 10 * aspectRatio;
        // Placing the panel at CAMERA_HEIGHT - totalHeight puts its top edge at the top of the
        // screen, shifted 5 units to the right.
        changeCard.setPosition(5, CAMERA_HEIGHT - totalHeight);
        changeCard.setSize(CAMERA_WIDTH, totalHeight);

        Image title_bg = new Image(gtexture.title_bg);
        title_bg.setPosition(0, totalHeight - gtexture.title_bg.getHeight());

        Image title = new Image(gtexture.change_card);
        // Centres the title across the camera width, and vertically within the title background at
        // the top of the panel.
        title.setPosition(CAMERA_WIDTH / 2 - title.getWidth() / 2f, (totalHeight - gtexture.title_bg.getHeight()) + (title_bg.getHeight() - title.getHeight()) / 2);
        title.setAlign(Align.center);

        container_change_card = new Table();
        // The card table fills the space under the title with a 10-unit gap at each end. Example:
        // 420 - 100 - 20 = 300, starting at y = 10.
        container_change_card.setBounds(0, 10 * aspectRatio, CAMERA_WIDTH, totalHeight - gtexture.title_bg.getHeight() - 20 * aspectRatio);
        container_change_card.setVisible(false);

        changeCard.addActor(title_bg);
        changeCard.addActor(title);
        changeCard.addActor(container_change_card);
        // The panel and its table both start hidden, so both must be made visible to show the
        // cards.
        changeCard.setVisible(false);

        Screen1.addActor(changeCard);

    }
}
