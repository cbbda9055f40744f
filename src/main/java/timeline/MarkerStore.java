/*
 * Collects timeline marks in one shared list in the order added, notifying observers with no
 * argument after each add or clear. The list is guarded by its own lock, notification happens
 * outside that lock, and readers get a copy that later adds do not change.
 */
package timeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Time marks on the timeline. Kinds: 100 start, 500 merged midpoint, 900 end.
 */
@SuppressWarnings("deprecation")
public final class MarkerStore extends Observable {

    /** One mark: its time in ms and its kind. */
    public record Mark(long time, int kind) {
    }

    private static final MarkerStore INSTANCE = new MarkerStore();

    private final List<Mark> marks = new ArrayList<>();

    private MarkerStore() {
    }

    public static MarkerStore getInstance() {
        return INSTANCE;
    }

    public void clear() {
        synchronized (marks) {
            marks.clear();
        }
        // Observers are told even when the list was already empty.
        setChanged();
        notifyObservers();
    }

    public void addMark(long time, int kind) {
        synchronized (marks) {
            marks.add(new Mark(time, kind));
        }
        setChanged();
        notifyObservers();
    }

    public List<Mark> getMarks() {
        synchronized (marks) {
            return new ArrayList<>(marks);
        }
    }
}
