package zalrivio.jroboplc.plugin.script;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zalrivio.jroboplc.core.api.Module;

/**
 * Module of the script plugin: runs its script objects and keeps their errors
 */
public class ScriptModule extends Module {
	/**
	 * Script objects by id: those that loaded, then those that prepared
	 */
	private final Map<String, ScriptJava> scripts = new LinkedHashMap<>();
	/**
	 * The newest error line of each script by id
	 */
	private final Map<String, String> errors = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	@Override
	public void load(Map<String, Object> conf) {
		for (Map<String, Object> scrconf : (List<Map<String, Object>>) conf.getOrDefault("scripts", List.of())) {
			String id = (String) scrconf.get("id");
			try {
				ScriptJava script = Class.forName((String) scrconf.getOrDefault("class", ScriptJavaEmpty.class.getName()))
						.asSubclass(ScriptJava.class).getDeclaredConstructor().newInstance();
				if (script.load())
					scripts.put(id, script);
				else
					errors.put(id, id + ": load failed");
			} catch (Exception e) {
				errors.put(id, id + ": " + e);
			}
		}
	}

	@Override
	public void prepare() {
		for (Iterator<Map.Entry<String, ScriptJava>> it = scripts.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, ScriptJava> script = it.next();
			if (!script.getValue().prepare()) {
				errors.put(script.getKey(), script.getKey() + ": prepare failed");
				it.remove();
			}
		}
	}

	@Override
	public synchronized void execute() {
		for (Map.Entry<String, ScriptJava> script : scripts.entrySet()) {
			try {
				script.getValue().execute();
			} catch (Exception e) {
				errors.put(script.getKey(), script.getKey() + ": " + e);
			}
		}
	}

	/**
	 * The error lines joined with \r\n, empty when there are none
	 */
	public synchronized String getErrors() {
		return String.join("\r\n", errors.values());
	}
}
