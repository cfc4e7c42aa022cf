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
import com.badlogic.gdx.physics.box2d.Body;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.Collections;
import java.util.List;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

/**
 * Several numberings must stay aligned. allArea[0] and allArea[1] are the player's and the
 * opponent's main towers, allArea[2..7] are the player's machine slots 0..5 and allArea[8..13] are
 * the opponent's. selected_weapon and the restart calls use slot+1, and body user data is the slot
 * for player bullets and 6+slot for opponent bullets. Slots 0, 1, 2 and 3 own the CLeft, CRight,
 * Left and Right hit points, with Down fields on the player's side and up fields on the opponent's
 * side.
 */
public class MultiWarScreen extends GameScreen implements InputProcessor {
    /**
     * Last known screen position of one pointer. show() fills touches for pointers 0 to 4 and
     * touchDown writes only those, while selected_slot reads pointer 0 alone.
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
    /**
     * Height-to-width ratio used as a scale factor on the hard-coded pixel offsets in the layout
     * code, so every position built with it stretches with the camera's proportions.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    /**
     * Area indices hit by an active poison, parsed from a '#'-separated list. The player's list
     * may hold 1 for the opponent's main tower, and the opponent's list may hold 0 for the
     * player's main tower. Null means no poison is running, and the per-second task then skips
     * that side.
     */
    private int[] poisionOppPosPlayer;
    private int[] poisionPosPlayer;

    /**
     * Area indices struck by lightning; attackLightning fills them, uses them and sets them back
     * to null within one call.
     */
    private int[] lightningOppPosPlayer;
    private int[] lightningPosPlayer;

    /**
     * Area indices under the player's heal and freeze. checkHealActivated also reads
     * healingPosPlayer, so a listed area takes no damage from opponent shots while the heal lasts.
     */
    private int[] healingPosPlayer;
    private int[] freezePlayer;

    /**
     * Opponent counterparts. healingOppPosPlayer cancels the player's damage on listed opponent
     * areas in calculateTowerStrength, and freezeOppPlayer makes selectPlayerInfantary refuse the
     * listed player machines.
     */
    private int[] healingOppPosPlayer;
    private int[] freezeOppPlayer;

    /**
     * Area indices boosted by rage. checkBoost and startRestartTimeOfWeapon read the player's list
     * to shorten cooldowns, and respawning sets both lists back to null when the power ends.
     */
    private int[] boostPosPlayer;
    private int[] boostPosOppPlayer;

    /**
     * Live hit points: up fields belong to the opponent's side at the top of the screen and Down
     * fields to the player's side. Exactly 0 marks a destroyed tower. Every damage path tests != 0
     * before subtracting and then clamps at 0, so damage code never brings a destroyed tower back.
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

    /**
     * Maximum hit points per tower, taken from card strength, from saved xp or from the opponent's
     * packet. They scale the HP bars in DrawField, cap heals, and form the denominators of the
     * result percentages in setWinningPrompt.
     */
    private int towerUpLeftstatic = 1200;
    private int towerUpCLeftstatic = 1200;
    private int towerUpCRightstatic = 1200;
    private int towerUpRightstatic = 1200;
    /**
     * Starts at 0 and takes the opponent's reported maximum from every full packet in
     * OpponentAction.
     */
    private int towerUpstatic = 0;

    private int towerDownLeftstatic = 1200;
    private int towerDownRightstatic = 1200;
    private int towerDownCLeftstatic = 1200;
    private int towerDownCRightstatic = 1200;
    /**
     * Set together with towerDown from the player's xp in findInfantry.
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
    /**
     * 1-based number of the chosen machine (slot+1), or -1 when none is chosen. checkAction reads
     * the values 1..6 as an aim waiting for its target tap.
     */
    private int selected_weapon = -1;
    /**
     * Kind of the current target: an opponent machine gives its area index minus 1, the opponent's
     * main tower gives 1 and open ground gives 14. checkAction sets it back to -1 once the shot is
     * set up.
     */
    private int attack_on_base = -1;
    private boolean wrong_area = false;
    private Timer wrongAreaTimer;
    private boolean isGameOver = false;
    private String winner_text = "";
    /**
     * Alpha of the wrong-area flash on a 0..255 scale. A bad tap sets it to 70, and each drawn
     * frame lowers it by one.
     */
    private int wrongalfa = 0;
    private PowerCard[] mypowercardinfo;

    private int[] fireballattackArr;
    private int[] fireballOppattackArr;
    private int[] airstrikeattackArr;
    private int[] airstrikeOppattackArr;
    /**
     * Blast animation per opened slot, drawn at the aim point while the card's isAnimationRunning
     * flag is set. The stateTime entries count seconds into each blast.
     */
    private Animation<TextureRegion>[] animation;
    private Animation<TextureRegion>[] animationopp;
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
    private Texture oppRestartTexture;
    /**
     * Per power-slot particle effects for rage, freeze, heal and poison. The player's effects are
     * created when the picker closes, the opponent's when its cards first arrive.
     */
    private ParticleEffect[] particleEffect;
    private ParticleEffect[] particleOppEffect;
    private ParticleEffect effect;
    public Rectangle[] cloudrect;
    private Group cloudgroup;
    /**
     * Fraction by which rage shortens cooldowns, for example 0.3 for a card with damage 30. It
     * goes back to 0 when the rage ends, and both sides write this one field.
     */
    private float appliedBoost;
    boolean loadingDone = false;
    private boolean android = false;
    private boolean multiplayer = false;

    /**
     * Seconds collected on desktop until a whole second can be added to timeinSec.
     */
    private float desktoptimer = 0;
    private boolean countdown = false;
    private boolean roundend = false;
    /**
     * Seconds left in the power picker. The one-second task in setStartGameAnimation counts it
     * down and closes the picker when it reaches 0.
     */
    private int selectedPowerUpTime = 5;
    private boolean selectedPowerSuccessfully = false;
    private float fixedX_poweruppos = 0;
    private Rectangle[] powerupSlot;

