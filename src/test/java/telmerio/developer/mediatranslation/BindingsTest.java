/*
 * Inflates every generated view binding and checks one bound view from each. It also checks that
 * binding a layout without its views fails with a message naming the missing id.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import org.junit.Test;

import telmerio.developer.mediatranslation.databinding.*;

/** J13: each binding inflates and binds its layout; a missing view fails with its id's name. */
public class BindingsTest extends AppTestBase {

    @Test
    public void eachBindingInflatesAndBindsItsLayout() {
        // The theme wrapper lets layouts that use theme attributes inflate outside an activity.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        assertNotNull(ActivityChooseFileBinding.inflate(inflater).videoView);
        assertNotNull(ActivityChooseQualityBinding.inflate(inflater).medium);
        assertNotNull(ActivityFileForTranslateBinding.inflate(inflater).seek);
        assertNotNull(ActivityLanguageLowBinding.inflate(inflater).spinner);
        assertNotNull(ActivityLanguageMediumBinding.inflate(inflater).ccpFrom);
        assertNotNull(ActivityMainBinding.inflate(inflater).imageSplash);
        assertNotNull(ActivityRegisteryBinding.inflate(inflater).signInButton);
        assertNotNull(ActivitySaveTranslatedFileBinding.inflate(inflater).editText);
        assertNotNull(ActivitySettingLanguageBinding.inflate(inflater).languageFrom);
        assertNotNull(ActivityWatchAndTranslateBinding.inflate(inflater).playerSeekBar);
        LayoutFloatingWidgetBinding floating = LayoutFloatingWidgetBinding.inflate(inflater);
        // The floating widget's root view is itself the relativeLayoutParent field.
        assertTrue(floating.relativeLayoutParent == floating.getRoot());
        assertNotNull(LayoutProductItemBinding.inflate(inflater).recyclerProduct);
    }

    @Test
    public void aMissingViewFailsWithItsIdName() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ActivityMainBinding.bind(new RelativeLayout(app)));
        // The message ends with the missing view's resource name.
        assertTrue(e.getMessage(), e.getMessage().endsWith("id/image_splash"));
    }
}
