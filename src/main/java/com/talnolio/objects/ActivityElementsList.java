/*
 * Keeps one shared newest-first list of activity elements stored under activity_items.data,
 * dropping the last entry when the list is full.
 */
package com.talnolio.objects;

import android.content.Context;

public class ActivityElementsList  extends WRElementsList {
    private static ActivityElementsList instance = null;

    public static ActivityElementsList getInstance(Context context) {
        if (instance == null){
            instance = new ActivityElementsList(context);
        }
        return instance;
    }

    ActivityElementsList(Context context) {
        super(context,  "activity_items.data");
    }

    @Override
    public void add(WRElement toAppend) {
        // At 30 or more entries, one element is removed from the end before the parent inserts the
        // new one at index 0.
        if (elementsArray.size() >= 30) {
            elementsArray.remove(elementsArray.size()-1);
        }
        super.add(toAppend);
    }

    public void clear() {
        elementsArray.clear();
    }
}
