/*
 * Builds the reward-reveal visuals for a preparation screen and keeps the reward counters in step
 * with them. backcardFlip adds one face-down card, saves the new collected-card and unlock totals
 * through db, and reports collection achievements. Its move-and-squeeze action and the 0.4 s timer
 * meet at the same moment, when the card face is swapped in and the labels appear. Count-up timers
 * then tick the XP, coin or gem labels towards their new values, and setCoinAnimation drains the
 * static addoncoin and addongem amounts into current_coin and current_gems. resetStage lays out a
 * grid of already-opened cards that scale in on the shared stage.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {

    /**
     * Gems still waiting to be moved into current_gems. The setCoinAnimation timer takes one per
     * tick, and because the field is static every instance shares it.
     */
    private static int addongem;
    /**
     * Coins still waiting to be moved into current_coin, one per tick. This value also sets the
     * tick interval and duration in setCoinAnimation.
     */
    public static int addoncoin;
    private SoundAsset soundasset;
    private GameInfo gameinf;
    private CharacterInfoMap chInfo;
    private UnlockAcheievements unlockachievement;
    /**
     * Scale factor applied to every hand-tuned pixel offset and padding in this class, so spacing
     * follows the camera's shape.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Stage stage;
    private GoogleAPI api;
    private Group[] group = new Group[11];
    private Label[] label_level = new Label[11];
    private Label[] label_xp = new Label[11];
    private Image[] progress_bg = new Image[11];
    private Image[] card_progress = new Image[11];
    private GameTexture gtexture;
    /**
     * Displayed coin total. It is the start value of the coin count-up and grows as addoncoin
     * drains.
     */
    private long current_coin = 500;
    /**
     * Displayed gem total, used the same way as current_coin for gem cards.
     */
    private long current_gems = 50;
    private Utils util = new Utils();
    /**
     * Cleared by resetStage, and set only after a coin or gem card has been revealed.
     */
    boolean opencardeffect;
    Sprite coin, xp;
    /**
     * Drives the flying-coin tweens, which advance only while this manager is updated.
     */
    private TweenManager manager1;
    /**
     * coin_rect is where the flying coins land, and coin_bg_rect sets the height they start from.
     */
    Rectangle coin_rect, coin_bg_rect;

    //#########################  start or add card on the stage ###############################
    private Group backcardFlip(Group group, float y, int[] card, String[] specialCards) {
        // card[0] = card type, card[1] = card count
        final int pos = card[0] - 1;


        // One group per revealed card holds the card image and all its labels, so the caller can
        // place or remove them together.
        Group bp = new Group();
        final Image card_back = new Image(gtexture.card_open_back);
        // Centred horizontally: x = (CAMERA_WIDTH - card width) / 2. The origin is centred next so
        // the horizontal squeeze flips the card around its middle.
        card_back.setPosition((CAMERA_WIDTH - gtexture.card_open_back.getWidth()) / 2, y - (float) (10 * aspectRatio));
        card_back.setOrigin(Align.center);
        bp.addActor(card_back);

        // A positive type is a unit card and pos indexes gtexture.card with it. Every other type
        // is handled as a coin card (-1001) or a gem card.
        if (card[0] > 0) {
            if(soundasset.getcard!=null)
                util.playSFX(soundasset.getcard,db);
            boolean unlockAcheievements = false;
            // Matching compares text, so type 3 matches the entry "3". Several matches still set
            // the flag only once.
            if (specialCards != null) {
                for (int i = 0; i < specialCards.length; i++) {
                    if (String.valueOf(card[0]).equals(specialCards[i])) {
                        unlockAcheievements = true;
                    }
                }
            }

            // collected equals the stored total only when card[1] is 0, so a zero-count card skips
            // both the achievement check and the save.
            int currentcollected = db.getCurrentCollectedCard();
            int collected = currentcollected + card[1];
            if (currentcollected != collected) {
                int acheievementStep = db.getCurrentCollectedCardAchStep();
                Log.log("acheievement new collected:" + collected);
                try {
                    // Each call unlocks at most one collector tier, guarded by the saved step. For
                    // example, at step 0 with collected 1200 only tier 1 unlocks and the step
                    // becomes 1. Tier 2 waits for a later card. When api is null the step is not
                    // advanced, so the tier is tried again later.
                    if (collected >= 100 && acheievementStep == 0) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 1");
                            unlockachievement.unlockAcheievementTheCollector(api, 1);
                            db.setCurrentCollectedCardAchStep(1);
                        }
                    } else if (collected >= 1000 && acheievementStep == 1) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 2");
                            unlockachievement.unlockAcheievementTheCollector(api, 2);
                            db.setCurrentCollectedCardAchStep(2);
                        }
                    } else if (collected >= 5000 && acheievementStep == 2) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + collected + " 3");
                            unlockachievement.unlockAcheievementTheCollector(api, 3);
                            db.setCurrentCollectedCardAchStep(3);

                        }
                    }
                } catch (Exception e) {

                }
                // Saved after the try, so the new total is stored even if an unlock call threw.
                db.setCurrentCollectedCard(collected);
            }

            // The lookup key is "infant" plus the type, for example "infant3".
            InfantryInfo inf = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(card[0]));
            Image progress_bg, card_progress;

            // XP needed for the current level doubles each level: level 0 needs 10 and level 2
            // needs 40. The label shows xpLevel + 1.
            double levelxp = 10 * Math.pow(2, inf.getxpLevel());
            // Green when XP is waiting to be applied or the bar is exactly full, and blue
            // otherwise.
            if (inf.getAvailableXp() > 0 || inf.getXP() == levelxp) {
                card_progress = new Image(gtexture.green_fill);
            } else {
                card_progress = new Image(gtexture.blue_fill);
            }
            progress_bg = new Image(gtexture.cards_xp_base);
            bp.addActor(progress_bg);

            Label label_get_xp = new Label("x" + card[1], gtexture.btnstyle);

            bp.addActor(label_get_xp);

            Label label_inf_name = new Label(util.getInfantName(inf.getTypeofinfant() - 1).toString()
                    , gtexture.stylebig);
            bp.addActor(label_inf_name);

            int inf_old_xp = inf.getXP();
            // The target is the stored XP plus the pending XP. The count-up starts card[1] below
            // it. For example, XP 5 with 3 pending and card[1] = 3 counts 5 to 8, shown as "5/10"
            // at level 0.
            int inf_new_xp = inf.getAvailableXp() + inf_old_xp;

            Log.log("current xp :" + inf.getXP() + "\nxp:" + inf_new_xp + " - " + card[1]);
            final int available = inf_new_xp - card[1];

            final Label label_xp = new Label(available + "/" + (int) (levelxp)
                    , gtexture.btnstyle);
            label_xp.setSize(progress_bg.getWidth(), progress_bg.getHeight());
            label_xp.setAlignment(Align.center);
            int xp = inf.getXP();
            card_progress.setScaleY(1f);
            // The bar width is the stored XP over the level threshold, so 5 of 10 draws at half
            // width. It does not include the XP gained from this card.
            card_progress.setScaleX((float) (xp / levelxp));
            bp.addActor(card_progress);
            bp.addActor(label_xp);

            String lvlNo = "LEVEL " + (inf.getxpLevel() + 1);
            Label label_level = new Label(lvlNo, gtexture.style);
            Image level_bg = new Image(gtexture.card_level_info);

            level_bg.setPosition((float) (CAMERA_WIDTH - level_bg.getWidth()) / 2
                    , card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2));
            level_bg.setSize(level_bg.getWidth(), level_bg.getHeight());
            bp.addActor(level_bg);

            Label unlocked = null;
            if (unlockAcheievements) {
                // The counter is saved before the try, so it advances even when an unlock call
                // throws. The unlocker achievements fire only when the new count is exactly 4, 8
                // or 11.
                int currentunlocked = db.getCurrentUnlockCard();
                db.setCurrentUnlockCard(currentunlocked + 1);
                try {
                    if (currentunlocked + 1 == 4) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 1);
                    } else if (currentunlocked + 1 == 8) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 2);
                    } else if (currentunlocked + 1 == 11) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 3);
                    }
                } catch (Exception e) {

                }
                unlocked = new Label("Unlocked", gtexture.style);
                unlocked.setVisible(false);
                bp.addActor(unlocked);

            }

            label_level.setSize(level_bg.getWidth(), level_bg.getHeight() * 1.2f);
            label_level.setAlignment(Align.left);
            bp.addActor(label_level);

            group.addActor(bp);
            // Everything stays hidden until the 0.4 s reveal timer, so no label shows over the
            // card back while it flips.
            label_xp.setVisible(false);
            label_level.setVisible(false);
            card_progress.setVisible(false);
            progress_bg.setVisible(false);
            level_bg.setVisible(false);
            label_get_xp.setVisible(false);
            label_inf_name.setVisible(false);
            Log.log(available + " div:" + 1f / (float) card[1]);
            // counts the xp label up to the new xp, one step per tick
            Timer.Task schedule = new Timer.Task() {
                // Starts at the pre-card XP and steps by one per tick until it equals inf_new_xp,
                // then the task cancels itself.
                int inc = available;


                @Override
                public void run() {
                    // The label change and sound are posted to the render thread. cancel() here
                    // stops the enclosing timer task.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (inc != inf_new_xp){
                                util.playSFX(soundasset.count_card,db);
                                label_xp.setText((++inc) + "/" + (int) (levelxp));
                            }
                            else
                                cancel();


                        }
                    });

                }
            };
             // Starts 0.6 s after the flip begins and ticks every 1/card[1] s, so the whole count
             // takes about one second. With card[1] = 4 it ticks every 0.25 s.
             Timer.schedule(schedule,0.6f,1f / (float) card[1]);

            final Label finalUnlocked = unlocked;
            final Label final_label_inf_name = label_inf_name;
        final Label final_label_get_xp = label_get_xp;
        // Fires at 0.4 s, when the move has finished and the squeeze is back to full width. It
        // swaps in the unit's face and places every label relative to where the card now is. The
        // bar, its background and the XP text share one spot, two bar-heights below the card.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                Texture texture = gtexture.card[pos];
                card_back.setDrawable(new SpriteDrawable(new Sprite(texture)));
                card_back.setScale(1.2f);
                label_xp.setVisible(true);
                label_xp.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
                label_level.setVisible(true);
                label_level.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY() + card_back.getHeight() - (75 * aspectRatio));
                card_progress.setVisible(true);
                card_progress.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
                progress_bg.setVisible(true);
                progress_bg.setPosition(card_back.getX(),
                        card_back.getY() - (float) (progress_bg.getHeight() * 2));
            final_label_get_xp.setVisible(true);
                final_label_get_xp.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY());
                if (finalUnlocked != null){
                    finalUnlocked.setVisible(true);
                    finalUnlocked.setSize(card_back.getWidth(), 20 * aspectRatio);
                    finalUnlocked.setAlignment(Align.center);
                    finalUnlocked.setPosition(card_back.getX(),
                            card_back.getY() + (2 * aspectRatio));
                }
                final_label_inf_name.setVisible(true);
                final_label_inf_name.setPosition(card_back.getX() + card_back.getWidth() + (15 * aspectRatio),
                        card_back.getY() + card_back.getHeight() - (35 * aspectRatio));
            }
        }, 0.4f);

        } else {
            // coin card (card[0] == -1001) or gem card
            Label label_inf_name, label_xp;
            // Only -1001 means coins, and any other non-positive type is treated as gems.
            if (card[0] == -1001) {
                label_inf_name = new Label("Coins", gtexture.stylebig);
                // Starts at the current total, which setincrementalText then counts up by card[1].
                label_xp = new Label("" + current_coin, gtexture.btnstyle);
            } else {
                label_inf_name = new Label("Gems", gtexture.stylebig);
                label_xp = new Label("" + current_gems, gtexture.btnstyle);
            }
            label_inf_name.setVisible(false);

            label_xp.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());
            label_xp.setAlignment(Align.left);

            Label label_get_xp = new Label("+" + card[1], gtexture.btnstyle);

            bp.addActor(label_get_xp);
            bp.addActor(label_xp);
            bp.addActor(label_inf_name);

            group.addActor(bp);
            label_xp.setVisible(false);

            label_get_xp.setVisible(false);
            if (card[0] == -1001) {
                setincrementalText(label_xp, card, current_coin, true);
            } else
                setincrementalText(label_xp, card, current_gems, false);

            final Texture texture = card[0] == -1001 ? gtexture.coin_card : gtexture.gem_card;

            final Image finalcard_back = card_back;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {


                    finalcard_back.setDrawable(new SpriteDrawable(new Sprite(texture)));
                    finalcard_back.setScale(1.2f);
                    label_xp.setVisible(true);
                    label_xp.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY() + (40 * aspectRatio));
                    label_inf_name.setVisible(true);
                    label_inf_name.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY() + finalcard_back.getHeight() - (35 * aspectRatio));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(finalcard_back.getX() + finalcard_back.getWidth() + (15 * aspectRatio),
                            finalcard_back.getY());
                    // Set only on this coin or gem path, never for unit cards.
                    opencardeffect = true;

                    if (card[0] == -1001)
                        util.playSFX(soundasset.gold_card_recive, db);
                    else
                        util.playSFX(soundasset.gem_card, db);

                }
            }, 0.4f);
        }
        // Placed one card width left of centre, level with the height the card moves to.
        gtexture.opencardeffect.setPosition((CAMERA_WIDTH) / 2 - card_back.getWidth(), card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2.5f));

            // move the card while flipping it
            ParallelAction parallelAction = new ParallelAction();

        // Moves up two card heights and one card width left over 0.4 s. At the same time the
        // x-scale drops to 0.05 in 0.2 s and returns to 1 in 0.2 s, which reads as a flip. The 0.4
        // s reveal timer then swaps the texture and sets the scale to 1.2.
        MoveToAction moveAction = new MoveToAction();
        moveAction.setDuration(0.4f);
        moveAction.setPosition(card_back.getX() - card_back.getWidth(), card_back.getY() + ((float) gtexture.card_open_back.getHeight() * 2));
        parallelAction.addAction(moveAction);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setDuration(0.2f);
        scaleAction.setScale(0.05f, 1f);
        sequenceAction.addAction(scaleAction);

        ScaleToAction scaleAction1 = new ScaleToAction();
        scaleAction1.setDuration(0.2f);
        scaleAction1.setScale(1f, 1f);
        sequenceAction.addAction(scaleAction1);
        parallelAction.addAction(sequenceAction);
            card_back.addAction(parallelAction);
        return bp;
    }


    /**
     * Counts label_xp up from incr to incr + card[1], one per tick, every 1/card[1] s after 0.6 s.
     * It changes only the label, never current_coin or current_gems.
     */
    private void setincrementalText(final Label label_xp, int[] card, final long incr, final boolean iscoin) {
        // The divisor is 1 up to 10, 9 from 11 to 1000, and 10 above that.
        final long newcoin = (long) (incr + card[1]);
        long xyz = (newcoin <= 10 ? 1 : (newcoin > 10 && newcoin <= 500) ? 9 : (newcoin > 500
                && newcoin <= 1000) ? 9 : 10);
        Log.log(card[1] + " div:" + 1.5f / (float) card[1] + " cardcoing:"
                + gameinf.coin);
        final int divisible = (int) xyz;
        Timer.schedule(new Timer.Task() {
            long inc = incr;

            @Override
            public void run() {
                if (inc != newcoin) {
                    if (iscoin) {
                        // newcoin does not change, so this choice is the same on every tick. 504
                        // (504 % 9 = 0) plays the coin sound each tick, while 510 (remainder 6)
                        // never does. Gems always play their sound.
                        if (newcoin % divisible == 0) {
                            Log.log("looping.......");
                            util.playSFX(soundasset.count_gold,db);
                        }
                    } else {
                        util.playSFX(soundasset.count_gems,db);
                    }
                    label_xp.setText((++inc) + "");
                } else
                    cancel();


            }
        }, 0.6f, 1f / (float) card[1]);
    }

    /**
     * val only decides whether to run. The amounts moved come from the static addoncoin and
     * addongem.
     */
    private void setCoinAnimation(int val) {
        if (val != 0) {
            final Image[] coinsprite = new Image[8];
            int xx = CAMERA_WIDTH;
            float x = coin_rect.x;
            for (int i = 0; i < coinsprite.length; i++) {
                coinsprite[i] = new Image(gtexture.coin);
                // All eight coins start at the same point, x 480 and 300 scaled units below the
                // coin background.
                coinsprite[i].setPosition(480, coin_bg_rect.y - (300 * aspectRatio) - (gtexture.coin.getHeight() * aspectRatio));
                stage.addActor(coinsprite[i]);


                // After a 0.8 s delay, coin i tweens to coin_rect over i * 0.2 s. Coin 0 jumps at
                // once and coin 7 takes 1.4 s. Tween types 1 and 3 are read by whatever accessor
                // handles Image.
                Timeline.createParallel().delay(0.8f).push(Tween.to(coinsprite[i], 1, i * 0.2f).target(coin_rect.x, coin_rect.y))
                        .push(Tween.to(coinsprite[i], 3, i * 0.2f).target(1)).start(manager1);
            }
            // Every coin image is removed from the stage one second after scheduling.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    for (int i = 0; i < coinsprite.length; i++)
                        if (coinsprite[i] != null)
                            coinsprite[i].addAction(Actions.removeActor());
                }
            }, 1f);
            // The full transfer takes 0.5 s when addoncoin is at most 500, and 1.5 s above that.
            float updateduration = 0.5f;

            if (addoncoin > 500)
                updateduration = 1.5f;
            else if (addoncoin > 1000 && addoncoin <= 2000)
                updateduration = 2f;
            else if (addoncoin > 2000 && addoncoin <= 4000)
                updateduration = 3f;
            else if (addoncoin > 4000 && addoncoin <= 6000)
                updateduration = 5f;
            else if (addoncoin > 6000 && addoncoin <= 12000)
                updateduration = 8f;
            else if (addoncoin > 12000)
                updateduration = 10f;


            Log.log("Timer start addoncoin");
            // Each tick moves one coin and one gem at the same time. The interval is based on the
            // coin count only: 200 coins at 0.5 s gives a tick every 0.0025 s. Once both are zero
            // the task plays the sound once and cancels.
            Timer.schedule(new Timer.Task() {
                boolean isPlayOnce = false;

                @Override
                public void run() {
                    if (addoncoin != 0) {
                        current_coin += 1;
                        updateCoinValue(current_coin);
                        addoncoin -= 1;
                    }
                    if (addongem != 0) {
                        current_gems += 1;
                        updateGemValue(current_gems);
                        addongem -= 1;
                    }
                    if (addoncoin == 0 && addongem == 0) {
                        Log.log("addoncoin convert:" + addoncoin);
                        if (!isPlayOnce){
                            util.playSFX(soundasset.gold_added,db);
                            isPlayOnce = true;
                        }
                        cancel();
                    }
                }
            }, 0.4f, updateduration / addoncoin);
        }
    }

    // builds a table of the given cards, each scaling in one after another
    private Group resetStage(int[][] cardNums, float lastpos) {
        // Clears the reveal flag so a new batch starts unrevealed.
        opencardeffect = false;
        // Puts the grid two card heights above lastpos, the same lift a flipped card gets.
        float card_open_last_pos = lastpos + ((float) gtexture.card_open_back.getHeight() * 2);
        Log.log("card length:" + cardNums.length);
        Image[] card_back = new Image[cardNums.length];
        Label[] label = new Label[cardNums.length];
        InfantryInfo[] inf = new InfantryInfo[cardNums.length];
        Table tab = new Table();


        // Three cards per row, so 7 cards give ceil(7 / 3) = 3 rows. The table's bottom moves down
        // half a card height per row, and its height is rows times the card height plus scaled
        // padding.
        int carddivide = (int) Math.ceil((double) cardNums.length / (double) 3);

        tab.setBounds(0, card_open_last_pos - (gtexture.card_open_back.getHeight() / 2) * carddivide, CAMERA_WIDTH, gtexture.card[0].getHeight() * carddivide + (aspectRatio * 20));
        tab.defaults().pad(10 * aspectRatio).align(Align.center);
        tab.align(Align.center);
        tab.center();

        float time = 0f;
        for (int i = 0; i < cardNums.length; i++) {
            // Stored for each slot but not read again here.
            inf[i] = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(cardNums[i][0]));
            Group bp = new Group();
            bp.setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight());


            Texture texture;
            // Uses the same texture choice as backcardFlip: unit index type - 1, the coin face for
            // -1001, and the gem face otherwise.
            if (cardNums[i][0] > 0)
                texture = gtexture.card[cardNums[i][0] - 1];
            else if (cardNums[i][0] == -1001)
                texture = gtexture.coin_card;
            else
                texture = gtexture.gem_card;
            card_back[i] = new Image(texture);
            card_back[i].setPosition(0, 0);
            card_back[i].setOrigin(Align.center);
            bp.addActor(card_back[i]);

            // Shows the count along the card's bottom edge, for example "x3".
            label[i] = new Label("x" + cardNums[i][1], gtexture.btnstyle);
            label[i].setPosition(0, 5 * aspectRatio);
            label[i].setAlignment(Align.center);
            label[i].setSize(gtexture.card_open_back.getWidth(), aspectRatio * 20);
            bp.addActor(label[i]);

            bp.setOrigin(Align.center);
            // Starts squeezed to 1% width and widens to full width. All cards start together, but
            // each lasts 0.1 s longer than the one before (0.1, 0.2, 0.3 …), so they finish one
            // after another.
            bp.setScale(0.01f, 1f);

            ScaleToAction scaleAction = new ScaleToAction();
            scaleAction.setInterpolation(Interpolation.pow2);
            scaleAction.setScale(1f, 1f);
            time = time + 0.1f;
            scaleAction.setDuration(time);
            bp.addAction(scaleAction);

            tab.add(bp).center();
            // Starts a new table row after every third card.
            if ((i + 1) % 3 == 0)
                tab.row();
        }
        // Already on the stage when returned, so the caller only keeps the table to move or remove
        // it later.
        stage.addActor(tab);
        return tab;
    }
}
