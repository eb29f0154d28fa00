/*
 * Widget configuration screen that lets the user pick a language and stores that choice for one
 * home-screen widget. onCreate reads the widget id from the launching intent into mAppWidgetId and
 * opens the language list dialog at once. The langs button reopens the dialog if it was dismissed.
 * Choosing an entry maps its title back to a key and passes it to setWidget. setWidget saves the
 * key under a per-widget preference, returns RESULT_OK with the id, starts a repeating update
 * broadcast for that widget and finishes the activity.
 */
package com.talnolio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talnolio.util.LanguagesHelper;

public class WidgetConfiguration extends Activity {
	
	/**
	 * Holds the int default 0 when the intent has no extras, and INVALID_APPWIDGET_ID when extras
	 * exist but lack the id. setWidget uses it both as the preference key suffix and as the update
	 * target.
	 */
	int mAppWidgetId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The content is drawn behind the system bars, so the insets listener below must pad the
        // root view to keep it clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		
		Intent intent=getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		setContentView(R.layout.widget_configuration);

        View rootView = findViewById(R.id.widget_config_root);
        // The base padding is captured once so that each inset dispatch adds to the layout's own
        // padding instead of to the padding already set. For example, with a base top of 16 and a
        // status bar of 24 the top padding is 40 on every dispatch, not 40, then 64.
        final int paddingLeft = rootView.getPaddingLeft();
        final int paddingTop = rootView.getPaddingTop();
        final int paddingRight = rootView.getPaddingRight();
        final int paddingBottom = rootView.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(paddingLeft + insets.left,
                    paddingTop + insets.top,
                    paddingRight + insets.right,
                    paddingBottom + insets.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });

		final Button langs=findViewById(R.id.langs);
		langs.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				WidgetConfiguration.this.showDialog(0);
			}
		});
		
		// The dialog opens as soon as the screen starts. A managed dialog is built by
		// onCreateDialog once per id and then reused, so the button shows this same list again.
		showDialog(0);
	}
	
	protected Dialog onCreateDialog(int id) {
        // This plain Dialog is returned only for ids other than 0; case 0 replaces it with the
        // list dialog.
        Dialog dialog = new Dialog(this);
        switch(id) {
        case 0:
        	dialog = new Dialog(this);
        	dialog.setTitle(getResources().getString(R.string.context_menu_languages_title));
        	dialog.setContentView(R.layout.dialog_listview);
    			
        	ListView list = dialog.findViewById(R.id.list);
        	ListAdapter adapter = new ArrayAdapter<String>(this, R.layout.dialog_simple_list_item,  LanguagesHelper.getInstance(this).getTranslationTitles());

        	list.setAdapter(adapter);

        	list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        	{
        		public void onItemClick(AdapterView<?> parent, final View view, int position,long id)
        		{
        			// The row text is a translation title, so getKeyFromTitle converts it back to
        			// the language key that gets stored.
        			final String item =(String) parent.getAdapter().getItem(position);
        			String key = LanguagesHelper.getInstance(WidgetConfiguration.this).getKeyFromTitle(item);
    				setWidget(key);
        		}
        	});

        	dialog.setContentView(list, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT));
        	
            break;
        }
        
        return dialog;
	}
	
	public void setWidget (String language)
	{
		SharedPreferences.Editor editor = this.getSharedPreferences("TalnoLioWidgetsPrefs", Context.MODE_PRIVATE).edit();
		// The key is per widget, for example "PairLanguageIndex-42" for widget 42. It is written
		// even when the id is invalid.
		editor.putString(String.format("PairLanguageIndex-%d", mAppWidgetId), language);
		
		Log.d("TalnoLio", "putString"+String.format("PairLanguageIndex-%d", mAppWidgetId)+"="+language);
		// commit writes synchronously, so the value is already stored before the update broadcast
		// below can fire.
		editor.commit();
		
		// A result and updates are set only for a real widget id. Otherwise the activity finishes
		// without calling setResult.
		if(mAppWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID)
		{	  
			Intent intentResult = new Intent();
			intentResult.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			setResult(RESULT_OK, intentResult);

			
			
			Intent intent=new Intent();		
			// The per-widget data URI makes intents for different widgets unequal, so
			// PendingIntents with the shared request code 0 stay distinct per widget.
			// FLAG_UPDATE_CURRENT refreshes the extras when the same widget is configured again.
			Uri data =Uri.withAppendedPath(Uri.parse(Widget.URI_SCHEME + "://widget/id/"), String.valueOf(mAppWidgetId));					
			
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {mAppWidgetId});
			intent.setData(data);					
			
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			final AlarmManager am= (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			// The first broadcast goes out immediately and then repeats about every 1000 ms of
			// elapsed time. ELAPSED_REALTIME does not wake a sleeping device.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000L, pendingIntent);										
			
			Log.d("TalnoLio", "onItemClick setRepeating NOW");
			

		}
		
		finish();
	}
	
}
