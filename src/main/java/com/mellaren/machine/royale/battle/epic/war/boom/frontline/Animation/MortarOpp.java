/*
 * Loads the opponent's mortar sheet as five three-frame animations and draws the one chosen by
 * position, restarting its clock when position changes. create must run before draw. draw opens
 * and closes the batch itself, so it must be called while that batch is not already drawing.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class MortarOpp 
{
	private static final int FRAME_COLS = 3, FRAME_ROWS = 5;

	Animation<TextureRegion> [] walkAnimation = new Animation[5];;
	TextureRegion[] walkFrames;
	
	float stateTime;

	int current_int;
	public MortarOpp()
	{
		current_int=-1;
	}
	public void create (GameTexture gameTextures) 
	{
		// The sheet is cut into three columns by five rows, and each row becomes one animation.
		TextureRegion[][] tmp = TextureRegion.split(gameTextures.walkSheet_mortar_opp, 
				gameTextures.walkSheet_mortar_opp.getWidth() / FRAME_COLS,
												gameTextures.walkSheet_mortar_opp.getHeight() / FRAME_ROWS); 

		int index = 0;
		
	
		for (int i = 0; i < FRAME_ROWS; i++) 
		{
			// A new array per row keeps each animation's frames separate.
			walkFrames = new TextureRegion[3];
			index = 0;
				
			for (int j = 0; j < FRAME_COLS; j++) 
			{
				
				walkFrames[index++] = tmp[i][j];
				
			}
			// Each frame lasts 0.9 s.
			walkAnimation[i]=new Animation<TextureRegion>(0.9f, walkFrames);
			
		}
		
		
		
		stateTime = 0f;
	}

	public void draw(Batch batch, float x, float y, boolean collided,int position)
	{
		

	
		if(current_int !=position)
		{
			Log.log(current_int+"row:"+position);
			current_int=position;
			
			stateTime = 0f;
		}
		stateTime += Gdx.graphics.getDeltaTime();
		// This animation does not loop, so the frame index is clamped: frames change at 0.9 s and
		// 1.8 s, and the last frame then holds until position changes and resets the clock.
		TextureRegion currentFrame = walkAnimation[position].getKeyFrame(stateTime, false);
		
		
		batch.begin();
		// When not collided, the first frame is shown still.
		if(collided)
		 batch.draw(currentFrame,x, y);
		else
	 	 batch.draw(walkAnimation[position].getKeyFrame(0),x, y);
		batch.end();
		

	}
	/**
	 * Disposes the batch passed in as well as the sheet, so neither may be used afterwards.
	 */
	public void dispose(Batch batch, GameTexture gameTextures)		 {
		 batch.dispose();
		 gameTextures.walkSheet_mortar_opp.dispose();
		}
}
