package com.welbera;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CombileFile {

	/**
	 * Appends every regular file in R:/TEMP to com.jpg. listFiles gives no fixed order, so the
	 * byte order of the result follows whatever order it returns.
	 */
	public static void main(String[] args) {
		File path = new File("R:/TEMP");
		File result = new File(path, "com.jpg");
		File[] files = path.listFiles();
		int len = 0;
		byte[] bt = new byte[1024];
		// listFiles gives null when the folder is missing or cannot be read
		if (files == null) {
			System.err.println("无法读取目录:" + path);
			return;
		}
		try (OutputStream os = new FileOutputStream(result)) {
			for (int i = 0; i < files.length; i++) {
				// skip the output file itself, it may be left over from an earlier run
				if (!files[i].isDirectory() && !files[i].equals(result)) {
					try (InputStream is = new FileInputStream(files[i])) {
						while ((len = is.read(bt)) > 0) {
							// Only the first len bytes of the buffer hold data from this read.
							os.write(bt, 0, len);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
