/*
 * Tracing entry points that do nothing: every section and counter call returns at once, and
 * getSectionId always returns -1.
 */
package app.pool;

public final class Trace {
    public static void beginSection(String msg) {
    }

    public static int getSectionId(String sectionName) {
        return -1;
    }

    public static void beginSectionWithTwoArgs(String msg, Object a1, Object a2) {
    }

    public static void beginSectionWithThreeArgs(String msg, Object a1, Object a2, Object a3) {
    }

    public static void endSection() {
    }

    public static void setCounter(String counterName, int value) {
    }
}
