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

public class AIScreen extends GameScreen implements InputProcessor {
    /**
     * One fixed physics step of 1/60 s (0.016666668 ≈ 1/60).
     */
    static final float STEP_TIME = 0.016666668f;
    public Rectangle[] cloudrect;
    /**
     * Height over width, used below to scale the power-up bar's 5-unit bottom offset with the
     * screen shape.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Texture getchesttexture;
    private Group cloudgroup;
    public boolean intialized = false;
    private Rectangle rectMainTower;
    private Rectangle rectOppTower;

    private Rectangle[] allArea;
    private int openSlots = 0;
    /**
     * Every tower starts at 1200 HP; the matching "static" fields keep a starting value next to
     * the live one that damage reduces.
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
    private int towerUpstatic = 0;
    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;
    private int towerDownstatic = 0;
    private int selected_weapon = -1;
    private int attack_on_base = -1;
    private boolean wrong_area = false;
    private boolean isGameOver = false;
    private String winner_text = "";
    private int wrongalfa = 0;
    private String playerName = "";
    private long lastUpdatedDelta = 0;
    boolean loadingDone = false;
    private boolean android = false;
    private boolean multiplayer = true;
    private float desktoptimer = 0;
    private boolean countdown = false;
    private boolean roundend = false;
    private int selectedPowerUpTime = 5;
    private boolean selectedPowerSuccessfully = false;
    private float fixedX_poweruppos = 0;
    private float alphainternet = 1.0f;
    private boolean limitalphainternet = false;
    private boolean allPowerUsedByOpponent = false;


    public class PowerDamageAnim {

        Animation[] anim;
        Vector2[] pos;
        float delay;
        float[] state;
        boolean isDone;

    }

    class TouchInfo {
        public float touchX = 0.0f;
        public float touchY = 0.0f;
        public boolean touched = false;
    }

    private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    private RadialSprite[] restartTimeSprite = new RadialSprite[6];
    private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
    private float[] stateTime;
    private float[] stateTimeOpp;
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];

    private int[] boostPosPlayer;
    private int[] boostPosOppPlayer;
    private int[] poisionPosPlayer;
    private int[] poisionOppPosPlayer;
    private int[] healingPosPlayer;
    private int[] healingOppPosPlayer;
    private int[] freezePlayer;
    private int[] freezeOppPlayer;
    private int[] lightningPosPlayer;
    private int[] lightningOppPosPlayer;
    private int[] airstrikeattackArr;
    private int[] airstrikeOppattackArr;
    private int[] fireballattackArr;
    private int[] fireballOppattackArr;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    FireballPower fireballpower;
    FireballPower fireballOppPower;

    MagicCard[] magicCardArray;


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
    private float[] Angle = {90, 90, 90, 90, 90, 90};

    private Animation[] animation;

    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private Animation[] animationopp;
    private ParticleEffect[] particleEffect;
    private ParticleEffect[] particleOppEffect;
    private float[] stateOppMachineTime = new float[6];

    private ParticleEffect effect;

    private Animation[] animationpower;
    private Animation[] animationOpppower;
    private float[] firestatetime = new float[6];
    private float[] fireoppstatetime = new float[6];

    private float cloudx = 0;

    private float[] Angle_Opp = {90, 90, 90, 90, 90, 90};

    private PowerCard[] mypowercardinfo;
    final float PIXELS_TO_METERS = 100f;
    Matrix4 debugMatrix;

    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    private String opponentdata;


    private GameInfo gameinf;


    private Color[] gradient;

    private Sprite alphasprite;
    private int num_to_voic;
    private Texture bgtexture;
    private Texture[] bgparts;
    private Texture mask;
    private Rectangle[] powerupSlot;

    public BitmapFont bigfont;
    public BitmapFont labelfont;
    public SpriteBatch batch;
    private SpriteBatch batchHud;
    private float appliedBoost;
    String badgestring;
    Label countdown_lable;
    Music gamemusic;
    private Rectangle greenoppslot1;
    private Rectangle greenoppslot2;
    private Rectangle greenoppslot3;
    private Rectangle greenoppslot4;
    private Rectangle greenoppslot5;
    private Rectangle greenoppslot6;
    private Rectangle greenslot1;
    private Rectangle greenslot2;
    private Rectangle greenslot3;
    private Rectangle greenslot4;
    private Rectangle greenslot5;
    private Rectangle greenslot6;
    private ArrayList<Card> openedInfantry;
    private SlotInfo[] slotAvailable;


    private INFANT[] val = INFANT.values();
    private String name = "";
    private float[] progress_machine = new float[6];
    private float[] progress_machine_opp = new float[6];
    private ANGLE[] playerangle = new ANGLE[4];
    private int currentweapon = -1;
    private long lastUpdated = 0;
    private long firstTime = 0;
    private boolean cloudgroupaction = false;
    private int lightSize = 256;
    /**
     * Match length in milliseconds: 90000 ms is 90 s, which onGameFinished turns into whole
     * seconds.
     */
    private long gametime = 90000;
    boolean additive = true;
    boolean softShadows = true;

