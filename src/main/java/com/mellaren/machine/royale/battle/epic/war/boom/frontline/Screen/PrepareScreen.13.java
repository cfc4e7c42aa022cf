/*
 * Builds and shows a modal achievements prompt on the screen's stage: a dimmed full-screen
 * backdrop, a centred panel with a title and close button, and a vertically scrolling list of
 * eight achievement rows. Incoming entries are "##"-separated records whose first field is an id;
 * these are sorted into eight three-tier buckets. For each achievement, the stored star count from
 * db picks which tier record to show, along with a current/target progress pair. A row shows
 * stars, rewards, and either a progress bar or a Claim button. Claiming grants the reward, records
 * it in db and rebuilds the whole prompt from the same input array.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * The prompt method dereferences stage, gtexture, soundasset, gameinf and db without checks, so
 * all must be set before it runs; only api is allowed to be null.
 */
public class PrepareScreen extends GameScreen {
    /**
     * Only its arena value is read here, as the current progress of the first achievement.
     */
    private GameInfo gameinf;
    Sprite gem;
    Sprite xp;
    /**
     * Used as a small scaling unit for pixel offsets inside rows, for example aspectRatio * 15 for
     * the reward line's height above the row bottom.
     */
    public float aspectRatio = GameScreen.CAMERA_HEIGHT / GameScreen.CAMERA_WIDTH;
    /**
     * Plays sound effects and creates the AchievementData inner-class instances that carry each
     * row's values.
     */
    private Utils util = new Utils();
    /**
     * Optional; every loadScene call is guarded by a null check.
     */
    private GoogleAPI api;
    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;


