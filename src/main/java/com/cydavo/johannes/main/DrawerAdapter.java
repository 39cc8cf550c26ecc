/*
 * Builds the rows of the navigation drawer list from an array of titles and gives each of
 * positions 0 to 6 its icon. Row 0 is the semester row. It embeds a single-choice list of all
 * semester names with the current one checked, an expand/collapse button whose state lives in
 * Storage.Einstellungen.semesterListExpanded, and a button for adding a semester. Its height is
 * set by hand from that state. Clicks in that row change Storage's current semester or call back
 * into MainActivity to redraw the drawer, reload the visible fragment or open the semester dialog.
 */
package com.cydavo.johannes.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class DrawerAdapter extends ArrayAdapter<String>
{

    Context context;
    String[] data = null;
    int layoutResourceId;
    /**
     * This activity receives the callbacks from the semester row. It is kept separately from
     * context, which is cast to Activity only to get its layout inflater.
     */
    MainActivity activity;

    public DrawerAdapter(Context context, int layoutResourceId, MainActivity activity, String[] data)
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup)
    {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A fresh row is inflated on every call and convertView is not reused, so each call binds
        // all listeners on new views.
        final View view = inflater.inflate(layoutResourceId, viewGroup, false);

        final TextView titleTextView = (TextView) view.findViewById(R.id.textView1);
        final ListView semesterLV = (ListView) view.findViewById(R.id.semesterLV);
        final ImageButton expandSemesterList = (ImageButton) view.findViewById(R.id.expandSemesterList);
        final Button newSemesterButton = (Button) view.findViewById(R.id.new_semester_button);
        ImageView iconView = (ImageView) view.findViewById(R.id.iconView);
        switch(position)
        {
            case 0:
                iconView.setImageResource(R.drawable.drawer_semester);
                break;
            case 1:
                iconView.setImageResource(R.drawable.drawer_noten);
                break;
            case 2:
                iconView.setImageResource(R.drawable.drawer_timetable);
                break;
            case 3:
                iconView.setImageResource(R.drawable.drawer_settings);
                break;
            case 4:
                // Row 4 reflects purchase status, so its icon changes once the pro flag in Storage
                // is set.
                if(Storage.Einstellungen.isProVersion)
                    iconView.setImageResource(R.drawable.drawer_is_pro);
                else
                    iconView.setImageResource(R.drawable.drawer_is_not_pro);
                break;
            case 5:
                iconView.setImageResource(R.drawable.drawer_share);
                break;
            case 6:
                iconView.setImageResource(R.drawable.drawer_feedback);
                break;
        }
        titleTextView.setText(data[position]);
        if(position == 0) //is semester, so set that you may expand
        {
            semesterLV.setVisibility(View.VISIBLE);
            expandSemesterList.setVisibility(View.VISIBLE);
            expandSemesterList.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The icon is picked from the state before the flip. The flag is then inverted
                    // and updateDrawerLV is called, so the next getView computes the row height
                    // from the new value.
                    if(Storage.Einstellungen.semesterListExpanded)
                        expandSemesterList.setBackgroundResource(R.drawable.collapse);
                    else
                        expandSemesterList.setBackgroundResource(R.drawable.expand);
                    Storage.Einstellungen.semesterListExpanded = !Storage.Einstellungen.semesterListExpanded;
                    activity.updateDrawerLV();
                }
            });

            String[] semesterNames = Storage.getSemesterNames(null);
            semesterLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    CheckedTextView textView = (CheckedTextView) view;
                    String semesterName = textView.getText().toString();
                    textView.setChecked(true);
                    Storage.setCurrentSemester(semesterName);
                    titleTextView.setText(semesterName);
                    activity.reloadCurrentFragment();
                }
            });
            semesterLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The pressed name is stored on the activity before newSemester(true) runs, so
                    // the field already holds it when that call starts.
                    activity.longClickedSemesterName = ((CheckedTextView) view).getText().toString();
                    activity.newSemester(true);
                    return true;
                }
            });

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, semesterNames);
            semesterLV.setAdapter(adapter);
            // Finds the current semester's index by matching names. If two semesters share a name,
            // the first match is checked.
            int positionInList = 0; //index of the current semester in the list
            for(String aSemesterNames : semesterNames)
            {
                if(aSemesterNames.equals(Storage.getCurrentSemester().name))
                    break;
                positionInList++;
            }
            semesterLV.setItemChecked(positionInList, true);
            float scale = getContext().getResources().getDisplayMetrics().density;
            int height;

            // Expanded height is 48.8 dp per semester plus 100 dp, converted to pixels and
            // rounded. For example, 3 semesters at density 2 give (146.4 + 100) · 2 + 0.5 = 493.3,
            // so 493 px. Collapsed height is 50 dp, which is 100 px at that density.
            if(Storage.Einstellungen.semesterListExpanded)
            {
                height = (int) (((semesterNames.length * 48.8) + 100) * scale + 0.5f);
                expandSemesterList.setBackgroundResource(R.drawable.collapse);
            } else
            {
                height = (int) (50 * scale + 0.5f);
                expandSemesterList.setBackgroundResource(R.drawable.expand);
            }
            //set height of the layout
            view.getLayoutParams().height = height;
            newSemesterButton.setOnClickListener(new View.OnClickListener() //on click listener for new semester button
            {
                @Override
                public void onClick(View v)
                {
                    activity.newSemester(false);
                }
            });
        } else
        {
            // Rows other than 0 hide the semester list and both semester buttons, since every row
            // is inflated from the same layout that holds them.
            expandSemesterList.setVisibility(View.GONE);
            semesterLV.setVisibility(View.GONE);
            newSemesterButton.setVisibility(View.GONE);
        }
        return view;
    }

}
