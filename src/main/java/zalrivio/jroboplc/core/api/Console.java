package zalrivio.jroboplc.core.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.stream.Collectors;

import zalrivio.jroboplc.core.AbstractCommand;

/**
 * Console of typed commands: NAME COMMAND [ARGS], where NAME is a module or a plugin
 */
public class Console {

	/**
	 * Answers each line of the input on the output until the input ends
	 */
	public void run(InputStream input, PrintStream out) throws IOException {
		ModuleManager mm = EnvironmentInst.get().getModuleManager();
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 3);
			Module module = mm.getModules().stream().filter(m -> m.getName().equals(words[0])).findFirst().orElse(null);
			Plugin plugin = module != null ? module.getPlugin() : mm.getPlugin(words[0]);
			AbstractCommand cmd = plugin == null || words.length < 2 ? null : plugin.getCommands().get(words[1]);
			String args = words.length > 2 ? words[2] : "";
			if (plugin == null) {
				out.println("unknown module or plugin: " + words[0]);
			} else if (cmd == null) {
				// the commands of the plugin, with their usage and description
				out.println(plugin.getCommands().values().stream()
						.map(c -> c.getName() + " " + c.getUsage() + " - " + c.getDescription())
						.collect(Collectors.joining("\r\n")));
			} else if (module != null) {
				out.println(cmd.execute(this, module, args));
			} else {
				out.println(cmd.execute(this, plugin, args));
			}
		}
	}
}
