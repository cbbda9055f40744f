package timeline;

import app.ui.Caption;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The timeline's captions and the time at its left edge. Observers are told of every change.
 */
@SuppressWarnings("deprecation")
public final class ResultStore extends Observable {

    private static final ResultStore INSTANCE = new ResultStore();

    private final List<Caption> captions = new ArrayList<>();
    private long viewStartTime = 0;

    private ResultStore() {
    }

    public static ResultStore getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a caption on the given track; with notify false the observers are told only by a later
     * change.
     */
    public void addCaption(Caption caption, int track, boolean notify) {
        caption.setTrack(track);
        synchronized (captions) {
            captions.add(caption);
        }
        setChanged();
        if (notify) notifyObservers();
    }

    /** A copy, in the order the captions were added. */
    public List<Caption> getCaptions() {
        synchronized (captions) {
            return new ArrayList<>(captions);
        }
    }

    /** Tells the observers that captions were edited in place. */
    public void changed() {
        setChanged();
        notifyObservers();
    }

    public long getViewStartTime() {
        return viewStartTime;
    }

    public void setViewStartTime(long viewStartTime) {
        this.viewStartTime = Math.max(0, viewStartTime);
        changed();
    }
}
