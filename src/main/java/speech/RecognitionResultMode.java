/*
 * Chooses how RecognizeSpeechAction fills caption text from each speech result.
 */
package speech;

public enum RecognitionResultMode {
    CombineWords, UseHypothesis, UseBest3,
}
