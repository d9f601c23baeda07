/*
 * Pairs an int image value with a menu title string.
 */
package com.Callavo.bms.helper;

public class MenuHelper {
    public int img;
    public String menuTitle;

    public MenuHelper(int img, String menuTitle) {
        this.img = img;
        this.menuTitle = menuTitle;
    }
}
