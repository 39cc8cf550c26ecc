/*
 * Holds the text and colour index shown in one lesson slot. Its public fields are written directly
 * by other code; removeProColors, for one, resets color.
 */
package com.cydavo.johannes.main;

import java.io.Serializable;

public class TimetableEntry implements Serializable {

    public String name;
    public String teacher;
    public String room;
    public int color;

    public TimetableEntry(String name, String teacher, String room, int color){
        this.name = name;
        this.teacher = teacher;
        this.room = room;
        this.color = color;
    }
}
