/*
 * Builds the deck section of a preparation screen and the vertical scroller that holds it.
 * CreateDeckCard lays out four slots in a two-by-two grid. An occupied slot shows a card, an XP
 * bar, a level badge, and upgrade or info and change buttons; an empty slot shows a lock. Tapping
 * a slot raises it, scales it up and slides its buttons out from under the card. The deck,
 * parent_group and the power-up cards are stacked in a ScrollPane that a drag listener scrolls by
 * hand. gtexture, chInfo, slotAvailable, group_, selected_card_base_deck, parent_group and Screen1
 * must all be set before CreateDeckCard runs, because it reads every one of them.
 */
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
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen {

    private Group parent_group;
    private Table screen1container;
    private Table container;
    private ScrollPane scroll;
    Rectangle title_rect;
    Sprite xp;

    /**
     * Created along with the screen. CreateDeckCard sizes it and adds the title and the four slot
     * groups to it.
     */
    Group deck_group = new Group();

    /**
     * Both operands are ints, since they are stored in int locals below, so the quotient is
     * truncated before it becomes a float. For example, 1280 / 720 gives 1.0.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * While true, slot taps still reset visibility and play the tap sound, but they change no
     * selection. A touch-up on deck_group clears it, scrolls and resets the change-card position.
     */
    private boolean switching_start = false;

    /**
     * Despite its name, this holds the previous y of the current drag, so each drag event scrolls
     * by the change since the last event.
     */
    private float touchX2 = 0.0F;
    /**
     * Only entries 0 to 3 are read here. getSlot_infan() returns 0 for a locked slot and a
     * positive character number for a filled one.
     */
    private SlotInfo[] slotAvailable = new SlotInfo[6];

    /**
     * Set to -1 when a selected slot is tapped again.
     */
    private int position_clicked;
    /**
     * Index of the slot currently raised, or -1 after a deselecting tap. Comparing it with the
     * tapped slot decides between selecting and deselecting.
     */
    private int deckclicked;
    /**
     * One Group per slot, indexed 0 to 3 by slotpos. It must be allocated with at least four
     * entries before CreateDeckCard.
     */
    private Group group_[];


    private CharacterInfoMap chInfo;
    private GameTexture gtexture;
    /**
     * Passed to resetPowerUpVisibility on every slot tap, so opening a deck slot clears any
     * power-up selection.
     */
    Table powercardtable;
    private SoundAsset soundasset;
    private Group Screen1;

    // Builds the deck card slots with their buttons, touch handling and the scrollable screen container
    private void CreateDeckCard() {
        // Per-slot actor arrays, sized for the four slots of the 2x2 grid. They are local, so only
        // the actors added to the slot groups outlive this call.
        Image[] txt_card_xp_base = new Image[4];
        Image[] cards = new Image[4];
        Image[] btn_glow = new Image[4];
        Image[] green_arrows = new Image[4];
        Image[] level_info_arrows = new Image[4];
        Label[] actionButtonText = new Label[4];
        Label[] card_xp_text = new Label[4];
        Image[] btnbg_base = new Image[4];
        Label[] card_level_text = new Label[4];
        Image[] xp_progress = new Image[4];
        Image[] card_lite_progress = new Image[4];
        Image[] changeBtnBg = new Image[4];
        Label[] changeCardBtn = new Label[4];

        // Height is the title strip, plus two rows each made of a card and an arrow strip, plus 15
        // * aspectRatio of gaps. The row offsets below use 5 for the bottom row and 10 for the top
        // row.
        float deck_height = gtexture.title_bg.getHeight() +
                2 * gtexture.card[0].getHeight() + 2 * gtexture.green_arrow.getHeight() + 15 * aspectRatio;


        int width = CAMERA_WIDTH;
        int height = CAMERA_WIDTH;
        float panel_y = gtexture.card[0].getWidth()+title_rect.getY();
        deck_group.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, deck_height);

        Image deck_title = new Image(gtexture.deck_cards_title);
        // Centres the title vertically inside the title strip at the top of deck_group. With
        // deck_height 1000, a strip of 100 and a title of 60: (100-60)/2 + 1000 - 100 = 920.
        deck_title.setPosition((CAMERA_WIDTH-deck_title.getWidth())/2, (gtexture.title_bg.getHeight()-
                deck_title.getHeight())/2+deck_height-gtexture.title_bg.getHeight());

        Image deck_title_bg = new Image(gtexture.title_bg);
        deck_title_bg.setPosition(0,deck_height-gtexture.title_bg.getHeight());
        // The background is added before the title so the title draws over it.
        deck_group.addActor(deck_title_bg);
        deck_group.addActor(deck_title);

        int slotpos = 0;
        // Half the extra width of the highlight over a card. The highlight is shifted left by this
        // much so it sits centred behind the card.
        float padite = (gtexture.selected_card_bg.getWidth()-gtexture.card[0].getWidth()) / 2;
        // i picks the column (0 left, 1 right) and j counts down so each column's top row comes
        // first. slotpos 0 is top-left, 1 bottom-left, 2 top-right and 3 bottom-right.
        for(int i = 0; i < 2; i++) {
            for (int j = 1; j >= 0; j--) {
                // Stays 0 for a locked slot. It is only used as card[characterindex - 1] inside
                // the occupied branch, so it is never used there while 0.
                int characterindex = 0;
                    if(slotAvailable[slotpos].getSlot_infan() > 0)
                        characterindex = slotAvailable[slotpos].getSlot_infan();
                float cardpad = 60 * aspectRatio;
                group_[slotpos] = new Group();
                // Diagnostic only; the logged value plays no part in the layout.
                Log.log("x of deck :" +(cardpad - (((CAMERA_WIDTH
                -cardpad)-gtexture.card[0].getWidth()))*i));
                // The right column is placed so its margin equals cardpad. With width 720, cardpad
                // 60 and card 200: 60 + (720 - 120 - 200) = 460, ending at 660. Row y is j card
                // heights, plus j arrow strips, plus (j+1)*5*aspectRatio.
                group_[slotpos].setPosition(cardpad + (i * (CAMERA_WIDTH-2*cardpad
                        -gtexture.card[0].getWidth())) , j * gtexture.card[0].getHeight()
                        + (j+1) * 5 * aspectRatio + j*gtexture.green_arrow.getHeight());
                // The size covers the card plus the arrow strip. It sets the hit area and the
                // centre used by the selection scale.
                group_[slotpos].setSize(gtexture.card[0].getWidth(), gtexture.card[0].getHeight()
                        + gtexture.blue_arrow.getHeight());
                group_[slotpos].setName("deck_slot"+slotpos);
                // Holds the two buttons. It starts hidden behind the card and is slid down when
                // the slot is selected, so it is final for the touch listener.
                final Group slotGroup = new Group();
                if(slotAvailable[slotpos].getSlot_infan() > 0) {

                    // Character info is keyed as "infant" followed by the slot's character number,
                    // and the result is cast to InfantryInfo.
                    String slot_infantile = "infant" + String.valueOf
                            (slotAvailable[slotpos].getSlot_infan());
                    InfantryInfo info = (InfantryInfo) chInfo.getInfoMap().get
                            (slot_infantile);


                    // Card textures are zero-based, so character n uses card[n - 1].
                    cards[slotpos] = new Image(gtexture.card[characterindex - 1]);
                    // Glow colour follows the column: green on the left, blue on the right.
                    if(i == 0)
                        btn_glow[slotpos] = new Image(gtexture.green_glow);
                    else if( i == 1)
                        btn_glow[slotpos] = new Image(gtexture.blue_glow);
                    else if( i == 2)
                        btn_glow[slotpos] = new Image(gtexture.pink_glow);

                    txt_card_xp_base[slotpos] = new Image(gtexture.cards_xp_base);
                    // XP needed for the next level doubles each level: level 0 needs 10, level 2
                    // needs 40.
                    double maxXp  = 10 * Math.pow(2,info.getxpLevel());
                    // Info mode applies when no XP is pending and the card is below the cap. It
                    // shows a blue arrow, blue fill and a hidden shine. Any pending XP, or a card
                    // exactly at the cap, gives Upgrade mode instead. The same test chooses the
                    // listener further down, so the label and the action always agree.
                    if(info.available_xp == 0 && info.getXP() != maxXp) {

                        green_arrows[slotpos] = new Image(gtexture.blue_arrow);
                        actionButtonText[slotpos] = new Label("Info", gtexture.btnstyle);
                        xp_progress[slotpos] = new Image(gtexture.blue_fill);
                        card_lite_progress[slotpos] = new Image(gtexture.shine);
                        card_lite_progress[slotpos].setVisible(false);

                    }
                    else {
                        green_arrows[slotpos] = new Image(gtexture.green_arrow);
                        actionButtonText[slotpos] = new Label("Upgrade", gtexture.btnstyle);
                        xp_progress[slotpos] = new Image(gtexture.green_fill);
                        card_lite_progress[slotpos] = new Image(gtexture.shine);
                        card_lite_progress[slotpos].setVisible(true);
                        // In upgrade mode the arrow pulses from 1.0 to 1.1 and back, 0.7 s each
                        // way with sine easing, repeating forever.
                        ScaleToAction action = new ScaleToAction();
                        action.setDuration(0.7f);
                        action.setInterpolation(Interpolation.sine);
                        action.setScale(1.1f);

                        ScaleToAction action1 = new ScaleToAction();
                        action1.setScale(1.00f);
                        action1.setInterpolation(Interpolation.sine);
                        action1.setDuration(0.7f);

                        SequenceAction sequenceAction = new SequenceAction(action, action1);

                        RepeatAction repeatAction = new RepeatAction();
                        repeatAction.setAction(sequenceAction);
                        repeatAction.setCount(RepeatAction.FOREVER);
                        green_arrows[slotpos].addAction(repeatAction);
                    }
                    // The label counts pending XP but the bar does not. For example, with XP 15,
                    // pending 10 and level 1 (max 20), the label reads "25/20" and the bar is
                    // scaled to 0.75.
                    int XP_ = info.getXP() + info.getAvailableXp();
                    int card_xp = info.getXP();
                    xp_progress[slotpos].setScaleY(1);
                    // The int XP is divided by the double maxXp, so this is a real fraction: 0 to
                    // 1 while XP is within the cap.
                    float scale_xp  = (float)(card_xp/maxXp);
                    xp_progress[slotpos].setScaleX(scale_xp);
                    card_xp_text[slotpos] = new Label( XP_+"/"+(int)maxXp, gtexture.style);
                    // Levels are stored from zero and shown from one.
                    card_level_text[slotpos] = new Label("LEVEL "+(info.getxpLevel()+1), gtexture.style);
                    level_info_arrows[slotpos] = new Image(gtexture.card_level_info);
                    // The highlight is placed at a negative y so it reaches down behind the
                    // lowered buttons. It stays hidden until the slot is selected. The array must
                    // hold at least four entries.
                    selected_card_base_deck[slotpos] = new Image(gtexture.selected_card_bg);
                    selected_card_base_deck[slotpos].setPosition(-padite,-(gtexture.btn_bg.getHeight()*2-gtexture.green_arrow.getHeight()/2));
                    selected_card_base_deck[slotpos].setVisible(false);
                    btnbg_base[slotpos] = new Image(gtexture.btn_bg);


                    // The bar, the XP base and the XP text all start at half the arrow width, so
                    // they begin at the arrow's middle.
                    xp_progress[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);
                    // This reads the XP base's y before that base is positioned below. A new Image
                    // starts at y 0 and the base is later put at y 0 as well, so the shine is
                    // still centred on the strip.
                    card_lite_progress[slotpos].setPosition(
                            green_arrows[slotpos].getWidth() / 2 - card_lite_progress[slotpos].getWidth() * 0.2f,
                            txt_card_xp_base[slotpos].getY() + (txt_card_xp_base[slotpos].getHeight() -
                            card_lite_progress[slotpos].getHeight()) / 2);

                    txt_card_xp_base[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);

                    // Shine loop, first phase: slide right by 0.78 of the bar width over 1.2 s
                    // while fading to half alpha. The target is fixed from the positions at build
                    // time.
                    MoveToAction actionSliderNext = new MoveToAction();
                    actionSliderNext.setPosition(card_lite_progress[slotpos].getX() + xp_progress[slotpos].getWidth() * 0.78f, card_lite_progress[slotpos].getY());
                    actionSliderNext.setDuration(1.2f);
                    actionSliderNext.setInterpolation(Interpolation.sine);
                    AlphaAction fadeFirstAction = new AlphaAction();
                    fadeFirstAction.setAlpha(0.5f);
                    fadeFirstAction.setInterpolation(Interpolation.fade);
                    fadeFirstAction.setDuration(0.1f);
                    ParallelAction firstPhase = new ParallelAction();
                    firstPhase.addAction(actionSliderNext);
                    firstPhase.addAction(fadeFirstAction);
                    // Second phase: vanish almost at once while moving back with circle easing
                    // over 0.4 s. The next cycle's first fade brings it back to half alpha.
                    AlphaAction andFadeAction = new AlphaAction();
                    andFadeAction.setAlpha(0.0f);
                    andFadeAction.setDuration(0.01f);
                    andFadeAction.setInterpolation(Interpolation.fade);

                    MoveToAction nextMove = new MoveToAction();
                    nextMove.setInterpolation(Interpolation.circle);
                    nextMove.setPosition(card_lite_progress[slotpos].getX() - this.card_lite_progress[i].getWidth() * 0.2f, card_lite_progress[slotpos].getY());
                    nextMove.setDuration(0.4f);

                    ParallelAction secondPhase = new ParallelAction();
                    secondPhase.addAction(nextMove);
                    secondPhase.addAction(andFadeAction);

                    SequenceAction sequenceAction5 = new SequenceAction(firstPhase, secondPhase);

                    RepeatAction action_repeat = new RepeatAction();
                    action_repeat.setAction(sequenceAction5);
                    action_repeat.setCount(RepeatAction.FOREVER);
                    card_lite_progress[slotpos].addAction(action_repeat);

                    // The XP text takes the XP base's size and position, so centre alignment puts
                    // it in the middle of the strip.
                    card_xp_text[slotpos].setSize(txt_card_xp_base[slotpos].getWidth(), txt_card_xp_base[slotpos].getHeight());
                    card_xp_text[slotpos].setPosition(green_arrows[slotpos].getWidth() / 2, 0);
                    card_xp_text[slotpos].setAlignment(Align.center);
                    // The card sits directly above the XP strip.
                    cards[slotpos].setPosition(0, gtexture.cards_xp_base.getHeight());
                    // Centres the glow on the card by offsetting it by half the size difference.
                    // The green glow's size is used whichever colour was chosen.
                    btn_glow[slotpos].setPosition(-(gtexture.green_glow.getWidth() -
                            gtexture.card[0].getWidth()) / 2, gtexture.cards_xp_base.getHeight()
                            - (gtexture.green_glow.getHeight()-gtexture.card[0].getHeight())/2);
                    // The level badge is inset 5 * aspectRatio from the card's bottom-left corner.
                    level_info_arrows[slotpos].setPosition(cards[slotpos].getX() + 5*aspectRatio,
                            cards[slotpos].getY() + 5*aspectRatio);
                    green_arrows[slotpos].setPosition(0, -green_arrows[slotpos].getHeight() * 0.1f);
                    card_level_text[slotpos].setSize(level_info_arrows[slotpos].getWidth(),
                            level_info_arrows[slotpos].getHeight());
                    card_level_text[slotpos].setPosition(level_info_arrows[slotpos].getX(),
                            level_info_arrows[slotpos].getY());
                    card_level_text[slotpos].setAlignment(Align.center);
                    // Horizontal offset that centres the button label within the card width.
                    float pad = (gtexture.card[0].getWidth() - btnbg_base[slotpos].getWidth()) / 2;
                    // With the XP base at y 0, the action button sits at arrow height plus one
                    // button height, and the change button sits at arrow height. Both are covered
                    // by the card until slotGroup moves down by two button heights, which leaves
                    // them at arrow height minus one and minus two button heights.
                    btnbg_base[slotpos].setPosition(0, txt_card_xp_base[slotpos].getY() +
                            green_arrows[slotpos].getHeight() + gtexture.btn_bg.getHeight());

                    actionButtonText[slotpos].setWidth(btnbg_base[slotpos].getWidth());
                    actionButtonText[slotpos].setHeight(btnbg_base[slotpos].getHeight());
                    actionButtonText[slotpos].setPosition(pad, btnbg_base[slotpos].getY());
                    actionButtonText[slotpos].setAlignment(Align.center);
                    changeBtnBg[slotpos] = new Image(gtexture.btn_bg);
                    changeBtnBg[slotpos].setPosition(0, txt_card_xp_base[slotpos].getY() +
                            green_arrows[slotpos].getHeight());
                    changeCardBtn[slotpos] = new Label("Change", gtexture.btnstyle);
                    changeCardBtn[slotpos].setWidth(changeBtnBg[slotpos].getWidth());
                    changeCardBtn[slotpos].setHeight(changeBtnBg[slotpos].getHeight());
                    changeCardBtn[slotpos].setY(changeBtnBg[slotpos].getY());
                    changeCardBtn[slotpos].setAlignment(Align.center);

                    // The change button receives the whole SlotInfo, while the upgrade and info
                    // listeners receive only the character number.
                    setChangeListener(changeCardBtn[slotpos],slotAvailable[slotpos]);

                    // Same mode test as the visuals above, so Upgrade and Info labels are wired to
                    // matching actions.
                    if (info.available_xp > 0 || info.getXP() == maxXp) {
                         setUpgradeListener(actionButtonText[slotpos],slotAvailable[slotpos].getSlot_infan());
                    } else {
                        setInfoListener(actionButtonText[slotpos],slotAvailable[slotpos].getSlot_infan());
                    }
                    // Names are built from the slot index so each part of a slot can be told apart
                    // by name.
                    cards[slotpos].setName("deck_slot_card"+slotpos);
                    btn_glow[slotpos].setName("deck_slot_glow"+slotpos);
                    green_arrows[slotpos].setName("deck_slot_arrow"+slotpos);
                    actionButtonText[slotpos].setName("deck_slot_button_text"+slotpos);
                    xp_progress[slotpos].setName("deck_slot_progress"+slotpos);
                    card_xp_text[slotpos].setName("deck_slot_xp_text"+slotpos);
                    card_level_text[slotpos].setName("deck_slot_level_text"+slotpos);
                    card_lite_progress[slotpos].setName("deck_slot_lite"+slotpos);



                    // Backgrounds are added before their labels so the text draws on top.
                    slotGroup.addActor(btnbg_base[slotpos]);
                    slotGroup.addActor(changeBtnBg[slotpos]);
                    slotGroup.addActor(actionButtonText[slotpos]);
                    slotGroup.addActor(changeCardBtn[slotpos]);
                    slotGroup.setName(""+slotpos);
                    slotGroup.setZIndex(0);
                    // A centred origin makes the 1.04 selection scale grow evenly around the slot.
                    group_[slotpos].setOrigin(Align.center);
                    // A final copy of slotpos, because the listener runs after the loop has moved
                    // on.
                    final int point = slotpos;
                    group_[slotpos].addListener(new InputListener() {
                        // Holds the touch-down x, then is reused to hold the absolute horizontal
                        // distance on touch-up.
                        float myx = 0;
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            myx = x;
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                            // Absolute difference: down at 100 and up at 130 gives 30, which is
                            // below 60 and so counts as a tap.
                            if(myx - x < 0) myx = -(myx-x);
                            else    myx -= x;
                            // only a tap (small horizontal movement) selects the slot
                            if(!(myx < 60)) {
                                return;
                            }

                            // These resets and the sound happen before the switching check, so
                            // even in switching mode a tap clears selections and is heard.
                            resetPowerUpVisibility(powercardtable);
                            resetDeckVisibility();
                            util.playSFX(soundasset.tap,db);

                            if(switching_start)
                                return;
                            // Selecting a new slot slides its buttons down by two button heights
                            // over 0.3 s, raises it above the other slots, shows the highlight and
                            // scales it to 1.04 with swingOut. Tapping the selected slot again
                            // only scales it back and clears both indices; this branch does not
                            // move slotGroup back or hide the highlight.
                            if(deckclicked != point) {
                                deckclicked = point;
                                MoveToAction action = new MoveToAction();
                                action.setPosition(0, -(2*(gtexture.btn_bg.getHeight())));
                                action.setDuration(0.3f);
                                // A z-index of 20 keeps the raised slot and its lowered buttons
                                // above neighbouring slots they may overlap.
                                group_[point].setZIndex(20);
                                slotGroup.addAction(action);
                                selected_card_base_deck[point].setVisible(true);
                                ScaleToAction action1 = new ScaleToAction();
                                action1.setScale(1.04f);
                                action1.setDuration(0.5f);
                                action1.setInterpolation(Interpolation.swingOut);
                                group_[point].addAction(action1);
                            }
                            else{
                                ScaleToAction action1 = new ScaleToAction();
                                action1.setScale(1.00f);
                                action1.setDuration(0.5f);
                                action1.setInterpolation(Interpolation.swingOut);
                                group_[point].addAction(action1);
                                position_clicked = -1;
                                deckclicked = -1;
                            }
                        }
                    });
                }

                // A locked slot gets only the lock image and no touch listener, so it cannot be
                // selected.
                if(slotAvailable[slotpos].getSlot_infan() == 0) {
                    Image lock = new Image(gtexture.locked_deck);
                    lock.setPosition(0 , gtexture.cards_xp_base.getHeight());
                    group_[slotpos].addActor(lock);
                }
                else {
                    // Add order is draw order. Highlight, XP strip, bar, shine, arrow and XP text
                    // come first, then the buttons, which the glow and card that follow cover. The
                    // level badge and its text draw last.
                    group_[slotpos].addActor(selected_card_base_deck[slotpos]);
                    group_[slotpos].addActor(txt_card_xp_base[slotpos]);
                    group_[slotpos].addActor(xp_progress[slotpos]);
                    group_[slotpos].addActor(card_lite_progress[slotpos]);
                    group_[slotpos].addActor(green_arrows[slotpos]);
                    group_[slotpos].addActor(card_xp_text[slotpos]);
                    group_[slotpos].addActor(slotGroup);
                    group_[slotpos].addActor(btn_glow[slotpos]);
                    group_[slotpos].addActor(cards[slotpos]);
                    group_[slotpos].addActor(level_info_arrows[slotpos]);
                    group_[slotpos].addActor(card_level_text[slotpos]);

                }
                deck_group.addActor(group_[slotpos]);

                slotpos++;
            }
        }
        // touchDown returns true so this group also receives the touch-up. Any touch released
        // inside the deck therefore resets card visibility and, while switching, ends switching
        // mode.
        deck_group.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                resetCardsVisibility();
                if(switching_start) {
                    switching_start = false;
                    // Scrolls the pane to a region whose y is the deck height plus the parent
                    // group height, in the content's coordinates.
                    scroll.scrollTo(0,deck_group.getHeight() + parent_group.getHeight(), scroll.getWidth(), scroll.getHeight());
                    resetChangeCardPosition();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        width = CAMERA_WIDTH;
        height = CAMERA_HEIGHT;
        float bottomheight = gtexture.bottom_base.getHeight();

        float pos = height - gtexture.title_bg.getHeight() -
        gtexture.square1.getHeight() - bottomheight;
        container = new Table(); //Table holding the scroll pane
        // The container fills the screen above the bottom strip, and the pane below has the same
        // bounds.
        container.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT - gtexture.bottom_base.getHeight());
        int cardpadd = (width - gtexture.card[0].getWidth()*4)/3;
        screen1container = new Table(); //Scrolled content: deck, parent group and power-up cards
        scroll = new ScrollPane(screen1container);
        // Horizontal scrolling and the pane's own flick scrolling are turned off. Vertical
        // movement is driven by the drag listener on container.
        scroll.setScrollingDisabled(true, false);
        scroll.setFlickScroll(false);
        scroll.setBounds(0 * aspectRatio, 0, CAMERA_WIDTH, CAMERA_HEIGHT - gtexture.bottom_base.getHeight());
        // Content stacks from the top: the deck, then parent_group, then the power-up cards, each
        // in its own row.
        screen1container.add(deck_group);
        screen1container.row();
        screen1container.add(parent_group);
        screen1container.row();
        final Group powerCards = setPowerUpCards();
        screen1container.add(powerCards);
        screen1container.row();
        deck_group.setZIndex(4);
        Log.log( parent_group.getZIndex()+":zindex:"+deck_group.getZIndex());
        screen1container.align(Align.top);
        container.add(scroll).expandY().fill().colspan(1);
        container.row().space(0).padBottom(0);
        SnapshotArray<Actor> actors = ((Table)scroll.getChildren().get(0)).getChildren();
        int size = actors.size;
        double rows = Math.ceil((double)size/4.0);
        float rowheight = actors.get(0).getHeight();
        float scrollsize = scroll.getHeight();

        float totaldistance = (float)(rows*(rowheight)-scrollsize);
        // The full content height of the three stacked sections. The drag listener uses it to turn
        // the pane's top-based scrollY into a bottom-based target.
        final float totalheight = deck_group.getHeight()+parent_group.getHeight()+powerCards.getHeight();


        // Drag scrolls the content manually; a long upward swipe plays a sound
        container.addListener(new InputListener(){
            float intialtouchX,intialtouchY;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch starts out counted as a possible tap. The drag clears this once the
                // finger moves more than 5 on both axes.
                touch_intialize_card = true;
                touchX2 = y;
                intialtouchX = x;
                intialtouchY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Ties count as vertical, so touchmomentY is true whenever vertical movement is at
                // least the horizontal.
                float X = x - intialtouchX;
                float Y = y - intialtouchY;
                if(X < 0) X = -X;
                if(Y < 0) Y = -Y;
                if(X <= Y) touchmomentY = true;
                else touchmomentY = false;

                // Current view bottom is totalheight - paneHeight - scrollY, and twice the
                // finger's step is subtracted from it. With total 2000, pane 1200 and scrollY 300,
                // that gives 500; a 10-unit upward move asks for 480, so content moves at double
                // finger speed.
                scroll.scrollTo(0, (totalheight - scroll.getHeight()) - scroll.getScrollY()
                        - 2 * (y - touchX2), scroll.getWidth(), scroll.getHeight());
                if(X > 5  && Y > 5) touch_intialize_card = false;
                else touch_intialize_card = true;
                // Stored after scrolling so the next drag event uses only the new step.
                touchX2 = y;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                float X = x - intialtouchX;
                float Y = y - intialtouchY;
                // Y is not made absolute, so only an upward release more than 25 above the
                // touch-down plays the swipe sound.
                if(Y > 25) {
                    util.playSFX(soundasset.up_down_swipe, db);
                }

                // Vertical-drag state lasts only until release.
                touchmomentY = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });


        // Screen1 must exist before this call, because the whole scroller is added to it.
        Screen1.addActor(container);
    }
    /**
     * Eleven-entry arrays, sized independently of the four deck slots.
     */
    private Group[] group = new Group[11];
    private Image[] card_lite_progress = new Image[11];
    /**
     * Not allocated here. It must hold at least four entries before CreateDeckCard, which fills
     * indices 0 to 3.
     */
    Image[] selected_card_base_deck;
    /**
     * True while the current touch has stayed within 5 units on at least one axis.
     */
    boolean touch_intialize_card;

    boolean touchmomentY = false;
    /**
     * Plays the tap and swipe sounds, together with db.
     */
    private Utils util = new Utils();
}
