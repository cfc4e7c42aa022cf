package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MachineFire;

/**
 * Builds the firing visuals for each INFANT machine: a bullet animation, an optional nozzle flash
 * animation, bullet offsets and the launch points, all derived from the emitter rectangle.
 */
public class Utils {

	/**
	 * Always returns a new MachineFire. A value with no case here returns it with nothing set.
	 * Each asset load sits in its own try, so a failed load is only logged and leaves that part's
	 * fields unset while the rest still fill in.
	 */
	public MachineFire getOppMachineFire(INFANT machine,Rectangle emitterRect) {
		MachineFire mFire=new MachineFire();
		// A null machine throws NullPointerException from the switch itself, outside every try, so
		// it reaches the caller.
		switch(machine)
		{
		case CATAPULT:
			try{
				
				// The array length, the divisor in split and the loop bounds must all describe the
				// same rows-by-columns grid. Changing one without the others leaves null slots or
				// overruns the array.
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				// Each call loads a new Texture from internal storage, and it is reachable only
				// through the regions stored in mFire.
				Texture texture= new Texture(Gdx.files.internal("images/game/Catapault_fire.png"));
				// Linear filtering smooths the frames when they are drawn scaled.
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				// Tile size uses integer division. For a nine-row sheet 905 px high, tiles are 100
				// px and the last 5 px are never shown.
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// Bullet offsets are fractions of the first frame's size; zero here leaves the
				// bullet unshifted.
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(0f*sprites[0].getRegionHeight());
	
				// With one frame, the 0.190 s frame duration has no visible effect.
				Animation anim = new Animation(0.190f, sprites);
				// Launch points are fractions of emitterRect with no sprite centering. For x = 100
				// and width = 200, the center point's x is 100 + 0.37 × 200 = 174.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*.37f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*.6f), emitterRect.y+(emitterRect.height*.78f)));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*.48f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*.12f), emitterRect.y+(emitterRect.height*.80f)));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*.24f), emitterRect.y+(emitterRect.height*.84f)));
				mFire.setBulletAnimation(anim);
				
				
			}catch(Exception e)
			{
				// The message can be "e:null" when the exception carries no message. mFire is
				// still returned with whatever was set before the failure.
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case MORTAR:
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/mortar_particle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(0.190f, sprites); 
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-0f*sprites[0].getRegionHeight());
				// MORTAR has no nozzle animation, so its points are set here and not shifted by
				// any frame size.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*.19f), emitterRect.y+(emitterRect.height*.35f)));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*.09f), emitterRect.y+(emitterRect.height*.46f)));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*.13f), emitterRect.y+(emitterRect.height*.38f)));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*.34f), emitterRect.y+(emitterRect.height*.26f)));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*.26f), emitterRect.y+(emitterRect.height*.27f)));									
					
				
				// A second set of five points goes through the _1 setters. Only MORTAR, AA_GUN,
				// MACHINE_GUN and LASER_MACHINE fill it; other machines leave it unset.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*.59f), emitterRect.y+(emitterRect.height*.35f)));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*.45f), emitterRect.y+(emitterRect.height*.26f)));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*.51f), emitterRect.y+(emitterRect.height*.27f)));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*.69f), emitterRect.y+(emitterRect.height*.45f)));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*.65f), emitterRect.y+(emitterRect.height*.38f)));

				mFire.setBulletAnimation(anim);
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
		
		case CANON:			
			try{
				
				// Nine frames stacked vertically in one column; a 900 px high sheet gives 100 px
				// frames.
				TextureRegion[] sprites = new TextureRegion[9 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 9);
				int index = 0;
				for (int i = 0; i < 9; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// 9 frames × 0.100 s gives one 0.9 s cycle. MACHINE_GUN plays the same sheet at
				// 0.190 s, which gives 1.71 s.
				Animation anim = new Animation(.100f, sprites);
				mFire.setBulletAnimation(anim);
				// A negative fraction shifts the bullet back. For an 80 px wide frame, x moves by
				// −0.77 × 80 = −61.6.
				mFire.setBulletOffsetX(-.77f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.04f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				// The nozzle block below still runs when this one fails, so the points can be set
				// without a bullet animation.
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.03f, sprites);
				// Half the frame size is subtracted so the flash frame is centered on each point.
				// Integer division rounds down, so a 45 px width gives 22.
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// Example: x = 100, width = 200, frame width 40 gives 100 + 0.49 × 200 − 20 = 178.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.49f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.22f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.35f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.62f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			
			break;
		
		
		case RIFLE_TOWER:
			//bullet
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
				texture.setFilter(TextureFilter.Linear,  Texture.TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				// RIFLE_TOWER and AA_GUN load the same bullet image and differ only in the x
				// offset: 0.8 of the frame width here, 1.0 there.
				mFire.setBulletOffsetX(.8f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.75f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//FIRE
			try{
				TextureRegion[] sprites = new TextureRegion[6*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 6);
				int index = 0;
				for (int i = 0; i < 6; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				// Negative height fractions put the point below emitterRect.y, before the
				// half-frame shift.
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.515f)-xOff, emitterRect.y+(emitterRect.height*-0.07f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.19f)-xOff, emitterRect.y+(emitterRect.height*0.01f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.34f)-xOff, emitterRect.y+(emitterRect.height*-0.04f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.84f)-xOff, emitterRect.y+(emitterRect.height*0.01f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.68f)-xOff, emitterRect.y+(emitterRect.height*-0.04f)-yOff));
				
			}
			
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
			
		case FIREBALL:
			
			
			try{
				TextureRegion[] sprites = new TextureRegion[3 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Fireball.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				mFire.setBulletOffsetX(0.24f*sprites[0].getRegionWidth());
				// A fraction below −1 shifts the bullet by more than a full frame height: a 50 px
				// frame moves by −51.
				mFire.setBulletOffsetY(-1.02f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.49f)-xOff, emitterRect.y+(emitterRect.height*0.35f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.37f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.35f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.34f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.54f)-xOff, emitterRect.y+(emitterRect.height*0.37f)-yOff));
				
			}catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case CRACKER_BALL:
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[4*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/spark_test.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 4);
				int index = 0;
				for (int i = 0; i < 4; i++) {
			        for (int j = 0; j < 1; j++) {
			           
			        	sprites[index++] = textureFrames[i][j];
			        	
				}
				}
			    		
				Animation anim = new Animation(0.190f, sprites);
				// CRACKER_BALL has no nozzle animation, so its points are centered using the
				// bullet frame's half-size.
				mFire.setBulletOffsetX(0.1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.6f*sprites[0].getRegionHeight());
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.2f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.3f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.5f)-xOff, emitterRect.y+(emitterRect.height*0.17f)-yOff));
				mFire.setBulletAnimation(anim);
				
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
			
