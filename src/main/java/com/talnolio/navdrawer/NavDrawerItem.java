/*
 * Describes one drawer group: type, label resource or text, flags, id.
 */
package com.talnolio.navdrawer;

public interface NavDrawerItem {
	
	int getType();
	
	int getLabel();
	
	String getText();

	boolean isCheckable();
	
	boolean updateActionBarTitle();

	int getId();
	
}
