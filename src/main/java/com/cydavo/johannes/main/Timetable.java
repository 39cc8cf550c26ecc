/*
 * Keeps three parallel schedules (A, B and holiday "F"), each with twenty slot times and, per
 * weekday key 1 to 7, twenty lesson slots. Every getter and setter first calls getWeekType, which
 * counts whole weeks from startDate, adds the caller's week offset and checks that number against
 * ferienWochen and then bWochen. Marking or unmarking weeks therefore changes which lists later
 * reads and writes reach. The copy methods duplicate one rotation into the other, and
 * removeProColors resets colour indices in all three schedules.
 */
package com.cydavo.johannes.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;

public class Timetable implements Serializable {

    /**
     * Week numbers count from this date, parsed with the pattern dd.MM.yyyy, so week 0 starts
     * here; because Joda truncates partial weeks, a date up to six days earlier also yields week
     * 0.
     */
    private final String startDate = "05.01.2015";
    //Listen enthalten Einträge für einen Anzeigebereich, d.h. jeder Wochentag hat einen Bereich zum Speichern separater Fächer.
    private HashMap<Integer, ArrayList<TimetableEntry>> lesson_list_A; //1 ist Montag, 2 ist Dienstag etc.
    /**
     * Same layout as lesson_list_A; it is read and written only for weeks whose number is in
     * bWochen and not in ferienWochen.
     */
    private HashMap<Integer, ArrayList<TimetableEntry>> lesson_list_B;
    private HashMap<Integer, ArrayList<TimetableEntry>> lesson_list_holiday; //Ferien

    /**
     * One time pair per row index, shared by every weekday column of the same rotation.
     */
    private ArrayList<TimetableTime> time_list_A;
    private ArrayList<TimetableTime> time_list_B;
    private ArrayList<TimetableTime> time_list_holiday; //Ferien


    //Diese Zahlen geben an, in welcher Woche (gezählt ab startDate) anstelle des A-Turnus ein B-Turnus statt hatt. Nimmt 4 als Wert, wird in der 4. Woche ein B-Turnus angezeigt.
    private ArrayList<Integer> bWochen;
    //Diese Zahlen geben an, welche Wochen Ferien sind. Ist die Ferienzeit gemeint, wird F als "Turnus" angezeigt.
    private ArrayList<Integer> ferienWochen;

    /**
     * Pre-fills every list so that the getters and setters, which use get and set rather than add,
     * work for rows 0 to 19 and weekday keys 1 to 7.
     */
    public Timetable(){
        lesson_list_A = new HashMap<>();
        lesson_list_B = new HashMap<>();
        lesson_list_holiday = new HashMap<>();

        time_list_A = new ArrayList<>();
        time_list_B = new ArrayList<>();
        time_list_holiday = new ArrayList<>();

        // Twenty rows: a rowId outside 0..19 makes get or set throw IndexOutOfBoundsException.
        for (int i = 0; i < 20; i++){
            time_list_A.add(new TimetableTime(new DateTime(2015, 1, 5, 0, 0), new DateTime(2015, 1, 5, 0, 0)));
            time_list_B.add(new TimetableTime(new DateTime(2015, 1, 5, 0, 0), new DateTime(2015, 1, 5, 0, 0)));
            time_list_holiday.add(new TimetableTime(new DateTime(2015, 1, 5, 0, 0), new DateTime(2015, 1, 5, 0, 0)));
        }
        // Keys 1 to 7 only: a column of 0 or 8 finds no list, and the chained get or set then
        // throws NullPointerException.
        for (int i = 1; i <= 7; i++){
            ArrayList<TimetableEntry> tma = new ArrayList<>();
            ArrayList<TimetableEntry> tmb = new ArrayList<>();
            ArrayList<TimetableEntry> tmf = new ArrayList<>();

            for (int c = 0; c < 20; c++){
                // Each slot gets its own entry object, so editing one slot's fields leaves the
                // others unchanged.
                tma.add(new TimetableEntry("", "", "", 0));
                tmb.add(new TimetableEntry("", "", "", 0));
                tmf.add(new TimetableEntry("", "", "", 0));
            }

            lesson_list_A.put(i, tma);
            lesson_list_B.put(i, tmb);
            lesson_list_holiday.put(i, tmf);
        }

        bWochen = new ArrayList<>();
        ferienWochen = new ArrayList<>();
    }

    /**
     * The row time is shared by all weeks of the same type. Week 3 and week 5 both being B weeks
     * return the same object.
     */
    public TimetableTime getTime(int rowId, LocalDate now, int weeksFromNow){
        String turnus = getWeekType(now, weeksFromNow);
        switch (turnus){
            case "A":
                return  time_list_A.get(rowId);

            case "B":
                return  time_list_B.get(rowId);

            case "F":
                return  time_list_holiday.get(rowId);
        }
        return time_list_A.get(rowId);
    }
    /**
     * Replaces the slot in the list for the resolved rotation, so the new time shows in every week
     * of that type, not only in the viewed week.
     */
    public void setTime(int rowId, TimetableTime timetableTime, LocalDate now, int weeksFromNow){
        String turnus = getWeekType(now, weeksFromNow);
        switch (turnus){
            case "A":
                time_list_A.set(rowId, timetableTime);
                break;
            case "B":
                time_list_B.set(rowId, timetableTime);
                break;
            case "F":
                time_list_holiday.set(rowId, timetableTime);
                break;
            default:
                time_list_A.set(rowId, timetableTime);
        }
    }

