/*
 * Builds and refreshes the card collection grid of the prepare screen, one tile per InfantryInfo
 * entry from chInfo. IntializeCards sorts the entries with sortByComparator using the sort mode in
 * check. It then fills eleven parallel per-slot arrays with each tile's card art, XP bar, level
 * badge and Info/Upgrade button, and lays the tiles out four per row in a Table under a title
 * strip inside parent_group. updateAllCards later re-sorts the same way to find one card's slot
 * and rewrites only that slot's widgets. Taps on a tile toggle a shared selection tracked in
 * position_clicked.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.EventListener;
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps every per-card widget in fixed arrays indexed by the card's position in sorted order.
 * Building the grid and later updates therefore only line up while both sort the map the same way.
 */
public class PrepareScreen extends GameScreen {
    private Group parent_group;
    Sprite xp;

    public float aspectRatio=CAMERA_HEIGHT/CAMERA_WIDTH;
    /**
     * Each array holds eleven slots, one per tile position. The grid loop below walks all eleven,
     * so every slot is expected to be filled by the map iteration before layout.
     */
    private Group[] group = new Group[11];
    private Image[] cards=new Image[11];
    private Label[] label_level=new Label[11];
    private Label[] label_xp=new Label[11];
    private Image[]arrowImage=new Image[11];
    private Image[]level_bg=new Image[11];
    private Image[]progress_bg=new Image[11];
    private Image[]card_progress=new Image[11];
    private Image[]card_lite_progress=new Image[11];
    private Image []InfoButton=new Image[11];
    private Label []info_button_label=new Label[11];
    Rectangle bottomSquare_1;
    private Image []selected_bg=new Image[11];
    private Utils util=new Utils();

    private Table table;
    private int index;
    /**
     * Slot of the currently enlarged tile, or -1 after a deselect. As an int field it starts at 0,
     * so the first tap on slot 0 takes the deselect branch rather than the select branch.
     */
    private int position_clicked;
    /**
     * Tile taps do anything only while this flag is true.
     */
    boolean touch_intialize_card;
    /**
     * Sort mode passed to sortByComparator: 0 by arena, 1 by restart value, 2 by machine type.
     */
    int check;
    private Group[] group_;
    Table powercardtable;
    private CharacterInfoMap chInfo;
    private GameTexture gtexture;
    private SoundAsset soundasset;

