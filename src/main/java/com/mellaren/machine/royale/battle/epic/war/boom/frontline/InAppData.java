/*
 * Holds the fixed list of six in-app product identifiers. The static getSKU_List builds a new
 * mutable ArrayList on every call, and the constructor keeps one such list in Sku_list.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import java.util.ArrayList;

public class InAppData {


    public ArrayList<String> Sku_list;
    InAppData() {
        Sku_list = getSKU_List();
    }


    public static ArrayList<String> getSKU_List(){

        ArrayList<String> skuList = new ArrayList<String> ();
        String []newItems = {"com.mobibrickgames.clashofmachine_pack1",
                "com.mobibrickgames.clashofmachine_pack2",
                "com.mobibrickgames.clashofmachine_pack3",
                "com.mobibrickgames.clashofmachine_pack4",
                "com.mobibrickgames.clashofmachine_pack5",
                "com.mobibrickgames.clashofmachine_pack6"

        };

        int len = newItems.length;

        // Copies the array in order, so the list keeps pack1 to pack6 at indices 0 to 5.
        for(int i=0; i< len ; i++) {
            skuList.add(newItems[i]);
        }

        return skuList;
    }
}
