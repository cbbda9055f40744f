/*
 * Holds one padded speech span in milliseconds; -1 marks a bound that is not set.
 */
package gate;

final class Segment {
    public long startTime;
    public long endTime;

    Segment() {
        startTime = -1;
        endTime = -1;
    }
}
