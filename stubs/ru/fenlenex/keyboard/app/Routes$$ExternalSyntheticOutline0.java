// Stand-in for an R8 outline of the shrunk build: the start of a generated toString.
package ru.fenlenex.keyboard.app;

public final class Routes$$ExternalSyntheticOutline0 {
    public static StringBuilder m(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
