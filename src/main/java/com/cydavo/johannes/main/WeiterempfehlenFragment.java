/*
 * A referral screen. It lets the user share a text carrying their numeric id, enter the id of the
 * person who recommended them, and see how many recommendations are still needed. Three background
 * runnables each send one form-encoded POST over HttpURLConnection, read the whole reply into a
 * string and branch on substrings of it. Results are written to Storage.Einstellungen and
 * persisted with saveEinstellungen, and view updates are posted to the UI thread. Registration
 * chains into a count fetch, and a known id goes straight to the count fetch. Submitting a
 * recommender runs separately from the button.
 */
package com.cydavo.johannes.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Views are bound in onCreateView. Network work runs on plain threads that write shared settings
 * directly and reach the views only through posted UI-thread runnables.
 */
public class WeiterempfehlenFragment extends Fragment {
    /**
     * Request code passed to ActivityCompat.requestPermissions on the host activity, so the
     * permission result is delivered to the activity under this code, not to this fragment.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE_START_ACTIVITY = 1;
    /**
     * Set once in onCreateView and then read by the runnables when they post view updates.
     */
    View layout;
    EditText empfohlenVonET;
    TextView deineIDTV;
    TextView verbleibendeTv;
    ImageButton weiterempfehlenButton;
    Button IDabsendenButton;
    TextView weiterempfehlenAnleitung;
    ProgressBar verbleibendeProgressBar;

    /**
     * Binds the views and starts either registration or the count fetch, depending on the stored
     * user id. It also wires the share button and the submit button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layout = inflater.inflate(R.layout.fragment_weiterempfehlen, container, false);
        empfohlenVonET = (EditText) layout.findViewById(R.id.empfohlenVonET);
        deineIDTV = (TextView) layout.findViewById(R.id.deine_id_TextView);
        weiterempfehlenButton = (ImageButton) layout.findViewById(R.id.weiterempfehlenButton);
        IDabsendenButton = (Button) layout.findViewById(R.id.IDabsendenButton);
        weiterempfehlenAnleitung = (TextView) layout.findViewById(R.id.weiterempfehlenAnleitung);
        verbleibendeTv = (TextView) layout.findViewById(R.id.weiterempfehlen_verbleibendeEmpfehlungen);
        verbleibendeProgressBar = (ProgressBar) layout.findViewById(R.id.weiterempfehlen_verbleibendProgress);
        // The spinner stays visible until setVerbleibende hides it and shows the count text. If
        // the count fetch never reaches that call, the spinner remains.
        verbleibendeProgressBar.setVisibility(View.VISIBLE);
        weiterempfehlenAnleitung.setText(getResources().getString(R.string.weiterempfehlen_anleitung));

        // When the stored id equals this literal, the device still needs registering. Any other
        // value is shown as the user's id, together with the stored recommender id.
        if (Storage.Einstellungen.user_id.equals("00000")) {
            deineIDTV.setText(getString(R.string.lade));
            // Registration reads the device id through TelephonyManager, so continueStartUp runs
            // right away only when READ_PHONE_STATE is already granted. Otherwise an explanation
            // dialog comes first.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("Permission denied");
                String alertText_permissionDenied = getResources().getString(R.string.readPhoneStateDeniedMessage);
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.readPhoneStateDeniedTitle)
                        .setMessage(alertText_permissionDenied)
                        .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                                // Requests the permission only after the user dismisses the
                                // dialog. Nothing in this method calls continueStartUp after the
                                // grant.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE},
                                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE_START_ACTIVITY);
                            }
                        }).show();

            } else {
                    continueStartUp();
            }
        } else {
            deineIDTV.setText(Storage.Einstellungen.user_id);
            empfohlenVonET.setText(Storage.Einstellungen.other_id);
            // An id is already known, so only the remaining count is fetched. It replaces the
            // spinner once the reply arrives.
            new Thread(new RecommendCountRunnable(Storage.Einstellungen.user_id)).start();
        }


        weiterempfehlenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // replaceAll treats "=" as a regex and swaps every occurrence in the share text
                // for the user id. For example, "code =" with id 12345 becomes "code 12345".
                String text = getResources().getString(R.string.weiterempfehlenText).replaceAll("=", Storage.Einstellungen.user_id);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                // Forwards any result from the chosen target to the activity that started the
                // chooser.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                try {
                    // Started on the activity, not the fragment, with request code 12, so any
                    // result goes to the activity's onActivityResult.
                    getActivity().startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.weiterempfehlen_mit)), 12);

                } catch (ActivityNotFoundException ex) {

                    // Reached when no app can handle the plain-text send intent.
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.keinMailProgrammgefunen), Toast.LENGTH_SHORT).show();
                }

            }
        });

        IDabsendenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the typed text as from_id and the stored user id as to_id. Both are
                // stripped to digits on the worker thread.
                new Thread(new NewRecommendationRunnable(empfohlenVonET.getText().toString(), Storage.Einstellungen.user_id)).start();
            }
        });
        return layout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Derives a device UUID from the Android id, or from the telephony device id when the Android
     * id is null or empty. It then starts registration with that UUID.
     */
    public void continueStartUp() {

        final TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, androidId;
        // Concatenating with "" turns a null result into the four-character string "null" instead
        // of throwing.
        tmDevice = "" + tm.getDeviceId();
        androidId = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID deviceUuid;
        // Puts the hash in the high 32 bits of the first half and sign-extends it into the second
        // half. A hash of 1 gives the UUID 00000000-0001-0000-0000-000000000001 after toString.
        if (androidId == null || androidId.equals("")) {
            deviceUuid = new UUID(((long) tmDevice.hashCode() << 32), tmDevice.hashCode());

        } else {
            // Uses the mirrored layout. A hash of 1 gives mostSigBits 1 and leastSigBits 1<<32,
            // which prints as 00000000-0000-0001-0000-000100000000. A negative hash is
            // sign-extended to 64 bits.
            deviceUuid = new UUID(androidId.hashCode(), ((long) androidId.hashCode() << 32));

        }
        String devID = deviceUuid.toString();

        new Thread(new RegisterUserRunnable(devID)).start();
        // Runs immediately, while registration may still be in flight, so it shows whatever
        // recommender id is already stored.
        empfohlenVonET.setText(Storage.Einstellungen.other_id);
    }


