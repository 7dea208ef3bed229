/*
 * Small stand-in for the maker's own toast library, which is not served: a plain android Toast
 * whose text sits on a background colour that tells the type apart (1 good news: green, 2 error:
 * red, 3 information and anything else: blue). The caller sets the gravity and shows it.
 */
package com.eldenia.customtoastlib;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ToastFactory {
    public static Toast makeToast(Context context, String text, int duration, byte type) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setText(text);
        view.setBackgroundColor(type == 1 ? 0xFF2E7D32 : type == 2 ? 0xFFC62828 : 0xFF1565C0);
        toast.setView(view);
        return toast;
    }
}
