/*
 * Picks a tier: the medium button opens LanguageMedium and the high button opens ChooseFile.
 */
package telmerio.developer.mediatranslation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/** Leads to the medium tier's languages or to the high tier's file screen. */
public class ChooseQuality extends AppCompatActivity {
    Button medium, high;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_quality);
        medium = findViewById(R.id.medium);
        high = findViewById(R.id.high);

        medium.setOnClickListener(v -> {
            startActivity(new Intent(ChooseQuality.this, LanguageMedium.class));
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            finish();
        });
        high.setOnClickListener(v -> {
            startActivity(new Intent(ChooseQuality.this, ChooseFile.class));
            finish();
        });
    }
}
