/*
 * Fetches autocomplete suggestions for a query from the site's autocomplete endpoint, choosing the
 * dictionary parameter from the current language's type, key, menu and URL. The response is read
 * line by line as tab-separated columns: word, language, and optionally a conjugation flag in the
 * fourth column. Suggestions are capped per language by a limit that depends on the language type,
 * and capped at seven in total; mLangCounts tallies the per-language counts within one call. Any
 * failure returns the suggestions collected so far, possibly none.
 */
package com.talnolio.util;

import android.content.Context;

import com.google.android.instantapps.InstantApps;
import com.talnolio.R;
import com.talnolio.objects.AutoCompleteItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoCompleteParse {
    Context mContext;
    /**
     * Per-language tally of accepted suggestions; it is cleared at the end of every call, so
     * counts never carry over to the next call.
     */
    HashMap<String,Integer> mLangCounts = new HashMap<>();

    public List<AutoCompleteItem> getAutoComplete(Context context, String query) {
        mContext = context;

        LanguagesHelper languagesHelper = LanguagesHelper.getInstance(mContext);
        String currentLanguage = languagesHelper.getCurrentLanguage();
        Language lang = languagesHelper.getLanguageFromKey(currentLanguage);
        String langType = lang.mType;
        String langMenu = lang.mMenu;
        // The value "unchanged" means no dictionary override, which gives an empty dict unless a
        // branch below sets one.
        String newUrl = !lang.mUrl.equals("unchanged") ? lang.mUrl : "";
        String baseUrl = mContext.getString(R.string.base_url);
        if (InstantApps.isInstantApp(mContext)) {
            baseUrl = baseUrl.replace("http://", "https://");
        }

        List<AutoCompleteItem> autocompleteList = new ArrayList<>();
        String line;
        try {
            query = URLEncoder.encode(query, "UTF-8");

            String urlString = "";
            // máximo de sugerencias por idioma
            int repeat_limit = -1;

            // For the conjugator, the first two characters of the key are passed as conj; for
            // example, key "abcd" gives conj=ab.
            if (langType.equals("conjugator")) {
                urlString = baseUrl + "autocomplete?dict=" +
                   currentLanguage +
                   "&query=" +
                   query +
                   "&conj=" +
                   lang.mKey.substring(0,2);
                repeat_limit = 7;
            } else if (langType.equals("definition")) {
                // Definitions send the menu twice; for example, menu "en" gives dict=enen.
                urlString = baseUrl + "autocomplete?dict=" +
                        langMenu + langMenu +
                        "&query=" +
                        query;

                repeat_limit = 7;
            } else  if (langType.equals("synonym") || langType.equals("synonyms")) {
                // Key "abcd" and url "xyzw" would give dict=abxyz.
                newUrl = lang.mKey.substring(0,2) + lang.mUrl.substring(0,3);
                urlString = baseUrl + "autocomplete?dict=" +
                        newUrl +
                        "&query=" +
                        query;

                repeat_limit = 7;
            } else if (langType.equals("collocations")) {
                newUrl = "encol";
                urlString = baseUrl + "autocomplete?dict=" +
                        newUrl +
                        "&query=" +
                        query;
                repeat_limit = 7;
            } else if (langType.equals("usage")) {
                newUrl = "enusg";
                urlString = baseUrl + "autocomplete?dict=" +
                        newUrl +
                        "&query=" +
                        query;
                repeat_limit = 7;
            } else {
                urlString = baseUrl + "autocomplete?dict=" +
                        newUrl +
                        "&query=" +
                        query;
                // Other types use the language URL (or an empty string) and allow only four
                // suggestions per language, so seven results need at least two languages.
                repeat_limit = 4;
            }

            URL url = new URL(urlString);
            HttpURLConnection connection =
                    (HttpURLConnection) url.openConnection();
            // Redirects are followed by hand, one hop only. The Location is resolved, as sent,
            // against the request URL.
            connection.setInstanceFollowRedirects(false);
            if (Utils.getUserAgentString() != null) {
                connection.setRequestProperty("User-Agent", Utils.getUserAgentString());
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM
                    || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || statusCode == 307) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                connection = (HttpURLConnection) new URL(url, location).openConnection();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // An empty body leaves line null, so split throws; the inner catch logs it and the
            // list stays empty.
            line = reader.readLine();
            int matchcount = 0;
            try {
                while (true) {
                    String columns[] = line.split("\t");
                    // increase the count of this lang type by one
                    Integer count = mLangCounts.get(columns[1]);
                    if (count == null) {
                        count = 0;
                        mLangCounts.put(columns[1], 1);
                    }
                    // On the first line of a language, count is null, taken as 0, so the line is
                    // accepted and stored as 1; with a limit of 4, the fifth line of that language
                    // has count 4 and is skipped.
                    if (count < repeat_limit) {
                        mLangCounts.put(columns[1], count + 1);
                        // The fourth column, when present, is the conjugation flag; the third
                        // column is never used.
                        if (columns.length >= 4) {
                            autocompleteList.add(new AutoCompleteItem(columns[0], columns[1], columns[3]));
                        } else {
                            autocompleteList.add(new AutoCompleteItem(columns[0], columns[1]));
                        }
                        matchcount++;
                    }

                    // Only accepted lines advance matchcount, so skipped lines keep the loop
                    // reading.
                    if (matchcount >= 7) {
                        // Terminar lectura tras 7 coincidencias.
                        break;
                    }
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after a parse error, so the stream and connection are always released.
                reader.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLangCounts.clear();
        return autocompleteList;
    }


}
