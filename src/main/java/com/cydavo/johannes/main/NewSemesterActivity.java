/*
 * Creates a new semester or edits an existing one. onCreate reads "editSemester" and "Semester"
 * from the intent, loads the edited semester into the static editedSemester, caches the "no
 * template" label and calls prepare, which fills the form, builds the template spinner and
 * preselects the mode radio button. The action bar shows a save item and, when editing, a delete
 * item. save validates the form and writes through Storage. delete opens
 * ConfirmDeleteSemesterDialog, which reads the same static editedSemester. keineVorlageString must
 * be set before prepare runs, because the spinner list and its preselection both use it.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class NewSemesterActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    ActionBar actionBar;
    /**
     * Static so that the nested ConfirmDeleteSemesterDialog can read it; it is only assigned in
     * edit mode, in onCreate.
     */
    static Semester editedSemester;
    Boolean isEditSemester=false,isSecondSemester=false;
    Spinner semestersSpinner;
    String[] semesterNames;
    String semesterSpinnerSelected,keineVorlageString;
    /**
     * Counted up by the loop in prepare until a name matches; if no name matches, it ends equal to
     * semesterNames.length.
     */
    int semesterSpinnerPreselectedPos = 0;

    LinearLayout layout;
    EditText etName,etYear,etNotizen;
    /**
     * SAVE serves both as the group id of every menu item and as the item id of the save button;
     * DELETE is the item id of the delete button.
     */
    private static final int DELETE = 1, SAVE = 0;

    RadioGroup rgModus;

    private void prepare() {
        layout = (LinearLayout) findViewById(R.id.newSemesterLayout);

        etName = (EditText) findViewById(R.id.newSemesterET_semesterName);
        etYear = (EditText) findViewById(R.id.newSemesterET_year);
        etNotizen = (EditText) findViewById(R.id.newSemesterET_Notes);
        etName.requestFocus();


        ImageButton infoButton = (ImageButton) findViewById(R.id.infoButtonSemester);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog();
                helpDialog.setArguments(Storage.HelpContext.SEMESTER);
                helpDialog.show(getSupportFragmentManager(), "1");
            }
        });

        //Spinner für Semester
        semestersSpinner = (Spinner) findViewById(R.id.newSemesterSpinner);
        // The no-template label is passed to Storage; the preselection loop below looks for this
        // label among the returned names when a new semester is created.
        semesterNames = Storage.getSemesterNames(keineVorlageString);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,R.layout.my_spinner_textview,semesterNames);
        semestersSpinner.setAdapter(spinnerAdapter);

        //Spinner values from the dropdown by which they are chosen.
        semestersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // save compares this name with keineVorlageString to decide whether to copy a
                // template.
                semesterSpinnerSelected = semesterNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rgModus = (RadioGroup) findViewById(R.id.newSemesterModusGroup);

        // The name the spinner preselects: the no-template label for a new semester, or the
        // semester's own name when editing.
        String setName=keineVorlageString;
        if (isEditSemester) {
            //alte Semester-Settings einsetzen
            etNotizen.setText(editedSemester.notizen);
            etName.setText(editedSemester.name);
            etYear.setText(String.valueOf((int) editedSemester.year));
            setName = editedSemester.name;
            isSecondSemester = editedSemester.modusIsSecond;

            if (isSecondSemester) {
                toggleSemesterRadio(1);
            }
            else
                toggleSemesterRadio(0);

        }
        else {
            //neues Semester: Default-Jahr ist das derzeitige...
            etYear.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

            // The default mode alternates with the number of existing semester names: an odd count
            // such as 3 checks the second radio button, and an even count such as 2 checks the
            // first.
            int length = Storage.getSemesterNames(null).length;
            if (length % 2 == 1) {
                toggleSemesterRadio(1);
            }
            else
                toggleSemesterRadio(0);
        }


        //Spinner vorselektierten Stuff selektieren lassen
        for (String name : semesterNames) {
            // Stops at the first match. Every earlier entry adds one, so a match at index 2 leaves
            // the position at 2.
            if (setName.equals(name))
                break;
            else
                semesterSpinnerPreselectedPos++;
        }

        semestersSpinner.setSelection(semesterSpinnerPreselectedPos,true);

    }

    /**
     * Checks the radio child at index 0 or 1 and mirrors that choice in isSecondSemester; any
     * nonzero argument counts as second.
     */
    private void toggleSemesterRadio(int whichSemester) {
        rgModus.check(rgModus.getChildAt(whichSemester).getId());
        if (whichSemester==0)
            isSecondSemester=false;
        else
            isSecondSemester=true;
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the mode from the radio group itself, so taps made after prepare are respected; no
     * checked button, or any other id, yields false.
     */
    private boolean isSecondRadioChecked() {
        int checked = rgModus.getCheckedRadioButtonId();
        if (checked==rgModus.getChildAt(0).getId()) {
            return false;
        }
        if (checked==rgModus.getChildAt(1).getId()) {
            return true;
        }
        return false;
    }

    private void save() {
        try {
            String newName = etName.getText().toString();
            String newNotizen = etNotizen.getText().toString();
            Boolean newModusIsSecond,editNameIsChanged,
                    hasDoubleSemester;
            Semester savedSemester;
            String oldName = "";

            // The name is looked up before knowing whether it changed. When a semester is edited
            // without renaming, the lookup finds that semester itself, which is why
            // editNameIsChanged gates the check below.
            hasDoubleSemester = Storage.getSemester(newName) != null;
            editNameIsChanged = false;
            newModusIsSecond = isSecondRadioChecked();

            // A blank or non-numeric year throws NumberFormatException and ends in the catch with
            // the cannot-save toast.
            int newYear = Integer.parseInt(etYear.getText().toString());

            if (isEditSemester) {
                oldName = editedSemester.name;
                editNameIsChanged = !newName.equals(oldName);
                // Edits go into a new Semester built from editedSemester; the stored entry is only
                // replaced after the duplicate and isOkay checks pass.
                savedSemester = new Semester(editedSemester);
                savedSemester.name=newName;
                savedSemester.notizen=newNotizen;
                savedSemester.year=newYear;
                savedSemester.modusIsSecond = newModusIsSecond;
            }

            else {
                savedSemester = new Semester(newName,newNotizen,newModusIsSecond,newYear,null);
            }
            // A template is only applied when creating a semester, and only if an entry other than
            // the no-template label is selected.
            if (!semesterSpinnerSelected.equals(keineVorlageString) &&
                    !isEditSemester) {
                savedSemester.addVorlage(Storage.getSemester(semesterSpinnerSelected));
            }

            // Rejects a duplicate name when adding, or when editing and the name was changed to
            // one that already exists. Editing "A" without renaming finds "A" itself but passes,
            // because editNameIsChanged is false.
            if ((!isEditSemester && (hasDoubleSemester) || (editNameIsChanged && hasDoubleSemester))) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.newSemester_semesterExisting), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100);
                toast.show();
            }
            else if (savedSemester.isOkay()){
                Log.d("hallo", "editOrAdd");

                 // When editing, this removes the old entry so that addSemester below can reinsert
                 // it, possibly under a new name. Note the false flag here, against the true
                 // passed by the delete confirmation.
                 Storage.deleteSemester(oldName, false);


                //wenn Name geändert, wirds gelöscht und hier wiedereingefügt
                Storage.addSemester(savedSemester);


                if (isEditSemester) {
                    AnalyticsHelper.buttonClicked(getApplicationContext(),
                            "Edit Semester", savedSemester.name);

                    // If the edited semester was the current one, the current-semester setting
                    // follows the rename.
                    if (oldName.equals(Storage.getCurrentSemester().name)) {
                        Storage.setCurrentSemester(savedSemester.name);
                    }


                }
                else {
                    AnalyticsHelper.buttonClicked(getApplicationContext(),
                            "Add Semester", savedSemester.name);
                    // A newly added semester always becomes the current one.
                    Storage.setCurrentSemester(savedSemester.name);
                }

                // The activity is only left after a successful save; every failure keeps the form
                // open.
                onBackPressed();
            }
            else {
                // An invalid semester gets the same toast as a parse failure.
                throw new Exception();
            }



        }catch(Exception e) {
            Toast.makeText(NewSemesterActivity.this, getResources().getString(R.string.newSemester_errorCantSave), Toast.LENGTH_SHORT).show();
        }

    }

    private void deleteSemester() {
        ConfirmDeleteSemesterDialog confirmDeleteSemesterDialog = new ConfirmDeleteSemesterDialog();
        confirmDeleteSemesterDialog.show(getSupportFragmentManager(), "");

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }


    /**
     * Reads the static editedSemester, so it depends on an edited semester being loaded; the
     * delete item that opens it is only added in edit mode.
     */
    public static class ConfirmDeleteSemesterDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(editedSemester.name);
            builder.setMessage(R.string.semester_confirmDeleteMsg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(),
                                    "Delete Semester", editedSemester.name);
                            // After deleting, the host activity is closed through onBackPressed.
                            Storage.deleteSemester(editedSemester.name,true);
                            getActivity().onBackPressed();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            return builder.create();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (isEditSemester) {
            // Added only when editing. The call passes SAVE as the group id and DELETE as the item
            // id.
            MenuItem deleteButton = menu.add(SAVE,DELETE,0, R.string.delete);
            deleteButton.setIcon(android.R.drawable.ic_menu_delete);
            deleteButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem finishButton = menu.add(SAVE,SAVE,0, R.string.showFach_save);
        finishButton.setIcon(R.drawable.save);
        finishButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case SAVE:
                hideKeyboard();
                save();
                return true;

            case DELETE:
                hideKeyboard();
                deleteSemester();
                return true;


            // Up navigation goes back but falls through to return false, unlike the save and
            // delete cases.
            case android.R.id.home:
                hideKeyboard();
                onBackPressed();

                break;

        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_new_semester);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Defaults to false, so an intent without the extra opens the create form.
        isEditSemester = getIntent().getBooleanExtra("editSemester",false);

        if (isEditSemester) {
            editedSemester = Storage.getSemester(getIntent().getStringExtra("Semester"));
        }

        // Must be read before prepare, which uses it for both the spinner list and the
        // preselection.
        keineVorlageString = getResources().getString(R.string.newSemester_keine_Vorlage);

        if (isEditSemester) {
            setTitle(R.string.editSemester_Title);
        } else {
            setTitle(R.string.newSemester_Title);
        }

        prepare();
    }

}
