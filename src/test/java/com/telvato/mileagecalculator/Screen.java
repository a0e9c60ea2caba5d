/*
 * Flattens a view tree into text in depth-first order, so tests can match several lines in a row
 * with contains. read takes one view's line, then descends either into an adapter's rows or into a
 * group's children. A view that is not VISIBLE cuts off its whole subtree.
 */
package com.telvato.mileagecalculator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Reads what a screen shows, one line a view: the text of each visible view (an empty field's
 * hint, a spinner's choice, a list's rows as its adapter binds them) and an image's description
 * in brackets.
 */
final class Screen {

    static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    static String of(View view) {
        StringBuilder out = new StringBuilder();
        read(view, out);
        return out.toString();
    }

    private static void read(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        CharSequence shown = null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view reads as its hint, so a blank form shows its labels.
            shown = text.getText().length() > 0 ? text.getText() : text.getHint();
        } else if (view instanceof TextInputLayout) {
            shown = ((TextInputLayout) view).getHint();
        } else if (view instanceof Spinner) {
            shown = String.valueOf(((Spinner) view).getSelectedItem());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            shown = "[" + view.getContentDescription() + "]";
        }
        // A view with nothing to show adds no blank line.
        if (shown != null && shown.length() > 0) out.append(shown).append('\n');

        // A Spinner is skipped here because its choice was read above. Other AdapterViews have
        // every adapter row built with getView and read, not only rows already placed on screen.
        if (view instanceof AdapterView && !(view instanceof Spinner)) {
            Adapter rows = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                read(rows.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) read(group.getChildAt(i), out);
        }
    }
}
