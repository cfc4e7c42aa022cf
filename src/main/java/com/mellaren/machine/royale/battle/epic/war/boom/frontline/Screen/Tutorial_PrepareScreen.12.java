package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen
{
    private PowerCard[] powercard_info;
    Sprite xp;
    /**
     * Height divided by width, used to scale fixed pixel offsets to the screen's proportions.
     */
    public  float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Image[] cards = new Image[11];
    private Image[] selected_bg = new Image[11];

    private Utils util = new Utils();
    private int index;
    private int position_clicked;
    boolean touch_intialize_card;
    private int deckclicked;
    private Group []group_;
    private int position_clicked_powe;
    Table powercardtable;
    Group powerCard;
    private Stage stage;
    private GameTexture gtexture;
    private SoundAsset soundasset;



    /**
     * Builds the power-up title and a grid with one group per PowerCard; gtexture.powercard needs
     * at least as many entries as powercard_info.
     */
    private Group setPowerUpCards() {

        // The width left over after four cards is split into four gaps; for a width of 480 and
        // 100-wide cards each gap is 20, and each cell gets half of it on every side.
        float paddingX = (CAMERA_WIDTH - gtexture.card[0].getWidth()*4)/(4);


        for(int i=0;i<powercard_info.length;i++) {
            final Image selected_bg;
            Group cards=new Group();
            cards.setName("power" + i);
            Image image = new Image(gtexture.powercard[i]);
            cards.setSize(image.getWidth(),image.getHeight());
            image.setPosition(0, 0);
            selected_bg = new Image(gtexture.selected_card_bg_all);
            selected_bg.setName("power_selected_bg" + i);
            // Centred horizontally, with its top edge 10 * aspectRatio above the card image's top.
            selected_bg.setPosition(-(selected_bg.getWidth() - image.getWidth()) / 2, -(selected_bg.getHeight() - image.getHeight()) + 10*aspectRatio);
            selected_bg.setVisible(false);
            cards.addActor(selected_bg);
            cards.addActor(image);
            Image btn_bg=new Image(gtexture.btn_bg);
            btn_bg.setPosition(0,gtexture.btn_bg.getHeight());
            Label name = new Label("Info", gtexture.btnstyle);
            name.setWidth(btn_bg.getWidth());
            name.setHeight(btn_bg.getHeight());
            name.setY(btn_bg.getY()+5);
            name.setAlignment(Align.center);


            Group group_ =new Group();
            group_.setSize(name.getWidth(),name.getHeight());
            group_.setName("power_sub"+i);


            group_.setPosition(0, cards.getY());
            group_.addActor(btn_bg);

            group_.addActor(name);
            final int pos=i;
            name.addListener( new InputListener() {


                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

                // Returning true is what makes libGDX deliver the later touchUp to this listener;
                // returning false would mean the Info dialog never opens.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    createInfoDialogPowerUp(pos, false);

                    super.touchUp(event, x, y, pointer, button);
                }
            });

            cards.addActor(group_);

            // Children are ordered selected background, Info group, card image, so the Info button
            // sits hidden behind the card until a selection slides it down below the card.
            group_.setZIndex(1);
            cards.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                    // Taps are ignored completely, with no sound or highlight change, while this
                    // flag is false.
                    if(touch_intialize_card) {

                        if(soundasset.tap != null) {
                            soundasset.tap.play();
                        }

                    // Every highlight is cleared before the new choice is applied, so at most one
                    // card stays raised.
                    resetCardsVisibility();
                    resetDeckVisibility();
                    resetPowerUpVisibility(powercardtable);

                    // Tapping the selected card again deselects it: the scale returns to 1 and
                    // every selection index goes back to -1.
                    if (pos != position_clicked_powe) {
                        position_clicked_powe = pos;
                        selected_bg.setVisible(true);
                        MoveToAction action = new MoveToAction();
                        // Moves the Info button down by two button heights, so it ends up just
                        // below the card.
                        action.setPosition(0, -(2 * gtexture.btn_bg.getHeight()));
                        action.setDuration(.3f);

                        // A z-index past the last child moves the card to the end of the table's
                        // draw order, so its enlarged size and highlight draw over neighbouring
                        // cards.
                        cards.setZIndex(8);

                        group_.addAction(action);
                        ScaleToAction scaleAction = new ScaleToAction();
                        scaleAction.setScale(1.04f);
                        scaleAction.setDuration(0.5f);
                        scaleAction.setInterpolation(Interpolation.swingOut);
                        cards.addAction(scaleAction);
                    } else {
                        ScaleToAction scaleAction = new ScaleToAction();
                        scaleAction.setScale(1.0f);
                        scaleAction.setDuration(0.5f);
                        scaleAction.setInterpolation(Interpolation.swingOut);
                        cards.addAction(scaleAction);
                        position_clicked_powe = -1;
                        deckclicked = -1;
                        position_clicked =-1;
                    }



                    }
                    super.touchUp(event, x, y, pointer, button);

                }
            });
            powercardtable.add(cards).pad(paddingX/2);
            // A new row starts after every fourth card.
            if((i + 1) % 4 == 0){
                powercardtable.row();
            }

        }
        powercardtable.align(Align.top);
        // The height fits four rows of cards, and the title is placed directly above it.
        powercardtable.setBounds(0,0,CAMERA_WIDTH,4 * gtexture.card[0].getHeight());
        powercardtable.pad(0,paddingX,0,paddingX);
        Group titleGroup = new Group();
        Image titlebg = new Image(gtexture.title_bg);
        titleGroup.setBounds(0,powercardtable.getY() + powercardtable.getHeight(),gtexture.title_bg.getWidth(),gtexture.title_bg.getHeight());

        titleGroup.addActor(titlebg);
        Image powerup = new Image(gtexture.powerupheading);
        powerup.setPosition(CAMERA_WIDTH/2 - powerup.getWidth()/2,(titlebg.getHeight() - powerup.getHeight())/2);
        titleGroup.addActor(powerup);
        powerCard.setBounds(0,0,CAMERA_WIDTH,gtexture.title_bg.getHeight() + powercardtable.getHeight());
        powerCard.addActor(titleGroup);
        powerCard.addActor(powercardtable);
        return powerCard;
    }

  /**
   * Opens a full-screen info dialog for card pos, with four stat tiles in a 2x2 grid; pos must be
   * a valid index into powercard_info and gtexture.powercard.
   */
  private void createInfoDialogPowerUp(int pos,boolean stats){
      final Group dialog_info=new Group();
      soundasset.prompt_open.play();
      Image card_info_bg=new Image(gtexture.card_info_bg);
      card_info_bg.setPosition((CAMERA_WIDTH - card_info_bg.getWidth())/2, CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2);
      Image cancel_button=new Image(gtexture.card_info_cancel_button);
      cancel_button.setPosition(CAMERA_WIDTH - ((CAMERA_WIDTH - card_info_bg.getWidth())/2) - cancel_button.getWidth(), card_info_bg.getHeight() + (CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2) - cancel_button.getHeight());
      // y is the bottom edge of the centred background and anchors everything placed below it.
      float y = CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2;
      float x = 60*aspectRatio;
      PowerCard power = powercard_info[pos];
      String cardName = util.getPowerCardName(power.typeofcard);
      Label cardname = new Label(cardName,gtexture.stylebig_withborder);
      cardname.setSize(card_info_bg.getWidth(),card_info_bg.getHeight()/8f);

      cardname.setPosition(0,CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2 + card_info_bg.getHeight() - card_info_bg.getHeight()/9);
      cardname.setAlignment(Align.center);
      cardname.setColor(0.95f,0.71f,0.08f,1f);

      Image imag=new Image(gtexture.powercard[pos]);
      // The card's top edge sits half a card height below the top of the background.
      imag.setPosition((CAMERA_WIDTH - imag.getWidth())/2,card_info_bg.getHeight() + y - (3 * imag.getHeight())/2);

      Image card_info_text_bg=new Image(gtexture.card_info_rect);
      card_info_text_bg.setPosition(CAMERA_WIDTH/2 - card_info_text_bg.getWidth()/2, y + card_info_bg.getHeight()/2);

      int count=0;
      Group group=new Group();

      int row=2,col=2;
      Group []tabs=new Group[4];
      Image []dialog_textbg=new Image[4];
      Image []icon=new Image[4];
      Label []about_dialog=new Label[4];
      Label []status=new Label[4];
      // res and desc are shared by all four tiles, so each case must set both before the labels
      // are built.
      String res = "";
      String desc = "";

    for(int i=0;i<row;i++)
    {
        for (int j = 0; j < col; j++,count++) {
            if (j==0){
                x = 60 * aspectRatio;
            }
            else{
                // This reuses the left-column x still held from j == 0, mirroring the margin: for
                // a width of 480, a margin of 40 and a tile of 150 it gives 480 - 40 - 150 = 290.
                x = CAMERA_WIDTH - x - gtexture.card_info_text_bg_dark.getWidth();
            }
            // Each row steps down by one tile height plus a gap that grows with the row index.
            y=CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2 - ((gtexture.card_info_text_bg_dark.getHeight())*i) - 15 * (i + 1) * aspectRatio ;
            int type=power.getTypeofcard();

            switch (count) {
                case 0:
                    icon[count] = new Image(gtexture.card_info_icon1);
                    if (type == 0) {
                        res = "Respawning";
                        desc = "+"+ power.getDamage() +"%";
                    } else if (type == 1) {
                        res = "Respawning";
                        desc = "freeze";
                    } else if (type == 4) {
                        res = "Healing";
                        desc = "+"+ power.getDamage() +"%";
                    } else {
                        res = "Damage";
                        desc = power.getDamage()+"per sec";
                    }
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    break;

                case 1:
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    icon[count] = new Image(gtexture.card_info_icon3);
                    float dis = power.radius;
                    // Radius is shown times 100 as a float string, so 1.5 becomes "150.0".
                    dis *= 100;
                    desc = dis + "";
                    res = "Radius";
                    break;

                case 2:
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    icon[count] = new Image(gtexture.card_info_icon2);

                    // Types not listed in these branches get empty labels in this tile.
                    if (type == 0 || type == 1 || type == 4 || type == 6) {
                        res = "Time";
                        desc = power.getChargeTime() + "sec";
                    } else if (type == 2) {
                        res = "Multishot";
                        desc = "false";
                    } else if (type == 3 || type == 5) {
                        res = "Multishot";
                        desc = "true";
                    } else {
                        res = "";
                        desc = "";
                    }
                    break;

                case 3:
                    icon[count] = new Image(gtexture.card_info_icon1);
                    dialog_textbg[count] = new Image(gtexture.card_info_text_bg_dark);
                    desc = power.isOpen + "";
                    res = "Unlocked";
                    break;
            }
            tabs[count] = new Group();
            dialog_textbg[count].setPosition(x, y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight());
            tabs[count].addActor(dialog_textbg[count]);
            icon[count].setPosition(5*aspectRatio + x, y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight() + (dialog_textbg[count].getHeight()/2 - icon[count].getHeight()/2));
            tabs[count].addActor(icon[count]);
            about_dialog[count] = new Label(res, gtexture.stylewithoutshadow_no_border);
            status[count] = new Label(desc, gtexture.stylewithoutshadow);
            about_dialog[count].setColor(0.2f,0.2f,0.2f,1f);
            about_dialog[count].setPosition(15*aspectRatio + x + icon[count].getWidth(), y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight() + dialog_textbg[count].getHeight()/2);
            status[count].setPosition(15*aspectRatio + x  + icon[count].getWidth(), y + card_info_bg.getHeight()/2 - card_info_text_bg.getHeight() - dialog_textbg[count].getHeight()
                            + (dialog_textbg[count].getHeight()/2 - icon[count].getHeight()/2));
            tabs[count].addActor(about_dialog[count]);
            tabs[count].addActor(status[count]);
            group.addActor(tabs[count]);

        }

    }

      y = CAMERA_HEIGHT/2 - card_info_bg.getHeight()/2;
      Image xp=new Image(gtexture.xp);
      xp.setPosition(CAMERA_WIDTH/10,y + gtexture.btn_bg.getHeight()/2);
      xp.setOrigin(Align.center);

      dialog_info.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
      dialog_info.addActor(card_info_bg);

      dialog_info.addActor(cardname);
      dialog_info.addActor(cancel_button);
      dialog_info.addActor(imag);
        dialog_info.addActor(group);
      cancel_button.addListener(new InputListener(){
          @Override
          public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              return true;
          }

          @Override
          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
              // Removal runs as an action, so the dialog is detached on the stage's next act.
              dialog_info.addAction(Actions.removeActor());
              soundasset.prompt_close.play();
              super.touchUp(event, x, y, pointer, button);
          }
      });
      // The centre origin comes from the current size, so the full-screen size must be set first;
      // otherwise the dialog would grow from its corner.
      dialog_info.setOrigin(Align.center);
      // The dialog starts at a tenth of its size and swings up to full size over 0.3 seconds.
      dialog_info.setScale(0.1f);
      stage.addActor(dialog_info);
      ScaleToAction scaleToAction = new ScaleToAction();
      scaleToAction.setDuration(0.3f);
      scaleToAction.setInterpolation(Interpolation.swing);
      scaleToAction.setScale(1);
      dialog_info.addAction(scaleToAction);

  }


    private void resetPowerUpVisibility(Table powercardtable) {

        Array<Cell> cel =powercardtable.getCells();
        for(int i=0;i<cel.size; i++){
            Group group =(Group) cel.get(i).getActor();
            if(group.getZIndex() != -1){
                if(group.getZIndex() == 6){
                    SnapshotArray<Actor> chil = group.getChildren();
                    for(int j=0;j<chil.size; j++){

                        String name=chil.get(j).getName();
                        if(name != null) {
                            // Names are matched against the cell index, which works only while
                            // cells are added in the same order as the loop that named each card.
                            if (name.equals("power_sub" + i)) {
                                MoveToAction action = new MoveToAction();
                                action.setPosition(0, 0);
                                action.setDuration(.2f);

                                chil.get(j).addAction(action);
                                ScaleToAction scaleAction = new ScaleToAction();
                                scaleAction.setScale(1.0f);
                                scaleAction.setDuration(0.5f);
                                scaleAction.setInterpolation(Interpolation.swingOut);
                                group.addAction(scaleAction);
                                // Stopping here still hides the highlight, because the selected
                                // background is child 0 and is always visited before the Info
                                // group.
                                break;
                            } else if (name.equals("power_selected_bg" + i) ) {
                                chil.get(j).setVisible(false);
                            }
                        }
                    }
                }
                index++;
            }
        }

    }


}
