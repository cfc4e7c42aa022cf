package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.InApp;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

/**
 * GameScreen subclass whose createShopGroup builds the scrollable shop: two rows of power-up
 * cards, a row of gem to coin packs and two rows of gem sacks, each row under its own title strip.
 */
public class Tutorial_PrepareScreen extends GameScreen{

	private GoogleAPI api;
	InApp inapp;

	/**
	 * Used as the layout unit for margins and label heights so spacing follows the camera shape; a
	 * ratio of 1.5 turns aspectRatio*10 into a 15 unit margin.
	 */
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private GameTexture gtexture;
	 /**
	  * touch-down y of the last pressed card, shared by every card listener that records it.
	  */
	 private float y_1;
	 Sprite xp, coin, gem;

	    /**
	     * set by any card's touchDragged and cleared by the following touchUp, so a drag cancels
	     * exactly one click and the next tap works again; all cards share this one flag.
	     */
	    private boolean shoptouchdrag;
	    /**
	     * last y seen by the shop_table listener, so each drag event scrolls only by its own
	     * delta.
	     */
	    private float touchShopY;

	    Rectangle title_rect;

	    Group power_deck_group, power_deck_group2;

		private GameInfo gameinf;

		/**
		 * the five shop power-ups sit at indices 2 to 6 of this array, not 0 to 4.
		 */
		private PowerCard powercard_info[];

