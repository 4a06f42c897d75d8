/*
 * Starts a background file download: it builds the request string "filename=<name>", picks the
 * target file and hands both to a NetRunner on the PoolService pool. Progress, completion and
 * errors come back through LoaderCallBack on that pool thread, not on the caller's thread.
 */
package com.velnenix.net;

import com.velnenix.service.APP;
import com.velnenix.service.PoolService;
import com.velnenix.util.FileUtil;
import com.velnenix.util.LogUtil;

import java.io.File;

/**
 * 下载加载器
 */

public class NetLoader {

    public interface LoaderCallBack {
        /**
         * Fires only when the whole-number percent changes.
         */
        void onLoading(File file, int percent); //下载中

        void onLoadComplete(File file); //下载成功

        void onLoadError(File file); //下载失败

    }

    private static final String FILENAME = "filename"; //文件名参数

    /**
     * 下载文件
     * @param call 下载回调
     * @param fileName 文件名
     * @param base 下载文件存储路径，为空时存入默认下载目录
     */
    public static void download(LoaderCallBack call, String fileName, File base){
        /*
         * 提交下载文件名/上传文件name
         */
        StringBuilder builder = new StringBuilder();
        builder.append(NetLoader.FILENAME).append("=" + fileName);
        try {
            File file = null;
            // base is used as the target file itself, not as a folder; null stores fileName under
            // the default download directory.
            if(base == null){
                file = new File(FileUtil.getDownloadRootDir(APP.getInstance()), fileName);
            }else{
                file = base;
            }
            PoolService.getService().execute(new NetRunner(call, null, file, builder.toString(), false, 0l));
        }catch (Exception e){
            // Only failures before the task is submitted land here; download errors go to
            // onLoadError instead.
            LogUtil.e(NetLoader.class, e);
        }
    }
}
