/*
 * Checks that User1 returns the number, call type, time and duration exactly as passed to its
 * constructor, and that its state starts as null.
 */
package com.ZALSATIA.realtruecaller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class User1Test {

    @Test
    public void holdsOneCallAsGiven() {
        Date time = new Date(0);
        User1 call = new User1("5550100", "INCOMING", time, "42");

        assertEquals("5550100", call.getNumber());
        assertEquals("INCOMING", call.getCalltype());
        assertEquals(time, call.getCallDayTime());
        assertEquals("42", call.getDur());
        assertNull(call.getState());
    }
}
