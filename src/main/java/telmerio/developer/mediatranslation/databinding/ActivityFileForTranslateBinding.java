/*
 * Wraps the activity_file_for_translate layout so its thirteen named views are available as final
 * fields. inflate creates the view tree from that layout and delegates to bind. bind searches the
 * tree for each required id, in the order the fields are declared. Only when all thirteen are
 * present does it build the object through the private constructor, and getRoot then returns the
 * RelativeLayout at the top of the tree.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class ActivityFileForTranslateBinding implements ViewBinding {
  /**
   * Private, so callers reach the top-level view only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fifteenTime;

  @NonNull
  public final LinearLayout linearSetting;

  @NonNull
  public final AppCompatSeekBar seek;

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
  public final TextView text;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final RelativeLayout translateLayout;

  @NonNull
  public final Button ttt;

  @NonNull
  public final VideoView videoV;

  private ActivityFileForTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fifteenTime, @NonNull LinearLayout linearSetting,
      @NonNull AppCompatSeekBar seek, @NonNull RelativeLayout show, @NonNull ImageView sizeTextHigh,
      @NonNull ImageView sizeTextLow, @NonNull TextView speechToText, @NonNull ImageView startListen,
      @NonNull TextView text, @NonNull TextView textTime, @NonNull RelativeLayout translateLayout,
      @NonNull Button ttt, @NonNull VideoView videoV) {
    this.rootView = rootView;
    this.fifteenTime = fifteenTime;
    this.linearSetting = linearSetting;
    this.seek = seek;
    this.show = show;
    this.sizeTextHigh = sizeTextHigh;
    this.sizeTextLow = sizeTextLow;
    this.speechToText = speechToText;
    this.startListen = startListen;
    this.text = text;
    this.textTime = textTime;
    this.translateLayout = translateLayout;
    this.ttt = ttt;
    this.videoV = videoV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileForTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileForTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here and done by hand below, so the value passed to bind is the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_file_for_translate, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileForTranslateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The label lets any failed check jump past the constructor call to the error path, with id
    // left holding the id just looked up.
    missingId: {
      id = R.id.fifteen_time;
      TextView fifteenTime = rootView.findViewById(id);
      if (fifteenTime == null) {
        break missingId;
      }

      id = R.id.linear_setting;
      LinearLayout linearSetting = rootView.findViewById(id);
      if (linearSetting == null) {
        break missingId;
      }

      id = R.id.seek;
      // findViewById's result is cast to the declared type on assignment, so a view with id seek
      // of another class throws ClassCastException instead of breaking out.
      AppCompatSeekBar seek = rootView.findViewById(id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.show;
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

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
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

      id = R.id.ttt;
      Button ttt = rootView.findViewById(id);
      if (ttt == null) {
        break missingId;
      }

      id = R.id.video_v;
      VideoView videoV = rootView.findViewById(id);
      if (videoV == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must still be a RelativeLayout
      // or this cast throws ClassCastException.
      return new ActivityFileForTranslateBinding((RelativeLayout) rootView, fifteenTime,
          linearSetting, seek, show, sizeTextHigh, sizeTextLow, speechToText, startListen, text,
          textTime, translateLayout, ttt, videoV);
    }
    // getResources on the root view turns the numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with a message like "Missing required view
    // with ID: telmerio.developer.mediatranslation:id/seek".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
