/*
 * Runs one timed match of the machine battle against a computer opponent (gametime is 90000 ms).
 * Setup happens in show. findInfantry loads the saved profile and calls showOpenedInfantry, which
 * calls setOpponentData and intializeOppMachine. That last method creates allArea, the table of
 * hit rectangles used throughout, so it has to run before IntializeBoundaries. Each frame, a
 * zero-gravity Box2D world moves the projectile sensor bodies, and hits are found by distance
 * checks rather than contacts. A repeating timer plays the opponent: it encodes its choices with
 * getPlayerData in the same text format a network peer sends, and OpponentAction parses them back.
 * Damage ends up in the tower health fields, and checkTowerValues turns those into the result
 * prompt, the rewards and the return to PrepareScreen.
 */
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import java.util.Collections;
import java.util.List;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.TimeUtils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class AIScreen extends GameScreen implements InputProcessor {
    /**
     * This is 1/60 of a second, the same fixed step that stepWorld writes out as 1f / 60f.
     */
    static final float STEP_TIME = 0.016666668f;
    public Rectangle[] cloudrect;
    /**
     * Ratio of camera height to camera width. Nearly every hard-coded layout offset in this class
     * is multiplied by it, so positions keep their proportions on other camera sizes.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * Texture of the chest won in this match. ReadyToChest sets it, and the result prompt draws
     * the chest only when it is not null.
     */
    private Texture getchesttexture;
    private Group cloudgroup;
    public boolean intialized = false;
    /**
     * Rectangles of the player's main tower at the bottom and the opponent's at the top.
     * IntializeBoundaries stores them as allArea[0] and allArea[1], and both drawing and hit tests
     * use them.
     */
    private Rectangle rectMainTower;
    private Rectangle rectOppTower;

    /**
     * Area table indexed by area code. Codes 0 and 1 are the player's and the opponent's main
     * towers, 2 to 7 are the player's machine slots 0 to 5, and 8 to 11 are the opponent's slots 0
     * to 3. Power cards, the AI and the heal, freeze and boost lists all pass these same indices
     * around as target codes. Slots that are not filled stay null and callers skip them.
     */
    private Rectangle[] allArea;
    /**
     * Number of opened player machines. checkRestartTimeForInfant ignores slots at or above this
     * value.
     */
    private int openSlots = 0;
    /**
     * Current hit points. towerup and towerDown are the opponent's and the player's main towers.
     * The Up and Down fields after them are each side's machines in slot order: CLeft is slot 0,
     * CRight 1, Left 2 and Right 3. A value of 0 means destroyed, and destroyed towers are skipped
     * for drawing, firing, healing and targeting. Setup overwrites all of these with the infantry
     * strength or the main-tower HP.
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
     * Starting values of the HP fields. They are the cap for heals, the denominator for health
     * bars and bravery, and the base for the AI's percentage thresholds. The two main-tower
     * entries start at 0 and are filled in during setOpponentData and the gameInformation
     * callback.
     */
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
    /**
     * The selected player machine, stored as slot index plus one (so 1 to 6); -1 means nothing is
     * selected. allArea[selected_weapon + 1] is its rectangle.
     */
    private int selected_weapon = -1;
    /**
     * Scratch value that checkAction sets while a shot is being aimed and resets to -1 right
     * after. Only its -1 state is ever tested.
     */
    private int attack_on_base = -1;
    /**
     * While true, wrongAreaTouch tints half of the screen red. setWrongAreaTimer clears it again
     * after 0.7 s.
     */
    private boolean wrong_area = false;
    private boolean isGameOver = false;
    private String winner_text = "";
    /**
     * Alpha of that tint, on a 0 to 255 scale. Each wrong tap sets it to 70 and every frame lowers
     * it by 1.
     */
    private int wrongalfa = 0;
    private String playerName = "";
    /**
     * Wall-clock millis of the last desktop clock tick in DrawFont; 0 until the first tick.
     */
    private long lastUpdatedDelta = 0;
    boolean loadingDone = false;
    /**
     * True on Android only; that is also the only platform where the constructor keeps the api
     * object. Elsewhere api stays null, which is why later code checks it.
     */
    private boolean android = false;
    private boolean multiplayer = true;
    private float desktoptimer = 0;
    /**
     * Latched once more than 79 s have passed. It starts the countdown music and the red edge
     * pulse in DrawFont.
     */
    private boolean countdown = false;
    /**
     * Latched after 60 s so that the thirty-seconds-left sound plays only once.
     */
    private boolean roundend = false;
    /**
     * Seconds left to pick power cards. The selection timer shows it and lowers it once per
     * second, and finishes the selection when it reaches 0.
     */
    private int selectedPowerUpTime = 5;
    /**
     * Set when power card selection ends. OpponentAction waits for it before starting the match,
     * and drawPowerUp draws the power bar only once it is set.
     */
    private boolean selectedPowerSuccessfully = false;
    /**
     * Horizontal gap between power card slots in the in-game bar, computed in show.
     */
    private float fixedX_poweruppos = 0;
    /**
     * Alpha of the slow-connection notice: it falls to 0.4 and then rises back to 1 while
     * limitalphainternet holds the direction.
     */
    private float alphainternet = 1.0f;
    private boolean limitalphainternet = false;
    /**
     * Latched by shouldPowerTrigger once every opponent card has been used, so later AI ticks stop
     * asking for powers.
     */
    private boolean allPowerUsedByOpponent = false;


    /**
     * Impact animations for one power card. anim, pos and state are parallel arrays with one entry
     * per hit spot. A pos of (0,0) marks an entry that is not playing or has finished. With a
     * nonzero delay, checkPowerAttackAnimation plays the first live entry on its own until it
     * ends; isDone then lets the remaining entries play together.
     */
    public class PowerDamageAnim {

        Animation<TextureRegion>[] anim;
        Vector2[] pos;
        float delay;
        float[] state;
        boolean isDone;

    }

    /**
     * Last position and press state of one pointer. show creates entries for pointers 0 to 4, and
     * selected_slot reads only pointer 0.
     */
    class TouchInfo {
        public float touchX = 0.0f;
        public float touchY = 0.0f;
        public boolean touched = false;
    }

    private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();
    /**
     * Per-slot reload state. restartPos is true while a machine reloads, and restartAgain holds
     * the wall-clock millis at which the reload ends. The Opp arrays do the same for the opponent.
     */
    private boolean[] restartPos = new boolean[6];
    private boolean[] restartOppPos = new boolean[6];
    /**
     * Radial reload indicators per slot, built in IntializeBoundaries for the player and in
     * intializeOppMachine for the opponent.
     */
    private RadialSprite[] restartTimeSprite = new RadialSprite[6];
    private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];
    /**
     * Elapsed time of each slot's blast animation. Both arrays always have six entries and are
     * created in intializeBlastAnimation and intializeOppBlastAnimation.
     */
    private float[] stateTime;
    private float[] stateTimeOpp;
    private long[] restartAgain = new long[6];
    private long[] restartOppAgain = new long[6];

    /**
     * Area codes that each running power acts on, one array per power and per side; null means the
     * power is not running. They are parsed from the attack location string when a card is played.
     * The boost, poison, heal and freeze arrays go back to null when the card's timer ends, and
     * the lightning arrays are cleared as soon as the strike is set up.
     */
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
    /**
     * In-flight fireball and air-strike projectiles for each side. update sets the matching field
     * to null on impact, which stops checkAirAttack and renderLight from advancing it any further.
     */
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    FireballPower fireballpower;
    FireballPower fireballOppPower;

    /**
     * The player's chosen power cards, one per bar slot. setSelectedPowerCard sizes the array, and
     * it is indexed in step with powerupSlot, poweranim and particleEffect. A card's isSelected is
     * -1 while idle and holds its type while armed. Its positionVector is (0,0) except while the
     * card's effect is running.
     */
    MagicCard[] magicCardArray;


    /**
     * Direction animations of the player's machines, one per slot; a null entry is an empty slot.
     * Their idle frame also sets the size of each machine's area.
     */
    private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
    /**
     * Per-slot nozzle positions, bullet art and offsets, from util.getMachineFire for the player
     * and util.getOppMachineFire for the opponent.
     */
    private MachineFire[] machineFire = new MachineFire[6];
    private MachineFire[] machineFireopp = new MachineFire[6];
    /**
     * Set by the shot timer in movebodyPosition so that DrawField plays the muzzle flash. Cleared
     * when the flash animation finishes.
     */
    private boolean[] nozelready = new boolean[6];
    private boolean[] nozelreadyOpp = new boolean[6];
    /**
     * Animation clocks. stateMachineTime runs the firing pose, and the N arrays run the muzzle
     * flash of each side.
     */
    private float[] stateMachineTime = new float[6];
    private float[] stateMachineTimeN = new float[6];
    private float[] stateMachineTimeOppN = new float[6];
    /**
     * True from the moment a machine fires until its lifetime timer starts the reload. An active
     * machine draws its firing pose and cannot be selected or picked by the AI.
     */
    private boolean[] isMachineActive = new boolean[6];
    private boolean[] isOppMachineActive = new boolean[6];
    /**
     * Aim angle per player slot in degrees, where 90 is straight up. getAngle and getAngleNozel
     * map it to one of five poses and nozzle points.
     */
    private float[] Angle = {90, 90, 90, 90, 90, 90};

    /**
     * Blast animation per player slot, drawn where a shot lands.
     */
    private Animation<TextureRegion>[] animation;

    /**
     * Direction animations of the opponent's machines, one per slot.
     */
    private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
    private Animation<TextureRegion>[] animationopp;
    /**
     * Particle effect per player power-card slot. Only rage, freeze, heal and poison cards get
     * one, assigned when selection ends.
     */
    private ParticleEffect[] particleEffect;
    private ParticleEffect[] particleOppEffect;
    private float[] stateOppMachineTime = new float[6];

    /**
     * Win celebration particles, loaded once in setWinningPrompt and disposed with the screen.
     */
    private ParticleEffect effect;

    private Animation<TextureRegion>[] animationpower;
    private Animation<TextureRegion>[] animationOpppower;
    /**
     * Clock of each slot's bullet animation, reset to 0 every time the slot fires.
     */
    private float[] firestatetime = new float[6];
    private float[] fireoppstatetime = new float[6];

    private float cloudx = 0;

    /**
     * Opponent aim per slot, stored as 360 minus the world angle. This way a shot straight down
     * also reads as 90, and the same angle bands apply to both sides.
     */
    private float[] Angle_Opp = {90, 90, 90, 90, 90, 90};

    /**
     * All saved power cards from the IOHandler callback. Both the opponent's deck and the
     * selection screen draw from this array.
     */
    private PowerCard[] mypowercardinfo;
    /**
     * One Box2D meter equals 100 pixels. Body positions are converted with a literal 100 wherever
     * this factor is needed.
     */
    final float PIXELS_TO_METERS = 100f;
    Matrix4 debugMatrix;

    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    /**
     * Latest opponent state string in the getPlayerData format. It is written by the AI timer or
     * by a network broadcast and parsed by OpponentAction.
     */
    private String opponentdata;


    /**
     * The saved player profile. Its arena, xp, name, badge, coin, bravery and win fields drive
     * both setup and rewards.
     */
    private GameInfo gameinf;


    /**
     * Corner colours of the game-over overlay, set in show.
     */
    private Color[] gradient;

    /**
     * A full-screen black sprite at 20% alpha, built in show; dispose releases its texture.
     */
    private Sprite alphasprite;
    /**
     * How many voice moments show picks. getRandom(2, 5) gives 2 to 4, and each moment is stored
     * in times_to_voic as a second from 5 to 84.
     */
    private int num_to_voic;
    private Texture bgtexture;
    private Texture[] bgparts;
    private Texture mask;
    /**
     * Tap and draw rectangles of the four power card slots in the in-game bar, laid out in show.
     */
    private Rectangle[] powerupSlot;

    public BitmapFont bigfont;
    public BitmapFont labelfont;
    public SpriteBatch batch;
    private SpriteBatch batchHud;
    /**
     * Fraction by which an active rage card shortens reloads: the card's value divided by 100.
     * Both sides share this one field, and it goes back to 0 when a boost ends.
     */
    private float appliedBoost;
    String badgestring;
    /**
     * Label on the selection screen showing the seconds left.
     */
    Label countdown_lable;
    Music gamemusic;
    /**
     * Green bases under each opponent machine. allArea entries 8 to 11 are centred on them.
     */
    private Rectangle greenoppslot1;
    private Rectangle greenoppslot2;
    private Rectangle greenoppslot3;
    private Rectangle greenoppslot4;
    private Rectangle greenoppslot5;
    private Rectangle greenoppslot6;
    /**
     * Green bases under the player's machines. greenslot1 to greenslot6 belong to slots 0 to 5.
     */
    private Rectangle greenslot1;
    private Rectangle greenslot2;
    private Rectangle greenslot3;
    private Rectangle greenslot4;
    private Rectangle greenslot5;
    private Rectangle greenslot6;
    /**
     * Player cards for the opened slots, in slot order. Each card also holds its projectile
     * bodies, target point, start point, load count and bullet art.
     */
    private ArrayList<Card> openedInfantry;
    /**
     * Saved slot table from the IOHandler callback. showOpenedInfantry keeps only the entries
     * whose isOpened is true.
     */
    private SlotInfo[] slotAvailable;


    /**
     * INFANT constants in ordinal order; an infantry's type number indexes this array.
     */
    private INFANT[] val = INFANT.values();
    /**
     * Opponent display name, set by SetNames and written into every AI message.
     */
    private String name = "";
    /**
     * Reload progress per slot, from 0 to 1. checkRestartTimeForInfant raises it and the lifetime
     * timer in movebodyPosition lowers it. DrawField turns it into the radial indicator.
     */
    private float[] progress_machine = new float[6];
    private float[] progress_machine_opp = new float[6];
    private ANGLE[] playerangle = new ANGLE[4];
    private int currentweapon = -1;
    /**
     * Broadcast time reported by the network receiver.
     */
    private long lastUpdated = 0;
    /**
     * Millis of the first rendered frame. The battlefield is drawn only from 1.5 s after this.
     */
    private long firstTime = 0;
    private boolean cloudgroupaction = false;
    private int lightSize = 256;
    /**
     * Match length in milliseconds. The clock shows gametime minus the elapsed seconds, and the
     * match ends when they are equal.
     */
    private long gametime = 90000;
    /**
     * When true, renderLight draws with additive blending and the blend function is then reset.
     */
    boolean additive = true;
    boolean softShadows = true;

    /**
     * Curve used by updateinterpolation; show sets it to swingIn.
     */
    private Interpolation easoutback;

    /**
     * The AI makes a decision on ticks where counter_sec % threshold_sec is 0. With threshold_sec
     * at 1 every tick qualifies. counter_sec is reset to 1 after each decision.
     */
    int threshold_sec = 1;
    int counter_sec = -8;
    /**
     * Name-banner slide. tempx starts 1.2 banner widths off screen to the left and moves to
     * startx_target, the centred x, then leaves. tempmovex times the pause in between.
     */
    private float startx_target = 0;
    private float tempx = 0;
    private float tempmovex = 0;
    /**
     * Coins won this match. It is overwritten when the result is computed, and is 0 after a loss
     * or draw.
     */
    private int earncoin = 5000;
    /**
     * Bravery percent shown in the result prompt.
     */
    private float bravery = 0;
    /**
     * Chest name shown after a win. ReadyToChest returns the type name, or an empty string when
     * all four chest slots are taken; the prompt shows that case as full slots.
     */
    private String chestType = "WOODEN\n CHEST";
    /**
     * Set by OpponentAction when both sides are ready. render draws the battlefield and steps
     * physics only after it is set.
     */
    boolean startGame = false;
    /**
     * Most power cards the player may pick. It is 2 by default and becomes 4 once the saved game
     * info arrives.
     */
    private int openPowerSlot = 2;
    /**
     * Number of cards actually offered for picking: the smaller of openPowerSlot and the number of
     * opened cards.
     */
    private int minopenpowerslot = 2;
    /**
     * Impact animations per power slot for each side. Only slots holding a fireball, air strike or
     * lightning card get an instance.
     */
    PowerDamageAnim[] poweranim = new PowerDamageAnim[4];
    PowerDamageAnim[] powerOppanim = new PowerDamageAnim[4];
    /**
     * Seconds of match clock since the countdown started, summed from frame deltas in DrawFont.
     * Shots and powers are encoded with watchtimer plus 0.3 as their time, and decoded as that
     * time minus the current watchtimer, which gives the delay before they act.
     */
    private float watchtimer = 0;
    /**
     * Rises from 1 after game over; the result prompt starts once it passes 1.1.
     */
    private float holdgameover = 1f;
    private int[] times_to_voic = null;
    private SoundAsset soundasset;
    int shaktime = 0;
    /**
     * Network callbacks. A received message replaces opponentdata, and the next OpponentAction
     * parses it.
     */
    public BroadcastReciever recieve = new BroadcastReciever() {

        @Override
        public void onRecievedData(String[] data) {
            // Only the first string of a message is kept.
            if (data.length > 0) {
                opponentdata = data[0];
            }
        }

        @Override
        public void onPowerPeformed(int index, float baseattack_points) {

        }

        @Override
        public void onBroadcastUpdate(long l) {
            // Time of the latest broadcast update.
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
    /**
     * Shots the player has fired from each lane, one counter per slot (Left, Right, CLeft,
     * CRight). The opponent's freeze card aims at the lane with the most shots.
     */
    private int fire_record_l = 0;
    private int fire_record_r = 0;
    private int fire_record_cl = 0;
    private int fire_record_cr = 0;
    /**
     * Elapsed match seconds. DrawFont counts them on desktop; on Android the platform timer
     * callback pushes them.
     */
    private long timeinSec = 0;
    private long serverTime= 0;

    private long lastServerTime= 0;

    /**
     * When true, render pulses the slow-connection notice in the middle of the screen.
     */
    private boolean lowInternetConnectivity= false;
    /**
     * Platform callbacks; only the timer and game-finished callbacks change state.
     */
    ActivityInterface activityinterface = new ActivityInterface() {

        @Override
        public void onTimerCallback(long l) {
            // The platform timer reports elapsed seconds here.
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

        @Override
        public void onGameFinished() {
            // Jumps the clock to the end. gametime / 1000 is 90, so the test timeinSec * 1000 ==
            // gametime in checkTowerValues ends the match.
            timeinSec = gametime / 1000;
        }
    };
    /**
     * Progress of updateinterpolation: elapsed divided by lifeTime, clamped to 1.
     */
    float lifeTime = 1;
    float elapsed = 0f;
    /**
     * Simulated time carried from one frame to the next by stepWorld.
     */
    float accumulator = 0f;
    /**
     * Characters per second for the typed bravery and badge text.
     */
    float speed = 14.0f;


    /**
     * Result prompt animation state. winprompt_labely is how far the name boards have slid apart.
     * The scale fields shrink from 2 to exactly 1 (the chest to 0.3). Each later step begins only
     * when the earlier values hit these end values.
     */
    private float winprompt_labely = 0;
    private float winprompt_basescalefactor = 0;
    private float win_scale_state = 2;
    private float win_coin_scale = 2;
    private float win_chest_scale = 2;
    private float win_bar_scale = 2;
    private float win_icon_scale = 2;
    private float win_badge_bar = 2;
    /**
     * Latched on the first result frame so that the winner is computed and saved only once.
     */
    private boolean broadcast = false;

    /**
     * Chest swing angle; it rocks between -20 and 20 degrees once the chest has settled.
     */
    private float rotatetwing = 0;
    private boolean rotaterightdone = false;
    /**
     * Typed-text progress in characters, grown by speed times the frame delta.
     */
    float stringCompleteness = 0;
    float stringCompleteness2 = 0;
    /**
     * Pause after the base paper opens: it rises by 0.05 per frame up to 2.0, and coins and icons
     * wait for it.
     */
    float victoryhold = 0;
    Texture vict = null;
    /**
     * Millis at which the result was computed. The prompt waits 1.5 s after this.
     */
    long startgameover = 0;
    /**
     * Set when the result text is complete, as described in setWinningPrompt; a tap is accepted
     * only after that.
     */
    private boolean switchtouch = false;

    private Stage stage;
    Sound chestsound = null;
    /**
     * The four saved chest slots from the IOHandler callback.
     */
    private Chest[] chestboxes = new Chest[4];
    IOHandler io;
    private Utils util;
    /**
     * Set 2.5 s after cloudanimation starts. Only once it is true does the AI choose shots and
     * powers, and do the clock and watchtimer run.
     */
    boolean startCountdown = false;
    /**
     * Set to 1 when a parsed opponent message carries the ready flag.
     */
    int oppoletsStart = 0;
    /**
     * Opponent power cards, at most four, taken from the front of the shuffled deck in
     * setOpponentData. Indexed in step with powerOppanim and particleOppEffect.
     */
    ArrayList<MagicCard> oppPowerList = new ArrayList<MagicCard>();
    /**
     * Set when selection ends while an api object exists.
     */
    int letsstart = 0;
    public DirectionAnimation diranimtest;
    Group group2;
    Group group;
    Group powerCard;
    final float delayfire = 0.3f;
    /**
     * Opponent cards in slot order. Each one holds its projectile bodies, target, start point and
     * load count.
     */
    private ArrayList<Card> opponentInfantry;
    /**
     * Alpha of the red screen-edge pulse; it bounces between 0.5 and 1 while limitopacityred holds
     * the direction.
     */
    private float opacityred = 0;
    private boolean limitopacityred = false;
    private String temptime = "";
    int mor_i = 0;
    /**
     * Which half wrongAreaTouch tints: true means the lower half.
     */
    private boolean down = true;
    /**
     * How many cards have been picked so far on the selection screen.
     */
    int indexpowerselected = 0;
    private GoogleAPI api;
    /**
     * Off-screen 480 by 800 target. Each frame renderLight draws the scene's shapes into it, and
     * DrawField draws it back dark and translucent as shadows.
     */
    FrameBuffer occludersFBO;
    TextureRegion occluders;
    public GameTexture texture;
    /**
     * All infantry definitions, keyed by "infant" plus a number.
     */
    private CharacterInfoMap chInfo;
    /**
     * Box2D world holding every projectile body. Gravity is zero, so a shot keeps its impulse
     * velocity until resetPropertiesOfInfant stops it.
     */
    World world;

    /**
     * Separate timer for the wrong-tap tint, so a new wrong tap can clear the pending hide task.
     */
    private Timer wrongAreaTimer;
    /**
     * Handle of the AI tick, kept so that dispose can cancel it.
     */
    private Timer.Task opponentAiTask;
    /**
     * Red fill for the opponent's reload indicators. It is loaded once and disposed with the
     * screen.
     */
    private Texture oppFillTexture;
    private ShapeRenderer shaperenderer;
	private static final int MAX_PERCENT=100;

    /**
     * Builds the objects that must exist before show. On Android it keeps the api object,
     * registers the timer callbacks and reports gametime. It also creates the stage, the 480 by
     * 800 shadow frame buffer and the physics world, and routes input to this screen.
     */
    public AIScreen(Game game, GoogleAPI api, GameTexture texture, SoundAsset soundasset) {
        super(game);
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            android = true;
            this.api = api;
            api.setActivityinterface(activityinterface);
            api.saveGameTime(gametime);
        }
        stage = new Stage(new StretchViewport(CAMERA_WIDTH, CAMERA_HEIGHT));
        this.soundasset = soundasset;
        // Matches the 480 by 800 design size that touch coordinates and layout use.
        occludersFBO = new FrameBuffer(Pixmap.Format.RGBA8888, 480, 800, false);
        occluders = new TextureRegion(occludersFBO.getColorBufferTexture());
        // frame buffer textures are upside down
        occluders.flip(false, true);
        // Input goes to this screen until setSelectedPowerCard hands it to the stage; the
        // selection timer hands it back.
        Gdx.input.setInputProcessor(this);
        this.texture = texture;
        chInfo = new CharacterInfoMap();
        world = new World(new Vector2(0f, 0f), true);
    }

    /**
     * Prepares the match in an order that matters. First come the shapes, fonts and the power bar
     * layout. Then findInfantry loads the save and builds both armies and the area table. Then
     * IntializeBoundaries fills the player's areas and bodies. Last come the cloud cover and the
     * card selection screen. The AI timer is scheduled inside findInfantry but waits 7 s before
     * its first tick.
     */
    @Override
    public void show() {
        super.show();
        shaperenderer = new ShapeRenderer();
        easoutback = Interpolation.swingIn;
        gradient = new Color[4];
        // In a ShapeRenderer gradient rectangle the first two colours go to the bottom corners and
        // the last two to the top corners, so the game-over wash is blue at the bottom and dark at
        // the top.
        gradient[0] = new Color(0.0396f, 0f, 0.84f, 0.39f);
        gradient[1] = new Color(0.0396f, 0f, 0.84f, 0.39f);
        gradient[2] = new Color(0f, 0.1f, 0.1f, 0.29f);
        gradient[3] = new Color(0f, 0.1f, 0.1f, 0.29f);

        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        pixmap.dispose();
        alphasprite.setAlpha(0.2f);
        // Offset that centres the first cloud texture horizontally; cloud columns are placed
        // relative to it.
        cloudx = (CAMERA_WIDTH - texture.cloudtexture[0].getWidth()) / 2;

        // The match view starts zoomed out, and render eases it in once the match starts.
        camera.zoom = 1.3f;

        // The banner's final x centres it; it starts 1.2 of its widths off screen to the left.
        startx_target = (CAMERA_WIDTH - texture.winning_blue.getWidth()) / 2;
        tempx = -1.2f * texture.winning_blue.getWidth();

        // Four cards at 0.6 scale take up part of the bar, and the rest is split into five equal
        // gaps. With a 400 px bar and 100 px cards that is (400 - 240) / 5 = 32 px.
        fixedX_poweruppos = (texture.in_game_ui.getWidth() - (4 * texture.powercard[0]
                .getWidth() * 0.6f)) / 5;
        // Each slot sits after its gaps and the scaled widths of the cards before it, and f moves
        // the whole bar against the right edge. With the numbers above and f = 80, the first two
        // slots start at x 112 and 206.
        powerupSlot = new Rectangle[4];
        float f = CAMERA_WIDTH - texture.in_game_ui.getWidth();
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
        // One TouchInfo per pointer 0 to 4, matching the pointer < 5 test in touchDown and
        // touchUp.
        for (int i = 0; i < 5; i++) {
            touches.put(i, new TouchInfo());
        }
        util = new Utils();
        // pick a few random moments in the match for voice lines
        num_to_voic = getRandom(2, 5);
        // getRandom(2, 5) never returns less than 2, so the array is always created.
        if (num_to_voic > 0) {
            times_to_voic = new int[num_to_voic];
            for (int ij = 0; ij < num_to_voic; ij++) {
                times_to_voic[ij] = getRandom(5, 85);

            }
        }
        // Must run before IntializeBoundaries. It loads the player's animations that
        // IntializeBoundaries measures, and it creates allArea together with the opponent's areas.
        findInfantry();

        IntializeBoundaries();

        diranimtest = util.getAnimation(texture);

        // Only when an api object exists: requests the server time and shows ads unless the player
        // removed them.
        if (api != null) {
            api.fetchServerTime();
            if (!db.isAdsRemove()) {
                api.hideAds(false);
            }
        }
        // Builds the cloud cover and the power card selection screen, which starts its own
        // countdown.
        cloudgroup = setStartGameAnimation();
    }


    /**
     * Loads the saved profile, chests, slots and power cards through IOHandler listener callbacks,
     * then builds both armies with showOpenedInfantry, which reads what those callbacks stored.
     * Any exception is logged and leaves the screen partly set up.
     */
    private void findInfantry() {
        try {
            // Default arena background until the saved arena is known.
            bgtexture = texture.bg[0];
            io = new IOHandler();
            io.getSavedInfantryInfo(chInfo, new IOHandler.SavedDataListener() {

                @Override
                public void gameInformation(GameInfo gameInfo) {
                    gameinf = gameInfo;
                    bgtexture = util.getArenaBg(gameinf.arena, AIScreen.this.texture);
                    bgparts = util.getBackgroundTexture(gameinf.arena, AIScreen.this.texture);
                    // The copy holds the values from before this match is counted.
                    // updateGameInfocontent receives the old copy and the changed object, the same
                    // pairing used when results are saved.
                    GameInfo cloneobj = new GameInfo(gameinf);

                    // The match counts as played as soon as it is loaded.
                    gameInfo.setPlayed(gameInfo.played + 1);

                    io.updateGameInfocontent(cloneobj, api, gameinf);
                    // The player's main tower HP is derived from the xp by util.getMainTowerHP.
                    // setOpponentData gives the opponent's main tower HP from the same xp.
                    towerDown = util.getMainTowerHP((int) (gameinf.xp));
                    towerDownstatic = towerDown;
                    // Once the profile is loaded the player may pick four power cards.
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
                    mypowercardinfo = powercards;

                }

            });
            showOpenedInfantry();
        } catch (Exception e) {
            Log.log("find infantry exception :" + e.getLocalizedMessage());
        }
    }

	/**
	 * Builds the player's cards from the opened slots, gives each slot its animation and HP, then
	 * names the opponent and builds its army. Slot i of openedInfantry is machine i everywhere
	 * else: area 2 + i, body user data i, and for i below 4 the matching tower HP field.
	 */
	private void showOpenedInfantry() {

		openedInfantry = new ArrayList<Card>();
		opponentInfantry = new ArrayList<Card>();

		Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();

		// slotAvailable comes from the slotInformation callback. If it is still null this loop
		// throws and findInfantry logs the exception.
		for (SlotInfo info : slotAvailable) {
			if (info.isOpened) {
				// Target and start both begin as Vector2.Zero. Later code treats a (0,0) target as
				// an idle machine.
				Card card = new Card(infoMap.get("infant" + info.getSlot_infan()), false, Vector2.Zero, Vector2.Zero);
				openedInfantry.add(card);
			}
		}

		openSlots = openedInfantry.size();

		try {
			for (int i = 0; i < openedInfantry.size(); i++) {

				Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()], texture);
				progress_machine[i] = -0.0001f;
				playerangle[i] = ANGLE.CENTER;
				// Slot-to-tower mapping: slot 0 is CLeft, 1 CRight, 2 Left and 3 Right. Each
				// machine's HP is its infantry strength, and the static copy keeps that starting
				// value.
				if (i == 2)
					towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
				if (i == 0)
					towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
				if (i == 1)
					towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
				if (i == 3)
					towerDownRightstatic = towerDownRight = openedInfantry.get(i).getInf().getStrength();
			}

			// A 60% black overlay sized to slot 0's frame, created only once.
			if (mask == null) {
				try {
					Pixmap pixmap = new Pixmap(Machine_Anim[0].getTextureRegion().getRegionWidth(),
							Machine_Anim[0].getTextureRegion().getRegionHeight(), Pixmap.Format.RGBA8888);
					pixmap.setColor(new Color(0, 0, 0, 0.6f));
					pixmap.fill();
					mask = new Texture(pixmap);
					pixmap.dispose();
				} catch (Exception e) {
					Log.log("exception show open infantry e:" + e.getLocalizedMessage());
				}
			}
		} catch (Exception e) {
			Log.log("exception open infan:" + e.getLocalizedMessage());
		}

		// The opponent gets a random name. SetNames also fills playerName from the profile.
		String name = util.getRandomPlayerName();
		SetNames(name);
		setOpponentData();
	}

	/**
	 * Builds the computer opponent from the player's own profile. Its main tower HP comes from the
	 * same xp, it gets four infantry unlocked at or below the player's arena, and it gets up to
	 * four power cards chosen by xp. It then lays out the opponent's areas and bodies and
	 * schedules the AI tick. Any exception is logged, which can leave the opponent without a tick.
	 */
	private void setOpponentData() {
		try {
			int arena = gameinf.arena;
			long xp = gameinf.xp;
			towerup = util.getMainTowerHP((int) xp);
			towerUpstatic = towerup;
			Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
			List<String> infants = new ArrayList<String>();
			List<MagicCard> magics = new ArrayList<MagicCard>();

			for (Map.Entry<String, InfantryInfo> entry : infoMap.entrySet()) {
				// Keeps only infantry whose arena is at or below the player's.
				if (entry.getValue().Arena <= arena) {
					infants.add(entry.getKey());
				}
			}

			// With four or more keys the pick is random. With fewer, the fallback keys are
			// appended after the unlocked ones without shuffling, so the first four can repeat a
			// key: two unlocked keys A and B give A, B, infant1, infant2.
			if (infants.size() >= 4) {
				Collections.shuffle(infants);
			} else {
				// too few infantry unlocked for this arena: fall back to the first 4
				infants.add("infant1");
				infants.add("infant2");
				infants.add("infant3");
				infants.add("infant4");
			}

			// The deck grows with xp: xp 1 gives the first two saved power cards, 2 gives three, 3
			// gives five, and 4 or more gives seven. xp 0 gives none, and mypowercardinfo must
			// hold at least as many entries as are read.
			if (xp == 1) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
			} else if (xp == 2) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
			} else if (xp == 3) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
			} else if (xp >= 4) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[5], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[6], false, Vector2.Zero, -1));
			}
			// The deck is shuffled and its first four cards become oppPowerList.
			Collections.shuffle(magics);
			synchronized (magics) {
				// Fills four opponent slots. Each gets a card, a power card while any remain, and
				// HP from its infantry strength, using the same slot-to-tower order as the player.
				for (int i = 0; i < 4; i++) {
					opponentInfantry.add(new Card(infoMap.get(infants.get(i)), false, Vector2.Zero, Vector2.Zero));

					if (magics.size() > i) {
						oppPowerList.add(magics.get(i));
					}
					progress_machine_opp[i] = -0.00001f;
					if (i == 0)
						towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i).getInf().getStrength();
					if (i == 1)
						towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i).getInf().getStrength();
					if (i == 2)
						towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i).getInf().getStrength();
					if (i == 3)
						towerUpRightstatic = towerUpRight = opponentInfantry.get(i).getInf().getStrength();

					Machine_Opp_Anim[i] = util.intializeOppAnimation(val[opponentInfantry.get(i).getInf() .getTypeofinfant()], texture);

				}

				// Creates allArea and the opponent's areas and bodies; IntializeBoundaries adds
				// the player's entries later.
				intializeOppMachine();
				intializeOppBlastAnimation();
				
				// The first tick comes after 7 s and then repeats every t seconds. t is 0.5 to
				// 0.9, because getRandom(5, 10) returns 5 to 9.
				float t = getRandom(5, 10) / 10.0f;
				// opponent AI tick: every threshold_sec ticks decide whether to fire a machine or trigger a power
				opponentAiTask = Timer.schedule(new Timer.Task() {

					public void run() {
						int value = -1;
						int powerId = -1;
						// Before the match clock runs, a tick still sends a message with no
						// action. That lets OpponentAction parse the ready flag and start the
						// match.
						if (counter_sec % threshold_sec == 0) {
							if (!startCountdown) {
								value = -1;
								powerId = -1;
							} else {
								// At most one machine shot and one power card are chosen per tick.
								// Each choice is marked on its card at once, so the next tick sees
								// it as busy or used.
								value = checkOpponentMachineAndFire();
								if (!allPowerUsedByOpponent) {
									powerId = shouldPowerTrigger();
								} else {
									powerId = -1;
								}
							}
							counter_sec = 1;
						}
						counter_sec++;

						boolean fireStatus = value == -1 ? false : true;
						boolean powerStatus = powerId == -1 ? false : true;

						// The AI's state goes through the same text format a network opponent
						// would send, and OpponentAction parses it straight away.
						opponentdata = getPlayerData(fireStatus, powerStatus, value, powerId);
						OpponentAction();
						shaktime++;
					}
				}, 7.0f, t);

			}

		} catch (Exception e) {
			Log.log("exception into setOpponent data :" + e.getLocalizedMessage());
		}
	}

	// index of the first unused opponent power the AI wants to trigger, or -1
	private int shouldPowerTrigger() {
		// checkMyPowerAI marks the card as used and sets its target whenever it returns true, so
		// the index returned here is already committed. An empty list counts as all used.
		if (!isAllPowerUsed()) {
			for (int i = 0; i < oppPowerList.size(); i++) {
				if (!oppPowerList.get(i).isUsed && checkMyPowerAI(oppPowerList.get(i).pc, i)) {
					return i;
				}
			}
		} else {
			allPowerUsedByOpponent = true;
		}
		return -1;
	}

    /**
     * Card types follow magicCardTakeAction: 0 rage, 1 freeze, 2 fireball, 3 air strike, 4 heal, 5
     * lightning, 6 poison. Every branch that fires sets isSelected to the type, sets a target
     * point in allArea coordinates and sets isUsed, then returns true; returning false leaves the
     * card for a later tick. Up fields are the AI's own towers and Down fields are the player's.
     */
    private boolean checkMyPowerAI(PowerCard powerCard, int i) {
        // picks a target area for the opponent's power card by its type
        switch (powerCard.typeofcard) {
            // Rage aims at the AI's own machines, areas 8, 9 or 11. One tick in three
            // (getRandom(0, 3) returns 0 to 2) it acts as soon as either centre machine has taken
            // any damage. Otherwise it acts only when a centre machine is below 80% of its
            // starting HP.
            case 0:
                if (getRandom(0, 3) == 1) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y + allArea[8].height);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                } else if (towerUpCLeft < towerUpCLeftstatic * 0.8 || towerUpCRight < towerUpCRightstatic * 0.8) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y + allArea[8].height);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[9].x, allArea[9].y + allArea[9].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                }
                return false;
            // Freeze aims at the player's machines once any lane has fired more than three times.
            // It compares the centre lanes with each other and then with an outer lane. For
            // example cl 5, cr 2, l 1 picks area 3, and cl 2, cr 2, l 4, r 1 picks area 2.
            case 1:
                if (fire_record_l > 3 || fire_record_r > 3 || fire_record_cl > 3 || fire_record_cr > 3) {
                    if (fire_record_cl > fire_record_cr) {
                        if (fire_record_l > fire_record_cr) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else if (fire_record_cl == fire_record_cr) {
                        if (fire_record_l > fire_record_r) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (fire_record_l == fire_record_r) {
                            // With all lane counts equal it waits until both the centre and outer
                            // lanes have fired at least once.
                            if (fire_record_l > 0 && fire_record_cl > 0) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[5].x, allArea[5].y + allArea[5].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    } else {
                        if (fire_record_r > fire_record_cl) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[5].x, allArea[5].y + allArea[5].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y + allArea[3].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    }
                }
                return false;
            // Fireball acts when any player machine is below 40% of its starting HP, aiming at a
            // corner of area 2 or 3 chosen by comparing HP. Once all four player machines are at 0
            // it aims at the centre of the player's main tower.
            case 2:
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.4F || towerDownCRight < towerDownCRightstatic * 0.4F || towerDownLeft < towerDownLeftstatic * 0.4F || towerDownRight < towerDownRightstatic * 0.4F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x + allArea[2].width, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + allArea[0].height / 2);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
            // Air strike waits until more than 80 s have elapsed and any player machine is below
            // 70%. It stores the player's main tower as the target, but takeOppositePowerAction
            // always strikes a fixed list of areas.
            case 3:
                getRandom(0, 2);
                int increaseVal = 80;
                if (timeinSec > increaseVal) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.7F || towerDownCRight < towerDownCRightstatic * 0.7F || towerDownLeft < towerDownLeftstatic * 0.7F || towerDownRight < towerDownRightstatic * 0.7F) {
                        oppPowerList.get(i).isSelected = powerCard.typeofcard;
                        oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0]
                                .y + allArea[0].height / 2);
                        oppPowerList.get(i).isUsed = true;
                        return true;
                    }
                }
                return false;
            // Heal watches the AI's own machines. When one is below 60% it aims at area 11 or area
            // 8, depending on which centre machine has more HP. With all four gone it aims just
            // above the opponent's main tower, 1.1 heights above the area's bottom.
            case 4:
                if (towerUpCLeft > 0 || towerUpCRight > 0 || towerUpLeft > 0 || towerUpRight > 0) {
                    if (towerUpCLeft < towerUpCLeftstatic * 0.6F || towerUpCRight < towerUpCRightstatic * 0.6F || towerUpLeft < towerUpLeftstatic * 0.6F || towerUpRight < towerUpRightstatic * 0.6F) {
                        if (towerUpCLeft > towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[11].x, allArea[11].y + allArea[11].height / 2);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        } else if (towerUpCLeft < towerUpCRight) {
                            oppPowerList.get(i).isSelected = powerCard.typeofcard;
                            oppPowerList.get(i).positionVector = new Vector2(allArea[8].x, allArea[8].y);
                            oppPowerList.get(i).isUsed = true;
                            return true;
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[1].x + allArea[1].width / 2, allArea[1].y + 1.1f * allArea[1].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
            // Lightning uses the same choice as fireball, but at 70%. With all player machines
            // gone it aims 1.2 heights above the bottom of the player's main tower area.
            case 5:
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.7F || towerDownCRight < towerDownCRightstatic * 0.7F || towerDownLeft < towerDownLeftstatic * 0.7F || towerDownRight < towerDownRightstatic * 0.7F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + 1.2f * allArea[0].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;

            // Poison uses the same choice as lightning, but triggers below 50%.
            case 6:
                if (towerDownCLeft > 0 || towerDownCRight > 0 || towerDownLeft > 0 || towerDownRight > 0) {
                    if (towerDownCLeft < towerDownCLeftstatic * 0.5F || towerDownCRight < towerDownCRightstatic * 0.5F || towerDownLeft < towerDownLeftstatic * 0.5F || towerDownRight < towerDownRightstatic * 0.5F) {
                        if (towerDownCLeft < towerDownCRight) {
                            if (towerDownLeft < towerDownCRight) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[2].x, allArea[2].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        } else {
                            if (towerDownRight < towerDownCLeft) {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x + allArea[3].width, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            } else {
                                oppPowerList.get(i).isSelected = powerCard.typeofcard;
                                oppPowerList.get(i).positionVector = new Vector2(allArea[3].x, allArea[3].y);
                                oppPowerList.get(i).isUsed = true;
                                return true;
                            }
                        }
                    }
                } else {
                    oppPowerList.get(i).isSelected = powerCard.typeofcard;
                    oppPowerList.get(i).positionVector = new Vector2(allArea[0].x + allArea[0].width / 2, allArea[0].y + 1.2f * allArea[0].height);
                    oppPowerList.get(i).isUsed = true;
                    return true;
                }
                return false;
        }
        return false;
    }

    private boolean isPowerExist(int power1) {
        return !oppPowerList.get(power1).isUsed;
    }

    /**
     * True when no opponent card is unused; an empty list returns true.
     */
    private boolean isAllPowerUsed() {
        for (int i = 0; i < oppPowerList.size(); i++) {
            if (!oppPowerList.get(i).isUsed)
                return false;
        }
        return true;
    }

    /**
     * Picks the first opponent slot that is idle (not reloading and with a (0,0) target) and not
     * frozen, gives it a target in the weakest living player area, and returns its index; -1 means
     * no slot fired. The target x is random between 35% and 65% of the area's width, at the area's
     * vertical centre. For a 100 px wide area the shot lands 35 to 64 px from the left edge.
     */
    private int checkOpponentMachineAndFire() {
        int towerToFire;
        ArrayList<Integer> shooters = new ArrayList<>();
        for (int i = 0; i < restartOppPos.length; i++) {
            // restartOppPos has six entries, but the opponent may have fewer cards.
            if (opponentInfantry.size() > i) {
                // The reload clears attacking_pos back to zero, so a non-zero target means the
                // slot is still busy.
                if (!restartOppPos[i] && opponentInfantry.get(i).attacking_pos.x == 0 && opponentInfantry.get(i).attacking_pos.y == 0) {
                    // getLiveTower returns 0 to 3 for a player machine, or -2 for none. towerExist
                    // is therefore area 2 to 5, or 0, the player's main tower, which isTowerExist
                    // treats as present.
                    int towerExist = getLiveTower() + 2;
                    boolean isFreezePlayer = false;
                    if (!isTowerExist(towerExist)) {
                        towerToFire = 0;
                    } else {
                        towerToFire = towerExist;
                        // freezePlayer holds the area codes frozen by the player's freeze card;
                        // opponent slot i is area i + 8.
                        if (freezePlayer != null) {
                            for (int i1 = 0; i1 < freezePlayer.length; i1++) {
                                if (freezePlayer[i1] == (i + 8)) {
                                    Log.log("freeze true:" + (i + 8));
                                    isFreezePlayer = true;
                                }
                            }
                        }
                    }

                    if (!isFreezePlayer) {
                        int randomInt = getRandom((int) (allArea[towerToFire].getWidth() * 0.35f), (int) (allArea[towerToFire].getWidth() * 0.65f));
                        opponentInfantry.get(i).attacking_pos = new Vector2(allArea[towerToFire].x + randomInt, allArea[towerToFire]
                                .y + allArea[towerToFire].height / 2);
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Returns the slot (0 to 3) of the living player machine with the lowest HP, or -2 when no
     * machine has less HP than the main tower. Because the minimum starts at towerDown, a machine
     * is chosen only while it is weaker than the main tower. With main 800 and machines 300, 0,
     * 500 and 900, it returns 0.
     */
    private int getLiveTower() {
        int maxHealth = towerDown;
        int towerToFire = -2;
        for (int i = 0; i < 4; i++) {

            if (isTowerExist(i + 2)) {
                if (i == 0) {
                    if (maxHealth > towerDownCLeft) {
                        if (towerDownCLeft != 0) {
                            maxHealth = towerDownCLeft;
                            towerToFire = i;
                        }
                    }
                } else if (i == 1) {
                    if (maxHealth > towerDownCRight) {
                        if (towerDownCRight != 0) {
                            maxHealth = towerDownCRight;
                            towerToFire = i;
                        }
                    }
                } else if (i == 2) {
                    if (maxHealth > towerDownLeft) {
                        if (towerDownLeft != 0) {
                            maxHealth = towerDownLeft;
                            towerToFire = i;
                        }
                    }

                } else if (i == 3) {
                    if (maxHealth > towerDownRight) {
                        if (towerDownRight != 0) {
                            maxHealth = towerDownRight;
                            towerToFire = i;
                        }
                    }
                }
            }
        }
        return towerToFire;
    }

    /**
     * Codes 2 to 5 are the player's CLeft, CRight, Left and Right areas, and each exists while its
     * HP is above 0. Any other code, including 0 for the main tower, counts as present.
     */
    private boolean isTowerExist(int towerExist) {
        switch (towerExist) {
            case 2:
                if (towerDownCLeft > 0) {
                    return true;
                }
                break;
            case 3:
                if (towerDownCRight > 0) {
                    return true;
                }
                break;
            case 4:
                if (towerDownLeft > 0) {
                    return true;
                }
                break;
            case 5:
                if (towerDownRight > 0) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }
	/**
	 * Position and colour handed to renderLight, which offsets its camera by the position.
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
	 * Fills allArea 0 to 7 with the main towers and the player's machine areas. It then creates
	 * each opened machine's projectile bodies, the reload indicators, the blast animations and the
	 * wrong-tap timer. It needs the allArea created by intializeOppMachine. Machine_Anim entries 0
	 * to 3 are read without a null check; slots 4 and 5 are optional.
	 */
	private void IntializeBoundaries() {

		// The player's main tower is centred near the bottom and the opponent's near the top.
		rectMainTower = new Rectangle((CAMERA_WIDTH / 2 - texture.player_tower
				.getWidth() / 2), 112.0f * aspectRatio,
				texture.player_tower.getWidth(), texture.player_tower.getHeight());

		rectOppTower = new Rectangle((CAMERA_WIDTH / 2 - texture.opp_tower
				.getWidth() / 2), (CAMERA_HEIGHT - 195.0f * aspectRatio),
				texture.opp_tower.getWidth(), texture.opp_tower.getHeight());

		// Bases in design coordinates scaled by aspectRatio. Slots 0 and 1 sit in the middle row,
		// 2 and 3 lower at the sides, and 4 and 5 lower still.
		greenslot1 = new Rectangle(136.0f * aspectRatio, aspectRatio * 187.0f
				+ (60.0f * aspectRatio), texture.green_base.getWidth(),
				texture.green_base.getHeight());
		greenslot2 = new Rectangle(242.0f * aspectRatio,
				(60.0f * aspectRatio + 187.0f * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot3 = new Rectangle(30.0f * aspectRatio, 217.0f * aspectRatio,
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot4 = new Rectangle(348.0f * aspectRatio, 217.0f * aspectRatio,
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot5 = new Rectangle(54.0f * aspectRatio, (184.0f * aspectRatio - 125 * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());
		greenslot6 = new Rectangle(334.0f * aspectRatio, (184.0f * aspectRatio - 125 * aspectRatio),
				texture.green_base.getWidth(), texture.green_base.getHeight());

		allArea[0] = rectMainTower;
		allArea[1] = rectOppTower;

		// machine areas are centred on their green base slots
		allArea[2] = new Rectangle(
				greenslot1.x
						- (Machine_Anim[0].getTextureRegion().getRegionWidth() - greenslot1.width)
						/ 2, greenslot1.y
						- (Machine_Anim[0].getTextureRegion()
								.getRegionHeight() - greenslot1.height) / 2,
				Machine_Anim[0].getTextureRegion().getRegionWidth(),
				Machine_Anim[0].getTextureRegion().getRegionHeight());

		// Centring example: a 120 px wide frame on an 80 px base gives x = base.x - (120 - 80) / 2
		// = base.x - 20.
		allArea[3] = new Rectangle(
				greenslot2.x
						- (Machine_Anim[1].getTextureRegion().getRegionWidth() - greenslot2.width)
						/ 2, greenslot2.y
						- (Machine_Anim[1].getTextureRegion()
								.getRegionHeight() - greenslot2.height) / 2,
				Machine_Anim[1].getTextureRegion().getRegionWidth(),
				Machine_Anim[1].getTextureRegion().getRegionHeight());

		allArea[4] = new Rectangle(
				greenslot3.x
						- (Machine_Anim[2].getTextureRegion().getRegionWidth() - greenslot3.width)
						/ 2, greenslot3.y
						- (Machine_Anim[2].getTextureRegion()
								.getRegionHeight() - greenslot3.height) / 2,
				Machine_Anim[2].getTextureRegion().getRegionWidth(),
				Machine_Anim[2].getTextureRegion().getRegionHeight());

		allArea[5] = new Rectangle(
				greenslot4.x
						- (Machine_Anim[3].getTextureRegion().getRegionWidth() - greenslot4.width)
						/ 2, greenslot4.y
						- (Machine_Anim[3].getTextureRegion()
								.getRegionHeight() - greenslot4.height) / 2,
				Machine_Anim[3].getTextureRegion().getRegionWidth(),
				Machine_Anim[3].getTextureRegion().getRegionHeight());

		// Slots 4 and 5 get areas only when those machines exist; otherwise their entries stay
		// null.
		if (Machine_Anim[4] != null) {
			allArea[6] = new Rectangle(
					greenslot5.x
							- (Machine_Anim[4].getTextureRegion().getRegionWidth() - greenslot5.width)
							/ 2, greenslot5.y
							- (Machine_Anim[4].getTextureRegion()
									.getRegionHeight() - greenslot5.height) / 2,
					Machine_Anim[4].getTextureRegion().getRegionWidth(),
					Machine_Anim[4].getTextureRegion().getRegionHeight());
		}

		if (Machine_Anim[5] != null) {
			allArea[7] = new Rectangle(
					greenslot6.x
							- (Machine_Anim[5].getTextureRegion().getRegionWidth() - greenslot6.width)
							/ 2, greenslot6.y
							- (Machine_Anim[5].getTextureRegion()
									.getRegionHeight() - greenslot6.height) / 2,
					Machine_Anim[5].getTextureRegion().getRegionWidth(),
					Machine_Anim[5].getTextureRegion().getRegionHeight());
		}

		try {

			// Each machine gets shot_set sensor bodies at its centre nozzle, parked with zero
			// velocity until readyToFire moves them. A machine with a second nozzle gets a second
			// set there and isDual 2, which later doubles its shots and halves their damage.
			for (int i = 0; i < openedInfantry.size(); i++) {

				INFANT in = val[openedInfantry.get(i).getInf()
						.getTypeofinfant()];
				machineFire[i] = util.getMachineFire(in, allArea[2 + i]);

				Animation<TextureRegion> anim = machineFire[i].getBulletAnimation();

				TextureRegion[] reg;

				if (anim != null) {
					reg = anim.getKeyFrames();
				} else {
					reg = machineFire[i].getBulletImage();
				}

				// The shot_set count is a float, so the loop runs up to its ceiling.
				float num = openedInfantry.get(i).getInf().getShot_set();

				for (int j = 0; j < num; j++) {

					Body b = createBomb(machineFire[i].getCenterposition(), i,
							reg[0].getRegionWidth(), reg[0].getRegionHeight());
					b.setLinearVelocity(Vector2.Zero);
					openedInfantry.get(i).setBody(b);

				}

				if (machineFire[i].getCenterposition_1() != null) {

					openedInfantry.get(i).setIsDual(2);
					for (int j = 0; j < num; j++) {
						Body b = createBomb(
								machineFire[i].getCenterposition_1(), i,
								reg[0].getRegionWidth(), reg[0]
										.getRegionHeight());
						b.setLinearVelocity(Vector2.Zero);
						openedInfantry.get(i).setBody(b);

					}

				}

				// These two types are marked with isDual 3 instead.
				if (in == INFANT.CRACKER_BALL) {

					openedInfantry.get(i).setIsDual(3);
				} else if (in == INFANT.SPARKLING_BALL) {
					openedInfantry.get(i).setIsDual(3);

				}

			}
		} catch (Exception e) {
			Log.log("exception open infan:" + e.getLocalizedMessage());

		}

		// Player reload indicators for all six slots use the shared fill texture.
		for (int i = 0; i < restartTimeSprite.length; i++) {
			restartTimeSprite[i] = new RadialSprite(new TextureRegion(
					texture.Fill_texture));
		}

		intializeBlastAnimation();

		wrongAreaTimer = new Timer();

	}

	/**
	 * Draws one frame. First it draws the scene's shapes into the shadow buffer, then clears the
	 * screen and draws the arena. From 1.5 s after the first frame, and once startGame is set, it
	 * steps physics and draws the field, HUD, reloads, blasts and shots. Powers, warnings, the
	 * selection ring and the game-over check follow, then the stage, then the name banners. Most
	 * drawing methods open and close the batch themselves, so none may be called while it is
	 * already begun.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		if (additive) {
			// GL_SRC_ALPHA and GL_ONE give additive light. It is reset to GL_SRC_ALPHA and
			// GL_ONE_MINUS_SRC_ALPHA straight after, so later batch draws use normal alpha
			// blending.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		renderLight(new Light(0, 0, Color.WHITE), delta);
		if (additive) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		if (batch != null) {

			batch.setProjectionMatrix(camera.combined);
			// The HUD batch uses screen pixels instead of the camera's world units.
			batchHud.setProjectionMatrix(camera.combined.cpy()
					.setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight()));

			shaperenderer.setProjectionMatrix(camera.combined);

			batch.begin();
			// The background is 100 px larger on each side, so the arena still fills the view
			// while the camera is zoomed out.
			batch.draw(bgtexture, -100, -100, texture.bg[1].getWidth()+200, texture.bg[1].getHeight()+200);
			batch.end();

			if (multiplayer) {

				if (firstTime == 0)
					firstTime = TimeUtils.millis();

				if ((TimeUtils.millis() - firstTime) > 1500) {

					if (startGame) {

						if (!isGameOver) {
							// While the match runs, zoom drops by 0.009 per frame while above 1,
							// and is set back to 1 if it falls below 0.99.
							if (camera.zoom > 1f)
								camera.zoom -= 0.009;
							if (camera.zoom < 0.99f)
								camera.zoom = 1f;
						}

						// Physics steps first, so the field and shots draw the stepped positions.
						stepWorld();

						DrawField();

						DrawFont(delta);

						batch.begin();
						
						batch.setColor(Color.WHITE);

						// Reload timers of both sides are checked every frame inside one begin/end
						// pair.
						checkRestartTimeForInfant();
						checkRestartTimeForOppInfant();

						batch.end();

						batch.begin();
						// One blast per player slot. showBlastAnimation also runs checkDistance,
						// and that is where player shots register their hits.
						for (int i = 0; i < animation.length; i++) {
							showBlastAnimation(i);
						}

						batch.end();

						drawFireLight();

						// The opponent's blasts, and with them its hit checks, run only once all
						// four of its animations exist.
						if (animationopp != null) {
							if (animationopp.length >= 4) {
								for (int i = 0; i < animationopp.length; i++) {
									showOppBlastAnimation(i);
								}
							}

							drawOppFireLight();

						}

					}
				}

			} else {
				try {

					if (api.isStartGame() && lastUpdated == 0) {
						multiplayer = true;
					}

					multiplayer = true;

				} catch (Exception e) {
					Log.log("exception e:" + e.getLocalizedMessage());

				}

			}
			// Power bar, power effects, in-flight fireballs and strikes, and impact animations.
			// Errors here are logged so the rest of the frame still draws.
			try {
				if (!isGameOver)
					drawPowerUp();

				drawCircle();
				checkAirAttack(delta);
				checkPowerAttackAnimation();
			} catch (Exception e) {
				Log.log("exception in render  e:" + e.getLocalizedMessage());
			}

			if (lowInternetConnectivity) {
				batch.begin();
				Color temp = batch.getColor();
				// pulse the slow-connection notice between 0.4 and 1 alpha
				if (!limitalphainternet) {
					alphainternet -= 0.04f;
					if (alphainternet < 0.4f) {
						alphainternet = 0.4f;
						limitalphainternet = true;
					}
				} else if (limitalphainternet) {
					alphainternet += 0.02f;
					if (alphainternet > 1f) {
						alphainternet = 1f;
						limitalphainternet = false;
					}
				}
				temp.a = alphainternet;
				batch.setColor(temp);
				batch.draw(texture.internet_slow,
						(CAMERA_WIDTH - texture.internet_slow.getWidth()) / 2,
						(CAMERA_HEIGHT - texture.internet_slow.getHeight()) / 2);
				temp.a = 1f;
				batch.setColor(temp);
				batch.end();

			}

			// Selection ring, then the win and loss checks, which can start the result prompt.
			selectedInfantaryAreaTouch();
			checkTowerValues(delta);
		}

		try {
			stage.act(delta);
			stage.draw();
		} catch (Exception e) {
			Log.log("exception in stage draw e" + e.getLocalizedMessage());

		}

		// Name banners slide in at 450 px per second, pause for 1.2 s, then move 35 px per frame
		// until past the right edge, where drawing stops. The red banner enters mirrored from the
		// right.
		if (tempx <= CAMERA_WIDTH && startGame) {

			if (tempx < startx_target) {
				tempx += 450 * delta;

			} else if (tempx >= startx_target && tempmovex < 1.2f) {
				tempmovex += delta;
				if (tempx > startx_target) {
					tempx = startx_target;
				}

			} else if (tempx >= startx_target && tempmovex >= 1.2f) {

				tempx += 35;

			}

			batch.begin();

			batch.draw(texture.winning_red, CAMERA_WIDTH
					- tempx - texture.winning_blue.getWidth(), CAMERA_HEIGHT / 2
					+ texture.winning_red.getHeight());
			batch.draw(texture.winning_blue, tempx, CAMERA_HEIGHT / 2
					- texture.winning_red.getHeight() * 2);

			// Names are drawn only once an opponent name is set and it is not "0".
			if ((name != null) && (!name.equals("0"))) {
				bigfont.draw(batch, playerName, tempx
						+ texture.winning_blue.getWidth() * 0.2f, CAMERA_HEIGHT / 2
						- 1 * texture.winning_red.getHeight() - 25.0f * aspectRatio,
						texture.winning_blue.getWidth() * 0.6f, 1, true);
				bigfont.draw(batch, name, CAMERA_WIDTH
						- tempx - texture.winning_blue.getWidth()
						+ texture.winning_blue.getWidth() * 0.2f, CAMERA_HEIGHT / 2
						+ 1.5f * texture.winning_red.getHeight() - 20.0f * aspectRatio,
						texture.winning_blue.getWidth() * 0.6f, 1, true);
			}
			batch.end();

		}

	}

	/**
	 * Draws each power's impact entries, with a begin/end pair per entry. A finished entry is set
	 * to Vector2.Zero so the (0,0) test skips it from then on. The player's impacts are stretched
	 * 1.5 times vertically; the opponent's are drawn at normal size.
	 */
	private void checkPowerAttackAnimation() {

		for (int i = 0; i < poweranim.length; i++) {

			if (poweranim[i] != null) {
				if (poweranim[i].pos != null && poweranim[i].pos.length > 0) {

					for (int j = 0; j < poweranim[i].pos.length; j++) {

						Vector2 v = poweranim[i].pos[j];
						Animation<TextureRegion> anim = poweranim[i].anim[j];

						if (v.x != 0 && v.y != 0) {
							if (!anim
									.isAnimationFinished(poweranim[i].state[j])) {
								batch.begin();

								TextureRegion reg = anim.getKeyFrame(
										poweranim[i].state[j], false);
								batch.draw(
										reg,
										v.x - reg.getRegionWidth() / 2,
										v.y - reg.getRegionHeight() / 2,
										0,
										0,
										reg.getRegionWidth(),
										reg.getRegionHeight(),
										1.0f,
										1.5f,
										0);

								poweranim[i].state[j] += Gdx.graphics
										.getDeltaTime();
								batch.end();

								// With delay 0, or once isDone is set, every live entry draws in
								// the same frame. Otherwise the loop stops after the first live
								// entry, so a lightning card (delay 1) shows its first strike
								// alone and then the rest together.
								if (poweranim[i].delay == 0
										|| poweranim[i].isDone == true) {
								} else {
									break;
								}

							} else {
								poweranim[i].pos[j] = Vector2.Zero;
								if (!(poweranim[i].delay == 0)) {
									poweranim[i].isDone = true;

								}

							}
						}

					}
				}

			}
		}

		for (int i = 0; i < powerOppanim.length; i++) {

			if (powerOppanim[i] != null) {
				if (powerOppanim[i].pos != null
						&& powerOppanim[i].pos.length > 0) {

					for (int j = 0; j < powerOppanim[i].pos.length; j++) {

						Vector2 v = powerOppanim[i].pos[j];
						Animation<TextureRegion> anim = powerOppanim[i].anim[j];

						if (v.x != 0 && v.y != 0) {
							if (!anim.isAnimationFinished(powerOppanim[i].state[j])) {
								batch.begin();

								TextureRegion reg = anim.getKeyFrame(
										powerOppanim[i].state[j], false);

								batch.draw(reg, v.x - reg.getRegionWidth() / 2,
										v.y - reg.getRegionHeight() / 2);

								powerOppanim[i].state[j] += Gdx.graphics
										.getDeltaTime();

								batch.end();
								if (powerOppanim[i].delay == 0
										|| powerOppanim[i].isDone == true) {
								} else {
									break;
								}

							} else {
								powerOppanim[i].pos[j] = Vector2.Zero;
								if (!(powerOppanim[i].delay == 0)) {
									powerOppanim[i].isDone = true;

								}

							}
						}

					}
				}

			}
		}

	}

	/**
	 * Advances and draws the four in-flight power projectiles. The frame delta is scaled by 80 for
	 * fireballs and 130 for air strikes, and update moves 3 units per scaled second. At 60 fps a
	 * fireball covers 3 * 80 / 60 = 4 px per frame and a strike 6.5 px. update can null the field
	 * on impact, so each one is checked again before drawing. The finally block closes the batch
	 * even when update throws.
	 */
	private void checkAirAttack(float delta) {

		try {
			batch.begin();
			if (fireballpower != null) {
				update(fireballpower, fireballattackArr, true, delta * 80);
				if(fireballpower!=null)
				fireballpower.update(batch, delta);
				else
					Log.log("fireball power is null");
			}
			if (fireballOppPower != null) {
				update(fireballOppPower, fireballOppattackArr, false,
						80 * delta);

				if (fireballOppPower != null)
					fireballOppPower.update(batch, delta);

			}
			if (airstrikepower != null) {
				update(airstrikepower, airstrikeattackArr, true, delta * 130);
				if (airstrikepower != null)
					airstrikepower.update(batch, delta);

			}
			if (airstrikeOpppower != null) {
				update(airstrikeOpppower, airstrikeOppattackArr, false, 130
						* delta);

				if (airstrikeOpppower != null)
					airstrikeOpppower.update(batch, delta);
			}

		} catch (Exception e) {
			Log.log("exception in fireball:" + e.getLocalizedMessage());

		} finally {
			batch.end();
		}

	}

	/**
	 * Draws the power bar once selection is over. An armed card (isSelected not -1 and not used)
	 * gets a green glow and is raised 10 units. An idle card is drawn plain and a used one in
	 * greyscale. The shader is reset to null straight after, so later draws are in colour again.
	 */
	private void drawPowerUp() {
		try {

			if (magicCardArray != null) {
				if (selectedPowerSuccessfully) {
					if (magicCardArray.length > 0) {
						batch.begin();
						this.batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0.0f);

						for (int i = 0; i < magicCardArray.length; i++) {
							if (magicCardArray[i] != null) {
								Texture t = texture.powercard[magicCardArray[i].pc.getTypeofcard()];
								if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
									batch.draw(texture.green_glow,
											powerupSlot[i].x
													- ((texture.green_glow.getWidth() * 0.6f - powerupSlot[i].getWidth())
															/ 2),
											powerupSlot[i].y
													- ((texture.green_glow.getHeight() * 0.6f
															- powerupSlot[i].getHeight()) / 2)
													+ 10 * aspectRatio,
											0.0f, 0, texture.green_glow.getWidth() * 0.6f,
											texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0,
											texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);

									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio,
											powerupSlot[i].getWidth(), powerupSlot[i].getHeight());

								} else if (!magicCardArray[i].isUsed) {
									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(),
											powerupSlot[i].getHeight());

								} else {
									batch.setShader(GrayscaleShader.grayscaleShader);
									batch.draw(t, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(),
											powerupSlot[i].getHeight());
									batch.setShader(null);

								}

							}
						}

						batch.end();
					}

				}

			}
		} catch (Exception e) {
			Log.log("exception into power up draw " + e.getLocalizedMessage());
		}

	}

	/**
	 * Adds time to elapsed and returns the swingIn curve at elapsed / lifeTime, clamped to 1. With
	 * lifeTime 1, after 0.5 s it returns swingIn at 0.5.
	 */
	public float updateinterpolation(float time) {
		elapsed += time;
		float alpha = Math.min(1, elapsed / lifeTime);
		return easoutback.apply(alpha);

	}

	// fixed 60 Hz physics step, frame delta capped at 0.25 s
	private void stepWorld() {
		float delta = Gdx.graphics.getDeltaTime();

		// The cap limits a long stall to at most 15 steps, and the remainder carries over. A 0.04
		// s frame runs two steps and keeps about 0.0067 s for the next frame.
		accumulator += Math.min(delta, 0.25f);

		while (accumulator >= 1f / 60f) {
			accumulator -= 1f / 60f;
			world.step(1f / 60f, 6, 2);
		}

	}

	// draws towers, machines, bullets and powers into the occluder frame buffer
	void renderLight(Light light, float time) {

		float x = light.x;
		float y = light.y;

		// Everything between begin and end goes into the buffer, which is cleared to transparent,
		// so only what is drawn here casts a shadow.
		occludersFBO.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The camera is sized to the buffer and shifted by the light position minus 10 in x and
		// plus 10 in y; this shift is what offsets the shadow under the real sprites. It is reset
		// after the buffer ends.
		cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
		cam.translate(x - 10, y + 10);
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.setShader(null);
		batch.begin();

		// Destroyed towers cast no shadow. A machine is also left out once its side's main tower
		// falls.
		if (towerDown != 0)
			this.batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(),
					texture.player_tower.getHeight());
		if (towerup != 0)
			this.batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
					texture.opp_tower.getHeight());
		for (int i = 0; i < Machine_Anim.length; i++)

		{
			if (Machine_Anim[i] != null) {
				if (i == 2 && (towerDownLeft == 0 || towerDown == 0))
					continue;
				if (i == 3 && (towerDownRight == 0 || towerDown == 0))
					continue;
				if (i == 0 && (towerDownCLeft == 0 || towerDown == 0))
					continue;
				if (i == 1 && (towerDownCRight == 0 || towerDown == 0))
					continue;
				// An active machine is drawn in its current firing pose, and its idle frame
				// switches to that pose's first frame, so it keeps facing its last aim.
				if (isMachineActive[i]) {
					Animation<TextureRegion> anim = getAngle(i, false);
					if (anim != null) {

						this.batch.draw(anim.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);

					}
					if (Machine_Anim[i].getTextureRegion() != anim.getKeyFrames()[0]) {
						Machine_Anim[i].setTextureRegion(anim.getKeyFrames()[0]);
					}

				} else {
					Color color = this.batch.getColor();
					float a = color.a;
					// A reloading machine is drawn at 60% alpha, and the batch's original alpha is
					// restored afterwards.
					if (restartPos[i] == false) {
						color.a = a;
					} else {
						color.a = 0.6f * a;
					}
					this.batch.setColor(color);

					this.batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
					color.a = a;
					this.batch.setColor(color);
				}

			}
		}

		if (Machine_Opp_Anim != null){

			// Opponent machines are drawn only once allArea[11] exists.
			if (allArea[11] != null) {
				for (int i = 0; i < Machine_Opp_Anim.length; i++)

				{
					if (Machine_Opp_Anim[i] != null) {
						if (i == 2 && (towerUpLeft == 0 || towerup == 0))
							continue;
						if (i == 3 && (towerUpRight == 0 || towerup == 0))
							continue;
						if (i == 0 && (towerUpCLeft == 0 || towerup == 0))
							continue;
						if (i == 1 && (towerUpCRight == 0 || towerup == 0))
							continue;
						if (isOppMachineActive[i]) {
							Animation<TextureRegion> anim = getAngle(i, true);
							if (anim != null) {
								try {

									this.batch.draw(anim.getKeyFrame(stateOppMachineTime[i], false),
											allArea[i + 8].x, allArea[i + 8].y);

								} catch (Exception e) {
									Log.log("e:" + e.getLocalizedMessage());
								}
							}
							if (Machine_Opp_Anim[i].getTextureRegion() != anim.getKeyFrames()[0]) {
								Machine_Opp_Anim[i].setTextureRegion(anim.getKeyFrames()[0]);
							}
						} else {
							if (Machine_Opp_Anim[i] != null)
								this.batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x,
										allArea[i + 8].y);
						}
					}
				}
			}

		}

		// Only bodies whose two velocity components are both non-zero are drawn. Box2D positions
		// are in meters, hence the factor 100 to get pixels.
		for (int i = 0; i < openedInfantry.size(); i++) {
			ArrayList<Body> opplist = openedInfantry.get(i).getBody();
			if (opplist.size() > 0) {

				for (int j = 0; j < opplist.size(); j++) {
					if (opplist.get(j).getLinearVelocity().x != 0 && opplist.get(j).getLinearVelocity().y != 0) {
						TextureRegion fireTextureBullet = openedInfantry.get(i).getFireBullet();
						Animation<TextureRegion> anim = openedInfantry.get(i).getFireAnimation();
						ParticleEffect pe = openedInfantry.get(i).getParticleEffect();

						if (pe != null) {
							pe.setPosition(opplist.get(j).getPosition().x * 100f,
									opplist.get(j).getPosition().y * 100f);
							if (anim != null) {

								TextureRegion[] regions = anim.getKeyFrames();
								this.batch.draw(anim.getKeyFrame(firestatetime[i], true),
										(opplist.get(j).getPosition().x * 100f) - regions[0].getRegionWidth() / 2,
										(opplist.get(j).getPosition().y * 100f) - regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1, 1,
										-90 + Angle[i]);

							} else if (fireTextureBullet != null) {
								this.batch.draw(fireTextureBullet,
										(opplist.get(j).getPosition().x * 100f)
												- fireTextureBullet.getRegionWidth() / 2,
										(opplist.get(j).getPosition().y * 100f)
												- fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth() / 2,
										fireTextureBullet.getRegionHeight() / 2, fireTextureBullet.getRegionWidth(),
										fireTextureBullet.getRegionHeight(), 1, 1, -90 + Angle[i]);
							}
							firestatetime[i] += Gdx.graphics.getDeltaTime();
							pe.draw(batch, Gdx.graphics.getDeltaTime());
						}
					}

				}
			}

		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			ArrayList<Body> opponentlist = opponentInfantry.get(i).getBody();
			if (opponentlist.size() > 0) {

				for (int j = 0; j < opponentlist.size(); j++) {
					if (opponentlist.get(j).getLinearVelocity().x != 0
							&& opponentlist.get(j).getLinearVelocity().y != 0) {
						if (opponentInfantry.get(i).getParticleEffect() != null) {
							TextureRegion fireTextureBullet = opponentInfantry.get(i).getFireBullet();

							Animation<TextureRegion> anim = opponentInfantry.get(i).getFireAnimation();

							if (anim != null) {
								TextureRegion[] regions = anim.getKeyFrames();
								this.batch.draw(anim.getKeyFrame(fireoppstatetime[i], true),

										(opponentlist.get(j).getPosition().x * 100f)
												- regions[0].getRegionWidth() / 2,
										(opponentlist.get(j).getPosition().y * 100f)
												- regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2,
										regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1, 1,
										270 - Angle_Opp[i]);

							} else if (fireTextureBullet != null) {
								this.batch.draw(fireTextureBullet,
										(opponentlist.get(j).getPosition().x * 100f)
												- fireTextureBullet.getRegionWidth() / 2,
										(opponentlist.get(j).getPosition().y * 100f)
												- fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth() / 2,
										fireTextureBullet.getRegionHeight() / 2,
										fireTextureBullet.getRegionWidth(),
										fireTextureBullet.getRegionHeight(), 1, 1, Angle_Opp[i]);

							}
							fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
						}

					}

				}
			}

		}

		// Power projectiles are advanced here as well, with the unscaled frame delta, before being
		// drawn into the buffer. checkAirAttack advances them again with its scaled delta.
		batch.end();
		try {

			batch.begin();
			if (fireballpower != null) {
				update(fireballpower, fireballattackArr, true, time);
				if (fireballpower != null) {
					fireballpower.update(batch, Gdx.graphics.getDeltaTime());

				} else
					Log.log("fireball power is null");
			}
			if (fireballOppPower != null) {
				update(fireballOppPower, fireballOppattackArr, false, time);

				fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());

			}
			if (airstrikepower != null) {

				update(airstrikepower, airstrikeattackArr, true, time);

				airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
			}
			if (airstrikeOpppower != null) {
				update(airstrikeOpppower, airstrikeOppattackArr, false, time);
				airstrikeOpppower.update(batch, Gdx.graphics.getDeltaTime());

			}
		} catch (Exception e) {
			Log.log("exception in fireball:" + e.getLocalizedMessage());
		} finally {
			batch.end();
		}

		occludersFBO.end();
		cam.setToOrtho(false);

	}

	/**
	 * Ends the match when a main tower reaches 0 or when the clock reaches gametime. When a main
	 * tower falls, that side's machines are zeroed so they stop drawing and firing. It then dims
	 * the screen and, once holdgameover passes 1.1, runs the result prompt. The opponent's tower
	 * is checked first, so if both mains hit 0 in the same frame, winner_text becomes playerName
	 * and only the opponent's machines are zeroed.
	 */
	private void checkTowerValues(float time) {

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
		// This is an exact comparison. The desktop clock counts whole seconds, and onGameFinished
		// sets timeinSec to gametime / 1000, so the value 90 ends the match.
		if (timeinSec * 1000 == gametime)
			isGameOver = true;

		if (isGameOver) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
			shaperenderer.rect(-80, -80, CAMERA_WIDTH + 160, CAMERA_HEIGHT + 160, gradient[0], gradient[1], gradient[2],
					gradient[3]);
			shaperenderer.end();
			// holdgameover starts at 1 and grows by 0.15 per second of frame time, so the prompt
			// waits about 0.67 s. The delta passed on is multiplied by 100, about 1.67 at 60 fps.
			if (holdgameover > 1.1f) {

				setWinningPrompt(time * 100);
			} else {
				holdgameover += (Gdx.graphics.getDeltaTime() * 0.15f);

			}

			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

    /**
     * Computes and saves the result once, guarded by the broadcast latch, then animates the result
     * board frame by frame. Without an api object on desktop, calculateWinner does this work; with
     * one, the same rules are written out here. The board builds up in a chain: names slide apart,
     * the base paper opens, the result card shrinks in, then coins, the chest or the full-slot
     * notice, the icon, the bar, the typed bravery and the badge. Each step waits until the
     * previous value reaches its end value.
     */
    private void setWinningPrompt(float delta) {
        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (!broadcast) {
                    broadcast = true;
                    calculateWinner();
                }

            }
            if (api != null) {
                if (!broadcast) {
                    broadcast = true;
                    startgameover = System.currentTimeMillis();
                    // Bravery is the share of starting HP still standing on each side. For a
                    // starting total of 2000, with 600 left in the main tower and 400 in machines,
                    // it is 50.
                    int downTotal = towerDownstatic + towerDownCLeftstatic + towerDownCRightstatic + towerDownLeftstatic + towerDownRightstatic;
                    int upTotal = towerUpstatic + towerUpCLeftstatic + towerUpCRightstatic + towerUpRightstatic + towerUpLeftstatic;
                    // status: 0 = player lost, 1 = player won, 2 = draw
                    int status = 0;
                    int BraveryPlayer = 0;
                    int BraveryOpponent = 0;

                    // With both main towers standing, whoever has more living machines wins. Equal
                    // counts compare remaining HP, and equal HP is a draw.
                    if (towerup > 0 && towerDown > 0) {
                        int opponent = 0;
                        float totalopponenthp = towerup;
                        int player = 0;
                        float totalplayerhp = 0;
                        float conhp2 = towerDown;
                        if (towerUpCLeft > 0) {
                            opponent++;
                            totalopponenthp = totalopponenthp + ((float) towerUpCLeft);
                        }
                        if (towerUpCRight > 0) {
                            opponent++;
                            totalopponenthp = totalopponenthp + ((float) towerUpCRight);
                        }
                        if (towerUpRight > 0) {
                            opponent++;
                            totalopponenthp = totalopponenthp + ((float) towerUpRight);
                        }
                        if (towerUpLeft > 0) {
                            opponent++;
                            totalopponenthp = totalopponenthp + ((float) towerUpLeft);
                        }
                        BraveryOpponent = (int) ((totalopponenthp / upTotal) * 100);
                        Log.log("totalopponenthp:" + totalopponenthp + "/uptotal:" + upTotal + ",\nbraveryopponent:" + BraveryOpponent);

                        totalplayerhp = conhp2;
                        if (towerDownCLeft > 0) {
                            player++;
                            totalplayerhp = totalplayerhp + ((float) towerDownCLeft);
                        }
                        if (towerDownCRight > 0) {
                            player++;
                            totalplayerhp = totalplayerhp + ((float) towerDownCRight);
                        }
                        if (towerDownLeft > 0) {
                            player++;
                            totalplayerhp = totalplayerhp + ((float) towerDownLeft);
                        }
                        if (towerDownRight > 0) {
                            player++;
                            totalplayerhp = totalplayerhp + ((float) towerDownRight);
                        }
                        BraveryPlayer = (int) ((totalplayerhp / downTotal) * 100);
                        Log.log("totalplayerhp:" + totalplayerhp + "/downtotal" + downTotal + " \nbraveryplayer " + BraveryPlayer);
                        if (player > opponent) {
                            // player has more towers left
                            status = 1;
                            PrepareScreen.winbattle++;
                        } else if (player < opponent) {
                            // opponent has more towers left
                            status = 0;
                        } else if (player == opponent) {
                            //here is the match result if is same tower count
                            if (totalplayerhp > totalopponenthp) {
                                status = 1;
                                PrepareScreen.winbattle++;
                            } else {
                                if (totalplayerhp < totalopponenthp)
                                    status = 0;
                                else if (totalplayerhp == totalopponenthp)
                                    status = 2;
                            }
                        }
                    } else {
                        // If a main tower fell, whoever still has one wins. Both at 0 is a draw
                        // with 50 bravery each.
                        if (towerDown > 0) {
                            status = 1;
                            PrepareScreen.winbattle++;
                            BraveryOpponent = (int) ((0.0f / upTotal) * 100);
                            BraveryPlayer = 0;
                        } else {
                            if (towerup > 0) {
                                status = 0;
                                BraveryPlayer = (int) ((0.0f / downTotal) * 100);
                                BraveryOpponent = 0;
                            }  if (towerup == 0 && towerDown == 0) {
                                status = 2;
                                BraveryPlayer = 50;
                                BraveryOpponent = 50;
                            }
                        }
                        Log.log("braveryopponent:" + BraveryOpponent);
                    }
                    // setting winner's text
                    if (status == 2) winner_text = "Draw";
                    // Stops the countdown music, and the arena music if it is playing.
                    util.stopMusic(soundasset.countdown2, db);
                    if (gamemusic != null && gamemusic.isPlaying()) {
                        util.stopMusic(gamemusic, db);
                    }
                    // Outside a draw, the name shown as winner is whoever has more bravery.
                    if (!winner_text.equals("Draw")) {
                        winner_text = (BraveryPlayer > BraveryOpponent) ? playerName : name;
                    }
                    // Copy taken before the rewards, passed to updateGameInfocontent together with
                    // the changed profile.
                    GameInfo updategameinf = new GameInfo(gameinf);
                    if (status == 1) {
                        vict = texture.win_vict;
                        gameinf.bravery = gameinf.bravery + BraveryPlayer;
                        bravery = BraveryPlayer;
                        // A win adds 18 to 20 badges, a chest if a slot is free, and 2 to 7 coins.
                        // The coins go into the profile and to PrepareScreen through addoncoin.
                        int getadd = getRandom(18, 21);
                        badgestring = "+" + getadd;
                        gameinf.badge = gameinf.badge + getadd;
                        gameinf.setWins(gameinf.wins + 1);

                        chestType = ReadyToChest();// check which type of chest
                        earncoin = getRandom(2, 8);
                        gameinf.coin = gameinf.coin + earncoin;
                        PrepareScreen.addoncoin = earncoin;
                    } else if (status == 0) {
                        vict = texture.win_defeat;
                        gameinf.bravery = gameinf.bravery + BraveryPlayer;
                        bravery = BraveryPlayer;
                        // A loss removes 12 to 15 badges, unless that would go below 0. In that
                        // case nothing is removed and "0" is shown.
                        int getadd = getRandom(12, 16);
                        long v = gameinf.badge - getadd;
                        if (v < 0) {
                            badgestring = "0";
                        } else {
                            badgestring = "-" + getadd;
                            gameinf.badge = gameinf.badge - getadd;
                        }
                        chestType = "";// empty string as player loses the match
                        earncoin = 0;
                    } else if (status == 2) {
                        vict = texture.win_draw;
                        badgestring = null;
                        gameinf.bravery = gameinf.bravery + BraveryPlayer;
                        bravery = gameinf.bravery;
                        chestType = "";
                        earncoin = 0;
                        bravery = BraveryPlayer;
                    }
                    if (earncoin != 0) {
                        soundplay(soundasset.victory);
                    }
                    io.updateGameInfocontent(updategameinf, api, gameinf);
                }
            }
            // Win particles are loaded once from the particle folder, positioned near the top, and
            // drawn only after a win.
            if (effect == null) {
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("particle/win.parti"), Gdx.files.internal("particle"));
                effect.loadEmitterImages(Gdx.files.internal("particle"));
                effect.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT * 0.300f);
                effect.start();
            }
        } catch (Exception e) {
            Log.log("exception :" + e.getLocalizedMessage());
        }
        // The board appears 1.5 s after startgameover.
        if (System.currentTimeMillis() - startgameover > 1500) {
            batch.begin();
            // lay winning name board first
            batch.draw(texture.winning_red, CAMERA_WIDTH / 2 - texture.winning_red.getWidth() / 2, CAMERA_HEIGHT / 2 + winprompt_labely);
            batch.draw(texture.winning_blue, CAMERA_WIDTH / 2 - texture.winning_blue.getWidth() / 2, CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight() - winprompt_labely);
            batch.end();
            // The boards move apart by 25 * delta per frame until the blue one reaches the centre
            // gap; only then does the rest of the board draw.
            if (winprompt_labely < CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight()) {
                winprompt_labely += (25 * delta);
                if (winprompt_labely > CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight()) {
                    winprompt_labely = (CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight());
                }
            } else {
                // render winner and loser name
                batch.begin();
                font.draw(batch, name, CAMERA_WIDTH / 2 - name.length() * font.getSpaceXadvance(),
                        CAMERA_HEIGHT - texture.winning_blue.getHeight() + aspectRatio * 50);
                font.draw(batch, playerName, CAMERA_WIDTH / 2 - playerName.length() * font.getSpaceXadvance(),
                        texture.winning_blue.getHeight() - aspectRatio * 30);
                // base paper for text
                batch.draw(texture.win_base_text, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2,
                        (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2, 0, texture.win_base_text.getHeight() / 2,
                        texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), 1, winprompt_basescalefactor, 0.0F,
                        0, 0, texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), false, false);
                // The result card waits for the base paper to reach full height, then shrinks from
                // 2 to 1 at 0.8 * delta per frame.
                if (winprompt_basescalefactor == 1.0f) {
                    if (vict != null) {
                        batch.draw(vict, (CAMERA_WIDTH - texture.win_vict.getWidth()) / 2, CAMERA_HEIGHT / 2 + texture.win_icon.getHeight(),
                                texture.win_vict.getWidth() / 2, texture.win_vict.getHeight() / 2,
                                texture.win_vict.getWidth(), texture.win_vict.getHeight(), win_scale_state, win_scale_state, 0.0F,
                                0, 0, texture.win_vict.getWidth(), texture.win_vict.getHeight(), false, false);
                    }
                    // desinflate the vict card to normal
                    if (win_scale_state != 1.0f) {
                        win_scale_state -= (0.8f * delta);
                        if (win_scale_state < 1.0f) {
                            win_scale_state = 1.0f;
                        }
                    }
                }
                // Coins wait for the card and for victoryhold to reach 2.0. Their scale is clamped
                // to exactly 1, which is what lets the later == 1 tests pass.
                if (win_scale_state == 1 && earncoin > 0 && victoryhold == 2.0f) {
                    batch.draw(texture.win_coin, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + aspectRatio * 30,
                            (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 50,
                            texture.win_coin.getWidth() / 2, texture.win_coin.getHeight() / 2,
                            texture.win_coin.getWidth(), texture.win_coin.getHeight(), win_coin_scale, win_coin_scale,
                            0.0F, 0, 0, texture.win_coin.getWidth(), texture.win_coin.getHeight(), false, false);
                    if (win_coin_scale != 1) {
                        win_coin_scale -= (0.1f * delta);
                        if (win_coin_scale < 1.0f)
                            win_coin_scale = 1.0f;
                    } else {
                        labelfont.draw(batch, "COINS-" + earncoin, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + aspectRatio * 30,
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 40);
                    }
                }
                // With a chest won, the chest shrinks to 0.3 and then rocks while its name shows.
                // With no chest but coins earned, the chest slots were full and that notice is
                // drawn instead.
                if ((win_coin_scale == 1 && !chestType.equals(""))) {
                    if (getchesttexture != null) {
                        batch.draw(getchesttexture,
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - texture.Chest_Free.getWidth() * 0.85f),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 50 - texture.Chest_Free.getHeight() * 0.300f,
                                texture.Chest_Free.getWidth() / 2, texture.Chest_Free.getHeight() / 2,
                                texture.Chest_Free.getWidth(), texture.Chest_Free.getHeight(), win_chest_scale, win_chest_scale,
                                rotatetwing, 0, 0, texture.Chest_Free.getWidth(), texture.Chest_Free.getHeight(), false, false
                        );
                    }
                    // desinflate
                    if (win_chest_scale != 0.3f) {
                        win_chest_scale -= (0.1f * delta);
                        if (win_chest_scale < 0.3f) {
                            win_chest_scale = 0.3f;
                        }
                    } else {
                        // rotate now

                        if (!rotaterightdone) {
                            // The angle grows by delta each frame until it passes 20, then falls
                            // until it passes -20, and so on.
                            rotatetwing += 1f * delta;
                            if (rotatetwing > 20) {
                                rotaterightdone = true;
                            }
                        } else {
                            rotatetwing -= 1f * delta;
                            if (rotatetwing < -20) {
                                rotaterightdone = false;
                            }
                        }
                        labelfont.draw(batch, "" + chestType,
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - 30 * aspectRatio - texture.Chest_Free.getWidth() * 0.300f),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 40);
                    }
                } else {
                    if (win_coin_scale == 1 && earncoin > 0) {
                        batch.draw(texture.win_full_chest,
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - texture.win_full_chest.getWidth() * 1.200f),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 50 - texture.win_full_chest.getHeight() * 0.100f);
                        labelfont.draw(batch, "Chest Slots\n          Full",
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - 30 * aspectRatio - texture.win_full_chest.getWidth()),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 40);
                    }
                }

                // The win icon appears after the coins when there is no chest, after the card and
                // the hold when there are no coins, or after the chest has settled.
                if (chestType.equals("")) {
                    if (earncoin > 0) {
                        if (win_coin_scale == 1) {
                            batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, CAMERA_HEIGHT / 2,
                                    texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2,
                                    texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale,
                                    0.0F, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);
                            if (win_bar_scale != 1) {
                                win_icon_scale -= (0.08f * delta);
                                if (win_icon_scale < 1.0f)
                                    win_icon_scale = 1.0f;
                            }
                        }
                    } else {
                        if (win_scale_state == 1 && victoryhold == 2.0f) {
                            batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, CAMERA_HEIGHT / 2,
                                    texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2,
                                    texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale,
                                    0.0F, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);

                            if (win_bar_scale != 1) {
                                win_icon_scale -= (0.08f * delta);
                                if (win_icon_scale < 1.0f)
                                    win_icon_scale = 1.0f;
                            }
                        }
                    }
                } else {
                    if (win_chest_scale == 0.3f) {
                        batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, CAMERA_HEIGHT / 2,
                                texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2,
                                texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale,
                                0.0F, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);

                        if (win_icon_scale != 1) {
                            win_icon_scale -= (0.08f * delta);
                            if (win_icon_scale < 1.0f)
                                win_icon_scale = 1.0f;
                        }
                    }
                }
                // 2. lay the board below the icon
                if (win_icon_scale == 1) {
                    // The bar under the icon shrinks from 2 to 1 the same way, and the text waits
                    // for it.
                    batch.draw(texture.win_bar, (CAMERA_WIDTH - texture.win_bar.getWidth()) / 2, CAMERA_HEIGHT / 2 - texture.win_bar.getHeight(),
                            texture.win_bar.getWidth() / 2, texture.win_bar.getHeight() / 2,
                            texture.win_bar.getWidth(), texture.win_bar.getHeight(), win_bar_scale, win_bar_scale,
                            0.0F, 0, 0, texture.win_bar.getWidth(), texture.win_bar.getHeight(), false, false);
                    if (win_bar_scale != 1) {
                        win_bar_scale -= (0.08f * delta);
                        if (win_bar_scale < 1.0f)
                            win_bar_scale = 1.0f;
                    }
                }
                if (win_bar_scale == 1) {
                    // 3. render the text bar and write "Bravery"
                    String pre = "BRAVERY:";
                    String aft = "%";
                    String total = pre + bravery + aft;
                    // Typewriter effect. With speed 14, the 13 characters of "BRAVERY:50.0%" are
                    // fully shown after just under a second.
                    stringCompleteness += speed * Gdx.graphics.getDeltaTime();
                    int charCount = (int) stringCompleteness;
                    // Once the text is fully typed, the win particles and the badge panel draw. A
                    // draw has no badge, so it enables the exit tap straight away.
                    if (charCount > total.length()) {
                        charCount = total.length();
                        if (effect != null) {
                            if (vict == texture.win_vict)
                                effect.draw(batch, Gdx.graphics.getDeltaTime());
                        }
                        if (badgestring != null) {
                            batch.draw(texture.win_badge_bg, (CAMERA_WIDTH - texture.win_badge_bg.getWidth()) / 2,
                                    CAMERA_HEIGHT / 2 - texture.win_badge_bg.getHeight() - texture.win_base_text.getHeight() / 2,
                                    texture.win_badge_bg.getWidth() / 2, texture.win_badge_bg.getHeight() / 2,
                                    texture.win_badge_bg.getWidth(), texture.win_badge_bg.getHeight(), win_badge_bar, win_badge_bar,
                                    0.0F, 0, 0, texture.win_badge_bg.getWidth(), texture.win_badge_bg.getHeight(), false, false);

                            batch.draw(texture.badge_icon, (CAMERA_WIDTH - 1.5f * texture.win_badge_bg.getWidth()) / 2,
                                    CAMERA_HEIGHT / 2 - texture.badge_icon.getHeight() - texture.win_base_text.getHeight() / 2,
                                    texture.badge_icon.getWidth() / 2, texture.badge_icon.getHeight() / 2,
                                    texture.badge_icon.getWidth(), texture.badge_icon.getHeight(), win_badge_bar, win_badge_bar,
                                    0.0F, 0, 0, texture.badge_icon.getWidth(), texture.badge_icon.getHeight(), false, false
                            );
                            if (win_badge_bar != 1) {
                                win_badge_bar -= (0.08f * delta);
                                if (win_badge_bar < 1.0f)
                                    win_badge_bar = 1.0f;
                            }
                        } else
                            switchtouch = true;
                    }
                    if (win_badge_bar == 1 && badgestring != null) {
                        String text = badgestring;
                        stringCompleteness2 += speed * Gdx.graphics.getDeltaTime();
                        int charCount2 = (int) stringCompleteness2;
                        if (charCount2 > text.length()) {
                            charCount2 = text.length();
                            // switchtouch is set once the badge text is fully typed (after a draw,
                            // which has no badge, once the bravery text is); it gates the touch
                            // that leaves this screen.
                            if (!switchtouch)
                                switchtouch = true;
                        }
                        labelfont.draw(batch, text.subSequence(0, charCount2),
                                ((CAMERA_WIDTH - texture.win_badge_bg.getWidth()) / 2) + texture.win_badge_bg.getWidth() / 2 - text.length() * labelfont.getSpaceXadvance(),
                                CAMERA_HEIGHT / 2 - texture.win_base_text.getHeight() / 2 - ((texture.win_badge_bg.getHeight() / 2) - labelfont.getCapHeight() / 2)
                        );
                    }
                    final GlyphLayout des = new GlyphLayout(labelfont, total.subSequence(0, charCount));
                    labelfont.draw(batch, des, (CAMERA_WIDTH - texture.win_bar.getWidth()) / 2 + (texture.win_bar.getWidth() / 2 - des.width / 2f),
                            (+CAMERA_HEIGHT / 2) - ((texture.win_bar.getHeight() / 2) - labelfont.getCapHeight() / 2)
                    );
                }
                batch.end();
                if (Gdx.input.isTouched() && switchtouch) {
                    PrepareScreen.setselected = 2;
                    // dispose() runs on the next frame, after the next screen is set, so nothing of
                    // this frame is drawn with what it frees.
                    game.setScreen(new PrepareScreen(game, api, texture, soundasset, false));
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dispose();
                        }
                    });
                }
                // The base paper opens by 0.08 * delta per frame and is clamped at exactly 1.
                if (winprompt_basescalefactor <= 1.0f) {
                    winprompt_basescalefactor += (0.08f) * delta;
                    if (winprompt_basescalefactor > 1.0f) {
                        winprompt_basescalefactor = 1.0f;
                    }
                }
                // victoryhold then counts up by 0.05 per frame to 2.0, which takes 40 frames.
                if (winprompt_basescalefactor == 1.0f && victoryhold < 2.0f) {
                    victoryhold += 0.05f;
                    if (victoryhold > 2.0f) {
                        victoryhold = 2.0f;
                    }
                }
            }
        }
    }

	/**
	 * Desktop version of the result. The winner rules match setWinningPrompt, but bravery and the
	 * displayed winner use only each main tower's remaining percent: 600 of 1000 gives 60. It
	 * records badge, win count, chest and bravery in gameinf and saves them with the copy taken
	 * before the changes.
	 */
	private void calculateWinner() {
		startgameover = System.currentTimeMillis();
		// Truncated to whole percents; both start values are the mains' starting HP.
		int playercurrentHitPercent = (int) ((towerDown / (float) towerDownstatic) * MAX_PERCENT);
		int oppentcurrentHitPercent = (int) ((towerup / (float) towerUpstatic) * MAX_PERCENT);
		// 1 = win, 0 = defeat, 2 = draw
		int result=0;

		if (towerup > 0 && towerDown > 0) {
			int opponentCount = 0;
			float opponenttotal = 0f;

			float myTotal = 0;
			int myCount = 0;
			float totalopponent = towerup;
			int opponentact = 0;
			if (towerUpCLeft > 0) {
				totalopponent += towerUpCLeft;
				opponentact++;
			}
			if (towerUpCRight > 0) {
				totalopponent += towerUpCRight;
				opponentact++;
			}
			if (towerUpRight > 0) {
				totalopponent += towerUpRight;
				opponentact++;
			}
			if (towerUpLeft > 0) {
				totalopponent += towerUpLeft;
				opponentact++;
			}
			opponenttotal = totalopponent;
			opponentCount = opponentact;
			float totalmine = towerDown;
			int myact = 0;
			if (towerDownCLeft > 0) {
				totalmine += towerDownCLeft;
				myact++;
			}
			if (towerDownCRight > 0) {
				totalmine += towerDownCRight;
				myact++;
			}
			if (towerDownLeft > 0) {
				totalmine += towerDownLeft;
				myact++;
			}
			if (towerDownRight > 0) {
				totalmine += towerDownRight;
				myact++;
			}
			myTotal = totalmine;
			myCount = myact;
			if (myCount > opponentCount) {
				result = 1;
			} else if (myCount == opponentCount) {
				if (myTotal > opponenttotal) {
					result = 1;
				} else {
					if (myTotal == opponenttotal) {
						result = 2;
					} else {
						result = 0;
					}
				}
			} else {
				result = 0;
			}

		}else{
			
			if(towerDown <= 0){
				if(towerup <= 0&&towerup==0&&towerDown==0){
					result = 2;
				}else{
					result = 0;
				}
			}else{
				result = 1;
			}
			
		}

		if (result == 2) {
			winner_text = "Draw";
		}
		// gamemusic is only assigned in setAction; any exception here is ignored.
		try {
			util.stopMusic(soundasset.countdown2,db);
			if (gamemusic.isPlaying())
				util.stopMusic(gamemusic,db);
		} catch (Exception e) {
		}

		// ===============saving battleinfo in database==
		if (!winner_text.equals("Draw")) {
			// The player is named winner only with a strictly higher percent; a tie names the
			// opponent.
			if(playercurrentHitPercent>oppentcurrentHitPercent)
			winner_text = playerName;
			else winner_text = name;
		}

		GameInfo dafault = new GameInfo(gameinf);
		if (result == 1) {
			vict = texture.win_vict;
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			int badge=getRandom(18, 21);
			badgestring ="+"+badge;
			gameinf.badge=gameinf.badge+badge;
			gameinf.setWins(gameinf.wins + 1);
			chestType = ReadyToChest();
			earncoin = getRandom(2, 8);
			PrepareScreen.addoncoin = earncoin;
		} else if (result == 0) {
			vict = texture.win_defeat;
			
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			int badge=getRandom(12, 16);
			if(gameinf.badge-badge<0){
				badgestring ="0";
				
			}else {
				badgestring ="-"+badge;
				gameinf.badge=gameinf.badge-badge;
			}
			chestType = "";
			earncoin = 0;
		} else if (result == 2) {
			vict = texture.win_draw;
			badgestring = null;
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			chestType = "";
			earncoin = 0;
			bravery =playercurrentHitPercent;
		}

		if (earncoin != 0) {
			soundplay(soundasset.victory);
		}
		io.updateGameInfocontent(dafault, api, gameinf);

		// ===============saving battleinfo n db ends==

	}

	/**
	 * Puts a new battle chest into the first of the four slots whose isOpened flag is false. It
	 * saves the slot with its pre-change copy and returns the chest type name. With all four
	 * flagged it returns an empty string, which the prompt shows as full slots.
	 */
	private String ReadyToChest() {
		for (int i = 0; i < 4; i++) {
			if (!chestboxes[i].isOpened()) {
				Utils.CHEST_TYPE ct = util.getChestForBattle();
				Chest c = createTempChest(chestboxes[i]);
				chestboxes[i].setOpened(true);
				chestboxes[i].setPos(i);
				chestboxes[i].setOpenedTime(0L);
				chestboxes[i].setType(ct.ordinal());
				getchesttexture = util.getChestTexture(ct.ordinal(), texture);
				// The chest sound and opening time are looked up from the type stored in the slot.
				chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()], soundasset);
				int ss = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
				chestboxes[i].setTimetoopen(ss);
				chestType = ct.name();
				io.updateChestcontent(c, api, chestboxes[i]);
				PrepareScreen.addonChest = i;
				// The battle chest counter in db goes up by one for each chest handed out.
				int chestnumber = db.getCurrentBattleChest();
				db.setCurrentBattleChest(++chestnumber);
				return chestType.toString();
			}
		}
		return "";
	}

	/**
	 * Field-by-field copy of a chest, used as the before-change value for updateChestcontent.
	 */
	Chest createTempChest(Chest db) {
		Chest c = new Chest(db.opened, db.type, db.arena, db.timetoopen, db.pos, db.openedTime);
		return c;
	}
	/**
	 * Parses one opponent message. Split on "##" it gives name, ready flag and a body whose fields
	 * are joined by "=??=": six per machine (infantry JSON, selected, target x,y, start x,y, HP,
	 * fire time), then four power entries, then a final "mainHP,startHP,name" field. With four
	 * machines that is 6 * 4 + 5 = 29 fields, and (29 - 5) / 6 gives back 4.
	 */
	private void OpponentAction() {
		if (opponentdata != null) {
			String[] bullet_opo = opponentdata.split("##");
			String flag = bullet_opo[1];
			if (flag != null) {
				// Flag 1 means the opponent is ready; nothing here clears it again.
				if (Integer.parseInt(flag) == 1) {
					oppoletsStart = 1;
				}
			}
			String[] temp_data = bullet_opo[2].split("=\\?\\?=");
			int opinfolength = temp_data.length;
			if (opinfolength > 4) {
				// The first message after power selection that carries the ready flag starts the
				// match once: clouds, startGame and the opponent's power effects.
				if (!startGame && selectedPowerSuccessfully && oppoletsStart == 1) {
					cloudanimation();
					startGame = true;
					intializePowerUp(temp_data);
				}
				// The last field overwrites the opponent's main tower HP and its start value with
				// every message.
				String[] tow = temp_data[temp_data.length - 1].split(",");
				towerup = Integer.parseInt(tow[0]);
				towerUpstatic = Integer.parseInt(tow[1]);
				SetNames(tow[tow.length - 1]);
				opinfolength = (opinfolength - 5) / 6;
				AllotInfantry(opinfolength, temp_data);
				ActionPowerUp(temp_data);
			}
		}
	}
	/**
	 * Reads the four power entries, starting at index length - 5, each in the form
	 * "json+x+y+used+time". It updates the opponent card's target and used flag. When time is not
	 * -1 it schedules takeOppositePowerAction after time minus watchtimer seconds, or at once if
	 * that is negative. The AI writes watchtimer + 0.3, so its powers act about 0.3 s later.
	 */
	private void ActionPowerUp(final String[] inf) {
		if (oppPowerList != null) {
			int count = inf.length - 5;
			for (int i = 0; i < oppPowerList.size(); i++) {
				String[] magicInfo = inf[count].split("\\+");
				// Fills in a missing card from the entry.
				if (oppPowerList.get(i) == null && !magicInfo[0].equals("null")) {
					oppPowerList.set(i, intializePowerUp(inf[count]));
				}
				if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
					float x1 = Float.parseFloat(magicInfo[1]);
					float y1 = Float.parseFloat(magicInfo[2]);
					boolean isUsed = true;
					if (Integer.parseInt(magicInfo[3]) != 1) {
						isUsed = false;
					}
					oppPowerList.get(i).positionVector=(new Vector2(x1, y1));
					oppPowerList.get(i).isUsed =(isUsed);
					float delay = Float.parseFloat(magicInfo[4]);
					if (delay != -1) {
						delay = delay - watchtimer;
						if (delay < 0) {
							delay = 0;
						}
						final int pos = i;
						Timer.schedule(new Timer.Task() {

							@Override
							public void run() {
								try {
									takeOppositePowerAction(pos);
									cancel();
								} catch (Exception e) {
									Log.log("Exception e" + e.getLocalizedMessage());
								}
							}
						}, delay);
					}
				}
				count++;
			}
		}
	}

	/**
	 * Applies an opponent power card. The hit circle is the card's radius times 50 px around its
	 * target, and util.checkAttackLoc turns it into "#"-separated area codes for the effect
	 * method. Air strike ignores the circle and always hits the player's main tower and areas 2 to
	 * 5. For every card type the mirror flag passed here is the opposite of the one
	 * magicCardTakeAction uses.
	 */
	private void takeOppositePowerAction(int pos) {
		int cardType = oppPowerList.get(pos).pc.typeofcard;
		Vector2 position = oppPowerList.get(pos).positionVector;
		long chargeTime = oppPowerList.get(pos).pc.chargeTime;
		int damage = oppPowerList.get(pos).pc.damage;
		Circle pAttackCircle = new Circle(position, oppPowerList.get(pos).pc.radius * 50);
		if (cardType == 0) {
			String loc = util.checkAttackLoc(pAttackCircle, false, allArea);
			respawning(false, chargeTime, damage, loc, pos);
		} else if (cardType == 1) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			freezemachine(false, chargeTime, loc, pos);
		} else if (cardType == 2) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			attackFireball(false, loc, pos);
		} else if (cardType == 3) {
			String loc = "0"+"#"+"2"+"#"+"3"+"#"+"4"+"#"+"5";
			attackAirStrike(false, loc, pos);
		} else if (cardType == 4) {
			String loc = util.checkAttackLoc(pAttackCircle, false, allArea);
			checkHealing(false, chargeTime, loc, pos);
		} else if (cardType == 5) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			attackLightning(false, loc, pos);
		} else if (cardType == 6) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			checkPosioning(false, chargeTime, loc, pos);

		}

	}
	/**
	 * Sets the opponent's name. While playerName is empty or the placeholder "player", it also
	 * copies the profile name; if that throws, the error is logged and playerName stays as it was.
	 */
	private void SetNames(String name2) {
		name = name2;
		if (playerName.isEmpty() || playerName.equals("player")) {
			try {
				playerName = gameinf.name;
			} catch (Exception e) {
				Log.log("Exception e:" + e.getLocalizedMessage());
			}
		}

	}
	/**
	 * Applies the machine part of a message. When opponentdata is null, it builds the opponent's
	 * cards from the JSON on the render thread. Otherwise, which is the path OpponentAction takes
	 * after its null check, it updates each existing slot in order. A target with y above 0 sets
	 * the target, start and selected flag. A non-zero fire time schedules actionOpponent after
	 * time minus watchtimer seconds: 12.3 written with watchtimer at 12.0 gives 0.3 s. The HP
	 * field then overwrites that machine's HP.
	 */
	private void AllotInfantry(final int num_of_infant, final String[] inf) {
		if (opponentdata == null) {
			if (inf != null) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Json json = new Json();
						for (int i = 0; i < num_of_infant * 6; i += 6) {

							InfantryInfo infantryInfo = json.fromJson(InfantryInfo.class, inf[i]);
							String[] str = inf[i + 2].split(",");
							String[] str2 = inf[i + 3].split(",");
							Vector2 v = new Vector2(Float.parseFloat(str[0]),Float.parseFloat(str[1]));

							Vector2 v2 = new Vector2(Float.parseFloat(str2[0]),Float.parseFloat(str2[1]));

							Card c1 = new Card(infantryInfo, Boolean.parseBoolean(inf[i + 1]) , v,Vector2.Zero);
							c1.setStarting_pos(v2);
							opponentInfantry.add(c1);
							progress_machine_opp[i / 6] = -0.00001f;
							if (i / 6 == 0) {
								towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 1) {
								towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 2) {
								towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 3) {
								towerUpRightstatic = towerUpRight = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							
							Machine_Opp_Anim[i / 6] = util.intializeOppAnimation(val[opponentInfantry.get(i / 6).getInf().getTypeofinfant()],texture);
						}
						intializeOppMachine();
						intializeOppBlastAnimation();
					
					}
				});
			}
			return;
		}
		int count = 0;
		for (int i = 0; i < num_of_infant * 6; i += 6) {
			String[] str = inf[i + 2].split(",");
			String[] str2 = inf[i + 3].split(",");
			// A y of 0 means no target, because targets are cleared to (0,0).
			if (Float.parseFloat(str[1]) > 0) {
				final Vector2 v = new Vector2(Float.parseFloat(str[0]), Float.parseFloat(str[1]));

				final Vector2 v2 = new Vector2(Float.parseFloat(str2[0]), Float.parseFloat(str2[1]));

					opponentInfantry.get(count).setAttacking_pos(v);
					opponentInfantry.get(count).setSelected(Boolean.parseBoolean(inf[i + 1]));
					opponentInfantry.get(count).setStarting_pos(v2);
					// The infantry speed is passed on as the projectile speed for
					// movebodyPosition.
					final float delay = opponentInfantry.get(count).getInf().getSpeed();
					float f = Float.parseFloat(inf[i + 5]);
					if (f != 0) {
						f = f - watchtimer;
						if (f < 0) {
							f = 0;
						}
						final int pos = count;
						Timer.schedule(new Timer.Task() {
							@Override
							public void run() {
								try {
									actionOpponent(pos, v, delay);
									cancel();
								} catch (Exception e) {
								Log.log("Exception e" + e.getLocalizedMessage());
								}
							}
						}, f);
					}
			}
			// HP values that fail to parse are logged and leave the machine's HP unchanged.
			try {
				if (i / 6 == 0)
					towerUpCLeft = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 1)
					towerUpCRight = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 2)
					towerUpLeft = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 3)
					towerUpRight = Integer.parseInt(inf[i + 4]);
			} catch (Exception ex) {Log.log("exception into allotinfantry :"+ex.getLocalizedMessage()); 
			}
			count++;
		}
	}
	/**
	 * Loads the slot's ammunition (shot sets times shots per set) and fires it, then marks the
	 * slot active. After its lifetime in seconds, at least 1, it starts the reload and clears the
	 * active flag.
	 */
	private void actionOpponent(final int pos, final Vector2 v, final float f) {
		
			InfantryInfo infantryInfo = opponentInfantry.get(pos).getInf();
			opponentInfantry.get(pos).setLoadFire((int)infantryInfo.getShot_set() * infantryInfo.getNumber_of_fire_once());
			OppreadyToFire(v, f, pos);
			isOppMachineActive[pos] = true;
			int time = infantryInfo.getLifetime();
			if (time == 0) {
				time = 1;
			}
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					startRestartTimeOfOppWeapon(pos);
					isOppMachineActive[pos] = false;
					cancel();
				}
			}, time);
	}
	/**
	 * Prepares the opponent's power visuals when the match starts. Fireball, air strike and
	 * lightning cards get an impact animation holder, and rage, freeze, heal and poison cards get
	 * a particle effect, indexed like oppPowerList. The effects are the GameTexture objects
	 * themselves, not copies; each is reset and its first two emitters' x-scale high value is set
	 * to 100.
	 */
	private void intializePowerUp(String[] temp_data) {
		int i = temp_data.length;
		try {
			int count = i - 5;
			Json js = new Json();
			try {
				if (oppPowerList == null) {
					for (int x = 0; x < 4; x++) {
						String[] magicInfo = temp_data[count].split("\\+");
						MagicCard mc = null;
						if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
							PowerCard pc = js.fromJson(PowerCard.class, magicInfo[0]);
							float x1 = Float.parseFloat(magicInfo[1]);
							float y1 = Float.parseFloat(magicInfo[2]);
							boolean isUsed = true;
							if (Integer.parseInt(magicInfo[3]) != 1) {
								isUsed = false;
							}
							mc = new MagicCard(pc, isUsed, new Vector2(x1, y1), -1);
						}
						count += 1;
						oppPowerList.set(x, mc);
					}

				}
			} catch (Exception e) {
			}

		 particleOppEffect= new ParticleEffect[4];
		 	for (int x = 0; x < oppPowerList.size(); x++) {
		 		int mtype = oppPowerList.get(x).pc.typeofcard;
			if (mtype == 2) {
				powerOppanim[x] = new PowerDamageAnim();
			} else if (mtype == 3) {
				powerOppanim[x] = new PowerDamageAnim();
			} else if (mtype == 5) {
				powerOppanim[x] = new PowerDamageAnim();
			}
			if (mtype == 0 || mtype == 1 || mtype == 4 || mtype == 6) {
				if (mtype == 0) {
					particleOppEffect[x] = texture.rageParticleOpp;
				} else if (mtype == 1) {
					particleOppEffect[x] =texture.freezeParticleOpp;
				}  else if (mtype == 4) {
					particleOppEffect[x] = texture.healingParticleOpp;
				} else if (mtype == 6) {
					particleOppEffect[x] =  texture.poisonParticleOpp;
				}
				particleOppEffect[x].reset();
				Array<ParticleEmitter> emitters = particleOppEffect[x].getEmitters();
				for (int ii = 0; ii < 2; ii++) {
					emitters.get(ii).getXScale().setHigh(100f, 100f);
				}
			}
			}
		} catch (Exception e) {
			Log.log("#Exception in intializePowerUp :"+e.getLocalizedMessage());
		}

	}
	/**
	 * Builds a card from a comma-separated "json,x,y,used" entry, or returns null when the entry
	 * is "null".
	 */
	private MagicCard intializePowerUp(String string) {
		String[] magicInfo = string.split(",");
		Json js = new Json();
		MagicCard mc = null;
		if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
			PowerCard pc = js.fromJson(PowerCard.class, magicInfo[0]);
			float x1 = Float.parseFloat(magicInfo[1]);
			float y1 = Float.parseFloat(magicInfo[2]);
			boolean isUsed = true;
			if (Integer.parseInt(magicInfo[3]) != 1) {
				isUsed = false;
			}
			mc = new MagicCard(pc, isUsed, new Vector2(x1, y1), -1);
		}
		return mc;
	}

	/**
	 * Creates the 14-entry allArea table, replacing any earlier one, and centres opponent areas 8
	 * to 11 on their bases, which mirror the player's from the top of the screen. It then builds
	 * the opponent's reload indicators and gives each opponent card shot_set sensor bodies at its
	 * nozzle, plus a second set at a second nozzle when there is one. Reading slots 0 to 3 throws
	 * if fewer opponent animations exist; that is logged and the area entries stay null.
	 */
	private void intializeOppMachine() {
		try {
			allArea = new Rectangle[14];

			greenoppslot1 = new Rectangle(136 * aspectRatio, CAMERA_HEIGHT - 302 * aspectRatio - 26 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot2 = new Rectangle(242 * aspectRatio, CAMERA_HEIGHT - 302 * aspectRatio - 26 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT - 298 * aspectRatio, texture.green_base.getWidth(),
					texture.green_base.getHeight());

			greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT - 298 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());

			greenoppslot5 = new Rectangle(57 * aspectRatio, CAMERA_HEIGHT - 240 * aspectRatio + 100 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			greenoppslot6 = new Rectangle(334 * aspectRatio, CAMERA_HEIGHT - 240 * aspectRatio + 100 * aspectRatio,
					texture.green_base.getWidth(), texture.green_base.getHeight());
			allArea[8] = new Rectangle(
					greenoppslot1.x - (Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2,
					greenoppslot1.y - (Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2,
					Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());

			allArea[9] = new Rectangle(
					greenoppslot2.x - (Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2,
					greenoppslot2.y - (Machine_Opp_Anim[1].getTextureRegion().getRegionHeight() - greenoppslot2.height) / 2,
					Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());

			allArea[10] = new Rectangle(
					greenoppslot3.x - (Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2,
					greenoppslot3.y - (Machine_Opp_Anim[2].getTextureRegion().getRegionHeight() - greenoppslot3.height) / 2,
					Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());

			allArea[11] = new Rectangle(
					greenoppslot4.x - (Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2,
					greenoppslot4.y - (Machine_Opp_Anim[3].getTextureRegion().getRegionHeight() - greenoppslot4.height) / 2,
					Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(),
					Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());

		} catch (Exception e) {

			Log.log("Exception in intialize opp machine: " + e.getLocalizedMessage());
		}

		// rad sprite for opponent

		if (oppFillTexture == null) {
			// Loaded only once; dispose releases it.
			oppFillTexture = new Texture(Gdx.files.internal("images/red.png"));
		}
		for (int i = 0; i < restartTimeSpriteOpp.length; i++) {
			restartTimeSpriteOpp[i] = new RadialSprite(new TextureRegion(oppFillTexture));
		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			if (opponentInfantry.get(i) != null) {
				machineFireopp[i] = util.getOppMachineFire(val[opponentInfantry.get(i).getInf().getTypeofinfant()], allArea[i + 8]);

				Animation<TextureRegion> bulletAnimation = machineFireopp[i].getBulletAnimation();

				TextureRegion keyFrame = null;

				if (bulletAnimation != null) {
					keyFrame = bulletAnimation.getKeyFrames()[0];
				} else {
					keyFrame = machineFireopp[i].getBulletImage()[0];
				}
				float shot_set = opponentInfantry.get(i).getInf().getShot_set();
				for (int j = 0; j < shot_set; j++) {
					// Opponent bodies get user data 6 + slot so that checkDistance can tell them
					// apart from the player's.
					Body body = createOppBomb(machineFireopp[i].getCenterposition(), i, keyFrame.getRegionWidth(),
							keyFrame.getRegionHeight());
					body.setLinearVelocity(Vector2.Zero);
					opponentInfantry.get(i).setBody(body);
				}
				if (machineFireopp[i].getCenterposition_1() != null) {
					opponentInfantry.get(i).setIsDual(2);
					for (int j = 0; j < shot_set; j++) {
						Body body = createOppBomb(machineFireopp[i].getCenterposition_1(), i, keyFrame.getRegionWidth(),
								keyFrame.getRegionHeight());
						body.setLinearVelocity(Vector2.Zero);
						opponentInfantry.get(i).setBody(body);
					}
				}
			}
		}
	}

	/**
	 * Encodes the opponent's state in the format OpponentAction reads. Each card gives its
	 * infantry JSON, selected flag, target, start point, its machine's HP and a fire time. The
	 * fire time is watchtimer + 0.3 only for the card that just fired and whose machine still
	 * lives, and 0 otherwise. Then come four power entries "json+x+y+used+time", with time
	 * watchtimer + 0.3 for the card just dropped and -1 otherwise, padded with "null+-1+-1+0+-1".
	 * Last comes "towerup,towerUpstatic,name".
	 */
	private String getPlayerData(boolean cardStartFromTower, boolean powerDrop, int watchCardNo, int idPowerDrop) {
		Json json = new Json();
		opponentdata = null;

		for (int i = 0; i < opponentInfantry.size(); i++) {
			Card card = opponentInfantry.get(i);

			String data = json.toJson(card.getInf(), InfantryInfo.class);

			long timer;
			if (i == 0) {

				// timer holds the HP of the machine in slot i, using the usual slot order.
				timer = towerUpCLeft;

			} else if (i == 1) {
				timer = towerUpCRight;
			} else if (i == 2) {
				timer = towerUpLeft;
			} else if (i == 3) {
				timer = towerUpRight;
			} else {
				timer = 0;
			}
			if (opponentdata == null) {

				opponentdata = data;
			} else {

				opponentdata = opponentdata + "=??=" + data;
			}

			if (cardStartFromTower && i == watchCardNo && timer != 0) {
				opponentdata += "=??=" + card.isSelected() + "=??=" + card.getAttacking_pos().x + ","
						+ card.getAttacking_pos().y + "=??=" + card.getStarting_pos().x + "," + card.getStarting_pos().y
						+ "=??=" + timer + "=??=" + (watchtimer + .3f);
			} else {
				opponentdata += "=??=" + card.isSelected() + "=??=" + card.getAttacking_pos().x + ","
						+ card.getAttacking_pos().y + "=??=" + card.getStarting_pos().x + "," + card.getStarting_pos().y
						+ "=??=" + timer + "=??=" + 0;
			}
		}

		// The name and "##1##" prefix carry the ready flag that OpponentAction reads.
		if (opponentdata != null) {
			opponentdata = name + "##1##" + opponentdata;
		}

		if (oppPowerList != null) {
			Json powerdata = new Json();
			for (int i = 0; i < 4; i++) {
				if (i < oppPowerList.size()) {
					if (oppPowerList.get(i) != null) {

						String powerDataStr = powerdata.toJson(oppPowerList.get(i).pc);
						int used = 0;
						if (oppPowerList.get(i).isUsed) {
							used = 1;
						}
						if (powerDrop && idPowerDrop == i) {

							opponentdata += "=??=" + powerDataStr + "+" + oppPowerList.get(i).positionVector.x + "+"
									+ oppPowerList.get(i).positionVector.y + "+" + used + "+"
									+ (watchtimer + .3f);
						} else {

							opponentdata += "=??=" + powerDataStr + "+" + oppPowerList.get(i).positionVector.x + "+"
									+ oppPowerList.get(i).positionVector.y + "+" + used + "+" + -1;
						}
					} else {
						opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
					}
				} else {
					opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
				}
			}
		} else {
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
			opponentdata = opponentdata + "=??=null+-1+-1+0+-1";
		}
		opponentdata = opponentdata + "=??=" + towerup + "," + towerUpstatic + "," + name;

		return opponentdata;
	}

	/**
	 * Draws the player's moving shots on screen. Each is rotated by -90 + Angle for its slot,
	 * animated when the machine has a bullet animation, and otherwise drawn as the still frame
	 * checkDistance picked, with the card's particle effect following the body.
	 */
	private void drawFireLight() {

		for (int j = 0; j < openedInfantry.size(); j++) {
			ArrayList<Body> bodyArray = openedInfantry.get(j).getBody();
			if (bodyArray.size() > 0) {
				for (int i = 0; i < bodyArray.size(); i++) {

					batch.begin();

					TextureRegion bulletTex = openedInfantry.get(j).getFireBullet();
					Animation<TextureRegion> animation = openedInfantry.get(j).getFireAnimation();
					ParticleEffect particleEffect = openedInfantry.get(j).getParticleEffect();
					if (particleEffect != null) {
						particleEffect.setPosition(bodyArray.get(i).getPosition().x * 100.0F,
								bodyArray.get(i).getPosition().y * 100.0F);

						if (bodyArray.get(i).getLinearVelocity().x != 0 && bodyArray.get(i).getLinearVelocity().y != 0) {

							if (animation != null) {
								TextureRegion[] keyFrames1 = animation.getKeyFrames();

								batch.draw(animation.getKeyFrame(firestatetime[j], true),

										bodyArray.get(i).getPosition().x * 100.0F - keyFrames1[0].getRegionWidth() / 2,
										bodyArray.get(i).getPosition().y * 100.0F - keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth() / 2, keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth(), keyFrames1[0].getRegionHeight(), 1, 1,
										-90 + Angle[j]);
							} else {
								if (bulletTex != null) {
									batch.draw(bulletTex,

											bodyArray.get(i).getPosition().x * 100.0F - bulletTex.getRegionWidth() / 2,
											bodyArray.get(i).getPosition().y * 100.0F - bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth() / 2, bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth(), bulletTex.getRegionHeight(), 1, 1,
											-90 + Angle[j]);
								}
							}

							firestatetime[j] += Gdx.graphics.getDeltaTime();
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
	 * Draws the opponent's moving shots the same way, but only for cards that have a particle
	 * effect. Animations are rotated by 270 - Angle_Opp and still frames by Angle_Opp.
	 */
	private void drawOppFireLight() {
		for (int j = 0; j < opponentInfantry.size(); j++) {
			ArrayList<Body> bodyArray = opponentInfantry.get(j).getBody();
			if (bodyArray.size() > 0) {
				for (int i = 0; i < bodyArray.size(); i++) {
					if (opponentInfantry.get(j).getParticleEffect() != null) {
						batch.begin();
						TextureRegion bulletTex = opponentInfantry.get(j).getFireBullet();

						Animation<TextureRegion> animation = opponentInfantry.get(j).getFireAnimation();
						opponentInfantry.get(j).getShadow();
						if (bodyArray.get(i).getLinearVelocity().x != 0 && bodyArray.get(i).getLinearVelocity().y != 0) {

							if (animation != null) {
								TextureRegion[] keyFrames1 = animation.getKeyFrames();

								batch.draw(animation.getKeyFrame(fireoppstatetime[j], true),

										bodyArray.get(i).getPosition().x * 100.0F - keyFrames1[0].getRegionWidth() / 2,
										bodyArray.get(i).getPosition().y * 100.0F - keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth() / 2, keyFrames1[0].getRegionHeight() / 2,
										keyFrames1[0].getRegionWidth(), keyFrames1[0].getRegionHeight(), 1, 1,
										270 - Angle_Opp[j]);

								fireoppstatetime[j] += Gdx.graphics.getDeltaTime();
							} else {
								if (bulletTex != null) {
									batch.draw(bulletTex,

											bodyArray.get(i).getPosition().x * 100.0F - bulletTex.getRegionWidth() / 2,
											bodyArray.get(i).getPosition().y * 100.0F - bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth() / 2, bulletTex.getRegionHeight() / 2,
											bulletTex.getRegionWidth(), bulletTex.getRegionHeight(), 1, 1, Angle_Opp[j]);
								}
							}
						}

						batch.end();
					}
				}
			}
		}
	}

	/**
	 * Updates reload progress for the opened slots as 1 - remaining / full time. A boosted slot's
	 * full time is cut by appliedBoost, as in startRestartTimeOfWeapon, so its progress still runs
	 * from 0 to 1. A 5 s reload with 2 s left gives 0.6. When time is up it plays a voice line and
	 * clears the target and start point, which makes the machine usable again.
	 */
	private void checkRestartTimeForInfant() {
		for (int i = 0; i < restartPos.length; i++) {
			if (i < openSlots) {
				if (restartPos[i]) {
					long currentTime = System.currentTimeMillis();
					if (restartAgain[i] > currentTime) {
						long timedif = restartAgain[i] - currentTime;

						float fulltime = openedInfantry.get(i).getInf().getRestart() * 1000.0F;
						if (checkBoost(i)) {
							fulltime = fulltime - (appliedBoost * fulltime);
						}
						float perc = timedif / fulltime;
						progress_machine[i] = (1 - perc);

					} else {
						// reset on completion.
						if (restartPos[i]) {
							util.playVoice(soundasset, db);
						}
						openedInfantry.get(i).setStarting_pos(Vector2.Zero);
						openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
						restartPos[i] = false;
					}

				}
			}
		}
	}

	/**
	 * True when the area of slot id (id + 2) is in the player's boost list.
	 */
	private boolean checkBoost(int id) {
		if (boostPosPlayer != null) {
			try {
				for (int i = 0; i < boostPosPlayer.length; i++) {
					if (boostPosPlayer[i] - 2 == id) {
						return true;
					}
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Same update for the opponent, without boost. Clearing attacking_pos is what lets
	 * checkOpponentMachineAndFire pick the slot again.
	 */
	private void checkRestartTimeForOppInfant() {
		for (int i = 0; i < restartOppPos.length; i++) {
			if (restartOppPos[i]) {
				long currentTime = System.currentTimeMillis();
				if (restartOppAgain[i] > currentTime) {
					long timedif = restartOppAgain[i] - currentTime;

					float fulltime = opponentInfantry.get(i).getInf().getRestart() * 1000.0F;
					float perc = timedif / fulltime;
					progress_machine_opp[i] = (1 - perc);

				} else {
					opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
					opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
					restartOppPos[i] = false;
				}

			}
		}

	}

    /**
     * Draws HUD text in a single batch pass: tower levels and HP, names, each machine's level and
     * HP next to its area, the two total-HP panels, the clock and the late-match red effects. Once
     * the countdown has started, it also adds the frame delta to watchtimer. On desktop it
     * advances timeinSec by one for each wall-clock second.
     */
    private void  DrawFont(float delta){
        batch.begin();

        labelfont.draw(batch, "1"
                , (rectOppTower.x + texture.machine_progress.getWidth() / 2) - texture.tower_icon.getWidth() / 2 + aspectRatio * 2
                , rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));


        // HP text is shifted right by its digit count times the font's space advance.
        labelfont.draw(batch, "" + towerup
                , (rectOppTower.x + texture.machine_progress.getWidth() / 2) + String.valueOf(towerup).length() * labelfont.getSpaceXadvance()
                , rectOppTower.y + rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5));

        Rectangle rectangle = allArea[10];
        labelfont.draw(batch, "1"
                , rectMainTower.x + texture.machine_progress.getWidth() / 2 - texture.tower_icon.getWidth() / 2 + aspectRatio * 2
                , (rectMainTower.y) + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5));

        labelfont.draw(batch, towerDown + ""
                , (rectMainTower.x + texture.machine_progress.getWidth() / 2) + String.valueOf(towerDown).length() * labelfont.getSpaceXadvance()
                , (rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5)));

        if (!isGameOver) {
            font.draw(batch, name, font.getSpaceXadvance() * 2, CAMERA_HEIGHT - aspectRatio * 10);
            font.draw(batch, playerName, font.getSpaceXadvance() * 2, 45 * aspectRatio);
        }

        // Machine level shown as xpLevel + 1, and only while the machine lives.
        if (towerDownLeft != 0) {
            labelfont.draw(batch, (openedInfantry.get(2).getInf().getxpLevel() + 1) + ""
                    , (allArea[4].x + allArea[4].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }

        if (towerDownRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(3).getInf().getxpLevel() + 1) + ""
                    , (allArea[5].x + allArea[5].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }

        if (towerDownCLeft != 0) {
            labelfont.draw(batch, (openedInfantry.get(0).getInf().getxpLevel() + 1) + ""
                    , (allArea[2].x + allArea[2].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }
        if (towerDownCRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(1).getInf().getxpLevel() + 1) + ""
                    , (allArea[3].x + allArea[3].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                    , allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
        }


        batch.draw(texture.blue_hp, 0, CAMERA_HEIGHT / 2 - 70 * aspectRatio);
        batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), CAMERA_HEIGHT / 2 + 30 * aspectRatio);

        // oppHp sums the player's towers and is drawn on the blue panel; mainHp sums the
        // opponent's and is drawn on the red one.
        String oppHp = "Total HP" + "\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
        String mainHp = "Total HP" + "\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight + towerUpLeft);
        GlyphLayout layout = new GlyphLayout(labelfont, oppHp);
        GlyphLayout layoutMain = new GlyphLayout(labelfont, mainHp);
        labelfont.draw(batch, layout, (texture.blue_hp.getWidth() - layout.width) / 2, CAMERA_HEIGHT / 2 - 70 * aspectRatio + (texture.blue_hp.getHeight() + layout.height) / 2);
        labelfont.draw(batch, layoutMain, CAMERA_WIDTH - layoutMain.width - ((texture.red_hp.getWidth() - layoutMain.width) / 2),
                CAMERA_HEIGHT / 2 + 30 * aspectRatio + (texture.blue_hp.getHeight() + layoutMain.height) / 2);

        if (opponentInfantry.size() > 0) {

            if (towerDownCLeft != 0) {
                labelfont.draw(batch, "" + towerDownCLeft
                        , allArea[2].x + allArea[2].width / 2 - String.valueOf(towerDownCLeft).length() * labelfont.getSpaceXadvance()
                        , allArea[2].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownCRight != 0) {
                labelfont.draw(batch, "" + towerDownCRight
                        , allArea[3].x + allArea[3].width / 2 - String.valueOf(towerDownCRight).length() * labelfont.getSpaceXadvance()
                        , allArea[3].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownLeft != 0) {
                labelfont.draw(batch, "" + towerDownLeft
                        , allArea[4].x + allArea[4].width / 2 - String.valueOf(towerDownLeft).length() * labelfont.getSpaceXadvance()
                        , allArea[4].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerDownRight != 0) {
                labelfont.draw(batch, "" + towerDownRight
                        , allArea[5].x + allArea[5].width / 2 - String.valueOf(towerDownRight).length() * labelfont.getSpaceXadvance()
                        , allArea[5].y - texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpLeft != 0 && opponentInfantry.get(2) != null) {
                labelfont.draw(batch, (opponentInfantry.get(2).getInf().getxpLevel() + 1) + ""
                        , (allArea[10].x + allArea[10].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpRight != 0 && opponentInfantry.get(3) != null) {
                labelfont.draw(batch, (opponentInfantry.get(3).getInf().getxpLevel() + 1) + ""
                        , (allArea[11].x + allArea[11].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpCLeft != 0 && opponentInfantry.get(0) != null) {
                labelfont.draw(batch, (opponentInfantry.get(0).getInf().getxpLevel() + 1) + ""
                        , (allArea[8].x + allArea[8].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

            if (towerUpCRight != 0 && opponentInfantry.get(1) != null) {
                labelfont.draw(batch, (opponentInfantry.get(1).getInf().getxpLevel() + 1) + ""
                        , (allArea[9].x + allArea[9].width / 2) - (texture.machine_progress.getWidth() / 2) - (texture.squarelabelbox.getWidth() / 2)
                        , allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2 + labelfont.getXHeight() / 2 + 1 * aspectRatio);
            }

        }

        // Opponent machine HP is drawn above each area; errors here are ignored.
        try {
            if (towerUpCLeft != 0) {
                labelfont.draw(batch, towerUpCLeft + ""
                        , allArea[8].x + allArea[8].width / 2 - String.valueOf(towerUpCLeft).length() * labelfont.getSpaceXadvance()
                        , allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpCRight != 0) {

                labelfont.draw(batch, towerUpCRight + ""
                        , allArea[9].x + allArea[9].width / 2 - String.valueOf(towerUpCRight).length() * labelfont.getSpaceXadvance()
                        , allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpLeft != 0) {
                labelfont.draw(batch, towerUpLeft + ""
                        , allArea[10].x + allArea[10].width / 2 - String.valueOf(towerUpLeft).length() * labelfont.getSpaceXadvance()
                        , allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
            if (towerUpRight != 0) {
                labelfont.draw(batch, towerUpRight + ""
                        , allArea[11].x + allArea[11].width / 2 - String.valueOf(towerUpRight).length() * labelfont.getSpaceXadvance()
                        , allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress.getHeight() / 2 + aspectRatio * 2);
            }
        }catch (Exception e){

        }
        // Desktop has no platform timer, so the clock ticks here on wall-clock seconds.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (lastUpdatedDelta == 0) {
                lastUpdatedDelta = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastUpdatedDelta > 1000) {
                lastUpdatedDelta = System.currentTimeMillis();
                timeinSec ++;
            }
        }

        temptime = getmin(timeinSec , gametime);
        if (startCountdown) {
            if (!isGameOver)
                batch.draw(texture.time_bg , CAMERA_WIDTH - texture.time_bg.getWidth() , CAMERA_HEIGHT - texture.time_bg.getHeight());
            watchtimer  += Gdx.graphics.getDeltaTime();
        }
        // After 60 s, which leaves 30 of the 90, the warning sound plays once.
        if(timeinSec  > 60 && !roundend){
            roundend = true;
            util.playSFX(soundasset.second_30_left , db);
        }
        // After 80 s the clock text is drawn red. The colour is set back to white later in this
        // same pass, so other text stays white.
        if(timeinSec  > 80){
            font.setColor(Color.RED);

        }
        if (timeinSec  > 79 && !countdown) {
            countdown = true;
            if (soundasset.countdown2 != null)
                util.playMusicSingle(soundasset.countdown2 , db);
        }
        if (countdown) {
            if (!isGameOver) {
                Color color = batch.getColor();
                batch.setColor(color.r, color.g, color.b, opacityred);
                if (!limitopacityred) {
                    opacityred -= 0.02f * (70 * delta);
                    if (opacityred < 0.5f) {
                        limitopacityred = true;
                        opacityred = 0.5f;
                    }
                } else {
                    opacityred += 0.02f * (70 * delta);
                    if (opacityred > 1f) {
                        limitopacityred = false;
                        opacityred = 1f;
                    }
                }
                batch.draw(texture.redeffect, 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), false, false);
                batch.draw(texture.redeffect, CAMERA_WIDTH - texture.redeffect.getWidth(), 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), 0, 0, texture.redeffect.getWidth(), texture.redeffect.getHeight(), true, false);
                batch.setColor(color.r, color.g, color.b, 1f);
            }
        }
        if (startCountdown && !isGameOver)
            font.draw(batch, temptime,
                    (CAMERA_WIDTH
                            - texture.time_bg.getWidth() / 2) - (temptime.length() * font.getSpaceXadvance())
                    , CAMERA_HEIGHT - ((texture.time_bg.getHeight() - font.getCapHeight()) / 2));

        if(timeinSec  > 80){
            font.setColor(Color.WHITE);
        }


        batch.end();


    }

    // Formats the time left of gametime (ms) after the given elapsed seconds.
    private String getmin(long time, long gametime) {

        String timeinMS = "0:00";

        long timeLeft = gametime - (time * 1000) ;

        if (timeLeft > 0) {
            long mins = timeLeft / 1000;

            if (mins >= 60) {

                long hours = (mins / 60);
                if (hours > 60)
                    timeinMS = "" + (hours / 60) + "H " + hours % 60 + "Min";
                else {
                    long secs = mins % 60;
                    timeinMS = secs >= 10 ? hours + ":" + secs : hours + ":0" + secs;
                }
            } else
                timeinMS = mins >= 10 ? "0:" + mins : "0:0" + mins;
        }

        return timeinMS;
    }
    private void DrawField() {
        try {
            batch.begin();
            batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(), texture.bg[1].getHeight());

            if (bgparts != null)
                util.DrawField(texture, batch, bgparts, CAMERA_WIDTH, CAMERA_HEIGHT, gameinf.arena, Gdx.graphics.getDeltaTime(), aspectRatio);

            //shadow color
            Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
            Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA,Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
            batch.setColor(new Color(0.10f, 0.10f, 0.10f, 0.5f));
            batch.draw(occluders,0,0);
            Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
            batch.setColor(Color.WHITE);
            if (towerDown != 0)
                batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
            else
                batch.draw(texture.destroyed_machine, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
            if (towerup != 0)
                batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
            else
                batch.draw(texture.destroyed_machine, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());


            /*
            tower health bar draw in batch
             */
            //first add background to the tower health bar
            batch.draw(texture.machine_progress_bg,
                    rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectMainTower.y + (1.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2));
            //second add progresing health bar to the tower health bar
            batch.draw(texture.machine_progress,
                    rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectMainTower.y + (1.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2),
                    0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), ((float) towerDown) / towerDownstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

            //third add heath bar icon
            batch.draw(texture.tower_icon, rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 - texture.tower_icon.getWidth() + (10 * aspectRatio), rectMainTower.y + texture.tower_icon.getHeight());

            batch.draw(texture.machine_progress_bg,
                    rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2));
            //second add progresing health bar to the tower health bar
            batch.draw(texture.machine_progress,
                    rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 + (5 * aspectRatio),
                    rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight() - texture.machine_progress.getHeight() / 2),
                    0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), ((float) towerup) / towerUpstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

            //third add heath bar icon
            batch.draw(texture.tower_icon, rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2 - texture.tower_icon.getWidth() + (10 * aspectRatio), rectOppTower.y + rectOppTower.height);

        } catch (Exception e) {
            Log.log("Exception is :" + e.getLocalizedMessage());
        } finally {
            batch.end();
        }
        wrongAreaTouch();


        // restart animation draw


        for (int k = 0; k < Machine_Anim.length; k++) {
            if (Machine_Anim[k] != null) {
                if ((k == 2 && (towerDownLeft == 0 || towerDown == 0)) ||
                        (k == 3 && (towerDownRight == 0 || towerDown == 0)) ||
                        (k == 0 && (towerDownCLeft == 0 || towerDown == 0)) ||
                        (k == 1 && (towerDownCRight == 0 || towerDown == 0))) {

                    batch.begin();
                    batch.draw(texture.destroyed_machine, allArea[k + 2].x, allArea[k + 2].y);
                    batch.end();

                } else {
                    TextureRegion keyFrames = Machine_Anim[k].getTextureRegion();
                    Float angle = 0f;
                    if (k == 0)
                        angle = (float) towerDownCLeft / towerDownCLeftstatic;
                    else if (k == 1)
                        angle = (float) towerDownCRight / towerDownCRightstatic;
                    else if (k == 2)
                        angle = (float) towerDownLeft / towerDownLeftstatic;
                    else if (k == 3)
                        angle = (float) towerDownRight / towerDownRightstatic;

                    batch.begin();
                    restartTimeSprite[k].draw(batch, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) + (texture.machine_progress.getWidth() / 2) + (6 * aspectRatio)), allArea[k + 2].y - texture.watch_icon_blue.getHeight() + (5 * aspectRatio), 20, 20,
                            360 * progress_machine[k]);

                    batch.draw(texture.machine_progress_bg, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress_bg.getHeight() / 2));
                    batch.draw(texture.machine_progress, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.machine_progress_bg.getHeight() / 2), 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), (angle), 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

                    batch.draw(texture.squarelabelbox, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2) - texture.squarelabelbox.getWidth() + (5 * aspectRatio)),
                            allArea[k + 2].y - (texture.watch_icon_blue.getHeight() / 2 + texture.squarelabelbox.getHeight() / 2));
                    batch.draw(texture.watch_icon_blue, allArea[k + 2].x + ((keyFrames.getRegionWidth() / 2) + (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 2].y - texture.watch_icon_blue.getHeight());
                    batch.end();

                    batch.begin();
                    if (isMachineActive[k]) {
                        Animation<TextureRegion> animation = getAngle(k, false);
                        if (animation != null)
                            batch.draw(animation.getKeyFrame(stateMachineTime[k], false), allArea[k + 2].x, allArea[k + 2].y);
                        stateMachineTime[k] += Gdx.graphics.getDeltaTime();
                        if (Machine_Anim[k].getTextureRegion() != animation.getKeyFrames()[0]) {
                            Machine_Anim[k].setTextureRegion(animation.getKeyFrames()[0]);
                        }

                    } else {
                        Color color = batch.getColor();
                        float alpha = color.a;
                        color.a = color.a * (restartPos[k] ? .4f : 1);
                        batch.setColor(color);
                        batch.draw(Machine_Anim[k].getTextureRegion(), allArea[k + 2].x, allArea[k + 2].y);
                        stateMachineTime[k] = 0;
                        color.a = alpha;
                        batch.setColor(color);
                    }
                    batch.end();
                }
            }
        }

        //opp
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int k = 0; k < Machine_Opp_Anim.length; k++) {
                if (Machine_Opp_Anim[k] != null) {
                    if ((k == 2 && (towerUpLeft == 0 || towerup == 0)) ||
                            (k == 3 && (towerUpRight == 0 || towerup == 0)) ||
                            (k == 0 && (towerUpCLeft == 0 || towerup == 0)) ||
                            (k == 1 && (towerUpCRight == 0 || towerup == 0))) {
                        batch.begin();
                        batch.draw(texture.destroyed_machine, allArea[k + 8].x, allArea[k + 8].y);
                        batch.end();
                    } else {

                        TextureRegion keyFrames = Machine_Opp_Anim[k].getTextureRegion();

                        Float angle = 0f;
                        if (k == 0)
                            angle = ((float) towerUpCLeft / towerUpCLeftstatic);
                        else if (k == 1)
                            angle = ((float) towerUpCRight / towerUpCRightstatic);
                        else if (k == 2)
                            angle = ((float) towerUpLeft / towerUpLeftstatic);
                        else if (k == 3)
                            angle = ((float) towerUpRight / towerUpRightstatic);
                        batch.begin();
                        //heal bar add to the batch

                        batch.draw(texture.machine_progress_bg, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.machine_progress_bg.getHeight() / 2));
                        batch.draw(texture.machine_progress, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2)), allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.machine_progress_bg.getHeight() / 2), 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), (angle), 1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), false, false);

                        batch.draw(texture.squarelabelbox, allArea[k + 8].x + ((keyFrames.getRegionWidth() / 2) - (texture.machine_progress_bg.getWidth() / 2) - texture.squarelabelbox.getWidth() + (5 * aspectRatio)),
                                allArea[k + 8].y + allArea[k + 8].height + (texture.watch_icon_blue.getHeight() / 2 - texture.squarelabelbox.getHeight() / 2));
                        batch.end();
                        batch.begin();
                        if (isOppMachineActive[k]) {
                            Animation<TextureRegion> animation = getAngle(k, true);
                            try {
                                if (animation != null)
                                    batch.draw(animation.getKeyFrame(stateOppMachineTime[k], false), allArea[k + 8].x, allArea[k + 8].y);
                                stateOppMachineTime[k] += Gdx.graphics.getDeltaTime();
                            } catch (Exception e) {
                                Log.log("e:" + e.getLocalizedMessage());
                            }
                            if (Machine_Opp_Anim[k].getTextureRegion() != animation.getKeyFrames()[0])
                                Machine_Opp_Anim[k].setTextureRegion(animation.getKeyFrames()[0]);
                        } else {
                            batch.draw(Machine_Opp_Anim[k].getTextureRegion(), allArea[k + 8].x, allArea[k + 8].y);
                            stateOppMachineTime[k] = 0;
                        }
                        batch.end();
                    }
                }
            }
        } else {
            shaperenderer.begin(ShapeRenderer.ShapeType.Line);
            shaperenderer.setColor(Color.RED);
            shaperenderer.circle(100, 480, 100);
            shaperenderer.end();
        }


        for (int i = 0; i < nozelready.length; i++) {
            if (nozelready[i]) {

                Animation<TextureRegion> animation = machineFire[i].getNozzleAnimation();
                if (animation != null) {
                    if ((i == 2 && (towerDownLeft == 0)) ||
                            (i == 3 && (towerDownRight == 0)) ||
                            (i == 0 && (towerDownCLeft == 0)) ||
                            (i == 1 && (towerDownCRight == 0))) {

                    } else {
                        animation.setPlayMode(Animation.PlayMode.LOOP);
                        Vector2 center = getAngleNozel(i, false);
                        if (center != null) {
                            TextureRegion[] keyFrames = animation.getKeyFrames();
                            if (!animation.isAnimationFinished(stateMachineTimeN[i])) {
                                batch.begin();
                                batch.draw(animation.getKeyFrame(stateMachineTimeN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + machineFire[i].getAngle());
                                if (machineFire[i].getCenterposition_1() != null) {
                                    center = getAngleNozel_1(i, false);
                                    batch.draw(animation.getKeyFrame(stateMachineTimeN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + machineFire[i].getAngle());
                                }
                                batch.end();
                            } else
                                nozelready[i] = false;
                            stateMachineTimeN[i] += Gdx.graphics.getDeltaTime();
                        }
                    }
                }
            } else {
                stateMachineTimeN[i] = 0;
            }
        }
        if (nozelreadyOpp != null) {
            for (int i = 0; i < nozelreadyOpp.length; i++) {
                if (nozelreadyOpp[i]) {
                    Animation<TextureRegion> animation = machineFireopp[i].getNozzleAnimation();
                    if (animation != null) {
                        if ((i == 2 && (towerUpLeft == 0)) ||
                                (i == 3 && (towerUpRight == 0)) ||
                                (i == 0 && (towerUpCLeft == 0)) ||
                                (i == 1 && (towerUpCRight == 0))) {

                        } else {
                            Vector2 center = getAngleNozel(i, true);
                            if (center != null) {
                                TextureRegion[] keyFrames = animation.getKeyFrames();
                                if (!animation.isAnimationFinished(stateMachineTimeOppN[i])) {
                                    batch.begin();
                                    batch.draw(animation.getKeyFrame(stateMachineTimeOppN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + 360 - machineFireopp[i].getAngle());
                                    if (machineFireopp[i].getCenterposition_1() != null) {
                                        center = getAngleNozel_1(i, true);
                                        batch.draw(animation.getKeyFrame(stateMachineTimeOppN[i], false), center.x, center.y, keyFrames[0].getRegionWidth() / 2, keyFrames[0].getRegionHeight() / 2, keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight(), 1, 1, -90 + 360 - machineFireopp[i].getAngle());
                                    }
                                    batch.end();
                                } else {
                                    nozelreadyOpp[i] = false;
                                }

                                stateMachineTimeOppN[i] += Gdx.graphics.getDeltaTime();
                            }
                        }
                    }
                } else {
                    stateMachineTimeOppN[i] = 0;
                }
            }
        }
    }

    private Animation<TextureRegion> getAngle(int k, boolean player_in) {

        Animation<TextureRegion> anim = null;

        float temp_angle;
        if (!player_in) {
            temp_angle = Angle[k];
            anim = Machine_Anim[k].getCenter_anim();
        } else {
            temp_angle = Angle_Opp[k];
            anim = Machine_Opp_Anim[k].getCenter_anim();
        }
        if (temp_angle > 0 && temp_angle < 60) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getRight_most_anim();
            } else {
                anim = Machine_Anim[k].getRight_most_anim();
                playerangle[k] = ANGLE.MOST_RIGHT;
            }

        } else if (temp_angle >= 60 && temp_angle < 85) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getRight_slight_anim();
            } else {
                anim = Machine_Anim[k].getRight_slight_anim();
                playerangle[k] = ANGLE.SLIGHT_RIGHT;
            }
        } else if (temp_angle >= 85 && temp_angle < 95) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getCenter_anim();
            } else {
                anim = Machine_Anim[k].getCenter_anim();
                playerangle[k] = ANGLE.CENTER;

            }
        } else if (temp_angle >= 95 && temp_angle < 115) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getLeft_slight_anim();
            } else {
                anim = Machine_Anim[k].getLeft_slight_anim();
                playerangle[k] = ANGLE.SLIGHT_LEFT;
            }
        } else if (temp_angle >= 115 && temp_angle < 180) {
            if (player_in) {
                anim = Machine_Opp_Anim[k].getLeft_most_anim();
            } else {
                anim = Machine_Anim[k].getLeft_most_anim();
                playerangle[k] = ANGLE.MOST_LEFT;
            }
        }
        return anim;
    }

    private Vector2 getAngleNozel(int a, boolean player_in) {
        Vector2 posi = Vector2.Zero;
        float temp_angle = 0;
        if (!player_in) {
            temp_angle = Angle[a];
            if (machineFire[a] != null)
                machineFire[a].setAngle(temp_angle);
        } else {
            temp_angle = Angle_Opp[a];
            if (machineFireopp[a] != null)
                machineFireopp[a].setAngle(temp_angle);
        }

        posi = player_in ? machineFireopp[a].getCenterposition()
                : machineFire[a].getCenterposition();
        if (temp_angle > 0 && temp_angle < 60) {
            posi = player_in ? machineFireopp[a].getMostrightposition()
                    : machineFire[a].getMostrightposition();
        } else if (temp_angle >= 60 && temp_angle < 85) {
            posi = player_in ? machineFireopp[a].getSlightrightposition()
                    : machineFire[a].getSlightrightposition();
        } else if (temp_angle >= 85 && temp_angle < 95) {
            posi = player_in ? machineFireopp[a].getCenterposition()
                    : machineFire[a].getCenterposition();

        } else if (temp_angle >= 95 && temp_angle < 115) {
            posi = player_in ? machineFireopp[a].getSlightleftposition()
                    : machineFire[a].getSlightleftposition();
        } else if (temp_angle >= 115 && temp_angle < 180) {
            posi = player_in ? machineFireopp[a].getMostleftposition()
                    : machineFire[a].getMostleftposition();
        }
        return posi;
    }

    private Vector2 getAngleNozel_1(int a, boolean player_in) {
        Vector2 posi = Vector2.Zero;
        float temp_angle = 0;
        if (!player_in) {
            temp_angle = Angle[a];
            if (machineFire[a] != null)
                machineFire[a].setAngle(temp_angle);
        } else {
            temp_angle = Angle_Opp[a];
            if (machineFireopp[a] != null)
                machineFireopp[a].setAngle(temp_angle);
        }

        posi = player_in ? machineFireopp[a].getCenterposition_1()
                : machineFire[a].getCenterposition_1();
        if (temp_angle > 0 && temp_angle < 60) {
            posi = player_in ? machineFireopp[a].getMostrightposition_1()
                    : machineFire[a].getMostrightposition_1();
        } else if (temp_angle >= 60 && temp_angle < 85) {
            posi = player_in ? machineFireopp[a].getSlightrightposition_1()
                    : machineFire[a].getSlightrightposition_1();
        } else if (temp_angle >= 85 && temp_angle < 95) {
            posi = player_in ? machineFireopp[a].getCenterposition_1()
                    : machineFire[a].getCenterposition_1();

        } else if (temp_angle >= 95 && temp_angle < 115) {
            posi = player_in ? machineFireopp[a].getSlightleftposition_1()
                    : machineFire[a].getSlightleftposition_1();
        } else if (temp_angle >= 115 && temp_angle < 180) {
            posi = player_in ? machineFireopp[a].getMostleftposition_1()
                    : machineFire[a].getMostleftposition_1();
        }
        return posi;
    }

    private void selected_slot() {
        float x, y;
        x = touches.get(0).touchX;
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            // flip the y axis of the raw touch position
            y = 800 - touches.get(0).touchY;
        } else {
            Vector3 vect = new Vector3(touches.get(0).touchX,
                    touches.get(0).touchY, 0);
            vect = camera.unproject(vect);
            x = vect.x;
            y = vect.y;
        }

        if (isGameOver)
            return;

        checkAction(x, y);
    }

    private void checkAction(float x, float y) {
        boolean isAnyCardSelected = false;
        for (int count = 0; count < magicCardArray.length; count++) {
            if (magicCardArray[count].isSelected != -1
                    && !magicCardArray[count].isUsed) {
                isAnyCardSelected = true;
            }
        }
        if (!isAnyCardSelected) {
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(x, y);
                return;
            } else if (selected_weapon > 0 && selected_weapon < 7
                    && attack_on_base == -1) {
                if (y > CAMERA_HEIGHT / 2) {
                    for (int count = 8; count < (allArea.length); count++) {
                        if (allArea[count] == null)
                            continue;
                        else if (allArea[count].contains(x, y)) {
                            attack_on_base = count - 1;
                        }
                    }
                    if (attack_on_base == -1 && allArea[1].contains(x, y))
                        attack_on_base = 1;
                    if (attack_on_base == -1)
                        attack_on_base = 14;
                    final Vector2 call = new Vector2();
                    call.x = x;
                    call.y = y;

                    InfantryInfo inf = openedInfantry.get(
                            selected_weapon - 1).getInf();
                    openedInfantry.get(selected_weapon - 1).setLoadFire(
                            (int) inf.getShot_set()
                                    * inf.getNumber_of_fire_once());
                    openedInfantry.get(selected_weapon - 1)
                            .setAttacking_pos(call);

                    openedInfantry.get(selected_weapon - 1)
                            .getInf().getSpeed();

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        try {
                            final int pos = selected_weapon - 1;
                            ShowMovingText(
                                    util.getInfantName(openedInfantry
                                            .get(pos).getInf().type_of_infant - 1)
                                            + " Fire !!", x, y);

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    try {
                                        readyToFire(
                                                openedInfantry.get(pos)
                                                        .getAttacking_pos(),
                                                openedInfantry.get(pos)
                                                        .getInf().getSpeed(), pos);
                                    } catch (Exception e) {
                                        Log.log("exception into timer e:"
                                                + e.getLocalizedMessage());
                                    }
                                }
                            }, 0.3f);

                        } catch (Exception e) {
                            Log.log("Exception into ready to fire:"
                                    + e.getLocalizedMessage());
                        }

                    } else {
                        readyToFire(openedInfantry.get(selected_weapon - 1)
                                        .getAttacking_pos(),
                                openedInfantry.get(selected_weapon - 1).getInf()
                                        .getSpeed(), selected_weapon - 1);
                    }

                    switch (selected_weapon - 1) {
                        case 0:
                            fire_record_cl++;
                            break;
                        case 1:
                            fire_record_cr++;
                            break;
                        case 2:
                            fire_record_l++;
                            break;
                        case 3:
                            fire_record_r++;
                            break;
                    }

                    selected_weapon = -1;
                    attack_on_base = -1;
                    return;
                } else {
                    boolean isSelected = selectPlayerInfantary(x, y);
                    if (!isSelected) {
                        wrong_area = true;
                        wrongalfa = 70;
                        setWrongAreaTimer();
                    }
                }
            }
        } else {
            int selected_index = -1;
            for (int count = 0; count < magicCardArray.length; count++) {
                if (magicCardArray[count].isSelected == -1) {
                    if (powerupSlot[count].contains(x, y)) {
                        magicCardArray[count].isSelected = magicCardArray[count].pc.typeofcard;
                    }
                } else {
                    boolean isRightAreaSelected = checkSpellArea(x, y,
                            magicCardArray[count].pc.typeofcard);
                    if (isRightAreaSelected) {
                        if (y > allArea[0].y + powerupSlot[0].height) {
                            magicCardArray[count].positionVector = new Vector2(
                                    x, y);
                            magicCardArray[count].isUsed = true;
                            selected_index = count;
                        } else {
                            magicCardArray[count].isSelected = -1;
                            selected_index = -1;
                        }
                    } else {
                        magicCardArray[count].isSelected = -1;
                        selected_index = -1;
                    }
                }
            }

            if (selected_index != -1) {
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    magicCardTakeAction(selected_index);
                } else {
                    final int pos = selected_index;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(pos);
                            } catch (Exception e) {
                                Log.log("exception into timer e:"
                                        + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                }
            }
        }
    }

    private boolean checkSpellArea(float x, float y, int typeofcard) {
        new Vector2(x, y);
        switch (typeofcard) {
            case 0:
                if (y < CAMERA_HEIGHT / 2)
                    return true;
                else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;

            case 1:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;

            case 2:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 3:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 4:
                if (y < CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = false;
                }
                break;
            case 5:
                if (y > CAMERA_HEIGHT / 2) {
                    return true;
                } else {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                    down = true;
                }
                break;
            case 6:
                if (y > CAMERA_HEIGHT / 2) {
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

    private void magicCardTakeAction(int indexOfMagicCard) {
        int typeOfCard = magicCardArray[indexOfMagicCard].pc.typeofcard;
        Vector2 action_pos = magicCardArray[indexOfMagicCard].positionVector;
        long charteTime = magicCardArray[indexOfMagicCard].pc.chargeTime;
        int damagePower = magicCardArray[indexOfMagicCard].pc.damage;
        Circle circle = new Circle(action_pos,
                magicCardArray[indexOfMagicCard].pc.radius * 50);

        if (typeOfCard == 0) {
            ShowMovingText("Rage Activated For " + charteTime + " Sec", 0, 0);
            respawning(true, charteTime, damagePower,
                    util.checkAttackLoc(circle, true, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 1) {
            ShowMovingText("Freeze Activated For " + charteTime + " Sec", 0, 0);
            freezemachine(true, charteTime,
                    util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 2) {
            ShowMovingText("Jumbo Fireball Attack !!", 0, 0);
            attackFireball(true, util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 3) {
            ShowMovingText("Air Strike Attack !!", 0, 0);
            attackAirStrike(true, "1#8#9#10#11", indexOfMagicCard);
        } else if (typeOfCard == 4) {
            ShowMovingText("Heal Activated For " + charteTime + " Sec", 0, 0);
            checkHealing(true, charteTime,
                    util.checkAttackLoc(circle, true, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 5) {
            ShowMovingText("Lightning Attack !!", 0, 0);
            attackLightning(true, util.checkAttackLoc(circle, false, allArea),
                    indexOfMagicCard);
        } else if (typeOfCard == 6) {
            ShowMovingText("Poision Activated For " + charteTime + " Sec", 0, 0);
            checkPosioning(true, charteTime, util.checkAttackLoc(circle, false, allArea), indexOfMagicCard);
        }
    }

    private void checkPosioning(final boolean player, final long _time, final String areas, final int takeAction) {
        String[] area;
        if (!areas.isEmpty())
            if (areas.contains("#")) {
                area = areas.split("#");
            } else {
                area = new String[]{areas};
            }
        else
            area = null;

        if (!isGameOver && soundasset.poision != null) {
            soundplay(soundasset.poision);
        }

        long damagePer = 0;
        if (area != null) {
            if (player) {
                damagePer = magicCardArray[takeAction].pc.damage;
                poisionPosPlayer = new int[area.length];
                for (int i = 0; i < area.length; i++) {
                    poisionPosPlayer[i] = Integer.parseInt(area[i]);
                }
            } else {
                damagePer = oppPowerList.get(takeAction).pc.damage;
                poisionOppPosPlayer = new int[area.length];
                for (int i = 0; i < area.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(area[i]);
                }
            }
        }
        final long damage = damagePer;

        Timer.schedule(new Timer.Task() {
            int time = 0;

            @Override
            public void run() {
                if (time < _time) {
                    if (player) {
                        if (poisionPosPlayer != null) {

                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int pos = poisionPosPlayer[i];
                                if (pos == 1) {
                                    if (towerup != 0) {
                                        towerup = (int) (towerup - towerup
                                                * (damage / 100f));
                                        if (towerup < 0)
                                            towerup = 0;
                                    }
                                } else
                                    poisionPower(pos, damage, false);
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {

                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int pos = poisionOppPosPlayer[i];
                                if (pos == 0) {
                                    if (towerDown != 0) {
                                        towerDown = (int) (towerDown - towerDown
                                                * (damage / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }
                                } else
                                    poisionPower(pos, damage, true);
                            }
                        }
                    }
                } else {
                    if (player) {
                        cancel();
                        magicCardArray[takeAction].positionVector = Vector2.Zero;
                        magicCardArray[takeAction].isUsed = true;
                        poisionPosPlayer = null;

                    } else {
                        cancel();
                        oppPowerList.get(takeAction).positionVector = Vector2.Zero;
                        oppPowerList.get(takeAction).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                }
                time++;
            }
        }, 1, 1);
    }

    private void checkHealing(boolean player, long duration, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        if (!isGameOver) {
            if (soundasset.heal != null)
                soundplay(soundasset.heal);
        }
        long heal = 0;
        if (strarr != null) {
            if (player) {
                heal = magicCardArray[takeAction].pc.damage;
                healingPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    healingPosPlayer[i] = str;
                }
            } else {
                heal = oppPowerList.get(takeAction).pc.damage;
                healingOppPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    healingOppPosPlayer[i] = str;
                }
            }
        }
        final long heal_final = heal;
        Timer.schedule(new Timer.Task() {
                           int time = 0;

                           @Override
                           public void run() {
                               if (time < duration) {
                                   if (player) {
                                       if (healingPosPlayer != null) {
                                           for (int i = 0; i < healingPosPlayer.length; i++) {
                                               int item = healingPosPlayer[i];
                                               if (item == 0) {
                                                   if (towerDown != 0) {
                                                       towerDown = (int) (towerDown + towerDown * (heal_final / 100f));
                                                       if (towerDown > towerDownstatic)
                                                           towerDown = towerDownstatic;
                                                   }
                                               } else
                                                   healPower(item, heal_final, true);
                                           }
                                       }
                                   } else {
                                       if (healingOppPosPlayer != null) {
                                           for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                               int item = healingOppPosPlayer[i];
                                               if (item == 1) {
                                                   if (towerup != 0) {
                                                       towerup = (int) (towerup + towerup * (heal_final / 100f));
                                                       if (towerup > towerUpstatic)
                                                           towerup = towerUpstatic;
                                                   }
                                               } else
                                                   healPower(item, heal_final, false);
                                           }
                                       }
                                   }
                               } else {
                                   cancel();
                                   if (player) {
                                       magicCardArray[takeAction].positionVector = Vector2.Zero;
                                       magicCardArray[takeAction].isUsed = true;
                                       healingPosPlayer = null;
                                   } else {
                                       oppPowerList.get(takeAction).positionVector = Vector2.Zero;
                                       oppPowerList.get(takeAction).isUsed = true;
                                       healingOppPosPlayer = null;
                                   }

                               }
                               time++;
                           }
                       }
                , 1, 1);
    }


    private void attackLightning(boolean player, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        int heal = 0;
        if (strarr != null) {
            if (player) {
                heal = magicCardArray[takeAction].pc.damage;
                lightningPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    lightningPosPlayer[i] = str;
                }
            } else {
                heal = oppPowerList.get(takeAction).pc.damage;
                lightningOppPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    lightningOppPosPlayer[i] = str;
                }
            }
        }

        float lightningheight = texture.lightninganim.getKeyFrames()[0].getRegionHeight();
        if (player) {
            if (lightningPosPlayer != null) {
                Animation<TextureRegion>[] anim = new Animation[lightningPosPlayer.length];
                Vector2[] pos1 = new Vector2[lightningPosPlayer.length];
                float[] state = new float[lightningPosPlayer.length];
                for (int i = 0; i < lightningPosPlayer.length; i++) {
                    int item = lightningPosPlayer[i];
                    if (item == 1) {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[1].x + allArea[1].width / 2,
                                        allArea[1].y + allArea[1].height / 2);
                        pos1[i].y = pos1[i].y + lightningheight / 2;
                        if (towerup != 0) {
                            towerup = towerup - heal;
                            if (towerup < 0)
                                towerup = 0;
                        }
                        state[i] = 0;
                    } else {
                        int posvalue = item - 8;
                        checkPower(posvalue, heal, true);
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[item].x + allArea[item].width / 2,
                                        allArea[item].y + allArea[item].height / 2);
                        pos1[i].y = pos1[i].y + lightningheight / 2;
                        state[i] = 0;
                    }
                }
                poweranim[takeAction].anim = anim;
                poweranim[takeAction].pos = pos1;
                poweranim[takeAction].delay = 1;
                poweranim[takeAction].state = state;
            } else {
                poweranim[takeAction].anim = new Animation[]{texture.lightninganim};
                float[] state = {0};
                poweranim[takeAction].pos = new Vector2[]{magicCardArray[takeAction].positionVector};
                poweranim[takeAction].state = state;
            }
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
            lightningPosPlayer = null;
        } else {
            if (lightningOppPosPlayer != null) {
                Animation<TextureRegion>[] anim = new Animation[lightningOppPosPlayer.length];
                Vector2[] pos1 = new Vector2[lightningOppPosPlayer.length];
                float[] state = new float[lightningOppPosPlayer.length];
                for (int i = 0; i < lightningOppPosPlayer.length; i++) {
                    int item = lightningOppPosPlayer[i];
                    if (item == 0) {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[0].x + allArea[0].width / 2,
                                        allArea[0].y + allArea[0].height / 2);
                        pos1[i].y = pos1[i].y - lightningheight / 2;
                        if (towerDown != 0) {
                            towerDown = towerDown - heal;
                            if (towerDown < 0)
                                towerDown = 0;
                        }
                        state[i] = 0;
                    } else {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[item].x + allArea[item].width / 2,
                                        allArea[item].y + allArea[item].height / 2);
                        pos1[i].y = pos1[i].y - lightningheight / 2;
                        int posvalue = item - 2;
                        checkPower(posvalue, heal, false);
                        state[i] = 0;
                    }
                }
                powerOppanim[takeAction].anim = anim;
                powerOppanim[takeAction].pos = pos1;
                powerOppanim[takeAction].delay = 1;
                powerOppanim[takeAction].state = state;
            } else {
                powerOppanim[takeAction].anim = new Animation[]{texture.lightningOppanim};
                float[] state = {0};
                powerOppanim[takeAction].pos = new Vector2[]{oppPowerList.get(takeAction).positionVector};
                powerOppanim[takeAction].state = state;
            }

            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
            lightningOppPosPlayer = null;
        }
        if (!isGameOver) {
            if (soundasset.lightning != null)
                soundplay(soundasset.lightning);
        }
    }

    private void attackAirStrike(boolean player, String pos, final int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        if (!isGameOver) {
            if (soundasset.airstrikeready != null)
                soundplay(soundasset.airstrikeready);
        }
        if (strarr != null) {
            if (player) {
                airstrikeattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    airstrikeattackArr[i] = str;
                }
            } else {
                airstrikeOppattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    airstrikeOppattackArr[i] = str;
                }
            }
        }
        texture.airstrikeanim.getKeyFrames()[0].getTexture();
        if (player) {
            airstrikepower = new FireballPower(texture.airstrikeanim, CAMERA_WIDTH / 2, 0,
                    new Vector2(CAMERA_WIDTH / 2, 800),
                    magicCardArray[takeAction].pc.damage,
                    takeAction);
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
        } else {
            airstrikeOpppower = new FireballPower(texture.airstrikeanimflip, CAMERA_WIDTH / 2, 800,
                    new Vector2(
                            oppPowerList.get(takeAction).positionVector.x,
                            0),
                    oppPowerList.get(takeAction).pc.damage,
                    takeAction);
            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
        }

    }

    private void attackFireball(boolean player, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        if (!isGameOver) {
            if (soundasset.fireball_fire != null)
                soundplay(soundasset.fireball_fire);
        }
        if (strarr != null) {
            if (player) {
                fireballattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    fireballattackArr[i] = str;
                }
            } else {
                fireballOppattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    fireballOppattackArr[i] = str;
                }
            }
        }
        TextureRegion[] keyFrame = texture.fireballanim.getKeyFrames();
        if (player) {
            fireballpower = new FireballPower(texture.fireballanim,
                    allArea[0].x + allArea[0].getWidth() / 2 - keyFrame[0].getRegionWidth() / 2,
                    allArea[0].y,
                    magicCardArray[takeAction].positionVector,
                    magicCardArray[takeAction].pc.damage,
                    takeAction);
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
        } else {
            fireballOppPower = new FireballPower(texture.fireballanimflip,
                    allArea[1].x + allArea[1].getWidth() / 2 - keyFrame[0].getRegionWidth() / 2,
                    allArea[1].y + allArea[1].getHeight() - keyFrame[0].getRegionHeight(),
                    oppPowerList.get(takeAction).positionVector,
                    oppPowerList.get(takeAction).pc.damage,
                    takeAction);
            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
        }
    }

    public boolean update(FireballPower fireballpower, final int pos[], boolean player, float delta) {
        try {
            Vector2 targerVect = fireballpower.getTargetPosition();
            Vector2 sourceVect = fireballpower.getPosition();
            if (targerVect.dst(sourceVect) > 5f) {
                double angle = Math.atan2(targerVect.y - sourceVect.y, targerVect.x - sourceVect.x);
                fireballpower.rotate((float) angle);
                double g = 3;
                double incrementx = Math.cos(angle) * g;
                double incrementy = Math.sin(angle) * g;
                fireballpower.posx += incrementx * delta;
                fireballpower.posy += incrementy * delta;
            } else {
                final int damage_fire = fireballpower.getDamage();
                if (fireballpower == this.fireballpower) {
                    poweranim[fireballpower.position].pos = new Vector2[]{targerVect};
                    poweranim[fireballpower.position].anim = new Animation[]{texture.fireballblast};
                    this.fireballpower = null;
                    float[] state = {0};
                    poweranim[fireballpower.position].state = state;
                    if (soundasset.fireball != null)
                        soundplay(soundasset.fireball);
                } else if (fireballpower == fireballOppPower) {
                    powerOppanim[fireballpower.position].pos = new Vector2[]{targerVect};
                    powerOppanim[fireballpower.position].anim = new Animation[]{texture.fireballblast};
                    float[] state = {0};
                    powerOppanim[fireballpower.position].state = state;
                    fireballOppPower = null;
                    if (soundasset.fireball != null)
                        soundplay(soundasset.fireball);

                } else if (fireballpower == airstrikepower) {
                    poweranim[fireballpower.position].anim = new Animation[]{texture.airstrikeblast,
                            texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    poweranim[fireballpower.position].pos = new Vector2[]{
                            new Vector2(allArea[1].x + allArea[1].width / 2,
                                    allArea[1].y + allArea[1].height / 2),
                            new Vector2(allArea[8].x + allArea[8].width / 2,
                                    allArea[8].y + allArea[8].height / 2),
                            new Vector2(allArea[9].x + allArea[9].width / 2,
                                    allArea[9].y + allArea[9].height / 2),
                            new Vector2(allArea[10].x + allArea[10].width / 2,
                                    allArea[10].y + allArea[10].height / 2),
                            new Vector2(allArea[11].x + allArea[11].width / 2,
                                    allArea[11].y + allArea[11].height / 2)
                    };
                    float[] state = {0, 0, 0, 0, 0};
                    poweranim[fireballpower.position].state = state;
                    airstrikepower = null;
                    if (soundasset.airstrike != null)
                        soundplay(soundasset.airstrike);

                } else if (fireballpower == airstrikeOpppower) {
                    airstrikeOpppower = null;
                    powerOppanim[fireballpower.position].anim = new Animation[]{texture.airstrikeblast,
                            texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    powerOppanim[fireballpower.position].pos = new Vector2[]{
                            new Vector2(allArea[0].x + allArea[0].width / 2,
                                    allArea[0].y + allArea[0].height / 2),
                            new Vector2(allArea[2].x + allArea[2].width / 2,
                                    allArea[2].y + allArea[2].height / 2),
                            new Vector2(allArea[3].x + allArea[3].width / 2,
                                    allArea[3].y + allArea[3].height / 2),
                            new Vector2(allArea[4].x + allArea[4].width / 2,
                                    allArea[4].y + allArea[4].height / 2),
                            new Vector2(allArea[5].x + allArea[5].width / 2,
                                    allArea[5].y + allArea[5].height / 2)
                    };
                    float[] state = {0, 0, 0, 0, 0};
                    powerOppanim[fireballpower.position].state = state;
                    if (soundasset.airstrike != null)
                        soundplay(soundasset.airstrike);
                }
                if (pos != null) {
                    for (int i = 0; i < pos.length; i++) {
                        int item = pos[i];
                        if (player) {
                            if (item == 1) {
                                if (towerup != 0) {
                                    towerup = towerup - damage_fire;
                                    if (towerup < 0)
                                        towerup = 0;
                                }
                            } else {
                                int posvalue = item - 8;
                                checkPower(posvalue, damage_fire, true);
                            }
                        } else {
                            if (item == 0) {
                                if (towerDown != 0) {
                                    towerDown = towerDown - damage_fire;
                                    if (towerDown < 0)
                                        towerDown = 0;
                                }
                            } else {
                                int posvalue = item - 2;
                                checkPower(posvalue, damage_fire, false);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.log("exception into update :" + e.getLocalizedMessage());
        }
        return false;
    }

    private void checkPower(int position, int damage_fire, boolean player) {
        switch (position) {
            case 0:
                if (player) {
                    if (towerUpCLeft != 0) {
                        towerUpCLeft = towerUpCLeft - damage_fire;
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                } else {
                    if (towerDownCLeft != 0) {
                        towerDownCLeft = towerDownCLeft - damage_fire;
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                }
                break;
            case 1:
                if (player) {
                    if (towerUpCRight != 0) {
                        towerUpCRight = towerUpCRight - damage_fire;
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                } else {
                    if (towerDownCRight != 0) {
                        towerDownCRight = towerDownCRight - damage_fire;
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                }
                break;
            case 2:
                if (player) {
                    if (towerUpLeft != 0) {
                        towerUpLeft = towerUpLeft - damage_fire;
                        if (towerUpLeft < 0)
                            towerUpLeft = 0;
                    }
                } else {
                    if (towerDownLeft != 0) {
                        towerDownLeft = towerDownLeft - damage_fire;
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                }
                break;
            case 3:
                if (player) {
                    if (towerUpRight != 0) {
                        towerUpRight = towerUpRight - damage_fire;
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                } else {
                    if (towerDownRight != 0) {
                        towerDownRight = towerDownRight - damage_fire;
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                }
                break;
        }
    }

	/**
	 * poison damage applied on a tower by the given percentage
	 */
	private void poisionPower(int target, float value, boolean down) {

		if (down) {
			if (target < 8 && down)
				target -= 2;
		} else {
			if (target > 7) {
				target -= 8;
			}
		}
		value = value * 0.01f; // converting int value to percentage value
		switch (target) {
		case 0:
			if (down) {
				if (towerDownCLeft != 0) { // down Center Left Area
					towerDownCLeft = (int) (towerDownCLeft - (float)towerDownCLeft * value);
					if (towerDownCLeft < 0) {
						towerDownCLeft = 0;
					}
				}
			} else {
				if (towerUpCLeft != 0) { // up Center Left Area
					towerUpCLeft = (int) (towerUpCLeft - (float)towerUpCLeft * value);
					if (towerUpCLeft < 0) {
						towerUpCLeft = 0;
					}
				}
			}
			break;
		case 1:
			if (down) { // down Center Right Area
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight - (float)towerDownCRight * value);
					if (towerDownCRight < 0) {
						towerDownCRight = 0;
					}
				}
			} else { // up Center Right Area
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight - (float)towerUpCRight * value);
					if (towerUpCRight < 0) {
						towerUpCRight = 0;
					}
				}
			}
			break;
		case 2:
			if (down) { // down Left Area
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft - (float)towerDownLeft * value);
					if (towerDownLeft < 0) {
						towerDownLeft = 0;
					}
				}
			} else {
				if (towerUpLeft != 0) { // up Left Area
					towerUpLeft = (int) (towerUpLeft - (float)towerUpLeft * value);
					if (towerUpLeft < 0) {
						towerUpLeft = 0;
					}
				}
			}
			break;
		case 3:
			if (down) { // down Right Area
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight - (float)towerDownRight * value);
					if (towerDownRight < 0) {
						towerDownRight = 0;
					}
				}
			} else { // up Right Area
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight - (float)towerUpRight * value);
					if (towerUpRight < 0) {
						towerUpRight = 0;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * heals a tower by the given percentage, capped at its initial health.
	 * Destroyed towers are not healed.
	 */
	private void healPower(int target, float value, boolean down) {
		if (down) {
			target -= 2;
		} else {
			target -= 8;
		}
		value = value * 0.01f;

		switch (target) {
		case 0:
			if (down) { // down Center Left Area
				if (towerDownCLeft != 0) {

					towerDownCLeft = (int) (towerDownCLeft + (float)towerDownCLeft * value);
					if (towerDownCLeft > towerDownCLeftstatic) {
						towerDownCLeft = towerDownCLeftstatic;
					}
				}
			} else {
				if (towerUpCLeft != 0) { // up Center Left Area
					towerUpCLeft = (int) (towerUpCLeft + (float)towerUpCLeft * value);
					if (towerUpCLeftstatic < towerUpCLeft) {
						towerUpCLeft = towerUpCLeftstatic;
					}
				}
			}
			break;
		case 1:
			if (down) { // down Center Right Area
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight + (float)towerDownCRight * value);
					if (towerDownCRightstatic < towerDownCRight) {
						towerDownCRight = towerDownCRightstatic;
					}
				}
			} else { // up Center Right Area
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight + (float)towerUpCRight * value);
					if (towerUpCRightstatic < towerUpCRight) {
						towerUpCRight = towerUpCRightstatic;
					}
				}
			}
			break;
		case 2:
			if (down) { // down Left Area
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft + (float)towerDownLeft * value);
					if (towerDownLeftstatic < towerDownLeft) {
						towerDownLeft = towerDownLeftstatic;
					}
				}
			} else {
				if (towerUpLeft != 0) { // up Left Area
					towerUpLeft = (int) (towerUpLeft + (float)towerUpLeft * value);
					if (towerUpLeftstatic < towerUpLeft) {
						towerUpLeft = towerUpLeftstatic;
					}
				}
			}
			break;
		case 3:
			if (down) { // down Right Area
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight + (float)towerDownRight * value);
					if (towerDownRightstatic < towerDownRight) {
						towerDownRight = towerDownRightstatic;
					}
				}
			} else { // up Right Area
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight + (float)towerUpRight * value);
					if (towerUpRightstatic < towerUpRight) {
						towerUpRight = towerUpRightstatic;
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * freezing machines for the specified seconds
	 */
	private void freezemachine(boolean user, long time, String val, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.freeze != null) {
				soundplay(soundasset.freeze);
			}
		}
		String[] units = null;
		if (!val.isEmpty()) {
			if (val.contains("#")) {
				units = val.split("#");
			} else {
				units = new String[] { val };
			}
		}
		if (units != null) {
			if (user) {
				freezePlayer = new int[units.length];
				for (int i = 0; i < units.length; i++) {
					freezePlayer[i] = Integer.parseInt(units[i]);
				}

			} else {
				freezeOppPlayer = new int[units.length];
				for (int i = 0; i < units.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(units[i]);
				}
			}
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (user) {
					freezePlayer = null;
					magicCardArray[takeAction].positionVector = Vector2.Zero;
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
				}

			}
		}, time);
	}

	/**
	 * applies a boost to the listed machine positions for a limited time
	 */
	private void respawning(boolean user, long time, int value, String val, final int takeAction) {
		if (!isGameOver) {
			if (soundasset.rage != null) {
				soundplay(soundasset.rage);
			}
		}
		String[] units = null;
		if (!val.isEmpty()) {
			if (val.contains("#")) {
				units = val.split("#");
			} else {
				units = new String[] { val };
			}
		}
		if (units != null) {
			if (user) {
				boostPosPlayer = new int[units.length];
				appliedBoost = (float) value / 100.0f;
				for (int i = 0; i < units.length; i++) {

					boostPosPlayer[i] = Integer.parseInt(units[i]);
					try {
						int data = boostPosPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}

				}

			} else {
				boostPosOppPlayer = new int[units.length];
				appliedBoost = (float) value / 100.0f;
				for (int i = 0; i < units.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(units[i]);
					try {
						int data = boostPosOppPlayer[i];
					} catch (Exception e) {
						Log.log("exception respawning :" + e.getLocalizedMessage());
					}

				}

			}
		}

		// clears the boost after the card's charge time in one-second ticks
		final long boostTime = time;
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				if (time >= boostTime) {
					cancel();
					if (user) {
						boostPosPlayer = null;
						appliedBoost = 0;
						magicCardArray[takeAction].positionVector = Vector2.Zero;

					} else {
						boostPosOppPlayer = null;
						appliedBoost = 0;
						oppPowerList.get(takeAction).positionVector = Vector2.Zero;

					}
				}
				time++;
			}
		}, 1f, 1f);

	}

	/**
	 * checks the touch and selects the touched machine or magic card
	 */
	private boolean selectPlayerInfantary(float x, float y) {

		int tempslector = -1;

		for (int i = 2; i < 8; i++) {
			if (allArea[i] != null) {
				if (allArea[i].contains(x, y)) {
					
					int towerId = i - 2;
					if ((towerId == 2 && towerDownLeft == 0)    // down left tower 
							|| (towerId == 3 && towerDownRight == 0)  // down right tower
							|| (towerId == 0 && towerDownCLeft == 0)    // down center left tower
							|| (towerId == 1 && towerDownCRight == 0)) { //   down center right tower
						continue;
					}
					if (isMachineActive[i - 2] || restartPos[i - 2] || (towerId >= openedInfantry.size())) { // machine reloading, dont allow to fire
						continue;
					}
					
					if (selected_weapon != i - 1) {
						tempslector = i - 1;
					}

					if (freezeOppPlayer == null) { // not frozen
						continue;
					}
					boolean emtyField = false;
					for (int j = 0; j < freezeOppPlayer.length; j++) {

						if (freezeOppPlayer[j] == i) {
							emtyField = true;
							break;
						}
					}
					if (emtyField) {
						return false;
					}
				}
			}

		}
		if (tempslector != -1) {
			selected_weapon = tempslector;
			return true;
		}

		for (int j = 0; j < magicCardArray.length; j++) {
			if (magicCardArray[j].isSelected == -1 && !magicCardArray[j].isUsed) { // magic card is not selected and not used
				if (powerupSlot[j].contains(x, y)) { // if magic card touched, activates it, will be used later..
					magicCardArray[j].isSelected = magicCardArray[j].pc.typeofcard;
					selected_weapon = -1; // as the magic card is selected , deselect the selected infantry card which was selected before magic card
					// selected.
				}
			} else {
				magicCardArray[j].isSelected = -1; // card already selected or used, deselects the card.
			}
		}

		return false; // returns false if magic card is only selected, as both infantry and magic card are mutually
						// exclusive
	}

	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null) {
			wrongAreaTimer.clear();
		}
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {

				wrong_area = false;
			}
		}, 0.7f);
	}

	private void wrongAreaTouch() {
		if (wrong_area) {
			if (wrongalfa > 0) {
				wrongalfa--;
			}
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeType.Filled);
			shaperenderer.setColor(new Color(0.99f, 0.184f, 0.184f, wrongalfa / 255f));
			if (down) {
				shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			} else {
				shaperenderer.rect(0, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			}
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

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

	private void readyToFire(Vector2 fireDest, float speed, int i) {

		ParticleEffect pe = new ParticleEffect();
		Vector2 target = new Vector2((float) fireDest.x / 100f,
				(float) fireDest.y / 100f);
		Vector2 startpos = new Vector2(
				(float) (allArea[i + 2].x + allArea[i + 2].getWidth() / 2) / 100f,
				(float) (allArea[i + 2].y + allArea[i + 2].getHeight() / 2) / 100f);
		
		Vector2 vec = target.sub(startpos);
		float versionGetAngle = vec.angle();
		Angle[i] = versionGetAngle;		
		Vector2 Nozleposition = getAngleNozel(i, false);
		Vector2 Nozleposition_1 = (openedInfantry.get(i).getIsDual() == 2) ? getAngleNozel_1(i, false) : null;
		TextureRegion[] keyframes;
		Animation<TextureRegion> fireanimation;
		if (machineFire[i].getBulletAnimation() != null) {
			fireanimation = machineFire[i].getBulletAnimation();
			keyframes = fireanimation.getKeyFrames();
		} else {
			keyframes = machineFire[i].getBulletImage();
		}
		float x2 = 0, y2 = 0;
		float x1 = 0, y1 = 0;
		if (Nozleposition != null) {
			x1 = Nozleposition.x + keyframes[0].getRegionWidth() / 2
					+ (machineFire[i].getBulletOffsetX());
			y1 = Nozleposition.y - keyframes[0].getRegionHeight() / 2 - (machineFire[i].getBulletOffsetY());

			if (Nozleposition_1 != null) {
				x2 = Nozleposition_1.x + keyframes[0].getRegionWidth() / 2
						+ (machineFire[i].getBulletOffsetX());
				y2 = Nozleposition_1.y - keyframes[0].getRegionHeight() / 2 - (machineFire[i].getBulletOffsetY());
			}
		}
		firestatetime[i] = 0;
		InfantryInfo infantry = openedInfantry.get(i).getInf();
		float numberOfRays = infantry.getShot_set();
		// Transform bullet position and rotation
		int k = 0;
		for (int z = 0; z < numberOfRays; z++) {

			Body tbody = openedInfantry.get(i).getBody().get(k);

			Vector2 pos = new Vector2((x1 + keyframes[0].getRegionWidth() / 2) / 100f,
					(y1 + keyframes[0].getRegionHeight() / 2) / 100f);
			float angle = -90 + versionGetAngle;
			angle = angle * MathUtils.degRad;
			tbody.setTransform(pos, angle);
			k++;
			if (openedInfantry.get(i).getIsDual() == 2) {
				Body tbody_1 = openedInfantry.get(i).getBody().get(k);
				Vector2 pos_1 = new Vector2((x2 + keyframes[0].getRegionWidth() / 2) / 100f,
						(y2 + keyframes[0].getRegionHeight() / 2) / 100f);
				tbody_1.setTransform(pos_1, angle);
				k++;
			}
		}

		float gpspeed = infantry.getHitspeed();
		openedInfantry.get(i).setFireBullet(keyframes[0]);
		openedInfantry.get(i).setStarting_pos(new Vector2(x1, y1));
		openedInfantry.get(i).setFireAnimation(machineFire[i].getBulletAnimation());
		openedInfantry.get(i).setParticleEffect(pe);
		movebodyPosition(openedInfantry.get(i).getBody(), fireDest, speed, i, gpspeed, true);

		int lifetime = infantry.getLifetime();
		lifetime = lifetime == 0 ? 1 : lifetime;
		isMachineActive[i] = true;
		setTimerForShot(0.8f, x1, y1, lifetime, i);

	}

	private void OppreadyToFire(Vector2 fireDest, float speed, int i) {

		ParticleEffect pe = new ParticleEffect();

		opponentInfantry.get(i).getInf().getRadius();
		opponentInfantry.get(i).getInf().getTypeofinfant();

		Vector2 target = new Vector2((float) fireDest.x / 100f,
				(float) fireDest.y / 100f);
		Vector2 startpos = new Vector2(
				(float) (allArea[i + 8].x + allArea[i + 8].getWidth() / 2) / 100f,
				(float) (allArea[i + 8].y + allArea[i + 8].getHeight() / 2) / 100f);
		Vector2 vec = target.sub(startpos);
		float versionGetAngle = vec.angle();
		Angle_Opp[i] = 360 - versionGetAngle;
		Vector2 Nozleposition = getAngleNozel(i, true);
		Vector2 Nozleposition_1 = (opponentInfantry.get(i).getIsDual() == 2) ? getAngleNozel_1(i, true) : null;
		TextureRegion[] keyframes;
		Animation<TextureRegion> fireanimation;
		if (machineFireopp[i].getBulletAnimation() != null) {
			fireanimation = machineFireopp[i].getBulletAnimation();
			keyframes = fireanimation.getKeyFrames();
		} else {
			keyframes = machineFireopp[i].getBulletImage();
		}
		float x2 = 0, y2 = 0;
		float x1 = 0, y1 = 0;
		if (Nozleposition != null) {
			x1 = Nozleposition.x + keyframes[0].getRegionWidth() / 2
					+ (machineFireopp[i].getBulletOffsetX());
			y1 = Nozleposition.y - keyframes[0].getRegionHeight() / 2 - (machineFireopp[i].getBulletOffsetY());
			if (Nozleposition_1 != null) {
				x2 = Nozleposition_1.x + keyframes[0].getRegionWidth() / 2
						+ (machineFireopp[i].getBulletOffsetX());
				y2 = Nozleposition_1.y - keyframes[0].getRegionHeight() / 2 - (machineFireopp[i].getBulletOffsetY());
			}
		}
		fireoppstatetime[i] = 0;
		InfantryInfo infantry = opponentInfantry.get(i).getInf();
		float numberOfRays = infantry.getShot_set();

		// Transform bullet position and rotation
		int k = 0;
		for (int z = 0; z < numberOfRays; z++) {

			Body tbody = opponentInfantry.get(i).getBody().get(k);

			Vector2 pos = new Vector2((x1 + keyframes[0].getRegionWidth() / 2) / 100f,
					(y1 + keyframes[0].getRegionHeight() / 2) / 100f);
			float angle = 180 - versionGetAngle;
			angle = angle * MathUtils.degRad;
			tbody.setTransform(pos, angle);
			k++;

			if (opponentInfantry.get(i).getIsDual() == 2) {
				Body tbody_1 = opponentInfantry.get(i).getBody().get(k);
				Vector2 pos_1 = new Vector2((x2 + keyframes[0].getRegionWidth() / 2) / 100f,
						(y2 + keyframes[0].getRegionHeight() / 2) / 100f);
				tbody_1.setTransform(pos_1, angle);
				k++;
			}

		}

		float gpspeed = infantry.getHitspeed();
		opponentInfantry.get(i).setFireBullet(keyframes[0]);
		opponentInfantry.get(i).setStarting_pos(new Vector2(x1, y1));
		opponentInfantry.get(i).setFireAnimation(machineFireopp[i].getBulletAnimation());
		opponentInfantry.get(i).setParticleEffect(pe);
		movebodyPosition(opponentInfantry.get(i).getBody(), fireDest, speed, i, gpspeed, false);
	}

	/**
	 * Draw the circle when infantry is attacking to particular infantry.
	 */
	private void drawCircle(Batch batch) {

		for (int i = 0; i < openedInfantry.size(); i++) {

			if (openedInfantry.get(i).attacking_pos != Vector2.Zero) {

				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(0.99f, 0f, 0f, 0.3f);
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
				shaperenderer.setColor(0.99f, 0f, 0f, 0.3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y,
						opponentInfantry.get(i).getInf().getRadius() * 50f);
				shaperenderer.end();

				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}

	}

	private void drawCircle() {
		if (magicCardArray != null) {
			for (int i = 0; i < magicCardArray.length; i++) {
				if (magicCardArray[i] != null) {
					Vector2 vectorCards = magicCardArray[i].positionVector;
					if (vectorCards.x != 0 && vectorCards.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						Gdx.gl.glDisable(GL20.GL_BLEND);
						batch.begin();
						checkActionForPower(i, magicCardArray[i].pc.typeofcard, vectorCards);
						batch.end();
					}
				}
			}
		}

		if (oppPowerList != null) {
			for (int i = 0; i < oppPowerList.size(); i++) {
				if (oppPowerList.get(i) != null) {
					MagicCard cardMagic = oppPowerList.get(i);
					Vector2 vectorCards = cardMagic.positionVector;
					if (vectorCards.x != 0 && vectorCards.y != 0) {
						Gdx.gl.glEnable(GL20.GL_BLEND);
						Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						Gdx.gl.glDisable(GL20.GL_BLEND);
						batch.begin();
						checkActionForOppPower(i, oppPowerList.get(i).pc.typeofcard, vectorCards);
						batch.end();
					}
				}
			}
		}

	}

	private void checkActionForPower(int i, int typeofPower, Vector2 vector) {
		ParticleEffect effect = null;
		switch (i) {
		case 0:
			if (particleEffect[0] != null) {
				effect = particleEffect[0];
			}
			break;
		case 1:
			if (particleEffect[1] != null) {
				effect = particleEffect[1];
			}
			break;
		case 2:
			if (particleEffect[2] != null) {
				effect = particleEffect[2];
			}
			break;
		case 3:
			if (particleEffect[3] != null) {
				effect = particleEffect[3];
			}
			break;
		}
		if (effect != null) {
			effect.setPosition(vector.x, vector.y);
			effect.start();
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	private void checkActionForOppPower(int i, int typeofPower, Vector2 vector) {

		ParticleEffect effect = null;

		switch (i) {
		case 0:
			if (particleOppEffect[0] != null) {
				effect = particleOppEffect[0];
			}
			break;
		case 1:
			if (particleOppEffect[1] != null) {
				effect = particleOppEffect[1];
			}
			break;
		case 2:
			if (particleOppEffect[2] != null) {
				effect = particleOppEffect[2];
			}
			break;
		case 3:
			if (particleOppEffect[3] != null) {
				effect = particleOppEffect[3];
			}
			break;
		}
		if (effect != null) {
			effect.setPosition(vector.x, vector.y);
			effect.start();
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	/**
	 * Method started the restart timer for particular infantry
	 * 
	 * @param pos
	 */
	private void startRestartTimeOfWeapon(int pos) {
		if (pos != -1) {
			if (boostPosPlayer == null) {
				restartPos[pos - 1] = true;
				long millis = System.currentTimeMillis();
				restartAgain[pos - 1] = millis + (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
			} else {
				boolean isinfantryBoosted = false;

				try {
					if (boostPosPlayer != null) {
						for (int i = 0; i < boostPosPlayer.length; i++) {
							if (boostPosPlayer[i] != 0) {
								if (boostPosPlayer[i] - 1 == pos) {
									isinfantryBoosted = true;
									restartPos[pos - 1] = true;
									long millis = System.currentTimeMillis();
									long timer = (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
									restartAgain[pos - 1] = millis + timer - (long) (timer * appliedBoost);
									break;
								}
							}
						}
					}
					if (!isinfantryBoosted) {
						restartPos[pos - 1] = true;
						long millis = System.currentTimeMillis();
						restartAgain[pos - 1] = millis + (long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Method started the restart timer for Opp particular infantry
	 * 
	 * @param pos
	 */
	private void startRestartTimeOfOppWeapon(int pos) {
		if (pos != -1) {
			restartOppPos[pos] = true;
			long millis = System.currentTimeMillis();
			restartOppAgain[pos] = millis + (long) (opponentInfantry.get(pos).getInf().getRestart() * 1000);
		}
	}

	/**
	 * This method setting timer for the shot if any infantry placed their bomb
	 * this method adds the delay.
	 * 
	 * @param time
	 */
	private void setTimerForShot(float posX, float posY, float power, int time, int pos) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				startRestartTimeOfWeapon(pos + 1);
				isMachineActive[pos] = false;
			}
		}, time);
	}

	private void showBlastAnimation(int i) {

		float width = 0;
		float height = 0;

		if (animation[i] != null) {
			TextureRegion frame = animation[i].getKeyFrames()[0];
			width = (float) frame.getRegionWidth();
			height = (float) frame.getRegionHeight();
		}

		switch (i) {
		case 0:
			if (animation[i] != null && openedInfantry.get(0).isAnimationRunning) {
				animation[0].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[0].isAnimationFinished(stateTime[0])) {
					stateTime[0] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[0].getKeyFrame(stateTime[0], false),
							(openedInfantry.get(0).getAttacking_pos().x - width / 2),
							(openedInfantry.get(0).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[0] = 0f;
					openedInfantry.get(0).isAnimationRunning = false;
				}
			}
			checkDistance(0, true);
			break;
		case 1:
			if (animation[i] != null && openedInfantry.get(1).isAnimationRunning) {
				animation[1].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[1].isAnimationFinished(stateTime[1])) {
					stateTime[1] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[1].getKeyFrame(stateTime[1], false),
							(openedInfantry.get(1).getAttacking_pos().x - width / 2),
							(openedInfantry.get(1).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[1] = 0f;
					openedInfantry.get(1).isAnimationRunning = false;
				}
			}
			checkDistance(1, true);
			break;
		case 2:
			if (animation[i] != null && openedInfantry.get(2).isAnimationRunning) {
				animation[2].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[2].isAnimationFinished(stateTime[2])) {
					stateTime[2] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[2].getKeyFrame(stateTime[2], false),
							(openedInfantry.get(2).getAttacking_pos().x - width / 2),
							(openedInfantry.get(2).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[2] = 0f;
					openedInfantry.get(2).isAnimationRunning = false;
				}
			}
			checkDistance(2, true);
			break;
		case 3:
			if (animation[i] != null && openedInfantry.get(3).isAnimationRunning) {
				animation[3].setPlayMode(Animation.PlayMode.NORMAL);
				if (!animation[3].isAnimationFinished(stateTime[3])) {
					stateTime[3] += Gdx.graphics.getDeltaTime();
					batch.draw(animation[3].getKeyFrame(stateTime[3], false),
							(openedInfantry.get(3).getAttacking_pos().x - width / 2),
							(openedInfantry.get(3).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
				} else {
					stateTime[3] = 0f;
					openedInfantry.get(3).isAnimationRunning = false;
				}
			}
			checkDistance(3, true);
			break;
		case 4:
			if (animation[i] != null && openedInfantry.get(4).isAnimationRunning) {
				stateTime[4] += Gdx.graphics.getDeltaTime();
				batch.draw(animation[4].getKeyFrame(stateTime[4], false),
						(openedInfantry.get(4).getAttacking_pos().x - width / 2),
						(openedInfantry.get(4).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
			}
			checkDistance(4, true);
			break;
		case 5:
			if (animation[i] != null && openedInfantry.get(5).isAnimationRunning) {
				stateTime[5] += Gdx.graphics.getDeltaTime();
				batch.draw(animation[5].getKeyFrame(stateTime[5], false),
						(openedInfantry.get(5).getAttacking_pos().x - width / 2),
						(openedInfantry.get(5).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
			}
			checkDistance(5, true);
			break;
		default:
			break;
		}

	}

	private void showOppBlastAnimation(int i) {
		if (opponentInfantry != null) {

			float width = 0;
			float height = 0;

			if (animationopp[i] != null) {
				TextureRegion frame = animationopp[i].getKeyFrames()[0];
				width = (float) frame.getRegionWidth();
				height = (float) frame.getRegionHeight();
			}

			switch (i) {
			case 0:
				if (opponentInfantry.get(0).isAnimationRunning) {
					animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
					if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
						stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
						batch.begin();
						batch.draw(animationopp[0].getKeyFrame(stateTimeOpp[0], false),
								(opponentInfantry.get(0).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(0).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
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
						batch.draw(animationopp[1].getKeyFrame(stateTimeOpp[1], false),
								(opponentInfantry.get(1).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(1).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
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
						batch.draw(animationopp[2].getKeyFrame(stateTimeOpp[2], false),
								(opponentInfantry.get(2).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(2).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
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
						batch.draw(animationopp[3].getKeyFrame(stateTimeOpp[3], false),
								(opponentInfantry.get(3).getAttacking_pos().x - width / 2),
								(opponentInfantry.get(3).getAttacking_pos().y - height / 2), 0, 0, width, height, 1, 1, 0);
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

	}

	/**
	 * This method initalizes the arraylist of blast animation
	 */
	private void intializeBlastAnimation() {
		animation = new Animation[openedInfantry.size()];
		stateTime = new float[6];

		for (int i = 0; i < animation.length; i++) {
			animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
			stateTime[i] = 0f;
		}
	}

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

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		if (pointer < 5) {
			if (touches.size() > 0) {
				touches.get(pointer).touchX = x;
				touches.get(pointer).touchY = y;
				touches.get(pointer).touched = true;
				selected_slot();
			}
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer < 5) {
			if (touches.size() > 0) {
				touches.get(pointer).touchX = 0;
				touches.get(pointer).touchY = 0;
				touches.get(pointer).touched = false;
			}

		}
		return true;
	}

	@Override
	public void dispose () {
		// The physics world is left alive, as queued timer tasks may still move its bodies.
		batch.dispose();
		shaperenderer.dispose();
		if (opponentAiTask != null)
			opponentAiTask.cancel();
		alphasprite.getTexture().dispose();
		if (oppFillTexture != null)
			oppFillTexture.dispose();
		occludersFBO.dispose();
		stage.dispose();
		batchHud.dispose();
		debugRenderer.dispose();
		if (effect != null)
			effect.dispose();
		if (mask != null)
			mask.dispose();
	}


	/** Creates a sensor body for an opponent projectile */
	public Body createOppBomb(Vector2 pos, int positionOfInfantry, int projectileWidth, int projectileHeight) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((pos.x + projectileWidth) / 100, (pos.y + projectileHeight) / 100);
		Body boxBody = world.createBody(bodyDef);
		boxBody.setUserData(6+positionOfInfantry);// opp infantry start after 6
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(projectileWidth / 100f, projectileHeight / 100f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		boxBody.createFixture(fixtureDef);

		shape.dispose();
		return boxBody;
	}

	/** Creates a sensor body for a player projectile */
	public Body createBomb(Vector2 pos, int positionOfInfantry, int projectileWidth, int projectileHeight) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((pos.x + projectileWidth) / 100, (pos.y + projectileHeight) / 100);
		Body boxBody = world.createBody(bodyDef);
		boxBody.setUserData(positionOfInfantry);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(projectileWidth / 100f, projectileHeight / 100f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		fixtureDef.density = 2f;
		boxBody.createFixture(fixtureDef);

		shape.dispose();
		return boxBody;
	}

    public void movebodyPosition(ArrayList<Body> ibody, Vector2 pos, float arrowspeed, final int posofi, final float hold, boolean isPlayer) {
        if (!isGameOver) {
            final boolean player = isPlayer;
            final int pos_i = posofi;
            InfantryInfo inf =player ? openedInfantry.get(posofi).getInf(): opponentInfantry.get(posofi).getInf();
            Sound sound =util.getInfantrayFireSound(val[inf.type_of_infant],soundasset);
            if (sound!=null){
                soundplay(sound);
            }
            final Vector2 pv = pos;
            final float hold1 = hold;

            final float howmuchshot = inf.getShot_set();
            final Vector2 vdiff = new Vector2(pv.x / 100.0f, pv.y / 100.0f)
                    .sub(ibody.get(0).getPosition());
            vdiff.angle();
            vdiff.nor();

            final float impulsex = ibody.get(0).getMass() * arrowspeed;
            final Vector2 impulsevect = vdiff.cpy().scl(impulsex);
            final int shot_count = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();
            // Fires the loaded shots one by one, every "hold" seconds
            Timer.schedule(new Timer.Task() {
                private float fdur = 0;
                private int shot_set = 0;

                @Override
                public void run() {
                    fdur = fdur + 0.1f;
                    if (player) {
                        if (fdur >= hold1 || (shot_set == 0 && fdur == 0.3f)) {
                            fdur = 0f;
                            nozelready[pos_i] = true;
                            if (posofi == 0 && towerDownCLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 1 && towerDownCRight == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 2 && towerDownLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 3 && towerDownRight == 0) {
                                cancel();
                                return;
                            }

                            ibody.get(shot_set).applyLinearImpulse(impulsevect, ibody.get(shot_set).getWorldCenter(), true);
                            if (openedInfantry.get(posofi).getIsDual() == 2) {
                                final Vector2 vdiff1 = new Vector2(pv.x / 100.0f, pv.y / 100.0f)
                                        .sub(ibody.get(shot_set + 1).getPosition());

                                vdiff1.nor();

                                final float impulsex1 = ibody.get(shot_set + 1).getMass() * arrowspeed;
                                final Vector2 impulsevect1 = vdiff1.cpy().scl(impulsex1);
                                if (!isGameOver) {
                                    ibody.get(shot_set + 1).applyLinearImpulse(impulsevect1, ibody.get(shot_set + 1).getWorldCenter(), true);
                                }
                            }

                            shot_set = shot_set + shot_count;

                            if (shot_set == howmuchshot * shot_count || isGameOver) {
                                cancel();
                            }
                        }

                        if (fdur > (hold1 - 0.2) && fdur < hold1) {
                            stateMachineTime[pos_i] = 0;

                        }

                    } else {
                        if (fdur >= hold1 || (shot_set == 0 && fdur == 0.3f)) {
                            fdur = 0;
                            nozelreadyOpp[pos_i] = true;

                            if (posofi == 0 && towerUpCLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 1 && towerUpCRight == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 2 && towerUpLeft == 0) {
                                cancel();
                                return;
                            }
                            if (posofi == 3 && towerUpRight == 0) {
                                cancel();
                                return;
                            }
                            ibody.get(shot_set).applyLinearImpulse(impulsevect, ibody.get(shot_set).getWorldCenter(), true);
                            if (opponentInfantry.get(posofi).getIsDual() == 2) {

                                final Vector2 vdiff1 = new Vector2(pv.x / 100.0f, pv.y / 100.0f).sub(
                                        ibody.get(shot_set + 1).getPosition()
                                );

                                vdiff1.nor();

                                final float impulsex1 = ibody.get(shot_set + 1).getMass() * arrowspeed;
                                final Vector2 impulsevect1 = vdiff1.cpy().scl(impulsex1);
                                if (!isGameOver) {
                                    ibody.get(shot_set + 1).applyLinearImpulse(impulsevect1, ibody.get(shot_set + 1).getWorldCenter(), true);
                                }
                            }

                            shot_set = shot_set + shot_count;
                            if (shot_set == howmuchshot * shot_count || isGameOver) {
                                cancel();
                            }

                        }

                        if (fdur > (hold1 - 0.2) && fdur < hold1) {
                            stateOppMachineTime[pos_i] = 0;
                        }
                    }
                }
            }, 0, 0.1f);
            // Drains the machine's progress bar over its lifetime
            Timer.schedule(new Timer.Task() {
                private float life = 0;

                @Override
                public void run() {
                    life = (float) (life + 0.1);

                    if (player) {
                        progress_machine[pos_i] = progress_machine[pos_i] - (1f / (lifetime * 10f));
                    } else {
                        progress_machine_opp[pos_i] = progress_machine_opp[pos_i] - (1f / (lifetime * 10f));
                    }

                    if (life >= lifetime) {
                        cancel();
                    }
                }
            }, 0.1f, 0.1f);

        }

    }

    private void resetPropertiesOfInfant(int pos, boolean isPlayer, Body body, int experiencegain, String[] attackinsides) {
        stateTime[pos] = 0;
        openedInfantry.get(pos).isAnimationRunning = true;
        body.setLinearVelocity(0f, 0f);
        body.setTransform(new Vector2(machineFire[pos].getCenterposition().x / 100.0f,
                machineFire[pos].getCenterposition().y / 100.0f), 0f);
        openedInfantry.get(pos).loadFire--;
        if (openedInfantry.get(pos).loadFire == 0) {
            openedInfantry.get(pos).starting_pos = Vector2.Zero;
        }

        int infhealts = openedInfantry.get(pos).getInf().getDamage();

        if (openedInfantry.get(pos).isDual == 2) {
            infhealts = infhealts / 2;
        }
        if (attackinsides != null) {
            Log.dlog("parts length:" + attackinsides.length);

            for (int k = 0; k < attackinsides.length; k++) {
                Log.dlog("parts incr:" + attackinsides[k]);
                opponentTowerHealth(Integer.parseInt(attackinsides[k]), infhealts);
            }
        }
    }

    private void playerTowerHealth(int type_of_touch, int healts) {

        if (!isGameOver) {

            // Codes -1 to -5 are main, Left, Right, CLeft and CRight. Each tower has its own heal
            // code (here 0, 4, 5, 2, 3), and a listed heal code cancels the damage.
            if (type_of_touch == -1) {
                if (towerDown != 0) {
                    if (checkHealActivated(0, true)) {
                        healts = 0;
                    }

                    towerDown = towerDown - healts;
                    if (towerDown <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        towerDown = 0;
                    }
                }

            } else if (type_of_touch == -2) {
                if (towerDownLeft != 0) {
                    if (checkHealActivated(4, true)) {
                        healts = 0;
                    }
                    towerDownLeft = towerDownLeft - healts;
                    if (towerDownLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        addtowerUpMain(towerDownLeftstatic);
                        soundplay(soundasset.towerdestroy);
                        towerDownLeft = 0;

                    }
                }

            } else if (type_of_touch == -3) {

                if (towerDownRight != 0) {
                    if (checkHealActivated(5, true)) {
                        healts = 0;
                    }
                    towerDownRight = towerDownRight - healts;
                    if (towerDownRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            } else if (type_of_touch == -4) {
                if (towerDownCLeft != 0) {
                    if (checkHealActivated(2, true)) {
                        healts = 0;
                    }
                    towerDownCLeft = towerDownCLeft - healts;

                    if (towerDownCLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;

                    }
                }
            } else if (type_of_touch == -5) {
                if (towerDownCRight != 0) {
                    if (checkHealActivated(3, true)) {
                        healts = 0;
                    }
                    towerDownCRight = towerDownCRight - healts;
                    if (towerDownCRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;

                    }
                }
            }
        }
    }

    private void opponentTowerHealth(int type_of_touch, int healts) {
        if (!isGameOver) {
            if (type_of_touch == -1) {
                if (towerup != 0) {
                    if (checkHealActivated(1, false)) {
                        healts = 0;
                    }
                    towerup = towerup - healts;
                    if (towerup <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        towerup = 0;
                    }
                }

            } else if (type_of_touch == -2) {
                if (towerUpLeft != 0) {
                    if (checkHealActivated(10, false)) {
                        healts = 0;
                    }
                    towerUpLeft = towerUpLeft - healts;
                    if (towerUpLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpLeftstatic);
                        towerUpLeft = 0;

                    }
                }

            } else if (type_of_touch == -3) {
                if (towerUpRight != 0) {
                    if (checkHealActivated(11, false)) {
                        healts = 0;
                    }
                    towerUpRight = towerUpRight - healts;
                    if (towerUpRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpRightstatic);
                        towerUpRight = 0;
                    }
                }
            } else if (type_of_touch == -4) {
                if (towerUpCLeft != 0) {
                    if (checkHealActivated(8, false)) {
                        healts = 0;
                    }
                    towerUpCLeft = towerUpCLeft - healts;

                    if (towerUpCLeft <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCLeftstatic);
                        towerUpCLeft = 0;

                    }
                }
            } else if (type_of_touch == -5) {
                if (towerUpCRight != 0) {
                    if (checkHealActivated(9, false)) {
                        healts = 0;
                    }
                    towerUpCRight = towerUpCRight - healts;
                    if (towerUpCRight <= 0) {
                        screenShake.shake(3f, 500, true);
                        soundplay(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCRightstatic);
                        towerUpCRight = 0;

                    }
                }
            }
        }
    }

    private void soundplay(Sound sound){
        if (sound!=null){
            util.playSFX(sound,db);
        }
    }

    /**
     * True only when the code appears in the heal list of the side isPlayer names
     * (healingPosPlayer or healingOppPosPlayer); a null array means nothing is healed.
     */
    private boolean checkHealActivated(int type_of_collider, boolean isPlayer) {
        int[] healing = isPlayer ? healingPosPlayer : healingOppPosPlayer;
        if (healing != null) {

            for (int k = 0; k < healing.length; k++) {
                if (healing[k] == type_of_collider) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resetOppPropertiesOfInfant(int position, boolean isPlayer, Body body, int experiencegain, String[] attackinsides) {
        position = position - 6;
        stateTimeOpp[position] = 0;
        opponentInfantry.get(position).isAnimationRunning = true;
        body.setLinearVelocity(0f, 0f);
        body.setTransform(new Vector2(machineFireopp[position].getCenterposition().x / 100.0f,
                machineFireopp[position].getCenterposition().y / 100.0f), 0f);
        opponentInfantry.get(position).loadFire--;
        if (opponentInfantry.get(position).loadFire == 0) {
            opponentInfantry.get(position).starting_pos = Vector2.Zero;
        }
        int infhealts = opponentInfantry.get(position).getInf().getDamage();

        if (opponentInfantry.get(position).isDual == 2) {
            infhealts = infhealts / 2;
        }
        // The unshifted code (slot + 6) is checked against the player's heal list, whose codes
        // (0, 2 to 5) it never matches.
        if (checkHealActivated(position + 6, true)) {
            infhealts = 0;
        }
        if (attackinsides != null) {
            for (int k = 0; k < attackinsides.length; k++) {
                playerTowerHealth(Integer.parseInt(attackinsides[k]), infhealts);
            }
        }
    }

    private void addtowerUpMain(int towerupstata) {
        // Restores half of the destroyed tower's health to the main tower, capped at its maximum
        if (towerup != towerUpstatic) {
            float add = (float) Math.ceil(towerupstata * 0.5f);
            if ((towerup + (int) add) > towerUpstatic) {
                towerup = towerUpstatic;
            } else {
                towerup = towerup + (int) add;
            }
        }
    }

    private void addtowerDownMain(int towerdownstata) {
        // Restores half of the destroyed tower's health to the main tower, capped at its maximum
        if (towerDown != towerDownstatic) {
            float add = (float) Math.ceil(towerdownstata * 0.5f);
            if ((towerDown + (int) add) > towerDownstatic) {
                towerDown = towerDownstatic;
            } else {
                towerDown = towerDown + (int) add;
            }
        }
    }

    private void checkDistance(int positionofi, boolean isPlayer) {

        try {

            ArrayList<Body> DynamicBody = isPlayer ? openedInfantry.get(positionofi).getBody() : opponentInfantry.get(positionofi).getBody();

            for (int i = 0; i < DynamicBody.size(); i++) {
                InfantryInfo inf = isPlayer ? openedInfantry.get(positionofi).getInf() : opponentInfantry.get(positionofi).getInf();
                Vector2 ang_direction = isPlayer ? openedInfantry.get(positionofi).getAttacking_pos() : opponentInfantry.get(positionofi).getAttacking_pos();
                Vector2 ang_direction_disappear = isPlayer ? openedInfantry.get(positionofi).getStarting_pos() : opponentInfantry.get(positionofi).getStarting_pos();
                float speed = inf.getSpeed();
                float radius = inf.getRadius();
                int type_of_infant = inf.getTypeofinfant();
                Vector2 bodyPostion = DynamicBody.get(i).getPosition();
                Vector2 v2f = new Vector2(ang_direction.x / 100.0f, ang_direction.y / 100.0f);


                Circle attackcir_2 = new Circle(ang_direction, radius * 50);
                Circle attackcir_1 = new Circle(v2f, (radius * 50) / 100.0f);

                float dist = v2f.dst(bodyPostion);
                Vector2 v2f_d = new Vector2(ang_direction_disappear.x / 100.0f, ang_direction_disappear.y / 100.0f);
                float minimumDist = v2f_d.dst(v2f) / 2;
                float maximumDist = v2f_d.dst(v2f);

                if (attackcir_1.contains(bodyPostion)) {

                    final int posofi = i;
                    final int typeofinfan = type_of_infant;

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (val[typeofinfan] == INFANT.CATAPULT)
                                    screenShake.shake(2f, 500, true);
                                else if (val[typeofinfan] == INFANT.FIREBALL)
                                    screenShake.shake(2f, 500, true);
                                else if (val[typeofinfan] == INFANT.MORTAR)
                                    screenShake.shake(2f, 500, true);

                                int positionofi = (int) DynamicBody.get(posofi).getUserData();
                                if (positionofi < 6) {
                                    String[] attackinsides = null;
                                    try {
                                        String resltback = checkAttackLoc(attackcir_2, true, true);
                                        Log.dlog("checkAttackLoc length:" + resltback);
                                        if (!resltback.isEmpty()) {
                                            if (resltback.contains("#"))
                                                attackinsides = resltback.split("#");
                                            else
                                                attackinsides = new String[]{resltback};

                                        }

                                    } catch (Exception e) {
                                        attackinsides = null;
                                    }
                                    Sound infsound =util.getInfantraySound(val[typeofinfan],soundasset);
                                    if (infsound!=null){
                                        soundplay(infsound);
                                    }

                                    resetPropertiesOfInfant(positionofi, false, DynamicBody.get(posofi), -100, attackinsides);
                                } else {
                                    String[] attackinsides = null;
                                    try {
                                        String resltback = checkAttackLoc(attackcir_2, false, true);
                                        if (!resltback.isEmpty()) {
                                            if (resltback.contains("#"))
                                                attackinsides = resltback.split("#");
                                            else
                                                attackinsides = new String[]{resltback};

                                        }

                                    } catch (Exception e) {
                                        attackinsides = null;
                                    }

                                    Sound infsound =util.getInfantraySound(val[typeofinfan],soundasset);
                                    if (infsound!=null){
                                        soundplay(infsound);
                                    }

                                    resetOppPropertiesOfInfant(positionofi, false, DynamicBody.get(posofi), -100, attackinsides);
                                }
                            } catch (Exception e) {
                                Log.log("Exception remove body in check distance :" + e.getLocalizedMessage());
                            }
                        }
                    });
                } else {
                    if (!(dist <= (speed / 100.0f))) {


                        MachineFire fire = isPlayer ? machineFire[positionofi] : machineFireopp[positionofi];
                        Card card = isPlayer ? openedInfantry.get(positionofi) : opponentInfantry.get(positionofi);
                        if ((1.5f * minimumDist) < dist) {

                            card.getParticleEffect();
                            if (fire.getBulletAnimation() == null) {
                                TextureRegion[] bullet = fire.getBulletImage();
                                card.setFireBullet(bullet[3]);
                            }

                        } else if ((0.5f * minimumDist) > dist) {

                            if (fire.getBulletAnimation() == null) {
                                TextureRegion[] bullet = fire.getBulletImage();
                                card.setFireBullet(bullet[0]);
                            }

                        } else if (((0.5f * minimumDist) <= dist) && (minimumDist >= dist)) {

                            if (fire.getBulletAnimation() == null) {
                                TextureRegion[] bullet = fire.getBulletImage();
                                card.setFireBullet(bullet[1]);
                            }

                        } else if ((minimumDist < dist) && (1.5f * minimumDist >= dist)) {

                            if (fire.getBulletAnimation() == null) {
                                TextureRegion[] bullet = fire.getBulletImage();
                                card.setFireBullet(bullet[2]);
                            }
                        }

                    }

                }
            }

        } catch (Exception e) {

            Log.log("CheckDistance Exception " + e.getLocalizedMessage());

        }


    }

    // returns the code of the first area the circle touches, or -100 if none
    private final int checkAttackLoc(Circle tower, boolean mirror){
        if(mirror) {
            if (util.intersect(allArea[1], tower))
                return -1;
            if (util.intersect(allArea[10], tower))
                return -2;
            if (util.intersect(allArea[11], tower))
                return -3;
            if (util.intersect(allArea[8], tower))
                return -4;
            if (util.intersect(allArea[9], tower))
                return -5;
        } else {
            if (util.intersect(allArea[0], tower))
                return -1;
            if (util.intersect(allArea[4], tower))
                return -2;
            if (util.intersect(allArea[5], tower))
                return -3;
            if (util.intersect(allArea[2], tower))
                return -4;
            if (util.intersect(allArea[3], tower))
                return -5;
        }
        return -100;
    }

    // returns the codes of all areas the circle touches, each followed by '#'
    private final String checkAttackLoc(Circle tower, boolean mirror,boolean x){
        String xyz="";
        if(mirror) {
            if (util.intersect(allArea[1], tower))
                xyz="" + "-1#";
            if (util.intersect(allArea[10], tower))
                xyz=xyz+"-2#";
            if (util.intersect(allArea[11], tower))
                xyz=xyz+"-3#";
            if (util.intersect(allArea[8], tower))
                xyz=xyz+"-4#";
            if (util.intersect(allArea[9], tower))
                xyz=xyz+"-5#";
        } else {
            if (util.intersect(allArea[0], tower))
                xyz="" + "-1#";
            if (util.intersect(allArea[4], tower))
                xyz=xyz+"-2#";
            if (util.intersect(allArea[5], tower))
                xyz=xyz+"-3#";
            if (util.intersect(allArea[2], tower))
                xyz=xyz+"-4#";
            if (util.intersect(allArea[3], tower))
                xyz=xyz+"-5#";
        }
        return xyz;
    }


    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
    {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

        // shift the angle by 90 degrees
        theta += Math.PI/2.0;

        // convert from radians to degrees
        // this will give you an angle from [-90, 270]
        double angle = Math.toDegrees(theta);

        // convert to positive range [0-360)
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }
    private int getRandom(int min, int max)
    {
        return (int)(Math.random() * (max - min)) + min;
    }
    private Group setStartGameAnimation() {

        Group group3= new Group();
        group3.setBounds(-100,-100,580,900);
        group=new Group();
        group.setBounds(-100,-100,580,900);
        Image img1=new Image(texture.cloudtexture[0]);
        Image img2=new Image(texture.cloudtexture[1]);
        Image img3=new Image(texture.cloudtexture[2]);
        Image img4=new Image(texture.cloudtexture[3]);
        Image img5=new Image(texture.cloudtexture[4]);
        Image img6=new Image(texture.cloudtexture[0]);
        Image img7=new Image(texture.cloudtexture[1]);
        Image img8=new Image(texture.cloudtexture[2]);
        Image img9=new Image(texture.cloudtexture[3]);
        Image img10=new Image(texture.cloudtexture[4]);
        Image img11=new Image(texture.cloudtexture[0]);
        Image img12=new Image(texture.cloudtexture[1]);
        Image img13=new Image(texture.cloudtexture[2]);
        Image img14=new Image(texture.cloudtexture[3]);
        Image img15=new Image(texture.cloudtexture[4]);
        Image img16=new Image(texture.cloudtexture[0]);
        Image img17=new Image(texture.cloudtexture[1]);
        Image img18=new Image(texture.cloudtexture[2]);
        img1.setPosition(0-cloudx,0);
        img2.setPosition(CAMERA_WIDTH/4,0);
        img3.setPosition(CAMERA_WIDTH/6, 0);
        img4.setPosition(0-cloudx,CAMERA_HEIGHT/5);
        img5.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        img6.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);
        img7.setPosition(0-cloudx,CAMERA_HEIGHT*2/5);
        img8.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        img9.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*2/5);
        img10.setPosition(0-cloudx,CAMERA_HEIGHT*3/5);
        img11.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        img12.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*3/5);
        img13.setPosition(0-cloudx,CAMERA_HEIGHT*4/5);
        img14.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        img15.setPosition(CAMERA_WIDTH/6, CAMERA_HEIGHT*4/5);
        img16.setPosition(0-cloudx,CAMERA_HEIGHT*5/5);
        img17.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        img18.setPosition(CAMERA_WIDTH/4, CAMERA_HEIGHT*5/5);

        group2=new Group();
        group2.setBounds(-100,-100,580,900);
        Image img19=new Image(texture.cloudtexture[0]);
        Image img20=new Image(texture.cloudtexture[1]);
        Image img21=new Image(texture.cloudtexture[2]);
        Image img22=new Image(texture.cloudtexture[3]);
        Image img23=new Image(texture.cloudtexture[4]);
        Image img24=new Image(texture.cloudtexture[0]);
        Image img25=new Image(texture.cloudtexture[1]);
        Image img26=new Image(texture.cloudtexture[2]);
        Image img27=new Image(texture.cloudtexture[3]);
        Image img28=new Image(texture.cloudtexture[4]);
        Image img29=new Image(texture.cloudtexture[0]);
        Image img30=new Image(texture.cloudtexture[1]);
        Image img31=new Image(texture.cloudtexture[0]);
        Image img32=new Image(texture.cloudtexture[1]);
        Image img33=new Image(texture.cloudtexture[2]);
        Image img34=new Image(texture.cloudtexture[2]);
        Image img35=new Image(texture.cloudtexture[1]);
        Image img36=new Image(texture.cloudtexture[0]);
        img19.setPosition(CAMERA_WIDTH/2-cloudx,0);
        img20.setPosition(CAMERA_WIDTH*0.7f,0);
        img21.setPosition(CAMERA_WIDTH*0.9f,0);
        img22.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT/5);
        img23.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT/5);
        img24.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT/5);
        img25.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*2/5);
        img26.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*2/5);
        img27.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*2/5);
        img28.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*3/5);
        img29.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*3/5);
        img30.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*3/5);
        img31.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*4/5);
        img32.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*4/5);
        img33.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*4/5);
        img34.setPosition(CAMERA_WIDTH/2-cloudx,CAMERA_HEIGHT*5/5);
        img35.setPosition(CAMERA_WIDTH*0.7f,CAMERA_HEIGHT*5/5);
        img36.setPosition(CAMERA_WIDTH*0.9f,CAMERA_HEIGHT*5/5);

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
        group.addActor(img18);


        group2.addActor(img19);
        group2.addActor(img20);
        group2.addActor(img21);
        group2.addActor(img22);
        group2.addActor(img23);
        group2.addActor(img24);
        group2.addActor(img25);
        group2.addActor(img26);
        group2.addActor(img27);
        group2.addActor(img28);
        group2.addActor(img29);
        group2.addActor(img30);
        group2.addActor(img31);
        group2.addActor(img32);
        group2.addActor(img33);
        group2.addActor(img34);
        group2.addActor(img35);
        group2.addActor(img36);

        group3.addActor(group);
        group3.addActor(group2);
        stage.addActor(group3);
        final List<PowerCard> powerCardlist= new ArrayList<PowerCard>();
        for(int i=0;i<mypowercardinfo.length;i++)
        {
            if(mypowercardinfo[i].isOpen)
                powerCardlist.add(mypowercardinfo[i]);
        }

        setSelectedPowerCard(powerCardlist);

            // counts down the selection time, then fills empty slots with random cards of distinct types
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    if (selectedPowerUpTime==0) {
                        ArrayList<PowerCard> pcArray= new ArrayList<PowerCard>();
                        Collections.shuffle(powerCardlist);
                        synchronized (powerCardlist) {
                            for (int j = 0; j < magicCardArray.length; j++) {
                                if (magicCardArray[j] == null) {
                                    for (int i = 0; i < powerCardlist.size(); i++) {
                                        PowerCard pc = powerCardlist.get(i);
                                        boolean isfound = false;
                                        for (int k = 0; k < pcArray.size(); k++) {
                                            if (pc.typeofcard == pcArray.get(k).typeofcard) {
                                                isfound = true;
                                                break;
                                            }
                                        }
                                        if (!isfound) {
                                            pcArray.add(pc);
                                            magicCardArray[j] = new MagicCard(pc, false, Vector2.Zero, -1);
                                            break;
                                        }

                                    }
                                } else
                                    pcArray.add(magicCardArray[j].pc);
                            }
                            if (api != null) {
                                letsstart=1;
                            }
                            selectedPowerSuccessfully=true;
                            particleEffect=new ParticleEffect[4];
                            for(int j = 0; j < magicCardArray.length; j++)
                            {
                                int typeofcard=magicCardArray[j].pc.typeofcard;
                                if(typeofcard==2) {
                                    poweranim[j] = new PowerDamageAnim();
                                }else if(typeofcard==3) {
                                    poweranim[j] = new PowerDamageAnim();
                                }else if(typeofcard==5) {
                                    poweranim[j] = new PowerDamageAnim();
                                }
                                 if(typeofcard==0 || typeofcard==1 || typeofcard==4 || typeofcard==6) {
                                     if (typeofcard == 0)
                                         particleEffect[j] = texture.rageParticle;
                                     else if (typeofcard == 1)
                                         particleEffect[j] = texture.freezeParticle;
                                     else if (typeofcard == 4)
                                         particleEffect[j] = texture.healingParticle;
                                     else if (typeofcard == 6)
                                         particleEffect[j] = texture.poisonParticle;

                                     particleEffect[j].reset();

                                     Array<ParticleEmitter> array = particleEffect[j].getEmitters();
                                     for(int i=0;i<2;i++) {
                                         ParticleEmitter pe = array.get(i);
                                         pe.getXScale().setHigh(100, 100);
                                     }
                                 }
                            }
                            Gdx.input.setInputProcessor(AIScreen.this);
                            powerCard.addAction(Actions.removeActor());
                            if(Gdx.app.getType()== Application.ApplicationType.Desktop)
            cloudanimation();
                        cancel();
                        }
                    }
                    else
                    {
                        countdown_lable.setText("" + selectedPowerUpTime + " sec");
                        selectedPowerUpTime--;
                    }
                }

            }, 1, 1);

        return group3;
    }
    private void setSelectedPowerCard(List<PowerCard> list)
    {
        indexpowerselected=0;
        powerCard=new Group();
        powerCard.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
        Table table=new Table();

        float marginx=(texture.green_glow.getWidth()-texture.powercard[0].getWidth())/2;
        float marginy=(texture.green_glow.getHeight()-texture.powercard[0].getHeight())/2;
        int count = list.size();
        if(list.size()<=openPowerSlot)
            minopenpowerslot=list.size();
        else
            minopenpowerslot=openPowerSlot;
        float phight=texture.powercard[0].getHeight()*(count/4+1);
        table.setBounds(0, (CAMERA_HEIGHT-phight)/2, CAMERA_WIDTH,phight);
        table.align(Align.center);

        final int powerselected[]=new int[minopenpowerslot];
        magicCardArray=new MagicCard[minopenpowerslot];
        for(int i=0;i<minopenpowerslot;i++)
            powerselected[i]=-1;

        Label intrucLabel = new Label("Tap And Select "+minopenpowerslot+" Power Ups", texture.titlestyle);
        intrucLabel.setSize(CAMERA_WIDTH,20*aspectRatio);
        intrucLabel.setAlignment(Align.center);
        intrucLabel.setPosition(table.getX(), table.getY()+table.getHeight()+10*aspectRatio);
        intrucLabel.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
        powerCard.addActor(intrucLabel);

        table.align(Align.center);
        for(int i=0;i<list.size();i++)
        {

            final PowerCard pc=list.get(i);
            final int pos=i;


            Group group=new Group();
            group.setSize(texture.powercard[pc.getTypeofcard()].getWidth(),texture.powercard[pc.getTypeofcard()].getHeight());
            final Image glow=new Image(texture.green_glow);

            glow.setPosition(-marginx,-marginy);
            group.addActor(glow);
            glow.setVisible(false);

            Image img=new Image(texture.powercard[pc.getTypeofcard()]);
            img.setPosition(0,0);

            group.addActor(img);
            String st=util.getPowerCardName(pc.getTypeofcard());

            Label label= new Label(st, texture.btnstyle);
            label.setSize(img.getWidth(),30*aspectRatio);
            label.setAlignment(Align.center);
            group.addActor(label);
            // tapping a card toggles its selection while free slots remain
            img.addListener(new InputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    boolean isPresent=false;
                    for(int i=0;i<indexpowerselected;i++)
                    {
                        if(powerselected[i]==pos)
                        {
                            glow.setVisible(false);
                            removePositionfromarray(powerselected,i);
                            removePositionfromarray(magicCardArray,i);
                            indexpowerselected--;
                            isPresent=true;
                        }
                    }
                    if(!isPresent&&indexpowerselected<minopenpowerslot)
                    {
                        glow.setVisible(true);
                        powerselected[indexpowerselected]=pos;
                        magicCardArray[indexpowerselected]=new MagicCard(list.get(pos),false, new Vector2(0,0),-1);
                        indexpowerselected++;
                    }
                    super.touchUp(event, x, y, pointer, button);
                }

            });
            table.add(group).pad(5*aspectRatio);

            if((i+1)%4==0) {
                table.row();
            }

        }
        countdown_lable=new Label(selectedPowerUpTime+" Sec", texture.titlestyle);
        countdown_lable.setSize(CAMERA_WIDTH,20*aspectRatio);
        countdown_lable.setAlignment(Align.center);
        countdown_lable.setPosition(table.getX(), table.getY()-30*aspectRatio);
        countdown_lable.setColor(new Color(0.25f, 0.411f, 0.88f, 1));
        powerCard.addActor(countdown_lable);

        powerCard.addActor(table);

        stage.addActor(powerCard);

        Gdx.input.setInputProcessor(stage);
    }

    // removes the entry at index, shifting later entries down and clearing the last
    private void removePositionfromarray(int[] powerselected,int index)
    {
        for(int i=0;i<powerselected.length;i++)
        {
            if(i>=index)
            {
                if(i+1==powerselected.length)
                    powerselected[i]=-1;
                else
                    powerselected[i]=powerselected[i+1];
            }
        }
    }

    private void removePositionfromarray(MagicCard[] powerselected,int index)
    {
        for(int i=0;i<powerselected.length;i++)
        {
            if(i>=index)
            {
                if(i+1==powerselected.length)
                    powerselected[i]=null;
                else
                    powerselected[i]=powerselected[i+1];
            }
        }
    }

    private void ShowMovingText(String message) {
        final Label errortext = new Label(message, this.texture.stylebig_withborder);
        errortext.setPosition(0, CAMERA_HEIGHT / 4);
        errortext.setSize(CAMERA_WIDTH, this.texture.btnstyle.font.getCapHeight());
        errortext.setAlignment(1);
        this.stage.addActor(errortext);

        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
        moveAction.setDuration(1.3f);

        AlphaAction alphaAction = new AlphaAction();
        alphaAction.setAlpha(0.1f);
        alphaAction.setDuration(1.3f);

        errortext.addAction(new ParallelAction(moveAction, alphaAction));

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                errortext.addAction(Actions.removeActor());
            }
        }, 1.4f);
    }

    private void ShowMovingText(String message, final float x, final float y) {
        final Label errortext = new Label(message, this.texture.stylebig_withborder);
        if (x != 0 && y != 0) {
            errortext.setPosition(x - message.length()
                    * this.texture.btnstyle.font.getSpaceXadvance(), y);

            AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.1f);
            alphaAction.setDuration(1);
            alphaAction.setInterpolation(Interpolation.sineOut);

            errortext.addAction(alphaAction);
        } else {
            errortext.setPosition(0, CAMERA_HEIGHT / 3);
            errortext.setSize(CAMERA_WIDTH, this.texture.btnstyle.font.getCapHeight());
            errortext.setAlignment(1);
            MoveToAction moveAction = new MoveToAction();
            moveAction.setPosition(0, CAMERA_HEIGHT * 0.75f);
            moveAction.setDuration(1.5f);

            AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.1f);
            alphaAction.setDuration(1.3f);

            errortext.addAction(new ParallelAction(moveAction, alphaAction));
        }

        this.stage.addActor(errortext);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                errortext.addAction(Actions.removeActor());
            }
        }, 1.4f);
    }
    private void cloudanimation() {
        if (this.soundasset.clouds != null)
            soundplay(this.soundasset.clouds);

        if (api != null)
            api.hideAds(true);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setAction(group, group2);
                if (!startCountdown) {
                    startCountdown = true;
                    try {
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            api.StartTimer();
                        }

                    } catch (Exception e) {
                        Log.log("Exception occur into OpponentAction:"
                                + e.getLocalizedMessage());
                    }
                }

            }
        }, 2.5f);
    }

    private void setAction(Group group, Group group2) {

        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition(group.getX() - CAMERA_WIDTH, group.getY());
        moveAction.setDuration(2f);
        group.addAction(moveAction);
        MoveToAction moveAction2 = new MoveToAction();
        moveAction2.setPosition(group2.getX() + 2 * CAMERA_WIDTH,
                group.getY());
        moveAction2.setDuration(2f);
        group2.addAction(moveAction2);
        gamemusic = this.util.getMusic(gameinf.arena, soundasset);
        if(gamemusic!=null){
            gamemusic.setVolume(0.6f);
            util.playMusic(gamemusic,db);
        }

    }
    private boolean checkDBoost(int x) {
        return false;
    }
    /**
     * Called when a key was pressed
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    /**
     * Called when a finger or the mouse was dragged.
     *
     * @param pointer
     *
     * @return whether the input was processed
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;
    }}
