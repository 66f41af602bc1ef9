/*
 * Binds the layout_floating_widget layout into one object with fifteen view fields. These are the
 * RelativeLayout root, thirteen children found by id, and relativeLayoutParent, which bind fills
 * with the root itself rather than a lookup, so rootView and relativeLayoutParent refer to the
 * same object. inflate turns the layout into views and passes the root to bind. bind stops at the
 * first absent id and throws a NullPointerException with that id's resource name.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class LayoutFloatingWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView fifteenTime;

  @NonNull
  public final ImageView hide;

  @NonNull
  public final ImageView hideShow;

  @NonNull
  public final LinearLayout linearSetting;

  /**
   * Always the same instance as rootView; bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final RelativeLayout relativeLayoutParent;

  @NonNull
  public final RelativeLayout show;

  @NonNull
  public final ImageView sizeTextHigh;

  @NonNull
  public final ImageView sizeTextLow;

  @NonNull
  public final TextView speechToText;

  @NonNull
  public final ImageView startListen;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final RelativeLayout translateLayout;

  /**
   * Private; bind is the sole caller and passes rootView twice, once as the root and once as
   * relativeLayoutParent.
   */
  private LayoutFloatingWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView buttonClose, @NonNull TextView fifteenTime, @NonNull ImageView hide,
      @NonNull ImageView hideShow, @NonNull LinearLayout linearSetting,
      @NonNull RelativeLayout relativeLayoutParent, @NonNull RelativeLayout show,
      @NonNull ImageView sizeTextHigh, @NonNull ImageView sizeTextLow,
      @NonNull TextView speechToText, @NonNull ImageView startListen, @NonNull TextView textTime,
      @NonNull RelativeLayout translateLayout) {
    this.rootView = rootView;
    this.back = back;
    this.buttonClose = buttonClose;
    this.fifteenTime = fifteenTime;
    this.hide = hide;
    this.hideShow = hideShow;
    this.linearSetting = linearSetting;
    this.relativeLayoutParent = relativeLayoutParent;
    this.show = show;
    this.sizeTextHigh = sizeTextHigh;
    this.sizeTextLow = sizeTextLow;
    this.speechToText = speechToText;
    this.startListen = startListen;
    this.textTime = textTime;
    this.translateLayout = translateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here; attachment, when asked for, is the
    // addView call below.
    View root = inflater.inflate(R.layout.layout_floating_widget, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingWidgetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the block can name it.
    int id;
    missingId: {
      // Lookup order follows field order and the first null wins, so with back and hide both
      // absent only back is reported.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.fifteen_time;
      TextView fifteenTime = rootView.findViewById(id);
      if (fifteenTime == null) {
        break missingId;
      }

      id = R.id.hide;
      ImageView hide = rootView.findViewById(id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.hide_show;
      ImageView hideShow = rootView.findViewById(id);
      if (hideShow == null) {
        break missingId;
      }

      id = R.id.linear_setting;
      LinearLayout linearSetting = rootView.findViewById(id);
      if (linearSetting == null) {
        break missingId;
      }

      // No lookup and no null check for this one: the root is reused directly. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before any later child is
      // searched.
      RelativeLayout relativeLayoutParent = (RelativeLayout) rootView;

      id = R.id.show;
      // Typed as RelativeLayout, so the view with id show must be one or the assignment's cast
      // fails.
      RelativeLayout show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = R.id.size_text_high;
      ImageView sizeTextHigh = rootView.findViewById(id);
      if (sizeTextHigh == null) {
        break missingId;
      }

      id = R.id.size_text_low;
      ImageView sizeTextLow = rootView.findViewById(id);
      if (sizeTextLow == null) {
        break missingId;
      }

      id = R.id.speech_to_text;
      TextView speechToText = rootView.findViewById(id);
      if (speechToText == null) {
        break missingId;
      }

      id = R.id.start_listen;
      ImageView startListen = rootView.findViewById(id);
      if (startListen == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.translate_layout;
      RelativeLayout translateLayout = rootView.findViewById(id);
      if (translateLayout == null) {
        break missingId;
      }

      // The root cast here repeats the one made for relativeLayoutParent, so it cannot fail at
      // this point.
      return new LayoutFloatingWidgetBinding((RelativeLayout) rootView, back, buttonClose,
          fifteenTime, hide, hideShow, linearSetting, relativeLayoutParent, show, sizeTextHigh,
          sizeTextLow, speechToText, startListen, textTime, translateLayout);
    }
    // Reached only by a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
