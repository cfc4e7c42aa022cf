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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MaskActor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tutorial_WarScreen extends GameScreen implements InputProcessor {

	/**
	 * Fixed physics step of 1/60 second; 0.016666668f is 1/60 rounded to float.
	 */
	static final float STEP_TIME = 0.016666668f;

	private Group cloudgroup;
	private ShapeRenderer shaperenderer;
	private Interpolation easoutback;

	private Color[] gradient;

	public GameTexture texture;

	TextureRegion occluders;
	FrameBuffer occludersFBO;
	private SoundAsset soundasset;
	private Stage stage;
	public class PowerDamageAnim {
		Animation[] anim;
		float delay;
		boolean isDone;
		Vector2[] pos;
		float[] state;
	}

	class TouchInfo {
		public float touchX = 0;
		public float touchY = 0;
		public boolean touched = false;
	}

	public Rectangle[] cloudrect;

	public boolean intialized = false;

	private PowerCard[] mypowercardinfo;

	World world;

	/**
	 * Height divided by width; it scales the vertical positions of the power-up slots in show().
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private Animation[] animationpower;
	private Animation[] animationOpppower;

	public BitmapFont font, labelfont, bigfont;

	private float[] stateTime;

	private float[] stateTimeOpp;

	private Animation[] animation;
	private Animation[] animationopp;

	private Image imagehand;

	private int[] poisionPosPlayer;
	private int[] poisionOppPosPlayer;

	private int[] lightningPosPlayer;
	private int[] lightningOppPosPlayer;

	private int[] freezePlayer;
	private int[] freezeOppPlayer;

	private int[] healingPosPlayer;
	private int[] healingOppPosPlayer;

	private int[] boostPosPlayer;
	private int[] boostPosOppPlayer;

	private float appliedBoost;

	private int[] fireballattackArr;
	private int[] fireballOppattackArr;
	FireballPower fireballpower;
	FireballPower fireballOppPower;

	private int[] airstrikeattackArr;
	private int[] airstrikeOppattackArr;
	FireballPower airstrikepower;

	FireballPower airstrikeOpppower;

	private Texture bgtexture;

	private Rectangle powerupSlot[];

	private SlotInfo[] slotAvailable;

	private Utils util;

	private Texture getchesttexture;

	private Timer wrongAreaTimer;

	private ArrayList<Card> openedInfantry;

	private int openSlots = 0;

	/**
	 * Every tower starts at 1200 hit points; the fields ending in "static" hold starting values
	 * beside these live counters.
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

	private Rectangle allArea[];

	private int selected_weapon = -1;
	private int attack_on_base = -1;

	private boolean wrong_area = false;

	private boolean isGameOver = false;

	private String winner_text = "";

	private GameInfo gameinf;

	private Sprite alphasprite;

	private int wrongalfa = 0;

	private String playerName = "";

	private long lastUpdatedDelta = 0;

	boolean loadingDone = false;
	private boolean android = false;
	private GoogleAPI api;
	private boolean multiplayer = true;

	private float desktoptimer = 0.0f;

	private boolean countdown = false;

	private boolean roundend = false;

	private int selectedPowerUpTime = 5;

	private boolean selectedPowerSuccessfully = false;

	private float fixedX_poweruppos = 0;

	private float alphainternet = 1.0f;

	private boolean limitalphainternet = false;

	public SpriteBatch batch;
	private SpriteBatch batchHud;
	private boolean allPowerUsedByOpponent = false;

	private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();

	private Texture[] bgparts;

	private boolean[] restartPos = new boolean[6];

	private boolean[] restartOppPos = new boolean[6];

	private RadialSprite[] restartTimeSprite = new RadialSprite[6];

	private RadialSprite[] restartTimeSpriteOpp = new RadialSprite[6];

	private long[] restartAgain = new long[6];

	private long[] restartOppAgain = new long[6];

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
	 * All six machines start at 90 degrees, for both sides.
	 */
	private float Angle[] = { 90, 90, 90, 90, 90, 90 };
	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];

	private float[] stateOppMachineTime = new float[6];

	private float[] firestatetime = new float[6];
	private float[] fireoppstatetime = new float[6];

	private float cloudx = 0;

	private float[] Angle_Opp = { 90, 90, 90, 90, 90, 90 };

	private int fire_record_cl;
	private int fire_record_cr;
	private int fire_record_l;
	private int fire_record_r;

	Matrix4 debugMatrix;

	/**
	 * 100 pixels map to 1 Box2D metre, so a 250 pixel sprite spans 2.5 metres.
	 */
	final float PIXELS_TO_METERS = 100f;

	Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

	private Rectangle rectMainTower;

	private Rectangle rectOppTower;

	private INFANT[] val = INFANT.values();

	private ArrayList<Card> opponentInfantry;

	private int currentweapon = -1;

	private float[] progress_machine = new float[6];

	private float[] progress_machine_opp = new float[6];

	private ANGLE[] playerangle = new ANGLE[4];

	public DirectionAnimation diranimtest;

	private Texture mask;

	MaskActor ma;

	Group group;
	Group group2;
	Group powerCard;

	Label countdown_lable;

	String badgestring;

	Music gamemusic;

	public BroadcastReciever recieve = new BroadcastReciever() {

		@Override
		public void onRecievedData(String[] data) {
			// Only the first element is kept; an empty array leaves opponentdata unchanged.
			if (data.length > 0) {

				opponentdata = data[0];
			}

		}

		@Override
		public void onPowerPeformed(int newHealth, float bravery) {

		}

		@Override
		public void onBroadcastUpdate(long arg0) {
			lastUpdated = arg0;

		}

		@Override
		public void onActionPerformed(int powerUpIndex, float openingTime) {

		}

		@Override
		public void onRounTripTime(long time) {

		}

	};

	private long timeinSec = 0;

	private boolean lowInternetConnectivity = false;

	ActivityInterface activityinterface = new ActivityInterface() {

		@Override
		public void onTimerCallback(long time) {
			timeinSec = time;
			// the clock stays at zero until the tutorial reaches its timed step
			if (tutorial_progress < 10) {
				timeinSec = 0;
			} else if (tutorial_progress == 10) {
				// The first tick that arrives at step 10 keeps its time and moves the tutorial on
				// to step 11.
				tutorial_progress = 11;
			}
		}

		@Override
		public void onGameFinished() {
			// Milliseconds to seconds: the default 30000 gives 30.
			timeinSec = gametime / 1000;
		}

		@Override
		public void onAchievementLoaded(String[] data) {

		}

		@Override
		public void onEditName(String newName) {

		}

		@Override
		public void onExitCalled() {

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
		public void onServerTime(long time, long time1) {

		}

	};

	float tutorial_hand_scale = 1.0f;
	float tutorial_hand_scale_limit = 0.6f;

	Label lbl = null;

	float lifeTime = 1;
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

	private ParticleEffect effect;

	private ParticleEffect particleEffect[];

	private ParticleEffect particleOppEffect[];

	Texture vict;

	private String name = "";

	IOHandler io;

	boolean additive = true;
	boolean softShadows = true;
	int threshold_sec = 5;
	int counter_sec = 1;

	private float startx_target = 0;

	private float tempx = 0;

	private float tempmovex = 0;

	private int earncoin = 5000;

	private float bravery = 0;

	private String chestType = "WOODEN\n CHEST";
	
	boolean startGame=false;

	private int openPowerSlot = 2;

	private int minopenpowerslot = 2;

	PowerDamageAnim poweranim[] = new PowerDamageAnim[4];
	PowerDamageAnim powerOppanim[] = new PowerDamageAnim[4];
	private float watchtimer = 0;

	private int tutorial_progress = 0;

	private float holdgameover = 1;

	private String opponentdata;

	public Tutorial_WarScreen(final Game g, GoogleAPI api, GameTexture ts,
			SoundAsset soundasset) {
		super(g);

		// The API and timer callbacks are wired up only on Android; elsewhere api stays null and
		// timeinSec is never set by a timer tick.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			android = true;
			this.api = api;
			api.setActivityinterface(activityinterface);
			// Field initialisers run before the constructor body, so gametime is already 30000
			// here even though it is declared further down.
			api.saveGameTime(gametime);

		}
		stage = new Stage(new StretchViewport(CAMERA_WIDTH,
				CAMERA_HEIGHT));
		this.soundasset = soundasset;
		// Fixed 480x800 target, the same size getMaskPixmap uses, independent of the screen size.
		occludersFBO = new FrameBuffer(Pixmap.Format.RGBA8888, 480, 800, false);

		occluders = new TextureRegion(occludersFBO.getColorBufferTexture());
		// Frame buffer textures are stored bottom-up, so the region is flipped vertically to draw
		// upright.
		occluders.flip(false, true);
		Log.log("batch input");
		// This screen takes input as soon as it is constructed, before show() runs.
		Gdx.input.setInputProcessor(this);
		this.texture = ts;

		chInfo = new CharacterInfoMap();

		// Zero gravity; the second argument lets resting bodies sleep.
		world = new World(new Vector2(0, 0), true);

	}

	private long lastUpdated = 0;

	private long firstTime = 0;

	private long gametime = 30000;

	private void findInfantry() {
		try {
			// Default arena background, kept if the saved game information never arrives.
			bgtexture = texture.bg[0];

			// Any exception below is only logged, so missing save data leaves slots, chests and
			// power cards at their defaults.
			io = new IOHandler();
			io.getSavedInfantryInfo(chInfo, new IOHandler.SavedDataListener() {

				@Override
				public void chestInformation(Chest[] data) {
					chestboxes = data;

				}

				@Override
				public void slotInformation(SlotInfo[] data) {
					slotAvailable = data;

				}

				@Override
				public void gameInformation(GameInfo info) {
					gameinf = info;
					// util is created in show() before findInfantry() runs; calling findInfantry()
					// earlier would fail here.
					bgtexture = util.getArenaBg(info.arena, texture);
					bgparts = util.getBackgroundTexture(info.arena, texture);
					// g is a copy taken before played is incremented, so the update receives both
					// the old and the new values.
					GameInfo g = new GameInfo(info);
					info.setPlayed(info.played + 1);
					io.updateGameInfocontent(g, api, gameinf);
					towerDown = util.getMainTowerHP((int) info.xp);
					// Keeps the starting main tower hit points next to the live value.
					towerDownstatic = towerDown;

					{

						// The tutorial always opens all four power slots, whatever the saved data
						// says.
						openPowerSlot = 4;

					}

				}

				@Override
				public void setPowerUpInformation(PowerCard[] arrDataPowerUp) {

					mypowercardinfo = new PowerCard[arrDataPowerUp.length];
					mypowercardinfo = arrDataPowerUp;
				}

			});

			showOpenedInfantry();

		} catch (Exception e) {

			Log.log("find infantry exception :" + e.getLocalizedMessage());
		}

	}

	@Override
	public void show() {
		super.show();

		shaperenderer = new ShapeRenderer();

		easoutback = Interpolation.swingIn;

		gradient = new Color[4];
		gradient[0] = new Color(0.0396f, 0f, 0.84f, 0.39f);

		gradient[1] = new Color(0.0396f, 0f, 0.84f, 0.39f);

		gradient[2] = new Color(0.0f, 0.1f, 0.1f, 0.29f);
		gradient[3] = new Color(0.0f, 0.1f, 0.1f, 0.29f);

		// Centres the cloud horizontally; a 600 wide cloud on a 480 wide camera gives -60.
		cloudx = (CAMERA_WIDTH - texture.cloudtexture[0].getWidth()) / 2;

		// Zooming out past 1.0 shows more of the arena.
		camera.zoom = 1.3f;

		startx_target = ((CAMERA_WIDTH - texture.winning_blue.getWidth()) / 2);

		// The winning banner starts fully off-screen to the left, 1.2 of its widths away.
		tempx = -1.2f * texture.winning_blue.getWidth();

		// Gap left when four cards scaled to 0.6 share the UI width with five equal gaps: a 400
		// wide UI and 100 wide cards give (400 - 240) / 5 = 32.
		fixedX_poweruppos = (texture.in_game_ui.getWidth() - texture.powercard[0]
				.getWidth() * 4 * 0.6f) / 5;

		powerupSlot = new Rectangle[4];

		float uiStartX = CAMERA_WIDTH - texture.in_game_ui.getWidth();

		// Slot i sits at uiStartX plus (i + 1) gaps plus i scaled card widths, all on the same
		// row; slot index matches the powercard texture index.
		powerupSlot[0] = new Rectangle(fixedX_poweruppos + uiStartX, aspectRatio
				* 5, texture.powercard[0].getWidth() * 0.625f,
				texture.powercard[0].getHeight() * 0.6f);

		powerupSlot[1] = new Rectangle(fixedX_poweruppos + uiStartX
				+ fixedX_poweruppos + texture.powercard[1].getWidth() * 0.62f,
				aspectRatio * 5, texture.powercard[1].getWidth() * 0.6f,
				texture.powercard[1].getHeight() * 0.6f);

		powerupSlot[2] = new Rectangle(fixedX_poweruppos + uiStartX
				+ (fixedX_poweruppos * 2) + texture.powercard[2].getWidth() * 2
				* 0.63f, aspectRatio * 5, texture.powercard[2].getWidth() * 0.6f,
				texture.powercard[2].getHeight() * 0.6f);

		powerupSlot[3] = new Rectangle(uiStartX + fixedX_poweruppos + (fixedX_poweruppos * 3) + texture.powercard[3].getWidth() * 3 * 0.62f, aspectRatio * 5, texture.powercard[3].getWidth() * 0.6f, texture.powercard[3].getHeight() * 0.6f);
				
		batch = new SpriteBatch();

		batchHud = new SpriteBatch();
		
		font = texture.warfont;

		labelfont = texture.labelfont;

		bigfont = texture.bigfont;

		// Touch pointers 0 to 4 get an entry up front; higher pointer ids have none.
		for (int i = 0; i < 5; i++) {
			touches.put(i, new TouchInfo());
		}

		util = new Utils();

		// Must come after util is created; the save callbacks use it.
		findInfantry();

		/*********
		 ** 
		 ** 
		 ** Initialise Path Area Positions
		 * 
		 * 
		 */

		IntializeBoundaries();

		diranimtest = util.getAnimation(texture);

		// api is null everywhere except Android.
		if (api != null) {
			api.fetchServerTime();

		}
		cloudgroup = setStartGameAnimation();
	}
	/**
	 * Fully opaque white everywhere except a transparent circle at the given centre.
	 */
	private Pixmap getMaskPixmap(int centerX, int centerY, int radius) {
		Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, 1, 1, 1);
		// Without blending, the alpha 0 circle replaces pixels instead of being mixed over the
		// white fill.
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
		pixmap.fill();
		pixmap.setColor(1, 1, 1, 0);
		// centerY counts up from the bottom, while pixmap rows count down from the top, so it is
		// mirrored using CAMERA_HEIGHT.
		pixmap.fillCircle(centerX, CAMERA_HEIGHT - centerY, radius);
		return pixmap;
	}

	private CharacterInfoMap chInfo;
	MagicCard magicCardArray[];

	int tutorial_power_i;

	private boolean rotaterightdone=false;

	private float opacityred = 0.0f;

	private boolean limitopacityred = false;

	float stringCompleteness = 0;
	float stringCompleteness2 = 0;

	float victoryhold = 0;

	private float speed = 14;

	long startgameover = 0;

	Sound chestsound;

	private Chest[] chestboxes = new Chest[4];

	boolean startCountdown = false;

	int oppoletsStart = 0;

	ArrayList<MagicCard> oppPowerList = new ArrayList<MagicCard>();

	int letsstart = 0;

	final float delayfire = 0.3f;

	private String temptime = "";

	int mor_i = 0;

	int indexpowerselected = 0;

}
