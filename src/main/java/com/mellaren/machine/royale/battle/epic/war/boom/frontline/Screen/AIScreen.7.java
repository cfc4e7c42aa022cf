package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;

import java.util.ArrayList;

public class AIScreen extends GameScreen implements InputProcessor {
	private static final int TOTAL_MACHINE_CAN_BE_PLACED = 1200;
	private static final int MAX_PERCENT=100;
	IOHandler io;
	private GameInfo gameinf;
	Music gamemusic;
	private String chestType;
	boolean startGame;
	private GoogleAPI api;
	private String name;
	
	Texture vict;
	private Texture getchesttexture;
	Sound chestsound;
	private Chest[] chestboxes;
	String badgestring ;
	private int earncoin;
	private float bravery;
	int oppoletsStart;
	private float watchtimer;
	private String opponentdata;
	private ArrayList<Card> opponentInfantry;
	private int towerup = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpLeft = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpCLeft = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpCRight = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpRight = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerDown = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerDownLeft = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerDownCLeft = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerDownCRight = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerDownRight = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpLeftstatic = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpCLeftstatic = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpCRightstatic = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpRightstatic = TOTAL_MACHINE_CAN_BE_PLACED;
	private int towerUpstatic = 0;
	private int towerDownstatic = 0;
	private String winner_text = "";
	private Rectangle[] allArea;
	private INFANT[] val;
	private String playerName = "";
	private boolean selectedPowerSuccessfully = false;
	private boolean[] isOppMachineActive = new boolean[6];
	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
	private float[] progress_machine_opp;
	PowerDamageAnim[] powerOppanim;
	long startgameover;
	private SoundAsset soundasset;
	public GameTexture texture;
	private ParticleEffect[] particleOppEffect;
	ArrayList<MagicCard> oppPowerList;
	
	public class PowerDamageAnim {
		Animation[] anim;
		Vector2[] pos;
		float[] state;
		float delay;
		boolean isDone;

	}
	private Utils util;

