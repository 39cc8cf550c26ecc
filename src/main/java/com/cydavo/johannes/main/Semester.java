/*
 * Serializable record of a name, notes text, a mode flag, a year, a list of Fach and a Timetable.
 * getGesamtSchnitt averages the Fach weighted by their gewichtung, and getGesamtPluspunkte sums
 * their pluspunkte. addVorlage copies the Fach layout and timetable of another Semester into this
 * one.
 */
package com.cydavo.johannes.main;

import java.io.Serializable;
import java.util.ArrayList;

public class Semester implements Serializable {
    public String name;
    public String notizen;
    public Boolean modusIsSecond;
    public ArrayList<Fach> fach_list;
    public double year;
    public Timetable timetable;


    /**
     * modusIsSecond is unboxed in the if below, so it must not be null; a null t is replaced by a
     * new Timetable, so timetable is never null afterwards.
     */
    public Semester(String semesterName, String notizen,Boolean modusIsSecond,double year,Timetable t){
        this.name=semesterName;
        this.notizen=notizen;
        this.modusIsSecond=modusIsSecond;
        this.fach_list = new ArrayList<>();
        this.year=year;

        if(modusIsSecond){

        }
        if(t==null){
            this.timetable = new Timetable();
        }else{
            this.timetable=t;
        }
    }
    /**
     * Shallow copy: fach_list and timetable are the same objects as in editedSemester, so changes
     * through either Semester show in both.
     */
    public Semester(Semester editedSemester){
        this.name=editedSemester.name;
        this.notizen=editedSemester.notizen;
        this.modusIsSecond=editedSemester.modusIsSecond;
        this.fach_list=editedSemester.fach_list;
        this.year=editedSemester.year;
        this.timetable=editedSemester.timetable;
    }

    /**
     * Appends to the existing fach_list without clearing it; in second mode each new Fach's
     * vornote is the template's schnitt(), taken before its Noten are cleared.
     */
    public void addVorlage(Semester vorlage){
        for(Fach f: vorlage.fach_list){
            //Fach mitsamt namen und Gewichtung (Noten werden gelöscht)
            Fach newFach=new Fach(f.name,f.gewichtung);
            if(this.modusIsSecond){
                newFach.vornote=f.schnitt();
            }
            newFach.clearNoten();
            this.fach_list.add(newFach);
        }
        // The JSON round trip gives a separate Timetable, so later edits do not reach the
        // template; it replaces this semester's timetable.
        timetable=Storage.getGson().fromJson(Storage.getGson().toJson(vorlage.timetable), Timetable.class);
    }

    public boolean isOkay() {
        // A one-character name fails whatever the year, and year 1900 itself fails.
        if (name.length() > 1 && year>1900) {
            return true;
        }else {
            return false;
        }
    }
    public String[] getFachNames(){
        String[] fachNames=new String[fach_list.size()];
        for(int i=0;i<fachNames.length;i++){
            fachNames[i]=fach_list.get(i).name;
        }
        return fachNames;
    }
    /**
     * Fach whose schnitt() is 0 are skipped and their weight is not counted. Example: schnitt 2.0
     * at weight 1 and 3.0 at weight 2 give (2+6)/3 = 2.667; in second mode a vornote of 1.0 on the
     * first gives (1.5+6)/3 = 2.5.
     */
    public double getGesamtSchnitt(){
        double schnitt=0;
        double gesamtgewichtung=0;
        if(fach_list.isEmpty()){
            return 0;
        }
        for(int i=0;i<fach_list.size();i++){
            if(fach_list.get(i).schnitt()!=0){
                gesamtgewichtung=gesamtgewichtung+ fach_list.get(i).gewichtung;
                if(modusIsSecond&&fach_list.get(i).vornote!=0.0){
                    schnitt=schnitt+((fach_list.get(i).schnitt()+fach_list.get(i).vornote)/2)* fach_list.get(i).gewichtung;
                }else{
                    schnitt=schnitt+(fach_list.get(i).schnitt())* fach_list.get(i).gewichtung;
                }
            }
        }
        if(gesamtgewichtung!=0){
            return schnitt/gesamtgewichtung;
        }
        return 0;
    }
    /**
     * Sum of every Fach's pluspunkte(); an empty list gives 0.
     */
    public double getGesamtPluspunkte() {
        double pluspunkte=0;
        if(fach_list.isEmpty()){
            return pluspunkte;
        }
        for(int i=0;i<fach_list.size();i++){
            pluspunkte+= fach_list.get(i).pluspunkte();
        }
        return pluspunkte;
    }
}
