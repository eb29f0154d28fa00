/*
 * Keeps one shared list of starred elements stored under starred_items.data; toggling an element
 * removes it if its URL is already listed and otherwise adds it at the front.
 */
package com.talnolio.objects;

import android.content.Context;
import android.util.Log;

/**
 * Almacena los elementos marcados como favoritos por el usuario.
 *
 */
public class StarredElementsList  extends WRElementsList {
    private static StarredElementsList instance = null;

    public static StarredElementsList getInstance(Context context) {
        if (instance == null){
            instance = new StarredElementsList(context);
        }
        return instance;
    }

    StarredElementsList(Context context) {
        super(context,  "starred_items.data");
    }

    @Override
    public void addRemove(WRElement toAppend) {
        // A null element returns early, before the parent reads its URL.
        if (toAppend == null)
            return;
        Log.i("TalnoLio", "Add/Remove element: " + toAppend.getWord());
        super.addRemove(toAppend);
    }

}
