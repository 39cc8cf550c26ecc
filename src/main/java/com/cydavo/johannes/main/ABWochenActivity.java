package com.cydavo.johannes.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.joda.time.LocalDate;

/**
 * Lists the coming weeks of the current semester's timetable, from the current one on, each with
 * its dates and type: A, B or F (holidays). A tap moves a week on from A to B to F and back to A
 * and saves the timetable at once.
 */
public class ABWochenActivity extends AppCompatActivity {
    private static final int NUMBER_OF_WEEKS = 52;

    ActionBar actionBar;
    LocalDate now = new LocalDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abwochen);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.Stundenplan);

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return NUMBER_OF_WEEKS;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.ab_wochen_table_cell, parent, false);
                TextView week = (TextView) convertView.findViewById(R.id.textView1);
                week.setText(Storage.getWeekString(now, position, ABWochenActivity.this));
                TextView weekType = (TextView) convertView.findViewById(R.id.textView2);
                weekType.setText(Storage.getCurrentTimetable().getWeekType(now, position));
                return convertView;
            }
        };

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Timetable timetable = Storage.getCurrentTimetable();
                String weekType = timetable.getWeekType(now, position);
                if (weekType.equals("A")) {
                    timetable.addBWoche(now, position);
                } else if (weekType.equals("B")) {
                    timetable.removeBWoche(now, position);
                    timetable.addFerienWoche(now, position);
                } else {
                    timetable.removeFerienWoche(now, position);
                    timetable.removeBWoche(now, position);
                }
                Storage.setCurrentTimetable(timetable);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