		case SPARKLING_BALL:
			//spark effect
			try{
				
				TextureRegion[] sprites = new TextureRegion[4 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/spark_test.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 4);
				int index = 0;
				for (int i = 0; i < 4; i++) {
			        for (int j = 0; j < 1; j++) {
			           
			        	// The frames are flipped vertically. Each call splits its own new Texture,
			        	// so CRACKER_BALL's regions from the same file stay unflipped.
			        	textureFrames[i][j].flip(false, true);
			        	sprites[index++] = textureFrames[i][j];
			        	
				}
				}
			    		
				Animation anim = new Animation(0.190f, sprites);
				mFire.setBulletAnimation(anim);
				// SPARKLING_BALL uses the same bullet offsets as CRACKER_BALL.
				mFire.setBulletOffsetX(0.1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.6f*sprites[0].getRegionHeight());
				
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			//flash effect
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				// SPARKLING_BALL reuses FIREBALL's nozzle sheet but has its own points, centered
				// on that sheet's frame size.
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_Nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.52f)-xOff, emitterRect.y+(emitterRect.height*0.32f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.38f)-xOff, emitterRect.y+(emitterRect.height*0.36f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.33f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.65f)-xOff, emitterRect.y+(emitterRect.height*0.32f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.58f)-xOff, emitterRect.y+(emitterRect.height*0.30f)-yOff));
				
			}catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			break;
		case AA_GUN:
			
			//bullet
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/AA_gun_fire.png"));
				texture.setFilter(TextureFilter.Linear,  Texture.TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.190f, sprites);
				mFire.setBulletAnimation(anim);
				// An offset of one full frame width shifts the bullet right by exactly its own
				// width.
				mFire.setBulletOffsetX(1f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.75f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			// FIRE 
			try{
				TextureRegion[] sprites = new TextureRegion[6*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/AA_gun_nosle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 6);
				int index = 0;
				for (int i = 0; i < 6; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// 6 frames × 0.03 s gives a 0.18 s flash cycle.
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.395f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.01f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.185f)-xOff, emitterRect.y+(emitterRect.height*0.0f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.8f)-xOff, emitterRect.y+(emitterRect.height*0.02f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				
				// The _1 points use the same half-frame shift as the first set, so both sets move
				// together if the nozzle sheet changes size.
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.615f)-xOff, emitterRect.y+(emitterRect.height*-0.05f)-yOff));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.2f)-xOff, emitterRect.y+(emitterRect.height*0f)-yOff));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.405f)-xOff, emitterRect.y+(emitterRect.height*-0.03f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.99f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.81f)-xOff, emitterRect.y+(emitterRect.height*0f)-yOff));
				
			}
			
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			break;
			
		case TRI_BOMB:
			//bullet in tri bomb
			try{
				
				// TRI_BOMB has no nozzle block; its five bullet frames also set the half-size used
				// to center the points.
				TextureRegion[] sprites = new TextureRegion[5 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Tri_bomb.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 5);
				int index = 0;
				for (int i = 0; i < 5; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				mFire.setBulletOffsetX(0f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(0f*sprites[0].getRegionHeight());
				Animation anim = new Animation(.190f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.4f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));  
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.05f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff)); 
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.22f)-xOff, emitterRect.y+(emitterRect.height*0.16f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.22f)-yOff)); 
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.58f)-xOff, emitterRect.y+(emitterRect.height*0.15f)-yOff));
				mFire.setBulletAnimation(anim);
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			
			break;
			
		case MACHINE_GUN:
			
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[9 * 1];
				// MACHINE_GUN uses the same bullet and nozzle sheets as CANON. It differs in
				// bullet frame rate, in offsets and in having the _1 points.
				Texture texture= new Texture(Gdx.files.internal("images/game/Canon_fire.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 9);
				int index = 0;
				for (int i = 0; i < 9; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.190f, sprites);
				mFire.setBulletAnimation(anim);
				mFire.setBulletOffsetX(-.75f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.04f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//fire
			try{
				TextureRegion[] sprites = new TextureRegion[3*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Nosle_canon.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 3);
				int index = 0;
				for (int i = 0; i < 3; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.42f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.11f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.25f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.74f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.59f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));
								
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.505f)-xOff, emitterRect.y+(emitterRect.height*0.04f)-yOff));  
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.18f)-xOff, emitterRect.y+(emitterRect.height*0.095f)-yOff)); 
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.35f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.81f)-xOff, emitterRect.y+(emitterRect.height*0.14f)-yOff)); 
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.67f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
			
			break;
			
			
		case LASER_MACHINE:
			
			
			try{
				
				TextureRegion[] sprites = new TextureRegion[1 * 1];
				Texture texture= new Texture(Gdx.files.internal("images/game/Laser_machine.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				Animation anim = new Animation(.190f, sprites);
				mFire.setBulletAnimation(anim);
				// A fraction above 1 places the bullet past the frame's own width. For a 50 px
				// frame, the x shift is 82.
				mFire.setBulletOffsetX(1.64f*sprites[0].getRegionWidth());
				mFire.setBulletOffsetY(-.7f*sprites[0].getRegionHeight());
				
			}catch(Exception e)
			{
				Log.log("e:"+e.getLocalizedMessage());
			}
			//FIRE FOR MACHINE LASER
			try{
				TextureRegion[] sprites = new TextureRegion[1*1];
				Texture texture= new Texture(Gdx.files.internal("images/game/fire1/Laser_machine_nossle.png"));
				texture.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
				TextureRegion[][] textureFrames =TextureRegion.split(texture, 
						texture.getWidth() / 1,
						texture.getHeight() / 1);
				int index = 0;
				for (int i = 0; i < 1; i++) {
			        for (int j = 0; j < 1; j++) {
			            sprites[index++] = textureFrames[i][j];
				}
				}
			    		
				// With one frame, the 0.03 s frame duration has no visible effect.
				Animation anim = new Animation(.03f, sprites);
				int xOff=sprites[0].getRegionWidth()/2;
				int yOff=sprites[0].getRegionHeight()/2;
			
				mFire.setNozzleAnimation(anim);
				mFire.setCenterposition(new Vector2(emitterRect.x+(emitterRect.width*0.44f)-xOff, emitterRect.y+(emitterRect.height*0.05f)-yOff));
				mFire.setMostleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.14f)-xOff, emitterRect.y+(emitterRect.height*0.18f)-yOff));
				mFire.setSlightleftposition(new Vector2(emitterRect.x+(emitterRect.width*0.27f)-xOff, emitterRect.y+(emitterRect.height*0.1f)-yOff));
				mFire.setMostrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.75f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightrightposition(new Vector2(emitterRect.x+(emitterRect.width*0.6f)-xOff, emitterRect.y+(emitterRect.height*0.06f)-yOff));
				
				mFire.setCenterposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.57f)-xOff, emitterRect.y+(emitterRect.height*0.05f)-yOff));
				mFire.setMostleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.26f)-xOff, emitterRect.y+(emitterRect.height*0.12f)-yOff));
				mFire.setSlightleftposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.41f)-xOff, emitterRect.y+(emitterRect.height*0.07f)-yOff));
				mFire.setMostrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.86f)-xOff, emitterRect.y+(emitterRect.height*0.19f)-yOff));
				mFire.setSlightrightposition_1(new Vector2(emitterRect.x+(emitterRect.width*0.73f)-xOff, emitterRect.y+(emitterRect.height*0.09f)-yOff));
				
			}
			catch(Exception e){
				Log.log("e:"+e.getLocalizedMessage());
			}
						
			break;
	
		}//end of switch
		
		// Never null, but it can be partly or wholly unset after failed loads or an unlisted
		// machine.
		return mFire;
	}
	
	
	}
