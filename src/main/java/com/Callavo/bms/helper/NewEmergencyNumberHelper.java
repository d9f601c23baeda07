/*
 * Holds a person's name, mobile and relation strings for a new emergency number entry.
 */
package com.Callavo.bms.helper;

//======Emergency number helper
public class NewEmergencyNumberHelper {

    public String persionName;
    public String persionMobile;
    public String Persionrelation;

    /**
     * The relation argument is stored in the field spelled Persionrelation.
     */
    public NewEmergencyNumberHelper(String persionName, String persionMobile, String persionRelation) {
        this.persionName = persionName;
        this.persionMobile = persionMobile;
        this.Persionrelation = persionRelation;
    }
}
