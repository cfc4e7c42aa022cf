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
import java.util.Map.Entry;

public class Tutorial_PrepareScreen extends GameScreen {

    /**
     * Ratio used to scale the small fixed pixel offsets in this layout.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private GameTexture gtexture;
    private SoundAsset soundasset;
    private CharacterInfoMap chInfo;

    Rectangle bottomSquare_1;

    /**
     * One slot per map entry in sort order. A map with more than 11 entries overruns these arrays,
     * and the table loop below adds all 11 slots.
     */
    private Group[] group = new Group[11];
    private Group[] group_;

    private Image[] cards = new Image[11];
    private Label[] label_level = new Label[11];
    private Label[] label_xp = new Label[11];
    private Image[] arrowImage = new Image[11];
    private Image[] level_bg = new Image[11];
    private Image[] progress_bg = new Image[11];
    private Image[] card_progress = new Image[11];
    private Image[] card_lite_progress = new Image[11];
    private Image[] InfoButton = new Image[11];
    private Label[] info_button_label = new Label[11];
    private Image[] selected_bg = new Image[11];

    private Table table;
    private Group parent_group;
    private int index;
    private int position_clicked;
    boolean touch_intialize_card;

    // Sort order: 0 arena, 1 restart, 2 machine type
    int check;

    Sprite xp;
    Table powercardtable;


