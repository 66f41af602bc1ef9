/*
 * Binds the activity_registery layout: inflate creates the view tree, and bind finds nine required
 * children by id and keeps them, with the RelativeLayout root, in final public fields. The lookups
 * run in a fixed order inside a labelled block, so id always holds the id of the first child not
 * found when the block is left early. That id is turned into a resource name for the exception
 * message.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;
import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.R;

public final class ActivityRegisteryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText code;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button next;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText phone;

  @NonNull
  public final SignInButton signInButton;

  private ActivityRegisteryBinding(@NonNull RelativeLayout rootView, @NonNull CountryCodePicker ccp,
      @NonNull EditText code, @NonNull FrameLayout fram, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull Button next, @NonNull Button ok, @NonNull EditText phone,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.code = code;
    this.fram = fram;
    this.logo = logo;
    this.name = name;
    this.next = next;
    this.ok = ok;
    this.phone = phone;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the layout's own
    // root rather than the parent. The parent, if any, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_registery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisteryBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      // Lookups stop at the first null, and children after it are not searched, so only one
      // missing id is ever reported per call.
      id = R.id.ccp;
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.fram;
      FrameLayout fram = rootView.findViewById(id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the cast fails otherwise, after all nine
      // children have been found.
      return new ActivityRegisteryBinding((RelativeLayout) rootView, ccp, code, fram, logo, name,
          next, ok, phone, signInButton);
    }
    // getResourceName yields the package:type/entry form of the id, giving a readable message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
