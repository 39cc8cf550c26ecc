/*
 * Edits one timetable lesson, addressed by weekday, index, a reference LocalDate and a week offset
 * taken from the intent. onCreate loads the current entry from the current timetable to prefill
 * name, teacher and room. It also builds color buttons in rows of seven from the timetable_colors
 * array and marks the lesson's color. changeSelectedColor moves that mark between buttons and
 * updates the color field. Save and copy both write a new TimetableEntry through
 * Storage.editTimetableLesson and return the addressing values in the result intent with different
 * result codes. Back returns a third code and writes nothing.
 */
package com.cydavo.johannes.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.joda.time.LocalDate;

public class NewLessonActivity extends AppCompatActivity {

    ActionBar actionBar;

    // Things we want changed
    AutoCompleteTextView lessonName;
    EditText teacher, room;
    /**
     * An index into rainbow, not a color value. It also decides which row and slot holds the
     * selected button.
     */
    int color;
    int[] rainbow;
    LinearLayout colorLayout1, colorLayout2, colorLayout3;

    // Things we want to know
    LocalDate now;
    int weekday, index, weeksFromNow;
    private static final int SAVE = 44;
    private static final int COPY = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lesson);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.NewLesson);

        lessonName = (AutoCompleteTextView) findViewById(R.id.LessonName);
        teacher = (EditText) findViewById(R.id.Teacher);
        room = (EditText) findViewById(R.id.Room);

        // Without extras the lesson defaults to weekday 1, index 20 and offset 0. now has no
        // default and stays null if the extra is missing.
        weekday = getIntent().getIntExtra("weekday", 1);
        index = getIntent().getIntExtra("index", 20);
        weeksFromNow = getIntent().getIntExtra("weeksFromNow", 0);
        now = (LocalDate) getIntent().getSerializableExtra("now");

        TimetableEntry lesson = Storage.getCurrentTimetable().getLesson(weekday, index, now, weeksFromNow);
        lessonName.setText(lesson.name);
        lessonName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        String[] unterstufenFächer = getResources().getStringArray(R.array.facherSuggestions);
        //Adapter bauen, welcher den AutoCompleteTextView mit Fächervorschlägen füllen wird
        ArrayAdapter<String> unterstufenFächerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, unterstufenFächer);
        //Adapter in AutoCompleteTextView einsetzen
        lessonName.setAdapter(unterstufenFächerAdapter);
        lessonName.requestFocus();
        teacher.setText(lesson.teacher);
        room.setText(lesson.room);
        color = lesson.color;

        colorLayout1 = findViewById(R.id.colorLayout1);
        colorLayout2= findViewById(R.id.colorLayout2);
        colorLayout3 = findViewById(R.id.colorLayout3);


        rainbow = getResources().getIntArray(R.array.timetable_colors);
        // One row of 7 colors, unless isProVersion is set, which offers all three rows, 21 in
        // total.
        int freeColorCount = Storage.Einstellungen.isProVersion ? 21 : 7;

        // Je 7 Farbknöpfe pro Zeile, jeweils gefolgt von einem Abstandshalter
        for (int i = 0; i < freeColorCount; i++) {
            ViewGroup vg;
            if (i<7) {
                // inflate with a root attaches the layout to that row and returns the row itself.
                // So vg is the row, and each pass appends a button followed by a spacer.
                getLayoutInflater().inflate(R.layout.color_button_layout, colorLayout1);
                vg = (ViewGroup) getLayoutInflater().inflate(R.layout.space, colorLayout1);
            } else if (i<14) {
                getLayoutInflater().inflate(R.layout.color_button_layout, colorLayout2);
                vg = (ViewGroup) getLayoutInflater().inflate(R.layout.space, colorLayout2);

            } else {
                getLayoutInflater().inflate(R.layout.color_button_layout, colorLayout3);
                vg = (ViewGroup) getLayoutInflater().inflate(R.layout.space, colorLayout3);
            }
            // Because spacers take the odd slots, button i sits at child 2*(i%7) of its row. For i
            // = 9 this is 18 % 14 = 4, the third button of the second row. The Button is the first
            // child of each inflated button layout.
            LinearLayout layout = (LinearLayout) vg.getChildAt(2*i%14);
            final Button colorButton = (Button) layout.getChildAt(0);
            // The tag carries the color index into changeSelectedColor.
            colorButton.setTag(i);
            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSelectedColor((int) view.getTag());
                }
            });
            // The lesson's current color gets a 3 dp border; every other button gets a 1 dp gray
            // border.
            if (color==i) {
                GradientDrawable drawable = (GradientDrawable) colorButton.getBackground();
                drawable.setColor(rainbow[i]);
                int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                drawable.setStroke(stroke,Color.RED);
            } else {
                GradientDrawable drawable = (GradientDrawable) colorButton.getBackground();
                drawable.setColor(rainbow[i]);
                int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                drawable.setStroke(stroke,Color.GRAY);
            }
        }



    }

    /**
     * First restores the old button at index color to the normal look, then highlights newColor,
     * and only then assigns color, so the old index is still readable. Both buttons get a fresh
     * buttonshape background, which is why the corner radius is set again here. Row and slot
     * follow the rule from onCreate; for example, color 15 is in the third row at child (15%7)*2 =
     * 2.
     */
    public void changeSelectedColor(int newColor) {
        Button currentColorButton;
        LinearLayout selectedColorLayout;
        if (color<7) selectedColorLayout = colorLayout1;
        else if (color<14) selectedColorLayout = colorLayout2;
        else selectedColorLayout = colorLayout3;
        LinearLayout layout = (LinearLayout) selectedColorLayout.getChildAt((color%7)*2);
        currentColorButton =  (Button) layout.getChildAt(0);
        currentColorButton.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        GradientDrawable drawable = (GradientDrawable) currentColorButton.getBackground();
        drawable.setColor(rainbow[color]);
        int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        drawable.setCornerRadius(corner);
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        drawable.setStroke(stroke,Color.GRAY);

        Button newColorButton;
        LinearLayout newSelectedColorLayout;
        if (newColor<7) newSelectedColorLayout = colorLayout1;
        else if (newColor<14) newSelectedColorLayout = colorLayout2;
        else newSelectedColorLayout = colorLayout3;
        LinearLayout newLayout = (LinearLayout) newSelectedColorLayout.getChildAt(newColor*2%14);
        newColorButton =  (Button) newLayout.getChildAt(0);
        newColorButton.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        GradientDrawable newDrawable = (GradientDrawable) newColorButton.getBackground();
        newDrawable.setColor(rainbow[newColor]);
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        newDrawable.setCornerRadius(cornerRadius);
        int newStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        newDrawable.setStroke(newStroke,Color.RED);
        // Choosing the already selected color also works: it is reset and then highlighted again.
        color = newColor;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, COPY, 0, R.string.Kopieren);
        item.setIcon(R.drawable.copy_drawable);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem doneButton = menu.add(0, SAVE, 0, R.string.Speichern);
        doneButton.setIcon(R.drawable.save);
        doneButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Copy and save perform the same write and differ only in the result code, 8445 for
            // copy and 8444 for save. If the write throws, the exception is dropped and the
            // activity stays open.
            case COPY:
                try {
                    Storage.editTimetableLesson(weekday,index,new TimetableEntry(
                            lessonName.getText().toString(),
                            teacher.getText().toString(),
                            room.getText().toString(),color),
                            now,weeksFromNow);
                    // index and weekday are written into the launching intent, which is then
                    // returned as the result.
                    getIntent().putExtra("index",index);
                    getIntent().putExtra("weekday",weekday);
                    setResult(8445,getIntent());
                    finish();
                    // Still runs after finish, because finish only schedules the activity to
                    // close.
                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Modified timetable lesson",lessonName.getText().toString());
                } catch (Exception e) {
                }
                return true;

            case SAVE:
                try {
                    Storage.editTimetableLesson(weekday,index,new TimetableEntry(
                            lessonName.getText().toString(),
                            teacher.getText().toString(),
                            room.getText().toString(),color),
                            now,weeksFromNow);
                    getIntent().putExtra("index",index);
                    getIntent().putExtra("weekday",weekday);
                    setResult(8444,getIntent());
                    finish();
                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Modified timetable lesson",lessonName.getText().toString());
                } catch (Exception e) {
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
                default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The up button also lands here. Both return 8443 with the launching intent and store
        // nothing.
        setResult(8443,getIntent());
        finish();
    }
}
