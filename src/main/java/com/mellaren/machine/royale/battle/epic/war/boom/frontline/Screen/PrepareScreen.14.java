/*
 * Builds two modal popups on the screen's stage: an exit prompt with Yes, Rate Us and Cancel, and
 * a rate prompt with Rate Us ? and Later. Each popup is a full-screen Group that stacks a dimming
 * backdrop, a centred panel, a title bar and the button images, with text labels added last.
 * Opening a popup calls api.loadScene(2). Every path that closes it calls api.loadScene(1) and
 * queues the group's removal, so the two calls always come as a pair. Both methods need stage,
 * api, gtexture and soundasset set beforehand, and they are null-checked only for api.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {

    /**
     * Height over width of the camera, used to scale the fixed 15, 20 and 30 unit insets so
     * spacing follows the screen's proportions.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private Stage stage;
    private GoogleAPI api;
    private GameTexture gtexture;

    private SoundAsset soundasset;
    private Utils util = new Utils();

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

}
