/*
 * Opens media through the ProjectManager singleton, using files made with ffmpeg in a temporary
 * folder. Each test checks what the open leaves behind: the frame's project, the decoded samples
 * in AudioHolder.wave and the observers told, and, for a failing open, that nothing changes.
 */
package org.arctime.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import player.AudioHolder;
import testutil.TestSupport;

class ProjectManagerTest {

    @TempDir
    Path dir;

    @Test
    void openingMediaDecodesItsAudioAndTellsObservers() throws Exception {
        File wav = TestSupport.ffmpeg(dir.resolve("tone.wav").toFile(), "-f", "lavfi", "-i", "sine=frequency=440:duration=1:sample_rate=8000");
        List<Object> told = new ArrayList<>();
        // The listener records every argument it is given; after one open the only argument must
        // be the opened project.
        ProjectManager.getInstance().addObserver((o, arg) -> told.add(arg));

        Project project = ProjectManager.getInstance().open(wav);

        assertSame(project, AppFrame.getInstance().getProject());
        assertTrue(project.hasAudio());
        assertEquals(List.of(project), told);
        // The 8 kHz source is decoded at 16 kHz, so one second gives about 16000 byte samples.
        assertEquals(16000f, AudioHolder.wave.getSampleRate());
        assertEquals(16000, AudioHolder.wave.getSamples().length, 200);
        int peak = 0;
        for (byte b : AudioHolder.wave.getSamples()) peak = Math.max(peak, Math.abs(b));
        // ffmpeg's sine source has an amplitude of 1/8.
        assertEquals(16, peak, 2);
        // Opening the same file again gives a project with the same id.
        assertEquals(project.getId(), ProjectManager.getInstance().open(wav).getId());
    }

    @Test
    void filesThatAreNotMediaLeaveTheProjectAsItWas() throws Exception {
        File video = TestSupport.ffmpeg(dir.resolve("mute.mp4").toFile(), "-f", "lavfi", "-i", "color=size=64x64:duration=1");
        // A video with no audio stream still opens, but it leaves no decoded wave.
        assertFalse(ProjectManager.getInstance().open(video).hasAudio());
        assertNull(AudioHolder.wave);

        Project before = ProjectManager.getInstance().getMedia();
        File text = Files.writeString(dir.resolve("notes.txt"), "not media").toFile();
        // A text file fails with IOException, and the current media stays the same object.
        assertThrows(java.io.IOException.class, () -> ProjectManager.getInstance().open(text));
        assertSame(before, ProjectManager.getInstance().getMedia());
    }
}
