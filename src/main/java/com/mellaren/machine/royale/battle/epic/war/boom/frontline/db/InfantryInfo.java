/*
 * Holds one infantry unit's stats, progress and unlock state as public mutable fields with plain
 * accessors, and saves and loads them through libGDX's Json.Serializable. write() nests every
 * field inside an object named after type_of_infant. read() takes the fields back by child
 * position, so the two methods must keep the same field order. The copy constructor duplicates
 * every field one by one. getShot_set() derives its value from lifetime and hitspeed instead of
 * returning the stored shot_set.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class InfantryInfo implements Json.Serializable {
	private static final long serialVersionUID = -8238588697186716831L;
	public int Strength = 100;
	public int damage = 5;

	public int xp = 0;
	public int xp_level = 0;
	public int available_xp = 0;

	public float speed = 5;
	public float restart = 6;
	public float radius = 0.5f;

	/**
	 * Starts at -1 until a type is given through the int constructor, setTypeofinfant or read().
	 */
	public int type_of_infant = -1;
	public boolean isOpened = false;
	public int Arena = 1;
	public int machine_type=0;
    public int shot_set =1;
	public int number_of_fire_once=1;
	/**
	 * hitspeed and lifetime have no initializer, so they start at 0, and getShot_set() then
	 * returns its fallback of 1.
	 */
	public float hitspeed;
	public int lifetime;

	public InfantryInfo() {
	}

	public InfantryInfo(int type) {
		type_of_infant = type;
	}


	/**
	 * Copies all sixteen instance fields, shot_set included, so later changes to the copy do not
	 * touch the source object's primitive fields.
	 */
	public InfantryInfo(InfantryInfo info) {
		available_xp=info.available_xp;
		damage=info.damage;
		isOpened=info.isOpened;
		radius=info.radius;
		restart=info.restart;
		speed=info.speed;
		Strength=info.Strength;
		type_of_infant=info.type_of_infant;
		xp=info.xp;
		xp_level=info.xp_level;
		Arena=info.Arena;
		machine_type=info.machine_type;
		number_of_fire_once=info.number_of_fire_once;
		hitspeed=info.hitspeed;
		lifetime=info.lifetime;
		shot_set=info.shot_set;
	}

	public int getStrength() {
		return Strength;
	}

	public void setStrength(int strength) {
		Strength = strength;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getXP() {
		return xp;
	}

	public void setXP(int xp) {
		this.xp = xp;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getRestart() {
		return restart;
	}

	public void setRestart(float restart) {
		this.restart = restart;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getTypeofinfant() {
		return type_of_infant;
	}

	public void setTypeofinfant(int type) {
		this.type_of_infant = type;
	}

	public int getxpLevel() {
		return xp_level;
	}

	public void setxpLevel(int xplevel) {
		this.xp_level = xplevel;
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	public int getAvailableXp() {
		return available_xp;
	}

	public void setAvailableXp(final int available_xp) {
		this.available_xp = available_xp;
	}

	public int getArena() {
		return Arena;
	}

	public void setArena(final int arena) {
		Arena = arena;
	}

	public int getMachine_type() {
		return machine_type;
	}

	public void setMachine_type(final int machine_type) {
		this.machine_type = machine_type;
	}

	public int getNumber_of_fire_once() {
		return number_of_fire_once;
	}

	public void setNumber_of_fire_once(final int number_of_fire_once) {
		this.number_of_fire_once = number_of_fire_once;
	}

	public float getHitspeed() {
		return hitspeed;
	}

	public void setHitspeed(final float hitspeed) {
		this.hitspeed = hitspeed;
	}

	public int getLifetime() {
		return lifetime;
	}

	public void setLifetime(final int lifetime) {
		this.lifetime = lifetime;
	}

	/**
	 * Ignores the shot_set field and returns lifetime divided by hitspeed as a float: lifetime 10
	 * and hitspeed 2.5 give 4.0. A hitspeed of exactly 0 returns 1 rather than a float division by
	 * zero.
	 */
	public float getShot_set(){
    	if(getHitspeed()!=0){
    		return getLifetime()/getHitspeed();
		}
		else{
    		return 1;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void write(final Json json) {
	try {
		// The nested object is named by the type number, so type 3 is written as
		// {"3":{"type_of_infant":3,"damage":5,...}}. read() matches by position, so renaming a key
		// such as "arena" for Arena does not affect loading, but reordering these lines does.
		json.writeObjectStart("" + type_of_infant);
		json.writeValue("type_of_infant", type_of_infant);
		json.writeValue("damage", damage);
		json.writeValue("isOpened", isOpened);
		json.writeValue("restart", restart);
		json.writeValue("radius", radius);
		json.writeValue("speed", speed);
		json.writeValue("Strength", Strength);
		json.writeValue("xp", xp);
		json.writeValue("xp_level", xp_level);
		json.writeValue("available_xp", available_xp);
		json.writeValue("arena", Arena);
		json.writeValue("machine_type", machine_type);
		json.writeValue("number_of_fire_once", number_of_fire_once);
		json.writeValue("hitspeed", hitspeed);
		json.writeValue("lifetime", lifetime);

		json.writeObjectEnd();
	}catch (Exception e){
		Log.log(e.getLocalizedMessage());
		}
	}

	@Override
	public void read(final Json json, final JsonValue jsonData) {
			jsonData.child().name();
			// jsonData is the outer object handed over by Json. Its first child is the nested
			// object named by type, and that object's children are the fields in written order.
			final JsonValue values = jsonData.child();

			// fields are read by position, in the order write() emits them
			setTypeofinfant(values.getInt(0));

			// No exception is caught in this method, so a missing position or a wrong value type
			// ends the load; fields set before that point keep their new values.
			setDamage(values.getInt(1));
			setOpened(values.getBoolean(2));
			setRestart(values.getFloat(3));
			setRadius(values.getFloat(4));
			setSpeed(values.getFloat(5));
			setStrength(values.getInt(6));
			setXP(values.getInt(7));
			setxpLevel(values.getInt(8));
			setAvailableXp(values.getInt(9));
			setArena(values.getInt(10));
			setMachine_type(values.getInt(11));
			setNumber_of_fire_once(values.getInt(12));
			setHitspeed(values.getFloat(13));
			setLifetime(values.getInt(14));


	}

}
