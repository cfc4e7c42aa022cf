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
 * Tutorial battle screen. It tracks the HP of five towers per side, with Up as the opponent and
 * Down as the player, and applies magic cards against them.
 */
public class Tutorial_WarScreen extends GameScreen implements InputProcessor {


    /**
     * Index layout as used by the attack code: 0 is the player king (towerDown), 1 is the opponent
     * king (towerup), 2..5 are the player's other towers, and 8..11 are the opponent's.
     */
    private Rectangle[] allArea;
    private SoundAsset soundasset;
    public GameTexture texture;

    /**
     * Every tower starts at 1200 HP. A value of 0 means destroyed, and the damage code skips a
     * tower once it is at 0.
     */
    private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200, towerUpCRight = 1200, towerUpRight = 1200;
    private int towerDown = 1200, towerDownLeft = 1200, towerDownCLeft = 1200, towerDownCRight = 1200, towerDownRight = 1200;

    private int towerUpstatic = 0, towerDownstatic = 0;


    private int lightningPosPlayer[];
    private int lightningOppPosPlayer[];

    private int healingPosPlayer[];
    private int healingOppPosPlayer[];
    private int airstrikeattackArr[];
    private int airstrikeOppattackArr[];
    private int fireballattackArr[];
    private int fireballOppattackArr[];


    ArrayList<MagicCard> oppPowerList;

    FireballPower fireballpower;
    FireballPower fireballOppPower;
    FireballPower airstrikepower;
    FireballPower airstrikeOpppower;
    MagicCard magicCardArray[];
    /**
     * Indexed by card slot, the same pos used for magicCardArray and oppPowerList.
     */
    PowerDamageAnim poweranim[];
    PowerDamageAnim powerOppanim[];


    /**
     * Parses "#"-separated area indexes, so "0#9" gives {0, 9}. Each token must be a plain integer
     * or parseInt throws NumberFormatException. An empty string leaves the previous target array
     * in place.
     */
    private void checkHealing(final boolean isPlayer, final long duration, String poisonFreeze, int pos) {
        String arr[] = null;
        if (!(poisonFreeze.isEmpty())) {
            if (poisonFreeze.contains("#"))
                arr = poisonFreeze.split("#");
            else {
                arr = new String[1];
                arr[0] = poisonFreeze;
            }
        }

        long heal = 0;
        if (arr != null) {
            if (isPlayer) {
                heal = magicCardArray[pos].pc.damage;
                healingPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    healingPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            } else {
                heal = oppPowerList.get(pos).pc.damage;
                healingOppPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    healingOppPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            }
        }

        final long finalHeal = heal;
        final int finalpos = pos;

        /**
         * Heals the chosen towers once per second for the given number of ticks, then marks the card as used.
         */
        Timer.Task playerTask = new Timer.Task() {
            // Counts ticks. The task heals while time is below duration and cleans up on the next
            // tick.
            int time = 0;

            @Override
            public void run() {
                if (time < duration) {
                    if (isPlayer) {
                        // This reads the shared field, not a copy. Another player heal started
                        // meanwhile replaces these targets, and whichever task finishes first sets
                        // the field to null, which stops the other task's healing too.
                        if (healingPosPlayer != null)
                            for (int i = 0; i < healingPosPlayer.length; i++) {
                                int position = healingPosPlayer[i];
                                if (position == 0) {
                                    if (towerDown != 0) {
                                        // The heal is a percentage of current HP, truncated to
                                        // int. For example, 1000 HP with damage 5 becomes 1050.
                                        // The result is then capped at towerDownstatic, and a
                                        // tower already at 0 is not healed.
                                        towerDown = (int) (towerDown + towerDown * (finalHeal / 100f));
                                        if (towerDown > towerDownstatic)
                                            towerDown = towerDownstatic;
                                    }
                                } else
                                    healPower(position, finalHeal, true);

                            }
                    } else {
                        if (healingOppPosPlayer != null)
                            for (int i = 0; i < healingOppPosPlayer.length; i++) {
                                int position = healingOppPosPlayer[i];
                                if (position == 0) {
                                    if (towerup != 0) {
                                        towerup = (int) (towerup + towerup * (finalHeal / 100f));
                                        if (towerup > towerUpstatic)
                                            towerup = towerUpstatic;
                                    }
                                } else
                                    healPower(position, finalHeal, false);

                            }
                    }

                } else {
                    this.cancel();
                    if (isPlayer) {

                        // Cleanup runs on the tick after the last heal. With duration 3, the
                        // towers heal at 1s, 2s and 3s, and the card is released at 4s.
                        magicCardArray[finalpos].positionVector = Vector2.Zero;
                        magicCardArray[finalpos].isUsed = true;

                        healingPosPlayer = null;
                    } else {

                        oppPowerList.get(finalpos).positionVector = Vector2.Zero;
                        oppPowerList.get(finalpos).isUsed = true;

                        healingOppPosPlayer = null;

                    }
                }


                time++;


            }
        };
        // The first tick runs after 1 second and then every second until the task cancels itself.
        Timer.schedule(playerTask, 1, 1);

    }

