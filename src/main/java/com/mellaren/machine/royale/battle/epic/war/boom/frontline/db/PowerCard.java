/*
 * Stores one power-up card's value, charge time, damage, radius, type and open flag, and saves and
 * loads it through libGDX's Json.Serializable. write() nests the fields in an object named
 * "powerup", and read() takes them back by position in that same order. Adding or reordering a
 * field therefore means changing both methods together.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class PowerCard implements Json.Serializable {
	public int cardvalue = 0;
	public int chargeTime = 0;
	public int damage = 0;
	public float radius = 0;
	public boolean isOpen = false;
	public int typeofcard = 0;

	public PowerCard() {
	}

	/**
	 * Argument order is value, charge time, damage, radius, type, then open; the type comes before
	 * the open flag here, unlike the field declarations.
	 */
	public PowerCard(final int cardvalue, final int chargetime, final int damage, final float radius,final int typeofcard,final boolean open) {
		this.cardvalue = cardvalue;
		this.chargeTime = chargetime;
		this.damage = damage;
		this.radius = radius;
		this.isOpen = open;
		this.typeofcard = typeofcard;
	}

	/**
	 * Copies all six fields so the new card can be changed on its own.
	 */
	public PowerCard(PowerCard info) {
		cardvalue = info.cardvalue;
		chargeTime = info.chargeTime;
		damage = info.damage;
		radius = info.radius;
		isOpen = info.isOpen;
		typeofcard = info.typeofcard;
	}

	public int getTypeofcard() {
		return this.typeofcard;
	}

	public void setTypeofcard(int type) {
		this.typeofcard = type;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		this.isOpen = open;
	}

	public int getCardvalue() {
		return cardvalue;
	}

	public void setCardvalue(int value) {
		this.cardvalue = value;
	}

	public int getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(int time) {
		this.chargeTime = time;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	@Override
	public void write(Json json) {
		try {
			// Every card is written under the fixed name "powerup", so the name carries no
			// identity, unlike the type-named or position-named objects of the other records.
			json.writeObjectStart("powerup");
			json.writeValue("cardvalue", cardvalue);
			json.writeValue("chargeTime", chargeTime);
			json.writeValue("damage", damage);
			json.writeValue("radius", radius);
			json.writeValue("typeofcard", typeofcard);
			json.writeValue("isOpen", isOpen);
			json.writeObjectEnd();
		}catch (Exception e){
			Log.log(e.getLocalizedMessage());
		}
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		try {
		jsonData.child().name();
		final JsonValue values = jsonData.child();
		// Positions 0 to 5 follow write(): cardvalue, chargeTime, damage, radius, typeofcard,
		// isOpen.
		setCardvalue(values.getInt(0));

			setChargeTime(values.getInt(1));
			setDamage(values.getInt(2));
			setRadius(values.getFloat(3));
			setTypeofcard(values.getInt(4));
			setOpen(values.getBoolean(5));
		}catch (Exception e){
		Log.log("" + e.getLocalizedMessage());
		}
	}
}
