package zalrivio.jroboplc.plugin.script;

/**
 * Пустая реализация скриптового объекта
 */
public class ScriptJavaEmpty extends ScriptJava {
}
