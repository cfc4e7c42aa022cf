package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

public class Tutorial_PrepareScreen extends GameScreen {

    Sprite						add1;
    Rectangle					add1_rect;
    Sprite						add2;
    Rectangle					add2_rect;

    //scroll pane
    private Table 				change_card_table;

    Sprite						coin;
    Sprite						coin_bg;
    Rectangle					coin_bg_rect;
    private Label[]				coin_label;
    Rectangle					coin_rect;
    Sprite						gem;
    Sprite						gem_bg;
    Rectangle					gem_bg_rect;
    private Label[]				gem_label;
    Rectangle					gem_rect;
    private Label[]				label_lvl;
    Rectangle					title_rect;
    Sprite						upper_title;
    Sprite						xp;
    Sprite						xp_bg;
    Rectangle					xp_bg_rect;
    Sprite						xp_fill;
    private Image[]				xp_fill_actor;
    private Label[]				xp_label;
    Rectangle					xp_rect;

    /**
     * This is a scale factor used to size pixel offsets such as margins and label heights.
     */
    public float				aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    private Group[] group = new Group[11];
    Group deck_group = new Group();

    //screen 0
    Group[] scrollgrp=null;

    /**
     * These are the starting values for the tutorial: 500 coins, 50 gems, level 1 and 10 of 20 XP.
     */
    private long				current_coin=500L;
    private long 			    current_gems=50L;
    private int 				current_level=1;

    //level constraint
    private long 			xp_progress=10L;
    private long 			xp_max_progress=20L;

    private SlotInfo[] 		slotAvailable=new SlotInfo[6];

    /**
     * This is the index of the selected deck card, or -1 when none is selected.
     */
    private int 				deckclicked;

    private Group				group_[];
    Image 	   					selected_card_base_deck[];

    private GameTexture gtexture;

    private Group Screen0;

