/*
 * A stand-in for the Paper key-value store (io.paperdb), written for this project because no
 * registry here serves that library. A book keeps each value in a file of its own, named by the
 * key, written with Java serialization (the app stores lists of strings).
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {

    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /** Replaces the value kept under the key. */
    public synchronized void write(String key, Object value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + key, e);
        }
    }

    /** The value kept under the key, or null when nothing was written under it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Could not read " + key, e);
        }
    }
}
