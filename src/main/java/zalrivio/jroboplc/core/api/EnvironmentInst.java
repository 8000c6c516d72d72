package zalrivio.jroboplc.core.api;

/**
 * Holds the program's one Environment
 */
public class EnvironmentInst {
	private static final Environment env = new Environment();

	public static Environment get() {
		return env;
	}
}
