package zalrivio.jroboplc.plugin.script;

/**
 * Base class of script objects; a script overrides what it needs
 */
public abstract class ScriptJava {

	public boolean load() {
		return true;
	}

	public boolean prepare() {
		return true;
	}

	public void execute() {
	}
}
