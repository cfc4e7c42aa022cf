package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;

import java.util.ArrayList;

public class Tutorial_PrepareScreen extends GameScreen {

    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

    private IOHandler io = null;
    private Timer.Task task;

    private CharacterInfoMap chInfo;

    private GoogleAPI api;

    // to set chest animation
    private void setChestAnim(final Image chest_up, Image image) {

        if (task == null) {

            task = new Timer.Task() {
                @Override
                public void run() {
                    // One pass is 11 ticks, about 1.65 s: three lifts of 10% of the height, a 1.1
                    // pulse, a +10/-10 degree wobble, then three drops. Lifts and drops cancel, so
                    // the chest returns to its start each pass.
                    chest_up.setOrigin(Align.center);

                    if (i_p == 0) {
                        chest_up.setScale(1f);
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);

                    } else if (i_p == 1) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);

                    } else if (i_p == 2) {


                        chest_up.setPosition(chest_up.getX(), chest_up.getY() + chest_up.getHeight() * 0.1f);
                    } else if (i_p == 3) {
                        chest_up.setScale(1.1f);

                    } else if (i_p == 4) {

                        chest_up.setRotation(chest_up.getRotation() + 5);

                    } else if (i_p == 5) {
                        chest_up.setRotation(chest_up.getRotation() + 5);

                    } else if (i_p == 6) {
                        chest_up.setRotation(chest_up.getRotation() - 5);

                    } else if (i_p == 7) {
                        chest_up.setRotation(chest_up.getRotation() - 5);

                    } else if (i_p == 8) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);

                    } else if (i_p == 9) {
                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);

                    } else if (i_p == 10) {


                        chest_up.setPosition(chest_up.getX(), chest_up.getY() - chest_up.getHeight() * 0.1f);
                    }

                    // i_p is a shared field. It wraps after step 10, so it always stays in 0..10.
                    i_p++;
                    if (i_p == 11) {
                        i_p = 0;
                    }
                }
            };
            // Runs at once, then every 0.15 s. Since the task is created only once, later calls
            // leave the first animation running on the first chest passed in.
            Timer.schedule(task, 0, 0.15f);
        }
    }



    /**
     * Reuses the child named "free2" if present, so repeated calls only change its text instead of
     * stacking labels. Any "crown_img" child is removed through an action, so it disappears when
     * the group next acts, not right away.
     */
    private Label setfreechestLabel2(Group watchTime, String a, Label.LabelStyle style, float x, float y, float width, float height) {
        SnapshotArray<Actor> chil = watchTime.getChildren();
        Label l = null;
        for (int i = 0; i < chil.size; i++) {
            if (chil.get(i).getName() != null) {
                if (chil.get(i).getName().equals("free2")) {
                    l = (Label) chil.get(i);
                    l.setSize(width,height);
                    l.setAlignment(1);
                } else if (chil.get(i).getName().equals("crown_img")) {
                    chil.get(i).addAction(Actions.removeActor());
                }
            }
        }
        if (l == null) {
            l = new Label(a, style);
            l.setAlignment(1);
            // The 10*aspectRatio offset applies only when the label is first created.
            l.setPosition(x+ 10*aspectRatio, y );
            l.setSize(width, height);
            l.setAlignment(1);
            l.setName("free2");
            watchTime.addActor(l);
            return l;
        } else {
            l.setText(a);
        }

        return l;
    }

    int i_p;

    private int[] OpenCards(int xpGained, ArrayList<InfantryInfo> temp8, int inTemp) {

        int temp[] = new int[2];


        temp[0] = temp8.get(inTemp).getTypeofinfant();
        temp[1] = xpGained;

        InfantryInfo temp2 = new InfantryInfo(temp8.get(inTemp));

        String temp_name = String.valueOf(temp2.getTypeofinfant());

        InfantryInfo temp3 = (InfantryInfo) chInfo.getInfoMap().get("infant" + temp_name);


        int temp_xp_avail = temp3.getXP();
        // The cap doubles per level. At level 2 it is 40, so 35 XP plus 10 gained sets XP to 40
        // and available XP to 5.
        double temp_maxXP = 10 * Math.pow(2, temp3.getxpLevel());


        if (temp_xp_avail + xpGained >= temp_maxXP) {
            temp3.setXP((int) temp_maxXP);
            // Overflow replaces the available XP and is not added to it.
            temp3.setAvailableXp((int) (xpGained - (temp_maxXP - temp_xp_avail)));
        } else {
            temp3.setXP(temp_xp_avail + xpGained);
        }

        io.updateInfantrycontent(temp2, api, temp3);

        updateDeck(temp3);

        updateAllCards(temp3);

        return temp;
    }

    /**
     * Unlocks the type numbered one past the list size. With three cards held this is "infant4",
     * so types must be numbered consecutively from 1.
     */
    private int[] OpenNewCards(int xpGained, ArrayList<InfantryInfo> temp_8, int currentChest) {

        int temp_max = temp_8.size();

        int temp[] = new int[2];


        InfantryInfo temp2 = new InfantryInfo((InfantryInfo) chInfo.getInfoMap().get("infant" + String.valueOf(temp_max + 1)));

        String tempName = String.valueOf(temp2.getTypeofinfant());


        temp[0] = temp2.getTypeofinfant();
        temp[1] = xpGained;


        InfantryInfo temp3 = (InfantryInfo) chInfo.getInfoMap().get("infant" + tempName);

        temp3.setOpened(true);

        Log.log("temp infant data3:" + temp2.isOpened);

        int temp_xp_avail = temp3.getXP();
        double temp_maxXP = 10 * Math.pow(2, temp3.getxpLevel());

        if (temp_xp_avail + xpGained >= temp_maxXP) {
            temp3.setXP((int) temp_maxXP);
            temp3.setAvailableXp((int) (xpGained - (temp_maxXP - temp_xp_avail)));

        } else {
            temp3.setXP(temp_xp_avail + xpGained);
        }

        io.updateInfantrycontent(temp2, api, temp3);

        updateDeck(temp3);

        updateAllCards(temp3);

        Log.log(tempName + " " + ((InfantryInfo) chInfo.getInfoMap().get("infant" + tempName)).getXP() + " is opend:" + ((InfantryInfo) chInfo.getInfoMap().get("infant" + tempName)).isOpened() + " after available temp xp :" + temp3.getXP());

        return temp;
    }

    // generate random number
    private int getRandom(int a, int b) {

        return (int) (Math.random() * (b - a)) + a;
    }

}
