/*
 * Holds one autocomplete suggestion: a word, its language code, and a conjugation marker.
 */
package com.talnolio.objects;

public class AutoCompleteItem {
    String word;
    String lang;
    String conj;

    public AutoCompleteItem(String word, String lang){
        setLang(lang);
        setWord(word);
        setConj(null);
    }

    public AutoCompleteItem(String word, String lang, String conj){
        setLang(lang);
        setWord(word);
        setConj(conj);
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Only "1", in any case, sets "conj"; null or any other value sets an empty string, so getConj
     * never returns null for a constructed item.
     */
    public void setConj(String conj) {
        if (conj != null && conj.equalsIgnoreCase("1"))
            this.conj = "conj";
        else
            this.conj = "";
    }

    public String getConj() {
        return conj;
    }
}
