package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

/**
 * Every tower starts at 1200 hit points. The player's attacks lower the "up" towers and its heals
 * raise towerDown, and the opponent's do the reverse. towerUpstatic and towerDownstatic cap
 * healing of the two main towers.
 */
public class AIScreen extends GameScreen implements InputProcessor {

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

    //// HEAL
    private int[] healingPosPlayer;
    private int[] healingOppPosPlayer;

    private int towerUpstatic = 0;
    private int towerDownstatic = 0;

    private int[] lightningPosPlayer;
    private int[] lightningOppPosPlayer;

    FireballPower fireballpower;
    FireballPower fireballOppPower;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;

    private Rectangle[] allArea;

    PowerDamageAnim[] poweranim;
    PowerDamageAnim[] powerOppanim;

    private boolean isGameOver = false;

    private SoundAsset soundasset;

    /**
     * pos lists target positions separated by "#", e.g. "0#3". An empty pos parses nothing, so
     * heal stays 0 and the position array keeps its earlier value. Each piece must be a whole
     * number, or parseInt throws NumberFormatException out of this method.
     */
    private void checkHealing(boolean player, long duration, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        // The sound plays only while the game is not over and the asset is loaded.
        if (!isGameOver) {
            if (soundasset.heal != null)
                soundplay(soundasset.heal);
        }
        long heal = 0;
        if (strarr != null) {
            if (player) {
                heal = magicCardArray[takeAction].pc.damage;
                healingPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    healingPosPlayer[i] = str;
                }
            } else {
                heal = oppPowerList.get(takeAction).pc.damage;
                healingOppPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    healingOppPosPlayer[i] = str;
                }
            }
        }
        final long heal_final = heal;
        // Timer.schedule(task, 1, 1) runs the task first after one second, then every second. The
        // task heals on the runs where time is 0..duration-1, and on the next run it cancels and
        // marks the card used. For example, duration 3 gives three heals and finishes about four
        // seconds after scheduling.
        Timer.schedule(new Timer.Task() {
                           int time = 0;

                           @Override
                           public void run() {
                               if (time < duration) {
                                   if (player) {
                                       // The array is read from the field on every tick, not
                                       // captured at scheduling. A later call that replaces it
                                       // therefore changes these targets, and finishing sets it to
                                       // null.
                                       if (healingPosPlayer != null) {
                                           for (int i = 0; i < healingPosPlayer.length; i++) {
                                               int item = healingPosPlayer[i];
                                               if (item == 0) {
                                                   if (towerDown != 0) {
                                                       // Heals by a percentage of current hit points,
                                                       // truncated to int. For example, 999 with heal 15
                                                       // gives 999 + 149.85, which becomes 1148, and the
                                                       // result is then capped at towerDownstatic. A tower
                                                       // at 0 stays at 0.
                                                       towerDown = (int) (towerDown + towerDown * (heal_final / 100f));
                                                       if (towerDown > towerDownstatic)
                                                           towerDown = towerDownstatic;
                                                   }
                                               } else
                                                   healPower(item, heal_final, true);
                                           }
                                       }
                                   } else {
                                       if (healingOppPosPlayer != null) {
                                           for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                               int item = healingOppPosPlayer[i];
                                               if (item == 0) {
                                                   if (towerup != 0) {
                                                       towerup = (int) (towerup + towerup * (heal_final / 100f));
                                                       if (towerup > towerUpstatic)
                                                           towerup = towerUpstatic;
                                                   }
                                               } else
                                                   healPower(item, heal_final, false);
                                           }
                                       }
                                   }
                               } else {
                                   cancel();
                                   if (player) {
                                       magicCardArray[takeAction].positionVector = Vector2.Zero;
                                       magicCardArray[takeAction].isUsed = true;
                                       healingPosPlayer = null;
                                   } else {
                                       oppPowerList.get(takeAction).positionVector = Vector2.Zero;
                                       oppPowerList.get(takeAction).isUsed = true;
                                       healingOppPosPlayer = null;
                                   }

                               }
                               time++;
                           }
                       }
                , 1, 1);
    }


    /**
     * Damage is applied immediately at cast time, not when the animation ends. The local named
     * heal holds the card's damage here.
     */
    private void attackLightning(boolean player, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        int heal = 0;
        if (strarr != null) {
            if (player) {
                heal = magicCardArray[takeAction].pc.damage;
                lightningPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    lightningPosPlayer[i] = str;
                }
            } else {
                heal = oppPowerList.get(takeAction).pc.damage;
                lightningOppPosPlayer = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    lightningOppPosPlayer[i] = str;
                }
            }
        }

        // Both sides offset the bolt by half the height of the first frame of lightninganim.
        float lightningheight = texture.lightninganim.getKeyFrames()[0].getRegionHeight();
        if (player) {
            if (lightningPosPlayer != null) {
                Animation[] anim = new Animation[lightningPosPlayer.length];
                Vector2[] pos1 = new Vector2[lightningPosPlayer.length];
                float[] state = new float[lightningPosPlayer.length];
                for (int i = 0; i < lightningPosPlayer.length; i++) {
                    int item = lightningPosPlayer[i];
                    if (item == 1) {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[1].x + allArea[1].width / 2,
                                        allArea[1].y + allArea[1].height / 2);
                        // The player's bolt is shifted up from the target centre, and the
                        // opponent's bolt below is shifted down.
                        pos1[i].y = pos1[i].y + lightningheight / 2;
                        if (towerup != 0) {
                            towerup = towerup - heal;
                            if (towerup < 0)
                                towerup = 0;
                        }
                        state[i] = 0;
                    } else {
                        // Values 8..11 map to checkPower cases 0..3. Other values match no case
                        // and only animate, but item must still be a valid index into allArea.
                        int posvalue = item - 8;
                        checkPower(posvalue, heal, true);
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[item].x + allArea[item].width / 2,
                                        allArea[item].y + allArea[item].height / 2);
                        pos1[i].y = pos1[i].y + lightningheight / 2;
                        state[i] = 0;
                    }
                }
                poweranim[takeAction].anim = anim;
                poweranim[takeAction].pos = pos1;
                poweranim[takeAction].delay = 1;
                poweranim[takeAction].state = state;
            } else {
                poweranim[takeAction].anim = new Animation[]{texture.lightninganim};
                float[] state = {0};
                poweranim[takeAction].pos = new Vector2[]{magicCardArray[takeAction].positionVector};
                poweranim[takeAction].state = state;
            }
            // The card is consumed whether or not there were targets.
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
            lightningPosPlayer = null;
        } else {
            if (lightningOppPosPlayer != null) {
                Animation[] anim = new Animation[lightningOppPosPlayer.length];
                Vector2[] pos1 = new Vector2[lightningOppPosPlayer.length];
                float[] state = new float[lightningOppPosPlayer.length];
                for (int i = 0; i < lightningOppPosPlayer.length; i++) {
                    int item = lightningOppPosPlayer[i];
                    if (item == 0) {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[0].x + allArea[0].width / 2,
                                        allArea[0].y + allArea[0].height / 2);
                        pos1[i].y = pos1[i].y - lightningheight / 2;
                        if (towerDown != 0) {
                            towerDown = towerDown - heal;
                            if (towerDown < 0)
                                towerDown = 0;
                        }
                        state[i] = 0;
                    } else {
                        anim[i] = texture.lightninganim;
                        pos1[i] =
                                new Vector2(
                                        allArea[item].x + allArea[item].width / 2,
                                        allArea[item].y + allArea[item].height / 2);
                        pos1[i].y = pos1[i].y - lightningheight / 2;
                        // Values 2..5 map to checkPower cases 0..3 on the lower towers.
                        int posvalue = item - 2;
                        checkPower(posvalue, heal, false);
                        state[i] = 0;
                    }
                }
                powerOppanim[takeAction].anim = anim;
                powerOppanim[takeAction].pos = pos1;
                powerOppanim[takeAction].delay = 1;
                powerOppanim[takeAction].state = state;
            } else {
                powerOppanim[takeAction].anim = new Animation[]{texture.lightningOppanim};
                float[] state = {0};
                powerOppanim[takeAction].pos = new Vector2[]{oppPowerList.get(takeAction).positionVector};
                powerOppanim[takeAction].state = state;
            }

            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
            lightningOppPosPlayer = null;
        }
        if (!isGameOver) {
            if (soundasset.lightning != null)
                soundplay(soundasset.lightning);
        }
    }

    private int[] airstrikeattackArr;
    private int[] airstrikeOppattackArr;

    /**
     * Only parses targets into the attack arrays and launches the projectile. Damage is dealt
     * later, in update.
     */
    private void attackAirStrike(boolean player, String pos, final int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        if (!isGameOver) {
            if (soundasset.airstrikeready != null)
                soundplay(soundasset.airstrikeready);
        }
        if (strarr != null) {
            if (player) {
                airstrikeattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    airstrikeattackArr[i] = str;
                }
            } else {
                airstrikeOppattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    airstrikeOppattackArr[i] = str;
                }
            }
        }
        texture.airstrikeanim.getKeyFrames()[0].getTexture();
        if (player) {
            // The player's strike always flies up the centre line from y 0 to y 800, wherever the
            // card was dropped.
            airstrikepower = new FireballPower(texture.airstrikeanim, CAMERA_WIDTH / 2, 0,
                    new Vector2(CAMERA_WIDTH / 2, 800),
                    magicCardArray[takeAction].pc.damage,
                    takeAction);
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
        } else {
            // The opponent's strike falls from y 800 to y 0 at the card's x. That x is read before
            // the field is reset below.
            airstrikeOpppower = new FireballPower(texture.airstrikeanimflip, CAMERA_WIDTH / 2, 800,
                    new Vector2(
                            oppPowerList.get(takeAction).positionVector.x,
                            0),
                    oppPowerList.get(takeAction).pc.damage,
                    takeAction);
            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
        }

    }

    private int[] fireballattackArr;
    private int[] fireballOppattackArr;

    private void attackFireball(boolean player, String pos, int takeAction) {
        String[] strarr = null;
        if (!pos.isEmpty()) {
            if (pos.contains("#")) {
                strarr = pos.split("#");
            } else
                strarr = new String[]{pos};
        }
        if (!isGameOver) {
            if (soundasset.fireball_fire != null)
                soundplay(soundasset.fireball_fire);
        }
        if (strarr != null) {
            if (player) {
                fireballattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    fireballattackArr[i] = str;
                }
            } else {
                fireballOppattackArr = new int[strarr.length];
                for (int i = 0; i < strarr.length; i++) {
                    int str = Integer.parseInt(strarr[i]);
                    fireballOppattackArr[i] = str;
                }
            }
        }
        TextureRegion[] keyFrame = texture.fireballanim.getKeyFrames();
        if (player) {
            // Starts centred on allArea[0] at its y. The half-width offset uses the first
            // fireballanim frame for both sides.
            fireballpower = new FireballPower(texture.fireballanim,
                    allArea[0].x + allArea[0].getWidth() / 2 - keyFrame[0].getRegionWidth() / 2,
                    allArea[0].y,
                    magicCardArray[takeAction].positionVector,
                    magicCardArray[takeAction].pc.damage,
                    takeAction);
            // Reassigning the card's field does not change the Vector2 already handed to
            // FireballPower, so the projectile keeps its target.
            magicCardArray[takeAction].positionVector = Vector2.Zero;
            magicCardArray[takeAction].isUsed = true;
        } else {
            // Starts at the top of allArea[1], lowered by one frame height.
            fireballOppPower = new FireballPower(texture.fireballanimflip,
                    allArea[1].x + allArea[1].getWidth() / 2 - keyFrame[0].getRegionWidth() / 2,
                    allArea[1].y + allArea[1].getHeight() - keyFrame[0].getRegionHeight(),
                    oppPowerList.get(takeAction).positionVector,
                    oppPowerList.get(takeAction).pc.damage,
                    takeAction);
            oppPowerList.get(takeAction).positionVector = Vector2.Zero;
            oppPowerList.get(takeAction).isUsed = true;
        }
    }

    MagicCard magicCardArray[];
    ArrayList<MagicCard> oppPowerList;
    public GameTexture texture;

    public boolean update(FireballPower fireballpower, final int pos[], boolean player, float delta) {
        try {
            Vector2 targerVect = fireballpower.getTargetPosition();
            Vector2 sourceVect = fireballpower.getPosition();
            // Anything within 5 units counts as arrival. The projectile is never snapped onto the
            // exact target.
            if (targerVect.dst(sourceVect) > 5f) {
                double angle = Math.atan2(targerVect.y - sourceVect.y, targerVect.x - sourceVect.x);
                fireballpower.rotate((float) angle);
                // Each call moves g * delta along the heading, so delta 0.5 gives a 1.5-unit step.
                // atan2 returns radians, and that same value is passed to rotate.
                double g = 3;
                double incrementx = Math.cos(angle) * g;
                double incrementy = Math.sin(angle) * g;
                fireballpower.posx += incrementx * delta;
                fireballpower.posy += incrementy * delta;
            } else {
                final int damage_fire = fireballpower.getDamage();
                // The parameter shadows the field, and identity comparison decides which of the
                // four projectiles arrived. Clearing the field below leaves the parameter pointing
                // at the projectile, so fireballpower.position can still be read afterwards.
                if (fireballpower == this.fireballpower) {
                    poweranim[fireballpower.position].pos = new Vector2[]{targerVect};
                    poweranim[fireballpower.position].anim = new Animation[]{texture.fireballblast};
                    this.fireballpower = null;
                    float[] state = {0};
                    poweranim[fireballpower.position].state = state;
                    if (soundasset.fireball != null)
                        soundplay(soundasset.fireball);
                } else if (fireballpower == fireballOppPower) {
                    powerOppanim[fireballpower.position].pos = new Vector2[]{targerVect};
                    powerOppanim[fireballpower.position].anim = new Animation[]{texture.fireballblast};
                    float[] state = {0};
                    powerOppanim[fireballpower.position].state = state;
                    fireballOppPower = null;
                    if (soundasset.fireball != null)
                        soundplay(soundasset.fireball);

                } else if (fireballpower == airstrikepower) {
                    // The blast is drawn on five fixed areas whatever pos holds. Damage still
                    // follows pos alone.
                    poweranim[fireballpower.position].anim = new Animation[]{texture.airstrikeblast,
                            texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    poweranim[fireballpower.position].pos = new Vector2[]{
                            new Vector2(allArea[1].x + allArea[1].width / 2,
                                    allArea[1].y + allArea[1].height / 2),
                            new Vector2(allArea[8].x + allArea[8].width / 2,
                                    allArea[8].y + allArea[8].height / 2),
                            new Vector2(allArea[9].x + allArea[9].width / 2,
                                    allArea[9].y + allArea[9].height / 2),
                            new Vector2(allArea[10].x + allArea[10].width / 2,
                                    allArea[10].y + allArea[10].height / 2),
                            new Vector2(allArea[11].x + allArea[11].width / 2,
                                    allArea[11].y + allArea[11].height / 2)
                    };
                    float[] state = {0, 0, 0, 0, 0};
                    poweranim[fireballpower.position].state = state;
                    airstrikepower = null;
                    if (soundasset.airstrike != null)
                        soundplay(soundasset.airstrike);

                } else if (fireballpower == airstrikeOpppower) {
                    airstrikeOpppower = null;
                    powerOppanim[fireballpower.position].anim = new Animation[]{texture.airstrikeblast,
                            texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    powerOppanim[fireballpower.position].pos = new Vector2[]{
                            new Vector2(allArea[0].x + allArea[0].width / 2,
                                    allArea[0].y + allArea[0].height / 2),
                            new Vector2(allArea[2].x + allArea[2].width / 2,
                                    allArea[2].y + allArea[2].height / 2),
                            new Vector2(allArea[3].x + allArea[3].width / 2,
                                    allArea[3].y + allArea[3].height / 2),
                            new Vector2(allArea[4].x + allArea[4].width / 2,
                                    allArea[4].y + allArea[4].height / 2),
                            new Vector2(allArea[5].x + allArea[5].width / 2,
                                    allArea[5].y + allArea[5].height / 2)
                    };
                    float[] state = {0, 0, 0, 0, 0};
                    powerOppanim[fireballpower.position].state = state;
                    if (soundasset.airstrike != null)
                        soundplay(soundasset.airstrike);
                }
                // Damage lands only on arrival and only on the entries of pos. A null pos makes
                // the blast purely visual. For the player, 1 is the upper main tower and 8..11 are
                // the upper side towers. For the opponent, 0 is the lower main tower and 2..5 are
                // the lower side towers.
                if (pos != null) {
                    for (int i = 0; i < pos.length; i++) {
                        int item = pos[i];
                        if (player) {
                            if (item == 1) {
                                if (towerup != 0) {
                                    towerup = towerup - damage_fire;
                                    if (towerup < 0)
                                        towerup = 0;
                                }
                            } else {
                                int posvalue = item - 8;
                                checkPower(posvalue, damage_fire, true);
                            }
                        } else {
                            if (item == 0) {
                                if (towerDown != 0) {
                                    towerDown = towerDown - damage_fire;
                                    if (towerDown < 0)
                                        towerDown = 0;
                                }
                            } else {
                                int posvalue = item - 2;
                                checkPower(posvalue, damage_fire, false);
                            }
                        }
                    }
                }
            }
            // Returns true both while in flight and on arrival. It returns false only when an
            // exception was caught and logged.
            return true;
        } catch (Exception e) {
            Log.log("exception into update :" + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Position 0 selects the CLeft tower, 1 the CRight tower, 2 the Left tower and 3 the Right
     * tower. player true hits the Up towers and false hits the Down towers. Any other position
     * does nothing. Hit points are clamped at 0, and a tower already at 0 is left untouched.
     */
    private void checkPower(int position, int damage_fire, boolean player) {
        switch (position) {
            case 0:
                if (player) {
                    if (towerUpCLeft != 0) {
                        towerUpCLeft = towerUpCLeft - damage_fire;
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                } else {
                    if (towerDownCLeft != 0) {
                        towerDownCLeft = towerDownCLeft - damage_fire;
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                }
                break;
            case 1:
                if (player) {
                    if (towerUpCRight != 0) {
                        towerUpCRight = towerUpCRight - damage_fire;
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                } else {
                    if (towerDownCRight != 0) {
                        towerDownCRight = towerDownCRight - damage_fire;
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                }
                break;
            case 2:
                if (player) {
                    if (towerUpLeft != 0) {
                        towerUpLeft = towerUpLeft - damage_fire;
                        if (towerUpLeft < 0)
                            towerUpLeft = 0;
                    }
                } else {
                    if (towerDownLeft != 0) {
                        towerDownLeft = towerDownLeft - damage_fire;
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                }
                break;
            case 3:
                if (player) {
                    if (towerUpRight != 0) {
                        towerUpRight = towerUpRight - damage_fire;
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                } else {
                    if (towerDownRight != 0) {
                        towerDownRight = towerDownRight - damage_fire;
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                }
                break;
        }
    }
}
