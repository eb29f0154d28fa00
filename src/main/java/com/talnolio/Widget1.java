/*
 * Subclass of Widget that declares no members, so it inherits everything from Widget.
 */
package com.talnolio;

public class Widget1 extends Widget {

}
