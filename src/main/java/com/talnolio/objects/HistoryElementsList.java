package com.talnolio.objects;

import android.content.Context;
import android.util.Log;

/**
 * Almacena los elementos del historial de búsquedas.
 *
 */
public class HistoryElementsList  extends WRElementsList {
    private static HistoryElementsList instance = null;

    public static HistoryElementsList getInstance(Context context) {
        if (instance == null){
            instance = new HistoryElementsList(context);
        }
        return instance;
    }

    HistoryElementsList(Context context) {
        super(context,  "history_items.data");
    }

    @Override
    public void add(WRElement toAppend) {
        // Si estaba ya en el historial,
        // eliminarlo para superponerlo al principio
        int posColocada = getElmtPosition(toAppend.getUrl());
        // A repeated search is moved instead of duplicated. Matching is by URL without its #
        // anchor, and the old copy is removed first.
        if (posColocada != -1) {
            elementsArray.remove(posColocada);
        }
        // Keeps at most 1000 entries by dropping the oldest, at the end, before adding at the
        // front.
        if (elementsArray.size() >= 1000) {
            elementsArray.remove(elementsArray.size()-1);
        }
        super.add(toAppend);
    }

    public void normalize_history() {
        // si los dos primeros elementos del historial tienen la misma palabra
        try {
            // With fewer than two entries get(1) throws, is caught and only logged. substring(2)
            // needs each langKey to be at least two characters long.
            if (elementsArray.get(0).getWord().equals(elementsArray.get(1).getWord())) {
                // y no son conjugaciones ni definiciones
                if (! elementsArray.get(0).getLangKey().substring(2).equals("conj")  &&
                        ! elementsArray.get(1).getLangKey().substring(2).equals("conj")  &&
                        ! elementsArray.get(0).getLangKey().substring(2).equals("def")  &&
                        ! elementsArray.get(1).getLangKey().substring(2).equals("def")) {
                    // quitar el segundo
                    elementsArray.remove(1);
                }
            }
        } catch (IndexOutOfBoundsException e){
            Log.e("TalnoLio", "Error: " + e.getMessage());
        } catch (Exception e){
            Log.e("TalnoLio", "Error: " + e.getMessage());
        }

    }

    public void clear() {
        elementsArray.clear();
    }
}
