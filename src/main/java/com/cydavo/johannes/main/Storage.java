package com.cydavo.johannes.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Data layer of the app: semesters with their subjects, grades and timetable, and the settings,
 * kept as JSON in SharedPreferences under the keys that Backuper names. Every change is saved at
 * once. load(context) must run before anything else (MainActivity does it at the start).
 */
public class Storage {
    private static final String PREFERENCES = "SunIsUp";
    private static final String KEY_SEMESTER_LIST = "SunIsUpKey:SemesterList";
    private static final String KEY_CURRENT_SEMESTER = "SunIsUpKey:CurrentSemester";
    private static final String KEY_EINSTELLUNGEN = "SunIsUpKey:Einstellungen";
    private static final String KEY_NOTHING_ADDED = "SunIsUpKey:nothingAdded";
    private static final String KEY_LAST_BACKUP = "SunIsUpKey:LastBackup";
    /** Prefix under which the data of the last backup (written or restored) is kept. */
    private static final String KEY_BACKUP = "SunIsUpKey:Backup:";

    public static Bundle tempNoteBundle;
    public static Bundle tempFachBundle;
    public static Calendar lastBackup;

    private static SharedPreferences preferences;
    private static ArrayList<Semester> semesterList = new ArrayList<>();
    private static String currentSemesterName;
    private static boolean nothingAdded = true;
    /** Position of the semester that deleteSemester(name, false) took out, for addSemester to refill. */
    private static int replacedSemesterIndex = -1;
    private static boolean replacedSemesterWasCurrent;

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (src, type, context) ->
                    new JsonPrimitive(src.getMillis()))
            .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) ->
                    new DateTime(json.getAsLong()))
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, type, context) ->
                    new JsonPrimitive(src.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                    new Date(json.getAsLong()))
            .create();
    /** Writes and reads the static fields of Einstellungen. */
    private static final Gson settingsGson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
    private static final String DEFAULT_EINSTELLUNGEN = settingsGson.toJson(new Einstellungen());

    public enum SchnittAnzeige {
        SCHNITT(0), PUNKTE_NORMAL(1), PUNKTE_DOPPELT(2);
        public final int posInStringArray;

        SchnittAnzeige(int posInStringArray) {
            this.posInStringArray = posInStringArray;
        }
    }

    public enum SchnittRunden {
        EINE_DEZIMALE(0), ZWEI_DEZIMALEN(1), DREI_DEZIMALEN(2), HALBE_NOTE(3);
        public final int posInStringArray;

        SchnittRunden(int posInStringArray) {
            this.posInStringArray = posInStringArray;
        }
    }

    public enum FaecherOrdnung {
        EINGABE(0), NAME(1), SCHNITT(2);
        public final int posInStringArray;

        FaecherOrdnung(int posInStringArray) {
            this.posInStringArray = posInStringArray;
        }
    }

    public enum NotenOrdnung {
        EINGABE(0), DATUM(1), WERT(2);
        public final int posInStringArray;

        NotenOrdnung(int posInStringArray) {
            this.posInStringArray = posInStringArray;
        }
    }

    public enum SemesterOrdnung {
        EINGABE(0), NAME(1);
        public final int posInStringArray;

        SemesterOrdnung(int posInStringArray) {
            this.posInStringArray = posInStringArray;
        }
    }

    public enum HelpContext {
        POTT, WUNSCHSCHNITT, VORNOTE, SEMESTER, ABWOCHEN
    }

    /** The settings, for Swiss grades (1 to 6, 6 is best, 4 passes). */
    public static class Einstellungen {
        public static boolean isProVersion = false;
        public static boolean semesterListExpanded = false;
        public static boolean gewichtung_prozente = false;
        public static boolean main_fach_gewichtung_anzeigen = true;
        public static boolean wunschschnitt_aktiv = false;
        public static boolean niedrige_noten_gruen = false;
        public static double vonRot = 1;
        public static double bisRot = 4;
        public static double vonGruen = 4;
        public static double bisGruen = 6.5;
        public static double wunschschnittStd = 4.5;
        public static SchnittAnzeige schnittAnzeige = SchnittAnzeige.SCHNITT;
        public static SchnittRunden schnittRunden = SchnittRunden.ZWEI_DEZIMALEN;
        public static FaecherOrdnung facherOrdnen = FaecherOrdnung.EINGABE;
        public static NotenOrdnung notenOrdnen = NotenOrdnung.EINGABE;
        public static SemesterOrdnung semesterOrdnen = SemesterOrdnung.EINGABE;
        /** Monday to Sunday */
        public static boolean[] weekdaysForTimetable = {true, true, true, true, true, false, false};
        /** 5 to 20 */
        public static int numberOfRows = 10;
        public static int columnsOnScreen = 5;
        public static long whenToAskUserForRating = 0;
        public static String user_id = "00000";
        public static String other_id = "";
        public static int downloadedTimetablesCount = 0;
    }

    /** Reads all data and settings; the first start makes a semester. */
    public static void load(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        settingsGson.fromJson(DEFAULT_EINSTELLUNGEN, Einstellungen.class);
        String einstellungen = preferences.getString(KEY_EINSTELLUNGEN, null);
        if (einstellungen != null)
            settingsGson.fromJson(einstellungen, Einstellungen.class);
        semesterList = gson.fromJson(preferences.getString(KEY_SEMESTER_LIST, "[]"),
                new TypeToken<ArrayList<Semester>>() {}.getType());
        currentSemesterName = preferences.getString(KEY_CURRENT_SEMESTER, null);
        nothingAdded = preferences.getBoolean(KEY_NOTHING_ADDED, true);
        long lastBackupMillis = preferences.getLong(KEY_LAST_BACKUP, 0);
        lastBackup = null;
        if (lastBackupMillis != 0) {
            lastBackup = Calendar.getInstance();
            lastBackup.setTimeInMillis(lastBackupMillis);
        }
        replacedSemesterIndex = -1;
        if (semesterList.isEmpty())
            makeFirstSemester();
        save();
    }

    private static void makeFirstSemester() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Semester semester = new Semester("1. Semester " + year, "", false, year, null);
        semesterList.add(semester);
        currentSemesterName = semester.name;
    }

    private static void save() {
        sortAll();
        preferences.edit()
                .putString(KEY_SEMESTER_LIST, gson.toJson(semesterList))
                .putString(KEY_CURRENT_SEMESTER, currentSemesterName)
                .putString(KEY_EINSTELLUNGEN, settingsGson.toJson(new Einstellungen()))
                .putBoolean(KEY_NOTHING_ADDED, nothingAdded)
                .apply();
    }

    public static void saveEinstellungen() {
        // the settings screen leaves an ordering null for a moment when it refuses a pro choice
        if (Einstellungen.facherOrdnen == null) Einstellungen.facherOrdnen = FaecherOrdnung.EINGABE;
        if (Einstellungen.notenOrdnen == null) Einstellungen.notenOrdnen = NotenOrdnung.EINGABE;
        if (Einstellungen.semesterOrdnen == null) Einstellungen.semesterOrdnen = SemesterOrdnung.EINGABE;
        if (Einstellungen.schnittAnzeige == null) Einstellungen.schnittAnzeige = SchnittAnzeige.SCHNITT;
        if (Einstellungen.schnittRunden == null) Einstellungen.schnittRunden = SchnittRunden.ZWEI_DEZIMALEN;
        save();
    }

    public static Gson getGson() {
        return gson;
    }

    // ----- order -----

    private static void sortAll() {
        for (Semester semester : semesterList) {
            if (Einstellungen.facherOrdnen == FaecherOrdnung.NAME)
                semester.fach_list.sort(Comparator.comparing((Fach f) -> f.name, String.CASE_INSENSITIVE_ORDER));
            else if (Einstellungen.facherOrdnen == FaecherOrdnung.SCHNITT)
                semester.fach_list.sort(Comparator.comparingDouble(Fach::schnitt).reversed());
            for (Fach fach : semester.fach_list)
                sortNoten(fach.noten);
        }
    }

    private static void sortNoten(List<Note> noten) {
        if (Einstellungen.notenOrdnen == NotenOrdnung.DATUM)
            noten.sort(Comparator.comparing((Note n) -> n.date).reversed());
        else if (Einstellungen.notenOrdnen == NotenOrdnung.WERT)
            noten.sort(Comparator.comparingDouble((Note n) -> n.note).reversed());
    }

    // ----- semesters -----

    public static Semester getCurrentSemester() {
        Semester semester = getSemester(currentSemesterName);
        return semester != null ? semester : semesterList.get(0);
    }

    public static void setCurrentSemester(String name) {
        currentSemesterName = name;
        save();
    }

    public static Semester getSemester(String name) {
        for (Semester semester : semesterList)
            if (semester.name.equals(name))
                return semester;
        return null;
    }

    /** The semester names in the chosen order, label (when not null) first. */
    public static String[] getSemesterNames(String label) {
        List<String> names = new ArrayList<>();
        for (Semester semester : semesterList)
            names.add(semester.name);
        if (Einstellungen.semesterOrdnen == SemesterOrdnung.NAME)
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (label != null)
            names.add(0, label);
        return names.toArray(new String[0]);
    }

    public static void addSemester(Semester semester) {
        if (replacedSemesterIndex >= 0) {
            semesterList.add(replacedSemesterIndex, semester);
            if (replacedSemesterWasCurrent)
                currentSemesterName = semester.name;
            replacedSemesterIndex = -1;
        } else {
            semesterList.add(semester);
        }
        nothingAdded = false;
        save();
    }

    /**
     * @param handOverCurrent true when the user deletes the semester: a deleted current semester
     *                        hands "current" to another one. false when the edit screen replaces
     *                        it: addSemester then puts the new one in its place.
     */
    public static void deleteSemester(String name, boolean handOverCurrent) {
        Semester semester = getSemester(name);
        if (semester == null)
            return;
        int index = semesterList.indexOf(semester);
        semesterList.remove(index);
        if (handOverCurrent) {
            if (semesterList.isEmpty())
                makeFirstSemester();
            if (name.equals(currentSemesterName))
                currentSemesterName = semesterList.get(Math.max(0, index - 1)).name;
        } else {
            replacedSemesterIndex = index;
            replacedSemesterWasCurrent = name.equals(currentSemesterName);
        }
        save();
    }

    // ----- subjects and grades of the current semester -----

    public static Fach getFach(String name) {
        for (Fach fach : getCurrentSemester().fach_list)
            if (fach.name.equals(name))
                return fach;
        return null;
    }

    public static void addFach(Fach fach) {
        getCurrentSemester().fach_list.add(fach);
        nothingAdded = false;
        save();
    }

    public static void editFach(Fach fach, String oldName) {
        Fach stored = getFach(oldName);
        stored.name = fach.name;
        stored.gewichtung = fach.gewichtung;
        stored.wunschschnitt = fach.wunschschnitt;
        stored.vornote = fach.vornote;
        save();
    }

    public static void deleteFach(String name) {
        getCurrentSemester().fach_list.remove(getFach(name));
        save();
    }

    public static void addNote(Note note, Fach fach) {
        getFach(fach.name).add(note);
        nothingAdded = false;
        save();
    }

    /** Replaces the grade at index of oldFach, or moves it to fach when that is another subject. */
    public static void editNote(Note note, Fach fach, Fach oldFach, int index) {
        if (fach.name.equals(oldFach.name)) {
            getFach(fach.name).noten.set(index, note);
        } else {
            getFach(oldFach.name).noten.remove(index);
            getFach(fach.name).add(note);
        }
        save();
    }

    public static void deleteNote(int index, Fach fach) {
        getFach(fach.name).noten.remove(index);
        save();
    }

    // ----- timetable of the current semester -----

    public static Timetable getCurrentTimetable() {
        return getCurrentSemester().timetable;
    }

    public static void setCurrentTimetable(Timetable timetable) {
        getCurrentSemester().timetable = timetable;
        save();
    }

    public static void editTimetableLesson(int weekday, int index, TimetableEntry entry, LocalDate now, int weeksFromNow) {
        getCurrentTimetable().setLesson(weekday, index, entry, now, weeksFromNow);
        save();
    }

    public static void editTimetableTime(int index, TimetableTime time, LocalDate now, int weeksFromNow) {
        getCurrentTimetable().setTime(index, time, now, weeksFromNow);
        save();
    }

    public static void copyAtoB() {
        getCurrentTimetable().copyAtoB();
        save();
    }

    public static void copyBtoA() {
        getCurrentTimetable().copyBtoA();
        save();
    }

    /** The shown week, Monday to Sunday, e.g. "14.12. - 20.12.2026". */
    public static String getWeekString(LocalDate now, int weeksFromNow, Context context) {
        LocalDate monday = now.plusWeeks(weeksFromNow).withDayOfWeek(DateTimeConstants.MONDAY);
        return DateTimeFormat.forPattern("dd.MM.").print(monday) + " - "
                + DateTimeFormat.forPattern("dd.MM.yyyy").print(monday.plusDays(6));
    }

    // ----- backup -----

    /** The current data under Backuper's keys; it is also kept as the last backup. */
    public static Bundle getBackupableBundle(Context context) {
        if (preferences == null)
            load(context);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEMESTER_LIST, gson.toJson(semesterList));
        bundle.putString(KEY_CURRENT_SEMESTER, currentSemesterName);
        bundle.putString(KEY_EINSTELLUNGEN, settingsGson.toJson(new Einstellungen()));
        bundle.putBoolean(KEY_NOTHING_ADDED, nothingAdded);
        putBackup(bundle, context);
        lastBackup = Calendar.getInstance();
        preferences.edit().putLong(KEY_LAST_BACKUP, lastBackup.getTimeInMillis()).apply();
        return bundle;
    }

    /** Keeps a backup's data, for restoreBackup to put back in place. */
    public static void putBackup(Bundle bundle, Context context) {
        if (preferences == null)
            load(context);
        preferences.edit()
                .putString(KEY_BACKUP + KEY_SEMESTER_LIST, bundle.getString(KEY_SEMESTER_LIST))
                .putString(KEY_BACKUP + KEY_CURRENT_SEMESTER, bundle.getString(KEY_CURRENT_SEMESTER))
                .putString(KEY_BACKUP + KEY_EINSTELLUNGEN, bundle.getString(KEY_EINSTELLUNGEN))
                .putBoolean(KEY_BACKUP + KEY_NOTHING_ADDED, bundle.getBoolean(KEY_NOTHING_ADDED))
                .apply();
    }

    /** Puts the data of the last backup back in place and reloads it; the pro version stays as bought. */
    public static void restoreBackup(Context context) {
        if (preferences == null)
            load(context);
        boolean isProVersion = Einstellungen.isProVersion;
        if (preferences.getString(KEY_BACKUP + KEY_SEMESTER_LIST, null) == null)
            return;
        preferences.edit()
                .putString(KEY_SEMESTER_LIST, preferences.getString(KEY_BACKUP + KEY_SEMESTER_LIST, "[]"))
                .putString(KEY_CURRENT_SEMESTER, preferences.getString(KEY_BACKUP + KEY_CURRENT_SEMESTER, null))
                .putString(KEY_EINSTELLUNGEN, preferences.getString(KEY_BACKUP + KEY_EINSTELLUNGEN, null))
                .putBoolean(KEY_NOTHING_ADDED, preferences.getBoolean(KEY_BACKUP + KEY_NOTHING_ADDED, true))
                .commit();
        load(context);
        Einstellungen.isProVersion = isProVersion;
        save();
    }
}
