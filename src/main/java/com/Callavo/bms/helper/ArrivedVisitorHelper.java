/*
 * Holds one arrived visitor's row as six public fields set once by the constructor; count and time
 * are strings, while val is a plain int.
 */
package com.Callavo.bms.helper;

public class ArrivedVisitorHelper {

    public String name;
    public String count;
    public String status;
    public String time;
    public String visiting_reason;
    public int val;


    public ArrivedVisitorHelper(String name, String count, String status, String time, String visiting_reason, int val) {
        this.name = name;
        this.count = count;
        this.status = status;
        this.time = time;
        this.visiting_reason = visiting_reason;
        this.val = val;
    }
}
