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
import com.badlogic.gdx.physics.box2d.Body;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import java.util.Collections;
import java.util.List;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.shader.GrayscaleShader;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
		Animation<TextureRegion>[] anim;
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

	private Animation<TextureRegion>[] animationpower;
	private Animation<TextureRegion>[] animationOpppower;

	public BitmapFont font, labelfont, bigfont;

	private float[] stateTime;

	private float[] stateTimeOpp;

	private Animation<TextureRegion>[] animation;
	private Animation<TextureRegion>[] animationopp;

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
	private Timer.Task opponentAiTask;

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
	private Texture oppRestartTexture;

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

    private void showOpenedInfantry() {
        openedInfantry = new ArrayList<Card>();
        opponentInfantry = new ArrayList<Card>();

        Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
        for (SlotInfo load : slotAvailable) {
            if (load.isOpened) {
                openedInfantry.add(new Card(infoMap.get("infant" + load.getSlot_infan()), false, Vector2.Zero, Vector2.Zero));
            }
        }
        openSlots = openedInfantry.size();
        try {
            for (int i = 0; i < openedInfantry.size(); i++) {
                // The per-slot arrays hold six entries, so only six opened slots can be set up; a
                // seventh would throw here and be logged by the outer catch.
                Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()], texture);
                progress_machine[i] = -0.0001f;
                playerangle[i] = ANGLE.CENTER;
                // Slot order maps to the lower towers: 0 to CLeft, 1 to CRight, 2 to Left, 3 to
                // Right. Slots 4 and 5 set no tower, so those towers keep 1200. Each static copy
                // starts equal to its live value.
                if (i == 2)
                    towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
                if (i == 0)
                    towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
                if (i == 1)
                    towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
                if (i == 3)
                    towerDownRightstatic = towerDownRight = openedInfantry.get(i).getInf().getStrength();
            }
            // The mask is built only once and sized from slot 0's frame, as 60% opaque black. With
            // no opened slot, Machine_Anim[0] is null, the inner catch logs it, and mask stays
            // null.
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
        // Names and opponent data are set even if slot setup above failed.
        SetNames("Training Coach");
        setOpponentData();
    }

    private void setOpponentData() {
        try {
            int arena = gameinf.arena;
            long xp = gameinf.xp;
            towerup = util.getMainTowerHP((int) xp);
            towerUpstatic = towerup;
            Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
            List<String> infKeys = new ArrayList<String>();
            for (Map.Entry<String, InfantryInfo> pair : infoMap.entrySet()) {
                InfantryInfo infantryInfo = pair.getValue();
                if (infantryInfo.Arena <= arena) {
                    infKeys.add(pair.getKey());
                }
            }
            // Eligible keys are shuffled only when there are at least four. Otherwise the fixed
            // keys are appended unshuffled after them, so the loop below always finds four. For
            // example, two eligible keys give a list of six, and the picks are those two, then
            // infant1 and infant2.
            if (infKeys.size() >= 4) {
                Collections.shuffle(infKeys);
            } else {
                infKeys.add("infant1");
                infKeys.add("infant2");
                infKeys.add("infant3");
                infKeys.add("infant4");
            }
            List<MagicCard> dummyList = new ArrayList<MagicCard>();
            // The xp level sets the opponent's power-card count: 1 gives 2, 2 gives 3, 3 gives 5,
            // and 4 or more gives 7. The last case needs mypowercardinfo to hold at least seven
            // entries. An xp of 0 or less gives none.
            if (xp == 1) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
            } else if (xp == 2) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
            } else if (xp == 3) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
            } else if (xp >= 4) {
                dummyList.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[5], false, Vector2.Zero, -1));
                dummyList.add(new MagicCard(mypowercardinfo[6], false, Vector2.Zero, -1));
            }

            Collections.shuffle(dummyList);
            synchronized (dummyList) {
                for (int i = 0; i < 4; i++) {
                    opponentInfantry.add(new Card(infoMap.get(infKeys.get(i)), false,
                            Vector2.Zero, Vector2.Zero));
                    // Only the first four shuffled power cards reach the opponent, and fewer when
                    // the list is shorter.
                    if (dummyList.size() > i)
                        oppPowerList.add(dummyList.get(i));
                    progress_machine_opp[i] = -0.00001f;
                    // The opponent's upper towers follow the same slot order as the player's lower
                    // towers.
                    if (i == 0)
                        towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 1)
                        towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 2)
                        towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i).getInf().getStrength();
                    if (i == 3)
                        towerUpRightstatic = towerUpRight = opponentInfantry.get(i).getInf().getStrength();
                    Machine_Opp_Anim[i] = util.intializeOppAnimation(val[opponentInfantry.get(i).getInf().getTypeofinfant()], texture);
                }
                intializeOppMachine();
                intializeOppBlastAnimation();

                // Opponent acts once per second; a move is only chosen every threshold_sec ticks
                opponentAiTask = Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The libGDX Timer fires first after one second and then every second, on
                        // the application thread. A zero threshold_sec would throw on the modulo.
                        int machineno = -1;
                        int powerno = -1;
                        // counter_sec starts at 0, so the first tick chooses a move. After a move
                        // it resets to 1 and grows only in tutorial step 5. With threshold_sec 3
                        // in step 5, the counter runs 3, reset to 1, then 2, 3, so a move comes
                        // every 2 seconds. In other steps it stays at 1, so moves repeat only when
                        // threshold_sec is 1.
                        if (counter_sec % threshold_sec == 0) {
                            if (startCountdown && tutorial_progress == -1) {
                                machineno = checkOpponentMachineAndFire();
                                if (!allPowerUsedByOpponent)
                                    powerno = shouldPowerTrigger();
                            } else if (tutorial_progress == 5) {
                                machineno = checkOpponentMachineAndFire();
                            }
                            counter_sec = 1;
                        }

                        if (tutorial_progress == 5) {
                            counter_sec++;
                        }
                        // The opponent data is rebuilt and applied on every tick, even with no
                        // move; -1 marks "no machine" and "no power".
                        boolean randomCard = machineno != -1;
                        boolean powerCard = powerno != -1;
                        opponentdata = getPlayerData(randomCard, powerCard, machineno, powerno);
                        OpponentAction();
                    }
                }, 1, 1);
            }
        } catch (Exception e) {
            Log.log("exception into setOpponent data :" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the index of the first unused power card that checkMyPowerAI accepts, or -1. Once
     * every power is used, the flag is set and the timer stops asking.
     */
    private int shouldPowerTrigger() {
        if (!isAllPowerUsed()) {
            for (int i = 0; i < oppPowerList.size(); i++) {
                if (!oppPowerList.get(i).isUsed) {
                    if (checkMyPowerAI(oppPowerList.get(i).pc, i))
                        return i;
                }
            }
        } else
            allPowerUsedByOpponent = true;
        return -1;
    }

    private void IntializeBoundaries() {
        rectMainTower = new Rectangle(CAMERA_WIDTH / 2 - texture.player_tower.getWidth() / 2,
                112f * aspectRatio, texture.player_tower.getWidth(),
                texture.player_tower.getHeight());

        rectOppTower = new Rectangle(CAMERA_WIDTH / 2 - texture.opp_tower.getWidth() / 2,
                CAMERA_HEIGHT - (195f * aspectRatio), texture.opp_tower.getWidth(),
                texture.opp_tower.getHeight());


        greenslot1 = new Rectangle(136f * aspectRatio,
                187f * aspectRatio + 60f * aspectRatio,
                texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot2 = new Rectangle(
                242f * aspectRatio,
                187f * aspectRatio + 60f * aspectRatio,
                texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot3 = new Rectangle(30f * aspectRatio, 217f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot4 = new Rectangle(348f * aspectRatio, 217f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());

        greenslot5 = new Rectangle(54f * aspectRatio, 184f * aspectRatio - 125f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());
        greenslot6 = new Rectangle(334f * aspectRatio, 184f * aspectRatio - 125f * aspectRatio, texture.green_base.getWidth(), texture.green_base.getHeight());

        // allArea layout: 0 is the player tower, 1 is the opponent tower, and 2 to 7 are the six
        // slots, so slot i lives at allArea[i + 2].
        allArea[0] = rectMainTower;
        allArea[1] = rectOppTower;

        // Each slot area is the machine frame centred on its green base. For example, a base 80
        // wide under a frame 120 wide starts 20 further left. Slots 0 to 3 are read without a null
        // check, so this needs four opened slots.
        allArea[2] = new Rectangle(greenslot1.x - (Machine_Anim[0].getTextureRegion().getRegionWidth() - greenslot1.width) / 2, greenslot1.y - (Machine_Anim[0].getTextureRegion().getRegionHeight() - greenslot1.height) / 2, Machine_Anim[0].getTextureRegion().getRegionWidth(), Machine_Anim[0].getTextureRegion().getRegionHeight());
        allArea[3] = new Rectangle(greenslot2.x - (Machine_Anim[1].getTextureRegion().getRegionWidth() - greenslot2.width) / 2, greenslot2.y - (Machine_Anim[1].getTextureRegion().getRegionHeight() - greenslot2.height) / 2, Machine_Anim[1].getTextureRegion().getRegionWidth(), Machine_Anim[1].getTextureRegion().getRegionHeight());

        allArea[4] = new Rectangle(greenslot3.x - (Machine_Anim[2].getTextureRegion().getRegionWidth() - greenslot3.width) / 2, greenslot3.y - (Machine_Anim[2].getTextureRegion().getRegionHeight() - greenslot3.height) / 2, Machine_Anim[2].getTextureRegion().getRegionWidth(), Machine_Anim[2].getTextureRegion().getRegionHeight());
        allArea[5] = new Rectangle(greenslot4.x - (Machine_Anim[3].getTextureRegion().getRegionWidth() - greenslot4.width) / 2, greenslot4.y - (Machine_Anim[3].getTextureRegion().getRegionHeight() - greenslot4.height) / 2, Machine_Anim[3].getTextureRegion().getRegionWidth(), Machine_Anim[3].getTextureRegion().getRegionHeight());

        if (Machine_Anim[4] != null)
            allArea[6] = new Rectangle(greenslot5.x - (Machine_Anim[4].getTextureRegion().getRegionWidth() - greenslot5.width) / 2, greenslot5.y - (Machine_Anim[4].getTextureRegion().getRegionHeight() - greenslot5.height) / 2, Machine_Anim[4].getTextureRegion().getRegionWidth(), Machine_Anim[4].getTextureRegion().getRegionHeight());
        if (Machine_Anim[5] != null)
            allArea[7] = new Rectangle(greenslot6.x - (Machine_Anim[5].getTextureRegion().getRegionWidth() - greenslot6.width) / 2, greenslot6.y - (Machine_Anim[5].getTextureRegion().getRegionHeight() - greenslot6.height) / 2, Machine_Anim[5].getTextureRegion().getRegionWidth(), Machine_Anim[5].getTextureRegion().getRegionHeight());

        //For Alpha
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        // A full-screen 480 x 800 black sprite at 20% alpha. The pixmap can be disposed once the
        // Texture has been uploaded from it.
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        alphasprite = new Sprite(new Texture(pixmap));
        alphasprite.setAlpha(0.2f);
        pixmap.dispose();

        try {
            for (int i = 0; i < openedInfantry.size(); i++) {
                //For Firing...
                INFANT infant = val[openedInfantry.get(i).getInf().getTypeofinfant()];
                machineFire[i] = util.getMachineFire(infant, allArea[i + 2]);
                Animation<TextureRegion> bulletAnim = machineFire[i].getBulletAnimation();
                TextureRegion[] txtregion = null;
                if (bulletAnim != null)
                    txtregion = bulletAnim.getKeyFrames();
                else
                    txtregion = machineFire[i].getBulletImage();
                // shot_set is a float, so the loop makes one body per whole step below it. For
                // example, 2.5 gives three bullets, all created at rest.
                float shot_set = openedInfantry.get(i).getInf().getShot_set();
                for (int k = 0; k < shot_set; k++) {
                    // Bullet bodies are sized from the first frame of the animation, or from the
                    // first still image when there is no animation.
                    Body bullet = createBomb(machineFire[i].getCenterposition(), i, txtregion[0].getRegionWidth(), txtregion[0].getRegionHeight());
                    bullet.setLinearVelocity(Vector2.Zero);
                    openedInfantry.get(i).setBody(bullet);
                }
                // A second muzzle position marks the machine as dual (2) and gives it an equal
                // second set of bullets.
                if (machineFire[i].getCenterposition_1() != null) {
                    openedInfantry.get(i).setIsDual(2);
                    for (int k = 0; k < shot_set; k++) {
                        Body bullet = createBomb(machineFire[i].getCenterposition_1(), i, txtregion[0].getRegionWidth(), txtregion[0].getRegionHeight());
                        bullet.setLinearVelocity(Vector2.Zero);
                        openedInfantry.get(i).setBody(bullet);
                    }
                }
                // These two kinds are marked 3 even when the second muzzle already set 2.
                if (infant == INFANT.CRACKER_BALL) {
                    openedInfantry.get(i).setIsDual(3);

                } else if (infant == INFANT.SPARKLING_BALL) {
                    openedInfantry.get(i).setIsDual(3);
                }

            }
        } catch (Exception e) {
            Log.log("exception open infan:" + e.getLocalizedMessage());
        }
        // All six radial sprites are created whatever the number of opened slots.
        for (int i = 0; i < restartTimeSprite.length; i++) {
            restartTimeSprite[i] = new RadialSprite(new TextureRegion(texture.Fill_texture));
        }
        intializeBlastAnimation();
        wrongAreaTimer = new Timer();
    }

    class Light {
        Color color;
        float x;
        float y;

        public Light(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    public void render(float f) {
        super.render(f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        if (this.additive) {
            // SRC_ALPHA, ONE gives additive blending for the light only. SRC_ALPHA,
            // ONE_MINUS_SRC_ALPHA restores normal alpha blending afterwards.
            this.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        renderLight(new Light(0.0f, 0.0f, Color.WHITE), f);
        if (this.additive) {
            this.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        if (this.batch != null) {
            this.batch.setProjectionMatrix(this.camera.combined);
            // The HUD batch gets a copy of the camera matrix set to screen pixels, so the world
            // camera itself is unchanged.
            this.batchHud.setProjectionMatrix(this.camera.combined.cpy().setToOrtho2D(0.0f, 0.0f, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight()));
            this.shaperenderer.setProjectionMatrix(this.camera.combined);
            this.batch.begin();
            // The size comes from bg[1], not bgtexture, and extends 100 units past each side.
            this.batch.draw(this.bgtexture, -100.0f, -100.0f, (float) (this.texture.bg[1].getWidth() + 200), (float) (this.texture.bg[1].getHeight() + 200));
            this.batch.end();
            if (this.multiplayer) {
                // Gameplay starts 1500 ms after the first multiplayer frame, and only once
                // startGame is set.
                if (this.firstTime == 0) {
                    this.firstTime = TimeUtils.millis();
                }
                if (TimeUtils.millis() - this.firstTime > 1500 && this.startGame) {
                    if (!this.isGameOver) {
                        if (this.camera.zoom > 1.0f) {
                            // Zoom eases out by 0.009 per frame, not scaled by delta, so from 1.2
                            // it reaches 1 in about 23 frames. It is snapped to 1 only if it drops
                            // below 0.99.
                            this.camera.zoom = (float) (this.camera.zoom - 0.009);
                        }
                        if (this.camera.zoom < 0.99f) {
                            this.camera.zoom = 1.0f;
                        }
                    }
                    stepWorld();
                    DrawField();
                    DrawFont(f);
                    this.batch.begin();
                    this.batch.setColor(Color.WHITE);
                    checkRestartTimeForInfant();
                    checkRestartTimeForOppInfant();
                    this.batch.end();
                    this.batch.begin();
                    for (int i = 0; i < this.animation.length; i++) {
                        showBlastAnimation(i);
                    }
                    this.batch.end();
                    drawFireLight();
                    if (this.animationopp != null) {
                        // Opponent blasts are drawn only when there are at least four entries, but
                        // the opponent fire light is drawn whenever the array exists.
                        if (this.animationopp.length >= 4) {
                            for (int i2 = 0; i2 < this.animationopp.length; i2++) {
                                showOppBlastAnimation(i2);
                            }
                        }
                        drawOppFireLight();
                    }
                }
            } else {
                try {
                    // If the api call throws, multiplayer stays false and the check is retried
                    // next frame; otherwise it becomes true either way.
                    if (this.api.isStartGame() && this.lastUpdated == 0) {
                        this.multiplayer = true;
                    }
                    this.multiplayer = true;
                } catch (Exception e) {
                    Log.log("exception e:" + e.getLocalizedMessage());
                }
            }
            try {
                try {
                    // A failure in any of these is logged, and the frame goes on to the remaining
                    // drawing.
                    if (!this.isGameOver) {
                        drawPowerUp();
                    }
                    drawCircle();
                    checkAirAttack(f);
                    checkPowerAttackAnimation();
                } catch (Exception e2) {
                    Log.log("exception in render  e:" + e2.getLocalizedMessage());
                }
            } catch (Throwable th) {
                throw th;
            }
            if (this.lowInternetConnectivity) {
                this.batch.begin();
                Color color = this.batch.getColor();
                // Pulse the slow-connection warning between 0.4 and full opacity
                if (!this.limitalphainternet) {
                    // Alpha falls 0.04 and rises 0.02 per frame: 15 frames from 1.0 down to 0.4,
                    // then 30 frames back.
                    this.alphainternet -= 0.04f;
                    if (this.alphainternet < 0.4f) {
                        this.alphainternet = 0.4f;
                        this.limitalphainternet = true;
                    }
                } else if (this.limitalphainternet) {
                    this.alphainternet += 0.02f;
                    if (this.alphainternet > 1.0f) {
                        this.alphainternet = 1.0f;
                        this.limitalphainternet = false;
                    }
                }
                color.a = this.alphainternet;
                this.batch.setColor(color);
                this.batch.draw(this.texture.internet_slow, (float) ((CAMERA_WIDTH - this.texture.internet_slow.getWidth()) / 2), (float) ((CAMERA_HEIGHT - this.texture.internet_slow.getHeight()) / 2));
                // Reset to opaque so later draws with this batch are not faded.
                color.a = 1.0f;
                this.batch.setColor(color);
                this.batch.end();
            }
            selectedInfantaryAreaTouch();
            checkTowerValues(1.0f * f);
            // Which area the prompt points at: 0 goes to allArea[3], 1 to 6 to allArea[10], 7 to
            // the first power-up slot, 8 and 9 to allArea[2], 12 to allArea[8], and 11 and 13 to
            // the origin. States 10 and 14 draw no prompt.
            if (this.tutorial_progress == 0) {
                drawTutorial(this.allArea[3].x, this.allArea[3].y, f);
            } else if (this.tutorial_progress >= 1 && this.tutorial_progress < 7) {
                drawTutorial(this.allArea[10].x, this.allArea[10].y, f);
            } else if (this.tutorial_progress == 7) {
                drawTutorial(this.powerupSlot[0].x, this.powerupSlot[0].y, f);
            } else if (this.tutorial_progress == 8) {
                drawTutorial(this.allArea[2].x, this.allArea[2].y, f);
            } else if (this.tutorial_progress == 9) {
                drawTutorial(this.allArea[2].x, this.allArea[2].y, f);
            } else if (this.tutorial_progress == 12) {
                drawTutorial(this.allArea[8].x, this.allArea[8].y, f);
            } else if (this.tutorial_progress == 13 || this.tutorial_progress == 11) {
                drawTutorial(0.0f, 0.0f, f);
            }
        }
        try {
            this.stage.act(f);
            this.stage.draw();
        } catch (Exception e22) {
            Log.log("exception in stage draw e" + e22.getLocalizedMessage());
        }
        // Slide the two player banners in, hold them briefly, then slide them out
        if (this.tempx <= ((float) CAMERA_WIDTH) && this.startGame) {
            if (this.tempx < this.startx_target) {
                // At 550 units a second, a target 275 units away is reached in 0.5 s; any
                // overshoot is clamped below.
                this.tempx += 550.0f * f;
            } else if (this.tempx >= this.startx_target && this.tempmovex < 1.2f) {
                this.tempmovex += f;
                if (this.tempx > this.startx_target) {
                    this.tempx = this.startx_target;
                }
            } else if (this.tempx >= this.startx_target && this.tempmovex >= 1.2f) {
                // The exit moves 45 units per frame, not scaled by delta. Once tempx passes
                // CAMERA_WIDTH the banners stop drawing.
                this.tempx += 45.0f;
            }
            this.batch.begin();
            // The red banner mirrors the blue one from the right edge; both offsets use the blue
            // banner's width and the red banner's height.
            this.batch.draw(this.texture.winning_red, (((float) CAMERA_WIDTH) - this.tempx) - ((float) this.texture.winning_blue.getWidth()), (float) ((CAMERA_HEIGHT / 2) + this.texture.winning_red.getHeight()));
            this.batch.draw(this.texture.winning_blue, this.tempx, (float) ((CAMERA_HEIGHT / 2) - (this.texture.winning_red.getHeight() * 2)));
            // Names are drawn only when name is set and not "0". Each is centered and wrapped
            // within 60% of the banner width.
            if (!(this.name == null || this.name.equals("0"))) {
                this.bigfont.draw(this.batch, this.playerName, this.tempx + (((float) this.texture.winning_blue.getWidth()) * 0.2f), (((float) (CAMERA_HEIGHT / 2)) - (1.0f * ((float) this.texture.winning_red.getHeight()))) - (25.0f * this.aspectRatio), ((float) this.texture.winning_blue.getWidth()) * 0.6f, 1, true);
                this.bigfont.draw(this.batch, this.name, (((((float) CAMERA_WIDTH) - this.tempx) - ((float) this.texture.winning_blue.getWidth())) + (((float) this.texture.winning_blue.getWidth()) * 0.2f)), (1.5f * ((float) this.texture.winning_red.getHeight())) + ((float) (CAMERA_HEIGHT / 2)) - (20.0f * this.aspectRatio), ((float) this.texture.winning_blue.getWidth()) * 0.6f, 1, true);
            }
            this.batch.end();
        }
    }

    /**
     * Each prompt is built only while ma is null, so at most one overlay exists, and it is rebuilt
     * after every dismissal. States 5, 7 and 10 show nothing here, and states 11 and 13 show
     * something only after game over. For states 2, 3, 4, 6, 8, 9 and 12 the target comes from
     * fields, not from x and y.
     */
    private void drawTutorial(float x, float y, float delta) {
        this.batch.begin();
        // State 0 also waits until the group has moved left past -CAMERA_WIDTH.
        if (this.tutorial_progress == 0 && this.group.getX() < (-CAMERA_WIDTH)) {
            if (this.ma == null) {
                setTutorialText("Tap on machine to select it", x, y, 50);
            }
        } else if (this.tutorial_progress==1) {
            if (this.ma == null) {
                setTutorialText("Now Tap on target machine to shoot", x, y, 50);
            }
        } else if (this.tutorial_progress==2) {
            if (this.ma == null) {
                Log.log("stage");
                setTutorialText("Machine will get invisible while respawning, Tap other active machine to shoot", this.allArea[3].x, this.allArea[3].y, (int) (this.allArea[3].height * 0.3f * this.aspectRatio));
            }
        } else if (this.tutorial_progress==3) {
            if (this.ma == null) {
                setTutorialText("", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==4) {
            if (this.ma == null) {
                setTutorialText("Now tap on opponent machine", this.allArea[10].x, this.allArea[10].y, 50);
            }
        } else if (this.tutorial_progress==6) {
            if (this.ma == null) {
                setTutorialText("Choose Power up to take extra advantage in game.", this.powerupSlot[0].x, this.powerupSlot[0].y, 50);
            }
        } else if (this.tutorial_progress==8) {
            if (this.ma == null) {
                setTutorialText("Choose Power up to take extra advantage in game.", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==9) {
            if (this.ma == null) {
                setTutorialText("This is rage it increases machine's respawning ability for 10 seconds. Some power ups use at opponent side to get benefit into war", this.allArea[2].x, this.allArea[2].y, 50);
            }
        } else if (this.tutorial_progress==12) {
            if (!(this.isGameOver || this.ma != null)) {
                // Point at the first opponent tower that still stands
                this.tutorial_power_i = 1;
                if (this.towerUpCLeft != 0) {
                    this.tutorial_power_i = 8;
                } else if (this.towerUpCRight != 0) {
                    this.tutorial_power_i = 9;
                } else if (this.towerUpLeft != 0) {
                    this.tutorial_power_i = 10;
                } else if (this.towerUpRight != 0) {
                    this.tutorial_power_i = 11;
                }
                setTutorialText("This is freeze, it freezes machine for 5 seconds.", this.allArea[this.tutorial_power_i].x, this.allArea[this.tutorial_power_i].y, 50);
                Log.log("tutorial power i :" + this.tutorial_power_i);
            }
        }
        if ((this.tutorial_progress == 13 || this.tutorial_progress == 11) && this.isGameOver && this.ma == null) {
            setTutorialText("Player with higher HP will win Game And rewarded by coins,badges and chest.", 0.0f, ((float) CAMERA_HEIGHT) - (100.0f * this.aspectRatio), 50);
        }
        this.batch.end();
    }

    private void setTutorialText(String text, float x, float y, int size) {
        // Input goes to the stage so only the overlay receives taps until one dismisses it.
        Gdx.input.setInputProcessor(this.stage);
        this.lbl = new Label(text, this.texture.titlestyle);
        this.lbl.setPosition(this.aspectRatio * 10.0f, ((float) CAMERA_HEIGHT) * 0.4f);
        this.lbl.setSize(((float) CAMERA_WIDTH) - (this.aspectRatio * 10.0f), 100.0f * this.aspectRatio);
        this.lbl.setWrap(true);
        this.lbl.setAlignment(1);
        // Three layers for MaskActor: a fully transparent sheet, a 60% black dim, and a mask with
        // a hole at the target. All are fixed at 480 by 800.
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        pixmap.fill();
        pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
        Pixmap pixmap2 = new Pixmap(480, 800, Pixmap.Format.RGBA8888);
        pixmap2.setColor(0.0f, 0.0f, 0.0f, 0.6000000000000001f);
        pixmap2.fill();
        pixmap2.setFilter(Pixmap.Filter.NearestNeighbour);
        Pixmap pixmap3;
        if (this.tutorial_progress == 0 || this.tutorial_progress == 1 || this.tutorial_progress == 4 || this.tutorial_progress == 7 || this.tutorial_progress == 8 || this.tutorial_progress == 9 || this.tutorial_progress == 12) {
            // For every target in this group, the hole is sized by allArea[3] and centered on x, y
            // plus half that size.
            pixmap3 = getMaskPixmap((int) (this.allArea[3].width * 0.5f + x), (int) (this.allArea[3].height * 0.5f + y), size);
        } else if (this.tutorial_progress == 2) {
            pixmap3 = getMaskPixmap((int) (this.allArea[3].x + (this.allArea[3].width * 0.85f)), (int) (this.allArea[3].y - (this.allArea[3].height * 0.2f)), size);
        } else if (this.tutorial_progress == 3) {
            pixmap3 = getMaskPixmap((int) (this.allArea[2].x + (this.allArea[2].width * 0.5f)), (int) (this.allArea[2].y + (this.allArea[2].height * 0.5f)), size);
        } else if (this.tutorial_progress == 6) {
            pixmap3 = getMaskPixmap((int) (this.allArea[2].width * 0.3f + x), (int) (this.allArea[2].height * 0.3f + y), size);
        } else if (this.tutorial_progress == 13 || this.tutorial_progress == 11) {
            pixmap3 = getMaskPixmap((int) (50.0f * this.aspectRatio), (int) ((((float) CAMERA_HEIGHT) * 0.5f) - (40.0f * this.aspectRatio)), size);
            this.lbl.setPosition(10.0f * this.aspectRatio, (30.0f * this.aspectRatio) + (((float) CAMERA_HEIGHT) * 0.5f));
        } else {
            // Every state drawTutorial passes in has a mask branch above. new Texture(pixmap3)
            // below needs pixmap3 to be non-null.
            pixmap3 = null;
        }
        Log.log("setTutorialText tutorial progress :" + this.tutorial_progress);
        // The textures take the pixel data, after which the pixmaps are disposed.
        final Texture texture = new Texture(pixmap);
        final Texture texture2 = new Texture(pixmap2);
        final Texture texture3 = new Texture(pixmap3);
        pixmap2.dispose();
        pixmap3.dispose();
        pixmap.dispose();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.ma = new MaskActor(texture, texture2, texture3, this.texture.shader);
        this.ma.setVisible(true);
        this.ma.addInputListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.log("touch down ma " + Tutorial_WarScreen.this.tutorial_power_i);
                if (Tutorial_WarScreen.this.tutorial_progress == 0 && Tutorial_WarScreen.this.allArea[3].contains(x, y)) {
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 1 && Tutorial_WarScreen.this.allArea[10].contains(x, y)) {
                    Tutorial_WarScreen.this.checkAction(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 2) {
                    // State 2 accepts a tap anywhere.
                    Tutorial_WarScreen.this.tutorial_progress = 3;
                } else if (Tutorial_WarScreen.this.tutorial_progress == 3 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    // Progress advances before the call in states 3, 4 and 6 but after it in
                    // states 8 and 12. The called method therefore sees the new value in the first
                    // group and the old one in the second.
                    Tutorial_WarScreen.this.tutorial_progress = 4;
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 4 && Tutorial_WarScreen.this.allArea[10].contains(x, y)) {
                    Tutorial_WarScreen.this.tutorial_progress = 5;
                    Tutorial_WarScreen.this.checkAction(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 6 && Tutorial_WarScreen.this.powerupSlot[0].contains(x, y)) {
                    Tutorial_WarScreen.this.tutorial_progress = 7;
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                } else if (Tutorial_WarScreen.this.tutorial_progress == 8 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    Tutorial_WarScreen.this.checkAction(x, y);
                    Tutorial_WarScreen.this.tutorial_progress = 9;
                } else if (Tutorial_WarScreen.this.tutorial_progress == 9 && Tutorial_WarScreen.this.allArea[2].contains(x, y)) {
                    Log.log("9 tutorial progresss :" + Tutorial_WarScreen.this.tutorial_progress);
                    Tutorial_WarScreen.this.selectPlayerInfantary(x, y);
                    Tutorial_WarScreen.this.tutorial_progress=10;
                    try {
                        // The timer starts only on Android. If it throws, the error is logged and
                        // the state stays 10.
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            Log.log("Start Timer ....");
                            Tutorial_WarScreen.this.api.StartTimer();
                        }
                    } catch (Exception e) {
                        Log.log("Exception occur into OpponentAction:" + e.getLocalizedMessage());
                    }
                } else if (Tutorial_WarScreen.this.tutorial_progress == 12 && Tutorial_WarScreen.this.allArea[Tutorial_WarScreen.this.tutorial_power_i].contains(x, y)) {
                    Log.log("tutorial power i in click:" + Tutorial_WarScreen.this.tutorial_power_i);
                    Tutorial_WarScreen.this.checkAction(x, y);
                    Tutorial_WarScreen.this.tutorial_progress = 13;
                } else if ((Tutorial_WarScreen.this.tutorial_progress == 11 || Tutorial_WarScreen.this.tutorial_progress == 13) && Tutorial_WarScreen.this.isGameOver) {
                    // State 14 has no overlay and no pointer in render, which ends the tutorial
                    // prompts.
                    Tutorial_WarScreen.this.tutorial_progress = 14;
                }
                // These run for every tap, matched or not. The overlay is removed and ma cleared,
                // so on a missed tap the state is unchanged and drawTutorial builds the same
                // overlay again next frame.
                Tutorial_WarScreen.this.ma.addAction(Actions.removeActor());
                Tutorial_WarScreen.this.lbl.addAction(Actions.removeActor());
                // The overlay's three textures are freed on the next frame, once it has left the
                // stage.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        texture.dispose();
                        texture2.dispose();
                        texture3.dispose();
                    }
                });
                // Input goes back to this screen; setTutorialText had routed it to the stage so
                // only the overlay saw taps.
                Gdx.input.setInputProcessor(Tutorial_WarScreen.this);
                Tutorial_WarScreen.this.ma = null;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        this.stage.addActor(this.ma);
        this.stage.addActor(this.lbl);
    }

    private void checkPowerAttackAnimation() {
        int i = 0;
        int i2;
        Vector2 pos;
        Animation<TextureRegion> animation;
        TextureRegion keyFrame;
        while (true) {
            int i3 = i;
            if (i3 < this.poweranim.length) {
                if (!(this.poweranim[i3] == null || this.poweranim[i3].pos == null || this.poweranim[i3].pos.length <= 0)) {
                    i2 = 0;
                    while (i2 < this.poweranim[i3].pos.length) {
                        pos = this.poweranim[i3].pos[i2];
                        // pos, anim and state are parallel arrays indexed by the same slot.
                        animation = this.poweranim[i3].anim[i2];
                        if (!(pos.x == 0.0f || pos.y == 0.0f)) {
                            // A slot whose x or y is 0 counts as empty, so an effect placed on
                            // either axis line is never drawn. A finished slot is reset to
                            // Vector2.Zero to mark it empty.
                            if (animation.isAnimationFinished(this.poweranim[i3].state[i2])) {
                                this.poweranim[i3].pos[i2] = Vector2.Zero;
                                if (this.poweranim[i3].delay != 0.0f) {
                                    this.poweranim[i3].isDone = true;
                                }
                            } else {
                                this.batch.begin();
                                keyFrame = animation.getKeyFrame(this.poweranim[i3].state[i2], false);
                                // The frame is offset to center it, but it is scaled 1.5 on y
                                // about its bottom-left corner, so the extra height goes upward.
                                // For example, a 100-pixel-high region drawn at y spans y-50 to
                                // y+100.
                                this.batch.draw(keyFrame, pos.x - ((float) (keyFrame.getRegionWidth() / 2)), pos.y - ((float) (keyFrame.getRegionHeight() / 2)), 0.0f, 0.0f, (float) keyFrame.getRegionWidth(), (float) keyFrame.getRegionHeight(), 1.0f, 1.5f, 0.0f);
                                // Advances by Gdx.graphics.getDeltaTime(), not by the delta passed
                                // to render.
                                this.poweranim[i3].state[i2] += Gdx.graphics.getDeltaTime();
                                this.batch.end();
                                // Delayed power-ups play their frames one after another
                                if (this.poweranim[i3].delay != 0.0f && !this.poweranim[i3].isDone) {
                                    // For entries with a delay, only the first active slot
                                    // advances until one slot finishes and sets isDone. After
                                    // that, every active slot plays in the same frame.
                                    break;
                                }
                            }
                        }
                        i2++;
                    }
                }
                i = i3 + 1;
            } else {
                // i2 is reused here as the index into powerOppanim.
                i2 = 0;
                while (true) {
                    if (i2 >= this.powerOppanim.length) {
                        return;
                    }
                    if (!(this.powerOppanim[i2] == null || this.powerOppanim[i2].pos == null || this.powerOppanim[i2].pos.length <= 0)) {
                        for (int i4 = 0; i4 < this.powerOppanim[i2].pos.length; i4++) {
                            Vector2 vector2 = this.powerOppanim[i2].pos[i4];
                            Animation<TextureRegion> animation2 = this.powerOppanim[i2].anim[i4];
                            if (!(vector2.x == 0.0f || vector2.y == 0.0f)) {
                                if (animation2.isAnimationFinished(this.powerOppanim[i2].state[i4])) {
                                    this.powerOppanim[i2].pos[i4] = Vector2.Zero;
                                    if (this.powerOppanim[i2].delay != 0.0f) {
                                        this.powerOppanim[i2].isDone = true;
                                    }
                                } else {
                                    this.batch.begin();
                                    TextureRegion keyFrame2 = animation2.getKeyFrame(this.powerOppanim[i2].state[i4], false);
                                    // Opponent frames are centered and unscaled.
                                    this.batch.draw(keyFrame2, vector2.x - ((float) (keyFrame2.getRegionWidth() / 2)), vector2.y - ((float) (keyFrame2.getRegionHeight() / 2)));
                                    this.powerOppanim[i2].state[i4] += Gdx.graphics.getDeltaTime();
                                    this.batch.end();
                                    if (this.powerOppanim[i2].delay != 0.0f && !this.powerOppanim[i2].isDone) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    i2++;
                }
            }
        }
    }

    /**
     * Advances and draws the four active powers inside a single batch pass. Fireballs get delta
     * scaled by 170 and air strikes by 190. The finally block ends the batch even if a power
     * throws, so the next begin() stays balanced.
     */
    private void checkAirAttack(float delta) {

        try {
            batch.begin();

            if (fireballpower != null) {
                update(fireballpower, fireballattackArr, true, delta * 170);
                // Checked again after update(...), in case that call cleared the field before the
                // draw.
                if (fireballpower != null) {
                    fireballpower.update(batch, delta);
                } else {
                    Log.log("fireball power is null");

                }
            }

            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, 170 * delta);
                if (fireballOppPower != null)
                    fireballOppPower.update(batch, delta);
            }

            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, delta * 190);
                if (airstrikepower != null)
                    airstrikepower.update(batch, delta);
            }

            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, 190 * delta);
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
     * Draws each power card in one of three states. A selected, unused card gets a glow and a
     * lift. An unused card is drawn plain. A used card is drawn in grayscale.
     */
    private void drawPowerUp() {
        try {

            if (magicCardArray != null) {
                if (selectedPowerSuccessfully && magicCardArray.length > 0) {
                    batch.begin();

                    batch.draw(texture.in_game_ui, CAMERA_WIDTH - texture.in_game_ui.getWidth(), 0);

                    for (int i = 0; i < magicCardArray.length; i++) {
                        if (magicCardArray[i] != null) {
                            Texture temp = texture.powercard[magicCardArray[i].pc.getTypeofcard()];


                            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed) {
                                // The glow is drawn at 60% size and centered on the slot. With a
                                // 200 px glow and an 80 px slot, it is drawn 120 px wide and
                                // shifted (120 - 80) / 2 = 20 px left.
                                batch.draw(texture.green_glow, powerupSlot[i].x - ((texture.green_glow.getWidth() * 0.6f) - powerupSlot[i].getWidth()) / 2, powerupSlot[i].y - ((texture.green_glow.getHeight() * 0.6f) - powerupSlot[i].getHeight()) / 2 + aspectRatio * 10, 0, 0, (float) texture.green_glow.getWidth() * 0.6f, (float) texture.green_glow.getHeight() * 0.6f, 1, 1, 0, 0, 0, texture.green_glow.getWidth(), texture.green_glow.getHeight(), false, false);
                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y + 10 * aspectRatio, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else if (!magicCardArray[i].isUsed) {


                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());
                            } else {


                                batch.setShader(GrayscaleShader.grayscaleShader);
                                batch.draw(temp, powerupSlot[i].x, powerupSlot[i].y, powerupSlot[i].getWidth(), powerupSlot[i].getHeight());

                                // Restores the default shader; otherwise every later draw in this
                                // batch would stay gray.
                                batch.setShader(null);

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

    //easing
    public float updateinterpolation(float m) {
        // Elapsed time only grows, and t is clamped to 1, so the ease holds its end value. With
        // lifeTime 0.5 and elapsed 0.25, t = 0.5. lifeTime should be positive, because 0 / 0 gives
        // NaN.
        elapsed += m;
        float t = Math.min(1f, elapsed / lifeTime);
        return easoutback.apply(t);
    }

    private void stepWorld() {
        float delta = Gdx.graphics.getDeltaTime();

        // Capping a frame at 0.25 s keeps one long stall from piling up simulation time.
        accumulator += Math.min(delta, 0.25f);

        // One 1/60 s step runs for each whole step in the accumulator, and the rest stays there. A
        // 0.05 s frame steps three times and leaves nearly nothing.
        while (accumulator >= 1 / 60f) {
            accumulator -= 1 / 60f;
            world.step(1 / 60f, 6, 2);
        }
    }


    /**
     * Renders all occluders (towers, machines, bullets, powers) into occludersFBO, using a camera
     * sized to the buffer and offset from the light. The camera is reset at the end so later
     * drawing uses the default view.
     */
    void renderLight(Light light, float delta) {
        float lightX = light.x;
        float lightY = light.y;

        //clear the FBO for the occluders
        occludersFBO.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.setToOrtho(false, occludersFBO.getWidth(), occludersFBO.getHeight());
        cam.translate(lightX - 10, lightY + 10);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.setShader(null);
        batch.begin();
        // Destroyed towers (0 hit points) cast no occluder.
        if (towerDown != 0) {


            batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(), texture.player_tower.getHeight());
        }
        if (towerup != 0) {


            batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(), texture.opp_tower.getHeight());
        }
        // Player slot i is drawn at allArea[i + 2]. Slots 0..3 are hidden once their own tower or
        // the main tower is at 0, with 0 → CLeft, 1 → CRight, 2 → Left and 3 → Right. Slots 4 and
        // 5 have no tower check.
        for (int i = 0; i < Machine_Anim.length; i++) {
            if (Machine_Anim[i] != null) {
                if (i == 2 && (towerDownLeft == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 3 && (towerDownRight == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 0 && (towerDownCLeft == 0 || towerDown == 0)) {
                    continue;
                }
                if (i == 1 && (towerDownCRight == 0 || towerDown == 0)) {
                    continue;
                }


                if (isMachineActive[i]) {
                    Animation<TextureRegion> a1 = getAngle(i, false);


                    if (a1 != null) {
                        batch.draw(a1.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x, allArea[i + 2].y);
                    }
                    // Keeps the resting frame on the first frame of the current direction, so the
                    // machine keeps its facing when it goes inactive.
                    if (Machine_Anim[i].getTextureRegion() != a1.getKeyFrames()[0]) {
                        Machine_Anim[i].setTextureRegion(a1.getKeyFrames()[0]);
                    }
                } else {
                    // Restarting machines are faded to 60% alpha. The original alpha is written
                    // back after the draw so later sprites are not faded.
                    Color color = batch.getColor();
                    float originalAlpha = color.a;
                    if (restartPos[i]) {
                        color.a *= 0.6f;
                    } else {

                        color.a *= 1f;
                    }
                    batch.setColor(color);
                    batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);

                    color.a = originalAlpha;
                    batch.setColor(color);
                }
            }
        }
        // Opponent slot i is drawn at allArea[i + 8], so allArea needs at least 14 entries for all
        // six slots.
        if (Machine_Opp_Anim != null && allArea[11] != null) {
            for (int i = 0; i < Machine_Opp_Anim.length; i++) {
                if (Machine_Opp_Anim[i] != null) {
                    if (i == 2 && (towerUpLeft == 0 || towerup == 0)) {
                        continue;
                    }
                    if (i == 3 && (towerUpRight == 0 || towerup == 0)) {
                        continue;
                    }

                    if (i == 0 && (towerUpCLeft == 0 || towerup == 0)) {
                        continue;
                    }
                    if (i == 1 && (towerUpCRight == 0 || towerup == 0)) {
                        continue;
                    }

                    if (isOppMachineActive[i]) {
                        Animation<TextureRegion> a1 = getAngle(i, true);

                        if (a1 != null) {
                            try {
                                batch.draw(a1.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x, allArea[i + 8].y);
                            } catch (Exception e) {
                                Log.log("e:" + e.getLocalizedMessage());
                            }
                        }
                        if (Machine_Opp_Anim[i].getTextureRegion() != a1.getKeyFrames()[0]) {
                            Machine_Opp_Anim[i].setTextureRegion(a1.getKeyFrames()[0]);
                        }
                    } else {

                        batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);
                    }
                }
            }
        }
        // firestatetime and Angle have six entries, so this indexing holds only while
        // openedInfantry has at most six cards. The same applies to opponentInfantry below.
        for (int i = 0; i < openedInfantry.size(); i++) {


            ArrayList<Body> removeBody = openedInfantry.get(i).getBody();
            if (removeBody.size() > 0) {
                for (int k = 0; k < removeBody.size(); k++) {
                    if (removeBody.get(k).getLinearVelocity().x != 0 && removeBody.get(k).getLinearVelocity().y != 0) {

                        TextureRegion t = openedInfantry.get(i).getFireBullet();
                        Animation<TextureRegion> fileBullet = openedInfantry.get(i).getFireAnimation();

                        ParticleEffect effect = openedInfantry.get(i).getParticleEffect();
                        if (effect != null) {
                            // Body positions are multiplied by 100 to get pixel coordinates. A
                            // body at x = 3.2 is drawn around x = 320.
                            effect.setPosition(removeBody.get(k).getPosition().x * 100, removeBody.get(k).getPosition().y * 100);
                            if (fileBullet != null) {
                                TextureRegion[] regions = fileBullet.getKeyFrames();
                                // The bullet is centered on the body and rotated about its middle.
                                // It uses the first key frame's size for every frame.
                                batch.draw(fileBullet.getKeyFrame(firestatetime[i], true), removeBody.get(k).getPosition().x * 100 - regions[0].getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - regions[0].getRegionHeight() / 2, regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2, regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1f, 1f, -90 + Angle[i]);
                            } else if (t != null) {
                                batch.draw(t, removeBody.get(k).getPosition().x * 100 - t.getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - t.getRegionHeight() / 2, t.getRegionWidth() / 2, t.getRegionHeight() / 2, t.getRegionWidth(), t.getRegionHeight(), 1f, 1f, -90 + Angle[i]);
                            }
                            firestatetime[i] += Gdx.graphics.getDeltaTime();
                            if (effect != null)
                                effect.draw(batch, Gdx.graphics.getDeltaTime());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < opponentInfantry.size(); i++) {

            ArrayList<Body> removeBody = opponentInfantry.get(i).getBody();
            if (removeBody.size() > 0) {
                for (int k = 0; k < removeBody.size(); k++) {
                    if (removeBody.get(k).getLinearVelocity().x != 0 && removeBody.get(k).getLinearVelocity().y != 0) {

                        // Opponent bullets are drawn only for cards that have a particle effect,
                        // although the effect itself is not drawn here.
                        if (opponentInfantry.get(i).getParticleEffect() != null) {
                            TextureRegion t = opponentInfantry.get(i).getFireBullet();
                            Animation<TextureRegion> ani = opponentInfantry.get(i).getFireAnimation();

                            if (ani != null) {
                                TextureRegion[] regions = ani.getKeyFrames();

                                // The animated frame is rotated by 270 - Angle_Opp, which gives
                                // 180 at the default 90. The static bullet below uses Angle_Opp
                                // directly.
                                batch.draw(ani.getKeyFrame(fireoppstatetime[i], true), removeBody.get(k).getPosition().x * 100 - regions[0].getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - regions[0].getRegionHeight() / 2, regions[0].getRegionWidth() / 2, regions[0].getRegionHeight() / 2, regions[0].getRegionWidth(), regions[0].getRegionHeight(), 1f, 1f, 270 - Angle_Opp[i]);
                            } else if (t != null) {
                                batch.draw(t, removeBody.get(k).getPosition().x * 100 - t.getRegionWidth() / 2, removeBody.get(k).getPosition().y * 100 - t.getRegionHeight() / 2, t.getRegionWidth() / 2, t.getRegionHeight() / 2, t.getRegionWidth(), t.getRegionHeight(), 1f, 1f, Angle_Opp[i]);
                            }
                            fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
                        }
                    }
                }
            }
        }

        batch.end();
        // Powers are drawn into the buffer as occluders too. Here they advance with the plain
        // frame delta, not the 170/190 scaling used in checkAirAttack.
        try {
            batch.begin();

            if (fireballpower != null) {
                update(fireballpower, fireballattackArr, true, delta);
                if (fireballpower != null) {
                    fireballpower.update(batch, Gdx.graphics.getDeltaTime());
                } else {
                    Log.log("fireball power is null");

                }
            }

            if (fireballOppPower != null) {
                update(fireballOppPower, fireballOppattackArr, false, delta);
                fireballOppPower.update(batch, Gdx.graphics.getDeltaTime());
            }

            if (airstrikepower != null) {
                update(airstrikepower, airstrikeattackArr, true, delta);
                airstrikepower.update(batch, Gdx.graphics.getDeltaTime());
            }

            if (airstrikeOpppower != null) {
                update(airstrikeOpppower, airstrikeOppattackArr, false, delta);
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
     * Ends the match when a main tower falls and zeroes that side's smaller towers so they stop
     * being drawn. The opponent tower is checked first, so if both are at 0 the player wins.
     */
    private void checkTowerValues(float delta) {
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


        // Requires an exact match: the elapsed seconds times 1000 must equal gametime.
        if (timeinSec * 1000 == gametime) {
            isGameOver = true;

        }


        // Tutorial step 14 stores progress 1 on every frame it runs. It dims the screen and shows
        // the winning prompt once holdgameover passes 1.1. At 60 fps one frame adds about 1.67, so
        // the prompt appears from the second frame on.
        if (isGameOver && tutorial_progress == 14) {
            db.setTutorialProgress(1);
            // Blending lets the translucent gradient overlay the battlefield. It is turned off
            // again after the overlay.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shaperenderer.begin(ShapeRenderer.ShapeType.Filled);


            shaperenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 0.1f));
            // The overlay reaches 80 px past every edge of the camera area.
            shaperenderer.rect(-80, -80, CAMERA_WIDTH + 160, CAMERA_HEIGHT + 160, gradient[0], gradient[1], gradient[2], gradient[3]);

            shaperenderer.end();
            if (holdgameover > 1.1f) {
                setWinningPrompt(100 * delta);
            } else {
                holdgameover += 100 * Gdx.graphics.getDeltaTime();
            }

            Gdx.gl.glDisable(GL20.GL_BLEND);
        } else if (isGameOver && tutorial_progress == 12) {

            // Tutorial step 12 simulates a tap on the mask actor. It sends touchDown and then
            // touchUp to each InputListener with a null event, so those listeners must accept
            // null.
            if (ma != null) {
                Array<EventListener> listeners = ma.getListeners();


                    for(int i=0;i<listeners.size;i++) {

                        if (listeners.get(i) instanceof InputListener) {
                            ((InputListener) listeners.get(i)).touchDown(null, 0, 0, 0, 0);
                            ((InputListener) listeners.get(i)).touchUp(null, 0, 0, 0, 0);
                        }
                    }
                // Moves on to step 13 so the tap fires only once. Without ma the step never
                // advances.
                tutorial_progress=13;
            }
        }


    }


    // Decides the result once, stores the rewards, then animates the result screen.
    private void setWinningPrompt(float delta) {
        boolean win = false;
        boolean draw = false;

        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop && !broadcast) {
                Log.log(" ready desktop calculate winner " + camera.far);
                // Set before the result is worked out, so the once-only block never runs on later
                // frames.
                broadcast = true;
                calculateWinner();
                Log.log("desktop calculate winner");
            } else {
                if (api != null) {
                    if (!broadcast) {
                        broadcast = true;
                        // Drawing waits 800 ms from this moment.
                        startgameover = System.currentTimeMillis();
                        int downPercent = (int) (((float) towerDown / (float) towerDownstatic) * 100);
                        int upPercent = (int) (((float) towerup / (float) towerUpstatic) * 100);
                        int totaldownTower = ((int) towerDownstatic + (int) towerDownCLeftstatic + (int) towerDownCRightstatic + (int) towerDownLeftstatic + (int) towerDownRightstatic);
                        int totalupTower = ((int) towerUpstatic + (int) towerUpCLeftstatic + (int) towerUpCRightstatic + (int) towerUpRightstatic + (int) towerUpLeftstatic);
                        if (towerup > 0 && towerDown > 0) {

                            // The main tower adds to the health sum but not to the active count,
                            // which holds only the four side towers.
                            float upHealthPoint = (float) towerup;
                            int upTowerActive = 0;
                            if (towerUpCLeft > 0) {
                                upTowerActive++;
                                upHealthPoint = upHealthPoint + (float) towerUpCLeft;
                            }
                            if (towerUpCRight > 0) {
                                upTowerActive++;
                                upHealthPoint = upHealthPoint + (float) towerUpCRight;
                            }
                            if (towerUpRight > 0) {
                                upTowerActive++;
                                upHealthPoint = upHealthPoint + (float) towerUpRight;
                            }
                            if (towerUpLeft > 0) {
                                upTowerActive++;
                                upHealthPoint = upHealthPoint + (float) towerUpLeft;
                            }

                            // Example: 2400 health left of a 4800 total gives 50. The main tower's
                            // current health is in the sum, so the result can pass 100.
                            upPercent = (int) ((upHealthPoint / (float) (totalupTower)) * 100);

                            float downHealthPoint = (float) towerDown;

                            int downTowerActive = 0;
                            if (towerDownCLeft > 0) {
                                downTowerActive++;
                                downHealthPoint = downHealthPoint + (float) towerDownCLeft;
                            }
                            if (towerDownCRight > 0) {
                                downTowerActive++;
                                downHealthPoint = downHealthPoint + (float) towerDownCRight;
                            }
                            if (towerDownLeft > 0) {
                                downTowerActive++;
                                downHealthPoint = downHealthPoint + (float) towerDownLeft;
                            }
                            if (towerDownRight > 0) {
                                downTowerActive++;
                                downHealthPoint = downHealthPoint + (float) towerDownRight;
                            }

                            downPercent = (int) ((downHealthPoint / (float) (totaldownTower)) * 100);

                            // Down is the player's side. The side with more side towers standing
                            // wins, and summed health only settles a tie in count.
                            if (downTowerActive > upTowerActive) {
                                win = true;
                            } else if (downTowerActive < upTowerActive) {
                                win = false;
                            } else if (downTowerActive == upTowerActive) {
                                if (downHealthPoint > upHealthPoint) {
                                    win = true;
                                } else if (downHealthPoint < upHealthPoint) {
                                    win = false;
                                } else if (downHealthPoint == upHealthPoint) {
                                    draw = true;
                                }

                            }


                        } else if (towerDown > 0) {
                            downPercent = (int) (((float) towerDown / (float) (totaldownTower)) * 100);
                            win = true;
                            upPercent = 0;
                        } else if (towerup > 0) {
                            upPercent = (int) (((float) 0 / (float) (totalupTower)) * 100);
                            win = false;
                            downPercent = 0;
                        } else if (towerup == 0 && towerDown == 0) {
                            draw = true;
                            upPercent = 50;
                            downPercent = 50;
                        }

                        if (draw)
                            winner_text = "Draw";
                        util.stopMusic(soundasset.countdown2, db);
                        if (gamemusic != null && gamemusic.isPlaying())
                            gamemusic.stop();

                        // The shown name follows the health percentages alone, while win above was
                        // settled by tower count first.
                        if (!winner_text.equals("Draw"))
                            winner_text = downPercent > upPercent ? playerName : name;

                        // Built from gameinf before any reward below changes it; the update at the
                        // end receives it together with the changed gameinf.
                        GameInfo gameinfcurrent = new GameInfo(gameinf);
                        if (win) {//personal won
                            vict = texture.win_vict;
                            // Bravery grows by the player's health percentage on every outcome.
                            gameinf.bravery = gameinf.bravery + downPercent;
                            bravery = downPercent;
                            int rand = getRandom(18, 21);//18-21
                            badgestring = "+" + rand;
                            gameinf.badge = gameinf.badge + rand;
                            gameinf.setWins(gameinf.wins + 1);

                            // chestType must not be null, because chestType.equals runs on every
                            // frame below. An empty string means no chest, and with coins earned
                            // that path shows the full chest slots image.
                            String chest = ReadyToChest();

                            chestType = chest;
                            int randcoin = getRandom(2, 8);
                            earncoin = randcoin;
                            gameinf.coin = gameinf.coin + earncoin;
                            // Static hand-off read by the prepare screen.
                            PrepareScreen.addoncoin = randcoin;
                        } else if (draw == false) {//personal lose
                            vict = texture.win_defeat;

                            gameinf.bravery = gameinf.bravery + downPercent;
                            bravery = downPercent;
                            int rand = getRandom(12, 16);
                            // Badges never go below zero. With badge 10 and rand 14 the screen
                            // shows "0" and nothing is deducted.
                            if (gameinf.badge - rand < 0) {
                                badgestring = 0 + "";

                            } else {
                                badgestring = "-" + rand;
                                gameinf.badge = gameinf.badge - rand;
                            }
                            chestType = "";
                            earncoin = 0;
                        } else if (draw == true) {
                            vict = texture.win_draw;
                            // null hides the badge panel and badge text.
                            badgestring = null;
                            gameinf.bravery = gameinf.bravery + downPercent;
                            bravery = downPercent;
                            chestType = "";
                            earncoin = 0;
                        }


                        // earncoin is nonzero only on a win, so the sound plays only then.
                        if (earncoin != 0) {
                            soundasset.victory.play();
                        }

                        // Saved once, on the frame the result is decided.
                        io.updateGameInfocontent(gameinfcurrent, api, gameinf);

                    }
                }
            }

            // effect is assigned before loading, so a failed load is not retried on later frames.
            // The catch below logs it and drawing goes on.
            if (effect == null) {
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("particle/win.parti"), Gdx.files.internal("particle"));
                effect.loadEmitterImages(Gdx.files.internal("particle"));
                effect.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT * 0.30f);
                effect.start();
            }

        } catch (Exception ex) {
            // Any failure in deciding, saving or loading is logged only, and the frame still
            // draws.
            Log.log("exception :" + ex.getLocalizedMessage());
        }


        // Nothing is drawn for 800 ms after the result is decided.
        if (System.currentTimeMillis() - startgameover > 800) {
            //game over
            batch.begin();
            batch.draw(texture.winning_red, (CAMERA_WIDTH / 2) - texture.winning_red.getWidth() / 2, (CAMERA_HEIGHT / 2) + winprompt_labely);
            batch.draw(texture.winning_blue, (CAMERA_WIDTH / 2) - texture.winning_blue.getWidth() / 2, (CAMERA_HEIGHT / 2) - texture.winning_blue.getHeight() - winprompt_labely);
            batch.end();

            // The banners slide apart at 25 units per second until the blue one reaches its end
            // spot. The panel below shows only after that.
            if (winprompt_labely < (CAMERA_HEIGHT / 2) - texture.winning_blue.getHeight()) {
                winprompt_labely += (25) * delta;
                if (winprompt_labely > (CAMERA_HEIGHT / 2) - texture.winning_blue.getHeight())
                    winprompt_labely = (CAMERA_HEIGHT / 2) - texture.winning_blue.getHeight();
            } else {

                batch.begin();

                // Opponent name at the top, player name at the bottom. The x offset estimates
                // width as length times the space width.
                font.draw(this.batch, name,
                        (CAMERA_WIDTH / 2) - name.length() * font.getSpaceXadvance(),
                        CAMERA_HEIGHT - texture.winning_blue.getHeight() + (aspectRatio * 50));
                font.draw(this.batch, playerName, (CAMERA_WIDTH / 2) - playerName.length() * font.getSpaceXadvance(),
                        texture.winning_blue.getHeight() - (aspectRatio * 30));

                // Scales only vertically, about its left middle.
                batch.draw(texture.win_base_text, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2,
                        (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2
                        , 0, texture.win_base_text.getHeight() / 2, texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), 1,
                        winprompt_basescalefactor, 0, 0, 0, texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), false, false);

                // The clamps set the scales to exactly 1, so these == tests on floats do hold.
                if (winprompt_basescalefactor == 1) {
                    if (vict != null) {
                        // Every vict texture is placed using win_vict's size, so win_defeat and
                        // win_draw need the same dimensions.
                        batch.draw(vict, (CAMERA_WIDTH - texture.win_vict.getWidth()) / 2,
                                (CAMERA_HEIGHT / 2) + texture.win_icon.getHeight(), texture.win_vict.getWidth() / 2, texture.win_vict.getHeight() / 2, texture.win_vict.getWidth(), texture.win_vict.getHeight(),
                                win_scale_state, win_scale_state, 0, 0, 0, texture.win_vict.getWidth(), texture.win_vict.getHeight(), false, false);
                    }
                    // Shrinks at 0.8 per second toward 1. A start value below 1 snaps straight to
                    // 1.
                    if (win_scale_state != 1) {
                        win_scale_state = win_scale_state - (0.8f * delta);
                        if (win_scale_state < 1) {
                            win_scale_state = 1;
                        }
                    }
                }


                // The coin row waits until the stamp has settled and the hold has reached 2. It
                // shows only when coins were earned.
                if (win_scale_state == 1 && earncoin > 0 && victoryhold == 2) {
                    batch.draw(texture.win_coin, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (30 * (aspectRatio)),
                            ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2)
                            + (aspectRatio * 50)
                            , texture.win_coin.getWidth() / 2, texture.win_coin.getHeight() / 2, texture.win_coin.getWidth()
                            , texture.win_coin.getHeight()
                            , win_coin_scale
                            , win_coin_scale, 0, 0, 0, texture.win_coin.getWidth(), texture.win_coin.getHeight(), false, false);
                    // Shrinks at 0.1 per second. The amount label appears only at exactly 1.
                    if (win_coin_scale != 1) {
                        win_coin_scale = win_coin_scale - (0.1f * delta);
                        if (win_coin_scale < 1) {
                            win_coin_scale = 1;
                        }
                    } else {
                        labelfont.draw(batch, ("COINS-" + earncoin), ((CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2) + (30 * (aspectRatio))
                                , (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2
                                        + (aspectRatio * 40));

                    }


                }
                if (win_coin_scale == 1 && !chestType.equals("")) {
                    if (getchesttexture != null) {
                        SpriteBatch batchtd = batch;
                        Texture texturetd = getchesttexture;
                        // batch.draw takes width and height where scalex and scaley go, and
                        // rotation where speed goes. This local speed hides the field. Every chest
                        // texture is sized from Chest_Free.
                        float x = (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - ((texture.Chest_Free.getWidth()) * 0.85f));
                        float y = ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2) + (aspectRatio * 50) - ((texture.Chest_Free.getHeight()) * 0.30f);
                        float originx = texture.Chest_Free.getWidth() / 2;
                        float originy = texture.Chest_Free.getHeight() / 2;
                        float scalex = texture.Chest_Free.getWidth();
                        float scaley = texture.Chest_Free.getHeight();
                        float scale = win_chest_scale;
                        float speed = rotatetwing;
                        int h = 0;
                        int k = 0;

                        batchtd.draw(texturetd, x, y, originx, originy, scalex, scaley, scale, scale, speed, h, k
                                , texture.Chest_Free.getWidth(), texture.Chest_Free.getHeight(), false, false);

                    }

                    // The clamp sets exactly 0.30f, so the != test ends the shrink.
                    if (win_chest_scale != 0.30f) {
                        win_chest_scale = win_chest_scale - (0.1f * delta);
                        if (win_chest_scale < 0.30f) {
                            win_chest_scale = 0.30f;
                        }
                    } else {
                        // swing the chest back and forth between -20 and 20 degrees
                        if (rotaterightdone == false) {

                            // 1 degree per second, so one full swing cycle takes about 80 s.
                            rotatetwing += 1.0f * delta;
                            if (rotatetwing > 20) {
                                rotaterightdone = true;
                            }
                        } else if (rotaterightdone == true) {
                            rotatetwing -= 1.0f * delta;
                            if (rotatetwing < -20) {
                                rotaterightdone = false;
                            }
                        }

                        labelfont.draw(batch, "" + chestType, ((CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2) + (texture.win_base_text.getWidth() - (30 * (aspectRatio)) - (texture.Chest_Free.getWidth() * 0.30f))
                                , (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2
                                        + (aspectRatio * 40));
                    }

                } else if (win_coin_scale == 1 && earncoin > 0) {
                    batch.draw(texture.win_full_chest, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - (texture.win_full_chest.getWidth() * 1.20f)),
                            ((CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2) + (aspectRatio * 50) - ((texture.win_full_chest.getHeight()) * 0.10f));
                    labelfont.draw(batch, "Chest Slots" +
                                    "\n          Full",
                            ((CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2) + (texture.win_base_text.getWidth() - (30 * (aspectRatio)) - (texture.win_full_chest.getWidth()))
                            , (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2
                                    + (aspectRatio * 40));

                }

                if (chestType.equals("")) {
                    if (earncoin > 0) {
                        if (win_coin_scale == 1) {
                            batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, (CAMERA_HEIGHT / 2), texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2, texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale, 0, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);

                            // The icon keeps shrinking until the bar below has reached 1. The bar
                            // only starts once the icon is exactly 1.
                            if (win_bar_scale != 1) {
                                win_icon_scale = win_icon_scale - (0.08f * delta);
                                if (win_icon_scale < 1) {
                                    win_icon_scale = 1;
                                }
                            }
                        }
                    } else {
                        if (win_scale_state == 1 && victoryhold == 2) {
                            batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, (CAMERA_HEIGHT / 2), texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2, texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale, 0, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);

                            if (win_bar_scale != 1) {
                                win_icon_scale = win_icon_scale - (0.08f * delta);
                                if (win_icon_scale < 1) {
                                    win_icon_scale = 1;
                                }
                            }
                        }
                    }
                } else {
                    // With a chest, the icon waits for the chest to finish shrinking.
                    if (win_chest_scale == 0.30f) {
                        batch.draw(texture.win_icon, (CAMERA_WIDTH - texture.win_icon.getWidth()) / 2, (CAMERA_HEIGHT / 2), texture.win_icon.getWidth() / 2, texture.win_icon.getHeight() / 2, texture.win_icon.getWidth(), texture.win_icon.getHeight(), win_icon_scale, win_icon_scale, 0, 0, 0, texture.win_icon.getWidth(), texture.win_icon.getHeight(), false, false);

                        if (win_icon_scale != 1) {
                            win_icon_scale = win_icon_scale - (0.08f * delta);
                            if (win_icon_scale < 1) {
                                win_icon_scale = 1;
                            }
                        }
                    }

                }

                if (win_icon_scale == 1) {

                    batch.draw(texture.win_bar, (CAMERA_WIDTH - texture.win_bar.getWidth()) / 2,
                            ((CAMERA_HEIGHT / 2) - (texture.win_bar.getHeight())),
                            texture.win_bar.getWidth() / 2, texture.win_bar.getHeight() / 2, texture.win_bar.getWidth(), texture.win_bar.getHeight()
                            , win_bar_scale, win_bar_scale, 0, 0, 0, texture.win_bar.getWidth(), texture.win_bar.getHeight(), false, false);

                    if (win_bar_scale != 1) {
                        win_bar_scale = win_bar_scale - (0.08f * delta);
                        if (win_bar_scale < 1) {
                            win_bar_scale = 1;
                        }
                    }
                }

                if (win_bar_scale == 1) {
                    // bravery is a float, so 75 prints as "BRAVERY:75.0%".
                    String descbar = "BRAVERY:" + bravery + "%";
                    // typewriter effect: reveal the text a few characters per frame
                    stringCompleteness += speed * Gdx.graphics.getDeltaTime();

                    int chars = (int) stringCompleteness;
                    // The particles and the badge panel only appear once the whole bravery text is
                    // shown.
                    if (chars > descbar.length()) {
                        chars = descbar.length();
                        if (effect != null) {

                            // Reference comparison: particles only on a win.
                            if (vict == texture.win_vict) {

                                effect.draw(batch, Gdx.graphics.getDeltaTime());
                            }
                        }
                        if (badgestring != null) {
                            batch.draw(texture.win_badge_bg, (CAMERA_WIDTH - texture.win_badge_bg.getWidth()) / 2,
                                    (CAMERA_HEIGHT / 2) - texture.win_badge_bg.getHeight() - (texture.win_base_text.getHeight() / 2)
                                    , texture.win_badge_bg.getWidth() / 2, texture.win_badge_bg.getHeight() / 2, texture.win_badge_bg.getWidth(), texture.win_badge_bg.getHeight(),
                                    win_badge_bar, win_badge_bar, 0, 0, 0, texture.win_badge_bg.getWidth(), texture.win_badge_bg.getHeight(), false, false);
                            batch.draw(texture.badge_icon, (CAMERA_WIDTH - (1.5f * texture.win_badge_bg.getWidth())) / 2f,
                                    (CAMERA_HEIGHT / 2) - texture.badge_icon.getHeight() - (texture.win_base_text.getHeight() / 2)
                                    , texture.badge_icon.getWidth() / 2, texture.badge_icon.getHeight() / 2, texture.badge_icon.getWidth(), texture.badge_icon.getHeight(),
                                    win_badge_bar, win_badge_bar, 0, 0, 0, texture.badge_icon.getWidth(), texture.badge_icon.getHeight(), false, false);

                            if (win_badge_bar != 1) {
                                win_badge_bar = win_badge_bar - (0.08f * delta);
                                if (win_badge_bar < 1) {
                                    win_badge_bar = 1;
                                }
                            }
                        }
                    }
                    // The badge text types out only after the badge panel settles, and never when
                    // it is a draw.
                    if (win_badge_bar == 1 && badgestring != null) {

                        String hl = badgestring;
                        stringCompleteness2 += speed * Gdx.graphics.getDeltaTime();

                        int chars2 = (int) stringCompleteness2;
                        if (chars2 > hl.length()) {
                            chars2 = hl.length();
                        }

                        labelfont.draw(batch, hl.subSequence(0, chars2), (CAMERA_WIDTH - (texture.win_badge_bg.getWidth())) / 2
                                + (texture.win_badge_bg.getWidth() / 2) - (hl.length() * labelfont.getSpaceXadvance()),
                                (CAMERA_HEIGHT / 2) - (texture.win_base_text.getHeight() / 2) - (texture.win_badge_bg.getHeight() / 2 - labelfont.getCapHeight() / 2f));

                    }

                    // The visible part is measured on every frame, so the text stays centred on
                    // the bar as it grows.
                    GlyphLayout gl = new GlyphLayout(labelfont, descbar.subSequence(0, chars));

                    labelfont.draw(batch, gl,
                            ((CAMERA_WIDTH - texture.win_bar.getWidth()) / 2) + ((texture.win_bar.getWidth() / 2) - (gl.width / 2f)),
                            ((CAMERA_HEIGHT / 2) - ((texture.win_bar.getHeight() / 2 - labelfont.getCapHeight() / 2f))));
                }

                batch.end();

                // Any touch after the banners settle leaves the screen, even mid-animation. The
                // rewards were already written when the result was decided. dispose waits for
                // the next frame, so nothing of this one is drawn with what it frees.
                if (Gdx.input.isTouched()) {
                    PrepareScreen.setselected = 2;
                    game.setScreen(new Tutorial_PrepareScreen(game, api, texture, soundasset, false));
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dispose();
                        }
                    });
                }


                // Grows by 0.08 per second only after the banners settle. From 0 that takes 12.5
                // s.
                if (winprompt_basescalefactor <= 1) {
                    winprompt_basescalefactor += 0.08f * delta;
                    if (winprompt_basescalefactor > 1) {
                        winprompt_basescalefactor = 1;
                    }

                }
                // Steps 0.05 per frame, not per second, so going from 0 to 2 takes about 40 frames
                // whatever the frame rate.
                if (winprompt_basescalefactor == 1 && victoryhold < 2) {
                    victoryhold += 0.05f;
                    if (victoryhold > 2) {
                        victoryhold = 2;
                    }

                }

            }


        }


    }

    /**
     * This method calculate the winner of the match
     */
    private void calculateWinner() {
        /** points information of tower of both player**/
        startgameover = System.currentTimeMillis();
        int i_won = 0;
        // Float division, so a starting value of 0 gives NaN or infinity instead of an exception;
        // the int cast turns those into 0 or Integer.MAX_VALUE.
        int tower_down_health_percentage = (int) ((float) towerDown / (float) towerDownstatic * 100);
        int tower_up_health_percentage = (int) ((float) towerup / (float) towerUpstatic * 100);

        // With both main towers standing, the side with fewer side towers left loses. Equal counts
        // are decided by total health including the main tower, and equal totals are a draw. i_won
        // is 1 for a local win, 0 for a defeat and 2 for a draw.
        if (towerup > 0 && towerDown > 0) {
            int number_of_tower_up = 0;
            int number_of_tower_down = 0;
            float up_total_strength = 0;
            float down_total_strength = 0;

            if (towerup > 0) {
                up_total_strength += towerup;
            }

            if (towerUpCLeft > 0) {
                up_total_strength += towerUpCLeft;
                number_of_tower_up++;
            }

            if (towerUpCRight > 0) {
                up_total_strength += towerUpCRight;
                number_of_tower_up++;
            }

            if (towerUpRight > 0) {
                up_total_strength += towerUpRight;
                number_of_tower_up++;
            }

            if (towerUpLeft > 0) {
                up_total_strength += towerUpLeft;
                number_of_tower_up++;
            }

            if (towerDown > 0) {
                down_total_strength += towerDown;
            }

            if (towerDownCLeft > 0) {
                down_total_strength += towerDownCLeft;
                number_of_tower_down++;
            }

            if (towerDownCRight > 0) {
                down_total_strength += towerDownCRight;
                number_of_tower_down++;
            }

            if (towerDownLeft > 0) {
                down_total_strength += towerDownLeft;
                number_of_tower_down++;
            }

            if (towerDownRight > 0) {
                down_total_strength += towerDownRight;
                number_of_tower_down++;
            }

            if (number_of_tower_down > number_of_tower_up) {
                i_won = 1;
            } else if (number_of_tower_down == number_of_tower_up) {
                if (down_total_strength > up_total_strength) {
                    i_won = 1;
                } else if (down_total_strength < up_total_strength) {
                    i_won = 0;
                } else if (down_total_strength == up_total_strength) {
                    i_won = 2;
                }
            } else {
                i_won = 0;
            }

        } else if (towerDown <= 0) {
            if (towerup == 0 && towerDown == 0) {
                i_won = 2;
            } else {
                i_won = 0;
            }
        } else {
            i_won = 1;
        }
        Log.log("desktop calculate winner i win = "+i_won);
        if (i_won == 2) {
            winner_text = "Draw";
        }

        // Failures while stopping music are swallowed so the result is still recorded.
        try {
            util.stopMusic(soundasset.countdown2,db);
            if (gamemusic.isPlaying()) gamemusic.stop();
        } catch (Exception e) {
        }

        // Outside a draw, the higher main-tower health percentage picks the name shown; a tie
        // shows the opponent's name.
        if (!winner_text.equals("Draw")) {
            winner_text = (tower_down_health_percentage > tower_up_health_percentage ? playerName : name);
        }

        // Taken before the changes below and passed alongside gameinf to updateGameInfocontent.
        GameInfo gameInfo = new GameInfo(gameinf);

        if (i_won == 1) { // YOU WIN
            vict = texture.win_vict;
            gameinf.bravery += tower_down_health_percentage;
            bravery = tower_down_health_percentage;
            int badgereceived = getRandom(18, 21);
            badgestring = "+" + badgereceived;

            gameinf.badge += badgereceived;
            gameinf.setWins(gameinf.wins + 1);
            chestType = ReadyToChest();
            earncoin = getRandom(2, 8);
            PrepareScreen.addoncoin = earncoin;
        } else if (i_won == 0) { // you are defeated
            vict = texture.win_defeat;
            gameinf.bravery += tower_down_health_percentage;
            bravery = tower_down_health_percentage;
            int badgereceived = getRandom(12, 16);
            // The badge count never drops below zero: with 10 badges and a loss of 14, nothing is
            // taken and "0" is shown.
            if (gameinf.badge - badgereceived < 0) {
                badgestring = "0";
            } else {
                badgestring = "-" + badgereceived;
                gameinf.badge -= badgereceived;
            }
            chestType = "";
            earncoin = 0;

        } else if (i_won == 2) { // draw
            vict = texture.win_draw;
            badgestring = null;
            bravery = gameinf.bravery += tower_down_health_percentage;
            chestType = "";
            earncoin = 0;
            bravery = tower_down_health_percentage;
        }

        // Only a win sets earncoin, so the victory sound plays only after a win with a non-zero
        // coin roll.
        if (earncoin != 0) soundasset.victory.play();
        Log.log("desktop calculate winner update gameinfo content");
        io.updateGameInfocontent(gameInfo, api, gameinf);
    }




    /**
     * This method check whether a new chest can be generated or not and generates the new chest
     * @return chest type name, or an empty string when every chest slot is taken
     */
    private String ReadyToChest() {
        // Takes the first of four chest slots whose opened flag is false; opened true marks a
        // filled slot, so chestboxes needs at least four entries.
        for (int i = 0; i < 4; i++) {
            Utils.CHEST_TYPE chesType = null;
            if (!chestboxes[i].isOpened()) {
                chesType = util.getChestForBattle();
                // Copy taken before the slot is changed, then passed with the changed slot to
                // updateChestcontent.
                Chest c = createTempChest(chestboxes[i]);
                chestboxes[i].setOpened(true);
                chestboxes[i].setPos(i);
                chestboxes[i].setOpenedTime(0);
                chestboxes[i].setType(chesType.ordinal());
                getchesttexture = util.getChestTexture(chesType.ordinal(), texture);
                chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()], soundasset);
                chestboxes[i].setTimetoopen(0);
                chestType = chesType.name();
                io.updateChestcontent(c, api, chestboxes[i]);
                PrepareScreen.addonChest = i;

                // The battle chest counter rises by one for each chest granted.
                int num = db.getCurrentBattleChest();
                db.setCurrentBattleChest(++num);

                return chestType.toString();
            }
        }
        return "";
    }
    Chest createTempChest(Chest chest){
        return new Chest(chest.opened,chest.type,chest.arena,chest.timetoopen,chest.pos,chest.openedTime);
    }
    /**
     * This method gets the opponent data and assigns it to various variable to know his strength and card.
     */
    private void OpponentAction() {
        /** opponent name and tower information **/

        if (opponentdata != null) {
            // opponentdata is "##" separated; field 1 is a start flag that must parse as an
            // integer.
            String[] str = opponentdata.split("##");
            String letsgo = str[1];
            if (letsgo != null && Integer.parseInt(letsgo) == 1) {
                oppoletsStart = 1;
            }

            // Entries of the third "##" field are separated by the literal text "=??="; the
            // question marks are escaped because split takes a regex.
            String[] str2 = str[2].split("=\\?\\?=");
            int inf_length = (str2.length);
            // Fewer than five entries cannot hold the four power-up entries and the tower entry,
            // so such data is ignored.
            if(inf_length > 4) {
                // This runs once. The match starts only after the local power selection succeeded
                // and the opponent sent a start flag of 1.
                if(!startGame && selectedPowerSuccessfully && oppoletsStart == 1){
                    cloudanimation();
                    startGame = true;

                    intializePowerUp(str2);
                }
                // The last entry is comma separated: current opponent main tower health, its
                // starting value, and the opponent name as the final field.
                String[] towerpoint = str2[str2.length - 1].split(",");
                towerup = Integer.parseInt(towerpoint[0]);
                towerUpstatic = Integer.parseInt(towerpoint[1]);
                SetNames(towerpoint[towerpoint.length-1]);
                // Each infantry record takes six entries, and the tail holds four power-up entries
                // plus one tower entry, hence the minus 5. For example, 29 entries give (29 - 5) /
                // 6 = 4 infantry, with power entries at 24 to 27 and tower data at 28.
                int number_of_infant = (inf_length - 5) / 6;
                AllotInfantry(number_of_infant, str2);
                ActionPowerUp(str2);
            }
        }
    }

    private void ActionPowerUp(String[] str){
        if(oppPowerList != null){
            // Power entries sit at length-5 through length-2, one per slot, each split on "+" into
            // card JSON, x, y, placed flag and placed time. The JSON itself must not contain a
            // "+".
            int ind = str.length-5;
            for(int i = 0 ; i< oppPowerList.size();i++) {
                String[] powerInfo = str[ind].split("\\+");
                // A slot that was empty at setup is filled the first time its entry stops being
                // "null".
                if(oppPowerList.get(i) == null && !powerInfo[0].equals("null")){
                    oppPowerList.set(i, intializePowerUp(str[ind]));
                }
                if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
                    float x = Float.parseFloat(powerInfo[1]);
                    float y = Float.parseFloat(powerInfo[2]);
                    boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
                    oppPowerList.get(i).positionVector = new Vector2(x, y);
                    oppPowerList.get(i).isUsed = isPlacedOnGround;

                    float placedTime = Float.parseFloat(powerInfo[4]);

                    // A placed time of -1 means the card is not played yet. The delay is the
                    // placed time minus the local watch timer, clamped at 0 so late data fires at
                    // once: placed at 12 with watchtimer at 9.5 waits 2.5 seconds.
                    if (placedTime != -1) {
                        float timeToTake = (placedTime - watchtimer) < 0? 0 : placedTime - watchtimer;
                        Log.log("time in sec :" + timeToTake);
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
                        }, timeToTake);
                    }
                }
                ind++;
            }
        }
    }
    private void takeOppositePowerAction(int i){
        int typeOfCard = oppPowerList.get(i).pc.typeofcard;
        Vector2 antiPosVec = oppPowerList.get(i).positionVector;
        long time = oppPowerList.get(i).pc.chargeTime;
        int damage = oppPowerList.get(i).pc.damage;
        // The card radius is scaled by 50, so radius 2 covers a circle of radius 100.
        Circle tempCircle = new Circle(antiPosVec,oppPowerList.get(i).pc.radius * 50.0F);
        // Card types 0 to 6 select respawning, freeze, fireball, air strike, healing, lightning
        // and poisoning; any other value does nothing.
        if(typeOfCard == 0){
            respawning(false,time,damage,util.checkAttackLoc(tempCircle,false,allArea),i);
        }else if(typeOfCard == 1){
            freezemachine(false,time , util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 2){
            attackFireball(false,util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 3){
            attackAirStrike(false,"0#2#3#4#5",i);
        }else if(typeOfCard == 4){
            checkHealing(false,time,util.checkAttackLoc(tempCircle,false,allArea),i);
        }else if(typeOfCard == 5){
            attackLightning(false,util.checkAttackLoc(tempCircle,true,allArea),i);
        }else if(typeOfCard == 6){
            checkPosioning(false,time,util.checkAttackLoc(tempCircle,true,allArea),i);
        }
    }


    private void SetNames(String str) {
        name = str;

        // The local name is filled from gameinf only while it is empty or the default "player".
        if (playerName.isEmpty() || playerName.equals("player")) {
            try {
                playerName = gameinf.name;
            } catch (Exception e) {
                Log.log("Exception e:" + e.getLocalizedMessage());
            }
        }

    }

    /**
     * This method allots the strength of the infant to tower.
     * @param number_of_infant number of infant
     * @param str2 String[] array
     */
    private void AllotInfantry(final int number_of_infant, final String[] str2) {
        if (opponentdata == null) {
            if (str2 != null) {
                // Cards are built inside postRunnable, so they exist only after the render thread
                // runs it. The update branch below indexes opponentInfantry and needs them in
                // place first.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        // Each infantry record is six entries: InfantryInfo JSON, selected flag,
                        // activation "x,y", starting "x,y", side tower health and placed time.
                        // Record k is infantry slot k.
                        for (int inf = 0; inf < number_of_infant * 6; inf += 6) {
                            InfantryInfo info = json.fromJson(InfantryInfo.class, str2[inf]);
                            String[] activation_point = str2[inf + 2].split(",");
                            String[] starting_point = str2[inf + 3].split(",");
                            Vector2 attacking_pos = new Vector2(Float.parseFloat(activation_point[0]), Float.parseFloat(activation_point[1]));
                            Vector2 starting_pos = new Vector2(Float.parseFloat(starting_point[0]), Float.parseFloat(starting_point[1]));
                            Card c = new Card(info, Boolean.parseBoolean(str2[inf + 1]), attacking_pos, Vector2.Zero);
                            c.setStarting_pos(starting_pos);
                            opponentInfantry.add(c);
                            progress_machine_opp[inf / 6] = -0.00001f;

                            // Slots 0 to 3 back the opponent's CLeft, CRight, Left and Right
                            // towers. A tower starts at its infantry's strength, and the static
                            // copy keeps that starting value.
                            if (inf / 6 == 0) {
                                towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 1) {
                                towerUpCRightstatic = towerUpCRight = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 2) {
                                towerUpLeftstatic = towerUpLeft = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }
                            if (inf / 6 == 3) {
                                towerUpRightstatic = towerUpRight = opponentInfantry.get(inf / 6).getInf().getStrength();
                            }


                            Machine_Opp_Anim[inf / 6] = util.intializeOppAnimation(val[opponentInfantry.get(inf / 6).getInf().getTypeofinfant()], texture);

                        }
                        intializeOppMachine();
                        intializeOppBlastAnimation();
                    }
                });
            }
            return;
        }
        int infantry_count = 0;
        for (int inf = 0; inf < number_of_infant * 6; inf += 6) {
            String[] activation_point = str2[inf + 2].split(",");
            String[] starting_point = str2[inf + 3].split(",");
            // Only records with a positive activation y are updated and scheduled. Other records
            // still advance infantry_count, so indexes stay aligned with opponentInfantry.
            if (Float.parseFloat(activation_point[1]) > 0) {
                final Vector2 attacking_pos = new Vector2(Float.parseFloat(activation_point[0]), Float.parseFloat(activation_point[1]));
                final Vector2 starting_pos = new Vector2(Float.parseFloat(starting_point[0]), Float.parseFloat(starting_point[1]));
                opponentInfantry.get(infantry_count).setAttacking_pos(attacking_pos);
                opponentInfantry.get(infantry_count).setSelected(Boolean.parseBoolean(str2[inf + 1]));
                opponentInfantry.get(infantry_count).setStarting_pos(starting_pos);

                final float delay = opponentInfantry.get(infantry_count).getInf().getSpeed();
                float placedTime = Float.parseFloat(str2[inf+5]);

                // A placed time of 0 means the infantry is not deployed yet; otherwise the same
                // clamped delay as for power-ups applies.
                if(placedTime != 0 ) {
                    float timeToTake = (placedTime - watchtimer) < 0? 0 : placedTime - watchtimer;
                    final int pos = infantry_count;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                actionOpponent(pos, attacking_pos,delay);
                                cancel();
                            } catch (Exception e) {
                                Log.log("Exception e" + e.getLocalizedMessage());
                            }
                        }
                    }, timeToTake);
                }
            }
            // A bad tower health entry is logged and skipped, so the remaining records are still
            // read.
            try {
                    if (inf / 6 == 0) {
                        towerUpCLeft = Integer.parseInt(str2[inf + 4]);
                    }

                    if (inf / 6 == 1)
                        towerUpCRight = Integer.parseInt(str2[inf + 4]);
                    if (inf / 6 == 2)
                        towerUpLeft = Integer.parseInt(str2[inf + 4]);
                    if (inf / 6 == 3)
                        towerUpRight = Integer.parseInt(str2[inf + 4]);
            }catch (Exception ex){
                Log.log("exception into allotinfantry :"+ex.getLocalizedMessage());
            }
            infantry_count++;
        }
    }
    /**
     * This method loads the opponent machine, makes it ready to fire and deactivates it after its lifetime.
     * @param pos index
     */
    private void actionOpponent(final int pos, final Vector2 activation_pos , final float delay) {
        InfantryInfo infants = opponentInfantry.get(pos).getInf();
        // Rounds loaded are shot sets times shots per set; for example, 3 sets of 2 give 6.
        int count = (int) infants.getShot_set() * infants.getNumber_of_fire_once();
        opponentInfantry.get(pos).setLoadFire(count);
        OppreadyToFire(activation_pos, delay, pos);
        isOppMachineActive[pos] = true;
        int lifetime = infants.getLifetime();
        // A lifetime of 0 is raised to 1, so the machine stays active for at least one second of
        // Timer delay.
        if (lifetime == 0) lifetime = 1;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                startRestartTimeOfOppWeapon(pos);
                isOppMachineActive[pos] = false;
                cancel();
            }
        }, lifetime);
    }

    private void intializePowerUp(String[] str2){


        int ind = str2.length-5;
        try {
            Json jsons = new Json();
            try {
                // The opponent power list is built only once, one slot per power entry, with null
                // where the entry is "null". A parse error here leaves the list as built so far.
                if (oppPowerList == null) {
                    oppPowerList = new ArrayList<MagicCard>();
                    for (int i = 0; i < 4; i++) {
                        String[] powerInfo = str2[ind].split("\\+");
                        MagicCard mc = null;
                        if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
                            PowerCard rc = jsons.fromJson(PowerCard.class, powerInfo[0]);
                            float x = Float.parseFloat(powerInfo[1]);
                            float y = Float.parseFloat(powerInfo[2]);
                            boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
                            mc = new MagicCard(rc, isPlacedOnGround, new Vector2(x, y), -1);
                        }
                        ind++;
                        oppPowerList.add(mc);

                        Log.log("opp power list.size :" + oppPowerList.size() + "\n");
                    }
                }
            }catch (Exception ex){

            }

            // particleOppEffect is recreated on every call. Fireball, air strike and lightning
            // slots get a PowerDamageAnim; the other four types use shared particle effects from
            // texture.
            particleOppEffect = new ParticleEffect[4];

            for (int i = 0; i < oppPowerList.size(); i++) {
                int typeofAmination = oppPowerList.get(i).pc.typeofcard;
                if (typeofAmination == 2 ) {//fire
                    powerOppanim[i] = new PowerDamageAnim();
                }else if (typeofAmination == 3 ) {//air
                    powerOppanim[i] = new PowerDamageAnim();
                }else if (typeofAmination == 5 ) {//electric
                    powerOppanim[i] = new PowerDamageAnim();
                }

                if (typeofAmination == 0 || typeofAmination == 1 || typeofAmination == 4 || typeofAmination == 6) {
                    if (typeofAmination == 0){
                        particleOppEffect[i] = texture.rageParticleOpp;
                    }
                    else if(typeofAmination == 1){
                        particleOppEffect[i] = texture.freezeParticleOpp;
                    }else if(typeofAmination == 4){
                        particleOppEffect[i] = texture.healingParticleOpp;
                    }else if(typeofAmination == 6) {
                        particleOppEffect[i] = texture.poisonParticleOpp;
                    }

                    // The shared effect is reset and its first two emitters scaled, so each of
                    // these effects needs at least two emitters.
                    particleOppEffect[i].reset();
                    Array<ParticleEmitter> list = particleOppEffect[i].getEmitters();
                    for (int j = 0; j < 2; j ++) {
                        ParticleEmitter pe = list.get(j);
                        pe.getXScale().setHigh(100,100);
                    }
                }

            }
        }catch (Exception ex){
            Log.log("#Exception in intializePowerUp :"+ex.getLocalizedMessage());
        }

    }
    /**
     * Parses one "+" separated power entry and returns null when the card field is "null".
     */
    private MagicCard intializePowerUp(String str){
        String[] powerInfo = str.split("\\+");
        Json jsons = new Json();
        MagicCard mc = null;
        if(powerInfo[0] != null && !powerInfo[0].equals("null")) {
            PowerCard rc = jsons.fromJson(PowerCard.class, powerInfo[0]);
            float x = Float.parseFloat(powerInfo[1]);
            float y = Float.parseFloat(powerInfo[2]);
            boolean isPlacedOnGround = Integer.parseInt(powerInfo[3]) == 1 ? true : false;
            mc = new MagicCard(rc, isPlacedOnGround, new Vector2(x, y), -1);
        }
        return mc;
    }

    /**
     * Builds the six opponent slot rectangles and the machine areas at allArea 8 to 11. It then
     * creates a fire source and resting bomb bodies for every non-null opponent card.
     * Machine_Opp_Anim 0 to 3 must be set beforehand.
     */
    private void intializeOppMachine() {
        try {
            int index = 0;
            allArea = new Rectangle[14];
            // Offsets are measured down from the top edge and scaled by aspectRatio. Width and
            // height come unscaled from green_base.
            greenoppslot1 = new Rectangle(136 * aspectRatio, (CAMERA_HEIGHT - (302 * aspectRatio)) - (26 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot2 = new Rectangle(242 * aspectRatio, (CAMERA_HEIGHT - (302 * aspectRatio)) - (26 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot3 = new Rectangle(30 * aspectRatio, CAMERA_HEIGHT - (298 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot4 = new Rectangle(348 * aspectRatio, CAMERA_HEIGHT - (298 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot5 = new Rectangle(57 * aspectRatio, (CAMERA_HEIGHT - (240 * aspectRatio)) + (100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());
            greenoppslot6 = new Rectangle(334 * aspectRatio, (CAMERA_HEIGHT - (240 * aspectRatio)) + (100 * aspectRatio), texture.green_base.getWidth(), texture.green_base.getHeight());

            // opponent machine areas start at index 8, centred on their slots
            index = 8;
            // For example, a slot 40 wide and a region 100 wide give x = slot.x - 30, so the
            // machine's centre lines up with the slot's centre.
            allArea[index] = new Rectangle(greenoppslot1.x - ((Machine_Opp_Anim[0].getTextureRegion().getRegionWidth() - greenoppslot1.width) / 2),
                    greenoppslot1.y - (((Machine_Opp_Anim[0].getTextureRegion().getRegionHeight() - greenoppslot1.height) / 2)),
                    Machine_Opp_Anim[0].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[0].getTextureRegion().getRegionHeight());
            allArea[index + 1] = new Rectangle(greenoppslot2.x - ((Machine_Opp_Anim[1].getTextureRegion().getRegionWidth() - greenoppslot2.width) / 2),
                    greenoppslot2.y - (((Machine_Opp_Anim[1].getTextureRegion().getRegionHeight() - greenoppslot2.height) / 2)),
                    Machine_Opp_Anim[1].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[1].getTextureRegion().getRegionHeight());
            allArea[index + 2] = new Rectangle(greenoppslot3.x - ((Machine_Opp_Anim[2].getTextureRegion().getRegionWidth() - greenoppslot3.width) / 2),
                    greenoppslot3.y - (((Machine_Opp_Anim[2].getTextureRegion().getRegionHeight() - greenoppslot3.height) / 2)),
                    Machine_Opp_Anim[2].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[2].getTextureRegion().getRegionHeight());
            allArea[index + 3] = new Rectangle(greenoppslot4.x - ((Machine_Opp_Anim[3].getTextureRegion().getRegionWidth() - greenoppslot4.width) / 2),
                    greenoppslot4.y - (((Machine_Opp_Anim[3].getTextureRegion().getRegionHeight() - greenoppslot4.height) / 2)),
                    Machine_Opp_Anim[3].getTextureRegion().getRegionWidth(), Machine_Opp_Anim[3].getTextureRegion().getRegionHeight());


        } catch (Exception e) {
            // On failure the remaining areas stay null, but the sprites and bombs below are still
            // created.
            Log.log("Exception in intialize opp machine: " + e.getLocalizedMessage());
        }

        // The six sprites share one Texture loaded from images/red.png.
        oppRestartTexture = new Texture(Gdx.files.internal("images/red.png"));
        for (int i = 0; i < restartTimeSpriteOpp.length; i++)
            restartTimeSpriteOpp[i] = new RadialSprite(new TextureRegion(oppRestartTexture));
        // At most six cards fit: machineFireopp holds six, and inf + 8 must stay below 14. Areas
        // for cards 4 and 5 are not set in this method.
        for (int inf = 0; inf < opponentInfantry.size(); inf++) {
            if (opponentInfantry.get(inf) != null) {
                machineFireopp[inf] = util.getOppMachineFire(val[opponentInfantry.get(inf).getInf().getTypeofinfant()], allArea[inf + 8]);
                Animation<TextureRegion> bullet = machineFireopp[inf].getBulletAnimation();
                TextureRegion shotSet[];
                if (bullet != null) {
                    shotSet = bullet.getKeyFrames();
                } else {
                    shotSet = machineFireopp[inf].getBulletImage();
                }
                float bulletCount = opponentInfantry.get(inf).getInf().getShot_set();
                // One bomb is made per shot in getShot_set. Each starts at rest at the machine
                // centre and is sized from the first shot frame, so shotSet must hold at least one
                // frame.
                for (int i = 0; i < bulletCount; i++) {
                    Body body = createOppBomb(machineFireopp[inf].getCenterposition(), inf, shotSet[0].getRegionWidth(), shotSet[0].getRegionHeight());
                    body.setLinearVelocity(Vector2.Zero);
                    opponentInfantry.get(inf).setBody(body);
                }
                // A second centre position marks the card as dual and gets its own full set of
                // bombs.
                if (machineFireopp[inf].getCenterposition_1() != null) {
                    opponentInfantry.get(inf).setIsDual(2);
                    for (int i = 0; i < bulletCount; i++) {
                        Body body_1 = createOppBomb(machineFireopp[inf].getCenterposition_1(), inf, shotSet[0].getRegionWidth(), shotSet[0].getRegionHeight());
                        body_1.setLinearVelocity(Vector2.Zero);
                        opponentInfantry.get(inf).setBody(body_1);
                    }
                }
            }
        }

    }

    private String getPlayerData(boolean contributedPowerHero, boolean returnVector, int counterPart, int spectrum) {
        Json json = new Json();
        opponentdata = null;
        for (int infantry = 0; infantry < opponentInfantry.size(); infantry++) {
            Card emyInf = opponentInfantry.get(infantry);
            String str = json.toJson(emyInf.getInf(), InfantryInfo.class);
            long pos = 0;
            // Only cards 0 to 3 carry a tower value; any later card sends 0.
            if (infantry == 0)
                pos = towerUpCLeft;
            else if (infantry == 1)
                pos = towerUpCRight;
            else if (infantry == 2)
                pos = towerUpLeft;
            else if (infantry == 3)
                pos = towerUpRight;

            // Cards are joined by "=??=". Each card adds six fields: its JSON, selected, attack
            // "x,y", start "x,y", tower value and a time.
            if (opponentdata == null)
                opponentdata = str;
            else
                opponentdata += "=??=" + str;
            if (contributedPowerHero) {
                // Only the counterPart card, and only when contributedPowerHero is set, sends
                // watchtimer plus 0.3 as its time. Every other card sends 0.
                if (infantry == counterPart)
                    opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                            "=??=" + pos + "=??=" + (watchtimer + .3f);
                else
                    opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                            "=??=" + pos + "=??=0";
            } else {
                opponentdata += "=??=" + emyInf.isSelected() + "=??=" + emyInf.getAttacking_pos().x + "," + emyInf.getAttacking_pos().y + "=??=" + emyInf.getStarting_pos().x + "," + emyInf.getStarting_pos().y +
                        "=??=" + pos + "=??=0";

            }
        }
        // With an empty opponent list, opponentdata is still null here. No name header is added,
        // and the appends below begin the string with the text "null".
        if (opponentdata != null) {

            // The header is name, the literal 1, then the card data, joined by "##".
            opponentdata = name + "##" + 1 + "##" + opponentdata;
        }
        if (oppPowerList != null) {
            Json json1 = new Json();
            // Exactly four power slots are always written, each as "json+x+y+used+time". Slots
            // past the list size and null entries become "null+-1+-1+0+-1", and list entries
            // beyond index 3 are never written.
            for (int i = 0; i < 4; i++) {
                if (i < oppPowerList.size()) {
                    if (oppPowerList.get(i) != null) {
                        String st = json1.toJson(oppPowerList.get(i).pc);
                        int number = (oppPowerList.get(i).isUsed) ? 1 : 0;
                        if (returnVector) {
                            // Only the spectrum slot sends watchtimer plus 0.3, and only when
                            // returnVector is set. All others send -1.
                            if (spectrum == i) {
                                opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + (watchtimer + .3f);
                                Log.log("+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+");
                            } else {
                                opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + -1;
                            }
                        } else {
                            opponentdata += "=??=" + st + "+" + oppPowerList.get(i).positionVector.x + "+" + oppPowerList.get(i).positionVector.y + "+" + number + "+" + -1;
                        }
                    } else {
                        opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
                    }
                } else {
                    opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
                }
            }

        } else {
            // A null power list still writes four empty slots, so the field count matches the
            // non-null case.
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;
            opponentdata += "=??=" + "null" + "+" + -1 + "+" + -1 + "+" + 0 + "+" + -1;

        }
        // The string always ends with towerup, towerUpstatic and name joined by commas.
        opponentdata += "=??=" + towerup + "," + towerUpstatic + "," + name;
        return opponentdata;
    }

    /**
     * Draws each player bullet body, using the animation when present and otherwise the static
     * bullet, then its particle effect.
     */
    private void drawFireLight() {
        for (int infantry = 0; infantry < openedInfantry.size(); infantry++) {
            ArrayList<Body> bodyTemp = openedInfantry.get(infantry).getBody();
            if (bodyTemp.size() > 0) {
                for (int i = 0; i < bodyTemp.size(); i++) {
                    batch.begin();
                    TextureRegion bullet = openedInfantry.get(infantry).getFireBullet();
                    Animation<TextureRegion> bulletAnimation = openedInfantry.get(infantry).getFireAnimation();
                    ParticleEffect particleEffect = openedInfantry.get(infantry).getParticleEffect();
                    if (particleEffect != null) {
                        // Body positions are multiplied by 100 to get batch coordinates, as in
                        // every draw call below.
                        particleEffect.setPosition(bodyTemp.get(i).getPosition().x * 100f, bodyTemp.get(i).getPosition().y * 100f);
                        // A player body is drawn only while both velocity components are non-zero.
                        // Nothing is drawn for a card whose particle effect is null, because this
                        // check sits inside that null test.
                        if (bodyTemp.get(i).getLinearVelocity().x != 0 && bodyTemp.get(i).getLinearVelocity().y != 0) {

                            if (bulletAnimation != null) {
                                TextureRegion textureRegion[] = bulletAnimation.getKeyFrames();
                                // Frames are drawn at frame 0's size, centred on the body. The
                                // rotation is Angle minus 90, so the initial Angle of 90 draws the
                                // frame unrotated.
                                batch.draw(bulletAnimation.getKeyFrame(firestatetime[infantry], true), bodyTemp.get(i).getPosition().x * 100f - textureRegion[0].getRegionWidth() / 2,
                                        bodyTemp.get(i).getPosition().y * 100f - textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth() / 2,
                                        textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth(),
                                        textureRegion[0].getRegionHeight(), 1f, 1f, -90f + Angle[infantry]);
                            } else if (bullet != null) {
                                batch.draw(bullet, bodyTemp.get(i).getPosition().x * 100f - bullet.getRegionWidth() / 2,
                                        bodyTemp.get(i).getPosition().y * 100f - bullet.getRegionHeight() / 2, bullet.getRegionWidth() / 2,
                                        bullet.getRegionHeight() / 2, bullet.getRegionWidth(),
                                        bullet.getRegionHeight(), 1f, 1f, -90f + Angle[infantry]);
                            }
                            // The clock advances once per moving body, so a card with several
                            // moving bodies animates faster.
                            firestatetime[infantry] += Gdx.graphics.getDeltaTime();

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

    private void drawOppFireLight() {
        for (int i = 0; i < opponentInfantry.size(); i++) {
            ArrayList<Body> bodyTemp = opponentInfantry.get(i).getBody();
            if (bodyTemp.size() > 0) {
                for (int body = 0; body < bodyTemp.size(); body++) {
                    if (opponentInfantry.get(i).getParticleEffect() != null) {
                        batch.begin();
                        TextureRegion bullet = opponentInfantry.get(i).getFireBullet();
                        Animation<TextureRegion> bulletAnimation = opponentInfantry.get(i).getFireAnimation();
                        opponentInfantry.get(i).getShadow();

                        // Only bodies with both velocity components non-zero are drawn. Bombs
                        // parked at Vector2.Zero in intializeOppMachine stay hidden, and so does a
                        // bomb moving straight along one axis.
                        if (bodyTemp.get(body).getLinearVelocity().x != 0 && bodyTemp.get(body).getLinearVelocity().y != 0) {
                            if (bulletAnimation != null) {
                                TextureRegion textureRegion[] = bulletAnimation.getKeyFrames();
                                // Animated opponent frames rotate by 270 minus Angle_Opp, so the
                                // initial 90 gives 180.
                                batch.draw(bulletAnimation.getKeyFrame(fireoppstatetime[i], true), bodyTemp.get(body).getPosition().x * 100f - textureRegion[0].getRegionWidth() / 2,
                                        bodyTemp.get(body).getPosition().y * 100f - textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth() / 2,
                                        textureRegion[0].getRegionHeight() / 2, textureRegion[0].getRegionWidth(),
                                        textureRegion[0].getRegionHeight(), 1f, 1f, 270f - Angle_Opp[i]);
                                fireoppstatetime[i] += Gdx.graphics.getDeltaTime();
                            } else if (bullet != null) {
                                batch.draw(bullet, bodyTemp.get(body).getPosition().x * 100f - bullet.getRegionWidth() / 2,
                                        bodyTemp.get(body).getPosition().y * 100f - bullet.getRegionHeight() / 2, bullet.getRegionWidth() / 2,
                                        bullet.getRegionHeight() / 2, bullet.getRegionWidth(),
                                        bullet.getRegionHeight(), 1f, 1f, Angle_Opp[i]);
                            }
                        }
                        batch.end();
                    }
                }
            }

        }
    }

    /**
     * Updates progress_machine for player slots that are cooling down and releases each slot once
     * its deadline passes.
     */
    private void checkRestartTimeForInfant() {
        for (int i = 0; i < restartPos.length; i++) {
            // Slots at or past openSlots are skipped even when flagged.
            if (i < openSlots && restartPos[i]) {
                long currentTime = System.currentTimeMillis();
                // restartAgain holds a wall-clock deadline in milliseconds. Progress climbs from 0
                // towards 1 as the deadline nears.
                if (restartAgain[i] > currentTime) {
                    long diff = restartAgain[i] - currentTime;
                    float setTime = openedInfantry.get(i).getInf().getRestart() * 1000;
                    if (checkBoost(i)) {
                        // The boost shortens the whole restart span. For example, restart 10 gives
                        // 10000 ms and appliedBoost 0.2 cuts it to 8000 ms; with 2000 ms left,
                        // percent is 0.25 and progress is 0.75.
                        setTime = setTime - (appliedBoost * setTime);
                    }
                    float percent = diff / setTime;
                    progress_machine[i] = 1 - percent;
                } else {
                    // Once the deadline passes, both positions are reset and the slot leaves the
                    // restart state.
                    openedInfantry.get(i).setStarting_pos(Vector2.Zero);
                    openedInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    restartPos[i] = false;
                }
            }
        }
    }

    private boolean checkBoost(int infantry) {
        if (boostPosPlayer != null) {
            try {
                for (int i = 0; i < boostPosPlayer.length; i++) {
                    // Boost entries are offset by two from the infantry index: an entry of 2
                    // boosts infantry 0 and an entry of 7 boosts infantry 5.
                    if (boostPosPlayer[i] - 2 == infantry) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private void checkRestartTimeForOppInfant() {
        for (int i = 0; i < restartOppPos.length; i++) {
            if (restartOppPos[i]) {
                long currentTime = System.currentTimeMillis();
                if (restartOppAgain[i] > currentTime) {
                    long diff = restartOppAgain[i] - currentTime;
                    // Unlike the player side, no boost and no openSlots check apply here. Any
                    // flagged index must have a card in opponentInfantry.
                    float setTime = opponentInfantry.get(i).getInf().getRestart() * 1000;
                    float percent = diff / setTime;
                    progress_machine_opp[i] = 1 - percent;
                } else {
                    opponentInfantry.get(i).setAttacking_pos(Vector2.Zero);
                    opponentInfantry.get(i).setStarting_pos(Vector2.Zero);
                    restartOppPos[i] = false;
                }
            }
        }
    }

    /**
     * This draws all HUD text, timer and overlay inside one begin/end pair. It must not be called
     * while the batch is already begun.
     */
    private void DrawFont(float delta){
        batch.begin();

        labelfont.draw(batch, "" + 1,
                (rectOppTower.x + texture.machine_progress.getWidth()/2) - texture.tower_icon.getWidth()/2 + aspectRatio * 2f,
                rectOppTower.y + (rectOppTower.height  + (texture.tower_icon.getHeight() - aspectRatio * 5)));

        // The x offset grows with the digit count, so the HP number sits to the right of the level
        // label. For example, "1200" shifts by four space widths.
        labelfont.draw(batch, "" + towerup,
                (rectOppTower.x + texture.machine_progress.getWidth()/2) + (("" + towerup).length() * labelfont.getSpaceXadvance()),
                rectOppTower.y + (rectOppTower.height + (texture.tower_icon.getHeight() - aspectRatio * 5)));

        Rectangle rect = allArea[10];
        labelfont.draw(batch, "" + 1,
                (rectMainTower.x + texture.machine_progress.getWidth()/2) - texture.tower_icon.getWidth()/2 + aspectRatio * 2f,
                rectMainTower.y + (texture.tower_icon.getHeight() * 1.5f + aspectRatio * 5f));

        labelfont.draw(batch, "" + towerDown,
                (rectMainTower.x + texture.machine_progress.getWidth()/2) + (("" + towerDown).length() * labelfont.getSpaceXadvance()),
                rectMainTower.y + (1.5f * texture.tower_icon.getHeight() + 5f * aspectRatio));

        if(!isGameOver) {
            font.draw(batch, name, (font.getSpaceXadvance()) * 2f, CAMERA_HEIGHT - 10f * aspectRatio);
            font.draw(batch, playerName, (font.getSpaceXadvance()) * 2f, 45f * aspectRatio);
        }


        // Each lower slot shows its card's level, and the label disappears once that tower's HP
        // hits 0. The mapping is allArea[2] to card 0, [3] to 1, [4] to 2 and [5] to 3.
        // openedInfantry therefore needs at least four entries.
        if(towerDownLeft != 0) {
            labelfont.draw(batch, "" + (openedInfantry.get(2).getInf().getxpLevel() + 1),
                    allArea[4].x + allArea[4].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[4].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
        }
        if(towerDownRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(3).getInf().getxpLevel() + 1) + "",
                    allArea[5].x + allArea[5].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[5].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);

        }

        if(towerDownCLeft != 0) {
            labelfont.draw(batch, (openedInfantry.get(0).getInf().getxpLevel() + 1) + "",
                    allArea[2].x + allArea[2].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[2].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
        }
        if(towerDownCRight != 0) {
            labelfont.draw(batch, (openedInfantry.get(1).getInf().getxpLevel() + 1) + "",
                    allArea[3].x + allArea[3].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                    allArea[3].y - texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);

        }


        batch.draw(texture.blue_hp, 0, (CAMERA_HEIGHT / 2) - 70 * aspectRatio);
        batch.draw(texture.red_hp, CAMERA_WIDTH - texture.red_hp.getWidth(), (CAMERA_HEIGHT / 2) + 30 * aspectRatio);

        // The totals add up all five towers per side. For example, a full side reads "Total
        // HP\n6000".
        String bluetext = "Total HP\n" + (towerDown + towerDownCLeft + towerDownCRight + towerDownLeft + towerDownRight);
        String redtext = "Total HP\n" + (towerup + towerUpCLeft + towerUpCRight + towerUpRight + towerUpLeft);

        // GlyphLayout measures the two-line text so it can be centred inside the HP panel both
        // horizontally and vertically.
        GlyphLayout glyphLayoutBlue = new GlyphLayout(labelfont, bluetext);
        GlyphLayout glyphLayoutRed = new GlyphLayout(labelfont, redtext);

        labelfont.draw(batch, glyphLayoutBlue, (texture.blue_hp.getWidth() - glyphLayoutBlue.width) / 2f, (CAMERA_HEIGHT / 2) - 70 * aspectRatio + (texture.blue_hp.getHeight() + glyphLayoutBlue.height) / 2f);
        labelfont.draw(batch, glyphLayoutRed, CAMERA_WIDTH - glyphLayoutRed.width - (texture.red_hp.getWidth() - glyphLayoutRed.width) / 2f, (CAMERA_HEIGHT / 2) + 30 * aspectRatio + (texture.blue_hp.getHeight() + glyphLayoutRed.height) / 2f);

        // opponentInfantry must be non-null. When it is non-empty it must hold at least four
        // entries, because indexes 0 to 3 are read, though entries may be null. The player's tower
        // HP numbers are drawn only inside this block.
        if(opponentInfantry.size() > 0) {
            if(towerDownCLeft != 0) {
                labelfont.draw(batch, towerDownCLeft + "",
                        allArea[2].x + (allArea[2].width / 2f) - (("" + towerDownCLeft).length() * labelfont.getSpaceXadvance()),
                        allArea[2].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerDownCRight != 0) {
                labelfont.draw(batch, towerDownCRight + "",
                        allArea[3].x + (allArea[3].width / 2f) - (("" + towerDownCRight).length() * labelfont.getSpaceXadvance()),
                        allArea[3].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerDownLeft != 0) {
                labelfont.draw(batch, towerDownLeft + "",
                        allArea[4].x + (allArea[4].width / 2f) - (("" + towerDownLeft).length() * labelfont.getSpaceXadvance()),
                        allArea[4].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerDownRight != 0) {
                labelfont.draw(batch, towerDownRight + "",
                        allArea[5].x + (allArea[5].width / 2f) - (("" + towerDownRight).length() * labelfont.getSpaceXadvance()),
                        allArea[5].y - texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }

            if(towerUpLeft != 0 && opponentInfantry.get(2) != null) {
                labelfont.draw(batch, (opponentInfantry.get(2).getInf().getxpLevel() + 1) + "",
                        allArea[10].x + allArea[10].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }
            if(towerUpRight != 0 && opponentInfantry.get(3) != null) {
                labelfont.draw(batch, (opponentInfantry.get(3).getInf().getxpLevel() + 1) + "",
                        allArea[11].x + allArea[11].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }

            if(towerUpCLeft != 0 && opponentInfantry.get(0) != null) {
                labelfont.draw(batch, (opponentInfantry.get(0).getInf().getxpLevel() + 1) + "",
                        allArea[8].x + allArea[8].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight()/2 + labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }
            if(towerUpCRight != 0 && opponentInfantry.get(1) != null) {
                labelfont.draw(batch, (opponentInfantry.get(1).getInf().getxpLevel() + 1) + "",
                        allArea[9].x + allArea[9].width / 2f - texture.machine_progress.getWidth() / 2 - texture.squarelabelbox.getWidth() / 2,
                        allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight()/2+ labelfont.getXHeight() / 2f + aspectRatio * 1f);
            }

        }
        // Any exception thrown while drawing the opponent HP labels is dropped here. The timer,
        // the overlay and batch.end() below still run.
        try {
            if(towerUpCLeft != 0) {
                labelfont.draw(batch, towerUpCLeft + "",
                        allArea[8].x + (allArea[8].width / 2f) - (("" + towerUpCLeft).length() * labelfont.getSpaceXadvance()),
                        allArea[8].y + allArea[8].height + texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }

            if(towerUpCRight != 0) {
                labelfont.draw(batch, towerUpCRight + "",
                        allArea[9].x + (allArea[9].width / 2f) - (("" + towerUpCRight).length() * labelfont.getSpaceXadvance()),
                        allArea[9].y + allArea[9].height + texture.watch_icon_blue.getHeight()/2 + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerUpLeft != 0) {
                labelfont.draw(batch, towerUpLeft + "",
                        allArea[10].x + (allArea[10].width / 2f) - (("" + towerUpLeft).length() * labelfont.getSpaceXadvance()),
                        allArea[10].y + allArea[10].height + texture.watch_icon_blue.getHeight()/2  + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
            if(towerUpRight != 0) {
                labelfont.draw(batch, towerUpRight + "",
                        allArea[11].x + (allArea[11].width / 2f) - (("" + towerUpRight).length() * labelfont.getSpaceXadvance()),
                        allArea[11].y + allArea[11].height + texture.watch_icon_blue.getHeight()/2  + texture.machine_progress.getHeight() / 2 + 2f * aspectRatio);
            }
        } catch (Exception e) {
        }
        // timeinSec only advances here on Desktop. Once tutorial_progress reaches 10 it ticks at
        // most once per frame, after more than 1000 ms have passed. Step 10 is bumped to 11 on the
        // first tick. Before step 10, lastUpdatedDelta is not refreshed, so the first tick can
        // fire on the very next frame.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (lastUpdatedDelta == 0l) {
                lastUpdatedDelta = System.currentTimeMillis();
            }

            if ((System.currentTimeMillis() - lastUpdatedDelta) > 1000l) {
                if (tutorial_progress >= 10) {
                    if (tutorial_progress == 10) {
                        tutorial_progress = 11;
                    }
                    lastUpdatedDelta = System.currentTimeMillis();
                    timeinSec++;
                }
            }
        }
        temptime=getmin(timeinSec,gametime);
        if(startCountdown) {
            if (!isGameOver) {
                batch.draw(texture.time_bg, CAMERA_WIDTH - texture.time_bg.getWidth(), CAMERA_HEIGHT - texture.time_bg.getHeight());
                // watchtimer accumulates real frame time only while the countdown is shown and the
                // game is not over.
                watchtimer+=Gdx.graphics.getDeltaTime();
            }
        }
        // roundend makes the 30-second sound play only once, on the first frame where timeinSec
        // passes 30.
        if(timeinSec>30&&!roundend){
            roundend=true;
            util.playSFX(soundasset.second_30_left,db);
        }

        if(timeinSec > 20){
            // The font turns red only for the timer text and is set back to white further down.
            // The name labels drawn earlier in the frame keep their colour, so keep this pair
            // around the timer draw.
            font.setColor(Color.RED);
        }

        // countdown latches after 19 seconds. It starts the countdown music once and keeps the red
        // edge pulse running until game over.
        if(timeinSec > 19 && !countdown){
            countdown = true;
            util.playMusicSingle(soundasset.countdown2,db);
        }

        if(countdown && !isGameOver) {
            // This tints the whole batch with the pulsing alpha for the red edge overlay. The
            // alpha must be restored before anything else is drawn.
            Color c = batch.getColor();
            batch.setColor(c.r,c.g,c.b,opacityred);
            if (!limitopacityred) {//opacity goes till 0.5f
                // The alpha moves by 0.02 * 70 * delta, which is 1.4 per second. At 60 fps that is
                // about 0.023 per frame, so going from 1.0 down to 0.5 takes roughly 0.36 s. If
                // opacityred starts below 0.5, the first frame clamps it to 0.5.
                opacityred -= 0.02f * (70f * delta);
                if (opacityred < 0.5f) {
                    limitopacityred = true;
                    opacityred = 0.5f;
                }
            } else {//opacity goes till 1f
                opacityred += 0.02f * (70f * delta);
                if (opacityred > 1.0f) {
                    limitopacityred = false;
                    opacityred = 1.0f;
                }
            }
            batch.draw(texture.redeffect,
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    false, false
            );
            // The same overlay is drawn at the right edge, flipped horizontally, so both screen
            // sides glow.
            batch.draw(texture.redeffect,
                    CAMERA_WIDTH - texture.redeffect.getWidth(), 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    0, 0,
                    texture.redeffect.getWidth(), texture.redeffect.getHeight(),
                    true, false
            );
            // Only the alpha is reset; the previous r, g and b are kept, so later draws in this
            // frame are not faded.
            batch.setColor(c.r,c.g,c.b,1);
        }

        if(startCountdown && !isGameOver) {
            // The time string is centred on time_bg by subtracting its length in space widths from
            // the panel's midpoint.
            font.draw(batch, temptime, (CAMERA_WIDTH - (texture.time_bg.getWidth() / 2)) - (temptime.length() * font.getSpaceXadvance()), CAMERA_HEIGHT - (texture.time_bg.getHeight() - font.getCapHeight()) / 2f);
        }
        if(timeinSec > 20){
            font.setColor(Color.WHITE);
        }

        batch.end();
    }

    // remaining time as m:ss, or as hours and minutes once it reaches an hour
    private String getmin(long timeinSec,long gametime){
        String temp="0:00";
        // gametime is in milliseconds and timeinSec is in seconds. For example, gametime 180000
        // and timeinSec 25 leave 155000 ms, which is 155 s and shows "2:35". 65 s shows "1:05",
        // 3725 s shows "1H 2Min", and any remaining time of zero or less shows "0:00".
        long timer =(gametime-(timeinSec*1000));
        if(timer>0) {
            long seconds=timer/1000;
            if(seconds>=60){
                long minutes=seconds/60;
                if(minutes>=60){
                    temp=(minutes/60)+"H"+" "+(minutes%60)+"Min";
                }else {
                    long secondsLeft=seconds%60;
                    if(secondsLeft<10){
                        temp=minutes+":0"+secondsLeft;
                    }else{
                        temp=minutes+":"+secondsLeft;
                    }
                }
            }else{
                if(seconds<10){
                    temp="0:0"+seconds;
                }else{
                    temp="0:"+seconds;
                }
            }
        }
        return temp;
    }
	/**
	 * Draws one frame of the field. Each group of draws opens and ends the batch itself, so the
	 * caller must not have the batch begun. The order is background, dark overlay, the two towers
	 * with their health bars, then machines and nozzle fire on top.
	 */
	private void DrawField() {
		try {

			batch.begin();

			batch.draw(bgtexture, 0, 0, texture.bg[1].getWidth(), texture.bg[1].getHeight());

			if (bgparts != null)
				util.DrawField(texture, batch, bgparts, CAMERA_WIDTH, CAMERA_HEIGHT, gameinf.arena,
						Gdx.graphics.getDeltaTime(), aspectRatio);

			// Tinting the occluder region at 50% alpha darkens the field beneath it. The colour is
			// reset to white afterwards so later draws are not tinted.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setColor(new Color(0.1f, 0.1f, 0.1f, 0.5f));

			batch.draw(occluders, 0, 0);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batch.setColor(Color.WHITE);

			/* Main tower icon */
			if (towerDown != 0)
				batch.draw(texture.player_tower, rectMainTower.x, rectMainTower.y, texture.player_tower.getWidth(),
						texture.player_tower.getHeight());
			else
				batch.draw(texture.destroyed_machine, rectMainTower.x, rectMainTower.y,
						texture.player_tower.getWidth(), texture.player_tower.getHeight());

			/* Opponent Tower Icon */
			if (towerup != 0)
				batch.draw(texture.opp_tower, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());
			else
				batch.draw(texture.destroyed_machine, rectOppTower.x, rectOppTower.y, texture.opp_tower.getWidth(),
						texture.opp_tower.getHeight());

			batch.draw(texture.machine_progress_bg,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectMainTower.y + (1.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2));

			// The bar is scaled on x by current over starting health around a (0,0) origin, so it
			// shrinks toward its left edge. For example, 600/1200 draws it half width.
			batch.draw(texture.machine_progress,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectMainTower.y + (1.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2),
					0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
					(float) towerDown / towerDownstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(texture.tower_icon,
					rectMainTower.x + rectMainTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10.0f * aspectRatio,
					rectMainTower.y + (texture.tower_icon.getHeight()));

			/* Opponent */
			batch.draw(texture.machine_progress_bg,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2));
			batch.draw(texture.machine_progress,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							+ aspectRatio * 5.0f,
					rectOppTower.y + rectOppTower.height + (0.5f * texture.tower_icon.getHeight()
							- texture.machine_progress.getHeight() / 2),
					0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
					(float) towerup / towerUpstatic, 1, 0, 0, 0, texture.machine_progress.getWidth(),
					texture.machine_progress.getHeight(), false, false);
			batch.draw(texture.tower_icon,
					rectOppTower.x + rectOppTower.width / 2 - texture.machine_progress_bg.getWidth() / 2
							- texture.tower_icon.getWidth() + 10.0f * aspectRatio,
					rectOppTower.y + rectOppTower.height);

		} catch (Exception exception) {
			// A failure here is only logged. The finally block still ends the batch, so the
			// begin() calls below do not find it already begun.
			Log.log("Exception is :" + exception.getLocalizedMessage());
		} finally {
			batch.end();
		}
		
		wrongAreaTouch();
		
		// Machines of the bottom tower
		for (int i = 0; i < Machine_Anim.length; i++) {
			if (Machine_Anim[i] != null) {
				// Slot index to segment: 0 is center-left, 1 center-right, 2 left, 3 right. A slot
				// shows as destroyed when its segment or the whole bottom tower is at 0. Slots 4
				// and 5 never match this check.
				if (((i == 2) && ((towerDownLeft == 0) || (towerDown == 0))
						|| ((i == 3 && ((towerDownRight == 0) || (towerDown == 0)))
								|| (i == 0 && ((towerDownCLeft == 0) || (towerDown == 0)))
								|| (i == 1 && ((towerDownCRight == 0) || (towerDown == 0)))))) {
					batch.begin();
					// Bottom machines use allArea[2..7], which is slot i plus 2.
					batch.draw(texture.destroyed_machine, allArea[i + 2].x, allArea[i + 2].y);
					batch.end();
				} else {
					TextureRegion MachineAnimFrame = Machine_Anim[i].getTextureRegion();
					// Stays 0 for slots 4 and 5, which have no segment health, so their bar draws
					// empty.
					float progress1 = 0.0f;
					if (i == 0) {
						progress1 = (float) towerDownCLeft / (float) towerDownCLeftstatic;
					} else if (i == 1) {
						progress1 = (float) towerDownCRight / (float) towerDownCRightstatic;
					} else if (i == 2) {
						progress1 = (float) towerDownLeft / (float) towerDownLeftstatic;
					} else if (i == 3) {
						progress1 = (float) towerDownRight / (float) towerDownRightstatic;
					}
					batch.begin();
					// The restart sweep covers 360 times the machine's progress in degrees. For
					// example, 0.25 sweeps 90°.
					restartTimeSprite[i].draw(batch, allArea[i + 2].x + texture.machine_progress.getWidth() / 2
							+ MachineAnimFrame.getRegionWidth() / 2 + aspectRatio * 6.0f,
							allArea[i + 2].y - texture.watch_icon_blue.getHeight() + aspectRatio * 5.0f, 20, 20,
							360 * progress_machine[i]);
					batch.draw(texture.machine_progress_bg,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.machine_progress_bg.getHeight() / 2));
					batch.draw(texture.machine_progress,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.machine_progress_bg.getHeight() / 2),
							0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(), progress1,
							1, 0, 0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
							false, false);
					batch.draw(texture.squarelabelbox,
							allArea[i + 2].x + (MachineAnimFrame.getRegionWidth() / 2
									- texture.machine_progress_bg.getWidth() / 2 - texture.squarelabelbox.getWidth()
									+ aspectRatio * 5.0f),
							allArea[i + 2].y - (texture.watch_icon_blue.getHeight() / 2
									+ texture.squarelabelbox.getHeight() / 2));
					batch.draw(texture.watch_icon_blue,
							allArea[i + 2].x
									+ (MachineAnimFrame.getRegionWidth() / 2 + texture.machine_progress_bg.getWidth() / 2),
							allArea[i + 2].y - texture.watch_icon_blue.getHeight());
					batch.end();
					batch.begin();
					if (isMachineActive[i]) {
						Animation<TextureRegion> currentAnimation = getAngle(i, false);
						if (currentAnimation != null) {
							// With looping off, the animation holds its last frame once its time
							// passes the end.
							batch.draw(currentAnimation.getKeyFrame(stateMachineTime[i], false), allArea[i + 2].x,
									allArea[i + 2].y);
						}
						stateMachineTime[i] += Gdx.graphics.getDeltaTime();
						// Keeps the idle region on the first frame of the current direction, so an
						// inactive machine still faces where it last aimed.
						if (Machine_Anim[i].getTextureRegion() != currentAnimation.getKeyFrames()[0]) {
							Machine_Anim[i].setTextureRegion(currentAnimation.getKeyFrames()[0]);
						}
					} else {
						// A restarting machine is drawn at 40% of the batch alpha. The alpha is
						// put back right after so later draws are not dimmed.
						Color color = batch.getColor();
						float baseAlpha = color.a;
						float alphaMultiplier = restartPos[i] ? 0.4f : 1.0f;
						color.a = baseAlpha * alphaMultiplier;
						batch.setColor(color);
						batch.draw(Machine_Anim[i].getTextureRegion(), allArea[i + 2].x, allArea[i + 2].y);
						// Resetting the time makes the next activation start from the first frame.
						stateMachineTime[i] = 0;
						color.a = baseAlpha;
						batch.setColor(color);
					}
					batch.end();

				}
			}

		}

		// Machine with Top Tower
		if (Machine_Opp_Anim != null && allArea[11] != null) {

			for (int i = 0; i < Machine_Opp_Anim.length; i++) {
				if (Machine_Opp_Anim[i] != null) {
					// Same slot-to-segment mapping as the bottom side, checked against the top
					// tower.
					if (((i == 2) && ((towerUpLeft == 0) || (towerup == 0))
							|| ((i == 3 && ((towerUpRight == 0) || (towerup == 0)))
									|| (i == 0 && ((towerUpCLeft == 0) || (towerup == 0)))
									|| (i == 1 && ((towerUpCRight == 0) || (towerup == 0)))))) {
						batch.begin();
						// Top machines use allArea[8..13], which is slot i plus 8.
						batch.draw(texture.destroyed_machine, allArea[i + 8].x, allArea[i + 8].y);
						batch.end();
					} else {
						TextureRegion MachineAnimFrame = Machine_Opp_Anim[i].getTextureRegion();
						float progress1 = 0.0f;
						if (i == 0) {
							progress1 = (float) towerUpCLeft / (float) towerUpCLeftstatic;
						} else if (i == 1) {
							progress1 = (float) towerUpCRight / (float) towerUpCRightstatic;
						} else if (i == 2) {
							progress1 = (float) towerUpLeft / (float) towerUpLeftstatic;
						} else if (i == 3) {
							progress1 = (float) towerUpRight / (float) towerUpRightstatic;
						}
						batch.begin();
						// Top bars sit above the machine area (y plus height), while bottom bars
						// sit below it.
						batch.draw(texture.machine_progress_bg,
								allArea[i + 8].x
										+ ((MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2)),
								allArea[i + 8].y + allArea[i + 8].height + (texture.watch_icon_blue.getHeight() / 2
										- texture.machine_progress_bg.getHeight() / 2));
						batch.draw(texture.machine_progress,
								allArea[i + 8].x
										+ (MachineAnimFrame.getRegionWidth() / 2 - texture.machine_progress_bg.getWidth() / 2),
								allArea[i + 8].y + allArea[i + 8].height + (texture.watch_icon_blue.getHeight() / 2
										- texture.machine_progress_bg.getHeight() / 2),
								0, 0, texture.machine_progress.getWidth(), texture.machine_progress.getHeight(),
								progress1, 1, 0, 0, 0, texture.machine_progress.getWidth(),
								texture.machine_progress.getHeight(), false, false);
						batch.draw(texture.squarelabelbox,
								allArea[i + 8].x + ((MachineAnimFrame.getRegionWidth() / 2
										- texture.machine_progress_bg.getWidth() / 2 - texture.squarelabelbox.getWidth()
										+ aspectRatio * 5.0f)),
								allArea[i + 8].y + allArea[i + 8].height
										+ (texture.watch_icon_blue.getHeight() / 2 - texture.squarelabelbox.getHeight() / 2));
						batch.end();
						batch.begin();

						if (isOppMachineActive[i]) {
							Animation<TextureRegion> currentAnimation = getAngle(i, true);
							// A failed draw is only logged. The animation time is then not
							// advanced that frame.
							try {
								if (currentAnimation != null) {
									batch.draw(currentAnimation.getKeyFrame(stateOppMachineTime[i], false), allArea[i + 8].x,
											allArea[i + 8].y);
								}
								stateOppMachineTime[i] += Gdx.graphics.getDeltaTime();
							} catch (Exception e) {
								Log.log("e:" + e.getLocalizedMessage());
							}
							if (Machine_Opp_Anim[i].getTextureRegion() != currentAnimation.getKeyFrames()[0]) {
								Machine_Opp_Anim[i].setTextureRegion(currentAnimation.getKeyFrames()[0]);
							}
						} else {
							batch.draw(Machine_Opp_Anim[i].getTextureRegion(), allArea[i + 8].x, allArea[i + 8].y);
							stateOppMachineTime[i] = 0;
						}
						batch.end();
					}
				}
			}
		} else {
			shaperenderer.begin(ShapeType.Line);
			shaperenderer.setColor(Color.RED);
			shaperenderer.circle(100, 480, 100);
			shaperenderer.end();
		}

		for (int i = 0; i < nozelready.length; i++) {
			// Nozzle with Bottom Tower
			if (nozelready[i]) {
				// Each burst plays once. When its time passes the last frame, the ready flag is
				// cleared, and the time resets to 0 on the next frame.
				Animation<TextureRegion> fireNozzle = machineFire[i].getNozzleAnimation();
				if (fireNozzle != null) {
					// Only the segment health is checked here, not the whole tower. A destroyed
					// slot keeps its ready flag and its time does not advance.
					if ((i == 2 && (towerDownLeft == 0)) || (i == 3 && (towerDownRight == 0))
							|| (i == 0 && (towerDownCLeft == 0)) || (i == 1 && (towerDownCRight == 0))) {
						// Destroyed machine: no nozzle fire
					} else {
						fireNozzle.setPlayMode(Animation.PlayMode.LOOP);
						Vector2 targetPosition = getAngleNozel(i, false);

						if (targetPosition != null) {
							TextureRegion[] frames = fireNozzle.getKeyFrames();

							if (!fireNozzle.isAnimationFinished(stateMachineTimeN[i])) {
								batch.begin();
								// Rotation is about the frame's half width and height, offset by
								// -90 from the machine angle.
								batch.draw(fireNozzle.getKeyFrame(stateMachineTimeN[i], false), targetPosition.x,
										targetPosition.y, frames[0].getRegionWidth() / 2,
										frames[0].getRegionHeight() / 2, frames[0].getRegionWidth(),
										frames[0].getRegionHeight(), 1.0f, 1.0f, -90 + machineFire[i].getAngle());
								// When a second center position is set, the same frame is drawn
								// again there with the same rotation.
								if (machineFire[i].getCenterposition_1() != null) {
									Vector2 targetPosition1 = getAngleNozel_1(i, false);
									batch.draw(fireNozzle.getKeyFrame(stateMachineTimeN[i], false), targetPosition1.x,
											targetPosition1.y, frames[0].getRegionWidth() / 2,
											frames[0].getRegionHeight() / 2, frames[0].getRegionWidth(),
											frames[0].getRegionHeight(), 1.0f, 1.0f, -90 + machineFire[i].getAngle());
								}
								batch.end();
							} else {
								nozelready[i] = false;
							}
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
				// Nozzle of Top Tower
				if (nozelreadyOpp[i]) {
					Animation<TextureRegion> fireNozzle = machineFireopp[i].getNozzleAnimation();
					if (fireNozzle != null) {
						// Same segment check as the bottom nozzles, using the top tower's
						// segments.
						if ((i == 2 && (towerUpLeft == 0)) || (i == 3 && (towerUpRight == 0))
								|| (i == 0 && (towerUpCLeft == 0)) || (i == 1 && (towerUpCRight == 0))) {
							// Destroyed machine: no nozzle fire
						} else {
							Vector2 targetPosition = getAngleNozel(i, true);

							if (targetPosition != null) {
								TextureRegion[] frames = fireNozzle.getKeyFrames();
								if (!fireNozzle.isAnimationFinished(stateMachineTimeOppN[i])) {
									batch.begin();
									batch.draw(fireNozzle.getKeyFrame(stateMachineTimeOppN[i], false), targetPosition.x,
											targetPosition.y, frames[0].getRegionWidth() / 2,
											frames[0].getRegionHeight() / 2, frames[0].getRegionWidth(),
											frames[0].getRegionHeight(), 1.0f, 1.0f, 270 - machineFireopp[i].getAngle());
									if (machineFireopp[i].getCenterposition_1() != null) {
										Vector2 targetPosition1 = getAngleNozel_1(i, true);
										batch.draw(fireNozzle.getKeyFrame(stateMachineTimeOppN[i], false),
												targetPosition1.x, targetPosition1.y, frames[0].getRegionWidth() / 2,
												frames[0].getRegionHeight() / 2, frames[0].getRegionWidth(),
												frames[0].getRegionHeight(), 1.0f, 1.0f,
												270 - machineFireopp[i].getAngle());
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

    /**
     * Chooses the sprite for the machine's aim angle: below 60 is most right, 60 to 85 slight
     * right, 85 to 95 center, 95 to 115 slight left, 115 to 180 most left; e.g. 70 gives slight
     * right. An angle of 0 or less, or 180 or more, keeps the center animation.
     */
    private Animation<TextureRegion> getAngle(int i, boolean isopp) {
        Animation<TextureRegion> anim = null;
        float angle;

        if (!isopp) {
            angle = Angle[i];
            anim = Machine_Anim[i].getCenter_anim();
        } else {
            angle = Angle_Opp[i];
            anim = Machine_Opp_Anim[i].getCenter_anim();
        }

        if (angle > 0 && angle < 60) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getRight_most_anim();
            } else {
                anim = Machine_Anim[i].getRight_most_anim();
                // Only the player's side records its bucket in playerangle; the opponent's side
                // never writes it.
                playerangle[i] = ANGLE.MOST_RIGHT;
            }
        } else if (angle >= 60 && angle < 85) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getRight_slight_anim();
            } else {
                anim = Machine_Anim[i].getRight_slight_anim();
                playerangle[i] = ANGLE.SLIGHT_RIGHT;
            }

        } else if (angle >= 85 && angle < 95) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getCenter_anim();
            } else {
                anim = Machine_Anim[i].getCenter_anim();
                playerangle[i] = ANGLE.CENTER;
            }

        } else if (angle >= 95 && angle < 115) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getLeft_slight_anim();
            } else {
                anim = Machine_Anim[i].getLeft_slight_anim();
                playerangle[i] = ANGLE.SLIGHT_LEFT;
            }
        } else if (angle >= 115 && angle < 180) {
            if (isopp) {
                anim = Machine_Opp_Anim[i].getLeft_most_anim();
            } else {
                anim = Machine_Anim[i].getLeft_most_anim();
                playerangle[i] = ANGLE.MOST_LEFT;
            }
        }
        return anim;
    }

    /**
     * Uses the same angle buckets as getAngle to choose the matching nozzle position, after
     * passing the current angle to the fire object; an angle outside them gives the center
     * position.
     */
    private Vector2 getAngleNozel(int i, boolean isopp) {
        Vector2 angleNozel = Vector2.Zero;
        float angle;
        if (!isopp) {
            angle = Angle[i];
            if (machineFire[i] != null) {
                machineFire[i].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[i];
            if (machineFireopp[i] != null) {
                machineFireopp[i].setAngle(angle);
            }
        }
        if (!isopp) {
            angleNozel = machineFire[i].getCenterposition();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFire[i].getMostrightposition();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFire[i].getSlightrightposition();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFire[i].getCenterposition();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFire[i].getSlightleftposition();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFire[i].getMostleftposition();
            }
        } else {
            angleNozel = machineFireopp[i].getCenterposition();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFireopp[i].getMostrightposition();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFireopp[i].getSlightrightposition();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFireopp[i].getCenterposition();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFireopp[i].getSlightleftposition();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFireopp[i].getMostleftposition();
            }
        }
        return angleNozel;
    }

    /**
     * Same bucketing as getAngleNozel, but it reads the second set of nozzle positions.
     */
    private Vector2 getAngleNozel_1(int i, boolean isopp) {
        Vector2 angleNozel = Vector2.Zero;
        float angle;
        if (!isopp) {
            angle = Angle[i];
            if (machineFire[i] != null) {
                machineFire[i].setAngle(angle);
            }
        } else {
            angle = Angle_Opp[i];
            if (machineFireopp[i] != null) {
                machineFireopp[i].setAngle(angle);
            }
        }
        if (!isopp) {
            angleNozel = machineFire[i].getCenterposition_1();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFire[i].getMostrightposition_1();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFire[i].getSlightrightposition_1();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFire[i].getCenterposition_1();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFire[i].getSlightleftposition_1();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFire[i].getMostleftposition_1();
            }
        } else {
            angleNozel = machineFireopp[i].getCenterposition_1();

            if (angle > 0 && angle < 60) {
                angleNozel = machineFireopp[i].getMostrightposition_1();
            } else if (angle >= 60 && angle < 85) {
                angleNozel = machineFireopp[i].getSlightrightposition_1();

            } else if (angle >= 85 && angle < 95) {
                angleNozel = machineFireopp[i].getCenterposition_1();

            } else if (angle >= 95 && angle < 115) {
                angleNozel = machineFireopp[i].getSlightleftposition_1();

            } else if (angle >= 115 && angle < 180) {
                angleNozel = machineFireopp[i].getMostleftposition_1();
            }
        }
        return angleNozel;
    }

    private void selected_slot() {
        float x = 0;
        float y = 0;
        // Off Android the raw touch is used with y flipped against a height of 800; on Android the
        // camera converts it to world coordinates. Only pointer 0 is read.
        if (!(Gdx.app.getType() == Application.ApplicationType.Android)) {
            x = touches.get(0).touchX;
            // flip the y axis of the raw touch position
            y = 800.0F - touches.get(0).touchY;
        } else {
            Vector3 realCoord = camera
                    .unproject(new Vector3(touches.get(Integer.valueOf(0)).touchX, touches.get(Integer.valueOf(0)).touchY,
                            0));
            x = realCoord.x;
            y = realCoord.y;
        }

        if (!isGameOver) {

            checkAction(x, y);
        }
    }

    private void checkAction(float x, float y) {
        boolean isPowerSelected = false;
        for (int i = 0; i < magicCardArray.length; i++) {
            // Power cards are only handled from tutorial step 8 on, so before that every tap goes
            // to unit selection and targeting.
            if (magicCardArray[i].isSelected != -1 && !magicCardArray[i].isUsed && tutorial_progress >= 8) {
                isPowerSelected = true;
            }
        }

        if (!isPowerSelected) {
            if (selected_weapon == -1 && attack_on_base == -1) {
                selectPlayerInfantary(x, y);

            } else if (selected_weapon > 0 && selected_weapon < 7 && attack_on_base == -1) {
                if (y > CAMERA_HEIGHT / 2) {
                    for (int i = 8; i < allArea.length; i++) {
                        if (allArea[i] != null) {

                            if (allArea[i].contains(x, y)) {
                                // The stored target is one less than the area index, so touching
                                // allArea[10] gives 9. When several areas contain the touch, the
                                // last one in the loop wins.
                                attack_on_base = i - 1;
                            }
                        }
                    }
                    // If no upper area matched, area 1 is tried, and anything else falls back to
                    // target 14, so a touch in the upper half always sets a target.
                    if (attack_on_base == -1 && allArea[1].contains(x, y)) {
                        attack_on_base = 1;

                    }
                    if (attack_on_base == -1) {
                        attack_on_base = 14;
                    }
                    Log.log("attack on base :" + attack_on_base);
                    // In tutorial step 1 a shot is only fired at target 9; from step 5 on, any
                    // target fires.
                    if (tutorial_progress == 1 && attack_on_base == 9) {
                        Vector2 touchPos = new Vector2();
                        touchPos.x = x;
                        touchPos.y = y;
                        InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                        openedInfantry.get(selected_weapon - 1)
                                .setLoadFire((int) (inf.getShot_set()) * inf.getNumber_of_fire_once());

                        openedInfantry.get(selected_weapon - 1).setAttacking_pos(touchPos);
                        openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            try {
                                // The slot is copied before the delayed task because
                                // selected_weapon is set to -1 right after scheduling.
                                int player_pos = selected_weapon - 1;

                                ShowMovingText(util.getInfantName(openedInfantry.get(player_pos).getInf().type_of_infant-1) + " Fire !!", x, y);

                                // On Android the shot starts 0.3 seconds after the tap; on other
                                // platforms it fires at once.
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        try {
                                            readyToFire(openedInfantry.get(player_pos).getAttacking_pos(),
                                                    openedInfantry.get(player_pos).getInf().getSpeed(), player_pos);
                                        } catch (Exception e) {
                                            Log.log("exception into timer e:" + e.getLocalizedMessage());
                                        }
                                    }
                                }, 0.3f);

                            } catch (Exception e) {
                                Log.log("Exception into ready to fire:" + e.getLocalizedMessage());

                            }
                        } else {
                            readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),
                                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed(), selected_weapon - 1);
                        }


                        // Only the first four slots have fire counters; slots 4 and 5 fire without
                        // being counted.
                        switch (selected_weapon - 1) {
                            case 0: {
                                fire_record_cl++;
                                break;
                            }
                            case 1: {
                                fire_record_cr++;
                                break;
                            }
                            case 2: {
                                fire_record_l++;
                                break;
                            }
                            case 3: {
                                fire_record_r++;
                                break;
                            }
                        }

                        selected_weapon = -1;
                    }else if (tutorial_progress > 4) {
                        Vector2 touchPos = new Vector2();
                        touchPos.x = x;
                        touchPos.y = y;
                        InfantryInfo inf = openedInfantry.get(selected_weapon - 1).getInf();
                        openedInfantry.get(selected_weapon - 1)
                                .setLoadFire((int) (inf.getShot_set()) * inf.getNumber_of_fire_once());

                        openedInfantry.get(selected_weapon - 1).setAttacking_pos(touchPos);
                        openedInfantry.get(selected_weapon - 1).getInf().getSpeed();

                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            try {
                                final int player_pos = selected_weapon - 1;

                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        try {
                                            readyToFire(openedInfantry.get(player_pos).getAttacking_pos(),
                                                    openedInfantry.get(player_pos).getInf().getSpeed(), player_pos);
                                        } catch (Exception e) {
                                            Log.log("exception into timer e:" + e.getLocalizedMessage());
                                        }
                                    }
                                }, 0.3f);

                            } catch (Exception e) {
                                Log.log("Exception into ready to fire:" + e.getLocalizedMessage());

                            }
                        } else {
                            readyToFire(openedInfantry.get(selected_weapon - 1).getAttacking_pos(),
                                    openedInfantry.get(selected_weapon - 1).getInf().getSpeed(), selected_weapon - 1);
                        }


                        switch (selected_weapon - 1) {
                            case 0: {
                                fire_record_cl++;
                                break;
                            }
                            case 1: {
                                fire_record_cr++;
                                break;
                            }
                            case 2: {
                                fire_record_l++;
                                break;
                            }
                            case 3: {
                                fire_record_r++;
                                break;
                            }
                        }

                        selected_weapon = -1;
                        attack_on_base = -1;
                    }
                } else  if (!selectPlayerInfantary(x, y)) {
                    wrong_area = true;
                    wrongalfa = 70;
                    setWrongAreaTimer();
                }
            }
        } else {
            int token = -1;

            for (int i = 0; i < magicCardArray.length; i++) {

                if (magicCardArray[i].isSelected == -1) {

                    // A card is picked from its slot only after step 8; the card's type is stored
                    // as its selection.
                    if (tutorial_progress > 8) {
                        if (powerupSlot[i].contains(x, y)) {

                            magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
                        }
                    }
                } else {

                    if (tutorial_progress == 8 || tutorial_progress == 12) {
                        if (tutorial_progress == 8) {
                            // During step 8 the card may only be dropped inside allArea[2], above
                            // the power-up slot row.
                            if (y > allArea[0].y + powerupSlot[0].height) {
                                if (allArea[2].contains(x, y)) {
                                    magicCardArray[i].positionVector = new Vector2(x, y);
                                    magicCardArray[i].isUsed = true;
                                    token = i;

                                }
                            }
                        }
                        Log.log("tutorial progress on :" + tutorial_progress);
                        if (tutorial_progress == 12) {
                            Log.log("take action :" + token + "tutorial power i :" + tutorial_power_i);

                            // During step 12 the drop must be inside the area chosen by
                            // tutorial_power_i, and card 1 is the one marked used, while the
                            // action is taken for the loop's current card.
                            if (y > allArea[0].y + powerupSlot[0].height) {
                                if (allArea[tutorial_power_i].contains(x, y)) {
                                    magicCardArray[1].positionVector = new Vector2(x, y);
                                    magicCardArray[1].isUsed = true;

                                    token = i;

                                }
                            }
                        }
                    } else {

                        // A tap on or below the slot row cancels the selection only after step 9;
                        // a tap above it places the card there.
                        if (!(y > allArea[0].y + powerupSlot[0].height)) {
                           if(tutorial_progress>9) {
                               magicCardArray[i].isSelected = -1;
                               token = -1;
                           }
                        } else {
                            magicCardArray[i].positionVector = new Vector2(x, y);
                            magicCardArray[i].isUsed = true;
                            token = i;
                        }
                    }
                }
            }

            // When several cards qualify, the last index in the loop is the one acted on. Off
            // desktop, the effect is applied 0.3 seconds later.
            if (token != -1) {
                if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                    final int t = token;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            try {
                                magicCardTakeAction(t);
                            } catch (Exception e) {
                                Log.log("exception into timer e:" + e.getLocalizedMessage());
                            }
                        }
                    }, 0.3f);
                } else {
                    magicCardTakeAction(token);
                }
            }
        }
    }

    private void magicCardTakeAction(int curentMagicCardIndex) {
        int type_of_magic =magicCardArray[curentMagicCardIndex].pc.typeofcard;
        Vector2 positionVector =magicCardArray[curentMagicCardIndex].positionVector;
        long chargetime = magicCardArray[curentMagicCardIndex].pc.chargeTime;
        int damage = magicCardArray[curentMagicCardIndex].pc.damage;
        // The card radius is scaled by 50 into screen units, e.g. radius 2 gives a circle of 100.
        Circle rectArea = new Circle(positionVector, magicCardArray[curentMagicCardIndex].pc.radius * 50);

        // Card types 0 and 4 look up targets with true and the rest with false; a type outside 0
        // to 6 does nothing.
        if (type_of_magic == 0) {
            String IdList = util.checkAttackLoc(rectArea, true, allArea);
            respawning(true, chargetime, damage, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 1) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            freezemachine(true, chargetime, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 2) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            attackFireball(true, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 3) {
            // The air strike ignores the drop position and always hits the fixed ids 1, 8, 9, 10
            // and 11.
            attackAirStrike(true, "1#8#9#10#11", curentMagicCardIndex);
        } else if (type_of_magic == 4) {
            String IdList = util.checkAttackLoc(rectArea, true, allArea);
            checkHealing(true, chargetime, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 5) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            attackLightning(true, IdList, curentMagicCardIndex);
        } else if (type_of_magic == 6) {
            String IdList = util.checkAttackLoc(rectArea, false, allArea);
            checkPosioning(true, chargetime, IdList, curentMagicCardIndex);
        }
    }

    private void checkPosioning(boolean isPlayer, long time, String PosList, final int takeAction) {
        String splitted[] = null;
        long damage = 0;
        // An empty list leaves splitted null, so no targets are stored, but the timer is still
        // scheduled and only does the end-of-charge cleanup. Each '#'-separated entry must parse
        // as an int or parseInt throws.
        if (!(PosList.isEmpty())) {
            if (PosList.contains("#")) {
                splitted = PosList.split("#");
            } else {
                splitted = new String[] {
                        PosList
                };
            }
        }

        if (splitted != null) {
            if (isPlayer) {
                damage =magicCardArray[takeAction].pc.damage;
                poisionPosPlayer = new int[splitted.length];
                for (int i = 0; i < splitted.length; i++) {
                    poisionPosPlayer[i] = Integer.parseInt(splitted[i]);
                }
            } else {
                damage = oppPowerList.get(takeAction).pc.damage;

                poisionOppPosPlayer = new int[splitted.length];
                for (int i = 0; i < splitted.length; i++) {
                    poisionOppPosPlayer[i] = Integer.parseInt(splitted[i]);
                }
            }
        }
        final long _time = time;
        final long damage1 = damage;
        final boolean player = isPlayer;

        // applies the poison damage once per second until the charge time runs out
        Timer.schedule(new Timer.Task() {
            int time = 0;
            @Override
            public void run() {
                // The task first runs one second after scheduling and then every second, so a
                // charge time of 3 gives damage ticks at 1, 2 and 3 seconds and cancels on the
                // fourth run.
                if (time < _time) {
                    if (player) {

                        if (poisionPosPlayer != null) {
                            for (int i = 0; i < poisionPosPlayer.length; i++) {
                                int pos = poisionPosPlayer[i];
                                // Id 1 stands for the tower itself; every other id is passed on to
                                // poisionPower.
                                if (pos == 1) {

                                    if (towerup != 0) {
                                        // Poison takes a percentage of the current tower value, so
                                        // it compounds, and the compound assignment truncates back
                                        // to int: 1200 at 10 becomes 1080, then 972.
                                        towerup -= (towerup * (damage1 / 100f));
                                        if (towerup < 0) {
                                            towerup = 0;
                                        }
                                    }

                                } else {
                                    poisionPower(pos, damage1, false);
                                }
                            }
                        }
                    } else {
                        if (poisionOppPosPlayer != null) {
                            for (int i = 0; i < poisionOppPosPlayer.length; i++) {
                                int pos = poisionOppPosPlayer[i];
                                if (pos == 1) {
                                    if (towerDown != 0) {
                                        towerDown -= (towerDown * (damage1 / 100f));
                                        if (towerDown < 0)
                                            towerDown = 0;
                                    }

                                } else {
                                    poisionPower(pos, damage1, true);
                                }
                            }

                        }
                    }
                } else {
                    if (player) {
                        cancel();
                        // Vector2.Zero is a shared library constant, so this vector must never be
                        // modified in place.
                        magicCardArray[takeAction].positionVector = Vector2.Zero;
                        magicCardArray[takeAction].isUsed = true;
                        poisionPosPlayer = null;
                    } else {
                        cancel();
                        oppPowerList.get(takeAction).positionVector =  Vector2.Zero;
                        oppPowerList.get(takeAction).isUsed = true;
                        poisionOppPosPlayer = null;
                    }
                }
                time++;
            }
        }, 1, 1);
    }


    /**
     * Parses "#"-separated area indexes, so "0#9" gives {0, 9}. Each token must be a plain integer
     * or parseInt throws NumberFormatException. An empty string leaves the previous target array
     * in place.
     */
    private void checkHealing(final boolean isPlayer, final long duration, String poisonFreeze, int pos) {
        String arr[] = null;
        if (!(poisonFreeze.isEmpty())) {
            if (poisonFreeze.contains("#"))
                arr = poisonFreeze.split("#");
            else {
                arr = new String[1];
                arr[0] = poisonFreeze;
            }
        }

        long heal = 0;
        if (arr != null) {
            if (isPlayer) {
                heal = magicCardArray[pos].pc.damage;
                healingPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    healingPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            } else {
                heal = oppPowerList.get(pos).pc.damage;
                healingOppPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    healingOppPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            }
        }

        final long finalHeal = heal;
        final int finalpos = pos;

        /**
         * Heals the chosen towers once per second for the given number of ticks, then marks the card as used.
         */
        Timer.Task playerTask = new Timer.Task() {
            // Counts ticks. The task heals while time is below duration and cleans up on the next
            // tick.
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (isPlayer) {
                        // This reads the shared field, not a copy. Another player heal started
                        // meanwhile replaces these targets, and whichever task finishes first sets
                        // the field to null, which stops the other task's healing too.
                        if (healingPosPlayer != null)
                            for (int i = 0; i < healingPosPlayer.length; i++) {
                                int position = healingPosPlayer[i];
                                if (position == 0) {
                                    if (towerDown != 0) {
                                        // The heal is a percentage of current HP, truncated to
                                        // int. For example, 1000 HP with damage 5 becomes 1050.
                                        // The result is then capped at towerDownstatic, and a
                                        // tower already at 0 is not healed.
                                        towerDown = (int) (towerDown + towerDown * (finalHeal / 100f));
                                        if (towerDown > towerDownstatic)
                                            towerDown = towerDownstatic;
                                    }
                                } else
                                    healPower(position, finalHeal, true);

                            }
                    } else {
                        if (healingOppPosPlayer != null)
                            for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                int position = healingOppPosPlayer[i];
                                if (position == 0) {
                                    if (towerup != 0) {
                                        towerup = (int) (towerup + towerup * (finalHeal / 100f));
                                        if (towerup > towerUpstatic)
                                            towerup = towerUpstatic;
                                    }
                                } else
                                    healPower(position, finalHeal, false);

                            }
                    }

                } else {
                    this.cancel();
                    if (isPlayer) {

                        // Cleanup runs on the tick after the last heal. With duration 3, the
                        // towers heal at 1s, 2s and 3s, and the card is released at 4s.
                        magicCardArray[finalpos].positionVector = Vector2.Zero;
                        magicCardArray[finalpos].isUsed = true;

                        healingPosPlayer = null;
                    } else {

                        oppPowerList.get(finalpos).positionVector = Vector2.Zero;
                        oppPowerList.get(finalpos).isUsed = true;

                        healingOppPosPlayer = null;

                    }
                }


                time++;


            }
        };
        // The first tick runs after 1 second and then every second until the task cancels itself.
        Timer.schedule(playerTask, 1, 1);

    }

    private void attackLightning(boolean isPlayer, String string, int pos) {
        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }

        int damage = 0;

        if (arr != null) {
            if (isPlayer) {
                damage = magicCardArray[pos].pc.damage;
                lightningPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    lightningPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            } else {
                damage = oppPowerList.get(pos).pc.damage;
                lightningOppPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    lightningOppPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            }

        }

        float lightingHeight = texture.lightninganim.getKeyFrames()[0].getRegionHeight();


        if (isPlayer) {

            if (lightningPosPlayer != null) {
                Animation<TextureRegion> ganim[] = new Animation[lightningPosPlayer.length];
                Vector2 gpos[] = new Vector2[lightningPosPlayer.length];
                float delay[] = new float[lightningPosPlayer.length];

                for (int var = 0; var < lightningPosPlayer.length; var++) {
                    int k = lightningPosPlayer[var];
                    // On the player side, area 1 is the opponent king, and positions 8..11 map to
                    // checkPower cases 0..3. Lightning damage is applied immediately rather than
                    // when the animation ends.
                    if (k == 1) {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[1].x + ((allArea[1].width) / 2), allArea[1].y + ((allArea[1].height) / 2));
                        // The bolt is shifted up from the target centre by half its frame height.
                        // The opponent's bolt is shifted down instead.
                        gpos[var].y += (lightingHeight / 2);
                        if (towerup != 0) {
                            towerup -= damage;
                            if (towerup < 0)
                                towerup = 0;
                        }


                        delay[var] = 0f;
                    } else {
                        checkPower(k - 8, damage, true);
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[k].x + ((allArea[k].width) / 2), allArea[k].y + ((allArea[k].height) / 2));
                        gpos[var].y += (lightingHeight / 2);

                        delay[var] = 0f;

                    }
                }
                poweranim[pos].anim = ganim;
                poweranim[pos].pos = gpos;
                poweranim[pos].delay = 1f;
                poweranim[pos].state = delay;


            } else {


                // With no targets, a single bolt plays at the drop point and no tower takes
                // damage.
                poweranim[pos].anim = new Animation[]{texture.lightninganim};
                // The drop position is read here, before positionVector is replaced with
                // Vector2.Zero below, so the bolt still plays where the card was dropped.
                poweranim[pos].pos = new Vector2[]{magicCardArray[pos].positionVector};
                poweranim[pos].state = new float[]{0f};

            }

            // Vector2.Zero is a single shared static instance in libGDX, so nothing may modify
            // positionVector in place after this reset.
            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;

            lightningPosPlayer = null;
        } else {

            if (lightningOppPosPlayer != null) {
                Animation<TextureRegion> ganim[] = new Animation[lightningOppPosPlayer.length];
                Vector2 gpos[] = new Vector2[lightningOppPosPlayer.length];
                float delay[] = new float[lightningOppPosPlayer.length];


                for (int var = 0; var < lightningOppPosPlayer.length; var++) {
                    int k = lightningOppPosPlayer[var];
                    if (k == 0) {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[0].x + ((allArea[0].width) / 2), allArea[0].y + ((allArea[0].height) / 2));
                        gpos[var].y -= (lightingHeight / 2);

                        if (towerDown != 0) {
                            towerDown -= damage;
                            if (towerDown < 0)
                                towerDown = 0;
                        }

                        delay[var] = 0f;
                    } else {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[k].x + ((allArea[k].width) / 2), allArea[k].y + ((allArea[k].height) / 2));
                        gpos[var].y -= (lightingHeight / 2);
                        checkPower(k - 2, damage, false);


                        delay[var] = 0f;

                    }
                }
                powerOppanim[pos].anim = ganim;
                powerOppanim[pos].pos = gpos;
                powerOppanim[pos].delay = 1f;
                powerOppanim[pos].state = delay;
            } else {

                powerOppanim[pos].anim = new Animation[]{texture.lightningOppanim};
                powerOppanim[pos].pos = new Vector2[]{oppPowerList.get(pos).positionVector};
                powerOppanim[pos].state = new float[]{0f};

            }
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;
            lightningOppPosPlayer = null;
        }


    }


    private void attackAirStrike(boolean isPlayer, String string, int pos) {
        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }


        if (arr != null) {
            if (isPlayer) {
                airstrikeattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    airstrikeattackArr[i] = Integer.parseInt(arr[i]);
                }
            } else {
                airstrikeOppattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    airstrikeOppattackArr[i] = Integer.parseInt(arr[i]);
                }
            }

        }


        texture.airstrikeanim.getKeyFrames()[0].getTexture();


        if (isPlayer) {
            // The player's airstrike flies up the screen centre from y 0 to 800. The opponent's
            // starts at 800 and heads for the drop x at y 0. Damage waits until update sees the
            // arrival.
            airstrikepower = new FireballPower(texture.airstrikeanim, (CAMERA_WIDTH / 2), 0f, new Vector2((CAMERA_WIDTH / 2), 800),
                    magicCardArray[pos].pc.damage, pos);

            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;
        } else {

            airstrikeOpppower = new FireballPower(texture.airstrikeanimflip, (CAMERA_WIDTH / 2), 800f, new Vector2(oppPowerList.get(pos).positionVector.x, 0),
                    oppPowerList.get(pos).pc.damage, pos);
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;

        }


    }


    private void attackFireball(boolean isPlayer, String string, int pos) {

        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }


        if (arr != null) {
            if (isPlayer) {
                fireballattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    fireballattackArr[i] = Integer.parseInt(arr[i]);
                }
            } else {
                fireballOppattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    fireballOppattackArr[i] = Integer.parseInt(arr[i]);
                }
            }

        }

        TextureRegion textureRegions[] = texture.fireballanim.getKeyFrames();


        if (isPlayer) {
            // The fireball launches from the player's king tower toward the card's drop point.
            // Subtracting half the first frame's width centres it horizontally, and the drop point
            // must be read before the reset below.
            fireballpower = new FireballPower(texture.fireballanim, allArea[0].x + (allArea[0].getWidth() / 2) - (textureRegions[0].getRegionWidth() / 2), allArea[0].y,
                    magicCardArray[pos].positionVector, magicCardArray[pos].pc.damage, pos);

            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;
        } else {

            // The opponent's fireball starts at the top of area 1, lowered by one frame height so
            // it begins inside the area.
            fireballOppPower = new FireballPower(texture.fireballanimflip, allArea[1].x + (allArea[1].getWidth() / 2) - (textureRegions[0].getRegionWidth() / 2),
                    allArea[1].y + allArea[1].height - (textureRegions[0].getRegionHeight()), oppPowerList.get(pos).positionVector, oppPowerList.get(pos).pc.damage, pos);
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;

        }
    }


    public boolean update(FireballPower object, int[] attackArr, boolean palyerFire, float delta) {
        try {
            Vector2 target = object.getTargetPosition();
            Vector2 fireballpos = object.getPosition();
            float distance = target.dst(fireballpos);
            // Within 5 units the projectile counts as arrived. Outside that radius it is turned
            // toward the target and stepped closer.
            if (distance > 5.0f) {

                double delX = target.x - fireballpos.x;
                double delY = target.y - fireballpos.y;
                double theta = Math.atan2(delY, delX);
                object.rotate((float) theta);
                double speed = 3;
                // The fixed speed is split along the heading. For example, a target straight above
                // gives theta = π/2, so the whole 3 * delta goes into posy.
                double speedx = speed * Math.cos(theta);
                double speedy = speed * Math.sin(theta);

                object.posx += speedx * delta;
                object.posy += speedy * delta;
            } else {

                int damage = object.getDamage();
                // The arrived projectile is identified by reference against the four fields, and
                // nulling the matching field marks it finished. An object matching none of them
                // still deals damage below but plays no blast.
                if (object == fireballpower) {
                    poweranim[object.position].pos = new Vector2[]{target};
                    poweranim[object.position].anim = new Animation[]{texture.fireballblast};
                    fireballpower = null;
                    poweranim[object.position].state = new float[]{0};
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();

                } else if (object == fireballOppPower) {
                    powerOppanim[object.position].pos = new Vector2[]{target};
                    powerOppanim[object.position].anim = new Animation[]{texture.fireballblast};
                    powerOppanim[object.position].state = new float[]{0};
                    fireballOppPower = null;
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                } else if (object == airstrikepower) {
                    poweranim[object.position].anim = new Animation[]{texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    poweranim[object.position].pos = new Vector2[]{new Vector2(allArea[1].x + ((allArea[1].width) / 2), allArea[1].y + ((allArea[1].height) / 2)),
                            new Vector2(allArea[8].x + ((allArea[8].width) / 2), allArea[8].y + ((allArea[8].height) / 2)),
                            new Vector2(allArea[9].x + ((allArea[9].width) / 2), allArea[9].y + ((allArea[9].height) / 2)),
                            new Vector2(allArea[10].x + ((allArea[10].width) / 2), allArea[10].y + ((allArea[10].height) / 2)),
                            new Vector2(allArea[11].x + ((allArea[11].width) / 2), allArea[11].y + ((allArea[11].height) / 2))};


                    poweranim[object.position].state = new float[]{0f, 0f, 0f, 0f, 0f};
                    airstrikepower = null;
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                } else if (object == airstrikeOpppower) {

                    airstrikeOpppower = null;

                    powerOppanim[object.position].anim = new Animation[]{texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    powerOppanim[object.position].pos = new Vector2[]{new Vector2(allArea[0].x + ((allArea[0].width) / 2), allArea[0].y + ((allArea[0].height) / 2)),
                            new Vector2(allArea[2].x + ((allArea[2].width) / 2), allArea[2].y + ((allArea[2].height) / 2)),
                            new Vector2(allArea[3].x + ((allArea[3].width) / 2), allArea[3].y + ((allArea[3].height) / 2)),
                            new Vector2(allArea[4].x + ((allArea[4].width) / 2), allArea[4].y + ((allArea[4].height) / 2)),
                            new Vector2(allArea[5].x + ((allArea[5].width) / 2), allArea[5].y + ((allArea[5].height) / 2))};


                    powerOppanim[object.position].state = new float[]{0f, 0f, 0f, 0f, 0f};
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                }


                // Damage lands only on arrival, against the target list passed in. The five
                // airstrike blast positions above are visual only.
                if (attackArr != null)
                    for (int i = 0; i < attackArr.length; i++) {
                        int pos = attackArr[i];
                        // This uses the same index mapping as attackLightning. The player hits
                        // area 1 (towerup) or 8..11 through checkPower, and the opponent hits area
                        // 0 (towerDown) or 2..5.
                        if (palyerFire) {
                            if (pos == 1) {


                                if (towerup != 0) {
                                    towerup -= damage;
                                    if (towerup < 0)
                                        towerup = 0;
                                }
                            } else {
                                pos = pos - 8;
                                checkPower(pos, damage, true);
                            }
                        } else {
                            if (pos == 0) {


                                if (towerDown != 0) {
                                    towerDown -= damage;
                                    if (towerDown < 0)
                                        towerDown = 0;
                                }
                            } else {
                                pos = pos - 2;
                                checkPower(pos, damage, false);
                            }
                        }
                    }
            }
            return true;
        } catch (Exception e) {
            Log.log("exception into update :" + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * Cases 0..3 are CLeft, CRight, Left and Right. isPlayer means the player is attacking, so the
     * Up towers are hit. There is no default case, so other positions do nothing. HP is clamped at
     * 0.
     */
    private void checkPower(int pos, int damage, boolean isPlayer) {

        switch (pos) {
            case 0:
                if (isPlayer) {

                    if (towerUpCLeft != 0) {
                        towerUpCLeft -= damage;
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                } else {
                    if (towerDownCLeft != 0) {
                        towerDownCLeft -= damage;
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                }
                break;
            case 1:
                if (isPlayer) {
                    if (towerUpCRight != 0) {
                        towerUpCRight -= damage;
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                } else {
                    if (towerDownCRight != 0) {
                        towerDownCRight -= damage;
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                }
                break;
            case 2:
                if (isPlayer) {
                    if (towerUpLeft != 0) {
                        towerUpLeft -= damage;
                        if (towerUpLeft < 0)

                            towerUpLeft = 0;
                    }
                } else {
                    if (towerDownLeft != 0) {
                        towerDownLeft -= damage;
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                }
                break;
            case 3:


                if (isPlayer) {

                    if (towerUpRight != 0) {
                        towerUpRight -= damage;
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                } else {
                    if (towerDownRight != 0) {
                        towerDownRight -= damage;
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                }

        }
    }


    /**
     * Sides are the reverse of checkPower here: isPlayer damages the Down towers. For isPlayer,
     * positions 2..5 become cases 0..3. Otherwise, positions 8..11 become cases 0..3. Any other
     * position matches no case and has no effect.
     */
    private void poisionPower(int pos, float percent, boolean isPlayer) {
        if (!isPlayer && pos > 7)
            pos -= 8;
        else if (isPlayer && pos < 8)
            pos -= 2;
        switch (pos) {
            case 0:
                if (isPlayer) {


                    if (towerDownCLeft != 0) {
                        // Takes a percentage of the tower's current HP, and the compound
                        // assignment truncates the result back to int. For example, 1200 at 10
                        // percent gives 1200 - 120 = 1080, and each repeat takes less than the one
                        // before.
                        towerDownCLeft -= (towerDownCLeft * (percent * 0.01f));
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                } else {
                    if (towerUpCLeft != 0) {
                        towerUpCLeft -= (towerUpCLeft * (percent * 0.01f));
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                }
                break;
            case 1:
                if (isPlayer) {
                    if (towerDownCRight != 0) {
                        towerDownCRight -= (towerDownCRight * (percent * 0.01f));
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                } else {
                    if (towerUpCRight != 0) {
                        towerUpCRight -= (towerUpCRight * (percent * 0.01f));
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                }
                break;
            case 2:
                if (isPlayer) {
                    if (towerDownLeft != 0) {
                        towerDownLeft -= (towerDownLeft * (percent * 0.01f));
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                } else {
                    if (towerUpLeft != 0) {
                        towerUpLeft -= (towerUpLeft * (percent * 0.01f));
                        if (towerUpLeft < 0)

                            towerUpLeft = 0;
                    }
                }
                break;
            case 3:


                if (isPlayer) {

                    if (towerDownRight != 0) {
                        towerDownRight -= (towerDownRight * (percent * 0.01f));
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                } else {
                    if (towerUpRight != 0) {
                        towerUpRight -= (towerUpRight * (percent * 0.01f));
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                }

        }
    }

	/**
	 * Heals a tower by a percent of its current HP, capped at its static maximum. Towers at 0 stay
	 * destroyed. Opponent areas 8–11 map to the upper towers and player areas 2–5 to the lower
	 * ones; any other area does nothing. Example: 1000 HP healed by 25 gives 1250, capped to 1200.
	 */
	private void healPower(final int area, float percent, boolean isPlayer) {
		float applied_boost = percent * .01f;
		if (!isPlayer) {
			switch (area - 8) {
			case 0:
				if (towerUpCLeft != 0) {
					// The int cast drops the fraction: 101 HP healed by 1% gives 102.01, stored as
					// 102.
					towerUpCLeft = (int) (towerUpCLeft + towerUpCLeft * applied_boost);
					if (towerUpCLeftstatic < towerUpCLeft) {
						towerUpCLeft = towerUpCLeftstatic;
					}

				}
				break;
			case 1:
				if (towerUpCRight != 0) {
					towerUpCRight = (int) (towerUpCRight + towerUpCRight * applied_boost);
					if (towerUpCRightstatic < towerUpCRight) {
						towerUpCRight = towerUpCRightstatic;
					}

				}
				break;
			case 2:
				if (towerUpLeft != 0) {
					towerUpLeft = (int) (towerUpLeft + towerUpLeft * applied_boost);
					if (towerUpLeftstatic < towerUpLeft) {
						towerUpLeft = towerUpLeftstatic;
					}

				}
				break;
			case 3:
				if (towerUpRight != 0) {
					towerUpRight = (int) (towerUpRight + towerUpRight * applied_boost);
					if (towerUpRightstatic < towerUpRight) {
						towerUpRight = towerUpRightstatic;
					}

				}
				break;
			}

		} else {
			switch (area - 2) {
			case 0:
				if (towerDownCLeft != 0) {
					towerDownCLeft = (int) (towerDownCLeft + towerDownCLeft * applied_boost);
					if (towerDownCLeftstatic < towerDownCLeft) {
						towerDownCLeft = towerDownCLeftstatic;
					}

				}
				break;
			case 1:
				if (towerDownCRight != 0) {
					towerDownCRight = (int) (towerDownCRight + towerDownCRight * applied_boost);
					if (towerDownCRightstatic < towerDownCRight) {
						towerDownCRight = towerDownCRightstatic;
					}

				}
				break;
			case 2:
				if (towerDownLeft != 0) {
					towerDownLeft = (int) (towerDownLeft + towerDownLeft * applied_boost);
					if (towerDownLeftstatic < towerDownLeft) {
						towerDownLeft = towerDownLeftstatic;
					}

				}
				break;
			case 3:
				if (towerDownRight != 0) {
					towerDownRight = (int) (towerDownRight + towerDownRight * applied_boost);
					if (towerDownRightstatic < towerDownRight) {
						towerDownRight = towerDownRightstatic;
					}

				}
				break;
			}
		}
	}

	/**
	 * areaId is a "#"-separated list of area numbers, e.g. "2#5" gives {2, 5}. Each call replaces
	 * that side's previous list. An empty id leaves the list as it was, but the timer still runs.
	 * The delay is in seconds, as Timer.schedule takes seconds.
	 */
	private void freezemachine(final boolean Player, final long time, String areaId, final int takeAction) {		
		if (!isGameOver) {
			soundasset.freeze.play();
		}
		String arId[] = null;

		if (!areaId.isEmpty()) {
			if (areaId.contains("#")) {
				arId = areaId.split("#");
			} else {
				arId = new String[] { areaId };
			}
		}
		if (arId != null) {
			if (Player) {
				freezePlayer = new int[arId.length];
				for (int i = 0; i < arId.length; i++) {
					freezePlayer[i] = Integer.parseInt(arId[i]);

				}
			} else {
				freezeOppPlayer = new int[arId.length];
				for (int i = 0; i < arId.length; i++) {
					freezeOppPlayer[i] = Integer.parseInt(arId[i]);
				}
			}
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// When the delay ends the whole list is cleared, including ids set by a later
				// call. The card's position goes back to Vector2.Zero.
				if (Player) {
					freezePlayer = null;
					magicCardArray[takeAction].positionVector = Vector2.Zero;
				} else {
					freezeOppPlayer = null;
					oppPowerList.get(takeAction).positionVector = Vector2.Zero;
				}

			}
		}, time);
	}

	private void respawning(final boolean Player, final long time, int boost, String areaId,
			final int takeAction) {
		if (!isGameOver) {
			soundasset.rage.play();
		}
		String arId[] = null;
		int applied_boost = 0;
		if (!areaId.isEmpty()) {
			if (areaId.contains("#")) {
				arId = areaId.split("#");
			} else {
				arId = new String[] { areaId };
			}
		}
		if (arId != null) {
			if (Player) {
				boostPosPlayer = new int[arId.length];
				applied_boost = boost;
				appliedBoost = (applied_boost) / 100f;
				for (int i = 0; i < arId.length; i++) {
					boostPosPlayer[i] = Integer.parseInt(arId[i]);
					try {
						boostPosPlayer[i] = Integer.parseInt(arId[i]);
					} catch (Exception ex) {
						Log.log("exception respawning :" + ex.getLocalizedMessage());
					}

				}
			} else {

				boostPosOppPlayer = new int[arId.length];
				applied_boost = boost;
				// appliedBoost is one field shared by both sides. Each call overwrites it, and
				// either side's expiry resets it to 0. A boost of 30 gives 0.3.
				appliedBoost = (applied_boost) / 100f;
				for (int i = 0; i < arId.length; i++) {
					boostPosOppPlayer[i] = Integer.parseInt(arId[i]);
					try {
						boostPosOppPlayer[i] = Integer.parseInt(arId[i]);
					} catch (Exception ex) {
						Log.log("exception respawning :" + ex.getLocalizedMessage());
					}

				}
			}
		}

		// Ticks once a second; the boost is cleared after the card's charge time in ticks
		final long boostTime = time;
		Timer.schedule(new Timer.Task() {
			int time = 0;

			@Override
			public void run() {
				// The check runs before the increment. With a one second delay and interval and a
				// charge time of 10, the boost is cleared on the eleventh run, about 11 s after
				// scheduling.
				if (time >= boostTime) {
					this.cancel();
					if (Player) {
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
		}, 1, 1);
	}

	private boolean selectPlayerInfantary(float positionX, float positionY) {
		int selected = -1;
	
		for (int i = 2; i < 8; i++) {
		
			if (allArea[i] != null) {
				if (allArea[i].contains(positionX, positionY)) {
					int position = i - 2;
					if ((position == 2 && towerDownLeft == 0) || (position == 0 && towerDownCLeft == 0)) {
						continue;
					}
					if ((position == 3 && towerDownRight == 0) || (position == 1 && towerDownCRight == 0)) {
						continue;
					}
					// These arrays are indexed by position (i − 2). A slot that is firing or
					// restarting cannot be picked.
					if (isMachineActive[i - 1 - 1] || restartPos[i - 1 - 1]) {
						continue;
					}
					if (position < openedInfantry.size()) {
						if (tutorial_progress == 0) {
							// At tutorial step 0 only area 3, the second player slot, is accepted,
							// and picking it moves to step 1.
							if (selected_weapon != (i - 1) && i - 1 == 2) {
								// selected_weapon holds the area index minus one, which is
								// position + 1. Area 3 stores 2.
								selected = (i - 1);
								tutorial_progress = 1;
							}
						} else if (tutorial_progress != 7 && tutorial_progress != 8) {
							if (selected_weapon != (i - 1)) {
								selected = (i - 1);
							}
							if(tutorial_progress==3){
								tutorial_progress=4;
							}
							

						}
					

						if (freezeOppPlayer != null) {
							for (int j = 0; j < freezeOppPlayer.length; j++) {
								// Freeze ids are area indices (2–7), since they are compared with
								// i. A frozen slot ends selection at once with false.
								if (freezeOppPlayer[j] == i) {
									return false;
								}
							}
						}

					}
				}
			}
		}

		if (selected != -1) {

			selected_weapon = selected;
			return true;
		} else {
			// Power-up slots respond only at step 7 (slot 0, moves to step 8) and at step 11 (slot
			// 1, moves to step 12).
			if (tutorial_progress == 7 || tutorial_progress == 11) {
				int length = 1;
				if (tutorial_progress > 8) {
					length = magicCardArray.length;
				}
				for (int i = 0; i < length; i++) {

					if (tutorial_progress > 11) {

						if ((magicCardArray[i].isSelected == -1) && !magicCardArray[i].isUsed) {
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
							}
						} else {
							if(tutorial_progress!=9){
								magicCardArray[i].isSelected = -1;	
							}
						}
					} else {
						if (tutorial_progress == 7) {
							i = 0;
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
								tutorial_progress = 8;
							}
						} else if (tutorial_progress == 11) {
							i = 1;
							if (powerupSlot[i].contains(positionX, positionY)) {
								magicCardArray[i].isSelected = magicCardArray[i].pc.typeofcard;
								selected_weapon = -1;
								tutorial_progress = 12;
								Log.log("tutorial selectPlayerInfantary:"+tutorial_progress);
							}
						
						}
					}
				}
			}
		}
		// Returns true only when a machine slot was chosen. Power-up picks return false.
		return false;
	}

	private void setWrongAreaTimer() {
		if (wrongAreaTimer != null) {
			wrongAreaTimer.clear();
		}
		ShowMovingText("Its your Territory");
		// wrong_area drops 0.7 s after the latest wrong touch. Clearing first restarts that window
		// rather than stacking resets.
		wrongAreaTimer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				wrong_area = false;
			}
		}, 0.7f);
	}

	private void wrongAreaTouch() {
		if (wrong_area) {
			// The fade moves one alpha step per call. From 255 it takes 255 frames to clear, about
			// 4 s at 60 fps.
			if (wrongalfa > 0) {
				wrongalfa--;
			}
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
			shaperenderer.setColor(new Color(.99f, .184f, .184f, wrongalfa / 255f));
			// This tints the lower half of the screen, the player's own side.
			shaperenderer.rect(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 2);
			shaperenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

	private void selectedInfantaryAreaTouch() {

		if (selected_weapon != -1) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.begin();
			// Adding one restores the area index: a stored 2 draws the ring on allArea[3].
			batch.draw(texture.selection_ring, allArea[(selected_weapon + 1)].x, allArea[(selected_weapon + 1)].y);
			batch.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

	}

	private void readyToFire(Vector2 attacking_pos, float speed, int indexing) {
		Log.log("ready to fire");
		ParticleEffect effect = new ParticleEffect();
		Vector2 attacking_pos_radian = new Vector2(attacking_pos.x / 100f, attacking_pos.y / 100f);
		// Every slot's centre is taken with area 2's size. Dividing by 100 turns screen pixels
		// into body units, matching the /100 on the target and on the bullet start.
		Vector2 my_pos_radian = new Vector2((allArea[indexing + 2].x + allArea[2].getWidth() / 2) / 100f,
				(allArea[indexing + 2].y + allArea[2].getHeight() / 2) / 100f);

		Vector2 Diff = attacking_pos_radian.sub(my_pos_radian);
		float angle = Diff.angle();
		Angle[indexing] = angle;

		Vector2 nozel_pos = getAngleNozel(indexing, false);
		Vector2 nozel_pos1 = null;
		if (openedInfantry.get(indexing).getIsDual() == 2) {
			nozel_pos1 = getAngleNozel_1(indexing, false);
		}
		TextureRegion arr[] = null;
		Animation<TextureRegion> bullet = machineFire[indexing].getBulletAnimation();
		if (bullet != null) {
			arr = bullet.getKeyFrames();
		} else {
			arr = machineFire[indexing].getBulletImage();
		}
		float ex = 0, ey = 0,ex1=0,ey1 = 0;
		if (nozel_pos != null) {
			ex = (nozel_pos.x + arr[0].getRegionWidth() / 2) + machineFire[indexing].getBulletOffsetX();
			ey = (nozel_pos.y - arr[0].getRegionHeight() / 2) - machineFire[indexing].getBulletOffsetY();
			if( nozel_pos1 !=null){
				ex1 = (nozel_pos1.x + arr[0].getRegionWidth() / 2) + machineFire[indexing].getBulletOffsetX();
				ey1 = (nozel_pos1.y - arr[0].getRegionHeight() / 2) - machineFire[indexing].getBulletOffsetY();
			}
		}
		firestatetime[indexing] = 0;
		InfantryInfo inf = openedInfantry.get(indexing).getInf();
		float shot_set = inf.getShot_set();
		int count = 0;
		// Each round takes one body, or two for a dual machine, in order from getBody(). So
		// shot_set 3 on a dual machine needs 6 bodies in the list.
		for (int i = 0; i < shot_set; i++) {

			Body body = openedInfantry.get(indexing).getBody().get(count);
			Vector2 vector = new Vector2((arr[0].getRegionWidth() / 2 + ex) / 100f,
					(arr[0].getRegionHeight() / 2 + ey) / 100f);
			// The rotation is angle minus 90 degrees, so a shot straight up (90°) has rotation 0.
			body.setTransform(vector, (angle + (-90)) * MathUtils.degreesToRadians);
		
			count++;
			if (openedInfantry.get(indexing).getIsDual() == 2) {
				body = openedInfantry.get(indexing).getBody().get(count);
				vector = new Vector2((arr[0].getRegionWidth() / 2 + ex1) / 100f,
						(arr[0].getRegionHeight() / 2 + ey1) / 100f);
				body.setTransform(vector, (angle + (-90)) * MathUtils.degreesToRadians);
			
				count++;
			}
		}

		float hitspeed = inf.getHitspeed();

		openedInfantry.get(indexing).setFireBullet(arr[0]);
		openedInfantry.get(indexing).setStarting_pos(new Vector2(ex, ey));
		openedInfantry.get(indexing).setFireAnimation(machineFire[indexing].getBulletAnimation());
		openedInfantry.get(indexing).setParticleEffect(effect);
		movebodyPosition(openedInfantry.get(indexing).getBody(), attacking_pos, speed, indexing, hitspeed, true);
		int lftime = inf.getLifetime();
		// A lifetime of 0 is treated as 1.
		if (lftime == 0) {
			lftime = 1;
		}
		// The slot is marked active before the shot timer starts, so selectPlayerInfantary skips
		// it meanwhile.
		isMachineActive[indexing] = true;
		setTimerForShot(.8f, ex, ey, lftime, indexing);
	}

	private void OppreadyToFire(Vector2 attacking_pos, float speed, int indexing) {
		ParticleEffect effect = new ParticleEffect();
		opponentInfantry.get(indexing).getInf().getRadius();
		opponentInfantry.get(indexing).getInf().getTypeofinfant();
		Vector2 attacking_pos_radian = new Vector2(attacking_pos.x / 100f, attacking_pos.y / 100f);
		Vector2 my_pos_radian = new Vector2((allArea[indexing + 8].x + allArea[indexing + 8].getWidth() / 2) / 100f,
				(allArea[indexing + 8].y + allArea[indexing + 8].getHeight() / 2) / 100f);
		Vector2 Diff = attacking_pos_radian.sub(my_pos_radian);
		float angle = Diff.angle();
		// The opponent angle is stored mirrored. A target straight below (270°) gives 360 − 270 =
		// 90.
		Angle_Opp[indexing] = 360 - angle;
		Vector2 nozel_pos = getAngleNozel(indexing, true);
		Vector2 nozel_pos1 = null;
		if (opponentInfantry.get(indexing).getIsDual() == 2) {
			nozel_pos1 = getAngleNozel_1(indexing, true);
		}
		TextureRegion arr[] = null;
		Animation<TextureRegion> bullet = machineFireopp[indexing].getBulletAnimation();
		if (bullet != null) {
			arr = bullet.getKeyFrames();
		} else {
			arr = machineFireopp[indexing].getBulletImage();
		}
		float ex = 0, ey = 0,ey1 = 0,ex1 =0;
		if (nozel_pos != null) {
			ex = (nozel_pos.x + arr[0].getRegionWidth() / 2) + machineFireopp[indexing].getBulletOffsetX();
			ey = (nozel_pos.y - arr[0].getRegionHeight() / 2) - machineFireopp[indexing].getBulletOffsetY();
			if(nozel_pos1!=null){
				ex1 = (nozel_pos1.x + arr[0].getRegionWidth() / 2) + machineFireopp[indexing].getBulletOffsetX();
				ey1 = (nozel_pos1.y - arr[0].getRegionHeight() / 2) - machineFireopp[indexing].getBulletOffsetY();
			}
		}
		fireoppstatetime[indexing] = 0;
		InfantryInfo inf = opponentInfantry.get(indexing).getInf();
		float shot_set = inf.getShot_set();
		int count = 0;
		for (int i = 0; i < shot_set; i++) {

			Body body = opponentInfantry.get(indexing).getBody().get(count);
			Vector2 vector = new Vector2((arr[0].getRegionWidth() / 2 + ex) / 100f,
					(arr[0].getRegionHeight() / 2 + ey) / 100f);
			// The opponent rotation is 180 minus angle, so a shot straight down (270°) gets −90°.
			body.setTransform(vector, (180 - angle) * MathUtils.degreesToRadians);
		
			count++;
			if (opponentInfantry.get(indexing).getIsDual() == 2) {
				body = opponentInfantry.get(indexing).getBody().get(count);
				vector = new Vector2((arr[0].getRegionWidth() / 2 + ex1) / 100f,
						(arr[0].getRegionHeight() / 2 + ey1) / 100f);
				body.setTransform(vector, (180 - angle) * MathUtils.degreesToRadians);
			
				count++;
			}
		}


		float hitspeed = inf.getHitspeed();
		
		opponentInfantry.get(indexing).setFireBullet(arr[0]);
		opponentInfantry.get(indexing).setStarting_pos(new Vector2(ex, ey));
		opponentInfantry.get(indexing).setFireAnimation(machineFireopp[indexing].getBulletAnimation());
		opponentInfantry.get(indexing).setParticleEffect(effect);
		movebodyPosition(opponentInfantry.get(indexing).getBody(), attacking_pos, speed, indexing, hitspeed, false);

	}

	/**
	 * Draws a translucent red circle at each machine's target, with radius equal to info radius ×
	 * 50 px (radius 2 gives 100 px).
	 */
	private void drawCircle(Batch batch) 
	{
		for (int i = 0; i < openedInfantry.size(); i++) 
		{
			// This compares references with the shared Vector2.Zero constant, so only that exact
			// instance means "no target". A separately built (0,0) vector still draws a circle.
			if (!(openedInfantry.get(i).attacking_pos == Vector2.Zero)) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0, 0, .3f);
				shaperenderer.circle(openedInfantry.get(i).getAttacking_pos().x,
						openedInfantry.get(i).getAttacking_pos().y, openedInfantry.get(i).getInf().getRadius() * 50);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}

		for (int i = 0; i < opponentInfantry.size(); i++) {
			if (!(opponentInfantry.get(i).attacking_pos == Vector2.Zero)) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
				shaperenderer.setColor(.99f, 0, 0, .3f);
				shaperenderer.circle(opponentInfantry.get(i).getAttacking_pos().x,
						opponentInfantry.get(i).getAttacking_pos().y, opponentInfantry.get(i).getInf().getRadius() * 50);
				shaperenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
	}
    private void drawCircle() {


        if (magicCardArray != null) {
            for (int i = 0; i < magicCardArray.length; i++) {
                {
                    if (magicCardArray[i] != null) {
                        Vector2 effectVector = magicCardArray[i].positionVector;
                        // A position with x or y equal to zero counts as not placed, so an effect
                        // lying exactly on either axis is never drawn.
                        if (effectVector.x != 0f && effectVector.y != 0f)
                        {
                            Gdx.gl.glEnable(GL20.GL_BLEND);
                            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                                    GL20.GL_ONE_MINUS_SRC_ALPHA);
                            Gdx.gl.glDisable(GL20.GL_BLEND);
                            // Because batch.begin() is called here, drawCircle must run while the
                            // batch is not already drawing. SpriteBatch throws if begin is called
                            // twice.
                            batch.begin();
                            checkActionForPower(i, magicCardArray[i].pc.typeofcard, effectVector);
                            batch.end();
                        }
                    }
                }
            }
        }
        if (oppPowerList != null) {
        for(int i=0;i<oppPowerList.size();i++)
            if(oppPowerList.get(i)!=null)
            {
                MagicCard opCard = oppPowerList.get(i);
                Vector2 effectVector1 = opCard.positionVector;
                if(effectVector1.x != 0f && effectVector1.y != 0f)
                {
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                            GL20.GL_ONE_MINUS_SRC_ALPHA);
                    Gdx.gl.glDisable(GL20.GL_BLEND);
                    batch.begin();
                    checkActionForOppPower(i, oppPowerList.get(i).pc.typeofcard, effectVector1);
                    batch.end();
                }
            }
        }
    }
    private void checkActionForPower(int i,int typeOfPower, Vector2 effectVector) {
        ParticleEffect e = null;
        // Only magic cards at indices 0–3 have a particle effect. Any other index draws nothing.
        int n=i;
        switch (n)
        {
            case 0:
                if(particleEffect[0]!=null)
                    e=particleEffect[0];
                break;
            case 1:
                if(particleEffect[1]!=null)
                    e=particleEffect[1];
                break;
            case 2:
                if(particleEffect[2]!=null)
                    e=particleEffect[2];
                break;
            case 3:
                if(particleEffect[3]!=null)
                    e=particleEffect[3];
                break;
        }

        if (e != null) {
            e.setPosition(effectVector.x, effectVector.y);
            e.start();

            e.draw(batch, Gdx.graphics.getDeltaTime());

        }
    }
    private void checkActionForOppPower(int i,int typeOfPower, Vector2 effectVector) {
        ParticleEffect e = null;
        int n=i;
        switch (n)
        {
            case 0:
                if(particleOppEffect[0]!=null)
                    e=particleOppEffect[0];
                break;
            case 1:
                if(particleOppEffect[1]!=null)
                    e=particleOppEffect[1];
                break;
            case 2:
                if(particleOppEffect[2]!=null)
                    e=particleOppEffect[2];
                break;
            case 3:
                if(particleOppEffect[3]!=null)
                    e=particleOppEffect[3];
                break;
        }

        if (e != null) {
            e.setPosition(effectVector.x, effectVector.y);
            e.start();

            e.draw(batch, Gdx.graphics.getDeltaTime());

        }
    }
    // pos is 1-based; a boosted slot gets its restart time shortened by appliedBoost
    private void startRestartTimeOfWeapon(int pos)
    {
        if (pos != -1)
        {
            if (boostPosPlayer == null)
            {
                restartPos[pos - 1] = true;
                long currentMillis = System.currentTimeMillis();
                // Restart is in float seconds. Scaling to milliseconds and casting to long
                // truncates, so 2.5 s gives 2500 ms and any fraction of a millisecond is dropped.
                restartAgain[pos - 1] = currentMillis + ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
            } else {
                // Any exception in this branch is swallowed with no log, so the slot's restart
                // time may be left unset.
                try {
                    if (boostPosPlayer != null) {
                        for (int i = 0; i < boostPosPlayer.length; i++) {
                            if (boostPosPlayer[i] != 0) {
                                // A boost entry matches when its value minus one equals pos, so
                                // entry 3 matches pos 2. Entries of 0 are empty and skipped.
                                if (boostPosPlayer[i] - 1 == pos) {
                                    restartPos[pos - 1] = true;
                                    long currentMillis = System.currentTimeMillis();
                                    long restartTime = ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
                                    // Example: a 4 s restart is 4000 ms, and with appliedBoost
                                    // 0.25 the slot is ready 4000 - 1000 = 3000 ms from now.
                                    restartAgain[pos - 1] = currentMillis + restartTime - ((long) (restartTime * appliedBoost));
                                    return;
                                }
                            }
                        }
                    }
                    restartPos[pos - 1] = true;
                    long currentMillis = System.currentTimeMillis();
                    restartAgain[pos - 1] = currentMillis + ((long) (openedInfantry.get(pos - 1).getInf().getRestart() * 1000));
                }catch (Exception e){}
            }
        }
    }
    private void startRestartTimeOfOppWeapon(int pos)
    {
        if(pos != -1) {
            // Unlike the player version, pos here is 0-based and is used directly as the slot
            // index. A value of -1 means there is no slot.
            restartOppPos[pos] = true;
            long currentMillis = System.currentTimeMillis();
            restartOppAgain[pos] = currentMillis + ((long) (opponentInfantry.get(pos).getInf().getRestart() * 1000));
        }
    }
    private void setTimerForShot(float x, float y, float force, int time , final int pos)
    {
        Timer t = new Timer();
        final Timer timer = t;
        // time is a delay in seconds for the libGDX Timer. Each shot gets its own Timer, and
        // stop() ends it once its task has run.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The task turns the 0-based slot into the 1-based pos that
                // startRestartTimeOfWeapon expects, then frees the machine slot.
                startRestartTimeOfWeapon(pos + 1);
                isMachineActive[pos] = false;
                timer.stop();
            }
        }, time);
    }
    private void showBlastAnimation(int i)
    {
        // This method calls batch.draw without its own begin/end, so the caller must already have
        // the batch open. The opponent version opens and closes the batch itself, so it must be
        // called outside it.
        int n =i;
        TextureRegion[] blastarray;
        float frameHeight;
        float frameWidth;
        if(animation[n]!=null)
        {
            blastarray = animation[n].getKeyFrames();
            // Frame size comes from the first key frame. The draw is offset by half of that size
            // so the blast is centred on the attacking position. With no animation, both sizes are
            // 0.
            frameWidth = blastarray[0].getRegionWidth();
            frameHeight = blastarray[0].getRegionHeight();
        }else{
            frameWidth=0;
            frameHeight=0;
        }
        switch (n)
        {
            case 0:
                if(animation[n]!=null)
                    if(openedInfantry.get(0).isAnimationRunning) {
                        animation[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[0].isAnimationFinished(stateTime[0])) {
                            stateTime[0] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[0].getKeyFrame(stateTime[0], false), openedInfantry.get(0).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(0).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            // Resetting the time and clearing the running flag once the animation
                            // finishes lets the next attack replay the blast from its first frame.
                            stateTime[0] = 0;
                            openedInfantry.get(0).isAnimationRunning = false;
                        }

                    }

                // checkDistance runs every frame for this slot, whether or not a blast is playing.
                // The true argument selects the player side.
                checkDistance(0,true);
                break;
            case 1:
                if(animation[n]!=null)
                    if(openedInfantry.get(1).isAnimationRunning) {
                        animation[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[1].isAnimationFinished(stateTime[1])) {
                            stateTime[1] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[1].getKeyFrame(stateTime[1], false), openedInfantry.get(1).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(1).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            stateTime[1] = 0;
                            openedInfantry.get(1).isAnimationRunning = false;
                        }
                    }
                checkDistance(1,true);
                break;
            case 2:
                if(animation[n]!=null)
                    if(openedInfantry.get(2).isAnimationRunning) {
                        animation[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[2].isAnimationFinished(stateTime[2])) {
                            stateTime[2] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[2].getKeyFrame(stateTime[2], false), openedInfantry.get(2).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(2).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }else{
                            stateTime[2] = 0;
                            openedInfantry.get(2).isAnimationRunning = false;
                        }
                    }
                checkDistance(2,true);
                break;
            case 3:
                if(animation[n]!=null)
                    if(openedInfantry.get(3).isAnimationRunning) {
                        animation[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animation[3].isAnimationFinished(stateTime[3])) {
                            stateTime[3] += Gdx.graphics.getDeltaTime();
                            batch.draw(animation[3].getKeyFrame(stateTime[3], false), openedInfantry.get(3).getAttacking_pos().x - frameWidth / 2,
                                    openedInfantry.get(3).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                        }
                        else
                        {
                            stateTime[3] = 0;
                            openedInfantry.get(3).isAnimationRunning = false;
                        }

                    }
                checkDistance(3,true);
                break;
            case 4:
                if(animation[n]!=null)
                    if(openedInfantry.get(4).isAnimationRunning) {
                        stateTime[4] += Gdx.graphics.getDeltaTime();
                        batch.draw(animation[4].getKeyFrame(stateTime[4], false), openedInfantry.get(4).getAttacking_pos().x - frameWidth / 2,
                                openedInfantry.get(4).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                    }
                checkDistance(4,true);
                break;
            case 5:
                if(animation[n]!=null)
                    if(openedInfantry.get(5).isAnimationRunning) {
                        stateTime[5] += Gdx.graphics.getDeltaTime();
                        batch.draw(animation[5].getKeyFrame(stateTime[5], false), openedInfantry.get(5).getAttacking_pos().x - frameWidth / 2,
                                openedInfantry.get(5).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                    }
                checkDistance(5,true);
                break;
        }

    }
    private void showOppBlastAnimation(int i)
    {
        if(opponentInfantry!=null) {
            int n = i;
            TextureRegion[] Oppblastarray;
            float frameHeight;
            float frameWidth;
            if(animationopp[n]!=null)
            {
                Oppblastarray = animationopp[n].getKeyFrames();
                frameWidth = Oppblastarray[0].getRegionWidth();
                frameHeight = Oppblastarray[0].getRegionHeight();
            }else{
                frameWidth=0;
                frameHeight=0;
            }
            switch (n) {
                case 0:
                    if(opponentInfantry.get(0).isAnimationRunning) {
                        animationopp[0].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[0].isAnimationFinished(stateTimeOpp[0])) {
                            stateTimeOpp[0] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[0].getKeyFrame(stateTimeOpp[0], false), opponentInfantry.get(0).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(0).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[0] =0;
                            opponentInfantry.get(0).isAnimationRunning =false;
                        }
                    }
                    // The false argument selects the opponent side in checkDistance.
                    checkDistance(0,false);
                    break;
                case 1:
                    if(opponentInfantry.get(1).isAnimationRunning) {
                        animationopp[1].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[1].isAnimationFinished(stateTimeOpp[1])) {
                            stateTimeOpp[1] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[1].getKeyFrame(stateTimeOpp[1], false), opponentInfantry.get(1).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(1).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[1] =0;
                            opponentInfantry.get(1).isAnimationRunning =false;
                        }
                    }
                    checkDistance(1,false);
                    break;
                case 2:
                    if(opponentInfantry.get(2).isAnimationRunning) {
                        animationopp[2].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[2].isAnimationFinished(stateTimeOpp[2])) {
                            stateTimeOpp[2] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[2].getKeyFrame(stateTimeOpp[2], false), opponentInfantry.get(2).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(2).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }else{
                            stateTimeOpp[2] =0;
                            opponentInfantry.get(2).isAnimationRunning =false;
                        }
                    }
                    checkDistance(2,false);
                    break;
                case 3:
                    if(opponentInfantry.get(3).isAnimationRunning) {
                        animationopp[3].setPlayMode(Animation.PlayMode.NORMAL);
                        if (!animationopp[3].isAnimationFinished(stateTimeOpp[3])) {
                            stateTimeOpp[3] += Gdx.graphics.getDeltaTime();
                            batch.begin();
                            batch.draw(animationopp[3].getKeyFrame(stateTimeOpp[3], false), opponentInfantry.get(3).getAttacking_pos().x - frameWidth / 2,
                                    opponentInfantry.get(3).getAttacking_pos().y - frameHeight / 2, 0, 0, frameWidth, frameHeight, 1, 1, 0);
                            batch.end();
                        }
                        else
                        {
                            stateTimeOpp[3] =0;
                            opponentInfantry.get(3).isAnimationRunning =false;
                        }
                    }
                    checkDistance(3,false);
                    break;
                case 4:
                    if(opponentInfantry.get(4).isAnimationRunning) {
                        stateTimeOpp[4] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.end();
                    }
                    checkDistance(4,false);
                    break;
                case 5:
                    if(opponentInfantry.get(5).isAnimationRunning) {
                        stateTimeOpp[5] += Gdx.graphics.getDeltaTime();
                        batch.begin();
                        batch.end();
                    }
                    checkDistance(5,false);
                    break;
            }
        }
    }
    private void intializeBlastAnimation() {
        // animation is sized by the number of opened cards, but stateTime always holds 6 entries.
        // So showBlastAnimation(n) needs n to be below openedInfantry.size().
        animation=new Animation[openedInfantry.size()];
        stateTime=new float[6];
        for(int i=0;i<animation.length;i++) {
            // val is indexed by the card's type_of_infant, which must lie within val's bounds.
            animation[i] = util.getBlastAnimation(val[openedInfantry.get(i).getInf().type_of_infant]);
            stateTime[i] =0;
        }
    }
    private void intializeOppBlastAnimation() {
        // On any failure the exception is only logged, which leaves animationopp null or only
        // partly filled.
        try {
            animationopp = new Animation[opponentInfantry.size()];
            stateTimeOpp = new float[6];
            for (int i = 0; i < animationopp.length; i++) {
                animationopp[i] = util.getBlastAnimation(val[opponentInfantry.get(i).getInf().type_of_infant]);
                stateTimeOpp[i] = 0;
            }
        }catch (Exception e){Log.log("Exception in intializeoppblash anim :"+e.getLocalizedMessage());}
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // touches must already hold an entry for every pointer from 0 to 4, because get() returns
        // null for a missing key. Pointers 5 and above are ignored.
        if(pointer < 5 && touches.size()>0) {
            touches.get(pointer).touchX = screenX;
            touches.get(pointer).touchY = screenY;
            touches.get(pointer).touched = true;
            // The slot is picked after the touch is recorded, so selected_slot sees the new
            // coordinates.
            selected_slot();
            return true;

        }
        // The event is always reported as handled, even when it was ignored.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        if(pointer < 5 && touches.size()>0) {
            // Zeroed coordinates together with touched=false mark the pointer as released.
            touches.get(pointer).touchX = 0;
            touches.get(pointer).touchY = 0;
            touches.get(pointer).touched = false;
        }
        return true;
    }

    @Override
    public void dispose() {
        batch.dispose();
        shaperenderer.dispose();
        if (opponentAiTask != null)
            opponentAiTask.cancel();
        batchHud.dispose();
        occludersFBO.dispose();
        stage.dispose();
        alphasprite.getTexture().dispose();
        if (mask != null) mask.dispose();
        if (oppRestartTexture != null) oppRestartTexture.dispose();
    }

    // opponent bombs carry user data offset by 6 to tell them apart from the player's
    public Body createOppBomb(Vector2 bodySize, int i,int ex,int ey) {
        BodyDef bdef=new BodyDef();
        bdef.type=BodyDef.BodyType.DynamicBody;
        // Positions are in pixels and Box2D works at 100 pixels per metre. setAsBox takes
        // half-extents, so ex and ey are half sizes and bodySize is the bottom-left corner.
        // Example: bodySize (200, 300) with ex 50 and ey 40 gives a centre at (2.5, 3.4) m and a
        // 1.0 × 0.8 m box.
        bdef.position.set((bodySize.x+ex)/100f,(bodySize.y+ey)/100f);
        Body b = world.createBody(bdef);
        b.setUserData(6+i);

        PolygonShape shape=new PolygonShape();
        shape.setAsBox(ex/100f,ey/100f);
        FixtureDef fdef=new FixtureDef();
        fdef.shape=shape;
        // As a sensor, the bomb reports contacts but never pushes other bodies and is never pushed
        // by them.
        fdef.isSensor=true;
        b.createFixture(fdef);
        // The fixture keeps its own copy of the shape, so the shape's native memory can be freed
        // right away.
        shape.dispose();
        return b;
    }
    public Body createBomb(Vector2 bodySize,final int i,int ex,int ey) {

        BodyDef bdef=new BodyDef();
        bdef.type=BodyDef.BodyType.DynamicBody;
        bdef.position.set((bodySize.x+ex)/100f,(bodySize.y+ey)/100f);
        Body b = world.createBody(bdef);
        // Player bombs use the slot index as user data. Opponent bombs start at 6, so the two
        // sides never collide in value.
        b.setUserData(i);

        PolygonShape shape=new PolygonShape();
        shape.setAsBox(ex/100f,ey/100f);
        FixtureDef fdef=new FixtureDef();
        fdef.shape=shape;
        fdef.isSensor=true;
        fdef.density = 2;
        b.createFixture(fdef);

        shape.dispose();
        return b;
    }


    /**
     * Fires the bodies of machine pos toward position, given in screen units. One timer releases
     * shots, and a second drains the machine's progress bar over the unit's lifetime. Nothing is
     * scheduled once the game is over.
     */
    @SuppressWarnings("WeakerAccess")
    public void movebodyPosition(final ArrayList<Body> body, final Vector2 position, final float arrowSpeed, final int pos, final float hold, final boolean player) {

        if (!isGameOver) {

            InfantryInfo inf;
            if (player)
                inf = openedInfantry.get(pos).getInf();
            else
                inf = opponentInfantry.get(pos).getInf();


            Sound sound = util.getInfantrayFireSound(val[inf.type_of_infant], soundasset);
            if (sound != null)
                sound.play();

            final float shotCount = inf.getShot_set();

            // Screen coordinates are divided by 100 to get body coordinates. The aim direction is
            // taken from the first body only and is reused for every shot in the set.
            Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(0).getPosition());
            float angle = dir.angle();
            dir.nor();
            // An impulse of mass * arrowSpeed changes velocity by exactly arrowSpeed, because Δv =
            // impulse / mass. Every body therefore leaves at the same speed whatever its mass.
            float impulse = body.get(0).getMass() * arrowSpeed;
            final Vector2 velocity = dir.cpy().scl(impulse);
            final int num_fire_once = inf.getNumber_of_fire_once();
            final float lifetime = inf.getLifetime();


            // Runs every 0.1 s with no initial delay. fdur counts seconds since the last shot, and
            // shot_set is the index of the next body to launch.
            Timer.schedule(new Timer.Task() {
                float fdur = 0;
                int shot_set = 0;

                @Override
                public void run() {

                    fdur = fdur + .1f;


                    if (player) {
                        // A shot goes out once hold seconds have passed. The very first shot of a
                        // set may instead go out at the third tick, when fdur compares equal to
                        // .3f.
                        if (fdur >= hold || (shot_set == 0 && fdur == .3f)) {
                            fdur = 0;

                            nozelready[pos] = true;

                            // Machines 0–3 stop firing for good once the tower they map to has
                            // reached 0. Machines 4 and 5 have no such check.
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
                            // body must hold at least shotCount * num_fire_once entries, plus one
                            // more when dual, or this index runs past the end.
                            body.get(shot_set).applyLinearImpulse(velocity, body.get(shot_set).getWorldCenter(), true);

                            // A dual machine also launches the next body, aimed from that body's
                            // own position rather than the first body's.
                            if (openedInfantry.get(pos).getIsDual() == 2) {
                                Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(shot_set + 1).getPosition());
                                dir.nor();
                                float impulse = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 velocity1 = dir.cpy().scl(impulse);
                                if (!isGameOver)
                                    body.get(shot_set + 1).applyLinearImpulse(velocity1, body.get(shot_set + 1).getWorldCenter(), true);
                            }


                            // Example: shotCount 3 and num_fire_once 1 give shots at indexes 0, 1
                            // and 2, and the timer stops once shot_set reaches 3.
                            shot_set += num_fire_once;
                            if (shot_set == shotCount * num_fire_once || isGameOver)
                                cancel();
                        }
                        // Restarts the machine animation in the last 0.2 s before the next shot,
                        // so it plays in step with the launch.
                        if (fdur > hold - .2 && fdur < hold)
                            stateMachineTime[pos] = 0;
                    } else {

                        if (fdur >= hold || (shot_set == 0 && fdur == .3f)) {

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
                            } else if (pos == 3 && towerUpRight == 0) {
                                cancel();
                                return;
                            }

                            body.get(shot_set).applyLinearImpulse(velocity, body.get(shot_set).getWorldCenter(), true);

                            if (opponentInfantry.get(pos).getIsDual() == 2) {
                                Vector2 dir = new Vector2(position.x / 100, position.y / 100).sub(body.get(shot_set + 1).getPosition());
                                dir.nor();
                                float impulse = body.get(shot_set + 1).getMass() * arrowSpeed;
                                final Vector2 velocity1 = dir.cpy().scl(impulse);
                                if (!isGameOver)
                                    body.get(shot_set + 1).applyLinearImpulse(velocity1, body.get(shot_set + 1).getWorldCenter(), true);
                            }


                            shot_set += num_fire_once;
                            if (shot_set == shotCount * num_fire_once || isGameOver)
                                cancel();
                        }

                        if (fdur > hold - .2 && fdur < hold) {
                            stateOppMachineTime[pos] = 0;
                        }
                    }


                }
            }, 0, 0.1f);

            // Starts after 0.1 s. Each tick removes 1/(lifetime*10) of the bar, so it empties in
            // lifetime seconds. For example, lifetime 3 gives 30 ticks of 1/30 each.
            Timer.schedule(new Timer.Task() {
                float life = 0;

                @Override
                public void run() {
                    life += .1;

                    if (player)
                        progress_machine[pos] -= (1f / (lifetime * 10));
                    else
                        progress_machine_opp[pos] -= (1f / (lifetime * 10));
                    if (life >= lifetime) {

                        cancel();
                    }
                }
            }, .1f, .1f);
        }
    }

    /**
     * Handles a player projectile reaching its target. The body is returned to its machine, one
     * load is used, and damage goes to the opponent tower named by obj_id.
     */
    private void resetPropertiesOfInfant(int node_id, boolean toBase, Body b, int obj_id) {
        int size = openedInfantry.get(node_id).getBody().size();

        stateTime[node_id] = 0;


        openedInfantry.get(node_id).isAnimationRunning = true;


        // Velocity is cleared before the move so the body does not keep drifting from the
        // machine's centre.
        b.setLinearVelocity(Vector2.Zero);
        b.setTransform(new Vector2(machineFire[node_id].getCenterposition().x / 100, machineFire[node_id].getCenterposition().y / 100), 0);

        // When the last load is spent, starting_pos is cleared.
        openedInfantry.get(node_id).loadFire--;

        if (openedInfantry.get(node_id).loadFire == 0) {
            openedInfantry.get(node_id).starting_pos = Vector2.Zero;
        }

        Log.log("selected player resetPropertiesOfInfant");

        int dmg = openedInfantry.get(node_id).getInf().getDamage();
        // Each of the two dual bodies deals half damage, with integer division. For example, 41
        // becomes 20 per body.
        if (openedInfantry.get(node_id).isDual == 2)
            dmg = dmg / 2;

        if (!isGameOver) {
            // obj_id -1 is the main tower, -2 left, -3 right, -4 centre-left and -5 centre-right.
            // Any other value, such as -100 after a failed lookup, damages nothing.
            if (obj_id == -1) {
                if (towerup != 0) {
                    if (checkHealActivated(1, false)) {
                        dmg = 0;
                    }

                    towerup -= dmg;

                    // Health is clamped to 0, so the != 0 guard ignores later hits and the == 0
                    // checks in movebodyPosition stop that machine.
                    if (towerup <= 0) {

                        screenShake.shake(3f, 500f, true);

                        play(soundasset.towerdestroy);
                        towerup = 0;
                    }
                }
            } else if (obj_id == -2) {
                if (towerUpLeft != 0) {
                    if (checkHealActivated(10, false)) {
                        dmg = 0;
                    }

                    towerUpLeft -= dmg;

                    if (towerUpLeft <= 0) {

                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        // Losing a side tower adds half of its value to the attacker's main tower.
                        // For example, 1200 adds 600.
                        addtowerDownMain(towerUpLeftstatic);
                        towerUpLeft = 0;
                    }
                }
            } else if (obj_id == -3) {

                if (towerUpRight != 0) {
                    if (checkHealActivated(11, false)) {
                        dmg = 0;
                    }


                    towerUpRight -= dmg;
                    if (towerUpRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpRightstatic);
                        towerUpRight = 0;
                    }
                }
            } else if (obj_id == -4) {
                if (towerUpCLeft != 0) {
                    if (checkHealActivated(8, false)) {
                        dmg = 0;
                    }


                    towerUpCLeft -= dmg;
                    if (towerUpCLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCLeftstatic);
                        towerUpCLeft = 0;
                    }
                }
            } else if (obj_id == -5) {

                if (towerUpCRight != 0) {
                    if (checkHealActivated(9, false)) {
                        dmg = 0;
                    }


                    towerUpCRight -= dmg;
                    if (towerUpCRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        play(soundasset.towerdestroy);
                        addtowerDownMain(towerUpCRightstatic);
                        towerUpCRight = 0;
                    }
                }
            }
            // The first player hit finishes tutorial step 1. It removes the mask and the hint
            // label and gives input back to this screen. The step advances even if no tower was
            // hit.
            if (tutorial_progress == 1) {
                tutorial_progress = 2;
                attack_on_base = -1;
                ma.addAction(Actions.removeActor());
                lbl.addAction(Actions.removeActor());
                Gdx.input.setInputProcessor(this);
                ma = null;
                Log.log("now tutorial progress is :" + tutorial_progress);
            }
        }

    }

    private void play(Sound sound) {
        if (sound != null)
            sound.play();
    }

    /**
     * True when pos is one of the healing positions. c5 does not affect the result.
     */
    private boolean checkHealActivated(int pos, boolean c5) {

        if (healingPosPlayer != null)
            for (int heal_pos = 0; heal_pos < healingPosPlayer.length; heal_pos++) {
                if (healingPosPlayer[heal_pos] == pos) {
                    return true;
                }
            }
        return false;


    }

    private void resetOppPropertiesOfInfant(int node_id, boolean toBase, Body b, int obj_id) {
        // Opponent bodies carry ids 6–11, so subtracting 6 gives the index into the opponent
        // lists.
        node_id = node_id - 6;

        int size = opponentInfantry.get(node_id).body.size();
        stateTimeOpp[node_id] = 0;


        opponentInfantry.get(node_id).isAnimationRunning = true;


        b.setLinearVelocity(Vector2.Zero);
        b.setTransform(new Vector2(machineFireopp[node_id].getCenterposition().x / 100, machineFireopp[node_id].getCenterposition().y / 100), 0);

        opponentInfantry.get(node_id).loadFire--;

        if (opponentInfantry.get(node_id).loadFire == 0) {
            opponentInfantry.get(node_id).starting_pos = Vector2.Zero;
        }

        int dmg = opponentInfantry.get(node_id).getInf().getDamage();

        if (opponentInfantry.get(node_id).isDual == 2)
            dmg = dmg / 2;

        // A heal on the firing machine's own position cancels the damage before any tower is
        // checked.
        if (checkHealActivated(6 + node_id, false)) {
            dmg = 0;
        }

        if (!isGameOver) {
            if (obj_id == -1) {


                if (towerDown != 0) {

                    if (checkHealActivated(0, false)) {
                        dmg = 0;
                    }

                    towerDown -= dmg;

                    if (towerDown <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        towerDown = 0;
                    }
                }
            } else if (obj_id == -2) {


                if (towerDownLeft != 0) {
                    if (checkHealActivated(4, false)) {
                        dmg = 0;
                    }


                    towerDownLeft -= dmg;
                    if (towerDownLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        addtowerUpMain(towerDownLeftstatic);
                        soundasset.towerdestroy.play();
                        towerDownLeft = 0;
                    }
                }
            } else if (obj_id == -3) {
                if (towerDownRight != 0) {
                    if (checkHealActivated(5, false)) {
                        dmg = 0;
                    }


                    towerDownRight -= dmg;
                    if (towerDownRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownRightstatic);
                        towerDownRight = 0;
                    }
                }
            } else if (obj_id == -4) {

                if (towerDownCLeft != 0) {
                    if (checkHealActivated(2, false)) {
                        dmg = 0;
                    }


                    towerDownCLeft -= dmg;
                    if (towerDownCLeft <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownCLeftstatic);
                        towerDownCLeft = 0;
                    }
                }
            } else if (obj_id == -5) {
                if (towerDownCRight != 0) {
                    if (checkHealActivated(3, false)) {
                        dmg = 0;
                    }

                    towerDownCRight -= dmg;
                    if (towerDownCRight <= 0) {
                        screenShake.shake(3f, 500f, true);
                        soundasset.towerdestroy.play();
                        addtowerUpMain(towerDownCRightstatic);
                        towerDownCRight = 0;
                    }
                }
            }
            if (tutorial_progress == 5) {
                tutorial_progress = 6;
            }
        }
    }

    /**
     * Adds half of dmg, rounded up, to the opponent main tower, never going beyond towerUpstatic.
     * Nothing changes when the tower already equals that value.
     */
    private void addtowerUpMain(int dmg) {

        if (towerup != towerUpstatic) {
            int healval = (int) Math.ceil(dmg * (50f / 100f));

            if ((towerup + healval) > towerUpstatic)
                towerup = towerUpstatic;
            else
                towerup += healval;
        }
    }

    private void addtowerDownMain(int dmg) {
        if (towerDown != towerDownstatic) {
            int healval = (int) Math.ceil(dmg * (50f / 100f));
            if ((towerDown + healval) > towerDownstatic)
                towerDown = towerDownstatic;
            else
                towerDown += healval;
        }
    }


    /**
     * Checks every body of a machine against its target. A hit is handed to the reset methods, and
     * a body still in flight gets a bullet image picked by how far it has left to go.
     */
    private void checkDistance(final int nodeid, final boolean player) {

        try {


            ArrayList<Body> body;
            if (player)
                body = openedInfantry.get(nodeid).getBody();
            else
                body = opponentInfantry.get(nodeid).getBody();


            for (int i = 0; i < body.size(); i++) {
                final InfantryInfo inf;
                final Vector2 attacking_pos;
                final Vector2 starting_pos;

                if (player) {

                    inf = openedInfantry.get(nodeid).getInf();
                    attacking_pos = openedInfantry.get(nodeid).getAttacking_pos();
                    starting_pos = openedInfantry.get(nodeid).getStarting_pos();
                } else {
                    inf = opponentInfantry.get(nodeid).getInf();
                    attacking_pos = opponentInfantry.get(nodeid).getAttacking_pos();
                    starting_pos = opponentInfantry.get(nodeid).getStarting_pos();
                }
                float speed = inf.getSpeed();
                float radius = inf.getRadius();
                final int typeofinfan = inf.getTypeofinfant();
                Vector2 bodypos = (body.get(i)).getPosition();
                Vector2 target = new Vector2(attacking_pos.x / 100, attacking_pos.y / 100);
                // Hit radius is radius * 50 in screen units and a hundredth of that in body units.
                // For example, radius 2 gives 100 and then 1.0.
                final Circle attackRadius1 = new Circle(attacking_pos, radius * 50);
                final Circle attackingPositionRadius = new Circle(target, attackRadius1.radius / 100);

                float distanceAttackPoints = target.dst(bodypos);
                final Vector2 starting_pos1 = new Vector2(starting_pos.x / 100, starting_pos.y / 100);
                // Half the start-to-target length. The bands below split the flight into quarters.
                final float distStarting_EndingPoints = starting_pos1.dst(target) / 2;

                starting_pos1.dst(target);

                // A hit is deferred through postRunnable, so the body reset and the damage run
                // later on the application thread and not inside this loop.
                if (attackingPositionRadius.contains(bodypos)) {


                    final int j = i;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (val[typeofinfan] == INFANT.CATAPULT) {
                                    screenShake.shake(2f, 500, true);
                                } else if (val[typeofinfan] == INFANT.FIREBALL) {
                                    screenShake.shake(2f, 500, true);
                                } else if (val[typeofinfan] == INFANT.MORTAR) {
                                    screenShake.shake(2f, 500, true);
                                }

                                int node_id = (int) body.get(j).getUserData();

                                // ids below 6 belong to the player's machines, the rest to the opponent's
                                if (node_id < 6) {

                                    // If checkAttackLoc throws, obj_id stays at -100, which
                                    // matches no tower. The projectile is still reset and the
                                    // sound still plays.
                                    int obj_id = -100;

                                    try {

                                        obj_id = checkAttackLoc(attackRadius1, true);
                                    } catch (Exception ex) {

                                    }


                                    Sound sound = util.getInfantraySound(val[typeofinfan], soundasset);
                                    if (sound != null)
                                        sound.play();
                                    resetPropertiesOfInfant(node_id, false, body.get(j), obj_id);


                                } else {

                                    int obj_id = -100;
                                    try {
                                        obj_id = checkAttackLoc(attackRadius1, false);
                                    } catch (Exception ex) {

                                    }


                                    Sound sound = util.getInfantraySound(val[typeofinfan], soundasset);
                                    if (sound != null)
                                        sound.play();
                                    resetOppPropertiesOfInfant(node_id, false, body.get(j), obj_id);

                                }

                            } catch (Exception ex) {
                                Log.log("Exception remove body in check distance :" + ex.getLocalizedMessage());
                            }

                        }
                    });


                } else if (!player || distanceAttackPoints <= speed / 100) {


                } else if (distStarting_EndingPoints * 1.5f < distanceAttackPoints) {
                    // More than 3/4 of the path remains, so image 3 is used. For example, a path
                    // of 8 gives a half of 4, and a remaining distance over 6 picks image 3.
                    openedInfantry.get(nodeid).getParticleEffect();
                    if (machineFire[nodeid].getBulletAnimation() == null) {
                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[3]);

                    }


                } else if (distStarting_EndingPoints * .5f > distanceAttackPoints) {

                    // Less than 1/4 of the path remains, so image 0 is used. With a path of 8, a
                    // remaining distance under 2 picks image 0.
                    if (machineFire[nodeid].getBulletAnimation() == null) {

                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[0]);
                    }
                } else if (distStarting_EndingPoints * .5f <= distanceAttackPoints
                        && distStarting_EndingPoints >= distanceAttackPoints) {
                    // Between 1/4 and 1/2 of the path remains, so image 1 is used.
                    if (machineFire[nodeid].getBulletAnimation() == null) {
                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[1]);
                    }
                } else if (distStarting_EndingPoints < distanceAttackPoints && distStarting_EndingPoints * 1.5f >= distanceAttackPoints) {

                    // Between 1/2 and 3/4 of the path remains, so image 2 is used.
                    if (machineFire[nodeid].getBulletAnimation() == null) {

                        TextureRegion[] bulletImage = machineFire[nodeid].getBulletImage();
                        openedInfantry.get(nodeid).setFireBullet(bulletImage[2]);

                    }
                }

            }
        } catch (Exception es) {
            // Any failure ends the check for the bodies not yet visited in this call.
            Log.log("CheckDistance Exception " + es.getLocalizedMessage());
        }
    }



    /**
     * Maps a touch circle to an attack zone code from -1 to -5, checking areas in a fixed order.
     * When the circle overlaps several areas, the first match wins. The left side tests areas 1,
     * 10, 11, 8, 9 and the right side tests 0, 4, 5, 2, 3.
     */
    private final int checkAttackLoc(Circle vectorAt, boolean isLeft) {
        if(isLeft){
            if(util.intersect(allArea[1], vectorAt)){
                return -1;
            }else if(util.intersect(allArea[10], vectorAt)){
                return -2;
            }else if(util.intersect(allArea[11], vectorAt)){
                return -3;
            }else if(util.intersect(allArea[8], vectorAt)){
                return -4;
            }else if(util.intersect(allArea[9], vectorAt)){
                return -5;
            }
        }else{
            if(util.intersect(allArea[0], vectorAt)){
                return -1;
            }else if(util.intersect(allArea[4], vectorAt)){
                return -2;
            }else if(util.intersect(allArea[5], vectorAt)){
                return -3;
            }else if(util.intersect(allArea[2], vectorAt)){
                return -4;
            }else if(util.intersect(allArea[3], vectorAt)){
                return -5;
            }
        }
        // -100 means the circle touched none of the five areas for that side.
        return -100;

    }


    public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt) {
        // calculate the angle theta from the deltaY and deltaX values
        // (atan2 returns radians values from [-PI,PI])
        // 0 currently points EAST.
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);
        // The quarter-turn shift makes a target directly below the center give 0 degrees. A target
        // to the right gives 90, above gives 180 and to the left gives 270.
        theta += Math.PI/2.0;
        double angle = Math.toDegrees(theta);

        // atan2 plus the shift yields (-90, 270] degrees. Adding 360 to negatives puts the result
        // in [0, 360).
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }



    /**
     * start is inclusive and end is exclusive, for example getRandom(2, 5) gives 2, 3 or 4. Equal
     * bounds always return start.
     */
    private int getRandom(int start, int end){
        return (int) (Math.random() * (end - start)) + start;
    }
    /**
     * Builds two cloud layers and adds them to the stage. It then picks power cards and either
     * starts the selection countdown or shows the tutorial hand hint. The returned background is
     * already on the stage.
     */
    private Group setStartGameAnimation() {

        final Group background = new Group();
        background.setBounds(-100, -100, 580, 900);

        group = new Group();
        group.setBounds(-100, -100, 580, 900);

        Image cloud1 = new Image(texture.cloudtexture[0]);
        Image cloud2 = new Image(texture.cloudtexture[1]);
        Image cloud3 = new Image(texture.cloudtexture[2]);
        Image cloud4 = new Image(texture.cloudtexture[3]);
        Image cloud5 = new Image(texture.cloudtexture[4]);

        Image cloud6 = new Image(texture.cloudtexture[0]);
        Image cloud7 = new Image(texture.cloudtexture[1]);
        Image cloud8 = new Image(texture.cloudtexture[2]);
        Image cloud9 = new Image(texture.cloudtexture[3]);
        Image cloud10 = new Image(texture.cloudtexture[4]);

        Image cloud11 = new Image(texture.cloudtexture[0]);
        Image cloud12 = new Image(texture.cloudtexture[1]);
        Image cloud13 = new Image(texture.cloudtexture[2]);
        Image cloud14 = new Image(texture.cloudtexture[3]);
        Image cloud15 = new Image(texture.cloudtexture[4]);

        Image cloud16 = new Image(texture.cloudtexture[0]);
        Image cloud17 = new Image(texture.cloudtexture[1]);
        Image cloud18 = new Image(texture.cloudtexture[2]);


        // Only the first column of each row is shifted by cloudx. The other two columns use fixed
        // fractions of the width.
        cloud1.setPosition(-cloudx,0);
        cloud2.setPosition(CAMERA_WIDTH/4,0);
        cloud3.setPosition(CAMERA_WIDTH/6,0);

        cloud4.setPosition(-cloudx,CAMERA_HEIGHT/5);
        cloud5.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT/5);
        cloud6.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT/5);

        cloud7.setPosition(-cloudx,CAMERA_HEIGHT*2/5);
        cloud8.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*2/5);
        cloud9.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*2/5);

        cloud10.setPosition(-cloudx,CAMERA_HEIGHT*3/5);
        cloud11.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*3/5);
        cloud12.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*3/5);

        cloud13.setPosition(-cloudx,CAMERA_HEIGHT*4/5);
        cloud14.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*4/5);
        cloud15.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*4/5);

        cloud16.setPosition(-cloudx,CAMERA_HEIGHT*5/5);
        cloud17.setPosition(CAMERA_WIDTH/6,CAMERA_HEIGHT*5/5);
        cloud18.setPosition(CAMERA_WIDTH/4,CAMERA_HEIGHT*5/5);

        group2 = new Group();
        group2.setBounds(-100, -100, 580, 900);

        Image cloud19 = new Image(texture.cloudtexture[0]);
        Image cloud20 = new Image(texture.cloudtexture[1]);
        Image cloud21 = new Image(texture.cloudtexture[2]);
        Image cloud22 = new Image(texture.cloudtexture[3]);
        Image cloud23 = new Image(texture.cloudtexture[4]);

        Image cloud24 = new Image(texture.cloudtexture[0]);
        Image cloud25 = new Image(texture.cloudtexture[1]);
        Image cloud26 = new Image(texture.cloudtexture[2]);
        Image cloud27 = new Image(texture.cloudtexture[3]);
        Image cloud28 = new Image(texture.cloudtexture[4]);

        Image cloud29 = new Image(texture.cloudtexture[0]);
        Image cloud30 = new Image(texture.cloudtexture[1]);

        Image cloud31 = new Image(texture.cloudtexture[0]);
        Image cloud32 = new Image(texture.cloudtexture[1]);
        Image cloud33 = new Image(texture.cloudtexture[2]);

        Image cloud34 = new Image(texture.cloudtexture[2]);
        Image cloud35 = new Image(texture.cloudtexture[1]);
        Image cloud36 = new Image(texture.cloudtexture[0]);

        // The second layer mirrors the first in the right half, with its first column starting at
        // half the width minus cloudx.
        cloud19.setPosition(CAMERA_WIDTH/2-cloudx, 0);
        cloud20.setPosition(CAMERA_WIDTH*0.7f, 0);
        cloud21.setPosition(CAMERA_WIDTH*0.9f, 0);

        cloud22.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT/5);
        cloud23.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT/5);
        cloud24.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT/5);

        cloud25.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*2/5);
        cloud26.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*2/5);
        cloud27.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*2/5);

        cloud28.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*3/5);
        cloud29.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*3/5);
        cloud30.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*3/5);

        cloud31.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*4/5);
        cloud32.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*4/5);
        cloud33.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*4/5);

        cloud34.setPosition(CAMERA_WIDTH/2-cloudx, CAMERA_HEIGHT*5/5);
        cloud35.setPosition(CAMERA_WIDTH*0.7f, CAMERA_HEIGHT*5/5);
        cloud36.setPosition(CAMERA_WIDTH*0.9f, CAMERA_HEIGHT*5/5);


        group.addActor(cloud1);
        group.addActor(cloud2);
        group.addActor(cloud3);
        group.addActor(cloud4);
        group.addActor(cloud5);
        group.addActor(cloud6);
        group.addActor(cloud7);
        group.addActor(cloud8);
        group.addActor(cloud9);
        group.addActor(cloud10);
        group.addActor(cloud11);
        group.addActor(cloud12);
        group.addActor(cloud13);
        group.addActor(cloud14);
        group.addActor(cloud15);
        group.addActor(cloud16);
        group.addActor(cloud17);
        group.addActor(cloud18);

        group2.addActor(cloud19);
        group2.addActor(cloud20);
        group2.addActor(cloud21);
        group2.addActor(cloud22);
        group2.addActor(cloud23);
        group2.addActor(cloud24);
        group2.addActor(cloud25);
        group2.addActor(cloud26);
        group2.addActor(cloud27);
        group2.addActor(cloud28);
        group2.addActor(cloud29);
        group2.addActor(cloud30);
        group2.addActor(cloud31);
        group2.addActor(cloud32);
        group2.addActor(cloud33);
        group2.addActor(cloud34);
        group2.addActor(cloud35);
        group2.addActor(cloud36);

        background.addActor(group);
        background.addActor(group2);

        if(api!=null){

        }
        stage.addActor(background);

        final List<PowerCard> powerCardlist = new ArrayList<>();
        // Only the first two entries are considered, because the loop breaks after index 1. So
        // powerCardlist holds zero, one or two open cards.
        for(int i=0;i<mypowercardinfo.length;i++) {
            if(mypowercardinfo[i].isOpen)
                powerCardlist.add(mypowercardinfo[i]);
            if(i==1)
                break;
        }

