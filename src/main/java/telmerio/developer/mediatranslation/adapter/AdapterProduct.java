/*
 * Shows a list of billing SKU entries in a RecyclerView and starts a purchase when a row's price
 * button is tapped. The adapter keeps the list and the BillingClient handed in by the caller.
 * onCreateViewHolder inflates a row, and ViewHolderProduct looks up its three views once.
 * onBindViewHolder then fills them from the entry at the given position and wires the button to
 * launchBillingFlow.
 */
package telmerio.developer.mediatranslation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import telmerio.developer.mediatranslation.R;

import java.util.List;

public class AdapterProduct extends RecyclerView.Adapter<AdapterProduct.ViewHolderProduct> {
    Context context;
    List<SkuDetails> skuDetailsList;
    BillingClient billingClient;

    /**
     * The context inflates rows and also serves as the Activity that hosts the billing flow, so it
     * must be an Activity instance or the click handler's cast throws ClassCastException.
     */
    public AdapterProduct(Context context, List<SkuDetails> skuDetailsList, BillingClient billingClient) {
        this.context = context;
        this.skuDetailsList = skuDetailsList;
        this.billingClient = billingClient;
    }

    @NonNull
    @Override
    public ViewHolderProduct onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
        return new ViewHolderProduct(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderProduct holder, int position) {


        String des = skuDetailsList.get(position).getDescription();
        String price = skuDetailsList.get(position).getPrice();
        String title = skuDetailsList.get(position).getTitle();

        // Removes that exact literal wherever it appears in the title; a title that does not
        // contain it is shown unchanged.
        holder.textTitle.setText(title.replace("(media translation - voice translation & video&call)", ""));
        holder.textDes.setText(des);

        holder.textPrice.setText("Buy With " + price);

        // The listener captures this binding's position, so the SKU passed to launchBillingFlow is
        // the one at the index the row held when it was bound.
        holder.textPrice.setOnClickListener(view -> {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(position))
                    .build();

            billingClient.launchBillingFlow((Activity) context, billingFlowParams);


        });

    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    public static class ViewHolderProduct extends RecyclerView.ViewHolder {
        TextView textTitle, textDes;
        Button textPrice;

        public ViewHolderProduct(@NonNull View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_product_title);
            textDes = itemView.findViewById(R.id.text_product_des);
            textPrice = itemView.findViewById(R.id.text_product_price);
        }
    }
}
