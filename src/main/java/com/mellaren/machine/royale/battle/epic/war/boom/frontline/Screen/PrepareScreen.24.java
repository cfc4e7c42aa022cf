/*
 * Runs the pre-battle screen's reward and power-up flows. XP and gem awards first change the
 * shared GameInfo record and pass a copy of the old state plus the changed record to IOHandler.
 * Timer tasks then step the on-screen counters toward the stored values. Level-ups are worked out
 * recursively against per-level limits from Utils, and the XP bar reads the result back once it
 * fills. A power-up picker places cards in a four-column table and records taps in shared arrays,
 * capped at the number of open slots. Tweens run on manager1 and actions on stage, so both must be
 * advanced each frame for anything to move.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.GameScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.GameTexture;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui.SoundAsset;
import java.util.List;

public class PrepareScreen extends GameScreen {

	private SpriteBatch batch;

	public float aspectRatio = CAMERA_HEIGHT / CAMERA_WIDTH;

	private TweenManager manager1;

	private IOHandler io;

	private GameInfo gameinf;

	private GoogleAPI api;

	private Label profile_name, profile_level;

	/**
	 * Gem count shown on screen; it trails gameinf.gems and is stepped one unit per timer tick by
	 * GemDecrementer.
	 */
	private long current_gems = 50;

	private int current_level = 1;

	/**
	 * Values drawn on the XP bar. They move one point per tick in addProgressBy and are then
	 * resynced from gameinf after a level-up.
	 */
	private long xp_progress = 10, xp_max_progress = 20;

	/**
	 * The level labels, the XP text labels and the XP fill images each come as three parallel
	 * copies, and every update writes all three.
	 */
	private Label[] label_lvl;

	private Label[] xp_label;

	private Image[] xp_fill_actor;

	private Utils util = new Utils();

	Group powerCard2;

	private Stage stage;

	private GameTexture gtexture;

	private SoundAsset soundasset;

	Sprite coin;

	Sprite xp;

	Label countdown_lable;

	private Group[] group = new Group[11];

	private Image[] cards = new Image[11];

	/**
	 * The skip and opencardeffect flags each gate one particle effect in setparticleanimation.
	 */
	boolean skip;

	boolean opencardeffect;

	private int selectedPowerUpTime;

	private Group Screen3;

	/**
	 * Opens its own begin/end pair, so it must be called outside any other active begin on this
	 * batch. Each enabled effect advances by the frame's delta time.
	 */
	private void setparticleanimation() {
		batch.begin();
		if (gtexture.effect != null && skip)
			gtexture.effect.draw(batch, Gdx.graphics.getDeltaTime());
		if (gtexture.opencardeffect != null && opencardeffect)
			gtexture.opencardeffect.draw(batch, Gdx.graphics.getDeltaTime());

		batch.end();

	}

	/**
	 * glow1's own color object gets alpha 0, and its values are copied to glow2 and glow3, so all
	 * three start hidden. The three timelines start at 0, 0.8 and 1.6 seconds, each fade takes 0.9
	 * seconds, and each timeline repeats 100 times with a 0.7 second gap, which staggers the
	 * glows.
	 */
	private void setGlowAnimation(Image glow1, Image glow2, Image glow3) {
		Color c=glow1.getColor();
		c.a = 0;
		glow1.setScale(1.1f);

		glow1.setVisible(true);
		glow2.setVisible(true);
		glow3.setVisible(true);

		glow2.setColor(c);
		glow3.setColor(c);

		Timeline.createSequence().delay(0).push(Tween.to(glow1, 3, 0.9f).target(1)).push(Tween.to(glow1, 3, 0.9f).target(0)).repeat(100, 0.7f)
				.start(manager1);
		Timeline.createSequence().delay(0.8f).push(Tween.to(glow2, 3, 0.9f).target(1)).push(Tween.to(glow2, 3, 0.9f).target(0)).repeat(100, 0.7f)
				.start(manager1);
		Timeline.createSequence().delay(1.6f).push(Tween.to(glow3, 3, 0.9f).target(1)).pushPause(0).push(Tween.to(glow3, 3, 0.9f).target(1))
				.repeat(100, 0.7f).start(manager1);
	}

	/**
	 * Static, so the count is shared across instances; addProgressBy lowers it by one on every XP
	 * tick.
	 */
	static public int addoncoin;

	/**
	 * Counts the bar up by one point per tick, every 0.5/index seconds, so the fill always takes
	 * about half a second. Example: progress 10 of 20 and index 5 give a target of 15 and 0.1 s
	 * ticks, so five ticks and then cancel. If the target reaches the limit, the bar fills to the
	 * limit and then jumps to the level and progress stored in gameinf. Those fields must already
	 * hold the post-award values, as addxpNow leaves them.
	 */
	private void addProgressBy(final int index) {
		final long newxpval = (xp_progress + index);
		final boolean newlevelstart = newxpval >= xp_max_progress;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if ((newlevelstart && xp_progress != xp_max_progress) || (!newlevelstart && xp_progress != newxpval)) {
					xp_progress++;
					xp_label[0].setText(xp_progress + "/" + xp_max_progress);
					xp_label[1].setText(xp_progress + "/" + xp_max_progress);
					xp_label[2].setText(xp_progress + "/" + xp_max_progress);
					xp_fill_actor[0].setScale((float) xp_progress / xp_max_progress, 1f);
					xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1f);
					xp_fill_actor[2].setScale((float) xp_progress / xp_max_progress, 1f);
					addoncoin--;
				} else {
					if (newlevelstart) {
						xp_progress = gameinf.xp_progress;
						current_level = (int) gameinf.xp;
						xp_max_progress = util.getXPMax(current_level);

						xp_label[0].setText(xp_progress + "/" + xp_max_progress);
						xp_label[1].setText(xp_progress + "/" + xp_max_progress);
						xp_label[2].setText(xp_progress + "/" + xp_max_progress);
						label_lvl[0].setText("" + current_level);
						label_lvl[1].setText("" + current_level);
						label_lvl[2].setText("" + current_level);
						xp_fill_actor[0].setScale((float) xp_progress / xp_max_progress, 1f);
						xp_fill_actor[1].setScale((float) xp_progress / xp_max_progress, 1f);
						xp_fill_actor[2].setScale((float) xp_progress / xp_max_progress, 1f);
					}

					cancel();
				}
			}
		}, 0, 0.5f / index);
	}

	/**
	 * Any exception, such as labels not yet built, is swallowed, so the profile text just stays
	 * unchanged.
	 */
	private void updateProfile() {

		try {
			profile_name.setText(gameinf.name);
			profile_level.setText("Arena" + gameinf.arena);

		} catch (Exception e) {
		}

	}

	/**
	 * Hides the image after index seconds. The Timer task runs independently of the stage's
	 * actions.
	 */
	private void setVisibilitygone(final Image chest_up, float index) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				chest_up.setVisible(false);
			}
		}, index);
	}

	/**
	 * The copy must be made before checkTotalXpIncrement changes gameinf, so that update keeps the
	 * values from before the award.
	 */
	private void addxpNow(int index) {

		GameInfo update = new GameInfo(gameinf);

		checkTotalXpIncrement(gameinf.xp_progress, gameinf.xp, index);

		io.updateGameInfocontent(update, api, gameinf);

	}

	/**
	 * introxp is the current progress within the level and xp_p is the level. Each level-up adds
	 * one to gameinf.xp and carries the remainder forward, recursing while the remainder still
	 * covers the next limit. Example, if the limits were 20 and then 30: progress 15 plus 40 gives
	 * 55, which is at least 20, so one level with 35 left. 35 is at least 30, so the recursion
	 * adds a second level and leaves 5, which is stored once it falls below the following limit.
	 */
	private void checkTotalXpIncrement(long introxp, long xp_p, int enhancedxp) {

		Log.log("introxp:" + xp_p + " progress:" + introxp + " enhancedxp :" + enhancedxp);

		long totalxp = introxp + enhancedxp;
		long levelneededxp = util.getXPMax((int) xp_p);
		if (totalxp >= levelneededxp) {
			long newlevel = xp_p + 1;
			long nextlevelneedxp = util.getXPMax((int) newlevel);
			long leftenhancexp = totalxp - levelneededxp;
			gameinf.xp = gameinf.xp + 1;
			if (leftenhancexp >= nextlevelneedxp) {
				checkTotalXpIncrement(0, newlevel, (int) leftenhancexp);
			} else {
				gameinf.xp_progress = leftenhancexp;
			}

		} else {
			gameinf.xp_progress = totalxp;
		}

	}

	/**
	 * Swings to 5, -5, 5 and -5 degrees, then settles at 0. Each step lasts progress seconds, so
	 * progress 0.1 gives a 0.5 second wobble.
	 */
	private SequenceAction getRotateChestAnimation(float progress) {
		SequenceAction sequenceAction = new SequenceAction();

		RotateToAction action11 = new RotateToAction();
		action11.setInterpolation(Interpolation.linear);
		action11.setRotation(5);
		action11.setDuration(progress);

		RotateToAction action12 = new RotateToAction();
		action12.setInterpolation(Interpolation.linear);
		action12.setRotation(-5);
		action12.setDuration(progress);

		sequenceAction.addAction(action11);
		sequenceAction.addAction(action12);
		action11.reset();

		RotateToAction action13 = new RotateToAction();
		action13.setInterpolation(Interpolation.linear);
		action13.setRotation(5);
		action13.setDuration(progress);
		sequenceAction.addAction(action13);

		action12.reset();

		RotateToAction action14 = new RotateToAction();
		action14.setInterpolation(Interpolation.linear);
		action14.setRotation(-5);
		action14.setDuration(progress);
		sequenceAction.addAction(action14);

		action13.reset();
		RotateToAction action15 = new RotateToAction();
		action15.setInterpolation(Interpolation.linear);
		action15.setRotation(0);
		action15.setDuration(progress);
		sequenceAction.addAction(action15);
		return sequenceAction;

	}

	/**
	 * The label rises from a quarter to three quarters of the screen height while fading to 0.1
	 * alpha over 1.3 seconds. The Timer queues its removal at 1.4 seconds, just after the motion
	 * ends.
	 */
	private void ShowMovingText(String callman) {
		if (soundasset.notenoughitem != null)
			util.playSFX(soundasset.notenoughitem, db);
		final Label label = new Label(callman, gtexture.stylebig_withborder);
		label.setPosition(0, CAMERA_HEIGHT / 4);
		label.setSize(CAMERA_WIDTH, gtexture.btnstyle.font.getCapHeight());
		label.setAlignment(Align.center);
		stage.addActor(label);
		MoveToAction action11 = new MoveToAction();
		action11.setPosition(0, CAMERA_HEIGHT * 0.75f);
		action11.setDuration(1.3f);

		AlphaAction action12 = new AlphaAction();
		action12.setAlpha(0.1f);
		action12.setDuration(1.3f);
		ParallelAction parallelAction = new ParallelAction();
		parallelAction.addAction(action11);
		parallelAction.addAction(action12);
		label.addAction(parallelAction);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				label.addAction(Actions.removeActor());
			}
		}, 1.4f);
	}

	/**
	 * state true spends gems and adds coins, while false adds gems. The record is saved at once,
	 * and current_gems then steps toward gameinf.gems every 1.8/gems seconds, so the count lasts
	 * about 1.8 seconds whatever the amount. Example: 9 gems gives 9 steps 0.2 seconds apart.
	 */
	private void GemDecrementer(final int gems, final int coins, final boolean state,final boolean inapp) {
		try {

			GameInfo update = new GameInfo(gameinf);
			if (state) {
				gameinf.gems = gameinf.gems - gems;
				gameinf.coin+=coins;
			} else {
				gameinf.gems = gameinf.gems + gems;
				Log.log("gems:" + gems);
			}
			io.updateGameInfocontent(update, api, gameinf);

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (state) {
						if (current_gems > gameinf.gems) {
							current_gems = current_gems - 1;
							updateGemValue(current_gems);
						} else {
							cancel();
						}
					} else {
						if (current_gems < gameinf.gems) {
							current_gems = current_gems + 1;
							updateGemValue(current_gems);
						} else {
							util.playSFX(soundasset.gems_added, db);
							// An in-app add also sets the ads-removed flag the first time, then
							// runs init() before cancelling.
							if(inapp)
							{
								if(!db.isAdsRemove())
								{
									db.setAdsRemove(true);
									init();
								}
								cancel();
							}
							else	
							cancel();
						}

					}
				}
			}, 0, 1.8f / gems);

		} catch (Exception e) {
			Log.log("Exception :" + e.getLocalizedMessage());
		}
	}

	/**
	 * Returns the point at the given angle on a circle. Example: 90 degrees, centre (100,100) and
	 * radius 50 give about (100,150); MathUtils sin and cos are table-based, so the result is
	 * approximate.
	 */
	public static Vector2 getCurrentPosition(float degree, Vector2 centerpoint, float radius) {

		float progress = degree * MathUtils.degreesToRadians;
		float sin = MathUtils.sin(progress);
		float cos = MathUtils.cos(progress);
		float cosx = cos * radius;
		float siny = sin * radius;
		return new Vector2(centerpoint.x + cosx, centerpoint.y + siny);

	}

	/**
	 * Holds how many cards are selected, which is also the next free index in powerselected and
	 * temparray.
	 */
	int indexpowerselected;

	private int openPowerSlot;

	/**
	 * Smaller of the card count and openPowerSlot, so the selection never asks for more cards than
	 * exist.
	 */
	private int minopenpowerslot;

	
	/**
	 * Selected cards in tap order. Trailing unused entries are null.
	 */
	PowerCard temparray[];

	private void setSelectedPowerCard(List<PowerCard> cardlist) {
		indexpowerselected = 0;
		powerCard2 = new Group();
		powerCard2.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		Table table = new Table();
		// These offsets centre the glow behind a card. They use powercard[0]'s size, so centring
		// holds only where each card texture has that size.
		float xewidth=(gtexture.green_glow.getWidth()-gtexture.powercard[0].getWidth())/2;
		float existance=(gtexture.green_glow.getHeight()-gtexture.powercard[0].getHeight())/2;
		final int havepowercard=cardlist.size();
		
		if (cardlist.size() <= openPowerSlot)
			minopenpowerslot = cardlist.size();
		else
			minopenpowerslot=openPowerSlot;
		
		// Integer division plus one gives the row count at four cards per row. Five cards give 2
		// rows, and four cards also give 2.
		float tableheight=(havepowercard/4+1)*gtexture.powercard[0].getHeight();
		table.setBounds(0,(CAMERA_HEIGHT-tableheight)/2, CAMERA_WIDTH,tableheight);
		table.align(Align.center);
		temparray=new PowerCard[minopenpowerslot];
		// -1 marks an empty slot in powerselected, matching what removePositionfromarray writes
		// into the freed last entry.
		final int powerselected[]=new int[minopenpowerslot];
		for(int i=0;i<minopenpowerslot;i++)
			powerselected[i]=-1;
		
		Label select_power=new Label("Select Power Up",gtexture.btnstyle);
		select_power.setSize(CAMERA_WIDTH, 20*(aspectRatio));
		select_power.setAlignment(Align.center);
		select_power.setPosition(table.getX(), table.getY()+table.getHeight());
		powerCard2.addActor(select_power);
		table.row();
		
		for (int i = 0; i < cardlist.size(); i++) {
			final PowerCard cd = cardlist.get(i);
			Group tempgrp = new Group();
			tempgrp.setSize(gtexture.powercard[cd.getTypeofcard()].getWidth(),
					gtexture.powercard[cd.getTypeofcard()].getHeight());
			
			
			final Image glow = new Image(gtexture.green_glow);
			glow.setPosition(-xewidth, -existance);
			tempgrp.addActor(glow);
			glow.setVisible(false);
			
			Image im = new Image(gtexture.powercard[cd.getTypeofcard()]);
			im.setPosition(0, 0);
			tempgrp.addActor(im);
			
			final int pos=i;
			
			im.addListener(new InputListener(){
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					boolean insidearray=false;
					Log.log("index before:"+indexpowerselected);
					// a second tap on a selected card deselects it
					for(int i=0;i<indexpowerselected;i++)
					{
						if(powerselected[i]==pos)
							{
							insidearray=true;
							glow.setVisible(false);
							removePositionfromarray(powerselected, i);
							removePositionfromarray(temparray, i);
							indexpowerselected--;
							
							}
					}
					// A new pick is taken only while slots remain. Once minopenpowerslot cards are
					// chosen, taps on other cards do nothing until one is deselected.
					if(!insidearray )
					{
						if(indexpowerselected<minopenpowerslot)
						{
							glow.setVisible(true);
							powerselected[indexpowerselected]=pos;
							 temparray[indexpowerselected]=cardlist.get(pos);
							
							indexpowerselected++;
						}
					  }
					Log.log("index after:"+indexpowerselected);
					super.touchUp(event, x, y, pointer, button);
				}

				// Returning true claims the touch, which scene2d requires before it will deliver
				// touchUp to this listener.
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					return true;
				}});
			
			table.add(tempgrp).pad(5*aspectRatio);
			
			if ((i+1)%4==0)
				table.row();
		}
		table.row();
		
		countdown_lable=new Label(selectedPowerUpTime+" Sec",gtexture.btnstyle);
		countdown_lable.setSize(CAMERA_WIDTH, 20*(aspectRatio));
		countdown_lable.setAlignment(Align.center);
		countdown_lable.setPosition(table.getX(), table.getY()-20*(aspectRatio));
		powerCard2.addActor(countdown_lable);

		powerCard2.addActor(table);
		// Screen3 must already exist when this runs, because the finished group is attached to it.
		Screen3.addActor(powerCard2);

	}

	// shifts the entries after the given position one place left, clearing the last slot
	private void removePositionfromarray(int[] positions, int index) {
		// Example: [3,7,9] with index 0 becomes [7,9,-1], keeping selections packed at the front.
		for (int i = 0; i < positions.length; i++) {
			if (i >= index) {
				int next = i + 1;
				if (next == positions.length)
					positions[i] = -1;
				else
					positions[i] = positions[next];
			}
		}
	}

	/**
	 * Same left shift as the int version, with null instead of -1 filling the freed last entry of
	 * temparray.
	 */
	private void removePositionfromarray(PowerCard[] cardarray, int index) {
		for (int i = 0; i < cardarray.length; i++) {
			if (i >= index) {
				int next = i + 1;
				if (next == cardarray.length)
					cardarray[i] = null;
				else
					cardarray[i] = cardarray[next];
			}
		}
	}

	private void setScreen3() {

	}

}
