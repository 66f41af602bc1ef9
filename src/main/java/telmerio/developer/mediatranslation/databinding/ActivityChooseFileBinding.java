/*
 * Holds direct references to the views of the activity_choose_file layout so callers can use them
 * without repeated lookups. inflate builds the layout and hands it to bind. bind looks up each
 * required id beneath the root, collects the fourteen views and passes them with the root to the
 * private constructor. getRoot returns that root. Construction happens only through bind, so every
 * public field refers to a view that was found in the hierarchy.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.R;

public final class ActivityChooseFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLinear;

  @NonNull
  public final CountryCodePicker ccpFrom;

  @NonNull
  public final CountryCodePicker ccpTo;

  @NonNull
  public final Button chooseFileBtn;

  @NonNull
  public final Button createVideoe;

  @NonNull
  public final FrameLayout frameV;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextView lessMinutes;

  @NonNull
  public final Button live;

  @NonNull
  public final Button startFile;

  @NonNull
  public final TextView to;

  @NonNull
  public final Button toFileTranslate;

  @NonNull
  public final VideoView videoView;

  private ActivityChooseFileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLinear, @NonNull CountryCodePicker ccpFrom,
      @NonNull CountryCodePicker ccpTo, @NonNull Button chooseFileBtn,
      @NonNull Button createVideoe, @NonNull FrameLayout frameV, @NonNull TextView from,
      @NonNull LinearLayout l, @NonNull TextView lessMinutes, @NonNull Button live,
      @NonNull Button startFile, @NonNull TextView to, @NonNull Button toFileTranslate,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomLinear = bottomLinear;
    this.ccpFrom = ccpFrom;
    this.ccpTo = ccpTo;
    this.chooseFileBtn = chooseFileBtn;
    this.createVideoe = createVideoe;
    this.frameV = frameV;
    this.from = from;
    this.l = l;
    this.lessMinutes = lessMinutes;
    this.live = live;
    this.startFile = startFile;
    this.to = to;
    this.toFileTranslate = toFileTranslate;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attachment is done separately below, so the view returned here is always the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_choose_file, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup assigns id before searching, which is how the code after the block learns which
    // view failed; reaching the end of the block returns and skips the throw.
    missingId: {
      id = R.id.bottom_linear;
      // findViewById searches rootView itself and all its descendants, so a matching id anywhere
      // in the tree is accepted.
      LinearLayout bottomLinear = rootView.findViewById(id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.ccp_from;
      CountryCodePicker ccpFrom = rootView.findViewById(id);
      if (ccpFrom == null) {
        break missingId;
      }

      id = R.id.ccp_to;
      CountryCodePicker ccpTo = rootView.findViewById(id);
      if (ccpTo == null) {
        break missingId;
      }

      id = R.id.choose_file_btn;
      Button chooseFileBtn = rootView.findViewById(id);
      if (chooseFileBtn == null) {
        break missingId;
      }

      id = R.id.create_videoe;
      Button createVideoe = rootView.findViewById(id);
      if (createVideoe == null) {
        break missingId;
      }

      id = R.id.frame_v;
      FrameLayout frameV = rootView.findViewById(id);
      if (frameV == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.less_minutes;
      TextView lessMinutes = rootView.findViewById(id);
      if (lessMinutes == null) {
        break missingId;
      }

      id = R.id.live;
      Button live = rootView.findViewById(id);
      if (live == null) {
        break missingId;
      }

      id = R.id.start_file;
      Button startFile = rootView.findViewById(id);
      if (startFile == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_file_translate;
      Button toFileTranslate = rootView.findViewById(id);
      if (toFileTranslate == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all fourteen views were found.
      return new ActivityChooseFileBinding((RelativeLayout) rootView, bottomLinear, ccpFrom, ccpTo,
          chooseFileBtn, createVideoe, frameV, from, l, lessMinutes, live, startFile, to,
          toFileTranslate, videoView);
    }
    // Only reached through a break, so id still holds the resource id of the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // "telmerio.developer.mediatranslation:id/ccp_to".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