    /* refreshes the deck slot that holds the given infantry card */
    private void updateDeck(InfantryInfo info){
        SnapshotArray<Actor> children=deck_group.getChildren();
        int slotIndex=-1;
        SlotInfo slot=null;
        // Every entry of slotAvailable must be set, because each one is read. The first slot
        // holding this infantry type is used.
        for(int i=0;i<slotAvailable.length;i++){
            Log.log(slotAvailable[i].getSlot_infan()+":"+info.getTypeofinfant());
            if(slotAvailable[i].getSlot_infan()==info.getTypeofinfant()){
                slot=slotAvailable[i];
                slotIndex=i;
                break;
            }
        }
        if(slot!=null&&slotIndex!=-1){
            // Required XP doubles with each level: 10 * 2^level, so level 0 needs 10, level 1
            // needs 20 and level 3 needs 80.
            double max_xp=10.0*Math.pow(2.0,info.getxpLevel());
            boolean upgradable;
            // The slot shows as not upgradable only when no XP is waiting and the card's own XP is
            // not exactly at the maximum. Any pending XP, or a full bar, makes it upgradable.
            if(info.available_xp==0&&info.getXP()!=max_xp){
                upgradable=false;
            }else{
                upgradable=true;
            }
            int total_xp=info.getXP()+info.getAvailableXp();
            int current_xp=info.getXP();
            for(int j=0;j<children.size;j++){
                // Slot actors are found by name, with the slot index as a suffix. Renaming them in
                // the deck builder stops this method from updating them.
                if(children.get(j).getName()!=null&&children.get(j).getName().equals("deck_slot"+slotIndex)){
                    SnapshotArray<Actor> slot_children=((Group)children.get(j)).getChildren();
                    for(int k=0;k<slot_children.size;k++){
                        String name=slot_children.get(k).getName();
                        if(name!=null){
                            // The sub-group named only by the slot index holds the button text.
                            if(name.equals(""+slotIndex)){
                                for(Actor actor:((Group)slot_children.get(k)).getChildren()){
                                    String child_name=actor.getName();
                                    if(child_name!=null&&child_name.equals("deck_slot_button_text"+slotIndex)){
                                        Label label=(Label)actor;
                                        // Old listeners are removed before the new one is set, so
                                        // a tap does not fire both an Upgrade and an Info handler.
                                        for(EventListener listener:label.getListeners()){
                                            label.removeListener(listener);
                                        }
                                        Log.log("child btn label changed");
                                        if(upgradable){
                                            label.setText("Upgrade");
                                            setUpgradeListener(label,info.getTypeofinfant());
                                        }else{
                                            label.setText("Info");
                                            setInfoListener(label,info.getTypeofinfant());
                                        }
                                    }
                                }
                            }
                            if(name.equals("deck_slot_card"+slotIndex)){
                                ((Image)slot_children.get(k)).setDrawable(new SpriteDrawable(new Sprite(gtexture.card[slot.getSlot_infan()-1])));
                            }
                            if(name.equals("deck_slot_arrow"+slotIndex)){
                                Image arrow=(Image)slot_children.get(k);
                                if(upgradable){
                                    arrow.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
                                    // The scale is reset first so that each pulse runs between 1.0
                                    // and 1.1, whatever scale the arrow was left at.
                                    arrow.setScale(1.0f);
                                    // pulse the arrow forever while an upgrade is possible
                                    ScaleToAction grow=new ScaleToAction();
                                    grow.setDuration(0.7f);
                                    grow.setInterpolation(Interpolation.sine);
                                    grow.setScale(1.1f);
                                    ScaleToAction shrink=new ScaleToAction();
                                    shrink.setScale(1.0f);
                                    shrink.setInterpolation(Interpolation.sine);
                                    shrink.setDuration(0.7f);
                                    SequenceAction pulse=new SequenceAction(grow,shrink);
                                    RepeatAction repeat=new RepeatAction();
                                    repeat.setAction(pulse);
                                    // A count of -1 repeats the action forever.
                                    repeat.setCount(-1);
                                    arrow.addAction(repeat);
                                }else{
                                    arrow.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
                                    // Only the first action is removed. The pulse is expected to
                                    // be the only action on the arrow.
                                    if(arrow.getActions().size>0){
                                        arrow.removeAction(arrow.getActions().get(0));
                                    }
                                }
                            }
                            if(name.equals("deck_slot_button_text"+slotIndex)){
                                Label label=(Label)slot_children.get(k);
                                if(upgradable){
                                    label.setText("Upgrade");
                                    setUpgradeListener(label,info.getTypeofinfant());
                                }else{
                                    label.setText("Info");
                                    setInfoListener(label,info.getTypeofinfant());
                                }
                                Log.log("btn label changed");
                            }
                            if(name.equals("deck_slot_progress"+slotIndex)){
                                Image progress=(Image)slot_children.get(k);
                                if(upgradable){
                                    progress.setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));
                                }else{
                                    progress.setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
                                }
                                progress.setScaleY(1.0f);
                                // max_xp is a double, so this is real division. For example, 5 XP
                                // at level 1 gives 5/20 = 0.25 of the bar's width. Only the card's
                                // own XP counts here, not the pending XP.
                                float fill=(float)(current_xp/max_xp);
                                progress.setScaleX(fill);
                                Log.log("progress image changed");
                                Log.log("progress in deck card update :"+fill);
                            }
                            if(name.equals("deck_slot_xp_text"+slotIndex)){
                                ((Label)slot_children.get(k)).setText(total_xp+"/"+(int)max_xp);
                            }
                            if(name.equals("deck_slot_level_text"+slotIndex)){
                                ((Label)slot_children.get(k)).setText("Level "+(info.getxpLevel()+1));
                            }
                            if(name.equals("deck_slot_lite"+slotIndex)){
                                Image shine=(Image)slot_children.get(k);
                                shine.setPosition(0.0f,0.0f);
                                shine.setDrawable(new SpriteDrawable(new Sprite(gtexture.shine)));
                                if(upgradable){
                                    shine.setVisible(true);
                                }else{
                                    shine.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /* moves the clicked deck card back into its slot and scales its group back down */
    private void resetDeckVisibility(){
        // -1 means no deck card is currently selected.
        if(deckclicked!=-1){
            for(int i=0;i<group_.length;i++){
                Group slot_group=group_[i];
                // A z-index of 5 marks the slot group that was raised when its card was clicked.
                if(slot_group.getZIndex()==5){
                    SnapshotArray<Actor> children=slot_group.getChildren();
                    for(int j=0;j<children.size;j++){
                        String name=children.get(j).getName();
                        if(name!=null&&name.equals(String.valueOf(i))){
                            MoveToAction move=new MoveToAction();
                            move.setPosition(0.0f,0.0f);
                            move.setDuration(0.2f);
                            children.get(j).addAction(move);
                            // The highlight base belongs to the clicked card, not to the loop
                            // index.
                            selected_card_base_deck[deckclicked].setVisible(false);
                            ScaleToAction scale=new ScaleToAction();
                            scale.setScale(1.0f);
                            scale.setDuration(0.5f);
                            scale.setInterpolation(Interpolation.swingOut);
                            slot_group.addAction(scale);
                            break;
                        }
                    }
                }
            }
        }
    }

    /* restores the raised card of the change card table to its resting place */
    private void resetChangeCardVisibility(){
        // Vertical gap between the card's resting place and the top of the selected background.
        // The card rests at arrow height plus this gap.
        float offset=gtexture.selected_card_bg.getHeight()-10.0f*aspectRatio-gtexture.card[0].getHeight()-gtexture.green_arrow.getHeight();
        ScaleToAction scale=new ScaleToAction();
        scale.setScale(1.0f);
        scale.setDuration(0.5f);
        scale.setInterpolation(Interpolation.swingOut);
        // Nothing happens until the change card table has been built.
        if(scrollgrp!=null){
            for(int i=0;i<scrollgrp.length;i++){
                Group sub_group=scrollgrp[i];
                // The raised card group is the one brought to the front of the change card table,
                // so its z-index equals the last child index.
                if(sub_group.getZIndex()==change_card_table.getChildren().size-1){
                    SnapshotArray<Actor> children=sub_group.getChildren();
                    boolean found=false;
                    for(int j=0;j<children.size;j++){
                        String name=children.get(j).getName();
                        // The child at z-index 0 is the highlight behind a raised card and is
                        // hidden when the card goes back.
                        if(children.get(j).getZIndex()==0){
                            children.get(j).setVisible(false);
                        }
                        if(name!=null&&name.equals("sub_"+String.valueOf(i))){
                            MoveToAction move=new MoveToAction();
                            move.setPosition(0.0f,gtexture.green_arrow.getHeight()+offset);
                            move.setDuration(0.2f);
                            children.get(j).addAction(move);
                            sub_group.addAction(scale);
                            found=true;
                        }
                    }
                    // At most one card is raised at a time, so the search stops at the first group
                    // that held the card.
                    if(found){
                        return;
                    }
                }
            }
        }
    }

    /* builds the top bar (level, xp, coins, gems) and the shop page */
    private void setScreen0(){
        Group label_group=new Group();
        // Only index 1 of the label and fill arrays is used here, so these arrays must hold at
        // least two entries before this runs.
        label_lvl[1]=new Label(""+current_level,gtexture.style);
        label_lvl[1].setPosition(xp_rect.getX(),xp_rect.getY());
        label_lvl[1].setSize(xp.getWidth(),xp.getHeight());
        // Alignment 1 is libGDX Align.center, which centres the text inside the label's box.
        label_lvl[1].setAlignment(1);
        xp_label[1]=new Label(xp_progress+"/"+xp_max_progress,gtexture.style);
        xp_label[1].setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
        xp_label[1].setSize(xp_bg_rect.getWidth(),xp_bg_rect.getHeight());
        xp_label[1].setAlignment(1);
        coin_label[1]=new Label(""+current_coin,gtexture.style);
        coin_label[1].setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
        coin_label[1].setSize(coin_bg_rect.getWidth(),coin_bg_rect.getHeight());
        coin_label[1].setAlignment(1);
        gem_label[1]=new Label(""+current_gems,gtexture.style);
        gem_label[1].setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
        gem_label[1].setSize(gem_bg_rect.getWidth(),gem_bg_rect.getHeight());
        gem_label[1].setAlignment(1);
        label_group.addActor(xp_label[1]);
        label_group.addActor(coin_label[1]);
        label_group.addActor(gem_label[1]);
        label_group.addActor(label_lvl[1]);

        Group title_group=new Group();
        Image title_image=new Image(upper_title.getTexture());
        title_image.setPosition(title_rect.getX(),title_rect.getY());
        title_group.addActor(title_image);
        Image xp_bg_image=new Image(xp_bg.getTexture());
        xp_bg_image.setPosition(xp_bg_rect.getX(),xp_bg_rect.getY());
        title_group.addActor(xp_bg_image);
        xp_fill_actor[1]=new Image(xp_fill.getTexture());
        // The fill is scaled on x only to show progress. With the starting 10 of 20 XP it is drawn
        // at half width.
        xp_fill_actor[1].setScale((float)xp_progress/xp_max_progress,1.0f);
        // The fill is centred inside the XP background: x = bg.x + (bg.width - fill.width) / 2,
        // and likewise for y.
        xp_fill_actor[1].setPosition(xp_bg_rect.getX()+(xp_bg_rect.getWidth()-gtexture.xp_fill.getWidth())/2.0f,
                xp_bg_rect.getY()+(xp_bg_rect.getHeight()-gtexture.xp_fill.getHeight())/2.0f);
        title_group.addActor(xp_fill_actor[1]);
        Image coin_bg_image=new Image(coin_bg.getTexture());
        coin_bg_image.setPosition(coin_bg_rect.getX(),coin_bg_rect.getY());
        title_group.addActor(coin_bg_image);
        Image gem_bg_image=new Image(gem_bg.getTexture());
        gem_bg_image.setPosition(gem_bg_rect.getX(),gem_bg_rect.getY());
        title_group.addActor(gem_bg_image);
        Image add1_image=new Image(add1.getTexture());
        add1_image.setPosition(add1_rect.getX(),add1_rect.getY());
        title_group.addActor(add1_image);
        // Both plus buttons open the same bottom tab, index 0.
        add1_image.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
                Tutorial_PrepareScreen.this.setBottomSelected(0);
                // Returning true lets this listener receive the rest of the touch, such as
                // touchUp.
                return true;
            }
        });
        Image add2_image=new Image(add2.getTexture());
        add2_image.setPosition(add2_rect.getX(),add2_rect.getY());
        title_group.addActor(add2_image);
        add2_image.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
                Tutorial_PrepareScreen.this.setBottomSelected(0);
                return true;
            }
        });
        Image xp_image=new Image(xp.getTexture());
        xp_image.setPosition(xp_rect.getX(),xp_rect.getY());
        title_group.addActor(xp_image);
        Image coin_image=new Image(coin.getTexture());
        coin_image.setPosition(coin_rect.getX(),coin_rect.getY());
        title_group.addActor(coin_image);
        Image gem_image=new Image(gem.getTexture());
        gem_image.setPosition(gem_rect.getX(),gem_rect.getY());
        title_group.addActor(gem_image);

        Image shop_character=new Image(gtexture.shopcharacter);
        // The character is anchored so that its top sits at half the title bar's height below the
        // top of the screen.
        shop_character.setPosition(0.0f,CAMERA_HEIGHT-title_rect.getHeight()/2.0f-shop_character.getHeight());
        Screen0.addActor(shop_character);
        Image shop_card_title=new Image(gtexture.shop_card_title);
        shop_card_title.setPosition(shop_character.getWidth()+aspectRatio*15.0f,
                CAMERA_HEIGHT-title_rect.getHeight()/2.0f-shop_character.getHeight()*3.0f/4.0f);
        Label label=new Label("New Card will appear in \n14 hours",gtexture.btnstyle);
        label.setAlignment(1);
        label.setPosition(shop_character.getWidth()+15.0f*aspectRatio,
                CAMERA_HEIGHT-2.0f*gtexture.stylebig.font.getCapHeight()-title_rect.getHeight()/4.0f
                -3.0f*shop_character.getHeight()/4.0f);
        label.setSize(shop_card_title.getWidth(),30.0f*aspectRatio);
        label.setColor(0.95f,0.71f,0.08f,1.0f);
        new Group();
        Group shop_group=createShopGroup();
        Screen0.addActor(shop_card_title);
        // Actors added later are drawn on top. The title backgrounds must be added before
        // label_group so that the numbers appear over them.
        Screen0.addActor(title_group);
        Screen0.addActor(label_group);
        Screen0.addActor(shop_group);
    }

}
