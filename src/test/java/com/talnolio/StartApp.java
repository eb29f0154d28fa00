package com.talnolio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.TabsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part of starting the app. The launcher starts MainApp; on a first
 * run the dictionary named by -Ddictionary (default enfr) is picked on the screen that asks for one;
 * the word of -Dword is then shared with MainApp as another app shares text. It prints what the main
 * screen shows and writes its screenshot to -Dscreenshot (default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = AppTestSupport.startAutocomplete();
		try {
			// Android goes no further than onCreate with an activity that finishes there
			Activity launched = Robolectric.buildActivity(MainApp.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
			Intent next = shadowOf(launched).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(DictionariesList.class.getName())) {
				pickDictionary(Robolectric.buildActivity(DictionariesList.class, next).setup().get(),
						System.getProperty("dictionary", "enfr"));
			}
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, System.getProperty("word", "house"));
			MainApp app = Robolectric.buildActivity(MainApp.class, share).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			print(app);
			screenshot(app, System.getProperty("screenshot", "target/screenshot.png"));
		} finally {
			server.stop(0);
		}
	}

	private static void pickDictionary(DictionariesList list, String key) {
		LanguagesHelper languages = LanguagesHelper.getInstance(list);
		ListView rows = list.findViewById(R.id.dlist);
		String language = LanguagesHelper.getAllLanguageNames().get(
				java.util.Arrays.asList(LanguagesHelper.getAllLanguageCodes()).indexOf(key.substring(0, 2)));
		String title = languages.getTitleFromKey(key);
		System.out.println("Screen: " + ((AppCompatActivity) list).getSupportActionBar().getTitle() + " -> " + language + " -> " + title);
		rows.performItemClick(null, AppTestSupport.indexOf(rows, language), 0);
		rows.performItemClick(null, AppTestSupport.indexOf(rows, title), 0);
	}

	private static void print(MainApp app) {
		System.out.println("Action bar title: " + app.getSupportActionBar().getTitle());
		TabsAdapter tabs = AppTestSupport.tabs(app);
		for (int i = 0; i < tabs.getCount(); i++) {
			System.out.println("Tab " + i + ": " + tabs.getPageTitle(i) + " -> " + AppTestSupport.loadedUrl(tabs.getView(i)));
		}
	}

	private static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + path);
	}
}
