/*
 * Loads a mortar sprite sheet into five three-frame animations and draws one of them at a given
 * spot. It restarts the animation clock whenever the requested animation index changes. create
 * must run before draw. draw opens and closes the batch itself, so it must be called while that
 * batch is not already drawing.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class Mortar 
{
	private static final int FRAME_COLS = 1, FRAME_ROWS = 15;

	Animation<TextureRegion> [] walkAnimation = new Animation[5];;
	TextureRegion[] walkFrames;
	
	float stateTime;

	int current_int;
	public Mortar()
	{
		current_int=-1;
	}
	public void create (GameTexture gameTextures) 
	{
		// The sheet is cut into one column and fifteen rows, so each row is a single frame.
		TextureRegion[][] tmp = TextureRegion.split(gameTextures.walkSheet_mortar, 
				gameTextures.walkSheet_mortar.getWidth() / FRAME_COLS,
												gameTextures.walkSheet_mortar.getHeight() / FRAME_ROWS); 

		int index = 0;
		
		// every three rows form one animation
		for (int i = 0; i < FRAME_ROWS; i++) 
		{
			if(index == 0)
			{
				walkFrames = new TextureRegion[3];
			}
			for (int j = 0; j < FRAME_COLS; j++) 
			{
				
				walkFrames[index++] = tmp[i][j];
				
			}
			// Rows 0–2 build animation 0 and rows 3–5 build animation 1, up to rows 12–14 as
			// animation 4. Each group gets a fresh frame array, so the animations do not share
			// frames.
			if(index == 3)
			{
				// At 0.19 s per frame, one three-frame cycle lasts 0.57 s.
				walkAnimation[i / 3]=new Animation<TextureRegion>(0.19f, walkFrames);
				index = 0;
			}
		}
		
		
		
		stateTime = 0f;
	}

	public void draw(Batch batch, float x, float y, boolean collided,int row)
	{
		

	
		// row must be 0–4; a change of row restarts the animation from its first frame.
		if(current_int !=row)
		{
			Log.log(current_int+"row:"+row);
			current_int=row;
			
			stateTime = 0f;
		}
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame = walkAnimation[row].getKeyFrame(stateTime, true);
		
		
		batch.begin();
		// When not collided, the first frame is shown still, while the clock keeps advancing
		// either way.
		if(collided)
		 batch.draw(currentFrame,x, y);
		else
	 	 batch.draw(walkAnimation[row].getKeyFrame(0f),x, y);
		batch.end();
		

	}
	/**
	 * Disposes the batch passed in as well as the sheet, so neither may be used afterwards.
	 */
	public void dispose(Batch batch, GameTexture gameTextures)		 {
		 batch.dispose();
		 gameTextures.walkSheet_mortar.dispose();
		}
}
