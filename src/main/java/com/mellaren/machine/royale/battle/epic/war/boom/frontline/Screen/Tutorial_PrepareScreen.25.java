package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen {
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private Group[] group = new Group[11];
    private Label[] label_level = new Label[11];
    private Label[] label_xp = new Label[11];
    private Image[] progress_bg = new Image[11];
    private Image[] card_progress = new Image[11];

    /**
     * Because these are static, the pending amounts are shared across screen instances. The tick
     * task in setCoinAnimation decrements them to zero.
     */
    public static int addoncoin;
    private static int addongem;

    private SpriteBatch batch;
    private TweenManager manager1;
    Sprite coin;
    Sprite xp;
    Rectangle coin_rect;
    Rectangle coin_bg_rect;

    private GameInfo gameinf;
    /**
     * These are the starting amounts shown before the count-up animations add to them.
     */
    private long current_coin = 500;
    private long current_gems = 50;

    boolean skip = false;

    INFANT[] valInfant;
    boolean opencardeffect = false;

    private CharacterInfoMap chInfo;
    private GoogleAPI api;
    private Stage stage;
    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    private Group backcardFlip(Group card_group, float groundHeight, int[] infantcard, String[] newUnlockInfo) {
        // The id is 1-based while gtexture.card is 0-based, so card 1 uses texture 0. This index
        // is only read on the positive-id branch.
        final int infantid = infantcard[0] - 1;
        Group group = new Group();
        final Image card = new Image(gtexture.card_open_back);
        card.setPosition((CAMERA_WIDTH - gtexture.card_open_back.getWidth()) / 2, groundHeight - 10 * aspectRatio);
        card.setOrigin(Align.center);
        group.addActor(card);

        final Label inf_name;
        final Label level;
        final InfantryInfo ch;
        final Label unlocked;
        final double xplevel;
        final Image progress_bg, card_progress;
        final Label label_xp;
        final Label label_get_xp;
        int ulcardcnt = 0;
        // infantcard holds {id, count}. A positive id is an infantry card; -1001 is coins; any
        // other value is treated as gems.
        if (infantcard[0] > 0) {
            //unlock card list check
            boolean isunlock = false;
            if (newUnlockInfo != null) {
                for (int i = 0; i < newUnlockInfo.length; i++) {
                    if (String.valueOf(infantcard[0]).equals(newUnlockInfo[i]))
                        isunlock = true;
                }
            }

            ulcardcnt = db.getCurrentCollectedCard();
            // When the count is zero, totcard equals ulcardcnt and the collected-card total and
            // achievements are left untouched.
            final int totcard = infantcard[1] + ulcardcnt;
            if (ulcardcnt != totcard) {
                int currentCollectedCardAchStep = db.getCurrentCollectedCardAchStep();
                Log.log("acheievement new collected:" + totcard);
                try {
                    // The else-if chain lets one call advance at most one step (100, then 1000,
                    // then 5000). The step is saved only when api is present, so the same step is
                    // retried on a later card. Exceptions are swallowed, and the collected count
                    // below is still stored.
                    if (totcard >= 100 && currentCollectedCardAchStep == 0) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 1");
                            unlockachievement.unlockAcheievementTheCollector(api, 1);
                            db.setCurrentCollectedCardAchStep(1);
                        }
                    } else if (totcard >= 1000 && currentCollectedCardAchStep == 1) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 2");
                            unlockachievement.unlockAcheievementTheCollector(api, 2);
                            db.setCurrentCollectedCardAchStep(2);
                        }
                    } else if (totcard >= 5000 && currentCollectedCardAchStep == 2) {
                        if (api != null) {
                            Log.log("unlocked acheievement cards chest " + totcard  + " 3");
                            unlockachievement.unlockAcheievementTheCollector(api, 3);
                            db.setCurrentCollectedCardAchStep(3);
                        }
                    }
                } catch (Exception e) {
                }

                db.setCurrentCollectedCard(totcard);

            }

            InfantryInfo inf = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(infantcard[0]));
            // The XP needed for the next level doubles per level. Level 0 needs 10, level 3 needs
            // 10 * 2^3 = 80.
            final double xplevel1 = (2 * 5) * (Math.pow(2.0, inf.getxpLevel()));
            xplevel = xplevel1;
            // The blue fill is used only when no XP is available and the current XP is below the
            // threshold. Otherwise the fill is green.
            if (inf.getAvailableXp() <= 0 && inf.getXP() != xplevel1)
                card_progress = new Image(gtexture.blue_fill);
            else
                card_progress = new Image(gtexture.green_fill);
            progress_bg = new Image(gtexture.cards_xp_base);
            group.addActor(progress_bg);
            label_get_xp = new Label("x" + infantcard[1], gtexture.btnstyle);
            group.addActor(label_get_xp);
            inf_name = new Label(valInfant[(inf.getTypeofinfant())].toString(), gtexture.stylebig);
            group.addActor(inf_name);

            ch = inf;
            final int cardxp = ch.getAvailableXp() + ch.getXP();
            Log.log("current xp :" + inf.getXP() + "\nxp:" + cardxp + " - " + infantcard[1]);
            // This is the value the counter starts from, before this card's XP is added. With
            // available 5, current 3 and count 4, cardxp is 8 and the label counts 4 up to 8.
            final int convat = cardxp - infantcard[1];
            label_xp = new Label(convat + "/" + (int) xplevel, gtexture.btnstyle);
            label_xp.setSize(progress_bg.getWidth(), progress_bg.getHeight());
            label_xp.setAlignment(Align.center);
            int xp_lev = inf.getXP();
            // The bar width is the fraction of the threshold reached by getXP() alone. For
            // example, 5 / 20 gives a scale of 0.25.
            double scalefactor = xp_lev / xplevel;
            card_progress.setScaleY(1f);
            card_progress.setScaleX((float) scalefactor);
            group.addActor(card_progress);
            group.addActor(label_xp);
            String lev_info = "LEVEL " + (inf.getxpLevel() + 1);
            level = new Label(lev_info, gtexture.style);
            Image levtext = new Image(gtexture.card_level_info);
            levtext.setPosition((CAMERA_WIDTH - levtext.getWidth()) / 2, card.getY() + (gtexture.card_open_back.getHeight() * 2));
            levtext.setSize(levtext.getWidth(), levtext.getHeight());
            group.addActor(levtext);

            if (isunlock) {
                // Achievement levels fire only when the count equals 4, 8 or 11 exactly. Unlike
                // the collector ladder, api is not checked here and any exception is swallowed.
                int uncardcnt = db.getCurrentUnlockCard();
                uncardcnt++;
                db.setCurrentUnlockCard(uncardcnt);
                try {
                    if (uncardcnt == 4) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 1);
                    } else if (uncardcnt == 8) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 2);
                    } else if (uncardcnt == 11) {
                        unlockachievement.unlockAcheievementTheUnlocker(api, 3);
                    }
                } catch (Exception e) {
                }

                unlocked = new Label("Unlocked", gtexture.style);
                unlocked.setVisible(false);
                group.addActor(unlocked);
            } else
                unlocked = null;
            level.setSize(levtext.getWidth(), levtext.getHeight() * 1.2f);
            level.setAlignment(Align.left);
            group.addActor(level);
            card_group.addActor(group);
            // Everything stays hidden until t2 reveals and positions it at 0.4 s, which is when
            // the move and flip finish.
            label_xp.setVisible(false);
            level.setVisible(false);
            card_progress.setVisible(false);
            progress_bg.setVisible(false);
            levtext.setVisible(false);
            label_get_xp.setVisible(false);
            inf_name.setVisible(false);


            Log.log(convat + " div:" + 1f / infantcard[1]);
            Timer.Task t1;
            t1 = new Timer.Task() {
                int inc = convat;

                @Override
                public void run() {
                    // postRunnable runs the sound and label update on the rendering thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick adds one until the label reaches cardxp, then the task
                            // cancels itself.
                            if (inc != cardxp) {
                                soundasset.count_card.play();
                                label_xp.setText((++inc) + "/" + (int) xplevel);
                            } else {
                                cancel();
                            }
                        }
                    });

                }
            };

            // The interval is 1/count, so counting through all new cards takes about one second
            // after the 0.6 s delay. A count of 4 gives one tick every 0.25 s.
            Timer.schedule(t1, 0.6f, 1f / infantcard[1]);

            final Label sunlock = unlocked;
            Timer.Task t2 = new Timer.Task() {
                @Override
                public void run() {
                    // The card face is swapped for the real texture only after the flip, and then
                    // enlarged to 1.2.
                    Texture inf_texture = gtexture.card[infantid];
                    Sprite cardims = new Sprite(inf_texture);
                    card.setDrawable(new SpriteDrawable(cardims));
                    card.setScale(1.2f);
                    label_xp.setVisible(true);
                    label_xp.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    level.setVisible(true);
                    level.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + card.getHeight() - (75 * aspectRatio));
                    card_progress.setVisible(true);
                    card_progress.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    progress_bg.setVisible(true);
                    progress_bg.setPosition(card.getX(), card.getY() - (progress_bg.getHeight() * 2));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY());
                    if (sunlock != null) {
                        sunlock.setVisible(true);
                        sunlock.setSize(card.getWidth(), 20 * aspectRatio);
                        sunlock.setAlignment(Align.center);
                        sunlock.setPosition(card.getX(), card.getY() + (2 * aspectRatio));
                    }
                    inf_name.setVisible(true);
                    inf_name.setPosition(card.getX() + card.getWidth() + (15 * aspectRatio), card.getY() + card.getHeight() - (35 * aspectRatio));

                }
            };
            Timer.schedule(t2, 0.4f);
        } else {
            String data;
            // The starting label shows the screen's current coin or gem total, not the amount on
            // the card.
            if (infantcard[0] == -1001) {
                data = "Coins";
                inf_name = new Label(data, gtexture.stylebig);
                label_xp = new Label("" + current_coin, gtexture.btnstyle);
            } else {
                data = "Gems";
                inf_name = new Label(data, gtexture.stylebig);
                label_xp = new Label("" + current_gems, gtexture.btnstyle);
            }
            inf_name.setVisible(false);
            label_xp.setSize(gtexture.blue_fill.getWidth(), gtexture.blue_fill.getHeight());
            label_xp.setAlignment(Align.left);
            label_get_xp = new Label("+" + infantcard[1], gtexture.btnstyle);
            group.addActor(label_get_xp);
            group.addActor(label_xp);
            group.addActor(inf_name);
            card_group.addActor(group);

            label_xp.setVisible(false);
            label_get_xp.setVisible(false);
            if (infantcard[0] == -1001) {
                setincrementalText(label_xp, infantcard, current_coin, true);
            } else
                setincrementalText(label_xp, infantcard, current_gems, false);
            final Texture texture;
            if (infantcard[0] == -1001)
                texture = gtexture.coin_card;
            else
                texture = gtexture.gem_card;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (infantcard[0] == -1001)
                        soundasset.gold_card_recive.play();
                    else
                        soundasset.gem_card.play();

                    Sprite cardims = new Sprite(texture);
                    card.setDrawable(new SpriteDrawable(cardims));
                    card.setScale(1.2f);
                    Log.log("y:" + card.getY());
                    label_xp.setVisible(true);
                    label_xp.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + (40 * aspectRatio));
                    inf_name.setVisible(true);
                    Log.log("y2:" + card.getY());

                    inf_name.setPosition(card.getX() + card.getWidth() + (aspectRatio * 15), card.getY() + card.getHeight() - (35 * aspectRatio));
                    label_get_xp.setVisible(true);
                    label_get_xp.setPosition(card.getX() + card.getWidth() + (15 * aspectRatio), card.getY());
                    // This lets setparticleanimation draw the open-card effect. It is set only for
                    // coin and gem cards.
                    opencardeffect = true;
                }
            }, 0.4f);
        }

        // The effect is placed relative to where the card ends up, 2.5 back-card heights above its
        // start.
        gtexture.opencardeffect.setPosition(CAMERA_WIDTH / 2 - card.getWidth(), card.getY() + (2.5f) * gtexture.card_open_back.getHeight());


        ParallelAction bloop;
        SequenceAction sequenlop;
        MoveToAction move1;
        //card animation center to left
        bloop = new ParallelAction();
        move1 = new MoveToAction();
        move1.setDuration(0.4f);
        // The card moves left by one card width and up two back-card heights over 0.4 s.
        // resetStage raises its grid by the same two heights.
        move1.setPosition(card.getX() - card.getWidth(), card.getY() + (2) * gtexture.card_open_back.getHeight());
        bloop.addAction(move1);

        //image flip animation
        sequenlop = new SequenceAction();
        ScaleToAction scaleTo = new ScaleToAction();
        scaleTo.setDuration(.2f);
        // This is the flip. The card is squashed to 5% width over 0.2 s, then restored over 0.2 s,
        // while the move runs in parallel. The origin is set to center, so the squash happens
        // around the middle.
        scaleTo.setScale(0.05f, 1f);
        sequenlop.addAction(scaleTo);

        ScaleToAction scalesTo = new ScaleToAction();
        scalesTo.setDuration(.2f);
        scalesTo.setScale(1f, 1f);
        sequenlop.addAction(scalesTo);
        bloop.addAction(sequenlop);
        card.addAction(bloop);

        return group;
    }

    // counts the label up from the current amount to the amount plus the card's value
    private void setincrementalText(final Label label, final int[] infantcard, long cardcoin, final boolean flag) {
        final long cardcoing = cardcoin;
        // For example, a current amount of 500 and a card of 20 counts 500 up to 520.
        final long newcoin = cardcoin + infantcard[1];
        Log.log(infantcard[1] + " div:" + 1.5f / infantcard[1] + " cardcoing:" + gameinf.coin);
        int div = 0;
        if (newcoin <= 10)
            div = 0;
        else if (newcoin > 10 && newcoin <= 500)
            div = 9;
        else if (newcoin > 500 && newcoin <= 1000)
            div = 9;
        else
            div = 10;
        final int divisible = div;

        Timer.Task t2 = new Timer.Task() {
            long inc = cardcoing;

            @Override
            public void run() {
                if (inc != newcoin) {
                    if (flag) {
                        // newcoin never changes while counting, so the gold sound either plays on
                        // every tick or on none. Gems play on every tick.
                        if (newcoin % divisible == 0) {
                            Log.log("looping.......");
                            soundasset.count_gold.play();
                        }
                    } else {
                        soundasset.count_gems.play();
                    }
                    label.setText("" + (++inc));
                } else {
                    if (flag)
                        soundasset.count_gold.stop();
                    cancel();
                }
            }
        };
        // As with the XP counter, the 1/count interval spreads the whole count over about one
        // second.
        Timer.schedule(t2, 0.6f, 1f / infantcard[1]);
    }


    private void setCoinAnimation(int addonCoin) {
        if (addonCoin != 0) {
            // Each of the seven coins gets a tween duration of 0.2 * i, so the first arrives at
            // once and the rest follow in a staggered order.
            Image[] coinsprite = new Image[7];
            float xpos = coin_rect.x;
            int ypos = CAMERA_WIDTH;
            for (int i = 0; i < coinsprite.length; i++) {
                coinsprite[i] = new Image(gtexture.coin);
                coinsprite[i].setPosition(480, coin_bg_rect.y - 300 * aspectRatio - (gtexture.coin.getHeight() * aspectRatio));
                stage.addActor(coinsprite[i]);
                // tween type 1 moves to the coin counter, type 3 sets the alpha
                Timeline.createParallel().delay(0.8f).push(Tween.to(coinsprite[i], 1, 0.2f * i).target(coin_rect.x, coin_rect.y))
                        .push(Tween.to(coinsprite[i], 3, 0.2f * i).target(1)).start(manager1);
            }
            Timer.Task t2 = new Timer.Task() {
                @Override
                public void run() {
                    for (int i = 0; i < coinsprite.length; i++) {
                        if (coinsprite[i] != null)
                            coinsprite[i].addAction(Actions.removeActor());
                    }
                }
            };
            // The coin images are removed from the stage 1 s after the flight starts.
            Timer.schedule(t2, 1f);
            // val is the total time in seconds for the counter to tick through addoncoin. The tick
            // interval is val / addoncoin, so 800 coins take about 1.5 s at roughly 0.0019 s per
            // tick.
            float val = 0.5f;
            if (addoncoin > 500 && addoncoin <= 1000)
                val = 1.5f;
            else if ((addoncoin > 1000 && addoncoin <= 2000))
                val = 2f;
            else if ((addoncoin > 2000 && addoncoin <= 4000) || (addoncoin > 4000 && addoncoin <= 6000))
                val = 3f;
            else if ((addoncoin > 6000 && addoncoin <= 12000))
                val = 4f;
            else if (addoncoin > 12000)
                val = 5f;

            Timer.Task t1;
            t1 = new Timer.Task() {
                @Override
                public void run() {
                    // Coins and gems are counted down in the same task. It keeps running until
                    // both static counters reach zero, so gems beyond the coin count take extra
                    // ticks.
                    if (addoncoin != 0) {
                        current_coin++;
                        updateCoinValue(current_coin);
                        addoncoin--;
                    }
                    if (addongem != 0) {
                        current_gems++;
                        updateGemValue(current_gems);
                        addongem--;
                    }
                    if (addoncoin == 0 && addongem == 0) {
                        cancel();
                        Log.log("addoncoin into animation:" + addoncoin);
                        soundasset.gold_added.play();
                    }
                }
            };

            Timer.schedule(t1, 0.4f, (val / addoncoin));
            Log.log("delay/addoncoin:" + (val / addoncoin));
        }
    }

    private Group resetStage(int[][] infantcards, float groundHeight) {
        opencardeffect = false;
        // The grid is raised by two back-card heights to match the upward move of the flipped
        // card.
        groundHeight = groundHeight + (gtexture.card_open_back.getHeight() * 2);
        Log.log("card length:" + infantcards.length);
        Image[] card = new Image[infantcards.length];
        Label[] amount = new Label[infantcards.length];
        InfantryInfo[] card_infant = new InfantryInfo[infantcards.length];
        Table t = new Table();
        // Three cards per row, so 7 cards need ceil(7/3) = 3 rows.
        int row = (int) Math.ceil(infantcards.length / 3.0);
        t.setBounds(0, groundHeight - ((gtexture.card_open_back.getHeight() / 2) * row),
                CAMERA_WIDTH,
                (gtexture.card[0].getHeight() * row) + aspectRatio * 20);


        t.defaults().pad(10 * aspectRatio).align(Align.center);
        t.align(Align.center);
        t.center();
        float rate = 0;
        for (int j = 0; j < infantcards.length; j++) {
            card_infant[j] = (InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(infantcards[j][0]));
            Group g = new Group();
            g.setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight());

            Texture inf_texture;
            if (infantcards[j][0] > 0)
                inf_texture = gtexture.card[infantcards[j][0] - 1];
            else if (infantcards[j][0] == -1001)
                inf_texture = gtexture.coin_card;
            else
                inf_texture = gtexture.gem_card;
            card[j] = new Image(inf_texture); // adding images of infants
            card[j].setPosition(0, 0);
            card[j].setOrigin(Align.center);
            g.addActor(card[j]);
            String amount_text = "x" + infantcards[j][1];
            amount[j] = new Label(amount_text, gtexture.btnstyle);
            amount[j].setPosition(0, 5 * aspectRatio);
            amount[j].setAlignment(Align.center);
            amount[j].setSize(gtexture.card_open_back.getWidth(), 20 * aspectRatio);
            g.addActor(amount[j]);
            g.setOrigin(Align.center);
            // Each card starts squashed horizontally. Its unfold time grows by 0.1 s per card (0.1
            // s, 0.2 s, ...), so the cards open one after another.
            g.setScale(0.01f, 1f);
            ScaleToAction scaleup = new ScaleToAction();

            scaleup.setInterpolation(Interpolation.pow2);
            scaleup.setScale(1f, 1f);
            rate = rate + 0.1f;
            scaleup.setDuration(rate);

            g.addAction(scaleup);
            t.add(g).center();
            // Start a new row after every third card.
            if ((j + 1) % 3 == 0) {
                t.row();
            }

        }
        stage.addActor(t);
        return t;
    }

    private void setparticleanimation() {
        // Both effects are drawn inside one begin/end pair. The general effect appears only while
        // skip is set, and the open-card effect only after a coin or gem card has been revealed.
        batch.begin();
        if (gtexture.effect != null && skip) {
            gtexture.effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        if (gtexture.opencardeffect != null && opencardeffect) {
            gtexture.opencardeffect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();
    }

}
