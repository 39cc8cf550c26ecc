/*
 * Holds a lesson row's start and end instants. The getters print them in Joda's locale-dependent
 * short time style, showing only hours and minutes.
 */
package com.cydavo.johannes.main;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class TimetableTime {
    public DateTime start;
    public DateTime end;

    public TimetableTime(DateTime start, DateTime end){
        this.start = start;
        this.end = end;
    }

    public String getStart(){
        return DateTimeFormat.shortTime().print(start);
    }

    public String getEnd(){
        return DateTimeFormat.shortTime().print(end);
    }
}
