package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.INFANT;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.ANGLE;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.DirectionAnimation;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AIScreen extends GameScreen implements InputProcessor {

	private GameInfo gameinf;

	// openSlots corresponds to openable infantry
	private int openSlots = 0;

	private PowerCard[] mypowercardinfo;

	// TOWER OF OPPONENT

	// main tower HP
	private int towerup = 1200;

	// tower front HP from left to right
	private int towerUpLeft = 1200;
	private int towerUpCLeft = 1200;
	private int towerUpCRight = 1200;
	private int towerUpRight = 1200;

	// PLAYER TOWER
	// tower front HP from left to right
	private int towerDownLeft = 1200;
	private int towerDownCLeft = 1200;
	private int towerDownCRight = 1200;
	private int towerDownRight = 1200;

	private int towerUpLeftstatic = 1200;
	private int towerUpCLeftstatic = 1200;
	private int towerUpCRightstatic = 1200;
	private int towerUpRightstatic = 1200;
	private int towerUpstatic = 0;

	// PLAYER TOWER
	// tower front HP from left to right
	private int towerDownLeftstatic = 1200;
	private int towerDownRightstatic = 1200;
	private int towerDownCLeftstatic = 1200;
	private int towerDownCRightstatic = 1200;

	private boolean allPowerUsedByOpponent = false;

	int threshold_sec;
	int counter_sec;
	int shaktime;
	boolean startCountdown;

	private ArrayList<Card> openedInfantry;
	ArrayList<MagicCard> oppPowerList;
	private ArrayList<Card> opponentInfantry;

	private String opponentdata;

	private SlotInfo[] slotAvailable;

	private Texture mask;

	public GameTexture texture;

	private Utils util;

	private CharacterInfoMap chInfo;

	private DirectionAnimation[] Machine_Anim = new DirectionAnimation[6];
	private DirectionAnimation[] Machine_Opp_Anim = new DirectionAnimation[6];
	private float[] progress_machine;
	private float[] progress_machine_opp;

	private ANGLE playerangle[];
	private INFANT[] val;

	private void showOpenedInfantry() {

		openedInfantry = new ArrayList<Card>();
		opponentInfantry = new ArrayList<Card>();

		Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();

		for (SlotInfo info : slotAvailable) {
			if (info.isOpened) {
				Card card = new Card(infoMap.get("infant" + info.getSlot_infan()), false, Vector2.Zero, Vector2.Zero);
				openedInfantry.add(card);
			}
		}

		openSlots = openedInfantry.size();

		try {
			for (int i = 0; i < openedInfantry.size(); i++) {

				Machine_Anim[i] = util.intializeAnimation(val[openedInfantry.get(i).getInf().getTypeofinfant()], texture);
				progress_machine[i] = -0.0001f;
				playerangle[i] = ANGLE.CENTER;
				// Each opened machine's strength becomes the HP of its front tower, with slot 2 on
				// the left and slot 3 on the right. Slots past index 5 overflow Machine_Anim and
				// end the loop in the catch.
				if (i == 2)
					towerDownLeftstatic = towerDownLeft = openedInfantry.get(i).getInf().getStrength();
				if (i == 0)
					towerDownCLeftstatic = towerDownCLeft = openedInfantry.get(i).getInf().getStrength();
				if (i == 1)
					towerDownCRightstatic = towerDownCRight = openedInfantry.get(i).getInf().getStrength();
				if (i == 3)
					towerDownRightstatic = towerDownRight = openedInfantry.get(i).getInf().getStrength();
			}

			// Built once, sized to the first machine's frame, as 60% black. With no opened slot
			// Machine_Anim[0] may be null, and that is only logged.
			if (mask == null) {
				try {
					Pixmap pixmap = new Pixmap((int) (Machine_Anim[0].getTextureRegion().getRegionWidth()),
							(int) (Machine_Anim[0].getTextureRegion().getRegionHeight()), Pixmap.Format.RGBA8888);
					pixmap.setColor(new Color(0, 0, 0, 0.6f));
					pixmap.fill();
					mask = new Texture(pixmap);
				} catch (Exception e) {
					Log.log("exception show open infantry e:" + e.getLocalizedMessage());
				}
			}
		} catch (Exception e) {
			Log.log("exception open infan:" + e.getLocalizedMessage());
		}

		// setOpponentData adds to opponentInfantry, so the lists must be created above first.
		String name = util.getRandomPlayerName();
		SetNames(name);
		setOpponentData();
	}

	private void setOpponentData() {
		try {
			int arena = gameinf.arena;
			long xp = gameinf.xp;
			towerup = util.getMainTowerHP((int) xp);
			// The static copy keeps the starting main tower HP, derived from xp.
			towerUpstatic = towerup;
			Map<String, InfantryInfo> infoMap = chInfo.getInfoMap();
			List<String> infants = new ArrayList<String>();
			List<MagicCard> magics = new ArrayList<MagicCard>();

			for (Map.Entry<String, InfantryInfo> entry : infoMap.entrySet()) {
				if (entry.getValue().Arena <= arena) {
					infants.add(entry.getKey());
				}
			}

			// Shuffle only when at least 4 keys are unlocked. Otherwise infant1 to infant4 are
			// appended after the unlocked keys, so get(0) to get(3) below always exist; with 2
			// unlocked the picks are those 2, then infant1 and infant2.
			if (infants.size() >= 4) {
				Collections.shuffle(infants);
			} else {
				// too few infantry unlocked for this arena: fall back to the first 4
				infants.add("infant1");
				infants.add("infant2");
				infants.add("infant3");
				infants.add("infant4");
			}

			// Power count grows with xp: 1 gives 2, 2 gives 3, 3 gives 5, 4 or more gives 7 (needs
			// 7 entries in mypowercardinfo), and 0 or less gives none.
			if (xp == 1) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
			} else if (xp == 2) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
			} else if (xp == 3) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
			} else if (xp >= 4) {
				magics.add(new MagicCard(mypowercardinfo[0], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[1], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[2], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[3], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[4], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[5], false, Vector2.Zero, -1));
				magics.add(new MagicCard(mypowercardinfo[6], false, Vector2.Zero, -1));
			}
			Collections.shuffle(magics);
			synchronized (magics) {
				for (int i = 0; i < 4; i++) {
					opponentInfantry.add(new Card(infoMap.get(infants.get(i)), false, Vector2.Zero, Vector2.Zero));

					// The opponent keeps at most 4 powers, or fewer when fewer were picked.
					if (magics.size() > i) {
						oppPowerList.add(magics.get(i));
					}
					progress_machine_opp[i] = -0.00001f;
					// Same slot-to-tower mapping as the player side: 0 center-left, 1
					// center-right, 2 left, 3 right. The static copy keeps the starting HP.
					if (i == 0)
						towerUpCLeftstatic = towerUpCLeft = opponentInfantry.get(i).getInf().getStrength();
					if (i == 1)
						towerUpCRightstatic = towerUpCRight = opponentInfantry.get(i).getInf().getStrength();
					if (i == 2)
						towerUpLeftstatic = towerUpLeft = opponentInfantry.get(i).getInf().getStrength();
					if (i == 3)
						towerUpRightstatic = towerUpRight = opponentInfantry.get(i).getInf().getStrength();

					Machine_Opp_Anim[i] = util.intializeOppAnimation(val[opponentInfantry.get(i).getInf() .getTypeofinfant()], texture);

				}

				intializeOppMachine();
				intializeOppBlastAnimation();
				
				// Tick interval in seconds: a random value of 7 gives 0.7 s. The first tick runs 7
				// s after scheduling.
				float t = getRandom(5, 10) / 10.0f;
				// opponent AI tick: every threshold_sec ticks decide whether to fire a machine or trigger a power
				Timer.schedule(new Timer.Task() {

					public void run() {
						int value = -1;
						int powerId = -1;
						// Before the first decision counter_sec is 0, so the first tick decides at
						// once. Afterwards it is reset to 1 and incremented to 2, so with
						// threshold_sec 3 a decision comes every 2 ticks (threshold_sec - 1);
						// threshold_sec 1 decides every tick, and 0 would throw on the modulo.
						if (counter_sec % threshold_sec == 0) {
							// Until startCountdown is set, decision ticks still reset the counter
							// but report no fire and no power.
							if (!startCountdown) {
								value = -1;
								powerId = -1;
							} else {
								value = checkOpponentMachineAndFire();
								if (!allPowerUsedByOpponent) {
									powerId = shouldPowerTrigger();
								} else {
									powerId = -1;
								}
							}
							counter_sec = 1;
						}
						counter_sec++;

						// -1 from either check means no action this tick; opponentdata is rebuilt
						// and sent every tick regardless.
						boolean fireStatus = value == -1 ? false : true;
						boolean powerStatus = powerId == -1 ? false : true;

						opponentdata = getPlayerData(fireStatus, powerStatus, value, powerId);
						OpponentAction();
						shaktime++;
					}
				}, 7.0f, t);

			}

		} catch (Exception e) {
			Log.log("exception into setOpponent data :" + e.getLocalizedMessage());
		}
	}

	// index of the first unused opponent power the AI wants to trigger, or -1
	private int shouldPowerTrigger() {
		if (!isAllPowerUsed()) {
			for (int i = 0; i < oppPowerList.size(); i++) {
				if (!oppPowerList.get(i).isUsed && checkMyPowerAI(oppPowerList.get(i).pc, i)) {
					return i;
				}
			}
		} else {
			// Latched once: later ticks stop asking for powers.
			allPowerUsedByOpponent = true;
		}
		return -1;
	}

}
