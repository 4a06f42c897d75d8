package com.velnenix.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * XML 解析
 */
public final class XMLUtil {

    private XMLUtil() {
    }

    /**
     * 叶子元素名 -> 文本（去首尾空白），同名元素取最后一个；流读完即关闭。
     * 升级配置 config.xml 的 code、fileName、content 由此读出。
     */
    public static Map<String, String> parseXml(InputStream in) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String name = null;
            StringBuilder text = new StringBuilder();
            boolean leaf = false;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    text.setLength(0);
                    leaf = true;
                } else if (type == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (type == XmlPullParser.END_TAG) {
                    // 只有开始与结束之间没有子元素时才是叶子
                    if (leaf && parser.getName().equals(name)) {
                        map.put(name, text.toString().trim());
                    }
                    leaf = false;
                }
            }
        } finally {
            in.close();
        }
        return map;
    }
}
