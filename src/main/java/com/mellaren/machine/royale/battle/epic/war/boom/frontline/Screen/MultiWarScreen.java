package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.BroadcastReciever;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GameInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Multiplayer battle screen that is also its own InputProcessor. The constructor registers it with
 * Gdx.input, so it receives input as soon as it is built, not only once shown.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {
    /**
     * Touch state for one pointer. show() creates entries only for pointer ids 0 to 4, so the map
     * has no entry for any higher id.
     */
    class TouchInfo {
        public float touchX = 0;
        public float touchY = 0;
        public boolean touched = false;
    }

    public boolean intialized = false;
    private SpriteBatch batchHud;
    public SpriteBatch batch;
    private Batch gamebatch;
    /**
     * Fixed step of 1/60 s, about 16.7 ms.
     */
    static final float STEP_TIME = 1f / 60f;

    private Interpolation easoutback;
    private GameInfo gameinf;
    private Texture bgtexture;
    private Texture[] bgparts;
    private Texture getchesttexture;
    private SlotInfo[] slotAvailable;
    private String playerdata;
    private String opponentdata;
    private int openSlots = 0;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private int[] poisionOppPosPlayer;
    private int[] poisionPosPlayer;

    private int[] lightningOppPosPlayer;
    private int[] lightningPosPlayer;

    private int[] healingPosPlayer;
    private int[] freezePlayer;

    private int[] healingOppPosPlayer;
    private int[] freezeOppPlayer;

    private int[] boostPosPlayer;
    private int[] boostPosOppPlayer;

    /**
     * Every tower starts at 1200 HP. Once saved game info loads, towerDown is replaced by a value
     * derived from the player's XP.
     */
    private int towerup = 1200;
    private int towerUpLeft = 1200;
    private int towerUpCLeft = 1200;
    private int towerUpCRight = 1200;
    private int towerUpRight = 1200;
    private int towerDown = 1200;
    private int towerDownLeft = 1200;
    private int towerDownCLeft = 1200;
    private int towerDownCRight = 1200;
    private int towerDownRight = 1200;

    private int towerUpLeftstatic = 1200;
    private int towerUpCLeftstatic = 1200;
    private int towerUpCRightstatic = 1200;
    private int towerUpRightstatic = 1200;
    /**
     * Stays 0 until something assigns it; unlike the side towers, it does not start at 1200.
     */
    private int towerUpstatic = 0;

    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;
    /**
     * Set to the loaded main tower HP in gameInformation, so it keeps the starting value while
     * towerDown changes.
     */
    private int towerDownstatic = 0;

    public BitmapFont font;
    public BitmapFont labelfont;
    public BitmapFont bigfont;
    private Rectangle rectOppTower;
    private Rectangle rectMainTower;
    private Rectangle greenslot1;
    private Rectangle greenslot2;
    private Rectangle greenslot3;
    private Rectangle greenslot4;
    private Rectangle greenslot5;
    private Rectangle greenslot6;
    private Rectangle greenoppslot1;
    private Rectangle greenoppslot2;
    private Rectangle greenoppslot3;
    private Rectangle greenoppslot4;
    private Rectangle greenoppslot5;
    private Rectangle greenoppslot6;
    private int selected_weapon = -1;
    private int attack_on_base = -1;
    private boolean wrong_area = false;
    private Timer wrongAreaTimer;
    private boolean isGameOver = false;
    private String winner_text = "";
    private int wrongalfa = 0;
    private PowerCard[] mypowercardinfo;

    private int[] fireballattackArr;
    private int[] fireballOppattackArr;
    private int[] airstrikeattackArr;
    private int[] airstrikeOppattackArr;
    private Animation[] animation;
    private Animation[] animationopp;
    private float[] stateTime;
    private float[] stateTimeOpp;
    Group group;
    Group group2;
    private ArrayList<Card> openedInfantry;
    private ArrayList<Card> opponentInfantry;
    private Rectangle[] allArea;
    private Color[] gradient;
    private Utils util;
    private int selected_weapon_radius = 2;
    private ShapeRenderer shaperenderer;
    private String playerName = "";
    private Sprite alphasprite;

    private Texture mask;
    private ParticleEffect[] particleEffect;
    private ParticleEffect[] particleOppEffect;
    private ParticleEffect effect;
    public Rectangle[] cloudrect;
    private Group cloudgroup;
    private float appliedBoost;
    boolean loadingDone = false;
    private boolean android = false;
    private boolean multiplayer = false;

    private float desktoptimer = 0;
    private boolean countdown = false;
    private boolean roundend = false;
    private int selectedPowerUpTime = 5;
    private boolean selectedPowerSuccessfully = false;
    private float fixedX_poweruppos = 0;
    private Rectangle[] powerupSlot;

    private float static_radius = 25;
    private float alphainternet = 1;
    private boolean limitalphainternet = false;
    private Map<Integer, TouchInfo> touches = new HashMap<>();
    /**
     * Six-slot arrays, one entry per machine slot. They match the six-element machine arrays below
     * and must keep the same length.
     */
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    private RadialSprite[] restartTimeSprite = new RadialSprite[6];
    private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];
    String badgestring;
    Music gamemusic;

    public class PowerDamageAnim {
        float[] state;
        Vector2[] pos;
        Animation[] anim;
        boolean isDone;
        float delay;
    }

    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];
    private boolean[] nozelready = new boolean[6];
    private boolean[] nozelreadyOpp = new boolean[6];
    private float[] stateMachineTime = new float[6];
    private float[] stateMachineTimeN = new float[6];
    private float[] stateMachineTimeOppN = new float[6];
    private boolean[] isMachineActive = new boolean[6];
    private boolean[] isOppMachineActive = new boolean[6];
    /**
     * Each slot's angle starts at 90 degrees.
     */
    private float[] Angle = new float[]{90, 90, 90, 90, 90, 90};
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float[] stateOppMachineTime = new float[6];
    private float[] firestatetime = new float[6];
    private float[] fireoppstatetime = new float[6];
    private Stage stage;
    private float cloudx = 0;
    public DirectionAnimation diranimtest;
    private float[] Angle_Opp = new float[]{90, 90, 90, 90, 90, 90};
    Matrix4 debugMatrix;

    /**
     * 100 pixels per meter, so a 200-pixel sprite is 2 m in the physics world.
     */
    final float PIXELS_TO_METERS = 100f;


    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
    private INFANT[] val = INFANT.values();
    private String name = "";
    private float[] progress_machine = new float[6];
    private float[] progress_machine_opp = new float[6];
    MagicCard[] magicCardArray;
    private ANGLE[] playerangle = new ANGLE[4];
    private int currentweapon = -1;
    private long lastUpdated = 0;
    private long firstTime = 0;
    private boolean cloudgroupaction = false;
    private int lightSize = 256;
    World world;
    /**
     * 90000 ms is a 90-second match. On Android it is passed to saveGameTime when the screen is
     * constructed.
     */
    private long gametime = 90000;
    boolean additive = true;
    boolean softShadows = true;
    Label countdown_lable;
    private float startx_target = 0;
    private float tempx = 0;
    private float tempmovex = 0;
    private int earncoin = 5000;
    private CharacterInfoMap chInfo;
    private float bravery = 0;
    private String chestType = "WOODEN\n CHEST";
    boolean startGame = false;
    private int openPowerSlot = 2;
    private int minopenpowerslot = 2;
    PowerDamageAnim[] poweranim = new PowerDamageAnim[4];
    PowerDamageAnim[] powerOppanim = new PowerDamageAnim[4];
    private float watchtimer = 0;
    private float oppowatchtimer = 0;
    private float holdgameover = 1;
    private boolean playerDisconnected = false;

    GameInterface gameInterface = new GameInterface() {
        @Override
        public void onPLayerDisconnected() {
            playerDisconnected = true;
            Log.log("player has been disconnected");
        }
    };
    public BroadcastReciever recieve = new BroadcastReciever() {
        @Override
        public void onBroadcastUpdate(long playerDiff) {
            lastUpdated = playerDiff;
        }

        @Override
        public void onRecievedData(String[] playerData) {
            // An empty array leaves the previous opponentdata in place, but OpponentAction still
            // runs.
            if (playerData.length > 0) {
                opponentdata = playerData[0];
            }
            OpponentAction();
        }

        @Override
        public void onActionPerformed(int action, float angle) {

        }

        @Override
        public void onPowerPeformed(int power, float angle) {

        }

        @Override
        public void onRounTripTime(long time) {

        }
    };
    private long timeinSec = 0;
    private boolean lowInternetConnectivity = false;
    private boolean checkTowerConnectivity = false;
    private long pausesystemtimeinmillis = 0;
    private long diffsystemtimeinmillis = 0;
    ActivityInterface activityinterface = new ActivityInterface() {
        @Override
        public void onServerTime(long globalTime, long globalDifference) {
        }

        @Override
        public void onTimerCallback(long timeInMillis) {
            timeinSec = timeInMillis;
        }

        @Override
        public void onEditName(String playerNewName) {

        }

        @Override
        public void onAchievementLoaded(String[] achivements) {

        }

        @Override
        public void onExitCalled() {

        }

        @Override
        public void onNotificationResume(long time) {

        }

        @Override
        public void onGameFinished() {

        }

        @Override
        public void onPause() {
            // Stores the pause timestamp that onResume subtracts to get the paused duration.
            pausesystemtimeinmillis = System.currentTimeMillis();
        }

        @Override
        public void onResume() {
            // time spent paused, never negative
            diffsystemtimeinmillis = System.currentTimeMillis() - pausesystemtimeinmillis;
            if (diffsystemtimeinmillis < 0) diffsystemtimeinmillis = 0;
        }
    };
    float lifeTime = 1;
    private Animation[] animationpower;
    private Animation[] animationOpppower;
    FireballPower fireballpower;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    FireballPower fireballOppPower;
    float elapsed = 0;
    float accumulator = 0;
    private float winprompt_labely = 0;
    private float winprompt_basescalefactor = 0;
    private float win_scale_state = 2;
    private float win_coin_scale = 2;
    private float win_chest_scale = 2;
    private float win_bar_scale = 2;
    private float win_icon_scale = 2;
    private float win_badge_bar = 2;
    private boolean broadcast = false;
    private float rotatetwing = 0;
    private boolean rotaterightdone = false;
    float stringCompleteness = 0;
    float stringCompleteness2 = 0;
    float victoryhold = 0;
    float speed = 14;
    Texture vict = null;
    long startgameover = 0;
    Sound chestsound = null;

    private Chest[] chestboxes = new Chest[4];

    boolean startCountdown = false;
    int oppoletsStart = 0;
    ArrayList<MagicCard> oppPowerList = new ArrayList<>();
    int letsstart = 0;
    final float delayfire = .3f;

    private float opacityred = 0;
    private boolean limitopacityred = false;
    private String temptime = "";
    int mor_i = 0;
    private boolean down = true;
    Group powerCard;
    int indexpowerselected = 0;
    private GoogleAPI api;
    private SoundAsset soundasset;
    FrameBuffer occludersFBO;
    TextureRegion occluders;
    public GameTexture texture;

    @Override
    public void show() {
        super.show();
        shaperenderer = new ShapeRenderer();

        easoutback = Interpolation.swingIn;
        gradient = new Color[4];
        gradient[0] = new Color(0.0396f, 0, 0.84f, 0.39f);
        gradient[1] = new Color(0.0396f, 0, 0.84f, 0.39f);
        gradient[2] = new Color(0, 0.1f, 0.1f, 0.29f);
        gradient[3] = new Color(0, 0.1f, 0.1f, 0.29f);
        // A 480x800 all-black texture, drawn at 20% alpha by alphasprite.
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        alphasprite.setAlpha(0.2f);
        // Centers the first cloud horizontally. For example, a 480-wide camera and a 300-wide
        // cloud give x = 90.
        cloudx = (CAMERA_WIDTH - texture.cloudtexture[0].getWidth()) / 2;

        // Zoom 1.3 shows 30% more world on each axis than the viewport size.
        camera.zoom = 1.3f;

        // Centered x where the banner comes to rest.
        startx_target = (CAMERA_WIDTH - texture.winning_blue.getWidth()) / 2;
        // Starts the banner 1.2 widths left of x = 0, so it begins fully off screen.
        tempx = -1.2f * texture.winning_blue.getWidth();

        // Gap between power cards: the UI width minus four cards at 0.6 scale, split into five
        // gaps around them. For example, UI width 440 and card width 100 give (440 - 240) / 5 =
        // 40.
        fixedX_poweruppos = (texture.in_game_ui.getWidth() - (texture.powercard[0].getWidth() * 4 * .6f)) / 5;
        powerupSlot = new Rectangle[4];
        // Right-aligns the power card strip to the camera's right edge.
        float startPowerUpPos = CAMERA_WIDTH - texture.in_game_ui.getWidth();
        // Slot i sits at start + (i + 1) * gap + i * about 0.62 card widths. The per-slot
        // multipliers differ slightly (.62, .63, .625), so edit them together. All slots share y =
        // 5 * aspectRatio.
        powerupSlot[0] = new Rectangle(fixedX_poweruppos + startPowerUpPos, aspectRatio * 5, texture.powercard[0].getWidth() * .625f, texture.powercard[0].getHeight() * .6f);
        powerupSlot[1] = new Rectangle(fixedX_poweruppos + startPowerUpPos + fixedX_poweruppos + texture.powercard[1].getWidth() * .62f, aspectRatio * 5, texture.powercard[1].getWidth() * .6f, texture.powercard[1].getHeight() * .6f);
        powerupSlot[2] = new Rectangle(fixedX_poweruppos + startPowerUpPos + 2 * fixedX_poweruppos + texture.powercard[2].getWidth() * 2 * .63f, aspectRatio * 5, texture.powercard[2].getWidth() * .6f, texture.powercard[2].getHeight() * .6f);
        powerupSlot[3] = new Rectangle(startPowerUpPos + fixedX_poweruppos + 3 * fixedX_poweruppos + texture.powercard[3].getWidth() * 3 * .62f, 5 * aspectRatio, texture.powercard[3].getWidth() * .6f, texture.powercard[3].getHeight() * .6f);
        batch = new SpriteBatch();
        batchHud = new SpriteBatch();
        font = texture.warfont;
        labelfont = texture.labelfont;
        bigfont = texture.bigfont;
        // Pre-creates touch entries for pointers 0 to 4.
        for (int i = 0; i < 5; ++i) touches.put(i, new TouchInfo());

        util = new Utils();
        findInfantry();
        IntializeBoundaries();
        diranimtest = util.getAnimation(texture);

        // api is only set on Android. Elsewhere it is null, so server time, ads and the match
        // start are all skipped.
        if (api != null) {
            api.fetchServerTime();
            if (!db.isAdsRemove()) {
                api.hideAds(false);
            }

        }

        cloudgroup = setStartGameAnimation();
        if (api != null)
            api.startGame(true, gameInterface, getPlayerData(false, false, -1, -1));

    }

    private void findInfantry() {
        try {
            // Default background, used until gameInformation replaces it with the background for
            // the saved arena.
            bgtexture = texture.bg[0];
            // The handler is kept in a field because the listener below uses it again inside
            // gameInformation.
            io = new IOHandler();
            io.getSavedInfantryInfo(chInfo, new IOHandler.SavedDataListener() {
                @Override
                public void chestInformation(Chest[] chests) {
                    chestboxes = chests;
                }

                @Override
                public void slotInformation(SlotInfo[] slots) {
                    slotAvailable = slots;
                }

                @Override
                public void gameInformation(GameInfo gameInfo) {
                    gameinf = gameInfo;

                    bgtexture = util.getArenaBg(gameInfo.arena, texture);
                    bgparts = util.getBackgroundTexture(gameInfo.arena, texture);


                    // A copy is taken before played is incremented, so the update receives both
                    // the old and the new state.
                    GameInfo prevGameInfo = new GameInfo(gameInfo);
                    gameInfo.setPlayed(gameInfo.played + 1);
                    io.updateGameInfocontent(prevGameInfo, api, gameinf);

                    // Main tower HP comes from XP, truncated to int. towerDownstatic keeps this
                    // starting value.
                    towerDown = util.getMainTowerHP((int) gameInfo.xp);
                    towerDownstatic = towerDown;
                    // Opens all four power slots once game info has loaded. Until then, two are
                    // open.
                    openPowerSlot = 4;

                }

                @Override
                public void setPowerUpInformation(PowerCard[] powerCardInfo) {
                    mypowercardinfo = new PowerCard[powerCardInfo.length];
                    mypowercardinfo = powerCardInfo;
                }
            });
            showOpenedInfantry();

        } catch (Exception e) {
            Log.log("find infantry exception :" + e.getLocalizedMessage());
        }

    }

    IOHandler io;

    public MultiWarScreen(Game game, GoogleAPI platformResolver, GameTexture texture, SoundAsset soundAsset) {
        super(game);
        // Only on Android is platformResolver used or stored. On other platforms it is never
        // dereferenced, so it may be null, and api stays null.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            android = true;
            this.api = platformResolver;
            platformResolver.setActivityinterface(activityinterface);
            platformResolver.saveGameTime(gametime);
        }

        // StretchViewport fills the window at the camera size, so a window with a different aspect
        // ratio stretches the image.
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));

        this.soundasset = soundAsset;
        // Offscreen 480x800 RGBA buffer with no depth attachment.
        occludersFBO = new FrameBuffer(Pixmap.Format.RGBA8888, 480, 800, false);
        occluders = new TextureRegion(occludersFBO.getColorBufferTexture());
        // Framebuffer color textures come out upside down relative to TextureRegion drawing, so
        // the region is flipped vertically.
        occluders.flip(false, true);


        // Input is taken here in the constructor, before show() and before the texture and other
        // fields below are assigned.
        Gdx.input.setInputProcessor(this);
        this.texture = texture;
        chInfo = new CharacterInfoMap();
        // Box2D world with zero gravity. The second argument lets resting bodies sleep.
        world = new World(new Vector2(0f, 0f), true);
    }

}
