package com.cydavo.johannes.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

/**
 * The grades overview: the subjects of the current semester with their averages, the semester's
 * average (or plus points), a button for a new subject and an action-bar item for a quick grade.
 */
public class MainFragment extends Fragment {
    private static final int NOTE_DIALOG = 1;

    private View layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_main, container, false);
        layout.findViewById(R.id.neues_fach).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), NewFachActivity.class)));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    private void update() {
        Semester semester = Storage.getCurrentSemester();
        final Fach[] faecher = semester.fach_list.toArray(new Fach[0]);
        ListView faecherListView = layout.findViewById(R.id.faecherListView);
        faecherListView.setAdapter(new FachArrayAdapter(getActivity(), R.layout.fach_listview_cell, faecher));
        faecherListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ShowFachActivity.class);
            intent.putExtra("fachName", faecher[position].name);
            startActivity(intent);
        });
        faecherListView.setOnItemLongClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), EditFachActivity.class);
            intent.putExtra("fach", faecher[position]);
            startActivity(intent);
            return true;
        });

        TextView schnittTextView = layout.findViewById(R.id.schnittTextView);
        TextView schnittTextView2 = layout.findViewById(R.id.schnittTextView2);
        if (Storage.Einstellungen.schnittAnzeige == Storage.SchnittAnzeige.SCHNITT) {
            schnittTextView.setText(R.string.schnitt);
            double schnitt = semester.getGesamtSchnitt();
            schnittTextView2.setText(schnitt == 0 ? "-" : new DecimalFormat("#.##").format(schnitt));
        } else {
            schnittTextView.setText(R.string.pluspunkte);
            schnittTextView2.setText(new DecimalFormat("#.##").format(semester.getGesamtPluspunkte()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(0, NOTE_DIALOG, 0, R.string.newNote_DialogTitel);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != NOTE_DIALOG)
            return false;
        Semester semester = Storage.getCurrentSemester();
        if (semester.fach_list.isEmpty()) {
            startActivity(new Intent(getActivity(), NewFachActivity.class));
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("fachNamenArray", semester.getFachNames());
        bundle.putSerializable("fach", semester.fach_list.get(0));
        bundle.putBoolean("editNote", false);
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setArguments(bundle);
        noteDialog.show(getActivity().getSupportFragmentManager(), "NoteDialog");
        return true;
    }
}
