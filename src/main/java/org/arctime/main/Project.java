package org.arctime.main;

import java.io.File;

/**
 * The opened media file: its id and whether it has an audio stream.
 */
public final class Project {
    private final File file;
    private final String id;
    private final boolean audio;

    Project(File file, String id, boolean audio) {
        this.file = file;
        this.id = id;
        this.audio = audio;
    }

    public File getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public boolean hasAudio() {
        return audio;
    }
}
