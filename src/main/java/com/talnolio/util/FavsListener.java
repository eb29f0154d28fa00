package com.talnolio.util;

import java.util.List;

/**
 * Devuelve los diccionarios de traducción que deberían aparecer en el menú de favoritos.
 */
public interface FavsListener {
    void updateFavDictionaries(List<String> favsDicts);
}
