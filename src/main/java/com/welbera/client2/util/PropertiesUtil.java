package com.welbera.client2.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesUtil {

	/**
	 * Reads the file name from the working directory, where the panels save it. Until it is saved
	 * there, the copy on the classpath is read.
	 */
	public static Properties loadConfigR(String name) throws FileNotFoundException, IOException {
		File file = new File(name);
		InputStream in = file.exists() ? new FileInputStream(file)
				: PropertiesUtil.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	/**
	 * Saves p to file; a failure is printed, not thrown.
	 */
	public static void writeToFile(File file, Properties p) {
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
