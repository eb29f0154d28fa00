/*
 * Publishes up to five launcher dynamic shortcuts, one for each favourite title from
 * Utils.getFavoriteDictionaries. Each shortcut opens the Dictionaries activity with a view intent
 * whose URI path is that dictionary's URL fragment. LanguagesHelper turns each title into its key,
 * which becomes the shortcut id, and into its Language. One shared instance keeps the first
 * Context passed to it.
 */
package com.talnolio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Log;

import com.talnolio.Dictionaries;
import com.talnolio.R;

import java.util.ArrayList;
import java.util.List;

public class ShortcutUtil {
    private Context mContext;

    private static ShortcutUtil instance;

    private ShortcutUtil(Context context) {
        mContext = context;
    }

    public static ShortcutUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutUtil(context);
        }

        return instance;
    }

    /**
     * Reports true when there are dynamic shortcuts and their count is anything but 3. Any error,
     * such as a missing ShortcutManager, also counts as true.
     */
    public boolean doesShortcutExists(){
        try {
            ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();
            if (shortcutInfos != null && shortcutInfos.size() > 0 && shortcutInfos.size() != 3) {
                return true;
            }
        } catch (Throwable t) {
            Log.w("TalnoLio", t);
            return true;
        }
        return false;
    }

    public void addFavsShortcuts(){
        try {
            ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
            // Existing dynamic shortcuts are cleared first, so the set is rebuilt from the current
            // favourites.
            shortcutManager.removeAllDynamicShortcuts();
            ArrayList<String> favs = Utils.getFavoriteDictionaries(mContext);
            LanguagesHelper languagesHelper = LanguagesHelper.getInstance(mContext);
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            for (String f : favs){
                String key = languagesHelper.getKeyFromTitle(f);
                Language l = languagesHelper.getLanguageFromKey(key);
                // Uses "definition" when the Language is unknown or its URL fragment is
                // "unchanged".
                String urlBit = "definition";
                if (l != null && !l.mUrl.equals("unchanged")) {
                    urlBit = l.mUrl;
                }
                Intent i = new Intent(mContext, Dictionaries.class);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.talnolio.com/" + urlBit));
                // The key is the shortcut id, and the favourite title serves as both the short and
                // the long label.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, key).setShortLabel(f)
                        .setLongLabel(f).setDisabledMessage(f + " is disabled")
                                .setIcon(Icon.createWithResource(mContext, R.mipmap.ic_launcher))
                                        .setIntent(i).build();

                shortcutInfoList.add(shortcutInfo);
                // Stops once five shortcuts are built, even if there are more favourites.
                if (shortcutInfoList.size() == 5){
                    break;
                }
            }
            if (shortcutManager != null && shortcutInfoList.size() > 0) {
                shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        } catch (Throwable t) {
            Log.w("TalnoLio", t);
        }
    }
}
