/*
 * Starts the program with one jrbustcp module on port 30001 in a background thread and connects
 * two sockets. It checks that a frame written by one arrives unchanged at the other and that
 * nothing comes back to the sender. Console input comes from a pipe, so closing the pipe ends the
 * run.
 */
package zalrivio.jroboplc.plugin.jrbustcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zalrivio.jroboplc.core.JRoboPLCTest.run;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

import zalrivio.jroboplc.core.api.EnvironmentInst;

public class JrbustcpServerModuleTest {

	@Test(timeout = 20000)
	public void frameReachesTheOtherClientAndNotTheSender() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Standard error is captured because the test looks for the connect line in the log; it is
		// restored at the end.
		System.setErr(new PrintStream(log, true));
		PipedOutputStream console = new PipedOutputStream();
		PipedInputStream in = new PipedInputStream(console);
		Thread program = new Thread(() -> {
			try {
				run("modules:\n  - {plugin: jrbustcp, name: bus, port: 30001}\n", in);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		program.start();
		// The running flag is set only after prepare has bound the port, so connecting after this
		// wait cannot be refused.
		while (!EnvironmentInst.get().isRunning())
			Thread.sleep(10);
		// The config has one module, so the first module is the server.
		JrbustcpServerModule module = (JrbustcpServerModule) EnvironmentInst.get().getModuleManager().getModules().iterator().next();
		try (Socket a = new Socket("localhost", 30001); Socket b = new Socket("localhost", 30001)) {
			// Both clients must be in the server's group before writing, or the frame could be
			// relayed before b joined.
			while (module.getClientChannels().size() < 2)
				Thread.sleep(10);
			// the log names each client by its own address
			assertTrue(log.toString().contains("Connected:  " + a.getLocalSocketAddress()));
			byte[] frame = { 0, 3, 'a', 'b', 'c' };
			a.getOutputStream().write(frame);
			byte[] got = new byte[5];
			b.setSoTimeout(5000);
			new DataInputStream(b.getInputStream()).readFully(got);
			assertArrayEquals(frame, got);
			// Half a second with no data on a is taken as proof that the sender was skipped.
			a.setSoTimeout(500);
			try {
				a.getInputStream().read();
				fail("the sender got its own frame");
			} catch (SocketTimeoutException e) {
				// nothing came back
			}
		}
		// Closing the pipe ends the console's input, so run closes the modules and the program
		// thread finishes.
		console.close();
		program.join();
		System.setErr(err);
	}
}
