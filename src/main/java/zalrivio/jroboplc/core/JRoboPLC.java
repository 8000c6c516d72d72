/*
 * Starts the program from a YAML config. It registers three plugins under the names that config
 * entries give as plugin, then reads the file's modules list and starts those modules on their own
 * cycle thread. It then serves the console on the given streams. When the console's input ends,
 * the running flag is cleared and the modules are closed down, so run returns only after both.
 */
package zalrivio.jroboplc.core;

import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.Environment;
import zalrivio.jroboplc.core.api.EnvironmentInst;
import zalrivio.jroboplc.core.api.ModuleManager;
import zalrivio.jroboplc.core.api.Plugin;
import zalrivio.jroboplc.plugin.jrbustcp.JrbustcpServerModule;
import zalrivio.jroboplc.plugin.rpsvrtcp.CmdHiddenTags;
import zalrivio.jroboplc.plugin.rpsvrtcp.CmdInfofSetFlag;
import zalrivio.jroboplc.plugin.rpsvrtcp.RpsvrtcpModule;
import zalrivio.jroboplc.plugin.script.CmdCheck;
import zalrivio.jroboplc.plugin.script.CmdTest;
import zalrivio.jroboplc.plugin.script.ScriptModule;

/**
 * Start of the program: the config file's path is the only argument, jroboplc.yml by default
 */
public class JRoboPLC {

	public static void main(String[] args) throws Exception {
		// With no argument the config is read from jroboplc.yml in the working directory, and the
		// console uses standard input and output.
		run(args.length > 0 ? args[0] : "jroboplc.yml", System.in, System.out);
	}

	/**
	 * Starts the modules of the config file and runs the console until its input ends
	 */
	public static void run(String confPath, InputStream in, PrintStream out) throws Exception {
		Environment env = EnvironmentInst.get();
		ModuleManager mm = env.getModuleManager();
		// Plugins must be registered before start, because start looks up each config entry's
		// plugin name among them and skips entries naming any other plugin.
		mm.addPlugin(new Plugin("rpsvrtcp", RpsvrtcpModule.class, new CmdHiddenTags(), new CmdInfofSetFlag()));
		mm.addPlugin(new Plugin("script", ScriptModule.class, new CmdCheck(), new CmdTest()));
		mm.addPlugin(new Plugin("jrbustcp", JrbustcpServerModule.class));
		Map<String, List<Map<String, Object>>> conf;
		try (Reader reader = new FileReader(confPath)) {
			conf = new Yaml().load(reader);
		}
		mm.start(conf.get("modules"));
		// The flag is set only after every enabled module has loaded and prepared, so a thread
		// waiting on it sees the modules ready.
		env.setRunning(true);
		new Console().run(in, out);
		env.setRunning(false);
		mm.closedown();
	}
}
