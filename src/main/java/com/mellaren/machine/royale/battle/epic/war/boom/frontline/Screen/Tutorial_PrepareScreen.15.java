package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/*
 * Preparation screen shown before a tutorial battle: builds the
 * searching-for-opponent layout and starts the battle screen.
 */
public class Tutorial_PrepareScreen extends GameScreen {


    private GameInfo gameinf;
    private Stage stage;
    private GameTexture gtexture;
    private Utils util = new Utils();

    private SoundAsset soundasset;
    private GoogleAPI api;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    /**
     * Desktop switches screens without signing in and without disposing this screen. On devices
     * nothing switches until signed in, so the searching layout and battle sound stay on this
     * screen.
     */
    public void startABattle(boolean isAI) {
        try {
            // Background music may be absent, so it is stopped only when present. The battle sound
            // always plays.
            if (soundasset.outer != null)
                soundasset.outer.stop();
            soundasset.battel.play();
            Group grp = getGameStartGroup();
            stage.addActor(grp);
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                Log.log("");
                try {
                    if (!isAI)
                        game.setScreen(new Tutorial_WarScreen(game, api, gtexture, soundasset));
                    else
                        game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                } catch (Exception ex) {
                    Log.log("exception to switch multiwarscreen:" + ex.getLocalizedMessage());
                }
            } else {
                // On devices the battle only starts once signed in
                if (api.isLogin()) {
                    try {
                        // This screen is disposed before the battle screen is built, so if
                        // building it fails, this screen is already disposed.
                        dispose();
                        Log.log("tutorial war scene is loading");
                        if (!isAI)
                            game.setScreen(new Tutorial_WarScreen(game, api, gtexture, soundasset));
                        else
                            game.setScreen(new AIScreen(game, api, gtexture, soundasset));
                    } catch (Exception ex) {
                        Log.log("exception to switch multiwarscreen:" + ex.getLocalizedMessage());
                    }

                }
            }

        } catch (Exception ex) {
        }
    }

    private Group getGameStartGroup() {
        Group grp = new Group();

        Image base_bg = new Image(gtexture.menu_bg);
        base_bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        base_bg.setPosition(0, 0);

        Image tip_bg = new Image(gtexture.tip_bg);
        tip_bg.setSize(tip_bg.getWidth(), tip_bg.getHeight());
        // Scaling keeps the left edge fixed, since the origin stays at zero. Centring therefore
        // uses the scaled width: a screen 480 wide and an image 400 wide (320 scaled) give x = 80.
        tip_bg.setPosition((CAMERA_WIDTH - tip_bg.getWidth() * 0.8f) / 2.0f, CAMERA_HEIGHT - CAMERA_HEIGHT / 5);
        tip_bg.setScaleX(0.8f);

        Texture ax = util.getArenaIcon(gameinf.arena, gtexture);
        Image arenaicon = new Image(ax);
        arenaicon.setPosition((CAMERA_WIDTH - arenaicon.getWidth()) / 2, (CAMERA_HEIGHT - arenaicon.getHeight()) / 2);
        Image shadow_arena_icon = new Image(gtexture.arena_icon_shadow);
        // Centres the shadow under the arena icon and drops it by 10 times aspectRatio.
        shadow_arena_icon.setPosition(arenaicon.getX() + (arenaicon.getWidth() - shadow_arena_icon.getWidth()) / 2,
                arenaicon.getY() - 10 * aspectRatio);

        Image loading_searching = new Image(gtexture.loading_search);
        loading_searching.setSize(loading_searching.getWidth(), loading_searching.getHeight());
        loading_searching.setPosition(tip_bg.getX(), CAMERA_HEIGHT - CAMERA_HEIGHT / 4);

        // Any rotation or scaling then turns about the image's centre.
        loading_searching.setOrigin(Align.center);

        Image popuptip = new Image(gtexture.tip_bg);
        popuptip.setSize(tip_bg.getWidth(), tip_bg.getHeight());
        popuptip.setPosition((CAMERA_WIDTH - tip_bg.getWidth()) / 2, CAMERA_HEIGHT / 7);

        Label ss = new Label("Searching For\nOpponent", gtexture.btnstyle);
        ss.setWrap(true);
        ss.setAlignment(Align.center);

        // The label fills the right 70% of the unscaled tip width. It takes its x from popuptip
        // and its y from tip_bg.
        ss.setSize(tip_bg.getWidth() * 0.7f, tip_bg.getHeight());
        ss.setPosition(popuptip.getX() + tip_bg.getWidth() * 0.3f, tip_bg.getY());
        ss.setColor(0.95f, 0.66f, 0.109f, 1.0f);


        Label help = new Label("Tips: select power up to play strategic game play",
                gtexture.stylewithoutshadow_no_border);
        help.setWrap(true);
        help.setAlignment(Align.center);
        help.setSize(tip_bg.getWidth() * 0.97f, popuptip.getHeight());
        help.setPosition(popuptip.getX(), popuptip.getY());


        // Order of adding sets draw order: the background goes first and the labels go last, above
        // popuptip.
        grp.addActor(base_bg);
        grp.addActor(tip_bg);
        grp.addActor(loading_searching);
        grp.addActor(arenaicon);
        grp.addActor(shadow_arena_icon);
        grp.addActor(popuptip);
        grp.addActor(ss);
        grp.addActor(help);

        return grp;
    }

}