	private void calculateWinner() {
		startgameover = System.currentTimeMillis();
		// Hit percent is remaining main-tower strength over its starting value, e.g. 600 of 1200
		// gives 50. Both static values start at 0, and float division by 0 gives infinity or NaN,
		// which the int cast turns into Integer.MAX_VALUE or 0.
		int playercurrentHitPercent = (int) ((towerDown / (float) towerDownstatic) * MAX_PERCENT);
		int oppentcurrentHitPercent = (int) ((towerup / (float) towerUpstatic) * MAX_PERCENT);
		// 1 = win, 0 = defeat, 2 = draw
		int result=0;

		// With both main towers standing, the side with more surviving side towers wins. Only an
		// equal count falls back to total strength, main tower included; equal totals make a draw.
		if (towerup > 0 && towerDown > 0) {
			int opponentCount = 0;
			float opponenttotal = 0f;

			float myTotal = 0;
			int myCount = 0;
			float totalopponent = towerup;
			int opponentact = 0;
			// The main tower adds to the total but not to the count, so 3 living side towers beat
			// 2 however strong the two are.
			if (towerUpCLeft > 0) {
				totalopponent += towerUpCLeft;
				opponentact++;
			}
			if (towerUpCRight > 0) {
				totalopponent += towerUpCRight;
				opponentact++;
			}
			if (towerUpRight > 0) {
				totalopponent += towerUpRight;
				opponentact++;
			}
			if (towerUpLeft > 0) {
				totalopponent += towerUpLeft;
				opponentact++;
			}
			opponenttotal = totalopponent;
			opponentCount = opponentact;
			float totalmine = towerDown;
			int myact = 0;
			if (towerDownCLeft > 0) {
				totalmine += towerDownCLeft;
				myact++;
			}
			if (towerDownCRight > 0) {
				totalmine += towerDownCRight;
				myact++;
			}
			if (towerDownLeft > 0) {
				totalmine += towerDownLeft;
				myact++;
			}
			if (towerDownRight > 0) {
				totalmine += towerDownRight;
				myact++;
			}
			myTotal = totalmine;
			myCount = myact;
			if (myCount > opponentCount) {
				result = 1;
			} else if (myCount == opponentCount) {
				if (myTotal > opponenttotal) {
					result = 1;
				} else {
					if (myTotal == opponenttotal) {
						result = 2;
					} else {
						result = 0;
					}
				}
			} else {
				result = 0;
			}

		}else{
			
			// Here at least one main tower is at or below 0. It is a draw only when both are
			// exactly 0. A fallen own tower loses, and otherwise the opponent's fell, which wins.
			if(towerDown <= 0){
				if(towerup <= 0&&towerup==0&&towerDown==0){
					result = 2;
				}else{
					result = 0;
				}
			}else{
				result = 1;
			}
			
		}

		if (result == 2) {
			winner_text = "Draw";
		}
		try {
			util.stopMusic(soundasset.countdown2,db);
			if (gamemusic.isPlaying())
				util.stopMusic(gamemusic,db);
		} catch (Exception e) {
		}

		// ===============saving battleinfo in database==
		if (!winner_text.equals("Draw")) {
			if(playercurrentHitPercent>oppentcurrentHitPercent)
			winner_text = playerName;
			else winner_text = name;
		}

		// Built from gameinf before any field changes below, then passed with the updated gameinf
		// to updateGameInfocontent.
		GameInfo dafault = new GameInfo(gameinf);
		if (result == 1) {
			vict = texture.win_vict;
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			int badge=getRandom(18, 21);
			badgestring ="+"+badge;
			gameinf.badge=gameinf.badge+badge;
			gameinf.setWins(gameinf.wins + 1);
			chestType = ReadyToChest();
			earncoin = getRandom(2, 8);
			PrepareScreen.addoncoin = earncoin;
		} else if (result == 0) {
			vict = texture.win_defeat;
			
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			int badge=getRandom(12, 16);
			// Badges never drop below 0. If the loss would overshoot, the badge stays unchanged
			// and "0" is shown.
			if(gameinf.badge-badge<0){
				badgestring ="0";
				
			}else {
				badgestring ="-"+badge;
				gameinf.badge=gameinf.badge-badge;
			}
			chestType = "";
			earncoin = 0;
		} else if (result == 2) {
			vict = texture.win_draw;
			badgestring = null;
			
			gameinf.bravery=gameinf.bravery+playercurrentHitPercent;
			bravery =playercurrentHitPercent;
			chestType = "";
			earncoin = 0;
			bravery =playercurrentHitPercent;
		}

		// Only the win branch sets earncoin from getRandom. Loss and draw set it to 0.
		if (earncoin != 0) {
			soundplay(soundasset.victory);
		}
		io.updateGameInfocontent(dafault, api, gameinf);

		// ===============saving battleinfo n db ends==

	}

