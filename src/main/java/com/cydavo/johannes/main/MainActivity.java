package com.cydavo.johannes.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.cydavo.johannes.push.PushDialog;
import com.cydavo.johannes.push.PushPreferences;

/**
 * The start of the app: loads the data, sets up billing, and shows the drawer with the grades
 * overview of the current semester, the timetable, the settings, the pro version, the
 * recommendation screen and feedback. Opens shared timetable links (.../timetable/<id>).
 */
public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_SEMESTER = 20;
    private static final int REQUEST_BUY_PRO = 21;

    IabHelper iabHelper;
    IInAppBillingService billingService;
    BillingHelper billingHelper;
    String longClickedSemesterName;

    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle drawerToggle;
    private PushDialog pushDialog;
    private String timetableToDownload;
    private int currentTitleRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Storage.load(this);
        setContentView(R.layout.activity_drawer_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerListView = findViewById(R.id.drawer_list_view);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
        drawerListView.setOnItemClickListener((parent, view, position, id) -> openDrawerItem(position));
        updateDrawerLV();

        iabHelper = new IabHelper(this, "");
        billingHelper = new BillingHelper(this, iabHelper);
        iabHelper.startSetup(billingHelper);

        if (savedInstanceState == null)
            showMainFragment();
        readTimetableLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readTimetableLink(intent);
    }

    private void readTimetableLink(Intent intent) {
        Uri link = intent.getData();
        if (link != null && link.getPathSegments().size() == 2 && "timetable".equals(link.getPathSegments().get(0)))
            timetableToDownload = link.getLastPathSegment();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (timetableToDownload != null) {
            TimetableFragment timetableFragment = new TimetableFragment();
            showFragment(timetableFragment, R.string.Stundenplan, false, true);
            getSupportFragmentManager().executePendingTransactions();
            timetableFragment.downloadTimetable(timetableToDownload);
            timetableToDownload = null;
        }
        PushPreferences pushPreferences = PushPreferences.Companion.getInstance(this);
        if (pushPreferences.hasPushMessage()) {
            if (pushDialog == null || !pushDialog.isShowing()) {
                pushDialog = new PushDialog(this);
                pushDialog.show();
            }
            pushDialog.onResume();
        }
    }

    private void openDrawerItem(int position) {
        switch (position) {
            case 0:
            case 1:
                showMainFragment();
                break;
            case 2:
                showFragment(new TimetableFragment(), R.string.Stundenplan, false, true);
                break;
            case 3:
                showFragment(new EinstellungenFragment(), R.string.Einstellungen, false, true);
                break;
            case 4:
                showFragment(new ProVersionFragment(), R.string.proVersionFragment_title, false, true);
                break;
            case 5:
                showFragment(new WeiterempfehlenFragment(), R.string.Weiterempfehlen, false, true);
                break;
            case 6:
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_mail)));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
                startActivity(Intent.createChooser(mail, getString(R.string.Feedback)));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
        }
    }

    public void updateDrawerLV() {
        String[] rows = {Storage.getCurrentSemester().name, getString(R.string.Noten),
                getString(R.string.Stundenplan), getString(R.string.Einstellungen),
                getString(R.string.proVersionFragment_title), getString(R.string.Weiterempfehlen),
                getString(R.string.Feedback)};
        drawerListView.setAdapter(new DrawerAdapter(this, R.layout.drawer_list_cell, this, rows));
    }

    /**
     * @param addToBackStack back returns to the fragment shown before
     * @param closeDrawer    closes the drawer
     */
    public void showFragment(Fragment fragment, int titleRes, boolean addToBackStack, boolean closeDrawer) {
        currentTitleRes = titleRes;
        setActionBarTitle(getString(titleRes));
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
        if (closeDrawer)
            drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void showMainFragment() {
        showFragment(new MainFragment(), R.string.Noten, false, true);
        setActionBarTitle(Storage.getCurrentSemester().name);
    }

    public void reloadCurrentFragment() {
        updateDrawerLV();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current == null || current instanceof MainFragment) {
            showMainFragment();
            return;
        }
        try {
            showFragment(current.getClass().newInstance(), currentTitleRes, false, false);
        } catch (ReflectiveOperationException e) {
            showMainFragment();
        }
    }

    public void newSemester(boolean edit) {
        Intent intent = new Intent(this, NewSemesterActivity.class);
        if (edit) {
            intent.putExtra("editSemester", true);
            intent.putExtra("Semester", longClickedSemesterName);
        }
        startActivityForResult(intent, REQUEST_SEMESTER);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void buyPro() {
        iabHelper.launchPurchaseFlow(this, billingHelper.SKU_LIST[0], REQUEST_BUY_PRO, billingHelper, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEMESTER)
            reloadCurrentFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (requestCode == WeiterempfehlenFragment.MY_PERMISSIONS_REQUEST_READ_PHONE_STATE_START_ACTIVITY
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && current instanceof WeiterempfehlenFragment)
            ((WeiterempfehlenFragment) current).continueStartUp();
    }
}