    private float static_radius = 25;
    private float alphainternet = 1;
    private boolean limitalphainternet = false;
    /**
     * One TouchInfo per pointer id, filled in show() before any touch can arrive.
     */
    private Map<Integer, TouchInfo> touches = new HashMap<>();
    /**
     * Per-slot cooldown state. restartPos marks a machine that is cooling down, restartAgain holds
     * the wall-clock millisecond when it may fire again, and the radial sprites draw that
     * progress. The Opp arrays mirror these for the opponent.
     */
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    private RadialSprite[] restartTimeSprite = new RadialSprite[6];
    private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];
    String badgestring;
    Music gamemusic;

    /**
     * Impact animations for one power slot, held as parallel arrays: state counts seconds into
     * each animation and pos holds its centre. An entry whose position has x or y equal to 0
     * counts as finished and is skipped. A non-zero delay makes the entries play one at a time
     * until the first completes and sets isDone.
     */
    public class PowerDamageAnim {
        float[] state;
        Vector2[] pos;
        Animation<TextureRegion>[] anim;
        boolean isDone;
        float delay;
    }

    /**
     * Per-slot machine state for both sides: direction animation sets, nozzle and bullet geometry,
     * nozzle-flash flags and their timers, and whether the machine is inside its firing window.
     */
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
     * Aim angle in degrees for each player slot, measured counter-clockwise from +x. 90 falls
     * inside the [85, 95) band, so every machine starts with its centre animation.
     */
    private float[] Angle = new float[]{90, 90, 90, 90, 90, 90};
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private float[] stateOppMachineTime = new float[6];
    private float[] firestatetime = new float[6];
    private float[] fireoppstatetime = new float[6];
    private Stage stage;
    private float cloudx = 0;
    public DirectionAnimation diranimtest;
    /**
     * Opponent aim angles, stored mirrored as 360 minus the raw angle; the starting value of 90
     * again selects the centre animation.
     */
    private float[] Angle_Opp = new float[]{90, 90, 90, 90, 90, 90};
    Matrix4 debugMatrix;

    /**
     * Box2D positions throughout are pixel values divided by 100, and drawing multiplies them by
     * 100 again; this constant names that factor.
     */
    final float PIXELS_TO_METERS = 100f;


    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
    /**
     * All INFANT constants in declaration order, indexed by a card's type number.
     */
    private INFANT[] val = INFANT.values();
    private String name = "";
    /**
     * Fill fraction of each cooldown dial, drawn as a sweep of 360 times this value in degrees.
     * movebodyPosition drains it while the machine fires, and checkRestartTimeForInfant refills it
     * from 0 to 1 during the cooldown.
     */
    private float[] progress_machine = new float[6];
    private float[] progress_machine_opp = new float[6];
    MagicCard[] magicCardArray;
    private ANGLE[] playerangle = new ANGLE[4];
    private int currentweapon = -1;
    /**
     * Last value passed to onBroadcastUpdate. render treats 0 as the receiver not yet delivering
     * and keeps trying to attach it.
     */
    private long lastUpdated = 0;
    /**
     * Time of the first frame of the battle branch; battle drawing begins 1500 ms after it.
     */
    private long firstTime = 0;
    private boolean cloudgroupaction = false;
    private int lightSize = 256;
    World world;
    /**
     * Round length in milliseconds. The round ends when timeinSec*1000 equals it, which is after
     * 90 seconds.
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
    /**
     * Number of power cards the player may pick: 2 until saved game info arrives, then 4.
     */
    private int openPowerSlot = 2;
    private int minopenpowerslot = 2;
    PowerDamageAnim[] poweranim = new PowerDamageAnim[4];
    PowerDamageAnim[] powerOppanim = new PowerDamageAnim[4];
    /**
     * Match clock in seconds. stepWorld advances it only after the countdown has started and the
     * opponent is ready. Packets carry it, startGame compares it with oppowatchtimer to detect
     * lag, and the opponent's reported actions are delayed until the matching moment on this
     * clock.
     */
    private float watchtimer = 0;
    private float oppowatchtimer = 0;
    /**
     * Grows from 1 after game over; the result panel starts once it passes 1.1.
     */
    private float holdgameover = 1;
    private boolean playerDisconnected = false;

    /**
     * Marks the opponent as gone, which stops the lag check in startGame from raising low
     * connectivity.
     */
    GameInterface gameInterface = new GameInterface() {
        @Override
        public void onPLayerDisconnected() {
            playerDisconnected = true;
            Log.log("player has been disconnected");
        }
    };
    /**
     * Receives the opponent's packets. Only the first string of each batch is kept, and it is
     * parsed straight away.
     */
    public BroadcastReciever recieve = new BroadcastReciever() {
        @Override
        public void onBroadcastUpdate(long playerDiff) {
            lastUpdated = playerDiff;
        }

        @Override
        public void onRecievedData(String[] playerData) {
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
    /**
     * Elapsed match seconds: the platform timer callback sets it on Android and desktoptimer on
     * desktop. It drives the clock display, the late-game warnings and the end of the round.
     */
    private long timeinSec = 0;
    private boolean lowInternetConnectivity = false;
    private boolean checkTowerConnectivity = false;
    /**
     * Wall time at pause; onResume turns it into the paused span, which stepWorld then adds to
     * watchtimer once.
     */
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
    private Animation<TextureRegion>[] animationpower;
    private Animation<TextureRegion>[] animationOpppower;
    FireballPower fireballpower;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    FireballPower fireballOppPower;
    float elapsed = 0;
    float accumulator = 0;
    /**
     * Result panel animation state. The scales start at 2 and shrink to 1 (the chest to 0.3), and
     * each stage begins only when the previous scale equals its end value exactly. That exact test
     * works because every step clamps to the end value.
     */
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
    /**
     * Number of characters of the bravery and badge texts shown so far. They grow by speed
     * characters per second to give a typing effect.
     */
    float stringCompleteness = 0;
    float stringCompleteness2 = 0;
    float victoryhold = 0;
    float speed = 14;
    Texture vict = null;
    long startgameover = 0;
    Sound chestsound = null;

    /**
     * The four chest slots from saved data; ReadyToChest fills the first unopened one after a win.
     */
    private Chest[] chestboxes = new Chest[4];

    /**
     * Set once the cloud reveal has started the platform match timer. It gates the clock display
     * and the advance of watchtimer.
     */
    boolean startCountdown = false;
    /**
     * Becomes 1 when the opponent's packet carries a start flag of 1.
     */
    int oppoletsStart = 0;
    /**
     * Opponent's power cards in slot order, built once from its first full packet; an entry is
     * null for an empty slot.
     */
    ArrayList<MagicCard> oppPowerList = new ArrayList<>();
    /**
     * Start flag sent as the first field of each outgoing packet; set to 1 once the player's power
     * choice is final.
     */
    int letsstart = 0;
    final float delayfire = .3f;

    /**
     * Alpha of the red edge pulse in the last seconds of the round, swinging between 0.5 and 1.
     */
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

    /**
     * Prepares the match when the screen is shown: layout of the power bar, the batches and fonts,
     * the loaded cards and their areas, and then the cloud cover and the power picker. Each step
     * depends on the one before it, so the order of the calls below must stay as it is.
     */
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
        // Full-screen black sprite at 20% alpha; the pixmap is freed at once and the texture in
        // dispose().
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        pixmap.dispose();
        alphasprite.setAlpha(0.2f);
        // Offset that centres one cloud image; setStartGameAnimation uses it to place the cloud
        // columns.
        cloudx = (CAMERA_WIDTH - texture.cloudtexture[0].getWidth()) / 2;

        // The match opens zoomed out, and render eases the zoom back to 1 before the battle is
        // drawn.
        camera.zoom = 1.3f;

        // Intro banner: the target x centres the blue banner, and the start x puts it fully off
        // screen to the left.
        startx_target = (CAMERA_WIDTH - texture.winning_blue.getWidth()) / 2;
        tempx = -1.2f * texture.winning_blue.getWidth();

        // Five equal gaps around four cards at 0.6 scale inside the power bar. With a 300-wide bar
        // and 100-wide cards, the cards take 240, each gap is 12, and card i starts near the bar's
        // left edge plus (i+1)*12 + i*60.
        fixedX_poweruppos = (texture.in_game_ui.getWidth() - (texture.powercard[0].getWidth() * 4 * .6f)) / 5;
        powerupSlot = new Rectangle[4];
        float startPowerUpPos = CAMERA_WIDTH - texture.in_game_ui.getWidth();
        powerupSlot[0] = new Rectangle(fixedX_poweruppos + startPowerUpPos, aspectRatio * 5, texture.powercard[0].getWidth() * .625f, texture.powercard[0].getHeight() * .6f);
        powerupSlot[1] = new Rectangle(fixedX_poweruppos + startPowerUpPos + fixedX_poweruppos + texture.powercard[1].getWidth() * .62f, aspectRatio * 5, texture.powercard[1].getWidth() * .6f, texture.powercard[1].getHeight() * .6f);
        powerupSlot[2] = new Rectangle(fixedX_poweruppos + startPowerUpPos + 2 * fixedX_poweruppos + texture.powercard[2].getWidth() * 2 * .63f, aspectRatio * 5, texture.powercard[2].getWidth() * .6f, texture.powercard[2].getHeight() * .6f);
        powerupSlot[3] = new Rectangle(startPowerUpPos + fixedX_poweruppos + 3 * fixedX_poweruppos + texture.powercard[3].getWidth() * 3 * .62f, 5 * aspectRatio, texture.powercard[3].getWidth() * .6f, texture.powercard[3].getHeight() * .6f);
        batch = new SpriteBatch();
        batchHud = new SpriteBatch();
        font = texture.warfont;
        labelfont = texture.labelfont;
        bigfont = texture.bigfont;
        // Pointers 0..4 are created up front so that touchDown and touchUp can index them without
        // null checks.
        for (int i = 0; i < 5; ++i) touches.put(i, new TouchInfo());

        util = new Utils();
        // findInfantry loads the cards, slots and game info and builds Machine_Anim, and
        // IntializeBoundaries needs Machine_Anim to size the machine areas.
        findInfantry();
        IntializeBoundaries();
        diranimtest = util.getAnimation(texture);

        // Only Android sets api; on desktop every platform call here is skipped.
        if (api != null) {
            api.fetchServerTime();
            if (!db.isAdsRemove()) {
                api.hideAds(false);
            }

        }

        // Builds the cloud cover and the power picker. The picker reads mypowercardinfo, which
        // comes from the data loaded by findInfantry.
        cloudgroup = setStartGameAnimation();
        // Announces this player with the opening packet.
        if (api != null)
            api.startGame(true, gameInterface, getPlayerData(false, false, -1, -1));

    }

    /**
     * Loads saved chests, slots, game info and power cards through the IOHandler listener, then
     * builds the player's cards. gameInformation also counts this match as played and saves it
     * against a copy of the earlier state. It sets the main tower's hit points from xp and opens
     * four power slots. Any exception is logged and swallowed, so later fields may stay null.
     */
    private void findInfantry() {
        try {
            bgtexture = texture.bg[0];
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


                    // The copy keeps the values from before the increment, and
                    // updateGameInfocontent receives it together with the changed object.
                    GameInfo prevGameInfo = new GameInfo(gameInfo);
                    gameInfo.setPlayed(gameInfo.played + 1);
                    io.updateGameInfocontent(prevGameInfo, api, gameinf);

                    towerDown = util.getMainTowerHP((int) gameInfo.xp);
                    towerDownstatic = towerDown;
                    openPowerSlot = 4;

                }

                @Override
                public void setPowerUpInformation(PowerCard[] powerCardInfo) {
                    mypowercardinfo = powerCardInfo;
                }
            });
            showOpenedInfantry();

        } catch (Exception e) {
            Log.log("find infantry exception :" + e.getLocalizedMessage());
        }

    }

    IOHandler io;

    /**
     * Platform services are wired only on Android; elsewhere api stays null and the desktop
     * branches run.
     */
    public MultiWarScreen(Game game, GoogleAPI platformResolver, GameTexture texture, SoundAsset soundAsset) {
        super(game);
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            android = true;
            this.api = platformResolver;
            platformResolver.setActivityinterface(activityinterface);
            platformResolver.saveGameTime(gametime);
        }

        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));

        this.soundasset = soundAsset;
        // Off-screen 480x800 target for the shadow pass. The region is flipped because
        // frame-buffer textures come out upside down relative to SpriteBatch.
        occludersFBO = new FrameBuffer(Pixmap.Format.RGBA8888, 480, 800, false);
        occluders = new TextureRegion(occludersFBO.getColorBufferTexture());
        occluders.flip(false, true);


        // This screen handles touches first. setSelectedPowerCard hands input to the stage for the
        // picker, and the picker's timer hands it back here.
        Gdx.input.setInputProcessor(this);
        this.texture = texture;
        chInfo = new CharacterInfoMap();
        // Zero gravity, so bullets keep the velocity their impulse gives them.
        world = new World(new Vector2(0f, 0f), true);
    }

    /**
     * Builds a Card for each opened slot in slot order and, on desktop, an opponent copy of each.
     * The strengths of cards 0..3 become the CLeft, CRight, Left and Right hit points and their
     * maxima; slots 4 and 5 get machines but no hit points. The mask is a 60% black overlay sized
     * to the first machine's frame.
     */
    private void showOpenedInfantry() {
        openedInfantry = new ArrayList<>();
        opponentInfantry = new ArrayList<>();
        Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
        for (SlotInfo info : slotAvailable
        ) {
            if (info.isOpened) {
                // Vector2.Zero doubles as the 'no position' marker, and other code compares
                // against it by reference.
                openedInfantry.add(new Card(infoMap.get("infant" + info.getSlot_infan()),false, Vector2.Zero,Vector2.Zero));
                if (Gdx.app.getType()== Application.ApplicationType.Desktop)
                {
                    opponentInfantry.add(new Card(infoMap.get("infant" + info.getSlot_infan()),false,Vector2.Zero,Vector2.Zero));
                }
            }
        }
        openSlots = (int) openedInfantry.size();
        try {
            for(int i = 0; i< openedInfantry.size(); i++)
            {
                Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()],texture);
                // A tiny negative fill keeps the dial just under empty until a cooldown begins.
                progress_machine[i] = -0.0001f;
                playerangle[i] = ANGLE.CENTER;
                if(i==2)
                {
                    towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==0)
                {
                    towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==1)
                {
                    towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
                }
                if(i==3)
                {
                    towerDownRightstatic  = towerDownRight = openedInfantry.get(i).getInf().getStrength();
                }
            }

            // Desktop opponent machines mirror the player's cards and start with full dials.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                for(int i = 0; i< openedInfantry.size(); i++) {
                    Machine_Opp_Anim[i] = util.intializeOppAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()],texture);
                    progress_machine_opp[i] = 1;
                }
            }
            // The mask is sized from Machine_Anim[0], so at least one card must be opened; an
            // exception is only logged.
            if(mask==null)
            {
                try{
                    Pixmap pixmap = new Pixmap(Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight(), Pixmap.Format.RGBA8888);
                    pixmap.setColor(new Color(0, 0, 0, 0.6f));
                    pixmap.fill();
                    mask = new Texture(pixmap);
                    pixmap.dispose();
                }
                catch (Exception e)
                {
                    Log.log("exception show open infantry e:"+e.getLocalizedMessage());
                }
            }

        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }
    }

    /**
     * Lays out the tower and slot rectangles, then derives the machine areas and bullets from
     * them. Each machine area is the machine's first frame centred on its slot base: for a 40-wide
     * slot at x 100 and an 80-wide frame, the area starts at 100 - (80-40)/2 = 80, so both centres
     * sit at 120. Areas 2..5 are built unconditionally, so four player machine animations must
     * exist; areas 6 and 7 are built only when present.
     */
    private void IntializeBoundaries() {
        rectMainTower = new Rectangle(CAMERA_WIDTH / 2 - (texture.player_tower.getWidth()) / 2, 112 * aspectRatio, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        rectOppTower = new Rectangle(CAMERA_WIDTH / 2 - (texture.opp_tower.getWidth()) / 2, CAMERA_HEIGHT-195 * aspectRatio, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());

        greenslot1 = new Rectangle(136 * aspectRatio, ((187 * aspectRatio)+(60 * aspectRatio)), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot2 = new Rectangle(242 * aspectRatio, (187 * aspectRatio)+(60 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot3 = new Rectangle(30 * aspectRatio, (217 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot4 = new Rectangle(348 * aspectRatio, (217 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot5 = new Rectangle(54 * aspectRatio, (184 * aspectRatio)-(125 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot6 = new Rectangle(334 * aspectRatio, (184 * aspectRatio)-(125 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

        // Opponent slot rectangles are measured down from the top edge, mirroring the player's
        // layout.
        greenoppslot1 = new Rectangle(136 * aspectRatio, CAMERA_HEIGHT-302 * aspectRatio-26 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot2 = new Rectangle(242 * aspectRatio, CAMERA_HEIGHT-302 * aspectRatio-26 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT-298 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT-298 * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot5 = new Rectangle(57* aspectRatio, (CAMERA_HEIGHT-240 * aspectRatio)+(100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
        greenoppslot6 = new Rectangle(334 * aspectRatio,(CAMERA_HEIGHT-240 * aspectRatio)+(100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

        allArea = new Rectangle[14];
        allArea[0] = rectMainTower;
        allArea[1] = rectOppTower;

        // machine areas are centred on their slot bases
        allArea[2] = new Rectangle(greenslot1.x-(Machine_Anim[0].getTextureRegion().getRegionWidth()-greenslot1.width)/2, greenslot1.y-(Machine_Anim[0].getTextureRegion().getRegionHeight()-greenslot1.height)/2, Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight());
        allArea[3] = new Rectangle(greenslot2.x-(Machine_Anim[1].getTextureRegion().getRegionWidth()-greenslot2.width)/2, greenslot2.y-(Machine_Anim[1].getTextureRegion().getRegionHeight()-greenslot2.height)/2, Machine_Anim[1].getTextureRegion().getRegionWidth(), Machine_Anim[1].getTextureRegion().getRegionHeight());
        allArea[4] = new Rectangle(greenslot3.x-(Machine_Anim[2].getTextureRegion().getRegionWidth()-greenslot3.width)/2, greenslot3.y-(Machine_Anim[2].getTextureRegion().getRegionHeight()-greenslot3.height)/2, Machine_Anim[2].getTextureRegion().getRegionWidth(), Machine_Anim[2].getTextureRegion().getRegionHeight());
        allArea[5] = new Rectangle(greenslot4.x-(Machine_Anim[3].getTextureRegion().getRegionWidth()-greenslot4.width)/2, greenslot4.y-(Machine_Anim[3].getTextureRegion().getRegionHeight()-greenslot4.height)/2, Machine_Anim[3].getTextureRegion().getRegionWidth(), Machine_Anim[3].getTextureRegion().getRegionHeight());

        if (Machine_Anim[4] != null ){
            allArea[6] = new Rectangle(greenslot5.x-(Machine_Anim[4].getTextureRegion().getRegionWidth()-greenslot5.width)/2, greenslot5.y-(Machine_Anim[4].getTextureRegion().getRegionHeight()-greenslot5.height)/2, Machine_Anim[4].getTextureRegion().getRegionWidth(), Machine_Anim[4].getTextureRegion().getRegionHeight());
        }
        if (Machine_Anim[5] != null ){
            allArea[7] = new Rectangle(greenslot6.x-(Machine_Anim[5].getTextureRegion().getRegionWidth()-greenslot6.width)/2, greenslot6.y-(Machine_Anim[5].getTextureRegion().getRegionHeight()-greenslot6.height)/2, Machine_Anim[5].getTextureRegion().getRegionWidth(), Machine_Anim[5].getTextureRegion().getRegionHeight());
        }

        // Desktop opponent areas come from the mirrored copies. On Android, intializeOppMachine
        // builds them once the opponent's cards arrive.
        if (Gdx.app.getType()== Application.ApplicationType.Desktop)
        {
            allArea[8] = new Rectangle(greenoppslot1.x-(Machine_Opp_Anim[0].getTextureRegion().getRegionWidth()-greenoppslot1.width)/2, greenoppslot1.y-(Machine_Opp_Anim[0].getTextureRegion().getRegionHeight()-greenoppslot1.height)/2, Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[9] = new Rectangle(greenoppslot2.x-(Machine_Opp_Anim[1].getTextureRegion().getRegionWidth()-greenoppslot2.width)/2, greenoppslot2.y-(Machine_Opp_Anim[1].getTextureRegion().getRegionHeight()-greenoppslot2.height)/2, Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[10] = new Rectangle(greenoppslot3.x-(Machine_Opp_Anim[2].getTextureRegion().getRegionWidth()-greenoppslot3.width)/2, greenoppslot3.y-(Machine_Opp_Anim[2].getTextureRegion().getRegionHeight()-greenoppslot3.height)/2, Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[11] = new Rectangle(greenoppslot4.x-(Machine_Opp_Anim[3].getTextureRegion().getRegionWidth()-greenoppslot4.width)/2, greenoppslot4.y-(Machine_Opp_Anim[3].getTextureRegion().getRegionHeight()-greenoppslot4.height)/2, Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());
            if(Machine_Opp_Anim[4] != null) {
                allArea[12] = new Rectangle(greenoppslot5.x-(Machine_Opp_Anim[4].getTextureRegion().getRegionWidth()-greenoppslot5.width)/2, greenoppslot5.y-(Machine_Opp_Anim[4].getTextureRegion().getRegionHeight()-greenoppslot5.height)/2, Machine_Opp_Anim[4].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[4].getTextureRegion().getRegionHeight());
            }
            if(Machine_Opp_Anim[5] != null) {
                allArea[13] = new Rectangle(greenoppslot6.x-(Machine_Opp_Anim[5].getTextureRegion().getRegionWidth()-greenoppslot6.width)/2, greenoppslot6.y-(Machine_Opp_Anim[5].getTextureRegion().getRegionHeight()-greenoppslot6.height)/2, Machine_Opp_Anim[5].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[5].getTextureRegion().getRegionHeight());
            }
        }


        try {
            // For each card, creates its nozzle geometry and one parked body per shot in the set.
            // The list gets all primary-nozzle bodies first; for a second nozzle the same number
            // follows, and isDual becomes 2.
            for (int i = 0; i< openedInfantry.size(); i++) {
                INFANT infanType = val[openedInfantry.get(i).getInf().getTypeofinfant()];
                machineFire[i] = util.getMachineFire(infanType, allArea[2+i]);
                Animation<TextureRegion> bulletAnim = machineFire[i].getBulletAnimation();
                TextureRegion[] bulletframes = null;
                if(bulletAnim != null){
                    bulletframes = bulletAnim.getKeyFrames();
                }else{
                    bulletframes = machineFire[i].getBulletImage();
                }
                float shot  = openedInfantry.get(i).getInf().getShot_set();
                for(int j=0;j<shot;j++){
                    Body body = createBomb(machineFire[i].getCenterposition(), i, bulletframes[0].getRegionWidth(), bulletframes[0].getRegionHeight());
                    // Parked bullets have zero velocity, and the bullet draw code shows only
                    // bodies with both velocity components non-zero, so parked bullets stay
                    // hidden.
                    body.setLinearVelocity(Vector2.Zero);
                    openedInfantry.get(i).setBody(body);
                }
                if(machineFire[i].getCenterposition_1() != null){
                    openedInfantry.get(i).setIsDual(2);
                    for(int j=0;j<shot;j++){
                        Body body = createBomb(machineFire[i].getCenterposition_1(), i, bulletframes[0].getRegionWidth(), bulletframes[0].getRegionHeight());
                        body.setLinearVelocity(Vector2.Zero);
                        openedInfantry.get(i).setBody(body);
                    }
                }

                // CRACKER_BALL and SPARKLING_BALL are set to 3 last, replacing any 2, so the == 2
                // checks elsewhere handle them as single-nozzle machines.
                if(infanType == INFANT.CRACKER_BALL){
                    openedInfantry.get(i).setIsDual(3);
                }else if(infanType == INFANT.SPARKLING_BALL){
                    openedInfantry.get(i).setIsDual(3);
                }
            }
        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }


        // Cooldown dials for all six player slots share the one fill texture.
        for(int i=0;i<restartTimeSprite.length;i++)
        {
            restartTimeSprite[i] = new RadialSprite(new TextureRegion(texture.Fill_texture));
        }
        intializeBlastAnimation();
        wrongAreaTimer = new Timer();
    }

    /**
     * Origin of the shadow pass; renderLight reads only its position.
     */
    class Light {
        float x, y;
        Color color;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }

    }

    /**
     * Draws one frame: the shadow pass into the frame buffer, the background, then either the
     * desktop or the networked battle path, the overlays and per-frame checks, and finally the
     * stage and the intro banners. Every draw helper opens and closes its own batch where it needs
     * one, so the calls here run outside any begin/end pair.
     */
    @Override
    public void render(float f) {
        super.render(f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The occluder pass uses additive blending, and normal alpha blending is restored right
        // after it.
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        renderLight(new Light(0, 0, Color.WHITE), f);
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        if (batch != null) {

            batch.setProjectionMatrix(camera.combined);
            // The HUD batch works in raw window pixels instead of camera units.
            batchHud.setProjectionMatrix(camera.combined.cpy().setToOrtho2D(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            shaperenderer.setProjectionMatrix(camera.combined);

            batch.begin();
            // Drawn 100 px larger on every side so that the zoomed-out opening view shows no empty
            // edges.
            batch.draw(bgtexture, -100, -100, texture.bg[1].getWidth() + 200, texture.bg[1].getHeight() + 200);
            batch.end();

            // Desktop path: there is no opponent connection, so the battle begins after the
            // opening delay alone.
            if (!android) {
                if (firstTime == 0) {
                    firstTime = TimeUtils.millis();
                }
                if (TimeUtils.millis() - firstTime > 1500) {

                    // The zoom falls by 0.003 per frame, so from 1.3 it takes about 100 frames to
                    // reach 1. Only after that does the desktop clock count whole seconds into
                    // timeinSec.
                    if (camera.zoom <= 1) {
                        if (camera.zoom < 1) {
                            camera.zoom = 1;
                        }
                        desktoptimer += f;
                        if (desktoptimer >= 1.0f) {
                            desktoptimer = 0;
                            timeinSec++;
                        }

                    }
                    if (camera.zoom > 1) {
                        camera.zoom -= (0.003);
                    }
                    DrawField();
                    DrawFont(f);
                    batch.begin();
                    checkRestartTimeForInfant();
                    batch.end();

                    // Desktop steps the world with the raw frame time; the networked path uses the
                    // fixed step in stepWorld instead.
                    world.step(Gdx.graphics.getDeltaTime(), 6, 2);
                    batch.begin();
                    for (int i = 0; i < animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    batch.end();
                    drawFireLight();
                    drawOppFireLight();
                }
            } else if (multiplayer && lastUpdated != 0) {
                // Until four opponent cards exist, the score is requested every frame, and
                // failures are ignored.
                if (opponentInfantry.size() < 4) {
                    try {
                        api.updateScore();
                    } catch (Exception ex) {
                    }
                }
                if (firstTime == 0) {
                    firstTime = TimeUtils.millis();
                }
                // The battle is drawn only after the opening delay and after OpponentAction has
                // started the game.
                if (TimeUtils.millis() - firstTime > 1500 && startGame) {
                    // The zoom falls by 0.01 per frame (30 frames from 1.3) and snaps to 1 once it
                    // drops below 0.99.
                    if (camera.zoom > 1) {
                        camera.zoom -= 0.01;
                    }
                    if (camera.zoom < 1 - 0.01) {
                        camera.zoom = 1;
                    }

                    stepWorld();

                    DrawField();
                    DrawFont(f);
                    batch.begin();
                    batch.setColor(Color.WHITE);
                    checkRestartTimeForInfant();
                    checkRestartTimeForOppInfant();
                    batch.end();

                    batch.begin();
                    for (int i = 0; i < animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    batch.end();

                    drawFireLight();
                    // Opponent blasts need the array built by intializeOppBlastAnimation; with
                    // fewer than four entries they are skipped.
                    if (animationopp != null) {
                        if (animationopp.length >= 4) {
                            for (int i = 0; i < animationopp.length; i++) {
                                showOppBlastAnimation(i);
                            }
                        }
                        drawOppFireLight();
                    }
                }
            } else {
                // Before any broadcast has arrived, the receiver is attached once the api reports
                // the game started. multiplayer is set either way, so the next frames test
                // lastUpdated.
                try {
                    if (api.isStartGame() && lastUpdated == 0) {
                        api.intializerReceiver(recieve);
                        multiplayer = true;
                    }
                    multiplayer = true;
                } catch (Exception ex) {
                    Log.log("exception e:" + ex.getLocalizedMessage());
                }
            }

            try {
                // Power bar, power effects, flying powers and impact animations. An exception
                // skips only the rest of this block for the frame.
                if (!isGameOver) {
                    drawPowerUp();
                }
                drawCircle();
                checkAirAttack(f);
                checkPowerAttackAnimation();
            } catch (Exception e) {
                Log.log("exception in render  e:" + e.getLocalizedMessage());
            }
            // Lag banner alpha falls by 0.04 per frame down to 0.4, then rises by 0.02 per frame
            // back to 1, and repeats.
            if (lowInternetConnectivity) {
                batch.begin();
                Color color = batch.getColor();
                if (!limitalphainternet) {
                    alphainternet -= 0.04f;
                    if (alphainternet < 0.4f) {
                        alphainternet = 0.4f;
                        limitalphainternet = true;
                    }
                } else if (limitalphainternet) {
                    alphainternet += 0.02f;
                    if (alphainternet > 1) {
                        alphainternet = 1;
                        limitalphainternet = false;
                    }
                }
                color.a = alphainternet;

                batch.setColor(color);
                batch.draw(texture.internet_slow, (CAMERA_WIDTH - texture.internet_slow.getWidth()) / 2, (CAMERA_HEIGHT - texture.internet_slow.getHeight()) / 2);
                color.a = 1;
                batch.setColor(color);
                batch.end();
            }
            // The selection ring and the end-of-match check run every frame, also before the
            // battle has started.
            selectedInfantaryAreaTouch();
            checkTowerValues(f * 1);
        }
        try {
            stage.act(f);
            stage.draw();
        } catch (Exception e) {
            Log.log("exception in stage draw e" + e.getLocalizedMessage());
        }
        // Intro banners: the blue one slides in from the left at 450 px/s, holds at startx_target
        // for 1.2 s of frame time, then leaves at 35 px per frame, and the red one mirrors it from
        // the right. Both stop once tempx passes the screen width.
        if (tempx <= CAMERA_WIDTH && startGame) {
            if (tempx < startx_target) {
                tempx += 450.0f * f;
            } else if (tempx >= startx_target && tempmovex < 1.2f) {
                tempmovex += f;
                if (tempx > startx_target) {
                    tempx = startx_target;
                }
            } else if (tempx >= startx_target && tempmovex >= 1.2f) {
                tempx += 35;
            }
            batch.begin();
            batch.draw(texture.winning_red, CAMERA_WIDTH - tempx - texture.winning_blue.getWidth(), CAMERA_HEIGHT / 2 + texture.winning_red.getHeight());
            batch.draw(texture.winning_blue, tempx, CAMERA_HEIGHT / 2 - texture.winning_red.getHeight() * 2);
            // Names appear only once the opponent's name has arrived and is not '0'.
            if (name != null && !name.equals("0")) {
                float width = texture.winning_blue.getWidth() * 0.6f;
                bigfont.draw(batch, playerName, tempx + texture.winning_blue.getWidth() * 0.2f, (CAMERA_HEIGHT / 2 - 1 * texture.winning_red.getHeight()) - 25 * aspectRatio, width, Align.center, true);
                bigfont.draw(batch, name, CAMERA_WIDTH - tempx - texture.winning_blue.getWidth() + texture.winning_blue.getWidth() * 0.2f, (CAMERA_HEIGHT / 2 + 1.5f * texture.winning_red.getHeight()) - 20 * aspectRatio, width, Align.center, true);
            }
            batch.end();
        }
    }


    /**
     * Plays the impact animations of every power slot on both sides. A finished entry is set to
     * Vector2.Zero, which the x or y == 0 test then skips. With a non-zero delay, only the first
     * unfinished entry plays until one completes and sets isDone; after that the remaining entries
     * all play together. The player's frames are stretched 1.5 times in height, upward from their
     * bottom-left corner.
     */
    private void checkPowerAttackAnimation() {
        for (int i = 0; i < poweranim.length; i++) {

            if (poweranim[i] != null) {
                if (poweranim[i].pos != null && poweranim[i].pos.length > 0) {

                    for (int j = 0; j < poweranim[i].pos.length; j++) {
                        Vector2 pos = poweranim[i].pos[j];


                        Animation<TextureRegion> anim = poweranim[i].anim[j];

                        if (pos.x == 0 || pos.y == 0) continue;
                        if (!anim.isAnimationFinished(poweranim[i].state[j])) {
                            batch.begin();
                            TextureRegion textureReg = anim.getKeyFrame(poweranim[i].state[j], false);
                            batch.draw(textureReg, pos.x - textureReg.getRegionWidth() / 2, pos.y - textureReg.getRegionHeight() / 2, 0, 0, textureReg.getRegionWidth(), textureReg.getRegionHeight(), 1, 1.5f, 0);
                            poweranim[i].state[j] += Gdx.graphics.getDeltaTime();
                            batch.end();
                            if (poweranim[i].delay != 0 && !poweranim[i].isDone) {
                                break;
                            }

                        } else {
                            poweranim[i].pos[j] = Vector2.Zero;
                            if (poweranim[i].delay != 0) {
                                poweranim[i].isDone = true;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < powerOppanim.length; i++) {

            if (powerOppanim[i] != null) {
                if (powerOppanim[i].pos != null && powerOppanim[i].pos.length > 0) {

                    for (int j = 0; j < powerOppanim[i].pos.length; j++) {
                        Vector2 pos = powerOppanim[i].pos[j];

                        Animation<TextureRegion> anim = powerOppanim[i].anim[j];
                        if (pos.x == 0 || pos.y == 0) continue;
                        if (!anim.isAnimationFinished(powerOppanim[i].state[j])) {
                            batch.begin();
                            TextureRegion textureReg = anim.getKeyFrame(powerOppanim[i].state[j], false);
                            batch.draw(textureReg, pos.x - textureReg.getRegionWidth() / 2, pos.y - textureReg.getRegionHeight() / 2);
                            powerOppanim[i].state[j] += Gdx.graphics.getDeltaTime();
                            batch.end();
                            if (powerOppanim[i].delay != 0 && !powerOppanim[i].isDone) {
                                break;
                            }
                        } else {
                            powerOppanim[i].pos[j] = Vector2.Zero;
                            if (powerOppanim[i].delay != 0) {
                                powerOppanim[i].isDone = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves and draws the four flying powers. Fireballs move with xx = 80*f and air strikes with
     * 130*f, so at 60 fps a fireball moves about 5*1.33 = 6.7 px per call. update() may null the
     * field on arrival, hence the second null check. finally closes the batch even when a power
     * throws.
     */
    private void checkAirAttack(float f) {
        try {
            batch.begin();
            if (fireballpower != null) {
                this.update(fireballpower, fireballattackArr, true, 80 * f);
                if (fireballpower != null) {
                    fireballpower.update(batch, f);
                } else {
                    Log.log("fireball power is null");
                }
            }
            if (fireballOppPower != null) {
                this.update(fireballOppPower, fireballOppattackArr, false, 80 * f);
                if (fireballOppPower != null)
                    fireballOppPower.update(batch, f);
            }
            if (airstrikepower != null) {
                this.update(airstrikepower, airstrikeattackArr, true, 130 * f);
                if (airstrikepower != null)
                    airstrikepower.update(batch, f);
            }
            if (airstrikeOpppower != null) {
                this.update(airstrikeOpppower, airstrikeOppattackArr, false, 130 * f);
                if (airstrikeOpppower != null)
                    airstrikeOpppower.update(batch, f);
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }
    }

    /**
     * Draws the power bar once the picker has closed. A selected, unused card is raised by
     * 10*aspectRatio and framed by a 0.6-scale glow centred on its slot. An unused card is drawn
     * plain. A used card is drawn through the grayscale shader, which is reset to the default
     * right after so later draws keep their colour.
     */
    private void drawPowerUp() {
        try {
            if (magicCardArray != null) {
                if (selectedPowerSuccessfully && magicCardArray.length > 0) {
                    batch.begin();
                    batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0);
                    for (int i = 0; i < magicCardArray.length; i++) {
                        if (magicCardArray[i] != null) {
                            Texture tex = texture.powercard[magicCardArray[i].pc.getTypeofcard()];
                            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                                batch.draw(texture.green_glow, powerupSlot[i].x - (texture.green_glow.getWidth() * 0.6f - powerupSlot[i].getWidth()) / 2, powerupSlot[i].y - (texture.green_glow.getHeight() * 0.6f - powerupSlot[i].getHeight()) / 2
                                        + 10 * aspectRatio, 0, 0, texture.green_glow.getWidth() * 0.6f, texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0, texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);
                                batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else {
                                if (!magicCardArray[i].isUsed) {
                                    batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                                } else {
                                    batch.setShader(GrayscaleShader.grayscaleShader);
                                    batch.draw(tex, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                                    batch.setShader(null);
                                }
                            }
                        }
                    }
                    batch.end();
                }
            }

        } catch (Exception e) {
            Log.log("exception into power up draw " + e.getLocalizedMessage());
        }
    }

    /**
     * Adds interpolateValue to elapsed and returns the swingIn easing of elapsed/lifeTime, clamped
     * at 1; with lifeTime 1 and elapsed 0.5 it eases 0.5.
     */
    public float updateinterpolation(float interpolateValue) {
        elapsed += interpolateValue;
        float alpha = Math.min(1, elapsed / lifeTime);
        return easoutback.apply(alpha);
    }

    /**
     * Runs at most one fixed 1/60 s physics step per frame. Frame time, capped at 0.25 s, is
     * banked in accumulator, and one step's worth is taken out when enough is banked. A slow 0.05
     * s frame therefore leaves about 0.033 s in the bank instead of stepping three times.
     */
    private void stepWorld() {
        float delta = Gdx.graphics.getDeltaTime();
        // fixed 60 Hz physics step
        accumulator += Math.min(delta, 0.25f);
        if (accumulator >= 1f / 60f) {
            accumulator -= 1f / 60f;
            // The match clock advances only when a step runs, after the countdown has started and
            // the opponent has signalled readiness; it adds the raw frame delta, not the fixed
            // step.
            if (startCountdown && oppoletsStart == 1) {
                watchtimer += delta;
                if (diffsystemtimeinmillis > 0) {
                    // The paused span is added once, in whole seconds: long division turns 2500 ms
                    // into 2.
                    float timediff = diffsystemtimeinmillis / 1000;
                    watchtimer += timediff;
                    diffsystemtimeinmillis = 0;
                }
            }
            world.step(1f / 60f, 6, 2);

        }
    }

    /**
     * Draws everything that casts a shadow into occludersFBO: standing towers, machines (faded
     * while cooling down), moving bullets and flying powers. DrawField later draws this buffer
     * darkened beneath the real sprites. The shadow camera is sized to the buffer and shifted by
     * (-10, +10), so each shadow lands offset from its sprite. Flying powers are advanced here as
     * well as in checkAirAttack, so every frame moves them in both places.
     */
    void renderLight(MultiWarScreen.Light renderlight, float timeEp) {
        float x = renderlight.x, y = renderlight.y;

        //begin putting occluders into a particular FBO
        occludersFBO.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
        cam.translate(x - 10, y + 10);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.setShader(null);
        batch.begin();
        //Draw the towers that still stand
        if (towerDown != 0) {
            batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        }

        if (towerup != 0) {
            batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
        }

        //Draw player's machines, skipping those whose tower is destroyed
        for (int i = 0; i < Machine_Anim.length; i++) {
            // Skips empty slots and any machine whose side tower or main tower is down.
            if (Machine_Anim[i] == null)
                continue;
            else if (i == 2 && (towerDownLeft == 0 || towerDown == 0))
                continue;
            else if (i == 3 && (towerDownRight == 0 || towerDown == 0))
                continue;
            else if (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
                continue;
            else if (i == 1 && (towerDownCRight == 0 || towerDown == 0))
                continue;
            // An active machine shows the animation for its aim and keeps that animation's first
            // frame as its idle pose.
            if (isMachineActive[i]) {
                Animation<TextureRegion> animation = getAngle(i, false);
                if (animation != null)
                    batch.draw((TextureRegion) animation.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);


                if (Machine_Anim[i].getTextureRegion() != animation.getKeyFrames()[0]) {
                    Machine_Anim[i].setTextureRegion(animation.getKeyFrames()[0]);
                }
            } else {
                //Machines waiting to restart are drawn faded
                Color c = batch.getColor();
                float prevAlpha = c.a;
                float alpha = restartPos[i] ? 0.4f : 1;
                c.a *= alpha;
                batch.setColor(c);
                batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
                c.a = prevAlpha;
                batch.setColor(c);
            }
        }
        //Draw opponent's machines
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int i = 0; i < Machine_Opp_Anim.length; i++) {
                if (Machine_Opp_Anim[i] == null)
                    continue;
                else if (i == 2 && (towerUpLeft == 0 || towerup == 0))
                    continue;
                else if (i == 3 && (towerUpRight == 0 || towerup == 0))
                    continue;
                else if (i == 0 && (towerUpCLeft == 0 || towerup == 0))
                    continue;
                else if (i == 1 && (towerUpCRight == 0 || towerup == 0))
                    continue;
                if (isOppMachineActive[i]) {
                    Animation<TextureRegion> animation = getAngle(i, true);
                    if (animation != null)

                        try {
                            batch.draw((TextureRegion) animation.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x, allArea[i + 8].y);
                        } catch (Exception e) {
                            Log.log("e:" + e.getLocalizedMessage());
                        }


                    if (Machine_Opp_Anim[i].getTextureRegion() != animation.getKeyFrames()[0]) {
                        Machine_Opp_Anim[i].setTextureRegion(animation.getKeyFrames()[0]);
                    }
                } else {
                    batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);

                }
            }
        }
        //Draw player's moving bullets
        for (int k = 0; k < openedInfantry.size(); k++) {
            ArrayList<Body> bodies = openedInfantry.get(k).getBody();
            if (bodies.size() > 0) {
                for (int i = 0; i < bodies.size(); i++) {
                    // Only bullets with both velocity components non-zero are drawn, which leaves
                    // parked bullets out. Body metres become pixels through *100, and the sprite
                    // is centred on the body.
                    if (bodies.get(i).getLinearVelocity().x != 0 && bodies.get(i).getLinearVelocity().y != 0) {
                        TextureRegion fire = openedInfantry.get(k).getFireBullet();
                        Animation<TextureRegion> fireanim = openedInfantry.get(k).getFireAnimation();
                        ParticleEffect value = openedInfantry.get(k).getParticleEffect();
                        if (value != null) {
                            value.setPosition(bodies.get(i).getPosition().x * 100, bodies.get(i).getPosition().y * 100);

                            if (fireanim != null) {
                                TextureRegion strip[] = fireanim.getKeyFrames();
                                batch.draw((TextureRegion) fireanim.getKeyFrame(firestatetime[k], true), bodies.get(i).getPosition().x * 100 - strip[0].getRegionWidth() / 2,
                                        bodies.get(i).getPosition().y * 100 - strip[0].getRegionHeight() / 2, strip[0].getRegionWidth() / 2, strip[0].getRegionHeight() / 2, strip[0].getRegionWidth(), strip[0].getRegionHeight(), 1, 1, -90 + Angle[k]);
                            } else if (fire != null) {
                                batch.draw(fire, bodies.get(i).getPosition().x * 100 - fire.getRegionWidth() / 2, bodies.get(i).getPosition().y * 100 - fire.getRegionHeight() / 2, fire.getRegionWidth() / 2, fire.getRegionHeight() / 2, fire.getRegionWidth(), fire.getRegionHeight(), 1, 1, -90 + Angle[k]);
                            }
                            firestatetime[k] += Gdx.graphics.getDeltaTime();
                            if (value != null) {
                                value.draw(batch, Gdx.graphics.getDeltaTime());
                            }
                        }
                    }
                }
            }
        }



        //Draw opponent's moving bullets
        for (int k = 0; k < opponentInfantry.size(); k++) {
            // Opponent bullets are drawn only once OppreadyToFire has given their card a particle
            // effect, and they are rotated 270 - Angle_Opp to face down.
            ArrayList<Body> bodies = opponentInfantry.get(k).getBody();
            if (bodies.size() > 0) {
                for (int i = 0; i < bodies.size(); i++) {
                    if (bodies.get(i).getLinearVelocity().x != 0 && bodies.get(i).getLinearVelocity().y != 0 && opponentInfantry.get(k).getParticleEffect() != null) {
                        TextureRegion fire = opponentInfantry.get(k).getFireBullet();
                        Animation<TextureRegion> fireanim = opponentInfantry.get(k).getFireAnimation();
                        if (fireanim != null) {

                            TextureRegion strip[] = fireanim.getKeyFrames();
                            batch.draw((TextureRegion) fireanim.getKeyFrame(fireoppstatetime[k], true), bodies.get(i).getPosition().x * 100 - strip[0].getRegionWidth() / 2,
                                    bodies.get(i).getPosition().y * 100 - strip[0].getRegionHeight() / 2, strip[0].getRegionWidth() / 2, strip[0].getRegionHeight() / 2, strip[0].getRegionWidth(), strip[0].getRegionHeight(), 1, 1, 270 - Angle_Opp[k]);
                        } else if (fire != null) {
                            batch.draw(fire, bodies.get(i).getPosition().x * 100 -
                                    fire.getRegionWidth() / 2, bodies.get(i).getPosition().y * 100 - fire.getRegionHeight() / 2,
                                    fire.getRegionWidth() / 2, fire.getRegionHeight() / 2, fire.getRegionWidth(), fire.getRegionHeight(), 1, 1, Angle_Opp[k]);
                        }
                        fireoppstatetime[k] += Gdx.graphics.getDeltaTime();
                    }
                }
            }
        }
        batch.end();


        //Update and draw active powers
        try {
            batch.begin();
            if (fireballpower != null) {

                update(fireballpower, fireballattackArr, true, timeEp);

                if (fireballpower != null)
                    fireballpower.update(batch, Gdx.graphics.getDeltaTime());
                else
                    Log.log("fireball power is null");

            }
            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, timeEp);
                if (fireballOppPower != null)
                    fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());
            }
            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, timeEp);
                if (airstrikepower != null)
                    airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
            }
            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, timeEp);
                if (airstrikeOpppower != null)
                    airstrikeOpppower.update(batch, Gdx.graphics.getDeltaTime());
            }
        } catch (Exception e) {
            Log.log("exception in fireball:" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }

        //Finish putting occluders into a particular FBO
        occludersFBO.end();
        // Restores the shared camera to the screen size after the buffer pass.
        cam.setToOrtho(false);
    }

    /**
     * Ends the match when either main tower reaches 0, zeroing that side's other towers so they
     * draw as destroyed, or when the clock reaches gametime. After that, each frame dims the
     * screen with the gradient. Once holdgameover has grown from 1 past 1.1 at 0.15 per second
     * (about 0.67 s), the result panel is drawn with a step of 100 times the frame time.
     */
    private void checkTowerValues(float timeEp) {
        if (towerup == 0) {
            isGameOver = true;
            winner_text = playerName;

            towerUpCLeft = 0;
            towerUpCRight = 0;
            towerUpLeft = 0;
            towerUpRight = 0;
        } else if (towerDown == 0) {
            isGameOver = true;
            winner_text = name;

            towerDownCLeft = 0;
            towerDownCRight = 0;
            towerDownLeft = 0;
            towerDownRight = 0;

        }

        // Exact equality works because timeinSec grows in whole seconds, so 90 s matches once.
        if (timeinSec * 1000 == gametime)
            isGameOver = true;


        if (isGameOver) {
            //Dim the screen, then show the winning prompt after a short delay
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
            shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
            shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, gradient[0], gradient[1], gradient[2], gradient[3]);
            shaperenderer.end();
            // At 60 fps timeEp is about 0.0167, so setWinningPrompt gets about 1.67 as its step.
            if (holdgameover > 1.1f) {
                setWinningPrompt(100 * timeEp);

            } else
                holdgameover += (0.15f * Gdx.graphics.getDeltaTime());

            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

	/**
	 * Decides the result once, records the rewards, then animates the result panel in stages every
	 * frame. The result block runs only with an api and only on the first call, guarded by
	 * broadcast; on desktop it never runs and vict stays null. Each later stage starts when the
	 * previous scale has clamped exactly to its end value, and deltatime is 100 times the frame
	 * time.
	 */
	private void setWinningPrompt(float deltatime) {

		try {

			if (api != null && !broadcast) {

				broadcast = true;

				api.broadcastScore(true, getPlayerData(false, false, -1, -1));

				startgameover = System.currentTimeMillis();

				int winpercentage = -1;

				// Default percentages compare each main tower with its maximum; the branches below
				// replace them.
				int downpercentage = ((int) (((float) towerDown / towerDownstatic) * 100));

				int uppercentage = ((int) (((float) towerup / (towerUpstatic)) * 100));

				int totemstatic = towerDownstatic + towerDownCLeftstatic
						+ towerDownCRightstatic + towerDownLeftstatic
						+ towerDownRightstatic;

				int totemstatic2 = towerUpstatic + towerUpCLeftstatic
						+ towerUpCRightstatic + towerUpRightstatic
						+ towerUpLeftstatic;

				if (towerup > 0 && towerDown > 0) {

					// both main towers stand: more surviving side towers wins, then more remaining hit points
					float remainingup = towerup;
					int dd = 0;

					if (towerUpCLeft > 0) {
						remainingup += towerUpCLeft;
						dd++;
					}

					if (towerUpCRight > 0) {
						remainingup += towerUpCRight;
						dd++;
					}

					if (towerUpRight > 0) {
						remainingup += towerUpRight;
						dd++;
					}

					if (towerUpLeft > 0) {
						remainingup += towerUpLeft;
						dd++;
					}

					// Percentages are the remaining hit points over the side's summed maxima, so
					// 3000 left of 6000 gives 50.
					uppercentage = ((int) (remainingup / totemstatic2 * 100));

					float remainingdown = towerDown;

					int ddd = 0;

					if (towerDownCLeft > 0) {
						remainingdown = remainingdown + towerDownCLeft;

						ddd++;
					}

					if (towerDownCRight > 0) {
						remainingdown = remainingdown + towerDownCRight;

						ddd++;
					}

					if (towerDownLeft > 0) {
						remainingdown = remainingdown + towerDownLeft;

						ddd++;
					}

					if (towerDownRight > 0) {
						remainingdown = remainingdown + towerDownRight;

						ddd++;
					}

					downpercentage = ((int) (remainingdown / totemstatic * 100));

					// Example: three of the player's side towers standing against the opponent's
					// two is a win. Two each, with 3000 against 2500 remaining, is also a win, and
					// equal sums are a draw.
					if (ddd > dd) {
						winpercentage = 1;
						PrepareScreen.winbattle++;
					} else if (ddd == dd) {
						if (remainingdown > remainingup) {
							winpercentage = 1;
							PrepareScreen.winbattle++;
						} else if (remainingdown < remainingup) {
							winpercentage = 0;
						} else if (remainingdown == remainingup) {
							winpercentage = 2;
						} else {
							winpercentage = 0;
						}
					} else {
						winpercentage = 0;
					}

				} else if (towerDown > 0) {
					// Only the player's main tower stands: a win, with the player's percentage
					// taken from the main tower alone.
					winpercentage = 1;
					uppercentage = 0;
					downpercentage = ((int) (((float) (towerDown) / totemstatic) * 100));
					PrepareScreen.winbattle++;
				} else if (towerup > 0) {
					// Only the opponent's main tower stands: a loss, and both percentages come out
					// 0.
					winpercentage = 0;
					uppercentage = ((int) (((float) (0) / totemstatic2) * 100));
					downpercentage = 0;
				} else if (towerup == 0 && towerDown == 0) {
					// Both main towers are down: a draw, split 50/50.
					winpercentage = 2;
					uppercentage = 50;
					downpercentage = 50;
				} else {
					winpercentage = 0;
				}

				if (winpercentage == 2) {
					winner_text = "Draw";
				}

				if (gamemusic != null && gamemusic.isPlaying()) {
					util.stopMusic(gamemusic, db);
				}

				// For a result that is not a draw, the winner label follows the percentage
				// comparison, not winpercentage.
				if (!winner_text.equals("Draw")) {
					winner_text = (downpercentage > uppercentage) ? playerName
							: (name);
				}

				GameInfo gftemp = gameinf;

				GameInfo gf = new GameInfo(gftemp);
				// Win rewards: bravery grows by the player's percentage, the badge gains 18..20
				// and coins 2..7 because getRandom excludes its upper bound, and the next free
				// chest slot is filled.
				if (winpercentage == 1) {

					vict = texture.win_vict;

					gameinf.bravery += downpercentage;
					bravery = downpercentage;

					int val = getRandom(18, 21);
					badgestring = "+" + val;
					gameinf.badge += val;

					gameinf.setWins(gameinf.wins + 1);

					chestType = ReadyToChest();

					earncoin = getRandom(2, 8);
					gameinf.coin += earncoin;

					PrepareScreen.addoncoin = earncoin;

				} else if (winpercentage == 0) {

					// Loss: the badge loses 12..15 but never goes below 0; in that case the label
					// shows '0' and the badge stays as it is.
					vict = texture.win_defeat;

					gameinf.bravery += downpercentage;
					bravery = downpercentage;

					int val = getRandom(12, 16);
					badgestring = (gameinf.badge-val<0)?"0":"-" + val;

					if (gameinf.badge-val>=0)
                    gameinf.badge -= val;

					chestType = "";
					earncoin = 0;
				} else if (winpercentage == 2) {

					// Draw: no badge change and no coins. bravery is first set to the running
					// total and then overwritten with this match's percentage.
					vict = texture.win_draw;
					badgestring = null;

					gameinf.bravery += downpercentage;
					bravery = gameinf.bravery;

					chestType = "";
					earncoin = 0;

					bravery = downpercentage;

				}

				if (earncoin != 0) {
					util.playSFX(soundasset.victory, db);
				}

				// Saves the changed game info together with the copy taken before the rewards.
				io.updateGameInfocontent(gf, api, gameinf);

			}
			// The win particle effect is loaded once and then reused by the later stages.
			if (effect == null) {
				effect = new ParticleEffect();
				effect.load(
						Gdx.files.internal("particle/win.parti"),
						Gdx.files.internal("particle"));
				effect.loadEmitterImages(Gdx.files.internal("particle"));
				effect.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT
						* .3f);
				effect.start();
			}

		} catch (Exception e) {
			Log.log("exception :" + e.getLocalizedMessage());
		}

		// Holds the panel back for 500 ms after the result is decided. startgameover stays 0 on
		// desktop, so there is no hold there.
		if (System.currentTimeMillis() - startgameover <= 500) {
			return;
		}

		batch.begin();

		{

			// The banners part by winprompt_labely, which grows by 25*deltatime per call (about 42
			// px at 60 fps) up to half the screen height minus the banner height.
			batch.draw(texture.winning_red, CAMERA_WIDTH/2-texture.winning_red.getWidth()/2, CAMERA_HEIGHT/2+winprompt_labely );
			batch.draw(texture.winning_blue, CAMERA_WIDTH/2-texture.winning_blue.getWidth()/2, CAMERA_HEIGHT/2-texture.winning_blue.getHeight()-winprompt_labely );

			batch.end();

			if (winprompt_labely < CAMERA_HEIGHT/2-texture.winning_blue.getHeight()){
			winprompt_labely+=25f*deltatime;
			
			if(winprompt_labely>CAMERA_HEIGHT/2-texture.winning_blue.getHeight()){
				winprompt_labely=CAMERA_HEIGHT/2-texture.winning_blue.getHeight();
			}
			}else{
				
				batch.begin();
				
				// Names are pushed left by their length times the space advance, so they sit
				// roughly centred.
				font.draw(batch, name,  CAMERA_WIDTH / 2-name.length()*font.getSpaceXadvance(), CAMERA_HEIGHT-texture.winning_blue.getHeight()+50*aspectRatio);
				font.draw(batch, playerName,  CAMERA_WIDTH / 2-playerName.length()*font.getSpaceXadvance(), texture.winning_blue.getHeight()-30*aspectRatio);

				// The base panel grows vertically from 0 toward 1, by 0.08*deltatime per call,
				// around its middle row.
				batch.draw(texture.win_base_text, (CAMERA_WIDTH - texture.win_base_text
						.getWidth()) / 2, (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2,
						0, texture.win_base_text.getHeight() / 2, texture.win_base_text
								.getWidth(),
						texture.win_base_text.getHeight(),
						1, winprompt_basescalefactor,
						0.0f, 0, 0, texture.win_base_text
								.getWidth(),
						texture.win_base_text.getHeight(), false,
						false);

				// The result image appears at twice its size and shrinks by 0.8*deltatime per call
				// until it is clamped at 1.
				if (winprompt_basescalefactor == 1) {

					if (vict != null) {
						batch.draw(vict, (CAMERA_WIDTH - texture.win_vict
								.getWidth()) / 2, CAMERA_HEIGHT / 2
								+ texture.win_icon.getHeight(), texture.win_vict
								.getWidth() / 2, texture.win_vict
								.getHeight() / 2, texture.win_vict.getWidth(),
								texture.win_vict.getHeight(), win_scale_state,
								win_scale_state, 0.0f, 0, 0, texture.win_vict
										.getWidth(),
								texture.win_vict.getHeight(), false, false);

					}

					if (win_scale_state != 1) {
						win_scale_state -= 0.8f * deltatime;
						if (win_scale_state < 1) {
							win_scale_state = 1.0f;
						}

					}

				}

				// Coins appear once victoryhold reaches 2, which is 40 calls after the base panel
				// has reached full size.
				if (win_scale_state == 1 && earncoin > 0 && victoryhold==2) {
					
					batch.draw(
							texture.win_coin,
							(CAMERA_WIDTH - texture.win_base_text
									.getWidth()) / 2+ 30*aspectRatio,
							((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio,
							texture.win_coin.getWidth() / 2,
							texture.win_coin.getHeight() / 2,
							texture.win_coin.getWidth(),
							texture.win_coin.getHeight(),
							win_coin_scale, win_coin_scale, 0.0f, 0, 0,
							texture.win_coin.getWidth(),
							texture.win_coin.getHeight(), false, false);

					if (win_coin_scale != 1) {
						win_coin_scale -= 0.1f * deltatime;
						if (win_coin_scale < 1) {
							win_coin_scale = 1.0f;
						}
					} else {

					labelfont.draw(
							batch,
							"COINS-" + earncoin,
							 (CAMERA_WIDTH - texture.win_base_text
										.getWidth()) / 2+ 30*aspectRatio,
									((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

					}

				}

				// The chest shrinks from 2 to 0.3, then rocks between about -20 and +20 degrees
				// while its name is shown.
				if (win_coin_scale == 1 && !chestType.equals("")) {

					if (getchesttexture != null) {

						batch.draw(getchesttexture, (CAMERA_WIDTH - texture.win_base_text
								.getWidth()) / 2 + (texture.win_base_text
								.getWidth() - 0.85f*texture.Chest_Free
								.getWidth()), ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio - 0.3f*texture.Chest_Free
								.getHeight(), texture.Chest_Free.getWidth()/2,
								texture.Chest_Free.getHeight()/2,
								texture.Chest_Free.getWidth(),
								texture.Chest_Free.getHeight(),
								win_chest_scale, win_chest_scale,rotatetwing, 0, 0,
								texture.Chest_Free.getWidth(),
								texture.Chest_Free.getHeight(), false, false);

					}

					if (win_chest_scale != 0.3f) {
						win_chest_scale -= 0.1f * deltatime;
						if (win_chest_scale < 0.3f) {
							win_chest_scale = 0.3f;

						}
					} else {

						// The rocking direction flips once the angle passes 20 or -20.
						if (!rotaterightdone) {
							rotatetwing += 1f * deltatime;
							if (rotatetwing > 20) {
								rotaterightdone = true;
							}

						} else {
							rotatetwing -= 1f * deltatime;

							if (rotatetwing < -20) {
								rotaterightdone = false;
							}

						}

						labelfont.draw(batch, chestType + "", (CAMERA_WIDTH - texture.win_base_text
								.getWidth()) / 2 + (texture.win_base_text
								.getWidth() - 30*aspectRatio - texture.Chest_Free
								.getWidth()*0.3f),
								((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

					}

				}else if (win_coin_scale == 1 && earncoin > 0) {

					// Coins but no chest type means ReadyToChest found all four chest slots
					// already opened.
					batch.draw(texture.win_full_chest, (CAMERA_WIDTH - texture.win_base_text
							.getWidth()) / 2 + (texture.win_base_text
							.getWidth() - 1.2f*texture.win_full_chest
							.getWidth()), ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 50*aspectRatio-texture.win_full_chest.getHeight()*0.1f);

					labelfont.draw(batch, "Chest Slots\n          Full", (CAMERA_WIDTH - texture.win_base_text
							.getWidth()) / 2 + (texture.win_base_text
							.getWidth() - 30*aspectRatio - texture.win_full_chest
							.getWidth()),
							((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)+ 40*aspectRatio);

				}

				// The win icon shrinks from 2 to 1, after the coin stage when coins were earned,
				// after the result image when they were not, or after the chest stage.
				if ((chestType.equals(""))) {
					if (earncoin > 0) {
						if (win_coin_scale == 1) {

							batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
									.getWidth()) / 2, CAMERA_HEIGHT / 2,
									texture.win_icon.getWidth() / 2,
									texture.win_icon.getHeight() / 2,
									texture.win_icon.getWidth(),
									texture.win_icon.getHeight(),
									win_icon_scale, win_icon_scale, 0.0f, 0, 0,
									texture.win_icon.getWidth(),
									texture.win_icon.getHeight(), false, false);

							// The icon shrinks by 0.08*deltatime per call and clamps at 1; the
							// bar, still at 2 at this point, starts once the icon reaches 1.
							if (win_bar_scale != 1) {
								win_icon_scale -= 0.08f * deltatime;
								if (win_icon_scale < 1) {
									win_icon_scale = 1.0f;
								}

							}

						}
					} else if (win_scale_state == 1 && victoryhold==2) {

						batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
								.getWidth()) / 2, CAMERA_HEIGHT / 2,
								texture.win_icon.getWidth() / 2,
								texture.win_icon.getHeight() / 2,
								texture.win_icon.getWidth(),
								texture.win_icon.getHeight(), win_icon_scale,
								win_icon_scale, 0.0f, 0, 0, texture.win_icon
										.getWidth(),
								texture.win_icon.getHeight(), false, false);

						if (win_bar_scale != 1) {
							win_icon_scale -= 0.08f * deltatime;
							if (win_icon_scale < 1) {
								win_icon_scale = 1.0f;
							}

						}

					}

				} else if (win_chest_scale == 0.3f) {

					batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon
							.getWidth()) / 2, CAMERA_HEIGHT / 2,
							texture.win_icon.getWidth() / 2,
							texture.win_icon.getHeight() / 2,
							texture.win_icon.getWidth(),
							texture.win_icon.getHeight(), win_icon_scale,
							win_icon_scale, 0.0f, 0, 0, texture.win_icon
									.getWidth(),
							texture.win_icon.getHeight(), false, false);

					if (win_icon_scale != 1) {
						win_icon_scale -= 0.08f * deltatime;
						if (win_icon_scale < 1) {
							win_icon_scale = 1.0f;
						}

					}

				}

				// The progress bar shrinks from 2 to 1 in the same way, and the bravery text
				// starts once it is done.
				if (win_icon_scale == 1) {
					batch.draw(texture.win_bar, (CAMERA_WIDTH - texture.win_bar
							.getWidth()) / 2, CAMERA_HEIGHT / 2
							- texture.win_bar.getHeight(),
							texture.win_bar.getWidth() / 2,
							texture.win_bar.getHeight() / 2,
							texture.win_bar.getWidth(),
							texture.win_bar.getHeight(), win_bar_scale,
							win_bar_scale, 0.0f, 0, 0,
							texture.win_bar.getWidth(),
							texture.win_bar.getHeight(), false, false);

					if (win_bar_scale != 1) {
						win_bar_scale -= 0.08f * deltatime;
						if (win_bar_scale < 1) {
							win_bar_scale = 1.0f;
						}

					}

				}

				// The bravery text is typed at speed (14) characters per second; the badge row
				// appears once the whole text is shown.
				if (win_bar_scale == 1) {

					CharSequence str = 
							(new StringBuilder()).append("BRAVERY:").append(bravery+"%").toString();

					stringCompleteness += speed * Gdx.graphics.getDeltaTime();
					int length = (int) stringCompleteness;

					if (length > str.length()) {
						length = str.length();

						// The celebration particles play only after a win.
						if (effect!=null && vict==texture.win_vict){
							effect.draw(batch, Gdx.graphics.getDeltaTime());
						}

						if (badgestring != null) {

							batch.draw(texture.win_badge_bg, (CAMERA_WIDTH - texture.win_badge_bg
									.getWidth()) / 2, CAMERA_HEIGHT / 2
									- texture.win_badge_bg.getHeight()-texture.win_base_text
									.getHeight()/2,
									texture.win_badge_bg.getWidth() / 2,
									texture.win_badge_bg.getHeight() / 2,
									texture.win_badge_bg.getWidth(),
									texture.win_badge_bg.getHeight(),
									win_badge_bar, win_badge_bar, 0.0f, 0, 0,
									texture.win_badge_bg.getWidth(),
									texture.win_badge_bg.getHeight(), false,
									false);

							batch.draw(texture.badge_icon,  ( CAMERA_WIDTH-1.5f*texture.win_badge_bg.getWidth())/2, CAMERA_HEIGHT / 2
									- texture.badge_icon.getHeight()-texture.win_base_text
									.getHeight()/2,
									texture.badge_icon.getWidth()/2,
									texture.badge_icon.getHeight()/2,
									texture.badge_icon.getWidth(),
									texture.badge_icon.getHeight(),
									win_badge_bar,win_badge_bar,0.0f, 0, 0,
									texture.badge_icon.getWidth(),
									texture.badge_icon.getHeight(), false,
									false);

							if (win_badge_bar != 1) {
								win_badge_bar -= 0.08f * deltatime;
								if (win_badge_bar < 1) {
									win_badge_bar = 1.0f;
								}
							}

						}
					}

					// The badge change is typed at the same speed and centred on its background by
					// length times the space advance.
					if ((win_badge_bar == 1) && (badgestring != null)) {
						CharSequence str2 = badgestring;
						stringCompleteness2 += speed * Gdx.graphics.getDeltaTime();
						int length2 = (int) stringCompleteness2;

						if (length2 > str2.length()) {
							length2 = str2.length();
						}
	
						labelfont.draw(batch, str2.subSequence(0, length2), (CAMERA_WIDTH - texture.win_badge_bg
								.getWidth()) / 2 + texture.win_badge_bg
								.getWidth() / 2-str2.length()*labelfont.getSpaceXadvance(),
								(CAMERA_HEIGHT / 2 -
										texture.win_base_text
										.getHeight()/2-(texture.win_badge_bg
												.getHeight()/2-labelfont.getCapHeight()/2)));

					}

					// The GlyphLayout measures the typed part so it stays centred on the bar as it
					// grows.
					GlyphLayout final_string = new GlyphLayout(labelfont,
							str.subSequence(0, length));
					
					labelfont.draw(batch, final_string, (CAMERA_WIDTH - texture.win_bar
							.getWidth()) / 2 + (texture.win_bar.getWidth()/2-final_string
									.width/2), (CAMERA_HEIGHT / 2 -
											(texture.win_bar
													.getHeight()/2-labelfont.getCapHeight()/2)));

				}

				batch.end();
				// A touch anywhere leaves the room and returns to PrepareScreen. dispose() runs on
				// the next frame, so nothing of this one is drawn with what it frees.
				if (Gdx.input.isTouched()) {

					PrepareScreen.setselected = 2;
					if (api != null) {
						api.leaveRoom();
					}

					game.setScreen(new PrepareScreen(game, api, texture,
							soundasset, false));
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							dispose();
						}
					});

				}

				// The base panel grows after the drawing above, so the first drawn frame shows it
				// at height 0.
				if (winprompt_basescalefactor <= 1) {
					winprompt_basescalefactor+=0.08f*deltatime;

					if (winprompt_basescalefactor>1){
						winprompt_basescalefactor=1.0f;
					}
				}
				
				// victoryhold rises by 0.05 per call and clamps at 2, which delays the coin stage.
				if (winprompt_basescalefactor == 1 && victoryhold<2) {
					victoryhold+=0.05f;
					if (victoryhold>2){
						victoryhold=2.0f;
					}

				}

			}

		}

	}

	/**
	 * This method give a box to battle
	 * 
	 * @return tells chest name
	 */
	private String ReadyToChest() {
		// Fills the first unopened of the four chest slots with a random battle chest. The slot is
		// marked opened at position i with open time 0 and its type's unlock time. The texture and
		// sound are kept for the panel, the change is saved against a snapshot taken before the
		// changes, and the battle-chest counter grows. Returns the chest's enum name, or "" when
		// all four slots are already opened.
		for (int i = 0; i < 4; i++) {
			if (!chestboxes[i].isOpened()) {
				Utils.CHEST_TYPE chest = util.getChestForBattle();
				Chest tc=createTempChest(chestboxes[i]);
				chestboxes[i].setOpened(true);
				chestboxes[i].setPos(i);
				chestboxes[i].setOpenedTime(0);
				chestboxes[i].setType(chest.ordinal());
				getchesttexture = util.getChestTexture(chest.ordinal(),texture);
				chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()],soundasset);
				int timeTo = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
				chestboxes[i].setTimetoopen(timeTo);
				chestType = chest.name();
				io.updateChestcontent(tc, api,chestboxes[i]);
				PrepareScreen.addonChest = i;
				int cchest = db.getCurrentBattleChest();
				db.setCurrentBattleChest(cchest + 1);
				return chestType.toString();
			}
		}
		return "";
	}

	/**
	 * Field-by-field copy, so that later changes to the live chest leave the snapshot as it was.
	 */
	Chest createTempChest(Chest tc){
		return new Chest(tc.opened, tc.type, tc.arena, tc.timetoopen, tc.pos, tc.openedTime);
	}
	/**
	 * This method check opponent action and use power up here
	 */
	private void OpponentAction() {
		// Parses the latest opponent packet. It needs at least three '##' fields: the second is
		// the start flag and the third is the '=??='-separated body. The body holds six fields per
		// card, four power-card fields, then one final 'hp,max,watch,name' field, so four cards
		// give 24 + 4 + 1 = 29 fields. A body of five fields or fewer is ignored.
		if (opponentdata != null) {
			String[] playerdata = opponentdata.split("##");
			if (playerdata.length < 3) {
				return;
			}
			String check = playerdata[1];
			if (check != null) {
				if (Integer.parseInt(check) == 1) {
					oppoletsStart = 1;
				}
			}
			String[] datapacket = playerdata[2].split("=\\?\\?=");
			int datasize = datapacket.length;
			// The game starts on the first full packet once the player's picker has closed and the
			// opponent is ready: the clouds part, and the opponent's power cards are read this one
			// time.
			if (datasize > 4) {
				if (!startGame && selectedPowerSuccessfully
						&& oppoletsStart == 1) {
					cloudanimation();
					startGame = true;
					intializePowerUp(datapacket);
				}

				// Final field: main tower hit points, their maximum, the sender's watch time, and
				// the name taken as the last comma-separated piece.
				String[] pMachineLife = datapacket[datapacket.length - 1].split(",");
				if (pMachineLife.length < 3) {
					return;
				}
				towerup = Integer.parseInt(pMachineLife[0]);
				towerUpstatic = Integer.parseInt(pMachineLife[1]);
				oppowatchtimer = Float.parseFloat(pMachineLife[2]);
				SetNames(pMachineLife[pMachineLife.length - 1]);
				// Card count from the field count: (29 - 5) / 6 = 4.
				int size = (datasize - 5) / 6;
				AllotInfantry(size, datapacket);
				ActionPowerUp(datapacket);
			}

		}
	}

	/**
	 * This method take action opponent's power up
	 * 
	 * @param data
	 */
	private void ActionPowerUp(String[] data) {
		// For each known opponent power slot, reads its field from the window starting five fields
		// from the end (card json + x + y + used + time). A card seen for the first time is
		// created here, and a placed card takes its position with y mirrored as CAMERA_HEIGHT - y.
		// A time other than -1 schedules takeOppositePowerAction for that opponent watch time:
		// 42.3 sent against a local watchtimer of 42.0 runs it in 0.3 s, and a past time runs it
		// at once.
		if (oppPowerList == null) {
			return;
		}
		int startIndx=data.length-5;
		for (int i = 0; i < oppPowerList.size(); i++) {
			String[] temp = data[startIndx].split("\\+");
			if (temp.length < 5) {
				startIndx++;
				continue;
			}
			if (oppPowerList.get(i) == null && !(temp[0].equals("null"))) {
				oppPowerList.set(i, intializePowerUp(data[startIndx]));
			}
			if (temp[0] != null && !temp[0].equals("null")
					&& oppPowerList.get(i) != null) {
				float x = Float.parseFloat(temp[1]);
				float y = CAMERA_HEIGHT - Float.parseFloat(temp[2]);
				int anim = Integer.parseInt(temp[3]);
				boolean isUsed;
				if (anim == 1) {
					isUsed = true;
				} else {
					isUsed = false;
				}
				oppPowerList.get(i).positionVector = new Vector2(x, y);
				oppPowerList.get(i).isUsed = isUsed;
				float time = Float.parseFloat(temp[4]);
				if (time != -1) {
					float fk = time - watchtimer;
					if (fk < 0) {
						fk = 0;
					}
					final int pos = i;
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							try {
								takeOppositePowerAction(pos);
								cancel();
							} catch (Exception e) {
								Log.log("Exception e"
										+ e.getLocalizedMessage());
							}
						}
					}, fk);
				}
			}
			startIndx++;
		}
	}

	/**
	 * Applies an opponent power at its reported centre with a radius of the card radius*50 px.
	 * Types are 0 rage, 1 freeze, 2 fireball, 3 air strike, 4 heal, 5 lightning and 6 poison. The
	 * air strike always hits '0#2#3#4#5', which is the player's main tower and machine areas 2..5.
	 */
	private void takeOppositePowerAction(int pos) {
		int type = oppPowerList.get(pos).pc.typeofcard;
		Vector2 enemyPos = oppPowerList.get(pos).positionVector;
		long duration = oppPowerList.get(pos).pc.chargeTime;
		int healthRate = oppPowerList.get(pos).pc.damage;
		Circle buildRadius = new Circle(enemyPos,
				oppPowerList.get(pos).pc.radius * 50);
		if (type == 0) {
			respawning(false, duration, healthRate, util.checkAttackLoc(
					buildRadius, false, allArea), pos);
		} else if (type == 1) {
			freezemachine(false, duration, util.checkAttackLoc(buildRadius,
					true, allArea), pos);
		} else if (type == 2) {
			attackFireball(false, util.checkAttackLoc(buildRadius, true,
					allArea), pos);
		} else if (type == 3) {
			attackAirStrike(false, "0#2#3#4#5", pos);
		} else if (type == 4) {
			checkHealing(false, duration, util.checkAttackLoc(buildRadius,
					false, allArea), pos);
		} else if (type == 5) {
			attackLightning(false, util.checkAttackLoc(buildRadius, true,
					allArea), pos);
		} else if (type == 6) {
			checkPosioning(false, duration, util.checkAttackLoc(buildRadius,
					true, allArea), pos);
		}

	}

	/**
	 * Stores the opponent's name. The player's own name is taken from saved game info when it is
	 * still empty or 'player' and the api reports a signed-in user. playerName starts empty, so
	 * this check repeats with every packet until then.
	 */
	private void SetNames(String name2) {
		this.name = name2;
		if (playerName.isEmpty() || playerName.equals("player"))
			try {
				if (api.isLogin()) {
					playerName = gameinf.name;
				}
			} catch (Exception e) {
				Log.log("Exception e:" + e.getLocalizedMessage());
			}
	}

	/**
	 * Android only. The first packet creates the opponent's cards; later packets update their
	 * aims, schedule their shots and, after lag, resync their hit points.
	 */
	private void AllotInfantry(final int num, final String[] dataset) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			if (opponentInfantry.size()==0) {
				if (dataset != null) {
					// Creation runs on the render thread, and the size check inside it drops a
					// second queued copy. Each card is read as six fields: json, selected flag,
					// attack 'x,y', start 'x,y', tower hp and fire time. A malformed card stops
					// the loop, and at most six cards are read.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (opponentInfantry.size() != 0) return; // a packet before this one got here first
							Json json = new Json();
							int count = Math.min(num, Math.min(
									Machine_Opp_Anim.length,
									progress_machine_opp.length));
							for (int i = 0; i < count * 6; i = i + 6) {
								InfantryInfo ifo = json.fromJson(
										InfantryInfo.class, dataset[i]);
								String arr[] = dataset[i + 2].split(",");
								String arr2[] = dataset[i + 3].split(",");
								if (ifo == null || arr.length < 2
										|| arr2.length < 2
										|| ifo.getTypeofinfant() < 0
										|| ifo.getTypeofinfant() >= val.length) {
									break;
								}
								Vector2 position = new Vector2(
										Float.parseFloat(arr[0]),
										Float.parseFloat(arr[1]));
								Vector2 attackposition = new Vector2(
										Float.parseFloat(arr2[0]),
										Float.parseFloat(arr2[1]));
								Card cdt = new Card(ifo,
										Boolean.parseBoolean(dataset[i + 1]),
										position, Vector2.Zero);
								cdt.setStarting_pos(attackposition);
								opponentInfantry.add(cdt);
								// Card k's strength sets the matching opponent hit points and
								// maximum: 0 CLeft, 1 CRight, 2 Left, 3 Right.
								progress_machine_opp[i / 6] = -0.00001f;
								if (i / 6 == 0) {
									towerUpCLeftstatic = towerUpCLeft = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 1) {
									towerUpCRightstatic = towerUpCRight = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 2) {
									towerUpLeftstatic = towerUpLeft = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 3) {
									towerUpRightstatic = towerUpRight = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								Machine_Opp_Anim[i / 6] = util
										.intializeOppAnimation(
												val[opponentInfantry
														.get(i / 6).getInf()
														.getTypeofinfant()],texture);
							}
							intializeOppMachine();
							intializeOppBlastAnimation();
						}
					});

				}
			} else {
				// Later packets: a reported attack y above 0 marks a live aim. Both points are
				// mirrored vertically, and a non-zero fire time schedules actionOpponent at that
				// watch time minus the local one, clamped to now.
				int count = Math.min(num, opponentInfantry.size());
				for (int i = 0; i < count * 6; i = i + 6) {
					String arr[] = dataset[i + 2].split(",");
					String arr2[] = dataset[i + 3].split(",");
					if (arr.length < 2 || arr2.length < 2) {
						continue;
					}
					if (Float.parseFloat(arr[1]) > 0) {
						final Vector2 position = new Vector2(
								Float.parseFloat(arr[0]),
								CAMERA_HEIGHT - Float.parseFloat(arr[1]));
						final Vector2 attackposition = new Vector2(
								Float.parseFloat(arr2[0]), CAMERA_HEIGHT
										- Float.parseFloat(arr2[1]));
						opponentInfantry.get(i / 6).setAttacking_pos(position);
						opponentInfantry.get(i / 6).setSelected(
								Boolean.parseBoolean(dataset[i + 1]));
						opponentInfantry.get(i / 6).setStarting_pos(
								attackposition);
						final float delay = opponentInfantry.get(i / 6)
								.getInf().getSpeed();
						float watch = Float.parseFloat(dataset[i + 5]);
						if (watch != 0) {
							float fk = watch - watchtimer;
							if (fk < 0) {
								fk = 0;
							}
							final int pos = i / 6;
							Timer.schedule(new Timer.Task() {
								@Override
								public void run() {
									try {
										actionOpponent(pos, position, delay);
										cancel();
									} catch (Exception e) {
										Log.log("Exception e"
												+ e.getLocalizedMessage());
									}
								}
							}, fk);
						}
					}
					// Reported tower hit points replace the local values only after the lag check
					// has set checkTowerConnectivity. The flag is cleared after one packet, so at
					// all other times local damage decides.
					try {
						int k = i / 6;
						int fx = i + 4;
						if (k == 0 && checkTowerConnectivity) {
							towerUpCLeft = Integer.parseInt(dataset[i + 4]);
						}
						if (k == 1 && checkTowerConnectivity) {
							towerUpCRight = Integer
									.parseInt(dataset[i + 4]);
						}
						if (k == 2 && checkTowerConnectivity) {
							towerUpLeft = Integer.parseInt(dataset[i + 4]);
						}
						if (k == 3 && checkTowerConnectivity) {
							towerUpRight = Integer.parseInt(dataset[i + 4]);
						}
						Log.log(k + "dataset[" + fx + "]" + dataset[i + 4]);
					} catch (Exception e) {
						Log.log("exception into allotinfantry :"
								+ e.getLocalizedMessage());
					}
				}
				if (checkTowerConnectivity) {
					checkTowerConnectivity = false;
				}
			}
		}

	}

	/**
	 * Fires an opponent machine. It loads its shots (shots per set times bullets fired at once),
	 * launches them, and after its lifetime in seconds (at least 1) starts its cooldown and marks
	 * it idle.
	 */
	private void actionOpponent(final int pos, final Vector2 position,
			final float delay) {
		InfantryInfo inf = opponentInfantry.get(pos).getInf();
		opponentInfantry.get(pos).setLoadFire(
				(int) inf.getShot_set() * inf.getNumber_of_fire_once());
		OppreadyToFire(position, delay, pos);
		isOppMachineActive[pos] = true;
		int life = inf.getLifetime();
		if (life == 0) {
			life = 1;
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				startRestartTimeOfOppWeapon(pos);
				isOppMachineActive[pos] = false;
				cancel();
			}
		}, life);
	}

	/**
	 * This method assign power up
	 * 
	 * @param data
	 */
	private void intializePowerUp(String[] data) {
		// Builds the opponent's four power cards from the window starting five fields from the end
		// and appends them to oppPowerList. It then prepares impact animations for fireball, air
		// strike and lightning, and particle effects for rage, freeze, heal and poison, widening
		// the first two emitters' X scale to 100. A 'null' card entry is stored as null; the
		// second loop reads its type, so the catch ends setup at that slot.
		int dataSize = data.length;
		try {
			Json json = new Json();
			int startIndx=dataSize-5;
			for (int i = 0; i < 4; i++) {
				MagicCard mc = null;
				String[] temp = data[startIndx].split("\\+");
				if ((temp[0] != null) && !temp[0].equals("null")) {
					PowerCard pc = json.fromJson(PowerCard.class, temp[0]);
					float x = Float.parseFloat(temp[1]);
					float y = Float.parseFloat(temp[2]);
					int anim = Integer.parseInt(temp[3]);
					boolean isUsed = false;
					if (anim == 1) {
						isUsed = true;
					}
					mc = new MagicCard(pc,
							isUsed, new Vector2(x, y), -1);
				}
				startIndx++;
				// Inserted at index i, so this one call fills slots 0..3 in order.
				oppPowerList.add(i, mc);
				if (oppPowerList.get(i) != null) {
					Log.log(" position vector :"
							+ oppPowerList.get(i).positionVector);
				}
			}
			particleOppEffect = new ParticleEffect[4];
			for (int i = 0; i < oppPowerList.size(); i++) {
				int type = oppPowerList.get(i).pc.typeofcard;
				if (type == 2) {
					powerOppanim[i] = new PowerDamageAnim();
				} else if (type == 3) {
					powerOppanim[i] = new PowerDamageAnim();
				} else if (type == 5) {
					powerOppanim[i] = new PowerDamageAnim();
				}
				if (type == 0 || type == 1 || type == 4 || type == 6) {
					if (type == 0) {
						particleOppEffect[i] = texture.rageParticleOpp;
					} else if (type == 1) {
						particleOppEffect[i] = texture.freezeParticleOpp;
					} else if (type == 4) {
						particleOppEffect[i] = texture.healingParticleOpp;
					} else if (type == 6) {
						particleOppEffect[i] = texture.poisonParticleOpp;
					}
					particleOppEffect[i].reset();
					Array<ParticleEmitter> emit = particleOppEffect[i]
							.getEmitters();
					for (int j = 0; j < 2; j++) {
						emit.get(j).getXScale().setHigh(100, 100);
					}
				}
			}
		} catch (Exception e) {
			Log.log("#Exception in intializePowerUp :"
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Parses one power field 'json+x+y+used[+time]'. Returns null for 'null' or for fewer than
	 * four parts, and leaves the position unmirrored.
	 */
	private MagicCard intializePowerUp(String dataItem) {
		MagicCard mc = null;
		String[] temp = dataItem.split("\\+");
		Json json = new Json();
		if (temp.length >= 4 && (temp[0] != null) && !temp[0].equals("null")) {
			PowerCard pc = json.fromJson(PowerCard.class, temp[0]);
			float x = Float.parseFloat(temp[1]);
			float y = Float.parseFloat(temp[2]);
			int anim = Integer.parseInt(temp[3]);
			boolean isUsed = false;
			if (anim == 1) {
				isUsed = true;
			}
			mc = new MagicCard(pc, isUsed,
					new Vector2(x, y), -1);
		}
		return mc;
	}

    /**
     * Builds the opponent's machine areas 8..13 from its animations, centred on the slot bases,
     * then the six red cooldown dials and the parked bullet bodies for each card. An exception
     * while sizing the areas is logged, and the rest still runs.
     */
    private void intializeOppMachine() {
        try {

            allArea[8] = new Rectangle(greenoppslot1.x
                    - (this.Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2,
                    greenoppslot1.y
                            - (this.Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2,
                    this.Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[9] = new Rectangle(greenoppslot2.x
                    - (this.Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2,
                    greenoppslot2.y
                            - (this.Machine_Opp_Anim[1].getTextureRegion().getRegionHeight()
                                    - greenoppslot2.height) / 2,
                    this.Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[10] = new Rectangle(greenoppslot3.x
                    - (this.Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2,
                    greenoppslot3.y
                            - (this.Machine_Opp_Anim[2].getTextureRegion().getRegionHeight()
                                    - greenoppslot3.height) / 2,
                    this.Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[11] = new Rectangle(greenoppslot4.x
                    - (this.Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2,
                    greenoppslot4.y
                            - (this.Machine_Opp_Anim[3].getTextureRegion().getRegionHeight()
                                    - greenoppslot4.height) / 2,
                    this.Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(),
                    this.Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());
            if (this.Machine_Opp_Anim[4] != null)
                allArea[12] = new Rectangle(greenoppslot5.x
                        - (this.Machine_Opp_Anim[4].getTextureRegion().getRegionWidth() - greenoppslot5.width) / 2,
                        greenoppslot5.y
                                - (this.Machine_Opp_Anim[4].getTextureRegion().getRegionHeight()
                                        - greenoppslot5.height) / 2,
                        this.Machine_Opp_Anim[4].getTextureRegion().getRegionWidth(),
                        this.Machine_Opp_Anim[4].getTextureRegion().getRegionHeight());
            if (this.Machine_Opp_Anim[5] != null)
                allArea[13] = new Rectangle(greenoppslot6.x
                        - (this.Machine_Opp_Anim[5].getTextureRegion().getRegionWidth() - greenoppslot6.width) / 2,
                        greenoppslot6.y
                                - (this.Machine_Opp_Anim[5].getTextureRegion().getRegionHeight()
                                        - greenoppslot6.height) / 2,
                        this.Machine_Opp_Anim[5].getTextureRegion().getRegionWidth(),
                        this.Machine_Opp_Anim[5].getTextureRegion().getRegionHeight());

        } catch (Exception ex) {
            Log.log("Exception in intialize opp machine: " + ex.getLocalizedMessage());
        }

        // Each of the six opponent slots gets its own radial sprite, all backed by one loaded
        // texture.
        oppRestartTexture = new Texture(Gdx.files.internal("images/red.png"));
        for (int i = 0; i < restartTimeSpriteOpp.length; i++) {
            restartTimeSpriteOpp[i] = new RadialSprite(
                    new TextureRegion(oppRestartTexture));
        }

        // Same body layout as the player's: all primary-nozzle bullets first, then the second
        // nozzle's, each parked with zero velocity.
        for (int i = 0; i < opponentInfantry.size(); i++) {
            if (opponentInfantry.get(i) != null) {
                machineFireopp[i] = util.getOppMachineFire(val[opponentInfantry.get(i).getInf().getTypeofinfant()],
                        allArea[i + 8]);
                Animation<TextureRegion> animation = machineFireopp[i].getBulletAnimation();
                TextureRegion[] textureRegion;
                if (animation != null) {
                    textureRegion = animation.getKeyFrames();
                } else {
                    textureRegion = machineFireopp[i].getBulletImage();
                }
                float shot = opponentInfantry.get(i).getInf().getShot_set();
                for (int j = 0; j < shot; j++) {
                    Body body = createOppBomb(machineFireopp[i].getCenterposition(), i, textureRegion[0].getRegionWidth(),
                            textureRegion[0].getRegionHeight());
                    body.setLinearVelocity(Vector2.Zero);
                    opponentInfantry.get(i).setBody(body);
                }
                if (machineFireopp[i].getCenterposition_1() != null) {
                    opponentInfantry.get(i).setIsDual(2);
                    for (int j = 0; j < shot; j++) {
                        Body body = createOppBomb(machineFireopp[i].getCenterposition_1(), i,
                                textureRegion[0].getRegionWidth(), textureRegion[0].getRegionHeight());
                        body.setLinearVelocity(Vector2.Zero);
                        opponentInfantry.get(i).setBody(body);
                    }
                }
            }
        }
    }

    // Builds the "=??="-separated state string of the player's cards, magic cards and towers.
    private String getPlayerData(boolean restartwatch, boolean restartwatchcard, int restartindex, int restartindexcard) {
        // Per card: json, selected, attack 'x,y', start 'x,y', own side tower hp and fire time.
        // The card just fired sends watchtimer + 0.3, which matches the local 0.3 s delay so the
        // opponent fires it at the same moment; every other card sends 0. Card i carries the hit
        // points of slot i's tower: 0 CLeft, 1 CRight, 2 Left, 3 Right.
        Json json = new Json();
        playerdata = null;
        for (int index = 0; index < openedInfantry.size(); index++) {
            Card card = openedInfantry.get(index);
            String cardString = json.toJson(card.getInf(), InfantryInfo.class);

            long tower = 0;

            if (index == 0) {
                tower = towerDownCLeft;
            } else if (index == 1) {
                tower = towerDownCRight;
            } else if (index == 2) {
                tower = towerDownLeft;
            } else if (index == 3) {
                tower = towerDownRight;
            }

            if (playerdata == null) {
                playerdata = cardString;
            } else {
                playerdata = playerdata + "=??=" + cardString;
            }
            if (restartwatch && index == restartindex) {

                playerdata = playerdata + "=??=" + card.isSelected() + "=??="
                        + card.getAttacking_pos().x + "," + card.getAttacking_pos().y + "=??="
                        + card.getStarting_pos().x + "," + card.getStarting_pos().y + "=??=" + tower + "=??="
                        + (watchtimer + 0.3f);

            } else
                playerdata = playerdata + "=??=" + card.isSelected() + "=??="
                        + card.getAttacking_pos().x + "," + card.getAttacking_pos().y + "=??="
                        + card.getStarting_pos().x + "," + card.getStarting_pos().y + "=??=" + tower + "=??=" + 0;
        }
        // The start flag and '##' are prefixed only when there is at least one card. With no
        // cards, playerdata is still null, and the concatenations below begin with the text
        // 'null'.
        if (playerdata != null)
            playerdata = letsstart + "##" + playerdata;
        // Always four power fields: 'null+-1+-1+0+-1' for an empty slot. A just-used card sends
        // watchtimer + 0.3 as its time and the others send -1.
        if (magicCardArray != null) {
            Json json2 = new Json();
            for (int i = 0; i < 4; i++) {
                if (i < magicCardArray.length) {
                    if (magicCardArray[i] != null) {
                        String mqgicCard = json2.toJson(magicCardArray[i].pc);
                        int use = magicCardArray[i].isUsed == true ? 1 : 0;
                        if (restartwatchcard && restartindexcard == i) {
                            playerdata = playerdata + "=??=" + mqgicCard + "+" + magicCardArray[i].positionVector.x + "+"
                                    + magicCardArray[i].positionVector.y + "+" + use + "+" + (watchtimer + 0.3f);
                        } else {
                            playerdata = playerdata + "=??=" + mqgicCard + "+" + magicCardArray[i].positionVector.x + "+"
                                    + magicCardArray[i].positionVector.y + "+" + use + "+" + (-1);
                        }
                    } else {
                        playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
                    }
                } else {
                    playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
                }
            }
        } else {
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
            playerdata = playerdata + "=??=" + "null+-1+-1+0+-1";
        }

        // Closing field, for example '1200,1200,12.5,Name', which OpponentAction reads back as hp,
        // max, watch and name.
        playerdata = playerdata + "=??=" + towerDown
                + "," + towerDownstatic + "," + watchtimer+","+playerName;
        return playerdata;

    }

    /**
     * Draws the player's moving bullets on the screen batch at their body position times 100,
     * rotated Angle - 90 to face the aim, and advances each card's bullet animation. A card needs
     * its particle effect, which readyToFire sets, so bullets of a card that has not fired yet are
     * skipped.
     */
    private void drawFireLight() {
        for (int i = 0; i < openedInfantry.size(); i++) {
            ArrayList<Body> bulletArray = openedInfantry.get(i).getBody();
            if (bulletArray.size() > 0) {
                for (int j = 0; j < bulletArray.size(); j++) {
                    batch.begin();
                    TextureRegion textureRegion = openedInfantry.get(i).getFireBullet();
                    Animation<TextureRegion> animation = openedInfantry.get(i).getFireAnimation();
                    ParticleEffect particleEffect = openedInfantry.get(i).getParticleEffect();
                    if (particleEffect != null) {
                        particleEffect.setPosition(bulletArray.get(j).getPosition().x * 100,
                                bulletArray.get(j).getPosition().y * 100);

                        if (bulletArray.get(j).getLinearVelocity().x != 0
                                && bulletArray.get(j).getLinearVelocity().y != 0) {
                            if (animation != null) {
                                TextureRegion[] tempRegion = animation.getKeyFrames();
                                batch.draw(animation.getKeyFrame(firestatetime[i], true),
                                        bulletArray.get(j).getPosition().x * 100 - tempRegion[0].getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth() / 2, tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth(), tempRegion[0].getRegionHeight(), 1f, 1f,
                                        Angle[i] - 90);
                            } else if (textureRegion != null) {
                                batch.draw(textureRegion,
                                        bulletArray.get(j).getPosition().x * 100 - textureRegion.getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1f, 1f,
                                        Angle[i] - 90);
                            }
                            firestatetime[i] += Gdx.graphics.getDeltaTime();
                            if (particleEffect != null) {
                                particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
                            }

                        }
                    }
                    batch.end();
                }
            }
        }
    }

    /**
     * Opponent version: animated bullets are rotated 270 - Angle_Opp, still images by Angle_Opp,
     * and only the animated case advances the animation time.
     */
    private void drawOppFireLight() {
        for (int i = 0; i < opponentInfantry.size(); i++) {
            ArrayList<Body> bulletArray = opponentInfantry.get(i).getBody();
            if (bulletArray.size() > 0) {
                for (int j = 0; j < bulletArray.size(); j++) {
                    if (opponentInfantry.get(i).getParticleEffect() != null) {
                        batch.begin();

                        TextureRegion textureRegion = opponentInfantry.get(i).getFireBullet();
                        Animation<TextureRegion> animation = opponentInfantry.get(i).getFireAnimation();
                        opponentInfantry.get(i).getShadow();

                        if (bulletArray.get(j).getLinearVelocity().x != 0
                                && bulletArray.get(j).getLinearVelocity().y != 0) {
                            if (animation != null) {
                                TextureRegion[] tempRegion = animation.getKeyFrames();
                                batch.draw(animation.getKeyFrame(fireoppstatetime[i], true),
                                        bulletArray.get(j).getPosition().x * 100 - tempRegion[0].getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth() / 2, tempRegion[0].getRegionHeight() / 2,
                                        tempRegion[0].getRegionWidth(), tempRegion[0].getRegionHeight(), 1f, 1f,
                                        270 - Angle_Opp[i]);
                                fireoppstatetime[i] += Gdx.graphics.getDeltaTime();

                            } else if (textureRegion != null) {
                                batch.draw(textureRegion,
                                        bulletArray.get(j).getPosition().x * 100 - textureRegion.getRegionWidth() / 2,
                                        bulletArray.get(j).getPosition().y * 100 - textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2,
                                        textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1f, 1f,
                                        Angle_Opp[i]);
                            }
                        }
                        batch.end();
                    }

                }
            }
        }
    }

    /**
     * Updates the cooldown dials of opened slots as 1 - remaining / total. With a 10 s restart and
     * 4000 ms left the dial reads 0.6; under a 0.5 rage the total is 5000 ms and the dial reads
     * 0.2. When the time has passed, the aim and start points are cleared to Vector2.Zero and the
     * slot can be selected again.
     */
    private void checkRestartTimeForInfant() {
        for (int i = 0; i < restartPos.length; i++) {
            if (i < openSlots) {
                if (restartPos[i]) {
                    long currentTime = System.currentTimeMillis();
                    if (restartAgain[i] > currentTime) {
                        long ll = restartAgain[i] - currentTime;
                        float total = openedInfantry.get(i).getInf().getRestart() * 1000f;
                        if (checkBoost(i)) {
                            total = total - appliedBoost * total;
                        }

                        float finalP = ll / total;
                        progress_machine[i] = 1 - finalP;
                    } else {
                        openedInfantry.get(i).setStarting_pos(Vector2.Zero);
                        openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
                        restartPos[i] = false;
                    }
                }
            }

        }
    }

    /**
     * True when rage covers slot i. The list holds area indices, so area - 2 gives the slot.
     */
    private boolean checkBoost(int i) {
        if (boostPosPlayer != null) {
            try {
                for (int k = 0; k < boostPosPlayer.length; k++) {
                    if (boostPosPlayer[k] - 2 == i) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Opponent cooldown dials, using the same formula without any rage term.
     */
    private void checkRestartTimeForOppInfant() {
        for (int i = 0; i < restartOppPos.length; i++) {
            if (restartOppPos[i]) {
                long currentTime = System.currentTimeMillis();
                if (restartOppAgain[i] > currentTime) {
                    long ll = restartOppAgain[i] - currentTime;
                    float per = ll / (opponentInfantry.get(i).getInf().getRestart() * 1000f);
                    float finalP = per;
                    progress_machine_opp[i] = 1 - finalP;
                } else {
                    opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
                    restartOppPos[i] = false;
                }
            }
        }
    }// font for showing the text

	/**
	 * HUD text for the frame: tower levels (fixed at '1') and hit points, player names, machine
	 * levels and hit points for both sides, the total HP panels, and the clock with its late-game
	 * warnings. Numbers are shifted left by their digit count times the space advance so they sit
	 * roughly centred.
	 */
	private void DrawFont(float delta) {
		Rectangle temp;
		batch.begin();

		// tower level
		labelfont.draw(batch, "1",
				rectOppTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2
						+ 2 * aspectRatio,
				rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));
		// tower hp
		if (towerup != 0)
			labelfont.draw(batch, "" + towerup,
					rectOppTower.x + texture.machine_progress.getWidth() / 2
							+ String.valueOf(towerup).length() * labelfont.getSpaceXadvance(),
					rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));

		// player tower level
		temp = allArea[10];
		labelfont.draw(batch, "1",
				rectMainTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2
						+ 2 * aspectRatio,
				rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));
		// tower hp
		if (towerDown != 0)
			labelfont.draw(batch, "" + towerDown,
					rectMainTower.x + texture.machine_progress.getWidth() / 2
							+ String.valueOf(towerDown).length() * labelfont.getSpaceXadvance(),
					rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));

		// draw text
		if (!isGameOver) {
			font.draw(batch, name, 2 * font.getSpaceXadvance(), CAMERA_HEIGHT - 10 * aspectRatio);
			font.draw(batch, playerName, 2 * font.getSpaceXadvance(), 45 * aspectRatio);
		}

		// show level
		if (towerDownLeft != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(2).getInf().getxpLevel() + 1),
					allArea[4].x + allArea[4].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownRight != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(3).getInf().getxpLevel() + 1),
					allArea[5].x + allArea[5].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownCLeft != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(0).getInf().getxpLevel() + 1),
					allArea[2].x + allArea[2].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);
		if (towerDownCRight != 0)
			labelfont.draw(batch, "" + (openedInfantry.get(1).getInf().getxpLevel() + 1),
					allArea[3].x + allArea[3].width / 2 - texture.machine_progress.getWidth() / 2
							- texture.squarelabelbox.getWidth() / 2,
					allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2
							+ 1 * aspectRatio);

		// total hp panels
		batch.draw(texture.blue_hp, 0, CAMERA_HEIGHT / 2 - 70 * aspectRatio);
		batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), CAMERA_HEIGHT / 2 + 30 * aspectRatio);

		// Totals add the main tower and the four side towers of each side.
		String temp1 = "Total HP\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
		String temp2 = "Total HP\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight+towerUpLeft);
		GlyphLayout title = new GlyphLayout(labelfont, temp1);
		GlyphLayout title1 = new GlyphLayout(labelfont, temp2);
		labelfont.draw(batch, title, (texture.blue_hp.getWidth() - title.width) / 2,
				CAMERA_HEIGHT / 2 - 70 * aspectRatio + (texture.blue_hp.getHeight() + title.height) / 2);
		labelfont.draw(batch, title1, CAMERA_WIDTH - title1.width - (texture.red_hp.getWidth() - title1.width) / 2,
				CAMERA_HEIGHT / 2 + 30 * aspectRatio + (texture.blue_hp.getHeight() + title1.height) / 2);

		// player tower hp and enemy levels
		if (opponentInfantry.size() > 0) {
			if (towerDownCLeft != 0)
				labelfont.draw(batch, "" + towerDownCLeft,
						allArea[2].x + allArea[2].width / 2
								- String.valueOf(towerDownCLeft).length() * labelfont.getSpaceXadvance(),
						allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownCRight != 0)
				labelfont.draw(batch, "" + towerDownCRight,
						allArea[3].x + allArea[3].width / 2
								- String.valueOf(towerDownCRight).length() * labelfont.getSpaceXadvance(),
						allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownLeft != 0)
				labelfont.draw(batch, "" + towerDownLeft,
						allArea[4].x + allArea[4].width / 2
								- String.valueOf(towerDownLeft).length() * labelfont.getSpaceXadvance(),
						allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerDownRight != 0)
				labelfont.draw(batch, "" + towerDownRight,
						allArea[5].x + allArea[5].width / 2
								- String.valueOf(towerDownRight).length() * labelfont.getSpaceXadvance(),
						allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2
								+ aspectRatio * 2);

			if (towerUpLeft != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(2).getInf().getxpLevel() + 1),
						allArea[10].x + allArea[10].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpRight != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(3).getInf().getxpLevel() + 1),
						allArea[11].x + allArea[11].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpCLeft != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(0).getInf().getxpLevel() + 1),
						allArea[8].x + allArea[8].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);
			if (towerUpCRight != 0)
				labelfont.draw(batch, "" + (opponentInfantry.get(1).getInf().getxpLevel() + 1),
						allArea[9].x + allArea[9].width / 2 - texture.machine_progress.getWidth() / 2
								- texture.squarelabelbox.getWidth() / 2,
						allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2
								+ labelfont.getXHeight() / 2 + 1 * aspectRatio);

		}
		// The enemy hit-point labels read allArea[8..11], which stay null until the opponent's
		// machines are laid out. The exception is dropped, so the rest of the HUD still draws.
		try {
			// Enemy index hp back
			if (towerUpCLeft != 0)
				labelfont.draw(batch, "" + towerUpCLeft,
						allArea[8].x + allArea[8].width / 2
								- String.valueOf(towerUpCLeft).length() * labelfont.getSpaceXadvance(),
						allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpCRight != 0)
				labelfont.draw(batch, "" + towerUpCRight,
						allArea[9].x + allArea[9].width / 2
								- String.valueOf(towerUpCRight).length() * labelfont.getSpaceXadvance(),
						allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpLeft != 0)
				labelfont.draw(batch, "" + towerUpLeft,
						allArea[10].x + allArea[10].width / 2
								- String.valueOf(towerUpLeft).length() * labelfont.getSpaceXadvance(),
						allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);

			// Enemy index hp back
			if (towerUpRight != 0)
				labelfont.draw(batch, "" + towerUpRight,
						allArea[11].x + allArea[11].width / 2
								- String.valueOf(towerUpRight).length() * labelfont.getSpaceXadvance(),
						allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight() / 2
								+ texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
		} catch (Exception e) {
			// ignored
		}

		temptime = getmin(timeinSec, gametime);

		if (startCountdown && !isGameOver) {
			batch.draw(texture.time_bg, CAMERA_WIDTH - texture.time_bg.getWidth(),
					CAMERA_HEIGHT - texture.time_bg.getHeight());
		}

		// One-time cues by elapsed second: the 30-seconds-left sound after 60 s, the countdown
		// music after 79 s and red clock text after 80 s. In the 90 s round these fall in the last
		// 30 and 10 seconds.
		if (timeinSec > 60 && !roundend) {
			util.playSFX(soundasset.second_30_left, db);
			roundend = true;
		}
		if (timeinSec > 80) {
			font.setColor(Color.RED);
		}
		if (timeinSec > 79 && !countdown) {
			countdown = true;
			if (soundasset.countdown2 != null) {
				util.playMusicSingle(soundasset.countdown2, db);
			}
		}
		// The red edge glow pulses between 1 and 0.5 by 0.02*70*delta per frame, about 1.4 per
		// second. Both edges use one texture, with the right one flipped.
		if (countdown && !isGameOver) {
			Color c = batch.getColor();
			batch.setColor(c.r, c.g, c.b, opacityred);

			if (!limitopacityred) {
				opacityred -= 0.02f * (70.0f * delta);
				if (opacityred < 0.5f) {
					limitopacityred = true;
					opacityred = 0.5f;
				}
			} else {
				opacityred += 0.02f * (70.0f * delta);
				if (opacityred > 1f) {
					limitopacityred = false;
					opacityred = 1f;
				}
			}

			batch.draw(texture.redeffect, 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0,
					texture.redeffect.getWidth(), texture.redeffect.getHeight(), false, false);
			batch.draw(texture.redeffect, CAMERA_WIDTH - texture.redeffect.getWidth(), 0, texture.redeffect.getWidth(),
					texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(),
					true, false);

			batch.setColor(c.r, c.g, c.b, 1);
		}

		if (startCountdown && !isGameOver) {
			font.draw(batch, temptime,
					CAMERA_WIDTH - texture.time_bg.getWidth() / 2 - temptime.length() * font.getSpaceXadvance(),
					CAMERA_HEIGHT - (texture.time_bg.getHeight() - font.getCapHeight()) / 2);
		}

		// The font is shared, so its colour goes back to white after the clock is drawn.
		if (timeinSec > 80) {
			font.setColor(Color.WHITE);
		}

		batch.end();
	}

	// remaining time of the round as "m:ss" (or "xH yMin")
	private String getmin(long timeinsec, long gametime) {
		// Remaining time is gametime - elapsed*1000. With 25 s elapsed of 90000 ms, 65 s remain
		// and show as '1:05'. Under a minute shows '0:ss', over 60 minutes shows 'hH mMin', and
		// nothing left shows '0:00'.
		String time = "0:00";
		long temptime = gametime - timeinsec * 1000;
		if (temptime > 0) {
			long tempsec = temptime / 1000;
			if (tempsec >= 60) {
				long min = tempsec / 60;
				if (min > 60) {
					long hr = min / 60;
					time = hr + "H " + min % 60 + "Min";
				} else {
					long sec = tempsec % 60;
					if (sec >= 10)
						time = min + ":" + sec;
					else
						time = min + ":0" + sec;
				}
			} else {
				if (tempsec >= 10)
					time = "0:" + tempsec;
				else
					time = "0:0" + tempsec;
			}
		}

		return time;
	}

	/**
	 * Draws the arena, the darkened shadow buffer, the towers and their HP bars, then each machine
	 * with its dial, bar, level box and icon, and finally the nozzle flashes. Bars are drawn at
	 * x-scale current/max from their left edge, so 600 of 1200 shows half a bar.
	 */
	private void DrawField() {

		try {
			batch.begin();
			batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(),
					texture.bg[1].getHeight());
			if (bgparts != null) {
				util.DrawField(texture, batch, bgparts, CAMERA_WIDTH,
						CAMERA_HEIGHT, gameinf.arena,
						Gdx.graphics.getDeltaTime(), aspectRatio);

			}
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setColor(new Color(0.1f, 0.1f, 0.1f, 0.5f));

			// The occluder buffer from renderLight, tinted to 10% grey at 50% alpha, serves as the
			// shadow layer under the sprites.
			batch.draw(occluders, 0, 0);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batch.setColor(Color.WHITE);
			if (towerDown != 0) {
				batch.draw(texture.player_tower, rectMainTower.x,
						rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());
			} else {
				batch.draw(texture.destroyed_machine, rectMainTower.x,
						rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());

			}

			if (towerup != 0) {
				batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y,
						texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());
			} else {
				batch.draw(texture.destroyed_machine, rectOppTower.x,
						rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());

			}

			// The main-tower bar divides by towerDownstatic, which findInfantry sets from xp.
			batch.draw(
					texture.machine_progress_bg,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectMainTower.y
							+ (1.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2));
			batch.draw(
					texture.machine_progress,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectMainTower.y
							+ (1.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2), 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), towerDown
							/ (float) towerDownstatic, 1, 0, 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(
					texture.tower_icon,
					rectMainTower.x + rectMainTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10 * aspectRatio,
					rectMainTower.y + texture.tower_icon.getHeight());
			batch.draw(
					texture.machine_progress_bg,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectOppTower.y
							+ rectOppTower.height
							+ (0.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2));
			batch.draw(
					texture.machine_progress,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2 + 5
							* aspectRatio,
					rectOppTower.y
							+ rectOppTower.height
							+ (0.5f * texture.tower_icon.getHeight() - texture.machine_progress
									.getHeight() / 2), 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), towerup
							/ (float) towerUpstatic, 1, 0, 0, 0,
					texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(
					texture.tower_icon,
					rectOppTower.x + rectOppTower.width / 2
							- texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10 * aspectRatio,
					rectOppTower.y + rectOppTower.height);
		} catch (Exception e) {

			Log.log("Exception is :" + e.getLocalizedMessage());
		} finally {
			batch.end();

		}

		// The wrong-area flash is drawn after the field and before the machines.
		MultiWarScreen.this.wrongAreaTouch();

		for (int i = 0; i < Machine_Anim.length; i++) {

			if (Machine_Anim[i] != null) {

				// A machine is drawn as destroyed when its side tower or the main tower is at 0.
				if ((i == 2 && (towerDownLeft == 0 || towerDown == 0))
						|| (i == 3 && (towerDownRight == 0 || towerDown == 0))
						|| (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
						|| (i == 1 && (towerDownCRight == 0 || towerDown == 0))) {

					batch.begin();
					batch.draw(texture.destroyed_machine, allArea[i + 2].x,
							allArea[i + 2].y);
					batch.end();
				} else {

					TextureRegion currentFrame = Machine_Anim[i]
							.getTextureRegion();

					float bar = 0.0f;

					if (i == 0) {

						bar = towerDownCLeft
								/ (float) towerDownCLeftstatic;
					} else if (i == 1) {
						bar = towerDownCRight
								/ (float) towerDownCRightstatic;

					} else if (i == 2) {
						bar = towerDownLeft
								/ (float) towerDownLeftstatic;

					} else if (i == 3) {
						bar = towerDownRight
								/ (float) towerDownRightstatic;
					}

					batch.begin();
					// 20x20 cooldown dial swept 360*progress degrees beside the machine's bar.
					restartTimeSprite[i].draw(batch, allArea[i + 2].x
							+ currentFrame.getRegionWidth() / 2
							+ texture.machine_progress.getWidth() / 2 + 6
							* aspectRatio, allArea[i + 2].y
							- texture.watch_icon_blue.getHeight() + 5
							* aspectRatio, 20, 20, 360 * progress_machine[i]);

					batch.draw(
							texture.machine_progress_bg,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.machine_progress_bg
											.getHeight() / 2));
					batch.draw(
							texture.machine_progress,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.machine_progress_bg
											.getHeight() / 2), 0, 0,
							texture.machine_progress.getWidth(),
							texture.machine_progress.getHeight(), bar, 1,
							0, 0, 0, texture.machine_progress.getWidth(),
							texture.machine_progress.getHeight(), false,
							false);

					batch.draw(
							texture.squarelabelbox,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2
											- texture.machine_progress_bg
													.getWidth()
											/ 2
											- texture.squarelabelbox
													.getWidth() + 5
									* aspectRatio),
							allArea[i + 2].y
									- (texture.watch_icon_blue.getHeight()
											/ 2 + texture.squarelabelbox
											.getHeight() / 2));
					batch.draw(
							texture.watch_icon_blue,
							allArea[i + 2].x
									+ (currentFrame.getRegionWidth() / 2 + texture.machine_progress_bg
											.getWidth() / 2), allArea[i + 2].y
									- texture.watch_icon_blue.getHeight());

					batch.end();

					batch.begin();
					// Active: draws the aim animation, advances its time, and keeps its first
					// frame as the idle pose. Idle: draws the idle pose at 30% alpha while cooling
					// down and resets the animation time, then restores the batch alpha.
					if (isMachineActive[i]) {
						
						Animation<TextureRegion> centeranim = getAngle(i, false);

						if (centeranim != null) {
							batch.draw(
									centeranim.getKeyFrame(
											stateMachineTime[i], false),
									allArea[i + 2].x, allArea[i + 2].y);
						}

						stateMachineTime[i] += Gdx.graphics
								.getDeltaTime();

						if ((Machine_Anim[i].getTextureRegion() != centeranim
								.getKeyFrames()[0])) {
							Machine_Anim[i].setTextureRegion(centeranim
									.getKeyFrames()[0]);
						}

					} else {

						// A machine waiting to restart is drawn faded
						Color col = batch.getColor();
						float ia = col.a;

						col.a = 1.0f;
						if (restartPos[i]) {
							col.a = 0.3f;
						}
						col.a = col.a * ia;
						batch.setColor(col);
						batch.draw(Machine_Anim[i].getTextureRegion(),
								allArea[i + 2].x, allArea[i + 2].y);

						stateMachineTime[i] = 0.0f;
						col.a = ia;
						batch.setColor(col);

					}
					batch.end();

				}
			}

		}

		// Opponent machines are drawn once area 11 exists, mirroring the player's layout above
		// their bases.
		if (Machine_Opp_Anim != null && allArea[11] != null) {

			for (int i = 0; i < Machine_Opp_Anim.length; i++) {

				if ((Machine_Opp_Anim[i]) != null) {
					if ((i == 2 && (towerUpLeft == 0 || towerup == 0))
							|| (i == 3 && (towerUpRight == 0 || towerup == 0))
							|| (i == 0 && (towerUpCLeft == 0 || towerup == 0))
							|| (i == 1 && (towerUpCRight == 0 || towerup == 0))) {
						batch.begin();
						batch.draw(texture.destroyed_machine,
								allArea[i + 8].x, allArea[i + 8].y);
						batch.end();
					} else {

						TextureRegion currentFrame = Machine_Opp_Anim[i]
								.getTextureRegion();

						float bar = 0.0f;

						if (i == 0) {

							bar = towerUpCLeft / (float) towerUpCLeftstatic;
						} else if (i == 1) {
							bar = towerUpCRight / (float) towerUpCRightstatic;

						} else if (i == 2) {
							bar = towerUpLeft / (float) towerUpLeftstatic;

						} else if (i == 3) {
							bar = towerUpRight / (float) towerUpRightstatic;
						}

						batch.begin();
						batch.draw(
								texture.machine_progress_bg,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
												.getWidth() / 2), allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.machine_progress_bg
													.getHeight() / 2));
						batch.draw(
								texture.machine_progress,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2 - texture.machine_progress_bg
												.getWidth() / 2), allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.machine_progress_bg
													.getHeight() / 2), 0, 0,
								texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), bar, 1,
								0, 0, 0, texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), false,
								false);

						batch.draw(
								texture.squarelabelbox,
								allArea[i + 8].x
										+ (currentFrame.getRegionWidth() / 2
												- texture.machine_progress_bg
														.getWidth()
												/ 2
												- texture.squarelabelbox
														.getWidth() + 5
										* aspectRatio),
								allArea[i + 8].y
										+ allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight()
												/ 2 - texture.squarelabelbox
												.getHeight() / 2));

						batch.end();

						batch.begin();
						if (isOppMachineActive[i]) {
							Animation<TextureRegion> centeranim = getAngle(i, true);

							try {
								if (centeranim != null) {
									batch.draw(
											centeranim
													.getKeyFrame(
															stateOppMachineTime[i],
															false),
											allArea[i + 8].x, allArea[i + 8].y);
								}
								stateOppMachineTime[i] += Gdx.graphics
										.getDeltaTime();
							} catch (Exception e) {
								Log.log("e:" + e.getLocalizedMessage());
							}
							if ((Machine_Opp_Anim[i].getTextureRegion() != centeranim
									.getKeyFrames()[0])) {
								Machine_Opp_Anim[i]
										.setTextureRegion(centeranim
												.getKeyFrames()[0]);
							}

						} else {

							batch.draw(Machine_Opp_Anim[i].getTextureRegion(),
									allArea[i + 8].x, allArea[i + 8].y);

							stateOppMachineTime[i] = 0.0f;

						}
						batch.end();
					}
				}

			}

		} else {
			// Until the opponent's areas exist, a red outline circle is drawn at (100, 480)
			// instead.
			shaperenderer.begin(ShapeRenderer.ShapeType.Line);
			shaperenderer.setColor(Color.RED);
			shaperenderer.circle(100, 480, 100);
			shaperenderer.end();

		}

		// Nozzle flashes: movebodyPosition sets nozelready for each shot. The flash plays one pass
		// from the nozzle point for the current aim, then clears the flag, and its time goes back
		// to 0 whenever the flag is off.
		for (int i = 0; i < nozelready.length; i++) {

			if (nozelready[i]) {
				Animation<TextureRegion> nozel = machineFire[i].getNozzleAnimation();

				if (nozel != null
						&& (i != 2 || towerDownLeft != 0)
						&& (i != 3 || towerDownRight != 0)
						&& (i != 0 || towerDownCLeft != 0)
						&& (i != 1 || towerDownCRight != 0)) {

					nozel.setPlayMode(Animation.PlayMode.LOOP);

					Vector2 p1 = getAngleNozel(i, false);

					if (p1 != null) {
						TextureRegion t[] = nozel.getKeyFrames();

						if (!nozel
								.isAnimationFinished(stateMachineTimeN[i])) {

							batch.begin();

							batch.draw(nozel.getKeyFrame(stateMachineTimeN[i],
									false), p1.x, p1.y, t[0].getRegionWidth()
									/ 2, (t[0].getRegionHeight() / 2),
									t[0].getRegionWidth(),
									t[0].getRegionHeight(), 1, 1, -90
											+ machineFire[i].getAngle());

							if (machineFire[i].getCenterposition_1() != null) {

								Vector2 p2 = getAngleNozel_1(i, false);

								batch.draw(
										nozel.getKeyFrame(stateMachineTimeN[i],
												false), p2.x, p2.y, t[0]
												.getRegionWidth() / 2,
										(t[0].getRegionHeight() / 2), t[0]
												.getRegionWidth(),
										t[0].getRegionHeight(), 1, 1, -90
												+ machineFire[i].getAngle());

							}

							batch.end();

						} else {
							nozelready[i] = false;
						}

						stateMachineTimeN[i] += Gdx.graphics.getDeltaTime();
					}

				}

			} else {
				stateMachineTimeN[i] = 0;

			}

		}
		// Opponent flashes follow the same rules, rotated by 270 minus the stored angle.
		if (nozelreadyOpp != null) {
			for (int i = 0; i < nozelreadyOpp.length; i++) {

				if (nozelreadyOpp[i]) {
					Animation<TextureRegion> nozel = machineFireopp[i].getNozzleAnimation();

					if (nozel != null
							&& (i != 2 || towerUpLeft != 0)
							&& (i != 3 || towerUpRight != 0)
							&& (i != 0 || towerUpCLeft != 0)
							&& (i != 1 || towerUpCRight != 0)) {

						Vector2 p1 = getAngleNozel(i, true);

						if (p1 != null) {
							TextureRegion t[] = nozel.getKeyFrames();

							if (!nozel
									.isAnimationFinished(stateMachineTimeOppN[i])) {

								batch.begin();

								batch.draw(nozel.getKeyFrame(
										stateMachineTimeOppN[i], false), p1.x,
										p1.y, t[0].getRegionWidth() / 2,
										(t[0].getRegionHeight() / 2), t[0]
												.getRegionWidth(),
										t[0].getRegionHeight(), 1, 1, 270
												- machineFireopp[i].getAngle());

								if (machineFireopp[i].getCenterposition_1() != null) {

									Vector2 p2 = getAngleNozel_1(i, true);

									batch.draw(
											nozel.getKeyFrame(
													stateMachineTimeOppN[i],
													false), p2.x, p2.y,
											t[0].getRegionWidth() / 2,
											(t[0].getRegionHeight() / 2), t[0]
													.getRegionWidth(),
											t[0].getRegionHeight(), 1, 1,
											270 - machineFireopp[i].getAngle());

								}

								batch.end();

							} else {
								nozelreadyOpp[i] = false;
							}

							stateMachineTimeOppN[i] += Gdx.graphics
									.getDeltaTime();
						}

					}

				} else {
					stateMachineTimeOppN[i] = 0;

				}

			}
		}

	}

	/*
	 * Picks the machine animation for its aim angle: (0, 60) right most,
	 * [60, 85) right slight, [85, 95) center, [95, 115) left slight,
	 * [115, 180) left most; any other angle keeps the center animation.
	 */
	private Animation<TextureRegion> getAngle(int i, boolean isOpponent) {

		// Only the player's side records the chosen band in playerangle. An angle outside (0, 180)
		// keeps the centre animation and leaves playerangle unchanged.
		float angle = 0;
		Animation<TextureRegion> centeranim = null;

		if (!isOpponent) {
			angle = Angle[i];
			centeranim = Machine_Anim[i].getCenter_anim();

		} else {

			angle = Angle_Opp[i];
			centeranim = Machine_Opp_Anim[i].getCenter_anim();

		}

		if (angle > 0 && angle < 60) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getRight_most_anim();

			} else {
				centeranim = Machine_Anim[i].getRight_most_anim();
				playerangle[i] = ANGLE.MOST_RIGHT;
			}
		} else if (angle >= 60 && angle < 85) {
			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getRight_slight_anim();

			} else {
				centeranim = Machine_Anim[i].getRight_slight_anim();
				playerangle[i] = ANGLE.SLIGHT_RIGHT;
			}

		} else if (angle >= 85 && angle < 95) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getCenter_anim();

			} else {
				centeranim = Machine_Anim[i].getCenter_anim();
				playerangle[i] = ANGLE.CENTER;
			}

		} else if (angle >= 95 && angle < 115) {
			if (isOpponent) {
				centeranim = Machine_Opp_Anim[i].getLeft_slight_anim();
			} else {
				centeranim = Machine_Anim[i].getLeft_slight_anim();
				playerangle[i] = ANGLE.SLIGHT_LEFT;
			}

		} else if (angle >= 115 && angle < 180) {

			if (isOpponent) {

				centeranim = Machine_Opp_Anim[i].getLeft_most_anim();

			} else {
				centeranim = Machine_Anim[i].getLeft_most_anim();
				playerangle[i] = ANGLE.MOST_LEFT;
			}

		}

		return centeranim;

	}

    /**
     * Returns the primary nozzle point for the slot's current aim, using the same angle bands as
     * getAngle, after storing that angle on the nozzle geometry. Outside (0, 180) it falls back to
     * the centre position.
     */
    private Vector2 getAngleNozel(int pos, boolean isOpponent) {
        Vector2 v = Vector2.Zero;
        float angle = 0;

        if (!isOpponent) {
            angle = Angle[pos];
            if (machineFire[pos] != null) {
                machineFire[pos].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[pos];
            if (machineFireopp[pos] != null) {
                machineFireopp[pos].setAngle(angle);
            }
        }

        if (isOpponent) {
            v = machineFireopp[pos].getCenterposition();
        } else {
            v = machineFire[pos].getCenterposition();
        }

        if (angle > 0 && angle < 60) {
            // FAR RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostrightposition();
            } else {
                v = machineFire[pos].getMostrightposition();
            }
        } else if (angle >= 60 && angle < 85) {
            // SLIGHT RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightrightposition();
            } else {
                v = machineFire[pos].getSlightrightposition();
            }
        } else if (angle >= 85 && angle < 95) {
            // FRONT MAIN MACHINE
            if (isOpponent) {
                v = machineFireopp[pos].getCenterposition();
            } else {
                v = machineFire[pos].getCenterposition();
            }
        } else if (angle >= 95 && angle < 115) {
            // SLIGHT LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightleftposition();
            } else {
                v = machineFire[pos].getSlightleftposition();
            }
        } else if (angle >= 115 && angle < 180) {
            // FAR LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostleftposition();
            } else {
                v = machineFire[pos].getMostleftposition();
            }
        }

        return v;
    }


    /**
     * Second-nozzle counterpart of getAngleNozel; it can return null for a machine without a
     * second nozzle.
     */
    private Vector2 getAngleNozel_1(int pos, boolean isOpponent) {
        Vector2 v = Vector2.Zero;
        float angle = 0;

        if (!isOpponent) {
            angle = Angle[pos];
            if (machineFire[pos] != null) {
                machineFire[pos].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[pos];
            if (machineFireopp[pos] != null) {
                machineFireopp[pos].setAngle(angle);
            }
        }

        if (isOpponent) {
            v = machineFireopp[pos].getCenterposition_1();
        } else {
            v = machineFire[pos].getCenterposition_1();
        }

        if (angle > 0 && angle < 60) {
            // FAR RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostrightposition_1();
            } else {
                v = machineFire[pos].getMostrightposition_1();
            }
        } else if (angle >= 60 && angle < 85) {
            // SLIGHT RIGHT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightrightposition_1();
            } else {
                v = machineFire[pos].getSlightrightposition_1();
            }
        } else if (angle >= 85 && angle < 95) {
            // FRONT MAIN MACHINE
            if (isOpponent) {
                v = machineFireopp[pos].getCenterposition_1();
            } else {
                v = machineFire[pos].getCenterposition_1();
            }
        } else if (angle >= 95 && angle < 115) {
            // SLIGHT LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getSlightleftposition_1();
            } else {
                v = machineFire[pos].getSlightleftposition_1();
            }
        } else if (angle >= 115 && angle < 180) {
            // FAR LEFT MAIN MACHINE NOZZEL
            if (isOpponent) {
                v = machineFireopp[pos].getMostleftposition_1();
            } else {
                v = machineFire[pos].getMostleftposition_1();
            }
        }
        return v;
    }

    // HELPING METHODS / START

    private void selected_slot() {
        // Turns pointer 0's screen touch into world coordinates. Android unprojects through the
        // camera, while other platforms flip y against a fixed 800-pixel height. Touches are
        // ignored after game over or while the lag banner is up.
        float touchX = touches.get(0).touchX;
        float touchY = touches.get(0).touchY;
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            touchY = 800f - touches.get(0).touchY;
        } else {
            // compute coordinates based on game's viewport and camera
            Vector3 vec = new Vector3(touches.get(0).touchX, touches.get(0).touchY, 0);
            camera.unproject(vec);
            touchX = vec.x;
            touchY = vec.y;
        }

        if (!isGameOver && !lowInternetConnectivity) {
            checkAction(touchX, touchY);
        }

    }

    /**
     * Routes a tap. While an unused power card is selected, the tap places or cancels powers;
     * otherwise it selects a machine or aims the selected one. An aim tap must land on the upper
     * half; a tap on the lower half tries to select again and flashes the wrong area when no
     * machine was picked.
     */
    private void checkAction(float touchX, float touchY) {
        boolean selected = false;
        for (int i = 0; i < magicCardArray.length; i++) {
            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                selected = true;
            }
        }
        if (!selected) {
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(touchX, touchY);
            } else if (selected_weapon > 0 && selected_weapon < 7 && attack_on_base == -1) {
                if (touchY > CAMERA_HEIGHT / 2) {
                    // Later matches overwrite earlier ones, so the highest-indexed opponent area
                    // under the tap wins.
                    for (int i = 8; i < allArea.length; i++) {
                        if (allArea[i] != null && allArea[i].contains(touchX, touchY)) {
                            attack_on_base = i - 1;
                        }
                    }
                    if (attack_on_base == -1) {
                        if (allArea[1].contains(touchX, touchY)) {
                            attack_on_base = 1;
                        }
                    }
                    if (attack_on_base == -1) {
                        attack_on_base = 14;
                    }

                    Vector2 pos = new Vector2();
                    pos.x = touchX;
                    pos.y = touchY;

                    InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                    // Load is shots per set times bullets fired at once, and each hit counts it
                    // down.
                    openedInfantry.get(selected_weapon - 1).setLoadFire((int) inf.getShot_set() * inf.getNumber_of_fire_once());
                    openedInfantry.get(selected_weapon - 1).setAttacking_pos(pos);
                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                    // Android broadcasts the aim with fire time watchtimer + 0.3 and fires after
                    // the same 0.3 s, so both devices launch together; desktop fires at once.
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        try {
                            //broadcasting touch events
                            //as its a timing activity we need to wait 0.3 sec.
                            final int pos1 = selected_weapon - 1;
                            ShowMovingText(util.getInfantName(openedInfantry.get(pos1).getInf().type_of_infant - 1) + " Fire !!", touchX, touchY);
                            //broadcast touch
                            api.broadcastScore(false, getPlayerData(true, false, selected_weapon - 1, -1));
                            //now starting to fire
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    try {
                                        readyToFire(openedInfantry.get(pos1).getAttacking_pos(),openedInfantry.get(pos1).getInf().getSpeed(),pos1);
                                    } catch (Exception e) {
                                        Log.log("exception into timer e:" + e.getLocalizedMessage());
                                    }
                                }
                            }, 0.3f);
                        } catch (Exception e) {
                            Log.log("Exception into ready to fire:" + e.getLocalizedMessage());
                        }
                    } else {
                        readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),openedInfantry.get(selected_weapon - 1).getInf().getSpeed(),selected_weapon - 1);
                    }
                    // The selection clears after every aim, so each shot needs a new machine tap.
                    selected_weapon = -1;
                    attack_on_base = -1;
                } else {
                    //now infantry selection area is changing, so check for infantry selection
                    boolean status = selectPlayerInfantary(touchX, touchY);
                    if (!status) {
                        //if no infantry is selected then wrong area
                        wrong_area = true;
                        wrongalfa = 70;
                        setWrongAreaTimer();
                    }
                }
            }
        } else {
            //power card selected
            int position = -1;
            // Each selected card checks the tap: inside its allowed half and above the main-tower
            // line it is placed and marked used, otherwise it is deselected. Unselected cards
            // become selected when their bar slot is tapped. position ends as the outcome of the
            // last selected card in the loop, or -1 when that card was rejected.
            for (int i = 0; i < magicCardArray.length; i++) {
                if (magicCardArray[i].isSelected == -1) {
                    if (powerupSlot[i].contains(touchX, touchY)) {
                        magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
                    }
                } else {
                    //check for attack area
                    boolean status = checkSpellArea(touchX, touchY, magicCardArray[i].pc.typeofcard);
                    if (status) {
                        //attack is on battle area
                        if (touchY > allArea[0].y + powerupSlot[0].height) {
                            //mark the card as used at the touched position
                            magicCardArray[i].positionVector = new Vector2(touchX, touchY);
                            magicCardArray[i].isUsed = true;
                            position = i;
                        } else {
                            magicCardArray[i].isSelected = -1;
                            position = -1;
                        }
                    } else {
                        magicCardArray[i].isSelected = -1;
                        position = -1;
                    }
                }
            }
            // Desktop applies the power at once; Android broadcasts it with a fire time 0.3 s
            // ahead and applies it after the same delay.
            if (position != -1) {
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    magicCardTakeAction(position);
                } else {
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, true, -1, position));
                    }
                    final int pos = position;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(pos);
                            } catch (Exception e) {
                                Log.log("exception into timer e:" + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                }
            }
        }
    }

    /**
     * Rage (0) and heal (4) must land on the lower, own half; freeze, fireball, air strike,
     * lightning and poison must land on the upper half. A miss starts the red flash on the tapped
     * half (down true means the lower half) and returns false. Unknown types return false without
     * a flash.
     */
    private boolean checkSpellArea(float touchX, float touchY, int type) {
        Vector2 cp = new Vector2(touchX, touchY);
        switch (type) {
            case 0:
                //rage
                if (touchY < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;

            case 1:
                //Freeze
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;

            case 2:
                //Fireball
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 3:
                //Air Strike
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 4:
                //Healing
                if (touchY < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;
            case 5:
                //Lightning
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 6:
                //Poision
                if (touchY > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
        }
        return false;
    }

    /**
     * Applies the player's power at its placed centre with a radius of card radius*50 px and shows
     * a banner. The air strike always targets '1#8#9#10#11', which is the opponent's main tower
     * and its areas 8..11.
     */
    private void magicCardTakeAction(int position) {
        int type = magicCardArray[position].pc.typeofcard;
        Vector2 centre = magicCardArray[position].positionVector;
        long time = magicCardArray[position].pc.chargeTime;
        int damage = magicCardArray[position].pc.damage;
        //get circle from
        Circle area = new Circle(centre, magicCardArray[position].pc.radius * 50f);

        if (type == 0) {
            //rage
            ShowMovingText("Rage Activated For " + time + " Sec", 0, 0);
            respawning(true, time, damage, util.checkAttackLoc(area, true, this.allArea), position);
        } else if (type == 1) {
            //Freeze
            ShowMovingText("Freeze Activated For " + time + " Sec", 0, 0);
            freezemachine(true, time, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 2) {
            //fireball
            ShowMovingText("Jumbo Fireball Attack !!", 0, 0);
            attackFireball(true, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 3) {
            //air stike
            ShowMovingText("Air Strike Attack !!", 0, 0);
            String posAirStrike = "1#8#9#10#11";
            attackAirStrike(true, posAirStrike, position);
        } else if (type == 4) {
            //healing
            ShowMovingText("Heal Activated For " + time + " Sec", 0, 0);
            checkHealing(true, time, util.checkAttackLoc(area, true, this.allArea), position);
        } else if (type == 5) {
            //lightening
            ShowMovingText("Lightning Attack !!", 0, 0);
            attackLightning(true, util.checkAttackLoc(area, false, this.allArea), position);
        } else if (type == 6) {
            //porision
            ShowMovingText("Poision Activated For " + time + " Sec", 0, 0);
            checkPosioning(true, time, util.checkAttackLoc(area, false, this.allArea), position);
        }
    }

    /**
     * Every second, starting 1 s after use, the poison removes damage percent of each listed
     * tower's current hit points, so 1000 at 10% becomes 900, 810, 729 with integer truncation.
     * Ticks 0..duration-1 apply damage; the next tick cancels the task, marks the card used,
     * clears the list and broadcasts. The player's poison treats area 1 as the opponent's main
     * tower and sends other areas through poisionPower.
     */
    private void checkPosioning(final boolean player, final long duration, String posAirStrike, final int poisionInfantsPos) {
        String posList[] = null;
        if (!posAirStrike.isEmpty()) {
            if (posAirStrike.contains("#")) {
                posList = posAirStrike.split("#");
            } else {
                posList = new String[]{posAirStrike};
            }
        }
        if(!isGameOver) {
            if (soundasset.poision != null) {
                util.playSFX(soundasset.poision, db);
            }
        }
        //health loose persentage
        long damagePercentage = 0;
        if (posList != null) {
            if (player) {
                damagePercentage = magicCardArray[poisionInfantsPos].pc.damage;
                poisionPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    poisionPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            } else {
                damagePercentage = oppPowerList.get(poisionInfantsPos).pc.damage;
                poisionOppPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            }
        }
        // Captured once, so a card change during the poison does not alter its strength.
        final long damage = damagePercentage;


        //lets run a timer every second
        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (player) {
                        if (poisionPosPlayer != null) {
                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int position = poisionPosPlayer[i];
                                if (position == 1) {
                                    //tower
                                    if (towerup != 0) {
                                        towerup = (int) (towerup - towerup * (damage / 100f));
                                        if (towerup < 0)
                                            towerup = 0;
                                    }
                                } else {
                                    poisionPower(position, damage, false);
                                }
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {
                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int position = poisionOppPosPlayer[i];
                                // For an opponent's poison, position 0 is this player's tower
                                // (towerDown).
                                if (position == 0) {
                                    //tower
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown - towerDown * (damage / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }
                                } else {
                                    poisionPower(position, damage, true);
                                }

                            }
                        }
                    }
                } else {
                    //cancel the timer coz time is over
                    if (player) {
                        this.cancel();
                        magicCardArray[poisionInfantsPos].positionVector = Vector2.Zero;
                        magicCardArray[poisionInfantsPos].isUsed = true;
                        poisionPosPlayer = null;
                    } else {
                        this.cancel();
                        oppPowerList.get(poisionInfantsPos).positionVector = Vector2.Zero;
                        oppPowerList.get(poisionInfantsPos).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
                    }
                }
                time++;
            }
        }, 1, 1);
    }

    /**
     * Every second the heal adds health percent of each listed tower's current hit points, capped
     * at its maximum, so 800 of 1000 at 10% becomes 880. The player's heal treats area 0 as the
     * player's main tower. While the list is set, checkHealActivated also shields those areas from
     * shots. After duration ticks, the task cancels, marks the card used and broadcasts.
     */
    private void checkHealing(final boolean player, final long duration, String posAirStrike, final int healingInfantsPos) {
        String posList[] = null;
        if (!posAirStrike.isEmpty()) {
            if (posAirStrike.contains("#")) {
                posList = posAirStrike.split("#");
            } else {
                posList = new String[]{posAirStrike};
            }
        }
        if(!isGameOver) {
            if (soundasset.heal != null) {
                util.playSFX(soundasset.heal, db);
            }
        }
        //health gain persentage
        long healthPercentage = 0;
        if (posList != null) {
            if (player) {
                healthPercentage = magicCardArray[healingInfantsPos].pc.damage;
                healingPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    healingPosPlayer[i] = Integer.parseInt(posList[i]);
                }

            } else {
                healthPercentage = oppPowerList.get(healingInfantsPos).pc.damage;
                healingOppPosPlayer = new int[posList.length];
                for (int i = 0; i < posList.length; i++) {
                    healingOppPosPlayer[i] = Integer.parseInt(posList[i]);
                }
            }
        }
        final long health = healthPercentage;

        //lets run a timer every second
        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (player) {
                        if (healingPosPlayer != null) {
                            for (int i = 0; i < healingPosPlayer.length; i++) {
                                int position = healingPosPlayer[i];
                                if (position == 0) {
                                    //tower
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown + towerDown * (health / 100f));
                                        if (towerDown > towerDownstatic) {
                                            towerDown = towerDownstatic;
                                        }
                                    }
                                } else {
                                    healPower(position, health, true);
                                }
                            }
                        }
                    } else {
                        if (healingOppPosPlayer != null) {
                            for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                int position = healingOppPosPlayer[i];
                                // For an opponent's heal, position 1 is the opponent tower
                                // (towerup), capped at towerUpstatic.
                                if (position == 1) {
                                    //tower
                                    if (towerup != 0) {
                                        towerup = (int) (towerup + towerup * (health / 100f));
                                        if (towerup > towerUpstatic) {
                                            towerup = towerUpstatic;
                                        }
                                    }
                                } else {
                                    healPower(position, health, false);
                                }
                            }
                        }
                    }
                } else {
                    //cancel the timer coz time is over
                    this.cancel();
                    if (player) {
                        magicCardArray[healingInfantsPos].positionVector = Vector2.Zero;
                        magicCardArray[healingInfantsPos].isUsed = true;
                        healingPosPlayer = null;
                    } else {
                        oppPowerList.get(healingInfantsPos).positionVector = Vector2.Zero;
                        oppPowerList.get(healingInfantsPos).isUsed = true;
                        healingOppPosPlayer = null;
                    }
                    if (api != null) {
                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
                    }
                }
                time++;
            }
        }, 1, 1);
    }

    /**
     * Strikes each listed area at once for flat damage. Area 1 for the player, or 0 for the
     * opponent, is the main tower; other areas go through checkPower as area - 8 or area - 2.
     * Impacts sit at area centres, shifted half the animation height toward the struck side, and
     * play one after another through delay 1. When no area is hit, one strike plays at the tapped
     * point. The card is then marked used and the state broadcast.
     */
    private void attackLightning(boolean player,String lightningPos,int i){
        String lightningPosOpp[] = null;
        if(!lightningPos.isEmpty()){
            if(lightningPos.contains("#"))
                lightningPosOpp = lightningPos.split("#");
            else
                lightningPosOpp = new String[]{lightningPos};
        }

        int damage = 0;
        if(lightningPosOpp!=null) {

            if (player){
                damage = magicCardArray[i].pc.damage;
                lightningPosPlayer = new int[lightningPosOpp.length];
                for (int j = 0; j < lightningPosOpp.length; j++) {
                    lightningPosPlayer[j] = Integer.parseInt(lightningPosOpp[j]);
                }
            }
            else{

                damage = oppPowerList.get(i).pc.damage;
                lightningOppPosPlayer = new int[lightningPosOpp.length];
                for (int j = 0; j < lightningPosOpp.length; j++) {
                    lightningOppPosPlayer[j] = Integer.parseInt(lightningPosOpp[j]);
                }
            }

        }


        // poweranim[i] and powerOppanim[i] must already exist; they are created for type 5 when
        // the cards are set up.
        float height  = texture.lightninganim.getKeyFrames()[0].getRegionHeight();
       if(player) {
           if (lightningPosPlayer != null) {

               Animation<TextureRegion>[] test = new Animation[lightningPosPlayer.length];
               Vector2[] testvec = new Vector2[lightningPosPlayer.length];
               float[] teststate = new float[lightningPosPlayer.length];

               for (int j = 0; j < lightningPosPlayer.length; j++) {
                   if(lightningPosPlayer[j] == 1){
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + allArea[1].height / 2);
                       testvec[j].y += (height/2);


                       if((towerup!=0)){
                           towerup -= damage;
                           if(towerup<0){
                               towerup=0;
                           }
                       }

                       teststate[j] = 0.0f;

                   }

                   else {
                       // opponent side towers start at area index 8
                       checkPower(lightningPosPlayer[j]-8,damage,true);

                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[lightningPosPlayer[j]].x + allArea[lightningPosPlayer[j]].width / 2, allArea[lightningPosPlayer[j]].y + allArea[lightningPosPlayer[j]].height / 2);
                       testvec[j].y += (height/2);
                       teststate[j] = 0.0f;

                   }
               }
               // Delay 1 makes checkPowerAttackAnimation play the strikes in turn instead of all
               // together.
               poweranim[i].anim = test;
               poweranim[i].pos = testvec;
               poweranim[i].delay = 1f;
               poweranim[i].state = teststate;

           }

           else {
               poweranim[i].anim = new Animation[]{texture.lightninganim};
               poweranim[i].pos = new Vector2[]{magicCardArray[i].positionVector};
               poweranim[i].state = new float[]{0.0f};
           }
           magicCardArray[i].positionVector = Vector2.Zero;
           magicCardArray[i].isUsed =true;
           lightningPosPlayer = null;
       }

       else {
           if (lightningOppPosPlayer != null) {
               Animation<TextureRegion>[] test = new Animation[lightningOppPosPlayer.length];
               Vector2[] testvec = new Vector2[lightningOppPosPlayer.length];
               float[] teststate = new float[lightningOppPosPlayer.length];
               for (int j = 0; j < lightningOppPosPlayer.length; j++) {

                   if(lightningOppPosPlayer[j] == 0) {
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2);
                       testvec[j].y -= (height/2);


                       if((towerDown!=0)) {
                           towerDown -= damage;
                           if (towerDown < 0) {
                               towerDown = 0;
                           }
                       }
                       teststate[j] = 0.0f;
                   }
                   else {
                       test[j] = texture.lightninganim;
                       testvec[j] = new Vector2(allArea[lightningOppPosPlayer[j]].x + allArea[lightningOppPosPlayer[j]].width / 2, allArea[lightningOppPosPlayer[j]].y + allArea[lightningOppPosPlayer[j]].height / 2);
                       testvec[j].y -= (height/2);
                       // own side towers start at area index 2
                       checkPower(lightningOppPosPlayer[j]-2,damage,false);
                       teststate[j] = 0.0f;
                   }

               }
               powerOppanim[i].anim = test;
               powerOppanim[i].pos = testvec;
               powerOppanim[i].delay = 1f;
               powerOppanim[i].state = teststate;

           }

           else{
               powerOppanim[i].anim = new Animation[]{texture.lightningOppanim};
               powerOppanim[i].pos = new Vector2[]{oppPowerList.get(i).positionVector};
               powerOppanim[i].state = new float[]{0.0f};
           }
           oppPowerList.get(i).positionVector = Vector2.Zero;
           oppPowerList.get(i).isUsed = true;
           lightningOppPosPlayer = null;
       }

        if(!isGameOver) {
            if(this.soundasset.lightning!=null)
                util.playSFX(this.soundasset.lightning,db);
        }
        if(api!=null)
            api.broadcastScore(false,getPlayerData(false,false,-1,-1));
    }






    /**
     * Launches an air strike. The player's flies from bottom centre straight up to
     * (CAMERA_WIDTH/2, 800); the opponent's flies from top centre down to its reported x at height
     * 0 with the flipped animation. update applies the damage on arrival, using the parsed area
     * list.
     */
    private void attackAirStrike(boolean player, String attackpointOpp, int i){
        String attackarr[] = null;
        if(!attackpointOpp.isEmpty()){
            if(attackpointOpp.contains("#"))
                attackarr = attackpointOpp.split("#");
            else
                attackarr = new String[]{attackpointOpp};
        }
        if(!isGameOver) {
            if(this.soundasset.airstrikeready!=null)
                util.playSFX(this.soundasset.airstrikeready,db);
        }
        if(attackarr!=null){

            if(player){
                airstrikeattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    airstrikeattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

            else{
                airstrikeOppattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    airstrikeOppattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

        }

        this.texture.airstrikeanim.getKeyFrames()[0].getTexture();

        // The card is marked used at launch, and its power slot index travels with the power so
        // the blast can be drawn in the right slot.
        if(player){
            airstrikepower  = new FireballPower(this.texture.airstrikeanim,
                    (int) GameScreen.CAMERA_WIDTH/2,
                    0,
                    new Vector2((int) GameScreen.CAMERA_WIDTH/2,800),
                    magicCardArray[i].pc.damage,i);
            magicCardArray[i].positionVector = Vector2.Zero;
            magicCardArray[i].isUsed = true;
        }
       else{

            airstrikeOpppower = new FireballPower(this.texture.airstrikeanimflip,
                    (int) GameScreen.CAMERA_WIDTH/2,
                    800,
                    new Vector2( oppPowerList.get(i).positionVector.x,0),
                    oppPowerList.get(i).pc.damage,i);

            oppPowerList.get(i).positionVector = Vector2.Zero;
            oppPowerList.get(i).isUsed = true;

        }

    }


    /**
     * Launches a fireball from the firer's main tower toward the placed point. The player's starts
     * at the bottom of the tower, centred on it; the opponent's starts one frame height below its
     * tower's top edge and uses the flipped animation. The card is marked used at once, and damage
     * waits for arrival in update.
     */
    private void attackFireball(boolean player,String attackpointOpp,int i){
        String attackarr[] = null;
        if(!attackpointOpp.isEmpty()){
            if(attackpointOpp.contains("#"))
                attackarr = attackpointOpp.split("#");
            else
                attackarr = new String[]{attackpointOpp};
        }

        if(!isGameOver) {
            if(this.soundasset.fireball!=null)
                util.playSFX(this.soundasset.fireball,db);
        }

        if(attackarr!=null){

            if(player){
                fireballattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    fireballattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

            else{
                fireballOppattackArr = new int[attackarr.length];
                for (int j = 0;j<attackarr.length;j++){
                    fireballOppattackArr[j] = Integer.parseInt(attackarr[j]);
                }
            }

        }

        TextureRegion[] r = this.texture.fireballanim.getKeyFrames();



        // The start x centres the fireball's first frame on the tower's middle.
        if(player) {
            fireballpower = new FireballPower(this.texture.fireballanim,
                    allArea[0].x + allArea[0].getWidth()/2 - (r[0].getRegionWidth()/2),
                    allArea[0].y,
                    magicCardArray[i].positionVector,
                    magicCardArray[i].pc.damage,i);
            magicCardArray[i].positionVector = Vector2.Zero;
            magicCardArray[i].isUsed = true;
        }
        else {
            fireballOppPower = new FireballPower(this.texture.fireballanimflip,
                    allArea[1].x + allArea[1].getWidth()/2 - (r[0].getRegionWidth()/2),
                    allArea[1].y + allArea[1].getHeight() - (r[0].getRegionHeight()),
                    oppPowerList.get(i).positionVector,
                    oppPowerList.get(i).pc.damage,i);
            oppPowerList.get(i).positionVector = Vector2.Zero;
            oppPowerList.get(i).isUsed = true;
        }





    }

    /**
     * Moves a flying power one step toward its target and, once it is within 5 px, triggers its
     * blast and damage. Each step covers 5*xx px along the atan2 direction. On arrival the
     * matching field is nulled, and impact animations are set: one at the target for fireballs,
     * five at the main tower and four machines for air strikes. The listed areas then take flat
     * damage and the state is broadcast. Returns false only when an exception was caught.
     */
    public boolean update(FireballPower fireballPower,int areaPoint[],boolean player,float xx){
        try{
            Vector2 targetPos = fireballPower.getTargetPosition();
            Vector2 current = fireballPower.getPosition();
            float dist = targetPos.dst(current);
            // Arrival radius of 5 px matches the base step of 5, so a power at normal frame rates
            // does not overshoot and circle.
            if(dist>5f ) {
                // step toward the target, speed scaled by xx
                double ang = Math.atan2((targetPos.y - current.y), (targetPos.x - current.x));

                fireballPower.rotate((float) (ang));

                double vx = (5 * Math.cos(ang));
                double vy = (5 * Math.sin(ang));

                fireballPower.posx += (vx * xx);
                fireballPower.posy += (vy * xx);
            }
            else {
                // The field is identified by reference, so the caller's power must be the very
                // object stored in that field.
                int damage = fireballPower.getDamage();

                if (fireballPower == fireballpower) {
                    poweranim[fireballPower.position].pos = new Vector2[]{targetPos};
                    poweranim[fireballPower.position].anim = new Animation[]{this.texture.fireballblast};
                    fireballpower = null;
                    poweranim[fireballPower.position].state = new float[]{0.0f};
                    if(this.soundasset.fireball!=null)
                        util.playSFX(this.soundasset.fireball,db);
                }

                else if (fireballPower == fireballOppPower) {
                    powerOppanim[fireballPower.position].pos = new Vector2[]{targetPos};
                    powerOppanim[fireballPower.position].anim = new Animation[]{this.texture.fireballblast};
                    powerOppanim[fireballPower.position].state = new float[]{0.0f};
                    fireballOppPower = null;
                    if(this.soundasset.fireball!=null)
                        util.playSFX(this.soundasset.fireball,db);
                }

                else if (fireballPower == airstrikepower) {

                    poweranim[fireballPower.position].anim = new Animation[]{
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                    };
                    poweranim[fireballPower.position].pos = new Vector2[]{
                            new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + allArea[1].height / 2),
                            new Vector2(allArea[8].x + allArea[8].width / 2,allArea[8].y + allArea[8].height / 2),
                            new Vector2(allArea[9].x + allArea[9].width / 2,allArea[9].y + allArea[9].height / 2),
                            new Vector2(allArea[10].x + allArea[10].width / 2,allArea[10].y + allArea[10].height / 2),
                            new Vector2(allArea[11].x + allArea[11].width / 2, allArea[11].y + allArea[11].height / 2),
                    };
                    poweranim[fireballPower.position].state = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f};
                    airstrikepower = null;
                    if(this.soundasset.airstrike!=null)
                        util.playSFX(this.soundasset.airstrike,db);
                }

               else if (fireballPower == airstrikeOpppower) {

                    airstrikeOpppower = null;


                    powerOppanim[fireballPower.position].anim = new Animation[]{
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                            this.texture.airstrikeblast,
                    };
                    powerOppanim[fireballPower.position].pos = new Vector2[]{
                            new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2),
                            new Vector2(allArea[2].x + allArea[2].width / 2,allArea[2].y + allArea[2].height / 2),
                            new Vector2(allArea[3].x + allArea[3].width / 2,allArea[3].y + allArea[3].height / 2),
                            new Vector2(allArea[4].x + allArea[4].width / 2,allArea[4].y + allArea[4].height / 2),
                            new Vector2(allArea[5].x + allArea[5].width / 2, allArea[5].y + allArea[5].height / 2),
                    };
                    powerOppanim[fireballPower.position].state = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f};
                    if(this.soundasset.airstrike!=null)
                        util.playSFX(this.soundasset.airstrike,db);
                }

                // The player's powers treat area 1 as the opponent's main tower and map areas
                // 8..11 to slots; the opponent's treat 0 as the player's main tower and map 2..5.
                if(areaPoint!=null) {
                    for (int i = 0; i < areaPoint.length; i++) {
                        int pos = areaPoint[i];
                        if(player){
                            if(pos == 1){
                                if(towerup!=0) {
                                    towerup -= damage;
                                    if(towerup<0){
                                        towerup=0;
                                    }
                                }

                            }
                            else{
                                checkPower(pos-8,damage,true);
                            }
                        }

                        else {
                            if(pos == 0) {
                                if(towerDown!=0) {
                                    towerDown -= damage;
                                    if (towerDown < 0) {
                                        towerDown = 0;
                                    }
                                }
                            }
                            else
                                checkPower(pos - 2, damage, false);

                        }

                    }
                }

                if(this.api!=null)
                    this.api.broadcastScore(false,getPlayerData(false,
                            false,
                            -1,-1));
            }

        }


        catch (Exception e){
            Log.log("exception into update :" + e.getLocalizedMessage());
            return false;
        }
        return true;
    }


    /**
     * Flat damage to one side tower by slot: 0 CLeft, 1 CRight, 2 Left, 3 Right; player true hits
     * the opponent's towers. A destroyed tower stays at 0, and any other index does nothing.
     */
    private void checkPower(int i,int damage,boolean player){

        switch (i){
            case 0:
                if(player) {
                    if((towerUpCLeft!=0)) {
                        towerUpCLeft -= damage;
                        if(towerUpCLeft<0){
                            towerUpCLeft = 0;
                        }
                    }
                }

                else {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft -= damage;
                        if(towerDownCLeft<0){
                            towerDownCLeft = 0;
                        }
                    }
                }
                    break;

            case 2:
                if(player) {
                    if((towerUpLeft!=0)) {
                        towerUpLeft -= damage;
                        if (towerUpLeft < 0) {
                            towerUpLeft = 0;
                        }
                    }
                }

                else {
                    if((towerDownLeft!=0)) {
                        towerDownLeft -= damage;
                        if (towerDownLeft < 0) {
                            towerDownLeft = 0;
                        }
                    }
                }
                break;



            case 3:
                if(player) {
                    if((towerUpRight!=0)) {
                        towerUpRight -= damage;
                        if (towerUpRight < 0) {
                            towerUpRight = 0;
                        }
                    }
                }

                else {
                    if((towerDownRight!=0)) {
                        towerDownRight -= damage;
                        if (towerDownRight < 0) {
                            towerDownRight = 0;
                        }
                    }
                }
                break;

            case 1:
                if(player) {
                    if((towerUpCRight!=0)) {
                        towerUpCRight -= damage;
                        if (towerUpCRight < 0) {
                            towerUpCRight = 0;
                        }
                    }

                }

                else {
                    if((towerDownCRight!=0)) {
                        towerDownCRight -= damage;
                        if (towerDownCRight < 0) {
                            towerDownCRight = 0;
                        }
                    }
                }

                break;


        }


    }




    /**
     * Maps an area index to a slot, then removes power percent of that tower's current hit points.
     * Here player true means the target is the player's own tower. Example: the player's poison on
     * area 10 arrives with player false, becomes slot 2 and cuts towerUpLeft, so 1000 at 10%
     * leaves 900.
     */
    private void poisionPower(int i,float power,boolean player){
        if(!player && i>7){
            i = i-8;
        }

        else if(player && i < 8){
            i = i-2;
        }
        float per = power * 0.01f;

        switch (i){

            case 0:
                if(player) {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft = (int)(towerDownCLeft - towerDownCLeft * per);
                        if (towerDownCLeft < 0) {
                            towerDownCLeft = 0;
                        }
                    }
                }
                else if((towerUpCLeft!=0))  {
                        towerUpCLeft = (int)(towerUpCLeft - towerUpCLeft * per);
                        if(towerUpCLeft<0){
                            towerUpCLeft = 0;
                        }

                }
                break;

            case 1:
                if(player) {
                    if((towerDownCRight!=0)) {
                        towerDownCRight = (int)(towerDownCRight - towerDownCRight * per);
                        if (towerDownCRight < 0) {
                            towerDownCRight = 0;
                        }
                    }
                }
                else   if((towerUpCRight!=0)) {
                        towerUpCRight = (int)(towerUpCRight - towerUpCRight * per);
                        if (towerUpCRight < 0) {
                            towerUpCRight = 0;
                        }
                }
                break;

            case 2:
                if(player){
                    if((towerDownLeft!=0)) {
                        towerDownLeft = (int)(towerDownLeft - towerDownLeft * per);
                        if (towerDownLeft < 0) {
                            towerDownLeft = 0;
                        }
                    }
                }

                else if((towerUpLeft!=0))   {
                        towerUpLeft = (int)(towerUpLeft - towerUpLeft * per);
                        if(towerUpLeft<0){
                            towerUpLeft = 0;
                        }
                    }
                break;

            case 3:
                if(player){
                    if((towerDownRight!=0)) {
                        towerDownRight = (int)(towerDownRight - towerDownRight * per);
                        if (towerDownRight < 0) {
                            towerDownRight = 0;
                        }
                    }
                }

               else if((towerUpRight!=0)) {
                        towerUpRight = (int)(towerUpRight - towerUpRight * per);
                        if(towerUpRight<0){
                            towerUpRight = 0;
                        }

                }
                break;



        }

    }


    /**
     * player true heals the player's tower (area - 2), false the opponent's (area - 8), by power
     * percent of current hit points, capped at the maximum. Example: 700 of 1000 at 20% becomes
     * 840.
     */
    private void healPower(int i,float power,boolean player){
        if(!player){
            i = i-8;
        }

        else{
            i = i-2;
        }
        float per = power * 0.01f;

        switch (i){
            case 0:

                if(player) {
                    if((towerDownCLeft!=0)) {
                        towerDownCLeft = (int)(towerDownCLeft + towerDownCLeft * per);
                        if(towerDownCLeft>towerDownCLeftstatic){
                            towerDownCLeft = towerDownCLeftstatic;
                        }
                    }
                }

               else {
                    if((towerUpCLeft!=0)) {
                        towerUpCLeft = (int)(towerUpCLeft + towerUpCLeft * per);
                        if(towerUpCLeftstatic<towerUpCLeft){
                            towerUpCLeft = towerUpCLeftstatic;
                        }
                    }
                }
                break;


            case 1:

                if(player){
                    if((towerDownCRight!=0)) {
                        towerDownCRight = (int)(towerDownCRight + towerDownCRight * per);
                        if(towerDownCRightstatic<towerDownCRight){
                            towerDownCRight = towerDownCRightstatic;
                        }
                    }

                }

               else  {
                    if((towerUpCRight!=0)) {
                        towerUpCRight = (int)(towerUpCRight + towerUpCRight * per);
                        if(towerUpCRightstatic<towerUpCRight){
                            towerUpCRight = towerUpCRightstatic;
                        }
                    }
                }
                break;

            case 2:
                if(player){
                    if((towerDownLeft!=0)) {
                        towerDownLeft = (int)(towerDownLeft + towerDownLeft * per);
                        if(towerDownLeftstatic<towerDownLeft){
                            towerDownLeft = towerDownLeftstatic;
                        }
                    }

                }

                else  {
                    if((towerUpLeft!=0)) {
                        towerUpLeft = (int)(towerUpLeft + towerUpLeft * per);
                        if(towerUpLeftstatic<towerUpLeft){
                            towerUpLeft = towerUpLeftstatic;
                        }
                    }
                }
                break;

            case 3:
                if(player){
                    if((towerDownRight!=0)) {
                        towerDownRight = (int)(towerDownRight + towerDownRight * per);
                        if(towerDownRightstatic<towerDownRight){
                            towerDownRight = towerDownRightstatic;
                        }
                    }
                }

                else  {
                    if((towerUpRight!=0)) {
                        towerUpRight = (int)(towerUpRight + towerUpRight * per);
                        if(towerUpRightstatic<towerUpRight){
                            towerUpRight = towerUpRightstatic;
                        }
                    }
                }
                break;
        }

    }

	/**
	 * Records the frozen area indices for delaytime seconds. While the opponent's list is set,
	 * selectPlayerInfantary refuses those player machines.
	 */
	private void freezemachine(final boolean player, long delaytime, String pos, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.freeze != null)
				util.playSFX(soundasset.freeze, db);
		}
		String[] ab = null;
		if (!pos.isEmpty()) {
			if (pos.contains("#"))
				ab = pos.split("#");
			else
				ab = new String[] { pos };
		}
		if (ab != null)
			if (player) {
				freezePlayer = new int[ab.length];
				for (int i = 0; i < ab.length; i++) {
					freezePlayer[i] = Integer.parseInt(ab[i]);
				}
			} else {
				freezeOppPlayer = new int[ab.length];
				for (int i = 0; i < ab.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(ab[i]);
				}
			}
		// When the time is up, the list is cleared, the card's position is zeroed so its effect
		// stops drawing, and the state is broadcast.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (player) {
					freezePlayer = null;
					magicCardArray[takeAction].positionVector = Vector2.Zero;
					if (api != null)
						api.broadcastScore(false, getPlayerData(false, false, -1, -1));
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
					if (api != null)
						api.broadcastScore(false, getPlayerData(false, false, -1, -1));
				}
			}
		}, delaytime);
	}

	/**
	 * Applies a respawn boost of percentage/100 to the listed slots. A repeating task clears it
	 * after its run number delay + 1, about delay + 1 seconds later, since it runs every second and
	 * cancels once time reaches delay.
	 */
	private void respawning(boolean player, long delay, int percentage, String pos, final int takeAction) {
		// The sound plays only while the match runs.
		if (!isGameOver) {
			if (soundasset.rage != null)
				util.playSFX(soundasset.rage, db);
		}
		String[] ab = null;
		if (!pos.isEmpty()) {
			if (pos.contains("#"))
				ab = pos.split("#");
			else
				ab = new String[] { pos };
		}
		if (ab != null)
			if (player) {
				// The player's rage takes effect later, when cooldowns begin in
				// startRestartTimeOfWeapon and when dials update through checkBoost.
				boostPosPlayer = new int[ab.length];
				appliedBoost = (float) percentage / 100f;
				for (int i = 0; i < ab.length; i++) {
					boostPosPlayer[i] = Integer.parseInt(ab[i]);
					try {
						int x = boostPosPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}
				}
			} else {
				boostPosOppPlayer = new int[ab.length];

				appliedBoost = (float) percentage / 100f;
				for (int i = 0; i < ab.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(ab[i]);
					try {
						// Ids in pos are the opponent's area indices 8..11, so subtracting 8 gives
						// its slot 0..3. Its main tower's id 1 is ignored.
						int x = boostPosOppPlayer[i] - 8;
						// shorten the remaining respawn wait by the boost fraction
						if (x > -1 && restartOppPos[x]) {
							restartOppAgain[x] = restartOppAgain[x]
									- (long) ((restartOppAgain[x] - System.currentTimeMillis()) * appliedBoost);
						}
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}
				}
			}
		// Starting 1 s after use, the task checks once per second and ends the rage on the run
		// where time reaches delay.
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				if (time >= delay) {
					cancel();
					if (player) {
						boostPosPlayer = null;
						appliedBoost = 0f;
						magicCardArray[takeAction].positionVector = Vector2.Zero;
						if (api != null)
							api.broadcastScore(false, getPlayerData(false, false, -1, -1));
					} else {
						boostPosOppPlayer = null;
						appliedBoost = 0f;
						oppPowerList.get(takeAction).positionVector = Vector2.Zero;
						if (api != null)
							api.broadcastScore(false, getPlayerData(false, false, -1, -1));
					}
				}
				time++;
			}
		}, 1f, 1f);
	}

	/**
	 * Picks a player machine under the tap. The machine must be opened, have its side tower
	 * standing, be idle and not cooling down; the method then stores slot+1 and returns true.
	 * Tapping the machine that is already selected selects nothing, and a machine frozen by the
	 * opponent returns false at once. Without a machine, the tap toggles power cards: an
	 * unselected unused card in its slot becomes selected and clears the machine choice, and every
	 * other card is deselected.
	 */
	private boolean selectPlayerInfantary(float x, float y) {
		int selectInfantry = -1;
		for (int i = 2; i < 8; i++) {
			if (allArea[i] != null && allArea[i].contains(x, y)) {
				if (!(i - 2 == 2 && towerDownLeft == 0) && !(i - 2 == 3 && towerDownRight == 0)
						&& !(i - 2 == 0 && towerDownCLeft == 0) && !(i - 2 == 1 && towerDownCRight == 0)) {
					if (!isMachineActive[i - 1 - 1] && !restartPos[i - 1 - 1] && i - 2 < openedInfantry.size()) {

						if (selected_weapon != i - 1) {
							selectInfantry = i - 1;
						}

						if (freezeOppPlayer != null) {
							for (int j = 0; j < freezeOppPlayer.length; j++) {
								if (freezeOppPlayer[j] == i) {
									return false;
								}
							}
						}
					}
				}
			}
		}
		// Only a newly chosen machine counts as a success; the power-card toggling below runs only
		// when no machine was picked.
		if (selectInfantry != -1) {
			selected_weapon = selectInfantry;
			return true;
		}
		for (int i = 0; i < magicCardArray.length; i++) {
			if (magicCardArray[i].isSelected == -1 && !magicCardArray[i].isUsed) {
				if (powerupSlot[i].contains(x, y)) {
					magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
					selected_weapon = -1;
				}
			} else {
				magicCardArray[i].isSelected = -1;
			}
		}
		return false;
	}

	/**
	 * Clears any pending hide so that repeated misses keep the flash for 0.7 s after the latest
	 * one.
	 */
	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null)
			wrongAreaTimer.clear();
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				wrong_area = false;
			}
		}, .7f);
	}

	/**
	 * Fills the tapped half red at alpha wrongalfa/255, starting at 70/255 ≈ 0.27 and fading by
	 * 1/255 per frame while wrong_area stays set.
	 */
	private void wrongAreaTouch() {
		if (wrong_area) {
			if (wrongalfa > 0)
				wrongalfa--;
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(.99f, .184f, .184f, (float) wrongalfa / 255f));
			if (down)
				shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			else
				shaperenderer.rect(0, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * The ring goes on allArea[selected_weapon + 1], which is area slot + 2.
	 */
	private void selectedInfantaryAreaTouch() {
		if (selected_weapon != -1) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.begin();
			batch.draw(texture.selection_ring, allArea[selected_weapon + 1].x, allArea[selected_weapon + 1].y);
			batch.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Aims and launches a player machine. The aim is the angle of the target minus the machine
	 * centre, in degrees counter-clockwise from +x, so a target straight above gives 90 and the
	 * centre animation. Each shot's body moves to the nozzle for that aim, offset by the bullet
	 * size and rotated by degrees - 90; with two nozzles, the next body goes to the second nozzle.
	 * movebodyPosition then schedules the impulses, and setTimerForShot ends the active window
	 * after the card's lifetime in seconds, at least 1.
	 */
	private void readyToFire(Vector2 mousePressed, float speed, int editedClickedArea) {
		Log.log("ready to fire");
		ParticleEffect particle = new ParticleEffect();

		Vector2 source = new Vector2(mousePressed.x / 100f, mousePressed.y / 100f);
		Vector2 dest = new Vector2((allArea[editedClickedArea + 2].x + allArea[editedClickedArea + 2].getWidth() / 2f) / 100f,
				(allArea[editedClickedArea + 2].y + allArea[editedClickedArea + 2].getHeight() / 2f) / 100f);
		// sub changes source in place, so dir and source are the same vector from here on.
		Vector2 dir = source.sub(dest);

		float degrees = dir.angle();
		Angle[editedClickedArea] = degrees;
		Vector2 angle_nozel = getAngleNozel(editedClickedArea, false);
		Vector2 angle_nozel1 = null;
		if (openedInfantry.get(editedClickedArea).getIsDual() == 2) {
			angle_nozel1 = getAngleNozel_1(editedClickedArea, false);
		}
		Log.log("start pos :" + angle_nozel.x);
		TextureRegion bullet = null;
		float xpos = 0, ypos = 0, xpos1 = 0, ypos1 = 0;
		Animation<TextureRegion> fireAnimation = machineFire[editedClickedArea].getBulletAnimation();
		if (fireAnimation != null)
			bullet = fireAnimation.getKeyFrames()[0];
		else
			bullet = machineFire[editedClickedArea].getBulletImage()[0];

		if (angle_nozel != null) {
			xpos = (angle_nozel.x) + bullet.getRegionWidth() / 2 + machineFire[editedClickedArea].getBulletOffsetX();
			ypos = (angle_nozel.y) - bullet.getRegionHeight() / 2 - machineFire[editedClickedArea].getBulletOffsetY();
			if (angle_nozel1 != null) {
				xpos1 = (angle_nozel1.x) + bullet.getRegionWidth() / 2
						+ machineFire[editedClickedArea].getBulletOffsetX();
				ypos1 = (angle_nozel1.y) - bullet.getRegionHeight() / 2
						- machineFire[editedClickedArea].getBulletOffsetY();
			}
		}
		firestatetime[editedClickedArea] = 0;
		int bodiesCounter = 0;
		InfantryInfo inf = openedInfantry.get(editedClickedArea).getInf();
		float num_shots = inf.getShot_set();
		// Bodies are taken in order, one per shot, or two per shot with a second nozzle.
		for (int ic = 0; ic < num_shots; ic++) {
			Body b = openedInfantry.get(editedClickedArea).getBody().get(bodiesCounter);

			Vector2 transformed_nozel = new Vector2((xpos + bullet.getRegionWidth() / 2) / 100f,
					(ypos + bullet.getRegionHeight() / 2) / 100f);
			float rotation = (-90 + degrees) * MathUtils.degreesToRadians;
			b.setTransform(transformed_nozel, rotation);

			bodiesCounter++;
			if (openedInfantry.get(editedClickedArea).getIsDual() == 2) {
				b = openedInfantry.get(editedClickedArea).getBody().get(bodiesCounter);
				Vector2 transformed_nozel1 = new Vector2((xpos1 + bullet.getRegionWidth() / 2) / 100f,
						(ypos1 + bullet.getRegionHeight() / 2) / 100f);
				b.setTransform(transformed_nozel1, rotation);
				bodiesCounter++;
			}
		}
		// Hit speed becomes the gap between shots in movebodyPosition.
		float register_hit_time = inf.getHitspeed();
		int noOfCalculatedHits = inf.getLifetime();
		if(noOfCalculatedHits==0)
			noOfCalculatedHits=1;
		
		openedInfantry.get(editedClickedArea).setFireBullet(bullet);
		openedInfantry.get(editedClickedArea).setStarting_pos(new Vector2(xpos, ypos));
		openedInfantry.get(editedClickedArea).setFireAnimation(machineFire[editedClickedArea].getBulletAnimation());
		openedInfantry.get(editedClickedArea).setParticleEffect(particle);
		movebodyPosition(openedInfantry.get(editedClickedArea).getBody(), mousePressed, speed, editedClickedArea,
				register_hit_time, true);
		isMachineActive[editedClickedArea] = true;

		// The lifetime count is passed as the duration, and the slot as pos.
		setTimerForShot(.8f, xpos, ypos, noOfCalculatedHits, editedClickedArea);
	}

	/**
	 * Mirrors readyToFire for an opponent machine. There is no active-window timer here, because
	 * actionOpponent schedules that.
	 */
	private void OppreadyToFire(Vector2 mousePressed, float speed, int editedClickedArea) {
		ParticleEffect particle = new ParticleEffect();
		opponentInfantry.get(editedClickedArea).getInf().getRadius();
		opponentInfantry.get(editedClickedArea).getInf().getTypeofinfant();

		Vector2 source = new Vector2(mousePressed.x / 100f, mousePressed.y / 100f);
		Vector2 dest = new Vector2((allArea[editedClickedArea + 8].x + allArea[editedClickedArea + 8].getWidth() / 2f)
				/ 100f, (allArea[editedClickedArea + 8].y + allArea[editedClickedArea + 8].getHeight() / 2f) / 100f);
		Vector2 dir = source.sub(dest);

		// A target straight below gives 270, stored as 360 - 270 = 90, the centre animation, since
		// the opponent's sprites face down.
		float degrees = dir.angle();
		// the opponent's side is drawn mirrored
		Angle_Opp[editedClickedArea] = 360 - degrees;

		Vector2 angle_nozel = null;

		angle_nozel = getAngleNozel(editedClickedArea, true);
		Vector2 angle_nozel1 = null;
		if (opponentInfantry.get(editedClickedArea).getIsDual() == 2) {
			angle_nozel1 = getAngleNozel_1(editedClickedArea, true);
		}

		float xpos = 0, ypos = 0, xpos1 = 0, ypos1 = 0;

		TextureRegion bullet = null;
		Animation<TextureRegion> fireAnimation = machineFireopp[editedClickedArea].getBulletAnimation();
		if (fireAnimation != null)
			bullet = fireAnimation.getKeyFrames()[0];
		else
			bullet = machineFireopp[editedClickedArea].getBulletImage()[0];
		if (angle_nozel != null) {
			xpos = (angle_nozel.x) + bullet.getRegionWidth() / 2 + machineFireopp[editedClickedArea].getBulletOffsetX();
			ypos = (angle_nozel.y) - bullet.getRegionHeight() / 2
					- machineFireopp[editedClickedArea].getBulletOffsetY();
			if (angle_nozel1 != null) {
				xpos1 = (angle_nozel1.x) + bullet.getRegionWidth() / 2
						+ machineFireopp[editedClickedArea].getBulletOffsetX();
				ypos1 = (angle_nozel1.y) - bullet.getRegionHeight() / 2
						- machineFireopp[editedClickedArea].getBulletOffsetY();
			}
		}
		fireoppstatetime[editedClickedArea] = 0;
		int bodiesCounter = 0;
		InfantryInfo inf = opponentInfantry.get(editedClickedArea).getInf();
		float num_shots = inf.getShot_set();

		for (int ic = 0; ic < num_shots; ic++) {

			Body b = opponentInfantry.get(editedClickedArea).getBody().get(bodiesCounter);

			Vector2 transformed_nozel = (new Vector2(
					(xpos + bullet.getRegionWidth()/2) / 100f, (ypos + bullet.getRegionHeight()/2) / 100f));
			// Opponent bodies are rotated by 180 - degrees to match the mirrored sprites.
			float rotation = ((180 - degrees) * MathUtils.degreesToRadians);
			b.setTransform(transformed_nozel, rotation);

			bodiesCounter++;

			if (opponentInfantry.get(editedClickedArea).getIsDual() == 2) {
				b = opponentInfantry.get(editedClickedArea).getBody().get(bodiesCounter);
				Vector2 transformed_nozel1 = new Vector2((xpos1 + bullet.getRegionWidth() / 2) / 100f,
						(ypos1 + bullet.getRegionHeight() / 2) / 100f);
				b.setTransform(transformed_nozel1, rotation);
				bodiesCounter++;
			}
		}

		float register_hit_time = inf.getHitspeed();

		opponentInfantry.get(editedClickedArea).setFireBullet(bullet);
		opponentInfantry.get(editedClickedArea).setStarting_pos(new Vector2(xpos, ypos));
		opponentInfantry.get(editedClickedArea).setFireAnimation(machineFireopp[editedClickedArea].getBulletAnimation());
		opponentInfantry.get(editedClickedArea).setParticleEffect(particle);
		movebodyPosition(opponentInfantry.get(editedClickedArea).getBody(), mousePressed, speed, editedClickedArea,
				register_hit_time, false);

	}

	/**
	 * Draws a translucent red target circle of radius*50 px at each aim that is not the
	 * Vector2.Zero marker; the test compares by reference.
	 */
	private void drawCircle(Batch batch) {
		for (int i = 0; i < openedInfantry.size(); i++) {
			if (openedInfantry.get(i).attacking_pos != Vector2.Zero) {

				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0f, 0f, .3f);
				shaperenderer.circle(openedInfantry.get(i).getAttacking_pos().x,
						openedInfantry.get(i).getAttacking_pos().y,
						openedInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
		for (int i = 0; i < opponentInfantry.size(); i++) {
			if (opponentInfantry.get(i).attacking_pos != Vector2.Zero) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0f, 0f, .3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y,
						opponentInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
	}

	/**
	 * Draws the particle effect of each placed power card of both sides at its centre until its
	 * position goes back to zero.
	 */
	private void drawCircle() {
		if (magicCardArray != null) {
			for (int x = 0; x < magicCardArray.length; x++) {
				if (magicCardArray[x] != null) {
					Vector2 currPos = magicCardArray[x].positionVector;
					if (currPos.x != 0 && currPos.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						static_radius = magicCardArray[x].pc.radius * 100f;

						Gdx.gl.glDisable(GL20.GL_BLEND);
						batch.begin();
						checkActionForPower(x, magicCardArray[x].pc.typeofcard, currPos, static_radius);
						batch.end();
					}
				}
			}
		}
		if (oppPowerList != null) {
			for (int x = 0; x < oppPowerList.size(); x++) {
				if (oppPowerList.get(x) != null) {
					MagicCard mPower = oppPowerList.get(x);
					Vector2 currPos = mPower.positionVector;
					if (currPos.x != 0 && currPos.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
						Gdx.gl.glDisable(GL20.GL_BLEND);
						static_radius  = mPower.pc.radius*100f;

						batch.begin();
						checkActionForOppPower(x, oppPowerList.get(x).pc.typeofcard, currPos, static_radius);
						batch.end();
					}
				}
			}
		}
	}

	/**
	 * Picks the particle effect for power slot 0..3 and draws it at pos; start() is called on it
	 * every frame.
	 */
	private void checkActionForPower(int current_index, int typeofcard, Vector2 pos, float static_radius) {
		ParticleEffect particle = null;
		switch (current_index) {
		case 0:
			if (particleEffect[0] != null)
				particle = particleEffect[0];
			break;
		case 1:
			if (particleEffect[1] != null)
				particle = particleEffect[1];
			break;
		case 2:
			if (particleEffect[2] != null)
				particle = particleEffect[2];
			break;
		case 3:
			if (particleEffect[3] != null)
				particle = particleEffect[3];
			break;

		}
		if (particle != null) {
			particle.setPosition(pos.x, pos.y);
			particle.start();
			particle.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

  /**
   * Pointers 0..4 are recorded, and every touch reruns selection from pointer 0's position. Always
   * returns true, so the event counts as handled.
   */
  @Override
  public boolean touchDown(int x, int y, int pointer, int button) {
    /* to check for touch through input processor */
    if (pointer < 5 && touches.size() > 0) {
        touches.get(pointer).touchX = x;
        touches.get(pointer).touchY = y;
        touches.get(pointer).touched = true;
        selected_slot();
    }
    return true;
  }

  /**
   * Clears the pointer's record; selection reacts only to touch-down.
   */
  @Override
  public boolean touchUp(int x, int y, int pointer, int button) {
    /* to check for touch through input processor */
    if (pointer < 5 && touches.size() > 0) {
        touches.get(pointer).touchX = 0;
        touches.get(pointer).touchY = 0;
        touches.get(pointer).touched = false;

    }
    return true;
  }

  /**
   * Only objects this screen created are freed; the textures in texture and the sounds in
   * soundasset are left alone.
   */
  @Override
  public void dispose() {
    // The physics world is left alive, as the opponent's packets and queued timer tasks may still
    // move its bodies.
    batch.dispose();
    shaperenderer.dispose();
    batchHud.dispose();
    occludersFBO.dispose();
    stage.dispose();
    alphasprite.getTexture().dispose();
    if (mask != null) mask.dispose();
    if (oppRestartTexture != null) oppRestartTexture.dispose();
  }

    /**
     * Same as checkActionForPower, for the opponent's power slots.
     */
    private void checkActionForOppPower(int infant_no, int attack_power, Vector2 attacking_pos, float angle_to_turn) {
        ParticleEffect par = null;
        switch (infant_no) {
            case 0:
                par = particleOppEffect[0] != null ? particleOppEffect[0] : null;
                break;
            case 1:
                par = particleOppEffect[1] != null ? particleOppEffect[1] : null;
                break;
            case 2:
                par = particleOppEffect[2] != null ? particleOppEffect[2] : null;
                break;
            case 3:
                par = particleOppEffect[3] != null ? particleOppEffect[3] : null;
                break;
            default:
                break;
        }

        if (par != null) {
            par.setPosition(attacking_pos.x, attacking_pos.y);
            par.start();
            par.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Starts a player cooldown for slot infant_no - 1 (callers pass slot + 1), ending at now plus
     * the restart seconds. When rage covers that slot's area (area - 1 == infant_no), the wait
     * shrinks by the boost, so 10000 ms at 0.3 becomes 7000 ms. An exception under rage is
     * swallowed, and then no cooldown starts.
     */
    private void startRestartTimeOfWeapon(int infant_no) {
        if (infant_no != -1) {
            if (boostPosPlayer == null) {
                /*infant_no is got by adding 1 to the corresponding infantry position */
                restartPos[infant_no - 1] = true;
                long current = System.currentTimeMillis();
                restartAgain[infant_no - 1] = current + (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);
            } else {
                try {
                    if (boostPosPlayer != null) {
                        for (int i = 0; i < boostPosPlayer.length; i++) {
                            if (boostPosPlayer[i] != 0 && (boostPosPlayer[i] - 1) == infant_no) {
                                /*infant_no is got by adding 1 to the corresponding infantry position */
                                restartPos[infant_no - 1] = true;
                                long current = System.currentTimeMillis();
                                long restartTime = (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);
                                // a boosted weapon restarts sooner by the applied boost fraction
                                restartAgain[infant_no - 1] = current + restartTime - (long) (restartTime * appliedBoost);
                                return;
                            }
                        }
                    }
                    /*infant_no is got by adding 1 to the corresponding infantry position */
                    restartPos[infant_no - 1] = true;
                    long current = System.currentTimeMillis();
                    restartAgain[infant_no - 1] = current + (long) (openedInfantry.get(infant_no - 1).getInf().getRestart() * 1000);

                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Opponent cooldown for a 0-based slot, with no rage term.
     */
    private void startRestartTimeOfOppWeapon(int infant_no) {
        if (infant_no != -1) {
            restartOppPos[infant_no] = true;
            long current = System.currentTimeMillis();
            restartOppAgain[infant_no] = current + (long) (opponentInfantry.get(infant_no).getInf().getRestart() * 1000);
        }
    }

    /**
     * After duration seconds, the slot's cooldown starts and its active window ends, so it is
     * drawn idle again.
     */
    private void setTimerForShot(float x, float y, float angle_to_turn, int duration, int pos) {
        Log.log("set timer for shot");
        Timer time = new Timer();
        time.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                startRestartTimeOfWeapon(pos + 1);
                isMachineActive[pos] = false;
                // Each shot gets its own Timer, so stopping it here ends only this shot's timer
                // once its task has run.
                time.stop();
            }
        }, duration);
    }

    /**
     * Called inside an open batch. While a hit has set isAnimationRunning, plays the slot's blast
     * once at the aim point and then clears the flag; slots 4 and 5 keep advancing without that
     * finish check. Every call also runs checkDistance for the slot, which is where hits are
     * found.
     */
    private void showBlastAnimation(int selected_slot) {
        float width = 0, height = 0;
        if (animation[selected_slot] != null) {
            TextureRegion currentFrame = (TextureRegion) animation[selected_slot].getKeyFrames()[0];
            width = currentFrame.getRegionWidth();
            height = currentFrame.getRegionHeight();
        }

        switch (selected_slot) {
            case 0:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(0).isAnimationRunning) {
                        animation[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[0].isAnimationFinished(stateTime[0])) {
                            stateTime[0] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[0].getKeyFrame(stateTime[0], false), openedInfantry.get(0).getAttacking_pos().x - (width / 2), openedInfantry.get(0).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[0] = 0f;
                            openedInfantry.get(0).isAnimationRunning = false;
                        }
                    }
                checkDistance(0, true);
                break;
            case 1:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(1).isAnimationRunning) {
                        animation[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[1].isAnimationFinished(stateTime[1])) {
                            stateTime[1] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[1].getKeyFrame(stateTime[1], false), openedInfantry.get(1).getAttacking_pos().x - (width / 2), openedInfantry.get(1).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[1] = 0f;
                            openedInfantry.get(1).isAnimationRunning = false;
                        }
                    }
                checkDistance(1, true);
                break;
            case 2:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(2).isAnimationRunning) {
                        animation[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[2].isAnimationFinished(stateTime[2])) {
                            stateTime[2] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[2].getKeyFrame(stateTime[2], false), openedInfantry.get(2).getAttacking_pos().x - (width / 2), openedInfantry.get(2).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[2] = 0f;
                            openedInfantry.get(2).isAnimationRunning = false;
                        }
                    }
                checkDistance(2, true);
                break;
            case 3:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(3).isAnimationRunning) {
                        animation[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[3].isAnimationFinished(stateTime[3])) {
                            stateTime[3] += Gdx.graphics.getDeltaTime();
                            batch.draw((TextureRegion) animation[3].getKeyFrame(stateTime[3], false), openedInfantry.get(3).getAttacking_pos().x - (width / 2), openedInfantry.get(3).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        } else {
                            stateTime[3] = 0f;
                            openedInfantry.get(3).isAnimationRunning = false;
                        }
                    }
                checkDistance(3, true);
                break;
            case 4:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(4).isAnimationRunning) {
                        stateTime[4] += Gdx.graphics.getDeltaTime();
                        batch.draw((TextureRegion) animation[4].getKeyFrame(stateTime[4], false), openedInfantry.get(4).getAttacking_pos().x - (width / 2), openedInfantry.get(4).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                    }
                checkDistance(4, true);
                break;
            case 5:
                if (animation[selected_slot] != null)
                    if (openedInfantry.get(5).isAnimationRunning) {
                        stateTime[5] += Gdx.graphics.getDeltaTime();
                        batch.draw((TextureRegion) animation[5].getKeyFrame(stateTime[5], false), openedInfantry.get(5).getAttacking_pos().x - (width / 2), openedInfantry.get(5).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                    }
                checkDistance(5, true);
                break;
            default:
                break;
        }
    }

    /**
     * Opponent version. It opens its own batch for each frame drawn, and slots 4 and 5 only
     * advance their time.
     */
    private void showOppBlastAnimation(int selected_slot) {
        if (opponentInfantry == null) return;
        float width = 0, height = 0;

        if (animationopp[selected_slot] != null) {
            TextureRegion currentFrame = (TextureRegion) animationopp[selected_slot].getKeyFrames()[0];
            width = currentFrame.getRegionWidth();
            height = currentFrame.getRegionHeight();
        }

        switch (selected_slot) {
            case 0:
                if (opponentInfantry.get(0).isAnimationRunning) {
                    animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
                        stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[0].getKeyFrame(stateTimeOpp[0], false), opponentInfantry.get(0).getAttacking_pos().x - (width / 2), opponentInfantry.get(0).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[0] = 0f;
                        opponentInfantry.get(0).isAnimationRunning = false;
                    }
                }
                checkDistance(0, false);
                break;
            case 1:
                if (opponentInfantry.get(1).isAnimationRunning) {
                    animationopp[1].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[1].isAnimationFinished(stateTimeOpp[1])) {
                        stateTimeOpp[1] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[1].getKeyFrame(stateTimeOpp[1], false), opponentInfantry.get(1).getAttacking_pos().x - (width / 2), opponentInfantry.get(1).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[1] = 0f;
                        opponentInfantry.get(1).isAnimationRunning = false;
                    }
                }
                checkDistance(1, false);
                break;
            case 2:
                if (opponentInfantry.get(2).isAnimationRunning) {
                    animationopp[2].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[2].isAnimationFinished(stateTimeOpp[2])) {
                        stateTimeOpp[2] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[2].getKeyFrame(stateTimeOpp[2], false), opponentInfantry.get(2).getAttacking_pos().x - (width / 2), opponentInfantry.get(2).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[2] = 0f;
                        opponentInfantry.get(2).isAnimationRunning = false;
                    }
                }
                checkDistance(2, false);
                break;
            case 3:
                if (opponentInfantry.get(3).isAnimationRunning) {
                    animationopp[3].setPlayMode(Animation.PlayMode.NORMAL);
                    if (!animationopp[3].isAnimationFinished(stateTimeOpp[3])) {
                        stateTimeOpp[3] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.draw((TextureRegion) animationopp[3].getKeyFrame(stateTimeOpp[3], false), opponentInfantry.get(3).getAttacking_pos().x - (width / 2), opponentInfantry.get(3).getAttacking_pos().y - (height / 2), 0, 0, width, height, 1, 1, 0);
                        batch.end();
                    } else {
                        stateTimeOpp[3] = 0f;
                        opponentInfantry.get(3).isAnimationRunning = false;
                    }
                }
                checkDistance(3, false);
                break;
            case 4:
                if (opponentInfantry.get(4).isAnimationRunning) {
                    stateTimeOpp[4] += Gdx.graphics.getDeltaTime();
                    batch.begin();
                    batch.end();
                }
                checkDistance(4, false);
                break;
            case 5:
                if (opponentInfantry.get(5).isAnimationRunning) {
                    stateTimeOpp[5] += Gdx.graphics.getDeltaTime();
                    batch.begin();
                    batch.end();
                }
                checkDistance(5, false);
                break;
            default:
                break;
        }
    }

    /**
     * One blast animation per opened card, chosen by card type; stateTime always has six entries.
     */
    private void intializeBlastAnimation() {

        animation = new Animation[openedInfantry.size()];
        stateTime = new float[6];

        for (int i = 0; i < animation.length; i++) {
            animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
            stateTime[i] = 0f;
        }
    }

    /**
     * Opponent blasts follow the same pattern; an exception is logged and leaves the array partly
     * filled.
     */
    private void intializeOppBlastAnimation() {
        try {
            animationopp = new Animation[opponentInfantry.size()];
            stateTimeOpp = new float[6];

            for (int i = 0; i < animationopp.length; i++) {
                    animationopp[i] = util.getBlastAnimation(val[opponentInfantry.get(i).getInf().type_of_infant]);
                    stateTimeOpp[i] = 0f;
            }
        } catch (Exception e) {
            Log.log("Exception in intializeoppblash anim :" + e.getLocalizedMessage());
        }
    }

    /**
     * Creates a dynamic sensor body centred at (nozzle + size)/100 metres. Sensors report overlap
     * without collision response, so bullets pass through each other.
     */
    public Body createOppBomb(Vector2 foot_pos, int number, int width, int height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set((foot_pos.x + width) / 100f, (foot_pos.y + height) / 100f);
        Body bomb = world.createBody(bodyDef);
        // opponent bombs are tagged after the six player slots
        bomb.setUserData(6 + number);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the box is twice the bullet size.
        shape.setAsBox(width / 100f, height / 100f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        bomb.createFixture(fixtureDef);

        shape.dispose();
        return bomb;
    }

    /**
     * Player version; user data is the slot, which checkDistance uses to route the hit.
     */
    public Body createBomb(Vector2 foot_pos, int number, int width, int height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set((foot_pos.x + width) / 100f, (foot_pos.y + height) / 100f);
        Body bomb = world.createBody(bodyDef);
        bomb.setUserData(number);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 100f, height / 100f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        fixtureDef.density = 2;
        bomb.createFixture(fixtureDef);

        shape.dispose();
        return bomb;
    }

    /**
     * Launches a machine's shots over time. The impulse is mass * arrowSpeed along the unit
     * direction to the target, so each body travels at arrowSpeed metres per second; speed 5 means
     * 500 px/s. A 0.1 s task fires the next shot when its timer reaches hold (the card's hit
     * speed) and cancels once shot_set reaches shots times bullets fired at once, or when the
     * firing tower is destroyed.
     */
    public void movebodyPosition(final ArrayList<Body> body, final Vector2 position, final float arrowSpeed, final int pos, final float hold, final boolean player) {
        if (isGameOver == false) {
            InfantryInfo inf;
            if (player) {
                inf = openedInfantry.get(pos).getInf();
            } else {
                inf = opponentInfantry.get(pos).getInf();
            }
            Sound infantrySound = util.getInfantrayFireSound(
                    val[inf.type_of_infant], soundasset);
            if (infantrySound != null) {
                util.playSFX(infantrySound, db);
            }
            Log.log("move body position broadcast");
            float howmuchshot = inf.getShot_set();
            // The direction is computed once from the first body, and all primary-nozzle shots
            // share it.
            Vector2 direction1 = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(0).getPosition());
            direction1.angle();
            direction1.nor();
            float impulseMagnitude = body.get(0).getMass() * arrowSpeed;
            final Vector2 direction = direction1.cpy().scl(impulseMagnitude);
            final int num_fire_once = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();
            Timer.schedule(new Timer.Task() {

                float fdur = 0f;
                int shot_set = 0;

                @Override
                public void run() {
                    fdur += 0.1f;//Delta times
                    if (player) {
                        if (fdur >= hold || (shot_set == 0 && fdur == 0.3f)) {
                            //if player
                            fdur = 0;
                            nozelready[pos] = true;
                            if (pos == 0 && towerDownCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerDownCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerDownLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 && towerDownRight == 0) {
                                cancel();
                                return;
                            }
                            body.get(shot_set).applyLinearImpulse(direction, body.get(shot_set).getWorldCenter(), true);
                            if(openedInfantry.get(pos).getIsDual() == 2){
                                Vector2 direction1o = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(shot_set+1).getPosition());
                                direction1o.nor();
                                float impulseMagnitude = body.get(shot_set+1).getMass() * arrowSpeed;
                                final Vector2 directiono = direction1o.cpy().scl(impulseMagnitude);
                                if(isGameOver == false){
                                    body.get(shot_set+1).applyLinearImpulse(directiono, body.get(shot_set+1).getWorldCenter(), true);
                                }
                            }
                            // shot_set steps by the number fired at once; with two nozzles the
                            // pair is body[shot_set] and body[shot_set+1].
                            shot_set += num_fire_once;
                            if (shot_set == howmuchshot * num_fire_once || isGameOver) {
                                cancel();
                            }
                        }
                        // Just before the next shot, within 0.2 s of hold, the machine animation
                        // restarts.
                        if ((fdur > hold - 0.2) && (fdur < hold)) {
                            stateMachineTime[pos] = 0;
                        }
                    } else {
                        if (fdur >= hold || (shot_set == 0 && fdur == 0.3f)) {
                            //if opponent
                            fdur = 0;
                            nozelreadyOpp[pos] = true;
                            if (pos == 0 && towerUpCLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 1 && towerUpCRight == 0) {
                                cancel();
                                return;
                            } else if (pos == 2 && towerUpLeft == 0) {
                                cancel();
                                return;
                            } else if (pos == 3 &&towerUpRight == 0) {
                                cancel();
                                return;
                            }
                            body.get(shot_set).applyLinearImpulse(direction, body.get(shot_set).getWorldCenter(), true);
                            if(opponentInfantry.get(pos).getIsDual() == 2){
                                Vector2 direction1o = new Vector2(position.x / 100f, position.y / 100f).sub(body.get(shot_set+1).getPosition());
                                direction1o.nor();
                                float impulseMagnitude = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 direction = direction1o.cpy().scl(impulseMagnitude);
                                if(isGameOver == false){
                                    body.get(shot_set+1).applyLinearImpulse(direction, body.get(shot_set+1).getWorldCenter(), true);
                                }
                            }
                            shot_set += num_fire_once;
                            if (shot_set == howmuchshot * num_fire_once || isGameOver) {
                                cancel();
                            }
                        }
                        if ((fdur > hold - 0.2) && (fdur < hold)) {
                            stateOppMachineTime[pos] = 0;
                        }
                    }
                }
            }, 0, 0.1f);

            // Drains the fill dial by 1/(lifetime*10) every 0.1 s, one whole dial over lifetime
            // seconds.
            Timer.schedule(new Timer.Task() {
                float life = 0f;
                @Override
                public void run() {
                    life += 0.1;
                    if (player) {
                        progress_machine[pos] -= 1.0f / (lifetime * 10.0f);
                    } else {
                        progress_machine_opp[pos] -= 1.0f / (lifetime * 10.0f);
                    }
                    if (life >= lifetime) {
                        cancel();
                    }
                }
            }, 0.1f, 0.1f);
        }

    }

    /**
     * Handles a player bullet's hit: starts the blast, parks the body at the nozzle centre with
     * zero velocity, and counts down the load, clearing the start point at 0. Damage, halved for
     * two-nozzle cards, then goes to each tower code in ssa unless the game has ended, and the
     * state is broadcast. isBuild false means damage is applied.
     */
    private void resetPropertiesOfInfant(int id, boolean isPlayer, Body body, int scheduledHold, boolean isBuild, String[] ssa) {
        stateTime[id] = 0;
        openedInfantry.get(id).isAnimationRunning = true;
        body.setLinearVelocity(Vector2.Zero);
        body.setTransform(new Vector2(machineFire[id].getCenterposition().x / 100, machineFire[id].getCenterposition().y / 100), 0);
        openedInfantry.get(id).loadFire--;
        if (openedInfantry.get(id).loadFire == 0) {
            openedInfantry.get(id).starting_pos = Vector2.Zero;
        }
        if (!isBuild) {
            int dmg;
            if (openedInfantry.get(id).isDual == 2) {
                dmg = openedInfantry.get(id).getInf().getDamage() / 2;
            } else {
                dmg = openedInfantry.get(id).getInf().getDamage();
            }
            if(ssa != null){
                for (int j = 0; ssa.length > j; j++) {
                    Log.dlog("parts incr:" + ssa[j]);
                    if(isGameOver == false){
                        calculateTowerStrength(dmg, Integer.parseInt(ssa[j]));
                    }
                }
            }
        }
        if (api != null) {
            api.broadcastScore(false, getPlayerData(false, false, -1, -1));
        }
    }

    // Damages the upper towers; a destroyed side tower heals the lower main tower.
    private void calculateTowerStrength(int dmg, int who) {
        // Codes come from checkAttackLoc: -1 opponent main, -2 Left, -3 Right, -4 CLeft, -5
        // CRight. An opponent heal on the matching area (1, 10, 11, 8 or 9) cancels the damage.
        // Destroying a side tower shakes the screen, plays the sound and restores half its maximum
        // to the player's main tower through addtowerDownMain.
        if(who == -1){
            if(towerup != 0){
                int st;
                if(checkHealActivated(1, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerup = towerup - st;
                if(towerup <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);

                    towerup = 0;
                }
            }
        }else if(who == -2){
            if(towerUpLeft != 0){
                int st;
                if(checkHealActivated(10, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpLeft = towerUpLeft - st;
                if(towerUpLeft <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpLeftstatic);
                    towerUpLeft = 0;
                }
            }
        }else if(who == -3){
            if(towerUpRight != 0){
                int st;
                if(checkHealActivated(11, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpRight = towerUpRight - st;
                if(towerUpRight <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpRightstatic);
                    towerUpRight = 0;
                }
            }
        }else if(who == -4){
            if(towerUpCLeft != 0){
                int st;
                if(checkHealActivated(8, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpCLeft = towerUpCLeft - st;
                if(towerUpCLeft <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpCLeftstatic);
                    towerUpCLeft = 0;
                }
            }
        }else if(who == -5){
            if(towerUpCRight != 0){
                int st;
                if(checkHealActivated(9, false)){
                    st = 0;
                }else{
                    st = dmg;
                }
                towerUpCRight = towerUpCRight - st;
                if(towerUpCRight <= 0){
                    screenShake.shake(3f, 500, true);
                    play(soundasset.towerdestroy);
                    addtowerDownMain(towerUpCRightstatic);
                    towerUpCRight = 0;
                }
            }
        }
    }

    /**
     * Plays a sound effect when the asset is present.
     */
    private void play(Sound e){
        if(e != null){
            util.playSFX(e, db);
        }

    }

    /**
     * True when tow is in the heal list of the side isPlayer names (healingPosPlayer or
     * healingOppPosPlayer). A null array protects nothing.
     */
    private boolean checkHealActivated(int tow, boolean isPlayer) {
        int[] healing = isPlayer ? healingPosPlayer : healingOppPosPlayer;
        if(healing != null){
            for(int i=0;i<healing.length;i++){
                if(healing[i] == tow){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opponent bullet hit: the same reset as the player's version on slot id - 6, then damage,
     * halved for two nozzles, to each code through playerTowerHealth. The heal check here looks up
     * the body id itself in the player's heal list.
     */
    private void resetOppPropertiesOfInfant(int id, boolean isPlayer, Body body, int scheduledHold, boolean isBuild, String[] string){
        // opponent ids start at 6
        int idD = id - 6;
        stateTimeOpp[idD] = 0;
        opponentInfantry.get(idD).isAnimationRunning = true;
        body.setLinearVelocity(Vector2.Zero);
        body.setTransform(new Vector2(machineFireopp[idD].getCenterposition().x/100,machineFireopp[idD].getCenterposition().y/100),0);
        opponentInfantry.get(idD).loadFire--;
        if(opponentInfantry.get(idD).loadFire == 0){
            opponentInfantry.get(idD).starting_pos = Vector2.Zero;
        }
        // Damage is read before the isBuild test, and only the code below applies it.
        int dmg = opponentInfantry.get(idD).getInf().getDamage();
        if(isBuild == false){
            if(opponentInfantry.get(idD).isDual == 2){
                dmg = dmg / 2;
            }
            int st;
            if(checkHealActivated(id, true)){
                st = 0;
            }else{
                st = dmg;
            }
            if(string != null){
                for(int j=0;string.length>j;j++){
                    Log.dlog("parts incr:"+string[j]);
                    playerTowerHealth(Integer.parseInt(string[j]), st);
                }
            }
        }
    }

    // Damages the lower towers; a destroyed side tower heals the upper main tower.
    private void playerTowerHealth(int who, int st) {
        // Codes match checkAttackLoc for the player's side: -1 main, -2 Left, -3 Right, -4 CLeft,
        // -5 CRight. A player heal on area 0, 4, 5, 2 or 3 sets st to zero. Every call broadcasts
        // afterwards.
        if(isGameOver == false) {
            if(who == -1){
                if(towerDown != 0){
                    if(checkHealActivated(0, true)) {
                        st = 0;
                    }
                    towerDown = towerDown - st;
                    if(towerDown <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        towerDown = 0;
                    }
                }
            }else if(who == -2){
                if(towerDownLeft != 0){
                    if(checkHealActivated(4, true)){
                        st = 0;
                    }
                    towerDownLeft = towerDownLeft - st;
                    if(towerDownLeft <= 0){
                        screenShake.shake(3f, 500, true);
                        addtowerUpMain(towerDownLeftstatic);
                        play(soundasset.towerdestroy);
                        towerDownLeft = 0;
                    }
                }
            }else if(who == -3){
                if(towerDownRight != 0){
                    if(checkHealActivated(5, true)){
                        st = 0;
                    }
                    towerDownRight = towerDownRight - st;
                    if(towerDownRight <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            }else if(who == -4){
                if(towerDownCLeft != 0){
                    if(checkHealActivated(2, true)){
                        st = 0;
                    }
                    towerDownCLeft = towerDownCLeft - st;
                    if(towerDownCLeft <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;
                    }
                }
            }else if(who == -5){
                if(towerDownCRight != 0){
                    if(checkHealActivated(3, true)){
                        st = 0;
                    }
                    towerDownCRight = towerDownCRight - st;
                    if(towerDownCRight <= 0){
                        screenShake.shake(3f, 500, true);
                        play(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;
                    }
                }
            }
            if (api != null) {
                api.broadcastScore(false, getPlayerData(false, false, -1, -1));
            }
        }
    }

    /**
     * Adds half the destroyed tower's maximum, rounded up, and caps at the maximum; a full tower
     * gets nothing. 1201 gives ceil(600.5) = 601.
     */
    private void addtowerUpMain(int dmg) {
        if(towerup != towerUpstatic){
            int per = (int) Math.ceil((dmg * 0.50f));
            if(towerup + per > towerUpstatic){
                towerup = towerUpstatic;
            }else{
                towerup = towerup + per;
            }
        }
    }

    /**
     * Same for the player's main tower: a 1200 tower adds 600, so 900 would reach 1500 and is
     * capped at 1200.
     */
    private void addtowerDownMain(int dmg) {
        if(towerDown != towerDownstatic){
            int per = (int) Math.ceil((dmg * 0.50f));
            if(towerDown + per > towerDownstatic){
                towerDown = towerDownstatic;
            }else{
                towerDown = towerDown + per;
            }
        }
    }

    /**
     * Hit test for every bullet body of a slot. A body hits when its position lies inside a circle
     * at the aim (pixels / 100) with radius range*50/100 m, that is range*50 px. Hit handling is
     * posted to the render thread: heavy types shake the screen, the pixel circle is matched
     * against the target side's towers, the impact sound plays and the matching reset applies
     * damage. Body user data below 6 marks a player bullet.
     */
    private void checkDistance(final int i, final boolean player){
        try{
            ArrayList<Body> DynamicBody;
            if(player){
                DynamicBody = openedInfantry.get(i).getBody();
            }else{
                DynamicBody = opponentInfantry.get(i).getBody();
            }
            float distance_att_def;
            float dist;
            Vector2 a;
            for(int j=0; j<DynamicBody.size(); j++){
                InfantryInfo inf;
                Vector2 cen;
                Vector2 ab;
                if(player){
                    inf = openedInfantry.get(i).getInf();
                    cen = openedInfantry.get(i).getAttacking_pos();
                    ab = openedInfantry.get(i).getStarting_pos();
                }else{
                    inf = opponentInfantry.get(i).getInf();
                    cen = opponentInfantry.get(i).getAttacking_pos();
                    ab = opponentInfantry.get(i).getStarting_pos();
                }
                float speed = inf.getSpeed();
                float range = inf.getRadius();
                int type = inf.getTypeofinfant();
                Vector2 topOdd = DynamicBody.get(j).getPosition();
                Vector2 cennVec = new Vector2(cen.x/100,cen.y/100);
                Circle currentCircle = new Circle(cen, range*50);
                Circle topOddObjCir = new Circle(cennVec, (range*50)/100);
                distance_att_def = cennVec.dst(topOdd);
                a = new Vector2(ab.x/100,ab.y/100);
                dist = a.dst(cennVec)/2;
                a.dst(cennVec);
                // A hit may be queued again on the next frame until the posted reset has moved the
                // body back to its nozzle.
                if(topOddObjCir.contains(topOdd)){
                    final int i1 = j;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (val[type] == INFANT.CATAPULT) {
                                    screenShake.shake(3f, 500, true);
                                } else if (val[type] == INFANT.FIREBALL) {
                                    screenShake.shake(3f, 500, true);
                                } else if (val[type] == INFANT.MORTAR) {
                                    screenShake.shake(3f, 500, true);
                                }
                                int id;
                                id=(int)DynamicBody.get(i1).getUserData();
                                if(id < 6){
                                    String[] ssa;
                                    try {
                                        String checkAttackLoc = checkAttackLoc(currentCircle, true, true);
                                        Log.dlog("checkAttackLoc length:" + checkAttackLoc);
                                        if (!checkAttackLoc.isEmpty()) {
                                            if (checkAttackLoc.contains("#")) {
                                                ssa = checkAttackLoc.split("#");
                                            } else {
                                                ssa = new String[]{checkAttackLoc};
                                            }
                                        } else {
                                            ssa = null;
                                        }
                                    }catch (Exception e){
                                        ssa = null;
                                    }
                                    Sound infantrySound = util.getInfantraySound(val[type], soundasset);
                                    if(infantrySound != null){
                                        play(infantrySound);
                                    }
                                    resetPropertiesOfInfant(id, false, DynamicBody.get(i1), -100, false, ssa);
                                }else{
                                    String[] ssa;
                                    try {
                                        String checkAttackLoc = checkAttackLoc(currentCircle, false, true);
                                        if (!checkAttackLoc.isEmpty()) {
                                            if (checkAttackLoc.contains("#")) {
                                                ssa = checkAttackLoc.split("#");
                                            } else {
                                                ssa = new String[]{checkAttackLoc};
                                            }
                                        } else {
                                            ssa = null;
                                        }
                                    }catch (Exception e){
                                        ssa = null;
                                    }
                                    Sound infantrySound = util.getInfantraySound(val[type], soundasset);
                                    if(infantrySound != null){
                                        play(infantrySound);
                                    }
                                    resetOppPropertiesOfInfant(id, false, DynamicBody.get(i1), -100, false, ssa);
                                }

                            }catch (Exception e){
                                Log.log("Exception remove body in check distance :"+e.getLocalizedMessage());
                            }
                        }
                    });
                }else if (player && !(distance_att_def <= (speed/100))) {
                    // For player bullets drawn as still images, picks one of four images by the
                    // distance still left to the target, in units of dist, half the
                    // start-to-target length. With a 4 m shot (dist 2), 3.5 m left is beyond
                    // 1.5*dist and uses image 3; 0.8 m is under 0.5*dist and uses 0; 1.5 m uses 1
                    // and 2.5 m uses 2. Bodies within speed/100 m of the aim are left unchanged.
                    float farLimit = 1.5f * dist;
                    if (farLimit < distance_att_def) {
                        //far
                        openedInfantry.get(i).getParticleEffect();
                        if (machineFire[i].getBulletAnimation() == null) {
                            TextureRegion[] aniarr = machineFire[i].getBulletImage();
                            openedInfantry.get(i).setFireBullet(aniarr[3]);
                        }
                    } else {
                        float nearLimit = 0.5f * dist;
                        if (nearLimit > distance_att_def) {
                            //very close
                            if (machineFire[i].getBulletAnimation() == null) {
                                TextureRegion[] aniarr = machineFire[i].getBulletImage();
                                openedInfantry.get(i).setFireBullet(aniarr[0]);
                            }
                        } else if (nearLimit <= distance_att_def && dist >= distance_att_def) {
                            //close
                            if (machineFire[i].getBulletAnimation() == null) {
                                TextureRegion[] aniarr = machineFire[i].getBulletImage();
                                openedInfantry.get(i).setFireBullet(aniarr[1]);
                            }
                        } else if (dist < distance_att_def && farLimit >= distance_att_def && machineFire[i].getBulletAnimation() == null) {
                            //middle
                            TextureRegion[] aniarr = machineFire[i].getBulletImage();
                            openedInfantry.get(i).setFireBullet(aniarr[2]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.log("CheckDistance Exception "+e.getLocalizedMessage());
        }
    }

    // Returns the code of the tower the circle hits, or -100 when it hits none.
    private final int checkAttackLoc(Circle circle, boolean isPlayer) {
        // Only the first match counts, tested in the order main tower, Left, Right, CLeft, CRight;
        // isPlayer true tests the opponent's towers.
        if(isPlayer){
            if(util.intersect(allArea[1],circle)){
                return -1;
            }
            if(util.intersect(allArea[10],circle)){
                return -2;
            }
            if(util.intersect(allArea[11],circle)){
                return -3;
            }
            if(util.intersect(allArea[8],circle)){
                return -4;
            }
            if(util.intersect(allArea[9],circle)){
                return -5;
            }
        }else{
            if(util.intersect(allArea[0],circle)){
                return -1;
            }
            if(util.intersect(allArea[4],circle)){
                return -2;
            }
            if(util.intersect(allArea[5],circle)){
                return -3;
            }
            if(util.intersect(allArea[2],circle)){
                return -4;
            }
            if(util.intersect(allArea[3],circle)){
                return -5;
            }
        }
        return -100;
    }

    /**
     * Like the int version but lists every tower hit, each followed by '#'. '-1#-4#' splits to
     * ['-1', '-4'] because split drops the trailing empty piece. right true tests the opponent's
     * side.
     */
    private final String checkAttackLoc(Circle c, boolean right, boolean top) {

        String returnStr = "";
        if(right){
            if (util.intersect(allArea[1], c)) {
                returnStr += "-1#";
            }
            if (util.intersect(allArea[10], c)) {
                returnStr += "-2#";
            }
            if (util.intersect(allArea[11], c)) {
                returnStr += "-3#";
            }
            if (util.intersect(allArea[8], c)) {
                returnStr += "-4#";
            }
            if (util.intersect(allArea[9], c)) {
                returnStr += "-5#";
            }
        }else{
            if (util.intersect(allArea[0], c)) {
                returnStr += "-1#";
            }
            if (util.intersect(allArea[4], c)) {
                returnStr += "-2#";
            }
            if (util.intersect(allArea[5], c)) {
                returnStr += "-3#";
            }
            if (util.intersect(allArea[2], c)) {
                returnStr += "-4#";
            }
            if (util.intersect(allArea[3], c)) {
                returnStr += "-5#";
            }

        }
        return returnStr;
    }

    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
    {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

        // rotate the theta angle by 90 degrees
        // (this makes 0 point NORTH)
        theta += Math.PI/2.0;

        // convert from radians to degrees
        double angle = Math.toDegrees(theta);

        // convert to positive range [0-360)
        if (angle < 0) {
            // Before this check the angle lies in [-90, 270]. Example: a target directly to the
            // right gives atan2 0 plus 90 = 90, and one directly below gives -90 + 90 = 0.
            angle += 360;
        }

        return angle;
    }
    /**
     * Returns s up to e - 1, so (18, 21) yields 18, 19 or 20.
     */
    private int getRandom(int s, int e){

        return (int)(Math.random()*(e-s))+s;
    }
    /**
     * Sets up the match opening. Two groups of 18 cloud images cover the left and right parts of
     * the screen in six rows at fifths of its height, and cloudanimation later slides them apart.
     * It also attaches the receiver, broadcasts, shows the power picker and, on Android, starts
     * the heartbeat. A 1 s task counts the picker down: with selectedPowerUpTime 5 the label reads
     * 5 to 1 and the sixth run finalises, about 6 s after start.
     */
    private Group setStartGameAnimation() {

        Group group1= new Group();
        group1.setBounds(-100f,-100f,580f, 900f);

        group =new Group();
        group.setBounds(-100f,-100f,580f, 900f);
        Image img = new Image(texture.cloudtexture[0]);
        Image img1 = new Image(texture.cloudtexture[1]);
        Image img2 = new Image(texture.cloudtexture[2]);
        Image img3 = new Image(texture.cloudtexture[3]);
        Image img4 = new Image(texture.cloudtexture[4]);

        Image img5 = new Image(texture.cloudtexture[0]);
        Image img6 = new Image(texture.cloudtexture[1]);
        Image img7 = new Image(texture.cloudtexture[2]);
        Image img8 = new Image(texture.cloudtexture[3]);
        Image img9 = new Image(texture.cloudtexture[4]);

        Image img10 = new Image(texture.cloudtexture[0]);
        Image img11 = new Image(texture.cloudtexture[1]);
        Image img12 = new Image(texture.cloudtexture[2]);
        Image img13 = new Image(texture.cloudtexture[3]);
        Image img14 = new Image(texture.cloudtexture[4]);

        Image img15 = new Image(texture.cloudtexture[0]);
        Image img16 = new Image(texture.cloudtexture[1]);
        Image img17 = new Image(texture.cloudtexture[2]);


        // Left-group columns sit at -cloudx, a quarter and a sixth of the width; the right group
        // uses half the width minus cloudx, 0.7 and 0.9.
        img.setPosition(-cloudx, 0f);
        img1.setPosition(0+CAMERA_WIDTH/4,0f);
        img2.setPosition(CAMERA_WIDTH/6,0f);
        img3.setPosition(-cloudx, 0f+CAMERA_HEIGHT/5);
        img4.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        img5.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);
        img6.setPosition(-cloudx,CAMERA_HEIGHT*2/5);
        img7.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        img8.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*2/5);
        img9.setPosition(-cloudx,CAMERA_HEIGHT*3/5);
        img10.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        img11.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*3/5);
        img12.setPosition(-cloudx,CAMERA_HEIGHT*4/5);
        img13.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        img14.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*4/5);
        img15.setPosition(-cloudx,CAMERA_HEIGHT*5/5);
        img16.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        img17.setPosition(0+CAMERA_WIDTH/4,CAMERA_HEIGHT*5/5);

        group2 =new Group();
        group2.setBounds(-100f,-100f,580f, 900f);

        Image img_2 = new Image(texture.cloudtexture[0]);
        Image img1_2 = new Image(texture.cloudtexture[1]);
        Image img2_2 = new Image(texture.cloudtexture[2]);
        Image img3_2 = new Image(texture.cloudtexture[3]);
        Image img4_2 = new Image(texture.cloudtexture[4]);

        Image img5_2 = new Image(texture.cloudtexture[0]);
        Image img6_2 = new Image(texture.cloudtexture[1]);
        Image img7_2 = new Image(texture.cloudtexture[2]);
        Image img8_2 = new Image(texture.cloudtexture[3]);
        Image img9_2 = new Image(texture.cloudtexture[4]);

        Image img10_2 = new Image(texture.cloudtexture[0]);
        Image img11_2 = new Image(texture.cloudtexture[1]);

        Image img12_2 = new Image(texture.cloudtexture[0]);
        Image img13_2 = new Image(texture.cloudtexture[1]);
        Image img14_2 = new Image(texture.cloudtexture[2]);


        Image img15_2 = new Image(texture.cloudtexture[2]);
        Image img16_2 = new Image(texture.cloudtexture[1]);
        Image img17_2 = new Image(texture.cloudtexture[0]);

        img_2.setPosition(CAMERA_WIDTH/2-cloudx,0f);
        img1_2.setPosition(CAMERA_WIDTH*0.7f,0f);
        img2_2.setPosition(CAMERA_WIDTH*0.9f,0f);
        img3_2.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT/5);
        img4_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT/5);
        img5_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT/5);
        img6_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*2/5);
        img7_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*2/5);
        img8_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*2/5);
        img9_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*3/5);
        img10_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*3/5);
        img11_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*3/5);
        img12_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*4/5);
        img13_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*4/5);
        img14_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*4/5);
        img15_2.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*5/5);
        img16_2.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*5/5);
        img17_2.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*5/5);


        group.addActor(img);
        group.addActor(img1);
        group.addActor(img2);
        group.addActor(img3);
        group.addActor(img4);
        group.addActor(img5);
        group.addActor(img6);
        group.addActor(img7);
        group.addActor(img8);
        group.addActor(img9);
        group.addActor(img10);
        group.addActor(img11);
        group.addActor(img12);
        group.addActor(img13);
        group.addActor(img14);
        group.addActor(img15);
        group.addActor(img16);
        group.addActor(img17);

        group2.addActor(img_2);
        group2.addActor(img1_2);
        group2.addActor(img2_2);
        group2.addActor(img3_2);
        group2.addActor(img4_2);
        group2.addActor(img5_2);
        group2.addActor(img6_2);
        group2.addActor(img7_2);
        group2.addActor(img8_2);
        group2.addActor(img9_2);
        group2.addActor(img10_2);
        group2.addActor(img11_2);
        group2.addActor(img12_2);
        group2.addActor(img13_2);
        group2.addActor(img14_2);
        group2.addActor(img15_2);
        group2.addActor(img16_2);
        group2.addActor(img17_2);





        group1.addActor(group);
        group1.addActor(group2);

        // The receiver is attached here as well as in render, so packets can arrive while the
        // picker is open.
        if(api!=null) {
            api.intializerReceiver(recieve);
            api.broadcastScore(false , getPlayerData(false,false,-1,-1));
        }
        stage.addActor(group1);
        // Only opened cards are offered in the picker.
        final List<PowerCard> powerCardlist = new ArrayList<>();
        for ( int i=0;i<mypowercardinfo.length;i++){
            PowerCard pw = mypowercardinfo[i];
            if(pw.isOpen){
                powerCardlist.add(pw);

            }

        }

        setSelectedPowerCard(powerCardlist);

        // Only Android runs the heartbeat, since it calls the api.
        if(Gdx.app.getType() == Application.ApplicationType.Android)
        {
            startGame();
        }

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {


                if(selectedPowerUpTime==0){
                    // time is up: fill empty slots with random cards of types not chosen yet
                    ArrayList<PowerCard> powerAleady = new ArrayList<>();
                    // Cards already picked are recorded in slot order, so each empty slot takes
                    // the first shuffled card whose type no earlier slot holds. A slot stays null
                    // when no shuffled card qualifies.
                    Collections.shuffle(powerCardlist);
                    synchronized (powerCardlist){
                        for( int i=0;i<magicCardArray.length;i++){


                            if(magicCardArray[i] ==null) {
                                for (int j = 0; j < powerCardlist.size(); j++) {

                                    PowerCard pd = powerCardlist.get(j);
                                    boolean isPresent = false;
                                    for( int k=0;k<powerAleady.size();k++){
                                        PowerCard exstPd = powerAleady.get(k);
                                        if(pd.typeofcard ==exstPd.typeofcard){
                                            isPresent = true ;
                                            break;
                                        }
                                    }
                                    if(!isPresent){
                                        powerAleady.add(pd);
                                        magicCardArray[i]= new MagicCard(pd,false,Vector2.Zero ,-1);
                                        break;
                                    }
                                }
                            }
                            else{
                                powerAleady.add(magicCardArray[i].pc);
                            }


                        }

                        // Marks the player ready, closes the selection and broadcasts the final
                        // picks.
                        if(api!=null){
                            letsstart=1;
                        }

                        {
                            selectedPowerSuccessfully = true;
                        }


                        if(api != null){
                            api.broadcastScore(false , getPlayerData(false,false,-1,-1));
                        }

                        // Fireball, air strike and lightning get impact-animation holders; rage,
                        // freeze, heal and poison get particle effects with the first two
                        // emitters' X scale widened to 100.
                        particleEffect = new ParticleEffect[4];
                        for(int i=0;i<magicCardArray.length;i++) {
                            int type = magicCardArray[i].pc.typeofcard;
                            if(type==2){

                                poweranim[i]= new PowerDamageAnim();

                            }
                            else if(type==3){

                                poweranim[i]= new PowerDamageAnim();

                            }

                            else if(type==5){

                                poweranim[i]= new PowerDamageAnim();

                            }


                            if(type==0 || type ==1
                                    ||type==4 || type==6 ) {


                                if(type==0)
                                    particleEffect[i] = texture.rageParticle;
                                else if(type==1)
                                    particleEffect[i] = texture.freezeParticle;
                                else if(type==4)
                                    particleEffect[i] = texture.healingParticle;
                                else if(type==6)
                                    particleEffect[i] = texture.poisonParticle;

                                particleEffect[i].reset();
                                Array<ParticleEmitter> emit = particleEffect[i].getEmitters();
                                for(int j=0;j<2;j++){
                                    emit.get(j).getXScale().setHigh(100,100);


                                }
                            }
                        }


                        // Input returns to this screen and the picker is removed. Desktop opens
                        // the clouds now, while Android waits for OpponentAction.
                        Gdx.input.setInputProcessor(MultiWarScreen.this);
                        powerCard.addAction(Actions.removeActor());

                        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
                            cloudanimation();
                        }

                        this.cancel();


                    }
                }
                else{
                    countdown_lable.setText(selectedPowerUpTime+ " sec");
                    selectedPowerUpTime--;
                }
            }
        }, 1.0f, 1.0f);


        return  group1;
    }



    /**
     * Shows the picker: a table of the opened power cards, four per row, with a title and a
     * countdown label. At most min(card count, openPowerSlot) cards may be chosen, and
     * magicCardArray gets that size. Input goes to the stage so the card images receive taps.
     */
    private void setSelectedPowerCard(final List<PowerCard> powerCardlist){
        indexpowerselected=0;
        powerCard = new Group();

        powerCard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

        Table table = new Table();
        // Offsets centre the larger glow behind each card.
        final float extraHeight =(texture.green_glow.getWidth()- texture.powercard[0].getWidth())/2;

        final float extraWidth = (texture.green_glow.getHeight()-texture.powercard[0].getHeight())/2;

        int cardCount = powerCardlist.size();


        // With fewer cards than open slots, every card can be picked and the title asks for that
        // number.
        if(powerCardlist.size()<= openPowerSlot)
            minopenpowerslot = powerCardlist.size();
        else
            minopenpowerslot = openPowerSlot;

        // Rows = count/4 + 1 in integer division, so 4 or 5 cards both take two rows.
        float rows = cardCount/4+1;
        float tableH =rows * texture.powercard[0].getHeight();

        table.setBounds(0, (CAMERA_HEIGHT-tableH)/2, CAMERA_WIDTH, tableH);
        table.align(Align.center);


        magicCardArray =new MagicCard[minopenpowerslot];
        final int [] powerselected=new int[minopenpowerslot];
        for(int t=0;t<minopenpowerslot;t++)
            powerselected[t]=-1;


        Label titleLbl = new Label("Tap And Select " + minopenpowerslot + " Power Ups", texture.titlestyle);
        titleLbl.setSize(CAMERA_WIDTH,20f*aspectRatio);
        titleLbl.setAlignment(Align.center);
        titleLbl.setPosition(table.getX(), table.getY()+table.getHeight()+ 10 * aspectRatio );
        titleLbl.setColor(new Color(0.25f,0.411f,0.88f,1.0f));

        powerCard.addActor(titleLbl);


        table.align(Align.center);
        for (int i=0;i<powerCardlist.size();i++){
            final  int pos=i;
            final PowerCard pw = powerCardlist.get(i);

            Group grp =new Group();
            grp.setSize(texture.powercard[pw.getTypeofcard()].getWidth(), texture.powercard[pw.getTypeofcard()].getHeight());
            Image img3 = new Image(texture.green_glow);
            img3.setPosition(-extraHeight, -extraWidth);


            grp.addActor(img3);
            img3.setVisible(false);


            Image img = new Image(texture.powercard[pw.getTypeofcard()]);
            img.setPosition(0f, 0f);

            grp.addActor(img);
            String pow_name=util.getPowerCardName(pw.getTypeofcard());

            Label titleLbl_d = new Label(pow_name, texture.btnstyle);
            titleLbl_d.setSize(img.getWidth(),30f*aspectRatio);
            titleLbl_d.setAlignment(Align.center);
            grp.addActor(titleLbl_d);


            img.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    {
                        return true;
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // tapping a selected card deselects it, otherwise select it while slots remain
                    boolean is_exit=false;
                    // powerselected keeps the chosen card indices in picking order, in step with
                    // magicCardArray. Removing one shifts both arrays left, so the first
                    // indexpowerselected entries stay packed.
                    for(int t=0;t<indexpowerselected;t++){
                        if(powerselected[t]==pos){
                            img3.setVisible(false);
                            removePositionfromarray(powerselected,t);
                            removePositionfromarray(magicCardArray,t);
                            indexpowerselected--;
                            is_exit=true;
                        }
                    }

                    // A new pick is taken only while fewer than minopenpowerslot cards are chosen.
                    if(!is_exit && indexpowerselected<minopenpowerslot) {
                        img3.setVisible(true);
                        powerselected[indexpowerselected] = pos;

                        magicCardArray[indexpowerselected] = new MagicCard(powerCardlist.get(pos),false,new Vector2(0,0),-1);
                        indexpowerselected++;
                    }
                    super.touchUp(event, x, y, pointer, button);
                }
            });
            table.add(grp).pad(5f*aspectRatio);

            if((i+1)%4==0)
                table.row();

        }

        countdown_lable= new Label(selectedPowerUpTime+ " Sec", texture.titlestyle);
        countdown_lable.setSize(CAMERA_WIDTH,20f*aspectRatio);
        countdown_lable.setAlignment(Align.center);
        countdown_lable.setPosition(table.getX(), table.getY()-30 * aspectRatio );
        countdown_lable.setColor(new Color(0.25f,0.411f,0.88f,1.0f));
        powerCard.addActor(countdown_lable);
        powerCard.addActor(table);
        stage.addActor(powerCard);

        Gdx.input.setInputProcessor(stage);

    }
    /**
     * Shifts the entries after fromindex left by one and writes -1 into the last, so [3, 5, 7]
     * without index 0 becomes [5, 7, -1].
     */
    private void removePositionfromarray(int [] value, int fromindex) {
        for(int t=0;t<value.length;t++){
            if(t>=fromindex){
                if(t+1==value.length)
                    value[t]=-1;
                else
                    value[t]=value[t+1];
            }
        }
    }


    /**
     * Same shift for the chosen cards, leaving null in the last position.
     */
    private void removePositionfromarray(MagicCard [] value, int fromindex) {
        for(int t=0;t<value.length;t++){
            if(t>=fromindex){
                if(t+1==value.length)
                    value[t]=null;
                else
                    value[t]=value[t+1];
            }
        }
    }
	
	/**
	 * Shows a fading label. At a tap point it starts left of the point by text length times the
	 * space advance and fades to 0.1 over 1 s. With (0, 0) a centred full-width banner rises from
	 * a third to three quarters of the height over 1.5 s while fading over 1.3 s. A tap exactly on
	 * x or y 0 gets the banner form, and every label is removed after 1.4 s.
	 */
	private void ShowMovingText(String text, float posx, float posy) {
		final Label errortext = new Label(text, texture.stylebig_withborder);
        if (posx != 0 && posy != 0) {
            errortext.setPosition(posx - text.length() * (texture.btnstyle.font.getSpaceXadvance()), posy);
            AlphaAction a = new AlphaAction();
            a.setAlpha(0.1f);
            a.setDuration(1.0f);
            a.setInterpolation(Interpolation.sineOut);
            errortext.addAction(a);
        } else {
            errortext.setPosition(0, CAMERA_HEIGHT / 3);
            float height = texture.btnstyle.font.getCapHeight();
            errortext.setSize(CAMERA_WIDTH, height);
            errortext.setAlignment(Align.center);
            MoveToAction moveAction = new MoveToAction();
            moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
            moveAction.setDuration(1.5f);
            AlphaAction a = new AlphaAction();
            a.setAlpha(0.1f);
            a.setDuration(1.3f);
            errortext.addAction(new ParallelAction(moveAction, a));
        }
		stage.addActor(errortext);

		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				errortext.addAction(Actions.removeActor()); 
			}
		}, 1.4f);
	}
	
	/**
	 * Plays the cloud sound and, after 2.5 s, parts the clouds and starts the platform match timer
	 * once. Without an api (desktop), StartTimer throws, the exception is logged and
	 * startCountdown stays false.
	 */
	private void cloudanimation() {

		if (soundasset.clouds != null) 
		    play(soundasset.clouds);
		if (api != null)
			api.hideAds(true);
		
		  // The match timer starts only once, guarded by startCountdown.
		  Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					
					setAction(group, group2);
					if(!startCountdown)
					{
						try
						{
						api.StartTimer();
						startCountdown=true;
						}
						catch (Exception e) 
						{
							Log.log("Exception occur into OpponentAction:"+e.getLocalizedMessage());
						}
					}
				}
			},2.5f);	
	}

	// Slides both groups off screen and starts the arena music
	private void setAction(final Group grp, final Group group2) {

		// The left group moves one screen width to the left and the right group two widths to the
		// right, both over 2 s and both at grp's y.
		MoveToAction mva = new MoveToAction();
		mva.setPosition(grp.getX() - CAMERA_WIDTH, grp.getY());
		mva.setDuration(2.0f);
		grp.addAction(mva);

		MoveToAction moveaction2 = new MoveToAction();
		moveaction2.setPosition(group2.getX() + 2 * CAMERA_WIDTH,
				grp.getY());
		moveaction2.setDuration(2.0f);
		group2.addAction(moveaction2);
		
		
		// Music for the saved arena starts at 60% volume once the clouds part.
		gamemusic = util.getMusic(gameinf.arena,soundasset);
		if(gamemusic!=null)
		{
			gamemusic.setVolume(0.6f);
			util.playMusic(gamemusic, db);
		}
	}

	/*
     * Every half second checks the connection and either starts the game
     * or broadcasts the player's data.
     */
	void startGame() { 
	    Timer.schedule(new Timer.Task() {
	        @Override
	        public void run() {
	            // Watch clocks more than 2 s apart in either direction raise the lag banner and
	            // request one tower resync from the next packet, unless the opponent has
	            // disconnected. Until the opponent signals start, the game start is re-sent while
	            // the api reports the game not yet started. The task cancels at game over and
	            // needs a non-null api.
	            if (!isGameOver) {
	                if ((watchtimer - oppowatchtimer) > 2 && !playerDisconnected) {
	                    lowInternetConnectivity = true;
	                    checkTowerConnectivity = true;
	                } else if ((watchtimer - oppowatchtimer) < -2 && !playerDisconnected) {
	                    lowInternetConnectivity = true;
	                    checkTowerConnectivity = true;
	                } else
	                    lowInternetConnectivity = false;

	                if (oppoletsStart == 0) {
	                    if (!api.isStartGame())
	                        api.startGame(true, gameInterface, getPlayerData(false, false, -1, -1));
	                    else {
	                        api.broadcastScore(false, getPlayerData(false, false, -1, -1));
	                    }
	                } else {
	                    api.broadcastScore(false, getPlayerData(false, false, -1, -1));
	                }
	            } else
	                cancel();
	        }
	    }, 0f, 0.5f);
	}

	/**
	 * Always returns false.
	 */
	private boolean checkDBoost(int index) {
		return false;
	}

	/**
	 * Keys, mouse movement, scrolling and drags are not handled; returning false reports each of
	 * them as not consumed.
	 */
	@Override
	public boolean keyDown(int keycode) { 
		return false;
	}

	@Override
	public boolean keyTyped(char character) { 
		return false;
	}

	@Override
	public boolean keyUp(int keycode) { 
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) { 
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) { 
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) { 
		return false;
	}}
