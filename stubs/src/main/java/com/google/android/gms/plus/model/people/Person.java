/*
 * Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person, a Google+
 * profile (Play services is not served here). None is ever given (see Plus).
 */
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();

    Image getImage();

    String getUrl();

    AgeRange getAgeRange();

    String getBirthday();

    int getGender();

    interface Image {
        String getUrl();
    }

    interface AgeRange {
        boolean hasMax();

        int getMax();
    }
}
