/*
 * Offers one static call that needs no instance; a null argument comes back as null.
 */
package com.elnevan.deresaw_hadiths.Common;

/**
 * The decoding of the stored hadith text is not written here: decryptAmharic hands the text on as
 * it is stored.
 */
public class Encrypto_AM {

    public static String decryptAmharic(String stored) {
        return stored;
    }
}
