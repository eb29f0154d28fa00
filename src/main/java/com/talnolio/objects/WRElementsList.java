package com.talnolio.objects;

import android.content.Context;

import com.talnolio.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Clase contenedora de listas de WRElement, cada especializado para furcionar como estructura de datos concreta.
 *
 */
public class WRElementsList {
    /**
     * Both getInstance overloads share this field, and the first call fixes the file name. It is
     * separate from the subclass singletons.
     */
    private static WRElementsList instance = null;

    private boolean sorted = false;
    private boolean alpha = false;

    protected Context parentContext;
    protected String fileName;

    protected ArrayList<WRElement> elementsArray;
    protected ArrayList<WRElement> sortedElementsArray;

    public static WRElementsList getInstance(Context context, String filename) {
        if (instance == null) {
            instance = new WRElementsList(context, filename);
        }
        return instance;
    }

    public void setSorted(Boolean value){
        sorted = value;
    }

    public void setAlpha(Boolean value){alpha = value;}

    public static WRElementsList getInstance(Context context) {
        if (instance == null) {
            instance = new WRElementsList(context, "starred_items.data");
        }
        return instance;
    }

    /**
     * Crea una instancia a partir del nombre del fichero cache de datos,
     * creando un array para contener lo que pueda haber almacenado de antes
     *
     * @param parentContext actividad que gestiona esta tarea
     * @param fileName fichero en el que guarda la clase los datos
     */
    WRElementsList(Context parentContext, String fileName) {
        this.parentContext = parentContext;
        this.fileName = fileName;
        // Loads from disk at once, so elementsArray and sortedElementsArray are set after
        // construction.
        this.findAll();
    }


    /**
     * Comprueba si un elemento puede ser almacenado en la lista.
     *
     * @param elemento elemento a comprobar si puede ser almacenado o no
     * @return true si el elemento puede ser almacenado, false en caso contrario.
     */
    public boolean isStorable(WRElement elemento){
        // Also rejects keys starting with "ERRO" in any case. substring(0, 4) needs a langKey of
        // at least four characters.
        return elemento != null &&
                !elemento.getLangKey().equals("") &&
                !elemento.getWord().equals("") &&
                !"ERRO".equals(elemento.getLangKey().toUpperCase().substring(0, 4));
    }

    /**
     * Comprueba si un elemento está entre los elementos almacenados en la lista.
     * @param elemento elemento a comprobar
     * @return true si {@code elemento} se encuentra en la lista,
     * false en caso contrario
     */
     public boolean isStored(WRElement elemento){

        for (int i = 0 ; i< elementsArray.size() ; i++)
        {
            WRElement setElemento = elementsArray.get(i);
            // Compares whole URLs, so an argument that still carries a # anchor does not match.
            if (elemento.getUrl().equals(setElemento.getUrl())){
                return true;
            }
        }
        return false;
    }

    /**
	 * Obtiene la posicion de un elemento en base a su url (sin contar con los
	 * anclajes #)
	 * @param elmt_url url del elemento a localizar
	 * @return posicion del elemento buscado, en caso de no ser encontrado -1.
	 */
	public int getElmtPosition(String elmt_url){
		for (int i = 0 ; i< elementsArray.size() ; i++)
		{
			WRElement setElemento = elementsArray.get(i);
			// Only the argument loses its anchor; stored URLs are compared as they are.
			if (elmt_url.split("#")[0].equals(setElemento.getUrl()))
				return i;
		}
		return -1;
	}

    /**
     * Guarda la lista de elementos almacenada en la instancia.
     */
    public void saveAll() {
        // Guardar los datos en disco (sólo url, word y langKey)
        ArrayList<String[]> toSave = new ArrayList<>();
        for (WRElement elemento: elementsArray){
            // Each row is {url, word, langKey}, the column order findAll reads back.
            String[] toAdd = {elemento.getUrl(), elemento.getWord(), elemento.getLangKey()};
            toSave.add(toAdd);
        }
        StringUtils.saveToDisk(parentContext, toSave, fileName);
    }

