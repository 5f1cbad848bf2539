/*
 * An immutable value that carries one garbage size. Equality, hashing and the text form all depend
 * on that single field, so two events with the same size are equal and interchangeable.
 */
package app.clean.event;

public final class CleanFinishEvent {
    public final long garbageSize;

    public CleanFinishEvent() {
        // The no-argument form means a size of zero.
        this(0);
    }

    public CleanFinishEvent(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CleanFinishEvent)) {
            return false;
        }
        return this.garbageSize == ((CleanFinishEvent) obj).garbageSize;
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only garbageSize.
        return Long.hashCode(this.garbageSize);
    }

    @Override
    public String toString() {
        return "CleanFinishEvent(garbageSize=" + this.garbageSize + ')';
    }
}
