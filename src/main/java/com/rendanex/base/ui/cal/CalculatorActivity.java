/*
 * Keeps a running total, the pending operator and whether the next digit starts a new number;
 * onClick reads the tapped button's text and either extends the display, clears, or folds the
 * displayed number into the total. For example 2 + 3 * 4 = shows 5 after the * and 20 at the end,
 * because each operator key first applies the previous one.
 */
package com.rendanex.base.ui.cal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rendanex.edgegesture.R;

/**
 * A plain four-operation calculator, opened when no calculator app is installed. Every key in
 * grid_keys is a Button whose text is its key: 0-9 . + - * / = C. Operations run left to right.
 */
public class CalculatorActivity extends Activity implements View.OnClickListener {
    private TextView display;
    private double total;
    /**
     * 0 means no pending operator, so the next operator key takes the displayed number as the
     * total.
     */
    private char operator;
    private boolean newEntry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        display = findViewById(R.id.tv_display);
        ViewGroup keys = findViewById(R.id.grid_keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            keys.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        char c = key.charAt(0);
        if (Character.isDigit(c) || c == '.') {
            // After an operator or C the next digit replaces the display rather than extending it.
            String shown = newEntry ? "" : display.getText().toString();
            if (c == '.' && shown.contains(".")) {
                return;
            }
            display.setText(shown.isEmpty() && c == '.' ? "0." : shown + c);
            newEntry = false;
        } else if (c == 'C') {
            total = 0;
            operator = 0;
            newEntry = true;
            display.setText("0");
        } else {
            double entry = Double.parseDouble(display.getText().toString());
            total = operator == 0 ? entry : apply(total, operator, entry);
            display.setText(format(total));
            operator = c == '=' ? 0 : c;
            newEntry = true;
        }
    }

    private static double apply(double left, char op, double right) {
        switch (op) {
            case '+':
                return left + right;
            case '-':
                return left - right;
            case '*':
                return left * right;
            default:
                // '/' takes the default branch; dividing by 0 gives Infinity rather than throwing.
                return left / right;
        }
    }

    private static String format(double number) {
        // Whole values print without ".0", so 20.0 shows "20" while 2.5 stays; infinities skip the
        // long cast and print as they are.
        return number == Math.rint(number) && !Double.isInfinite(number) ? String.valueOf((long) number) : String.valueOf(number);
    }
}
