/*
 * Binds the seven views of the activity_choose_quality layout to final fields beneath a
 * RelativeLayout root. inflate builds the view tree and passes it to bind. bind finds each id in
 * turn and either builds the binding through the private constructor or throws, naming the first
 * id it could not find.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class ActivityChooseQualityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final Button high;

  @NonNull
  public final ImageView imageSplash;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final Button low;

  @NonNull
  public final Button medium;

  @NonNull
  public final TextView whyUse;

  private ActivityChooseQualityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fram,
      @NonNull Button high, @NonNull ImageView imageSplash, @NonNull LinearLayout l,
      @NonNull Button low, @NonNull Button medium, @NonNull TextView whyUse) {
    this.rootView = rootView;
    this.fram = fram;
    this.high = high;
    this.imageSplash = imageSplash;
    this.l = l;
    this.low = low;
    this.medium = medium;
    this.whyUse = whyUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment off lets the inflater give the root layout params
    // for that parent and still return the root itself.
    View root = inflater.inflate(R.layout.activity_choose_quality, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseQualityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from this labeled block jumps straight to the name lookup below; a complete run
    // returns from inside the block.
    missingId: {
      id = R.id.fram;
      FrameLayout fram = rootView.findViewById(id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.high;
      Button high = rootView.findViewById(id);
      if (high == null) {
        break missingId;
      }

      id = R.id.image_splash;
      ImageView imageSplash = rootView.findViewById(id);
      if (imageSplash == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.low;
      Button low = rootView.findViewById(id);
      if (low == null) {
        break missingId;
      }

      id = R.id.medium;
      Button medium = rootView.findViewById(id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.why_use;
      TextView whyUse = rootView.findViewById(id);
      if (whyUse == null) {
        break missingId;
      }

      // bind can be given any view, but only a RelativeLayout root passes this cast; any other
      // root throws ClassCastException.
      return new ActivityChooseQualityBinding((RelativeLayout) rootView, fram, high, imageSplash, l,
          low, medium, whyUse);
    }
    // id still holds the value set just before the failed lookup, so the resolved name matches the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended as it is, so a missing why_use view yields a message ending in
    // id/why_use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
