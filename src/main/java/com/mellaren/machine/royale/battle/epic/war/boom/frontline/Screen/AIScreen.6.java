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
 * Game screen that, when the match ends, scores the result, saves the rewards and plays a staged
 * result overlay.
 */
public class AIScreen extends GameScreen implements InputProcessor {

    String badgestring;
    public SpriteBatch batch;
    private ParticleEffect effect;
    public BitmapFont font;
    private GameInfo gameinf;
    Music gamemusic;
    private Texture getchesttexture;
    IOHandler io;
    public BitmapFont labelfont;
    private Utils util;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * Current hp per tower. Up is the opponent's side and Down the player's, as the scoring reads
     * them.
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
     * Starting hp per tower, used as bravery denominators. The two main-tower values start at 0.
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
    private String name;
    private int earncoin;
    private float bravery;
    private String chestType;

    private float winprompt_labely;
    private float winprompt_basescalefactor;
    private float win_scale_state;
    private float win_coin_scale;
    private float win_chest_scale;
    private float win_bar_scale;
    private float win_icon_scale;
    private float win_badge_bar;
    /**
     * Set once the result is handled, so scoring and saving run only once per match.
     */
    private boolean broadcast;
    private float rotatetwing;
    private boolean rotaterightdone;
    /**
     * Fractional character counts for the typewriter text.
     */
    float stringCompleteness;
    float stringCompleteness2;
    /**
     * Counts from 0 to 2.0 after the base paper opens; the coin and icon wait for it.
     */
    float victoryhold;
    float speed;
    Texture vict;
    long startgameover;
    private boolean switchtouch;
    private GoogleAPI api;
    private SoundAsset soundasset;
    public GameTexture texture;

