/*
 * Creates a new Fach from a name with suggestions, a weight, a target average and, when the
 * current semester's modusIsSecond is set, a vornote. Typed input outlives a short exit: when the
 * user backs out, saveTempData stores the field values with a timestamp in Storage.tempFachBundle.
 * loadTempData in onCreate puts them back if they are at most 15 seconds old. save fills
 * unparsable fields with defaults, refuses duplicate names and, on success, clears the bundle.
 * isCancelled keeps a successful save from being written back as temporary data.
 */
package com.cydavo.johannes.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class NewFachActivity extends AppCompatActivity {
    /**
     * Bundle keys for the temporary copy of the form. saveTempData writes them and loadTempData
     * reads them, so both must use the same set.
     */
    private static final String KEY_FACH_NAME = "IntentKey:fachNameACTV";
    private static final String KEY_GEWICHTUNG = "IntentKey:fachGewichtungET";
    private static final String KEY_VORNOTE = "IntentKey:vornoteET";
    private static final String KEY_WUNSCHSCHNITT = "IntentKey:wunschschnittET";
    private static final String KEY_TIMESTAMP = "IntentKey:Timestamp";
    AutoCompleteTextView fachNameAutoComplete;
    EditText fachGewichtungET;
    EditText wunschschnittET;
    EditText vornoteET;
    LinearLayout vornoteLinearLayout;
    ActionBar actionBar;
    /**
     * True while the form is unsaved. save sets it to false just before leaving, so the
     * saveTempData call in onBackPressed stores nothing.
     */
    Boolean isCancelled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fach);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        fachNameAutoComplete = (AutoCompleteTextView) findViewById(R.id.fachNameAutoComplete);
        fachGewichtungET = (EditText) findViewById(R.id.fachGewichtung);
        wunschschnittET = (EditText) findViewById(R.id.wunschschnitt);
        vornoteET = (EditText) findViewById(R.id.vornoteET);
        vornoteLinearLayout = (LinearLayout) findViewById(R.id.vornoteLinearLayout);
        ImageButton wunschschnittHilfe = (ImageButton) findViewById(R.id.infoButtonWunschschnitt);
        ImageButton vornoteHilfe = (ImageButton) findViewById(R.id.infoButtonVornote);

        // OnClickListener für die Infobuttons von Wunschschnitt und Vornote
        wunschschnittHilfe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog();
                helpDialog.setArguments(Storage.HelpContext.WUNSCHSCHNITT);
                helpDialog.show(getSupportFragmentManager(), "1");
            }
        });
        vornoteHilfe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog();
                helpDialog.setArguments(Storage.HelpContext.VORNOTE);
                helpDialog.show(getSupportFragmentManager(), "1");
            }
        });


        // The vornote row is hidden unless modusIsSecond is set; its field then stays empty, and
        // save falls back to 0.
        if (!Storage.getCurrentSemester().modusIsSecond) vornoteLinearLayout.setVisibility(View.GONE);
        // Wenn das Namesfeld bearbeitet wird, soll direkt das Gewichtsfeld ausgewählt werden
        fachNameAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                fachGewichtungET.requestFocus();
                return false;
            }
        });

        String[] unterstufenFächer = getResources().getStringArray(R.array.facherSuggestions);
        //Adapter bauen, welcher den AutoCompleteTextView mit Fächervorschlägen füllen wird
        ArrayAdapter<String> unterstufenFächerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, unterstufenFächer);
        //Adapter in AutoCompleteTextView einsetzen
        fachNameAutoComplete.setAdapter(unterstufenFächerAdapter);
        fachNameAutoComplete.requestFocus();
        // Gewichtungs EditText füllen mit der basis Gewichtung für Fachnoten
        if (!Storage.Einstellungen.gewichtung_prozente) {
            fachGewichtungET.setHint("1");
        } else {
            fachGewichtungET.setHint("100");
        }
        // Zwischengespeicherte Daten laden, falls man die Activity zuvor verlassen hat
        loadTempData();
    }

    private final static int new_button = 0;

    // Zwischengespeicherte Daten der Activity laden, sofern sie höchstens 15 Sekunden alt sind
    private boolean loadTempData(){
        // Reset on every create, so each visit starts as unsaved.
        isCancelled = true;



        Bundle tempData = Storage.tempFachBundle;
        if (tempData == null) {
            return false;
        } else {

            // Example: data saved at 100000 ms and reloaded at 112000 ms is restored (100000 >=
            // 97000). Reloaded at 116000 ms it is skipped (100000 < 101000), and the form stays as
            // onCreate left it.
            Long maxDifferenz = 15000L;

            Long nowStamp = Calendar.getInstance().getTimeInMillis();

            Long bundleStamp = tempData.getLong(KEY_TIMESTAMP);
            if (bundleStamp >= nowStamp-maxDifferenz){
                Double fachGewichtung = tempData.getDouble(KEY_GEWICHTUNG);
                Double wuenschschnitt = tempData.getDouble(KEY_WUNSCHSCHNITT);
                Double vornote = tempData.getDouble(KEY_VORNOTE);
                String fachName = tempData.getString(KEY_FACH_NAME);

                // NaN marks a field that was empty or unparsable when stored, so that field is
                // left blank. Other values come back in Double form, e.g. typed "2" returns as
                // "2.0".
                if(!fachGewichtung.isNaN()) fachGewichtungET.setText(String.valueOf(fachGewichtung));
                if(!wuenschschnitt.isNaN()) wunschschnittET.setText(String.valueOf(wuenschschnitt));
                if(!vornote.isNaN()) vornoteET.setText(String.valueOf(vornote));
                fachNameAutoComplete.setText(fachName);
            }
            // Returns true whenever a bundle exists, even one too old to apply; false only when
            // none is stored.
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem doneButton = menu.add(0, new_button, 0, getResources().getString(R.string.newNote_DialogTitel));
        doneButton.setIcon(R.drawable.save);
        doneButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                hideKeyboard();
                // Stores the form before calling onBackPressed, which stores it again. The second
                // write only gets a newer timestamp.
                saveTempData();
                onBackPressed();
                return false;
            case new_button:
                hideKeyboard();
                save();
                return true;
            default:
                return false;
        }
    }

    /**
     * Unparsable or empty fields get defaults: weight 1, the configured wunschschnittStd, and
     * vornote 0. The default weight is not divided by 100, so in percent mode an empty field
     * equals typing 100.
     */
    protected void save() {

        Double fachGewichtung;
        Double wuenschschnitt;
        Double vornote;

        try {
            fachGewichtung = Double.parseDouble(fachGewichtungET.getText().toString());
            if (Storage.Einstellungen.gewichtung_prozente) {
                fachGewichtung = fachGewichtung / 100;
            }
        } catch (NumberFormatException e) {
            fachGewichtung = 1d;

        }
        try {
            wuenschschnitt = Double.parseDouble(wunschschnittET.getText().toString());
        } catch (NumberFormatException e) {
            wuenschschnitt = Storage.Einstellungen.wunschschnittStd;
        }

        try {
            vornote = Double.parseDouble(vornoteET.getText().toString());
        } catch (NumberFormatException e) {
            vornote = 0d;
        }

        // The name is taken exactly as typed, and the duplicate check through Storage.getFach uses
        // that same string.
        Fach fach = new Fach(fachNameAutoComplete.getText().toString(), fachGewichtung);
        fach.wunschschnitt = wuenschschnitt;
        fach.vornote = vornote;
        if (Storage.getFach(fach.name) == null) {
            AnalyticsHelper.buttonClicked(getApplicationContext(), "Create Fach", fach.name);
            // Fach hinzufügen und Zwischenspeicher leeren
            Storage.addFach(fach);
            // The bundle is cleared and isCancelled set before onBackPressed. Otherwise its
            // saveTempData call would store the just-saved form as temporary data again.
            Storage.tempFachBundle = null;
            isCancelled = false;
            onBackPressed();
        } else {
            final Toast toast = Toast.makeText(this, getResources().getString(R.string.newFach_fachExisting), Toast.LENGTH_LONG);
            // Moves the toast 100 pixels above the vertical center.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100);
            toast.show();
        }

    }

    private void hideKeyboard() {
        // Nur wenn eine View den Fokus hat
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void saveTempData(){
        // Runs only for an unsaved form; after a successful save the flag is false and nothing is
        // stored.
        if (isCancelled) {
            Double fachGewichtung;
            Double wuenschschnitt;
            Double vornote;

            try {
                // The weight is kept as typed, without the percent division, because it is only
                // put back into the text field.
                fachGewichtung = Double.parseDouble(fachGewichtungET.getText().toString());

            } catch (NumberFormatException e) {
                fachGewichtung = Double.NaN;

            }
            try {
                wuenschschnitt = Double.parseDouble(wunschschnittET.getText().toString());
            } catch (NumberFormatException e) {
                wuenschschnitt = Double.NaN;
            }

            try {
                vornote = Double.parseDouble(vornoteET.getText().toString());
            } catch (NumberFormatException e) {
                vornote = Double.NaN;
            }

            Bundle bundle = new Bundle();
            bundle.putString(KEY_FACH_NAME, fachNameAutoComplete.getText().toString());
            bundle.putDouble(KEY_GEWICHTUNG, fachGewichtung);
            bundle.putDouble(KEY_WUNSCHSCHNITT, wuenschschnitt);
            bundle.putDouble(KEY_VORNOTE, vornote);
            // The timestamp is what loadTempData compares against its 15-second window.
            bundle.putLong(KEY_TIMESTAMP, Calendar.getInstance().getTimeInMillis());
            Storage.tempFachBundle = bundle;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Running after the default back handling covers the system back key as well as the calls
        // from the up button and from save.
        saveTempData();
    }
}
