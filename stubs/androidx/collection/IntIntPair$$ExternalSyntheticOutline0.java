// Stand-in for an R8 outline class of the shrunk build (shared pieces of generated hashCode code and
// of the path builders of icons built in place), which the served androidx.collection does not
// carry.
package androidx.collection;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class IntIntPair$$ExternalSyntheticOutline0 {
    /** One step of a data class hash: (hash + s.hashCode()) * factor. */
    public static int m(int hash, int factor, String s) {
        return (hash + s.hashCode()) * factor;
    }

    /** A string concatenation: prefix, then the number. */
    public static String m(int number, String prefix) {
        return prefix + number;
    }

    /** A new path that starts at (x, y). */
    public static PathBuilder m(float x, float y) {
        PathBuilder path = new PathBuilder();
        path.moveTo(x, y);
        return path;
    }

    /** Closes the current figure at (x, y) and starts the next one at (nextX, nextY). */
    public static void m(PathBuilder path, float x, float y, float nextX, float nextY) {
        path.lineTo(x, y);
        path.close();
        path.moveTo(nextX, nextY);
    }

    /** Starts a figure at (x, y) with a horizontal then a vertical line by dx and dy. */
    public static void m$1(PathBuilder path, float x, float y, float dx, float dy) {
        path.moveTo(x, y);
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
    }
}
