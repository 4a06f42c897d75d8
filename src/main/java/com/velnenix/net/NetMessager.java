/*
 * Pooled network message built from a text body of key:value pairs. get() reuses one of up to 12
 * released instances or makes a new one, and binds it to a GetService. add() and destroy() count
 * holders, so an instance is cleared and returned to the pool only on its final release. The
 * static pool is guarded by the class lock.
 */
package com.velnenix.net;

import com.velnenix.bean.Messager;
import com.velnenix.util.AUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 网络消息管理器
 */

public class NetMessager extends Messager {
    private static final long serialVersionUID = -424426735339099426L;

    private static final int SIZE = 12; //缓存消息个数
    /**
     * Shared by all threads; get and the pooling step in destroy both lock NetMessager.class.
     */
    private static List<NetMessager> MGRS = new ArrayList<NetMessager>(SIZE); //缓存消息网络协议对象

    private GetService service; // 网路线程

    public static synchronized NetMessager get(GetService service) { //获取NetMessager，该网络消息管理器带有添加离开网络监听
        NetMessager nm;
        if (MGRS.size() > 0) {
            nm = MGRS.remove(0);
        } else {
            nm = new NetMessager();
        }

        // Resets per-use state on recycled instances; cls and ack keep whatever the previous user
        // set until setClass runs.
        nm.code = -10;
        nm.destroy = 0;
        nm.service = service;
        return nm;
    }

    private int destroy = 0; //添加离开网络监听次数
    @Override
    public final NetMessager add() {
        destroy++;
        return this;
    }

    private int cls = 0; //消息唯一标识
    private int ack = 0;

    public final void clear() {
        cache.clear();
        objs.clear();
        // Deletes the temp file from makeFile so a reused instance starts without one.
        if (this.file != null) {
            this.file.delete();
            this.file = null;
        }

        this.message = null;
    }

    @Override
    public void destroy() { //减少一次添加离开网络监听次数
        // The post-decrement releases only when the count was already zero: get, then add, then
        // two destroy calls recycles on the second call. Once 12 instances are pooled, extra ones
        // are cleared but not kept.
        if (destroy-- <= 0) {
            clear();
            synchronized (NetMessager.class) {
                if (MGRS.size() < SIZE) { //没超过缓存个数，加入缓存列表
                    MGRS.add(this);
                }
            }
        }

    }

    @Override
    public GetService getNetService() {
        return this.service;
    }

    public final int getAck() {
        return this.ack;
    }

    public final int getCls() {
        return this.cls;
    }

    /**
     * fileName is used as a directory prefix, not a file name: "/data/app/" gives
     * "/data/app/cache/<uuid>.tmp". The same file is returned until clear deletes it.
     */
    public File makeFile(String fileName) { //构造临时缓存文件
        if (file == null) {
            final StringBuilder builder = new StringBuilder();
            builder.append(fileName).append("cache").append(File.separator)
                    .append(UUID.randomUUID()).append(".tmp");

            file = new File(builder.toString());
            File parent = file.getParentFile();
            if (!parent.isDirectory()) { //检测目录是否存在
                parent.mkdirs();
            }
        }

        return this.file;
    }

    public void setClass(int cls, int ack) { //设置消息唯一标识和确认码
        this.ack = ack;
        this.cls = cls;
    }

    public final void setBody(String str) { //生成该消息整个body数据
        if (str != null) {
            // AUtils.SEP[0] is treated as a regex by String.split. Each piece is split at its
            // first colon, so "message:a:b" stores key message with value "a:b"; pieces without a
            // colon are skipped.
            String[] header = str.split(AUtils.SEP[0]);
            for(String s : header){ //取出cache，即单条网络消息内容
                int p = s.indexOf(":");
                if (p == -1) {
                    continue;
                }

                cache.put(s.substring(0, p), s.substring(p + 1));
            }

            // code, act and message are filled from the pairs just parsed.
            code = getInt("code");
            action = getString("act");
            message = getString("message");
        }
    }
}