setSelectedPowerCard(powerCardlist);


        // Only players past tutorial step 5 get the timed auto-selection. Earlier players see the
        // hand hint, and no countdown is scheduled here.
        if(db.getTutorialProgress()>5){
            // The first run comes after 1 second, then one run per second. Starting from 5, the
            // label shows "5 sec" through "1 sec", and the slots are filled on the sixth run,
            // about 6 seconds in.
            Timer.schedule(new Timer.Task() {


                @Override
                public void run() {
                    if (selectedPowerUpTime == 0) {
                        List<PowerCard> box = new ArrayList<>();
                        // Shuffling the at most two candidates randomizes which card lands in the
                        // first empty slot.
                        Collections.shuffle(powerCardlist);
                        synchronized (powerCardlist) {
                            int i, j;
                            // Each null slot takes the first shuffled card whose typeofcard is not
                            // yet in box. A slot that already holds a card adds that card to box
                            // only when the loop reaches it. If every candidate is a duplicate,
                            // the slot stays null.
                            for (i = 0; i < magicCardArray.length; i++) {
                                if (magicCardArray[i] == null) {
                                    for (j = 0; j < powerCardlist.size(); j++) {
                                        PowerCard c = powerCardlist.get(j);
                                        boolean isduplicate = false;
                                        for (PowerCard c1 : box) {
                                            if (c.typeofcard == c1.typeofcard) {
                                                isduplicate = true;
                                                break;
                                            }
                                        }
                                        if (!isduplicate) {
                                            box.add(c);
                                            magicCardArray[i] = new MagicCard(c, false, Vector2.Zero, -1);
                                            break;
                                        }
                                    }
                                } else {
                                    box.add(magicCardArray[i].pc);
                                }
                            }

                            if (api != null) {
                                letsstart = 1;
                            }
                            selectedPowerSuccessfully = true;
                            // particleEffect and poweranim are indexed by magic card slot, so
                            // magicCardArray must have at most 4 slots.
                            particleEffect = new ParticleEffect[4];

                            for (i = 0; i < magicCardArray.length; i++) {
                                // Every slot of magicCardArray is dereferenced here, so each must
                                // be non-null once the fill loop ends.
                                int type = magicCardArray[i].pc.typeofcard;
                                // Card types drawn with a damage animation
                                if (type == 2) poweranim[i] = new PowerDamageAnim();
                                else if (type == 3) poweranim[i] = new PowerDamageAnim();
                                else if (type == 5) poweranim[i] = new PowerDamageAnim();

                                // Card types drawn with a particle effect
                                if (type == 0 || type == 1 || type == 4 || type == 6) {
                                    if (type == 0) particleEffect[i] = texture.rageParticle;
                                    else if (type == 1) particleEffect[i] = texture.freezeParticle;
                                    else if (type == 4) particleEffect[i] = texture.healingParticle;
                                    else if(type == 6) particleEffect[i] = texture.poisonParticle;
                                    // The effect is reset before its emitters are rescaled, so it
                                    // restarts from its initial state with the new scale.
                                    particleEffect[i].reset();
                                    Array<ParticleEmitter> e = particleEffect[i].getEmitters();
                                    // Only the first two emitters are rescaled, so each of these
                                    // effects needs at least two emitters.
                                    for (int j1 = 0; j1 < 2; j1++) {
                                        ParticleEmitter emitter = e.get(j1);

                                        emitter.getXScale().setHigh(100f, 100f);
                                    }
                                }
                            }
                            Log.log("reset input processor onscreen");
                            // Input goes back to this screen only after the slots are filled.
                            Gdx.input.setInputProcessor(Tutorial_WarScreen.this);
                            powerCard.addAction(Actions.removeActor());
                            // The cloud animation is started here only on desktop.
                            if(Gdx.app.getType() == Application.ApplicationType.Desktop){
                                cloudanimation();}
                            // Stops the repeating task so slot filling, the input switch and the
                            // removal of powerCard happen only once.
                            cancel();
                        }
                    } else {
                        // The label shows the current value before it is decremented, so 0 is
                        // never displayed.
                        countdown_lable.setText(selectedPowerUpTime + " sec");
                        selectedPowerUpTime--;
                    }
                }
            }, 1, 1f);
        }else{
            // The hand is placed level with the countdown label, and the text goes 55 *
            // aspectRatio below it.
            imagehand = new Image(texture.tutorial_hand);
            imagehand.setPosition(CAMERA_WIDTH/3,countdown_lable.getY());
            imagehand.setTouchable(Touchable.childrenOnly);
            imagehand.setZIndex(0);
            Label textlabel=new Label("Tap to Select power up",texture.titlestyle);
            textlabel.setPosition(0,countdown_lable.getY()-55*aspectRatio);
            textlabel.setSize(CAMERA_WIDTH,15*aspectRatio);
            textlabel.setAlignment(Align.center);
            textlabel.setColor(new Color(0.25f,0.411f,0.88f,1));
            setActionOnHand(imagehand);
            powerCard.addActor(textlabel);
            powerCard.addActor(imagehand);
        }
        return background;
    }

    /**
     * Loops forever, with each cycle taking 2 seconds. The hand tilts to 7 degrees while squashing
     * to 0.9 height, then swings to -7 degrees and returns to full height. After the first cycle
     * the hand rocks between the two angles.
     */
    private void setActionOnHand(Image imagehand) {

        RotateToAction r1 = new RotateToAction();
        r1.setRotation(7f);
        r1.setDuration(1f);
        r1.setInterpolation(Interpolation.pow4In);

        ScaleToAction s1 = new ScaleToAction();
        s1.setDuration(1f);
        s1.setInterpolation(Interpolation.pow4In);
        s1.setScale(1f,0.9f);

        ParallelAction pl1 = new ParallelAction(r1,s1);

        RotateToAction r2 = new RotateToAction();
        r2.setRotation(-7f);
        r2.setDuration(1f);
        r2.setInterpolation(Interpolation.pow4In);

        ScaleToAction s2 = new ScaleToAction();
        s2.setDuration(1f);
        s2.setScale(1f,1f);
        s2.setInterpolation(Interpolation.pow4In);
        ParallelAction pl2 = new ParallelAction(r2,s2);

        SequenceAction a=new SequenceAction(pl1,pl2);

        RepeatAction ra = new RepeatAction();
        ra.setAction(a);
        ra.setCount(RepeatAction.FOREVER);
        imagehand.addAction(ra);
    }

	private void setSelectedPowerCard(final List<PowerCard> list) {
		indexpowerselected = 0;
		powerCard = new Group();
		powerCard.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		Table powerCardseletectionTable = new Table();

		// Half the size difference between glow and card centres the glow behind the card. For
		// example, a 120-wide glow and a 100-wide card gives w = 10, so the glow sits at -10.
		float w = (texture.green_glow.getWidth() - texture.powercard[0]
				.getWidth()) / 2;

		float h = (texture.green_glow.getHeight() - texture.powercard[0]
				.getHeight()) / 2;

		int size = list.size();
		// The slot count is the smaller of the cards offered and the open slots. For example, 3
		// cards and 4 slots gives 3.
		if (list.size() <= openPowerSlot) {
			minopenpowerslot = list.size();
		} else {
			minopenpowerslot = openPowerSlot;
		}
		final int[] powerselected = new int[minopenpowerslot];
		// Rows are size / 4 + 1 card heights. For example, 5 cards gives 2 rows and 8 cards gives
		// 3, which matches one row break per 4 cards below.
		float rowh = (size / 4 + 1) * texture.powercard[0].getHeight();
		powerCardseletectionTable.setBounds(0, (CAMERA_HEIGHT - rowh) / 2,
				CAMERA_WIDTH, rowh);
		powerCardseletectionTable.align(Align.center);

		magicCardArray = new MagicCard[minopenpowerslot];

		// -1 marks an empty slot. It is also what removePositionfromarray writes into the freed
		// last slot.
		for (int j = 0; j < powerselected.length; j++) {
			powerselected[j] = -1;
		}

		Label title2 = new Label("Tap And Select " + minopenpowerslot
				+ " Power Ups", texture.titlestyle);
		title2.setSize(CAMERA_WIDTH, (20 * aspectRatio));
		title2.setAlignment(Align.center);
		title2.setPosition(powerCardseletectionTable.getX(),
				powerCardseletectionTable.getY()
						+ powerCardseletectionTable.getHeight() + 10
						* aspectRatio);
		title2.setColor(new Color(0.25f, 0.41100f, 0.88f, 1f));
		powerCard.addActor(title2);
		// At tutorial progress 0 the title and the countdown stay hidden.
		if (db.getTutorialProgress() == 0) {

			title2.setVisible(false);
		}

		powerCardseletectionTable.align(Align.center);
		for (int i = 0; i < list.size(); i++) {
			final PowerCard pc = list.get(i);

			final Group g = new Group();
			g.setName("p_c_" + i);
			g.setSize(texture.powercard[pc.getTypeofcard()].getWidth(),
					texture.powercard[pc.getTypeofcard()].getHeight());

			final Image green_glow = new Image(texture.green_glow);
			green_glow.setPosition(-w, -h);
			g.addActor(green_glow);
			green_glow.setVisible(false);

			final Image c = new Image(texture.powercard[pc.getTypeofcard()]);
			c.setPosition(0, 0);

			g.addActor(c);

			final String title = util.getPowerCardName(pc.getTypeofcard());

			final Label l = new Label(title, texture.btnstyle);
			l.setSize(c.getWidth(), 30f * aspectRatio);
			l.setAlignment(Align.center);
			l.setTouchable(Touchable.disabled);
			g.addActor(l);

			final int pos = i;

			c.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					boolean dont_add = false;

					// A card that is already chosen is unselected here instead. Both arrays shift
					// by the same index so powerselected[k] and magicCardArray[k] keep describing
					// the same pick.
					for (int i = 0; i < indexpowerselected; i++) {
						if (powerselected[i] == pos) {
							green_glow.setVisible(false);
							removePositionfromarray(powerselected, i);
							removePositionfromarray(magicCardArray, i);
							indexpowerselected--;

							dont_add = true;
						}

					}

					Log.log("first" + powerselected[0]);
					// the tutorial lets other cards be picked only once the first card is picked
					if (powerselected[0] == 0 || pos == 0) {

						if (!dont_add
								&& indexpowerselected < minopenpowerslot) {
							green_glow.setVisible(true);
							powerselected[indexpowerselected] = pos;
							magicCardArray[indexpowerselected] = new MagicCard(
									list.get(pos), false, new Vector2(0, 0), -1);
							indexpowerselected++;

						}
					}
					Log.log("indexpowerselected:" + indexpowerselected);

					// With 0 or 1 picks the hand points at the next card, moved one card width
					// right after the first pick. Any other count starts the battle, so it starts
					// as soon as a second card is picked.
					if (indexpowerselected == 1) {
						imagehand.setPosition(CAMERA_WIDTH / 3
								+ texture.card[0].getWidth(),
								countdown_lable.getY());
					} else if (indexpowerselected == 0) {
						imagehand.setPosition(CAMERA_WIDTH / 3,
								countdown_lable.getY());
					} else {
						imagehand.setVisible(false);
						startBattle(list);
					}

					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			float w1 = CAMERA_WIDTH;
			float width = g.getWidth();

			powerCardseletectionTable.add(g).pad(5 * aspectRatio);
			if ((i + 1) % 4 == 0) {
				powerCardseletectionTable.row();

			}

		}
		// The card listeners read countdown_lable only when touched. Touches reach them only after
		// the stage becomes the input processor at the end of this method, so the label exists by
		// then.
		countdown_lable = new Label(selectedPowerUpTime + " Sec",
				texture.titlestyle);
		 countdown_lable.setSize(CAMERA_WIDTH, (20 * aspectRatio));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(powerCardseletectionTable.getX(),
				powerCardseletectionTable.getY() - 30 * aspectRatio);
		countdown_lable.setColor(new Color(0.25f, 0.41100f, 0.88f, 1f));
		if (db.getTutorialProgress() == 0) {

			countdown_lable.setVisible(false);
		}
		powerCard.addActor(countdown_lable);
		powerCard.addActor(powerCardseletectionTable);
		stage.addActor(powerCard);
		Log.log("set selected power card input ");
		Gdx.input.setInputProcessor(stage);

	}

	private void startBattle(final List<PowerCard> list) {

		ArrayList<PowerCard> selectedpowercard = new ArrayList<PowerCard>();
		// The shuffle reorders the caller's list, so the fill below takes a random card rather
		// than the first ones.
		Collections.shuffle(list);
		synchronized (list) {

			// Picks fill slots from index 0 and removals shift left, so empty slots only trail.
			// Every chosen type is therefore already in selectedpowercard before any empty slot is
			// filled.
			for (int i = 0; i < magicCardArray.length; i++) {
				if (magicCardArray[i] == null) {
					// fill the empty slot with a random card of a type not chosen yet

					for (int j = 0; j < list.size(); j++) {
						PowerCard pc = list.get(j);

						boolean gotit = false;
						for (int k = 0; k < selectedpowercard.size(); k++) {
							if (pc.typeofcard == selectedpowercard.get(k).typeofcard) {
								gotit = true;
								break;
							}
						}
						if (!gotit) {

							selectedpowercard.add(pc);
							magicCardArray[i] = new MagicCard(pc, false,
									Vector2.Zero, -1);
							break;
						}
					}

				} else {
					selectedpowercard.add(magicCardArray[i].pc);
				}
			}

			// letsstart is set only when an api is present.
			if (api != null) {

				letsstart = 1;

			}

			selectedPowerSuccessfully = true;
			// Indexed by slot, so the slot count must not exceed 4. Types 2, 3 and 5 get a
			// PowerDamageAnim, and types 0, 1, 4 and 6 get a particle effect.
			particleEffect = new ParticleEffect[4];
			for (int i = 0; i < magicCardArray.length; i++) {

				int type = magicCardArray[i].pc.typeofcard;
				if (type == 2) {
					poweranim[i] = new PowerDamageAnim();

				} else if (type == 3) {
					poweranim[i] = new PowerDamageAnim();

				} else if (type == 5) {
					poweranim[i] = new PowerDamageAnim();

				}

				if (type == 0 || type == 1
						|| type == 4
						|| type == 6) {
					if (type == 0)
						particleEffect[i] = texture.rageParticle;
					else if (type == 1)
						particleEffect[i] = texture.freezeParticle;
					else if (type == 4)
						particleEffect[i] = texture.healingParticle;
					else if (type == 6)
						particleEffect[i] = texture.poisonParticle;

					// These effects are shared objects from texture, so they are reset before
					// reuse. The loop scales the first two emitters, so each effect needs at least
					// two.
					particleEffect[i].reset();
					Array<ParticleEmitter> emitters = particleEffect[i]
							.getEmitters();
					for (int k = 0; k < 2; k++) {
						ParticleEmitter ps = emitters.get(k);
						ps.getXScale().setHigh(100, 100);
					}
				}
			}
			Log.log("again tutorial screen input ");
			powerCard.addAction(Actions.removeActor());
			// The cloud transition and the music start it triggers run only on desktop.
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				cloudanimation();
			}

		}

	}

	/**
	 * Shifts every entry after pos one step left and clears the last one. For example, [3, 0, 5]
	 * with pos 1 becomes [3, 5, -1].
	 */
	private void removePositionfromarray(int[] arr, int pos) {

		for (int i = 0; i < arr.length; i++) {
			if (i >= pos) {
				int nextindex = i + 1;
				if (nextindex == arr.length) {
					arr[i] = -1;

				} else {
					arr[i] = arr[nextindex];
				}
			}
		}

	}

	/**
	 * This is the same shift as the int version, but the freed last slot becomes null.
	 */
	private void removePositionfromarray(MagicCard[] arr, int pos) {

		for (int i = 0; i < arr.length; i++) {
			if (i >= pos) {
				int nextindex = i + 1;
				if (nextindex == arr.length) {
					arr[i] = null;

				} else {
					arr[i] = arr[nextindex];
				}
			}
		}

	}

	/**
	 * The label rises from a quarter to three quarters of the screen height while fading to 0.1
	 * over 1.3 s. It is removed at 1.4 s, after both actions end.
	 */
	private void ShowMovingText(String txt) {
		final Label errortext = new Label(txt, texture.stylebig_withborder);
		errortext.setPosition(0, CAMERA_HEIGHT / 4);
		errortext.setSize(CAMERA_WIDTH, texture.btnstyle.font.getCapHeight());
		errortext.setAlignment(Align.center);
		stage.addActor(errortext);

		MoveToAction move = new MoveToAction();
		move.setPosition(0, CAMERA_HEIGHT * 0.75f);
		move.setInterpolation(Interpolation.sineIn);
		move.setDuration(1.3f);

		AlphaAction alpha = new AlphaAction();

		alpha.setAlpha(0.1f);
		alpha.setInterpolation(Interpolation.linear);
		alpha.setDuration(1.3f);
		ParallelAction p = new ParallelAction(move, alpha);

		errortext.addAction(p);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());

			}
		}, 1.4f);

	}

	private void ShowMovingText(String txt, float x, float y) {
		final Label errortext = new Label(txt, texture.stylebig_withborder);

		// A point is used only when both x and y are non-zero. If either is zero, the label rises
		// from a third of the screen height instead. The x shift of text length times space width
		// moves the text left of the given point.
		if (x != 0 && y != 0) {

			errortext
					.setPosition(x - (txt.length() * texture.btnstyle.font
							.getSpaceXadvance()), y);

			AlphaAction alpha = new AlphaAction();

			alpha.setAlpha(0.1f);
			alpha.setDuration(1.0f);
			alpha.setInterpolation(Interpolation.sineOut);

			errortext.addAction(alpha);

		} else {
			errortext.setPosition(0, CAMERA_HEIGHT / 3);

			errortext.setSize(CAMERA_WIDTH, texture.btnstyle.font
					.getCapHeight());
			errortext.setAlignment(Align.center);

			MoveToAction move = new MoveToAction();
			move.setPosition(0, CAMERA_HEIGHT * 0.75f);

			move.setDuration(1.5f);

			AlphaAction alpha = new AlphaAction();

			alpha.setAlpha(0.1f);
			alpha.setDuration(1.3f);
			ParallelAction p = new ParallelAction(move, alpha);

			errortext.addAction(p);

		}
		stage.addActor(errortext);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				errortext.addAction(Actions.removeActor());

			}
		}, 1.4f);

	}


	private void cloudanimation() {
		if (soundasset.clouds != null)
			soundasset.clouds.play();
		// After 2.5 s the groups slide apart and the arena music starts. startCountdown is only
		// ever switched on here.
		Timer.schedule(new Timer.Task() {
			public void run() {
				setAction(group, group2);
				if (!startCountdown) {
					startCountdown = true;
				}
			}
		}, 2.5f);
	}

	private void setAction(Group g1, Group g2) {

		MoveToAction move = new MoveToAction();
		// g1 leaves one screen width to the left, and g2 moves two widths to the right. Both use
		// g1's Y.
		move.setPosition(g1.getX() - CAMERA_WIDTH, g1.getY());
		move.setDuration(2f);
		g1.addAction(move);

		MoveToAction move2 = new MoveToAction();
		move2.setPosition(g2.getX() + 2 * CAMERA_WIDTH, g1.getY());
		move2.setDuration(2f);
		g2.addAction(move2);

		gamemusic = util.getMusic(gameinf.arena, soundasset);
		if (gamemusic != null) {
			gamemusic.setVolume(0.4f);
			gamemusic.play();
			gamemusic.setLooping(true);
		}

	}

    /**
     * Every InputProcessor callback here returns false, so libGDX passes each event on to the next
     * processor.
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
    }

    /**
     * This decides whether the opponent plays the power at oppPowerList[counter]. On a match it
     * copies card.typeofcard into isSelected, sets positionVector from an allArea rectangle, marks
     * the power used and returns true. Otherwise it changes nothing and returns false. The counter
     * must be a valid index into oppPowerList. The areas read go up to allArea[11].
     */
    private boolean checkMyPowerAI(PowerCard card, int counter) {
        switch (card.typeofcard) {
            // Type 0 goes through one of two paths. Roughly one draw in getRandom's range picks
            // the first path, which only needs a central up tower that has taken any damage. The
            // other path needs a central up tower below 80% of its start, for example under 960 of
            // 1200.
            case 0: {
                if (getRandom(0, 3) == 1) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        // When the two compared towers have equal health, neither branch matches.
                        // The method then returns false and the card stays unused.
                        if (towerUpLeft > towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y + this.allArea[8].height);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }
                } else if (towerUpCLeft < (towerUpCLeftstatic * .8) || towerUpCRight < (towerUpCRightstatic * .8)) {
                    if (towerUpCLeft < towerUpCLeftstatic) {
                        if (towerUpLeft > towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpLeft < towerUpCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y + this.allArea[8].height);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCRight < towerUpCRightstatic) {
                        if (towerUpRight > towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (towerUpRight < towerUpCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else if (towerUpCLeft < towerUpCLeftstatic && towerUpCRight < towerUpCRightstatic) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[9].x, this.allArea[9].y + this.allArea[9].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }
                }
                break;
            }
            case 1: {

                // The type 1 card waits until at least one fire_record counter is above 3. It then
                // targets the side whose counters are higher.
                if ((this.fire_record_l > 3 || this.fire_record_r > 3 || this.fire_record_cl > 3 || this.fire_record_cr > 3)) {
                    if (fire_record_cl > fire_record_cr) {
                        if (fire_record_l > fire_record_cr) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    } else if (fire_record_cl == fire_record_cr) {
                        if (fire_record_l > fire_record_r) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        } else if (fire_record_l == fire_record_r) {
                            if (fire_record_l > 0 && fire_record_cl > 0) {
                                this.oppPowerList.get(counter).isSelected = card.typeofcard;
                                this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                                this.oppPowerList.get(counter).isUsed = true;
                                return true;
                            }
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[5].x, this.allArea[5].y + this.allArea[5].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                            return true;
                        }
                    } else {
                        if (fire_record_r > fire_record_cl) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[5].x, this.allArea[5].y + this.allArea[5].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y + this.allArea[3].height / 2);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
            }
            break;
            case 2: {
                // Type 2 aims at the centre of allArea[0] once every down tower is at 0 or below.
                // Health can go negative, so this uses <= rather than ==.
                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + this.allArea[0].height / 2);
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }
                // Type 2 fires when any down tower drops below 40% of its start, which is 480 of
                // 1200. It then aims at an edge of area 2 or area 3, depending on which towers are
                // lower.
                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .4f || this.towerDownCRight < this.towerDownCRightstatic * .4f || this.towerDownLeft < this.towerDownLeftstatic * .4f || this.towerDownRight < this.towerDownRightstatic * .4f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x + this.allArea[2].width, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
            // Type 3 is only considered after timeinSec passes 80. Even then it needs a down tower
            // below 70%, which is 840 of 1200. It always aims at the centre of allArea[0].
            case 3: {
                getRandom(0, 2);
                if (this.timeinSec > 80) {
                    if ((this.towerDownCLeft < this.towerDownCLeftstatic * .7f || this.towerDownCRight < this.towerDownCRightstatic * .7f || this.towerDownLeft < this.towerDownLeftstatic * .7f || this.towerDownRight < this.towerDownRightstatic * .7f)) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + this.allArea[0].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }


                }

                break;
            }
            // Type 4 works on the up towers. When all of them are at 0 or below, it aims above
            // allArea[1] at 1.1 times its height. With a height of 100, that point is 110 above
            // the rectangle's y.
            case 4: {

                if ((this.towerUpCLeft <= 0 && this.towerUpCRight <= 0 && this.towerUpLeft <= 0 && this.towerUpRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[1].x + this.allArea[1].width / 2, this.allArea[1].y + (1.1f * this.allArea[1].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                // Type 4 fires when any up tower drops below 60%, which is 720 of 1200. It then
                // targets the side whose central tower has more health. When the two central
                // towers are equal, nothing is placed.
                if ((this.towerUpCLeft < this.towerUpCLeftstatic * .6f || this.towerUpCRight < this.towerUpCRightstatic * .6f || this.towerUpLeft < this.towerUpLeftstatic * .6f || this.towerUpRight < this.towerUpRightstatic * .6f)) {
                    if (towerUpCLeft > towerUpCRight) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[11].x, this.allArea[11].y + this.allArea[11].height / 2);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    } else if (towerUpCLeft < towerUpCRight) {
                        this.oppPowerList.get(counter).isSelected = card.typeofcard;
                        this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[8].x, this.allArea[8].y);
                        this.oppPowerList.get(counter).isUsed = true;
                        return true;
                    }

                }
                break;
            }
            // Type 5 works like type 2 but with a 70% threshold (840 of 1200). When every down
            // tower is gone, it aims 1.2 times the area height above allArea[0].
            case 5: {

                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + (1.2f * this.allArea[0].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .7f || this.towerDownCRight < this.towerDownCRightstatic * .7f || this.towerDownLeft < this.towerDownLeftstatic * .7f || this.towerDownRight < this.towerDownRightstatic * .7f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }

                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
            // Type 6 works like type 5 but with a 50% threshold (600 of 1200).
            case 6: {

                if ((this.towerDownCLeft <= 0 && this.towerDownCRight <= 0 && this.towerDownLeft <= 0 && this.towerDownRight <= 0)) {
                    this.oppPowerList.get(counter).isSelected = card.typeofcard;
                    this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[0].x + this.allArea[0].width / 2, this.allArea[0].y + (1.2f * this.allArea[0].height));
                    this.oppPowerList.get(counter).isUsed = true;
                    return true;
                }

                if ((this.towerDownCLeft < this.towerDownCLeftstatic * .5f || this.towerDownCRight < this.towerDownCRightstatic * .5f || this.towerDownLeft < this.towerDownLeftstatic * .5f || this.towerDownRight < this.towerDownRightstatic * .5f)) {
                    if (this.towerDownCLeft < this.towerDownCRight) {
                        if (this.towerDownLeft < this.towerDownCRight) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[2].x, this.allArea[2].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }

                        return true;
                    } else {
                        if (this.towerDownRight < this.towerDownCLeft) {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x + this.allArea[3].width, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        } else {
                            this.oppPowerList.get(counter).isSelected = card.typeofcard;
                            this.oppPowerList.get(counter).positionVector = new Vector2(this.allArea[3].x, this.allArea[3].y);
                            this.oppPowerList.get(counter).isUsed = true;
                        }
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * This returns true while the power at pw has not been used yet. Because it reads through
     * ArrayList.get, an index outside the list throws IndexOutOfBoundsException.
     */
    private boolean isPowerExist(int pw) {
        if (!this.oppPowerList.get(pw).isUsed) {
            return true;
        }
        return false;
    }

    /**
     * An empty oppPowerList counts as all used and returns true.
     */
    private boolean isAllPowerUsed() {
        for (int i = 0; i < this.oppPowerList.size(); i++) {
            if (!this.oppPowerList.get(i).isUsed) {
                return false;
            }
        }
        return true;
    }

    /**
     * This gives a target to at most one opponent infantry per call. It picks the first slot whose
     * attacking_pos is still (0,0), meaning no target yet, and returns that slot's index. It
     * returns -1 when no slot got a target. A frozen unit is skipped, but the loop then goes on to
     * the next slot.
     */
    private int checkOpponentMachineAndFire() {
        ArrayList<Card> freeInfantry = new ArrayList<Card>();
        int oppIndex = -1;

        for (int i = 0; i < this.restartOppPos.length; i++) {
            // This size check keeps the loop safe when there are fewer than six infantry.
            if (this.opponentInfantry.size() > i && !this.restartOppPos[i]) {
                if ((this.opponentInfantry.get(i).attacking_pos.x == 0 && this.opponentInfantry.get(i).attacking_pos.y == 0)) {
                    int flag = 0;
                    // The tower index is offset by 2 so that it lands on the area indices that
                    // isTowerExist checks.
                    int tower = getRandom(0, 4) + 2;
                    if (!isTowerExist(tower)) {
                        // a destroyed tower sends the attacker to area 0 instead
                        tower = 0;
                    } else if (this.freezePlayer != null) {
                        for (int j = 0; j < this.freezePlayer.length; j++) {
                            if (this.freezePlayer[j] == i + 8) {
                                flag = 1;
                            }
                        }
                    }
                    if (flag == 0) {
                        // The random offset runs along 90% of the target area's width, and the y
                        // position is the area's vertical middle. For example, a width of 200
                        // gives offsets from getRandom(0, 180).
                        int max = (int) (this.allArea[tower].getWidth() * .9f);
                        int arc = getRandom(0, max);
                        this.opponentInfantry.get(i).attacking_pos = new Vector2(this.allArea[tower].x + arc, this.allArea[tower].y + this.allArea[tower].height / 2);
                        return i;
                    }
                }
            }
        }
        return oppIndex;
    }

    /**
     * Areas 2 to 5 map to the four down towers, and each counts as standing while its health is
     * above 0. Any other index is always reported as standing.
     */
    private boolean isTowerExist(int i) {
        switch (i) {
            case 2:
                if (this.towerDownCLeft > 0) {
                    return true;
                } else {
                    return false;
                }
            case 3:
                if (this.towerDownCRight > 0) {
                    return true;
                } else {
                    return false;
                }
            case 4:
                if (this.towerDownLeft > 0) {
                    return true;
                } else {
                    return false;
                }
            case 5:
                if (this.towerDownRight > 0) {
                    return true;
                } else {
                    return false;
                }
        }
        return true;
    }

    private boolean checkDBoost(int counter) {
        return false;
    }}
