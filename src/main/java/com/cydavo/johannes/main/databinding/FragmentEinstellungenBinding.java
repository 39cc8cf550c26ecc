/*
 * Binds the fragment_einstellungen layout, whose root is a ScrollView, to one object holding typed
 * references to 28 of its descendant views. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind resolves each id once, in a fixed order, and either builds the object through the
 * private constructor or throws naming the first id it could not find. A returned binding
 * therefore never holds a null view, and its fields never change afterwards.
 */
package com.cydavo.johannes.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.johannes.main.MultiSpinner;
import com.cydavo.johannes.main.R;

public final class FragmentEinstellungenBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the very view passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once, from bind, to the view found under the root by the matching
   * R.id; the field name is the id with underscores dropped and camel-cased, so
   * Einstellungen_tvLastBackup becomes EinstellungenTvLastBackup.
   */
  @NonNull
  public final LinearLayout ABWochenButton1;

  @NonNull
  public final TextView EinstellungenTvLastBackup;

  @NonNull
  public final TextView Size;

  @NonNull
  public final LinearLayout daysForTimetable;

  @NonNull
  public final RelativeLayout facherOrdnen;

  @NonNull
  public final Spinner facherOrdnenInfo;

  /**
   * Id faecher_ordnen; not to be confused with facherOrdnen above, which is the RelativeLayout
   * with id facherOrdnen.
   */
  @NonNull
  public final TextView faecherOrdnen;

  @NonNull
  public final LinearLayout farbeinstellungen;

  @NonNull
  public final Switch gewichtungDezproz;

  @NonNull
  public final Switch gewichtungSwitch;

  @NonNull
  public final ImageButton infoABWochenButton;

  /**
   * Typed as the app's MultiSpinner, so the view with id multi_spinner must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MultiSpinner multiSpinner;

  @NonNull
  public final RelativeLayout notenOrdnen;

  /**
   * Id noten_ordnen; the name notenOrdnen already belongs to the RelativeLayout with id
   * notenOrdnen, so this TextView carries the trailing 1.
   */
  @NonNull
  public final TextView notenOrdnen1;

  @NonNull
  public final Spinner notenOrdnenInfo;

  @NonNull
  public final RelativeLayout numberOfRows;

  @NonNull
  public final Spinner numberOfRowsSpinner;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout restoreBackup;

  @NonNull
  public final RelativeLayout schnittAnzeige;

  @NonNull
  public final Spinner schnittAnzeigeInfo;

  @NonNull
  public final TextView schnitteAnzeigeOrdnen;

  @NonNull
  public final RelativeLayout schnitteRunden;

  @NonNull
  public final Spinner schnitteRundenInfo;

  @NonNull
  public final TextView schnitteRundenOrdnen;

  @NonNull
  public final RelativeLayout semesterOrdnen;

  /**
   * Id semester_ordnen, distinct from semesterOrdnen, the RelativeLayout with id semesterOrdnen.
   */
  @NonNull
  public final TextView semesterOrdnen1;

  @NonNull
  public final Spinner semesterOrdnenInfo;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; it just
   * stores the references.
   */
  private FragmentEinstellungenBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout ABWochenButton1, @NonNull TextView EinstellungenTvLastBackup,
      @NonNull TextView Size, @NonNull LinearLayout daysForTimetable,
      @NonNull RelativeLayout facherOrdnen, @NonNull Spinner facherOrdnenInfo,
      @NonNull TextView faecherOrdnen, @NonNull LinearLayout farbeinstellungen,
      @NonNull Switch gewichtungDezproz, @NonNull Switch gewichtungSwitch,
      @NonNull ImageButton infoABWochenButton, @NonNull MultiSpinner multiSpinner,
      @NonNull RelativeLayout notenOrdnen, @NonNull TextView notenOrdnen1,
      @NonNull Spinner notenOrdnenInfo, @NonNull RelativeLayout numberOfRows,
      @NonNull Spinner numberOfRowsSpinner, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout restoreBackup, @NonNull RelativeLayout schnittAnzeige,
      @NonNull Spinner schnittAnzeigeInfo, @NonNull TextView schnitteAnzeigeOrdnen,
      @NonNull RelativeLayout schnitteRunden, @NonNull Spinner schnitteRundenInfo,
      @NonNull TextView schnitteRundenOrdnen, @NonNull RelativeLayout semesterOrdnen,
      @NonNull TextView semesterOrdnen1, @NonNull Spinner semesterOrdnenInfo) {
    this.rootView = rootView;
    this.ABWochenButton1 = ABWochenButton1;
    this.EinstellungenTvLastBackup = EinstellungenTvLastBackup;
    this.Size = Size;
    this.daysForTimetable = daysForTimetable;
    this.facherOrdnen = facherOrdnen;
    this.facherOrdnenInfo = facherOrdnenInfo;
    this.faecherOrdnen = faecherOrdnen;
    this.farbeinstellungen = farbeinstellungen;
    this.gewichtungDezproz = gewichtungDezproz;
    this.gewichtungSwitch = gewichtungSwitch;
    this.infoABWochenButton = infoABWochenButton;
    this.multiSpinner = multiSpinner;
    this.notenOrdnen = notenOrdnen;
    this.notenOrdnen1 = notenOrdnen1;
    this.notenOrdnenInfo = notenOrdnenInfo;
    this.numberOfRows = numberOfRows;
    this.numberOfRowsSpinner = numberOfRowsSpinner;
    this.privacyPolicy = privacyPolicy;
    this.restoreBackup = restoreBackup;
    this.schnittAnzeige = schnittAnzeige;
    this.schnittAnzeigeInfo = schnittAnzeigeInfo;
    this.schnitteAnzeigeOrdnen = schnitteAnzeigeOrdnen;
    this.schnitteRunden = schnitteRunden;
    this.schnitteRundenInfo = schnitteRundenInfo;
    this.schnitteRundenOrdnen = schnitteRundenOrdnen;
    this.semesterOrdnen = semesterOrdnen;
    this.semesterOrdnen1 = semesterOrdnen1;
    this.semesterOrdnenInfo = semesterOrdnenInfo;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout parameters from a container and stays detached.
   */
  @NonNull
  public static FragmentEinstellungenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEinstellungenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it, while false stops it
    // attaching, so the returned View is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_einstellungen, parent, false);
    // Attaching is done by hand instead; with attachToParent true, parent must be non-null because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all required ids; rootView itself must be a ScrollView or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentEinstellungenBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the id that failed;
    // only when all 28 are found does the block return.
    missingId: {
      // findViewById searches rootView and all its descendants, so views may sit at any depth; the
      // order of these lookups decides which id is reported when several are missing.
      id = R.id.ABWochenButton1;
      LinearLayout ABWochenButton1 = rootView.findViewById(id);
      if (ABWochenButton1 == null) {
        break missingId;
      }

      id = R.id.Einstellungen_tvLastBackup;
      TextView EinstellungenTvLastBackup = rootView.findViewById(id);
      if (EinstellungenTvLastBackup == null) {
        break missingId;
      }

      id = R.id.Size;
      TextView Size = rootView.findViewById(id);
      if (Size == null) {
        break missingId;
      }

      id = R.id.daysForTimetable;
      LinearLayout daysForTimetable = rootView.findViewById(id);
      if (daysForTimetable == null) {
        break missingId;
      }

      id = R.id.facherOrdnen;
      RelativeLayout facherOrdnen = rootView.findViewById(id);
      if (facherOrdnen == null) {
        break missingId;
      }

      id = R.id.facherOrdnen_info;
      Spinner facherOrdnenInfo = rootView.findViewById(id);
      if (facherOrdnenInfo == null) {
        break missingId;
      }

      id = R.id.faecher_ordnen;
      TextView faecherOrdnen = rootView.findViewById(id);
      if (faecherOrdnen == null) {
        break missingId;
      }

      id = R.id.farbeinstellungen;
      LinearLayout farbeinstellungen = rootView.findViewById(id);
      if (farbeinstellungen == null) {
        break missingId;
      }

      id = R.id.gewichtung_dezproz;
      Switch gewichtungDezproz = rootView.findViewById(id);
      if (gewichtungDezproz == null) {
        break missingId;
      }

      id = R.id.gewichtung_switch;
      Switch gewichtungSwitch = rootView.findViewById(id);
      if (gewichtungSwitch == null) {
        break missingId;
      }

      id = R.id.infoABWochenButton;
      ImageButton infoABWochenButton = rootView.findViewById(id);
      if (infoABWochenButton == null) {
        break missingId;
      }

      id = R.id.multi_spinner;
      MultiSpinner multiSpinner = rootView.findViewById(id);
      if (multiSpinner == null) {
        break missingId;
      }

      id = R.id.notenOrdnen;
      RelativeLayout notenOrdnen = rootView.findViewById(id);
      if (notenOrdnen == null) {
        break missingId;
      }

      id = R.id.noten_ordnen;
      // Id noten_ordnen feeds notenOrdnen1, not notenOrdnen, which took id notenOrdnen just above.
      TextView notenOrdnen1 = rootView.findViewById(id);
      if (notenOrdnen1 == null) {
        break missingId;
      }

      id = R.id.notenOrdnen_info;
      Spinner notenOrdnenInfo = rootView.findViewById(id);
      if (notenOrdnenInfo == null) {
        break missingId;
      }

      id = R.id.numberOfRows;
      RelativeLayout numberOfRows = rootView.findViewById(id);
      if (numberOfRows == null) {
        break missingId;
      }

      id = R.id.numberOfRowsSpinner;
      Spinner numberOfRowsSpinner = rootView.findViewById(id);
      if (numberOfRowsSpinner == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restore_backup;
      LinearLayout restoreBackup = rootView.findViewById(id);
      if (restoreBackup == null) {
        break missingId;
      }

      id = R.id.schnittAnzeige;
      RelativeLayout schnittAnzeige = rootView.findViewById(id);
      if (schnittAnzeige == null) {
        break missingId;
      }

      id = R.id.schnittAnzeige_info;
      Spinner schnittAnzeigeInfo = rootView.findViewById(id);
      if (schnittAnzeigeInfo == null) {
        break missingId;
      }

      id = R.id.schnitte_anzeige_ordnen;
      TextView schnitteAnzeigeOrdnen = rootView.findViewById(id);
      if (schnitteAnzeigeOrdnen == null) {
        break missingId;
      }

      id = R.id.schnitteRunden;
      RelativeLayout schnitteRunden = rootView.findViewById(id);
      if (schnitteRunden == null) {
        break missingId;
      }

      id = R.id.schnitteRunden_info;
      Spinner schnitteRundenInfo = rootView.findViewById(id);
      if (schnitteRundenInfo == null) {
        break missingId;
      }

      id = R.id.schnitte_runden_ordnen;
      TextView schnitteRundenOrdnen = rootView.findViewById(id);
      if (schnitteRundenOrdnen == null) {
        break missingId;
      }

      id = R.id.semesterOrdnen;
      RelativeLayout semesterOrdnen = rootView.findViewById(id);
      if (semesterOrdnen == null) {
        break missingId;
      }

      id = R.id.semester_ordnen;
      TextView semesterOrdnen1 = rootView.findViewById(id);
      if (semesterOrdnen1 == null) {
        break missingId;
      }

      id = R.id.semesterOrdnen_info;
      Spinner semesterOrdnenInfo = rootView.findViewById(id);
      if (semesterOrdnenInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share a type, so swapping
      // two of them would still compile but put views in the wrong fields.
      return new FragmentEinstellungenBinding((ScrollView) rootView, ABWochenButton1,
          EinstellungenTvLastBackup, Size, daysForTimetable, facherOrdnen, facherOrdnenInfo,
          faecherOrdnen, farbeinstellungen, gewichtungDezproz, gewichtungSwitch, infoABWochenButton,
          multiSpinner, notenOrdnen, notenOrdnen1, notenOrdnenInfo, numberOfRows, numberOfRowsSpinner,
          privacyPolicy, restoreBackup, schnittAnzeige, schnittAnzeigeInfo, schnitteAnzeigeOrdnen,
          schnitteRunden, schnitteRundenInfo, schnitteRundenOrdnen, semesterOrdnen, semesterOrdnen1,
          semesterOrdnenInfo);
    }
    // Reached only through a break; getResourceName turns the integer id into package:type/entry
    // form, so a missing Size view yields a message ending in :id/Size.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with absent views; the exception type is
    // NullPointerException even though no null is dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
