/*
 * Holds one call log entry: the number, the call type, when the call happened and its duration as
 * text, with a getter for each field and setters for four of them.
 */
package com.ZALSATIA.realtruecaller.app;

import java.util.Date;

public class User1 {
    String number;
    String calltype;
    String states;
    Date callDayTime;
    String dur;

    /**
     * The constructor fills four fields. states is not a parameter and has no setter here, so it
     * starts as null.
     */
    public  User1(String number, String calltype, Date callDayTime, String dur )
    {
        this.number=number;
        this.calltype=calltype;
        this.callDayTime=callDayTime;
        this.dur=dur;

    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCalltype() {
        return calltype;
    }
    public String getState() {
        return states;
    }
    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public Date getCallDayTime() {
        return callDayTime;
    }

    public void setCallDayTime(Date callDayTime) {
        this.callDayTime = callDayTime;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }
}
