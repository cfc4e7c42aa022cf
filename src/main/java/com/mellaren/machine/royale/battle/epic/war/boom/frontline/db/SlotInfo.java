/*
 * Records one slot's type, the infantry it holds, its position and whether it is open, and saves
 * and loads that record through libGDX's Json.Serializable. write() names the nested object after
 * pos_slot, and read() fetches its four values by position. Both methods must keep the order type,
 * infantry, position, open.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.db;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class SlotInfo implements Json.Serializable {
	public int slot_type = 0;
	public int slot_infan = 0;
	public boolean isOpened = false;
	public int pos_slot=0;

	public SlotInfo() {
	}

	/**
	 * The position argument comes before the open flag.
	 */
	public SlotInfo(int s_type, int s_infan,int pos,boolean open) {
		slot_type = s_type;
		slot_infan = s_infan;
		pos_slot=pos;
		isOpened=open;
	}

	public SlotInfo(SlotInfo info) {
		slot_infan = info.slot_infan;
		slot_type = info.slot_type;
		isOpened = info.isOpened;
		pos_slot = info.pos_slot;
	}

	public int getSlot_type() {
		return slot_type;
	}

	public void setSlot_type(int s_type) {
		this.slot_type = s_type;
	}

	public int getSlot_infan() {
		return slot_infan;
	}

	public void setSlot_infan(int slot_infan) {
		this.slot_infan = slot_infan;
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	public int getPos_slot() {
		return pos_slot;
	}

	public void setPos_slot(int pos_slot) {
		this.pos_slot = pos_slot;
	}

	@Override
	public void write(Json json) {
		try {
			// A slot at position 2 becomes
			// {"2":{"slot_type":..,"slot_infan":..,"slot_pos":2,"isOpened":..}}. The key reads
			// "slot_pos" while the field is pos_slot, which does not matter because read() ignores
			// key names.
			json.writeObjectStart("" + pos_slot);
			json.writeValue("slot_type", slot_type);
			json.writeValue("slot_infan", slot_infan);
			json.writeValue("slot_pos", pos_slot);
			json.writeValue("isOpened", isOpened);
			json.writeObjectEnd();
		}catch (Exception e){
			Log.log(e.getLocalizedMessage());
		}
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// No exception handling here, so a malformed entry ends the whole load.
		jsonData.child().name();
		final JsonValue values = jsonData.child();

		setSlot_type(values.getInt(0));

		setSlot_infan(values.getInt(1));
		setPos_slot(values.getInt(2));
		setOpened(values.getBoolean(3));
	}

}
