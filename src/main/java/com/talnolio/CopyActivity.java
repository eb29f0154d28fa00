/*
 * Shows a dictionary page in a WebView for text that another app passes through its text-selection
 * menu, and hands off to MainApp whenever that setup fails. onCreate reads the selected text,
 * picks the current dictionary from LanguagesHelper, builds the address with getUrl and loads it;
 * any Throwable during setup sends the word to MainApp and finishes instead. WrWebViewClient then
 * routes each link: mp3 links play in the shared mediaPlayer, browser-transfer links open outside
 * the app, and other links load in place. Each page that starts may be added to the shared history
 * list. Tapping the dictionary title or the open-in-app label also hands the word to MainApp.
 */
package com.talnolio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.instantapps.InstantApps;
import com.google.common.net.UrlEscapers;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.Language;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.StringUtils;

import java.util.Locale;

public class CopyActivity extends Activity{

	/**
	 * Stays null if getInstance throws in onCreate; the add in onPageStarted is wrapped in a
	 * catch, so that case is ignored there.
	 */
	protected HistoryElementsList historyList;
	private LanguagesHelper			libLang;
	/**
	 * Holds the selected text from EXTRA_PROCESS_TEXT, or null when none was passed; null makes
	 * the hand-off to MainApp use ACTION_VIEW instead of ACTION_SEND with the word.
	 */
	private String word = null;
	/**
	 * Created on the first mp3 link, then reset and reused for later ones.
	 */
	private MediaPlayer mediaPlayer;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = null;
		Uri data = null;
		try{
			historyList = HistoryElementsList.getInstance(getApplicationContext());
		}catch(Throwable t){}
		try{
			// If anything fails before the inner try, the outer catch makes the same hand-off to
			// MainApp as the inner one.
			super.onCreate(savedInstanceState);
			data = getIntent().getData();
		
			try{
				if (data == null){
					try{
						data = getIntent().getData();
					}catch(Exception ee){}
				}
				CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
				if (text != null && !text.equals("")) {
            		word = text.toString();
        		}
				Toast.makeText(this, "word = " + word, Toast.LENGTH_LONG);
        		MainApp.lastLoaded = null;
				libLang = LanguagesHelper.getInstance(this);
				
				// The page's URL takes the word escaped as a URL fragment so it can be appended
				// straight to the path. For example, a space becomes %20. MainApp gets it plain.
				word = StringUtils.removeByteOrder(word);
				// The language falls back from the current key, to the reset key, to "endef"; if
				// all three give null, reading mTitle throws and the catch hands off to MainApp.
				Language language = libLang.getLanguageFromKey(libLang.getCurrentLanguage());
				if (language == null)
						language = libLang.getLanguageFromKey(libLang.resetCurrentLanguage());
				if (language == null)
					language = libLang.getLanguageFromKey("endef");
	
				// getUrl inserts the word as given, so it must be escaped here first.
				String url = getUrl(this, language, UrlEscapers.urlFragmentEscaper().escape(word));
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.copylayout);
				WebView webview = findViewById(R.id.webview);
				TextView dictionary = findViewById(R.id.dictionary);
				TextView openinapp = findViewById(R.id.openinapp);
				openinapp.setClickable(true);
				// One listener serves both the title and the open-in-app label.
				View.OnClickListener listener = new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
						CopyActivity.this.openApp();
				    }
			    };
				dictionary.setClickable(true);
				dictionary.setOnClickListener(listener);
				openinapp.setOnClickListener(listener);
				dictionary.setText(language.mTitle);
				
				// setWebView must run before loadUrl so the client, JavaScript and user agent
				// already apply to the first page.
				setWebView(webview);
				webview.loadUrl(url);
			}catch(Throwable t){
				intent = new Intent(this, MainApp.class);
				if (word != null){
					intent.setAction(Intent.ACTION_SEND);  
					intent.setDataAndType(data, "text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, word);
				}else{
					intent.setAction(Intent.ACTION_VIEW);  
				}
				
        		MainApp.lastLoaded = null;
				startActivity(intent);
				this.finish();
			}
		}catch(Throwable t){
			intent = new Intent(this, MainApp.class);
			if (word != null){
				intent.setAction(Intent.ACTION_SEND);  
				intent.setDataAndType(data, "text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, word);
			}else{
				intent.setAction(Intent.ACTION_VIEW);  
			}
			
    		MainApp.lastLoaded = null;
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Frees the player that mp3 links play in.
	 */
	@Override
	protected void onDestroy() {
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}
	
	/**
	 * The page of a dictionary for a word that is already escaped for a URL.
	 */
	public static String getUrl(Context context, Language language, String word) {
		// Uses the language's path unless the language is null or its path is "unchanged", in
		// which case it uses "definition".
		String languageUrl = (language != null && !language.mUrl.equals("unchanged") ? language.mUrl : "definition") ;
		String url = null;
		
		// Conjugator paths get no slash before the word, so their mUrl must end in its own
		// separator. For other types, a null language and the word "cat" give base_url +
		// "definition/cat".
		if (language != null && "conjugator".equals(language.mType)){
			url = context.getString(R.string.base_url) + languageUrl + word;
		}else{
			url = context.getString(R.string.base_url) + languageUrl + "/" + word;
		}
		// These two keys replace the path form with a query, e.g. "esen" and "gato" give base_url
		// + "es/en/translation.asp?spen=gato".
		if (languageUrl.equals("esen")) {
			url = context.getString(R.string.base_url) + "es/en/translation.asp?spen=" + word;
		}
		if (languageUrl.equals("enes")) {
			url = context.getString(R.string.base_url) + "es/translation.asp?tranword=" + word;
		}
	
		// As an instant app, any plain http address is switched to https.
		if (InstantApps.isInstantApp(context)){
			url = url.replace("http://", "https://");
		}
		return url;
	}

	/**
	 * The word passed here is the selected text, byte-order mark dropped.
	 */
	private void openApp(){
		Intent intent = new Intent(this, MainApp.class);
		Uri data = getIntent().getData();
		if (word != null){
			intent.setAction(Intent.ACTION_SEND);  
			intent.setDataAndType(data, "text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, word);
		}else{
			intent.setAction(Intent.ACTION_VIEW);  
		}
		
		MainApp.lastLoaded = null;
		startActivity(intent);
		this.finish();
	}
	
	public void setWebView(WebView webview){
        webview.setWebViewClient(new WrWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        
        webview.getSettings().setDatabaseEnabled(true); 
        webview.getSettings().setDomStorageEnabled(true); 
        webview.getSettings().setDatabasePath(getLocalDBPath());
        webview.setBackgroundResource(R.drawable.webview_back);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The app suffix is added only when the agent string lacks it, so repeated calls do not
        // stack it. A versionName of "3.1" adds the suffix string followed by "3.1;noad=1".
        String userAgentString = webview.getSettings().getUserAgentString();
        String addUserAgent = getString(R.string.user_agent_string);
        if (!userAgentString.contains(addUserAgent)){
            userAgentString = userAgentString + addUserAgent + getVersion(this);
            webview.getSettings().setUserAgentString(userAgentString);
        }
        Log.w("WR", "User Agent String =" + webview.getSettings().getUserAgentString());
	}
	
	/**
	 * Decides per link whether the WebView, the media player or an outside browser handles it, and
	 * records visited pages in the history.
	 */
	private class WrWebViewClient extends WebViewClient {
		
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.w("TalnoLio", "WebView url =" + url);
			// mp3 links never navigate the page: the player is reset before reuse so setDataSource
			// can be called again, prepares off the UI thread and starts in onPrepared. A failed
			// source is only printed.
			if (url.toLowerCase().endsWith(".mp3")){
				if (mediaPlayer == null)
					mediaPlayer = new MediaPlayer();
				else
					mediaPlayer.reset();
	            // Try to play music 
	            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	            try{
		            mediaPlayer.setDataSource(url);
		            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
		            mediaPlayer.prepareAsync();
				}catch(Exception e){
					    e.printStackTrace();
				}
				return true;
			}
			
			// Looks for four transfer markers, case-insensitively, and keeps the position of the
			// first one found.
			int i = url.toLowerCase(Locale.US).indexOf("transfertobrowser");
			if (i == -1)
				i = url.toLowerCase(Locale.US).indexOf("transfertosafari");
			if (i == -1)
				i = url.toLowerCase(Locale.US).indexOf("ipsendtosafari");
			if (i == -1)
				i = url.toLowerCase(Locale.US).indexOf("ipsendtobrowser");
			if (i != -1){
				int i2 = url.indexOf('/', i);
				url = url.substring(0, i) + url.substring(i2 + 1);
				Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browser);
			}else {
				if (url.indexOf("www.talnolio.com/transferToSafari/") > -1) {
					if (!url.startsWith("http://") && !url.startsWith("https://"))
						url = "https://" + url;
					Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(internetIntent);
				}else{
					Log.i(DictionariesList.TAG, "LoadURL4 - " + url);
					// Returning true below means this client, not the WebView, performs the load.
					view.loadUrl(url);
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
			Log.i(DictionariesList.TAG, "OnPageStarted - " + url);
			setProgressBarIndeterminateVisibility(true);
 
			// Start pages and frame pages are never recorded. Forum threads take their title from
			// the page title before " - TalnoLio Forums". Other pages become an element parsed
			// from the URL. An entry is dropped if its word is empty or its language key has no
			// title.
			boolean addToHistory = true;
			WRElement element = null;
			if (url.equals("startpage") || url.contains("frames.asp"))
				addToHistory = false;
			else if (url.contains("forum.talnolio.com/showthread.php?t=")){
				try{
					String description = view.getTitle();
					String title = description.split(" - TalnoLio Forums")[0];
					
					element = new WRElement(CopyActivity.this, url, title, "forum");
				}catch(Exception e){
					// A null page title makes split throw; this returns before the scale is set
					// and before anything is added.
					return;
				}
				if ("".equals(element.getWord()))
					addToHistory = false;
			}
			else{
				element = new WRElement(CopyActivity.this, url);
				if ("".equals(element.getWord()))
					addToHistory = false;
			}
			if (addToHistory ){
				String name = LanguagesHelper.getInstance(CopyActivity.this).getTitleFromKey(element.getLangKey());
				if (name == null || name.trim().equals(""))
					addToHistory = false;
			}
	        // Conjugation dictionaries and frame pages open at 150 percent; 0 leaves the WebView
	        // to choose its default scale.
	        if (libLang.getCurrentLanguage().contains("conj"))
	        	view.setInitialScale(150);
	        else if (url.contains("frames.asp"))
	        	view.setInitialScale(150);
	        else
	        	view.setInitialScale(0);
	        
			if (addToHistory && element != null) {
				try{
					// normalize_history runs after each add; any failure, including a null
					// historyList, is ignored.
					historyList.add(element);
					historyList.normalize_history();
				}catch(Throwable t){}
			}
			
	      }

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (url.contains("forum.talnolio.com")) {
			}

			setProgressBarIndeterminateVisibility(false);
			Language language = libLang.getLanguageFromKey(libLang.getCurrentLanguage());
			if (language == null)
				language = libLang.getLanguageFromKey(libLang.resetCurrentLanguage());
			if (language != null && !language.mUrl.equals("unchanged")){
				String languageUrl = language.mUrl;
			}			
		}
	
	}

	/**
	 * Adds ";noad=1" after versionName, e.g. "3.1;noad=1"; if the package is not found, it returns
	 * "2.0" without that suffix.
	 */
	public static String getVersion(Context context) {
	    	try {
		PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
		return pInfo.versionName + ";noad=1";
	} catch (NameNotFoundException e) {
		Log.e("TalnoLio", "Could not get package name: " + e);
		return "2.0";
	}
	}
    /**
     * Gives the app's data directory plus "/databases/" for the WebView database; if lookup fails,
     * it builds a path from the parent of the files directory.
     */
    private String getLocalDBPath(){
		try {
	        return getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir + "/databases/";
		} catch (NameNotFoundException e) {
			Log.w("yourtag", "Error Package name not found ", e);
			return getFilesDir().getParent() + "/" + getPackageName() + "/databases/";
		}
    }	
}
