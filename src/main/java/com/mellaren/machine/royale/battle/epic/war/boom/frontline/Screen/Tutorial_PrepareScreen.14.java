package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ChestData;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class Tutorial_PrepareScreen   extends GameScreen  {

    Sprite add1;
    Rectangle add1_rect;
    Sprite add2;
    Rectangle add2_rect;
    private float attack_btn_y;
    Sprite coin;
    Sprite coin_bg;
    Rectangle coin_bg_rect;
    Rectangle coin_rect;
    private GameInfo gameinf;
    Sprite gem;
    Sprite gem_bg;
    Rectangle gem_bg_rect;
    Rectangle gem_rect;
    Rectangle title_rect;
    Sprite upper_title;
    Sprite xp;
    Sprite xp_bg;
    Rectangle xp_bg_rect;
    Sprite xp_fill;
    Rectangle xp_rect;

    /**
     * aspectRatio scales the fixed pixel offsets used throughout the layout.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private float bannerspace = aspectRatio * 0.0F;
    private Label profile_name;
    private Label profile_level;
    private Label profile_label_bravery;
    private Label profile_badge;



    private Label[] label_lvl;
    private Label[] xp_label;
    private Label[] coin_label;
    private Label[] gem_label;
    private Image[] xp_fill_actor;
    /**
     * The defaults shown before real values apply: level 1, 500 coins, 50 gems, xp 10 of 20.
     */
    private Image[] cards = new Image[11];
    private long current_coin = 500;
    private long current_gems = 50;
    private int current_level=1;
    private long xp_progress=10;
    private long xp_max_progress=20;



    private Group[] arena_chest_box = new Group[4];
    private Group Screen2;
    private Utils util= new Utils();
    private long serverTime;
    private long localserverTime;
    private IOHandler io;
    private long lastFreeChest;
    private long durationFreeChest;
    private long remainingFreeChest;
    private Group freechest1;
    private Stage stage ;
    private CharacterInfoMap chInfo;
    private GoogleAPI api;



    private UnlockAcheievements unlockachievement;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    private float offsetx_,offsety_;


    /**
     * Builds the preparation screen: top bar with level and currencies, profile block,
     * leaderboard and achievement buttons, arena icon, attack button, chest slots,
     * free chest and bravery chest.
     */
    private void setScreen2()
    {

        lastFreeChest=db.getLastOpenChest();
        // The free-chest timer starts only once. On Android it needs a stored value of 0 and a
        // non-zero serverTime; if serverTime is still 0 it stays unset until a later call. Other
        // platforms seed it from the local clock instead.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if ((lastFreeChest == 0) && (serverTime != 0)) {
                lastFreeChest = serverTime;
                db.setLastOpenChest(lastFreeChest);
                Log.log(serverTime+" local server time for first free chest:"+localserverTime);
                // The notification delay passed is durationFreeChest multiplied by 60, together
                // with localserverTime.
                api.setupNotification("Free Chest", "Free chest ready to unlock", durationFreeChest * 60, 60101, false, true, false, false, true, "", localserverTime);

            }
        }
        else if (lastFreeChest==0)
         {
            lastFreeChest=System.currentTimeMillis();
            db.setLastOpenChest(lastFreeChest);
         }
        Group labelgroup = new Group();
        // level
        label_lvl[2] = new Label("" + current_level, gtexture.style);
        label_lvl[2].setPosition(xp_rect.getX(), xp_rect.getY());
        label_lvl[2].setSize(xp.getWidth(), xp.getHeight());
        label_lvl[2].setAlignment(Align.center);

        // xp
        xp_label[2] = new Label(xp_progress + "/" + xp_max_progress, gtexture.style);
        xp_label[2].setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        xp_label[2].setSize(xp_bg_rect.getWidth(), xp_bg_rect.getHeight());
        xp_label[2].setAlignment(Align.center);
        // coin
        coin_label[2] = new Label("" + current_coin, gtexture.style);
        coin_label[2].setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        coin_label[2].setSize(coin_bg_rect.getWidth(), coin_bg_rect.getHeight());
        coin_label[2].setAlignment(Align.center);
        // gem
        gem_label[2] = new Label("" + current_gems, gtexture.style);
        gem_label[2].setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        gem_label[2].setSize(gem_bg_rect.getWidth(), gem_bg_rect.getHeight());
        gem_label[2].setAlignment(Align.center);
        labelgroup.addActor(xp_label[2]);
        labelgroup.addActor(coin_label[2]);
        labelgroup.addActor(gem_label[2]);
        labelgroup.addActor(label_lvl[2]);

        Group infogroup = new Group();
        Image img = new Image(upper_title.getTexture());
        img.setPosition(title_rect.getX(), title_rect.getY());
        infogroup.addActor(img);

        img = new Image(xp_bg.getTexture());
        img.setPosition(xp_bg_rect.getX(), xp_bg_rect.getY());
        infogroup.addActor(img);
        xp_fill_actor[2] = new Image(xp_fill.getTexture());
        // The fill is scaled horizontally by the xp ratio; the defaults 10/20 give 0.5.
        // xp_max_progress must be non-zero, since float division by zero gives an infinite or NaN
        // scale. The default origin 0,0 keeps the left end fixed.
        xp_fill_actor[2].setScale((float) xp_progress / (float) xp_max_progress, 1);
        // The fill is centred inside the xp background using the size of gtexture.xp_fill, not the
        // xp_fill sprite.
        xp_fill_actor[2].setPosition(xp_bg_rect.getX() + (xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth()) / 2, xp_bg_rect.getY() + (xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight()) / 2);
        infogroup.addActor(xp_fill_actor[2]);
        img = new Image(coin_bg.getTexture());
        img.setPosition(coin_bg_rect.getX(), coin_bg_rect.getY());
        infogroup.addActor(img);
        img = new Image(gem_bg.getTexture());
        img.setPosition(gem_bg_rect.getX(), gem_bg_rect.getY());
        infogroup.addActor(img);
        Image add1_img = new Image(add1.getTexture());
        add1_img.setPosition(add1_rect.getX(), add1_rect.getY());
        infogroup.addActor(add1_img);
        Image add2_img = new Image(add2.getTexture());
        add2_img.setPosition(add2_rect.getX(), add2_rect.getY());
        infogroup.addActor(add2_img);
        // Both add buttons call setBottomSelected with 0.
        add1_img.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                setBottomSelected(0);
                return  true;
            }
        });
        add2_img.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setBottomSelected(0);
                return  true;
            }
        });


        img = new Image(xp.getTexture());
        img.setPosition(xp_rect.getX(), xp_rect.getY());
        infogroup.addActor(img);
        img = new Image(coin.getTexture());
        img.setPosition(coin_rect.getX(), coin_rect.getY());
        infogroup.addActor(img);
        img = new Image(gem.getTexture());
        img.setPosition(gem_rect.getX(), gem_rect.getY());
        infogroup.addActor(img);


        Group profile_grp = new Group();
        Image profile_img_bg =new Image(gtexture.battle_player_img_bg);
        profile_img_bg.setPosition(0,title_rect.getY()-profile_img_bg.getHeight());
        profile_grp.addActor(profile_img_bg);


         img = new Image(gtexture.battle_player_img);
         // deltaY centres the portrait vertically on its background; a taller portrait moves down
         // by half the difference.
         float deltaY = (img.getHeight()-profile_img_bg.getHeight())/2;

        img.setPosition(0,title_rect.getY()-profile_img_bg.getHeight()-deltaY);
        img.addListener(new InputListener()
        {
            // touchDown must return true, or scene2d never delivers the matching touchUp to this
            // listener. The same applies to the other listeners here.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return  true;
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                OpenProfilePrompt();

            }
        });
        profile_grp.addActor(img);


        profile_name= new Label(gameinf.name,gtexture.btnstyle);
        profile_name.setPosition(gtexture.battle_player_img.getWidth()+aspectRatio*10,title_rect.getY()-(profile_img_bg.getHeight()/2));
        profile_grp.addActor(profile_name);

        profile_level= new Label("Arena "+gameinf.arena,gtexture.style);
        profile_level.setPosition(gtexture.battle_player_img.getWidth()+aspectRatio*10,title_rect.getY()-profile_img_bg.getHeight()+5*aspectRatio);
        profile_grp.addActor(profile_level);




          Image badge_bg= new Image(gtexture.badge_bg);
          deltaY = (profile_img_bg.getHeight()-badge_bg.getHeight())/2;
          // The badge background is right-aligned inside the profile background with a
          // 10*aspectRatio margin. The icon below overlaps its left edge by half the icon's width.
          badge_bg.setPosition( profile_img_bg.getWidth()-gtexture.badge_bg.getWidth()-aspectRatio*10,title_rect.getY()-(profile_img_bg.getHeight())+deltaY);
          profile_grp.addActor(badge_bg);

        img= new Image(gtexture.badge_icon);
        deltaY = (profile_img_bg.getHeight()-img.getHeight())/2;
        img.setPosition( badge_bg.getX()-img.getWidth()/2,title_rect.getY()-(profile_img_bg.getHeight())+deltaY);
         profile_grp.addActor(img);


        profile_badge= new Label(""+gameinf.badge,gtexture.btnstyle);
        profile_badge.setPosition(badge_bg.getX(),badge_bg.getY());
        profile_badge.setSize(badge_bg.getWidth(),badge_bg.getHeight());
        profile_badge.setAlignment(Align.center);
        profile_grp.addActor(profile_badge);


        Group board_grp= new Group();

            float board_x=(CAMERA_WIDTH/4)-gtexture.battle_board_btn.getWidth()/2;
            img= new Image(gtexture.battle_board_btn);
            img.setPosition(board_x,title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight());
            board_grp.addActor(img);
            Label label = new Label("Leaderboard",gtexture.stylesmallshadow);
            label.setPosition(board_x,title_rect.getY()-profile_img_bg.getHeight()-(gtexture.battle_board_btn.getHeight()*3/4));
            label.setSize(img.getWidth(),12*aspectRatio);
            label.setAlignment(Align.center);
            board_grp.addActor(label);
           label.addListener(new InputListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                Log.log("starttttttttttttttttttttttt");
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                return true;
            }
        });
            img= new Image(gtexture.battle_board_btn);
            img.setPosition( CAMERA_WIDTH/2+board_x,title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight());
            board_grp.addActor(img);
            label = new Label("Acheivement",gtexture.stylesmallshadow);
            label.setPosition(CAMERA_WIDTH/2+board_x,title_rect.getY()-profile_img_bg.getHeight()-(gtexture.battle_board_btn.getHeight()*3/4));
            label.setSize(img.getWidth(),12*aspectRatio);
            label.setAlignment(Align.center);
            board_grp.addActor(label);
            label.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                  api.getAllAcheievement();

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                return true;
            }
        });

       // The leaderboard and achievement row is built but hidden; while hidden its labels receive
       // no touches. Its height still offsets the arena icon below.
       board_grp.setVisible(false);
         Group arena_grp = new Group();

    // arena icon
        float imgx=(CAMERA_WIDTH-gtexture.arena_1.getWidth())/2;
        float imgy=title_rect.getY()-profile_img_bg.getHeight()-gtexture.battle_board_btn.getHeight();
        Texture texture=util.getArenaIcon(gameinf.getArena(),gtexture);
        Image arena_img = new Image(texture);
        arena_img.setPosition(imgx,imgy-arena_img.getHeight()-(arena_img.getHeight()*0.01f));
        arena_grp.addActor(arena_img);



     // battle button
         imgy=imgy-arena_img.getHeight()-(arena_img.getHeight()*0.03f);
         imgx=(CAMERA_WIDTH-gtexture.battle_attack_btn.getWidth())/2;
         img = new Image(gtexture.battle_attack_btn);
         img.setPosition(imgx,imgy-img.getHeight()-(arena_img.getHeight()*0.05f));
         arena_grp.addActor(img);

        img.addListener(new InputListener() {
         boolean noclick=false;
         float initx=0.0f;
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

               try {
                  // The outer music is stopped on every release, including drags that start
                  // nothing.
                  if (soundasset.outer!=null) {
                       soundasset.outer.stop();
                   }
                  // noclick is set by touchDragged. When the press turned into a drag, releasing
                  // stops the music but starts nothing.
                  if (!noclick) {
                      soundasset.battel.play();
                      Group group = getGameStartGroup();
                      stage.addActor(group);
                      // Desktop switches screens straight away. Other platforms hide ads and
                      // switch only when api.isLogin() is true; otherwise the start group stays on
                      // the stage.
                      if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                          Log.log("");
                          try {
                              dispose();
                              game.setScreen(new Tutorial_WarScreen(game, api,gtexture,soundasset));
                          }
                          catch (Exception e)
                          {
                              Log.log("exception to switch multiwarscreen:"+e.getLocalizedMessage());
                          }
                      }
                      else
                      {
                          if (api != null) {
                              api.hideAds(true);
                          }
                          if (api.isLogin()) {
                              try {
                                  dispose();
                                  Log.log("tutorial war scene is loading");
                                  game.setScreen(new Tutorial_WarScreen(game, api,gtexture,soundasset));
                              }catch (Exception e)
                              {
                                  Log.log("exception to switch multiwarscreen:"+e.getLocalizedMessage());
                              }

                          }
                      }
                  }

              }catch (Exception e)
               {
                   Log.log("exception in battle button:"+e.getLocalizedMessage());
               }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                   Log.log("battle button clicked");
                 noclick=false;
                 initx=x;
                return  true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
             // This cancels the click once |x| falls more than 10 units below the x of the press.
             // Example: a press at 50 dragged to 35 gives 15 > 10, so it cancels. Dragging to the
             // right never cancels.
             float temp=x<0?-x:x;
             if (initx-temp>10)
             noclick=true;
            }
        });

         // This repeats the attack button's y from above and must stay in step with it, because
         // the chest row and the free chest hang from it.
         attack_btn_y=imgy-img.getHeight()-(arena_img.getHeight()*0.05f);
         // diff_x is the gap between four slots after 30*aspectRatio margins on each side.
         // Example: width 480, aspectRatio 1, card 90 gives (480-60-360)/3 = 20. The slots then
         // sit at 30, 140, 250 and 360, and the last ends at 450.
         float diff_x=(CAMERA_WIDTH -(60*aspectRatio)- gtexture.battle_card_bg.getWidth()*4)/3;
         float y1=attack_btn_y- gtexture.battle_card_bg.getHeight()-(gtexture.battle_card_bg.getHeight()*(0.06f));
         // bannerspace is zero when the screen is built, so the chest row drops an extra
         // 20*aspectRatio and the free chest an extra 40*aspectRatio.
         if (bannerspace==0)y1=y1-(20*aspectRatio);

        arena_chest_box[0] = new Group();
        arena_chest_box[1] = new Group();
        arena_chest_box[2] = new Group();
        arena_chest_box[3] = new Group();
        arena_chest_box[0].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[1].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[2].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        arena_chest_box[3].setSize(gtexture.battle_card_bg.getWidth(), gtexture.battle_card_bg.getHeight());
        Image card_bg = new Image(gtexture.battle_card_bg);
        arena_chest_box[0].setPosition(30*aspectRatio,y1);

        arena_chest_box[0].addActor(card_bg);

        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[1].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()+diff_x,y1);
        arena_chest_box[1].addActor(img);
        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[2].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()*2+diff_x*2,y1);
        arena_chest_box[2].addActor(img);
        img = new Image(gtexture.battle_card_bg);
        arena_chest_box[3].setPosition(30*aspectRatio+gtexture.battle_card_bg.getWidth()*3+diff_x*3,y1);
        arena_chest_box[3].addActor(img);
        // This runs once all four slots have their size, position and background, and before they
        // join arena_grp.
        set4ChestBoxGroup();
        arena_grp.addActor(arena_chest_box[0]);
        arena_grp.addActor(arena_chest_box[1]);
        arena_grp.addActor(arena_chest_box[2]);
        arena_grp.addActor(arena_chest_box[3]);


        // free chest
        //--------------------------------------------------------------------------------
        freechest1 = new Group();
         imgx=(CAMERA_WIDTH/4)-gtexture.battle_chest_bg.getWidth()/2;
        if (bannerspace!=0) imgy = attack_btn_y - card_bg.getHeight() - 0.01f * card_bg.getHeight();
        else imgy = attack_btn_y - card_bg.getHeight() - 0.01f * card_bg.getHeight()-40*aspectRatio;

        Image freechest_bg = new Image(gtexture.crw_white_progress);
        freechest_bg.setPosition(imgx, imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
        freechest1.addActor(freechest_bg);

       setTimerForFreeChest(freechest_bg);
        Image quest_inv   = new Image(gtexture.battle_quest_inv);
        quest_inv.setPosition(imgx - (0.1f) * quest_inv.getWidth(), imgy - (0.9f) * freechest_bg.getHeight());
        // Actor names are the keys for Group.findActor; renaming one changes what a lookup by that
        // name finds.
        quest_inv.setName("chestoff");
        freechest1.addActor(quest_inv);
        offsetx_= (0.25f) * freechest_bg.getWidth() + imgx;
        offsety_= imgy - (1.2f) * freechest_bg.getHeight();
        img   = new Image(gtexture.chest_bottom);
        img.setPosition( offsetx_ - 1.14f * img.getWidth(),  offsety_ + 0.35f * img.getHeight());
        img.setName("chestbottom");
        freechest1.addActor(img);
        img   = new Image(gtexture.chest_upper);
        img.setPosition( offsetx_ - 1.14f * img.getWidth(),  offsety_ + 0.84f * img.getHeight());
        img.setName("chestup");
        freechest1.addActor(img);
        img = new Image(gtexture.crw_shine);
        img.setPosition(imgx - (0.1f) * quest_inv.getWidth() - (0.25f) * img.getWidth(), imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
        img.setName("shine_move_1");
        freechest1.addActor(img);
        setMoveAnimation(img,freechest_bg.getWidth(),0);
        arena_grp.addActor(freechest1);


        // The label shows remainingFreeChest as it was when the screen was built.
        setfreechestLabel1(freechest1,"free\nchest Next in: "+remainingFreeChest,gtexture.style,offsetx_,offsety_,freechest_bg);
        freechest1.debug();

        // bravery chest
           Group bravery_grp = new Group();
           final Image bravery_bg = new Image(gtexture.crw_white_progress);
           // The bravery bar mirrors the free chest half a screen to the right, at the
           // three-quarter point.
           bravery_bg.setPosition(imgx+CAMERA_WIDTH/2, imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
           bravery_grp.addActor(bravery_bg);
          final Image bravery_shine = new Image(gtexture.crw_shine);
          bravery_shine.setPosition( imgx +CAMERA_WIDTH/2 - 0.25f * bravery_shine.getWidth(), imgy - freechest_bg.getHeight() - 0.4f * freechest_bg.getHeight());
          bravery_grp.addActor(bravery_shine);
          setMoveAnimation(bravery_shine,bravery_bg.getWidth(),0);

          final Image bravery_quest_inv   = new Image(gtexture.Chest_Crown);
        // yy uses 0.3 times the unscaled height because setScale does not change getHeight. With
        // the default origin at 0,0 the scaled crown keeps its bottom-left corner in place.
        float yy=(bravery_bg.getHeight()- (0.3f) * bravery_quest_inv.getHeight())/2;
          bravery_quest_inv.setScale(0.3f);
          bravery_quest_inv.setPosition(imgx+CAMERA_WIDTH/2 + (0.2f) * quest_inv.getWidth(), imgy - freechest_bg.getHeight()-yy);
          bravery_grp.addActor(bravery_quest_inv);
          final float initial_x=bravery_bg.getX();
          final float initial_y=bravery_bg.getY();
          // At 500 or more the bar turns yellow, the crown animates and the label becomes
          // tappable. Any value of 500 or above is shown as 500/500; below 500 the real count is
          // shown.
          if (gameinf.bravery<500) {
              bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
              bravery_quest_inv.setVisible(true);
              bravery_shine.setVisible(false);
              profile_label_bravery=setfreechestLabel2(bravery_grp,"BRAVERY\n"+gameinf.bravery+"/500",gtexture.style,initial_x,initial_y,freechest_bg.getWidth(),freechest_bg.getHeight());

          }
          else{
              bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_yellow_progress)));
              profile_label_bravery=setfreechestLabel2(bravery_grp,"BRAVERY\n500/500",gtexture.style,initial_x,initial_y,freechest_bg.getWidth(),freechest_bg.getHeight());
              bravery_shine.setVisible(true);
              bravery_quest_inv.setVisible(false);
              Image Chest_Crown = new Image(gtexture.Chest_Crown);
              Chest_Crown.setAlign(Align.center);
              Chest_Crown.setName("crown_img");
              Chest_Crown.setScale(0.35f);
              // With the origin at the centre, the 0.35 scale and the pulses shrink and grow
              // around the middle of the crown. getWidth below still returns the unscaled width.
              Chest_Crown.setOrigin(Align.center);
              float iconwidth=Chest_Crown.getWidth();
              float x_cor= bravery_bg.getX()-(1.5f*bravery_bg.getWidth()-iconwidth)/2;

              float y_cor=  bravery_bg.getY();
              y_cor=y_cor-(Chest_Crown.getHeight()-bravery_bg.getHeight())/2;
              Chest_Crown.setPosition(x_cor,y_cor);
              bravery_grp.addActor(Chest_Crown);
              final Group freeChestGroup=bravery_grp;
              // Claiming the bravery chest happens on touch down, not on release. The claim
              // listener is attached only when the bar is full.
              profile_label_bravery.addListener(new InputListener() {
                  @Override
                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                      ChestData box= util.getChestData(Utils.CHEST_TYPE.BRAVERY);

                      bravery_shine.setVisible(false);

                      int current_bravery=db.getCurrentBraveryChest();

                      current_bravery++;

                      try {
                          if (current_bravery==5)
                              unlockachievement.unlockAcheievementTheWarrior(api,1);
                          else if (current_bravery==50)
                              unlockachievement.unlockAcheievementTheWarrior(api,2);
                          else if (current_bravery==100)
                              unlockachievement.unlockAcheievementTheWarrior(api,3);
                      }catch (Exception e)
                      {

                      }
                      // The counter is saved even when an achievement call throws, because the
                      // empty catch above swallows it. Achievements fire only when the new count
                      // is exactly 5, 50 or 100.
                      db.setCurrentBraveryChest(current_bravery);
                      ArrayList<InfantryInfo> openInfantInfos= util.getOpenInfantList(chInfo);
                      int fraction= util.getFraction(box.cards,openInfantInfos);
                      // f counts the reward kinds to reveal: card kinds plus one each for coins
                      // and gems when they are above zero. Example: fraction 2, coins 30, gems 0
                      // gives f = 3.
                      int f=fraction;
                      if (box.coins>0)f++;
                      if (box.gems>0)f++;
                      // The copy keeps the values from before the claim, and bravery is zeroed
                      // only after it, so updateGameInfocontent receives both the old and the new
                      // state. Keep the copy ahead of the reset.
                      GameInfo temp = new GameInfo(gameinf);
                      gameinf.bravery= 0;
                      // Removing listener 0 assumes this handler is the first listener on the
                      // label; after it is gone the old label ignores further taps, so one full
                      // bar pays out once. The replacement label built below has no claim
                      // listener.
                      profile_label_bravery.removeListener(profile_label_bravery.getListeners().get(0));

                      io.updateGameInfocontent(temp, api,gameinf);

                      profile_label_bravery=setfreechestLabel2(freeChestGroup,"BRAVERY\n"+gameinf.bravery+"/500",gtexture.btnstyle,initial_x,initial_y,bravery_bg.getWidth(),bravery_bg.getHeight());
                      bravery_bg.setDrawable(new SpriteDrawable(new Sprite(gtexture.crw_white_progress)));
                      bravery_quest_inv.setVisible(true);
                      opencards(box,f, fraction,openInfantInfos, Utils.CHEST_TYPE.BRAVERY.ordinal());

               return true;

                  }

                  @Override
                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                      super.touchUp(event, x, y, pointer, button);
                  }
              });

                 //-----------------------------------------------------------
              int msec =110;
              ScaleToAction scaleTo_small = new ScaleToAction();
              scaleTo_small.setDuration((msec/1000f));
              scaleTo_small.setInterpolation(Interpolation.exp5);
              scaleTo_small.setScale(0.4f);
              ScaleToAction scaleTo_big = new ScaleToAction();
              scaleTo_big.setDuration(0.1f);

              scaleTo_big.setScale(0.35f);
              SequenceAction seq  =  new SequenceAction();

         MoveToAction moveTo = new MoveToAction();
         moveTo.setPosition(Chest_Crown.getX(),Chest_Crown.getY()+10*aspectRatio);
         moveTo.setDuration(0.6f);
        seq.addAction(moveTo);
        seq.addAction(scaleTo_small);
        seq.addAction(scaleTo_big);

        MoveToAction moveTo1 = new MoveToAction();
        moveTo1.setPosition(Chest_Crown.getX(),Chest_Crown.getY()-8*aspectRatio);
        moveTo1.setDuration(0.4f);
        moveTo1.setInterpolation(Interpolation.pow2In);
        seq.addAction(moveTo1);
        RepeatAction repeat =  new RepeatAction();
        repeat.setAction(seq);
        // A count of -1 repeats the sequence forever.
        repeat.setCount(-1);
        Chest_Crown.addAction(repeat);
        }

          arena_grp.addActor(bravery_grp);


        // Order sets drawing: the labels are added after infogroup so the numbers draw over their
        // backgrounds.
        Screen2.addActor(infogroup);
        Screen2.addActor(labelgroup);
       Screen2.addActor(profile_grp);
       Screen2.addActor(board_grp);
        Screen2.addActor(arena_grp);


    }

    }
