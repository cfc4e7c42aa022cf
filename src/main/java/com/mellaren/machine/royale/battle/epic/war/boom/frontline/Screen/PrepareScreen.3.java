/*
 * Builds a two-bar menu screen with scene2d actors. The top bar shows the player level, an XP bar
 * with a "progress/max" label, coin and gem counters, and two add buttons. The bottom bar has five
 * square tabs, each with an icon. IntializeSprite must run before IntializeLabel, because it
 * computes every layout rectangle that IntializeLabel reads when placing Images and Labels.
 * setBottomSelected is the one place that changes tabs: it lowers the chosen icon, resets the
 * other four, scrolls scroll_screen to a matching fraction, and plays a swipe sound when the tab
 * changes.
 */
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen
{
	private GameTexture gtexture ;
	private SoundAsset soundasset ;
	private GameInfo gameinf ;
	/**
	 * Scale factor for margins and gaps: for example, aspectRatio*10 is the left margin of the XP
	 * icon and aspectRatio*5 nudges the coin group left.
	 */
	public float aspectRatio=CAMERA_HEIGHT/CAMERA_WIDTH ;
	/**
	 * Multiplied by 0, so it is always 0 and the bottom tab row sits on y = 0.
	 */
	private float bannerspace=aspectRatio*0;
	private Group Screen1 ;
	private Stage stage ;
	Sprite upper_title ;
	Sprite xp , xp_bg , coin_bg ;
	Sprite gem , gem_bg  ;
	Sprite add1 , add2 ;
	Sprite coin ; 
	Rectangle title_rect ;
	Rectangle xp_rect , xp_bg_rect , coin_bg_rect ; 
	Rectangle gem_rect , gem_bg_rect ;
	Rectangle add1_rect ;
	Rectangle add2_rect ;
	Rectangle coin_rect  ;
	Sprite xp_fill ; 
	private ScrollPane scroll_screen ; 
	/**
	 * Each array holds three slots, but only index 0 is ever created or read here.
	 */
	private Image []xp_fill_actor ;
	private Label [] label_lvl ,coin_label ,gem_label,xp_label ;
	/**
	 * Half of the size difference between a tab square and its icon, used to centre each icon in
	 * its square; computed in IntializeLabel.
	 */
	private int bottom_heightoff=0;
	private int bottom_widthoff=0;
	Rectangle bottomSquare_1;
	Rectangle bottomSquare_2;
	Rectangle bottomSquare_3;
	Rectangle bottomSquare_4;
	Rectangle bottomSquare_5;
	Image deck_image_bg;
	/**
	 * Starting values shown in the labels: 50 gems, level 1, and 10 of 20 XP, which draws the XP
	 * fill at half width.
	 */
	private long current_gems=50 ;
	/**
	 * Defaults to 0, so a first selection of tab 0 plays no swipe sound, while any other first tab
	 * does.
	 */
	private int lastpositionofscreen ;
	private int current_level=1;
	private long xp_progress=10 ;  
	private long xp_max_progress=20 ;
	Image shop , battle, social , leaderboard ;
	private Utils util = new Utils() ; 
	/**
	 * Turns the rectangles from IntializeSprite into actors, so it needs gtexture, gameinf, the
	 * sprites and every rectangle set first, and scroll_screen must be non-null before any
	 * listener fires. It builds three groups: labels and top-bar images go into Screen1, and the
	 * bottom tab bar goes straight onto the stage.
	 */
	private void IntializeLabel()
	{
		xp_label = new Label[3];
		label_lvl = new Label[3];
		coin_label  = new Label[3] ;
		gem_label = new Label[3];
		xp_fill_actor = new Image [3];
		Log.log("intialize label");
		Group label_group = new Group () ;
		// Each label takes the size of the image it sits on and centres its text, so the number
		// appears in the middle of that background.
		label_lvl[0] = new Label (""+current_level  ,gtexture.style );
		label_lvl[0].setPosition(xp_rect.getX(), xp_rect.getY());
		label_lvl[0].setSize(xp.getWidth(), xp.getHeight());
		label_lvl[0].setAlignment(Align.center);
		
		// The text is built from xp_progress and xp_max_progress once, so changing those fields
		// later does not update the label by itself.
		xp_label[0] = new Label (xp_progress + "/" +  xp_max_progress ,gtexture.style );
		xp_label[0].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		xp_label[0].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
		xp_label[0].setAlignment(Align.center);
		
		coin_label[0] = new Label ("" + gameinf.coin  ,gtexture.style );
		coin_label[0].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		coin_label[0].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
		coin_label[0].setAlignment(Align.center);
		
		gem_label[0] = new Label ("" + current_gems  ,gtexture.style );
		gem_label[0].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		gem_label[0].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
		gem_label[0].setAlignment(Align.center);
		
		// label_group is added to Screen1 after topgroup, so these labels draw above the
		// background images.
		label_group.addActor(xp_label[0]);		
		label_group.addActor(coin_label[0]);
		label_group.addActor(gem_label[0]);
		label_group.addActor(label_lvl[0]);
		Group topgroup  = new Group() ;
				
		Image title = new Image (upper_title.getTexture() );
		title.setPosition(title_rect.getX(), title_rect.getY());
		topgroup.addActor(title);
		
		Image xp_bgi = new Image (xp_bg.getTexture());
		xp_bgi.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
		topgroup.addActor(xp_bgi);
		
		
		xp_fill_actor[0] = new Image (xp_fill.getTexture());
		// The cast to float avoids long integer division: with 10 and 20, long division would give
		// 0 and hide the fill, while the float ratio gives a scale of 0.5. With scene2d's default
		// origin at the bottom-left, the bar shrinks toward its left edge.
		xp_fill_actor[0].setScale((float)xp_progress/xp_max_progress, 1);
		// Centres the unscaled fill inside xp_bg_rect. For example, a 200-wide base and a 180-wide
		// fill give an x offset of 10.
		xp_fill_actor[0].setPosition(xp_bg_rect.getX() + (  xp_bg_rect.getWidth() - gtexture.xp_fill.getWidth() )/2, xp_bg_rect.getY() + (  xp_bg_rect.getHeight() - gtexture.xp_fill.getHeight() )/2);
		
		
		topgroup.addActor(xp_fill_actor[0]);
		
		Image coin_bgi = new Image (coin_bg.getTexture());
		coin_bgi.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
		topgroup.addActor(coin_bgi);
		
		
		Image gem_bgi = new Image (gem_bg.getTexture());
		gem_bgi.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
		topgroup.addActor(gem_bgi);
		
		
		Image add1i = new Image (add1.getTexture());
		add1i.setPosition(add1_rect.getX(), add1_rect.getY());
		topgroup.addActor(add1i);
		
		
		Image add2i = new Image (add2.getTexture());
		add2i.setPosition(add2_rect.getX(), add2_rect.getY());
		topgroup.addActor(add2i);
		
    	// Both add buttons and the coin and gem labels all go to tab 0 through setBottomSelected.
    	add1i.addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			// Returning true claims the touch, so this listener also gets the later touchUp
    			// and drag events for that pointer.
    			return true ; 
    		}
    	});
    	
    	  	
    	coin_label[0].addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			return true ; 
    		}
    	});
    	
    	gem_label[0].addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ;
    			return true ; 
    		}
    	});
    	
    	
    	
    	add2i.addListener(new InputListener()
    	{
    		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
    		{
    			setBottomSelected(0) ; 
    			return true ; 
    		}
    	});
    	
		
		Image xpi =  new Image (xp.getTexture());
		xpi.setPosition(xp_rect.getX(), xp_rect.getY());
		topgroup.addActor(xpi);
		
		
		
		
		Image coini =  new Image (coin.getTexture());
		coini.setPosition(coin_rect.getX(), coin_rect.getY());
		topgroup.addActor(coini);
		
		Image gemi = new Image (gem.getTexture());
		gemi.setPosition(gem_rect.getX(), gem_rect.getY());
		topgroup.addActor(gemi);
		
		Group bottom_group = new Group() ;		 
		
		// Both offsets are truncated to int. For example, a 100-high square and an 81-high icon
		// give 19/2 = 9.
		bottom_heightoff=(gtexture.square1.getHeight()-gtexture.bottom_icon1.getHeight())/2;
		bottom_widthoff=(gtexture.square1.getWidth()-gtexture.bottom_icon1.getWidth())/2;
		
		// The bottom base strip starts at x 0 on the same row as the squares and is added first,
		// so the squares and icons draw over it.
		Image base6 = new Image (gtexture.base6);
		base6.setPosition(0 , bottomSquare_1.getY());
		bottom_group.addActor(base6);
		 
        
		// The squares are added before the icons, so the icons draw on top.
		Image squre1 = new Image(gtexture.square1);
        squre1.setPosition(bottomSquare_1.getX(), bottomSquare_1.getY() );
        bottom_group.addActor(squre1);
        
        
        Image squre2 = new Image(gtexture.square2);
        squre2.setPosition(bottomSquare_2.getX(), bottomSquare_2.getY() );
        bottom_group.addActor(squre2);
        
        Image squre3 = new Image(gtexture.square3);
        squre3.setPosition(bottomSquare_3.getX(), bottomSquare_3.getY() );
        bottom_group.addActor(squre3);
        
        Image squre4 = new Image(gtexture.square4);
        squre4.setPosition(bottomSquare_4.getX(), bottomSquare_4.getY() );
        bottom_group.addActor(squre4);
        
        Image squre5 = new Image(gtexture.square5);
        squre5.setPosition(bottomSquare_5.getX(), bottomSquare_5.getY() );
        bottom_group.addActor(squre5);
		
		
		 shop = new Image (gtexture.bottom_icon1);
		 // The icon starts in the raised, unselected spot (square y + offset); setBottomSelected
		 // lowers it when it is chosen.
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff);
		 shop.setTouchable(Touchable.enabled);
		 
		 shop.addListener(new InputListener()
    		{
        	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....shop");
				// setBottomSelected(0) also sets the scroll to 0, so this first call changes
				// nothing new.
				scroll_screen.setScrollPercentX(0 ) ;
				setBottomSelected(0);
				return true ;
		}
    	});
		 
		 
		 deck_image_bg =new Image(gtexture.bottom_icon2) ;
		deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		deck_image_bg.addListener(new InputListener()
			{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....deck");
				 scroll_screen.setScrollPercentX(.25f ) ;
				 setBottomSelected(1);
				// Returning false leaves the touch unclaimed, so this listener gets no touchUp for
				// it, unlike the shop icon which returns true.
				return false ;
		}
		});
		 
		 
		 battle = new Image (gtexture.bottom_icon3);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 battle.addListener(new InputListener()
  		{
      	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....battle");
				 scroll_screen.setScrollPercentX(.5f ) ;
				 setBottomSelected(2);
				return false ;
		}
  		});
		 
		 
		 leaderboard = new Image (gtexture.bottom_icon4);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 // Only logs: it neither scrolls nor changes the selected tab.
		 leaderboard.addListener(new InputListener()
 		{
     	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....leaderboard");
				return false ;
		}
 		});
		 social = new Image (gtexture.bottom_icon5);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 social.addListener(new InputListener()
 		{
     	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				Log.log("on touched....social");
				return false ;
		}
 		});
		 
		 bottom_group.addActor(shop);
		 
		 bottom_group.addActor(deck_image_bg );
		 bottom_group.addActor(battle);
		 bottom_group.addActor(leaderboard);
		  
		 bottom_group.addActor(social);
		 
		 // These screen builders and CreateScreenTable run after all top-bar and tab actors exist,
		 // and before the groups join Screen1 and the stage.
		 setScreen0() ;
		 setScreen2();
		 setScreen3();
		 CreateScreenTable() ;
		 Screen1.addActor(topgroup);
		 Screen1.addActor(label_group);
		 // The tab bar goes onto the stage and not into Screen1, so it keeps its place whatever
		 // Screen1 does.
		 stage.addActor(bottom_group);
	}
	/**
	 * k selects the tab: 0 to 4 scroll to k/4, which gives 0, 0.25, 0.5, 0.75 and 1.0. The chosen
	 * icon moves to square y - 5*offset and the others to square y + offset; with an offset of 9,
	 * that puts the chosen icon 45 below its square's base while the others sit 9 above it. A k
	 * outside 0 to 4 skips the switch but still reaches the sound check.
	 */
	private void setBottomSelected(int k)
	{
		switch(k)
		{
		case 0 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()-5*bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(.0f ) ;
		break ;
		case 1 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()-5*bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(.25f ) ;
		break ;
		case 2 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()-5*bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()+bottom_heightoff);
		 scroll_screen.setScrollPercentX(0.5f) ;
		break ;
		case 3 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()-5*bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY() +bottom_heightoff);
		 scroll_screen.setScrollPercentX(0.75f) ;
		break ;
		case 4 :
		 shop.setPosition(bottomSquare_1.getX() +bottom_widthoff, bottomSquare_1.getY()+bottom_heightoff); 
		 deck_image_bg.setPosition(bottomSquare_2.getX() +bottom_widthoff,  bottomSquare_2.getY()+bottom_heightoff);
		 battle.setPosition(bottomSquare_3.getX() +bottom_widthoff,  bottomSquare_3.getY()+bottom_heightoff);
		 leaderboard.setPosition(bottomSquare_4.getX() +bottom_widthoff,  bottomSquare_4.getY()+bottom_heightoff);
		 social.setPosition(bottomSquare_5.getX() +bottom_widthoff,  bottomSquare_5.getY()-5*bottom_heightoff);
         scroll_screen.setScrollPercentX(1.0f) ;
		break ;
		}
		// The sound plays only when the tab differs from the last one, so tapping the current tab
		// again is silent, and the new tab is then remembered.
		if(this.lastpositionofscreen != k )
		{
		util.playSFX(soundasset.left_right_swipe, db) ;
		this.lastpositionofscreen = k ;
		}
	}
    /**
     * Computes every layout rectangle. It reads only gtexture, the camera size and aspectRatio, so
     * it must run before IntializeLabel, which places actors at these rectangles.
     */
    private void IntializeSprite()
    {
    	upper_title = new Sprite (gtexture.bottom_base);
    	// A full-width strip at the very top of the camera, as tall as the bottom_base texture.
    	title_rect = new Rectangle (0 , CAMERA_HEIGHT - gtexture.bottom_base.getHeight() , CAMERA_WIDTH,gtexture.bottom_base.getHeight());
    	xp = new Sprite (gtexture.xp);
    	// The XP icon sits at the left margin, vertically centred in the title strip; every later
    	// top-bar rectangle reuses this y.
    	xp_rect = new Rectangle((int)(aspectRatio*10), (int)(title_rect.getY()+title_rect.getHeight()/2 - gtexture.xp.getHeight()/2), gtexture.xp.getWidth(), gtexture.xp.getHeight());
    	xp_bg = new Sprite (gtexture.xp_base);
    	// The XP base starts half an icon width to the right of the icon's x, so the icon covers
    	// the left half of the base's start.
    	xp_bg_rect = new Rectangle((int)(aspectRatio*10+ xp_rect.getWidth()/2), (int) xp_rect.getY(),gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
    	xp_fill = new Sprite (gtexture.xp_fill);
    	coin_bg = new Sprite (gtexture.xp_base);
    	// Centres the coin base horizontally, then shifts it left by aspectRatio*5.
    	coin_bg_rect = new Rectangle(CAMERA_WIDTH/2 - gtexture.xp_base.getWidth()/2 - aspectRatio*5, (int)xp_rect.getY() , gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
    	
    	add1 = new Sprite (gtexture.add);
    	// The add button is centred on the left edge of the coin base.
    	add1_rect = new Rectangle( (int)(coin_bg_rect.getX()-gtexture.add.getWidth()/2), (int)xp_rect.getY(), gtexture.add.getWidth(), gtexture.add.getHeight() );
    	
        coin = new Sprite (gtexture.coin);
        // The coin icon is centred on the right edge of the coin base, with the same aspectRatio*5
        // shift so it stays in line.
        coin_rect = new Rectangle((int)(CAMERA_WIDTH/2 + coin_bg_rect.getWidth()/2 - gtexture.coin.getWidth()/2) -aspectRatio*5 , (int)xp_rect.getY(), gtexture.coin.getWidth(), gtexture.coin.getHeight());
        gem = new Sprite (gtexture.gem);
        // The gem icon sits at the right edge, inset by aspectRatio*10.
        gem_rect = new Rectangle((int)(CAMERA_WIDTH -gtexture.gem.getWidth()  - aspectRatio*10) , (int)xp_rect.getY(),gtexture.gem.getWidth(), gtexture.gem.getHeight());
        gem_bg = new Sprite (gtexture.xp_base);
        // The gem base ends at the gem icon's centre. It uses xp_bg_rect's width, which equals the
        // xp_base width given to gem_bg_rect.
        gem_bg_rect = new Rectangle((int)(gem_rect.getX() - xp_bg_rect.getWidth()+ gem.getWidth()/2) , (int)xp_rect.getY(), gtexture.xp_base.getWidth(), gtexture.xp_base.getHeight());
        add2 = new Sprite (gtexture.add);
        // Like add1, this add button is centred on the left edge of the base next to it.
        add2_rect = new Rectangle((int)(gem_bg_rect.getX() - gtexture.add.getWidth()/2), (int)xp_rect.getY(),gtexture.add.getWidth(), gtexture.add.getHeight());
         
        // Spreads the leftover width into four equal gaps between five squares. For example, a 480
        // width and 80-wide squares give (480-400)/4 = 20.
        float width=(CAMERA_WIDTH-5*gtexture.square1.getWidth())/4.0f;
        
        // With that example, each square's x is the previous x plus one square width plus the gap:
        // 0, 100, 200, 300 and 400, so the last square ends flush at 480. All five use square1's
        // size.
        bottomSquare_1=new Rectangle(0,this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_2=new Rectangle((bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_3=new Rectangle((bottomSquare_2.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_4 = new Rectangle((bottomSquare_3.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
        bottomSquare_5 = new Rectangle((bottomSquare_4.x+bottomSquare_1.width+width),this.bannerspace,gtexture.square1.getWidth(),gtexture.square1.getHeight());
   
        /*
         * get the values for each of the rectangles and set the positions of the .png's based on that
         */
        
    }
}
