package com.talnolio;

import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.talnolio.objects.ActivityElementsList;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElementsList;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.ShortcutUtil;
import com.talnolio.util.TabsAdapter;
import com.talnolio.util.Utils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import autocomplete.AutoCompleteServer;

import static org.robolectric.Shadows.shadowOf;

/** Process-wide state of the app, as a new process starts it; tab access; the autocomplete stand-in. */
public class AppTestSupport {

	/** The singletons and statics a restart of the app clears. */
	public static void restart() throws Exception {
		for (Class<?> c : new Class<?>[]{HistoryElementsList.class, StarredElementsList.class,
				ActivityElementsList.class, WRElementsList.class, ShortcutUtil.class}) {
			set(c, "instance", null);
		}
		LanguagesHelper.singleton = null;
		set(AutoCompleteAdapter.class, "sWord", "");
		((List<?>) field(Utils.class, "listeners").get(null)).clear();
		((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
		Utils.currentMenu = 0;
		Utils.loadLastWord = false;
		Utils.setAdRemoved(false);
		MainApp.lastLoaded = null;
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		field(c, name).set(null, value);
	}

	/** A private field of an object of the app or of a library. */
	public static Object read(Object target, String name) throws Exception {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** The row of a list that shows this text. */
	public static int indexOf(ListView rows, String text) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (text.equals(rows.getAdapter().getItem(i)))
				return i;
		throw new AssertionError("no row " + text);
	}

	public static TabsAdapter tabs(MainApp app) {
		return (TabsAdapter) ((ViewPager) app.findViewById(R.id.pager)).getAdapter();
	}

	public static String loadedUrl(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	/** Starts the stand-in and points the JVM's http proxy at it, as the README's commands do. */
	public static HttpServer startAutocomplete() throws Exception {
		HttpServer server = AutoCompleteServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
