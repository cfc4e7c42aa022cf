package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class Tutorial_PrepareScreen extends GameScreen {
	//texture align
	Rectangle title_rect;
	Rectangle xp_bg_rect;
	Rectangle add1_rect;
	Rectangle add2_rect;
	Rectangle coin_bg_rect;
	Rectangle xp_rect;
	Rectangle coin_rect;
	Rectangle gem_rect;
	Rectangle gem_bg_rect;
	
	//tab images
	Image shop,deck_image_bg,battle,leaderboard,social;
	
	//texture
	Sprite upper_title,add2,add1,xp_fill,xp,coin_bg,gem_bg,coin,gem,xp_bg;
	
	//bottom square rect
	Rectangle bottomSquare_1;
	Rectangle bottomSquare_2;
	Rectangle bottomSquare_3;
	Rectangle bottomSquare_4;
	Rectangle bottomSquare_5;
	
	private Group Screen1;;
	private ScrollPane scroll_screen;
	private GameInfo gameinf;
	private Stage stage;
	private GameTexture gtexture;
	
	
	private Label label_lvl[],xp_label[],coin_label[],gem_label[];
	private Image xp_fill_actor[];
	private int bottom_heightoff = 0;
	private int bottom_widthoff = 0;
	private long current_gems = 50;
	private int current_level = 1;
	private long xp_progress = 10;
	private long xp_max_progress = 20;
	
	
	private void IntializeLabel()
	{
		// Three slots are allocated, but only index 0 is filled here.
		xp_label = new Label[3];
		label_lvl = new Label[3];
		coin_label = new Label[3];
		gem_label = new Label[3];
		xp_fill_actor = new Image[3];
		Log.log("intialize label");
		Group group = new Group();
		// The level number is sized to the xp icon so it sits centred over it.
		label_lvl[0] = new Label(""+current_level,gtexture.style);
		label_lvl[0].setPosition(xp_rect.getX(),xp_rect.getY());
		label_lvl[0].setSize(xp.getWidth(), xp.getHeight());
		label_lvl[0].setAlignment(Align.center);
		
		xp_label[0] = new Label(xp_progress+"/"+xp_max_progress,gtexture.style);
		xp_label[0].setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
		xp_label[0].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[0].setAlignment(Align.center);
		
		coin_label[0] = new Label(""+gameinf.coin,gtexture.style);
		coin_label[0].setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
		coin_label[0].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
		coin_label[0].setAlignment(Align.center);
		
		gem_label[0] = new Label(""+current_gems,gtexture.style);
		gem_label[0].setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
		gem_label[0].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
		gem_label[0].setAlignment(Align.center);
		
		group.addActor(xp_label[0]);
		group.addActor(coin_label[0]);
		group.addActor(gem_label[0]);
		group.addActor(label_lvl[0]);
		
		Group group1 = new Group();
		Image image = new Image(upper_title.getTexture());
		image.setPosition(title_rect.getX(),title_rect.getY());
		group1.addActor(image);
		
		Image image1 = new Image(xp_bg.getTexture());
		image1.setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
		group1.addActor(image1);
		
		xp_fill_actor[0] = new Image(xp_fill.getTexture());
		// Both values are cast to float first, since long division would give 0 for any progress
		// below the max. With the defaults 10/20 the fill is drawn at half its width. A zero max
		// gives an infinite or NaN scale.
		xp_fill_actor[0].setScale((float)xp_progress/(float)xp_max_progress,1f);
		// Centres the fill inside the xp background using gtexture.xp_fill's size. The Image
		// origin stays at its lower-left corner, so a scaled fill shrinks toward the left edge.
		xp_fill_actor[0].setPosition(xp_bg_rect.getX()+(xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth())/2,xp_bg_rect.getY()+(xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight())/2);
		group1.addActor(xp_fill_actor[0]);
		
		Image image2 = new Image(coin_bg.getTexture());
		image2.setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
		group1.addActor(image2);
		
		Image image3 = new Image(gem_bg.getTexture());
		image3.setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
		group1.addActor(image3);
		
		Image image4 = new Image(add1.getTexture());
		image4.setPosition(add1_rect.getX(),add1_rect.getY());
		group1.addActor(image4);
		
		Image image5 = new Image(add2.getTexture());
		image5.setPosition(add2_rect.getX(),add2_rect.getY());
		group1.addActor(image5);
		
		// Both add buttons only select the first tab. Unlike the shop icon, they do not move the
		// scroll position.
		image4.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    // When user tap the screen.  Or click the mouse.
				setBottomSelected(0);
				return true;
			}  
        });
		
		image5.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    // When user tap the screen.  Or click the mouse.
			    
				setBottomSelected(0);
				return true;
			}  
        });
		
		
		Image image6 = new Image(xp.getTexture());
		image6.setPosition(xp_rect.getX(),xp_rect.getY());
		group1.addActor(image6);
		
		Image image7 = new Image(coin.getTexture());
		image7.setPosition(coin_rect.getX(),coin_rect.getY());
		group1.addActor(image7);
		
		Image image8 = new Image(gem.getTexture());
		image8.setPosition(gem_rect.getX(),gem_rect.getY());
		group1.addActor(image8);
		
		Group group2 = new Group();
		// Offsets that centre each tab icon on its square. They are taken from square1 and
		// bottom_icon1 only, so every square and icon is assumed to share those sizes. Integer
		// division drops an odd pixel.
		bottom_heightoff = (gtexture.square1.getHeight()-gtexture.bottom_icon1.getHeight())/2;
		bottom_widthoff = (gtexture.square1.getWidth()-gtexture.bottom_icon1.getWidth())/2;
		
		Image image9 = new Image(gtexture.base6);
		// The base strip starts at x 0 and sits on the same row as the first bottom square.
		image9.setPosition(0,bottomSquare_1.getY());
		group2.addActor(image9);
		
		
		Image image10 = new Image(gtexture.square1);
		image10.setPosition(bottomSquare_1.getX(),bottomSquare_1.getY());
		group2.addActor(image10);
		
		Image image11 = new Image(gtexture.square2);
		image11.setPosition(bottomSquare_2.getX(),bottomSquare_2.getY());
		group2.addActor(image11);
		
		Image image12 = new Image(gtexture.square3);
		image12.setPosition(bottomSquare_3.getX(),bottomSquare_3.getY());
		group2.addActor(image12);
		
		Image image13 = new Image(gtexture.square4);
		image13.setPosition(bottomSquare_4.getX(),bottomSquare_4.getY());
		group2.addActor(image13);
		
		
		Image image14 = new Image(gtexture.square5);
		image14.setPosition(bottomSquare_5.getX(),bottomSquare_5.getY());
		group2.addActor(image14);
		
		shop = new Image(gtexture.bottom_icon1);
		shop.setPosition(bottomSquare_1.getX()+bottom_widthoff,bottomSquare_1.getY()+bottom_heightoff);
        shop.setTouchable(Touchable.enabled);
        shop.addListener(new InputListener() 
        {
        	@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....shop");
			    // The five tabs map to scroll positions 0, 0.25, 0.5, 0.75 and 1, spread evenly
			    // across the horizontal scroll range. scroll_screen is only read when a tab is
			    // touched, so it just has to exist by then.
			    scroll_screen.setScrollPercentX(0f);
			    setBottomSelected(0);
			    return true;
			}  
        });
        
        deck_image_bg = new Image(gtexture.bottom_icon2);
        deck_image_bg.setPosition(bottomSquare_2.getX()+bottom_widthoff,bottomSquare_2.getY()+bottom_heightoff);
        
		deck_image_bg.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....deck");
			    scroll_screen.setScrollPercentX(25f/100f);
			    setBottomSelected(1);
				// Returning false leaves the touch unhandled, so it keeps propagating and this
				// listener gets no touchUp or drag for it. The shop listener returns true instead.
				return false;
			}  
        });
        
        battle = new Image(gtexture.bottom_icon3);
        battle.setPosition(bottomSquare_3.getX()+bottom_widthoff,bottomSquare_3.getY()+bottom_heightoff);
        battle.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....battle");
			    scroll_screen.setScrollPercentX(50f/100f);
			    setBottomSelected(2);
				return false;
			}  
        });
        
        leaderboard = new Image(gtexture.bottom_icon4);
        leaderboard.setPosition(bottomSquare_4.getX()+bottom_widthoff,bottomSquare_4.getY()+bottom_heightoff);
        leaderboard.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....leaderboard");
			    scroll_screen.setScrollPercentX(75f/100f);
			    setBottomSelected(3);
				return false;
			}  
        });
        
        social = new Image(gtexture.bottom_icon5);
        social.setPosition(bottomSquare_5.getX()+bottom_widthoff,bottomSquare_5.getY()+bottom_heightoff);
        social.addListener(new InputListener() 
        {
			@Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) { 
			    Log.log("on touched....social");
			    scroll_screen.setScrollPercentX(100/100f);
			    setBottomSelected(4);
				return false;
			}  
        });
        
        group2.addActor(shop);
        group2.addActor(deck_image_bg);
        group2.addActor(battle);
        group2.addActor(leaderboard);
        group2.addActor(social);
        
        // CreateScreenTable runs after the three pages are built and before Screen1 is used below.
        setScreen0();
        setScreen2();
        setScreen3();
        
        CreateScreenTable();
        
        // Children draw in the order they were added, so the backgrounds in group1 go in before
        // the labels in group to keep the text on top.
        Screen1.addActor(group1);
        Screen1.addActor(group);
        // The bottom bar goes straight on the stage, not into Screen1.
        stage.addActor(group2);
        
	}

}
