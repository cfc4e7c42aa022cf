package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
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

public class MultiWarScreen extends GameScreen implements InputProcessor {
	private Utils util;
	private GoogleAPI api;
	private String opponentdata;
	private int towerup = 1200, towerUpLeft = 1200, towerUpCLeft = 1200,
			towerUpCRight = 1200, towerUpRight = 1200, towerUpLeftstatic = 1200,
			towerUpCLeftstatic = 1200, towerUpCRightstatic = 1200,
			towerUpRightstatic = 1200, towerUpstatic = 0;

	private Rectangle allArea[];
	private Texture getchesttexture;
	private ParticleEffect[] particleOppEffect;
	IOHandler io;
	private ArrayList<Card> opponentInfantry;
	private INFANT[] val;
	private float[] progress_machine_opp;

	private String playerName = "";
	private GameInfo gameinf;
	private boolean selectedPowerSuccessfully = false;
	private boolean isOppMachineActive[] = new boolean[6];

	private DirectionAnimation Machine_Opp_Anim[] = new DirectionAnimation[6];
	private String chestType, name;
	boolean startGame;
	PowerDamageAnim powerOppanim[];
	int oppoletsStart;
	ArrayList<MagicCard> oppPowerList;
	private float watchtimer, oppowatchtimer;
	private boolean checkTowerConnectivity;
	Sound chestsound;
	private SoundAsset soundasset;
	private Chest[] chestboxes;
	public GameTexture texture;
	public class PowerDamageAnim {
		float[] state;
		Animation[] anim;
		boolean isDone;
		float delay;
		Vector2[] pos;
	}

	/**
	 * This method give a box to battle
	 * 
	 * @return tells chest name
	 */
	private String ReadyToChest() {
		for (int i = 0; i < 4; i++) {
			if (!chestboxes[i].isOpened()) {
				Utils.CHEST_TYPE chest = util.getChestForBattle();
				Chest tc=createTempChest(chestboxes[i]);
				chestboxes[i].setOpened(true);
				chestboxes[i].setPos(i);
				chestboxes[i].setOpenedTime(0);
				chestboxes[i].setType(chest.ordinal());
				getchesttexture = util.getChestTexture(chest.ordinal(),texture);
				chestsound = util.getChestSound(Utils.CHEST_TYPE.values()[chestboxes[i].getType()],soundasset);
				int timeTo = util.getTimeToOpenForChest(Utils.CHEST_TYPE.values()[chestboxes[i].getType()]);
				chestboxes[i].setTimetoopen(timeTo);
				chestType = chest.name();
				io.updateChestcontent(tc, api,chestboxes[i]);
				PrepareScreen.addonChest = i;
				int cchest = db.getCurrentBattleChest();
				db.setCurrentBattleChest(cchest + 1);
				return chestType.toString();
			}
		}
		return "";
	}

	Chest createTempChest(Chest tc){
		return new Chest(tc.opened, tc.type, tc.arena, tc.timetoopen, tc.pos, tc.openedTime);
	}
	/**
	 * This method check opponent action and use power up here
	 */
	private void OpponentAction() {
		if (opponentdata != null) {
			String[] playerdata = opponentdata.split("##");
			if (playerdata.length < 3) {
				return;
			}
			String check = playerdata[1];
			if (check != null) {
				if (Integer.parseInt(check) == 1) {
					oppoletsStart = 1;
				}
			}
			String[] datapacket = playerdata[2].split("=\\?\\?=");
			int datasize = datapacket.length;
			if (datasize > 4) {
				if (!startGame && selectedPowerSuccessfully
						&& oppoletsStart == 1) {
					cloudanimation();
					startGame = true;
					intializePowerUp(datapacket);
				}

				String[] pMachineLife = datapacket[datapacket.length - 1].split(",");
				if (pMachineLife.length < 3) {
					return;
				}
				towerup = Integer.parseInt(pMachineLife[0]);
				towerUpstatic = Integer.parseInt(pMachineLife[1]);
				oppowatchtimer = Float.parseFloat(pMachineLife[2]);
				SetNames(pMachineLife[pMachineLife.length - 1]);
				int size = (datasize - 5) / 6;
				AllotInfantry(size, datapacket);
				ActionPowerUp(datapacket);
			}

		}
	}

