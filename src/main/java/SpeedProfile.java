/**
 * Produces a value that follows a looping piecewise-linear profile. Each segment has a length and
 * a value, and advance adds the full values of the segments already passed plus a proportional
 * share of the current one. Distance is divided by 100 and wrapped by totalLength, so loadTrack
 * must run first to make totalLength above zero. For track 3 (total 110), position 15 passes the
 * first segment (value 0) and sits 5 into the second, giving 5*50/20 = 12. In each of the four
 * tracks the values sum to zero, so output returns to 0 when the profile wraps.
 */
public final class SpeedProfile {

    public int output = 0;
    
    private int count = 0;
    private int distance = 0;
    private int lengths[] = new int[100];
    private int values[] = new int[100];
    public int totalLength = 0;

    private void reset() {
        count = 0;
        totalLength = 0;
        distance = 0;
        output = 0;
    }

    private void addSegment(int length, int value) {
        lengths[count] = length;
        values[count] = value;
        ++count;
        totalLength += length;
    }

    public final void advance(int delta) {
        distance += delta;
        int position = (distance / 100) % totalLength;
        output = 0;
        
        for (int i = 0; i < count; ++i) {
            int length = lengths[i];
            int value = values[i];
                        
            if (position < length) {
                output += position * value / length;
                return;
            }
            
            output += value;
            position -= length;
        }
    }

    public final void loadTrack(int trackId) {
        reset();
        
        switch (trackId) {
            case 0: {
                addSegment(80, 0);
                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -100);
                addSegment(15, 100);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(160, 0);
                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -100);
                addSegment(15, 100);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(80, 0);
                break;
            }
            case 1: {
                addSegment(80, 0);
                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -140);
                addSegment(15, 140);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(20, 0);
                addSegment(20, 80);
                addSegment(20, 0);
                addSegment(20, -80);
                addSegment(20, -80);
                addSegment(20, 0);
                addSegment(20, 80);
                addSegment(20, 0);

                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -120);
                addSegment(15, 120);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(80, 0);
                break;
            }
            case 2: {
                addSegment(20, 0);
                addSegment(10, 180);
                addSegment(10, 0);
                addSegment(10, -180);
                addSegment(10, -180);
                addSegment(10, 0);
                addSegment(10, 180);

                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -140);
                addSegment(15, 140);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(20, 0);
                addSegment(20, 80);
                addSegment(20, 0);
                addSegment(20, -80);
                addSegment(20, -80);
                addSegment(20, 0);
                addSegment(20, 80);
                addSegment(20, 0);

                addSegment(15, 80);
                addSegment(15, 0);
                addSegment(15, -120);
                addSegment(15, 120);
                addSegment(15, 0);
                addSegment(15, -80);

                addSegment(10, 0);
                addSegment(10, 180);
                addSegment(10, 0);
                addSegment(10, -180);
                addSegment(10, -180);
                addSegment(10, 0);
                addSegment(10, 180);
                addSegment(10, 0);
                break;
            }
            case 3: {
                addSegment(10, 0);
                addSegment(20, 50);
                addSegment(10, 0);
                addSegment(20, -50);
                addSegment(20, -50);
                addSegment(10, 0);
                addSegment(20, 50);
                break;
            }
        }
    }
}
