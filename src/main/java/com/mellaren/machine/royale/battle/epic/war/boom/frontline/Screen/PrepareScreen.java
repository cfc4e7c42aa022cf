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
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.math.MathUtils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.badlogic.gdx.audio.Sound;
import aurelienribon.tweenengine.Timeline;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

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
            showRateDialog();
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


    //HUD Card Changer Method Block
    private boolean updateChangeCardList(final int type_of_infantry) {

        // Returns false and hides the panel when there is nothing to offer, otherwise true after
        // the new scroll pane is added to container_change_card.
        float card_width;
        int type = 0;

        // Reads key "infant8" directly, so the map must contain that entry before this method
        // runs.
        Log.log("change list" + chInfo.getInfoMap().get("infant" + 8).getTypeofinfant());

        // Width left after 30 units of side padding and four card widths, split over three gaps;
        // it is used below as horizontal spacing between cells.
        card_width = ((CAMERA_WIDTH - (30 * aspectRatio) -
                (gtexture.card[0].getWidth() * 4)) / 3f);

        // Infantry types 4 and 5 map to machine type 1 and every other value maps to 0, so only
        // cards of that machine type are listed.
        if (type_of_infantry == 4 || type_of_infantry == 5) {
            type = 1;
        }

        // Builds a new table and pane on each call; the old pane is removed by
        // resetChangeCardPosition rather than reused.
        change_card_table = new Table();
        scroll_changeCard = new ScrollPane(change_card_table);
        change_card_table.padLeft(15 * aspectRatio).padRight(15 * aspectRatio).padBottom(0).defaults().expandY().space(1 * aspectRatio, 2 * card_width, 1 * aspectRatio, 2 * card_width);

        Map<String, InfantryInfo> info_map = chInfo.getInfoMap();
        List<InfantryInfo> infan_list = new ArrayList<InfantryInfo>();

        // New List
        for (Map.Entry<String, InfantryInfo> it : info_map.entrySet()) {
            int infan_type = it.getValue().getMachine_type();
            boolean infan_status = it.getValue().isOpened();
            // A unit is offered only if it matches the machine type, is opened, and is not already
            // placed in any of the six slots.
            if (infan_type == type && infan_status && !checkAvailableinSlot(it.getValue().getTypeofinfant())) {
                Log.log(type + "machine type opened :" + it.getValue().getTypeofinfant());
                infan_list.add(it.getValue());
            }
        }

        if (infan_list.size() == 0) {
            switching_start = false;
            changeCard.setVisible(false);
            return false;
        }

        // Vertical base for the xp row: the selected background height minus a 10-unit margin, one
        // card height and the arrow height.
        float y_card = gtexture.selected_card_bg.getHeight() - 10 * aspectRatio
                - gtexture.card[0].getHeight() - gtexture.green_arrow.getHeight();
        // Horizontal offset that centres the wider selection background behind the card; the
        // background is placed at -x_o.
        float x_o = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;

        scrollgrp = new Group[infan_list.size()];

        for (int i = 0; i < infan_list.size(); i++) {


            scrollgrp[i] = new Group();
            scrollgrp[i].setSize(gtexture.card[0].getWidth(), gtexture.selected_card_bg.getHeight());

            Image levelup;
            Image progressBar;
            Image shine;
            Label useButton;

            final InfantryInfo infantryinfo = infan_list.get(i);

            //MaxExperience Points for a level
            int infantLevel = infantryinfo.getxpLevel();
            // XP needed to fill the current level doubles per level, for example level 0 needs 10
            // and level 2 needs 10 * 2^2 = 40.
            double maxXp = 10 * (Math.pow(2, infantLevel));

            // With no pending XP and a bar that is not exactly full, the card gets a static blue
            // arrow and an Info button; otherwise it gets a green arrow, an Upgrade button and the
            // shine sweep.
            if (infantryinfo.getAvailableXp() <= 0 && infantryinfo.getXP() != maxXp) {
                levelup = new Image(gtexture.blue_arrow);
                progressBar = new Image(gtexture.blue_fill);
                final Label info = new Label("Info", gtexture.btnstyle);
                setInfoListener(info, infantryinfo.getTypeofinfant());
                useButton = info;
                shine = new Image(gtexture.shine);
                shine.setVisible(false);

            } else {
                levelup = new Image(gtexture.green_arrow);
                progressBar = new Image(gtexture.green_fill);
                final Label levelUp = new Label("Upgrade", gtexture.btnstyle);
                setUpgradeListener(levelUp, infantryinfo.getTypeofinfant());
                shine = new Image(gtexture.shine);
                shine.setVisible(true);

                // Pulses the green arrow from scale 1 to 1.1 and back, 0.7 seconds each way.
                ScaleToAction scaleTo1 = new ScaleToAction();
                scaleTo1.setDuration(.7f);
                scaleTo1.setInterpolation(Interpolation.sine);
                scaleTo1.setScale(1.1f);

                ScaleToAction scaleTo2 = new ScaleToAction();
                scaleTo2.setScale(1f);
                scaleTo2.setInterpolation(Interpolation.sine);
                scaleTo2.setDuration(.7f);

                SequenceAction scale = new SequenceAction(scaleTo1, scaleTo2);

                RepeatAction r1 = new RepeatAction();
                r1.setAction(scale);
                // A count of -1 makes the repeat run forever while the actor lives.
                r1.setCount(-1);
                levelup.addAction(r1);

                useButton = levelUp;
            }

            final Image bg = new Image(gtexture.selected_card_bg);
            bg.setVisible(false);
            // Card textures are indexed from zero while infantry types start at 1, so type 3 uses
            // card[2].
            final Image card_image = new Image(gtexture.card[infantryinfo.getTypeofinfant() - 1]);
            final Image xpInfo = new Image(gtexture.card_level_info);
            final Image use_upgrade_bg = new Image(gtexture.btn_bg);
            final Image use_upgrade_bg2 = new Image(gtexture.btn_bg);
            // Levels are shown one-based, so stored level 0 displays as "Level 1".
            final Label xpLevel = new Label("Level " + (infantryinfo.getxpLevel() + 1), gtexture.style);
            final Image xpBackground = new Image(gtexture.cards_xp_base);
            // Adds stored and pending XP for the counter text, for example 30 stored plus 20
            // pending at level 2 shows "50/40.0", since maxXp is a double.
            final int totalXp = (int) (infantryinfo.getXP()
                    + infantryinfo.getAvailableXp());
            final Label xp_info_free = new Label(totalXp + "/" + (maxXp), gtexture.style);


            final Label use_upgrade_label = new Label("Use", gtexture.btnstyle);
            // The fill width shows only stored XP against the level cap, for example 20 of 40
            // gives scaleX 0.5; pending XP is not drawn in the bar.
            progressBar.setScaleX((float) ((double) infantryinfo.getXP() / (maxXp)));
            progressBar.setScaleY(1f);

            // GroupX3
            bg.setPosition(-x_o, 0);
            // Arrow sits slightly below the xp row by 10 percent of its own height; the bar, its
            // base and its label start at half the arrow width.
            levelup.setPosition(0, y_card - levelup.getHeight() * .1f);
            xpBackground.setPosition(levelup.getWidth() / 2, y_card);
            progressBar.setPosition(levelup.getWidth() / 2, y_card);
            xp_info_free.setPosition(levelup.getWidth() / 2, y_card);
            xp_info_free.setSize(xpBackground.getWidth(), xpBackground.getHeight());
            xp_info_free.setAlignment(Align.center);
            // GroupX2
            card_image.setPosition(0, levelup.getHeight() + y_card);
            xpInfo.setPosition((card_image.getWidth() - xpInfo.getWidth()) / 2 + 2 * aspectRatio,
                    levelup.getHeight() + y_card + 2 * aspectRatio);
            xpLevel.setPosition((card_image.getWidth() - xpInfo.getWidth()) / 2,
                    levelup.getHeight() + y_card + 3 * aspectRatio);
            xpLevel.setSize(xpInfo.getWidth(), xpInfo.getHeight());
            xpLevel.setAlignment(Align.center);

            // Shine starts just left of the xp base, offset by 20 percent of its own width, and is
            // centred vertically on it.
            shine.setPosition(xpBackground.getX() - shine.getWidth() * .2f, xpBackground.getY()
                    + (xpBackground.getHeight() - shine.getHeight()) / 2);
            //draw the shine logic
            if (shine.isVisible()) {
                // One sweep moves the shine across 78 percent of the bar in 1.2 seconds while
                // fading it in to half alpha.
                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setPosition(shine.getX() + xpBackground.getWidth() * .78f, shine.getY());
                moveToAction.setDuration(1.2f);
                moveToAction.setInterpolation(Interpolation.sine);

                AlphaAction in = new AlphaAction();
                in.setAlpha(0.5f);
                in.setInterpolation(Interpolation.fade);
                in.setDuration(0.1f);

                ParallelAction par = new ParallelAction();
                par.addAction(moveToAction);
                par.addAction(in);

                // Then it vanishes almost at once and slides back over 0.4 seconds while
                // invisible, before the sequence repeats forever.
                AlphaAction OUT = new AlphaAction();
                OUT.setAlpha(0f);
                OUT.setDuration(0.01f);
                OUT.setInterpolation(Interpolation.fade);

                MoveToAction back = new MoveToAction();
                back.setInterpolation(Interpolation.circle);
                back.setPosition(shine.getX() - shine.getWidth() * .2f, shine.getY());
                back.setDuration(.4f);

                ParallelAction par2 = new ParallelAction();
                par2.addAction(back);
                par2.addAction(OUT);

                SequenceAction dontCare = new SequenceAction(par, par2);

                RepeatAction repeat = new RepeatAction();
                repeat.setAction(dontCare);
                repeat.setCount(-1);
                shine.addAction(repeat);
            }

            final Group sub = new Group();
            // Copies the loop index into a final local so the listeners below can capture it.
            final int temp = i;
            sub.setName("sub_" + temp);
            sub.setSize(use_upgrade_bg.getWidth(), use_upgrade_bg2.getHeight());
            // The button group starts behind the card image, which is added later and drawn on
            // top; selecting the card slides it out.
            sub.setPosition(0, levelup.getHeight() + y_card);
            use_upgrade_bg.setPosition(0, gtexture.btn_bg.getHeight());
            use_upgrade_bg2.setPosition(0, 0);

            // Upgrade or Info sits on the upper button background, and the Use label on the lower
            // one.
            useButton.setPosition(0, gtexture.btn_bg.getHeight());
            use_upgrade_label.setPosition(0, 0);
            useButton.setSize(use_upgrade_bg.getWidth(), use_upgrade_bg.getHeight());
            use_upgrade_label.setSize(use_upgrade_bg2.getWidth(), use_upgrade_bg2.getHeight());
            useButton.setAlignment(Align.center);
            use_upgrade_label.setAlignment(Align.center);

            // Use is wired for every card, whether it shows Upgrade or Info.
            setUseListener(use_upgrade_label, infantryinfo.getTypeofinfant());

            //GroupX
            sub.addActor(use_upgrade_bg);
            sub.addActor(useButton);
            sub.addActor(use_upgrade_bg2);
            sub.addActor(use_upgrade_label);

            // Add order sets draw order: background first, then the xp row, the button group, and
            // finally the card and level badge on top.
            scrollgrp[i].addActor(bg);
            scrollgrp[i].addActor(xpBackground);
            scrollgrp[i].addActor(progressBar);
            scrollgrp[i].addActor(shine);
            scrollgrp[i].addActor(levelup);
            scrollgrp[i].addActor(xp_info_free);
            scrollgrp[i].addActor(sub);
            scrollgrp[i].addActor(card_image);
            scrollgrp[i].addActor(xpInfo);
            scrollgrp[i].addActor(xpLevel);

            // Centred origin makes the selection scale grow from the middle of the card.
            scrollgrp[i].setOrigin(Align.center);

            // touchDown must return true or touchUp is never delivered to this listener.
            scrollgrp[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Runs before the selection check, so every tap first resets the visible state
                    // of the list.
                    resetChangeCardVisibility();
                    util.playSFX(soundasset.tap, db);
                    // Tapping a different card selects it; tapping the selected card again clears
                    // the selection.
                    if (ChangeCardItemSelected != temp) {
                        ChangeCardItemSelected = temp;

                        bg.setVisible(true);
                        MoveToAction up = new MoveToAction();
                        // Moves the button group to a y derived from the xp row, lowered by two
                        // button heights and raised by one arrow height, over 0.3 seconds.
                        up.setPosition(0, y_card - (2 * gtexture.btn_bg.getHeight()) + gtexture.green_arrow.getHeight());
                        up.setDuration(.3f);

                        sub.addAction(up);
                        // A z-index equal to the list size puts the selected card above its
                        // neighbours so its enlarged outline is not covered.
                        scrollgrp[temp].setZIndex(infan_list.size());

                        // Grows the selected card to 104 percent with a slight overshoot.
                        ScaleToAction scaleOut = new ScaleToAction();
                        scaleOut.setScale(1.04f);
                        scaleOut.setDuration(.5f);
                        scaleOut.setInterpolation(Interpolation.swingOut);


                        scrollgrp[temp].addAction(scaleOut);
                    } else {

                        // Deselecting only scales the card back to 1; the button group is not
                        // moved back here.
                        ChangeCardItemSelected = -1;
                        ScaleToAction scaleIn = new ScaleToAction();
                        scaleIn.setScale(1f);
                        scaleIn.setDuration(.5f);
                        scaleIn.setInterpolation(Interpolation.swingOut);

                        scrollgrp[temp].addAction(scaleIn);

                    }
                }

            });
            // Cells are added in one row, so the scroll pane scrolls horizontally through the
            // cards.
            change_card_table.add(scrollgrp[i]);

        }


        // Adds the new pane and starts a new row with no padding or spacing under it.
        container_change_card.add(scroll_changeCard).expandX().fill().colspan(1);
        container_change_card.row().padBottom(0).space(0);

        return true;
    }


    /**
     * This is here to make sure that another infantry of the same kind
     * is not offered again if it's already in a slot
     */
    private boolean checkAvailableinSlot(int typeofinfan) {
        // Returns true on the first slot whose stored infantry type matches; every one of the six
        // entries is read.
        boolean check = false;
        for (SlotInfo slotinfo : slotAvailable) {
            if (slotinfo.getSlot_infan() == typeofinfan) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Attaches the tap handler that moves the given infantry type into the slot at deckclicked.
     */
    private void setUseListener(final Label use_upgrade_label, final int infant) {
        use_upgrade_label.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Slides the layout back first, which also clears the selection and hides the
                // panel.
                util.playSFX(soundasset.tap, db);
                resetChangeCardPosition();
                // The slot is read and written only when an index is set.
                if (deckclicked != -1) {
                    // Copies the slot before it is changed, so the old content and the updated slot
                    // can both be passed to updateSlotcontent.
                    SlotInfo slotinfo = new SlotInfo(slotAvailable[deckclicked]);
                    // Writes the chosen infantry type into the clicked slot.
                    slotAvailable[deckclicked].setSlot_infan(infant);

                    // Hands the old copy, the Google API hook and the changed slot to the storage
                    // handler.
                    io.updateSlotcontent(slotinfo, api, slotAvailable[deckclicked]);
                    Log.log(slotAvailable[deckclicked].getSlot_infan() + " set " +
                            chInfo.getInfoMap().get("infant" + infant).getTypeofinfant() + " type of infant" + infant);
                }
                switching_start = false;

                // Refreshes the deck view with the map entry stored under "infant" plus the type
                // number.
                updateDeck(chInfo.getInfoMap().get("infant" + infant));

            }
        });

    }

    /**
     * Clears the selection, hides the panel, and animates everything back over 0.3 seconds, then
     * drops the scroll pane.
     */
    private void resetChangeCardPosition() {
        ChangeCardItemSelected = -1;
        changeCard.setVisible(false);
        MoveToAction moveDeck = new MoveToAction();
        // Deck and parent move up by the panel height minus one button height, relative to their
        // current positions.
        moveDeck.setPosition(0, deck_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        moveDeck.setDuration(.3f);
        MoveToAction moveparent = new MoveToAction();
        moveparent.setPosition(0, parent_group.getY() + changeCard.getHeight() - gtexture.btn_bg.getHeight());
        moveparent.setDuration(.3f);
        MoveToAction movechangecard = new MoveToAction();
        // The panel itself moves up by the title bar height from where it is now.
        movechangecard.setPosition(0, changeCard.getY() + gtexture.title_bg.getHeight());
        movechangecard.setDuration(.3f);
        deck_group.addAction(moveDeck);
        parent_group.addAction(moveparent);
        changeCard.addAction(movechangecard);

        // remove the old list once the slide-back animation is done
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The removal is posted to the application thread through postRunnable and waits
                // 0.3 seconds, the same length as the slide animations.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against no list having been built yet; the pane removes itself
                        // through a scene2d action.
                        if (scroll_changeCard != null)
                            scroll_changeCard.addAction(Actions.removeActor());
                    }
                });
            }
        }, .3f);
    } 
	/**
	 * Turns the rectangles from IntializeSprite into actors, so it needs gtexture, gameinf, the
	 * sprites and every rectangle set first, and scroll_screen must be non-null before any
	 * listener fires. It builds three groups: labels and top-bar images go into Screen1, and the
	 * bottom tab bar goes straight onto the stage.
	 */
	private void IntializeLabel()
	{
		xp_label = new Label[3];
		label_lvl = new Label[3];
		coin_label  = new Label[3] ;
		gem_label = new Label[3];
		xp_fill_actor = new Image [3];
		Log.log("intialize label");
		Group label_group = new Group () ;
		// Each label takes the size of the image it sits on and centres its text, so the number
		// appears in the middle of that background.
		label_lvl[0] = new Label (""+current_level  ,gtexture.style );
		label_lvl[0].setPosition(xp_rect.getX(), xp_rect.getY());
		label_lvl[0].setSize(xp.getWidth(), xp.getHeight());
		label_lvl[0].setAlignment(Align.center);
		
		// The text is built from xp_progress and xp_max_progress once, so changing those fields
		// later does not update the label by itself.
		xp_label[0] = new Label (xp_progress + "/" +  xp_max_progress ,gtexture.style );
		xp_label[0].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		xp_label[0].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[0].setAlignment(Align.center);
		
		coin_label[0] = new Label ("" + gameinf.coin  ,gtexture.style );
		coin_label[0].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		coin_label[0].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
		coin_label[0].setAlignment(Align.center);
		
		gem_label[0] = new Label ("" + current_gems  ,gtexture.style );
		gem_label[0].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		gem_label[0].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
		gem_label[0].setAlignment(Align.center);
		
		// label_group is added to Screen1 after topgroup, so these labels draw above the
		// background images.
		label_group.addActor(xp_label[0]);		
		label_group.addActor(coin_label[0]);
		label_group.addActor(gem_label[0]);
		label_group.addActor(label_lvl[0]);
		Group topgroup  = new Group() ;
				
		Image title = new Image (upper_title.getTexture() );
		title.setPosition(title_rect.getX(), title_rect.getY());
		topgroup.addActor(title);
		
		Image xp_bgi = new Image (xp_bg.getTexture());
		xp_bgi.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		topgroup.addActor(xp_bgi);
		
		
		xp_fill_actor[0] = new Image (xp_fill.getTexture());
		// The cast to float avoids long integer division: with 10 and 20, long division would give
		// 0 and hide the fill, while the float ratio gives a scale of 0.5. With scene2d's default
		// origin at the bottom-left, the bar shrinks toward its left edge.
		xp_fill_actor[0].setScale((float)xp_progress/xp_max_progress, 1);
		// Centres the unscaled fill inside xp_bg_rect. For example, a 200-wide base and a 180-wide
		// fill give an x offset of 10.
		xp_fill_actor[0].setPosition(xp_bg_rect.getX() + (  xp_bg_rect.getWidth() - gtexture.xp_fill.getWidth() )/2, xp_bg_rect.getY() + (  xp_bg_rect.getHeight() - gtexture.xp_fill.getHeight() )/2);
		
		
		topgroup.addActor(xp_fill_actor[0]);
		
		Image coin_bgi = new Image (coin_bg.getTexture());
		coin_bgi.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		topgroup.addActor(coin_bgi);
		
		
		Image gem_bgi = new Image (gem_bg.getTexture());
		gem_bgi.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		topgroup.addActor(gem_bgi);
		
		
		Image add1i = new Image (add1.getTexture());
		add1i.setPosition(add1_rect.getX(), add1_rect.getY());
		topgroup.addActor(add1i);
		
		
		Image add2i = new Image (add2.getTexture());
		add2i.setPosition(add2_rect.getX(), add2_rect.getY());
		topgroup.addActor(add2i);
		
    	// Both add buttons and the coin and gem labels all go to tab 0 through setBottomSelected.
    	add1i.addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			// Returning true claims the touch, so this listener also gets the later touchUp
    			// and drag events for that pointer.
    			return true ; 
    		}
    	});
    	
    	  	
    	coin_label[0].addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			return true ; 
    		}
    	});
    	
    	gem_label[0].addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ;
    			return true ; 
    		}
    	});
    	
    	
    	
    	add2i.addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			return true ; 
    		}
    	});
    	
		
		Image xpi =  new Image (xp.getTexture());
		xpi.setPosition(xp_rect.getX(), xp_rect.getY());
		topgroup.addActor(xpi);
		
		
		
		
		Image coini =  new Image (coin.getTexture());
		coini.setPosition(coin_rect.getX(), coin_rect.getY());
		topgroup.addActor(coini);
		
		Image gemi = new Image (gem.getTexture());
		gemi.setPosition(gem_rect.getX(), gem_rect.getY());
		topgroup.addActor(gemi);
		
		Group bottom_group = new Group() ;		 
		
		// Both offsets are truncated to int. For example, a 100-high square and an 81-high icon
		// give 19/2 = 9.
		bottom_heightoff=(gtexture.square1.getHeight()-gtexture.bottom_icon1.getHeight())/2;
		bottom_widthoff=(gtexture.square1.getWidth()-gtexture.bottom_icon1.getWidth())/2;
		
		// The bottom base strip starts at x 0 on the same row as the squares and is added first,
		// so the squares and icons draw over it.
		Image base6 = new Image (gtexture.base6);
		base6.setPosition(0 , bottomSquare_1.getY());
		bottom_group.addActor(base6);
		 
        
		// The squares are added before the icons, so the icons draw on top.
		Image squre1 = new Image(gtexture.square1);
        squre1.setPosition(bottomSquare_1.getX(), bottomSquare_1.getY() );
        bottom_group.addActor(squre1);
        
        
        Image squre2 = new Image(gtexture.square2);
        squre2.setPosition(bottomSquare_2.getX(), bottomSquare_2.getY() );
        bottom_group.addActor(squre2);
        
        Image squre3 = new Image(gtexture.square3);
        squre3.setPosition(bottomSquare_3.getX(), bottomSquare_3.getY() );
        bottom_group.addActor(squre3);
        
        Image squre4 = new Image(gtexture.square4);
        squre4.setPosition(bottomSquare_4.getX(), bottomSquare_4.getY() );
        bottom_group.addActor(squre4);
        
        Image squre5 = new Image(gtexture.square5);
        squre5.setPosition(bottomSquare_5.getX(), bottomSquare_5.getY() );
        bottom_group.addActor(squre5);
		
		
		 shop = new Image (gtexture.bottom_icon1);
		 // The icon starts in the raised, unselected spot (square y + offset); setBottomSelected
		 // lowers it when it is chosen.
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff);
		 shop.setTouchable(Touchable.enabled);
		 
		 shop.addListener(new InputListener()
    		{
        	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....shop");
				// setBottomSelected(0) also sets the scroll to 0, so this first call changes
				// nothing new.
				scroll_screen.setScrollPercentX(0 ) ;
				setBottomSelected(0);
				return true ;
		}
    	});
		 
		 
		 deck_image_bg =new Image(gtexture.bottom_icon2) ;
		deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		deck_image_bg.addListener(new InputListener()
			{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....deck");
				 scroll_screen.setScrollPercentX(.25f ) ;
				 setBottomSelected(1);
				// Returning false leaves the touch unclaimed, so this listener gets no touchUp for
				// it, unlike the shop icon which returns true.
				return false ;
		}
		});
		 
		 
		 battle = new Image (gtexture.bottom_icon3);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 battle.addListener(new InputListener()
  		{
      	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....battle");
				 scroll_screen.setScrollPercentX(.5f ) ;
				 setBottomSelected(2);
				return false ;
		}
  		});
		 
		 
		 leaderboard = new Image (gtexture.bottom_icon4);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 // Only logs: it neither scrolls nor changes the selected tab.
		 leaderboard.addListener(new InputListener()
 		{
     	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....leaderboard");
				return false ;
		}
 		});
		 social = new Image (gtexture.bottom_icon5);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 social.addListener(new InputListener()
 		{
     	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....social");
				return false ;
		}
 		});
		 
		 bottom_group.addActor(shop);
		 
		 bottom_group.addActor(deck_image_bg );
		 bottom_group.addActor(battle);
		 bottom_group.addActor(leaderboard);
		  
		 bottom_group.addActor(social);
		 
		 // These screen builders and CreateScreenTable run after all top-bar and tab actors exist,
		 // and before the groups join Screen1 and the stage.
		 setScreen0() ;
		 setScreen2();
		 setScreen3();
		 CreateScreenTable() ;
		 Screen1.addActor(topgroup);
		 Screen1.addActor(label_group);
		 // The tab bar goes onto the stage and not into Screen1, so it keeps its place whatever
		 // Screen1 does.
		 stage.addActor(bottom_group);
	}
	/**
	 * k selects the tab: 0 to 4 scroll to k/4, which gives 0, 0.25, 0.5, 0.75 and 1.0. The chosen
	 * icon moves to square y - 5*offset and the others to square y + offset; with an offset of 9,
	 * that puts the chosen icon 45 below its square's base while the others sit 9 above it. A k
	 * outside 0 to 4 skips the switch but still reaches the sound check.
	 */
	private void setBottomSelected(int k)
	{
		switch(k)
		{
		case 0 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()-5*bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(.0f ) ;
		break ;
		case 1 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()-5*bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(.25f ) ;
		break ;
		case 2 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()-5*bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(0.5f) ;
		break ;
		case 3 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()-5*bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY() +bottom_heightoff);
		 scroll_screen.setScrollPercentX(0.75f) ;
		break ;
		case 4 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()-5*bottom_heightoff);
         scroll_screen.setScrollPercentX(1.0f) ;
		break ;
		}
		// The sound plays only when the tab differs from the last one, so tapping the current tab
		// again is silent, and the new tab is then remembered.
		if(this.lastpositionofscreen != k )
		{
		util.playSFX(soundasset.left_right_swipe, db) ;
		this.lastpositionofscreen = k ;
		}
	}
    /**
     * Computes every layout rectangle. It reads only gtexture, the camera size and aspectRatio, so
     * it must run before IntializeLabel, which places actors at these rectangles.
     */
    private void IntializeSprite()
    {
    	upper_title = new Sprite (gtexture.bottom_base);
    	// A full-width strip at the very top of the camera, as tall as the bottom_base texture.
    	title_rect = new Rectangle (0 , CAMERA_HEIGHT - gtexture.bottom_base.getHeight() , CAMERA_WIDTH,gtexture.bottom_base.getHeight());
    	xp = new Sprite (gtexture.xp);
    	// The XP icon sits at the left margin, vertically centred in the title strip; every later
    	// top-bar rectangle reuses this y.
    	xp_rect = new Rectangle((int)(aspectRatio*10), (int)(title_rect.getY()+title_rect.getHeight()/2 - gtexture.xp.getHeight()/2), gtexture.xp.getWidth(), gtexture.xp.getHeight());
    	xp_bg = new Sprite (gtexture.xp_base);
    	// The XP base starts half an icon width to the right of the icon's x, so the icon covers
    	// the left half of the base's start.
    	xp_bg_rect = new Rectangle((int)(aspectRatio*10+ xp_rect.getWidth()/2), (int) xp_rect.getY(),gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
    	xp_fill = new Sprite (gtexture.xp_fill);
    	coin_bg = new Sprite (gtexture.xp_base);
    	// Centres the coin base horizontally, then shifts it left by aspectRatio*5.
    	coin_bg_rect = new Rectangle(CAMERA_WIDTH/2 - gtexture.xp_base.getWidth()/2 - aspectRatio*5, (int)xp_rect.getY() , gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
    	
    	add1 = new Sprite (gtexture.add);
    	// The add button is centred on the left edge of the coin base.
    	add1_rect = new Rectangle( (int)(coin_bg_rect.getX()-gtexture.add.getWidth()/2), (int)xp_rect.getY(), gtexture.add.getWidth(), gtexture.add.getHeight() );
    	
        coin = new Sprite (gtexture.coin);
        // The coin icon is centred on the right edge of the coin base, with the same aspectRatio*5
        // shift so it stays in line.
        coin_rect = new Rectangle((int)(CAMERA_WIDTH/2 + coin_bg_rect.getWidth()/2 - gtexture.coin.getWidth()/2) -aspectRatio*5 , (int)xp_rect.getY(), gtexture.coin.getWidth(), gtexture.coin.getHeight());
        gem = new Sprite (gtexture.gem);
        // The gem icon sits at the right edge, inset by aspectRatio*10.
        gem_rect = new Rectangle((int)(CAMERA_WIDTH -gtexture.gem.getWidth()  - aspectRatio*10) , (int)xp_rect.getY(),gtexture.gem.getWidth(), gtexture.gem.getHeight());
        gem_bg = new Sprite (gtexture.xp_base);
        // The gem base ends at the gem icon's centre. It uses xp_bg_rect's width, which equals the
        // xp_base width given to gem_bg_rect.
        gem_bg_rect = new Rectangle((int)(gem_rect.getX() - xp_bg_rect.getWidth()+ gem.getWidth()/2) , (int)xp_rect.getY(), gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
        add2 = new Sprite (gtexture.add);
        // Like add1, this add button is centred on the left edge of the base next to it.
        add2_rect = new Rectangle((int)(gem_bg_rect.getX() - gtexture.add.getWidth()/2), (int)xp_rect.getY(),gtexture.add.getWidth(), gtexture.add.getHeight());
         
        // Spreads the leftover width into four equal gaps between five squares. For example, a 480
        // width and 80-wide squares give (480-400)/4 = 20.
        float width=(CAMERA_WIDTH-5*gtexture.square1.getWidth())/4.0f;
        
        // With that example, each square's x is the previous x plus one square width plus the gap:
        // 0, 100, 200, 300 and 400, so the last square ends flush at 480. All five use square1's
        // size.
        bottomSquare_1=new Rectangle(0,this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_2=new Rectangle((bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_3=new Rectangle((bottomSquare_2.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_4 = new Rectangle((bottomSquare_3.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_5 = new Rectangle((bottomSquare_4.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
   
        /*
         * get the values for each of the rectangles and set the positions of the .png's based on that
         */
        
    }
	
	/**
	 * The callbacks below write into this screen's fields, so anything that reads chestboxes,
	 * slotAvailable or powercard_info sees the defaults until they fire.
	 */
	private void findInfantry(){
		io=new IOHandler();
		io.getSavedInfantryInfo(chInfo,new IOHandler.SavedDataListener(){
		@Override
		public void chestInformation(Chest[] chest) {
			chestboxes=chest;
		}

		@Override
		public void slotInformation(SlotInfo[] slot) {
			slotAvailable=slot;
		}

		@Override
		public void gameInformation(GameInfo gameinfo) {
			gameinf=gameinfo;
			
			// A null gameinfo skips all player data, but the sound, ad and music steps after this
			// block still run.
			if(gameinf!=null){
				current_coin=gameinf.coin;
				current_gems=gameinf.gems;
				util.setArena(gameinf,api,io);
				// The level is read from the xp field, and the XP cap is recomputed from that
				// level rather than loaded.
				current_level=(int)gameinf.xp;
				xp_progress=gameinf.xp_progress;
				xp_max_progress = util.getXPMax(current_level);
				Utils.arena=gameinf.arena;
				 current_braverychest=PrepareScreen.this.db.getCurrentBraveryChest();
				if(gameinf.inapp){
					PrepareScreen.this.db.setAdsRemove(true);
					api.removeAd();	
				}
				
				// unlock the arena achievement once when the arena changes
				if(PrepareScreen.this.db.getCurrentArena()!=Utils.arena){
					try{
						if(Utils.arena==2)				
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 1);
				    	else if(Utils.arena==4)
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 2);
				    	else if(Utils.arena==8)
				    		 unlockachievement.unlockAcheievementRoadtoclash(api, 3);
						 PrepareScreen.this.db.setCurrentArena(Utils.arena);
					}
					catch(Exception e){}
				}
				int w=PrepareScreen.this.db.getCurrentWins();
				// Only exact totals of 10, 100 or 1000 unlock a stage. A jump from 9 to 11 wins
				// unlocks nothing, yet it is still stored, because setCurrentWins sits outside the
				// try.
				if(w!=gameinf.wins){
					try{
					if(gameinf.wins==10)	 
						unlockachievement.unlockAcheievementTheConqurere(api,1);
					else if(gameinf.wins==100)
						 unlockachievement.unlockAcheievementTheConqurere(api, 2);
					else if(gameinf.wins==1000)
						unlockachievement.unlockAcheievementTheConqurere(api, 3);
					}catch(Exception e){}
					PrepareScreen.this.db.setCurrentWins(gameinf.wins);
				}
				// default name: ask the player to choose one
				if(gameinf.name.equals("Player")){	
					// Posted as a runnable so the sound and the name dialog start on the render
					// thread, not in the load callback.
					Gdx.app.postRunnable(new Runnable() {				
						
						@Override
						public void run() {
							Log.log("edit clicked");
							try{
								util.playSFX(PrepareScreen.this.soundasset.prompt_open,db);
								api.showDialogtoEditName();
							}catch(Exception e){		
							}	
						}
					});
					
				}
			}
				// When menu is set, only the mark sound plays; otherwise an interstitial is
				// preloaded unless ads have been removed.
				if(menu)
					util.playSFX(PrepareScreen.this.soundasset.game_mark,db);
				else{
					if(api!=null&&db.isAdsRemove()==false)
					api.loadInterstital();
				}
				// Starts the outer music 1.2 seconds after the data arrives, once, and only if
				// that sound is loaded.
				Timer.schedule(new Timer.Task() {				
					@Override
					public void run() {
						if(PrepareScreen.this.soundasset.outer!=null)
						util.playMusic(PrepareScreen.this.soundasset.outer,db);	
						cancel();
					}
				},1.2f);
		}

		@Override
		public void setPowerUpInformation(PowerCard[] powerup) {
			Log.log("powecardLength:"+powerup.length);
			powercard_info=powerup;
			
		}
	});
		Log.log("change list0"+((InfantryInfo)chInfo.getInfoMap().get("infant8")).getTypeofinfant());
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		boolean opencard=opencard_screen;
		// manager1 may be null, but manager2 is updated without a check, so it must be created
		// before the first frame.
		if(manager1!=null)manager1.update(Gdx.graphics.getDeltaTime());
		manager2.update(Gdx.graphics.getDeltaTime());
		
		// The screen is cleared and the full-size background is drawn first, so the stage actors
		// appear on top of it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		batch.setProjectionMatrix(camera.combined);
		shaperenderer.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(gtexture.menu_bg,0,0,CAMERA_WIDTH,CAMERA_HEIGHT);
		batch.end();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Runs until one call succeeds: if setBottomSelected throws, trigger stays false and the
		// next frame tries again.
		if(trigger==false){
			try{
				setBottomSelected(PrepareScreen.setselected);
				this.trigger=true;
			}catch(Exception e){}
		}
		setparticleanimation();
				
		// move the search icon around a small circle
		if(searching){
			if(search!=null){
				// The centre is fixed and the radius is 10. The angle steps 5 degrees per frame,
				// so one full circle takes 72 frames.
				Vector2 v1=getCurrentPosition(tempangle, new Vector2((CAMERA_WIDTH-gtexture.tip_bg.getWidth()*0.8f)/2f,CAMERA_HEIGHT-CAMERA_HEIGHT/4), 10);
				tempangle+=5;
				if(tempangle>=360)tempangle=0;
				search.setPosition(v1.x,v1.y);
			}
			
		}
		
		// advance the server time once per elapsed second
		if(serverTime!=0){
			// Each frame's delta is added after the check, so a second is counted on the first
			// frame at or past 1. At 60 fps that is about one increment every 61 frames, and the
			// leftover fraction is dropped.
			if(currenttime>=1){
				serverTime=serverTime+1;
				currenttime=0;
			}
			currenttime+=delta;
		}
	
		
	}
	@Override
	public void dispose() {
		// Only the stage is released here; batch and shaperenderer are not disposed in this
		// method.
		stage.dispose();
		
	}
	
	private void CreateScreenTable() {
			
		// The pane starts 5 * aspectRatio above the top of bottomSquare_1 and reaches the top of
		// the camera.
		float scroll_Y=bottomSquare_1.getY()+bottomSquare_1.getHeight()+5*aspectRatio;
		container_screen = new Table();
		container_screen.setBounds(0, 0,CAMERA_WIDTH,CAMERA_HEIGHT);
		
		table_screen = new Table();
		
		scroll_screen = new ScrollPane(table_screen);
		scroll_screen.setBounds(3,scroll_Y,CAMERA_WIDTH,CAMERA_HEIGHT-scroll_Y);
		// Vertical scrolling is off, and flick scrolling is disabled because the listener below
		// drives horizontal movement from drags.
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
		container_screen.addListener(new InputListener(){
			float lastactiveX=0;
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				float percent_scroll_x=scroll_screen.getScrollPercentX();
				if(lastpercentX==0)
					lastpercentX=scroll_screen.getScrollPercentX();				
				// The distance from the last remembered percent is computed; the remembered value
				// moves only after a jump of more than 0.2.
				float v=(lastpercentX>=percent_scroll_x)? lastpercentX-percent_scroll_x:percent_scroll_x-lastpercentX;
				if(v>0.2f){
					 lastpercentX=scroll_screen.getScrollPercentX();
				}
				
				// select the bottom tab matching the scroll position
				if(percent_scroll_x>0.1f && percent_scroll_x<0.25f){
					setBottomSelected(1);
				}
				else if(percent_scroll_x<=0.1f){
					setBottomSelected(0);
				}
				if(percent_scroll_x>0.35f && percent_scroll_x<0.5f){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>=0.25 && percent_scroll_x<=0.35f){
					setBottomSelected(1);
				}
				if((percent_scroll_x>0.61f && percent_scroll_x<0.75f)){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>=0.50 && percent_scroll_x<=0.61f){
					setBottomSelected(2);
				}
				if((percent_scroll_x>0.84f && percent_scroll_x<1)){
					setBottomSelected(2);
				}
				else if(percent_scroll_x>0.75f && percent_scroll_x<=0.84f){
					setBottomSelected(2);
				}
				if(percent_scroll_x==1){
					setBottomSelected(2);
				}
				
				// Cleared so that the first drag event of the next touch only records a position
				// instead of jumping from the old one.
				touchX=0;
				}
				@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Log.log("touch down scrollx :"+touchX);
				lastactiveX=x;
				
				// Returning true is what makes the listener receive the drag and touch-up events
				// of this touch.
				return true;
			}
			
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// The pane scrolls by the finger's movement since the last event: from x 200 to x
				// 180 it scrolls 20 further right. The touchX check skips the first event, and
				// also any event after one at exactly x 0.
				if(touchmomentY==false&&touchX!=0)
					scroll_screen.scrollTo(scroll_screen.getScrollX()+(touchX-x), scroll_screen.getY(),scroll_screen.getWidth(), scroll_screen.getHeight());
				touchX=x;
				
			}
			
		});
		
	}

    private void IntializeCards()
    {
        gtexture.title_bg.getHeight();
        gtexture.card[0].getHeight();
        gtexture.green_arrow.getHeight();
        bottomSquare_1.getY();
        bottomSquare_1.getHeight();
        gtexture.bottom_base.getHeight();
        gtexture.title_bg.getHeight();
        gtexture.square1.getHeight();

        index=0;
        gtexture.card[0].getWidth();

        // Iteration order of this LinkedHashMap decides which slot index each card gets, and the
        // same index is later used by updateAllCards and the listeners.
        Map<String, InfantryInfo> map=sortByComparator(chInfo.getInfoMap(),check);
        // After this sort, a mode of 3 falls back to 0, so the next sort in updateAllCards uses
        // arena order.
        if(check==3)
            check=0;

        // Half the width difference between the highlight frame and a card, used to centre the
        // wider frame behind the card.
        final float  adjust=(gtexture.selected_card_bg.getWidth()-gtexture.card[0].getWidth())/2;

        int i=0;
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
        {
            group[i]=new Group();
            final InfantryInfo info=entry.getValue();
            // XP needed for the current level doubles each level: level 0 needs 10, level 2 needs
            // 10*4 = 40.
            double total_xp=10*Math.pow(2,info.getxpLevel());
            // A card shows the Upgrade style when it has pending XP or its XP exactly fills the
            // level. At level 1 (total 20), XP 20 with no pending XP still counts as upgradable.
            if(info.getAvailableXp()>0 || info.getXP()==total_xp)
            {
                info_button_label[i]=new Label("Upgrade",gtexture.btnstyle);
                arrowImage[i]=new Image(gtexture.green_arrow);
                ScaleToAction scale_animation1=new ScaleToAction();
                scale_animation1.setDuration(0.7f);
                scale_animation1.setInterpolation(Interpolation.sine);
                scale_animation1.setScale(1.1f);
                ScaleToAction scale_animation2=new ScaleToAction();
                scale_animation2.setScale(1f);
                scale_animation2.setInterpolation(Interpolation.sine);
                scale_animation2.setDuration(0.7f);
                SequenceAction sequence_animation=new SequenceAction(scale_animation1,scale_animation2);
                RepeatAction repeat_action=new RepeatAction();
                repeat_action.setAction(sequence_animation);
                // A count of -1 makes the grow-to-1.1-and-back pulse repeat forever, 1.4 seconds
                // per cycle.
                repeat_action.setCount(-1);
                arrowImage[i].addAction(repeat_action);
                card_progress[i]=new Image(gtexture.green_fill);
                card_lite_progress[i]=new Image(gtexture.shine);
                card_lite_progress[i].setVisible(true);
            }
            else
            {
                info_button_label[i]=new Label("Info",gtexture.btnstyle);
                arrowImage[i]=new Image(gtexture.blue_arrow);
                card_progress[i]=new Image(gtexture.blue_fill);
                card_lite_progress[i]=new Image(gtexture.shine);
                card_lite_progress[i].setVisible(false);
            }

            // Opened cards use card[type-1] and locked ones use graycard[type-5], so the type
            // value must keep these offsets inside each array.
            if(info.isOpened)
                cards[i]=new Image(gtexture.card[info.getTypeofinfant()-1]);
            else
                cards[i]=new Image(gtexture.graycard[info.getTypeofinfant()-5]);

            // Tile height is the card plus the XP base strip plus a small gap scaled by
            // aspectRatio.
            group[i].setSize(cards[i].getWidth(),cards[i].getHeight()+gtexture.cards_xp_base.getHeight()+(5*aspectRatio));
            selected_bg[i]=new Image(gtexture.selected_card_bg_all);
            // The highlight frame sits left by adjust and drops below the tile by the button
            // height less half an arrow, so it frames the button area that slides down when
            // selected.
            selected_bg[i].setPosition(-adjust,-(gtexture.btn_bg.getHeight() - (gtexture.green_arrow.getHeight()/2)));
            selected_bg[i].setVisible(false);
            group[i].addActor(selected_bg[i]);
            progress_bg[i]=new Image(gtexture.cards_xp_base);
            progress_bg[i].setPosition(gtexture.blue_arrow.getWidth()/2,group[i].getY());
            group[i].addActor(progress_bg[i]);
            // The label adds pending XP to current XP, so it can read more than the total, e.g.
            // 30/20. The bar width below uses only the current XP.
            final int current_xp=(int)(info.getAvailableXp()+info.getXP()),total_xp_int=(int)total_xp;
            label_xp[i]=new Label(current_xp +"/" + total_xp_int,gtexture.style);
            label_xp[i].setSize(progress_bg[i].getWidth(),progress_bg[i].getHeight());
            label_xp[i].setPosition(progress_bg[i].getX(),progress_bg[i].getY());
            label_xp[i].setAlignment(Align.center);
            card_progress[i].setPosition(progress_bg[i].getX(),progress_bg[i].getY()+(1.0f*aspectRatio));
            // The shine starts 20% of its own width left of the bar and is vertically centred on
            // it.
            card_lite_progress[i].setPosition(card_progress[i].getX()-(card_lite_progress[i].getWidth()*0.20f),card_progress[i].getY()+(card_progress[i].getHeight()-
                card_lite_progress[i].getHeight())/2);
            int xp_int=(int)info.getXP();

            card_progress[i].setScaleY(1.0f);
            // The shine loop slides right by 78% of the bar width over 1.2 s while fading to half
            // alpha. It then jumps back to alpha 0 and moves back left over 0.4 s, forever. It
            // runs on every tile but is only visible in the Upgrade style.
            MoveToAction slide_action=new MoveToAction();
            slide_action.setPosition(card_lite_progress[i].getX()+(card_progress[i].getWidth()*0.78f),card_lite_progress[i].getY());
            slide_action.setDuration(1.2f);
            slide_action.setInterpolation(Interpolation.sine);
            AlphaAction fade_in_action=new AlphaAction();
            fade_in_action.setAlpha(0.5f);
            fade_in_action.setInterpolation(Interpolation.fade);
            fade_in_action.setDuration(0.1f);
            ParallelAction slide_fade_action=new ParallelAction();
            slide_fade_action.addAction(slide_action);
            slide_fade_action.addAction(fade_in_action);
            AlphaAction alpha_action=new AlphaAction();
            alpha_action.setAlpha(0.0f);
            alpha_action.setDuration(0.01f);
            alpha_action.setInterpolation(Interpolation.fade);
            MoveToAction back_action=new MoveToAction();
            back_action.setInterpolation(Interpolation.circle);
            back_action.setPosition(card_lite_progress[i].getX()-(card_lite_progress[i].getWidth()*0.20f),card_lite_progress[i].getY());
            back_action.setDuration(0.4f);
            ParallelAction back_parallel=new ParallelAction();
            back_parallel.addAction(back_action);
            back_parallel.addAction(alpha_action);
            SequenceAction slide_back_fade=new SequenceAction(slide_fade_action,back_parallel);
            RepeatAction repeat_back_fade=new RepeatAction();
            repeat_back_fade.setAction(slide_back_fade);
            repeat_back_fade.setCount(-1);
            card_lite_progress[i].addAction(repeat_back_fade);
            // Horizontal scale is the fill fraction, e.g. 20 of 40 XP gives 0.5. Since the origin
            // is left at 0,0, the bar shrinks toward its left edge.
            card_progress[i].setScaleX((float)(xp_int/total_xp));
            group[i].addActor(card_progress[i]);
            group[i].addActor(card_lite_progress[i]);
            group[i].addActor(label_xp[i]);
            arrowImage[i].setPosition(0,progress_bg[i].getY()-(arrowImage[i].getHeight()*0.1f));
            group[i].addActor(arrowImage[i]);
            cards[i].setPosition(0,progress_bg[i].getHeight());
            group[i].addActor(cards[i]);
            final String infoLabel = "LEVEL " + (info.getxpLevel() + 1);
            label_level[i]=new Label(infoLabel,gtexture.style);
            level_bg[i]=new Image(gtexture.card_level_info);
            level_bg[i].setPosition((cards[i].getWidth()-level_bg[i].getWidth())/2+1,cards[i].getY()+3.0f*aspectRatio);
            level_bg[i].setSize(level_bg[i].getWidth(),level_bg[i].getHeight());
            group[i].addActor(level_bg[i]);
            label_level[i].setPosition(level_bg[i].getX(),level_bg[i].getY());
            label_level[i].setSize(level_bg[i].getWidth(),level_bg[i].getHeight());
            label_level[i].setAlignment(Align.center);

            group[i].addActor(label_level[i]);
            InfoButton[i]=new Image(gtexture.btn_bg);
            InfoButton[i].setPosition(0,gtexture.btn_bg.getHeight());
            info_button_label[i].setWidth(InfoButton[i].getWidth());
            info_button_label[i].setHeight(InfoButton[i].getHeight());
            info_button_label[i].setY(InfoButton[i].getY()+5.0f);
            info_button_label[i].setAlignment(Align.center);
            // The listener type follows the label text chosen above. pos is passed one-based
            // (i+1).
            if(info_button_label[i].textEquals("Info"))
                setInfoListener(info_button_label[i],i+1);
            else
                setUpgradeListener(info_button_label[i],i+1);
            // Button background and label share a sub-group named by slot index, so they move
            // together when the tile is selected.
            final Group info_=new Group();
            info_.setSize(info_button_label[i].getWidth(),info_button_label[i].getHeight()*2.0f);
            info_.setName(i + "");
            info_.setPosition(0,progress_bg[i].getY() + arrowImage[i].getHeight());
            info_.addActor(InfoButton[i]);
            info_.addActor(info_button_label[i]);
            group[i].setName("infant"+info.getTypeofinfant());
            group[i].addActor(info_);
            // Raised above the other tile children so the button draws on top.
            info_.setZIndex(6);
            // Centre origin makes the 1.04 selection scale grow evenly around the tile's middle.
            group[i].setOrigin(Align.center);
            final int pos=i;
            // Treats a touch as a tap only when the finger moved little horizontally, so swiping
            // the grid does not toggle selection.
            group[i].addListener(new InputListener(){
                float myx=0;
                public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
                {
                    // touchDown returns true so this listener also receives the matching touchUp.
                    myx=x;
                    return true;
                }
                public void touchUp(InputEvent e, float x, float y, int pointer, int button)
                {

                    // Turns myx into the absolute horizontal distance between touch down and touch
                    // up.
                    if(myx-x<0)
                        myx=-(myx-x);
                    else
                        myx-=x;
                    // Under 60 units counts as a tap. For example, down at 100 and up at 130 gives
                    // 30 and selects, while up at 170 gives 70 and is ignored.
                    if(myx<60)
                    {
                        if(touch_intialize_card)
                        {
                            if(soundasset.tap!=null)
                                util.playSFX(soundasset.tap,db);
                            resetCardsVisibility();
                            resetDeckVisibility();
                            resetPowerUpVisibility(powercardtable);
                            // Tapping a different tile selects it. Tapping the already selected
                            // tile shrinks it back and clears position_clicked. The reset calls
                            // run first in both cases.
                            if(pos!=position_clicked) {
                                position_clicked=pos;
                                selected_bg[pos].setVisible(true);
                                MoveToAction move_action = new MoveToAction();
                                // Moves the button sub-group down by two button heights less one
                                // arrow height, revealing it below the card.
                                float info_y = -(2 * gtexture.btn_bg.getHeight() - arrowImage[0].getHeight());
                                move_action.setPosition(0, info_y);
                                move_action.setDuration(0.3f);
                                // Brought forward so the enlarged tile draws over its neighbours.
                                group[pos].setZIndex(16);
                                info_.addAction(move_action);
                                ScaleToAction scale_action = new ScaleToAction();
                                scale_action.setScale(1.04f);
                                scale_action.setDuration(0.5f);
                                scale_action.setInterpolation(Interpolation.swingOut);
                                group[pos].addAction(scale_action);
                            }
                            else
                            {
                                // The deselect path only restores scale. The button sub-group is
                                // not moved back here.
                                ScaleToAction scale_action = new ScaleToAction();
                                scale_action.setScale(1.0f);
                                scale_action.setDuration(0.5f);
                                scale_action.setInterpolation(Interpolation.swingOut);
                                group[pos].addAction(scale_action);
                                position_clicked=-1;
                            }
                        }
                    }
                }
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

            });
            i++;
        }
        // Horizontal gap left when four cards fill the camera width, split over three spaces. Each
        // cell below is padded by a third of it.
        float diff=(float)((CAMERA_WIDTH-4.0f*(gtexture.card[0].getWidth()))/3);
        // With eleven slots this gives ceil(11/4) = 3 rows. The table height allows 3.8 tile
        // heights.
        int n=(int)Math.ceil(group.length/4.0); //4--> number of card in row

        this.table=new Table();
        this.table.align(Align.top);
        this.table.setBounds(0f, 0f,CAMERA_WIDTH,(n+0.8f)*group[0].getHeight());

        Log.log("diff"+diff);
        int counter=0;
        for(int j=0;j<cards.length;j++)
        {
            this.table.add(group[j]).pad(diff/3.0f);
            counter++;
            // A row break after every fourth tile yields rows of 4, 4 and 3 for eleven slots.
            if(counter%4==0)
                this.table.row();
        }

        Group green_title_group=new Group();
        Image title_bg=new Image(gtexture.title_bg);
        green_title_group.setBounds(0f,this.table.getY()+this.table.getHeight(),gtexture.title_bg.getWidth(),gtexture.title_bg.getHeight());

        green_title_group.addActor(title_bg);

        Image title_collection=new Image(gtexture.card_collection_title);
        title_collection.setPosition((CAMERA_WIDTH/2)-(title_collection.getWidth()/2),(title_bg.getHeight()-title_collection.getHeight())/2);
        green_title_group.addActor(title_collection);
        parent_group=new Group();
        // The parent group sits one table height up and holds the title strip, placed at the
        // table's top edge, together with the table.
        parent_group.setBounds( 0f,this.table.getHeight(),CAMERA_WIDTH,gtexture.title_bg.getHeight()+this.table.getHeight());
        parent_group.addActor(green_title_group);
        parent_group.addActor(this.table);
    }
    /**
     * Refreshes the tile whose type matches card. It finds the slot by re-sorting with the current
     * check and counting entries until the types match. If no entry matches, nothing changes.
     */
    public void updateAllCards(InfantryInfo card)
    {
        Map<String, InfantryInfo> map = sortByComparator(chInfo.getInfoMap(),check);
        int i=0;
        double total_xp;
        InfantryInfo info=null;
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
        {
           // i counts entries before the match, so it equals the slot index only if the order
           // matches the one used to build the grid.
           if(entry.getValue().getTypeofinfant()==card.getTypeofinfant()) {
               info=entry.getValue();
               break;
           }
           i++;
        }
        if(info!=null) {
            if(info.isOpened)
                cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.card[info.getTypeofinfant() - 1])));
            else
                cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.graycard[info.getTypeofinfant() - 5])));

            Log.log("i:" + i + " machine : " + info.getTypeofinfant()+" , "+ card.getTypeofinfant());
            total_xp = 10 * Math.pow(2, info.getxpLevel());
            // Drops the old handlers before one new Info or Upgrade handler is attached, so taps
            // don't fire stale ones.
            for (EventListener li : info_button_label[i].getListeners())
                info_button_label[i].removeListener(li);
            if (info.getAvailableXp() > 0 || info.getXP() == total_xp)
            {
                info_button_label[i].setText("Upgrade");
                arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
                ScaleToAction scale_animation1 = new ScaleToAction();
                scale_animation1.setDuration(0.7f);
                scale_animation1.setInterpolation(Interpolation.sine);
                scale_animation1.setScale(1.1f);
                ScaleToAction scale_animation2 = new ScaleToAction();
                scale_animation2.setScale(1f);
                scale_animation2.setInterpolation(Interpolation.sine);
                scale_animation2.setDuration(0.7f);
                SequenceAction sequence_animation = new SequenceAction(scale_animation1, scale_animation2);
                RepeatAction repeat_action = new RepeatAction();
                repeat_action.setAction(sequence_animation);
                repeat_action.setCount(-1);
                arrowImage[i].addAction(repeat_action);
                card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));
                // Locked cards get no button handler at all after an update.
                if (info.isOpened)
                    setUpgradeListener(info_button_label[i], i + 1);
                card_lite_progress[i].setVisible(true);
            }
            else
            {
                info_button_label[i].setText("Info");
                arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
                // Removes only the first action on the arrow, which stops the pulse added in the
                // Upgrade style.
                if (arrowImage[i].getActions().size > 0)
                    arrowImage[i].removeAction(arrowImage[i].getActions().get(0));
                card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
                if (info.isOpened)
                    setInfoListener(info_button_label[i], i + 1);
                card_lite_progress[i].setVisible(false);
            }


            // Level shown is one-based, so xpLevel 0 reads Level 1.
            label_level[i].setText("Level " + (info.getxpLevel() + 1));
            int current_xp = (int) (info.getAvailableXp() + info.getXP()), total_xp_int = (int) total_xp;
            label_xp[i].setText(current_xp + "/" + total_xp_int);
            int xp_int = (int) info.getXP();
            // Same fill rule as at build time: current XP over total, e.g. 15 of 20 gives 0.75.
            float value = (float) (xp_int / total_xp);
            card_progress[i].setScaleX(value);
            card_progress[i].setScaleY(1.0f);
            Log.log("progress in all card update:" + value);
        }
    }

    /**
     * Returns a new insertion-ordered map whose iteration follows the requested key. Ties, and
     * modes other than 0–2, are decided by type number ascending. The input map is not reordered.
     */
    private static Map<String, InfantryInfo> sortByComparator(Map<String, InfantryInfo> unsortMap, final int order)
    {
        List<Map.Entry<String, InfantryInfo>> list = new LinkedList<Map.Entry<String, InfantryInfo>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, InfantryInfo>>()
        {
            public int compare(Map.Entry<String, InfantryInfo> o1, Map.Entry<String, InfantryInfo> o2) {
                int comp = -1;
                // Compared in ascending order: arena as int, restart as float, machine type as
                // int.
                if (order == 0)
                    comp = (Integer.valueOf(o1.getValue().getArena())).compareTo(o2.getValue().getArena());
                else if (order == 1)
                    comp = (Float.valueOf(o1.getValue().getRestart())).compareTo(o2.getValue().getRestart());
                else if (order == 2)
                    comp = (Integer.valueOf(o1.getValue().getMachine_type()).compareTo(Integer.valueOf(o2.getValue().getMachine_type())));

                // Ties on the chosen key fall back to type number, e.g. two cards in arena 1 with
                // types 3 and 2 come out as 2 then 3.
                if (comp != 0)
                    return comp;
                Integer x1 = Integer.valueOf(o1.getValue().getTypeofinfant());
                Integer x2 = Integer.valueOf(o2.getValue().getTypeofinfant());
                return x1.compareTo(x2);
            }


        });

        // LinkedHashMap keeps the sorted insertion order, which callers rely on to assign slot
        // indexes.
        Map<String, InfantryInfo> sortedMap = new LinkedHashMap<String, InfantryInfo>();
        for (Map.Entry<String, InfantryInfo> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
    /**
     * Writes each key with its arena, restart and machine type to standard output, in the map's
     * iteration order.
     */
    public static void printMap(Map<String, InfantryInfo> map)
    {
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
            System.out.println("Key : " + entry.getKey() + " Value : "+ entry.getValue().getArena() + " value 2 : "+entry.getValue().getRestart()+" value 3:"+entry.getValue().getMachine_type());
    }
    //set Info Listener for each card
    public void setInfoListener(Label label,final int pos)
    {
        // pos is the one-based slot number given by the caller and is forwarded unchanged to
        // createInfoDialog.
        label.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                resetCardsVisibility();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the dialog on release with false as the second argument. Scene2d delivers
                // this even if the finger was dragged off the label.
                createInfoDialog(pos,false);
            }
        }
        );
    }

	/**
	 * pos is 1-based: it keys the info map as "infant" + pos, while names and card textures use
	 * pos - 1. upgrade_flag picks the green fill and labels, shows the shine and gain text, and
	 * allows the upgrade button.
	 */
	private void createInfoDialog(int pos, boolean upgrade_flag) {
		Log.log("create info dialog :");
		// The scene switches to 2 while the popup is open; the cancel and upgrade handlers restore
		// scene 1.
		if (api != null)
			api.loadScene(2);
		final Group popup = new Group();
		util.playSFX(soundasset.infopromptopen, db);
		Image card_bg = new Image(gtexture.card_info_bg);
		card_bg.setPosition(
				(CAMERA_WIDTH - card_bg.getWidth()) / 2,
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2));

		Image card_info_cancel_button = new Image(
				gtexture.card_info_cancel_button);
		// Places the close button in the top-right corner of the centred background: the right
		// edge of card_bg minus the button width, and the top edge minus the button height.
		card_info_cancel_button.setPosition(CAMERA_WIDTH
				- (CAMERA_WIDTH - card_bg.getWidth()) / 2
				- card_info_cancel_button.getWidth(),
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2)
						+ card_bg.getHeight()
						- card_info_cancel_button.getHeight());

		float yy = CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2;
		float xx = aspectRatio * 60;
		// The map must hold an entry for this key, or every later call on infantryinfo throws.
		InfantryInfo infantryinfo = (InfantryInfo) chInfo.getInfoMap().get(
				"infant" + pos);
		String name = util.getInfantName(pos - 1);
		Label infantry_name = new Label(name, gtexture.stylebig_withborder);
		infantry_name.setSize(card_bg.getWidth(), card_bg.getHeight() / 8);
		infantry_name.setPosition(0,
				(CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2)
						+ card_bg.getHeight() - card_bg.getHeight() / 9);
		infantry_name.setAlignment(Align.center);
		infantry_name.setColor(0.95f, 0.71f, 0.08f, 1f);

		Image card = new Image(gtexture.card[pos - 1]);

		card.setPosition(xx, card_bg.getHeight() + yy - card.getHeight() * 3
				/ 2);
		// XP needed to complete the current level is 10 * 2^level, so level 0 needs 10 and level 2
		// needs 40.
		double level_factor = 10 * Math.pow(2, infantryinfo.getxpLevel());

		// Shows stored plus available XP against the threshold, so 6 stored and 8 available at
		// level 0 reads "14 / 10".
		String xp_val_str = (infantryinfo.getXP()
				+ infantryinfo.getAvailableXp()) + " / " + (int) level_factor;
		Image xp_fill = null;
		if (upgrade_flag)
			xp_fill = new Image(gtexture.green_fill);
		else
			xp_fill = new Image(gtexture.blue_fill);
		Image xp_base = new Image(gtexture.cards_xp_base);
		Label xp_per_level = new Label(xp_val_str, gtexture.style);

		// Upgrade mode draws the bar full; otherwise the width scales by XP over the threshold, so
		// 5 of 20 gives 0.25.
		if (upgrade_flag)
			xp_fill.setScale(1.0f, 1.0f);
		else
			xp_fill.setScale((float) (infantryinfo.getXP() / level_factor), 1.0f);

		xp_base.setPosition(
				(card.getWidth() - xp_base.getWidth()) / 2 + xx,
				card_bg.getHeight() + yy - card.getHeight() * 3 / 2
						- xp_base.getHeight() - aspectRatio * 5);

		xp_fill.setPosition(xp_base.getX(), xp_base.getY());
		xp_per_level.setPosition(xp_base.getX(), xp_base.getY());
		xp_per_level.setSize(xp_base.getWidth(), xp_base.getHeight());
		xp_per_level.setAlignment(Align.center);

		Image card_info_upgradelevel_rect = new Image(
				gtexture.card_info_title_rec);
		card_info_upgradelevel_rect
				.setPosition(CAMERA_WIDTH
						- card_info_upgradelevel_rect.getWidth() - xx, card_bg
						.getHeight() + yy - card.getHeight());

		// The stored level is 0-based, so level 0 is shown as "Level 1".
		String level = "Level " + (infantryinfo.getxpLevel() + 1);
		Label levels = new Label(level, gtexture.titlestyle);
		levels.setPosition(CAMERA_WIDTH
				- card_info_upgradelevel_rect.getWidth() - xx, card_bg
				.getHeight() + yy - card.getHeight());
		levels.setSize(card_info_upgradelevel_rect.getWidth(),
				card_info_upgradelevel_rect.getHeight());
		levels.setAlignment(Align.center);

		Image card_info_rect = new Image(gtexture.card_info_rect);
		card_info_rect.setPosition(CAMERA_WIDTH / 2
				- card_info_rect.getWidth() / 2, yy + card_bg.getHeight() / 2);

		Group s_group = new Group();
		Group[] c_group = new Group[4];
		Image[] card_info_rect_s = new Image[4];

		Image[] prompt_green_shine = new Image[2];
		Image[] card_info_rect_s_block = new Image[4];
		Label[] stats_label = new Label[4];
		Label[] stats_val = new Label[4];
		Label[] stats_id_val = new Label[4];
		// k numbers the four stat cells 0 to 3 across the 2 by 2 loop, where i is the row and j
		// the column.
		int k = 0;
		String s_id = "hitpoint";
		String s_val = "" + infantryinfo.getStrength();
		String att_str="";
		float strength_gain = 0;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				// The right column mirrors the left inset. This depends on j == 0 having just
				// reset xx, so the cell sits at CAMERA_WIDTH minus the inset minus the cell width.
				if (j == 0)
					xx = aspectRatio * 60;
				else
					xx = CAMERA_WIDTH - xx
							- gtexture.card_info_text_bg_dark.getWidth();
				// Each row i moves down by i cell heights plus a gap of (i + 1) * 15 * aspectRatio
				// below the dialog's vertical start.
				yy = CAMERA_HEIGHT
						/ 2
						- card_bg.getHeight()
						/ 2
						- gtexture.card_info_text_bg_dark.getHeight()
						* i
						- (((i + 1) * (15)) * aspectRatio);

				// Cell 0 is hitpoints, 1 damage, 2 restart time and 3 radius. Only cells 0 and 1
				// get a shine image and a gain string; cells 2 and 3 clear att_str.
				switch (k) {
				case 0:
					prompt_green_shine[k] = new Image(
							gtexture.prompt_white_shine);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon);
					s_id = "hitpoint";
					s_val = "" + infantryinfo.getStrength();

					// gain shown next to the stat: a quarter of the current value
					strength_gain = infantryinfo.getStrength() * 0.25f;

					// The int cast truncates, so strength 7 gives 1.75 and shows "+1", while
					// strength 100 shows "+25".
					att_str="+"+(int) strength_gain;

					if (upgrade_flag)
						card_info_rect_s[k] = new Image(
								gtexture.prompt_green_label);
					else
						card_info_rect_s[k] = new Image(
								gtexture.card_info_text_bg_dark);
					break;
				case 1:
					if (upgrade_flag)
						card_info_rect_s[k] = new Image(
								gtexture.prompt_green_label);
					else
						card_info_rect_s[k] = new Image(
								gtexture.card_info_text_bg_dark);

					prompt_green_shine[k] = new Image(
							gtexture.prompt_white_shine);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon1);
					float damage = infantryinfo.getDamage();
					s_id="damage";
					s_val = "" + damage;

					// Same 25% preview as strength; the upgrade handler applies exactly this
					// growth to damage.
					float damage_gain = damage * 0.25f;

					att_str="+"+(int) damage_gain;

					break;
				case 2:
					card_info_rect_s[k] = new Image(
							gtexture.card_info_text_bg_dark);
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon2);
					s_id = "restart";
					s_val = "" + infantryinfo.getRestart() + "sec";
					att_str ="";
					break;
				case 3:
					card_info_rect_s_block[k] = new Image(
							gtexture.card_info_icon3);
					card_info_rect_s[k] = new Image(
							gtexture.card_info_text_bg_dark);
					s_id = "Radius";
					s_val = "" + infantryinfo.getRadius();
					att_str ="";
					break;
				}

				c_group[k] = new Group();

				card_info_rect_s[k].setPosition(xx, yy
						+ card_bg.getHeight()
						/ 2
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight());
				c_group[k].addActor(card_info_rect_s[k]);

				// Only cells 0 and 1 may enter here, because prompt_green_shine has just two
				// slots.
				if (k == 0 || k == 1) {

					prompt_green_shine[k].setPosition(
							xx,
							card_bg.getHeight() / 2
									+ yy
									- card_info_rect.getHeight()
									- card_info_rect_s[k].getHeight());
					// The shine is always added to the cell but is visible only in upgrade mode.
					setUpgradeBarAnimation(prompt_green_shine[k],
							gtexture.prompt_green_label.getWidth(), 0);
					c_group[k].addActor(prompt_green_shine[k]);
					if(upgrade_flag)
					prompt_green_shine[k].setVisible(true);
					else
					prompt_green_shine[k].setVisible(false);	
				}

				card_info_rect_s_block[k].setPosition(xx + aspectRatio * 5, yy
						+ card_bg.getHeight() / 2
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight()
						+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2)
						);
				c_group[k].addActor(card_info_rect_s_block[k]);

				stats_label[k] = new Label(s_id,gtexture.stylewithoutshadow_no_border);

				
				stats_val[k] = new Label(s_val, gtexture.stylewithoutshadow);

				stats_label[k].setColor(0.2f, 0.2f, 0.2f, 1);
				stats_label[k].setPosition( xx + aspectRatio * 15
						+ card_info_rect_s_block[k].getWidth(), (card_bg.getHeight() / 2
						+ yy
						- card_info_rect.getHeight()
						- card_info_rect_s[k].getHeight()) + (card_info_rect_s[k].getHeight() / 2));
				
				stats_val[k].setPosition(
						xx + aspectRatio * 15
								+ card_info_rect_s_block[k].getWidth(),
						(card_bg.getHeight() / 2
								+ yy
								- card_info_rect.getHeight() - card_info_rect_s[k]
								.getHeight())
								+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2)
								);

				c_group[k].addActor(stats_label[k]);
				c_group[k].addActor(stats_val[k]);

				if (upgrade_flag) {
					stats_id_val[k] = new Label("" + att_str,
						gtexture.btnstyle);
					BitmapFont bf = gtexture.style.font;
					// Moves the gain label right by the value's character count times the font
					// x-height, roughly placing it after the value text.
					stats_id_val[k].setPosition(
							xx + aspectRatio * 15
									+ card_info_rect_s_block[k].getWidth()
									+ s_val.length() * bf.getXHeight(),
							(yy + card_bg.getHeight() / 2
									- card_info_rect.getHeight() - card_info_rect_s[k]
									.getHeight())+ (card_info_rect_s[k].getHeight() / 2 - card_info_rect_s_block[k].getHeight()/2));

					c_group[k].addActor(stats_id_val[k]);
				}
				s_group.addActor(c_group[k]);
				k++;
			}
		}

		// The stat loop overwrote yy, so it is reset to the bottom edge of the background for the
		// button row.
		yy = CAMERA_HEIGHT / 2 - card_bg.getHeight() / 2;

		Image prompt_xp = new Image(gtexture.xp);
		prompt_xp.setPosition(CAMERA_WIDTH / 10,
				gtexture.btn_bg.getHeight() / 2 + yy);
		prompt_xp.setOrigin(Align.center);

		// XP reward for reaching the next level; its icon and value are added only when it is
		// positive.
		long xp_val = util.getxponCardUpgrade(infantryinfo.getxpLevel() + 1);

		Label prompt_xp_val = new Label("" + xp_val, gtexture.styleprofile_smallwithborder);

		prompt_xp_val
				.setPosition(
						prompt_xp.getX() + prompt_xp.getWidth() * 1.05f,
						prompt_xp.getY());
		Image upgrade_btn = new Image(gtexture.btn_bg);
		upgrade_btn.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				upgrade_btn.getHeight() / 2 + yy);

		upgrade_btn.setOrigin(Align.center);

		// Coin price of the next level, captured below for the touch handler and the red "cannot
		// afford" tint.
		long xp_val_gold = util.getUpgradeValue(infantryinfo.getxpLevel() + 1);

		Image coin = new Image(gtexture.coin);
		coin.setPosition(
				CAMERA_WIDTH / 2 + upgrade_btn.getWidth() / 2 - coin.getWidth(),
				upgrade_btn.getHeight() / 2 + yy);
		coin.setScale(0.7f);

		final Label coin_cost = new Label("" + xp_val_gold, gtexture.btnstyle);
		coin_cost.setSize(upgrade_btn.getWidth(),
				gtexture.btnstyle.font.getCapHeight());
		coin_cost.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				upgrade_btn.getHeight() / 2 + yy + coin.getHeight() * 0.3f);
		coin_cost.setAlignment(Align.center);
		coin_cost.setOrigin(Align.center);

		final Label upgrade_label = new Label("Upgrade", gtexture.btnstyle);
		upgrade_label.setSize(upgrade_btn.getWidth(), upgrade_btn.getHeight());
		upgrade_label.setPosition(CAMERA_WIDTH / 2 - upgrade_btn.getWidth() / 2,
				yy + upgrade_btn.getHeight() / 2 + coin.getHeight() * 0.3f);
		upgrade_label.setAlignment(Align.center);
		upgrade_label.setOrigin(Align.center);
		// Final copies so the anonymous listener can capture them.
		final long xpGain = xp_val;
		final long xpval_gold = xp_val_gold;
		final InfantryInfo currentinfo = infantryinfo;
		// The listener sits on the label, which covers the button. touchDown grows both by 5% as
		// press feedback and returns true so that touchUp is delivered.
		upgrade_label.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				upgrade_btn.setScale(1.05f);
				upgrade_label.setScale(1.05f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Copy taken before any change, used as the old value for io and for the delayed
				// setUpgradeCard animation.
				final InfantryInfo temp = new InfantryInfo(currentinfo);

				upgrade_btn.setScale(1.0f);
				upgrade_label.setScale(1.0f);
				// The price check runs on touch-up against the live coin count, so an unaffordable
				// (red) button still reaches the else branch.
				if (xpval_gold <= gameinf.coin) {
					int lev = currentinfo.getxpLevel();

					Math.pow(2, lev);

					int xpLevel = lev + 1;

					// Threshold for the new level is 10 * 2^(lev + 1), so lev 1 needs 40. With 50
					// available, XP becomes 40 and 10 stays available; with 30, XP becomes 30 and
					// available drops to 0.
					double levs = 10 * Math.pow(2, xpLevel);
					int available = currentinfo.getAvailableXp();
					double val = available;
					if (val >= levs) {

						currentinfo.setXP((int) levs);
						currentinfo.setAvailableXp((int) (val - levs));
					}

					else {
						currentinfo.setXP(available);
						currentinfo.setAvailableXp(0);
					}

					try {
						// xpLevel 1, 3 and 5 are displayed Levels 2, 4 and 6. Each increments a
						// stored counter, and the achievement unlocks only when the counter
						// reaches exactly 3, 5 or 8.
						if (xpLevel == 1) {
							int level_2cardcount = db
									.getNumberOfCardsToLevel2();
							level_2cardcount++;
							if (level_2cardcount == 3) {
								unlockachievement.unlockAcheievementtakeittothenext(api, 1);
							}
							db.setCurrentOfCardsToLevel2(level_2cardcount);

						} else if (xpLevel == 3) {
							int level_4cardcount = db
									.getNumberOfCardsToLevel4();
							level_4cardcount++;
							if (level_4cardcount == 5) {
								unlockachievement.unlockAcheievementtakeittothenext(api, 2);
							}
							
							db.setCurrentOfCardsToLevel4(level_4cardcount);

						} else if (xpLevel == 5) {
							int level_6cardcount = db
									.getNumberOfCardsToLevel6();
							level_6cardcount++;
                         if(level_6cardcount==8){
                        	 unlockachievement.unlockAcheievementtakeittothenext(api, 3);
                         }
							db.setCurrentOfCardsToLevel6(level_6cardcount);
						}
					} catch (Exception ex) {

					}

					// The new level is stored after the counters, which were chosen from the
					// computed xpLevel.
					currentinfo.setxpLevel(xpLevel);

					float s=currentinfo.getDamage();
					float j=currentinfo.getStrength();
					// Damage and strength grow by 25% and are truncated to int, so 10 becomes 12
					// and 100 becomes 125, matching the preview.
					currentinfo.setDamage((int) (s+s*0.25f));
					currentinfo.setStrength((int) (j+0.25f*j));
					
					
					// The changed card is saved first, then the deck and all card views refresh.
					// The upgrade animation runs 0.2 seconds later on the libGDX Timer, using the
					// old copy and the new state.
					io.updateInfantrycontent(temp, api, currentinfo);

					updateDeck(currentinfo);
					updateAllCards(currentinfo);
				
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							setUpgradeCard(temp, currentinfo, xpGain);
						}
					}, 0.2f);

					// The game info is copied before the coins are deducted, so io receives both
					// the old and the new state.
					GameInfo temp_gameinfo = new GameInfo(gameinf);
					gameinf.coin = gameinf.coin - xpval_gold;

					io.updateGameInfocontent(temp_gameinfo, api, gameinf);

					current_coin = gameinf.coin;
					updateCoinValue(current_coin);

					if (soundasset.coin_spent != null)
						util.playSFX(soundasset.coin_spent, db);

					// Grants the level's XP reward, then removes the popup from the stage.
					addxpNow((int) xpGain);
					popup.addAction(Actions.removeActor());
				} else {
					// Not enough coins: plays the warning and close sounds, shows a floating
					// message and removes the popup without changing anything.
					if (soundasset.notenoughitem != null)
						util.playSFX(soundasset.notenoughitem, db);
					ShowMovingText("Not enough coins");
					util.playSFX(soundasset.prompt_close, db);
					popup.addAction(Actions.removeActor());
				}
				// Runs after either branch, so card visibility is always reset. In switching mode
				// it also scrolls to the y offset of deck plus parent height.
				resetCardsVisibility();
				if (switching_start) {
					switching_start = false;
					scroll.scrollTo(0, deck_group.getHeight()
							+ parent_group.getHeight(), scroll.getWidth(),
							scroll.getHeight());
					resetChangeCardPosition();

				}
				if (api != null)
					api.loadScene(1);
			}
		});

		popup.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		popup.addActor(card_bg);
		popup.addActor(infantry_name);
		popup.addActor(card_info_cancel_button);
		popup.addActor(card);
		popup.addActor(xp_base);
		popup.addActor(xp_fill);
		popup.addActor(xp_per_level);
		popup.addActor(card_info_upgradelevel_rect);
		popup.addActor(card_info_rect);
		popup.addActor(levels);
		popup.addActor(s_group);

		if (xp_val > 0) {
			popup.addActor(prompt_xp_val);
			popup.addActor(prompt_xp);
		}

		// The upgrade controls appear only in upgrade mode and while the displayed next level
		// stays below 10, that is for a stored level of 8 or less.
		if (upgrade_flag && currentinfo.getxpLevel() + 1 < 10) {
			popup.addActor(upgrade_btn);
			popup.addActor(coin_cost);
			popup.addActor(coin);
			popup.addActor(upgrade_label);
			// Red text marks an unaffordable price, but the label stays tappable.
			if (xpval_gold > gameinf.coin) {
				coin_cost.setColor(Color.RED);
				upgrade_label.setColor(Color.RED);
			}
		}

		// touchDown returns true so this listener also receives touchUp.
		card_info_cancel_button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (api != null)
					api.loadScene(1);
				popup.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Pop-in effect: the popup is centred at 10% scale and swings up to full size over 0.3
		// seconds.
		popup.setOrigin(Align.center);
		popup.setScale(0.1f);
		stage.addActor(popup);
		ScaleToAction action = new ScaleToAction();
		action.setDuration(0.3f);
		action.setInterpolation(Interpolation.swing);
		action.setScale(1);

		popup.addAction(action);

	}

	/**
	 * position is the same 1-based card index that createInfoDialog expects.
	 */
	public void setUpgradeListener(Label upgrade_label, final int position) {

		upgrade_label.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Visibility resets on press; returning true makes the stage deliver touchUp,
				// which plays the tap sound and opens the dialog in upgrade mode.
				resetCardsVisibility();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Log.log("info :" + position);
				util.playSFX(soundasset.tap, db);
				createInfoDialog(position, true);
			}

		});

	}


public void setChangeListener(final Label label, final SlotInfo slot){
	label.addListener(new InputListener(){
		@Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
		@Override
	    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(scroll_changeCard!=null){
				// removeActor is queued as an action, so the old pane is detached on the next act,
				// not at once.
				scroll_changeCard.addAction(Actions.removeActor());
			}			
			// The list is hidden while the groups slide and is shown again by the delayed task.
			container_change_card.setVisible(false);
			changeCard.setVisible(true);				
			
			MoveToAction xaction = new MoveToAction();
			// Each target lowers a group by the panel height less one button background, e.g. Y
			// 800, changeCard height 600, btn_bg height 100 gives a target of 300.
			xaction.setPosition(0, deck_group.getY()-changeCard.getHeight()+gtexture.btn_bg.getHeight());
			xaction.setDuration(0.3f);
			
			MoveToAction yaction = new MoveToAction();
			yaction.setPosition(0, parent_group.getY()-changeCard.getHeight()+gtexture.btn_bg.getHeight());
			yaction.setDuration(0.3f);
		
			MoveToAction t_caction = new MoveToAction();
			t_caction.setPosition(0,changeCard.getY()-gtexture.title_bg.getHeight());
			t_caction.setDuration(0.3f);	
		
			// The slide and the delayed reveal run only when updateChangeCardList accepts this
			// slot; otherwise the panel stays visible with its list hidden.
			if(updateChangeCardList(slot.getPos_slot())){			
				deck_group.addAction(xaction);
				parent_group.addAction(yaction);		
				changeCard.addAction(t_caction);
				
				// The 0.4 s delay outlasts the 0.3 s moves, so the list appears only after the
				// groups stop; postRunnable runs the body on the application loop.
				Timer.schedule(new Timer.Task(){
				    @Override
				    public void run() {
				    	Gdx.app.postRunnable(new Runnable(){
				    		@Override
				    		public void run() {
				    			util.playSFX(soundasset.changecardprompt, db);
				    			switching_start=true;
				    			deckclicked = slot.getPos_slot();
				    			container_change_card.setVisible(true);
				    			// Scrolls to a Y equal to the two groups' combined height so the
				    			// change list comes into view.
				    			scroll.scrollTo(0, deck_group.getHeight()+parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
				    		}
				    	});				        
				    }	    
				},0.4f);
			}			
		};
	});
}

private void resetCardsVisibility(){
	for(int j=0;j<gtexture.card.length;j++){
		// getZIndex returns -1 for an actor with no parent, so detached groups are skipped and not
		// counted.
		if(group[j].getZIndex()!=-1){   
			// Z-index 10 marks the raised, selected card; its child named with the card index is
			// slid back to just above its progress bar.
			if(group[j].getZIndex()==10){
				SnapshotArray<Actor> children = group[j].getChildren();
				for(int k=0;k<children.size;k++){
					if(children.get(k).getName()!=null){
						if(children.get(k).getName().equals(String.valueOf(j))){  
							MoveToAction yaction = new MoveToAction();
							yaction.setPosition(0,progress_bg[j].getY()+arrowImage[j].getHeight());
							yaction.setDuration(0.2f);
							children.get(k).addAction(yaction);
							selected_bg[j].setVisible(false);
							ScaleToAction scale = new ScaleToAction();
							scale.setScale(1f);
							scale.setDuration(0.5f);
							scale.setInterpolation(Interpolation.swingOut);
							group[j].addAction(scale);
							// Only the first matching child is moved.
							break;
						}
					}
				}								
			}
			index++;
		}
	}										
}

public void setInputListener(final int position,Image group){

	// Only touchDown is handled; returning true marks the touch as handled by this image.
	group.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			return true;
		}
	});
}

private void setUpgradeCard(final InfantryInfo info,final InfantryInfo new_info,final long xpValue){
	
	// Cleared so the popup cannot be closed until the damage counter has finished.
	skip=false;
	final Texture imgtext;
	if(api!=null){
		// The popup calls loadScene(2) when it opens and loadScene(1) on every release of btn_bg.
		api.loadScene(2);
	}	
	
	final Group openCard = new Group();
	openCard.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	openCard.setName("cards_open");
	// XP needed at the new level, 10·2^level, e.g. level 3 gives 80; shown as "0/80" once the
	// count-down ends.
	double achievedXp = 10.0 * Math.pow(2, new_info.getxpLevel());
	
	Image bg = new Image(gtexture.menu_bg);
	bg.setPosition(0,0);
	bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	openCard.addActor(bg);
	
	Image btn_bg = new Image(gtexture.open_card_bg);
	btn_bg.setPosition(0, CAMERA_HEIGHT-gtexture.open_card_bg.getHeight());
	btn_bg.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
	openCard.addActor(btn_bg);
		
	// Textures are indexed by type minus one, so the type must be between 1 and card.length.
	imgtext=gtexture.card[info.getTypeofinfant()-1];
	final Image o_card = new Image(imgtext);
	// Y = (H + 2h)/2 = H/2 + h, e.g. H 1280 and h 200 put the card's bottom at 840, one card
	// height above centre.
	o_card.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2));
	o_card.setOrigin(Align.center);
	// Zero horizontal scale lets scale_cards grow the card to full width, a flip-in effect.
	o_card.setScale(0,1);
	
	Texture white_shine_card = gtexture.white_shine_card;
	final Image end_white_card  = new Image(white_shine_card);
	end_white_card.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2));
	end_white_card.setOrigin(Align.center);
	final Color color = end_white_card.getColor();
	// The white overlay starts fully transparent; the shine action later fades it to alpha 1 over
	// 1.5 s.
	end_white_card.setColor(color.r, color.g, color.b, 0f);
	
	//Add Base Progess Bar
	Image cards_progress = new Image(gtexture.cards_xp_base);
	// The bar sits 1.5 card heights above the card's bottom edge.
	cards_progress.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2 , (((CAMERA_HEIGHT+imgtext.getHeight()*2)/2))+imgtext.getHeight()*1.5f);
	cards_progress.setOrigin(Align.center);
	openCard.addActor(cards_progress);
	
	Image cards_fill = new Image(gtexture.blue_fill);
	cards_fill.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2)+imgtext.getHeight()*1.5f);
	cards_fill.setOrigin(Align.center);
	openCard.addActor(cards_fill);
	
	// Old-level XP, 10·2^level; the text starts full, e.g. level 2 gives "40/40".
	double gained_points = 10.0 * Math.pow(2, info.getxpLevel());		
	final Label xp_text = new Label((int)gained_points+"/"+ (int)gained_points, gtexture.btnstyle);
	xp_text.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, ((CAMERA_HEIGHT+imgtext.getHeight()*2)/2)+imgtext.getHeight()*1.5f);
	xp_text.setSize(gtexture.blue_fill.getWidth(),gtexture.blue_fill.getHeight());
	xp_text.setAlignment(Align.center);		
	openCard.addActor(xp_text);
	
	float health_0 = info.getStrength();
	float health_1 = new_info.getStrength();
	float damage_0 = info.getDamage();
	float damage_1 = new_info.getDamage();
	float radius_0 = info.getRadius();
	float radius_1 = new_info.getRadius();
	
	//Name of Card
	final Label label = new Label((util.getInfantName(info.getTypeofinfant()-1)).toString(), gtexture.stylebig);	
	label.setPosition((CAMERA_WIDTH-imgtext.getWidth())/2, cards_progress.getY()+cards_progress.getHeight()*2);
	label.setAlignment(Align.center);
	label.setSize(cards_fill.getWidth(), cards_fill.getHeight());		
	openCard.addActor(label);
	
	//Damage text
	final Label damageText_0 = new Label("Damage:",gtexture.btnstyle);
	// Stat labels start at x = CAMERA_WIDTH, just past the right edge, and startAnimating slides
	// them in to cardPos.
	damageText_0.setPosition(CAMERA_WIDTH,(CAMERA_HEIGHT-imgtext.getHeight())/2);	
	openCard.addActor(damageText_0);	
	
	//show old damage values 
	final Label damageText_old = new Label(damage_0+"      ",gtexture.stylebig);
	// Vertical gaps are scaled by aspectRatio (height over width), so the spacing follows the
	// screen shape.
	damageText_old.setPosition(CAMERA_WIDTH, (CAMERA_HEIGHT-imgtext.getHeight())/2-aspectRatio*(float)30);	
	openCard.addActor(damageText_old);	
	
	//Hp text
	final Label lvltext = new Label("Hitpoint:",gtexture.btnstyle);
	lvltext.setPosition(CAMERA_WIDTH,damageText_old.getY()-aspectRatio*(float)45);	
	openCard.addActor(lvltext);
	
	//show old hp values 
	final Label oldHpText = new Label(health_0+"      ",gtexture.stylebig);
	oldHpText.setPosition(CAMERA_WIDTH, lvltext.getY()-aspectRatio*(float)30);	
	openCard.addActor(oldHpText);
	
	//Radius text
	final Label attackRadius = new Label("Radius:",gtexture.style);
	attackRadius.setPosition(CAMERA_WIDTH,oldHpText.getY()-45*aspectRatio);	
	openCard.addActor(attackRadius);
	
	//show old radius values
	final Label oldAttackRadius = new Label(radius_0+"      ",gtexture.stylebig);
	oldAttackRadius.setPosition(CAMERA_WIDTH, attackRadius.getY()-aspectRatio*(float)30);	
	openCard.addActor(oldAttackRadius);
	
	//increase in damage
	final Label added_damage_text = new Label("   +"+(damage_1 - damage_0),gtexture.stylebig);
	// Each gain label shares its Y with the old-value label; its X is set from that label's final
	// text length.
	added_damage_text.setPosition(CAMERA_WIDTH, (CAMERA_HEIGHT-imgtext.getHeight())/2-aspectRatio*(float)30);
	added_damage_text.setColor(0.48f, 0.98f, 0f, 1f);	
	openCard.addActor(added_damage_text);
	
	//increase in hp
	final Label added_hp_text = new Label("   +"+(health_1 - health_0),gtexture.stylebig);
	added_hp_text.setPosition(CAMERA_WIDTH, lvltext.getY()-aspectRatio*(float)30);
	added_hp_text.setColor(0.48f, 0.98f, 0f, 1f);	
	openCard.addActor(added_hp_text);
	
	// All stat labels stay hidden until the XP count-down completes.
	damageText_0.setVisible(false);
	lvltext.setVisible(false);
	attackRadius.setVisible(false);
	damageText_old.setVisible(false);
	oldHpText.setVisible(false);
	oldAttackRadius.setVisible(false);
	added_damage_text.setVisible(false);
	added_hp_text.setVisible(false);
	
	//scale of cards bar
	final ScaleToAction scale_progress_bar  = new ScaleToAction();
	scale_progress_bar.setScale(1.5f);
	scale_progress_bar.setDuration(1.2f);
	scale_progress_bar.setInterpolation(Interpolation.bounce);
	cards_progress.addAction(scale_progress_bar);
		
	//scale of blue bar
	final ScaleToAction scale_blue_bar  = new ScaleToAction();
	scale_blue_bar.setScale(1.5f);
	scale_blue_bar.setDuration(1.2f);
	scale_blue_bar.setInterpolation(Interpolation.bounce);
	cards_fill.addAction(scale_blue_bar);	
	
	//scale label
	final ScaleToAction scale_xp_text  = new ScaleToAction();
	scale_xp_text.setScale(1.5f);
	scale_xp_text.setDuration(1.2f);
	scale_xp_text.setInterpolation(Interpolation.bounce);
	xp_text.addAction(scale_xp_text);
	
	//scale the card back to its normal size
	final ScaleToAction scale_cards  = new ScaleToAction();
	scale_cards.setScale(1f, 1f);
	scale_cards.setDuration(0.5f);
	scale_cards.setInterpolation(Interpolation.swing);	
	o_card.addAction(scale_cards);		
	// Added after the progress bar and before end_white_card, so the card draws above the bar and
	// the white shine draws over the card.
	openCard.addActor(o_card);	

	//white shade on card
	openCard.addActor(end_white_card);	
	
	//Level text
	final Label xpLevel = new Label("Level:"+(info.getxpLevel()+1),gtexture.btnstyle);
	xpLevel.setPosition(o_card.getX(),o_card.getY()+5*aspectRatio);	
	xpLevel.setAlignment(Align.center);
	xpLevel.setSize(o_card.getWidth(), cards_progress.getHeight());		
	openCard.addActor(xpLevel);
			
	//white shine on card
	final AlphaAction shine  = new AlphaAction();
	shine.setAlpha(1.0f);
	shine.setDuration(1.5f);		
	
	// Pulses the card to 1.15 and back over 0.4 s; it runs once, when the count-down ends.
	final SequenceAction seq  = new SequenceAction();
	final ScaleToAction scale_increase  = new ScaleToAction();
	scale_increase.setScale(1.15f);
	scale_increase.setDuration(0.2f);
	scale_increase.setInterpolation(Interpolation.swing);
	final ScaleToAction scale_decrease  = new ScaleToAction();
	scale_decrease.setScale(1f);
	scale_decrease.setDuration(0.2f);
	scale_decrease.setInterpolation(Interpolation.swing);
	seq.addAction(scale_increase);
	seq.addAction(scale_decrease);		
	
			
	// Starts after 1.5 s and repeats every 1.5/gained_points s, so the count-down lasts about 1.5
	// s at any level, e.g. 40 points ticks every 0.0375 s.
	Timer.schedule(new Timer.Task(){  
		final Image imgshine  = end_white_card;
		final Image progress = cards_fill;//how much progress we have!!
		final Image progressbg = cards_progress;
		final Image card = o_card;
		final Label xptext = xp_text;
		final Label cardlevel = xpLevel;
		private int lvl = (int)gained_points;
		// Each tick removes this from the bar's scaleX, starting from 1.5 after the 1.2 s scale
		// action, so after gained_points ticks the scale reaches zero.
		private float div = (float)(1.5/gained_points);
	    @Override
	    public void run() {
	    	// The shine is attached only on the first tick, while the overlay has no actions.
	    	if(imgshine.getActions().size==0){ 
	    		imgshine.addAction(shine);
	    	}		                    
            if(lvl!=0){//count down the remaining points
            	// Origin 8 is Align.left, so the bar shrinks toward its left edge.
            	progress.setOrigin(8);     		
            	xptext.setText(--lvl+"/"+(int)gained_points);
            	// Scaling the base by 1.5 about its centre pushes its left edge out by a quarter
            	// of its width; this shift lines the fill up with it.
            	progress.setX(progressbg.getX()-progressbg.getWidth()*0.25f);
            	progress.setScale(progress.getScaleX()-div,1.5f);
            	util.playSFX(soundasset.count_card,db);
            }else{
            	// Count reached zero: show the new level, reset the text to the new requirement,
            	// hide the shine, pulse the card and start the stat counters.
            	cardlevel.setText("Level:"+(new_info.getxpLevel()+1));		            	
            	xptext.setText("0/"+(int)achievedXp);
            	imgshine.setVisible(false);
            	card.addAction(seq);
            	startAnimating(damageText_old,oldHpText,oldAttackRadius,
            			damageText_0,lvltext,attackRadius,health_0,health_1,damage_0,
            			damage_1,radius_0,radius_1,(CAMERA_WIDTH-imgtext.getWidth())/2,
            			added_damage_text,added_hp_text);
            	gtexture.effect.start();            	
            	cancel();	     
            }
	    }
	},1.5f,(float)(1.5/gained_points));
	
	// The effect is centred on the card here, before the task that starts it first fires.
	gtexture.effect.setPosition(o_card.getX()+o_card.getWidth()/2,o_card.getY()+o_card.getHeight()/2);
	util.playSFX(soundasset.card_upgrade, db);		
	btn_bg.addListener(new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			return true;
		}
		@Override
	    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			// The popup closes and the XP is added only once the damage count has finished;
			// earlier releases just call loadScene(1).
			if(skip){
				skip=false;
				openCard.addAction(Actions.removeActor());
				addProgressBy((int)xpValue);
			}
			if(api!=null){
				api.loadScene(1);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	stage.addActor(openCard);	
}

//d1 = old damage value, h1 = old hp value, r_0 = old radius value
private void startAnimating(final Label d1,final Label h1,final Label r_0,final Label dmgText,final Label hpText,final Label attackText,
		float health_0,float health_1,float damage_0,float damage_1,float radius_0,float radius_1,final float cardPos,
		final Label increase_damage,final Label increase_hp){
	
	// The counters step by one unit per tick, so these differences set the tick counts.
	final float diffhp = (health_1 - health_0);
	final float diffdamage = ((damage_1 - damage_0));
	final MoveToAction newValue = new MoveToAction();
	newValue.setDuration(0.3f);
	newValue.setPosition(cardPos, dmgText.getY());
	newValue.setInterpolation(Interpolation.bounce);
	// The "Damage:" caption slides in at once; the other captions follow as each counter finishes.
	dmgText.addAction(newValue);
	dmgText.setVisible(true);
	float speed = 0.9f;
	
	final MoveToAction movetotext_damage = new MoveToAction();
	movetotext_damage.setDuration(0.2f);
	movetotext_damage.setPosition(cardPos, d1.getY());
	movetotext_damage.setInterpolation(Interpolation.bounce);
	
	final MoveToAction movetotext_1 = new MoveToAction();
	movetotext_1.setDuration(0.2f);
	movetotext_1.setPosition(cardPos, hpText.getY());
	movetotext_1.setInterpolation(Interpolation.bounce);
	
	final MoveToAction movetotext_hp = new MoveToAction();
	movetotext_hp.setDuration(0.2f);
	movetotext_hp.setPosition(cardPos, h1.getY());
	movetotext_hp.setInterpolation(Interpolation.bounce);
	
	// Sets how often a tick plays a sound: every 8th unit for gains up to 100, 9th up to 200, 20th
	// up to 400, otherwise 50th; e.g. a gain of 120 sounds at 117, 108 and so on.
	int divide_incr = 50;		
	if(diffdamage<=100){
		divide_incr = 8;
	}else if(diffdamage>100&&diffdamage<=200){
		divide_incr = 9;
	}else if(diffdamage>200&&diffdamage<=400){
		divide_incr = 20;
	}else if(diffdamage>400){
		if(diffdamage<800){
		}
	}
	
	final int divisible = divide_incr;
	// Starts at 0.5 s with an interval of 0.9/diffdamage, so counting takes about 0.9 s; the first
	// tick only reveals and slides in the old value.
	Timer.schedule(new Timer.Task(){
		float incr = diffdamage;
		float newval = damage_0;
		@Override
		public void run(){
			if(!d1.isVisible()){
				d1.addAction(movetotext_damage);		    			
				d1.setVisible(true);
			}else if(incr!=0){
				d1.setText(""+(newval+=1));
				if((incr % divisible == 0)&&(incr!=0)){
					util.playSFX(soundasset.count_card, db);
				}
				incr-=1;
			}else{
				d1.setText(newval+" ");
				// Places the gain label after the text, allowing 15·aspectRatio per character.
				increase_damage.setX(d1.getX()+d1.getText().length*15*aspectRatio);
				increase_damage.setVisible(true);
				hpText.setVisible(true);
				hpText.addAction(movetotext_1);
				// Set here, so the popup can close once damage has finished even if the hitpoint
				// counter is still running.
				skip=true;
				cancel();
			}
		}
	},0.5f,speed/diffdamage);
	
	int divide_incr_d=50;		
	if(diffhp<=100){
		divide_incr_d = 8;
	}else if(diffhp>100&&diffhp<=200){
		divide_incr_d = 9;
	}else if(diffhp>200&&diffhp<=400){
		divide_incr_d = 20;
	}else if(diffhp>400){
		if(diffhp<800){
		}
	}
	
	final int divisible_d = divide_incr_d;
	// Independent hitpoint counter with the same pattern, starting at 2 s; it reveals only its own
	// gain label when done.
	Timer.schedule(new Timer.Task(){
		float incr = diffhp;
		float newval = health_0;
		@Override
		public void run(){
			if(!h1.isVisible()){
				h1.addAction(movetotext_hp);		    			
				h1.setVisible(true);
			}else if(incr!=0){
				h1.setText(""+(newval+=1));
				if((incr % divisible_d == 0)&&(incr!=0)){
					util.playSFX(soundasset.count_card, db);
				}
				incr-=1;
			}else{
				h1.setText(newval+" ");
				increase_hp.setX(h1.getX()+h1.getText().length*15*aspectRatio);
				increase_hp.setVisible(true);
				cancel();
			}
		}
	},2f,speed/diffhp);
}

    // Builds the deck card slots with their buttons, touch handling and the scrollable screen container
    private void CreateDeckCard() {
        // Per-slot actor arrays, sized for the four slots of the 2x2 grid. They are local, so only
        // the actors added to the slot groups outlive this call.
        Image[] txt_card_xp_base = new Image[4];
        Image[] cards = new Image[4];
        Image[] btn_glow = new Image[4];
        Image[] green_arrows = new Image[4];
        Image[] level_info_arrows = new Image[4];
        Label[] actionButtonText = new Label[4];
        Label[] card_xp_text = new Label[4];
        Image[] btnbg_base = new Image[4];
        Label[] card_level_text = new Label[4];
        Image[] xp_progress = new Image[4];
        Image[] card_lite_progress = new Image[4];
        Image[] changeBtnBg = new Image[4];
        Label[] changeCardBtn = new Label[4];

        // Height is the title strip, plus two rows each made of a card and an arrow strip, plus 15
        // * aspectRatio of gaps. The row offsets below use 5 for the bottom row and 10 for the top
        // row.
        float deck_height = gtexture.title_bg.getHeight() +
                2 * gtexture.card[0].getHeight() + 2 * gtexture.green_arrow.getHeight() + 15 * aspectRatio;


        int width = CAMERA_WIDTH;
        int height = CAMERA_WIDTH;
        float panel_y = gtexture.card[0].getWidth()+title_rect.getY();
        deck_group.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, deck_height);

        Image deck_title = new Image(gtexture.deck_cards_title);
        // Centres the title vertically inside the title strip at the top of deck_group. With
        // deck_height 1000, a strip of 100 and a title of 60: (100-60)/2 + 1000 - 100 = 920.
        deck_title.setPosition((CAMERA_WIDTH-deck_title.getWidth())/2, (gtexture.title_bg.getHeight()-
                deck_title.getHeight())/2+deck_height-gtexture.title_bg.getHeight());

        Image deck_title_bg = new Image(gtexture.title_bg);
        deck_title_bg.setPosition(0,deck_height-gtexture.title_bg.getHeight());
        // The background is added before the title so the title draws over it.
        deck_group.addActor(deck_title_bg);
        deck_group.addActor(deck_title);

        int slotpos = 0;
        // Half the extra width of the highlight over a card. The highlight is shifted left by this
        // much so it sits centred behind the card.
        float padite = (gtexture.selected_card_bg.getWidth()-gtexture.card[0].getWidth()) / 2;
        // i picks the column (0 left, 1 right) and j counts down so each column's top row comes
        // first. slotpos 0 is top-left, 1 bottom-left, 2 top-right and 3 bottom-right.
        for(int i = 0; i < 2; i++) {
            for (int j = 1; j >= 0; j--) {
                // Stays 0 for a locked slot. It is only used as card[characterindex - 1] inside
                // the occupied branch, so it is never used there while 0.
                int characterindex = 0;
                    if(slotAvailable[slotpos].getSlot_infan() > 0)
                        characterindex = slotAvailable[slotpos].getSlot_infan();
                float cardpad = 60 * aspectRatio;
                group_[slotpos] = new Group();
                // Diagnostic only; the logged value plays no part in the layout.
                Log.log("x of deck :" +(cardpad - (((CAMERA_WIDTH
                -cardpad)-gtexture.card[0].getWidth()))*i));
                // The right column is placed so its margin equals cardpad. With width 720, cardpad
                // 60 and card 200: 60 + (720 - 120 - 200) = 460, ending at 660. Row y is j card
                // heights, plus j arrow strips, plus (j+1)*5*aspectRatio.
                group_[slotpos].setPosition(cardpad + (i * (CAMERA_WIDTH-2*cardpad
                        -gtexture.card[0].getWidth())) , j * gtexture.card[0].getHeight()
                        + (j+1) * 5 * aspectRatio + j*gtexture.green_arrow.getHeight());
                // The size covers the card plus the arrow strip. It sets the hit area and the
                // centre used by the selection scale.
                group_[slotpos].setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight()
                        + gtexture.blue_arrow.getHeight());
                group_[slotpos].setName("deck_slot"+slotpos);
                // Holds the two buttons. It starts hidden behind the card and is slid down when
                // the slot is selected, so it is final for the touch listener.
                final Group slotGroup = new Group();
                if(slotAvailable[slotpos].getSlot_infan() > 0) {

                    // Character info is keyed as "infant" followed by the slot's character number,
                    // and the result is cast to InfantryInfo.
                    String slot_infantile = "infant" + String.valueOf
                            (slotAvailable[slotpos].getSlot_infan());
                    InfantryInfo info = (InfantryInfo) chInfo.getInfoMap().get
                            (slot_infantile);


                    // Card textures are zero-based, so character n uses card[n - 1].
                    cards[slotpos] = new Image(gtexture.card[characterindex - 1]);
                    // Glow colour follows the column: green on the left, blue on the right.
                    if(i == 0)
                        btn_glow[slotpos] = new Image(gtexture.green_glow);
                    else if( i == 1)
                        btn_glow[slotpos] = new Image(gtexture.blue_glow);
                    else if( i == 2)
                        btn_glow[slotpos] = new Image(gtexture.pink_glow);

                    txt_card_xp_base[slotpos] = new Image(gtexture.cards_xp_base);
                    // XP needed for the next level doubles each level: level 0 needs 10, level 2
                    // needs 40.
                    double maxXp  = 10 * Math.pow(2,info.getxpLevel());
                    // Info mode applies when no XP is pending and the card is below the cap. It
                    // shows a blue arrow, blue fill and a hidden shine. Any pending XP, or a card
                    // exactly at the cap, gives Upgrade mode instead. The same test chooses the
                    // listener further down, so the label and the action always agree.
                    if(info.available_xp == 0 && info.getXP() != maxXp) {

                        green_arrows[slotpos] = new Image(gtexture.blue_arrow);
                        actionButtonText[slotpos] = new Label("Info", gtexture.btnstyle);
                        xp_progress[slotpos] = new Image(gtexture.blue_fill);
                        card_lite_progress[slotpos] = new Image(gtexture.shine);
                        card_lite_progress[slotpos].setVisible(false);

                    }
                    else {
                        green_arrows[slotpos] = new Image(gtexture.green_arrow);
                        actionButtonText[slotpos] = new Label("Upgrade", gtexture.btnstyle);
                        xp_progress[slotpos] = new Image(gtexture.green_fill);
                        card_lite_progress[slotpos] = new Image(gtexture.shine);
                        card_lite_progress[slotpos].setVisible(true);
                        // In upgrade mode the arrow pulses from 1.0 to 1.1 and back, 0.7 s each
                        // way with sine easing, repeating forever.
                        ScaleToAction action = new ScaleToAction();
                        action.setDuration(0.7f);
                        action.setInterpolation(Interpolation.sine);
                        action.setScale(1.1f);

                        ScaleToAction action1 = new ScaleToAction();
                        action1.setScale(1.00f);
                        action1.setInterpolation(Interpolation.sine);
                        action1.setDuration(0.7f);

                        SequenceAction sequenceAction = new SequenceAction(action, action1);

                        RepeatAction repeatAction = new RepeatAction();
                        repeatAction.setAction(sequenceAction);
                        repeatAction.setCount(RepeatAction.FOREVER);
                        green_arrows[slotpos].addAction(repeatAction);
                    }
                    // The label counts pending XP but the bar does not. For example, with XP 15,
                    // pending 10 and level 1 (max 20), the label reads "25/20" and the bar is
                    // scaled to 0.75.
                    int XP_ = info.getXP() + info.getAvailableXp();
                    int card_xp = info.getXP();
                    xp_progress[slotpos].setScaleY(1);
                    // The int XP is divided by the double maxXp, so this is a real fraction: 0 to
                    // 1 while XP is within the cap.
                    float scale_xp  = (float)(card_xp/maxXp);
                    xp_progress[slotpos].setScaleX(scale_xp);
                    card_xp_text[slotpos] = new Label( XP_+"/"+(int)maxXp, gtexture.style);
                    // Levels are stored from zero and shown from one.
                    card_level_text[slotpos] = new Label("LEVEL "+(info.getxpLevel()+1), gtexture.style);
                    level_info_arrows[slotpos] = new Image(gtexture.card_level_info);
                    // The highlight is placed at a negative y so it reaches down behind the
                    // lowered buttons. It stays hidden until the slot is selected. The array must
                    // hold at least four entries.
                    selected_card_base_deck[slotpos] = new Image(gtexture.selected_card_bg);
                    selected_card_base_deck[slotpos].setPosition(-padite,-(gtexture.btn_bg.getHeight()*2-gtexture.green_arrow.getHeight()/2));
                    selected_card_base_deck[slotpos].setVisible(false);
                    btnbg_base[slotpos] = new Image(gtexture.btn_bg);


                    // The bar, the XP base and the XP text all start at half the arrow width, so
                    // they begin at the arrow's middle.
                    xp_progress[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);
                    // This reads the XP base's y before that base is positioned below. A new Image
                    // starts at y 0 and the base is later put at y 0 as well, so the shine is
                    // still centred on the strip.
                    card_lite_progress[slotpos].setPosition(
                            green_arrows[slotpos].getWidth() / 2 - card_lite_progress[slotpos].getWidth() * 0.2f,
                            txt_card_xp_base[slotpos].getY() + (txt_card_xp_base[slotpos].getHeight() -
                            card_lite_progress[slotpos].getHeight()) / 2);

                    txt_card_xp_base[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);

                    // Shine loop, first phase: slide right by 0.78 of the bar width over 1.2 s
                    // while fading to half alpha. The target is fixed from the positions at build
                    // time.
                    MoveToAction actionSliderNext = new MoveToAction();
                    actionSliderNext.setPosition(card_lite_progress[slotpos].getX() + xp_progress[slotpos].getWidth() * 0.78f, card_lite_progress[slotpos].getY());
                    actionSliderNext.setDuration(1.2f);
                    actionSliderNext.setInterpolation(Interpolation.sine);
                    AlphaAction fadeFirstAction = new AlphaAction();
                    fadeFirstAction.setAlpha(0.5f);
                    fadeFirstAction.setInterpolation(Interpolation.fade);
                    fadeFirstAction.setDuration(0.1f);
                    ParallelAction firstPhase = new ParallelAction();
                    firstPhase.addAction(actionSliderNext);
                    firstPhase.addAction(fadeFirstAction);
                    // Second phase: vanish almost at once while moving back with circle easing
                    // over 0.4 s. The next cycle's first fade brings it back to half alpha.
                    AlphaAction andFadeAction = new AlphaAction();
                    andFadeAction.setAlpha(0.0f);
                    andFadeAction.setDuration(0.01f);
                    andFadeAction.setInterpolation(Interpolation.fade);

                    MoveToAction nextMove = new MoveToAction();
                    nextMove.setInterpolation(Interpolation.circle);
                    nextMove.setPosition(card_lite_progress[slotpos].getX() - this.card_lite_progress[i].getWidth() * 0.2f, card_lite_progress[slotpos].getY());
                    nextMove.setDuration(0.4f);

                    ParallelAction secondPhase = new ParallelAction();
                    secondPhase.addAction(nextMove);
                    secondPhase.addAction(andFadeAction);

                    SequenceAction sequenceAction5 = new SequenceAction(firstPhase, secondPhase);

                    RepeatAction action_repeat = new RepeatAction();
                    action_repeat.setAction(sequenceAction5);
                    action_repeat.setCount(RepeatAction.FOREVER);
                    card_lite_progress[slotpos].addAction(action_repeat);

                    // The XP text takes the XP base's size and position, so centre alignment puts
                    // it in the middle of the strip.
                    card_xp_text[slotpos].setSize(txt_card_xp_base[slotpos].getWidth(), txt_card_xp_base[slotpos].getHeight());
                    card_xp_text[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);
                    card_xp_text[slotpos].setAlignment(Align.center);
                    // The card sits directly above the XP strip.
                    cards[slotpos].setPosition(0, gtexture.cards_xp_base.getHeight());
                    // Centres the glow on the card by offsetting it by half the size difference.
                    // The green glow's size is used whichever colour was chosen.
                    btn_glow[slotpos].setPosition(-(gtexture.green_glow.getWidth() -
                            gtexture.card[0].getWidth()) / 2, gtexture.cards_xp_base.getHeight()
                            - (gtexture.green_glow.getHeight()-gtexture.card[0].getHeight())/2);
                    // The level badge is inset 5 * aspectRatio from the card's bottom-left corner.
                    level_info_arrows[slotpos].setPosition(cards[slotpos].getX() + 5*aspectRatio,
                            cards[slotpos].getY() + 5*aspectRatio);
                    green_arrows[slotpos].setPosition(0, -green_arrows[slotpos].getHeight() * 0.1f);
                    card_level_text[slotpos].setSize(level_info_arrows[slotpos].getWidth(),
                            level_info_arrows[slotpos].getHeight());
                    card_level_text[slotpos].setPosition(level_info_arrows[slotpos].getX(),
                            level_info_arrows[slotpos].getY());
                    card_level_text[slotpos].setAlignment(Align.center);
                    // Horizontal offset that centres the button label within the card width.
                    float pad = (gtexture.card[0].getWidth() - btnbg_base[slotpos].getWidth()) / 2;
                    // With the XP base at y 0, the action button sits at arrow height plus one
                    // button height, and the change button sits at arrow height. Both are covered
                    // by the card until slotGroup moves down by two button heights, which leaves
                    // them at arrow height minus one and minus two button heights.
                    btnbg_base[slotpos].setPosition(0, txt_card_xp_base[slotpos].getY() +
                            green_arrows[slotpos].getHeight() + gtexture.btn_bg.getHeight());

                    actionButtonText[slotpos].setWidth(btnbg_base[slotpos].getWidth());
                    actionButtonText[slotpos].setHeight(btnbg_base[slotpos].getHeight());
                    actionButtonText[slotpos].setPosition(pad, btnbg_base[slotpos].getY());
                    actionButtonText[slotpos].setAlignment(Align.center);
                    changeBtnBg[slotpos] = new Image(gtexture.btn_bg);
                    changeBtnBg[slotpos].setPosition(0, txt_card_xp_base[slotpos].getY() +
                            green_arrows[slotpos].getHeight());
                    changeCardBtn[slotpos] = new Label("Change", gtexture.btnstyle);
                    changeCardBtn[slotpos].setWidth(changeBtnBg[slotpos].getWidth());
                    changeCardBtn[slotpos].setHeight(changeBtnBg[slotpos].getHeight());
                    changeCardBtn[slotpos].setY(changeBtnBg[slotpos].getY());
                    changeCardBtn[slotpos].setAlignment(Align.center);

                    // The change button receives the whole SlotInfo, while the upgrade and info
                    // listeners receive only the character number.
                    setChangeListener(changeCardBtn[slotpos],slotAvailable[slotpos]);

                    // Same mode test as the visuals above, so Upgrade and Info labels are wired to
                    // matching actions.
                    if (info.available_xp > 0 || info.getXP() == maxXp) {
                         setUpgradeListener(actionButtonText[slotpos],slotAvailable[slotpos].getSlot_infan());
                    } else {
                        setInfoListener(actionButtonText[slotpos],slotAvailable[slotpos].getSlot_infan());
                    }
                    // Names are built from the slot index so each part of a slot can be told apart
                    // by name.
                    cards[slotpos].setName("deck_slot_card"+slotpos);
                    btn_glow[slotpos].setName("deck_slot_glow"+slotpos);
                    green_arrows[slotpos].setName("deck_slot_arrow"+slotpos);
                    actionButtonText[slotpos].setName("deck_slot_button_text"+slotpos);
                    xp_progress[slotpos].setName("deck_slot_progress"+slotpos);
                    card_xp_text[slotpos].setName("deck_slot_xp_text"+slotpos);
                    card_level_text[slotpos].setName("deck_slot_level_text"+slotpos);
                    card_lite_progress[slotpos].setName("deck_slot_lite"+slotpos);



                    // Backgrounds are added before their labels so the text draws on top.
                    slotGroup.addActor(btnbg_base[slotpos]);
                    slotGroup.addActor(changeBtnBg[slotpos]);
                    slotGroup.addActor(actionButtonText[slotpos]);
                    slotGroup.addActor(changeCardBtn[slotpos]);
                    slotGroup.setName(""+slotpos);
                    slotGroup.setZIndex(0);
                    // A centred origin makes the 1.04 selection scale grow evenly around the slot.
                    group_[slotpos].setOrigin(Align.center);
                    // A final copy of slotpos, because the listener runs after the loop has moved
                    // on.
                    final int point = slotpos;
                    group_[slotpos].addListener(new InputListener() {
                        // Holds the touch-down x, then is reused to hold the absolute horizontal
                        // distance on touch-up.
                        float myx = 0;
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            myx = x;
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                            // Absolute difference: down at 100 and up at 130 gives 30, which is
                            // below 60 and so counts as a tap.
                            if(myx - x < 0) myx = -(myx-x);
                            else    myx -= x;
                            // only a tap (small horizontal movement) selects the slot
                            if(!(myx < 60)) {
                                return;
                            }

                            // These resets and the sound happen before the switching check, so
                            // even in switching mode a tap clears selections and is heard.
                            resetPowerUpVisibility(powercardtable);
                            resetDeckVisibility();
                            util.playSFX(soundasset.tap,db);

                            if(switching_start)
                                return;
                            // Selecting a new slot slides its buttons down by two button heights
                            // over 0.3 s, raises it above the other slots, shows the highlight and
                            // scales it to 1.04 with swingOut. Tapping the selected slot again
                            // only scales it back and clears both indices; this branch does not
                            // move slotGroup back or hide the highlight.
                            if(deckclicked != point) {
                                deckclicked = point;
                                MoveToAction action = new MoveToAction();
                                action.setPosition(0, -(2*(gtexture.btn_bg.getHeight())));
                                action.setDuration(0.3f);
                                // A z-index of 20 keeps the raised slot and its lowered buttons
                                // above neighbouring slots they may overlap.
                                group_[point].setZIndex(20);
                                slotGroup.addAction(action);
                                selected_card_base_deck[point].setVisible(true);
                                ScaleToAction action1 = new ScaleToAction();
                                action1.setScale(1.04f);
                                action1.setDuration(0.5f);
                                action1.setInterpolation(Interpolation.swingOut);
                                group_[point].addAction(action1);
                            }
                            else{
                                ScaleToAction action1 = new ScaleToAction();
                                action1.setScale(1.00f);
                                action1.setDuration(0.5f);
                                action1.setInterpolation(Interpolation.swingOut);
                                group_[point].addAction(action1);
                                position_clicked = -1;
                                deckclicked = -1;
                            }
                        }
                    });
                }

                // A locked slot gets only the lock image and no touch listener, so it cannot be
                // selected.
                if(slotAvailable[slotpos].getSlot_infan() == 0) {
                    Image lock = new Image(gtexture.locked_deck);
                    lock.setPosition(0 , gtexture.cards_xp_base.getHeight());
                    group_[slotpos].addActor(lock);
                }
                else {
                    // Add order is draw order. Highlight, XP strip, bar, shine, arrow and XP text
                    // come first, then the buttons, which the glow and card that follow cover. The
                    // level badge and its text draw last.
                    group_[slotpos].addActor(selected_card_base_deck[slotpos]);
                    group_[slotpos].addActor(txt_card_xp_base[slotpos]);
                    group_[slotpos].addActor(xp_progress[slotpos]);
                    group_[slotpos].addActor(card_lite_progress[slotpos]);
                    group_[slotpos].addActor(green_arrows[slotpos]);
                    group_[slotpos].addActor(card_xp_text[slotpos]);
                    group_[slotpos].addActor(slotGroup);
                    group_[slotpos].addActor(btn_glow[slotpos]);
                    group_[slotpos].addActor(cards[slotpos]);
                    group_[slotpos].addActor(level_info_arrows[slotpos]);
                    group_[slotpos].addActor(card_level_text[slotpos]);

                }
                deck_group.addActor(group_[slotpos]);

                slotpos++;
            }
        }
        // touchDown returns true so this group also receives the touch-up. Any touch released
        // inside the deck therefore resets card visibility and, while switching, ends switching
        // mode.
        deck_group.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                resetCardsVisibility();
                if(switching_start) {
                    switching_start = false;
                    // Scrolls the pane to a region whose y is the deck height plus the parent
                    // group height, in the content's coordinates.
                    scroll.scrollTo(0,deck_group.getHeight() + parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
                    resetChangeCardPosition();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        width = CAMERA_WIDTH;
        height = CAMERA_HEIGHT;
        float bottomheight = gtexture.bottom_base.getHeight();

        float pos = height - gtexture.title_bg.getHeight() -
        gtexture.square1.getHeight() - bottomheight;
        container = new Table(); //Table holding the scroll pane
        // The container fills the screen above the bottom strip, and the pane below has the same
        // bounds.
        container.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT - gtexture.bottom_base.getHeight());
        int cardpadd = (width - gtexture.card[0].getWidth()*4)/3;
        screen1container = new Table(); //Scrolled content: deck, parent group and power-up cards
        scroll = new ScrollPane(screen1container);
        // Horizontal scrolling and the pane's own flick scrolling are turned off. Vertical
        // movement is driven by the drag listener on container.
        scroll.setScrollingDisabled(true, false);
        scroll.setFlickScroll(false);
        scroll.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, CAMERA_HEIGHT - gtexture.bottom_base.getHeight());
        // Content stacks from the top: the deck, then parent_group, then the power-up cards, each
        // in its own row.
        screen1container.add(deck_group);
        screen1container.row();
        screen1container.add(parent_group);
        screen1container.row();
        final Group powerCards = setPowerUpCards();
        screen1container.add(powerCards);
        screen1container.row();
        deck_group.setZIndex(4);
        Log.log( parent_group.getZIndex()+":zindex:"+deck_group.getZIndex());
        screen1container.align(Align.top);
        container.add(scroll).expandY().fill().colspan(1);
        container.row().space(0).padBottom(0);
        SnapshotArray<Actor> actors = ((Table)scroll.getChildren().get(0)).getChildren();
        int size = actors.size;
        double rows = Math.ceil((double)size/4.0);
        float rowheight = actors.get(0).getHeight();
        float scrollsize = scroll.getHeight();

        float totaldistance = (float)(rows*(rowheight)-scrollsize);
        // The full content height of the three stacked sections. The drag listener uses it to turn
        // the pane's top-based scrollY into a bottom-based target.
        final float totalheight = deck_group.getHeight()+parent_group.getHeight()+powerCards.getHeight();


        // Drag scrolls the content manually; a long upward swipe plays a sound
        container.addListener(new InputListener(){
            float intialtouchX,intialtouchY;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch starts out counted as a possible tap. The drag clears this once the
                // finger moves more than 5 on both axes.
                touch_intialize_card = true;
                touchX2 = y;
                intialtouchX = x;
                intialtouchY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Ties count as vertical, so touchmomentY is true whenever vertical movement is at
                // least the horizontal.
                float X = x - intialtouchX;
                float Y = y - intialtouchY;
                if(X < 0) X = -X;
                if(Y < 0) Y = -Y;
                if(X <= Y) touchmomentY = true;
                else touchmomentY = false;

                // Current view bottom is totalheight - paneHeight - scrollY, and twice the
                // finger's step is subtracted from it. With total 2000, pane 1200 and scrollY 300,
                // that gives 500; a 10-unit upward move asks for 480, so content moves at double
                // finger speed.
                scroll.scrollTo(0, (totalheight - scroll.getHeight()) - scroll.getScrollY()
                        - 2 * (y - touchX2), scroll.getWidth(), scroll.getHeight());
                if(X > 5  && Y > 5) touch_intialize_card = false;
                else touch_intialize_card = true;
                // Stored after scrolling so the next drag event uses only the new step.
                touchX2 = y;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                float X = x - intialtouchX;
                float Y = y - intialtouchY;
                // Y is not made absolute, so only an upward release more than 25 above the
                // touch-down plays the swipe sound.
                if(Y > 25) {
                    util.playSFX(soundasset.up_down_swipe, db);
                }

                // Vertical-drag state lasts only until release.
                touchmomentY = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });


        // Screen1 must exist before this call, because the whole scroller is added to it.
        Screen1.addActor(container);
    }

	/**
	 * Fills powercardtable and powerCard, which must already exist, from powercard_info and
	 * gtexture.powercard, so both arrays need at least powercard_info.length entries.
	 */
	private Group setPowerUpCards() {
		// Spare width left by four cards, divided by four; each cell is padded by half of it on
		// every side, so neighbouring cards sit one width apart, e.g. camera 480 and card 100
		// gives width 20, pad 10.
		float width = (CAMERA_WIDTH - gtexture.card[0].getWidth() * 4) / 4;
		for (int i = 0; i < powercard_info.length; i++) {
			final int pos = i;
			Group select_card = new Group();
			select_card.setName("power" + i);
			Image card = new Image(gtexture.powercard[i]);
			select_card.setSize(card.getWidth(), card.getHeight());
			card.setPosition(0, 0);
 
			Image card_selected_bg = new Image(gtexture.selected_card_bg_all);
			card_selected_bg.setName("power_selected_bg" + i);
			// Centres the highlight horizontally and drops it by its extra height, then lifts it
			// by 10 * aspectRatio, so its surplus hangs below the card.
			card_selected_bg.setPosition(
					-(card_selected_bg.getWidth() - card.getWidth()) / 2,
					-(card_selected_bg.getHeight() - card.getHeight()) + 10
							* aspectRatio);
			card_selected_bg.setVisible(false);
			select_card.addActor(card_selected_bg);
			select_card.addActor(card);

			Image info_bg = new Image(gtexture.btn_bg);
			// The tab's button sits one button height up inside the sub group, so at rest it is
			// covered by the card.
			info_bg.setPosition(0,
					gtexture.btn_bg.getHeight());
			Label info_Bt = new Label("Info", gtexture.btnstyle);
			info_Bt.setWidth(info_bg.getWidth());
			info_Bt.setHeight(info_bg.getHeight());
			info_Bt.setY(info_bg.getY() + 5f);
			info_Bt.setAlignment(Align.center);
			Group select_card_sub = new Group();
			select_card_sub.setSize(info_Bt.getWidth(), info_Bt.getHeight());
			select_card_sub.setName("power_sub" + i);
			// select_card is still at y 0 here, so the sub group starts at the card's origin.
			select_card_sub.setPosition(0, select_card.getY());
			select_card_sub.addActor(info_bg);
			select_card_sub.addActor(info_Bt);
			info_Bt.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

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
					// Passes the index captured in pos, so each Info tab opens the dialog for its
					// own card.
					createInfoDialogPowerUp(pos, false);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			select_card.addActor(select_card_sub);
			// The group already holds highlight, card and sub group; moving the sub group to index
			// 1 puts it behind the card image but above the highlight, hiding the tab until it
			// slides out.
			select_card_sub.setZIndex(1);

			select_card.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					// Resets all three selection kinds first, so only one card in any area stays
					// highlighted.
					if (touch_intialize_card) {
						if (soundasset.tap != null)
							util.playSFX(soundasset.tap, db);

						resetCardsVisibility();
						resetDeckVisibility();
						resetPowerUpVisibility(powercardtable);
						// A tap on a card other than the selected one selects it; a second tap on
						// the same card falls to the else branch and deselects.
						if (pos != position_clicked_powe) {
							position_clicked_powe = pos;
							card_selected_bg.setVisible(true);

								MoveToAction actionmove = new MoveToAction();
								// Slides the sub group down by two button heights, so the button,
								// one height up inside it, ends one height below the card's
								// bottom.
								actionmove.setPosition(0, -(2 * gtexture.btn_bg
										.getHeight()));
								actionmove.setDuration(0.3f);
								// Raises the card above its table siblings so the enlarged card
								// and its tab draw over neighbours.
								select_card.setZIndex(8);
								select_card_sub.addAction(actionmove);
								ScaleToAction action = new ScaleToAction();
								action.setScale(1.04f);
								action.setDuration(0.5f);
								action.setInterpolation(Interpolation.swingOut);
								select_card.addAction(action);

						} else {

							ScaleToAction action = new ScaleToAction();
							action.setScale(1.0f);
							action.setDuration(0.5f);
							action.setInterpolation(Interpolation.swingOut);
							select_card.addAction(action);

							// -1 marks "nothing selected", so the next tap on any card, this one
							// included, selects again.
							position_clicked_powe = -1;
							deckclicked = -1;
							position_clicked = -1;

						}
					}
					super.touchUp(event, x, y, pointer, button);
				};
			});

			// Cells are added in index order, which lets resetPowerUpVisibility match cell i with
			// child names ending in i.
			powercardtable.add(select_card).pad(width / 2);
			if ((i + 1) % 4 == 0)
				powercardtable.row();

		}

		powercardtable.align(Align.top);
		powercardtable
				.setBounds(0, 0, CAMERA_WIDTH, 4 * gtexture.card[0].getHeight());
		powercardtable.pad(0, width, 0, width);




		Group main_group = new Group();
		Image btn_pwer = new Image(gtexture.title_bg);
		// The heading strip sits directly on top of the table, whose height was fixed at four card
		// heights.
		main_group.setBounds(0, powercardtable.getY()
				+ powercardtable.getHeight(), gtexture.title_bg.getWidth(),
				gtexture.title_bg.getHeight());
		main_group.addActor(btn_pwer);
		Image btnimg = new Image(gtexture.powerupheading);
	 
		btnimg.setPosition(CAMERA_WIDTH / 2 - btnimg.getWidth() / 2,
				(btn_pwer.getHeight() - btnimg.getHeight()) / 2);
		main_group.addActor(btnimg);

		// Total height is the heading plus the table, so the heading fits inside powerCard's
		// bounds.
		powerCard.setBounds(0, 0, CAMERA_WIDTH, gtexture.title_bg.getHeight()
				+ powercardtable.getHeight());

 
		powerCard.addActor(main_group);

		powerCard.addActor(powercardtable);
		return powerCard;

	}

	/**
	 * Reads powercard_info[pos], so pos must be a valid index; isDeck is not read. The scene id
	 * passed to api is 2 while the dialog is open and 1 after it closes.
	 */
	private void createInfoDialogPowerUp(final int pos, boolean isDeck) {
		/**
		 * Creates and prompts power card details information.
		 * 
		 * @param pos
		 *            specifies card info to be accessed.
		 * 
		 * */
		if (api != null)
			api.loadScene(2);
		float ypos = 0;
		Group dialoginfo = new Group();
		util.playSFX(soundasset.infopromptopen, db);
		Image cardinfobg = new Image(gtexture.card_info_bg);
		cardinfobg.setPosition((CAMERA_WIDTH - cardinfobg.getWidth()) / 2,
				CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2);
		Image closebutton = new Image(gtexture.card_info_cancel_button);
		closebutton.setPosition(
				CAMERA_WIDTH - (CAMERA_WIDTH - cardinfobg.getWidth()) / 2 - closebutton.getWidth(),
				cardinfobg.getHeight() + (CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2)
						- closebutton.getHeight());
		float y = CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2;
		float xpos = 60 * aspectRatio;
		PowerCard pc;
		String cardname;
		// Every stat below is read from this one card.
		pc = powercard_info[pos];
		cardname = util.getPowerCardName(pc.typeofcard);
		Label label = new Label(cardname, gtexture.stylebig_withborder);
		label.setSize(cardinfobg.getWidth(), cardinfobg.getHeight() / 8);
		label.setPosition(0, CAMERA_HEIGHT / 2
				- cardinfobg.getHeight() / 2
				+ cardinfobg.getHeight() - cardinfobg.getHeight() / 9);
		label.setAlignment(Align.center);
		label.setColor(0.95f, 0.71f, 0.08f, 1.0f);
		Image cardimg_pp = new Image(gtexture.powercard[pos]);
		cardimg_pp.setPosition((CAMERA_WIDTH - cardimg_pp.getWidth()) / 2,
				cardinfobg.getHeight() + y - 3 * cardimg_pp.getHeight() / 2);
		Image box = new Image(gtexture.card_info_rect);
		box.setPosition(CAMERA_WIDTH / 2 - box.getWidth() / 2, y + cardinfobg.getHeight() / 2);
		Group detailgroup = new Group();
		Group[] group = new Group[4];
		Image[] img = new Image[4];
		Image[] icon = new Image[4];
		Label[] status = new Label[4];
		Label[] status_dis = new Label[4];
		// Lays out four stat rows in a two-by-two grid: i counts 0 to 3 while c is the row and j
		// the column.
		for (int i = 0, c = 0; c < 2; c++) {
			for (int j = 0; j < 2; j++, i++) {

				// Column 0 starts 60 * aspectRatio from the left; column 1 reuses that value to
				// mirror it from the right edge, e.g. camera 480, ratio 1, text background 150
				// gives 480 - 60 - 150 = 270.
				if (j == 0) {
					xpos = 60 * aspectRatio;
				} else
					xpos = (CAMERA_WIDTH - xpos
							- gtexture.card_info_text_bg_dark.getWidth());
				// Each lower row moves down by one text background height plus a further 15 *
				// aspectRatio gap, so row 0 drops 15 * ratio and row 1 drops height + 30 * ratio
				// from the dialog's bottom edge.
				ypos = (CAMERA_HEIGHT / 2 - cardinfobg.getHeight() / 2)
						- (gtexture.card_info_text_bg_dark.getHeight()) * c
						- (c + 1) * 15 * aspectRatio;
				String txt = "", value = "";
				// Slot 0 shows the effect, slot 1 the radius, slot 2 timing or multishot, and slot
				// 3 the unlock state.
				switch (i) {
				case 0:

					icon[i] = new Image(gtexture.card_info_icon1);
		 
					// Type 4 shows damage as a heal percentage, e.g. damage 20 gives "+20%"; type
					// 1 shows "freeze"; any type not listed shows damage per second.
					switch (pc.getTypeofcard()) {

					case 4:

						txt = "Healing";
						value = "+" + pc.getDamage() +"%";
						break;

					case 1:
						txt = "Respawning";
						value = "freeze";
						break;
					case 0:

						txt = "Respawning";
						value = "+"+pc.getDamage()+"%";
						break;
					default:
						txt = "Damage";
						value = pc.getDamage() + "per sec";
						break;
					}
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);

					break;
				case 1:
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);
					icon[i] = new Image(gtexture.card_info_icon3);
					// Radius is shown multiplied by 100.
					value = pc.radius * 100 + "";
					txt = "Radius";

					break;

				case 2:
					img[i] = new Image(
							gtexture.card_info_text_bg_dark);
					icon[i] = new Image(gtexture.card_info_icon2);
					// Types outside 0 to 6 match no case, so this row keeps empty text and value.
					switch (pc.getTypeofcard()) {

					case 6:
						txt = "Time";
						value = pc.getChargeTime() + "sec";
						break;
					case 5:
						txt = "Multishot";
						value = "true";
						break;

					case 4:

						txt = "Time";
						value = pc.getChargeTime()+ "sec";
						break;

					case 3:
						txt = "Multishot";
						value = "true";
						break;

					case 2:
						txt = "Multishot";
						value = "false";
						break;

					case 1:
						txt = "Time";
						value = pc.getChargeTime() + "sec";
						break;
					case 0:

						txt = "Time";
						value = pc.getChargeTime() +"sec";
						break;
					}

					break;
				case 3:
					icon[i] = new Image(gtexture.card_info_icon1);
					img[i] = new Image(gtexture.card_info_text_bg_dark);
					value = pc.isOpen + "";
					txt = "Unlocked";

					break;
				}
				group[i] = new Group();
				// All slots are placed relative to the dialog's vertical centre minus the box
				// height, then shifted by their row offset ypos.
				img[i]
						.setPosition(
								xpos,
								ypos + cardinfobg.getHeight() / 2
										- box.getHeight() - img[i].getHeight());
				group[i].addActor(img[i]);
				icon[i]
						.setPosition(
								+ xpos
										+ 5
										* aspectRatio,
								+ cardinfobg.getHeight()
										/ 2
										+ ypos
										- box.getHeight()
										- img[i].getHeight()
										+ (img[i].getHeight()/2 - icon[i]
												.getHeight() / 2));

				group[i].addActor(icon[i]);
				status[i] = new Label(txt, gtexture.stylewithoutshadow_no_border);
				status_dis[i] = new Label(value,
						gtexture.stylewithoutshadow);
				status[i].setColor(0.2f, 0.2f, 0.2f, 1f);
				// The name label starts at the vertical middle of its row background, and the
				// value label sits lower by half the icon height, so they stack as two lines.
				status[i].setPosition(
						xpos + (aspectRatio * 15) + icon[i].getWidth(),
						+ cardinfobg.getHeight()
								/ 2
								+ ypos
								- box.getHeight()
								- img[i].getHeight()
								+ (img[i].getHeight()/2));
				status_dis[i]
						.setPosition(
								xpos
										+ (aspectRatio * 15)
										+ icon[i].getWidth(),
										+ cardinfobg.getHeight()
												/ 2
												+ ypos
												- box.getHeight()
												- img[i].getHeight()
												+ (img[i].getHeight()/2 - icon[i]
														.getHeight() / 2));
				group[i].addActor(status[i]);
				group[i].addActor(status_dis[i]);
				detailgroup.addActor(group[i]);
			}
		}

		Image detailbg = new Image(gtexture.xp);
		detailbg.setPosition(CAMERA_WIDTH / 10,
				y + gtexture.btn_bg.getHeight() / 2);
		detailbg.setOrigin(Align.center);

		dialoginfo.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		dialoginfo.addActor(cardinfobg);
		dialoginfo.addActor(label);
		dialoginfo.addActor(closebutton);
		dialoginfo.addActor(cardimg_pp);
		dialoginfo.addActor(detailgroup);
		closebutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The removal runs as an action, so the dialog leaves the stage on its next
				// update.
				dialoginfo.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// The dialog starts at one tenth size around its centre and swings up to full size over
		// 0.3 seconds.
		dialoginfo.setOrigin(Align.center);
		dialoginfo.setScale(0.1f);
		stage.addActor(dialoginfo);
		ScaleToAction action = new ScaleToAction();
		action.setDuration(0.3f);
		action.setInterpolation(Interpolation.swing);
		action.setScale(1.0f);
		dialoginfo.addAction(action);
	}

	/**
	 * Undoes the slide and enlarge of one power card by walking the table's cells in order, so
	 * cell i corresponds to names ending in i.
	 */
	private void resetPowerUpVisibility(Table powercardtable) {

		Array<Cell> cells = powercardtable.getCells();
		for (int i = 0; i < cells.size; i++) {
			Group card = (Group) cells.get(i).getActor();

			// getZIndex is -1 only for an actor with no parent, so cells in the table always pass
			// this check.
			if (card.getZIndex() != -1) {
				// Only the card whose position among the table's children is 6 is reset here.
				if (card.getZIndex() == 6) {
					SnapshotArray<Actor> actors = card.getChildren();
					int size = actors.size;

					for (int indexActor = 0; indexActor < size; indexActor++) {
						// Children are checked in z order: the highlight at index 0 is hidden
						// before the sub group at index 1 is found, and the break then skips the
						// card image.
						if (actors.get(indexActor).getName() != null) {
							if (actors.get(indexActor).getName()
									.equals("power_sub" + i)) {
								MoveToAction actionmove = new MoveToAction();
								actionmove.setPosition(0, 0);
								actionmove.setDuration(0.2f);
								actors.get(indexActor).addAction(actionmove);
								ScaleToAction action = new ScaleToAction();
								action.setScale(1.0f);
								action.setDuration(0.5f);
								action.setInterpolation(Interpolation.swingOut);
								card.addAction(action);
								break;
							} else if (actors.get(indexActor).getName()
									.equals("power_selected_bg" + i))
								actors.get(indexActor).setVisible(false);
						}

					}

				}
				// index counts every parented cell visited and is never reset here, so it keeps
				// growing across calls.
				index++;
			}

		}

	}

	/**
	 * Repaints the deck slot holding rIT's infantry type: card art, arrow, button text and
	 * handler, progress bar, XP and level text, and shine. Returns without change when no slot
	 * holds that type.
	 */
	private void updateDeck(InfantryInfo rIT) {
		int lvl = 0;
		SlotInfo kjs = null;
		SnapshotArray<Actor> item = deck_group.getChildren();

		// Linear search for the matching slot; lvl ends as the matching index, or -1 when nothing
		// matches, because it is set to -1 after each miss and the break keeps the found index.
		for (int i = 0; i < slotAvailable.length; i++) {
			Log.log((slotAvailable[i].getSlot_infan())+":"+(rIT.getTypeofinfant()));

			if ((slotAvailable[i].getSlot_infan()) == (rIT.getTypeofinfant())) {
				kjs = slotAvailable[i];
				lvl = i;
				break;
			}
			lvl = -1;
		}
		if (kjs == null || lvl == -1)
			return;
		// true when the card can be upgraded
		boolean btncond = true;
		// The upgrade threshold doubles per level: xpLevel 0 needs 10, xpLevel 2 needs 10 * 2^2 =
		// 40.
		double infxp = 10 * (Math.pow(2, rIT.getxpLevel()));
		int tempMaxProg = (int) infxp;
		// Upgrade stays offered unless there is no spare XP and the card's XP differs from the
		// threshold; for example XP 40 of 40 keeps Upgrade even with zero available_xp.
		if (rIT.available_xp == 0 && rIT.getXP() != infxp)
			btncond = false;
		// The shown count includes unspent XP, so XP 20 plus 5 available reads "25/40", while the
		// bar below uses only XP.
		int total_xp = rIT.getXP() + rIT.getAvailableXp();
		int cur_xp = rIT.getXP();
		for (int i = 0; i < item.size; i++) {

			if (item.get(i).getName() != null) {
				
				// Only the slot group for the found index is touched; its children are matched by
				// name with the index appended.
				if(item.get(i).getName().equals("deck_slot" + lvl)) {
					SnapshotArray<Actor> c = ((Group)item.get(i)).getChildren();
					
					for (int j = 0; j < c.size; j++) {
						String name = c.get(j).getName();
						if (name != null) {
							// A child group named only by the index holds a button label; that
							// label has its listeners removed, then gets text and a handler
							// matching btncond.
							if (name.equals("" + lvl)) {
								Group temp2 = (Group)c.get(j);
								SnapshotArray<Actor> krx = temp2.getChildren();
								
								for (Actor tempc : krx) {
									String name2 = tempc.getName();

									if (name2 != null) {
										if (name2.equals("deck_slot_button_text" + lvl)) {
											Label temp3 = (Label)tempc;
											for (EventListener listy : temp3.getListeners()) {

												temp3.removeListener(listy);
											}
											Log.log("child btn label changed");

											if (btncond) {
												temp3.setText("Upgrade");

												setUpgradeListener(temp3, rIT.getTypeofinfant());

											} else {
												
												temp3.setText("Info");
												setInfoListener(temp3,rIT.getTypeofinfant());
											}

										}
									}
								}
							}
							if (name.equals("deck_slot_card" + lvl)) {
								Image temp = (Image)c.get(j);
								// Card art index is one less than the slot's infantry type, so
								// type 1 maps to card[0].
								temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.card[kjs.getSlot_infan() - 1])));
							}
							if (name.equals("deck_slot_arrow" + lvl)) {
								Image temp = (Image)c.get(j);
								// Upgradable: green arrow pulsing from scale 1 to 1.1 and back,
								// 0.7 s each way with sine easing, repeated forever.
								if (btncond) {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
									temp.setScale(1);
									ScaleToAction back = new ScaleToAction();
									back.setDuration(0.7f);
									back.setInterpolation(Interpolation.sine);
									back.setScale(1.1f);
									ScaleToAction ab = new ScaleToAction();
									ab.setScale(1);
									ab.setInterpolation(Interpolation.sine);
									ab.setDuration(0.7f);
									SequenceAction move = new SequenceAction(back, ab);
									RepeatAction action = new RepeatAction();
									action.setAction(move);
									action.setCount(RepeatAction.FOREVER);
									temp.addAction(action);

								} else {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
									// Only the first queued action is removed when switching to
									// the blue arrow.
									if (temp.getActions().size > 0) {
										temp.removeAction(temp.getActions().get(0));
									}
								}
							}
							// Same text and handler update for a button label placed directly in
							// the slot group rather than inside the index-named child; here
							// listeners are not removed first.
							if (name.equals("deck_slot_button_text" + lvl)) {

								Label temp3 = (Label)c.get(j);
								if (btncond) {
									temp3.setText("Upgrade");
									setUpgradeListener(temp3, rIT.getTypeofinfant());

								} else {
									temp3.setText("Info");
									setInfoListener(temp3,rIT.getTypeofinfant());

								}
								Log.log("btn label changed");

							}
							if (name.equals("deck_slot_progress" + lvl)) {
								Image temp = (Image)c.get(j);
								if (btncond) {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));

								} else {
									temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
								}
								temp.setScaleY(1);
								// The fill scales horizontally by XP over threshold, so 20 of 40
								// gives 0.5; infxp is a double, so the division is not integer
								// division.
								float t = (float) (cur_xp / infxp);
								temp.setScaleX(t);
								Log.log("progress image changed");
								Log.log("progress in deck card update :" + t);
							}
							if (name.equals("deck_slot_xp_text" + lvl)) {
								Label temp = (Label)c.get(j);
								temp.setText(total_xp + "/" + tempMaxProg);
							}
							if (name.equals("deck_slot_level_text" + lvl)) {
								Label temp = (Label)c.get(j);
								// xpLevel is zero-based, so level 0 shows as "Level 1".
								temp.setText("Level " + (rIT.getxpLevel() + 1));
							}
							if (name.equals("deck_slot_lite" + lvl)) {
								Image temp = (Image)c.get(j);
								
								// The shine is reset to the group origin and shown only while the
								// card is upgradable.
								temp.setPosition(0, 0);
								temp.setDrawable(new SpriteDrawable(new Sprite(gtexture.shine)));
								
								if (btncond) {// Green arrow => shine
									temp.setVisible(true);
								} 
								else {
									temp.setVisible(false);
								}
								
							}
						}
					}

				}
			}
		}

	}

	/**
	 * In every deck group at z-index 5, the child named by that group's index slides back to (0,
	 * 0) over 0.2 s, the highlight image at deckclicked is hidden, and the group scales back to 1
	 * with a 0.5 s swingOut. The break only leaves the inner child loop, so every group at z-index
	 * 5 is reset.
	 */
	private void resetDeckVisibility() {

		if (deckclicked != -1)
			for (int i = 0; i < group_.length; i++) {
				Group temp = group_[i];
				if (temp.getZIndex() == 5) {
					SnapshotArray<Actor> item = temp.getChildren();
					for (int j = 0; j < item.size; j++) {
						String name = item.get(j).getName();
						if (name != null) {
							if (name.equals(String.valueOf(i))) {
								MoveToAction action = new MoveToAction();
								action.setPosition(0, 0);
								action.setDuration(0.2f);
								item.get(j).addAction(action);
								selected_card_base_deck[deckclicked].setVisible(false);
								ScaleToAction action0 = new ScaleToAction();
								action0.setScale(1);
								action0.setDuration(0.5f);
								action0.setInterpolation(Interpolation.swingOut);
								temp.addAction(action0);
								break;
							}

						}
					}
				}
			}

	}

	/**
	 * Resets the selected card in the change-card list. The selected group is the one drawn
	 * topmost, its z-index equal to the last child index of change_card_table; its z-index-0 child
	 * is hidden, its sub_<i> child slides up in 0.2 s, and the group scales back to 1. The outer
	 * loop stops after the first group that had a sub_<i> child.
	 */
	private void resetChangeCardVisibility() {
		// Height left in the selected-card background after the card art, the arrow and a 10 *
		// aspectRatio margin; the slide target adds the arrow height back.
		float change_card_height_top = gtexture.selected_card_bg.getHeight() - 10 * aspectRatio
				- gtexture.card[0].getHeight() - gtexture.green_arrow.getHeight();
		// One action instance built up front and added to the matched group.
		ScaleToAction action0 = new ScaleToAction();
		action0.setScale(1);
		action0.setDuration(0.5f);
		action0.setInterpolation(Interpolation.swingOut);
		if (scrollgrp != null)
			for (int i = 0; i < scrollgrp.length; i++) {
				Group temp = scrollgrp[i];
				if (temp.getZIndex() == change_card_table.getChildren().size - 1) {
					SnapshotArray<Actor> item = temp.getChildren();
					boolean cond = false;
					for (int j = 0; j < item.size; j++) {
						String name = item.get(j).getName();
						if (item.get(j).getZIndex() == 0) {
							item.get(j).setVisible(false);
						}
						if (name != null) {
							if (name.equals("sub_" + String.valueOf(i))) {
								MoveToAction action = new MoveToAction();
								action.setPosition(0, change_card_height_top + gtexture.green_arrow.getHeight());
								action.setDuration(0.2f);
								item.get(j).addAction(action);
							
								temp.addAction(action0);
								cond = true;
							}

						}
					}
					if (cond)
						break;

				}
			}

	}

	/**
	 * Builds the top status bar and the shop header into Screen0; the text labels are created here
	 * at index 1 of their arrays.
	 */
	private void setScreen0() {

		Group al = new Group();

		label_lvl[1] = new Label("" + current_level, gtexture.style);
		label_lvl[1].setPosition(xp_rect.getX(), xp_rect.getY());
		label_lvl[1].setSize(xp.getWidth(), xp.getHeight());

		label_lvl[1].setAlignment((Align.center));

		xp_label[1] = new Label("" + xp_progress + "/" + xp_max_progress, gtexture.style);
		xp_label[1].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		xp_label[1].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[1].setAlignment((Align.center));

		coin_label[1] = new Label("" + current_coin, gtexture.style);
		coin_label[1].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		coin_label[1].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());

		coin_label[1].setAlignment((Align.center));

		gem_label[1] = new Label("" + current_gems, gtexture.style);
		gem_label[1].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		gem_label[1].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());

		gem_label[1].setAlignment((Align.center));

		// Labels go in their own group, added to Screen0 after the icon group so the numbers draw
		// over their backgrounds.
		al.addActor(xp_label[1]);
		al.addActor(coin_label[1]);
		al.addActor(gem_label[1]);
		al.addActor(label_lvl[1]);

		Group items = new Group();
		Image icon1 = new Image(upper_title.getTexture());
		icon1.setPosition(title_rect.getX(), title_rect.getY());
		items.addActor(icon1);
		Image icon2 = new Image(xp_bg.getTexture());
		icon2.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		items.addActor(icon2);
		xp_fill_actor[1] = new Image(xp_fill.getTexture());
		// Fill width follows the XP ratio, and the image is centred inside the XP background
		// rectangle using gtexture.xp_fill's size.
		xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1);
		

			xp_fill_actor[1].setPosition(xp_bg_rect.getX() + (xp_bg_rect.getWidth() - gtexture.xp_fill.getWidth()) / 2,
					xp_bg_rect.getY() + (xp_bg_rect.getHeight() - gtexture.xp_fill.getHeight()) / 2);

			items.addActor(xp_fill_actor[1]);
		

		Image icon3 = new Image(coin_bg.getTexture());
		icon3.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		items.addActor(icon3);
		Image icon4 = new Image(gem_bg.getTexture());
		icon4.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		items.addActor(icon4);

		Image icon5 = new Image(add1.getTexture());
		icon5.setPosition(add1_rect.getX(), add1_rect.getY());
		items.addActor(icon5);
		// Both add buttons call setBottomSelected(0) on touch down; returning true claims the
		// touch so the rest of that gesture goes to this listener.
		icon5.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setBottomSelected(0);
				return true;

			}
		});
		Image icon6 = new Image(add2.getTexture());
		icon6.setPosition(add2_rect.getX(), add2_rect.getY());
		items.addActor(icon6);
		icon6.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setBottomSelected(0);
				return true;
			}
		});
		Image icon7 = new Image(xp.getTexture());
		icon7.setPosition(xp_rect.getX(), xp_rect.getY());
		items.addActor(icon7);
		Image icon8 = new Image(coin.getTexture());
		icon8.setPosition(coin_rect.getX(), coin_rect.getY());
		items.addActor(icon8);
		Image icon9 = new Image(gem.getTexture());
		icon9.setPosition(gem_rect.getX(), gem_rect.getY());
		items.addActor(icon9);
		Image shop4 = new Image(gtexture.shopcharacter);
		// The shop character's top edge sits half the title height below the top of the camera.
		float shop_rect_height_top = CAMERA_HEIGHT - title_rect.getHeight() / 2 - shop4.getHeight();
		
		shop4.setPosition(0, shop_rect_height_top);
		Screen0.addActor(shop4);
		Image shop5 = new Image(gtexture.shop_card_title);
		// The shop title sits right of the character with a 15 * aspectRatio gap, its bottom a
		// quarter of the character's height above the character's bottom.
		shop5.setPosition(shop4.getWidth() + 15 * aspectRatio,
				CAMERA_HEIGHT - title_rect.getHeight() / 2 - (float) ((3 * shop4.getHeight()) / (4)));
		Label label1 = new Label("New Card will appear in \n14 hours", gtexture.btnstyle);
		label1.setAlignment((Align.center));
		label1.setPosition(shop4.getWidth() + 15 * aspectRatio,
				CAMERA_HEIGHT - 2 * gtexture.stylebig.font.getCapHeight() - title_rect.getHeight() / 4
						- 3 * shop4.getHeight() / 4);
		label1.setSize(shop5.getWidth(), 30 * aspectRatio);
		label1.setColor(0.95f, 0.71f, 0.08f, 1f);
		Group shop_group = new Group();
		/*
		 * Create Shop Screen
		 */
		Group svg = createShopGroup();
		// Add order sets draw order: shop character, shop title, icons, labels, then the shop
		// group on top.
		Screen0.addActor(shop5);
		Screen0.addActor(items);
		Screen0.addActor(al);
		Screen0.addActor(svg);

	}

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
            // Delay example: a durationFreeChest of 240 schedules the notification 240 * 60 =
            // 14400 s after the server time (localserverTime is not known yet here).
            api.setupNotification("Free Chest", "Free chest ready to unlock",
                    (durationFreeChest * 60), 60101, false, true, false, false, true, "", serverTime * 1000);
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
	
   //########MAIN DIALOG TO OPEN SETTINGS##################
	private Group openPrompt() {
		// Every path that dismisses the dialog removes this group, which takes all of its child
		// actors with it.
		final Group game=new Group();//this is settings prompt group
		if(api!=null)
		api.loadScene(2);
		util.playSFX(soundasset.prompt_open, db);
		//SEAL BEHIND THE PROMPT
		Image transparent=new Image(gtexture.transparenttex);
		final Color color=transparent.getColor();
		// An alpha of 0.35 dims the screen behind the panel. The image covers the whole camera
		// area, so any touch outside the panel lands on it.
		transparent.setColor(color.r, color.g, color.b, 0.35f);
		transparent.setPosition(0, 0);
		transparent.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		transparent.addListener( new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			game.addAction(Actions.removeActor());
			if(api!=null)
			api.loadScene(1);
			return true;
		}});
		game.addActor(transparent);
		Image prompt_bg=new Image(gtexture.prompt_bg);
		prompt_bg.setPosition((CAMERA_WIDTH-prompt_bg.getWidth())/2f, (CAMERA_HEIGHT-prompt_bg.getHeight())/2f);
		game.addActor(prompt_bg);
		
		Image prompt_bg_green=new Image(gtexture.bar1);
		// The green bar is aligned to the panel's top edge: its y is the panel top minus the bar's
		// own height.
		prompt_bg_green.setPosition((CAMERA_WIDTH-prompt_bg_green.getWidth())/2f, prompt_bg.getY()+prompt_bg.getHeight()-prompt_bg_green.getHeight());
		game.addActor(prompt_bg_green);
		Label title=new Label("Settings", gtexture.stylebig_withborder);
		title.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// The title spans the full camera width and the bar's height, so centre alignment places
		// the text in the middle of the bar.
		title.setSize(CAMERA_WIDTH, prompt_bg_green.getHeight());
		title.setPosition(0, prompt_bg.getY()+prompt_bg.getHeight()-prompt_bg_green.getHeight());
		title.setAlignment(Align.center);
		game.addActor(title);
		Label lb1=new Label("Music", gtexture.stylebig_withborder);
		Label lb2=new Label("SFX", gtexture.stylebig_withborder);
		
		Image movetomynotoficationlab = new Image(gtexture.privacy_policy);
		Image movetomyevent = new Image(gtexture.signout);
		movetomynotoficationlab.setPosition((CAMERA_WIDTH/2) - (movetomynotoficationlab.getWidth()/2)+30*aspectRatio, prompt_bg.getY() + 20*aspectRatio);
		movetomyevent.setPosition((CAMERA_WIDTH/2) + (prompt_bg.getWidth()/2)- movetomyevent.getWidth()-30*aspectRatio, prompt_bg.getY() + 20*aspectRatio);

		// Labels start at 30% of the panel width from its left edge. The Music row sits two
		// privacy-button heights above the panel bottom and the SFX row one height, so both rows
		// stack above the button.
		lb1.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.3f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()*2f+30*aspectRatio);
		lb2.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.3f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()+30*aspectRatio);
		
		game.addActor(movetomynotoficationlab);
		game.addActor(lb1);
		game.addActor(lb2);
		final Image base_music=new Image(gtexture.bar_red);
		final Image base_sfx=new Image(gtexture.bar_red);
		// The switch bars sit at 55% of the panel width, on the same rows as their labels.
		base_music.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.55f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()*2f+30*aspectRatio);
		base_sfx.setPosition((CAMERA_WIDTH/2) - (prompt_bg.getWidth()/2)+ prompt_bg.getWidth()*.55f, prompt_bg.getY()+ movetomynotoficationlab.getHeight()+30*aspectRatio);
		game.addActor(base_music);
		game.addActor(base_sfx);
		
		
		// Both bars start red and turn green only when the stored flag is on, so the first frame
		// matches the saved settings.
		if(db.isMusicOn())
			base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
		if(db.isSFXOn())
			base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
		
		base_music.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Log.log("Music ON:"+db.isMusicOn());
			// When turning music off, the music is stopped before the flag is cleared. When
			// turning it on, the flag is set before playMusic receives db.
			if(db.isMusicOn()){
				util.stopMusic(soundasset.outer, db);
				db.setMusicOn(false);
				base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_red)));
			}
			else{
				db.setMusicOn(true);
				base_music.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
				util.playMusic(soundasset.outer, db);
			}
		return true;
		}});
		base_sfx.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Log.log("sfx ON:"+db.isSFXOn());
			// The SFX toggle only flips the flag and the bar image. No sound is started or stopped
			// here.
			if(db.isSFXOn()){
				
				db.setSFXOn(false);
				base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_red)));
			}
			else{
				db.setSFXOn(true);
				base_sfx.setDrawable(new SpriteDrawable(new Sprite(gtexture.bar_green)));
			}
			
		return true;
		}});
		
		
		movetomynotoficationlab.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(api!=null)
			api.privacyPolicy(db.isAdsRemove());
			// The dialog closes right after the api call and plays prompt_open rather than
			// prompt_close.
			game.addAction(Actions.removeActor());
			util.playSFX(soundasset.prompt_open, db);
			if(api!=null)
			api.loadScene(1);
			return true;
		}
		});
		
		
		Image close=new Image(gtexture.card_info_cancel_button);
		// The close button sits at the panel's right edge, on the same row as the title bar.
		close.setPosition((CAMERA_WIDTH/2) +(prompt_bg.getWidth()/2)-close.getWidth(), prompt_bg_green.getY());
		game.addActor(close);
		
		close.addListener(  new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		game.addAction(Actions.removeActor());
		util.playSFX(soundasset.prompt_close, db);
		if(api!=null)
		api.loadScene(1);
		return true;
			}
		});
		
		// The group is added to the stage and also returned, so the caller can remove or animate
		// it.
		stage.addActor(game);
		return game;
	}


    /**
     * Each entry must split on "##" into at least seven fields: 0 is the id, 1 the name, 5 an
     * unlocked flag compared with "0" and "1", and 6 the description. All 24 tier ids must be
     * present, or the bucket slot chosen below stays null and its split throws.
     */
    private void showAchievementPrompt(String[] achivementarray) {
        // Scene 2 is requested while the prompt is open; both close paths switch back to scene 1.
        if (api != null)
            api.loadScene(2);
        // Every actor of the prompt goes into this one group, so a single removeActor action takes
        // the whole prompt down.
        final Group achievementprompt = new Group();
        final Image background = new Image(gtexture.transparenttex);
        Color c = background.getColor();
        // Keeps the texture's own RGB but sets alpha to 0.35, so the screen behind stays visible
        // but dimmed.
        background.setColor(c.r, c.g, c.b, 0.35f);
        background.setPosition(0, 0);
        background.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        // A touch anywhere on the backdrop closes the prompt; returning true consumes the touch so
        // it does not reach actors underneath.
        background.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                util.playSFX(soundasset.prompt_close, db);
                // removeActor runs as an action on the next act rather than detaching the group in
                // the middle of event dispatch.
                achievementprompt.addAction(Actions.removeActor());
                if (api != null)
                    api.loadScene(1);
                return true;
            }

        });

        final Table achievementTable = new Table();
        achievementTable.align(Align.top);
        // Height is entries / 3 panel heights using integer division: 24 entries give 8 panel
        // heights, while 23 would give only 7.
        achievementTable.setBounds(0, 0, CAMERA_WIDTH, achivementarray.length / 3 * gtexture.achievement_bg.getHeight());
        String[] damageDealt = new String[3];//the three tiers of one achievement
        String[] potionDrank = new String[3];
        String[] strengthGained = new String[3];
        String[] rawhideTank = new String[3];
        String[] poketsofGold = new String[3];
        String[] potionUsed = new String[3];
        String[] highestStreak = new String[3];
        String[] eliteMaster = new String[3];

        // Each entry can match at most one id across the eight chains below. Unknown ids are
        // ignored, and a later duplicate of an id overwrites the earlier record in its slot.
        for (int i = 0; i < achivementarray.length; i++) {
            String parts[] = achivementarray[i].split("##");
            // Only the id field is compared; the full unsplit record is what gets stored in the
            // bucket.
            String achived = parts[0];
            if (achived.equals("CgkIkJGezsgLEAIQAQ")) {
                damageDealt[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCQ")) {
                damageDealt[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEg")) {
                damageDealt[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQAg")) {
                potionDrank[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCg")) {
                potionDrank[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEw")) {
                potionDrank[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQAw")) {
                strengthGained[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCw")) {
                strengthGained[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFA")) {
                strengthGained[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBA")) {
                rawhideTank[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDA")) {
                rawhideTank[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFQ")) {
                rawhideTank[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBQ")) {
                poketsofGold[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDQ")) {
                poketsofGold[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFg")) {
                poketsofGold[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBg")) {
                potionUsed[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDw")) {
                potionUsed[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFw")) {
                potionUsed[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBw")) {
                highestStreak[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEA")) {
                highestStreak[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQGA")) {
                highestStreak[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQCA")) {
                eliteMaster[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEQ")) {
                eliteMaster[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQGQ")) {
                eliteMaster[2] = achivementarray[i];
            }
        }


        achievementprompt.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

        achievementprompt.addActor(background);
        final Image boxdecide = new Image(gtexture.achievement_bg);
        // Centres the panel image on the camera area; all later layout is measured from this
        // panel.
        boxdecide.setPosition((CAMERA_WIDTH - boxdecide.getWidth()) / 2, (CAMERA_HEIGHT - boxdecide.getHeight()) / 2);
        achievementprompt.addActor(boxdecide);
        final Image arcane_scroll_txt = new Image(gtexture.card_info_cancel_button);
        // The close button is pinned to the right edge of the screen, not of the panel, and its
        // top lines up with the panel's top.
        arcane_scroll_txt.setPosition(GameScreen.CAMERA_WIDTH - arcane_scroll_txt.getWidth(), boxdecide.getY() + boxdecide.getHeight() - arcane_scroll_txt.getHeight());
        arcane_scroll_txt.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                util.playSFX(soundasset.prompt_close, db);
                achievementprompt.addAction(Actions.removeActor());
                if (api != null)
                    api.loadScene(1);
                return true;
            }
        });

        Label title = new Label("Achievements", gtexture.stylebig_withborder);
        // The panel top is CAMERA_HEIGHT minus the margin (CAMERA_HEIGHT - panel height) / 2; the
        // title then takes the top tenth of the panel below that edge.
        title.setPosition(0, CAMERA_HEIGHT - (CAMERA_HEIGHT - boxdecide.getHeight()) / 2 - boxdecide.getHeight() * 0.1f);
        title.setSize(CAMERA_WIDTH, boxdecide.getHeight() * 0.1f);
        // Alignment value 1 is Align.center, so the title is centred across the full camera width.
        title.setAlignment(1);
        achievementprompt.addActor(title);


        //value of xp and gems of each achievement tier
        int xpRewards[] = new int[3];
        // Indexed by tier: tier 0 pays 10 xp and 5 gems, tier 1 pays 20 and 10, tier 2 pays 50 and
        // 20.
        xpRewards[0] = 10;
        xpRewards[1] = 20;
        xpRewards[2] = 50;
        int gemRewards[] = new int[3];
        gemRewards[0] = 5;
        gemRewards[1] = 10;
        gemRewards[2] = 20;
        // One pass per achievement; loop index i corresponds to db achievement number i + 1 in
        // every db call below.
        for (int i = 0; i < 8; i++) {
            String parts[] = null;
            int numofstars = 0;
            int curr = 0;
            int next = 0;
            switch (i) {
                case 0:
                    // The stored count runs 0 to 3. It is clamped to 2 because each bucket has
                    // only slots 0 to 2; a stored value outside 0 to 3 would index past the
                    // bucket.
                    numofstars = db.getAchievement(1);
                    if (numofstars == 3) {
                        numofstars = 2; // in the prompt show 2 star fully grown only
                    }
                    // Picks the record of the tier currently being worked on, or the last tier
                    // once all are done.
                    parts = damageDealt[numofstars].split("##");
                    if (numofstars == 0) {
                        // Progress for this achievement is the arena value, against targets of 2,
                        // 4 and 8 for tiers 0, 1 and 2.
                        curr = gameinf.arena;
                        next = 2;
                    } else if (numofstars == 1) {
                        curr = gameinf.arena;
                        next = 4;
                    } else if (numofstars == 2) {
                        curr = gameinf.arena;
                        next = 8;
                    }
                    break;
                case 1:
                    numofstars = db.getAchievement(2);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = potionDrank[numofstars].split("##");
                    // Current value is the collected-card count, against targets of 100, 1000 and
                    // 5000.
                    curr = db.getCurrentCollectedCard();
                    if (numofstars == 0) {
                        next = 100;
                    } else if (numofstars == 1) {
                        next = 1000;
                    } else if (numofstars == 2) {
                        next = 5000;
                    }

                    break;
                case 2:
                    numofstars = db.getAchievement(3);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = strengthGained[numofstars].split("##");
                    // Current value is the battle-chest count, against targets of 10, 100 and
                    // 1000.
                    curr = db.getCurrentBattleChest();
                    if (numofstars == 0) {
                        next = 10;
                    } else if (numofstars == 1) {
                        next = 100;
                    } else if (numofstars == 2) {
                        next = 1000;
                    }


                    break;
                case 3:
                    numofstars = db.getAchievement(4);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = rawhideTank[numofstars].split("##");
                    // Current value is the bravery-chest count, against targets of 5, 50 and 100.
                    curr = db.getCurrentBraveryChest();
                    if (numofstars == 0) {
                        next = 5;
                    } else if (numofstars == 1) {
                        next = 50;
                    } else if (numofstars == 2) {
                        next = 100;
                    }
                    break;
                case 4:
                    numofstars = db.getAchievement(5);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = poketsofGold[numofstars].split("##");
                    // Current value is again the battle-chest count, here against targets of 50,
                    // 250 and 750.
                    curr = db.getCurrentBattleChest();
                    if (numofstars == 0) {
                        next = 50;
                    } else if (numofstars == 1) {
                        next = 250;
                    } else if (numofstars == 2) {
                        next = 750;
                    }
                    break;
                case 5:
                    numofstars = db.getAchievement(6);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = potionUsed[numofstars].split("##");
                    // Current value is the free-chest-open count, against targets of 75, 500 and
                    // 1000.
                    curr = db.getCurrentFreeChestOPEN();
                    if (numofstars == 0) {
                        next = 75;
                    } else if (numofstars == 1) {
                        next = 500;
                    } else if (numofstars == 2) {
                        next = 1000;
                    }
                    break;
                case 6:
                    numofstars = db.getAchievement(7);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = highestStreak[numofstars].split("##");
                    // Current value is the unlocked-card count, against targets of 4, 8 and 12.
                    curr = db.getCurrentUnlockCard();
                    if (numofstars == 0) {
                        next = 4;
                    } else if (numofstars == 1) {
                        next = 8;
                    } else if (numofstars == 2) {
                        next = 12;
                    }
                    break;
                case 7:
                    numofstars = db.getAchievement(8);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = eliteMaster[numofstars].split("##");
                    if (numofstars == 0) {
                        // Unlike the other cases, the source of the current value changes with the
                        // tier: cards at level 2 with target 3, level 4 with target 5, and level 6
                        // with target 8.
                        curr = db.getNumberOfCardsToLevel2();
                        next = 3;
                    } else if (numofstars == 1) {
                        curr = db.getNumberOfCardsToLevel4();
                        next = 5;
                    } else if (numofstars == 2) {
                        curr = db.getNumberOfCardsToLevel6();
                        next = 8;
                    }
                    break;
                default:
                    break;
            }
            // For i from 0 to 7 every case assigns parts, so this check only matters for the
            // default branch.
            if (parts != null) {
                final Utils.AchievementData adata = util.new AchievementData();
                String achievementId = parts[0];
                adata.ach_name = parts[1];
                String unlocked = parts[5];
                adata.ach_des = parts[6];
                // For a tier that is not yet unlocked, the stars shown equal the completed tiers;
                // once unlocked, one more is shown. For example, a stored 1 with the tier-1 record
                // unlocked shows 2 stars.
                if (unlocked.equals("0")) {
                    adata.numOfstar = numofstars;
                    adata.unlock = false;
                } else {
                    adata.numOfstar = numofstars + 1;
                    adata.unlock = true;
                }
                // A reward of -1 marks a fully finished achievement: stored 3 is clamped to tier
                // 2, and that record is unlocked. Such a row gets no reward amounts and no bar or
                // Claim button.
                if (numofstars == 2 && unlocked.equals("1") && (db.getAchievement(i + 1) == 3)) {
                    adata.xp = -1;
                    adata.gems = -1;
                } else {
                    adata.xp = xpRewards[numofstars];
                    adata.gems = gemRewards[numofstars];
                }
                // Final copies let the claim listener capture this iteration's values instead of
                // the loop variables.
                final int index = i;
                final int numofstar = adata.numOfstar;
                final boolean unlock = adata.unlock;
                final Group row = new Group();
                final Image achievement_bg = new Image(gtexture.achievement_base2);
                // Each row is as wide as the panel, and the row background is centred within it
                // horizontally.
                row.setSize(boxdecide.getWidth(), achievement_bg.getHeight());
                row.setPosition((GameScreen.CAMERA_WIDTH - boxdecide.getWidth() - achievement_bg.getWidth()) / 2, 0);
                achievement_bg.setPosition((boxdecide.getWidth() - achievement_bg.getWidth()) / 2, 0);
                row.addActor(achievement_bg);


                final Image bar = new Image(gtexture.achievement_bar);
                // The progress bar graphic sits centred on the row background, aspectRatio * 10
                // above its bottom.
                bar.setPosition((achievement_bg.getWidth() - bar.getWidth()) / 2, aspectRatio * 10);
                row.addActor(bar);


                final Image[] stars = new Image[3];
                final Image xp_image = new Image(gtexture.xp);
                xp_image.setScale(0.4f);
                final Image gem = new Image(gtexture.gem);
                gem.setScale(0.4f);
                final Image base = new Image(gtexture.cards_xp_base);
                final Image greenfill = new Image(gtexture.green_fill);

                final Image claim_button = new Image(gtexture.btn_bg);
                // The number of lit stars equals numofstar, filled from the left, with grey
                // versions for the rest. Values outside 0 to 3 would leave stars[0] null, and the
                // next line would throw.
                if (numofstar == 0) {
                    stars[0] = new Image(gtexture.achievement_left_star_bw);
                    stars[1] = new Image(gtexture.achievement_mid_star_bw);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 1) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star_bw);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 2) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 3) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star);
                    stars[2] = new Image(gtexture.achievement_right_star);
                }
                // The side stars use a 1.3 factor and the middle star 1.2, so the middle one sits
                // slightly lower. All three are centred using stars[0]'s height.
                stars[0].setPosition(aspectRatio * 5, (achievement_bg.getHeight() * 1.3f - stars[0].getHeight()) / 2);
                stars[1].setPosition(aspectRatio * 10 + stars[0].getWidth(), (achievement_bg.getHeight() * 1.2f - stars[0].getHeight()) / 2);
                stars[2].setPosition(aspectRatio * 15 + 2 * stars[1].getWidth(), (achievement_bg.getHeight() * 1.3f - stars[0].getHeight()) / 2);
                row.addActor(stars[0]);
                row.addActor(stars[1]);
                row.addActor(stars[2]);
                Label reward = new Label("Rewards:", gtexture.styleprofile_smallwithborder);
                reward.setPosition(aspectRatio * 10, aspectRatio * 15);
                row.addActor(reward);
                // Stays null when the reward is -1; the gems label is positioned from it, which
                // only works because xp and gems are set to -1 together above.
                Label xp = null;
                if (adata.xp != -1) {
                    xp = new Label("" + adata.xp, gtexture.styleprofile_smallwithborder);
                    // Places the amount past the "Rewards:" text, at ten font space widths plus 60
                    // aspect units from the label's x.
                    xp.setPosition(reward.getX() + gtexture.styleprofile_smallwithborder.font.getSpaceXadvance() * 10 + 60 * aspectRatio, aspectRatio * 15);
                    row.addActor(xp);
                    xp_image.setPosition(xp.getX() + 20 * aspectRatio, aspectRatio * 15);
                    row.addActor(xp_image);

                }
                if (adata.gems != -1) {
                    Label gems = new Label("" + adata.gems, gtexture.styleprofile_smallwithborder);
                    gems.setPosition(xp.getX() + 60 * aspectRatio, aspectRatio * 15);
                    row.addActor(gems);
                    gem.setPosition(gems.getX() + 20 * aspectRatio, aspectRatio * 15);
                    row.addActor(gem);
                }

                // Logs the width left to the right of the third star, which is the width given to
                // the title and description, together with the achievement name.
                Log.log((gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth())) + "ach name :" + adata.ach_name);
                Label ach_title = new Label(adata.ach_name, gtexture.styleprofile_smallwithborder);
                // Title and description share the area right of the stars. Both are top-aligned:
                // the title in almost the full row height, and the description in the lower half,
                // so it falls below the title.
                ach_title.setPosition(stars[2].getX() + stars[2].getWidth(), 0);
                ach_title.setSize(gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth()), achievement_bg.getHeight() - 10 * aspectRatio);
                ach_title.setAlignment(Align.center | Align.top);
                ach_title.setWrap(true);


                Label ach_des = new Label(adata.ach_des, gtexture.stylesmallshadow);
                ach_des.setPosition(stars[2].getX() + stars[2].getWidth(), 0);
                ach_des.setSize(gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth()), achievement_bg.getHeight() * 0.5f);
                ach_des.setAlignment(Align.center | Align.top);
                ach_des.setColor(Color.WHITE);
                ach_des.setWrap(true);

                row.addActor(ach_title);
                row.addActor(ach_des);

                // Re-reads the raw, unclamped stored count so it can be compared with the number
                // of stars displayed.
                int star_db = db.getAchievement(i + 1);
                Log.log(star_db + " , " + numofstar);
                if (adata.xp != -1) {
                    // Equal values mean the current tier is not yet unlocked, so there is nothing
                    // to claim. A stored 3 also lands here. Otherwise the display shows one star
                    // more than stored, which is an unlocked tier still waiting to be claimed.
                    if ((star_db == numofstar) || (star_db == 3)) {
                        // nothing to claim: show progress towards the next tier
                        base.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        greenfill.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        // Fill width is curr / next, capped at full. For example, 30 of 100 scales
                        // to 0.3 and 120 of 100 to 1. The float cast keeps curr below next from
                        // rounding down to 0.
                        if (curr > next) {
                            greenfill.setScale(1, 0.9f);
                        } else {
                            greenfill.setScale((float) curr / next, 0.9f);
                        }
                        // The text is not capped, so overshoot shows as, for example, "120/100".
                        Label txt = new Label(curr + "/" + next, gtexture.style);
                        txt.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        txt.setSize(base.getWidth(), base.getHeight());
                        txt.setAlignment(Align.center);
                        row.addActor(base);
                        row.addActor(greenfill);
                        row.addActor(txt);


                    } else {
                        // The button image is drawn at half scale. The "Claim" label is sized to
                        // half the unscaled dimensions, so it covers the scaled button, and it is
                        // what receives the touch.
                        claim_button.setScale(0.5f);
                        claim_button.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        row.addActor(claim_button);
                        final Label claim_btn = new Label("Claim", gtexture.stylesmallshadow);
                        claim_btn.setPosition(claim_button.getX(), claim_button.getY());
                        claim_btn.setSize(claim_button.getWidth() * 0.5f, claim_button.getHeight() * 0.5f);
                        claim_btn.setAlignment(Align.center);
                        row.addActor(claim_btn);
                        claim_btn.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                // The claim grants xp and progress first, then passes the gem
                                // amount to GemDecrementer. It then records the claim in db using
                                // the displayed star count, tears the prompt down and rebuilds it
                                // so the row reflects the new stored count.
                                addxpNow(adata.xp);
                                addProgressBy(adata.xp);
                                Log.log("adatagems:" + adata.gems);
                                GemDecrementer(adata.gems, 0, false, false);
                                db.claimAchievement(index + 1, numofstar);
                                achievementprompt.addAction(Actions.removeActor());
                                // The rebuild calls loadScene(2) and plays the open sound again.
                                // Since this path never calls loadScene(1), the scene stays at 2
                                // until the user closes the new prompt.
                                showAchievementPrompt(achivementarray);
                                return true;
                            }
                        });
                    }
                }
                // Each achievement occupies its own cell and line in the scrolling table, in loop
                // order.
                achievementTable.add(row);
                achievementTable.row();
            }
        }
        Table table = new Table();
        // The outer table covers the panel's lower 90 percent, leaving the top tenth for the
        // title.
        table.setBounds(boxdecide.getX(), boxdecide.getY(), boxdecide.getWidth(), boxdecide.getHeight() * 0.9f);


        final ScrollPane scrollPane = new ScrollPane(achievementTable);
        // Horizontal scrolling is disabled; the list only scrolls vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setBounds(boxdecide.getX(), boxdecide.getY(), boxdecide.getWidth(), boxdecide.getHeight() * 0.9f);


        table.align(Align.top);
        table.add(scrollPane).expandY().fill().colspan(1);
        // Starts a trailing empty row, with bottom padding of aspectRatio * 15, below the scroll
        // pane.
        table.row().space(0).padBottom(aspectRatio * 15);
        achievementprompt.addActor(table);
        // The close button is added after the table, so it draws above the list and is hit first
        // by touches where they overlap.
        achievementprompt.addActor(arcane_scroll_txt);
        util.playSFX(soundasset.prompt_open, db);
        // The prompt is added last to the stage, so it draws over, and receives touches before,
        // every actor already there.
        stage.addActor(achievementprompt);
    }

    /**
     * Positions every actor in camera units from the panel's centred position, so a panel texture
     * of any size stays centred.
     */
    private void showExitDialog() {
        Log.log("show exit dialog");

        if (api != null) {
            // Paired with loadScene(1) in each close handler below; when api is null the dialog
            // still works, but neither call is made.
            api.loadScene(2);
        }

        // Final so the anonymous listeners can capture it and remove the whole dialog in one step.
        final Group exitdialog = new Group();
        exitdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        util.playSFX(soundasset.prompt_open, db);

        // Semi-transparent backdrop; touching it closes the dialog
        Image image1 = new Image(gtexture.transparenttex);
        Color c = image1.getColor();
        // Keeps the texture's RGB and sets alpha to 0.35, so the screen behind the dialog stays
        // visible but dimmed.
        image1.setColor(c.r, c.g, c.b, 0.35f);
        image1.setPosition(0, 0);
        image1.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        // Added as the first child, so it sits under everything else. A touch on the panel hits
        // the panel image, which has no listener, and never reaches this sibling, so only taps
        // outside the panel close the dialog.
        image1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // removeActor is an action, so the group leaves the stage on the stage's next act
                // pass rather than at once.
                exitdialog.addAction(Actions.removeActor());
                util.playSFX(soundasset.prompt_close, db);

                if (api != null) {
                    api.loadScene(1);
                }
                return true;
            }
        });

        exitdialog.addActor(image1);

        Image image = new Image(gtexture.prompt_bg);
        // Centres the panel, for example (800 - 600) / 2 = 100 for an 800-wide camera and a
        // 600-wide texture.
        image.setPosition((CAMERA_WIDTH - image.getWidth()) / 2, (CAMERA_HEIGHT - image.getHeight()) / 2);
        exitdialog.addActor(image);

        Image image2 = new Image(gtexture.bar1);
        // Aligns the bar's top edge with the panel's top edge by offsetting from the panel's top
        // by the bar's own height.
        image2.setPosition((CAMERA_WIDTH - image2.getWidth()) / 2, image.getY() + image.getHeight() - image2.getHeight());
        exitdialog.addActor(image2);

        Label label = new Label("Exit", gtexture.stylebig_withborder);
        label.setColor(1, 1, 1, 1);
        // The full camera width together with x = 0 centres the title over the screen, which is
        // also the panel's centre because the panel is centred.
        label.setSize(CAMERA_WIDTH, image2.getHeight());

        label.setPosition(0, image.getY() + image.getHeight() - image2.getHeight());
        label.setAlignment(Align.center);
        exitdialog.addActor(label);

        Label label2 = new Label("Do you want to exit  ?", gtexture.stylebig_withborder);
        // Insets the text by 15 * aspectRatio on each side. Its height equals the panel's, so
        // centre alignment also centres it vertically inside the panel.
        label2.setSize(image.getWidth() - (30.0f * aspectRatio), image.getHeight());
        label2.setPosition((CAMERA_WIDTH - image.getWidth()) / 2 + (15.0f * aspectRatio), (CAMERA_HEIGHT - image.getHeight()) / 2);
        label2.setWrap(true);
        label2.setAlignment(Align.center);

        exitdialog.addActor(label2);

        Image btnyes = new Image(gtexture.btn_bg);
        Image btnno = new Image(gtexture.btn_bg);
        Image btnrateus = new Image(gtexture.btn_bg);

        // Yes sits 30 * aspectRatio inside the panel's left edge, Cancel sits the same distance
        // inside its right edge, and Rate Us is centred, all 20 * aspectRatio above the panel's
        // bottom.
        btnyes.setPosition(CAMERA_WIDTH / 2 - image.getWidth() / 2 + 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        btnno.setPosition(CAMERA_WIDTH / 2 + image.getWidth() / 2 - btnno.getWidth() - 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        btnrateus.setPosition(CAMERA_WIDTH / 2 - btnrateus.getWidth() / 2, image.getY() + 20.0f * aspectRatio);

        exitdialog.addActor(btnyes);
        exitdialog.addActor(btnno);
        exitdialog.addActor(btnrateus);

        Label label3 = new Label("Yes", gtexture.btnstyle);
        // Uses the same coordinates and size as btnyes, so the label covers its button image and
        // takes the touches for it.
        label3.setPosition(CAMERA_WIDTH / 2 - image.getWidth() / 2 + 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        label3.setSize(btnyes.getWidth(), btnyes.getHeight());
        label3.setAlignment(Align.center);
        label3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched" + MenuScreen.fileData);
                // Unlike the other handlers, this one plays no close sound before leaving.
                exitdialog.addAction(Actions.removeActor());
                if (api != null) {
                    api.loadScene(1);
                    // loadScene(1) runs before exitActivity, so the close call comes ahead of the
                    // exit.
                    api.exitActivity();
                }
                return true;
            }
        });

        Label label4 = new Label("Rate Us", gtexture.btnstyle);
        label4.setPosition(CAMERA_WIDTH / 2 - btnrateus.getWidth() / 2, image.getY() + 20.0f * aspectRatio);
        label4.setSize(btnno.getWidth(), btnno.getHeight());
        label4.setAlignment(Align.center);
        label4.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched");
                util.playSFX(soundasset.prompt_close, db);
                exitdialog.addAction(Actions.removeActor());
                if (api != null) {
                    api.loadScene(1);
                    api.rateus();
                }
                return true;

            }

        });

        Label label5 = new Label("Cancel", gtexture.btnstyle);
        label5.setPosition(CAMERA_WIDTH / 2 + image.getWidth() / 2 - btnno.getWidth() - 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        label5.setSize(btnno.getWidth(), btnno.getHeight());
        label5.setAlignment(Align.center);
        label5.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched");

                util.playSFX(soundasset.prompt_close, db);


                // Here loadScene(1) runs before the removal is queued; the outcome is the same,
                // because the removal waits for the next act pass.
                if (api != null) {
                    api.loadScene(1);

                }
                exitdialog.addAction(Actions.removeActor());
                return true;
            }

        });

        // Labels are added after the button images, so they draw on top and scene2d's
        // back-to-front hit testing finds them first.
        exitdialog.addActor(label3);
        exitdialog.addActor(label5);
        exitdialog.addActor(label4);
        stage.addActor(exitdialog);

    }

    /**
     * Uses the same layout and backdrop behaviour as showExitDialog; only the message, the button
     * set and the extra db flag differ.
     */
    private void showRateDialog() {
        Log.log("show exit dialog");

        if (api != null) {
            api.loadScene(2);
        }

        final Group exitdialog = new Group();
        exitdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        util.playSFX(soundasset.prompt_open, db);

        // Semi-transparent backdrop; touching it closes the dialog
        Image image1 = new Image(gtexture.transparenttex);
        Color c = image1.getColor();
        image1.setColor(c.r, c.g, c.b, 0.35f);
        image1.setPosition(0, 0);
        image1.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        image1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                exitdialog.addAction(Actions.removeActor());
                util.playSFX(soundasset.prompt_close, db);

                if (api != null) {
                    api.loadScene(1);
                }
                return true;
            }
        });

        exitdialog.addActor(image1);

        Image image = new Image(gtexture.prompt_bg);
        image.setPosition((CAMERA_WIDTH - image.getWidth()) / 2, (CAMERA_HEIGHT - image.getHeight()) / 2);
        exitdialog.addActor(image);

        Image image2 = new Image(gtexture.bar1);
        image2.setPosition((CAMERA_WIDTH - image2.getWidth()) / 2, image.getY() + image.getHeight() - image2.getHeight());
        exitdialog.addActor(image2);

        // The title text is "Exit" here too, because these lines match showExitDialog.
        Label label = new Label("Exit", gtexture.stylebig_withborder);
        label.setColor(1, 1, 1, 1);
        label.setSize(CAMERA_WIDTH, image2.getHeight());

        label.setPosition(0, image.getY() + image.getHeight() - image2.getHeight());
        label.setAlignment(Align.center);
        exitdialog.addActor(label);

        Label label2 = new Label("Rate Us", gtexture.stylebig_withborder);
        label2.setSize(image.getWidth() - (30.0f * aspectRatio), image.getHeight());
        label2.setPosition((CAMERA_WIDTH - image.getWidth()) / 2 + (15.0f * aspectRatio), (CAMERA_HEIGHT - image.getHeight()) / 2);
        label2.setWrap(true);
        label2.setAlignment(Align.center);

        exitdialog.addActor(label2);

        Image btnyes = new Image(gtexture.btn_bg);
        Image btnno = new Image(gtexture.btn_bg);
        Image btnrateus = new Image(gtexture.btn_bg);

        btnyes.setPosition(CAMERA_WIDTH / 2 - image.getWidth() / 2 + 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        btnno.setPosition(CAMERA_WIDTH / 2 + image.getWidth() / 2 - btnno.getWidth() - 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        // btnrateus is still positioned, but only btnyes and btnno are added below, so no centre
        // button image appears.
        btnrateus.setPosition(CAMERA_WIDTH / 2 - btnrateus.getWidth() / 2, image.getY() + 20.0f * aspectRatio);

        exitdialog.addActor(btnyes);
        exitdialog.addActor(btnno);

        Label label3 = new Label("Rate Us ?", gtexture.btnstyle);
        label3.setPosition(CAMERA_WIDTH / 2 - image.getWidth() / 2 + 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        label3.setSize(btnyes.getWidth(), btnyes.getHeight());
        label3.setAlignment(Align.center);
        label3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched" + MenuScreen.fileData);
                exitdialog.addAction(Actions.removeActor());
                if (api != null) {
                    // The flag is set only when api is non-null, in the same branch that opens the
                    // rating call.
                    db.setRateClicked(true);
                    api.loadScene(1);
                    api.rateus();

                }
                return true;
            }
        });

        // Hidden middle button; kept in the dialog but not shown
        Label label4 = new Label("Rate Us", gtexture.btnstyle);
        label4.setPosition(CAMERA_WIDTH / 2 - btnrateus.getWidth() / 2, image.getY() + 20.0f * aspectRatio);
        label4.setSize(btnno.getWidth(), btnno.getHeight());
        label4.setAlignment(Align.center);
        // scene2d hit testing skips invisible actors, so this label's listener cannot fire while
        // it stays hidden.
        label4.setVisible(false);
        label4.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched");
                util.playSFX(soundasset.prompt_close, db);
                exitdialog.addAction(Actions.removeActor());
                if (api != null) {
                    api.loadScene(1);
                    api.rateus();
                }
                return true;

            }

        });

        // Later closes the dialog exactly as the backdrop does, with a sound and loadScene(1), and
        // it leaves the db flag unchanged.
        Label label5 = new Label("Later", gtexture.btnstyle);
        label5.setPosition(CAMERA_WIDTH / 2 + image.getWidth() / 2 - btnno.getWidth() - 30.0f * aspectRatio, image.getY() + 20.0f * aspectRatio);
        label5.setSize(btnno.getWidth(), btnno.getHeight());
        label5.setAlignment(Align.center);
        label5.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("btn_label touched");

                util.playSFX(soundasset.prompt_close, db);

                if (api != null) {
                    api.loadScene(1);

                }
                exitdialog.addAction(Actions.removeActor());
                return true;
            }

        });

        exitdialog.addActor(label3);
        exitdialog.addActor(label5);
        // The hidden label is still added to the group, so calling setVisible(true) on it would
        // show a centre button with no background image under it.
        exitdialog.addActor(label4);
        stage.addActor(exitdialog);

    }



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
            
    /**
     * Opens the prompt for slot pos, with only the tooltip placed at xpos; everything else is
     * centered on the screen and stacked upward from ypos. chest_not_exist is not read here.
     */
    public void createPromptForChest(final float xpos, final float ypos, final int pos, final boolean chest_not_exist)
    {
    	// Cleared first so a previous prompt's result does not carry over; the loop stops at the
    	// first matching slot.
    	anyoneOpen=false;
		if (api != null)
			api.loadScene(2);
        util.playSFX(soundasset.prompt_open, db);
		
		long remainingtime=0;
        
        for (int i = 0; i < chestboxes.length; i++) {
			if(getRemaining(chestboxes[i].getOpenedTime(),chestboxes[i].getTimetoopen())){
				anyoneOpen=true;
				break;
			}
		}
        // A chest already unlocking counts from its own opened time, and an idle one counts from
        // serverTime. With neither, the remaining time stays 0 and the cost is one gem.
        if(chestboxes[pos].getOpenedTime()!=0L)
        	remainingtime=getRemainingMillis(chestboxes[pos].getOpenedTime(),chestboxes[pos].getTimetoopen());
        else if(serverTime!=0)
        	remainingtime=getRemainingMillis(serverTime,chestboxes[pos].getTimetoopen());
        // Example: 15000 from getRemainingMillis becomes 250 here and 25 gems below, while 600
        // becomes 10, which is not over 10, so the cost is 1 gem.
        remainingtime=remainingtime/60L;
        // one gem per ten remaining units, at least one
        final long gemsrequired = remainingtime>10 ? remainingtime/10 : 1;
        
        // A fresh Group every time, sized to the full camera so its center, used later as the
        // scale origin, is the screen center.
        dialog = new Group();
        dialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        dialog.setName("dialog");
        final Image tooltip = new Image(gtexture.prompt_tooltip);
        tooltip.setPosition(xpos, ypos+ aspectRatio * 5);
        
        final Image bg = new Image(gtexture.prompt_bg);
        // The panel's left edge is CAMERA_WIDTH / 2 - bg width / 2; most positions below repeat
        // this term.
        bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                + tooltip.getHeight() - 9
                * aspectRatio);
        // Uses the texture size and the base line ypos + tooltip height - 10 * aspectRatio that
        // the rows below build on.
        dialog_area = new Rectangle(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10 * aspectRatio,
                gtexture.prompt_bg.getWidth(),
                gtexture.prompt_bg.getHeight());
        Texture temp_chest_texture =
        util.getChestTexture(chestboxes[pos].getType(), gtexture);
        Image temp_chest = new Image(temp_chest_texture);
        // Starts 160 * aspectRatio above its resting place (150 up here against 10 down in the
        // target) and drops in with a bounce over 0.9 seconds.
        temp_chest
                .setPosition(
                        CAMERA_WIDTH / 2 - bg.getWidth() / 2
                                + (bg.getWidth() / 2 - temp_chest
                                        .getWidth() / 2), ypos
                                + tooltip.getHeight() + 10
                                * 15f * aspectRatio
                                + temp_chest.getHeight() * 1.2f);
        final MoveToAction relocate = new MoveToAction();
        relocate.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 1.2f);
        relocate.setDuration(0.9f);
        relocate.setInterpolation(Interpolation.bounceOut);
        temp_chest.addAction(relocate);
        final Image text_bg1 = new Image(gtexture.prompt_text_bg);
        final Image text_bg2 = new Image(gtexture.prompt_text_bg);
        Image coin= new Image(gtexture.coin);
        final Image opened_card = new Image(gtexture.prompt_opend_card);
        final Image text_big_bg = new Image(gtexture.prompt_text_big_bg);
        final Image watch = new Image(gtexture.prompt_watch);
        final Image big_btn_bg = new Image(gtexture.big_btn_bg);
        final Image diamond_icon=new Image(gtexture.gem);
        diamond_icon.setScale(0.5f);
        
        Label temp_label = new Label("Arena "+ chestboxes[pos].getArena(), gtexture.btnstyle);
        
        // getType is used as an index into CHEST_TYPE.values(). It picks the enum name shown in
        // temp_type and the reward row looked up for the player's arena.
        Utils.CHEST_TYPE[] type_ch= Utils.CHEST_TYPE.values();
        Log.log("pos:"+pos+" arr:"+chestboxes[pos].getType());
		String[] chdata = util.getOrdinaryBattleChestData(type_ch[chestboxes[pos].getType()], gameinf.arena);
		// An empty result falls back to zero gold and zero cards; chdata[0] feeds the gold value
		// and chdata[1] the card value.
		if(chdata.length==0){
			chdata= new String[]{"0","0"};
		}
        Label temp_type = new Label(type_ch[chestboxes[pos].getType()].toString(), gtexture.btnstyle);
        final Label goldlabel = new Label("Gold", gtexture.btnstyle);
        final Label cardslabel = new Label("Cards", gtexture.btnstyle);
        Label gold_label = new Label("" +chdata[0], gtexture.style);
        Label card_label = new Label("" +chdata[1], gtexture.style);
        
        Label unlock_lab = new Label("Unlocking Takes", gtexture.btnstyle);
        // Starts with the full unlock time; the countdown task overwrites it when the chest
        // already has an opened time.
        final Label time_withwatch = new Label("" + convertTohourmin(chestboxes[pos].getTimetoopen()), gtexture.btnstyle);
        
        final Label btnlabel = new Label("Open now", gtexture.btnstyle);
        final Label buttonlabel2=new Label(""+gemsrequired, gtexture.style);
        // text_big_bg is centered in the panel, 15 * aspectRatio above the base line, and the
        // watch sits 5 * aspectRatio inside its left edge.
        text_big_bg.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + 15 * aspectRatio);
        watch.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2 + 5
                        * aspectRatio, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + 15 * aspectRatio);
        // Starts one eighth of text_big_bg's width right of the panel center and is centered
        // vertically on text_big_bg.
        big_btn_bg.setPosition(
                bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + text_big_bg.getWidth() / 8, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        / 2 - big_btn_bg.getHeight() / 2
                        + 15 * aspectRatio);

        // Gold column: text_big_bg's left edge plus one coin width, placed one text_big_bg height
        // plus 30 * aspectRatio above the base line. The coin sits half a coin width further left.
        text_bg1.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        // Cards column: it starts 1.2 of its own widths left of text_big_bg's right edge, so it
        // ends 0.2 of a width short of that edge.
        text_bg2.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        coin.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        
        // Shifted left by half its width, so it overlaps the left end of the cards background.
        opened_card.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f
                        - opened_card.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        // temp_chest.getHeight() * 10 * 0.1f is one chest height, which puts the arena label below
        // the chest's 1.2 resting offset and above the type label's 0.85.
        temp_label.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 10 * 0.1f );
        temp_type.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 0.85f);
        // The titles sit one coin height above the values they head.
        goldlabel.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + coin.getHeight() + 30 * aspectRatio);
        cardslabel.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + coin.getHeight() + 30 * aspectRatio);
        gold_label.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        card_label.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        
        // These coordinates are local to buttongroup, not the dialog.
        buttonlabel2.setPosition(0,0);
        diamond_icon.setPosition(big_btn_bg.getWidth()/2, diamond_icon.getHeight()/5);
        unlock_lab.setPosition(
        		bg.getWidth() / 2
        		- text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2+10*aspectRatio, ypos
        		+ tooltip.getHeight() - 10
        		* aspectRatio+15*aspectRatio+watch.getHeight());
        
        time_withwatch.setPosition(
        		CAMERA_WIDTH / 2 - bg.getWidth() / 2
        		+ (bg.getWidth() / 2
        		- text_big_bg.getWidth()
        		/ 2) + 15*aspectRatio + watch.getWidth(), ypos
        		+ tooltip.getHeight() - 10
        		* aspectRatio + 15*aspectRatio);
        
        btnlabel.setPosition(0, 0);
        // btnlabel covers the whole button, while buttonlabel2 spans the left half right-aligned,
        // so the number ends at the button's center, where diamond_icon begins.
        btnlabel.setSize(big_btn_bg.getWidth(), big_btn_bg.getHeight());
        buttonlabel2.setSize(big_btn_bg.getWidth()/2, 3*big_btn_bg.getHeight()/4);
		cardslabel.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        goldlabel.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        
        temp_label.setSize(temp_chest.getWidth(), temp_chest.getHeight());
        temp_type.setSize(temp_chest.getWidth(), temp_chest.getHeight());
        gold_label.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        card_label.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        
        // Alignment 1 is Align.center in libGDX.
        gold_label.setAlignment(1);
        card_label.setAlignment(1);
        temp_label.setAlignment(1);
        temp_type.setAlignment(1);
        goldlabel.setAlignment(1);
        cardslabel.setAlignment(1);
        btnlabel.setAlignment(1);
        buttonlabel2.setAlignment(Align.right);
        
        cardslabel.setColor(0.9f, 0.72f, 0, 1f);
        goldlabel.setColor(0.9f, 0.72f, 0, 1f);
        
		Group buttongroup= new Group();
		buttongroup.setSize(btnlabel.getWidth(), btnlabel.getHeight());
		// Placed on big_btn_bg so taps on the button image reach this group's listener; it is
		// added after big_btn_bg, so it draws and takes hits above it.
		buttongroup.setPosition(big_btn_bg.getX(), big_btn_bg.getY());
		buttongroup.addActor(btnlabel);
		// Only in the gem path is the cost shown: the text moves up a sixth of the button height
		// to make room for the number and icon.
		if(anyoneOpen){
			btnlabel.setPosition(0, big_btn_bg.getHeight()/6);
			buttongroup.addActor(buttonlabel2);
			buttongroup.addActor(diamond_icon);	
		}
        // Only a chest with an opened time gets the live countdown; otherwise the fixed unlock
        // time stays.
        if(chestboxes[pos].openedTime!=0L){
        	// Alias the task uses to move the label back down once the gem cost is hidden.
        	final Label btnlabel2=btnlabel;
        	// refreshes the countdown every second and closes the prompt once the chest is ready
        	Timer.Task updatetime= new Timer.Task() {
				@Override
				public void run() {
					String temporary_timer=gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
					if(temporary_timer!=null){
						time_withwatch.setText(temporary_timer);
					}else{
						time_withwatch.setText("Ready To Open");
						buttonlabel2.setVisible(false);
						diamond_icon.setVisible(false);
						btnlabel2.setPosition(0, 0);
						dialog.addAction(Actions.removeActor());
						util.playSFX(soundasset.prompt_close, db);
						if (api != null)
							api.loadScene(1);
						cancel();
					}
				}
			};
			// Runs at once, then every second until the task cancels itself.
			Timer.schedule(updatetime, 0,1);
			
			
        }
        // Red marks an unaffordable cost, but only in the gem path; the listener still rechecks
        // the balance on tap.
        if(gemsrequired>gameinf.gems && anyoneOpen){
        	btnlabel.setColor(Color.RED);
        	buttonlabel2.setColor(Color.RED);
        }
		        
	
        buttongroup.addListener(new InputListener(){
        	// Returning true claims the touch, so libGDX delivers the matching touchUp to this
        	// listener.
        	public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				// Unlock path, taken when no slot is flagged and a server time is known.
				if(!anyoneOpen && serverTime!=0L){
					// Copy taken before the change so io gets both the old and the new chest.
					Chest old_chest= createTempChest(chestboxes[pos]);
					if(api!=null)chestboxes[pos].setOpenedTime(serverTime);
					else chestboxes[pos].setOpenedTime(System.currentTimeMillis());
					// The reminder delay is getTimetoopen() * 60, the same scale the server-clock
					// gem path uses to backdate the opened time.
					if(api!=null)api.setupNotification("Forgot to unlock chest", Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]+" CHEST ready to unlock", chestboxes[pos].getTimetoopen()*60, 60102, false, true, false, true, true, "", localserverTime);
					io.updateChestcontent(old_chest, api,chestboxes[pos]);
					
					// Removes the first named child of the slot's group and adds the opened-chest
					// display in its place; the break limits this to one swap per tap.
					SnapshotArray<Actor> arr= arena_chest_box[pos].getChildren();
					for (int i = 0; i < arr.size; i++) {
						Log.log(i+"name"+arr.get(i).getName());
						if(arr.get(i).getName()!=null){
							arr.get(i).addAction(Actions.removeActor());
							addOpenedChestGroup(pos);
							break;
						}
					}
				}else{
				
					// Gem path: needs enough gems and a known server time. With serverTime 0, the
					// tap always ends in the not-enough-gems message.
					if(gemsrequired<=gameinf.gems && serverTime!=0L){
						// Copy of the state before the deduction, passed to io with the new state.
						GameInfo old_gameinf= new GameInfo(gameinf);
						current_gems= gameinf.gems-gemsrequired;
						gem_label[0].setText("" + current_gems);
						gem_label[1].setText("" + current_gems);
						gem_label[2].setText("" + current_gems);
						gameinf.setGems(gameinf.gems-gemsrequired);
						Chest old_chest=createTempChest(chestboxes[pos]);
						// Backdates the opened time by the whole unlock time so the chest is
						// already due. With getTimetoopen() at 180, that is serverTime minus
						// 10800, or the local clock minus 10,800,000 ms.
						if(api!=null)chestboxes[pos].setOpenedTime(serverTime-chestboxes[pos].getTimetoopen()*60);
						else chestboxes[pos].setOpenedTime(System.currentTimeMillis()-chestboxes[pos].getTimetoopen()*60*1000);
						io.updateChestcontent(old_chest, api, chestboxes[pos]);
						// This compares references, and old_gameinf is a new object, so the update
						// always runs.
						if(old_gameinf!=gameinf)io.updateGameInfocontent(old_gameinf, api, gameinf);
						SnapshotArray<Actor> arr= arena_chest_box[pos].getChildren();
						for (int i = 0; i < arr.size; i++) {
							Log.log(i+"name"+arr.get(i).getName());
							if(arr.get(i).getName()!=null){
								arr.get(i).addAction(Actions.removeActor());
								addOpenedChestGroup(pos);
								break;
							}
						}
					
					}else{
						
							ShowMovingText("Not enough gems");
					}
				}
				
				// Every tap closes the prompt, whichever branch ran.
				util.playSFX(soundasset.prompt_close, db);
				dialog.addAction(Actions.removeActor());
				if (api != null)
					api.loadScene(1);
				
		        
				super.touchUp(event, x, y, pointer, button);
			}
		});
       
        // addActor order is draw order, so the background goes first and the button group and
        // timer label are drawn on top.
        dialog.addActor(bg);
        dialog.addActor(tooltip);
        dialog.addActor(temp_chest);
        dialog.addActor(temp_label);
        dialog.addActor(temp_type);
        dialog.addActor(text_big_bg);
        dialog.addActor(watch);
        dialog.addActor(big_btn_bg);
        dialog.addActor(text_bg1);
        dialog.addActor(text_bg2);
        dialog.addActor(coin);
        dialog.addActor(opened_card);
        dialog.addActor(goldlabel);
        dialog.addActor(cardslabel);
        dialog.addActor(gold_label);
        dialog.addActor(card_label);
        dialog.addActor(unlock_lab);
        dialog.addActor(buttongroup);
        dialog.addActor(time_withwatch);
        dialog.setOrigin(Align.center);
        // Starts at scale 0 around the group's center and grows to full size with a swing ease
        // over 0.3 seconds once on the stage.
        dialog.setScale(0);
        ScaleToAction scaleto = new ScaleToAction();
       	scaleto.setScale(1);
        scaleto.setInterpolation(Interpolation.swing);
        scaleto.setDuration(0.3f);
        stage.addActor(dialog);
        dialog.addAction(scaleto);
        
    }

	/**
	 * Adds a child group named "_opened" to slot pos for a chest that is unlocking;
	 * chestboxes[pos] must already be set, because its type and times are read here and on every
	 * timer tick.
	 */
	private void addOpenedChestGroup(final int pos) {
		Log.log("pos" + pos);
		// The free chest texture scaled by 0.4 is the layout unit for every chest type, so all
		// labels keep the same offsets whichever chest texture is drawn.
		float width = gtexture.Chest_Free.getWidth() * 0.4f;
		float height = gtexture.Chest_Free.getHeight() * 0.4f;
		Group group_opened = new Group();
		group_opened.setName("_opened");
		final Image slot_bg = new Image(gtexture.battle_card_bg_blue);
		slot_bg.setPosition(
				(arena_chest_box[pos].getWidth() - slot_bg.getWidth()) / 2,
				(arena_chest_box[pos].getHeight() - slot_bg.getHeight()) / 2);
		final Image shine = new Image(gtexture.white_shine_chest_unlock);
		shine.setPosition(
				(arena_chest_box[pos].getWidth() - shine.getWidth()) / 2, 0);
		// The shine starts flattened to zero height so it shows nothing until the first scale step
		// of the loop.
		shine.setScale(1,0);
		SequenceAction sequenceaction = new SequenceAction();
		MoveToAction moveshineup = new MoveToAction();
		MoveToAction moveshinedown = new MoveToAction();
		// First half of the loop: the shine snaps to full scale, fades to 0.7 over 0.6s and sweeps
		// up to the top of the slot over 0.9s.
		ParallelAction parallelAction = new ParallelAction();
		ScaleToAction shine_scaleUP = new com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction();
		shine_scaleUP.setScale(1, 1);
		shine_scaleUP.setDuration(0.001f);
		shine_scaleUP.setInterpolation(Interpolation.exp10In);
		parallelAction.addAction(shine_scaleUP);
		AlphaAction alphaShineUP = new AlphaAction();
		alphaShineUP.setAlpha(0.7f);
		alphaShineUP.setDuration(0.6f);
		parallelAction.addAction(alphaShineUP);
		moveshineup.setPosition(shine.getX(),
				shine.getY() + arena_chest_box[pos].getHeight() - shine.getHeight());
		moveshineup.setDuration(0.9f);
		parallelAction.addAction(moveshineup);

		// Second half: the shine drops to 0.1 alpha, squashes to zero width almost at once and
		// slides back to the bottom over 0.9s.
		ParallelAction parallelAction1 = new ParallelAction();
		AlphaAction alphaShinedoWN = new AlphaAction();
		alphaShinedoWN.setAlpha(0.1f);
		alphaShinedoWN.setDuration(0.01f);
		parallelAction1.addAction(alphaShinedoWN);
		ScaleToAction downshine_scale = new ScaleToAction();
		downshine_scale.setScale(0, 1);
		downshine_scale.setDuration(0.01f);
		parallelAction1.addAction(downshine_scale);
		moveshinedown.setPosition(shine.getX(), 0);
		moveshinedown.setDuration(0.9f);
		parallelAction1.addAction(moveshinedown);
		
		sequenceaction.addAction(parallelAction);
		sequenceaction.addAction(parallelAction1);
		RepeatAction repeat = new RepeatAction();
		repeat.setAction(sequenceaction);
		// A count of -1 repeats the sequence forever; it stops only when the shine actor is
		// removed with its group.
		repeat.setCount(-1);
		shine.addAction(repeat);
		
		int chesstype = chestboxes[pos].getType();
		Texture newchest = util.getChestTexture(chesstype, gtexture);
		final Image gembg = new Image(gtexture.gem);
		gembg.setScale(0.5f);
		final Image free_chest = new Image(newchest);
		free_chest.setName("arena_chest");
		free_chest.setScale(0.4f);
		Label nameOfArena = new Label("open now", gtexture.stylesmallshadow);
		nameOfArena.setName("arena_name");
		final Label freetime = new Label("", gtexture.stylesmallshadow);
		final Label free1 = new Label("", gtexture.style);
		// Runs at once and then every second. While time remains, it shows the countdown and a gem
		// figure; when the time is up, it switches the slot to the OPEN state and cancels itself,
		// so the state change happens only once.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				String opentime = gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
				if (opentime != null) {
					// Despite the name, this is the remaining time in serverTime units divided by
					// 60. Any value above 10 is divided by 10, so 50 gives a gem figure of 5, and
					// 10 or less gives 1.
					long remmin = getRemainingMillis(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen())/60;
					long e = 1;
					if(remmin>10){
						e = remmin/10;
					}
					freetime.setText(e + " ");
					free1.setText(opentime);
				}else{
					free1.setText("OPEN");
					freetime.setVisible(false);
					gembg.setVisible(false);
					slot_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.battle_card_bg_yellow)));
					this.cancel();
				}
			}
		}, 0, 1);
		nameOfArena.setFontScale(1);
		free1.setColor(0.9f, 0.72f, 0, 1);
		free1.setFontScale(0.9f);
		free1.setSize(gtexture.battle_card_bg.getWidth(), 4 * aspectRatio);
		free1.setAlignment(1);
		freetime.setName("arena_chest_time");
		// Centres the 0.4-scaled chest horizontally on the card background and raises it by 0.6 of
		// the chest height.
		float x = 0
				+ (gtexture.battle_card_bg.getWidth() - width)
				/ 2f;
		float y = 0 + 0.6f * height;
		free_chest.setPosition(x, y);
		nameOfArena.setPosition(0, 0 + 0.44f * height);
		free1.setPosition(0, 0 + 1.6f * height);

		freetime.setPosition(0 - 5 * aspectRatio,
				0 + 0.18f * height);
		// The label text is still empty at this point, so the offset term is zero and the gem sits
		// at the horizontal centre.
		float x1 = 0 + gtexture.battle_card_bg.getWidth() / 2 + freetime.getText().length
				* gtexture.style.font.getSpaceXadvance();
		float y1 = 0 + 0.15f * height;
		gembg.setPosition(x1, y1);
		nameOfArena.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
		free1.setSize(gtexture.battle_card_bg.getWidth(), 20 * aspectRatio);
		freetime.setSize(gtexture.battle_card_bg.getWidth(), 10 * aspectRatio);
		nameOfArena.setAlignment(1);
		free1.setAlignment(1);
		freetime.setAlignment(1);

		// The tap handler keeps the touch-down x so that touch-up can tell a tap from a horizontal
		// drag.
		group_opened.addListener(new InputListener() {
			float myx = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				myx = x;
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The OPEN text, set only by the timer above, marks the chest as ready; the label
				// text is the only state checked here.
				if (free1.getText().toString().equals("OPEN")) {
					SnapshotArray<Actor> child = arena_chest_box[pos].getChildren();
					Log.log("open now group:" + child.size);
					for (int i = 0; i < child.size; i++) {
						if (child.get(i).getName() != null) {
							if (child.get(i).getName().equals("_opened")) {
								// Removal is queued as an action rather than done in place, so the
								// children list is not changed while this loop walks over it.
								child.get(i).addAction(Actions.removeActor());
							}
						}
					}
					// The copy is taken before the opened flag and time are cleared, so
					// updateChestcontent receives both the earlier and the reset state.
					Chest temp = createTempChest(chestboxes[pos]);
					chestboxes[pos].setOpened(false);
					chestboxes[pos].setOpenedTime(0);
					
					io.updateChestcontent(temp, api, chestboxes[pos]);
					set4ChestBoxGroup();
					ChestData cd = util.getChestData(Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]);
					ArrayList<InfantryInfo> infantlist = util.getOpenInfantList(chInfo);
					// One reveal per card plus one each for coins and gems; for example, 3 cards
					// with coins and no gems give 4.
					int totalcards = util.getFraction(cd.cards, infantlist);
					int openedChestCount = totalcards;
					if (cd.coins > 0) {
						openedChestCount++;
					}
					if (cd.gems > 0) {
						openedChestCount++;
					}
					
					GameInfo gamet = new GameInfo(gameinf);
					io.updateGameInfocontent(gamet, api, gameinf);
					opencards(cd,openedChestCount, totalcards,infantlist ,chestboxes[pos].getType());
					
				} else {
					// Turns myx into the absolute horizontal distance between touch-down and
					// touch-up.
					if (myx - x < 0) {
						myx = -(myx - x);
					} else {
						myx -= x;
					}
					// A movement under 60 units counts as a tap, and a prompt for this chest is
					// then shown centred above the slot. Larger movements are ignored.
					if (myx < 60) {
						createPromptForChest(arena_chest_box[pos].getX()
								+ (arena_chest_box[pos].getWidth() - gtexture.prompt_tooltip
										.getWidth()) / 2, arena_chest_box[pos].getY()
								+ gtexture.battle_card_bg.getHeight(),pos,true);

					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group_opened.setName("_opened");
		group_opened.addActor(slot_bg);
		group_opened.addActor(shine);
		group_opened.addActor(free_chest);
		group_opened.addActor(nameOfArena);
		group_opened.addActor(free1);
		group_opened.addActor(freetime);
		group_opened.addActor(gembg);
		arena_chest_box[pos].addActor(group_opened);
		Log.log("running added " + pos + " running slot child of groupd:" + arena_chest_box[pos].getChildren().size);
	}
	/**
	 * Formats the time left until openedTime + timeSet*60, or returns null once it has run out.
	 * For example, 3725 gives "1H 2Min", 125 gives "2Min 5Sec" and 45 gives "45 sec".
	 */
	private String gethourmin(long timetoOpen,int timeSet) {
		long time = timetoOpen + (timeSet*60) -serverTime;
		String str = "";
		if(time>0){
			if (time > 60) {
				long min = time/60;
				if (min > 60) {
					str = min / 60 + "H " + min % 60 + "Min";
				} else {
					str = min + "Min " + time % 60 + "Sec";
				}
			}else {
				str = time + " sec";
			}
		}else{
			str = null;
		}
		return str;
	}
	/**
	 * Returns true only when serverTime is known and the chest's unlock time is still ahead of it.
	 */
	private boolean getRemaining(long timetoOpen, int timeSet) {
		if(serverTime==0){
			return false;
		}
		long time = timetoOpen + (timeSet*60) -serverTime;
		if(time>0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the same difference as gethourmin, in serverTime units, clamped to 0 when it has
	 * expired or the clock is unknown.
	 */
	private long getRemainingMillis(long timetoOpen, int timeSet) {
		if(serverTime==0){
			return 0;
		}
		long time = timetoOpen + (timeSet*60) -serverTime;
		if(time>0){
			return time;
		}else{
			return 0;
		}
	}
	/**
	 * Treats the argument as minutes and formats it like gethourmin. For example, 90 becomes 5400
	 * seconds and gives "1H 30Min", while 1 gives "60 sec" because exactly 60 fails the > 60 test.
	 */
	private String convertTohourmin(int setminutes) {
		long min = setminutes*60;
			String str = "";
			if (min > 60) {
				long min1 = min/60;
				if (min1 > 60) {
					str = min1 / 60 + "H " + min1 % 60 + "Min";
				} else {
					str = min1 + "Min " + min % 60 + "Sec";
				}
			}else {
				str = min + " sec";
			}
		return str;
		
	}
	/**
	 * Same formatting, with the argument taken directly as seconds; for example, 75 gives "1Min
	 * 15Sec".
	 */
	private String convertsecondsTohourmin(int setminutes) {
		long min = setminutes;
			String str = "";
			if (min > 60) {
				long min1 = min/60;
				if (min1 > 60) {
					str = min1 / 60 + "H " + min1 % 60 + "Min";
				} else {
					str = min1 + "Min " + setminutes % 60 + "Sec";
				}
			}else {
				str = setminutes + " sec";
			}
		return str;
		
	}
	/**
	 * Expects free_chest to already hold images named chestbottom, chestup, chestoff and
	 * shine_move_1, which are dereferenced without checks. The exact label "OPEN\n Free Chest"
	 * selects the ready state; any other label means locked.
	 */
	private void setfreechestLabel1(Group free_chest, final String label,
			Label.LabelStyle be, float x, float y, Image freechestbg) {
		SnapshotArray<Actor> child = free_chest.getChildren();
		Label newfree_1 = null;
		Image newfree_CHESTbottom = null;
		Image newfree_CHESTup = null;
		Image newfree_CHESToff = null;
		Image shine_move = null;
		for (int i = 0; i < child.size; i++) {
			if (child.get(i).getName() != null) {
				if (child.get(i).getName().equals("free1")) {
					newfree_1 = (Label) child.get(i);
				} else if (child.get(i).getName().equals("chestbottom")) {
					newfree_CHESTbottom = ((Image) child.get(i));
				} else if (child.get(i).getName().equals("chestup")) {
					newfree_CHESTup = (Image) child.get(i);
				} else if (child.get(i).getName().equals("chestoff")) {
					newfree_CHESToff = (Image) child.get(i);
				} else if (child.get(i).getName().equals("shine_move_1")) {
					shine_move = (Image) child.get(i);
				}
			}

		}
		// First call: there is no "free1" label yet, so it is created, and the ready or locked
		// visuals are applied without a tap listener.
		if (newfree_1 == null) {
			freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			Label changetimer = new Label(label, be);
			changetimer.setAlignment(1);
			changetimer.setPosition(x, y);
			changetimer.setName("free1");
			free_chest.addActor(changetimer);
			if (label.equals("OPEN\n Free Chest")) {
				newfree_CHESTup.setVisible(true);
				newfree_CHESTbottom.setVisible(true);
				newfree_CHESToff.setVisible(false);
				shine_move.setVisible(true);
				setChestAnim(newfree_CHESTup, newfree_CHESTbottom);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
			} else {
				if (task != null) {
					task.cancel();
					task = null;
				}
				newfree_CHESTup.setVisible(false);
				newfree_CHESTbottom.setVisible(false);
				newfree_CHESToff.setVisible(true);
				shine_move.setVisible(false);
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
			}
		} else {
			newfree_1.setText(label);
			Array<EventListener> listeners = newfree_1.getListeners();
			if (label.equals("OPEN\n Free Chest")) {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
				newfree_CHESTup.setVisible(true);
				newfree_CHESTbottom.setVisible(true);
				newfree_CHESToff.setVisible(false);
				shine_move.setVisible(true);
				setChestAnim(newfree_CHESTup, newfree_CHESTbottom);
				// Adding actors that are already children moves them to the end of the child list,
				// so the lid and base are drawn over the other children.
				free_chest.addActor(newfree_CHESTbottom);
				free_chest.addActor(newfree_CHESTup);
				// The listener is added only when none exists, so repeated ready updates never
				// stack tap handlers.
				if (listeners.size == 0) {
					newfree_1.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x,
								float y, int pointer, int button) {
							// Only the first pointer is handled, and nothing happens until
							// serverTime is known, because it becomes the new last-open time.
							if (pointer < 1) {
								if (serverTime != 0) {
									remainingFreeChest = 0;
									lastFreeChest = serverTime;
									db.setLastOpenChest(lastFreeChest);
									int totalfrechesttobeget = db.getCurrentFreeChestOPEN() + 1;
									db.setCurrentFreeChestOPEN(totalfrechesttobeget);
									Log.log("current free:" + totalfrechesttobeget);
									try {
										// Achievements unlock on exact counts, so each one fires
										// only on the tap that reaches 75, 500 or 1000. Failures
										// are silently ignored so that the chest still opens.
										if (totalfrechesttobeget == 75) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 1);

										} else if (totalfrechesttobeget == 500) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 2);

										} else if (totalfrechesttobeget == 1000) {
											unlockachievement
													.unlockAcheievementThesparer(
															api, 3);

										}
									} catch (Exception e) {
									}
									// Schedules the next free-chest notification durationFreeChest
									// * 60 ahead, then restarts the slot timer before the rewards
									// are rolled.
									api.setupNotification(
											"Free Chest",
											"Free chest ready to unlock",
											durationFreeChest * 60, 60101,
											false, true, false, false, true,
											"", localserverTime);
									setTimerForFreeChest(freechestbg);
								ChestData cd = util.getChestData(Utils.CHEST_TYPE.FREE);
									ArrayList<InfantryInfo> infantlist = util.getOpenInfantList(chInfo);
									int totalcards = util.getFraction(cd.cards, infantlist);
									int openedChestCount = totalcards;
									if (cd.coins > 0) {
										openedChestCount++;
									}
									if (cd.gems > 0) {
										openedChestCount++;
									}
									opencards(cd,openedChestCount, totalcards,infantlist ,Utils.CHEST_TYPE.FREE.ordinal());
								}
							}
						}
					});
				}

			} else {
				freechestbg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
				// Locked state: stops the lid animation, shows the closed image and removes the
				// first listener, so the label can no longer be tapped.
				if (listeners.size > 0) {
					if (task != null) {
						task.cancel();
						task = null;
					}
					shine_move.setVisible(false);
					newfree_CHESTup.setVisible(false);
					newfree_CHESTbottom.setVisible(false);
					newfree_CHESToff.setVisible(true);
					newfree_1.removeListener(listeners.get(0));

				}
			}

		}

	}

	/**
	 * Starts the lid animation only when no task is running, so calling it again while ready is
	 * harmless.
	 */
	private void setChestAnim(final Image chest_up, Image chest_bottom) {
		if (task == null) {
			task = new com.badlogic.gdx.utils.Timer.Task() {

				@Override
				public void run() {
					// Origin 1 is the centre, so scaling and rotating pivot around the middle of
					// the lid.
					chest_up.setOrigin(1);
					// Each step runs 0.15s apart, and 11 steps make a cycle of 1.65s. Steps 0-2
					// raise the lid by 10% of its height each, step 3 enlarges it to 1.1, steps
					// 4-7 rock it +5, +5, -5, -5 degrees, and steps 8-10 lower it back. Each cycle
					// therefore ends with no net movement or rotation, and step 0 restores the
					// scale.
					if (i_p == 0) {
						chest_up.setScale(1.0f);
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					} else if (i_p == 1) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 2) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() + chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 3) {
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
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					} else if (i_p == 9) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					}

					else if (i_p == 10) {
						chest_up.setPosition(chest_up.getX(),
								chest_up.getY() - chest_up.getHeight() * 0.1f);
					}

					i_p++;
					if (i_p == 11) {
						i_p = 0;
					}
				}
			};
			Timer.schedule(task, 0f, 0.15f);
		}

	}





    /**
     * Looking the label up by name means repeated calls update one label instead of stacking new
     * ones; x and y only matter when the label is first created.
     */
    private Label setfreechestLabel2(Group mChestView, String percent,Label.LabelStyle labels,float x, float y, float labelwidth, float labelheight){
        SnapshotArray<Actor> children = mChestView.getChildren();
        Label label = null;
        for(int i=0; i < children.size;i++){
            if(children.get(i).getName() != null){
                if(children.get(i).getName().equals("free2")){
                    label = (Label) children.get(i);
                    label.setSize(labelwidth,labelheight);
                    // Alignment 1 is libGDX's center alignment.
                    label.setAlignment(1);
                }else if(children.get(i).getName().equals("crown_img")){
                    // The removal runs as an action, so the crown image goes away on the group's
                    // next act rather than right here, which keeps the loop's child list intact.
                    children.get(i).addAction(Actions.removeActor());
                }
            }
        }
        if(label == null){
            Label lel =  new Label(percent,labels);
            lel.setAlignment(1);
            lel.setPosition(x + 10*aspectRatio,y);
            lel.setSize(labelwidth,labelheight);
            lel.setAlignment(1);
            lel.setName("free2");
            mChestView.addActor(lel);
            return lel;
        }
        label.setText(percent);
        return label;

    }




    //  for updating existing cards
    private  int[] OpenCards(int value, ArrayList<InfantryInfo> newcards, int at) {
        int[] values = new int[2];
        values[0] = newcards.get(at).getTypeofinfant();
        values[1] = value;
        InfantryInfo temp = new InfantryInfo(newcards.get(at));
        String type = String.valueOf(temp.getTypeofinfant());
        // The info-map entry itself is changed here, so the deck and card updates below see the
        // new XP.
        InfantryInfo cardinfo = chInfo.getInfoMap().get("infant" + type);
        
        int xp = cardinfo.getXP();
        // The threshold doubles each level: at level 2 it is 40, so with 30 XP and value 25 the
        // total of 55 is capped at 40 and available XP grows by 25 - (40 - 30) = 15.
        double val = 10 * Math.pow(2,cardinfo.getxpLevel());
        int temptotalXP = xp + value;
        if(temptotalXP >= val){
            cardinfo.setXP((int)val);
            cardinfo.setAvailableXp(cardinfo.getAvailableXp() + (int)(value - (val - xp)));
        }else{
            cardinfo.setXP(temptotalXP);
        }
        // update infantry content
        io.updateInfantrycontent(temp, api, cardinfo);
        
        updateDeck(cardinfo);
        updateAllCards(cardinfo);
        return values;
    }

    // for opening new cards
    private  int[] OpenNewCards(int value, ArrayList<InfantryInfo> newcards, int at) {
        int[] values = new int[2];
        // The card to open is chosen by count: with 3 cards, key "infant4" is used.
        InfantryInfo temp = new InfantryInfo(chInfo.getInfoMap().get("infant" + (newcards.size() + 1)));
        String type = String.valueOf(temp.getTypeofinfant());
        values[0] = temp.getTypeofinfant();
        values[1] = value;
        InfantryInfo cardinfo = chInfo.getInfoMap().get("infant" + type);
        // Marks the shared entry opened before XP is added, so the save below records it as
        // opened.
        cardinfo.setOpened(true);

        Log.log("temp infant data3:" + temp.isOpened);
        int xp = cardinfo.getXP();
        double val = 10 * Math.pow(2,cardinfo.getxpLevel());
        int temptotalXP = xp + value;
        if(temptotalXP >= val){
            cardinfo.setXP((int)val);
            cardinfo.setAvailableXp((int)(value - (val - xp)));
        }else{
            cardinfo.setXP(temptotalXP);
        }
        // update infantry content
        io.updateInfantrycontent(temp, api, cardinfo);
        
        updateDeck(cardinfo);
        updateAllCards(cardinfo);
        Log.log(type + " " + chInfo.getInfoMap().get("infant" + type).getXP()+ " is opend:" + chInfo.getInfoMap().get("infant" + type).isOpened()
                + " after available temp xp :" + cardinfo.getXP());
        return values;
    }




    private int getRandom(int low, int max) {
        // Math.random is below 1, so the result runs from low to max - 1: low 2, max 5 gives 2, 3
        // or 4.
        return ((int) (Math.random() * ((max - low))) + low);
    }

/**
 * Builds a fresh shop panel and returns it without adding it to any stage. gtexture, title_rect,
 * gameinf and powercard_info must already be set. The locked banners and "Purchased" labels are
 * fixed at build time, so a later change to xp or isOpen shows only in a newly built panel,
 * although the tap checks always read current values.
 */
private Group createShopGroup()
{
	Group shop_group = new Group();
	// The panel fills the space from 55 units above the bottom up to the shop character and half
	// the title; with CAMERA_HEIGHT 800, a 200-high character and a 60-high title this gives
	// 800-(200+30)-55 = 515, spanning y 55 to 570.
	shop_group.setSize(CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
	// The 55-unit offset here matches the one subtracted in the height, so the panel's top edge
	// stays under the character image.
	shop_group.setPosition(0,55);

	Table shop_table = new Table();
	// The table sits at the group's origin with the group's full size, so the table's local
	// coordinates are the group's coordinates.
	shop_table.setBounds(0,0,CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);

	Table shop_deck_table = new Table();
	// This bottom padding lets the last gem row scroll fully into view, and it is counted again as
	// the half-card term in totalheight.
	shop_deck_table.padBottom(gtexture.selected_card_bg_all.getHeight()/2);
	ScrollPane shop_scroll = new ScrollPane(shop_deck_table);
	// These bounds start above the square1 strip; once the pane is added to shop_table with
	// expandY and fill, the table's layout sets its final size and position.
	shop_scroll.setBounds(0,gtexture.square1.getHeight()+55,CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-(gtexture.square1.getHeight()+55));
	shop_scroll.setScrollingDisabled(false,false);
	// With flick scroll off, a finger drag does not move the pane on its own; the listener on
	// shop_table at the end turns drags into scrollTo calls.
	shop_scroll.setFlickScroll(false);
	////////////////////////////////////////////////////////////////////Power up table///////////////////////////////////////////////////////////////////
	Group power_up_heading = new Group();
	Image heading_image = new Image(gtexture.title_bg);
	// The heading background is stretched to the full camera width but keeps its texture height.
	heading_image.setWidth(CAMERA_WIDTH);
	heading_image.setHeight(gtexture.title_bg.getHeight());
	Image heading_text = new Image(gtexture.powerupheading);
	// Centers the heading text in the strip; a 300-wide text on a 480-wide screen starts at x =
	// 90.
	heading_text.setPosition((CAMERA_WIDTH-heading_text.getWidth())/2.0f,(heading_image.getHeight()-heading_text.getHeight())/2.0f);
	power_up_heading.setSize(CAMERA_WIDTH,heading_image.getHeight());
	power_up_heading.addActor(heading_image);
	power_up_heading.addActor(heading_text);
	shop_deck_table.add(power_up_heading);
	// Each block is added and then row() is called, so the blocks stack top to bottom in the order
	// they are built.
	shop_deck_table.row();
	power_deck_group = new Group();
// Side margin and top margin are both ten aspect units; every card row places its cards from these
// two values.
float screen_side = aspectRatio*10;
float top_spacing = aspectRatio*10;
	Group power_up_upgrade = new Group();
	// Cards and their price parts get names of the form powerN, powerNcoin and powerNimg, so
	// Group.findActor can look them up by name.
	power_up_upgrade.setName("power0");
	// Every card takes the size of the selected_card_bg_all texture, and the column spacing below
	// assumes all cards share this size.
	power_up_upgrade.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_upgrade.setPosition(screen_side,top_spacing);
	Image power_up_bg = new Image(gtexture.selected_card_bg_all);
	power_up_bg.setPosition(0,0);
	// Card titles use btnstyle and wrap within their bounds, so a long name breaks onto two lines.
	Label power_up_name = new Label("Fireball",gtexture.btnstyle);
	power_up_name.setWrap(true);
	// The title sits 3.5 top margins below the card's top edge with a 10-unit inset on each side;
	// a 300-high card at ratio 1.6 puts it at y = 300 - 56 = 244.
	power_up_name.setBounds(aspectRatio*10,power_up_bg.getHeight()-3.5f*top_spacing,power_up_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name.setAlignment(Align.center);
	// Artwork index 2 matches powercard_info[2], which this card checks.
	Image power_up_img = new Image(gtexture.powercard[2]);
	power_up_img.setScale(0.8f);
	float power_img_x = (power_up_bg.getWidth()-power_up_img.getWidth()*0.8f)/2;
	// The image scales around its lower-left origin, so centering uses the scaled size; a 150-wide
	// image becomes 120 on a 200-wide card, giving x = (200 - 120) / 2 = 40.
	float power_img_y = (power_up_bg.getHeight()-power_up_img.getHeight()*0.8f)/2;
	power_up_img.setPosition(power_img_x,power_img_y);
	Label power_up_unlock = new Label("Unlock at xp 2",gtexture.styleprofile_smallwithborder);
	power_up_unlock.setWrap(true);
	// The unlock banner lies across the lower part of the card art, 5% of the image height above
	// its bottom, and is as wide as the scaled image.
	power_up_unlock.setBounds(power_img_x,power_img_y+power_up_img.getHeight()*0.05f,power_up_img.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock.setAlignment(Align.center);
	Label power_up_text = new Label("4000",gtexture.btnstyle);
	power_up_text.setName("power0coin");
	Image coinimg = new Image(gtexture.coin);
	coinimg.setName("power0img");
	power_up_text.setPosition(power_img_x,aspectRatio*15);
	// The price label runs from the image's left edge for half the image width and is
	// right-aligned, so its digits end just left of the coin icon.
	power_up_text.setSize(power_up_img.getWidth()/2,aspectRatio*30);
	power_up_text.setAlignment(Align.right);
	float text_x = 3*power_img_x/4;
	// The coin goes at three quarters of the image offset plus 65% of the image width; with offset
	// 40 and width 150 that is 30 + 97.5 = 127.5, just past the price label, which ends at 115.
	coinimg.setPosition(text_x+power_up_img.getWidth()*0.65f,aspectRatio*15);
	// At scale 0.65 the coin's drawn size is smaller than its bounds, which keeps it within the
	// price row.
	coinimg.setScale(0.65f);

	// Children draw in the order they are added: background, art, lock banner, title, then price.
	power_up_upgrade.addActor(power_up_bg);
	power_up_upgrade.addActor(power_up_img);
	// The lock banner shows only below xp 2, the same threshold the tap handler checks, so what is
	// shown agrees with what a tap does.
	if (gameinf.xp < 2) {
		power_up_upgrade.addActor(power_up_unlock);
	}
	power_up_upgrade.addActor(power_up_name);
	power_up_upgrade.addActor(power_up_text);

	// An owned card drops the coin icon and turns the price label into a centered "Purchased"
	// label across the whole card width.
	if (!powercard_info[2].isOpen) {
		power_up_upgrade.addActor(coinimg);
	} else {
		power_up_text.setWidth(power_up_upgrade.getWidth());
		power_up_text.setX(0);
		power_up_text.setAlignment(Align.center);
		power_up_text.setText("Purchased");
	}

	// Groups are made touchable so that the touch is given to this card's own listener.
	power_up_upgrade.setTouchable(Touchable.enabled);
	power_up_upgrade.addListener(new InputListener() {
		// Per-card touch-down point; touchUp overwrites both values with the absolute distances
		// moved, and the next touchDown resets them.
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			// Returning true makes this listener receive the matching touchUp; without it the tap
			// logic would never run.
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			// only a touch that barely moved counts as a tap
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			// Movement is measured in the card's own coordinates; a press at (50,100) released at
			// (90,110) moves 40 and 10, which counts as a tap, while a vertical move of 20 or more
			// does not.
			if (myx < 60 && y_1 < 20) {
				Log.log("position :0");
				// Checks run in order: drag flag, then xp requirement, then ownership, so a locked
				// card reports the xp message even if it is owned.
				if (!shoptouchdrag) {
					if (gameinf.xp >= 2) {
						if (!powercard_info[2].isOpen) {
							// Slot 0 at 4000 coins, matching the price label and
							// powercard_info[2].
							UnlockPowerUps(0,4000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-2 required to\n unlock Card");
					}
				}
			}
			// Passes the release on to the base listener after the tap logic has run.
			super.touchUp(event, x, y, pointer, button);
		}
	});
	// The card joins the row group at its computed position; the group does no layout of its own.
	power_deck_group.addActor(power_up_upgrade);
	
	Group power_up_healing = new Group();
	power_up_healing.setName("power1");
	power_up_healing.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Gap between three cards that leaves equal side margins: (480 - 2×16 - 3×140) / 2 = 14,
	// giving card x positions 16, 170 and 324, with the last card ending at 464 = 480 - 16.
	float distance = (CAMERA_WIDTH-screen_side*2 - power_up_bg.getWidth()*3)/2;
	power_up_healing.setPosition(power_up_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_bg2 = new Image(gtexture.selected_card_bg_all);
	power_up_bg2.setPosition(0,0);
	Label power_up_name2 = new Label("AirStrike",gtexture.btnstyle);
	power_up_name2.setWrap(true);
	power_up_name2.setBounds(aspectRatio*10,power_up_bg2.getHeight()-3.5f*top_spacing,power_up_bg2.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name2.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name2.setAlignment(Align.center);
	Image power_up_img2 = new Image(gtexture.powercard[3]);
	// Reuses the first card's centering offsets, so this art is centered only when powercard[3]
	// has the size of powercard[2].
	power_up_img2.setPosition(power_img_x,power_img_y);
	power_up_img2.setScale(0.8f);
	Label power_up_unlock2 = new Label("Unlock at xp 3",gtexture.styleprofile_smallwithborder);
	power_up_unlock2.setWrap(true);
	power_up_unlock2.setBounds(power_img_x,power_img_y+power_up_img2.getHeight()*0.05f,power_up_img2.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock2.setAlignment(Align.center);
	Label power_up_text2 = new Label("6000",gtexture.btnstyle);
	Image coinimg2 = new Image(gtexture.coin);
	power_up_text2.setName("power1coin");
	coinimg2.setName("power1img");
	power_up_text2.setAlignment(Align.right);
	power_up_text2.setPosition(power_img_x,aspectRatio*15);
	power_up_text2.setSize(power_up_img2.getWidth()/2,aspectRatio*30);
	// The factor 0.7 here, against 0.65 on the first card, moves this coin slightly further right.
	coinimg2.setPosition(text_x+power_up_img.getWidth()*0.7f,aspectRatio*15);
	coinimg2.setScale(0.65f);
	power_up_healing.addActor(power_up_bg2);
	power_up_healing.addActor(power_up_img2);
	power_up_healing.addActor(power_up_name2);
	// Same pattern as the first card with threshold xp 3.
	if(gameinf.xp < 3)
	power_up_healing.addActor(power_up_unlock2);
	power_up_healing.addActor(power_up_text2);

	if (!powercard_info[3].isOpen) {
		power_up_healing.addActor(coinimg2);
	} else {
		// Sizing uses power_up_upgrade's width, which equals this card's width because both come
		// from the same background texture.
		power_up_text2.setWidth(power_up_upgrade.getWidth());
		power_up_text2.setX(0);
		power_up_text2.setAlignment(Align.center);
		power_up_text2.setText("Purchased");
	}
	// Same tap rules as the first card, with xp 3, slot 1, price 6000 and powercard_info[3]; this
	// card is not set to Touchable.enabled here, unlike the first one.
	power_up_healing.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :1 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 3) {
						if (!powercard_info[3].isOpen) {
							// Slot 1 at 6000 coins, matching the label and powercard_info[3].
							UnlockPowerUps(1,6000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-3 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group.addActor(power_up_healing);
	
	
	
	
	Group power_up_radial = new Group();
	power_up_radial.setName("power2");
	power_up_radial.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Third column: two card widths, the margin and two gaps, which is x = 324 in the worked
	// example.
	power_up_radial.setPosition(power_up_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	Image power_up_bg3 = new Image(gtexture.selected_card_bg_all);
	power_up_bg3.setPosition(0,0);
	Label power_up_name3 = new Label("Healing",gtexture.btnstyle);
	power_up_name3.setWrap(true);
	// Unlike the other titles, this one has no side inset and spans the whole card width.
	power_up_name3.setBounds(0,power_up_bg.getHeight()-3.5f*top_spacing,power_up_bg.getWidth(),aspectRatio*15);
	power_up_name3.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name3.setAlignment(Align.center);
	// Artwork index 4 pairs with powercard_info[4], checked below.
	Image power_up_img3 = new Image(gtexture.powercard[4]);
	power_up_img3.setScale(0.8f);
	power_up_img3.setPosition(power_img_x,power_img_y);
	Label power_up_unlock3 = new Label("Unlock at xp 3",gtexture.styleprofile_smallwithborder);
	power_up_unlock3.setWrap(true);
	power_up_unlock3.setBounds(power_img_x,power_img_y+power_up_img3.getHeight()*0.05f,power_up_img3.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock3.setAlignment(Align.center);
	Label power_up_text3 = new Label("6000",gtexture.btnstyle);
	Image coinimg3 = new Image(gtexture.coin);
	power_up_text3.setName("power2coin");
	coinimg3.setName("power2img");
	power_up_text3.setAlignment(Align.right);
	power_up_text3.setPosition(power_img_x,aspectRatio*15);
	power_up_text3.setSize(power_up_img2.getWidth()/2,aspectRatio*30);
	coinimg3.setPosition(text_x+power_up_img2.getWidth()*0.7f,aspectRatio*15);
	coinimg3.setScale(0.65f);

	power_up_radial.addActor(power_up_bg3);
	power_up_radial.addActor(power_up_img3);
	power_up_radial.addActor(power_up_name3);
	if(gameinf.xp < 3)
	power_up_radial.addActor(power_up_unlock3);
	power_up_radial.addActor(power_up_text3);

	// Ownership here reads powercard_info[4], the third power-up slot.
	if (!powercard_info[4].isOpen) {
		power_up_radial.addActor(coinimg3);
	} else {
		power_up_text3.setWidth(power_up_upgrade.getWidth());
		power_up_text3.setX(0);
		power_up_text3.setAlignment(Align.center);
		power_up_text3.setText("Purchased");
	}
	power_up_radial.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :2 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 3) {
						if (!powercard_info[4].isOpen) {
							// Slot 2 at 6000 coins with the same xp 3 requirement as slot 1.
							UnlockPowerUps(2, 6000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-3 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group.addActor(power_up_radial);
	power_deck_group.setWidth(CAMERA_WIDTH);
	// Row height is one card plus two margins: a 300-high card at ratio 1.6 gives 332.
	power_deck_group.setHeight(power_up_bg3.getHeight()+screen_side*2);

	shop_deck_table.add(power_deck_group);
	shop_deck_table.row();
	///////////////////////////////////////////////Second Power up row///////////////////////////////////////////////////
	power_deck_group2 = new Group();
	Group power_up_wall = new Group();
	power_up_wall.setName("power3");
	power_up_wall.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_wall.setPosition(screen_side,top_spacing);
	Image power_up_bg4 = new Image(gtexture.selected_card_bg_all);
	power_up_bg4.setPosition(0,0);
	Label power_up_name4 = new Label("Lightning",gtexture.btnstyle);
	power_up_name4.setWrap(true);
	power_up_name4.setBounds(aspectRatio*10,power_up_bg4.getHeight()-3.5f*top_spacing,power_up_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name4.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name4.setAlignment(Align.center);
	// Artwork index 5 pairs with powercard_info[5], checked below.
	Image power_up_img4 = new Image(gtexture.powercard[5]);
	power_up_img4.setScale(0.8f);
	power_up_img4.setPosition(power_img_x,power_img_y);
	Label power_up_unlock4 = new Label("Unlock at xp 4",gtexture.styleprofile_smallwithborder);
	power_up_unlock4.setWrap(true);
	power_up_unlock4.setBounds(power_img_x,power_img_y+power_up_img4.getHeight()*0.05f,power_up_img4.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock4.setAlignment(Align.center);
	Label power_up_text4 = new Label("8000",gtexture.btnstyle);
	Image coinimg4 = new Image(gtexture.coin);
	power_up_text4.setName("power3coin");
	coinimg4.setName("power3img");
	power_up_text4.setPosition(power_img_x,aspectRatio*15);
	power_up_text4.setSize(power_up_img4.getWidth()/2,aspectRatio*30);
	power_up_text4.setAlignment(Align.right);
	coinimg4.setPosition(text_x+power_up_img4.getWidth()*0.65f,aspectRatio*15);
	coinimg4.setScale(0.65f);
	power_up_wall.addActor(power_up_bg4);
	power_up_wall.addActor(power_up_img4);
	power_up_wall.addActor(power_up_name4);
	// Both cards in this row use threshold xp 4.
	if(gameinf.xp < 4)
	power_up_wall.addActor(power_up_unlock4);
	power_up_wall.addActor(power_up_text4);

	if (!powercard_info[5].isOpen) {
		power_up_wall.addActor(coinimg4);
	} else {
		power_up_text4.setWidth(power_up_upgrade.getWidth());
		power_up_text4.setX(0);
		power_up_text4.setAlignment(Align.center);
		power_up_text4.setText("Purchased");
	}
	power_up_wall.setTouchable(Touchable.enabled);
	 
	// Tap rules as above with xp 4, slot 3, price 8000 and powercard_info[5].
	power_up_wall.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :3 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 4) {
						if (!powercard_info[5].isOpen) {
							// Slot 3 at 8000 coins, matching the label.
							UnlockPowerUps(3, 8000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-4 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	power_deck_group2.addActor(power_up_wall);
	Group power_up_wall2 = new Group();
	power_up_wall2.setName("power4");
	power_up_wall2.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Second column position, the same x as the healing card in the first row.
	power_up_wall2.setPosition(power_up_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_bg5 = new Image(gtexture.selected_card_bg_all);
	power_up_bg5.setPosition(0,0);
	Label power_up_name5 = new Label("Poision",gtexture.btnstyle);
	power_up_name5.setWrap(true);
	power_up_name5.setBounds(aspectRatio*10,power_up_bg5.getHeight()-3.5f*top_spacing,power_up_bg5.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name5.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name5.setAlignment(Align.center);
	// Artwork index 6 pairs with powercard_info[6], the last power-up entry.
	Image power_up_img5 = new Image(gtexture.powercard[6]);
	power_up_img5.setScale(0.8f);
	power_up_img5.setPosition(power_img_x,power_img_y);
	Label power_up_unlock5 = new Label("Unlock at xp 4",gtexture.styleprofile_smallwithborder);
	power_up_unlock5.setWrap(true);
	power_up_unlock5.setBounds(power_img_x,power_img_y+power_up_img5.getHeight()*0.05f,power_up_img5.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock5.setAlignment(Align.center);
	Label power_up_text5 = new Label("8000",gtexture.btnstyle);
	Image coinimg5 = new Image(gtexture.coin);
	power_up_text5.setName("power4coin");
	coinimg5.setName("power4img");
	power_up_text5.setPosition(power_img_x,aspectRatio*15);
	power_up_text5.setSize(power_up_img5.getWidth()/2,30*aspectRatio);
	power_up_text5.setAlignment(Align.right);
	coinimg5.setPosition(text_x+power_up_img.getWidth()*0.7f,aspectRatio*15);
	coinimg5.setScale(0.65f);
	power_up_wall2.addActor(power_up_bg5);
	power_up_wall2.addActor(power_up_img5);
	power_up_wall2.addActor(power_up_name5);
	if(gameinf.xp < 4)
	power_up_wall2.addActor(power_up_unlock5);
	power_up_wall2.addActor(power_up_text5);
	 
	if (!powercard_info[6].isOpen) {
		power_up_wall2.addActor(coinimg5);
	} else {
		// The "Purchased" width comes from this card's own background, which has the same width as
		// the other cards.
		power_up_text5.setWidth(power_up_bg5.getWidth());
		power_up_text5.setX(0);
		power_up_text5.setAlignment(Align.center);
		power_up_text5.setText("Purchased");
	}
	

	power_up_wall2.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			// This log runs before the movement test, so it fires on every release, tap or not.
			Log.log(shoptouchdrag+" position :4");
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if (!shoptouchdrag) {
					if (gameinf.xp >= 4) {
						if (!powercard_info[6].isOpen) {
							// Slot 4 at 8000 coins, reading powercard_info[6].
							UnlockPowerUps(4, 8000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-4 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group2.addActor(power_up_wall2);
	power_deck_group2.setWidth(CAMERA_WIDTH);
	// Height is taken from power_up_bg3, which uses the same texture as these cards, so both power
	// rows have the same height.
	power_deck_group2.setHeight(power_up_bg3.getHeight()+screen_side*2);

	shop_deck_table.add(power_deck_group2);
	shop_deck_table.row();

////////////////////////////////////////////Title bar of Card to coin////////////////////////////////////////
	Group card_to_coin_heading = new Group();
	Image c_heading_image = new Image(gtexture.title_bg);
	c_heading_image.setWidth(CAMERA_WIDTH);
	c_heading_image.setHeight(gtexture.title_bg.getHeight());
	Image c_heading_text = new Image(gtexture.shop_deck_title);
	c_heading_text.setPosition((CAMERA_WIDTH-c_heading_text.getWidth())/2.0f,(c_heading_image.getHeight()-c_heading_text.getHeight())/2.0f);
	card_to_coin_heading.setSize(CAMERA_WIDTH,c_heading_image.getHeight());
	card_to_coin_heading.addActor(c_heading_image);
	card_to_coin_heading.addActor(c_heading_text);
	shop_deck_table.add(card_to_coin_heading);
	shop_deck_table.row();
////////////////////////////////////////Gems to coins table/////////////////////////////////////////////////////////////////
	
	Group group_c_to_c = new Group();
	Group power_up_card1 = new Group();
	power_up_card1.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_card1.setPosition(screen_side,top_spacing);
	Image power_up_c_bg = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg.setPosition(0,0);
	Label power_up_c_name = new Label("Fist of coins",gtexture.btnstyle);
	power_up_c_name.setWrap(true);
	power_up_c_name.setBounds(aspectRatio*10,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_c_name.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name.setAlignment(Align.center);
	Image power_up_c_img1 = new Image(gtexture.gemtocoin[0]);
	// These images are not scaled, so centering uses their full size; a 150-wide image on a
	// 200-wide card starts at x = 25.
	float power_c_img_x1 = (power_up_c_bg.getWidth()-power_up_c_img1.getWidth())/2;
	float power_c_img_y1 = (power_up_c_bg.getHeight()-power_up_c_img1.getHeight())/2;
	power_up_c_img1.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text1 = new Label("1000",gtexture.btnstyle);
	power_up_c_text1.setWrap(true);
	// The coin amount sits 75% of the way up the image and is centered across it.
	power_up_c_text1.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img1.getHeight()*0.75f,power_up_c_img1.getWidth(),aspectRatio*15);
	power_up_c_text1.setAlignment(Align.center);
	
	Image blue_arrow = new Image(gtexture.blue_arrow);
	Image cards_xp_base = new Image(gtexture.cards_xp_base);
	Image blue_fill = new Image(gtexture.blue_fill);
	
	blue_arrow.setPosition((blue_arrow.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	cards_xp_base.setPosition((power_up_c_bg.getWidth()-cards_xp_base.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	blue_fill.setPosition((power_up_c_bg.getWidth()-cards_xp_base.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	
	Label power_up_g_text = new Label("60",gtexture.btnstyle);
	
	Image gem_image = new Image(gtexture.gem);
	// The gem price row sits below the image by the height of cards_xp_base plus ten aspect units;
	// it is right-aligned against the gem icon as on the power cards.
	power_up_g_text.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	power_up_g_text.setAlignment(Align.right);
	
	float text_x1 = 3*power_c_img_x1/4;
	// The gem icon follows the coin-icon rule of the power cards, at three quarters of the image
	// offset plus 65% of the image width.
	gem_image.setPosition(text_x1+power_up_c_img1.getWidth()*0.65f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image.setScale(0.65f);
	power_up_card1.addActor(power_up_c_bg);
	power_up_card1.addActor(power_up_c_img1);
	power_up_card1.addActor(power_up_c_name);
	power_up_card1.addActor(power_up_c_text1);
	power_up_card1.addActor(power_up_g_text);
	power_up_card1.addActor(gem_image);
	power_up_card1.setTouchable(Touchable.enabled);
	// The exchange card taps use the same movement thresholds but check no xp or ownership.
	power_up_card1.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20)
			{
				Log.log("shoptouch dra:"+shoptouchdrag);
				if(!shoptouchdrag)
				{
					// The arguments match the card's labels: index 0, 60 gems, 1000 coins.
					CreateCoinConverter(0,60,1000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	group_c_to_c.addActor(power_up_card1);
	Group power_up_card3 = new Group();
	power_up_card3.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_card3.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_c_bg3 = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg3.setPosition(0,0);

	Label power_up_c_name2 = new Label("Pouch of coins",gtexture.btnstyle);
	power_up_c_name2.setWrap(true);
	power_up_c_name2.setBounds(aspectRatio*10,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_c_name2.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name2.setAlignment(Align.center);

	Image power_up_c_img3 = new Image(gtexture.gemtocoin[1]);
	// Reuses the first exchange card's offsets, so this art is centered only when it matches
	// gemtocoin[0] in size.
	power_up_c_img3.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text2 = new Label("10000",gtexture.btnstyle);
	power_up_c_text2.setWrap(true);
	power_up_c_text2.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img3.getHeight()*0.75f,power_up_c_img3.getWidth(),aspectRatio*15);
	power_up_c_text2.setAlignment(Align.center);
	
	Image blue_arrow2 = new Image(gtexture.blue_arrow);
	Image cards_xp_base2 = new Image(gtexture.cards_xp_base);
	Image blue_fill2 = new Image(gtexture.blue_fill);
		
	blue_arrow2.setPosition((blue_arrow2.getWidth())/2,power_c_img_y1 - blue_fill2.getHeight());
	cards_xp_base2.setPosition((power_up_c_bg3.getWidth()-cards_xp_base2.getWidth())/2,power_c_img_y1 - cards_xp_base2.getHeight());
	blue_fill2.setPosition((power_up_c_bg3.getWidth()-cards_xp_base2.getWidth())/2,power_c_img_y1 - blue_fill2.getHeight());
	
	Label power_up_g_text2 = new Label("500",gtexture.btnstyle);
	
	Image gem_image2 = new Image(gtexture.gem);
	power_up_g_text2.setAlignment(Align.right);
	power_up_g_text2.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text2.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	gem_image2.setPosition(text_x1+power_up_c_img1.getWidth()*0.7f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image2.setScale(0.65f);
	power_up_card3.addActor(power_up_c_bg3);
	power_up_card3.addActor(power_up_c_img3);
	power_up_card3.addActor(power_up_c_name2);
	power_up_card3.addActor(power_up_c_text2);
	power_up_card3.addActor(power_up_g_text2);
	power_up_card3.addActor(gem_image2);
	
	power_up_card3.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					// Index 1, 500 gems for 10000 coins, as labeled.
					CreateCoinConverter(1,500,10000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	group_c_to_c.addActor(power_up_card3);

	Group power_up_card5 = new Group();
	power_up_card5.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Third column position, the same formula as the power rows.
	power_up_card5.setPosition(screen_side+power_up_c_bg.getWidth()*2+2*distance,top_spacing);
	Image power_up_c_bg5 = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg5.setPosition(0,0);

	Label power_up_c_name3 = new Label("Sack of coins",gtexture.btnstyle);
	power_up_c_name3.setWrap(true);
	power_up_c_name3.setBounds(0,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth(),aspectRatio*15);
	power_up_c_name3.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name3.setAlignment(Align.center);
	Image power_up_c_img5 = new Image(gtexture.gemtocoin[2]);
	power_up_c_img5.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text3 = new Label("30000",gtexture.btnstyle);
	power_up_c_text3.setWrap(true);
	power_up_c_text3.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img5.getHeight()*0.75f,power_up_c_img5.getWidth(),aspectRatio*15);
	power_up_c_text3.setAlignment(Align.center);
	
	Image blue_arrow3 = new Image(gtexture.blue_arrow);
	Image cards_xp_base3 = new Image(gtexture.cards_xp_base);
	Image blue_fill3 = new Image(gtexture.blue_fill);
		
	blue_arrow3.setPosition((blue_arrow3.getWidth())/2,power_c_img_y1 - blue_fill3.getHeight());
	cards_xp_base3.setPosition((power_up_c_bg5.getWidth()-cards_xp_base3.getWidth())/2,power_c_img_y1 - cards_xp_base3.getHeight());
	blue_fill3.setPosition((power_up_c_bg5.getWidth()-cards_xp_base3.getWidth())/2,power_c_img_y1 - blue_fill3.getHeight());
	
	Label power_up_g_text3 = new Label("1000",gtexture.btnstyle);
	
	Image gem_image3 = new Image(gtexture.gem);
	power_up_g_text3.setAlignment(Align.right);
	power_up_g_text3.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text3.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	gem_image3.setPosition(text_x1+power_up_c_img1.getWidth()*0.7f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image3.setScale(0.65f);
	power_up_card5.addActor(power_up_c_bg5);
	power_up_card5.addActor(power_up_c_img5);
	power_up_card5.addActor(power_up_c_name3);
	power_up_card5.addActor(power_up_c_text3);
	power_up_card5.addActor(power_up_g_text3);
	power_up_card5.addActor(gem_image3);
	power_up_card5.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					// Index 2, 1000 gems for 30000 coins, as labeled.
					CreateCoinConverter(2,1000,30000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	group_c_to_c.addActor(power_up_card5);
	group_c_to_c.setWidth(CAMERA_WIDTH);
	// Exchange row height is one card plus two margins, as in the power rows.
	group_c_to_c.setHeight(power_up_c_bg.getHeight()+screen_side*2);

	shop_deck_table.add(group_c_to_c);
	shop_deck_table.row();

	////////////////////////////////////////Card of Treasure chest///////////////////////////////////////////////////////////////
	Group treasure_chest_heading = new Group();
	Image treasure_heading_bg = new Image(gtexture.title_bg);
	Image treasure_heading_text = new Image(gtexture.shop_treasure_chest);
	treasure_heading_text.setPosition((CAMERA_WIDTH-treasure_heading_text.getWidth())/2.0f,(treasure_heading_bg.getHeight()-treasure_heading_text.getHeight())/2.0f);
	treasure_chest_heading.addActor(treasure_heading_bg);
	treasure_chest_heading.addActor(treasure_heading_text);
	treasure_chest_heading.setWidth(CAMERA_WIDTH);
	// The heading takes the title texture's height for the scroll height sum.
	treasure_chest_heading.setHeight(gtexture.title_bg.getHeight());
	shop_deck_table.add(treasure_chest_heading);
	shop_deck_table.row();
////////////////////////////////////////////Gem table 1///////////////////////////////////////////////////
	Group gems_column1 = new Group();
	Group gem_card_60 = new Group();
	gem_card_60.setPosition(screen_side,top_spacing);
	Image gem_60_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_60.setSize(gem_60_bg.getWidth(),gem_60_bg.getHeight());
	gem_60_bg.setPosition(0,0);
	gem_card_60.addActor(gem_60_bg);

	Image sack_of_gem = new Image(gtexture.gem_sack[0]);

	// The sack sits 20 aspect units below the card top; with a 300-high card, a 180-high sack and
	// ratio 1.6 its y is 300 - 180 - 32 = 88.
	sack_of_gem.setPosition((gem_60_bg.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	Label gem_count = new Label("60 gems",gtexture.btnstyle);
	gem_count.setWrap(true);
	// The label starts at the card's y, which equals top_spacing, and is as tall as the space
	// under the sack (88 in the example), with the gem count centered in it.
	gem_count.setPosition(0,gem_card_60.getY());
	gem_count.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count.setAlignment(Align.center);
	gem_card_60.addActor(sack_of_gem);
	gem_card_60.addActor(gem_count);

	gem_card_60.setTouchable(Touchable.enabled);
	gem_card_60.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log("group 1 up clicked");
				if(api != null)
					api.startPurchase(1,inapp);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	gems_column1.addActor(gem_card_60);
	Group gem_card_130 = new Group();
	gem_card_130.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	Image gem_130_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_130.setSize(gem_60_bg.getWidth(),gem_60_bg.getHeight());
	gem_130_bg.setPosition(0,0);
	gem_card_130.addActor(gem_130_bg);

	Image sack_of_gem1 = new Image(gtexture.gem_sack[1]);
	// Centering uses the first sack's width, so the sacks line up only if the gem_sack textures
	// share that width.
	sack_of_gem1.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count1 = new Label("130 gems",gtexture.btnstyle);
	gem_count1.setWrap(true);
	gem_count1.setPosition(0,gem_card_130.getY());
	gem_count1.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count1.setAlignment(Align.center);
	gem_card_130.addActor(sack_of_gem1);
	gem_card_130.addActor(gem_count1);

	gems_column1.addActor(gem_card_130);

	gem_card_130.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(2,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_290 = new Group();
	gem_card_290.setPosition(power_up_c_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	Image gem_290_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_290.setSize(gem_290_bg.getWidth(),gem_290_bg.getHeight());
	gem_290_bg.setPosition(0,0);
	gem_card_290.addActor(gem_290_bg);

	Image sack_of_gem2 = new Image(gtexture.gem_sack[2]);
	sack_of_gem2.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count2 = new Label("290 gems",gtexture.btnstyle);
	gem_count2.setWrap(true);
	gem_count2.setPosition(0,gem_card_130.getY());
	gem_count2.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count2.setAlignment(Align.center);
	gem_card_290.addActor(sack_of_gem2);
	gem_card_290.addActor(gem_count2);

	gems_column1.addActor(gem_card_290);
	gem_card_290.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			Log.log("group 3 clicked");
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(3,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	// Gem rows are exactly one card high, without the two margins the power and exchange rows add,
	// and totalheight sums them that way.
	gems_column1.setSize(CAMERA_WIDTH, gem_60_bg.getHeight());

	shop_deck_table.add(gems_column1);
	shop_deck_table.row();
	///////////////////////////////////////////////Gem table 2////////////////////////////////////////////////////
	Group gems_column2 = new Group();

	Group gem_card_500 = new Group();
	Image gem_500_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_500.setSize(gem_500_bg.getWidth(),gem_500_bg.getHeight());
	gem_card_500.setPosition(screen_side,top_spacing);
	gem_500_bg.setPosition(0,0);
	gem_card_500.addActor(gem_500_bg);

	Image sack_of_gem3 = new Image(gtexture.gem_sack[3]);
	sack_of_gem3.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count3 = new Label("500 gems",gtexture.btnstyle);
	gem_count3.setWrap(true);
	gem_count3.setPosition(0,gem_card_130.getY());
	gem_count3.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count3.setAlignment(Align.center);
	gem_card_500.addActor(sack_of_gem3);
	gem_card_500.addActor(gem_count3);

	gems_column2.addActor(gem_card_500);

	gem_card_500.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			Log.log("group 4 clicked");
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(4,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_750 = new Group();
	Image gem_750_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_750.setSize(gem_750_bg.getWidth(),gem_750_bg.getHeight());
	gem_card_750.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	gem_750_bg.setPosition(0,0);
	gem_card_750.addActor(gem_750_bg);

	Image sack_of_gem4 = new Image(gtexture.gem_sack[4]);
	// This card centers its own sack by its own width, unlike the other gem cards, which use the
	// first sack's width.
	sack_of_gem4.setPosition((gem_card_750.getWidth()-sack_of_gem4.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count4 = new Label("750 gems",gtexture.btnstyle);
	gem_count4.setWrap(true);
	gem_count4.setPosition(0,gem_card_130.getY());
	gem_count4.setSize(gem_card_750.getWidth(),gem_60_bg.getHeight()-sack_of_gem4.getHeight()-aspectRatio*20);
	gem_count4.setAlignment(Align.center);
	gem_card_750.addActor(sack_of_gem4);
	gem_card_750.addActor(gem_count4);

	gems_column2.addActor(gem_card_750);
	gem_card_750.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			Log.log("group 5 clicked");
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(5,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_1200 = new Group();
	Image gem_1200_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_1200.setSize(gem_1200_bg.getWidth(),gem_1200_bg.getHeight());
	gem_card_1200.setPosition(power_up_c_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	gem_1200_bg.setPosition(0,0);
	gem_card_1200.addActor(gem_1200_bg);

	Image sack_of_gem5 = new Image(gtexture.gem_sack[5]);
	sack_of_gem5.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count5 = new Label("1200 gems",gtexture.btnstyle);
	gem_count5.setWrap(true);
	gem_count5.setPosition(0,gem_card_130.getY());
	gem_count5.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-20*aspectRatio);
	gem_count5.setAlignment(Align.center);
	gem_card_1200.addActor(sack_of_gem5);
	gem_card_1200.addActor(gem_count5);

	gems_column2.addActor(gem_card_1200);

	gem_card_1200.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(6,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	gems_column2.setSize(CAMERA_WIDTH, gem_60_bg.getHeight());

	// The last row needs no row() call because nothing is added after it.
	shop_deck_table.add(gems_column2);
	// The pane is the table's only cell and expands to fill the table's height.
	shop_table.add(shop_scroll).expandY().fill().colspan(1);
	shop_table.row().space(0).padBottom(0);

	// Full scrollable content height: three headings, five card rows and the bottom padding. Any
	// added or resized row must be added here too, or hand scrolling will stop short or overshoot.
	final float totalheight = 3*gtexture.title_bg.getHeight() + group_c_to_c.getHeight() + gems_column1.getHeight() + gems_column2.getHeight() + gtexture.selected_card_bg_all.getHeight()/2 + power_deck_group.getHeight() + power_deck_group2.getHeight();
	// drags on the table scroll the shop pane by hand
	shop_table.addListener(new InputListener() {			
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
		{
			// Returning true keeps drag events coming to this table; a touch on a card bubbles up
			// here as well, so a drag that starts on a card still scrolls.
			touchShopY = y;
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) 
		{
			// scrollTo takes a bottom-based rectangle, so the top-based scrollY is converted
			// before the drag step is applied; with totalheight 2000, pane height 500, scrollY 300
			// and an upward drag of 20, y = 1180, which equals scrollY 320, so the content follows
			// the finger.
			shop_scroll.scrollTo(0, totalheight-shop_scroll.getHeight()-shop_scroll.getScrollY()-(y-touchShopY), shop_scroll.getWidth(),shop_scroll.getHeight());
			// Storing the new y makes the next event apply only the next step; without it each
			// event would reapply the whole drag since touch-down and the scroll would speed up.
			touchShopY=y;
			super.touchDragged(event, x, y, pointer);
		}
	});
	// The returned group holds only the table; the caller decides where it goes.
	shop_group.addActor(shop_table);
	return shop_group;
	
	
}

	/**
	 * Shows a dialog that converts gems into coins.
	 */
	private void CreateCoinConverter(int type, int cost, int en_coin) {
		// Each close path below calls loadScene(1), so every open is matched by one close call.
		if (api != null)
			api.loadScene(2);
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		String title = "";

		Image ui_em = new Image(gtexture.transparenttex);

		Color color = ui_em.getColor();
		// At alpha 0.35 the backdrop dims the screen and takes every touch outside the panel, so
		// nothing underneath reacts while the dialog is shown.
		ui_em.setColor(color.r, color.g, color.b, 0.35f);
		ui_em.setPosition(0, 0);
		ui_em.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		ui_em.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Removes the whole dialog on the next act, so tapping the backdrop cancels
				// without spending anything.
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				return true;
			}
		});
		coinconverterdialog.addActor(ui_em);

		// type chooses both the title and gemtocoin[type]; a value other than 0 to 2 leaves the
		// title empty, but gemtocoin must still have that index.
		if (type == 0)
			title = "Fist of coins";
		else if (type == 1)
			title = "Pouch of coins";
		else if (type == 2)
			title = "Sack of coins";

		Image ui_new = new Image(gtexture.prompt_bg);
		ui_new.setPosition((CAMERA_WIDTH - ui_new.getWidth()) / 2,
				(CAMERA_HEIGHT - ui_new.getHeight()) / 2);
		coinconverterdialog.addActor(ui_new);

		Label ui_text = new Label(title, gtexture.stylebig_withborder);
		ui_text.setPosition(ui_new.getX(),
				ui_new.getY() + ui_new.getHeight() * 0.7f);
		ui_text.setSize(ui_new.getWidth(), ui_new.getHeight() * 0.3f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);
		Image ui_coin = new Image(gtexture.gemtocoin[type]);
		ui_coin.setPosition(
				ui_new.getX() + (ui_new.getWidth() - ui_coin.getWidth()) / 2,
				ui_new.getY() + (ui_new.getHeight() - ui_coin.getHeight()) / 2);
		coinconverterdialog.addActor(ui_coin);

		ui_text = new Label("" + en_coin, gtexture.btnstyle);
		ui_text.setPosition(ui_coin.getX(),
				ui_coin.getY() + ui_coin.getHeight() * 0.75f);
		ui_text.setSize(ui_coin.getWidth(), ui_coin.getHeight() * 0.25f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);

		Image ui_bg = new Image(gtexture.btn_bg);
		// setScale(0.8) scales from the bottom-left origin, so subtracting 0.8 times the width
		// centres the drawn button; y sits 10 * aspectRatio above the prompt's bottom edge.
		ui_bg.setPosition((CAMERA_WIDTH - 0.8f * ui_bg.getWidth()) / 2,
				ui_new.getY() + 10.0f * aspectRatio);
		coinconverterdialog.addActor(ui_bg);
		ui_bg.setScale(0.8f);

		final Group c_g = new Group();
		// The click target is sized to the scaled button, not to the image's unscaled bounds.
		c_g.setSize(0.8f * ui_bg.getWidth(), 0.8f * ui_bg.getHeight());
		c_g.setPosition(ui_bg.getX(), ui_bg.getY());
		ui_text = new Label(String.valueOf(cost), gtexture.btnstyle);
		// The length is halved with integer division before it multiplies the font x-height: a
		// cost of 50 (two digits) shifts the text left by one x-height, and a cost of 5 does not
		// shift it at all.
		ui_text.setPosition((0.8f) * ui_bg.getWidth() / 2
				- (String.valueOf(cost)).length() / 2
				* gtexture.btnstyle.font.getXHeight(), ((0.8f)
				* ui_bg.getHeight() - gtexture.btnstyle.font.getCapHeight())
				/ 2);
		c_g.addActor(ui_text);

		// Red only signals the shortfall; the button stays clickable, and touchUp checks the
		// balance again.
		if (gameinf.gems < cost)
			ui_text.setColor(Color.RED);
		// c_g is as wide as the scaled button background
		ui_bg = new Image(gtexture.gem);
		// The icon's left edge is 0.7 of its unscaled width from the group's right edge; drawn at
		// scale 0.6, its right edge lands 0.1 widths inside the group.
		ui_bg.setPosition(c_g.getWidth() - 0.7f * ui_bg.getWidth(),
				ui_text.getY());
		ui_bg.setScale(0.6f);
		c_g.addActor(ui_bg);

		coinconverterdialog.addActor(c_g);

		c_g.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				// The balance is checked at release time, so gems spent elsewhere after the dialog
				// opened are taken into account.
				if (gameinf.gems >= cost) {
					GemDecrementer(cost, en_coin, true, false);
					addoncoin = en_coin;
					setCoinAnimation(addoncoin);
				} else
					ShowMovingText("Not enougn gems");

				// The dialog closes whether or not the purchase went through.
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);

				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning true makes scene2d deliver the matching touchUp to this listener;
				// without it the purchase would never run.
				return true;
			}
		});
		stage.addActor(coinconverterdialog);
		util.playSFX(soundasset.prompt_open, db);
	}

	/**
	 * Shows a dialog that unlocks a power-up card in exchange for coins.
	 */

	private void UnlockPowerUps(int type, int cost) {
		if (api != null)
			api.loadScene(2);
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		String title = "";

		Image ui_em = new Image(gtexture.transparenttex);

		Color color = ui_em.getColor();
		ui_em.setColor(color.r, color.g, color.b, 0.35f);
		ui_em.setPosition(0, 0);
		ui_em.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		ui_em.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);
				return true;
			}
		});
		coinconverterdialog.addActor(ui_em);

		// Unknown types keep this default picture and an empty title.
		Texture tex_o = gtexture.powercard[2];
		// Types 0 to 4 map to textures powercard[2] to powercard[6]; the same +2 offset selects
		// the entry in powercard_info.
		if (type == 0) {
			title = "Fireball";
			tex_o = gtexture.powercard[2];

		} else if (type == 1) {
			title = "AirStrike";
			tex_o = gtexture.powercard[3];
		} else if (type == 2) {
			title = "Healing";
			tex_o = gtexture.powercard[4];
		} else if (type == 3) {
			title = "Lightning";
			tex_o = gtexture.powercard[5];
		} else if (type == 4) {
			title = "Poision";
			tex_o = gtexture.powercard[6];
		}

		Image ui_new = new Image(gtexture.prompt_bg);
		ui_new.setPosition((CAMERA_WIDTH - ui_new.getWidth()) / 2,
				(CAMERA_HEIGHT - ui_new.getHeight()) / 2);
		coinconverterdialog.addActor(ui_new);

		Label ui_text = new Label(title, gtexture.stylebig_withborder);
		ui_text.setPosition(ui_new.getX(),
				ui_new.getY() + ui_new.getHeight() * 0.7f);
		ui_text.setSize(ui_new.getWidth(), ui_new.getHeight() * 0.3f);
		ui_text.setAlignment(Align.center);
		coinconverterdialog.addActor(ui_text);

		Image ui_coin = new Image(tex_o);
		ui_coin.setPosition(
				ui_new.getX() + (ui_new.getWidth() - ui_coin.getWidth()) / 2,
				ui_new.getY() + (ui_new.getHeight() - ui_coin.getHeight()) / 2);
		coinconverterdialog.addActor(ui_coin);

		Image ui_bg = new Image(gtexture.btn_bg);
		ui_bg.setPosition((CAMERA_WIDTH - 0.8f * ui_bg.getWidth()) / 2,
				ui_new.getY() + 10.0f * aspectRatio);
		coinconverterdialog.addActor(ui_bg);
		ui_bg.setScale(0.8f);

		final Group c_g = new Group();
		c_g.setSize(0.8f * ui_bg.getWidth(), 0.8f * ui_bg.getHeight());
		c_g.setPosition(ui_bg.getX(), ui_bg.getY());
		ui_text = new Label(String.valueOf(cost), gtexture.btnstyle);
		ui_text.setPosition((0.8f) * ui_bg.getWidth() / 2
				- (String.valueOf(cost)).length() / 2
				* gtexture.btnstyle.font.getXHeight(), ((0.8f)
				* ui_bg.getHeight() - gtexture.btnstyle.font.getCapHeight())
				/ 2);
		c_g.addActor(ui_text);

		// Red only marks the shortfall; touchUp decides on the coin balance at release.
		if (gameinf.coin < cost)
			ui_text.setColor(Color.RED);
		// c_g is as wide as the scaled button background
		ui_bg = new Image(gtexture.coin);
		ui_bg.setPosition(c_g.getWidth() - 0.7f * ui_bg.getWidth(),
				ui_text.getY());
		ui_bg.setScale(0.6f);
		c_g.addActor(ui_bg);

		coinconverterdialog.addActor(c_g);

		c_g.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (gameinf.coin >= cost) {

					// The copy is taken before coins are subtracted, so io receives both the
					// previous and the updated state.
					GameInfo gi_old = new GameInfo(gameinf);
					gameinf.coin -= cost;
					io.updateGameInfocontent(gi_old, api, gameinf);
					// Keeps the screen's own coin counter in step with the saved value before the
					// display is refreshed.
					current_coin = gameinf.coin;
					updateCoinValue(current_coin);
					// For example, type 3 (Lightning) selects powercard_info[5]; the < 7 test
					// limits unlocking to indices 2 to 6, which means types 0 to 4.
					PowerCard pc_old = new PowerCard(powercard_info[type + 2]);
					if (type + 2 < 7) {
						powercard_info[type + 2].isOpen = true;
						io.updatePowerUpcontent(pc_old, api,
								powercard_info[type + 2]);
					}
					// Receives type, not type + 2, because the shop card actors are named by type.
					updateShopCard(type);

				} else
					ShowMovingText("Not enougn Coins");

				coinconverterdialog.addAction(Actions.removeActor());
				util.playSFX(soundasset.prompt_close, db);
				if (api != null)
					api.loadScene(1);

				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}
		});
		stage.addActor(coinconverterdialog);
		util.playSFX(soundasset.prompt_open, db);
	}

	/**
	 * Marks the shop card of the given power-up as purchased in the first
	 * deck group that holds it.
	 */
	private void updateShopCard(int id) {
		// Every child of both deck groups is cast to Group, so they may contain only groups.
		SnapshotArray<Actor> r_arr = power_deck_group.getChildren();
		SnapshotArray<Actor> r_arr2 = power_deck_group2.getChildren();
		String id_name = null;
		// For id 1 the card is "power1", its picture "power1img" and its price label "power1coin".
		id_name = "power" + id;
		String id_img = "power" + id + "img";
		String id_coin = "power" + id + "coin";
		for (int i = 0; i < r_arr.size; i++) {
			{

				Group used_group = ((Group) r_arr.get(i));
				String name = used_group.getName();
				if (name != null && name.equals(id_name)) {
					SnapshotArray<Actor> _grp = used_group.getChildren();

					for (int i1 = 0; i1 < _grp.size; i1++) {
						String img_name = _grp.get(i1).getName();
						if (img_name != null) {
							if (img_name.equals(id_img))
								((Image) _grp.get(i1)).setVisible(false);
							// The label is widened to the card's full width at x 0, so the centred
							// "Purchased" text spans the whole card.
							if (img_name.equals(id_coin)) {
								((Label) _grp.get(i1)).setWidth(used_group
										.getWidth());
								((Label) _grp.get(i1)).setX(0);
								((Label) _grp.get(i1))
										.setAlignment(Align.center);
								((Label) _grp.get(i1)).setText("Purchased");
							}
						}
					}
					// Returning here means the second deck group is only searched when the first
					// has no card with this name.
					return;
				}
			}

		}

		for (int i = 0; i < r_arr2.size; i++) {
			{

				Group used_group = ((Group) r_arr2.get(i));
				String name = used_group.getName();
				if (name != null && name.equals(id_name)) {
					SnapshotArray<Actor> _grp = used_group.getChildren();

					for (int i1 = 0; i1 < _grp.size; i1++) {
						String img_name = _grp.get(i1).getName();
						if (img_name != null) {
							if (img_name.equals(id_img))
								((Image) _grp.get(i1)).setVisible(false);
							if (img_name.equals(id_coin)) {
								((Label) _grp.get(i1)).setWidth(used_group
										.getWidth());
								((Label) _grp.get(i1)).setX(0);
								((Label) _grp.get(i1))
										.setAlignment(Align.center);
								((Label) _grp.get(i1)).setText("Purchased");
							}
						}
					}
					// Nothing follows this loop, so break ends the method just as the return above
					// does.
					break;
				}
			}

		}
	}

    /**
     * Credits currency, builds the slot table templist, where each row is {id, amount}, and opens
     * the tap-driven reveal screen. mode indexes Utils.CHEST_TYPE.values() and must be a valid
     * ordinal.
     */
    public void opencards(ChestData data,int maximum_cards,int availcard,ArrayList<InfantryInfo> swapcardex,int mode) {

        int coins = data.coins;
        int gems = data.gems;
        // Reset here so a new chest always starts revealing from slot 0, whatever the previous
        // chest left behind.
        tap_click = 0;
        int[][] templist = new int[maximum_cards][2];
        // coin and gem rewards take the first card slots
        int selcard;
        // Coins, when present, always take slot 0, tagged with -1001; selcard marks the first slot
        // left for cards.
        if (coins > 0) {
            templist[0]  = new int[]{-1001,coins};
            addoncoin = coins;
            selcard = 1;
        } else {
            selcard = 0;
        }

        // Gems, when present, take the next slot, tagged with -1002, which pushes the first card
        // slot on by one.
        if (gems > 0) {
            templist[selcard] = new int[]{-1002,gems};
            addongem = gems;
            selcard++;
        }

        // Snapshot taken before crediting, so updateGameInfocontent receives both the old and the
        // updated state.
        GameInfo oldinfo = new GameInfo(gameinf);
        if (coins > 0) {
            gameinf.setCoin(gameinf.coin + coins);
        }
        if (gems > 0) {
            gameinf.setGems(gameinf.gems + gems);
        }
        if (oldinfo != gameinf) {
           io.updateGameInfocontent(oldinfo, api, gameinf);
        }
        // The per-slot values passed to OpenCards/OpenNewCards come from here; the whole screen is
        // built only if exactly availcard values come back.
        int[] nocard = util.getUnequalparts(data.cards,availcard);

        // Indices into swapcardex; once shuffled, list.get(i) picks a random, non-repeating entry
        // for each card slot.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < swapcardex.size(); i++) {
           list.add(i);
        }

        // Allows one new card when fewer swap entries exist than the arena's maximum, mode > 2, at
        // least two card slots remain after currency, and swapcardex does not hold 11 entries.
        boolean neworold = list.size()<util.getMaxAvailableCardInArena(gameinf.arena)&&mode>2&&maximum_cards-selcard>1&&swapcardex.size()!=11;
        Collections.shuffle(list);

        if (nocard.length == availcard) {
            String[] card = null;
            int i = 0;
            // Fills slots selcard..maximum_cards-1, with i counting from 0 into nocard and list.
            // Example: maximum_cards = 5 with coins and gems gives slots 2, 3, 4 from
            // nocard[0..2], so nocard and list need at least that many entries.
            for (; selcard < maximum_cards; selcard++) {
				// Only the first card slot can be new: neworold is cleared at once, and the new
				// card's id is kept in card for backcardFlip.
				if(neworold){
					templist[selcard] = OpenNewCards(nocard[i],swapcardex,list.get(i));
					card = new String[]{String.valueOf(templist[selcard][0])};
					neworold = false;
				}else {
					templist[selcard] = OpenCards(nocard[i],swapcardex,list.get(i));
				}
             i++;
            }
            opencard_screen = true;
            Group cards_open = new Group();
            cards_open.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.setName("cards_open");
            Image blackboard = new Image(gtexture.menu_bg);
            blackboard.setPosition(0, 0);
            blackboard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
            cards_open.addActor(blackboard);
            Image temp = new Image(gtexture.open_card_bg);
            temp.setPosition(0, CAMERA_HEIGHT - gtexture.open_card_bg.getHeight());
            temp.setSize(CAMERA_WIDTH, gtexture.open_card_bg.getHeight());
            cards_open.addActor(temp);

            // Centres the glow behind the chest, shifting it down by half the amount its height
            // exceeds the two chest halves combined.
            Image card_open_glow_bg = new Image(gtexture.card_open_glow_bg);
            card_open_glow_bg.setPosition((CAMERA_WIDTH - gtexture.card_open_glow_bg.getWidth()) / 2, (150.0f * aspectRatio) - (gtexture.card_open_glow_bg.getHeight() - (gtexture.card_open_chest_lower.getHeight() + gtexture.card_open_chest_upper.getHeight())) / 2);
            cards_open.addActor(card_open_glow_bg);

            // Element 1 is drawn as the lower chest and element 0 as the lid, both sized from the
            // default card_open_chest textures.
            Texture[] chestart = util.getOpenCardChestTextures(Utils.CHEST_TYPE.values()[mode],gtexture);

            Image card_open_chest = new Image(chestart[1]);
            card_open_chest.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_lower.getWidth()) / 2, (150.0f * aspectRatio));
            card_open_chest.setSize(gtexture.card_open_chest_lower.getWidth(), gtexture.card_open_chest_lower.getHeight());
            card_open_chest.setOrigin(Align.center);
            cards_open.addActor(card_open_chest);

            Image overlay = new Image(gtexture.glowregion[0]);
            Image overlay1 = new Image(gtexture.glowregion[1]);
            Image overlay2 = new Image(gtexture.glowregion[2]);

            // All three overlays share one position, centred horizontally and overlapping the top
            // of the lower chest by a quarter of the glow height.
            overlay.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay1.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay2.setPosition((CAMERA_WIDTH - gtexture.glowregion[0].getRegionWidth()) / 2, (150.0f * aspectRatio) + (gtexture.card_open_chest_lower.getHeight() - gtexture.glowregion[0].getRegionHeight() * 0.25f));
            overlay.setOrigin(Align.center);
            overlay1.setOrigin(Align.center);
            overlay2.setOrigin(Align.center);

            overlay.setVisible(true);
            overlay1.setVisible(false);
            overlay2.setVisible(false);
            // Added in reverse, so overlay is drawn on top; only it starts visible, and
            // setGlowAnimation later receives all three.
            cards_open.addActor(overlay2);
            cards_open.addActor(overlay1);
            cards_open.addActor(overlay);
            // Pulses overlay between targets 0.7 and 1 using tween type 3, repeating 100 times
            // with a 0.3 s gap, on manager1.
            Timeline.createSequence().delay(0).push(Tween.to(overlay, 3, 0.6f).target(0.7f)).push(Tween.to(overlay, 3, 0.6f).target(1f)).repeat(100, 0.3f).start(manager1);

            Image card_open_chest_upper = new Image(chestart[0]);
            card_open_chest_upper.setPosition((CAMERA_WIDTH - gtexture.card_open_chest_upper.getWidth()) / 2, (110.0f * aspectRatio) + (gtexture.card_open_chest_upper.getHeight()) + (10.0f * aspectRatio));
            card_open_chest_upper.setSize(gtexture.card_open_chest_upper.getWidth(), gtexture.card_open_chest_upper.getHeight());
            card_open_chest_upper.setOrigin(Align.center);
            cards_open.addActor(card_open_chest_upper);

            // The badge and the counter label share the same rectangle at the upper-right corner
            // of the lower chest, so the number sits on the badge.
            Image chestnumbering = new Image(gtexture.chest_numbering);
            chestnumbering.setPosition(CAMERA_WIDTH / 2 + (gtexture.card_open_chest_lower.getWidth() / 2) - gtexture.chest_numbering.getWidth(), 150 * aspectRatio + card_open_chest.getHeight());
            chestnumbering.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            chestnumbering.setOrigin(Align.center);
            cards_open.addActor(chestnumbering);

            // Starts at maximum_cards and counts down with each reveal tap.
            Label tapbutton = new Label("" + maximum_cards, gtexture.btnstyle);
            tapbutton.setPosition(CAMERA_WIDTH / 2 + (gtexture.card_open_chest_lower.getWidth() / 2) - gtexture.chest_numbering.getWidth(), 150 * aspectRatio + card_open_chest.getHeight());
            tapbutton.setSize(gtexture.chest_numbering.getWidth(), gtexture.chest_numbering.getHeight());
            tapbutton.setAlignment(Align.center);
            tapbutton.setAlignment(Align.center);
            cards_open.addActor(tapbutton);

            new Animation<TextureRegion>(0.33F, gtexture.smokeregion).setPlayMode(Animation.PlayMode.LOOP);

            // Nearly invisible image placed at the top background's position and added after
            // everything else, so in this group it is hit first and receives the taps.
            Image clickbox = new Image(gtexture.transparenttex);
            clickbox.setColor(clickbox.getColor().r, clickbox.getColor().g, clickbox.getColor().b, 0.05f);
            clickbox.setPosition(temp.getX(), temp.getY());
            cards_open.addActor(clickbox);
            stage.addActor(cards_open);

            // Each timeline grows an actor to 1.1 over 0.4 s, pauses 0.2 s and shrinks back,
            // repeating 10 times with 2 s between rounds, until the first reveal calls
            // manager2.killAll().
            Timeline.createSequence().delay(1).push(Tween.to(card_open_chest_upper, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(card_open_chest_upper, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times

            Timeline.createSequence().delay(1).push(Tween.to(card_open_chest, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(card_open_chest, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            Timeline.createSequence().delay(1).push(Tween.to(chestnumbering, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(chestnumbering, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            Timeline.createSequence().delay(1).push(Tween.to(tapbutton, 2, 0.4f).target(1.1f, 1.1f)). // scale up
                    pushPause(0.2f). // wait a bit
                    push(Tween.to(tapbutton, 2, 0.4f).target(1f, 1f)). // scale back
                    repeat(10, +2).start(manager2); // repeat everything 10 times


            // Moves the lid up by 1.2 times its height over 0.1 s; it is the first step of
            // chest_up.
            MoveToAction selectedFinal_action = new MoveToAction();
            selectedFinal_action.setPosition(card_open_chest_upper.getX(), card_open_chest_upper.getY() + card_open_chest_upper.getHeight() * 1.2f);
            selectedFinal_action.setInterpolation(Interpolation.fade);
            selectedFinal_action.setDuration(0.1f);

            // Despite its name, this scales the lid to 1.5 over 0.2 s after the move.
            ScaleToAction moveToAction = new ScaleToAction();
            moveToAction.setScale(1.5f);
            moveToAction.setDuration(0.2f);
            moveToAction.setInterpolation(Interpolation.fade);
            // The lid loops the getRotateChestAnimation(0.1f) sequence forever from the moment the
            // screen opens.
            SequenceAction sequenceAction = getRotateChestAnimation(0.1f);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            card_open_chest_upper.addAction(repeatAction);

            ParallelAction chest_move_rotate = new ParallelAction();
            chest_move_rotate.addAction(selectedFinal_action);
            SequenceAction chest_rotate = getRotateChestAnimation(0.05f);
            chest_move_rotate.addAction(chest_rotate);

            // Run once on the first reveal, while the lid is still visible: it lifts the lid, then
            // enlarges it as setVisibilitygone hides it.
            SequenceAction chest_up = new SequenceAction();
            chest_up.addAction(selectedFinal_action);
            chest_up.addAction(moveToAction);

            // card is reassigned in the loop, so the listener captures these final copies instead.
            final int[][] finalTemplist = templist;
            InputListener inputListener;
            final String[] finalCard = card;
            clickbox.addListener(inputListener = (new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Closing tap: removes the last card display and the whole group, then plays
                    // the coin animation for addoncoin.
                    if (tap_click > maximum_cards) {
                       if(imageadd != null){
                           imageadd.addAction(Actions.removeActor());
                       }
                        opencard_screen = false;
                        cards_open.addAction(Actions.removeActor());
                        setCoinAnimation(addoncoin);
                        opencardeffect = false;


                    } else if (tap_click == maximum_cards) {
                        // Tap after the last slot: hides the counter, advances tap_click past
                        // maximum_cards so the next tap closes, and swaps the last card for the
                        // resetStage summary of every slot.
                        tapbutton.setVisible(false);
                        chestnumbering.setVisible(false);
                        tap_click++;
                        if(imageadd != null){
                            imageadd.addAction(Actions.removeActor());
                        }
                        imageadd = resetStage(finalTemplist, card_open_chest.getY() + card_open_chest.getHeight());
                    } else {
                        // Only reveal taps are throttled; summary and closing taps act at once.
                        long millisNew = TimeUtils.millis();
                        if ((millisNew - PrepareScreen.this.lastclick) > 500) {
                            PrepareScreen.this.lastclick = millisNew;
                            if(imageadd != null){
                                imageadd.addAction(Actions.removeActor());
                            }
                            tap_click++;
                            // Example: with maximum_cards = 3, the first tap shows 2 and reveals
                            // finalTemplist[0], and the third shows 0 and reveals
                            // finalTemplist[2].
                            tapbutton.setText("" + (maximum_cards - tap_click));

                            manager2.killAll();
                            imageadd = backcardFlip(cards_open, card_open_chest.getY() + card_open_chest.getHeight(), finalTemplist[tap_click - 1],finalCard);
                            // Press feedback: these actors grow while the finger is down, and
                            // touchUp restores scale 1.
                            card_open_chest.setScale(1.1f);
                            tapbutton.setScale(1.1f);
                            chestnumbering.setScale(1.1f);

                            setGlowAnimation(overlay,overlay1,overlay2);

                            // The lid is hidden only once, so later taps leave chest_up alone.
                            if(card_open_chest_upper.isVisible()){
                                setVisibilitygone(card_open_chest_upper,0.3f);
                                card_open_chest_upper.addAction(chest_up);
                            }
                        }
                    }
                    // Returning true lets scene2d deliver the matching touchUp that undoes the
                    // press scaling.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    card_open_chest.setScale(1);
                    overlay.setScale(1);
                    tapbutton.setScale(1);
                    chestnumbering.setScale(1);
                    super.touchUp(event, x, y, pointer, button);
                }
            }));

            // One sound per opening, chosen by chest type; nothing plays when util returns null
            // for that type.
            Sound chestOpenSound = util.getChestOpenSound(Utils.CHEST_TYPE.values()[mode],soundasset);
            if(chestOpenSound != null){
                util.playSFX(chestOpenSound,db);
            }
        }
    }

    //#########################  start or add card on the stage ###############################
    private Group backcardFlip(Group group, float y, int[] card, String[] specialCards) {
        // card[0] = card type, card[1] = card count
        final int pos = card[0] - 1;


        // One group per revealed card holds the card image and all its labels, so the caller can
        // place or remove them together.
        Group bp = new Group();
        final Image card_back = new Image(gtexture.card_open_back);
        // Centred horizontally: x = (CAMERA_WIDTH - card width) / 2. The origin is centred next so
        // the horizontal squeeze flips the card around its middle.
        card_back.setPosition((CAMERA_WIDTH - gtexture.card_open_back.getWidth()) / 2, y - (float) (10 * aspectRatio));
        card_back.setOrigin(Align.center);
        bp.addActor(card_back);

        // A positive type is a unit card and pos indexes gtexture.card with it. Every other type
        // is handled as a coin card (-1001) or a gem card.
        if (card[0] > 0) {
            if(soundasset.getcard!=null)
                util.playSFX(soundasset.getcard,db);
            boolean unlockAcheievements = false;
            // Matching compares text, so type 3 matches the entry "3". Several matches still set
            // the flag only once.
            if (specialCards != null) {
                for (int i = 0; i < specialCards.length; i++) {
                    if (String.valueOf(card[0]).equals(specialCards[i])) {
                        unlockAcheievements = true;
                    }
                }
            }

            // collected equals the stored total only when card[1] is 0, so a zero-count card skips
            // both the achievement check and the save.
            int currentcollected = db.getCurrentCollectedCard();
            int collected = currentcollected + card[1];
            if (currentcollected != collected) {
                int acheievementStep = db.getCurrentCollectedCardAchStep();
                Log.log("acheievement new collected:" + collected);
                try {
                    // Each call unlocks at most one collector tier, guarded by the saved step. For
                    // example, at step 0 with collected 1200 only tier 1 unlocks and the step
                    // becomes 1. Tier 2 waits for a later card. When api is null the step is not
                    // advanced, so the tier is tried again later.
                    if (collected >= 100 && acheievementStep == 0) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 1");
                            unlockachievement.unlockAcheievementTheCollector(api, 1);
                            db.setCurrentCollectedCardAchStep(1);
                        }
                    } else if (collected >= 1000 && acheievementStep == 1) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 2");
                            unlockachievement.unlockAcheievementTheCollector(api, 2);
                            db.setCurrentCollectedCardAchStep(2);
                        }
                    } else if (collected >= 5000 && acheievementStep == 2) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 3");
                            unlockachievement.unlockAcheievementTheCollector(api, 3);
                            db.setCurrentCollectedCardAchStep(3);

                        }
                    }
                } catch (Exception e) {

                }
                // Saved after the try, so the new total is stored even if an unlock call threw.
                db.setCurrentCollectedCard(collected);
            }

            // The lookup key is "infant" plus the type, for example "infant3".
            InfantryInfo inf = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(card[0]));
            Image progress_bg, card_progress;

            // XP needed for the current level doubles each level: level 0 needs 10 and level 2
            // needs 40. The label shows xpLevel + 1.
            double levelxp = 10 * Math.pow(2, inf.getxpLevel());
            // Green when XP is waiting to be applied or the bar is exactly full, and blue
            // otherwise.
            if (inf.getAvailableXp() > 0 || inf.getXP() == levelxp) {
                card_progress = new Image(gtexture.green_fill);
            } else {
                card_progress = new Image(gtexture.blue_fill);
            }
            progress_bg = new Image(gtexture.cards_xp_base);
            bp.addActor(progress_bg);

            Label label_get_xp = new Label("x" + card[1], gtexture.btnstyle);

            bp.addActor(label_get_xp);

            Label label_inf_name = new Label(util.getInfantName(inf.getTypeofinfant() - 1).toString()
                    , gtexture.stylebig);
            bp.addActor(label_inf_name);

            int inf_old_xp = inf.getXP();
            // The target is the stored XP plus the pending XP. The count-up starts card[1] below
            // it. For example, XP 5 with 3 pending and card[1] = 3 counts 5 to 8, shown as "5/10"
            // at level 0.
            int inf_new_xp = inf.getAvailableXp() + inf_old_xp;

            Log.log("current xp :" + inf.getXP() + "\nxp:" + inf_new_xp + " - " + card[1]);
            final int available = inf_new_xp - card[1];

            final Label label_xp = new Label(available + "/" + (int) (levelxp)
                    , gtexture.btnstyle);
            label_xp.setSize(progress_bg.getWidth(), progress_bg.getHeight());
            label_xp.setAlignment(Align.center);
            int xp = inf.getXP();
            card_progress.setScaleY(1f);
            // The bar width is the stored XP over the level threshold, so 5 of 10 draws at half
            // width. It does not include the XP gained from this card.
            card_progress.setScaleX((float) (xp / levelxp));
            bp.addActor(card_progress);
            bp.addActor(label_xp);

            String lvlNo = "LEVEL " + (inf.getxpLevel() + 1);
            Label label_level = new Label(lvlNo, gtexture.style);
            Image level_bg = new Image(gtexture.card_level_info);

            level_bg.setPosition((float) (CAMERA_WIDTH - level_bg.getWidth()) / 2
                    , card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2));
            level_bg.setSize(level_bg.getWidth(), level_bg.getHeight());
            bp.addActor(level_bg);

            Label unlocked = null;
            if (unlockAcheievements) {
                // The counter is saved before the try, so it advances even when an unlock call
                // throws. The unlocker achievements fire only when the new count is exactly 4, 8
                // or 11.
                int currentunlocked = db.getCurrentUnlockCard();
                db.setCurrentUnlockCard(currentunlocked + 1);
                try {
                    if (currentunlocked + 1 == 4) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 1);
                    } else if (currentunlocked + 1 == 8) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 2);
                    } else if (currentunlocked + 1 == 11) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 3);
                    }
                } catch (Exception e) {

                }
                unlocked = new Label("Unlocked", gtexture.style);
                unlocked.setVisible(false);
                bp.addActor(unlocked);

            }

            label_level.setSize(level_bg.getWidth(), level_bg.getHeight() * 1.2f);
            label_level.setAlignment(Align.left);
            bp.addActor(label_level);

            group.addActor(bp);
            // Everything stays hidden until the 0.4 s reveal timer, so no label shows over the
            // card back while it flips.
            label_xp.setVisible(false);
            label_level.setVisible(false);
            card_progress.setVisible(false);
            progress_bg.setVisible(false);
            level_bg.setVisible(false);
            label_get_xp.setVisible(false);
            label_inf_name.setVisible(false);
            Log.log(available + " div:" + 1f / (float) card[1]);
            // counts the xp label up to the new xp, one step per tick
            Timer.Task schedule = new Timer.Task() {
                // Starts at the pre-card XP and steps by one per tick until it equals inf_new_xp,
                // then the task cancels itself.
                int inc = available;


                @Override
                public void run() {
                    // The label change and sound are posted to the render thread. cancel() here
                    // stops the enclosing timer task.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (inc != inf_new_xp){
                                util.playSFX(soundasset.count_card,db);
                                label_xp.setText((++inc) + "/" + (int) (levelxp));
                            }
                            else
                                cancel();


                        }
                    });

                }
            };
             // Starts 0.6 s after the flip begins and ticks every 1/card[1] s, so the whole count
             // takes about one second. With card[1] = 4 it ticks every 0.25 s.
             Timer.schedule(schedule,0.6f,1f / (float) card[1]);

            final Label finalUnlocked = unlocked;
            final Label final_label_inf_name = label_inf_name;
        final Label final_label_get_xp = label_get_xp;
        // Fires at 0.4 s, when the move has finished and the squeeze is back to full width. It
        // swaps in the unit's face and places every label relative to where the card now is. The
        // bar, its background and the XP text share one spot, two bar-heights below the card.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                Texture texture = gtexture.card[pos];
                card_back.setDrawable(new SpriteDrawable(new Sprite(texture)));
                card_back.setScale(1.2f);
                label_xp.setVisible(true);
                label_xp.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
                label_level.setVisible(true);
                label_level.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY() + card_back.getHeight() - (75 * aspectRatio));
                card_progress.setVisible(true);
                card_progress.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
                progress_bg.setVisible(true);
                progress_bg.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
            final_label_get_xp.setVisible(true);
                final_label_get_xp.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY());
                if (finalUnlocked != null){
                    finalUnlocked.setVisible(true);
                    finalUnlocked.setSize(card_back.getWidth(), 20 * aspectRatio);
                    finalUnlocked.setAlignment(Align.center);
                    finalUnlocked.setPosition(card_back.getX(),
                            card_back.getY() + (2 * aspectRatio));
                }
                final_label_inf_name.setVisible(true);
                final_label_inf_name.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY() + card_back.getHeight() - (35 * aspectRatio));
            }
        }, 0.4f);

        } else {
            // coin card (card[0] == -1001) or gem card
            Label label_inf_name, label_xp;
            // Only -1001 means coins, and any other non-positive type is treated as gems.
            if (card[0] == -1001) {
                label_inf_name = new Label("Coins", gtexture.stylebig);
                // Starts at the current total, which setincrementalText then counts up by card[1].
                label_xp = new Label("" + current_coin, gtexture.btnstyle);
            } else {
                label_inf_name = new Label("Gems", gtexture.stylebig);
                label_xp = new Label("" + current_gems, gtexture.btnstyle);
            }
            label_inf_name.setVisible(false);

            label_xp.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());
            label_xp.setAlignment(Align.left);

            Label label_get_xp = new Label("+" + card[1], gtexture.btnstyle);

            bp.addActor(label_get_xp);
            bp.addActor(label_xp);
            bp.addActor(label_inf_name);

            group.addActor(bp);
            label_xp.setVisible(false);

            label_get_xp.setVisible(false);
            if (card[0] == -1001) {
                setincrementalText(label_xp, card, current_coin, true);
            } else
                setincrementalText(label_xp, card, current_gems, false);

            final Texture texture = card[0] == -1001 ? gtexture.coin_card : gtexture.gem_card;

            final Image finalcard_back = card_back;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {


                    finalcard_back.setDrawable(new SpriteDrawable(new Sprite(texture)));
                    finalcard_back.setScale(1.2f);
                    label_xp.setVisible(true);
                    label_xp.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY() + (40 * aspectRatio));
                    label_inf_name.setVisible(true);
                    label_inf_name.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY() + finalcard_back.getHeight() - (35 * aspectRatio));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY());
                    // Set only on this coin or gem path, never for unit cards.
                    opencardeffect = true;

                    if (card[0] == -1001)
                        util.playSFX(soundasset.gold_card_recive, db);
                    else
                        util.playSFX(soundasset.gem_card, db);

                }
            }, 0.4f);
        }
        // Placed one card width left of centre, level with the height the card moves to.
        gtexture.opencardeffect.setPosition((CAMERA_WIDTH) / 2 - card_back.getWidth(), card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2.5f));

            // move the card while flipping it
            ParallelAction parallelAction = new ParallelAction();

        // Moves up two card heights and one card width left over 0.4 s. At the same time the
        // x-scale drops to 0.05 in 0.2 s and returns to 1 in 0.2 s, which reads as a flip. The 0.4
        // s reveal timer then swaps the texture and sets the scale to 1.2.
        MoveToAction moveAction = new MoveToAction();
        moveAction.setDuration(0.4f);
        moveAction.setPosition(card_back.getX() - card_back.getWidth(), card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2));
        parallelAction.addAction(moveAction);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setDuration(0.2f);
        scaleAction.setScale(0.05f, 1f);
        sequenceAction.addAction(scaleAction);

        ScaleToAction scaleAction1 = new ScaleToAction();
        scaleAction1.setDuration(0.2f);
        scaleAction1.setScale(1f, 1f);
        sequenceAction.addAction(scaleAction1);
        parallelAction.addAction(sequenceAction);
            card_back.addAction(parallelAction);
        return bp;
    }


    /**
     * Counts label_xp up from incr to incr + card[1], one per tick, every 1/card[1] s after 0.6 s.
     * It changes only the label, never current_coin or current_gems.
     */
    private void setincrementalText(final Label label_xp, int[] card, final long incr, final boolean iscoin) {
        // The divisor is 1 up to 10, 9 from 11 to 1000, and 10 above that.
        final long newcoin = (long) (incr + card[1]);
        long xyz = (newcoin <= 10 ? 1 : (newcoin > 10 && newcoin <= 500) ? 9 : (newcoin > 500
                && newcoin <= 1000) ? 9 : 10);
        Log.log(card[1] + " div:" + 1.5f / (float) card[1] + " cardcoing:"
                + gameinf.coin);
        final int divisible = (int) xyz;
        Timer.schedule(new Timer.Task() {
            long inc = incr;

            @Override
            public void run() {
                if (inc != newcoin) {
                    if (iscoin) {
                        // newcoin does not change, so this choice is the same on every tick. 504
                        // (504 % 9 = 0) plays the coin sound each tick, while 510 (remainder 6)
                        // never does. Gems always play their sound.
                        if (newcoin % divisible == 0) {
                            Log.log("looping.......");
                            util.playSFX(soundasset.count_gold,db);
                        }
                    } else {
                        util.playSFX(soundasset.count_gems,db);
                    }
                    label_xp.setText((++inc) + "");
                } else
                    cancel();


            }
        }, 0.6f, 1f / (float) card[1]);
    }

    /**
     * val only decides whether to run. The amounts moved come from the static addoncoin and
     * addongem.
     */
    private void setCoinAnimation(int val) {
        if (val != 0) {
            final Image[] coinsprite = new Image[8];
            int xx = CAMERA_WIDTH;
            float x = coin_rect.x;
            for (int i = 0; i < coinsprite.length; i++) {
                coinsprite[i] = new Image(gtexture.coin);
                // All eight coins start at the same point, x 480 and 300 scaled units below the
                // coin background.
                coinsprite[i].setPosition(480, coin_bg_rect.y - (300 * aspectRatio) - (gtexture.coin.getHeight() * aspectRatio));
                stage.addActor(coinsprite[i]);


                // After a 0.8 s delay, coin i tweens to coin_rect over i * 0.2 s. Coin 0 jumps at
                // once and coin 7 takes 1.4 s. Tween types 1 and 3 are read by whatever accessor
                // handles Image.
                Timeline.createParallel().delay(0.8f).push(Tween.to(coinsprite[i], 1, i * 0.2f).target(coin_rect.x, coin_rect.y))
                        .push(Tween.to(coinsprite[i], 3, i * 0.2f).target(1)).start(manager1);
            }
            // Every coin image is removed from the stage one second after scheduling.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    for (int i = 0; i < coinsprite.length; i++)
                        if (coinsprite[i] != null)
                            coinsprite[i].addAction(Actions.removeActor());
                }
            }, 1f);
            // The full transfer takes 0.5 s when addoncoin is at most 500, and 1.5 s above that.
            float updateduration = 0.5f;

            if (addoncoin > 500)
                updateduration = 1.5f;
            else if (addoncoin > 1000 && addoncoin <= 2000)
                updateduration = 2f;
            else if (addoncoin > 2000 && addoncoin <= 4000)
                updateduration = 3f;
            else if (addoncoin > 4000 && addoncoin <= 6000)
                updateduration = 5f;
            else if (addoncoin > 6000 && addoncoin <= 12000)
                updateduration = 8f;
            else if (addoncoin > 12000)
                updateduration = 10f;


            Log.log("Timer start addoncoin");
            // Each tick moves one coin and one gem at the same time. The interval is based on the
            // coin count only: 200 coins at 0.5 s gives a tick every 0.0025 s. Once both are zero
            // the task plays the sound once and cancels.
            Timer.schedule(new Timer.Task() {
                boolean isPlayOnce = false;

                @Override
                public void run() {
                    if (addoncoin != 0) {
                        current_coin += 1;
                        updateCoinValue(current_coin);
                        addoncoin -= 1;
                    }
                    if (addongem != 0) {
                        current_gems += 1;
                        updateGemValue(current_gems);
                        addongem -= 1;
                    }
                    if (addoncoin == 0 && addongem == 0) {
                        Log.log("addoncoin convert:" + addoncoin);
                        if (!isPlayOnce){
                            util.playSFX(soundasset.gold_added,db);
                            isPlayOnce = true;
                        }
                        cancel();
                    }
                }
            }, 0.4f, updateduration / addoncoin);
        }
    }

    // builds a table of the given cards, each scaling in one after another
    private Group resetStage(int[][] cardNums, float lastpos) {
        // Clears the reveal flag so a new batch starts unrevealed.
        opencardeffect = false;
        // Puts the grid two card heights above lastpos, the same lift a flipped card gets.
        float card_open_last_pos = lastpos + ((float) gtexture.card_open_back.getHeight() * 2);
        Log.log("card length:" + cardNums.length);
        Image[] card_back = new Image[cardNums.length];
        Label[] label = new Label[cardNums.length];
        InfantryInfo[] inf = new InfantryInfo[cardNums.length];
        Table tab = new Table();


        // Three cards per row, so 7 cards give ceil(7 / 3) = 3 rows. The table's bottom moves down
        // half a card height per row, and its height is rows times the card height plus scaled
        // padding.
        int carddivide = (int) Math.ceil((double) cardNums.length / (double) 3);

        tab.setBounds(0, card_open_last_pos - (gtexture.card_open_back.getHeight() / 2) * carddivide, CAMERA_WIDTH, gtexture.card[0].getHeight() * carddivide + (aspectRatio * 20));
        tab.defaults().pad(10 * aspectRatio).align(Align.center);
        tab.align(Align.center);
        tab.center();

        float time = 0f;
        for (int i = 0; i < cardNums.length; i++) {
            // Stored for each slot but not read again here.
            inf[i] = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(cardNums[i][0]));
            Group bp = new Group();
            bp.setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight());


            Texture texture;
            // Uses the same texture choice as backcardFlip: unit index type - 1, the coin face for
            // -1001, and the gem face otherwise.
            if (cardNums[i][0] > 0)
                texture = gtexture.card[cardNums[i][0] - 1];
            else if (cardNums[i][0] == -1001)
                texture = gtexture.coin_card;
            else
                texture = gtexture.gem_card;
            card_back[i] = new Image(texture);
            card_back[i].setPosition(0, 0);
            card_back[i].setOrigin(Align.center);
            bp.addActor(card_back[i]);

            // Shows the count along the card's bottom edge, for example "x3".
            label[i] = new Label("x" + cardNums[i][1], gtexture.btnstyle);
            label[i].setPosition(0, 5 * aspectRatio);
            label[i].setAlignment(Align.center);
            label[i].setSize(gtexture.card_open_back.getWidth(), aspectRatio * 20);
            bp.addActor(label[i]);

            bp.setOrigin(Align.center);
            // Starts squeezed to 1% width and widens to full width. All cards start together, but
            // each lasts 0.1 s longer than the one before (0.1, 0.2, 0.3 …), so they finish one
            // after another.
            bp.setScale(0.01f, 1f);

            ScaleToAction scaleAction = new ScaleToAction();
            scaleAction.setInterpolation(Interpolation.pow2);
            scaleAction.setScale(1f, 1f);
            time = time + 0.1f;
            scaleAction.setDuration(time);
            bp.addAction(scaleAction);

            tab.add(bp).center();
            // Starts a new table row after every third card.
            if ((i + 1) % 3 == 0)
                tab.row();
        }
        // Already on the stage when returned, so the caller only keeps the table to move or remove
        // it later.
        stage.addActor(tab);
        return tab;
    }

	/**
	 * Opens its own begin/end pair, so it must be called outside any other active begin on this
	 * batch. Each enabled effect advances by the frame's delta time.
	 */
	private void setparticleanimation() {
		batch.begin();
		if (gtexture.effect != null && skip)
			gtexture.effect.draw(batch, Gdx.graphics.getDeltaTime());
		if (gtexture.opencardeffect != null && opencardeffect)
			gtexture.opencardeffect.draw(batch, Gdx.graphics.getDeltaTime());

		batch.end();

	}

	/**
	 * glow1's own color object gets alpha 0, and its values are copied to glow2 and glow3, so all
	 * three start hidden. The three timelines start at 0, 0.8 and 1.6 seconds, each fade takes 0.9
	 * seconds, and each timeline repeats 100 times with a 0.7 second gap, which staggers the
	 * glows.
	 */
	private void setGlowAnimation(Image glow1, Image glow2, Image glow3) {
		Color c=glow1.getColor();
		c.a = 0;
		glow1.setScale(1.1f);

		glow1.setVisible(true);
		glow2.setVisible(true);
		glow3.setVisible(true);

		glow2.setColor(c);
		glow3.setColor(c);

		Timeline.createSequence().delay(0).push(Tween.to(glow1, 3, 0.9f).target(1)).push(Tween.to(glow1, 3, 0.9f).target(0)).repeat(100, 0.7f)
				.start(manager1);
		Timeline.createSequence().delay(0.8f).push(Tween.to(glow2, 3, 0.9f).target(1)).push(Tween.to(glow2, 3, 0.9f).target(0)).repeat(100, 0.7f)
				.start(manager1);
		Timeline.createSequence().delay(1.6f).push(Tween.to(glow3, 3, 0.9f).target(1)).pushPause(0).push(Tween.to(glow3, 3, 0.9f).target(0))
				.repeat(100, 0.7f).start(manager1);
	}

	/**
	 * Counts the bar up by one point per tick, every 0.5/index seconds, so the fill always takes
	 * about half a second. Example: progress 10 of 20 and index 5 give a target of 15 and 0.1 s
	 * ticks, so five ticks and then cancel. If the target reaches the limit, the bar fills to the
	 * limit and then jumps to the level and progress stored in gameinf. Those fields must already
	 * hold the post-award values, as addxpNow leaves them.
	 */
	private void addProgressBy(final int index) {
		final long newxpval = (xp_progress + index);
		final boolean newlevelstart = newxpval >= xp_max_progress;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if ((newlevelstart && xp_progress != xp_max_progress) || (!newlevelstart && xp_progress != newxpval)) {
					xp_progress++;
					xp_label[0].setText(xp_progress + "/" + xp_max_progress);
					xp_label[1].setText(xp_progress + "/" + xp_max_progress);
					xp_label[2].setText(xp_progress + "/" + xp_max_progress);
					xp_fill_actor[0].setScale((float) xp_progress / xp_max_progress, 1f);
					xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1f);
					xp_fill_actor[2].setScale((float) xp_progress / xp_max_progress, 1f);
				} else {
					if (newlevelstart) {
						xp_progress = gameinf.xp_progress;
						current_level = (int) gameinf.xp;
						xp_max_progress = util.getXPMax(current_level);

						xp_label[0].setText(xp_progress + "/" + xp_max_progress);
						xp_label[1].setText(xp_progress + "/" + xp_max_progress);
						xp_label[2].setText(xp_progress + "/" + xp_max_progress);
						label_lvl[0].setText("" + current_level);
						label_lvl[1].setText("" + current_level);
						label_lvl[2].setText("" + current_level);
						xp_fill_actor[0].setScale((float) xp_progress / xp_max_progress, 1f);
						xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1f);
						xp_fill_actor[2].setScale((float) xp_progress / xp_max_progress, 1f);
					}

					cancel();
				}
			}
		}, 0, 0.5f / index);
	}

	/**
	 * Any exception, such as labels not yet built, is swallowed, so the profile text just stays
	 * unchanged.
	 */
	private void updateProfile() {

		try {
			profile_name.setText(gameinf.name);
			profile_level.setText("Arena " + gameinf.arena);

		} catch (Exception e) {
		}

	}

	/**
	 * Hides the image after index seconds. The Timer task runs independently of the stage's
	 * actions.
	 */
	private void setVisibilitygone(final Image chest_up, float index) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				chest_up.setVisible(false);
			}
		}, index);
	}

	/**
	 * The copy must be made before checkTotalXpIncrement changes gameinf, so that update keeps the
	 * values from before the award.
	 */
	private void addxpNow(int index) {

		GameInfo update = new GameInfo(gameinf);

		checkTotalXpIncrement(gameinf.xp_progress, gameinf.xp, index);

		io.updateGameInfocontent(update, api, gameinf);

	}

	/**
	 * introxp is the current progress within the level and xp_p is the level. Each level-up adds
	 * one to gameinf.xp and carries the remainder forward, recursing while the remainder still
	 * covers the next limit. Example, if the limits were 20 and then 30: progress 15 plus 40 gives
	 * 55, which is at least 20, so one level with 35 left. 35 is at least 30, so the recursion
	 * adds a second level and leaves 5, which is stored once it falls below the following limit.
	 */
	private void checkTotalXpIncrement(long introxp, long xp_p, int enhancedxp) {

		Log.log("introxp:" + xp_p + " progress:" + introxp + " enhancedxp :" + enhancedxp);

		long totalxp = introxp + enhancedxp;
		long levelneededxp = util.getXPMax((int) xp_p);
		if (totalxp >= levelneededxp) {
			long newlevel = xp_p + 1;
			long nextlevelneedxp = util.getXPMax((int) newlevel);
			long leftenhancexp = totalxp - levelneededxp;
			gameinf.xp = gameinf.xp + 1;
			if (leftenhancexp >= nextlevelneedxp) {
				checkTotalXpIncrement(0, newlevel, (int) leftenhancexp);
			} else {
				gameinf.xp_progress = leftenhancexp;
			}

		} else {
			gameinf.xp_progress = totalxp;
		}

	}

	/**
	 * Swings to 5, -5, 5 and -5 degrees, then settles at 0. Each step lasts progress seconds, so
	 * progress 0.1 gives a 0.5 second wobble.
	 */
	private SequenceAction getRotateChestAnimation(float progress) {
		SequenceAction sequenceAction = new SequenceAction();

		RotateToAction action11 = new RotateToAction();
		action11.setInterpolation(Interpolation.linear);
		action11.setRotation(5);
		action11.setDuration(progress);

		RotateToAction action12 = new RotateToAction();
		action12.setInterpolation(Interpolation.linear);
		action12.setRotation(-5);
		action12.setDuration(progress);

		sequenceAction.addAction(action11);
		sequenceAction.addAction(action12);
		action11.reset();

		RotateToAction action13 = new RotateToAction();
		action13.setInterpolation(Interpolation.linear);
		action13.setRotation(5);
		action13.setDuration(progress);
		sequenceAction.addAction(action13);

		action12.reset();

		RotateToAction action14 = new RotateToAction();
		action14.setInterpolation(Interpolation.linear);
		action14.setRotation(-5);
		action14.setDuration(progress);
		sequenceAction.addAction(action14);

		action13.reset();
		RotateToAction action15 = new RotateToAction();
		action15.setInterpolation(Interpolation.linear);
		action15.setRotation(0);
		action15.setDuration(progress);
		sequenceAction.addAction(action15);
		return sequenceAction;

	}

	/**
	 * The label rises from a quarter to three quarters of the screen height while fading to 0.1
	 * alpha over 1.3 seconds. The Timer queues its removal at 1.4 seconds, just after the motion
	 * ends.
	 */
	private void ShowMovingText(String callman) {
		if (soundasset.notenoughitem != null)
			util.playSFX(soundasset.notenoughitem, db);
		final Label label = new Label(callman, gtexture.stylebig_withborder);
		label.setPosition(0, CAMERA_HEIGHT / 4);
		label.setSize(CAMERA_WIDTH, gtexture.btnstyle.font.getCapHeight());
		label.setAlignment(Align.center);
		stage.addActor(label);
		MoveToAction action11 = new MoveToAction();
		action11.setPosition(0, CAMERA_HEIGHT * 0.75f);
		action11.setDuration(1.3f);

		AlphaAction action12 = new AlphaAction();
		action12.setAlpha(0.1f);
		action12.setDuration(1.3f);
		ParallelAction parallelAction = new ParallelAction();
		parallelAction.addAction(action11);
		parallelAction.addAction(action12);
		label.addAction(parallelAction);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				label.addAction(Actions.removeActor());
			}
		}, 1.4f);
	}

	/**
	 * state true spends gems and adds coins, while false adds gems. The record is saved at once,
	 * and current_gems then steps toward gameinf.gems every 1.8/gems seconds, so the count lasts
	 * about 1.8 seconds whatever the amount. Example: 9 gems gives 9 steps 0.2 seconds apart.
	 */
	private void GemDecrementer(final int gems, final int coins, final boolean state,final boolean inapp) {
		try {

			GameInfo update = new GameInfo(gameinf);
			if (state) {
				gameinf.gems = gameinf.gems - gems;
				gameinf.coin+=coins;
			} else {
				gameinf.gems = gameinf.gems + gems;
				Log.log("gems:" + gems);
			}
			io.updateGameInfocontent(update, api, gameinf);

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (state) {
						if (current_gems > gameinf.gems) {
							current_gems = current_gems - 1;
							updateGemValue(current_gems);
						} else {
							cancel();
						}
					} else {
						if (current_gems < gameinf.gems) {
							current_gems = current_gems + 1;
							updateGemValue(current_gems);
						} else {
							util.playSFX(soundasset.gems_added, db);
							// An in-app add also sets the ads-removed flag the first time, then
							// runs init() before cancelling.
							if(inapp)
							{
								if(!db.isAdsRemove())
								{
									db.setAdsRemove(true);
									init();
								}
								cancel();
							}
							else	
							cancel();
						}

					}
				}
			}, 0, 1.8f / gems);

		} catch (Exception e) {
			Log.log("Exception :" + e.getLocalizedMessage());
		}
	}

	/**
	 * Returns the point at the given angle on a circle. Example: 90 degrees, centre (100,100) and
	 * radius 50 give about (100,150); MathUtils sin and cos are table-based, so the result is
	 * approximate.
	 */
	public static Vector2 getCurrentPosition(float degree, Vector2 centerpoint, float radius) {

		float progress = degree * MathUtils.degreesToRadians;
		float sin = MathUtils.sin(progress);
		float cos = MathUtils.cos(progress);
		float cosx = cos * radius;
		float siny = sin * radius;
		return new Vector2(centerpoint.x + cosx, centerpoint.y + siny);

	}

	private void setSelectedPowerCard(List<PowerCard> cardlist) {
		indexpowerselected = 0;
		powerCard2 = new Group();
		powerCard2.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		Table table = new Table();
		// These offsets centre the glow behind a card. They use powercard[0]'s size, so centring
		// holds only where each card texture has that size.
		float xewidth=(gtexture.green_glow.getWidth()-gtexture.powercard[0].getWidth())/2;
		float existance=(gtexture.green_glow.getHeight()-gtexture.powercard[0].getHeight())/2;
		final int havepowercard=cardlist.size();
		
		if (cardlist.size() <= openPowerSlot)
			minopenpowerslot = cardlist.size();
		else
			minopenpowerslot=openPowerSlot;
		
		// Integer division plus one gives the row count at four cards per row. Five cards give 2
		// rows, and four cards also give 2.
		float tableheight=(havepowercard/4+1)*gtexture.powercard[0].getHeight();
		table.setBounds(0,(CAMERA_HEIGHT-tableheight)/2, CAMERA_WIDTH,tableheight);
		table.align(Align.center);
		temparray=new PowerCard[minopenpowerslot];
		// -1 marks an empty slot in powerselected, matching what removePositionfromarray writes
		// into the freed last entry.
		final int powerselected[]=new int[minopenpowerslot];
		for(int i=0;i<minopenpowerslot;i++)
			powerselected[i]=-1;
		
		Label select_power=new Label("Select Power Up",gtexture.btnstyle);
		select_power.setSize(CAMERA_WIDTH, 20*(aspectRatio));
		select_power.setAlignment(Align.center);
		select_power.setPosition(table.getX(), table.getY()+table.getHeight());
		powerCard2.addActor(select_power);
		table.row();
		
		for (int i = 0; i < cardlist.size(); i++) {
			final PowerCard cd = cardlist.get(i);
			Group tempgrp = new Group();
			tempgrp.setSize(gtexture.powercard[cd.getTypeofcard()].getWidth(),
					gtexture.powercard[cd.getTypeofcard()].getHeight());
			
			
			final Image glow = new Image(gtexture.green_glow);
			glow.setPosition(-xewidth, -existance);
			tempgrp.addActor(glow);
			glow.setVisible(false);
			
			Image im = new Image(gtexture.powercard[cd.getTypeofcard()]);
			im.setPosition(0, 0);
			tempgrp.addActor(im);
			
			final int pos=i;
			
			im.addListener(new InputListener(){
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					boolean insidearray=false;
					Log.log("index before:"+indexpowerselected);
					// a second tap on a selected card deselects it
					for(int i=0;i<indexpowerselected;i++)
					{
						if(powerselected[i]==pos)
							{
							insidearray=true;
							glow.setVisible(false);
							removePositionfromarray(powerselected, i);
							removePositionfromarray(temparray, i);
							indexpowerselected--;
							
							}
					}
					// A new pick is taken only while slots remain. Once minopenpowerslot cards are
					// chosen, taps on other cards do nothing until one is deselected.
					if(!insidearray )
					{
						if(indexpowerselected<minopenpowerslot)
						{
							glow.setVisible(true);
							powerselected[indexpowerselected]=pos;
							 temparray[indexpowerselected]=cardlist.get(pos);
							
							indexpowerselected++;
						}
					  }
					Log.log("index after:"+indexpowerselected);
					super.touchUp(event, x, y, pointer, button);
				}

				// Returning true claims the touch, which scene2d requires before it will deliver
				// touchUp to this listener.
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					return true;
				}});
			
			table.add(tempgrp).pad(5*aspectRatio);
			
			if ((i+1)%4==0)
				table.row();
		}
		table.row();
		
		countdown_lable=new Label(selectedPowerUpTime+" Sec",gtexture.btnstyle);
		countdown_lable.setSize(CAMERA_WIDTH, 20*(aspectRatio));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(table.getX(), table.getY()-20*(aspectRatio));
		powerCard2.addActor(countdown_lable);

		powerCard2.addActor(table);
		// Screen3 must already exist when this runs, because the finished group is attached to it.
		Screen3.addActor(powerCard2);

	}

	// shifts the entries after the given position one place left, clearing the last slot
	private void removePositionfromarray(int[] positions, int index) {
		// Example: [3,7,9] with index 0 becomes [7,9,-1], keeping selections packed at the front.
		for (int i = 0; i < positions.length; i++) {
			if (i >= index) {
				int next = i + 1;
				if (next == positions.length)
					positions[i] = -1;
				else
					positions[i] = positions[next];
			}
		}
	}

	/**
	 * Same left shift as the int version, with null instead of -1 filling the freed last entry of
	 * temparray.
	 */
	private void removePositionfromarray(PowerCard[] cardarray, int index) {
		for (int i = 0; i < cardarray.length; i++) {
			if (i >= index) {
				int next = i + 1;
				if (next == cardarray.length)
					cardarray[i] = null;
				else
					cardarray[i] = cardarray[next];
			}
		}
	}

	private void setScreen3() {

	}}
