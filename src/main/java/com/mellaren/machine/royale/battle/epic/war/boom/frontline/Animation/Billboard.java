package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * One animated billboard. reset() lets a pooled instance start over.
 */
public class Billboard {
	/** model matrix */
	public Matrix4 modelMatrix = new Matrix4();
	
	/** position */
	public Vector3 position = new Vector3();
	
	/** time since the last frame step in millis */
	public float timer;
	
	/** whether the animation has finished */
	public boolean dead;
	
	/** size */
	public float size;
	
	/** texture timer */
	public float texVal;
	
	public float[] colorTint = new float[4];

	/* reset the billboard */
	public Billboard(float xx, float yy, float zz) {
		reset(xx, yy, zz);
	}
	
	public void reset(float x, float y, float z) {
		dead = false;
		texVal = 0f;
		position.set(x, y, z);
		for(int i = 0; i < 4; i++)
		{
			colorTint[i] = 1f;
		}
		size = 5;
		modelMatrix.setToTranslation(position);
	}
	/**
	 * Advances one texture frame per 30 ms of accumulated time. At 60 fps (about 16.7 ms a call)
	 * that is roughly every second call.
	 */
	public void step(Game game, BillboardSystem billboardSystem) {
		timer += Gdx.graphics.getDeltaTime()*1000;
		if (timer > 30f) {
			// Subtracting instead of zeroing keeps the leftover time, so frames stay evenly paced.
			timer -= 30f;
			// advances the frame value, then checks it
			dead = ++texVal >= 8*8;
		}
	}
	
}