    private Interpolation easoutback;

    int threshold_sec = 1;
    int counter_sec = -8;
    private float startx_target = 0;
    private float tempx = 0;
    private float tempmovex = 0;
    private int earncoin = 5000;
    private float bravery = 0;
    private String chestType = "WOODEN\n CHEST";
    boolean startGame = false;
    private int openPowerSlot = 2;
    private int minopenpowerslot = 2;
    PowerDamageAnim[] poweranim = new PowerDamageAnim[4];
    PowerDamageAnim[] powerOppanim = new PowerDamageAnim[4];
    private float watchtimer = 0;
    private float holdgameover = 1f;
    private int[] times_to_voic = null;
    private SoundAsset soundasset;
    int shaktime = 0;
    /**
     * Only the first element of a received batch is kept; an empty array leaves the previous
     * opponentdata untouched.
     */
    public BroadcastReciever recieve = new BroadcastReciever() {

        @Override
        public void onRecievedData(String[] data) {
            if (data.length > 0) {
                opponentdata = data[0];
            }
        }

        @Override
        public void onPowerPeformed(int index, float baseattack_points) {

        }

        @Override
        public void onBroadcastUpdate(long l) {
            lastUpdated = l;
        }

        @Override
        public void onRounTripTime(long l) {

        }

        @Override
        public void onActionPerformed(int index, float points) {

        }
    };;
    public BitmapFont font;
    private int fire_record_l = 0;
    private int fire_record_r = 0;
    private int fire_record_cl = 0;
    private int fire_record_cr = 0;
    private long timeinSec = 0;
    private long serverTime= 0;

    private long lastServerTime= 0;

    private boolean lowInternetConnectivity= false;
    ActivityInterface activityinterface = new ActivityInterface() {

        // Keeps the seconds value pushed by the Android side; it is only ever set while running on
        // Android, since the interface is registered nowhere else.
        @Override
        public void onTimerCallback(long l) {
            timeinSec = l;
        }

        @Override
        public void onAchievementLoaded(String[] dataEvent) {
        }

        @Override
        public void onExitCalled() {
        }

        @Override
        public void onNotificationResume(long arg0) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onEditName(String name) {

        }

        @Override
        public void onServerTime(long serverTime, long deviceTime) {

        }

        // Finishing the game jumps the clock to the full match length, 90000 / 1000 = 90 s.
        @Override
        public void onGameFinished() {
            timeinSec = gametime / 1000;
        }
    };
    float lifeTime = 1;
    float elapsed = 0f;
    float accumulator = 0f;
    float speed = 14.0f;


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
    Texture vict = null;
    long startgameover = 0;
    private boolean switchtouch = false;

