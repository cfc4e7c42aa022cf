package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import java.util.Random;

/**
 * Besides lookup tables and sound helpers, the instance fields hold the background animation state
 * that DrawField advances each frame.
 */
public class Utils
{																																								
	private Random random=new Random();
	public enum CHEST_TYPE  {FREE,BRAVERY,SILVER,GOLD,GIANT,MAGICAL,SUPER_MAGICAL};

	private long diffstate,elapsedtime;
	float elapsed=0;
	/**
	 * Depending on the arena, motion[0] is either the scrolling x of tx[6] or a scale factor.
	 * motion[1..3] are scale factors kept between 1.0 and 1.1. The values carry over when the
	 * arena id changes.
	 */
	private float[] motion={0,1,1,1};
	/**
	 * scale[i] true means motion[i] is shrinking back toward 1.0; false means it is growing toward
	 * 1.1.
	 */
	private boolean[] scale={false,false,false,false};
	/**
	 * Inner non-static class, so each instance needs an enclosing Utils.
	 */
	public class AchievementData
    {
    	public int gems,xp,numOfstar;
    	public boolean unlock;
    	public String ach_des,ach_name;
    }
	boolean[] randomBools(int size)
	{
		// A negative size throws NegativeArraySizeException.
		boolean[] bools=new boolean[size];
		for (int i=0;i<bools.length;i++)
		{
			bools[i]=random.nextBoolean();
		}
		return bools;
	}
	
	/**
	 * Holds one flag per tx[5] sprite in arena 2, indices 0 to 10. Its length must match
	 * randomBools(11) and the eleven draws below.
	 */
	private boolean[] boolrandom={false,false,false,false,false,false,false,false,false,false,false};
	/**
	 * Arenas 1, 3 and 4 need tx to hold indices 0 to 6, and arena 2 needs 0 to 5. t.riverui is
	 * used in arenas 1, 3 and 4. Fixed pixel offsets are multiplied by sdt. Any other arenaid
	 * draws nothing and leaves the animation state untouched.
	 */
	public void DrawField(GameTexture t,Batch b,Texture[] tx,int w,int h,int arenaid,float delta,float sdt)
	{
		 float interpolation = updateinterpolation(delta);

		    switch(arenaid)
		    {
		    case 1:
		    	 // Each pulse grows until it passes 1.1, clamps and flips, then shrinks to 1.0 and
		    	 // flips again.
		    	 if(scale[1]==false)
		    	    {
		    	    	motion[1]+=0.001f*interpolation;
		    	    	if(motion[1]>1.1f)
		    	    	{
		    	    		motion[1]=1.1f;
		    	    		scale[1]=true;
		    	    	}  		    	
		    	    }
		    	    else
		    	    {
		    	    	motion[1]-=0.001f*interpolation;
		    	    	if(motion[1]<=1.0f)
		    	    	{
		    	    		motion[1]=1.0f;
		    	    		scale[1]=false;
		    	    	}  	
		    	    }
		    	    elapsedtime+=delta;
		    	    
		    	    // Origin (0,0) with scaleX motion[1] keeps the left edge fixed and stretches
		    	    // the sprite to the right by up to 10%.
		    	    b.draw(tx[0], 0, 0,0,0,tx[0].getWidth(),tx[0].getHeight(),motion[1],1,0, 0,0, tx[0].getWidth(), tx[0].getHeight(), false, false);
		            b.draw(tx[1], tx[0].getWidth(), 0);
		            // Offsets use the unscaled width of tx[0], so at scale 1.1 it overlaps tx[1]
		            // by a tenth of its own width.
		            b.draw(tx[2], tx[0].getWidth()+tx[1].getWidth()+(20*sdt), 0);
		            // Origin at the right edge keeps the sprite flush with the screen's right side
		            // while it stretches leftward.
		            b.draw(tx[3], w-tx[3].getWidth(),h-tx[3].getHeight(),tx[3].getWidth(),0, 
		            	    tx[3].getWidth(), tx[3].getHeight(),motion[1],1, 0, 0, 0, tx[3].getWidth(), tx[3].getHeight(), false, false);
		            ////flag left
		            b.draw(tx[4], 0, h-tx[4].getHeight(),0,0,tx[4].getWidth(),tx[4].getHeight(),motion[1],1,0, 0, 0, tx[4].getWidth(), tx[4].getHeight(), false, false);
		            b.draw(t.riverui, 0, (h/2)-(t.riverui.getHeight()/2));
		           // tx[6] scrolls right by 1.2 per interpolation step. Once x reaches 480 plus
		           // its width, it restarts at minus its width so it enters again from the left.
		           if(motion[0] < (480)+tx[6].getWidth())
					{
		        	b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2)+(5*sdt)));	
		        	motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();
		    	break;
		    case 2:
		    	 elapsedtime+=delta;
		    	    // Seeds diffstate from elapsedtime the first time it is still zero.
		    	    if(diffstate==0)
		    	    diffstate+=elapsedtime;
		    	    // The eleven star flags are re-rolled only when elapsed gets more than 1 ahead
		    	    // of diffstate. diffstate is then set to elapsed, truncated to a whole number
		    	    // because it is a long.
		    	    if(((elapsed-diffstate))>1)
		    	    {
		    	    diffstate+=elapsed-diffstate;
		    	    boolrandom=randomBools(11);
		    	    }
		    	    // In this arena motion[0] is a scale factor, but arenas 1, 3 and 4 use it as
		    	    // an x position that starts at 0. Raising 0 to 1 keeps the first frame here
		    	    // from drawing at zero scale.
		    	    if(motion[0]==0)
		    	    motion[0]=1;
		    	    if(scale[0]==false)
		    	    {
		    	     motion[0]+=0.0007f*interpolation;
		    	     if(motion[0]>1.1f)
		    	     {
		    	    	 motion[0]=1.1f;
		    	    	 scale[0]=true;
		    	     }  	    	    
		    	     }
		    	     else
		    	     {
		    	     motion[0]-=0.0006f*interpolation;
		    	     if(motion[0]<=1.0f)
		    	     {
		    	    	 motion[0]=1.0f; 
		    	    	 scale[0]=false;
		    	     } 
		    	     }
		    	    
