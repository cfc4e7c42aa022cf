package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

/**
 * Tutorial screen that sells coins for gems and unlocks power cards for coins, each through a
 * modal dialog placed on the stage.
 */
public class Tutorial_PrepareScreen extends GameScreen {
    /**
     * Holds the gold amount of the latest gem-to-coin conversion. It is only assigned, never
     * reset, in this class.
     */
    public static int addoncoin;
    private IOHandler io;
	private GoogleAPI api;
	private Stage stage;
	private GameTexture gtexture;
	private SoundAsset soundasset;
	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
	Group power_deck_group,power_deck_group2;
	Sprite coin,gem;
	private PowerCard[] powercard_info;
	private GameInfo gameinf;
	private long current_coin=500;
	private Group group[] = new Group[11];

	
	/**
	 * Shows the gem-to-coin dialog. pos must be 0 to 2 to get a title, and it also indexes
	 * gtexture.gemtocoin.
	 */
	private void CreateCoinConverter(final int pos,final int gems,final int golds) {
		
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		// RGB888 keeps no alpha, so the zero alpha below still gives opaque black. The dimming
		// comes from the 0.35 tint on the Image.
		Pixmap newpix=new Pixmap((int)coinconverterdialog.getWidth(),(int)coinconverterdialog.getHeight(),Pixmap.Format.RGB888);
		newpix.setColor(0, 0, 0, 0);
		newpix.fill();
		Image bg=new Image(new Texture(newpix));
		Color c=bg.getColor();
		bg.setColor(c.r,c.g,c.b,.35f);
		bg.setPosition(0, 0);
		bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Tapping the dim backdrop closes the dialog without buying anything.
		bg.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				coinconverterdialog.addAction(Actions.removeActor());
				soundasset.prompt_close.play();
				return true;
			}
			
		});
		
		coinconverterdialog.addActor(bg);
		
		
		String label_title  = "";
		
		if(pos==0)
			label_title="Fist of coins";
		else if(pos==1)
			label_title="Pouch of coins";
		else if(pos==2)
			label_title="Sack of coins";
		
		Image upper_bg = new Image(gtexture.prompt_bg);
		upper_bg.setPosition((CAMERA_WIDTH-upper_bg.getWidth())/2, (CAMERA_HEIGHT-upper_bg.getHeight())/2);
		coinconverterdialog.addActor(upper_bg);
		
		Label title = new Label(label_title,gtexture.stylebig_withborder);

		title.setPosition(upper_bg.getX(), upper_bg.getY()+upper_bg.getHeight()*.7f);
		title.setSize(upper_bg.getWidth(), upper_bg.getHeight()*.3f);
		title.setAlignment(Align.center);
		coinconverterdialog.addActor(title);
		
        Image postext=new Image(gtexture.gemtocoin[pos]);
		postext.setPosition(upper_bg.getX()+(upper_bg.getWidth()-postext.getWidth())/2, upper_bg.getY()+(upper_bg.getHeight()-postext.getHeight())/2);
		coinconverterdialog.addActor(postext);
		/* coin amount label */
		
		Label value = new Label(""+golds ,gtexture.btnstyle);
		value.setPosition(postext.getX(),postext.getY()+postext.getHeight()*.75f);
		value.setSize(postext.getWidth(), postext.getHeight()*.25f);
		value.setAlignment(Align.center);
		coinconverterdialog.addActor(value);
		
		/* lower_bg	 */
		
		Image lower_bg = new Image(gtexture.btn_bg);
		// Centering uses the width after the 0.8 scale. Scaling happens around the default origin
		// (0,0), so the bottom-left position stays where it is set here.
		lower_bg.setPosition((CAMERA_WIDTH-lower_bg.getWidth()*.8f)/2, upper_bg.getY()+aspectRatio*10);
		coinconverterdialog.addActor(lower_bg);
		lower_bg.setScale(0.8f);
		
		// setScale leaves getWidth unchanged. This group is sized to the scaled button so it
		// receives the taps and holds the price and icon.
		final Group overlay = new Group();
		overlay.setSize(lower_bg.getWidth()*.8f,lower_bg.getHeight()*.8f);
		overlay.setPosition(lower_bg.getX(),lower_bg.getY());
		
		Label golen_count = new Label(String.valueOf(gems),gtexture.btnstyle);
		// length()/2 is integer division. For "150", 3/2 = 1, so the price shifts left by one
		// x-height. A single digit does not shift.
		golen_count.setPosition((lower_bg.getWidth()*.8f )/ 2 - (String.valueOf(gems).length()/2*gtexture.btnstyle.font.getXHeight()),
				(lower_bg.getHeight()*.8f - gtexture.btnstyle.font.getCapHeight()) / 2);
		overlay.addActor(golen_count);
		
		// A red price tells the player they cannot afford it, but the tap is still handled below.
		if(gameinf.gems<gems) 
			golen_count.setColor(Color.RED);
		
		
		Image coinImage = new Image(gtexture.gem);
		coinImage.setPosition(lower_bg.getWidth()*.8f-coinImage.getWidth()*.7f,golen_count.getY());
		coinImage.setScale(.6f);
		overlay.addActor(coinImage);
		coinconverterdialog.addActor(overlay);
		overlay.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				 // The gems are checked again at release time, because the balance may have
				 // changed since the dialog opened.
				 if(gameinf.gems>=gems)
					{
						GemDecrementer(gems,golds,true);
						addoncoin=golds; 
						setCoinAnimation(golds);
					 }		 
					 else
						 ShowMovingText("Not enougn gems");
				  // The dialog closes whether or not the purchase went through.
				  coinconverterdialog.addAction(Actions.removeActor());
				  soundasset.prompt_close.play();
				super.touchUp(event, arg1, arg2, arg3, arg4);
			}

			// touchDown must return true, or libGDX never delivers touchUp to this listener.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			
		});
		
		stage.addActor(coinconverterdialog);
		
		soundasset.prompt_open.play();
		
	}
	/**
	 * Shows the unlock dialog for power card pos, which maps to powercard[pos + 2]. Any pos
	 * outside 0 to 4 falls back to powercard[2] with an empty title.
	 */
	private void UnlockPowerUps(final int pos,final int coins) {
		
		final Group coinconverterdialog = new Group();
		coinconverterdialog.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
		Pixmap newpix=new Pixmap((int)coinconverterdialog.getWidth(),(int)coinconverterdialog.getHeight(),Pixmap.Format.RGB888);
		newpix.setColor(0, 0, 0, 0);
		newpix.fill();
		Image bg=new Image(new Texture(newpix));
		Color c=bg.getColor();
		bg.setColor(c.r,c.g,c.b,.35f);
		bg.setPosition(0, 0);
		bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		bg.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				coinconverterdialog.addAction(Actions.removeActor());
				soundasset.prompt_close.play();
				return true;
			}
			
		});
		
		coinconverterdialog.addActor(bg);
		
		
		String label_title  = "";
		Texture power_up=gtexture.powercard[2];
		if(pos==0){
			label_title="Fireball";
			power_up=gtexture.powercard[2];
		}
		else if(pos==1){
			label_title="AirStrike";
			power_up=gtexture.powercard[3];
		}
		else if(pos==2){
			label_title="Healing";
			power_up=gtexture.powercard[4];
		}
		else if(pos==3){
			label_title="Lightning";
			power_up=gtexture.powercard[5];
		}
		else if(pos==4){
			label_title="Poision";
			power_up=gtexture.powercard[6];
		}
		Image upper_bg = new Image(gtexture.prompt_bg);
		upper_bg.setPosition((CAMERA_WIDTH-upper_bg.getWidth())/2, (CAMERA_HEIGHT-upper_bg.getHeight())/2);
		coinconverterdialog.addActor(upper_bg);
		
		Label title = new Label(label_title,gtexture.stylebig_withborder);

		title.setPosition(upper_bg.getX(), upper_bg.getY()+upper_bg.getHeight()*.7f);
		title.setSize(upper_bg.getWidth(), upper_bg.getHeight()*.3f);
		title.setAlignment(Align.center);
		coinconverterdialog.addActor(title);
		
		Image postext=new Image(power_up);
		postext.setPosition(upper_bg.getX()+(upper_bg.getWidth()-postext.getWidth())/2, upper_bg.getY()+(upper_bg.getHeight()-postext.getHeight())/2);
		coinconverterdialog.addActor(postext);
		
		/* lower_bg                                         */
		
		Image lower_bg = new Image(gtexture.btn_bg);
		lower_bg.setPosition((CAMERA_WIDTH-lower_bg.getWidth()*.8f)/2, upper_bg.getY()+aspectRatio*10);
		coinconverterdialog.addActor(lower_bg);
		lower_bg.setScale(0.8f);
		
		final Group overlay = new Group();
		overlay.setSize(lower_bg.getWidth()*.8f,lower_bg.getHeight()*.8f);
		overlay.setPosition(lower_bg.getX(),lower_bg.getY());
		
		Label golen_count = new Label(String.valueOf(coins),gtexture.btnstyle);
		golen_count.setPosition((lower_bg.getWidth()*.8f )/ 2 - (String.valueOf(coins).length()/2*gtexture.btnstyle.font.getXHeight()),
				(lower_bg.getHeight()*.8f - gtexture.btnstyle.font.getCapHeight()) / 2);
		overlay.addActor(golen_count);
		
		if(gameinf.coin<coins) 
			golen_count.setColor(Color.RED);
		
		
		Image coinImage = new Image(gtexture.coin);
		coinImage.setPosition(lower_bg.getWidth()*.8f-coinImage.getWidth()*.7f,golen_count.getY());
		coinImage.setScale(.6f);
		overlay.addActor(coinImage);
		coinconverterdialog.addActor(overlay);
		
		overlay.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float arg1, float arg2,
					int arg3, int arg4) {
				 if(gameinf.coin>=coins)
					{
					 // This object is built before the coins are deducted, so it comes from the
					 // pre-purchase state. updateGameInfocontent gets it together with the updated
					 // gameinf.
					 GameInfo game_info = new GameInfo(gameinf);
					 gameinf.coin-=coins;
					 io.updateGameInfocontent(game_info, api, gameinf);
					 // current_coin mirrors gameinf.coin, so the shown balance follows the
					 // deduction.
					 current_coin=gameinf.coin;
					 updateCoinValue(current_coin);
					 
					 
					 // p_card is built before isOpen is set, so the update call receives both the
					 // old and the opened card state.
					 PowerCard p_card=new PowerCard(powercard_info[pos+2]);
					 if(pos+2<7){
						 powercard_info[pos+2].isOpen=true;
						io.updatePowerUpcontent(p_card, api, powercard_info[pos+2]);
					 }  
					 // The shop card is looked up by pos, not pos + 2, and relies on the "power" +
					 // pos naming.
					 updateShopCard(pos);
					}		 
					 else
						 ShowMovingText("Not enougn Coins");
				  coinconverterdialog.addAction(Actions.removeActor());
				  soundasset.prompt_close.play();
				super.touchUp(event, arg1, arg2, arg3, arg4);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			
		});
		
		stage.addActor(coinconverterdialog);
		
		soundasset.prompt_open.play();
	}
	/**
	 * Marks power card pos as purchased in the shop. It searches power_deck_group first and then
	 * power_deck_group2, and stops at the first group named "power" + pos.
	 */
	private void updateShopCard(int pos) {
		
		SnapshotArray<Actor> actor = power_deck_group.getChildren();
		
		SnapshotArray<Actor> actor2 = power_deck_group2.getChildren();
		
		String cmppower_dname="power"+pos; 
		String cmptroop_imgname="power"+pos+"img"; 
		String cmppower_coin="power"+pos+"coin"; 
		
		for(int i=0;i<actor.size;i++){
			// Every child of both deck groups must be a Group, or this cast fails.
			Group temp=(Group)actor.get(i);
			String troopdname=temp.getName();
			if(troopdname!=null){
				if(troopdname.equals(cmppower_dname)){
					SnapshotArray<Actor> ac = temp.getChildren();
					for (int j=0;j<ac.size;j++){
						String dname=((Actor)ac.get(j)).getName();
						if(dname!=null){
							// The child named "power" + pos + "img" must be an Image.
							if(dname.equals(cmptroop_imgname))
								((Image)ac.get(j)).setVisible(false);
							if(dname.equals(cmppower_coin)){
								Label label=((Label)ac.get(j));
								// The label spans the full card width at x = 0, so the centered
								// "Purchased" text replaces the price.
								label.setWidth(temp.getWidth());
								label.setX(0);
								label.setAlignment(Align.center);
								label.setText("Purchased");
							}
							
							}
					}
					// Returning here skips the second deck once a match is found in the first.
					return;
				}
			}
		}
		for(int i=0;i<actor2.size;i++){
			Group temp=(Group)actor2.get(i);
			String troopdname=temp.getName();
			if(troopdname!=null){
				if(troopdname.equals(cmppower_dname)){
					SnapshotArray<Actor> ac = temp.getChildren();
					for (int j=0;j<ac.size;j++){
						String dname=((Actor)ac.get(j)).getName();
						if(dname!=null){
							if(dname.equals(cmptroop_imgname))
								((Image)ac.get(j)).setVisible(false);
							if(dname.equals(cmppower_coin)){
								Label label=((Label)ac.get(j));
								label.setWidth(temp.getWidth());
								label.setX(0);
								label.setAlignment(Align.center);
								label.setText("Purchased");
	

							}
							}
					}
					break;
				}
			}
		}
		
		
	}

}
