package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen {

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    Sprite coin, gem;
    private GoogleAPI api;
    private Stage stage;
    private long current_gems = 50;
    private GameTexture gtexture;
    private Rectangle dialog_area;
    private SoundAsset soundasset;
    Group dialog = new Group();
    private Group[] arena_chest_box = new Group[4];
    private Chest[] chestboxes = new Chest[4];
    private Utils util = new Utils();
    private IOHandler io;
    private long serverTime;
    private Label[] gem_label;
    private long localserverTime;
    private GameInfo gameinf;
    boolean anyoneOpen;

    /**
     * Builds the unlock prompt for the chest in slot pos and pops it onto the stage; x and y
     * anchor the tooltip, and every other part is laid out relative to them. pos must index
     * chestboxes and arena_chest_box (0 to 3), and every chest slot must be non-null.
     */
    public void createPromptForChest(final float x, final float y, final int pos,
                                     boolean isDesktop) {
        long remiainingtimetoopen;
        anyoneOpen = false;
        soundasset.prompt_open.play();
        // The loop stops at the first chest for which getRemaining reports true; that flag later
        // decides whether this chest costs gems or can start unlocking for free.
        for (int i = 0; i < chestboxes.length; i++) {
            if (getRemaining(chestboxes[i].getOpenedTime(),
                    chestboxes[i].getTimetoopen())) {
                anyoneOpen = true;
                break;
            }
        }
        // A non-zero opened time means this chest has already started unlocking, so the remaining
        // time is measured from that start. Otherwise it is measured from serverTime, or from the
        // local clock on desktop.
        if (chestboxes[pos].getOpenedTime() != 0) {
            remiainingtimetoopen = getRemainingMillis(
                    chestboxes[pos].getOpenedTime(),
                    chestboxes[pos].getTimetoopen());
        } else {
            remiainingtimetoopen = getRemainingMillis(serverTime,
                    chestboxes[pos].getTimetoopen());
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                remiainingtimetoopen = getRemainingMillis(
                        System.currentTimeMillis(), chestboxes[pos].getTimetoopen());
            }

        }

        // Gem cost is the remaining value divided by 60, then by 10, with a minimum of 1. For
        // example, 1200 becomes 20, which costs 2 gems; 600 becomes 10, which is not above 10, so
        // it costs 1 gem. Integer division drops remainders, so 1259 also costs 2.
        remiainingtimetoopen = remiainingtimetoopen / (60);
        long gemsrequired = remiainingtimetoopen > 10 ? remiainingtimetoopen / 10
                : 1;
        // A fresh Group is built on every call; the dialog field always refers to the most recent
        // prompt.
        dialog = new Group();

        dialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        dialog.setName("dialog");
        Image top_tooltip = new Image(gtexture.prompt_tooltip);
        top_tooltip.setPosition(x, y + 5 * aspectRatio);

        final Image background = new Image(gtexture.prompt_bg);
        background.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2,
                y + top_tooltip.getHeight() - 9 * aspectRatio);
        dialog_area = new Rectangle(CAMERA_WIDTH / 2 - background.getWidth() / 2,
                y + top_tooltip.getHeight() - 10 * aspectRatio,
                gtexture.prompt_bg.getWidth(), gtexture.prompt_bg.getHeight());

        Texture chesttexture = util.getChestTexture(chestboxes[pos].getType(), gtexture);
        Image chestImage = new Image(chesttexture);
        // The chest starts 160 * aspectRatio above its resting spot (+150 here against -10 in the
        // target), so the move below drops it down into place.
        chestImage.setPosition(
                CAMERA_WIDTH / 2 - background.getWidth() / 2
                        + (background.getWidth() / 2 - chestImage.getWidth() / 2),
                y + top_tooltip.getHeight() + (150) * aspectRatio
                        + chestImage.getHeight() * 1.2f);

        // The chest drops into the dialog with a bounce
        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setPosition(
                CAMERA_WIDTH / 2 - background.getWidth() / 2
                        + (background.getWidth() / 2 - chestImage.getWidth() / 2),
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + chestImage.getHeight() * 1.2f);
        moveToAction.setDuration(0.9f);
        moveToAction.setInterpolation(Interpolation.bounceOut);
        chestImage.addAction(moveToAction);

        Image prompt_text_bg_big_left = new Image(gtexture.prompt_text_bg);
        Image prompt_text_bg_big_right = new Image(gtexture.prompt_text_bg);
        Image coin = new Image(gtexture.coin);
        Image prompt_opend_card = new Image(gtexture.prompt_opend_card);
        Image prompt_text_big_bg = new Image(gtexture.prompt_text_big_bg);
        Image prompt_watch = new Image(gtexture.prompt_watch);
        Image big_btn_bg = new Image(gtexture.big_btn_bg);
        Image gem = new Image(gtexture.gem);
        gem.setScale(0.5f);

        // The chest type is used as an ordinal index into CHEST_TYPE, so it must be in range or
        // these lookups throw.
        Utils.CHEST_TYPE[] arr = Utils.CHEST_TYPE.values();
        Label arena_label = new Label("Arena " + chestboxes[pos].getArena(),
                gtexture.btnstyle);

        Log.log("pos:" + pos + " arr:"
                + chestboxes[pos].getType());
        String[] chest_data = util.getOrdinaryBattleChestData(
                arr[chestboxes[pos].getType()], gameinf.arena);
        // When there is no data, "0" and "0" are substituted so the gold and card counts below can
        // read index 0 and 1.
        if (chest_data.length == 0) {
            chest_data = new String[]{"0", "0"};
        }
        Label chest_label = new Label(
                arr[chestboxes[pos].getType()].toString(), gtexture.btnstyle);
        Label gold_label = new Label("Gold", gtexture.btnstyle);
        Label cards_label = new Label("Cards", gtexture.btnstyle);
        Label gold_count_label = new Label("" + chest_data[0], gtexture.style);
        Label cards_count_label = new Label("" + chest_data[1], gtexture.style);
        Label unlock_now_label = new Label("Unlocking Takes",
                gtexture.btnstyle);
        final Label unlock_time_label = new Label(""
                + convertTohourmin(chestboxes[pos].getTimetoopen()),
                gtexture.btnstyle);
        final Label open_now_label = new Label("Open now", gtexture.btnstyle);
        final Label gems_required_label = new Label("" + gemsrequired,
                gtexture.style);

        prompt_text_big_bg.setPosition(
                background.getWidth() / 2 - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2),
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + 15 * aspectRatio);
        prompt_watch.setPosition(
                background.getWidth() / 2 - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + 5 * aspectRatio,
                y + top_tooltip.getHeight() - 10 * aspectRatio
                        + 15 * aspectRatio);
        big_btn_bg
                .setPosition(
                        background.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + prompt_text_big_bg.getWidth() / (8f),
                        prompt_text_big_bg.getHeight() / 2
                                - big_btn_bg.getHeight()
                                / 2
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 15 * aspectRatio);
        prompt_text_bg_big_left
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        prompt_text_bg_big_right
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        coin.setPosition(
                background.getWidth() / 2
                        - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + coin.getWidth() / 2,
                prompt_text_big_bg.getHeight()
                        + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 30 * aspectRatio);
        prompt_opend_card
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f
                                - prompt_opend_card.getWidth() / 2,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        arena_label.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2
                + (background.getWidth() / 2 - chestImage.getWidth() / 2), y
                + top_tooltip.getHeight() - 10 * aspectRatio
                + chestImage.getHeight() * 1);
        chest_label.setPosition(CAMERA_WIDTH / 2 - background.getWidth() / 2
                + (background.getWidth() / 2 - chestImage.getWidth() / 2), y
                + top_tooltip.getHeight() - 10 * aspectRatio
                + chestImage.getHeight() * 0.85f);

        gold_label
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + coin.getHeight() + 30 * aspectRatio);
        cards_label
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + coin.getHeight() + 30 * aspectRatio);

        gold_count_label
                .setPosition(
                        background.getWidth()
                                / 2
                                - prompt_text_big_bg.getWidth()
                                / 2
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                + coin.getWidth(),
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        cards_count_label
                .setPosition(
                        background.getWidth()
                                + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                                - (background.getWidth() / 2 - prompt_text_big_bg
                                .getWidth() / 2)
                                - prompt_text_bg_big_right.getWidth() * 1.2f,
                        prompt_text_big_bg.getHeight()
                                + (y + top_tooltip.getHeight() - 10 * aspectRatio)
                                + 30 * aspectRatio);
        // The gem is a child of prompt_open_now_group, so this position is relative to the button
        // rather than to the stage.
        gem.setPosition(big_btn_bg.getWidth() / 2, gem.getHeight() / 5);

        unlock_now_label.setPosition(
                background.getWidth() / 2
                        - prompt_text_big_bg.getWidth() / 2
                        + (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + 10 * aspectRatio,
                (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 15 * aspectRatio + prompt_watch.getHeight());

        unlock_time_label.setPosition(
                (CAMERA_WIDTH / 2 - background.getWidth() / 2)
                        + (background.getWidth() / 2 - prompt_text_big_bg
                        .getWidth() / 2) + 15 * aspectRatio
                        + prompt_watch.getWidth(),
                (y + top_tooltip.getHeight() - 10 * aspectRatio)
                        + 15 * aspectRatio);
        // Both labels live inside prompt_open_now_group, so 0,0 is the button's corner.
        open_now_label.setPosition(0, 0);
        gems_required_label.setPosition(0, 0);

        open_now_label.setSize(big_btn_bg.getWidth(), big_btn_bg.getHeight());
        gems_required_label.setSize(big_btn_bg.getWidth() / 2, big_btn_bg.getHeight() * 3 / 4);
        cards_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        gold_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        arena_label.setSize(chestImage.getWidth(), chestImage.getHeight());
        chest_label.setSize(chestImage.getWidth(), chestImage.getHeight());
        gold_count_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        cards_count_label.setSize(prompt_text_bg_big_right.getWidth(),
                prompt_text_bg_big_right.getHeight());
        gold_count_label.setAlignment(Align.center);
        cards_count_label.setAlignment(Align.center);

        arena_label.setAlignment(Align.center);
        chest_label.setAlignment(Align.center);
        gold_label.setAlignment(Align.center);
        cards_label.setAlignment(Align.center);
        open_now_label.setAlignment(Align.center);
        gems_required_label.setAlignment(Align.right);

        cards_label.setColor(0.9f, 0.72f, 0, 1);
        gold_label.setColor(0.9f, 0.72f, 0, 1);

        final Group prompt_open_now_group = new Group();

        // The group takes the label's size, which equals the button background, so the whole
        // button is the touch area.
        prompt_open_now_group.setSize(open_now_label.getWidth(),
                open_now_label.getHeight());
        prompt_open_now_group
                .setPosition(big_btn_bg.getX(), big_btn_bg.getY());
        prompt_open_now_group.addActor(open_now_label);
        // The final alias lets the timer task hide the gem icon once the chest is ready.
        final Image diamond = gem;
        // The gem cost and icon appear only when another chest is already unlocking; the label is
        // lifted by a sixth of the button height to make room for them.
        if (anyoneOpen) {
            open_now_label.setPosition(0, big_btn_bg.getHeight() / 6);
            prompt_open_now_group.addActor(gems_required_label);
            prompt_open_now_group.addActor(gem);
        }
        Timer.Task prompt_task = null;
        // The countdown runs only for a chest that has started unlocking.
        if (chestboxes[pos].openedTime != 0) {
            final Label buttonlabel2 = gems_required_label;
            final Label unlock_btl = open_now_label;
            // Refresh the remaining time every second until the chest is ready
            prompt_task = new Timer.Task() {
                @Override
                public void run() {
                    // A null result from gethourmin means no time remains. The task then shows
                    // "Ready To Open", hides the cost, closes the prompt and cancels itself so it
                    // stops firing.
                    String str = gethourmin(chestboxes[pos].getOpenedTime(),
                            chestboxes[pos].getTimetoopen());
                    if (str != null) {
                        unlock_time_label.setText(str);
                    } else {
                        unlock_time_label.setText("Ready To Open");
                        buttonlabel2.setVisible(false);
                        diamond.setVisible(false);
                        unlock_btl.setPosition(0, 0);
                        dialog.addAction(Actions.removeActor());
                        soundasset.prompt_close.play();
                        cancel();
                    }

                }
            };
            // The task first fires with no delay and then every 1 second.
            Timer.schedule(prompt_task, 0, 1);
        }
        // The cost is shown in red only when it applies, meaning another chest is open, and the
        // player holds fewer gems than required.
        if (gemsrequired > gameinf.gems && anyoneOpen) {
            open_now_label.setColor(Color.RED);
            gems_required_label.setColor(Color.RED);
        }
        // The touch handler reads this field when the button is released, not the value computed
        // above, so at that moment it sees whatever the field holds then.
        anyoneOpen = false;

        prompt_open_now_group.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Returning true claims the touch, so that touchUp is delivered to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    // Both Android branches need a non-zero serverTime. When it is zero, the
                    // handler falls through to "Not enough gems" even if the player holds enough
                    // gems.
                    if (anyoneOpen == false && serverTime != 0) {
                        // The copy is taken before the opened time changes, so the update receives
                        // the previous chest state alongside the changed one.
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        if (api != null) {
                            // When api is present the start is stamped with serverTime; without
                            // it, the local clock is used.
                            chestboxes[pos].setOpenedTime(serverTime);
                        } else {
                            chestboxes[pos].setOpenedTime(System
                                    .currentTimeMillis());
                        }
                        if (api != null) {
                            // The notification delay is the unlock time multiplied by 60.
                            api.setupNotification(
                                    "Forgot to unlock chest",
                                    Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]
                                            + " CHEST ready to unlock",
                                    chestboxes[pos].getTimetoopen() * 60,
                                    60102, false, true, false, true, true, "", localserverTime);
                        }
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        // Only the first named child of the slot is removed and replaced with the
                        // opened-chest group. That child is cast to Group, so it must be one; the
                        // break prevents a second replacement.
                        SnapshotArray<Actor> array123 = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array123.size; i++) {
                            Log.log(i + "name"
                                    + array123.get(i).getName());
                            if (array123.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else if (gemsrequired <= gameinf.gems
                            && serverTime != 0) {
                        // The copy is taken before the gems are deducted, so the update can see
                        // the balance both before and after.
                        GameInfo temp_gameinfo = new GameInfo(
                                gameinf);
                        // The new balance is written to three gem labels, so gem_label must hold
                        // at least three entries.
                        current_gems = gameinf.gems - gemsrequired;
                        gem_label[0].setText("" + current_gems);
                        gem_label[1].setText("" + current_gems);
                        gem_label[2].setText("" + current_gems);
                        gameinf.setGems(gameinf.gems - gemsrequired);
                        Chest tempChest = createTempChest(chestboxes[pos]);
                        if (api != null) {
                            // Setting the start back by the full unlock duration makes the chest
                            // count as ready right away. The server-time path subtracts
                            // getTimetoopen() * 60. The local path adds a factor of 1000 because
                            // System.currentTimeMillis is in milliseconds: for 180 that is 10,800
                            // against 10,800,000.
                            chestboxes[pos].setOpenedTime(serverTime
                                    - (chestboxes[pos].getTimetoopen() * (60)));
                        } else {
                            chestboxes[pos]
                                    .setOpenedTime(System.currentTimeMillis()
                                            - (chestboxes[pos]
                                            .getTimetoopen() * 60 * (1000)));
                        }
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        // This compares references, and temp_gameinfo is a newly constructed
                        // object, so the update always runs.
                        if (temp_gameinfo != gameinf) {
                            io.updateGameInfocontent(temp_gameinfo,
                                    api, gameinf);
                        }
                        SnapshotArray<Actor> array = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array.size; i++) {
                            Log.log(i + "name"
                                    + array.get(i).getName());
                            if (array.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else {
                        ShowMovingText("Not enough gems");
                    }
                } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    // On desktop the local clock is the only time source, so no serverTime check
                    // is made.
                    if (anyoneOpen == false) {
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        chestboxes[pos].setOpenedTime(System.currentTimeMillis());
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        SnapshotArray<Actor> array123 = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array123.size; i++) {
                            Log.log(i + "name"
                                    + array123.get(i).getName());
                            if (array123.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else if (gemsrequired <= gameinf.gems) {
                        GameInfo temp_gameinfo = new GameInfo(
                                gameinf);
                        current_gems = gameinf.gems - gemsrequired;
                        gem_label[0].setText("" + current_gems);
                        gem_label[1].setText("" + current_gems);
                        gem_label[2].setText("" + current_gems);
                        gameinf.setGems(gameinf.gems - gemsrequired);
                        Chest tempChest = createTempChest(chestboxes[pos]);

                        chestboxes[pos]
                                .setOpenedTime(System.currentTimeMillis()
                                        - (chestboxes[pos]
                                        .getTimetoopen() * 60 * (1000)));
                        io.updateChestcontent(tempChest, api,
                                chestboxes[pos]);
                        if (temp_gameinfo != gameinf) {
                            io.updateGameInfocontent(temp_gameinfo,
                                    api, gameinf);
                        }
                        SnapshotArray<Actor> array = arena_chest_box[pos]
                                .getChildren();
                        for (int i = 0; i < array.size; i++) {
                            Log.log(i + "name"
                                    + array.get(i).getName());
                            if (array.get(i).getName() != null) {
                                ((Group) arena_chest_box[pos].getChildren().get(i))
                                        .addAction(Actions.removeActor());
                                addOpenedChestGroup(pos);
                                break;
                            }
                        }

                    } else {
                        ShowMovingText("Not enough gems");
                    }
                }
                // The prompt closes after any release on the button, including the "Not enough
                // gems" case.
                soundasset.prompt_close.play();
                dialog.addAction(Actions.removeActor());
                super.touchUp(event, x, y, pointer, button);
            }
        });
        dialog.addActor(background);
        dialog.addActor(top_tooltip);
        dialog.addActor(chestImage);
        dialog.addActor(arena_label);
        dialog.addActor(chest_label);
        dialog.addActor(prompt_text_big_bg);
        dialog.addActor(prompt_watch);
        dialog.addActor(big_btn_bg);
        dialog.addActor(prompt_text_bg_big_left);
        dialog.addActor(prompt_text_bg_big_right);
        dialog.addActor(coin);
        dialog.addActor(prompt_opend_card);
        dialog.addActor(gold_label);
        dialog.addActor(cards_label);
        dialog.addActor(gold_count_label);
        dialog.addActor(cards_count_label);
        dialog.addActor(unlock_now_label);
        dialog.addActor(prompt_open_now_group);
        dialog.addActor(unlock_time_label);
        // The origin is set after the size has been fixed, so the scale-up grows from the centre
        // of the full-screen group.
        dialog.setOrigin(Align.center);
        // The dialog starts at scale 0 and swings up to full size over 0.3 seconds once it is on
        // the stage.
        dialog.setScale(0);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1);
        scaleToAction.setInterpolation(Interpolation.swing);
        scaleToAction.setDuration(0.3f);
        Log.log("add dialog");
        stage.addActor(dialog);
        dialog.addAction(scaleToAction);
    }

}
