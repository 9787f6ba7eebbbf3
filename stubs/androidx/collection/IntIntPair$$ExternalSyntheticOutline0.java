// Stand-in for an R8 outline of the shrunk build (a shared piece of generated hashCode code), which
// the served androidx.collection does not carry.
package androidx.collection;

public final class IntIntPair$$ExternalSyntheticOutline0 {
    /** One step of a data class hash: (hash + s.hashCode()) * factor. */
    public static int m(int hash, int factor, String s) {
        return (hash + s.hashCode()) * factor;
    }
}