    /**
     * Registers the device UUID and turns the reply into the stored user id. On success it starts
     * a count fetch for that id.
     */
    private class RegisterUserRunnable implements Runnable {
        String device_id;

        public RegisterUserRunnable(String device_id) {
            this.device_id = device_id;

        }


        public void run() {
            Log.e("blau", "Hello from Thread" + device_id);
            // The UUID holds only hex digits and dashes, so it is sent without URL encoding.
            String data = "device_id=" + device_id;

            try {
                URL url = new URL("http://www.server.example/new_user.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // setDoOutput must be set before getOutputStream, or the body cannot be written.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestMethod("POST");

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                // Get the server response

                InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                // readLine drops line endings, and the loop adds "\n" back after each line. So
                // every non-empty reply ends in a newline, which the tail extraction below relies
                // on.
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                String text = sb.toString();
                Log.e("bla", "Message from Server: " + text);
                // The check is case-insensitive. The id is taken from the last six characters,
                // which span five digits plus the trailing newline. A reply ending in "database
                // 12345\n" gives "12345\n", and removing the non-digits leaves "12345".
                if (text.toLowerCase().contains("already in database")) {
                    // Math.max keeps substring in range when the reply is shorter than six
                    // characters. In that case the whole reply is used.
                    String userIDText = text.substring(Math.max(0, text.length() - 6));
                    final String usID = userIDText.replaceAll("\\D+","");
                    Log.e("bla", "already in database: bbb" + userIDText);
                    // The fragment may be detached by the time the reply arrives. Then only the
                    // view update is skipped, and the id is still saved.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                deineIDTV.setText(usID);
                            }
                        });
                    }
                    // Written from this worker thread into shared settings and persisted before
                    // the count thread reads it.
                    Storage.Einstellungen.user_id = usID;
                    Storage.saveEinstellungen();
                    new Thread(new RecommendCountRunnable(usID)).start();
                    Log.e("bla", "already in database if " + Storage.Einstellungen.user_id);
                } else if (text.toLowerCase().contains("error")) {
                    Log.e("error", "There was an error registering the User" + text);
                } else {
                    // Any other reply is taken as the new id itself, with the trailing newline and
                    // spaces trimmed.
                    final String user_id = text.trim();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                deineIDTV.setText(user_id);
                            }
                        });
                    }
                    Storage.Einstellungen.user_id = user_id;
                    Storage.saveEinstellungen();
                    new Thread(new RecommendCountRunnable(user_id)).start();
                }
                // Closing the reader after isr is harmless, since closing an already-closed
                // InputStreamReader does nothing.
                isr.close();
                reader.close();

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error2", "There was an error registering the User");
            }
        }

    }

    /**
     * Registers that from_id recommended to_id. It rejects self-recommendation locally, then maps
     * each server reply to a toast and to the stored recommender id.
     */
    private class NewRecommendationRunnable implements Runnable {
        String from_id;
        String to_id;

        public NewRecommendationRunnable(String from_id, String to_id) {
            this.from_id = from_id;
            this.to_id = to_id;

        }


        public void run() {
            // Uses the fragment's helper, which skips the action once the fragment is gone. This
            // moves focus to the view with that id, away from the entry field.
            runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().findViewById(R.id.editTextParentforFocus).requestFocus();
                }
            });


            // Removing every non-digit means input such as " 12-345 " becomes "12345". Input with
            // no digits becomes "", and it then equals to_id if that is empty too.
            from_id =  from_id.replaceAll("\\D+","");
            to_id = to_id.replaceAll("\\D+","");
            // Comparing the cleaned strings catches the user entering their own id with stray
            // spaces or signs. No request is sent in that case.
            if(from_id.equals(to_id)){
                Log.e("WeiterempfehlenRunnable", "Nicht sich selber weiterempfehlen");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.nichtSelberEmpfehlen, Toast.LENGTH_LONG).show();
                    }
                });

            } else{
                // Both values are digits only after cleaning, so they need no encoding in the form
                // body.
                String data = "from_id=" + from_id + "&to_id=" + to_id;

                try {
                    URL url = new URL("http://www.server.example/new_recommendation.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestMethod("POST");

                    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                    wr.write(data);
                    wr.flush();
                    wr.close();
                    // Get the server response

                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line + "\n");
                    }
                    String text = sb.toString();
                    Log.e("WeiterempfehlenRunnable", "Message from Server" + text);
                    // The server already holds a recommender for this user. Its id is read from
                    // the reply tail the same way as in registration and replaces the typed value.
                    if (text.toLowerCase().contains("already recommended")) {
                        String empfohlenVonID = text.substring(Math.max(0, text.length() - 6));
                        final String otherID = empfohlenVonID.replaceAll("\\D+","");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                empfohlenVonET.setText(otherID);
                                Toast.makeText(getActivity().getApplicationContext(), R.string.schonEingetragenMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                        // Stores the server's recommender id rather than the typed one, so the
                        // field and the settings agree with the server.
                        Storage.Einstellungen.other_id = otherID;
                        Storage.saveEinstellungen();
                    } else if (text.toLowerCase().contains("es gibt keinen user mit dieser id")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.keinUsergefunden, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Any reply without the two checked phrases counts as success. The cleaned
                        // from_id is written back into the field and stored.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                empfohlenVonET.setText(from_id);
                                Toast.makeText(getActivity().getApplicationContext(), R.string.erfolgreichEingetragen, Toast.LENGTH_LONG).show();
                            }
                        });
                        Storage.Einstellungen.other_id = from_id;
                        Storage.saveEinstellungen();
                    }

                    isr.close();
                    reader.close();

                } catch (IOException e) {
                    // Covers connection and read failures. The field and the stored recommender id
                    // stay unchanged.
                    Log.e("error2", "There was an error registering the User");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.empfehlungNichtGesendet, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Fetches how many recommendations the user has made and shows the remaining number. When none
     * remain, it sets the pro flag and refreshes the drawer.
     */
    private class RecommendCountRunnable implements Runnable {
        String user_id;

        public RecommendCountRunnable(String user_id) {
            this.user_id = user_id;
        }


        public void run() {

            String data = "user_id=" + user_id;
            Log.e("RecommendCount", ""+user_id);
            try {
                URL url = new URL("http://www.server.example/number_of_recommends.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestMethod("POST");

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                // Get the server response

                InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                String empfohlen= sb.toString();
                // Keeps only the digits of the reply, so "3\n" becomes "3".
                empfohlen = empfohlen.replaceAll("\\D+",""); //NurZahlen
                // Subtracts the count from the configured total. If the resource held 5 and the
                // server returned 3, the remaining value is 2. A count above the total gives a
                // negative number.
                int verbleibende = getResources().getInteger(R.integer.Anzahl_Empfehlungen) - Integer.parseInt(empfohlen);
                final String verbleibendeString = String.valueOf(verbleibende);

               // Both branches show the number. Only a value of zero or below also switches on the
               // pro flag.
               if(verbleibende > 0){
                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           setVerbleibende(verbleibendeString);
                       }
                   });
               }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setVerbleibende(verbleibendeString);
                        }
                    });
                   // The flag is saved from the worker thread before the drawer refresh is posted,
                   // so updateDrawerLV sees the new value.
                   Storage.Einstellungen.isProVersion = true;
                   Storage.saveEinstellungen();
                   // Casts the host to MainActivity so the drawer list can be rebuilt to reflect
                   // the pro flag.
                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           ((MainActivity)getActivity()).updateDrawerLV();
                       }
                   });
               }

                isr.close();
                reader.close();

            } catch (IOException e) {

            }
        }

    }

    /** Runs action on the UI thread, unless the user has left the screen by then. */
    private void runOnUiThread(final Runnable action) {
        // Captured on the calling thread. A null activity means the fragment is already detached,
        // so nothing is posted.
        final Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again when the post runs, because the fragment can be removed
                    // between posting and execution.
                    if (isAdded())
                        action.run();
                }
            });
    }

    /**
     * Must run on the UI thread. It swaps the loading spinner for the remaining-count text.
     */
    private void setVerbleibende(String verbleibende){
        verbleibendeTv.setText(verbleibende);
        verbleibendeProgressBar.setVisibility(View.GONE);
        verbleibendeTv.setVisibility(View.VISIBLE);
    }
}