		    	     // Grow and shrink rates differ per index, so these sprites drift out of step
		    	     // with each other.
		    	     if(scale[1]==false)
		    	     {
		    	     motion[1]+=0.0008f*interpolation;
		    	     if(motion[1]>1.1f)
		    	     {
		    	    	 motion[1]=1.1f;
		    	    	 scale[1]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[1]-=0.0009f*interpolation;
			    		    if(motion[1]<=1.0f)
			    		    {
			    		    	motion[1]=1.0f; 
			    		    	scale[1]=false;
			    		    }
		    	     }
		    	     

		    	     if(scale[2]==false)
		    	     {
		    	     motion[2]+=0.0006f*interpolation;
		    	     if(motion[2]>1.1f)
		    	     {
		    	    	 motion[2]=1.1f;
		    	    	 scale[2]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	  motion[2]-=0.0004f*interpolation;
			    		    if(motion[2]<=1.0f)
			    		    {
			    		    	motion[2]=1.0f; 
			    		    	scale[2]=false;
			    		    }
		    	     }
		    	     
		    	   //Right flag series   
		    	   b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,0,tx[4].getWidth(),tx[4].getHeight(),1,motion[0], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
		    	   // Origin (width, 0) keeps the bottom edge fixed, so scaleY grows the sprite
		    	   // upward.
		    	   b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()*0.9f-tx[1].getHeight()/2-tx[2].getHeight(),tx[2].getWidth(),0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[2], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
		        	   // Origin (0, height) keeps the top edge fixed, so scaleY grows the sprite
		        	   // downward.
		        	   b.draw(tx[1], w-tx[1].getWidth(),h-tx[4].getHeight()*0.9f-tx[1].getHeight(), 0,tx[1].getHeight(),tx[1].getWidth(),tx[1].getHeight(), 1,motion[1], 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		    	   b.draw(tx[3], w-tx[3].getWidth(),h-tx[4].getHeight()*1.25f, 0,tx[3].getHeight(),tx[3].getWidth(),tx[3].getHeight(), 1,motion[0], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
		    	   b.draw(tx[1], w-tx[1].getWidth(),h-tx[4].getHeight()*0.85f-tx[1].getHeight()/2-tx[2].getHeight()/2-tx[1].getHeight()/2, 0,tx[1].getHeight(),tx[1].getWidth(),tx[1].getHeight(), motion[1],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		    	   
		    	   b.draw(tx[0], 0, (h/2)-tx[0].getHeight()*2,0,0,tx[0].getWidth(),tx[0].getHeight(),motion[1],1,0, 0,0, tx[0].getWidth(), tx[0].getHeight(), false, false);
		    	   if(boolrandom[0])
		    	   b.draw(tx[5], (w/7), (h/2)-(2*sdt));
		    	   if(boolrandom[1])
		    	   b.draw(tx[5], (3*w/12)+(1*sdt), (h/2)-(21*sdt));
		    	   if(boolrandom[2])
		    	   b.draw(tx[5], (3*w/11)+(3*sdt), (h/2)+(12*sdt));
		    	   if(boolrandom[3])
		    	   b.draw(tx[5], (4*w/11)+(17*sdt), (h/2));
		    	   if(boolrandom[4])
		    	   b.draw(tx[5], (5*w/11)+(12*sdt), (h/2)+(19*sdt));
		    	   if(boolrandom[5])
		    	   b.draw(tx[5], (6*w/11)-(2*sdt), (h/2)-(10*sdt));
		    	   if(boolrandom[6])
		    	   b.draw(tx[5], (7*w/11)-(11*sdt), (h/2)+(22*sdt));
		    	   if(boolrandom[7])
		    	   b.draw(tx[5], (7*w/11)+(15*sdt), (h/2)+(5*sdt));
		    	   if(boolrandom[8])
		    	   b.draw(tx[5], (8*w/11)-(8*sdt), (h/2)-(30*sdt));
		    	   if(boolrandom[9])
		    	   b.draw(tx[5], (9*w/11)+(18*sdt), (h/2)+(5*sdt));
		    	   if(boolrandom[10])
		    	   b.draw(tx[5], (8*w/11)+(16*sdt), (h/2)-(7*sdt));
		    	    
		    	break;
		    case 3:
		    	     if(scale[1]==false)
		    	     {
		    	     motion[1]+=0.0005f*interpolation;
		    	     if(motion[1]>1.1f)
		    	     {
		    	    	motion[1]=1.1f;
		    	    	scale[1]=true;
		    	     } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[1]-=0.0008f*interpolation;
		    	    	 if(motion[1]<=1.0f)
		    	    	 {
		    	    		motion[1]=1.0f; 
		    	    		scale[1]=false;
		    	    	 }
		    	     }
		    	     

		    	     if(scale[2]==false)
		    	     {
		    	      motion[2]+=0.0005f*interpolation;
		    	      if(motion[2]>1.1f)
		    	      {
		    	    	  motion[2]=1.1f;
		    	    	  scale[2]=true;
		    	      } 
		    	     }
		    	     else 
		    	     {
		    	    	 motion[2]-=0.0006f*interpolation;
		    	    	 if(motion[2]<=1.0f)
		    	    	 {
		    	    	   motion[2]=1.0f; 
		    	    	   scale[2]=false;
		    	    	 }
		    	     }
		    	    if(scale[3]==false)
		    	    {
		    	    motion[3]+=0.0006f*interpolation;
		    	    if(motion[3]>1.1f)
		    	    {
		    	    	motion[3]=1.1f;
		    	    	scale[3]=true;
		    	    } 
		    	    }
		    	    else 
		    	    {
		    	    	motion[3]-=0.0004f*interpolation;
		    	    	if(motion[3]<=1.0f)
		    	    	{
		    	    		motion[3]=1.0f; 
		    	    		scale[3]=false;
		    	    	}
		    	    }
		    	    //Right flag series   
		    	     b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,tx[4].getHeight(),tx[4].getWidth(),tx[4].getHeight(),1,motion[2], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
		    	     b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()-tx[2].getHeight(),0,0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[3], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
		      	     b.draw(tx[0], 0, h-tx[0].getHeight(), 0,0,tx[0].getWidth(),tx[0].getHeight(), 1,motion[1], 0, 0, 0, tx[0].getWidth(),  tx[0].getHeight(),false,false);
		      	     b.draw(tx[1], w-tx[1].getWidth(), 0.5f*tx[1].getHeight(), 0,0,tx[1].getWidth(),tx[1].getHeight(), motion[3],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
		      	     b.draw(tx[3], 0, 0.6f*tx[3].getHeight(), 0,0,tx[3].getWidth(),tx[3].getHeight(), 1,motion[3], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
		    	    
		      	     b.draw(t.riverui, 0, ((h/2)-(t.riverui.getHeight()/2)));
		    	    if(motion[0] < (480)+tx[6].getWidth())
					{
		    	        b.draw(tx[6], motion[0], ((h/2)-(t.riverui.getHeight()/2)));
		    	        motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();		
		    	break;
		    case 4:
		    	if(scale[1]==false)
	     	    {
	     	     motion[1]+=0.0005f*interpolation;
	     	     if(motion[1]>1.1f)
	     	     {
	     	    	motion[1]=1.1f;
	     	    	scale[1]=true;
	     	     } 
	     	     }
	     	     else 
	     	     {
	     	    	 motion[1]-=0.0008f*interpolation;
	     	    	 if(motion[1]<=1.0f)
	     	    	 {
	     	    		motion[1]=1.0f; 
	     	    		scale[1]=false;
	     	    	 }
	     	     }
	     	     

	     	     if(scale[2]==false)
	     	     {
	     	      motion[2]+=0.0005f*interpolation;
	     	      if(motion[2]>1.1f)
	     	      {
	     	    	  motion[2]=1.1f;
	     	    	  scale[2]=true;
	     	      } 
	     	     }
	     	     else 
	     	     {
	     	    	 motion[2]-=0.0006f*interpolation;
	     	    	 if(motion[2]<=1.0f)
	     	    	 {
	     	    	   motion[2]=1.0f; 
	     	    	   scale[2]=false;
	     	    	 }
	     	     }
	     	    if(scale[3]==false)
	     	    {
	     	    motion[3]+=0.0006f*interpolation;
	     	    if(motion[3]>1.1f)
	     	    {
	     	    	motion[3]=1.1f;
	     	    	scale[3]=true;
	     	    } 
	     	    }
	     	    else 
	     	    {
	     	    	motion[3]-=0.0004f*interpolation;
	     	    	if(motion[3]<=1.0f)
	     	    	{
	     	    		motion[3]=1.0f; 
	     	    		scale[3]=false;
	     	    	}
	     	    }
		    	//Right flag series   
	     	   b.draw(tx[4], w-tx[4].getWidth(),h-tx[4].getHeight(),0,tx[4].getHeight(),tx[4].getWidth(),tx[4].getHeight(),1,motion[2], 0, 0, 0, tx[4].getWidth(),  tx[4].getHeight(),false,false);
	     	   b.draw(tx[2], w-tx[2].getWidth(),h-tx[4].getHeight()-tx[2].getHeight(),tx[2].getWidth(),0,tx[2].getWidth(),tx[2].getHeight(), 1,motion[3], 0, 0, 0, tx[2].getWidth(),  tx[2].getHeight(),false,false);
	     	   b.draw(tx[0], 0, h-tx[0].getHeight(), 0,0,tx[0].getWidth(),tx[0].getHeight(), 1,motion[1], 0, 0, 0, tx[0].getWidth(),  tx[0].getHeight(),false,false);
	     	   b.draw(tx[1], w-tx[1].getWidth(), 0.5f*tx[1].getHeight(), 0,0,tx[1].getWidth(),tx[1].getHeight(), motion[3],1, 0, 0, 0, tx[1].getWidth(),  tx[1].getHeight(),false,false);
	     	   b.draw(tx[3], 0, 0.6f*tx[3].getHeight(), 0,0,tx[3].getWidth(),tx[3].getHeight(), 1,motion[3], 0, 0, 0, tx[3].getWidth(),  tx[3].getHeight(),false,false);
        	   
	     	   b.draw(tx[6], w/2, ((h/2)-(t.riverui.getHeight()/2))); 
	     	   b.draw(t.riverui, 0, ((h/2)-(t.riverui.getHeight()/2)));
	     	   if(motion[0] < (480)+tx[6].getWidth())
					{
	     		   b.draw(tx[6], w/2, ((h/2)-(t.riverui.getHeight()/2)));
	     		    motion[0]+=1.2f*updateinterpolation(delta);
					}
					else motion[0]=-tx[6].getWidth();
		    	break;
		    default:
		    	break;
		    }
	}
	public String getRandomPlayerName() 
	{
		int val;
		final String[] names={
				"David Mechanic","Tora Fighter","Deadly Kevin","Andrew Walsh","KiLler BoY","LiTTlE tOy","JD","Black Tiger","Horse Rider","Bigg Boss","Kindy","Megan","Sunny","S Ji","PEEKA","GOTCHA","Phillip","PICKAchu","Papa Smurf","32 Pixels","Pepper Leg","C4","Houston","Pinball","Wizard","Genius","Hyper","Pluto","Alpha","Jester","Pogue","Jigsaw","Angler","Joker","Psycho","Thinker","BattleKing","Judge","Pusher","RiffRaff","Blunder","AlfaForce","RoadLord","Brownie","Keystone","Roodie","Bowler","Kickstart","Sandbox","Breadmaker","KillSwitch","Scrapper","Kingfisher","Screwtape","Buckshot","Kitchen","Chocolate","Bugger","Knuckles","Shadow","Cabbie","Killer","Gladiator","Candy","Liquid","Shooter","Capital","Cobra","Captain","General","Skull","Charger","Lord","SkyBully","LordMachin","MadMachine","SnakeEyes","Thunder","MadJack","SnowFlake","Chuckles","MadRascal","SKing","Commando","Manimal","Speedwell","CoolWhip","Marbles","SpiderG","Cosmo","Married","Springheel","CrashKing","Marshmallow","Scotch","TestRide","Mental","Wheatish","CrazyF","Mercury","SugarMan","CrissX","Midas","Suicide","Thread","Midnight","Cujo","Swerve","Mindless","Bobcat","Dangle","Mr44","DarkDay","Fabulous","Stallion","Hawk","GadgetBoy","ChinaWall","Mr Lucky","The Dude","Digger","Peppermint","The Mouse","Mr SPY","RedPotato","Cocktail","Wholesome","Thrasher","Dredd","MudPie","Toroy","Dropkick","Toolmaker","DropStone","Murmur","ToughNut","Drugstore","Nacho","Trip","Sweep","Natural","Electric","Necromancer","Twitch","FastDraw","Nessie","Warrior","Flakes","NewCycle","Voluntary","Flint","Nickname","Vortex","Freak","Nightmare","Washer","GasMan","Trainer","DomDave","Glyph","Winter","Wheels","DDigger","Oranges","WoodMan","Guilotine","Regret","WooWoo","Gunhawk","MrKing","YellowSky","Kingdom","Osprey","ZeroWar","AngryMonk","Overrun","ZDragon"
				};
		val=getRandom(0, names.length);
		// fall back to a second pick if the first one is out of range
		if(val>=names.length){
			val=getRandom(4, names.length-4);
		}
		
		// names[val] needs val between 0 and names.length - 1.
		return names[val];
	}
	
	public void playSFX(Sound sfx,Database d) 
	{
		if (d.isSFXOn()) sfx.play();
	}
	
	public void playMusic(Music music,Database d) 
	{
		if (d.isMusicOn()) 
		{
            music.play();
            // Loops until stopped, unlike playMusicSingle, which plays once.
            music.setLooping(true);
		}
	}
	
	public void playMusicSingle(Music music,Database d) 
	{
		if (d.isMusicOn()) 
		{
            music.play();
		}
	}
	
	
	public void stopMusic(Music music,Database d) 
	{
		// Stops only while the music setting is on; with it off the call leaves the track as it
		// is.
		if (d.isMusicOn()) 
		{
           music.stop();
		}
	}
	
	public void playVoice(SoundAsset a,Database d) 
	{
		if (d.isSFXOn()) 
		{
			
			// Only results 1 to 4 play a voice; any other value plays nothing.
			int rand=getRandom(1,5);
			switch(rand)
			{
			case 1:
				 a.voice_1.play();
				break;
			case 2:
				a.voice_2.play();
				break;
			case 3:
				 a.voice_3.play();
				break;
			case 4:
				a.voice_4.play();
				break;
			}
         
		}
	}

	public int getMainTowerHP(int levelcard)
	{
		int HP=4800;

		// Each level is about 10% above the last, rounded down: 2400 × 1.1 = 2640, 2640 × 1.1 =
		// 2904. Levels 10 and above cap at 5656; 0 or a negative level falls through to 4800.
		if(levelcard==1)HP=2400;
		else
		if(levelcard==2)HP=2640;
		else
		if(levelcard==3)HP=2904;
		else
			if(levelcard==4)HP=3194;
			else
				if(levelcard==5)HP=3513;
				else
					if(levelcard==6)HP=3864;
					else
						if(levelcard==7)HP=4250;
						else
							if(levelcard==8)HP=4675;
							else
								if(levelcard==9)HP=5142;
								else
								if(levelcard>=10)HP=5656;

		return HP;
	}
	public int getMaxAvailableCardInArena(int arena)
	{
		int val = 0;
		// Cards grow by two per arena (3 + 2 × arena). Any arena outside 1 to 4 gives 0.
		switch(arena)
		{
		case 1:val=5;
			break;
		case 2:val=7;
		break;
		case 3:val=9;
		break;
		case 4:val=11;
		break;
		}
		return val;
	}
public String getPowerCardName(int id)
{
	String val="";
	
	// Ids outside 0 to 6 give an empty string.
	switch(id)
	{
	case 0:val="Rage";
	break;
	case 1:val="Freeze";
	break;
	case 2:val="Fireball";
	break;
	case 3:val="AirStrike";
	break;
	case 4:val="Heal";
	break;
	case 5:val="Lightning";
	break;
	case 6:val="Poision";
	break;
	}
	return val;
}

public long getUpgradeValue(int level)
{
	long value = 0;
	// Defined for levels 1 to 9 only; any other level, including 10, gives 0.
	switch(level)
	{
	case 1:value=5;
	break;
	case 2:value=20;
	break;
	case 3:value=50;
	break;
	case 4:value=150;
	break;
	case 5:value=400;
	break;
	case 6:value=1000;
	break;
	case 7:value=2000;
	break;
	case 8:value=4000;
	break;
	case 9:value=8000;
	break;
	}
	return value;
}
public int getXPMax(int lv){
	
	int xpmax=20;
	// Levels 10 and above cap at 30000; 0 or a negative level keeps the default of 20.
	if(lv==1)xpmax=20;
	else
	if(lv==2)xpmax=50;
	else
	if(lv==3)xpmax=100;
	else
	if(lv==4)xpmax=200;
	else
	if(lv==5)xpmax=400;
	else
	if(lv==6)xpmax=1000;
	else
	if(lv==7)xpmax=2000;
	else
	if(lv==8)xpmax=5000;
	else
	if(lv==9)xpmax=10000;
	else
	if(lv>=10)xpmax=30000;
	
	return xpmax;
}
public long getxponCardUpgrade(int level)
{
	long value = 0;
	// As in getUpgradeValue, levels outside 1 to 9 give 0.
	switch(level)
	{
	case 1:value=6;
	break;
	case 2:value=10;
	break;
	case 3:value=25;
	break;
	case 4:value=50;
	break;
	case 5:value=100;
	break;
	case 6:value=200;
	break;
	case 7:value=400;
	break;
	case 8:value=600;
	break;
	case 9:value=800;
	break;
	}
	return value;
}

}
