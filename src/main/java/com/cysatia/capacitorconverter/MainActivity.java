/*
 * Converts a capacitor value between a three-digit marking code, picofarads, nanofarads and
 * microfarads on one screen. Each of the four text fields gets a Done-key listener that checks its
 * text, turns it into a whole picofarad count in picoFaradValueOut, and calls picoFaradBack.
 * picoFaradBack derives the code, nanofarad and microfarad values from that count, and
 * DisplayResult writes all four back into the fields. Because every path meets at the picofarad
 * count, that field must be set before picoFaradBack runs. Text that is turned away shows the
 * shared error toast and leaves the fields as they were.
 */
package com.cysatia.capacitorconverter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    EditText capacitorCodeEdit;
    EditText picoFaradEdit;
    EditText nanoFaradEdit;
    EditText microFaradEdit;
    /**
     * Shared by every toast, both for text that fails the checks and for values too short to form
     * a code.
     */
    String errorMessage = "Error: not a valid number";
    /**
     * Results filled in by picoFaradBack and read by DisplayResult; picoFaradValueOut is the one
     * value each input path sets first.
     */
    double microFaradValueOut;
    double nanoFaradValueOut;
    Integer capacitorCodeValueOut;
    Long picoFaradValueOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_main);

        capacitorCodeEdit = findViewById(R.id.capacitorCodeEditText);
        picoFaradEdit = findViewById(R.id.picoFaradEditText);
        nanoFaradEdit = findViewById(R.id.nanoFaradEditText);
        microFaradEdit = findViewById(R.id.microFaradEditText);

        // Hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //  TextEdit Actions
        // Code to PicoFarad
        capacitorCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action converts; any other action returns false so the editor
                // handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // These exact strings, and any other text that is not a whole number, are
                    // turned away with a toast.
                    switch (capacitorCodeEdit.getText().toString()) {
                        case "":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "-":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case ".":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            try {
                                CodetoPicoFarad(Integer.parseInt(capacitorCodeEdit.getText().toString()));
                                // Set only after the parse succeeds, so a failed parse returns
                                // false; a code that is too short still shows a toast from
                                // CodetoPicoFarad but counts as handled.
                                handled = true;
                            } catch (NumberFormatException e) {
                                Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
                return handled;
            }
        });

        // PicoFarad Back
        picoFaradEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the other three fields, Done is marked handled before any checks, so
                    // it is consumed even when the text is turned away.
                    handled = true;

                    switch (picoFaradEdit.getText().toString()) {
                        case "":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "-":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case ".":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // The picofarad field is parsed as a whole number; other text shows the toast.
                            try {
                                // The text is already in picofarads, so it becomes the shared
                                // count with no scaling.
                                picoFaradValueOut = Long.parseLong(picoFaradEdit.getText().toString());
                                picoFaradBack();
                            } catch (NumberFormatException e) {
                                Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
                return handled;
            }
        });

        // Nano Farad to Pico Farad
        nanoFaradEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    switch (nanoFaradEdit.getText().toString()) {
                        case "":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "-":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case ".":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // Parsed as a decimal, so text such as "4.7" is accepted here.
                            nanoFaradToPicoFarad(Double.parseDouble(nanoFaradEdit.getText().toString()));
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });

        // Micro Farad to Pico Farad
        microFaradEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    switch (microFaradEdit.getText().toString()) {
                        case "":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "-":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case ".":
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // Parsed as a decimal, so fractions such as "0.1" are accepted.
                            microFaradToPicoFarad(Double.parseDouble(microFaradEdit.getText().toString()));
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });
    }

    // Capacitor Code To PicoFarad
    private void CodetoPicoFarad(Integer codeValue){

        // Turned back into text so the digits can be sliced; any leading zero the user typed is
        // lost here, so "047" becomes "47" and is rejected as too short.
        String code = Integer.toString(codeValue);
        Log.i("AppDEBUG",code);
        if (code.length() < 3) {
            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        String firstTwoChar = code.substring(0, 2);
        Log.i("AppDEBUG",firstTwoChar);
        // The third digit is the power of ten and the first two digits are the significant
        // figures. For example, 473 gives 47 × 10^3 = 47000 pF. The code needs at least three
        // digits (a shorter one shows the toast), and any digits after the third are ignored.
        Integer hatvany = (int)Math.pow(10, Double.parseDouble(code.substring(2, 3)));
        // Long times Integer gives a long, which is boxed into the Long field; for example 104
        // gives 10 × 10^4 = 100000 pF.
        picoFaradValueOut = Long.parseLong(firstTwoChar)*hatvany;
        Log.i("AppDEBUG",picoFaradValueOut.toString());
        picoFaradBack();
    }


    // Nano farad to Pico Farad
    private void nanoFaradToPicoFarad(Double nanoFaradValue){
        // There are 10^3 picofarads in a nanofarad.
        Integer hatvany = (int)Math.pow(10, 3);
        // Rounded to the nearest picofarad. For example, 4.7 nF gives 4700 pF.
        picoFaradValueOut = Math.round(nanoFaradValue * hatvany);
        picoFaradBack();
    }

    // Micro farad to Pico Farad
    private void microFaradToPicoFarad(Double microFaradValue){
        // There are 10^6 picofarads in a microfarad.
        Integer hatvany = (int)Math.pow(10, 6);
        // For example, 0.1 µF × 10^6 gives 100000 pF, rounded to the nearest picofarad.
        picoFaradValueOut = Math.round(microFaradValue * hatvany);
        picoFaradBack();
    }

    // Pico farad to capacitor code, Nano and Micro Farad
    private void picoFaradBack() {

        //code
        String code = Long.toString(picoFaradValueOut);
        // The value needs at least two digits; below 10 pF there is no code, so it shows the toast.
        if (code.length() < 2) {
            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // The code is the first two digits followed by how many digits come after them. For
        // example, 47000 gives "47" plus 3 remaining digits, so "473". The remaining digits are
        // counted, not read, so 4720 gives "472", which stands for 4700.
        String FirstTwo = code.substring(0,2);
        String zeros = code.substring(2);
        String capacitorCode = FirstTwo + zeros.length();
        // Stored as a number so DisplayResult can write it back into the code field, for example
        // 473.
        capacitorCodeValueOut = Integer.parseInt(capacitorCode);


        //nano
        nanoFaradValueOut = picoFaradValueOut * Math.pow(10,-3);

        //micro
        microFaradValueOut = picoFaradValueOut * Math.pow(10,-6);

        // Display everything
        DisplayResult();
    }

    private void DisplayResult(){

        // Sets the process-wide default locale to en-US before the formatters are built, so the
        // decimal separator is a point, the form Double.parseDouble reads when the user edits
        // these fields again.
        Locale.setDefault(new Locale("en", "US"));

        capacitorCodeEdit.setText(capacitorCodeValueOut.toString());
        picoFaradEdit.setText(picoFaradValueOut.toString());

        // Three decimals in nanofarads and six in microfarads both show down to 1 pF, for example
        // 47.000 nF and 0.047000 µF.
        DecimalFormat df3 = new DecimalFormat("0.000");
        String nano = df3.format(nanoFaradValueOut);
        nanoFaradEdit.setText(nano);

        DecimalFormat df6 = new DecimalFormat("0.000000");
        String micro = df6.format(microFaradValueOut);
        microFaradEdit.setText(micro);

        // keyboard hide

        View view = this.getCurrentFocus();
        // Hides the soft keyboard through the window token of the focused view once the results
        // are on screen.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
