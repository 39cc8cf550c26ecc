/*
 * Screen for one Fach, found through Storage.getFach by the "fachName" intent extra. updateLV
 * re-reads that Fach, builds a fresh NotenArrayAdapter over a snapshot of its noten and refreshes
 * the average and weight text. Item taps and the add menu start NeueNoteActivity. Every returning
 * result calls updateLV, so the list always comes back from Storage rather than from the copy held
 * here.
 */
package com.cydavo.johannes.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ShowFachActivity extends AppCompatActivity {
    protected static final String KEY = "fachKey";
    ActionBar actionBar;
    protected Fach fach;
    protected String[] fachNamenArray;
    /**
     * Static, so it is shared by all instances; a later onCreate overwrites the name that every
     * instance's updateLV looks up.
     */
    protected static String fachName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fach);

        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        fachName=getIntent().getStringExtra("fachName");
        // The lookup must yield a Fach, since fach.name is read right after.
        fach=Storage.getFach(fachName);

        // Taken once at creation; editNote passes this snapshot, while addNote asks Storage for a
        // fresh one.
        fachNamenArray=Storage.getCurrentSemester().getFachNames();
        getSupportActionBar().setTitle(fach.name);

        ((Button) findViewById(R.id.benötigte_note_berechnen_button)).setOnClickListener(new View.OnClickListener() { //Buttons werden mit Funktion bestückt
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new CalculateNeededMarkDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("fach", fach);
                newFragment.setArguments(bundle);
                newFragment.show(getSupportFragmentManager(), "");
            }
        });
        updateLV();
    }

    /**
     * Logs whether fachNamenArray or fach is null, checking fachNamenArray first so at most one
     * message appears, and returns true.
     */
    @Deprecated
    protected boolean ladeNoten(){
        try {
            if (fachNamenArray == null) {
                Log.d("ShowMarks", "fachNamenArray ist null");
            } else if (fach == null) {
                Log.d("ShowMarks", "fach ist null");
            }
            return true;
        } catch (NullPointerException e) {
            Toast.makeText(this,"NullPointerException in ladeNoten()", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    protected void updateLV(){
        System.out.println("Update LV");
        final ListView notesList = (ListView) findViewById(R.id.notenListView);

        // Re-fetched on every call so changes saved by child activities or by the pott header
        // toggle are shown.
        fach=Storage.getFach(fachName);


        Note[] notesData=new Note[fach.noten.size()];
        // The adapter holds an array snapshot of fach.noten, so each refresh builds a new adapter
        // instead of notifying the old one.
        NotenArrayAdapter notenAdapter = new NotenArrayAdapter(this,this,fach.noten.toArray(notesData));
        notesList.setAdapter(notenAdapter);

        notesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // i matches the index in fach.noten because the adapter's array keeps the list's
                // order.
                Log.d("updateLV", "Note angeklickt: "+fach.noten.get(i).note);

                editNote(i);
            }
        });

        notesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
                Log.d("updateLV", "Note angeklickt: "+fach.noten.get(i).note);

                editNote(i);
                return true;
            }
        });

        TextView schnittTextView = (TextView) findViewById(R.id.schnittTextView);
        TextView schnittTextView2 = (TextView) findViewById(R.id.schnittTextView2);
        // Two label lines that pair with the two value lines set below.
        schnittTextView.setText(getResources().getString(R.string.schnitt)+"\n"+getResources().getString(R.string.newNote_Gewichtung));
        String gewichtungString;
        NumberFormat formatter = new DecimalFormat("#.###");

        if(Storage.Einstellungen.gewichtung_prozente){
            DecimalFormat df = new DecimalFormat("#.##");
            gewichtungString=(df.format(fach.gewichtung*100)+"%");
        }else{
            DecimalFormat df = new DecimalFormat("#.##");
            gewichtungString=(df.format(fach.gewichtung)+"x");
        }

        // A schnitt() of 0 shows as "-"; otherwise up to three decimals, e.g. 2.3456 becomes
        // "2.346", then the weight as "150%" or "1.5x" for 1.5.
        if(fach.schnitt()==0){
            schnittTextView2.setText("-"+"\n"+gewichtungString);
        }else{
            schnittTextView2.setText(formatter.format(fach.schnitt())+"\n"+gewichtungString);
        }
    }

    /**
     * Starts NeueNoteActivity with editFach false and selectedNote 0; the result returns through
     * onActivityResult.
     */
    private void addNote(){
        Intent intent = new Intent(this, NeueNoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("fachNamenArray", Storage.getCurrentSemester().getFachNames());
        bundle.putSerializable("fach", fach);
        bundle.putBoolean("editFach",false);
        bundle.putInt("selectedNote",0);
        intent.putExtras(bundle); //put Bundle in Intent
        startActivityForResult(intent, 0);
    }

    /**
     * i is an index into fach.noten; NotenArrayAdapter also calls this for a long-tapped pott
     * header, using that header's position.
     */
    protected void editNote(int i){
        Intent intent = new Intent(ShowFachActivity.this, NeueNoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("fachNamenArray", fachNamenArray);
        bundle.putSerializable("fach", fach);
        bundle.putBoolean("editNote",true);
        bundle.putInt("selectedNote", i);
        intent.putExtras(bundle); //put Bundle in Intent
        startActivityForResult(intent, 0);
    }

    protected void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        Log.d("updateListView", "updateListView");
        updateLV();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_fach, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every other item, including the home/up button, goes to onBackPressed; returning true
        // marks each selection as handled.
        if (item.getItemId() == R.id.showFach_add) {
            addNote();
        } else {
            onBackPressed();
        }
        return true;
    }
}
