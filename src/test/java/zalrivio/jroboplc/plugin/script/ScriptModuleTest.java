/*
 * Runs the script plugin's check command against configs with one script module. The configs cover
 * a script with the default class, one whose class does not exist, and one whose execute always
 * throws. The test compares the colored report.
 */
package zalrivio.jroboplc.plugin.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zalrivio.jroboplc.core.JRoboPLCTest.run;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ScriptModuleTest {
	/**
	 * bad names a class that does not exist, so load records a ClassNotFoundException line for it;
	 * good has no class and gets the default.
	 */
	private static final String CONF = "modules:\n  - plugin: script\n    name: scr\n    scripts:\n"
			+ "      - {id: good}\n      - {id: bad, class: x.Missing}\n";

	/**
	 * Throws out of each execute
	 */
	public static class Throwing extends ScriptJava {
		/**
		 * Counts the first two execute calls on the cycle thread so that the test can wait for
		 * them.
		 */
		static final CountDownLatch executed = new CountDownLatch(2);

		@Override
		public void execute() {
			executed.countDown();
			throw new IllegalStateException("boom");
		}
	}

	@Test
	public void checkShowsTheModuleWithAMissingClass() throws Exception {
		String out = run(CONF, "script check\n");
		// Expects the module name in bold (ESC[01m), a reset, then bad's error line, all with \r\n
		// line ends.
		assertTrue(out, out.startsWith("\u001b[01mscr:\r\n\u001b[0mbad: java.lang.ClassNotFoundException: x.Missing\r\n"));
		assertTrue(out, out.contains("Modules with errors: \u001b[01m1\r\n"));
	}

	@Test
	public void checkFiltersByWholeNameAndChecksAllOnABadRegex() throws Exception {
		// Expects s not to match scr as a whole name, so zero modules are checked, and the
		// unparsable pattern ( to check every module.
		String out = run(CONF, "script check s\nscript check (\n");
		assertTrue(out, out.startsWith("Checked modules: \u001b[01m0\r\n\u001b[0mOK!\n"));
		assertTrue(out, out.contains("Modules with errors"));
	}

	@Test
	public void checkShowsTheNewestExceptionOfExecuteOnce() throws Exception {
		// the console reads its command once the script has failed twice
		String out = run("modules:\n  - plugin: script\n    name: scr\n    scripts:\n      - id: boom\n        class: "
				+ Throwing.class.getName() + "\n", new ByteArrayInputStream("script check\n".getBytes()) {
					@Override
					public synchronized int read(byte[] b, int off, int len) {
						try {
							Throwing.executed.await();
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
						return super.read(b, off, len);
					}
				});
		String line = "boom: java.lang.IllegalStateException: boom\r\n";
		assertTrue(out, out.contains(line));
		// The line appears exactly once, because errors keeps only the newest line for each id.
		assertEquals(out.indexOf(line), out.lastIndexOf(line));
	}
}