    /**
     * Carga la lista de elementos a partir de los datos de un fichero con nombre {@code fileName}
     */
    public void findAll(){
        ArrayList<String[]> rows = StringUtils.loadFromDisk(parentContext, fileName);
        this.elementsArray = new ArrayList<>();
        // A missing file leaves an empty list. A bad row stops loading and keeps only the rows
        // read before it.
        if (rows != null)
            try {
                for (String[] serialized_values : rows) {
                    this.elementsArray.add(new WRElement(parentContext, serialized_values[0], serialized_values[1], serialized_values[2]));
                }
            }catch(Throwable e){

            }

        this.sortedElementsArray = new ArrayList<>();
        sortedElementsArray.addAll(elementsArray);
        Collections.sort(sortedElementsArray);
    }

    /**
     * Añade el elemento al principio de la lista en caso de no presencia en ésta, o
     * lo elimina de la lista en caso de pertenecerle.
     *
     * @param toAdd elemento a ser añadido a la lista
     */
    public void addRemove (WRElement toAdd){
        // Toggles membership by URL. A new element goes through this.add, so subclass limits and
        // reordering apply.
        int posColocada = getElmtPosition(toAdd.getUrl());
        if (posColocada != -1){
            elementsArray.remove(posColocada);
        } else {
            this.add(toAdd);
        }
        updateSortedArray();
    }

    private void updateSortedArray() {
        if (sortedElementsArray == null)
            sortedElementsArray = new ArrayList<>();
        else
            sortedElementsArray.clear();
        sortedElementsArray.addAll(elementsArray);
        Collections.sort(sortedElementsArray);
    }

    /**
     * Añade {@code toAppend} al principio de la lista.
     *
     * @param toAppend elemento a añadir
     */
    public void add(WRElement toAppend) {
        // Newest first: index 0 is the latest addition.
        this.elementsArray.add(0, toAppend);
        updateSortedArray();
    }

    /**
     * Obtiene la lista de elementos en forma de array de Strings, en orden
     * alfabético.
     *
     * @return una {@link ArrayList} de las palabras almacenadas en la lista
     * ordenadas alfabeticamente
     */
    public ArrayList<String> getAllOrderTitles() {
        ArrayList<String> allTitles = new ArrayList<>();
        // Reads the sorted copy, so elementsArray keeps its newest-first order.
        updateSortedArray();
        for (int i = 0; i < sortedElementsArray.size(); i++) {
            allTitles.add(sortedElementsArray.get(i).toString());
        }
        return allTitles;
    }

    /**
     * Obtiene la lista de títulos generados a partir de la lista de elementos
     *
     * @return una {@link ArrayList} de las palabras y sus idiomas en la lista,
     * ordenadas por orden en la lista.
     */
    public ArrayList<String> getAllTitles() {
        ArrayList<String> allTitles = new ArrayList<>();
        for (int i = 0; i < elementsArray.size(); i++) {
            allTitles.add(elementsArray.get(i).toString());

        }
        return allTitles;
    }

    public ArrayList<String> getAllTitles_new() {
        ArrayList<String> allTitles = new ArrayList<>();
        for (int i = 0; i < elementsArray.size(); i++) {
            // Si este elemento y el inmediato comparten la misma palabra, omitir el siguiente
            if (i + 1 < elementsArray.size() && elementsArray.get(i).getWord().equals(elementsArray.get(i + 1).getWord())) {
                allTitles.add(elementsArray.get(i).toString());
                i++;
            }else{
                allTitles.add(elementsArray.get(i).toString());
            }
        }
        return allTitles;
    }


    public int size(){
        return elementsArray.size();
    }

    /**
     * alpha takes precedence over sorted. sorted reads from the end, so index 0 is the oldest
     * entry.
     */
    public WRElement get(int index){
        if (alpha)
            return sortedElementsArray.get(index);
        else if(sorted){
            return elementsArray.get(elementsArray.size()-index-1);
        }else{
            return elementsArray.get(index);
        }

    }
}
