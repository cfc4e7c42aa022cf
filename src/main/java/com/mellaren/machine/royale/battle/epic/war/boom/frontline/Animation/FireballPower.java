/*
 * Draws a fireball projectile from a frame animation at a position the caller moves through
 * setposition, and carries the target point and damage for whatever resolves the hit. update must
 * be called once per frame: it draws the current frame and then advances the animation clock by
 * the graphics delta time.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class FireballPower extends Sprite{

private Texture texture;
private Animation<TextureRegion> fireballanim;
public float posx;
public float posy;
private Vector2 attackpos;
private float fireballanimkeyframe=0;
public int position;
private int damage;
public FireballPower( Animation<TextureRegion> fireballanim,float x,float y,Vector2 attackpos,int damage,int position)
{
	this.fireballanim= fireballanim;
	// Stores the texture behind the first frame; draw uses that texture's full width to offset the
	// image left of posx.
	texture=fireballanim.getKeyFrames()[0].getTexture();
	fireballanimkeyframe=0;
	posx=x;
	posy=y;
	this.attackpos=attackpos;
	this.fireballanim.setPlayMode(Animation.PlayMode.LOOP);
	this.damage=damage;
	this.position=position;
}

public Vector2 getTargetPosition()
{
	return attackpos;
}
public int getDamage()
{
	return damage;
}
public void update(Batch batch, float d) {
	draw(batch);
	fireballanimkeyframe += Gdx.graphics.getDeltaTime();
}

@Override
public void draw(Batch batch) {
try
{
	if(fireballanim !=null )
	{
		// Frame time starts at zero and only grows, so reset is the way to replay the animation
		// from its first frame.
		TextureRegion walkFrame = fireballanim.getKeyFrame(fireballanimkeyframe, false);
		batch.draw(walkFrame,posx-texture.getWidth() / 2, posy ) ;
	}
}
catch(Exception e)
{
	// Any exception while drawing is logged and swallowed, so it does not propagate into the
	// caller's render loop.
	Log.log("exception in fireballpower draw:"+e.getLocalizedMessage());
}

}

public void reset()
{
	fireballanimkeyframe=0.0f;
}

public void setposition(float x,float y)
{
	posx=x;
	posy=y;
}
public Vector2 getPosition()
{
	// Returns a fresh vector, so changing it does not move the fireball; setposition does that.
	return new Vector2(posx,posy);
}


}
