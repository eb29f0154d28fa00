/*
 * Fills each home-screen widget with two buttons, one for a stored language pair and one for its
 * reverse, each opening MainApp with an action that names the pair. The pair is read from
 * "TalnoLioWidgetsPrefs" under "PairLanguageIndex-<id>". When a pair is set, any alarm that
 * broadcasts an update for that widget is cancelled.
 */
package com.talnolio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
	public static final String URI_SCHEME = "talnolio_widget";
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("TalnoLio", "onUpdate context="+context.toString());
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; ++i) {
			
			final int appWidgetId = appWidgetIds[i];
			Intent intent = new Intent(context, MainApp.class);
			intent.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The widget id in the data URI makes intents for different widgets unequal, so their
			// PendingIntents are not merged.
			intent.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(appWidgetId)));
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			SharedPreferences prefs = context.getSharedPreferences("TalnoLioWidgetsPrefs",
				      Context.MODE_PRIVATE);
			// "XXXX" marks a widget with no pair stored.
			String dictlang = prefs.getString(String.format("PairLanguageIndex-%d", appWidgetId), "XXXX");
			if (!dictlang.equals("XXXX"))
			{
		        //cancel alarm on widget app if set
		        Log.d("TalnoLio", "Widget "+appWidgetId+" set, disabling alarm!");
				
		        // cancel matches only a PendingIntent with an equal intent (action, data and
		        // component) and the same request code; extras are not compared.
		        Intent newIntent = new Intent();
		        newIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		        newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId});
				newIntent.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(appWidgetId)));
				int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, flags);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);

			}
			else
				dictlang = "          ";
			Log.d("TalnoLio", "getString "+String.format("PairLanguageIndex-%d", appWidgetId)+"="+dictlang);
			 
	        // A stored "enfr" gives labels "EN - FR" and "FR - EN" and actions "translation_enfr"
	        // and "translation_fren". Any stored value shorter than four characters makes
	        // substring throw.
	        String dictlang1 = dictlang.toUpperCase();
	        String dictlang2 = dictlang.substring(2, 4) + dictlang.substring(0, 2);
	        String dictlang1Text = dictlang1.substring(0, 2) + " - " + dictlang1.substring(2, 4);
	        String dictlang2Text = dictlang1.substring(2, 4) + " - " + dictlang1.substring(0, 2);
	        views.setTextViewText(R.id.first_button, dictlang1Text);
	        views.setTextViewText(R.id.second_button, dictlang2Text);
	        // The different actions keep the two PendingIntents distinct even though both use
	        // request code 0.
	        intent.setAction("translation_" + dictlang);
	        views.setOnClickPendingIntent(R.id.first_button, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	        intent.setAction("translation_" + dictlang2);
	        views.setOnClickPendingIntent(R.id.second_button, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	        appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

	/**
	 * Only logs; the base class then routes widget broadcasts such as updates to onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d("TalnoLio", "onReceive:Action: " + intent.getAction() );
        super.onReceive(context, intent);
    }
	
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("TalnoLio", "onEnabled context="+context.toString());
    }
}
