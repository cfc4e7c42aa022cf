/*
 * Labels chest views and credits XP to cards. setfreechestLabel2 reuses or creates a centered
 * "free2" label in a chest group and removes any "crown_img" child. OpenCards and OpenNewCards add
 * XP to a card's entry in the shared info map, capping it at the level threshold. They then save
 * the change through io and refresh the deck and card views, and return {type, value}.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;

import java.util.ArrayList;

public class PrepareScreen extends GameScreen   {




    /**
     * Height over width; scales the x offset of a newly created chest label.
     */
    public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;




    private CharacterInfoMap chInfo;

    private IOHandler io;
    private GoogleAPI api;





    /**
     * Looking the label up by name means repeated calls update one label instead of stacking new
     * ones; x and y only matter when the label is first created.
     */
    private Label setfreechestLabel2(Group mChestView, String percent,Label.LabelStyle labels,float x, float y, float labelwidth, float labelheight){
        SnapshotArray<Actor> children = mChestView.getChildren();
        Label label = null;
        for(int i=0; i < children.size;i++){
            if(children.get(i).getName() != null){
                if(children.get(i).getName().equals("free2")){
                    label = (Label) children.get(i);
                    label.setSize(labelwidth,labelheight);
                    // Alignment 1 is libGDX's center alignment.
                    label.setAlignment(1);
                }else if(children.get(i).getName().equals("crown_img")){
                    // The removal runs as an action, so the crown image goes away on the group's
                    // next act rather than right here, which keeps the loop's child list intact.
                    children.get(i).addAction(Actions.removeActor());
                }
            }
        }
        if(label == null){
            Label lel =  new Label(percent,labels);
            lel.setAlignment(1);
            lel.setPosition(x + 10*aspectRatio,y);
            lel.setSize(labelwidth,labelheight);
            lel.setAlignment(1);
            lel.setName("free2");
            mChestView.addActor(lel);
            return lel;
        }
        label.setText(percent);
        return label;

    }




    //  for updating existing cards
    private  int[] OpenCards(int value, ArrayList<InfantryInfo> newcards, int at) {
        int[] values = new int[2];
        values[0] = newcards.get(at).getTypeofinfant();
        values[1] = value;
        InfantryInfo temp = new InfantryInfo(newcards.get(at));
        String type = String.valueOf(temp.getTypeofinfant());
        // The info-map entry itself is changed here, so the deck and card updates below see the
        // new XP.
        InfantryInfo cardinfo = chInfo.getInfoMap().get("infant" + type);
        
        int xp = cardinfo.getXP();
        // The threshold doubles each level: at level 2 it is 40, so with 30 XP and value 25 the
        // total of 55 is capped at 40 and available XP becomes 25 - (40 - 30) = 15.
        double val = 10 * Math.pow(2,cardinfo.getxpLevel());
        int temptotalXP = xp + value;
        if(temptotalXP >= val){
            cardinfo.setXP((int)val);
            cardinfo.setAvailableXp((int)(value - (val - xp)));
        }else{
            cardinfo.setXP(temptotalXP);
        }
        // update infantry content
        io.updateInfantrycontent(temp, api, cardinfo);
        
        updateDeck(cardinfo);
        updateAllCards(cardinfo);
        return values;
    }

    // for opening new cards
    private  int[] OpenNewCards(int value, ArrayList<InfantryInfo> newcards, int at) {
        int[] values = new int[2];
        // The card to open is chosen by count: with 3 cards, key "infant4" is used.
        InfantryInfo temp = new InfantryInfo(chInfo.getInfoMap().get("infant" + (newcards.size() + 1)));
        String type = String.valueOf(temp.getTypeofinfant());
        values[0] = temp.getTypeofinfant();
        values[1] = value;
        InfantryInfo cardinfo = chInfo.getInfoMap().get("infant" + type);
        // Marks the shared entry opened before XP is added, so the save below records it as
        // opened.
        cardinfo.setOpened(true);

        Log.log("temp infant data3:" + temp.isOpened);
        int xp = cardinfo.getXP();
        double val = 10 * Math.pow(2,cardinfo.getxpLevel());
        int temptotalXP = xp + value;
        if(temptotalXP >= val){
            cardinfo.setXP((int)val);
            cardinfo.setAvailableXp((int)(value - (val - xp)));
        }else{
            cardinfo.setXP(temptotalXP);
        }
        // update infantry content
        io.updateInfantrycontent(temp, api, cardinfo);
        
        updateDeck(cardinfo);
        updateAllCards(cardinfo);
        Log.log(type + " " + chInfo.getInfoMap().get("infant" + type).getXP()+ " is opend:" + chInfo.getInfoMap().get("infant" + type).isOpened()
                + " after available temp xp :" + cardinfo.getXP());
        return values;
    }




    private int getRandom(int low, int max) {
        // Math.random is below 1, so the result runs from low to max - 1: low 2, max 5 gives 2, 3
        // or 4.
        return ((int) (Math.random() * ((max - low))) + low);
    }

}
