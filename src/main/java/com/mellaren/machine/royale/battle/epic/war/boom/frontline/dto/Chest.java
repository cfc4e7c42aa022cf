/*
 * Persisted state of one chest: its type, arena, opened flag, time to open, slot position and the
 * time it was opened. It plugs into libGDX Json through write and read. write nests the six values
 * inside an object named after pos, and read pulls them back by index. Because of that, both
 * methods must list the fields in the same order.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class Chest implements Json.Serializable {

   public boolean opened = false;
   /**
    * Defaults for the no-argument constructor, which Json uses to create an instance before
    * calling read.
    */
   public int type = 0,timetoopen = 1,pos = 0 ,arena = 1;
   public long openedTime = 0;

   public Chest (){}
   /**
    * Parameters come in a different order from the serialized one: opened is first here but third
    * in write.
    */
   public Chest(boolean opened, int type,int arena, int timetoopen, int pos, long opnTime){

     this.opened = opened;
     this.type = type;
     this.arena = arena;
     this.timetoopen = timetoopen;
     this.pos = pos;
     this.openedTime = opnTime;
   }
   public boolean isOpened() {
      return opened;
   }

   public void setOpened(boolean opened) {
      this.opened = opened;
   }

   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public int getTimetoopen() {
      return timetoopen;
   }

   public void setTimetoopen(int timetoopen) {
      this.timetoopen = timetoopen;
   }

   public int getPos() {
      return pos;
   }

   public void setPos(int pos) {
      this.pos = pos;
   }

   public long getOpenedTime() {
      return openedTime;
   }

   public void setOpenedTime(long openedTime) {
      this.openedTime = openedTime;
   }

   public void setArena(int arena) {
      this.arena = arena;
   }

   public int getArena() {
      return arena;
   }

   @Override
   public void write(Json json) {

      // Exceptions are logged and not rethrown, so a caller of write never sees a failure.
      try {
         json.writeObjectStart(pos+"");
         json.writeValue("type",type);
         json.writeValue("arena",arena);
         json.writeValue("opened",opened);
         json.writeValue("timetoopen",timetoopen);
         json.writeValue("pos",pos);
         json.writeValue("openedTime",openedTime);
         json.writeObjectEnd();
      } catch (Exception ex) {
         Log.log(ex.getLocalizedMessage());
      }

   }

   @Override
   public void read(Json json, JsonValue jsonData) {


         // the chest is stored as an object keyed by its position
         String key = jsonData.child().name;
         // Steps one level down, because write wraps all six values inside the position-named
         // object.
         jsonData = jsonData.child();
         // Indices 0 to 5 follow the writeValue order in write: type, arena, opened, timetoopen,
         // pos, openedTime. Reordering either method without the other would load values into the
         // wrong fields.
         setType(jsonData.getInt(0));
         setArena(jsonData.getInt(1));
         setOpened(jsonData.getBoolean(2));
         setTimetoopen(jsonData.getInt(3));
         setPos(jsonData.getInt(4));
         setOpenedTime(jsonData.getLong(5));



   }
}
