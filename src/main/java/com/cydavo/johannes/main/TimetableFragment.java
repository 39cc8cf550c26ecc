/*
 * Builds and drives a zoomable weekly timetable grid: a time column plus one column per weekday
 * enabled in settings, each cell filled from Storage's current timetable for the week
 * `weeksFromNow` weeks away from `now`. Long presses open a time dialog or the lesson editor, and
 * `onActivityResult` either redraws the edited cell or enters a copy mode in which taps paste a
 * remembered lesson. The options menu steps between weeks and copies between week types. It also
 * shares the timetable by uploading its JSON to Firestore and wrapping the document id in a short
 * dynamic link, which `downloadTimetable` reverses. Every update method finds a column by its view
 * id (the column index) and a row at child position row+1, because child 0 is the header.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Holds per-instance view and copy-mode state, so a fresh instance starts at the current week with
 * copy mode off.
 */
public class TimetableFragment extends Fragment {

    /**
     * Horizontal row of column layouts, filled in onCreateView; getColumn searches it by view id.
     */
    LinearLayout timetableContainerView;
    /**
     * Request code given to the time dialog as target; onActivityResult matches it against
     * requestCode.
     */
    public static final int DIALOG_TIME = 33;
    /**
     * Request code passed to startActivityForResult for the lesson editor; onActivityResult tells
     * lesson results apart by resultCode 8444 or 8445, not by this value.
     */
    public static final int DIALOG_LESSON = 44;
    /**
     * Screen width in pixels; every cell is width/8 wide, so eight columns exactly span the screen
     * at zoom 1.
     */
    int width;
    Menu actionbarMenu;
    /**
     * Recomputed in onCreateView as 1 time column plus the number of enabled weekdays, then used
     * for zoom and cut values.
     */
    int numberOfColumns = 8;
    /**
     * Read once when the fragment is constructed, so later changes to the row setting only take
     * effect in a new instance.
     */
    int numberOfRows = Storage.Einstellungen.numberOfRows;
    /**
     * Copy mode is switched on by a result of 8445 in onActivityResult and switched off by menu
     * item 90.
     */
    boolean isCopyingLesson = false;
    /**
     * Lesson whose name, teacher, room and color are pasted in copy mode; must be non-null
     * whenever isCopyingLesson is true.
     */
    TimetableEntry entryBeingCopied = null;
    int indexOfCellBeingCopied = 0;
    /**
     * Palette indexed by TimetableEntry.color; time cells always use entry 1. Loaded in
     * makeColumn, so it is set before any touch listener reads it.
     */
    int[] rainbow;
    /**
     * Fixed reference date; every Storage lookup pairs it with weeksFromNow to pick the displayed
     * week.
     */
    LocalDate now = new LocalDate();
    /**
     * Changed only by menu items 22 and 23, one step at a time and with no bound.
     */
    int weeksFromNow = 0;   //wenn -1 dann zeigt er die letzte Woche an, wenn 1 dann die nächste usw


