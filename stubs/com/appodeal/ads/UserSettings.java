/* Stand-in for the Appodeal user settings: only the gender values the game stores. */
package com.appodeal.ads;

public class UserSettings {
    public enum Gender {
        OTHER(0), MALE(1), FEMALE(2);

        private final int intValue;

        Gender(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }
}
