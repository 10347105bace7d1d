/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry): BiliDanmukuParser. Reads the Bilibili comment
 * XML, one &lt;d p="time(s),type,size,color,..."&gt;text&lt;/d&gt; per item, into items of the supported types.
 */
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        DanmakuFactory factory = mContext != null ? mContext.mDanmakuFactory : new DanmakuFactory();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            BaseDanmaku item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    item = null;
                    String p = parser.getAttributeValue(null, "p");
                    String[] values = p == null ? new String[0] : p.split(",");
                    if (values.length >= 4) {
                        item = factory.createDanmaku(Integer.parseInt(values[1].trim()));
                        if (item != null) {
                            item.time = (long) (Float.parseFloat(values[0].trim()) * 1000);
                            // The size is kept as written in the XML; the library scales it by a
                            // factor taken from the display density.
                            item.textSize = Float.parseFloat(values[2].trim());
                            item.textColor = (int) ((0xff000000L | Long.parseLong(values[3].trim())) & 0xffffffffL);
                        }
                    }
                } else if (event == XmlPullParser.TEXT && item != null) {
                    item.text = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "d".equals(parser.getName())) {
                    if (item != null && item.text != null) {
                        result.addItem(item);
                    }
                    item = null;
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // a broken document keeps the items read so far
        }
        return result;
    }
}
