/*
 * Reads a whole text file into memory in the constructor, then hands out lines one at a time as
 * integers through a cursor. Callers should check hasMoreLine first, since readInteger throws on a
 * past-the-end index or a non-numeric line.
 */
package com.jaltalin.kdsg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 按行读取纯文本文件(如分包id文件 fenbaoid.o)
public class OFileReader {
	private final List<String> lines = new ArrayList<String>();
	private int next;

	/**
	 * The reader is closed in finally, so the file handle is released even if a read fails; any
	 * IOException from opening or reading goes to the caller.
	 */
	public OFileReader(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
	}

	public boolean hasMoreLine() {
		return next < lines.size();
	}

	public int getLineCount() {
		return lines.size();
	}

	public int readInteger() {
		return Integer.parseInt(lines.get(next++).trim());
	}

	/**
	 * Only the buffered lines are dropped and the cursor is not reset, so afterwards getLineCount
	 * is 0 and hasMoreLine returns false.
	 */
	public void close() {
		lines.clear();
	}
}
