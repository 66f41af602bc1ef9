/*
 * Gives typed access to the thirteen views of the activity_language_medium layout under a
 * RelativeLayout root. Callers use inflate, which builds the tree and passes it to bind. bind
 * checks each id in field order and builds the object through the private constructor only when
 * every view is found; otherwise it throws. The field types follow the layout rather than the
 * names: ccpFrom is a CountryCodePicker while ccpTo is a Spinner, as is languageFrom.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.R;

public final class ActivityLanguageMediumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buy;

  @NonNull
  public final CountryCodePicker ccpFrom;

  /**
   * Unlike ccpFrom, this field is a Spinner, so code that treats it as a CountryCodePicker will
   * not compile.
   */
  @NonNull
  public final Spinner ccpTo;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView howToUse;

  @NonNull
  public final TextView info;

  @NonNull
  public final Spinner languageFrom;

  @NonNull
  public final Button saveLanguage;

  @NonNull
  public final Button showAd;

  @NonNull
  public final TextView to;

  private ActivityLanguageMediumBinding(@NonNull RelativeLayout rootView, @NonNull Button buy,
      @NonNull CountryCodePicker ccpFrom, @NonNull Spinner ccpTo, @NonNull FrameLayout fram,
      @NonNull TextView from, @NonNull TextView fromLang, @NonNull TextView hours,
      @NonNull TextView howToUse, @NonNull TextView info, @NonNull Spinner languageFrom,
      @NonNull Button saveLanguage, @NonNull Button showAd, @NonNull TextView to) {
    this.rootView = rootView;
    this.buy = buy;
    this.ccpFrom = ccpFrom;
    this.ccpTo = ccpTo;
    this.fram = fram;
    this.from = from;
    this.fromLang = fromLang;
    this.hours = hours;
    this.howToUse = howToUse;
    this.info = info;
    this.languageFrom = languageFrom;
    this.saveLanguage = saveLanguage;
    this.showAd = showAd;
    this.to = to;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the return value as the layout root, which bind needs; a
    // true flag here would hand bind the parent instead.
    View root = inflater.inflate(R.layout.activity_language_medium, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageMediumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed check breaks out of this block to the error path with id still set to the id
    // that was just searched; finishing the block means returning, so the throw is skipped.
    missingId: {
      id = R.id.buy;
      Button buy = rootView.findViewById(id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.ccp_from;
      CountryCodePicker ccpFrom = rootView.findViewById(id);
      if (ccpFrom == null) {
        break missingId;
      }

      id = R.id.ccp_to;
      // The assignment casts findViewById's result to Spinner, so if the view with this id is some
      // other class the lookup throws ClassCastException rather than breaking out.
      Spinner ccpTo = rootView.findViewById(id);
      if (ccpTo == null) {
        break missingId;
      }

      id = R.id.fram;
      FrameLayout fram = rootView.findViewById(id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = rootView.findViewById(id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.how_to_use;
      TextView howToUse = rootView.findViewById(id);
      if (howToUse == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.language_from;
      Spinner languageFrom = rootView.findViewById(id);
      if (languageFrom == null) {
        break missingId;
      }

      id = R.id.save_language;
      Button saveLanguage = rootView.findViewById(id);
      if (saveLanguage == null) {
        break missingId;
      }

      id = R.id.show_ad;
      Button showAd = rootView.findViewById(id);
      if (showAd == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; another root type throws ClassCastException
      // here.
      return new ActivityLanguageMediumBinding((RelativeLayout) rootView, buy, ccpFrom, ccpTo, fram,
          from, fromLang, hours, howToUse, info, languageFrom, saveLanguage, showAd, to);
    }
    // Resolves the numeric id to its full resource name through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view in full, for example
    // "telmerio.developer.mediatranslation:id/save_language".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
