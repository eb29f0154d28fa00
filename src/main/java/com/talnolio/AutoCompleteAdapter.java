/*
 * Feeds an autocomplete dropdown from two sources: typed queries looked up through
 * AutoCompleteParse during filtering, and a word list pushed in by addSuggestions. The adapter
 * methods and the filter share the suggestions list. The speechSearch flag decides how the next
 * filter pass runs. The static sWord holds the last published query so that repeats are skipped.
 * Each row shows the word, its language and a conjugation link that asks the hosting MainApp to
 * switch tabs.
 */
package com.talnolio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.talnolio.objects.AutoCompleteItem;
import com.talnolio.util.AutoCompleteParse;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<AutoCompleteItem> {

    protected static final String TAG = "AutoCompleteAdapter";
    private List<AutoCompleteItem> suggestions;
    private LayoutInflater vi;
    private Context mContext;
    /**
     * Static, so every adapter instance shares it; it is compared case-insensitively against new
     * text to skip rerunning the same lookup.
     */
    private static String sWord = "";
    /**
     * Set by addSuggestions; the next filter pass with blank text then publishes the pushed list
     * instead of running a lookup.
     */
    private boolean speechSearch = false;

    /**
     * The context must be a MainApp, because the conjugation click handler casts mContext to it.
     */
    public AutoCompleteAdapter(Activity context) {
        super(context, R.layout.autocomplete_item);
        mContext = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        suggestions = new ArrayList<AutoCompleteItem>();
    }

    /**
     * Counts come from suggestions, not ArrayAdapter's own storage, so rows come only from this
     * list.
     */
    public int getCount() {
        return suggestions.size();
    }

    public AutoCompleteItem getItem(int position) {
        return suggestions.get(position);
    }

    public void addSuggestions(String w, List<String> suggestionList) {

        notifyDataSetInvalidated();
        suggestions.clear();
        List<AutoCompleteItem> tempTranslations = new ArrayList<AutoCompleteItem>(suggestionList.size());
        for (String s : suggestionList) {
            // The language is the first two characters of w; for example "enhello" gives "en". A w
            // shorter than two characters throws StringIndexOutOfBoundsException.
            tempTranslations.add(new AutoCompleteItem(s, w.substring(0, 2)));
        }
        suggestions.addAll(tempTranslations);
        speechSearch = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A position past the list size is moved to the last index; for example, size 3 and
        // position 5 become 2.
        if (suggestions.size() < position) {
            position = suggestions.size() - 1;
        }
        AutoCompleteItem item = suggestions.get(position);
        if (item != null) {
            // A new row is inflated on every call; convertView is not reused.
            v = vi.inflate(R.layout.autocomplete_item, null);
            TextView word = v.findViewById(R.id.word);
            if (word != null) {
                word.setText(item.getWord());
            }

            TextView lang = v.findViewById(R.id.lang);
            if (lang != null && item.getLang() != null && !item.getLang().equals("")) {
                lang.setText(item.getLang().toUpperCase());
            }
            TextView conjugation = v.findViewById(R.id.conj);
            if (conjugation != null) {
                conjugation.setText(item.getConj());
                // The tag carries the item, so the listener reads the clicked row's item from the
                // view.
                conjugation.setTag(item);
                if (item.getConj() != null && !item.getConj().equals("")) {
                    conjugation.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AutoCompleteItem item = (AutoCompleteItem) v.getTag();
                            // The tab key is the language plus "conj"; for example "de" becomes
                            // "deconj".
                            if (item != null && item.getConj() != null && !item.getConj().equals("")) {
                                ((MainApp) mContext).changeTabWithWord(item.getWord(), item.getLang() + "conj");
                            }
                        }
                    });
                }
            }

        }


        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();
                // A lookup runs only outside speech mode, for text of at least two characters that
                // differs from sWord.
                if (!speechSearch && cs != null && !cs.toString().equalsIgnoreCase(sWord) && cs.toString().length() >= 2) {
                    AutoCompleteParse parser = new AutoCompleteParse();
                    List<AutoCompleteItem> suggestionList = parser.getAutoComplete(mContext, cs.toString());
                    filterResults.values = suggestionList;
                    filterResults.count = suggestionList.size();
                } else if (speechSearch && cs != null && cs.toString().trim().equals("")) {
                    // In speech mode, blank text hands back the pushed list and clears the flag,
                    // so later typing queries normally.
                    if (suggestions != null && suggestions.size() > 0) {
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                        speechSearch = false;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence ch, FilterResults results) {
                // A typed result is published only when it is new, at least two characters long
                // and non-empty.
                if (ch != null && !ch.toString().equalsIgnoreCase(sWord) && ch.toString().length() >= 2 && results != null && results.count > 0) {
                    sWord = ch.toString();
                    suggestions = (List<AutoCompleteItem>) results.values;
                    notifyDataSetChanged();
                }
                else if (ch != null && ch.toString().trim().equals("") && results != null && results.count > 0) {
                    suggestions = (List<AutoCompleteItem>) results.values;
                    // After a speech result sWord becomes blank, so the next typed query always
                    // differs from it.
                    sWord = ch.toString();
                    notifyDataSetChanged();
                } else {
                    // Any other case, including an empty lookup, keeps the old list and only
                    // invalidates the view.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

}
