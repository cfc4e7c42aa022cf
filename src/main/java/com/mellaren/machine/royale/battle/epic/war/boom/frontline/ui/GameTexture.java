/*
 * Loads and releases the libGDX graphics for the game: setGameSceneTexture builds the battle
 * textures, particle effects and sprite-sheet animations, and setUITexture builds the menu
 * textures, the FreeType fonts with their label styles, a shader and the chest-opening regions.
 * The fields are public, so other code reads them directly once the matching load call has run.
 * disposeGameTexture and disponseUITexture release what the two loads created. Each method keeps
 * its work inside try/catch and logs the message through Log.log, so a failure stops the rest of
 * that block without reaching the caller. The chest, badge_icon and winning_blue fields are
 * assigned by both loads, so they hold whichever load ran last.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class GameTexture {
	
	
	/**
	 * Four full-arena backgrounds. Index 0 comes from the Bg_1 folder, and so on up to index 3
	 * from Bg_4. The entries stay null until setGameSceneTexture runs.
	 */
	public Texture bg[] = new Texture[4];
	/**
	 * Layered pieces for each arena, loaded from images/game/Bg_N. Each *_rp field is that
	 * folder's river_patch.png. The bg2 set has six pieces and no river patch, while bg1, bg3 and
	 * bg4 each have five pieces plus a patch.
	 */
	public Texture bg1_1,bg1_2,bg1_3,bg1_4,bg1_5,bg1_rp,bg2_1,bg2_2,bg2_3,bg2_4,bg2_5,bg2_6,bg3_1,bg3_2,bg3_3,bg3_4,bg3_5,bg3_rp,bg4_1,bg4_2,bg4_3,bg4_4,bg4_5,bg4_rp;
	/**
	 * In-battle HUD textures, such as the watch fill and the winning bases, all filled by
	 * setGameSceneTexture.
	 */
	public Texture win_base_text,Fill_texture,winning_blue,winning_red,winning_count_base,watch_icon_blue,watch_icon_red,squarelabelbox;
	/**
	 * Battle and result-screen textures. Chest_Crown is loaded only by setUITexture. The other
	 * Chest_* fields and badge_icon are also reloaded there from the same files.
	 */
	public Texture internet_slow,tutorial_hand,green_base,selection_ring,player_tower,opp_tower,time_bg,win_icon,win_vict,win_bar,win_coin,win_badge_bg,win_defeat, win_draw, machine_progress, machine_progress_bg,win_full_chest,badge_icon,tower_icon,Chest_Free,Chest_Crown,Chest_Gold,Chest_Silver,Chest_Giant,Chest_Magical,Chest_Super_Magical;
	/**
	 * In-battle textures, apart from arena_1 to arena_4 and arena_icon_shadow, which setUITexture
	 * loads. The two walkSheet_mortar fields are read from Tri_bomb_oppo.png and
	 * Rifle_Tower_player.png with the default filter.
	 */
	public Texture in_game_ui,red_hp,blue_hp,riverui,redeffect,redeffectFlip,walkSheet_mortar,walkSheet_mortar_opp,arena_1,arena_2,arena_3,arena_4,arena_icon_shadow;
	public Texture glowblue_mortar,walkpath,battle_arena2;
	public Texture oppmach[] = new Texture[6];
	public Texture playermach[] = new Texture[6];
	/**
	 * Eleven card faces. setUITexture fills index i from Card(i+1).png, so card[0] is Card1.png
	 * and card[10] is Card11.png. disponseUITexture loops over every slot.
	 */
	public Texture card[] = new Texture[11];
	/**
	 * Seven power-card faces. Index i is loaded from PCard(i).png, so index and file number match
	 * (PCard0 to PCard6).
	 */
	public Texture powercard[] = new Texture[7];
	/**
	 * Seven grayed card faces with an offset: index i loads gray_(i+5).png. For example,
	 * graycard[0] is gray_5.png and graycard[3] is gray_8.png.
	 */
	public Texture graycard[] = new Texture[7];
	/**
	 * The array is created with five slots inside setGameSceneTexture, for c1.png to c5.png. It is
	 * null until then, and disposeGameTexture iterates it without a null check.
	 */
	public Texture cloudtexture[]; 
	/**
	 * Menu, chest-opening, profile and achievement textures, all assigned by setUITexture.
	 */
	public Texture character,destroyed_machine,selected_card_bg_all,swirl,card_open_glow_bg,card_open_back,badge_bg,chest_numbering,
	text_box,text_box_right,prompt_white_shine,white_shine_card,crw_shine,crw_white_progress,crw_yellow_progress,white_shine_chest_unlock,player_name_edit,
	achievement_bg,achievement_icon,achievement_left_star,achievement_left_star_bw,achievement_mid_star,achievement_mid_star_bw,achievement_right_star,
	achievement_right_star_bw,achievement_base2,achievement_bar;	
	/**
	 * Upper and lower halves of the opening chest, one pair for each chest kind, plus the coin
	 * icon and the open-card background. All are loaded in setUITexture.
	 */
	public Texture card_open_chest_lower,card_open_chest_upper,card_open_chest_lower_bravery,card_open_chest_upper_bravery,card_open_chest_lower_silver,card_open_chest_upper_silver,
	card_open_chest_lower_gold,card_open_chest_upper_gold,card_open_chest_lower_giant,card_open_chest_upper_giant,card_open_chest_lower_magical,card_open_chest_upper_magical,card_open_chest_lower_supermagical,card_open_chest_upper_supermagical,coin,open_card_bg;
	/**
	 * Menu, shop, prompt and card-info textures, all assigned in setUITexture and mostly released
	 * in disponseUITexture.
	 */
	public Texture card_collection_title,deck_cards_title,locked_deck,locked_card,deck,menu_bg,title_bg,powerupheading,bottom_base,bottom_icon1,bottom_icon2,bottom_icon3,bottom_icon4,bottom_icon5,base6,
	square1,square2,square3,square4,square5,xp_base,xp_fill,xp,gem,add,card_level_info,chest_bottom,chest_upper,btn_bg,big_btn_bg,blue_arrow,green_arrow,cards_xp_base,selected_card_bg,
	settings,privacy_policy,bar_red,bar_green,signout,bar1,battle_attack_btn,battle_board_btn,battle_card_bg,battle_card_bg_black,battle_card_bg_blue,battle_card_bg_white,battle_card_bg_yellow,blue_fill,
	green_fill,gem_card,coin_card,battle_chest_bg,battle_player_img,battle_player_img_bg,battle_quest_inv,shopcharacter,shop_deck_bg,change_card,shop_coin,
	shop_deck_title,shop_card_title,shop_treasure_chest,prompt_bg,prompt_opend_card,prompt_tooltip,prompt_text_bg,prompt_text_big_bg,prompt_green_label,
    prompt_watch,card_info_bg,card_info_cancel_button,card_info_icon,card_info_rect,card_info_title_rec,card_info_title_rec_pink,card_info_text_bg_dark,
    green_glow,blue_glow,pink_glow,shine,loading_search,tip_bg,cancel_battle,info_radius,info_area_damage,card_info_icon1,card_info_icon2,card_info_icon3;
	/**
	 * Arrays of six (gem_sack) and three (gemtocoin) shop images. They are created only inside
	 * setUITexture, which is why disponseUITexture checks them for null.
	 */
	public Texture [] gem_sack,gemtocoin;

	/**
	 * Font with an 11 px white glyph and a 1 px black border, generated from the shared
	 * parameterwar object.
	 */
	public BitmapFont labelfont;
	/**
	 * Font with 28 px glyphs and Nearest filtering, generated from the same parameterwar object
	 * after it was edited.
	 */
	public BitmapFont bigfont;
	/**
	 * Font with 20 px glyphs that inherits the Nearest filters left on parameterwar by the bigfont
	 * step.
	 */
	public BitmapFont warfont;
	/**
	 * Each style wraps one generated font and sets no font colour here. disponseUITexture frees
	 * the font through the style's font field.
	 */
	public LabelStyle style,btnstyle,titlestyle,stylewithoutshadow,stylewithoutshadow_no_border,stylesmallshadow,stylebig,stylebig_withborder,styleprofile_withborder,stylegold_smallwithborder,styleprofile_smallwithborder;
	 /**
	  * Compiled from shader/shader1.vert and shader/shader1.frag in setUITexture. A failed compile
	  * aborts the rest of that method.
	  */
	 public ShaderProgram shader;
	/**
	 * glowregion holds three regions, each covering a whole glow texture. smokeregion holds the
	 * four stacked frames of smoke_chest.png.
	 */
	public TextureRegion glowregion[],smokeregion[];
	/**
	 * Loaded from particle/sample near the end of setUITexture, with its emitter images taken from
	 * the particle folder.
	 */
	public ParticleEffect effect;
	/**
	 * Loaded from particle/twinkle.part, with images from the particle folder.
	 */
	public ParticleEffect opencardeffect;
	
	//particle
	public ParticleEffect freezeParticle,healingParticle,poisonParticle,rageParticle,freezeParticleOpp,healingParticleOpp,poisonParticleOpp,rageParticleOpp;
	
	/**
	 * Frame animations built in setGameSceneTexture. Each pair shares one sheet texture. The flip,
	 * Opp and mirrored variants differ only in vertical flipping or frame timing.
	 */
	public Animation<TextureRegion> fireballanim,fireballanimflip,lightninganim,lightningOppanim,airstrikeanim,airstrikeanimflip,fireballblast,fireballOppblast,airstrikeOppblast,airstrikeblast;
	/**
	 * Keeps the last 2-D split made in setUITexture: the smoke sheet as four rows by one column.
	 */
	public TextureRegion tmp[][]; 
	/**
	 * A 480x800 texture built from a Pixmap filled with colour (0,0,0,0). The RGB888 format stores
	 * no alpha channel, so its pixels hold black.
	 */
	public Texture transparenttex;
	
	public TextureRegion[] textureRegionOpp;
	
	
	/**
	 * File name of the TrueType font read from the fonts/ folder by setUITexture.
	 */
	String ttf = "luckiestguy.ttf";
	/**
	 * Builds every battle asset in four separate try blocks. The first block covers textures,
	 * particles, the blank texture, the fireball and the plane. A failure there is logged and
	 * skips the rest of that block, but the blast, airstrike and lightning blocks still run. Those
	 * three catch and drop their own exceptions without logging.
	 */
	public void setGameSceneTexture(){

		try{
			
			// Image shown for a slow connection. Every texture here gets Linear min and mag
			// filtering so it scales smoothly, unlike the default Nearest filtering.
			internet_slow = new Texture(Gdx.files.internal("images/game/error.png"));
			internet_slow.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Full background for arena 1. Its file name differs from the Bg_2 to Bg_4 pattern, so
			// change it here separately.
			bg[0] = new Texture(Gdx.files.internal("images/game/Bg_1/new_bg_21.png"));
			bg[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
			bg[1] = new Texture(Gdx.files.internal("images/game/Bg_2/bg_2.png"));
			bg[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg[2] = new Texture(Gdx.files.internal("images/game/Bg_3/bg_3.png"));
			bg[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg[3] = new Texture(Gdx.files.internal("images/game/Bg_4/bg_4.png"));
			bg[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			  
			
			// Arena 1 pieces 1 to 5 map to files 1.png to 5.png.
			bg1_1 = new Texture(Gdx.files.internal("images/game/Bg_1/1.png"));
			bg1_1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg1_2 = new Texture(Gdx.files.internal("images/game/Bg_1/2.png"));
			bg1_2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg1_3 = new Texture(Gdx.files.internal("images/game/Bg_1/3.png"));
			bg1_3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg1_4 = new Texture(Gdx.files.internal("images/game/Bg_1/4.png"));
			bg1_4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg1_5 = new Texture(Gdx.files.internal("images/game/Bg_1/5.png"));
			bg1_5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// The river patch for arena 1. Arenas 3 and 4 load their own copy below, while arena 2
			// has none.
			bg1_rp = new Texture(Gdx.files.internal("images/game/Bg_1/river_patch.png"));
			bg1_rp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Arena 2 uses six differently named pieces. The sixth is on_off.png, which takes the
			// place that the other arenas give to a river patch.
			bg2_1 = new Texture(Gdx.files.internal("images/game/Bg_2/1_left.png"));
			bg2_1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg2_2 = new Texture(Gdx.files.internal("images/game/Bg_2/2_right.png"));
			bg2_2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg2_3 = new Texture(Gdx.files.internal("images/game/Bg_2/3_rite.png"));
			bg2_3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg2_4 = new Texture(Gdx.files.internal("images/game/Bg_2/4_rite.png"));
			bg2_4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg2_5 = new Texture(Gdx.files.internal("images/game/Bg_2/5_rite_top.png"));
			bg2_5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg2_6 = new Texture(Gdx.files.internal("images/game/Bg_2/on_off.png"));
			bg2_6.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Arena 3 pieces use the same file names as arena 4's set below.
			bg3_1 = new Texture(Gdx.files.internal("images/game/Bg_3/1_left_top.png"));
			bg3_1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg3_2 = new Texture(Gdx.files.internal("images/game/Bg_3/2_rite.png"));
			bg3_2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg3_3 = new Texture(Gdx.files.internal("images/game/Bg_3/3_rite.png"));
			bg3_3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg3_4 = new Texture(Gdx.files.internal("images/game/Bg_3/4_left.png"));
			bg3_4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg3_5 = new Texture(Gdx.files.internal("images/game/Bg_3/5_rite_top.png"));
			bg3_5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg3_rp = new Texture(Gdx.files.internal("images/game/Bg_3/river_patch.png"));
			bg3_rp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_1 = new Texture(Gdx.files.internal("images/game/Bg_4/1_left_top.png"));
			bg4_1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_2 = new Texture(Gdx.files.internal("images/game/Bg_4/2_rite.png"));
			bg4_2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_3 = new Texture(Gdx.files.internal("images/game/Bg_4/3_rite.png"));
			bg4_3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_4 = new Texture(Gdx.files.internal("images/game/Bg_4/4_left.png"));
			bg4_4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_5 = new Texture(Gdx.files.internal("images/game/Bg_4/5_rite_top.png"));
			bg4_5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bg4_rp = new Texture(Gdx.files.internal("images/game/Bg_4/river_patch.png"));
			bg4_rp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Pointer image for the tutorial. The three textures right after it are loaded without
			// setFilter, so they keep libGDX's default Nearest filtering.
			tutorial_hand = new Texture(Gdx.files.internal("images/game/tutorial_hand.png"));
			tutorial_hand.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			destroyed_machine = new Texture(Gdx.files.internal("images/game/After_Machines_Destroyed.png"));
			green_base = new Texture(Gdx.files.internal("images/game/green_base.png"));
			selection_ring = new Texture(Gdx.files.internal("images/game/selection.png"));
			player_tower = new Texture(Gdx.files.internal("images/game/Tower_player.png"));
			player_tower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			opp_tower = new Texture(Gdx.files.internal("images/game/Tower_oppo.png"));
			opp_tower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			time_bg = new Texture(Gdx.files.internal("images/game/Time_bg.png"));
			time_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Result-screen textures: victory, defeat and draw banners, bars, coins, chest and
			// badge base.
			win_base_text = new Texture(Gdx.files.internal("images/game/win_base_prompt.png")); 
			win_base_text.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			
			win_icon = new Texture(Gdx.files.internal("images/game/win_icon.png"));
			win_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			win_vict = new Texture(Gdx.files.internal("images/game/VICTORY.png"));
			win_vict.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			win_defeat = new Texture(Gdx.files.internal("images/game/DEFEAT.png"));
			win_defeat.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			win_draw = new Texture(Gdx.files.internal("images/game/DRAW.png"));
			win_draw.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			win_bar = new Texture(Gdx.files.internal("images/game/win_bar.png"));
			win_bar.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			win_coin =  new Texture(Gdx.files.internal("images/game/win_coins.png"));
			win_coin.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			win_full_chest =   new Texture(Gdx.files.internal("images/game/full_chest.png"));
			win_full_chest.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			win_badge_bg =   new Texture(Gdx.files.internal("images/game/badge_count_base.png"));
			win_badge_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Read from images/ui rather than images/game. setUITexture assigns a second copy of
			// the same file to this field.
			badge_icon =   new Texture(Gdx.files.internal("images/ui/Badge_icon.png"));
			badge_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			machine_progress =    new Texture(Gdx.files.internal("images/game/machine_progress.png"));
			machine_progress.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			machine_progress_bg =  new Texture(Gdx.files.internal("images/game/machine_progress_bg.png"));
			machine_progress_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// Both sheets keep the default filter. disposeGameTexture releases walkSheet_mortar in
			// its own call and walkSheet_mortar_opp in its array loop.
			walkSheet_mortar = new Texture(Gdx.files.internal("images/game/Tri_bomb_oppo.png"));
			 walkSheet_mortar_opp = new Texture(Gdx.files.internal("images/game/Rifle_Tower_player.png"));
			 
				
			// Watch fill, winning bases and watch icons for the battle clock and score display.
			Fill_texture =  new Texture(Gdx.files.internal("images/game/Fill_watch.png"));
			Fill_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			winning_blue = new Texture(Gdx.files.internal("images/game/winningbluebase.png"));
			winning_blue.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			winning_red = new Texture(Gdx.files.internal("images/game/winningredbase.png"));
			winning_red.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			winning_count_base = new Texture(Gdx.files.internal("images/game/winningcounthorn.png"));
			winning_count_base.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			watch_icon_blue = new Texture(Gdx.files.internal("images/game/Blue_watch_icon.png"));
			watch_icon_blue.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			watch_icon_red = new Texture(Gdx.files.internal("images/game/Red_watch_icon.png"));
			watch_icon_red.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			squarelabelbox = new Texture(Gdx.files.internal("images/game/Box.png"));
			squarelabelbox.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			tower_icon = new Texture(Gdx.files.internal("images/game/Tower_icon.png"));
			tower_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			
			// The same six chest files are loaded again by setUITexture. Each assignment there
			// points the field at a new Texture object.
			Chest_Free = new Texture(Gdx.files.internal("images/ui/chest_big.png"));
			Chest_Free.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Silver = new Texture(Gdx.files.internal("images/ui/Silver_chest.png"));
			Chest_Silver.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Gold = new Texture(Gdx.files.internal("images/ui/gold_chest.png"));
			Chest_Gold.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Giant = new Texture(Gdx.files.internal("images/ui/giant_chest.png"));
			Chest_Giant.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Magical = new Texture(Gdx.files.internal("images/ui/special_chest.png"));
			Chest_Magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Super_Magical = new Texture(Gdx.files.internal("images/ui/super_magical.png"));
			Chest_Super_Magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);										
			

			// Five cloud images, with index i holding c(i+1).png.
			cloudtexture = new Texture[5];
	      	cloudtexture[0] = new Texture(Gdx.files.internal("images/game/animui/c1.png"));
	      	cloudtexture[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);

	      	cloudtexture[1] = new Texture(Gdx.files.internal("images/game/animui/c2.png"));
	      	cloudtexture[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);

	      	cloudtexture[2] = new Texture(Gdx.files.internal("images/game/animui/c3.png"));
	      	cloudtexture[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);

	      	cloudtexture[3] = new Texture(Gdx.files.internal("images/game/animui/c4.png"));
	      	cloudtexture[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);

	      	cloudtexture[4] = new Texture(Gdx.files.internal("images/game/animui/c5.png"));
	      	cloudtexture[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// River overlay and the red effect textures.
			riverui = new Texture(Gdx.files.internal("images/game/River.png"));
			riverui.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// redeffect and redeffectFlip load the same file as two separate textures. No flip is
			// applied here.
			redeffect = new Texture(Gdx.files.internal("images/game/red_effect.png"));
			redeffect.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			redeffectFlip = new Texture(Gdx.files.internal("images/game/red_effect.png"));
			redeffectFlip.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// Battle UI background and the blue and red health bars.
			in_game_ui = new Texture(Gdx.files.internal("images/game/ui_bg.png"));
			in_game_ui.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			blue_hp = new Texture(Gdx.files.internal("images/game/blue_hp.png"));
			blue_hp.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			red_hp = new Texture(Gdx.files.internal("images/game/red_hp.png"));
			red_hp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			

			  // These four ParticleEffect objects are replaced by new instances just below before
			  // any file is loaded, so only the later ones remain in the fields.
			  freezeParticle = new ParticleEffect();
			  poisonParticle = new ParticleEffect();
			  healingParticle = new ParticleEffect();
			  rageParticle = new ParticleEffect();

			rageParticle = new ParticleEffect();
			// load with an images directory reads the effect definition and loads the emitter
			// images from the particle folder. loadEmitterImages then loads them again from the
			// same folder.
			rageParticle.load(Gdx.files.internal("particle/Rage"), Gdx.files.internal("particle"));
			rageParticle.loadEmitterImages(Gdx.files.internal("particle"));
			
			
			freezeParticle = new ParticleEffect();	
			freezeParticle.load(Gdx.files.internal("particle/freeze"), Gdx.files.internal("particle"));
			freezeParticle.loadEmitterImages(Gdx.files.internal("particle"));

			
			healingParticle = new ParticleEffect();	
			healingParticle.load(Gdx.files.internal("particle/heal"), Gdx.files.internal("particle"));
			healingParticle.loadEmitterImages(Gdx.files.internal("particle"));

			
			poisonParticle = new ParticleEffect();	
				poisonParticle.load(Gdx.files.internal("particle/poison"),	Gdx.files.internal("particle"));
				poisonParticle.loadEmitterImages(Gdx.files.internal("particle"));
				
			//opp particles
				
				freezeParticleOpp = new ParticleEffect();
				  // The opponent side gets its own ParticleEffect instances built from the same
				  // files, so each side's effect keeps its own position and running state.
				  poisonParticleOpp = new ParticleEffect();
				  healingParticleOpp = new ParticleEffect();
				  rageParticleOpp = new ParticleEffect();

				rageParticleOpp = new ParticleEffect();
				rageParticleOpp.load(Gdx.files.internal("particle/Rage"), Gdx.files.internal("particle"));
				rageParticleOpp.loadEmitterImages(Gdx.files.internal("particle"));
				
				

				freezeParticleOpp = new ParticleEffect();	
				freezeParticleOpp.load(Gdx.files.internal("particle/freeze"), Gdx.files.internal("particle"));
				freezeParticleOpp.loadEmitterImages(Gdx.files.internal("particle"));

			
				healingParticleOpp = new ParticleEffect();	
				healingParticleOpp.load(Gdx.files.internal("particle/heal"), Gdx.files.internal("particle"));
				healingParticleOpp.loadEmitterImages(Gdx.files.internal("particle"));

			
				poisonParticleOpp = new ParticleEffect();	
				poisonParticleOpp.load(Gdx.files.internal("particle/poison"), Gdx.files.internal("particle"));
				poisonParticleOpp.loadEmitterImages(Gdx.files.internal("particle"));
				    
				    // Builds the blank full-screen texture from a 480x800 Pixmap held in CPU
				    // memory.
				    Pixmap pix = new Pixmap(480, 800, Pixmap.Format.RGB888);
				    // The alpha of 0 is not stored because RGB888 has no alpha channel, so fill()
				    // writes black pixels.
				    pix.setColor(0f, 0f, 0f, 0.0f);
				    pix.fill();
				    // The Texture uploads the Pixmap's pixels, so the Pixmap can be disposed on
				    // the next line without affecting the texture.
				    transparenttex = new Texture(pix);
				    pix.dispose();
				  
			//fireball
			  {
				  
				  // Frame arrays for the fireball and its vertically flipped copy, with three
				  // frames each.
				  TextureRegion[] testframef = new TextureRegion[3];
					TextureRegion[] testframefq = new TextureRegion[3];
					  int frameIndex=0;
								    	
					
					      //create texture from sprite sheet image
					    	Texture jumpSheetf = new Texture(Gdx.files.internal("images/game/Fireball.png"));
					    	// The sheet is cut into a 1-column by 3-row grid. For example, a
					    	// 64x300 image gives three 64x100 frames, read from top to bottom.
					    	jumpSheetf.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					    	// Method used to split the sprite sheet into multiple objects of TextureRegion 
							TextureRegion[][] tmpf = TextureRegion.split(jumpSheetf, jumpSheetf.getWidth()/1, jumpSheetf.getHeight()/3);
							// split separately for each side so only the flipped copy is flipped
							TextureRegion[][] tmpfq = TextureRegion.split(jumpSheetf, jumpSheetf.getWidth()/1, jumpSheetf.getHeight()/3);
						    	
						    	// Outer index i walks the rows (0 to 2) and the inner j walks the
						    	// single column. frameIndex therefore runs 0, 1, 2 in row order.
						    	for (int i=0;i<3;i++)
								{
						    		for (int j=0;j<1;j++)
									{
						    			
									// Both splits return separate TextureRegion objects over the
									// same sheet, so flipping tmpfq's region leaves testframef's
									// frame upright.
									testframef[frameIndex] = tmpf[i][j];	
									testframefq[frameIndex] = tmpfq[i][j];
									testframefq[frameIndex].flip(false, true);
									
									frameIndex++;
									}
								}
					    
					    // Three frames at 0.19 s each make a 0.57 s cycle. The flip variant uses
					    // the same timing with vertically mirrored frames.
					    fireballanim = new Animation<TextureRegion>(0.19f,testframef);
					    fireballanimflip = new Animation<TextureRegion>(0.19f,testframefq);
					    
			  }
			  
			//airplane
			  {
				  
				  // The plane is a single-frame sheet. Calling split twice gives two independent
				  // regions, so only the second one gets flipped.
				  TextureRegion[] testframef = new TextureRegion[1];
					TextureRegion[] testframefq = new TextureRegion[1];
					
					      //create texture from sprite sheet image
					    	Texture jumpSheetf = new Texture(Gdx.files.internal("images/game/Air_strike_plane.png"));
							jumpSheetf.setFilter(TextureFilter.Linear, TextureFilter.Linear);
							// split separately for each side so only the flipped copy is flipped
							testframef[0] = TextureRegion.split(jumpSheetf, jumpSheetf.getWidth()/1, jumpSheetf.getHeight()/1)[0][0];
							testframefq[0] = TextureRegion.split(jumpSheetf, jumpSheetf.getWidth()/1, jumpSheetf.getHeight()/1)[0][0];
							testframefq[0].flip(false, true);
					    
					    // Single-frame animations, so the 0.19 s frame duration does not change
					    // what is drawn.
					    airstrikeanim = new Animation<TextureRegion>(0.19f,testframef);
					    airstrikeanimflip = new Animation<TextureRegion>(0.19f,testframefq);
					    
			  }
	       }
		
		catch(Exception localException)
		{
			// Logs only the localized message. Fields assigned after the failing line keep their
			// previous values, which is null on a first run.
			Log.log("exception is :"+localException.getLocalizedMessage());
		
		}

			//blast
				    
				   try
				   {
					   // The blast sheet is six stacked rows. A 600 px tall sheet, for example,
					   // gives 100 px frames.
					   TextureRegion[] testframef = new TextureRegion[6];
						int frameIndex=0;
	        	
	        	
	        	//create texture from sprite sheet image
	        	Texture jumpSheet;
	            	  // Any failure in this block is caught below and dropped without logging,
	            	  // leaving fireballblast and fireballOppblast unchanged.
	            	  jumpSheet = new Texture(Gdx.files.internal("images/game/fire1/Fire_ball_blast.png"));
	        	  jumpSheet.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	              
	              // Method used to split the sprite sheet into multiple objects of TextureRegion 
	        	TextureRegion[][] tmp = TextureRegion.split(jumpSheet, jumpSheet.getWidth()/1, jumpSheet.getHeight()/6);
	        	 //Here i is for rows and j is for columns
	            	for (int i=0;i<6;i++)
	    		{
	    		// The single column index j keeps frameIndex equal to the row index, 0 to 5.
	    		for (int j=0;j<1;j++)
	    			{
	    			testframef[frameIndex] = tmp[i][j];	
	    			
	    		    frameIndex++;
	    			}
	    		}
	    	
	 
	        	// Six frames at 0.06 s make a 0.36 s blast. fireballOppblast reuses the same frame
	        	// array and timing, so both play identically.
	        	fireballblast = new Animation<TextureRegion>(0.06f,testframef);
	        	fireballOppblast = new Animation<TextureRegion>(0.06f,testframef);
	       }
	       catch(Exception e)
	       {
	    	   
	       }    
	        
	        //airstrike
	        
				   try
				   {
				   // The air-strike explosion sheet has five stacked rows, read into testframefa.
				   TextureRegion[] testframefa = new TextureRegion[5];
				   
					int frameIndexa=0;
					
            	  Texture jumpSheeta;
         	jumpSheeta = new Texture(Gdx.files.internal("images/game/fire1/air_strike.png"));
        	 jumpSheeta.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        	
	        	// Method used to split the sprite sheet into multiple objects of TextureRegion 
	        	TextureRegion[][] tmpa = TextureRegion.split(jumpSheeta, jumpSheeta.getWidth()/1, jumpSheeta.getHeight()/5);
	   //  Here i is for rows and j is for columns
	            	for (int i=0;i<5;i++)
	    		{
	    		// With a single column, frameIndexa matches the row index, 0 to 4.
	    		for (int j=0;j<1;j++)
	    			{
	    			testframefa[frameIndexa] = tmpa[i][j];	
	    			
	    		    frameIndexa++;
	    			}
	    		}
	    	
	 
	        	// The same five frames play at 0.15 s for the player side, a 0.75 s cycle, and at
	        	// 0.06 s for the opponent side, a 0.30 s cycle.
	        	airstrikeblast = new Animation<TextureRegion>(0.15f,testframefa);
	        	airstrikeOppblast = new Animation<TextureRegion>(0.06f,testframefa);
	        	
	        	
	       }
	       catch(Exception e)
	       {
	    	   
	       }    
	        	
	     //lightning   
	        	
	        	try
	        	{
	        		
	        	// Lightning uses two arrays of five frames each: one upright and one vertically
	        	// flipped for the opponent.
	        	TextureRegion[] testframeflh = new TextureRegion[5];
				TextureRegion[] testframefqflh = new TextureRegion[5];
				  int frameIndexflh=0;

	        	  Texture jumpSheetflh;
	         	jumpSheetflh = new Texture(Gdx.files.internal("images/game/fire1/lightning.png"));
	         	jumpSheetflh.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		        	
		        	// Method used to split the sprite sheet into multiple objects of TextureRegion 
		        	TextureRegion[][] tmpflh = TextureRegion.split(jumpSheetflh, jumpSheetflh.getWidth()/1, jumpSheetflh.getHeight()/5);
		        	// This second split supplies separate region objects for the flipped copy, so
		        	// the upright frames stay unflipped.
		        	TextureRegion[][] tmpfqflh = TextureRegion.split(jumpSheetflh, jumpSheetflh.getWidth()/1, jumpSheetflh.getHeight()/5);
		   //  Here i is for rows and j is for columns
		            	for (int i=0;i<5;i++)
		    		{
		    		for (int j=0;j<1;j++)
		    			{
		    			testframeflh[frameIndexflh] = tmpflh[i][j];	
		    			testframefqflh[frameIndexflh] = tmpfqflh[i][j];	
		    			// flip(false, true) mirrors only vertically, turning the bolt upside down
		    			// for lightningOppanim.
		    			testframefqflh[frameIndexflh].flip(false, true);
		    			
		    		    frameIndexflh++;
		    			}
		    		}
		    	
		 
		        	// Five frames at 0.06 s each give a 0.30 s strike for both sides.
		        	lightninganim = new Animation<TextureRegion>(0.06f,testframeflh);
		        	lightningOppanim = new Animation<TextureRegion>(0.06f,testframefqflh);
		        	
		        	
		       }
		       catch(Exception e){
		    	   
		       }   	        	
		
	}

	/**
	 * Releases the battle assets inside one try block. It expects setGameSceneTexture to have
	 * completed: the first null or failing dispose is logged and skips every later release in the
	 * method.
	 */
	public void disposeGameTexture(){

		try{
			
			// Releases the four full arena backgrounds first.
			bg[0].dispose();
			bg[1].dispose();
			bg[2].dispose();
			bg[3].dispose();
			
			destroyed_machine.dispose();
			green_base.dispose();
			selection_ring.dispose();
			player_tower.dispose();
			opp_tower.dispose();
			machine_progress.dispose();
			machine_progress_bg.dispose();
			 // Only this sheet is disposed here. walkSheet_mortar_opp is released in the array
			 // loop below.
			 walkSheet_mortar.dispose();
			
			Fill_texture.dispose();
			
			
			winning_blue.dispose();
			winning_red.dispose();
			winning_count_base.dispose();
			
			watch_icon_blue.dispose();
			watch_icon_red.dispose();
			squarelabelbox.dispose();
			tower_icon.dispose();
			
			// These chest fields are shared with setUITexture, so this releases whichever Texture
			// objects the fields hold when the method is called.
			Chest_Free.dispose();;
			Chest_Gold.dispose();
			Chest_Giant.dispose();
			Chest_Magical.dispose();
			Chest_Silver.dispose();
			Chest_Super_Magical.dispose();

			// Gathers the remaining scene textures, including the blank transparenttex, into an
			// array literal so one loop releases them. A null entry throws NullPointerException,
			// which the catch below logs.
			for (Texture scene : new Texture[] {internet_slow, bg1_1, bg1_2, bg1_3, bg1_4, bg1_5, bg1_rp, bg2_1, bg2_2, bg2_3,
					bg2_4, bg2_5, bg2_6, bg3_1, bg3_2, bg3_3, bg3_4, bg3_5, bg3_rp, bg4_1, bg4_2, bg4_3, bg4_4, bg4_5, bg4_rp,
					tutorial_hand, time_bg, win_base_text, win_icon, win_vict, win_defeat, win_draw, win_bar, win_coin,
					win_full_chest, win_badge_bg, walkSheet_mortar_opp, riverui, redeffect, redeffectFlip, in_game_ui, blue_hp,
					red_hp, transparenttex}) {
				scene.dispose();
			}
			// Releases the five cloud images. A null cloudtexture, left by a setGameSceneTexture
			// that failed early, ends the method here.
			for (Texture cloud : cloudtexture) {
				cloud.dispose();
			}
			// Releases all eight player and opponent effects. ParticleEffect.dispose frees the
			// emitter textures that the effect loaded itself.
			for (ParticleEffect particle : new ParticleEffect[] {freezeParticle, healingParticle, poisonParticle, rageParticle,
					freezeParticleOpp, healingParticleOpp, poisonParticleOpp, rageParticleOpp}) {
				particle.dispose();
			}
			// The fireball, plane, blast, air strike and lightning sheets are held only by their
			// animations' frames.
			fireballanim.getKeyFrames()[0].getTexture().dispose();
			airstrikeanim.getKeyFrames()[0].getTexture().dispose();
			fireballblast.getKeyFrames()[0].getTexture().dispose();
			airstrikeblast.getKeyFrames()[0].getTexture().dispose();
			lightninganim.getKeyFrames()[0].getTexture().dispose();
		
		}
		catch(Exception localException)
		{
			// Any exception, including a NullPointerException from an unloaded field, is logged
			// and ends the cleanup at that point.
			Log.log("exception is :"+localException.getLocalizedMessage());

		    }
	}


	/**
	 * Returns true only when every step up to the final gem_sack filter succeeds. On the first
	 * exception it logs and returns false, so fields assigned later in the method stay unset or
	 * keep older values.
	 */
	public boolean  setUITexture(){

		try{

			 // Created empty here and filled from their particle files near the end of this
			 // method.
			 effect = new ParticleEffect();
			 opencardeffect = new ParticleEffect();


			// The default BitmapFont created here is replaced by the generated font a few lines
			// below. The same pattern repeats for font1 to font10.
			BitmapFont font = new BitmapFont();
			// One generator over the TrueType file serves every font in this method. Each
			// generateFont call renders the glyphs at that call's settings into a new BitmapFont.
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/"+ttf));
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			// 12 px glyphs with a black shadow offset 2 px on Y only, smoothed with Linear
			// filtering.
			parameter.size = 12;
			parameter.shadowColor = Color.BLACK;
			parameter.shadowOffsetX = 0;
			parameter.shadowOffsetY = 2;
			parameter.magFilter = Texture.TextureFilter.Linear;
			parameter.minFilter = Texture.TextureFilter.Linear;
			font = generator.generateFont(parameter);
			style = new LabelStyle();
			style.font = font;

			
			
			
			// parameterwar is reused for three fonts. generateFont reads the values at call time,
			// so editing the object afterwards does not alter fonts already generated.
			FreeTypeFontParameter parameterwar = new FreeTypeFontParameter();
			parameterwar.size = 11;
			parameterwar.color = Color.WHITE;
			parameterwar.borderColor = new Color(0 ,0 ,0 , 1);
			parameterwar.borderWidth = 1;
			parameterwar.magFilter = Texture.TextureFilter.Linear;
			parameterwar.minFilter = Texture.TextureFilter.Linear;
			
			// labelfont: 11 px white glyphs with a 1 px black border, using Linear filters.
			labelfont = generator.generateFont(parameterwar);

			// Raising the size to 28 and switching to Nearest filtering produces bigfont.
			parameterwar.size = 28;
			parameterwar.color = Color.WHITE;
			parameterwar.borderColor = new Color(0 ,0 ,0 , 1);
			parameterwar.borderWidth = 1;
			// These Nearest filters are never reset, so warfont below inherits them.
			parameterwar.magFilter = Texture.TextureFilter.Nearest;
			parameterwar.minFilter = Texture.TextureFilter.Nearest;
			
			bigfont = generator.generateFont(parameterwar);
			
			// warfont: 20 px with the same white fill and black border, and Nearest filtering
			// carried over from the bigfont step.
			parameterwar.size = 20;
			parameterwar.color = Color.WHITE;
			parameterwar.borderColor = new Color(0 ,0 ,0 , 1);
			parameterwar.borderWidth = 1;
			
			warfont = generator.generateFont(parameterwar);
			
			
			//for buttons

			BitmapFont font1 = new BitmapFont();
			
			// Button text: 15 px with a black shadow 2 px on Y.
			FreeTypeFontParameter parameter_label = new FreeTypeFontParameter();
			parameter_label.size = 15;
			parameter_label.shadowColor = Color.BLACK;
			parameter_label.shadowOffsetX = 0;
			parameter_label.shadowOffsetY = 2;
			parameter_label.magFilter = Texture.TextureFilter.Linear;
			parameter_label.minFilter = Texture.TextureFilter.Linear;
			font1 = generator.generateFont(parameter_label);
			btnstyle = new LabelStyle();
			btnstyle.font = font1;



			//title

			BitmapFont font2 = new BitmapFont();
			FreeTypeFontParameter parameter_title = new FreeTypeFontParameter();
			// Title text at 19 px. Both shadow offsets are 0, and FreeType skips the shadow when
			// both are 0, so the gray shadow colour has no effect.
			parameter_title.size = 19;
			parameter_title.shadowColor = Color.GRAY;
			parameter_title.shadowOffsetX = 0;
			parameter_title.shadowOffsetY = 0;
			parameter_title.magFilter = Texture.TextureFilter.Linear;
			parameter_title.minFilter = Texture.TextureFilter.Linear;
			font2 = generator.generateFont(parameter_title);
			titlestyle = new LabelStyle();
			titlestyle.font = font2;



			//label without shadow
			
			BitmapFont font3 = new BitmapFont();
			// 12 px with a 1 px black border and no shadow.
			FreeTypeFontParameter parameterwithoutshadow = new FreeTypeFontParameter();
			parameterwithoutshadow.size = 12;
			parameterwithoutshadow.borderColor = Color.BLACK;
			parameterwithoutshadow.borderWidth=1;
			parameterwithoutshadow.magFilter = Texture.TextureFilter.Linear;
			parameterwithoutshadow.minFilter = Texture.TextureFilter.Linear;
			font3 = generator.generateFont(parameterwithoutshadow);
			
			stylewithoutshadow = new LabelStyle();
			stylewithoutshadow.font = font3;

			
			
			BitmapFont font4 = new BitmapFont();
			FreeTypeFontParameter parameterwithoutshadow_no_border = new FreeTypeFontParameter();
			
			// 12 px with neither border nor shadow, only Linear filtering.
			parameterwithoutshadow_no_border.size = 12;
			parameterwithoutshadow_no_border.magFilter = Texture.TextureFilter.Linear;
			parameterwithoutshadow_no_border.minFilter = Texture.TextureFilter.Linear;
			font4 = generator.generateFont(parameterwithoutshadow_no_border);
			
			stylewithoutshadow_no_border = new LabelStyle();
			stylewithoutshadow_no_border.font = font4;

			
			
			

			//	------------------------------------------------------  smallshadow ----------------------------------------------------------------------------------------------------------------------------
			//font for text only

			BitmapFont font5 = new BitmapFont();
			FreeTypeFontParameter parametersmallshadow = new FreeTypeFontParameter();
			// Smallest text: 10 px with a black shadow 1 px on Y.
			parametersmallshadow.size = 10;
			parametersmallshadow.shadowColor = Color.BLACK;
			parametersmallshadow.shadowOffsetX = 0;
			parametersmallshadow.shadowOffsetY = 1;
			parametersmallshadow.magFilter = Texture.TextureFilter.Linear;
			parametersmallshadow.minFilter = Texture.TextureFilter.Linear;
			font5 = generator.generateFont(parametersmallshadow);
			stylesmallshadow = new LabelStyle();
			stylesmallshadow.font = font5;


		
//------ BIG FONT ---------------------
			
			BitmapFont font6 = new BitmapFont();
			FreeTypeFontParameter parameterbig = new FreeTypeFontParameter();
			// 25 px with a black shadow offset 1 px on both axes and no border.
			parameterbig.size = 25;

			parameterbig.shadowColor = Color.BLACK;
			parameterbig.shadowOffsetX = 1;
			parameterbig.shadowOffsetY = 1;
			parameterbig.minFilter = Texture.TextureFilter.Linear;
			parameterbig.magFilter = Texture.TextureFilter.Linear;

			font6 = generator.generateFont(parameterbig);
			stylebig = new LabelStyle();
			stylebig.font = font6;
			
			
			
			
			//------ Bigwithborder FONT ---------------------
			
			BitmapFont font7 = new BitmapFont();
			FreeTypeFontParameter parameterbig_withborder = new FreeTypeFontParameter();
			parameterbig_withborder.size = 25;
			
			// A muted yellow (0.74, 0.74, 0.32) used as the shadow of the bordered big font.
			Color titleColor = new Color(0.74f, 0.74f, 0.32f, 1);
			
			parameterbig_withborder.shadowColor =  titleColor ;
			parameterbig_withborder.shadowOffsetX = 1;
			parameterbig_withborder.shadowOffsetY = 2;
			parameterbig_withborder.borderColor = Color.BLACK;
			// A 2 px black border drawn around the glyphs, with the yellow shadow offset (1, 2).
			parameterbig_withborder.borderWidth  = 2;
			parameterbig_withborder.minFilter = TextureFilter.Linear;
			parameterbig_withborder.magFilter = TextureFilter.Linear;
			font7 = generator.generateFont(parameterbig_withborder);
			stylebig_withborder = new LabelStyle();
			stylebig_withborder.font = font7;

			
			
			
			//------ profileName   Big withborder FONT ---------------------
			
			BitmapFont font8 = new BitmapFont();
			FreeTypeFontParameter parameterprofile_withborder = new FreeTypeFontParameter();
			// Profile-name font: the same yellow shadow and 2 px black border as the big bordered
			// font, but at 16 px.
			parameterprofile_withborder.size = 16;

			Color titleColor2 = new Color(0.74f, 0.74f, 0.32f, 1);
			
			parameterprofile_withborder.shadowColor =  titleColor2 ;
			parameterprofile_withborder.shadowOffsetX = 1;
			parameterprofile_withborder.shadowOffsetY = 2;
			parameterprofile_withborder.borderColor = Color.BLACK;
			parameterprofile_withborder.borderWidth  = 2;
			parameterprofile_withborder.minFilter = TextureFilter.Linear;
			parameterprofile_withborder.magFilter = TextureFilter.Linear;
			font8 = generator.generateFont(parameterprofile_withborder);
			styleprofile_withborder = new LabelStyle();
			styleprofile_withborder.font = font8;
			
			
			
			
			//------ profileName   small withborder FONT ---------------------
			
			BitmapFont font9 = new BitmapFont();
			FreeTypeFontParameter parameterprofile_smallwithborder = new FreeTypeFontParameter();
			
			// A smaller 12 px profile font with a 1.5 px border. borderWidth accepts fractional
			// pixels.
			parameterprofile_smallwithborder.size = 12;
			
			Color titleColor3 = new Color(0.74f, 0.74f, 0.32f, 1);
			
			parameterprofile_smallwithborder.shadowColor =  titleColor3 ;
			parameterprofile_smallwithborder.shadowOffsetX = 1;
			parameterprofile_smallwithborder.shadowOffsetY = 2;
			parameterprofile_smallwithborder.borderColor = Color.BLACK;
			parameterprofile_smallwithborder.borderWidth  = 1.5f;
			parameterprofile_smallwithborder.minFilter = TextureFilter.Linear;
			parameterprofile_smallwithborder.magFilter = TextureFilter.Linear;
		
			font9 = generator.generateFont(parameterprofile_smallwithborder);
			styleprofile_smallwithborder = new LabelStyle();
			styleprofile_smallwithborder.font = font9;
			
			
			//------ gold   small withborder FONT ---------------------
			
			BitmapFont font10 = new BitmapFont();
			FreeTypeFontParameter parametergold_smallwithborder = new FreeTypeFontParameter();
			
			// Gold amount font: 12 px with a 1.5 px FIREBRICK border and no shadow.
			parametergold_smallwithborder.size = 12;
			
			parametergold_smallwithborder.borderColor = Color.FIREBRICK;
			parametergold_smallwithborder.borderWidth  = 1.5f;
			parametergold_smallwithborder.minFilter = TextureFilter.Linear;
			parametergold_smallwithborder.magFilter = TextureFilter.Linear;
		
			font10 = generator.generateFont(parametergold_smallwithborder);
			stylegold_smallwithborder = new LabelStyle();
			stylegold_smallwithborder.font = font10;
			
			
			
			
			// Compiles the vertex and fragment shaders from the shader folder.
			shader = new ShaderProgram(Gdx.files.internal("shader/shader1.vert"), Gdx.files.internal("shader/shader1.frag"));
			
				// pedantic is static and is checked when uniforms and attributes are looked up,
				// not at compile time. Setting it false here still affects later use of every
				// ShaderProgram.
				ShaderProgram.pedantic = false;

			// A failed compile throws GdxRuntimeException with the compiler log. The catch below
			// turns that into a false return, so nothing after this point gets loaded.
			if (shader.isCompiled() == false) {
				throw new GdxRuntimeException("Couldn't compile shader**********: " + shader.getLog());
			}
			
			
			
			// Eleven card faces, with index i taken from Card(i+1).png.
			card[0] = new Texture(Gdx.files.internal("images/ui/Card1.png"));
			card[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[1] = new Texture(Gdx.files.internal("images/ui/Card2.png"));
			card[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[2] = new Texture(Gdx.files.internal("images/ui/Card3.png"));
			card[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[3] = new Texture(Gdx.files.internal("images/ui/Card4.png"));
			card[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[4] = new Texture(Gdx.files.internal("images/ui/Card5.png"));
			card[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[5] = new Texture(Gdx.files.internal("images/ui/Card6.png"));
			card[5].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[6] = new Texture(Gdx.files.internal("images/ui/Card7.png"));
			card[6].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[7] = new Texture(Gdx.files.internal("images/ui/Card8.png"));
			card[7].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[8] = new Texture(Gdx.files.internal("images/ui/Card9.png"));
			card[8].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[9] = new Texture(Gdx.files.internal("images/ui/Card10.png"));
			card[9].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card[10] = new Texture(Gdx.files.internal("images/ui/Card11.png"));
			card[10].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			  // Gray faces start at gray_5.png, so graycard[i] is gray_(i+5).png.
			  graycard[0] = new Texture(Gdx.files.internal("images/ui/gray_5.png"));
		      graycard[0].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[1] = new Texture(Gdx.files.internal("images/ui/gray_6.png"));
			  graycard[1].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[2] = new Texture(Gdx.files.internal("images/ui/gray_7.png"));
			  graycard[2].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[3] = new Texture(Gdx.files.internal("images/ui/gray_8.png"));
			  graycard[3].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[4] = new Texture(Gdx.files.internal("images/ui/gray_9.png"));
			  graycard[4].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[5] = new Texture(Gdx.files.internal("images/ui/gray_10.png"));
			  graycard[5].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  graycard[6] = new Texture(Gdx.files.internal("images/ui/gray_11.png"));
			  graycard[6].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			  
			  
			// Power cards PCard0 to PCard6 fill indices 0 to 6 directly.
			powercard[0] = new Texture(Gdx.files.internal("images/ui/PCard0.png"));
			powercard[0].setFilter(TextureFilter.Linear, TextureFilter.Linear); 
			
			powercard[1] = new Texture(Gdx.files.internal("images/ui/PCard1.png"));
			powercard[1].setFilter(TextureFilter.Linear, TextureFilter.Linear); 

			powercard[2] = new Texture(Gdx.files.internal("images/ui/PCard2.png"));
			powercard[2].setFilter(TextureFilter.Linear, TextureFilter.Linear); 

			powercard[3] = new Texture(Gdx.files.internal("images/ui/PCard3.png"));
			powercard[3].setFilter(TextureFilter.Linear, TextureFilter.Linear); 

			powercard[4] = new Texture(Gdx.files.internal("images/ui/PCard4.png"));
			powercard[4].setFilter(TextureFilter.Linear, TextureFilter.Linear); 

			powercard[5] = new Texture(Gdx.files.internal("images/ui/PCard5.png"));
			powercard[5].setFilter(TextureFilter.Linear, TextureFilter.Linear); 

			powercard[6] = new Texture(Gdx.files.internal("images/ui/PCard6.png"));
			powercard[6].setFilter(TextureFilter.Linear, TextureFilter.Linear); 



			// Character art shown in the menu.
			character = new Texture(Gdx.files.internal("images/ui/character.png"));
			character.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// text_box and text_box_right load the same image as two separate Texture objects.
			text_box = new Texture(Gdx.files.internal("images/ui/text_box.png"));
			text_box.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			text_box_right = new Texture(Gdx.files.internal("images/ui/text_box.png"));
			text_box_right.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			
			card_collection_title = new Texture(Gdx.files.internal("images/ui/Card_collection.png"));
			card_collection_title.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			deck_cards_title = new Texture(Gdx.files.internal("images/ui/Battle_deck.png"));
			deck_cards_title.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			locked_deck = new Texture(Gdx.files.internal("images/ui/Lockkk.png"));
			locked_deck.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			locked_card = new Texture(Gdx.files.internal("images/ui/Locked_2.png"));
			locked_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			deck = new Texture(Gdx.files.internal("images/ui/rec3.png"));
			deck.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			menu_bg = new Texture(Gdx.files.internal("images/ui/menu_bg.png"));
			menu_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			title_bg = new Texture(Gdx.files.internal("images/ui/rec1.png"));
			title_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			powerupheading = new Texture(Gdx.files.internal("images/ui/Powerups.png"));
			powerupheading.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			bottom_base = new Texture(Gdx.files.internal("images/ui/rec4.png"));
			bottom_base.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			square1 = new Texture(Gdx.files.internal("images/ui/square1.png"));
			square1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			square2 = new Texture(Gdx.files.internal("images/ui/square2.png"));
			square2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			square3 = new Texture(Gdx.files.internal("images/ui/square3.png"));
			square3.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			square4 = new Texture(Gdx.files.internal("images/ui/square4.png"));
			square4.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			square5 = new Texture(Gdx.files.internal("images/ui/square5.png"));
			square5.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			base6 = new Texture(Gdx.files.internal("images/ui/base6.png"));
			base6.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			bottom_icon1 = new Texture(Gdx.files.internal("images/ui/bottom_icon1.png"));
			bottom_icon1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bottom_icon2 = new Texture(Gdx.files.internal("images/ui/bottom_icon2.png"));
			bottom_icon2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bottom_icon3 = new Texture(Gdx.files.internal("images/ui/bottom_icon3.png"));
			bottom_icon3.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bottom_icon4 = new Texture(Gdx.files.internal("images/ui/bottom_icon4.png"));
			bottom_icon4.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			bottom_icon5 = new Texture(Gdx.files.internal("images/ui/bottom_icon5.png"));
			bottom_icon5.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			xp_base = new Texture(Gdx.files.internal("images/ui/ui_base.png"));
			xp_base.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			xp_fill = new Texture(Gdx.files.internal("images/ui/Fill.png"));
			xp_fill.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			xp = new Texture(Gdx.files.internal("images/ui/xp.png"));
			xp.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			gem = new Texture(Gdx.files.internal("images/ui/gems.png"));
			gem.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			add=new Texture(Gdx.files.internal("images/ui/add.png"));
			add.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			 coin =  new Texture(Gdx.files.internal("images/ui/gold.png"));
			 coin.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_level_info = new Texture(Gdx.files.internal("images/ui/Card_lvel_info.png"));
			card_level_info.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			chest_bottom =  new Texture(Gdx.files.internal("images/ui/chest_bottom_base.png"));
			chest_bottom.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			chest_upper=    new Texture(Gdx.files.internal("images/ui/chest-upper.png"));
			chest_upper.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			// btn_bg and big_btn_bg also read the same Btn.png into separate textures, so they can
			// be drawn or released independently.
			btn_bg =   new Texture(Gdx.files.internal("images/ui/Btn.png"));
			btn_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			big_btn_bg =    new Texture(Gdx.files.internal("images/ui/Btn.png"));
			big_btn_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			blue_arrow =    new Texture(Gdx.files.internal("images/ui/Blue_Arrow.png"));
			blue_arrow.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			green_arrow =    new Texture(Gdx.files.internal("images/ui/green_arrow.png"));
			green_arrow.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			cards_xp_base =    new Texture(Gdx.files.internal("images/ui/card_xp_base.png"));
			cards_xp_base.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			blue_fill =   new Texture(Gdx.files.internal("images/ui/blue_fill.png"));
			blue_fill.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			green_fill =    new Texture(Gdx.files.internal("images/ui/green_fill.png"));
			green_fill.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			selected_card_bg = new Texture(Gdx.files.internal("images/ui/Selected_card_bg.png"));
			selected_card_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			selected_card_bg_all = new Texture(Gdx.files.internal("images/ui/Selected_card_bg_1.png"));
			selected_card_bg_all.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			settings =    new Texture(Gdx.files.internal("images/ui/settings.png"));
			settings.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			privacy_policy =   new Texture(Gdx.files.internal("images/ui/Privacy_policy.png"));
			privacy_policy.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bar_red =   new Texture(Gdx.files.internal("images/ui/bar_1.png"));
			bar_red.setFilter(TextureFilter.Linear, TextureFilter.Linear);



			bar_green =    new Texture(Gdx.files.internal("images/ui/bar_2.png"));
			bar_green.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			signout =   new Texture(Gdx.files.internal("images/ui/Signout.png"));
			signout.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bar1 =   new Texture(Gdx.files.internal("images/ui/bar1.png"));
			bar1.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			battle_attack_btn = new Texture(Gdx.files.internal("images/ui/Attack.png"));
			battle_attack_btn.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_board_btn = new Texture(Gdx.files.internal("images/ui/board.png"));
			battle_board_btn.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_card_bg   = new Texture(Gdx.files.internal("images/ui/slot_base.png"));
			battle_card_bg .setFilter(TextureFilter.Linear, TextureFilter.Linear);


			battle_card_bg_black  = new Texture(Gdx.files.internal("images/ui/slot_black.png"));
			battle_card_bg_black.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_card_bg_white  = new Texture(Gdx.files.internal("images/ui/slot_white.png"));
			battle_card_bg_white.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			battle_card_bg_blue = new Texture(Gdx.files.internal("images/ui/slot_blue.png"));
			battle_card_bg_blue.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_card_bg_yellow = new Texture(Gdx.files.internal("images/ui/slot_Yellow.png"));
			battle_card_bg_yellow.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			battle_chest_bg = new Texture(Gdx.files.internal("images/ui/chest_bg.png"));
			battle_chest_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			battle_player_img = new Texture(Gdx.files.internal("images/ui/player.png"));
			battle_player_img.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_player_img_bg = new Texture(Gdx.files.internal("images/ui/player_title_bg.png"));
			battle_player_img_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			battle_quest_inv = new Texture(Gdx.files.internal("images/ui/quest2.png"));
			battle_quest_inv.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			shopcharacter = new Texture(Gdx.files.internal("images/ui/shopcharacter.png"));
			shopcharacter.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shop_deck_bg = new Texture(Gdx.files.internal("images/ui/shop_deck_bg.png"));
			shop_deck_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			change_card= new Texture(Gdx.files.internal("images/ui/choose-cards.png"));
			change_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shop_coin = new Texture(Gdx.files.internal("images/ui/shoptitlebgrec.png"));
			shop_coin.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shop_deck_title = new Texture(Gdx.files.internal("images/ui/Battle_deck_title.png"));
			shop_deck_title.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shop_card_title = new Texture(Gdx.files.internal("images/ui/Card_shop_title.png"));
			shop_card_title.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shop_treasure_chest = new Texture(Gdx.files.internal("images/ui/Treasure_chest_title.png"));
			shop_treasure_chest.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_bg =  new Texture(Gdx.files.internal("images/ui/Prompt_base.png"));
			prompt_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			// Reloads the chest textures, pointing the shared Chest_* fields at new objects.
			Chest_Free = new Texture(Gdx.files.internal("images/ui/chest_big.png"));
			Chest_Free.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			// Chest_Crown is loaded only in this method, from bravery_chest.png.
			Chest_Crown = new Texture(Gdx.files.internal("images/ui/bravery_chest.png"));
			Chest_Crown.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Silver = new Texture(Gdx.files.internal("images/ui/Silver_chest.png"));
			Chest_Silver.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Gold = new Texture(Gdx.files.internal("images/ui/gold_chest.png"));
			Chest_Gold.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Giant = new Texture(Gdx.files.internal("images/ui/giant_chest.png"));
			Chest_Giant.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Magical = new Texture(Gdx.files.internal("images/ui/special_chest.png"));
			Chest_Magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Chest_Super_Magical = new Texture(Gdx.files.internal("images/ui/super_magical.png"));
			Chest_Super_Magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_tooltip   = new Texture(Gdx.files.internal("images/ui/tooltip.png"));
			prompt_tooltip .setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_opend_card = new Texture(Gdx.files.internal("images/ui/opencard.png"));
			prompt_opend_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_text_bg = new Texture(Gdx.files.internal("images/ui/prompt_text_bg.png"));
			prompt_text_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_text_big_bg = new Texture(Gdx.files.internal("images/ui/prompt_text_big_bg.png"));
			prompt_text_big_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			prompt_watch  = new Texture(Gdx.files.internal("images/ui/Watch.png"));
			prompt_watch.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_info_bg = new Texture(Gdx.files.internal("images/ui/card_info_base.png"));
			card_info_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_info_cancel_button = new Texture(Gdx.files.internal("images/ui/card_info_cancel.png"));
			card_info_cancel_button.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_info_icon = new Texture(Gdx.files.internal("images/ui/Hp.png"));
			card_info_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_info_icon1 = new Texture(Gdx.files.internal("images/ui/Area_damage.png"));
			card_info_icon1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_info_icon2 = new Texture(Gdx.files.internal("images/ui/Life_time.png"));
			card_info_icon2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_info_icon3 = new Texture(Gdx.files.internal("images/ui/Radius.png"));
			card_info_icon3.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_info_rect = new Texture(Gdx.files.internal("images/ui/card_info_rectangle.png"));
			card_info_rect.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_info_title_rec = new Texture(Gdx.files.internal("images/ui/card_info_rectange_title.png"));
			card_info_title_rec.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_info_title_rec_pink = new Texture(Gdx.files.internal("images/ui/card_info_rectange_title_pink.png"));
			card_info_title_rec_pink.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_info_text_bg_dark = new Texture(Gdx.files.internal("images/ui/card_info_text_bg_dark.png"));
			card_info_text_bg_dark.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			green_glow  = new Texture(Gdx.files.internal("images/ui/glow.png"));
			green_glow.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			blue_glow = new Texture(Gdx.files.internal("images/ui/glow_blue.png"));
			blue_glow.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			pink_glow = new Texture(Gdx.files.internal("images/ui/glow_pink.png"));
			pink_glow.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			shine = new Texture(Gdx.files.internal("images/ui/White_shine.png"));
			shine.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			loading_search = new Texture(Gdx.files.internal("images/ui/searching_lens.png"));
			loading_search.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			tip_bg = new Texture(Gdx.files.internal("images/ui/tips_base.png"));
			tip_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			cancel_battle = new Texture(Gdx.files.internal("images/ui/Cancel.png"));
			cancel_battle.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			open_card_bg = new Texture(Gdx.files.internal("images/ui/open_card_bg.png"));
			open_card_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			swirl =	new Texture(Gdx.files.internal("images/ui/Swirl.png"));
			swirl.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_open_glow_bg =	new Texture(Gdx.files.internal("images/ui/chest_anim/glow_1.png"));
			card_open_glow_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_open_chest_lower =	new Texture(Gdx.files.internal("images/ui/chest_anim/box_base1.png"));
			card_open_chest_lower.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_open_chest_upper =	new Texture(Gdx.files.internal("images/ui/chest_anim/box_upper.png"));
			card_open_chest_upper.setFilter(TextureFilter.Linear, TextureFilter.Linear);


			card_open_chest_lower_bravery =	new Texture(Gdx.files.internal("images/ui/chest_anim/bravery_lower.png"));
			card_open_chest_lower_bravery.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_bravery =	new Texture(Gdx.files.internal("images/ui/chest_anim/bravery_upper.png"));
			card_open_chest_upper_bravery.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_open_chest_lower_silver =	new Texture(Gdx.files.internal("images/ui/chest_anim/silver_lower.png"));
			card_open_chest_lower_silver.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_silver =	new Texture(Gdx.files.internal("images/ui/chest_anim/silver_upper.png"));
			card_open_chest_upper_silver.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_open_chest_lower_gold =	new Texture(Gdx.files.internal("images/ui/chest_anim/gold_lower.png"));
			card_open_chest_lower_gold.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_gold =	new Texture(Gdx.files.internal("images/ui/chest_anim/gold_upper.png"));
			card_open_chest_upper_gold.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_open_chest_lower_giant =	new Texture(Gdx.files.internal("images/ui/chest_anim/giant_lower.png"));
			card_open_chest_lower_giant.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_giant =	new Texture(Gdx.files.internal("images/ui/chest_anim/giant_upper.png"));
			card_open_chest_upper_giant.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_open_chest_lower_magical =	new Texture(Gdx.files.internal("images/ui/chest_anim/magical_lower.png"));
			card_open_chest_lower_magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_magical =	new Texture(Gdx.files.internal("images/ui/chest_anim/magical_upper.png"));
			card_open_chest_upper_magical.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			card_open_chest_lower_supermagical =	new Texture(Gdx.files.internal("images/ui/chest_anim/supermagical_chest_lower.png"));
			card_open_chest_lower_supermagical.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			card_open_chest_upper_supermagical =	new Texture(Gdx.files.internal("images/ui/chest_anim/supermagical_chest_upper.png"));
			card_open_chest_upper_supermagical.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			

			card_open_back =   new Texture(Gdx.files.internal("images/ui/chest_anim/Card_back.png"));
			card_open_back.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// Three glow regions, each wrapping an entire texture. The glow textures are reachable
			// only through glowregion[i].getTexture().
			glowregion = new TextureRegion[3];

			Texture glowTex1 = new Texture(Gdx.files.internal("images/ui/chest_anim/glow1.png"));
			glowTex1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			Texture glowTex2 = new Texture(Gdx.files.internal("images/ui/chest_anim/glow2.png"));
			glowTex2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			Texture glowTex3 = new Texture(Gdx.files.internal("images/ui/chest_anim/glow3.png"));
			glowTex3.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// A TextureRegion built from a whole Texture covers its full width and height.
			glowregion[0] = new TextureRegion(glowTex1);
			glowregion[1] = new TextureRegion(glowTex2);
			glowregion[2] = new TextureRegion(glowTex3);

			// The smoke sheet is split into four stacked frames. A 256 px tall sheet, for example,
			// gives 64 px frames.
			smokeregion = new TextureRegion[4];

			Texture smoke = new Texture(Gdx.files.internal("images/ui/smoke_chest.png"));
			smoke.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// The grid is also stored in the tmp field as a 4x1 array.
			tmp = TextureRegion.split(smoke, smoke.getWidth()/1, smoke.getHeight()/4);

			
			int Index=0;
			// Row j runs 0 to 3 over the one column k, so Index follows the rows: smokeregion[0]
			// is the top frame and smokeregion[3] the bottom.
			for(int j=0;j<4;j++)
			{
				for(int k=0;k<1;k++)
				{
					smokeregion[Index]=tmp[j][k];
					Index++;
				}

			}

			// Reward card images. Their filters are set just after both are loaded.
			coin_card = new Texture(Gdx.files.internal("images/ui/card-1.png"));
			gem_card = new Texture(Gdx.files.internal("images/ui/card-2.png"));
			
			coin_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			badge_bg = new Texture(Gdx.files.internal("images/ui/Badge_bar.png"));
			badge_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Loads a second copy of the file that setGameSceneTexture also assigns to this field.
			badge_icon= new Texture(Gdx.files.internal("images/ui/Badge_icon.png"));
			badge_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			chest_numbering = new Texture(Gdx.files.internal("images/ui/card_seq.png"));
			chest_numbering.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			prompt_white_shine = new Texture(Gdx.files.internal("images/ui/White_shine_animation.png"));
			prompt_white_shine.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			prompt_green_label = new Texture(Gdx.files.internal("images/ui/green_label.png"));
			prompt_green_label.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			white_shine_card = new Texture(Gdx.files.internal("images/ui/white_shine_card.png"));
			white_shine_card.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			crw_shine = new Texture(Gdx.files.internal("images/ui/shine_crw.png"));
			crw_shine.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			crw_white_progress = new Texture(Gdx.files.internal("images/ui/white_progress_crw.png"));
			crw_white_progress.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			crw_yellow_progress = new Texture(Gdx.files.internal("images/ui/filled_progress_crw.png"));
			crw_yellow_progress.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			white_shine_chest_unlock = new Texture(Gdx.files.internal("images/ui/white_shine_chest_unlock.png"));
			white_shine_chest_unlock.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			arena_1 = new Texture(Gdx.files.internal("images/ui/iconarena1.png"));
			arena_1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			arena_2 = new Texture(Gdx.files.internal("images/ui/iconarena2.png"));
			arena_2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			arena_3 = new Texture(Gdx.files.internal("images/ui/iconarena3.png"));
			arena_3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			arena_4 = new Texture(Gdx.files.internal("images/ui/iconarena4.png"));
			arena_4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			arena_icon_shadow = new Texture(Gdx.files.internal("images/ui/arena_icon_shadow.png"));
			arena_icon_shadow.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			// Same file as the battle load's winning_blue, loaded again into the shared field.
			winning_blue = new Texture(Gdx.files.internal("images/game/winningbluebase.png"));
			winning_blue.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			player_name_edit = new Texture(Gdx.files.internal("images/ui/player_name_edit.png"));
			player_name_edit.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			// Loads the generic effect's definition and emitter images from the particle folder.
			effect.load(Gdx.files.internal("particle/sample"), Gdx.files.internal("particle"));
			effect.loadEmitterImages(Gdx.files.internal("particle"));
			
			
			// The twinkle effect used when a card is opened.
			opencardeffect.load(Gdx.files.internal("particle/twinkle.part"), Gdx.files.internal("particle"));
			opencardeffect.loadEmitterImages(Gdx.files.internal("particle"));
			
			
			
			// Achievement icon, bases, bar, and star images in colour and black-and-white
			// variants.
			achievement_icon = new Texture(Gdx.files.internal("images/ui/achievement.png"));
			achievement_icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
			
			achievement_bg = new Texture(Gdx.files.internal("images/ui/achievementbase.png"));
			achievement_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			

			achievement_left_star = new Texture(Gdx.files.internal("images/ui/star_left.png"));
			achievement_left_star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_left_star_bw = new Texture(Gdx.files.internal("images/ui/star_left_bw.png"));
			achievement_left_star_bw.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_mid_star = new Texture(Gdx.files.internal("images/ui/star_middle.png"));
			achievement_mid_star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_mid_star_bw = new Texture(Gdx.files.internal("images/ui/star_middle_bw.png"));
			achievement_mid_star_bw.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_right_star = new Texture(Gdx.files.internal("images/ui/star_right.png"));
			achievement_right_star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_right_star_bw = new Texture(Gdx.files.internal("images/ui/star_right_bw.png"));
			achievement_right_star_bw.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			achievement_base2 = new Texture(Gdx.files.internal("images/ui/ach_base2.png"));
			achievement_base2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			achievement_bar = new Texture(Gdx.files.internal("images/ui/ach_bar.png"));
			achievement_bar.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			// The shop image arrays are allocated here, so they stay null if an earlier step in
			// this method threw.
			gemtocoin =new Texture[3];
			gem_sack =new Texture[6];
			
			gemtocoin[0] = new Texture(Gdx.files.internal("images/ui/in_app/coins/Coins1_shop.png"));
			gemtocoin[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			gemtocoin[1] = new Texture(Gdx.files.internal("images/ui/in_app/coins/Coins2_shop.png"));
			gemtocoin[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			gemtocoin[2] = new Texture(Gdx.files.internal("images/ui/in_app/coins/Coins3_shop.png"));
			gemtocoin[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Six gem images, with index i from Gems(i+1)_shop.png. Their Linear filters are set
			// in one batch below.
			gem_sack[0] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems1_shop.png"));
			
			gem_sack[1] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems2_shop.png")); 
			
			gem_sack[2] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems3_shop.png"));
			
			gem_sack[3] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems4_shop.png"));
			
			gem_sack[4] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems5_shop.png"));
			
			gem_sack[5] = new Texture(Gdx.files.internal("images/ui/in_app/Gems/Gems6_shop.png"));
			
			
			gem_sack[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_sack[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_sack[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_sack[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_sack[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			gem_sack[5].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			
			// Reached only when every load above succeeded.
			return true;
		}
		catch(Exception localException)
		{
			Log.log("exception is :"+localException.getLocalizedMessage());

			// false tells the caller that some UI fields may be missing. The logged message gives
			// the cause.
			return false;
		}
	}


	/**
	 * Releases the UI fonts through their label styles, then the menu textures, particle effects
	 * and shop arrays, all in one try block. The first exception is logged and skips the remaining
	 * releases.
	 */
	public void disponseUITexture(){

		try{

			// Each style is checked for null because setUITexture may have thrown before creating
			// it. The font inside a created style is disposed without a further check.
			if (style != null)
				style.font.dispose();

			if (btnstyle != null)
				btnstyle.font.dispose();

			if(titlestyle!=null)
				titlestyle.font.dispose();
			if(stylewithoutshadow!=null)
				stylewithoutshadow.font.dispose();
			
			if(stylewithoutshadow_no_border!=null)
				stylewithoutshadow_no_border.font.dispose();
			
			if(stylesmallshadow!=null)
				stylesmallshadow.font.dispose();
			
			if(stylebig!=null)
				stylebig.font.dispose();
			
			if(stylebig_withborder!=null)
				stylebig_withborder.font.dispose();
			
			
			// Releases all eleven card faces. A null entry left by an early setUITexture failure
			// throws here.
			for (int i = 0; i < card.length; i++) {
				card[i].dispose();
			}



			// Menu, shop, prompt and card-info textures are released one by one in roughly their
			// load order.
			card_collection_title.dispose();
			deck_cards_title.dispose();
			locked_deck.dispose();
			locked_card.dispose();
			deck.dispose();
			menu_bg.dispose();
			title_bg.dispose();
			bottom_base.dispose();
			square1.dispose();
			square2.dispose();
			square3.dispose();
			square4.dispose();
			square5.dispose();
			base6.dispose();
			bottom_icon1.dispose();
			bottom_icon2.dispose();
			bottom_icon3.dispose();
			bottom_icon4.dispose();
			bottom_icon5.dispose();
			xp_base.dispose();
			xp_fill.dispose();
			xp.dispose();
			gem.dispose();
			add.dispose();
			coin.dispose();
			card_level_info.dispose();
			chest_bottom.dispose();
			chest_upper.dispose();
			btn_bg.dispose();
			big_btn_bg.dispose();
			blue_arrow.dispose();
			green_arrow.dispose();
			cards_xp_base.dispose();
			blue_fill.dispose();
			green_fill.dispose();
			selected_card_bg.dispose();
			selected_card_bg_all.dispose();
			battle_attack_btn.dispose();
			battle_board_btn.dispose();
			battle_card_bg.dispose();
			battle_card_bg_black.dispose();
			battle_card_bg_blue.dispose();
			battle_card_bg_white.dispose();
			battle_card_bg_yellow.dispose();
			battle_chest_bg.dispose();
			battle_player_img.dispose();
			battle_player_img_bg.dispose();
			battle_quest_inv.dispose();
			shopcharacter.dispose();
			shop_deck_bg.dispose();
			shop_coin.dispose();
			shop_deck_title.dispose();
			shop_card_title.dispose();
			shop_treasure_chest.dispose();
			prompt_bg.dispose();
			Chest_Free.dispose();
			prompt_tooltip.dispose();
			prompt_opend_card.dispose();
			prompt_text_bg.dispose();
			prompt_text_big_bg.dispose();
			prompt_watch.dispose();
			card_info_bg.dispose();
			card_info_cancel_button.dispose();
			card_info_icon.dispose();
			card_info_icon1.dispose();
			card_info_icon2.dispose();
			card_info_icon3.dispose();
			card_info_rect.dispose();
			card_info_title_rec.dispose();
			card_info_title_rec_pink.dispose();
			card_info_text_bg_dark.dispose();
			green_glow.dispose();
			blue_glow.dispose();
			pink_glow.dispose();
			open_card_bg.dispose();
			swirl.dispose();
			card_open_glow_bg.dispose();
			card_open_chest_lower.dispose();
			card_open_chest_upper.dispose();
			card_open_back.dispose();
			shine.dispose();
			coin_card.dispose();
			gem_card.dispose();
			badge_bg.dispose();
			badge_icon.dispose();
			chest_numbering.dispose();

			prompt_white_shine.dispose();
			prompt_green_label.dispose();
			
			white_shine_card.dispose();
			
			// These chest fields are shared with the battle load, so whichever instances they hold
			// at call time are released.
			Chest_Crown.dispose();
			Chest_Free.dispose();
			Chest_Gold.dispose();
			Chest_Giant.dispose();
			Chest_Magical.dispose();
			Chest_Silver.dispose();
			Chest_Super_Magical.dispose();
			
			crw_shine.dispose();
			crw_white_progress.dispose();
			crw_yellow_progress.dispose();
			white_shine_chest_unlock.dispose();
			
			arena_1.dispose();
			
			arena_2.dispose();
			
			arena_3.dispose();
			
			arena_4.dispose();
			
			// winning_blue is shared with setGameSceneTexture's field of the same name.
			winning_blue.dispose();
			
			arena_icon_shadow.dispose();
			
			player_name_edit.dispose();
			
			// Releases the generic and twinkle particle effects along with the emitter images they
			// loaded.
			effect.dispose();
			opencardeffect.dispose();
			
			
			// Achievement icon, base and star textures.
			achievement_icon.dispose();
			achievement_bg.dispose();
			
			achievement_left_star.dispose();
			achievement_left_star_bw.dispose();
			achievement_mid_star.dispose();
			achievement_mid_star_bw.dispose();
			
			achievement_right_star.dispose();
			achievement_right_star_bw.dispose();
			achievement_base2.dispose();
			
			// gem_sack exists only after setUITexture reached its allocation, so the null check
			// skips the loop when it was never created.
			if(gem_sack!=null)
			for (int i = 0; i < gem_sack.length; i++) {
	        	  
				gem_sack[i].dispose();
	          }
			
			// Same null guard for the three coin images.
			if(gemtocoin!=null)
				for (int i = 0; i < gemtocoin.length; i++) {
		        	  
					gemtocoin[i].dispose();
		          }
			
			
			// powercard is allocated by its field initializer, so this check always passes. Its
			// entries are null if setUITexture stopped before loading them.
			if(powercard!=null)
			for (int i = 0; i < powercard.length; i++) {
	        	  
				powercard[i].dispose();
	          }
			

		}
		catch(Exception localException)
		{
			// Logs the message of whatever stopped the release sequence.
			Log.log("exception is :"+localException.getLocalizedMessage());

		}
	}

}