    private void IntializeCards() {


        // To get actor height
        float titlebar_height = gtexture.title_bg.getHeight();
        float card_height = gtexture.card[0].getHeight();
        float arrow_height = gtexture.green_arrow.getHeight();
        float yPosition = bottomSquare_1.getY() + bottomSquare_1.getHeight();
        Group group_ = new Group();

        float topBar_height = CAMERA_HEIGHT - (gtexture.bottom_base.getHeight() + (gtexture.title_bg.getHeight() + gtexture.square1.getHeight()));

        index = 0;     //intialize index of cards with 0
        float card_width = gtexture.card[0].getWidth();

        // Sort entries by arena, restart or machine type depending on check
        Map<String, InfantryInfo> sortedMap = sortByComparator(chInfo.getInfoMap(), check);
        // A check of 3 applies to this one sort only and then falls back to arena order (0), which
        // later calls to updateAllCards will use.
        if (check == 3) {
            check = 0;
        }

        float diff = (gtexture.selected_card_bg.getWidth() - gtexture.card[0].getWidth()) / 2;
        int i = 0;

        for (Entry<String, InfantryInfo> entry : sortedMap.entrySet()) {
            group[i] = new Group();
            double maxXp;
            final InfantryInfo currentInfo = entry.getValue();

            // XP needed to fill a level doubles each level: level 0 needs 10, level 3 needs 80.
            maxXp = 10 * Math.pow(2, currentInfo.getxpLevel());

            // Logic for calculating is upgrade or info button to be shown.
            if ((currentInfo.getAvailableXp() <= 0) && currentInfo.getXP() != maxXp) {
                info_button_label[i] = new Label("Info", gtexture.btnstyle);
                arrowImage[i] = new Image(gtexture.blue_arrow);
                card_progress[i] = new Image(gtexture.blue_fill);
                card_lite_progress[i] = new Image(gtexture.shine);
                card_lite_progress[i].setVisible(false);
            } else {
                info_button_label[i] = new Label("Upgrade", gtexture.btnstyle);
                arrowImage[i] = new Image(gtexture.green_arrow);

                // pulse the arrow
                ScaleToAction action1 = new ScaleToAction();
                action1.setDuration(0.7f);
                action1.setInterpolation(Interpolation.sine);
                action1.setScale(1.1f);

                ScaleToAction action2 = new ScaleToAction();
                action2.setScale(1.0f);
                action2.setInterpolation(Interpolation.sine);
                action2.setDuration(0.7f);

                final SequenceAction sequenceAction = new SequenceAction(action1, action2);

                final RepeatAction repeatAction = new RepeatAction();
                repeatAction.setAction(sequenceAction);
                repeatAction.setCount(RepeatAction.FOREVER);
                arrowImage[i].addAction(repeatAction);
                card_progress[i] = new Image(gtexture.green_fill);
                card_lite_progress[i] = new Image(gtexture.shine);
                card_lite_progress[i].setVisible(true);
            }
            Log.log("currentInfo.getTypeofinfant()" + currentInfo.getTypeofinfant() + "-- --" + currentInfo.isOpened);

            // Opened cards index card[] from type 1, locked cards index graycard[] from type 5.
            // Type 5 maps to graycard[0], so a locked card must have a type of at least 5.
            if (currentInfo.isOpened)
                cards[i] = new Image(gtexture.card[currentInfo.getTypeofinfant() - 1]);
            else
                cards[i] = new Image(gtexture.graycard[currentInfo.getTypeofinfant() - 5]);

            // The group height covers the card, the XP base below it and a 5-unit gap scaled by
            // aspectRatio.
            group[i].setSize(cards[i].getWidth(), cards[i].getHeight() + gtexture.cards_xp_base.getHeight() + 5f * aspectRatio);

            selected_bg[i] = new Image(gtexture.selected_card_bg_all);

            // Shifting left by diff centres the wider selection background behind the card. diff
            // is half the width difference.
            selected_bg[i].setPosition(-diff, -(gtexture.btn_bg.getHeight() - gtexture.green_arrow.getHeight() / 2));
            selected_bg[i].setVisible(false);
            group[i].addActor(selected_bg[i]);

            progress_bg[i] = new Image(gtexture.cards_xp_base);
            progress_bg[i].setPosition(gtexture.blue_arrow.getWidth() / 2, group[i].getY());
            group[i].addActor(progress_bg[i]);
            int maxXp_int = (int) maxXp;

            //Calculating total xp of current card
            int total_xp = currentInfo.getXP() + currentInfo.getAvailableXp();

            label_xp[i] = new Label(total_xp + "/" + maxXp_int, gtexture.style);
            label_xp[i].setSize(progress_bg[i].getWidth(), progress_bg[i].getHeight());
            label_xp[i].setPosition(progress_bg[i].getX(), progress_bg[i].getY());
            label_xp[i].setAlignment(Align.center);

            card_progress[i].setPosition(progress_bg[i].getX(), progress_bg[i].getY() + 1f * aspectRatio);

            // The shine starts 20% of its own width left of the bar and is centred on the bar's
            // height.
            card_lite_progress[i].setPosition(card_progress[i].getX() - card_lite_progress[i].getWidth() * 0.2f, card_progress[i].getY()
                    + (card_progress[i].getHeight() - card_lite_progress[i].getHeight()) / 2f);

            card_progress[i].setScaleY(1);

            // Shine loop: it moves right by 78% of the bar width over 1.2s while fading to half
            // alpha, then fades out at once and returns over 0.4s. It repeats forever; the shine
            // is hidden on Info cards.
            final MoveToAction setMoveAction = new MoveToAction();
            setMoveAction.setPosition(card_lite_progress[i].getX() + (card_progress[i].getWidth()) * 0.78f, card_lite_progress[i].getY());
            setMoveAction.setDuration(1.2f);
            setMoveAction.setInterpolation(Interpolation.sine);

            final AlphaAction alphaAction = new AlphaAction();
            alphaAction.setAlpha(0.5f);
            alphaAction.setInterpolation(Interpolation.fade);
            alphaAction.setDuration(0.1f);

            final ParallelAction paction = new ParallelAction();
            paction.addAction(setMoveAction);
            paction.addAction(alphaAction);

            final AlphaAction alphaBackAction = new AlphaAction();
            alphaBackAction.setAlpha(0f);
            alphaBackAction.setDuration(0.01f);
            alphaBackAction.setInterpolation(Interpolation.fade);
            final MoveToAction setMoveBackAction = new MoveToAction();
            setMoveBackAction.setInterpolation(Interpolation.circle);
            setMoveBackAction.setPosition(card_lite_progress[i].getX() - card_lite_progress[i].getWidth() * 0.2f, card_lite_progress[i].getY());

            setMoveBackAction.setDuration(0.4f);

            final ParallelAction parallelBack = new ParallelAction();
            parallelBack.addAction(setMoveBackAction);
            parallelBack.addAction(alphaBackAction);

            final SequenceAction sequenceCardLiteProgress = new SequenceAction(paction, parallelBack);
            final RepeatAction repeatCardLiteProgress = new RepeatAction();
            repeatCardLiteProgress.setAction(sequenceCardLiteProgress);
            repeatCardLiteProgress.setCount(RepeatAction.FOREVER);
            card_lite_progress[i].addAction(repeatCardLiteProgress);

            // maxXp is a double, so this division is not integer division. XP 5 of 10 gives scale
            // 0.5.
            card_progress[i].setScaleX((float) (currentInfo.getXP() / maxXp));

            group[i].addActor(card_progress[i]);
            group[i].addActor(card_lite_progress[i]);
            group[i].addActor(label_xp[i]);


            arrowImage[i].setPosition(0, progress_bg[i].getY() - arrowImage[i].getHeight() * 0.1f);
            group[i].addActor(arrowImage[i]);

            cards[i].setPosition(0, progress_bg[i].getHeight());
            group[i].addActor(cards[i]); //add the card to group

            String label_level_string = "LEVEL " + (currentInfo.getxpLevel() + 1);
            label_level[i] = new Label(label_level_string, gtexture.style);

            level_bg[i] = new Image(gtexture.card_level_info);
            level_bg[i].setPosition((cards[i].getWidth() - level_bg[i].getWidth()) / 2 + 1f, cards[i].getY() + 3 * aspectRatio);
            level_bg[i].setSize(level_bg[i].getWidth(), level_bg[i].getHeight());
            group[i].addActor(level_bg[i]);

            label_level[i].setPosition(level_bg[i].getX(), level_bg[i].getY());
            label_level[i].setSize(level_bg[i].getWidth(), level_bg[i].getHeight());
            label_level[i].setAlignment(Align.center);
            group[i].addActor(label_level[i]);

            InfoButton[i] = new Image(gtexture.btn_bg);
            InfoButton[i].setPosition(0, gtexture.btn_bg.getHeight());

            info_button_label[i].setWidth(InfoButton[i].getWidth());
            info_button_label[i].setHeight(InfoButton[i].getHeight());
            info_button_label[i].setY(InfoButton[i].getY() + 5f);
            info_button_label[i].setAlignment(Align.center);
            // The label text picks the listener. The listener gets a position counted from 1, not
            // the array index.
            if (info_button_label[i].textEquals("Info")) setInfoListener(info_button_label[i], i + 1);
            else setUpgradeListener(info_button_label[i], i + 1);

            // Copied to a final local so the listener keeps this card's slot.
            final int pos = i;
            final Group infoGroup = new Group();
            infoGroup.setSize(info_button_label[i].getWidth(), 2 * info_button_label[i].getHeight());
            infoGroup.setName("" + i);
            infoGroup.setPosition(0, progress_bg[i].getY() + arrowImage[i].getHeight());
            infoGroup.addActor(InfoButton[i]);
            infoGroup.addActor(info_button_label[i]);

            //Adding group that is card+cardsinfo
            group[i].setName("infant" + currentInfo.getTypeofinfant());

            //Group properties
            group[i].addActor(infoGroup);
            // The group holds ten children at this point: selected_bg, progress_bg, card_progress,
            // card_lite_progress, label_xp, arrowImage, cards, level_bg, label_level, infoGroup.
            // Z-index 6 puts the button group just below the card image, so the card is drawn over
            // it and the button seems to slide out from under the card when moved.
            infoGroup.setZIndex(6);

            group[i].setOrigin(Align.center);

            //Adding listeners to group
            group[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true is what lets this listener receive touchUp for the same
                    // touch.
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                    // Card taps are ignored until touch_intialize_card is set.
                    if (touch_intialize_card) {
                        if(soundasset.tap!=null){
                            soundasset.tap.play();
                        }
                        resetCardsVisibility();
                        resetDeckVisibility();
                        resetPowerUpVisibility(powercardtable);
                        // A tap on another card selects it and drops its button group down. A tap
                        // on the selected card scales it back and clears the selection with -1.
                        if (position_clicked != pos) {
                            position_clicked = pos;
                            selected_bg[pos].setVisible(true);
                            final MoveToAction setMoveAction = new MoveToAction();
                            // The button group moves down by two button heights less one arrow
                            // height, so it shows below the card.
                            setMoveAction.setPosition(0, -((2 * gtexture.btn_bg.getHeight()) - (arrowImage[0].getHeight())));
                            setMoveAction.setDuration(0.3f);
                            // Z-index 16 is larger than the number of cards in the table, so
                            // scene2d puts the group last and it draws above its neighbours while
                            // scaled up to 1.04.
                            group[pos].setZIndex(16);
                            infoGroup.addAction(setMoveAction);

                            ScaleToAction action2 = new ScaleToAction();
                            action2.setScale(1.04f);
                            action2.setDuration(0.5f);
                            action2.setInterpolation(Interpolation.swingOut);
                            group[pos].addAction(action2);

                        } else {
                            ScaleToAction action2 = new ScaleToAction();
                            action2.setScale(1f);
                            action2.setDuration(0.5f);
                            action2.setInterpolation(Interpolation.swingOut);
                            group[pos].addAction(action2);

                            position_clicked = -1;
                        }
                    }
                }
            });

