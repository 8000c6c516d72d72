/*
 * Helpers write a config text to a temporary file and run the whole program with in-memory console
 * input. They return what the console printed once the input ended and the modules closed down.
 */
package zalrivio.jroboplc.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class JRoboPLCTest {

	/**
	 * Runs the program on a config text with the console reading the input, and returns the console's answers
	 */
	public static String run(String yaml, InputStream in) throws Exception {
		// Each call gets a fresh temporary file, so runs never share a config.
		Path conf = Files.createTempFile("jroboplc", ".yml");
		Files.writeString(conf, yaml);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JRoboPLC.run(conf.toString(), in, new PrintStream(out, true));
		return out.toString();
	}

	public static String run(String yaml, String input) throws Exception {
		return run(yaml, new ByteArrayInputStream(input.getBytes()));
	}

	@Test
	public void consoleAnswersCommandsAndUnknownNames() throws Exception {
		// Expects the script plugin's test command to answer test! and the unknown first word nope
		// to be reported.
		assertEquals("test!\nunknown module or plugin: nope\n",
				run(Files.readString(Path.of("jroboplc.yml")), "script test\nnope\n"));
	}
}
