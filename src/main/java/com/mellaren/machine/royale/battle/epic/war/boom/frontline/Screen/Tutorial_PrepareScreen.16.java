package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

public class Tutorial_PrepareScreen extends GameScreen {
	private Stage stage;
	private GameTexture gtexture;
	private SoundAsset soundasset;


	public float aspectRatio = CAMERA_HEIGHT/CAMERA_WIDTH;
	private Utils util=new Utils();


	Sprite xp,gem;
	private GameInfo gameinf;

	/**
	 * Builds and shows a full-screen achievement popup with eight rows, one per category. Each
	 * entry in achivementarray is a "##"-separated record: field 0 is the id, 1 the name, 5 a
	 * "0"/"1" flag, and 6 the description, so every record used needs at least seven fields.
	 */
	private void showAchievementPrompt(String[] achivementarray) {
		final Group achievementprompt=new Group();
		{
			{
				// RGB888 has no alpha channel, so the zero alpha here is dropped and the pixmap is
				// plain black. The see-through look comes only from the 0.15 actor alpha set
				// below.
				Pixmap pixmap = new Pixmap(gtexture.open_card_bg.getWidth(),gtexture.open_card_bg.getHeight(),Pixmap.Format.RGB888);
				pixmap.setColor(0, 0, 0,0);
				pixmap.fill();
				Image bg=new Image(new Texture(pixmap));
				Color c = bg.getColor();
				bg.setColor(c.r, c.g, c.b, 0.15f);
				bg.setPosition(0,0);
				bg.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
				// Tapping anywhere on the dimmed backdrop closes the popup without the close
				// sound. Returning true consumes the touch so it does not reach actors behind the
				// popup.
				bg.addListener(new InputListener() {
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						achievementprompt.addAction(Actions.removeActor());

						return true;
					}
				});

				Table t = new Table();
				t.align(Align.top);
				// Height uses integer division, one row per three records. For example, 24 records
				// give 8 times the achievement_bg height, and 23 records give only 7.
				t.setBounds(0, 0, CAMERA_WIDTH, (achivementarray.length/3)*gtexture.achievement_bg.getHeight());



				String[] achi_collect_card=new String[3];
				String[] achi_XPcollect=new String[3];
				String[] achi_winXpoint=new String[3];
				String[] achi_winRareChest=new String[3];
				String[] achi_winEpicChest=new String[3];
				String[] achi_winFreeChest=new String[3];
				String[] achi_cardUnlock=new String[3];
				String[] achi_cardLevelUp=new String[3];

				// Sorts records into eight categories of three tiers by id. Ids not listed are
				// ignored. A later duplicate id overwrites the earlier record in the same slot.
				for(int i=0;i<achivementarray.length;i++)
				{
					String id=achivementarray[i].split("##")[0];
					if(id.equals("YOUR_ACHIEVEMENT_ID_01"))
						achi_collect_card[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_02"))
						achi_collect_card[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_03"))
						achi_collect_card[2]=achivementarray[i];


					if(id.equals("YOUR_ACHIEVEMENT_ID_04"))
						achi_XPcollect[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_05"))
						achi_XPcollect[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_06"))
						achi_XPcollect[2]=achivementarray[i];


					if(id.equals("YOUR_ACHIEVEMENT_ID_07"))
						achi_winXpoint[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_08"))
						achi_winXpoint[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_09"))
						achi_winXpoint[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_10"))
						achi_winRareChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_11"))
						achi_winRareChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_12"))
						achi_winRareChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_13"))
						achi_winEpicChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_14"))
						achi_winEpicChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_15"))
						achi_winEpicChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_16"))
						achi_winFreeChest[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_17"))
						achi_winFreeChest[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_18"))
						achi_winFreeChest[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_19"))
						achi_cardUnlock[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_20"))
						achi_cardUnlock[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_21"))
						achi_cardUnlock[2]=achivementarray[i];

					if(id.equals("YOUR_ACHIEVEMENT_ID_22"))
						achi_cardLevelUp[0]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_23"))
						achi_cardLevelUp[1]=achivementarray[i];
					else if(id.equals("YOUR_ACHIEVEMENT_ID_24"))
						achi_cardLevelUp[2]=achivementarray[i];
				}
				achievementprompt.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
				achievementprompt.addActor(bg);
				Image window=new Image(gtexture.achievement_bg);
				window.setPosition((CAMERA_WIDTH-window.getWidth())/2, (CAMERA_HEIGHT-window.getHeight())/2);
				achievementprompt.addActor(window);

				Image cross=new Image(gtexture.card_info_cancel_button);
				cross.setPosition(CAMERA_WIDTH-cross.getWidth(), window.getY()+window.getHeight()-cross.getHeight());
				cross.addListener(new InputListener() {
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						soundasset.prompt_close.play();
						achievementprompt.addAction(Actions.removeActor());
						return true;
					}
				});


				Label title = new Label("Achievements", gtexture.stylebig_withborder);
				title.setPosition(0,CAMERA_HEIGHT-((CAMERA_HEIGHT-window.getHeight())/2+ window.getHeight()*0.1f));
				title.setSize(CAMERA_WIDTH, window.getHeight()*0.1f);
				title.setAlignment(Align.center);
				achievementprompt.addActor(title);




				// Reward per tier, indexed by the shown tier 0..2. Tier 1 gives 20 xp and 10 gems.
				int[] xps={10,20,50};
				int[] gems={5,10,20};
				int current_xp=0;

				int currentMax=0;
				// Loop index i maps to achievement number i+1 in db. The claim handler below
				// relies on the same mapping.
				for(int i=0;i<8;i++)
				{
					int current_star=0;
					String[] str1=null;

					switch(i)
					{
					case 0:
						// db grade runs 0..3. Grade 3 is folded to 2 so the index stays inside the
						// three-slot arrays. The record chosen for that tier must have been
						// supplied, or split runs on null.
						current_star=db.getAchievement(1);
						if(current_star==3)
							current_star=2;
						// This category measures progress by gameinf.arena at every tier, not by a
						// db counter.
						str1=achi_collect_card[current_star].split("##");
						if(current_star==0){
							currentMax=2;
							current_xp=gameinf.arena;
						}
						else if(current_star==1){
							currentMax=4;
							current_xp=gameinf.arena;
						}
						else if(current_star==2){
							currentMax=8;
							current_xp=gameinf.arena;
						}
						break;
					case 1:
						current_star=db.getAchievement(2);
						if(current_star==3)
							current_star=2;
						str1=achi_XPcollect[current_star].split("##");
						current_xp=db.getCurrentCollectedCard();
						if(current_star==0)
							currentMax=100;
						else if(current_star==1)
							currentMax=1000;
						else if(current_star==2)
							currentMax=5000;
						break;
					case 2:
						current_star=db.getAchievement(3);
						if(current_star==3)
							current_star=2;
						str1=achi_winXpoint[current_star].split("##");
						current_xp=db.getCurrentBattleChest();
						if(current_star==0)
							currentMax=10;
						else if(current_star==1)
							currentMax=100;
						else if(current_star==2)
							currentMax=1000;
						break;
					case 3:
						current_star=db.getAchievement(4);
						if(current_star==3)
							current_star=2;
						str1=achi_winRareChest[current_star].split("##");
						current_xp=db.getCurrentBraveryChest();
						if(current_star==0)
							currentMax=5;
						else if(current_star==1)
							currentMax=50;
						else if(current_star==2)
							currentMax=100;
						break;
					case 4:
						current_star=db.getAchievement(5);
						if(current_star==3)
							current_star=2;
						str1=achi_winEpicChest[current_star].split("##");
						current_xp=db.getCurrentBattleChest();
						if(current_star==0)
							currentMax=50;
						else if(current_star==1)
							currentMax=250;
						else if(current_star==2)
							currentMax=750;
						break;
					case 5:
						current_star=db.getAchievement(6);
						if(current_star==3)
							current_star=2;
						str1=achi_winFreeChest[current_star].split("##");
						current_xp=db.getCurrentFreeChestOPEN();
						if(current_star==0)
							currentMax=75;
						else if(current_star==1)
							currentMax=500;
						else if(current_star==2)
							currentMax=1000;
						break;
					case 6:
						current_star=db.getAchievement(7);
						if(current_star==3)
							current_star=2;
						str1=achi_cardUnlock[current_star].split("##");
						current_xp=db.getCurrentUnlockCard();
						if(current_star==0)
							currentMax=4;
						else if(current_star==1)
							currentMax=8;
						else if(current_star==2)
							currentMax=12;
						break;
					case 7:
						current_star=db.getAchievement(8);
						if(current_star==3)
							current_star=2;
						str1=achi_cardLevelUp[current_star].split("##");
						// Unlike the other categories, each tier here reads a different db count
						// as its progress.
						if(current_star==0){
							currentMax=3;
							current_xp=db.getNumberOfCardsToLevel2();
						}
						else if(current_star==1){
							currentMax=5;
							current_xp=db.getNumberOfCardsToLevel4();
						}
						else if(current_star==2){
							currentMax=8;
							current_xp=db.getNumberOfCardsToLevel6();
						}
						break;
					}



					if(str1!=null)
					{
						Utils.AchievementData ad = util.new AchievementData();

						String id=str1[0];
						String name=str1[1];
						String _3stars=str1[5];
						String des=str1[6];
						ad.ach_name=name;
						ad.ach_des=des;

						// With flag "0" the star count equals the tier and the row counts as
						// locked. Otherwise the tier's own star is added, so the stars shown range
						// 0..3.
						if(_3stars.equals("0"))
						{

							ad.numOfstar=current_star;
							ad.unlock=false;
						}
						else
						{
							ad.numOfstar=current_star+1;
							ad.unlock=true;
						}

						// -1 in both xp and gems marks a final tier that is already fully claimed.
						// Such a row shows no rewards, no Claim button and no progress bar. xp and
						// gems are always both -1 or both set.
						if(current_star==2 &&_3stars.equals("1") && db.getAchievement(i+1)==3){
							ad.xp=-1;
							ad.gems=-1;
						}else{
							ad.xp=xps[current_star];
							ad.gems=gems[current_star];
						}


						Group row=new Group();

						Image row_bg=new Image(gtexture.achievement_base2);
						row.setSize(window.getWidth(), row_bg.getHeight());
						row.setPosition((CAMERA_WIDTH-window.getWidth()-row_bg.getWidth())/2, 0);
						row_bg.setPosition((window.getWidth()-row_bg.getWidth())/2, 0);
						row.addActor(row_bg);
						Image progresBar=new Image(gtexture.achievement_bar);
						progresBar.setPosition((row_bg.getWidth()-progresBar.getWidth())/2, 10*aspectRatio);
						row.addActor(progresBar);


						Image[] stars=new Image[3];
						Image imgxp=new Image(gtexture.xp);
						imgxp.setScale(0.4f);
						Image gem_img=new Image(gtexture.gem);
						gem_img.setScale(0.4f);

						Image xp_et=new Image(gtexture.cards_xp_base);
						Image xp_green=new Image(gtexture.green_fill);
						Image xp_bg=new Image(gtexture.btn_bg);
						int numstars=ad.numOfstar;
						boolean unlock=ad.unlock;
						if(numstars==0)
						{

							stars[0]=new Image(gtexture.achievement_left_star_bw);
							stars[1]=new Image(gtexture.achievement_mid_star_bw);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==1)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star_bw);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==2)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star);
							stars[2]=new Image(gtexture.achievement_right_star_bw);
						}
						else if(numstars==3)
						{
							stars[0]=new Image(gtexture.achievement_left_star);
							stars[1]=new Image(gtexture.achievement_mid_star);
							stars[2]=new Image(gtexture.achievement_right_star);
						}

						// The middle star uses a 1.2 height factor instead of 1.3, so it sits
						// slightly lower than the outer two.
						stars[0].setPosition(5*aspectRatio, (row_bg.getHeight()*1.3f-stars[0].getHeight())/2);
						stars[1].setPosition(10*aspectRatio+stars[0].getWidth(), (row_bg.getHeight()*1.2f-stars[0].getHeight())/2);
						stars[2].setPosition(15*aspectRatio+2*stars[1].getWidth(), (row_bg.getHeight()*1.3f-stars[0].getHeight())/2);
						row.addActor(stars[0]);
						row.addActor(stars[1]);
						row.addActor(stars[2]);

						Label rewards=new Label("Rewards:", gtexture.styleprofile_smallwithborder);
						rewards.setPosition(10*aspectRatio, 15*aspectRatio);
						row.addActor(rewards);

						Label xp_label=null;
						if(ad.xp!=-1)
						{
							xp_label=new Label(""+ad.xp,gtexture.styleprofile_smallwithborder);
							xp_label.setPosition(rewards.getX()+gtexture.styleprofile_smallwithborder.font.getSpaceWidth()*10+60*aspectRatio, 15*aspectRatio);
							row.addActor(xp_label);
							imgxp.setPosition(xp_label.getX()+20*aspectRatio, 15*aspectRatio);
							row.addActor(imgxp);
						}
						// xp_label is non-null here because gems is -1 only when xp is -1 too.
						if(ad.gems!=-1)
						{
							Label gem_label;
							gem_label=new Label(""+ad.gems,gtexture.styleprofile_smallwithborder);
							gem_label.setPosition(xp_label.getX()+60*aspectRatio,15*aspectRatio);
							row.addActor(gem_label);
							gem_img.setPosition(gem_label.getX()+20*aspectRatio, 15*aspectRatio);
							row.addActor(gem_img);
						}
						Log.log("ach name :"+ad.ach_name);
						Label ach_name=new Label(ad.ach_name, gtexture.styleprofile_withborder);
						// When rewards are hidden, gem_img is never positioned, so the name column
						// starts near the row's left edge.
						ach_name.setPosition(gem_img.getX()+gem_img.getWidth()*0.3f, 0);
						ach_name.setSize(CAMERA_WIDTH-gem_img.getX()+gem_img.getWidth()*0.3f, row_bg.getHeight()-10*aspectRatio);
						ach_name.setAlignment(Align.center | Align.top);
						Label ach_des=new Label(ad.ach_des, gtexture.stylesmallshadow);
						ach_des.setPosition(gem_img.getX()+gem_img.getWidth()*0.3f, 0);
						ach_des.setSize(CAMERA_WIDTH-gem_img.getX()+gem_img.getWidth()*0.3f,row_bg.getHeight()*0.6f);
						ach_des.setAlignment(Align.center | Align.top);
						ach_des.setColor(Color.WHITE);
						row.addActor(ach_name);
						row.addActor(ach_des);

						final int pos=i;
						int claimed_grade=db.getAchievement(pos+1);
						Log.log(claimed_grade+" , "+numstars);
						// Rows marked -1 get neither a Claim button nor a progress bar.
						if(ad.xp==-1)
							;
						else if(!(claimed_grade==numstars||claimed_grade==3))
						{
							xp_bg.setScale(0.6f);
							xp_bg.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							row.addActor(xp_bg);

							Label xp = new Label("Claim", gtexture.styleprofile_smallwithborder);
							xp.setPosition(xp_bg.getX(), xp_bg.getY());
							xp.setSize(xp_bg.getWidth()*0.6f,xp_bg.getHeight()*0.6f);
							xp.setAlignment(Align.center);

							row.addActor(xp);
							final Utils.AchievementData finalAd = ad;
							final int finalCurrent_star = numstars;
							xp.addListener(new InputListener() {
								public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									// Only the xp reward is credited on claim. The grade is then
									// stored as the shown star count, and the popup is rebuilt so
									// every row reflects the new state.
									addxpNow(finalAd.xp);
									addProgressBy(finalAd.xp);
									db.claimAchievement(pos+1, finalCurrent_star);
									// removeActor is an action, so the old group leaves the stage
									// on the next act. The rebuilt popup is added on top in the
									// meantime.
									achievementprompt.addAction(Actions.removeActor());
									showAchievementPrompt(achivementarray);
									return true;
								}
							});
						}
						else
						{
							xp_et.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							xp_green.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							// Progress is capped at a full bar. For example, 30 of 100 gives a 0.3
							// width scale. currentMax is set for every tier 0..2, so it is never
							// zero here.
							if(current_xp>currentMax)
								xp_green.setScale(1f, 0.9f);
							else
								xp_green.setScale((float)current_xp/(float)currentMax, 0.9f);
							Label xp_txt=new Label(current_xp+"/"+currentMax,gtexture.style);
							xp_txt.setPosition(ach_name.getX()+(ach_name.getWidth()-xp_bg.getWidth()*0.6f)/2, 15*aspectRatio);
							xp_txt.setSize(xp_et.getWidth(), xp_et.getHeight());
							xp_txt.setAlignment(Align.center);
							row.addActor(xp_et);
							row.addActor(xp_green);
							row.addActor(xp_txt);
						}


						t.add(row);
						t.row();
					}
				}

				Table table=new Table();
				table.setBounds(window.getX(),
						window.getY(),
						window.getWidth(),
						window.getHeight()*0.9f);
				ScrollPane pane = new ScrollPane(t);
				// Scrolling is vertical only, and horizontal scrolling is disabled.
				pane.setScrollingDisabled(true, false);
				pane.setBounds(window.getX(),
						window.getY(),
						window.getWidth(),
						window.getHeight()*0.9f);

				table.align(Align.top);
				table.add(pane).expandY().fill().colspan(1);
				table.row().space(0).padBottom(15*aspectRatio);
				achievementprompt.addActor(table);
				// The cross is added after the scroll table so it is drawn above it and receives
				// touches first.
				achievementprompt.addActor(cross);
				soundasset.prompt_open.play();
				stage.addActor(achievementprompt);
			}
		}
	}
}