    private Stage stage;
    Sound chestsound = null;
    private Chest[] chestboxes = new Chest[4];
    IOHandler io;
    private Utils util;
    boolean startCountdown = false;
    int oppoletsStart = 0;
    ArrayList<MagicCard> oppPowerList = new ArrayList<MagicCard>();
    int letsstart = 0;
    public DirectionAnimation diranimtest;
    Group group2;
    Group group;
    Group powerCard;
    final float delayfire = 0.3f;
    private ArrayList<Card> opponentInfantry;
    private float opacityred = 0;
    private boolean limitopacityred = false;
    private String temptime = "";
    int mor_i = 0;
    private boolean down = true;
    int indexpowerselected = 0;
    private GoogleAPI api;
    FrameBuffer occludersFBO;
    TextureRegion occluders;
    public GameTexture texture;
    private CharacterInfoMap chInfo;
    World world;

    private Timer wrongAreaTimer;
    private ShapeRenderer shaperenderer;

    /**
     * On desktop api stays null, so every api call later must be guarded by a null check, as
     * show() does.
     */
    public AIScreen(Game game, GoogleAPI api, GameTexture texture, SoundAsset soundasset) {
        super(game);
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            android = true;
            this.api = api;
            // The interface is registered before saveGameTime so that timer callbacks caused by
            // the saved time can reach this screen.
            api.setActivityinterface(activityinterface);
            api.saveGameTime(gametime);
        }
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));
        this.soundasset = soundasset;
        // 480x800 matches the full-screen pixmap built in show().
        occludersFBO = new FrameBuffer(Pixmap.Format.RGBA8888, 480, 800, false);
        occluders = new TextureRegion(occludersFBO.getColorBufferTexture());
        // frame buffer textures are upside down
        occluders.flip(false, true);
        // Input goes to this screen from construction, before show() has created the touch map.
        Gdx.input.setInputProcessor(this);
        this.texture = texture;
        chInfo = new CharacterInfoMap();
        // Zero gravity; the second argument lets bodies at rest sleep.
        world = new World(new Vector2(0f, 0f), true);
    }

    @Override
    public void show() {
        super.show();
        shaperenderer = new ShapeRenderer();
        easoutback = Interpolation.swingIn;
        gradient = new Color[4];
        gradient[0] = new Color(0.0396f, 0f, 0.84f, 0.39f);
        gradient[1] = new Color(0.0396f, 0f, 0.84f, 0.39f);
        gradient[2] = new Color(0f, 0.1f, 0.1f, 0.29f);
        gradient[3] = new Color(0f, 0.1f, 0.1f, 0.29f);

        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        alphasprite.setAlpha(0.2f);
        // Centres the first cloud texture horizontally on the camera.
        cloudx = (CAMERA_WIDTH - texture.cloudtexture[0].getWidth()) / 2;

        camera.zoom = 1.3f;

        // The banner slides from tempx, 1.2 banner widths left of the screen edge and so fully
        // hidden, to this centred x.
        startx_target = (CAMERA_WIDTH - texture.winning_blue.getWidth()) / 2;
        tempx = -1.2f * texture.winning_blue.getWidth();

        // Gap between power cards: four cards drawn at 60% width leave four-card-widths-times-0.6
        // taken, and the rest is split into 5 gaps. Example: UI width 480, card width 100 gives
        // (480 - 240) / 5 = 48.
        fixedX_poweruppos = (texture.in_game_ui.getWidth() - (4 * texture.powercard[0]
                .getWidth() * 0.6f)) / 5;
        powerupSlot = new Rectangle[4];
        // Shifts the slots so the power-up bar lines up with the right edge of the camera.
        float f = CAMERA_WIDTH - texture.in_game_ui.getWidth();
        // Slot i sits at f + (i + 1) * gap + i * card width * about 0.62. With f = 0, gap 48 and
        // width 100 the x values come to 48, 158, 270 and 378; each extra index adds one more gap
        // plus one scaled card.
        powerupSlot[0] = new Rectangle(fixedX_poweruppos + f, 5.0f * aspectRatio,
                texture.powercard[0].getWidth() * 0.625f, texture.powercard[0].getHeight()
                * 0.60f);
        powerupSlot[1] = new Rectangle(fixedX_poweruppos
                + f
                + fixedX_poweruppos
                + texture.powercard[1].getWidth()
                * 0.62f, 5.0f * aspectRatio, texture.powercard[1].getWidth() * 0.60f, texture.powercard[1]
                .getHeight() * 0.60f);
        powerupSlot[2] = new Rectangle(fixedX_poweruppos
                + f
                + 2
                * fixedX_poweruppos
                + texture.powercard[2].getWidth()
                * 2 * 0.63f,
                5.0f * aspectRatio,
                texture.powercard[2].getWidth() * 0.60f,
                texture.powercard[2].getHeight() * 0.60f);
        powerupSlot[3] = new Rectangle(f + fixedX_poweruppos
                + 3 * fixedX_poweruppos + texture.powercard[3].getWidth()
                * 3 * 0.62f, 5.0f * aspectRatio,
                texture.powercard[3].getWidth() * 0.60f,
                texture.powercard[3].getHeight() * 0.60f);
        batch = new SpriteBatch();
        batchHud = new SpriteBatch();
        font = texture.warfont;
        labelfont = texture.labelfont;
        bigfont = texture.bigfont;
        // One entry per pointer index 0..4, so lookups for up to five simultaneous fingers always
        // find a TouchInfo; higher indices have none.
        for (int i = 0; i < 5; i++) {
            touches.put(i, new TouchInfo());
        }
        util = new Utils();
        // pick a few random moments in the match for voice lines
        num_to_voic = getRandom(2, 5);
        if (num_to_voic > 0) {
            times_to_voic = new int[num_to_voic];
            // Draws are independent, so two voice moments can land on the same value.
            for (int ij = 0; ij < num_to_voic; ij++) {
                // Values 5..85 stay inside the 90 s given by gametime.
                times_to_voic[ij] = getRandom(5, 85);

            }
        }
        findInfantry();

        IntializeBoundaries();

        diranimtest = util.getAnimation(texture);

        // Server time and ads are handled only when an api was kept, which happens only on
        // Android.
        if (api != null) {
            api.fetchServerTime();
            if (!db.isAdsRemove()) {
                api.hideAds(false);
            }
        }
        cloudgroup = setStartGameAnimation();
    }


    /**
     * Loads saved progress through IOHandler; the listener methods fill the match state. If they
     * never run, the defaults stay: background bg[0], two power slots and 1200 HP for the main
     * tower.
     */
    private void findInfantry() {
        try {
            // Set first so a background exists even if the arena lookup never happens.
            bgtexture = texture.bg[0];
            io = new IOHandler();
            io.getSavedInfantryInfo(chInfo, new IOHandler.SavedDataListener() {

                @Override
                public void gameInformation(GameInfo gameInfo) {
                    gameinf = gameInfo;
                    bgtexture = util.getArenaBg(gameinf.arena, AIScreen.this.texture);
                    bgparts = util.getBackgroundTexture(gameinf.arena, AIScreen.this.texture);
                    // The copy is taken before the increment, so cloneobj keeps the old played
                    // count. gameinf is the same object as gameInfo and carries the new count, so
                    // both versions reach updateGameInfocontent.
                    GameInfo cloneobj = new GameInfo(gameinf);

                    gameInfo.setPlayed(gameInfo.played + 1);

                    io.updateGameInfocontent(cloneobj, api, gameinf);
                    // Main tower HP grows from the player's xp; the static copy keeps that
                    // starting value next to the live one.
                    towerDown = util.getMainTowerHP((int) (gameinf.xp));
                    towerDownstatic = towerDown;
                    // Loaded game info unlocks all four power slots instead of the default two.
                    openPowerSlot = 4;

                }

                @Override
                public void chestInformation(Chest[] chestsInfo) {
                    chestboxes = chestsInfo;

                }

                @Override
                public void slotInformation(SlotInfo[] slotAvailableInfo) {
                    slotAvailable = slotAvailableInfo;

                }

                @Override
                public void setPowerUpInformation(PowerCard[] powercards) {
                    mypowercardinfo = new PowerCard[powercards.length];
                    mypowercardinfo = powercards;

                }

            });
            // Inside the try, so a failure here is logged and swallowed like a failed load, and
            // show() goes on with whatever fields are already set.
            showOpenedInfantry();
        } catch (Exception e) {
            Log.log("find infantry exception :" + e.getLocalizedMessage());
        }
    }

}
