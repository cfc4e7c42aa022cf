/*
 * Holds the values a tween drives for one text: position and scale, stored here, and colour, which
 * is the label's own.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A tweened text: its position, scale and colour, and the label that shows it.
 */
public class AnimationSub {

	/**
	 * Scale starts at 1 and the position at 0, 0.
	 */
	private float x, y, scale = 1;
	private Label message;

	public AnimationSub(Label message) {
		this.message = message;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * The label's own Color object, so changing its components changes the label's tint.
	 */
	public Color getColor() {
		return message.getColor();
	}

	public Label getMessage() {
		return message;
	}
}
