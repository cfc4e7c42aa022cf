/*
 * Builds the shop panel of the prepare screen: a scroll pane over one vertical table holding a
 * power-up heading, two rows of power-up cards, a coin-exchange heading and row, and a treasure
 * heading with two rows of gem packs. Each card is a Group whose own InputListener records the
 * touch-down point and, on release, treats a small movement as a tap. A tap then goes to
 * UnlockPowerUps, ShowMovingText, CreateCoinConverter or api.startPurchase. Player xp and each
 * card's isOpen flag decide how a power card looks when it is built, and they are checked again on
 * every tap. The shoptouchdrag flag blocks card taps, and touchShopY carries the last drag
 * position for the table listener that scrolls the pane by hand.
 */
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
 * A GameScreen whose shown part builds the shop; its fields hold the textures, player data,
 * purchase bridge and touch state that the shop's listeners read long after the build returns.
 */
public class PrepareScreen extends GameScreen{

	/**
	 * Source of every texture, label style and card size used below, so it must be assigned before
	 * createShopGroup runs.
	 */
	private GameTexture gtexture;
	Sprite coin,xp,gem;
	/**
	 * Player data; xp is compared with each power card's level requirement when the card is built
	 * and again when it is tapped.
	 */
	private GameInfo gameinf;
	/**
	 * Entries 2 to 6 back the five power-up cards, so shop slot n reads index n+2 (slot 0 reads
	 * powercard_info[2], slot 4 reads powercard_info[6]); the array must have at least seven
	 * entries.
	 */
	private PowerCard[] powercard_info;
	/**
	 * Purchase bridge for the gem packs; while it is null, every gem-card tap does nothing.
	 */
	private GoogleAPI api;
	/**
	 * Only its height is read here: half of it, plus the shop character image, is kept clear above
	 * the shop panel.
	 */
	Rectangle title_rect;
	/**
	 * The two power-up rows are kept as fields while every other row is a local; their heights
	 * also feed the scroll height sum.
	 */
	Group power_deck_group,power_deck_group2;
	/**
	 * y of the previous touch on the shop table, so each drag event scrolls by the step since the
	 * last event rather than since touch-down.
	 */
	private float touchShopY;
	/**
	 * Every card tap is dropped while this is true; createShopGroup only reads it.
	 */
	private boolean shoptouchdrag;
	/**
	 * Unit for all margins and small label heights in the shop, so spacing follows the screen's
	 * height-to-width ratio; a ratio of 1.6 gives 16-unit side margins and 24-unit label heights.
	 */
	public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
	/**
	 * Passed through unchanged to every api.startPurchase call.
	 */
	InApp inapp;

/**
 * Builds a fresh shop panel and returns it without adding it to any stage. gtexture, title_rect,
 * gameinf and powercard_info must already be set. The locked banners and "Purchased" labels are
 * fixed at build time, so a later change to xp or isOpen shows only in a newly built panel,
 * although the tap checks always read current values.
 */
private Group createShopGroup()
{
	Group shop_group = new Group();
	// The panel fills the space from 55 units above the bottom up to the shop character and half
	// the title; with CAMERA_HEIGHT 800, a 200-high character and a 60-high title this gives
	// 800-(200+30)-55 = 515, spanning y 55 to 570.
	shop_group.setSize(CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);
	// The 55-unit offset here matches the one subtracted in the height, so the panel's top edge
	// stays under the character image.
	shop_group.setPosition(0,55);

	Table shop_table = new Table();
	// The table sits at the group's origin with the group's full size, so the table's local
	// coordinates are the group's coordinates.
	shop_table.setBounds(0,0,CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-55);

	Table shop_deck_table = new Table();
	// This bottom padding lets the last gem row scroll fully into view, and it is counted again as
	// the half-card term in totalheight.
	shop_deck_table.padBottom(gtexture.selected_card_bg_all.getHeight()/2);
	ScrollPane shop_scroll = new ScrollPane(shop_deck_table);
	// These bounds start above the square1 strip; once the pane is added to shop_table with
	// expandY and fill, the table's layout sets its final size and position.
	shop_scroll.setBounds(0,gtexture.square1.getHeight()+55,CAMERA_WIDTH,CAMERA_HEIGHT-(gtexture.shopcharacter.getHeight()+title_rect.getHeight()/2)-(gtexture.square1.getHeight()+55));
	shop_scroll.setScrollingDisabled(false,false);
	// With flick scroll off, a finger drag does not move the pane on its own; the listener on
	// shop_table at the end turns drags into scrollTo calls.
	shop_scroll.setFlickScroll(false);
	////////////////////////////////////////////////////////////////////Power up table///////////////////////////////////////////////////////////////////
	Group power_up_heading = new Group();
	Image heading_image = new Image(gtexture.title_bg);
	// The heading background is stretched to the full camera width but keeps its texture height.
	heading_image.setWidth(CAMERA_WIDTH);
	heading_image.setHeight(gtexture.title_bg.getHeight());
	Image heading_text = new Image(gtexture.powerupheading);
	// Centers the heading text in the strip; a 300-wide text on a 480-wide screen starts at x =
	// 90.
	heading_text.setPosition((CAMERA_WIDTH-heading_text.getWidth())/2.0f,(heading_image.getHeight()-heading_text.getHeight())/2.0f);
	power_up_heading.setSize(CAMERA_WIDTH,heading_image.getHeight());
	power_up_heading.addActor(heading_image);
	power_up_heading.addActor(heading_text);
	shop_deck_table.add(power_up_heading);
	// Each block is added and then row() is called, so the blocks stack top to bottom in the order
	// they are built.
	shop_deck_table.row();
	power_deck_group = new Group();
// Side margin and top margin are both ten aspect units; every card row places its cards from these
// two values.
float screen_side = aspectRatio*10;
float top_spacing = aspectRatio*10;
	Group power_up_upgrade = new Group();
	// Cards and their price parts get names of the form powerN, powerNcoin and powerNimg, so
	// Group.findActor can look them up by name.
	power_up_upgrade.setName("power0");
	// Every card takes the size of the selected_card_bg_all texture, and the column spacing below
	// assumes all cards share this size.
	power_up_upgrade.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_upgrade.setPosition(screen_side,top_spacing);
	Image power_up_bg = new Image(gtexture.selected_card_bg_all);
	power_up_bg.setPosition(0,0);
	// Card titles use btnstyle and wrap within their bounds, so a long name breaks onto two lines.
	Label power_up_name = new Label("Fireball",gtexture.btnstyle);
	power_up_name.setWrap(true);
	// The title sits 3.5 top margins below the card's top edge with a 10-unit inset on each side;
	// a 300-high card at ratio 1.6 puts it at y = 300 - 56 = 244.
	power_up_name.setBounds(aspectRatio*10,power_up_bg.getHeight()-3.5f*top_spacing,power_up_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name.setAlignment(Align.center);
	// Artwork index 2 matches powercard_info[2], which this card checks.
	Image power_up_img = new Image(gtexture.powercard[2]);
	power_up_img.setScale(0.8f);
	float power_img_x = (power_up_bg.getWidth()-power_up_img.getWidth()*0.8f)/2;
	// The image scales around its lower-left origin, so centering uses the scaled size; a 150-wide
	// image becomes 120 on a 200-wide card, giving x = (200 - 120) / 2 = 40.
	float power_img_y = (power_up_bg.getHeight()-power_up_img.getHeight()*0.8f)/2;
	power_up_img.setPosition(power_img_x,power_img_y);
	Label power_up_unlock = new Label("Unlock at xp 2",gtexture.styleprofile_smallwithborder);
	power_up_unlock.setWrap(true);
	// The unlock banner lies across the lower part of the card art, 5% of the image height above
	// its bottom, and is as wide as the scaled image.
	power_up_unlock.setBounds(power_img_x,power_img_y+power_up_img.getHeight()*0.05f,power_up_img.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock.setAlignment(Align.center);
	Label power_up_text = new Label("4000",gtexture.btnstyle);
	power_up_text.setName("power0coin");
	Image coinimg = new Image(gtexture.coin);
	coinimg.setName("power0img");
	power_up_text.setPosition(power_img_x,aspectRatio*15);
	// The price label runs from the image's left edge for half the image width and is
	// right-aligned, so its digits end just left of the coin icon.
	power_up_text.setSize(power_up_img.getWidth()/2,aspectRatio*30);
	power_up_text.setAlignment(Align.right);
	float text_x = 3*power_img_x/4;
	// The coin goes at three quarters of the image offset plus 65% of the image width; with offset
	// 40 and width 150 that is 30 + 97.5 = 127.5, just past the price label, which ends at 115.
	coinimg.setPosition(text_x+power_up_img.getWidth()*0.65f,aspectRatio*15);
	// At scale 0.65 the coin's drawn size is smaller than its bounds, which keeps it within the
	// price row.
	coinimg.setScale(0.65f);

	// Children draw in the order they are added: background, art, lock banner, title, then price.
	power_up_upgrade.addActor(power_up_bg);
	power_up_upgrade.addActor(power_up_img);
	// The lock banner shows only below xp 2, the same threshold the tap handler checks, so what is
	// shown agrees with what a tap does.
	if (gameinf.xp < 2) {
		power_up_upgrade.addActor(power_up_unlock);
	}
	power_up_upgrade.addActor(power_up_name);
	power_up_upgrade.addActor(power_up_text);

	// An owned card drops the coin icon and turns the price label into a centered "Purchased"
	// label across the whole card width.
	if (!powercard_info[2].isOpen) {
		power_up_upgrade.addActor(coinimg);
	} else {
		power_up_text.setWidth(power_up_upgrade.getWidth());
		power_up_text.setX(0);
		power_up_text.setAlignment(Align.center);
		power_up_text.setText("Purchased");
	}

	// Groups are made touchable so that the touch is given to this card's own listener.
	power_up_upgrade.setTouchable(Touchable.enabled);
	power_up_upgrade.addListener(new InputListener() {
		// Per-card touch-down point; touchUp overwrites both values with the absolute distances
		// moved, and the next touchDown resets them.
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			// Returning true makes this listener receive the matching touchUp; without it the tap
			// logic would never run.
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			// only a touch that barely moved counts as a tap
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			// Movement is measured in the card's own coordinates; a press at (50,100) released at
			// (90,110) moves 40 and 10, which counts as a tap, while a vertical move of 20 or more
			// does not.
			if (myx < 60 && y_1 < 20) {
				Log.log("position :0");
				// Checks run in order: drag flag, then xp requirement, then ownership, so a locked
				// card reports the xp message even if it is owned.
				if (!shoptouchdrag) {
					if (gameinf.xp >= 2) {
						if (!powercard_info[2].isOpen) {
							// Slot 0 at 4000 coins, matching the price label and
							// powercard_info[2].
							UnlockPowerUps(0,4000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-2 required to\n unlock Card");
					}
				}
			}
			// Passes the release on to the base listener after the tap logic has run.
			super.touchUp(event, x, y, pointer, button);
		}
	});
	// The card joins the row group at its computed position; the group does no layout of its own.
	power_deck_group.addActor(power_up_upgrade);
	
	Group power_up_healing = new Group();
	power_up_healing.setName("power1");
	power_up_healing.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Gap between three cards that leaves equal side margins: (480 - 2×16 - 3×140) / 2 = 14,
	// giving card x positions 16, 170 and 324, with the last card ending at 464 = 480 - 16.
	float distance = (CAMERA_WIDTH-screen_side*2 - power_up_bg.getWidth()*3)/2;
	power_up_healing.setPosition(power_up_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_bg2 = new Image(gtexture.selected_card_bg_all);
	power_up_bg2.setPosition(0,0);
	Label power_up_name2 = new Label("AirStrike",gtexture.btnstyle);
	power_up_name2.setWrap(true);
	power_up_name2.setBounds(aspectRatio*10,power_up_bg2.getHeight()-3.5f*top_spacing,power_up_bg2.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name2.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name2.setAlignment(Align.center);
	Image power_up_img2 = new Image(gtexture.powercard[3]);
	// Reuses the first card's centering offsets, so this art is centered only when powercard[3]
	// has the size of powercard[2].
	power_up_img2.setPosition(power_img_x,power_img_y);
	power_up_img2.setScale(0.8f);
	Label power_up_unlock2 = new Label("Unlock at xp 3",gtexture.styleprofile_smallwithborder);
	power_up_unlock2.setWrap(true);
	power_up_unlock2.setBounds(power_img_x,power_img_y+power_up_img2.getHeight()*0.05f,power_up_img2.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock2.setAlignment(Align.center);
	Label power_up_text2 = new Label("6000",gtexture.btnstyle);
	Image coinimg2 = new Image(gtexture.coin);
	power_up_text2.setName("power1coin");
	coinimg2.setName("power1img");
	power_up_text2.setAlignment(Align.right);
	power_up_text2.setPosition(power_img_x,aspectRatio*15);
	power_up_text2.setSize(power_up_img2.getWidth()/2,aspectRatio*30);
	// The factor 0.7 here, against 0.65 on the first card, moves this coin slightly further right.
	coinimg2.setPosition(text_x+power_up_img.getWidth()*0.7f,aspectRatio*15);
	coinimg2.setScale(0.65f);
	power_up_healing.addActor(power_up_bg2);
	power_up_healing.addActor(power_up_img2);
	power_up_healing.addActor(power_up_name2);
	// Same pattern as the first card with threshold xp 3.
	if(gameinf.xp < 3)
	power_up_healing.addActor(power_up_unlock2);
	power_up_healing.addActor(power_up_text2);

	if (!powercard_info[3].isOpen) {
		power_up_healing.addActor(coinimg2);
	} else {
		// Sizing uses power_up_upgrade's width, which equals this card's width because both come
		// from the same background texture.
		power_up_text2.setWidth(power_up_upgrade.getWidth());
		power_up_text2.setX(0);
		power_up_text2.setAlignment(Align.center);
		power_up_text2.setText("Purchased");
	}
	// Same tap rules as the first card, with xp 3, slot 1, price 6000 and powercard_info[3]; this
	// card is not set to Touchable.enabled here, unlike the first one.
	power_up_healing.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :1 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 3) {
						if (!powercard_info[3].isOpen) {
							// Slot 1 at 6000 coins, matching the label and powercard_info[3].
							UnlockPowerUps(1,6000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-3 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group.addActor(power_up_healing);
	
	
	
	
	Group power_up_radial = new Group();
	power_up_radial.setName("power2");
	power_up_radial.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Third column: two card widths, the margin and two gaps, which is x = 324 in the worked
	// example.
	power_up_radial.setPosition(power_up_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	Image power_up_bg3 = new Image(gtexture.selected_card_bg_all);
	power_up_bg3.setPosition(0,0);
	Label power_up_name3 = new Label("Healing",gtexture.btnstyle);
	power_up_name3.setWrap(true);
	// Unlike the other titles, this one has no side inset and spans the whole card width.
	power_up_name3.setBounds(0,power_up_bg.getHeight()-3.5f*top_spacing,power_up_bg.getWidth(),aspectRatio*15);
	power_up_name3.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name3.setAlignment(Align.center);
	// Artwork index 4 pairs with powercard_info[4], checked below.
	Image power_up_img3 = new Image(gtexture.powercard[4]);
	power_up_img3.setScale(0.8f);
	power_up_img3.setPosition(power_img_x,power_img_y);
	Label power_up_unlock3 = new Label("Unlock at xp 3",gtexture.styleprofile_smallwithborder);
	power_up_unlock3.setWrap(true);
	power_up_unlock3.setBounds(power_img_x,power_img_y+power_up_img3.getHeight()*0.05f,power_up_img3.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock3.setAlignment(Align.center);
	Label power_up_text3 = new Label("6000",gtexture.btnstyle);
	Image coinimg3 = new Image(gtexture.coin);
	power_up_text3.setName("power2coin");
	coinimg3.setName("power2img");
	power_up_text3.setAlignment(Align.right);
	power_up_text3.setPosition(power_img_x,aspectRatio*15);
	power_up_text3.setSize(power_up_img2.getWidth()/2,aspectRatio*30);
	coinimg3.setPosition(text_x+power_up_img2.getWidth()*0.7f,aspectRatio*15);
	coinimg3.setScale(0.65f);

	power_up_radial.addActor(power_up_bg3);
	power_up_radial.addActor(power_up_img3);
	power_up_radial.addActor(power_up_name3);
	if(gameinf.xp < 3)
	power_up_radial.addActor(power_up_unlock3);
	power_up_radial.addActor(power_up_text3);

	// Ownership here reads powercard_info[4], the third power-up slot.
	if (!powercard_info[4].isOpen) {
		power_up_radial.addActor(coinimg3);
	} else {
		power_up_text3.setWidth(power_up_upgrade.getWidth());
		power_up_text3.setX(0);
		power_up_text3.setAlignment(Align.center);
		power_up_text3.setText("Purchased");
	}
	power_up_radial.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :2 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 3) {
						if (!powercard_info[4].isOpen) {
							// Slot 2 at 6000 coins with the same xp 3 requirement as slot 1.
							UnlockPowerUps(2, 6000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-3 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group.addActor(power_up_radial);
	power_deck_group.setWidth(CAMERA_WIDTH);
	// Row height is one card plus two margins: a 300-high card at ratio 1.6 gives 332.
	power_deck_group.setHeight(power_up_bg3.getHeight()+screen_side*2);

	shop_deck_table.add(power_deck_group);
	shop_deck_table.row();
	///////////////////////////////////////////////Second Power up row///////////////////////////////////////////////////
	power_deck_group2 = new Group();
	Group power_up_wall = new Group();
	power_up_wall.setName("power3");
	power_up_wall.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_wall.setPosition(screen_side,top_spacing);
	Image power_up_bg4 = new Image(gtexture.selected_card_bg_all);
	power_up_bg4.setPosition(0,0);
	Label power_up_name4 = new Label("Lightning",gtexture.btnstyle);
	power_up_name4.setWrap(true);
	power_up_name4.setBounds(aspectRatio*10,power_up_bg4.getHeight()-3.5f*top_spacing,power_up_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name4.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name4.setAlignment(Align.center);
	// Artwork index 5 pairs with powercard_info[5], checked below.
	Image power_up_img4 = new Image(gtexture.powercard[5]);
	power_up_img4.setScale(0.8f);
	power_up_img4.setPosition(power_img_x,power_img_y);
	Label power_up_unlock4 = new Label("Unlock at xp 4",gtexture.styleprofile_smallwithborder);
	power_up_unlock4.setWrap(true);
	power_up_unlock4.setBounds(power_img_x,power_img_y+power_up_img4.getHeight()*0.05f,power_up_img4.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock4.setAlignment(Align.center);
	Label power_up_text4 = new Label("8000",gtexture.btnstyle);
	Image coinimg4 = new Image(gtexture.coin);
	power_up_text4.setName("power3coin");
	coinimg4.setName("power3img");
	power_up_text4.setPosition(power_img_x,aspectRatio*15);
	power_up_text4.setSize(power_up_img4.getWidth()/2,aspectRatio*30);
	power_up_text4.setAlignment(Align.right);
	coinimg4.setPosition(text_x+power_up_img4.getWidth()*0.65f,aspectRatio*15);
	coinimg4.setScale(0.65f);
	power_up_wall.addActor(power_up_bg4);
	power_up_wall.addActor(power_up_img4);
	power_up_wall.addActor(power_up_name4);
	// Both cards in this row use threshold xp 4.
	if(gameinf.xp < 4)
	power_up_wall.addActor(power_up_unlock4);
	power_up_wall.addActor(power_up_text4);

	if (!powercard_info[5].isOpen) {
		power_up_wall.addActor(coinimg4);
	} else {
		power_up_text4.setWidth(power_up_upgrade.getWidth());
		power_up_text4.setX(0);
		power_up_text4.setAlignment(Align.center);
		power_up_text4.setText("Purchased");
	}
	power_up_wall.setTouchable(Touchable.enabled);
	 
	// Tap rules as above with xp 4, slot 3, price 8000 and powercard_info[5].
	power_up_wall.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log(shoptouchdrag+" position :3 ");
				if (!shoptouchdrag) {
					if (gameinf.xp >= 4) {
						if (!powercard_info[5].isOpen) {
							// Slot 3 at 8000 coins, matching the label.
							UnlockPowerUps(3, 8000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-4 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	power_deck_group2.addActor(power_up_wall);
	Group power_up_wall2 = new Group();
	power_up_wall2.setName("power4");
	power_up_wall2.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Second column position, the same x as the healing card in the first row.
	power_up_wall2.setPosition(power_up_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_bg5 = new Image(gtexture.selected_card_bg_all);
	power_up_bg5.setPosition(0,0);
	Label power_up_name5 = new Label("Poision",gtexture.btnstyle);
	power_up_name5.setWrap(true);
	power_up_name5.setBounds(aspectRatio*10,power_up_bg5.getHeight()-3.5f*top_spacing,power_up_bg5.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_name5.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_name5.setAlignment(Align.center);
	// Artwork index 6 pairs with powercard_info[6], the last power-up entry.
	Image power_up_img5 = new Image(gtexture.powercard[6]);
	power_up_img5.setScale(0.8f);
	power_up_img5.setPosition(power_img_x,power_img_y);
	Label power_up_unlock5 = new Label("Unlock at xp 4",gtexture.styleprofile_smallwithborder);
	power_up_unlock5.setWrap(true);
	power_up_unlock5.setBounds(power_img_x,power_img_y+power_up_img5.getHeight()*0.05f,power_up_img5.getWidth()*0.8f,aspectRatio*15);
	power_up_unlock5.setAlignment(Align.center);
	Label power_up_text5 = new Label("8000",gtexture.btnstyle);
	Image coinimg5 = new Image(gtexture.coin);
	power_up_text5.setName("power4coin");
	coinimg5.setName("power4img");
	power_up_text5.setPosition(power_img_x,aspectRatio*15);
	power_up_text5.setSize(power_up_img5.getWidth()/2,30*aspectRatio);
	power_up_text5.setAlignment(Align.right);
	coinimg5.setPosition(text_x+power_up_img.getWidth()*0.7f,aspectRatio*15);
	coinimg5.setScale(0.65f);
	power_up_wall2.addActor(power_up_bg5);
	power_up_wall2.addActor(power_up_img5);
	power_up_wall2.addActor(power_up_name5);
	if(gameinf.xp < 4)
	power_up_wall2.addActor(power_up_unlock5);
	power_up_wall2.addActor(power_up_text5);
	 
	if (!powercard_info[6].isOpen) {
		power_up_wall2.addActor(coinimg5);
	} else {
		// The "Purchased" width comes from this card's own background, which has the same width as
		// the other cards.
		power_up_text5.setWidth(power_up_bg5.getWidth());
		power_up_text5.setX(0);
		power_up_text5.setAlignment(Align.center);
		power_up_text5.setText("Purchased");
	}
	

	power_up_wall2.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			// This log runs before the movement test, so it fires on every release, tap or not.
			Log.log(shoptouchdrag+" position :4");
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if (!shoptouchdrag) {
					if (gameinf.xp >= 4) {
						if (!powercard_info[6].isOpen) {
							// Slot 4 at 8000 coins, reading powercard_info[6].
							UnlockPowerUps(4, 8000);
						}
						else
							ShowMovingText("Already Purchased");
					}
					else
					{
						ShowMovingText("XP-4 required to\n unlock Card");
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	power_deck_group2.addActor(power_up_wall2);
	power_deck_group2.setWidth(CAMERA_WIDTH);
	// Height is taken from power_up_bg3, which uses the same texture as these cards, so both power
	// rows have the same height.
	power_deck_group2.setHeight(power_up_bg3.getHeight()+screen_side*2);

	shop_deck_table.add(power_deck_group2);
	shop_deck_table.row();

////////////////////////////////////////////Title bar of Card to coin////////////////////////////////////////
	Group card_to_coin_heading = new Group();
	Image c_heading_image = new Image(gtexture.title_bg);
	c_heading_image.setWidth(CAMERA_WIDTH);
	c_heading_image.setHeight(gtexture.title_bg.getHeight());
	Image c_heading_text = new Image(gtexture.shop_deck_title);
	c_heading_text.setPosition((CAMERA_WIDTH-c_heading_text.getWidth())/2.0f,(c_heading_image.getHeight()-c_heading_text.getHeight())/2.0f);
	card_to_coin_heading.setSize(CAMERA_WIDTH,c_heading_image.getHeight());
	card_to_coin_heading.addActor(c_heading_image);
	card_to_coin_heading.addActor(c_heading_text);
	shop_deck_table.add(card_to_coin_heading);
	shop_deck_table.row();
////////////////////////////////////////Gems to coins table/////////////////////////////////////////////////////////////////
	
	Group group_c_to_c = new Group();
	Group power_up_card1 = new Group();
	power_up_card1.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_card1.setPosition(screen_side,top_spacing);
	Image power_up_c_bg = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg.setPosition(0,0);
	Label power_up_c_name = new Label("Fist of coins",gtexture.btnstyle);
	power_up_c_name.setWrap(true);
	power_up_c_name.setBounds(aspectRatio*10,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_c_name.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name.setAlignment(Align.center);
	Image power_up_c_img1 = new Image(gtexture.gemtocoin[0]);
	// These images are not scaled, so centering uses their full size; a 150-wide image on a
	// 200-wide card starts at x = 25.
	float power_c_img_x1 = (power_up_c_bg.getWidth()-power_up_c_img1.getWidth())/2;
	float power_c_img_y1 = (power_up_c_bg.getHeight()-power_up_c_img1.getHeight())/2;
	power_up_c_img1.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text1 = new Label("1000",gtexture.btnstyle);
	power_up_c_text1.setWrap(true);
	// The coin amount sits 75% of the way up the image and is centered across it.
	power_up_c_text1.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img1.getHeight()*0.75f,power_up_c_img1.getWidth(),aspectRatio*15);
	power_up_c_text1.setAlignment(Align.center);
	
	Image blue_arrow = new Image(gtexture.blue_arrow);
	Image cards_xp_base = new Image(gtexture.cards_xp_base);
	Image blue_fill = new Image(gtexture.blue_fill);
	
	blue_arrow.setPosition((blue_arrow.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	cards_xp_base.setPosition((power_up_c_bg.getWidth()-cards_xp_base.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	blue_fill.setPosition((power_up_c_bg.getWidth()-cards_xp_base.getWidth())/2,power_c_img_y1 - cards_xp_base.getHeight());
	
	Label power_up_g_text = new Label("60",gtexture.btnstyle);
	
	Image gem_image = new Image(gtexture.gem);
	// The gem price row sits below the image by the height of cards_xp_base plus ten aspect units;
	// it is right-aligned against the gem icon as on the power cards.
	power_up_g_text.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	power_up_g_text.setAlignment(Align.right);
	
	float text_x1 = 3*power_c_img_x1/4;
	// The gem icon follows the coin-icon rule of the power cards, at three quarters of the image
	// offset plus 65% of the image width.
	gem_image.setPosition(text_x1+power_up_c_img1.getWidth()*0.65f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image.setScale(0.65f);
	power_up_card1.addActor(power_up_c_bg);
	power_up_card1.addActor(power_up_c_img1);
	power_up_card1.addActor(power_up_c_name);
	power_up_card1.addActor(power_up_c_text1);
	power_up_card1.addActor(power_up_g_text);
	power_up_card1.addActor(gem_image);
	power_up_card1.setTouchable(Touchable.enabled);
	// The exchange card taps use the same movement thresholds but check no xp or ownership.
	power_up_card1.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20)
			{
				Log.log("shoptouch dra:"+shoptouchdrag);
				if(!shoptouchdrag)
				{
					// The arguments match the card's labels: index 0, 60 gems, 1000 coins.
					CreateCoinConverter(0,60,1000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	group_c_to_c.addActor(power_up_card1);
	Group power_up_card3 = new Group();
	power_up_card3.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	power_up_card3.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	Image power_up_c_bg3 = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg3.setPosition(0,0);

	Label power_up_c_name2 = new Label("Pouch of coins",gtexture.btnstyle);
	power_up_c_name2.setWrap(true);
	power_up_c_name2.setBounds(aspectRatio*10,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth()-aspectRatio*20,aspectRatio*15);
	power_up_c_name2.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name2.setAlignment(Align.center);

	Image power_up_c_img3 = new Image(gtexture.gemtocoin[1]);
	// Reuses the first exchange card's offsets, so this art is centered only when it matches
	// gemtocoin[0] in size.
	power_up_c_img3.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text2 = new Label("10000",gtexture.btnstyle);
	power_up_c_text2.setWrap(true);
	power_up_c_text2.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img3.getHeight()*0.75f,power_up_c_img3.getWidth(),aspectRatio*15);
	power_up_c_text2.setAlignment(Align.center);
	
	Image blue_arrow2 = new Image(gtexture.blue_arrow);
	Image cards_xp_base2 = new Image(gtexture.cards_xp_base);
	Image blue_fill2 = new Image(gtexture.blue_fill);
		
	blue_arrow2.setPosition((blue_arrow2.getWidth())/2,power_c_img_y1 - blue_fill2.getHeight());
	cards_xp_base2.setPosition((power_up_c_bg3.getWidth()-cards_xp_base2.getWidth())/2,power_c_img_y1 - cards_xp_base2.getHeight());
	blue_fill2.setPosition((power_up_c_bg3.getWidth()-cards_xp_base2.getWidth())/2,power_c_img_y1 - blue_fill2.getHeight());
	
	Label power_up_g_text2 = new Label("500",gtexture.btnstyle);
	
	Image gem_image2 = new Image(gtexture.gem);
	power_up_g_text2.setAlignment(Align.right);
	power_up_g_text2.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text2.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	gem_image2.setPosition(text_x1+power_up_c_img1.getWidth()*0.7f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image2.setScale(0.65f);
	power_up_card3.addActor(power_up_c_bg3);
	power_up_card3.addActor(power_up_c_img3);
	power_up_card3.addActor(power_up_c_name2);
	power_up_card3.addActor(power_up_c_text2);
	power_up_card3.addActor(power_up_g_text2);
	power_up_card3.addActor(gem_image2);
	
	power_up_card3.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					// Index 1, 500 gems for 10000 coins, as labeled.
					CreateCoinConverter(1,500,10000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	group_c_to_c.addActor(power_up_card3);

	Group power_up_card5 = new Group();
	power_up_card5.setSize(gtexture.selected_card_bg_all.getWidth(),gtexture.selected_card_bg_all.getHeight());
	// Third column position, the same formula as the power rows.
	power_up_card5.setPosition(screen_side+power_up_c_bg.getWidth()*2+2*distance,top_spacing);
	Image power_up_c_bg5 = new Image(gtexture.selected_card_bg_all);
	power_up_c_bg5.setPosition(0,0);

	Label power_up_c_name3 = new Label("Sack of coins",gtexture.btnstyle);
	power_up_c_name3.setWrap(true);
	power_up_c_name3.setBounds(0,power_up_c_bg.getHeight()-3.5f*top_spacing,power_up_c_bg.getWidth(),aspectRatio*15);
	power_up_c_name3.setColor(0.95f, 0.71f, 0.08f, 1f);
	power_up_c_name3.setAlignment(Align.center);
	Image power_up_c_img5 = new Image(gtexture.gemtocoin[2]);
	power_up_c_img5.setPosition(power_c_img_x1,power_c_img_y1);
	
	Label power_up_c_text3 = new Label("30000",gtexture.btnstyle);
	power_up_c_text3.setWrap(true);
	power_up_c_text3.setBounds(power_c_img_x1,power_c_img_y1+power_up_c_img5.getHeight()*0.75f,power_up_c_img5.getWidth(),aspectRatio*15);
	power_up_c_text3.setAlignment(Align.center);
	
	Image blue_arrow3 = new Image(gtexture.blue_arrow);
	Image cards_xp_base3 = new Image(gtexture.cards_xp_base);
	Image blue_fill3 = new Image(gtexture.blue_fill);
		
	blue_arrow3.setPosition((blue_arrow3.getWidth())/2,power_c_img_y1 - blue_fill3.getHeight());
	cards_xp_base3.setPosition((power_up_c_bg5.getWidth()-cards_xp_base3.getWidth())/2,power_c_img_y1 - cards_xp_base3.getHeight());
	blue_fill3.setPosition((power_up_c_bg5.getWidth()-cards_xp_base3.getWidth())/2,power_c_img_y1 - blue_fill3.getHeight());
	
	Label power_up_g_text3 = new Label("1000",gtexture.btnstyle);
	
	Image gem_image3 = new Image(gtexture.gem);
	power_up_g_text3.setAlignment(Align.right);
	power_up_g_text3.setPosition(power_c_img_x1,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*10);
	power_up_g_text3.setSize(power_up_c_img1.getWidth()/2,cards_xp_base.getHeight());
	gem_image3.setPosition(text_x1+power_up_c_img1.getWidth()*0.7f,power_c_img_y1 - cards_xp_base.getHeight()-aspectRatio*12);
	gem_image3.setScale(0.65f);
	power_up_card5.addActor(power_up_c_bg5);
	power_up_card5.addActor(power_up_c_img5);
	power_up_card5.addActor(power_up_c_name3);
	power_up_card5.addActor(power_up_c_text3);
	power_up_card5.addActor(power_up_g_text3);
	power_up_card5.addActor(gem_image3);
	power_up_card5.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					// Index 2, 1000 gems for 30000 coins, as labeled.
					CreateCoinConverter(2,1000,30000);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	group_c_to_c.addActor(power_up_card5);
	group_c_to_c.setWidth(CAMERA_WIDTH);
	// Exchange row height is one card plus two margins, as in the power rows.
	group_c_to_c.setHeight(power_up_c_bg.getHeight()+screen_side*2);

	shop_deck_table.add(group_c_to_c);
	shop_deck_table.row();

	////////////////////////////////////////Card of Treasure chest///////////////////////////////////////////////////////////////
	Group treasure_chest_heading = new Group();
	Image treasure_heading_bg = new Image(gtexture.title_bg);
	Image treasure_heading_text = new Image(gtexture.shop_treasure_chest);
	treasure_heading_text.setPosition((CAMERA_WIDTH-treasure_heading_text.getWidth())/2.0f,(treasure_heading_bg.getHeight()-treasure_heading_text.getHeight())/2.0f);
	treasure_chest_heading.addActor(treasure_heading_bg);
	treasure_chest_heading.addActor(treasure_heading_text);
	treasure_chest_heading.setWidth(CAMERA_WIDTH);
	// The heading takes the title texture's height for the scroll height sum.
	treasure_chest_heading.setHeight(gtexture.title_bg.getHeight());
	shop_deck_table.add(treasure_chest_heading);
	shop_deck_table.row();
////////////////////////////////////////////Gem table 1///////////////////////////////////////////////////
	Group gems_column1 = new Group();
	Group gem_card_60 = new Group();
	gem_card_60.setPosition(screen_side,top_spacing);
	Image gem_60_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_60.setSize(gem_60_bg.getWidth(),gem_60_bg.getHeight());
	gem_60_bg.setPosition(0,0);
	gem_card_60.addActor(gem_60_bg);

	Image sack_of_gem = new Image(gtexture.gem_sack[0]);

	// The sack sits 20 aspect units below the card top; with a 300-high card, a 180-high sack and
	// ratio 1.6 its y is 300 - 180 - 32 = 88.
	sack_of_gem.setPosition((gem_60_bg.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	Label gem_count = new Label("60 gems",gtexture.btnstyle);
	gem_count.setWrap(true);
	// The label starts at the card's y, which equals top_spacing, and is as tall as the space
	// under the sack (88 in the example), with the gem count centered in it.
	gem_count.setPosition(0,gem_card_60.getY());
	gem_count.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count.setAlignment(Align.center);
	gem_card_60.addActor(sack_of_gem);
	gem_card_60.addActor(gem_count);

	gem_card_60.setTouchable(Touchable.enabled);
	gem_card_60.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				Log.log("group 1 up clicked");
				if(api != null)
					api.startPurchase(1,inapp);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	gems_column1.addActor(gem_card_60);
	Group gem_card_130 = new Group();
	gem_card_130.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	Image gem_130_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_130.setSize(gem_60_bg.getWidth(),gem_60_bg.getHeight());
	gem_130_bg.setPosition(0,0);
	gem_card_130.addActor(gem_130_bg);

	Image sack_of_gem1 = new Image(gtexture.gem_sack[1]);
	// Centering uses the first sack's width, so the sacks line up only if the gem_sack textures
	// share that width.
	sack_of_gem1.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count1 = new Label("130 gems",gtexture.btnstyle);
	gem_count1.setWrap(true);
	gem_count1.setPosition(0,gem_card_130.getY());
	gem_count1.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count1.setAlignment(Align.center);
	gem_card_130.addActor(sack_of_gem1);
	gem_card_130.addActor(gem_count1);

	gems_column1.addActor(gem_card_130);

	gem_card_130.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(2,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_290 = new Group();
	gem_card_290.setPosition(power_up_c_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	Image gem_290_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_290.setSize(gem_290_bg.getWidth(),gem_290_bg.getHeight());
	gem_290_bg.setPosition(0,0);
	gem_card_290.addActor(gem_290_bg);

	Image sack_of_gem2 = new Image(gtexture.gem_sack[2]);
	sack_of_gem2.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count2 = new Label("290 gems",gtexture.btnstyle);
	gem_count2.setWrap(true);
	gem_count2.setPosition(0,gem_card_130.getY());
	gem_count2.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count2.setAlignment(Align.center);
	gem_card_290.addActor(sack_of_gem2);
	gem_card_290.addActor(gem_count2);

	gems_column1.addActor(gem_card_290);
	gem_card_290.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			Log.log("group 3 clicked");
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(3,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	// Gem rows are exactly one card high, without the two margins the power and exchange rows add,
	// and totalheight sums them that way.
	gems_column1.setSize(CAMERA_WIDTH, gem_60_bg.getHeight());

	shop_deck_table.add(gems_column1);
	shop_deck_table.row();
	///////////////////////////////////////////////Gem table 2////////////////////////////////////////////////////
	Group gems_column2 = new Group();

	Group gem_card_500 = new Group();
	Image gem_500_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_500.setSize(gem_500_bg.getWidth(),gem_500_bg.getHeight());
	gem_card_500.setPosition(screen_side,top_spacing);
	gem_500_bg.setPosition(0,0);
	gem_card_500.addActor(gem_500_bg);

	Image sack_of_gem3 = new Image(gtexture.gem_sack[3]);
	sack_of_gem3.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count3 = new Label("500 gems",gtexture.btnstyle);
	gem_count3.setWrap(true);
	gem_count3.setPosition(0,gem_card_130.getY());
	gem_count3.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);
	gem_count3.setAlignment(Align.center);
	gem_card_500.addActor(sack_of_gem3);
	gem_card_500.addActor(gem_count3);

	gems_column2.addActor(gem_card_500);

	gem_card_500.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			Log.log("group 4 clicked");
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(4,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_750 = new Group();
	Image gem_750_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_750.setSize(gem_750_bg.getWidth(),gem_750_bg.getHeight());
	gem_card_750.setPosition(power_up_c_bg.getWidth()+screen_side+distance,top_spacing);
	gem_750_bg.setPosition(0,0);
	gem_card_750.addActor(gem_750_bg);

	Image sack_of_gem4 = new Image(gtexture.gem_sack[4]);
	// This card centers its own sack by its own width, unlike the other gem cards, which use the
	// first sack's width.
	sack_of_gem4.setPosition((gem_card_750.getWidth()-sack_of_gem4.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count4 = new Label("750 gems",gtexture.btnstyle);
	gem_count4.setWrap(true);
	gem_count4.setPosition(0,gem_card_130.getY());
	gem_count4.setSize(gem_card_750.getWidth(),gem_60_bg.getHeight()-sack_of_gem4.getHeight()-aspectRatio*20);
	gem_count4.setAlignment(Align.center);
	gem_card_750.addActor(sack_of_gem4);
	gem_card_750.addActor(gem_count4);

	gems_column2.addActor(gem_card_750);
	gem_card_750.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			Log.log("group 5 clicked");
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(5,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});

	Group gem_card_1200 = new Group();
	Image gem_1200_bg = new Image(gtexture.selected_card_bg_all);
	gem_card_1200.setSize(gem_1200_bg.getWidth(),gem_1200_bg.getHeight());
	gem_card_1200.setPosition(power_up_c_bg.getWidth()*2+screen_side+2*distance,top_spacing);
	gem_1200_bg.setPosition(0,0);
	gem_card_1200.addActor(gem_1200_bg);

	Image sack_of_gem5 = new Image(gtexture.gem_sack[5]);
	sack_of_gem5.setPosition((gem_card_130.getWidth()-sack_of_gem.getWidth())/2,gem_60_bg.getHeight()-sack_of_gem.getHeight()-aspectRatio*20);

	Label gem_count5 = new Label("1200 gems",gtexture.btnstyle);
	gem_count5.setWrap(true);
	gem_count5.setPosition(0,gem_card_130.getY());
	gem_count5.setSize(gem_card_60.getWidth(),gem_60_bg.getHeight()-sack_of_gem.getHeight()-20*aspectRatio);
	gem_count5.setAlignment(Align.center);
	gem_card_1200.addActor(sack_of_gem5);
	gem_card_1200.addActor(gem_count5);

	gems_column2.addActor(gem_card_1200);

	gem_card_1200.addListener(new InputListener() {
		float myx=0,y_1=0;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			myx = x;
			y_1 = y;
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(y_1-y<0)
				y_1 = -(y_1-y);
			else
				y_1 = y_1-y;

			if(myx-x<0)
				myx = -(myx-x);
			else
				myx = myx - x;

			if (myx < 60 && y_1 < 20) {
				if(!shoptouchdrag)
				{
					if(api != null)
						api.startPurchase(6,inapp);
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	gems_column2.setSize(CAMERA_WIDTH, gem_60_bg.getHeight());

	// The last row needs no row() call because nothing is added after it.
	shop_deck_table.add(gems_column2);
	// The pane is the table's only cell and expands to fill the table's height.
	shop_table.add(shop_scroll).expandY().fill().colspan(1);
	shop_table.row().space(0).padBottom(0);

	// Full scrollable content height: three headings, five card rows and the bottom padding. Any
	// added or resized row must be added here too, or hand scrolling will stop short or overshoot.
	final float totalheight = 3*gtexture.title_bg.getHeight() + group_c_to_c.getHeight() + gems_column1.getHeight() + gems_column2.getHeight() + gtexture.selected_card_bg_all.getHeight()/2 + power_deck_group.getHeight() + power_deck_group2.getHeight();
	// drags on the table scroll the shop pane by hand
	shop_table.addListener(new InputListener() {			
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) 
		{
			// Returning true keeps drag events coming to this table; a touch on a card bubbles up
			// here as well, so a drag that starts on a card still scrolls.
			touchShopY = y;
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) 
		{
			// scrollTo takes a bottom-based rectangle, so the top-based scrollY is converted
			// before the drag step is applied; with totalheight 2000, pane height 500, scrollY 300
			// and an upward drag of 20, y = 1180, which equals scrollY 320, so the content follows
			// the finger.
			shop_scroll.scrollTo(0, totalheight-shop_scroll.getHeight()-shop_scroll.getScrollY()-(y-touchShopY), shop_scroll.getWidth(),shop_scroll.getHeight());
			// Storing the new y makes the next event apply only the next step; without it each
			// event would reapply the whole drag since touch-down and the scroll would speed up.
			touchShopY=y;
			super.touchDragged(event, x, y, pointer);
		}
	});
	// The returned group holds only the table; the caller decides where it goes.
	shop_group.addActor(shop_table);
	return shop_group;
	
	
}

}
