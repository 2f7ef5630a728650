/*
 * A stand-in for the Paper key-value store (io.paperdb), written for this project because no
 * registry here serves that library. It keeps only what the app calls: init(Context) and book().
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {

    private static Book book;

    /** Points the store at the app's files directory; values live in its "paper" folder. */
    public static void init(Context context) {
        book = new Book(new File(context.getFilesDir(), "paper"));
    }

    public static Book book() {
        return book;
    }
}
