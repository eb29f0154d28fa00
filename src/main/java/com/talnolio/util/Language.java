package com.talnolio.util;

import java.util.ArrayList;

/**
 * Objeto Idioma
 */
public class Language {
	public static final String TYPE_TRANSLATION = "translation";

	public String mKey;
	public String mMenu;
	public String mType;
	public String mUrl;
	public String mTitle;

	/**
	 * Starts empty for each Language and keeps the order of addPriorityMenu calls.
	 */
	public ArrayList<String> priorityMenus = new ArrayList<>();

	public Language(String key, String menu, String type, String url, String title){
		this.mKey = key;
		this.mMenu = menu;
		this.mType = type;
		this.mUrl = url;
		this.mTitle = title;
	}
	
	@Override
	public String toString(){
		// Anything that displays this object through toString shows mTitle.
		return mTitle;
	}

	/**
	 * Añade un item de menú a la lista de menús prioritarios.
	 * @param menu ítem de menú a ser añadido a la lista.
	 */
	public void addPriorityMenu(String menu){
		priorityMenus.add(menu);
	}

}