	/**
	 * This method take action opponent's power up
	 * 
	 * @param data
	 */
	private void ActionPowerUp(String[] data) {
		if (oppPowerList == null) {
			return;
		}
		int startIndx=data.length-5;
		for (int i = 0; i < oppPowerList.size(); i++) {
			String[] temp = data[startIndx].split("\\+");
			if (temp.length < 5) {
				startIndx++;
				continue;
			}
			if (oppPowerList.get(i) == null && !(temp[0].equals("null"))) {
				oppPowerList.set(i, intializePowerUp(data[startIndx]));
			}
			if (temp[0] != null && !temp[0].equals("null")
					&& oppPowerList.get(i) != null) {
				float x = Float.parseFloat(temp[1]);
				float y = CAMERA_HEIGHT - Float.parseFloat(temp[2]);
				int anim = Integer.parseInt(temp[3]);
				boolean isUsed;
				if (anim == 1) {
					isUsed = true;
				} else {
					isUsed = false;
				}
				oppPowerList.get(i).positionVector = new Vector2(x, y);
				oppPowerList.get(i).isUsed = isUsed;
				float time = Float.parseFloat(temp[4]);
				if (time != -1) {
					float fk = time - watchtimer;
					if (fk < 0) {
						fk = 0;
					}
					final int pos = i;
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							try {
								takeOppositePowerAction(pos);
								cancel();
							} catch (Exception e) {
								Log.log("Exception e"
										+ e.getLocalizedMessage());
							}
						}
					}, fk);
				}
			}
			startIndx++;
		}
	}

	private void takeOppositePowerAction(int pos) {
		int type = oppPowerList.get(pos).pc.typeofcard;
		Vector2 enemyPos = oppPowerList.get(pos).positionVector;
		long duration = oppPowerList.get(pos).pc.chargeTime;
		int healthRate = oppPowerList.get(pos).pc.damage;
		Circle buildRadius = new Circle(enemyPos,
				oppPowerList.get(pos).pc.radius * 50);
		if (type == 0) {
			respawning(false, duration, healthRate, util.checkAttackLoc(
					buildRadius, false, allArea), pos);
		} else if (type == 1) {
			freezemachine(false, duration, util.checkAttackLoc(buildRadius,
					true, allArea), pos);
		} else if (type == 2) {
			attackFireball(false, util.checkAttackLoc(buildRadius, true,
					allArea), pos);
		} else if (type == 3) {
			attackAirStrike(false, "0#2#3#4#5", pos);
		} else if (type == 4) {
			checkHealing(false, duration, util.checkAttackLoc(buildRadius,
					false, allArea), pos);
		} else if (type == 5) {
			attackLightning(false, util.checkAttackLoc(buildRadius, true,
					allArea), pos);
		} else if (type == 6) {
			checkPosioning(false, duration, util.checkAttackLoc(buildRadius,
					true, allArea), pos);
		}

	}

	private void SetNames(String name2) {
		this.name = name2;
		if (playerName.isEmpty() || playerName.equals("player"))
			try {
				if (api.isLogin()) {
					playerName = gameinf.name;
				}
			} catch (Exception e) {
				Log.log("Exception e:" + e.getLocalizedMessage());
			}
	}

	private void AllotInfantry(final int num, final String[] dataset) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			if (opponentInfantry.size()==0) {
				if (dataset != null) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							Json json = new Json();
							int count = Math.min(num, Math.min(
									Machine_Opp_Anim.length,
									progress_machine_opp.length));
							for (int i = 0; i < count * 6; i = i + 6) {
								InfantryInfo ifo = json.fromJson(
										InfantryInfo.class, dataset[i]);
								String arr[] = dataset[i + 2].split(",");
								String arr2[] = dataset[i + 3].split(",");
								if (ifo == null || arr.length < 2
										|| arr2.length < 2
										|| ifo.getTypeofinfant() < 0
										|| ifo.getTypeofinfant() >= val.length) {
									break;
								}
								Vector2 position = new Vector2(
										Float.parseFloat(arr[0]),
										Float.parseFloat(arr[1]));
								Vector2 attackposition = new Vector2(
										Float.parseFloat(arr2[0]),
										Float.parseFloat(arr2[1]));
								Card cdt = new Card(ifo,
										Boolean.parseBoolean(dataset[i + 1]),
										position, Vector2.Zero);
								cdt.setStarting_pos(attackposition);
								opponentInfantry.add(cdt);
								progress_machine_opp[i / 6] = -0.00001f;
								if (i / 6 == 0) {
									towerUpCLeftstatic = towerUpCLeft = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 1) {
									towerUpCRightstatic = towerUpCRight = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 2) {
									towerUpLeftstatic = towerUpLeft = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								if (i / 6 == 3) {
									towerUpRightstatic = towerUpRight = opponentInfantry
											.get(i / 6).getInf().getStrength();
								}
								Machine_Opp_Anim[i / 6] = util
										.intializeOppAnimation(
												val[opponentInfantry
														.get(i / 6).getInf()
														.getTypeofinfant()],texture);
							}
							intializeOppMachine();
							intializeOppBlastAnimation();
						}
					});

				}
			} else {
				int count = Math.min(num, opponentInfantry.size());
				for (int i = 0; i < count * 6; i = i + 6) {
					String arr[] = dataset[i + 2].split(",");
					String arr2[] = dataset[i + 3].split(",");
					if (arr.length < 2 || arr2.length < 2) {
						continue;
					}
					if (Float.parseFloat(arr[1]) > 0) {
						final Vector2 position = new Vector2(
								Float.parseFloat(arr[0]),
								CAMERA_HEIGHT - Float.parseFloat(arr[1]));
						final Vector2 attackposition = new Vector2(
								Float.parseFloat(arr2[0]), CAMERA_HEIGHT
										- Float.parseFloat(arr2[1]));
						opponentInfantry.get(i / 6).setAttacking_pos(position);
						opponentInfantry.get(i / 6).setSelected(
								Boolean.parseBoolean(dataset[i + 1]));
						opponentInfantry.get(i / 6).setStarting_pos(
								attackposition);
						final float delay = opponentInfantry.get(i / 6)
								.getInf().getSpeed();
						float watch = Float.parseFloat(dataset[i + 5]);
						if (watch != 0) {
							float fk = watch - watchtimer;
							if (fk < 0) {
								fk = 0;
							}
							final int pos = i / 6;
							Timer.schedule(new Timer.Task() {
								@Override
								public void run() {
									try {
										actionOpponent(pos, position, delay);
										cancel();
									} catch (Exception e) {
										Log.log("Exception e"
												+ e.getLocalizedMessage());
									}
								}
							}, fk);
						}
					}
					try {
						int k = i / 6;
						int fx = i + 4;
						if (k == 0 && checkTowerConnectivity) {
							towerUpCLeft = Integer.parseInt(dataset[i + 4]);
						}
						if (k == 1 && checkTowerConnectivity) {
							towerUpCRight = Integer
									.parseInt(dataset[i + 4]);
						}
						if (k == 2 && checkTowerConnectivity) {
							towerUpLeft = Integer.parseInt(dataset[i + 4]);
						}
						if (k == 3 && checkTowerConnectivity) {
							towerUpRight = Integer.parseInt(dataset[i + 4]);
						}
						Log.log(k + "dataset[" + fx + "]" + dataset[i + 4]);
					} catch (Exception e) {
						Log.log("exception into allotinfantry :"
								+ e.getLocalizedMessage());
					}
				}
				if (checkTowerConnectivity) {
					checkTowerConnectivity = false;
				}
			}
		}

	}

	private void actionOpponent(final int pos, final Vector2 position,
			final float delay) {
		InfantryInfo inf = opponentInfantry.get(pos).getInf();
		opponentInfantry.get(pos).setLoadFire(
				(int) inf.getShot_set() * inf.getNumber_of_fire_once());
		OppreadyToFire(position, delay, pos);
		isOppMachineActive[pos] = true;
		int life = inf.getLifetime();
		if (life == 0) {
			life = 1;
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				startRestartTimeOfOppWeapon(pos);
				isOppMachineActive[pos] = false;
				cancel();
			}
		}, life);
	}

	/**
	 * This method assign power up
	 * 
	 * @param data
	 */
	private void intializePowerUp(String[] data) {
		int dataSize = data.length;
		try {
			Json json = new Json();
			int startIndx=dataSize-5;
			for (int i = 0; i < 4; i++) {
				MagicCard mc = null;
				String[] temp = data[startIndx].split("\\+");
				if ((temp[0] != null) && !temp[0].equals("null")) {
					PowerCard pc = json.fromJson(PowerCard.class, temp[0]);
					float x = Float.parseFloat(temp[1]);
					float y = Float.parseFloat(temp[2]);
					int anim = Integer.parseInt(temp[3]);
					boolean isUsed = false;
					if (anim == 1) {
						isUsed = true;
					}
					mc = new MagicCard(pc,
							isUsed, new Vector2(x, y), -1);
				}
				startIndx++;
				oppPowerList.add(i, mc);
				if (oppPowerList.get(i) != null) {
					Log.log(" position vector :"
							+ oppPowerList.get(i).positionVector);
				}
			}
			particleOppEffect = new ParticleEffect[4];
			for (int i = 0; i < oppPowerList.size(); i++) {
				int type = oppPowerList.get(i).pc.typeofcard;
				if (type == 2) {
					powerOppanim[i] = new PowerDamageAnim();
				} else if (type == 3) {
					powerOppanim[i] = new PowerDamageAnim();
				} else if (type == 5) {
					powerOppanim[i] = new PowerDamageAnim();
				}
				if (type == 0 || type == 1 || type == 4 || type == 6) {
					if (type == 0) {
						particleOppEffect[i] = texture.rageParticleOpp;
					} else if (type == 1) {
						particleOppEffect[i] = texture.freezeParticleOpp;
					} else if (type == 4) {
						particleOppEffect[i] = texture.healingParticleOpp;
					} else if (type == 6) {
						particleOppEffect[i] = texture.poisonParticleOpp;
					}
					particleOppEffect[i].reset();
					Array<ParticleEmitter> emit = particleOppEffect[i]
							.getEmitters();
					for (int j = 0; j < 2; j++) {
						emit.get(j).getScale().setHigh(100, 100);
					}
				}
			}
		} catch (Exception e) {
			Log.log("#Exception in intializePowerUp :"
					+ e.getLocalizedMessage());
		}
	}

	private MagicCard intializePowerUp(String dataItem) {
		MagicCard mc = null;
		String[] temp = dataItem.split(",");
		Json json = new Json();
		if (temp.length >= 4 && (temp[0] != null) && !temp[0].equals("null")) {
			PowerCard pc = json.fromJson(PowerCard.class, temp[0]);
			float x = Float.parseFloat(temp[1]);
			float y = Float.parseFloat(temp[2]);
			int anim = Integer.parseInt(temp[3]);
			boolean isUsed = false;
			if (anim == 1) {
				isUsed = true;
			}
			mc = new MagicCard(pc, isUsed,
					new Vector2(x, y), -1);
		}
		return mc;
	}
}