    /**
     * Sets the title to the displayed week, then builds the grid. Column indices follow weekday
     * positions, not visible order. For example, with weekdays {true, true, false, true, true,
     * false, false} there are 5 columns with ids 0, 1, 2, 4 and 5, and updateCell relies on these
     * ids.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        //get screen width
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        width = size.x;

        ((MainActivity) getActivity()).setActionBarTitle(Storage.getWeekString(now,weeksFromNow,getActivity()));

        //------- initialize container -------------
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timetableContainerView = new LinearLayout(getActivity());
        timetableContainerView.setOrientation(LinearLayout.HORIZONTAL);
        timetableContainerView.setLayoutParams(containerParams);

        boolean[] weekdays = Storage.Einstellungen.weekdaysForTimetable;
        // Starts at 1 for the time column before counting enabled days, so five school days give
        // 6.
        numberOfColumns = 1;
        for(boolean b : weekdays){
            if(b) numberOfColumns += 1;
        }
        // The time column is added first, so it always sits at the left edge.
        timetableContainerView.addView(makeColumn(0));
        for (int i = 0; i < weekdays.length; i++) {
            if (weekdays[i]) {
                timetableContainerView.addView(makeColumn(i + 1));
            }
        }

        // Zoom limits and cuts are set only after the container is added and numberOfColumns is
        // final, because getMinZoom depends on it.
        MyZoomView scrollView = new MyZoomView(getActivity());
        scrollView.addView(timetableContainerView);

        //------- set min and max zoom
        scrollView.setMinZoom(getMinZoom());
        scrollView.setMaxZoom(4f);
        scrollView.zoomTo(getMinZoom(),0,0);

        //----- set cut amount -----
        scrollView.setCutX(((8f-numberOfColumns)/8f));
        scrollView.setCutY(((20-numberOfRows)/20f)-0.02f);

        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    /**
     * Zooms so the visible columns fill the screen width, since each cell is width/8. For example,
     * 6 columns give 8/6 ≈ 1.33. Below 4 columns the zoom is held at 2: 3 columns would give 2.67
     * but return 2, and 4 columns give exactly 2, so the value does not jump.
     */
    private float getMinZoom(){
        if(numberOfColumns>=4) return 8f/numberOfColumns;
        else return 2f;
    }

    /**
     * Builds one column: a header cell followed by numberOfRows cells, each inflated straight into
     * the column. Index 0 is the time column; index n shows weekday n with its lessons and
     * copy-mode touch handling.
     */
    private LinearLayout makeColumn(int columnIndex) {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout timetableColumn = new LinearLayout(getActivity());
        timetableColumn.setOrientation(LinearLayout.VERTICAL);
        timetableColumn.setLayoutParams(params);
        // The id equal to columnIndex is what getColumn and findViewById use later to find this
        // column.
        timetableColumn.setTag(columnIndex);
        timetableColumn.setId(columnIndex);

        // For example, a 1080-pixel screen gives 135-pixel cells.
        int cellWidth = width / 8;

        rainbow = getResources().getIntArray(R.array.timetable_colors);

        if (columnIndex == 0) { //Zeit

            //WeekDay cell
            ViewGroup weekdayCell = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.timetable_cell_weekday, timetableColumn);
            LinearLayout weekDayTextContainer = (LinearLayout) weekdayCell.getChildAt(0);
            weekDayTextContainer.getLayoutParams().width = cellWidth;
            TextView weekDayTextTop = (TextView) ((LinearLayout)weekDayTextContainer.getChildAt(0)).getChildAt(0);
            // Week type "F" is shown as the holidays string; any other type is shown as is.
            String weekType = Storage.getCurrentTimetable().getWeekType(now,weeksFromNow);
            if(weekType.equals("F")) weekDayTextTop.setText(R.string.Ferien);
            else weekDayTextTop.setText(weekType);

            //time cells
            for (int i = 0; i < numberOfRows; i++) {
                ViewGroup t_cell = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.timetable_cell_time, timetableColumn);
                // Each inflate appends to the column, so row i lands at child i+1 behind the
                // header; updateCell and onActivityResult rely on this.
                final LinearLayout cell = (LinearLayout) t_cell.getChildAt(i + 1);

                // Row and column live in the tag so the shared listener code reads them from the
                // touched view.
                cell.setTag(new MyTag(i,columnIndex));

                cell.setBackground(new ColorDrawable(rainbow[1]));
                // Detects long presses by hand. ACTION_DOWN darkens the cell and schedules the
                // runnable after the system long-press timeout. UP or CANCEL unschedules it and
                // restores the color, so a short tap on a time cell does nothing. Returning true
                // claims the whole gesture, so this listener also receives the UP or CANCEL.
                cell.setOnTouchListener(new View.OnTouchListener() {

                    final Handler handler = new Handler();
                    // Holds the last scheduled runnable so removeCallbacks can cancel exactly that
                    // one.
                    MyRunnable myRunnable;

                    @Override
                    public boolean onTouch(final View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            //highlight cell
                            v.setBackground(new ColorDrawable(darker(rainbow[1], 0.80f)));


                            myRunnable = new MyRunnable(v);
                            handler.postDelayed(myRunnable, ViewConfiguration.getLongPressTimeout());


                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

                            handler.removeCallbacks(myRunnable);
                            v.setBackground(new ColorDrawable(rainbow[1]));

                        }
                        return true;
                    }

                    // Fires once the press has lasted the timeout. It vibrates and opens
                    // NewLessonTimeDialog with the row, week offset and date. DIALOG_TIME is set
                    // as the target request code, so the result reaches onActivityResult here.
                    class MyRunnable implements Runnable {
                        private View v;

                        public MyRunnable(View v) {
                            this.v = v;
                        }

                        @Override
                        public void run() {


                            //vibriere
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(30);
                            DialogFragment dialog = new NewLessonTimeDialog();
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", ((MyTag) v.getTag()).row);
                            bundle.putInt("weeksFromNow",weeksFromNow);
                            bundle.putSerializable("now",now);
                            dialog.setArguments(bundle);
                            dialog.setTargetFragment(TimetableFragment.this, DIALOG_TIME);
                            dialog.show(getActivity().getSupportFragmentManager(), "");
                            // Restores the normal color at once, since the dialog now covers the
                            // cell.
                            v.setBackground(new ColorDrawable(rainbow[1]));
                        }
                    }

                });


