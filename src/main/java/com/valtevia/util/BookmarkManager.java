/*
 * Persists bookmarks as a plain text file in the app's private files folder. Every change reads
 * the whole list, edits it in memory and rewrites the file. Readers get the indices in the order
 * they were added, and addBookmark keeps each index once.
 */
package com.valtevia.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bookmarked image indices in a text file of the app's files folder, one a line, in the
 * order they were added.
 */
public class BookmarkManager {
    private static final String FILE_NAME = "bookmark.txt";

    private Context context;

    public BookmarkManager(Context context) {
        this.context = context;
    }

    public List<Integer> getBookmarkedIndices() throws IOException {
        List<Integer> indices = new ArrayList<Integer>();
        File file = file();
        // A missing file means there are no bookmarks yet, not an error.
        if (!file.exists()) {
            return indices;
        }
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped and the other lines are trimmed; a non-numeric line
                // makes Integer.valueOf throw NumberFormatException.
                if (!line.trim().equals("")) {
                    indices.add(Integer.valueOf(line.trim()));
                }
            }
        } finally {
            reader.close();
        }
        return indices;
    }

    /**
     * An index that is already bookmarked is kept once.
     */
    public void addBookmark(int index) throws IOException {
        List<Integer> indices = getBookmarkedIndices();
        if (!indices.contains(index)) {
            indices.add(index);
            write(indices);
        }
    }

    public void removeBookmark(int index) throws IOException {
        List<Integer> indices = getBookmarkedIndices();
        // Integer.valueOf makes this remove by value, whereas the int overload would remove by
        // position. For example, with [1, 3], removing 3 rewrites the file as "1". An index that
        // isn't stored leaves the file untouched.
        if (indices.remove(Integer.valueOf(index))) {
            write(indices);
        }
    }

    private File file() {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private void write(List<Integer> indices) throws IOException {
        // FileWriter without append truncates the file, so the list written here replaces the old
        // content completely.
        FileWriter writer = new FileWriter(file());
        try {
            for (Integer index : indices) {
                writer.write(index + "\n");
            }
        } finally {
            writer.close();
        }
    }
}