		/** builds the scrollable shop: power-ups, gem to coin decks and gem sacks */
		private Group createShopGroup() {
			Group shop_group = new Group();
			// height leaves room for the shop character and half the title at the top and a 55
			// unit strip at the bottom, which is why the group is then placed at y = 55.
			shop_group.setSize(CAMERA_WIDTH, CAMERA_HEIGHT
					- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
			shop_group.setPosition(0, 55);
			
			Table shop_table = new Table();
			shop_table.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
			final Table power_table = new Table();
			power_table.padBottom(gtexture.selected_card_bg_all
					.getHeight() / 2);
			
			final ScrollPane shop_scroll = new ScrollPane(power_table);
			
			// the scroll area starts above square1 plus the same 55 unit strip and stops under the
			// character and title.
			shop_scroll.setBounds(0, gtexture.square1.getHeight()+55, CAMERA_WIDTH, CAMERA_HEIGHT- ( gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)- (gtexture.square1.getHeight()+55));
			shop_scroll.setScrollingDisabled(false, false);
			// flick scrolling is off; dragging is done by the shop_table listener below, which
			// calls scrollTo itself.
			shop_scroll.setFlickScroll(false);
			
			
			Group power_header = new Group();
			Image bg_header = new Image(gtexture.title_bg);
			bg_header.setWidth(CAMERA_WIDTH);
			bg_header.setHeight(gtexture.title_bg.getHeight());
			Image powerup = new Image(gtexture.powerupheading);
			powerup.setPosition(
					(CAMERA_WIDTH - powerup.getWidth()) / 2,
					(bg_header.getHeight() - powerup.getHeight()) / 2);

			power_header.setSize(CAMERA_WIDTH, bg_header.getHeight());
			power_header.addActor(bg_header);
			power_header.addActor(powerup);
			power_table.add(power_header);
			power_table.row();
			
			
			//first deck group
			power_deck_group = new Group();
			
			//first group element in deck
			Group power_deck1  = new Group();
			// common margin for every card: x_g from the left edge, y_g from the bottom of its
			// row.
			float x_g = aspectRatio*10; float y_g = aspectRatio * 10;
			power_deck1.setName("power0");
			power_deck1.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck1.setPosition(x_g, y_g);
			Image power_deck_image = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image.setPosition(0, 0);
			
			
			Label name = new Label("Fireball", gtexture.btnstyle);
			name.setWrap(true);
			// card title sits 3.5 margins below the card top, inset by one margin on each side.
			name.setBounds(aspectRatio*10 , power_deck_image.getHeight()-3.5f*y_g, power_deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			name.setColor(0.95f, 0.71f, 0.08f, 1);
			name.setAlignment(Align.center);
			
			
			Image power = new Image(gtexture.powercard[2]);
			// setScale does not change getWidth/getHeight, so the centring below multiplies by 0.8
			// itself; scaling is about the actor origin, so the scaled image keeps its bottom-left
			// at the set position.
			power.setScale(0.8f);
			float x_power = (power_deck_image.getWidth()-power.getWidth()*0.8f)/2;
			float y_power = (power_deck_image.getHeight()-power.getHeight()*0.8f)/2;
			power.setPosition(x_power, y_power);
			
			Label unlock = new Label("Unlock at xp 2", gtexture.styleprofile_smallwithborder);
			unlock.setWrap(true);
			// unlock hint spans the scaled card width, just above the card's bottom edge.
			unlock.setBounds(x_power, y_power+0.05f*power.getHeight(), power.getWidth()*0.8f, aspectRatio * 15);
			unlock.setAlignment(Align.center);
			
			
			Label price = new Label("4000", gtexture.btnstyle);
			price.setName("power0coin");
			
			Image coin = new Image(gtexture.coin);
			coin.setName("power0img");
			// price is right-aligned in the left half of the card image so the coin icon placed
			// next can follow it.
			price.setPosition(x_power, aspectRatio * 15);
			price.setSize(power.getWidth()/2, 30*aspectRatio);
			price.setAlignment(Align.right);
			
			coin.setPosition(((x_power*3/4))+ power.getWidth()*0.65f, aspectRatio * 15);
			coin.setScale(0.65f);
			
			power_deck1.addActor(power_deck_image);
			power_deck1.addActor(power);
			// the hint is shown only while xp is below this card's requirement, the same threshold
			// the touchUp check uses.
			if(gameinf.xp<2){
				power_deck1.addActor(unlock);
			}
			power_deck1.addActor(name);
			power_deck1.addActor(price);
			// for a card already owned the coin is left out and the price label is widened to the
			// whole card and centred to read "Purchased".
			if(!powercard_info[2].isOpen)
			power_deck1.addActor(coin);
			else{
				price.setWidth(power_deck1.getWidth());
				price.setX(0);
				price.setAlignment(Align.center);
				price.setText("Purchased");
			}
			power_deck1.setTouchable(Touchable.enabled);
			power_deck1.addListener(new InputListener() {
				// returning true makes this listener the touch focus, without which touchDragged
				// and touchUp would not reach it.
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					 y_1 = y;
					return true;
				}
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
					if (y_1 - y > 10 || y_1 - y > -10) {
						shoptouchdrag = true;
						
					}
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("position :"+0);
					// a drag turns the touch into a scroll; the flag is reset here instead of
					// buying.
					if(!shoptouchdrag){
						
					
					 // xp gate first, then ownership; shop slot 0 maps to powercard_info[2], and
					 // the price passed matches the 4000 on the label.
					 if(gameinf.xp>=2){
						 if(!powercard_info[2].isOpen){
							 UnlockPowerUps(0, 4000);
						 }
						 else{ShowMovingText("Already Purchased");}
					  }
					  else{ShowMovingText("XP-2 required to\n unlock Card");}
					}
					else{
						shoptouchdrag=false;
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
			//now add the power_deck1 i.e first element to the group 1
			power_deck_group.addActor(power_deck1);

			//now another group for another element in the power_deck_group
			Group power_deck2 = new Group();
			// the three cards of a row are spread evenly across the screen width
			float x_g1 = x_g +power_deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck2.setName("power1");
			power_deck2.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck2.setPosition(x_g1, y_g);
			Image power_deck_image1 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image1.setPosition(0, 0);
			
			
			Label name1 = new Label("AirStrike", gtexture.btnstyle);
			name1.setWrap(true);
			name1.setBounds(aspectRatio*10 , power_deck_image1.getHeight()-3.5f*y_g, power_deck_image1.getWidth()-aspectRatio*20, aspectRatio * 15);
			name1.setColor(0.95f, 0.71f, 0.08f, 1);
			name1.setAlignment(Align.center);
			
			
			Image power1 = new Image(gtexture.powercard[3]);
			
			// offsets computed for powercard[2] are reused, so this card stays centred only while
			// the card textures share its size.
			power1.setPosition(x_power, y_power);
			power1.setScale(0.8f);
			Label unlock1 = new Label("Unlock at xp 3", gtexture.styleprofile_smallwithborder);
			unlock1.setWrap(true);
			unlock1.setBounds(x_power, y_power+0.05f*power1.getHeight(), power1.getWidth()*0.8f, aspectRatio * 15);
			unlock1.setAlignment(Align.center);
			
			
			Label price1 = new Label("6000", gtexture.btnstyle);
			Image coin1 = new Image(gtexture.coin);
			price1.setName("power1coin");
			coin1.setName("power1img");
			price1.setAlignment(Align.right);
			price1.setPosition(x_power, aspectRatio * 15);
			price1.setSize(power1.getWidth()/2, 30*aspectRatio);
			coin1.setPosition(((x_power*3/4))+ power.getWidth()*0.7f, aspectRatio * 15);
			coin1.setScale(0.65f);
			power_deck2.addActor(power_deck_image1);
			power_deck2.addActor(power1);
			power_deck2.addActor(name1);
			if(gameinf.xp<3){
				power_deck2.addActor(unlock1);
			}
			power_deck2.addActor(price1);
			
			if(!powercard_info[3].isOpen)
				power_deck2.addActor(coin1);
				else{
					price1.setWidth(power_deck1.getWidth());
					price1.setX(0);
					price1.setAlignment(Align.center);
					price1.setText("Purchased");
				}
			
			
			// same pattern as the first card: shop slot 1 maps to powercard_info[3], needs xp 3
			// and costs 6000.
			power_deck2.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					 y_1 = y;
					 
					return true;
				}
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					// the same test as the first card's listener, left unchanged.
					if (y_1 - y > 10 || y_1 - y > -10) {
						shoptouchdrag = true;
					}
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("position :"+1);
					if(!shoptouchdrag){
					
					
					 if(gameinf.xp>=3){
						 if(!powercard_info[3].isOpen){
							 UnlockPowerUps(1, 6000);
						 }
						 else{ShowMovingText("Already Purchased");}
					 }
					  else{ShowMovingText("XP-3 required to\n unlock Card");}
					}
					else{
						shoptouchdrag = false;
					}
					
					super.touchUp(event, x, y, pointer, button);
				}
			});
			//now add the power_deck2 i.e second element to the group 1
			power_deck_group.addActor(power_deck2);
			
			
			//now another group for another element in the power_deck_group
			Group power_deck3 = new Group();
			// third column: one more card width and gap than x_g1, which leaves a right margin
			// equal to x_g.
			float x_g2 = x_g + 2*power_deck_image.getWidth()+ 2*((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck3.setName("power2");
			power_deck3.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck3.setPosition(x_g2, y_g);
			Image power_deck_image2 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image2.setPosition(0, 0);
			
			
			Label name2 = new Label("Healing", gtexture.btnstyle);
			name2.setWrap(true);
			name2.setBounds(0, power_deck_image.getHeight()-3.5f*y_g, power_deck_image.getWidth(), aspectRatio * 15);
			name2.setColor(0.95f, 0.71f, 0.08f, 1);
			name2.setAlignment(Align.center);
			
			
			Image power2 = new Image(gtexture.powercard[4]);
			power2.setScale(0.8f);
			power2.setPosition(x_power, y_power);
			Label unlock2 = new Label("Unlock at xp 3", gtexture.styleprofile_smallwithborder);
			unlock2.setWrap(true);
			unlock2.setBounds(x_power, y_power+0.05f*power2.getHeight(), power2.getWidth()*0.8f, aspectRatio * 15);
			unlock2.setAlignment(Align.center);
			
			
			Label price2 = new Label("6000", gtexture.btnstyle);
			Image coin2 = new Image(gtexture.coin);
			price2.setName("power2coin");
			coin2.setName("power2img");
			price2.setAlignment(Align.right);
			price2.setPosition(x_power, aspectRatio * 15);
			price2.setSize(power1.getWidth()/2, 30*aspectRatio);
			
			coin2.setPosition(((x_power*3/4))+ power1.getWidth()*0.7f, aspectRatio * 15);
			coin2.setScale(0.65f);
			power_deck3.addActor(power_deck_image2);
			power_deck3.addActor(power2);
			power_deck3.addActor(name2);
			if(gameinf.xp<3){
				power_deck3.addActor(unlock2);
			}
			power_deck3.addActor(price2);
			if(!powercard_info[4].isOpen){
				
				power_deck3.addActor(coin2);
			}
			else{
				price2.setWidth(power_deck1.getWidth());
				price2.setX(0);
				price2.setAlignment(Align.center);
				price2.setText("Purchased");
			}
			
			// unlike the first two cards, any drag at all marks the touch as a scroll.
			power_deck3.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+2);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=3){
						 if(!powercard_info[4].isOpen){
							 // shop slot 2 maps to powercard_info[4]; same xp 3 gate and 6000
							 // price as the slot before.
							 UnlockPowerUps(2, 6000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-3 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				// still returns true so the touchUp above is delivered.
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
			//now add the power_deck3 i.e third element to the group 1
			power_deck_group.addActor(power_deck3);
			power_deck_group.setWidth(CAMERA_WIDTH);
			// row height is the card plus a margin above and below.
			power_deck_group.setHeight(power_deck_image2.getHeight()+ 2*x_g);
			power_table.add(power_deck_group);
			power_table.row();
			
			power_deck_group2 = new Group();
			//now another group for another element in the power_deck_group
			Group power_deck4 = new Group();
			// second power-up row holds only two cards, starting at the same left margin.
			float x_g4 = x_g ;
			power_deck4.setName("power3");
			power_deck4.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck4.setPosition(x_g4, y_g);
			Image power_deck_image4 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image4.setPosition(0, 0);
			
			
			Label name4 = new Label("Lightning", gtexture.btnstyle);
			name4.setWrap(true);
			name4.setBounds(aspectRatio*10, power_deck_image4.getHeight()-3.5f*y_g, power_deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			name4.setColor(0.95f, 0.71f, 0.08f, 1);
			name4.setAlignment(Align.center);
			
			
			Image power4 = new Image(gtexture.powercard[5]);
			power4.setScale(0.8f);
			power4.setPosition(x_power, y_power);
			Label unlock4 = new Label("Unlock at xp 4", gtexture.styleprofile_smallwithborder);
			unlock4.setWrap(true);
			unlock4.setBounds(x_power, y_power+0.05f*power4.getHeight(), power4.getWidth()*0.8f, aspectRatio * 15);
			unlock4.setAlignment(Align.center);
			
			
			Label price4 = new Label("8000", gtexture.btnstyle);
			Image coin4 = new Image(gtexture.coin);
			
			price4.setName("power3coin");
			coin4.setName("power3img");
			price4.setPosition(x_power, aspectRatio * 15);
			price4.setSize(power4.getWidth()/2,30*aspectRatio);
			price4.setAlignment(Align.right);
			
			coin4.setPosition(((x_power*3/4))+ power4.getWidth()*0.65f, aspectRatio * 15);
			coin4.setScale(0.65f);
			
			power_deck4.addActor(power_deck_image4);
			power_deck4.addActor(power4);
			power_deck4.addActor(name4);
			if(gameinf.xp<4){
				power_deck4.addActor(unlock4);
			}
			power_deck4.addActor(price4);
			if(!powercard_info[5].isOpen){
				
				power_deck4.addActor(coin4);
			}
			else{
				price4.setWidth(power_deck1.getWidth());
				price4.setX(0);
				price4.setAlignment(Align.center);
				price4.setText("Purchased");
			}
			power_deck4.setTouchable(Touchable.enabled);
			power_deck4.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+3);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=4){
						 if(!powercard_info[5].isOpen){
							 // shop slot 3 maps to powercard_info[5] and needs xp 4.
							 UnlockPowerUps(3, 8000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-4 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
			power_deck_group2.addActor(power_deck4);
			//now another group for another element in the power_deck_group
			Group power_deck5 = new Group();
			// same column as power_deck2 in the first row.
			float x_g5 = x_g + power_deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			power_deck5.setName("power4");
			power_deck5.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			power_deck5.setPosition(x_g5, y_g);
			Image power_deck_image5 = new Image(gtexture.selected_card_bg_all);
			
			power_deck_image5.setPosition(0, 0);
			
			
			Label name5 = new Label("Poision", gtexture.btnstyle);
			name5.setWrap(true);
			name5.setBounds(aspectRatio*10, power_deck_image5.getHeight()-3.5f*y_g, power_deck_image5.getWidth()-20*aspectRatio, aspectRatio * 15);
			name5.setColor(0.95f, 0.71f, 0.08f, 1);
			name5.setAlignment(Align.center);
			
			
			Image power5= new Image(gtexture.powercard[6]);
			power5.setScale(0.8f);
			
			power5.setPosition(x_power, y_power);
			Label unlock5 = new Label("Unlock at xp 4", gtexture.styleprofile_smallwithborder);
			unlock5.setWrap(true);
			unlock5.setBounds(x_power, y_power+0.05f*power5.getHeight(), power5.getWidth()*0.8f, aspectRatio * 15);
			unlock5.setAlignment(Align.center);
			
			Label price5 = new Label("8000",gtexture.btnstyle);
			Image coin5 = new Image(gtexture.coin);
			price5.setName("power4coin");
			coin5.setName("power4img");
			price5.setAlignment(Align.right);
			price5.setPosition(x_power, aspectRatio * 15);
			price5.setSize(power5.getWidth()/2,30*aspectRatio);
			
			coin5.setPosition(((x_power*3/4))+power.getWidth()*0.7f, aspectRatio * 15);
			coin5.setScale(0.65f);
			
			power_deck5.addActor(power_deck_image5);
			power_deck5.addActor(power5);
			power_deck5.addActor(name5);
			if(gameinf.xp<4){
				power_deck5.addActor(unlock5);
			}
			power_deck5.addActor(price5);
			if(!powercard_info[6].isOpen){
				power_deck5.addActor(coin5);
			}
			else{
				price5.setWidth(power_deck_image5.getWidth());
				price5.setX(0);
				price5.setAlignment(Align.center);
				price5.setText("Purchased");
			}
			power_deck5.addListener(new InputListener() {
				
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					Log.log("position :"+4);
					if(!shoptouchdrag){
					
					 if(gameinf.xp>=4){
						 if(!powercard_info[6].isOpen){
							 // shop slot 4 maps to powercard_info[6] and needs xp 4.
							 UnlockPowerUps(4, 8000);
						 }
						 else{ShowMovingText("Already Purchased");}
					}
					  else{ShowMovingText("XP-4 required to\n unlock Card");}
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
			});
		
			power_deck_group2.addActor(power_deck5);
			power_deck_group2.setWidth(CAMERA_WIDTH);
			power_deck_group2.setHeight(power_deck_image2.getHeight()+ 2*x_g);
			power_table.add(power_deck_group2);
			power_table.row();
			
			
			Group deck_header = new Group();
			Image bg_header1 = new Image(gtexture.title_bg);
			bg_header1.setWidth(CAMERA_WIDTH);
			bg_header1.setHeight(gtexture.title_bg.getHeight());
			Image power_deck = new Image(gtexture.shop_deck_title);
			power_deck.setPosition(
					(CAMERA_WIDTH - power_deck.getWidth()) / 2,
					(bg_header1.getHeight() - power_deck.getHeight()) / 2);

			deck_header.setSize(CAMERA_WIDTH, bg_header1.getHeight());
			deck_header.addActor(bg_header1);
			deck_header.addActor(power_deck);
			power_table.add(deck_header);
			power_table.row();
			
			
			// row of three gem to coin packs, using the same column positions as the power-up
			// cards.
			Group deck_group1 = new Group();
			Group deck1 = new Group();
			deck1.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck1.setPosition(x_g, y_g);
			Image deck_image = new Image(gtexture.selected_card_bg_all);
			
			deck_image.setPosition(0, 0);
			
			
			Label deck1text = new Label("Fist of coins", gtexture.btnstyle);
			deck1text.setWrap(true);
			deck1text.setBounds( aspectRatio *10, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth()-20*aspectRatio, aspectRatio * 15);
			deck1text.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text.setAlignment(Align.center);
			
			
			Image gem_deck= new Image(gtexture.gemtocoin[0]);
			// offsets computed for gemtocoin[0] are reused for the other two packs.
			float firstdeckx = (deck_image.getWidth() -  gem_deck.getWidth()) / 2;
			float firstdecky = (deck_image.getHeight() -  gem_deck.getHeight()) / 2;
			gem_deck.setPosition(firstdeckx , firstdecky);
			
			Label coins_deck = new Label("1000",gtexture.btnstyle);
			coins_deck.setWrap(true);
			// coin amount is drawn over the upper quarter of the pack image.
			coins_deck.setBounds((firstdeckx) , firstdecky+ 0.75f*gem_deck.getHeight(), gem_deck.getWidth(), aspectRatio * 15);
			coins_deck.setAlignment(Align.center);
			Image xp_deck = new Image(gtexture.blue_arrow);
			Image xp_base = new Image(gtexture.cards_xp_base);
			Image xp_fill = new Image(gtexture.blue_fill);
			xp_deck.setPosition((xp_deck.getWidth()/2) ,firstdecky-xp_base.getHeight() );
			xp_base.setPosition((deck_image.getWidth()-xp_base.getWidth())/2 , firstdecky-xp_base.getHeight());
			xp_fill.setPosition((deck_image.getWidth()-xp_base.getWidth())/2 , firstdecky-xp_base.getHeight());
			
			
			Label firstdeckprice = new Label("60",gtexture.btnstyle);
			Image firstdeckgem = new Image(gtexture.gem);
			
			// gem price sits below the pack, offset by the height of cards_xp_base.
			firstdeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			firstdeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			firstdeckprice.setAlignment(Align.right);
			
			firstdeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.65f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			firstdeckgem.setScale(0.65f);
			deck1.addActor(deck_image);
			deck1.addActor(gem_deck);
			deck1.addActor(deck1text);
			deck1.addActor(coins_deck);
			deck1.addActor(firstdeckprice);
			deck1.addActor(firstdeckgem);
			deck1.setTouchable(Touchable.enabled);
			deck1.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("deck group 1 clickede");
					return true;
				}
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("shoptouch dra:"+shoptouchdrag);
					
					if(!shoptouchdrag){
					
					// arguments are pack index, gem cost and coins given, matching the 60 and 1000
					// shown on this card.
					CreateCoinConverter(0, 60, 1000);
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}
					
			});
			deck_group1.addActor(deck1);

			Group deck_group2 = new Group();
			// middle column position, reused for gem_group2 and gem_group5.
			float x_fifth_group = x_g + deck_image.getWidth()+((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			deck_group2.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck_group2.setPosition(x_fifth_group, y_g);
			Image deck_image2 = new Image(gtexture.selected_card_bg_all);
			
			deck_image2.setPosition(0, 0);
			
			
			Label deck1text2 = new Label("Pouch of coins", gtexture.btnstyle);
			deck1text2.setWrap(true);
			deck1text2.setBounds( aspectRatio*10, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth()-aspectRatio*20, aspectRatio * 15);
			deck1text2.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text2.setAlignment(Align.center);
			
			
			Image gem2deck= new Image(gtexture.gemtocoin[1]);
			
			gem2deck.setPosition(firstdeckx, firstdecky);
			Label coins_deck2 = new Label("10000",gtexture.btnstyle);
			coins_deck2.setWrap(true);
			coins_deck2.setBounds(firstdeckx, firstdecky+ 0.75f*gem2deck.getHeight(), gem2deck.getWidth(), aspectRatio * 15);
			coins_deck2.setAlignment(Align.center);
			Image xp_deck2 = new Image(gtexture.blue_arrow);
			Image xp_base2 = new Image(gtexture.cards_xp_base);
			Image xp_fill2 = new Image(gtexture.blue_fill);
			xp_deck2.setPosition((xp_deck2.getWidth()/2) ,firstdecky-xp_fill2.getHeight());
			xp_base2.setPosition((deck_image2.getWidth()-xp_base2.getWidth())/2 , firstdecky-xp_base2.getHeight());
			xp_fill2.setPosition((deck_image2.getWidth()-xp_base2.getWidth())/2 , firstdecky-xp_fill2.getHeight());
			
			
			Label seconddeckprice = new Label("500",gtexture.btnstyle);
			Image seconddeckgem = new Image(gtexture.gem);
			
			seconddeckprice.setAlignment(Align.right);
			seconddeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			seconddeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			
			seconddeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.7f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			seconddeckgem.setScale(0.65f);
			
			deck_group2.addActor(deck_image2);
			deck_group2.addActor(gem2deck);
			deck_group2.addActor(deck1text2);
			deck_group2.addActor(coins_deck2);
			deck_group2.addActor(seconddeckprice);
			deck_group2.addActor(seconddeckgem);
			deck_group2.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
					
					// pack 1: 500 gems for 10000 coins, as on its labels.
					CreateCoinConverter(1, 500, 10000);
					}
					else
						shoptouchdrag=false;
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
					
			});
			deck_group1.addActor(deck_group2);
			
			Group deck_group3 = new Group();
			// right column position, reused for gem_group3 and gem_group6.
			float x_sixth_group = x_g + 2*deck_image.getWidth()+ 2*((CAMERA_WIDTH-2*x_g-3*power_deck_image.getWidth())/2);
			deck_group3.setSize(gtexture.selected_card_bg_all.getWidth(), gtexture.selected_card_bg_all.getHeight());
			deck_group3.setPosition(x_sixth_group, y_g);
			Image deck_image3 = new Image(gtexture.selected_card_bg_all);
			
			deck_image3.setPosition(0, 0);
			
			
			Label deck1text3 = new Label("Sack of coins", gtexture.btnstyle);
			deck1text3.setWrap(true);
			deck1text3.setBounds(0, deck_image.getHeight()-3.5f*y_g, deck_image.getWidth(), aspectRatio * 15);
			deck1text3.setColor(0.95f, 0.71f, 0.08f, 1);
			deck1text3.setAlignment(Align.center);
			
			
			Image gem3deck= new Image(gtexture.gemtocoin[2]);
			
			gem3deck.setPosition(firstdeckx, firstdecky);
			Label coins_deck3 = new Label("30000",gtexture.btnstyle);
			coins_deck3.setWrap(true);
			coins_deck3.setBounds(firstdeckx, firstdecky+ 0.75f*gem3deck.getHeight(), gem3deck.getWidth(), aspectRatio * 15);
			coins_deck3.setAlignment(Align.center);
			Image xp_deck3 = new Image(gtexture.blue_arrow);
			Image xp_base3 = new Image(gtexture.cards_xp_base);
			Image xp_fill3 = new Image(gtexture.blue_fill);
			xp_deck3.setPosition((xp_deck3.getWidth()/2) ,firstdecky-xp_fill3.getHeight());
			xp_base3.setPosition((deck_image3.getWidth()-xp_base3.getWidth())/2 , firstdecky-xp_base3.getHeight());
			xp_fill3.setPosition((deck_image3.getWidth()-xp_base3.getWidth())/2 , firstdecky-xp_fill3.getHeight());
			
			
			Label thirddeckprice = new Label("1000",gtexture.btnstyle);
			Image thirddeckgem = new Image(gtexture.gem);
			
			thirddeckprice.setAlignment(Align.right);
			thirddeckprice.setPosition(firstdeckx, firstdecky-xp_base.getHeight()- 10*aspectRatio );
			thirddeckprice.setSize(gem_deck.getWidth()/2,xp_base.getHeight());
			
			thirddeckgem.setPosition(((firstdeckx*3/4))+ gem_deck.getWidth()*0.7f, firstdecky-xp_base.getHeight()- 12*aspectRatio );
			thirddeckgem.setScale(0.65f);
			
			deck_group3.addActor(deck_image3);
			deck_group3.addActor(gem3deck);
			deck_group3.addActor(deck1text3);
			deck_group3.addActor(coins_deck3);
			deck_group3.addActor(thirddeckprice);
			deck_group3.addActor(thirddeckgem);

			deck_group3.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {

						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
					
					// pack 2: 1000 gems for 30000 coins, as on its labels.
					CreateCoinConverter(2, 1000, 30000);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					return true;
				}
					
			});
		
			deck_group1.addActor(deck_group3);
			deck_group1.setWidth(CAMERA_WIDTH);
			// same row height rule as the power-up rows: card plus two margins.
			deck_group1.setHeight(deck_image.getHeight()+ 2*x_g);
			power_table.add(deck_group1);
			power_table.row();
			//chest 
			Group chest= new Group();
			Image bg_chest = new Image(gtexture.title_bg);
			Image shop_chest = new Image(gtexture.shop_treasure_chest);
			shop_chest.setPosition(
					(CAMERA_WIDTH - shop_chest.getWidth()) / 2,
					(bg_chest.getHeight() - shop_chest.getHeight()) / 2);

			chest.addActor(bg_chest);
			chest.addActor(shop_chest);
			chest.setWidth(CAMERA_WIDTH);
			chest.setHeight(gtexture.title_bg.getHeight());
			power_table.add(chest);
			power_table.row();
			
			//Gem property
			
			Group gems1 = new Group();
			
			
			Group gem_group1 =new Group();
			gem_group1.setPosition(x_g, y_g);
			Image gem1_bg = new Image(gtexture.selected_card_bg_all);
			gem_group1.setSize(gem1_bg.getWidth(), gem1_bg.getHeight());
			gem1_bg.setPosition(0, 0);
			gem_group1.addActor(gem1_bg);
			
			Image gem_image1 = new Image(gtexture.gem_sack[0]);
			
			
			gem_image1.setPosition(
					(gem1_bg.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price1 = new Label("60 gems", gtexture.btnstyle);
			
			gem_price1.setWrap(true);
			// gem_group1.getY() is y_g, so the price label starts one margin above the card bottom
			// and fills the space below the sack image.
			gem_price1.setPosition(0, gem_group1.getY());
			gem_price1.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			gem_price1.setAlignment(Align.center);
			gem_group1.addActor(gem_image1);
			gem_group1.addActor(gem_price1);
			gem_group1.setTouchable(Touchable.enabled);
			gem_group1.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 1 clicked");
					return true;
				}

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 1 up clicked");
					
					if(!shoptouchdrag){
					
						// with no api attached the tap does nothing; purchase ids 1 to 6 follow
						// the sacks in display order.
						if(api!=null)
							api.startPurchase(1, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			gems1.addActor(gem_group1);
			
			Group gem_group2 =new Group();
			gem_group2.setPosition(x_fifth_group,y_g);
			Image gem2_bg = new Image(gtexture.selected_card_bg_all);
			gem_group2.setSize(gem1_bg.getWidth(), gem1_bg.getHeight());
			gem2_bg.setPosition(0, 0);
			gem_group2.addActor(gem2_bg);
			
			
			Image gem_image2 = new Image(gtexture.gem_sack[1]);
			gem_image2.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price2 = new Label("130 gems", gtexture.btnstyle);
			gem_price2.setWrap(true);
			gem_price2.setPosition(0, gem_group2.getY());
			gem_price2.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price2.setAlignment(Align.center);
			
			gem_group2.addActor(gem_image2);
			gem_group2.addActor(gem_price2);
			gems1.addActor(gem_group2);

			
			gem_group2.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 2 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					
					if(!shoptouchdrag){	
					
						if(api!=null)
							api.startPurchase(2, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			
			Group gem_group3 =new Group();
			gem_group3.setPosition(x_sixth_group,y_g);
			Image gem3_bg = new Image(gtexture.selected_card_bg_all);
			gem_group3.setSize(gem3_bg.getWidth(), gem3_bg.getHeight());
			gem3_bg.setPosition(0, 0);
			gem_group3.addActor(gem3_bg);
			
			
			Image gem_image3 = new Image(gtexture.gem_sack[2]);
		
			gem_image3.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price3 = new Label("290 gems", gtexture.btnstyle);
			gem_price3.setWrap(true);
			gem_price3.setPosition(0, gem_group2.getY());
			gem_price3.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price3.setAlignment(Align.center);
			
			
			gem_group3.addActor(gem_image3);
			gem_group3.addActor(gem_price3);
			gems1.addActor(gem_group3);
			gem_group3.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 3 clicked");
					return true;
				}

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){	
						
						if(api!=null)
							api.startPurchase(3, inapp);
					}
					else
						shoptouchdrag = false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			
			// gem rows are exactly one card high, with no extra margin, unlike the rows above.
			gems1.setSize(CAMERA_WIDTH, gem1_bg.getHeight());
			power_table.add(gems1);

			power_table.row();
			
			Group gems2 = new Group();
			
			
			Group gem_group4 =new Group();
			Image gem4_bg = new Image(gtexture.selected_card_bg_all);
			gem_group4.setSize(gem4_bg.getWidth(), gem4_bg.getHeight());
			gem_group4.setPosition(x_g,y_g);
			gem4_bg.setPosition(0, 0);
			gem_group4.addActor(gem4_bg);
			
			Image gem_image4 = new Image(gtexture.gem_sack[3]);
			gem_image4.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			
			Label gem_price4 = new Label("500 gems", gtexture.btnstyle);
			gem_price4.setWrap(true);
			gem_price4.setPosition(0, gem_group2.getY());
			gem_price4.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price4.setAlignment(Align.center);
			
			gem_group4.addActor(gem_image4);
			gem_group4.addActor(gem_price4);
			gems2.addActor(gem_group4);
			gem_group4.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 4 clicked");
					
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(4, inapp);
					}
					else
						shoptouchdrag = false;

					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			Group gem_group5 = new Group();
			Image gem5_bg = new Image(gtexture.selected_card_bg_all);
			gem_group5.setSize(gem5_bg.getWidth(), gem5_bg.getHeight());
			gem_group5.setPosition(x_fifth_group,y_g);
			gem5_bg.setPosition(0, 0);
			gem_group5.addActor(gem5_bg);
			
			
			Image gem_image5 = new Image(gtexture.gem_sack[4]);
			gem_image5.setPosition(
					(gem_group5.getWidth() - gem_image5.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price5 = new Label("750 gems", gtexture.btnstyle);
			gem_price5.setWrap(true);
			gem_price5.setPosition(0, gem_group2.getY());
			gem_price5.setSize(gem_group5.getWidth(), gem1_bg.getHeight()-gem_image5.getHeight()-20*aspectRatio);
			gem_price5.setAlignment(Align.center);
			gem_group5.addActor(gem_image5);
			gem_group5.addActor(gem_price5);
			gems2.addActor(gem_group5);
			
			gem_group5.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 5 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {

						shoptouchdrag = true;
					

					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(5, inapp);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			Group gem_group6 = new Group();
			Image gem6_bg = new Image(gtexture.selected_card_bg_all);
			gem_group6.setSize(gem6_bg.getWidth(), gem6_bg.getHeight());
			gem_group6.setPosition(x_sixth_group,y_g);
			gem6_bg.setPosition(0, 0);
			gem_group6.addActor(gem6_bg);
			
		
			Image gem_image6 = new Image(gtexture.gem_sack[5]);
			
			gem_image6.setPosition(
					(gem_group2.getWidth() - gem_image1.getWidth()) / 2,
					gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			Label gem_price6 = new Label("1200 gems", gtexture.btnstyle);
			gem_price6.setWrap(true);
			gem_price6.setPosition(0, gem_group2.getY());
			gem_price6.setSize(gem_group1.getWidth(), gem1_bg.getHeight()-gem_image1.getHeight()-20*aspectRatio);
			gem_price6.setAlignment(Align.center);
			
			gem_group6.addActor(gem_image6);
			gem_group6.addActor(gem_price6);
			gems2.addActor(gem_group6);
			
			gem_group6.addListener(new InputListener(){
				/**
				 * for scrolling of pop up and stopping the button click if its scrolling event
				 * 
				 */
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Log.log("group 6 clicked");
					return true;
				}
				
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				
						shoptouchdrag = true;
					
					
					super.touchDragged(event, x, y, pointer);
				}
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(!shoptouchdrag){
						
					
						if(api!=null)
							api.startPurchase(6, inapp);
					}
					else
						shoptouchdrag=false;
					
					super.touchUp(event, x, y, pointer, button);
				}	
			});
			gems2.setSize(CAMERA_WIDTH, gem1_bg.getHeight());
			power_table.add(gems2);
			
			
			// the scroll pane fills the table cell, so the table layout decides its final size.
			shop_table.add(shop_scroll).expandY().fill().colspan(1);
			shop_table.row().space(0)
					.padBottom(0);
			 // height of everything in power_table: three title strips (power-ups, packs, chest),
			 // two power-up rows, the pack row, two gem rows and the half card of bottom padding;
			 // a row added to or removed from the table has to be reflected here or the drag
			 // scrolling below goes out of step.
			 final float totalheight = 3*gtexture.title_bg.getHeight()+deck_group1.getHeight()+gems1.getHeight()+gems2.getHeight()+gtexture.selected_card_bg_all.getHeight()/2+power_deck_group.getHeight()+power_deck_group2.getHeight();
			
			// scene2d sends touchDown to every listener on the path from the hit actor upward, so
			// this table also gets drags that begin on a card.
			shop_table.addListener(new InputListener() {
				
				
				public boolean touchDown(InputEvent event, float x, float y, int pointer,
						int button) {
					touchShopY = y;
					
					return true;
				}

				
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					// scrollTo takes a y-up rectangle while getScrollY counts down from the top,
					// so the visible bottom is totalheight - height - scrollY; subtracting the
					// finger's upward movement moves that window lower. With totalheight 2000,
					// height 800, scrollY 100 and a 30 unit upward drag, the target bottom goes
					// from 1100 to 1070, bringing scrollY to 130.
					shop_scroll.scrollTo(0f, totalheight-shop_scroll.getHeight()-shop_scroll.getScrollY()-(y-touchShopY), shop_scroll.getWidth(), shop_scroll.getHeight());
					 // store the new y so the next event applies only its own movement.
					 touchShopY = y;
					super.touchDragged(event, x, y, pointer);
				}	
				
			});
			
			
			shop_group.addActor(shop_table);
			
			
			return shop_group;
		}
}
