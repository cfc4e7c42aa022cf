/*
 * Lets the Universal Tween Engine animate a scene2d Actor's position, scale and alpha. The engine
 * calls getValues to read the current numbers for a tween type, interpolates them, and passes each
 * step back through setValues. The int constants are the tween type codes that callers give when
 * they create tweens for an Actor.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorTween implements TweenAccessor<Actor>{

        public static final int POS_XY = 1;
        public static final int SCALE_XY = 2;
        public static final int ALPHA = 3;


        @Override
        public int getValues(Actor target, int tweenType, float[] returnValues) {
                // Returns how many slots were filled: two for position and scale, one for alpha,
                // and -1 for an unknown type code.
                switch (tweenType) {
                        case POS_XY:
                            returnValues[0] = target.getX();
                            returnValues[1] = target.getY();
                            return 2;
                        case SCALE_XY:
                            returnValues[0] = target.getScaleX();
                            returnValues[1] = target.getScaleY();
                            return 2;
                    case ALPHA:
                        returnValues[0] = target.getColor().a;
                        return 1;
                    default:
                        return -1;
                }
        }

        @Override
        public void setValues(Actor target, int tweenType, float[] newValues) {
                switch (tweenType) {
                        case POS_XY:
                                target.setPosition(newValues[0], newValues[1]);
                                break;
                        case SCALE_XY:
                                target.setScale(newValues[0], newValues[1]);
                                break;
                        case ALPHA:
                                // getColor returns the actor's own Color instance, so only the
                                // alpha changes and the tint's red, green and blue stay as they
                                // were.
                                Color c = target.getColor();
                                c.a = newValues[0];
                                target.setColor(c);
                                break;
                        // An unknown type code leaves the actor untouched.
                        default:
                                break;
                }
        }
}
