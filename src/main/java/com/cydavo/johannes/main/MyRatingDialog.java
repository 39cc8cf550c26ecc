/*
 * Schedules an in-app rating prompt around one saved timestamp,
 * Storage.Einstellungen.whenToAskUserForRating. The constructor sets that timestamp if it is
 * unset, then builds a star-rating dialog, a follow-up dialog that offers the store page, and a
 * feedback form whose text goes to Firestore. show() opens the star dialog only after the
 * timestamp has passed. Each user choice moves the timestamp forward and saves it, so later show()
 * calls do nothing until then.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class MyRatingDialog {

    private Context context;

    private RatingDialog dialog;

    /**
     * Opens this app's store listing through a market: URI, and shows a toast if no app can handle
     * it. It reads the context field, which the constructor sets before any button can be clicked.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public MyRatingDialog(final Context context){

        // Zero means no schedule has been saved yet, so an existing schedule is never reset here.
        if(Storage.Einstellungen.whenToAskUserForRating==0){
            long firstInstallTime;
            try {
                firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the countdown starts from now instead of from the
                // install time.
                firstInstallTime = System.currentTimeMillis();
            }
            // about 20 days
            Storage.Einstellungen.whenToAskUserForRating = firstInstallTime + 1753032704L;
            Storage.saveEinstellungen();
        }

        AnalyticsHelper.buttonClicked(context.getApplicationContext(),"Show Rate Dialog","");


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.thanks));
            builder.setMessage(context.getResources().getString(R.string.please_rate));
            builder.setIcon(R.drawable.ic_heart);

            // Choosing to rate delays the next prompt even if the store cannot be opened.
            builder.setPositiveButton(context.getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    launchMarket();

                    // about 12 days
                    Storage.Einstellungen.whenToAskUserForRating = System.currentTimeMillis() + 1039228928L;
                    Storage.saveEinstellungen();

                }
            });

            builder.setNegativeButton(context.getResources().getString(R.string.not_rate), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // about 20 days
                    Storage.Einstellungen.whenToAskUserForRating = System.currentTimeMillis() + 1753032704L;
                    Storage.saveEinstellungen();
                }
            });

            final AlertDialog askingToRateInPlaystoreDialog = builder.create();

        this.context = context;
        dialog = new RatingDialog.Builder(context)
                .threshold(5)
                .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(final RatingDialog ratingDialog, float rating, boolean thresholdCleared) {

                        //show rating page

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The 50 ms post uses a Handler tied to the looper of the
                                    // thread that ran the constructor, so the constructor must run
                                    // on a looper thread. The follow-up dialog is shown first,
                                    // then the star dialog is dismissed.
                                    askingToRateInPlaystoreDialog.show();
                                    ratingDialog.dismiss();
                                }
                            }, 50);


                    }
                })
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {

                        //called every time the user takes an action "rating has changed"
                        //here you can update the rating flags

                        if(!thresholdCleared){

                            // A rating that does not clear the threshold delays the prompt by 90
                            // days. That is 1000*60*60*24*90 = 7,776,000,000 ms, which is too
                            // large for an int, so the 1000L literal keeps the product in long
                            // arithmetic.
                            Storage.Einstellungen.whenToAskUserForRating = System.currentTimeMillis() + (1000L*60*60*24*90);
                            Storage.saveEinstellungen();
                            System.out.println("adjusted");
                        }

                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                        //here you can get the feedback from the
                        //RatingDialog's submission

                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        // Each submission adds a new document with a generated ID and a
                        // server-assigned timestamp. The returned task is not checked.
                        Map<String, Object> notifierData = new HashMap<>();
                        notifierData.put("user_suggestion", feedback);
                        notifierData.put("timestamp", FieldValue.serverTimestamp());

                        firestore.collection("recommendations").add(notifierData);

                    }
                })
                .build();


    }

    public void show() {
        // The comparison is strict. With a seeded value, the first prompt appears on the first
        // call about 20 days after install.
        if(Storage.Einstellungen.whenToAskUserForRating <System.currentTimeMillis()) {
            dialog.show();
        }
    }
}
