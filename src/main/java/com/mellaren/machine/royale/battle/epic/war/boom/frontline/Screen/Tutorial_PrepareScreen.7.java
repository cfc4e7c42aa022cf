package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen {

    private TweenManager manager2;

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    Sprite upper_title;
    Sprite xp;
    Sprite xp_bg, coin_bg, add1, coin, add2, gem_bg, gem, xp_fill;
    Rectangle xp_rect, title_rect, xp_bg_rect, coin_bg_rect, add1_rect, coin_rect, gem_bg_rect, gem_rect, add2_rect;

    private TweenManager manager1;

    /**
     * Multiplied by zero, so this is always 0 and the bottom squares sit on the bottom edge.
     */
    private float bannerspace = aspectRatio * 0.0F;

    private Group Screen0, Screen1, Screen2;
    private Group Screen3;
    private Group Screen4;
    /**
     * Static, so it is shared by every instance. It is applied on the first render that succeeds.
     */
    public static int setselected = 1;
    private Image[] cards = new Image[11];

    private long current_coin = 500, current_gems = 50;
    private int current_level = 1;
    private long xp_progress = 10, xp_max_progress = 20;
    private IOHandler io;

    private ShapeRenderer shaperenderer;

    private Table table_screen;
    private ScrollPane scroll_screen;
    private float touchX = 0;
    private boolean trigger = false;
    private Chest[] chestboxes = new Chest[4];
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    boolean touchmomentY = false;
    private Utils util = new Utils();
    private Table container_screen;
    private GameInfo gameinf;
    int current_braverychest;

    private CharacterInfoMap chInfo;
    private PowerCard[] powercard_info;


    Rectangle bottomSquare_1, bottomSquare_2, bottomSquare_3, bottomSquare_4, bottomSquare_5;
    private GoogleAPI api;
    private boolean menu, opencard_screen;
    private SpriteBatch batch;

    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    private UnlockAcheievements unlockachievement;

    private float lastpercentX;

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

                powercard_info = new PowerCard[powerUpsInfo.length];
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

}
