package com.velnenix.util;

import android.content.Context;
import android.text.TextUtils;

import com.velnenix.bean.News;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 资讯详情模板：读取 assets 中的 news.html（读一次后缓存），填入
 * {title}、{author}、{time}、{content}
 */
public final class TempCache {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static String newsTemp = null;

    private TempCache() {
    }

    /**
     * baseUrl 指向 assets 里的模板（file:///android_asset/news.html）；enc 为模板编码
     */
    public static String getNewsTemp(String baseUrl, Context ctx, String enc, News news) {
        String temp = getTemp(baseUrl, ctx, enc);
        if (news == null) {
            return temp;
        }
        // 标题、作者按文本转义，正文本身是HTML，原样填入
        return temp.replace("{title}", TextUtils.htmlEncode(SUtils.parseEmpty(news.getTitle())))
                .replace("{author}", TextUtils.htmlEncode(SUtils.parseEmpty(news.getAuthor())))
                .replace("{time}", GMTime.format(news.getTime()))
                .replace("{content}", SUtils.parseEmpty(news.getContent()));
    }

    private static synchronized String getTemp(String baseUrl, Context ctx, String enc) {
        if (newsTemp == null) {
            String name = "news.html";
            if (baseUrl != null && baseUrl.startsWith(ASSET_PREFIX)) {
                name = baseUrl.substring(ASSET_PREFIX.length());
            }
            InputStream in = null;
            try {
                in = ctx.getAssets().open(name);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);
                }
                newsTemp = out.toString(enc == null ? "UTF-8" : enc);
            } catch (Exception e) {
                LogUtil.e(TempCache.class, e);
                // 模板缺失时只显示正文
                return "{content}";
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.e(TempCache.class, e);
                    }
                }
            }
        }
        return newsTemp;
    }
}
