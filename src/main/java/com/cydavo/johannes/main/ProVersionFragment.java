/*
 * Shows the detail screen with two buttons. The buy button's label follows
 * Storage.Einstellungen.isProVersion, and it calls buyPro on the host activity only while that
 * flag is false, so the host must be a MainActivity. The recommend button shares a plain-text
 * string resource through the system chooser.
 */
package com.cydavo.johannes.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class ProVersionFragment extends Fragment {
    View layout;
    Button ProVersionKaufenButton;
    Button WeiterempfehlenButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_pro_version_details, container, false);

        ProVersionKaufenButton = layout.findViewById(R.id.proVersion_kaufenBtn);
        WeiterempfehlenButton = layout.findViewById(R.id.proVersion_weiterempfehlenBtn);

        if(Storage.Einstellungen.isProVersion){
            ProVersionKaufenButton.setText(R.string.ProVersionDetailKaufenAktiv);
            // The setOnClickListener call below makes the button clickable again, so the flag
            // check inside the listener is what actually blocks buyPro.
            ProVersionKaufenButton.setClickable(false);
        }else {
            ProVersionKaufenButton.setText(R.string.ProVersionDetailKaufen);
        }
        ProVersionKaufenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity.
                if(!Storage.Einstellungen.isProVersion) {
                    ((MainActivity) getActivity()).buyPro();
                }
            }
        });

        WeiterempfehlenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.weiterempfehlenSimple));
                intent.setType("text/plain");
                // A null title leaves the chooser with its default heading.
                final Intent chooserIntent = Intent.createChooser(intent, null);
                startActivity(chooserIntent);
            }
        });

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
