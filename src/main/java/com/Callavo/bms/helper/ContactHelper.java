/*
 * Holds one resident contact entry as public fields filled by the constructor.
 */
package com.Callavo.bms.helper;

public class ContactHelper {
    public String recidentId;
    public String recidentName;
    public String recidentBlock;
    public String lastTime;
    public int profile;

    /**
     * Argument order differs from field order: profile comes before lastTime, so the int goes
     * fourth and the time string last.
     */
    public ContactHelper(String recidentId, String recidentName, String recidentBlock, int profile, String lastTime) {
        this.recidentId = recidentId;
        this.recidentName = recidentName;
        this.recidentBlock = recidentBlock;
        this.profile = profile;
        this.lastTime = lastTime;
    }
}
