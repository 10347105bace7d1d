/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): AndroidFileSource, a data source over an
 * input stream.
 */
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {

    private final InputStream inStream;

    public AndroidFileSource(InputStream stream) {
        this.inStream = stream;
    }

    @Override
    public InputStream data() {
        return inStream;
    }

    @Override
    public void release() {
        try {
            inStream.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