    private void IntializeCards()
    {
        gtexture.title_bg.getHeight();
        gtexture.card[0].getHeight();
        gtexture.green_arrow.getHeight();
        bottomSquare_1.getY();
        bottomSquare_1.getHeight();
        gtexture.bottom_base.getHeight();
        gtexture.title_bg.getHeight();
        gtexture.square1.getHeight();

        index=0;
        gtexture.card[0].getWidth();

        // Iteration order of this LinkedHashMap decides which slot index each card gets, and the
        // same index is later used by updateAllCards and the listeners.
        Map<String, InfantryInfo> map=sortByComparator(chInfo.getInfoMap(),check);
        // After this sort, a mode of 3 falls back to 0, so the next sort in updateAllCards uses
        // arena order.
        if(check==3)
            check=0;

        // Half the width difference between the highlight frame and a card, used to centre the
        // wider frame behind the card.
        final float  adjust=(gtexture.selected_card_bg.getWidth()-gtexture.card[0].getWidth())/2;

        int i=0;
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
        {
            group[i]=new Group();
            final InfantryInfo info=entry.getValue();
            // XP needed for the current level doubles each level: level 0 needs 10, level 2 needs
            // 10*4 = 40.
            double total_xp=10*Math.pow(2,info.getxpLevel());
            // A card shows the Upgrade style when it has pending XP or its XP exactly fills the
            // level. At level 1 (total 20), XP 20 with no pending XP still counts as upgradable.
            if(info.getAvailableXp()>0 || info.getXP()==total_xp)
            {
                info_button_label[i]=new Label("Upgrade",gtexture.btnstyle);
                arrowImage[i]=new Image(gtexture.green_arrow);
                ScaleToAction scale_animation1=new ScaleToAction();
                scale_animation1.setDuration(0.7f);
                scale_animation1.setInterpolation(Interpolation.sine);
                scale_animation1.setScale(1.1f);
                ScaleToAction scale_animation2=new ScaleToAction();
                scale_animation2.setScale(1f);
                scale_animation2.setInterpolation(Interpolation.sine);
                scale_animation2.setDuration(0.7f);
                SequenceAction sequence_animation=new SequenceAction(scale_animation1,scale_animation2);
                RepeatAction repeat_action=new RepeatAction();
                repeat_action.setAction(sequence_animation);
                // A count of -1 makes the grow-to-1.1-and-back pulse repeat forever, 1.4 seconds
                // per cycle.
                repeat_action.setCount(-1);
                arrowImage[i].addAction(repeat_action);
                card_progress[i]=new Image(gtexture.green_fill);
                card_lite_progress[i]=new Image(gtexture.shine);
                card_lite_progress[i].setVisible(true);
            }
            else
            {
                info_button_label[i]=new Label("Info",gtexture.btnstyle);
                arrowImage[i]=new Image(gtexture.blue_arrow);
                card_progress[i]=new Image(gtexture.blue_fill);
                card_lite_progress[i]=new Image(gtexture.shine);
                card_lite_progress[i].setVisible(false);
            }

            // Opened cards use card[type-1] and locked ones use graycard[type-5], so the type
            // value must keep these offsets inside each array.
            if(info.isOpened)
                cards[i]=new Image(gtexture.card[info.getTypeofinfant()-1]);
            else
                cards[i]=new Image(gtexture.graycard[info.getTypeofinfant()-5]);

            // Tile height is the card plus the XP base strip plus a small gap scaled by
            // aspectRatio.
            group[i].setSize(cards[i].getWidth(),cards[i].getHeight()+gtexture.cards_xp_base.getHeight()+(5*aspectRatio));
            selected_bg[i]=new Image(gtexture.selected_card_bg_all);
            // The highlight frame sits left by adjust and drops below the tile by the button
            // height less half an arrow, so it frames the button area that slides down when
            // selected.
            selected_bg[i].setPosition(-adjust,-(gtexture.btn_bg.getHeight() - (gtexture.green_arrow.getHeight()/2)));
            selected_bg[i].setVisible(false);
            group[i].addActor(selected_bg[i]);
            progress_bg[i]=new Image(gtexture.cards_xp_base);
            progress_bg[i].setPosition(gtexture.blue_arrow.getWidth()/2,group[i].getY());
            group[i].addActor(progress_bg[i]);
            // The label adds pending XP to current XP, so it can read more than the total, e.g.
            // 30/20. The bar width below uses only the current XP.
            final int current_xp=(int)(info.getAvailableXp()+info.getXP()),total_xp_int=(int)total_xp;
            label_xp[i]=new Label(current_xp +"/" + total_xp_int,gtexture.style);
            label_xp[i].setSize(progress_bg[i].getWidth(),progress_bg[i].getHeight());
            label_xp[i].setPosition(progress_bg[i].getX(),progress_bg[i].getY());
            label_xp[i].setAlignment(Align.center);
            card_progress[i].setPosition(progress_bg[i].getX(),progress_bg[i].getY()+(1.0f*aspectRatio));
            // The shine starts 20% of its own width left of the bar and is vertically centred on
            // it.
            card_lite_progress[i].setPosition(card_progress[i].getX()-(card_lite_progress[i].getWidth()*0.20f),card_progress[i].getY()+(card_progress[i].getHeight()-
                card_lite_progress[i].getHeight())/2);
            int xp_int=(int)info.getXP();

            card_progress[i].setScaleY(1.0f);
            // The shine loop slides right by 78% of the bar width over 1.2 s while fading to half
            // alpha. It then jumps back to alpha 0 and moves back left over 0.4 s, forever. It
            // runs on every tile but is only visible in the Upgrade style.
            MoveToAction slide_action=new MoveToAction();
            slide_action.setPosition(card_lite_progress[i].getX()+(card_progress[i].getWidth()*0.78f),card_lite_progress[i].getY());
            slide_action.setDuration(1.2f);
            slide_action.setInterpolation(Interpolation.sine);
            AlphaAction fade_in_action=new AlphaAction();
            fade_in_action.setAlpha(0.5f);
            fade_in_action.setInterpolation(Interpolation.fade);
            fade_in_action.setDuration(0.1f);
            ParallelAction slide_fade_action=new ParallelAction();
            slide_fade_action.addAction(slide_action);
            slide_fade_action.addAction(fade_in_action);
            AlphaAction alpha_action=new AlphaAction();
            alpha_action.setAlpha(0.0f);
            alpha_action.setDuration(0.01f);
            alpha_action.setInterpolation(Interpolation.fade);
            MoveToAction back_action=new MoveToAction();
            back_action.setInterpolation(Interpolation.circle);
            back_action.setPosition(card_lite_progress[i].getX()-(card_lite_progress[i].getWidth()*0.20f),card_lite_progress[i].getY());
            back_action.setDuration(0.4f);
            ParallelAction back_parallel=new ParallelAction();
            back_parallel.addAction(back_action);
            back_parallel.addAction(alpha_action);
            SequenceAction slide_back_fade=new SequenceAction(slide_fade_action,back_parallel);
            RepeatAction repeat_back_fade=new RepeatAction();
            repeat_back_fade.setAction(slide_back_fade);
            repeat_back_fade.setCount(-1);
            card_lite_progress[i].addAction(repeat_back_fade);
            // Horizontal scale is the fill fraction, e.g. 20 of 40 XP gives 0.5. Since the origin
            // is left at 0,0, the bar shrinks toward its left edge.
            card_progress[i].setScaleX((float)(xp_int/total_xp));
            group[i].addActor(card_progress[i]);
            group[i].addActor(card_lite_progress[i]);
            group[i].addActor(label_xp[i]);
            arrowImage[i].setPosition(0,progress_bg[i].getY()-(arrowImage[i].getHeight()*0.1f));
            group[i].addActor(arrowImage[i]);
            cards[i].setPosition(0,progress_bg[i].getHeight());
            group[i].addActor(cards[i]);
            final String infoLabel = "LEVEL " + (info.getxpLevel() + 1);
            label_level[i]=new Label(infoLabel,gtexture.style);
            level_bg[i]=new Image(gtexture.card_level_info);
            level_bg[i].setPosition((cards[i].getWidth()-level_bg[i].getWidth())/2+1,cards[i].getY()+3.0f*aspectRatio);
            level_bg[i].setSize(level_bg[i].getWidth(),level_bg[i].getHeight());
            group[i].addActor(level_bg[i]);
            label_level[i].setPosition(level_bg[i].getX(),level_bg[i].getY());
            label_level[i].setSize(level_bg[i].getWidth(),level_bg[i].getHeight());
            label_level[i].setAlignment(Align.center);

            group[i].addActor(label_level[i]);
            InfoButton[i]=new Image(gtexture.btn_bg);
            InfoButton[i].setPosition(0,gtexture.btn_bg.getHeight());
            info_button_label[i].setWidth(InfoButton[i].getWidth());
            info_button_label[i].setHeight(InfoButton[i].getHeight());
            info_button_label[i].setY(InfoButton[i].getY()+5.0f);
            info_button_label[i].setAlignment(Align.center);
            // The listener type follows the label text chosen above. pos is passed one-based
            // (i+1).
            if(info_button_label[i].textEquals("Info"))
                setInfoListener(info_button_label[i],i+1);
            else
                setUpgradeListener(info_button_label[i],i+1);
            // Button background and label share a sub-group named by slot index, so they move
            // together when the tile is selected.
            final Group info_=new Group();
            info_.setSize(info_button_label[i].getWidth(),info_button_label[i].getHeight()*2.0f);
            info_.setName(i + "");
            info_.setPosition(0,progress_bg[i].getY() + arrowImage[i].getHeight());
            info_.addActor(InfoButton[i]);
            info_.addActor(info_button_label[i]);
            group[i].setName("infant"+info.getTypeofinfant());
            group[i].addActor(info_);
            // Raised above the other tile children so the button draws on top.
            info_.setZIndex(6);
            // Centre origin makes the 1.04 selection scale grow evenly around the tile's middle.
            group[i].setOrigin(Align.center);
            final int pos=i;
            // Treats a touch as a tap only when the finger moved little horizontally, so swiping
            // the grid does not toggle selection.
            group[i].addListener(new InputListener(){
                float myx=0;
                public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
                {
                    // touchDown returns true so this listener also receives the matching touchUp.
                    myx=x;
                    return true;
                }
                public void touchUp(InputEvent e, float x, float y, int pointer, int button)
                {

                    // Turns myx into the absolute horizontal distance between touch down and touch
                    // up.
                    if(myx-x<0)
                        myx=-(myx-x);
                    else
                        myx-=x;
                    // Under 60 units counts as a tap. For example, down at 100 and up at 130 gives
                    // 30 and selects, while up at 170 gives 70 and is ignored.
                    if(myx<60)
                    {
                        if(touch_intialize_card)
                        {
                            if(soundasset.tap!=null)
                                util.playSFX(soundasset.tap,db);
                            resetCardsVisibility();
                            resetDeckVisibility();
                            resetPowerUpVisibility(powercardtable);
                            // Tapping a different tile selects it. Tapping the already selected
                            // tile shrinks it back and clears position_clicked. The reset calls
                            // run first in both cases.
                            if(pos!=position_clicked) {
                                position_clicked=pos;
                                selected_bg[pos].setVisible(true);
                                MoveToAction move_action = new MoveToAction();
                                // Moves the button sub-group down by two button heights less one
                                // arrow height, revealing it below the card.
                                float info_y = -(2 * gtexture.btn_bg.getHeight() - arrowImage[0].getHeight());
                                move_action.setPosition(0, info_y);
                                move_action.setDuration(0.3f);
                                // Brought forward so the enlarged tile draws over its neighbours.
                                group[pos].setZIndex(16);
                                info_.addAction(move_action);
                                ScaleToAction scale_action = new ScaleToAction();
                                scale_action.setScale(1.04f);
                                scale_action.setDuration(0.5f);
                                scale_action.setInterpolation(Interpolation.swingOut);
                                group[pos].addAction(scale_action);
                            }
                            else
                            {
                                // The deselect path only restores scale. The button sub-group is
                                // not moved back here.
                                ScaleToAction scale_action = new ScaleToAction();
                                scale_action.setScale(1.0f);
                                scale_action.setDuration(0.5f);
                                scale_action.setInterpolation(Interpolation.swingOut);
                                group[pos].addAction(scale_action);
                                position_clicked=-1;
                            }
                        }
                    }
                }
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                }

            });
            i++;
        }
        // Horizontal gap left when four cards fill the camera width, split over three spaces. Each
        // cell below is padded by a third of it.
        float diff=(float)((CAMERA_WIDTH-4.0f*(gtexture.card[0].getWidth()))/3);
        // With eleven slots this gives ceil(11/4) = 3 rows. The table height allows 3.8 tile
        // heights.
        int n=(int)Math.ceil(group.length/4.0); //4--> number of card in row

