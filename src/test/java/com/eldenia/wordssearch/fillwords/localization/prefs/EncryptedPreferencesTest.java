/*
 * Writes four typed values through the provider's preferences, then reads the backing
 * game_preferences file directly to check that no stored value shows its plain form. A fresh
 * EncryptedPreferences on the same context must decode every value with its original type. Absent
 * keys must return the caller's default, and a null string must remove its key.
 */
package com.eldenia.wordssearch.fillwords.localization.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The one preferences object keeps its values encrypted in an ordinary preferences
 * file, reads them back on the next start, and putString(key, null) removes a key.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    @Test
    public void valuesAreEncryptedAtRestAndReadBackOnNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        EncryptedPreferences prefs = PreferencesProvider.getPreferences(context);
        prefs.edit().putString("f27_en", "TIGER;COLOR").putInt("f1_en", 3).putBoolean("f7", false)
                .putLong("f6", 1234567L).commit();
        Map<String, ?> raw = context.getSharedPreferences("game_preferences", Context.MODE_PRIVATE).getAll();
        assertEquals(4, raw.size());
        // Each raw value is checked as a string, so the check holds whatever type the encrypted
        // form is stored as. matches must fit the whole string, so it catches a raw 3 or false
        // without rejecting ciphertext that merely contains those characters.
        for (Object value : raw.values()) {
            assertFalse(value.toString(), value.toString().contains("TIGER") || value.toString().contains("1234567")
                    || value.toString().matches("3|false"));
        }

        // Map.equals compares values by type too, so 3 must come back as an Integer and 1234567L
        // as a Long.
        EncryptedPreferences next = new EncryptedPreferences(context);
        assertEquals(Map.of("f27_en", "TIGER;COLOR", "f1_en", 3, "f7", false, "f6", 1234567L), next.getAll());
        assertEquals(3, next.getInt("f1_en", 1));
        assertEquals(2, next.getInt("f2_en", 2));

        next.edit().putString("f27_en", null).commit();
        assertFalse(prefs.contains("f27_en"));
        assertEquals("none", prefs.getString("f27_en", "none"));
    }
}
