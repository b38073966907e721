/*
 * Runs CombileFile twice on a fixed folder holding two files. It checks that com.jpg holds exactly
 * their five characters once. Comparing sorted characters accepts either join order, and the
 * length check shows the second run did not add the first output again.
 */
package com.welbera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class CombileFileTest {

	@Test
	void joinsTheFilesOfTheFolder() throws Exception {
		File dir = new File("R:/TEMP");
		dir.mkdirs();
		Files.writeString(new File(dir, "a.jpg").toPath(), "aaa");
		Files.writeString(new File(dir, "b.jpg").toPath(), "bb");
		CombileFile.main(new String[0]);
		CombileFile.main(new String[0]);
		String joined = Files.readString(new File(dir, "com.jpg").toPath());
		assertEquals(5, joined.length());
		assertEquals("aaabb".chars().sorted().boxed().toList(), joined.chars().sorted().boxed().toList());
	}
}
