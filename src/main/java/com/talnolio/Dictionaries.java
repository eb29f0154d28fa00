/*
 * Turns a dictionary web link, or text selected in another app, into a word and a dictionary key,
 * then forwards them to MainApp and finishes. The key is parsed from redirect query parameters or
 * path segments, mapped to a short form and stored as the current language. Selected text then
 * overrides the word, and a "dictionary" extra is used only when the link gave none. The key is
 * committed to the "miniurlmap" preferences, and the saved "url" is removed, before MainApp
 * starts. A parsing exception is only logged, and forwarding goes ahead with whatever was set.
 */
package com.talnolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.talnolio.util.LanguagesHelper;

import java.util.List;
import java.util.Locale;

public class Dictionaries extends Activity{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Uri data = getIntent().getData();
	    if (data == null){
	    	try{
	    		data = getIntent().getData();
	    	} catch (Exception e) {}
	    }

	    String word = null;
	    String dictionary = null;
        try{
	        if (data != null){
	        	List<String> path = data.getPathSegments();
	        	// Redirect links carry the word in "w" and the key in "dict".
	        	if (data.toString().contains ("redirect/")){
		        	word = data.getQueryParameter("w");
		        	dictionary = data.getQueryParameter("dict");
	        	}
	        	// Path parsing only runs when the redirect gave no usable word.
	        	if (path.size() >= 1 && (word == null || word.trim().equals(""))) {
					String dictword = path.get(0);
					// A two-letter first segment is a language prefix.
					// "/es/translation.asp?tranword=x" gives enes with word x;
					// "/es/en/translation.asp?spen=x" gives esen; "/en/fr/chat" gives "enfr" with
					// word "chat".
					if (dictword.length() == 2 && path.size() > 1 ){
						String part1 = dictword;
						dictword = path.get(1);
						if (dictword.startsWith("translation.asp") || dictword.equals("es")){
							dictionary = "enes";
							word = data.getQueryParameter("tranword");
						}else if (dictword.startsWith("en/translation.asp") || dictword.equals("en")){
							dictionary = "esen";
							word = data.getQueryParameter("spen");
						}else{
							dictionary = part1 + dictword;
							if (path.size() > 2)
								word = path.get(2);
							else
								word = dictword;
						}
						Log.w("TalnoLio", "Word = " + word);	
					}else {
						// Otherwise the first segment names the dictionary, e.g. "/definition/cat"
						// gives "definition", which is mapped to "endef" below, and the word "cat"
						// is taken later from the second segment.
						dictionary = path.get(0);
					}
				    Log.w("TalnoLio", "Dictionary = " + dictionary);
					// Conjugation links take the word after the last '?' of the second segment and
					// prefix the key with its first two letters, lowercased. A "v" query parameter
					// overrides the word. A word shorter than two letters throws, which is caught
					// and logged.
					if (dictionary.equals("conj")){
		        		if (path.size() >= 2 && word == null){
		        		String c = path.get(1);
		        			word = c.substring(c.lastIndexOf("?")+1);
		        			Log.w("TalnoLio", "Word = " + word);	
		        			dictionary = word.substring(0, 2).toLowerCase(Locale.US) + dictionary;
		        		}
		        		String w = data.getQueryParameter("v");
		        		if (w != null)
		        			word = w;
		        	}else if (dictionary.length() > 4){
		        		if (dictionary.equals("definition"))
		        			dictionary = "endef";
		        		else if (dictionary.equals("definicion"))
		        			dictionary = "esdef";
		        		else if (dictionary.equals("thesaurus"))
		        			dictionary = "ensyn";
		        		else if (dictionary.equals("definizione"))
		        			dictionary = "itdef";
		        		else if (dictionary.equals("sinonimos"))
		        			dictionary = "essyn";
		        		else if (dictionary.equals("englishcollocations"))
		        			dictionary = "enco";
		        		else if (dictionary.equals("englishusage"))
		        			dictionary = "enus";
		        	}
		        	// A bare two-letter key is paired with English, e.g. "fr" becomes "enfr".
		        	if (dictionary != null && dictionary.length() == 2){
		        		dictionary = "en" + dictionary;
		        	}
					LanguagesHelper.getInstance(this).setCurrentLanguage(dictionary);
	        	}
	        	// With a link present, the word defaults to the second segment or "". An empty
	        	// word still sends ACTION_SEND; only a missing link leaves it null and gives
	        	// ACTION_VIEW.
	        	if (word == null){
	        		if (path.size() >= 2)	
	        		{
		        		word = path.get(1);
	    				Log.w("TalnoLio", "Word = " + word);	
	        		}
	        		else
	        			word = "";
	        	}
	        }
	    } catch (Exception ee){
	    	Log.w("TalnoLio", ee);
	    }
        // Text selected in another app overrides any word from the link.
        CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (text != null && !text.equals("")) {
        	word = text.toString();
        }
	    String intent_dictionary = getIntent().getStringExtra("dictionary");
	    if (dictionary == null && intent_dictionary != null)
        	dictionary = intent_dictionary;
	    Intent intent = new Intent(this, MainApp.class);
        SharedPreferences prefs = getSharedPreferences("miniurlmap", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        if (dictionary != null  ){
        	edit.putString("orgdictionary", dictionary);
        }
        edit.remove("url");
        // commit writes synchronously, so the stored key is in place before MainApp is started.
        edit.commit();
        if (word != null){
	        intent.setAction(Intent.ACTION_SEND);  
	        intent.setDataAndType(data, "text/plain");
	        intent.putExtra(Intent.EXTRA_TEXT, word);
        }else{
	        intent.setAction(Intent.ACTION_VIEW);  
        }
		MainApp.lastLoaded = null;
	    // Remove full screen flag
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    startActivity(intent);
	    this.finish();
	}
}