    /**
     * Each entry must split on "##" into at least seven fields: 0 is the id, 1 the name, 5 an
     * unlocked flag compared with "0" and "1", and 6 the description. All 24 tier ids must be
     * present, or the bucket slot chosen below stays null and its split throws.
     */
    private void showAchievementPrompt(String[] achivementarray) {
        // Scene 2 is requested while the prompt is open; both close paths switch back to scene 1.
        if (api != null)
            api.loadScene(2);
        // Every actor of the prompt goes into this one group, so a single removeActor action takes
        // the whole prompt down.
        final Group achievementprompt = new Group();
        final Image background = new Image(gtexture.transparenttex);
        Color c = background.getColor();
        // Keeps the texture's own RGB but sets alpha to 0.35, so the screen behind stays visible
        // but dimmed.
        background.setColor(c.r, c.g, c.b, 0.35f);
        background.setPosition(0, 0);
        background.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        // A touch anywhere on the backdrop closes the prompt; returning true consumes the touch so
        // it does not reach actors underneath.
        background.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                util.playSFX(soundasset.prompt_close, db);
                // removeActor runs as an action on the next act rather than detaching the group in
                // the middle of event dispatch.
                achievementprompt.addAction(Actions.removeActor());
                if (api != null)
                    api.loadScene(1);
                return true;
            }

        });

        final Table achievementTable = new Table();
        achievementTable.align(Align.top);
        // Height is entries / 3 panel heights using integer division: 24 entries give 8 panel
        // heights, while 23 would give only 7.
        achievementTable.setBounds(0, 0, CAMERA_WIDTH, achivementarray.length / 3 * gtexture.achievement_bg.getHeight());
        String[] damageDealt = new String[3];//the three tiers of one achievement
        String[] potionDrank = new String[3];
        String[] strengthGained = new String[3];
        String[] rawhideTank = new String[3];
        String[] poketsofGold = new String[3];
        String[] potionUsed = new String[3];
        String[] highestStreak = new String[3];
        String[] eliteMaster = new String[3];

        // Each entry can match at most one id across the eight chains below. Unknown ids are
        // ignored, and a later duplicate of an id overwrites the earlier record in its slot.
        for (int i = 0; i < achivementarray.length; i++) {
            String parts[] = achivementarray[i].split("##");
            // Only the id field is compared; the full unsplit record is what gets stored in the
            // bucket.
            String achived = parts[0];
            if (achived.equals("CgkIkJGezsgLEAIQAQ")) {
                damageDealt[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCQ")) {
                damageDealt[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEg")) {
                damageDealt[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQAg")) {
                potionDrank[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCg")) {
                potionDrank[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEw")) {
                potionDrank[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQAw")) {
                strengthGained[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQCw")) {
                strengthGained[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFA")) {
                strengthGained[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBA")) {
                rawhideTank[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDA")) {
                rawhideTank[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFQ")) {
                rawhideTank[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBQ")) {
                poketsofGold[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDQ")) {
                poketsofGold[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFg")) {
                poketsofGold[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBg")) {
                potionUsed[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQDw")) {
                potionUsed[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQFw")) {
                potionUsed[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQBw")) {
                highestStreak[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEA")) {
                highestStreak[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQGA")) {
                highestStreak[2] = achivementarray[i];
            }
            if (achived.equals("CgkIkJGezsgLEAIQCA")) {
                eliteMaster[0] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQEQ")) {
                eliteMaster[1] = achivementarray[i];
            } else if (achived.equals("CgkIkJGezsgLEAIQGQ")) {
                eliteMaster[2] = achivementarray[i];
            }
        }


        achievementprompt.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

        achievementprompt.addActor(background);
        final Image boxdecide = new Image(gtexture.achievement_bg);
        // Centres the panel image on the camera area; all later layout is measured from this
        // panel.
        boxdecide.setPosition((CAMERA_WIDTH - boxdecide.getWidth()) / 2, (CAMERA_HEIGHT - boxdecide.getHeight()) / 2);
        achievementprompt.addActor(boxdecide);
        final Image arcane_scroll_txt = new Image(gtexture.card_info_cancel_button);
        // The close button is pinned to the right edge of the screen, not of the panel, and its
        // top lines up with the panel's top.
        arcane_scroll_txt.setPosition(GameScreen.CAMERA_WIDTH - arcane_scroll_txt.getWidth(), boxdecide.getY() + boxdecide.getHeight() - arcane_scroll_txt.getHeight());
        arcane_scroll_txt.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                util.playSFX(soundasset.prompt_close, db);
                achievementprompt.addAction(Actions.removeActor());
                if (api != null)
                    api.loadScene(1);
                return true;
            }
        });

        Label title = new Label("Achievements", gtexture.stylebig_withborder);
        // The panel top is CAMERA_HEIGHT minus the margin (CAMERA_HEIGHT - panel height) / 2; the
        // title then takes the top tenth of the panel below that edge.
        title.setPosition(0, CAMERA_HEIGHT - (CAMERA_HEIGHT - boxdecide.getHeight()) / 2 - boxdecide.getHeight() * 0.1f);
        title.setSize(CAMERA_WIDTH, boxdecide.getHeight() * 0.1f);
        // Alignment value 1 is Align.center, so the title is centred across the full camera width.
        title.setAlignment(1);
        achievementprompt.addActor(title);


        //value of xp and gems of each achievement tier
        int xpRewards[] = new int[3];
        // Indexed by tier: tier 0 pays 10 xp and 5 gems, tier 1 pays 20 and 10, tier 2 pays 50 and
        // 20.
        xpRewards[0] = 10;
        xpRewards[1] = 20;
        xpRewards[2] = 50;
        int gemRewards[] = new int[3];
        gemRewards[0] = 5;
        gemRewards[1] = 10;
        gemRewards[2] = 20;
        // One pass per achievement; loop index i corresponds to db achievement number i + 1 in
        // every db call below.
        for (int i = 0; i < 8; i++) {
            String parts[] = null;
            int numofstars = 0;
            int curr = 0;
            int next = 0;
            switch (i) {
                case 0:
                    // The stored count runs 0 to 3. It is clamped to 2 because each bucket has
                    // only slots 0 to 2; a stored value outside 0 to 3 would index past the
                    // bucket.
                    numofstars = db.getAchievement(1);
                    if (numofstars == 3) {
                        numofstars = 2; // in the prompt show 2 star fully grown only
                    }
                    // Picks the record of the tier currently being worked on, or the last tier
                    // once all are done.
                    parts = damageDealt[numofstars].split("##");
                    if (numofstars == 0) {
                        // Progress for this achievement is the arena value, against targets of 2,
                        // 4 and 8 for tiers 0, 1 and 2.
                        curr = gameinf.arena;
                        next = 2;
                    } else if (numofstars == 1) {
                        curr = gameinf.arena;
                        next = 4;
                    } else if (numofstars == 2) {
                        curr = gameinf.arena;
                        next = 8;
                    }
                    break;
                case 1:
                    numofstars = db.getAchievement(2);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = potionDrank[numofstars].split("##");
                    // Current value is the collected-card count, against targets of 100, 1000 and
                    // 5000.
                    curr = db.getCurrentCollectedCard();
                    if (numofstars == 0) {
                        next = 100;
                    } else if (numofstars == 1) {
                        next = 1000;
                    } else if (numofstars == 2) {
                        next = 5000;
                    }

                    break;
                case 2:
                    numofstars = db.getAchievement(3);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = strengthGained[numofstars].split("##");
                    // Current value is the battle-chest count, against targets of 10, 100 and
                    // 1000.
                    curr = db.getCurrentBattleChest();
                    if (numofstars == 0) {
                        next = 10;
                    } else if (numofstars == 1) {
                        next = 100;
                    } else if (numofstars == 2) {
                        next = 1000;
                    }


                    break;
                case 3:
                    numofstars = db.getAchievement(4);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = rawhideTank[numofstars].split("##");
                    // Current value is the bravery-chest count, against targets of 5, 50 and 100.
                    curr = db.getCurrentBraveryChest();
                    if (numofstars == 0) {
                        next = 5;
                    } else if (numofstars == 1) {
                        next = 50;
                    } else if (numofstars == 2) {
                        next = 100;
                    }
                    break;
                case 4:
                    numofstars = db.getAchievement(5);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = poketsofGold[numofstars].split("##");
                    // Current value is again the battle-chest count, here against targets of 50,
                    // 250 and 750.
                    curr = db.getCurrentBattleChest();
                    if (numofstars == 0) {
                        next = 50;
                    } else if (numofstars == 1) {
                        next = 250;
                    } else if (numofstars == 2) {
                        next = 750;
                    }
                    break;
                case 5:
                    numofstars = db.getAchievement(6);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = potionUsed[numofstars].split("##");
                    // Current value is the free-chest-open count, against targets of 75, 500 and
                    // 1000.
                    curr = db.getCurrentFreeChestOPEN();
                    if (numofstars == 0) {
                        next = 75;
                    } else if (numofstars == 1) {
                        next = 500;
                    } else if (numofstars == 2) {
                        next = 1000;
                    }
                    break;
                case 6:
                    numofstars = db.getAchievement(7);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = highestStreak[numofstars].split("##");
                    // Current value is the unlocked-card count, against targets of 4, 8 and 12.
                    curr = db.getCurrentUnlockCard();
                    if (numofstars == 0) {
                        next = 4;
                    } else if (numofstars == 1) {
                        next = 8;
                    } else if (numofstars == 2) {
                        next = 12;
                    }
                    break;
                case 7:
                    numofstars = db.getAchievement(8);
                    if (numofstars == 3) {
                        numofstars = 2;
                    }
                    parts = eliteMaster[numofstars].split("##");
                    if (numofstars == 0) {
                        // Unlike the other cases, the source of the current value changes with the
                        // tier: cards at level 2 with target 3, level 4 with target 5, and level 6
                        // with target 8.
                        curr = db.getNumberOfCardsToLevel2();
                        next = 3;
                    } else if (numofstars == 1) {
                        curr = db.getNumberOfCardsToLevel4();
                        next = 5;
                    } else if (numofstars == 2) {
                        curr = db.getNumberOfCardsToLevel6();
                        next = 8;
                    }
                    break;
                default:
                    break;
            }
            // For i from 0 to 7 every case assigns parts, so this check only matters for the
            // default branch.
            if (parts != null) {
                final Utils.AchievementData adata = util.new AchievementData();
                String achievementId = parts[0];
                adata.ach_name = parts[1];
                String unlocked = parts[5];
                adata.ach_des = parts[6];
                // For a tier that is not yet unlocked, the stars shown equal the completed tiers;
                // once unlocked, one more is shown. For example, a stored 1 with the tier-1 record
                // unlocked shows 2 stars.
                if (unlocked.equals("0")) {
                    adata.numOfstar = numofstars;
                    adata.unlock = false;
                } else {
                    adata.numOfstar = numofstars + 1;
                    adata.unlock = true;
                }
                // A reward of -1 marks a fully finished achievement: stored 3 is clamped to tier
                // 2, and that record is unlocked. Such a row gets no reward amounts and no bar or
                // Claim button.
                if (numofstars == 2 && unlocked.equals("1") && (db.getAchievement(i + 1) == 3)) {
                    adata.xp = -1;
                    adata.gems = -1;
                } else {
                    adata.xp = xpRewards[numofstars];
                    adata.gems = gemRewards[numofstars];
                }
                // Final copies let the claim listener capture this iteration's values instead of
                // the loop variables.
                final int index = i;
                final int numofstar = adata.numOfstar;
                final boolean unlock = adata.unlock;
                final Group row = new Group();
                final Image achievement_bg = new Image(gtexture.achievement_base2);
                // Each row is as wide as the panel, and the row background is centred within it
                // horizontally.
                row.setSize(boxdecide.getWidth(), achievement_bg.getHeight());
                row.setPosition((GameScreen.CAMERA_WIDTH - boxdecide.getWidth() - achievement_bg.getWidth()) / 2, 0);
                achievement_bg.setPosition((boxdecide.getWidth() - achievement_bg.getWidth()) / 2, 0);
                row.addActor(achievement_bg);


                final Image bar = new Image(gtexture.achievement_bar);
                // The progress bar graphic sits centred on the row background, aspectRatio * 10
                // above its bottom.
                bar.setPosition((achievement_bg.getWidth() - bar.getWidth()) / 2, aspectRatio * 10);
                row.addActor(bar);


                final Image[] stars = new Image[3];
                final Image xp_image = new Image(gtexture.xp);
                xp_image.setScale(0.4f);
                final Image gem = new Image(gtexture.gem);
                gem.setScale(0.4f);
                final Image base = new Image(gtexture.cards_xp_base);
                final Image greenfill = new Image(gtexture.green_fill);

                final Image claim_button = new Image(gtexture.btn_bg);
                // The number of lit stars equals numofstar, filled from the left, with grey
                // versions for the rest. Values outside 0 to 3 would leave stars[0] null, and the
                // next line would throw.
                if (numofstar == 0) {
                    stars[0] = new Image(gtexture.achievement_left_star_bw);
                    stars[1] = new Image(gtexture.achievement_mid_star_bw);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 1) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star_bw);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 2) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star);
                    stars[2] = new Image(gtexture.achievement_right_star_bw);
                } else if (numofstar == 3) {
                    stars[0] = new Image(gtexture.achievement_left_star);
                    stars[1] = new Image(gtexture.achievement_mid_star);
                    stars[2] = new Image(gtexture.achievement_right_star);
                }
                // The side stars use a 1.3 factor and the middle star 1.2, so the middle one sits
                // slightly lower. All three are centred using stars[0]'s height.
                stars[0].setPosition(aspectRatio * 5, (achievement_bg.getHeight() * 1.3f - stars[0].getHeight()) / 2);
                stars[1].setPosition(aspectRatio * 10 + stars[0].getWidth(), (achievement_bg.getHeight() * 1.2f - stars[0].getHeight()) / 2);
                stars[2].setPosition(aspectRatio * 15 + 2 * stars[1].getWidth(), (achievement_bg.getHeight() * 1.3f - stars[0].getHeight()) / 2);
                row.addActor(stars[0]);
                row.addActor(stars[1]);
                row.addActor(stars[2]);
                Label reward = new Label("Rewards:", gtexture.styleprofile_smallwithborder);
                reward.setPosition(aspectRatio * 10, aspectRatio * 15);
                row.addActor(reward);
                // Stays null when the reward is -1; the gems label is positioned from it, which
                // only works because xp and gems are set to -1 together above.
                Label xp = null;
                if (adata.xp != -1) {
                    xp = new Label("" + adata.xp, gtexture.styleprofile_smallwithborder);
                    // Places the amount past the "Rewards:" text, at ten font space widths plus 60
                    // aspect units from the label's x.
                    xp.setPosition(reward.getX() + gtexture.styleprofile_smallwithborder.font.getSpaceWidth() * 10 + 60 * aspectRatio, aspectRatio * 15);
                    row.addActor(xp);
                    xp_image.setPosition(xp.getX() + 20 * aspectRatio, aspectRatio * 15);
                    row.addActor(xp_image);

                }
                if (adata.gems != -1) {
                    Label gems = new Label("" + adata.gems, gtexture.styleprofile_smallwithborder);
                    gems.setPosition(xp.getX() + 60 * aspectRatio, aspectRatio * 15);
                    row.addActor(gems);
                    gem.setPosition(gems.getX() + 20 * aspectRatio, aspectRatio * 15);
                    row.addActor(gem);
                }

                // Logs the width left to the right of the third star, which is the width given to
                // the title and description, together with the achievement name.
                Log.log((gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth())) + "ach name :" + adata.ach_name);
                Label ach_title = new Label(adata.ach_name, gtexture.styleprofile_smallwithborder);
                // Title and description share the area right of the stars. Both are top-aligned:
                // the title in almost the full row height, and the description in the lower half,
                // so it falls below the title.
                ach_title.setPosition(stars[2].getX() + stars[2].getWidth(), 0);
                ach_title.setSize(gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth()), achievement_bg.getHeight() - 10 * aspectRatio);
                ach_title.setAlignment(Align.center | Align.top);
                ach_title.setWrap(true);


                Label ach_des = new Label(adata.ach_des, gtexture.stylesmallshadow);
                ach_des.setPosition(stars[2].getX() + stars[2].getWidth(), 0);
                ach_des.setSize(gtexture.achievement_base2.getWidth() - (stars[2].getX() + stars[2].getWidth()), achievement_bg.getHeight() * 0.5f);
                ach_des.setAlignment(Align.center | Align.top);
                ach_des.setColor(Color.WHITE);
                ach_des.setWrap(true);

                row.addActor(ach_title);
                row.addActor(ach_des);

                // Re-reads the raw, unclamped stored count so it can be compared with the number
                // of stars displayed.
                int star_db = db.getAchievement(i + 1);
                Log.log(star_db + " , " + numofstar);
                if (adata.xp != -1) {
                    // Equal values mean the current tier is not yet unlocked, so there is nothing
                    // to claim. A stored 3 also lands here. Otherwise the display shows one star
                    // more than stored, which is an unlocked tier still waiting to be claimed.
                    if ((star_db == numofstar) || (star_db == 3)) {
                        // nothing to claim: show progress towards the next tier
                        base.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        greenfill.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        // Fill width is curr / next, capped at full. For example, 30 of 100 scales
                        // to 0.3 and 120 of 100 to 1. The float cast keeps curr below next from
                        // rounding down to 0.
                        if (curr > next) {
                            greenfill.setScale(1, 0.9f);
                        } else {
                            greenfill.setScale((float) curr / next, 0.9f);
                        }
                        // The text is not capped, so overshoot shows as, for example, "120/100".
                        Label txt = new Label(curr + "/" + next, gtexture.style);
                        txt.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        txt.setSize(base.getWidth(), base.getHeight());
                        txt.setAlignment(Align.center);
                        row.addActor(base);
                        row.addActor(greenfill);
                        row.addActor(txt);


                    } else {
                        // The button image is drawn at half scale. The "Claim" label is sized to
                        // half the unscaled dimensions, so it covers the scaled button, and it is
                        // what receives the touch.
                        claim_button.setScale(0.5f);
                        claim_button.setPosition(ach_title.getX() + (ach_title.getWidth() - claim_button.getWidth() * 0.6f) / 2, aspectRatio * 15);
                        row.addActor(claim_button);
                        final Label claim_btn = new Label("Claim", gtexture.stylesmallshadow);
                        claim_btn.setPosition(claim_button.getX(), claim_button.getY());
                        claim_btn.setSize(claim_button.getWidth() * 0.5f, claim_button.getHeight() * 0.5f);
                        claim_btn.setAlignment(Align.center);
                        row.addActor(claim_btn);
                        claim_btn.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                // The claim grants xp and progress first, then passes the gem
                                // amount to GemDecrementer. It then records the claim in db using
                                // the displayed star count, tears the prompt down and rebuilds it
                                // so the row reflects the new stored count.
                                addxpNow(adata.xp);
                                addProgressBy(adata.xp);
                                Log.log("adatagems:" + adata.gems);
                                GemDecrementer(adata.gems, 0, false, false);
                                db.claimAchievement(index + 1, numofstar);
                                achievementprompt.addAction(Actions.removeActor());
                                // The rebuild calls loadScene(2) and plays the open sound again.
                                // Since this path never calls loadScene(1), the scene stays at 2
                                // until the user closes the new prompt.
                                showAchievementPrompt(achivementarray);
                                return true;
                            }
                        });
                    }
                }
                // Each achievement occupies its own cell and line in the scrolling table, in loop
                // order.
                achievementTable.add(row);
                achievementTable.row();
            }
        }
        Table table = new Table();
        // The outer table covers the panel's lower 90 percent, leaving the top tenth for the
        // title.
        table.setBounds(boxdecide.getX(), boxdecide.getY(), boxdecide.getWidth(), boxdecide.getHeight() * 0.9f);


        final ScrollPane scrollPane = new ScrollPane(achievementTable);
        // Horizontal scrolling is disabled; the list only scrolls vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setBounds(boxdecide.getX(), boxdecide.getY(), boxdecide.getWidth(), boxdecide.getHeight() * 0.9f);


        table.align(Align.top);
        table.add(scrollPane).expandY().fill().colspan(1);
        // Starts a trailing empty row, with bottom padding of aspectRatio * 15, below the scroll
        // pane.
        table.row().space(0).padBottom(aspectRatio * 15);
        achievementprompt.addActor(table);
        // The close button is added after the table, so it draws above the list and is hit first
        // by touches where they overlap.
        achievementprompt.addActor(arcane_scroll_txt);
        util.playSFX(soundasset.prompt_open, db);
        // The prompt is added last to the stage, so it draws over, and receives touches before,
        // every actor already there.
        stage.addActor(achievementprompt);
    }




}
