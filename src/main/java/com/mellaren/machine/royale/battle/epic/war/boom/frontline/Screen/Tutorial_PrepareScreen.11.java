package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen
{
    private Group Screen1;
    Rectangle title_rect;
    Sprite xp;
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private SlotInfo[] slotAvailable = new SlotInfo[6];
    private Group[] group = new Group[11];
    private Image[] card_lite_progress = new Image[11];
   
    Group deck_group = new Group();
    private Group parent_group;
   
    private boolean switching_start = false;
    private float touchX2 = 0;
    
    boolean touchmomentY = false;
    private int position_clicked;
    boolean touch_intialize_card;
    private int deckclicked;
    private Group[] group_;
    Image[] selected_card_base_deck;
    
    Table powercardtable;
    private CharacterInfoMap chInfo;
    private GameTexture gtexture;
    private SoundAsset soundasset;
    private ScrollPane scroll; 
    private Table screen1container;
    private Table container;
    /**
     * Builds the four deck slots from slotAvailable[0..3] in a 2x2 grid, wraps them with
     * parent_group and the power-up cards in a vertical scroll, and adds it all to Screen1. group_
     * and selected_card_base_deck are not allocated here, so both need at least four entries
     * before this runs, and parent_group and Screen1 must already exist.
     */
    private void CreateDeckCard()
    {
        Image card[] = new Image[4];
        Image card_glow[] = new Image[4];
        Image arrow[] = new Image[4];
        Image card_level_info[] = new Image[4];

        Label lbl_level[] = new Label[4];
        Label lbl_xp[] = new Label[4];
        Image card_upgrade_btn[] = new Image[4];
        Label upgrade_btn_text[] = new Label[4];
        Image progress_base_image[] = new Image[4];
        Image progress_image[] = new Image[4];
        Image shine_image[] = new Image[4];
        Image change_upgrade_btn[] = new Image[4];
        Label change_upgrade_btn_text[] = new Label[4];
        float deck_height;
        // Title bar plus two rows of card and arrow, plus the three 5*aspectRatio gaps used by the
        // rows below (5 + 10 = 15).
        deck_height = gtexture.title_bg.getHeight() + gtexture.card[0].getHeight()*2 + gtexture.green_arrow.getHeight() * 2 + (15 * aspectRatio);
        deck_group.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, deck_height);
        Log.log("deck height :"+deck_height);
        Image deck_title = new Image(gtexture.deck_cards_title);
        // Centres the title horizontally and inside the title bar at the top of the deck.
        deck_title.setPosition((CAMERA_WIDTH - deck_title.getWidth()) / 2, deck_height - gtexture.title_bg.getHeight() + (gtexture.title_bg.getHeight() - deck_title.getHeight()) / 2);

        Image deck_title_bg = new Image(gtexture.title_bg);
        deck_title_bg.setPosition(0, deck_height - deck_title_bg.getHeight());
        deck_group.addActor(deck_title_bg);
        deck_group.addActor(deck_title);

        // Half the width difference, so the wider selection base centres on the card.
        float xforselectedcard = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        int ij = 0;

        //card creation in the deck
        for(int i = 0; i < 2;i++){
        // j counts down, so ij runs top-left 0, bottom-left 1, top-right 2, bottom-right 3; slot
        // names and listeners depend on that order.
        for(int j = 1; j >=0;j--){

            // slot_infan is used both as the card level (card[level-1]) and as the id suffix for
            // "infant"+n; 0 marks a locked slot.
            int level = (slotAvailable[ij].getSlot_infan() > 0) ? slotAvailable[ij].getSlot_infan() : 0;
            //0 slot shows level with 0
            String infoID = "";
            double maxexp;
            float xyz_for_deck_cards=60*aspectRatio;
            group_[ij] = new Group();
            Log.log("x of deck :" + (xyz_for_deck_cards - (CAMERA_WIDTH - xyz_for_deck_cards - gtexture.card[0].getWidth()) * i));
            // Left column x is the 60*aspectRatio margin, and the right column mirrors it. With
            // width 480, aspectRatio 1.5 and card width 120, that gives x 90 and 270, so the right
            // card ends at 390, 90 from the edge. For y, the bottom row (j=0) sits at
            // 5*aspectRatio and the top row at cardH + 10*aspectRatio + arrowH.
            group_[ij].setPosition(xyz_for_deck_cards+i*(CAMERA_WIDTH - 2*xyz_for_deck_cards - gtexture.card[0].getWidth()), (gtexture.card[0].getHeight()) * j + (j + 1)*5 * aspectRatio + gtexture.green_arrow.getHeight() * j);
            group_[ij].setSize(gtexture.card[0].getWidth() , gtexture.card[0].getHeight() + gtexture.blue_arrow.getHeight());
             group_[ij].setName("deck_slot"+ij);
            Group lowerpart=new Group();
            if (slotAvailable[ij].getSlot_infan() > 0)
            {
                infoID = "infant" + (slotAvailable[ij].getSlot_infan());
                InfantryInfo chI = (InfantryInfo) chInfo.getInfoMap().get(infoID);

                card[ij] = new Image(gtexture.card[level-1]);
                // Glow colour follows the column: green on the left, blue on the right.
                if(i==0)
                    card_glow[ij] = new Image(gtexture.green_glow);
                else if(i==1)
                card_glow[ij] = new Image(gtexture.blue_glow);
                else if(i==2)
                card_glow[ij] = new Image(gtexture.pink_glow);

                progress_base_image[ij] = new Image(gtexture.cards_xp_base);

                // Max XP doubles per level: xpLevel 0 gives 10 and xpLevel 2 gives 40. The label
                // shows xpLevel+1.
                maxexp = 10 * Math.pow(2, (chI.getxpLevel()));

                // Info look only when nothing is waiting to be added and XP is below max; a full
                // bar or pending XP gets the pulsing upgrade look.
                if (chI.available_xp == 0 && chI.getXP() != maxexp)
                {
                    arrow[ij] = new Image(gtexture.blue_arrow);
                    upgrade_btn_text[ij] = new Label("Info", gtexture.btnstyle);
                    progress_image[ij] = new Image(gtexture.blue_fill);
                    shine_image[ij] = new Image(gtexture.shine);
                    shine_image[ij].setVisible(false);

                }
                else
                {
                    //upgrade available: green arrow pulses and the shine is visible
                    arrow[ij] = new Image(gtexture.green_arrow);
                    upgrade_btn_text[ij] = new Label("Upgrade", gtexture.btnstyle);
                    progress_image[ij] = new Image(gtexture.green_fill);
                    shine_image[ij] = new Image(gtexture.shine);
                    shine_image[ij].setVisible(true);
                    ScaleToAction scaleBig = new ScaleToAction();
                    scaleBig.setDuration(0.7f);
                    scaleBig.setInterpolation(Interpolation.sine);
                    scaleBig.setScale(1.1f);
                    ScaleToAction scalesmall = new ScaleToAction();
                    scalesmall.setScale(1);
                    scalesmall.setInterpolation(Interpolation.sine);
                    scalesmall.setDuration(0.7f);
                    SequenceAction scaling = new SequenceAction(scaleBig, scalesmall);
                    RepeatAction scale_rep = new RepeatAction();
                    scale_rep.setAction(scaling);
                    scale_rep.setCount(RepeatAction.FOREVER);
                    arrow[ij].addAction(scale_rep);
                }
                // The text counts pending XP but the bar does not. For example, XP 6 with 4
                // available at xpLevel 0 shows "10/10" while the bar is filled to 0.6.
                int xpinPresent = chI.getXP() + chI.getAvailableXp();
                int xpfilled = chI.getXP();
                progress_image[ij].setScaleY(1);
                progress_image[ij].setScaleX((float) (xpfilled / maxexp));
                lbl_xp[ij] = new Label(xpinPresent + "/" + (int) maxexp, gtexture.style);
                lbl_level[ij] = new Label("LEVEL " + (chI.getxpLevel()+1), gtexture.style);
                card_level_info[ij] = new Image(gtexture.card_level_info);
                selected_card_base_deck[ij] = new Image(gtexture.selected_card_bg);
                // Placed to cover the buttons after lowerpart slides down by two button heights on
                // selection.
                selected_card_base_deck[ij].setPosition(-xforselectedcard,-(2*gtexture.btn_bg.getHeight()-gtexture.green_arrow.getHeight()/2));
                selected_card_base_deck[ij].setVisible(false);
                 card_upgrade_btn[ij] = new Image(gtexture.btn_bg);

                progress_image[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                shine_image[ij].setPosition(arrow[ij].getWidth() / 2 - shine_image[ij].getWidth() * 0.2f, (progress_base_image[ij].getY()) + (progress_base_image[ij].getHeight() - shine_image[ij].getHeight()) / 2);
                progress_base_image[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                // Shine loop: sweep right by 0.78 of the bar width over 1.2 s while fading to half
                // alpha, then vanish almost at once and slide back during 0.4 s, forever.
                MoveToAction light_move=new MoveToAction();
                light_move.setPosition(shine_image[ij].getX()+progress_image[ij].getWidth()*0.78f, shine_image[ij].getY());
                light_move.setDuration(1.20f);
                light_move.setInterpolation(Interpolation.sine);
                AlphaAction alphaAction=new AlphaAction();
                alphaAction.setAlpha(0.5f);
                alphaAction.setInterpolation(Interpolation.fade);
                alphaAction.setDuration(0.1f);
                ParallelAction light_move_parallel=new ParallelAction();
                light_move_parallel.addAction(light_move);
                light_move_parallel.addAction(alphaAction);

                // The first alpha action is already inside light_move_parallel, so reusing the
                // local leaves it untouched.
                alphaAction=new AlphaAction();
                alphaAction.setAlpha(0);
                alphaAction.setDuration(0.01f);
                alphaAction.setInterpolation(Interpolation.fade);

                light_move=new MoveToAction();
                light_move.setInterpolation(Interpolation.circle);
                light_move.setPosition(shine_image[ij].getX()-card_lite_progress[i].getWidth()*0.2f,shine_image[ij].getY());
                light_move.setDuration(0.4f);

                ParallelAction light_move_back=new ParallelAction();
                light_move_back.addAction(light_move);
                light_move_back.addAction(alphaAction);

                SequenceAction back_sequence=new SequenceAction(light_move_parallel,light_move_back);
                RepeatAction repeat=new RepeatAction();
                repeat.setAction(back_sequence);
                repeat.setCount(RepeatAction.FOREVER);
                shine_image[ij].addAction(repeat);

                lbl_xp[ij].setSize(progress_base_image[ij].getWidth(), progress_base_image[ij].getHeight());
                lbl_xp[ij].setPosition(arrow[ij].getWidth() / 2, 0);
                lbl_xp[ij].setAlignment(Align.center);

                card[ij].setPosition(0, gtexture.cards_xp_base.getHeight());
                // Offsets by half the size difference so the glow is centred on the card.
                card_glow[ij].setPosition(-(gtexture.green_glow.getWidth() - gtexture.card[0].getWidth()) / 2, gtexture.cards_xp_base.getHeight() - (gtexture.green_glow.getHeight() - gtexture.card[0].getHeight()) / 2);
                card_level_info[ij].setPosition((card[ij].getX() + 5 * aspectRatio), card[ij].getY() + 5 * aspectRatio);
                arrow[ij].setPosition(0, -arrow[ij].getHeight() * 0.1f);
                lbl_level[ij].setSize(card_level_info[ij].getWidth(), card_level_info[ij].getHeight());
                lbl_level[ij].setPosition(card_level_info[ij].getX(), card_level_info[ij].getY());
                lbl_level[ij].setAlignment(Align.center);


                float btn_x = (gtexture.card[0].getWidth() - card_upgrade_btn[ij].getWidth()) / 2;
                // Both buttons start inside the card's area. lowerpart is added before the card,
                // so they stay hidden behind it until a tap moves lowerpart down.
                card_upgrade_btn[ij].setPosition(0, (progress_base_image[ij].getY()) + arrow[ij].getHeight() + gtexture.btn_bg.getHeight());
                upgrade_btn_text[ij].setWidth(card_upgrade_btn[ij].getWidth());
                upgrade_btn_text[ij].setHeight(card_upgrade_btn[ij].getHeight());
                upgrade_btn_text[ij].setPosition(btn_x, card_upgrade_btn[ij].getY());
                upgrade_btn_text[ij].setAlignment(Align.center);

                change_upgrade_btn[ij] = new Image(gtexture.btn_bg);
                change_upgrade_btn[ij].setPosition(0, (progress_base_image[ij].getY()) + arrow[ij].getHeight());
                change_upgrade_btn_text[ij] = new Label("Change", gtexture.btnstyle);
                change_upgrade_btn_text[ij].setWidth(change_upgrade_btn[ij].getWidth());
                change_upgrade_btn_text[ij].setHeight(change_upgrade_btn[ij].getHeight());
                change_upgrade_btn_text[ij].setY(change_upgrade_btn[ij].getY());
                change_upgrade_btn_text[ij].setAlignment(Align.center);

                setChangeListener(change_upgrade_btn_text[ij], slotAvailable[ij]);

                if (chI.available_xp <= 0 && chI.getXP() != maxexp)
                    setInfoListener(upgrade_btn_text[ij], slotAvailable[ij].getSlot_infan());
                else
                    setUpgradeListener(upgrade_btn_text[ij], slotAvailable[ij].getSlot_infan());

                card[ij].setName("deck_slot_card"+ij);
                card_glow[ij].setName("deck_slot_glow"+ij);
                arrow[ij].setName("deck_slot_arrow"+ij);
                upgrade_btn_text[ij].setName("deck_slot_button_text"+ij);
                progress_image[ij].setName("deck_slot_progress"+ij);
                lbl_xp[ij].setName("deck_slot_xp_text"+ij);
                lbl_level[ij].setName("deck_slot_level_text"+ij);
                shine_image[ij].setName("deck_slot_lite"+ij);

                lowerpart.addActor(card_upgrade_btn[ij]);
                lowerpart.addActor(change_upgrade_btn[ij]);
                lowerpart.addActor(upgrade_btn_text[ij]);
                lowerpart.addActor(change_upgrade_btn_text[ij]);

                lowerpart.setName("" + ij);
                lowerpart.setZIndex(0);
                group_[ij].setOrigin(Align.center);
                // Final copies for the listener, which runs after ij has moved on.
                final int  position=ij;

                final Group temp=lowerpart;

                //touch listener on the dequed cards.
                group_[ij].addListener(new InputListener()
                {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                    {
                        resetPowerUpVisibility(powercardtable);
                        resetDeckVisibility();
                        soundasset.tap.play();
                        // In switch mode a card tap only resets visibility and plays the tap; the
                        // deck_group listener then ends switch mode.
                        if(switching_start==true);
                        else
                        {

                            // Tapping a new slot selects it. Tapping the selected slot again
                            // scales it back and clears both indices to -1.
                            if(deckclicked!=position) {
                                deckclicked=position;
                                MoveToAction movetoaction = new MoveToAction();

                                movetoaction.setPosition(0,-(2*gtexture.btn_bg.getHeight()));
                                movetoaction.setDuration(0.3f);
                                // libGDX moves an out-of-range z-index to the end, so the tapped
                                // slot is drawn above the other slots.
                                group_[position].setZIndex(20); //zindex of clicked card max;
                                temp.addAction(movetoaction);
                                selected_card_base_deck[position].setVisible(true);
                                ScaleToAction scaleToAction=new ScaleToAction();
                                scaleToAction.setScale(1.04f);
                                scaleToAction.setDuration(0.5f);
                                scaleToAction.setInterpolation(Interpolation.swingOut);
                                group_[position].addAction(scaleToAction);
                            }
                            else
                            {
                                ScaleToAction scaleToAction=new ScaleToAction();
                                scaleToAction.setScale(1);
                                scaleToAction.setDuration(0.5f);
                                scaleToAction.setInterpolation(Interpolation.swingOut);
                                group_[position].addAction(scaleToAction);

                                position_clicked=-1;
                                deckclicked=-1;

                            }
                        }
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Returning true is what lets this listener receive touchUp.
                        return true;
                    }
                });
            }
            // Locked slots get only the lock image; none of the card actors built above are added.
            if (slotAvailable[ij].getSlot_infan() == 0) //locked deck slot
            {
                Image locked_slot_image = new Image(gtexture.locked_deck);
                locked_slot_image.setPosition(0, gtexture.cards_xp_base.getHeight());
                group_[ij].addActor(locked_slot_image);
            }
            else
            {
                // Add order is draw order: selection base at the back, then bar, shine, arrow,
                // buttons, glow, card and level text on top.
                group_[ij].addActor(selected_card_base_deck[ij]);
                group_[ij].addActor(progress_base_image[ij]);
                group_[ij].addActor(progress_image[ij]);
                group_[ij].addActor(shine_image[ij]);
                group_[ij].addActor(arrow[ij]);
                group_[ij].addActor(lbl_xp[ij]);
                group_[ij].addActor(lowerpart);
                group_[ij].addActor(card_glow[ij]);
                group_[ij].addActor(card[ij]);
                group_[ij].addActor(card_level_info[ij]);
                group_[ij].addActor(lbl_level[ij]);
            }
            deck_group.addActor(group_[ij]);
            ij++;
        }}

        // Both this and the slot listeners return true from touchDown, so a tap on a slot reaches
        // the slot first and then this one.
        deck_group.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                resetCardsVisibility();
                if(switching_start)
                {
                    switching_start=false;
                    scroll.scrollTo(0,deck_group.getHeight()+parent_group.getHeight(),scroll.getWidth(),scroll.getHeight());
                    resetChangeCardPosition();
                }
                else;


                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                return true;
            }
        });




        float total_yhgt=CAMERA_HEIGHT-gtexture.bottom_base.getHeight();

        float deck_position=gtexture.title_bg.getHeight()+gtexture.square1.getHeight()*aspectRatio;
        container=new Table();
        container.setBounds(0,0,CAMERA_WIDTH,CAMERA_HEIGHT-gtexture.bottom_base.getHeight());
        float spacebetweenpowerups=(CAMERA_WIDTH-4*gtexture.card[0].getWidth())/(3);

        screen1container = new Table();
        scroll = new ScrollPane(screen1container);
        // Vertical scrolling only, and no flinging.
        scroll.setScrollingDisabled(true, false);
        scroll.setFlickScroll(false);
        scroll.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, CAMERA_HEIGHT-gtexture.bottom_base.getHeight());


        // Rows stack top to bottom: deck, parent_group, power-ups.
        screen1container.add(deck_group);
        screen1container.row();
        screen1container.add(parent_group);
        screen1container.row();
        Group powerupsgroup=setPowerUpCards();
        screen1container.add(powerupsgroup);
        screen1container.row();

        deck_group.setZIndex(4);
        Log.log(parent_group.getZIndex()+":zindex:"+deck_group.getZIndex());
        screen1container.align(Align.top);
        container.add(scroll).expandY().fill().colspan(1);
        container.row().space(0).padBottom(0);


        SnapshotArray<Actor> dekgroups = ((Table)scroll.getChildren().get(0)).getChildren();
        float kl=(float)Math.ceil(dekgroups.size/4.0);;

        float deckcard_position=dekgroups.get(0).getHeight();
        float area_scroll=scroll.getHeight();
        float deckarea=deck_group.getHeight();
        float parentarea=parent_group.getHeight();
        float powerarea=powerupsgroup.getHeight();

        // Tracks the gesture for the whole screen. touchmomentY means vertical movement is at
        // least horizontal. touch_intialize_card goes false only when both axes move more than 5,
        // so a drag of 10 across and 2 up still counts as a tap. touchX2 holds the latest y.
        container.addListener(new InputListener()
        {

            float intialtouchY,intialtouchX;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                touch_intialize_card=true;
                touchX2 = y;

                intialtouchX=x;intialtouchY=y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                float dx=x-intialtouchX;
                float dy=y-intialtouchY;
                if (dx<0)dx=-dx;
                if (dy<0)dy=-dy;
                if (dx<=dy) touchmomentY = true;
                else touchmomentY = false;
                if(dx>5&&dy>5)touch_intialize_card=false;
                else touch_intialize_card=true;
                touchX2 = y;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                // Scene2d y grows upward, so only a release more than 25 units above the start
                // plays the swipe sound.
                if((y-intialtouchY)>25){
                    soundasset.up_down_swipe.play();

                }
                super.touchUp(event, x, y, pointer, button);
            }

        });

        Screen1.addActor(container);

    }
}
