/*
 * Tween Engine accessor for AnimationSub targets. It tweens position as two values, a single
 * uniform scale as one value, and color as four RGBA values.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.AnimationSub;

public class AnimationAccessor implements TweenAccessor<AnimationSub> {

	public static final int POS_XY = 1;
	public static final int SCALE = 2;
	public static final int COLOR = 3;

	@Override
	public int getValues(AnimationSub target, int tweenType,
			float[] returnValues) {
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case SCALE:
			returnValues[0] = target.getScale();
			return 1;
		// Colour values are read from the target's own getColor, but setValues writes them into
		// the colour of the target's message, so a colour tween starts from whatever getColor
		// reports.
		case COLOR:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			returnValues[3] = target.getColor().a;
			return 4;
		// -1 tells the engine that the type code is unknown.
		default:
			return -1;
		}
	}

	@Override
	public void setValues(AnimationSub target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case SCALE:
			target.setScale(newValues[0]);
			break;
		case COLOR:
			Color c = target.getMessage().getColor();
			c.set(newValues[0], newValues[1], newValues[2], newValues[3]);
			target.getMessage().setColor(c);
			break;
		default:
			break;
		}
	}

}