            i++;
        }


        //World Screen UI CODE  FOR CARD -- Image of cards to table  --------- START

        final float diff_widths = (CAMERA_WIDTH - 4 * gtexture.card[0].getWidth()) / 3;

        final int columns = 4;
        // 11 cards in 4 columns gives ceil(2.75) = 3 rows. The table height adds 0.8 of a card
        // group for margin.
        int rows = (int) Math.ceil(group.length / 4.0);

        table = new Table();
        table.align(Align.top);
        table.setBounds(0, 0, CAMERA_WIDTH, (rows + 0.8f) * group[0].getHeight());
        Log.log("diff" + diff_widths);

        int n = 0;
        for (int j1 = 0; j1 < cards.length; j1++) {
            table.add(group[j1]).pad(diff_widths / 3);
            n++;

            // A row ends after every fourth card, so rows hold 4, 4 and 3.
            if ((n % columns == 0)) {
                table.row();
            }
        }
        //World Screen UI CODE  FOR CARD -- Image of cards to table  --------- END


        //World Screen UI CODE  FOR CARD COLLECTION -- Title Bar Image and Label --------- START
        Image group1_image = new Image(gtexture.title_bg);
        // This is the local group_ declared at the top of the method, not the field. It sits on
        // top of the table.
        group_.setBounds(0, table.getY() + table.getHeight(), gtexture.title_bg.getWidth(), gtexture.title_bg.getHeight());
        group_.addActor(group1_image);

        Image title = new Image(gtexture.card_collection_title);
        title.setPosition((CAMERA_WIDTH / 2) - (title.getWidth() / 2), (group1_image.getHeight() - title.getHeight()) / 2);

        group_.addActor(title);

        //World Screen UI CODE FOR CARD COLLECTION -- Title Bar Image and Label---------  END

        parent_group = new Group();
        parent_group.setBounds(0, table.getHeight(), CAMERA_WIDTH, gtexture.title_bg.getHeight() + table.getHeight());
        parent_group.addActor(group_);
        parent_group.addActor(table);
    }

    public void updateAllCards(InfantryInfo currentInfo) {
        int i = 0;
        //sort map on orders
        Map<String, InfantryInfo> sortedMap = sortByComparator(chInfo.getInfoMap(), check);
        InfantryInfo machine = null;
        for (Entry<String, InfantryInfo> entry : sortedMap.entrySet()) {
            if (entry.getValue().getTypeofinfant() == currentInfo.getTypeofinfant()) {
                machine = entry.getValue();
                break;
            }
            i++;
        }
        // If the type is not in the map, nothing is changed.
        if (machine == null) {
            return;
        }

        if (machine.isOpened)
            cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.card[machine.getTypeofinfant() - 1])));
        else
            cards[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.graycard[machine.getTypeofinfant() - 5])));
        Log.log("i:" + i + " machine : " + machine.getTypeofinfant() + " , " + currentInfo.getTypeofinfant());

        double maxXp;
        maxXp = 10 * Math.pow(2, machine.getxpLevel());

        // All listeners are dropped first, so each update leaves at most the one listener added
        // below.
        for (EventListener l : info_button_label[i].getListeners()) {
            info_button_label[i].removeListener(l);
        }

        if ((machine.getAvailableXp() <= 0) && machine.getXP() != maxXp) {
            info_button_label[i].setText("Info");

            arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_arrow)));
            // Only the first action is removed, which is the arrow pulse added when the card
            // showed Upgrade.
            if (arrowImage[i].getActions().size > 0)
                arrowImage[i].removeAction(arrowImage[i].getActions().get(0));
            card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.blue_fill)));
            // A locked card gets no listener, so its button does nothing until it is opened.
            if (machine.isOpened)
                setInfoListener(info_button_label[i], i + 1);
            card_lite_progress[i].setVisible(false);
        } else {
            info_button_label[i].setText("Upgrade");

            arrowImage[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_arrow)));
            // pulse the arrow
            ScaleToAction action1 = new ScaleToAction();
            action1.setDuration(0.7f);
            action1.setInterpolation(Interpolation.sine);
            action1.setScale(1.1f);

            ScaleToAction action2 = new ScaleToAction();
            action2.setScale(1.0f);
            action2.setInterpolation(Interpolation.sine);
            action2.setDuration(0.7f);

            final SequenceAction sequenceAction = new SequenceAction(action1, action2);

            final RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            arrowImage[i].addAction(repeatAction);
            card_progress[i].setDrawable(new SpriteDrawable(new Sprite(gtexture.green_fill)));

            if (machine.isOpened)
                setUpgradeListener(info_button_label[i], i + 1);
            card_lite_progress[i].setVisible(true);
        }
        String label_level_string = "Level " + (machine.getxpLevel() + 1);
        label_level[i].setText(label_level_string);

        int maxXp_int = (int) maxXp;
        //Calculating total xp of current card
        int total_xp = machine.getXP() + machine.getAvailableXp();

        label_xp[i].setText(total_xp + "/" + maxXp_int);

        float percent = (int) machine.getXP();
        float final_xp = (float) (percent / maxXp);

        card_progress[i].setScaleX((float) (machine.getXP() / maxXp));
        card_progress[i].setScaleY(1);
        Log.log("progress in all card update:" + final_xp);
    }

    /**
     * Returns a new map in sorted order: by arena (0), restart (1) or machine type (2), then by
     * type. The given map is not changed.
     */
    private static Map<String, InfantryInfo> sortByComparator(Map<String, InfantryInfo> unsortMap, final int order) {

        List<Entry<String, InfantryInfo>> list = new LinkedList<Entry<String, InfantryInfo>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Entry<String, InfantryInfo>>() {
            @Override
            public int compare(Entry<String, InfantryInfo> o1,
                               Entry<String, InfantryInfo> o2) {
                // Orders outside 0 to 2 leave the primary result at -1.
                int result = -1;

                if (order == 0)
                    result = Integer.valueOf(o1.getValue().getArena()).compareTo(o2.getValue().getArena());
                else if (order == 1)
                    result = Float.valueOf(o1.getValue().getRestart()).compareTo(o2.getValue().getRestart());
                else if (order == 2)
                    result = Integer.valueOf(o1.getValue().getMachine_type()).compareTo(o2.getValue().getMachine_type());

                // Ties on the chosen key fall back to type, which gives equal keys a fixed order.
                if (result != 0) return result;
                else
                    return Integer.valueOf(o1.getValue().getTypeofinfant()).compareTo(o2.getValue().getTypeofinfant());

            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, InfantryInfo> sortedMap = new LinkedHashMap<String, InfantryInfo>();
        for (Entry<String, InfantryInfo> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Debug dump of the sort keys for each entry.
     */
    public static void printMap(Map<String, InfantryInfo> map) {
        for (Entry<String, InfantryInfo> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey()
                    + " Value : " + entry.getValue().getArena() + " value 2 : " + entry.getValue().getRestart()
                    + " value 3:" + entry.getValue().getMachine_type());
        }
    }


    /**
     * Adds an Info handler to the label. pos counts from 1 and is passed on to createInfoDialog.
     */
    public void setInfoListener(final Label label, final int pos) {
        label.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Card visibility resets as soon as the press starts, before the dialog opens on
                // release.
                resetCardsVisibility();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                createInfoDialog(pos, false);
            }
        });
    }

}
