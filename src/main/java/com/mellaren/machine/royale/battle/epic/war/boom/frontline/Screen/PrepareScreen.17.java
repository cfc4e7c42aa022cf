/*
 * Builds the pop-up for one of four chest slots. It works out a gem cost from the chest's
 * remaining time, lays out the chest art, reward counts, unlock time and an action button on a
 * Group, and scales that Group onto the stage. The button either starts the unlock, stamping the
 * chest's opened time and scheduling a reminder, or, when anyoneOpen is set, spends gems to
 * backdate the opened time so the chest is due at once. Both paths save the old and new chest
 * through io, swap the slot's named actor for the opened-chest group, and remove the dialog. A
 * repeating Timer task keeps the countdown current and closes the prompt once gethourmin returns
 * null.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class PrepareScreen extends GameScreen{

	/**
	 * Persists changes; each update call gets the copy from before the change, the api and the new
	 * value.
	 */
	private IOHandler io;
	/**
	 * Gem counters kept in step: a purchase writes the same new total into indexes 0, 1 and 2, so
	 * the array needs at least three labels.
	 */
	private Label[] gem_label;
	/**
	 * May be null. Every use is guarded, and when it is null, opened times come from
	 * System.currentTimeMillis instead of serverTime, and no notification or scene change happens.
	 */
	private GoogleAPI api;
    /**
     * Passed as the last argument when the reminder notification is scheduled.
     */
    private long localserverTime;
    Sprite coin, gem;
    private Stage stage;
    /**
     * Clock reading shared by all instances, where 0 means none is known yet. While it is 0,
     * neither button path changes a chest, and a tap ends in the not-enough-gems message.
     */
    public static long serverTime=0L;
    private GameTexture gtexture;
        private SoundAsset soundasset;
    /**
     * One actor group per chest slot, indexed like chestboxes. The first named child in a group is
     * what gets swapped for the opened-chest group.
     */
    private Group[] arena_chest_box = new Group[4];
    /**
     * Set to the prompt background's bounds each time a prompt opens.
     */
    private Rectangle dialog_area;
    /**
     * Player state: arena selects the reward row, and gems funds the open-now path.
     */
    private GameInfo gameinf;
    /**
     * Multiplier for the small layout offsets, so spacing such as 15 * aspectRatio follows the
     * camera's height-to-width ratio.
     */
    public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;
    /**
     * Last gem total shown after a purchase; it starts at 50 until one happens.
     */
    private long current_gems = 50L;
    /**
     * The prompt most recently built. Both the tap listener and the countdown task read this field
     * when they run, not a local copy.
     */
    Group dialog = new Group();
    /**
     * Four chest slots indexed by pos. The prompt's first loop reads every entry, so none may be
     * null.
     */
    private Chest[] chestboxes = new Chest[4];
    private Utils util = new Utils();
    /**
     * Set when getRemaining reports true for any slot. It decides whether the button starts an
     * unlock or spends gems, and whether the gem cost is shown.
     */
    boolean anyoneOpen;
            
    /**
     * Opens the prompt for slot pos, with only the tooltip placed at xpos; everything else is
     * centered on the screen and stacked upward from ypos. chest_not_exist is not read here.
     */
    public void createPromptForChest(final float xpos, final float ypos, final int pos, final boolean chest_not_exist)
    {
    	// Cleared first so a previous prompt's result does not carry over; the loop stops at the
    	// first matching slot.
    	anyoneOpen=false;
		if (api != null)
			api.loadScene(2);
        util.playSFX(soundasset.prompt_open, db);
		
		long remainingtime=0;
        
        for (int i = 0; i < chestboxes.length; i++) {
			if(getRemaining(chestboxes[i].getOpenedTime(),chestboxes[i].getTimetoopen())){
				anyoneOpen=true;
				break;
			}
		}
        // A chest already unlocking counts from its own opened time, and an idle one counts from
        // serverTime. With neither, the remaining time stays 0 and the cost is one gem.
        if(chestboxes[pos].getOpenedTime()!=0L)
        	remainingtime=getRemainingMillis(chestboxes[pos].getOpenedTime(),chestboxes[pos].getTimetoopen());
        else if(serverTime!=0)
        	remainingtime=getRemainingMillis(serverTime,chestboxes[pos].getTimetoopen());
        // Example: 15000 from getRemainingMillis becomes 250 here and 25 gems below, while 600
        // becomes 10, which is not over 10, so the cost is 1 gem.
        remainingtime=remainingtime/60L;
        // one gem per ten remaining units, at least one
        final long gemsrequired = remainingtime>10 ? remainingtime/10 : 1;
        
        // A fresh Group every time, sized to the full camera so its center, used later as the
        // scale origin, is the screen center.
        dialog = new Group();
        dialog.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        dialog.setName("dialog");
        final Image tooltip = new Image(gtexture.prompt_tooltip);
        tooltip.setPosition(xpos, ypos+ aspectRatio * 5);
        
        final Image bg = new Image(gtexture.prompt_bg);
        // The panel's left edge is CAMERA_WIDTH / 2 - bg width / 2; most positions below repeat
        // this term.
        bg.setPosition(CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                + tooltip.getHeight() - 9
                * aspectRatio);
        // Uses the texture size and the base line ypos + tooltip height - 10 * aspectRatio that
        // the rows below build on.
        dialog_area = new Rectangle(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10 * aspectRatio,
                gtexture.prompt_bg.getWidth(),
                gtexture.prompt_bg.getHeight());
        Texture temp_chest_texture =
        util.getChestTexture(chestboxes[pos].getType(), gtexture);
        Image temp_chest = new Image(temp_chest_texture);
        // Starts 160 * aspectRatio above its resting place (150 up here against 10 down in the
        // target) and drops in with a bounce over 0.9 seconds.
        temp_chest
                .setPosition(
                        CAMERA_WIDTH / 2 - bg.getWidth() / 2
                                + (bg.getWidth() / 2 - temp_chest
                                        .getWidth() / 2), ypos
                                + tooltip.getHeight() + 10
                                * 15f * aspectRatio
                                + temp_chest.getHeight() * 1.2f);
        final MoveToAction relocate = new MoveToAction();
        relocate.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 1.2f);
        relocate.setDuration(0.9f);
        relocate.setInterpolation(Interpolation.bounceOut);
        temp_chest.addAction(relocate);
        final Image text_bg1 = new Image(gtexture.prompt_text_bg);
        final Image text_bg2 = new Image(gtexture.prompt_text_bg);
        Image coin= new Image(gtexture.coin);
        final Image opened_card = new Image(gtexture.prompt_opend_card);
        final Image text_big_bg = new Image(gtexture.prompt_text_big_bg);
        final Image watch = new Image(gtexture.prompt_watch);
        final Image big_btn_bg = new Image(gtexture.big_btn_bg);
        final Image diamond_icon=new Image(gtexture.gem);
        diamond_icon.setScale(0.5f);
        
        Label temp_label = new Label("Arena "+ chestboxes[pos].getArena(), gtexture.btnstyle);
        
        // getType is used as an index into CHEST_TYPE.values(). It picks the enum name shown in
        // temp_type and the reward row looked up for the player's arena.
        Utils.CHEST_TYPE[] type_ch= Utils.CHEST_TYPE.values();
        Log.log("pos:"+pos+" arr:"+chestboxes[pos].getType());
		String[] chdata = util.getOrdinaryBattleChestData(type_ch[chestboxes[pos].getType()], gameinf.arena);
		// An empty result falls back to zero gold and zero cards; chdata[0] feeds the gold value
		// and chdata[1] the card value.
		if(chdata.length==0){
			chdata= new String[]{"0","0"};
		}
        Label temp_type = new Label(type_ch[chestboxes[pos].getType()].toString(), gtexture.btnstyle);
        final Label goldlabel = new Label("Gold", gtexture.btnstyle);
        final Label cardslabel = new Label("Cards", gtexture.btnstyle);
        Label gold_label = new Label("" +chdata[0], gtexture.style);
        Label card_label = new Label("" +chdata[1], gtexture.style);
        
        Label unlock_lab = new Label("Unlocking Takes", gtexture.btnstyle);
        // Starts with the full unlock time; the countdown task overwrites it when the chest
        // already has an opened time.
        final Label time_withwatch = new Label("" + convertTohourmin(chestboxes[pos].getTimetoopen()), gtexture.btnstyle);
        
        final Label btnlabel = new Label("Open now", gtexture.btnstyle);
        final Label buttonlabel2=new Label(""+gemsrequired, gtexture.style);
        // text_big_bg is centered in the panel, 15 * aspectRatio above the base line, and the
        // watch sits 5 * aspectRatio inside its left edge.
        text_big_bg.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + 15 * aspectRatio);
        watch.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2 + 5
                        * aspectRatio, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + 15 * aspectRatio);
        // Starts one eighth of text_big_bg's width right of the panel center and is centered
        // vertically on text_big_bg.
        big_btn_bg.setPosition(
                bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + text_big_bg.getWidth() / 8, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        / 2 - big_btn_bg.getHeight() / 2
                        + 15 * aspectRatio);

        // Gold column: text_big_bg's left edge plus one coin width, placed one text_big_bg height
        // plus 30 * aspectRatio above the base line. The coin sits half a coin width further left.
        text_bg1.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        // Cards column: it starts 1.2 of its own widths left of text_big_bg's right edge, so it
        // ends 0.2 of a width short of that edge.
        text_bg2.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        coin.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        
        // Shifted left by half its width, so it overlaps the left end of the cards background.
        opened_card.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f
                        - opened_card.getWidth() / 2, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        // temp_chest.getHeight() * 10 * 0.1f is one chest height, which puts the arena label below
        // the chest's 1.2 resting offset and above the type label's 0.85.
        temp_label.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 10 * 0.1f );
        temp_type.setPosition(
                CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + (bg.getWidth() / 2 - temp_chest
                                .getWidth() / 2),
                ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + temp_chest.getHeight()
                        * 0.85f);
        // The titles sit one coin height above the values they head.
        goldlabel.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + coin.getHeight() + 30 * aspectRatio);
        cardslabel.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + coin.getHeight() + 30 * aspectRatio);
        gold_label.setPosition(
                bg.getWidth() / 2
                        - text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        + coin.getWidth(), ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        card_label.setPosition(
                bg.getWidth() + CAMERA_WIDTH / 2 - bg.getWidth() / 2
                        - (bg.getWidth() / 2
                                - text_big_bg.getWidth()
                                / 2) - text_bg2.getWidth() * 1.2f, ypos
                        + tooltip.getHeight() - 10
                        * aspectRatio + text_big_bg.getHeight()
                        + 30 * aspectRatio);
        
        // These coordinates are local to buttongroup, not the dialog.
        buttonlabel2.setPosition(0,0);
        diamond_icon.setPosition(big_btn_bg.getWidth()/2, diamond_icon.getHeight()/5);
        unlock_lab.setPosition(
        		bg.getWidth() / 2
        		- text_big_bg.getWidth() / 2 + CAMERA_WIDTH / 2 - bg.getWidth() / 2+10*aspectRatio, ypos
        		+ tooltip.getHeight() - 10
        		* aspectRatio+15*aspectRatio+watch.getHeight());
        
        time_withwatch.setPosition(
        		CAMERA_WIDTH / 2 - bg.getWidth() / 2
        		+ (bg.getWidth() / 2
        		- text_big_bg.getWidth()
        		/ 2) + 15*aspectRatio + watch.getWidth(), ypos
        		+ tooltip.getHeight() - 10
        		* aspectRatio + 15*aspectRatio);
        
        btnlabel.setPosition(0, 0);
        // btnlabel covers the whole button, while buttonlabel2 spans the left half right-aligned,
        // so the number ends at the button's center, where diamond_icon begins.
        btnlabel.setSize(big_btn_bg.getWidth(), big_btn_bg.getHeight());
        buttonlabel2.setSize(big_btn_bg.getWidth()/2, 3*big_btn_bg.getHeight()/4);
		cardslabel.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        goldlabel.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        
        temp_label.setSize(temp_chest.getWidth(), temp_chest.getHeight());
        temp_type.setSize(temp_chest.getWidth(), temp_chest.getHeight());
        gold_label.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        card_label.setSize(text_bg2.getWidth(), text_bg2.getHeight());
        
        // Alignment 1 is Align.center in libGDX.
        gold_label.setAlignment(1);
        card_label.setAlignment(1);
        temp_label.setAlignment(1);
        temp_type.setAlignment(1);
        goldlabel.setAlignment(1);
        cardslabel.setAlignment(1);
        btnlabel.setAlignment(1);
        buttonlabel2.setAlignment(Align.right);
        
        cardslabel.setColor(0.9f, 0.72f, 0, 1f);
        goldlabel.setColor(0.9f, 0.72f, 0, 1f);
        
		Group buttongroup= new Group();
		buttongroup.setSize(btnlabel.getWidth(), btnlabel.getHeight());
		// Placed on big_btn_bg so taps on the button image reach this group's listener; it is
		// added after big_btn_bg, so it draws and takes hits above it.
		buttongroup.setPosition(big_btn_bg.getX(), big_btn_bg.getY());
		buttongroup.addActor(btnlabel);
		// Only in the gem path is the cost shown: the text moves up a sixth of the button height
		// to make room for the number and icon.
		if(anyoneOpen){
			btnlabel.setPosition(0, big_btn_bg.getHeight()/6);
			buttongroup.addActor(buttonlabel2);
			buttongroup.addActor(diamond_icon);	
		}
        // Only a chest with an opened time gets the live countdown; otherwise the fixed unlock
        // time stays.
        if(chestboxes[pos].openedTime!=0L){
        	// Alias the task uses to move the label back down once the gem cost is hidden.
        	final Label btnlabel2=btnlabel;
        	// refreshes the countdown every second and closes the prompt once the chest is ready
        	Timer.Task updatetime= new Timer.Task() {
				@Override
				public void run() {
					String temporary_timer=gethourmin(chestboxes[pos].getOpenedTime(), chestboxes[pos].getTimetoopen());
					if(temporary_timer!=null){
						time_withwatch.setText(temporary_timer);
					}else{
						time_withwatch.setText("Ready To Open");
						buttonlabel2.setVisible(false);
						diamond_icon.setVisible(false);
						btnlabel2.setPosition(0, 0);
						dialog.addAction(Actions.removeActor());
						util.playSFX(soundasset.prompt_close, db);
						if (api != null)
							api.loadScene(1);
						cancel();
					}
				}
			};
			// Runs at once, then every second until the task cancels itself.
			Timer.schedule(updatetime, 0,1);
			
			
        }
        // Red marks an unaffordable cost, but only in the gem path; the listener still rechecks
        // the balance on tap.
        if(gemsrequired>gameinf.gems && anyoneOpen){
        	btnlabel.setColor(Color.RED);
        	buttonlabel2.setColor(Color.RED);
        }
		        
	
        buttongroup.addListener(new InputListener(){
        	// Returning true claims the touch, so libGDX delivers the matching touchUp to this
        	// listener.
        	public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				// Unlock path, taken when no slot is flagged and a server time is known.
				if(!anyoneOpen && serverTime!=0L){
					// Copy taken before the change so io gets both the old and the new chest.
					Chest old_chest= createTempChest(chestboxes[pos]);
					if(api!=null)chestboxes[pos].setOpenedTime(serverTime);
					else chestboxes[pos].setOpenedTime(System.currentTimeMillis());
					// The reminder delay is getTimetoopen() * 60, the same scale the server-clock
					// gem path uses to backdate the opened time.
					if(api!=null)api.setupNotification("Forgot to unlock chest", Utils.CHEST_TYPE.values()[chestboxes[pos].getType()]+" CHEST ready to unlock", chestboxes[pos].getTimetoopen()*60, 60102, false, true, false, true, true, "", localserverTime);
					io.updateChestcontent(old_chest, api,chestboxes[pos]);
					
					// Removes the first named child of the slot's group and adds the opened-chest
					// display in its place; the break limits this to one swap per tap.
					SnapshotArray<Actor> arr= arena_chest_box[pos].getChildren();
					for (int i = 0; i < arr.size; i++) {
						Log.log(i+"name"+arr.get(i).getName());
						if(arr.get(i).getName()!=null){
							arr.get(i).addAction(Actions.removeActor());
							addOpenedChestGroup(pos);
							break;
						}
					}
				}else{
				
					// Gem path: needs enough gems and a known server time. With serverTime 0, the
					// tap always ends in the not-enough-gems message.
					if(gemsrequired<=gameinf.gems && serverTime!=0L){
						// Copy of the state before the deduction, passed to io with the new state.
						GameInfo old_gameinf= new GameInfo(gameinf);
						current_gems= gameinf.gems-gemsrequired;
						gem_label[0].setText("" + current_gems);
						gem_label[1].setText("" + current_gems);
						gem_label[2].setText("" + current_gems);
						gameinf.setGems(gameinf.gems-gemsrequired);
						Chest old_chest=createTempChest(chestboxes[pos]);
						// Backdates the opened time by the whole unlock time so the chest is
						// already due. With getTimetoopen() at 180, that is serverTime minus
						// 10800, or the local clock minus 10,800,000 ms.
						if(api!=null)chestboxes[pos].setOpenedTime(serverTime-chestboxes[pos].getTimetoopen()*60);
						else chestboxes[pos].setOpenedTime(System.currentTimeMillis()-chestboxes[pos].getTimetoopen()*60*1000);
						io.updateChestcontent(old_chest, api, chestboxes[pos]);
						// This compares references, and old_gameinf is a new object, so the update
						// always runs.
						if(old_gameinf!=gameinf)io.updateGameInfocontent(old_gameinf, api, gameinf);
						SnapshotArray<Actor> arr= arena_chest_box[pos].getChildren();
						for (int i = 0; i < arr.size; i++) {
							Log.log(i+"name"+arr.get(i).getName());
							if(arr.get(i).getName()!=null){
								arr.get(i).addAction(Actions.removeActor());
								addOpenedChestGroup(pos);
								break;
							}
						}
					
					}else{
						
							ShowMovingText("Not enough gems");
					}
				}
				
				// Every tap closes the prompt, whichever branch ran.
				util.playSFX(soundasset.prompt_close, db);
				dialog.addAction(Actions.removeActor());
				if (api != null)
					api.loadScene(1);
				
		        
				super.touchUp(event, x, y, pointer, button);
			}
		});
       
        // addActor order is draw order, so the background goes first and the button group and
        // timer label are drawn on top.
        dialog.addActor(bg);
        dialog.addActor(tooltip);
        dialog.addActor(temp_chest);
        dialog.addActor(temp_label);
        dialog.addActor(temp_type);
        dialog.addActor(text_big_bg);
        dialog.addActor(watch);
        dialog.addActor(big_btn_bg);
        dialog.addActor(text_bg1);
        dialog.addActor(text_bg2);
        dialog.addActor(coin);
        dialog.addActor(opened_card);
        dialog.addActor(goldlabel);
        dialog.addActor(cardslabel);
        dialog.addActor(gold_label);
        dialog.addActor(card_label);
        dialog.addActor(unlock_lab);
        dialog.addActor(buttongroup);
        dialog.addActor(time_withwatch);
        dialog.setOrigin(Align.center);
        // Starts at scale 0 around the group's center and grows to full size with a swing ease
        // over 0.3 seconds once on the stage.
        dialog.setScale(0);
        ScaleToAction scaleto = new ScaleToAction();
       	scaleto.setScale(1);
        scaleto.setInterpolation(Interpolation.swing);
        scaleto.setDuration(0.3f);
        stage.addActor(dialog);
        dialog.addAction(scaleto);
        
    }
}
