package com.talnolio.objects;

import android.content.Context;
import android.util.Log;

import com.talnolio.util.LanguagesHelper;

import java.net.URLDecoder;

/**
 * Un elemento del historial, favoritos ...
 */
public class WRElement implements Comparable<WRElement> {
    private String word = "";
    private String langKey = "";
    private String type = "";
    private String url;
    LanguagesHelper myLangLib;

    public WRElement(Context context, String url) {

        myLangLib = LanguagesHelper.getInstance(context);
        // Separar los componentes de la URL
            // completar sufijos para que si no existieran se tomen "" como valor
        String url2 = url + "/////#";
        String[] url_parts = url2.split("/");
        /* Ubicación de los parametros:
         * 		0  http:
         * 		1  (vacío)
         *		2  www.talnolio.com
         * 		3  menú
         * 		4  palabra_traducir#anclaje_destino
         */

        // Obtener el langKey y la palabra a traducir
        if (url_parts[2].equals("www.talnolio.com")) {
            // Para Conjugaciones
            if (url_parts[3].equals("conj")) {
                // El menú se obtiene a partir del tipo de conjugacion, p.ej. "conj/VB="
                langKey = myLangLib.getKeyFromUrlBit(url_parts[3] + "/" + url_parts[4].split("#")[0].split("=")[0] + "=");
                // La palabra es lo que sigue al "="
                word = URLDecoder.decode((url_parts[4].split("#")[0] + "==#").split("=")[1]);
            }
            // para Esen y enes
            else if (url_parts[3].equals("es")) {
                // An "es/en/" path is esen, with the word in the next segment. Any other "es/"
                // path is enes, with the word in segment 4.
                if (url_parts[4].equals("en")) {
                    // es caso de ESEN
                    langKey = "esen";
                    // Appending "==#" keeps index 1 present after splitting on "=". "w=house"
                    // gives "house"; with no "=" the word is "".
                    word = URLDecoder.decode((url_parts[5].split("#")[0] + "==#").split("=")[1]);
                }else{
                    langKey = "enes";
                    word = URLDecoder.decode((url_parts[4].split("#")[0] + "==#").split("=")[1]);
                }
            }else{
                // Para todos los menús normales
                langKey = myLangLib.getKeyFromUrlBit(url_parts[3]);
                try {
                    word = URLDecoder.decode(url_parts[4].split("#")[0]);
                } catch (Exception e) {
                    word = url_parts[4].split("#")[0];
                }
            }
        }else{
            // For other hosts, word and langKey stay "", which isStorable rejects.
            Log.d("TalnoLio", "WRElement url=" + url + ", ??");
        }
        // The stored URL drops the # anchor, so URL lookups in WRElementsList ignore anchors.
        this.url = url.split("#")[0];
    }

    public WRElement(Context context, String url, String word, String langKey) {
        myLangLib = LanguagesHelper.getInstance(context);
        this.url = url;
        this.word = word;
        this.langKey = langKey;
    }

    public String getLangKey() {
        return langKey;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return myLangLib.getDisplayKey(langKey) +": " + word;
    }

    @Override
    public int compareTo(WRElement another) {
        return this.getWord().compareTo(another.getWord());
    }
}