    private void attackLightning(boolean isPlayer, String string, int pos) {
        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }

        int damage = 0;

        if (arr != null) {
            if (isPlayer) {
                damage = magicCardArray[pos].pc.damage;
                lightningPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    lightningPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            } else {
                damage = oppPowerList.get(pos).pc.damage;
                lightningOppPosPlayer = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    lightningOppPosPlayer[i] = Integer.parseInt(arr[i]);
                }
            }

        }

        float lightingHeight = texture.lightninganim.getKeyFrames()[0].getRegionHeight();


        if (isPlayer) {

            if (lightningPosPlayer != null) {
                Animation ganim[] = new Animation[lightningPosPlayer.length];
                Vector2 gpos[] = new Vector2[lightningPosPlayer.length];
                float delay[] = new float[lightningPosPlayer.length];

                for (int var = 0; var < lightningPosPlayer.length; var++) {
                    int k = lightningPosPlayer[var];
                    // On the player side, area 1 is the opponent king, and positions 8..11 map to
                    // checkPower cases 0..3. Lightning damage is applied immediately rather than
                    // when the animation ends.
                    if (k == 1) {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[1].x + ((allArea[1].width) / 2), allArea[1].y + ((allArea[1].height) / 2));
                        // The bolt is shifted up from the target centre by half its frame height.
                        // The opponent's bolt is shifted down instead.
                        gpos[var].y += (lightingHeight / 2);
                        if (towerup != 0) {
                            towerup -= damage;
                            if (towerup < 0)
                                towerup = 0;
                        }


                        delay[var] = 0f;
                    } else {
                        checkPower(k - 8, damage, true);
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[k].x + ((allArea[k].width) / 2), allArea[k].y + ((allArea[k].height) / 2));
                        gpos[var].y += (lightingHeight / 2);

                        delay[var] = 0f;

                    }
                }
                poweranim[pos].anim = ganim;
                poweranim[pos].pos = gpos;
                poweranim[pos].delay = 1f;
                poweranim[pos].state = delay;


            } else {


                // With no targets, a single bolt plays at the drop point and no tower takes
                // damage.
                poweranim[pos].anim = new Animation[]{texture.lightninganim};
                // The drop position is read here, before positionVector is replaced with
                // Vector2.Zero below, so the bolt still plays where the card was dropped.
                poweranim[pos].pos = new Vector2[]{magicCardArray[pos].positionVector};
                poweranim[pos].state = new float[]{0f};

            }

            // Vector2.Zero is a single shared static instance in libGDX, so nothing may modify
            // positionVector in place after this reset.
            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;

            lightningPosPlayer = null;
        } else {

            if (lightningOppPosPlayer != null) {
                Animation ganim[] = new Animation[lightningOppPosPlayer.length];
                Vector2 gpos[] = new Vector2[lightningOppPosPlayer.length];
                float delay[] = new float[lightningOppPosPlayer.length];


                for (int var = 0; var < lightningOppPosPlayer.length; var++) {
                    int k = lightningOppPosPlayer[var];
                    if (k == 0) {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[0].x + ((allArea[0].width) / 2), allArea[0].y + ((allArea[0].height) / 2));
                        gpos[var].y -= (lightingHeight / 2);

                        if (towerDown != 0) {
                            towerDown -= damage;
                            if (towerDown < 0)
                                towerDown = 0;
                        }

                        delay[var] = 0f;
                    } else {
                        ganim[var] = texture.lightninganim;
                        gpos[var] = new Vector2(allArea[k].x + ((allArea[k].width) / 2), allArea[k].y + ((allArea[k].height) / 2));
                        gpos[var].y -= (lightingHeight / 2);
                        checkPower(k - 2, damage, false);


                        delay[var] = 0f;

                    }
                }
                powerOppanim[pos].anim = ganim;
                powerOppanim[pos].pos = gpos;
                powerOppanim[pos].delay = 1f;
                powerOppanim[pos].state = delay;
            } else {

                powerOppanim[pos].anim = new Animation[]{texture.lightningOppanim};
                powerOppanim[pos].pos = new Vector2[]{oppPowerList.get(pos).positionVector};
                powerOppanim[pos].state = new float[]{0f};

            }
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;
            lightningOppPosPlayer = null;
        }


    }


    private void attackAirStrike(boolean isPlayer, String string, int pos) {
        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }


        if (arr != null) {
            if (isPlayer) {
                airstrikeattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    airstrikeattackArr[i] = Integer.parseInt(arr[i]);
                }
            } else {
                airstrikeOppattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    airstrikeOppattackArr[i] = Integer.parseInt(arr[i]);
                }
            }

        }


        texture.airstrikeanim.getKeyFrames()[0].getTexture();


        if (isPlayer) {
            // The player's airstrike flies up the screen centre from y 0 to 800. The opponent's
            // starts at 800 and heads for the drop x at y 0. Damage waits until update sees the
            // arrival.
            airstrikepower = new FireballPower(texture.airstrikeanim, (CAMERA_WIDTH / 2), 0f, new Vector2((CAMERA_WIDTH / 2), 800),
                    magicCardArray[pos].pc.damage, pos);

            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;
        } else {

            airstrikeOpppower = new FireballPower(texture.airstrikeanimflip, (CAMERA_WIDTH / 2), 800f, new Vector2(oppPowerList.get(pos).positionVector.x, 0),
                    oppPowerList.get(pos).pc.damage, pos);
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;

        }


    }


    private void attackFireball(boolean isPlayer, String string, int pos) {

        String arr[] = null;
        if (!(string.isEmpty())) {
            if (string.contains("#"))
                arr = string.split("#");
            else {
                arr = new String[1];
                arr[0] = string;
            }
        }


        if (arr != null) {
            if (isPlayer) {
                fireballattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    fireballattackArr[i] = Integer.parseInt(arr[i]);
                }
            } else {
                fireballOppattackArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    fireballOppattackArr[i] = Integer.parseInt(arr[i]);
                }
            }

        }

        TextureRegion textureRegions[] = texture.fireballanim.getKeyFrames();


        if (isPlayer) {
            // The fireball launches from the player's king tower toward the card's drop point.
            // Subtracting half the first frame's width centres it horizontally, and the drop point
            // must be read before the reset below.
            fireballpower = new FireballPower(texture.fireballanim, allArea[0].x + (allArea[0].getWidth() / 2) - (textureRegions[0].getRegionWidth() / 2), allArea[0].y,
                    magicCardArray[pos].positionVector, magicCardArray[pos].pc.damage, pos);

            magicCardArray[pos].positionVector = Vector2.Zero;
            magicCardArray[pos].isUsed = true;
        } else {

            // The opponent's fireball starts at the top of area 1, lowered by one frame height so
            // it begins inside the area.
            fireballOppPower = new FireballPower(texture.fireballanimflip, allArea[1].x + (allArea[1].getWidth() / 2) - (textureRegions[0].getRegionWidth() / 2),
                    allArea[1].y + allArea[1].height - (textureRegions[0].getRegionHeight()), oppPowerList.get(pos).positionVector, oppPowerList.get(pos).pc.damage, pos);
            oppPowerList.get(pos).positionVector = Vector2.Zero;
            oppPowerList.get(pos).isUsed = true;

        }
    }


    public boolean update(FireballPower object, int[] attackArr, boolean palyerFire, float delta) {
        try {
            Vector2 target = object.getTargetPosition();
            Vector2 fireballpos = object.getPosition();
            float distance = target.dst(fireballpos);
            // Within 5 units the projectile counts as arrived. Outside that radius it is turned
            // toward the target and stepped closer.
            if (distance > 5.0f) {

                double delX = target.x - fireballpos.x;
                double delY = target.y - fireballpos.y;
                double theta = Math.atan2(delY, delX);
                object.rotate((float) theta);
                double speed = 3;
                // The fixed speed is split along the heading. For example, a target straight above
                // gives theta = π/2, so the whole 3 * delta goes into posy.
                double speedx = speed * Math.cos(theta);
                double speedy = speed * Math.sin(theta);

                object.posx += speedx * delta;
                object.posy += speedy * delta;
            } else {

                int damage = object.getDamage();
                // The arrived projectile is identified by reference against the four fields, and
                // nulling the matching field marks it finished. An object matching none of them
                // still deals damage below but plays no blast.
                if (object == fireballpower) {
                    poweranim[object.position].pos = new Vector2[]{target};
                    poweranim[object.position].anim = new Animation[]{texture.fireballblast};
                    fireballpower = null;
                    poweranim[object.position].state = new float[]{0};
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();

                } else if (object == fireballOppPower) {
                    powerOppanim[object.position].pos = new Vector2[]{target};
                    powerOppanim[object.position].anim = new Animation[]{texture.fireballblast};
                    powerOppanim[object.position].state = new float[]{0};
                    fireballOppPower = null;
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                } else if (object == airstrikepower) {
                    poweranim[object.position].anim = new Animation[]{texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    poweranim[object.position].pos = new Vector2[]{new Vector2(allArea[1].x + ((allArea[1].width) / 2), allArea[1].y + ((allArea[1].height) / 2)),
                            new Vector2(allArea[8].x + ((allArea[8].width) / 2), allArea[8].y + ((allArea[8].height) / 2)),
                            new Vector2(allArea[9].x + ((allArea[9].width) / 2), allArea[9].y + ((allArea[9].height) / 2)),
                            new Vector2(allArea[10].x + ((allArea[10].width) / 2), allArea[10].y + ((allArea[10].height) / 2)),
                            new Vector2(allArea[11].x + ((allArea[11].width) / 2), allArea[11].y + ((allArea[11].height) / 2))};


                    poweranim[object.position].state = new float[]{0f, 0f, 0f, 0f, 0f};
                    airstrikepower = null;
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                } else if (object == airstrikeOpppower) {

                    airstrikeOpppower = null;

                    powerOppanim[object.position].anim = new Animation[]{texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast, texture.airstrikeblast};
                    powerOppanim[object.position].pos = new Vector2[]{new Vector2(allArea[0].x + ((allArea[0].width) / 2), allArea[0].y + ((allArea[0].height) / 2)),
                            new Vector2(allArea[2].x + ((allArea[2].width) / 2), allArea[2].y + ((allArea[2].height) / 2)),
                            new Vector2(allArea[3].x + ((allArea[3].width) / 2), allArea[3].y + ((allArea[3].height) / 2)),
                            new Vector2(allArea[4].x + ((allArea[4].width) / 2), allArea[4].y + ((allArea[4].height) / 2)),
                            new Vector2(allArea[5].x + ((allArea[5].width) / 2), allArea[5].y + ((allArea[5].height) / 2))};


                    powerOppanim[object.position].state = new float[]{0f, 0f, 0f, 0f, 0f};
                    if (soundasset.fireball != null)
                        soundasset.fireball.play();
                }


                // Damage lands only on arrival, against the target list passed in. The five
                // airstrike blast positions above are visual only.
                if (attackArr != null)
                    for (int i = 0; i < attackArr.length; i++) {
                        int pos = attackArr[i];
                        // This uses the same index mapping as attackLightning. The player hits
                        // area 1 (towerup) or 8..11 through checkPower, and the opponent hits area
                        // 0 (towerDown) or 2..5.
                        if (palyerFire) {
                            if (pos == 1) {


                                if (towerup != 0) {
                                    towerup -= damage;
                                    if (towerup < 0)
                                        towerup = 0;
                                }
                            } else {
                                pos = pos - 8;
                                checkPower(pos, damage, true);
                            }
                        } else {
                            if (pos == 0) {


                                if (towerDown != 0) {
                                    towerDown -= damage;
                                    if (towerDown < 0)
                                        towerDown = 0;
                                }
                            } else {
                                pos = pos - 2;
                                checkPower(pos, damage, false);
                            }
                        }
                    }
            }
            return true;
        } catch (Exception e) {
            Log.log("exception into update :" + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * Cases 0..3 are CLeft, CRight, Left and Right. isPlayer means the player is attacking, so the
     * Up towers are hit. There is no default case, so other positions do nothing. HP is clamped at
     * 0.
     */
    private void checkPower(int pos, int damage, boolean isPlayer) {

        switch (pos) {
            case 0:
                if (isPlayer) {

                    if (towerUpCLeft != 0) {
                        towerUpCLeft -= damage;
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                } else {
                    if (towerDownCLeft != 0) {
                        towerDownCLeft -= damage;
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                }
                break;
            case 1:
                if (isPlayer) {
                    if (towerUpCRight != 0) {
                        towerUpCRight -= damage;
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                } else {
                    if (towerDownCRight != 0) {
                        towerDownCRight -= damage;
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                }
                break;
            case 2:
                if (isPlayer) {
                    if (towerUpLeft != 0) {
                        towerUpLeft -= damage;
                        if (towerUpLeft < 0)

                            towerUpLeft = 0;
                    }
                } else {
                    if (towerDownLeft != 0) {
                        towerDownLeft -= damage;
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                }
                break;
            case 3:


                if (isPlayer) {

                    if (towerUpRight != 0) {
                        towerUpRight -= damage;
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                } else {
                    if (towerDownRight != 0) {
                        towerDownRight -= damage;
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                }

        }
    }


    /**
     * Sides are the reverse of checkPower here: isPlayer damages the Down towers. For isPlayer,
     * positions 2..5 become cases 0..3. Otherwise, positions 8..11 become cases 0..3. Any other
     * position matches no case and has no effect.
     */
    private void poisionPower(int pos, float percent, boolean isPlayer) {
        if (!isPlayer && pos > 7)
            pos -= 8;
        else if (isPlayer && pos < 8)
            pos -= 2;
        switch (pos) {
            case 0:
                if (isPlayer) {


                    if (towerDownCLeft != 0) {
                        // Takes a percentage of the tower's current HP, and the compound
                        // assignment truncates the result back to int. For example, 1200 at 10
                        // percent gives 1200 - 120 = 1080, and each repeat takes less than the one
                        // before.
                        towerDownCLeft -= (towerDownCLeft * (percent * 0.01f));
                        if (towerDownCLeft < 0)
                            towerDownCLeft = 0;
                    }
                } else {
                    if (towerUpCLeft != 0) {
                        towerUpCLeft -= (towerUpCLeft * (percent * 0.01f));
                        if (towerUpCLeft < 0)
                            towerUpCLeft = 0;
                    }
                }
                break;
            case 1:
                if (isPlayer) {
                    if (towerDownCRight != 0) {
                        towerDownCRight -= (towerDownCRight * (percent * 0.01f));
                        if (towerDownCRight < 0)
                            towerDownCRight = 0;
                    }
                } else {
                    if (towerUpCRight != 0) {
                        towerUpCRight -= (towerUpCRight * (percent * 0.01f));
                        if (towerUpCRight < 0)
                            towerUpCRight = 0;
                    }
                }
                break;
            case 2:
                if (isPlayer) {
                    if (towerDownLeft != 0) {
                        towerDownLeft -= (towerDownLeft * (percent * 0.01f));
                        if (towerDownLeft < 0)
                            towerDownLeft = 0;
                    }
                } else {
                    if (towerUpLeft != 0) {
                        towerUpLeft -= (towerUpLeft * (percent * 0.01f));
                        if (towerUpLeft < 0)

                            towerUpLeft = 0;
                    }
                }
                break;
            case 3:


                if (isPlayer) {

                    if (towerDownRight != 0) {
                        towerDownRight -= (towerDownRight * (percent * 0.01f));
                        if (towerDownRight < 0)
                            towerDownRight = 0;
                    }
                } else {
                    if (towerUpRight != 0) {
                        towerUpRight -= (towerUpRight * (percent * 0.01f));
                        if (towerUpRight < 0)
                            towerUpRight = 0;
                    }
                }

        }
    }


}
