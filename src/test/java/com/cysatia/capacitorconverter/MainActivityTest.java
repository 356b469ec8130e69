/*
 * Robolectric tests that launch the app's launcher activity, type a value into one of its four
 * capacitor fields, press Done and check what all four fields then show. Before each test,
 * launch() rebuilds the activity and the field references, so no state carries over between tests.
 * Each test drives input through done(), which sets the text, focuses the field and fires the Done
 * action, and then compares the fields with assertFields().
 */
package com.cysatia.capacitorconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;
    private EditText code;
    private EditText pico;
    private EditText nano;
    private EditText micro;
    private EditText[] fields;

    /** Starts the activity that the launcher intent of the manifest resolves to. */
    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If no activity handles the launcher intent, this returns null and the next step fails
        // with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are looked up.
        activity = Robolectric.buildActivity(launched, intent).setup().get();
        code = activity.findViewById(R.id.capacitorCodeEditText);
        pico = activity.findViewById(R.id.picoFaradEditText);
        nano = activity.findViewById(R.id.nanoFaradEditText);
        micro = activity.findViewById(R.id.microFaradEditText);
        fields = new EditText[] {code, pico, nano, micro};
    }

    /** Types the text into the field and presses Done there, with the field focused as a tap leaves it. */
    private void done(EditText field, String text) {
        field.setText(text);
        // Setting text alone leaves focus elsewhere, so focus is set explicitly to match a real
        // tap before Done is pressed.
        shadowOf(activity).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void assertFields(String codeText, String picoText, String nanoText, String microText) {
        assertEquals(codeText, code.getText().toString());
        assertEquals(picoText, pico.getText().toString());
        assertEquals(nanoText, nano.getText().toString());
        assertEquals(microText, micro.getText().toString());
    }

    @Test
    public void launcherStartsMainActivityWithItsFourFields() {
        assertTrue(activity instanceof MainActivity);
        for (EditText field : fields) {
            assertTrue(field.isShown());
        }
    }

    @Test
    public void codeConvertsToAllFieldsAndHidesTheKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the later check proves Done hid it, not that it was
        // never shown.
        imm.showSoftInput(code, 0);
        done(code, "473");
        // The code 473 means 47 times 10^3 = 47000 pF, which is 47.000 nF with three decimals and
        // 0.047000 µF with six.
        assertFields("473", "47000", "47.000", "0.047000");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void picoFaradConvertsToAllFieldsAndDropsDigitsAfterTheSecondFromTheCode() {
        done(pico, "4712");
        // 4712 pF keeps its first two digits, 47, and the remaining 10^2 gives code 472, so the 12
        // is lost.
        assertFields("472", "4712", "4.712", "0.004712");
    }

    @Test
    public void nanoFaradConvertsToAllFields() {
        done(nano, "4.7");
        assertFields("472", "4700", "4.700", "0.004700");
    }

    @Test
    public void microFaradConvertsToAllFields() {
        done(micro, "0.1");
        assertFields("104", "100000", "100.000", "0.100000");
        done(micro, "4700");
        // 4700 µF is 4700000000 pF, which is 47 times 10^8, so the code is 478.
        assertFields("478", "4700000000", "4700000.000", "4700.000000");
    }

    @Test
    public void badEntryInAnyFieldShowsToastAndLeavesTheOthers() {
        done(code, "473");
        String[] shown = {"473", "47000", "47.000", "0.047000"};
        // Beside the three plain ones: a code shorter than three digits, a code and a pF value that
        // are not whole numbers, and a pF value below 10, which has no code.
        String[][] badEntries = {{"", "-", ".", "47", "1.5"}, {"", "-", ".", "4.5", "5"}, {"", "-", "."}, {"", "-", "."}};
        for (int i = 0; i < fields.length; i++) {
            for (String bad : badEntries[i]) {
                // The toast record is cleared so the assertion reads the toast from this entry and
                // not from an earlier one.
                ShadowToast.reset();
                done(fields[i], bad);
                assertEquals("Error: not a valid number", ShadowToast.getTextOfLatestToast());
                for (int j = 0; j < fields.length; j++) {
                    // The field that got the bad entry keeps its text, and every other field still
                    // shows the conversion of 473.
                    assertEquals(i == j ? bad : shown[j], fields[j].getText().toString());
                }
            }
            // The good text is put back so that later iterations can still expect shown[i] in this
            // field.
            fields[i].setText(shown[i]);
        }
    }
}
