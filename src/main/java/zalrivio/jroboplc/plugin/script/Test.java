/*
 * Abstract base: subclasses supply get(), while init() only prints "init" to standard output.
 */
package zalrivio.jroboplc.plugin.script;

/**
 * DEBUG
 */
public abstract class Test {
	public abstract int get();
	public void init() {
		System.out.println("init");
	}
}