    /**
     * Called every frame once the match is over. Scoring and saving run once, guarded by
     * broadcast. The rest is a staged reveal where each element waits for the previous one's scale
     * to settle at exactly its final value.
     */
    private void setWinningPrompt(float delta) {
        // broadcast is set before the scoring work. An exception part-way through leaves the
        // result half applied and it is never retried. The exception is only logged, and the
        // drawing after the catch still runs every frame.
        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                // Desktop sets broadcast before the api block runs, so on desktop the scoring,
                // rewards and save below are skipped even when api is non-null. This method also
                // does not set startgameover on that path.
                if (!broadcast) {
                    broadcast = true;
                    calculateWinner();
                }

            }
            if (api != null) {
                if (!broadcast) {
                    broadcast = true;
                    startgameover = System.currentTimeMillis();
                    // These are the bravery denominators. With the field defaults the main-tower
                    // terms are 0, so each total is 4 × 1200 = 4800, while the numerators below
                    // also add the main tower's current hp.
                    int downTotal = towerDownstatic + towerDownCLeftstatic + towerDownCRightstatic + towerDownLeftstatic + towerDownRightstatic;
                    int upTotal = towerUpstatic + towerUpCLeftstatic + towerUpCRightstatic + towerUpRightstatic + towerUpLeftstatic;
                    // status: 0 = player lost, 1 = player won, 2 = draw
                    int status = 0;
                    int BraveryPlayer = 0;
                    int BraveryOpponent = 0;

                    // Both main towers still standing: the number of side towers left decides
                    // first, then total hp, and equal hp is a draw. The main tower adds to the hp
                    // total but not to the tower count.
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
                        // Float division, because totalopponenthp is a float. Example: 2400 of
                        // 4800 gives 50. An upTotal of 0 gives Infinity, which the cast turns into
                        // Integer.MAX_VALUE.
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
                        if (towerDown > 0) {
                            status = 1;
                            PrepareScreen.winbattle++;
                            // Always 0. With a non-zero upTotal the quotient is 0, and with
                            // upTotal 0 it is NaN, which an int cast turns into 0.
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
                    util.stopMusic(soundasset.countdown2, db);
                    if (gamemusic.isPlaying()) {
                        util.stopMusic(gamemusic, db);
                    }
                    if (!winner_text.equals("Draw")) {
                        // Picks playerName only when its bravery is strictly greater; equal
                        // values, including both 0, pick name. This follows bravery, not status.
                        winner_text = (BraveryPlayer > BraveryOpponent) ? playerName : name;
                    }
                    // Must stay above the reward updates. It is built from gameinf as it stands
                    // before this match's bravery, badge, wins and coins are added, and both
                    // objects go to updateGameInfocontent.
                    GameInfo updategameinf = new GameInfo(gameinf);
                    if (status == 1) {
                        vict = texture.win_vict;
                        // Bravery accumulates in gameinf on every result, while the value shown is
                        // this match's only.
                        gameinf.bravery = gameinf.bravery + BraveryPlayer;
                        bravery = BraveryPlayer;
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
                        int getadd = getRandom(12, 16);
                        // The badge loss is applied only if it would not take the count below 0;
                        // otherwise the count is unchanged and "0" is shown. Example: badge 10 and
                        // a loss of 14 give v = -4, so badge stays 10.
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
                        // A null badgestring hides the badge background, icon and text below.
                        badgestring = null;
                        gameinf.bravery = gameinf.bravery + BraveryPlayer;
                        bravery = gameinf.bravery;
                        chestType = "";
                        earncoin = 0;
                        bravery = BraveryPlayer;
                    }
                    // Plays only when coins were earned, which only the win path can make
                    // non-zero.
                    if (earncoin != 0) {
                        soundplay(soundasset.victory);
                    }
                    io.updateGameInfocontent(updategameinf, api, gameinf);
                }
            }
            // effect is assigned before loading, so a failed load is logged and not retried on
            // later frames.
            if (effect == null) {
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("particle/win.parti"), Gdx.files.internal("particle"));
                effect.loadEmitterImages(Gdx.files.internal("particle"));
                // 70% of the screen height: CAMERA_HEIGHT - 0.3 × CAMERA_HEIGHT.
                effect.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT * 0.300f);
                effect.start();
            }
        } catch (Exception e) {
            Log.log("exception :" + e.getLocalizedMessage());
        }
        // The overlay starts 1.5 s after startgameover.
        if (System.currentTimeMillis() - startgameover > 1500) {
            batch.begin();
            // lay winning name board first
            batch.draw(texture.winning_red, CAMERA_WIDTH / 2 - texture.winning_red.getWidth() / 2, CAMERA_HEIGHT / 2 + winprompt_labely);
            batch.draw(texture.winning_blue, CAMERA_WIDTH / 2 - texture.winning_blue.getWidth() / 2, CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight() - winprompt_labely);
            batch.end();
            // The name boards slide apart at 25 units per second and stop at half the screen
            // height less the blue board height. Nothing else in the overlay draws until then.
            if (winprompt_labely < CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight()) {
                winprompt_labely += (25 * delta);
                if (winprompt_labely > CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight()) {
                    winprompt_labely = (CAMERA_HEIGHT / 2 - texture.winning_blue.getHeight());
                }
            } else {
                // render winner and loser name
                batch.begin();
                // Centred roughly by character count times space width, not by measured glyph
                // width.
                font.draw(batch, name, CAMERA_WIDTH / 2 - name.length() * font.getSpaceWidth(),
                        CAMERA_HEIGHT - texture.winning_blue.getHeight() + aspectRatio * 50);
                font.draw(batch, playerName, CAMERA_WIDTH / 2 - playerName.length() * font.getSpaceWidth(),
                        texture.winning_blue.getHeight() - aspectRatio * 30);
                // base paper for text
                batch.draw(texture.win_base_text, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2,
                        (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2, 0, texture.win_base_text.getHeight() / 2,
                        texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), 1, winprompt_basescalefactor, 0.0F,
                        0, 0, texture.win_base_text.getWidth(), texture.win_base_text.getHeight(), false, false);
                // Exact comparison works because the opening step below clamps the factor to
                // exactly 1.0f.
                if (winprompt_basescalefactor == 1.0f) {
                    if (vict != null) {
                        batch.draw(vict, (CAMERA_WIDTH - texture.win_vict.getWidth()) / 2, CAMERA_HEIGHT / 2 + texture.win_icon.getHeight(),
                                texture.win_vict.getWidth() / 2, texture.win_vict.getHeight() / 2,
                                texture.win_vict.getWidth(), texture.win_vict.getHeight(), win_scale_state, win_scale_state, 0.0F,
                                0, 0, texture.win_vict.getWidth(), texture.win_vict.getHeight(), false, false);
                    }
                    // desinflate the vict card to normal
                    if (win_scale_state != 1.0f) {
                        // Shrinks 0.8 per second toward 1; a start value below 1 snaps to 1 on the
                        // first frame.
                        win_scale_state -= (0.8f * delta);
                        if (win_scale_state < 1.0f) {
                            win_scale_state = 1.0f;
                        }
                    }
                }
                if (win_scale_state == 1 && earncoin > 0 && victoryhold == 2.0f) {
                    batch.draw(texture.win_coin, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + aspectRatio * 30,
                            (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 50,
                            texture.win_coin.getWidth() / 2, texture.win_coin.getHeight() / 2,
                            texture.win_coin.getWidth(), texture.win_coin.getHeight(), win_coin_scale, win_coin_scale,
                            0.0F, 0, 0, texture.win_coin.getWidth(), texture.win_coin.getHeight(), false, false);
                    if (win_coin_scale != 1) {
                        // Shrinks only 0.1 per second, so a start of 1.5 takes 5 s. The coin label
                        // and the chest wait for exactly 1.
                        win_coin_scale -= (0.1f * delta);
                        if (win_coin_scale < 1.0f)
                            win_coin_scale = 1.0f;
                    } else {
                        labelfont.draw(batch, "COINS-" + earncoin, (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + aspectRatio * 30,
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 40);
                    }
                }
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
                        // The clamp writes the same 0.3f literal that the checks compare against,
                        // so the exact float equality holds once shrinking ends.
                        win_chest_scale -= (0.1f * delta);
                        if (win_chest_scale < 0.3f) {
                            win_chest_scale = 0.3f;
                        }
                    } else {
                        // rotate now

                        if (!rotaterightdone) {
                            // Swings the chest between about +20 and -20 degrees. At 1 degree per
                            // second, one sweep from side to side takes about 40 s.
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
                    // A win whose chestType is empty; the text presents that as all chest slots
                    // being full.
                    if (win_coin_scale == 1 && earncoin > 0) {
                        batch.draw(texture.win_full_chest,
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - texture.win_full_chest.getWidth() * 1.200f),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 50 - texture.win_full_chest.getHeight() * 0.100f);
                        labelfont.draw(batch, "Chest Slots\n          Full",
                                (CAMERA_WIDTH - texture.win_base_text.getWidth()) / 2 + (texture.win_base_text.getWidth() - 30 * aspectRatio - texture.win_full_chest.getWidth()),
                                (CAMERA_HEIGHT - texture.win_base_text.getHeight()) / 2 + aspectRatio * 40);
                    }
                }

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
                    // Typewriter effect at speed characters per second. bravery is a float, so 50
                    // reads "BRAVERY:50.0%", 13 characters, about 1.3 s at a speed of 10.
                    stringCompleteness += speed * Gdx.graphics.getDeltaTime();
                    int charCount = (int) stringCompleteness;
                    // One character past the end means the text is complete. Only then do the
                    // victory particles and the badge bar appear.
                    if (charCount > total.length()) {
                        charCount = total.length();
                        if (effect != null) {
                            // Reference comparison: particles play only when the victory texture
                            // was chosen.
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
                        }
                    }
                    if (win_badge_bar == 1 && badgestring != null) {
                        String text = badgestring;
                        stringCompleteness2 += speed * Gdx.graphics.getDeltaTime();
                        int charCount2 = (int) stringCompleteness2;
                        if (charCount2 > text.length()) {
                            charCount2 = text.length();
                            // switchtouch is set only here, once the badge text is fully typed,
                            // and it gates the touch that leaves this screen.
                            if (!switchtouch)
                                switchtouch = true;
                        }
                        labelfont.draw(batch, text.subSequence(0, charCount2),
                                ((CAMERA_WIDTH - texture.win_badge_bg.getWidth()) / 2) + texture.win_badge_bg.getWidth() / 2 - text.length() * labelfont.getSpaceWidth(),
                                CAMERA_HEIGHT / 2 - texture.win_base_text.getHeight() / 2 - ((texture.win_badge_bg.getHeight() / 2) - labelfont.getCapHeight() / 2)
                        );
                    }
                    // Measured every frame so the partial text stays centred on the bar as it
                    // grows.
                    final GlyphLayout des = new GlyphLayout(labelfont, total.subSequence(0, charCount));
                    labelfont.draw(batch, des, (CAMERA_WIDTH - texture.win_bar.getWidth()) / 2 + (texture.win_bar.getWidth() / 2 - des.width / 2f),
                            (+CAMERA_HEIGHT / 2) - ((texture.win_bar.getHeight() / 2) - labelfont.getCapHeight() / 2)
                    );
                }
                batch.end();
                if (Gdx.input.isTouched() && switchtouch) {
                    PrepareScreen.setselected = 2;
                    // dispose() runs after the next screen is set; the rest of this method only
                    // updates float fields.
                    game.setScreen(new PrepareScreen(game, api, texture, soundasset, false));
                    dispose();
                }
                // Opens the base paper vertically at 0.08 per second, so from 0 it takes 12.5 s.
                // Once at 1.0, the add-then-clamp keeps it there.
                if (winprompt_basescalefactor <= 1.0f) {
                    winprompt_basescalefactor += (0.08f) * delta;
                    if (winprompt_basescalefactor > 1.0f) {
                        winprompt_basescalefactor = 1.0f;
                    }
                }
                // Advances per frame, not per delta. From 0 it needs 40 frames to reach 2.0, about
                // 0.67 s at 60 fps. The coin and icon wait for exactly 2.0, which the clamp
                // guarantees.
                if (winprompt_basescalefactor == 1.0f && victoryhold < 2.0f) {
                    victoryhold += 0.05f;
                    if (victoryhold > 2.0f) {
                        victoryhold = 2.0f;
                    }
                }
            }
        }
    }
}