    /**
     * Returns the stored entry itself, not a copy, so changing its fields changes the timetable
     * for every week of that rotation.
     */
    public TimetableEntry getLesson(int column, int row, LocalDate now, int weeksFromNow){
        String turnus = getWeekType(now,weeksFromNow);
        switch (turnus){
            case "A":
               return lesson_list_A.get(column).get(row);
            case "B":
               return lesson_list_B.get(column).get(row);
            case "F":
                return lesson_list_holiday.get(column).get(row);
        }
        return lesson_list_A.get(column).get(row);
    }

    /**
     * Like setTime, the entry replaces the slot for all weeks of the resolved rotation.
     */
    public void setLesson(int column, int row, TimetableEntry timetableEntry, LocalDate now, int weeksFromNow){
        String turnus = getWeekType(now,weeksFromNow);
        switch (turnus){
            case "A":
               lesson_list_A.get(column).set(row, timetableEntry);
               break;
            case "B":
               lesson_list_B.get(column).set(row, timetableEntry);
               break;
            case "F":
               lesson_list_holiday.get(column).set(row, timetableEntry);
               break;
           default: lesson_list_A.get(column).set(row, timetableEntry);
        }
    }


    /**
     * Example: now is 14.01.2015, nine days after the start, so weeksBetween is 1; with
     * numberOfWeeks 1 the result is week 2, which becomes a B week.
     */
    public void addBWoche(LocalDate now, int numberOfWeeks){
        int week = Weeks.weeksBetween(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(startDate), now).getWeeks() + numberOfWeeks;
        // The contains check keeps each week number in the list only once.
        if (!bWochen.contains(week)) bWochen.add(week);
    }

    public void removeBWoche(LocalDate now, int numberOfWeeks){
        int week = Weeks.weeksBetween(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(startDate), now).getWeeks() + numberOfWeeks;
        // indexOf turns the value into a position, because remove(int) on the primitive week would
        // treat the week number as an index.
        if (bWochen.contains(week)) bWochen.remove(bWochen.indexOf(week));
    }

    public void addFerienWoche(LocalDate now, int numberOfWeeks){
        Integer week = Weeks.weeksBetween(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(startDate), now).getWeeks() + numberOfWeeks;
        if (!ferienWochen.contains(week)) ferienWochen.add(week);
    }

    public void removeFerienWoche(LocalDate now, int numberOfWeeks){
        Integer week = Weeks.weeksBetween(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(startDate), now).getWeeks() + numberOfWeeks;
        // A week that was not marked is ignored, so a repeated removal does nothing.
        if (ferienWochen.contains(week)) ferienWochen.remove(ferienWochen.indexOf(week));
    }

    /**
     * Holiday is checked first, so a week in both lists reports "F". A week in neither list
     * reports "A".
     */
    public String getWeekType(LocalDate now, int numberOfWeeks){
        Integer week = Weeks.weeksBetween(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(startDate), now).getWeeks() + numberOfWeeks;

        if (ferienWochen.contains(week)){
            return "F";
        }
        if (bWochen.contains(week)){
            return "B";
        } else return "A";
    }

    //Copy A timetable to B timetable
    public void copyAtoB(){ //TODO probably better for two views
        // Clears each of B's weekday lists and refills it with new entries holding A's field
        // values. Later edits to A's entry objects therefore do not show up in B. The holiday
        // schedule is not touched.
        for (Integer tag : lesson_list_A.keySet()){
            lesson_list_B.get(tag).clear();
            for (TimetableEntry timetableEntry : lesson_list_A.get(tag)){
                lesson_list_B.get(tag).add(new TimetableEntry(timetableEntry.name, timetableEntry.teacher, timetableEntry.room, timetableEntry.color));
            }
        }
        // B's time list is rebuilt with new DateTime objects and ends up the same length as A's.
        time_list_B.clear();
        for (TimetableTime timetableTime : time_list_A){
            time_list_B.add(new TimetableTime(new DateTime(timetableTime.start), new DateTime(timetableTime.end)));
        }
    }

    //Copy B timetable to A timetable
    public void copyBtoA(){
        // Mirror of copyAtoB: A's lessons and times are overwritten with copies of B's.
        for (Integer tag : lesson_list_B.keySet()){
            lesson_list_A.get(tag).clear();
            for (TimetableEntry timetableEntry : lesson_list_B.get(tag)){
                lesson_list_A.get(tag).add(new TimetableEntry(timetableEntry.name, timetableEntry.teacher, timetableEntry.room, timetableEntry.color));
            }
        }
        time_list_A.clear();
        for (TimetableTime timetableTime : time_list_B){
            time_list_A.add(new TimetableTime(new DateTime(timetableTime.start), new DateTime(timetableTime.end)));
        }
    }

    //Gibt zurück, ob PROFARBEN verschwunden sind
    public boolean removeProColors(){
        // Becomes true if any entry in any of the three schedules had its colour reset.
        boolean isProColorFALSE = false;

        for (Integer tag : lesson_list_A.keySet()){
            for (TimetableEntry timetableEntry : lesson_list_A.get(tag)){
                // Colour indices 7 and above are set to 0 in place; indices 0 to 6 stay as they
                // are.
                if(timetableEntry.color >= 7){
                    timetableEntry.color = 0;
                    isProColorFALSE = true;
                }
            }
        }
        for (Integer tag : lesson_list_B.keySet()){
            for (TimetableEntry timetableEntry : lesson_list_B.get(tag)){
                if(timetableEntry.color >= 7){
                    timetableEntry.color = 0;
                    isProColorFALSE = true;
                }
            }
        }
        // Holiday entries are checked too, so no colour of 7 or more is left in any schedule.
        for (Integer tag : lesson_list_holiday.keySet()){
            for (TimetableEntry timetableEntry : lesson_list_holiday.get(tag)){
                if(timetableEntry.color >= 7){
                    timetableEntry.color = 0;
                    isProColorFALSE = true;
                }
            }
        }

        return isProColorFALSE;
    }
}
