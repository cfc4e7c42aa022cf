package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * Tutorial battle screen. setWinningPrompt settles the result and draws the result panel step by
 * step.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {


    private GoogleAPI api;
    private Utils util;
    private SoundAsset soundasset;
    IOHandler io;

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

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
     * Full health per tower, used as divisors for the percentages.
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

    private String winner_text = "";
    private String playerName = "";

    public SpriteBatch batch;
    public BitmapFont font;
    private GameInfo gameinf;

    private String name;
    private int earncoin;
    private float bravery;
    private String chestType;
    float speed;

    long startgameover;

    public GameTexture texture;

    private ParticleEffect effect;
    public BitmapFont labelfont;
    private Texture getchesttexture;

    private float winprompt_labely;
    private float winprompt_basescalefactor;

    private float win_scale_state;
    private float win_coin_scale;
    private float win_chest_scale;
    private float win_bar_scale;
    private float win_icon_scale;
    private float win_badge_bar;

    /**
     * Guards the result block so the rewards are applied once.
     */
    private boolean broadcast;
    private float rotatetwing;
    private boolean rotaterightdone;
    float stringCompleteness;
    float stringCompleteness2;

    /**
     * Delay before the coin row. Only exactly 2 lets it show.
     */
    float victoryhold;
    String badgestring;
    Texture vict;

    Music gamemusic;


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
                            downPercent = (int) (((float) 0 / (float) (totaldownTower)) * 100);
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
                        if (gamemusic.isPlaying())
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
                        (CAMERA_WIDTH / 2) - name.length() * font.getSpaceWidth(),
                        CAMERA_HEIGHT - texture.winning_blue.getHeight() + (aspectRatio * 50));
                font.draw(this.batch, playerName, (CAMERA_WIDTH / 2) - playerName.length() * font.getSpaceWidth(),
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
                                + (texture.win_badge_bg.getWidth() / 2) - (hl.length() * labelfont.getSpaceWidth()),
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
                // rewards were already written when the result was decided. It runs after
                // batch.end(), so dispose never happens inside an open batch.
                if (Gdx.input.isTouched()) {
                    PrepareScreen.setselected = 2;
                    game.setScreen(new Tutorial_PrepareScreen(game, api, texture, soundasset, false));
                    dispose();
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

}