                // The cell is already attached, so its layout params exist and can be edited in
                // place.
                cell.getLayoutParams().width = cellWidth;

                LinearLayout t_textContainer = (LinearLayout) cell.getChildAt(0);

                TextView t_start = (TextView) t_textContainer.getChildAt(0);
                t_start.setText(Storage.getCurrentTimetable().getTime(i,now,weeksFromNow).getStart());

                TextView t_end = (TextView) t_textContainer.getChildAt(1);
                t_end.setText(Storage.getCurrentTimetable().getTime(i,now,weeksFromNow).getEnd());

            }
        } else {
            ViewGroup weekdayCell = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.timetable_cell_weekday, timetableColumn);
            LinearLayout weekDayTextContainer = (LinearLayout) weekdayCell.getChildAt(0);
            weekDayTextContainer.getLayoutParams().width = cellWidth;
            TextView weekDayTextTop = (TextView) ((LinearLayout)weekDayTextContainer.getChildAt(0)).getChildAt(0);
            // Weekday names are indexed from 0, so column n shows entry n-1.
            weekDayTextTop.setText(getResources().getStringArray(R.array.wochenTage)[columnIndex - 1]);


            for (int i = 0; i < numberOfRows; i++) {
                final int currentIndex = i;

                ViewGroup l_cell = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.timetable_cell, timetableColumn);
                final LinearLayout currentTimetableCell = (LinearLayout) l_cell.getChildAt(i + 1);

                // The background comes from the lesson's color index into the palette.
                currentTimetableCell.setBackground(new ColorDrawable(rainbow[Storage.getCurrentTimetable().getLesson(columnIndex, i,now,weeksFromNow).color]));
                currentTimetableCell.setTag(new MyTag(currentIndex, columnIndex));

                // Same long-press scheme as time cells, plus copy mode. In copy mode a short tap
                // pastes on UP, and a long press pastes from the runnable. Outside copy mode a
                // long press opens the lesson editor and a short tap does nothing.
                currentTimetableCell.setOnTouchListener(new View.OnTouchListener() {
                    final Handler handler = new Handler();
                    MyRunnable myRunnable;
                    long downPressed = 0;

                    @Override
                    public boolean onTouch(final View v, MotionEvent event) {
                        // Position is taken from the tag each time, not from loop variables.
                        int l_column = ((MyTag) v.getTag()).column;
                        int l_index = ((MyTag) v.getTag()).row;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            //dimm cell
                            v.setBackground(new ColorDrawable(darker(rainbow[Storage.getCurrentTimetable().getLesson(l_column, l_index,now,weeksFromNow).color], 0.80f)));

                            //set handler
                            myRunnable = new MyRunnable(v);
                            handler.postDelayed(myRunnable, ViewConfiguration.getLongPressTimeout());

                            // Press start time, so UP can tell a tap from a long press.
                            downPressed = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {

                            // Pastes only for taps shorter than the timeout. A long press has
                            // already pasted in the runnable, and its UP arrives after the
                            // timeout, so the same press never pastes twice. A fresh
                            // TimetableEntry is built from the copied fields for the displayed
                            // week, then the cell is redrawn.
                            if (isCopyingLesson && System.currentTimeMillis() - downPressed < ViewConfiguration.getLongPressTimeout()) {
                                Storage.editTimetableLesson(
                                        l_column,
                                        l_index,
                                        new TimetableEntry(
                                                entryBeingCopied.name,
                                                entryBeingCopied.teacher,
                                                entryBeingCopied.room,
                                                entryBeingCopied.color),now,weeksFromNow);
                                updateCell(l_column,l_index);

                            }
                            handler.removeCallbacks(myRunnable);
                            // The color is read again after a possible paste, so a pasted lesson
                            // shows its own color.
                            v.setBackground(new ColorDrawable(rainbow[Storage.getCurrentTimetable().getLesson(l_column, l_index,now,weeksFromNow).color]));

                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                            handler.removeCallbacks(myRunnable);
                            v.setBackground(new ColorDrawable(rainbow[Storage.getCurrentTimetable().getLesson(l_column, l_index,now,weeksFromNow).color]));

                        }
                        return true;
                    }

                    class MyRunnable implements Runnable {
                        private View v;

                        public MyRunnable(View v) {
                            this.v = v;
                        }

                        @Override
                        public void run() {

                            int l_column = ((MyTag) v.getTag()).column;
                            int l_index = ((MyTag) v.getTag()).row;

                            // Outside copy mode, the editor gets row, weekday, week offset and
                            // date; its result comes back to onActivityResult under DIALOG_LESSON.
                            if (!isCopyingLesson) {

                                //vibriert
                                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(20);

                                //start lesson editor
                                Intent startIntent = new Intent(getActivity(), NewLessonActivity.class);
                                startIntent.putExtra("index", l_index);
                                startIntent.putExtra("weekday", l_column);
                                startIntent.putExtra("weeksFromNow",weeksFromNow);
                                startIntent.putExtra("now",now);

                                startActivityForResult(startIntent, TimetableFragment.DIALOG_LESSON);


                            } else {
                                // In copy mode a long press pastes too, which is why the UP
                                // handler checks the duration.
                                Storage.editTimetableLesson(
                                        l_column,
                                        l_index,
                                        new TimetableEntry(
                                                entryBeingCopied.name,
                                                entryBeingCopied.teacher,
                                                entryBeingCopied.room,
                                                entryBeingCopied.color),now,weeksFromNow);
                                updateCell(l_column,l_index);
                            }
                        }
                    }
                });


                //Layoutparams
                currentTimetableCell.getLayoutParams().width = cellWidth;

                LinearLayout textContainer = (LinearLayout) currentTimetableCell.getChildAt(0);

                TextView l_name = (TextView) textContainer.getChildAt(0);
                l_name.setText(Storage.getCurrentTimetable().getLesson(columnIndex, i,now,weeksFromNow).name);

                LinearLayout l_subContainer = (LinearLayout) textContainer.getChildAt(1);

                TextView l_teacher = (TextView) l_subContainer.getChildAt(0);
                String l_teacher_string = Storage.getCurrentTimetable().getLesson(columnIndex, i,now,weeksFromNow).teacher;
                l_teacher.setText(l_teacher_string);


                TextView l_room = (TextView) l_subContainer.getChildAt(1);
                String l_room_string = Storage.getCurrentTimetable().getLesson(columnIndex, i,now,weeksFromNow).room;
                l_room.setText(l_room_string);

                // Splits the row between room and teacher depending on which texts are empty.
                setLayoutParams(l_room, l_teacher, l_room_string, l_teacher_string);

            }
        }
        return timetableColumn;
    }

    /**
     * Zero width plus weight i makes siblings share the row by weight; weight 0 gets no leftover
     * space.
     */
    private LinearLayout.LayoutParams get_layout_params(int i) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i);
    }

    /**
     * Room and teacher weights depend on which texts are present. Both present: room 1, teacher 2,
     * so room gets a third and teacher two thirds. Only room: room takes the whole row. No room:
     * teacher gets everything, even when it is empty too.
     */
    private void setLayoutParams(TextView l_room, TextView l_teacher, String l_room_string, String l_teacher_string) {
        if (l_room_string.length() > 0) {
            if (l_teacher_string.length() > 0) {
                l_room.setLayoutParams(get_layout_params(1));
                l_teacher.setLayoutParams(get_layout_params(2));
            } else {
                l_room.setLayoutParams(get_layout_params(1));
                l_teacher.setLayoutParams(get_layout_params(0));
            }
        } else {
            l_room.setLayoutParams(get_layout_params(0));
            l_teacher.setLayoutParams(get_layout_params(2));
        }
    }

    /**
     * Looks up a column by the view id makeColumn gave it, which equals the column index.
     */
    private ViewGroup getColumn(int index) {
        return timetableContainerView.findViewById(index);
    }

    /**
     * Reloads one cell from Storage for the displayed week. The column must be one that was built;
     * a disabled weekday has no view with that id.
     */
    public void updateCell(int column, int index) { //column 0 = Zeit, column n = weekday n
        if (column == 0) {
            //Zeit
            ViewGroup column0 = getColumn(column);
            // The header week type is refreshed only with row 0. When updateAllCells runs after a
            // week change, the header is therefore updated once per pass.
            if (index == 0 && column == 0) {
                //update Woche oben
                LinearLayout daytextContainer = (LinearLayout) column0.getChildAt(0);
                LinearLayout weekdayTextLayout = (LinearLayout) daytextContainer.getChildAt(0);
                TextView day = (TextView) weekdayTextLayout.getChildAt(0);
                String weekType = Storage.getCurrentTimetable().getWeekType(now,weeksFromNow);
                if("F".equals(weekType)) day.setText(R.string.Ferien);
                else day.setText(weekType);
            }

            // Row index+1 skips the header at child 0.
            LinearLayout t_cellLayout = (LinearLayout) column0.getChildAt(index + 1);
            LinearLayout t_textLayout = (LinearLayout) t_cellLayout.getChildAt(0);

            TextView t_start = (TextView) t_textLayout.getChildAt(0);
            TimetableTime time = Storage.getCurrentTimetable().getTime(index,now,weeksFromNow);
            t_start.setText(time.getStart());

            TextView t_ende = (TextView) t_textLayout.getChildAt(1);
            t_ende.setText(time.getEnd());

            // A local palette shadows the field; time cells always use entry 1.
            int[] rainbow = getResources().getIntArray(R.array.timetable_colors);
            t_cellLayout.setBackground(new ColorDrawable(rainbow[1]));

        } else {
            //refresh cell
            LinearLayout l_cellLayout = (LinearLayout) getColumn(column).getChildAt(index + 1);

            int[] rainbow = getResources().getIntArray(R.array.timetable_colors);
            TimetableEntry entry = Storage.getCurrentTimetable().getLesson(column, index,now,weeksFromNow);
            // The background is reset from the entry's color, so edits and pastes that change the
            // color show at once.
            l_cellLayout.setBackground(new ColorDrawable(rainbow[entry.color]));

            LinearLayout l_textLayout = (LinearLayout) l_cellLayout.getChildAt(0);

            TextView l_name = (TextView) l_textLayout.getChildAt(0);
            l_name.setText(entry.name);


            LinearLayout l_textsubLayout = (LinearLayout) l_textLayout.getChildAt(1);
            TextView l_teacher = (TextView) l_textsubLayout.getChildAt(0);
            String l_teacher_string = entry.teacher;
            l_teacher.setText(l_teacher_string);

            TextView l_room = (TextView) l_textsubLayout.getChildAt(1);
            String l_room_string = entry.room;
            l_room.setText(l_room_string);

            setLayoutParams(l_room, l_teacher, l_room_string, l_teacher_string);
        }
    }

    /**
     * Walks the same column indices as makeColumn, 0 through weekdays.length. For example, seven
     * weekday flags give c = 0..7, and disabled days are skipped. Every row of each built column
     * is redrawn, which is needed after a week change or a bulk copy.
     */
    public void updateAllCells() {
        boolean[] weekdays = Storage.Einstellungen.weekdaysForTimetable;

        //Update all cells
        for (int c = 0; c <= weekdays.length; c++) {
            if (c == 0) {
                for (int i = 0; i < numberOfRows; i++) {
                    updateCell(c, i);
                }
            } else if (weekdays[c - 1]) {
                for (int i = 0; i < numberOfRows; i++) {
                    updateCell(c, i);
                }
            }
        }
    }

    /**
     * Items 23 and 22 are added before the XML menu is inflated. The menu is kept in actionbarMenu
     * so copy mode can later add or remove item 90.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        actionbarMenu = menu;

        MenuItem prev= menu.add(0,23,0,getResources().getString(R.string.PreviousWeek));
        prev.setIcon(R.drawable.timetable_previous_week);
        prev.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem nextw = menu.add(0,22,0,getResources().getString(R.string.NextWeek));
        nextw.setIcon(R.drawable.timetable_next_week);
        nextw.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        //inflate menu
        inflater.inflate(R.menu.menu_stundenplan, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// respond to menu item selection
//return false if you have not handled
        switch (item.getItemId()){
            case 23: //previous week
                // Cells are redrawn for the new week before the title is updated.
                weeksFromNow -= 1;
                updateAllCells();
                ((MainActivity) getActivity()).setActionBarTitle(Storage.getWeekString(now,weeksFromNow,getActivity()));
                return true;
            case 22: //next week
                weeksFromNow +=1;
                updateAllCells();
                ((MainActivity) getActivity()).setActionBarTitle(Storage.getWeekString(now,weeksFromNow,getActivity()));
                return true;
            // Item 90 exists only while copy mode is on; removing it and clearing the state ends
            // pasting.
            case 90: //finish copying lessons

                actionbarMenu.removeItem(90);
                isCopyingLesson = false;
                indexOfCellBeingCopied = 0;
                entryBeingCopied = null;
                return true;

            // Storage.copyAtoB runs only on OK, followed by a full redraw. The analytics event is
            // logged when the dialog opens, before the user chooses.
            case R.id.aNachb: //copy A nach B
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.areYouSure);
                builder.setMessage(R.string.aNachbNachfrageAnachB);
                //add listener
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Storage.copyAtoB();
                        updateAllCells();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
                AnalyticsHelper.buttonClicked(getContext(),"Copied Timetable","A nach B");

                return true;

            // Mirror of the A-to-B case, with Storage.copyBtoA.
            case R.id.bNacha: //copy B nach A
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                builder2.setTitle(R.string.areYouSure);
                builder2.setMessage(R.string.aNachbNachfrageBnachA);
                //add listener
                builder2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Storage.copyBtoA();
                        updateAllCells();
                    }
                });
                builder2.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder2.show();
                AnalyticsHelper.buttonClicked(getContext(),"Copied Timetable","B nach A");

                return true;

            // Confirms first. On OK it uploads, then generateContentLink shortens the link, then
            // start_share_intent opens the share sheet, each step starting from the previous
            // success.
            case R.id.share://upload timetable
                AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(getContext());
                shareDialogBuilder.setTitle(R.string.share);
                shareDialogBuilder.setMessage(R.string.shareTimetableInfo);

                shareDialogBuilder.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This indefinite snackbar stays until a later snackbar replaces it on
                        // success or failure.
                        Snackbar.make(getView(),"Uploading...",Snackbar.LENGTH_INDEFINITE).show();

                        // Build the document holding the serialized timetable
                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        Map<String, Object> timetable = new HashMap<>();
                        // The timetable is stored as one JSON string produced by Storage's Gson;
                        // downloadTimetable reads the same field back as a string. The timestamp
                        // is set by the server.
                        timetable.put("timetable", Storage.getGson().toJson(Storage.getCurrentTimetable()));
                        timetable.put("timestamp", FieldValue.serverTimestamp());

                        // Add a new document to the collection
                        db.collection("timetables")
                                .add(timetable)
                                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                    @Override
                                    public void onSuccess(DocumentReference documentReference) {
                                        String id2Post = documentReference.getId();

                                        //Assemble and post link
                                        generateContentLink(id2Post);
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Snackbar.make(getView(),getResources().getString(R.string.upload_failed),Snackbar.LENGTH_LONG).show();
                                    }
                                });
                    }
                });
                shareDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                shareDialogBuilder.show();

                return true;


            default:

                return false;
        }
    }

    /**
     * Appends the document id to a fixed link path and asks Firebase Dynamic Links to shorten it,
     * with app parameters for both platforms. The completion listener is tied to the activity. On
     * success it reports done and opens the share sheet; on failure it shows the upload error.
     */
    public void generateContentLink(String id2Post) {
        //generate Link

        Uri longLink = Uri.parse("https://linkshare.app.example/timetable/" + id2Post);

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(longLink)
                .setDomainUriPrefix("https://linkshare.app.example")
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.GradesDemo").build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.gradesapp").build())
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            final Uri shortLink = task.getResult().getShortLink();
                            Snackbar.make(getView(), "Done.", Snackbar.LENGTH_SHORT).show();

                            start_share_intent(shortLink);
                        } else {
                            // Error
                            Snackbar.make(getView(), getResources().getString(R.string.upload_failed), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Shares plain text made of the localized message, a blank line and the short link, through a
     * chooser started on the activity with request code 12. If no app can take the intent, a
     * snackbar says so. The analytics event is logged either way.
     */
    public void start_share_intent(Uri shortLink){
        Intent shareTimetableIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareTimetableIntent.setType("text/plain");
        shareTimetableIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.shareTimetableMessage) +"\n\n"+ shortLink.toString());
        shareTimetableIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        try {
            getActivity().startActivityForResult(Intent.createChooser(shareTimetableIntent, getString(R.string.weiterempfehlen_mit)),12);

        } catch (ActivityNotFoundException ex) {
            Snackbar.make(getView(), getResources().getString(R.string.keinMailProgrammgefunen), Snackbar.LENGTH_LONG).show();
        }
        AnalyticsHelper.buttonClicked(getContext(),"Upload Timetable","");
    }

    /**
     * Loads a shared timetable by document id. The JSON string in the "timetable" field is parsed
     * back into a Timetable. Without the pro flag, pro-only colors are replaced, and the user is
     * told so for 8000 ms when any were changed. The download counter is raised, the result
     * becomes the current timetable, and MainActivity is asked to show a new TimetableFragment so
     * the grid is rebuilt.
     */
    public void downloadTimetable(final String timetableID){
        Snackbar.make(this.getView(),"Downloading...",Snackbar.LENGTH_INDEFINITE).show();
        FirebaseFirestore.getInstance().collection("timetables").document(timetableID)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if(task.isSuccessful()){
                            //success
                            DocumentSnapshot document = task.getResult();
                            // A successful fetch of a missing document is logged as an invalid
                            // link; a failed fetch shows a separate error.
                            if(document.exists()) {

                                String timetable = (String)document.getData().get("timetable");
                                Timetable downloadedTimetable = Storage.getGson().fromJson(timetable,Timetable.class);

                                if(!Storage.Einstellungen.isProVersion){
                                    //replace colors that are only available in the pro version
                                    boolean removed = downloadedTimetable.removeProColors();
                                    if(removed){
                                        Snackbar.make(getView(),R.string.replacedSomeColors,8000).show();
                                    }else{
                                        Snackbar.make(getView(),R.string.Fertig,Snackbar.LENGTH_LONG).show();
                                    }
                                }else Snackbar.make(getView(),R.string.Fertig,Snackbar.LENGTH_LONG).show();

                                AnalyticsHelper.buttonClicked(getContext(),"Download Timetable","success");
                                Storage.Einstellungen.downloadedTimetablesCount += 1;

                                Storage.setCurrentTimetable(downloadedTimetable);
                                ((MainActivity) getActivity()).showFragment(new TimetableFragment(), R.string.Stundenplan,false,true);

                            }else{
                                AnalyticsHelper.buttonClicked(getContext(),"Download Timetable","invalid Link");
                                Snackbar.make(getView(),R.string.errorDownloading,Snackbar.LENGTH_LONG).show();
                            }

                        }else{
                            Snackbar.make(getView(),R.string.downloadError,Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Per-cell position stored as the view tag: row is the zero-based slot, column is 0 for time
     * or the weekday index.
     */
    public class MyTag {
        int row;
        int column;

        public MyTag(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Handles three cases. DIALOG_TIME is matched on requestCode, and resultCode then carries the
     * edited row: for example, resultCode 2 refreshes child 3 of the time column. Lesson results
     * are matched on resultCode: 8444 redraws the cell named by the "index" and "weekday" extras,
     * and 8445 also starts copy mode from that cell.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ActivityResult", "imTimetableActivityResult");
        if (requestCode == DIALOG_TIME) { //DIALOG_TIME
            //update timetable
            ViewGroup timetableColumn = getColumn(0);
            // Only the start and end texts are refreshed here; the background is left unchanged.
            LinearLayout t_cell = (LinearLayout) timetableColumn.getChildAt(resultCode + 1);
            LinearLayout t_textLayout = (LinearLayout) t_cell.getChildAt(0);

            TextView t_start = (TextView) t_textLayout.getChildAt(0);
            t_start.setText(Storage.getCurrentTimetable().getTime(resultCode,now,weeksFromNow).getStart());

            TextView t_ende = (TextView) t_textLayout.getChildAt(1);
            t_ende.setText(Storage.getCurrentTimetable().getTime(resultCode,now,weeksFromNow).getEnd());

        } else if (resultCode == 8444) { //DIALOG_LESSON
            //update timetable
            //get index and column
            Bundle extras = data.getExtras();

            int index2edit = extras.getInt("index");
            int column2edit = extras.getInt("weekday");
            updateCell(column2edit, index2edit);

        } else if (resultCode == 8445) { //COPY_LESSON
            Bundle extras = data.getExtras();

            int index2edit = extras.getInt("index");
            int column2edit = extras.getInt("weekday");
            updateCell(column2edit, index2edit);


            //finish button visible
            MenuItem item = actionbarMenu.add(0, 90, 0, R.string.Fertig);
            item.setIcon(R.drawable.done);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            //following clicks copy lesson
            isCopyingLesson = true;
            TimetableEntry lesson = Storage.getCurrentTimetable().getLesson(column2edit, index2edit,now,weeksFromNow);
            // Name, teacher, room and color are captured now into a new entry, which later taps
            // paste.
            entryBeingCopied = new TimetableEntry(lesson.name, lesson.teacher, lesson.room, lesson.color);

            //memorize
            indexOfCellBeingCopied = index2edit;

            //show hint
            Snackbar.make(getView(), getResources().getString(R.string.copyLessonDescription), Snackbar.LENGTH_LONG).show();

        }
    }

    /**
     * Scales each RGB channel by fraction with truncation and keeps alpha. For example, a red of
     * 200 at 0.80 becomes 160. The touch listeners use 0.80 to dim a pressed cell.
     */
    private int darker(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        red = Math.max((int) (red * fraction), 0);
        green = Math.max((int) (green * fraction), 0);
        blue = Math.max((int) (blue * fraction), 0);
        return Color.argb(alpha, red, green, blue);
    }

}
