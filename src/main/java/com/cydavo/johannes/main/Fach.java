package com.cydavo.johannes.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Klasse für ein Fach. Enthält die Fachnoten und viele nützliche Funktionen
 */
public class Fach implements Serializable{

	public ArrayList<Note> noten;
	public double gewichtung;
	public String name;
	public double vornote;
	public double wunschschnitt;
	
	@Override
	public boolean equals(Object o)
	{
		return ((Fach) o).name.equals(this.name);
	}

	/**
	 * Standardkonstruktor, legt neues Fach mit Name und Gewichtung an
	 * 
	 * @param name
	 *            Name des Faches
	 * @param gewichtung
	 *            Gewichtung
	 */
	public Fach(String name, double gewichtung) {
		this.name = name;
		this.gewichtung = gewichtung;
		noten = new ArrayList<Note>();
		vornote = 0;
		wunschschnitt = 0;
	}

	/**
	 * Noten löschen
	 */
	public void clearNoten(){
		noten = new ArrayList<Note>();
	}

	/**
	 * Fachnote zu fach hinzufuegen
	 * 
	 * @param n
	 */
	public void add(Note n) {
		noten.add(0, n);
	}

	/**
	 * Berechnet und liefert Schnitt
	 * 
	 * @return schnitt
	 */
	public double schnitt() {
		if (noten.isEmpty())
			return 0;
		double divisor = 0;
		double dividend = 0;
		for (int i = 0; i < noten.size(); i++) {
			Note n = this.noten.get(i);
			if (n.is_pott == false || !n.pott_array.isEmpty()) {
				divisor += n.gewichtung;
				dividend += noten.get(i).note * n.gewichtung;
			}

		}
		if (divisor != 0) {
			return (dividend / divisor);
		} else {
			return 0.0;
		}
	}

	/**
	 * Pluspunkte
	 * 
	 * @return Pluspunkte
	 */
	public double pluspunkte() {

		if (noten.isEmpty())
			return 0;
		double N = 0;

		// Prüfen, ob im zweiten Semester Vornote beachtet wird
		if (Storage.getCurrentSemester().modusIsSecond && vornote != 0) {
			if (this.schnitt() == 0)
				N = 0;
			else
				N = (((float) (Math.round(schnitt() * 2)) + (float) (Math
						.round(vornote * 2))) / 4) - 4;

		} else {
			if (this.schnitt() == 0)
				N = 0;
			else
				N = ((float) (Math.round(schnitt() * 2)) / 2f) - 4.0f;
		}

		if (Storage.Einstellungen.schnittAnzeige == Storage.SchnittAnzeige.PUNKTE_NORMAL) {
			return N*gewichtung;
		} else if(Storage.Einstellungen.schnittAnzeige == Storage.SchnittAnzeige.PUNKTE_DOPPELT) {
			if (N < 0)
				return (2*N) * gewichtung;
			else
				return N * gewichtung;
		}
		
		return 0;
	}

}