	/**
	 * Takes the first of four slots that is not marked opened and fills it with a battle chest.
	 * Returns "" when all four are taken, so no chest is awarded. chestboxes needs at least four
	 * entries.
	 */
	private String ReadyToChest() {
		for (int i = 0; i < 4; i++) {
			if (!chestboxes[i].isOpened()) {
				Utils.CHEST_TYPE ct = util.getChestForBattle();
				// Snapshot taken before the slot is changed, and sent with the changed slot to
				// updateChestcontent.
				Chest c = createTempChest(chestboxes[i]);
				chestboxes[i].setOpened(true);
				chestboxes[i].setPos(i);
				chestboxes[i].setOpenedTime(0L);
				chestboxes[i].setType(ct.ordinal());
				getchesttexture = util.getChestTexture(ct.ordinal(), texture);
				chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()], soundasset);
				int ss = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
				chestboxes[i].setTimetoopen(ss);
				chestType = ct.name();
				io.updateChestcontent(c, api, chestboxes[i]);
				PrepareScreen.addonChest = i;
				int chestnumber = db.getCurrentBattleChest();
				db.setCurrentBattleChest(++chestnumber);
				return chestType.toString();
			}
		}
		return "";
	}

	Chest createTempChest(Chest db) {
		Chest c = new Chest(db.opened, db.type, db.arena, db.timetoopen, db.pos, db.openedTime);
		return c;
	}
	/**
	 * opponentdata fields are separated by "##". Field 1 is the start flag and field 2 the payload
	 * split on "=??=". The payload holds 6 entries per infantry, then 4 power entries, then one
	 * tower entry.
	 */
	private void OpponentAction() {
		if (opponentdata != null) {
			String[] bullet_opo = opponentdata.split("##");
			String flag = bullet_opo[1];
			if (flag != null) {
				if (Integer.parseInt(flag) == 1) {
					oppoletsStart = 1;
				}
			}
			String[] temp_data = bullet_opo[2].split("=\\?\\?=");
			int opinfolength = temp_data.length;
			if (opinfolength > 4) {
				// The game starts once, and only when power selection succeeded and the opponent
				// flag is 1.
				if (!startGame && selectedPowerSuccessfully && oppoletsStart == 1) {
					cloudanimation();
					startGame = true;
					intializePowerUp(temp_data);
				}
				// Last entry is "strength,startStrength,...,name"; the name is always the final
				// comma field.
				String[] tow = temp_data[temp_data.length - 1].split(",");
				towerup = Integer.parseInt(tow[0]);
				towerUpstatic = Integer.parseInt(tow[1]);
				SetNames(tow[tow.length - 1]);
				// Example: 4 infantry give 24 + 4 + 1 = 29 entries, and (29 - 5) / 6 = 4.
				opinfolength = (opinfolength - 5) / 6;
				AllotInfantry(opinfolength, temp_data);
				ActionPowerUp(temp_data);
			}
		}
	}
	/**
	 * Power entry i sits at index length - 5 + i. Its '+'-separated fields are card JSON, x, y,
	 * used flag (1 = used) and trigger time.
	 */
	private void ActionPowerUp(final String[] inf) {
		if (oppPowerList != null) {
			int count = inf.length - 5;
			for (int i = 0; i < oppPowerList.size(); i++) {
				String[] magicInfo = inf[count].split("\\+");
				if (oppPowerList.get(i) == null && !magicInfo[0].equals("null")) {
					oppPowerList.set(i, intializePowerUp(inf[count]));
				}
				if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
					float x1 = Float.parseFloat(magicInfo[1]);
					float y1 = Float.parseFloat(magicInfo[2]);
					boolean isUsed = true;
					if (Integer.parseInt(magicInfo[3]) != 1) {
						isUsed = false;
					}
					oppPowerList.get(i).positionVector=(new Vector2(x1, y1));
					oppPowerList.get(i).isUsed =(isUsed);
					float delay = Float.parseFloat(magicInfo[4]);
					// -1 means no trigger. A time already passed by watchtimer is clamped to 0 so
					// it fires at once.
					if (delay != -1) {
						delay = delay - watchtimer;
						if (delay < 0) {
							delay = 0;
						}
						final int pos = i;
						Timer.schedule(new Timer.Task() {

							@Override
							public void run() {
								try {
									takeOppositePowerAction(pos);
									cancel();
								} catch (Exception e) {
									Log.log("Exception e" + e.getLocalizedMessage());
								}
							}
						}, delay);
					}
				}
				count++;
			}
		}
	}

	private void takeOppositePowerAction(int pos) {
		int cardType = oppPowerList.get(pos).pc.typeofcard;
		Vector2 position = oppPowerList.get(pos).positionVector;
		long chargeTime = oppPowerList.get(pos).pc.chargeTime;
		int damage = oppPowerList.get(pos).pc.damage;
		// The card radius is multiplied by 50 to get the hit circle.
		Circle pAttackCircle = new Circle(position, oppPowerList.get(pos).pc.radius * 50);
		if (cardType == 0) {
			String loc = util.checkAttackLoc(pAttackCircle, false, allArea);
			respawning(false, chargeTime, damage, loc, pos);
		} else if (cardType == 1) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			freezemachine(false, chargeTime, loc, pos);
		} else if (cardType == 2) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			attackFireball(false, loc, pos);
		} else if (cardType == 3) {
			// Type 3 ignores the drop position and always targets this fixed list.
			String loc = "0"+"#"+"2"+"#"+"3"+"#"+"4"+"#"+"5";
			attackAirStrike(false, loc, pos);
		} else if (cardType == 4) {
			String loc = util.checkAttackLoc(pAttackCircle, false, allArea);
			checkHealing(false, chargeTime, loc, pos);
		} else if (cardType == 5) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			attackLightning(false, loc, pos);
		} else if (cardType == 6) {
			String loc = util.checkAttackLoc(pAttackCircle, true, allArea);
			checkPosioning(false, chargeTime, loc, pos);

		}

	}
	/**
	 * The own name is filled from gameinf only while it is empty or still "player".
	 */
	private void SetNames(String name2) {
		name = name2;
		if (playerName.isEmpty() || playerName.equals("player")) {
			try {
				playerName = gameinf.name;
			} catch (Exception e) {
				Log.log("Exception e:" + e.getLocalizedMessage());
			}
		}

	}
	/**
	 * Each group of 6 entries is: infantry JSON, selected flag, attack "x,y", start "x,y", current
	 * strength, launch time. Slots 0 to 3 map to the opponent's side tower fields.
	 */
	private void AllotInfantry(final int num_of_infant, final String[] inf) {
		if (opponentdata == null) {
			if (inf != null) {
				// First-time setup is posted to the render thread, so the cards and animations
				// appear on a later frame, not on return.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Json json = new Json();
						for (int i = 0; i < num_of_infant * 6; i += 6) {

							InfantryInfo infantryInfo = json.fromJson(InfantryInfo.class, inf[i]);
							String[] str = inf[i + 2].split(",");
							String[] str2 = inf[i + 3].split(",");
							Vector2 v = new Vector2(Float.parseFloat(str[0]),Float.parseFloat(str[1]));

							Vector2 v2 = new Vector2(Float.parseFloat(str2[0]),Float.parseFloat(str2[1]));

							Card c1 = new Card(infantryInfo, Boolean.parseBoolean(inf[i + 1]) , v,Vector2.Zero);
							c1.setStarting_pos(v2);
							opponentInfantry.add(c1);
							progress_machine_opp[i / 6] = -0.00001f;
							if (i / 6 == 0) {
								// Current and starting strength both begin at the unit's strength.
								towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 1) {
								towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 2) {
								towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							if (i / 6 == 3) {
								towerUpRightstatic = towerUpRight = opponentInfantry.get(i / 6).getInf().getStrength();
							}
							
							Machine_Opp_Anim[i / 6] = util.intializeOppAnimation(val[opponentInfantry.get(i / 6).getInf().getTypeofinfant()],texture);
						}
						intializeOppMachine();
						intializeOppBlastAnimation();
					
					}
				});
			}
			return;
		}
		int count = 0;
		for (int i = 0; i < num_of_infant * 6; i += 6) {
			String[] str = inf[i + 2].split(",");
			String[] str2 = inf[i + 3].split(",");
			// Only entries with y above 0 are deployed. Strength is still updated for every entry.
			if (Float.parseFloat(str[1]) > 0) {
				final Vector2 v = new Vector2(Float.parseFloat(str[0]), Float.parseFloat(str[1]));

				final Vector2 v2 = new Vector2(Float.parseFloat(str2[0]), Float.parseFloat(str2[1]));

					// count advances for every entry, so it always equals i / 6.
					opponentInfantry.get(count).setAttacking_pos(v);
					opponentInfantry.get(count).setSelected(Boolean.parseBoolean(inf[i + 1]));
					opponentInfantry.get(count).setStarting_pos(v2);
					final float delay = opponentInfantry.get(count).getInf().getSpeed();
					float f = Float.parseFloat(inf[i + 5]);
					// Launch time 0 means the unit is not launched. Otherwise it is timed against
					// watchtimer and clamped to 0 if already past.
					if (f != 0) {
						f = f - watchtimer;
						if (f < 0) {
							f = 0;
						}
						final int pos = count;
						Timer.schedule(new Timer.Task() {
							@Override
							public void run() {
								try {
									actionOpponent(pos, v, delay);
									cancel();
								} catch (Exception e) {
								Log.log("Exception e" + e.getLocalizedMessage());
								}
							}
						}, f);
					}
			}
			try {
				if (i / 6 == 0)
					towerUpCLeft = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 1)
					towerUpCRight = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 2)
					towerUpLeft = Integer.parseInt(inf[i + 4]);
				if (i / 6 == 3)
					towerUpRight = Integer.parseInt(inf[i + 4]);
			} catch (Exception ex) {Log.log("exception into allotinfantry :"+ex.getLocalizedMessage()); 
			}
			count++;
		}
	}
	private void actionOpponent(final int pos, final Vector2 v, final float f) {
		
			InfantryInfo infantryInfo = opponentInfantry.get(pos).getInf();
			// Loaded fire is shot_set times number_of_fire_once.
			opponentInfantry.get(pos).setLoadFire((int)infantryInfo.getShot_set() * infantryInfo.getNumber_of_fire_once());
			OppreadyToFire(v, f, pos);
			isOppMachineActive[pos] = true;
			int time = infantryInfo.getLifetime();
			// A lifetime of 0 becomes 1 second, so the deactivation task always gets a positive
			// delay.
			if (time == 0) {
				time = 1;
			}
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					// When the lifetime ends, the restart timer starts and the machine is marked
					// inactive.
					startRestartTimeOfOppWeapon(pos);
					isOppMachineActive[pos] = false;
					cancel();
				}
			}, time);
	}
	/**
	 * Types 2, 3 and 5 get a damage animation slot. Types 0, 1, 4 and 6 get a particle effect.
	 */
	private void intializePowerUp(String[] temp_data) {
		int i = temp_data.length;
		try {
			int count = i - 5;
			Json js = new Json();
			try {
				if (oppPowerList == null) {
					for (int x = 0; x < 4; x++) {
						String[] magicInfo = temp_data[count].split("\\+");
						MagicCard mc = null;
						if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
							PowerCard pc = js.fromJson(PowerCard.class, magicInfo[0]);
							float x1 = Float.parseFloat(magicInfo[1]);
							float y1 = Float.parseFloat(magicInfo[2]);
							boolean isUsed = true;
							if (Integer.parseInt(magicInfo[3]) != 1) {
								isUsed = false;
							}
							mc = new MagicCard(pc, isUsed, new Vector2(x1, y1), -1);
						}
						count += 1;
						oppPowerList.set(x, mc);
					}

				}
			} catch (Exception e) {
			}

		 particleOppEffect= new ParticleEffect[4];
		 	for (int x = 0; x < oppPowerList.size(); x++) {
		 		int mtype = oppPowerList.get(x).pc.typeofcard;
			if (mtype == 2) {
				powerOppanim[x] = new PowerDamageAnim();
			} else if (mtype == 3) {
				powerOppanim[x] = new PowerDamageAnim();
			} else if (mtype == 5) {
				powerOppanim[x] = new PowerDamageAnim();
			}
			if (mtype == 0 || mtype == 1 || mtype == 4 || mtype == 6) {
				if (mtype == 0) {
					// The texture's effect object itself is stored, so two slots of the same type
					// share and reset one effect.
					particleOppEffect[x] = texture.rageParticleOpp;
				} else if (mtype == 1) {
					particleOppEffect[x] =texture.freezeParticleOpp;
				}  else if (mtype == 4) {
					particleOppEffect[x] = texture.healingParticleOpp;
				} else if (mtype == 6) {
					particleOppEffect[x] =  texture.poisonParticleOpp;
				}
				particleOppEffect[x].reset();
				Array<ParticleEmitter> emitters = particleOppEffect[x].getEmitters();
				// Assumes each of these effects has at least two emitters.
				for (int ii = 0; ii < 2; ii++) {
					emitters.get(ii).getScale().setHigh(100f, 100f);
				}
			}
			}
		} catch (Exception e) {
			Log.log("#Exception in intializePowerUp :"+e.getLocalizedMessage());
		}

	}
	/**
	 * Same fields as the list entries, but split on ','. Returns null when the card field is
	 * "null".
	 */
	private MagicCard intializePowerUp(String string) {
		String[] magicInfo = string.split(",");
		Json js = new Json();
		MagicCard mc = null;
		if (magicInfo[0] != null && !magicInfo[0].equals("null")) {
			PowerCard pc = js.fromJson(PowerCard.class, magicInfo[0]);
			float x1 = Float.parseFloat(magicInfo[1]);
			float y1 = Float.parseFloat(magicInfo[2]);
			boolean isUsed = true;
			if (Integer.parseInt(magicInfo[3]) != 1) {
				isUsed = false;
			}
			mc = new MagicCard(pc, isUsed, new Vector2(x1, y1), -1);
		}
		return mc;
	}}
