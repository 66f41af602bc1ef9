/*
 * Binds the activity_watch_and_translate layout, whose root is a RelativeLayout holding eleven
 * required children, among them a VideoView, a SeekBar, an ImageView and several TextViews and
 * layouts. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing root to bind. Both paths end in bind's sequential lookups, which return a fully
 * populated binding or throw a NullPointerException naming the first missing id.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class ActivityWatchAndTranslateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final LinearLayout linearTime;

  /**
   * Held as a RelativeLayout; bind's lookup requires the view with this id to be one.
   */
  @NonNull
  public final RelativeLayout linearYTime;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView playerCurrentTimeText;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final TextView playerTotalTimeText;

  @NonNull
  public final TextView textTranslate;

  @NonNull
  public final VideoView video;

  @NonNull
  public final TextView yourTime;

  @NonNull
  public final TextView yourTimeDis;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private ActivityWatchAndTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fram, @NonNull LinearLayout linearTime,
      @NonNull RelativeLayout linearYTime, @NonNull ImageView play,
      @NonNull TextView playerCurrentTimeText, @NonNull SeekBar playerSeekBar,
      @NonNull TextView playerTotalTimeText, @NonNull TextView textTranslate,
      @NonNull VideoView video, @NonNull TextView yourTime, @NonNull TextView yourTimeDis) {
    this.rootView = rootView;
    this.fram = fram;
    this.linearTime = linearTime;
    this.linearYTime = linearYTime;
    this.play = play;
    this.playerCurrentTimeText = playerCurrentTimeText;
    this.playerSeekBar = playerSeekBar;
    this.playerTotalTimeText = playerTotalTimeText;
    this.textTranslate = textTranslate;
    this.video = video;
    this.yourTime = yourTime;
    this.yourTimeDis = yourTimeDis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchAndTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchAndTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value as the inflated root. With true the
    // inflater would return the parent instead, and bind would then be handed the parent.
    View root = inflater.inflate(R.layout.activity_watch_and_translate, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchAndTranslateBinding bind(@NonNull View rootView) {
    // Must be assigned before each findViewById, since the code after the block reads it to build
    // the error message.
    int id;
    missingId: {
      id = R.id.fram;
      FrameLayout fram = rootView.findViewById(id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.linear_time;
      LinearLayout linearTime = rootView.findViewById(id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.linear_y_time;
      RelativeLayout linearYTime = rootView.findViewById(id);
      if (linearYTime == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playerCurrentTimeText;
      TextView playerCurrentTimeText = rootView.findViewById(id);
      if (playerCurrentTimeText == null) {
        break missingId;
      }

      id = R.id.playerSeekBar;
      SeekBar playerSeekBar = rootView.findViewById(id);
      if (playerSeekBar == null) {
        break missingId;
      }

      id = R.id.playerTotalTimeText;
      TextView playerTotalTimeText = rootView.findViewById(id);
      if (playerTotalTimeText == null) {
        break missingId;
      }

      id = R.id.text_translate;
      TextView textTranslate = rootView.findViewById(id);
      if (textTranslate == null) {
        break missingId;
      }

      id = R.id.video;
      // A view with id video that is not a VideoView fails the implicit cast with
      // ClassCastException, not with the missing-view error.
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.your_time;
      TextView yourTime = rootView.findViewById(id);
      if (yourTime == null) {
        break missingId;
      }

      id = R.id.your_time_dis;
      TextView yourTimeDis = rootView.findViewById(id);
      if (yourTimeDis == null) {
        break missingId;
      }

      // The labelled block does not check this cast to RelativeLayout; a root of another type
      // throws ClassCastException here.
      return new ActivityWatchAndTranslateBinding((RelativeLayout) rootView, fram, linearTime,
          linearYTime, play, playerCurrentTimeText, playerSeekBar, playerTotalTimeText,
          textTranslate, video, yourTime, yourTimeDis);
    }
    // Example: if play is absent, id still equals R.id.play, and the message ends with its
    // resource name, whose entry part is play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
