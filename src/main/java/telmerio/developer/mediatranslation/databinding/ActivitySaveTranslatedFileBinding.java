/*
 * Gives typed access to the activity_save_translated_file layout: three buttons (addText,
 * saveFile, start), an EditText and a TextView, all under a RelativeLayout root. inflate produces
 * the tree and delegates to bind. bind checks each child in declaration order and throws a
 * NullPointerException carrying the resource name of the first absent one.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class ActivitySaveTranslatedFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button saveFile;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView text;

  private ActivitySaveTranslatedFileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addText, @NonNull EditText editText, @NonNull Button saveFile,
      @NonNull Button start, @NonNull TextView text) {
    this.rootView = rootView;
    this.addText = addText;
    this.editText = editText;
    this.saveFile = saveFile;
    this.start = start;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveTranslatedFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveTranslatedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_save_translated_file, parent, false);
    // Attaching happens only here, so passing true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveTranslatedFileBinding bind(@NonNull View rootView) {
    // Holds the id under test and is left at the failing id when control breaks out of the block
    // below.
    int id;
    missingId: {
      id = R.id.add_text;
      Button addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.save_file;
      Button saveFile = rootView.findViewById(id);
      if (saveFile == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every public field of the result
      // is set.
      return new ActivitySaveTranslatedFileBinding((RelativeLayout) rootView, addText, editText,
          saveFile, start, text);
    }
    // The local String shadows the block label's name but not the label itself, since labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