        this.table=new Table();
        this.table.align(Align.top);
        this.table.setBounds(0f, 0f,CAMERA_WIDTH,(n+0.8f)*group[0].getHeight());

        Log.log("diff"+diff);
        int counter=0;
        for(int j=0;j<cards.length;j++)
        {
            this.table.add(group[j]).pad(diff/3.0f);
            counter++;
            // A row break after every fourth tile yields rows of 4, 4 and 3 for eleven slots.
            if(counter%4==0)
                this.table.row();
        }

        Group green_title_group=new Group();
        Image title_bg=new Image(gtexture.title_bg);
        green_title_group.setBounds(0f,this.table.getY()+this.table.getHeight(),gtexture.title_bg.getWidth(),gtexture.title_bg.getHeight());

        green_title_group.addActor(title_bg);

        Image title_collection=new Image(gtexture.card_collection_title);
        title_collection.setPosition((CAMERA_WIDTH/2)-(title_collection.getWidth()/2),(title_bg.getHeight()-title_collection.getHeight())/2);
        green_title_group.addActor(title_collection);
        parent_group=new Group();
        // The parent group sits one table height up and holds the title strip, placed at the
        // table's top edge, together with the table.
        parent_group.setBounds( 0f,this.table.getHeight(),CAMERA_WIDTH,gtexture.title_bg.getHeight()+this.table.getHeight());
        parent_group.addActor(green_title_group);
        parent_group.addActor(this.table);
    }
    /**
     * Refreshes the tile whose type matches card. It finds the slot by re-sorting with the current
     * check and counting entries until the types match. If no entry matches, nothing changes.
     */
    public void updateAllCards(InfantryInfo card)
    {
        Map<String, InfantryInfo> map = sortByComparator(chInfo.getInfoMap(),check);
        int i=0;
        double total_xp;
        InfantryInfo info=null;
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
        {
           // i counts entries before the match, so it equals the slot index only if the order
           // matches the one used to build the grid.
           if(entry.getValue().getTypeofinfant()==card.getTypeofinfant()) {
               info=entry.getValue();
               break;
           }
           i++;
        }
        if(info!=null) {
            if(info.isOpened)
                cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.card[info.getTypeofinfant() - 1])));
            else
                cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.graycard[info.getTypeofinfant() - 5])));

            Log.log("i:" + i + " machine : " + info.getTypeofinfant()+" , "+ card.getTypeofinfant());
            total_xp = 10 * Math.pow(2, info.getxpLevel());
            // Drops the old handlers before one new Info or Upgrade handler is attached, so taps
            // don't fire stale ones.
            for (EventListener li : info_button_label[i].getListeners())
                info_button_label[i].removeListener(li);
            if (info.getAvailableXp() > 0 || info.getXP() == total_xp)
            {
                info_button_label[i].setText("Upgrade");
                arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
                ScaleToAction scale_animation1 = new ScaleToAction();
                scale_animation1.setDuration(0.7f);
                scale_animation1.setInterpolation(Interpolation.sine);
                scale_animation1.setScale(1.1f);
                ScaleToAction scale_animation2 = new ScaleToAction();
                scale_animation2.setScale(1f);
                scale_animation2.setInterpolation(Interpolation.sine);
                scale_animation2.setDuration(0.7f);
                SequenceAction sequence_animation = new SequenceAction(scale_animation1, scale_animation2);
                RepeatAction repeat_action = new RepeatAction();
                repeat_action.setAction(sequence_animation);
                repeat_action.setCount(-1);
                arrowImage[i].addAction(repeat_action);
                card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));
                // Locked cards get no button handler at all after an update.
                if (info.isOpened)
                    setUpgradeListener(info_button_label[i], i + 1);
                card_lite_progress[i].setVisible(true);
            }
            else
            {
                info_button_label[i].setText("Info");
                arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
                // Removes only the first action on the arrow, which stops the pulse added in the
                // Upgrade style.
                if (arrowImage[i].getActions().size > 0)
                    arrowImage[i].removeAction(arrowImage[i].getActions().get(0));
                card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
                if (info.isOpened)
                    setInfoListener(info_button_label[i], i + 1);
                card_lite_progress[i].setVisible(false);
            }


            // Level shown is one-based, so xpLevel 0 reads Level 1.
            label_level[i].setText("Level " + (info.getxpLevel() + 1));
            int current_xp = (int) (info.getAvailableXp() + info.getXP()), total_xp_int = (int) total_xp;
            label_xp[i].setText(current_xp + "/" + total_xp_int);
            int xp_int = (int) info.getXP();
            // Same fill rule as at build time: current XP over total, e.g. 15 of 20 gives 0.75.
            float value = (float) (xp_int / total_xp);
            card_progress[i].setScaleX(value);
            card_progress[i].setScaleY(1.0f);
            Log.log("progress in all card update:" + value);
        }
    }

    /**
     * Returns a new insertion-ordered map whose iteration follows the requested key. Ties, and
     * modes other than 0–2, are decided by type number ascending. The input map is not reordered.
     */
    private static Map<String, InfantryInfo> sortByComparator(Map<String, InfantryInfo> unsortMap, final int order)
    {
        List<Map.Entry<String, InfantryInfo>> list = new LinkedList<Map.Entry<String, InfantryInfo>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, InfantryInfo>>()
        {
            public int compare(Map.Entry<String, InfantryInfo> o1, Map.Entry<String, InfantryInfo> o2) {
                int comp = -1;
                // Compared in ascending order: arena as int, restart as float, machine type as
                // int.
                if (order == 0)
                    comp = (Integer.valueOf(o1.getValue().getArena())).compareTo(o2.getValue().getArena());
                else if (order == 1)
                    comp = (Float.valueOf(o1.getValue().getRestart())).compareTo(o2.getValue().getRestart());
                else if (order == 2)
                    comp = (Integer.valueOf(o1.getValue().getMachine_type()).compareTo(Integer.valueOf(o2.getValue().getMachine_type())));

                // Ties on the chosen key fall back to type number, e.g. two cards in arena 1 with
                // types 3 and 2 come out as 2 then 3.
                if (comp != 0)
                    return comp;
                Integer x1 = Integer.valueOf(o1.getValue().getTypeofinfant());
                Integer x2 = Integer.valueOf(o2.getValue().getTypeofinfant());
                return x1.compareTo(x2);
            }


        });

        // LinkedHashMap keeps the sorted insertion order, which callers rely on to assign slot
        // indexes.
        Map<String, InfantryInfo> sortedMap = new LinkedHashMap<String, InfantryInfo>();
        for (Map.Entry<String, InfantryInfo> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
    /**
     * Writes each key with its arena, restart and machine type to standard output, in the map's
     * iteration order.
     */
    public static void printMap(Map<String, InfantryInfo> map)
    {
        for (Map.Entry<String, InfantryInfo> entry : map.entrySet())
            System.out.println("Key : " + entry.getKey() + " Value : "+ entry.getValue().getArena() + " value 2 : "+entry.getValue().getRestart()+" value 3:"+entry.getValue().getMachine_type());
    }
    //set Info Listener for each card
    public void setInfoListener(Label label,final int pos)
    {
        // pos is the one-based slot number given by the caller and is forwarded unchanged to
        // createInfoDialog.
        label.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                resetCardsVisibility();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the dialog on release with false as the second argument. Scene2d delivers
                // this even if the finger was dragged off the label.
                createInfoDialog(pos,false);
            }
        }
        );
    }

}
