/*
 * Keeps the eight views of the activity_language_low layout as final fields under a RelativeLayout
 * root; among them are a Spinner and two buttons. inflate turns the layout into a view tree and
 * passes it to bind. bind looks up every id and either constructs the binding or throws
 * NullPointerException naming the first id that was absent.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class ActivityLanguageLowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout linerTo;

  @NonNull
  public final Button showAd;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView to;

  private ActivityLanguageLowBinding(@NonNull RelativeLayout rootView, @NonNull TextView from,
      @NonNull TextView hours, @NonNull TextView info, @NonNull LinearLayout linerTo,
      @NonNull Button showAd, @NonNull Spinner spinner, @NonNull Button start, @NonNull TextView to) {
    this.rootView = rootView;
    this.from = from;
    this.hours = hours;
    this.info = info;
    this.linerTo = linerTo;
    this.showAd = showAd;
    this.spinner = spinner;
    this.start = start;
    this.to = to;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageLowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null for parent means no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageLowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the inflater returns the
    // layout root itself; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_language_low, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageLowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that was
    // missing; a full pass returns from inside the block.
    missingId: {
      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.liner_to;
      LinearLayout linerTo = rootView.findViewById(id);
      if (linerTo == null) {
        break missingId;
      }

      id = R.id.show_ad;
      Button showAd = rootView.findViewById(id);
      if (showAd == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The Spinner found here is handed over as it is; the binding sets no adapter or selection
      // on it.
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException
      // after all eight lookups have succeeded.
      return new ActivityLanguageLowBinding((RelativeLayout) rootView, from, hours, info, linerTo,
          showAd, spinner, start, to);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
