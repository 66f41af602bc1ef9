/*
 * Wraps the layout_product_item layout, whose RelativeLayout root must contain a RecyclerView with
 * id recycler_product. inflate builds the tree, and bind resolves that one child, throwing a
 * NullPointerException with its resource name when it is missing.
 */
package telmerio.developer.mediatranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import telmerio.developer.mediatranslation.R;

public final class LayoutProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerProduct;

  private LayoutProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerProduct) {
    this.rootView = rootView;
    this.recyclerProduct = recyclerProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_item, parent, false);
    // Adding to the parent is done here, not by the inflater, so the view passed to bind is the
    // inflated root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_product;
      // findViewById also checks the view it is called on, so a root that itself carried this id
      // would satisfy the lookup. The RelativeLayout cast below would then fail.
      RecyclerView recyclerProduct = rootView.findViewById(id);
      if (recyclerProduct == null) {
        break missingId;
      }

      return new LayoutProductItemBinding((RelativeLayout) rootView, recyclerProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
